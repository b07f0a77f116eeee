package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.model.JLearnTableModel;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Diese Klasse stellt eine Action dar, welche ausgefuehrt wird, wenn man
 * eine Karte entfernen will.
 */
public class DeleteCardAction extends ActionAction
{
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(DeleteCardAction.class);
	
	
	
	/**
     * Diese Action tritt in Aktion, wenn man eine Karte entfernen will.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{    
        // Logging
        if (logger.isDebugEnabled())
          logger.debug("<doActionPerformed" + ae + ">  Eintritt");
          
        // Controller holen
		JLearnMainController cont = (JLearnMainController)getController();

		// Abfrage, ob karte wirklich geloescht werden soll
		int n = JOptionPane.showConfirmDialog(
			((BusinessFrameController)getController()).getBusinessFrame(),
			"Soll die markierte Karte wirklich geloescht werden?",
			"Karte loeschen",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE);
        
        // Only YES deletes. NO or closing the dialog leaves the table and the database unchanged.
        if (n == JOptionPane.YES_OPTION) 
		{
			// aktuell markierte Karte besorgen
			BusinessTable myTable = ((BusinessTable)cont
			   .getView("FA-Dialog").getKomponente("tabelle"));
			// The selection is read after the dialog closes, so it is the row selected at the
			// moment of confirming.
			JLearnCard jlc = (JLearnCard)myTable.getSelectedItem();
            
            // Karte in Tabelle erstma loeschen
            JLearnTableModel model = (JLearnTableModel)myTable.getTableModel();
            // The same card object is removed from the model and later from the database. The
            // database is changed last, so an exception there leaves the card stored but already
            // gone from the table.
            model.removeItem(jlc);
            
            // Tabelle neu darstellen
            model.fireTableDataChanged();
            
            // Karte in DB entfernen
            cont.getCardDB().removeCard(jlc);
        }
        
		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doActionPerformed" + ae + ">  Verlassen");
	}


}

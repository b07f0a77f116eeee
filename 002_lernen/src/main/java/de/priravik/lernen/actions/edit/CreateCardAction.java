package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.model.JLearnTableModel;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * Diese Klasse stellt eine Action dar, welche ausgefuehrt wird, wenn man
 * eine neue Karte erzeugen will.
 */
public class CreateCardAction extends ActionAction
{
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(CreateCardAction.class);
	
	
	
	/**
     * Diese Action tritt in Aktion, wenn man eine neue Karte erzeugen will.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{    
        // Logging
        if (logger.isDebugEnabled())
          logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
          
        // Controller holen
		JLearnMainController cont = (JLearnMainController)getController();

        // Neue Karte erzeugen
        JLearnCard newcard = new JLearnCard();
        // Every new card always starts with box number 1 and an answer time of 0.
        newcard.setBoxnumber(1);
        newcard.setTimeToAnswer(0L);
        
        // Karte im Model der Tabelle hinzufuegen
        BusinessTable myTable = ((BusinessTable)cont
           .getView("FA-Dialog").getKomponente("tabelle"));
        // The cast expects the JLearnTableModel that the topic actions install on the table.
        JLearnTableModel model = (JLearnTableModel)myTable.getTableModel();
        // The table is updated before the database, so an exception from addCard leaves the row in
        // the table.
        model.addRow(newcard);
		
		// Karte in DB hinzufuegen
		cont.getCardDB().addCard(newcard);

        
		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}

}

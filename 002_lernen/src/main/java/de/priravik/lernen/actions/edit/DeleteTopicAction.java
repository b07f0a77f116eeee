package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FList;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.gui.JLearnEditView;
import de.priravik.lernen.model.JLearnTableModel;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Diese Klasse stellt eine Action dar, welche ausgefuehrt wird, wenn das Topic
 * entfernt werden soll.
 */
public class DeleteTopicAction extends ActionAction
{
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(DeleteTopicAction.class);
	
	
	
	/**
     * Die Action trit in Aktion, wenn ein Topic zum Loeschen markiert ist und
     * der Benutzer dieses Topic auch tatsaechlich loeschen moechte.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{    
        // Logging
        if (logger.isDebugEnabled())
          logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
          
        // Controller holen
		JLearnMainController cont = (JLearnMainController)getController();
		
		// Liste besorgen
		FList topiclist = (FList)cont.getView("FA-Dialog")
		   .getKomponente("topiclist");
		
		// markiertes Topic besorgen
		String delTopic = (String)topiclist.getSelectedValue();
		
		// nur wenn ein Topic markiert ist
		if (delTopic != null)
		{
			// Sicher?!
			int choice = JOptionPane.showConfirmDialog(
				((BusinessFrameController)getController()).getBusinessFrame(),
				"Soll das Topic >" + delTopic + "< wirklich geloescht werden?",
				"Topic loeschen",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
            
            // Only YES removes anything. Afterwards the last remaining topic becomes current; with
            // three topics left, index 3 - 1 = 2 is chosen. With none left, none is chosen.
            if (choice == JOptionPane.YES_OPTION)
            {	
            
				// Topic aus DB entfernen
				cont.getCardDB().removeTopic(delTopic);
			
				// als neues Topic das letzte in der Liste waehlen, falls noch eines da ist
				if (cont.getCardDB().getTopics().getSize() > 0)
				{
					String newAktTopic = (String)cont.getCardDB().getTopics()
	                      .getElementAt(cont.getCardDB().getTopics().getSize() - 1);
					
					// nun ist ein neues Topic auszuwaehlen
					cont.getCardDB().chooseTopic(newAktTopic);
					topiclist.setSelectedValue(newAktTopic, true);
				}
				
				// neues Model der Tabelle mit Karten des aktuellen Topics fuellen
				JLearnTableModel newModel = new JLearnTableModel(
					new JLearnCard());
				
				// Must follow chooseTopic, so the cards come from the topic picked as the
				// replacement.
				List listOfCards = cont.getCardDB().getCardsFromCurrentTopic();
				// Each element is cast to JLearnCard. Rows are added in list order.
				for (Iterator iter = listOfCards.iterator(); iter.hasNext();)
					newModel.addRow((JLearnCard)iter.next());
				
				// The list itself is only repainted, not edited, so it shows the removed topic as
				// gone only if its model reflects the database topics.
				JLearnEditView view = (JLearnEditView)cont.getView("FA-Dialog");
				
				// Tabelle die neuen Daten uebergeben
				((BusinessTable)view
				   .getKomponente("tabelle")).setTableModel(newModel);
				
				// nun noch die Liste neu darstellen
				topiclist.repaint();
				
            }
		}
		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}


}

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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Diese Klasse stellt eine Action dar, welche sich darum kuemmert, ein neues
 * Topic zu erzeugen.
 */
public class CreateTopicAction extends ActionAction
{
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(CreateTopicAction.class);
	
	
	
	/**
     * Diese Action tritt in Aktion, wenn man ein neues Topic erzeugen
     * moechte.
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
		
		// Neuen Namen fuer Topic abfragen
		String txt = JOptionPane.showInputDialog(
		    ((BusinessFrameController)getController()).getBusinessFrame(),
			"Name fuer das neue Thema:",
			"Neues Thema",
			JOptionPane.QUESTION_MESSAGE);
		
		// nur wenn die Eingabe nicht abgebrochen wurde
		if (txt != null)
		{
			// neues Topic hinzufuegen in DefaultComboBoxModel
			((DefaultComboBoxModel)topiclist.getModel()).addElement(txt);
			
			// Topic in DB erzeugen und aktuelles Topic auf neues setzen
			cont.getCardDB().createTopic(txt);
			// Only cancel (null) is filtered out. An empty name, or one already in the list, goes
			// unchanged to the list and to createTopic. The topic is created first and then made
			// current, so the cards read below belong to the new topic.
			cont.getCardDB().chooseTopic(txt);
			
			// neues Topic selektieren
			topiclist.setSelectedValue(txt, true);
	
			// neues Model der Tabelle mit Karten des aktuellen Topics fuellen
			JLearnTableModel newModel = new JLearnTableModel(new JLearnCard());
			
			// The table is rebuilt from whatever the database returns for the new topic, which
			// replaces the cards of the previous topic.
			List listOfCards = cont.getCardDB().getCardsFromCurrentTopic();
			// Each element is cast to JLearnCard. Rows are added in list order.
			for (Iterator iter = listOfCards.iterator(); iter.hasNext();)
				newModel.addRow((JLearnCard)iter.next());
			
			// The view must be a JLearnEditView. Unlike ChooseTopicAction,
			// no row is preselected here and the question and answer buttons are left as they are.
			JLearnEditView view = (JLearnEditView)cont.getView("FA-Dialog");
			
			// Tabelle die neuen Daten uebergeben
			((BusinessTable)view
			   .getKomponente("tabelle")).setTableModel(newModel);
		}
		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}


}

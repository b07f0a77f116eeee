package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.action.awt.MouseAction;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FList;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.model.JLearnTableModel;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * Diese Action tritt bei Klick eines Topics in Aktion.
 */
public class ChooseTopicAction extends MouseAction
{
	
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(ChooseTopicAction.class);
	
	
	
	/**
	 * Beim Druecken der Maustaste werden die Karten des gewaehlten Topics
	 * angezeigt, bei einem Popup-Trigger das Menu.
	 * 
	 * @param me Mouseevent
	 * @throws Exception wenn was schiefgeht
	 */
	public void doMousePressed(MouseEvent me) throws Exception
	{		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doMousePressed(" + me + ")>  Eintritt");
		
		// Listener-Komponente besorgen
		FList topiclist = (FList)me.getSource();
		
		// Controller besorgen
		JLearnMainController cont = (JLearnMainController)getController();
		
		// ausgewaehltes Topic besorgen
		String chosenTopic = (String)topiclist.getSelectedValue();
		
		// Wenn kein Popup, dann Karteikarte anzeigen, sonst Menu!
		if (!me.isPopupTrigger())
		{
        
			// aktuelles Topic auf ausgewaehltes setzen
			cont.getCardDB().chooseTopic(chosenTopic);
        
			// neues Model der Tabelle mit Karten des aktuellen Topics fuellen
			JLearnTableModel newModel = new JLearnTableModel(new JLearnCard());
        
			// Must come after chooseTopic above, because this list is read from whatever topic is
			// current at the time of the call.
			List listOfCards = cont.getCardDB().getCardsFromCurrentTopic();
			// Every element is cast to JLearnCard, so the list may hold only cards. Rows are added
			// in list order.
			for (Iterator iter = listOfCards.iterator(); iter.hasNext();)
				newModel.addRow((JLearnCard)iter.next());
			
			// Tabelle die neuen Daten uebergeben
			((BusinessTable)getView().getKomponente("tabelle"))
			   .setTableModel(newModel);
        
			// erste Zeile vorselektieren
			((BusinessTable)getView().getKomponente("tabelle"))
			   .setSelectedRow(0);
			
        
			// die Bilder anzeigen!
			BusinessTable myTable = (BusinessTable)getView()
			   .getKomponente("tabelle");
        
			// aktuell angezeigte Frage setzen
			FButton question = (FButton)getView()
			   .getKomponente("question");
			// Reads the card in row 0, so the table has to be filled and row 0 selected before
			// this line. A topic without cards has no row 0 and so no picture.
			ImageIcon pictureQuestion = (myTable.getSelectedItem() == null) ? null
			   : ((JLearnCard)myTable.getSelectedItem()).getPictureToQuestion();
			// The icon is set even when it is null, so a picture from the previously shown card
			// does not stay visible.
			question.setIcon(pictureQuestion);
			// The null check has to come first so getDescription is never called on null. The text
			// is cleared only for a non-null picture with a non-empty description; otherwise the
			// placeholder text is shown.
			if ((pictureQuestion != null) 
					&& (!pictureQuestion.getDescription().equals("")))
				question.setText("");
			else
				question.setText("Kein Bild fuer die Frage vorhanden.");
        
			// aktuell angezeigte Antwort setzen
			FButton answer = (FButton)getView().getKomponente("answer");
			// Uses the same row-0 card as the question above.
			ImageIcon pictureAnswer = (myTable.getSelectedItem() == null) ? null
			   : ((JLearnCard)myTable.getSelectedItem()).getPictureToAnswer();
			// As with the question, a null icon also clears the previous picture.
			answer.setIcon(pictureAnswer);
			// Same rule as for the question: the placeholder appears unless the picture is
			// non-null and has a non-empty description.
			if ((pictureAnswer != null)
					&& (!pictureAnswer.getDescription().equals("")))
				answer.setText("");
			else
				answer.setText("Kein Bild fuer die Antwort vorhanden.");
		}
		else
		{
			// Popup anzeigen
			JPopupMenu popup = cont.getListPopup();
			// Depending on the platform, the popup trigger is reported on press or on release.
			// Both handlers therefore check it, and the popup opens at the click position relative
			// to the list.
			popup.show(topiclist, me.getX(), me.getY());
		}

		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doMousePressed(" + me + ")>  Verlassen");
	}
	
	/**
	 * Beim Loslassen der Maustaste dient die Topicslist nur als
	 * Popup.
	 * @param me Mouseevent
	 * @throws Exception wenn was schiefgeht
	 */
	public void doMouseReleased(MouseEvent me) throws Exception
	{		
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doMouseReleased(" + me + ")>  Eintritt");
		
		// Listener-Komponente besorgen
		FList topiclist = (FList)me.getSource();
		
		// Controller besorgen
		JLearnMainController cont = (JLearnMainController)getController();
		
		// Wenn Popup, dann Menu, sonst nichts
		if (me.isPopupTrigger())
		{
			// Popup anzeigen
			JPopupMenu popup = cont.getListPopup();
			// This is the release-time counterpart of the press handler, for platforms that report
			// the popup trigger on release.
			popup.show(topiclist, me.getX(), me.getY());
		}

		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doMouseReleased(" + me + ")>  Verlassen");
	}

}

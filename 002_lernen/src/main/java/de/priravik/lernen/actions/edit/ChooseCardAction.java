/*
 * Handles mouse presses and releases on the edit table. A press selects the row under the cursor
 * first. It then either opens the controller's table popup at the click point or loads the
 * selected card's question and answer pictures into the "question" and "answer" buttons. A release
 * only checks for the popup trigger. Swing platforms differ in whether press or release is the
 * popup trigger, so both handlers test it.
 */
package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.action.awt.MouseAction;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class ChooseCardAction extends MouseAction
{
	/** Klassenlogger */
	private static Logger logger = Logger.getLogger(ChooseCardAction.class);
	
	public ChooseCardAction()
	{
		super();
	}

	public void doMousePressed(MouseEvent me) throws Exception
	{

		if (logger.isDebugEnabled())
			logger.debug("<doMousePressed(" + me + ")>  Eintritt");
			
		BusinessTable table = (BusinessTable) getView().getKomponente("tabelle");
		JLearnMainController ctrl = (JLearnMainController) getController();

		int row = table.getRowAtPoint(me.getPoint());
		// Selecting before showing the popup makes popup actions work on the row that was clicked
		// rather than on an earlier selection.
		table.setSelectedRow(row);
		
		if (me.isPopupTrigger())
		{
			ctrl.getTabelPopup().show(table, me.getX(), me.getY());
		}
		// Ein Klick unterhalb der letzten Zeile markiert keine Karte
		else if (table.getSelectedItem() != null)
		{
			FButton buttonFrage = (FButton)getView().getKomponente("question");
			ImageIcon frage = ((JLearnCard)table.getSelectedItem()).getPictureToQuestion();
			buttonFrage.setIcon(frage);
			
			// The icon is set even when it is null. The button text is cleared only for a picture
			// with a non-empty description, which ChooseImageAction fills with the relative path;
			// otherwise a hint text is shown.
			if (frage != null && !frage.getDescription().equals(""))
			{
				buttonFrage.setText("");	
			}
			else
			{
				buttonFrage.setText("Kein Bild fuer die Frage vorhanden.");	  
			}

			FButton buttonAntwort = (FButton)getView().getKomponente("answer");
			ImageIcon antwort = ((JLearnCard)table.getSelectedItem()).getPictureToAnswer();
			buttonAntwort.setIcon(antwort);
			
			// Same rule as for the question button, applied to the answer picture.
			if (antwort != null && !antwort.getDescription().equals(""))
			{
				buttonAntwort.setText("");	
			}
			else
			{
				buttonAntwort.setText("Kein Bild fuer die Antwort vorhanden.");	  
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("<doMousePressed(" + me + ")>  Verlassen");
			
	}

	public void doMouseReleased(MouseEvent me) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doMouseReleased(" + me + ")>  Verlassen");
			
		BusinessTable table = (BusinessTable) getView().getKomponente("tabelle");
		JLearnMainController ctrl = (JLearnMainController) getController();

		if (me.isPopupTrigger())
		{
			// Popup check repeated on release for platforms that report the trigger here instead
			// of on press.
			ctrl.getTabelPopup().show(table, me.getX(), me.getY());
		}

		if (logger.isDebugEnabled())
			logger.debug("<doMouseReleased(" + me + ")>  Verlassen");
			
	}
	
}

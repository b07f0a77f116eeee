package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.gui.JLearnMainView;
import de.priravik.tools.thread.ThreadManager;
import de.priravik.tools.thread.ThreadMessage;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * processes the event to retrieve a new card
 * from the database and shows its question;
 * informs the user that there are no cards for the
 * chosen topic and cards need first to be assembled
 */
public class NextAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(NextAction.class);

	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
		
		JLearnMainController cont = (JLearnMainController)getController();
		// A null result gets one more call to getNextCard before the topic is treated as having no
		// cards.
		JLearnCard nextCard = cont.getCardDB().getNextCard();
		
		if (nextCard == null)
		{
			nextCard = cont.getCardDB().getNextCard();
			if (nextCard == null)
			{
				// When no card is found, the question area is cleared and no current card is set.
				JLearnMainView view = (JLearnMainView)getView();
				view.setQeustionAnswer("", null);
				JOptionPane.showMessageDialog(cont.getBusinessFrame(), "Zum ausgewaehlten Thema gibt es keine Karten.\nSie müssen erst Karten erfassen.", "Information", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
		// The current card is stored before display; TurnAction, KnownAction and UnknownAction
		// read it later.
		cont.setCurrentCard(nextCard);
		JLearnMainView view = (JLearnMainView)getView();
		view.setQeustionAnswer(nextCard.getQuestion(), nextCard.getPictureToQuestion());
		view.setMode(JLearnMainView.TURN_CARD_MODE);
		
		// restart the timeout thread
		ThreadManager.getInstance().addMessage("TIMEOUT", new ThreadMessage("restart"));

		if (logger.isDebugEnabled()) 
            logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

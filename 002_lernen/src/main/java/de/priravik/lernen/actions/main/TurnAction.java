/*
 * Shows the answer side of the current card: it sends "break" to the TIMEOUT thread, puts the
 * current card's answer and picture into the main view and switches to KNOWN_UNKNOWN_MODE for the
 * user's verdict.
 */
package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnMainView;
import de.priravik.tools.thread.ThreadManager;
import de.priravik.tools.thread.ThreadMessage;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * processes the turn button in the learning window,
 * changes mode to answer display mode
 */
public class TurnAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(TurnAction.class);

	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
		
		// The current card is the one NextAction stored; it must be non-null here.
		JLearnMainController cont = (JLearnMainController)getController();
		
		// Counterpart to the "restart" message NextAction sends once a question is shown.
		ThreadManager.getInstance().addMessage("TIMEOUT", new ThreadMessage("break"));

        ((JLearnMainView)getView()).setQeustionAnswer(cont.getCurrentCard().getAnswer(), cont.getCurrentCard().getPictureToAnswer());
		getView().setMode(JLearnMainView.KNOWN_UNKNOWN_MODE);

		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

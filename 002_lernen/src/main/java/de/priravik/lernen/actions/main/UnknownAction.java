package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FButton;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnMainView;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * processes the event that a card has not been recognized
 * in the learning window, fires mouse click on next button
 */
public class UnknownAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(UnknownAction.class);

	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
		
		JLearnMainController cont = (JLearnMainController)getController();
		
		// The answer time is reset to 0 before the card is moved down, so moveCardDown sees the
		// reset value.
		cont.getCurrentCard().setTimeToAnswer(0);
		cont.getCardDB().moveCardDown(cont.getCurrentCard());
		// The mode is changed before the queued click, so the view is already in
		// NEXT_CARD_MODE when the next button fires.
		getView().setMode(JLearnMainView.NEXT_CARD_MODE);
		
		// Queued on the event thread; the next button is clicked only after this handler returns.
		javax.swing.SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				FButton nextButton = (FButton)getView().getKomponente("buttonNext");
				nextButton.doClick();
			}
		});
	
		if (logger.isDebugEnabled()) 
            logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FButton;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnMainView;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * processes the event that a card has been recognized
 * in the learning window, fires mouse click on next button
 */
public class KnownAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(KnownAction.class);

	/**
	 * Marks the current card as known, then advances by clicking the next button.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
	
		JLearnMainController cont = (JLearnMainController)getController();

        // Requires a current card to be set, as NextAction does before this action can apply.
        cont.getCardDB().moveCardUp(cont.getCurrentCard());
        
		// The mode is set before the queued click runs, so the view is already in
		// NEXT_CARD_MODE when the next button fires.
		getView().setMode(JLearnMainView.NEXT_CARD_MODE);
		
		// The click is queued on the event thread, so it runs only after this handler has
		// returned.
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

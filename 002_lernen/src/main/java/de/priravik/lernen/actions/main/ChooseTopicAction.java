package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FComboBox;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnMainView;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * processes the event to change the active topic
 * of the cards
 */
public class ChooseTopicAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(ChooseTopicAction.class);

	/**
	 * Only valid for events whose source is an FComboBox holding String items; any other source
	 * fails the casts.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
	
		final JLearnMainController cont = (JLearnMainController)getController();
		
		// The selected item is handed over as is, so a combo box with no selection passes null to
		// chooseTopic.
		cont.getCardDB().chooseTopic((String)((FComboBox)ae.getSource()).getSelectedItem());
		// The topic is read anew, so the next card has to come from it.
		getView().setMode(JLearnMainView.NEXT_CARD_MODE);
		if (logger.isDebugEnabled()) 
            logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

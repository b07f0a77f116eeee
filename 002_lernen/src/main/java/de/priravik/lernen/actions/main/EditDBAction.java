/*
 * Shows the frame registered under "FA-Dialog" through the controller and then repaints the
 * controller's business frame, so the main window is redrawn after the dialog is opened.
 */
package de.priravik.lernen.actions.main;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.awt.ActionAction;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * opens the dialog for editing the card database
 * and repaints the main window
 */
public class EditDBAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(EditDBAction.class);

	/**
	 * Both calls cast the controller to BusinessFrameController, so the action needs a controller
	 * of that type.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
		
		((BusinessFrameController)getController()).showFrame("FA-Dialog");
		((BusinessFrameController)getController()).getBusinessFrame().repaint();

	
		if (logger.isDebugEnabled()) 
            logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

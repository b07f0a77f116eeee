package de.priravik.framework.common.actions;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.awt.ActionAction;

import java.awt.event.ActionEvent;

/**
 * Beendet das Programm, wenn canExit() des Controllers zustimmt.
 * Ends the program when the controller's canExit() answers true.
 */
public class ExitAction extends ActionAction
{
    /**
     * @param e das Ereignis
     */
    public void doActionPerformed(ActionEvent e) throws Exception
    {
        if(((BusinessFrameController)getController()).canExit())
            System.exit(0);
    }
}

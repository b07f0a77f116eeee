package de.priravik.framework.common.action.awt;

import de.priravik.framework.common.action.AbstractAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action f&uuml;r ActionEvents. Ein Fehler in doActionPerformed geht an exceptionInAction des Controllers.
 * Action for ActionEvents; what doActionPerformed throws goes to the controller's exceptionInAction.
 */
public abstract class ActionAction extends AbstractAction implements ActionListener
{
    /**
     * F&uuml;hrt die Action aus.
     * @param e das Ereignis
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            doActionPerformed(e);
        }
        catch(Exception exc)
        {
            getController().exceptionInAction(this, exc);
        }
    }

    /**
     * Die eigentliche Arbeit der Action.
     * @param e das Ereignis
     * @throws Exception jeder Fehler, der dem Controller gemeldet wird
     */
    public abstract void doActionPerformed(ActionEvent e) throws Exception;
}

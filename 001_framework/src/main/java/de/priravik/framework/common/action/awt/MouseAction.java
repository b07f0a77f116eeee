package de.priravik.framework.common.action.awt;

import de.priravik.framework.common.action.AbstractAction;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Action f&uuml;r Maustasten. Ein Fehler in doMousePressed oder doMouseReleased geht an
 * exceptionInAction des Controllers.
 * Action for mouse buttons; what the do-methods throw goes to the controller's exceptionInAction.
 */
public abstract class MouseAction extends AbstractAction implements MouseListener
{
    /**
     * Wird beim Dr&uuml;cken einer Maustaste aufgerufen.
     * @param e das Ereignis
     */
    public void mousePressed(MouseEvent e)
    {
        try
        {
            doMousePressed(e);
        }
        catch(Exception exc)
        {
            getController().exceptionInAction(this, exc);
        }
    }

    /**
     * Wird beim Loslassen einer Maustaste aufgerufen.
     * @param e das Ereignis
     */
    public void mouseReleased(MouseEvent e)
    {
        try
        {
            doMouseReleased(e);
        }
        catch(Exception exc)
        {
            getController().exceptionInAction(this, exc);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Bearbeitet das Dr&uuml;cken einer Maustaste; tut nichts, falls nicht &uuml;berschrieben.
     * @param e das Ereignis
     * @throws Exception jeder Fehler, der dem Controller gemeldet wird
     */
    public void doMousePressed(MouseEvent e) throws Exception
    {
    }

    /**
     * Bearbeitet das Loslassen einer Maustaste; tut nichts, falls nicht &uuml;berschrieben.
     * @param e das Ereignis
     * @throws Exception jeder Fehler, der dem Controller gemeldet wird
     */
    public void doMouseReleased(MouseEvent e) throws Exception
    {
    }
}

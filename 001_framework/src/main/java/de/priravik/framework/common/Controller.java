package de.priravik.framework.common;

import de.priravik.framework.common.action.AbstractAction;
import de.priravik.framework.common.action.ActionManager;

/**
 * Die administrative Komponente, bei der die Actions der Oberfl&auml;che registriert sind.
 * The administrative component with which the actions of the GUI are registered.
 */
public interface Controller
{
    /**
     * Gibt den ActionManager zur&uuml;ck, der die Actions erzeugt und registriert.
     * @return der ActionManager
     */
    public ActionManager getActionManager();

    /**
     * Nimmt den Fehler entgegen, den eine Action bei ihrer Ausf&uuml;hrung geworfen hat.
     * Receives what an action threw while it ran.
     * @param action die Action, in der der Fehler auftrat
     * @param exc der Fehler
     */
    public void exceptionInAction(AbstractAction action, Exception exc);
}

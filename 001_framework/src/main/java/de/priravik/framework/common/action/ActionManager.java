package de.priravik.framework.common.action;

import de.priravik.framework.common.Controller;
import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.common.action.awt.MouseAction;
import de.priravik.framework.common.exception.CreateActionException;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

/**
 * Erzeugt die Actions eines Controllers anhand ihres Klassennamens und registriert sie bei den
 * Komponenten: ActionActions als ActionListener (Buttons, Men&uuml;eintr&auml;ge, ComboBoxen),
 * MouseActions als MouseListener.
 */
public class ActionManager
{
    /** Der Controller, dem die Actions geh&ouml;ren */
    private Controller controller;

    /**
     * Konstruktor
     * @param controller der Controller, dem die Actions &uuml;bergeben werden
     */
    public ActionManager(Controller controller)
    {
        this.controller = controller;
    }

    /**
     * Erzeugt die Action und registriert sie bei der Komponente.
     * @param actionClassName voll qualifizierter Name der Action-Klasse
     * @param component die Komponente, deren Ereignisse die Action bearbeitet
     * @throws CreateActionException falls die Klasse fehlt, keine Action ist oder nicht zur Komponente passt
     */
    public void addAction(String actionClassName, Component component) throws CreateActionException
    {
        AbstractAction action;
        try
        {
            action = (AbstractAction)Class.forName(actionClassName).getConstructor().newInstance();
        }
        catch(Exception e)
        {
            throw new CreateActionException("Die Action " + actionClassName + " kann nicht erzeugt werden: " + e);
        }
        action.init(controller, component);

        if(action instanceof MouseAction)
            component.addMouseListener((MouseAction)action);
        else if((action instanceof ActionAction) && (component instanceof AbstractButton))
            ((AbstractButton)component).addActionListener((ActionAction)action);
        else if((action instanceof ActionAction) && (component instanceof JComboBox))
            ((JComboBox)component).addActionListener((ActionAction)action);
        else
            throw new CreateActionException("Die Action " + actionClassName + " passt nicht zur Komponente "
                                            + component.getClass().getName());
    }
}

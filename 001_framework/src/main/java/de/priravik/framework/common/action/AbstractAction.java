package de.priravik.framework.common.action;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.common.Controller;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Basisklasse aller Actions. Der ActionManager erzeugt sie anhand des Klassennamens
 * (&ouml;ffentlicher Konstruktor ohne Parameter) und &uuml;bergibt ihr Controller und Komponente.
 * Base class of all actions, created by the ActionManager from the class name.
 */
public abstract class AbstractAction
{
    /** Der zust&auml;ndige Controller */
    private Controller controller;

    /** Die Komponente, bei der die Action registriert ist */
    private Component component;

    /**
     * Gibt den Controller zur&uuml;ck, bei dessen ActionManager die Action registriert ist.
     * @return der Controller
     */
    public Controller getController()
    {
        return controller;
    }

    /**
     * Gibt die View zur&uuml;ck, in der die Komponente dieser Action liegt.
     * @return die View, oder null, falls die Komponente in keiner View liegt
     */
    public BusinessView getView()
    {
        return (BusinessView)SwingUtilities.getAncestorOfClass(BusinessView.class, component);
    }

    /**
     * Verbindet die Action mit Controller und Komponente.
     */
    void init(Controller controller, Component component)
    {
        this.controller = controller;
        this.component = component;
    }
}

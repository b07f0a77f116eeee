package de.priravik.framework.controls;

import javax.swing.JList;

/**
 * Liste des Frameworks. Die gesetzte Action-Klasse registriert der BusinessFrameController
 * als MouseListener.
 */
public class FList extends JList
{
    /** Name der Action-Klasse */
    private String actionClassForMouse;

    /**
     * @param actionClassForMouse voll qualifizierter Name der Action-Klasse
     */
    public void setActionClassForMouse(String actionClassForMouse)
    {
        this.actionClassForMouse = actionClassForMouse;
    }

    /**
     * @return Name der Action-Klasse, oder null
     */
    public String getActionClassForMouse()
    {
        return actionClassForMouse;
    }
}

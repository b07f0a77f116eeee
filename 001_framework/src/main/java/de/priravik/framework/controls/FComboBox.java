package de.priravik.framework.controls;

import javax.swing.JComboBox;

/**
 * ComboBox des Frameworks. Die gesetzte Action-Klasse registriert der BusinessFrameController
 * als ActionListener.
 */
public class FComboBox extends JComboBox
{
    /** Name der Action-Klasse */
    private String actionClassForAction;

    /**
     * @param actionClassForAction voll qualifizierter Name der Action-Klasse
     */
    public void setActionClassForAction(String actionClassForAction)
    {
        this.actionClassForAction = actionClassForAction;
    }

    /**
     * @return Name der Action-Klasse, oder null
     */
    public String getActionClassForAction()
    {
        return actionClassForAction;
    }
}

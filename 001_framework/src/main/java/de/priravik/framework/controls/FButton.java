package de.priravik.framework.controls;

import javax.swing.JButton;

/**
 * Button des Frameworks. Die gesetzte Action-Klasse registriert der BusinessFrameController
 * als ActionListener.
 */
public class FButton extends JButton
{
    /** Name der Action-Klasse */
    private String actionClassForAction;

    /**
     * Konstruktor f&uuml;r einen Button ohne Text
     */
    public FButton()
    {
        super();
    }

    /**
     * Konstruktor
     * @param text der Text des Buttons
     */
    public FButton(String text)
    {
        super(text);
    }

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

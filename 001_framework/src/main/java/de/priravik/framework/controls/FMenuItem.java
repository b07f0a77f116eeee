package de.priravik.framework.controls;

import javax.swing.JMenuItem;

/**
 * Men&uuml;eintrag des Frameworks; seine Action registriert der ActionManager.
 */
public class FMenuItem extends JMenuItem
{
    /**
     * Konstruktor
     * @param text der Text des Eintrags
     */
    public FMenuItem(String text)
    {
        super(text);
    }
}

package de.priravik.framework.controls;

import javax.swing.JLabel;

/**
 * Label des Frameworks.
 */
public class FLabel extends JLabel
{
    /**
     * Konstruktor f&uuml;r ein leeres Label
     */
    public FLabel()
    {
        super();
    }

    /**
     * Konstruktor
     * @param text der Text
     * @param horizontalAlignment die Ausrichtung, eine Konstante aus SwingConstants
     */
    public FLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
    }
}

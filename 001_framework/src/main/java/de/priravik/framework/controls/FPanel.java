package de.priravik.framework.controls;

import javax.swing.JPanel;

/**
 * Panel des Frameworks.
 */
public class FPanel extends JPanel
{
}

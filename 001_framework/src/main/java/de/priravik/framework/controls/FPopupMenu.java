package de.priravik.framework.controls;

import javax.swing.JPopupMenu;

/**
 * Popup-Men&uuml; des Frameworks.
 */
public class FPopupMenu extends JPopupMenu
{
}

/*
 * Tests a button bar built from labels or a predefined kind plus action class names. Each button's
 * action is created through the ActionManager of a stub controller. Clicking a button records what
 * it shows in a shared static list. The tests then compare that list, and the bar's layout, with
 * the expected values.
 */
package de.priravik.framework.swing;

import static org.junit.Assert.*;

import de.priravik.framework.common.Controller;
import de.priravik.framework.common.action.AbstractAction;
import de.priravik.framework.common.action.ActionManager;
import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FButton;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ButtonleisteTest
{
    /**
     * Shared by all tests, so each test clears it before building a bar.
     */
    static List geklickt = new ArrayList();

    /** Merkt sich den Text des geklickten Buttons */
    public static class Merken extends ActionAction
    {
        public void doActionPerformed(ActionEvent e)
        {
            // A missing tooltip prints as "null", so "null/Zwei" means the button has text but no
            // tooltip.
            geklickt.add(((FButton)e.getSource()).getToolTipText() + "/" + ((FButton)e.getSource()).getText());
        }
    }

    static class TestController implements Controller
    {
        ActionManager am = new ActionManager(this);

        public ActionManager getActionManager()
        {
            return am;
        }

        /**
         * Swallows action errors, so a failing action shows up only as a missing entry in
         * geklickt.
         */
        public void exceptionInAction(AbstractAction action, Exception exc)
        {
        }
    }

    /**
     * For a nested class this is the binary name with "$", which Class.forName accepts.
     */
    private static final String MERKEN = Merken.class.getName();

    static FButton button(Buttonleiste leiste, int i)
    {
        return (FButton)leiste.getComponent(i);
    }

    @Test
    public void laysOutNamedButtonsWithTheirActions()
    {
        geklickt.clear();
        Buttonleiste leiste = new Buttonleiste(new TestController(), Buttonleiste.VERTICAL, 2,
                                               new String[] {"Eins", "Zwei"}, new String[] {MERKEN, MERKEN});
        assertEquals(2, leiste.getComponentCount());
        assertEquals(2, ((GridLayout)leiste.getLayout()).getRows());
        button(leiste, 1).doClick();
        assertEquals("[null/Zwei]", geklickt.toString());
    }

    @Test
    public void laysOutThePredefinedKinds()
    {
        geklickt.clear();
        Buttonleiste leiste = new Buttonleiste(new TestController(), Buttonleiste.HORIZONTAL,
                                               Buttonleiste.OK_ABBRECHEN, new String[] {MERKEN, MERKEN});
        assertEquals(2, ((GridLayout)leiste.getLayout()).getColumns());
        assertEquals("OK", button(leiste, 0).getText());
        assertEquals("Abbrechen", button(leiste, 1).getText());
        button(leiste, 1).doClick();

        String[] sechs = {MERKEN, MERKEN, MERKEN, MERKEN, MERKEN, MERKEN};
        leiste = new Buttonleiste(new TestController(), Buttonleiste.HORIZONTAL,
                                  Buttonleiste.NEU_ANFANG_VORHER_NAECHSTER_ENDE_LOESCHEN_BILD, sechs);
        assertEquals(6, leiste.getComponentCount());
        assertNotNull(button(leiste, 4).getIcon());
        button(leiste, 4).doClick();
        // Button 4 of the six-button kind has tooltip "Ende", empty text and an icon, hence
        // "Ende/".
        assertEquals("[null/Abbrechen, Ende/]", geklickt.toString());

        leiste = new Buttonleiste(new TestController(), Buttonleiste.HORIZONTAL,
                                  Buttonleiste.NEU_VORHERGEHEND_NAECHSTER_LOESCHEN, sechs);
        assertEquals("Vorheriger", button(leiste, 1).getText());
        // Only four buttons are expected although six action names are passed.
        assertEquals(4, leiste.getComponentCount());
    }

    @Test
    public void refusesWrongCountsAndUnknownActions()
    {
        try
        {
            // One button with two labels is refused.
            new Buttonleiste(new TestController(), Buttonleiste.HORIZONTAL, 1, new String[] {"a", "b"},
                             new String[] {MERKEN, MERKEN});
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            new Buttonleiste(new TestController(), Buttonleiste.HORIZONTAL, Buttonleiste.OK,
                             new String[] {"gibt.es.Nicht"});
            fail();
        }
        catch(RuntimeException e)
        {
            // ActionManager throws the checked CreateActionException, yet the test expects an
            // unchecked exception whose message names the class.
            assertTrue(e.getMessage().contains("gibt.es.Nicht"));
        }
    }
}

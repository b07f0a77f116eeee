package de.priravik.framework.common;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * Basisklasse einer View, die der BusinessFrameController im Anwendungsfenster zeigt.
 * Der Konstruktor baut die Oberfl&auml;che in dieser Reihenfolge: initGuiElements,
 * initGuiElementNames, labelView, initGui.
 */
public abstract class BusinessView extends JPanel
{
    /**
     * Konstruktor, baut die Oberfl&auml;che.
     */
    public BusinessView()
    {
        initGuiElements();
        initGuiElementNames();
        labelView();
        initGui();
    }

    /** Erzeugt die Elemente der Oberfl&auml;che */
    protected abstract void initGuiElements();

    /** Setzt die Namen der Elemente und ihrer Action-Klassen */
    protected abstract void initGuiElementNames();

    /** Setzt die Texte der Oberfl&auml;che */
    protected abstract void labelView();

    /** Baut die Oberfl&auml;che aus den Elementen */
    protected abstract void initGui();

    /**
     * Gibt den Namen zur&uuml;ck, unter dem der Controller die View f&uuml;hrt.
     * @return der Name der View
     */
    public abstract String getViewName();

    /**
     * Gibt den Titel f&uuml;r den Fensterrahmen zur&uuml;ck.
     * @return der Titel
     */
    public abstract String getTitel();

    /**
     * Setzt einen Modus der View; tut nichts, falls nicht &uuml;berschrieben.
     * @param mode der Modus
     */
    public void setMode(int mode)
    {
    }

    /**
     * Sucht eine Komponente anhand ihres Swing-Namens irgendwo innerhalb der View.
     * @param name der Name der Komponente
     * @return die Komponente, oder null, falls keine so hei&szlig;t
     */
    public Component getKomponente(String name)
    {
        Iterator iter = komponenten(this).iterator();
        while(iter.hasNext())
        {
            Component c = (Component)iter.next();
            if(name.equals(c.getName()))
                return c;
        }
        return null;
    }

    /**
     * Gibt alle Komponenten innerhalb eines Containers zur&uuml;ck, auch die verschachtelten.
     * @param container der Container
     * @return Liste der Komponenten
     */
    static List komponenten(Container container)
    {
        List result = new ArrayList();
        Component[] c = container.getComponents();
        for(int i = 0;i<c.length;i++)
        {
            result.add(c[i]);
            if(c[i] instanceof Container)
                result.addAll(komponenten((Container)c[i]));
        }
        return result;
    }
}

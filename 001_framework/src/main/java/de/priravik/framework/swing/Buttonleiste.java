package de.priravik.framework.swing;

import de.priravik.framework.common.Controller;
import de.priravik.framework.common.action.ActionManager;
import de.priravik.framework.common.exception.CreateActionException;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FPanel;

import java.awt.GridLayout;

/**
 * Diese Klasse kapselt eine Buttonleiste
 */
public class Buttonleiste extends FPanel
{
    /** Konstante f&uuml;r horizontale Anordnung der Buttons */
    public static final int HORIZONTAL = 250;

    /** Konstante f&uuml;r vertikale Anordnung der Buttons */
    public static final int VERTICAL = 251;

    /** Konstante f&uuml;r die Erzeugungsart mit OK Button */
    public static final int OK = 1000;

    /** Konstante f&uuml;r die Erzeugungsart mit OK und Abbrechen Button */
    public static final int OK_ABBRECHEN = 1001;

    /** Konstante f&uuml;r die Erzeugungsart mit Ja, Nein und Abbrechen Button */
    public static final int JA_NEIN_ABBRECHEN = 1002;

    /** Konstante f&uuml;r die Erzeugungsart mit &Auml;ndern und Ignorieren Button */
    public static final int AENDERN_IGNORIEREN = 1003;

    /** Konstante f&uuml;r die Erzeugungsart mit Neu, &Auml;ndern und L&ouml;schen Button */
    public static final int NEU_AENDERN_LOESCHEN = 1004;

    /** Konstante f&uuml;r die Erzeugungsart mit Neu, L&ouml;schen, Vorherigen und Nachfolgenden Button */
    public static final int NEU_VORHERGEHEND_NAECHSTER_LOESCHEN = 1005;

    /** Konstante f&uuml;r die Erzeugungsart mit Neu, Erster, L&ouml;schen, Vorherigen, Nachfolgenden und Letzter Button, Beschriftung der Buttons als Text */
    public static final int NEU_ANFANG_VORHER_NAECHSTER_ENDE_LOESCHEN_TEXT = 1006;

    /** Konstante f&uuml;r die Erzeugungsart mit Neu, Erster, L&ouml;schen, Vorherigen, Nachfolgenden und Letzter Button, Beschriftung der Buttons als Bild */
    public static final int NEU_ANFANG_VORHER_NAECHSTER_ENDE_LOESCHEN_BILD = 1007;

    /** Konstante f&uuml;r die Erzeugungsart Speichern */
    public static final int SPEICHERN = 1008;

    /** Konstante f&uuml;r die Erzeugungsart Laden */
    public static final int LADEN = 1009;

    /** Festgelegte Ausrichtung der Buttons */
    private int ausrichtung;

    /** Anzahl der Buttons (falls nicht die vordefinierten Varianten benutzt werden) */
    private int anzahl;

    /** Der Typ der Buttonleiste */
    private int typ;

    /** Die Beschriftungen der Buttons */
    private String[] namen;

    /** Die Actions der einzelnen Buttons */
    private String[] action;

    /** Die Beschriftungen der vordefinierten Typen, in der Reihenfolge ihrer Konstanten ab OK */
    private static final String[][] TYP_NAMEN = {{"OK"}, {"OK", "Abbrechen"}, {"Ja", "Nein", "Abbrechen"},
        {"Aendern", "Ignorieren"}, {"Neu", "Aendern", "Loeschen"}, {"Neu", "Vorheriger", "Naechster", "Loeschen"},
        {"Neu", "Anfang", "Vorher", "Naechster", "Ende", "Loeschen"},
        {"Neu", "Anfang", "Vorher", "Naechster", "Ende", "Loeschen"}, {"Speichern"}, {"Laden"}};

    /** Der dieser Klasse zugehoerige Controller */
    protected Controller controller;


    /** Um zu &uuml;berpr&uuml;fen, ob diese Komponente schon initialisiert wurde. */
    private boolean isInitialized = false;


    /**
     * Konstruktor
     * @param controller der Controller, als adminstrative Komponente
     * @param ausrichtung die Ausrichtung der Buttons
     * @param anzahl die Anzahl der Buttons
     * @param namen die Beschriftungen der Buttons
     * @param action die Actions der einzelnen Buttons
     */
    public Buttonleiste(Controller controller, int ausrichtung, int anzahl, String[] namen, String[] action)
    {
        // The check below reads namen.length and action.length, so a null array fails with a
        // NullPointerException before any field is set.
        super();

        // Rejects an anzahl that differs from the length of either array.
        if(anzahl!=namen.length||anzahl!=action.length)
            throw new java.lang.IllegalArgumentException("Die angegebene Anzahl Buttons stimmt nicht mit "+
                                                         "der Anzahl uebergebener Namen und Aktionen ueberein.\n" +
                                                         "Angegebene Anzahl: "+anzahl+"\n" +
                                                         "Anzahl Namen:      "+namen.length+"\n" +
                                                         "Anzahl Aktionen:   "+action.length);
        this.controller = controller;
        this.ausrichtung = ausrichtung;
        this.anzahl = anzahl;
        this.namen = namen;
        this.action = action;
        // Must run last, because initGui reads controller, ausrichtung, namen and action, which
        // are all assigned just above.
        initGui();
    }

    /**
     * Konstruktor
     * @param controller der Controller, als adminstrative Komponente
     * @param ausrichtung die Ausrichtung der Buttons
     */
    public Buttonleiste(Controller controller, int ausrichtung)
    {
        // Builds no buttons, since initGui is not called here. Only the other constructors lay out
        // the panel.
        super();
        this.controller = controller;
        this.ausrichtung = ausrichtung;
    }

    /**
     * Konstruktor
     * @param controller der Controller, als adminstrative Komponente
     * @param ausrichtung die Ausrichtung der Buttons
     * @param typ der Typ der Buttonleiste
     * @param action die Actions der einzelnen Buttons
     */
    public Buttonleiste(Controller controller, int ausrichtung, int typ, String[] action)
    {
        // Sets controller and ausrichtung first, so initGui below sees them.
        this(controller, ausrichtung);
        this.typ = typ;
        this.action = action;
        initGui();
    }

    /**
     * Setzt Beschriftungen der Buttons und baut die eigentliche Oberfl&auml;che
     */
    protected void initGui()
    {
        // Ein vordefinierter Typ bestimmt Beschriftungen und Anzahl der Buttons
        if(typ != 0)
        {
            namen = TYP_NAMEN[typ - OK];
            anzahl = namen.length;
        }

        // Layout entsprechend der Ausrichtung
        switch(ausrichtung)
        {
            // Horizontal means one row with anzahl columns. Any value other than HORIZONTAL or
            // VERTICAL leaves the panel's existing layout unchanged.
            case HORIZONTAL:
                setLayout(new java.awt.GridLayout(1,anzahl));
                break;
            case VERTICAL:
                setLayout(new java.awt.GridLayout(anzahl,1));
                break;
        }

        // The controller must not be null. Its ActionManager is fetched once and shared by all
        // buttons.
        ActionManager am = controller.getActionManager();
        for(int i = 0;i<anzahl;i++)
        {
            FButton b = new FButton(namen[i]);
            // Beim Typ mit Bildern steht das Bild statt des Textes auf dem Button
            if(typ == NEU_ANFANG_VORHER_NAECHSTER_ENDE_LOESCHEN_BILD)
            {
                b.setIcon(new javax.swing.ImageIcon(Buttonleiste.class.getResource(namen[i].toLowerCase() + ".gif")));
                b.setText("");
                b.setToolTipText(namen[i]);
            }
            // The action name becomes the button's action class, and the next step registers it
            // under that key.
            b.setActionClassForAction(action[i]);

            // Action fuer den Button beim ActionManager registrieren
            try
            {
                am.addAction(b.getActionClassForAction(), b);
            }
            catch(CreateActionException e)
            {
                // Construction aborts with an unchecked exception. Buttons added in earlier
                // iterations stay on the panel, and only the cause's message is kept, not the
                // cause itself.
                throw new java.lang.RuntimeException("Fehler beim erzeugen der Action fuer den Button in der Buttonleiste.\n" +
                                                     "Name der Action: " + this.action[i] + "\n" +
                                                     "Exception:\n" + e.getMessage());
            }
            // Buttons are added in array order, so index i of namen and action determines the
            // position in the grid.
            add(b);
        }
    }
}

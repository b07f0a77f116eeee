/*
 * Builds the main flashcard window and switches which of its controls are enabled. Panels and
 * widgets are created in initGuiElements, and initGuiElementNames, labelView and initGui all use
 * those fields, so initGuiElements has to run before the other three. Other code then drives the
 * view through a few public methods. setQeustionAnswer shows the card text and image, setTopics
 * fills the topic list, and setMode enables the buttons for the current step. markActualCardBox
 * highlights one of the five box labels in red, and showCardBoxChange blinks the old box and the
 * new box in green. The highlight is shared state: currentLabel is the label that
 * markActualCardBox marks, and the blink thread reads it when it restores each label's colour.
 */
package de.priravik.lernen.gui;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FComboBox;
import de.priravik.framework.controls.FLabel;
import de.priravik.framework.controls.FPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class JLearnMainView extends BusinessView {

    //initialisierung log4j-API
    private static Logger logger = Logger.getLogger(JLearnMainView.class);

    //Konstanten für die verschiednen Modis
    public static final int OPEN_DB_MODE = 2000;
    /**
     * Mode values only need to differ from each other for the switch in setMode; any value not
     * listed there changes no button except Exit.
     */
    public static final int NEXT_CARD_MODE = 2001;
    public static final int TURN_CARD_MODE = 2002;
    public static final int KNOWN_UNKNOWN_MODE = 2003;

    public static final String VIEWNAME = "JLearnMainView";
    /**
     * These two strings are set as component names on the next-card button and on the timeout
     * label in initGuiElementNames.
     */
    public static final String NEXTBUTTON = "buttonNext";
    public static final String TIMEOUTLABEL = "labelTimeout";

    //Variablen fuer die GUI-Elemente
    private FPanel buttonPanel;
    /**
     * The button panel sits at the bottom of the window, the timeout panel on the right, and the
     * box panel across the top.
     */
    private FPanel timeoutPanel;
    private FPanel boxPanel;
    private FButton buttonNextCard;
    private FButton buttonKnown;
    private FButton buttonUnknown;
    private FButton buttonTurn;
    private FButton buttonExit;
    private FLabel labelTimeout;
    /**
     * Empty labels that only fill rows two and three of the four-row timeout panel, so
     * labelAnzahlFragen ends up in the bottom row.
     */
    private FLabel platzhalter1;
    private FLabel platzhalter2;
    private FLabel labelAnzahlFragen;
    private FLabel labelBox1;
    private FLabel labelBox2;
    private FLabel labelBox3;
    private FLabel labelBox4;
    private FLabel labelBox5;
    //aktuell hervorgehobene Box
    private FLabel currentLabel = labelBox1;
    /**
     * The topic list is filled from outside through setTopics. Choosing an entry is bound to
     * ChooseTopicAction.
     */
    private FComboBox comboboxTopicList;
    private FButton buttonOpenDB;
    private FButton buttonEditDB;
    /**
     * The large centre label shows the current question or answer text, optionally with an image.
     */
    private FLabel labelQuestionAnswer;

    /** initialisiert die GUI-Elemente */
    protected void initGuiElements()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<initGuiElements()>  Eintritt");
        }

        buttonPanel = new FPanel();
        timeoutPanel = new FPanel();
        boxPanel = new FPanel();

        buttonExit = new FButton();
        buttonTurn = new FButton();
        buttonUnknown = new FButton();
        buttonKnown = new FButton();
        buttonNextCard = new FButton();
        labelTimeout = new FLabel("",SwingConstants.CENTER);
        platzhalter1 = new FLabel();
        platzhalter2 = new FLabel();
        labelAnzahlFragen = new FLabel();
        comboboxTopicList = new FComboBox();
        // Minimum, maximum and preferred size are all set to 200x21, so the layout keeps the combo
        // box at that size as far as the box panel allows.
        comboboxTopicList.setMinimumSize(new Dimension(200, 21));
        comboboxTopicList.setMaximumSize(new Dimension(200, 21));
        comboboxTopicList.setPreferredSize(new Dimension(200, 21));
        buttonOpenDB = new FButton();
        buttonEditDB = new FButton();
        labelBox5 = new FLabel();
        labelBox4 = new FLabel();
        labelBox3 = new FLabel();
        labelBox2 = new FLabel();
        labelBox1 = new FLabel();
        labelQuestionAnswer = new FLabel();

        if (logger.isDebugEnabled())
        {
            logger.debug("<initGuiElements()>  Verlassen");
        }
    }

    /** setzt die Namen der Action-Klassen fuer die GUI-Elemente und die Namen der GUI-Elemente selber */
    protected void initGuiElementNames()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<initGuiElementNames()>  Eintritt");
        }

        // Action classes are given as fully qualified names in plain strings, so the compiler does
        // not check them, and renaming an action class means updating these strings too.
        buttonExit.setActionClassForAction("de.priravik.framework.common.actions.ExitAction");
        buttonTurn.setActionClassForAction("de.priravik.lernen.actions.main.TurnAction");
        buttonUnknown.setActionClassForAction("de.priravik.lernen.actions.main.UnknownAction");
        buttonKnown.setActionClassForAction("de.priravik.lernen.actions.main.KnownAction");
        buttonNextCard.setActionClassForAction("de.priravik.lernen.actions.main.NextAction");
        // Only these two components get a name; the other widgets here only receive an action
        // class.
        buttonNextCard.setName(NEXTBUTTON);
        labelTimeout.setName(TIMEOUTLABEL);
        buttonOpenDB.setActionClassForAction("de.priravik.lernen.actions.main.OpenDBAction");
        buttonEditDB.setActionClassForAction("de.priravik.lernen.actions.main.EditDBAction");
        comboboxTopicList.setActionClassForAction("de.priravik.lernen.actions.main.ChooseTopicAction");

        if (logger.isDebugEnabled())
        {
            logger.debug("<initGuiElementNames()>  Verlassen");
        }
    }

    /** setzt die deutschen Texte fuer die GUI */
    protected void labelView()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<labelView()>  Eintritt");
        }

        buttonExit.setText("Beenden");
        buttonTurn.setText("Antwort anzeigen");
        buttonUnknown.setText("Nicht gewusst");
        buttonKnown.setText("Gewusst");
        buttonNextCard.setText("Naechste Karte");
        labelTimeout.setText("TIMEOUT");
        labelAnzahlFragen.setText("Anzahl Fragen");
        buttonOpenDB.setText("Open DB");
        buttonEditDB.setText("Edit DB");
        labelBox5.setText("5");
        labelBox4.setText("4");
        labelBox3.setText("3");
        labelBox2.setText("2");
        labelBox1.setText("1");

        if (logger.isDebugEnabled())
        {
            logger.debug("<labelView()>  Verlassen");
        }
    }

    /** baut die graphische Oberflaeche */
    protected void initGui()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<initGui()>  Eintritt");
        }
        //Layoutmanager definieren
        this.setLayout(new BorderLayout());
        // Buttons are right-aligned in a single row. Their order from left to right is the order
        // in which they are added below.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Four rows, one column: the timeout label goes in the top row and the question count in
        // the bottom row, with the two placeholders between them.
        timeoutPanel.setLayout(new GridLayout(4, 1));
        boxPanel.setLayout(new GridBagLayout());

        labelQuestionAnswer.setHorizontalAlignment(SwingConstants.CENTER);
        labelQuestionAnswer.setHorizontalTextPosition(SwingConstants.CENTER);
        // With the text placed at the bottom and centred horizontally, a card image appears above
        // its text.
        labelQuestionAnswer.setVerticalTextPosition(SwingConstants.BOTTOM);

        labelQuestionAnswer.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 20)); 
        // The label must be opaque, otherwise the white background is not painted.
        labelQuestionAnswer.setOpaque(true);
        labelQuestionAnswer.setBackground(Color.white);
        labelQuestionAnswer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Font des Timeout-Labels veraendern
        labelTimeout.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 65));
        //damit der Label einen Hintergrund kriegt
        labelTimeout.setOpaque(true);

        //elemente in die panels einfuegen
        this.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(buttonNextCard, null);
        buttonPanel.add(buttonKnown, null);
        buttonPanel.add(buttonUnknown, null);
        buttonPanel.add(buttonTurn, null);
        buttonPanel.add(buttonExit, null);

        this.add(timeoutPanel, BorderLayout.EAST);
        timeoutPanel.add(labelTimeout, null);
        timeoutPanel.add(platzhalter1, null);
        timeoutPanel.add(platzhalter2, null);
        timeoutPanel.add(labelAnzahlFragen, null);
        timeoutPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.add(boxPanel, BorderLayout.NORTH);
        // All box-panel widgets share row 0. The gridx values put box labels 1 to 5 in columns 0
        // to 4, then the topic list in column 5, Open DB in column 6 and Edit DB in column 7,
        // whatever order they are added in.
        boxPanel.add(buttonOpenDB, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 7, 0), 0, 0));
        boxPanel.add(buttonEditDB, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 7, 0), 0, 0));
        // Only the topic list uses fill BOTH, and it adds an ipadx of 137 pixels of internal width
        // on top of its own size.
        boxPanel.add(comboboxTopicList, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 7, 7, 0), 137, 0));
        // Left insets grow from 11 for box 1 to 44 for box 5 (11, 19, 27, 36, 44), so the gaps
        // between box labels widen from left to right.
        boxPanel.add(labelBox5, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 44, 7, 0), 0, 0));
        boxPanel.add(labelBox4, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 36, 7, 0), 0, 0));
        boxPanel.add(labelBox3, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 27, 7, 0), 0, 0));
        boxPanel.add(labelBox2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 19, 7, 0), 0, 0));
        boxPanel.add(labelBox1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 11, 7, 0), 0, 0));

        // The centre region takes all the space left over by the north, south and east panels.
        this.add(labelQuestionAnswer, BorderLayout.CENTER);

        if (logger.isDebugEnabled())
        {
            logger.debug("<initGui()>  Verlassen");
        }
    }

    /** liefert den internen Name dieser View */
    public String getViewName()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<getViewName()>  Eintritt");
        }

        // Returns the fixed VIEWNAME constant, so every instance reports the same view name.
        String ergebnis = VIEWNAME;

        if (logger.isDebugEnabled())
        {
            logger.debug("<getViewName()>  Verlassen mit Ergebnis: " + ergebnis);
        }

        return ergebnis;
    }

    /** liefert den Titel fuer den Fensterrahmen */
    public String getTitel()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<getTitel()>  Eintritt");
        }

        // The window title is a fixed string; it does not depend on the open database or topic.
        String ergebnis = "JLearn - Lernen ganz einfach";

        if (logger.isDebugEnabled())
        {
            logger.debug("<getTitel()>  Verlassen mit Ergebnis: " + ergebnis);
        }

        return ergebnis;
    }

    /**
     *  Fragen oder Antworttext und evtl. Bild auf Label setzen
     *
     * @param text Fragen- oder Antworttext
     * @param image Bildicon
     */
    public void setQeustionAnswer(String text, ImageIcon image)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<setQeustionAnswer(" + text + ", " + image + ")>  Eintritt");
        }

        // The text and the icon are replaced together, so passing a null image removes any image
        // left over from the previous card.
        labelQuestionAnswer.setText(text);
        labelQuestionAnswer.setIcon(image);

        if (logger.isDebugEnabled())
        {
            logger.debug("<setQeustionAnswer(" + text + ", " + image + ")>  Verlassen");
        }
    }

    /**
     * setzt die Topics in die ComboBox
     *
     * @param model Model mit den Topics
     */
    public void setTopics(DefaultComboBoxModel model)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<setTopics(" + model + ")>  Eintritt");
        }

        // The passed model replaces the combo box's current model, so the box then shows the
        // caller's model contents and not a copy.
        comboboxTopicList.setModel(model);

        if (logger.isDebugEnabled())
        {
            logger.debug("<setTopics(" + model + ")>  Verlassen");
        }
    }

    /**
     * liefert die Groesse des Fensters
     *
     * @return Ergebnis: (Dimension) Groesse des Fensters
     */
    public Dimension getSize()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<getSize()>  Eintritt");
        }

        // A new 800x600 Dimension is built on each call; the value does not reflect the
        // component's real current size.
        Dimension ergebnis = new Dimension(800, 600);

        if (logger.isDebugEnabled())
        {
            logger.debug("<getSize()>  Verlassen mit Ergebnis: " + ergebnis);
        }

        return ergebnis;
    }

    /**
     * Methode die de Box des Tresors hervorhebt, in der sich die aktuell untersuchte Karte befindet
     * 
     * @param newCurrentBox die Box, in der sich die aktuelle Karte befindet 
     */
    public void markActualCardBox(int newCurrentBox)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<markActualCardBox(" + newCurrentBox + ")>  Eintritt");
        }

        // The old highlight is cleared first, even if the new index turns out to be invalid.
        currentLabel.setOpaque(false);
        // setOpaque does not repaint, so the old highlight would stay on the screen.
        currentLabel.repaint();

        // Only indices 1 to 5 map to a label. For example, for 0 the old box is un-highlighted but
        // currentLabel keeps pointing at it, so no box is marked afterwards.
        if (getLabelForIndex(newCurrentBox) != null)
        {
            currentLabel = getLabelForIndex(newCurrentBox);
            currentLabel.setOpaque(true);
            currentLabel.setBackground(Color.red);
            // setBackground repaints only when the colour changes, so an old red would not show.
            currentLabel.repaint();
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("<markActualCardBox(" + newCurrentBox + ")>  Verlassen");
        }
    }

    /** Effekt bei der Verschiebung der Karte in die naechste Karteibox */
    public void showCardBoxChange(final int actualBox, final int newBox)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<showCardBoxChange(" + actualBox + ", " + newBox + ")>  Eintritt");
        }

        // der Effekt wird in einem eigenen Thread ausgefuehrt

        Runnable myRun = new Runnable()
            {
                public void run()
                {
                    //der Effekt passiert objektunspezifisch sowohl auf der altenbox als auch auf der Neuen

                    Color color = null;
                    // The runnable reads the final parameters actualBox and newBox, which is why
                    // they are declared final.
                    FLabel label = getLabelForIndex(actualBox);

                    if (label != null)
                    {
                        // The background is saved here for the blink. At the end the label
                        // shows the highlight if it is the current box by then.
                        color = label.getBackground();

                        // The label is made opaque before blinking; otherwise a label that is not
                        // currently marked would not paint its green background.
                        label.setOpaque(true);
                        label.setBackground(Color.green);
                        sleep(250);
                        label.setBackground(color);
                        sleep(250);
                        label.setBackground(Color.green);
                        sleep(250);
                        label.setBackground(color);
                        sleep(250);
                        label.setBackground(Color.green);
                        sleep(250);
                        // currentLabel is checked only here at the end, so if markActualCardBox
                        // moved the highlight during the blink, the label ends in the state that
                        // matches it.
                        label.setBackground(label == currentLabel ? Color.red : color);

                        label.setOpaque(label == currentLabel);

                        // The pause separates the two blinks. The first box takes 5 x 250 + 500 =
                        // 1750 ms and the second 1250 ms, about three seconds in total.
                        sleep(500);
                    }

                    // The same label variable is reused for the target box; if newBox equals
                    // actualBox, that label simply blinks twice.
                    label = getLabelForIndex(newBox);

                    if (label != null)
                    {
                        color = label.getBackground();

                        label.setOpaque(true);
                        label.setBackground(Color.green);
                        sleep(250);
                        label.setBackground(color);
                        sleep(250);
                        label.setBackground(Color.green);
                        sleep(250);
                        label.setBackground(color);
                        sleep(250);
                        label.setBackground(Color.green);
                        sleep(250);
                        label.setBackground(label == currentLabel ? Color.red : color);

                        label.setOpaque(label == currentLabel);
                    }
                }
            };
        // The blink runs on a new thread, so this method returns at once instead of blocking its
        // caller for the roughly three seconds of sleeps.
        new Thread(myRun).start();

        if (logger.isDebugEnabled())
        {
            logger.debug("<showCardBoxChange(" + actualBox + ", " + newBox + ")>  Verlassen");
        }
    }

    private void sleep(long milis)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<sleep(" + milis + ")>  Eintritt");
        }

        try
        {
            // If the thread is interrupted, the pause ends early, the exception is dropped and the
            // blink carries on with its next step.
            Thread.sleep(milis);
        }
        catch (InterruptedException ex)
        {
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("<sleep(" + milis + ")>  Verlassen");
        }
    }

    private FLabel getLabelForIndex(int index)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<getLabelForIndex(" + index + ")>  Eintritt");
        }

        FLabel ergebnis = null;

        // No default case: any index other than 1 to 5 leaves ergebnis null, and both callers
        // check for null before using the label.
        switch (index)
        {
        case 1:
            ergebnis = labelBox1;
            break;

        case 2:
            ergebnis = labelBox2;
            break;

        case 3:
            ergebnis = labelBox3;
            break;

        case 4:
            ergebnis = labelBox4;
            break;

        case 5:
            ergebnis = labelBox5;
            break;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("<getLabelForIndex(" + index + ")>  Verlassen mit Ergebnis: " + ergebnis);
        }

        return ergebnis;
    }

    /**
     * setzt die benoetigten Mode fuer die GUI (z.B. Mode : Neue Karte)
     *
     * @param newMode Konstante
     */
    public void setMode(int newMode)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("<setMode(" + newMode + ")>  Eintritt");
        }

        // In every listed mode Open DB stays enabled, and Edit DB is disabled only in
        // OPEN_DB_MODE. Of the four card buttons, exactly one step's buttons are enabled.
        switch (newMode)
        {
        case OPEN_DB_MODE:
            buttonNextCard.setEnabled(false);
            buttonKnown.setEnabled(false);
            buttonUnknown.setEnabled(false);
            buttonTurn.setEnabled(false);
            buttonOpenDB.setEnabled(true);
            buttonEditDB.setEnabled(false);
            // Focus goes to the button the user is expected to press next, so it can be activated
            // from the keyboard.
            buttonOpenDB.grabFocus();
            break;

        case NEXT_CARD_MODE:
            buttonNextCard.setEnabled(true);
            buttonKnown.setEnabled(false);
            buttonUnknown.setEnabled(false);
            buttonTurn.setEnabled(false);
            buttonOpenDB.setEnabled(true);
            buttonEditDB.setEnabled(true);
            buttonNextCard.grabFocus();
            break;

        case TURN_CARD_MODE:
            buttonNextCard.setEnabled(false);
            buttonKnown.setEnabled(false);
            buttonUnknown.setEnabled(false);
            buttonTurn.setEnabled(true);
            buttonOpenDB.setEnabled(true);
            buttonEditDB.setEnabled(true);
            buttonTurn.grabFocus();
            break;

        case KNOWN_UNKNOWN_MODE:
            buttonNextCard.setEnabled(false);
            buttonKnown.setEnabled(true);
            buttonUnknown.setEnabled(true);
            buttonTurn.setEnabled(false);
            buttonOpenDB.setEnabled(true);
            buttonEditDB.setEnabled(true);
            // In the known/unknown step both answer buttons are enabled, but focus goes to "Nicht
            // gewusst".
            buttonUnknown.grabFocus();
            break;
        }

        // Exit is enabled after the switch, so it stays usable in every mode, including unknown
        // mode values.
        buttonExit.setEnabled(true);

        if (logger.isDebugEnabled())
        {
            logger.debug("<setMode(" + newMode + ")>  Verlassen");
        }
    }
}

/*
 * Swing view for editing questions and answers: a topic list on the left, a question/answer table
 * above two fixed-size image buttons in the centre, and a save-and-close button at the bottom.
 * Fields are created in initGuiElements, then named and bound to action classes, laid out and
 * labelled by the other init methods. Those methods dereference the fields, so initGuiElements
 * must run first. Actions are bound by fully qualified class-name strings, and components get the
 * public name constants so other code can refer to them by the same strings.
 */
package de.priravik.lernen.gui;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FList;
import de.priravik.framework.controls.FPanel;
import de.priravik.framework.table.BusinessTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.apache.log4j.Logger;

/**
*
* View to edit questions and answers.
*
*/
public class JLearnEditView extends BusinessView {

private final static Logger logger = Logger.getLogger(JLearnEditView.class);

  /**
   * Returned unchanged by getViewName.
   */
  public static final String VIEWNAME = "FA-Dialog";

  /**
   * Both image buttons use the same ChooseImageAction class, so these names are what tells the two
   * buttons apart.
   */
  public static final String BUTTON_QUESTION_IMAGE = "question";
  public static final String BUTTON_ANSWER_IMAGE = "answer";

  /**
   * Set as component names on the table and the topic list in initGuiElementNames.
   */
  public static final String TABLE_QUESTION_ANSWER = "tabelle";
  public static final String TOPIC_LIST = "topiclist";

  private FPanel topicPanel;
  private JScrollPane topicScrollPane;
  private FList topicList;
  private FPanel cardPanel;
  private BusinessTable questionAnswerTable;
  private FButton buttonQuestionImage;
  private FButton buttonAnswerImage;
  private FPanel buttonPanel;
  private FButton buttonClose;

  /**
   * Builds no components; every field stays null until initGuiElements runs.
   */
  public JLearnEditView() {
    logger.debug("<Konstruktor()>  Eintritt");
    logger.debug("<Konstruktor()>  Verlassen");
  }

  protected void initGuiElements() {
    logger.debug("<initGuiElements()>  Eintritt");
    topicPanel = new FPanel();
    topicScrollPane = new JScrollPane();
    topicList = new FList();
    cardPanel = new FPanel();
    questionAnswerTable = new BusinessTable();

    // Bild-Knoepfe haben eine feste Groesse
    buttonQuestionImage = new FButton();
    // Minimum and maximum are both 350x300, so the size range allows only that one size.
    buttonQuestionImage.setMinimumSize(new Dimension(350,300));
    buttonQuestionImage.setMaximumSize(new Dimension(350,300));
    buttonAnswerImage = new FButton();
    buttonAnswerImage.setMinimumSize(new Dimension(350,300));
    buttonAnswerImage.setMaximumSize(new Dimension(350,300));

    buttonPanel = new FPanel();
    buttonClose = new FButton();
    logger.debug("<initGuiElements()>  Verlassen");
  }

  /**
   * Needs the fields from initGuiElements, or each call here throws a NullPointerException.
   * Buttons get action-event classes, while the list and table get mouse-event classes.
   */
  protected void initGuiElementNames() {
    logger.debug("<initGuiElementNames()>  Eintritt");
    buttonClose.setActionClassForAction("de.priravik.lernen.actions.edit.SaveAndCloseAction");
    buttonQuestionImage.setActionClassForAction("de.priravik.lernen.actions.edit.ChooseImageAction");
    buttonQuestionImage.setName(BUTTON_QUESTION_IMAGE);
    buttonAnswerImage.setActionClassForAction("de.priravik.lernen.actions.edit.ChooseImageAction");
    buttonAnswerImage.setName(BUTTON_ANSWER_IMAGE);
    topicList.setActionClassForMouse("de.priravik.lernen.actions.edit.ChooseTopicAction");
    topicList.setName(TOPIC_LIST);
    questionAnswerTable.setActionClassForMouse("de.priravik.lernen.actions.edit.ChooseCardAction");
    questionAnswerTable.setName(TABLE_QUESTION_ANSWER);
    logger.debug("<initGuiElementNames()>  Verlassen");
  }

  protected void initGui() {
    logger.debug("<initGui()>  Eintritt");
    // The view uses BorderLayout: topics WEST, cards CENTER, buttons SOUTH. Inside the card panel
    // the table sits NORTH, the question image WEST and the answer image EAST.
    this.setLayout(new BorderLayout());
    topicPanel.setLayout(new BorderLayout());
    cardPanel.setLayout(new BorderLayout());
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    this.add(topicPanel, BorderLayout.WEST);
    topicPanel.add(topicScrollPane, BorderLayout.CENTER);
    this.add(cardPanel, BorderLayout.CENTER);
    cardPanel.add(questionAnswerTable, BorderLayout.NORTH);
    cardPanel.add(buttonQuestionImage, BorderLayout.WEST);
    cardPanel.add(buttonAnswerImage, BorderLayout.EAST);

    // The list becomes the viewport's view rather than a direct child of the panel, so long topic
    // lists scroll.
    topicScrollPane.getViewport().setView(topicList);

    this.add(buttonPanel, BorderLayout.SOUTH);
    // FlowLayout ignores constraints, so null is enough here.
    buttonPanel.add(buttonClose, null);

    logger.debug("<initGui()>  Verlassen");
  }

  public String getViewName() {
    logger.debug("<getViewName()>  Eintritt");
    logger.debug("<getViewName()>  Verlassen mit Ergebnis: " + VIEWNAME);
    return VIEWNAME;
  }

  public String getTitel() {
   logger.debug("<getTitel()>  Eintritt");
   String result = "JLearn - Fragen & Antworten bearbeiten";
   logger.debug("<getTitel()>  Verlassen mit Ergebnis: " + result);
   return result;
  }

  protected void labelView() {
    logger.debug("<labelView()>  Eintritt");
    // Image buttons start with "no image" text until an image is chosen.
    buttonClose.setText("Speichern und Schliessen");
    buttonQuestionImage.setText("Kein Bild fuer die Frage");
    buttonAnswerImage.setText("Kein Bild fuer die Antwort");
    logger.debug("<labelView()>  Verlassen");
  }

  /**
   * Fuellen der statischen Daten
   * @param topicliste Liste der verfuegbaren Themen
   */
  public void fillTopics(ListModel topicliste) {
    logger.debug("<fillTopics(" + topicliste + ")>  Eintritt");
    // Replaces the whole model, so the list shows exactly the given topics and drops any earlier
    // ones.
    topicList.setModel(topicliste);
    logger.debug("<fillTopics(" + topicliste + ")>  Verlassen");
  }

  public Dimension getSize() {
    logger.debug("<getSize()>  Eintritt");
  	// Always a new 800x600 Dimension, whatever the component's real size is.
  	Dimension result = new Dimension(800,600);
    logger.debug("<getSize()>  Verlassen mit Ergebnis: " + result);
    return result;
  }
}

/*
 * Drives the card editor of JLearn through the Gui helper. Before each test, a DB with the topics
 * Englisch (two cards), Hauptstaedte (one card) and Leer (no cards) is written and opened, and the
 * "Edit DB" view is shown. The tests press list cells, table rows and popup menu items as a user
 * would. They then check the table, the card DB held by the controller and the file written on
 * save. Every dialog the editor opens is answered by a helper thread that is started before the
 * click that opens it.
 */
package de.priravik.lernen;

import static org.junit.Assert.*;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FList;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.carddb.JLearnCardDB;

import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EditorTest {
  /**
   * Set anew for each test in start and disposed in close.
   */
  Gui gui;
  File db;
  /**
   * The editor view shown after "Edit DB", used to look up its components by name.
   */
  BusinessView edit;

  @Before
  public void start() throws Exception {
    // The second Englisch card names images/bild.gif, which the Gui constructor writes, so that
    // card has a question picture.
    db = Gui.db("edit.db", "[Englisch]\nhouse||Haus||1|0\ntree|images/bild.gif|Baum||2|0\n"
                           + "[Hauptstaedte]\nFrankreich||Paris||1|0\n[Leer]\n");
    gui = new Gui();
    gui.openDb(db);
    gui.click("Edit DB");
    // Read after the click, when the frame already shows the editor instead of the main view.
    edit = gui.view();
  }

  @After
  public void close() {
    gui.close();
  }

  FList topics() {
    return (FList) edit.getKomponente("topiclist");
  }

  BusinessTable table() {
    return (BusinessTable) edit.getKomponente("tabelle");
  }

  JTable jtable() {
    // The JTable itself is the view inside the BusinessTable's viewport, and rows and cells are
    // located there.
    return (JTable) table().getViewport().getView();
  }

  void chooseTopic(int index) throws Exception {
    Rectangle r = topics().getCellBounds(index, index);
    // The press goes 2 pixels inside the cell's top left corner, so it lands in that cell and not
    // on its border.
    Gui.press(topics(), r.x + 2, r.y + 2, false);
  }

  void pressRow(int row, boolean rechts) throws Exception {
    Rectangle r = jtable().getCellRect(row, 0, true);
    Gui.press(jtable(), r.x + 2, r.y + 2, rechts);
  }

  /**
   * Clicks every item whose text matches, on the event thread. If a dialog answerer is given,
   * waits up to 10 s for it, so the dialog is closed before the test goes on.
   */
  void menu(javax.swing.JPopupMenu popup, String text, Thread antwort) throws Exception {
    for (java.awt.Component c : popup.getComponents())
      if (text.equals(((JMenuItem) c).getText()))
        Gui.edt(((JMenuItem) c)::doClick);
    if (antwort != null)
      antwort.join(10000);
  }

  List cards() {
    // A raw List read from the controller's DB, so it shows what an edit did to the cards and not
    // only to the table.
    return gui.controller.getCardDB().getCardsFromCurrentTopic();
  }

  @Test
  public void showsTheTopicsAndTheCardsOfTheChosenOne() throws Exception {
    assertEquals("FA-Dialog", edit.getViewName());
    assertEquals(3, topics().getModel().getSize());
    // Topic index 1 is Hauptstaedte, which holds one card.
    chooseTopic(1);
    assertEquals(1, jtable().getRowCount());
    chooseTopic(0);
    assertEquals(2, jtable().getColumnCount());
    assertEquals("Frage", jtable().getColumnName(0));
    assertEquals("Antwort", jtable().getColumnName(1));
    assertEquals("house", jtable().getValueAt(0, 0));
    // The first Englisch card has no picture, so the question button shows this text instead of an
    // icon.
    assertEquals("Kein Bild fuer die Frage vorhanden.", ((FButton) edit.getKomponente("question")).getText());

    // Row 1 is the tree card, whose question picture turns into the button's icon and clears its
    // text, while its answer has no picture.
    pressRow(1, false);
    assertEquals("tree", ((JLearnCard) table().getSelectedItem()).getQuestion());
    assertNotNull(((FButton) edit.getKomponente("question")).getIcon());
    assertEquals("", ((FButton) edit.getKomponente("question")).getText());
    assertEquals("Kein Bild fuer die Antwort vorhanden.", ((FButton) edit.getKomponente("answer")).getText());
  }

  @Test
  public void editsCreatesAndDeletesCardsAndSaves() throws Exception {
    chooseTopic(0);
    // Editing, typing and stopCellEditing all run in one event-thread task; stopping the edit
    // writes the value into the card, as the next assertion shows.
    Gui.edt(() -> {
      jtable().editCellAt(0, 0);
      ((JTextField) jtable().getEditorComponent()).setText("H\u00e4user");
      jtable().getCellEditor().stopCellEditing();
    });
    assertEquals("H\u00e4user", ((JLearnCard) cards().get(0)).getQuestion());

    // right click on the empty area below the rows
    Gui.press(table().getViewport(), 5, table().getViewport().getHeight() - 5, true);
    assertTrue(gui.controller.getTabelPopup().isVisible());
    // No answerer is passed because adding a card opens no dialog, and the new empty card becomes
    // the third row.
    menu(gui.controller.getTabelPopup(), "Neue Karte", null);
    assertEquals(3, jtable().getRowCount());
    assertEquals(3, cards().size());

    pressRow(1, true);
    assertTrue(gui.controller.getTabelPopup().isVisible());
    // Deleting row 1 (the tree card) asks for confirmation, which is answered YES.
    menu(gui.controller.getTabelPopup(), "Karte loeschen", Gui.option(JOptionPane.YES_OPTION, null));
    assertEquals(2, jtable().getRowCount());
    assertEquals(2, cards().size());

    gui.click("Speichern und Schliessen");
    assertEquals("JLearnMainView", gui.view().getViewName());
    // The file holds the edited card, then the new empty card with box 1, and the tree card is
    // gone.
    assertTrue(Gui.read(db).startsWith("[Englisch]\nH\u00e4user||Haus||1|0\n||||1|0\n[Hauptstaedte]\n"));
    JLearnCardDB wieder = new JLearnCardDB();
    // The relative path works because the working folder is Gui.RUN, and the new DB's current
    // topic is its first one, Englisch.
    wieder.readDB("data/edit.db");
    assertEquals("H\u00e4user", ((JLearnCard) wieder.getCardsFromCurrentTopic().get(0)).getQuestion());
  }

  @Test
  public void createsAndDeletesTopics() throws Exception {
    chooseTopic(0);
    // A right press near the top left of the list opens the list popup.
    Gui.press(topics(), 2, 2, true);
    assertTrue(gui.controller.getListPopup().isVisible());
    // The new topic's name is typed into the input dialog, and the topic shows up in the file at
    // once, before any save.
    menu(gui.controller.getListPopup(), "Neues Topic", Gui.option(JOptionPane.OK_OPTION, "Physik"));
    assertEquals(4, topics().getModel().getSize());
    assertEquals("Physik", topics().getSelectedValue());
    assertTrue(Gui.read(db).contains("\n[Physik]\n"));

    chooseTopic(1);
    // menu clicks the item directly, so the popup need not be showing again; the saved file shows
    // that Hauptstaedte was the topic removed, and Physik ends up selected.
    menu(gui.controller.getListPopup(), "Topic loeschen", Gui.option(JOptionPane.YES_OPTION, null));
    assertEquals(3, topics().getModel().getSize());
    assertEquals("Physik", topics().getSelectedValue());
    gui.click("Speichern und Schliessen");
    assertFalse(Gui.read(db).contains("Hauptstaedte"));
    assertTrue(Gui.read(db).contains("[Physik]"));
  }

  @Test
  public void deletesTheLastTopic() throws Exception {
    // Each round deletes whatever topic is first, so three rounds remove all of them.
    for (int i = 0; i < 3; i++) {
      chooseTopic(0);
      menu(gui.controller.getListPopup(), "Topic loeschen", Gui.option(JOptionPane.YES_OPTION, null));
    }
    assertEquals(0, topics().getModel().getSize());
    assertEquals(0, jtable().getRowCount());
    gui.click("Speichern und Schliessen");
    // With no topics left, saving writes an empty file.
    assertEquals("", Gui.read(db));
  }

  @Test
  public void aTopicWithoutCardsAndAClickBelowTheRowsSelectNoCard() throws Exception {
    // The answerer below would record the message of any dialog; meldung is cleared first so a
    // value left by an earlier test cannot pass for one from this test.
    Gui.meldung = null;
    Thread fehler = Gui.option(JOptionPane.OK_OPTION, null);
    // Topic 2 is Leer, so the table is empty and no card picture is shown.
    chooseTopic(2);
    assertEquals(0, jtable().getRowCount());
    assertEquals("Kein Bild fuer die Antwort vorhanden.", ((FButton) edit.getKomponente("answer")).getText());
    chooseTopic(0);
    // A left press below the rows hits no row, and no dialog may follow.
    Gui.press(table().getViewport(), 5, table().getViewport().getHeight() - 5, false);
    // Ends the answerer, which would otherwise poll for up to 10 s.
    fehler.interrupt();
    assertNull(Gui.meldung, Gui.meldung);
  }

  @Test
  public void putsAPictureFromImagesOnTheSelectedCard() throws Exception {
    chooseTopic(0);
    pressRow(0, false);
    // The chooser is answered with the GIF under images/, and the card keeps its path relative to
    // the working folder as the picture's description.
    Thread t = Gui.waehle(new File(Gui.RUN, "images/bild.gif"));
    Gui.edt(((FButton) edit.getKomponente("answer"))::doClick);
    t.join(10000);
    assertEquals("images/bild.gif", ((JLearnCard) cards().get(0)).getPictureToAnswer().getDescription());
    assertNotNull(((FButton) edit.getKomponente("answer")).getIcon());

    // The DB file does not lie below images/, so it is refused, and the message dialog that says
    // so is answered and its text kept.
    t = Gui.waehle(new File(Gui.RUN, "data/edit.db"));
    Thread fehler = Gui.option(JOptionPane.OK_OPTION, null);
    Gui.edt(((FButton) edit.getKomponente("question"))::doClick);
    t.join(10000);
    fehler.join(10000);
    assertTrue(Gui.meldung, Gui.meldung.contains("ausserhalb"));
  }
}

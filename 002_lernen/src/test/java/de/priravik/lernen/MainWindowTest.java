/*
 * Tests JLearn's main window: the start state, opening a DB below data/, learning with the "know"
 * and "don't know" buttons, switching topics, highlighting the box, the countdown, and the message
 * for a topic without cards. Each test writes main.db and starts a fresh Gui. The start-up check
 * and the exit check run JLearn in a separate JVM started by java, so the exit code and the saved
 * file can be read from outside. Buttons are found by their text, and assertEnabled checks all
 * seven of them at once.
 */
package de.priravik.lernen;

import static org.junit.Assert.*;

import de.priravik.framework.controls.FComboBox;
import de.priravik.framework.controls.FLabel;
import de.priravik.lernen.carddb.JLearnCard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainWindowTest {
  /**
   * Three topics with the empty Leer in the middle, so the order of topics differs from the editor
   * test.
   */
  static final String DB = "[Englisch]\nhouse||Haus||1|0\ntree|images/bild.gif|Baum||2|0\n[Leer]\n"
                           + "[Hauptstaedte]\nFrankreich||Paris||1|0\nItalien||Rom||1|0\n";
  Gui gui;
  File db;

  @Before
  public void start() throws Exception {
    db = Gui.db("main.db", DB);
    gui = new Gui();
  }

  @After
  public void close() {
    gui.close();
  }

  String frage() {
    // The label in the centre of the view shows the question and, after "Antwort anzeigen", the
    // answer.
    return ((FLabel) ((BorderLayout) gui.view().getLayout()).getLayoutComponent(BorderLayout.CENTER)).getText();
  }

  FComboBox topics() {
    return Gui.find(gui.view(), FComboBox.class);
  }

  /**
   * Each of the seven buttons must be enabled exactly when it is listed, and a failure message
   * names the button.
   */
  void assertEnabled(String... buttons) {
    String[] alle = {"Open DB", "Edit DB", "Naechste Karte", "Gewusst", "Nicht gewusst", "Antwort anzeigen", "Beenden"};
    for (String b : alle)
      assertEquals(b, java.util.Arrays.asList(buttons).contains(b), gui.button(b).isEnabled());
  }

  static Process java(String... args) throws Exception {
    // Starts the same java binary with the test classpath in the working folder, and merges stderr
    // into stdout so a single stream holds all the output.
    String[] cmd = new String[args.length + 3];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, cmd, 3, args.length);
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(Gui.RUN).redirectErrorStream(true);
    return pb.start();
  }

  @Test
  public void startsInOpenDbModeAndRefusesToStartWithoutInstallDirectory() throws Exception {
    assertEquals("JLearn - Lernen ganz einfach", gui.frame.getTitle());
    assertEnabled("Open DB", "Beenden");

    // This JVM has no install.directory property, so JLearn must end by itself with exit value 255
    // and print the message about the missing install path.
    Process p = java("de.priravik.lernen.JLearn");
    assertTrue(p.waitFor(30, TimeUnit.SECONDS));
    assertEquals(255, p.exitValue());
    assertTrue(new String(p.getInputStream().readAllBytes()).contains("Der Pfad der Installation fehlt"));
  }

  @Test
  public void opensADbBelowDataOnly() throws Exception {
    gui.openDb(db);
    JComboBox box = topics();
    assertEquals(3, box.getItemCount());
    assertEquals("Englisch", box.getSelectedItem());
    assertEnabled("Open DB", "Edit DB", "Naechste Karte", "Beenden");
    assertEquals(2, gui.controller.getCardDB().getCardsFromCurrentTopic().size());

    // A DB file in the working folder and not below data/ is refused, with a message that is
    // answered and kept.
    File aussen = new File(Gui.RUN, "aussen.db");
    aussen.createNewFile();
    Thread t = Gui.waehle(aussen);
    Thread fehler = Gui.option(JOptionPane.OK_OPTION, null);
    gui.click("Open DB");
    t.join(10000);
    fehler.join(10000);
    assertTrue(Gui.meldung, Gui.meldung.contains("ausserhalb"));
  }

  @Test
  public void learnsTheCardsOfTheChosenTopic() throws Exception {
    gui.openDb(db);
    // Set on the event thread, where the combo box is changed.
    Gui.edt(() -> topics().setSelectedItem("Hauptstaedte"));
    gui.click("Naechste Karte");
    assertEquals("Frankreich", frage());
    assertEnabled("Open DB", "Edit DB", "Antwort anzeigen", "Beenden");

    // The sleep of just over 2 s before showing the answer lets the card's answer time reach at
    // least 2, which is waited for below.
    Thread.sleep(2200);
    gui.click("Antwort anzeigen");
    assertEquals("Paris", frage());
    assertEnabled("Open DB", "Edit DB", "Gewusst", "Nicht gewusst", "Beenden");
    JLearnCard frankreich = gui.controller.getCurrentCard();
    Gui.warte(() -> frankreich.getTimeToAnswer() >= 2, 2000);

    // "Gewusst" moves Frankreich from box 1 to box 2, and the next card, Italien, comes up after a
    // short delay, hence the wait.
    gui.click("Gewusst");
    Gui.warte(() -> "Italien".equals(frage()), 2000);
    assertEquals(2, frankreich.getBoxnumber());
    gui.click("Antwort anzeigen");
    JLearnCard italien = gui.controller.getCurrentCard();
    // "Nicht gewusst" leaves Italien in box 1.
    gui.click("Nicht gewusst");
    Gui.warte(() -> gui.button("Antwort anzeigen").isEnabled(), 2000);
    assertEquals(1, italien.getBoxnumber());

    assertTrue(gui.controller.canExit());
    String text = Gui.read(db);
    // The last field of Frankreich's line may be 2 or 3, and the test only asks that its answer
    // time reached at least 2, so the regex accepts both.
    assertTrue(text, text.matches("(?s).*\nFrankreich\\|\\|Paris\\|\\|2\\|[23]\n.*"));
    assertTrue(text, text.contains("\nItalien||Rom||1|"));
  }

  @Test
  public void aTopicReadAnewMidCardGivesTheNextCardFromIt() throws Exception {
    gui.openDb(db);
    // A card of Englisch is taken, and then the topic changes while that card is shown.
    gui.click("Naechste Karte");
    Gui.edt(() -> topics().setSelectedItem("Hauptstaedte"));
    assertEnabled("Open DB", "Edit DB", "Naechste Karte", "Beenden");
    gui.click("Naechste Karte");
    assertEquals("Frankreich", frage());
    gui.click("Edit DB");
    // Picks the first topic in the editor list, so the main window reads Englisch anew on return
    // and the next card is house.
    Gui.press(gui.view().getKomponente("topiclist"), 2, 2, false);
    gui.click("Speichern und Schliessen");
    assertEnabled("Open DB", "Edit DB", "Naechste Karte", "Beenden");
    gui.click("Naechste Karte");
    assertEquals("house", frage());
    gui.click("Antwort anzeigen");
    gui.click("Nicht gewusst");
    Gui.warte(() -> gui.button("Antwort anzeigen").isEnabled(), 2000);
    assertTrue(gui.controller.canExit());
    // Same number of lines as written, so saving after these moves neither lost nor added a card
    // or topic.
    assertEquals(DB.split("\n").length, Gui.read(db).split("\n").length);
  }

  @Test
  public void afterTheBlinkOnlyTheBoxOfTheNextCardIsHighlighted() throws Exception {
    gui.openDb(db);
    gui.click("Naechste Karte");
    gui.click("Antwort anzeigen");
    gui.click("Gewusst");
    // Waits for the blink after "Gewusst" to end before looking at which box labels are opaque.
    Thread.sleep(3500);
    String rot = "";
    for (Component k : ((Container) ((BorderLayout) gui.view().getLayout()).getLayoutComponent(BorderLayout.NORTH)).getComponents())
      if (k instanceof FLabel && ((FLabel) k).isOpaque())
        rot += ((FLabel) k).getText();
    // Only the label with the text 2 is still opaque after the blink.
    assertEquals("2", rot);
  }

  @Test
  public void aTopicWithoutCardsGivesTheInformation() throws Exception {
    gui.openDb(db);
    Gui.edt(() -> topics().setSelectedItem("Leer"));
    // Answers the information dialog that the next-card click opens for the empty topic Leer, and
    // keeps its message.
    Thread info = Gui.option(JOptionPane.OK_OPTION, null);
    gui.click("Naechste Karte");
    info.join(10000);
    assertTrue(Gui.meldung, Gui.meldung.contains("keine Karten"));
  }

  @Test
  public void countsDownTheTimeoutOncePerSecond() throws Exception {
    gui.openDb(db);
    FLabel timeout = (FLabel) gui.view().getKomponente("labelTimeout");
    Color normal = timeout.getForeground();
    gui.click("Naechste Karte");
    // Timing starts when the label shows 10, right after the next-card click.
    Gui.warte(() -> "10".equals(timeout.getText()), 1500);
    long start = System.currentTimeMillis();
    Gui.warte(() -> "4".equals(timeout.getText()), 8000);
    // The colours stay normal down to 4, and at 3 the label turns red on black.
    assertEquals(normal, timeout.getForeground());
    Gui.warte(() -> "3".equals(timeout.getText()), 1500);
    assertEquals(Color.red, timeout.getForeground());
    assertEquals(Color.black, timeout.getBackground());
    Gui.warte(() -> "0".equals(timeout.getText()), 4000);
    // Going from 10 to 0 takes more than 8.5 s, so the countdown does not run faster than once per
    // second, and after 0 it stops.
    assertTrue(System.currentTimeMillis() - start > 8500);
    Thread.sleep(2500);
    assertEquals("0", timeout.getText());
  }

  @Test
  public void exitSavesTheDbFromTheButtonAndTheWindow() throws Exception {
    // Exits once through the "Beenden" button and once through closing the window, each time on a
    // freshly written exit.db.
    for (String wie : new String[] {"Beenden", "window"}) {
      File f = Gui.db("exit.db", DB);
      Process p = java("de.priravik.lernen.ExitMain", "data/exit.db", wie);
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      String out = new String(p.getInputStream().readAllBytes());
      // ExitMain ends with 3 after sleeping 20 s, so exit value 0 shows that JLearn ended the JVM
      // itself.
      assertEquals(out, 0, p.exitValue());
      // The question changed before exiting is in the file, so exiting saved the DB.
      assertTrue(Gui.read(f), Gui.read(f).startsWith("[Englisch]\ngespeichert||Haus||1|0\n"));
    }
  }
}

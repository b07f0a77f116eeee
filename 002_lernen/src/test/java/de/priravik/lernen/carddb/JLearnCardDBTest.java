/*
 * Tests JLearnCardDB on small DB files written below data/ and read through relative paths. The
 * tests move cards between boxes, draw cards in a row, save and read again, and remove topics,
 * then compare the next card, the box numbers and the exact file text. Box switches are seen
 * through a listener that logs them as strings.
 */
package de.priravik.lernen.carddb;

import static org.junit.Assert.*;

import de.priravik.lernen.Gui;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JLearnCardDBTest {

  /** Keeps what the DB reports. */
  static class Protokoll implements IJLearnCardDBListener {
    List meldungen = new ArrayList();

    public void boxChanged(int fromBox, int toBox) {
      meldungen.add("box " + toBox);
    }

    public void moveCardToBox(JLearnCard card, int fromBox, int toBox) {
      meldungen.add("move " + fromBox + "->" + toBox);
    }

    public void addCard(JLearnCard card, int box) {
    }

    public void removeCard(JLearnCard card, int box) {
    }
  }

  @Test
  public void anUnknownCardStaysInBoxOneAndAKnownOneGoesUp() throws Exception {
    Gui.db("db1.db", "[T]\nq||a||1|0\n");
    JLearnCardDB db = new JLearnCardDB();
    db.readDB("data/db1.db");
    JLearnCard card = db.getNextCard();
    // Moving a box 1 card down keeps it in box 1, and as the only card it comes up again.
    db.moveCardDown(card);
    assertEquals(1, card.getBoxnumber());
    assertSame(card, db.getNextCard());
    db.moveCardUp(card);
    assertEquals(2, card.getBoxnumber());
    db.save();
    // After moving up, the saved line carries box 2 in place of 1.
    assertEquals("[T]\nq||a||2|0\n", Gui.read(new java.io.File(Gui.RUN, "data/db1.db")));
  }

  @Test
  public void aTopicWithoutCardsOpensAndHasNoNextCard() throws Exception {
    Gui.db("db2.db", "[Leer]\n[Voll]\nq||a||1|0\n");
    JLearnCardDB db = new JLearnCardDB();
    db.readDB("data/db2.db");
    // The first topic, Leer, is current after reading, and asking twice for a card gives null both
    // times.
    assertNull(db.getNextCard());
    assertNull(db.getNextCard());
    db.chooseTopic("Voll");
    db.chooseTopic("Leer");
    // Switching to Voll and back to Leer leaves a current box of 0.
    assertEquals(0, db.getCurrentCardBox());
  }

  @Test
  public void reportsTheBoxItWorksOnAndTheCardsMove() throws Exception {
    Gui.db("db3.db", "[T]\nq||a||2|0\nr||b||2|0\n");
    JLearnCardDB db = new JLearnCardDB();
    Protokoll p = new Protokoll();
    db.setJLearnCardDBListener(p);
    db.readDB("data/db3.db");
    // Reading logs "box 2", the box the two cards are in, while getCurrentCardBox gives 1 for it.
    assertEquals(1, db.getCurrentCardBox());
    JLearnCard card = db.getNextCard();
    db.moveCardUp(card);
    // half of box 2 is done: back to box 1, which is empty, so on to the fullest box
    assertNull(db.getNextCard());
    // After the empty box 1, box 3 is chosen, the box holding the card just moved up, so that card
    // comes back.
    assertSame(card, db.getNextCard());
    // Moving down from box 3 sends the card straight to box 1, as "move 3->1" shows.
    db.moveCardDown(card);
    assertEquals("[box 2, move 2->3, box 1, box 3, move 3->1]", p.meldungen.toString());
  }

  @Test
  public void keepsUmlautsAndSeparatorsThroughSaveAndReopen() throws Exception {
    Gui.db("db4.db", "[T]\nq||a||1|0\n");
    JLearnCardDB db = new JLearnCardDB();
    db.readDB("data/db4.db");
    JLearnCard card = db.getNextCard();
    card.setQuestion("\u00c4pfel");
    // The answer holds the separator character and an ampersand, and after saving and reading
    // again both survive, as do the umlaut and the box.
    card.setAnswer("a|b & c");
    db.save();
    JLearnCardDB wieder = new JLearnCardDB();
    wieder.readDB("data/db4.db");
    card = wieder.getNextCard();
    assertEquals("\u00c4pfel", card.getQuestion());
    assertEquals("a|b & c", card.getAnswer());
    assertEquals(1, card.getBoxnumber());
  }

  @Test
  public void boxOneHandsOutEveryCardBeforeItStartsAgain() throws Exception {
    Gui.db("db5.db", "[T]\nq||a||1|0\nr||b||1|0\ns||c||1|0\n");
    JLearnCardDB db = new JLearnCardDB();
    db.readDB("data/db5.db");
    String fragen = "";
    for (int i = 0; i < 4; i++)
      fragen += db.getNextCard().getQuestion();
    assertEquals("qrsq", fragen);
  }

  @Test
  public void anEmptiedBoxOneSwitchesAtOnce() {
    List wechsel = new ArrayList();
    // The listener is a lambda that logs each switch as "from->to".
    JLearnCardBox box = new JLearnCardBox((from, to) -> wechsel.add(from + "->" + to), 0, 70);
    box.addCard(new JLearnCard());
    box.addCard(new JLearnCard());
    // Clearing the box's two cards makes nextCard return null, and the switch 0->1 is reported at
    // once, in the same call.
    box.clearEntrys();
    assertNull(box.nextCard());
    assertEquals("[0->1]", wechsel.toString());
  }

  @Test
  public void removesTheNamedTopicAndKeepsTheCurrentOne() throws Exception {
    Gui.db("db6.db", "[A]\nq||a||1|0\n[B]\nr||b||1|0\n[C]\ns||c||1|0\n");
    JLearnCardDB db = new JLearnCardDB();
    db.readDB("data/db6.db");
    db.removeTopic("B");
    // The file is read right after removeTopic without a save, so removing a topic writes the file
    // itself, keeping A and C in their order.
    assertEquals("[A]\nq||a||1|0\n[C]\ns||c||1|0\n", Gui.read(new java.io.File(Gui.RUN, "data/db6.db")));
    db.removeTopic("A");
    db.removeTopic("C");
    assertNull(db.getNextCard());
  }
}

/*
 * Tests JLearnTableModel, whose columns come from the card passed to its constructor and whose
 * rows are cards. It checks the column names, and that edits write through to the card's fields
 * and entry line. It also checks which TableModelEvent type and row each add, change and remove
 * fires.
 */
package de.priravik.lernen.model;

import static org.junit.Assert.*;

import de.priravik.lernen.carddb.JLearnCard;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class JLearnTableModelTest {

  @Test
  public void columnsAreTheVisibleAttributesOfTheCard() {
    // A new empty card only defines the columns; the model starts with no rows.
    JLearnTableModel model = new JLearnTableModel(new JLearnCard());
    assertEquals(0, model.getRowCount());
    assertEquals(2, model.getColumnCount());
    assertEquals("Frage", model.getColumnName(0));
    assertEquals("Antwort", model.getColumnName(1));
  }

  @Test
  public void rowsShowAndChangeTheirCards() throws Exception {
    JLearnTableModel model = new JLearnTableModel(new JLearnCard());
    List events = new ArrayList();
    // Logs each event as its type and first row.
    model.addTableModelListener(e -> events.add(e.getType() + ":" + e.getFirstRow()));
    JLearnCard card = new JLearnCard("q||a||3|5");
    model.addRow(new JLearnCard("x||y||1|0"));
    model.addRow(card);
    assertEquals("a", model.getValueAt(1, 1));

    model.setValueAt("b", 1, 1);
    assertEquals("b", card.getAnswer());
    // Only the answer changes; the card's other fields stay as read.
    assertEquals("q||b||3|5", card.getCardEntry());

    model.removeItem(card);
    assertEquals(1, model.getRowCount());
    // Adding at rows 0 and 1, changing row 1 and removing the card from row 1 gives one event
    // each, in that order.
    assertEquals("[" + TableModelEvent.INSERT + ":0, " + TableModelEvent.INSERT + ":1, " + TableModelEvent.UPDATE
                 + ":1, " + TableModelEvent.DELETE + ":1]", events.toString());
  }
}

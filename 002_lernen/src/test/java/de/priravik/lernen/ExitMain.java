package de.priravik.lernen;

import java.awt.event.WindowEvent;

/**
 * Runs JLearn in a JVM of its own for the exit test: opens the DB, changes a card and ends
 * the program with the "Beenden" button or by closing the window.
 */
public class ExitMain {
  public static void main(String[] args) throws Exception {
    Gui gui = new Gui();
    gui.controller.getCardDB().readDB(args[0]);
    gui.controller.getCardDB().getNextCard().setQuestion("gespeichert");
    if (args[1].equals("window"))
      Gui.edt(() -> gui.frame.dispatchEvent(new WindowEvent(gui.frame, WindowEvent.WINDOW_CLOSING)));
    else
      Gui.edt(gui.button(args[1])::doClick);
    Thread.sleep(20000);
    System.exit(3);
  }
}

/*
 * Starts JLearn the way its main does, with the working folder as install directory, and finds its
 * frame and main controller. Static helpers run code on the event thread and wait for it, poll for
 * a condition, search component trees, and send mouse presses. Modal dialogs are answered by
 * background threads that poll for the dialog and act on it on the event thread. Such a thread
 * must be started before the click that opens the dialog, because edt waits for the click, and the
 * click does not return while the dialog is open. The static field meldung is shared by every
 * test.
 */
package de.priravik.lernen;

import static org.junit.Assert.*;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.common.action.AbstractAction;
import de.priravik.framework.controls.FButton;
import de.priravik.tools.thread.ThreadManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts JLearn the way its main does, in the tests' working folder (target/run), and drives
 * its window: clicks, mouse presses and answers to the modal dialogs.
 */
public class Gui {
  /**
   * The working folder the tests run in, which also serves as JLearn's install directory.
   */
  public static final File RUN = new File("").getAbsoluteFile();
  /**
   * Volatile because option answers write it on the event thread and the test thread reads it.
   */
  public static volatile String meldung;
  public JLearnMainController controller;
  public JFrame frame;

  public Gui() throws Exception {
    // Must be set before JLearn starts; MainWindowTest shows that JLearn quits without it. The
    // trailing slash is kept as given.
    System.setProperty("install.directory", RUN.getPath() + "/");
    new File(RUN, "images").mkdirs();
    // An 8x8 GIF, so every card or chooser that refers to images/bild.gif finds a real image.
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", new File(RUN, "images/bild.gif"));
    new JLearn();
    // Picks the showing frame with JLearn's title among all frames of the JVM.
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && "JLearn - Lernen ganz einfach".equals(f.getTitle()))
        frame = (JFrame) f;
    FButton next = (FButton) view().getKomponente("buttonNext");
    // The controller is taken from the first action listener of the next-card button.
    controller = (JLearnMainController) ((AbstractAction) next.getActionListeners()[0]).getController();
  }

  public void close() {
    frame.dispose();
    ThreadManager.getInstance().destroy();
  }

  /** The view the frame shows. */
  public BusinessView view() {
    return (BusinessView) frame.getContentPane();
  }

  /** Writes a card DB into data/. */
  public static File db(String name, String text) throws Exception {
    File f = new File(RUN, "data/" + name);
    f.getParentFile().mkdirs();
    // ISO-8859-1 writes each umlaut as one byte, and read decodes with the same charset, so text
    // compares round trip.
    Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    return f;
  }

  public static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
  }

  public static void edt(Runnable r) throws Exception {
    // The FutureTask lets the caller wait for the task: get rethrows what the runnable threw,
    // wrapped in ExecutionException, and times out after 20 s if the event thread is stuck. Called
    // on the event thread itself, it would only end by that timeout.
    FutureTask t = new FutureTask(r, null);
    SwingUtilities.invokeLater(t);
    t.get(20, TimeUnit.SECONDS);
  }

  public static void warte(BooleanSupplier bedingung, long ms) throws Exception {
    // Polls every 20 ms and fails with "waited in vain" once ms have passed without the condition
    // turning true.
    long ende = System.currentTimeMillis() + ms;
    while (!bedingung.getAsBoolean()) {
      assertTrue("waited in vain", System.currentTimeMillis() < ende);
      Thread.sleep(20);
    }
  }

  /**
   * Depth first in component order; returns the first match or null, so with several matches the
   * first one found wins.
   */
  public static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      T t = (k instanceof Container) ? find((Container) k, type) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  public AbstractButton button(String text) {
    return button(view(), text);
  }

  static AbstractButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
        return (AbstractButton) k;
      AbstractButton b = (k instanceof Container) ? button((Container) k, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  public void click(String text) throws Exception {
    AbstractButton b = button(text);
    edt(b::doClick);
  }

  /** Answers the next modal dialog that holds a component of the type, on the event thread. */
  public static <T> Thread antworte(Class<T> type, Consumer<T> wie) {
    // Polls all windows every 50 ms for up to 10 s and acts on the first showing JDialog whose
    // content pane holds a component of the type. The callback goes to the event thread, which
    // keeps running while the modal dialog is open, and the thread then ends. An interrupt ends
    // the thread early, and if no dialog appears it just runs out, so a join on it returns either
    // way.
    Thread t = new Thread(() -> {
      long ende = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < ende) {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && find(((JDialog) w).getContentPane(), type) != null) {
            SwingUtilities.invokeLater(() -> wie.accept(find(((JDialog) w).getContentPane(), type)));
            return;
          }
        try {
          Thread.sleep(50);
        }
        catch (InterruptedException e) {
          return;
        }
      }
    });
    t.start();
    return t;
  }

  /** Picks the file in the next file chooser. */
  public static Thread waehle(File f) {
    return antworte(JFileChooser.class, fc -> {
      // approveSelection closes the chooser as if the user had confirmed the file.
      fc.setSelectedFile(f);
      fc.approveSelection();
    });
  }

  /** Answers the next option pane with the value (and the input), keeping its message. */
  public static Thread option(Object value, String input) {
    return antworte(JOptionPane.class, p -> {
      // The message is kept before setValue, since setting the value closes the dialog.
      meldung = String.valueOf(p.getMessage());
      // The input goes in before the value, so an input dialog returns it when it closes.
      if (input != null)
        p.setInputValue(input);
      p.setValue(value);
    });
  }

  public void openDb(File f) throws Exception {
    // The chooser answerer starts first, because the click waits until the modal chooser has
    // closed.
    Thread t = waehle(f);
    click("Open DB");
    t.join(10000);
  }

  /** Presses and releases a mouse button on the component. */
  public static void press(Component c, int x, int y, boolean rechts) throws Exception {
    // The press carries the button's down mask and the release none. The press's popup-trigger
    // flag equals rechts, so a right press asks for a popup.
    int mask = rechts ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
    int button = rechts ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
    edt(() -> {
      long now = System.currentTimeMillis();
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, rechts, button));
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, button));
    });
  }
}

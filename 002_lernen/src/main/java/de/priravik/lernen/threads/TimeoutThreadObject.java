/*
 * Counts down a visible timeout on a label, one step per execute call, and turns the label red on
 * black near the end. When the count passes TIMEOUT it queues a BREAK message addressed to its own
 * name through ThreadManager and notifies listeners. A received RESTART resets the count and
 * colours and reruns the thread. A received BREAK stops the thread and notifies listeners with the
 * count reached.
 */
package de.priravik.lernen.threads;

import de.priravik.framework.controls.FLabel;
import de.priravik.tools.thread.ExecuteObject;
import de.priravik.tools.thread.ThreadEvent;
import de.priravik.tools.thread.ThreadManager;
import de.priravik.tools.thread.ThreadMessage;

import java.awt.Color;

import org.apache.log4j.Logger;

public class TimeoutThreadObject extends ExecuteObject {
  /**
   * Logger for this class
   */
  private static Logger logger = Logger.getLogger( TimeoutThreadObject.class );
  public static final String  NAME         = "TIMEOUT";
  private final Color         WARNING_TEXT = Color.red;
  private final Color         WARNING_BACK = Color.black;
  /**
   * Taken from the label at construction, so a RESTART restores whatever colours the label had
   * then.
   */
  private final Color         NORMAL_TEXT;
  private final Color         NORMAL_BACK;
  private final int   TIMEOUT = 10;
  /**
   * Number of execute calls since the last reset, shared by execute and messageRetrieved.
   */
  private int         counter = 0;
  private FLabel      label;

  public TimeoutThreadObject(FLabel label) {
    super(NAME);
    if (logger.isDebugEnabled())
      logger.debug("<Konstruktor(" + label + ")>  Eintritt");
    this.label = label;
    NORMAL_TEXT = label.getForeground();
    NORMAL_BACK = label.getBackground();
    if (logger.isDebugEnabled())
      logger.debug("<Konstruktor(" + label + ")>  Verlassen");
  }

  public void execute() throws Exception {
    if (logger.isDebugEnabled())
      logger.debug("<execute()>  Eintritt");
    // Shows the remaining steps before incrementing: the first call shows 10, the eleventh shows
    // 0.
    label.setText((TIMEOUT - counter) + "");
    counter = counter + 1;
    // From the eighth call on (label showing 3) the label is red on black until a RESTART.
    if (counter > 7) {
      label.setBackground(WARNING_BACK);
      label.setForeground(WARNING_TEXT);
    }
    // True on the eleventh call; the BREAK is queued under this object's own name rather than
    // acted on here, and this event carries 0 because counter is reset first.
    if (TIMEOUT < counter) {
      ThreadManager.getInstance().addMessage(
          NAME,
          new ThreadMessage(MessageTypes.BREAK)
      );
      counter = 0;
      notifyListeners(
          new ThreadEvent(
              this,
              NAME,
              new Long(counter)
          )
      );
    }
    if (logger.isDebugEnabled())
      logger.debug("<execute()>  Verlassen");
  }

  public long getIntervallTime() {
    if (logger.isDebugEnabled())
      logger.debug("<getIntervallTime()>  Eintritt");
    long ret = 1000;
    if (logger.isDebugEnabled())
      logger.debug("<getIntervallTime()>  Verlassen mit Ergebnis: " + ret);
    return ret;
  }

  public int getIntervallType() {
    if (logger.isDebugEnabled())
      logger.debug("<getIntervallType()>  Eintritt");
    int ret = 2;
    if (logger.isDebugEnabled())
      logger.debug("<getIntervallType()>  Verlassen mit Ergebnis: " + ret);
    return ret;
  }

  public void messageRetrieved(ThreadMessage message) {
    if(logger.isDebugEnabled())
      logger.debug("<messageRetrieved(" + message + ")>  Eintritt");
    // Any message other than RESTART or BREAK changes nothing here but is still acknowledged by
    // messageReady below.
    if (message.getMessage().equals(MessageTypes.RESTART)) {
      counter = 0;
        label.setBackground(NORMAL_BACK);
        label.setForeground(NORMAL_TEXT);
      ThreadManager.getInstance().reRunThread(NAME);
    }
    else if (message.getMessage().equals(MessageTypes.BREAK)) {
      ThreadManager.getInstance().stopThread(NAME);
      // Built before the reset so listeners get the steps elapsed, e.g. 5 if BREAK arrives after
      // five calls.
      ThreadEvent te = new ThreadEvent(
          this,
          NAME,
          new Long(counter)
      );
      counter = 0;
      notifyListeners(te);
    }
    messageReady();
    if(logger.isDebugEnabled())
      logger.debug("<messageRetrieved(" + message + ")>  Verlassen");
  }
}

/*
 * Drives the ThreadManager singleton with Zaehler, an ExecuteObject that counts its runs, and
 * checks repetition by Intervall-Type, stopping, resuming and killing by name, message delivery,
 * executeAfter, executeAt, listener removal during notification and destroy. Each test starts its
 * objects, then polls with warte until the expected state appears. The @After method destroys the
 * manager, and the last test shows that getInstance then returns a new instance, so tests do not
 * share threads.
 */
package de.priravik.tools.thread;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

public class ThreadManagerTest {

  /** Counts its runs and keeps the messages it gets. */
  static class Zaehler extends ExecuteObject {
    /**
     * Volatile because the worker thread writes these fields and the test thread reads them.
     */
    volatile int runs;
    volatile boolean melden;
    volatile Thread runThread;
    volatile Thread messageThread;
    final List messages = new Vector();
    private final int type;
    private final int count;

    Zaehler(String name, int type, int count) {
      super(name);
      this.type = type;
      this.count = count;
    }

    public void execute() {
      runs++;
      runThread = Thread.currentThread();
      // Notification is off until a test sets melden, which lets executeAfter be held back on
      // purpose.
      if (melden)
        notifyListeners(new ThreadEvent(this, getName(), new Long(runs)));
    }

    public long getIntervallTime() {
      return 50;
    }

    public int getIntervallType() {
      return type;
    }

    public int getIntervallCount() {
      return count;
    }

    public void messageRetrieved(ThreadMessage message) {
      messages.add(message.getMessage());
      messageThread = Thread.currentThread();
      messageReady();
    }
  }

  /**
   * Polls every 20 ms and fails the test once 5000 ms pass without the condition.
   */
  static void warte(BooleanSupplier bedingung) throws InterruptedException {
    long ende = System.currentTimeMillis() + 5000;
    while (!bedingung.getAsBoolean()) {
      assertTrue("waited 5 s in vain", System.currentTimeMillis() < ende);
      Thread.sleep(20);
    }
  }

  /**
   * The first 150 ms let a run in progress end; no further run may then follow within 200 ms, four
   * times the 50 ms interval.
   */
  static void assertStandsStill(Zaehler z) throws InterruptedException {
    Thread.sleep(150);
    int runs = z.runs;
    Thread.sleep(200);
    assertEquals(runs, z.runs);
  }

  @After
  public void destroy() {
    ThreadManager.getInstance().destroy();
  }

  @Test
  public void repeatsUntilStoppedResumesAndKills() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler a = new Zaehler("A", 2, 0);
    tm.executeInThread(a);
    warte(() -> a.runs >= 3);

    tm.stopThread("A");
    assertStandsStill(a);
    int runs = a.runs;
    tm.reRunThread("A");
    // More than two further runs show that the repetition really resumed.
    warte(() -> a.runs > runs + 2);

    tm.killThread("A");
    assertStandsStill(a);
    // the name is free: executeAfter starts at once
    Zaehler b = new Zaehler("B", 0, 0);
    tm.executeAfter("A", b);
    warte(() -> b.runs == 1);
  }

  @Test
  public void runsOnceOrCountTimes() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler once = new Zaehler("Once", 0, 0);
    Zaehler dreimal = new Zaehler("Count", 1, 3);
    tm.executeInThread(once);
    tm.executeInThread(dreimal);
    // With type 1 and count 3 the ThreadObject counts 1, 2, 3 after each run; at 3 the check 3 < 3
    // fails, so it frees itself and stays still.
    warte(() -> dreimal.runs == 3);
    assertStandsStill(dreimal);
    assertEquals(1, once.runs);
  }

  @Test
  public void deliversMessagesAlsoToAStoppedObject() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler a = new Zaehler("M", 2, 0);
    tm.executeInThread(a);
    warte(() -> a.runs > 0);
    tm.stopThread("M");
    tm.addMessage("M", new ThreadMessage("eins"));
    warte(() -> a.messages.size() == 1);
    // setMessage hands the message over on the object's own thread
    tm.setMessage("M", new ThreadMessage("zwei"));
    warte(() -> a.messages.size() == 2);
    assertEquals("zwei", a.messages.get(1));
    // Both the run and the message are handled on the same worker thread.
    assertSame(a.runThread, a.messageThread);
    // messages for an unknown name are dropped
    tm.addMessage("unbekannt", new ThreadMessage("drei"));
    Thread.sleep(400);
    assertEquals(2, a.messages.size());
  }

  @Test
  public void executeAfterWaitsForTheNamedObjectToNotify() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler a = new Zaehler("Erst", 2, 0);
    Zaehler b = new Zaehler("Dann", 0, 0);
    tm.executeInThread(a);
    tm.executeAfter("Erst", b);
    // 300 ms is six intervals of A, yet B must not run while A does not notify.
    Thread.sleep(300);
    assertEquals(0, b.runs);
    a.melden = true;
    warte(() -> b.runs == 1);
  }

  @Test
  public void aListenerMayRemoveItselfWhileItIsNotified() {
    Zaehler a = new Zaehler("Hoerer", 0, 0);
    List gehoert = new Vector();
    a.addThreadListener(new ThreadListener() {
      public void threadExecuted(ThreadEvent t) {
        gehoert.add("erster");
        a.removeThreadListener(this);
      }
    });
    a.addThreadListener(t -> gehoert.add("zweiter"));
    a.notifyListeners(new ThreadEvent(a, "Hoerer", null));
    a.notifyListeners(new ThreadEvent(a, "Hoerer", null));
    // The first listener removes itself during the first notification; the second still gets that
    // one and alone gets the next.
    assertEquals("[erster, zweiter, zweiter]", gehoert.toString());
  }

  @Test
  public void executeAtStartsWhenTheTimeHasCome() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler b = new Zaehler("Spaeter", 0, 0);
    // Due 1500 ms ahead, so after 1000 ms the object must not have run yet.
    tm.executeAt(System.currentTimeMillis() + 1500, b);
    Thread.sleep(1000);
    assertEquals(0, b.runs);
    warte(() -> b.runs == 1);
  }

  @Test
  public void destroyEndsTheThreadsAndTheInstance() throws Exception {
    ThreadManager tm = ThreadManager.getInstance();
    Zaehler a = new Zaehler("Ende", 2, 0);
    tm.executeInThread(a);
    warte(() -> a.runs > 0);
    tm.destroy();
    assertStandsStill(a);
    // After destroy the runs stop and a new singleton takes the old one's place.
    assertNotSame(tm, ThreadManager.getInstance());
  }
}

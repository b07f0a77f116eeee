package de.priravik.tools.thread;

import java.util.LinkedList;

/**
 *  <P>A ThreadObject is a worker thread of the ThreadPool, which runs one<BR>
 *  ExecuteObject at a time.</P>
 *  <P>The Intervall-Type of the ExecuteObject decides how often execute() runs:<BR>
 *  0 runs it once, 1 runs it getIntervallCount() times, 2 runs it until the<BR>
 *  thread is killed. Between two runs the thread waits getIntervallTime()<BR>
 *  milliseconds. After the last run, after an exception in execute() and after<BR>
 *  killThread the ThreadObject is free for the next ExecuteObject.</P>
 */
public class ThreadObject implements Runnable {
  private String name;
  private IExecuteObject executeObject;
  private LinkedList messages = new LinkedList();
  private boolean reserved = false;
  private boolean stopped = false;
  private boolean destroyed = false;
  private int count = 0;
  private long nextTime = 0;

  /**
   *  <P>Create the ThreadObject and start its thread, which waits for an ExecuteObject.</P>
   */
  ThreadObject() {
    Thread t = new Thread(this, "ThreadObject");
    // Daemon threads do not keep the JVM alive.
    t.setDaemon(true);
    t.start();
  }

  /**
   *  <P>Set the name under which the ThreadPool finds this ThreadObject.</P>
   *
   *@param  name  Name of the ExecuteObject
   */
  public synchronized void setName(String name) {
    this.name = name;
  }

  /**
   *  <P>Return the name, or null while the ThreadObject is free.</P>
   *
   *@return    Name of the ExecuteObject
   */
  public synchronized String getName() {
    return name;
  }

  /**
   *  <P>Hand over the ExecuteObject and start running it at once.</P>
   *
   *@param  executeObject  Executable Object
   */
  public synchronized void setExecuteObject(IExecuteObject executeObject) {
    this.executeObject = executeObject;
    reserved = true;
    stopped = false;
    count = 0;
    nextTime = 0;
    messages.clear();
    notifyAll();
  }

  /**
   *  <P>Return the ExecuteObject, or null while the ThreadObject is free.</P>
   *
   *@return    Executable Object
   */
  public synchronized IExecuteObject getExecuteObject() {
    return executeObject;
  }

  /**
   *  <P>Pause the ExecuteObject after its current run; messages are still handed over.</P>
   */
  public synchronized void stopThread() {
    stopped = true;
  }

  /**
   *  <P>Resume a paused ExecuteObject, starting with a run at once.</P>
   */
  public synchronized void reRunThread() {
    stopped = false;
    nextTime = 0;
    notifyAll();
  }

  /**
   *  <P>End the ExecuteObject and free the name, so that the ThreadObject can be used again.</P>
   */
  public synchronized void killThread() {
    free();
    notifyAll();
  }

  /**
   *  <P>Queue a message, which the thread hands to messageOccured of the ExecuteObject.</P>
   *
   *@param  msg  Message for the ExecuteObject
   */
  public synchronized void setMessage(ThreadMessage msg) {
    messages.addLast(msg);
    notifyAll();
  }

  // Takes the free ThreadObject for the ThreadPool
  synchronized boolean reserve() {
    if (reserved || destroyed)
      return false;
    reserved = true;
    return true;
  }

  // Ends the thread for good
  synchronized void destroy() {
    destroyed = true;
    free();
    notifyAll();
  }

  private void free() {
    name = null;
    executeObject = null;
    messages.clear();
    reserved = false;
  }

  /**
   *  <P>Waits for the next run or message and runs it, until the ThreadPool is destroyed.</P>
   */
  public void run() {
    while (true) {
      IExecuteObject eo;
      ThreadMessage msg = null;
      synchronized (this) {
        try {
          while (!destroyed) {
            // 0 waits until notified
            long warten = (executeObject == null || stopped) ? 0 : nextTime - System.currentTimeMillis();
            if (executeObject != null && (!messages.isEmpty() || (!stopped && warten <= 0)))
              break;
            wait(warten);
          }
        }
        catch (InterruptedException e) {
          destroyed = true;
        }
        if (destroyed)
          return;
        eo = executeObject;
        if (!messages.isEmpty())
          msg = (ThreadMessage) messages.removeFirst();
      }

      if (msg != null) {
        eo.messageOccured(msg);
        continue;
      }

      try {
        eo.execute();
      }
      catch (Exception e) {
        // The exception ends the runs of this ExecuteObject and goes to the thread's handler.
        synchronized (this) {
          if (eo == executeObject)
            free();
        }
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        continue;
      }

      int type = eo.getIntervallType();
      int anzahl = eo.getIntervallCount();
      long intervall = eo.getIntervallTime();
      synchronized (this) {
        // A kill or a new ExecuteObject during execute() leaves the new state alone.
        if (eo == executeObject) {
          count++;
          if (type == 2 || (type == 1 && count < anzahl))
            nextTime = System.currentTimeMillis() + intervall;
          else
            free();
        }
      }
    }
  }
}

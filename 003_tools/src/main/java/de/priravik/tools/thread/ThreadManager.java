package de.priravik.tools.thread;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 *  <P>The ThreadManager organize the handling of ThreadExecuteObjects.<BR>
 *  In the ThreadPool will be manage all threads.<BR>
 *  The ThreadManager is responsible for handling the execution of ThreadObjects.</P>
 */
public final class ThreadManager implements ThreadListener {
  /**
   * destroy() resets this to null, so the next getInstance() builds a new manager with a new pool
   * and new worker threads.
   */
  private static ThreadManager instance = null;
  private ThreadPool pool;
  private LinkedList messageList;
  private LinkedList threadMessageList;
  private Hashtable waitingThreads = new Hashtable(10);
  private Vector timeRunningThreads = new Vector(10);
  private volatile boolean destroyed = false;

  /**
   *  <P>The ThreadManager is designed as Singleton, so here are an private<BR>
   *  Constructor. While the initialization of the ThreadManager the ThreadPool<BR>
   *  is created and the worker threads for the lists are started.</P>
   */
  private ThreadManager() {
    destroyed = false;
    pool = new ThreadPool();
    messageList = new LinkedList();
    threadMessageList = new LinkedList();
    // Each of the three polling threads runs until destroyed is set.
    runMessageList();
    runThreadMessageList();
    runTimeThreadList();
  }

  /**
   *  <P>By Singleton the ThreadManager have only one instance.<BR>
   *  The access to the instance is synchronized.</P>
   *
   *@return    instance of the ThreadManager
   */
  public static synchronized ThreadManager getInstance() {
    if (instance == null)
      instance = new ThreadManager();
    return instance;
  }

  /**
   *  <P>Stop the ThreadObject with the given name.</P>
   *
   *@param  name  Name of the ThreadObject that will be stopped.
   */
  public void stopThread(String name) {
    ThreadObject to = pool.getThread(name);
    if (to != null)
      to.stopThread();
  }

  /**
   *  <P>Run the ThreadObject with the given name again.</P>
   *
   *@param  name  Name of the ThreadObject that will be reRun.
   */
  public void reRunThread(String name) {
    ThreadObject to = pool.getThread(name);
    if (to != null)
      to.reRunThread();
  }

  /**
   *  <P>Kill the ThreadObject with the given name.</P>
   *
   *@param  name  Name of the ThreadObject that will be killed.
   */
  public void killThread(String name) {
    ThreadObject to = pool.getThread(name);
    if (to != null)
      to.killThread();
  }

  /**
   *  <P>Add a message to the MessageExecutionList.</P>
   *
   *@param  name  the unique name of the thread
   *@param  msg   the message thats is send to the thread
   */
  public void addMessage(String name, ThreadMessage msg) {
    // Locked on messageList, the same lock the delivery thread holds while it walks the list.
    synchronized (messageList) {
      MessageContainer mc = new MessageContainer(name, msg);
      messageList.addLast(mc);
    }
  }

  /**
   *  <P>Add a message to the second MessageExecutionList, which hands it to the ThreadObject.</P>
   *
   *@param  name  the unique name of the thread
   *@param  msg   the message thats is send to the thread
   */
  public void setMessage(String name, ThreadMessage msg) {
    synchronized (threadMessageList) {
      MessageContainer mc = new MessageContainer(name, msg);
      threadMessageList.addLast(mc);
    }
  }

  /**
   *  <P>Run the ExecuteObject in a Thread.</P>
   *
   *@param  executeObject  Executable Object.
   */
  public void executeInThread(IExecuteObject executeObject) {
    ThreadObject to = pool.getThread();
    to.setName(executeObject.getName());
    to.setExecuteObject(executeObject);
  }

  /**
   *  <P>Run the ExecuteObject after the named thread was executed,<BR>
   *  or at once if no such thread exists.</P>
   *
   *@param  threadName     Name of the thread to wait for
   *@param  executeObject  Executable Object
   */
  public void executeAfter(String threadName, IExecuteObject executeObject) {
    // With no thread of that name, the object starts at once. Otherwise it is stored under the
    // thread's name and started from threadExecuted. Only one waiting object is kept per name, so
    // a second executeAfter for the same name replaces the first. Hashtable rejects a null
    // executeObject with a NullPointerException.
    ThreadObject to = pool.getThread(threadName);
    if (to == null) {
      executeInThread(executeObject);
    }
    else {
      String name = to.getName();
      // Stored before the listener is added, so an end in between still finds the object.
      waitingThreads.put(name, executeObject);
      to.getExecuteObject().addThreadListener(this);
    }
  }

  /**
   *  <P>executeAt stacks the ExecuteObject and will executed it, if the time is reached.</P>
   *@param  executeObject  Executable Object
   *@param time the time the ExecuteObject is executed.
   */
  public void executeAt(long time, IExecuteObject executeObject) {
    // time is compared with Date().getTime(), so it is in milliseconds since the epoch. The list
    // is checked once per second, so a start can lag by about a second.
    TimeObject to = new TimeObject(time, executeObject);
    synchronized(timeRunningThreads) {
      timeRunningThreads.addElement(to);
    }
  }

  /**
   * <P>Starts the ExecuteObject that waits for the executed thread.</P>
   *
   * @param t     Event of the executed thread
   */
  public void threadExecuted(ThreadEvent t) {
    // The entry is removed after starting, so a later event for the same name starts nothing. The
    // manager stays registered as a listener.
    String name = t.getName();
    IExecuteObject eo = (IExecuteObject) waitingThreads.get(name);
    if (eo != null) {
      executeInThread(eo);
      waitingThreads.remove(name);
    }
  }

  /**
   *  <P>Destroys the ThreadPool</P>
   */
  public synchronized void destroy() {
    // Set first: the polling loops test this flag before and after each sleep, so a loop that
    // wakes after this ends before it touches the null pool.
    destroyed = true;
    pool.destroyThreadPool();
    pool = null;
    instance = null;
  }

  // Delivers queued messages to the ExecuteObjects of their threads
  private void runMessageList() {
    Thread t = new Thread(
        new Runnable() {
          public void run() {
            // Passes are 250 ms apart. A message for an object that is not ready stays queued and
            // is retried in list order. A message whose thread name is unknown is dropped.
            while (!destroyed) {
              try {
                Thread.sleep(250);
              }
              catch (InterruptedException e) {
              }
              if (destroyed)
                break;
              synchronized (messageList) {
                Iterator iter = messageList.iterator();
                while (iter.hasNext()) {
                  MessageContainer mc = (MessageContainer) iter.next();

                  ThreadObject to = pool.getThread(mc.getName());
                  if (to != null) {
                    // Because messageOccured clears the ready flag, one object normally gets at
                    // most one message per pass.
                    if (to.getExecuteObject().isMessageReady()) {
                      to.getExecuteObject().messageOccured( (ThreadMessage) mc.getMessage());
                      iter.remove();
                    }
                  }
                  else {
                    iter.remove();
                  }
                }
              }
            }
          }
        }, "MessageList");
    // Daemon threads do not keep the JVM alive.
    t.setDaemon(true);
    t.start();
  }

  // Hands queued messages to their ThreadObjects
  private void runThreadMessageList() {
    Thread t = new Thread(
        new Runnable() {
          public void run() {
            while (!destroyed) {
              try {
                Thread.sleep(250);
              }
              catch (InterruptedException e) {
              }
              if (destroyed)
                break;
              synchronized (threadMessageList) {
                Iterator iter = threadMessageList.iterator();
                while (iter.hasNext()) {
                  MessageContainer mc = (MessageContainer) iter.next();

                  ThreadObject to = pool.getThread(mc.getName());
                  if (to != null) {
                    if (to.getExecuteObject().isMessageReady()) {
                      // Same readiness check as messageList, but the message goes to the
                      // ThreadObject instead of directly to the ExecuteObject.
                      to.setMessage( (ThreadMessage) mc.getMessage());
                      iter.remove();
                    }
                  }
                  else {
                    iter.remove();
                  }
                }
              }
            }
          }
        }, "ThreadMessageList");
    t.setDaemon(true);
    t.start();
  }

  // Starts the timed ExecuteObjects whose time has passed
  private void runTimeThreadList() {
    Thread t = new Thread(
        new Runnable() {
          public void run() {
            while (!destroyed) {
              try {
                Thread.sleep(1000);
              }
              catch (InterruptedException e) {
              }
              if (destroyed)
                break;
              synchronized (timeRunningThreads) {
                long aktTime = new Date().getTime();
                // The loop works on a copy, so removing from the Vector inside it does not disturb
                // the iteration. The strict comparison means an object due exactly now waits one
                // more pass.
                Object [] ob = timeRunningThreads.toArray();
                int anzahl = ob.length;
                for (int i = 0; i < anzahl; i++) {
                  TimeObject to = (TimeObject)ob[i];
                  if (to.getTime() < aktTime) {
                    executeInThread (to.getExecuteObject());
                    timeRunningThreads.remove (to);
                  }
                }
              }
            }
          }
        }, "TimeThreadList");
    t.setDaemon(true);
    t.start();
  }

  /**
   * <P>This class holds the message with the name to which it
   * should be sent.</P>
   *
   */
  class MessageContainer {
    private String name;
    private Object message;

    /**
     * <P>Create a MessageContainer.</P>
     *
     * @param name Name of the Thread to which the message was sent.
     * @param message Message that will be sent to the Thread with the given name.
     */
    public MessageContainer(String name, Object message) {
      this.name = name;
      this.message = message;
    }

    /**
     * <P>Get the name of the Thread.</P>
     *
     * @return name
     */
    public String getName() {
      return name;
    }

    /**
     * <P>Get the message, that will be sent to the Thread.</P>
     *
     * @return message
     */
    public Object getMessage() {
      return message;
    }
  }

  /**
   * Pairs the start time in epoch milliseconds with the object to run.
   */
  class TimeObject {
    private long time;
    private IExecuteObject executeObject;

    public TimeObject(long time, IExecuteObject executeObject) {
      this.time = time;
      this.executeObject = executeObject;
    }

    public long getTime() {
      return time;
    }

    public IExecuteObject getExecuteObject() {
      return executeObject;
    }
  }

}

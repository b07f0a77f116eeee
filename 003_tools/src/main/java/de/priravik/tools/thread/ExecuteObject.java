package de.priravik.tools.thread;

import java.util.Vector;

/**
 *  <P>ExecuteObject implement an executable method which will be executed in a thread.<BR>
 *  Every operation which implements ExecuteObject may be given in the ThreadManager, which<BR>
 *  organize the processing of the ThreadObjects.</P>
 */
public abstract class ExecuteObject implements IExecuteObject {
  private String name;
  private Vector listenerList = new Vector(10);
  protected Object data;
  private boolean isMessageReady = true;

  /**
   *  <P>Create an ExecuteObject and give the operationName.</P>
   *
   *@param  name  Name of the operation which will be executed
   *@exception IllegalArgumentException  Will be thrown, if the name is null or empty
   */
  public ExecuteObject(String name) {
    // A name made only of blanks is rejected too. A valid name is stored without trimming.
    if ((name != null) && !name.trim().equals(""))
      this.name = name;
    else
      throw new IllegalArgumentException("Der Name f&uuml;r ein ExecuteObject darf nicht NULL oder leer sein");
  }

  /**
   * <P>Return the name of the ExecuteObject</P>
   *
   * @return Name of the ExecuteObject
   */
  public final String getName() {
    return name;
  }

  /**
   *  <P>Return the data which is stored in this object.</P>
   *
   *@return    Object with data
   */
  public final Object getData() {
    return data;
  }

  /**
   *  <P>This method is called, if a message occured.</P>
   *  <P>The message is handed over to messageRetrieved and this method sets the<BR>
   *  isMessageReady-flag to false.</P>
   *
   *@param  msg  Message that occured
   */
  public final void messageOccured(ThreadMessage msg) {
    // The flag is cleared before the message is handed over. ThreadManager delivers to this object
    // only while isMessageReady() is true, so no later message arrives until messageReady() is
    // called.
    isMessageReady = false;
    messageRetrieved(msg);
  }

  /**
   *  <P>Method for retrieving messages<BR>
   *  Overwrite this method for retrieving messages.</P>
   *
   *@param  message  Message that was occured.
   */
  public void messageRetrieved(ThreadMessage message) {
  }

  /**
   *  <P>Sets the flag isMessageReady = true.</P>
   *  <P>This method marks this object,<BR>
   *  that another message could be consumed.</P>
   */
  public void messageReady() {
    // A subclass must call this once a message is handled, or its queued messages stay in
    // ThreadManager's lists.
    isMessageReady = true;
  }

  /**
   * <P>Returns the status of the isMessageReady-Flag</P>
   *
   * @return boolean
   */
  public boolean isMessageReady() {
    return isMessageReady;
  }

  /**
   *  <P>Standard Interval-Time.</P>
   *  <P>Overwrite this method to set another value for the Interval-time</P>
   *
   *@return    long
   */
  public long getIntervallTime() {
    return 100;
  }

  /**
   *  <P>Standard Intervall-Type.</P>
   *  <P>Overwrite this method to set another value for the Intervall-Type.</P>
   *
   *@return    int
   */
  public int getIntervallType() {
    return 2;
  }

  /**
   *  <P>Standard Intervall-Counter.</P>
   *  <P>Overwrite this method to set another value for the Intervall-Counter.</P>
   *
   *@return    int
   */
  public int getIntervallCount() {
    return 0;
  }

  /**
   *  <P>Notify all listener, that the ThreadObject was executed.</P>
   *
   *@param  e  ThreadEvent, that will be sent to all listeners.
   */
  public void notifyListeners(ThreadEvent e) {
    // Listeners run while the lock on listenerList is held, so other threads adding or removing
    // listeners wait until every listener has returned. The loop works on a copy, so a listener
    // may remove itself or another one during its call; all listeners of the copy are notified.
    synchronized (listenerList) {
      Object[] listeners = listenerList.toArray();
      for (int i = 0; i < listeners.length; i++) {
        ThreadListener tl = (ThreadListener) listeners[i];
        tl.threadExecuted(e);
      }
    }
  }

  /**
   *  <P>Add a ThreadListener to this ThreadObject.</P>
   *  <P>Add a ThreadListener to the listenerlist from this object.</P>
   *
   *@param  listener  Listener, that have to be informed, if the thread is executed.
   */
  public void addThreadListener(ThreadListener listener) {
    synchronized (listenerList) {
      // Duplicates are kept, so a listener added twice is notified twice.
      listenerList.addElement(listener);
    }
  }

  /**
   *  <P>Remove the ThreadListener from this ThreadObject.</P>
   *  <P>Remove every occurrence of the ThreadListener from this listenerlist.</P>
   *
   *@param  listener  Thread, which have to remove.
   */
  public void removeThreadListener(ThreadListener listener) {
    boolean isRemove = false;
    synchronized (listenerList) {
      // Repeats until removeElement returns false, which removes every duplicate. An absent
      // listener is a no-op.
      do {
        isRemove = listenerList.removeElement(listener);
      } while (isRemove);
    }
  }

  /**
   * <P>This function MUST implemented in SubClass!!!<BR>
   * Here an Exception must placed, that will throwed in the Thread.</P>
   * <P>The executed thread must always a subclass that implements
   * the ExecuteObject.</P>
   *
   * @exception Exception
   */
  public abstract void execute() throws Exception;

}

package de.priravik.tools.thread;

/**
 *  <P>An operation that the ThreadManager runs in a ThreadObject.<BR>
 *  ExecuteObject implements it.</P>
 */
public interface IExecuteObject {

  /**
   * <P>Return the unique name of the operation.</P>
   *
   * @return Name of the operation
   */
  public String getName();

  /**
   *  <P>Hand a message to the operation.</P>
   *
   *@param  msg  Message that occured
   */
  public void messageOccured(ThreadMessage msg);

  /**
   * <P>Return whether the operation can take another message.</P>
   *
   * @return boolean
   */
  public boolean isMessageReady();

  /**
   *  <P>Time in milliseconds between two executions.</P>
   *
   *@return    long
   */
  public long getIntervallTime();

  /**
   *  <P>How the operation is repeated, see ThreadObject.</P>
   *
   *@return    int
   */
  public int getIntervallType();

  /**
   *  <P>How many times the operation runs with the counting Intervall-Type.</P>
   *
   *@return    int
   */
  public int getIntervallCount();

  /**
   *  <P>Add a ThreadListener, that is informed when the operation notifies its listeners.</P>
   *
   *@param  listener  Listener to add
   */
  public void addThreadListener(ThreadListener listener);

  /**
   * <P>The operation itself, run in the thread.</P>
   *
   * @exception Exception
   */
  public void execute() throws Exception;
}

package de.priravik.tools.thread;

import java.util.EventListener;

/**
 *  <P>Listener that is informed, when an ExecuteObject notifies its listeners.</P>
 */
public interface ThreadListener extends EventListener {

  /**
   *  <P>Is called, when the ExecuteObject was executed.</P>
   *
   *@param  e  Event of the executed ExecuteObject
   */
  public void threadExecuted(ThreadEvent e);
}

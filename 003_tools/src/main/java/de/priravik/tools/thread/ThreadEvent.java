package de.priravik.tools.thread;

import java.util.EventObject;

/**
 *  <P>Event that an ExecuteObject sends to its ThreadListeners.</P>
 */
public class ThreadEvent extends EventObject {
  private String name;
  private Object data;

  /**
   *  <P>Create a ThreadEvent.</P>
   *
   *@param  source  Object that sends the event
   *@param  name    Name of the ExecuteObject that was executed
   *@param  data    Data that goes with the event
   */
  public ThreadEvent(Object source, String name, Object data) {
    super(source);
    this.name = name;
    this.data = data;
  }

  /**
   *  <P>Return the name of the ExecuteObject that was executed.</P>
   *
   *@return    Name of the ExecuteObject
   */
  public String getName() {
    return name;
  }

  /**
   *  <P>Return the data that goes with the event.</P>
   *
   *@return    Object with data
   */
  public Object getData() {
    return data;
  }
}

package de.priravik.tools.thread;

/**
 *  <P>A message that the ThreadManager hands to an ExecuteObject.<BR>
 *  The receiver compares the text, so the exact text matters.</P>
 */
public class ThreadMessage {
  private String message;

  /**
   *  <P>Create a message with the given text.</P>
   *
   *@param  message  Text of the message
   */
  public ThreadMessage(String message) {
    this.message = message;
  }

  /**
   *  <P>Return the text of the message.</P>
   *
   *@return    Text of the message
   */
  public String getMessage() {
    return message;
  }
}

/*
 * Message text constants that timeout thread messages are matched against with equals.
 */
package de.priravik.lernen.threads;

public interface MessageTypes {
  public static final String TIMEOUT = "timeout";
  public static final String RESTART = "restart";
  public static final String BREAK = "break";
}

package de.priravik.tools;

/**
 * <P>Wird von ParamString geworfen, wenn ein Parameter nicht in den verlangten Typ passt.<BR>
 * Thrown by ParamString when a parameter does not convert to the requested type.</P>
 */
public class WrongTypeException extends Exception {

  /**
   * @param message Beschreibung des Fehlers / description of the fault
   */
  public WrongTypeException(String message) {
    super(message);
  }
}

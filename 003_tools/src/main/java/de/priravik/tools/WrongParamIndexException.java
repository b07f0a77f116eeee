package de.priravik.tools;

/**
 * <P>Wird von ParamString geworfen, wenn ein Parameterindex ausserhalb der Liste liegt.<BR>
 * Thrown by ParamString when a parameter index lies outside the list.</P>
 */
public class WrongParamIndexException extends Exception {

  /**
   * @param message Beschreibung des Fehlers / description of the fault
   */
  public WrongParamIndexException(String message) {
    super(message);
  }
}

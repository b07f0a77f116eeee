package de.priravik.framework.common.exception;

/**
 * Wird geworfen, wenn eine Action nicht erzeugt oder nicht registriert werden kann.
 * Thrown when an action cannot be created or registered.
 */
public class CreateActionException extends Exception
{
    /**
     * Konstruktor
     * @param message die Beschreibung des Fehlers
     */
    public CreateActionException(String message)
    {
        super(message);
    }
}

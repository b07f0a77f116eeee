package de.priravik.tools;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/*
** ParamString ist ein Helferobjekt, mit dem ein String aufgesplittet werden kann
** anhand eines Trennzeichens. Es erzeugt eine Liste der Teilelemente und kann diese
** wieder zur&uuml;cksliefern. Zus&aumltzlich k&oumlnnen diese Elemente in bestimmte Typen
** umgewandelt werden, bspw. Boolean.
*/

public class ParamString {
// logger wird mit der Klasse initialisiert
Logger logger;
protected ArrayList liste;
protected String trennzeichen;

  /**
   * A new instance uses "|" as separator and holds no parameters until init is called.
   */
  public ParamString () {
	logger = Logger.getLogger (ParamString.class);    
    trennzeichen = "|";
    
    if (logger.isDebugEnabled ())
    	logger.debug ("ParamString() :: Eintritt.");

	// Liste erzeugen
	liste = new ArrayList (10);

    if (logger.isDebugEnabled ())
    	logger.debug ("ParamString() :: Verlassen.");
  }

  // Das Trennzeichen einstellen
  public void setTrennzeichen (String neuesTrennzeichen) {
    if (logger.isDebugEnabled ())
    	logger.debug ("setTrennzeichen :: Eintritt.");

    // Wenn Trennzeichen ung&uuml;ltig .. Standard setzen
    if (neuesTrennzeichen.length() < 1)
      neuesTrennzeichen = "|";

    if (logger.isDebugEnabled ())
    	logger.debug ("Das Trennzeichen wird geaendert von ["+trennzeichen+"] auf ["+neuesTrennzeichen+"]");
    
    // Empty input was replaced by "|" above, so trennzeichen is never empty. init depends on this:
    // indexOf of an empty string returns 0 every time, the string would never shrink, and the loop
    // would not end. A null argument throws a NullPointerException at length().
    trennzeichen = neuesTrennzeichen;

    if (logger.isDebugEnabled ())
    	logger.debug ("setTrennzeichen :: Verlassen.");
  }

  // Initialisieren anhand des Parameterstrings
  public void init (String paramString) {
    if (logger.isDebugEnabled ())
    	logger.debug ("init("+paramString+") :: Eintritt");

    int laengeTrennzeichen = trennzeichen.length ();
    int indexOf = 0;
    String parameter = "";

    // Cleared first so that a repeated init replaces the earlier parameters instead of appending
    // to them.
    clear ();
        
    // Example: "a|b|c" gives ["a","b","c"], "a||b" gives ["a","","b"] and "a|" gives ["a",""]. An
    // empty string gives [""], so getCount is at least 1 after any init. A null paramString throws
    // a NullPointerException here.
    indexOf = paramString.indexOf (trennzeichen, 0);
    if (indexOf == -1 ) {
      // Kein Trennzeichen enthalten .. nur ein Parameter
      liste.add (paramString);
    }
    else {
      do {
        parameter = paramString.substring (0, indexOf);
        liste.add (parameter);
        parameter = "";

        // Parameterstring ohne verarbeiteten Parameter und Trennzeichen
        paramString = paramString.substring (indexOf + laengeTrennzeichen);
        
        indexOf = paramString.indexOf (trennzeichen, 0);
      } while (indexOf != -1);
      
      // Und den verbleibenden String zum Parameter machen
      liste.add (paramString);
    }

    // paramString now holds only the last piece, not the original input.
    if (logger.isDebugEnabled ())
    	logger.debug ("init("+paramString+") :: Verlassen");
  }

  // Parameterliste l&ouml;schen
  protected void clear () {
    if (logger.isDebugEnabled ())
    	logger.debug ("clear() :: Eintritt.");

    liste.clear ();

    if (logger.isDebugEnabled ())
    	logger.debug ("clear() :: Verlassen.");
  }

  // Anzeige der Anzahl Parameter
  public int getCount () {
    if (logger.isDebugEnabled ())
    	logger.debug ("getCount() :: Eintritt / Verlassen mit Ergebnis: "+liste.size());

    return liste.size();
  }

  // GetParam .. eigentliche Verarbeitung
  public String getParam (int index) throws WrongParamIndexException {
    if (logger.isDebugEnabled ())
    	logger.debug ("getParam("+index+") :: Eintritt.");

    // Accepts only 0 to getCount()-1. Before the first init the count is 0, so every index is
    // rejected.
    if (index > getCount () - 1) {
      logger.error ("Index gr&ouml;&szlig;er als Anzahl Parameter: "+index+" "+getCount ());
      throw new WrongParamIndexException ("Index gr&ouml;&szlig;er als Anzahl Parameter: "+index+" "+getCount ());
    }
    
    if (index < 0) {
      logger.error ("Ung&uuml;ltiger Index "+index);
      throw new WrongParamIndexException ("Ung&uuml;ltiger Index "+index);
    }

    if (logger.isDebugEnabled ())
    	logger.debug ("getParam("+index+") :: Verlassen mit Ergebnis: "+liste.get(index));

    
    return (String)liste.get (index);
  }

  // Wert als Boolean zur&uuml;ckliefern
  public boolean getBool (int index) throws WrongTypeException, WrongParamIndexException {
    if (logger.isDebugEnabled ())
    	logger.debug ("getBool("+index+") :: Eintritt.");
	  
    String result = getParam (index);

    // Only "0"/"1" and "false"/"true" in any case are accepted. Anything else, such as " 1" or
    // "yes", throws WrongTypeException.
    if (result.equals ("0") || result.equalsIgnoreCase("false")) {
      if (logger.isDebugEnabled ())
      	logger.debug ("getBool("+index+") :: Verlassen mit Ergebnis >false<");
      
      return false;
    }
    
    if (result.equals ("1") || result.equalsIgnoreCase("true")) {
      if (logger.isDebugEnabled ())
      	logger.debug ("getBool("+index+") :: Verlassen mit Ergebnis >true<");

      return true;
    }

    logger.error ("Paramerter falsch f&uuml;r Umwandlung in Bool: "+result);
    throw new WrongTypeException ("Paramerter falsch f&uuml;r Umwandlung in Bool: "+result);
  }

  // Wert als Integer zur&uuml;ckliefern
  public int getInt (int index) throws WrongTypeException, WrongParamIndexException {
    // Text that is not a number causes an unchecked NumberFormatException from the Integer
    // constructor, not WrongTypeException. The same applies to getLong, getDouble and getFloat.
    String result = getParam (index);
    return (new Integer(result).intValue ());
  }

  // Wert als Long zur&uuml;ckliefern
  public long getLong (int index) throws WrongTypeException, WrongParamIndexException {
    String result = getParam (index);
    return (new Long (result).longValue ());
  }

  // Wert als Double zur&uuml;ckliefern
  public double getDouble (int index) throws WrongTypeException, WrongParamIndexException {
    String result = getParam (index);
    return (new Double (result).doubleValue ());
  }

  // Wert als Float zur&uuml;ckliefern
  public float getFloat (int index) throws WrongTypeException, WrongParamIndexException {
    String result = getParam (index);
    return (new Float (result).floatValue ());
  }
}

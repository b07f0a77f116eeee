package de.priravik.lernen.carddb;

import de.priravik.framework.common.Item;
import de.priravik.framework.table.TableItem;
import de.priravik.tools.ParamString;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Eine Karteikarte, die sich auf eine Lernkartei bezieht.
 *
 */
public class JLearnCard extends TableItem {

	// Loggen mit log4j
	private static Logger logger
		= Logger.getLogger(
			de.priravik.lernen.carddb.JLearnCard.class );

	//==========================================================================
	//======= Instanzvariablen für Eigenschaften ===============================
	//==========================================================================

	// Frage auf der Karte
	private String question;

	// Bild zur Frage
	private ImageIcon pictureToQuestion;

	// Antwort auf der Karte
	private String answer;

	// Bild zur Antwort
	private ImageIcon pictureToAnswer;

	// Nummer des Kastens, in dem sich die Karte gerade befindet.
	private int boxnumber = 1;

	// Zeit zur Antwort.
	private long timeToAnswer = 0L;	
	

	//==========================================================================
	//======= Konstruktoren ====================================================
	//==========================================================================

	/**
	 * Konstruktor, der die Karte aus einem String erzeugt. Die einzelnen
	 * Attribute werden durch einen senkrechten Strich getrennt. Erlaubt sind
	 * folgende Attribute:
	 * 
	 * <ul>
	 * 	<li>question</li>
	 *  <li>pictureToQuestion</li>
	 *  <li>answer</li>
	 *  <li>pictureToAnswer</li>
	 *  <li>boxnumber</li>
	 * 	<li>timeToAnswer</li>
	 * </ul>
	 * 
	 * @param cardEntry Eigenschaft der Karte.
	 * @see de.priravik.tools.ParamString
	 */
	public JLearnCard( String cardEntry )  throws Exception{
		// Delegates to the default constructor so that parsed cards get the same hidden-column
		// registrations as cards built empty.
		this();

		// The isDebugEnabled check avoids building the message string when debug logging is off;
		// every method here follows the same pattern.
		if (logger.isDebugEnabled())
			logger.debug("<Konstruktor(" + cardEntry + ")>  Eintritt");

		ParamString ps = new ParamString();

		ps.init( cardEntry );

			// Trennstrich und & sind beim Schreiben maskiert worden (siehe getCardEntry).
			question = ps.getParam( 0 ).replace( "&#124;", "|" ).replace( "&amp;", "&" );
			
			// Fields 1 and 3 are used as file paths, since ImageIcon loads the picture from the
			// given file.
			pictureToQuestion = new ImageIcon( ps.getParam( 1 ) );
			
			// Pfad zusaetzlich als Beschreibung speichern.
			pictureToQuestion.setDescription( ps.getParam( 1 ) );
			
			answer = ps.getParam( 2 ).replace( "&#124;", "|" ).replace( "&amp;", "&" );

			pictureToAnswer = new ImageIcon( ps.getParam( 3 ) );
			
			// Pfad zusaetzlich als Beschreibung speichern.
			pictureToAnswer.setDescription( ps.getParam( 3 ) );
			
			try {
				// Example: the entry "q|a.png|ans|b.png|7|x" yields box 5 and time 0, and a "0" in
				// field 4 yields box 1.
				boxnumber = ps.getInt( 4 );

				// Boxnummer auf den Bereich 1 bis 5 begrenzen.
				if (boxnumber < 1)
					boxnumber = 1;
				else if ( boxnumber > 5 )
					boxnumber = 5;
			}
			// Falscher Wert für die Boxnummer, wird ignoriert
			catch (NumberFormatException nfe){
				// A non-numeric box field puts the card into the first box instead of failing the
				// whole card.
				boxnumber = 1;
			}

			try {
				timeToAnswer = ps.getLong( 5 );
			}
			// Wenn ein ungültiger Wert übergeben wurde.
			catch (NumberFormatException nfe){
				// Same fallback for the answer time: an unparsable value becomes 0.
				timeToAnswer = 0L;
			}

        if (logger.isDebugEnabled())
            logger.debug("<Konstruktor(" + cardEntry + ")>  Verlassen");
    }

    /**
     * Standardkonstruktor.
     * 
     * @see de.priravik.framework.common.Item
     */
    public JLearnCard() {
        if (logger.isDebugEnabled())
            logger.debug("<Konstruktor()>  Eintritt");
		
		// Attribute, die in der Tabelle nicht angezeigt werden.
		this.registerAttribute( "pictureToAnswer", Item.INVISIBLE );
		this.registerAttribute( "pictureToQuestion", Item.INVISIBLE );
		this.registerAttribute( "boxnumber", Item.INVISIBLE );
		this.registerAttribute( "timeToAnswer", Item.INVISIBLE );
		this.registerAttribute( "cardentry", Item.INVISIBLE );
		this.registerAttribute( "name", Item.INVISIBLE );
		this.registerAttribute( "itemid", Item.INVISIBLE );
		
        if (logger.isDebugEnabled())
            logger.debug("<Konstruktor()>  Verlassen");
    }


	//==========================================================================
	//======= Getter & Setter der Karte=========================================
	//==========================================================================
	/**
	 * Gibt die Frage auf der Karte zur&uuml;ck.
	 * 
	 * @return Frage auf Karte
	 */
	public java.lang.String getQuestion() {
		if (logger.isDebugEnabled())
			logger.debug("<getQuestion()>  Eintritt");
		
		if (logger.isDebugEnabled())
			logger.debug("<getQuestion()>  Verlassen mit " + "Ergebnis: " + question);
		
		return question;
	}

	/**
	 * Setzt die Frage f&uuml;r die Karte.
	 * 
	 * @param question Frage auf Karte
	 */
	public void setQuestion(java.lang.String question) {
		if (logger.isDebugEnabled())
			logger.debug("<setQuestion(" + question + ")>  Eintritt");

		this.question = question;

		if (logger.isDebugEnabled())
			logger.debug("<setQuestion(" + question + ")>  Verlassen");

	}

	/**
	 * Gibt die Antwort auf der Karte zur&uuml;ck.
	 * 
	 * @return Antwort auf Karte
	 */
	public java.lang.String getAnswer() {
		if (logger.isDebugEnabled())
			logger.debug("<getAnswer()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getAnswer()>  Verlassen mit " + "Ergebnis: " + answer);

		return answer;
	}

	/**
	 * Setzt die Antwort auf der Karte.
	 * 
	 * @param answer Antwort auf Karte
	 */
	public void setAnswer(java.lang.String answer) {
		if (logger.isDebugEnabled())
			logger.debug("<setAnswer(" + answer + ")>  Eintritt");

		this.answer = answer;

		if (logger.isDebugEnabled())
			logger.debug("<setAnswer(" + answer + ")>  Verlassen");

	}

	/**
	 * Gibt das aktuelle Fach der Karte zur&uuml;ck.
	 * 
	 * @return Nummer des aktuellen Faches 
	 */
	public int getBoxnumber() {
		if (logger.isDebugEnabled())
			logger.debug("<getBoxnumber()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getBoxnumber()>  Verlassen mit " + "Ergebnis: " + boxnumber);

		return boxnumber;
	}

	/**
	 * Setzt das aktuelle Fach der Karte.
	 * 
	 * @param boxnumber Nummer des aktuellen Faches
	 */
	public void setBoxnumber(int boxnumber) {
		if (logger.isDebugEnabled())
			logger.debug("<setBoxnumber(" + boxnumber + ")>  Eintritt");

		// No range check here, unlike the String constructor.
		this.boxnumber = boxnumber;

		if (logger.isDebugEnabled())
			logger.debug("<setBoxnumber(" + boxnumber + ")>  Verlassen");

	}

	/**
	 * Gibt das Bild zur Frage zur&uuml;ck.
	 * 
	 * @return Bild zur Frage
	 */
	public ImageIcon getPictureToQuestion() {
		if (logger.isDebugEnabled())
			logger.debug("<getPictureToQuestion()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getPictureToQuestion()>  Verlassen mit " + "Ergebnis: " + pictureToQuestion);

		return pictureToQuestion;
	}

	/**
	 * Setzt das Bild zu einer Frage.
	 * 
	 * @param picturceToQuestion Bild zur Frage
	 */
	public void setPictureToQuestion(ImageIcon picturceToQuestion) {
		if (logger.isDebugEnabled())
			logger.debug("<setPictureToQuestion(" + picturceToQuestion + ")>  Eintritt");

		pictureToQuestion = picturceToQuestion;

		if (logger.isDebugEnabled())
			logger.debug("<setPictureToQuestion(" + picturceToQuestion + ")>  Verlassen");

	}

	/**
	 * Gibt das Bild zur Antwort zur&uuml;ck.
	 * 
	 * @return Bild zur Antwort
	 */
	public ImageIcon getPictureToAnswer() {
		if (logger.isDebugEnabled())
			logger.debug("<getPictureToAnswer()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getPictureToAnswer()>  Verlassen mit " + "Ergebnis: " + pictureToAnswer);

		return pictureToAnswer;
	}

	/**
	 * Setzt das Bild zur Antwort.
	 * 
	 * @param pictureToAnswer neues Bild zur Antwort
	 */
	public void setPictureToAnswer(ImageIcon pictureToAnswer) {
		if (logger.isDebugEnabled())
			logger.debug("<setPictureToAnswer(" + pictureToAnswer + ")>  Eintritt");

		this.pictureToAnswer = pictureToAnswer;

		if (logger.isDebugEnabled())
			logger.debug("<setPictureToAnswer(" + pictureToAnswer + ")>  Verlassen");

	}

	/**
	 * Gibt die Zeit zur Antwort zur&uuml;ck.
	 * 
	 * @return Zeit zur Antwort
	 */
	public long getTimeToAnswer() {
		if (logger.isDebugEnabled())
			logger.debug("<getTimeToAnswer()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getTimeToAnswer()>  Verlassen mit " + "Ergebnis: " + timeToAnswer);

		return timeToAnswer;
	}

	/**
	 * Setzt die Zeit zur Antwort.
	 * 
	 * @param timeToAnswer Zeit zur Antwort
	 */
	public void setTimeToAnswer(long timeToAnswer) {
		if (logger.isDebugEnabled())
			logger.debug("<setTimeToAnswer(" + timeToAnswer + ")>  Eintritt");

		this.timeToAnswer = timeToAnswer;

		if (logger.isDebugEnabled())
			logger.debug("<setTimeToAnswer(" + timeToAnswer + ")>  Verlassen");

	}

	/**
	 * Gibt den Eintrag der Karte zur&uuml;ck, die Attribute durch einen
	 * senkrechten Strich getrennt.
	 * 
	 * @return String der Karte
	 */
	public java.lang.String getCardEntry() {
		if (logger.isDebugEnabled())
			logger.debug("<getCardEntry()>  Eintritt");

		// 1000 is only an initial capacity; the buffer grows for longer entries.
		StringBuffer sb = new StringBuffer( 1000 );

		// The field order here must match the indexes 0 to 5 read by the String constructor, so
		// that a card written out and parsed again keeps its values. Text is trimmed and null
		// becomes an empty field. A '|' inside the question or answer is written as "&#124;" and
		// '&' as "&amp;", so no later field shifts when the entry is read back.
		sb.append( (question       == null) ? "" : question.trim().replace( "&", "&amp;" ).replace( "|", "&#124;" ) );
		sb.append( "|" );
		// Only the description is written out, so a picture set through a setter survives the
		// round trip only if its description holds the path.
		sb.append( (pictureToQuestion == null) ? "" : pictureToQuestion.getDescription().trim()	    );
		sb.append( "|" );
		sb.append( (answer         == null) ? "" : answer.trim().replace( "&", "&amp;" ).replace( "|", "&#124;" ) );
		sb.append( "|" );
		sb.append( (pictureToAnswer == null) ? "" : pictureToAnswer.getDescription().trim()	    );
		sb.append( "|" );
		// boxnumber is written unclamped; a value outside 1 to 5 set through setBoxnumber is
		// clamped again only when the entry is parsed.
		sb.append( boxnumber		 												    );
		sb.append( "|" );
		sb.append( timeToAnswer														    );

		if (logger.isDebugEnabled())
			logger.debug("<getCardEntry()>  Verlassen mit " + "Ergebnis: " + sb.toString());

		return sb.toString();
	}
	

	//==========================================================================
	//======= Methoden für das Item=============================================
	//==========================================================================
	
	/**
	 * Erlaubt eine Zuordnung von technischen Bezeichnungen zu Spaltennamen.
	 * So wird der Bezeichner <code>Question</code> auf <code>Frage</code>
	 * gemappt.
	 * 
	 * @param technicalName Eintrag, der gemappt werden soll
	 * @return Spaltenname, falls vorhanden, sonst der uebergebene Bezeichner.
	 */	
	protected java.lang.String mapColumnNames(java.lang.String technicalName) {
		if (logger.isDebugEnabled())
			logger.debug("<mapColumnNames(" + technicalName + ")>  Eintritt");

		java.lang.String result = technicalName;
		
		// Mapping fuer gewuenschte Stringbezeichner
		if (technicalName.equals( "Question" ))
			result = "Frage";
			
		if (technicalName.equals( "Answer" ))
			result = "Antwort";
			
		if (logger.isDebugEnabled())
			logger.debug(	"<mapColumnNames(" + technicalName + ")>  " +
							"Verlassen mit Ergebnis: " + result);

		return result;
	}
}

package de.priravik.lernen.carddb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * Ein Fach der Lernkartei, das seine Karten verwaltet und sie ueber einen
 * Iterator nacheinander liefert. Soll in ein anderes Fach gewechselt werden,
 * so wird der zustaendige Listener informiert.
 * 
 */
public class JLearnCardBox{
	
	// Logger fuer Debuggingzwecke
	private static Logger logger
		= Logger.getLogger(
			de.priravik.lernen.carddb.JLearnCardBox.class );
	
	//==========================================================================
	//======= Member für den Iterator ==========================================
	//==========================================================================
	
	/**
	 * Liste, die das Karteikartenfach beinhaltet
	 */ 
	private List box;
	
	
	/**
	 * Iterator f&uuml;r den aktuellen Kasten.
	 * 
	 * @see java.util.Iterator
	 */ 
	private ListIterator boxIterator;
	
	
	/**
	 * Z&auml;hlt mit, wie viele Karten aus der aktuellen Box geliefert wurden.
	 */ 
	private int counter;
	

	/**
	 * Z&auml;hlt mit, wie oft dieselbe Karteikartenkiste schon wiederholt
	 * bearbeitet wurde.
	 */
	private int repeatCounter;
	
	//==========================================================================
	//======= weitere Member ===================================================
	//==========================================================================
	
	/**
	 * Zuständiges Objekt, das über Veränderungen der Kisten benachrichtigt wird.
	 */
	private IJLearnCardBoxListener listener;

	
	/**
	 * Nummer (Index) dieses Fachs.
	 */
	private int index;
	
	
	/**
	 * Anzahl von Karten in diesem Fach.
	 */
	private int size;
	
	/**
	 * Schwellwert dieses Fachs.
	 */
	private int treshholdValue;
	
	
	//==========================================================================
	//======= Konstruktoren ====================================================
	//==========================================================================

	/**
	 * Diesem Konstruktor &uuml;bergibt man das zust&auml;ndige Objekt, das informiert
	 * wird, sobald in eine andere Kiste gewechselt werden mu&szlig;.  
	 * 
	 * @param listener Zust&auml;ndiges Objekt, das die Kisten verwaltet. 
	 * @param index Index dieses Fachs.
	 * @param treshholdValue Schwellwert dieses Fachs.
	 */
	public JLearnCardBox( IJLearnCardBoxListener listener, int index, int treshholdValue ) {
		if (logger.isDebugEnabled())
			logger.debug(	"<Konstruktor(" + listener + ", " + index + ", " + treshholdValue + ")>" +
							"  Eintritt");

		this.listener = listener;
		this.index = index;
		this.treshholdValue = treshholdValue;
		// 50 is only an initial capacity.
		box = new ArrayList( 50 );
		// nextCard recreates the iterator whenever it is null, so this only prepares the first
		// call.
		boxIterator = box.listIterator();
		
		if (logger.isDebugEnabled())
			logger.debug(	"<Konstruktor(" + listener + ", " + index + ", " + treshholdValue + ")>" +
							"  Verlassen");
	}


	//==========================================================================
	//======= Methoden für den Iterator ========================================
	//==========================================================================	
	
	/**
	 * Liefert die n&auml;chste Karte des Fachs.
	 * 
	 * @return n&auml;chste Karte oder <code>null</code>, falls keine vorhanden ist
	 */
	public JLearnCard nextCard(){
		if (logger.isDebugEnabled())
			logger.debug("<nextCard>  Eintritt");
			
		/**
		 * Ergebnis
		 */		
		JLearnCard result = null;
		
		// Neue Iteration starten, falls noetig.
		if (boxIterator == null)
			boxIterator = box.listIterator();

		// Pr&uuml;ft, ob ein weiterspulen notwendig ist.
		
		switch (index){
			
			// Die Basiskarteikarte wird immer wieder von vorne durchlaufen,
			// bis sie mehr als viermal wiederholt wurde oder leer ist.
			case 0: {
				// Box 0 is cycled from the front: once the last card was delivered, iteration
				// restarts.
				if ( boxIterator.nextIndex() >= size )
					boxIterator = box.listIterator();
				// When the cursor stands at the last card (with 3 cards: index 2), one pass is
				// counted and that card is still delivered. With no cards, nextIndex 0 >= -1 holds
				// at once, so an empty box 0 switches on the first call.
				if ( boxIterator.nextIndex() >= (size - 1) ){
					repeatCounter++;
					// On the fifth pass (repeatCounter 5) or when empty, the owner is told to
					// switch to box 1. reset() then leaves boxIterator null, so this call returns
					// null rather than a card.
					if (repeatCounter > 4 || size == 0){
						notifyListener( 1 );

						// Reset der Kiste
						reset();
					}
				}
			} break;
		
			// Bei den Kartei-Kasten wird immer dann weitergespult, wenn
			// mindestens die Haelfte der Karten abgearbeitet wurde.		
			case 1: case 2: case 3: case 4: case 5:{
				// counter > 0 guards the integer division; counter is the number of cards
				// delivered since the last reset. With 10 cards, counter 4 gives 10 / 4 = 2 and
				// switches, while counter 3 gives 3 and does not.
				if (counter > 0 && size / counter <= 2){
					// Boxes 1 to 5 always hand back to box 0, and after reset() this call also
					// returns null.
					notifyListener( 0 );

					// Reset der Kiste
					reset();
				}
			} break;
			

		}

		
		// Karte weitersetzen, falls noch eine vorhanden ist.
		if (boxIterator != null && boxIterator.hasNext()) {
			
			// Nächstes Objekt aus der Liste holen
			result = (JLearnCard) boxIterator.next();

			// Counter erhöhen
			counter++;
			
		}

		if (logger.isDebugEnabled())
			logger.debug(	"<nextCard>  Verlassen mit Ergebnis: " + result);
		return result;
	}
	
	
	/**
	 * F&uuml;gt eine neue Karte hinzu.
	 * 
	 * @param card Karte, die hinzugef&uuml;gt wird.
	 */
	public void addCard( JLearnCard card ){
		if (logger.isDebugEnabled())
			logger.debug("<addCard(" + card + ")>  Eintritt");
		
		// Changing the list directly makes a running iterator throw
		// ConcurrentModificationException, hence the reset that follows; counter and repeatCounter
		// restart as well.
		box.add( card );

		// Reset und Neuberechnung der Anzahl
		reset();
		calc();
		
		if (logger.isDebugEnabled())
			logger.debug("<addCard(" + card + ")>  Verlassen");
	}

	/**
	 * Entfernt eine Karte aus der Liste.
	 * 
	 * @param card Karte, die entfernt wird.
	 */
	public void removeCard( JLearnCard card ){
		if (logger.isDebugEnabled())
			logger.debug("<removeCard(" + card + ")>  Eintritt");
		
		box.remove( card );

		// Reset und Neuberechnung der Anzahl
		reset();
		calc();
		
		if (logger.isDebugEnabled())
			logger.debug("<removeCard(" + card + ")>  Verlassen");
	}
	
	
	/**
	 * Entfernt die zuletzt angezeigte Karte aus der Liste.
	 */
	public void removeLastCard(){
		if (logger.isDebugEnabled())
			logger.debug("<removeLastCard()>  Eintritt");
		
		// Precondition: nextCard must have returned a card from the current iterator since the
		// last reset or moveCardBack. Otherwise boxIterator is null, or remove() throws
		// IllegalStateException.
		boxIterator.remove();

		// Neuberechnung der Anzahl
		calc();
		
		if (logger.isDebugEnabled())
			logger.debug("<removeLastCard()>  Verlassen");
	}
	
	
	/**
	 * Bewegt eine Karte ans Ende der Kiste.
	 * @param card Zu verschiebendes Objekt.
	 */
	public void moveCardBack( JLearnCard card ){
		// remove drops the first element equal to card, and the card is appended even if it was
		// not in the box. The iterator is cleared because the list changed, but counter and
		// repeatCounter are kept, unlike in reset().
		if (logger.isDebugEnabled())
			logger.debug("<moveCardBack(" + card + ")>  Eintritt");
			
		// Zunaechst entfernen ....
		box.remove( card );
		
		// ... und dann hinten anhaengen ...
		box.add( card );
		
		// ... und wieder von vorne beginnen
		boxIterator = null;
		
		// Die jetzige Anzahl wird neu bestimmt.
		calc();

		if (logger.isDebugEnabled())
			logger.debug("<moveCardBack(" + card + ")>  Verlassen");
	}
	
	//==========================================================================
	//======= Hilfsmethoden ====================================================
	//==========================================================================
	
	/**
	 * Informiert den Listener, dass in ein anderes Fach gewechselt werden soll.
	 * 
	 * @param newBox Fach, in das gewechselt werden soll
	 */
	private void notifyListener( int newBox ){
		if (logger.isDebugEnabled())
			logger.debug("<notifyListener(" +  newBox + ")>  Eintritt");
			
		// listener must be non-null; it receives this box's index as fromBox.
		listener.switchCardBox( index, newBox );

		if (logger.isDebugEnabled())
			logger.debug("<notifyListener(" +  newBox + ")>  Verlassen");
	}


	/**
	 * Setzt den Iterator, das Repeat und den Counter zur&uuml;ck
	 */
	public void reset(){
		if (logger.isDebugEnabled())
			logger.debug("<reset()>  Eintritt");

		boxIterator = null;
		counter = 0;
		repeatCounter = 0;
		
		if (logger.isDebugEnabled())
			logger.debug("<reset()>  Verlassen");
	}


	/**
	 * Bestimmt die Anzahl von Karten im Fach.
	 */ 
	public void calc(){
		if (logger.isDebugEnabled())
			logger.debug("<calc()>  Eintritt");

		// size is a cached count read by nextCard; addCard, removeCard, removeLastCard,
		// moveCardBack and clearEntrys call this after changing the list.
		size = box.size();

		if (logger.isDebugEnabled())
			logger.debug("<calc()>  Verlassen. Size ist " + size );
	}
	

	/**
	 * L&ouml;scht alle Karten.
	 */
	public void clearEntrys(){
		if (logger.isDebugEnabled())
			logger.debug("<clearEntrys()>  Eintritt");
			
		// Reset nicht vergessen.
		reset();
		box.clear();

		// Neuberechnung der Anzahl
		calc();

		if (logger.isDebugEnabled())
			logger.debug("<clearEntrys()>  Verlassen");
	}


	//==========================================================================
	//======= Getter ===========================================================
	//==========================================================================
	
	/**
	 * Gibt einen Iterator &uuml;ber die Karten des Kastens zur&uuml;ck.
	 *  
	 * @return Iterator &uuml;ber die Karten
	 */
	public Iterator getIterator(){
		if (logger.isDebugEnabled())
			logger.debug("<getIterator()>  Eintritt");

			// The iterator walks the live list; changing the box through addCard or removeCard
			// while it is in use makes its next step throw ConcurrentModificationException.
			Iterator result = box.iterator();
			
		if (logger.isDebugEnabled())
			logger.debug("<getIterator()>  Verlassen mit Ergebnis: " + result);
		
		return result;		
	}
	

	/**
	 * Gibt die Anzahl von Karten im Kasten zur&uuml;ck.
	 * 
	 * @return Anzahl der Karten
	 */
	public int getCardCount(){
		if (logger.isDebugEnabled())
			logger.debug("<getCardCount()>  Eintritt");

		// Reads the list directly instead of the cached size.
		int result =  box.size();
			
		if (logger.isDebugEnabled())
			logger.debug("<getCardCount()>  Verlassen mit Ergebnis: " + result);
		
		return result;		
	}
	
	
	/**
	 * Gibt den Treshhold zur&uuml;ck
	 * 
	 * @return Schwellwert dieses Fachs
	 */
	public int getTreshholdValue(){
		if (logger.isDebugEnabled())
			logger.debug("<getTreshholdValue()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getTreshholdValue()>  Verlassen mit Ergebnis: " + treshholdValue );
		
		return treshholdValue;		
	}
	
	/**
	 * Gibt den Index dieses Kastens zur&uuml;ck.
	 *  
	 * @return Index des Kastens
	 */
	public int getBoxIndex(){
		if (logger.isDebugEnabled())
			logger.debug("<getBoxIndex()>  Eintritt");

			int result =  index;
			
		if (logger.isDebugEnabled())
			logger.debug("<getBoxIndex()>  Verlassen mit Ergebnis: " + result);
		
		return result;		
	}	
}

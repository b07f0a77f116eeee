package de.priravik.lernen.carddb;

/**
 * Interface zum Abhorchen von Veranderungen auf Karten oder Boxen.
 * 
 */
public interface IJLearnCardDBListener {
	/**
	 * Wird ausgefuehrt, wenn eine Box geandert wurde.
	 * 
	 * @param fromBox
	 * @param toBox
	 */
	public void boxChanged( int fromBox, int toBox );

	/**
	 * Wird ausgefuehrt, wenn eine Karte in eine andere Box bewegt wurde.
	 * 
	 * @param card
	 * @param fromBox
	 * @param toBox
	 */
	public void moveCardToBox( JLearnCard card, int fromBox, int toBox );
	
	
	/**
	 * Wird ausgefuehrt, wenn eine Karte hinzugefuegt wurde.
	 * 
	 * @param card
	 * @param box
	 */
	public void addCard( JLearnCard card, int box );
	
	
	/**
	 * Wenn eine Karte geloescht wurde, so wird diese Methode ausgefuehrt.
	 * 
	 * @param card
	 * @param box
	 */
	public void removeCard( JLearnCard card, int box );
}

package de.priravik.lernen.carddb;

/**
 * Listener, der von einer <code>JLearnCardBox</code> informiert wird, wenn
 * in ein anderes Fach gewechselt werden soll.
 * 
 * @see JLearnCardBox
 * 
 */
public interface IJLearnCardBoxListener {
	
	/**
	 * Diese Methode wird aufgerufen, wenn ein neues Fach aktiviert werden soll.
	 * 
	 * @param fromBox Das Fach, das verlassen wird.
	 * @param toBox Das Fach, das aufgerufen werden soll.
	 */
	public void switchCardBox( int fromBox, int toBox );
}

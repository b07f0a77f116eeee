package de.priravik.lernen;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.AbstractAction;
import de.priravik.framework.common.exception.CreateActionException;
import de.priravik.framework.controls.FPopupMenu;
import de.priravik.lernen.carddb.IJLearnCardDBListener;
import de.priravik.lernen.carddb.JLearnCard;
import de.priravik.lernen.carddb.JLearnCardDB;
import de.priravik.lernen.gui.JLearnMainView;
import de.priravik.lernen.gui.ListPopupMenue;
import de.priravik.lernen.gui.TablePopupMenue;
import de.priravik.tools.thread.ThreadEvent;
import de.priravik.tools.thread.ThreadListener;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Controller shared by the main and edit views. It receives elapsed-time events from the timeout
 * thread and change notifications from the card database.
 */
public class JLearnMainController extends BusinessFrameController implements ThreadListener, IJLearnCardDBListener
{

	/** Klassenlogger */
	private static Logger logger = Logger.getLogger(JLearnMainController.class);

	/** Die Datenbank fuer die Karteikarten */
	private JLearnCardDB cardDB;

	/** Die aktuelle Karteikarte */
	private JLearnCard currentCard;

	/** Das PopupMenue der Karteiboxauswahl */
	private ListPopupMenue listPopupMenue;

	/** Das PopupMenue der Tabellenauswahl */
	private TablePopupMenue tablePopupMenue;

	/**
	 * auspraegung is only passed to the superclass and logged.
	 */
	public JLearnMainController(int auspraegung) throws CreateActionException
	{
		super(auspraegung);

		if (logger.isDebugEnabled())
			logger.debug("<Konstruktor(" + auspraegung + ")>  Eintritt");

		//==========================================================================
		// Initialisierung der Datenbank:
		//==========================================================================
		cardDB = new JLearnCardDB();
		// From here on the database reports box changes, moves, additions and removals to this
		// controller.
		cardDB.setJLearnCardDBListener(this);

		//==========================================================================
		// Initialisierung des Popup-Menues:
		//==========================================================================
		listPopupMenue = new ListPopupMenue(this);
		// Both popup menus are created once and the same instances are returned by the getters
		// below for every caller.
		tablePopupMenue = new TablePopupMenue(this);

		if (logger.isDebugEnabled())
			logger.debug("<Konstruktor(" + auspraegung + ")>  Verlassen");

	}

	/**
	 * Saves the whole database on every exit request. It never returns false: a failed save comes
	 * out as a RuntimeException instead of a vetoed exit.
	 */
	public boolean canExit()
	{

		if (logger.isDebugEnabled())
			logger.debug("<canExit()>  Eintritt");

		try
		{
			cardDB.save();
		}
		catch (IOException ioe)
		{
			logger.error("Fehler beim speichern der Datenbank", ioe);
			throw new RuntimeException("Fehler beim speichern der Datenbank", ioe);
		}

		if (logger.isDebugEnabled())
			logger.debug("<canExit()>  Verlassen mit Ergebnis: " + true);
		return true;

	}

	/**
	 * @return Die Datenbank mit den Karteikarten
	 */
	public JLearnCardDB getCardDB()
	{
		if (logger.isDebugEnabled())
			logger.debug("<getCardDB()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getCardDB()>  Verlassen mit Ergebnis: " + cardDB);
		return cardDB;
	}

	/**
	 * Dieser Methode wird der Fehler uebergeben, wenn in einer Action ein
	 * Fehler aufgetreten ist und verwendet dies zur Ausgabe einer Fehlermeldung!
	 *
	 * @param action Die Action, bei deren Ausfuehrung der Fehler auftrat.
	 * @param exc Die Exception, die den Fehler ausmacht.
	 */
	public void exceptionInAction(AbstractAction action, Exception exc)
	{
		if (logger.isDebugEnabled())
			logger.debug("<exceptionInAction(" + action + ", " + exc + ")>  Eintritt");

		logger.error("In einer Action ist ein Fehler aufgetreten", exc);
		// The dialog is parented to the currently selected view. A null exception message shows up
		// as the text "null".
		JOptionPane.showMessageDialog(this.ausgewaehlteView, "Beim Ausfuehren einer Aktion " +
			"ist ein Fehler aufgetreten:\n\n" + exc.getMessage(), "Fehler aufgetreten",
			JOptionPane.ERROR_MESSAGE);

		if (logger.isDebugEnabled())
			logger.debug("<exceptionInAction(" + action + ", " + exc + ")>  Verlassen");

	}

	/**
	 * Setzt die aktuelle Karteikarte, mit der gearbeitet wird.
	 *
	 * @param currentCard Die aktuelle Karteikarte.
	 */
	public void setCurrentCard(JLearnCard currentCard)
	{
		if (logger.isDebugEnabled())
			logger.debug("<setCurrentCard(" + currentCard + ")>  Eintritt");

		// Null is allowed: threadExecuted then stops recording answer times.
		this.currentCard = currentCard;

		if (logger.isDebugEnabled())
			logger.debug("<setCurrentCard(" + currentCard + ")>  Verlassen");

	}

	/**
	 * @return Die aktuelle Karteikarte, mit der gearbeitet wird.
	 */
	public JLearnCard getCurrentCard()
	{
		if (logger.isDebugEnabled())
			logger.debug("<getCurrentCard()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getCurrentCard()>  Verlassen mit Ergebnis: " + currentCard);
		return currentCard;
	}

	/*
	 *  (non-Javadoc)
	 *
	 * @see de.priravik.tools.thread.ThreadListener#threadExecuted(de.priravik.tools.thread.ThreadEvent)
	 */
	public void threadExecuted(ThreadEvent event)
	{
		if (logger.isDebugEnabled())
			logger.debug("<threadExecuted(" + event + ")>  Eintritt");

		//==========================================================================
		// Setzen der bisher benoetigten Zeit fuer die Beantwortung:
		//==========================================================================
		if (currentCard != null)
		{
			// The event data must be a Long, otherwise this cast throws a ClassCastException.
			currentCard.setTimeToAnswer((Long) event.getData());
		}

		if (logger.isDebugEnabled())
			logger.debug("<threadExecuted(" + event + ")>  Verlassen");

	}

	/**
	 * @return Das PopupMenue der Kartei- bzw. Boxauswahl
	 */
	public FPopupMenu getListPopup()
	{
		if (logger.isDebugEnabled())
			logger.debug("<getListPopup()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getListPopup()>  Verlassen mit Ergebnis: " + listPopupMenue);
		return listPopupMenue;
	}

	/**
	 * @return Das PopupMenue der Tabellenauswahl (Editor)
	 */
	public FPopupMenu getTabelPopup()
	{
		if (logger.isDebugEnabled())
			logger.debug("<getTabelPopup()>  Eintritt");

		if (logger.isDebugEnabled())
			logger.debug("<getTabelPopup()>  Verlassen mit Ergebnis: " + tablePopupMenue);
		return tablePopupMenue;
	}

	/**
	 * Diese Methode teilt mit, dass bei einer Karteikarte die Box nun gewechselt
	 * wurde.
	 *
	 * @param neueBox Die neue Box, in die die Karteikarte gewechselt wurde.
	 */
	public void boxChanged(int altBox, int neueBox)
	{
		if (logger.isDebugEnabled())
			logger.debug("<boxChanged(" + altBox + ", " + neueBox + ")>  Eintritt");

		// Relies on the main view being registered under this exact name. Only the new box is
		// used; altBox is only logged.
		JLearnMainView jmainView = (JLearnMainView) getView("JLearnMainView");
		jmainView.markActualCardBox(neueBox);

		if (logger.isDebugEnabled())
			logger.debug("<boxChanged(" + altBox + ", " + neueBox + ")>  Verlassen");

	}

	/**
	 * Methode wird immer dann aufgerufen, wenn eine Karteikarte von einer Box in
	 * eine andere verschoben wird.
	 * 
	 * @param jlc Die Karteikarte, die verschoben wird.
	 * @param oldBox Die bisherige Box.
	 * @param newBox Die neue Box.
	 */
	public void moveCardToBox(JLearnCard jlc, int oldBox, int newBox)
	{
		
		if (logger.isDebugEnabled())
			logger.debug("<moveCardToBox(" + jlc + ", " + oldBox + ", " + 
			              newBox + ")>  Eintritt");

		//==========================================================================
		// Ausgabe eines kurzen Hinweises ueber das Verschieben der Karteikarte.
		//==========================================================================
		JLearnMainView view = (JLearnMainView) getView("JLearnMainView");
		// Only a notice is shown here. The card itself is only logged and is not touched.
		view.showCardBoxChange(oldBox, newBox);
		
		if (logger.isDebugEnabled())
			logger.debug("<moveCardToBox(" + jlc + ", " + oldBox + ", " + 
			              newBox + ")>  Verlassen");
		
	}
	
	/**
	 * Diese Methode wird immer dann benutzt, wenn eine neue Karteikarte
	 * hinzugefuegt wurde. Ob oder wann die Karteikarte wirklich in einer Datenbank
	 * landet, ist natuerlich Sache des Listeners!
	 *
	 * @param jlc Die neue Karteikarte.
	 */
	public void addCard(JLearnCard jlc, int inBox)
	{

		// Both parameters are only logged; the card list is kept by the database alone.
		if (logger.isDebugEnabled())
			logger.debug("<addCard(" + jlc + ", " + inBox + ")>  Eintritt");

		//==========================================================================
		// Das Hinzufuegen geschieht nicht an dieser Stelle.
		//==========================================================================

		if (logger.isDebugEnabled())
			logger.debug("<addCard(" + jlc + ", " + inBox + ")>  Verlassen");

	}

	/**
	 * Entfernen einer Karte bedeutet, dass entweder die Karte geloescht wird
	 * oder in eine andere Karteibox geschoben wird.
	 *
	 * @param jlc Die Karteikarte, die geloescht werden soll.
	 * @param fromBox Von der Box, in der sie sich befand.
	 */
	public void removeCard(JLearnCard jlc, int fromBox)
	{

		if (logger.isDebugEnabled())
			logger.debug("<removeCard(" + jlc + ", " + fromBox + ")>  Eintritt");

		//==========================================================================
		// Das Entfernen der Karteikarte geschieht WOANDERS!
		//==========================================================================

		if (logger.isDebugEnabled())
			logger.debug("<removeCard(" + jlc + ", " + fromBox + ")>  Verlassen");

	}

	/**
	 * Gibt den Pfad der Installation zurueck.
	 *
	 * @return Der Pfad der Installation.
	 */
	public String getInstallationPath()
	{

		if (logger.isDebugEnabled())
			logger.debug("<getInstallationPath()>  Eintritt");

		// Returned as stored, without the trim used by the startup check, so surrounding blanks
		// stay in the path. Null if the property was never set.
		String path = System.getProperty("install.directory");

		if (logger.isDebugEnabled())
			logger.debug("<getInstallationPath()>  Verlassen mit Ergebnis: " + path);
		return path;
	}

}

/*
 * Starts the flash-card learning application. main loads the log4j settings from log4j.properties
 * and requires a non-blank install.directory system property. Only then does it construct JLearn,
 * whose constructor does the startup work. The constructor creates the main controller and
 * registers the main and edit views, then starts a background timeout task whose results go to the
 * controller. Finally it shows the main frame in open-database mode. Any exception during setup is
 * logged and rethrown unchecked, so startup stops.
 */
package de.priravik.lernen;

import de.priravik.framework.common.BusinessView;
import de.priravik.framework.controls.FLabel;
import de.priravik.lernen.gui.JLearnEditView;
import de.priravik.lernen.gui.JLearnMainView;
import de.priravik.lernen.threads.TimeoutThreadObject;
import de.priravik.tools.thread.ExecuteObject;
import de.priravik.tools.thread.ThreadManager;
import de.priravik.tools.thread.ThreadMessage;

import org.apache.log4j.Logger;

public class JLearn
{
	/** Klassenlogger */
	private Logger logger;

	public JLearn()
	{

		logger = Logger.getLogger(JLearn.class);
		if (logger.isDebugEnabled())
			logger.debug("<Konstruktor()>  Eintritt");

		try
		{
			//======================================================================
			// Konstruktion und Initialisierung der Controller-Objekte:
			//======================================================================
			JLearnMainController mainController = new JLearnMainController(101);

			//======================================================================
			// Konstruktion und Initialisierung der View-Objekte:
			//======================================================================
			BusinessView view;
			// The main view is kept in a local variable because its timeout label and its mode are
			// used below, while the edit view is only registered.
			view = new JLearnMainView();
			mainController.registerView(view);
			mainController.registerView(new JLearnEditView());

			//======================================================================
			// Hintergrund-Thread ...
			//======================================================================
			FLabel labelTimeout = (FLabel) view.getKomponente("labelTimeout");
			ThreadManager tm = ThreadManager.getInstance();
			// The task writes to the main view's timeout label; the controller is registered as
			// its listener, so threadExecuted stores the event data as the current card's
			// time-to-answer.
			ExecuteObject to = new TimeoutThreadObject(labelTimeout);
			to.addThreadListener(mainController);
			tm.executeInThread(to);
			tm.addMessage("TIMEOUT", new ThreadMessage("break"));

			//======================================================================
			// Applizieren des Modi, Start der Applikation
			//======================================================================
			view.setMode(JLearnMainView.OPEN_DB_MODE);
			// The name must match the one the controller uses in getView("JLearnMainView")
			// elsewhere.
			mainController.showFrame("JLearnMainView");
		}
		catch (Exception e)
		{
			logger.error("Fehler beim initialisieren der Anwendung", e);
			// Wrapping in RuntimeException keeps the constructor free of throws clauses for
			// checked failures such as the controller's CreateActionException.
			throw new RuntimeException("Fehler beim initialisieren der Anwendung", e);
		}

		if (logger.isDebugEnabled())
			logger.debug("<Konstruktor()>  Eintritt");

	}

	public static void main(String[] args)
	{

		// Initialisieren des Logger mit Daten aus gleichnamiger Datei!
		org.apache.log4j.PropertyConfigurator.configure("log4j.properties");

		// Start der Anwendung!
		if (System.getProperty("install.directory") != null && System.getProperty("install.directory").trim().length() != 0)
		{
			// All startup happens inside the constructor, so the instance itself is not kept.
			new JLearn();
		}
		else
		{
			System.err.println("Der Pfad der Installation fehlt. Dieser wird aber" +
				"benoetigt, damit korrekt mit der Datenbank gearbeitet werden kann.");
			// A property made only of whitespace counts as missing because of the trim check, and
			// also ends here with status -1.
			System.exit( -1);
		}
	}

}

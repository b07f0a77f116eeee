/*
 * Lets the user pick a .db file, rewrites its path relative to the installation directory and
 * loads it into the card database. After loading, the topics are pushed into both the main view
 * and the "FA-Dialog" edit view, the first topic is made active and the main view is set to
 * NEXT_CARD_MODE, so the next button fetches a card from the new database.
 */
package de.priravik.lernen.actions.main;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnEditView;
import de.priravik.lernen.gui.JLearnMainView;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;

/**
 * processes the file select procedure in the main window
 * so the user can select/open the card database to work with
 */
public class OpenDBAction extends ActionAction
{
    /** Logger */
    private static Logger logger = Logger.getLogger(OpenDBAction.class);

	public void doActionPerformed(ActionEvent ae) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");

		JLearnMainController cont = (JLearnMainController)getController();
		JFileChooser jfc = new JFileChooser("./data");
		jfc.setAcceptAllFileFilterUsed(false);
		jfc.setFileFilter(new javax.swing.filechooser.FileFilter(){
			public String getDescription()
			{
				return "JLearn Datenbanken (*.db)";
			}

			// Directories are accepted so the user can navigate into subfolders; other files pass
			// only with a ".db" ending.
			public boolean accept(java.io.File f)
			{
				boolean result = f.isDirectory();
				if (!result)
					result = f.getPath().endsWith(".db");
				return result;
			}
		
		});
		// On cancel or error nothing below runs and the current database stays loaded.
		int auswahl = jfc.showOpenDialog(cont.getBusinessFrame());
		if (auswahl == JFileChooser.APPROVE_OPTION)
		{	
			String installPath = cont.getInstallationPath();
			String dbPath = jfc.getSelectedFile().getPath();
			// Both paths use forward slashes from here on, so the prefix test below works with
			// either separator, e.g. "C:\app\data\en.db" becomes "C:/app/data/en.db".
			if (installPath.indexOf("\\") >= 0)
				installPath = installPath.replaceAll("\\\\", "/");
			if (dbPath.indexOf("\\") >= 0)
				dbPath = dbPath.replaceAll("\\\\", "/");
			if (logger.isDebugEnabled())
			{
				logger.debug("Der Installationspfad: " + installPath);
				logger.debug("Der Datenbankpfad: " + dbPath);
			}
			// installPath must end with a separator for this test; with "C:/app/" and
			// "C:/app/data/en.db" the stored path becomes "data/en.db", while a file outside data
			// throws and loads nothing.
			if (dbPath.startsWith(installPath + "data"))
				dbPath = dbPath.substring(installPath.length());
			else
				throw new RuntimeException("Die gewaehlte Datenbank befindet sich ausserhalb \n" + 
					"des Installationsverzeichnises. Bitte kopieren \n" + 
					"Sie die Datenbank erst in den Ordner data oder einen \n" +
					"Unterordner und waehlen Sie die Datenbank dann erneut aus.");
			if (logger.isDebugEnabled())
				logger.debug("Der Datenbankpfad nach der Aenderung: " + dbPath);
			cont.getCardDB().readDB(dbPath);
			((JLearnMainView)cont.getView("JLearnMainView")).setTopics(cont.getCardDB().getTopics());
			((JLearnEditView)cont.getView("FA-Dialog")).fillTopics(cont.getCardDB().getTopics());
			// Taking the first topic gives the database an active topic that matches the first
			// entry shown in the views.
			cont.getCardDB().chooseTopic((String)cont.getCardDB().getTopics().getElementAt(0));
			cont.getView("JLearnMainView").setMode(JLearnMainView.NEXT_CARD_MODE);
		}
		if (logger.isDebugEnabled())
            logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}
}

/*
 * Lets the user pick a .gif for the question or answer button of the edit dialog. The chosen file
 * must lie below the installation path followed by "images". Its path relative to the installation
 * directory is stored as the icon description. The icon is then shown on the clicked button and
 * set on the card currently selected in the "tabelle" table of view "FA-Dialog". Which card
 * picture is set depends on which of that view's buttons fired the event.
 */
package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.table.BusinessTable;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.carddb.JLearnCard;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class ChooseImageAction extends ActionAction
{
	/** Klassenlogger */
	private static Logger logger = Logger.getLogger(ChooseImageAction.class);

	public ChooseImageAction()
	{
		super();
	}

	public void doActionPerformed(ActionEvent action) throws Exception
	{

		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + action + ")>  Eintritt");

		JLearnMainController ctrl = (JLearnMainController) getController();
		FButton buttonSource = (FButton) action.getSource();
		// The dialog opens relative to the working directory, not the installation path.
		JFileChooser jfc = new JFileChooser("./images");
		jfc.setAcceptAllFileFilterUsed(false);
		jfc.setFileFilter(new FileFilter()
		{
			public String getDescription()
			{
				return "Imagedateiens (*.gif)";
			}

			// Directories are accepted so the user can navigate; files pass only with a lowercase
			// ".gif" suffix, so "a.GIF" is hidden.
			public boolean accept(File f)
			{
				boolean eintragen = f.isDirectory();
				if (!eintragen)
					eintragen = f.getPath().endsWith(".gif");
				return eintragen;
			}
		});

		int auswahl = jfc.showOpenDialog(ctrl.getBusinessFrame());
		if (auswahl == JFileChooser.APPROVE_OPTION)
		{
			//==========================================================================
			// Korrektur des Bildordner-Pfades, damit auch auf unterschiedlichen Syste-
			// men ein Zugriff moeglich ist!
			//==========================================================================
			String installPath = ctrl.getInstallationPath();
			String imagePath = jfc.getSelectedFile().getPath();
						
			// Both paths get forward slashes so the prefix test works for Windows-style paths; the
			// regex "\\\\" matches one backslash, turning "C:\app\" into "C:/app/".
			if (installPath.indexOf("\\") >= 0)
			{
				installPath = installPath.replaceAll("\\\\", "/");
			}

			if (imagePath.indexOf("\\") >= 0)
			{
				imagePath = imagePath.replaceAll("\\\\", "/");
			}
			
			if (logger.isDebugEnabled())
			{
				logger.debug("Der Installationspfad: " + installPath);
				logger.debug("Der Imagepfad: " + imagePath);
			}

			// The install path is joined directly to "images", e.g. install "C:/app/" and image
			// "C:/app/images/x/a.gif" pass.
			if (!imagePath.startsWith(installPath + "images"))
			{
				throw new RuntimeException("Das gewaehlte Bild befindet sich ausserhalb \n" +
					"des Installationsverzeichnises. Bitte kopieren \n" +
					"Sie das Bild erst in den Ordner images oder einen \n" +
					"Unterordner und waehlen Sie das Bild dann erneut aus.");
			}

			// Cuts the install prefix: "C:/app/images/x/a.gif" becomes "images/x/a.gif".
			imagePath = imagePath.substring(installPath.length());

			if (logger.isDebugEnabled())
				logger.debug("Der Imagepfad nach der Aenderung: " + imagePath);

			// The image is loaded from the full selected path, while the description keeps only
			// the relative form.
			ImageIcon picture = new ImageIcon(jfc.getSelectedFile().getPath());
			picture.setDescription(imagePath);

			buttonSource.setIcon(picture);
			buttonSource.setText("");

			//==========================================================================
			// Setzen des Bildes in die Datenbank:
			//==========================================================================
			JLearnCard jlc = (JLearnCard) ((BusinessTable) ctrl.getView("FA-Dialog")
				.getKomponente("tabelle")).getSelectedItem();

			// If the source matches neither button of "FA-Dialog", the card is left unchanged.
			if (buttonSource.equals(ctrl.getView("FA-Dialog").getKomponente("question")))
			{
				jlc.setPictureToQuestion(picture);
			}
			else if (buttonSource.equals(ctrl.getView("FA-Dialog").getKomponente("answer")))
			{
				jlc.setPictureToAnswer(picture);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("<doActionPerformed(" + action + ")>  Verlassen");

	}

}

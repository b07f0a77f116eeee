package de.priravik.lernen.actions.edit;

import de.priravik.framework.common.BusinessFrameController;
import de.priravik.framework.common.action.awt.ActionAction;
import de.priravik.lernen.JLearnMainController;
import de.priravik.lernen.gui.JLearnMainView;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * Diese Klasse stellt eine Action dar, welche ausgefuehrt wird, wenn die
 * Aenderungen gespeichert werden sollen und der Dialog geschlossen werden soll.
 */
public class SaveAndCloseAction extends ActionAction
{
	// Logger fuer Debugzwecke
	private static Logger logger = Logger.getLogger(SaveAndCloseAction.class);
	
	
	
	/**
     * Diese Action tritt in Aktion, wenn man die Aenderungen speichern will
     * und den Dialog wieder schliessen will.
	 */
	public void doActionPerformed(ActionEvent ae) throws Exception
	{    
        // Logging
        if (logger.isDebugEnabled())
          logger.debug("<doActionPerformed(" + ae + ")>  Eintritt");
          
        // Controller holen
		JLearnMainController cont = (JLearnMainController)getController();

		// Datenbank schreiben
        cont.getCardDB().save();
        
        // Frame anzeigen
        ((BusinessFrameController)getController())
           .showFrame("JLearnMainView");

        // Das Topic wurde im Editor neu eingelesen, also kommt die naechste Karte aus ihm
        ((BusinessFrameController)getController())
           .getView("JLearnMainView").setMode(JLearnMainView.NEXT_CARD_MODE);
        
        // Hauptfenster neu zeichnen
        ((BusinessFrameController)this.getController())
           .getBusinessFrame().repaint();
        
		// Logging
		if (logger.isDebugEnabled())
		  logger.debug("<doActionPerformed(" + ae + ")>  Verlassen");
	}


}

/*
 * Builds the right-click menu for the topic list with two entries, one to create a topic and one
 * to delete a topic. Each menu item is registered with the controller's action manager under an
 * action class name and is then added to the menu. If registering fails, the CreateActionException
 * reaches the caller and no menu is returned.
 */
package de.priravik.lernen.gui;

import de.priravik.framework.common.Controller;
import de.priravik.framework.common.exception.CreateActionException;
import de.priravik.framework.controls.FMenuItem;
import de.priravik.framework.controls.FPopupMenu;

import org.apache.log4j.Logger;

/** Popup-Menue fuer die Topic-Liste */
public class ListPopupMenue extends FPopupMenu {

        //initialisierung log4j-API
        private static Logger logger = Logger.getLogger(ListPopupMenue.class);


        /** c'tor */     
        public ListPopupMenue(Controller controller) throws CreateActionException 
        {
                if (logger.isDebugEnabled())
                {
                logger.debug("<Konstruktor(" + controller + ")>  Eintritt");
                }

                FMenuItem myMenuItem = new FMenuItem("Neues Topic");
                // The item is registered with the action manager before it is added, so its action
                // is bound before the menu can show it.
                controller.getActionManager().addAction("de.priravik.lernen.actions.edit.CreateTopicAction", myMenuItem);
                this.add(myMenuItem);

                myMenuItem = new FMenuItem("Topic loeschen");
                controller.getActionManager().addAction("de.priravik.lernen.actions.edit.DeleteTopicAction", myMenuItem);
                this.add(myMenuItem);

                if (logger.isDebugEnabled())
                {
                logger.debug("<Konstruktor(" + controller + ")>  Verlassen");
                }

         }
}

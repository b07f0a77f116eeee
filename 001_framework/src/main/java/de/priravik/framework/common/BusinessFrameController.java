package de.priravik.framework.common;

import de.priravik.framework.common.action.ActionManager;
import de.priravik.framework.common.exception.CreateActionException;
import de.priravik.framework.controls.FButton;
import de.priravik.framework.controls.FComboBox;
import de.priravik.framework.controls.FList;
import de.priravik.framework.table.BusinessTable;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Controller einer Anwendung mit einem Fenster, in dem jeweils eine seiner Views gezeigt wird.
 * Controller of an application with one frame that shows one of its views at a time.
 */
public abstract class BusinessFrameController implements Controller
{
    /** Erzeugt und registriert die Actions */
    private ActionManager actionManager;

    /** Die registrierten Views unter ihrem Namen */
    private Hashtable views = new Hashtable(10);

    /** Das Anwendungsfenster */
    private JFrame frame;

    /** Die aktuell im Fenster gezeigte View */
    protected BusinessView ausgewaehlteView;

    /**
     * Konstruktor, erzeugt den ActionManager.
     * @param auspraegung die Auspr&auml;gung des Controllers, f&uuml;r Unterklassen
     * @throws CreateActionException falls eine Action nicht erzeugt werden kann
     */
    public BusinessFrameController(int auspraegung) throws CreateActionException
    {
        actionManager = new ActionManager(this);
    }

    /**
     * @return der ActionManager dieses Controllers
     */
    public ActionManager getActionManager()
    {
        return actionManager;
    }

    /**
     * Nimmt die View unter ihrem Namen auf und registriert die Actions aller ihrer Controls,
     * deren Action-Klasse gesetzt ist.
     * @param view die View
     * @throws CreateActionException falls eine Action nicht erzeugt werden kann
     */
    public void registerView(BusinessView view) throws CreateActionException
    {
        views.put(view.getViewName(), view);
        Iterator iter = BusinessView.komponenten(view).iterator();
        while(iter.hasNext())
        {
            Component c = (Component)iter.next();
            String action = null;
            if(c instanceof FButton)
                action = ((FButton)c).getActionClassForAction();
            else if(c instanceof FComboBox)
                action = ((FComboBox)c).getActionClassForAction();
            else if(c instanceof FList)
                action = ((FList)c).getActionClassForMouse();
            else if(c instanceof BusinessTable)
                action = ((BusinessTable)c).getActionClassForMouse();
            if(action != null)
                actionManager.addAction(action, c);
        }
    }

    /**
     * @param viewName der Name der View
     * @return die View, oder null, falls keine unter diesem Namen registriert ist
     */
    public BusinessView getView(String viewName)
    {
        return (BusinessView)views.get(viewName);
    }

    /**
     * Zeigt die View im Anwendungsfenster, mit ihrem Titel und ihrer Gr&ouml;&szlig;e.
     * @param viewName der Name der View
     */
    public void showFrame(String viewName)
    {
        if(frame == null)
        {
            frame = new JFrame();
            // Das Schliessen des Fensters fragt canExit() wie der Beenden-Knopf.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    if(canExit())
                        System.exit(0);
                }
            });
        }
        ausgewaehlteView = getView(viewName);
        frame.setContentPane(ausgewaehlteView);
        frame.setTitle(ausgewaehlteView.getTitel());
        frame.setSize(ausgewaehlteView.getSize());
        frame.validate();
        frame.setVisible(true);
    }

    /**
     * @return das Anwendungsfenster, oder null, bevor eine View gezeigt wurde
     */
    public JFrame getBusinessFrame()
    {
        return frame;
    }

    /**
     * Fragt, ob das Programm beendet werden darf; Unterklassen sichern hier ihre Daten.
     * @return true, falls das Programm beendet werden darf
     */
    public boolean canExit()
    {
        return true;
    }
}

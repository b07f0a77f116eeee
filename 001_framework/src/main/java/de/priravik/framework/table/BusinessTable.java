package de.priravik.framework.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Tabelle mit Spalten&uuml;berschriften f&uuml;r TableItems. Mausereignisse auf den Zeilen und auf der
 * freien Fl&auml;che gehen, in Koordinaten dieser Komponente, an ihre MouseListener.
 * Table with column headers for TableItems; mouse events on the rows and on the empty area go to
 * its own MouseListeners.
 */
public class BusinessTable extends JScrollPane
{
    /** Die eigentliche Tabelle */
    private JTable table = new JTable();

    /** Das Modell der Tabelle */
    private BusinessTableModel model;

    /** Name der Action-Klasse */
    private String actionClassForMouse;

    /**
     * Konstruktor
     */
    public BusinessTable()
    {
        setViewportView(table);
        // Eine begonnene Eingabe wird beim Verlassen der Zelle uebernommen.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        MouseAdapter weiterleiten = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                processMouseEvent(SwingUtilities.convertMouseEvent((Component)e.getSource(), e, BusinessTable.this));
            }

            public void mouseReleased(MouseEvent e)
            {
                processMouseEvent(SwingUtilities.convertMouseEvent((Component)e.getSource(), e, BusinessTable.this));
            }
        };
        table.addMouseListener(weiterleiten);
        getViewport().addMouseListener(weiterleiten);
    }

    /**
     * @param actionClassForMouse voll qualifizierter Name der Action-Klasse
     */
    public void setActionClassForMouse(String actionClassForMouse)
    {
        this.actionClassForMouse = actionClassForMouse;
    }

    /**
     * @return Name der Action-Klasse, oder null
     */
    public String getActionClassForMouse()
    {
        return actionClassForMouse;
    }

    /**
     * @param model das neue Modell der Tabelle
     */
    public void setTableModel(BusinessTableModel model)
    {
        this.model = model;
        table.setModel(model);
    }

    /**
     * @return das Modell der Tabelle, oder null, bevor eines gesetzt wurde
     */
    public BusinessTableModel getTableModel()
    {
        return model;
    }

    /**
     * @param point ein Punkt in Koordinaten dieser Komponente
     * @return die Zeile unter dem Punkt, oder -1
     */
    public int getRowAtPoint(Point point)
    {
        return table.rowAtPoint(SwingUtilities.convertPoint(this, point, table));
    }

    /**
     * Markiert eine Zeile; ein Index au&szlig;erhalb der Tabelle hebt die Markierung auf.
     * @param row die Zeile
     */
    public void setSelectedRow(int row)
    {
        if(row >= 0 && row < table.getRowCount())
            table.setRowSelectionInterval(row, row);
        else
            table.clearSelection();
    }

    /**
     * @return das Item der markierten Zeile, oder null
     */
    public TableItem getSelectedItem()
    {
        int row = table.getSelectedRow();
        if(row < 0 || model == null)
            return null;
        return model.item(row);
    }
}

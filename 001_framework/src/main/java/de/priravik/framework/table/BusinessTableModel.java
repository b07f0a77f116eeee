package de.priravik.framework.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Tabellenmodell, dessen Zeilen TableItems sind. Die Spalten sind die sichtbaren Attribute der
 * Klasse des Suchmusters; Zellen werden &uuml;ber die Getter gelesen und die Setter geschrieben.
 * Table model whose rows are TableItems and whose columns are the visible attributes of the
 * searchInput's class.
 */
public class BusinessTableModel extends AbstractTableModel
{
    /** Das Muster, das die Spalten bestimmt */
    private TableItem searchInput;

    /** Die technischen Namen der Spalten */
    private String[] attributes;

    /** Die Zeilen */
    private Vector rows = new Vector(50);

    /**
     * Konstruktor
     * @param searchInput ein Item der Klasse, deren Attribute die Spalten sind
     */
    public BusinessTableModel(TableItem searchInput)
    {
        this.searchInput = searchInput;
        attributes = searchInput.attributeNames();
    }

    /**
     * F&uuml;gt eine Zeile am Ende an und zeigt sie sofort.
     * @param item das Item der neuen Zeile
     */
    public void addRow(TableItem item)
    {
        rows.addElement(item);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    /**
     * Entfernt die Zeile des Items.
     * @param item das zu entfernende Item
     */
    public void removeItem(TableItem item)
    {
        int row = rows.indexOf(item);
        if(row >= 0)
        {
            rows.removeElementAt(row);
            fireTableRowsDeleted(row, row);
        }
    }

    /**
     * Gibt das Item einer Zeile zur&uuml;ck.
     */
    TableItem item(int row)
    {
        return (TableItem)rows.elementAt(row);
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return attributes.length;
    }

    public String getColumnName(int column)
    {
        return searchInput.columnTitle(attributes[column]);
    }

    public Object getValueAt(int row, int column)
    {
        return item(row).read(attributes[column]);
    }

    public void setValueAt(Object value, int row, int column)
    {
        item(row).write(attributes[column], value);
        fireTableCellUpdated(row, column);
    }
}

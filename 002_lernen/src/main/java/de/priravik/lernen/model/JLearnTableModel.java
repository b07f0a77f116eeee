/*
 * Table model built on BusinessTableModel from a search input item that keeps the inherited
 * behaviour but reports every cell as editable, logging entry and exit of each call at debug
 * level.
 */
package de.priravik.lernen.model;

import de.priravik.framework.table.BusinessTableModel;
import de.priravik.framework.table.TableItem;

import org.apache.log4j.Logger;

public class JLearnTableModel extends BusinessTableModel {
  /**
   * Logger for this class
   */
  private static Logger logger = Logger.getLogger( JLearnTableModel.class );

  public JLearnTableModel(TableItem searchInput) {
    super(searchInput);
    if (logger.isDebugEnabled())
      logger.debug("<Konstruktor(" + searchInput + ")>  Eintritt");
    if (logger.isDebugEnabled())
      logger.debug("<Konstruktor(" + searchInput + ")>  Verlassen");
  }

  /**
   * Returns true for any row and column, including out-of-range indices, since no bounds are
   * checked.
   */
  public boolean isCellEditable(int row,int column) {
    if (logger.isDebugEnabled())
      logger.debug("<isCellEditable(" + row + ", " + column + ")>  Eintritt");
    boolean ret = true;
    if (logger.isDebugEnabled())
      logger.debug("<isCellEditable(" + row + ", " + column + ")>  Verlassen mit Ergebnis: " + ret);
    return ret;
  }
}

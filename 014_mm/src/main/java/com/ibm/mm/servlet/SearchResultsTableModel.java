package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBHitItem;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over search results. There is one row per hit, and the columns are the criterion
 * display names of the template set on it.
 */
public final class SearchResultsTableModel extends AbstractTableModel {

  private static final String COPYRIGHT =
      "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"
      + "\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 "
      + " (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999."
      + "\n\nLicensed Materials - Property of Examplesoft"
      + "\nAll Rights Reserved."
      + "\nUS Government Users Restricted Rights -"
      + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
      + "\nContract with Examplesoft";

  private CMBSearchResults results;
  private CMBSearchTemplate template;

  /**
   * Leaves results null, so the row methods need the other constructor.
   */
  public SearchResultsTableModel() {
  }

  /**
   * SearchResultsTableModel constructor
   * @param results   a collection of search results to display in the table
   */
  public SearchResultsTableModel(CMBSearchResults results) {
	  this.results = results;
  }

  /**
   * Sets the search template so that this table model knows what attributes the results contain.
   * @param template   a search template that was used to produce the results
   */
  public void setSearchTemplate(CMBSearchTemplate template) {
    this.template = template;
    // Column count and names depend on the template, so listeners must rebuild the table
    // structure.
    fireTableStructureChanged();
  }

  /**
   * Lets the table model know that the underlying results collection data has changed
   */
  public void resultsChanged() {
    fireTableDataChanged();
  }

  /**
   * Returns the item with the specified PID string
   * @param pidString the PID string of the desired item
   */
  public CMBItem getItem(String pidString) {
    return results.getItem(pidString);
  }
  
  /**
   * Returns the item of this model at the specified row index
   * @param index index of requested item
   */
  public CMBItem getItemAt(int index) {
    return results.getItem(index);
  }
  
  /**
   * Gets a row index given a CMBItem
   * @param item the item for which you want the row index
   */
  public int getIndexOf(CMBItem item) {
    // Linear scan using equals. Returns -1 when no row holds the item.
    for (int i = 0; i < results.getCount(); i++)
      if (results.getItem(i).equals(item))
        return i;
    return -1;	
  }

	
	
  /**
   * @return the number of rows of search results
   */
  public int getRowCount() {
    return results == null ? 0 : results.getCount();
  }

  /**
   * Method getColumnCount
   * @return the number of columns of search results
   */
  public int getColumnCount() {
    // Without a template there are no columns.
    if (template == null)
      return 0;
    try {
      return template.getCriterionDisplayName().length;
    }
    catch (CMBNoConnectionException exc) {
      return 0;
    }
    catch (CMBException exc) {
      return 0;
    }
    catch (Exception exc) {
      return 0;
    }
  }

  /**
   * @param rowIndex      row number
   * @param columnIndex   column number
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    try {
      // Rows and columns past the end yield "" instead of throwing.
      if (rowIndex >= results.getCount())
        return "";
      CMBHitItem item = results.getHitItem(rowIndex);
      // A hit with fewer attribute values than there are columns is padded with "".
      if (columnIndex >= item.getAttrValue().length)
        return "";
      return item.getAttrValue(columnIndex);
    }
    catch (CMBException exc) {
      // A failing lookup also shows as "".
      return "";
    }
  }

  /**
   * Method getColumnName
   * @param columnIndex   index of column
   * @return the attribute name of a given column
   */
  public String getColumnName(int columnIndex) {
    if (template == null)
      return "";
    try {
      return template.getCriterionDisplayName(columnIndex);
    }
    catch (CMBNoConnectionException exc) {
      return "";
    }
    catch (CMBException exc) {
      return "";
    }
    catch (Exception exc) {
      return "";
    }
  }

  /**
   * Every column holds strings
   */
  public Class getColumnClass(int columnIndex) {
    // Lazy static cache. Concurrent first calls may each load the class, but they store the same
    // String class.
    if (stringClass != null) {
      return stringClass;
    }

    stringClass = loadClass("java.lang.String");

    return stringClass;
  }

  // cached String class for getColumnClass
  static Class stringClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exc) {
      // Rethrown as an Error, so callers need no checked handler.
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }
}

package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBHitItem;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for displaying search results.
 * <p>
 *
 */
public final class SearchResultsTableModel extends AbstractTableModel {
	private CMBSearchResults results;
	private CMBSearchTemplate template;

	/** Cached class object for java.lang.String. */
	static Class stringClass;

	/**
	 * Empty constructor.
	 */
	public SearchResultsTableModel() {
	}
	
	/**
	 * Creates a model over the given search results.
	 * @param result  
	 */
	public SearchResultsTableModel(CMBSearchResults result) {
		this.results = result;
	}

	/**
	 * Set the template variable. 
	 * <p>
	 *
	 * @param template  
	 */
	public void setSearchTemplate(CMBSearchTemplate template) {
		this.template = template;
		// Column count and names come from the template, so changing it changes the table
		// structure, not just the data.
		fireTableStructureChanged();
	}

	/**
	 * The search results have changed.  Allow the JTable to refresh itself.
	 */
	public void resultsChanged() {
		fireTableDataChanged();
	}

	/**
	 * 
	 * @return com.ibm.mm.beans.CMBItem  
	 * @param key java.lang.String
	 */
	public CMBItem getItem(String key) {
		return results.getItem(key);
	}

	/**
	 * Return the n-th CMBItem.
	 * <p>
	 * @return com.ibm.mm.beans.CMBItem  
	 * @param index int
	 */
	public CMBItem getItemAt(int index) {
		return results.getItem(index);
	}

	/**
	 * Return the index where this item is found.
	 * @param item CMBItem to find
	 * @return int index, -1 if not found.
	 */
	public int getIndexOf(CMBItem item) {
		// This is a linear scan using CMBItem.equals, and it returns the first match.
		for (int i = 0; i < results.getCount(); i++) {
			if (results.getItem(i).equals(item)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the number of rows.
	 * @see TableModel
	 * @return Rtn number.
	 */
	public int getRowCount() {
		return results == null ? 0 : results.getCount();
	}
	
	/**
	 * Get column count.  The default is that the number of columns is
	 * based on the number of attributes in the template.
	 * <p>
	 * @return int  
	 */
	
	public int getColumnCount() {
		// Without a template the table has no columns. Any exception from the template also yields
		// 0 columns.
		if (template == null) {
			return 0;
		}
		try {
			return template.getCriterionDisplayName().length;
		}
		catch (CMBNoConnectionException e) {
			return 0;
		}
		catch (CMBException e) {
			return 0;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Get the value of an item by row and column.
	 * @param row 
	 * @param column 
	 */
	public Object getValueAt(int row, int column) {
		// A row past the end returns an empty string instead of throwing.
		if (row >= results.getCount()) {
			return "";
		}
		try {
			CMBHitItem item = results.getHitItem(row);
			// A hit with fewer attribute values than there are columns shows "" in the extra
			// columns. For example, 3 values under 5 columns leaves columns 3 and 4 empty.
			if (column >= item.getAttrValue().length) {
				return "";
			}
			return item.getAttrValue(column);
		}
		catch (CMBException e) {
			return "";
		}
	}

	/**
	 * Get the column's name
	 * @param column 
	 */
	public String getColumnName(int column) {
		if (template == null) {
			return "";
		}
		try {
			// Any failure to read the display name yields an empty column name.
			return template.getCriterionDisplayName(column);
		}
		catch (CMBNoConnectionException e) {
			return "";
		}
		catch (CMBException e) {
			return "";
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Get the column's class type, which is always a java.lang.String.
	 * @param column 
	 */
	public Class getColumnClass(int column) {
		// Looked up once and then reused. A concurrent first lookup stores the same class again.
		if (stringClass != null) {
			return stringClass;
		}
		return stringClass = classForName("java.lang.String");
	}
	
	/**
	 * Get a class object for the specified class name. 
	 * @param className  
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			// The checked exception becomes an Error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}

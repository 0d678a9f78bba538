/*
 * Presents search results as a Swing table. Each row is one result item, and the columns are the
 * search template's criterion display names. Cell text is turned into typed objects through
 * `PUtilities.attributeValueAsObject`. Setting a template fires a structure change, and
 * `resultsChanged` fires a data change; `setSearchResults` fires nothing. Lost connections quietly
 * yield default values. Other errors are shown to the user once per model instance and then also
 * replaced with defaults.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.table.AbstractTableModel;

class PSearchResultsTableModel 
	extends AbstractTableModel
	implements Serializable

{
	private final static String copyright =
		"Licensed Materials - Property of Example Corp\n"
			+ "Example Content Manager V8\n"
			+ "(c ) Copyright Example Corp.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corp\n";

	private CMBSearchResults results = null;
	private CMBSearchTemplate template = null;
	/**
	 * Limits error dialogs to one per model; being transient, it is false again after
	 * deserialization.
	 */
	private transient boolean errorShown = false;
	private Component parentComponent;

	public PSearchResultsTableModel()
	{
	}

	public PSearchResultsTableModel(CMBSearchResults resultsIn)
	{
		results = resultsIn;
	}

	public void setSearchResults(CMBSearchResults resultsIn)
	{
		// No event is fired here, so callers must follow with `resultsChanged` for a shown table
		// to refresh.
		results = resultsIn;
	}

	public void setSearchTemplate(CMBSearchTemplate templateIn)
	{
		template = templateIn;
		// New criteria may change the column count and names, hence a structure change rather than
		// a data change.
		fireTableStructureChanged();
	}

	public void setParentComponent(Component parentComponentIn)
	{
		parentComponent = parentComponentIn;
	}

	/**
	 * Notifies all listeners that the contents of the search 
	 * results have changed.
	 */
	public void resultsChanged()
	{
		fireTableDataChanged();
	}

	/**
	 * Return the CMBItem at the indicated row.
	 */
	public CMBItem getItemAt(int row)
	{
		return results.getItem(row);
	}

	/**
	 * Return the index of the row containing the indicated CMBItem.
	 */
	public int getIndexOf(CMBItem item)
	{
		// Returns the first row whose item equals the given one; rows holding null are skipped.
		for (int i = 0; i < results.getCount(); ++i)
			if ((results.getItem(i) != null) && results.getItem(i).equals(item))
				return i;
		return -1;
	}

	public int getColumnCount()
	{
		if (template == null)
			return 1;
		try
		{
			// At least one column is always reported, so a template with zero criteria still gives
			// a one-column table.
			return Math.max(template.getCriterionDisplayName().length, 1);
		} catch (CMBNoConnectionException e)
		{
			return 1;
		} catch (Exception e)
		{
			if (!errorShown)
			{
				errorShown = true;
				PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
			}
			return 1;
		}
	}

	public String getColumnName(int column)
	{
		if (template == null)
			return " ";
		try
		{
			String[] names = template.getCriterionDisplayName();
			// Columns past the criteria list get a blank header instead of an index error.
			if (column >= names.length)
				return " ";
			return names[column];
		} catch (CMBNoConnectionException e)
		{
			return " ";
		} catch (Exception e)
		{
			if (!errorShown)
			{
				errorShown = true;
				PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
			}
			return " ";
		}
	}

	public int getRowCount()
	{
		// Results must be set first; the no-argument constructor leaves them null.
		return results.getCount();
	}

	public Object getValueAt(int row, int column)
	{
		// Guards against a row index beyond the current count, answering with an empty cell.
		if (row >= results.getCount())
			return "";
		CMBItem item = results.getItem(row);
		try
		{
			if (item == null)
				return "";
			String[] attrValues = item.getAttrValues();
			// An item with fewer values than there are columns shows blanks in the extra columns.
			if ((attrValues == null) || (column >= attrValues.length))
				return "";
			// The value's type is looked up by this column's attribute name, e.g. column 2 uses
			// the type of attribute name 2.
			return PUtilities.attributeValueAsObject(attrValues[column], item.getAttrType(item.getAttrName(column)),null);
		} catch (CMBNoConnectionException e)
		{
			return "";
		} catch (CMBException e)
		{
			if (!errorShown)
			{
				errorShown = true;
				PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
			}
			return "";
		}
	}

	public Class getColumnClass(int column)
	{
		// Every column reports `String`, whatever object `getValueAt` returns.
		return String.class;
	}

};

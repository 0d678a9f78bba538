/*
 * A Swing table model that shows mapping rows, one FeWizFedMappingTableRow per row, across 13
 * columns whose headers come from localized resource strings. Cell values are read from each row
 * by column index, and every method that changes the rows fires fireTableDataChanged so that
 * attached views redraw.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeWizFedMappingTableModel extends AbstractTableModel {

	/**
	 * Every element must be a FeWizFedMappingTableRow, because getValueAt and getRow cast without
	 * checking.
	 */
	Vector fldRows;

	/**
	 * This is the default constructor
	 */
	public FeWizFedMappingTableModel() {
		super();
		fldRows = new Vector();
	}

	/**
	 * This method will just dump the passed in contents into the rows vector.
	 * This will basically reset this table to just what is in the passed in
	 * vector.
	 */
	public void insertRows(Vector arrayRows) {

		// The caller's vector becomes the table's storage by reference, so later addRow,
		// removeRowAt and clearTable calls change that same vector.
		fldRows = arrayRows;
		fireTableDataChanged();
	}

	/**
	 * getRowCount comment.
	 */
	public int getRowCount() {
		return fldRows.size();
	}

	/**
	 * Overidden getColumnName
	 */
	public String getColumnName(int column) {

		String retStr = "";

		// Any column outside 0 to 12 gets an empty header.
		switch (column) {
			case 0 :
				retStr = (String) FeResourceManager.getString("NATIVE_ATTRIBUTE");
				break;
			case 1 :
				retStr = (String) FeResourceManager.getString("NAT_ENTITY");
				break;
			case 2 :
				retStr = (String) FeResourceManager.getString("CONTENT_SERVER");
				break;
			case 3 :
				retStr = (String) FeResourceManager.getString("DATA_TYPE");
				break;
			case 4 :
				retStr = (String) FeResourceManager.getString("FALENGTH");
				break;
			case 5 :
				retStr = (String) FeResourceManager.getString("FAPRECISION");
				break;
			case 6 :
				retStr = (String) FeResourceManager.getString("FASCALE");
				break;
			case 7 :
				retStr = (String) FeResourceManager.getString("FAMAX");
				break;
			case 8 :
				retStr = (String) FeResourceManager.getString("FAMIN");
				break;				
			case 9 :
				retStr = (String) FeResourceManager.getString("AUPDATE");
				break;			
			case 10 :
				retStr = (String) FeResourceManager.getString("AQUERY");
				break;				
			case 11 :
				retStr = (String) FeResourceManager.getString("ANULL");
				break;				
			case 12 :
				retStr = (String) FeResourceManager.getString("ATSEARCH");
				break;				
		}

		return retStr;

	}

	public int getColumnCount() {
		// Must stay equal to the number of header cases above and to the columns getByColumn
		// serves (0 to 12).
		return 13;
	}

	/**
	 * getValueAt comment.
	 */
	public Object getValueAt(int row, int column) {

		return ((FeWizFedMappingTableRow) fldRows.elementAt(row))
			.getByColumn(column);
	}
	/**
	 * accessor to data vector comment.
	 */
	public Vector getRows() {
		return fldRows;
	}
	/**
	 * Get the row. comment.
	 */
	public FeWizFedMappingTableRow getRow(int row) {
		return (FeWizFedMappingTableRow) fldRows.elementAt(row);
	}
	/**
	 * add a row. comment.
	 */
	public void addRow(FeWizFedMappingTableRow inRow) {

		fldRows.addElement(inRow);

		fireTableDataChanged();
	}

	/**
	 * clearTable comment.
	 */
	public void clearTable() {

		fldRows.removeAllElements();

		fireTableDataChanged();

	}

	public void replaceRow(FeWizFedMappingTableRow inRow, int replaceRow) {
		int nSearch = -1;

		// A negative index means find the row by native attribute name, and the first match is
		// replaced; when nothing matches no row changes but views are still notified.
		if (replaceRow < 0) {
			for (int j = 0; j < fldRows.size(); j++) {
				if (((FeWizFedMappingTableRow) fldRows.elementAt(j))
					.getNativeAttr()
					.equals(inRow.getNativeAttr())) {
					nSearch = j;
					break;
				}
			}
			if (nSearch >= 0)
				fldRows.setElementAt(inRow, nSearch);
		} else
			fldRows.setElementAt(inRow, replaceRow);

		fireTableDataChanged();

	}
	/**
	 * removeRowAt comment.
	 */
	public void removeRowAt(int row) {

		// An index outside the row range makes Vector throw ArrayIndexOutOfBoundsException before
		// any event is fired.
		fldRows.removeElementAt(row);

		fireTableDataChanged();
	}
}

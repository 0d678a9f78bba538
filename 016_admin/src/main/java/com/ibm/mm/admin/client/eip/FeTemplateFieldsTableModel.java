package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>
 * This class represents a model for the Field Table wherein both the
 * row and column contents are determined, and the rows are inserted
 * into the data vectors.
 *
 */

public class FeTemplateFieldsTableModel extends AbstractTableModel {

/** Copyright statement */
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
/** Container for each of the individual rows in the table */
    Vector fldRows;

// Constructor
    public FeTemplateFieldsTableModel() {
       fldRows = new Vector();
    }

// Insert a vector of rows into the model;
// NOTE: this will also trigger the JTable update
    public void insertRows(Vector rows) {
       // The caller's vector itself is kept, so later edits to it are shared with the table but
       // not announced.
       fldRows = rows;
       fireTableDataChanged();
    }
/**
 This returns the total no. of rows in the vector
*/
    public int getRowCount() {
       return fldRows.size();
   }
/**
 This returns the column header of each of the columns
*/
    public String getColumnName(int col) {
    // An unknown column gets an empty header.
    String retString = "";
    switch (col)
    {
        case 0:
            retString = (String)FeResourceManager.getString("COLUMN_NAME");
            break;
        case 1:
            retString = (String)FeResourceManager.getString("COLUMN_TYPE");
            break;
        case 2:
            retString = (String)FeResourceManager.getString("ATTR_MAPPING");
            break;
    }
    return retString;
    }
/**
 This returns the total no. of columns
*/
    public int getColumnCount() {
     return FeTemplateFieldRow.getColumns();
    }

/**
 This returns the requested value through a row and col index
*/
    public Object getValueAt(int row, int col) {
       // Every element of fldRows must be a FeTemplateFieldRow, or the cast fails.
       return ((FeTemplateFieldRow)fldRows.elementAt(row)).getByColumn(col);
   }

/** Retrieve all the rows added to the Field Table */
   public Vector getRows() {
    // This returns the live vector. Changes made through it fire no table event.
    return fldRows;
   }
/** Get an individual row for the field table */
    public FeTemplateFieldRow getRow(int row) {
       return (FeTemplateFieldRow) fldRows.elementAt(row);
    }

/** Adds a row to the field table */
    public void addRow(FeTemplateFieldRow  aRow) {
        fldRows.addElement(aRow);
        fireTableDataChanged();
    }

/** This replaces a row in the field table */
    public void replaceRow(FeTemplateFieldRow  aRow, int index) {
        // A negative index means "find by name": the first row with the same name is replaced.
        // With no match nothing changes, but the table event still fires.
        int idx = -1;
        if (index < 0)
        {
            for(int i=0; i<fldRows.size(); i++)
                if (((FeTemplateFieldRow)fldRows.elementAt(i)).getName().equals(aRow.getName()))
                {
                    idx = i;
                    break;
                }
            if (idx >= 0)
                fldRows.setElementAt(aRow, idx);
        }
        else
            fldRows.setElementAt(aRow, index);
        fireTableDataChanged();
    }
/** This deletes a row from the field table */
    public void removeRowAt(int index) {
        fldRows.removeElementAt(index);
        fireTableDataChanged();
    }
/** Returns the names of all rows, or null if the table is empty */
    public String[] getNames()
    {
        // An empty table gives null, not an empty array, so callers must check for null.
        if (fldRows.size() > 0)
        {
            String[] names = new String[fldRows.size()];
            for (int i=0; i<fldRows.size(); i++)
                names[i] = getRow(i).getName();
            return names;
        }
        return null;
    }
}

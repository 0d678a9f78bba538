package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class represents a model for the Entity Properties, utilized as
 * a mappings Entry Table.
 *
 */

class FeTemplateEntityMappingTableModel extends AbstractTableModel {

/** Copyright statement */
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";


/** Holds all the column names for the table */
    String [] colName = {(String)FeResourceManager.getString("STWZ_SERVER"),
                         (String)FeResourceManager.getString("ENTITY"),
                         (String)FeResourceManager.getString("ATTRIB")};

/** Container for each of the individual rows in the table */
    Vector vRows = new Vector();

/** Return the column names for the table */
    public String getColumnName(int col) {
     // A column outside 0..2 throws ArrayIndexOutOfBoundsException.
     return colName[col];
    }

/** Return the column count for the table */
    public int getColumnCount() {
     return colName.length;
    }

/** Return the row count for the table */
    public int getRowCount() {
       return vRows.size();
   }

/** Return the value for the row given the row and column index */
    public Object getValueAt(int row, int col) {
       // Every element of vRows must be a FeTemplateEntityMappingTableRow, or the cast fails.
       return ((FeTemplateEntityMappingTableRow)vRows.elementAt(row)).getByColumn(col);
   }

/** Retrieve all rows that have been added for the entity mapping tables. */
    public Vector getRows() {
        // This returns the live vector. Changes made through it fire no table event.
        return vRows;
    }

/** Get an individual row for the entity mapping tables. */
    public FeTemplateEntityMappingTableRow getRow(int row) {
        return (FeTemplateEntityMappingTableRow) vRows.elementAt(row);
    }

/** Replaces the rows of the entity mapping tables with the given ones. */
    public void insertRows(Vector rows) {
       // The caller's vector itself is kept, so later edits through either reference are shared
       // and are not announced to the table.
       this.vRows = rows;
       fireTableDataChanged();
    }
/** Adds an individual row to the entity mapping tables. */
    public void addRow(FeTemplateEntityMappingTableRow  aRow) {
        vRows.addElement(aRow);
        fireTableDataChanged();
    }
/** Removes the row at the given index from the entity mapping tables. */
    public void removeRowAt(int index) {
        vRows.removeElementAt(index);
        fireTableDataChanged();
    }
/** Deletes all the rows of the entity mapping tables. */
    public void removeAllRows() {
        vRows.removeAllElements();
        fireTableDataChanged();
    }
}

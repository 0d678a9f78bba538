/*
 * Swing table model listing content-class-to-MIME rows in five columns: datastore type, content
 * class, file extension, RDB column and MIME type. Headers come from FeResourceManager, and each
 * cell is read through FeCC2MimeTableRow.getByColumn. Every change to the row list calls
 * fireTableDataChanged, so views redraw the whole table.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeCC2MimeTableModel extends AbstractTableModel {

    Vector fldRows;

    public FeCC2MimeTableModel()  {
        super();
        fldRows = new Vector();
    }

    public void insertRows(Vector rowData)  {
        // The caller's Vector becomes the backing list itself rather than a copy, so the caller's
        // later changes to it show in the table.
        fldRows = rowData;
        fireTableDataChanged();
    }

    public int getRowCount()  {
        return fldRows.size();
    }

    public String getColumnName(int col)  {
        String colName = "";

        switch( col )  {
            case 0:
                colName  = (String) FeResourceManager.getString("DS_TYPE");
                break;

            case 1:
                colName = (String) FeResourceManager.getString("CONTENT_CLASS");
                break;

            case 2:
                colName = (String) FeResourceManager.getString("FILE_EXT");
                break;

            case 3:
                colName = (String) FeResourceManager.getString("RDB_COLUMN");
                break;

            case 4:
                colName = (String) FeResourceManager.getString("MIMETYPE");
                break;

            default:
                // Any index outside 0–4 gets an empty header.
                break;
        }
        return colName;
    }

    public int getColumnCount()  {
        return 5;
    }

    public Object getValueAt(int row, int col)  {
        Object obj = null;

        // Rows must be FeCC2MimeTableRow instances; a row index out of range makes elementAt throw
        // ArrayIndexOutOfBoundsException.
        FeCC2MimeTableRow fldCC2MimeRow = (FeCC2MimeTableRow) fldRows.elementAt(row);

        obj = fldCC2MimeRow.getByColumn(col);

        return obj;
    }

    public Vector getRows()  {
        return fldRows;
    }

    public FeCC2MimeTableRow getRow(int i)  {
        return (FeCC2MimeTableRow)fldRows.elementAt(i);
    }

    public void addRow(FeCC2MimeTableRow row)  {
        fldRows.addElement(row);
        fireTableDataChanged();
    }

    // A negative index means: replace the row with the same key, if there is one.
    public void replaceRow(FeCC2MimeTableRow row, int index) {

        // Keys are compared with equals; a non-negative index replaces that position without
        // checking keys.
        int i = -1;
        if(index < 0) {
            for(int j=0 ; j<fldRows.size() ; ++j ) {
                if( ((FeCC2MimeTableRow)fldRows.elementAt(j)).getKey().equals(row.getKey()) ) {
                    i = j;
                    break;
                }
            }
        } else {
            i = index;
        }
        // When no key matches, nothing is replaced, yet listeners are still notified below.
        if(i >= 0){
            fldRows.setElementAt(row, i);
        }

        fireTableDataChanged();
    }

    public void removeRowAt(int row) {
        fldRows.removeElementAt(row);

        fireTableDataChanged();
    }

}

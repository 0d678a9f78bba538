/*
 * Backs a six-column table that maps template fields to a server, entity and attribute with a
 * predefined value and its mapping, storing FeTemplateValueMappingTableRow objects in a Vector.
 * Cells come from the row's getByColumn, and each change to the Vector fires a full data-changed
 * event.
 */
package dalsafen.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class FeTemplateValueMappingTableModel extends AbstractTableModel { 
 
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";
 
    /**
     * Header order must match FeTemplateValueMappingTableRow.getByColumn, running from the field
     * name at 0 to the predefined mapping at 5.
     */
    String[] colName = { (String)FeResourceManager.getString("TEMP_FIELD_NAME"),
                         (String)FeResourceManager.getString("SERVER"),
                         (String)FeResourceManager.getString("ENTITY"),
                         (String)FeResourceManager.getString("ATTRIB"),
                         (String)FeResourceManager.getString("PREDEF_VALUE"),
                         (String)FeResourceManager.getString("PREDEF_MAP") };

    Vector vRows = new Vector();

    public String getColumnName( int column_idx ) { return(colName[column_idx]); }

    public int getColumnCount() { return( colName.length ); }

    public int getRowCount() { return( vRows.size() ); }

    public Object getValueAt( int row_idx, int column_idx )  {
        FeTemplateValueMappingTableRow mapRow =
           (FeTemplateValueMappingTableRow)vRows.elementAt( row_idx );

       return( mapRow.getByColumn( column_idx ) );
    }

    public Vector getRows() { return( vRows ); }

    public FeTemplateValueMappingTableRow getRow( int row_idx ) {

        FeTemplateValueMappingTableRow mapRow = 
            (FeTemplateValueMappingTableRow)vRows.elementAt( row_idx );

        return( mapRow );

    }

    public void insertRows( Vector vrows ) {

        // The caller's Vector becomes the model's storage, so its elements must be
        // FeTemplateValueMappingTableRow for the casts in getValueAt, getRow and the predefined
        // lookups.
        vRows = vrows;
        fireTableDataChanged();

    }

    public void addRow( FeTemplateValueMappingTableRow row ) {

        vRows.addElement( row );
        fireTableDataChanged();

    }


    public void removeRowAt( int row_idx ) {

        vRows.removeElementAt( row_idx );
        fireTableDataChanged();
    }

    public void removeAllRows() {

        vRows.removeAllElements();
        fireTableDataChanged();

    }

    public String getPredefinedValueAt( int row_idx ) {

        String stValue = "";

        // A negative index such as -1, or an empty model, returns the empty string; a non-negative
        // index must still be below the row count.
        if( row_idx >= 0 && vRows.size() > 0 ) {
            FeTemplateValueMappingTableRow row = 
                (FeTemplateValueMappingTableRow)vRows.elementAt( row_idx );

            stValue = row.getPredefinedValue();
        }

        return( stValue );

    }

    public String getPredefinedMappingAt( int row_idx ) {

        String stValue = "";

        // Uses the same guard as getPredefinedValueAt but returns the row's predefined mapping
        // instead of its value.
        if( row_idx >= 0 && vRows.size() > 0 ) {
            FeTemplateValueMappingTableRow row = 
                (FeTemplateValueMappingTableRow)vRows.elementAt( row_idx );

            stValue = row.getPredefinedMapping();
        }

        return( stValue );

    }

}

/*
 * Backs a three-column Swing table of server, entity and attribute, holding
 * FeTemplateEntityMappingTableRow objects in a Vector. Reads turn a row index into a stored row
 * and ask that row for the cell by column. Every change to the Vector goes through a method that
 * then fires a full data-changed event, so an attached table redraws.
 */
package dalsafen.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class FeTemplateEntityMappingTableModel extends AbstractTableModel { 

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";
 
    /**
     * Headers are fetched once when the model is built, and their order must match
     * FeTemplateEntityMappingTableRow.getByColumn, where 0 is server, 1 entity and 2 attribute.
     */
    String[] colName = { (String)FeResourceManager.getString("SERVER"),
                         (String)FeResourceManager.getString("ENTITY"), 
                         (String)FeResourceManager.getString("ATTRIB") };
    Vector vRows = new Vector();

    public String getColumnName( int column_idx ) { return(colName[column_idx]); }

    public int getColumnCount() { return( colName.length ); }

    public int getRowCount() { return( vRows.size() ); }

    public Object getValueAt( int row_idx, int column_idx )  { 

        FeTemplateEntityMappingTableRow mapRow = 
            (FeTemplateEntityMappingTableRow)vRows.elementAt( row_idx );

        return( mapRow.getByColumn( column_idx ) );

    }

    public Vector getRows() { return( vRows ); }

    public FeTemplateEntityMappingTableRow getRow( int row_idx ) {

        FeTemplateEntityMappingTableRow mapRow = 
            (FeTemplateEntityMappingTableRow)vRows.elementAt( row_idx );

        return( mapRow );
    }

    public void insertRows( Vector vrows ) { 

        // The model keeps the caller's Vector itself rather than a copy, so every element must be
        // a FeTemplateEntityMappingTableRow for the casts in getValueAt and getRow.
        vRows = vrows;
        fireTableDataChanged();

    }

    public void addRow( FeTemplateEntityMappingTableRow row ) {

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

}

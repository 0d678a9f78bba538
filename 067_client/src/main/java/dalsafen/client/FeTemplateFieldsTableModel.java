/*
 * Backs the search template field table with a Vector of FeTemplateFieldRow objects, shown in
 * three columns: name, type and mapping. A cell read looks up the row by index and asks it for the
 * column value. Each insert, add, replace or removal changes the Vector and then fires a full
 * data-changed event, so an attached table redraws.
 */
package dalsafen.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeTemplateFieldsTableModel extends AbstractTableModel {

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";

    Vector fldRows = new Vector();

    public void insertRows( Vector rows ) {

        // The caller's Vector becomes the model's storage, so every element must be a
        // FeTemplateFieldRow for the casts in getValueAt and getRow.
        fldRows = rows;
        fireTableDataChanged();

    }

    public int getRowCount() { return( fldRows.size() ); }

    public String getColumnName( int column_idx ) {
        // Header order must match FeTemplateFieldRow.getByColumn: 0 is name, 1 type and 2 mapping.
        switch( column_idx ) {
            case 0:
                return( (String)FeResourceManager.getString("FIELD_NAME"));
            case 1:
                return( (String)FeResourceManager.getString("TYPE") );
            case 2:
                return( (String)FeResourceManager.getString("ATTR_MAPPING") );
            default:
                return( "" );
        }
    }

    public int getColumnCount() { return( FeTemplateFieldRow.getColumns() ); }

    public Object getValueAt( int row_idx, int column_idx ) { 

        FeTemplateFieldRow fldRow = (FeTemplateFieldRow)fldRows.elementAt( row_idx );

        return( fldRow.getByColumn( column_idx ) );

    }

    public Vector getRows() { return( fldRows ); }

    public FeTemplateFieldRow getRow( int row_idx ) {

        FeTemplateFieldRow fldRow = (FeTemplateFieldRow)fldRows.elementAt( row_idx );

        return( fldRow );

    }

    public void addRow( FeTemplateFieldRow fldRow ) { 

        fldRows.addElement( fldRow );
        fireTableDataChanged();

    }

    public void replaceRow( FeTemplateFieldRow newRow, int idx ) {
        // if an index has been specified this operation is no
        // problem, but if it's trying to replace a row that has
        // had its name changed, then you have to find the row

        int replace = -1;   // the index to replace
        // A negative index means find the row by name. The first row whose name equals the new
        // row's name is overwritten. If none matches, nothing changes, though the event still
        // fires. A non-negative index must be below the row count.
        if( idx < 0 ) {
            // find it
            for( int i = 0; i < fldRows.size(); i++ ) {
                FeTemplateFieldRow oldRow = (FeTemplateFieldRow)fldRows.elementAt( i );
                if( oldRow.getName().equals( newRow.getName() ) ) {
                    replace = i;
                    break;
                }
            }
            if( replace >= 0 ) {    // found it, do it
                fldRows.setElementAt( newRow, replace );
            }
        } else {
            fldRows.setElementAt( newRow, idx );
        }
        fireTableDataChanged();
    }

    public void removeRowAt( int row_idx ) {

        fldRows.removeElementAt( row_idx );
        fireTableDataChanged();

    }

    public String[] getNames() {
        
        // An empty model gives null rather than an empty array, so callers must check for null
        // before reading names.
        if( fldRows.size() > 0 ) {

            String[] names = new String[fldRows.size()];

            for( int i=0; i < fldRows.size(); i++ ) {

                FeTemplateFieldRow fldRow = getRow( i );

                names[i] = fldRow.getName();

            }

            return( names );

        }

        return( null );

    }

}

/*
 * Supplies the mimetype-to-application table with five columns. Its data is a Vector of
 * FeMime2AppTableRow objects, and each row's getByColumn gives the cell values. Every method that
 * changes rows calls fireTableDataChanged, so a listening JTable redraws all rows. The dialog
 * appends a row after an add and replaces one after an update.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The FeMime2AppTableModel is the model for the mimetype to application table
 */
public class FeMime2AppTableModel extends AbstractTableModel
{
   /////////////////////////////////////////////////////////////////////
   // variables
   /////////////////////////////////////////////////////////////////////
   Vector fldRows = new Vector();
   
   /// Constructor
   public FeMime2AppTableModel()
   {
   }

   /////////////////////////////////////////////////////////////////////
   // AbstractTableModel methods
   /////////////////////////////////////////////////////////////////////

   /** replace the rows of the table model with the given vector */
   public void insertRows(Vector in_mime2AppRows)
   {
      // Keeps the given Vector itself as the row list, so the caller's later changes to it also
      // change the table.
      fldRows = in_mime2AppRows;
      fireTableDataChanged();
   }
   

   /** get the number of rows in the table model */
   public int getRowCount() 
   {
      return fldRows.size();
   }
   
   public String getColumnName(int col)
   {
      // Column indexes outside 0 to 4 get an empty name.
      String columnName = "";
      switch ( col )
      {
         case 0:
            columnName = (String)FeResourceManager.getString("MIMETYPE");
            break;
         case 1:
            columnName = (String)FeResourceManager.getString("APPL_NAME");
            break;
         case 2:
            columnName = (String)FeResourceManager.getString("APPL_OPTIONS");
            break;
         case 3:
            columnName = (String)FeResourceManager.getString("FILE_EXT");
            break;
         case 4:
            columnName = (String)FeResourceManager.getString("USE_AS_ARG");
            break;
      }
      return columnName;
   }
   
   /** get the number of columns in the table model */
   public int getColumnCount() 
   {
      // Must match the five cases of getColumnName and of FeMime2AppTableRow.getByColumn.
      return 5;
    }
   
   /** get the value at a particular row and column */
   public Object getValueAt(int row, int col) 
   {
      // A row index past the end makes elementAt throw ArrayIndexOutOfBoundsException.
      FeMime2AppTableRow tableRow = (FeMime2AppTableRow)fldRows.elementAt(row);
      return tableRow.getByColumn(col);
   }
   
   
   /////////////////////////////////////////////////////////////////////
   //  methods
   /////////////////////////////////////////////////////////////////////
   public Vector getRows()
   {
      return fldRows;
   }

   public FeMime2AppTableRow getRow(int index)
   {
      return (FeMime2AppTableRow)fldRows.elementAt(index);
   }

   public void addRow(FeMime2AppTableRow row)
   {
      fldRows.addElement(row);
      fireTableDataChanged();
   }


   public void replaceRow(FeMime2AppTableRow row, int index)
   {
      // With a negative index the row is found by mimetype, and the first row with an equal
      // mimetype is replaced. Example: for rows text/plain and image/gif, a new image/gif row with
      // index -1 gives loc 1 and replaces the second row. If nothing matches, no row changes but
      // listeners are still notified.
      int loc = -1;
      if ( index < 0 )
      {
         for ( int i=0; i< fldRows.size(); i++ )
         {
            FeMime2AppTableRow tableRow = (FeMime2AppTableRow) fldRows.elementAt(i);
            if ( tableRow.getMimeType().equals(row.getMimeType()) )
            {
               loc = i;
               break;
            }
         }
         if ( loc >= 0 )
         {
            fldRows.setElementAt(row, loc);
         }
      }
      else
      {
         fldRows.setElementAt(row, index);
      }
      fireTableDataChanged();
   }


   public void removeRowAt(int index)
   {
      fldRows.removeElementAt(index);
      fireTableDataChanged();

   }

}

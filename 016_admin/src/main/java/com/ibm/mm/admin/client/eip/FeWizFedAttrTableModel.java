package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Table model holding the name and description rows of federated attributes
 */
public class FeWizFedAttrTableModel extends AbstractTableModel {
   Vector fldRows = new Vector();

   /**
    * Keeps the given Vector itself, so later changes to the table also change the caller's Vector.
    */
   public void insertRows(Vector initialRows) {
      fldRows = initialRows;
      fireTableDataChanged();
   }

   public int getRowCount() {
      return fldRows.size();
   }

   /**
    * Two columns, name and description. Any other column gets an empty heading.
    */
   public String getColumnName(int column) {
      String mnm = "";
      switch(column) {
      case 0:   // name
         mnm = (String) FeResourceManager.getString("NAME_LABEL");
         break;
      case 1:   // desc
         mnm = (String) FeResourceManager.getString("DESC_LABEL");
         break;
      default:
         mnm = "";
      }
      return mnm;
   }

   public int getColumnCount() {
      return 2;
   }

   /**
    * A row outside the range makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
    */
   public Object getValueAt(int row, int column) {
      return ((FeWizFedAttrTableRow) fldRows.elementAt(row)).getByColumn(column);
   }

   public Vector getRows() {
      return fldRows;
   }

   public FeWizFedAttrTableRow getRow(int row) {
      return (FeWizFedAttrTableRow) fldRows.elementAt(row);
   }

   public void addRow(FeWizFedAttrTableRow row) {
      fldRows.addElement(row);
      fireTableDataChanged();
   }

   public void clearTable() {
      fldRows.removeAllElements();
      fireTableDataChanged();
   }

   /**
    * A negative index means: replace the first row with an equal federated attribute name, and
    * leave the table as is when none matches. Stored names must not be null. A non-negative index
    * replaces that position directly. Either way a change event is fired.
    */
   public void replaceRow(FeWizFedAttrTableRow row, int index) {
      int indexToUse = -1;
      if (index < 0) {
         //Find row by federated attribute name
         for (int i=0; i < fldRows.size(); i++) {
            //if the name is the same
            if (((FeWizFedAttrTableRow)fldRows.elementAt(i)).getFedAttrName().equals(row.getFedAttrName())) {
               indexToUse = i;
               break;
            }
        }//end for
        //Replace row only if it is found
        if (indexToUse >= 0 ) {
           fldRows.setElementAt(row, indexToUse);
        }
      }//end big if
      else {
         //Use index of row to lookup row in table
         fldRows.setElementAt(row, index);
      }

      fireTableDataChanged();
   }

   public void removeRowAt(int index) {
      fldRows.removeElementAt(index);
      fireTableDataChanged();
   }

}

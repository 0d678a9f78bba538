package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Table model holding the rows of the WPS user mapping table
 */
public class FeWPSUserMappingTableModel extends AbstractTableModel {
   Vector fldRows = new Vector();

   /**
    * Keeps the given Vector itself, so later addRow, clearTable and removeRowAt also change the
    * caller's Vector.
    */
   public void insertRows(Vector initialRows)
   {
      fldRows = initialRows;
      fireTableDataChanged();
   }

   public int getRowCount() {
	      return fldRows.size();
	   }

   /**
    * Column order must match FeWPSUserMappingTableRow.getByColumn. Entries for columns 2 and 3 are
    * read as SajCmnStringKeyPair and give their text; entries for 0 and 1 must be plain Strings,
    * or the cast throws ClassCastException.
    */
   public String getColumnName(int column) {
      SajCmnStringKeyPair wkshKeyPair = null ;
      String mnm = "";
      switch(column) {
      case 0:   // WPS user
          mnm = (String) FeResourceManager.getString("WPS_USERS");
          break;
      case 1:   // Userid
         mnm = (String) FeResourceManager.getString("USERID");
         break;
      case 2:   // Server type
    	  wkshKeyPair =(SajCmnStringKeyPair) FeResourceManager.getString("SRVR_ID");
          mnm = wkshKeyPair.string;
          break;    	  
      case 3:   // Server name
    	  wkshKeyPair =(SajCmnStringKeyPair) FeResourceManager.getString("SRVR_NAME");
          mnm = wkshKeyPair.string;
          break;
      default:
         mnm = "";
      }
      return mnm;
   }

   public int getColumnCount() {
      return 4;
   }

   /**
    * A row outside 0..getRowCount()-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
    */
   public Object getValueAt(int row, int column) {
      return ((FeWPSUserMappingTableRow) fldRows.elementAt(row)).getByColumn(column);
   }

   /**
    * Returns the live list, not a copy.
    */
   public Vector getRows()
   {
      return fldRows;
   }

   public FeWPSUserMappingTableRow getRow(int row)
   {
      return (FeWPSUserMappingTableRow) fldRows.elementAt(row);
   }

   public void addRow(FeWPSUserMappingTableRow row) {
      fldRows.addElement(row);
      fireTableDataChanged();
   }

   public void clearTable() {
      fldRows.removeAllElements();
      fireTableDataChanged();
   }

   //Method to replace existing row in table
   public void replaceRow(FeWPSUserMappingTableRow row, int index) {
      int indexToUse = -1;
      // A negative index means: replace the first row whose WPS name, server name and server type
      // all equal the new row's. If none matches, the table keeps its rows. Each stored row must
      // have non-null values for these three fields.
      if (index < 0) {
         /*no index given, thus finding row using WPS name, server name and server type*/
         for (int i=0; i < fldRows.size(); i++) {
        	 FeWPSUserMappingTableRow wpsRowCheck = (FeWPSUserMappingTableRow) fldRows.elementAt(i);
            //if the name is the same
            if (wpsRowCheck.getWPSName().equals(row.getWPSName()) &&((FeWPSUserMappingTableRow)fldRows.elementAt(i)).getServerName().equals(row.getServerName()) && ((FeWPSUserMappingTableRow)fldRows.elementAt(i)).getServerType().equals(row.getServerType()) ) {
               indexToUse = i;
               break;
            }
         }
         //Replace row only if it is found
         if (indexToUse >= 0) {
            fldRows.setElementAt(row, indexToUse);
         }
      }
      else {
         //Use index of row to lookup row in table
         fldRows.setElementAt(row, index);
      }

      // Fires even when no row was replaced.
      fireTableDataChanged();
   }

   public void removeRowAt(int index) {
      fldRows.removeElementAt(index);
      fireTableDataChanged();
   }

}

package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model containing all federated user mapping object that are currently on the server.
 * This class is the data model for the JTable in the FeFedUserMappingViewer
 */
public class FeFedUserMappingTableModel extends AbstractTableModel {

   /**
    * Vector containing the rows of the datastore table
    */
   Vector fldRows = new Vector();

   /**
    * fills the contents of the vector to the model
    * @param	v
    *		Vector holding FeFedUserMappingTableModel
    */
   public void insertRows(Vector v) {
   // The vector passed in is kept, not copied. Later addRow, replaceRow and removeRowAt therefore
   // change the caller's vector too, and getRows hands out this same vector.
   fldRows=v;
   fireTableDataChanged();
   }

   /**
    * returns the cardinality of the model
    * @return
    *		int containing row count
    */ 
   public int getRowCount() {
   return fldRows.size();
   }

   /**
    * returns column the name of the passed in column
    * @param inCol
    * 		int containing the column value
    * @return 
    * 		String containing the name of the column
    */
   public String getColumnName(int inCol) {
   SajCmnStringKeyPair temp = null; 
   String colName ="";
   // Columns 0 to 3 are fed user, user ID, server type and server name, and any other index gets
   // an empty name. The two server columns use the string part of a key pair.
   switch (inCol) {
   case 0:
   colName = (String)FeResourceManager.getString("FED_USERS");
   break;
   case 1:
   colName = (String)FeResourceManager.getString("USERID");
   break;
   case 2:
   temp = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_ID");
   colName = temp.string;
   break;
   case 3:
   temp = (SajCmnStringKeyPair)FeResourceManager.getString("SRVR_NAME");
   colName = temp.string;
   break;

   default:
   break;
   }
   return colName;
   }

   /**
    *returns the number of columns(4) of the table model
    *@return 
    * 		int containing 4 (number of columns of the jtable model)
    */
   public int getColumnCount() { return 4; }

   /**
    * returns the value of the specified cell in the model
    * @param inRow
    *		int containing the row of the cell
    * @param inCol
    * 		int containing the column of the cell
    * @return 
    * 		Object containing the value of the cell
    */
   public Object getValueAt(int inRow, int inCol) {
   // Cell values come from the row's getByColumn, so its column order must agree with
   // getColumnName.
   FeFedUserMappingTableRow ftr = (FeFedUserMappingTableRow) fldRows.elementAt(inRow);
   return ftr.getByColumn(inCol);
   }

   /**
    * returns all of the federated user mapping objects in the model    
    */
   public Vector getRows() {
   return fldRows;
   }
    
   /**
    * returns the mapping at the specified row    
    * @param row
    *		int containing the row to get the object at
    */
   public FeFedUserMappingTableRow getRow(int row) {
   return (FeFedUserMappingTableRow) fldRows.elementAt(row);
   }

   /**
    * adds a row to the ful table model
    * @param tr
    *		FeFedUserMappingTableRow to add added to the model
    */
   public void addRow(FeFedUserMappingTableRow tr){
   // Every change fires fireTableDataChanged, so the JTable redraws all rows; no finer-grained
   // events are sent.
   fldRows.addElement(tr);
   fireTableDataChanged();
   }

   /**
    * clears all the rows of the model
    */
   public void clearTable() {
   fldRows.removeAllElements();
   fireTableDataChanged();
   }

   /**
    * replaces the specified row of the model with the TableRow object provide
    * @param tr
    *		the new FeFedUserMappingTableRow object to replace 
    * @param row
    * 		int containing the row to replace the mapping object at;
    * 		a negative value looks the row up by its fed name
    */ 
   public void replaceRow(FeFedUserMappingTableRow tr, int row) {
   // A negative row means the first row whose fed name equals the new row's is replaced. If none
   // matches, nothing is replaced, but listeners are still notified. A non-negative row must be in
   // range or Vector throws.
   int foundIdx=-1;
   if(row<0)
   {
   for (int i =0; i< fldRows.size() ;i++ )
   {
   String mrow = ((FeFedUserMappingTableRow)fldRows.elementAt(i)).getFedName();
   if (mrow.equals(tr.getFedName()))
   {
   foundIdx=i;
   break;
   }
   }

   if (foundIdx>=0) fldRows.setElementAt(tr, foundIdx);
   }
   else
   fldRows.setElementAt(tr, row);
   fireTableDataChanged();
   }

   /**
    * removes an object at a specified row
    * @param row
    *		int containing the row to remove a mapping object from
    */ 
   public void removeRowAt(int row) {
   fldRows.removeElementAt(row);
   fireTableDataChanged();
   }
}

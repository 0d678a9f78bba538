import javax.swing.table.AbstractTableModel;

/**
 * Backs the item-type table with five columns: item type, status, space, estimated time and actual
 * time. The data array is replaced whole on each add.
 */
class MyTableModel extends AbstractTableModel
{
  // class variables
  String   status = MiResourceManager.getString("MI_IC_STATUS_READY"); // default status for all item types.
  
  //------------------------------------------------------------
  // Data Control.
  
  Object[][] data = {};
  
   // column names
    String[] columnNames = { MiResourceManager.getString("MI_STEP5_ITEM_TYPES"),  //$NON-NLS$ // Item Types
                             MiResourceManager.getString("MI_STEP5_STATUS"),      //$NON-NLS$ // Status
                             MiResourceManager.getString("MI_STEP5_SPACE"),       //$NON-NLS$ // Space
                             MiResourceManager.getString("MI_STEP5_TIME"),        //$NON-NLS$ // Est Usage
                             MiResourceManager.getString("MI_STEP5_ACTUAL")};     //$NON-NLS$ // Actual Usage
                              
    // return the size of the table columns.
    public int getColumnCount() { return columnNames.length; }
    
    // return the size of the total number of items in the table (rows).
    public int getRowCount()    { return data.length; }

    // return the name of the specified column.
    public String getColumnName(int column) { return columnNames[column]; }
    
    // return the value of the specified row and column.
    public Object getValueAt(int row, int column) { return data[row][column]; }
    
    // return the class of the rows in a column.
    public Class getColumnClass(int column)
    {
      // The column class is taken from the value in row 0, so rendering and editing follow the
      // type that row holds in each column.
      return getValueAt(0, column).getClass();
    }
    
    // return boolean indicating if the specified cell in the table is editable.
    public boolean isCellEditable(int row, int column)
    {
      // Columns 0 (item type) and 1 (status) are read-only. Space and both time columns can be
      // edited.
      if ( column < 2 )
        return false;
      else
        return true;
    }
    
    // set the value of the specified cell in the table.
    public void setValueAt(Object value, int row, int column)
    {
      if (data != null)
      {
        // When row 0 holds an Integer in this column and the edit supplies another type, the text
        // is parsed. For example, "120" becomes Integer 120. Text that does not parse leaves the
        // cell unchanged and fires no update.
        if ( (data[0][column] instanceof Integer) && !(value instanceof Integer))
        {
         try
         {
           data[row][column] = new Integer(value.toString());
           fireTableCellUpdated(row, column);
         }
         catch(NumberFormatException e)
         {
           System.out.println("Number Format Exception caught");
         }
        }
        else 
        {
          data[row][column] = value;
          fireTableCellUpdated(row, column);
        }
      }
    }
    
    //----------------------------------------
    // Item Manipulation
    
    public synchronized void addClass(MiWizardUserDataTab tab, String name, int space)
    {
      int           numRows = tab.numRows;
      // The table grows by exactly one row. The existing rows are copied and the new item goes at
      // index numRows. The copy loop is fixed at 5 columns to match columnNames.
      Object[][]    newData = new Object[numRows + 1][5];
      
      for (int row = 0; row < data.length; row++)
        for (int col = 0; col < 5; col++)
          newData[row][col] = data[row][col];
        
      // set new item, status(Ready), space, estTime, actualTime.
      newData[numRows][0]         = name;
      newData[numRows][1]         = status;
      newData[numRows][2]         = new Integer(space);
      // New rows start with both times zeroed in hh:mm:ss form.
      newData[numRows][3]         = new String("00:00:00");        //$NON-NLS$
      newData[numRows][4]         = new String("00:00:00");        //$NON-NLS$
      
      numRows++;
      data = newData;
      
      // The row count is written back to the tab so the next add appends after this row.
      tab.numRows = numRows;
      
      fireTableDataChanged();
    }
    
    public synchronized void updateStatus(MiWizardUserDataTab tab, int row, int code)
    {
      // Codes 0, 1 and 2 set Ready, In progress and Done. Any other code leaves the status as it
      // was but still fires a change event.
      switch (code)
      {
        case 0:
              data[row][1] = MiResourceManager.getString("MI_IC_STATUS_READY");
              break;
        case 1:
              data[row][1] = MiResourceManager.getString("MI_IC_STATUS_INPROG");
              break;
        case 2:
              data[row][1] = MiResourceManager.getString("MI_IC_STATUS_DONE");
              break;
      }
      fireTableDataChanged();
    }
   
}

package com.ibm.mm.sdk.upes;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The <code>CMBUPESSvrJTableModel</code> class extends the <code>AbstractTableModel</code> to implement a table model from which information about 
 * the tables uses the <code>datastore</code> can be displayed. For more specific information, refer to the documentation for the 
 * <code>AbstractTableModel </code> class.
 */

class CMBUPESSvrJTableModel extends AbstractTableModel{
    private int numberOfRows;
    private int numberOfColumns;
    private String tableNames[];
    private Vector tableRows;

	/*******************************************************************************/
	
	/*!
	 * Creates a new <code>CMBUPESSvrJTableModel</code> with the given number of empty rows. 
	 */
    public CMBUPESSvrJTableModel(int rows, String columnTitles[]) {
        super();
        numberOfRows = rows;
        // columnTitles must be non-null. Its length fixes the column count for every row,
        // including rows appended later.
        numberOfColumns = columnTitles.length;
        // The array is kept, not copied, so later changes to columnTitles by the caller change the
        // headers.
        tableNames = columnTitles;
        tableRows = new Vector();
        // With rows 0 the table starts with no rows.
        for(int i = 0; i < numberOfRows; i++)
            appendNewRow();
    }

	/*******************************************************************************/

	/*!
	 * Checks if the cell specified by the <code> CMBUPESSvrJTableModel</code> paramaters is editable 
	 * 
	 * @param row	The row number used to access the cell. 
     *  
	 * @param column	The column number used to access the cell.
     *  
	 * @return true. 
	 * 
	 */
	public boolean isCellEditable(int row, int column)
    {
        // Every cell is editable, whatever the row or column.
        return true;
    }

	/*******************************************************************************/

	/*!
	 * Returns the number of rows in the current <code>CMBUPESSvrJTableModel</code>.
     *  
	 * @return <code>numberOfRows</code>. 
	 * 
	 */
	public int getRowCount()
    {
        return numberOfRows;
    }

	/*******************************************************************************/

	/*!
	 * Returns the number of columns in the current <code>CMBUPESSvrJTableModel</code>.
     *  
	 * @return <code>numberOfColumns</code>. 
	 * 
	 */
	public int getColumnCount()
    {
        return numberOfColumns;
    }

	/*******************************************************************************/

	/*!
	 * Returns the contents of the specified cell in the current 
	 * <code>CMBUPESSvrJTableModel</code>.
	 *  
	 * @param row	The row number used to access the cell. 
     *  
	 * @param column	The column number used to access the cell.
     *  
	 * @return	The vector element at the specified cell. 
	 * 
	 */
	public Object getValueAt(int row, int column)
    {
        // Row and column are zero-based. An index past the rows or columns created throws
        // ArrayIndexOutOfBoundsException from Vector.
        return ((Vector)tableRows.elementAt(row)).elementAt(column);
    }

	/*******************************************************************************/

	/*!
	 * Function for setting the cell value of a <code>CMBUPESSvrJTableModel</code>.
	 *  
	 * @param value	The value to set the cell to. 
     *  
	 * @param row	The row number used to access the cell. 
     *  
	 * @param column	The column number used to access the cell.
     *  
	 */
	public void setValueAt(Object value, int row, int column)
    {
        ((Vector)tableRows.elementAt(row)).setElementAt(value, column);
    }

	/*******************************************************************************/

	/*!
	 * Returns the name of the column associated with the <code>column</code> parameter in the 
	 * current <code>CMBUPESSvrJTableModel</code>.
	 *  
	 * @param column	The column number used to access the cell.
     *  
	 * @return The name of the column. Used as the TableModel header. 
	 * 
	 */
	public String getColumnName(int column)
    {
        return tableNames[column];
    }

	/*******************************************************************************/

	/*!
	 * Appends a new row of empty cells to the current <CODE>CMBUPESSvrJTableModel</CODE>.
	 *  
	 */
	public void appendNewRow()
    {
        // Each row is pre-filled with one empty string per column. This lets setValueAt replace
        // any cell in range, because Vector.setElementAt only replaces an element that already
        // exists.
        Vector newRow = new Vector(numberOfColumns);
        for(int i = 0; i < numberOfColumns; i++)
            newRow.addElement("");

        tableRows.addElement(newRow);
    }
}

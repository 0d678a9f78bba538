package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *	This class provides the table model for template value mappings,
 *	it extends AbstractTableModel.
 */

class FeTemplateValueMappingTableModel extends AbstractTableModel
{
    /////////////////////////////////////////////////////////////////////////
	//////////                 FeTemplateValueMappingTableModel CLASS                 //////////
	/////////////////////////////////////////////////////////////////////////

    /** Column names for this table */
    String[] colName = {(String) FeResourceManager.getString("TEMP_FIELD_NAME"),
						(String) FeResourceManager.getString("STWZ_SERVER"),
						(String) FeResourceManager.getString("ENTITY"),
						(String) FeResourceManager.getString("ATTRIB"),
						(String) FeResourceManager.getString("PREDEF_MAP"),
						(String) FeResourceManager.getString("STWZ_DISPLAY_VAL_HDR")};

    /** Table rows */
    Vector vRows = new Vector();

	// ----------------------- required methods --------------------------
    
    /**
     *  Return the total number of columns
	 *  @return the total number of columns
     */
    public int getColumnCount() 
    {
        return colName.length;
    }
    
    /**
     *  Get the column Name 
     */
    public String getColumnName( int iColumnNo )
    {
        return colName[iColumnNo];
    }
    
    /**
     *  Return the total number of rows 
	 *  @return the total number of rows 
     */
    public int getRowCount() 
    {
		return vRows.size();
    }
    
    /**
     *  Get the value at row, col
	 *  @return The value in the correct object form
     */
    public Object getValueAt( int iRow, int iCol ) 
    {
		// An index outside 0..size-1 makes elementAt throw ArrayIndexOutOfBoundsException.
		FeTemplateValueMappingTableRow oRow = (FeTemplateValueMappingTableRow) vRows.elementAt( iRow );
        return oRow.getByColumn( iCol );

    }
    
    /**
	 * Get all the rows 
	 */
    public Vector getRows()
    {
		// Returns the live Vector, so changes made through it reach the table without
		// fireTableDataChanged.
		return vRows;
    }	

    /**
     *  Get the row at the given index
	 *  @return The row object
     */
    public FeTemplateValueMappingTableRow getRow( int iRowNo )
    {
		return (FeTemplateValueMappingTableRow) vRows.elementAt( iRowNo );
    }
	
    /**
	 *  Set all the rows
     */
	public void insertRows(  Vector vEntities )
	{
		// The caller's Vector is kept, not copied, so the caller's later edits show up here
		// without an event. Every element must be a FeTemplateValueMappingTableRow or the casts in
		// getValueAt and getRow fail.
		this.vRows = vEntities;
		fireTableDataChanged();	
	}

    /**
	 * Add a row
     */
	public void addRow( FeTemplateValueMappingTableRow oRowMapData )
	{
		vRows.addElement( oRowMapData);
		fireTableDataChanged();	
	}	
	
    /**
	 * Remove the row
     */
	public void removeRowAt( int iRowNo )
	{
		vRows.removeElementAt( iRowNo );
		fireTableDataChanged();	
	}	
	
    /**
	 * Remove all rows
     */
	public void removeAllRows()
	{
		vRows.removeAllElements();
		fireTableDataChanged();	
	}
	
    /**
     * Get Predefined Value from list
     * @param		iRow
     * @return		String
     */
    public String getPredefinedValueAt( int iRow )
    {
		// A negative index or an empty table gives "" instead of a lookup.
		if ( iRow >= 0 && vRows.size() > 0 )
		{
	 		return ((FeTemplateValueMappingTableRow) (vRows.elementAt( iRow ))).getPredefinedValue();
	 	}
	 	else return "";
    }

    /**
     * Get Predefined mapping from list
     * @param		iRow
     * @return		String
     */
    public String getPredefinedMappingAt( int iRow )
    {
		if (iRow >= 0 && vRows.size() > 0 )
		{
	 		return ((FeTemplateValueMappingTableRow) (vRows.elementAt( iRow ))).getPredefinedMapping();
	 	}
	 	else return "";
    }
}

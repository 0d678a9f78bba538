/*
 * Describes the WIREITEM table to the MigrationTable code by giving its name, a column list, a
 * flag saying it holds no BLOB data, and PAGE_OID as its query column. A row count is kept in a
 * field that setRowCount writes and getRowCount reads.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

/**
 *
 * Class to migrate data for 
 * WIREITEM
 * 
 */
public class WireItem extends MigrationTable
{

	/**
	 * Null by default, so getColumns returns null until something assigns it.
	 */
	protected List<MigrationColumn> _columns = null;

	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}

	@Override
	public String getTableName()
	{
		return "WIREITEM";
	}

	@Override
	public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema,
	        HashMap<String, String> internalIDsMap) throws DataBackendException
	{
	  //TODO: implement this
	  
	    // will contain the total number of copied rows 
        int rowCount = 0;
	  
		return rowCount;
	}

	/**
	 * The local variable of the same name in copy shadows this field, so only setRowCount updates
	 * it.
	 */
	private int rowCount = 0;

    @Override
	public int getRowCount()
	{
		return rowCount;
	}

	@Override
	public void setRowCount(int rowCount)
	{
        this.rowCount = rowCount;
	}

	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException
	{
	    //TODO: implement this   
	}

	@Override
	public boolean isTableWithBolbData()
	{
	    return false;
	}

	@Override
	public String getColumnNameInQuery()
	{
	  // WidgetWindow returns the same column name.
	  return "PAGE_OID";
	}

}

/*
 * Describes the WIDGET_WIDGETBLOB table to the MigrationTable code by giving its name, a column
 * list, a flag saying it holds BLOB data, and PARENT_OID as its query column. setRowCount stores a
 * count that getRowCount returns.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

/**
 * 
 * Class to migrate data for 
 * WIDGET_WIDGETBLOB
 * 
 */
public class WidgetWidgetBLOB extends MigrationTable
{

	/**
	 * Null by default, which is what getColumns then returns.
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
		return "WIDGET_WIDGETBLOB";
	}

	@Override
	public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema,
	        HashMap<String, String> internalIDsMap) throws DataBackendException
	{
		int rowCount = 0;
	  
		// TODO: implement this
		return rowCount;
	}

	/**
	 * Only setRowCount changes this value, because copy works on its own local rowCount.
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
		// The only table among these four whose BLOB flag is true.
		return true;
	}

	@Override
	public String getColumnNameInQuery()
	{
		return "PARENT_OID";
	}

}

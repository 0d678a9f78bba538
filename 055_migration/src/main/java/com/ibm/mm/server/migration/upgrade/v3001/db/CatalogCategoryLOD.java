/*
 * Describes the CATALOG_CATEGORY_LOD table for the migration framework: four typed columns in list
 * order, the table name, a row count set from outside, and RESOURCE_OID as the query column.
 * deleteData removes nothing.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogCategoryLOD extends MigrationTable
{
    protected List<MigrationColumn> _columns;
    
	public CatalogCategoryLOD()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key
		_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("LOCALE", Types.VARCHAR));
		_columns.add(new MigrationColumn("TITLE", Types.VARCHAR));
		_columns.add(new MigrationColumn("DESCRIPTION", Types.VARCHAR));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    @Override    
	public String getTableName() {
		return "CATALOG_CATEGORY_LOD";
	}
    
	/**
	 * Here the query column is the primary key itself, unlike the catalog tables that name a
	 * foreign key.
	 */
	@Override
	public String getColumnNameInQuery() {
		return "RESOURCE_OID";
	}
	
	/**
	 * Changes only through setRowCount, and starts at zero.
	 */
	private int rowCount = 0;

	@Override
	public int getRowCount() {
		return rowCount;
	}
	
	@Override
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
	
    @Override
    public void deleteData(DataSource destDatasource, String destSchema) 
    throws DataBackendException {    	
    }
}

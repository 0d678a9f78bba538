/*
 * Describes the CATALOG_CATEGORY_INC table for the migration framework: five typed columns in list
 * order, without the CREATED, MODIFIED and STATE columns the other catalog tables carry. It also
 * gives a row count set from outside and CATALOG_OID as the query column. deleteData removes
 * nothing.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogCategoryInclude extends MigrationTable
{
    protected List<MigrationColumn> _columns;
    
	public CatalogCategoryInclude()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key
		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		// foreign key
		_columns.add(new MigrationColumn("CATALOG_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("CATEGORY_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("INCLUDE_CAT", Types.VARCHAR));
		_columns.add(new MigrationColumn("INCLUDE_CATEGORY", Types.VARCHAR));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    /**
     * The table name is shortened to CATALOG_CATEGORY_INC and does not match the class name.
     */
    @Override    
	public String getTableName() {
		return "CATALOG_CATEGORY_INC";
	}
	
    @Override
	public String getColumnNameInQuery() {
		return "CATALOG_OID";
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

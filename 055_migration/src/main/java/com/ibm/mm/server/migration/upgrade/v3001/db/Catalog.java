/*
 * Describes the CATALOG table for the migration framework: six typed columns in list order, the
 * table name, a row count set from outside, and ACCOUNT_OID as the query column. deleteData
 * removes nothing, and the table is reported as having no blob data.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class Catalog extends MigrationTable
{
    protected List<MigrationColumn> _columns;
    
	public Catalog()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key
		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		// foreign key
		_columns.add(new MigrationColumn("ACCOUNT_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("UNIQUE_NAME", Types.VARCHAR));
		_columns.add(new MigrationColumn("CREATED", Types.BIGINT));
		_columns.add(new MigrationColumn("MODIFIED", Types.BIGINT));
		_columns.add(new MigrationColumn("STATE", Types.INTEGER));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    @Override    
	public String getTableName() {
		return "CATALOG";
	}
    
	/**
	 * This is the foreign key column marked in the constructor, not the primary key OID.
	 */
	@Override
	public String getColumnNameInQuery() {
		return "ACCOUNT_OID";
	}
	
	/**
	 * Holds only what setRowCount last stored, and zero until then.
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
    public void deleteData(DataSource destDatasource, String destSchema) 
    throws DataBackendException {    	
    }
	
	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

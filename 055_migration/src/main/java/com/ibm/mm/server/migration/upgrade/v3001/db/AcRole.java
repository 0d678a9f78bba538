/*
 * Describes the AC_ROLE table for the migration framework: seven typed columns in list order, the
 * table name, a row count set from outside, and AC_RESOURCE_OID as the query column. deleteData
 * has no body, so no destination rows are removed for this table.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class AcRole extends MigrationTable
{
    protected List<MigrationColumn> _columns;
    
	public AcRole()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key & foreign key
		_columns.add(new MigrationColumn("AC_RESOURCE_OID", Types.VARCHAR));
		// primary key (partial)
		_columns.add(new MigrationColumn("ROLE_OID", Types.VARCHAR));	
		// primary key (partial)
		_columns.add(new MigrationColumn("ROLE_NAME", Types.VARCHAR));
		_columns.add(new MigrationColumn("ROLE_TYPE", Types.VARCHAR));
		// These three columns use the constructor form that takes a second name, which here is the
		// same as the first.
		_columns.add(new MigrationColumn("CREATED", "CREATED", Types.BIGINT));
		_columns.add(new MigrationColumn("MODIFIED", "MODIFIED", Types.BIGINT));
		_columns.add(new MigrationColumn("STATE", "STATE", Types.INTEGER));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    @Override    
	public String getTableName() {
		return "AC_ROLE";
	}
    
	/**
	 * Holds whatever setRowCount last stored, and zero before that.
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
	public String getColumnNameInQuery() {
		return "AC_RESOURCE_OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

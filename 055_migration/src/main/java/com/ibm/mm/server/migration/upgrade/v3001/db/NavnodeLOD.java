/*
 * Describes the NAVNODE_LOD table for MigrationTable: five VARCHAR columns, the table name, no
 * binary content, and OWNER_OID as the query column. Its deleteData has an empty body, so no
 * destination rows of this table are removed by it.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class NavnodeLOD extends MigrationTable {
	protected List<MigrationColumn> _columns = null;
	
    public NavnodeLOD(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("OWNER_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("LOCALE", Types.VARCHAR));
    	_columns.add(new MigrationColumn("TITLE", Types.VARCHAR));
    	_columns.add(new MigrationColumn("DESCRIPTION", Types.VARCHAR));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "NAVNODE_LOD";
	}

	/**
	 * Only stored and returned through the accessors; nothing in this class changes it otherwise.
	 */
	private int rowCount = 0;
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}

	@Override
	public String getColumnNameInQuery() {
		return "OWNER_OID";
	}
}

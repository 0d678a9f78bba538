/*
 * Names the WIDGET_INSTANCE table for MigrationTable with OWNER_OID as its query column and no
 * binary content. Both copy and deleteData are overridden to do nothing, so copy reports 0 rows
 * and touches neither data source.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

public class WidgetInstance extends MigrationTable {
	protected List<MigrationColumn> _columns = null;
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "WIDGET_INSTANCE";
	}

	@Override
	public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema, HashMap<String, String> internalIDsMap) throws DataBackendException {
		// skip this table
		return 0;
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

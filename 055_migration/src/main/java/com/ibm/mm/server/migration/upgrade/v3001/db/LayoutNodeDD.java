/*
 * Registers LAYOUTNODE_DD with the migration code, with a copy override that returns 0 and reads
 * or writes nothing. _columns stays null, so getColumns returns null. PAGE_OID is the query
 * column, the row counter just holds what setRowCount passes, deleteData is empty, and the table
 * is not marked as holding BLOB data.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

public class LayoutNodeDD  extends MigrationTable {
	protected List<MigrationColumn> _columns = null;

	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "LAYOUTNODE_DD";
	}
	
	@Override
	public int copy(DataSource srcDatasource, DataSource destDatasource,
			String srcSchema, String destSchema,
			HashMap<String, String> internalIDsMap) throws DataBackendException {
		return 0;
	}
	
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
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
		// not need
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
	
	@Override
	public String getColumnNameInQuery(){
		return "PAGE_OID";
	}
}

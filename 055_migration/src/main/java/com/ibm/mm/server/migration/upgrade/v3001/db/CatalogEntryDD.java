/*
 * Describes the CATALOG_ENTRY_DD table for migration as three VARCHAR columns, RESOURCE_OID, NAME
 * and VALUE, each with the same source and destination name. Rows are selected by RESOURCE_OID.
 * The row counter is only stored and returned, deleteData removes nothing, and the table is not
 * marked as holding BLOB data.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogEntryDD extends MigrationTable {
	protected List<MigrationColumn> _columns;
	
	public CatalogEntryDD() {
		_columns = new ArrayList<MigrationColumn>();

		_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("NAME", Types.VARCHAR));
		_columns.add(new MigrationColumn("VALUE", Types.VARCHAR));
	}
	
	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "CATALOG_ENTRY_DD";
	}
	
	@Override
	public String getColumnNameInQuery() {
		return "RESOURCE_OID";
	}
	
	/**
	 * Starts at 0 and holds only the value setRowCount last stored.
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
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
		// not need
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

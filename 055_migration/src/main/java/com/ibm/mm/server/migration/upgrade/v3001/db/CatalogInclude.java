/*
 * Describes the CATALOG_INC table for migration with three VARCHAR columns, OID, CATALOG_OID and
 * INCLUDE_CAT, each named the same on both sides. CATALOG_OID is returned as the query column, the
 * same one CatalogEntry returns. deleteData does nothing, the row count is stored as given, and
 * the table is flagged as having no BLOB data.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogInclude extends MigrationTable {
	protected List<MigrationColumn> _columns;
	
	public CatalogInclude() {
		_columns = new ArrayList<MigrationColumn>();

		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("CATALOG_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("INCLUDE_CAT", Types.VARCHAR));
	}
	
	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "CATALOG_INC";
	}
	@Override
	public String getColumnNameInQuery(){
		return "CATALOG_OID";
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
	public void deleteData(DataSource destDatasource, String destSchema)
			throws DataBackendException {
		// not need
	}
	

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

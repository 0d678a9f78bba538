/*
 * Describes the CATALOG_LOD table for migration: RESOURCE_OID, LOCALE, TITLE and DESCRIPTION, all
 * VARCHAR, with each destination name equal to its source name. The column layout matches
 * CatalogEntryLOD, and only the table name differs. Queries are keyed on RESOURCE_OID, deleteData
 * is empty, getRowCount reports the last value given to setRowCount, and no BLOB flag is set.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogLOD extends MigrationTable {
	protected List<MigrationColumn> _columns;
	
	public CatalogLOD() {
		_columns = new ArrayList<MigrationColumn>();

		_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("LOCALE", Types.VARCHAR));
		_columns.add(new MigrationColumn("TITLE", Types.VARCHAR));
		_columns.add(new MigrationColumn("DESCRIPTION", Types.VARCHAR));
	}
	
	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "CATALOG_LOD";
	}
	@Override
	public String getColumnNameInQuery() {
		return "RESOURCE_OID";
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
		// not needed
	}
	

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

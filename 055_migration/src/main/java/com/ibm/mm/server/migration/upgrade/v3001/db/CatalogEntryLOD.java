/*
 * Describes the CATALOG_ENTRY_LOD table for migration: four VARCHAR columns, RESOURCE_OID, LOCALE,
 * TITLE and DESCRIPTION, kept in that order with matching source and destination names.
 * RESOURCE_OID is the column named for queries. The row counter just stores what setRowCount
 * passes, and no BLOB handling is requested.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogEntryLOD extends MigrationTable {
	protected List<MigrationColumn> _columns;
	
	public CatalogEntryLOD() {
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
		return "CATALOG_ENTRY_LOD";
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

	/**
	 * The body is empty, so no destination rows are removed for this table.
	 */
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

/*
 * Describes the CATALOG_ENTRY table to the migration code. It lists fifteen columns with their
 * java.sql.Types codes, names CATALOG_OID as the query column, keeps a row counter, does no
 * destination cleanup and has no BLOB flag. Every column is built with the two-argument
 * MigrationColumn constructor, so each keeps the same name in source and destination. The counter
 * is plain per-instance state: it starts at 0 and changes only through setRowCount, so getRowCount
 * reports whatever a caller last stored.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class CatalogEntry extends MigrationTable {
	/**
	 * Built once in the constructor. getColumns returns this same list object, so changes made
	 * through that reference are seen by every later caller.
	 */
	protected List<MigrationColumn> _columns;
	
	public CatalogEntry() {
		_columns = new ArrayList<MigrationColumn>();
		
		// getColumns returns the columns in the order they are added here.
		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("CATALOG_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("CATEGORY_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("DEFINITION_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("CONTENT_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("PREVIEW_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("PREVIEW_THUMBNAIL_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("HELP_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("ICON_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("HUB_ENTRY_URL", Types.VARCHAR));
		_columns.add(new MigrationColumn("DEF_URL_TYPE", Types.INTEGER));
		_columns.add(new MigrationColumn("ICON_URL_TYPE", Types.INTEGER));
		_columns.add(new MigrationColumn("CREATED", Types.BIGINT));
		_columns.add(new MigrationColumn("MODIFIED", Types.BIGINT));
		_columns.add(new MigrationColumn("STATE", Types.INTEGER));
	}
	
	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "CATALOG_ENTRY";
	}
	
	@Override
	public String getColumnNameInQuery() {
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

	/**
	 * The body is empty, so calling this deletes nothing from the destination table.
	 */
	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
		// not need
	}

	/**
	 * Returns false, which matches the column list above: it contains no Types.BLOB entry.
	 */
	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

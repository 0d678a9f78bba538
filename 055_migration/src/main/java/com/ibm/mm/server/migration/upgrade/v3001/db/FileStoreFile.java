/*
 * Describes the FILESTORE_FILE table for migration: OID as VARCHAR, F_SIZE as INTEGER and CONTENT
 * as BLOB, with the same names on both sides. Because CONTENT is a BLOB, isTableWithBolbData
 * returns true here, unlike the catalog tables. Rows are queried by OID, deleteData deletes
 * nothing, and the row counter only stores a value.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class FileStoreFile extends MigrationTable {
	protected List<MigrationColumn> _columns = null;

	public FileStoreFile() {
		_columns = new ArrayList<MigrationColumn>();

		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("F_SIZE", Types.INTEGER));
		_columns.add(new MigrationColumn("CONTENT", Types.BLOB));
	}

	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "FILESTORE_FILE";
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
	public String getColumnNameInQuery() {
		return "OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return true;
	}
}

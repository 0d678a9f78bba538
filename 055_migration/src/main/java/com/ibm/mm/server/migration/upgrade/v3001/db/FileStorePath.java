/*
 * Describes the FILESTORE_PATH table for migration. Unlike every other table shown here, its
 * deleteData removes rows from the destination. The nine columns keep their own names; CREATED and
 * MODIFIED use the three-argument constructor but pass the same name twice, which has the same
 * effect as the two-argument form. Queries are keyed on PARENT_OID. deleteData opens its own
 * connection from the destination DataSource, runs six DELETE statements in sequence through one
 * Statement, and closes both in finally.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class FileStorePath extends MigrationTable {
	protected List<MigrationColumn> _columns = null;

	public FileStorePath() {
		_columns = new ArrayList<MigrationColumn>();

		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("PARENT_OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("NAME", Types.VARCHAR));
		_columns.add(new MigrationColumn("PATH", Types.VARCHAR));
		_columns.add(new MigrationColumn("LOCKED", Types.VARCHAR));
		_columns.add(new MigrationColumn("OWNER", Types.VARCHAR));
		_columns.add(new MigrationColumn("CREATED", "CREATED",
				Types.BIGINT));
		_columns.add(new MigrationColumn("MODIFIED", "MODIFIED",
				Types.BIGINT));
		_columns.add(new MigrationColumn("COLL_TYPE", Types.INTEGER));
	}

	@Override
	public List<MigrationColumn> getColumns() {
		return _columns;
	}

	@Override
	public String getTableName() {
		return "FILESTORE_PATH";
	}

	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
		Connection conn = null;
		Statement deleteStatement = null;
		String delete = null;
		try {
			conn = destDatasource.getConnection();
			deleteStatement = conn.createStatement();
			// This is a prefix match, because % also matches the empty string. It removes the
			// /public/templates row itself and every path that begins with that text.
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE PATH LIKE '/public/templates%'";
			deleteStatement.executeUpdate(delete);
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE PATH = '/_SYSTEM/version.txt'";
			deleteStatement.executeUpdate(delete);			
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE OID = '0'";
			deleteStatement.executeUpdate(delete);
			// The trailing slash in this pattern leaves the folder row itself in place. The next
			// statement removes that row by exact match.
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE PATH LIKE '/_users/anonymous/%'";
			deleteStatement.executeUpdate(delete);
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE PATH = '/_users/anonymous'";
			deleteStatement.executeUpdate(delete);
			delete = "DELETE FROM "+destSchema+".FILESTORE_PATH WHERE PATH = '/public/file.txt'";
			deleteStatement.executeUpdate(delete);
								
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(deleteStatement);
		}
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
	public String getColumnNameInQuery() {
		return "PARENT_OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}

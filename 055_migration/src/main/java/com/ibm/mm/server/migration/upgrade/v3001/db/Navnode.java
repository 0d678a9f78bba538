/*
 * Describes the NAVNODE table to the migration framework through MigrationTable: a fixed column
 * list with SQL types, the table name, a flag marking it as holding binary content, and OWNER_OID
 * as its query column. deleteData removes destination rows whose SPACE_OID appears in the list
 * from getSpaceOIDs, sending the DELETE statements in batches.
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

public class Navnode extends MigrationTable {
	/**
	 * Filled once by the constructor in column order; getColumns hands back this same list.
	 */
	protected List<MigrationColumn> _columns = null;
	
    public Navnode(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("OWNER_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("THEME_ID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("THEME_NAME", Types.VARCHAR));
    	// CONTENT is the one column here built with the three-argument MigrationColumn
    	// constructor, and its BLOB type matches isTableWithBolbData returning true.
    	_columns.add(new MigrationColumn("CONTENT", "CONTENT", Types.BLOB));
    	_columns.add(new MigrationColumn("BYTE_COUNT", Types.INTEGER));
    	_columns.add(new MigrationColumn("IS_ZIPPED", Types.INTEGER));
    	_columns.add(new MigrationColumn("COMMUNITY_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("SPACE_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("CREATED", Types.BIGINT));
    	_columns.add(new MigrationColumn("MODIFIED", Types.BIGINT));
    	_columns.add(new MigrationColumn("STATE", Types.INTEGER));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "NAVNODE";
	}

	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {

		Connection conn = null;
		Statement deleteStmt = null;
		
        // Batch size comes from the superclass. Example: with 5 space OIDs and a limit of 2,
        // batches run after the 2nd and 4th statements and the 5th goes through the final flush; a
        // limit of 0 or less is never equalled, so every statement waits for the final flush.
        int maxRowsInBatch = this.getMaxRowsInBatch();
        int batchCount = 0;

		try {
			conn = destDatasource.getConnection();

        	deleteStmt = conn.createStatement();

			for (int i=0; i<getSpaceOIDs().size(); i++) {
				String sql = "DELETE FROM " + destSchema + ".NAVNODE WHERE SPACE_OID = '" + getSpaceOIDs().get(i) + "'";
				System.out.println("delete navnode.space_oid: " + getSpaceOIDs().get(i));
				deleteStmt.addBatch(sql);
		        if (++batchCount == maxRowsInBatch) {
		        	deleteStmt.executeBatch();
		        	deleteStmt.clearBatch();
		        	batchCount = 0;
		        }
			}

			// Sends leftover statements; skipped when the list is empty or its size is an exact
			// multiple of the limit.
			if (batchCount>0) {
				deleteStmt.executeBatch();
				deleteStmt.clearBatch();
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is rethrown keeping only its message.
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(deleteStmt);
		}
		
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
	public boolean isTableWithBolbData() {
		return true;
	}

	@Override
	public String getColumnNameInQuery() {
		return "OWNER_OID";
	}
}

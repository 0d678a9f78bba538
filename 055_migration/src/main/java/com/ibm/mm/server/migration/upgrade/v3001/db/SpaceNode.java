/*
 * Describes the SPACENODE table for MigrationTable: columns and types, table name, no binary
 * content, and OWNER_OID as the query column. deleteData removes destination rows whose OID is in
 * the getSpaceOIDs list, sending DELETE statements in batches of getMaxRowsInBatch.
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

public class SpaceNode extends MigrationTable {
	protected List<MigrationColumn> _columns = null;
	
    public SpaceNode(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("OWNER_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("ROOTNAV_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("TEMPLATE_OID", Types.VARCHAR));
    	// CREATED, MODIFIED and STATE use the three-argument constructor with the name given
    	// twice; the other columns use the two-argument form.
    	_columns.add(new MigrationColumn("CREATED", "CREATED", Types.BIGINT));
    	_columns.add(new MigrationColumn("MODIFIED", "MODIFIED", Types.BIGINT));
    	_columns.add(new MigrationColumn("STATE", "STATE", Types.INTEGER));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "SPACENODE";
	}

	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {

		Connection conn = null;
		Statement deleteStmt = null;
		
        // With a limit of 3 and 7 OIDs, batches run after the 3rd and 6th statements and the 7th
        // is sent by the final flush; a limit of 0 or less sends everything in the final flush.
        int maxRowsInBatch = this.getMaxRowsInBatch();
        int batchCount = 0;

		try {
			conn = destDatasource.getConnection();

        	deleteStmt = conn.createStatement();

			for (int i=0; i<getSpaceOIDs().size(); i++) {
				// Matches on OID, so this removes the space rows themselves, while Navnode uses
				// the same list against SPACE_OID.
				String sql = "DELETE FROM " + destSchema + ".SPACENODE WHERE OID = '" + getSpaceOIDs().get(i) + "'";
				System.out.println("delete oob space: " + getSpaceOIDs().get(i));
				deleteStmt.addBatch(sql);
		        if (++batchCount == maxRowsInBatch) {
		        	deleteStmt.executeBatch();
		        	deleteStmt.clearBatch();
					batchCount = 0;
				}
			}

			// Sends statements left after the loop; skipped for an empty list or an exact multiple
			// of the limit.
			if (batchCount>0) {
				deleteStmt.executeBatch();
				deleteStmt.clearBatch();
			}

		} catch (SQLException e) {
			// Only the message of the SQLException is kept; no stack trace is printed here.
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(deleteStmt);
		}
	}

	private int rowCount = 0;
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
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

/*
 * Describes the TEMPLATENODE table for MigrationTable: columns including a BLOB CONTENT, the table
 * name, a true binary-content flag, and OID as the query column. deleteData asks MigrationUtil for
 * template OIDs through the destination connection and deletes those rows in batches of
 * getMaxRowsInBatch. It does not use getSpaceOIDs.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.migration.MigrationUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class TemplateNode extends MigrationTable {
	protected List<MigrationColumn> _columns = null;

    public TemplateNode(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("OWNER_OID", Types.VARCHAR));
    	// The BLOB column is why isTableWithBolbData returns true for this table.
    	_columns.add(new MigrationColumn("CONTENT", Types.BLOB));
    	_columns.add(new MigrationColumn("BYTE_COUNT", Types.INTEGER));
    	_columns.add(new MigrationColumn("TEMPLATE_TYPE", Types.VARCHAR));
    	_columns.add(new MigrationColumn("CREATED", Types.BIGINT));
    	_columns.add(new MigrationColumn("MODIFIED", Types.BIGINT));
    	_columns.add(new MigrationColumn("STATE", Types.INTEGER));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "TEMPLATENODE";
	}

	@Override
	public void deleteData(DataSource destDatasource, String destSchema)
			throws DataBackendException {
		
		Connection conn = null;
		Statement deleteStmt = null;
		
        // With a limit of 2 and 3 template OIDs, one batch runs after the 2nd statement and the
        // 3rd is sent by the final flush.
        int maxRowsInBatch = this.getMaxRowsInBatch();
        int batchCount = 0;

		try {
			conn = destDatasource.getConnection();

        	deleteStmt = conn.createStatement();

        	// delete the out-of-the-box templates
        	ArrayList<String> oids = MigrationUtil.getOOTBTemplates(conn, destSchema);
			// The OIDs come from getOOTBTemplates called on the same destination connection,
			// before any DELETE is queued.
			for (int i=0; i<oids.size(); i++) {
				String sql = "DELETE FROM " + destSchema + ".TEMPLATENODE WHERE OID = '" + oids.get(i) + "'";
				System.out.println("delete oob template: " + oids.get(i));
				deleteStmt.addBatch(sql);
		        if (++batchCount==maxRowsInBatch) {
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
			// Only the message of the SQLException is kept.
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
	
	/**
	 * Returns OID, unlike the OWNER_OID returned by the space and navigation node tables.
	 */
	public String getColumnNameInQuery() {
		return "OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return true;
	}
}

/*
 * Describes the AC_RESOURCE table to the migration framework: eight typed columns in list order,
 * the table name, a row count set from outside, and OWNER_UID as the query column. Unlike the
 * other tables here, it also removes destination rows. deleteData builds one DELETE per OID from
 * getSpaceOIDs and sends them through one Statement in batches of getMaxRowsInBatch. Each call
 * opens and closes its own connection to the destination data source.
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

public class AcResource extends MigrationTable
{
    protected List<MigrationColumn> _columns;
    
	public AcResource()
	{
		_columns = new ArrayList<MigrationColumn>();
		
		// primary key (correlation with AC_ROLE table)
		_columns.add(new MigrationColumn("OID", Types.VARCHAR));		
		// primary key (partial)
		_columns.add(new MigrationColumn("OWNER_UID", Types.VARCHAR));
		// primary key (partial)
		_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));		
		_columns.add(new MigrationColumn("RESOURCE_TYPE", Types.VARCHAR));
		_columns.add(new MigrationColumn("ROLE_BLOCKS", Types.VARCHAR));
		_columns.add(new MigrationColumn("CREATED", Types.BIGINT));
		_columns.add(new MigrationColumn("MODIFIED", Types.BIGINT));
		_columns.add(new MigrationColumn("STATE", Types.INTEGER));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    @Override    
	public String getTableName() {
		return "AC_RESOURCE";
	}
	
    @SuppressWarnings("resource")
	@Override
    public void deleteData(DataSource destDatasource, String destSchema) 
    throws DataBackendException {    	
    	Connection conn = null;
    	Statement deleteStatement = null;
    	
        // The batch size is read once. With 1, each DELETE runs as soon as it is added. With 0 or
        // less, the counter never matches, so every statement waits for the final flush after the
        // loop.
        int maxRowsInBatch = getMaxRowsInBatch();
        int batchCount = 0;
        int count = 0;
        
		try {			
			conn = destDatasource.getConnection();
			deleteStatement = conn.createStatement();
			
			// getSpaceOIDs is called again on every pass, so the list must not change during the
			// loop. An empty list sends no statement.
			for (int i = 0; i < getSpaceOIDs().size(); i++) {
				String delete = "DELETE FROM " + destSchema + // schema
						".AC_RESOURCE WHERE RESOURCE_OID = '" + // table
						getSpaceOIDs().get(i) + "'"; // where clause

				System.out.println("delete ac_resource.resource_oid: " +
						getSpaceOIDs().get(i));
				
				deleteStatement.addBatch(delete);
				
				// Example with a batch size of 2 and five OIDs: batches run after the 2nd and 4th
				// adds, and one DELETE is left for the flush below.
				if (++batchCount == maxRowsInBatch) {
					deleteStatement.executeBatch();
					deleteStatement.clearBatch();
					batchCount = 0;
				}
				
				++count;
			}
			
	        // Don't forget to delete the remaining part
	        if (batchCount > 0)
	        {
	        	deleteStatement.executeBatch();
	        	deleteStatement.clearBatch();
	        }
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(deleteStatement);
		}
    }
    
	/**
	 * Stays zero until setRowCount stores a value; nothing in this class computes it.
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
	public boolean isTableWithBolbData() {
		return false;
	}

	@Override
	public String getColumnNameInQuery() {
		return "OWNER_UID";
	}
	
}

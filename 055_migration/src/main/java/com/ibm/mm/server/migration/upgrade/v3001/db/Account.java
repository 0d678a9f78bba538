package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.services.IConfigService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

/**
 * ACCOUNT rows are not copied column by column. copy builds new ones from every user ID referenced
 * in other source tables.
 */
public class Account extends MigrationTable
{
	private static final LogMgr LOGGER = Log.get("com.ibm.mm.server.migration.resources.Messages", Account.class);
	
	protected List<MigrationColumn> _columns;
	
	final IConfigService configService = Platform.getInstance().getConfigService();
    /**
     * This value is read once per instance. It is the ID kept out of both the query filters and
     * the insert loop.
     */
    final String anonUserName = configService.getString("com.ibm.mashups.anonUserId");

	public Account()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key
		_columns.add(new MigrationColumn("OID", Types.VARCHAR));
		_columns.add(new MigrationColumn("EXTERNAL_ID", Types.VARCHAR));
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
		return "ACCOUNT";
	}
    
	/***
	 * Create the internal IDs for those users which only have external IDs in 
	 * source database, keep the original OIDs and IDs mapping.
	 * 
	 * @param srcDatasource
	 * @param destDatasource
	 * @param srcSchema
	 * @param destSchema
	 * @param internalIDsMap receives the (external id, internal id) pairs
	 * @return the number of accounts created
	 * @throws DataBackendException
	 */
	@SuppressWarnings("resource")
	@Override
	public int copy(
			final DataSource srcDatasource,
            final DataSource destDatasource,
            final String srcSchema,
            final String destSchema,
			HashMap<String, String> internalIDsMap) throws DataBackendException
	{	
	    if (LOGGER.isTraceEntryExitEnabled()) {
            LOGGER.traceEntry("copy", getTableName());
        }
                
		int count = 0;
		
		//Connections
		Connection srcConn = null;
		Connection destConn = null;
		
		// Statement
		Statement srcStatement = null;
		
		// ResultSet
		ResultSet rs = null;
		
		// Statements
		CallableStatement insertStatement = null;
		
		try {
		    srcConn = srcDatasource.getConnection();
		    destConn = destDatasource.getConnection();
		    srcStatement = srcConn.createStatement();
			insertStatement = createInsertStatement(destConn, destSchema);
			
			// UNION drops duplicates across all six sources, so each external ID is inserted once.
			// Only AC_MEMBER and ACL are limited to user entries (type 0) and to IDs other than
			// the anonymous one.
			String query =
				" SELECT DISTINCT OWNER_OID FROM " + srcSchema + ".NAVNODE" +
				" UNION " +
				" SELECT DISTINCT OWNER_OID FROM " + srcSchema + ".SPACENODE" +
				" UNION " +
				" SELECT DISTINCT OWNER_UID FROM " + srcSchema + ".AC_RESOURCE" +
				" UNION " +
				" SELECT DISTINCT MEMBER_UID FROM " + srcSchema + ".AC_MEMBER" +
				"     WHERE MEMBER_UID NOT IN ('" + anonUserName + "') AND MEMBER_TYPE = 0" +
				" UNION " +
				" SELECT DISTINCT ACCOUNT_OID FROM " + srcSchema + ".CATALOG" +
				" UNION " +
				" SELECT DISTINCT PARTICIPANT_UID FROM " + srcSchema + ".ACL" +
				"     WHERE PARTICIPANT_UID NOT IN ('" + anonUserName + "') AND PARTICIPANT_TYPE = 0";
			
            if (LOGGER.isTraceDebugEnabled()) {
                LOGGER.traceDebug("copy", "Select query = " + query);
            }
						
			rs = srcStatement.executeQuery(query);
			
	        // Inserts go out in batches of maxRowsInBatch. A value of zero or less sends
	        // everything in the final batch.
	        int maxRowsInBatch = getMaxRowsInBatch();
	        int batchCount = 0;
            
			while (rs.next())
			{
				// externalID
				String externalID = rs.getString(1);
				System.out.println("\texternalID: " + externalID);
				
				// NAVNODE, SPACENODE, AC_RESOURCE and CATALOG are not filtered for the anonymous
				// ID in the query, so it is dropped here.
				if (!externalID.equals(anonUserName)) {
	                // Generate an internal ID for each account,
	                // keep the association of newly generated (external id, internal id).
					ObjectID id = Activator.getIdentificationService().generateID();
					String internalID = id.getIdentifier();
					System.out.println("\tinternalID: " + internalID);
					
					Date now = new Date();
					
					// OID
					insertStatement.setString(1, internalID);
					
					// EXTERNAL_ID
					insertStatement.setString(2, externalID);
					
					// CREATED
					insertStatement.setLong(3, now.getTime());
					
					// MODIFIED
					insertStatement.setLong(4, now.getTime());
					
					// STATE
					insertStatement.setLong(5, 1);
					
					// Add PreparedStatement to batch
					insertStatement.addBatch();
					
					// Execute the batch once it reaches maxRowsInBatch entries.
					if (++batchCount == maxRowsInBatch)
					{
						// Call the insert procedure in batch
						insertStatement.executeBatch();
						insertStatement.clearBatch();
							
						batchCount = 0;
					}
					
					// keep the (external id, internal id) mapping for the caller.
					internalIDsMap.put(externalID, internalID);
					
					// increase rows of account with internal ID.
					++count;
				}
			}
			
	        // Don't forget to insert the remaining part
	        if (batchCount > 0)
	        {
	        	// Call the insert procedure in batch
	        	insertStatement.executeBatch();
	        	insertStatement.clearBatch();
	        }
						
		} catch (SQLException e) {
	        // count + 1 is one past the rows queued so far. A batch failure can come from any row
	        // of the current batch.
	        LOGGER.error("copy", "failed on record " + (count + 1), (Object) null, e);
	        throw new DataBackendException(e.getMessage());
        } catch (Exception e) {
            LOGGER.error("ughh, an error!", e.getMessage());
            e.printStackTrace();
            // Non-SQL failures leave as an unchecked RuntimeException, not a DataBackendException.
            throw new RuntimeException(e);
		} finally {
		    DBUtils.closeConnection(srcConn);
		    DBUtils.closeConnection(destConn);
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(srcStatement);
			DBUtils.closeStatement(insertStatement);
		}
				
		// The exit trace is written only when copy finishes without an exception.
		if (LOGGER.isTraceEntryExitEnabled()) {
			LOGGER.traceExit("copy", getTableName());
		}
		
		return count;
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
	public boolean isTableWithBolbData() {
		return false;
	}

	@Override
	public String getColumnNameInQuery() {
		return "OID";
	}
	
    /**
     * Nothing is deleted from ACCOUNT at the destination.
     */
    @Override
    public void deleteData(DataSource destDatasource, String destSchema) 
    throws DataBackendException {    	
    }
}

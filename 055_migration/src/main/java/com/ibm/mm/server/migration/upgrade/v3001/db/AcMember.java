package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.services.IConfigService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * This class represents the Access Control Role Member information in database.
 * There is a particular implementation which is different from other tables.
 * For group entries in AC_MEMBER table, it needs to find the corresponding internal IDs 
 * in the ACCOUNT table, create new IDs for those groups 
 * that don't have internal IDs yet, then update the values
 * in MEMBER_UID column from external IDs with the newly generated internal IDs.
 */
@SuppressWarnings("unused")
public class AcMember extends MigrationTable
{
    /**
     * SUFFIX is stripped from group IDs before the ACCOUNT lookup and appended to each new
     * internal ID when MEMBER_UID is rewritten.
     */
    private static String TABLE_AC_MEMBER = "AC_MEMBER";
    private static String TABLE_ACCOUNT = "ACCOUNT";
    private static String SUFFIX = "_group_uniqueID";
    
    protected List<MigrationColumn> _columns;
    
	/**
	 * MEMBER_TYPE separates group rows (1) from user rows (0), which is how the queries in this
	 * file and in Account tell them apart.
	 */
	public AcMember()
	{
		_columns = new ArrayList<MigrationColumn>();

		// primary key & foreign key (real foreign key is AC_RESOURCE table)
		_columns.add(new MigrationColumn("ROLE_OID", Types.VARCHAR));
		
		// primary key (partial)
		_columns.add(new MigrationColumn("MEMBER_UID", Types.VARCHAR));
		
		_columns.add(new MigrationColumn("MEMBER_TYPE", Types.INTEGER));
	}
	
	@Override
	public List<MigrationColumn> getColumns()
	{
		return _columns;
	}
	
    /**
     * Create the internal IDs for those groups which only have external IDs in 
     * the database, and replace the external IDs in AC_MEMBER with them.
     * 
     * @param datasource
     * @param schema
     */
    @SuppressWarnings("resource")
    public static void createInternalIdForGroup(DataSource datasource, String schema)
    {
        // Any exception in this method is printed and not passed to the caller, and the closing
        // message prints in every case.
        int count = 0;
        
        Connection datasourceConn = null;
        ResultSet rs = null;
        Statement statement = null;
        
        System.out.println("Creating internal id for each group started.");  
        
        try {
        	// This total comes from its own connection and counts distinct MEMBER_UID values of
        	// every member type, not only groups.
        	System.out.println("Total groups in AC_MEMBER table: " + 
        			selectRowCount(datasource, schema));  
            
            datasourceConn = datasource.getConnection();
            
            //Statement
            statement = datasourceConn.createStatement();
            // Only group rows are read, and DISTINCT hands each stored MEMBER_UID to create once.
            String query = " SELECT DISTINCT MEMBER_UID FROM " + schema + "." + TABLE_AC_MEMBER +
                    " WHERE MEMBER_TYPE = 1";
            rs = statement.executeQuery(query);
               
            // The added value is the number of group IDs processed by create, whether or not a new
            // account was inserted.
            count += create(datasourceConn, rs, schema, count);
        } catch (Exception e) { 
            e.printStackTrace(); 
        } finally { 
        	DBUtils.closeConnection(datasourceConn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
        }
        
        System.out.println("Creat internal id for each group successful.");  
    }
	
    /**
     * Reads MEMBER_UID from every row of rs, inserts an ACCOUNT row for each group that has none,
     * and then rewrites the matching AC_MEMBER rows. Failures surface as DataBackendException
     * carrying only the message.
     */
    public static int create(Connection conn, ResultSet rs, String schemaName, int currentCount) 
    throws DataBackendException
    {
        int count = 0;

        IConfigService configService = Platform.getInstance().getConfigService();
        // The group whose ID equals this configured value is skipped: it gets no ACCOUNT row and
        // is not counted.
        String allAuthGroupName = configService.getString("com.ibm.mashups.allAuthGroupId");
        
        //Statements
    	CallableStatement insertStatement = null;
    	CallableStatement updateStatement = null;
    	
    	// Only groups that get a new ID in this call are recorded, so only their AC_MEMBER rows
    	// are rewritten.
    	HashMap<String, String> internalIDsMap = new HashMap<String, String>();
        
        try {
            // Insert statement
            StringBuffer insert = new StringBuffer("INSERT INTO ");
            insert.append(schemaName + "." + TABLE_ACCOUNT);
            insert.append(" (OID, EXTERNAL_ID, CREATED, MODIFIED, STATE) ");
            insert.append(" VALUES (?, ?, ?, ?, ?)");
    
            insertStatement = conn.prepareCall(insert.toString());
            
            while (rs.next()) {
                String memberUid = rs.getString("MEMBER_UID");
                System.out.println("\tmemberUid: " + memberUid);
                
                if (!allAuthGroupName.equals(memberUid)) {
                    // the group uuid have the forms like 
                    // "externalId[_group_uniqueID]" and need to do some 
                    // modification to make them be "externalId" only.
                    int loc = memberUid.indexOf(SUFFIX);
                    // The check is loc > 0, so an ID that starts with the suffix is kept whole.
                    // Example: "g1_group_uniqueID" becomes "g1".
                    if (loc > 0) {
                    	memberUid = memberUid.substring(0, loc);
                    }
                    
                    // The lookup and the insert share one connection and each insert runs
                    // immediately. Two stored IDs that strip to the same external ID therefore
                    // create only one ACCOUNT row.
                    if (!groupInternalIdExists(conn, memberUid, schemaName)) {
                        System.out.println("create internal ID for group: " + memberUid);
                        
                        // Generate an internal ID for each group doesn't have internal ID in ACCOUNT table,
                        // keep the association of newly generated (external id, internal id).
                        ObjectID id = Activator.getIdentificationService().generateID();
                        String externalID = memberUid;
                        String internalID = id.getIdentifier();
                        System.out.println("internal ID: " + internalID);
                        
                        // CREATED and MODIFIED get the same millisecond value, and STATE is set to
                        // 1.
                        Date now = new Date();
                        insertStatement.clearParameters();
                        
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
                        
                        insertStatement.execute();
                        
                        internalIDsMap.put(externalID, internalID);
                    } else {
                        System.out.println("the internal ID for group already exists: " + memberUid);
                    }
    
                    // Existing and new groups are both counted.
                    count++;
                }
            }
            
            // Update statement
            StringBuffer update = new StringBuffer("UPDATE ");
            update.append(schemaName + "." + TABLE_AC_MEMBER);
            update.append(" SET MEMBER_UID = ? ");
            update.append(" WHERE MEMBER_UID = ? OR MEMBER_UID = ?");
    
            updateStatement = conn.prepareCall(update.toString());
            
            System.out.println("updating member uid in AC_MEMBER table ...");
            // Updates start only after every row of rs has been read. Example: external "g1"
            // mapped to internal "X" turns rows whose MEMBER_UID is "g1" or "g1_group_uniqueID"
            // into "X_group_uniqueID".
            for (Map.Entry<String,String> entry : internalIDsMap.entrySet()) {
            	String newValue = entry.getValue() + SUFFIX;
            	String oldValue = entry.getKey();
            	System.out.println("\told member oid: " + oldValue);
            	System.out.println("\tnew member oid: " + newValue);
            	updateStatement.clearParameters();
            	
            	// MEMBER_UID
            	updateStatement.setString(1, newValue);
            	// MEMBER_UID
            	updateStatement.setString(2, oldValue);
            	// MEMBER_UID with suffix
            	updateStatement.setString(3, oldValue + SUFFIX);
            	
            	updateStatement.execute();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } finally {
        	DBUtils.closeStatement(insertStatement);
        	DBUtils.closeStatement(updateStatement);
        }
    	
        return count;
    }
    
    @SuppressWarnings({ "resource", "unused" })
    private static boolean groupInternalIdExists(Connection conn, String externalId, String schema) throws DataBackendException
    {
    	// Returns true when ACCOUNT already holds at least one row with this EXTERNAL_ID.
    	int count = 0;
    	
        // Statement
        PreparedStatement statement = null;
        // ResultSet
        ResultSet rs = null;
        
        try {
            // SQL
            // select count(*) from schema.account where external_id = ?; 
            String query = "SELECT COUNT(*) FROM " + schema + "." + TABLE_ACCOUNT +
                    " WHERE EXTERNAL_ID = ?";
            statement = conn.prepareStatement(query);
            statement.setString(1, externalId);
            rs = statement.executeQuery();
            // COUNT(*) always yields exactly one row, so the result of next() is not checked.
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } finally {
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
        }
     
        if (count > 0) {
        	return true;
        } else {
        	return false;
        }
    }
    
    @SuppressWarnings("resource")
    public static int selectRowCount(DataSource datasource, String schema) throws DataBackendException {
        // Opens and closes its own connection, and counts distinct MEMBER_UID values across all
        // member types.
        int count = 0;
        
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        
        try {
            conn = datasource.getConnection();
            statement = conn.createStatement();
            String query = "SELECT COUNT(DISTINCT MEMBER_UID) FROM " + schema + "." + TABLE_AC_MEMBER;
            rs = statement.executeQuery(query);
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } finally {
        	DBUtils.closeConnection(conn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
        }
        
        return count;
    }

    @Override
	public String getTableName() {
		return "AC_MEMBER";
	}
    
    private int rowCount = 0;
	@Override
	public int getRowCount()
	{
		return rowCount;
	}
	
	@Override
	public void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
	}
	
	@Override
	public String getColumnNameInQuery() {
		return "ROLE_OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}

    /**
     * Nothing is deleted from AC_MEMBER at the destination.
     */
    @Override
    public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {    	
    }
}

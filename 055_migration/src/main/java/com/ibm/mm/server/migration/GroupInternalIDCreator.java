package com.ibm.mm.server.migration;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.server.migration.upgrade.v3001.db.DBUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Gives each group in AC_MEMBER a row in ACCOUNT, then rewrites that group's MEMBER_UID to its new
 * internal ID plus SUFFIX. All configuration is held in static fields, so one run's settings are
 * shared by every caller.
 */
public class GroupInternalIDCreator {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " +
        ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All " +
        "Rights reserved. US Government Users Restricted Rights - Use, " +
        "duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    private static final String DEV_DATASOURCE_PREFIX = "java:comp/env/";
    private static final String DEFAULT_DATASOURCE = "jdbc/mashupDS";
    private static final String DEFAULT_SCHEMA = "MASHUPS";

    /**
     * Both names hold the defaults unless initConfig reads them from the properties file. With an empty
     * schema, createInsert and createUpdate throw IllegalArgumentException.
     */
    private static String _schema = DEFAULT_SCHEMA;
    private static String _datasourceName = DEFAULT_DATASOURCE;
    private static int _rowCount = 0;

    //tables in mashup DB schema
    private static String TABLE_AC_MEMBER = "AC_MEMBER";
    private static String TABLE_ACCOUNT = "ACCOUNT";

    /**
     * Marks a MEMBER_UID that holds an internal ID; internal ID "abc" is stored as
     * "abc_group_uniqueID".
     */
    private static String SUFFIX = "_group_uniqueID";

    /**
     * create group internal ID for AC_MEMBER table. If the group already have internal Id,
     * it will not be processed.
     */
    public static void create() {
        int count = 0;
        Connection datasourceConn = null;
        DataSource datasource = null;
        ResultSet rs = null;
        Statement statement = null;

        // Must run first, because every query below takes the schema and datasource name from the
        // static fields it sets.
        initConfig();
        try {
            // This count covers distinct MEMBER_UIDs of every member type, so the logged total can
            // be larger than the number of rows handled below.
            setRowCount(selectRowCount());
            System.out.println("Total groups in AC_MEMBER table: " + getRowCount());
            datasource = getDataSource(getDatasourceName());
            datasourceConn = datasource.getConnection();
            statement = datasourceConn.createStatement();
            // Only MEMBER_TYPE 1 rows are read. DISTINCT returns each MEMBER_UID once, so each one
            // gets at most one ACCOUNT insert in a run.
            String query = " SELECT DISTINCT MEMBER_UID FROM " + getSchema()  + "." + TABLE_AC_MEMBER + " WHERE MEMBER_TYPE = 1";
            rs = statement.executeQuery(query);
            count += create(datasourceConn, rs, count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(datasourceConn);
            closeResultSet(rs);
            closeStatement(statement);
        }
    }

    /**
     * create group internal Id in AC_MEMBER table
     * @param conn
     * @param rs
     * @param currentCount
     * @return
     * @throws DataBackendException
     */
    public static int create(Connection conn, ResultSet rs, int currentCount) throws DataBackendException{
        int count = 0;
        IConfigService configService = Platform.getInstance().getConfigService();
        String allAuthGroupName = configService.getString("com.ibm.mashups.allAuthGroupId");
        CallableStatement insertStatement = null;
        CallableStatement updateStatement = null;
        HashMap<String, String> internalIDsMap = new HashMap<String, String>();

        try {
            insertStatement = createInsertStatement(conn, getSchema());

            while (rs.next()) {
                String memberUid = rs.getString("MEMBER_UID");

                //do not process the group if it is all authenticated users group
                if (!allAuthGroupName.equals(memberUid)){
                    int loc = memberUid.indexOf(SUFFIX);
                    // A suffix at position 0 is not stripped; "x_group_uniqueID" becomes "x", but
                    // "_group_uniqueID" alone is kept whole.
                    if (loc > 0 ) {
                        memberUid = memberUid.substring(0, loc);
                    }

                    // Runs one COUNT query per group, using the same connection as the insert. A
                    // MEMBER_UID rewritten before strips to its account's OID and counts as existing.
                    if (!groupInternalIdExists(conn, memberUid)) {
                        System.out.println("create internal ID for group: " + memberUid);
                        ObjectID id = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID();

                        String externalID = memberUid;
                        String internalID = id.getIdentifier();
                        System.out.println("internal ID: " + internalID);

                        Date now = new Date();
                        insertStatement.clearParameters();
                        insertStatement.setString(1, internalID);
                        insertStatement.setString(2, externalID);
                        // CREATED and MODIFIED get the same millisecond timestamp.
                        insertStatement.setLong(3, now.getTime());
                        insertStatement.setLong(4, now.getTime());
                        insertStatement.setLong(5, 1);
                        insertStatement.execute();

                        // Only groups that get a new ID here are added, so groups that already had
                        // an ACCOUNT row keep their MEMBER_UID.
                        internalIDsMap.put(externalID, internalID);
                    } else {
                        System.out.println("the internal ID for group already exists: " + memberUid);
                    }
                    // Counts groups that already had an ID as well as new ones.
                    count++;
                }
            }

            //update AC_MEMBER table with group_uuid
            updateStatement = createUpdateStatement(conn, getSchema());
            for (Map.Entry<String, String>  entry : internalIDsMap.entrySet()) {
                // Internal ID "abc" produces the new MEMBER_UID "abc_group_uniqueID".
                String newValue = entry.getValue() + SUFFIX;
                String oldValue = entry.getKey();
                System.out.println("newValue: " + newValue);
                System.out.println("oldValue: " + oldValue);
                updateStatement.clearParameters();
                updateStatement.setString(1, newValue);
                updateStatement.setString(2, oldValue);
                updateStatement.setString(3, oldValue + SUFFIX);
                // Rewrites every AC_MEMBER row with the old MEMBER_UID, bare or with SUFFIX, whatever
                // its MEMBER_TYPE.
                updateStatement.execute();
            }

            return count;
        } catch (Exception e) {
            e.printStackTrace();
            // No rollback is issued, so inserts and updates executed before the failure are not
            // undone here.
            throw new DataBackendException(e.getMessage());
        } finally {
            DBUtils.closeStatement(insertStatement);
            DBUtils.closeStatement(updateStatement);
        }
    }

    /**
     * determine if the group has already have internal id
     * @param conn
     * @param externalId
     * @return - true if there is already internal id for the group, false otherwise.
     * @throws DataBackendException
     */
    private static boolean groupInternalIdExists(Connection conn,  String externalId) throws DataBackendException {

        int count = 0;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            String query = "SELECT COUNT(*) FROM " + getSchema() + "." + TABLE_ACCOUNT + " WHERE EXTERNAL_ID = ? OR OID = ?";
            statement = conn.prepareStatement(query);
            statement.setString(1, externalId);
            statement.setString(2, externalId);
            rs = statement.executeQuery();

            //read the value of count. Only one row returned for this query.
            rs.next();
            count = rs.getInt(1);
        }  catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } catch( Exception e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } finally {
            closeResultSet(rs);
            closeStatement(statement);
        }

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads migration30to3001.properties from the migration directory. If the file is missing, the
     * static fields stay as they were. A failure while loading is only printed and can leave both
     * fields unset.
     */
    private static void initConfig() {

        String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
        System.out.println("migration directory: " + migrationRootDirectory);
        File configFile = new File(migrationRootDirectory + File.separator + "migration30to3001.properties");

        if(configFile.exists()){
            Properties props;
            props = new Properties();
            try
            {
                FileInputStream in = new FileInputStream(configFile);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }

                //datasource name
                if(props.getProperty("datasource.name") != null && props.getProperty("datasource.name").trim().length() > 0){
                    // The configured name gets a "jdbc/" prefix, so "myDS" becomes "jdbc/myDS". A
                    // value that is blank after trimming falls back to the default.
                    setDatasourceName("jdbc/" + props.getProperty("datasource.name").trim());
                }else{
                    setDatasourceName(DEFAULT_DATASOURCE);
                }

                //db schema
                if(props.getProperty("db.schema.name") != null && props.getProperty("db.schema.name").length() > 0){
                    setSchema(props.getProperty("db.schema.name"));
                }else{
                    setSchema(DEFAULT_SCHEMA);
                }
            }
            catch(FileNotFoundException e)
            {
                System.out.println("migration30to3001.properties does not exist.");
            }
            catch(IOException e)
            {
                System.out.println("IO exception when read a property list.");
            }
            catch(NumberFormatException e) {
                System.out.println("Number format exception when converting string to int.");
            }
            catch(Exception e)
            {
                System.out.println("Exception when initializing migration configuration.");
            }
        }
        System.out.println("schema : " + getSchema());
        System.out.println("dataSource : " + getDatasourceName());
    }

    /**
     * Create the insert statement for inserting into the ACCOUNT table.
     * @param conn
     * @param schema
     * @return
     * @throws SQLException
     */
    private static CallableStatement createInsertStatement(Connection conn, String schema)
        throws SQLException {
        // The plain INSERT is prepared with prepareCall, and the caller closes the returned
        // statement.
        String insert = createInsert(schema);
        CallableStatement statement = conn.prepareCall(insert);
        return statement;
    }

    /**
     * Creates the insert statement to define an account.
     *
     * @param schemaName
     * the schema name
     *
     * @return the insert statement
     */
    public static String createInsert(String schemaName) {
        if (schemaName == null || schemaName.length() == 0) {
            throw new IllegalArgumentException();
        }

        StringBuffer insert = new StringBuffer("INSERT INTO ");
        insert.append(schemaName + "." + TABLE_ACCOUNT);
        insert.append(" (OID, EXTERNAL_ID, CREATED, MODIFIED, STATE) ");
        insert.append(" VALUES (?, ?, ?, ?, ?)");

        return insert.toString();
    }

    /**
     * Create update statement of CallableStatement
     *
     * @param conn : Connection object of database.
     * @param schema : The schema name the table belongs to.
     * @return : The CallableStatement object.
     * @throws SQLException
     */
    private static CallableStatement createUpdateStatement(Connection conn, String schema) throws SQLException {
        String update = createUpdate(schema);
        CallableStatement statement = conn.prepareCall(update);
        return statement;
    }

    /**
     * Generate SQL for updating AC_MEMBER table.
     *
     * @param schemaName : The schema name the table belongs to.
     * @return : SQL statement.
     */
    public static String createUpdate (String schemaName) {

        if (schemaName == null || schemaName.length() == 0) {
            throw new IllegalArgumentException();
        }

        StringBuffer update = new StringBuffer("UPDATE ");
        update.append(schemaName + "." + TABLE_AC_MEMBER);
        update.append(" SET MEMBER_UID = ? ");
        update.append(" WHERE MEMBER_UID = ? OR MEMBER_UID = ?");
        System.out.println("update statement: " +
                update.toString());
        return update.toString();
    }

    /**
     * Give the initialized PreparedStatement that would be used for further statement execution
     * and the values of params to set the values to the statement.
     *
     * @param preparedStatement : The PreparedStatement that is going to be used for further statement execution.
     * @param values : The values of params to initialize the preparedStatement
     * @throws SQLException
     */
    public static void setValues(PreparedStatement preparedStatement,
            ArrayList<String> values) throws SQLException {

        // JDBC parameters are 1-based, so list element i binds to parameter i + 1.
        for (int i = 0; i < values.size(); i++) {
            preparedStatement.setObject(i + 1, values.get(i));
        }
    }

    /**
     * select total rows of (distinct group name) in AC_MEMBER table.
     * @return total rows
     * @throws DataBackendException
     */
    public static int selectRowCount() throws DataBackendException{
        int count = 0;
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;

        try {
            DataSource datasource = getDataSource(getDatasourceName());
            conn = datasource.getConnection();
            statement = conn.createStatement();
            String query = "SELECT COUNT(DISTINCT MEMBER_UID) FROM " + getSchema()  + "." + TABLE_AC_MEMBER;
            rs = statement.executeQuery(query);

            //read the value of count. Only one row returned for this query.
            rs.next();
            count = rs.getInt(1);
        }  catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } catch( Exception e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } finally {
            closeConnection(conn);
            closeResultSet(rs);
            closeStatement(statement);
        }

        return count;
    }

    /**
     * close connection
     * @param conn
     */
    public static void closeConnection(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
                conn = null;
            } catch (SQLException e) {
                //ignore
            }
        }
    }

    /**
     * close ResultSet
     * @param rs
     */
    public static void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (SQLException e) {
                //ignore
            }
        }
    }

    /**
     * close Statement
     * @param statement
     */
    public static void closeStatement(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
                statement = null;
            } catch (SQLException e) {
                //ignore
            }
        }
    }

    /**
     * get Datasource
     * @param name
     * @return
     * @throws DataBackendException
     */
    public static DataSource getDataSource(String name) throws DataBackendException {
        DataSource ds = null;
        try {
            InitialContext context = new InitialContext();
            try {
                ds = (DataSource) context.lookup(name);
            } catch (NameNotFoundException e) {
                ds = null;
            }

            if( ds == null ) {
                ds = (DataSource) context.lookup(DEV_DATASOURCE_PREFIX + name);
                if (ds == null) {
                    throw new DataBackendException("The Datasource " + name + " could not be found");
                }
            }
            return ds;
        } catch (NamingException e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        }
    }

    /**
     * get schema name
     * @return
     */
    public static String getSchema() {
        return _schema;
    }

    /**
     * set schema name
     * @param schema
     */
    public static void setSchema(String schema) {
        _schema = schema;
    }

    /**
     * get datasource name
     * @return
     */
    public static String getDatasourceName() {
        return _datasourceName;
    }

    /**
     * set datasource name
     * @param datasourceName
     */
    public static void setDatasourceName(String datasourceName) {
        _datasourceName = datasourceName;
    }

    /**
     * get total rows in AC_MEMBER table
     * @return
     */
    public static int getRowCount() {
        return _rowCount;
    }

    public static void setRowCount(int count) {
        _rowCount = count;
    }
}

/*
 * Generates runtime view markup for the pages stored in the NAVNODE table by passing each page OID
 * to LmRuntimeContentUtil.generateRuntimeContent. The two-argument create reads configuration,
 * counts NAVNODE rows to set the progress thresholds, then picks one of two reading strategies.
 * When the count fits within maxRows it runs a single DISTINCT OID query; when the count exceeds
 * maxRows it runs batched prepared queries over the distinct OWNER_OID values. Both strategies
 * feed result sets into the four-argument create, which skips user navigation tree nodes and keeps
 * a running count for showProgress. Configuration, row count, thresholds and the owner list live
 * in static fields shared by every caller, and create and selectRowCount each take their own
 * connection from a JNDI data source lookup.
 */
package com.ibm.mm.server.migration;

import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * This class reads the page IDs from the NAVNODE table and for each page calls
 * LmRuntimeContentUtil.generateRuntimeContent() to generate runtime view
 * markup for the page. 
 *
 */
public class PageMarkupCreator {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor"
            + ", , "
            + "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved."
            + " "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Example Vendor";
    /*
    ****************************************************************************
        LOCAL CONSTANTS                    
    ****************************************************************************
    */
    private static final String DEV_DATASOURCE_PREFIX = "java:comp/env/";

    private static final String DEFAULT_DATASOURCE = "jdbc/mashupDS";

    private static final String DEFAULT_SCHEMA = "MASHUPS";

    /**
     * Without the config file these defaults stay: schema MASHUPS, data source jdbc/mashupDS,
     * 10000 rows and 100 users. With an empty schema, createSelect with a column throws
     * IllegalArgumentException.
     */
    private static String _schema = DEFAULT_SCHEMA;
    
    private static String _datasourceName = DEFAULT_DATASOURCE;
    
    private static int _maxRows = 10000;

    private static int _maxUsers = 100;

    /**
     * Set by create from selectRowCount; while it is below 1000, showProgress prints nothing.
     */
    private static int _rowCount = 0;
    
    /**
     * These four thresholds start at 20, 40, 60 and 80, but create replaces them with 20, 40, 60
     * and 80 percent of the row count; for example, 5000 rows give 1000, 2000, 3000 and 4000.
     */
    private static int _twentyPercent = 20;
    
    private static int _fourtyPercent = 40;

    private static int _sixtyPercent = 60;
    
    private static int _eightyPercent = 80;
    
    /**
     * Distinct OWNER_OID values from the latest large-table run, possibly including null; create
     * clears the list before refilling it.
     */
    private static ArrayList<String> _searchValues = new ArrayList<String>();

    /**
     * initConfig must run first, because selectRowCount and getDataSource read the schema and data
     * source name it sets. Exceptions are printed and not rethrown, so this method returns
     * normally either way, and finally closes the connection and whichever statements and result
     * set were opened.
     */
    public static void create(HttpServletRequest request, 
                HttpServletResponse response) {        
        int count = 0;
        int numOfParms = 0;
        Connection datasourceConn = null;
        DataSource datasource = null;
        ResultSet rs = null;
        Statement selectStatement = null;
        Statement statement = null;
        PreparedStatement prepareSelectStatement = null;
        int fetchSize = 1000;
        String query = "";
        
        // get configuration
        initConfig();

        try {
            setRowCount(selectRowCount());
            System.out.println("Total rows in NAVNODE table: " + getRowCount());
            // The multiplication happens before the integer division, so 2345 rows give thresholds
            // 469, 938, 1407 and 1876.
            setTwentyPercent(getRowCount()*20/100);
            setFourtyPercent(getRowCount()*40/100);
            setSixtyPercent(getRowCount()*60/100);
            setEightyPercent(getRowCount()*80/100);
            
            // The main connection comes from a second lookup of the same data source, made after
            // selectRowCount has closed its own connection.
            datasource = getDataSource(getDatasourceName());
            datasourceConn = datasource.getConnection();
            
            /**
             * if total number of rows in NAVNODE table is great than max rows
             * defined in migration config file. 
             */
            if (getRowCount() > getMaxRows()) { 
                // Large-table path: the distinct owners are read first, then pages are fetched
                // with IN lists of at most maxUsers owners each.
                String columnNameInQuery = "OWNER_OID";
                // to find user's page and setSearchValues();
                getSearchValues().clear();
                // Owners are read in fetch chunks of 1000 through a forward-only, read-only
                // cursor, and a null owner is added to the list as null.
                query = new StringBuilder(" SELECT DISTINCT ").
                    append(columnNameInQuery).append(" from ").
                    append(getSchema()).append(".NAVNODE").toString();
                selectStatement = datasourceConn.createStatement(
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                selectStatement.setFetchSize(fetchSize);
                rs = selectStatement.executeQuery(query);
                while (rs.next()) {
                    getSearchValues().add(rs.getString(columnNameInQuery));
                }
            
                // The placeholder count is maxUsers capped by the number of owners. With maxUsers
                // 100 and 250 owners, one statement with 100 placeholders serves two full batches
                // and the remaining 50 owners get their own statement below; with 30 owners, a
                // single 30-placeholder statement is used.
                numOfParms = getMaxUsers();
                if (numOfParms > getSearchValues().size()) {
                    numOfParms = getSearchValues().size();
                }
                query = createSelect(getSchema(), columnNameInQuery, numOfParms);
                prepareSelectStatement = datasourceConn.prepareStatement(query,
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                prepareSelectStatement.setFetchSize(fetchSize);
                int oidsCount = 0;
                ArrayList<String> searchOIDs = new ArrayList<String>();
                
                // Owners accumulate in searchOIDs until the batch is full; the statement then runs
                // with exactly numOfParms bound values, and the list is reset for the next batch.
                for (int i=0; i<getSearchValues().size(); i++) {
                    searchOIDs.add(getSearchValues().get(i));
                    oidsCount++;
                    if (oidsCount == numOfParms) {
                        setValues(prepareSelectStatement, searchOIDs);
                        rs = prepareSelectStatement.executeQuery();
                        // count is passed in as the starting point, so the running total that
                        // showProgress sees continues across batches, while the return value adds
                        // only this batch's pages.
                        count += create(request, response, rs, count);
                        prepareSelectStatement.clearParameters();
                        oidsCount = 0;
                        searchOIDs.clear();
                    }
                }
                
                // Owners left over, fewer than numOfParms, need a statement with a matching number
                // of placeholders, so the old statement is closed and a new one is prepared with
                // oidsCount markers.
                if (oidsCount > 0) {
                    /* execute query for the left over values that may
                     * have less than 'numOfParms'
                     */
                    query = createSelect(getSchema(), columnNameInQuery, 
                                oidsCount);
                    closeStatement(prepareSelectStatement);
                    prepareSelectStatement = datasourceConn.prepareStatement(
                        query, ResultSet.TYPE_FORWARD_ONLY, 
                            ResultSet.CONCUR_READ_ONLY);
                    setValues(prepareSelectStatement, searchOIDs);
                    rs = prepareSelectStatement.executeQuery();
                    count += create(request, response, rs, count);
                }
                // Pages whose owner is NULL never match the queries above, so they are read here.
                if (getSearchValues().contains(null)) {
                    // Executing again on selectStatement replaces its earlier owner result set,
                    // and this query selects OID without DISTINCT.
                    rs = selectStatement.executeQuery(createSelect(getSchema()) + " WHERE " + columnNameInQuery + " IS NULL");
                    count += create(request, response, rs, count);
                }
            } else {
                // the table has no more rows than the configured maximum.
                statement = datasourceConn.createStatement();
                // Small-table path: one query returns every distinct OID, and all rows go to the
                // four-argument create in a single call.
                query = new StringBuilder(" SELECT DISTINCT OID from ").
                    append(getSchema()).append(".NAVNODE").toString();
                rs = statement.executeQuery(query);
                count += create(request, response, rs, count);             
            }
        } catch (Exception e) {
            e.printStackTrace(); 
        } finally {
            closeConnection(datasourceConn);
            closeResultSet(rs);
            closeStatement(selectStatement);
            closeStatement(prepareSelectStatement);
            closeStatement(statement);
        }
    }

    /**
     * Generates runtime view markup for every page in the result set,
     * skipping the user navigation tree nodes.
     * 
     * @param request
     * @param response
     * @param rs
     * @param currentCount
     * @return the number of pages processed
     */
    public static int create(HttpServletRequest request, 
            HttpServletResponse response, ResultSet rs, int currentCount)
        throws DataBackendException {

        int count = 0;
        int curCount = currentCount;
        try {
            while (rs.next()) {
                String pageID = rs.getString("OID");
                // Nodes whose OID starts with USER_NAVTREE_ are skipped and counted in neither
                // count nor curCount, so they never advance the progress messages.
                if (pageID.startsWith("USER_NAVTREE_")) {                	
                	continue;
                }
                System.out.println("create runtime view markup for page: "
                		+ pageID);
				// Only the page OID is passed; the second ObjectIDImpl argument is null.
				LmRuntimeContentUtil.generateRuntimeContent(new ObjectIDImpl(
						pageID, null), request, response);
                curCount++;
                count++;
                showProgress(curCount);
            } 
        } catch (Exception e) {
            e.printStackTrace();
            // The first failure stops the loop, and any exception, including one from markup
            // generation, becomes a DataBackendException carrying only its message, which the
            // two-argument create prints.
            throw new DataBackendException(e.getMessage());
        }
        return count;
    }
    
    /**
     * To get from configuration file values for data source name,
     * schema name, maximum number of rows fetched in a single database call and maximum 
     * numbers used for retrieving page IDs from NAVNODE table in a database call. The result
     * will be stored in global variables: _maxRows, _maxUsers.
     */
    private static void initConfig() {    	
        // get the installation root directory
        String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
        System.out.println("migration directory: " + migrationRootDirectory);
        // Unlike the field initializers, a file that is present but has no maxRows entry yields
        // Integer.MAX_VALUE rather than 10000. When the file is absent, nothing here changes the
        // fields.
        File configFile = new File(migrationRootDirectory + File.separator
                + "migration30to3001.properties");
        if (configFile.exists()) {
            Properties props = new Properties();
            int maxRows = Integer.MAX_VALUE;
            int maxUsers = 100;
            try {
                FileInputStream configStream = new FileInputStream(configFile);
                try {
                    props.load(configStream);
                } finally {
                    configStream.close();
                }
                // get datasource from configuration file
                if ( (props.getProperty("datasource.name") != null) &&
                        (props.getProperty("datasource.name").trim().length() > 0)) {
                    // The value is trimmed before the jdbc/ prefix is added, so " myDS " becomes
                    // jdbc/myDS.
                    setDatasourceName("jdbc/" + props.getProperty("datasource.name").trim());
                } else {
                    setDatasourceName(DEFAULT_DATASOURCE);
                }
                // get schema value from configuration file
                if ((props.getProperty("db.schema.name") != null) &&
                        (props.getProperty("db.schema.name").length() > 0)) {
                    // The schema is not trimmed, so a value made only of spaces is stored and
                    // passes createSelect's empty-string check.
                    setSchema(props.getProperty("db.schema.name"));
                } else {
                    setSchema(DEFAULT_SCHEMA);
                }
                // get the value for _maxRows
                String maxRowsString = props.getProperty("maxRows");
                if ((maxRowsString != null)
                        && (maxRowsString.trim().length() != 0)) {
                    try {
                        // Missing, blank, unparsable or non-positive values fall back to
                        // Integer.MAX_VALUE, which keeps create on the small-table path for any
                        // row count, because no int exceeds it.
                        maxRows = Integer.valueOf(maxRowsString);
                        if (maxRows <= 0) {
                            maxRows = Integer.MAX_VALUE;
                        }
                    } catch (NumberFormatException e) {
                    	maxRows = Integer.MAX_VALUE;
                    }
                } else {
                    maxRows = Integer.MAX_VALUE;
                }
                setMaxRows(maxRows);

                // get the value from configuration file for _maxUsers
                String maxUsersString = props.getProperty("maxUsers");
                if ((maxUsersString != null)
                        && (maxUsersString.trim().length() != 0)) {
                    try {
                        // Falls back to 100 under the same rules; this value caps the IN-list size
                        // in create.
                        maxUsers = Integer.valueOf(maxUsersString);
                        if (maxUsers <= 0) {
                            maxUsers = 100;
                        }
                    } catch (NumberFormatException e) {
                        maxUsers = 100;
                    }
                } else {
                    maxUsers = 100;
                }
                setMaxUsers(maxUsers);
                    
            } catch (FileNotFoundException e) {
                System.out.println("migration30to3001.properties does not exist.");
            } catch (IOException e) {
                System.out.println("IO exception when read a property list.");
            } catch (NumberFormatException e) {
                System.out.println("Number format exception when converting string to int.");
            } catch (Exception e) {
                System.out.println("Exception when initializing migration configuration.");
            }
        }
        System.out.println("schema : " + getSchema());
        System.out.println("dataSource : " + getDatasourceName());
        System.out.println("maxRows : " + getMaxRows());
        System.out.println("maxUsers : " + getMaxUsers());
        return;    	
    }
    
    /**
     * This will return the OID from NAVNODE table.
     */
    public static String createSelect(String schemaName) {
        // Base query shared by the three-argument overload and the null-owner query in create;
        // each of them appends its own WHERE clause.
        return new StringBuilder("SELECT OID FROM ").
            append(schemaName).append(".NAVNODE").toString();
    }

    
    /**
     * Returns a select to retrieve rows based on a column and list of values for
     * that column.
     *
     * @param schemaName
     *            a schema name
     * @param columnName
     *            a column name
     * @param numberOfValues
     *            the number of values to be included in the select.
     * @return the select string
     */
    public static String createSelect(String schemaName, String columnName,
            int numberOfValues) {
        // Only the schema is checked, and columnName goes into the SQL text as given.
        if ((schemaName == null) || (schemaName.length() == 0)) {
            throw (new IllegalArgumentException());
        }

        StringBuffer select = new StringBuffer(createSelect(schemaName));
        select.append(" WHERE ").append(columnName);

        // A count of 1 yields "= ?" instead of a one-element IN list. For example, schema MASHUPS,
        // column OWNER_OID and 3 values give SELECT OID FROM MASHUPS.NAVNODE WHERE OWNER_OID IN
        // (?, ?, ?).
        if (numberOfValues != 1) {
            boolean isFirstRow = true;
            select.append(" IN (");
            for (int i = 0; i < numberOfValues; i++) {
                if (isFirstRow) {
                    isFirstRow = false;
                } else {
                    select.append(", ");
                }
                select.append("?");
            }
            select.append(")");
        } else {
            select.append(" = ?");
        }
        return (select.toString());
    }

    /**
     * This method is to set values for each parameter in the prepared statement.
     *
     * @param preparedStatement
     *            name of prepareStatement object
     * @param values
     *            return values from rs.getString("OWNER_OID");
     */
    public static void setValues(PreparedStatement preparedStatement,
            ArrayList<String> values) throws SQLException {
        // JDBC parameter indexes start at 1, hence i + 1, and values.size() must not exceed the
        // statement's placeholder count.
        for (int i = 0; i < values.size(); i++) {
            preparedStatement.setObject(i + 1, values.get(i));
        }
    }
    
    /**
     * This is to display progress message
     * @param count
     */
    private static void showProgress(int count) {
        // The check is exact equality against the thresholds, so a percentage prints only when the
        // running total passed in from create lands on that exact value.
        String percent = "";
        boolean display = false;
        if (getRowCount() < 1000) {
            // there are too few records to update.
            display = false;
        } else if (count == _twentyPercent) {
            percent = "20%";
            display = true;
        } else if (count == _fourtyPercent) {
            percent = "40%";
            display = true;
        } else if (count == _sixtyPercent) {
            percent = "60%";
            display = true;
        } else if (count == _eightyPercent) {
            percent = "80%";
            display = true;
        } else {
            display = false;
        }
        if (display) {
            System.out.println("\t" + percent + " of data has been copied...");
        }
    }
    
    /**
     * Opens a separate connection from the configured data source, so initConfig must already have
     * set the name and schema. The single row of SELECT COUNT(*) gives the total, which includes
     * the USER_NAVTREE_ nodes that the markup loop later skips. Any failure is rethrown as a
     * DataBackendException carrying only the message.
     */
    public static int selectRowCount() throws DataBackendException {
        int count = 0;
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        try {
            DataSource datasource = getDataSource(getDatasourceName());
            conn = datasource.getConnection();
            statement = conn.createStatement();
            String query = new StringBuilder("SELECT COUNT(*) FROM ").
                append(getSchema()).append(".NAVNODE").toString();
            rs = statement.executeQuery(query);
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } catch (Exception e) {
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
     * @param conn
     *            name of Connection
     */
    public static void closeConnection(Connection conn) {
        // The three close helpers accept null and swallow SQLException, so finally blocks can call
        // them on every reference whether or not it was opened.
        if (conn != null) {
            try {
                conn.close();
                conn = null;
            } catch (SQLException ignore) {
                // ignore
            }
        }
    }
    
    /**
     * @param rs
     *            name of ResultSet
     */
    public static void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (SQLException ignore) {
                // ignore
            }
        }
    }
    
    /**
     * @param insertStatement name of Statement
     *            
     */
    public static void closeStatement(Statement insertStatement) {
        if (insertStatement != null) {
            try {
                insertStatement.close();
                insertStatement = null;
            } catch (SQLException ignore) {
                // ignore
            }
        }
    }

    /**
     * A NamingException from the first lookup only triggers the fallback lookup. A NamingException
     * from the prefixed lookup is printed and rethrown as a DataBackendException, and a null
     * result from it gives the "could not be found" message.
     */
    public static DataSource getDataSource(String name)
            throws DataBackendException {
        DataSource ds = null;
        try {
            InitialContext context = new InitialContext(); 
            try {
                ds = (DataSource) context.lookup(name);
            } catch (NamingException e) {
                ds = null;
            }
            // The prefixed name is tried when the plain lookup fails or returns null.
            if (ds == null) {
                ds = (DataSource) context.lookup(DEV_DATASOURCE_PREFIX + name);
                if (ds == null) {
                    throw new DataBackendException("The Datasource " + name
                            + " could not be found");
                }
            }
            return ds;
        } catch (NamingException e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        }
    }
    
    public static int getMaxRows() {
        return _maxRows;
    }

    public static void setMaxRows(int maxRows) {
        PageMarkupCreator._maxRows = maxRows;
    }

    public static int getMaxUsers() {
        return _maxUsers;
    }

    public static void setMaxUsers(int maxUsers) {
        PageMarkupCreator._maxUsers = maxUsers;
    }

    public static String getSchema() {
        return _schema;
    }

    public static void setSchema(String schema) {
        PageMarkupCreator._schema = schema;
    }

    public static String getDatasourceName() {
        return _datasourceName;
    }
    
    public static void setDatasourceName(String datasourceName) {
        PageMarkupCreator._datasourceName = datasourceName;
    }
    
    /**
     * Returns the shared list itself, which create clears and refills directly.
     */
    public static ArrayList<String> getSearchValues() {
        return _searchValues;
    }

    public static void setSearchValues(ArrayList<String> searchValues) {
        PageMarkupCreator._searchValues = searchValues;
    }
    
    public static int getRowCount() {
        return _rowCount;
    }

    public static void setRowCount(int rowCount) {
        PageMarkupCreator._rowCount = rowCount;
    }
    
    public static int getTwentyPercent() {
        return _twentyPercent;
    }

    public static void setTwentyPercent(int twentyPercent) {
        PageMarkupCreator._twentyPercent = twentyPercent;
    }
    
    public static int getFourtyPercent() {
        return _fourtyPercent;
    }

    public static void setFourtyPercent(int fourtyPercent) {
        PageMarkupCreator._fourtyPercent = fourtyPercent;
    }
    
    public static int getSixtyPercent() {
        return _sixtyPercent;
    }

    public static void setSixtyPercent(int sixtyPercent) {
        PageMarkupCreator._sixtyPercent = sixtyPercent;
    }

    public static int getEightyPercent() {
        return _eightyPercent;
    }

    public static void setEightyPercent(int eightyPercent) {
        PageMarkupCreator._eightyPercent = eightyPercent;
    }

}

/*
 * Copies one table's rows from a source schema to a destination schema over JDBC; subclasses
 * supply the columns, table name, row count and chunking column. copy(DataSource, ...) builds the
 * INSERT once, which also stamps each column's 1-based insert index. It then reads the source
 * either with one SELECT or, when the row count exceeds maxRows, in chunks keyed by the distinct
 * values of one column. Each result set goes to copy(Connection, ...), which binds rows through
 * assignParameters and inserts them singly or in batches. Along the way ids and OIDs are
 * rewritten, and showProgress reports against thresholds that copy recomputes from the row count.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.migration.MigrationUtil;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

/**
 * searchValues and the four percentage fields are overwritten by each copy call, so they hold the
 * state of the latest run on this instance.
 */
public abstract class MigrationTable {

    public static final String WELCOME_SPACE = "welcomeSpace";
    public static final String SYSTEM = "system";

    /**
     * Row count above which copy switches from a single SELECT to chunked reads; with the default
     * 10000, a table reporting 10001 rows is chunked and one reporting 10000 is not.
     */
    private int maxRows = 10000;
    /**
     * Largest number of chunk-column values bound into one IN list per chunk query.
     */
    private int maxUsers = 100;
    /**
     * Number of rows queued with addBatch before executeBatch runs, for tables without blob data.
     */
    private int maxRowsInBatch = 500;
    /**
     * Progress thresholds as absolute row positions; these defaults are replaced at the start of
     * every copy(DataSource, ...) call by 20, 40, 60 and 80 percent of getRowCount().
     */
    private int twentyPercent = 20;
    private int fourtyPercent = 40;
    private int sixtyPercent = 60;
    private int eightyPercent = 80;

    /**
     * Distinct chunk-column values read by the latest chunked copy; cleared at the start of each
     * chunked run and may contain null.
     */
    private ArrayList<String> searchValues = new ArrayList<String>();
    /**
     * Space OIDs that a subclass's deleteData can use to limit what it deletes; nothing in this
     * class fills the list.
     */
    private ArrayList<String> spaceOIDs = new ArrayList<String>();

    /**
     * Written in place of the literal source value defaultTheme in THEME_ID and THEME_NAME
     * columns.
     */
    private String defaultThemeId = "";
    /**
     * Compared case-insensitively with Oracle; while it stays empty, Oracle-specific binding
     * applies only when the blob itself is of the Oracle driver class.
     */
    private String targetDatabaseType = "";

    /**
     * Order matters: assignParameters walks this list in order, and a NAME column must come before
     * VALUE for the NAVNODE_DD rewrite to see the row's name.
     */
    public abstract List<MigrationColumn> getColumns();

    public abstract String getTableName();

    /**
     * True makes copy execute each insert at once instead of batching.
     */
    abstract public boolean isTableWithBolbData();

    abstract public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException;

    /**
     * Drives both the chunking decision in copy and the progress thresholds, so it must be set
     * before copy runs.
     */
    abstract public int getRowCount();

    abstract public void setRowCount(int zero);

    /**
     * This method returns the column name which We will use as WHERE criteria to fetch the data from the
     * source mashup database.
     */
    abstract public String getColumnNameInQuery();

    /**
     * Lists every column with a non-empty source name, comma separated, from schema.table; columns
     * A and B on schema S and table T give SELECT A, B FROM S.T. A null or empty schema throws
     * IllegalArgumentException.
     */
    public String createSelect(String schemaName)
    {
        if (schemaName == null || schemaName.length() == 0)
            throw new IllegalArgumentException();

        boolean isFirstRow = true;
        StringBuffer select = new StringBuffer("SELECT ");

        Iterator<MigrationColumn> iter = getColumns().iterator();
        while(iter.hasNext())
        {
            String name = iter.next().getSourceName();
            if (name != null && name.length() > 0)
            {
                if (isFirstRow)
                    isFirstRow = false;
                else
                    select.append(", ");

                select.append(name);
            }
        }

        select.append( new StringBuilder(" FROM ").append(schemaName).append(".").append(getTableName()).toString());

        return select.toString();
    }


    /**
     * Adds a WHERE on columnName with numberOfValues placeholders: 1 gives column = ?, 3 gives
     * column IN (?, ?, ?). The count must match the values later bound by setValues.
     */
    public String createSelect(String schemaName, String columnName, int numberOfValues)
    {
        if (schemaName == null || schemaName.length() == 0)
            throw new IllegalArgumentException();

        StringBuffer select = new StringBuffer( createSelect(schemaName)).append(" WHERE ").append(columnName);

        if (numberOfValues != 1)
        {
            boolean isFirstRow = true;
            select.append(" IN (");

            for (int i=0;i<numberOfValues;i++)
            {
                if (isFirstRow)
                    isFirstRow = false;
                else
                    select.append(", ");

                select.append("?");
            }
            select.append(")");
        }
        else
        {
            select.append(" = ?");
        }

        return select.toString();
    }

    public void setValues(PreparedStatement preparedStatement, ArrayList<String> values)throws SQLException
    {
        // Binds values in list order to 1-based parameters, so the list size must equal the
        // statement's placeholder count.
        for (int i=0;i<values.size() ;i++)
        {
            preparedStatement.setObject(i + 1,   values.get(i));
        }
    }

    public String createInsert(String schemaName)
    {
        if (schemaName == null || schemaName.length() == 0)
            throw new IllegalArgumentException();

        int columnCount = 0;
        StringBuffer insert = new StringBuffer("INSERT INTO ");

        insert.append(new StringBuilder(String.valueOf(schemaName)).append(".").append(getTableName()).toString());

        insert.append(" (");

        boolean isFirstRow = true;
        Iterator<MigrationColumn> iter = getColumns().iterator();
        while(iter.hasNext())
        {
            MigrationColumn column = iter.next();
            String srcName = column.getSourceName();
            // Only columns with both a source and a destination name are inserted; a column with a
            // destination but no source name is left out.
            if (srcName != null && srcName.length() > 0)
            {
                String destName = column.getDestinationName();
                if (destName != null && destName.length() > 0)
                {
                    if (isFirstRow)
                        isFirstRow = false;
                    else
                        insert.append(", ");

                    insert.append(destName);
                    columnCount++;
                    // Records the 1-based parameter position that assignParameters binds this
                    // column to; columns skipped here keep whatever index they already had, and
                    // assignParameters rejects a negative one.
                    column.setInsertIndex(columnCount);
                }
            }
        }

        // Emits one placeholder per inserted column; with three columns this gives VALUES (?, ?,
        // ?).
        insert.append(") VALUES (");
        int i = 0;
        while(i < columnCount)
        {
            insert.append("?");
            i++;
            if(i < columnCount)
                insert.append(", ");
        }

        insert.append(")");

        return insert.toString();
    }

    /**
     * Binds the current row of rs to statement column by column, finding each value by source name
     * and writing it to the column's insert index, converting by JDBC type and rewriting
     * identifiers; any failure is logged and rethrown, abandoning the row.
     */
    public void assignParameters(CallableStatement statement, ResultSet rs, HashMap<String, String> internalIDsMap) throws SQLException, Exception
    {
        // Holds the current row's NAME so the later VALUE column can choose its delimiter; it
        // starts empty on each call, so it never carries over from another row.
        String nameValue = "";

        Iterator<MigrationColumn> iter = getColumns().iterator();
        while(iter.hasNext())
        {
            MigrationColumn column = iter.next();
            try
            {
                String name = column.getSourceName();
                // Stays -1 for a column without a source name, which is then skipped.
                int rsIndex = -1;

                try
                {
                    if (name != null)
                        rsIndex = rs.findColumn(name);
                }
                catch(SQLException e)
                {
                    // findColumn throws when the name is absent from the result set; the exception
                    // is rewrapped with the table and column names.
                    throw new SQLException( new StringBuilder("A column was returned in the ResultSet which does not match our known column data. Table = ").append(getTableName()).append(", Column = ").append(name).append(", exception = ").append(e.getMessage()).toString());
                }

                if (rsIndex > -1)
                {
                    int type = column.getType();
                    int insertIndex = column.getInsertIndex();
                    // A negative index means createInsert did not place this column, so
                    // createInsert must have run on this instance first.
                    if (insertIndex < 0)
                        throw new SQLException( new StringBuilder("We're processing a column that was not used in creating the insert statement. Table = ").append(getTableName()).append(", Column = ").append(name).toString());

                    if (Types.VARCHAR == type || Types.NVARCHAR == type)
                    {
                        //we're potentially going to need to map owner ids
                        //to internal ids using the internal ids map
                        if (name.equals("OWNER_OID") || name.equals("OWNER_UID") || name.equals("ACCOUNT_OID") ||
                                name.equals("MEMBER_UID"))
                        {
                            String internalOwnerId = rs.getString(rsIndex);
                            // Null or blank ids are bound unchanged; others are looked up in
                            // internalIDsMap through MigrationUtil, falling back to the source id
                            // with a console message when the lookup yields nothing usable.
                            if (internalOwnerId != null && internalOwnerId.trim().length() > 0){
                                internalOwnerId = MigrationUtil.getInternalOwnerOID(rs.getString(rsIndex), internalIDsMap);

                                //If no lookup found an internal id,
                                // use the original id
                                if (internalOwnerId == null || internalOwnerId.trim().length() == 0){
                                    internalOwnerId = rs.getString(rsIndex);
                                    System.out.println(new StringBuilder("Could not find a matching internal id (")
                                            .append(name).append(") for: ").append(internalOwnerId).toString());
                                }
                            }
                            statement.setString(insertIndex, internalOwnerId);
                        }
                        else if (name.equals("RESOURCE_OID") ||
                                name.equals("PAGE_OID") ||
                                name.equals("PARENT_OID") ||
                                name.equals("OID") ||
                                name.equals("ROOTNAV_OID") ||
                                name.equals("TEMPLATE_OID") ||
                                name.equals("CATALOG_OID") ||
                                name.equals("AC_RESOURCE_OID") ||
                                name.equals("ROLE_OID") ||
                                name.equals("SPACE_OID"))
                        {
                            // Each of these OID columns is passed through
                            // MigrationUtil.getModifiedOID before binding.
                            statement.setString(insertIndex, MigrationUtil.getModifiedOID(rs.getString(rsIndex)));
                        }
                        else if (name.equals("NAME")){
                            String value = rs.getString(rsIndex);
                            if( value == null ){
                                // A null NAME is stored as an empty string, and that empty string
                                // is also what VALUE sees as the row's name.
                                value = "";
                            }
                            statement.setString(insertIndex, value);
                            nameValue = value;
                        }
                        else if (name.equals("VALUE")){
                            String value = rs.getString(rsIndex);
                            // For an Oracle target a null or empty VALUE becomes a single space,
                            // since Oracle treats an empty VARCHAR as NULL.
                            if ( getTargetDatabaseType().equalsIgnoreCase("Oracle") && (value == null || value.length() == 0)){
                                value = " ";
                            }
                            // In NAVNODE_DD, values for the default-space and favorites names are
                            // split on ; and those for the editor and user role names on @; each
                            // part goes through getModifiedOID and is rejoined with the same
                            // delimiter, so a;b becomes getModifiedOID(a);getModifiedOID(b).
                            // Values for other names are kept as they are.
                            if (getTableName().equals("NAVNODE_DD") && value != null && value.trim().length() > 0) {
                                String delimiter = "";
                                if (nameValue.equals("com.ibm.mashups.user.DEFAULT_SPACE")
                                        || nameValue.equals("com.ibm.mashups.user.hidden.FAVORITES")) {
                                    delimiter = ";";
                                }
                                else if (nameValue.equals("com.ibm.mashups.acl.role.EDITOR") || nameValue.equals("com.ibm.mashups.acl.role.USER")) {
                                    delimiter = "@";
                                }
                                // to migration OID value within the content like user.defaultspace
                                if (!delimiter.isEmpty() ) {
                                    String[] values = value.split(delimiter);
                                    StringBuffer stringBuffer = new StringBuffer("");
                                    for (int i = 0; i < values.length; i++) {
                                        if (i > 0) {
                                            stringBuffer.append(delimiter);
                                        }
                                        stringBuffer.append(MigrationUtil.getModifiedOID(values[i]));
                                    }
                                    value = stringBuffer.toString();
                                }
                            }
                            statement.setString(insertIndex, value);
                        }
                        else if (name.equals("THEME_ID"))
                        {
                            // Read by column label rather than rsIndex; only the literal
                            // defaultTheme is replaced by defaultThemeId, and other values, null
                            // included, pass through.
                            String themeID = rs.getString("THEME_ID");
                            if("defaultTheme".equals(themeID)){
                                themeID = getDefaultThemeId();
                            }
                            statement.setString(insertIndex, themeID);
                        }
                        else if (name.equals("THEME_NAME"))
                        {
                            String themeNAME = rs.getString("THEME_NAME");
                            if("defaultTheme".equals(themeNAME)){
                                themeNAME = getDefaultThemeId();
                            }
                            statement.setString(insertIndex, themeNAME);
                        }
                        else if (name.equals("ROLE_NAME")) {
                            String value = rs.getString(rsIndex);
                            // A null ROLE_NAME becomes a single space.
                            if (value == null) {
                                value = " ";
                            }
                            // Values starting USER@ or EDITOR@ are split on @, and every part, the
                            // leading USER or EDITOR included, goes through getModifiedOID before
                            // rejoining.
                            if(value.startsWith("USER@") || value.startsWith("EDITOR@")){
                                String delimiter = "@";
                                String[] values = value.split(delimiter);
                                StringBuffer stringBuffer = new StringBuffer("");
                                for (int i = 0; i < values.length; i++) {
                                    if (i > 0) {
                                        stringBuffer.append(delimiter);
                                    }
                                    stringBuffer.append(MigrationUtil.getModifiedOID(values[i]));
                                }
                                value = stringBuffer.toString();
                            }
                            statement.setString(insertIndex, value);
                        }
                        else
                        {
                            statement.setString(insertIndex, rs.getString(rsIndex));
                        }
                    }
                    else if (Types.BIGINT == type)
                    {
                        // getLong returns 0 for SQL NULL, so a null BIGINT is written as 0.
                        statement.setLong(insertIndex, rs.getLong(rsIndex));
                    }
                    else if (Types.INTEGER == type)
                    {
                        // The int is widened for setLong; a null INTEGER likewise arrives as 0.
                        statement.setLong(insertIndex, rs.getInt(rsIndex));
                    }
                    else if (Types.BLOB == type)
                    {

                        Blob b = rs.getBlob(rsIndex);
                        if(b == null){
                            // The typed local selects the setBlob(int, Blob) overload; a bare null
                            // literal would be ambiguous because setBlob is also overloaded for
                            // InputStream.
                            Blob nullBlob = null;
                            statement.setBlob(insertIndex, nullBlob);
                        }
                        else if (isOracle(b))
                        {
                            // For an Oracle blob or an Oracle target, the content is bound as a
                            // binary stream rather than as the Blob object.
                            statement.setBinaryStream(insertIndex, b.getBinaryStream());
                        }
                        else
                        {
                            statement.setBlob(insertIndex, b);
                        }
                    }
                    else
                    {
                        System.out.println( new StringBuilder("Unhandled type: ").append(type).toString());
                        // Any type other than VARCHAR, NVARCHAR, BIGINT, INTEGER or BLOB stops the
                        // row with an SQLException naming the table, column and type.
                        throw new SQLException( new StringBuilder("Unhandled type, table = ").append(getTableName()).append(", column = ").append(name).append(", type =").append(type).toString());
                    }
                }
            }
            catch(SQLException e)
            {
                System.out.println(new StringBuilder("SQL exception: ").append(e.getMessage()).toString());
                e.printStackTrace();
                throw e;
            }
            catch(Exception e)
            {
                System.out.println(new StringBuilder("Exception: ").append(e.getMessage()).toString());
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * True when the blob's runtime class is the Oracle driver's BLOB class or when the configured
     * target is Oracle, so Oracle on either side selects stream binding.
     */
    protected boolean isOracle(Blob b){
        String className = b.getClass().getName();

        if ("oracle.sql.BLOB".equals(className) || getTargetDatabaseType().equalsIgnoreCase("Oracle")) {
            return true;
        }
        return false;
    }

    /**
     * Deletes every row of the table in the given schema; there is no WHERE clause.
     */
    public String createDelete(String schema) {
        return new StringBuilder("DELETE FROM ").append(schema ).append(".").append(getTableName()).toString();
    }

    protected CallableStatement createInsertStatement(Connection conn, String destSchema)throws SQLException
    {
        // Building the INSERT here also sets each column's insert index, which assignParameters
        // depends on.
        String insert = createInsert(destSchema);
        conn.isClosed();
        CallableStatement statement =  conn.prepareCall(insert);
        return statement;
    }

    /**
     * Copies all rows and returns how many were inserted. An SQLException becomes a
     * DataBackendException carrying only its message, and other exceptions become
     * RuntimeException. Connections, result set and statements are closed in finally whatever the
     * outcome.
     */
    public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema, HashMap<String, String> internalIDsMap) throws DataBackendException
    {
        int count = 0;

        Connection srcConn = null;
        Connection destConn = null;
        ResultSet rs = null;
        Statement selectStatement = null;
        PreparedStatement prepareSelectStatement = null;
        CallableStatement insertStatement = null;
        int fetchSize = 1000;
        int maxRows = getMaxRows();
        int maxUsers = getMaxUsers();
        String query = "";

        // Integer arithmetic with multiplication first: a row count of 5000 gives thresholds 1000,
        // 2000, 3000 and 4000.
        twentyPercent = getRowCount() * 20/100;
        fourtyPercent = getRowCount() * 40/100;
        sixtyPercent = getRowCount() * 60/100;
        eightyPercent = getRowCount() * 80/100;

        try
        {
            srcConn = srcDatasource.getConnection();
            destConn = destDatasource.getConnection();

            insertStatement = createInsertStatement(destConn, destSchema);

            // Large tables are read in chunks, selected by the distinct values of one column.
            if(getRowCount() > maxRows){

                String columnNameInQuery = getColumnNameInQuery();
                // The shared list is cleared so that values from an earlier run do not leak into
                // this one.
                getSearchValues().clear();

                query = new StringBuilder(" SELECT distinct ").append(columnNameInQuery).append(" from ").append(srcSchema).append(".").append(getTableName()).toString();
                selectStatement = srcConn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                selectStatement.setFetchSize(fetchSize);
                rs = selectStatement.executeQuery(query);
                while(rs.next()){
                    // Values are read by column label, so getColumnNameInQuery must name a real
                    // column of the source table.
                    getSearchValues().add(rs.getString(columnNameInQuery));
                }

                // With the default 100 per chunk and 250 distinct values, two full chunks of 100
                // run through this prepared statement and the remaining 50 use a new statement
                // with 50 placeholders; with only 30 distinct values numOfParms drops to 30, so
                // one chunk takes them all and nothing remains.
                int numOfParms = maxUsers;
                if(numOfParms > getSearchValues().size()){
                    numOfParms = getSearchValues().size();
                }

                query = createSelect(srcSchema, columnNameInQuery, numOfParms);
                prepareSelectStatement = srcConn.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                prepareSelectStatement.setFetchSize(fetchSize);

                int oidsCount = 0;
                ArrayList<String> searchOIDs = new ArrayList<String>();

                for(int i=0;i<getSearchValues().size();i++){
                    searchOIDs.add(getSearchValues().get(i));
                    oidsCount++;
                    if(oidsCount == numOfParms){
                        setValues(prepareSelectStatement, searchOIDs);
                        // Starting retrieving entries from here.
                        rs = prepareSelectStatement.executeQuery();
                        // Passing the running count lets showProgress compare absolute positions
                        // across chunks; the returned value covers only this chunk's rows and is
                        // added to the total.
                        count = count + copy(destConn, rs, insertStatement, destSchema, internalIDsMap, count);
                        // Parameters are cleared so the next chunk binds a fresh set of numOfParms
                        // values into the same prepared statement.
                        prepareSelectStatement.clearParameters();
                        oidsCount = 0;
                        searchOIDs.clear();
                    }
                }

                // any more!
                if(oidsCount>0){
                    // The tail chunk needs its own SELECT because it has fewer placeholders than
                    // numOfParms.
                    query = createSelect(srcSchema, columnNameInQuery, oidsCount);
                    prepareSelectStatement = srcConn.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    setValues(prepareSelectStatement, searchOIDs);
                    // Starting retrieving entries from here.
                    rs = prepareSelectStatement.executeQuery();
                    count = count + copy(destConn, rs, insertStatement, destSchema, internalIDsMap, count);
                }

                // Rows whose chunk value is NULL never match the queries above, so they are read here.
                if(getSearchValues().contains(null)){
                    query = new StringBuilder(createSelect(srcSchema)).append(" WHERE ").append(columnNameInQuery).append(" IS NULL").toString();
                    // Reuses the plain Statement created for the distinct query, since the IS NULL
                    // query has no parameters.
                    rs = selectStatement.executeQuery(query);
                    count = count + copy(destConn, rs, insertStatement, destSchema, internalIDsMap, count);
                }
            }
            else
            {
                // Starting retrieving entries from here.
                query = createSelect(srcSchema);
                // Tables at or below maxRows are read with one SELECT of all rows, without
                // parameters.
                selectStatement = srcConn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                selectStatement.setFetchSize(fetchSize);

                rs = selectStatement.executeQuery(query);
                count = count + copy(destConn, rs, insertStatement, destSchema, internalIDsMap, count);
            }

        }
        catch(SQLException e)
        {
            System.out.println(new StringBuilder("SQL exception: ").append(e.getMessage()).toString());
            throw new DataBackendException(e.getMessage());
        }
        catch(Exception e)
        {
            System.out.println(new StringBuilder("Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            DBUtils.closeConnection(srcConn);
            DBUtils.closeConnection(destConn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(selectStatement);
            DBUtils.closeStatement(prepareSelectStatement);
            DBUtils.closeStatement(insertStatement);
        }
        return count;
    }

    /**
     * Inserts every remaining row of rs and returns the number inserted from this result set only;
     * currentCount is just the starting point for progress reporting.
     */
    public int copy(Connection conn, ResultSet rs, CallableStatement insertStatement, String schema, HashMap<String, String> internalIDsMap, int currentCount) throws DataBackendException
    {
        int count = 0;
        int maxRowsInBatch = getMaxRowsInBatch();
        int batchCount = 0;
        int curCount = currentCount;

        try
        {
            while(rs.next())
            {
                assignParameters(insertStatement, rs, internalIDsMap);
                // If the rows to be inserted contains blob data, don't use the batch mode.
                if(isTableWithBolbData()){
                    insertStatement.execute();
                }
                else {
                    insertStatement.addBatch();

                    batchCount++;
                    // With the default 500, 1234 rows flush two batches of 500 inside the loop and
                    // the last 234 after it.
                    if (batchCount == maxRowsInBatch)
                    {
                        insertStatement.executeBatch();
                        insertStatement.clearBatch();
                        batchCount = 0;
                    }
                }
                count++;
                curCount++;

                //show the progress...
                showProgress(curCount);
            }

            // Flushes a partial batch; never taken for blob tables, because batchCount stays 0
            // there.
            if (batchCount > 0)
            {
                insertStatement.executeBatch();
                insertStatement.clearBatch();
            }
        }
        catch(SQLException e)
        {
            System.out.println(new StringBuilder("SQL exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        }
        catch(Exception e)
        {
            System.out.println(new StringBuilder("Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return count;

    }

    /**
     * Prints only when count equals a threshold exactly, so each percentage appears at most once
     * per run.
     */
    public void showProgress(int count){

        String percent = "";
        boolean display = false;

        // Tables under 1000 rows print nothing, whatever count is.
        if(getRowCount() < 1000) // Do not display for small tables.
            display = false;

        else if(count == twentyPercent){
            percent = "20%";
            display = true;
        }
        else if(count == fourtyPercent){
            percent = "40%";
            display = true;
        }
        else if(count == sixtyPercent){
            percent = "60%";
            display = true;
        }
        else if(count == eightyPercent){
            percent = "80%";
            display = true;
        }
        else{
            display = false;
        }

        if(display){
            System.out.println("\t" + percent + " of data has been copied...");
        }
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    /**
     * Returns the field itself, so callers see and can change the values that copy collects.
     */
    public ArrayList<String> getSearchValues() {
        return searchValues;
    }

    public void setSearchValues(ArrayList<String> searchValues) {
        this.searchValues = searchValues;
    }

    public ArrayList<String> getSpaceOIDs() {
        return spaceOIDs;
    }

    /**
     * NavTree.deleteData iterates this list to choose which destination rows to remove.
     */
    public void setSpaceOIDs(ArrayList<String> spaceOIDs) {
        this.spaceOIDs = spaceOIDs;
    }

    public int getMaxRowsInBatch() {
        return maxRowsInBatch;
    }

    public void setMaxRowsInBatch(int maxRowsInBatch) {
        this.maxRowsInBatch = maxRowsInBatch;
    }

    public String getDefaultThemeId() {
        return defaultThemeId;
    }

    public void setDefaultThemeId(String defaultThemeId) {
        this.defaultThemeId = defaultThemeId;
    }

    public int getTwentyPercent() {
        return twentyPercent;
    }

    public void setTwentyPercent(int twentyPercent) {
        this.twentyPercent = twentyPercent;
    }

    public int getFourtyPercent() {
        return fourtyPercent;
    }

    public void setFourtyPercent(int fourtyPercent) {
        this.fourtyPercent = fourtyPercent;
    }

    public int getSixtyPercent() {
        return sixtyPercent;
    }

    public void setSixtyPercent(int sixtyPercent) {
        this.sixtyPercent = sixtyPercent;
    }

    public int getEightyPercent() {
        return eightyPercent;
    }

    public void setEightyPercent(int eightyPercent) {
        this.eightyPercent = eightyPercent;
    }

    public String getTargetDatabaseType() {
        return targetDatabaseType;
    }

    public void setTargetDatabaseType(String targetDatabaseType) {
        this.targetDatabaseType = targetDatabaseType;
    }
}

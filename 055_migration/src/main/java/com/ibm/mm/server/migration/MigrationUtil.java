package com.ibm.mm.server.migration;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.server.migration.upgrade.v3001.db.DBUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.sql.DataSource;

/**
 * Static helpers shared by the content migration steps.
 */
public class MigrationUtil {

    /**
     * Suffix appended to internal user IDs.
     */
    public static final String USER_UNIQUE_ID_SUFFIX = "_user_uniqueID";
    /**
     * Config key whose value is resolved under the space root directory by getMigrationDirectory.
     */
    public static final String MIGRATION_DIRECTORY = "com.ibm.mashups.directory.migration";

    /**
     * Get modifiedOID. If it is old format, return the old format with "M" as a prefix
     * to avoid duplicate PK entries for new format and old format content.
     * @param id
     * @return
     * String - the modified OID
     */
    public static String getModifiedOID(String id) {
        String modifiedOID  = id;
        if (id != null && id.trim().length() > 0
                && !id.startsWith("USER_NAVTREE")) {

            //Convert only if it is old format, with the length of 36.
            if ((id.length() == 36) && !id.equals("000000000000000000000000000000000000")) {
                modifiedOID = "M" + id;
            }
        }
        return modifiedOID;
    }

    /**
     * Get the OOTB(out of the box) space OIDs, i.e. the spaces marked as system spaces.
     * @param schema - the schema name for db tables
     * @param datasource - java.sql.DataSource object
     * @return ArrayList
     * @throws DataBackendException
     */
    public static ArrayList<String> getOOTBSpaces(String schema, DataSource datasource) throws DataBackendException {

        ArrayList<String> resourceOID = new ArrayList<String>();
        StringBuffer buff = new StringBuffer("SELECT DISTINCT RESOURCE_OID FROM ");
        buff.append(schema).append(".SPACENODE_DD");
        buff.append(" WHERE NAME like '%SYSTEM_SPACE'");
        buff.append("   AND VALUE = 'true'");

        Connection conn = null;
        ResultSet rs = null;
        Statement selectStatement = null;
        try {
            conn = datasource.getConnection();
            selectStatement = conn.createStatement();
            rs = selectStatement.executeQuery(buff.toString());
            while(rs.next()) {
                resourceOID.add(rs.getString("RESOURCE_OID"));
            }

        } catch(SQLException e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            DBUtils.closeConnection(conn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(selectStatement);
        }
        System.out.println("==================================");
        System.out.println("Total OOTB spaces: " + resourceOID.size());
        return resourceOID;
    }

    /**
     * Find the system template
     * @param conn - database connection object
     * @param schema - the schema name for db tables
     * @return ArrayList
     * @throws DataBackendException
     */
    public static ArrayList<String> getOOTBTemplates(Connection conn, String schema) throws DataBackendException {

        ArrayList<String> oids = new ArrayList<String>();
        StringBuffer buff = new StringBuffer("SELECT OID FROM ");
        buff.append(schema).append(".TEMPLATENODE");
        buff.append(" WHERE TEMPLATE_TYPE = 'system'");
        ResultSet rs = null;
        Statement selectStatement = null;
        try {
            selectStatement = conn.createStatement();
            rs = selectStatement.executeQuery(buff.toString());

            while(rs.next()) {
                oids.add(rs.getString("OID"));
            }

        } catch(SQLException e) {
            e.printStackTrace();
            throw new DataBackendException(e.getMessage());
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(selectStatement);
        }
        System.out.println("==================================");
        System.out.println("Total OOTB templates: " + oids.size());
        return oids;
    }

    /**
     * Get internal users OID.
     * @param externalOwnerOID
     * @param internalIDsMap
     * @return
     */
    public static String getInternalOwnerOID(String externalOwnerOID, HashMap<String, String> internalIDsMap) {
        //By default, use the external owner OID
        String internalOwnerOID = externalOwnerOID;

        if (externalOwnerOID != null && externalOwnerOID.trim().length() > 0) {
            internalOwnerOID = internalIDsMap.get(externalOwnerOID);
            if (internalOwnerOID != null && internalOwnerOID.trim().length() > 0) {
                internalOwnerOID = internalOwnerOID + USER_UNIQUE_ID_SUFFIX;
            } else {
                //use external owner ID if internal can't be found.
                internalOwnerOID = externalOwnerOID;
            }
        }

        return internalOwnerOID;
    }

    /**
     * get total row count of table.
     * @param datasource
     * @param schema
     * @param tableName
     * @return int
     * @throws DataBackendException
     */
    public static int getRowsCount(DataSource datasource, String schema, String tableName) throws DataBackendException {

        System.out.println("Get row count from " + tableName + " table.");

        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;

        int count = 0;

        try {
            conn = datasource.getConnection();
            statement = conn.createStatement();
            String query = "SELECT COUNT(*) AS rowcount FROM " + schema + "." + tableName;
            rs = statement.executeQuery(query);
            //read the value of count. Only one row returned for this query.
            rs.next();
            count = rs.getInt("rowcount");
        }  catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } finally {
            DBUtils.closeConnection(conn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
        }

        System.out.println("Total rows in " + tableName + " table: " + count);
        return count;
    }

    /**
     * Copies the whole blob into memory one byte at a time. The stream is closed even when a read
     * fails.
     */
    public static byte[] convertBlobToBytes(Blob blob) throws IOException , SQLException{
        InputStream is = null;

        ByteArrayOutputStream byteArrayOutputStream =
            new ByteArrayOutputStream();

        int inByte;
        try {
            is = blob.getBinaryStream();

            while((inByte = is.read()) != -1)
                byteArrayOutputStream.write(inByte);

        } finally {
            if(is != null)
                is.close();
        }

        byte[] byteBuffer = byteArrayOutputStream.toByteArray();

        return byteBuffer;
    }

    /**
     * Prints only when count is exactly equal to a threshold, so callers must pass the precomputed
     * values; a total of 5000 gives 1000, 2000, 3000 and 4000. Totals under 1000 never print. If
     * two thresholds are equal, the lower percentage wins.
     */
    public static void showProgress(int totalRowsCount, int count, int twentyPercent, int fourtyPercent,
                                       int sixtyPercent, int eightyPercent) {
        String percent = "";
        boolean display = false;

        if (totalRowsCount < 1000) {
            //do not display progress if total rows < 1000
            display = false;
        } else if (count == twentyPercent) {
            percent = "20%";
            display = true;
        } else if (count == fourtyPercent) {
            percent = "40%";
            display = true;
        } else if (count == sixtyPercent) {
            percent = "60%";
            display = true;
        } else if (count == eightyPercent) {
            percent = "80%";
            display = true;
        } else {
            display = false;
        }

        if (display) {
            System.out.println("\t" + percent + " of data has been processed...");
        }
    }

    /**
     * Give the initialized PreparedStatement that would be used for further statement execution
     * and the values of params to set the values to the statement.
     *
     * @param preparedStatement : The PreparedStatement that is going to be used for further statement execution.
     * @param values : The values of params to initialize the preparedStatement
     * @throws SQLException
     */
    public static void setValues(
            PreparedStatement preparedStatement, ArrayList<String> values)
        throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            preparedStatement.setObject(i + 1, values.get(i));
        }
    }

    /**
     * Create a statement with multiple params and
     * set values to relative params.
     * The Pattern of the statement is below:
     * SELECT * FROM table t wherein t.field1 = ? and t.Field2 IN (?, ?)[p1]
     *
     * @param statement : The beginning of the statement the params are appended to.
     *  For Example:
     *  SELECT * FROM table t wherein t.field1
     *
     * @param paramsCount : The count of params in the 'IN' wherein statement.
     * In [p1], its value should be '2'.
     *
     * @return : A String with params which should
     * be set further to values by method 'setValues()'
     */
    public static String paramerterizedSelectStatement(
            String statement, int paramsCount) {
        StringBuffer select = new StringBuffer(statement);

        if (paramsCount != 1) {
            boolean isFirstRow = true;

            select.append(" IN (");
            for (int i = 0; i < paramsCount; i++) {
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

        return select.toString();
    }


    /**
     * Get the event name
     * @param widget   - widgetwindow oid
     * @param event    - event oid
     * @param ownerOid - event owner oid
     * @return String - name of event
     */
    public static String getEventName(String widget, String event, String ownerOid){

        ObjectID widgetID = new ObjectIDImpl(widget);
        ObjectID eventID = new ObjectIDImpl(event);
        WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();
        WidgetModel widgetModel = widgetModelProvider.getWidgetModel();
        EventNode eventNode = null;

        try {
            WidgetWindowNode widgetWindow = widgetModel.getLocator().findWidgetWindow(widgetID);
            if(widgetWindow != null){
                EventProvider eventProvider = widgetModel.getEventHierarchy(widgetWindow, ownerOid);
                eventNode = eventProvider.getEventByID(eventID);
            }
        } catch (ObjectNotFoundException e) {
            e.printStackTrace();
        }

        String eventName = null;
        if (eventNode != null) {
            eventName = eventNode.getName();
        }
        return eventName;
    }

    /**
     * Get migration root directory for content migration.
     * @return
     */
    public static String getMigrationDirectory() {

        return
            Platform.getInstance().getSpaceRootDir() + File.separator +
            Platform.getInstance().getConfigService().getString(MIGRATION_DIRECTORY);
    }

    /**
     * See if the current event is a defined event for the widget definition.
     * @param widget   - widgetwindow oid
     * @param event    - event oid
     * @return boolean - true or false
     */
    public static boolean isWidgetDefinitionEvent(String widget, String event){

        ObjectID widgetID = new ObjectIDImpl(widget);
        ObjectID eventID = new ObjectIDImpl(event);
        WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();
        WidgetModel widgetModel = widgetModelProvider.getWidgetModel();
        boolean retVal = false;
        EventNode eventNode = null;

        try {
            WidgetWindowNode widgetWindow = widgetModel.getLocator().findWidgetWindow(widgetID);
            if(widgetWindow != null){
                eventNode = widgetModel.getWidgetDefinition(widgetWindow).getEventByID(eventID);
                if (eventNode != null) {
                    retVal = true;
                }
            }
        } catch (ObjectNotFoundException e) {
            e.printStackTrace();
        }
        return retVal;
    }
}

/*
 * Migrates stored page markup by passing each page's ID, theme name and content to
 * ParseTemplateUtils.migrateData, and keeps migration settings in static fields. create reads
 * pages in fixed-size batches from NavigationContentAndThemeHomeImplRdbms and reduces the last
 * page's message to one of three codes. processPage instead walks a JDBC result set supplied by
 * the caller, collects each distinct message into the caller's set and reports progress through
 * MigrationUtil. initConfig fills the data source name, schema, row limit and user limit from a
 * properties file; until it or a setter runs, the two string fields are null and both limits are
 * 0.
 */
package com.ibm.mm.server.migration;

import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstance;
import com.ibm.mm.server.model.template.importer.ParseTemplateUtils;
import com.ibm.mm.server.persistence.rdbms.service.navigation.NavigationContentAndThemeHomeImplRdbms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ModelsCreator {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor"
            + ", , "
            + "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved."
            + " "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Example Vendor";
    
    /**
     * Null until initConfig or setDatasourcejndiName assigns it; initConfig always stores the
     * configured name with a "jdbc/" prefix.
     */
    private static String _datasourcejndiName;

    private static String _schema;

    private static final String DEFAULT_DATASOURCE = "jdbc/mashupDS";

    private static final String DEFAULT_SCHEMA = "MASHUPS";
    
    /**
     * Both limits start at 0 and change only through initConfig or the setters; initConfig never
     * stores a value below 1.
     */
    protected static int _maxRows = 0;

    protected static int _maxUsers = 0;

    private static ArrayList<String> _searchValues = new ArrayList<String>();
    
    /**
     * processPage passes these four values unchanged to MigrationUtil.showProgress, and nothing in
     * this class reassigns them.
     */
    private static int twentyPercent = 20;
    
    private static int fourtyPercent = 40;
    
    private static int sixtyPercent = 60;
    
    private static int eightyPercent = 80;
    
    /**
     * Migrates the content and theme of all pages, read in batches of 500.
     * 
     * @param request
     * @param response
     * @return the message code of the last migrated page
     */
    public static String create(HttpServletRequest request,
            HttpServletResponse response) throws DataBackendException {
        // Holds only the message of the most recently migrated page, since each pass overwrites
        // it; it stays empty when no page is read, and the method then returns an empty string.
        String msgCode = "";
        String returnMsgCode = ""; // return code
        try {
            // numFetched is the offset of the next read. Example with 1200 pages: the reads return
            // 500, 500, then 200, and because 500 > 200 the loop ends after the third batch
            // without a fourth read.
            int numFetched = 0, numRetrieved = 0, fetchSize = 500;
            NavigationContentAndThemeHomeImplRdbms home = 
                new NavigationContentAndThemeHomeImplRdbms();
            List<PageContentAndThemeInstance> pageContentAndThemes = 
                home.readAllContentAndThemes(numFetched, fetchSize);

            // A null or empty batch also ends the loop, which is what stops it when the total is
            // an exact multiple of 500 and the next read comes back empty.
            while ((pageContentAndThemes != null)
                    && (pageContentAndThemes.size() > 0)) {
                numRetrieved = pageContentAndThemes.size();
                numFetched += numRetrieved;
                for (PageContentAndThemeInstance instance : pageContentAndThemes) {
                    System.out
                            .println("###### parsing the page: "
                                    + instance.getPageID());
                    msgCode = ParseTemplateUtils.migrateData(
                                new ObjectIDImpl(
                                    instance.getPageID(), instance.getPageID()),
                                    instance.getThemeName(),
                                       instance.getContent(),
                                       request,
                                       response);
                }
                if (fetchSize > numRetrieved) {
                    break;
                }
                pageContentAndThemes = 
                    home.readAllContentAndThemes(numFetched, fetchSize); 
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a DataBackendException from the reads, reaches the caller
            // as a RuntimeException wrapping the cause, and the message checks below are then
            // skipped.
            throw new RuntimeException(e);
        } 

        // The checks run in this order, so a message containing both the layout failure and
        // another code reports the layout failure; a message matching none of the three yields an
        // empty string.
        if (msgCode.contains("OSGI_CREATE_LAYOUT_FAILED")) {
            returnMsgCode = "OSGI_CREATE_LAYOUT_FAILED";
        } else if (msgCode.contains("OSGI_MISS_WIDGET_DEFINITION")) {
            returnMsgCode = "OSGI_MISS_WIDGET_DEFINITION";
        } else if (msgCode.contains("OSGI_MIGRATE_PAGE_SUCCESSFUL")) {
            returnMsgCode = "OSGI_MIGRATE_PAGE_SUCCESSFUL";
        }
        return returnMsgCode;
    }
    
    /**
     * Migrates every remaining row of rs, which must expose OID, THEME_NAME and CONTENT columns,
     * and returns how many rows it handled. currentCount is the number handled by earlier calls,
     * so curCount gives MigrationUtil.showProgress a running total against totalRows. msgCodes
     * belongs to the caller and gains each distinct message across calls.
     */
    public static int processPage(int totalRows, ResultSet rs, int currentCount, 
            HttpServletRequest request,HttpServletResponse response, 
                HashSet<String> msgCodes) throws DataBackendException {
        System.out.println("processing pages...");
        int count = 0;
        int curCount = currentCount;
        Blob blob = null;
        String msgCode = "";
        try {
            while (rs.next()) {
                String pageId = rs.getString("OID");
                // get the content of the page and parse the markup. 
                blob = rs.getBlob("CONTENT");
                // A null CONTENT becomes an empty byte array; otherwise the whole blob is read
                // from position 1, because Blob positions are 1-based.
                byte[] indexHtml = (blob == null) ? new String().getBytes(): 
                    blob.getBytes(1, (int)blob.length());
                msgCode = ParseTemplateUtils.migrateData(
                        new ObjectIDImpl(pageId, pageId), 
                        rs.getString("THEME_NAME"), indexHtml, request, response);
                if (!msgCodes.contains(msgCode)) {
                    msgCodes.add(msgCode);
                }
                count++;
                curCount++;
                MigrationUtil.showProgress(totalRows, curCount, twentyPercent, 
                        fourtyPercent, sixtyPercent, eightyPercent);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // SQL failures become a DataBackendException that carries only the message, and any
            // other failure, including one from migrateData, is wrapped in a RuntimeException; in
            // both cases the rows handled before the failure are not returned as a count.
            throw new DataBackendException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        System.out.println("total pages have been processed: " + count);
        return count;
    }

    /**
     * To get from configuration file values for data source name,
     * schema name, maximum number of rows fetched in a single database call and maximum 
     * numbers used for retrieving page IDs from NAVNODE table in a database call. The result
     * will be stored in global variables: _datasourcejndiName, _schema, _maxRows, _maxUsers.
     */
    private static void initConfig() {
        System.out.println("get configuration values ...");
        final String CONFIGFILE = "migration2002to3001.properties";
        final int MAXROWS = Integer.MAX_VALUE;
        final int MAXUSERS = 100;
        int maxRows = 0;
        int maxUsers = 0;

        // get the installation root directory
        String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
        System.out.println("migration directory: " + migrationRootDirectory);
        // The file is looked up directly in MigrationUtil's migration directory. When it is absent
        // none of the four fields is touched, so they keep what they held before, which is null
        // and 0 at first.
        File configFile = new File(migrationRootDirectory + File.separator
                + CONFIGFILE);
        if (configFile.exists()) {
            Properties props = new Properties();
            try {
                FileInputStream in = new FileInputStream(configFile);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                // get datasource from configuration
                if ( (props.getProperty("target.datasource.name") != null) &&
                        (props.getProperty("target.datasource.name").trim().length() > 0)) {
                    // Only the emptiness test trims the value; the stored name is "jdbc/" plus the
                    // raw value, so spaces around the property survive.
                    setDatasourcejndiName("jdbc/" + props.getProperty("target.datasource.name"));
                } else {
                    setDatasourcejndiName(DEFAULT_DATASOURCE);
                }
                // get schema value from configuration
                if ((props.getProperty("target.db.schema.name") != null) &&
                        (props.getProperty("target.db.schema.name").length() > 0)) {
                    // The schema test does not trim, so a value made only of spaces is stored as
                    // the schema.
                    setSchema(props.getProperty("target.db.schema.name"));
                } else {
                    setSchema(DEFAULT_SCHEMA);
                }
                // get the value for _maxRows
                String maxRowsString = props.getProperty("maxRows");
                if ((maxRowsString != null)
                        && (maxRowsString.trim().length() != 0)) {
                    try {
                        // Integer.valueOf does not trim, so " 2000" lands in the
                        // NumberFormatException branch. Missing, blank, unparsable or non-positive
                        // values all become Integer.MAX_VALUE: "2000" gives 2000, while "-5" or
                        // "abc" give 2147483647.
                        maxRows = Integer.valueOf(maxRowsString);
                        if (maxRows <= 0) {
                            maxRows = MAXROWS;
                        }
                    } catch (NumberFormatException e) {
                        maxRows = MAXROWS;
                    }
                } else {
                    maxRows = MAXROWS;
                }
                setMaxRows(maxRows);

                // get the value from configuration file for _maxUsers
                String maxUsersString = props.getProperty("maxUsers");
                if ((maxUsersString != null)
                        && (maxUsersString.trim().length() != 0)) {
                    try {
                        // The same rules as maxRows apply, but the fallback is 100, so "0" and "x"
                        // both give 100.
                        maxUsers = Integer.valueOf(maxUsersString);
                        if (maxUsers <= 0) {
                            maxUsers = MAXUSERS;
                        }
                    } catch (NumberFormatException e) {
                        maxUsers = MAXUSERS;
                    }
                } else {
                    maxUsers = MAXUSERS;
                }
                setMaxUsers(maxUsers);

            } catch (FileNotFoundException e) {
                // Exceptions here are only printed: fields assigned before the failure keep their
                // new values and the rest keep their old ones.
                System.out.println(CONFIGFILE + " does not exist.");
            } catch (IOException e) {
                System.out.println("IO exception when read a property list.");
            } catch (NumberFormatException e) {
                System.out
                        .println("Number format exception when converting string to int.");
            } catch (Exception e) {
                System.out.println("Exception when initializing migration configuration.");
            }
        }
        // These lines print the static fields as they now stand, so after a missing file they show
        // the earlier values.
        System.out.println("schema name    : " + getSchema());
        System.out.println("dataSource name: " + getDatasourcejndiName());
        System.out.println("maxRows        : " + getMaxRows());
        System.out.println("maxUsers       : " + getMaxUsers());
        return;
    }

    public static String getSchema() {
        return _schema;
    }

    public static void setSchema(String schema) {
        ModelsCreator._schema = schema;
    }

    public static String getDatasourcejndiName() {
        return _datasourcejndiName;
    }

    public static void setDatasourcejndiName(String datasourcejndiName) {
        ModelsCreator._datasourcejndiName = datasourcejndiName;
    }

    public static int getMaxRows() {
        return _maxRows;
    }

    public static void setMaxRows(int maxRows) {
        ModelsCreator._maxRows = maxRows;
    }

    public static int getMaxUsers() {
        return _maxUsers;
    }

    public static void setMaxUsers(int maxUsers) {
        ModelsCreator._maxUsers = maxUsers;
    }

    /**
     * @return the _searchValues
     */
    public static ArrayList<String> getSearchValues() {
        // Returns the static list itself, so a change a caller makes to it changes the shared
        // state.
        return _searchValues;
    }

    /**
     * @param searchValues
     *            the _searchValues to set
     */
    public static void setSearchValues(ArrayList<String> searchValues) {
        ModelsCreator._searchValues = searchValues;
    }
}

/*
 * Staging describes the staging area as a size, space used, start and stop percentages and a path,
 * all held as nullable strings. processQuery turns the fields that are set into AND conditions and
 * returns what ICMRMDBManager.listStaging gives back. processUpdate writes the set fields into the
 * RMSTAGING row with STA_ID 1 and requires a result of exactly 1 from createEntity. Create and
 * delete are refused with SMSException. toString writes the fields as a staging element for
 * nesting inside a larger XML document.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.math.BigDecimal;
import java.sql.SQLException;

public class Staging
{
    static final String copyright =
        "Licensed Materials-Property of Example Vendor \n" +
        "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Example Vendor\n";

    // Logger instance used to log messages.
    private final static ICMRMCategory log = (ICMRMCategory)
        ICMRMCategory.getInstance(Staging.class.getName());

    // Resources
    private static RMResources logResources = null;

    // Staging fields
    private String size          = null;
    /**
     * space_used is read by processQuery and toString but is neither checked nor written by
     * processUpdate.
     */
    private String space_used    = null;
    private String percent_start = null;
    private String percent_stop  = null;
    private String path          = null;

    /**
     * Constructor
     */
    public Staging()
    {
        // As in Resource, each instance replaces the static logResources that all Staging objects
        // share.
        logResources = new RMResources();
    }

    /**
     * Accessor methods for Staging attributes
     */
    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public String getSpace_used()
    {
        return space_used;
    }

    public void setSpace_used(String space_used)
    {
        this.space_used = space_used;
    }

    public String getPercent_start()
    {
        return percent_start;
    }

    public void setPercent_start(String percent_start)
    {
        this.percent_start = percent_start;
    }

    public String getPercent_stop()
    {
        return percent_stop;
    }

    public void setPercent_stop(String percent_stop)
    {
        this.percent_stop = percent_stop;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * processCreate, throwing exception for create Staging entity
     * @param db - ICMRMDBManager object
     * @exception SQLException, SMSException
     */
    String processCreate( ICMRMDBManager db )
        throws SQLException, SMSException
    {
        log.trace("Enter Staging processCreate");
        // Always throws and never uses db, so callers get an SMSException rather than a result
        // string; processDelete below behaves the same way.
        throw new SMSException( (String)RMResources.getString("SMS_CREATESTAGINGNOTSUPP") );
    }

    /**
     * processDelete, throwing exception for delete Staging entity
     * @param db - ICMRMDBManager object
     * @exception SMSException
     */
    String processDelete( ICMRMDBManager db)
        throws SMSException
    {
        throw new SMSException( (String)RMResources.getString("SMS_DELETESTAGINGNOTSUPP") );
    }

    /**
     * processQuery method to process query for Staging entity
     * @param db - ICMRMDBManager object
     * @return String - XML data generated from query
     * @exception SQLException
     */
    String processQuery(ICMRMDBManager db) throws SQLException
    {
        log.trace("Enter Staging processQuery");
        // Each condition starts with AND and ends with a space, and with no field set the text is
        // empty. The size and percentage fields are checked by numeric and left unquoted; the path
        // is escaped and quoted.
        StringBuffer where = new StringBuffer();

        if (this.size != null)
            where.append("AND STA_SIZE = ").append(numeric(size)).append(" ");
        if (this.space_used != null)
            where.append("AND STA_SPACEUSED = ").append(numeric(space_used)).append(" ");
        if (this.percent_start != null)
            where.append("AND STA_PERCENTSTART = ").append(numeric(percent_start)).append(" ");
        if (this.percent_stop != null)
            where.append("AND STA_PERCENTSTOP = ").append(numeric(percent_stop)).append(" ");
        if (this.path != null)
            where.append("AND STA_PATH ='").append(XMLencoder.escape(path)).append("' ");

        return db.listStaging( where.toString() );
    }

    /**
     * processUpdate method to process an update of staging entity instance
     * @param db - ICMRMDBManager object
     * @return String - empty string
     * @exception SQLException, SMSException
     */
    String processUpdate(ICMRMDBManager db) throws SQLException, SMSException
    {
        log.trace("Enter Staging processUpdate");
        StringBuffer update = new StringBuffer("UPDATE RMSTAGING SET ");
        // make sure something in the update staging item
        if ((size == null) && (percent_start == null) &&
                (percent_stop == null) && (path == null))
            throw new SMSException( (String)RMResources.getString("SMS_UPDATESTAGINGNOTHING") );

        // Each set field adds "column =value,". For a size of "100" and a percent_start of "80",
        // the text becomes "UPDATE RMSTAGING SET   STA_SIZE =100, STA_PERCENTSTART =80," before
        // the trailing comma is handled. A bad number throws SQLException here, before the
        // database is reached.
        if (size != null)
            update.append("  STA_SIZE =").append(numeric(size)).append(",");
        if (percent_start != null)
            update.append(" STA_PERCENTSTART =").append(numeric(percent_start)).append(",");
        if (percent_stop != null)
            update.append(" STA_PERCENTSTOP =").append(numeric(percent_stop)).append(",");
        if (path != null)
            update.append(" STA_PATH ='").append(XMLencoder.escape(path)).append("',");
        // remove last comma
        if (update.charAt(update.length() - 1) == ',')
            update.setCharAt(update.length() - 1, ' ');
        // The trailing comma has been turned into a space, so the example ends "STA_PERCENTSTART
        // =80  WHERE STA_ID = 1". The guard above ensures at least one field is set, so there is
        // always a comma to replace. Only the row with STA_ID 1 is changed.
        update.append(" WHERE STA_ID = 1");
        // Any result other than 1 is reported as an SQLException, with its message looked up from
        // RMResources.
        if (db.createEntity(update.toString()) != 1)
            throw new SQLException( (String)RMResources.getString("SMS_UPDATESTAGINGFAILED") );

        // Success returns an empty string, since an update has no XML to report.
        return "";
    }

    /**
     * Same check as in Resource: it trims the value, confirms that it parses as a BigDecimal and
     * returns the trimmed text. When the value does not parse, it throws SQLException naming the
     * untrimmed input; null input is not allowed.
     */
    private static String numeric(String value) throws SQLException
    {
        String trimmed = value.trim();
        try
        {
            new BigDecimal(trimmed);
        }
        catch (NumberFormatException e)
        {
            throw new SQLException("Invalid numeric value: " + value);
        }
        return trimmed;
    }

    /**
     * toString generates an xml string representing the staging entity
     * @return String - staging xml data
     */
    public String toString()
    {
        // Path passes through XMLencoder.encode. The numeric fields go in as they are, and a null
        // one is written as the text null. Element names use hyphens, such as space-used, unlike
        // the field names.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("    <staging>\n")
            .append("      <size>").append(size).append("</size>\n")
            .append("      <space-used>").append(space_used).append("</space-used>\n")
            .append("      <percent-start>").append(percent_start).append("</percent-start>\n")
            .append("      <percent-stop>").append(percent_stop).append("</percent-stop>\n")
            .append("      <path>").append(XMLencoder.encode(path)).append("</path>\n")
            .append("    </staging>\n");

        return sbuf.toString();
    }
}

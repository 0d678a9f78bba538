/*
 * Resource holds the attributes of one stored object as nullable strings and uses them in two
 * ways: as a query filter and as an XML record. processQuery turns every field that is set into an
 * AND condition on a matching column, checking the numeric ones with numeric. It hands the
 * resulting text to ICMRMDBManager.listResource and returns that method's result. toString writes
 * every field as a child of a resource element. Fields are filled through the setters before
 * either method is called, and nothing in this class resets them.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.math.BigDecimal;
import java.sql.SQLException;

public class Resource
{
    static final String copyright =
        "Licensed Materials-Property of Example Vendor \n" +
        "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Example Vendor\n";

    // Resources
    private static RMResources  logResources = null;

    // Logger instance used to log messages.
    private final static ICMRMCategory log = (ICMRMCategory)
        ICMRMCategory.getInstance(Resource.class.getName());

    // Resource fields
    private String  obj_library       = null;
    /**
     * Every field starts as null, and null means no filter in processQuery. Version, attributes,
     * retention, path and size hold numbers as text; the rest hold names, codes or dates that are
     * compared as quoted strings.
     */
    private String  obj_itemid        = null;
    private String  obj_version       = null;
    private String  obj_collection    = null;
    private String  obj_mgtclass      = null;
    private String  obj_stgclass      = null;
    private String  obj_attributes    = null;
    private String  obj_retention     = null;
    private String  obj_volume        = null;
    private String  obj_path          = null;
    private String  obj_status        = null;
    private String  obj_size          = null;
    private String  obj_createdate    = null;
    private String  obj_updatedate    = null;
    private String  obj_referencedate = null;
    private String  obj_actiondate    = null;
    private String  obj_mgtclassdate  = null;
    private String  obj_stgclassdate  = null;
    private String  obj_playstatus    = null;
    private String  obj_volstatus     = null;
    private String  obj_objectname    = null;
    private String  obj_orgfilename   = null;
    private String  obj_filename      = null;
    private String  obj_mimetype      = null;

    /**
     * Constructor
     */
    public Resource()
    {
        // Each new Resource replaces the static logResources with a fresh RMResources, so that
        // field is shared by every instance and holds whichever one was made last.
        logResources = new RMResources();
    }

   /**
    * Accessor methods for Resource attributes
    */
    public String getObj_library()
    {
        return obj_library;
    }

    public void setObj_library(String obj_library)
    {
        this.obj_library = obj_library;
    }

    public String getObj_itemid()
    {
        return obj_itemid;
    }

    public void setObj_itemid(String obj_itemid)
    {
        this.obj_itemid = obj_itemid;
    }

    public String getObj_version()
    {
        return obj_version;
    }

    public void setObj_version(String obj_version)
    {
        this.obj_version = obj_version;
    }

    public String getObj_collection()
    {
        return obj_collection;
    }

    public void setObj_collection(String obj_collection)
    {
        this.obj_collection = obj_collection;
    }

    public String getObj_mgtclass()
    {
        return obj_mgtclass;
    }

    public void setObj_mgtclass(String obj_mgtclass)
    {
        this.obj_mgtclass = obj_mgtclass;
    }

    public String getObj_stgclass()
    {
        return obj_stgclass;
    }

    public void setObj_stgclass(String obj_stgclass)
    {
        this.obj_stgclass = obj_stgclass;
    }

    public String getObj_attributes()
    {
        return obj_attributes;
    }

    public void setObj_attributes(String obj_attributes)
    {
        this.obj_attributes = obj_attributes;
    }

    public String getObj_retention()
    {
        return obj_retention;
    }

    public void setObj_retention(String obj_retention)
    {
        this.obj_retention = obj_retention;
    }

    public String getObj_volume()
    {
        return obj_volume;
    }

    public void setObj_volume(String obj_volume)
    {
        this.obj_volume = obj_volume;
    }

    public String getObj_path()
    {
        return obj_path;
    }

    public void setObj_path(String obj_path)
    {
        this.obj_path = obj_path;
    }

    public String getObj_status()
    {
        return obj_status;
    }

    public void setObj_status(String obj_status)
    {
        this.obj_status = obj_status;
    }

    public String getObj_size()
    {
        return obj_size;
    }

    public void setObj_size(String obj_size)
    {
        this.obj_size = obj_size;
    }

    public String getObj_createdate()
    {
        return obj_createdate;
    }

    public void setObj_createdate(String obj_createdate)
    {
        this.obj_createdate = obj_createdate;
    }

    public String getObj_updatedate()
    {
        return obj_updatedate;
    }

    public void setObj_updatedate(String obj_updatedate)
    {
        this.obj_updatedate = obj_updatedate;
    }

    public String getObj_referencedate()
    {
        return obj_referencedate;
    }

    public void setObj_referencedate(String obj_referencedate)
    {
        this.obj_referencedate = obj_referencedate;
    }

    public String getObj_actiondate()
    {
        return obj_actiondate;
    }

    public void setObj_actiondate(String obj_actiondate)
    {
        this.obj_actiondate = obj_actiondate;
    }

    public String getObj_mgtclassdate()
    {
        return obj_mgtclassdate;
    }

    public void setObj_mgtclassdate(String obj_mgtclassdate)
    {
        this.obj_mgtclassdate = obj_mgtclassdate;
    }

    public String getObj_stgclassdate()
    {
        return obj_stgclassdate;
    }

    public void setObj_stgclassdate(String obj_stgclassdate)
    {
        this.obj_stgclassdate = obj_stgclassdate;
    }

    public String getObj_playstatus()
    {
        return obj_playstatus;
    }

    public void setObj_playstatus(String obj_playstatus)
    {
        this.obj_playstatus = obj_playstatus;
    }

    public String getObj_volstatus()
    {
        return obj_volstatus;
    }

    public void setObj_volstatus(String obj_volstatus)
    {
        this.obj_volstatus = obj_volstatus;
    }

    public String getObj_objectname()
    {
        return obj_objectname;
    }

    public void setObj_objectname(String obj_objectname)
    {
        this.obj_objectname = obj_objectname;
    }

    public String getObj_orgfilename()
    {
        return obj_orgfilename;
    }

    public void setObj_orgfilename(String obj_orgfilename)
    {
        this.obj_orgfilename = obj_orgfilename;
    }

    public String getObj_filename()
    {
        return obj_filename;
    }

    public void setObj_filename(String obj_filename)
    {
        this.obj_filename = obj_filename;
    }

    public String getObj_mimetype()
    {
        return obj_mimetype;
    }

    public void setObj_mimetype(String obj_mimetype)
    {
        this.obj_mimetype = obj_mimetype;
    }

    /**
     * processQuery method processes a query for Resource entity instances
     * @param db - ICMRMDBManager object
     * @return String - XML data generated from query
     * @exception SQLException, SMSException
     */
    String processQuery(ICMRMDBManager db) throws SQLException, SMSException
    {
        log.trace("Enter Resource processQuery");
        // Collects the conditions. Each one begins with AND and ends with a space, so the result
        // is a list of conditions rather than a full WHERE clause, and it stays empty when no
        // field is set.
        StringBuffer where = new StringBuffer();
        
        // The library, collection, management class, storage class and volume fields filter on the
        // name columns SVR_SERVERNAME, COL_COLLNAME, MGC_MGTCLASSNAME, STC_STGCLASSNAME and
        // VOL_LOGICALNAME rather than on OBJ_ columns. Their string values go through
        // XMLencoder.escape and are enclosed in single quotes.
        if (obj_library != null)
            where.append("AND SVR_SERVERNAME ='").append(XMLencoder.escape(obj_library)).append("' ");
        if (obj_itemid != null)
            where.append("AND OBJ_ITEMID ='").append(XMLencoder.escape(obj_itemid)).append("' ");
        // Numeric fields are added without quotes after numeric has checked them. For example, a
        // version of " 3 " adds "AND OBJ_VERSION = 3 ", while "v3" makes numeric throw
        // SQLException, so no query is run.
        if (obj_version != null)
            where.append("AND OBJ_VERSION = ").append(numeric(obj_version)).append(" ");
        if (obj_collection != null)
            where.append("AND COL_COLLNAME ='").append(XMLencoder.escape(obj_collection)).append("' ");
        if (obj_mgtclass != null)
            where.append("AND MGC_MGTCLASSNAME ='").append(XMLencoder.escape(obj_mgtclass)).append("' ");
        if (obj_stgclass != null)
            where.append("AND STC_STGCLASSNAME ='").append(XMLencoder.escape(obj_stgclass)).append("' ");
        // Attributes and retention are numeric columns, checked and left unquoted in the same way
        // as version.
        if (obj_attributes != null)
            where.append("AND OBJ_ATTRIBUTES = ").append(numeric(obj_attributes)).append(" ");
        if (obj_retention != null)
            where.append("AND OBJ_RETENTION = ").append(numeric(obj_retention)).append(" ");
        if (obj_volume != null)
            where.append("AND VOL_LOGICALNAME ='").append(XMLencoder.escape(obj_volume)).append("' ");
        // obj_path is matched as a number, not as text, so a value that does not parse as a
        // decimal number stops the query with SQLException.
        if (obj_path != null)
            where.append("AND OBJ_PATH = ").append(numeric(obj_path)).append(" ");
        if (obj_status != null)
            where.append("AND OBJ_STATUS ='").append(XMLencoder.escape(obj_status)).append("' ");
        if (obj_size != null)
            where.append("AND OBJ_SIZE = ").append(numeric(obj_size)).append(" ");
        // Dates are compared for equality with the quoted text, so a single field can only match
        // one value and cannot express a range of dates.
        if (obj_createdate != null)
            where.append("AND OBJ_CREATEDATE ='").append(XMLencoder.escape(obj_createdate)).append("' ");
        if (obj_updatedate != null)
            where.append("AND OBJ_UPDATEDATE ='").append(XMLencoder.escape(obj_updatedate)).append("' ");
        // The referencedate field maps to the column OBJ_REFERENCEDDATE, which is spelled
        // differently from the field.
        if (obj_referencedate != null)
            where.append("AND OBJ_REFERENCEDDATE ='").append(XMLencoder.escape(obj_referencedate)).append("' ");
        if (obj_actiondate != null)
            where.append("AND OBJ_ACTIONDATE ='").append(XMLencoder.escape(obj_actiondate)).append("' ");
        if (obj_mgtclassdate != null)
            where.append("AND OBJ_MGTCLASSDATE ='").append(XMLencoder.escape(obj_mgtclassdate)).append("' ");
        if (obj_stgclassdate != null)
            where.append("AND OBJ_STGCLASSDATE ='").append(XMLencoder.escape(obj_stgclassdate)).append("' ");
        if (obj_playstatus != null)
            where.append("AND OBJ_PLAYSTATUS ='").append(XMLencoder.escape(obj_playstatus)).append("' ");
        if (obj_volstatus != null)
            where.append("AND OBJ_VOLSTATUS ='").append(XMLencoder.escape(obj_volstatus)).append("' ");
        if (obj_objectname != null)
            where.append("AND OBJ_OBJECTNAME ='").append(XMLencoder.escape(obj_objectname)).append("' ");
        if (obj_orgfilename != null)
            where.append("AND OBJ_ORGFILENAME ='").append(XMLencoder.escape(obj_orgfilename)).append("' ");
        if (obj_filename != null)
            where.append("AND OBJ_FILENAME ='").append(XMLencoder.escape(obj_filename)).append("' ");
        // Conditions appear in the fixed order of these checks, whatever order the setters were
        // called in.
        if (obj_mimetype != null)
            where.append("AND OBJ_MIMETYPE ='").append(XMLencoder.escape(obj_mimetype)).append("' ");        
                
        // The condition text goes to listResource, and whatever it returns is passed back
        // unchanged. An SQLException from numeric is thrown before this call, so the database is
        // never queried with a partial filter.
        return db.listResource(where.toString());
    }

    /**
     * Checks that a text value is a decimal number and returns it trimmed, so it can be put into
     * SQL without quotes. The value must not be null; every caller tests for null first.
     */
    private static String numeric(String value) throws SQLException
    {
        // Trimming first means surrounding spaces are accepted and dropped, so " 42 " returns
        // "42". An empty or all-blank value becomes "" and fails the parse below.
        String trimmed = value.trim();
        try
        {
            // The BigDecimal is built only to test the format and is then dropped. Forms it
            // accepts, such as "-1.5" or "1E3", are returned as written after trimming.
            new BigDecimal(trimmed);
        }
        catch (NumberFormatException e)
        {
            // The failure is reported as an SQLException that carries the original, untrimmed
            // value; processQuery declares this exception and passes it on.
            throw new SQLException("Invalid numeric value: " + value);
        }
        return trimmed;
    }

    /**
     * toString method, creates XML representing a Resource entity
     * @return String - XML of a resource instance
     */
    public String toString()
    {
        // Children follow field declaration order, indented two levels so the element can sit
        // inside an enclosing list. Library, collection, management class, storage class, volume,
        // object name, original file name, file name and MIME type pass through XMLencoder.encode.
        // The other fields are appended as they are, and StringBuffer writes a null one as the
        // text null.
        StringBuffer xml = new StringBuffer();
        xml.append("  <resource>\n")
           .append("    <obj_library>").append(XMLencoder.encode(obj_library)).append("</obj_library>\n")
           .append("    <obj_itemid>").append(obj_itemid).append("</obj_itemid>\n")
           .append("    <obj_version>").append(obj_version).append("</obj_version>\n")
           .append("    <obj_collection>").append(XMLencoder.encode(obj_collection)).append("</obj_collection>\n")
           .append("    <obj_mgtclass>").append(XMLencoder.encode(obj_mgtclass)).append("</obj_mgtclass>\n")
           .append("    <obj_stgclass>").append(XMLencoder.encode(obj_stgclass)).append("</obj_stgclass>\n")
           .append("    <obj_attributes>").append(obj_attributes).append("</obj_attributes>\n")
           .append("    <obj_retention>").append(obj_retention).append("</obj_retention>\n")
           .append("    <obj_volume>").append(XMLencoder.encode(obj_volume)).append("</obj_volume>\n")
           .append("    <obj_path>").append(obj_path).append("</obj_path>\n")
           .append("    <obj_status>").append(obj_status).append("</obj_status>\n")
           .append("    <obj_size>").append(obj_size).append("</obj_size>\n")
           .append("    <obj_createdate>").append(obj_createdate).append("</obj_createdate>\n")
           .append("    <obj_updatedate>").append(obj_updatedate).append("</obj_updatedate>\n")
           .append("    <obj_referencedate>").append(obj_referencedate).append("</obj_referencedate>\n")
           .append("    <obj_actiondate>").append(obj_actiondate).append("</obj_actiondate>\n")
           .append("    <obj_mgtclassdate>").append(obj_mgtclassdate).append("</obj_mgtclassdate>\n")
           .append("    <obj_stgclassdate>").append(obj_stgclassdate).append("</obj_stgclassdate>\n")
           .append("    <obj_playstatus>").append(obj_playstatus).append("</obj_playstatus>\n")
           .append("    <obj_volstatus>").append(obj_volstatus).append("</obj_volstatus>\n")
           .append("    <obj_objectname>").append(XMLencoder.encode(obj_objectname)).append("</obj_objectname>\n")
           .append("    <obj_orgfilename>").append(XMLencoder.encode(obj_orgfilename)).append("</obj_orgfilename>\n")
           .append("    <obj_filename>").append(XMLencoder.encode(obj_filename)).append("</obj_filename>\n")
           .append("    <obj_mimetype>").append(XMLencoder.encode(obj_mimetype)).append("</obj_mimetype>\n")
           .append("  </resource>\n");
        return xml.toString();
    }
}

/*
 * Maps a storage-group and storage-class pair onto the RMSTGGRPCLASS table through the
 * ICMRMDBManager passed into each call. Callers set the two names first, then call an action
 * method. processCreate and processDelete turn the names into IDs through the manager and build
 * SQL text that createEntity runs. processQuery instead hands the manager an AND-prefixed filter
 * to list matching pairs, and toString renders the pair as XML. Create and delete return an empty
 * string on success and throw SMSException when a required name is null.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents Stggroup-stgclass element.
 */
public class Stggroup_stgclass {
    static final String copyright = "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n" + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Stggroup_stgclass.class.getName());

    private static RMResources logResources = null;

    private String stggroup_name = null;

    private String stgclass_name = null;

    /**
     * The constructor.
     */
    public Stggroup_stgclass() {
        // Each new instance replaces the static logResources shared by every instance of this
        // class.
        logResources = new RMResources();
    }

    /**
     * Return the stggroup name.
     * 
     * @return the stggroup name
     */
    public String getStggroup_name() {
        return stggroup_name;
    }

    /**
     * Sets the stggroup name.
     * 
     * @param stggroup_name
     *            stggroup name
     */
    public void setStggroup_name(String stggroup_name) {
        this.stggroup_name = stggroup_name;
    }

    /**
     * Return the stgclass name.
     * 
     * @return the stgclass name
     */
    public String getStgclass_name() {
        return stgclass_name;
    }

    /**
     * Sets the stgclass name.
     * 
     * @param stgclass_name
     *            stgclass name
     */
    public void setStgclass_name(String stgclass_name) {
        this.stgclass_name = stgclass_name;
    }

    /**
     * Create an entity in RMSTGGRPCLASS table
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processCreate(ICMRMDBManager manager) throws SQLException, SMSException {
        log.trace("Enter Stggroup_stgclass processCreate");

        StringBuffer sb = new StringBuffer();
        if (stggroup_name != null) {
            // The group ID is looked up and appended before the class name is checked, so a
            // missing group name is reported first even when both names are null.
            sb.append("INSERT INTO RMSTGGRPCLASS VALUES(").append(manager.getStorageGroupID(stggroup_name)).append(",");

            if (stgclass_name != null) {
                sb.append(manager.getStorageClassID(stgclass_name)).append(")");

                // Any affected-row count other than exactly one, including zero, becomes an
                // SQLException.
                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException((String) RMResources.getString("SMS_CREATESTGGROUPCLASS"));
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGCLSNAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGGRPNAME"));

        return "";

    }

    /**
     * Delete an entity in RMSTGGRPCLASS table
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processDelete(ICMRMDBManager manager) throws SQLException, SMSException {
        // The -1 defaults are replaced by the lookups; a negative lookup result means the name did
        // not resolve and stops the delete.
        short stggroupID = -1;
        short stgclassID = -1;

        log.trace("Enter Stggroup_stgclass processDelete");

        StringBuffer sb = new StringBuffer();
        if (stggroup_name != null) {
            // stggroup id
            stggroupID = manager.getStorageGroupID(stggroup_name);
            if (stggroupID < 0)
                throw new SQLException(RMResources.getString("SMS_GETSTGGROUPID", new Object[] { stggroup_name }));

            if (stgclass_name != null) {
                // stgclass id
                stgclassID = manager.getStorageClassID(stgclass_name);
                if (stgclassID < 0)
                    throw new SQLException(RMResources.getString("SMS_GETSTGCLASSID", new Object[] { stgclass_name }));

                // When the manager's validity check returns true, the delete is refused outright;
                // otherwise the pair must also have no referencing objects before any SQL is
                // built.
                if (manager.isStgGrpAndStgClassValid(stggroupID, stgclassID)) {
                    throw new SMSException((String) RMResources.getString("SMS_DELETESTGGROUPCLASS"));
                } else {
                    if (manager.isStgGrpAndStgClassObjectReferenced(stggroupID, stgclassID))
                        throw new SMSException((String) RMResources.getString("SMS_OBJECTREFENTITYDEL"));

                    // With group ID 3 and class ID 7, this and the following append build "DELETE
                    // FROM RMSTGGRPCLASS WHERE SGC_STGGROUPID = 3 AND SGC_STGCLASSID = 7".
                    sb.append("DELETE FROM RMSTGGRPCLASS WHERE ").append("SGC_STGGROUPID = ").append(stggroupID).append(" ");
                }
            }

            // The class condition is appended with a second call to getStorageClassID rather than
            // reusing stgclassID; when stgclass_name is null, no SQL runs and SMSException is
            // thrown.
            if (stgclass_name != null) {
                sb.append("AND ").append("SGC_STGCLASSID = ").append(manager.getStorageClassID(stgclass_name));

                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException((String) RMResources.getString("SMS_DELETESTGGROUPCLASS"));
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGCLSNAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGGRPNAME"));

        return "";
    }

    /**
     * Return response string of queried stggroup-stgclass.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     */
    String processQuery(ICMRMDBManager manager) throws SQLException {
        log.trace("Enter Stggroup_stgclass processQuery");

        StringBuffer sb = new StringBuffer();

        // Each clause starts with AND and ends with a space so the manager can append the clauses
        // to its own WHERE text. For a group named G1 the fragment is "AND STG_STGGROUPNAME ='G1'
        // ". With both names null, an empty string is passed.
        if (stggroup_name != null) {
            sb.append("AND STG_STGGROUPNAME ='").append(XMLencoder.escape(stggroup_name)).append("' ");
        }

        if (stgclass_name != null) {
            sb.append("AND STC_STGCLASSNAME ='").append(XMLencoder.escape(stgclass_name)).append("' ");
        }

        return manager.listStggroupStgclass(sb.toString());
    }

    /**
     * Return the XML format
     * 
     * @return stggroup-stgclass in XML format as String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Names go through XMLencoder.encode for this XML output, while SQL-bound text above uses
        // XMLencoder.escape; both elements are written even when a name is null.
        sb.append("    <stggroup-stgclass>\n").append("      <stggroup-name>").append(XMLencoder.encode(stggroup_name)).append("</stggroup-name>").append("\n");
        sb.append("      <stgclass-name>").append(XMLencoder.encode(stgclass_name)).append("</stgclass-name>").append("\n");
        sb.append("    </stggroup-stgclass>\n");

        return sb.toString();
    }
}

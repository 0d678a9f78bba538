package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents Stggroup element.
 */
public class Stggroup {
    static final String copyright = "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n" + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Stggroup.class.getName());

    private static RMResources logResources = null;

    private String name = null;

    /**
     * The constructor.
     */
    public Stggroup() {
        logResources = new RMResources();
    }

    /**
     * Return the name of the stggroup
     * 
     * @return the name of the stggroup
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the stggroup name.
     * 
     * @param name
     *            name of the stggroup
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Create an entity in RMSTORAGEGROUP table. Get next stggroup id and then create an entity.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processCreate(ICMRMDBManager manager) throws SQLException, SMSException {
        int stggroupID = 0;

        log.trace("Enter Stggroup processCreate");

        /**
         * get next stggroup id
         */
        stggroupID = manager.getNextStggroupID();
        if (stggroupID < 1)
            throw new SQLException((String) RMResources.getString("SMS_GETNEXTSTGGROUPID"));

        StringBuffer sb = new StringBuffer();
        if (name != null) {
            sb.append("INSERT INTO RMSTORAGEGROUP VALUES(").append(stggroupID).append(",'").append(XMLencoder.escape(name)).append("')");

            if (manager.createEntity(sb.toString()) != 1)
                throw new SQLException(RMResources.getString("SMS_CREATESTGGROUP", new Object[] { name }));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGNAME"));

        return "";
    }

    /**
     * Delete an entity from RMSTORAGEGROUP table
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processDelete(ICMRMDBManager manager) throws SQLException, SMSException {
        log.trace("Enter Stggroup processDelete");

        StringBuffer sb = new StringBuffer();
        if (name != null) {
            sb.append("DELETE FROM RMSTORAGEGROUP WHERE ").append("STG_STGGROUPNAME ='").append(XMLencoder.escape(name)).append("'");

            if (manager.createEntity(sb.toString()) != 1)
                throw new SQLException(RMResources.getString("SMS_DELETESTGGROUP", new Object[] { name }));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGNAME"));

        return "";
    }

    /**
     * Return response string of queried stggroup.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     */
    String processQuery(ICMRMDBManager manager) throws SQLException {
        log.trace("Enter Stggroup processQuery");

        StringBuffer sb = new StringBuffer();

        if (name != null) {
            sb.append("AND STG_STGGROUPNAME ='").append(XMLencoder.escape(name)).append("' ");
        }

        return manager.listStggroup(sb.toString());
    }

    /**
     * Return the XML format.
     * 
     * @return stggroup in XML format as String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("    <stggroup>\n").append("      <name>").append(XMLencoder.encode(name)).append("</name>").append("\n");
        sb.append("    </stggroup>\n");

        return sb.toString();
    }
}

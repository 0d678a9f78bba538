package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents Stgclass element.
 */
public class Stgclass implements ICMRMConstant {
    static final String copyright = "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n" + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Stgclass.class.getName());

    private static RMResources logResources = null;

    private String name = null;

    private String devmgr_name = null;

    /**
     * The constructor.
     */
    public Stgclass() {
        logResources = new RMResources();
    }

    /**
     * Return the name of the stgclass
     * 
     * @return the name of the stgclass
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the stgclass name.
     * 
     * @param name
     *            stgclass name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return the name of the devmgr
     * 
     * @return the name of the devmgr
     */
    public String getDevmgr_name() {
        return devmgr_name;
    }

    /**
     * Sets the devmgr name.
     * 
     * @param devmgr_name
     *            devmgr name
     */
    public void setDevmgr_name(String devmgr_name) {
        this.devmgr_name = devmgr_name;
    }

    /**
     * Create an entity in RMSTORAGECLASS table. Get next stgclass id and then create an entity.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processCreate(ICMRMDBManager manager) throws SQLException, SMSException {
        int stgclassID = 0;

        log.trace("Enter Stgclass processCreate");

        /**
         * get next stgclass id
         */
        stgclassID = manager.getNextStgclassID();
        if (stgclassID < 1)
            throw new SQLException((String) RMResources.getString("SMS_GETNEXTSTGCLASSID"));

        StringBuffer sb = new StringBuffer();
        if (name != null) {
            sb.append("INSERT INTO RMSTORAGECLASS VALUES(").append(stgclassID).append(",'").append(XMLencoder.escape(name)).append("',1,");
            if (devmgr_name != null) {
                sb.append(manager.getDevmgrID(devmgr_name)).append(",0,'')");

                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException(RMResources.getString("SMS_CREATESTGCLASS", new Object[] { name }));
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGDEVMGRNAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGNAME"));

        return "";
    }

    /**
     * Delete an entity from RMSTORAGECLASS table.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processDelete(ICMRMDBManager manager) throws SQLException, SMSException {
        log.trace("Enter Stgclass processDelete");

        StringBuffer sb = new StringBuffer();
        if (name != null) {
            sb.append("DELETE FROM RMSTORAGECLASS WHERE ").append("STC_STGCLASSNAME ='").append(XMLencoder.escape(name)).append("' ");

            if (devmgr_name != null) {
                sb.append("AND ").append("STC_DEVMGRID = ").append(manager.getDevmgrID(devmgr_name));
            }

            if (manager.createEntity(sb.toString()) != 1)
                throw new SQLException(RMResources.getString("SMS_DELETESTGCLASS", new Object[] { name }));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGNAME"));

        return "";
    }

    /**
     * Return response string of queried stgclass.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     */
    String processQuery(ICMRMDBManager manager) throws SQLException {
        log.trace("Enter Stgclass processQuery");

        StringBuffer sb = new StringBuffer();

        if (name != null) {
            sb.append("AND STC_STGCLASSNAME ='").append(XMLencoder.escape(name)).append("' ");
        }

        if (devmgr_name != null) {
            sb.append("AND DEV_DEVMGRNAME ='").append(XMLencoder.escape(devmgr_name)).append("' ");
        }

        return manager.listStgclass(sb.toString());
    }

    /**
     * Update the device manager of a stgclass in RMSTORAGECLASS table.
     * 
     * @param manager
     * @return response for updation
     * @exception SQLException
     * @exception SMSException
     *  
     */
    String processUpdate(ICMRMDBManager manager) throws SQLException, SMSException {
        log.trace("Enter Stgclass processUpdate");

        StringBuffer sb = new StringBuffer();
        if (devmgr_name != null) {
            sb.append("UPDATE RMSTORAGECLASS SET ").append("STC_DEVMGRID = ").append(manager.getDevmgrID(devmgr_name));

            if (name != null) {
                // only rows whose lowest attribute bit is set
                sb.append(" WHERE (STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2)))=1 AND ").append("STC_STGCLASSNAME ='").append(XMLencoder.escape(name)).append("'");

                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException(RMResources.getString("SMS_UPDATESTGCLASS", new Object[] { name }));
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGNAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGDEVMGRNAME"));

        return "";
    }

    /**
     * Return the XML format
     * 
     * @return stgclass in XML format as String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("    <stgclass>\n").append("      <name>").append(XMLencoder.encode(name)).append("</name>").append("\n");
        sb.append("      <devmgr-name>").append(XMLencoder.encode(devmgr_name)).append("</devmgr-name>").append("\n");
        sb.append("    </stgclass>\n");

        return sb.toString();
    }
}

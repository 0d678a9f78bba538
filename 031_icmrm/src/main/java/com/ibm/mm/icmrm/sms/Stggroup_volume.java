package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * This class represents Stggroup-volume element.
 */
public class Stggroup_volume {
    static final String copyright = "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n" + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Stggroup_volume.class.getName());

    private static RMResources logResources = null;

    private String stggroup_name = null;

    private String volume_name = null;

    /**
     * The constructor.
     */
    public Stggroup_volume() {
        logResources = new RMResources();
    }

    /**
     * Return the storage group name.
     * 
     * @return the storage group name
     */
    public String getStggroup_name() {
        return stggroup_name;
    }

    /**
     * Sets the storage group name.
     * 
     * @param stggroup_name
     *            storage group name
     */
    public void setStggroup_name(String stggroup_name) {
        this.stggroup_name = stggroup_name;
    }

    /**
     * Return the volume name.
     * 
     * @return the volume name
     */
    public String getVolume_name() {
        return volume_name;
    }

    /**
     * Sets the volume name.
     * 
     * @param volume_name
     *            volume name
     */
    public void setVolume_name(String volume_name) {
        this.volume_name = volume_name;
    }

    /**
     * Create an entity in RMSTGGRPVOLUME table, linking the stggroup to the volume's stgclass if needed
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processCreate(ICMRMDBManager manager) throws SQLException, SMSException {
        short stggroupID = -1;
        short volID = -1;
        int stgclsID = -1;

        log.trace("Enter Stggroup_volume processCreate");

        StringBuffer sb = new StringBuffer();
        if (stggroup_name != null) {
            stggroupID = manager.getStorageGroupID(stggroup_name);
            sb.append("INSERT INTO RMSTGGRPVOLUME VALUES(").append(stggroupID).append(",");

            if (volume_name != null) {
                volID = manager.getVolumeID(volume_name);
                sb.append(volID).append(")");

                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException((String) RMResources.getString("SMS_CREATESTGGROUPVOLUME"));

                // get stgclsid
                stgclsID = manager.getStgclassFromVolumeID(volID);

                // create the stggroup-stgclass entity if it is missing
                if (!manager.isStggroupStgclass(stggroupID, stgclsID)) {
                    Stggroup_stgclass stggroup_stgclassObj = new Stggroup_stgclass();
                    stggroup_stgclassObj.setStggroup_name(stggroup_name);
                    stggroup_stgclassObj.setStgclass_name(manager.getStorageClassName((short) stgclsID));
                    try {
                        stggroup_stgclassObj.processCreate(manager);
                    } catch (SQLException e) {
                        log.debug("stggroup-stgclass must already exist.", e);
                    }
                }

                // mark the volume as assigned
                manager.checkAndUpdateVolumeStatusAssigned(volID);
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGVOLUMENAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGGRPNAME"));

        return "";

    }

    /**
     * Delete an entity in RMSTGGRPVOLUME table and, if no longer counted, the stggroup-stgclass entity
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     * @exception SMSException
     */
    String processDelete(ICMRMDBManager manager) throws SQLException, SMSException {
        short stggroupID = -1;
        short volID = -1;
        int stgclsID = -1;
        int count = 0;

        log.trace("Enter Stggroup_volume processDelete");

        StringBuffer sb = new StringBuffer();
        if (stggroup_name != null) {
            stggroupID = manager.getStorageGroupID(stggroup_name);
            if (stggroupID < 0)
                throw new SQLException(RMResources.getString("SMS_GETSTGGROUPID", new Object[] { stggroup_name }));

            sb.append("DELETE FROM RMSTGGRPVOLUME WHERE ").append("SGV_STGGROUPID = ").append(stggroupID).append(" ");

            if (volume_name != null) {
                volID = manager.getVolumeID(volume_name);
                sb.append("AND ").append("SGV_VOLUMEID = ").append(volID);

                if (manager.createEntity(sb.toString()) != 1)
                    throw new SQLException((String) RMResources.getString("SMS_DELETESTGGROUPVOLUME"));

                // get stgclsid
                stgclsID = manager.getStgclassFromVolumeID(volID);

                // delete the stggroup-stgclass entity when the count drops to zero
                count = manager.countStggroupStgclass(stggroupID, stgclsID);
                if (count == 0) {
                    Stggroup_stgclass stggroup_stgclassObj = new Stggroup_stgclass();
                    stggroup_stgclassObj.setStggroup_name(stggroup_name);
                    stggroup_stgclassObj.setStgclass_name(manager.getStorageClassName((short) stgclsID));
                    try {
                        stggroup_stgclassObj.processDelete(manager);
                    } catch (SQLException e) {
                        log.debug("stggroup-stgclass must not exist.", e);
                    }
                }

                // mark the volume as unassigned
                manager.checkAndUpdateVolumeStatusUnassigned(volID);
            } else
                throw new SMSException((String) RMResources.getString("SMS_MISSINGVOLUMENAME"));
        } else
            throw new SMSException((String) RMResources.getString("SMS_MISSINGSTGGRPNAME"));

        return "";
    }

    /**
     * Return response string of queried stggroup-volume.
     * 
     * @param manager
     * @return response string for processACTION element
     * @exception SQLException
     */
    String processQuery(ICMRMDBManager manager) throws SQLException {
        log.trace("Enter Stggroup_volume processQuery");

        StringBuffer sb = new StringBuffer();

        if (stggroup_name != null) {
            sb.append("AND STG_STGGROUPNAME ='").append(XMLencoder.escape(stggroup_name)).append("' ");
        }

        if (volume_name != null) {
            sb.append("AND VOL_LOGICALNAME ='").append(XMLencoder.escape(volume_name)).append("' ");
        }

        return manager.listStggroupVolume(sb.toString());
    }

    /**
     * Return the XML format
     * 
     * @return stggroup-volume in XML format as String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("    <stggroup-volume>\n").append("      <stggroup-name>").append(XMLencoder.encode(stggroup_name)).append("</stggroup-name>").append("\n");
        sb.append("      <volume-name>").append(XMLencoder.encode(volume_name)).append("</volume-name>").append("\n");
        sb.append("    </stggroup-volume>\n");

        return sb.toString();
    }
}

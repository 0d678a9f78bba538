package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.process.RMAssetId;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Database access for the resource manager over one shared connection. Most methods open the
 * connection on first use. The lookup methods log failures and return a default, while the
 * candidate queries rethrow them.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
    //Connection
    private Connection con = null;

    //Internal:
    ICMRMConfiguration config = null;

    private short lsid = 1;
    private short lsuserid = 1;
    /**
     * Library server settings start with these values and are replaced only when a
     * queryLibraryServer call finds a matching row.
     */
    private String jdbclsurl = "JDBC:DB2:ICMNLSDB";
    private String lsDBname = "icmnlsdb";
    private String lsschema = "icmadmin";
    private String lsusername = "icmadmin";
    private String lspassword = "password:";

    RMTxManager _txMgr = null;
    public RMResources logResources = null;

    /* set operations */
    public void setConfig() { 
        config = ICMRMConfiguration.getInstance(); 
    }

    public Vector getRestoreCandidates(int count, short remoteServerId, String startItemId, short serverId, boolean local) throws RMDatabaseException, Exception {
        Vector restoreVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            // The comparison is strict, so a row whose item id equals startItemId is never
            // returned.
            String startItemClause = "REP_ITEMID" + ">?";
            String query = "SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID," +
                            "REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE " +
                            "FROM RMREPLICATION " +
                            "WHERE REP_REPLICATETYPE = " + " " +
                            "'S'" + " " +
                            " AND " + startItemClause + " " +
                            "ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION";

            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();
            int numRecordsFound = 0;

            // The row count is checked after result.next(), so reaching count still advances the
            // cursor once more. numRecordsFound counts every row read, not only the ones kept, so
            // the local filter below can return fewer than count even when more rows exist.
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("REP_ITEMID")).trim();
                short version = result.getShort("REP_VERSION");
                short libid = result.getShort("REP_LIBRARYID");
                int collid = result.getInt("REP_COLLID");
                String colltype = result.getString("REP_COLLNAME");
                short objserverid = result.getShort("REP_OBJSERVERID");
                String replicatetype = result.getString("REP_REPLICATETYPE");
                //if local - accept objects where object server different than remote
                if (local ) {
                    if (objserverid != remoteServerId)
                        restoreVector.addElement(new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype));
                } else {
                    if (objserverid == remoteServerId)
                        restoreVector.addElement(new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype));
                }
            }

            if (numRecordsFound == 0)
                log.debug("getRestoreCandidates:  could not find objects for restore");

            result.close();
            stmt.close();

            return restoreVector;
        } catch (SQLException ex) {
            // SQL failures reach the caller as RMDatabaseException carrying only the message. Any
            // other exception is rethrown unchanged.
            log.error("getRestoreCandidates: " + ex.getMessage()+" "+ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getRestoreCandidates:  "+e.getMessage(),e);
            throw e;
        }
    }

    public Vector getUpdateLSCandidates(int count, String startItemId, short remoteServerId ) throws RMDatabaseException, Exception {
        Vector updateVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            String startItemClause = "REP_ITEMID" + ">?";
            String query = "SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID," +
                                    "REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE " +
                                    "FROM RMREPLICATION " +
                                    "WHERE REP_REPLICATETYPE  =  "+ "'L'"+
                                    " " +" "+
                                    "AND " + startItemClause+ " " +
                                    "ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION";

            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();

            int numRecordsFound = 0;
            // Unlike getRestoreCandidates, every row read is kept, so the result holds at most
            // count assets.
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("REP_ITEMID")).trim();
                short version = result.getShort("REP_VERSION");
                short libid = result.getShort("REP_LIBRARYID");
                int collid = result.getInt("REP_COLLID");
                String colltype = result.getString("REP_COLLNAME");
                short objserverid = result.getShort("REP_OBJSERVERID");
                String replicatetype = result.getString("REP_REPLICATETYPE");
                RMAssetId asset = new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype);
                updateVector.addElement(asset);
            }

            if (numRecordsFound == 0)
                log.debug("getUpdateLSCandidates:  could not find objects for UpdateLS");

            result.close();
            stmt.close();

            return updateVector;
        } catch (SQLException ex) {
            log.error("getUpdateLSCandidates: " + ex.getMessage()+"  "+ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getUpdateLSCandidates:  "+e.getMessage(),e);
            throw e;
        }
    }

    public short getStagerCycleTime() {

        short cycleTime = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT  CTL_STAGERCYCLE  FROM RMCNTL  "+
                                    "WHERE CTL_CONFIGACTIVE='Y'";
            log.trace("getStagerCycleTime: query string : " + query);

            ResultSet result = stmt.executeQuery(query);
            // If several active configuration rows exist, the last one read wins. The result is 0
            // when there is no active row or the query fails.
            while (result.next()) {
                cycleTime = result.getShort("CTL_STAGERCYCLE");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.debug(ex.getMessage());
            log.error("getStagerCycleTime: " + ex.getMessage()+" "+ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getStagerCycleTime: " + e.getMessage(),e);
        }
        return cycleTime;
    }

    public void updateVolumeStatus(int volumeId, String statusCode) {
        try {
            if (!isConnected())
                connect();
            PreparedStatement s = con.prepareStatement("UPDATE RMVOLUMES SET VOL_STATUS = ? WHERE VOL_VOLUMEID = ?");
            s.setString(1,statusCode);
            s.setInt(2,volumeId);
            s.executeUpdate();
            s.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +" "+ ex.getErrorCode(),ex);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
    }

    public String getVolumeStatus(int volumeId){
        String volumeStatus = null;
        try {
            // This method does not connect, so the connection must already be open.
            Statement stmt = con.createStatement();
            String query = "SELECT   VOL_STATUS  FROM RMVOLUMES " +
                            " WHERE VOL_VOLUMEID = " + volumeId;

            ResultSet result = stmt.executeQuery(query);

            if (result.next()) {
                volumeStatus = result.getString("VOL_STATUS");
            }else{
                if (result != null)
                    result.close();
                stmt.close();
                log.warn("volume id " + volumeId + " not found");
                // Null is returned both for an unknown volume and after a logged failure.
                return null;
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("queryTargetServerInfoForVolume: " + e.getMessage(),e);
        }
        return volumeStatus;
    }

    public void checkAndUpdateVolumeStatusAssigned(int volumeId) {
        // The volume must exist, because getVolumeStatus returns null otherwise and trim() then
        // throws.
        String status = getVolumeStatus(volumeId).trim();
        // Only a volume in status U or O is moved to A. Any other status is left unchanged.
        if (status.equals("U") ||
                status.equals("O")) {
            updateVolumeStatus(volumeId, "A");
        }
    }

    public void checkAndUpdateVolumeStatusUnassigned(int volumeId) {
        String status = getVolumeStatus(volumeId).trim();
        // A volume goes from A back to U only when countVolumeAssignments reports no remaining
        // assignments.
        int count = countVolumeAssignments(volumeId);

        if (status.equals("A") && count == 0) {
            updateVolumeStatus(volumeId, "U");
        }
    }

    public short getStorageClassId(int volumeId) {
        // -1 is returned when the volume has no row or the query fails. As in getVolumeStatus, the
        // connection must already be open.
        short storageClassId = -1;

        try {
            Statement stmt = con.createStatement();
            String query = "SELECT  VOL_STGCLASSID  FROM  RMVOLUMES  WHERE VOL_VOLUMEID = " + volumeId;

            ResultSet result = stmt.executeQuery(query);

            while (result.next()) {
                storageClassId = result.getShort("VOL_STGCLASSID");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error("getStorageClassId: " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getStorageClassId: " + e ,e);
        }

        return storageClassId;
    }

    public short getMigratorThresholdCycleTime() {
        short cycleTime = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT  CTL_MIGTHRESHCYCLE  FROM RMCNTL " +
                            " WHERE CTL_CONFIGACTIVE='Y'";
            log.trace("getMigratorCycleTime: query string : " + query);

            ResultSet result = stmt.executeQuery(query);
            while (result.next()) {
                cycleTime = result.getShort("CTL_MIGTHRESHCYCLE");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.debug(ex.getMessage());
            log.error("getMigratorCycleTime: " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getMigratorCycleTime: " + e,e);
        }
        return cycleTime;

    }

    public String getDeviceManagerClassNameForStorageClassId(short storageClassId) {
        String dmName = null;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT STC_DEVMGRID FROM RMSTORAGECLASS" +
                                        " WHERE STC_STGCLASSID = " + storageClassId;
            ResultSet result = stmt.executeQuery(query);
            // This is a two-step lookup: storage class to device manager id, then device manager
            // id to its class name.
            if (result.next()){
                short devMgrId = result.getShort("STC_DEVMGRID");
                result.close();
                stmt.close();
                log.debug("getDeviceManagerClassName: dev mgr id"+devMgrId);
                stmt = con.createStatement();
                query = "SELECT DEV_CLASS FROM RMDEVMGR WHERE DEV_DEVMGRID = "+devMgrId;
                result = stmt.executeQuery(query);
                if (result.next()){
                    dmName = result.getString("DEV_CLASS");
                } else {
                    if (result != null)
                        result.close();
                    stmt.close();
                    log.error(RMMsgUtil.getMsg(logResources, "DMID_NOTFOUND_IN_DB", Integer.toString(devMgrId)));
                    // This exception and the one below are caught by the generic handler at the
                    // end of the method. The caller then sees null rather than an exception.
                    throw new RMDataNotFoundException();
                }
            } else {
                if (result != null)
                    result.close();
                stmt.close();
                log.error(RMMsgUtil.getMsg(logResources, "STGCLASSID_NOTFOUND_IN_DB", Integer.toString(storageClassId)));
                throw new RMDataNotFoundException();
            }

            result.close();
            stmt.close();
            log.trace("getDeviceManagerClassName: dmName "+dmName);
        } catch (SQLException ex) {
            log.error("getDeviceManagerClassName:  "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getDeviceManagerClassName: " + e,e);
        }
        log.trace("getDeviceManagerClassName: device manager name : "+ dmName);
        return dmName;
    }

    public boolean overThreshold(int volumeId){ 
        boolean overThreshold = false;
        float percentThreshold = new Float(0).floatValue();
        float volSize = new Float(0).floatValue();
        float percentUsed = 0;
        int column = 0;
        float percentFree = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "";
            ResultSet result = null;
            // -2 selects the staging area instead of a volume
            if (volumeId == -2){
                query = "SELECT  STA_SPACEUSED, STA_SIZE, STA_PERCENTSTART, STA_PERCENTSTOP " +
                                "FROM RMSTAGING WHERE STA_ID = 1";
                log.debug("overThreshold: query string : " + query);

                result = stmt.executeQuery(query);
                while (result.next()) {
                    // The staging area is single-row: only STA_ID 1 is read.
                    volSize = result.getLong("STA_SIZE");
                    float used = result.getLong("STA_SPACEUSED");
                    float freeSpace = volSize - used;  
                    Short threshold = new Short(result.getShort("STA_PERCENTSTART"));
                    // The staging branch compares the exact float percentage, but the volume
                    // branch below truncates it to a short first. For example, 755 used of 1000 is
                    // 75.5 percent. With a threshold of 75, staging reports over threshold, but a
                    // volume does not, because 75.5 truncates to 75.
                    percentUsed = (used / volSize) * 100;  
                    Float percentUsedObj = new Float(percentUsed);    
                    if (threshold.floatValue() < percentUsed){
                        log.debug("overThreshold: true "+freeSpace+" "+volSize + " "+ threshold.floatValue() + " " + percentUsed);
                        overThreshold = true;
                    } else {
                        log.debug("overThreshold: false "+freeSpace+" "+volSize + " " +threshold.floatValue() + " " + percentUsed);
                    }
                }
            }else{
                query = "SELECT  VOL_FREESPACE, VOL_SIZE, VOL_THRESHOLD FROM RMVOLUMES" +
                                  " WHERE VOL_VOLUMEID=" + volumeId;
                log.debug("overThreshold: query string : " + query);

                result = stmt.executeQuery(query);
                while (result.next()) {
                    float freeSpace = result.getLong("VOL_FREESPACE");
                    volSize = result.getLong("VOL_SIZE");
                    Short threshold = new Short(result.getShort("VOL_THRESHOLD"));
                    // Used space is derived from free space here. For example, size 2000 with 500
                    // free gives (2000 - 500) / 2000 * 100 = 75.
                    percentUsed = (volSize - freeSpace) / volSize * 100;  
                    Float percentUsedObj = new Float(percentUsed);    
                    if (threshold < percentUsedObj.shortValue()){
                        log.debug("overThreshold: true "+freeSpace+" "+volSize + " "+threshold + " " + percentUsedObj);
                        overThreshold = true;
                    } else {
                        log.debug("overThreshold: false "+freeSpace+" "+volSize + " " +threshold + " " + percentUsedObj);
                    }
                }
            }
            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +"  "+ ex.getErrorCode(),ex);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return overThreshold;
    }

    public Vector getThresholdDeleteCandidates(int count, int volumeId, String startItemId) throws RMDatabaseException, Exception {
        Vector deleteVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            String startItemClause = "";
            String query = "";
            // A null startItemId starts at the highest item id. Otherwise only ids strictly below
            // it are read, in descending order, so the next batch can continue from the last id
            // returned.
            if (startItemId != null){
                startItemClause =" AND OBJ_ITEMID<?";
                query = "SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STATUS FROM RMOBJECTS " +
                                "WHERE OBJ_VOLUMEID = " + volumeId +
                                " AND (OBJ_STATUS= '" + "D" + "'" + " OR OBJ_STATUS='" + "G" + "')" +
                                startItemClause +" ORDER BY OBJ_ITEMID DESC" ;
            }else {
                query = "SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STATUS FROM RMOBJECTS " +
                                  "WHERE OBJ_VOLUMEID = " + volumeId +
                                  " AND (OBJ_STATUS= '" + "D" + "'" + " OR OBJ_STATUS='" + "G" + "')" +
                                   " ORDER BY OBJ_ITEMID DESC" ;
            }
            log.debug(query);
            PreparedStatement stmt = con.prepareStatement(query);
            if (startItemId != null)
                stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();
            int numRecordsFound = 0;
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("OBJ_ITEMID")).trim();
                short version = result.getShort("OBJ_VERSION");
                short libid = result.getShort("OBJ_LIBRARYID");
                int collid = result.getInt("OBJ_COLLECTIONID");

                // The transaction manager is created lazily on the first row and bound to this
                // connection and these log resources. It is then reused for later calls.
                if (_txMgr == null)
                    _txMgr = new RMTxManagerImpl(con,logResources);

                // Only rows that pass isTxOK are kept. numRecordsFound still counts every row
                // read, so fewer than count assets may come back.
                if (isTxOK(libid,itemId,version,collid, null)){
                    deleteVector.addElement(new RMAssetId(itemId, version, libid,collid));
                }
            }

            if (numRecordsFound == 0)
                log.trace("getThresholdDeleteCandidates: DBManager could not find objects to delete");

            result.close();
            stmt.close();
            return deleteVector;
        } catch (SQLException ex) {
            log.error("getThresholdDeleteCandidates : " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getThresholdDeleteCandidates : " + e.getMessage(),e);
            throw e;
        }
    }


    public boolean queryLibraryServer(short libsid){
        try {
            // This method does not connect, so the connection must already be open.
            Statement stmt = con.createStatement();
            String query = "SELECT SVR_SERVERNAME, SVR_SCHEMA, SVR_USERID, ACC_USERNAME," +
                    " { fn LEFT(ACC_PASSWORD,128)}  FROM RMSERVER,RMACCESS " +
                    " WHERE (SVR_SERVERID =" + libsid+" ) "+
                    " AND SVR_USERID = ACC_USERID"+
                    " AND LCASE(SVR_SERVERTYPE) = 'ls'"+
                    " AND LCASE(SVR_PROTOCOL) = 'jdbc'";

            log.debug("queryServer: " + query);
            ResultSet result = stmt.executeQuery(query);

            if (result.next() == false) {
                if (result != null)
                    result.close();
                stmt.close();
                log.debug("queryServer: data not found for query.");
                return false;
            }

            // The fields change only after a matching row is found. A miss or a failure leaves the
            // previous library server settings in place.
            lsid = libsid;
            lsDBname = result.getString(1).trim();
            // The URL is built from the server name, e.g. server name icmnlsdb gives
            // JDBC:DB2:ICMNLSDB.
            jdbclsurl = "JDBC:DB2:" + lsDBname.toUpperCase();
            lsschema = result.getString(2).trim();
            lsuserid = result.getShort(3);
            lsusername = result.getString(4).trim();

            lspassword = result.getString(5).trim();

            result.close();
            stmt.close();

            ConvUtils cu = ConvUtils.getInstance();
            // A non-empty decode result replaces the stored value. When decoding yields nothing
            // and hasEncrypted() is false, the stored value is passed to updatePW for this user
            // id.
            String tmp = cu.decode(lspassword);

            if (tmp.length() > 0) { 
                lspassword = tmp;
            } else if (cu.hasEncrypted() == false) {
                updatePW(lsuserid, lspassword);
            }

            return true;
        } catch (SQLException ex) {
            log.error(ex.getMessage()+ex.getErrorCode(),ex);
            return false;
        } catch (Exception e) {
            log.error("queryServer: " + e.getMessage(),e);
            return false;
        }
    }

    public boolean queryLibraryServer(String libname) {
        // trim() runs outside the try block, so a null libname throws to the caller instead of
        // returning false.
        String dbname = libname.trim();
        try {
            String query = "SELECT SVR_SERVERID, SVR_SCHEMA, SVR_USERID, ACC_USERNAME," +
                " { fn LEFT(ACC_PASSWORD,128)}  FROM RMSERVER,RMACCESS " +
                " WHERE (UCASE(SVR_SERVERNAME) =?" +
                " ) "+
                " AND SVR_USERID = ACC_USERID"+
                " AND LCASE(SVR_SERVERTYPE) = 'ls'"+
                " AND LCASE(SVR_PROTOCOL) = 'jdbc'";

            log.debug("queryServer: " + query);
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, dbname.toUpperCase());
            ResultSet result = stmt.executeQuery();

            if (result.next() == false) {
                log.debug("queryServer: data not found for query.");
                return false;
            }

            lsid = result.getShort(1);
            // lsDBname keeps the caller's trimmed spelling rather than the name stored in the
            // database, and the URL is derived from it.
            lsDBname = dbname;
            jdbclsurl = "JDBC:DB2:" + lsDBname.toUpperCase();
            lsschema = result.getString(2).trim();
            lsuserid = result.getShort(3);
            lsusername = result.getString(4).trim();

            lspassword = result.getString(5).trim();

            result.close();
            stmt.close();

            ConvUtils cu = ConvUtils.getInstance();
            String tmp = cu.decode(lspassword);

            if (tmp.length() > 0) { 
                lspassword = tmp;
            } else if (cu.hasEncrypted() == false) {
                updatePW(lsuserid, lspassword);
            }

            return true;
        } catch (SQLException ex) {
            log.error("queryServer:  "+ex.getMessage()+" "+ex.getErrorCode(),ex);
            return false;
        } catch (Exception e) {
            log.error("queryServer: " + e.getMessage(),e);
            return false;
        }
    }
}

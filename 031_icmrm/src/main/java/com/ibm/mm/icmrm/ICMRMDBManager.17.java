package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.process.RMAssetId;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * The ICMRMDBManager class is responsible for all interactions with the ICMRM Database.
 */

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
    /**
     * Every commit and rollback in this class acts on this one connection, so it affects all
     * uncommitted work done through it.
     */
    private Connection con = null;
    public String serverHostName = null;
    int port = 0;
    RMTxManager _txMgr = null;
    /**
     * Written by isRemoteStorageClass and copied into each migration candidate; they keep their
     * last values between lookups.
     */
    private short remoteServerId = -1;
    private String remoteCollectionName = "";
    public RMResources logResources = null;

    /**
     * Gets a vector of RMAssetId objects on the given volume whose action date has
     * passed and whose item id is greater than lastID, reading at most maxCount rows.
     *
     * @param maxCount max number of objects to get
     * @param vid volume ID
     * @param lastID item id to continue after
     * @param libId library id, or a negative value for all libraries
     * @param remote if true get only items that need remote migration
     * @return vector
     * @throws RMDatabaseException
     * @throws Exception
     */
    public Vector getMigrationCandidates(int maxCount, int vid, String lastID, short libId, boolean remote)
        throws RMDatabaseException, Exception {

        ResultSet rset = null;
        Statement stmt = null;
        Vector assetidVector = new Vector(0);

        try {

            if (!isConnected())
                connect();
            stmt = con.createStatement();
            log.debug("getMigrationCandidates last id '" + lastID + "'" + " vol id " + vid);

            int count = 0;

            if (libId < 0) {
                // Rows come back ordered by item id so the caller can page: pass the last item id
                // returned as lastID to continue. The comparison is on the string value of
                // OBJ_ITEMID.
                rset = stmt.executeQuery("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID"
                                         + " FROM "
                                         + "RMOBJECTS"
                                         + " WHERE OBJ_VOLUMEID = "
                                         + vid
                                         + " AND OBJ_ACTIONDATE "
                                         + "<= CURRENT DATE "
                                         + " AND (OBJ_STATUS = '" + "A" + "' OR OBJ_STATUS='" + "B" + "')"
                                         + " AND OBJ_ITEMID>" + "'" + lastID + "'" + " ORDER BY OBJ_ITEMID, " + "OBJ_STGCLASSID");
            }
            else {
                rset = stmt.executeQuery("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID"
                                         + " FROM "
                                         + "RMOBJECTS"
                                         + " WHERE OBJ_VOLUMEID = "
                                         + vid
                                         + " AND OBJ_ACTIONDATE "
                                         + "<= CURRENT DATE "
                                         + " AND (OBJ_STATUS = '" + "A" + "' OR OBJ_STATUS='" + "B" + "')"
                                         + " AND OBJ_ITEMID>" + "'" + lastID + "'" + " AND OBJ_LIBRARYID=" + libId
                                         + " ORDER BY OBJ_ITEMID, " + "OBJ_STGCLASSID");
            }

            // count tracks rows read, not candidates returned: rows skipped for the wrong remote
            // flag or a failed transaction check still use up maxCount, so the vector can be
            // smaller than maxCount even when more qualifying rows exist.
            while (rset.next() && count < maxCount) {

                count++;
                short stgClassId = rset.getShort("OBJ_STGCLASSID");
                // Besides the answer, this call sets remoteServerId and remoteCollectionName from
                // the next storage class, and the RMAssetId built below reads those fields, so it
                // must run before the constructor for the same row.
                boolean isRemote = remoteMigrationNeeded(rset.getShort("OBJ_MGTCLASSID"), stgClassId);

                if ((remote && isRemote) || (!remote && !isRemote)) {
                    String itemId = rset.getString("OBJ_ITEMID").trim();
                    short version = rset.getShort("OBJ_VERSION");
                    short libraryId = rset.getShort("OBJ_LIBRARYID");
                    int collectionId = rset.getInt("OBJ_COLLECTIONID");

                    if (isRemote) {
                        boolean in = itemAwaitingReplication(itemId, version, libraryId, collectionId);
                        // The break ends the whole sweep, not just this row: candidates already
                        // collected are returned, and rows ordered after this item id are left for
                        // a later call.
                        if (in) {
                            // item is still awaiting replication: stop collecting candidates in this sweep
                            break;
                        }
                    }
                    if (_txMgr == null) {
                        // Created once, on the first candidate, with the current connection, and
                        // reused by later calls.
                        _txMgr = new RMTxManagerImpl(con, logResources);
                    }
                    log.debug("getMigrationCandidates: check txn");
                    if (isTxOK(libraryId, itemId, version, collectionId, null)) {
                        RMAssetId rm = new RMAssetId(itemId, version, libraryId, collectionId, remoteServerId, remoteCollectionName);

                        assetidVector.addElement(rm);
                    }

                }
            }

            // This logs only when no row was read at all; an empty vector after reading rows is
            // not reported here.
            if (count == 0) {
                log.debug("getMigrationCandidates:  could not find objects to migrate");
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;
        } catch (SQLException se) {
            log.error("getMigrationCandidates: " + se.getMessage() + "  " + se.getErrorCode(), se);
            // SQL failures reach the caller as RMDatabaseException carrying only the message; any
            // other exception is rethrown unchanged.
            throw new RMDatabaseException(se.getMessage());

        } catch (Exception e) {
            log.error("getMigrationCandidates:  " + e.getMessage(), e);
            throw e;
        }
        return assetidVector;
    }

    /**
     * Returns false when the commit fails; no rollback is done here, so the caller decides what to
     * undo.
     */
    public boolean commitRemoteMigrate() {

        int i = 0;
        boolean ok = true;

        try {
            con.commit();
            log.debug("commitRemoteMigrate: commit successful");

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            ok = false;
        }

        return ok;

    }

    /**
     * Failures are only logged, so the caller cannot tell whether the rollback happened.
     */
    public void rollbackMigration() {
        try {
            con.rollback();
            log.debug("rollbackMigrate: rollback successful");

        } catch (SQLException se) {
            log.error(se.getErrorCode() + " " + se.getMessage(), se);
        }

    }

    private boolean remoteMigrationNeeded(short mgtClassId, short stgClassId) {

        short nextStorageClassId = getNextStorageClassId(mgtClassId, stgClassId);

        // Zero or a negative id means there is no next storage class, so the item stays local.
        if (nextStorageClassId > 0) {
            return isRemoteStorageClass(nextStorageClassId);
        }
        else {
            return false;
        }

    }

    /**
     * Returns true when the storage class has a non-empty remote collection name. If the class is
     * not found or the query fails, the error is only logged and the answer comes from whatever
     * remoteCollectionName held before.
     */
    private boolean isRemoteStorageClass(short stgClassId) {

        Statement stmt = null;
        ResultSet rset = null;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            rset = stmt.executeQuery("SELECT STC_REMOTECOLLNAME,"
                                     + "STC_OBJECTSERVERID"
                                     + " FROM "
                                     + "RMSTORAGECLASS"
                                     + " WHERE STC_STGCLASSID"
                                     + "  = " + stgClassId);

            if (rset.next()) {
                remoteCollectionName = rset.getString("STC_REMOTECOLLNAME");
                remoteServerId = rset.getShort("STC_OBJECTSERVERID");

            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.error(RMMsgUtil.getMsg(logResources, "STGCLASSID_NOTFOUND_IN_DB", Short.toString(stgClassId)));
                throw new RMDataNotFoundException();
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error("isRemoteStorageClass: " + se.getMessage() + "  " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error("isRemoteStorageClass: " + e, e);
        }

        log.debug("isRemoteStorageClass: " + "remote collection name: " + remoteCollectionName);

        return !remoteCollectionName.equals("");

    }

    /**
     * Returns the first matching group, or -1 when the class has no group or the query fails.
     */
    public short getStorageGroupId(short stgClassId) {
        Statement stmt = null;
        ResultSet rset = null;

        short stgGrpId = -1;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            rset = stmt.executeQuery(" SELECT SGC_STGGROUPID "
                                     + " FROM "
                                     + "RMSTGGRPCLASS "
                                     + " WHERE SGC_STGCLASSID = "
                                     + stgClassId);

            if (rset.next()) {
                stgGrpId = rset.getShort("SGC_STGGROUPID");
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.trace(RMMsgUtil.getMsg(logResources, "STGGRP_NOTFOUND_SC", Short.toString(stgClassId)));
                return -1;
            }
        } catch (SQLException se) {
            log.error("getStorageGroupId: " + se.getMessage() + "  " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error("getStorageGroupId: " + e.getMessage(), e);
        }

        return stgGrpId;
    }

    /***
     *  Queries the ICMRM database for a vector of Integer volume ids.
     *
     *  @param stgClassId storage class id to use as qualifier
     *  @param stgGroupId storage group id to use as qualifier
     *  @param objSize the size in KB needed for this object, for overflow check
     *  @return Vector of Integer volumeIds
     */

    public Vector getVolumeIds(short stgClassId, short stgGroupId, long objSize) {

        ResultSet rset = null;
        Statement stmt = null;

        Vector volVector = new Vector();

        long diff = 0;

        try {
            if (!isConnected()) {
                connect();
            }

            stmt = con.createStatement();
            String select = "SELECT "
                            + " VOL_VOLUMEID, "
                            + "VOL_FREESPACE, "
                            + "VOL_MEDIATYPE "
                            + " FROM "
                            + "RMSTGGRPVOLUME" + ", "
                            + "RMVOLUMES "
                            + " WHERE (SGV_STGGROUPID =" + stgGroupId
                            + " AND "
                            + "   SGV_VOLUMEID = VOL_VOLUMEID "
                            + " AND "
                            + "   VOL_STGCLASSID =" + stgClassId
                            + " AND "
                            + "   VOL_STATUS = '" + "A" + "')";

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int tmpVolumeId = rset.getInt("VOL_VOLUMEID");
                short mediaType = rset.getShort("VOL_MEDIATYPE");
                log.debug("found assigned volume " + tmpVolumeId);
                // check for volume having enough space
                diff = rset.getLong("VOL_FREESPACE");
                // Free space must strictly exceed objSize: with objSize 100, a volume with exactly
                // 100 free is left out. Media type 99 volumes are kept whatever their free space.
                if ((diff > objSize) || (mediaType == 99)) {
                    volVector.addElement(new Integer(tmpVolumeId));
                    log.debug("added volume " + tmpVolumeId + " to list");
                }
            }
            rset.close();
            stmt.close();
            stmt = null;

            stmt = con.createStatement();

            // Overflow volumes are matched on storage class only; storage group membership and
            // media type are not checked here.
            select = "SELECT "
                     + " VOL_VOLUMEID, "
                     + "VOL_FREESPACE "
                     + " FROM "
                     + "RMVOLUMES "
                     + " WHERE (VOL_STGCLASSID = " + stgClassId
                     + " AND "
                     + "   VOL_STATUS = '" + "O" + "' "
                     + ")";
            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int tmpVolumeId = rset.getInt("VOL_VOLUMEID");
                log.debug("found overflow volume " + tmpVolumeId);
                diff = rset.getLong("VOL_FREESPACE");
                if (diff > objSize) {
                    volVector.addElement(new Integer(tmpVolumeId));
                    log.debug("added volume " + tmpVolumeId + " to list");
                }
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return volVector;

    }

    /**
     * Refreshes size and free space of every media type 0 volume from its mount point, then makes
     * sure the staging directory exists.
     */
    public void updateLocalVolumes() {

        try {

            DevMgr dvMgr = new DevMgr();
            long diskSize, freeSize;
            ResultSet rset = null;

            if (!isConnected()) {
                connect();
            }

            Statement stmt = con.createStatement();

            String select = "SELECT "
                            + " VOL_VOLUMEID , VOL_MOUNTPOINT "
                            + " FROM "
                            + "RMVOLUMES "
                            + " WHERE VOL_MEDIATYPE = " + 0;

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int volId = rset.getInt("VOL_VOLUMEID");
                String volPath = rset.getString("VOL_MOUNTPOINT");

                diskSize = dvMgr.GetVolumeSize(volPath);
                freeSize = dvMgr.FreeDiskSpace(volPath);
                // A size of 0 from DevMgr leaves the stored figures unchanged instead of recording
                // an empty volume.
                if (diskSize != 0) {
                    updateVolumeFreeSpaceSize(volId, freeSize, diskSize);
                }

            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

            String stagingPath = getStagingPath().trim();
            File stagingArea = new File(stagingPath);
            if (!stagingArea.exists()) {
                log.debug("creating staging area : " + stagingPath);
                stagingArea.mkdirs();
            }

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return;

    }

    /**
     * Refreshes media type 181 and 182 volumes through the device manager named for their storage
     * class.
     */
    public void updateMediaVolumes() {

        try {

            ResultSet rset = null;
            int count = 0;

            if (!isConnected()) {
                connect();
            }

            Statement stmt = con.createStatement();

            String select = "SELECT "
                            + " VOL_VOLUMEID , VOL_STGCLASSID, VOL_SERVERID "
                            + " FROM "
                            + " RMVOLUMES "
                            + " WHERE ("
                            + "VOL_MEDIATYPE = " + 181
                            + " OR "
                            + "VOL_MEDIATYPE = " + 182
                            + ")";

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int volId = rset.getInt("VOL_VOLUMEID");
                short stgClass = rset.getShort("VOL_STGCLASSID");
                short serverId = rset.getShort("VOL_SERVERID");

                if (queryServer(serverId)) {
                    short dmvcId = getDeviceManagerId(stgClass);
                    String clName = getDeviceManagerClassName(dmvcId);
                    if (isDeviceManagerEnabled(clName)) {
                        // The class must sit in com.ibm.mm.icmrm.devmgr, implement DeviceManager
                        // and have a public no-argument constructor; the stored name is trimmed
                        // first.
                        DeviceManager dm = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + clName.trim()).newInstance();

                        long volSize, freeSpace;
                        // serverHostName and port are read as they stand after
                        // queryServer(serverId) for this row.
                        log.debug("updateMediaVolume() sername: " + serverHostName + " port " + port);

                        volSize = dm.getVolumeSize(serverHostName, port, logResources);
                        freeSpace = dm.getFreeSpace(serverHostName, port, logResources);
                        // A non-positive size is taken as a device manager failure and the stored
                        // figures are left as they were.
                        if (volSize > 0) {
                            updateVolumeFreeSpaceSize(volId, freeSpace, volSize);

                        }
                        else {
                            log.warn("Video Charger, or Media Archiver has problem");
                        }

                    }
                }
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return;

    }

    /**
     *  updates the volume information after an asset has been stored on
     *  the volume volId; modifies the freespace information in RMVOLUMES
     *
     *  @param volId volume Id
     *  @param objSize size of asset in KBytes
     */

    public void updateVolumeFreespace(int volId, long objSize)
        throws RMDatabaseException, Exception {

        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        long tmpFreespace;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            // The row lock is held until the caller ends the transaction, keeping the read and the
            // update below one step.
            rset = stmt.executeQuery("SELECT "
                                     + " VOL_VOLUMEID, "
                                     + "VOL_FREESPACE "
                                     + " FROM "
                                     + " RMVOLUMES "
                                     + " WHERE VOL_VOLUMEID = "
                                     + volId + " FOR UPDATE OF VOL_FREESPACE");
            while (rset.next()) {
                tmpFreespace = rset.getLong("VOL_FREESPACE");
                ps = con.prepareStatement( "UPDATE "
                                           + "RMVOLUMES"
                                           + " SET "
                                           + "VOL_FREESPACE = ? WHERE VOL_VOLUMEID = ?");
                // Example: 5000 free and an objSize of 120 gives 4880.
                ps.setLong(1, tmpFreespace - objSize);
                ps.setInt(2, volId);
                ps.executeUpdate();
                ps.close();
            }
            rset.close();
            stmt.close();
            stmt = null;
            rset = null;

        } catch (SQLException se) {

            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        return;
    }

    public void updateStagingSpaceUsed(long increment)
        throws RMDatabaseException, Exception {
        ResultSet rset = null;
        Statement stmt = null;
        long tmpSpaceUsed;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            // Staging usage is kept in the single RMSTAGING row with STA_ID 1; if that row is
            // missing nothing is updated and no error is raised.
            rset = stmt.executeQuery("SELECT "
                                     + " STA_ID, "
                                     + "STA_SPACEUSED "
                                     + " FROM "
                                     + " RMSTAGING "
                                     + " WHERE STA_ID = 1 "
                                     + "FOR UPDATE OF STA_SPACEUSED");

            while (rset.next()) {
                tmpSpaceUsed = rset.getLong("STA_SPACEUSED");
                log.debug("space used " + tmpSpaceUsed);
                con.createStatement().executeUpdate("UPDATE "
                                   + "RMSTAGING"
                                   + " SET "
                                   + "STA_SPACEUSED = " + (tmpSpaceUsed + increment) + " WHERE STA_ID = 1");
            }

            rset.close();
            stmt.close();
            stmt = null;
            rset = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            try {
                // Rolls back all uncommitted work on the shared connection before reporting the
                // failure.
                con.rollback();
            } catch (SQLException sqle) {
                log.debug("rollback failure");
                log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        return;
    }

    public boolean getDataAndUpdateVolumeTable(RMAsset asset, int volId, long requiredSpace) {

        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        long tmpFreespace;
        short mediaType;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.createStatement();
            rset = stmt.executeQuery("SELECT "
                                     + " VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "
                                     + " VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "
                                     + " VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, "
                                     + " VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "
                                     + " FROM "
                                     + " RMVOLUMES "
                                     + " WHERE VOL_VOLUMEID = "
                                     + volId + " FOR UPDATE OF VOL_FREESPACE");
            while (rset.next()) {
                tmpFreespace = rset.getLong("VOL_FREESPACE");
                mediaType = rset.getShort("VOL_MEDIATYPE");
                // Volumes of media type 99 skip the space check and never have their free space
                // reduced.
                if ((tmpFreespace < requiredSpace) && (mediaType != 99)) {
                    // not enough space on volume. Stop we have not stored anything
                    con.rollback();

                    rset.close();
                    stmt.close();
                    stmt = null;
                    rset = null;
                    log.debug("volume size too small");
                    asset.setOrderMessage(asset.getResources().getMessage("VOLUMESPACE"));
                    asset.setOrderRC(asset.getResources().getNumber("VOLUMESPACE"));
                    return false;
                }
                String status = rset.getString("VOL_STATUS");
                boolean overflowFound = false;

                // An overflow volume ('O') is stored as active ('A') both in the asset's volume
                // info and, for types other than 99, in RMVOLUMES; it is then linked to the
                // asset's storage group and class, so later getVolumeIds calls list it among the
                // assigned volumes.
                if (status.compareToIgnoreCase("O") == 0) {
                    status = "A";
                    overflowFound = true;

                }
                asset.setVolumeInfo(rset.getInt("VOL_VOLUMEID"),
                                    rset.getInt("VOL_SERIAL"),
                                    rset.getShort("VOL_STGCLASSID"),
                                    rset.getShort("VOL_ATTRIBUTES"),
                                    rset.getShort("VOL_MEDIATYPE"),
                                    rset.getShort("VOL_SERVERID"),
                                    rset.getLong("VOL_SIZE"),
                                    rset.getLong("VOL_FREESPACE"),
                                    status,
                                    rset.getShort("VOL_THRESHOLD"),
                                    rset.getShort("VOL_NUMBUCKETS"),
                                    rset.getDate("VOL_REFERENCEDDATE"),
                                    rset.getString("VOL_LOGICALNAME"),
                                    rset.getString("VOL_MOUNTPOINT"),
                                    rset.getString("VOL_PATH"),
                                    rset.getString("VOL_OFFLINELOC")
                );
                if(mediaType != 99){
                  ps = con.prepareStatement("UPDATE "
                                            + "RMVOLUMES"
                                            + " SET VOL_FREESPACE = ?, VOL_STATUS = ?"
                                            + " WHERE VOL_VOLUMEID = ?");
                  // Example: 1000 free and 250 required leaves 750.
                  ps.setLong(1, tmpFreespace - requiredSpace);
                  ps.setString(2, status);
                  ps.setInt(3, volId);
                  ps.executeUpdate();
                  ps.close();

                log.debug("ICMRMDBManager.getDataAndUpdateVolumeTable(): update vol_freespace for " + volId + " to "
                          + (tmpFreespace - requiredSpace));

                }
                if (overflowFound) {
                    assocVolumeWithStgGrpAndStgClass(volId, asset.getStorageGroupId(), asset.getStorageClassId());
                }
            }
            rset.close();
            stmt.close();
            stmt = null;
            rset = null;
            // Also returns true when no row matches volId; the asset's volume info is then left
            // unset.
            return true;
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            try {
                con.rollback();
                return false;
            } catch (SQLException se2) {
                log.error(se2.getMessage() + " " + se2.getErrorCode(), se2);
                return false;
            }

        } catch (Exception e) {
            // Non-SQL failures return false without rolling back.
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Names are matched case-insensitively. Returns -1 when no server matches, when serverName is
     * null, or on any error.
     */
    public short getLibraryServerId(String serverName) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        short serverId = -1;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.prepareStatement("SELECT "
                                     + "SVR_SERVERID "
                                     + "FROM "
                                     + "RMSERVER"
                                     + " WHERE LCASE(SVR_SERVERNAME) = ?");
            stmt.setString(1, serverName.toLowerCase());
            rset = stmt.executeQuery();

            if (rset.next()) {
                serverId = rset.getShort("SVR_SERVERID");
                rset.close();
                stmt.close();
                stmt = null;
                rset = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                if (log.isDebugEnabled()) {
                    log.debug(" DBManager could not find server id " + serverName);
                }
                // Thrown only to reach the shared error logging below; the caller still gets -1.
                throw new RMDataNotFoundException();
            }

            if (log.isDebugEnabled()) {
                log.debug("SVR_SERVERID:" + serverId);
            }
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
        } catch (Exception e) {
            log.error(e, e);
        }

        log.debug("server id : " + serverId);

        return serverId;
    }

    /**
     * Same case-insensitive lookup as getLibraryServerId; returns null when the server is missing,
     * the name is null or the query fails.
     */
    public String getServerSchema(String serverName) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String dbSchema = null;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.prepareStatement("SELECT "
                                     + "SVR_SCHEMA "
                                     + "FROM "
                                     + "RMSERVER"
                                     + " WHERE LCASE(SVR_SERVERNAME) = ?");
            stmt.setString(1, serverName.toLowerCase());
            rset = stmt.executeQuery();

            if (rset.next()) {
                dbSchema = rset.getString("SVR_SCHEMA");
                rset.close();
                stmt.close();
                stmt = null;
                rset = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.debug(" DBManager could not find server " + serverName);
                throw new RMDataNotFoundException();
            }

            log.debug("SVR_SCHEMA:" + dbSchema);
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return dbSchema;
    }
}

package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.apache.log4j.Category;

/**
 ***************************************************************************
 *  ICMRMManager routines for dealing with the RM database.<br>
 ***************************************************************************
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
    /**
     *************************************************************************
     * connection used for database operation
     *************************************************************************
     */
    private Connection con = null;
    /**
     *************************************************************************
     * resultset used for keeping track of our current asset resultset
     *************************************************************************
     */ResultSet                                assetResultSet;
    /**
     *************************************************************************
     * statement we used to get asset resultset
     *************************************************************************
     */PreparedStatement                       assetStatement;
    /**
     ***********************************************************************
     * Resources for the Resource Manager log messages.
     ***********************************************************************
     */
    public RMResources                                logResources = null;
    /**
     * Loads the RMOBJECTS row keyed by item id, version, library id and collection id into the
     * asset, then the matching RMVOLUMES row. With lockRow the result set and statement are left
     * open and the transaction uncommitted; updateRefDateAndClose must follow to close them and
     * commit. If connect() reports failure, the method returns without touching the asset and
     * without throwing.
     */
    public void getAssetMeta(RMAsset a, boolean lockRow)
        throws RMDataNotFoundException {
        int volumeId ;
        Statement volumeStatement;
        ResultSet volumeResultSet;
        boolean success = false;
        volumeId = 0;
        try {
            if (!isConnected()) {
                success = connect();
            }
            else {
                success = true;
            }
            if (success) {
                // Cleared first so that updateRefDateAndClose, which only closes when this is
                // non-null, does not close a result set from an earlier call if the query below
                // fails.
                assetResultSet = null;
                log.debug("getAssetMeta "+a.getItemId()+" "+a.getLibraryServerId()+" "+a.getVersion()+" "+a.getCollectionId());
                if (lockRow == false) {
                    assetStatement = con.prepareStatement("SELECT " +
                        "OBJ_LIBRARYID, " +
                        "OBJ_MGTCLASSID, " +
                        "OBJ_ITEMID, " +
                        "OBJ_VERSION, " +
                        "OBJ_STGCLASSID, " +
                        "OBJ_ATTRIBUTES, " +
                        "OBJ_RETENTION, " +
                        "OBJ_VOLUMEID, " +
                        "OBJ_STAGEDVOLUMEID, " +
                        "OBJ_PATH, " +
                        "OBJ_STATUS, " +
                        "OBJ_SIZE, " +
                        "OBJ_CREATEDATE, " +
                        "OBJ_REFERENCEDDATE, " +
                        "OBJ_UPDATEDATE, " +
                        "OBJ_ACTIONDATE, " +
                        "OBJ_MGTCLASSDATE, " +
                        "OBJ_STGCLASSDATE, " +
                        "OBJ_PLAYSTATUS, " +
                        "OBJ_VOLSTATUS, " +
                        "OBJ_ORGFILENAME, " +
                        "OBJ_FILENAME, " +
                        "OBJ_MIMETYPE FROM RMOBJECTS " +
                        "WHERE OBJ_ITEMID= ? AND " +
                        "  OBJ_VERSION= ? AND " +
                        "  OBJ_LIBRARYID= ? AND " +
                        "  OBJ_COLLECTIONID=?");

                    assetStatement.setString(1, a.getItemId());
                    assetStatement.setShort(2, a.getVersion());
                    assetStatement.setShort(3, a.getLibraryServerId());
                    assetStatement.setInt(4, a.getCollectionId());

                    assetResultSet = assetStatement.executeQuery();
                }
                else {
                    log.debug("locking row");
                    // Auto-commit is switched off so the reference-date update below and this
                    // select share one open transaction. The row stays locked until
                    // updateRefDateAndClose commits or an error path rolls back. Nothing in this
                    // method turns auto-commit back on.
                    con.setAutoCommit(false);
                    // if we get locked, we should be able to catch it here
                    // as part of the update ref date call
                    updateRefDate(a);
                    // Because the update ran first in the same transaction, the OBJ_REFERENCEDDATE
                    // read here is the timestamp just written.
                    assetStatement = con.prepareStatement("SELECT " +
                        "OBJ_LIBRARYID, " +
                        "OBJ_MGTCLASSID, " +
                        "OBJ_ITEMID, " +
                        "OBJ_VERSION, " +
                        "OBJ_STGCLASSID, " +
                        "OBJ_ATTRIBUTES, " +
                        "OBJ_RETENTION, " +
                        "OBJ_VOLUMEID, " +
                        "OBJ_STAGEDVOLUMEID, " +
                        "OBJ_PATH, " +
                        "OBJ_STATUS, " +
                        "OBJ_SIZE, " +
                        "OBJ_CREATEDATE, " +
                        "OBJ_REFERENCEDDATE, " +
                        "OBJ_UPDATEDATE, " +
                        "OBJ_ACTIONDATE, " +
                        "OBJ_MGTCLASSDATE, " +
                        "OBJ_STGCLASSDATE, " +
                        "OBJ_PLAYSTATUS, " +
                        "OBJ_VOLSTATUS, " +
                        "OBJ_ORGFILENAME, " +
                        "OBJ_FILENAME, " +
                        "OBJ_MIMETYPE FROM RMOBJECTS " +
                        "WHERE OBJ_ITEMID= ? AND " +
                        "  OBJ_VERSION= ? AND " +
                        "  OBJ_LIBRARYID= ? AND " +
                        "  OBJ_COLLECTIONID=?");

                    assetStatement.setString(1, a.getItemId());
                    assetStatement.setShort(2, a.getVersion());
                    assetStatement.setShort(3, a.getLibraryServerId());
                    assetStatement.setInt(4, a.getCollectionId());

                    assetResultSet = assetStatement.executeQuery();
                }

                // Only the first row is used; the four key columns are taken to identify at most
                // one object.
                if (assetResultSet.next()) {
                    log.debug("found asset");

                    a.setStorageClassId(
                        assetResultSet.getShort("OBJ_STGCLASSID"));
                    a.setManagementClassId(
                        assetResultSet.getShort("OBJ_MGTCLASSID"));
                    a.setAttributes(
                        assetResultSet.getShort("OBJ_ATTRIBUTES"));
                    a.setOriginalFileName(
                        assetResultSet.getString("OBJ_ORGFILENAME"));
                    a.setFileName(
                        assetResultSet.getString("OBJ_FILENAME"));
                    a.setMimeType(
                        assetResultSet.getString("OBJ_MIMETYPE"));
                    // An OBJ_VOLUMEID of -1 marks an object with no volume; the RMVOLUMES lookup
                    // below is then skipped and the asset keeps -1.
                    volumeId = assetResultSet.getInt("OBJ_VOLUMEID");
                    a.setVolumeId(volumeId);
                    a.setStagedVolumeId(assetResultSet.getInt("OBJ_STAGEDVOLUMEID"));
                    a.setPath(assetResultSet.getInt("OBJ_PATH"));
                    a.setRetention(assetResultSet.getInt("OBJ_RETENTION"));
                    a.setSize(assetResultSet.getLong("OBJ_SIZE"));
                    a.setPlayStatus(assetResultSet.getString("OBJ_PLAYSTATUS"));
                    a.setStatus(assetResultSet.getString("OBJ_STATUS"));
                    a.setObjectVolumeStatus(assetResultSet.getString("OBJ_VOLSTATUS"));
                    a.setCreateDate(  assetResultSet.getTimestamp("OBJ_CREATEDATE"));
                    a.setReferenceDate(  assetResultSet.getTimestamp("OBJ_REFERENCEDDATE"));
                    a.setUpdateDate(  assetResultSet.getTimestamp("OBJ_UPDATEDATE"));
                    a.setActionDate(  assetResultSet.getDate("OBJ_ACTIONDATE"));
                    a.setManagementClassDate(  assetResultSet.getDate("OBJ_MGTCLASSDATE"));
                    a.setStorageClassDate(  assetResultSet.getDate("OBJ_STGCLASSDATE"));
                    // with a locked row, updateRefDateAndClose closes them
                    if (lockRow == false) {
                        assetResultSet.close();
                        assetStatement.close();
                    }

                    // now get the volume data for this asset. by doing a 
                    // single select call, we assume that we are on a
                    // DBMS that handles more than one active select on the
                    // same connection

                    if (volumeId != -1) {
                        volumeStatement = con.createStatement();
                        volumeResultSet = volumeStatement.executeQuery(
                            "SELECT " +
                            " VOL_VOLUMEID, " +
                            "VOL_SERIAL, " +
                            "VOL_STGCLASSID, " +
                            "VOL_ATTRIBUTES, " +
                            " VOL_MEDIATYPE, " +
                            "VOL_SERVERID, " +
                            "VOL_SIZE, " +
                            "VOL_FREESPACE, " +
                            "VOL_STATUS, " +
                            " VOL_THRESHOLD, " +
                            "VOL_NUMBUCKETS, " +
                            "VOL_REFERENCEDDATE, " +
                            "VOL_LOGICALNAME, " +
                            "VOL_MOUNTPOINT, " +
                            "VOL_PATH, " +
                            "VOL_OFFLINELOC " +
                            " FROM " +
                            " RMVOLUMES " +
                            " WHERE VOL_VOLUMEID = " + volumeId);

                        // If several volume rows match, the last one's values remain. If none
                        // match, setVolumeInfo is never called and only the id set above is on the
                        // asset.
                        while (volumeResultSet.next()) {
                            a.setVolumeInfo(
                                volumeResultSet.getInt("VOL_VOLUMEID"),
                                volumeResultSet.getInt("VOL_SERIAL"),
                                volumeResultSet.getShort("VOL_STGCLASSID"),
                                volumeResultSet.getShort("VOL_ATTRIBUTES"),
                                volumeResultSet.getShort("VOL_MEDIATYPE"),
                                volumeResultSet.getShort("VOL_SERVERID"),
                                volumeResultSet.getLong("VOL_SIZE"),
                                volumeResultSet.getLong("VOL_FREESPACE"),
                                volumeResultSet.getString("VOL_STATUS"),
                                volumeResultSet.getShort("VOL_THRESHOLD"),
                                volumeResultSet.getShort("VOL_NUMBUCKETS"),
                                volumeResultSet.getDate("VOL_REFERENCEDDATE"),
                                volumeResultSet.getString("VOL_LOGICALNAME"),
                                volumeResultSet.getString("VOL_MOUNTPOINT"),
                                volumeResultSet.getString("VOL_PATH"),
                                volumeResultSet.getString("VOL_OFFLINELOC"));
                        }

                        volumeResultSet.close();
                        volumeStatement.close();
                    }
                    else {
                        a.setVolumeId(volumeId);
                    }

                    if (log.isDebugEnabled())
                        a.printMeta();
                }
                else {
                    log.debug("getAssetMeta datastore executed read asset but data not found.");
                    assetResultSet.close();
                    assetStatement.close();
                    // In the locked path this undoes the reference-date update and releases the
                    // row.
                    con.rollback();

                    Object[] objs = new Object[3];
                    objs[0] = a.getItemId();
                    objs[1] = a.getLibraryServerName();
                    objs[2] = new Short(a.getVersion());

                    String txt =
                        a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
                    a.setOrderMessage(txt);
                    a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
                    // This exception is itself caught by the handlers below. They log it, roll
                    // back once more and throw a new RMDataNotFoundException with the same
                    // message, so callers see one exception type for a missing row, an SQL error
                    // or any other failure.
                    throw new RMDataNotFoundException(txt);
                }
            }
        } catch (SQLException sqle) {
            log.error(sqle.getMessage()+" "+sqle.getErrorCode(), sqle);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("rollback failure");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }

            Object[] objs = new Object[3];
            objs[0] = a.getItemId();
            objs[1] = a.getLibraryServerName();
            objs[2] = new Short(a.getVersion());

            String txt =
                a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
            a.setOrderMessage(txt);
            a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
            throw new RMDataNotFoundException(txt);

        } catch (Exception e) {
            // at the moment we throw all sqlexceptions and other
            // exceptions as RMDataNotFoundExceptions
            log.error(e,e);

            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("rollback failure after exception");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }

            Object[] objs = new Object[3];
            objs[0] = a.getItemId();
            objs[1] = a.getLibraryServerName();
            objs[2] = new Short(a.getVersion());

            String txt =
                a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
            a.setOrderMessage(txt);
            a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
            throw new RMDataNotFoundException(txt);
        }

    }


    /**
     * Sets OBJ_REFERENCEDDATE to the database's current timestamp for the row with the asset's
     * four key values. It does not commit; whether the change is kept at once depends on the
     * connection's auto-commit mode. No matching row is not an error.
     */
    public void updateRefDate(RMAsset a) throws SQLException {
        try {
            PreparedStatement objectUpdate = null;

            if (!isConnected())
                connect();

            objectUpdate = con
                .prepareStatement("UPDATE RMOBJECTS SET OBJ_REFERENCEDDATE = CURRENT TIMESTAMP WHERE OBJ_ITEMID= ? AND OBJ_VERSION= ? AND OBJ_COLLECTIONID= ? AND OBJ_LIBRARYID = ?");

            objectUpdate.setString(1, a.getItemId());
            objectUpdate.setShort(2, a.getVersion());
            objectUpdate.setInt(3, a.getCollectionId());
            objectUpdate.setShort(4, a.getLibraryServerId());
            objectUpdate.executeUpdate();
            objectUpdate.close();

        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            // The rethrown SQLException carries no message or error code; those details are only
            // in the log entry above.
            throw new SQLException();
        } catch (Exception e) {
            log.debug("unknown error", e);
            log.error(e,e);
            throw new SQLException();
        }
    }


    /**
     * Ends the transaction opened by getAssetMeta with lockRow. It may write the status back, then
     * closes the asset result set and statement and commits, which releases the row lock. A failed
     * SQL step is rolled back; other exceptions are rethrown without a rollback.
     */
    public void updateRefDateAndClose(RMAsset a) throws RMDatabaseException {
        try {
            PreparedStatement objectUpdate = null;
            String objectStatus;

            // only TSM-managed objects get their status written back here
            if (a.getDeviceManagerClassName().equalsIgnoreCase("TSM")) {

                if (!isConnected())
                    connect();
                objectUpdate = null;

                // The status written is whatever the asset holds in memory now, not the value read
                // from the database.
                objectStatus = a.getStatus();

                objectUpdate = con
                    .prepareStatement("UPDATE RMOBJECTS SET OBJ_STATUS= ? WHERE OBJ_ITEMID= ? AND OBJ_VERSION= ? AND OBJ_COLLECTIONID = ? AND OBJ_LIBRARYID = ?");
                objectUpdate.setString(1, objectStatus);
                objectUpdate.setString(2, a.getItemId());
                objectUpdate.setShort(3, a.getVersion());
                objectUpdate.setInt(4, a.getCollectionId());
                objectUpdate.setShort(5, a.getLibraryServerId());
                objectUpdate.executeUpdate();
                objectUpdate.close();
            }
            if (assetResultSet != null) {
                assetResultSet.close();
                assetStatement.close();
            }
            
            // JDBC specifies that commit fails while auto-commit is on, so this expects the
            // connection in manual mode, as getAssetMeta leaves it when lockRow is true.
            con.commit();

        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("could not rollback");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.debug("unknown error", e);
            log.error(e,e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Moves the object to the asset's collection, management class and storage class. The row is
     * matched on oldCollid because the collection id in the key is the column being changed. The
     * change is committed straight away.
     */
    public void updateSMSInfo(RMAsset a, int oldCollid)
        throws RMDatabaseException {
        try {
            if (!isConnected())
                connect();
            String sql;
            PreparedStatement stmt;

            sql =
                "UPDATE RMOBJECTS SET " +
                "OBJ_COLLECTIONID = " + a.getCollectionId() + ", " +
                "OBJ_MGTCLASSID = " + a.getManagementClassId() + ", " +
                "OBJ_STGCLASSID = " + a.getStorageClassId() + " " +
                "WHERE OBJ_ITEMID= ? " +
                "AND OBJ_VERSION= " + a.getVersion() + " " +
                "AND OBJ_COLLECTIONID = " + oldCollid + " " +
                "AND OBJ_LIBRARYID = " + a.getLibraryServerId();
            log.debug(sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, a.getItemId());
            stmt.executeUpdate();

            stmt.close();
            con.commit();
        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("could not rollback");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Any failure, including a connection that was never opened, is reported as
     * RMDatabaseException.
     */
    public void setAutoCommit(boolean autocommit)
        throws RMDatabaseException {
        try {
            log.debug("dbman setAutoCommit set autocommit "+autocommit);
            con.setAutoCommit(autocommit);
        } catch (Exception e) {
            log.error(e,e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Swaps a replacement object in for the original. The original row (oldVersion, collectionId)
     * is marked deleted, the new row (newItemIdentifier, newVersion, newCollectionId) takes over
     * parentItemId, and the replication rows follow. Nothing is committed here. Returns true only
     * when the original had status B and no staged volume. Unlike the other methods it does not
     * reconnect; a lost connection is logged and fails at once.
     */
    public boolean completeReplace(RMAsset asset, short libserverId,
            int collectionId, String parentItemId, String newItemIdentifier,
            short oldVersion,
            int newCollectionId, short newVersion,
            boolean keepPolicy)
        throws RMDatabaseException {

        log.debug("completeReplace");
        boolean delete_newlyadded = false;
        try {
            if (!isConnected()) {
                log.error(
                    RMMsgUtil.getMsg(
                        logResources,
                        "LOST_CONNECTION"));
                throw new RMDatabaseException();
            } else {
                // With auto-commit on, every statement below commits by itself, and the rollback
                // in the SQLException handler cannot undo earlier steps.
                log.debug("completeReplace at entry autocommit "+con.getAutoCommit());
            
                log.debug("Original Itemid: " + parentItemId);

                PreparedStatement stmt2 = null;
                PreparedStatement stmt3 = null;
                String sql;
                String sql2;

                sql =
                    new String(
                        "SELECT OBJ_CREATEDATE,OBJ_STATUS,OBJ_STAGEDVOLUMEID"
                            + " FROM RMOBJECTS WHERE OBJ_ITEMID= ? "
                            + " AND OBJ_VERSION= "
                            + oldVersion
                            + " AND OBJ_COLLECTIONID = " + collectionId
                            + " AND OBJ_LIBRARYID = " + libserverId);
                PreparedStatement stmt = con.prepareStatement(sql);
                stmt.setString(1, parentItemId.trim());
                ResultSet rs = stmt.executeQuery();
                Timestamp created = null;
                String status = "";
                int stagedVolId = -1;

                if (rs.next()) {
                    created = rs.getTimestamp("OBJ_CREATEDATE");
                    status = rs.getString("OBJ_STATUS");
                    stagedVolId = rs.getInt("OBJ_STAGEDVOLUMEID");
                }
                else {
                    log.error(
                        RMMsgUtil.getMsg(
                            logResources,
                            "QUERY_ERROR",
                            sql));
                    rs.close();
                    stmt.close();
                    throw new RMDatabaseException();
                }
                rs.close();
                stmt.close();

                // Only status B with no staged volume (-1) sets the return flag. Status B with a
                // staged volume instead records the staged copy as a deleted object. Any other
                // status does neither.
                if( status.equals("B") && stagedVolId == -1 ) {
                    delete_newlyadded = true; // no staged object present
                } else {
                    if( status.equals("B")) { // original object available, staged new is present
                        String objName = asset.getItemId();
                        asset.setItemId(parentItemId);
                        // This reads with the asset's own version, collection and library id, not
                        // oldVersion and collectionId, and overwrites the asset's metadata from
                        // that row. Only status, item id, volume id and storage class id are
                        // restored afterwards; the other loaded fields stay on the asset. A
                        // missing row makes getAssetMeta roll back the connection, and the replace
                        // then ends with RMDatabaseException.
                        getAssetMeta(asset, false);     // get old asset metadata to reflect deleted asset
                        String _status = asset.status;
                        asset.status = "D";
                        asset.setItemId(asset.generateUniqueItemId());
                        int _volId = asset.volumeId;
                        asset.volumeId = asset.stagedVolumeId;
                        short _stgclassid = asset.storageClassId;
                        asset.storageClassId = getStorageClassId(stagedVolId);
                        insertAssetDeleteMeta(asset,false); // now we add a deleted record with 
                                                            // volume id and storage class id
                                                            // which stagedvolumeid points to
                        // reset environment
                        asset.status = _status;
                        asset.setItemId(objName);
                        asset.volumeId = _volId;
                        asset.storageClassId = _stgclassid;
                    }
                }
                // marking asset as deleted                
                sql2 = new String("UPDATE RMOBJECTS SET OBJ_STATUS = 'D', OBJ_UPDATEDATE=CURRENT TIMESTAMP , OBJ_ITEMID = CURRENT TIMESTAMP  WHERE OBJ_ITEMID= ? " +
                                  " AND OBJ_VERSION= " + oldVersion +
                                  " AND OBJ_COLLECTIONID = " + collectionId +
                                  " AND OBJ_LIBRARYID = " + libserverId);
                // The original row's item id is overwritten with the current timestamp, so it no
                // longer carries parentItemId when the next statement renames the new row to that
                // id.
                stmt2 = con.prepareStatement(sql2);
                stmt2.setString(1, parentItemId.trim());
                stmt2.executeUpdate();
                // For an UPDATE the count is the number of rows changed, so no matching row yields
                // 0 and passes this check; only -1 is treated as failure.
                if (stmt2.getUpdateCount() == -1) {
                    log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql2));
                    stmt2.close();
                    throw new RMDatabaseException();
                }
                sql2 =
                    new String(
                        "UPDATE RMOBJECTS SET OBJ_ITEMID = ?, "
                            + " OBJ_STATUS = '"
                            + "A"
                            + "',"
                        + " OBJ_STAGEDVOLUMEID = -1, "
                            + " OBJ_CREATEDATE= '"
                            + created
                            + "'"
                            + " WHERE OBJ_ITEMID= ? "
                            + " AND OBJ_VERSION= "
                            + newVersion
                            + " AND OBJ_COLLECTIONID = "
                            + newCollectionId
                            + " AND OBJ_LIBRARYID = "
                            + libserverId);

                // The creation date is copied from the original into the SQL text in
                // Timestamp.toString form (yyyy-mm-dd hh:mm:ss.fffffffff), so the renamed object
                // keeps the original's creation date. Its staged volume is cleared to -1 and its
                // status set to A.
                stmt3 = con.prepareStatement(sql2);
                // Parameter 1 is the item id written and parameter 2 the item id matched in the
                // WHERE clause; keep this order.
                stmt3.setString(1, parentItemId);
                stmt3.setString(2, newItemIdentifier);
                stmt3.executeUpdate();

                if (stmt3.getUpdateCount() == -1) {
                    log.error(
                        RMMsgUtil.getMsg(
                            logResources,
                            "QUERY_ERROR",
                            sql2));
                    stmt2.close();
                    stmt3.close();
                    throw new RMDatabaseException();
                }
                PreparedStatement statement = null;
                if (!keepPolicy) {
                    // Replication rows already under parentItemId for the new version and
                    // collection are deleted first, so that after the rename below only the
                    // replacement's rows carry that id.
                    statement = con.prepareStatement(
                            "DELETE FROM RMREPLICATION WHERE " +
                            " REP_ITEMID=? AND REP_VERSION=" +newVersion +
                            " AND REP_LIBRARYID=" + libserverId +
                            " AND REP_COLLID=" + newCollectionId);
                    statement.setString(1, parentItemId);
                    int deleted = statement.executeUpdate();
                    log.debug("deleted "+ deleted + " rows from replication table");
                    statement.close();

                    sql2 = new String(
                    "UPDATE RMREPLICATION SET REP_ITEMID = ?, "
                            + " REP_REPLICATETYPE='"
                            + "R"
                            + "'"
                            + " WHERE REP_ITEMID= ? "
                            + " AND REP_VERSION= "
                            + newVersion
                            + " AND REP_COLLID = "
                            + newCollectionId
                            + " AND REP_LIBRARYID = "
                            + libserverId);

                    // Renames the replacement's replication rows to parentItemId and marks them
                    // with replicate type R.
                    statement = con.prepareStatement(sql2);
                    statement.setString(1, parentItemId);
                    statement.setString(2, newItemIdentifier);
                    int updated = statement.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (statement.getUpdateCount() == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql2));
                        stmt2.close();
                        stmt3.close();
                        statement.close();
                        throw new RMDatabaseException();
                    }
                    statement.close();

                } else {
                    // this is the replace changeSMS case
                    log.debug("update replica table for changeSMS");
                    PreparedStatement st = null;
                    // With keepPolicy the old version's replication rows are moved to the new
                    // collection. This must run before the delete below, which looks for those
                    // rows under newCollectionId.
                    String SQL = new String(
                        "UPDATE RMREPLICATION SET REP_COLLID = " +
                        newCollectionId +
                        " WHERE REP_ITEMID= ? " +
                        " AND REP_VERSION= " + oldVersion +
                        " AND REP_COLLID = " + collectionId +
                        " AND REP_LIBRARYID = " + libserverId);
                    st = con.prepareStatement(SQL);
                    st.setString(1, parentItemId);
                    int updated = st.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (st.getUpdateCount() == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", SQL));
                        stmt2.close();
                        stmt3.close();
                        st.close();
                        throw new RMDatabaseException();
                    }
                    st.close();

                    String colName = getCollectionName(newCollectionId);

                    SQL =
                        "DELETE FROM RMREPLICATION "
                            + " WHERE REP_ITEMID= ? "
                            + " AND REP_VERSION= "
                            + oldVersion
                            + " AND REP_COLLID = "
                            + newCollectionId
                            + " AND REP_COLLNAME = ?"
                            + " AND REP_OBJSERVERID = 0"
                            + " AND REP_LIBRARYID = " + libserverId;
                    // Among the moved rows, those with REP_OBJSERVERID 0 whose REP_COLLNAME equals
                    // the XML-escaped name of the new collection are removed, so the stored name
                    // is compared in its escaped form.
                    st = con.prepareStatement(SQL);
                    st.setString(1, parentItemId);
                    st.setString(2, XMLencoder.escape(colName));
                    updated = st.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (updated == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", SQL));
                        stmt2.close();
                        stmt3.close();
                        st.close();
                        throw new RMDatabaseException();
                    }
                    st.close();
                }

                stmt2.close();
                stmt3.close();

            }
        }
        catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.error(" "+rollback.getErrorCode(), rollback);
            }
            // Only this path rolls back; any other exception is rethrown as RMDatabaseException
            // without a rollback.
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e,e);
            throw new RMDatabaseException();
        }

        log.debug("completeReplace returning " + delete_newlyadded);
        return delete_newlyadded;
    }
}

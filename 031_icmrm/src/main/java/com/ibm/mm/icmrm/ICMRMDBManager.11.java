package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * ICMRMDBManager is based on JDBC
 */

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
  private Connection con = null;

  public RMResources logResources = null;



  /**
  * complete replace by updating deletion pending
  */
  public boolean completeUpdateSMS(RMAsset tempAsset, short libraryServerId, int collectionId,
                                   String itemId, String tempItemId, short version,
                                   int tempCollectionId, short tempVersion) throws RMDatabaseException {

    log.debug("completeUpdateSMS");
    boolean hasPending = false;

    // Status is read here, before the backup branch borrows tempAsset and changes its status, item
    // id, volume and storage class.
    String tempStatus = tempAsset.status;
    log.debug("status of temp asset " + tempStatus);


    try {
      // Unlike the insert methods, this method throws on a lost connection instead of
      // reconnecting.
      if (!isConnected()) {
        log.error(RMMsgUtil.getMsg(logResources, "LOST_CONNECTION"));
        throw new RMDatabaseException();
      }
    // Nothing is committed here. The caller ends the unit of work with commitReplace or
    // rollbackReplace. Only SQLException triggers a rollback in this method; any other exception
    // is rethrown without one.
    log.debug("completeUpdateSMS at entry autocommit " + con.getAutoCommit());



    // change status to delete pending for  original object

    log.debug("Original Itemid: " + itemId);

    // select oldobject

    String sql = new String(
            "SELECT OBJ_CREATEDATE,OBJ_STATUS,OBJ_STAGEDVOLUMEID FROM RMOBJECTS "
            + "WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId);

    PreparedStatement statement = con.prepareStatement(sql);
    statement.setString(1, itemId.trim());
    ResultSet rs = statement.executeQuery();

    Timestamp cdate = null;
    String status   = "";
    int stagedVolumeId = -1;

    // A missing original row aborts the method before any write has been made.
    if(!rs.next()) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      rs.close();
      statement.close();
      throw new RMDatabaseException();
    }

    cdate = rs.getTimestamp("OBJ_CREATEDATE");
    status = rs.getString("OBJ_STATUS");
    stagedVolumeId = rs.getInt("OBJ_STAGEDVOLUMEID");
    rs.close();
    statement.close();

    // new statement for compensation
    PreparedStatement compStatement;


    // original object is a backup: report it as pending or keep a delete copy of its staged copy
    if (status.equals("B") && stagedVolumeId == -1)
        hasPending = true;
    else if (status.equals("B")){
      // we need to insert a backup delete copy
      // by copying and modifying original metadata

      // get id and metadata of original object
      String origItemId  = tempAsset.getItemId();
      // tempAsset is borrowed to build the delete copy: metadata is loaded under the original item
      // id, then written under a new unique id with status 'D' on the staged volume. Only status,
      // item id, volume id and storage class are put back afterwards, so any other field changed
      // by getAssetMeta stays changed.
      tempAsset.setItemId(itemId);
      getAssetMeta(tempAsset, false);
      String origStatus  = tempAsset.status;

      // adjust status and itemid
      tempAsset.status   = "D";
      tempAsset.setItemId(tempAsset.generateUniqueItemId());

      // set volume id
      int vid = tempAsset.volumeId;
      tempAsset.volumeId = tempAsset.stagedVolumeId;

      short mgcid = tempAsset.storageClassId;
      // The storage class is taken from the staged volume, so the delete copy is filed under that
      // volume's class, not the original one.
      tempAsset.storageClassId = getStorageClassId(stagedVolumeId);

      insertAssetDeleteMeta(tempAsset, false);

      // restore info of asset
      tempAsset.status   = origStatus;
      tempAsset.setItemId(origItemId);

      tempAsset.volumeId = vid;
      tempAsset.storageClassId = mgcid;


    }

    // update status to D on old object
    // unless the temp object has status M

    if (!tempStatus.equals("M")) {
      // The old row's item id is overwritten with the current timestamp, which frees the original
      // item id for the temp row renamed in the next update. Without this, both rows would carry
      // the same item id, version, collection and library.
      sql = "UPDATE RMOBJECTS SET OBJ_STATUS = 'D', "
            + "OBJ_UPDATEDATE=CURRENT TIMESTAMP "
            + ", OBJ_ITEMID = CURRENT TIMESTAMP  "
            + "WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId;

      compStatement = con.prepareStatement(sql);
      compStatement.setString(1, itemId.trim());
      compStatement.executeUpdate();

      if (compStatement.getUpdateCount() == -1) {
        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
        compStatement.close();
        throw new RMDatabaseException();
      }
    }
    else {
      // status M: delete the original object
      sql = "DELETE FROM RMOBJECTS  WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId;

      compStatement = con.prepareStatement(sql);
      compStatement.setString(1, itemId.trim());
      compStatement.executeUpdate();

      if (compStatement.getUpdateCount() == -1) {
        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
        compStatement.close();
        throw new RMDatabaseException();
      }
    }

    // change temp object to updated object
    // and update replication links

    sql = "UPDATE RMOBJECTS SET OBJ_ITEMID = ?, "
          + " OBJ_STATUS = 'A',"
          + " OBJ_STAGEDVOLUMEID = -1, "
          + " OBJ_CREATEDATE= '" + cdate + "'"
          + " WHERE OBJ_ITEMID= ? "
          + " AND OBJ_VERSION= " + tempVersion
          + " AND OBJ_COLLECTIONID = " + tempCollectionId
          + " AND OBJ_LIBRARYID = " + libraryServerId;

    // The temp row takes over the original item id and create date, becomes active ('A') and loses
    // its staged volume (-1). This must run only after the original row has been renamed or
    // deleted.
    PreparedStatement updateStatement = con.prepareStatement(sql);
    updateStatement.setString(1, itemId);
    updateStatement.setString(2, tempItemId);
    updateStatement.executeUpdate();

    if (updateStatement.getUpdateCount() == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      throw new RMDatabaseException();
    }

    // update replica table
    log.debug("update replica table for changeSMS");

    // Replica rows are moved from the original collection id to the temp collection id, keeping
    // the item id and version.
    sql = "UPDATE RMREPLICATION SET REP_COLLID = " + tempCollectionId + " WHERE REP_ITEMID= ? "
            + " AND REP_VERSION= " + version
            + " AND REP_COLLID = " + collectionId
            + " AND REP_LIBRARYID = " + libraryServerId;
    PreparedStatement replicaStatement = con.prepareStatement(sql);
    replicaStatement.setString(1, itemId);
    int i = replicaStatement.executeUpdate();

    log.debug("updated " + i + " rows from replication table");

    if (replicaStatement.getUpdateCount() == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      replicaStatement.close();
      throw new RMDatabaseException();
    }

    replicaStatement.close();

    // update replica table

    String collname = getCollectionName(tempCollectionId);

    // This runs after the move above, so rows just moved into the temp collection are among those
    // deleted when their object server is 0 and the collection name matches.
    sql = "DELETE FROM RMREPLICATION  WHERE REP_ITEMID= ? "
            + " AND REP_VERSION= " + version
            + " AND REP_COLLID = " + tempCollectionId
            + " AND REP_COLLNAME = ?"
            + " AND REP_OBJSERVERID = 0"
            + " AND REP_LIBRARYID = " + libraryServerId;
    PreparedStatement deleteStatement = con.prepareStatement(sql);
    deleteStatement.setString(1, itemId);
    // The collection name is compared in XMLencoder-escaped form, as in completeReplicas.
    deleteStatement.setString(2, XMLencoder.escape(collname));
    i = deleteStatement.executeUpdate();

    log.debug("updated " + i + " rows from replication table");

    if (i == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      deleteStatement.close();
      throw new RMDatabaseException();
    }

    deleteStatement.close();
    compStatement.close();
    updateStatement.close();


    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
      try
      {
        // A failed rollback is only logged; the caller still gets RMDatabaseException.
        con.rollback();
      }
      catch (SQLException ex)
      {
        log.error(" " + ex.getErrorCode(), ex);
      }
      throw new RMDatabaseException();
    } catch (Exception e) {
      log.error(e, e);
      throw new RMDatabaseException();
    }




    log.debug("completeReplace returning "+hasPending);

    // The result is true only when the original was a backup ('B') with no staged volume (-1). No
    // delete copy is written in that case.
    return hasPending;
  }


  /**
   * Commits the pending replace and turns autocommit back on. A failure is only logged, so the
   * caller is not told.
   */
  public void commitReplace() {
    try {
      con.commit();
      log.debug("dbman commitReplace set autocommit true");
      con.setAutoCommit(true); // turn auto commit on again
    } catch (SQLException sqle) {
      log.debug("commit failed");
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.debug("commit failed");
      log.error(e.getMessage(), e);
    }
  }

  /**
   * Rolls back the pending replace and turns autocommit back on. A failure is only logged.
   */
  public void rollbackReplace() {
    try {
      con.rollback();
      log.debug("rollbackReplace set autocommit true");
      con.setAutoCommit(true); // turn auto commit on again

    } catch (SQLException sqle) {
      log.debug("rollback failed");
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
    } catch (Exception e) {
      log.debug("rollback failed");
      log.error(e.getMessage(), e);
    }
  }




  /**
   * Inserts the metadata of an asset into the storage.
   *
   * @return boolean success (true=OK | false=fail)
   */

  public boolean insertAssetMeta(RMAsset a, boolean autoCommit)
  {
    short libraryServerId = a.libraryServerId;
    String itemId = a.itemId.trim();
    short version = a.version;
    int collectionId = a.collectionId;
    short defaultStorageClassId = (short)0;
    short managementClassId = a.managementClassId;
    short storageClassId = a.storageClassId;
    int retentionPeriod = a.retention;
    int volumeId = a.volumeId;

    int partionId = -1;
    int path = a.path;
    long bytes = a.size;
    String logicalFilename = a.orgFileName;
    String physicalFilename = a.fileName;
    String mimeType = a.mimeType;
    Timestamp cdate = a.createDate;
    Timestamp udate = a.updateDate;
        Timestamp rdate = null;
    Date adate = null;
    Date mdate = null;
    Date sdate = null;
    String subDir = "";

    log.debug("insertAssetMeta cdate " + cdate);
    // Missing dates are filled in a chain: the create date defaults to now, the update date to the
    // create date, and the reference date always to the update date. For example, with both dates
    // null, all three become the same current timestamp and are written back to the asset.
    if (cdate == null) {
      cdate = TimestampConvert.currentTime();
        a.setCreateDate(cdate);
    }
    if (udate == null) {
      udate = cdate;
        a.setUpdateDate(udate);
    }
    if (rdate == null) {
        rdate = udate;
        a.setReferenceDate(rdate);
    }
    
        try {
            // If the action date cannot be found, the order message and return code are set on the
            // asset, and false is returned before any database access.
            adate = getActionDate(managementClassId, storageClassId);
        } catch (RMDataNotFoundException ex) {
            log.error(ex);
            log.debug(ex, ex);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = ex.getMessage();
       String message = a.getResources().getMessage("STOR_FAIL_DB", messageArgs);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber("STOR_FAIL_DB"));
            
            return false;
        } catch (SQLException ex) {
            log.error("insertAssetMeta: " + ex.getMessage() + " " + ex.getErrorCode(), ex);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = ex.getMessage();
       String message = a.getResources().getMessage("STOR_FAIL_DB", messageArgs);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber("STOR_FAIL_DB"));

            return false;
        }
        mdate = TimestampConvert.currentDate();
    sdate = TimestampConvert.currentDate();

        a.setActionDate(adate);
        a.setManagementClassDate(mdate);
        a.setStorageClassDate(sdate);


    int rc = 0;

    PreparedStatement pstmt2 = null;


    try {
        if (!isConnected()) {
            this.connect();
        }
      log.debug("dbman insertAssetMeta set autocommit " + autoCommit);
      // With autoCommit false, the insert and any replica rows stay uncommitted until the caller
      // commits.
      con.setAutoCommit(autoCommit);


      if(itemId == null) {
         return false;
      }

      StringBuffer sql2 = new StringBuffer(" ");
      // There are 25 positional values with no column list, so the setter order below must match
      // the column order of RMOBJECTS.
      sql2.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

      pstmt2 = con.prepareStatement(sql2.toString());


      // A library server id of 0 is stored as 1.
      if(libraryServerId == 0) libraryServerId = 1;
      pstmt2.setShort(1, libraryServerId);
      pstmt2.setString(2, itemId);
      pstmt2.setShort(3, version);
      pstmt2.setInt(4, collectionId);
      pstmt2.setShort(5, managementClassId);
      pstmt2.setShort(6, storageClassId);
      pstmt2.setShort(7, defaultStorageClassId);
      pstmt2.setInt(8, retentionPeriod);
      pstmt2.setInt(9, volumeId);
      pstmt2.setInt(10, partionId);
      pstmt2.setInt(11, path);
      pstmt2.setString(12, "A");
      pstmt2.setLong(13, bytes);
      pstmt2.setTimestamp(14, cdate);
      pstmt2.setTimestamp(15, udate);
            pstmt2.setTimestamp(16, rdate);
      pstmt2.setDate(17, adate);
      pstmt2.setDate(18, mdate);
      pstmt2.setDate(19, sdate);
      pstmt2.setString(20, "P");
      pstmt2.setString(21, "V");
      pstmt2.setString(22, subDir);
      if(logicalFilename == null) logicalFilename = "";
      pstmt2.setString(23, logicalFilename);
      pstmt2.setString(24, physicalFilename);
      pstmt2.setString(25, mimeType);


      log.debug("mimetype " + mimeType);

      rc = pstmt2.executeUpdate();
      log.debug("insertAssetMeta rowcount " + rc);

      pstmt2.close();

    } catch (SQLException sqle) {
            log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            log.debug(" ls = " + libraryServerId);
            log.debug(" itemid = " + itemId);
            log.debug(" version = " + version);
            log.debug(" collection = " + collectionId);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = sqle.getMessage();
            String message=null;
            int sqlErrorCode = sqle.getErrorCode();
            String messageTag = null;
            switch (sqlErrorCode) {
               // Error code -803 is reported with the STOR_FAIL_DUPLICATE tag. Every other SQL
               // error is reported with STOR_FAIL_DB.
               case -803 : {
                  messageTag = "STOR_FAIL_DUPLICATE";
                  break;
               }
               default : {
                  messageTag = "STOR_FAIL_DB";
                  break;
               }
            }
            message = a.getResources().getMessage(messageTag, messageArgs);
            log.error(message+" "+sqlErrorCode);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber(messageTag));
       a.setErrMsg(messageTag);

           return false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = e.getMessage();
       a.setOrderMessage(a.getResources().getMessage("STORE_FAILURE", messageArgs));
       a.setOrderRC(a.getResources().getNumber("STORE_FAILURE"));
           return false;
        }

    boolean result=true;
    // Replicas are added only after the object row is inserted. With autocommit on, that row stays
    // even if adding replicas fails.
    if (a.hasReplicas()) {
        //if replicas exists then add them.
        result = addReplicas(a);
    }
    // Success needs exactly one inserted row and, when the asset has replicas, a successful
    // addReplicas.
    return((rc == 1) && (result));
  }

  /**
   * Inserts an asset - delete metadata - into the storage
   *
   * @return boolean success (true=OK | false=fail)
   */

  public boolean insertAssetDeleteMeta(RMAsset a, boolean autoCommit)
  {
         // Unlike insertAssetMeta, this method writes the asset's own status and dates as they
         // are, fills in no defaults, and sets no order message on failure.
         short libraryServerId = a.libraryServerId;
    String itemId = a.itemId.trim();
    short version = a.version;
    int collectionId = a.collectionId;
    short defaultStorageClassId = (short)0;
    short managementClassId = a.managementClassId;
    short storageClassId = a.storageClassId;
    int retentionPeriod = a.retention;
    int volumeId = a.volumeId;

    int partionId = -1;
    int path = a.path;
    long bytes = a.size;
    String logicalFilename = a.orgFileName;
    String physicalFilename = a.fileName;
    String mimeType = a.mimeType;
    Timestamp cdate = a.createDate;
    Timestamp udate = a.updateDate;
        Timestamp rdate = a.getReferenceDate();
    Date adate = a.getActionDate();
    Date mdate = a.getManagementClassDate();
    Date sdate = a.getStorageClassDate();
    String status = a.getStatus();
    String subDir = "";

    int rc = 0;
    PreparedStatement pstmt2 = null;

    try {
        if (!isConnected()) this.connect();

      log.debug("dbman insertAssetDeleteMeta set autocommit " + autoCommit);
        con.setAutoCommit(autoCommit);


      if(itemId == null) return false;

      StringBuffer sql2 = new StringBuffer(" ");
      sql2.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

      pstmt2 = con.prepareStatement(sql2.toString());

      // A library server id of 0 is stored as 1, as in insertAssetMeta.
      if(libraryServerId == 0) libraryServerId = 1;
      pstmt2.setShort(1, libraryServerId);
      pstmt2.setString(2, itemId);
      pstmt2.setShort(3, version);
      pstmt2.setInt(4, collectionId);
      pstmt2.setShort(5, managementClassId);
      pstmt2.setShort(6, storageClassId);
      pstmt2.setShort(7, defaultStorageClassId);

      pstmt2.setInt(8, retentionPeriod);
      pstmt2.setInt(9, volumeId);

      pstmt2.setInt(10, partionId);
      pstmt2.setInt(11, path);
      pstmt2.setString(12, status);
      pstmt2.setLong(13, bytes);
      pstmt2.setTimestamp(14, cdate);
      pstmt2.setTimestamp(15, udate);
            pstmt2.setTimestamp(16, rdate);
      pstmt2.setDate(17, adate);
      pstmt2.setDate(18, mdate);
      pstmt2.setDate(19, sdate);
      pstmt2.setString(20, "P");
      pstmt2.setString(21, "V");
      pstmt2.setString(22, subDir);
      // A null logical file name is stored as an empty string.
      if(logicalFilename == null) logicalFilename = "";
      pstmt2.setString(23, logicalFilename);
      pstmt2.setString(24, physicalFilename);
      pstmt2.setString(25, mimeType);

      rc = pstmt2.executeUpdate();
      log.debug("insertAssetDeleteMeta rowcount " + rc);

      pstmt2.close();

    } catch (SQLException sqle) {
            log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            log.debug(" ls = " + libraryServerId);
            log.debug(" itemid = " + itemId);
            log.debug(" version = " + version);
            log.debug(" collection = " + collectionId);
           return false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
           return false;
        }

    return(rc == 1);
  }


  /**
   * Replaces the item id of the replica entries of an object
   */
  public void updateReplicaItemId(String itemId, short version, short libraryServerId,
                                  int collectionId, String tempItemId) {
    // Points the replica rows of an object at a new item id. Failures are logged but not reported
    // to the caller.
    try {
      //update replica table

      String sql = "UPDATE RMREPLICATION SET REP_ITEMID = ?"
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + version
                   + " AND REP_COLLID = " + collectionId
                   + " AND REP_LIBRARYID = " + libraryServerId;

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, tempItemId);
      statement.setString(2, itemId);
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.error(e.getMessage(), e);

    }
  }


  /**
   * Removes every replica row of the temp object, whatever its object server or collection name.
   * Failures are only logged.
   */
  public void deleteReplicas(String tempItemId, short tempVersion, short libraryServerId,
                                  int tempCollectionId) {
      //update replica table

    try {
      String sql = "DELETE FROM RMREPLICATION "
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + tempVersion
                   + " AND REP_COLLID = " + tempCollectionId
                   + " AND REP_LIBRARYID = " + libraryServerId;

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, tempItemId);
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.error(e.getMessage(), e);

    }
  }




  /**
   * Marks the replica entries of an asset as replicated
   */
  public boolean completeReplicas(RMAsset asset) {
    // Returns true even when no row matched, and false only on an exception.
    try {
      //update replica table

      String sql = "UPDATE RMREPLICATION SET REP_REPLICATETYPE = 'R'"
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + asset.getVersion()
                   + " AND REP_COLLID = " + asset.getCollectionId()
                   + " AND REP_LIBRARYID = " + asset.getLibraryServerId()
                   + " AND REP_COLLNAME = ? "
                   + " AND REP_OBJSERVERID = " + asset.getCollectionId();

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, asset.getItemId());
      statement.setString(2, XMLencoder.escape(asset.getCollectionName()));
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();
      return true;

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
      return false;

    } catch (Exception e) {
      log.error(e.getMessage(), e);
      return false;
    }
  }


}

package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.process.RMMigrateableAsset;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

  private Connection con = null;
  
  public String path = null;
  public String serverHostName = null;
  public String serverType = null;
  public String protocol = null;
  int port = 0;
  public String schema = null;
  public String vcuID = null;
  public String vcPW = null;
  public RMResources logResources = null;
  
  public int getClientTimeout(){
    
    int clientTimeout = 0;
    
    try{
      if (!isConnected())
          connect();
       
      Statement stmt = con.createStatement();
      String select = "SELECT  CTL_CLIENTTIMEOUT  FROM RMCNTL  WHERE CTL_CONFIGACTIVE='Y'";
      
      log.trace("getClientTimeout: query string : " + select);
      ResultSet rs = stmt.executeQuery(select);
      
      // If several rows are active, the last one read wins. With no active row, or on any error,
      // the result is 0.
      while (rs.next()) {
        clientTimeout = rs.getInt("CTL_CLIENTTIMEOUT");
      }
      
      rs.close();
      stmt.close();
    }  
    catch (SQLException se) {
      log.debug(se.getMessage());
      log.error("getClientTimeout: exception " + se.getMessage() + " " + se.getErrorCode(), se);
    }
    catch (Exception e) {
      log.error("getClientTimeout: exception " + e, e);
    }
    return clientTimeout;
  }  

  /**
   * Retrieves asset metadata from the database for the item id, version,
   * library server id and collection id held by the asset. This method also
   * obtains a lock on the row so as to prevent multiple threads from
   * processing the same item.
   *
   * @param    asset the asset that selects the row and receives its metadata
   * @return   boolean true if successful in obtaining metadata from db 
   * @throws   RMDataNotFoundException
   *
   */   
  public boolean getAssetMetaForMigration(RMMigrateableAsset asset) throws RMDataNotFoundException {
    short serverId = -1;
    String itemId = asset.getItemId();
    short version = asset.getVersion();
    short libraryId = asset.getLibraryServerId();
    int collectionId = asset.getCollectionId();
    int isFSC = 0;  
    // A remote server id above zero marks a remote migration. It is refused while the item still
    // waits for replication, before any lock is taken.
    if(asset.getRemoteServerId() > 0) {
      if (itemAwaitingReplication(itemId,version,libraryId,collectionId)) {
        log.debug("cannot remote migrate, this item needs to be replicated.");
        return false;
      }
      isFSC = 1;
    }

    try {
      boolean ok = true;
      if (!isConnected())
        ok = connect();
      if (ok) {
        // keep the row lock until commit or rollback
        con.setAutoCommit(false);  
  
        log.trace("getAssetMetaForMigration: " + asset.getItemId() + " " + asset.getLibraryServerId()+ " " 
                                       + asset.getVersion() + " " +asset.getCollectionId());  

        String query = "SELECT OBJ_LIBRARYID " +
                      ",   OBJ_ITEMID" +
                      ",   OBJ_VERSION" +
                      ",   OBJ_MGTCLASSID" +
                      ",   OBJ_STGCLASSID" +
                      ",    OBJ_ATTRIBUTES " +
                      ",     OBJ_RETENTION    " +
                      ",     OBJ_VOLUMEID      "+
                      ",     OBJ_STAGEDVOLUMEID      "+
                      ",     OBJ_PATH          " +
                      ",     OBJ_STATUS       " +
                      ",     OBJ_SIZE           " +
                      ",     OBJ_CREATEDATE      " +
                      ",     OBJ_REFERENCEDDATE  " +
                      ",     OBJ_UPDATEDATE  " +
                      ",     OBJ_ACTIONDATE     " +
                      ",     OBJ_MGTCLASSDATE   " +
                      ",     OBJ_STGCLASSDATE    " +
                      ",     OBJ_PLAYSTATUS      " +
                      ",     OBJ_VOLSTATUS       " +
                      ",     OBJ_ORGFILENAME    " +
                      ",    OBJ_FILENAME        " +
                      ",    OBJ_COLLECTIONID        " +
                      ",     OBJ_MIMETYPE     FROM " +
                       "RMOBJECTS" +
                       " WHERE OBJ_ITEMID=?" + 
                      " AND   OBJ_VERSION=" + version + 
                      " AND   OBJ_LIBRARYID=" + libraryId + 
                      " AND   OBJ_COLLECTIONID=" + collectionId + 
                      " FOR UPDATE OF OBJ_ACTIONDATE";

        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, itemId);
        ResultSet rs = stmt.executeQuery();

        // Another thread may have migrated the row already. Rolling back ends the transaction that
        // this select opened.
        if( !rs.next() ) {
          log.trace("getAssetMetaForMigration: datastore executed read asset but data not found for query " + query);
          log.warn("asset not found, may have already been migrated by another thread");
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }

        // The item is still in tracking for this key, so the lock is dropped and the row is left
        // alone.
        if( !isTxOK(libraryId, itemId, version, collectionId, null) ) {
          log.debug("getAssetMetaForMigration: in tracking, rollback ");
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }

        String status = rs.getString("OBJ_STATUS");
        // Only rows whose status starts with A or B may migrate. A null or empty status throws,
        // and the generic catch rolls back and returns false.
        if( (status.charAt(0) != "A".charAt(0)) && (status.charAt(0) != "B".charAt(0)) ) {
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }
        log.debug("getAssetMetaForMigration setting rs cursor " + rs.getCursorName());  

        // Handing the open cursor and statement to the asset keeps the FOR UPDATE row lock alive
        // after this method returns. completeMigrate commits and then closeMigrate closes both,
        // which releases the lock.
        asset.setResultSet(rs);
        asset.setStatement(stmt);

        short mgmtClassID = rs.getShort("OBJ_MGTCLASSID");
        short stgClassID = rs.getShort("OBJ_STGCLASSID");
        short nextStgClassID = getNextStorageClassId(mgmtClassID,stgClassID);
        if(nextStgClassID == -1) {
            rs.close();
            stmt.close();
            asset.setStorageClassId(stgClassID);
            asset.setManagementClassId(mgmtClassID);
            // No next storage class is not a failure of the row. The action date is reset from
            // retention and committed, which releases the lock, but the caller still sees false.
            this.updateActionDateWithRetention(asset);
            return false;
        }

        // check that the source and target device managers are enabled

        if(!isDeviceManagerEnabled(getDeviceManagerId(stgClassID))) {
          log.warn("device manager disabled try again tomorrow");
          // Pushes the action date one day ahead and commits. This ends the transaction and
          // releases the lock, so the row is retried on a later run.
          updateActionDateAndCommit(asset,1);
          rs.close();
          stmt.close();
          return(false);
        }
        // For a remote migration (isFSC 1), only the source device manager is checked, not the
        // target.
        if(isFSC == 0) {
          if(!isDeviceManagerEnabled(getDeviceManagerId(nextStgClassID))) {
            log.warn("device manager disabled");
            updateActionDateAndCommit(asset,1);
            rs.close();
            stmt.close();
            con.rollback();
            return(false);
          }
        }
        asset.setTargetStorageClassId(nextStgClassID);
        asset.setTargetStorageGroupId(getStorageGroupId(nextStgClassID));
        asset.setTargetDeviceManager(getDeviceManagerClassName(getDeviceManagerId(nextStgClassID)));

        log.trace("getAssetMetaForMigration: setting sc " + stgClassID + " mgtcls " + mgmtClassID);  
        asset.setStorageClassId(stgClassID);
        asset.setManagementClassId(mgmtClassID);
        asset.setTargetManagementClassId(mgmtClassID);
        asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
        asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
        asset.setFileName(rs.getString("OBJ_FILENAME"));
        asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
        int vid = rs.getInt("OBJ_VOLUMEID");
        asset.setVolumeId(vid);
        asset.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
        asset.setPath(rs.getInt("OBJ_PATH"));
        asset.setRetention(rs.getInt("OBJ_RETENTION"));
        asset.setSize(rs.getLong("OBJ_SIZE"));
        asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
        asset.setStatus(rs.getString("OBJ_STATUS"));
        asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
        asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
        asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
        asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
        asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
        asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
        asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));
        rs.getCursorName();
        
        // A volume id of -1 means no volume, so no server details are attached to the asset.
        if (vid != -1){
          Statement stmt1 = con.createStatement();
          ResultSet rs1 = stmt1.executeQuery("SELECT " +
                      " VOL_VOLUMEID" +
                      ", VOL_SERIAL"+
                      ", VOL_STGCLASSID"+
                      ", VOL_ATTRIBUTES" +
                      ",  VOL_MEDIATYPE" +
                      ", VOL_SERVERID" +
                      ", VOL_SIZE" +
                      ", VOL_FREESPACE" +
                      ", VOL_STATUS" +
                      ",  VOL_THRESHOLD" +
                      ",VOL_NUMBUCKETS"+
                      ", VOL_REFERENCEDDATE" +
                      ", VOL_LOGICALNAME"+
                      ", VOL_MOUNTPOINT"+
                      ", VOL_PATH"+
                      ", VOL_OFFLINELOC" +
                      "  FROM  " +
                      "RMVOLUMES" +
                      "  WHERE VOL_VOLUMEID = " +
                      vid);

          // If no volume row matches, serverId stays -1 and is passed to queryServer as it is.
          while (rs1.next()) {
            serverId = rs1.getShort("VOL_SERVERID");
            asset.setVolumeInfo(rs1.getInt("VOL_VOLUMEID"),
                                rs1.getInt("VOL_SERIAL"),
                                rs1.getShort("VOL_STGCLASSID"),
                                rs1.getShort("VOL_ATTRIBUTES"),
                                rs1.getShort("VOL_MEDIATYPE"),
                                serverId,
                                rs1.getLong("VOL_SIZE"),
                                rs1.getLong("VOL_FREESPACE"),
                                rs1.getString("VOL_STATUS"),
                                rs1.getShort("VOL_THRESHOLD"),
                                rs1.getShort("VOL_NUMBUCKETS"),
                                rs1.getDate("VOL_REFERENCEDDATE"),
                                rs1.getString("VOL_LOGICALNAME"),
                                rs1.getString("VOL_MOUNTPOINT"),
                                rs1.getString("VOL_PATH"),
                                rs1.getString("VOL_OFFLINELOC"));
          }

          rs1.close();
          stmt1.close();

          if (!queryServer(serverId)) {
            rs.close();
            stmt.close();
            log.error(RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Integer.toString(serverId)));
            con.rollback();
            return false;  
          }
          // These values come from this manager's public fields after queryServer returns. This
          // method never sets them itself.
          asset.setMMPort(this.port);
          log.trace("getAssetMetaForMigration: setting server name " + this.serverHostName + " serveruid " + this.vcuID + " serverpw ******** protocol " + this.protocol);  
          asset.setServerName(this.serverHostName);
          asset.setPlatform(this.schema);

          asset.setServerPath(this.path);
          asset.setServerUserId(this.vcuID);
          asset.setServerPassword(this.vcPW);
          asset.setServerProtocol(this.protocol);
          asset.setServerType(this.serverType);
        }  
        else 
          asset.setVolumeId(vid);

        // printMeta runs only when trace or debug logging is on.
        if (log.isTraceEnabled() || log.isDebugEnabled()) {
          asset.printMeta();
        }
      }
    }catch (SQLException se) {
        log.warn("asset may have already been migrated by another thread");
      log.warn("getAssetMetaForMigration: " + se.getMessage() + "  " + se.getErrorCode());
      try {
        con.rollback();
      }catch (SQLException ne) {
        log.error("getAssetMetaForMigration: " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
      return false;
    }
    catch (Exception e) {
      log.error(e);
      try {
        con.rollback();
      }catch (SQLException ne) {
        log.error("getAssetMetaForMigration: " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
      return false;
    }        
    return true;
  }
  
  /**
   * Returns false after rolling back on any failure. The caller's row lock is released either way.
   */
  public boolean updateActionDateAndCommit(RMMovableAsset asset, int additionalDays) {
    try {
      log.trace("updateActionDateAndCommit: itemid " + asset.getItemId());  
      
      // The date is inlined as a SQL literal through java.sql.Date's yyyy-mm-dd text, and only the
      // item id is bound as a parameter.
      java.sql.Date actiondate = TimestampConvert.currentDate(additionalDays);
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_ACTIONDATE= '"+actiondate+"'" +
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      stmt.setString(1, asset.getItemId());
      
      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      // This commit ends any transaction left open by getAssetMetaForMigration, including its row
      // lock.
      con.commit();
      log.trace("updateActionDateAndCommit: returning true");
      return true;
    }
    catch (SQLException se) {
      log.error(se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error(e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    log.trace("updateActionDateAndCommit: returning false");
    return false;
  }

  /**
   * Sets the action date from the asset's management and storage class and
   * commits; used when there is no next storage class for this object.
   */
  public void updateActionDateWithRetention(RMMigrateableAsset asset) {
    try {
      // The new action date is derived from the asset's current management and storage class, so
      // both must be set on the asset first.
      java.sql.Date actiondate = getActionDate(asset.getManagementClassId(), asset.getStorageClassId());
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_ACTIONDATE= '"+actiondate+"'" +
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      stmt.setString(1, asset.getItemId());
      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      con.commit();
    }
    catch (SQLException se) {
      log.error(se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error(e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
  }

  public boolean completeMigrate(RMMigrateableAsset asset) {
    try {
      log.trace("completeMigrate: itemid " + asset.getItemId());  
      java.sql.Date actiondate = getActionDate(asset.getManagementClassId(), asset.getStorageClassId());
      // One update moves the object to the volume, storage class, path and file name now held by
      // the asset, and restamps both dates.
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_VOLUMEID = "+ asset.getVolumeId()+""+
                      ", OBJ_STGCLASSID= "+ asset.getStorageClassId()+""+
                      ", OBJ_FILENAME =?"+
                      ", OBJ_PATH= "+ asset.getPath()+""+
                      ", OBJ_ACTIONDATE= '"+actiondate+"'"+
                      ", OBJ_STGCLASSDATE=CURRENT DATE "+
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      // The file name is stored XML-escaped, not as held by the asset.
      stmt.setString(1, XMLencoder.escape(asset.getFileName()));
      stmt.setString(2, asset.getItemId());

      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      // The commit comes before closeMigrate, so the update and the lock release happen together.
      // Closing the cursor first would not end the transaction.
      con.commit();

      closeMigrate(asset);

      log.trace("completeMigrate: returning true");
      return true;
    }
    catch (SQLException se) {
      log.error("completeMigrate: " + se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error("completeMigrate:  " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error("completeMigrate: " + e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error("completeMigrate:  " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    log.trace("completeMigrate: returning false");
    return false;
  }

  /**
   * Either object may be null, for example when no metadata was read. A close failure is logged,
   * not thrown.
   */
  public void closeMigrate(RMMovableAsset asset) {
      try {

      ResultSet rs  = asset.getResultSet();
      Statement stmt = asset.getStatement();

      if (rs != null)
        rs.close();

      if (stmt != null)
        stmt.close();

      } catch (SQLException e) {
          log.error(e, e);
       }
  }


  /**
   * Returns the storage class that follows stgId in the transition sequence
   * of management class mgmtId, or -1 if there is none.
   */
  public short getNextStorageClassId(short mgmtId, short stgId) {
      try {
          if (!isConnected())
            connect();

        Statement stmt = con.createStatement();

      // Takes the first row returned among classes whose sequence number is above that of stgId.
      // If stgId is not in the transition table for mgmtId, no row matches.
      ResultSet rs = stmt.executeQuery(
                     " SELECT MGP_STGCLASSID " +
                     " FROM " +
                     "RMMGTTRANSITION " +
                     " WHERE "+
                     "(MGP_MGTCLASSID="+mgmtId +
                     " AND    MGP_SEQUENCENUM > " +
                     "(SELECT MGP_SEQUENCENUM FROM " +
                       "RMMGTTRANSITION" +
                     " WHERE " +
                     " MGP_STGCLASSID="+stgId +
                     " AND MGP_MGTCLASSID="+mgmtId +")" +
                     ")"
                     );

      if (rs.next()) {
        short s = rs.getShort("MGP_STGCLASSID"); 
        rs.close();
        stmt.close();
         return s;
      }
      else {
         rs.close();
         stmt.close();
         log.debug("getNextStorageClassId: could not find next storage class id for management class "
                   +mgmtId+" and storage class id "+stgId);
         // -1 means there is no next class. The same -1 is returned after an SQL error, for
         // example if the subquery yields more than one row.
         return -1;
      }
      
    } catch (SQLException e) {
      log.error("getNextStorageClassId:" + e.getMessage() + "  "  + e.getErrorCode(), e);
    } catch (Exception e) {
      log.error("getNextStorageClassId: " + e.getMessage(), e);
    }
    return -1;
  }       

}

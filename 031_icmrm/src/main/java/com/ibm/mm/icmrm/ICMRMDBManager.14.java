package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.process.RMAssetId;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

//=========================================================
/**
 * Database connection manager. Provides database operations for the
 * resource manager. <p>
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager
{

  // JDBC database connection
  private Connection con = null;

  // LS JDBC database connection
  private Connection conLS = null;

  // The database tx manager.
  RMTxManager _txMgr = null;

  public RMResources logResources = null ;

  // //////////////////////////////////////////////////////////////////////////
  /**
   * Method getDeleteCandidates
   * 
   * 
   * @param int limit
   * @param int volumeId
   * @param String lastScanned
   * 
   * @return Vector
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public Vector<RMAssetId> getDeleteCandidates(int limit, int volumeId,
      String lastScanned) throws RMDatabaseException, Exception
  {
    // Rows rejected by isTxOK still count toward limit, so fewer than limit candidates can come
    // back even when more rows qualify.
    Vector<RMAssetId> deleteCandidates = new Vector<RMAssetId>(0);
    try
    {
      if (!isConnected())
      {
        connect();
      }

      // Only status D or G rows on the given volume are read, in item id order, strictly after
      // lastScanned. Feeding back the last returned item id resumes the scan without repeating it.
      PreparedStatement stmt = con
          .prepareStatement("SELECT "
              + "OBJ_ITEMID,"
              + "OBJ_VERSION," 
              + "OBJ_LIBRARYID,"
              + "OBJ_COLLECTIONID," 
              + "OBJ_STATUS FROM RMOBJECTS WHERE OBJ_VOLUMEID = ?"
              + " AND ("
              + "OBJ_STATUS= '"
              + "D"
              + "'"
              + " OR "
              + "OBJ_STATUS='" + "G" + "')"
              + " AND OBJ_ITEMID>? " 
              + "ORDER BY OBJ_ITEMID");
      stmt.setInt(1, volumeId);
      stmt.setString(2, lastScanned);

      ResultSet rs = stmt.executeQuery();

      // add only limit number of entries in the return vector
      int count = 0;
      // rs.next() runs before the limit test, so once limit rows are taken the cursor moves one
      // row further before the loop ends. A limit of zero or less returns an empty vector.
      while (rs.next() && count < limit)
      {
        count++;
        String iid = rs.getString("OBJ_ITEMID").trim();
        short version = rs.getShort("OBJ_VERSION");
        short librarySrvId = rs.getShort("OBJ_LIBRARYID");
        int collId = rs.getInt("OBJ_COLLECTIONID");

        // Check active transactions before propagating this object
        // for deletion
        if (this._txMgr == null)
        {
          this._txMgr = new RMTxManagerImpl(this.con, this.logResources);
        }
        if (isTxOK(librarySrvId, iid, version, collId, null))
        {
          RMAssetId temp = new RMAssetId(iid, version, librarySrvId, collId);
          deleteCandidates.addElement(temp);
        }
      } // end of while

      // count is rows read, not rows added, so this trace appears only when the query matched
      // nothing.
      if (count == 0)
      {
        log
            .trace("getDeleteCandidates: DBManager could not find objects to delete");
      }
      rs.close();
      stmt.close();
      return deleteCandidates;

    }
    catch (SQLException e)
    {
      log.error("getDeleteCandidates : " + e.getMessage() +
          "  " + e.getErrorCode(), e);
      throw new RMDatabaseException(e.getMessage());
    }
    catch (Exception e)
    {
      log.error("getDeleteCandidates : " + e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Method getThreshholdReachedVolumeIds
   * 
   * 
   * @return Vector
   */
  public Vector getThreshholdReachedVolumeIds()
  {

    Vector volIdVector = new Vector();
    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT " + " VOL_VOLUMEID,"
          + " VOL_FREESPACE," + " VOL_SIZE," + " VOL_THRESHOLD"
          + " FROM RMVOLUMES ";

      log.debug(" getThreshholdReachedVolumeIds() query string : " + query);

      ResultSet rs = stmt.executeQuery(query);

      int volId = 0;
      short startPerc;
      short stopPerc;
      float usedPerc = 0;
      float size;
      float freeSpace;

      while (rs.next())
      {

        volId = rs.getInt("VOL_VOLUMEID");
        freeSpace = rs.getLong("VOL_FREESPACE");
        size = rs.getLong("VOL_SIZE");
        startPerc = rs.getShort("VOL_THRESHOLD");
        // The used percentage is truncated by shortValue before the strict compare. With size 1000
        // and free space 150, used is 85.0 and a threshold of 80 adds the volume. At 80.9 it
        // truncates to 80 and the volume is not added.
        usedPerc = (size - freeSpace) / size * 100;
        Float reachedStartThreshhold = new Float(usedPerc);

        if (startPerc < reachedStartThreshhold.shortValue())
        {
          volIdVector.addElement(new Integer(volId));
          log.debug("getThreshholdReachedVolumeIds() added volume "
              + volId + " to list");
        }
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getThreshholdReachedVolumeIds  "
          + e.getMessage() + " " + e.getErrorCode());
    }
    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

    return volIdVector;

  }

  /**
   * Method getAllVolumeIds
   * 
   * 
   * @return Vector
   */
  public Vector getAllVolumeIds()
  {

    Vector volIdVector = new Vector();

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT  VOL_VOLUMEID" + " FROM RMVOLUMES ";

      log.debug("getAllVolumeIds: query string : " + query);

      ResultSet rs = stmt.executeQuery(query);

      int volId = 0;

      while (rs.next())
      {

        volId = rs.getInt("VOL_VOLUMEID");
        volIdVector.addElement(new Integer(volId));
        log.trace("getAllVolumeIds: added volume " + volId
            + " to list");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getAllVolumeIds: " + e.getMessage() + "  "
          + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getAllVolumeIds:  " + e.getMessage(), e);
    }

    return volIdVector;

  }

  /**
   * Method getPurgerCycleTime
   * 
   * 
   * @return short
   */
  public short getPurgerCycleTime()
  {

    short cycleTime = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_PURGERCYCLE "
          + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getPurgerCycleTime: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // If more than one active configuration row exists, the last one read wins. With none, 0 is
      // returned.
      while (rs.next())
      {
        cycleTime = rs.getShort("CTL_PURGERCYCLE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.debug(e.getMessage());
      log.error("getPurgerCycleTime: " + e.getMessage()
          + " " + e.getErrorCode(), e);

    }
    catch (Exception e)
    {
      log.error("getPurgerCycleTime:  " + e, e);
    }

    return cycleTime;

  }

  /**
   * Method underThreshold
   * 
   * 
   * @param int threshholdId
   * 
   * @return boolean
   */
  public boolean underThreshold(int threshholdId)
  {
    boolean result = false;
    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();

      // only the staging area threshold (-2) is checked
      if (threshholdId == -2)
      {
        String query = "SELECT "
            + " STA_SPACEUSED," + " STA_SIZE,"
            + " STA_PERCENTSTART," + " STA_PERCENTSTOP"
            + " FROM RMSTAGING" + " WHERE STA_ID = 1";

        log.debug("underThreshold: query string : "
            + query);

        ResultSet rs = stmt.executeQuery(query);

        float usedSpace = 0;
        float totalSpace = 0;
        float freeSpace;
        short percentageUsed;
        short percentageStop;
        float usedPercentage = 0;
        Short stopPercent;
        while (rs.next())
        {
          totalSpace = rs.getLong("STA_SIZE");
          usedSpace = rs.getLong("STA_SPACEUSED");
          freeSpace = totalSpace - usedSpace;
          percentageStop = rs.getShort("STA_PERCENTSTOP");
          // With STA_SIZE 1000 and STA_SPACEUSED 700 this gives 70.0, and a stop percent of 75
          // yields true. A size of 0 makes the division non-finite, so the compare fails and false
          // is returned.
          usedPercentage = (usedSpace / totalSpace) * 100;
          Float usedPercent = new Float(usedPercentage);
          stopPercent = new Short(percentageStop);
          // The compare is strict, so usage equal to the stop percent counts as not under. result
          // is only ever set to true, so one qualifying row is enough.
          if (stopPercent.floatValue() > usedPercentage)
          {
            log.debug("underThreshold: true " + freeSpace
                + " " + totalSpace + " "
                + stopPercent.floatValue() + " "
                + usedPercentage);
            result = true;
          }
          else
          {
            log
                .debug("underThreshold: false "
                    + freeSpace + " "
                    + totalSpace + " "
                    + stopPercent.floatValue()
                    + " " + usedPercentage);
          }
        }

        rs.close();
        stmt.close();
      }

    }
    catch (SQLException e)
    {
      log.error("underThreshold: " + e + "  "
          + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("underThreshold: " + e, e);
    }

    return result;

  }

  /**
   * Method getPurgerCandidates
   * 
   * 
   * @param int limit
   * @param int usedPerc
   * @param String lastScanned
   * 
   * @return Vector
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public Vector<RMAssetId> getPurgerCandidates(int limit, int usedPerc,
      String lastScanned) throws RMDatabaseException, Exception
  {
    Vector<RMAssetId> purgerCandidates = new Vector<RMAssetId>(0);

    try
    {
      if (!isConnected())
      {
        connect();
      }

      // get candidates for purging, ordered by reference date
      PreparedStatement stmt = con
          .prepareStatement("SELECT "
              + "OBJ_ITEMID," + "OBJ_VERSION,"
              + "OBJ_LIBRARYID,"
              + "OBJ_COLLECTIONID,"
              + "OBJ_STATUS FROM RMOBJECTS WHERE OBJ_STATUS = 'B' OR  "
              + "  OBJ_STATUS = 'L' AND " + "OBJ_ITEMID>? "
              + "ORDER BY OBJ_REFERENCEDDATE, OBJ_ITEMID");
      stmt.setString(1, lastScanned);

      ResultSet rs = stmt.executeQuery();

      // add only limit number of entries in the return vector
      int count = 0;
      while (rs.next() && count < limit)
      {
        count++;
        String iid = rs.getString("OBJ_ITEMID").trim();
        short version = rs.getShort("OBJ_VERSION");
        short librarySrvId = rs.getShort("OBJ_LIBRARYID");
        int collId = rs.getInt("OBJ_COLLECTIONID");
        // Unlike delete candidates, the status is carried into the RMAssetId.
        String status = rs.getString("OBJ_STATUS");

        // Check active transactions before propagating this object
        // for purging
        if (this._txMgr == null)
        {
          this._txMgr = new RMTxManagerImpl(this.con, this.logResources);
        }
        log.debug("getPurgerCandidates: check txn");
        if (isTxOK(librarySrvId, iid, version, collId, null))
        {
          RMAssetId temp = new RMAssetId(iid, version,
              librarySrvId, collId, status);
          purgerCandidates.addElement(temp);
        }
        
      } // end while

      if (count == 0)
      {
        log.debug("getPurgerCandidates:  could not find objects to purge");
      }
      rs.close();
      stmt.close();
      return purgerCandidates;

    }
    catch (SQLException e)
    {
      log.error("getPurgerCandidates: " + e.getMessage() +
          "  " + e.getErrorCode(), e);
      throw new RMDatabaseException(e.getMessage());
    }
    catch (Exception e)
    {
      log.error("getPurgerCandidates:  " + e.getMessage(), e);
      throw e;
    }
  } // end of getPurgerCandidates

  /**
   * Method getPurgerBatchSize
   * 
   * 
   * @return short
   */
  public short getPurgerBatchSize()
  {

    // Unlike the other batch size getters, this one falls back to 50 when no active row is found
    // or the query fails.
    short batchSize = 50;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT " + " CTL_PURGERBATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getPurgerBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // The last active configuration row read wins.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_PURGERBATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getPurgerBatchSize:  " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getPurgerBatchSize: " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method deleteAssetMeta
   * 
   * 
   * @param RMAsset iObject
   * 
   * @return boolean
   */
  public boolean deleteAssetMeta(RMAsset iObject)
  {
    boolean result = false;
    int returncode = -1;
    int res = 0;
    try
    {

      // connect()'s outcome is overwritten below, so it does not decide the return value.
      if (!isConnected())
      {
        result = connect();
      }
      else
      {
        // already connected
        result = true;
      }
      StringBuffer filter = new StringBuffer();
      filter.append("((");
      // Library, collection and version are numeric getters concatenated into the SQL; only the
      // item id is bound as a parameter.
      filter.append("OBJ_LIBRARYID=" + iObject.getLibraryServerId());
      filter.append(")");
      filter.append(" AND   ");
      filter.append("(OBJ_ITEMID=? )");
      filter.append(" AND   ");
      filter.append("(OBJ_COLLECTIONID=" + iObject.getCollectionId()
          + " )");
      filter.append(" AND   ");
      filter.append("(OBJ_VERSION=" + iObject.getVersion() + " )");
      filter.append(")");

      // delete the Resource member
      PreparedStatement statement = con
          .prepareStatement("DELETE FROM RMOBJECTS "
              + " WHERE" + filter.toString());
      statement.setString(1, iObject.getItemId());

      // execute the statement
      res = statement.executeUpdate();

      // The commit is issued only when a row was deleted; a zero count leaves the connection
      // uncommitted.
      if (res == 0)
      {
        log.debug("deleteAssetMeta: the were no Resources to delete !!");
      }
      else
      {
        con.commit();
        log.debug("deleteAssetMeta: " + res + " Resource deleted !"
            + "\n<RESOURCE>" + " OBJ_LIBRARYID="
            + iObject.getLibraryServerId() + " OBJ_ITEMID="
            + iObject.getItemId() + " OBJ_COLLECTIONID="
            + iObject.getCollectionId()
            + " OBJ_VERSION=" + iObject.getVersion()
            + "\n </RESOURCE>");
      }
      statement.close();

      // true is returned whether or not a row matched; only an exception before this line gives
      // false.
      result = true;

    }

    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

    return result;

  } // end of deleteAssetMeta()

  /**
   * Method getStagerBatchSize
   * 
   * 
   * @return short
   */
  public short getStagerBatchSize()
  {

    short batchSize = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_STAGEBATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getStagerBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // No active row or a failed query leaves the batch size at 0.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_STAGEBATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getStagerBatchSize:  " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getStagerBatchSize:  " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method getMigratorBatchSize
   * 
   * 
   * @return short
   */
  public short getMigratorBatchSize()
  {

    short batchSize = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_MIGRABATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getMigratorBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // No active row or a failed query leaves the batch size at 0.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_MIGRABATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getMigratorBatchSize: " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getMigratorBatchSize: " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method getMigratorCycleTime
   * 
   * 
   * @return short
   */
  public short getMigratorCycleTime()
  {

    short cycleTime = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_MIGRATORCYCLE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getMigratorCycleTime: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // If more than one active row exists the last one wins; none, or a failure, gives 0.
      while (rs.next())
      {
        cycleTime = rs.getShort("CTL_MIGRATORCYCLE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.debug(e.getMessage());
      log.error("getMigratorCycleTime:  "
          + e.getMessage() + " " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getMigratorCycleTime:  " + e, e);
    }

    return cycleTime;

  }

  /**
   * @param mgtClassId management class id
   * @return storage class ids of the management class transitions
   */
  public Vector getMgttransitionSeq(short mgtClassId)
  {

    Vector tmp = new Vector();

    
    try
    {
      if (!isConnected())
      {
        connect();
      }

      // mgtClassId is a short concatenated into the SQL text, so it cannot carry quotes.
      Statement stmt = con.createStatement();

      String query = "SELECT "
          + " MGP_SEQUENCENUM, MGP_STGCLASSID "
          + " FROM RMMGTTRANSITION "
          + " WHERE (MGP_MGTCLASSID =" + mgtClassId
          + ")";

      log.debug("query string : " + query);

      ResultSet rs = stmt.executeQuery(query);
      int storageClassId = 0;
      // Each storage class id is boxed as Integer. An unknown management class gives an empty
      // vector.
      while (rs.next())
      {
        storageClassId = rs.getInt("MGP_STGCLASSID");
        tmp.addElement(new Integer(storageClassId));
        log.debug("added storageclass id " + storageClassId
            + " to list");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error(e.getMessage() + " " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error(e, e);
    }

    return tmp;

  }

  /**
   * Update the volume entry for volume specified by <b>volumeId</b>.
   * A value of -1 leaves the corresponding column unchanged.
   * 
   * 
   * @param int volumeId
   * @param freeSpace
   *       the (new) amount of free space on that volume
   * @param size
   *       the (new) size of the volume
   * 
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public void updateVolumeFreeSpaceSize(int volumeId, long freeSpace,
      long size) throws RMDatabaseException, Exception
  {

    PreparedStatement statement = null;

    try
    {
      log.trace("updateVolumeFreeSpaceSize " + volumeId
          + " fs " + freeSpace + " size " + size);

      if (!isConnected())
      {
        log.trace("updateVolumeFreeSpaceSize getting connection ");
        connect();
        
      }

      // -1 means leave that column unchanged. With both at -1 there is nothing to update, so an
      // error message is logged and the method returns without touching the row.
      if ((freeSpace == -1) && (size == -1))
      {
        log.error(RMMsgUtil.getMsg(this.logResources,
            "VOL_FSUPDATE_ERR", Integer.toString(volumeId)));
        return;
      }
      else if ((freeSpace != -1) && (size == -1))
      { // update keeping size
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_FREESPACE = ? WHERE VOL_VOLUMEID = ?");

        statement.setLong(1, freeSpace);
        statement.setInt(2, volumeId);

        // No commit is issued here; the update stays in the connection's current transaction.
        statement.executeUpdate();

      }
      else if ((freeSpace == -1) && (size != -1))
      { // update keeping freeSpace
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_SIZE = ? WHERE VOL_VOLUMEID = ?");
        statement.setLong(1, size);
        statement.setInt(2, volumeId);
        statement.executeUpdate();
      }
      else if ((freeSpace != -1) && (size != -1))
      { // update freeSpace and size
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_FREESPACE = ?,VOL_SIZE = ? WHERE VOL_VOLUMEID = ?");
        statement.setLong(1, freeSpace);
        statement.setLong(2, size);
        statement.setInt(3, volumeId);
        statement.executeUpdate();
      }

      // statement is null only when the early return above was taken, and that path never reaches
      // this line.
      if (statement != null)
      {
        statement.close();
      }
    }
    catch (SQLException e)
    {
      // The SQL error is logged with its code, but the thrown RMDatabaseException carries no
      // message.
      log.error("updateVolumeFreeSpaceSize: " + e + "  " +
          e.getErrorCode(), e);
      throw new RMDatabaseException();
    }
    catch (Exception e)
    {
      log.error("updateVolumeFreeSpaceSize: " + e.getMessage(),
          e);
      throw e;
    }
  }

  /**
   * Method rollbackLSConnection
   */
  public void rollbackLSConnection()
  {
    try
    {

      // Acts on conLS, not con, so work done on the main connection is not rolled back. If conLS
      // was never set, the NullPointerException lands in the generic catch and is only logged.
      this.conLS.rollback();

    }
    catch (SQLException e)
    {
      log.error(e.getMessage(), e);
    }
    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

  }

}

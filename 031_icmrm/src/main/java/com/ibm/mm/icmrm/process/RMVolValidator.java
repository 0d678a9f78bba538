/*
 * Checks whether the file behind each row of the RMOBJECTS table, optionally limited to one volume
 * and an update-date window, exists on its storage device with the recorded size. It writes two
 * XML reports, one for files not found and one for size mismatches. validateFiles drives the run:
 * it connects, builds a cache, opens both reports, builds a WHERE clause, then walks the result
 * set. For each row it loads the values into this asset through setValAssetMeta and asks a device
 * manager, chosen per storage class, for the file's size. The connection, current row, reports and
 * counters live in fields shared by these methods, so addFNFRecord and setValAssetMeta must only
 * run while rs is positioned on a row.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.devmgr.TSMManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Locale;

import org.apache.log4j.xml.DOMConfigurator;

/**
 * Extends RMAsset so the validator itself is the asset handed to each device manager;
 * setValAssetMeta overwrites the inherited properties for every row before the size check.
 */
class RMVolValidator extends RMAsset implements ICMRMConstant
{
   /**
    * Built once per run from the open connection; maps volume ids to logical names and servers to
    * names, ports and credentials for setValAssetMeta, and supplies server host and path to the
    * reports.
    */
   private RMValCache cache = null;                     // cache database information
   private RMProcess  process = null;
   private Connection con = null;                       // database connection
   private Statement  stmt = null;                      // database statement
   /**
    * Holds the current object row; addFNFRecord and the size-mismatch branch read columns 9 and 10
    * from it directly, so it must stay on the row being reported.
    */
   private ResultSet  rs = null;                        // database result set
   private RMValXML   reportFNF = null;                 // report file not found
   private RMValXML   reportSizeMismatch = null;        // report size mismatch
   /**
    * Starts at -1 so the first row triggers the RMVOLUMES lookup in setValAssetMeta; after that
    * the lookup repeats only when consecutive rows change volume.
    */
   private int        lastVolumeId = -1;                // last volume id used
   /**
    * fnfCnt and sizeMismatchCnt are incremented before their record is written, so they include a
    * record whose write failed and ended the run.
    */
   private int        objectCnt = 0;                    // total objects processed cnt
   private int        fnfCnt = 0;                       // total objects file not found
   private int        sizeMismatchCnt = 0;              // total objects size mismatch
   /**
    * Read from the XML_RMVOL resource string at the start of validateFiles and passed to every
    * openRecord call.
    */
   private String     recordType = null;                // figure this out by resource           
   private TSMManager tsmMgr = null;
   private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMVolValidator.class.getName());
   /**
    * Static, so each constructor replaces the instance used by all validators, including by
    * printHelp.
    */
   public static RMResources  logResources = null;
   /**
    * Run options: help flag, optional volume name, begin and end dates, output path and command
    * line text.
    */
   RMValParam   parms = null;

   // column positions in the object SELECT
   private final int COL_OBJ_LIBRARYID = 1;
   /**
    * Positions match the SELECT built in validateFiles; columns 9 and 10 have no constant and are
    * read by number when report records are written.
    */
   private final int COL_OBJ_ITEMID = 2;
   private final int COL_OBJ_VERSION = 3;
   private final int COL_OBJ_COLLECTIONID = 4;
   private final int COL_OBJ_VOLUMEID = 5;
   private final int COL_OBJ_SIZE = 6;
   private final int COL_OBJ_CREATEDATE = 7;
   private final int COL_OBJ_UPDATEDATE = 8;
   private final int COL_OBJ_FILENAME = 11;
   private final int COL_OBJ_STGCLASSID = 12;
   private final int COL_OBJ_MIMETYPE = 13;
   private final int COL_OBJ_PATH = 14;

   //*****************************************************************
   // Constructor for testing or running from a cmd line
   //*****************************************************************
   RMVolValidator(String[] args)
   {
      // Configure logging
      String fileSeparator = System.getProperty("file.separator");
      // The logging configuration path is relative to the working directory, two levels up, so the
      // command-line run depends on where it is started.
      DOMConfigurator.configure(".." + fileSeparator + ".." + 
                                fileSeparator + "icmrm_validator_logging.xml");
      //If TSM is installed set it up
      dbManager = new ICMRMDBManager();
      // A TSM manager is kept only if its setup succeeds; otherwise the field is set back to null.
      if (dbManager.isDeviceManagerEnabled("TSM"))
      {
         tsmMgr = new TSMManager();
         if (!tsmMgr.dsmSetUp())
            tsmMgr = null;
      }

      logResources = new RMResources();
      // The command-line run fixes both the string and message bundles to US English; the server
      // constructor does not set them.
      RMResources.setStringBundle(new Locale("en", "US"));
      logResources.setMessageBundle(new Locale("en", "US"));
      // Options come from the argument array here, but from the database manager in the server
      // constructor.
      parms = new RMValParam(args, log, logResources);

   }

   //*****************************************************************
   // Constructor for running from within the RM server     
   //*****************************************************************
   RMVolValidator(RMProcess process, ICMRMDBManager dbManager)
   {
      this.process = process;
      // dbManager is the inherited field; validateFiles calls disconnect on it at the end of the
      // run.
      this.dbManager = dbManager;
      logResources = new RMResources();
      parms = new RMValParam(this.dbManager, log, logResources);
   }

   //*****************************************************************
   // Entry point for running from a cmd line
   //*****************************************************************
   public static void main(String[] args)
   {
      RMVolValidator rmVolValidator = new RMVolValidator(args);
      log.trace("Entered RMVolValidation");
      rmVolValidator.validateFiles();
      log.trace("Exiting RMVolValidation");
      System.runFinalization();
      // Exits with status 0 whatever the run found; outcomes appear only in the log and in the
      // report status.
      System.exit(0);
   }

   //*****************************************************************
   // Validate the files of the selected objects
   //*****************************************************************
   public void validateFiles()
   {
      // Set as soon as connectRM returns, even if it returned null, so the inner finally still
      // calls disconnect.
      boolean connectionEstablished = false;
      String rmobjwhereclause = null;
      // tmpStgId tracks the storage class whose device manager is current, and -1 forces creation
      // on the first row; errStgId remembers the last class whose device manager could not be
      // created.
      short tmpStgId = -1;
      short errStgId = -1;
      int lastSrcValue = 1;
      int returnCode = 0;

      //*************************************************************
      // If Help parm is set, just print help
      //*************************************************************
      if (parms==null || parms.getHelp())
      {
         // Help returns before the try blocks, so no database work is done and no reports are
         // opened, closed or counted.
         printHelp();
         return;
      }

      recordType = ((String)RMResources.getString("XML_RMVOL")).trim();

      //*************************************************************
      // Complete initialization
      //*************************************************************
      if (returnCode != 0)
      {
         //**********************************************************
         // Failure to set up reports would mean no work to do
         //**********************************************************
         log.error(RMMsgUtil.getMsg(logResources, "VAL_REP_FAIL", 
                                    Integer.toString(returnCode)));
         return;
      }

      // The inner finally releases the statement, result set and connection before this outer
      // finally closes the reports and logs the counts.
      try
      {
         //*************************************************************
         // Try to connect to the database.
         //*************************************************************
         RM_FIND: 
         try
         {
            // RM_FIND labels this block; each break RM_FIND below ends the whole scan at once and
            // falls through to both finally clauses.
            log.debug("Trying Connection");
            con = dbManager.connectRM();
            connectionEstablished = true;

            if (con != null)
            {
               log.debug("Database Connection created");
            }
            else
            {
               if (reportFNF != null)
               {
                  reportFNF.setStatus("DATABASE_CONNECT_FAIL");
                  reportSizeMismatch.setStatus("DATABASE_CONNECT_FAIL");
               }
               log.trace("ERROR: RMVolValidator: No Connection available to process request");
               break RM_FIND;
            }

            //*************************************************************
            // Create cache of RMServers, RMStorageClasses; etc.
            //*************************************************************
            cache = new RMValCache(con, log, logResources);
            if (cache != null)
            {
               // Reports need the cache for the server host and path, so they are opened only
               // after the cache exists.
               returnCode = initializeReports();
               if (returnCode != 0)
               {
                  log.error(RMMsgUtil.getMsg(logResources, "VAL_REP_FAIL", 
                                             Integer.toString(returnCode)));
                  break RM_FIND;
               }
               reportFNF.setCache(cache);
               reportSizeMismatch.setCache(cache);
               // A null clause means the named volume was not found and the query is skipped; an
               // empty string means no filter, so all objects are selected.
               rmobjwhereclause = getObjectsWhereClause(con);
            }
            else
            {
               rmobjwhereclause = null;
               log.error(RMMsgUtil.getMsg(logResources, "VAL_CACHE_ERR", ""));
               if (reportFNF != null)
               {
                  reportFNF.setStatusIfNoError("VAL_CACHE_ERR");
                  reportSizeMismatch.setStatusIfNoError("VAL_CACHE_ERR");
               }
            }   

            if (rmobjwhereclause != null)
            {
               //**********************************************************
               //ordered by stgClassId so device managers can be reused
               //
               //SELECT of object table columns
               // 1 OBJ_LIBRARYID     COL_OBJ_LIBRARYID        1
               // 2 OBJ_ITEMID        COL_OBJ_ITEMID           2
               // 3 OBJ_VERSION       COL_OBJ_VERSION          3
               // 4 OBJ_COLLECTIONID  COL_OBJ_COLLECTIONID     4
               // 5 OBJ_VOLUMEID      COL_OBJ_VOLUMEID         5
               // 6 OBJ_SIZE          COL_OBJ_SIZE             6
               // 7 OBJ_CREATEDATE    COL_OBJ_CREATEDATE       7
               // 8 OBJ_UPDATEDATE    COL_OBJ_UPDATEDATE       8
               //   OBJ_OBJECTNAME                             9
               //   OBJ_ORGFILENAME                           10
               //11 OBJ_FILENAME      COL_OBJ_FILENAME        11
               //12 OBJ_STGCLASSID    COL_OBJ_STGCLASSID      12
               //13 OBJ_MIMETYPE      COL_OBJ_MIMETYPE        13
               //14 OBJ_PATH          COL_OBJ_PATH            14  

               stmt = con.createStatement();
               // Because rows arrive grouped by storage class, storage classes 1, 1, 2 on three
               // rows create only two device manager instances.
               String rmobjsql = " SELECT OBJ_LIBRARYID, OBJ_ITEMID, OBJ_VERSION, " +
                                 "OBJ_COLLECTIONID, OBJ_VOLUMEID, " + 
                                 "OBJ_SIZE, OBJ_CREATEDATE, OBJ_UPDATEDATE, " +
                                 "OBJ_OBJECTNAME, OBJ_ORGFILENAME, " + 
                                 "OBJ_FILENAME, OBJ_STGCLASSID, OBJ_MIMETYPE, OBJ_PATH " +
                                 " FROM RMOBJECTS " +
                                 rmobjwhereclause +
                                 " ORDER BY OBJ_STGCLASSID";
               log.debug("rmobjsql = "+rmobjsql);
               rs = stmt.executeQuery(rmobjsql);

                // create a device manager whenever the storage class changes
                while (rs.next())
                {
                  // Counts every fetched row, including rows later reported as not found.
                  objectCnt++;
                  setValAssetMeta();
                  log.trace("Asset contect set success");

                  // A new manager is built only when the class changes; since rows are sorted by
                  // class, each class appears in one unbroken run of rows.
                  if (getStorageClassId() != tmpStgId)
                  {
                     tmpStgId = getStorageClassId();
                     try
                     {
                        deviceManagerId = dbManager.getDeviceManagerId(getStorageClassId());
                        dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
                        StringBuffer sBuffer = new StringBuffer( "com.ibm.mm.icmrm.devmgr." );
                        sBuffer.append( dmClassName.trim() );

                        String className = sBuffer.toString();
                        log.trace("validateFiles: creating device manager " + className);
                        // The class is loaded by name from the devmgr package, using the name
                        // stored for the class's device manager id, and created with its
                        // no-argument constructor.
                        deviceManager = (DeviceManager)Class.forName(className).newInstance();
                     }
                     catch (Exception e)
                     {
                        log.error(RMMsgUtil.getMsg(logResources, 
                                 "INVALID_DEVICE_MANAGER", dmClassName), e);
                        // Recording the failing class sends all of its rows to the not-found
                        // report below instead of querying a device.
                        errStgId = storageClassId;
                        reportFNF.setStatus("INVALID_DEVICE_MANAGER", dmClassName);
                        reportSizeMismatch.setStatus("INVALID_DEVICE_MANAGER", dmClassName);
                     }
                  }

                  // pass this asset on to the device manager
                  try
                  {
                     // The manager reads the asset properties loaded by setValAssetMeta; an
                     // exception here is only traced and the row is still processed.
                     deviceManager.setAsset(this);
                  }
                  catch (Exception e)
                  {
                     log.trace("Exception in setAsset");
                  }

                  // submit request to the proper device manager
                  if (getStorageClassId() != errStgId)
                  {
                     long fileSize = 0;
                     String pathFileName = null;
                     try
                     {
                        pathFileName = getPathFileName();
                        log.debug("pathFileName: " + pathFileName);
                        // An RMIOException from the device counts as file not found, and the loop
                        // moves on to the next row unless writing that record failed.
                        fileSize = deviceManager.getFileSize(pathFileName);
                     }
                     catch (RMIOException e)
                     {
                        if (addFNFRecord() != 0)
                        {
                           break RM_FIND;
                        }
                        continue;
                     }
                     // Compares the device size with OBJ_SIZE from the row; a device size of 0
                     // counts as missing, not mismatched. For a recorded 2048, a device size of 0
                     // goes to the not-found report and 1024 to the mismatch report.
                     if (fileSize != size)
                     {
                        // log whether it was size 0 or size mismatch 
                        if (fileSize==0)
                        {
                           if (addFNFRecord() != 0)
                           {
                              break RM_FIND;
                           }
                        }
                        else
                        {
                           // reportSizeMismatch
                           sizeMismatchCnt++;
                           // The record is opened, filled with the object data, then the device
                           // size, then closed; each step runs only if the previous one returned
                           // 0, so returnCode holds the first failure.
                           returnCode = reportSizeMismatch.openRecord(recordType);
                           if (returnCode == 0)
                           {
                              // The mismatch record carries the full path from getPathFileName,
                              // while not-found records carry only the file name; columns 9 and 10
                              // are the object name and original file name.
                              returnCode = reportSizeMismatch.addRMData(getLibraryServerId(), 
                                                    getItemId(), getVersion(), getCollectionId(), getVolumeId(),
                                                    getSize(), getCreateDate(), getUpdateDate(),
                                                    rs.getString(9), rs.getString(10), pathFileName,  
                                                    getMimeType());

                           }
                           if (returnCode == 0)
                           {
                              returnCode = reportSizeMismatch.addVolData(fileSize);
                           }
                           if (returnCode == 0)
                           {
                              returnCode = reportSizeMismatch.closeRecord();
                           }
                           if (returnCode != 0)
                           {
                              // reporting failure aborts all process
                              log.error(RMMsgUtil.getMsg(logResources, "VAL_REP_FAIL", 
                                                       Integer.toString(returnCode)));
                              break RM_FIND;
                           }
                        }
                     } // end check file size
                  } 
                  else
                  {
                     // no device manager for this storage class, report as not found
                     if (addFNFRecord() != 0)
                     {
                        break RM_FIND;
                     }
                  }
               } // end while
            }

         }
         catch (Exception e)
         {
            // Any other exception, including SQL errors from either query, ends the scan, and its
            // message becomes the status of both reports.
            if (reportFNF != null)
            {
               reportFNF.setStatus("UNKNOWN_EXCEPTION", e.getMessage());
               reportSizeMismatch.setStatus("UNKNOWN_EXCEPTION", e.getMessage());
            }
            log.error(RMMsgUtil.getMsg(logResources, "UNKNOWN_EXCEPTION",
                    e.getMessage()));
         }
         finally
         {
            if (connectionEstablished)
            {
               try
               {
                  // stmt is created only after a non-null where clause is obtained, so closing is
                  // tied to rmobjwhereclause.
                  if (rmobjwhereclause != null)
                  {
                     stmt.close();
                     if (rs != null)
                        rs.close();
                  }
                  // The connection is released through dbManager rather than by closing con
                  // directly.
                  dbManager.disconnect();
               }
               catch (Exception e)
               {
                  if (reportFNF != null)
                  {
                     reportFNF.setStatusIfNoError("UNKNOWN_EXCEPTION", e.getMessage());
                     reportSizeMismatch.setStatusIfNoError("UNKNOWN_EXCEPTION", e.getMessage());
                  }
                  log.error(RMMsgUtil.getMsg(logResources, "UNKNOWN_EXCEPTION",
                                             e.getMessage()));
               }
            }
         }


      }
      finally
      {
         // Runs even after a break or an exception; closeReports handles reports that were never
         // created.
         closeReports();
         log.info(RMMsgUtil.getMsg(logResources, "VAL_OBJ_CNT", 
                                   Integer.toString(objectCnt)));
         log.info(RMMsgUtil.getMsg(logResources, "VAL_VOLFNF_CNT", 
                                   Integer.toString(fnfCnt)));
         log.info(RMMsgUtil.getMsg(logResources, "VAL_SIZE_CNT", 
                                   Integer.toString(sizeMismatchCnt)));
      }

   } // end of validateFiles

   //*****************************************************************
   // Print usage information
   //*****************************************************************
   public void printHelp()
   {
      System.out.println(RMMsgUtil.getMsg(logResources, "VOLVALID_USAGE", ""));
   }

   //*****************************************************************
   // If volume and/or date range is specified, build where clause
   //*****************************************************************
   private String getObjectsWhereClause(Connection con)
   {
      String wc = null;
      String wherevalue = "";
      int volid = 0;
      String tmpVolume = parms.getVolume();
      // No volume option means no volume filter, and wherevalue stays the empty literal.
      if (tmpVolume == null)
      {
          // trace that all volumes are checked
          log.trace("validateFiles checking all volumes");
      } 
      else
      {
         // A negative id means the name is unknown; both reports, already open at this point, get
         // that status, and null tells validateFiles to skip the query.
         volid = dbManager.getVolumeID(tmpVolume);
         if (volid < 0) 
         {
            log.error(RMMsgUtil.getMsg(logResources, 
                      "VAL_ERR_FND_VOL", tmpVolume));
            reportFNF.setStatus("VAL_ERR_FND_VOL", tmpVolume);
            reportSizeMismatch.setStatus("VAL_ERR_FND_VOL", tmpVolume);
            return null;
         }

         //Build where clause with provided volume name
         wherevalue = new StringBuffer().append("where OBJ_VOLUMEID = ")
                                        .append(volid).toString();

         // trace the volume name to be checked
         log.trace("validateFiles checking volume " + tmpVolume);
      }

      // build the date range criteria for use as a where clause
      Timestamp tmpDate = parms.getBeginDate();
      if (tmpDate != null)
      {
         // wherevalue is still the initial empty literal only if no volume condition was added;
         // then the begin date opens the clause, otherwise it is appended with and.
         if (wherevalue == "")
             wherevalue = new StringBuffer(64)
                                        .append("where OBJ_UPDATEDATE > '")
                                        .append(tmpDate).append("'").toString();
         else
         {
             //And beginDate to the where already there
             wherevalue = new StringBuffer(64).append(wherevalue)
                                        .append(" and OBJ_UPDATEDATE > ")
                                        .append("'").append(tmpDate).append("'")
                                        .toString();
         }
      }

      // For volume id 7 with both dates, the result is where OBJ_VOLUMEID = 7 and OBJ_UPDATEDATE >
      // 'begin' and OBJ_UPDATEDATE < 'end', each timestamp in its toString form; both bounds are
      // exclusive.
      tmpDate = parms.getEndDate();
      if (tmpDate != null)
      {
         if (wherevalue == "")
             wherevalue = new StringBuffer(64).append("where OBJ_UPDATEDATE < ")
                                        .append("'").append(tmpDate).append("'")
                                        .toString();
         else
         {
             //And now add endDate
             wherevalue = new StringBuffer(64).append(wherevalue)
                                        .append(" and OBJ_UPDATEDATE < ")
                                        .append("'").append(tmpDate).append("'")
                                        .toString();
         }
      }

      // Empty when no option is given, which selects every object.
      return wherevalue;
   }

   //*****************************************************************
   //  Set metadata for the current object asset
   //*****************************************************************
   private void setValAssetMeta() throws SQLException
   {

      //OBJ_LIBRARYID
      int iTmp;
      short sTmp;
      Timestamp tsTmp;

      // Reads columns by the positions declared above, so any change to the SELECT column order
      // must be matched there; library id, version and storage class are cast to short and wrap
      // outside that range.
      setLibraryServerId((short)rs.getInt(COL_OBJ_LIBRARYID));
      setCollectionId(rs.getInt(COL_OBJ_COLLECTIONID));
      setItemId(rs.getString(COL_OBJ_ITEMID));
      sTmp = (short)rs.getInt(COL_OBJ_VERSION);
      setVersion(sTmp);
      iTmp = rs.getInt(COL_OBJ_VOLUMEID);

      setVolumeId(iTmp);
      
      // This is the recorded size that validateFiles compares with the size reported by the
      // device.
      setSize(rs.getInt(COL_OBJ_SIZE));

      tsTmp  = rs.getTimestamp(COL_OBJ_CREATEDATE);
      setCreateDate(tsTmp);

      tsTmp  = rs.getTimestamp(COL_OBJ_UPDATEDATE);
      setUpdateDate(tsTmp);

      setFileName(rs.getString(COL_OBJ_FILENAME));
      sTmp = (short)rs.getInt(COL_OBJ_STGCLASSID);
      setStorageClassId(sTmp);
      setMimeType(rs.getString(COL_OBJ_MIMETYPE));
      setPath(rs.getInt(COL_OBJ_PATH));

      // From the cache get vol/server data for the volume id
      String logicalVolumeName = cache.getVolume(iTmp);
      sTmp = cache.getServerID(logicalVolumeName);
      String goodsrvName = cache.getServerName(sTmp);
      int goodsrvPort = cache.getServerPort(sTmp);
      setVolLogicalName(logicalVolumeName);

      short serverUserID = cache.getSrvUserID(sTmp);
      setServerUserId(cache.getSrvUserName(serverUserID));
      String password = cache.getSrvPassword(serverUserID);
      // The stored password is passed through the ConvUtils decode call before it is set on the
      // asset.
      String decodedPassword = ConvUtils.getInstance().decode(password);
      setServerPassword(decodedPassword);
      setServerName(goodsrvName);
      setMMPort(goodsrvPort);

      log.debug(" srvName: " + goodsrvName + " srvPort: " + goodsrvPort);

      // Only hit the database if the last vol id is different.
      if (getVolumeId() != lastVolumeId)
      {
         // Determine the volume path
         // Determine the mount point
         Statement stmt2 = null;
          // A separate statement is needed because rs from the object query is still open on stmt
          // while this lookup runs.
          stmt2 = con.createStatement();
         ResultSet rs2 = null;
         lastVolumeId = getVolumeId();
         // select the actual mount point and path
         String rmvolsql = "SELECT  VOL_MOUNTPOINT, VOL_PATH " + 
                           " FROM  RMVOLUMES " +
                           " WHERE VOL_VOLUMEID = " + getVolumeId(); 

         log.debug("rmvolsql = "+rmvolsql);

         // An SQLException from this query propagates to validateFiles, where it ends the scan.
         rs2 = stmt2.executeQuery(rmvolsql);

         // If several rows match, the last one wins; if none match, mount point and path keep the
         // previous volume's values.
         while (rs2.next())
         {
            volMountPoint = rs2.getString(1);
            if (volMountPoint == null) 
            {
               // A null mount point becomes empty, so the field is not left null after a matching
               // row.
               volMountPoint = "";
            }
            setVolPath(rs2.getString(2));
         }
         rs2.close();
         stmt2.close();
      }

   }

   //*****************************************************************
   // Initialize reports
   //*****************************************************************
   private int initializeReports()
   {
      int rc = 0;

      // file not found report
      reportFNF = new RMValXML(log, logResources);
      // Both reports share the output path, title key, command line and server data; only the
      // report kind key differs.
      rc = reportFNF.open(parms.getOutputPath(), "XML_ICMRMVOLVAL", 
                               "VAL_FILENOTFOUND", parms.getCmdLine(),
                               cache.getServerHost(), cache.getServerPath());
      // The mismatch report is opened only if the not-found report opened, and rc is the first
      // failure code; after a failure reportSizeMismatch can stay null.
      if (rc == 0)
      {
         // size mismatch report
         reportSizeMismatch = new RMValXML(log, logResources);
         rc = reportSizeMismatch.open(parms.getOutputPath(), "XML_ICMRMVOLVAL", 
                              "VAL_VOLSIZEMISMATCH", parms.getCmdLine(),
                              cache.getServerHost(), cache.getServerPath());
      }
      return rc;
   }

   // Report the current object as file not found
   private int addFNFRecord() throws SQLException
   {
      int returnCode = 0;
      fnfCnt++;
      returnCode = reportFNF.openRecord(recordType);
      if (returnCode == 0)
      {
         // Reads columns 9 and 10 from rs, so it must be called while the failing row is current.
         returnCode = reportFNF.addRMData(getLibraryServerId(), 
                                          getItemId(), getVersion(), getCollectionId(), getVolumeId(),
                                          getSize(), getCreateDate(), getUpdateDate(),
                                          rs.getString(9), rs.getString(10), getFileName(), getMimeType());
      }
      if (returnCode == 0)
      {
         returnCode = reportFNF.closeRecord();
      }
      if (returnCode != 0)
      {
         // reporting failure aborts all process
         log.error(RMMsgUtil.getMsg(logResources, "VAL_REP_FAIL", 
                                    Integer.toString(returnCode)));
      }
      // Nonzero tells validateFiles to break out of the scan.
      return returnCode;
   }

   private void closeReports()
   {
      // Null checks cover runs that stopped before initializeReports, and runs where only the
      // first report was opened.
      if (reportFNF != null) reportFNF.close();
      if (reportSizeMismatch != null) reportSizeMismatch.close();
   }

   static final String copyright =
   "Licensed Materials-Property of Sample Vendor \n" +
   "Sample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
   "(c ) Copyright Sample Vendor 1994, 2002. All Rights Reserved. \n" + 
   "US Government Users Restricted Rights - \n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
   "Contract with Sample Vendor\n";

}

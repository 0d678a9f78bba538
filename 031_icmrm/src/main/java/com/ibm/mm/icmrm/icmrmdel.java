package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.process.RMMigratorControl;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Category;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Asynchronous recovery for the orphan object disposition process.
 * This recovery program will check for and delete 
 *  objects that were not deleted from the resource manager 
 **/


public class icmrmdel implements ARConstants
{
  static final String copyright = "Licensed Materials-Property of Examplesoft \n" +
                                  "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
                                  "(c ) Copyright Examplesoft 1994, 2002. All Rights Reserved. \n" +
                                  "US Government Users Restricted Rights - \n" +
                                  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
                                  "Contract with Examplesoft\n";

   // Miscellaneous class members
   private ICMRMDBManager   m_RMDBManager   = null;
   private ICMRMConfiguration m_RMConfig=null;
   private ServerSocket     m_serverSocket  = null;
   private long             m_ARPort = 0;
   /**
    * Set only after the port is bound and the RM connection is open; reconcile returns at once
    * while it is false.
    */
   private boolean          m_bOKToProceed  = false;
  private int shutdownCount = 0;
  public static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(icmrmdel.class.getName());
  // Database connections for Library Server(s) and the Resource Manager
  private Connection       m_conLS = null;
  private Connection       m_conRM       = null;

  // Resource manager name; passed to the library server stored procedures
  private String           m_strRMName   = null;


  RMMigratorControl migrator = null;
  /**
   * Constructor without a migrator; shutdown is never detected.
   */
  public icmrmdel(ICMRMDBManager dbmanager) throws IOException, SQLException, Exception
  {
     startUp(dbmanager);
  }

/**
 * Constructor used from the migrator
 *   Uses the given ICMRMDBManager object
 *   Opens a connection to the RM database
 */
  public icmrmdel(ICMRMDBManager dbmanager,RMMigratorControl rmmigrator) throws IOException, SQLException, Exception
  {
     migrator = rmmigrator;
     startUp(dbmanager);
  }





  private void startUp(ICMRMDBManager dbmanager) {
     /** Device manager used to look up the service port **/
    DevMgr devmgr = new DevMgr();
    int listen = 1;

    try {
      if (dbmanager != null) {
        m_RMDBManager=dbmanager;
        /** Get service port for asynchronous recovery **/
        String portString = "RMAR_" + m_RMDBManager.getDBName();
        // A value of -1 means the service name was not found; any other value is used as the port.
        m_ARPort = devmgr.getServicesPort(portString);

        /** Force single instance of asynch recovery on port **/
        if (m_ARPort != -1) {
          log.debug("\""+portString+"\" defined in etc/services on port "+m_ARPort);

          // Binding the port works as a lock: a second instance gets an IOException here and keeps
          // m_bOKToProceed false, so its reconcile does nothing. Backlog is 1 because no client is
          // ever accepted. The lock holds until reconcile closes the socket.
          m_serverSocket = new ServerSocket((int)m_ARPort, listen);
          log.info("Async Recovery successfully attached to port " + m_ARPort);

          /** create database connection to get Library Server names **/
          m_conRM = m_RMDBManager.connectRM();

          m_strRMName = m_RMDBManager.RMServerName;
          m_bOKToProceed = true;
        }
        else {
          log.error("\""+portString+"\" service could not be found in etc/services file");
        } // Async port not found  
      } // If dbmanager given
    } catch (java.io.IOException x) {
      log.error("Async Recovery is already in progress.  Please try again later.");
    }
  }

  /**
   * checks for objects to be deleted and sends delete to RM
   */
  public void reconcile() throws SQLException, RMDataNotFoundException, Exception
  {
    if (m_bOKToProceed == false) return;   // Abort if m_bOKToProceed is false

    log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_DELSTARTED"));

    // List of library servers to check for items to be deleted
    Vector lsList = null;
    int i;


    try {
    // Get list of library servers
    lsList = m_RMDBManager.getLibraryServerIds();
    // Library servers are handled one at a time on m_conLS. A failed connect or logon is logged
    // and skips that server.
    for (i = 0; i < lsList.size() && !gotShutdown(); i++) {
      Short sLSServerID = (Short) lsList.elementAt(i);

      try {
        // The following connectLS call will disconnect from current LS if necessary.
        m_conLS = m_RMDBManager.connectLS(sLSServerID.shortValue());
        // Confirmations for one library server are committed or rolled back together.
        m_conLS.setAutoCommit(false);  // Force setAutoCommit  to be false

        // Connect to LS using LogonToLibrary
        m_RMDBManager.logonToLibrary();
      }
      catch (Exception e) {
        //error connecting to LSServer
        log.error(e,e);
        continue;
      }

      // Check for announced shutdown
      if (gotShutdown()) break;

      try {
        // 1. Reconcile Delete Records
        Vector vItemsToPurge;   // A vector of ARDeletedItem objects

        log.trace("Get Items to be deleted" );
        vItemsToPurge = getDeletedItemsSP(); //Use Stored Procedure
        // Check for announced shutdown
        if (gotShutdown()) break;

        log.trace("Delete Items from RM\n");
        // Breaking after this point skips the confirm and the commit, so the LS still lists these
        // items. The next run fetches them again, and sendDeletesToRM counts those that raise
        // RMDataNotFoundException as done.
        Vector successfullyDeleteDDO = sendDeletesToRM(vItemsToPurge,sLSServerID);

        if (gotShutdown()) break;
        // This counts the items fetched, which can be more than the number confirmed.
        log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_NUMDELETED")+ " "+vItemsToPurge.size());

	 log.trace("Cleanup LS delete records\n");
	 // Only items gone from the RM are confirmed; items whose delete failed stay on the LS list
	 // for a later run.
	 confirmDeletesSP(successfullyDeleteDDO);
        

        // 3. Commit LS changes
        m_conLS.commit();

        // Check for announced shutdown
        if (gotShutdown()) break;
      } catch (Exception e) {
        log.error(e,e);
        // Error deleting objects from RM
        try {
          m_conLS.rollback();
        } catch (SQLException se) {
          log.error(se,se);
        }
      } // try..catch

      // 4. Disconnect
      disconnectLS();
    } // For each LS

    // We may need to disconnect from LS if shutdown is announced
    if (m_conLS != null) {
      // A break leaves m_conLS set, and so does a failed disconnectLS.
      disconnectLS();
    }
    } finally {
    // Unlock/close Async Recovery job
    m_serverSocket.close();
    }

    log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_DELENDED"));
  } // Public void reconcile()

  /**
   * method to cleanup TO_BE_DELETED Table for successfully deleted items
   */
  private void confirmDeletesSP(Vector DeletedDDO) throws SQLException
  {
    // Same procedure and fixed parameters as getDeletedItemsSP; here the items go in through the
    // input LOB.
    if (DeletedDDO==null || DeletedDDO.size() == 0) return; //nothing to do
    CallableStatement pstmt = m_conLS.prepareCall("Call ICMgetToBeDeleted(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    int i;
    PSpParmICM lsparmblob = new PSpParmICM(pstmt,true);

    //Set fixed parameters
    pstmt.setShort(5,(short)1);
    pstmt.setString(7, m_RMDBManager.userInfo);
    pstmt.setString(8, m_RMDBManager.userToken);

    //Set parameters
    for (i = 0; i < DeletedDDO.size(); i++) {
      ARDeletedItem curItem = (ARDeletedItem) DeletedDDO.elementAt(i);
      // Three values per item, in the same order for every item; parameter 13 carries the count of
      // these groups.
      lsparmblob.store((short) 53, curItem.getItemID());
      lsparmblob.store((short) 107, curItem.getVersionID());
      lsparmblob.store((short) 27, curItem.getCollCode());
    }

     // Pass CBLOB as a parameter
    lsparmblob.setLobParameters (10);
    pstmt.setString(12, m_strRMName);
     pstmt.setInt(13,DeletedDDO.size());
     
    // 1 & 0x00FF is still 1, so the mask keeps the value within the low byte.
    pstmt.setShort(14, (short)(((short)1)&0x00FF)); // 1 confirms the deletions
    pstmt.execute();

    // The return code is only logged; a nonzero code does not stop the commit in reconcile.
    lsparmblob.setReturnCodes();
    pstmt.close();
    log.trace("call to ICMgetToBeDeleted returned "+Integer.toString(lsparmblob.returnCode()));
  }



  /**
   * Takes a vector of ARDeletedItems and attempts to delete them from RM
   * @param vecDDO - vector ARDeletedItem objects
   * @param sLSServerID - LS server ID on which the ARDeletedItem items are located
   * @return the items that were deleted or were already gone
   */
  private Vector sendDeletesToRM(Vector vecDDO,short sLSServerID)
  {
    // Always returns a vector, empty for null or empty input.
    Vector successfullyDeleteDDO = new Vector();
    // Delete objects from IRM
    if (vecDDO == null || vecDDO.size() == 0) return successfullyDeleteDDO;
    // A shutdown stops the loop and returns the items handled so far.
    for (int iIndex = 0; (iIndex < vecDDO.size()) && !gotShutdown(); iIndex++) {
      ARDeletedItem curItem = (ARDeletedItem) vecDDO.elementAt(iIndex);
      RMAsset asset = new RMAsset(m_RMDBManager);
      asset.itemId         = curItem.getItemID();
      asset.version        = curItem.getVersionID();
      asset.libraryServerId= sLSServerID;
      asset.collectionId   = m_RMDBManager.getCollectionId(curItem.getCollName());
      try {

       asset.commitDelete();
       log.trace("deleted "+curItem.toString()+ "add to success");
       successfullyDeleteDDO.add(curItem);
      }
      catch (RMDatabaseException dbe) {
        // Could not delete object from IRM DB; leave it for a later run
         log.trace("could not delete "+curItem.toString()+" version "+asset.version);

      }
      catch (RMDataNotFoundException dnfe) {
        // Object no longer exists on the RM; still confirm it to the LS
        log.trace("Already deleted"+curItem.toString());
        successfullyDeleteDDO.add(curItem);
      }
    } // For each object
    return successfullyDeleteDDO;
  }

  /**
   * Retrieves a vector of ARDeletedItem for deletion to the RM
   * @return v Vector of ARDeletedItem objects  ;
   *   Each <i>ARDeletedItem</i> object contains item ID, version, collection code,
   *   collection name and extobj.
   */
  public Vector getDeletedItemsSP() throws SQLException
  {

    CallableStatement pstmt = m_conLS.prepareCall("Call ICMgetToBeDeleted(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    PSpParmICM lsparmblob;
    int sItemNum;
    try {
    lsparmblob = new PSpParmICM(pstmt,true);
    pstmt.setShort(5, (short)1);
    pstmt.setString(7, m_RMDBManager.userInfo);
    pstmt.setString(8, m_RMDBManager.userToken);
    // Parameter 10 is read back as the output LOB after execute.
    lsparmblob.setLobParametersForOutput (10);
    
    //Set parameters
    pstmt.setString(12, m_strRMName);
    //tell me how many items
    pstmt.registerOutParameter(13,java.sql.Types.INTEGER);
    // 0 selects the items to be deleted
    pstmt.setShort(14, (short)(((short)0)&0x00FF));
    pstmt.execute();
    // Read the count before closing the statement; it bounds how many item groups are pulled from
    // the LOB.
    sItemNum = pstmt.getInt(13);
    lsparmblob.setReturnCodes();
    lsparmblob.extractLobParameters();
    } finally {
    pstmt.close();
    }
    Vector v = new Vector();
    log.trace("call to ICMgetToBeDeleted RC="+Integer.toString(lsparmblob.returnCode())+ " with "+sItemNum +" items.");
    // On a nonzero return code the result is empty, so nothing is deleted for this server.
    if (lsparmblob.returnCode()==0) {
      //now get the parms from the output blob
      for (int iIndex=0; iIndex<sItemNum && !gotShutdown(); iIndex++) {
          //extract all these parms
          String curItem  = lsparmblob.extractString((short) 53, (short) 26);
          Short  curVersion     = lsparmblob.extractShort((short) 107);
          Short  curCollCode    = lsparmblob.extractShort((short) 27);
          String curCollName    = lsparmblob.extractString((short) 26, (short) 244);
          String curExtObjName    = lsparmblob.extractString((short) 44, (short) 128);

          log.trace("Adding to results: item="+curItem+ " ver="+curVersion+" collcode="+curCollCode+" collname="+curCollName+" extobj="+curExtObjName);

            ARDeletedItem curShort = new ARDeletedItem(
                curItem,
                curVersion.shortValue(),
                curCollCode.shortValue(),
                curCollName,
                curExtObjName);
          v.add(curShort);
      }
    }
    return v;
  }

  /**
   *  Unused helper for extracting an ItemID from the LOB parameters; always returns null.
   */
 private String extractItemID (PSpParmICM lsparmblob )
    {
    return null;
  }

  /**
   * disconnect from the library server
   */
  private void disconnectLS()
  {
    try {
      // m_conLS is cleared only when the disconnect succeeds; after a failure it keeps the old
      // connection.
      m_RMDBManager.disconnectLS();
      // Set m_conLS to null
      m_conLS = null;
    }
    catch (Exception e) {
      log.error(e,e);
      // error disconnecting from library server
    }
  } // private void disconnectLS()

  /**
   * Checks to see if the migrator was shut down
   * @return true if a shutdown was announced
   */
  private boolean gotShutdown()
  {

    // Without a migrator this is always false, so a run from main cannot be interrupted.
    if (  (migrator!=null) && migrator.isShutdown()){
      return true;
    }
    return false;
  }

public static void main(String args[]) throws SQLException,RMDataNotFoundException,Exception,FileNotFoundException,IOException
{
    String fs=System.getProperty("file.separator");
    // The logging configuration is looked up two directories above the working directory.
    String logFile=".."+fs+".."+fs+"icmrm_asyncr_logging.xml";
    DOMConfigurator.configure(logFile);
    ICMRMDBManager dbmanager=new ICMRMDBManager((RMResources)null);
    (new icmrmdel(dbmanager)).reconcile();
    // Runs whether or not reconcile did any work.
    dbmanager.disconnect();
    dbmanager.cpmanager.finalize();
    dbmanager.cpmanager.releasePool();
    Category.getDefaultHierarchy().shutdown();
}

} // public class icmrmdel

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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.log4j.Category;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Asynchronous recovery for Distributed transactions.
 * This recovery resolves in-doubt transactions found in the
 *  RM tracking table by asking each LS for their status and
 *  committing or rolling them back on the resource manager
 **/

public class icmrmtx implements ICMRMConstant, ARConstants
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
  private boolean          m_bOKToProceed  = false;

  private int shutdownCount = 0;
  public static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(icmrmtx.class.getName());


  // Database connections for Library Server(s) and the Resource Manager
  private Connection       m_conLS = null;
  private Connection       m_conRM       = null;

  // Transactions from RMTRACKING table
  private Vector           m_vecTxList   = new Vector();

  // Statuses of TXs from RMTRACKING table
  private Vector           m_vecTxStatus = new Vector();

  // List of TXs to be removed from tracking
  private Vector           m_vecTxRemove = new Vector();



  // Resource manager name; passed to the library server stored procedures
  private String           m_strRMName   = null;

  // Return codes of the last library server call
  private static long       m_lRC        = 0;
  /**
   * This field and m_lRC are static, so all instances in the JVM share them. m_lRC is written by
   * getTxStatus, cleanup_TxTable, gotShutdown and the connect failure path, and reconcile commits
   * or rolls back on its last value.
   */
  private static long       m_lExtRC     = 0;
  RMMigratorControl migrator = null;

  /**
   * Constructor without a migrator; shutdown is never detected.
   * Uses the given ICMRMDBManager object
   * Opens a connection to the RM database
   */
  public icmrmtx(ICMRMDBManager dbmanager) throws IOException, SQLException, Exception
  {
    startUp(dbmanager);
  }




  /**
   * Constructor used from the migrator
   * Uses the given ICMRMDBManager object
   * Opens a connection to the RM database
   */
  public icmrmtx(ICMRMDBManager dbmanager,RMMigratorControl rmigr) throws IOException, SQLException, Exception {
    migrator = rmigr;
    this.startUp(dbmanager);
  }


  public void startUp(ICMRMDBManager dbmanager) {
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
          // m_bOKToProceed false. The lock holds until reconcile closes the socket.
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
   * Resolves in-doubt transactions on each library server
   */
  public void reconcile() throws SQLException, RMDataNotFoundException, Exception
  {
    if (m_bOKToProceed == false) return;   //abort if not ok to proceed

    log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_TXSTARTED"));

    // Get an array of library servers to check for in-doubt transactions
    Vector lsList = null;
    // Set once a transaction could not be committed or had an unknown status
    boolean bErrors = false;
    int i;


    try {
    // Get list of library servers
    lsList = m_RMDBManager.getLibraryServerIds();
    for (i = 0; i < lsList.size() && !gotShutdown(); i++) {
      Short sLSServerID = (Short) lsList.elementAt(i);
      //
      try {
        // The following connectLS call will disconnect from current LS if necessary.
        m_conLS = m_RMDBManager.connectLS(sLSServerID.shortValue());
        m_conLS.setAutoCommit(false);  // Force setAutoCommit  to be false
        // Connect to LS using LogonToLibrary
        m_RMDBManager.logonToLibrary ();
      }
      catch (Exception e) {
        // Could not connect to LS
        log.error(e,e);
        m_lRC = 9702;
        // 9702 is overwritten by the next step that sets m_lRC, so it only reaches the final log
        // if no later step sets it.
        continue;
      }

      // Check for announced shutdown
      if (gotShutdown()) {
        break;
      }

      try {

        // 2. Reconcile TXs
        // 2.1 Get transactions from RMTRACKING table
        bErrors = false;
        m_vecTxRemove.removeAllElements();
        m_vecTxList = getTxList();
        // getTxStatus reads m_vecTxList, so the list must be refreshed before that call.
        log.trace("Number of in doubt transactions = "+ m_vecTxList.size());
        // Check for announced shutdown
        if (gotShutdown()) {
          break;
        }

        // 2.2 Get statuses of transactions
        Vector vecTxs;
        String strTxID  = null;
        String strOrigTxID  = null;
        short  sStatus;
        String strEndTransFlag;

        // The call to getTxStatus() updates m_lRC and m_lExtRC
        m_vecTxStatus = getTxStatus();
        // Check for announced shutdown
        if (gotShutdown()) {
          break;
        }
        // Only resolve transactions if their statuses were retrieved
        if (m_lRC == 0) {
          // Commit/Rollback transactions
          if (m_vecTxStatus.size() > 0) {
            vecTxs = m_vecTxStatus;

            // Entries alternate ID and status. For example, 2 transactions give size 4, read as
            // the pairs (0,1) and (2,3).
            for (int iIndex = 0; (iIndex * 2) < vecTxs.size() && !gotShutdown(); iIndex++) {
               strOrigTxID = vecTxs.elementAt(iIndex*2).toString();
               sStatus = ((Short)vecTxs.elementAt((iIndex * 2) + 1)).shortValue();

               log.trace("Processing Tx "+strOrigTxID + " with status "+sStatus);

               // Status 1 commits and -1 rolls back on the RM; any other value counts as an error
               // and the transaction is left unresolved.
               if (sStatus == 1) {
                 // Commit transaction on RM
                 strEndTransFlag = "commit";
                 // strTxID keeps the first failed ID once bErrors is set; with no errors it ends
                 // as the last committed ID. bErrors is reset for each server.
                 if (!bErrors) strTxID = strOrigTxID;
                 if(!m_RMDBManager._txMgr.endtransTx(sLSServerID,strOrigTxID,strEndTransFlag, m_RMDBManager)){
                    bErrors = true;
                    log.error(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_TXCOMMIT_FAILURE")+" "+strOrigTxID);
                 }
                 else {
                    log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_TXCOMMITED")+" "+strOrigTxID);
                 }
               }
               else if (sStatus == -1) {
                 // Rollback transaction on RM
                 strEndTransFlag = "rollback";

                 // The rollback result is ignored, and rolled-back IDs are never sent for removal.
                 m_RMDBManager._txMgr.endtransTx(sLSServerID,strOrigTxID,strEndTransFlag, m_RMDBManager);
                 log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_TXROLLEDBACK")+" "+strOrigTxID);
               }
               else {
                // Any other status is treated as an error
                if (!bErrors) strTxID = strOrigTxID;
                bErrors = true;
               }
            } // For each transaction in vector

            // Send TxID for removal
            if (strTxID != null) {
              // At most one ID per server goes to m_vecTxRemove. The vector is cleared for each
              // server, so each cleanup call sends only this server's ID.
              m_vecTxRemove.addElement(strTxID );
            }
          } // If transactions found

          // If shutdown was announced, don't continue with the cleanup
          if (!gotShutdown())
          {
                  // cleanup_TxTable overwrites m_lRC, so its result decides the commit below.
                  cleanup_TxTable();
          }
        }

        // 4. Commit LS changes
        if (m_lRC != 0) {
          // A nonzero m_lRC from getTxStatus or cleanup_TxTable rolls back this server's work.
          m_conLS.rollback();
        }
        else {
          m_conLS.commit();
        }
      } catch (Exception e) {
        log.error(e,e);
        // Error recovering transactions
        m_conLS.rollback();
      } // try..catch


      // 5. Disconnect
      disconnectLS();
    } // For each LS
    } finally {
    // Unlock/close Async Recovery job
    m_serverSocket.close();
    }

    log.info(RMMsgUtil.getMsg(m_RMDBManager.logResources,"AR_TXENDED")+" "+m_lRC);
  } // Public void reconcile()

  /**
   * Get transactions from RM transaction table: rmtracking
   * @return vector of transactions
   */
  private Vector getTxList() throws SQLException
  {
    // Get distinct transactions from RM Tx tracking table that are older than 10 minutes.
    Vector vTxList = new Vector();
    // Only transactions at least 10 minutes old are taken. DISTINCT keeps each ID once, however
    // many rows it has.
    String strSql = "SELECT DISTINCT tt_txid FROM rmtracking " +
                        "WHERE TT_TS < CURRENT TIMESTAMP - 10 MINUTES";

    // Reads the RM database through m_conRM, not the LS connection.
    Statement stmt = m_conRM.createStatement();
    try {
    ResultSet rs   = stmt.executeQuery(strSql);

    // Iterate through results
    while (rs.next()) {
      String strTx = rs.getString("tt_txid");
      log.trace("Found transaction = "+ strTx);
      vTxList.addElement(strTx);
    }
    rs.close();
    } finally {
    stmt.close();
    }
    return (vTxList);
  }

  /**
   * Get status of transactions from vector m_vecTxList
   * @return vector of alternating transaction IDs and statuses
   */
  private Vector getTxStatus() throws SQLException
  {
   
    Vector ttx = m_vecTxList;
    // This local shadows the field; reconcile assigns the returned vector to the field.
    Vector m_vecTxStatus= new Vector();
    // Get TX statuses from the LS
    CallableStatement pstmt = m_conLS.prepareCall("Call ICMgetTxStatus(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    try {
    PSpParmICM lsparmblob = new PSpParmICM(pstmt,true);
    String tname = this.m_strRMName;
      int i;
      // IDs go into the LOB in list order, and the results are read back in that same order.
      for(i=0;i<ttx.size();i++){
         lsparmblob.store((short) 141, (String) ttx.elementAt(i));
         log.trace("Stored in cblob transaction="+ttx.elementAt(i)); 
         }
      // Pass CBLOB as a parameter
      pstmt.setShort(5, (short)1);
      pstmt.setString(7, m_RMDBManager.userInfo);
      pstmt.setString(8, m_RMDBManager.userToken);
      lsparmblob.setLobParametersForOutput(10);

      // Here parameter 12 is the count and 13 the RM name, the reverse of ICMgetToBeDeleted.
      pstmt.setLong(12, ttx.size());
      pstmt.setString(13, tname);
      pstmt.setShort(14, (short) 0);
      pstmt.execute();
      lsparmblob.setReturnCodes(); 
      long returnCode = lsparmblob.returnCode();
      long extendedReturnCode = lsparmblob.extReturnCode();

      // Statuses are read only on success and when IDs were sent. One ID and one status are read
      // per ID sent, so the result is twice the list size.
      if (returnCode==0 && ttx.size()>0){
          lsparmblob.extractLobParameters();
          for(i=0;i<ttx.size();i++){
            //extract returned cblob
            m_vecTxStatus.addElement(lsparmblob.extractString((short) 141, (short) 26));
            m_vecTxStatus.addElement(lsparmblob.extractShort((short) 142));

             log.trace("TxId   := \""+ m_vecTxStatus.elementAt(i*2)+"\"");
             log.trace("Status := \""+ m_vecTxStatus.elementAt((i*2)+1)+"\"");
          }
      }
       
      // Set even on failure; reconcile checks m_lRC to decide whether to resolve and commit.
      m_lRC = returnCode;
      m_lExtRC = extendedReturnCode;

       log.trace("icmrmtx::GetTxStatus(): lRC = " + returnCode + "; lExtRC = " + extendedReturnCode );

    } finally {
      pstmt.close();
    }

    return m_vecTxStatus;
  }

  /**
   * Asks the library server to remove the transactions collected in m_vecTxRemove
   */
  private void cleanup_TxTable() throws SQLException
  {
        // Same procedure and parameter layout as getTxStatus; only parameter 14 differs, with 1
        // here and 0 there.
        CallableStatement pstmt = m_conLS.prepareCall("Call ICMgetTxStatus(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
        PSpParmICM lsparmblob = new PSpParmICM(pstmt,true);
        int i;

        String tname = m_strRMName;
   

        // With an empty list the procedure is still called, with a count of 0.
        if(m_vecTxRemove.size()>0){
        for(i=0;i<m_vecTxRemove.size();i++){
           lsparmblob.store((short) 141, (String) m_vecTxRemove.elementAt(i));
          }
         }
      pstmt.setShort(5, (short)1);
      pstmt.setString(7, m_RMDBManager.userInfo);
      pstmt.setString(8, m_RMDBManager.userToken);
      lsparmblob.setLobParametersForOutput(10);

      pstmt.setLong(12, m_vecTxRemove.size());
      pstmt.setString(13, tname);
      pstmt.setShort(14, (short) 1);
      pstmt.execute();
      lsparmblob.setReturnCodes();
      long returnCode = lsparmblob.returnCode();
      long extendedReturnCode = lsparmblob.extReturnCode();

      m_lRC = returnCode;
      m_lExtRC = extendedReturnCode;

      log.trace("icmrmtx::cleanup_TxTable(): lRC = " + returnCode + "; lExtRC = " + extendedReturnCode );
        } finally {
      pstmt.close();
        }
  }

  /**
   * disconnect from the library server
   */
  private void disconnectLS()
  {
    try {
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
    // Side effect: sets m_lRC to 9767, which the final log in reconcile reports. Without a
    // migrator this is always false.
    if (  (migrator!=null) && migrator.isShutdown()){
      // Transaction recovery interrupted
      m_lRC = 9767;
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
    (new icmrmtx(dbmanager)).reconcile();
    dbmanager.disconnect();
    dbmanager.cpmanager.finalize();
    dbmanager.cpmanager.releasePool();
    Category.getDefaultHierarchy().shutdown();

}

} // public class icmrmtx

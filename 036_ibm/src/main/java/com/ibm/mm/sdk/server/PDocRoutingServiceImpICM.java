package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PStringId;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * Implementation of the PDocRoutingServiceICM interface, backed by the
 * document routing stored procedures.<p>
 */

public class PDocRoutingServiceImpICM implements PDocRoutingServiceICM, DKConstantICM, DKMessageIdICM
{

  private DKDatastoreICM  _ds = null;
  private PDatastoreDefExtICM _aDefExtICM = null;
  private String          _extName ="PDocRoutingServiceImpICM";
  private PConnectHandleICM      _icmHandle;      //cached for performance.
  private PDSAdminICM _adm = null;
  private DKDocRoutingServiceMgmtICM _docMgmt = null;
  private dkLog logger = null;
  
  /**
   * con is overwritten by every operation's startImplicitTx and used only within that same call.
   * It holds the connection of the most recent call.
   */
  private Connection con = null;

  // Defines defined for stored procedure parmType (P).  See stored procedure for more
  // information on each action.
  private final short GET_PID_STRING          = 1;
  /**
   * These parmType codes are never bound to a stored procedure parameter. _getWork and
   * _getWorkList only switch on them to decide which result sets to read and whether to return a
   * String, a String array, a DKWorkPackageICM, a dkCollection or null.
   */
  private final short GET_OBJECT              = 2;
  private final short CHECK_OUT               = 3;
  private final short GET_RESUME_LIST         = 4;
  private final short GET_CONTAINER_DATA      = 5;
  private final short GET_OWNER               = 6;
  private final short GET_PRIORITY            = 7;

  // Defines defined for stored procedure sAction.  See stored procedure for more
  // information on each action.
  private final short ACTION_DR_SUSPEND         = 0;
  /**
   * sAction is bound to parameter 10 of ICMUPDATEWORKPKG. ACTION_DR_CONTAINER_DATA is the only
   * action for which updateWorkPackage sends container data.
   */
  private final short ACTION_DR_RESUME          = 1; 
  private final short ACTION_DR_CHANGEPRIORITY  = 2;
  private final short ACTION_DR_ASSIGNUSER      = 3;
  private final short ACTION_DR_CONTAINER_DATA   = 4;

  // Defines defined for stored procedure pParm.
  private final int ICM_STRUCT_RESUMELIST = 1061;

  // IDs for resume list (used in DB2 stored procedures).
  private final short ID_NUM_OF_ITEMTYPE        = 114;

  // IDs for container data (used in UDB stored procedures).
  private final short ID_CONTAINERDATA_NAME     = 178;
  /**
   * Container data reaches the procedures as alternating entries under these two IDs, name first
   * and then value. The entry count is passed separately as a short parameter.
   */
  private final short ID_CONTAINERDATA_VAL      = 179;

  /**
   * A single DKPidICM is reused by the PID builders in this class: continueProcess,
   * getWorkPackagePidString and getItemPidObj (startProcess builds its own). Each caller must take pidString() before the next
   * builder call overwrites the shared fields.
   */
  private DKPidICM _pidObj = new DKPidICM();
  private String _langCode = null;
  /**
   * _isCompTypeRetrieved and _ctColl are used only when option 71 is 1. Once the flag is set,
   * _ctColl is reused and never refetched.
   */
  private boolean _isCompTypeRetrieved = false;
  private dkCollection _ctColl = new DKSequentialCollection();
  private Vector vTemp = new Vector();

  // Return codes from stored procedures.
  int RC_DR_PROCESS_NAME_NOT_FOUND          = 7500; 
  int RC_DR_START_WORKNODE_NOT_FOUND        = 7501;
  int RC_DR_WORKNODE_NOT_FOUND              = 7502;
  int RC_DR_WORKPACKAGE_NOT_FOUND           = 7503;
  int RC_DR_UPDATE_WORKNODE_ERROR           = 7504;
  int RC_DR_SET_RESUMETIME_FAILED           = 7506;
  int RC_DR_INVALID_ACTION_CODE             = 7507;
  int RC_DR_INVALID_MENU_OR_WORKNODE        = 7508;
  int RC_DR_SUSPEND_CHECKIN_ERROR           = 7509;
  int RC_DR_DOCITEMID_NOT_FOUND             = 7510;
  int RC_DR_DOCITEMTYPEID_NOT_FOUND         = 7511;
  int RC_DR_WORKLIST_NOT_FOUND              = 7512;
  int RC_DR_NO_MATCH_LAST_CHANGED_TIME      = 7513;
  int RC_DR_RESUMELIST_CLEANUP_FAILED       = 7514;
  int RC_DR_RESUME_ITEM_FAILED              = 7515;  
  int RC_DR_CHANGEPRIORITY_FAILED           = 7522;
  int RC_DR_SUSPEND_ITEM_FAILED             = 7523;
  int RC_DR_CP_SELF_LOOP_ERROR              = 7524;
  int RC_DR_SUSBYITEM_REQUIRES_FOLDER       = 7525;
  
  // to store the level variation
  private String _lsVersion = "";
  /**
   * _lsVersion is compared with == rather than equals() throughout this class. That only works
   * because the constructor always assigns one of these two fields, so any new assignment must
   * reuse LS_VERSION_82 or LS_VERSION_83 and never an equal string built elsewhere.
   */
  private String LS_VERSION_82 = "8.2";
  private String LS_VERSION_83 = "8.3";

/////////////////////////////////////////////////////////////////////////////////
//                                                                             //
//                            Constructor and Helpers                          //
//                                                                             //
/////////////////////////////////////////////////////////////////////////////////

   ///////////////////////////////////////////////////////////////////////////
   ///  
   /// PDK Constructor.  A datastore object was passed in from 
   /// the calling object.  Calling the extension with the datastore object,
   /// will allow access to the datastore data during run-time.
   ///
   /// @param datastore - a dkDatastore object (actually a DKDatastoreICM object).
   ///  
   /// @see com.ibm.mm.sdk.common.dkDatastore
   /** 
    *  Constructs a <code>PDocRoutingServiceImpICM</code> object from the 
    * specified <code>DKDatastoreICM</code> object.
    * 
    * @param datastore <code>DKDatastoreICM</code> object. 
    * */
  public PDocRoutingServiceImpICM(dkDatastore datastore)
                                           throws Exception {
    // save the datastore object.
    _ds = (DKDatastoreICM)datastore;
    // The logger is created before the try, so failures inside it can be logged.
    this.logger = new PLogAccessorICM(_ds, PDocRoutingServiceImpICM.class.getName()).getLogger();
    try {
      // The handle is kept for the life of this object. _getWork reads the language code from it
      // on every call.
      _icmHandle =   (PConnectHandleICM)_ds.handle("DSICM").handle();

      // A null level is treated as 8.2, and so is a value whose first three characters equal "8.2"
      // ignoring case. Every other value is treated as 8.3. A value shorter than three characters
      // makes substring throw, and that is logged and rethrown as a DKException.
      String lsVersion = _icmHandle.getLSVersion(); 
      // Anything other than an 8.2 level is treated as 8.3.
      if (lsVersion == null)
          _lsVersion = LS_VERSION_82;
      else if (lsVersion.substring(0,3).equalsIgnoreCase(LS_VERSION_82))
          _lsVersion = LS_VERSION_82;
      else
          _lsVersion = LS_VERSION_83;
      
      // obtain an instance of the PDatastoreDefExtICM interface.  We will 
      // need this object later.
      _aDefExtICM = (PDatastoreDefExtICM)datastore.getExtension
                 ("PDatastoreDefImpICM");
    }
    catch (DKException e) {
      // DKExceptions pass through unchanged. Anything else is logged and replaced by a DKException
      // that carries only the message.
      throw e; }
    catch (Exception e) {
      logger.error(PDKLogUtil.format_msg_exception(e));
     throw new DKException(e.getMessage());
    }
    _extName = "PDocRoutingServiceImpICM";
  }
 
///////////////////////////////////////////////////////////////////////////
///  
/// Utility method.
 /** 
    * Returns the name of the extension as it should be referenced in calls to 
    * <code>dkDatastore.getExtension(String)</code>.
    * 
    * @return Java <code>String</code> containing the extension name.
    * @see com.ibm.mm.sdk.common.dkDatastore#getExtension(String)  
    * 
    * */
  public String getName() throws Exception {
   return _extName;
  }

///////////////////////////////////////////////////////////////////////////
///  
/// Utility method.
 /** 
    * Sets the name of the extension to be referenced in calls to 
    * <code>dkDatastore.getExtension(String)</code>.
    * 
    * @param name A <code>String</code> containing the extension name.
    * @see com.ibm.mm.sdk.common.dkDatastore#getExtension(String)  
    * 
    * */
  public void setName(String name) throws Exception {
   _extName = name;
  }

/////////////////////////////////////////////////////////////////////////////////
//                                                                             //
//                            PDocRoutingServiceICM Implementation             //
//                                                                             //
/////////////////////////////////////////////////////////////////////////////////

 /////////////////////////////////////////////////////////////////////////////////
 //                                                                             //
 //                           DB2 Document Routing Services.                    //
 //                                                                             //
 /////////////////////////////////////////////////////////////////////////////////
 /**
  * Start a document routing process.<p>
  *
  * @param processName    The requested process name.
  * @param pidString      The PID string of the document item.
  * @param priority       Priority level for the routing process.
  * @param assignedUser   Name of the user to be assigned for the work package.
  * @param containerData  Contains additional information or object entries in 
  *                       <code>DKNVPair</code> format.
  *
  * @exception DKException thrown by ICM.
  * @exception Exception thrown by the Java system.
  */
  public String startProcess(String processName, String pidString, int priority,
                             String assignedUser, dkCollection containerData)
  throws DKException, Exception {
    String szItemID = "";
    String szCompID = "";
    int lItemTypeID = 0; 
    int dummyInt = 0;
    String szPriority = "";
    String retAction = null;
    CallableStatement stmt = null;
    int numberOfCD = 0;

    // Each operation runs in its own implicit transaction. It is committed after the statement is
    // closed on every normal return, including a null return, and rolled back on any exception.
    PTxManagerICM txMgr = _ds.txManager();
    try {
      con = txMgr.startImplicitTx();
      
      if (assignedUser == null) assignedUser = "";

      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMSTARTPROCESS", PDBCallSpecICM.callSpec);
      
      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, true);

      // Set containerData (if any).
      if (containerData != null && containerData.cardinality() > 0) {
        dkIterator collectionIter = containerData.createIterator();
        while (collectionIter.more()) {
          DKNVPair nvPair = (DKNVPair)collectionIter.next();
          spParm.store(ID_CONTAINERDATA_NAME, nvPair.getName().trim());
          // Each pair is stored as a name entry followed by a value entry, both trimmed. A null
          // name or value throws NullPointerException and a non-String value throws
          // ClassCastException. Either one rolls the transaction back and is logged and rethrown
          // as a DKException.
          spParm.store(ID_CONTAINERDATA_VAL, ((String)nvPair.getValue()).trim());
          numberOfCD++;
        }
        // A null and an empty containerData both send a count of 0 to ICMSTARTPROCESS. The count
        // is narrowed to short, so more than 32767 entries wrap; for example, 32768 becomes
        // -32768.
        stmt.setShort( 21, (short)containerData.cardinality());
      } else {
        stmt.setShort( 21, (short)0);
      }

      // Register output parameters.
      stmt.registerOutParameter( 17, Types.CHAR);
      stmt.registerOutParameter( 18, Types.CHAR);

      // Parse the PID string into the individual elements.
      String[] pidElements = parsePidString(pidString);
      szItemID = pidElements[0];
      szCompID = pidElements[1];
      
      // The component type part of the PID must be numeric. Anything else throws
      // NumberFormatException, which is rethrown as a DKException after rollback.
      int lCompType = (Integer.parseInt(pidElements[3]));

      // Set the parms.
      stmt.setString( 10, szItemID);
      // The item type ID is always sent as 0 by this call.
      stmt.setInt( 11, lItemTypeID);
      stmt.setString( 12, szCompID);
      stmt.setInt( 13, lCompType);
      stmt.setString( 14, processName);
      stmt.setInt( 15, priority);
      stmt.setString( 16, assignedUser);
 
      // Must begin as last input parameter (i.e. do not set this here).
      spParm.setLobParameters( 19);
          
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.startProcess calling stored procedure").
        append(", SP = ").append( "ICMSTARTPROCESS").
        append( ", szItemID = ").append( szItemID).
        append( ", lItemTypeID = ").append( lItemTypeID).
        append( ", szCompID = ").append( szCompID).
        append( ", lCompType = ").append( lCompType).
        append( ", szProcessName = ").append( processName).
        append( ", lPriority = ").append( priority).
        append( ", assignedUser = ").append( assignedUser).
        append( ", containerDataEntryNo = ").append( numberOfCD).toString());
      }
      _ds.callSP( spParm);

      int retCode = spParm.returnCode();
      String sqlState = spParm.getState();

      // Do some clean-up and check for errors.
      if (retCode != 0) {
        // Each known return code maps to its own message ID. Any other non-zero code falls through
        // to 4050, and the procedure's code and SQL state are kept in the exception either way.
        if(retCode == RC_DR_PROCESS_NAME_NOT_FOUND) throw new DKException( DKMessageICM.getMessage( 4100,
                                                            retCode), 4100, sqlState, retCode);
        if(retCode == RC_DR_START_WORKNODE_NOT_FOUND) throw new DKException( DKMessageICM.getMessage( 4101,
                                                            retCode), 4101, sqlState, retCode);
        if(retCode == RC_DR_WORKNODE_NOT_FOUND) throw new DKException( DKMessageICM.getMessage( 4102,
                                                            retCode), 4102, sqlState, retCode);
        // Return code 7006 maps to message 3607 in every routing call of this class.
        if(retCode == 7006)  throw new DKException( DKMessageICM.getMessage( 3607,
                                                            retCode), 3607, sqlState, retCode);
        // Start route process failed.
        throw new DKException( DKMessageICM.getMessage( 4050,
                                                        retCode), 4050, sqlState, retCode);
      }

      // Both outputs are registered as CHAR and come back padded, so they are trimmed before use
      // or comparison.
      String szWPCompID = stmt.getString(17).trim();
      String szStartWNItemID = stmt.getString(18).trim();

      String wpPidString = null;

      // we could get -1 if we "autoadvanced" through this start node
      if (szWPCompID.trim().equals("-1")) {
        wpPidString = null;
        closeStatement(stmt);
        txMgr.commitImplicitTx();
        return wpPidString;
      }
      
      // Work package PIDs built in this class always carry component type 204, the same value used
      // in getWorkPackagePidString.
      int lWorkPackageType = 204;
      DKPidICM wpPid = new DKPidICM();
      wpPid.setDatastoreName(_ds.datastoreName());
      wpPid.setObjectType("WORKPACKAGE");
      wpPid.setItemId(szStartWNItemID);
      wpPid.setComponentId(szWPCompID);
      wpPid.setComponentTypeId(Integer.toString(lWorkPackageType));
      wpPidString = wpPid.pidString();

      closeStatement(stmt);
      txMgr.commitImplicitTx();
      return wpPidString;
    }
    catch (Exception e) {
      // Only error 3688 gets the operation tag appended, and the rebuilt exception keeps just the
      // message and the ID. Other DKExceptions pass through unchanged, while other exceptions are
      // logged and wrapped with their message only.
      closeStatement(stmt);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688)
          throw new DKException(de.getMessage() + " [ItemRouteStart]", 3688);
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Terminate a document routing process.<p>
   *
   * @param pidString  The PID string of the document item for this process.
   *
   * @exception DKException thrown by ICM.
   * @exception Exception thrown by the Java system.
   */
  public void terminateProcess(String pidString)
  throws DKException, Exception {
    String szCompID = "";
    String szItemID = "";
    CallableStatement stmt = null;

    PTxManagerICM txMgr = _ds.txManager();
    try {
      con = txMgr.startImplicitTx();
      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMENDPROCESS", PDBCallSpecICM.callSpec);
      
      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, false);

      // Parse the pid string.
      String[] pidElements = parsePidString(pidString);
      szItemID = pidElements[0];
      szCompID = pidElements[1];

      // Set the parms.
      stmt.setString( 10, szCompID);
      // ICMENDPROCESS takes the component ID before the item ID, the reverse of ICMSTARTPROCESS.
      stmt.setString( 11, szItemID);
      
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.terminateProcess calling stored procedure").
        append(", SP = ").append( "ICMENDPROCESS").
        append( ", szWPCompID = ").append( szCompID).
        append( ", szWNItemID = ").append( szItemID).toString());
      }
      _ds.callSP( spParm);

      int retCode = spParm.returnCode();

      // Check output parameters and do some clean-up.
      if (retCode != 0) {
        String sqlState = spParm.getState();
        if(retCode == RC_DR_WORKNODE_NOT_FOUND) throw new DKException( DKMessageICM.getMessage( 4102,
                                                           retCode), 4102, sqlState, retCode);
        if(retCode == RC_DR_WORKPACKAGE_NOT_FOUND) throw new DKException( DKMessageICM.getMessage( 4103,
                                                           retCode), 4103, sqlState, retCode);
        if(retCode == 7006) throw new DKException( DKMessageICM.getMessage( 3607,
                                                           retCode), 3607, sqlState, retCode);
        // End route process failed.
        throw new DKException( DKMessageICM.getMessage( 4051,
                                                        retCode), 4051, sqlState, retCode);
      }

      closeStatement(stmt);
      txMgr.commitImplicitTx();
    }
    catch (Exception e) {
      closeStatement(stmt);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688)
          throw new DKException(de.getMessage() + " [ItemRouteEnd]", 3688);
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

 /////////////////////////////////////////////////////////////////////////////////


/**
   * Continue a document routing process.<p>
   *
   * @param pidString      The PID string of the document item for this process.
   * @param menuName       Menu entry chosen by the destination user.
   * @param assignedUser   Name of the user to be assigned for the work package.
   * @param containerData  Contains additional information or object entries in 
   *                       <code>DKNVPair</code> format.
   *
   * @exception DKException thrown by ICM.
   * @exception Exception thrown by the Java system.
   */
  public String continueProcess(String pidString, String menuName, String assignedUser,
                                dkCollection containerData)
  throws DKException, Exception {
    String szWNItemID = "";
    String szWPCompID = "";
    String wpPidString = null;

    CallableStatement stmt = null;
    int numberOfCD = 0;
    PTxManagerICM txMgr = _ds.txManager();
    try {

      con = txMgr.startImplicitTx();
      // Parse the pid string.
      String[] pidElements = parsePidString(pidString);
      // A null user is sent as an empty string, as in startProcess and updateWorkPackage.
      if (assignedUser == null) assignedUser = "";  
      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMITEMROUTE", PDBCallSpecICM.callSpec);
      
      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, true);

      // Set containerData (if any).
      if (containerData != null && containerData.cardinality() > 0) {
        dkIterator collectionIter = containerData.createIterator();
        while (collectionIter.more()) {
          DKNVPair nvPair = (DKNVPair)collectionIter.next();
          spParm.store(ID_CONTAINERDATA_NAME, nvPair.getName().trim());
          spParm.store(ID_CONTAINERDATA_VAL, ((String)nvPair.getValue()).trim());
          numberOfCD++;
        }
        // An empty but non-null collection is sent as -1 and a null one as 0, so the procedure can
        // tell the two apart. The count is narrowed to short as in startProcess.
        stmt.setShort( 17, (short)containerData.cardinality());
      } else if (containerData != null && containerData.cardinality() == 0) {
        //empty collection is represented differently in stored procedure
        stmt.setShort( 17, (short)-1);
      } else {
        stmt.setShort( 17, (short)0);
      }

      // Parse the PID string into individual elements.
      szWNItemID = pidElements[0];
      szWPCompID = pidElements[1];
     
      // Set the parms.
      stmt.setString( 10, szWPCompID);
      stmt.setString( 11, szWNItemID);
      stmt.setString( 12, menuName);
      stmt.setString( 13, assignedUser);

      // Register output parameter.
      if (_lsVersion == LS_VERSION_83)
         stmt.registerOutParameter( 10, java.sql.Types.CHAR);

      // On 8.3, parameter 10 carries the work package component ID in and has also been registered
      // above as an output. Parameter 14 is an output at every level and is read back below as the
      // next work node item ID.
      stmt.registerOutParameter( 14, Types.CHAR);
 
      // Must be the last parameter.  DO NOT SET PARM 15 here.
      spParm.setLobParameters( 15);
          
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.continueProcess calling stored procedure").
        append(", SP = ").append( "ICMITEMROUTE").
        append( ", szWPCompID = ").append( szWPCompID).
        append( ", szCurrentWNItemID = ").append( szWNItemID).
        append( ", szMenuName = ").append( menuName).
        append( ", szAssignedUser = ").append( assignedUser).
        append( ", containerDataEntryNo = ").append( numberOfCD).toString());
      }
      _ds.callSP( spParm);

      int retCode = spParm.returnCode();

      // Do some checking.
      if (retCode != 0) {
        // Translate return code if neccessary.
        String sqlState = spParm.getState();
        if (retCode == 7006) throw new DKException(DKMessageICM.getMessage(3607,
                                                           retCode), 3607, sqlState, retCode);
        if (retCode == RC_DR_INVALID_MENU_OR_WORKNODE) throw new DKException(DKMessageICM.getMessage(4107,
                                                           retCode), 4107, sqlState, retCode);

        if (retCode == RC_DR_CP_SELF_LOOP_ERROR) throw new DKException(DKMessageICM.getMessage(4117,
                                                           retCode), 4117, sqlState, retCode);
        // Continue route process failed.
        throw new DKException( DKMessageICM.getMessage( 4052,
                                                        retCode), 4052, sqlState, retCode);
      }
    
      if (_lsVersion == LS_VERSION_83)
      {
        // Only on 8.3 is the component ID replaced by the one the procedure returns. On 8.2 the
        // component ID from the caller's PID is used to build the result. A "-1" in either output
        // gives a null return, and the transaction is still committed.
        szWPCompID = stmt.getString( 10).trim();
        // we could get -1 if we "autoadvanced" through this next node
        if (szWPCompID.trim().equals("-1")) {
          wpPidString = null;
          closeStatement(stmt);
          txMgr.commitImplicitTx();
          return wpPidString;
        }
      }
      String szNextWNItemID = stmt.getString( 14).trim();
      
      // we could get -1 if we "autoadvanced" through this next node
      if (szNextWNItemID.trim().equals("-1")) {
        wpPidString = null;
        closeStatement(stmt);
        txMgr.commitImplicitTx();
        return wpPidString;
      }

      // The version number and component type are copied from the caller's PID rather than set
      // from fixed values.
      DKPidICM wpPid = _pidObj;
      wpPid.setDatastoreName(_ds.datastoreName());
      wpPid.setObjectType("WORKPACKAGE");
      wpPid.setItemId(szNextWNItemID);
      wpPid.setComponentId(szWPCompID);
      wpPid.setVersionNumber(pidElements[2]);
      wpPid.setComponentTypeId(pidElements[3]);
      wpPidString = wpPid.pidString();
      closeStatement(stmt);
      txMgr.commitImplicitTx();
      return wpPidString;
    }
    catch (Exception e) {
      closeStatement(stmt);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688)
          throw new DKException(de.getMessage() + " [ItemRoute]", 3688);
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /** 
   * Validate an SQL statement in ICM's internal SQL syntax.  
   * 
   * @return the text returned by the stored procedure if it reports an error,
   *         otherwise <code>null</code>.
  */
  public String validateSQL(String internalSQL)
  throws DKException, Exception {
    CallableStatement stmt = null;
    String validatedSQL = null;
    PTxManagerICM txMgr = _ds.txManager();
    try {

      con = txMgr.startImplicitTx();

      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMVALIDATESQL", PDBCallSpecICM.callSpec);
      
      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, false);

      // Set the parms.
      stmt.setString( 10, internalSQL);

      // Register output parameter.
      stmt.registerOutParameter( 10, Types.CHAR);
          
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.validateSQL calling stored procedure").
        append(", SP = ").append( "ICMVALIDATESQL").
        append( ", internalSQL = ").append( internalSQL).toString());
      }
      _ds.callSP( spParm);

      // Parameter 10 is both the input text and the output. The text read back is returned only
      // when the return code is non-zero. A non-zero code is never thrown, and the transaction is
      // committed either way.
      int retCode = spParm.returnCode();

      validatedSQL = stmt.getString( 10).trim();

      closeStatement(stmt);
      txMgr.commitImplicitTx();
     
      if (retCode != 0) return validatedSQL;

      return null;
    }
    catch (Exception e) {
      closeStatement(stmt);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }
/////////////////////////////////////////////////////////////////////////////////

  /** 
   * Suspend a workpackage.
   * 
   * @param pidString PID string of the workpackage.
   * @param minutes suspend timeout in minutes.
   * @param resumeConditionList resume list of <code>DKResumeListEntryICM</code> entries. 
   * 
  */
  public void suspendProcess(
                             String pidString, 
                             int minutes, 
                             dkCollection resumeConditionList
                            )  throws DKException, Exception {
    // Wrapper translating the generic update failure.
    try {
      updateWorkPackage( pidString, minutes, resumeConditionList, 0, null, null, ACTION_DR_SUSPEND);
    }
    catch (DKException dke) {
      // Only the generic update failure 4053 is replaced by 4054, and that replacement drops the
      // procedure's return code and SQL state. The more specific message IDs pass through
      // unchanged.
      if (dke.getErrorId() == 4053) {
        throw new DKException(DKMessageICM.getMessage(4054), 4054);
      } else throw dke;
    }
  }

/////////////////////////////////////////////////////////////////////////////////

/**
 * Resume a suspended workpackage.
 * 
 * @param pidString The pid string of the workpackage to be resumed.
 * 
*/
    
  public void resumeProcess( String pidString)
  throws DKException, Exception {
    // Wrapper translating the generic update failure.
    try {
      updateWorkPackage( pidString, 0, null, 0, null, null, ACTION_DR_RESUME);
    }
    catch (DKException dke) {
      // Only the generic update failure 4053 is replaced by 4055. Specific message IDs pass
      // through with their return code and state.
      if (dke.getErrorId() == 4053) {
        throw new DKException(DKMessageICM.getMessage(4055), 4055);
      } else throw dke;
    }
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Updates a work package.
   * 
  */

  private void updateWorkPackage(String pidString, int minutes, dkCollection resumeList,
                                  int priority, String assignedOwner, 
                                  dkCollection containerData, short action)
  throws DKException, Exception {
    // This is the single caller of ICMUPDATEWORKPKG. Each public wrapper passes 0, null or "" for
    // the arguments its action does not need.
    String szCompID = "";
    String szItemID = "";
    short lSizeOfList = 0;
    CallableStatement stmt = null;
    int numberOfRL = 0;
    int numberOfCD = 0;   
    PTxManagerICM txMgr = _ds.txManager();
    try {


      con = txMgr.startImplicitTx();
      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMUPDATEWORKPKG", PDBCallSpecICM.callSpec);
      
      if (assignedOwner == null) assignedOwner = "";

      // Instantiate the stored procedure parameter helper objects.
      PSpParmICM resumeSpParm = new PSpParmICM(stmt, _icmHandle, true);
      // Both helpers write into the same statement: resumeSpParm fills the resume-list LOB
      // starting at parameter 17 and containerSpParm the container-data LOB starting at 19. Only
      // resumeSpParm is passed to callSP, and only its return code and state are read, so the
      // statement runs once with both bound.
      PSpParmICM containerSpParm = new PSpParmICM(stmt, _icmHandle, true);
      
      // Parse the pid string.
      String[] pidElements = parsePidString(pidString);
      szItemID = pidElements[0];
      szCompID = pidElements[1];


      // Set resume list (if any).
      if (resumeList != null) {
        // The list size is narrowed to short. A null list sends a size of 0 and no resume-list
        // entries.
        lSizeOfList = (short)resumeList.cardinality();
        // Copy resume list from dkCollection to sql blob.
        dkIterator collectionIter = resumeList.createIterator();
        while (collectionIter.more()) {
          DKResumeListEntryICM entry = (DKResumeListEntryICM)collectionIter.next();
          // Look up the item type ID.
          String szItemTypeName = entry.getRequiredItemTypeName();
          long lItemTypeID = 0;
          // An empty item type name is sent as ID 0 without a lookup. A null name throws
          // NullPointerException and rolls the transaction back.
          if (szItemTypeName.equals("")) {
            // For the case when item type not specified by user.
          } else lItemTypeID = retrieveItemTypeID(szItemTypeName);

          // Build a resumeList structure.
          resumeSpParm.store( (short) 96, ICM_STRUCT_RESUMELIST);
          // Each entry is stored as three values in this order: the structure marker, the item
          // type ID narrowed to int, and the quantity.
          resumeSpParm.store( (short) 55, (int)lItemTypeID); /* lItemTypeID */

          // On 8.3 the quantity is stored as an int. On 8.2 it is narrowed to short, so quantities
          // above 32767 wrap.
          if (_lsVersion == LS_VERSION_83) {
              resumeSpParm.store( ID_NUM_OF_ITEMTYPE, entry.getQuantityNeeded());
          } else {
              resumeSpParm.store( ID_NUM_OF_ITEMTYPE, 
                                ( short)entry.getQuantityNeeded()); /* sNumOfItemType */
          }
          numberOfRL++;
        }
      }

      // Set containerData (if any).
      if (action == ACTION_DR_CONTAINER_DATA) {
        if (containerData != null && containerData.cardinality() > 0) {
          dkIterator collectionIter = containerData.createIterator();
          while (collectionIter.more()) {
            DKNVPair nvPair = (DKNVPair)collectionIter.next();
            containerSpParm.store(ID_CONTAINERDATA_NAME, nvPair.getName().trim());
            containerSpParm.store(ID_CONTAINERDATA_VAL, ((String)nvPair.getValue()).trim());
            numberOfCD++;
          }
          // This uses the same -1, 0 and count rule as continueProcess. It applies only when the
          // action is ACTION_DR_CONTAINER_DATA.
          stmt.setShort( 21, (short)containerData.cardinality());
        } else if (containerData != null && containerData.cardinality() == 0) {
          //empty collection is represented differently in stored procedure
          stmt.setShort( 21, (short)-1);
        } else {
          stmt.setShort( 21, (short)0);
        }
      } else {
        // For every other action, container data is ignored and the count is always 0, even if a
        // collection was passed.
        stmt.setShort( 21, (short)0);
      }

      // Set the parms.
      stmt.setShort( 10, action);
      stmt.setString( 11, szCompID);
      stmt.setString( 12, szItemID);
      stmt.setInt( 13, minutes);
      stmt.setInt( 14, priority);
      stmt.setString( 15, assignedOwner);
      stmt.setShort( 16, lSizeOfList);

      // Must be last input parameters.
      resumeSpParm.setLobParameters( 17);
      containerSpParm.setLobParameters( 19);
      
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.updateWorkPackage calling stored procedure").
        append(", SP = ").append( "ICMUPDATEWORKPKG").
        append( ", sAction = ").append( action).
        append( ", szWPCompID = ").append( szCompID).
        append( ", szCurrentWNItemID = ").append( szItemID).
        append( ", lSuspendTime = ").append( minutes).
        append( ", lPriority = ").append( priority).
        append( ", szAssignedOwner = ").append( assignedOwner).
        append( ", sSizeOfList = ").append( lSizeOfList).
        append( ", resumeListEntryNo = ").append( numberOfRL).
        append( ", containerDataEntryNo = ").append( numberOfCD).toString());
      }

      // Stored procedure returns parameters rather than result set.
      _ds.callSP( resumeSpParm);

      // Do some checking.
      int retCode = resumeSpParm.returnCode();
      if (retCode != 0) {
        // Translate return code if neccessary.
        String sqlState = resumeSpParm.getState();
        if (retCode == RC_DR_WORKNODE_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4102,
                                                            retCode), 4102, sqlState, retCode);
        if (retCode == RC_DR_WORKPACKAGE_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4103,
                                                            retCode), 4103, sqlState, retCode);
        if (retCode == RC_DR_RESUMELIST_CLEANUP_FAILED) throw new DKException(DKMessageICM.getMessage(4113,
                                                          retCode), 4113, sqlState, retCode);
        if (retCode == RC_DR_RESUME_ITEM_FAILED) throw new DKException(DKMessageICM.getMessage(4114,
                                                          retCode), 4114, sqlState, retCode);
        if (retCode == RC_DR_SUSPEND_CHECKIN_ERROR) throw new DKException(DKMessageICM.getMessage(4108,
                                                          retCode), 4108, sqlState, retCode);
        if (retCode == RC_DR_SET_RESUMETIME_FAILED) throw new DKException(DKMessageICM.getMessage(4105,
                                                          retCode), 4105, sqlState, retCode);
        if (retCode == RC_DR_WORKPACKAGE_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4103,
                                                          retCode), 4103, sqlState, retCode);
        if (retCode == RC_DR_CHANGEPRIORITY_FAILED) throw new DKException(DKMessageICM.getMessage(4115,
                                                          retCode), 4115, sqlState, retCode);
        if (retCode == RC_DR_SUSPEND_ITEM_FAILED) throw new DKException(DKMessageICM.getMessage(4116,
                                                          retCode), 4116, sqlState, retCode);
        if (retCode == RC_DR_SUSBYITEM_REQUIRES_FOLDER) throw new DKException(DKMessageICM.getMessage(4118,
                                                          retCode), 4118, sqlState, retCode);
        // Update work failed.
        throw new DKException( DKMessageICM.getMessage( 4053,
                                                        retCode), 4053, sqlState, retCode);
      }

      closeStatement(stmt);
      txMgr.commitImplicitTx();
    }
    catch (Exception e) {
      closeStatement(stmt);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688)
          throw new DKException(de.getMessage() + " [ItemUpdateWork]", 3688);
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

 /////////////////////////////////////////////////////////////////////////////////
  /**
   * Retrieves the next available workpackage for work and checks it out. 
   * 
   * @param idString Identifier passed to the work retrieval stored procedure.
   * @param assignedUser Name of the user assigned to the workpackage.
   * 
   * @return The PID string of the first available workpackage.
   * 		  		 
   * @exception DKException
   * @exception Exception  
   * 
*/
  public String getNextWorkPackagePidString( String idString, String assignedUser)
  throws DKException, Exception {
    // sType 2 sends the caller's ID string with no current item ID, and checkout is always
    // requested.
    String wpPidString = (String)_getWork((short) 2, 
                                          idString, null, assignedUser, true, GET_PID_STRING);
    return wpPidString;
  }

 /////////////////////////////////////////////////////////////////////////////////
  /**
   * Retrieves the next available workpackage for work and checks it out. 
   * 
   * @param idString Identifier passed to the work retrieval stored procedure.
   * @param assignedUser Name of the user assigned to the workpackage.
   * 
   * @return <code>DKWorkPackageICM</code> object that hold information of the work package.
   * 		  		 
   * @exception DKException
   * @exception Exception  
   * 
*/
  public DKWorkPackageICM getNextWorkPackage( String idString, String assignedUser)
  throws DKException, Exception {
    DKWorkPackageICM wp = (DKWorkPackageICM)_getWork((short) 2, 
                                                     idString, null, assignedUser, true, GET_OBJECT);
    return wp;
  }

 /////////////////////////////////////////////////////////////////////////////////
  /**
   * Checks out an item from its workpackage. The specified document is checked
   * OUT from the specified workpackage. 
   * 
   * @param pidString <code>ItemId:CompID:Version:CompType</code>
   * 
   *
   * @return <code>True</code> if checkout is successful.
   * 		  		 
   * @exception DKException
   * @exception Exception  
   * 
*/
  public boolean checkOutItemInWorkPackage( String pidString)
  throws DKException, Exception {
	  
    String[] pidElements = parsePidString(pidString);
    String szItemId = pidElements[0];
    
    _getWork( (short) 0, pidElements[1], szItemId, null, 
             true, CHECK_OUT);
    // true is returned whenever _getWork throws nothing. That includes the case where the work
    // package is not found and _getWork returns null.
    return true;
  }

 /////////////////////////////////////////////////////////////////////////////////
                                           
  private Object _getWork(short sType, String szIdString, String szCurrentWNItemID, 
                            String szAssignedUser, boolean checkOut, short parmType)
  throws DKException, Exception {
    
    // This is shared by every ICMGETWORK caller. sType and the two ID strings select the work,
    // checkOut sets parameter 14 to 1 or 0, and parmType only decides how the results are read.
    int numberOfRL = 0;
    CallableStatement stmt = null;
    ResultSet rs = null;
    PTxManagerICM txMgr = _ds.txManager();
    try {

      con = txMgr.startImplicitTx();

      short sCheckOut;
      if (checkOut) sCheckOut = 0x01;
      else sCheckOut = 0x00;
      
      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMGETWORK", PDBCallSpecICM.callSpec);
      
      if (szAssignedUser == null) szAssignedUser = "";

      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, false);

      // Set the parms.
      stmt.setShort( 10, sType);
      stmt.setString( 11, szIdString);
      stmt.setString( 12, szCurrentWNItemID);
      stmt.setString( 13, szAssignedUser);
      stmt.setShort( 14, sCheckOut);
      // The session language code is sent with each request.
      stmt.setString( 15, _icmHandle.languageCode());
      
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM._getWork calling stored procedure").
        append(", SP = ").append( "ICMGETWORK").
        append( ", sType = ").append( sType).
        append( ", szIdString = ").append( szIdString).
        append( ", szCurrentWNItemID = ").append( szCurrentWNItemID).
        append( ", szAssignedOwner = ").append( szAssignedUser).
        append( ", sCheckOut = ").append( sCheckOut).
        append( ", _icmHandle.languageCode = ").append( _icmHandle.languageCode()).toString());
      }

      boolean hasResult = _ds.callSP( spParm);
      // Do some checking.
      int retCode = spParm.returnCode();

        // Translate return code if neccessary.
        if (retCode != 0) {
          String sqlState = spParm.getState();
          // Handle not-found return code.
          if (retCode == RC_DR_WORKPACKAGE_NOT_FOUND) {
            // A missing work package is not an error here. The transaction is rolled back rather
            // than committed, and null is returned to every caller whatever the parmType.
            closeStatementAndResultSet(stmt, rs);
            txMgr.rollbackImplicitTx();
            return null;
          }
          if (retCode == RC_DR_WORKLIST_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4111,
                                                            retCode), 4111, sqlState, retCode);
          if (retCode == RC_DR_DOCITEMID_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4109,
                                                            retCode), 4109, sqlState, retCode);
          if (retCode == RC_DR_DOCITEMTYPEID_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4110,
                                                            retCode), 4110, sqlState, retCode);
          // Get work failed.
          throw new DKException( DKMessageICM.getMessage( 4056,
                                                          retCode), 4056, sqlState, retCode);
        }
      // Get the results set.
      DKPidICM itemPid = null;
      DKWorkPackageICM wpObj = null;
      int colNum = 0;
      if (hasResult) {
        rs = stmt.getResultSet();
        colNum = rs.getMetaData().getColumnCount();

        switch (parmType) {
          case GET_PID_STRING: {
            // Only the first row is used; the loop returns as soon as it has read it.
            while(rs.next()) {
              // Build the work package pid string.
              String wpPidString = getWorkPackagePidString( rs); 
              closeStatementAndResultSet(stmt, rs);
              txMgr.commitImplicitTx();
              return wpPidString;
            }
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            return null;
          }
          case GET_OBJECT: {
            // Each row replaces the previous work package, so only the last one survives.
            while(rs.next()) {
              wpObj = new DKWorkPackageICM();
              wpObj.setPidString(getWorkPackagePidString(rs));
              itemPid = getItemPidObj(rs);
              getWorkPackageInfo( wpObj, rs);
            }
            if (wpObj != null) {
              // Get the resume list and container data tables.
              if (stmt.getMoreResults()) {
                // The result sets arrive in a fixed order: work package rows, then the resume
                // list, then the container data. Each getMoreResults() call also closes the
                // previous result set under JDBC rules, so rs is reassigned to keep the newest one
                // for the final close.
                rs = stmt.getResultSet();
                colNum = rs.getMetaData().getColumnCount();
                dkCollection rlColl = getResumeList(rs);
                wpObj.setResumeList(rlColl);
              }

              if (stmt.getMoreResults()) {
                rs = stmt.getResultSet();
                colNum = rs.getMetaData().getColumnCount();
                dkCollection cdColl = getContainerData(rs);
                wpObj.setContainerData(cdColl);
              }
            }
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            // itemPid is the shared _pidObj as filled for the last row. It is still valid here
            // only because nothing between the row loop and this line builds another PID. When
            // several rows come back, only the last row's work package and item are kept.
            if (wpObj != null)
              wpObj.setItemPidString(itemPid.pidString());

            return wpObj;
          }
          case CHECK_OUT: {
            // No more results to get.
        	    closeStatementAndResultSet(stmt, rs);
        	    txMgr.commitImplicitTx();
        	    return null;
          }
          case GET_CONTAINER_DATA: {
            dkCollection cdColl = null;
            // Skip the resume list table and read the container data table.
            if (stmt.getMoreResults()) {
              // The first getMoreResults() only steps past the resume-list result set, and the
              // container data is read from the third set. Null is returned if either set is
              // missing.
              if (stmt.getMoreResults()) {
                rs = stmt.getResultSet();
                cdColl = getContainerData(rs);
              }
            }
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            return cdColl;
          }
          case GET_RESUME_LIST: {
            dkCollection rlColl = null;
            if (stmt.getMoreResults()) {
              rs = stmt.getResultSet();
              rlColl = new DKSequentialCollection();
              rlColl = getResumeList(rs);
            }
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            return rlColl;
          }
          case GET_PRIORITY: {
            int priority = 0;
            while(rs.next()) {
              // The priority comes from column 3 of the last row. With no row it stays 0 and is
              // returned as "0".
              priority =  rs.getInt(3);
            }
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            
            // Cast the return priority value as string
            String priorityString = Integer.toString(priority);
            return priorityString;
          }
          case GET_OWNER: {
            String assignedOwner = null;
            while(rs.next()) {
              // The owner comes from column 12 of the last row. A null value or no rows gives "".
              assignedOwner = rs.getString(12);
              if (assignedOwner != null) {
                assignedOwner = assignedOwner.trim();
              } //else return values as empty
            }
            closeStatementAndResultSet(stmt, rs);
            if (assignedOwner == null) assignedOwner = "";
            txMgr.commitImplicitTx();

            return assignedOwner;
          }
          // A parmType not listed above returns null after committing.
          default: {
            closeStatementAndResultSet(stmt, rs);
            txMgr.commitImplicitTx();
            return null;
          }
        } // end switch
      } else {
        // No more results to get.
        closeStatementAndResultSet(stmt, rs);
        txMgr.commitImplicitTx();
        return null;
      }
    }
    catch (Exception e) {
      closeStatementAndResultSet(stmt, rs);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688) {
          // Name of the operation that caused the error.
          String operation;
          // parmType 3 is CHECK_OUT.
          if (parmType == 3) operation = "ItemCheckInOut";
          else operation = "ItemGetWork/ItemGetAssignedWork";
          throw new DKException(de.getMessage() + " [" + operation + "]", 3688);
        }
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }
 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves the number of workpackages in a specified worklist for a specified user as the 
   *   return value.
   * 
   * @param worklistName Internal worklist name.
   * @param assignedUser Name of the user assigned to the item for this workpackage.
   * 
   * @return The number of workpackages.
   * 
   * @exception DKException
   * @exception Exception  		 
   * 
*/           
  public int getCount(String worklistName, String assignedUser)
  throws DKException, Exception {
    // The parmType of 0 matches no case in _getWorkList, but the count path returns before
    // parmType is looked at.
    Integer wlistCount = (Integer) _getWorkList( (short) 1, null, 
                                                 worklistName, assignedUser, (short) 0);
    return wlistCount.intValue();
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves the PID of all workpackages in a specified worklist for a specified user.
   * 
   * @param worklistName Internal worklist name.
   * @param assignedUser Name of the user assigned to the item for this workpackage.
   * 
   * @return <code>String</code> array of the workpackage PIDs.
   * 		 
   * @exception DKException
   * @exception Exception  	
   * 
*/
  public String[] listWorkPackagePidStrings( String worklistName, 
                                            String assignedUser)
  throws DKException, Exception {
    String[] wpList = (String[])_getWorkList( (short) 0, null, worklistName, 
                                              assignedUser, GET_PID_STRING);
    return wpList;
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves all workpackages in a specified worklist for a specified user.
   * 
   * @param worklistName Internal worklist name.
   * @param assignedUser Name of the user assigned to the item for this workpackage.
   * 
   * @return <code>dkCollection</code> object of <code>DKWorkPackageICM</code> object.
   * 
   * @exception DKException
   * @exception Exception  		 
   * 
*/
  public dkCollection listWorkPackages( String worklistName, 
                                        String assignedUser)
  throws DKException, Exception {
    dkCollection wpList = (dkCollection)_getWorkList( (short) 0, null, worklistName, 
                                                  assignedUser, GET_OBJECT);
    return wpList;
  }

 /////////////////////////////////////////////////////////////////////////////////
                                                
  private Object _getWorkList( short sCountFlag, String szItemID, String szWListName,
                               String szAssignedUser, short parmType)
  throws DKException, Exception {
    // With sCountFlag 1 only the count output is returned, as an Integer. With 0 the rows are read
    // according to parmType.
    CallableStatement stmt = null;
    ResultSet rs = null;
    PTxManagerICM txMgr = _ds.txManager();
    try {

      con = txMgr.startImplicitTx();
      Object retVal = null;

      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName("ICMGETWORKLIST", PDBCallSpecICM.callSpec);
      
      if (szAssignedUser == null) szAssignedUser = "";

      // Instantiate the stored procedure parameter helper object.
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, false);

      // Set the parms.
      stmt.setString( 10, szItemID);
      stmt.setString( 11, szWListName);
      stmt.setString( 12, szAssignedUser);
      stmt.setShort( 13, sCountFlag);

      // Register output parameter.
      stmt.registerOutParameter( 14, Types.INTEGER);
      
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM._getWorkList calling stored procedure").
        append(", SP = ").append( "ICMGETWORKLIST").
        append( ", szWListItemID = ").append( szItemID).
        append( ", szWListName = ").append( szWListName).
        append( ", szAssignedUser = ").append( szAssignedUser).
        append( ", sCountFlag = ").append( sCountFlag).toString());
      }

      boolean hasResult = _ds.callSP( spParm);
      // Do some checking.
      int retCode = spParm.returnCode();
      // The count output is read before the return code is checked, so it is fetched even for a
      // failed call. It is only used after the check has passed.
      int worklistCount =  stmt.getInt( 14);

        // Translate return code if neccessary.
        String sqlState = null;
        if (retCode != 0) 

        {
          sqlState = spParm.getState();
           if (retCode == RC_DR_WORKLIST_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4111,
                                                              retCode), 4111, sqlState, retCode);
           if (retCode == RC_DR_DOCITEMTYPEID_NOT_FOUND) throw new DKException(DKMessageICM.getMessage(4110,
                                                              retCode), 4110, sqlState, retCode);
           // Get worklist failed.
           throw new DKException( DKMessageICM.getMessage( 4057,
                                                        retCode), 4057, sqlState, retCode);
        }

      // Just return the worklist count, which is out param (if asked).
      if (sCountFlag == 0x01) {
        // rs is still null here, so only the statement is closed.
        closeStatementAndResultSet(stmt, rs);
        txMgr.commitImplicitTx();
        return new Integer(worklistCount);
      }

      String pidString = null;
      DKWorkPackageICM wpObj = null;
      DKPidICM itemPid = null;
      
      int pidId = 0;
      int ioCounter = 0;
      int colNum = 0;
      
      if (hasResult) {
        rs = stmt.getResultSet();
        colNum = rs.getMetaData().getColumnCount();

        // vTemp is an instance field shared with listWorkPackagesWithItem. Clearing it first keeps
        // rows from an earlier call out of this result. Its contents are copied into a fresh
        // array, so later calls do not change what was returned.
        vTemp.clear();

        switch (parmType) {
          case GET_PID_STRING:
            // Stop after the worklist count when one is returned.
            while(rs.next()) {
              pidString = getWorkPackagePidString(rs);
              vTemp.addElement(pidString);
              pidId++;
              // A non-zero worklistCount caps the rows read. For example, with a count of 5 and 8
              // rows returned, only the first 5 PIDs are kept. A count of 0 means no cap.
              if (worklistCount != 0 && pidId == worklistCount) break;
            }
            int vTempSize = vTemp.size();
            String[] pidStrings = new String[vTempSize];
            for (int i = 0; i < vTempSize; i++) {
              pidStrings[i] = (String)vTemp.elementAt(i);
            }
            retVal = pidStrings;
            break;
          case GET_OBJECT:
            dkCollection wpColl = new DKSequentialCollection();
            while(rs.next()) {
                wpObj = new DKWorkPackageICM(_ds);
                wpObj.setPidString(getWorkPackagePidString(rs));
                itemPid = getItemPidObj(rs);
                getWorkPackageInfo( wpObj, rs);        
                // The item PID string is taken right after getItemPidObj, before the next row
                // rebuilds the shared _pidObj.
                wpObj.setItemPidString(itemPid.pidString());
                wpColl.addElement( wpObj);
                pidId++;
                if (worklistCount != 0 && pidId == worklistCount) break;
            }
            retVal = wpColl;
            break;
            default:
            break;
          } 
      } else {
        // No results to get.
        retVal = null;
      }
      closeStatementAndResultSet(stmt, rs);
      txMgr.commitImplicitTx();
      return retVal;
    }
    catch (Exception e) {
      closeStatementAndResultSet(stmt, rs);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        DKException de = (DKException)e;
        if (de.getErrorId() == 3688)
          throw new DKException(de.getMessage() + " [ItemGetWork/ItemGetAssignedWork]", 3688);
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieve the <code>DKWorkPackageICM</code> object for a specified <code>Pid String</code> of
   * the workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * @param checkOut  Check out flag - <code>true</code> to check out the item.
   * 
   * @return <code>DKWorkPackageICM</code> object that holds infomation of the workpackage.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public DKWorkPackageICM retrieveWorkPackage( String pidString, boolean checkOut)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    // The component ID is sent as szIdString and the item ID as szCurrentWNItemID. The same layout
    // is used by every single-work-package getter below.
    DKWorkPackageICM wp = (DKWorkPackageICM)_getWork((short) 0, 
                                                     pidElements[1], szItemID, 
                                                     null, checkOut, GET_OBJECT);
    return wp;
  }

 /////////////////////////////////////////////////////////////////////////////////
  /**
   * Retrieves the resume list for a specified workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * 
   * @return a <code>dkCollection</code> object that holds <code>DKResumeListEntryICM</code> objects.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public dkCollection getResumeList( String pidString)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    dkCollection rlColl = (dkCollection)_getWork((short) 0, 
                                                 pidElements[1], szItemID, 
                                                 null, false, GET_RESUME_LIST);
    return rlColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves the container data for a specified workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * 
   * @return a <code>dkCollection</code> of <code>DKNVPair</code> objects that holds
   *         all container data for the workpackage.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public dkCollection getContainerData( String pidString)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    dkCollection cdColl = (dkCollection)_getWork((short) 0, 
                                                 pidElements[1], szItemID, 
                                                 null, false, GET_CONTAINER_DATA);
    return cdColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves the priority setting for a specified workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * 
   * @return The priority of this workpackage.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public int getWorkPackagePriority( String pidString)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    String priorityString = (String)_getWork((short) 0, pidElements[1], szItemID, 
                                                 null, false, GET_PRIORITY);
    // _getWork returns null when no result set comes back or the work package is not found.
    // Integer.parseInt then throws NumberFormatException, which is not wrapped in a DKException
    // because this line is outside any try block.
    return Integer.parseInt(priorityString);
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the priority setting for a specified workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * @param priority New priority value.
   * 
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public void setWorkPackagePriority( String pidString, int priority)
  throws DKException, Exception {

    // The owner is passed as "", the same value a null owner would become.
    updateWorkPackage( pidString, 0, null, priority, "", null, ACTION_DR_CHANGEPRIORITY);
  }

 /////////////////////////////////////////////////////////////////////////////////
  /**
   * Retrieves the name of the user assigned to the workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * 
   * @return The name of the assigned user.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public String getWorkPackageOwner( String pidString)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    String assignedOwner = (String)_getWork((short) 0, 
                                            pidElements[1], szItemID, 
                                            null, false, GET_OWNER);
    return assignedOwner;
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the name of the user who is assigned to the workpackage
   * 
   * @param pidString <code>Pid String</code>
   * @param owner The name of the assigned user.
   * 
   * @exception DKException
   * @exception Exception
   * 
*/
  public void setWorkPackageOwner( String pidString, String owner)
  throws DKException, Exception {

    updateWorkPackage( pidString, 0, null, 0, owner, null, ACTION_DR_ASSIGNUSER);
  }

 /////////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves the container data for the specified workpackage.
   * 
   * @param pidString <code>Pid String</code>
   * 
   * @return a <code>dkCollection</code> of <code>DKNVPair</code> objects that 
   *         holds all container data for the workpackage.
   *		  			
   * @exception DKException
   * @exception Exception
   * 
*/
  public dkCollection getWorkPackageContainerData( String pidString)
  throws DKException, Exception {
    String[] pidElements = parsePidString(pidString);
    String szItemID = pidElements[0];
    dkCollection cdColl = (dkCollection)_getWork((short) 0, 
                                                  pidElements[1], szItemID, 
                                                  null, false, GET_CONTAINER_DATA);
    return cdColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  /** 
   * Sets container data for the specified workpackage 
   * 
   * @param pidString <code>Pid String</code>
   * @param containerData dkCollection of DKNVPair objects. 
   * 
   * @exception DKException
   * @exception Exception  
   * 
*/
  public void setWorkPackageContainerData( String pidString, 
                                           dkCollection containerData)
  throws DKException, Exception {
    updateWorkPackage( pidString, 0, null, 0, "", containerData, ACTION_DR_CONTAINER_DATA);
  }

  /////////////////////////////////////////////////////////////////////////////////
 /**
  * Retrieve all workpackages for a given item.
  *    
  * @param pidString <code>Item Pid String</code>
  *  
  * @return dkCollection object of <code>DKWorkPackageICM</code> objects for the item.
  * 
  * @exception DKException
  * @exception Exception  
  * 
 */

  public dkCollection listWorkPackagesWithItem( String pidString)
  throws DKException, Exception {
    return (dkCollection)listWorkPackagesWithItem( pidString, GET_OBJECT);
  }
 /////////////////////////////////////////////////////////////////////////////////
 /**
  * Retrieve the PID strings of all workpackages for a given item.
  *    
  * @param pidString <code>Item Pid String</code>
  *  
  * @return <code>String</code> array of workpackage PID strings for the item.
  * 
  * @exception DKException
  * @exception Exception  
  * 
 */
  public String[] listWorkPackagePidStringsWithItem( String pidString)
  throws DKException, Exception {
    return (String[])listWorkPackagesWithItem( pidString, GET_PID_STRING);
  }

 /////////////////////////////////////////////////////////////////////////////////
                                                
  private Object listWorkPackagesWithItem( String pidString, short parmType)
  throws DKException, Exception {
    // Only the item ID part of the PID is sent. Any non-zero return code becomes message 4058.
    // Null is returned when no result set comes back or parmType is neither GET_PID_STRING nor
    // GET_OBJECT.
    CallableStatement stmt = null;
    ResultSet rs = null;
    PTxManagerICM txMgr = _ds.txManager();
    try {


      con = txMgr.startImplicitTx();

      // Prepare the stored procedure call.
      stmt = ((PConnectionICM)con).prepareCallByName(
                                               "ICMGETITEMROUTING", PDBCallSpecICM.callSpec);
      
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, false);

      // Parse the pidString.
      String[] pidElements = parsePidString(pidString);
      String szItemID = pidElements[0];

      // Set the parms.
      stmt.setString( 10, szItemID);
      
      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer( "PDocRoutingServiceImpICM.listWorkPackagesWithItem calling stored procedure").
        append(", SP = ").append( "ICMGETITEMROUTING").
        append( ", szItemID = ").append( szItemID).toString());
      }
      
      // Stored procedure returns a result set.
      boolean hasResult = _ds.callSP( spParm);

      // Do some checking.
      int retCode = spParm.returnCode();
      String sqlState = null;

        // Translate return code if neccessary.
        if (retCode != 0) {
          sqlState = spParm.getState();
          throw new DKException( DKMessageICM.getMessage( 4058,
                                                        retCode), 4058, sqlState, retCode);
        }

      DKWorkPackageICM wpObj = null;
      DKPidICM itemPid = null;
      int colNum = 0;
      
      // Build the result set.
      if (hasResult) {
        rs = stmt.getResultSet();

        if (parmType == GET_PID_STRING) {
          String pidString1 = null;
          vTemp.clear();
          while(rs.next()) {
            pidString1 = getWorkPackagePidString(rs);
            vTemp.addElement(pidString1);
          }
          int vTempSize = vTemp.size();
          String[] pidStrings = new String[vTempSize];
          for (int i = 0; i < vTempSize; i++) {
            pidStrings[i] = (String)vTemp.elementAt(i);
          }
          closeStatementAndResultSet(stmt, rs);
          txMgr.commitImplicitTx();
          return pidStrings;
        } else if (parmType == GET_OBJECT) {
          dkCollection wpColl = new DKSequentialCollection();
          while(rs.next()) {
            wpObj = new DKWorkPackageICM(_ds);
            wpObj.setPidString(getWorkPackagePidString(rs));
            itemPid = getItemPidObj(rs);
            getWorkPackageInfo( wpObj, rs);        
            wpObj.setItemPidString(itemPid.pidString());
            wpColl.addElement( wpObj);
          }
          closeStatementAndResultSet(stmt, rs);
          txMgr.commitImplicitTx();
          return wpColl;        
        }
      }
      closeStatementAndResultSet(stmt, rs);
      txMgr.commitImplicitTx();
      return null;
    }
    catch (Exception e) {
      closeStatementAndResultSet(stmt, rs);
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        // DKExceptions, 3688 included, pass through here without an operation tag.
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

 /////////////////////////////////////////////////////////////////////////////////

  private String getWorkPackagePidString( ResultSet rs)
  throws DKException, Exception {
    // Build the work package pid information.
    String wpCompID = rs.getString(1).trim();
    // Column 1 is the component ID, column 2 the item ID and column 20 the version. Both ID
    // columns are trimmed and so must be non-null.
    String wpItemID = rs.getString(2).trim();
    
    int wpCompType = 204;
    DKPidICM wpPid = _pidObj;
    wpPid.setDatastoreName(_ds.datastoreName());
    wpPid.setObjectType("WORKPACKAGE");
    wpPid.setItemId(wpItemID);
    wpPid.setComponentId(wpCompID);
    wpPid.setComponentTypeId(Integer.toString(wpCompType));
    wpPid.setVersionNumber(Short.toString(rs.getShort(20)));
    String wpPidString = wpPid.pidString();

    return wpPidString;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private DKPidICM getItemPidObj( ResultSet rs)
  throws DKException, Exception {
    // Build the item pid object.
    String szDocItemID = rs.getString( 13);
    // Columns 13, 15, 16 and 17 supply the item ID, component ID, component type and version. The
    // object type may be null when getObjectType finds no matching keyword.
    int lDocCount = rs.getInt( 14);
    String szDocCompID = rs.getString( 15);
    int lDocType = rs.getInt( 16);
    short sDocVersion = rs.getShort( 17);
    DKPidICM itemPidObj = _pidObj;
    itemPidObj.setDatastoreName(_ds.datastoreName());
    itemPidObj.setObjectType(getObjectType(lDocType));
    itemPidObj.setItemId(szDocItemID);
    itemPidObj.setComponentId(szDocCompID);
    itemPidObj.setComponentTypeId(Integer.toString(lDocType));
    itemPidObj.setVersionNumber(Short.toString(sDocVersion));
    return itemPidObj;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private void getWorkPackageInfo( DKWorkPackageICM wpObj, ResultSet rs)
  throws DKException, Exception {
    DKTimestamp lastMovedTime = null;
    DKTimestamp notifyTime = null;
    DKTimestamp resumeTime = null;
    DKTimestamp processCompletionTime = null;

    // Using java.sql.Timestamp types here.
    lastMovedTime = getTimestamp(rs.getTimestamp( 7));
    // Columns 7, 9 and 11 hold timestamps that may be null. Columns 6, 18 and 19 are trimmed
    // without a null check, while a null owner in column 12 becomes "".
    notifyTime = getTimestamp(rs.getTimestamp( 9));
    resumeTime = getTimestamp(rs.getTimestamp( 11));

    wpObj.setPriority( rs.getInt( 3));
    wpObj.setUserLastMoved( rs.getString( 6).trim());
    wpObj.setTimeLastMoved( lastMovedTime);  
    wpObj.setSuspendState( rs.getShort( 10));
    wpObj.setNotifyState( rs.getShort( 8));
    if (rs.getString( 12) == null) {
      wpObj.setOwner( "");
    } else {
      wpObj.setOwner( rs.getString( 12).trim());
    }
    wpObj.setNotifyTime( notifyTime);
    wpObj.setResumeTime( resumeTime);
    wpObj.setProcessName( rs.getString( 18).trim());
    wpObj.setWorkNodeName( rs.getString( 19).trim());
    // Column 23 is read only on 8.3, so 8.2 result sets need not contain it.
    if (_lsVersion == LS_VERSION_83) {
       processCompletionTime = getTimestamp(rs.getTimestamp( 23));
       wpObj.setProcessCompletionTime( processCompletionTime);
    }
  }

 /////////////////////////////////////////////////////////////////////////////////

  private DKTimestamp getTimestamp( Timestamp timestamp) {
    if (timestamp == null) {
      return null;
    }
    // The deprecated Date getters of java.sql.Timestamp return the year minus 1900 and a month
    // counted from 0. Those values and the nanoseconds are passed to DKTimestamp unchanged, with
    // no conversion of year or month. A null timestamp gives null.
    return new DKTimestamp(timestamp.getYear(), 
                              timestamp.getMonth(), 
                              timestamp.getDate(), 
                              timestamp.getHours(), 
                              timestamp.getMinutes(), 
                              timestamp.getSeconds(),
                              timestamp.getNanos()); 
  }

 /////////////////////////////////////////////////////////////////////////////////

  // Utilities to handle the resume list and container data result sets.
  private dkCollection getResumeList( ResultSet rs)
  throws DKException, Exception {
    dkCollection rlColl = new DKSequentialCollection();
    while(rs.next()) {
      DKResumeListEntryICM rle = new DKResumeListEntryICM();
      // The item type name in column 10 is trimmed. The quantity in column 9 is read as long on
      // 8.3 and as short on 8.2, then cast to int, so a long outside the int range wraps.
      rle.setRequiredItemTypeName(rs.getString( 10).trim());
      // DKResumeListEntryICM.setQuantityNeeded requires int as param
      if (_lsVersion == LS_VERSION_83)
          rle.setQuantityNeeded((int) rs.getLong( 9));
      else
          rle.setQuantityNeeded((int) rs.getShort( 9));

      rlColl.addElement(rle);
    }
    return rlColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private dkCollection getContainerData( ResultSet rs)
  throws DKException, Exception {
    // Copy the container data rows of the result set into name/value pairs.
    dkCollection cdColl = new DKSequentialCollection();
    while(rs.next()) {
      // The name is in column 1 and the value in column 2. Null values stay null rather than
      // becoming "".
      String n = rs.getString(1);
      if (n != null)
        n = n.trim();
      String v = rs.getString(2);
      if (v != null)
        v = v.trim();
      cdColl.addElement(new DKNVPair(n, v));
    }
    return cdColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private boolean isCached() throws DKException, Exception {
    // Option 71 must be an Integer of 0 or 1. A non-Integer throws DKUsageError 313 and any other
    // number throws 314. A value of 1 lets getCompTypeNLSKeywords keep its keyword list in this
    // object.
    Object obj = _ds.getOption( 71);
    int val = 0;
    if (obj instanceof Integer) {
      val = ((Integer)obj).intValue();
    } else throw new DKUsageError(DKMessage.getMessage(313), 313);
    if (!(val == 1 || val == 0))
      throw new DKUsageError(DKMessage.getMessage(314), 314);
    if (val == 1) return true;
    else return false;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private dkCollection getCompTypeNLSKeywords()
  throws  DKException, Exception {
    // Without caching, the keywords are fetched from the datastore on every call, that is for
    // every item PID built. With caching they are fetched once per instance and kept in _ctColl
    // until this object is discarded.
    if (!isCached()) return _retrieveNLSKeywordsForCompTypesFromDS();
    if (!_isCompTypeRetrieved) {
      _ctColl.removeAllElements();
      _ctColl = _retrieveNLSKeywordsForCompTypesFromDS();
      _isCompTypeRetrieved = true;
    }
    return _ctColl;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private dkCollection _retrieveNLSKeywordsForCompTypesFromDS()
  throws  DKException, Exception {

    // The language code and the admin extension are each looked up once per instance and then
    // reused for every keyword fetch.
    if (_langCode == null)
      _langCode = ((DKDatastoreAdminICM)_ds.datastoreDef().datastoreAdmin()).getDefaultLanguageCode();
    if (_adm == null)
      _adm = (PDSAdminICM)_ds.getExtension("PDSAdminICM");
    return _adm.listNLSKeywords( _langCode, (short) 5);
  }

 /////////////////////////////////////////////////////////////////////////////////

  private String getObjectType( int id)
  throws  DKException, Exception {
    // This returns the name of the first component type keyword whose code equals id. The name is
    // replaced by the active item type view name when one exists, and null is returned when no
    // keyword matches.
    dkCollection nlsKeywordsForComponentTypes = getCompTypeNLSKeywords();
    String compTypeName = null;
    dkIterator iterator = nlsKeywordsForComponentTypes.createIterator();
    while (iterator.more()) {
      DKNLSKeywordDefICM nlsKeyword = (DKNLSKeywordDefICM)iterator.next();
      if (nlsKeyword.getCode() == id) {
        DKItemTypeViewDefICM itemTypeView;
        compTypeName = nlsKeyword.getName();
        itemTypeView = _aDefExtICM.getActiveItemTypeView(compTypeName);
        if (itemTypeView != null) {
          compTypeName = itemTypeView.getName();
        }
        break;
      }
    }
    return  compTypeName;
  }

 /////////////////////////////////////////////////////////////////////////////////

  private long retrieveItemTypeID( String itemTypeName)
  throws  DKException, Exception {
    // _docMgmt is created once per instance, but the item type keywords are fetched again on every
    // call. That means once for each resume-list entry that names an item type.
    if (_docMgmt == null) 
      _docMgmt = new DKDocRoutingServiceMgmtICM(_ds);
    dkCollection itemTypes = _docMgmt._retrieveNLSKeywordsForItemTypes();
    return _docMgmt.getItemTypeID( itemTypeName, itemTypes
                                                                                  .createIterator());
  }
   
 /////////////////////////////////////////////////////////////////////////////////

  private String[] parsePidString( String pidString)
  throws DKException {

    // The outer PStringId must hold exactly one element, and that element at least four; any other
    // shape throws DKUsageError 303. Only the fourth inner element is parsed again. Its first four
    // parts are returned in the order item ID, component ID, version number, component type.
    PStringId pidStrId = new PStringId(pidString);
    // The PID string must consist of exactly one element.
    if (pidStrId.numberOfElements() != 1) 
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    PStringId dataStrIds = new PStringId(pidStrId.string(1));
    if (dataStrIds.numberOfElements() < 4) 
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    PStringId itemPidStr = new PStringId(dataStrIds.string(4));
    String szItemID = itemPidStr.string(1);
    String szCompID = itemPidStr.string(2);
    String szVersionNumber = itemPidStr.string(3);
    String strCompType = itemPidStr.string(4);
    String[] pidElements = new String[4];
    pidElements[0] = szItemID;
    pidElements[1] = szCompID;
    pidElements[2] = szVersionNumber;
    pidElements[3] = strCompType;
    return pidElements;
  }
    
   // Closes the given statement and result set.
   private void closeStatementAndResultSet(CallableStatement stmt, ResultSet rs)
     throws Exception {
     // Close errors are swallowed, so cleanup inside a catch block never replaces the exception
     // being rethrown. The statement is closed before the result set.
     try {
       if(stmt != null)
         stmt.close();
       if(rs != null)
         rs.close();
     }
     catch(Exception e) {
     }
   }

   /**
    * This swallows close errors for the same reason as closeStatementAndResultSet. It is used by
    * the calls that never open a result set.
    */
   private void closeStatement(CallableStatement stmt) throws Exception {
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e) {}
   }

}

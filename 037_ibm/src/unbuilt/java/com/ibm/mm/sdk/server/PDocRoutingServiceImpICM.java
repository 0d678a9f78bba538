/*
 * Drives a content server's document-routing processes through stored procedures: starting,
 * ending, routing onward, suspending, resuming and updating work packages, and fetching the next
 * work package or whole worklists. Each public operation opens an implicit transaction on
 * `_txMan`, fetches the JDBC connection from the datastore, binds its own parameters from position
 * 10 on, runs the call through `_ds.callSP`, and turns a nonzero server return code into a
 * `DKException`. On success it commits; on any exception it rolls back, tags error 3688 with the
 * routine name, and logs and wraps exceptions that are not `DKException`. The reads share private
 * helpers that map fixed result-set columns into pid strings, `DKWorkPackageICM` fields, resume
 * lists and container data. Those helpers all write into the one `_pidObj`, and `vTemp` is reused,
 * so calls on one instance must not overlap.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PStringId;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * One instance is bound to a single datastore by its constructor; the connection, transaction
 * manager and cached lookups it holds are shared by every call made on it.
 */
public class PDocRoutingServiceImpICM implements PDocRoutingServiceICM, DKConstantICM, DKMessageIdICM {

  /**
   * Every call and stored procedure goes through this datastore; the constructor casts it to
   * `DKDatastoreICM`, so any other datastore type fails there.
   */
  private DKDatastoreICM _ds = null;
  private PDatastoreDefExtICM _aDefExtICM = null;
  private String _extName = "PDocRoutingServiceImpICM";
  /**
   * This handle is passed to each `PSpParmICM` and supplies the language code sent to
   * `ICMGETWORK`.
   */
  private PConnectHandleICM _icmHandle;
  /**
   * Each public operation starts an implicit transaction here and commits or rolls it back before
   * returning.
   */
  private PTxManagerICM _txMan = null;
  private PDSAdminICM _adm = null;
  private DKDocRoutingServiceMgmtICM _docMgmt = null;

  private static dkLog logger = DKLogAccessor.getInstance(PDocRoutingServiceImpICM.class.getName());
  /**
   * Reassigned at the start of each operation from `handle("ICM")`, so it only holds the
   * connection of the latest call.
   */
  private java.sql.Connection con = null;
  /**
   * These select what `_getWork` and `_getWorkList` build from the rows. `GET_OBJECT` is also
   * passed as the `mode` argument of `getNextWorkPackage` and `getNextWorkPackagePidString`.
   */
  private final short GET_PID_STRING = 1;
  private final short GET_OBJECT = 2;
  private final short CHECK_OUT = 3;
  private final short GET_RESUME_LIST = 4;
  private final short GET_CONTAINER_DATA = 5;
  private final short GET_OWNER = 6;
  private final short GET_PRIORITY = 7;
  
  /**
   * Action codes bound at position 10 of `ICMUPDATEWORKPKG`. Only `ACTION_DR_CONTAINER_DATA`
   * changes how `updateWorkPackage` fills position 21.
   */
  private final short ACTION_DR_SUSPEND = 0;
  private final short ACTION_DR_RESUME = 1;
  private final short ACTION_DR_CHANGEPRIORITY = 2;
  private final short ACTION_DR_ASSIGNUSER = 3;
  private final short ACTION_DR_CONTAINER_DATA = 4;
  
  /**
   * Stored under key 96 before each resume-list entry, so every entry begins with this structure
   * tag in the LOB.
   */
  private final int ICM_STRUCT_RESUMELIST = 1061; 

  /**
   * Keys passed to `PSpParmICM.store` for each resume-list quantity and for each container-data
   * name and value.
   */
  private final short ID_NUM_OF_ITEMTYPE = 114;
  private final short ID_CONTAINERDATA_NAME = 178;
  private final short ID_CONTAINERDATA_VAL= 179;


  /**
   * This one DKPidICM is reused by the pids built in this class, except the one startProcess returns. getItemPidObj returns it rather
   * than a copy, so take pidString() from it before the next pid is built, and never let two calls
   * on this instance overlap.
   */
  private DKPidICM _pidObj = new DKPidICM();

  /**
   * Filled on first use with the datastore's default language code and then kept for the NLS
   * keyword lookups.
   */
  private String _langCode = null;
  /**
   * When the datastore option says caching is on, the component-type keywords are read once into
   * `_ctColl` and this flag stops later reads.
   */
  private boolean _isCompTypeRetrieved = false;
  private dkCollection _ctColl = new DKSequentialCollection();
    
  /**
   * Scratch list reused by the pid-string branches, which clear it before each fill and copy it
   * into a fresh array, so results never share it.
   */
  private java.util.Vector vTemp = new java.util.Vector();
  
  /**
   * Server return codes that the calls below translate into specific message ids; any code not
   * matched falls to each call's generic message.
   */
  int RC_DR_PROCESS_NAME_NOT_FOUND=7500;   
  int RC_DR_START_WORKNODE_NOT_FOUND =7501;
  int RC_DR_WORKNODE_NOT_FOUND =7502;
  int RC_DR_WORKPACKAGE_NOT_FOUND =7503;
  int RC_DR_UPDATE_WORKNODE_ERROR =7504;
  int RC_DR_SET_RESUMETIME_FAILED =7506;
  int RC_DR_INVALID_ACTION_CODE =7507;
  
  int RC_DR_INVALID_MENU_OR_WORKNODE =7508;
  int RC_DR_SUSPEND_CHECKIN_ERROR =7509;
  int RC_DR_DOCITEMID_NOT_FOUND=7510;
  int RC_DR_DOCITEMTYPEID_NOT_FOUND=7511;
  int RC_DR_WORKLIST_NOT_FOUND=7512;
  int RC_DR_NO_MATCH_LAST_CHANGED_TIME=7513;
  int RC_DR_RESUMELIST_CLEANUP_FAILED=7514;
  int RC_DR_RESUME_ITEM_FAILED=7515;
  int RC_DR_CHANGEPRIORITY_FAILED=7522;
  int RC_DR_SUSPEND_ITEM_FAILED=7523;
  int RC_DR_CP_SELF_LOOP_ERROR=7524;
  int RC_DR_SUSBYITEM_REQUIRES_FOLDER = 7525;

  /**
   * Takes the connect handle, the transaction manager and the definition extension from `ds`. A
   * `DKException` from these lookups passes through unchanged; any other exception is logged and
   * rewrapped as a `DKException` with the same message.
   */
  public PDocRoutingServiceImpICM(dkDatastore ds) throws Exception {
    _ds = (DKDatastoreICM) ds;

    try {
      _icmHandle = (PConnectHandleICM) ((((DKDatastoreICM) _ds).handle("DSICM")).handle());
      _txMan = (PTxManagerICM) ((DKDatastoreICM) _ds).getExtension("PTxManagerICM");
      _aDefExtICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
           
    } catch (DKException ex) {
      throw ex;
    } catch (Exception exp1) {
      logger.error(PDKLogUtil.format_msg_exception(exp1));
      throw new DKException(exp1.getMessage());
    }

    _extName = "PDocRoutingServiceImpICM";

    return;
  }

  public String getName() throws Exception {
    return _extName;
  }

  public void setName(String newName) throws Exception {
    _extName = newName;
  }

  /**
   * Starts the named routing process for the item in `pidString` and returns the new work
   * package's pid string. It returns null when the server reports component id "-1".
   */
  public String startProcess(String routingName,
      String pidString,
      int priority,
      String ownerName,
      dkCollection containerData)
      throws DKException, Exception {

    java.sql.CallableStatement stmt = null;

    String func = "ICMSTARTPROCESS";
    String processName = routingName;
    String owner = ownerName;
    int prio = priority;
    String procState = "";
    int procCode = 0;
    String proc_item_id = "";
    String proc_compId = "";
    int workNodeCompId = 0;
    // The component type id stamped on every work-package pid this class builds.
    int workPackageCompTypeId = 204; //Fix value 204 for WorkpackageType as defined in ICM

    // `ICMSTARTPROCESS` takes 21 placeholders; this method binds 10–18 and 21 and leaves the LOB
    // pair at 19 to `spParm`.
    String StartCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    try {
      // The transaction must be open before the connection is fetched, so the call runs inside it
      // and the catch block can roll it back.
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      // The procedure receives an empty string rather than SQL NULL when no owner is given.
      if (ownerName == null)
        owner = "";

      stmt = con.prepareCall(StartCall);
      
      // Element 0 goes to position 10, element 1 to position 12, and element 3, parsed as an int,
      // to position 13; a non-numeric element 3 ends in a wrapped `DKException` after rollback.
      String[] pidStrElements = parsePidString(pidString);
      boolean setEmptyLob = true;
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);

      // Each pair is written into the `spParm` buffer as a name entry followed by a value entry,
      // so the names and values alternate in the LOB. A value that is not a `String` fails the
      // cast.
      if ( (containerData != null) && (containerData.cardinality() > 0) ) {

        dkIterator iterator = containerData.createIterator();
        while (iterator.more()) {
          DKNVPair cData = (DKNVPair)iterator.next();          
          spParm.store(ID_CONTAINERDATA_NAME, cData.getName());
          spParm.store(ID_CONTAINERDATA_VAL, (String)cData.getValue());
        }
        
        // Position 21 carries the pair count, cast to short. With no data it is 0;
        // `continueProcess` sends -1 for the same case.
        stmt.setShort(21, (short) containerData.cardinality());
      }
      else {
        stmt.setShort(21, (short) 0); // default
      }

      // Register output parameters
      stmt.registerOutParameter(17, java.sql.Types.CHAR);
      // Position 17 returns the new component id and 18 the new item id, both CHAR. They are
      // trimmed below, since fixed-width CHAR values can carry trailing blanks.
      stmt.registerOutParameter(18, java.sql.Types.CHAR);
     
      String itemCompId= pidStrElements[1];
      int compTypeId= Integer.parseInt(pidStrElements[3]);
      String pidStr = pidStrElements[0];
      
      // Prepare CallableStatement
      stmt.setString(10, pidStr);
      // Always 0 here; no caller can choose the start work node.
      stmt.setInt(11, workNodeCompId);
      stmt.setString(12, itemCompId);
      stmt.setInt(13, compTypeId);
      stmt.setString(14, processName);
      stmt.setInt(15, prio);
      stmt.setString(16, owner);
      
      // LOB
      spParm.setLobParameters(19) ;

      // Runs the call. The return code and SQL state are then read from `spParm`, not from the
      // JDBC statement.
      _ds.callSP(spParm);
      // Obtain IC server return code
      procCode = spParm.returnCode();

      // Get SQL states
      procState = spParm.getState();

      // Codes 7500, 7501 and 7502 map to 4100, 4101 and 4102, and 7006 maps to 3607. Any other
      // nonzero code becomes 4050, keeping the SQL state and raw code.
      if (procCode != 0) { // error occurred
        if (procCode == RC_DR_PROCESS_NAME_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4100, procCode), 4100, procState, procCode);
        }
        else if (procCode == RC_DR_START_WORKNODE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4101, procCode), 4101, procState, procCode);
        }
        else if (procCode == RC_DR_WORKNODE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4102, procCode), 4102, procState, procCode);
        }
        else if ( procCode == 7006 ) {  // item not found
          throw new DKException( DKMessageICM.getMessage(3607, procCode), 3607, procState, procCode);
        }
        else {
          throw new DKException(DKMessageICM.getMessage(4050, procCode), 4050, procState, procCode);
        }
      }
      proc_compId = stmt.getString(17);
      proc_compId = proc_compId.trim();
      proc_item_id =  stmt.getString(18);
      proc_item_id = proc_item_id.trim();
      
      // A component id of "-1" means the server produced no process instance; the transaction
      // still commits and null is returned.
      if(!proc_compId.trim().equals("-1")){
    	  // A new pid object rather than the shared `_pidObj`, so the string returned here is not
    	  // touched by later reads.
    	  DKPidICM pidObj = new DKPidICM(); 
    	  pidObj.setDatastoreName(_ds.datastoreName());
    	  pidObj.setObjectType("WORKPACKAGE");
    	  pidObj.setItemId(proc_item_id);
    	  pidObj.setComponentId(proc_compId); //Need to return the component id of the process instance
    	  pidObj.setComponentTypeId(Integer.toString(workPackageCompTypeId)); //fix value for WorkpackageType as defined in ICM for entity ICM_COMPONENT_TYPE_WORKPACKAGE
    	  // The commit comes before `pidString()` is taken. That is only safe because `pidObj` is
    	  // local to this call.
    	  _txMan.commitImplicitTx();

          return pidObj.pidString();
      } else {
    	  _txMan.commitImplicitTx();

          return null;          
      }
    } catch (Exception exp1) {
      // Any failure, including the `DKException`s thrown just above, rolls back the implicit
      // transaction before it is rethrown.
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {

	  	// For error 3688 a new exception carries the original message plus the routine tag; its
	  	// SQL state and return code are not copied.
	  	if (((DKException)exp1).getErrorId() == 3688){  //append routine name to the message
	  		throw new DKException(((DKException)exp1).getMessage()+" [ItemRouteStart]", 3688);
	  	}
        else throw exp1;
      }
      else {
        // Exceptions that are not `DKException`s (SQL, cast, parse) are logged, then rethrown as a
        // `DKException` carrying only the message.
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      // Closing the statement runs on every path; a failure while closing is swallowed so it
      // cannot hide the real result or exception.
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
  }

// end of startProcess

  public void terminateProcess(String pidString)
      throws DKException, Exception {
    // Calls `ICMENDPROCESS` with two ids taken from the work-package pid string and returns
    // nothing on success.
    java.sql.CallableStatement stmt = null;
    String func = "ICMENDPROCESS";
    String itemVsnId ="";
    String proc_item_id = "";
    String proc_compId = "";
    String procState = "";
    int procCode = 0;

    String EndCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?) ";    
    
    try {
      // Get Connection
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      // Create CallableStatement
      stmt = con.prepareCall(EndCall);

      // Unlike the start and route calls, no container data is sent, so the LOB buffer is created
      // with `setEmptyLob` false and never given LOB positions.
      boolean setEmptyLob = false;
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);

      //set the parameters
      String[] params = parsePidString(pidString);
      // Position 10 gets parsed element 1 and position 11 gets element 0.
      itemVsnId = params[0];
      proc_item_id = params[1];
      
      // Prepare CallableStatement
      
      stmt.setString(10, proc_item_id);
      stmt.setString(11, itemVsnId);

      _ds.callSP(spParm);

      // Obtain IC server return code
      procCode = spParm.returnCode();

      // Get SQL states
      procState = spParm.getState();

      // 7502 maps to 4102, 7503 to 4103, 7006 to 3607, and anything else to 4051.
      if (procCode != 0) { // error occurred
        if (procCode == RC_DR_WORKNODE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4102, procCode), 4102, procState, procCode);
        }
       else if (procCode == RC_DR_WORKPACKAGE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4103, procCode), 4103, procState, procCode);
        }
        else if ( procCode == 7006 ) {  // item not found
          throw new DKException( DKMessageICM.getMessage(3607, procCode), 3607, procState, procCode);
        }
        else {
          throw new DKException(DKMessageICM.getMessage(4051, procCode), 4051, procState, procCode);
        }
      }

      _txMan.commitImplicitTx();
    } catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
	  	if (((DKException)exp1).getErrorId() == 3688){  //append routine name to the message
	  		throw new DKException(((DKException)exp1).getMessage()+" [ItemRouteEnd]", 3688);
	  	}
        else throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
  }

// end of terminateProcess

  public String continueProcess(String pidString,
      String menuName,
      String userId,
      dkCollection containerData)
      throws DKException, Exception {

    // Routes the work package in `pidString` through `menuName` for `userId` via `ICMITEMROUTE`.
    // It returns the pid string of the resulting work package, or null when the server returns
    // item id "-1".
    java.sql.CallableStatement stmt = null;
    String func = "ICMITEMROUTE";
    String menu=menuName;
    String user_Id=userId;
    String itemVsnId = "";
    String itemCompId = "";
    String proc_item_id = "";
    String proc_compId = "";
    String procState = "";
    int procCode = 0;
    String docVersionNumber = "";
   
    String ContCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

    try {
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();
      
      // Element 1 (component id) goes to position 10 and element 0 to position 11. Elements 2 and
      // 3 are copied into the returned pid as its version and component type.
      String[] resultIds = parsePidString(pidString);
      itemVsnId=resultIds[0];
      itemCompId=resultIds[1];
      docVersionNumber = resultIds[2];

      // A null user is sent as an empty string.
      if (userId == null)
        user_Id = "";

      stmt = con.prepareCall(ContCall);
      boolean setEmptyLob = true;
      PSpParmICM spParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);

      // The pairs are buffered the same way as in `startProcess`; position 17 carries their count.
      if ( (containerData != null) && (containerData.cardinality() > 0) ) {       
        dkIterator iterator = containerData.createIterator();
        while (iterator.more()) {
          DKNVPair cData = (DKNVPair)iterator.next();          
          spParm.store(ID_CONTAINERDATA_NAME, cData.getName());
          spParm.store(ID_CONTAINERDATA_VAL, (String)cData.getValue());
        }
       
        stmt.setShort(17, (short) containerData.cardinality());
      }
      else {
        // -1 marks that no container data is sent.
        stmt.setShort(17, (short) -1); // default
      }

      // Prepare CallableStatement
      stmt.setString(10, itemCompId);
      stmt.setString(11, itemVsnId);
      stmt.setString(12, menu);
      stmt.setString(13, user_Id);
     
   
      // Register output parameters
      stmt.registerOutParameter(14, java.sql.Types.CHAR);
      // LOB
      spParm.setLobParameters(15) ;

      _ds.callSP(spParm);

      // Obtain IC server return code
      procCode = spParm.returnCode();

      // Get SQL states
      procState = spParm.getState();

      if (procCode != 0) { // error occurred
        if ( procCode == 7006 ) {  // item not found

          throw new DKException( DKMessageICM.getMessage(3607, procCode), 3607, procState, procCode);
        }
        else if (procCode == RC_DR_INVALID_MENU_OR_WORKNODE) {
            // invalid menu name, invalid workNode Id ...
            throw new DKException( DKMessageICM.getMessage(4107, procCode), 4107, procState, procCode);
        }
        else if (procCode == RC_DR_CP_SELF_LOOP_ERROR) {
          // self loop in the route
          throw new DKException(DKMessageICM.getMessage(4117, procCode), 4117, procState, procCode);
        }       

        else {
          throw new DKException(DKMessageICM.getMessage(4052, procCode), 4052, procState, procCode);
        }
      }

      // Position 14 is the output CHAR item id; it is trimmed before the "-1" check so padding
      // cannot defeat the comparison.
      proc_item_id =  stmt.getString(14);
      proc_item_id = proc_item_id.trim();

      if(!proc_item_id.trim().equals("-1")){
        // Builds the result in the shared `_pidObj`, so the string must be taken from it before
        // any other pid is built on this instance.
        DKPidICM pidObj = _pidObj;
        pidObj.setDatastoreName(_ds.datastoreName());
        pidObj.setObjectType("WORKPACKAGE");
        pidObj.setItemId(proc_item_id);
        pidObj.setComponentId(itemCompId); //need to return component id of process instance
        pidObj.setVersionNumber(docVersionNumber);
        pidObj.setComponentTypeId(resultIds[3]);
        
        // `pidString()` is read before the commit, so the returned value is fixed before any later
        // call reuses `_pidObj`.
        String pid = pidObj.pidString();
    	  _txMan.commitImplicitTx();
        return pid;
      } else {
  	  _txMan.commitImplicitTx();
        return null;
      }
    } catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
	  	if (((DKException)exp1).getErrorId() == 3688){  //append routine name to the message
	  		throw new DKException(((DKException)exp1).getMessage()+" [ItemRoute]", 3688);
	  	}
        else throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
  }

// end of continueProcess

  public void suspendProcess(String pidString, int suspendDays, dkCollection itemsToResume)
      throws DKException, Exception {

    // Delegates to `updateWorkPackage` with `ACTION_DR_SUSPEND`, passing the day count and the
    // resume list. Priority, owner and container data are not sent.
    try {
      updateWorkPackage(pidString, suspendDays, itemsToResume, 0, null, null, ACTION_DR_SUSPEND);
    } catch (DKException dke) {
      // Only the generic failure 4053 is replaced, with the suspend-specific 4054; specific codes
      // such as 4105 or 4116 pass through. The replacement drops the SQL state and server return
      // code.
      if (dke.getErrorId() == 4053) {
        throw new DKException(DKMessageICM.getMessage(4054), 4054);
      } else
        throw dke;
    }
  }

// end of suspendProcess

  public void resumeProcess(String pidString)
      throws DKException, Exception {
    // Delegates with `ACTION_DR_RESUME` and no days, resume list, priority or owner.
    try {
      updateWorkPackage(pidString, 0, null, 0, null, null, ACTION_DR_RESUME);
    } catch (DKException dke) {
      // As in `suspendProcess`, the generic 4053 becomes 4055 and all other errors pass through
      // unchanged.
      if (dke.getErrorId() == 4053) {
        throw new DKException(DKMessageICM.getMessage(4055), 4055);
      } else
        throw dke;
    }
  }

// end of resumeProcess

  private void updateWorkPackage(String pidString,
      int days,
      dkCollection itemsToResume,
      int priority,
      String owner,
      dkCollection containerData,
      short actionCode)
      throws DKException, Exception {

    // Runs `ICMUPDATEWORKPKG` for every work-package change: suspend, resume, priority, owner and
    // container data. `actionCode` decides what the server does, and the other arguments fill its
    // fixed positions whether or not that action uses them.
    java.sql.CallableStatement stmt = null;
    String func = "ICMUPDATEWORKPKG";
    String proc_item_id = "";
    String proc_compId = "";
    String compId="";
    String itemId="";
    String procState = "";
    int procCode = 0;

    // Stays 0 when `itemsToResume` is null; position 16 then tells the server there is no resume
    // list.
    short	numberOfResumeItems = 0;

    // 21 placeholders: 10–16 and 21 are bound here, 17–18 and 19–20 are the two LOB pairs.
    String UpdateCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    try {
      
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      stmt = con.prepareCall(UpdateCall);

      // A null owner is sent as an empty string; `setWorkPackagePriority` and
      // `setWorkPackageContainerData` pass "" explicitly.
      if (owner == null) owner ="";

      // Two buffers share one statement. The resume list goes into the first (LOB at 17) and
      // container data into the second (LOB at 19), and only the first is passed to `callSP`.
      PSpParmICM pSpParmResumeList = new PSpParmICM(stmt, _icmHandle, true);
      PSpParmICM pSpParmContainerData = new PSpParmICM(stmt, _icmHandle, true);
      
      // Parse the Pid string
      String[] params = parsePidString(pidString);
      itemId = params[0];
      compId = params[1];
     
      // The count is the collection's cardinality cast to short. A collection with more than 32767
      // entries would wrap to a negative count.
      if (itemsToResume != null) {
        numberOfResumeItems = (short)(itemsToResume.cardinality());
        dkIterator iterator = itemsToResume.createIterator();
        
        while (iterator.more()) {
          DKResumeListEntryICM rle = (DKResumeListEntryICM)iterator.next();
          // Each entry's item type name is turned into a numeric id by a keyword lookup. The
          // lookup re-reads the item-type keywords for every entry, and the long id is narrowed to
          // int when stored.
          long tempItemParent = retrieveItemTypeID(rle.getRequiredItemTypeName());
          // Each entry is written as three stored values, in order: the structure tag, the item
          // type id, and the quantity as a short.
          pSpParmResumeList.store((short) 96, ICM_STRUCT_RESUMELIST);
          pSpParmResumeList.store((short) 55, (int)tempItemParent);
          pSpParmResumeList.store(ID_NUM_OF_ITEMTYPE, (short)rle.getQuantityNeeded());
        }
       
      }
      
      // Container data is only read for the container-data action. With that action, position 21
      // gets the pair count, or -1 when the collection is null or empty; with any other action it
      // gets 0 and `containerData` is ignored.
      if ( actionCode == ACTION_DR_CONTAINER_DATA ) {
        if ( (containerData != null) && (containerData.cardinality() > 0) ) {     
          dkIterator iterator = containerData.createIterator();  
          while (iterator.more()) {
            DKNVPair cData = (DKNVPair)iterator.next();          
            pSpParmContainerData.store(ID_CONTAINERDATA_NAME, cData.getName());
            pSpParmContainerData.store(ID_CONTAINERDATA_VAL, (String)cData.getValue());
          }
          stmt.setShort(21, (short) containerData.cardinality());
          
        }
        else {
          stmt.setShort(21, (short) -1); // default
        }
      }
      else {
        stmt.setShort(21, (short) 0); // default
      }
      
      // Prepare CallableStatement
      stmt.setShort(10, actionCode);
      stmt.setString(11, compId);
      stmt.setString(12, itemId);
      stmt.setInt(13, days);
      stmt.setInt(14, priority);
      stmt.setString(15, owner);
      stmt.setShort(16, numberOfResumeItems);
      
      // Both LOB pairs are bound even when a buffer is empty, because the buffers were created
      // with `setEmptyLob` true.
      pSpParmResumeList.setLobParameters(17);
      pSpParmContainerData.setLobParameters(19);
     
      // The return code and SQL state are taken from the resume-list buffer, the one passed to
      // `callSP`.
      _ds.callSP(pSpParmResumeList);
        
      // Obtain IC server return code
      procCode = pSpParmResumeList.returnCode();
      
      // Get SQL states
      procState = pSpParmResumeList.getState();

      // Each known code maps to its own message (for example 7514 to 4113 and 7525 to 4118); an
      // unlisted nonzero code becomes 4053, which the suspend and resume wrappers then rename.
      if (procCode != 0) { // error occurred
        
        if (procCode == RC_DR_WORKNODE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4102, procCode), 4102, procState, procCode);
        }
  
       else if (procCode == RC_DR_WORKPACKAGE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4103, procCode), 4103, procState, procCode);
        }
        else if (procCode == RC_DR_RESUMELIST_CLEANUP_FAILED ) {
          
          throw new DKException(DKMessageICM.getMessage(4113, procCode), 4113, procState, procCode);
        }
        else if (procCode == RC_DR_RESUME_ITEM_FAILED) {
          
          throw new DKException(DKMessageICM.getMessage(4114, procCode), 4114, procState, procCode);
        }

       else if (procCode == RC_DR_SUSPEND_CHECKIN_ERROR ) {
          throw new DKException(DKMessageICM.getMessage(4108, procCode), 4108, procState, procCode);
        }
        else if (procCode == RC_DR_SET_RESUMETIME_FAILED ) {
          throw new DKException(DKMessageICM.getMessage(4105, procCode), 4105, procState, procCode);
        }
        else if (procCode == RC_DR_WORKPACKAGE_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4103, procCode), 4103, procState, procCode);
        }
        else if (procCode == RC_DR_CHANGEPRIORITY_FAILED ) {
          throw new DKException(DKMessageICM.getMessage(4115, procCode), 4115, procState, procCode);
        }
        else if (procCode == RC_DR_SUSPEND_ITEM_FAILED ) {
          throw new DKException(DKMessageICM.getMessage(4116, procCode), 4116, procState, procCode);
        }
        else if (procCode == RC_DR_SUSBYITEM_REQUIRES_FOLDER ) {
          throw new DKException(DKMessageICM.getMessage(4118, procCode), 4118, procState, procCode);
        }
        else {
          throw new DKException(DKMessageICM.getMessage(4053, procCode), 4053, procState, procCode);
        }
      }
      // Reached only when the return code is 0.
      _txMan.commitImplicitTx();
    }
    
    catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
	  	if (((DKException)exp1).getErrorId() == 3688){  //append routine name to the message
	  		throw new DKException(((DKException)exp1).getMessage()+" [ItemUpdateWork]", 3688);
	  	}
        else throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
      	throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
  }

  /**
   * Asks `ICMGETWORK` for the next work package in the worklist and returns only its pid string,
   * or null when the server reports 7503 (nothing found) or returns no row.
   */
  public String getNextWorkPackagePidString(String worklistName,
      String userId)
      throws DKException, Exception {

    return (String) this._getWork((short) GET_OBJECT, worklistName, null, userId, true, GET_PID_STRING);
  }

// end of getNextWorkPackagePidString

  public DKWorkPackageICM getNextWorkPackage(String worklistName,
      String userId)
      throws DKException, Exception {

    // Same call as above, but builds a full `DKWorkPackageICM` with its item pid, resume list and
    // container data. Both variants request check-out.
    return (DKWorkPackageICM) this._getWork((short) GET_OBJECT, worklistName, null, userId, true, GET_OBJECT);
  }

// end of getNextWorkPackage

  public boolean checkOutItemInWorkPackage(String pidString)
      throws DKException, Exception {
    // Element 1 of the pid is passed as the worklist name and element 0 as the item id.
    String[] resultIds = parsePidString(pidString);
    String worklistName = resultIds[1];
    String ItemDocId = resultIds[0];
    String userId = null;
	// Mode 0 with `CHECK_OUT`; `_getWork` discards any result rows, so only the server call and
	// its errors matter.
	_getWork((short) 0, worklistName, ItemDocId, userId, true, CHECK_OUT);

    // Returns true whenever no exception was thrown; a 7503 "not found" also ends here as true,
    // because `_getWork` returns null for it.
    return true;
  }

// end of checkOutItemInWorkPackage

  private Object _getWork(short mode,
      String name,
      String itemId,
      String userId,
      boolean checkOut,
      short type)
      throws DKException, Exception {

    // Runs `ICMGETWORK` and shapes the result according to `type`. Every branch reads the first
    // result set; the resume list and container data come from the second and third result sets
    // when the server returns them.
    java.sql.CallableStatement stmt = null;
    String func = "ICMGETWORK";
    String procState = "";
    
    int procCode = 0;

    String GetNextCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    String worklist_Name = name;

    java.sql.ResultSet resultSet = null;
    
    int checkOutFlag = 1;
    DKWorkPackageICM workPackage = null;
    DKPid itemPidObj = null;

    try {
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      // `checkOut` is sent as 1 or 0 at position 14.
      if 	(checkOut==true)
		{
		checkOutFlag = 1;
		}
		else
		{
		checkOutFlag = 0;
		}

      stmt = con.prepareCall(GetNextCall);
      
      // A null user becomes an empty string; `itemId` at position 12 is not replaced and may be
      // sent as null.
      if (userId == null) userId = "";
      
      boolean setEmptyLob = false;
      PSpParmICM pSpParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);

      // Position 15 carries the connection's language code.
      stmt.setShort(10, mode);
      stmt.setString(11, worklist_Name);
      stmt.setString(12, itemId);
      stmt.setString(13, userId);
      stmt.setShort(14, (short)checkOutFlag);
      stmt.setString(15, _icmHandle.languageCode());

      // `callSP` reports whether a result set came back; without one, every `type` falls through
      // to the commit and returns null.
      boolean resultSetReturned = _ds.callSP(pSpParm);
      // Obtain IC server return code
      procCode = pSpParm.returnCode();
      
      // Get SQL states
      procState = pSpParm.getState();
      
      // Code 7503 is not treated as an error: the transaction is rolled back and null is returned.
      // 7512 maps to 4111, 7510 to 4109, 7511 to 4110, and any other code to 4056.
      if (procCode != 0) { // error occurred
        if ( procCode == RC_DR_WORKPACKAGE_NOT_FOUND ) {
        	_txMan.rollbackImplicitTx();
        	// it's ok if nextwork returns "not found" error, return to end
        	return null;
        }
        else if ( procCode == RC_DR_WORKLIST_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4111, procCode), 4111, procState, procCode);
        }
        else if ( procCode == RC_DR_DOCITEMID_NOT_FOUND ) {
          throw new DKException(DKMessageICM.getMessage(4109, procCode), 4109, procState, procCode);
        }
      	else if ( procCode == RC_DR_DOCITEMTYPEID_NOT_FOUND) {
      		throw new DKException( DKMessageICM.getMessage(4110, procCode), 4110, procState, procCode);
      	}
        else {
          throw new DKException(DKMessageICM.getMessage(4056, procCode), 4056, procState, procCode);
        }
      }      
      
      if (resultSetReturned) {
        // Get rowset
        resultSet = stmt.getResultSet();
        int numberOfColumns = resultSet.getMetaData().getColumnCount();

      	// Each branch closes its result set and statement and commits before returning; the
      	// finally block closes them again and ignores any error from that.
      	switch (type) {

      		// Only the first row is used. With no rows the switch breaks and the method commits
      		// and returns null.
      		case GET_PID_STRING: 
      			while (resultSet.next()) {
      				String pidString = this.getWorkPackagePidString(resultSet);
      				resultSet.close();
      				stmt.close();
    				  _txMan.commitImplicitTx();
      				return pidString;
		      	}
      			// no row: no pid string to return
      			break;

      		// Without a second result set the method returns null rather than an empty collection;
      		// the result set closed then is still the first.
      		case GET_RESUME_LIST: 
				dkCollection rlt = null;
				// move to resume list if any
				if (stmt.getMoreResults()) {
					resultSet = stmt.getResultSet();

					rlt = new DKSequentialCollection();
					rlt = this.getResumeList(resultSet);					
				}				
				resultSet.close();
				stmt.close();
				  _txMan.commitImplicitTx();			      	
				
				return rlt;

      		// Check-out needs nothing from the rows, so they are discarded and null is returned.
      		case CHECK_OUT:
				resultSet.close();
				stmt.close();
				  _txMan.commitImplicitTx();
				return null;

      		// The loop keeps overwriting the same `workPackage`, so with several rows the fields
      		// of the last row win.
      		case GET_OBJECT: 
      			itemPidObj = null;
      			workPackage = new DKWorkPackageICM();
      			// Move cursor forward to fetch rows.
				while (resultSet.next()) {
					// get workpackage pid string
					String pidString = this.getWorkPackagePidString(resultSet);
					// The work-package pid string is taken before `getItemPidObj` runs, because
					// both write into `_pidObj` and the item pid would overwrite it.
					workPackage.setPidString(pidString);
					
					// get item pid string
					itemPidObj = this.getItemPidObj(resultSet);

					// get other workpackage info.
				  	this.getWorkPackageInfo(workPackage, resultSet);  
				}
				
				// move to resume list if any
				if (stmt.getMoreResults()) {
					// The second result set, if present, is read as the resume list.
					resultSet = stmt.getResultSet();
					numberOfColumns = resultSet.getMetaData().getColumnCount();

					dkCollection resumeList = this.getResumeList(resultSet);
					workPackage.setResumeList(resumeList);
				}
				
				// move to container data if any
				if (stmt.getMoreResults()) {
					// A third result set, if present, is read as container data. It is only
					// reached after the second has been consumed.
					resultSet = stmt.getResultSet();
					numberOfColumns = resultSet.getMetaData().getColumnCount();
				  
					dkCollection _cd = this.getContainerData(resultSet);
					workPackage.setContainerData(_cd);
				}
		    	
				resultSet.close();
				stmt.close();
				  _txMan.commitImplicitTx();

				// `itemPidObj` is the shared `_pidObj`; it still holds the item pid here because
				// no pid is built between the loop and this line.
				workPackage.setItemPidString(itemPidObj.pidString());
				return workPackage;

      		// Calls `getMoreResults` twice to skip the resume-list set and land on container data.
      		// The `&&` skips the second call when there is no second set, and null is returned if
      		// either set is missing.
      		case GET_CONTAINER_DATA: 
				dkCollection cd = null;
				// move to container data if any
				if (stmt.getMoreResults() && stmt.getMoreResults()) {
					resultSet = stmt.getResultSet();

					cd = this.getContainerData(resultSet);				
				}				
				resultSet.close();
				stmt.close();
				  _txMan.commitImplicitTx();			      	
				
				return cd;
      			
      		// Owner is column 12 of the last row, trimmed; null when there are no rows.
      		case GET_OWNER:
				String owner = null;
      			while (resultSet.next()) {
      				// get workpackage owner
      				owner = resultSet.getString(12);					
					if (owner != null) owner = owner.trim();
		      	}
      				resultSet.close();
      				stmt.close();
    				  _txMan.commitImplicitTx();
      				return owner;      			
      			
      		// Priority is column 3 of the last row, returned as a string (for example 5 becomes
      		// "5"); with no rows it is "0".
      		case GET_PRIORITY:
				int priority = 0;
      			while (resultSet.next()) {
      				// get workpackage priority
      				priority = resultSet.getInt(3);					
		      	}
      				resultSet.close();
      				stmt.close();
    				  _txMan.commitImplicitTx();
      				return Integer.toString(priority);      			
      	} // end of switch		
      }
      // Reached when no result set came back, or when `GET_PID_STRING` found no row; the later
      // `return null` is then the result.
      _txMan.commitImplicitTx();
    } catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
        
      	if (((DKException)exp1).getErrorId()==3688)  //append routine name to the message
      		throw new DKException(((DKException)exp1).getMessage()+ " [ItemGetWork/ItemGetAssignedWork]", 3688);
        else throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
        if (resultSet != null)
          resultSet.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
  }
  return null;

  }

// end of _getWork

  public int getCount(String worklistName,
      String userId)
      throws DKException, Exception {
    // List option 1 returns only the count from output position 14, boxed as an `Integer` and
    // unboxed here.
    return (Integer) _getWorkList((short) 1, null, worklistName, userId, (short) 0);
  }

// end of getCount

  public String[] listWorkPackagePidStrings(String worklistName,
      String userId)
      throws DKException, Exception {

    // List option 0 with `GET_PID_STRING` returns every work-package pid string in the worklist,
    // capped at the server's row count when that count is nonzero.
    return (String[]) _getWorkList((short) 0, null, worklistName, userId, (short) GET_PID_STRING);
  }

// end of listWorkPackagePidStrings

  public dkCollection listWorkPackages(String worklistName,
      String userId)
      throws DKException, Exception {

    // List option 0 with `GET_OBJECT` returns a collection of fully built `DKWorkPackageICM`s.
    return (dkCollection) _getWorkList((short) 0, null, worklistName, userId, (short) GET_OBJECT);
  }

// end of listWorkPackages

  private Object _getWorkList(short listOption,
      String paramItemId,
      String paramWorklist,
      String paramUserid,
      short returnValue)
      throws DKException, Exception {

    // Runs `ICMGETWORKLIST`. For option 1 it returns the server's count; otherwise it maps each
    // row to a pid string or a work package according to `returnValue`.
    java.sql.CallableStatement stmt = null;
    String func = "ICMGETWORKLIST";
    String procState = "";
    int procCode = 0;
    String getCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    java.sql.ResultSet resultSet = null;

    DKWorkPackageICM workPackage = null;
    DKPid itemPidObj = null;

    try {

      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      stmt = con.prepareCall(getCall);

      // A null user is sent as an empty string; `paramItemId` is sent as given and is null for all
      // callers shown.
      if (paramUserid == null)
        paramUserid = "";
      boolean setEmptyLob = false;
      PSpParmICM pSpParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);

      // Prepare CallableStatement
      stmt.setString(10, paramItemId);
      stmt.setString(11, paramWorklist);
      stmt.setString(12, paramUserid);

      stmt.setShort(13, listOption);
      stmt.registerOutParameter(14, java.sql.Types.INTEGER);

      // Position 14 is read right after the call, before the return code is checked; the SQL state
      // is only fetched on error.
      boolean resultSetReturned = _ds.callSP(pSpParm);

      // Obtain IC server return code
      procCode = pSpParm.returnCode();

      // Output in ICM 4 getCount is returned in register out
      int rowCount = stmt.getInt(14);
      
      // 7512 maps to 4111, 7511 to 4110, and any other nonzero code to 4057.
      if (procCode != 0) { // error occurred
        // Get SQL states
        procState = pSpParm.getState();
        if ( procCode == RC_DR_WORKLIST_NOT_FOUND) {
          throw new DKException(DKMessageICM.getMessage(4111, procCode), 4111, procState, procCode);
        }
        else if ( procCode == RC_DR_DOCITEMTYPEID_NOT_FOUND ) {
        	throw new DKException( DKMessageICM.getMessage(4110, procCode), 4110, procState, procCode);
        }
        
        else {
          throw new DKException(DKMessageICM.getMessage(4057, procCode), 4057, procState, procCode);
        }
      }

      // Count requests return before any result set is opened.
      if (listOption == 1) { // retrieve count List
    	_txMan.commitImplicitTx();     	
        return new Integer(rowCount);
      }

      if (resultSetReturned) {
        // Get rowset
        resultSet = stmt.getResultSet();

        int numberOfColumns = resultSet.getMetaData().getColumnCount();
        // `vTemp` is cleared before every fill, so leftovers from an earlier call never reach the
        // result.
        vTemp.clear();

		switch (returnValue) {
			case GET_PID_STRING: 
      			int counter = 0;
      			
		        while (resultSet.next()) {
					String pidString = this.getWorkPackagePidString(resultSet);
					vTemp.addElement(pidString);
					counter++;
					// A nonzero row count caps the list: with `rowCount` 3 and five rows, the loop
					// stops after three pid strings. A count of 0 means no cap.
					if ( (rowCount != 0) && (counter == rowCount)) {
						break; // break from while loop
					}
      			}
      			
				int tsize = vTemp.size();
				// Construct String[] from Vector
				String pidStrArray[] = new String[tsize];
				for (int i=0; i< tsize; i++) {
					pidStrArray[i] =(String) vTemp.elementAt(i);
				}
				_txMan.commitImplicitTx();
				return (pidStrArray);
		    
     	
	 		case GET_OBJECT: 
      			DKSequentialCollection list = new DKSequentialCollection();
				// Move cursor forward to fetch rows.
				while (resultSet.next()) {
				  // Each row gets its own work package bound to `_ds`, unlike the single package
				  // `_getWork` builds with the no-argument constructor.
				  workPackage = new DKWorkPackageICM(_ds);
					
					// get workpackage pid string
					String pidString = this.getWorkPackagePidString(resultSet);
					workPackage.setPidString(pidString);
					
					// get item pid string
					itemPidObj = this.getItemPidObj(resultSet);

					// get other workpackage info.
			      	getWorkPackageInfo(workPackage, resultSet);  

					// The item pid string is taken inside the loop, before the next row's
					// `getWorkPackagePidString` reuses `_pidObj`.
					workPackage.setItemPidString(itemPidObj.pidString());
					list.addElement(workPackage);
				}

	        	_txMan.commitImplicitTx();
	        	
				return list;
    	} // end of switch
      }
      // Reached when no result set came back or `returnValue` matches neither case; the method
      // then returns null.
      _txMan.commitImplicitTx();
    } catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
	  	if (((DKException)exp1).getErrorId() == 3688){  //append routine name to the message
	  		throw new DKException(((DKException)exp1).getMessage()+" [ItemGetWork/ItemGetAssignedWork]", 3688);
	  	}
        else throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
        if (resultSet != null)
          resultSet.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
    return null;
  }
// end of _getWorkList

  public DKWorkPackageICM retrieveWorkPackage(String pidString,
      boolean checkOut)
      throws DKException, Exception {
    // Reads one work package by pid, with element 1 as the worklist name and element 0 as the item
    // id; `checkOut` is passed through.
    String[] resultIds = parsePidString(pidString);

    return (DKWorkPackageICM) _getWork((short) 0, resultIds[1], resultIds[0], null, checkOut, GET_OBJECT);    
  }

// end of retrieveWorkPackage

  public dkCollection getResumeList(String pidString)
      throws DKException, Exception {
    String[] resultIds = parsePidString(pidString);
    dkCollection resumeListClxn = null;

    // Returns null instead of a collection when the server sends no resume-list result set, or on
    // code 7503.
    resumeListClxn = (dkCollection) _getWork((short) 0, resultIds[1], resultIds[0], null, false, GET_RESUME_LIST);
		
    return resumeListClxn;
  }

// end of getResumeList

  public int getWorkPackagePriority(String pidString)
      throws DKException, Exception {
    String[] resultIds = parsePidString(pidString);
    // The priority comes back from `_getWork` as a string and is parsed here.
    return Integer.parseInt((String) _getWork((short) 0, resultIds[1], resultIds[0], null, false, GET_PRIORITY));
  }

// end of getWorkPackagePriority

  public void setWorkPackagePriority(String pidString,
      int priority)
      throws DKException, Exception {
    // Sends `ACTION_DR_CHANGEPRIORITY` with the new priority and an empty owner; its errors are
    // not renamed as the suspend and resume errors are.
    updateWorkPackage(pidString, 0, null, priority, "", null, ACTION_DR_CHANGEPRIORITY);
  }

// end of setWorkPackagePriority

  public String getWorkPackageOwner(String pidString)
      throws DKException, Exception {

  	String owner = null;
  	
    String[] resultIds = parsePidString(pidString);

    // The owner is read without check-out; null when the server returns no row.
    owner = (String) _getWork((short) 0, resultIds[1], resultIds[0], null, false, GET_OWNER);
      	  	
  	return owner;
  }

// end of getWorkPackageOwner

  public void setWorkPackageOwner(String pidString,
      String owner)
      throws DKException, Exception {
      	
    // Sends `ACTION_DR_ASSIGNUSER`; a null `owner` becomes an empty string inside
    // `updateWorkPackage`.
    updateWorkPackage(pidString, 0, null, 0, owner, null, ACTION_DR_ASSIGNUSER);
  }

// end of setWorkPackageOwner

  public dkCollection getWorkPackageContainerData(String pidString)
      throws DKException, Exception {
	  dkCollection containerDataClxn = null;
	  
    String[] resultIds = parsePidString(pidString);

    // Returns null when the server omits either the resume-list set or the container-data set that
    // follows it.
    containerDataClxn = (dkCollection) _getWork((short) 0, resultIds[1], resultIds[0], null, false, GET_CONTAINER_DATA);
    	
    return containerDataClxn;
  }

// end of getWorkPackageContainerData

  public void setWorkPackageContainerData(String pidString,
      dkCollection containerData)
      throws DKException, Exception {

    // Replaces container data with `ACTION_DR_CONTAINER_DATA`; a null or empty collection is sent
    // as count -1.
    updateWorkPackage(pidString, 0, null, 0, "", containerData, ACTION_DR_CONTAINER_DATA);
  }

// end of setWorkPackageContainerData

  public dkCollection listWorkPackagesWithItem(String pidString)
      throws DKException, Exception {
	  dkCollection workPkgList = null;
    // Returns every work package found by `ICMGETITEMROUTING` for the item in `pidString`.
    workPkgList = (dkCollection) listWorkPackagesWithItem(pidString, GET_OBJECT);
	return workPkgList;
  }

// end of listWorkPackagesWithItem

  public String[] listWorkPackagePidStringsWithItem(String pidString)
      throws DKException, Exception {
   
      // Same lookup as above, returning only the work-package pid strings.
      return (String[]) listWorkPackagesWithItem(pidString, GET_PID_STRING);
      
  }

// end of listWorkPackagePidStringsWithItem
  private Object listWorkPackagesWithItem(String pidString, short returnValue)
      throws DKException, Exception {
      // Runs `ICMGETITEMROUTING` with element 0 of the pid at position 10. It returns all matching
      // rows, with no count cap, either as pid strings or as work packages.
      java.sql.CallableStatement stmt = null;
      String func = "ICMGETITEMROUTING";
      String procState = "";
      int procCode = 0;
      String getWorkPkgCall = "Call " + func + "(?,?,?,?,?,?,?,?,?,?) ";
      java.sql.ResultSet resultSet = null;
	  DKWorkPackageICM workPackage = null;
	  DKPid itemPidObj = null;

    try {
      // Get Connection
      _txMan.startImplicitTx();
      con = (java.sql.Connection) (((DKDatastoreICM) _ds).handle("ICM")).handle();

      // Create CallableStatement
      stmt = con.prepareCall(getWorkPkgCall);
      
	  boolean setEmptyLob = false;
	  PSpParmICM pSpParm = new PSpParmICM(stmt, _icmHandle, setEmptyLob);
      
      String[] params = parsePidString(pidString);
      // Prepare CallableStatement
      stmt.setString(10, params[0]);
      
      boolean resultSetReturned = _ds.callSP(pSpParm);
      
      // Obtain IC server return code
      procCode = pSpParm.returnCode();

      // Every nonzero code maps to 4058. `DKException`s are rethrown below without the 3688
      // routine tag the other calls add.
      if (procCode != 0) { // error occurred
        procState = pSpParm.getState();
        throw new DKException(DKMessageICM.getMessage(4058, procCode), 4058, procState, procCode);
      }
      
      if (resultSetReturned) {
      	resultSet = stmt.getResultSet();
      	resultSet.getMetaData().getColumnCount();

      	switch (returnValue) {
      	
      		case GET_PID_STRING: 
				// Clearing `vTemp` here matters because `_getWorkList` fills the same list.
				vTemp.clear();
				// Move cursor forward to fetch rows.
				while (resultSet.next()) {
					String pidString1 = this.getWorkPackagePidString(resultSet);
					vTemp.addElement(pidString1);
				}
				int tsize = vTemp.size();
				// Construct String[] from Vector
				String pidStrArray[] = new String[tsize];
				for (int i=0; i< tsize; i++) {
					pidStrArray[i] =(String) vTemp.elementAt(i);
				}
				_txMan.commitImplicitTx();			
				return (pidStrArray);

				// end of case GET_PID_STRING
						    	
      		case GET_OBJECT: 
      			DKSequentialCollection list = new DKSequentialCollection();

				// Move cursor forward to fetch rows.
				while (resultSet.next()) {
				  workPackage = new DKWorkPackageICM(_ds);
					
					// get workpackage pid string
					String pidString1 = this.getWorkPackagePidString(resultSet);
					workPackage.setPidString(pidString1);
					
					// get item pid string
					itemPidObj = this.getItemPidObj(resultSet);

					// get other workpackage info.
			      	getWorkPackageInfo(workPackage, resultSet);  				
			      	// Taken right after `getItemPidObj`, before the next row overwrites the shared
			      	// `_pidObj`.
			      	workPackage.setItemPidString(itemPidObj.pidString());

						// add to list
						list.addElement(workPackage);
				}
					
      	    	_txMan.commitImplicitTx();			
				return list;

				// end of case GET_OBJECT

	} // end of switch

      }
      _txMan.commitImplicitTx();
    } catch (Exception exp1) {
      _txMan.rollbackImplicitTx();
      if (exp1 instanceof DKException) {
        throw exp1;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(exp1));
        throw new DKException(exp1.getMessage());
      }
    } finally {
      try {
        if (stmt != null)
          stmt.close();
        if (resultSet != null)
          resultSet.close();
      }
      catch (Exception iexp) {
      } // ignore this exception
    }
    // Reached when no result set came back or `returnValue` matches neither case.
    return null;
  }
// end of listWorkPackagesWithItem

  private String getWorkPackagePidString(ResultSet resultSet ) throws DKException, Exception {
// Retrieve the resultset obtained from Profile Worklist    	
	String proc_compId = resultSet.getString(1);
	// The work-package row layout puts the component id in column 1, the item id in column 2 and
	// the version in column 20; both ids are trimmed of CHAR padding.
	proc_compId = proc_compId.trim();
	String proc_item_id =  resultSet.getString(2);
	proc_item_id = proc_item_id.trim();
	int workPackageCompTypeId = 204; //fix value of workpackage type is defined in ICM

    // Writes into the shared `_pidObj` and returns its string at once, so the caller gets a value
    // later pids cannot change.
    DKPidICM pidObj = _pidObj;
    pidObj.setDatastoreName(_ds.datastoreName());
    pidObj.setObjectType("WORKPACKAGE");
    pidObj.setItemId(proc_item_id);
    pidObj.setComponentId(proc_compId); //need to return component id of process instance
    pidObj.setComponentTypeId(Integer.toString(workPackageCompTypeId)); //fix value of workpackage type is defined in ICM
    //get version number in short
    short version = resultSet.getShort(20);
    pidObj.setVersionNumber(Short.toString(version)); 
    return pidObj.pidString();
  }

  /**
   * Builds the routed item's pid from columns 13 (item id), 15 (component id), 16 (item type id)
   * and 17 (version). It returns `_pidObj` itself, so `pidString()` must be taken before the next
   * pid is built.
   */
  private DKPidICM getItemPidObj(ResultSet resultSet  ) throws DKException, Exception {
	int itemCompTypeId=0;
	
	String proc_item_id =  resultSet.getString(13);
	proc_item_id = proc_item_id.trim();
	  
	itemCompTypeId=resultSet.getInt(14);	  
	
	String proc_compId = resultSet.getString(15);
	proc_compId = proc_compId.trim();
	// Column 16 sets both the object type, through the keyword lookup, and the component type id.
	int itemTypeId = resultSet.getInt(16);
	//get version number in short
    short documentVersion = resultSet.getShort(17);
    
    DKPidICM pidObj = _pidObj;
    pidObj.setDatastoreName(_ds.datastoreName());
    pidObj.setObjectType(this.getObjectType(itemTypeId));
    pidObj.setItemId(proc_item_id);
    pidObj.setComponentId(proc_compId);
    pidObj.setComponentTypeId(Integer.toString(itemTypeId));
    pidObj.setVersionNumber(Short.toString(documentVersion));
    return 	pidObj;
  }

  /**
   * Copies the remaining work-package columns: 3 priority, 6 user last moved, 7 time moved, 8
   * notify state, 9 notify time, 10 suspend state, 11 resume time, 12 owner, 18 process name and
   * 19 work node name.
   */
  private void getWorkPackageInfo(DKWorkPackageICM workPackage, ResultSet resultSet ) throws DKException, Exception {
		DKTimestamp lastMoved = null;  
		DKTimestamp notifyTime = null;  
		DKTimestamp resumeTime = null;  
		String lastMovedStr, notifyTimeStr, resumeTimeStr;
		
      // The three time columns are read as strings and converted by `string2Timestamp`; a null
      // column becomes a null timestamp.
      lastMovedStr  = resultSet.getString(7);
      notifyTimeStr = resultSet.getString(9);
      resumeTimeStr = resultSet.getString(11);
      lastMoved = this.string2Timestamp(lastMovedStr);
      notifyTime  = this.string2Timestamp(notifyTimeStr);
      resumeTime  = this.string2Timestamp(resumeTimeStr);

      // Columns 6, 12, 18 and 19 are trimmed, so they must not be null here.
      workPackage.setPriority(resultSet.getInt(3));
      workPackage.setUserLastMoved(resultSet.getString(6).trim());
      workPackage.setTimeLastMoved(lastMoved);
      workPackage.setSuspendState(resultSet.getShort(10));
      workPackage.setNotifyState(resultSet.getShort(8));
      workPackage.setOwner(resultSet.getString(12).trim());
      workPackage.setNotifyTime(notifyTime);
      workPackage.setResumeTime(resumeTime);
      workPackage.setProcessName(resultSet.getString(18).trim());
      workPackage.setWorkNodeName(resultSet.getString(19).trim());
  }

  /**
   * Turns the database's timestamp text into a `DKTimestamp`, returning null for null input.
   */
  private DKTimestamp string2Timestamp(String ts) {
      if (ts != null) {
        String temp= ts.trim();
        // Requires at least 26 characters after trimming, or `substring` throws. The first 26
        // characters are kept, spaces become '-' and colons become '.', so a value shaped like
        // "YYYY-MM-DD hh:mm:ss.ffffff" becomes "YYYY-MM-DD-hh.mm.ss.ffffff".
        ts = temp.substring(0, 26);
        ts = ts.replace(' ','-');
        ts = ts.replace(':','.');
        return (DKTimestamp) DKTimestamp.valueOf(ts);
      } else {
        return null;
      }
  }
  
  /**
   * Each row becomes one resume-list entry, with the item type name from column 10 (trimmed) and
   * the quantity from column 9; no rows gives an empty collection.
   */
  private dkCollection getResumeList(ResultSet resultSet) throws DKException, Exception {
	dkCollection resumeListClxn = new DKSequentialCollection();

	// Move cursor forward to fetch rows.
	while (resultSet.next()) {
		DKResumeListEntryICM rle = new DKResumeListEntryICM();
		rle.setRequiredItemTypeName(resultSet.getString(10).trim());
		rle.setQuantityNeeded(resultSet.getInt(9));
				
		resumeListClxn.addElement(rle);
	}
	return resumeListClxn;
  }

  /**
   * Each row becomes a name/value pair from columns 1 and 2, trimmed; no rows gives an empty
   * collection.
   */
  private dkCollection getContainerData(ResultSet resultSet) throws DKException, Exception {
  	dkCollection containerDataClxn = new DKSequentialCollection();

		String cdName = null;
		String cdVal = null;
	  
	// Move cursor forward to fetch rows.
	while (resultSet.next()) {
		cdName = resultSet.getString(1);
		// Null name or value columns are kept as null instead of being trimmed.
		if (cdName != null) cdName = cdName.trim();
		cdVal = resultSet.getString(2);
		if (cdVal != null) cdVal = cdVal.trim();
		
		DKNVPair pair = new DKNVPair(cdName, cdVal);
		containerDataClxn.addElement(pair);
	}
	return containerDataClxn;
  }
  
  /**
   * Reads datastore option 71 and returns true for 1 and false for 0.
   */
  private boolean isCached() throws DKException,Exception{
    Object obj = _ds.getOption(71);
	
	// A non-`Integer` option throws `DKUsageError` 313; any integer other than 0 or 1 throws 314.
	if(!(obj instanceof Integer)){
	  DKUsageError use = new DKUsageError(DKMessage.getMessage(313), 313);
	  throw use;
	}
    int i = ((Integer)obj).intValue();
	if(i!=1 && i!=0){
      DKUsageError use = new DKUsageError(DKMessage.getMessage(314), 314);
	  throw use;
	}
	boolean bCached= true;
    if(i == 1) bCached = true;
	else bCached= false;
	
	return bCached;
  }
  
  /**
   * Returns the component-type NLS keywords. With caching off they are fetched on every call; with
   * caching on they are fetched once and kept in `_ctColl` for the life of this instance.
   */
  private dkCollection getCompTypeNLSKeywords()
   throws DKException,Exception{
	dkCollection keys = null;
	boolean bCached = isCached();

	 if(bCached==false)  
		 keys = _retrieveNLSKeywordsForCompTypesFromDS(); 
	 else{
		if(_isCompTypeRetrieved){
		  keys =_ctColl;
		}
		else{
          // The old collection is emptied and then replaced by the newly fetched one.
          _ctColl.removeAllElements();
		  _ctColl = _retrieveNLSKeywordsForCompTypesFromDS();
          _isCompTypeRetrieved = true;
		  keys =_ctColl;
		}
	 }
	
	return keys;
  }
  
  /**
   * Fetches keyword category 5 in `_langCode`. The language code and the admin extension are each
   * looked up once and kept in fields.
   */
  private dkCollection _retrieveNLSKeywordsForCompTypesFromDS()
   throws DKException,Exception{
	dkCollection keywords = null;
	if(_langCode == null){
      _langCode = ((DKDatastoreAdminICM)((DKDatastoreICM)_ds).datastoreDef().datastoreAdmin()).getDefaultLanguageCode();
	}
	if(_adm == null)
	  _adm = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
	keywords = _adm.listNLSKeywords(_langCode, (short) 5);
    return keywords;
  }

  /**
   * Finds the keyword whose code equals `typeId` by a linear scan. It returns the name of that
   * keyword's active item-type view if there is one, otherwise the keyword name, and null when no
   * keyword matches.
   */
  private String getObjectType(int typeId) throws DKException,Exception{
	dkCollection keys =null;
	keys = getCompTypeNLSKeywords();
	dkIterator iter=keys.createIterator();
	while(iter.more()){
	  DKNLSKeywordDefICM aKey = (DKNLSKeywordDefICM)iter.next();
	  if(aKey.getCode() == (int)typeId)  {
	  	String ct=aKey.getName();
		// The view lookup runs only for the matching keyword, and the scan stops at the first
		// match.
		dkAbstractEntityDef def = (dkAbstractEntityDef)(_aDefExtICM.getActiveItemTypeView(ct));
        if(def != null)
		  return def.getName();
		else 
		  return ct;
	  }
	}
	return null;
  }

  /**
   * Maps an item type name to its numeric id. `_docMgmt` is created once, but the item-type
   * keywords are read again on every call.
   */
  private long retrieveItemTypeID( String tempItemParents) throws DKException, Exception {
		dkIterator itit = null;
		dkCollection itClxn = null;

		if (_docMgmt == null)
				_docMgmt =  new DKDocRoutingServiceMgmtICM(_ds);
			
				itClxn = _docMgmt._retrieveNLSKeywordsForItemTypes();
			
				itit = itClxn.createIterator();
				
			  return  _docMgmt.getItemTypeID(tempItemParents, itit);
  }

  /**
   * Splits a pid string with `PStringId` into four fields: [0] item id, [1] component id, [2]
   * version and [3] item type id. Each caller decides how it binds them.
   */
  private String[] parsePidString(String pidString) throws DKException {
  // Call PStringId to parse id and populate the array
	PStringId ids = new PStringId(pidString);
    // The outer string must hold exactly one element, and that element at least four; otherwise
    // `DKUsageError` 303 is thrown.
    if (ids.numberOfElements() != 1) throw new DKUsageError(DKMessage.getMessage(303), 303);
    ids = new PStringId(ids.string(1));
    if (ids.numberOfElements() < 4) throw new DKUsageError(DKMessage.getMessage(303), 303);
    // Only the fourth element is split again, and its first four parts become the result; the
    // element count of that fourth element is not checked.
    ids = new PStringId(ids.string(4));
    String itemVsnId = ids.string(1);
    String itemCompId= ids.string(2);
	String docVersionNumber = ids.string(3);
    String docItemType= ids.string(4);

    String resultIds[] = new String[4];
    resultIds[0] = itemVsnId;
    resultIds[1] = itemCompId;
    resultIds[2] = docVersionNumber;
    resultIds[3] = docItemType;

	return resultIds;
  }


}
// end of class

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PWFMgmtICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages workflow actions and action lists on an ICM library server through stored procedures.
 * Each procedure call starts an implicit transaction from the datastore's transaction manager. It
 * is committed once results are read and the return code is 0, and rolled back on an exception or
 * a nonzero return code. The procedure-calling methods are synchronized, so one instance runs one
 * call at a time.
 */
public class PWFMgmtImpICM implements PWFMgmtICM, DKConstantICM, DKMessageIdICM {

  // LIST_ACTION identifier
  private static final short LIST_ALL = 1;

  // LIST_ACTION identifier
  private static final short RETRIEVE_BY_NAME = 2;

  // LIST_ACTION identifier
  private static final short RETRIEVE_BY_ID = 3;

  // LIST_ACTION identifier
  private static final short LIST_NAMES = 4;

  // LIST_ACTION identifier
  private static final short LIST_IDS = 5;

  // LIST_ACTION identifier
  private static final short RETRIEVE_CHECKED_OUT_UID = 6;

  // LIST_ACTION identifier
  private static final short RETRIEVE_ID_BY_NAME = 7;

  // LIST_ACTION identifier
  private static final short RETRIEVE_NAME_BY_ID = 8;

  // LIST_ACTION identifier
  private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;

  // LIST_ACTION identifier
  private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

  // DEFINE_ACION action
  private static final short ACTION_ADD = 1;

  // DEFINE_ACION action
  private static final short ACTION_UPDATE = 2;

  // DEFINE_ACION action
  private static final short ACTION_DELETE = 3;

  // DEFINE_ACION action
  private static final short ACTION_CHECKIN = 5;

  // DEFINE_ACION action
  private static final short ACTION_CHECKOUT = 6;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_PRIV_ID = 57;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_ACTION_ID = 117;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_PROMPT_FLAG = 118;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_SEQUENCE = 119;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_PROMPT = 120;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_NAME = 121;

  // DEFINE_ATTR_DETAIL response id (DKPARM)
  private static final short ID_VALUE = 122;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_PRIV_CLASS = 10;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_PRIVSET_CLASS = 11;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_PRIVGRP_CLASS = 12;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_ACL_CLASS = 13;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_EVENTACTIVITY_CLASS = 19;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_SUBSCRIBEDEVENT = 20;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_DIAGRAM_CLASS = 21;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_LASTEXITDIR_CLASS = 22;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_WORKLIST_CLASS = 23;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_ACTION_CLASS = 33;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_ACTIONLIST_CLASS = 34;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_AUDITCOMMENT_CLASS = 35;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_SHORTCUT_CLASS = 36;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_PROMPT_CLASS = 37;

  // ICMLISTNLSKEYWRD keyword class
  private static final short ICM_NLS_COLLECTIONACTIVITY_CLASS = 29;

  // DK return code is OK
  private static final int DK_ICM_RC_OK = 0;

  // name of fed connect handle for the ICM federated server
  private static final String DK_ICM_CONNECT_HANDLE = "DSICM";

  /** Returned by ICM when attempting to Define ... a duplicate name. */
  private static final int DK_ICM_MSG_RC_DUPLICATE_NAME = 7027;

  /** Returned by ICM when an invalid parameter is passed to a stored procedure. */
  private static final int DK_ICM_MSG_RC_INVALID_PARAMETER = 7123;

  /** Returned by ICM when attempting to Check in a Diagram that is not Checked Out. */
  private static final int DK_ICM_MSG_RC_DIAGRAM_NOT_CHECKEDOUT = 7190;

  /** Returned by ICM when attempting to Delete or Update a Diagram Checked Out to another user. */
  private static final int DK_ICM_MSG_RC_DIAGRAM_CHECKEDOUT = 7189;

  // Datastore that owns this workflow object
  private DKDatastoreICM _ds = null;

  // extension name
  private String _extName = "PWFMgmtICM";

  // user specified language
  private String _defLang = null;

  // federated server handle
  private PConnectHandleICM _fedHandle;

  // logger
  private dkLog logger = DKLogAccessor.getInstance(PWFMgmtImpICM.class.getName());

  // user name
  private String _userName = "";

  /**
   * Only a datastore of type "ICM" is accepted; anything else fails with usage error 387. The
   * datastore-specific logger replaces the default one before the check, so the constructor's own
   * errors are logged through it. A DKException passes through unchanged, while any other
   * exception is logged and wrapped in a DKException with the same message.
   */
  public PWFMgmtImpICM(dkDatastore ds) throws DKException, Exception {
    _ds = (DKDatastoreICM) ds;
    logger = (new PLogAccessorICM(_ds, PWFMgmtImpICM.class.getName())).getLogger();

    try {
      if (!ds.datastoreType().equals("ICM")) {
        throw new DKUsageError(DKMessage.getMessage(387), 387);
      }

      // The federated "DSICM" handle supplies the language code sent with each procedure call and
      // is handed to every PSpParmICM.
      _fedHandle = (PConnectHandleICM) (_ds.handle(DK_ICM_CONNECT_HANDLE)).handle();

      _userName = ds.userName();
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    // The name changes only after the constructor has fully succeeded.
    _extName = "PWFMgmtImpICM";

  }

  @Override
  public String getName() throws Exception {
    return _extName;
  }

  @Override
  public void setName(String _name) throws Exception {
    this._extName = _name;
  }

  /**
   * Returns an array of Strings that contains the names of the work flow actions.
   * 
   * @exception com.ibm.mm.sdk.common.DKException
   * @return names An array of String objects that contains the workflow action names.
   */
  @Override
  public String[] listWorkFlowActionNames() throws DKException, Exception {
    // The array keeps the order of the procedure's rows, and the names are not trimmed.
    dkCollection collection = (DKSequentialCollection) listOrRetrieveWorkFlowActions("",
        LIST_NAMES, -1);
    String[] names = new String[collection.cardinality()];

    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = (String) iterator.next();
      i++;
    }

    return names;
  }

  /**
   * Gets a collection of the workflow actions.
   * 
   * @return a collection of workflow action objects.
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveWorkFlowAction(String)
   */
  @Override
  public dkCollection listWorkFlowActions() throws DKException, Exception {
    // The returned actions carry audit comment, prompt and shortcut merged from the extra result
    // sets, with null values turned into empty strings.
    dkCollection collection = (DKSequentialCollection) listOrRetrieveWorkFlowActions("", LIST_ALL,
        -1);

    return collection;
  }

  @Override
  public long addWorkFlowAction(DKWorkFlowActionICM action) throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      DKException, Exception {
    long id = -1;

    // -1 is passed because an add takes no existing id; the result is the action code produced by
    // the procedure.
    id = defineWorkFlowAction(action, ACTION_ADD, -1);

    return id;
  }

  /**
   * Deletes a workflow action definition from ICM.
   * 
   * @param action
   *          The work flow action object that points to a workflow action definition in ICM.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowAction(String)
   * @see #updateWorkFlowAction(DKWorkFlowActionICM)
   */
  public void delWorkFlowAction(DKWorkFlowActionICM action) throws com.ibm.mm.sdk.common.DKNotExistException,
      DKException, Exception {
    // Only the name is used; the object's ID is ignored and looked up again by name.
    String actionName = action.getName();
    delWorkFlowAction(actionName);
  }

  /**
   * Deletes a workflow action definition from ICM.
   * 
   * @param actionName
   *          The name of the work flow action definition in ICM.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowAction(DKWorkFlowActionICM)
   * @see #updateWorkFlowAction(DKWorkFlowActionICM)
   */
  @Override
  public void delWorkFlowAction(String actionName) throws com.ibm.mm.sdk.common.DKNotExistException,
      DKException, Exception {

    // The name is resolved through the NLS keyword list of the action class in the connection's
    // language, compared exactly. -1 means no match and produces 7203 before any define is
    // attempted.
    long actionId = retrieveID(ICM_NLS_ACTION_CLASS, actionName);
    if (actionId == -1) {
      String msg = PUtilICM.makeErrorMsg(7203, actionName);
      throw new DKNotExistException(msg, 7203);
    }

    try {
      defineWorkFlowAction(null, ACTION_DELETE, actionId);
    } catch (Exception ex) {
      String t = ex.getMessage();
      // A failure whose message contains "-532" is reported as DKException 7212; any other failure
      // is rethrown unchanged.
      if (t.indexOf("-532") >= 0) {
        throw new DKException(DKMessageICM.getMessage(7212), 7212);
      } else {
        throw ex;
      }
    }
  }

  /**
   * Updates the workflow action definition in ICM.
   * 
   * @param action
   *          The work flow action definition in ICM.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowAction(String)
   * @see #delWorkFlowAction(DKWorkFlowActionICM)
   */
  @Override
  public void updateWorkFlowAction(DKWorkFlowActionICM action)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    try {
      defineWorkFlowAction(action, ACTION_UPDATE, -1);
    } catch (Exception ex) {
      String t = ex.getMessage();
      // Same mapping as for delete: a message containing "-532" becomes 7212, and anything else is
      // rethrown unchanged.
      if (t.indexOf("-532") >= 0) {
        throw new DKException(DKMessageICM.getMessage(7212), 7212);
      } else {
        throw ex;
      }
    }
  }

  /**
   * Gets the workflow action that is identified by its name.
   * 
   * @param actionName
   *          The name of the workflow action.
   * @return a workflow action object.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #listWorkFlowActions()
   */
  @Override
  public DKWorkFlowActionICM retrieveWorkFlowAction(String actionName)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    DKWorkFlowActionICM action;

    // Returns null when no action has exactly this name.
    action = (DKWorkFlowActionICM) listOrRetrieveWorkFlowActions(actionName, RETRIEVE_BY_NAME, -1);

    return action;
  }

  /**
   * Gets the workflow action based on its ID.
   * 
   * @param actionId
   *          The ID of the workflow action.
   * @return a workflow action object.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #listWorkFlowActions()
   */
  @Override
  public DKWorkFlowActionICM retrieveWorkFlowAction(long actionId)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    DKWorkFlowActionICM action;

    // Returns null when no row has this id.
    action = (DKWorkFlowActionICM) listOrRetrieveWorkFlowActions("", RETRIEVE_BY_ID, actionId);

    return action;
  }

  /**
   * Common method for defining a workflow action
   * 
   * @param DKWorkFlowActionICM action - workflow action to operate on
   * @param short could be - ACTION_ADD, ACTION_UPDATE, ACTION_DELETE
   * @return the action code returned by the stored procedure
   */
  private synchronized long defineWorkFlowAction(DKWorkFlowActionICM action, short actionType,
      long actionId) throws DKException, Exception {

    CallableStatement cstmt = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;

    int rc = DK_ICM_RC_OK;
    String languageCode = _fedHandle.languageCode();
    long actionCode = -1;
    String name = null;
    String description = null;
    int predefined = 0;
    String auditComment = null;
    String prompt = null;
    String shortcut = null;
    String wfUserExitFunction = null;
    String wfUserExitDLL = null;
    String wfUserExitClassName = null;
    String command = null;
    String wfUserExitURL = null;
    byte[] iconData = null;

    logger.trace("+ defineAction");

    if (action != null) {
      name = action.getName().trim();
      description = action.getDescription();
      if (action.isPredefined()) {
        predefined = 1;
      } else {
        predefined = 0;
      }
      auditComment = action.getAuditComment();
      wfUserExitFunction = action.getWFUserExitFunction();
      wfUserExitDLL = action.getWFUserExitDLL();
      wfUserExitClassName = action.getWFUserExitClassName();
      wfUserExitURL = action.getWFUserExitURL();
      command = action.getCommand();
      prompt = action.getPrompt();
      shortcut = action.getShortcut();

      iconData = action.getIconData();

      // The name is trimmed before this check, so "  abc  " counts as 3 characters. More than 32
      // characters fails with 303 before any transaction is started.
      if (name != null) {
        if (name.length() > 32) {
          logger.error("The name of the workflow action can not exceeds 32 characters");
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }

      // Icons larger than 4096 bytes are rejected with 7213; exactly 4096 bytes is accepted.
      if (iconData != null) {
        if (iconData.length > 4096)
          throw new DKException(DKMessageICM.getMessage(7213), 7213);
      }

      // The procedure always receives some icon bytes. A missing or empty icon is sent as the
      // platform-default encoding of a single space, which setActionInfo recognizes on the way
      // back and turns into a null icon.
      if (iconData == null || iconData.length == 0)
        iconData = (new String(" ")).getBytes();
    }

    // retrieve actionCode from name if not provided
    if (actionType == ACTION_ADD) {
      // Add sends 0 and takes the new code from the output parameter. Delete sends the id resolved
      // by the caller. Update prefers the object's ID and falls back to a name lookup only when
      // that ID is negative, failing with 7203 if the name is unknown.
      actionCode = 0;
    } else if (actionType == ACTION_DELETE) {
      actionCode = actionId;
    } else if (actionType == ACTION_UPDATE) {
      actionCode = action.getID();
      if (actionCode < 0) {
        actionCode = retrieveID(ICM_NLS_ACTION_CLASS, name);
        if (actionCode == -1) {
          String msg = PUtilICM.makeErrorMsg(7203, name);
          throw new DKNotExistException(msg, 7203);
        }
      }
    }

    // init the null object to empty string instead of null
    if (auditComment == null) {
      auditComment = "";
    }

    if (prompt == null) {
      prompt = "";
    }

    if (shortcut == null) {
      shortcut = "";
    }

    // call ICMDEFINEACTIONCM
    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction
      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMDEFINEACTIONCM",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, true);

      // Parameter 12 is registered as an output and also set as an input. It carries the action
      // code in (0 for add, the target id for update and delete) and the resulting code out. This
      // method sets positions 10 to 24 only.
      cstmt.registerOutParameter(12, Types.INTEGER);
      cstmt.setShort(10, actionType);
      cstmt.setString(11, languageCode);

      // Check if the objects reference primitive data types or NULL, intialize accordingly
      cstmt.setInt(12, (int) actionCode);

      // Only a delete may send a null or empty name, since it passes the id in actionCode. Add and
      // update fail with 303 before execution, and the catch below then closes the statement and
      // rolls back.
      if (actionType == ACTION_DELETE) {
        // a delete action allows a null name to be passed in
      } else {
        if (name == null) {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        } else if (name.length() == 0) {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }
      cstmt.setString(13, name);

      // For add and update, an empty string in this and each following optional field is sent as
      // SQL NULL. It is also written back as null into the caller's action object, so after the
      // call the object holds null where it held an empty string.
      if (actionType != ACTION_DELETE && description != null && description.length() == 0) {
        description = null;
        action.setDescription(description);
      }
      cstmt.setString(14, description);

      cstmt.setShort(15, (short) predefined);

      if (actionType != ACTION_DELETE && auditComment != null && auditComment.length() == 0) {
        auditComment = null;
        action.setAuditComment(auditComment);
      }
      cstmt.setString(16, auditComment);

      if (actionType != ACTION_DELETE && prompt != null && prompt.length() == 0) {
        prompt = null;
        action.setPrompt(prompt);
      }
      cstmt.setString(17, prompt);

      if (actionType != ACTION_DELETE && shortcut != null && shortcut.length() == 0) {
        shortcut = null;
        action.setShortcut(shortcut);
      }
      cstmt.setString(18, shortcut);

      if (actionType != ACTION_DELETE && wfUserExitFunction != null
          && wfUserExitFunction.length() == 0) {
        wfUserExitFunction = null;
        action.setWFUserExitFunction(wfUserExitFunction);
      }
      cstmt.setString(19, wfUserExitFunction);

      if (actionType != ACTION_DELETE && wfUserExitDLL != null && wfUserExitDLL.length() == 0) {
        wfUserExitDLL = null;
        action.setWFUserExitDLL(wfUserExitDLL);
      }
      cstmt.setString(20, wfUserExitDLL);

      if (actionType != ACTION_DELETE && wfUserExitClassName != null
          && wfUserExitClassName.length() == 0) {
        wfUserExitClassName = null;
        action.setWFUserExitClassName(wfUserExitClassName);
      }
      cstmt.setString(21, wfUserExitClassName);

      if (actionType != ACTION_DELETE && command != null && command.length() == 0) {
        command = null;
        action.setCommand(command);
      }
      cstmt.setString(22, command);

      if (actionType != ACTION_DELETE && wfUserExitURL != null && wfUserExitURL.length() == 0) {
        wfUserExitURL = null;
        action.setWFUserExitURL(wfUserExitURL);
      }
      cstmt.setString(23, wfUserExitURL);

      // Database type 1 takes the icon through setBytes; every other type binds it as a BLOB
      // through setObject.
      if (_ds.getDBType() == 1) {
        cstmt.setBytes(24, iconData);
      } else {
        cstmt.setObject(24, iconData, Types.BLOB);
      }

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer("PWFMgmtImpICM.defineWorkFlowAction calling stored procedure" + ", SP = ").append(
            "ICMDEFINEACTIONCM").append(", sAction = ").append(actionType).append(
            ", languageCode = ").append(languageCode).append(", lActionCode = ").append(
            actionCode).append(", szActionName = ").append(name).append(", szActionDesc = ").append(
            description).append(", sPredefinedAction = ").append(predefined).append(
            ", szAuditDescription = ").append(auditComment).append(", szActionPromptDesc = ").append(
            prompt).append(", szShortcutDesc = ").append(shortcut).append(", szClientFunc = ").append(
            wfUserExitFunction).append(", szDLLName = ").append(wfUserExitDLL).append(
            ", szJavaClass = ").append(wfUserExitClassName).append(
            ", szExeName = ").append(command).append(", szURLName = ").append(wfUserExitURL).toString());
      }

      cstmt.execute();

      spp.setReturnCodes();
    } catch (Exception ex) {
      if( cstmt != null) {
        try {
          cstmt.close();
        } catch(Exception ignored) {}
      } /* end-if */

      // The statement is closed quietly, so a close failure cannot replace the original exception,
      // which is rethrown after the rollback.
      txManager.rollbackImplicitTx();

      throw ex;
    }

    // The in/out parameter 12 is read before the statement is closed, because reading it after
    // close would throw. For an add it carries back the new action code, which becomes the return
    // value even though 0 was sent in.
    actionCode = cstmt.getInt(12);

    rc = spp.returnCode();

    // The statement is closed before the return code is acted on. Both the error paths and the
    // commit below therefore run with the statement already released.
    cstmt.close();

    if (rc != DK_ICM_RC_OK) {
      String sqlerrm = spp.getState();
      txManager.rollbackImplicitTx();

      // 7027 and 7010 are both reported as DKAlreadyExistException with message 7204. Any other
      // nonzero code maps to 7205, 7222 or 7221 according to the action type.
      if ((rc == DK_ICM_MSG_RC_DUPLICATE_NAME) || (rc == 7010)) {
        // throw already exists exception
        String msg = PUtilICM.makeICMSPError(7204, rc);
        throw new DKAlreadyExistException(msg, 7204, sqlerrm, rc);
      } else {
        // determine the appropriate error code to use based on action
        if (actionType == ACTION_ADD) {
          // throw add failed error
          String msg = PUtilICM.makeICMSPError(7205, rc);
          throw new DKException(msg, 7205, sqlerrm, rc);
        } else if (actionType == ACTION_UPDATE) {
          // throw update failed error
          String msg = PUtilICM.makeICMSPError(7222, rc);
          throw new DKException(msg, 7222, sqlerrm, rc);
        } else if (actionType == ACTION_DELETE) {
          // throw delete failed error
          String msg = PUtilICM.makeICMSPError(7221, rc);
          throw new DKException(msg, 7221, sqlerrm, rc);
        }
      }
    }

    // commit tx after the return code has been processed
    txManager.commitImplicitTx();

    logger.trace("- defineAction");
    return actionCode;
  }

  /**
   * This common method get workflow action information based on certain listOrRetrieve action.
   */
  private synchronized Object listOrRetrieveWorkFlowActions(String actionName, short action,
      long actionId) throws DKException, Exception {

    CallableStatement cstmt = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;

    ResultSet listResultSet = null;
    ResultSetMetaData listResultSetMetaData = null;
    int numOfAction = 0;
    int i = 0;
    int rc = DK_ICM_RC_OK;
    String languageCode = _fedHandle.languageCode();
    DKWorkFlowActionICM actionObj = null;
    DKSequentialCollection actionColl = null;
    boolean gotData;

    logger.trace("+ listOrRetrieveActionLists");

    // call ICMLISTACTIONCM
    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction
      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMLISTACTIONCM",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, false);

      // The id is narrowed to int, so 2147483648 would be sent as -2147483648. Callers pass -1 for
      // whole-list and by-name requests.
      cstmt.setInt(10, (int) actionId);
      cstmt.setString(11, languageCode);

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer(
            "PWFMgmtImpICM.listOrRetrieveWorkFlowActions calling stored procedure" + ", SP = ").append(
            "ICMLISTACTIONCM").append(", lActionCode = ").append(actionId).append(
            ", languageCode = ").append(languageCode).toString());
      }

      // Execute the query and get a result set
      gotData = cstmt.execute(); // true if the first result is a result set

      spp.setReturnCodes();
    } catch (Exception ex) {
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      }
      txManager.rollbackImplicitTx();

      throw ex;
    }

    rc = spp.returnCode();

    // A nonzero return code releases the statement and rolls back before reporting 7220; no result
    // set is read.
    if (rc != DK_ICM_RC_OK) {
      String sqlerrm = spp.getState();
      cstmt.close(); // Deallocate all resources
      txManager.rollbackImplicitTx();
      String msg = PUtilICM.makeICMSPError(7220, rc);
      throw new DKException(msg, 7220, sqlerrm, rc);
    }

    try {
      if (!gotData) {
        return null;
      }
      listResultSet = cstmt.getResultSet(); // Get the result set
      listResultSetMetaData = listResultSet.getMetaData(); // Get the metadata for this result set
      int listNumColumn = listResultSetMetaData.getColumnCount();

      switch (action) {
      case LIST_ALL: {

          // put cursor objects in a collection and return
          actionColl = new DKSequentialCollection();

          while (listResultSet.next()) {

            actionObj = new DKWorkFlowActionICM(_ds);

            setActionInfo(listResultSet, actionObj);

            actionColl.addElement(actionObj);
          }

          // further result sets contain audit comment, prompt and shortcut
          dkIterator actionIterator = actionColl.createIterator();

          listResultSet.close();
          // listResultSet is cleared after each close, so the catch block only closes a result set
          // that is still open.
          listResultSet = null;

          // A side row with id 0 is never matched, and a null value is stored as an empty string.
          // Each side row scans the collection from its start, so the cost grows with actions
          // times side rows.
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action auditComment
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              actionIterator.reset();
              while (actionIterator.more()) {
                actionObj = (DKWorkFlowActionICM) actionIterator.next();
                if (actionObj.getID() == tmpActionId && tmpActionId != 0) {
                  String temp = listResultSet.getString(2);
                  if (temp == null)
                    actionObj.setAuditComment("");
                  else
                    actionObj.setAuditComment(temp);
                  break;
                }
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action prompt
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              actionIterator.reset();
              while (actionIterator.more()) {
                actionObj = (DKWorkFlowActionICM) actionIterator.next();
                if (actionObj.getID() == tmpActionId && tmpActionId != 0) {
                  String temp = listResultSet.getString(2);
                  if (temp == null)
                    actionObj.setPrompt("");
                  else
                    actionObj.setPrompt(temp);
                  break;
                }
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action shortcut
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              actionIterator.reset();
              while (actionIterator.more()) {
                actionObj = (DKWorkFlowActionICM) actionIterator.next();
                if (actionObj.getID() == tmpActionId && tmpActionId != 0) {
                  String temp = listResultSet.getString(2);
                  if (temp == null)
                    actionObj.setShortcut("");
                  else
                    actionObj.setShortcut(temp);
                  break;
                }
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;

          cstmt.close(); // Deallocate all resources

          txManager.commitImplicitTx(); // all required attributes are already in work flow action

          return actionColl;
        }
      case RETRIEVE_BY_NAME: {
          // go through the result set
          while (listResultSet.next()) {
            String temp = listResultSet.getString(1);
            // The trimmed stored name is compared with actionName as given, exactly and
            // case-sensitively, so a padded or differently cased name finds nothing. Null is
            // returned when no row matches; the side result sets are still consumed.
            if (temp.trim().equals(actionName)) {
              actionObj = new DKWorkFlowActionICM(_ds);

              setActionInfo(listResultSet, actionObj);

              // get out of the loop
              break;
            }
          }

          // further result sets contain audit comment, prompt and shortcut
          listResultSet.close();
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action auditComment
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              // The first side row with the matching id wins. Unlike LIST_ALL, id 0 is not
              // excluded here.
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setAuditComment("");
                else
                  actionObj.setAuditComment(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action prompt
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setPrompt("");
                else
                  actionObj.setPrompt(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action shortcut
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setShortcut("");
                else
                  actionObj.setShortcut(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;

          cstmt.close(); // Deallocate all resources

          txManager.commitImplicitTx(); // all required attributes are already in work flow action

          return actionObj;
        }
      case RETRIEVE_BY_ID: {
          // go through the result set
          while (listResultSet.next()) {
            actionObj = new DKWorkFlowActionICM(_ds);

            setActionInfo(listResultSet, actionObj);
          }

          // further result sets contain audit comment, prompt and shortcut
          listResultSet.close();
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action auditComment
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setAuditComment("");
                else
                  actionObj.setAuditComment(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action prompt
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setPrompt("");
                else
                  actionObj.setPrompt(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          if (cstmt.getMoreResults()) {
            listResultSet = cstmt.getResultSet();

            // get action shortcut
            while (listResultSet.next()) {
              int tmpActionId = listResultSet.getInt(1);
              if (actionObj != null && actionObj.getID() == tmpActionId) {
                String temp = listResultSet.getString(2);
                if (temp == null)
                  actionObj.setShortcut("");
                else
                  actionObj.setShortcut(temp);
                break;
              }
            }
          }

          if (listResultSet != null) {
            listResultSet.close();
          }
          listResultSet = null;
          cstmt.close(); // Deallocate all resources

          txManager.commitImplicitTx(); // all required attributes are already in work flow action

          return actionObj;
        }
      case LIST_NAMES: {

          // put cursor objects in a collection and return
          DKSequentialCollection collection = new DKSequentialCollection();
          String tempName;

          // Names are returned as stored, without the trim that setActionInfo applies, and no id
          // filter is used.
          while (listResultSet.next()) {
            tempName = listResultSet.getString(1);
            collection.addElement(tempName);
          }

          listResultSet.close();
          cstmt.close();
          txManager.commitImplicitTx(); // all required attributes are already in work flow action

          return collection;
        }
      }
    } catch (Exception ex) {
      if (listResultSet != null) {
        try {
          listResultSet.close();
        } catch (Exception ignored) {}
      } /* end-if */
      if (cstmt != null) {

        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }

    return null;
  }

  /**
   * common method to set pub action object attributes
   * 
   * @param ResultSet
   *          rs
   * @param DKWorkFlowActionICM
   *          actionObj
   */
  private void setActionInfo(ResultSet rs, DKWorkFlowActionICM actionObj) throws DKException,
      Exception {
    // trim the name
    String temp = rs.getString(1);
    actionObj.setName(temp.trim());

    temp = rs.getString(2);
    if (temp == null) {
      actionObj.setDescription("");
    } else {
      actionObj.setDescription(temp);
    }

    actionObj.setID(rs.getInt(3));

    if (rs.getShort(4) == 0) {
      actionObj.setPredefined(false);
    } else {
      actionObj.setPredefined(true);
    }

    temp = rs.getString(8);
    if (temp == null) {
      actionObj.setWFUserExitFunction("");
    } else {
      actionObj.setWFUserExitFunction(temp);
    }

    temp = rs.getString(9);
    if (temp == null) {
      actionObj.setWFUserExitDLL("");
    } else {
      actionObj.setWFUserExitDLL(temp);
    }

    temp = rs.getString(10);
    if (temp == null) {
      actionObj.setWFUserExitClassName("");
    } else {
      actionObj.setWFUserExitClassName(temp);
    }

    temp = rs.getString(11);
    if (temp == null) {
      actionObj.setCommand("");
    } else {
      actionObj.setCommand(temp);
    }

    temp = rs.getString(12);
    if (temp == null) {
      actionObj.setWFUserExitURL("");
    } else {
      actionObj.setWFUserExitURL(temp);
    }

    byte[] data = rs.getBytes(13);

    if (data == null) {
      actionObj.setIconData(null);
    } else // set icon data to null if icon is a blank icon
    {
      byte[] blanIcon = (new String(" ")).getBytes();
      boolean iconIsBlank = true;

      // Only as many leading bytes as the placeholder has are compared, and a byte past the end of
      // data never counts as a difference. Zero-length data, or data whose first bytes equal the
      // encoded space, is therefore treated as blank and surfaces as a null icon. This mirrors the
      // placeholder that defineWorkFlowAction sends when no icon is given.
      for (int n = 0; n < blanIcon.length; n++) {
        if (n < data.length && blanIcon[n] != data[n]) {
          iconIsBlank = false;
        }

      }

      if (!iconIsBlank) {
        actionObj.setIconData(data);
      } else // set icon data to null if icon is blank
      {
        actionObj.setIconData(null);
      }
    }
  }

  /**
   * Returns an array of strings that contains the names of the work flow action lists.
   * 
   * @return An array of strings that contains all workflow action list names.
   * @exception com.ibm.mm.sdk.common.DKException
   */
  @Override
  public String[] listWorkFlowActionListNames() throws DKException, Exception {
    dkCollection collection = (DKSequentialCollection) listOrRetrieveWorkFlowActionLists("",
        LIST_NAMES, -1);

    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = (String) iterator.next();
      i++;
    }
    return names;
  }

  /**
   * Gets a collection of workflow action list objects.
   * 
   * @return a collection of workflow action list objects.
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveWorkFlowActionList(String)
   */
  @Override
  public dkCollection listWorkFlowActionLists() throws DKException, Exception {
    // Each list triggers its own ICMLSTACTNINACTNCM call with its own implicit transaction. n
    // lists cost n + 1 procedure calls, and the member data is not read in the same transaction as
    // the list rows.
    dkCollection collection = (DKSequentialCollection) listOrRetrieveWorkFlowActionLists("",
        LIST_ALL, -1);

    // put actions in actionlists
    DKWorkFlowActionListICM list = null;
    DKWorkFlowActionICM action = null;
    dkCollection actionsColl = null;
    dkIterator collIterator = collection.createIterator();
    while (collIterator.more()) {
      list = (DKWorkFlowActionListICM) collIterator.next();

      actionsColl = listActionInList(list.getID());

      dkIterator iterator = actionsColl.createIterator();
      while (iterator.more()) {
        action = (DKWorkFlowActionICM) iterator.next();

        list.addWorkFlowAction(action);
      }

      // The list is marked as retrieved only after all its member actions have been added.
      list.setRetrieved(true);
    }

    return collection;
  }

  /**
   * Creates a new public action list. A public action list is a list of built-in actions or user-defined actions that can be
   * included in a workflow or another action list. When an action list is added, it is treated as a single action.
   * 
   * @param actionList
   *          An action list from the ICM Library Server. See DKWorkFlowActionListICM.
   * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowActionList(String)
   * @see #updateWorkFlowActionList(DKWorkFlowActionListICM)
   */
  @Override
  public long addWorkFlowActionList(DKWorkFlowActionListICM actionList)
      throws com.ibm.mm.sdk.common.DKAlreadyExistException, DKException, Exception {
    long id = -1;

    // Member actions with ID -1 get their IDs filled in during this call, even if the add then
    // fails.
    id = defineWorkFlowActionList(actionList, ACTION_ADD, -1);

    return id;
  }

  /**
   * Deletes an action list from ICM.
   * 
   * @param actionList
   *          An action list from the ICM Library Server. See DKWorkFlowActionListICM.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowActionList(String)
   * @see #updateWorkFlowActionList(DKWorkFlowActionListICM)
   */
  public void delWorkFlowActionList(DKWorkFlowActionListICM actionList)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    // Only the name is used; the object's ID is ignored and looked up again by name.
    String actionListName = actionList.getName();
    delWorkFlowActionList(actionListName);

  }

  /**
   * Deletes an action list from ICM.
   * 
   * @param actionListName
   *          The name of the action list to delete.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowActionList(DKWorkFlowActionListICM)
   * @see #updateWorkFlowActionList(DKWorkFlowActionListICM)
   */
  @Override
  public void delWorkFlowActionList(String actionListName)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {

    // An unknown name fails with 7209 before the define runs; unlike the single-action case, the
    // message does not include the name.
    long actionListId = retrieveID(ICM_NLS_ACTIONLIST_CLASS, actionListName);
    if (actionListId == -1) {
      String msg = DKMessageICM.getMessage(7209);
      throw new DKNotExistException(msg, 7209);
    }

    defineWorkFlowActionList(null, ACTION_DELETE, actionListId);

  }

  /**
   * Updates an action list in ICM.
   * 
   * @param actionList
   *          An action list from the ICM Library Server. See DKWorkFlowActionListICM.
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #delWorkFlowActionList(String)
   * @see #delWorkFlowActionList(DKWorkFlowActionListICM)
   */
  @Override
  public long updateWorkFlowActionList(DKWorkFlowActionListICM actionList)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {

    long actionListId = -1;
    // No failure is propagated from here: the caller receives -1 instead of an exception. That
    // includes an unknown name, a duplicate name, a procedure error and a name longer than 32
    // characters.
    try {
      // Because actionList is not null, defineWorkFlowActionList takes the object's own ID and
      // ignores the value passed as the third argument.
      actionListId = defineWorkFlowActionList(actionList, ACTION_UPDATE, actionList.getID());
    } catch (Exception ex) {
      return actionListId;
    }

    return actionListId;
  }

  /**
   * Gets an action list from ICM by it's name.
   * 
   * @param actionListName
   *          The name of the action list.
   * @return an action list from the ICM Library Server. See <DKWorkFlowActionListICM>
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #listWorkFlowActionLists()
   */
  @Override
  public DKWorkFlowActionListICM retrieveWorkFlowActionList(String actionListName)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    DKWorkFlowActionListICM actionList = null;

    // retrieve action list
    actionList = (DKWorkFlowActionListICM) listOrRetrieveWorkFlowActionLists(actionListName,
        RETRIEVE_BY_NAME, -1);

    // A name with no exact match yields null rather than DKNotExistException. Member actions are
    // loaded only for a list that was found, in a second procedure call with its own transaction.
    if (actionList == null) {
      return null;
    }

    dkCollection actionsColl = listActionInList(actionList.getID());

    // add actions to action list
    dkIterator iterator = actionsColl.createIterator();
    DKWorkFlowActionICM actionObj = null;
    while (iterator.more()) {
      actionObj = (DKWorkFlowActionICM) iterator.next();
      actionList.addWorkFlowAction(actionObj);
    }
    actionList.setRetrieved(true);

    return actionList;
  }

  /**
   * Gets an action list from ICM by it's ID.
   * 
   * @param actionListId
   *          The ID of the action list.
   * @return an action list from the ICM Library Server. See <DKWorkFlowActionListICM>
   * @exception com.ibm.mm.sdk.common.DKNotExistException
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #listWorkFlowActionLists()
   */
  @Override
  public DKWorkFlowActionListICM retrieveWorkFlowActionList(long actionListId)
      throws com.ibm.mm.sdk.common.DKNotExistException, DKException, Exception {
    DKWorkFlowActionListICM actionList = null;

    // retrieve action list
    actionList = (DKWorkFlowActionListICM) listOrRetrieveWorkFlowActionLists("", RETRIEVE_BY_ID,
        actionListId);

    // An id with no row yields null rather than DKNotExistException.
    if (actionList == null) {
      return null;
    }

    dkCollection actionsColl = listActionInList(actionList.getID());

    // add actions to action list
    dkIterator iterator = actionsColl.createIterator();
    DKWorkFlowActionICM actionObj = null;
    while (iterator.more()) {
      actionObj = (DKWorkFlowActionICM) iterator.next();
      actionList.addWorkFlowAction(actionObj);
    }
    actionList.setRetrieved(true);

    return actionList;
  }

  /**
   * Common method to define a workflow action list
   * 
   * @param DKWorkFlowActionListICM
   *          actionlist - actionlist to operate on
   * @param short
   *          could be - ACTION_ADD, ACTION_UPDATE, ACTION_DELETE
   * @param long
   *          actionlist id
   * @return long id of added/updated workflow action list
   */
  public synchronized long defineWorkFlowActionList(DKWorkFlowActionListICM actionList,
      short action, long actListId) throws DKException, Exception {
    CallableStatement cstmt = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;

    int rc = DK_ICM_RC_OK;
    String languageCode = _fedHandle.languageCode();
    long actionListCode = -1;
    String name = null;
    String description = null;
    short sNumActions = 0;
    long actionListId = -1;

    DKWorkFlowActionICM listActionObj = null;
    logger.trace("+ defineActionList");

    if (actionList != null) {
      name = actionList.getName().trim();
      description = actionList.getDescription();
      actionListId = actionList.getID();

      if (name != null) {
        if (name.length() > 32) {
          logger.error("The name of the workflow action list can not exceeds 32 characters");
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }
    } else {
      // actListId is used only when no list object is given; otherwise the object's own ID
      // applies.
      actionListId = actListId;
    }

    // An update with a negative id falls back to a lookup of the trimmed name, failing with 7209
    // if that name is unknown.
    if (action == ACTION_UPDATE && actionListId < 0) {
      actionListId = retrieveID(ICM_NLS_ACTIONLIST_CLASS, name);
      if (actionListId == -1) {
        String msg = PUtilICM.makeErrorMsg(7209, name);
        throw new DKNotExistException(msg, 7209);
      }
    }

    // call ICMDEFACTIONLISTCM
    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction
      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMDEFACTIONLISTCM",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, true);

      // add the actions inside of the action list
      if ((action == ACTION_ADD || action == ACTION_DELETE || action == ACTION_UPDATE)
          && actionList != null) {
        // put existing actions into actionlist, just need to make sure that
        // the required attribute - actionID is set.
        Vector actionsVec = actionList.getActions();
        if (actionsVec != null) {
          // The count is narrowed to short for parameter 15. A list of more than 32767 actions
          // wraps around: 40000 actions would be sent as -25536, while spp still holds 40000
          // stored ids.
          sNumActions = (short) actionsVec.size();
          for (int i = 0; i < sNumActions; i++) {
            listActionObj = (DKWorkFlowActionICM) actionsVec.elementAt(i);

            // for the new actions added to action list, actionID is not set,
            // so we need to retrieve that value from ICM
            if (listActionObj.getID() == -1) {
              String itemActionName = listActionObj.getName();

              if (itemActionName == null || itemActionName.length() == 0) {
                if (connection != null) {
                  connection = null;
                }

                String msg = DKMessageICM.getMessage(7202);

                throw new DKException(msg, 7202);
              }

              long itemActionId = retrieveID(ICM_NLS_ACTION_CLASS, itemActionName);

              if (itemActionId == -1) {
                if (connection != null) {
                  connection = null;
                }

                String msg = PUtilICM.makeErrorMsg(7203, itemActionName);

                throw new DKNotExistException(msg, 7203);
              }

              listActionObj.setID(itemActionId);
            }

            // one spp holds the ids of all actions in the list
            spp.store(ID_ACTION_ID, (int) listActionObj.getID());
          }
        } else {
          // A null action vector is sent as a count of -1, distinct from the 0 sent for an empty
          // vector or for a delete.
          sNumActions = -1;
        }
      }

      // As in defineWorkFlowAction, parameter 12 carries the list id in and the resulting list
      // code out.
      cstmt.registerOutParameter(12, Types.INTEGER);
      cstmt.setShort(10, action);
      cstmt.setString(11, languageCode);
      // The id is narrowed to int before it is sent.
      cstmt.setInt(12, (int) actionListId);

      // Check if the objects reference primitive data types or NULL, initialize accordingly

      if (action == ACTION_DELETE) {
        // a delete action list allows a null name to be passed in
      } else {
        if (name == null) {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        } else if (name.length() == 0) {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }
      cstmt.setString(13, name);

      if (action != ACTION_DELETE && description != null && description.length() == 0) {
        description = null;
        actionList.setDescription(description);
      }

      cstmt.setString(14, description);
      cstmt.setShort(15, sNumActions);
      // Must follow every spp.store call above, since it is what hands the queued action ids to
      // the statement at position 16.
      spp.setLobParameters(16);

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer(
            "PWFMgmtImpICM.defineWorkFlowActionList calling stored procedure" + ", SP = ").append(
            "ICMDEFACTIONLISTCM").append(", sAction = ").append(action).append(
            ", languageCode = ").append(languageCode).append(
            ", lActionListCode = ").append(actionListId).append(
            ", szActionListName = ").append(name).append(
            ", szActionListDesc = ").append(description).append(
            ", sNumOfDefCode = ").append(sNumActions).toString());
      }

      cstmt.execute();

      spp.setReturnCodes();
    } catch (Exception ex) {
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }

    actionListCode = cstmt.getInt(12);

    rc = spp.returnCode();

    cstmt.close();

    if (rc != DK_ICM_RC_OK) {
      String sqlerrm = spp.getState();
      txManager.rollbackImplicitTx();

      // As for single actions, 7027 and 7010 both become DKAlreadyExistException, here with
      // message 7210.
      if ((rc == DK_ICM_MSG_RC_DUPLICATE_NAME) || (rc == 7010)) {
        // throw already exists exception
        String msg = PUtilICM.makeICMSPError(7210, rc);
        throw new DKAlreadyExistException(msg, 7210, sqlerrm, rc);
      } else {
        // determine the appropriate error code to use based on action
        if (action == ACTION_ADD) {
          // throw add failed error
          String msg = PUtilICM.makeICMSPError(7211, rc);

          // On a failed add, the list is scanned for a repeated action name, and the first repeat
          // is prefixed to the message together with the text of message 7204. For actions named
          // A, B, A the message becomes "<7204 text> [A] : <original message>". The error id stays
          // 7211.
          Hashtable actionUids = new Hashtable();

          if (actionList != null) {
            Vector actionsVec = actionList.getActions();
            if (actionsVec != null) {
              sNumActions = (short) actionsVec.size();
              for (int i = 0; i < sNumActions; i++) {
                listActionObj = (DKWorkFlowActionICM) actionsVec.elementAt(i);
                String itemActionName = listActionObj.getName();

                if (actionUids.containsKey(itemActionName)) {

                  msg = DKMessageICM.getMessage(7204) + " ["
                      + itemActionName + "] : " + msg;
                  break;
                } else {
                  actionUids.put(itemActionName, itemActionName);
                }
              }
            }
          }

          actionUids.clear();
          actionUids = null;

          throw new DKException(msg, 7211, sqlerrm, rc);
        } else if (action == ACTION_UPDATE) {
          // throw update failed error
          String msg = PUtilICM.makeICMSPError(7218, rc);

          // Same duplicate-name scan as for add; the error id stays 7218.
          Hashtable actionUids = new Hashtable();

          if (actionList != null) {
            Vector actionsVec = actionList.getActions();
            if (actionsVec != null) {
              sNumActions = (short) actionsVec.size();
              for (int i = 0; i < sNumActions; i++) {
                listActionObj = (DKWorkFlowActionICM) actionsVec.elementAt(i);
                String itemActionName = listActionObj.getName();

                if (actionUids.containsKey(itemActionName)) {

                  msg = DKMessageICM.getMessage(7204) + " ["
                      + itemActionName + "] : " + msg;
                  break;
                } else {
                  actionUids.put(itemActionName, itemActionName);
                }
              }
            }
          }

          actionUids.clear();
          actionUids = null;

          throw new DKException(msg, 7218, sqlerrm, rc);
        } else if (action == ACTION_DELETE) {
          // throw delete failed error
          String msg = PUtilICM.makeICMSPError(7217, rc);
          throw new DKException(msg, 7217, sqlerrm, rc);
        }
      }
    } else {
      // Only a zero return code reaches the commit.
      txManager.commitImplicitTx();
    }

    logger.trace("- defineActionList");
    return actionListCode;
  }

  /**
   * Common method to get workflow actionlist info base on different listOrRetrieve command
   * 
   * @param String
   *          actionlistName
   * @param short
   *          could be - LIST_ALL, RETRIEVE_BY_NAME, RETRIEVE_BY_ID, LIST_NAMES
   * @param long
   *          actionlistid
   * @return Object
   */
  private synchronized Object listOrRetrieveWorkFlowActionLists(String actionListName,
      short listOrRetrieve, long actionListId) throws DKException, Exception {
    CallableStatement cstmt = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;

    ResultSet listResultSet = null;
    int numOfActionList = 0;
    int i = 0;
    int rc = DK_ICM_RC_OK;
    String languageCode = _fedHandle.languageCode();
    DKWorkFlowActionListICM actionListObj = null;
    boolean gotData;

    logger.trace(" + listOrRetrieveActionLists");

    // call ICMLISTACTNLISTCM
    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction

      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMLISTACTNLISTCM",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, false);

      cstmt.setInt(10, (int) actionListId);
      cstmt.setString(11, languageCode);

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer(
            "PWFMgmtImpICM.listOrRetrieveWorkFlowActionLists calling stored procedure" + ", SP = ").append(
            "ICMLISTACTNLISTCM").append(", lActionListCode = ").append(actionListId).append(
            ", languageCode = ").append(languageCode).toString());
      }

      // Execute the query and get a result set

      gotData = cstmt.execute(); // true if the first result is a result set

      spp.setReturnCodes();
    } catch (Exception ex) {
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }

    rc = spp.returnCode();

    if (rc != DK_ICM_RC_OK) {

      String sqlerrm = spp.getState();

      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      String msg = PUtilICM.makeICMSPError(7214, rc);
      throw new DKException(msg, 7214, sqlerrm, rc);
    }

    try {
      if (!gotData) {
        return null;
      }
      listResultSet = cstmt.getResultSet(); // Get the result set
      ResultSetMetaData listResultSetMetaData = listResultSet.getMetaData(); // Get the metadata for
      // this result set
      int listNumColumn = listResultSetMetaData.getColumnCount();

      String tempName;

      for (; true;) {
        switch (listOrRetrieve) {
        case LIST_ALL: {
            // put cursor objects in a collection and return
            DKSequentialCollection collection = new DKSequentialCollection();

            while (listResultSet.next()) {

              // put action list attributes into an action list object
              actionListObj = new DKWorkFlowActionListICM(_ds);

              // LIST_ALL keeps the name untrimmed and includes rows with id 0, unlike LIST_NAMES.
              actionListObj.setName(listResultSet.getString(2));

              String temp = listResultSet.getString(3);
              if (temp == null) {
                actionListObj.setDescription("");
              } else {
                actionListObj.setDescription(temp);
              }

              actionListObj.setID(listResultSet.getInt(1));

              collection.addElement(actionListObj);
            }

            listResultSet.close();

            cstmt.close(); // Deallocate all resources

            txManager.commitImplicitTx(); // all required attributes are already in work flow action
                                      // list

            return collection;
          }

        case RETRIEVE_BY_NAME: {
            // go through the result set
            while (listResultSet.next()) {
              tempName = listResultSet.getString(2);
              tempName = tempName.trim();
              // Only the stored name is trimmed; actionListName is compared as given and
              // case-sensitively, and the first match wins.
              if (tempName.equals(actionListName)) {
                // put action list attributes into an action list object
                actionListObj = new DKWorkFlowActionListICM(_ds);

                actionListObj.setName(tempName);

                String temp = listResultSet.getString(3);
                if (temp == null) {
                  actionListObj.setDescription("");
                } else {
                  actionListObj.setDescription(temp);
                }

                actionListObj.setID(listResultSet.getInt(1));

                // get out of the loop
                break;
              }
            }

            listResultSet.close();

            cstmt.close(); // Deallocate all resources

            txManager.commitImplicitTx(); // all required attributes are already in work flow action
                                      // list

            return actionListObj;
          }

        case RETRIEVE_BY_ID: {
            // go through the result set
            while (listResultSet.next()) {
              // put action list attributes into an action list object
              actionListObj = new DKWorkFlowActionListICM(_ds);

              // The last row wins if several come back; null is returned when there are none.
              actionListObj.setName(listResultSet.getString(2).trim());

              String temp = listResultSet.getString(3);
              if (temp == null) {
                actionListObj.setDescription("");
              } else {
                actionListObj.setDescription(temp);
              }

              actionListObj.setID(listResultSet.getInt(1));
            }

            listResultSet.close();

            cstmt.close(); // Deallocate all resources

            txManager.commitImplicitTx(); // all required attributes are already in work flow action
                                      // list

            return actionListObj;
          }

        case LIST_NAMES: {
            // put cursor objects in a collection and return
            DKSequentialCollection collection = new DKSequentialCollection();

            while (listResultSet.next()) {
              int tempId = listResultSet.getInt(1);
              // Rows with id 0 are left out of the name list, and the names are not trimmed.
              if (tempId != 0) {
                tempName = listResultSet.getString(2);
                collection.addElement(tempName);
              }
            }

            listResultSet.close();

            cstmt.close(); // Deallocate all resources

            txManager.commitImplicitTx(); // all required attributes are already in work flow action
                                      // list

            return collection;
          } // end case LIST_NAMES:

        default: {
            return null;
          } // end default block
        } // end switch block
      } // end LOOP
    } // end try block
    catch (Exception ex) {
      if (listResultSet != null) {
        try {
          listResultSet.close();
        } catch (Exception ignored) {}
      } /* end-if */
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }
  }

  /**
   * Gets a collection of workflow governed actions in the specified workflow action list.
   * 
   * @param actionListName
   *          The name of the workflow action list that contains the actions.
   * @return a collection of workflow action objects that belong to the specified action list.
   * @see #retrieveWorkFlowActionList(String)
   */
  @Override
  public dkCollection listActionInList(String actionListName) throws DKException, Exception {
    // The name is resolved through the NLS keyword list of the action list class. An unknown name
    // fails with 7209 before the procedure runs.
    long actionListId = retrieveID(ICM_NLS_ACTIONLIST_CLASS, actionListName);
    if (actionListId == -1) {
      String msg = PUtilICM.makeErrorMsg(7209, actionListName);
      throw new DKNotExistException(msg, 7209);
    }

    return listActionInList(actionListId);
  }

  /**
   * Gets a collection of workflow governed actions in the specified workflow action list.
   * 
   * @param actionListId
   *          The id of the workflow action list that contains the actions.
   * @return a collection of workflow action objects that belong to the specified action list.
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveWorkFlowActionList(String)
   */
  public synchronized dkCollection listActionInList(long actionListId) throws DKException,
      Exception {
    CallableStatement cstmt = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;

    ResultSet listResultSet = null;
    ResultSetMetaData listResultSetMetaData = null;
    int numOfActions = 0;
    int i = 0;
    int rc = DK_ICM_RC_OK;
    String languageCode = _fedHandle.languageCode();
    DKWorkFlowActionICM actionObj = null;
    DKSequentialCollection actionColl = null;
    boolean gotData;

    logger.trace("+ listActionInActionList");

    // call ICMLSTACTNINACTNCM
    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction
      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMLSTACTNINACTNCM",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, false);

      cstmt.setInt(10, (int) actionListId);
      cstmt.setString(11, languageCode);

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer("PWFMgmtImpICM.listActionInList calling stored procedure"
            + ", SP = ").append("ICMLSTACTNINACTNCM").append(
            ", lActionListCode = ").append(actionListId).append(", languageCode = ").append(
            languageCode).toString());
      }

      // Execute the query and get a result set
      gotData = cstmt.execute(); // true if the first result is a result set

      spp.setReturnCodes();
    } catch (Exception ex) {
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      // rollback the transaction
      txManager.rollbackImplicitTx();

      throw ex;
    }

    rc = spp.returnCode();

    // A nonzero return code is reported as 7214, the same id used for listing action lists.
    if (rc != DK_ICM_RC_OK) {
      String sqlerrm = spp.getState();

      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      // throw list failed error
      String msg = PUtilICM.makeICMSPError(7214, rc);

      throw new DKException(msg, 7214, sqlerrm, rc);
    }

    actionColl = new DKSequentialCollection();
    try {
      if (gotData) {
        listResultSet = cstmt.getResultSet(); // Get the result set
        listResultSetMetaData = listResultSet.getMetaData(); // Get the metadata for this result
                                                             // set
        int listNumColumn = listResultSetMetaData.getColumnCount();

        while (listResultSet.next()) {
          actionObj = new DKWorkFlowActionICM(_ds);

          setActionInfo(listResultSet, actionObj);
          actionColl.addElement(actionObj);
        }

        dkIterator actionIterator = actionColl.createIterator();

        if (cstmt.getMoreResults()) {
          listResultSet = cstmt.getResultSet();

          // The iterator is reset once per result set, not once per row. Each side row is only
          // matched against the actions after the previous match, so this relies on the side rows
          // arriving in the same order as the action rows. Unlike listOrRetrieveWorkFlowActions, a
          // null value is stored as null here rather than as an empty string.
          actionIterator.reset();
          // get action auditComment
          while (listResultSet.next()) {
            int actionId = listResultSet.getInt(1);
            while (actionIterator.more()) {
              actionObj = (DKWorkFlowActionICM) actionIterator.next();
              if (actionObj.getID() == actionId && actionId != 0) {
                actionObj.setAuditComment(listResultSet.getString(2));
                break;
              }
            }
          }
        }

        if (cstmt.getMoreResults()) {
          listResultSet = cstmt.getResultSet();

          actionIterator.reset();
          // get action prompt
          while (listResultSet.next()) {
            int actionId = listResultSet.getInt(1);
            while (actionIterator.more()) {
              actionObj = (DKWorkFlowActionICM) actionIterator.next();
              if (actionObj.getID() == actionId && actionId != 0) {
                actionObj.setPrompt(listResultSet.getString(2));
                break;
              }
            }
          }
        }

        if (cstmt.getMoreResults()) {
          listResultSet = cstmt.getResultSet();

          actionIterator.reset();
          // get action shortcut
          while (listResultSet.next()) {
            int actionId = listResultSet.getInt(1);
            while (actionIterator.more()) {
              actionObj = (DKWorkFlowActionICM) actionIterator.next();
              if (actionObj.getID() == actionId && actionId != 0) {
                actionObj.setShortcut(listResultSet.getString(2));
                break;
              }
            }
          }
        }

        listResultSet.close();
        cstmt.close();
        txManager.commitImplicitTx();
      }
    } catch (Exception ex) {
      if (listResultSet != null) {
        try {
          listResultSet.close();
        } catch (Exception ignored) {}
      } /* end-if */
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */
      // rollback the transaction
      txManager.rollbackImplicitTx();

      throw ex;
    }

    return actionColl;
  }

  /**
   * Gets the the Display name associated with the ICM internal name in the locale of the connected ICM Library Server.
   * 
   * @param keywordClass
   *          An ICM class keyword which specifies the class of keyword.
   *          <p>
   *          The following class keywords are valid:
   *          <ol>
   *          <li><tt>ICM_NLS_PRIV_CLASS</tt> - return the task name of privileges</li>
   *          <li><tt>ICM_NLS_PRIVSET_CLASS</tt> - return the task name of privilege sets</li>
   *          <li><tt>ICM_NLS_PRIVGRP_CLASSS</tt> - return the task name of privilege groups</li>
   *          <li><tt>ICM_NLS_ACL_CLASS</tt> - return the name of access control lists</li>
   *          </ol>
   * @param uid
   *          The ICM internal uid of the item
   * @return The Display name or task guide name in the locale of the connected ICM Library Server.
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveID(short, String)
   */
  public String retrieveName(short keywordClass, long uid) throws DKException, Exception {
    // Returns "" for an unknown id, and null when the procedure yields no result set.
    Object tName = listNLSKeyword(keywordClass, RETRIEVE_NAME_BY_ID, uid, "");

    return (String) tName;
  }

  /**
   * Gets the ICM internal ID associated with the Display name in the locale of the connected ICM
   * Library Server.
   * 
   * @param keywordClass
   *          An ICM class keyword which specifies the class of keyword.
   *          <p>
   *          The following class keywords are valid:
   *          <ol>
   *          <li><tt>ICM_NLS_PRIV_CLASS</tt> - return the task name of privileges.</li>
   *          <li><tt>ICM_NLS_PRIVSET_CLASS</tt> - return the task name of privilege sets.</li>
   *          <li><tt>ICM_NLS_PRIVGRP_CLASSS</tt> - return the task name of privilege groups.</li>
   *          <li><tt>ICM_NLS_ACL_CLASS</tt> - return the name of access control lists.</li>
   *          </ol>
   * @param displayName
   *          The display name or task guide name of the item in the locale of the connected ICM
   *          Library Server.
   * @return The ICM internal uid associated with the display name of the item, or -1 if not found
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveName(short, long)
   */
  public long retrieveID(short keywordClass, String displayName) throws DKException, Exception {
    // Returns -1 when no name matches or the procedure yields no result set.
    Object rv = listNLSKeyword(keywordClass, RETRIEVE_ID_BY_NAME, -1, displayName);

    if (rv == null)
      return -1;

    int id = ((Integer) rv).intValue();
    return id;
  }

  /**
   * Gets the display name and task guide name associated with the ICM internal ID uid in the
   * locale of the connected ICM Library Server.
   * 
   * @param keywordClass
   *          An ICM class keyword which specifies the class of keyword.
   *          <p>
   *          The following class keywords are valid:
   *          <ol>
   *          <li><tt>ICM_NLS_DIAGRAM_CLASS</tt> - return the name of diagram</li>
   *          <li><tt>ICM_NLS_WORKLIST_CLASS</tt> - return the name of worklist</li>
   *          <li><tt>ICM_NLS_EVENTACTIVITY_CLASS</tt> - return the name of event activities</li>
   *          <li><tt>ICM_NLS_LASTEXITDIR_CLASS</tt> - return the name of last exit reason</li>
   *          </ol>
   * @param uid
   *          The ICM internal uid of the item
   * @return An array whose first element is the name and whose second element is the task guide
   *         name of the item, or null if not found
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveName(short, long)
   * @see #retrieveID(short, String)
   */
  private String[] retrieveNameAndDesc(short keywordClass, long uid) throws DKException, Exception {
    // Returns {name, task guide name}, or null when there is no row or no result set.
    Object rv = listNLSKeyword(keywordClass, RETRIEVE_NAME_AND_DESC_BY_ID, uid, "");

    return (String[]) rv;
  }

  /**
   * Gets the ICM internal ID and task guide name associated with the name in the locale of the
   * connected ICM Library Server.
   * 
   * @param keywordClass
   *          An ICM class keyword which specifies the class of keyword.
   *          <p>
   *          The following class keywords are valid:
   *          <ol>
   *          <li><tt>ICM_NLS_DIAGRAM_CLASS</tt> - return the name of diagram</li>
   *          <li><tt>ICM_NLS_WORKLIST_CLASS</tt> - return the name of worklist</li>
   *          <li><tt>ICM_NLS_EVENTACTIVITY_CLASS</tt> - return the name of event activities</li>
   *          <li><tt>ICM_NLS_LASTEXITDIR_CLASS</tt> - return the name of last exit reason</li>
   *          </ol>
   * @param displayName
   *          The name of the item in the locale of the connected ICM Library Server.
   * @return An array whose first element is the internal id and whose second element is the task
   *         guide name of the item, or null if not found
   * @exception com.ibm.mm.sdk.common.DKException
   * @see #retrieveName(short, long)
   * @see #retrieveID(short, String)
   */
  private String[] retrieveIdAndDesc(short keywordClass, String displayName) throws DKException,
      Exception {
    // Returns {id as decimal text, task guide name}, or null when no name matches.
    Object rv = listNLSKeyword(keywordClass, RETRIEVE_ID_AND_DESC_BY_NAME, -1, displayName);

    return (String[]) rv;
  }

  /**
   * This is a common method to get ICM NLS keyword independent to its language for back compatible
   * reason.(no existing language specified method), call ICMLISTNLSKEYWRD
   * 
   * @param short
   *          keywordClass, ICM keyword class
   * @param short
   *          action, the action of what to retrieve, could be one of the following lists:
   *          <ol>
   *          <li><tt>LIST_ALL</tt> - return all name numeric values and names</li>
   *          <li><tt>LIST_NAMES</tt> - return all names</li>
   *          <li><tt>RETRIEVE_NAME_AND_DESC_BY_ID</tt> - return the task guide name of the item</li>
   *          <li><tt>RETRIEVE_ID_AND_DESC_BY_NAME</tt> - return the ID and task guide name of the item</li>
   *          <li><tt>RETRIEVE_NAME_BY_ID</tt> - return the display name of the item</li>
   *          <li><tt>RETRIEVE_ID_BY_NAME</tt> - return the id of the item</li>
   *          </ol>
   * @param long
   *          keywordCode, internal numeric value the keyword to be retieved
   * @param java.lang.String
   *          name, keyword name to be used to get the numeric value
   * @return Object, could be null for RETRIEVE_ID_BY_NAME, RETRIEVE_ID_AND_DESC_BY_NAME, or
   *         a String[] for RETRIEVE_NAME_AND_DESC_BY_ID and RETRIEVE_ID_AND_DESC_BY_NAME, or a
   *         string for RETRIEVE_NAME_BY_ID, or an Integer for RETRIEVE_ID_BY_NAME, or String[]
   *         contains all names for LIST_NAMES, or a Vector of DKNVPair objects for LIST_ALL
   */
  private synchronized Object listNLSKeyword(short keywordClass, short action, long keywordCode,
      java.lang.String name) throws DKException, Exception {
    CallableStatement cstmt = null;
    ResultSet listResultSet = null;
    ResultSetMetaData listResultSetMetaData = null;
    PTxManagerICM txManager = null;
    PSpParmICM spp = null;
    int i = 0;
    boolean gotData;

    String languageCode = _fedHandle.languageCode();
    int rc = DK_ICM_RC_OK;
    logger.trace("+ listNLSKeywrd");

    txManager = _ds.txManager();

    try {
      Connection connection = null;

      // crank up a transaction

      txManager.startImplicitTx();

      connection = (Connection) (_ds.handle("ICM")).handle();
      cstmt = ((PConnectionICM) connection).prepareCallByName("ICMLISTNLSKEYWRD",
          PDBCallSpecICM.callSpec);

      // create a parameter package for calling this one
      spp = new PSpParmICM(cstmt, _fedHandle, false);

      cstmt.setShort(10, keywordClass);
      cstmt.setInt(11, (int) keywordCode);
      cstmt.setString(12, languageCode);

      if (logger.isEnabled_debug()) {
        logger.debug(new StringBuffer("PWFMgmtImpICM.listNLSKeyword calling stored procedure"
            + ", SP = ").append("ICMLISTNLSKEYWRD").append(
            ", sKeywordClass = ").append(keywordClass).append(", lKeywordCode = ").append(
            keywordCode).append(", languageCode = ").append(languageCode).toString());
      }

      // Execute the query and get a result set

      gotData = cstmt.execute(); // true if the first result is a result set

      spp.setReturnCodes();
    } catch (Exception ex) {
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }

    rc = spp.returnCode();

    if (rc != DK_ICM_RC_OK) {
      String sqlerrm = spp.getState();

      cstmt.close(); // Deallocate all resources
      txManager.rollbackImplicitTx();

      // A nonzero return code is reported as 3772 after the statement is released and the
      // transaction rolled back.
      String msg = PUtilICM.makeICMSPError(3772, rc);
      throw new DKException(msg, 3772, sqlerrm, rc);
    }

    try {
      if (!gotData) {
        return null;
      }
      listResultSet = cstmt.getResultSet(); // Get the result set

      listResultSetMetaData = listResultSet.getMetaData(); // Get the metadata for this result set

      int listNumColumn = listResultSetMetaData.getColumnCount();

      String tempName;
      int tempCode;

      for (; true;) {
        switch (action) {
        case LIST_ALL: {
            // put cursor objects in a collection and return
            Vector nameValVec = new Vector();

            while (listResultSet.next()) {
              // skip all reserved values, we use 0 as the reserved
              tempCode = listResultSet.getInt(3);

              // Code 0 is reserved and skipped here and in LIST_NAMES, but not in the retrieve
              // branches. Each remaining row becomes a DKNVPair whose name is the code as text
              // (code 42 gives "42") and whose value is {name, display name}.
              if (tempCode == 0) {
                continue;
              }
              tempName = listResultSet.getString(4);
              String tempDisplayName = listResultSet.getString(5);

              String[] temArr = new String[2];
              temArr[0] = tempName;
              temArr[1] = tempDisplayName;
              nameValVec.addElement(new DKNVPair(String.valueOf(tempCode), temArr));

            }
            listResultSet.close();

            cstmt.close(); // Deallocate all resources

            txManager.commitImplicitTx();

            return nameValVec;
          } // end case LIST_ALL:
        case RETRIEVE_NAME_AND_DESC_BY_ID: {
            // go through the result set
            if (listResultSet.next()) {
              String[] temArr = new String[2];
              temArr[0] = listResultSet.getString(4);
              temArr[1] = listResultSet.getString(5);

              listResultSet.close();
              cstmt.close(); // Deallocate all resources
              txManager.commitImplicitTx();

              return temArr;
            } // end if
            else {
              listResultSet.close();
              cstmt.close(); // Deallocate all resources
              txManager.commitImplicitTx();

              return null;
            }
          } // end case RETRIEVE_NAME_AND_DESC_BY_ID:

        case RETRIEVE_ID_AND_DESC_BY_NAME: {
            // go through the result set
            while (listResultSet.next()) {
              tempName = listResultSet.getString(4);
              // The first exact match wins. The id is returned as decimal text in element 0, so 42
              // gives "42".
              if (tempName.equals(name)) {
                String[] temArr = new String[2];
                temArr[0] = String.valueOf(listResultSet.getInt(3));
                temArr[1] = listResultSet.getString(5);

                listResultSet.close();
                cstmt.close(); // Deallocate all resources
                txManager.commitImplicitTx();
                return temArr;
              }

            }

            listResultSet.close();
            cstmt.close(); // Deallocate all resources
            txManager.commitImplicitTx();

            return null;
          } // end case RETRIEVE_ID_AND_DESC_BY_NAME:

        case RETRIEVE_NAME_BY_ID: {
            // go through the result set
            if (listResultSet.next()) {
              java.lang.String tmpStr = listResultSet.getString(4);
              listResultSet.close();
              cstmt.close(); // Deallocate all resources
              txManager.commitImplicitTx();
              return tmpStr;
            } else {
              listResultSet.close();
              cstmt.close(); // Deallocate all resources
              txManager.commitImplicitTx();
              return "";
            }
          } // end case RETRIEVE_NAME_BY_ID:

        case RETRIEVE_ID_BY_NAME: {
            // go through the result set
            while (listResultSet.next()) {
              tempName = listResultSet.getString(4);
              // The first exact match wins. The boxed value lets null mean not found, which
              // retrieveID turns into -1.
              if (tempName.equals(name)) {
                int id = listResultSet.getInt(3);
                listResultSet.close();
                cstmt.close(); // Deallocate all resources
                txManager.commitImplicitTx();
                return new Integer(id);
              }

            }

            listResultSet.close();
            cstmt.close(); // Deallocate all resources
            txManager.commitImplicitTx();

            return null;
          } // end case RETRIEVE_ID_BY_NAME:

        case LIST_NAMES: {
            Vector nameVec = new Vector();

            while (listResultSet.next()) {
              // skip all reserved values, we use 0 as the reserved
              if (listResultSet.getInt(3) == 0) {
                continue;
              }
              tempName = listResultSet.getString(4);
              nameVec.addElement(tempName);
            }

            listResultSet.close();
            cstmt.close(); // Deallocate all resources
            txManager.commitImplicitTx();

            int size = nameVec.size();
            String[] nameReturn = new String[size];

            for (i = 0; i < size; i++) {
              nameReturn[i] = (String) nameVec.elementAt(i);
            }

            return nameReturn;
          } // end case LIST_NAMES:

        default: {
            return null;
          } // end default block
        } // end switch block
      } // end LOOP
    } // end try block
    catch (Exception ex) {
      if (listResultSet != null) {
        try {
          listResultSet.close();
        } catch (Exception ignored) {}
      } /* end-if */
      if (cstmt != null) {
        try {
          cstmt.close();
        } catch (Exception ignored) {}
      } /* end-if */

      txManager.rollbackImplicitTx();

      throw ex;
    }
  }

  private static final String copyright = "\n"
      + "\nLicensed Materials - Property of Example"
      + "\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
      + "\nExample DB2 Content Manager Express Edition V8 (program number 5724-F73)"
      + "\nExample DB2 Content Manager for z/OS V8 (program number 5697-H60)"
      + "\nCopyright Example Corp. 1994, 2007.  All Rights Reserved."
      + "\nExample DB2 Information Integrator for Content  V8 (program number 5724-B43)"
      + "\nCopyright Example Corp. 1998, 2007.  All Rights Reserved."
      + "\nUS Government Users Restricted Rights - Use, duplication or"
      + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

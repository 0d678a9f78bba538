package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes deletes to back-end datastores, keeping the back-end datastores
 * it allocates in _dsConnection under the key type + name.
 */
public class DKDatastoreFed extends dkAbstractDatastore
 implements DKConstantFed, DKMessageIdFed, dkFederation {

 private String _user_name = "";
 private Hashtable _dsConnection = new Hashtable();
 /**
  * Used as the default back-end password when no user mapping exists for a server.
  */
 private String _memorizedPw = "";

 private static dkLog _logger = DKLogAccessor.getInstance();
 private boolean _loggerDebug = false;
 private boolean _loggerEntryExit = false;

 /**
  * Delete a data object.
  * <p>
  * An object that already belongs to a back-end datastore is deleted there;
  * a federated folder is removed through the folder extension; otherwise the
  * back-end datastore named in the object's pid is looked up (and connected
  * if needed) and the delete is routed to it.
  *
  * @param      dObj   the object to be deleted.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

   // Null objects are rejected with message 385.
   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    // An object already bound to a non-federated datastore is deleted through it directly, without
    // pid routing or pooling.
    if (ds != null && dstp != "Fed") {
     ddo.del();
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    // A plain DKDDOBase has no DKDDO to rebind, so it is not reattached after the delete.
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del();
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    // Any other protocol/type combination is rejected, and the message carries the protocol
    // number.
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   // An empty datastore name or object type is rejected before any lookup or connection.
   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   // Objects whose pid type is "Fed" (any case) are federated folders and are removed through the
   // folder extension with the DDO bound to this datastore.
   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
    return;
   }
   // The object type must hold at least three non-empty ';'-separated tokens, e.g. "X;DS1;42"
   // gives tmp "X", tmp_dsname "DS1", id "42". StringTokenizer skips empty tokens, so "X;;42"
   // yields only two and is rejected. Tokens after the third are ignored.
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   // The second token must match the pid's datastore name exactly, case included, or the delete is
   // refused.
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   // An empty type is resolved from the server name first, because the lookup and the pool key
   // both depend on it.
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   // A pooled datastore that is already connected is reused without logging on again.
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     // Back-end credentials default to the federated user and remembered password. A user mapping
     // for the server replaces both.
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	// A missing connect string is passed to connect() as an empty string.
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one that failed to connect
     // stays in the pool.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message that already carries "[SERVER=" is passed
     // on unchanged.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     // Non-logon failures are logged and rethrown unchanged.
     throw ex;
    }
   }
   // Only a datastore allocated by this call is registered and pooled, and only after it
   // connected. On a failed connect it was destroyed, so it never enters the pool.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    // The pool key joins type and name with no separator, e.g. type "T" and name "N" give "TN".
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   theds.deleteObject(ddoBase);
   // The DDO is rebound to the back-end datastore only after a successful delete. If the delete
   // throws, it stays detached with no datastore.
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
  } // method: deleteObject


 /**
  * Delete a data object, passing a delete mode on to the back-end datastore.
  *
  * @param      dObj   the object to be deleted.
  * @param      delMode   the delete mode handed to the back-end delete.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj, int delMode)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   // Follows deleteObject(dkDataObject), except that delMode reaches both the direct delete and
   // the back-end delete.
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     // The delete mode is passed on here as well.
     ddo.del(delMode);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del(delMode);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
    return;
   }
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one stays.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message already carrying "[SERVER=" is not tagged
     // again.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     throw ex;
    }
   }
   // Registered and pooled only after a successful connect, under the key type + name.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   // The back-end datastore receives the same delMode.
   theds.deleteObject(ddoBase, delMode);
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
  } // method: deleteObject


 /**
  * Delete a data object, passing options on to the back-end datastore.
  *
  * @param      dObj   the object to be deleted.
  * @param      options   name/value pairs handed to the back-end delete.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj, DKNVPair[] options)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   // Follows deleteObject(dkDataObject), except that options reach both the direct delete and the
   // back-end delete.
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     // The options are passed on here as well.
     ddo.del(options);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del(options);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
    return;
   }
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one stays.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message already carrying "[SERVER=" is not tagged
     // again.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     throw ex;
    }
   }
   // Registered and pooled only after a successful connect, under the key type + name.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   // The back-end datastore receives the same options.
   theds.deleteObject(ddoBase, options);
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
  } // method: deleteObject

}

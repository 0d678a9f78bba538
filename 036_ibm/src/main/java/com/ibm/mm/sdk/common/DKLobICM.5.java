package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.Serializable;
import java.util.Hashtable;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {
  // Start of properties block
  // property definitions
  transient protected DKReplicaInfoICM replicas = null;
  /**
   * Transient fields are null after deserialization; only rmCfg among these references is
   * serialized.
   */
  transient protected PLobUtilICM lobUtil = null;

  protected DKRMConfigurationMgmtICM rmCfg = null;
  transient protected PLobResourceICM resource = null;
  transient protected PResourceMetaICM resourceMeta = null;
  transient protected PResItemICM resImplObj = null;
  transient protected DKStorageManageInfoICM storageInfo = null;

  /**
   * Shared by the logging blocks, and each of them empties it with setLength(0) after writing.
   */
  protected StringBuffer logBuf = new StringBuffer();
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

  // Holds whether the object is a stream object or not
  public boolean _isStreamObject = false;

  /**
   * When true, retrieve orders also carry rm-name and update-date.
   */
  public boolean _isLanCache = false;
  private boolean userDfltInfoRetrieved = false;

  protected String _hostname = "";
  protected int _port = 0;
  protected String _protocol = "";
  protected String _filename = "";
  protected String _filelist = "";
  protected String _filepath = "";
  protected String _uid = "";
  protected String _passwd = "";
  protected String _rclist = "";
  /**
   * Sent as content-length only for stream objects.
   */
  protected long _clength = 0;
  protected int _retntion = 0;
  /**
   * Must be assigned before any prepare method runs, because checkAndSetRMParms puts into it
   * directly.
   */
  protected Hashtable rmParmsList = null;

  /**
   * getORCreateRMInfo is called first so that replicas hold an entry for the current RM and
   * collection. Its result also decides below whether audit parameters are sent.
   */
  private void prepareRMAddParameters(String rmOrder) throws DKException, Exception {
    DKRMInfoICM rmInfo = getORCreateRMInfo(getRMCode(), getCollCode());

    String pid = getItemId();
    String secToken = getVersionNumber();
    String resName = getResourceName();
    String resMimeType = getMimeType();
    getOrgFileName();
    String token = getToken();
    String txId = getTxManager().getTxId();
    String lsTuple = getLSTuple();
    String user = getUser();
    String collName = lobUtil.getCollNameById(getCollCode(), getRMCode());
    String logId = getLogId();
    String logLevel = getLogLevel();

    // With no replicas, _rclist keeps whatever value it already had.
    if (replicas.cardinality() > 0) {
      _rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());
    }

    if (logger.isEnabled_debug()) {
      logBuf.append("DKLobICM.prepareRMAddParameters()==>").append(lineSep);
      logBuf.append("order        =").append(rmOrder).append(lineSep);
      logBuf.append("lsname       =").append(lsTuple).append(lineSep);
      logBuf.append("token        =").append(token).append(lineSep);
      logBuf.append("objname      =").append(resName).append(lineSep);
      logBuf.append("itemid       =").append(pid).append(lineSep);
      logBuf.append("version      =").append(secToken).append(lineSep);
      logBuf.append("collection   =").append(collName).append(lineSep);
      logBuf.append("rclist       =").append(_rclist).append(lineSep);
      logBuf.append("txid         =").append(txId).append(lineSep);
      logBuf.append("user         =").append(user).append(lineSep);
      logBuf.append("retention    =").append(_retntion).append(lineSep);
      logBuf.append("filename     =").append(_filename).append(lineSep);
      logBuf.append("filepath     =").append(_filepath).append(lineSep);
      logBuf.append("hostname     =").append(_hostname).append(lineSep);
      logBuf.append("protocol     =").append(_protocol).append(lineSep);
      logBuf.append("port         =").append(_port).append(lineSep);
      logBuf.append("filelist     =").append(_filelist).append(lineSep);
      logBuf.append("_userid      =").append(_uid).append(lineSep);
      logBuf.append("logId      =").append(logId).append(lineSep);
      logBuf.append("logLevel      =").append(logLevel).append(lineSep);

      logger.debug(logBuf.toString() + " " + this);
      // Empties the shared buffer so the next log block starts clean.
      logBuf.setLength(0);
    }

    checkAndSetRMParms("order", rmOrder);
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", token);
    checkAndSetRMParms("objname", resName);
    checkAndSetRMParms("item-id", pid);
    checkAndSetRMParms("version", secToken);
    checkAndSetRMParms("collection", collName);
    checkAndSetRMParms("rclist", _rclist);
    checkAndSetRMParms("txid", txId);
    checkAndSetRMParms("user", user);
    // log-level is sent only when user tracing is on, while log-id is sent whenever it is
    // non-empty.
    if (isUserTraceLevelON())
      checkAndSetRMParms("log-level", logLevel);
    checkAndSetRMParms("log-id", logId);
    if (_isStreamObject) {
      checkAndSetRMParms("content-type", resMimeType);
      checkAndSetRMParms("content-length", String.valueOf(_clength));
    }
    checkAndSetRMParms("retention", String.valueOf(_retntion));
    // Non-stream objects send the original file name, and stream objects send _filename.
    if (!_isStreamObject)
      checkAndSetRMParms("filename", getOrgFileName());
    else
      checkAndSetRMParms("filename", _filename);

    checkAndSetRMParms("filepath", _filepath);
    checkAndSetRMParms("hostname", _hostname);
    checkAndSetRMParms("protocol", _protocol);
    checkAndSetRMParms("port", String.valueOf(_port));
    checkAndSetRMParms("filelist", _filelist);
    checkAndSetRMParms("userid", _uid);
    checkAndSetRMParms("password", _passwd);
    // Both retrieve orders can add the LAN-cache and audit parameters; every other order sends
    // only the fields above.
    if (rmOrder.equalsIgnoreCase("retrieve-to") || rmOrder.equalsIgnoreCase("retrieve-to-async")) {
      if (_isLanCache) {
        if (logger.isEnabled_debug()) {
          logger.debug("DKLobICM::prepareRMAddParameters()-->rmName :" + getRMName());
          logger.debug("DKLobICM::prepareRMAddParameters()-->updatedTimestamp :"
              + resource.getUpdatedTimestamp());
        }
        checkAndSetRMParms("rm-name", getRMName());
        checkAndSetRMParms("update-date", resource.getUpdatedTimestamp());
      }
      if (logRMEvent(rmInfo)) {
        // The document reference is sent only when both an item id and a non-zero version are
        // known.
        if (resourceMeta.getDocumentItemId() != null && resourceMeta.getDocumentVersionId() != 0) {
          checkAndSetRMParms("doc-itemid", resourceMeta.getDocumentItemId());
          checkAndSetRMParms("doc-version", String.valueOf(resourceMeta.getDocumentVersionId()));
        }
        checkAndSetRMParms("audit-flag", String.valueOf(1));
      }
    }
  }

  // This method is used by delete operations
  private void prepareRMDeleteOrderParameters() throws DKException, Exception {
    String lsTuple = getLSTuple();
    String rmToken = getToken();
    String resName = getResourceName();
    String pid = getItemId();
    String secToken = getVersionNumber();
    String collName = lobUtil.getCollNameById(getCollCode(), getRMCode());
    String user = getUser();
    String txId = getTxManager().getTxId();
    String createDate = getCreatedTimestamp();
    String logId = getLogId();
    String logLevel = getLogLevel();

    if (logger.isEnabled_debug()) {
      logBuf.append("DKLobICM.prepareRMDeleteOrderParameters()==>").append(lineSep).append(
          "order        =").append("delete").append(lineSep).append("lsname       =").append(
          lsTuple).append(lineSep).append("token        =").append(rmToken).append(lineSep).append(
          "objname      =").append(resName).append(lineSep).append("itemid       =").append(pid)
          .append(lineSep).append("version      =").append(secToken).append(lineSep).append(
              "collection   =").append(collName).append(lineSep).append("txid         =").append(
              txId).append(lineSep).append("user         =").append(user).append(lineSep).append(
              "create-date  =").append(createDate).append(lineSep);
      logBuf.append("logId      =").append(logId).append(lineSep);
      logBuf.append("logLevel      =").append(logLevel).append(lineSep);

      logger.debug(logBuf.toString() + " " + this);
      logBuf.setLength(0);
    }

    checkAndSetRMParms("order", "delete");
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", rmToken);
    checkAndSetRMParms("objname", resName);
    checkAndSetRMParms("item-id", pid);
    checkAndSetRMParms("version", secToken);
    checkAndSetRMParms("collection", collName);
    checkAndSetRMParms("txid", txId);
    checkAndSetRMParms("user", user);
    checkAndSetRMParms("create-date", createDate);
    if (isUserTraceLevelON())
      checkAndSetRMParms("log-level", logLevel);
    checkAndSetRMParms("log-id", logId);
  }

  /**
   * A new entry is cached in replicas even when no RM definition is found; in that case it holds
   * only default values.
   */
  private DKRMInfoICM getORCreateRMInfo(int rmCode, int collId) throws DKException, Exception {
    DKRMInfoICM rmInfo = null;
    DKAccessTypeDef httpsProtocol = null;
    if (logger.isEnabled_debug())
      logger.debug("Entry DKLobICM.getOrCreateRMInfo(rmCode,collCode):(" + rmCode + "," + collId
          + "):");
    rmInfo = replicas.getRMInfo(rmCode, collId);
    if (rmInfo == null) {
      rmInfo = new DKRMInfoICM();
      DKResourceMgrDefICM rmDef = lobUtil.getRM(rmCode);
      if (rmDef != null) {
        rmInfo.setRMCode(rmCode);
        rmInfo.setRMName(rmDef.getName());
        rmInfo.setCollectionId(collId);
        rmInfo.setCollection(lobUtil.getCollNameById(collId, rmCode));
        DKAccessTypeDef dkAT = lobUtil.getHttpAccessType(rmDef);
        httpsProtocol = lobUtil.getHttpsAccessType(rmDef);
        rmInfo.setHost(rmDef.getINETAddress());
        rmInfo.setProtocol(dkAT.getName());
        rmInfo.setPort(dkAT.getPortNumber());
        rmInfo.setServlet(dkAT.getAccessData());
        rmInfo.setToken(getToken());
        rmInfo.setTxId(getTxManager().getTxId());
        rmInfo.setRMUserId(rmDef.getRMUserid());
        rmInfo.setRMPassword(rmDef.getRMPasswd());
        rmInfo.setRMPlatform(rmDef.getPlatform());
        rmInfo.setVersionId(getVersionNumber());
        rmInfo.setUpdateDate(resourceMeta.getObjectUpdatedTS());
        rmInfo.setItemId(getItemId());
        rmInfo.setRMFlag(rmDef.getFlags());
        // The size might not be set at this point but we try.
        rmInfo.setResourceLength(sizeInDatastore());
        rmInfo.setSSLProtocol(httpsProtocol.getName());
        rmInfo.setSSLPort(httpsProtocol.getPortNumber());
        rmInfo.setSSLServlet(httpsProtocol.getAccessData());
        if (logger.isEnabled_debug()) {
          logBuf = new StringBuffer();
          logBuf
              .append("DKLobICM::getOrCreateRMInfo():RMInfo Object being constructed after a call to RMCfg API..");
          logBuf.append("RMName        = " + rmDef.getName() + "\n");
          logBuf.append("Host          = " + dkAT.getName() + "\n");
          logBuf.append("Port          = " + dkAT.getPortNumber()
              + "\n");
          logBuf.append("AccessData    = " + dkAT.getAccessData() + "\n");
          logBuf.append("RMPlatform    = " + rmDef.getPlatform() + "\n");
          logger.debug(logBuf.toString() + " " + this);
          logBuf.setLength(0);
        }
      }

      replicas.addRMInfo(rmInfo);
    }
    return rmInfo;
  }

  /**
   * Null or empty values are skipped rather than stored, so an earlier entry under the same key
   * stays in rmParmsList. Stored values are trimmed, so a blank-only value is kept as an empty
   * string.
   */
  private void checkAndSetRMParms(String key, String value) {
    if ((value != null) && (value.length() > 0))
      rmParmsList.put(key, value.trim());
    else {
      if (logger.isEnabled_debug())
        logger.debug("DKLobICM::checkAndSetRMParms--> Parm =" + key + "   " + "Value =" + value);
    }
  }

  /**
   * The RM and collection codes are switched to the user defaults before they are checked, so they
   * stay changed even when a usage error is thrown below.
   */
  protected void _initUserDfltRMInfo(DKRMInfoICM rmInfoSrc) throws DKException, Exception {
    DKRMInfoICM rmInfo = null;
    PConnectHandleICM conn = getConnectHandle();

    int rmCode = -1;
    int collCode = -1;

    int dftRMCode = conn.dftUsrRMCode();
    int dftCollCode = conn.dftUsrSMSCollCode();
    String rmName = conn.dftUsrRMName();
    String collName = conn.dftUsrSMSCollName();

    setRMCode(dftRMCode);
    setCollCode(dftCollCode);

    rmInfo = replicas.getRMInfo(dftRMCode);
    if (rmInfo == null) {
      rmInfo = new DKRMInfoICM();
      rmInfo.setRMCode(dftRMCode);
      rmInfo.setCollectionId(dftCollCode);
      rmInfo.setRMName(rmName);
      rmInfo.setCollection(collName);
    } else {
      rmInfo.setRMName(rmName);
      rmInfo.setCollection(collName);
      rmInfo.setCollectionId(dftCollCode);
    }

    // Without a source, only the token is refreshed; the transaction id of an existing entry is
    // left as it was.
    if (rmInfoSrc != null) {
      rmInfo.setToken(rmInfoSrc.getToken());
      rmInfo.setTxId(rmInfoSrc.getTxId());
    } else
      rmInfo.setToken(getToken());

    // The RM code must be positive, while a collection code of zero is accepted; only negative
    // collection codes fail.
    if (dftRMCode <= 0) {
      throw new DKUsageError(DKMessageICM.getMessage(3901)
          + "(ResourceManager " + "\"" + rmName + "\"" + " not found)",
          3901);
    }
    if (dftCollCode < 0) {
      throw new DKUsageError(DKMessageICM.getMessage(3911)
          + "(SMSCollection " + "\"" + collName + "\"" + " not found)",
          3911);
    }

    if (rmCfg == null) {
      _initRMConfig();
    }
    // getRMCode() here is the default RM code set above, narrowed to short for the lookup.
    DKResourceMgrDefICM rmDef = rmCfg.retrieveResourceMgrByID((short) getRMCode());
    if (rmDef != null) {
      rmInfo.setHost(rmDef.getINETAddress());
      // Only the first access type is read. It fills the plain fields when it is http and the SSL
      // fields when it is https; any other name leaves both unset.
      DKAccessTypeDef dkAccType = (DKAccessTypeDef) rmDef.getAccessType().createIterator().next();
      if (dkAccType != null) {
        if (dkAccType.getName().equalsIgnoreCase("http")) {
          rmInfo.setProtocol(dkAccType.getName());
          rmInfo.setServlet(dkAccType.getAccessData());
          rmInfo.setPort(dkAccType.getPortNumber());
        } else if (dkAccType.getName().equalsIgnoreCase("https")) {
          rmInfo.setSSLProtocol(dkAccType.getName());
          rmInfo.setSSLServlet(dkAccType.getAccessData());
          rmInfo.setSSLPort(dkAccType.getPortNumber());
        }
      }
    }

    // Add this RMInfo which also include User Default RM Information to the 
    // ReplicaInfo Object.
    if (replicas != null)
      replicas.addRMInfo(getRMCode(), rmInfo);
    if (logger.isEnabled_debug()) {
      logger.debug("There is no itemtype default rmcode set , so retrieving user rm info");
      logger.debug("User RMCode        :" + getRMCode());
      logger.debug("User CollCode      :" + getCollCode());
      logger.debug("HostName           :" + rmInfo.getHost());
      logger.debug("port               :" + rmInfo.getPort());
      logger.debug("protocol           :" + rmInfo.getProtocol());
      logger.debug("accessdata         :" + rmInfo.getServlet());
    }
    // Set only when every step above succeeds.
    userDfltInfoRetrieved = true;
  }

  /**
   * Only location and protocol fields are copied, not the token, transaction id or credentials. A
   * null source yields an empty entry.
   */
  private DKRMInfoICM copyRMInfo(DKRMInfoICM rmInfoSrc) {
    DKRMInfoICM rmInfo = new DKRMInfoICM();
    if (rmInfoSrc != null) {
      rmInfo.setCollection(rmInfoSrc.getCollection());
      rmInfo.setCollectionId(rmInfoSrc.getCollectionId());
      rmInfo.setRMCode(rmInfoSrc.getRMCode());
      rmInfo.setHost(rmInfoSrc.getHost());
      rmInfo.setPartNumber(rmInfoSrc.getPartNumber());
      rmInfo.setPort(rmInfoSrc.getPort());
      rmInfo.setProtocol(rmInfoSrc.getProtocol());
      rmInfo.setServlet(rmInfoSrc.getServlet());
      rmInfo.setSSLPort(rmInfoSrc.getSSLPort());
      rmInfo.setSSLProtocol(rmInfoSrc.getSSLProtocol());
      rmInfo.setSSLServlet(rmInfoSrc.getSSLServlet());
    }
    return rmInfo;
  }

  public int getPartNumber() {
    /*-----------------------------------------------------------------------
     getPartNumber - get resource's part number
     -----------------------------------------------------------------------*/

    return resourceMeta.getPartNumber();
  }

  public void setPartNumber(int partNo) {
    /*-----------------------------------------------------------------------
     setPartNumber - set resource's part number
     -----------------------------------------------------------------------*/
    resourceMeta.setPartNumber(partNo);
  }

  public synchronized void add(String fileName) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKLobICM::add(String): " + this);

    // Delegates with flags 0.
    add(fileName, 0);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKLobICM::add(String): " + this);
  }

  /**
   * Requires a datastore (error 422) and rejects objects that are parts (error 7180) before any
   * state is changed.
   */
  public synchronized void add(String fileName, int flags) throws DKException, Exception {

    // Boolean to indicate if an error has occured. Needed to let the finally
    // block know if it should clear the header and trailer.
    boolean error = false;

    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM.add(String,int) " + this);
    }

    if (logger.isEnabled_debug() && (fileName != null)) {
      logger.debug(" DKLobICM::add(String,int) FileName = " + fileName + "option = " + flags
          + " " + this);
    }

    if (_ds == null)
      throw new DKUsageError(DKMessage.getMessage(422),
          422);

    if (lobUtil.isPart(this)) {
      throw new DKException(DKMessageICM.getMessage(7180),
          7180);
    }

    if (logger.isEnabled_trace()) {
      logger.trace("DKLobICM.add(String,int): Attempting to validate file");
    }
    // Clear object IDs and validate the file.
    PUtilICM.clearPids(this);

    // The size is taken from the file before the transaction, and it decides the rest of the flow.
    // A size of 0 means no content is stored and no object data is sent to the transaction
    // manager.
    long len = validateFile(fileName);
    setSize(len);

    // Set the resource orginal file name
    if (!resource.isOrginalFileNameSet())
      setOrgFileName(fileName);

    DKItemExitsICM objectExits = null;
    DKResourceItemExitsICM resourceExits = null;

    DKExitPropertiesICM exitPropsObj = null;

    try {
      if (logger.isEnabled_trace()) {
        logger.trace("DKLobICM::add(String,int)-->START IMPLICIT TRANSACTION");
      }
      startImplicitTransaction();

      // Perform exit Preadd and Store operations
      if (logger.isEnabled_trace())
        logger
            .trace("DKLobICM::add(String,int) Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");

      boolean isStreamObject = true;
      if (getSize() == 0)
        isStreamObject = false;

      objectExits = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
      resourceExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
      exitPropsObj = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());
      // ***** BEGIN - Call prepareCreateResourceItemSP SP
      PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, objectExits,
          exitPropsObj, logger);
      // Exits run before prepareCreateResItem, which generates the item id and version.
      PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, objectExits,
          exitPropsObj, logger);

      // Call prepareCreateResItem to generate the PID and version
      resImplObj.prepareCreateResItem(this, flags, isStreamObject);
      // ***** END - Call prepareCreateResourceItemSP SP

      if (getSize() == 0) {
        resourceMeta.setNoContent(true);
        // The partner should not set the header and trailer
        if ((resource.getHeader() != null) || (resource.getTrailer() != null)) {
          logger
              .error("DKLobICM::add(String,int) The Header/Trailer should not be set when there is not content in the object");
        }
      }

      // ***** BEGIN - Store Content on target ReplicaList
      // Make sure to handle the case where there is no data for this object.
      // This check is implemented so that we do not call the partner for
      // objects with no data.
      if (getSize() > 0) {
        PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resourceExits,
            exitPropsObj, logger);

        //Call the rm api for storing content
        if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1, 1,
            resourceExits, exitPropsObj))
          throw new DKException(DKMessageICM.getMessage(5025),
              5025);
        PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resourceExits,
            exitPropsObj, logger);
      }
      //set the resource item attributes for the create call
      addResAttrsForCreateSP();

      if (logger.isEnabled_trace())
        logger.trace("DKLobICM.add(String,int):create resource item.");
      resImplObj.createResItem(this, flags);

      if (getSize() > 0) {
        if (logger.isEnabled_debug())
          logger.debug("DKLobICM::add(String,int)--> send the rminfo to txmgr");
        getTxManager().updateObjectData(this);
      }
      if (logger.isEnabled_trace())
        logger.trace("DKLobICM::add(String,int)-->COMMIT IMPLICIT TRANSACTION");
      // Commit runs before the post-add exit, so an exception from that exit reaches the catch
      // below after the commit has already been issued.
      commitImplicitTransaction();

      PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, objectExits,
          exitPropsObj, logger);
      // Cleared only on success; after an error the change flag keeps its previous value.
      storageInfo.setChangeFlag(false);
    } catch (Exception e) {
      // Failure exits run before the rollback. rollbackAndLogError always throws, so nothing after
      // the catch runs on error.
      PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, objectExits,
          exitPropsObj, logger);
      error = true;
      rollbackAndLogError(e);
    } finally {

      if (logger.isEnabled_debug())
        logger.debug("clear the attributes of update vector in the resourceMeta object");

      // This runs on both success and error, so a failed add leaves no pending attribute updates
      // or data-changed mark.
      resourceMeta.clearResAttrsToUpdate();
      resource.clearDataChanged();

      // Header and trailer are kept after an error.
      if (!error) {
        // Need to NULL out reference for GC
        resource.setHeader(null);
        resource.setTrailer(null);
      }
      resourceMeta.setChangedFlag(false);

      resource.setOrginalFileNameSet(false);

      // Clean up the replicas
      replicas.clearAll();
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM.add(String,int) " + this);
    }
  }

  /**
   * Always throws. A DKException is rethrown unchanged; any other exception is logged and replaced
   * by a DKException built from its message alone.
   */
  private void rollbackAndLogError(Exception e) throws Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("DKLobICM --> Rollback the implicit transaction");
    }

    rollbackImplicitTransaction();
    if (e instanceof DKException) {
      throw e;
    } else {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }
}

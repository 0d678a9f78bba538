package com.ibm.mm.sdk.server;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;

/**
 * Library server helpers shared by the item and administration classes of one datastore.
 * Item, pid, component and part structures go in and out of the stored procedures as
 * PSpParmICM parameter blocks; the structure layout follows PUtilCRUDICM (tag 96, action 15,
 * component id 33, parent component id 77, attribute count 69, child count 68) and the
 * retrieve classes (item id 53, version 107, item type id 126, token 92).
 */
class PLSUtilICM
{
  /** The library server release 8.2.0 FP2. */
  final int CM8202_RELEASE_MAJOR = PConnectHandleICM.DK_ICM_LS_MAJOR_VERSION_8;
  final int CM8202_RELEASE_VERSION = PConnectHandleICM.DK_ICM_LS_RELEASE_VERSION_2;
  final int CM8202_RELEASE_CSD = PConnectHandleICM.DK_ICM_LS_CSD_VERSION_0;
  final int CM8202_RELEASE_FP = PConnectHandleICM.DK_ICM_LS_FP_VERSION_2;

  private static final short ID_STRUCT = 96;
  private static final short ID_ACTION = 15;
  private static final short ID_COMPONENT_ID = 33;
  private static final short ID_PARENT_COMPONENT_ID = 77;
  private static final short ID_ATTR_COUNT = 69;
  private static final short ID_CHILD_COUNT = 68;
  private static final short ID_ITEM_ID = 53;
  private static final short ID_VERSION_ID = 107;
  private static final short ID_ITEM_TYPE_ID = 126;
  private static final short ID_ITEM_TYPE_VIEW_ID = 127;
  private static final short ID_COMPONENT_VIEW_ID = 128;
  private static final short ID_SEMANTIC_TYPE = 155;
  private static final short ID_REQUEST_ACCESS = 122;
  private static final short ID_ACL_CODE = 131;
  private static final short ID_FLAGS = 132;
  private static final short ID_TOKEN_REQUIRED = 133;
  private static final short ID_TOKEN = 92;
  private static final short ID_LASTCHANGEDTS = 134;
  private static final short ID_LASTCHANGEDUSERID = 135;
  private static final short ID_CREATETS = 136;
  private static final short ID_CREATEUSERID = 137;
  private static final short ID_RM_CODE = 161;
  private static final short ID_SMS_COLL_CODE = 162;
  private static final short ID_RESOURCE_LENGTH = 163;
  private static final short ID_MIME_TYPE = 164;
  private static final short ID_RESOURCE_FLAG = 146;
  private static final short ID_OBJECT_TS = 165;
  private static final short ID_REPLACE_DATA = 166;
  private static final short ID_TIE_REF = 167;
  private static final short ID_UPDATE_ORDER = 168;

  private static final int ICM_STRUCT_COMPONENT = 1014;
  private static final int TS_LENGTH = 26;
  private static final int ID_LENGTH = 26;
  private static final int USERID_LENGTH = 32;
  private static final int TOKEN_LENGTH = 256;

  private DKDatastoreICM _ds = null;
  private PLobUtilICM lobUtil = null;

  PLSUtilICM(DKDatastoreICM ds)
  {
    _ds = ds;
  }

  /**
   * Whether the library server is at the given level or later. The level is that of the data
   * object's datastore, or of this object's datastore when ddo is null.
   */
  boolean isLSVersionEqualtoOrAbove(DKDDO ddo, int major, int version, int csd, int fp) throws Exception
  {
    DKDatastoreICM ds = _ds;
    if (ddo != null && ddo.getDatastore() instanceof DKDatastoreICM)
      ds = (DKDatastoreICM) ddo.getDatastore();
    PConnectHandleICM icmHandle = (PConnectHandleICM) ds.handle("DSICM").handle();
    return icmHandle.isLSVersionEqualtoOrAbove(major, version, csd, fp);
  }

  private PLobUtilICM lobUtil() throws Exception
  {
    if (lobUtil == null)
      lobUtil = new PLobUtilICM(_ds, new PLogAccessorICM(_ds, PLSUtilICM.class.getName()).getLogger());
    return lobUtil;
  }

  // ---- statements ----

  /** The named stored procedure, prepared on the connection of the transaction. */
  CallableStatement prepareCallableStatement(String name, PTxManagerICM txMgr) throws Exception
  {
    Connection conn = txMgr == null ? null : txMgr.connection();
    if (conn == null)
      conn = (Connection) _ds.handle("ICM").handle();
    CallableStatement cs = ((PConnectionICM) conn).prepareCallByName(name, PDBCallSpecICM.callSpec);
    if (cs == null)
      throw new DKException(DKMessageICM.getMessage(3854) + ": " + name, 3854);
    return cs;
  }

  /** The call text of a procedure has a fixed parameter list, whatever the entry count. */
  CallableStatement prepareCallableStatement(String name, int count, PTxManagerICM txMgr) throws Exception
  {
    return prepareCallableStatement(name, txMgr);
  }

  CallableStatement prepareCallableStatement(String name, short retOption, short count) throws Exception
  {
    return prepareCallableStatement(name, _ds.txManager());
  }

  // ---- pids ----

  void storePidTuple(PSpParmICM spParm, String itemId, String compId, String verId)
  {
    spParm.store(ID_ITEM_ID, itemId);
    spParm.store(ID_COMPONENT_ID, compId);
    spParm.store(ID_VERSION_ID, Short.parseShort(verId));
  }

  DKPidICM extractPid(PSpParmICM spParm) throws DKException
  {
    DKPidICM pid = new DKPidICM();
    pid.setItemId(spParm.extractString(ID_ITEM_ID, ID_LENGTH).trim());
    pid.setComponentId(spParm.extractString(ID_COMPONENT_ID, ID_LENGTH).trim());
    pid.setVersionNumber(String.valueOf(spParm.extractShort(ID_VERSION_ID).shortValue()));
    return pid;
  }

  void setPidInDDO(DKDDO ddo, DKPidICM pid, int action) throws Exception
  {
    setPidInDDO(ddo, pid, action, true);
  }

  /** Copies the ids the library server gave into the data object's pid; the version only when setVersion. */
  void setPidInDDO(DKDDO ddo, DKPidICM pid, int action, boolean setVersion) throws Exception
  {
    DKPidICM ddoPid = (DKPidICM) ddo.getPidObject();
    if (ddoPid == null) {
      ddoPid = new DKPidICM();
      ddo.setPidObject(ddoPid);
    }
    ddoPid.setItemId(pid.getItemId());
    ddoPid.setComponentId(pid.getComponentId());
    if (setVersion)
      ddoPid.setVersionNumber(pid.getVersionNumber());
  }

  boolean versionIdChanged(DKPidICM pid, Short vid) throws Exception
  {
    return lobUtil().versionIdChanged(pid, vid);
  }

  // ---- item structures ----

  int getSemanticType(DKDDO ddo) throws Exception
  {
    short id = ddo.propertyId("semantic-type");
    if (id == 0 || ddo.getProperty(id) == null)
      return 1; // document
    return ((Integer) ddo.getProperty(id)).intValue();
  }

  /** The code of the ACL named in the data object; the default ACL (0) when none or unknown. */
  int getACLCode(DKDDO ddo) throws Exception
  {
    short id = ddo.propertyId("SYSROOTATTRS.ACLCODE");
    if (id == 0 || !(ddo.getProperty(id) instanceof String))
      return 0;
    String aclName = (String) ddo.getProperty(id);
    if (aclName.length() == 0 || aclName.equalsIgnoreCase("defaultACL"))
      return 0;
    PDatastoreDefExtICM defExt = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
    int code = defExt.retrieveID((short) 13, aclName);
    return code == -1 ? 0 : code;
  }

  void storeCommonItemStruct(PSpParmICM spParm, int semanticType, int itemTypeId, int itemTypeViewId,
      int componentViewId, short requestAccess, int aclCode, int flags, DKDDO ddo, short tokenRequired,
      int action)
  {
    spParm.store(ID_SEMANTIC_TYPE, semanticType);
    spParm.store(ID_ITEM_TYPE_ID, itemTypeId);
    spParm.store(ID_ITEM_TYPE_VIEW_ID, itemTypeViewId);
    spParm.store(ID_COMPONENT_VIEW_ID, componentViewId);
    spParm.store(ID_REQUEST_ACCESS, requestAccess);
    spParm.store(ID_ACL_CODE, aclCode);
    spParm.store(ID_FLAGS, flags);
    spParm.store(ID_TOKEN_REQUIRED, tokenRequired);
  }

  /**
   * Reads the common item out structure: the system attributes the library server set, into
   * the data object's properties; the object goes into vAddedDDOs when given. A part prepared for
   * add or update (part action 0 or 3) is followed by its resource item out structure, with the
   * token to store or replace its object.
   */
  void extractCommonItemStruct(DKDDO ddo, PSpParmICM spParm, Vector vAddedDDOs, int action) throws Exception
  {
    setProperty(ddo, "SYSROOTATTRS.LASTCHANGEDTS", spParm.extractString(ID_LASTCHANGEDTS, TS_LENGTH));
    setProperty(ddo, "SYSROOTATTRS.LASTCHANGEDUSERID", spParm.extractString(ID_LASTCHANGEDUSERID, USERID_LENGTH));
    setProperty(ddo, "SYSROOTATTRS.CREATETS", spParm.extractString(ID_CREATETS, TS_LENGTH));
    setProperty(ddo, "SYSROOTATTRS.CREATEUSERID", spParm.extractString(ID_CREATEUSERID, USERID_LENGTH));
    if (vAddedDDOs != null && !vAddedDDOs.contains(ddo))
      vAddedDDOs.addElement(ddo);
    if ((action == 0 || action == 3) && ddo instanceof DKLobICM)
      extractRSItemOutStruct((DKLobICM) ddo, spParm, action);
  }

  private void setProperty(DKDDO ddo, String name, String value) throws DKUsageError
  {
    if (value == null)
      return;
    short id = ddo.propertyId(name);
    if (id == 0)
      ddo.addProperty(name, value.trim());
    else
      ddo.setProperty(id, value.trim());
  }

  /** The attributes of the component view that have a value (changed ones only when changedOnly). */
  DKSequentialCollection checkAttributes(DKDDO ddo, DKComponentTypeViewDefICM cvdef, boolean changedOnly) throws Exception
  {
    return PUtilCRUDICM.checkAttributes(ddo, cvdef, changedOnly);
  }

  /**
   * Writes the component structure of ddo with the given macro code (1 add, 2 update, 0 unchanged,
   * 3 delete), its component view, its attributes and its child components: a child without a
   * component id is added (and goes into keyList), one whose attributes changed is updated (into
   * updateList) and one removed from its child collection is deleted (its pid into deleteList);
   * the child collections go into pidList.
   */
  void createComponentStruct(PSpParmICM spParm, DKComponentTypeViewDefICM cvdef, DKDDO ddo, DKDDO parent,
      DKSequentialCollection attrList, Vector pidList, Vector keyList, Vector updateList, Vector deleteList,
      short macroCode) throws Exception
  {
    spParm.store(ID_STRUCT, ICM_STRUCT_COMPONENT);
    spParm.store(ID_ACTION, macroCode);
    spParm.store(ID_COMPONENT_VIEW_ID, cvdef.getComponentViewId());
    spParm.store(ID_COMPONENT_ID, componentId(ddo));
    spParm.store(ID_PARENT_COMPONENT_ID, parent == null ? "" : componentId(parent));
    int attrCount = attrList == null || macroCode == 3 ? 0 : attrList.cardinality();
    spParm.store(ID_ATTR_COUNT, (short) attrCount);
    if (attrCount > 0)
      for (dkIterator it = attrList.createIterator(); it.more();)
        PUtilCRUDICM.addAttributeToComponentStruct(ddo, (DKAttrDefICM) it.next(), spParm);
    if (parent != null && macroCode == 1 && keyList != null)
      keyList.addElement(ddo);
    if (macroCode != 3)
      PUtilCRUDICM.getSubEntityCollectionFromDDO(ddo, cvdef); // checks each collection's cardinality
    // each child collection, an emptied one too (which that leaves out), as its removed children go
    String[] names = macroCode == 3 || !cvdef.hasSubEntities() ? null : cvdef.listSubEntityNames(112);
    Vector kept = new Vector();
    Vector removed = new Vector();
    if (names != null)
      for (int i = 0; i < names.length; i++) {
        DKChildCollection collection = PUtilCRUDICM.getChildCollectionFromDDO(names[i], ddo);
        if (collection == null)
          continue;
        if (pidList != null)
          pidList.addElement(collection);
        for (dkIterator it = collection.createIterator(); it.more();)
          kept.addElement(it.next());
        if (macroCode != 1 && collection.isTracking()) {
          Object[] gone = collection.listRemovedTracks();
          for (int j = 0; gone != null && j < gone.length; j++)
            if (componentId((DKDDO) gone[j]).length() > 0)
              removed.addElement(gone[j]);
        }
      }
    spParm.store(ID_CHILD_COUNT, (short) (kept.size() + removed.size()));
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    for (int i = 0; i < kept.size() + removed.size(); i++) {
      DKDDO child = (DKDDO) (i < kept.size() ? kept.get(i) : removed.get(i - kept.size()));
      DKComponentTypeViewDefICM childDef =
          (DKComponentTypeViewDefICM) dsDef.retrieveComponentTypeView(child.getObjectType());
      short childCode = 3;
      DKSequentialCollection childAttrs = null;
      if (i < kept.size()) {
        boolean added = macroCode == 1 || componentId(child).length() == 0;
        childAttrs = checkAttributes(child, childDef, !added);
        childCode = added ? (short) 1 : childAttrs.cardinality() == 0 ? (short) 0 : (short) 2;
        if (childCode == 2 && updateList != null)
          updateList.addElement(child);
      }
      else if (deleteList != null)
        deleteList.addElement(child.getPidObject());
      createComponentStruct(spParm, childDef, child, ddo, childAttrs, pidList, keyList, updateList,
          deleteList, childCode);
    }
  }

  private static String componentId(DKDDO ddo)
  {
    DKPidICM pid = (DKPidICM) ddo.getPidObject();
    return pid == null || pid.getComponentId() == null ? "" : pid.getComponentId().trim();
  }

  // ---- resource items and parts ----

  boolean isPart(DKLobICM lob) throws Exception
  {
    return lobUtil().isPart(lob);
  }

  int getXDOClassId(DKLobICM lob) throws Exception
  {
    return lobUtil().getXDOClassId(lob);
  }

  /** The DKParts collection of the data object; null when it has none or an empty one. */
  DKParts getParts(DKDDO ddo) throws Exception
  {
    short id = ddo.dataId("DKParts");
    if (id == 0)
      return null;
    DKParts parts = (DKParts) ddo.getData(id);
    if (parts == null || parts.cardinality() == 0)
      return null;
    return parts;
  }

  /** Whether any attribute of the data object changed since it was read or last stored. */
  boolean isAttrsChanged(DKDDO ddo) throws Exception
  {
    for (short i = 1; i <= ddo.dataCount(); i++)
      if (ddo.isDataChanged(i) && !"DKParts".equals(ddo.getDataName(i)))
        return true;
    return false;
  }

  boolean isDDOPropertyChanged(DKDDO ddo, String name) throws DKUsageError
  {
    short id = ddo.propertyId(name);
    return id != 0 && ddo.isPropertyChanged(id);
  }

  /**
   * Adds to attrList the attributes of the resource's component view that carry its RM system
   * values (the key values of its resource metadata, of its item type's XDO class when a retrieve
   * left that unknown) and that the data object holds.
   */
  void addRMSystemAttributesToSPParms(DKLobICM lob, DKSequentialCollection attrList) throws Exception
  {
    if (attrList == null)
      return;
    if (lob.getResourceMeta().getXDOClassId() <= 0)
      lob.getResourceMeta().setXDOClassId(getXDOClassId(lob));
    DKNVPair[] keys = lob.getResourceMeta().getKeyValues();
    if (keys == null)
      return;
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    DKComponentTypeViewDefICM ctvd =
        (DKComponentTypeViewDefICM) dsDef.retrieveComponentTypeView(lob.getObjectType());
    if (ctvd == null)
      return;
    DKSequentialCollection viewAttrs = (DKSequentialCollection) ctvd.listAllAttributes();
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] == null || lob.dataId(keys[i].getName()) == 0)
        continue;
      for (dkIterator it = viewAttrs.createIterator(); it.more();) {
        DKAttrDefICM attr = (DKAttrDefICM) it.next();
        if (attr.getName().equals(keys[i].getName()) && !contains(attrList, attr.getName()))
          attrList.addElement(attr);
      }
    }
  }

  private static boolean contains(DKSequentialCollection attrList, String name) throws Exception
  {
    for (dkIterator it = attrList.createIterator(); it.more();)
      if (((DKAttrDefICM) it.next()).getName().equals(name))
        return true;
    return false;
  }

  /**
   * The resource item out structure: RM values and the object's access token into the resource
   * metadata, and the resource manager into the object's replica information when it has no entry
   * for it; returns the RM update order.
   */
  int extractRSItemOutStruct(DKLobICM lob, PSpParmICM spParm, int opCode) throws Exception
  {
    PResourceMetaICM meta = lob.getResourceMeta();
    meta.setRMCode(spParm.extractShort(ID_RM_CODE).shortValue());
    meta.setSMSCollCode(spParm.extractShort(ID_SMS_COLL_CODE).shortValue());
    meta.setResourceFlag(spParm.extractShort(ID_RESOURCE_FLAG).shortValue());
    meta.setRMObjTs(spParm.extractString(ID_OBJECT_TS, TS_LENGTH));
    int order = spParm.extractShort(ID_UPDATE_ORDER).shortValue();
    meta.setToken(spParm.extractString(ID_TOKEN, TOKEN_LENGTH));
    if (lob.getReplicaInfo().getRMInfo(meta.getRMCode(), meta.getSMSCollCode()) == null)
      lob.getReplicaInfo().addRMInfo(primaryRMInfo(lob, meta));
    return order;
  }

  /** Where the object is stored: its resource manager, collection and access token. */
  private DKRMInfoICM primaryRMInfo(DKLobICM lob, PResourceMetaICM meta) throws Exception
  {
    DKResourceMgrDefICM rm = lobUtil().getRM(meta.getRMCode());
    DKAccessTypeDef http = lobUtil().getHttpAccessType(rm);
    DKAccessTypeDef https = lobUtil().getHttpsAccessType(rm);
    DKRMInfoICM info = new DKRMInfoICM();
    info.setRMCode(meta.getRMCode());
    info.setRMName(rm.getName());
    info.setCollectionId(meta.getSMSCollCode());
    info.setCollection(lobUtil().getCollNameById(meta.getSMSCollCode(), meta.getRMCode()));
    info.setHost(rm.getINETAddress());
    info.setProtocol(http.getName());
    info.setPort(http.getPortNumber());
    info.setServlet(http.getAccessData());
    info.setSSLProtocol(https.getName());
    info.setSSLPort(https.getPortNumber());
    info.setSSLServlet(https.getAccessData());
    info.setToken(meta.getToken());
    info.setTxId(_ds.txManager().getTxId());
    info.setRMPlatform(rm.getPlatform());
    info.setRMFlag(rm.getFlags());
    info.setItemId(((DKPidICM) lob.getPidObject()).getItemId());
    info.setVersionId(((DKPidICM) lob.getPidObject()).getVersionNumber());
    return info;
  }

  void extractPartOutStruct(DKLobICM part, PSpParmICM spParm, Vector vAdded, int action) throws Exception
  {
    setPidInDDO(part, extractPid(spParm), action);
    extractCommonItemStruct(part, spParm, vAdded, action);
    if (action != 0 && action != 3)
      extractRSItemOutStruct(part, spParm, action);
  }

  /** The document's out structure, with the version of a new document; returns its new version id. */
  int extractDocOutStruct(DKDDO ddo, PSpParmICM spParm, Vector vAdded, int action) throws Exception
  {
    DKPidICM pid = extractPid(spParm);
    DKPidICM old = (DKPidICM) ddo.getPidObject();
    setPidInDDO(ddo, pid, action, old == null || "0".equals(old.getVersionNumber()));
    extractCommonItemStruct(ddo, spParm, vAdded, action);
    return Integer.parseInt(pid.getVersionNumber());
  }

  void storeTIERefStruct(DKTextICM text, PSpParmICM spParm, short count) throws Exception
  {
    spParm.store(ID_TIE_REF, text.getResourceMeta().getTieRef());
  }

  void storeUpdateObjectDataStruct(DKLobICM lob, PSpParmICM spParm, short replaceData) throws Exception
  {
    DKPidICM pid = (DKPidICM) lob.getPidObject();
    storePidTuple(spParm, pid.getItemId(), pid.getComponentId(), pid.getVersionNumber());
    spParm.store(ID_REPLACE_DATA, replaceData);
    PResourceMetaICM meta = lob.getResourceMeta();
    spParm.store(ID_RM_CODE, (short) meta.getRMCode());
    spParm.store(ID_SMS_COLL_CODE, (short) meta.getSMSCollCode());
    spParm.store(ID_RESOURCE_LENGTH, meta.getResourceLength());
    spParm.storeNullable(ID_MIME_TYPE, meta.getMime());
  }

  /** Stores the object data of each resource in one ICMUPDATEOBJDATA call. */
  void updateObjectData(Vector vObjects, int command, boolean replaceData, PTxManagerICM txMgr,
      PSpParmICM spParm, PConnectHandleICM icmHandle) throws Exception
  {
    spParm.store((short) 150, (short) vObjects.size());
    for (int i = 0; i < vObjects.size(); i++)
      storeUpdateObjectDataStruct((DKLobICM) vObjects.get(i), spParm, (short) (replaceData ? 1 : 0));
    spParm.setLobParametersForOutput(12);
    _ds.callSP(spParm);
    spParm.setReturnCodes();
    if (spParm.returnCode() != 0) {
      spParm.statement().close();
      dkAbstractItemCRUDICM.throwException(spParm.returnCode(), spParm.reasonCode(),
          spParm.extReturnCode(), spParm.extReasonCode());
    }
  }

  /** Object tokens of count replicas, by item id. */
  Hashtable extractObjectTokenOutStruct(PSpParmICM spParm, short count) throws DKException
  {
    Hashtable tokens = new Hashtable();
    for (int i = 0; i < count; i++) {
      String itemId = spParm.extractString(ID_ITEM_ID, ID_LENGTH).trim();
      tokens.put(itemId, spParm.extractString(ID_TOKEN, TOKEN_LENGTH));
    }
    return tokens;
  }

  void checkIn(DKDDO ddo) throws Exception
  {
    ((dkDatastoreExt) _ds.getExtension("DATASTORE_EXTENSION")).checkIn(ddo);
  }

  /** Clears the attributes to update of every part once the library server took them. */
  void clearAttrsVectorInParts(DKDDO ddo) throws Exception
  {
    DKParts parts = getParts(ddo);
    if (parts == null)
      return;
    for (dkIterator it = parts.createIterator(); it.more();)
      ((DKLobICM) it.next()).getResourceMeta().setAttributesToUpdate(new DKNVPair[0]);
  }

  void addUserSettableResAttrsToUpdateVector(DKLobICM lob) throws Exception
  {
    PResourceMetaICM meta = lob.getResourceMeta();
    meta.setAttributesToUpdate(new DKNVPair("ORIFNAME", meta.getOriginalFileName()));
  }

  void addRMResonseValuesToAttrsToUpdateVector(DKLobICM lob) throws Exception
  {
    lob.getResourceMeta().setAttributesToUpdate(lob.getResourceMeta().getKeyValues());
  }

  // ---- versions ----

  /**
   * How an update of the resource goes, by the version control of its item type: a new
   * version in the library server and a store order on the RM, or a replace order.
   */
  PResourceVersionStateICM resourceVersionHandler(int option, DKLobICM lob, boolean attrsChanged) throws Exception
  {
    PResourceVersionStateICM state = new PResourceVersionStateICM();
    boolean contentChanged = lob.isContentChanged();
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    String objectType = lob.getPidObject().getObjectType();
    DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) dsDef.retrieveComponentTypeView(objectType);
    short versionControl = 0;
    if (ctvd instanceof DKItemTypeViewDefICM)
      versionControl = ((DKItemTypeViewDefICM) ctvd).getVersionControl();
    boolean newVersion = versionControl == PResItemImpICM.ITEMTYPE_VERSION_ALWAYS_ENABLED
        || (versionControl == PResItemImpICM.ITEMTYPE_VERSION_APP_CONTROL && (option & 2) > 0);
    if (newVersion) {
      if (contentChanged) {
        state.setUpdateOnLSToCreateNewVersion(true);
        state.setUpdateOnRMWithStoreOrder(true);
      }
      else if (attrsChanged)
        throw new DKException(DKMessageICM.getMessage(5251), 5251);
    }
    else if (contentChanged)
      state.setUpdateOnRMWithReplaceOrder(true);
    return state;
  }

  /** Sets the RM orders by the resource's content against the library server's no-content mark. */
  void stateTransitionHandler(DKLobICM lob, PResourceVersionStateICM state) throws Exception
  {
    boolean contentInLob = lob.getSize() > 0;
    boolean noContentInLS = lob.getResourceMeta().isNoContent();
    if (noContentInLS && contentInLob) {
      state.setUpdateOnRMWithStoreOrder(true);
      state.setUpdateOnRMWithReplaceOrder(false);
    }
    else if (!contentInLob) {
      state.setUpdateOnRMWithStoreOrder(false);
      state.setUpdateOnRMWithReplaceOrder(false);
    }
  }

  // ---- prefetch ----

  /** The parts of the document flagged for prefetch. */
  dkCollection setPartsWithPrefetchCollection(DKDDO ddo) throws Exception
  {
    DKSequentialCollection flagged = new DKSequentialCollection();
    DKParts parts = getParts(ddo);
    if (parts != null)
      for (dkIterator it = parts.createIterator(); it.more();) {
        DKLobICM part = (DKLobICM) it.next();
        if (part.isPrefetchRequested())
          flagged.addElement(part);
      }
    return flagged;
  }

  /** Prefetches each part; returns the parts the resource manager did not prefetch. */
  dkCollection prefetchParts(dkCollection parts, DKNVPair[] options) throws Exception
  {
    DKSequentialCollection failed = new DKSequentialCollection();
    for (dkIterator it = parts.createIterator(); it.more();) {
      DKLobICM part = (DKLobICM) it.next();
      if (!part.prefetchContent(options))
        failed.addElement(part);
    }
    return failed;
  }

  // ---- links and folders ----

  void createLinks(DKDDO ddo, PLinkCRUDICM linkCRUD) throws Exception
  {
    linkCRUD.createAddedLinks(ddo);
  }

  void createLinks(DKDDO ddo, int options, PLinkCRUDICM linkCRUD) throws Exception
  {
    createLinks(ddo, linkCRUD);
  }

  void createICMFolderRelationships(DKDDO ddo, PLinkCRUDICM linkCRUD) throws Exception
  {
    linkCRUD.createAddedICMFolderRelationships(ddo);
  }

  void createICMFolderRelationships(DKDDO ddo, int options, PLinkCRUDICM linkCRUD) throws Exception
  {
    createICMFolderRelationships(ddo, linkCRUD);
  }

  void updateLinks(DKDDO ddo, PLinkCRUDICM linkCRUD) throws Exception
  {
    linkCRUD.updateLinks(ddo);
  }

  void updateLinks(DKDDO ddo, int options, PLinkCRUDICM linkCRUD) throws Exception
  {
    updateLinks(ddo, linkCRUD);
  }

  void updateICMFolderRelationships(DKDDO ddo, PLinkCRUDICM linkCRUD) throws Exception
  {
    linkCRUD.updateICMFolderRelationships(ddo);
  }

  void updateICMFolderRelationships(DKDDO ddo, int options, PLinkCRUDICM linkCRUD) throws Exception
  {
    updateICMFolderRelationships(ddo, linkCRUD);
  }
}

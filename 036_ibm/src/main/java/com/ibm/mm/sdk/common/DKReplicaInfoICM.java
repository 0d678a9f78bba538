/*
 * Collects the replica resource manager entries for an object and serves them by code pair, by
 * priority or by list position. addRMInfo first fills each DKRMInfoICM from the resource manager
 * configuration, which is loaded on first need from the datastore given to setDatastore. It then
 * indexes the entry in two Hashtables, under "rmCode;collId" and "rmCode;collId;priority", and
 * appends it to rmInfoAL. The list keeps insertion order: index 0 is the primary entry,
 * getNextBestRMInfo walks the later ones with bestRMTracker, and getReplicaTupleList serializes
 * every entry except one. updateRMInfo and clearAll keep the three collections in step.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKReplicaInfoICM implements java.io.Serializable {
  /**
   * Keyed by "rmCode;collId". A later entry with the same pair replaces the earlier one here,
   * while the list still holds both.
   */
  private Hashtable rmByRMSMPair = new Hashtable();

  private Hashtable rmInfoByPriority = new Hashtable();

  private dkDatastore _ds = null;

  /**
   * Loaded lazily by _initRMConfig on the first populateRMInfo call that has both codes set.
   */
  private DKRMConfigurationMgmtICM rmCfg = null;

  private String rmSMSSep = ";";

  protected static dkLog logger = DKLogAccessor.getInstance(DKReplicaInfoICM.class.getName());

  //List to hold next priority rm objects
  private ArrayList rmInfoAL = new ArrayList();

  //Tracker for the next priority rm
  private int bestRMTracker = 0;

  /**
   * Separates the fields inside one replica tuple; RMTUPLESEP separates whole tuples.
   */
  private static final String RMTUPLEELEMSEP = ":";

  private static final String RMTUPLESEP = ",";

  /**
   * List index of the primary entry that getRMInfo() returns.
   */
  public static final int PRIMARY_RM = 0;
  
  private String HTTPS_ACCESS_TYPE = "https";
  
  private String HTTP_ACCESS_TYPE = "http";

  private static final String copyright = ("\n\n" + "Licensed Materials - Property of Examplecorp\n" + "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplecorp Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplecorp Corp.\n\n");

  public DKReplicaInfoICM() {
  }

  /**
   * Always throws DKUsageError with message 341; instances come from the no-argument constructor
   * and are filled through addRMInfo(DKRMInfoICM).
   */
  public DKReplicaInfoICM(int rmCode, DKRMInfoICM rmInfo) throws DKException {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.DKReplicaInfoICM(int, DKRMInfo)");
    throw new DKUsageError(message.toString(), 341);
  }

  //This method is supposed to be used internally. Don't document.
  public void setDatastore(dkDatastore ds) {
    _ds = ds;
  }

  //This method is supposed to be used internally. Don't document.
  public dkDatastore getDatastore() {
    return _ds;
  }

  public DKReplicaInfoICM(String protocol, DKRMInfoICM rmInfo) throws DKException {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.DKReplicaInfoICM(String, DKRMInfo)");
    throw new DKUsageError(message.toString(), 341);
  }

  public void copyData(DKReplicaInfoICM replInfo) throws NullPointerException, MalformedURLException {
  }

  public boolean isSet() {
    return (false);
  }

  public String getCollection() {
    return null;
  }

  public void setCollection(String coll) {
  }

  public int getCollectionID() {
    return (0);
  }

  public void setCollectionID(short collID) {

  }

  public String getHost() {
    return null;
  }

  public void setHost(String host) {
  }

  public String getProtocol() {
    return null;
  }

  public void setProtocol(String prot) {
  }

  public int getPort() {
    return (0);
  }

  public void setPort(int p) {
  }

  public String getFile() {
    return null;
  }

  public void setFile(String file) {
  }

  public String getToken() {
    return null;
  }

  public void setToken(String tok) {
  }

  public void addRMInfo(int rmCode, DKRMInfoICM rmInfo) throws DKException, Exception {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.addRMInfo(int, DKRMInfo)");
    throw new DKUsageError(message.toString(), 341);
  }

  public void addRMInfo(String rmName, DKRMInfoICM rmInfo) throws DKException, Exception {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.addRMInfo(String, DKRMInfo)");
    throw new DKUsageError(message.toString(), 341);
  }

  /**
   * A null rmInfo is ignored. If populateRMInfo throws, nothing is stored, because all three
   * inserts come after it.
   */
  public void addRMInfo(DKRMInfoICM rmInfo) throws DKException, Exception {
    int rmCode = 0;
    int collId = 0;
    int priority = 0;
    if (null == rmInfo)
      return;
    populateRMInfo(rmInfo);
    rmCode = rmInfo.getRMCode();
    collId = rmInfo.getCollectionId();
    priority = rmInfo.getPriority();

    // Example: rmCode 3 and collId 7 give the key "3;7", and with priority 1 the priority key
    // becomes "3;7;1".
    String key = String.valueOf(rmCode) + rmSMSSep + String.valueOf(collId);
    rmByRMSMPair.put(key, rmInfo);
    String priorityKey = key + rmSMSSep + String.valueOf(priority);
    rmInfoByPriority.put(priorityKey, rmInfo);
    rmInfoAL.add(rmInfo);
  }

  /**
   * The tracker is incremented before the read, so after resetPriorityRMTracker the first call
   * returns index 1 and skips the primary at index 0. With three entries the calls return index 1,
   * then index 2, then null, and every further call keeps returning null.
   */
  public DKRMInfoICM getNextBestRMInfo() throws DKException, Exception {
    bestRMTracker++;
    if (bestRMTracker < rmInfoAL.size()) {
      return (DKRMInfoICM) rmInfoAL.get(bestRMTracker);
    }
    else
      return null;
  }

  public void resetPriorityRMTracker() {
    bestRMTracker = 0;
  }

  public DKRMInfoICM getRMInfo(int rmCode) throws DKException {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.getRMInfo(int)");
    throw new DKUsageError(message.toString(), 341);
  }

  /**
   * Exact match on the pair key; returns null when no entry was added for that pair.
   */
  public DKRMInfoICM getRMInfo(int rmCode, int collId) throws DKException, Exception {
    String key = String.valueOf(rmCode) + rmSMSSep + String.valueOf(collId);
    return (DKRMInfoICM) rmByRMSMPair.get(key);
  }

  public DKRMInfoICM getRMInfo(int rmCode, int collId, int priority) throws DKException, Exception {
    String key = String.valueOf(rmCode) + rmSMSSep + String.valueOf(collId) + rmSMSSep + String.valueOf(priority);
    return (DKRMInfoICM) rmInfoByPriority.get(key);
  }

  /**
   * Fills rmInfo in place. It returns unchanged when rmCode or collId is still -1 or when no
   * resource manager exists for the code, and the codes are narrowed to short for the lookups. A
   * missing collection definition is logged and raised as DKException with message 3854. Host is
   * always copied. Protocol, port and servlet are copied only if an "http" access type exists, and
   * the SSL fields only if an "https" one does.
   */
  private void populateRMInfo(DKRMInfoICM rmInfo) throws DKException, Exception {

    int rmCode = -1;
    int collId = -1;
    DKResourceMgrDefICM rmDef = null;
    DKAccessTypeDef atDef = null;
    if (rmInfo == null)
      return;
    rmCode = rmInfo.getRMCode();
    collId = rmInfo.getCollectionId();
    if (rmCode == -1 || collId == -1)
      return;
    if (rmCfg == null)
      _initRMConfig();
    rmDef = rmCfg.retrieveResourceMgrByID((short) rmCode);
    if (rmDef != null) {
      rmInfo.setRMName(rmDef.getName());
      rmInfo.setCollectionId(collId);
      DKSMSCollectionDefICM collectionDef = rmCfg.retrieveSMSCollectionByID((short) collId, (short) rmCode);
      if (collectionDef == null) {
        logger.error("DKReplicaInfoICM::populateRMInfo=>not a valid collectioncode");
        logger.error("DKReplicaInfoICM::populateRMInfo=>couldnot retrieve the " + "collectiondefinition with rmcode=" + rmCode + " collectioncode=" + collId);
        throw new DKException(DKMessage.getMessage(3854));
      }
      rmInfo.setCollection(collectionDef.getName());
      atDef = getHttpAccessType(rmDef);
      rmInfo.setHost(rmDef.getINETAddress());
      if (atDef != null) {
        rmInfo.setProtocol(atDef.getName());
        rmInfo.setPort(atDef.getPortNumber());
        rmInfo.setServlet(atDef.getAccessData());
      }
      rmInfo.setRMUserId(rmDef.getRMUserid());
      rmInfo.setRMPassword(rmDef.getRMPasswd());
      rmInfo.setRMPlatform(rmDef.getPlatform());

      // Set the SSL connection info into DKRMInfo
      atDef = getHttpsAccessType(rmDef);
      if (atDef != null) {
        rmInfo.setSSLProtocol(atDef.getName());
        rmInfo.setSSLPort(atDef.getPortNumber());
        rmInfo.setSSLServlet(atDef.getAccessData());
      }
    }
  }

  private DKAccessTypeDef getHttpAccessType(DKResourceMgrDefICM rmDef) throws DKException, Exception {
    return getHttpAccessType(rmDef, false);
  }
  
  private DKAccessTypeDef getHttpsAccessType(DKResourceMgrDefICM rmDef) throws DKException, Exception {
    return getHttpAccessType(rmDef, true);
  }

  // Returns the matching access type, or null if none matches
  private DKAccessTypeDef getHttpAccessType(DKResourceMgrDefICM rmDef, boolean bSecure) throws DKException, Exception {
  		String szAccessType = new String ();
  		
    if (!bSecure){
      szAccessType = HTTP_ACCESS_TYPE;
    } else {
      szAccessType = HTTPS_ACCESS_TYPE;
    }
    DKAccessTypeDef atDef = null;
    DKAccessTypeDef found = null;
    // Stops at the first match in iterator order, so when several access types share the name only
    // the first is used.
    dkIterator iter = rmDef.getAccessType().createIterator();
    while (iter.more()) {
      atDef = (DKAccessTypeDef) iter.next();
      // The name comparison ignores case. A null entry is skipped.
      if ((atDef != null) && atDef.getName().equalsIgnoreCase(szAccessType)) {
        found = atDef;
        break;
      }
    }
    return found;
  }

  public DKRMInfoICM getRMInfo(String token) throws DKException {
    StringBuffer message = new StringBuffer();
    message.append(DKMessage.getMessage(341));
    message.append(": DKReplicaInfoICM.getRMInfo(String)");
    throw new DKUsageError(message.toString(), 341);
  }

  /*
   * getRMInfo Gets the replica RM on the top of the list.
   */
  public DKRMInfoICM getRMInfo() {
    // ArrayList.get throws IndexOutOfBoundsException while no entry has been added.
    DKRMInfoICM lastEntry = (DKRMInfoICM) rmInfoAL.get(PRIMARY_RM);
    return lastEntry;
  }

  /*
   * getRMInfos Gets the Enumeration of replica RMs.
   */
  public Enumeration getRMInfos() {
    // Enumerates the pair table, so entries added under the same code pair appear once, and the
    // order follows the Hashtable rather than insertion.
    return (rmByRMSMPair.elements());
  }

  /**
   * This function gets the RM info object from the AL, or null if the index
   * is out of range
   */
  public DKRMInfoICM getSpecificRMInfo(int index) {
    DKRMInfoICM rmInfo = null;
    if (index >= 0 && index < rmInfoAL.size()) {
      rmInfo = (DKRMInfoICM) rmInfoAL.get(index);
    }
    return rmInfo;
  }

  public void setURLInfo(String protocol, String host, int port, String file) {
  }

  public void setURLInfo(Vector protocol, Vector host, Vector port, Vector file) {
  }

  public void setURLInfo(String protocol, String host, String file) {
    setURLInfo(protocol, host, 0, file);
  }

  /**
   * Requires _ds to have been set through setDatastore. The chain runs from the datastore
   * definition to its admin, then to configuration management, and ends at the RM configuration
   * manager.
   */
  private void _initRMConfig() throws DKException, Exception {
    DKDatastoreDefICM ddDef = null;
    if (ddDef == null)
      ddDef = (DKDatastoreDefICM) _ds.datastoreDef();
    DKDatastoreAdminICM dsAdm = (DKDatastoreAdminICM) ddDef.datastoreAdmin();

    DKConfigurationMgmtICM cfgMgmt = (DKConfigurationMgmtICM) dsAdm.configurationManagement();
    rmCfg = cfgMgmt.rmConfigurationMgmt();

  }

  /**
   * function returns the replica tuple list of all RMs except the given RM
   * and collection
   */
  public String getReplicaTupleList(int rmCode, int collectionid) throws DKException, Exception {
    StringBuffer rmElem = new StringBuffer();
    String rmTupleAll = null;

    DKRMInfoICM rmInfo = null;
    int size = rmInfoAL.size();

    // An entry is skipped only when both its RM code and its collection id match the arguments.
    // For example, with entries (3,7), (3,8) and (4,7), excluding (3,7) yields two tuples joined
    // by a comma. An empty or fully excluded list gives "".
    for (int index = 0; index < size; index++) {
      rmInfo = (DKRMInfoICM) rmInfoAL.get(index);
      if (rmInfo.getRMCode() != rmCode || rmInfo.getCollectionId() != collectionid) {
        if (rmElem.length() > 0) {
          rmElem.append(RMTUPLESEP);
        }
        createReplicaTuple(rmElem,rmInfo);
      }
    }
    rmTupleAll = rmElem.toString();
    return rmTupleAll;
  }

  /**
   * function that appends one RM tuple to the replicaTupleList
   */
  private void createReplicaTuple(StringBuffer rmTuple, DKRMInfoICM rmInfo) {

    // Each tuple reads name:protocol:host:port:servlet:collection. StringBuffer appends a null
    // field as the text "null", and an unset port appears as -1.
    rmTuple.append(rmInfo.getRMname()).append(RMTUPLEELEMSEP);
    rmTuple.append(rmInfo.getProtocol()).append(RMTUPLEELEMSEP);
    rmTuple.append(rmInfo.getHost()).append(RMTUPLEELEMSEP);
    rmTuple.append(rmInfo.getPort()).append(RMTUPLEELEMSEP);
    rmTuple.append(rmInfo.getServlet()).append(RMTUPLEELEMSEP);
    rmTuple.append(rmInfo.getCollection());
  }

  /**
   * returns the cardinality of the AL that holds the RMInfo objects
   */
  public int cardinality() {
    return rmInfoAL.size();
  }

  /**
   * Funciton to clear all the objects of RM Info from the AL and hashtables
   */
  public void clearAll() {
    // Only the three collections are emptied; bestRMTracker keeps its position until
    // resetPriorityRMTracker is called.
    rmInfoAL.clear();
    rmByRMSMPair.clear();
    rmInfoByPriority.clear();
  }

  /**
   * function to update the RMInfo object in three collection depnding upon the
   * index of the AL.
   */
  public void updateRMInfo(DKRMInfoICM rmInfo, int rmIndex) throws DKException, Exception {
    int rmCode = 0;
    int collId = 0;
    int priority = 0;
    // Accepts indexes below cardinality(); a negative index passes this check and ArrayList
    // then throws.
    if (null == rmInfo || (!((rmIndex + 1) <= cardinality()))) {
      logger.error("DKReplicaInfoICM::updateRMInfo=>update failed");
      return;
    }
    // Population runs before any table is touched, so a DKException here leaves all three
    // collections unchanged.
    populateRMInfo(rmInfo);
    rmCode = rmInfo.getRMCode();
    collId = rmInfo.getCollectionId();
    priority = rmInfo.getPriority();

    String key = String.valueOf(rmCode) + rmSMSSep + String.valueOf(collId);
    // The entry previously at rmIndex is removed from both tables under its own keys before the
    // new rmInfo is stored.
    DKRMInfoICM oldInfo = (DKRMInfoICM) rmInfoAL.get(rmIndex);
    String oldKey = String.valueOf(oldInfo.getRMCode()) + rmSMSSep + String.valueOf(oldInfo.getCollectionId());
    // Removal checks identity, so a key now held by a different entry with the same codes stays in
    // place.
    if (rmByRMSMPair.get(oldKey) == oldInfo)
      rmByRMSMPair.remove(oldKey);
    String oldPriorityKey = oldKey + rmSMSSep + String.valueOf(oldInfo.getPriority());
    if (rmInfoByPriority.get(oldPriorityKey) == oldInfo)
      rmInfoByPriority.remove(oldPriorityKey);
    rmByRMSMPair.put(key, rmInfo);

    String priorityKey = key + rmSMSSep + String.valueOf(priority);
    rmInfoByPriority.put(priorityKey, rmInfo);

    // set replaces the entry at the same position, so the other entries keep their indexes and
    // getNextBestRMInfo walks them in the same order.
    rmInfoAL.set(rmIndex, rmInfo);

  }
}

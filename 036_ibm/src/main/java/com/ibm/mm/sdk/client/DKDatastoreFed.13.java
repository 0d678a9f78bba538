package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes each object to the backend datastore named in its pid. Backends
 * are connected on demand and kept in a per-instance pool.
 */
public class DKDatastoreFed extends dkAbstractDatastore
        implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

    private String _user_name;

    /**
     * Pool of backend datastores keyed by datastore type followed by server name.
     */
    private java.util.Hashtable _dsConnection = new java.util.Hashtable();

//  Schema mappings per server name, shared by all instances.
    private static java.util.Hashtable _beSMap = new java.util.Hashtable();

    /**
     * Default backend password, used when no user mapping exists for a server.
     */
    private String _memorizedPw = "";

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

//////////////////////////////////////
//  Datastore Specific Methods

    /**
     * Retrieve a collection of objects.
     *
     * @param coll collection
     * @exception DKException
     * @exception Exception
     */
    public void retrieveObjects(dkCollection coll)
            throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);

        // A null collection throws 303 before anything is allocated.
        if (coll == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int count = 0;
        int collCount = coll.cardinality();
        dkCollection[] collArray = new dkCollection[collCount];
        dkDatastore[] dsArray = new dkDatastore[collCount];
        dkIterator iter = null;
        DKDDO ddo = null;
        String boolStr = null;
        int allocated = 0; // Indicator if DS was allocated here or taken from pool
        String dsType = "";
        dkDatastore ds = null;
        String beUserid = "";
        String beConnectStr = "";
        DKUserMapDataFed userMap;

        iter = coll.createIterator();
        boolean addToColl = true;

        while (iter.more()) {
            addToColl = true;
            dkDataObject dObj = (dkDataObject) iter.next();
            DKDDOBase ddobase = (DKDDOBase) dObj;

            short objType = dObj.protocol();

            ds = null;
            if ((objType == 5) && (dObj instanceof DKDDO)) {
                ddo = (DKDDO) dObj;

//              assign ds object to particular schema's namespace
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else if ((objType == 1) && (dObj instanceof DKDDOBase)) {
                // Plain DDOBase: the datastore is resolved from its pid below
            } else if ((objType == 13) && (dObj instanceof dkResource)) {
//              assign ds object to particular schema's namespace
                ddo = (DKDDO)dObj;
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else {
                // Only protocols 5, 1 and 13 with the matching class are accepted. Anything else
                // throws 386 with the protocol number.
                throw new DKUsageError(
                    DKMessage.getMessage(386) + ": " + objType,
                    386);
            }

//          Lookup "BE-Wannabe" DS
            DKPid objPidO = ddobase.getPidObject();
            String dsTypeName = objPidO.getDatastoreType();
            String dsNameO = objPidO.getDatastoreName();
            String objTypeName = objPidO.getObjectType();

            // A federated pid overrides any datastore the object carries, so the object always
            // goes through the lookup below.
            if (dsTypeName.equalsIgnoreCase("Fed"))
                ds = null;  // By pid is Fed DS object so if object is in an evnelope wiht any other DS - ignore that DS.

            // Only objects without an attached datastore are looked up. An attached backend
            // datastore is used directly for grouping.
            if (ds == null) {
                // A datastore name is required to find the backend. Error 474 is thrown otherwise.
                if (dsNameO.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(474),
                            474);
                // An object type is required to find the schema mapping. Error 389 is thrown
                // otherwise.
                if (objTypeName.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(389),
                            389);

                // Federated folders are retrieved at once through the PFolderMgmtFed extension
                // with this datastore attached. They are not grouped for a backend call.
                if (dsTypeName.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed fmgmtFed =
                            (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    fmgmtFed.retrieveFolder(ddo);
                    addToColl = false;
                } else {  // Not Fed Folder

                    dkSchemaMapping beMap = null;
                    java.util.Hashtable schMap = null;

                    StringTokenizer strTok =
                            new StringTokenizer(objTypeName, String.valueOf(';'));
                    // objTypeName must read "entity;server;mapping". For example, "Doc;S1;MapA"
                    // gives entityName Doc, servName S1 and mappingName MapA. StringTokenizer
                    // skips empty tokens, so "Doc;;MapA" gives servName MapA and an empty
                    // mappingName, and error 400 follows.
                    String entityName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String servName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String mappingName = strTok.hasMoreTokens() ? strTok.nextToken() : "";

                    if (entityName.equals("") || servName.equals("") || mappingName.equals(""))
                        throw new DKUsageError(
                                DKMessage.getMessage(400) + objTypeName,
                                400);

                    // The server named in the object type must match the pid's datastore name, or
                    // error 388 is thrown.
                    if (!dsNameO.equals(servName))
                        throw new DKUsageError(
                                DKMessage.getMessage(388) + ":" + dsNameO + "<->" + servName,
                                388);

                    // cachMap stays true when this server's map is already in _beSMap. Mappings
                    // retrieved later are then added straight into that shared map.
                    boolean cachMap = true;
                    schMap = (Hashtable) _beSMap.get(dsNameO);
                    // Without a cached map, a fresh per-call map is used, so the mapping is
                    // retrieved from the server again.
                    if (schMap == null) {
                        cachMap = false;
                        schMap = new Hashtable();
                    }

                    if (!schMap.isEmpty())
                        beMap = (dkSchemaMapping) schMap.get(objTypeName);

                    if (beMap == null) {
                        beMap = new DKSchemaMappingFed(this);
                        beMap.setMappedEntityName(entityName);
                        beMap.setServerName(servName);
                        beMap.setEntityName(mappingName);
                        beMap.retrieve();
                        schMap.put(objTypeName, beMap);
                    }

                    // A server's map is published to the shared cache only when caching is on and
                    // no map existed for it yet.
                    if (isCached() && !cachMap)  // Cache complete Ds schema map.
                        synchronized (_beSMap) {
                            _beSMap.put(dsNameO, schMap);
                        }

                    // Is current DS object allready used ?
                    allocated = 0;
                    // An empty pid datastore type is resolved from the server name. The resolved
                    // type is also used in the pool key below.
                    if (dsTypeName.equals(""))
                        dsTypeName = _lookUpServerType(dsNameO);
                    // A datastore already held for this type and server is reused. Otherwise a new
                    // one is allocated, and allocated = 1 marks it as owned by this call.
                    ds = datastoreByServerName(dsTypeName, dsNameO);
                    if (ds == null) {
                        ds = _allocateDatastore(dsTypeName, dsNameO);
                        allocated = 1;
                    }

                    // The object's schema mapping is registered on every pass, for reused
                    // datastores as well as new ones, before any connect.
                    ds.registerMapping(new DKNVPair("SCHEMA", beMap));

                    if (!ds.isConnected()) {
                        beUserid = "";
                        beConnectStr = "";
                        userMap = null;
                        try {
                            // lookup backend user
                            beUserid = _user_name;
                            String beUIDpw = _memorizedPw;
                            userMap = _getNativeUserData(dsNameO);
                            if (userMap != null) { // Get BE Userid and its Password if can.
                                beUserid = userMap.getMapUserName();
                                beUIDpw = userMap.getMapPassword();
                            }

                            // A null connect string is passed on as empty.
                            beConnectStr = _lookUpConnectString(dsNameO); // May be empty if this is local
                            if (beConnectStr == null)
                                beConnectStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "
                                        + " dsname: " + dsNameO + " beUID: " + beUserid
                                        + " beConnStr: " + beConnectStr + " beds: " + ds
                                        + " userMap: " + userMap
                                        + " " + this);
                            ds.connect(dsNameO, beUserid, beUIDpw, beConnectStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "
                                        + " dsname: " + dsNameO
                                        + " beds: " + ds + " " + this);
                        } catch (DKLogonFailure lfe) {
                            // Only a datastore allocated in this call is destroyed. One taken from
                            // the pool stays with its owner.
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore

                            String msg = lfe.getMessage();
                            // The server and user tag is appended only when absent, so a failure
                            // that already carries it is not tagged twice.
                            if (msg.indexOf("[SERVER=") < 0)
                                msg = msg + "[SERVER=" + dsNameO + ":USERID=" + beUserid + "]";

                            // Rethrown as DKLogonFailure carrying the server name and backend user
                            // id, keeping the original error id and code.
                            throw new DKLogonFailure(msg, lfe.getErrorId(), dsNameO, lfe.errorCode(), dsNameO, beUserid);
                        } catch (Exception e2) {
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                            throw e2;
                        }
                    }

                    // Newly allocated, so register its mappings and put it into the connection pool
                    if (allocated != 0) {
                        _registerAllMappingsForServer(ds);

                        // Populate connection "pool"
                        boolStr = dsTypeName + dsNameO;
                        putDSToFreePool(_dsConnection, boolStr, ds);
                    }
                }  // END Not Fed Folder
            }  // END DS lookup

            // Objects are grouped by backend datastore identity (==), so each backend gets exactly
            // one retrieveObjects call. For example, objects on S1, S2, S1 give count 2: group 0
            // holds the first and third objects, group 1 the second. Each object opens at most one
            // group, so collCount-sized arrays never overflow.
            if ((addToColl == true) && (ds != null)) {
                // Any RM objects
                if (count == 0) {
                    count++;
                    collArray[count - 1] = new DKSequentialCollection();
                    collArray[count - 1].addElement(ddobase);
                    dsArray[count - 1] = ds;
                    continue;
                } else {
                    boolean isElementAdded = false;
                    // Count > 0
                    for (int x = 0; !isElementAdded && x < count; x++) {
                        if (ds == dsArray[x]) {
                            isElementAdded = true;
                            collArray[x].addElement(ddobase);
                        } // if
                    } // for

                    if (!isElementAdded) {
                        // Not found should create a new one to the end.
                        count++;
                        collArray[count - 1] = new DKSequentialCollection();
                        collArray[count - 1].addElement(ddobase);
                        dsArray[count - 1] = ds;
                    } // if
                } // if count
            } // if addToColl == true
        } // while next DDO

        // Here has all requests to  RM
        for (int x = 0; x < count; x++) {
            dsArray[x].retrieveObjects(collArray[x]);
            collArray[x] = null;
            dsArray[x] = null;
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);

    } // retrieveObjects(dkCollection)

    /**
     * Retrieve a collection of objects. The collection can hold DDOs, DDOBases or resources.
     *
     * @param coll collection
     * @param retrieveOptions options passed on to each backend datastore's retrieve
     * @exception DKException
     * @exception Exception
     */
    public void retrieveObjects(dkCollection coll, int retrieveOptions)
            throws DKException, Exception {
        // Same routing as retrieveObjects(dkCollection), except that retrieveOptions is passed to
        // each backend. Changes to one method need the same change in the other.
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);

        if (coll == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int count = 0;
        int collCount = coll.cardinality();
        dkCollection[] collArray = new dkCollection[collCount];
        dkDatastore[] dsArray = new dkDatastore[collCount];
        dkIterator iter = null;
        DKDDO ddo = null;
        String boolStr = null;
        int allocated = 0; // Indicator if DS was allocated here or taken from pool
        String dsType = "";
        dkDatastore ds = null;
        String beUserid = "";
        String beConnectStr = "";
        DKUserMapDataFed userMap;

        iter = coll.createIterator();
        boolean addToColl = true;

        while (iter.more()) {
            addToColl = true;
            dkDataObject dObj = (dkDataObject) iter.next();
            DKDDOBase ddobase = (DKDDOBase) dObj;

            short objType = dObj.protocol();

            ds = null;
            if ((objType == 5) && (dObj instanceof DKDDO)) {
                ddo = (DKDDO)dObj;

//              assign ds object to particular schema's namespace
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else if ((objType == 1) && (dObj instanceof DKDDOBase)) {
                // Plain DDOBase: the datastore is resolved from its pid below
            } else if ((objType == 13) && (dObj instanceof dkResource)) {
                //              assign ds object to particular schema's namespace
                ddo = (DKDDO)dObj;
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else {
                throw new DKUsageError(
                    DKMessage.getMessage(386) + ": " + objType,
                    386);
            }

//          Lookup "BE-Wannabe" DS
            DKPid objPidO = ddobase.getPidObject();
            String dsTypeName = objPidO.getDatastoreType();
            String dsNameO = objPidO.getDatastoreName();
            String objTypeName = objPidO.getObjectType();

            if (dsTypeName.equalsIgnoreCase("Fed"))
                ds = null;  // By pid is Fed DS object so if object is in an evnelope wiht any other DS - ignore that DS.

            if (ds == null) {
                if (dsNameO.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(474),
                            474);
                if (objTypeName.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(389),
                            389);

                if (dsTypeName.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed fmgmtFed =
                            (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    fmgmtFed.retrieveFolder(ddo);
                    addToColl = false;
                } else {  // Not Fed Folder
                    dkSchemaMapping beMap = null;
                    java.util.Hashtable schMap = null;

                    StringTokenizer strTok =
                            new StringTokenizer(objTypeName, String.valueOf(';'));
                    String entityName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String servName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String mappingName = strTok.hasMoreTokens() ? strTok.nextToken() : "";

                    if (entityName.equals("") || servName.equals("") || mappingName.equals(""))
                        throw new DKUsageError(
                                DKMessage.getMessage(400) + objTypeName,
                                400);

                    if (!dsNameO.equals(servName))
                        throw new DKUsageError(
                                DKMessage.getMessage(388) + ":" + dsNameO + "<->" + servName,
                                388);

                    // Shares the cache rules of the one-argument form: a server's map is published
                    // to _beSMap only when caching is on and none existed.
                    boolean cachMap = true;
                    schMap = (Hashtable) _beSMap.get(dsNameO);
                    if (schMap == null) {
                        cachMap = false;
                        schMap = new Hashtable();
                    }

                    if (!schMap.isEmpty())
                        beMap = (dkSchemaMapping) schMap.get(objTypeName);

                    if (beMap == null) {
                        beMap = new DKSchemaMappingFed(this);
                        beMap.setMappedEntityName(entityName);
                        beMap.setServerName(servName);
                        beMap.setEntityName(mappingName);
                        beMap.retrieve();
                        schMap.put(objTypeName, beMap);
                    }

                    if (isCached() && !cachMap)  // Cache complete Ds schema map.
                        synchronized (_beSMap) {
                            _beSMap.put(dsNameO, schMap);
                        }

                    // Is current DS object allready used ?
                    allocated = 0;
                    if (dsTypeName.equals(""))
                        dsTypeName = _lookUpServerType(dsNameO);
                    ds = datastoreByServerName(dsTypeName, dsNameO);
                    if (ds == null) {
                        ds = _allocateDatastore(dsTypeName, dsNameO);
                        allocated = 1;
                    }

                    ds.registerMapping(new DKNVPair("SCHEMA", beMap));

                    if (!ds.isConnected()) {
                        beUserid = "";
                        beConnectStr = "";
                        userMap = null;
                        try {
                            // lookup backend user
                            beUserid = _user_name;
                            String beUIDpw = _memorizedPw;
                            userMap = _getNativeUserData(dsNameO);
                            if (userMap != null) { // Get BE Userid and its Password if can.
                                beUserid = userMap.getMapUserName();
                                beUIDpw = userMap.getMapPassword();
                            }

                            beConnectStr = _lookUpConnectString(dsNameO); // May be empty if this is local
                            if (beConnectStr == null)
                                beConnectStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "
                                        + " dsname: " + dsNameO + " beUID: " + beUserid
                                        + " beConnStr: " + beConnectStr + " beds: " + ds
                                        + " userMap: " + userMap
                                        + " " + this);
                            ds.connect(dsNameO, beUserid, beUIDpw, beConnectStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "
                                        + " dsname: " + dsNameO
                                        + " beds: " + ds + " " + this);
                        } catch (DKLogonFailure lfe) {
                            // Only a datastore allocated in this call is destroyed. Pooled ones
                            // are left alone.
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore

                            String msg = lfe.getMessage();
                            if (msg.indexOf("[SERVER=") < 0)
                                msg = msg + "[SERVER=" + dsNameO + ":USERID=" + beUserid + "]";

                            throw new DKLogonFailure(msg, lfe.getErrorId(), dsNameO, lfe.errorCode(), dsNameO, beUserid);
                        } catch (Exception e2) {
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                            throw e2;
                        }
                    }

                    // Newly allocated, so register its mappings and put it into the connection pool
                    if (allocated != 0) {
                        _registerAllMappingsForServer(ds);

                        // Populate connection "pool"
                        boolStr = dsTypeName + dsNameO;
                        putDSToFreePool(_dsConnection, boolStr, ds);
                    }
                }  // END Not Fed Folder
            }  // END DS lookup

            if ((addToColl == true) && (ds != null)) {
                // Any RM objects
                if (count == 0) {
                    count++;
                    collArray[count - 1] = new DKSequentialCollection();
                    collArray[count - 1].addElement(ddobase);
                    dsArray[count - 1] = ds;
                    continue;
                } else {
                    boolean isElementAdded = false;
                    // Count > 0
                    for (int x = 0; !isElementAdded && x < count; x++) {
                        if (ds == dsArray[x]) {
                            isElementAdded = true;
                            collArray[x].addElement(ddobase);
                        } // if
                    } // for

                    if (!isElementAdded) {
                        // Not found should create a new one to the end.
                        count++;
                        collArray[count - 1] = new DKSequentialCollection();
                        collArray[count - 1].addElement(ddobase);
                        dsArray[count - 1] = ds;
                    } // if
                } // if count
            } // if addToColl == true
        } // while next DDO

        // Here has all requests to  RM
        for (int x = 0; x < count; x++) {
            // Each backend receives all its objects in one call with the caller's options.
            dsArray[x].retrieveObjects(collArray[x], retrieveOptions);
            collArray[x] = null;
            dsArray[x] = null;
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);

    } // retrieveObjects(dkCollection, retrieveOptions)

}

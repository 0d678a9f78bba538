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
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *
 * DKDatastoreFed is the bridge between the DKDatastore API implementation
 * and the backend datastores.  The DKDatastoreFed object maintains connections
 * to backend datastores.
 *
 */
public class DKDatastoreFed
    extends dkAbstractDatastore
    implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {
    private String _user_name;

//  These are the free Datastore Connection pools
    private Hashtable _dsConnection = new Hashtable();
    /**
     * Shared by all instances: server name to a table of schema mappings keyed by object-type
     * string.
     */
    private static Hashtable _beSMap = new Hashtable();
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Retrieves a list of data object's data from the backend datastore
     * corresponding to the objects ids in the collection.
     *
     * @param collection        the objects to be retrieved.
     * @param pairs             the necessary parameters to facilitate the
     *                          retrieval operation.
     *
     * @exception               DKException
     * @exception               Exception
     */
    public void retrieveObjects(dkCollection collection, DKNVPair pairs[])
        throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        int numGroup = 0;
        int collSize = collection.cardinality();
        // At most one group per object, so collSize is an upper bound on numGroup.
        dkCollection collArray[] = new dkCollection[collSize];
        dkDatastore beDSArray[] = new dkDatastore[collSize];
        dkIterator collIter = null;
        DKPid dkPid1 = null;
        String beType = null;
        dkDataObject dObj = null;
        DKDDO dkddo = null;
        short proflag;
        DKUserMapDataFed userMap = null;
        String beServerName = "";
//              Iterate through the collection of objects to retrieve and gather them
//              into groups by backend datastore, one collection per group.
        collIter = collection.createIterator();
        String beName = "";
        int foundIt = 0;
        int addToGroup = 1;
        while (collIter.more()) {
            addToGroup = 1;
            dObj = (dkDataObject) (collIter.next());
            DKDDOBase ddob = (DKDDOBase) dObj;
            proflag = dObj.protocol();
            dkDatastore beDS = null;
            // Protocol 5 marks a DDO, 13 a resource, and 1 a plain DDOBase. Any other protocol is
            // rejected with message 386 followed by the protocol value.
            if (proflag == 5 && dObj instanceof DKDDO) {
                dkddo = (DKDDO) (dObj);
                beDS = dkddo.getDatastore();
                if (beDS != null)
                    beType = beDS.datastoreType();
                // A missing or federated datastore on the object is cleared, so the object is
                // resolved from its pid.
                if (beDS == null || beType == "Fed") {
                    dkddo.setDatastore(null);
                }
            }
            else if (proflag == 13 && dObj instanceof dkResource) {
                dkddo = (DKDDO) (dObj);
                beDS = dkddo.getDatastore();
                if (beDS != null)
                    beType = beDS.datastoreType();
                if (beDS == null || beType == "Fed") {
                    dkddo.setDatastore(null);
                }
            }
            else if (proflag == 1 && dObj instanceof DKDDOBase) { // plain DKDDOBase objects need no DDO handling
            }
            else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + proflag, 386);
            }
            dkPid1 = ddob.getPidObject();
            beType = dkPid1.getDatastoreType();
            beName = dkPid1.getDatastoreName();
            beServerName = dkPid1.getObjectType();
            // A federated pid always goes through the federated path, even when the object still
            // carries a datastore.
            if (beType.equalsIgnoreCase("Fed")) {
                beDS = null;
            }
            if (beDS == null) {
                // A pid needs a datastore name (message 474) and an object type (message 389)
                // before the server can be resolved.
                if (beName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                else if (beServerName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }
                else if (beType.equalsIgnoreCase("Fed")) {
                    // Folders of the federated datastore are handled by the folder extension. The
                    // DDO is pointed at this datastore before the call.
                    PFolderMgmtFed fMgmtExt = (PFolderMgmtFed) (getExtension("PFolderMgmtFed"));
                    dkddo.setDatastore(this);
                    fMgmtExt.retrieveFolder(dkddo);
                    addToGroup = 0;
                }
                else {
                    dkSchemaMapping schemaMap = null;
                    // The object type of a pid holds three parts separated by ';'. StringTokenizer
                    // skips empty parts, so "A;B;C" gives te=A, tn=B, tf=C, while "A;;C" gives
                    // te=A, tn=C, tf="" and fails with message 400.
                    StringTokenizer tokenizer = new StringTokenizer(beServerName, String.valueOf(';'));
                    String te = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String tn = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String tf = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    if (te.equals("") || tn.equals("") || tf.equals("")) {
                        throw new DKUsageError(DKMessage.getMessage(400) + beServerName, 400);
                    }
                    // The middle part must name the same server as the pid's datastore name, or
                    // message 388 reports both names.
                    if (!beName.equals(tn)) {
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + tn, 388);
                    }
                    // _beSMap is static and shared by all instances. It is keyed by server name,
                    // and each value is keyed by the full object-type string. A mapping retrieved
                    // for an existing entry is added to that shared table in place.
                    Hashtable schemaItems = (Hashtable) (_beSMap.get(beName));

                    boolean doHaveSchemaCache = true;
                    if (schemaItems == null) {
                        schemaItems = new Hashtable();
                        doHaveSchemaCache = false;
                    }
                    else {
                        schemaMap = (dkSchemaMapping) (schemaItems.get(beServerName));
                    }
                    if (schemaMap == null) {
                        schemaMap = new DKSchemaMappingFed(this);
                        schemaMap.setMappedEntityName(te);
                        schemaMap.setServerName(tn);
                        schemaMap.setEntityName(tf);
                        schemaMap.retrieve();
                        schemaItems.put(beServerName, schemaMap);
                    }
                    // A new per-server table is published only when caching is on and no entry
                    // existed before. Otherwise the mapping is used for this object alone and
                    // retrieved again next time.
                    if (isCached() && doHaveSchemaCache == false)
                        synchronized (_beSMap) {
                        _beSMap.put(beName, schemaItems);
                    }

                    // gotDSFromFreePool is set only when the datastore was newly allocated here.
                    // Only such a datastore is destroyed when connecting fails, and only such a
                    // datastore is stored in the pool after connecting succeeds.
                    boolean gotDSFromFreePool = false;
                    if (beType.equals("")) {
                        // An empty type in the pid is resolved from the server name.
                        beType = _lookUpServerType(beName);
                    }
                    // An already connected datastore for this server is reused before a new one is
                    // allocated.
                    beDS = datastoreByServerName(beType, beName);
                    if (beDS == null) {
                        beDS = _allocateDatastore(beType, beName);
                        gotDSFromFreePool = true;
                    }
                    // The schema mapping is registered before connecting, on both reused and new
                    // datastores.
                    beDS.registerMapping(new DKNVPair("SCHEMA", schemaMap));
                    if (!beDS.isConnected()) {
                        String beUserId = "";
                        String beConnStr = "";
                        try {
                            // The federated user and password are used unless a user mapping
                            // exists for this server.
                            beUserId = _user_name;
                            String beUserPasswd = _memorizedPw;

                            userMap = _getNativeUserData(beName);
                            if (userMap != null) {
                                beUserId = userMap.getMapUserName();
                                beUserPasswd = userMap.getMapPassword();
                            }

                            // Don't send a null pointer if there is no conn string.
                            beConnStr = _lookUpConnectString(beName);
                            // A missing connect string is passed as an empty string.
                            if(beConnStr == null)
                              beConnStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: " + beName + " beUID: " + beUserId + " beConnStr: " + beConnStr + " beds: " + beDS + " userMap: " + userMap + " " + this);
                            beDS.connect(beName, beUserId, beUserPasswd, beConnStr);
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: " + beName + " beds: " + beDS + " " + this);
                        }
                        catch (DKLogonFailure dkLogonFailure) {
                            // A datastore allocated for this call is destroyed before rethrowing,
                            // so a failed connection never reaches the pool.
                            if (gotDSFromFreePool) {
                                beDS.destroy();
                                beDS = null;
                            }
                            String errorMsg = dkLogonFailure.getMessage();
                            // The server and user tag is appended only once. An error passed up
                            // from a nested federated call keeps its first tag.
                            if (errorMsg.indexOf("[SERVER=") < 0) {
                                errorMsg += ( ((("[SERVER=" + beName) + ":USERID=") + beUserId) + "]");
                            }
                            throw new DKLogonFailure(errorMsg, dkLogonFailure.getErrorId(), beName, dkLogonFailure.errorCode(), beName, beUserId);
                        }
                        catch (Exception e) {
                            if (gotDSFromFreePool) {
                                beDS.destroy();
                                beDS = null;
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    if (gotDSFromFreePool) {
                        _registerAllMappingsForServer(beDS);
                        // The pool key joins type and name, so type T and server S give key "TS".
                        putDSToFreePool(_dsConnection, (beType + beName), beDS);
                    }
                }
            }
            // foundIt is reset for every object.
            foundIt = 0;
            // Objects are grouped by datastore identity, so each backend gets one retrieveObjects
            // call for all of its objects. Federated folders (addToGroup 0) are already retrieved
            // and are left out.
            if (addToGroup == 1 && beDS != null) {
                if (numGroup == 0) {
                    numGroup++;
                    collArray[ (numGroup - 1)] = new DKSequentialCollection();
                    collArray[ (numGroup - 1)].addElement(dObj);
                    beDSArray[ (numGroup - 1)] = beDS;
                }
                else {
                    // The scan stops at the first group with the same datastore instance, compared
                    // by reference.
                    for (int i = 0; foundIt == 0 && i < numGroup; i++) {
                        if (beDS == beDSArray[i]) {
                            foundIt = 1;
                            collArray[i].addElement(dObj);
                        }
                    }
                    if (foundIt == 0) {
                        numGroup++;
                        collArray[ (numGroup - 1)] = new DKSequentialCollection();
                        collArray[ (numGroup - 1)].addElement(dObj);
                        beDSArray[ (numGroup - 1)] = beDS;
                    }
                }
            }
        }
        // Each group is sent to its backend once. Slots are cleared as they are sent.
        for (int ijk = 0; ijk < numGroup; ijk++) {
            beDSArray[ijk].retrieveObjects(collArray[ijk], pairs);
            collArray[ijk] = null;
            beDSArray[ijk] = null;
        }
        collIter = null;
        collArray = null;
        beDSArray = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
    }

    /**
     * Update a data object's data in the backend datastore with the specified
     * data object.
     *
     * @param dataObject        the object to be updated.
     *
     * @exception               DKException
     * @exception               Exception
     */
    public void updateObject(dkDataObject dataObject)
        throws DKException,
        RemoteException,
        Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject) " + this);
        if (dataObject == null) {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean theDkddo = true;
        DKDDO dkddo = null;
        dkDatastore beDS = null;
        DKPid dkPid1 = null;
        String beType = null;
        String beDS0 = "";
        DKUserMapDataFed userMap = null;
        String beServerName = "";
        short proflag0 = dataObject.protocol();

        if (proflag0 == 5 && dataObject instanceof DKDDO) {
            dkddo = (DKDDO) (dataObject);
            beDS = dkddo.getDatastore();
            beType = "";
            if (beDS != null) {
                beType = beDS.datastoreType();
            }
            // A DDO bound to a backend datastore updates itself and returns early. Only objects
            // with no datastore, or a federated one, are routed here.
            if (beDS == null || beType == "Fed") {
                dkddo.setDatastore(null);
            }
            else {
                dkddo.update();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
                return;
            }
        }
        else if (proflag0 == 1 && dataObject instanceof DKDDOBase) { // plain DKDDOBase objects need no DDO handling
            // A plain DDOBase has no datastore to set afterwards, so the final setDatastore step
            // is skipped for it.
            theDkddo = false;
        }
        else if (proflag0 == 13 && dataObject instanceof dkResource) {
            dkddo = (DKDDO) (dataObject);
            beDS = dkddo.getDatastore();
            beType = "";
            if (beDS != null) {
                beType = beDS.datastoreType();
            }
            if (beDS == null || beType == "Fed") {
                dkddo.setDatastore(null);
            }
            else {
                dkddo.update();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
                return;
            }
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(386) + ": " + proflag0, 386);
        }

        DKDDOBase ddob = (DKDDOBase) dataObject;
        dkPid1 = ddob.getPidObject();
        beType = dkPid1.getDatastoreType();
        beDS0 = dkPid1.getDatastoreName();
        beServerName = dkPid1.getObjectType();
        if (beDS0.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        else if (beServerName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }
        else if (beType.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed fMgmtExt = (PFolderMgmtFed) (getExtension("PFolderMgmtFed"));
            dkddo.setDatastore(this);
            fMgmtExt.updateFolder(dkddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
            return;
        }
        dkSchemaMapping schemaMap = null;
        StringTokenizer tokenizer = new StringTokenizer(beServerName, String.valueOf(';'));
        String te = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String tn = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String tf = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (te.equals("") || tn.equals("") || tf.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400) + beServerName, 400);
        }
        else {
            if (!beDS0.equals(tn)) {
                throw new DKUsageError(DKMessage.getMessage(388) + ":" + beDS0 + "<->" + tn, 388);
            }
            else {
                // The same schema cache rules apply as in retrieveObjects: the shared table is
                // keyed by server name and then by the full object-type string.
                Hashtable schemaItems = (Hashtable) (_beSMap.get(beDS0));

                boolean doHaveSchemaCache = true;
                if (schemaItems == null) {
                    schemaItems = new Hashtable();
                    doHaveSchemaCache = false;
                }
                else {
                    schemaMap = (dkSchemaMapping) (schemaItems.get(beServerName));
                }
                if (schemaMap == null) {
                    schemaMap = new DKSchemaMappingFed(this);
                    schemaMap.setMappedEntityName(te);
                    schemaMap.setServerName(tn);
                    schemaMap.setEntityName(tf);
                    schemaMap.retrieve();
                    schemaItems.put(beServerName, schemaMap);
                }
                if (isCached() && doHaveSchemaCache == false) {
                    synchronized (_beSMap) {
                        _beSMap.put(beDS0, schemaItems);
                    }
                }
            }
        }
        boolean gotDSFromFreePool = false;
        if (beType.equals("")) {
            beType = _lookUpServerType(beDS0);
        }
        beDS = datastoreByServerName(beType, beDS0);
        if (beDS == null) {
            beDS = _allocateDatastore(beType, beDS0);
            gotDSFromFreePool = true;
        }
        beDS.registerMapping(new DKNVPair("SCHEMA", schemaMap));
        if (!beDS.isConnected()) {
            String beUserId = "";
            String beConnStr = "";
            try {
                beUserId = this._user_name;
                String beUserPasswd = this._memorizedPw;

                userMap = this._getNativeUserData(beDS0);
                if (userMap != null) {
                    beUserId = userMap.getMapUserName();
                    beUserPasswd = userMap.getMapPassword();
                }

                // Don't send a null pointer if there is no conn string.
                beConnStr = _lookUpConnectString(beDS0);
                if(beConnStr == null)
                  beConnStr = "";

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + beDS0 + " beUID: " + beUserId + " beConnStr: " + beConnStr + " beds: " + beDS + " userMap: " + userMap + " " + this);
                beDS.connect(beDS0, beUserId, beUserPasswd, beConnStr);
                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + beDS0 + " beds: " + beDS + " " + this);
            }
            catch (DKLogonFailure dkLogonFailure) {
                // Only a datastore newly allocated here is destroyed on failure. A reused one
                // stays in the pool.
                if (gotDSFromFreePool) {
                    beDS.destroy();
                    beDS = null;
                }
                String errorMsg = dkLogonFailure.getMessage();
                if (errorMsg.indexOf("[SERVER=") < 0) {
                    errorMsg += ( ((("[SERVER=" + beDS0) + ":USERID=") + beUserId) + "]");
                }
                throw new DKLogonFailure(errorMsg, dkLogonFailure.getErrorId(), beDS0, dkLogonFailure.errorCode(), beDS0, beUserId);
            }
            catch (Exception e) {
                if (gotDSFromFreePool) {
                    beDS.destroy();
                    beDS = null;
                }
                throw e;
            }
        }
        // A new datastore is pooled only after it has connected, and after all mappings for its
        // server are registered.
        if (gotDSFromFreePool) {
            _registerAllMappingsForServer(beDS);
            putDSToFreePool(_dsConnection, (beType + beDS0), beDS);
        }
        // The backend performs the update using the pid-based object.
        beDS.updateObject(ddob);
        if (theDkddo == true) {
            // Afterwards the DDO is bound to the backend datastore, so later updates on it go
            // straight to that backend.
            dkddo.setDatastore(beDS);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
    }
}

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
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore. updateObjects routes each object to the backend datastore named in its pid,
 * connecting that backend if needed, and then issues one batched update per backend.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements
        DKConstantFed, DKMessageIdFed, dkFederation 
{
    private String _user_name = "";

    /**
     * Pool of backend datastores, keyed by dsType + dsName with no separator. For example, type
     * "DL" and name "SRV1" give the key "DLSRV1".
     */
    private java.util.Hashtable _dsConnection = new java.util.Hashtable();
    /**
     * This map is static, so all instances share it. It is keyed by server name, and each value is
     * a Hashtable from the full objType string to its dkSchemaMapping. New server maps are put
     * inside synchronized (_beSMap).
     */
    private static Hashtable _beSMap = new Hashtable();
    /**
     * Backend password used when _getNativeUserData returns no mapping for the server.
     */
    private String _memorizedPw = "";

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Objects whose pid type is Fed are passed to the folder extension at once. All other objects
     * are batched per backend and updated only after the whole collection has been walked. A
     * DKUsageError is thrown for a null collection, an unsupported protocol, an empty datastore
     * name or object type, or a malformed objType.
     */
    public void updateObjects(dkCollection collection) throws DKException, Exception {

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);

        // Exception if collection is null
        if (collection == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        int collection_count = 0;
        int init_col_allocate = 0;
        int col_size = collection.cardinality();
        // Both arrays are sized to the worst case where every object has its own backend, so
        // collection_count never exceeds col_size. An empty collection gives zero-length arrays
        // and no backend calls.
        dkCollection[] bucket = new dkCollection[col_size];
        dkDatastore[] dsource = new dkDatastore[col_size];

        dkDataObject ddo = null;
        DKDDOBase base = null;
        DKDDO ddo2 = null;
        DKPid pid = null;
        short ddo_protocol = 0;
        String colDsType = "";
        dkDatastore ds = null;
        dkCollection tmpCol = null;

        dkIterator iter = collection.createIterator();

        dkCollection pidList = null;
        String dsType = "";
        String dsName = "";
        String objType = "";
        int allocateDS = 1;
        int updateError = 0;

        while (iter.more()) {
            ds = null;
            allocateDS = 1;
            ddo = (dkDataObject) iter.next();
            base = (DKDDOBase) ddo;
            ddo_protocol = ddo.protocol();
            // Only three protocol/class pairs are accepted. Protocol 1 leaves ds null, so the
            // backend is resolved from the pid. Any other pair, including protocol 5 on an object
            // that is not a DKDDO, throws 386.
            if ((ddo_protocol == 5)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDO)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                // This only detaches the object from its datastore. The local ds keeps its value,
                // so routing still depends on the pid type check below.
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else if ((ddo_protocol == 1)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
            } else if ((ddo_protocol == 13)
                    && (ddo instanceof com.ibm.mm.sdk.common.dkResource)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + ddo_protocol,
                        386);
            }
            pid = base.getPidObject();
            dsType = pid.getDatastoreType();
            dsName = pid.getDatastoreName();
            objType = pid.getObjectType();

            // if datastore type is Fed, set ds to null to let PFolder take care of the content
            if (dsType.equalsIgnoreCase("Fed")) {
                ds = null;
            }
            // The backend must be resolved from the pid, so the datastore name (474) and the
            // object type (389) must be non-empty.
            if (ds == null)// called by application
            {
                if (dsName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474),
                            474);
                }
                if (objType.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389),
                            389);
                }

                // if datastore type is Fed, handle folder update here
                if (dsType.equalsIgnoreCase("Fed"))
                {
                    // The folder is updated immediately and allocateDS = 0 keeps it out of the
                    // batches. As a result, folder updates run before any batched backend update
                    // in the same call.
                    PFolderMgmtFed pFolderMgmtFed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo2.setDatastore(this);
                    pFolderMgmtFed.updateFolder(ddo2);
                    allocateDS = 0;
                }
                else
                {
                    // extract the mappedEntityName;serverName;entityName triple
                    dkSchemaMapping aSchema = null;
                    String sname;
                    String serverName;
                    String entityName;
                    {
                        // objType has the form "mapped;server;entity". For example,
                        // "Claims;SRV1;CLM" gives sname "Claims". StringTokenizer skips empty
                        // tokens, so "A;;B" yields only two tokens and fails with 400. Tokens
                        // after the third are ignored.
                        java.util.StringTokenizer tok = new java.util.StringTokenizer(objType,
                                String.valueOf(';'));
                        sname = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        serverName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        entityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        if (sname.equals("") || serverName.equals("") || entityName.equals(""))
                            throw new DKUsageError(DKMessage.getMessage(400) + objType,
                                    400);
                        // The server inside objType must equal the pid's datastore name.
                        if (!dsName.equals(serverName))
                            throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
                                    + "<->" + serverName, 388);
                    }

                    boolean schemaForSSExist = true;
                    // The cache is looked up by server name, then by the full objType. On a miss
                    // the mapping is retrieved and stored in the local map. If the server already
                    // had a map, that shared map is the one updated in place.
                    Hashtable beSchemaMap = (Hashtable) _beSMap.get(dsName);
                    if (beSchemaMap == null) {
                        beSchemaMap = new Hashtable();
                        schemaForSSExist = false;

                    }
                    if (!beSchemaMap.isEmpty())
                        aSchema = (dkSchemaMapping) beSchemaMap.get(objType);
                    if (aSchema == null) {
                        aSchema = new DKSchemaMappingFed(this);
                        aSchema.setMappedEntityName(sname);
                        aSchema.setServerName(serverName);
                        aSchema.setEntityName(entityName);
                        aSchema.retrieve();
                        beSchemaMap.put(objType, aSchema);
                    }
                    // A new per-server map is published only when caching is on. Otherwise the
                    // mapping is retrieved again on every call.
                    if (isCached()) {
                        if (schemaForSSExist == false) {
                            // publish the new schema map for this server
                            synchronized (_beSMap) {
                                _beSMap.put(dsName, beSchemaMap);
                            }
                        }
                    }

                    boolean addedFreeDs = false;
                    // An empty pid type is looked up by server name.
                    if (dsType.equals("")) {
                        dsType = _lookUpServerType(dsName);
                    }
                    // An existing datastore for this server is reused. A new one is flagged so
                    // that it is destroyed if the connect fails and pooled if it succeeds.
                    ds = datastoreByServerName(dsType, dsName);
                    if (ds == null) {
                        ds = _allocateDatastore(dsType, dsName);
                        addedFreeDs = true;
                    }

                    // The schema is registered on every object, including on reused datastores.
                    ds.registerMapping(new DKNVPair("SCHEMA", aSchema));

                    // set the userid and password for connection to the backend datastore
                    if (!ds.isConnected()) {
                        String beUID = "";
                        String bePW = "";
                        String beConnStr = "";
                        DKUserMapDataFed um = null;

                        // The federated user and memorized password are the defaults, and a user
                        // map replaces both. A null connect string is passed as "".
                        try {
                            // beUID is set to fed uid (_user_name)
                            beUID = _user_name;
                            bePW = _memorizedPw;
                            um = _getNativeUserData(dsName);
                            if (um != null) {
                                beUID = um.getMapUserName();
                                bePW = um.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(dsName);
                            if (beConnStr == null)
                                beConnStr = "";

                            // connect to the backend datastore
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
                                        + dsName + " beUID: " + beUID + " beConnStr: " + beConnStr
                                        + " beds: " + ds + " userMap: " + um + " " + this);

                            ds.connect(dsName, beUID, bePW, beConnStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
                                        + dsName + " beds: " + ds + " " + this);
                        }// try
                        catch (DKLogonFailure le) {
                            // errors from ds.connect()
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            String e = le.getMessage();
                            // The server and user are appended only if the message does not
                            // already carry them, so a failure is tagged once. For example, "Logon
                            // failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]". The password
                            // is never added.
                            if (e.indexOf("[SERVER=") < 0) {
                                e = e + "[SERVER=" + dsName + ":USERID=" + beUID + "]";
                            }
                            throw new DKLogonFailure(e, le.getErrorId(), dsName, le.errorCode(),
                                    dsName, beUID);
                        } catch (Exception e1) {
                            // other errors while connecting
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            DKLogAccessor.getInstance().error(
                                    com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e1));
                            throw e1;
                        }
                    }

                    // A new datastore is pooled only after a successful connect, with all mappings
                    // for its server registered.
                    if (addedFreeDs) {
                        _registerAllMappingsForServer(ds);
                        putDSToFreePool(_dsConnection, dsType + dsName, ds);
                    }
                }
            }

            // group the object by its backend datastore
            if (allocateDS == 1 && ds != null) {
                if (collection_count == 0) {
                    collection_count = collection_count + 1;
                    bucket[collection_count - 1] = new DKSequentialCollection();
                    bucket[collection_count - 1].addElement(base);
                    dsource[collection_count - 1] = ds;
                } else {
                    int k = 0;
                    boolean collection_found = false;
                    for (k = 0; ((collection_found == false) && (k < collection_count)); k++) {
                        if (ds == dsource[k]) {
                            collection_found = true;
                            bucket[k].addElement(base);
                        }
                    }// for k

                    if (collection_found == false) {
                        collection_count = collection_count + 1;
                        bucket[collection_count - 1] = new DKSequentialCollection();
                        bucket[collection_count - 1].addElement(base);
                        dsource[collection_count - 1] = ds;
                    }
                }
            }
        }

        // Backends are updated one after another. If one throws, earlier backends are already
        // updated and later ones are not.
        for (int i = 0; i < collection_count; i++) {
            dsource[i].updateObjects(bucket[i]);
            bucket[i] = null;
            dsource[i] = null;
        }

        bucket = null;
        dsource = null;
        ds = null;
        tmpCol = null;
        dsName = null;
        pid = null;
        base = null;
        iter = null;
        pidList = null;
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);

    }

    /**
     * Updates the objects in the specified <i>dkCollection</i>. The objects are grouped by their
     * backend datastore and <i>updateObjects</i> is called on each backend datastore with the
     * given operation code.
     * 
     * @param collection contains one or more dkDataObject objects of type DKDDO, DKDDOBase or
     *            dkResource.
     * @param operationCode the update options passed on to the backend datastores.
     * @see com.ibm.mm.sdk.common.DKDDO
     * @see com.ibm.mm.sdk.common.dkCollection
     */
    public void updateObjects(dkCollection collection, int operationCode) throws DKException,
            Exception {

        // Routing, validation and connection follow updateObjects(dkCollection). Only the batched
        // backend call also receives operationCode.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);

        // Exception if collection is null
        if (collection == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        int collection_count = 0;
        int init_col_allocate = 0;
        int col_size = collection.cardinality();
        dkCollection[] bucket = new dkCollection[col_size];
        dkDatastore[] dsource = new dkDatastore[col_size];

        dkDataObject ddo = null;
        DKDDOBase base = null;
        DKDDO ddo2 = null;
        DKPid pid = null;
        short ddo_protocol = 0;
        String colDsType = "";
        dkDatastore ds = null;
        dkCollection tmpCol = null;

        dkIterator iter = collection.createIterator();

        dkCollection pidList = null;
        String dsType = "";
        String dsName = "";
        String objType = "";
        int allocateDS = 1;
        int updateError = 0;

        while (iter.more()) {
            ds = null;
            allocateDS = 1;
            ddo = (dkDataObject) iter.next();
            base = (DKDDOBase) ddo;
            ddo_protocol = ddo.protocol();
            if ((ddo_protocol == 5)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDO)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                // This only detaches the object from its datastore. The local ds keeps its value,
                // so routing still depends on the pid type check below.
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else if ((ddo_protocol == 1)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
            } else if ((ddo_protocol == 13)
                    && (ddo instanceof com.ibm.mm.sdk.common.dkResource)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + ddo_protocol,
                        386);
            }
            pid = base.getPidObject();
            dsType = pid.getDatastoreType();
            dsName = pid.getDatastoreName();
            objType = pid.getObjectType();

            // if datastore type is Fed, set ds to null to let PFolder take care of the content
            if (dsType.equalsIgnoreCase("Fed")) {
                ds = null;
            }
            if (ds == null)// called by application
            {
                if (dsName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474),
                            474);
                }
                if (objType.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389),
                            389);
                }

                // if datastore type is Fed, handle folder update here
                if (dsType.equalsIgnoreCase("Fed")) {
                    // The folder is updated immediately and without operationCode. Folder updates
                    // run before any batched backend update in the same call.
                    PFolderMgmtFed pFolderMgmtFed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo2.setDatastore(this);
                    pFolderMgmtFed.updateFolder(ddo2);
                    allocateDS = 0;
                }
                else
                {
                    // extract the mappedEntityName;serverName;entityName triple
                    dkSchemaMapping aSchema = null;
                    String sname;
                    String serverName;
                    String entityName;
                    {
                        // objType has the form "mapped;server;entity". Empty tokens are skipped,
                        // so "A;;B" fails with 400. Tokens after the third are ignored.
                        java.util.StringTokenizer tok = new java.util.StringTokenizer(objType,
                                String.valueOf(';'));
                        sname = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        serverName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        entityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        if (sname.equals("") || serverName.equals("") || entityName.equals(""))
                            throw new DKUsageError(DKMessage.getMessage(400) + objType,
                                    400);
                        if (!dsName.equals(serverName))
                            throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
                                    + "<->" + serverName, 388);
                    }

                    boolean schemaForSSExist = true;
                    // On a cache miss the mapping is retrieved and stored. It is published to
                    // _beSMap only for a new server map and only when caching is on.
                    Hashtable beSchemaMap = (Hashtable) _beSMap.get(dsName);
                    if (beSchemaMap == null) {
                        beSchemaMap = new Hashtable();
                        schemaForSSExist = false;

                    }
                    if (!beSchemaMap.isEmpty())
                        aSchema = (dkSchemaMapping) beSchemaMap.get(objType);
                    if (aSchema == null) {
                        aSchema = new DKSchemaMappingFed(this);
                        aSchema.setMappedEntityName(sname);
                        aSchema.setServerName(serverName);
                        aSchema.setEntityName(entityName);
                        aSchema.retrieve();
                        beSchemaMap.put(objType, aSchema);
                    }
                    if (isCached()) {
                        if (schemaForSSExist == false) {
                            // publish the new schema map for this server
                            synchronized (_beSMap) {
                                _beSMap.put(dsName, beSchemaMap);
                            }
                        }
                    }

                    boolean addedFreeDs = false;
                    if (dsType.equals("")) {
                        dsType = _lookUpServerType(dsName);
                    }
                    // A new datastore is flagged so that it is destroyed on a failed connect and
                    // pooled on success.
                    ds = datastoreByServerName(dsType, dsName);
                    if (ds == null) {
                        ds = _allocateDatastore(dsType, dsName);
                        addedFreeDs = true;
                    }

                    ds.registerMapping(new DKNVPair("SCHEMA", aSchema));

                    // set the userid and password for connection to the backend datastore
                    if (!ds.isConnected()) {
                        String beUID = "";
                        String bePW = "";
                        String beConnStr = "";
                        DKUserMapDataFed um = null;

                        try {
                            // beUID is set to fed uid (_user_name)
                            beUID = _user_name;
                            bePW = _memorizedPw;
                            um = _getNativeUserData(dsName);
                            if (um != null) {
                                beUID = um.getMapUserName();
                                bePW = um.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(dsName);
                            if (beConnStr == null)
                                beConnStr = "";

                            // connect to the backend datastore
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
                                        + dsName + " beUID: " + beUID + " beConnStr: " + beConnStr
                                        + " beds: " + ds + " userMap: " + um + " " + this);

                            ds.connect(dsName, beUID, bePW, beConnStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
                                        + dsName + " beds: " + ds + " " + this);
                        }// try
                        catch (DKLogonFailure le) {
                            // errors from ds.connect()
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            String e = le.getMessage();
                            // The server and user are appended once only, and the password is
                            // never added.
                            if (e.indexOf("[SERVER=") < 0) {
                                e = e + "[SERVER=" + dsName + ":USERID=" + beUID + "]";
                            }
                            throw new DKLogonFailure(e, le.getErrorId(), dsName, le.errorCode(),
                                    dsName, beUID);
                        } catch (Exception e1) {
                            // other errors while connecting
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            DKLogAccessor.getInstance().error(
                                    com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e1));
                            throw e1;
                        }
                    }

                    // A new datastore is pooled only after a successful connect.
                    if (addedFreeDs) {
                        _registerAllMappingsForServer(ds);
                        putDSToFreePool(_dsConnection, dsType + dsName, ds);
                    }
                }
            }

            // group the object by its backend datastore
            if (allocateDS == 1 && ds != null) {
                if (collection_count == 0) {
                    collection_count = collection_count + 1;
                    bucket[collection_count - 1] = new DKSequentialCollection();
                    bucket[collection_count - 1].addElement(base);
                    dsource[collection_count - 1] = ds;
                } else {
                    int k = 0;
                    boolean collection_found = false;
                    for (k = 0; ((collection_found == false) && (k < collection_count)); k++) {
                        if (ds == dsource[k]) {
                            collection_found = true;
                            bucket[k].addElement(base);
                        }
                    }// for k

                    if (collection_found == false) {
                        collection_count = collection_count + 1;
                        bucket[collection_count - 1] = new DKSequentialCollection();
                        bucket[collection_count - 1].addElement(base);
                        dsource[collection_count - 1] = ds;
                    }
                }
            }
        }

        // operationCode is passed unchanged to each backend. If one backend throws, the later ones
        // are not updated.
        for (int i = 0; i < collection_count; i++) {
            dsource[i].updateObjects(bucket[i], operationCode);
            bucket[i] = null;
            dsource[i] = null;
        }

        bucket = null;
        dsource = null;
        ds = null;
        tmpCol = null;
        dsName = null;
        pid = null;
        base = null;
        iter = null;
        pidList = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);

    }

}

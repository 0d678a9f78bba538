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

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes each operation to the backend datastore named in the object's
 * pid, and connects or allocates that backend on demand.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation {
    private String _user_name = "";
    private Hashtable _dsConnection = new java.util.Hashtable();
    private static Hashtable _beSMap = new Hashtable();
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    public void deleteObjects(dkCollection collection, DKNVPair options[]) throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) " + this);
        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        int i = 0;
        int groupCount = 0;
        int cardinality = collection.cardinality();
        // There is at most one group per object, so arrays sized to the collection's cardinality
        // cannot overflow. An empty collection makes zero-length arrays and no delete calls.
        dkCollection groupCollections[] = new dkCollection[cardinality];
        dkDatastore groupDatastores[] = new dkDatastore[cardinality];
        dkIterator iterator = null;
        dkDataObject dataObject = null;
        dkCollection groupCollection = null;
        DKDDO ddo = null;
        dkDatastore groupDatastore = null;
        int index = 0;
        String currentType = "";
        Object entry = null;
        boolean first = true;
        iterator = collection.createIterator();
        DKDDOBase ddoBase = null;
        String typeText = "";
        String nameText = "";
        String entityText = "";
        boolean firstEntry = true;
        int count = 0;
        do {
            boolean groupObject = true;
            if (!iterator.more())
                break;
            dataObject = (dkDataObject) iterator.next();
            ddoBase = (DKDDOBase) dataObject;
            short protocol = dataObject.protocol();
            dkDatastore datastore = null;
            if (protocol == 5 && (dataObject instanceof DKDDO)) {
                ddo = (DKDDO) dataObject;
                datastore = ddo.getDatastore();
                if (datastore != null)
                    currentType = datastore.datastoreType();
                // A DDO with no datastore, or one bound to the federated datastore, is detached so
                // that its pid alone picks the backend below.
                if (datastore == null || currentType == "Fed")
                    ddo.setDatastore(null);
            } else if (protocol == 1 && (dataObject instanceof DKDDOBase))
                ;
            else if (protocol == 13 && (dataObject instanceof dkResource)) {
                ddo = (DKDDO) dataObject;
                datastore = ddo.getDatastore();
                if (datastore != null)
                    currentType = datastore.datastoreType();
                if (datastore == null || currentType == "Fed")
                    ddo.setDatastore(null);
            } else {
                throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(protocol).toString(), 386);
            }
            DKPid pid = ddoBase.getPidObject();
            String datastoreType = pid.getDatastoreType();
            String datastoreName = pid.getDatastoreName();
            String objectType = pid.getObjectType();
            // A pid of type "Fed" wins over any datastore already bound to the DDO, so federated
            // folders always go through the folder extension.
            if (datastoreType.equalsIgnoreCase("Fed"))
                datastore = null;
            // Only objects with no usable backend binding need the pid fields. A DDO already bound
            // to a backend goes straight to grouping.
            if (datastore == null) {
                if (datastoreName.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                if (objectType.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                if (datastoreType.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    // The folder extension works against this federated datastore, so the DDO is
                    // bound here first.
                    ddo.setDatastore(this);
                    folderMgmt.removeFolder(ddo);
                    // The folder was removed by the extension, so it must not also be handed to a
                    // backend delete.
                    groupObject = false;
                } else {
                    dkSchemaMapping mapping = null;
                    // objectType has the form mappedEntity;server;entity
                    StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
                    String mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String serverName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(objectType).toString(), 400);
                    // The server token must match the pid's datastore name exactly. "A;SRV2;B"
                    // under datastore "SRV1" fails with 388.
                    if (!datastoreName.equals(serverName))
                        throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(datastoreName).append("<->").append(serverName).toString(), 388);
                    // _beSMap is static and shared by every instance. It is keyed by server name,
                    // and each value maps the full objectType string to its schema mapping.
                    Hashtable mappings = (Hashtable) _beSMap.get(datastoreName);
                    boolean cached = true;
                    if (mappings == null) {
                        mappings = new Hashtable();
                        cached = false;
                    }
                    if (!mappings.isEmpty())
                        mapping = (dkSchemaMapping) mappings.get(objectType);
                    // A cache miss builds the mapping from the three tokens and retrieves its
                    // definition before use.
                    if (mapping == null) {
                        mapping = new DKSchemaMappingFed(this);
                        mapping.setMappedEntityName(mappedEntityName);
                        mapping.setServerName(serverName);
                        mapping.setEntityName(entityName);
                        mapping.retrieve();
                        mappings.put(objectType, mapping);
                    }
                    // A server's table is published to the shared cache only when caching is on.
                    // If the table already came from the cache, the new mapping went into it
                    // directly.
                    if (isCached() && !cached) {
                        Hashtable lock = _beSMap;
                        synchronized (lock) {
                            _beSMap.put(datastoreName, mappings);
                        }
                    }
                    boolean allocated = false;
                    // An empty datastore type in the pid is resolved from the server name.
                    if (datastoreType.equals(""))
                        datastoreType = _lookUpServerType(datastoreName);
                    // An existing backend for this type and server is reused. Only a new one is
                    // marked allocated, which decides cleanup and pooling below.
                    datastore = datastoreByServerName(datastoreType, datastoreName);
                    if (datastore == null) {
                        datastore = _allocateDatastore(datastoreType, datastoreName);
                        allocated = true;
                    }
                    // The mapping is registered before connecting, on reused and new backends
                    // alike.
                    datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
                    if (!datastore.isConnected()) {
                        String userName = "";
                        String connectString = "";
                        String message = null;
                        DKUserMapDataFed userMapData = null;
                        try {
                            // The federated user and remembered password are the defaults. A
                            // per-server user map replaces both.
                            userName = _user_name;
                            String password = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(datastoreName);
                            if (userMap != null) {
                                userName = userMap.getMapUserName();
                                password = userMap.getMapPassword();
                            }
                            connectString = _lookUpConnectString(datastoreName);
                            if (connectString == null)
                                connectString = "";
                            if (_loggerDebug)
                                _logger.debug((new StringBuffer()).append("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: ").append(datastoreName).append(" beUID: ").append(userName).append(" beConnStr: ").append(connectString).append(" beds: ").append(datastore).append(" userMap: ").append(userMap).append(" ").append(this).toString());
                            datastore.connect(datastoreName, userName, password, connectString);
                            if (_loggerDebug)
                                _logger.debug((new StringBuffer()).append("DKDatastoreFed::deleteObjects - After BE connect()  dsname: ").append(datastoreName).append(" beds: ").append(datastore).append(" ").append(this).toString());
                        } catch (DKLogonFailure failure) {
                            // Only a backend created in this call is destroyed. A reused one is
                            // left as it was.
                            if (allocated) {
                                datastore.destroy();
                                datastore = null;
                            }
                            message = failure.getMessage();
                            // The server and user id are appended only when absent, so a nested
                            // failure is not tagged twice.
                            if (message.indexOf("[SERVER=") < 0)
                                message = (new StringBuffer()).append(message).append("[SERVER=").append(datastoreName).append(":USERID=").append(userName).append("]").toString();
                            // The failure is rethrown with this server's name and user so the
                            // caller can tell which backend refused the logon.
                            throw new DKLogonFailure(message, failure.getErrorId(), datastoreName, failure.errorCode(), datastoreName, userName);
                        } catch (Exception e) {
                            if (allocated) {
                                datastore.destroy();
                                datastore = null;
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    // A newly allocated backend gets every mapping for its server and is pooled
                    // under type followed by name. For example, type "T" and name "SRV1" give the
                    // key "TSRV1".
                    if (allocated) {
                        _registerAllMappingsForServer(datastore);
                        putDSToFreePool(_dsConnection, (new StringBuffer()).append(datastoreType).append(datastoreName).toString(), datastore);
                    }
                }
            }
            // Group the objects by backend datastore so each one gets a single delete call.
            if (groupObject && datastore != null) {
                // The first object always opens group 0. Later objects join a matching group or
                // open the next free slot.
                if (groupCount == 0) {
                    groupCount++;
                    groupCollections[groupCount - 1] = new DKSequentialCollection();
                    groupCollections[groupCount - 1].addElement(ddoBase);
                    groupDatastores[groupCount - 1] = datastore;
                } else {
                    boolean found = false;
                    for (int n = 0; !found && n < groupCount; n++)
                        if (datastore == groupDatastores[n]) {
                            found = true;
                            groupCollections[n].addElement(ddoBase);
                        }

                    if (!found) {
                        groupCount++;
                        groupCollections[groupCount - 1] = new DKSequentialCollection();
                        groupCollections[groupCount - 1].addElement(ddoBase);
                        groupDatastores[groupCount - 1] = datastore;
                    }
                }
            }
        } while (true);
        // Each backend gets one deleteObjects call with the caller's options. A failure stops the
        // loop, so later groups are not deleted.
        for (int n = 0; n < groupCount; n++) {
            groupDatastores[n].deleteObjects(groupCollections[n], options);
            // Slots are cleared so the collections and datastores are not held after their delete.
            groupCollections[n] = null;
            groupDatastores[n] = null;
        }

        ddoBase = null;
        ddo = null;
        iterator = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) " + this);
        return;
    }

    /**
     * Retrieves one object through its backend. A DDO already bound to a backend retrieves itself,
     * federated folders go through the folder extension, and anything else is resolved from its
     * pid.
     */
    public void retrieveObject(dkDataObject dataObject) throws DKException, RemoteException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) " + this);
        if (dataObject == null)
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        DKDDOBase ddoBase = null;
        DKDDO ddo = null;
        boolean setDatastore = true;
        short protocol = dataObject.protocol();
        if (protocol == 5 && (dataObject instanceof DKDDO)) {
            ddo = (DKDDO) dataObject;
            dkDatastore current = ddo.getDatastore();
            String currentType = "";
            if (current != null)
                currentType = current.datastoreType();
            // A DDO already bound to a non-federated datastore needs no routing and retrieves
            // itself directly.
            if (current != null && currentType != "Fed") {
                ddo.retrieve();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
                return;
            }
            // The DDO is detached so that its pid alone chooses the backend.
            ddo.setDatastore(null);
        } else if (protocol == 1 && (dataObject instanceof DKDDOBase))
            setDatastore = false;
        else if (protocol == 13 && (dataObject instanceof dkResource)) {
            ddo = (DKDDO) dataObject;
            dkDatastore current = ddo.getDatastore();
            String currentType = "";
            if (current != null)
                currentType = current.datastoreType();
            if (current != null && currentType != "Fed") {
                ddo.retrieve();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(protocol).toString(), 386);
        }
        ddoBase = (DKDDOBase) dataObject;
        DKPid pid = ddoBase.getPidObject();
        String datastoreType = pid.getDatastoreType();
        String datastoreName = pid.getDatastoreName();
        String objectType = pid.getObjectType();
        if (datastoreName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        if (objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        // Federated folders are read by the folder extension against this datastore, not by a
        // backend.
        if (datastoreType.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderMgmt.retrieveFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
            return;
        }
        dkSchemaMapping mapping = null;
        // objectType has the form mappedEntity;server;entity
        StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
        String mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String serverName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(objectType).toString(), 400);
        if (!datastoreName.equals(serverName))
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(datastoreName).append("<->").append(serverName).toString(), 388);
        // This is the same static, shared mapping cache as in deleteObjects. It is keyed by
        // server, then by the full objectType.
        Hashtable mappings = (Hashtable) _beSMap.get(datastoreName);
        boolean cached = true;
        if (mappings == null) {
            mappings = new Hashtable();
            cached = false;
        }
        if (!mappings.isEmpty())
            mapping = (dkSchemaMapping) mappings.get(objectType);
        if (mapping == null) {
            mapping = new DKSchemaMappingFed(this);
            mapping.setMappedEntityName(mappedEntityName);
            mapping.setServerName(serverName);
            mapping.setEntityName(entityName);
            mapping.retrieve();
            mappings.put(objectType, mapping);
        }
        // A server's table is published only when caching is on and the table was not already
        // cached.
        if (isCached() && !cached) {
            synchronized (_beSMap) {
                _beSMap.put(datastoreName, mappings);
            }
        }
        boolean allocated = false;
        if (datastoreType.equals(""))
            datastoreType = _lookUpServerType(datastoreName);
        // An existing backend is reused. Only a new one is destroyed on connect failure and pooled
        // afterwards.
        dkDatastore datastore = datastoreByServerName(datastoreType, datastoreName);
        if (datastore == null) {
            datastore = _allocateDatastore(datastoreType, datastoreName);
            allocated = true;
        }
        datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
        if (!datastore.isConnected()) {
            String userName = "";
            String connectString = "";
            String message = null;
            DKUserMapDataFed userMapData = null;
            try {
                userName = _user_name;
                String password = _memorizedPw;
                DKUserMapDataFed userMap = _getNativeUserData(datastoreName);
                if (userMap != null) {
                    userName = userMap.getMapUserName();
                    password = userMap.getMapPassword();
                }
                connectString = _lookUpConnectString(datastoreName);
                if (connectString == null)
                    connectString = "";
                if (_loggerDebug)
                    _logger.debug((new StringBuffer()).append("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: ").append(datastoreName).append(" beUID: ").append(userName).append(" beConnStr: ").append(connectString).append(" beds: ").append(datastore).append(" userMap: ").append(userMap).append(" ").append(this).toString());
                datastore.connect(datastoreName, userName, password, connectString);
                if (_loggerDebug)
                    _logger.debug((new StringBuffer()).append("DKDatastoreFed::retrieveObject - After BE connect()  dsname: ").append(datastoreName).append(" beds: ").append(datastore).append(" ").append(this).toString());
            } catch (DKLogonFailure failure) {
                // Only a backend created in this call is destroyed. A reused one stays as it was.
                if (allocated) {
                    datastore.destroy();
                    datastore = null;
                }
                message = failure.getMessage();
                // The server and user id are appended only once, even when a nested failure
                // already carries them.
                if (message.indexOf("[SERVER=") < 0)
                    message = (new StringBuffer()).append(message).append("[SERVER=").append(datastoreName).append(":USERID=").append(userName).append("]").toString();
                throw new DKLogonFailure(message, failure.getErrorId(), datastoreName, failure.errorCode(), datastoreName, userName);
            } catch (Exception e) {
                if (allocated) {
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }
        if (allocated) {
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection, (new StringBuffer()).append(datastoreType).append(datastoreName).toString(), datastore);
        }
        datastore.retrieveObject(ddoBase);
        // After retrieval the DDO stays bound to the backend, so a later retrieve on it goes
        // straight there.
        if (setDatastore)
            ddo.setDatastore(datastore);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
        return;
    }

}

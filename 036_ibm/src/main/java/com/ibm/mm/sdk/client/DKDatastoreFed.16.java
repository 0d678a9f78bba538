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
 * Federated datastore that routes each object to the backend datastore named in its pid,
 * connecting to that backend on demand.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
    //
    // instance variables:
    private String _user_name;
    private Hashtable _dsConnection = new Hashtable();
    /**
     * Shared by every instance. Each entry maps a server name to a Hashtable from pid object type
     * to schema mapping. Writes are made under a lock on this table, and only when isCached() is
     * true.
     */
    private static Hashtable _beSMap = new Hashtable(); //used for cache DKSchemaMapping objects, keyed by server name
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Updates the objects of the collection, grouped by their backend datastore.
     */
    public void updateObjects(dkCollection pids_coll)
	throws DKException, Exception
    {
        // entry trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);
        }

        if (pids_coll == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // Iterate thru the collection in order to drive the proper datastore:
        //  (~ sort collection by datastore)
        int caret = 0; // number of datastore groups
        int cardinality = pids_coll.cardinality();
        // Sized by cardinality because there can be at most one group per object. Only the first
        // caret slots are filled.
        dkCollection[] pidArray = new dkCollection[cardinality];
        dkDatastore[] datastoreArray = new dkDatastore[cardinality];
        DKDDO ddo = null;
        String ddoDsType = "";
        dkIterator pids_iter = pids_coll.createIterator();

        while (pids_iter.more())
        {
            boolean forwardToBackend = true;
            dkDataObject obj = (dkDataObject)pids_iter.next();
            DKDDOBase ddoBase = (DKDDOBase)obj;
            short protocol = obj.protocol();
            dkDatastore beDstore = null;
            // A protocol 5 DDO supplies its own datastore. If it has none, or the datastore is the
            // federated one, it is cleared so the pid below decides the backend.
            if (protocol == 5 && obj instanceof DKDDO)
            {
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }
            else if (protocol != 1 || !(obj instanceof DKDDOBase))
            {
                if (protocol != 13 || !(obj instanceof dkResource))
                {
                    throw new DKUsageError(DKMessage.getMessage(386) + ": " + protocol, 386);
                }
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }

            DKPid pid = ddoBase.getPidObject();
            String beType = pid.getDatastoreType();
            String beName = pid.getDatastoreName();
            String backEndId = pid.getObjectType();
            // A federated pid type overrides any datastore already on the object.
            if (beType.equalsIgnoreCase("Fed"))
            {
                beDstore = null;
            }

            if (beDstore == null)
            {
                // These checks apply only when the backend has to be resolved from the pid. An
                // object that already carries a backend datastore skips them.
                if (beName.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                if (backEndId.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }

                // Federated folders are updated right here in the first pass and never join a
                // group. They are already applied even if a later object in the collection fails.
                if (beType.equalsIgnoreCase("Fed"))
                {
                    // federated folder: handled by the folder extension
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderMgmt.updateFolder(ddo);
                    forwardToBackend = false;
                }
                else
                {
                    dkSchemaMapping beSchemaMapObj = null;
                    // object type is "mappedEntity;server;entity"
                    StringTokenizer consolidatedNames = new StringTokenizer(backEndId, String.valueOf(';'));
                    String mappedEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beServerName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";

                    if (mappedEntityName.equals("") || beServerName.equals("") || beEntityName.equals(""))
                    {
                        throw new DKUsageError(DKMessage.getMessage(400) + backEndId, 400);
                    }
                    // The server part of the object type must equal the pid's datastore name, or
                    // error 388 is thrown.
                    if (!beName.equals(beServerName))
                    {
                        //DKID has two DS names, it is inconsistent
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + beServerName, 388);
                    }

                    //check the cache
                    Hashtable ttBESmap = (Hashtable)_beSMap.get(beName);
                    // mapCached records whether the per-server table came from the shared cache. A
                    // fresh table is published only when isCached(). Otherwise it lives for this
                    // object alone, and the mapping is retrieved again next time.
                    boolean mapCached = true;
                    if (ttBESmap == null)
                    {
                        ttBESmap = new Hashtable();
                        mapCached = false;
                    }
                    if (!ttBESmap.isEmpty())
                    {
                        beSchemaMapObj = (dkSchemaMapping)ttBESmap.get(backEndId);
                    }

                    //no cache
                    if (beSchemaMapObj == null)
                    {
                        // retrieve() runs before put(), so a failing retrieve leaves no entry in
                        // the table.
                        beSchemaMapObj = new DKSchemaMappingFed(this);
                        beSchemaMapObj.setMappedEntityName(mappedEntityName);
                        beSchemaMapObj.setServerName(beServerName);
                        beSchemaMapObj.setEntityName(beEntityName);
                        beSchemaMapObj.retrieve();
                        ttBESmap.put(backEndId, beSchemaMapObj);
                    }
                    // A concurrent caller may also publish a table for the same server. The later
                    // put replaces the earlier one, and any mappings held only in the replaced
                    // table are lost from the cache.
                    if (isCached() && !mapCached)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(beName, ttBESmap);
                        }
                    }

                    boolean newlyAllocated = false;
                    // An empty pid type is resolved from the server name before looking up a
                    // datastore.
                    if (beType.equals(""))
                    {
                        beType = _lookUpServerType(beName);
                    }
                    // An existing datastore for this type and server is reused. Otherwise one is
                    // allocated, and newlyAllocated marks that this call owns it.
                    beDstore = datastoreByServerName(beType, beName);
                    if (beDstore == null)
                    {
                        beDstore = _allocateDatastore(beType, beName);
                        newlyAllocated = true;
                    }
                    // The schema mapping is registered on every object, for reused datastores as
                    // well as new ones, and always before any connect.
                    beDstore.registerMapping(new DKNVPair("SCHEMA", beSchemaMapObj));

                    // got to connect to backend
                    if (!beDstore.isConnected())
                    {
                        String beUserId = "";
                        try
                        {
                            // Credentials default to the federated user and the memorized
                            // password. A native user map for the server replaces both.
                            beUserId = _user_name;
                            String bePassword = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(beName);
                            if (userMap != null)
                            {
                                beUserId = userMap.getMapUserName();
                                bePassword = userMap.getMapPassword();
                            }
                            String beConnString = _lookUpConnectString(beName);
                            // A missing connect string is passed to connect as "".
                            if (beConnString == null)
                            {
                                beConnString = "";
                            }
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + beName
                                        + " beUID: " + beUserId + " beConnStr: " + beConnString + " beds: " + beDstore
                                        + " userMap: " + userMap + " " + this);
                            }
                            beDstore.connect(beName, beUserId, bePassword, beConnString);
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + beName
                                        + " beds: " + beDstore + " " + this);
                            }
                        }
                        catch (DKLogonFailure failure)
                        {
                            // Only a datastore allocated by this call is destroyed. One obtained
                            // from datastoreByServerName is left as it was.
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            String message = failure.getMessage();
                            // The server and user suffix is added only when the message does not
                            // already hold "[SERVER=", so it never appears twice.
                            if (message.indexOf("[SERVER=") < 0)
                            {
                                message = message + "[SERVER=" + beName + ":USERID=" + beUserId + "]";
                            }
                            throw new DKLogonFailure(message, failure.getErrorId(), beName, failure.errorCode(),
                                    beName, beUserId);
                        }
                        catch (Exception e)
                        {
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            // Other failures are logged and rethrown unchanged.
                            throw e;
                        }
                    }

                    // hold on to a newly allocated connection for later use
                    if (newlyAllocated)
                    {
                        // Reached only after a successful connect, because both failure paths
                        // rethrow. The pool key joins type and name with no separator: type
                        // "TYPEA" and name "SRV1" give "TYPEASRV1".
                        _registerAllMappingsForServer(beDstore);
                        putDSToFreePool(_dsConnection, beType + beName, beDstore);
                    }
                }
            }

            // add the object to the group of its datastore
            if (forwardToBackend && beDstore != null)
            {
                // Groups keep first-seen order, and objects keep collection order within a group.
                if (caret == 0)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                    continue;
                }
                boolean found = false;
                for (int j = 0; !found && j < caret; j++)
                {
                    // Grouping compares datastore references. Two distinct datastore objects for
                    // the same server form separate groups.
                    if (beDstore == datastoreArray[j])
                    {
                        found = true;
                        pidArray[j].addElement(ddoBase);
                    }
                }
                if (!found)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                }
            }
        }

        // forward each group to its datastore
        for (int k = 0; k < caret; k++)
        {
            // Backends are called only after every object has been resolved, so a resolution error
            // stops the method before any backend update. A failing group stops the groups after
            // it.
            datastoreArray[k].updateObjects(pidArray[k]);
            // Slots are cleared once their group is sent.
            pidArray[k] = null;
            datastoreArray[k] = null;
        }

        // exit trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);
        }
    }

    /**
     * Updates the objects of the collection, grouped by their backend datastore,
     * passing the given options on to each datastore.
     */
    public void updateObjects(dkCollection pids_coll, int options)
	throws DKException, Exception
    {
        // entry trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);
        }

        // Routes objects exactly like updateObjects(dkCollection). The only difference is that
        // options are passed on to each backend group.
        if (pids_coll == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // Iterate thru the collection in order to drive the proper datastore:
        //  (~ sort collection by datastore)
        int caret = 0; // number of datastore groups
        int cardinality = pids_coll.cardinality();
        dkCollection[] pidArray = new dkCollection[cardinality];
        dkDatastore[] datastoreArray = new dkDatastore[cardinality];
        DKDDO ddo = null;
        String ddoDsType = "";
        dkIterator pids_iter = pids_coll.createIterator();

        while (pids_iter.more())
        {
            boolean forwardToBackend = true;
            dkDataObject obj = (dkDataObject)pids_iter.next();
            DKDDOBase ddoBase = (DKDDOBase)obj;
            short protocol = obj.protocol();
            dkDatastore beDstore = null;
            if (protocol == 5 && obj instanceof DKDDO)
            {
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }
            else if (protocol != 1 || !(obj instanceof DKDDOBase))
            {
                if (protocol != 13 || !(obj instanceof dkResource))
                {
                    throw new DKUsageError(DKMessage.getMessage(386) + ": " + protocol, 386);
                }
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }

            DKPid pid = ddoBase.getPidObject();
            String beType = pid.getDatastoreType();
            String beName = pid.getDatastoreName();
            String backEndId = pid.getObjectType();
            if (beType.equalsIgnoreCase("Fed"))
            {
                beDstore = null;
            }

            if (beDstore == null)
            {
                if (beName.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                if (backEndId.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }

                // As in the single-argument form, folders are updated in the first pass. They do
                // not receive options.
                if (beType.equalsIgnoreCase("Fed"))
                {
                    // federated folder: handled by the folder extension
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderMgmt.updateFolder(ddo);
                    forwardToBackend = false;
                }
                else
                {
                    dkSchemaMapping beSchemaMapObj = null;
                    // object type is "mappedEntity;server;entity"
                    StringTokenizer consolidatedNames = new StringTokenizer(backEndId, String.valueOf(';'));
                    String mappedEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beServerName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";

                    if (mappedEntityName.equals("") || beServerName.equals("") || beEntityName.equals(""))
                    {
                        throw new DKUsageError(DKMessage.getMessage(400) + backEndId, 400);
                    }
                    if (!beName.equals(beServerName))
                    {
                        //DKID has two DS names, it is inconsistent
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + beServerName, 388);
                    }

                    //check the cache
                    Hashtable ttBESmap = (Hashtable)_beSMap.get(beName);
                    boolean mapCached = true;
                    if (ttBESmap == null)
                    {
                        ttBESmap = new Hashtable();
                        mapCached = false;
                    }
                    if (!ttBESmap.isEmpty())
                    {
                        beSchemaMapObj = (dkSchemaMapping)ttBESmap.get(backEndId);
                    }

                    //no cache
                    if (beSchemaMapObj == null)
                    {
                        beSchemaMapObj = new DKSchemaMappingFed(this);
                        beSchemaMapObj.setMappedEntityName(mappedEntityName);
                        beSchemaMapObj.setServerName(beServerName);
                        beSchemaMapObj.setEntityName(beEntityName);
                        beSchemaMapObj.retrieve();
                        ttBESmap.put(backEndId, beSchemaMapObj);
                    }
                    if (isCached() && !mapCached)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(beName, ttBESmap);
                        }
                    }

                    boolean newlyAllocated = false;
                    if (beType.equals(""))
                    {
                        beType = _lookUpServerType(beName);
                    }
                    beDstore = datastoreByServerName(beType, beName);
                    if (beDstore == null)
                    {
                        beDstore = _allocateDatastore(beType, beName);
                        newlyAllocated = true;
                    }
                    // The mapping is registered on reused and new datastores alike, before any
                    // connect.
                    beDstore.registerMapping(new DKNVPair("SCHEMA", beSchemaMapObj));

                    // got to connect to backend
                    if (!beDstore.isConnected())
                    {
                        String beUserId = "";
                        try
                        {
                            // The federated user and memorized password apply unless a native user
                            // map for the server replaces them.
                            beUserId = _user_name;
                            String bePassword = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(beName);
                            if (userMap != null)
                            {
                                beUserId = userMap.getMapUserName();
                                bePassword = userMap.getMapPassword();
                            }
                            String beConnString = _lookUpConnectString(beName);
                            if (beConnString == null)
                            {
                                beConnString = "";
                            }
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + beName
                                        + " beUID: " + beUserId + " beConnStr: " + beConnString + " beds: " + beDstore
                                        + " userMap: " + userMap + " " + this);
                            }
                            beDstore.connect(beName, beUserId, bePassword, beConnString);
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + beName
                                        + " beds: " + beDstore + " " + this);
                            }
                        }
                        catch (DKLogonFailure failure)
                        {
                            // Only a datastore allocated by this call is destroyed on failure.
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            String message = failure.getMessage();
                            // The server and user suffix is added once at most.
                            if (message.indexOf("[SERVER=") < 0)
                            {
                                message = message + "[SERVER=" + beName + ":USERID=" + beUserId + "]";
                            }
                            throw new DKLogonFailure(message, failure.getErrorId(), beName, failure.errorCode(),
                                    beName, beUserId);
                        }
                        catch (Exception e)
                        {
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }

                    // hold on to a newly allocated connection for later use
                    if (newlyAllocated)
                    {
                        _registerAllMappingsForServer(beDstore);
                        // Reached only after a successful connect. The key is type followed by
                        // name, with no separator.
                        putDSToFreePool(_dsConnection, beType + beName, beDstore);
                    }
                }
            }

            // add the object to the group of its datastore
            if (forwardToBackend && beDstore != null)
            {
                if (caret == 0)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                    continue;
                }
                boolean found = false;
                for (int j = 0; !found && j < caret; j++)
                {
                    // Groups are formed by datastore reference, not by server name.
                    if (beDstore == datastoreArray[j])
                    {
                        found = true;
                        pidArray[j].addElement(ddoBase);
                    }
                }
                if (!found)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                }
            }
        }

        // forward each group to its datastore
        for (int k = 0; k < caret; k++)
        {
            // options are passed unchanged to every group, in first-seen order. A failing group
            // stops the groups after it.
            datastoreArray[k].updateObjects(pidArray[k], options);
            pidArray[k] = null;
            datastoreArray[k] = null;
        }

        // exit trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);
        }
    }

}

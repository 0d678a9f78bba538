package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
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
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed
    extends dkAbstractDatastore
    implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, java.io.Serializable
{
    private String _user_name = "";
    private Hashtable _dsConnection = new Hashtable();
    /**
     * This table is shared by every instance of the class. Entries are added while synchronized on
     * the table itself.
     */
    private static Hashtable _beSMap = new Hashtable(); // beSMap: Backend server - SchemaMapping
    /**
     * This is used as the back-end password when no user mapping exists for the server.
     */
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Groups the objects of the collection by their back-end datastore,
     * connecting a back-end datastore first where needed, and updates each
     * group in its datastore. Folders of the federation itself are updated
     * through PFolderMgmtFed.
     */

    public void updateObjects(dkCollection objCol) throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);
        
        if (objCol == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }
        
        int dsGroupcnt = 0;
        int i = 0;
        int colSize = objCol.cardinality();
        // Both arrays are sized to the collection's cardinality because each object adds at most
        // one group, so dsGroupcnt never exceeds colSize. An empty collection gives zero-length
        // arrays, and nothing is updated.
        dkCollection[] dsGroup = new dkCollection[colSize];
        dkDatastore[] dsGroupDS = new dkDatastore[colSize];
        DKDDOBase ddobj = null;
        dkSchemaMapping scmapping = null;
        DKDDO ddo = null;
        dkDatastore dstore = null;
        int match = 0;
        String dsType = "";
        String beDsType = "";
        String beDsName = "";
        String beObjType = "";
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        int found = 1;
        boolean addToGroup = false;
        Hashtable beysMap = null;
        boolean beysMapCreated = false;

        StringTokenizer stobjType = null;
        String delim = String.valueOf(';');
        
        dkIterator iter = objCol.createIterator();
        dkDataObject dobj = null;
        String beUserId = "";
        String beConnStr = "";
        String beCol = "";
        boolean newDSCreated = false;

        while (iter.more()) {
            addToGroup = true;
            dobj = (dkDataObject) iter.next();
            ddobj = (DKDDOBase) dobj;

            // the protocol is read before getDatastore() is called
            int ddoProtocol = dobj.protocol();

            // This is reset for each object so that the previous object's datastore cannot carry
            // over.
            dstore = null;
            if (ddoProtocol == 5 && (dobj instanceof DKDDO)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else if (ddoProtocol == 1 && (dobj instanceof DKDDOBase)) {
				// An object with protocol 1 brings no datastore, so its datastore is resolved from
				// its pid below.
				;
			}
			else if (ddoProtocol == 13 && (dobj instanceof dkResource)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else {
                int lastIndex = (int) ddoProtocol;
                // An unsupported protocol fails the whole call before any group is updated. Folder
                // updates and back-end connections made for earlier objects are not undone.
                throw new DKUsageError(DKMessage.getMessage(386)+": "+lastIndex,
                                       386);
            }
            
            // The pid is read for every object. A Fed type in the pid overrides any datastore the
            // object carries.
            DKPid dpid = ddobj.getPidObject();
            beDsType = dpid.getDatastoreType();
            beDsName = dpid.getDatastoreName();
            beObjType = dpid.getObjectType();
            
            // treat Fed pid type as a local type
            if (beDsType.equalsIgnoreCase("Fed"))
                dstore = null;

            // no back-end datastore yet: resolve it from the pid
            if (dstore == null) {
                if (beDsName.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(474),
                                           474);
                }
                
                if (beObjType.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(389),
                                           389);
                }
                    
                // delegate the folder processing to PFolderMgmtFed
                if (beDsType.equalsIgnoreCase("Fed")) {
                    // Federation folders are updated here, inside the loop and before any back-end
                    // group. They are never added to a group.
                    PFolderMgmtFed folderObj = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    // The federation becomes the object's datastore before PFolderMgmtFed handles
                    // the object.
                    ddo.setDatastore(this);
                    folderObj.updateFolder(ddo);
                    addToGroup = false;
                }
                else {
                    // the object type reads mappedEntityName;serverName;entityName
                    scmapping = null;
                    // StringTokenizer skips empty tokens, so "M1;S1;E1" yields M1, S1 and E1,
                    // while "M1;;E1" yields only M1 and E1 and fails the check below. Tokens after
                    // the third are ignored.
                    stobjType = new StringTokenizer(beObjType, delim);
                    mappedEntityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    serverName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    entityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";

                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
                        throw new DKUsageError((DKMessage.getMessage(400))+ beObjType,
                                               400);
                    }

                    // The server named in the object type must equal the pid's datastore name
                    // exactly, including case.
                    if (!beDsName.equals(serverName)) {
                        throw new DKUsageError(DKMessage.getMessage(388)+ 
                                               ":" + beDsName + "<->" + serverName, 388);
                    }

                    // The cache is keyed by server name, and each server's table is keyed by the
                    // full object type string. beysMapCreated is true when the table came from the
                    // cache and false when it is new.
                    beysMap = (Hashtable) _beSMap.get(beDsName);

                    beysMapCreated = true;

                    if (beysMap==null) {
                        beysMap = new Hashtable();
                        beysMapCreated = false;
                    }
                    
                    if (!beysMap.isEmpty())
                        scmapping = (dkSchemaMapping) beysMap.get(beObjType);
                    
                    // When the table came from the shared cache, a newly retrieved mapping is
                    // added to it even if caching is off, so later calls reuse it.
                    if (scmapping == null) {
                        scmapping = new DKSchemaMappingFed(this);
                        scmapping.setMappedEntityName(mappedEntityName);
                        scmapping.setServerName(serverName);
                        scmapping.setEntityName(entityName);
                        // The mapping is retrieved before it is stored, so a failing retrieve
                        // leaves nothing in the table.
                        scmapping.retrieve();
                        beysMap.put(beObjType, scmapping);                            }

                    // a new mapping table for the server is kept only when caching is on
                    if (this.isCached() && (!beysMapCreated))
                        synchronized (_beSMap) {
                            // When caching is off, a new table is dropped after this object, so
                            // the next object on the same server retrieves its mapping again.
                            _beSMap.put(beDsName, beysMap);
                        }

                    newDSCreated = false;
                    // Only the type is looked up. The server name always comes from the pid.
                    if (beDsType.equals(""))
                        // the pid has no datastore type: look it up by server name
                        beDsType = _lookUpServerType(beDsName);

                    // A connected datastore of the same type and name is reused. Otherwise a new
                    // one is allocated and later added to the pool.
                    dstore = datastoreByServerName(beDsType,beDsName);
                    if (dstore == null) {
                        dstore = _allocateDatastore(beDsType,beDsName);
                        newDSCreated = true;
                    }
                    
                    // The schema mapping is registered for every object, whether the datastore is
                    // reused or new.
                    dstore.registerMapping(new DKNVPair("SCHEMA", scmapping));
                    
                    // Credentials are resolved only when the datastore is not yet connected.
                    if (!dstore.isConnected()) {
                        beUserId = "";
                        beConnStr = "";
                        DKUserMapDataFed umap = null;
                        String beServer = ""; 
                        
                        try {
                            // federated credentials, unless a user mapping gives others
                            beUserId = _user_name;
                            String objParam1 = _memorizedPw;

                            // A user mapping for the server replaces both the federated user name
                            // and the password.
                            umap = _getNativeUserData(beDsName);

                            if (umap != null) {
                                beUserId    = umap.getMapUserName();
                                objParam1   = umap.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(beDsName);

                            // A null connect string is passed to connect() as an empty string.
                            if (beConnStr == null) 
                                beConnStr = "";
                            
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + 
                                                                beDsName + " beUID: " + beUserId + " beConnStr: " +beConnStr + 
                                                                " beds: " + dstore + " userMap: " + umap + " " + this);  
                            
                            dstore.connect( beDsName, beUserId, objParam1, beConnStr );
                            
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + 
                                                                beDsName + " beds: " + dstore +  " " + this);  
                        }
                        catch (DKLogonFailure e) { 
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                // Only a datastore allocated in this call is destroyed. A pooled
                                // datastore found by datastoreByServerName is left in place for
                                // its other users.
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            // Add the SERVER attribute and USERID
                            String exMsg = e.getMessage();
                            // The server and user are appended only when the message has no
                            // "[SERVER=" tag yet, so a message that is already tagged is not
                            // tagged twice. An untagged message ends with "[SERVER=S1:USERID=u1]".
                            int ipos = exMsg.indexOf("[SERVER=");
                            if (ipos < 0) {
                                exMsg = exMsg + "[SERVER="+beDsName+":USERID="+beUserId+"]";
                            } 
                            
                            
                            // The logon failure is rethrown with the back-end server name and user
                            // id. The password is never put into the message.
                            throw new DKLogonFailure(exMsg,
                                                     e.getErrorId(),
                                                     beDsName,
                                                     e.errorCode(),
                                                     beDsName,
                                                     beUserId);
                        }
                        catch (Exception e) {
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            // Other failures are logged and rethrown unchanged.
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    
                    // Connection to datastore is established for a new datastore.
                    // Register the rest of the mappings for a new datastore.
                    if (newDSCreated) {
                        // This runs only after the connect succeeded, so the pool never receives a
                        // newly allocated datastore that failed to connect. The key is type and
                        // name joined with no separator: type "T" and name "S1" give "TS1".
                        _registerAllMappingsForServer(dstore);
                        putDSToFreePool(_dsConnection, beDsType + beDsName, dstore);
                    }
                }
            }

            // Objects with no resolved datastore, and folder objects, are not grouped.
            if (addToGroup && dstore!=null) {
                if (dsGroupcnt==0) {
                    dsGroupcnt++;
                    dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                    dsGroup[dsGroupcnt-1].addElement(ddobj);
                    dsGroupDS[dsGroupcnt-1] = dstore;
                }
                else {
                    match = 0;
                    // Datastores are matched by identity, so each instance gets exactly one group.
                    // Groups keep the order in which their datastores were first seen, and each
                    // group keeps the collection's object order.
                    for (i=0;match==0 && i<dsGroupcnt;i++) {
                        if (dstore==dsGroupDS[i]) {
                            match=1;
                            dsGroup[i].addElement(ddobj);
                        }
                    }
                    if (match==0) {
                        dsGroupcnt++;
                        dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                        dsGroup[dsGroupcnt-1].addElement(ddobj);
                        dsGroupDS[dsGroupcnt-1] = dstore;
                    }
                }
            }
        }
    
        // Each back-end datastore gets one updateObjects call. If a call throws, later groups are
        // not updated and earlier ones stay updated.
        for (i=0; i<dsGroupcnt; i++) {
            dsGroupDS[i].updateObjects(dsGroup[i]);
            dsGroup[i] = null;
            dsGroupDS[i]=null;
        }

        // release the references
        dsGroup = null;
        dsGroupDS = null;
        iter = null;
        dstore = null;
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);

    }

    /**
     * Groups the objects of the collection by their back-end datastore,
     * connecting a back-end datastore first where needed, and updates each
     * group in its datastore with the given option. Folders of the federation
     * itself are updated through PFolderMgmtFed.
     */

    public void updateObjects(dkCollection objCol, int athr) throws DKException, Exception
    {

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);

        if (objCol == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }
    
        int dsGroupcnt = 0;
        int i = 0;
        int colSize = objCol.cardinality();
        // Both arrays are sized to the collection's cardinality, which bounds the group count. An
        // empty collection updates nothing.
        dkCollection[] dsGroup = new dkCollection[colSize];
        dkDatastore[] dsGroupDS = new dkDatastore[colSize];
        DKDDOBase ddobj = null;
        dkSchemaMapping scmapping = null;
        DKDDO ddo = null;
        dkDatastore dstore = null;
        int match = 0;
        String dsType = "";
        String beDsType = "";
        String beDsName = "";
        String beObjType = "";
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        int found = 1;
        boolean addToGroup = false;
        Hashtable beysMap = null;
        boolean beysMapCreated = false;

        StringTokenizer stobjType = null;
        String delim = String.valueOf(';');
    
        dkIterator iter = objCol.createIterator();
        dkDataObject dobj = null;
        String beUserId = "";
        String beConnStr = "";
        String beCol = "";
        boolean newDSCreated = false;
    
        while (iter.more()) {
            addToGroup = true;
            dobj = (dkDataObject) iter.next();
            ddobj = (DKDDOBase) dobj;

            // the protocol is read before getDatastore() is called
            int ddoProtocol = dobj.protocol();

            dstore = null;
            if (ddoProtocol == 5 && (dobj instanceof DKDDO)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else if (ddoProtocol == 1 && (dobj instanceof DKDDOBase)) {
				;
			}
			else if (ddoProtocol == 13 && (dobj instanceof dkResource)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else {
                int lastIndex = (int) ddoProtocol;
                // An unsupported protocol fails the call before any group is updated.
                throw new DKUsageError(DKMessage.getMessage(386)+": "+lastIndex,
                                       386);
            }
       
            
            DKPid dpid = ddobj.getPidObject();
            beDsType = dpid.getDatastoreType();
            beDsName = dpid.getDatastoreName();
            beObjType = dpid.getObjectType();
            
            // treat Fed pid type as a local type
            if (beDsType.equalsIgnoreCase("Fed"))
                dstore = null;

            // no back-end datastore yet: resolve it from the pid
            if (dstore == null) {
                if (beDsName.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(474),
                                           474);
                }
                
                if (beObjType.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(389),
                                           389);
                }
                
                // delegate the folder processing to PFolderMgmtFed
                if (beDsType.equalsIgnoreCase("Fed")) {
                    // Federation folders are updated immediately and are never grouped.
                    PFolderMgmtFed folderObj = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderObj.updateFolder(ddo);
                    addToGroup = false;
                }
                else {
                    // the object type reads mappedEntityName;serverName;entityName
                    scmapping = null;
                    // "M1;S1;E1" yields M1, S1 and E1. An empty token such as in "M1;;E1" is
                    // skipped, so the check below fails.
                    stobjType = new StringTokenizer(beObjType, delim);
                    mappedEntityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    serverName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    entityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";

                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
                        throw new DKUsageError((DKMessage.getMessage(400))+ beObjType,
                                               400);
                    }

                    if (!beDsName.equals(serverName)) {
                        throw new DKUsageError(DKMessage.getMessage(388)+ 
                                               ":" + beDsName + "<->" + serverName, 388);
                    }

                    beysMap = (Hashtable) _beSMap.get(beDsName);

                    beysMapCreated = true;

                    if (beysMap==null) {
                        beysMap = new Hashtable();
                        beysMapCreated = false;
                    }
                        
                    if (!beysMap.isEmpty())
                        scmapping = (dkSchemaMapping) beysMap.get(beObjType);
                    
                    // When the table came from the shared cache, a new mapping is added to it even
                    // if caching is off.
                    if (scmapping == null) {
                        scmapping = new DKSchemaMappingFed(this);
                        scmapping.setMappedEntityName(mappedEntityName);
                        scmapping.setServerName(serverName);
                        scmapping.setEntityName(entityName);
                        scmapping.retrieve();
                        beysMap.put(beObjType, scmapping);                            }

                    // a new mapping table for the server is kept only when caching is on
                    if (this.isCached() && (!beysMapCreated))
                        synchronized (_beSMap) {
                            _beSMap.put(beDsName, beysMap);
                        }

                    newDSCreated = false;
                    if (beDsType.equals(""))
                        // the pid has no datastore type: look it up by server name
                        beDsType = _lookUpServerType(beDsName);

                    dstore = datastoreByServerName(beDsType,beDsName);
                    if (dstore == null) {
                        dstore = _allocateDatastore(beDsType,beDsName);
                        newDSCreated = true;
                    }
                        
                    dstore.registerMapping(new DKNVPair("SCHEMA", scmapping));
                        
                    if (!dstore.isConnected()) {
                        beUserId = "";
                        beConnStr = "";
                        DKUserMapDataFed umap = null;
                        String beServer = "";
                        try {
                            // federated credentials, unless a user mapping gives others
                            beUserId = _user_name;
                            String objParam1 = _memorizedPw;

                            // A user mapping replaces both the federated user name and the
                            // password.
                            umap = _getNativeUserData(beDsName);

                            if (umap != null) {
                                beUserId    = umap.getMapUserName();
                                objParam1   = umap.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(beDsName);

                            if (beConnStr == null) 
                                beConnStr = "";

                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " +
                                                                beDsName + " beUID: " + beUserId + " beConnStr: " +beConnStr +
                                                                " beds: " + dstore + " userMap: " + umap + " " + this);
                            
                            dstore.connect( beDsName, beUserId, objParam1, beConnStr );
                             
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " +
                                                                beDsName + " beds: " + dstore +  " " + this);
                        }
                        catch (DKLogonFailure e) { 
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                // Only a datastore allocated in this call is destroyed. A pooled
                                // one is kept.
                                dstore.destroy();
                                dstore = null;
                            }

                            // Add the SERVER attribute and USERID
                            String exMsg = e.getMessage();
                            // The message is tagged with server and user only when it carries no
                            // "[SERVER=" tag yet.
                            int ipos = exMsg.indexOf("[SERVER=");
                            if (ipos < 0) {
                                exMsg = exMsg + "[SERVER="+beDsName+":USERID="+beUserId+"]";
                            }

                            throw new DKLogonFailure(exMsg,
                                                     e.getErrorId(),
                                                     beDsName,
                                                     e.errorCode(),
                                                     beDsName,
                                                     beUserId);
                        }
                        catch (Exception e) {
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                
                    // Connection to datastore is established for a new datastore.
                    // Register the rest of the mappings for a new datastore.
                    if (newDSCreated) {
                        // This runs only after a successful connect, under the key type plus name
                        // with no separator.
                        _registerAllMappingsForServer(dstore);
                        putDSToFreePool(_dsConnection, beDsType + beDsName, dstore);
                    }
                }
            }

            if (addToGroup && dstore!=null) {
                if (dsGroupcnt==0) {
                    dsGroupcnt++;
                    dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                    dsGroup[dsGroupcnt-1].addElement(ddobj);
                    dsGroupDS[dsGroupcnt-1] = dstore;
                }
                else {
                    match = 0;
                    // Datastores are matched by identity, one group per instance, in first-seen
                    // order.
                    for (i=0;match==0 && i<dsGroupcnt;i++) {
                        if (dstore==dsGroupDS[i]) {
                            match=1;
                            dsGroup[i].addElement(ddobj);
                        }
                    }
                    if (match==0) {
                        dsGroupcnt++;
                        dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                        dsGroup[dsGroupcnt-1].addElement(ddobj);
                        dsGroupDS[dsGroupcnt-1] = dstore;
                    }
                }
            }
        }
    
        for (i=0; i<dsGroupcnt; i++) {
            // The option is passed unchanged to every back-end call. A failure leaves later groups
            // not updated.
            dsGroupDS[i].updateObjects(dsGroup[i], athr);
            dsGroup[i] = null;
            dsGroupDS[i]=null;
        }
    
        // release the references
        dsGroup = null;
        dsGroupDS = null;
        iter = null;
        dstore = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);
    }

}

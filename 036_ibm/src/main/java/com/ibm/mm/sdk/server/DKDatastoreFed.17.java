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
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

// 
// DKDatastoreFed - datastore federation object.
// 
public class DKDatastoreFed
    extends dkAbstractDatastore
    implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
    // 
    // user name used to connect to the federated server
    // 
    private String _user_name = "";

    // 
    // pool of back-end datastores, keyed by server type + server name
    // 
    private Hashtable _dsConnection = new Hashtable();

    // 
    // schema mapping cache: keyed by server name, value is a
    // hashtable keyed by object type holding the schema mapping
    // 
    private static Hashtable _beSMap = new Hashtable();
    /**
     * Password used for back-end connects when the server has no user map data.
     */
    private String _memorizedPw = "";
    
    // 
    // logger/debugger support
    // 
    private static dkLog _logger = DKLogAccessor.getInstance();
    /**
     * Debug messages are built only when this is set, since each one concatenates several objects.
     */
    private boolean _loggerDebug = false;
    /**
     * Entry and exit traces are written only when this is set.
     */
    private boolean _loggerEntryExit = false;

    /** 
    * Updates the current persistent identity of the object in the database. 
    * 
    * @param obj the current object data that you want to update in the database. 
    * @param aDisposition indicates the disposition of the object update. 
    * @exception DKException
    * @exception Exception
    */
    public void updateObject(dkDataObject obj, int aDisposition)  throws DKException, Exception   
    {
        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Entry DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
        }

        if (obj == null) 
        {
            // 
            // required parameter is null
            // 
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean   setds = true;
        dkDatastore datastore = null;
        DKDDO   dObj = null;

        short protocol = obj.protocol();

        // 
        // Generic Base DDO object
        // 
        if (protocol == 5 &&
                obj instanceof DKDDO) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null)
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                // Once a back-end datastore owns the object, the update goes straight to the
                // object, with no pid checks, mapping or pooling.
                dObj.update(aDisposition);
                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
                }
                return;
            }
            // Cleared before routing, so if a later step throws, the object is left with no
            // datastore rather than its previous one.
            dObj.setDatastore(null); 
        } 

        // 
        // Generic temporary DDO object
        // 
        else if (protocol == 1 &&
                     obj instanceof DKDDOBase) 
        {
            // No datastore is read or cleared for this kind. It is routed below, but setds is
            // cleared here so it is never marked with a datastore afterwards.
            setds = false;
        } 

        // 
        // Resource Item
        // 
        else if (protocol == 13 &&
                     obj instanceof dkResource) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null) 
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(aDisposition);

                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } else 
        {
            // 
            // illegal parameter type
            // 
            throw new DKUsageError(DKMessage.getMessage(386) + ": " +
                                   protocol, 386);
        }

        // Every branch that does not return or throw reaches this point, so obj is handled as a
        // DKDDOBase from here on.
        DKDDOBase data = (DKDDOBase)obj;

        DKPid pid = (DKPid)data.getPidObject();
        String dsName = pid.getDatastoreName();
        String dsType = pid.getDatastoreType();
        String itemType = pid.getObjectType();

        // 
        // must have dsname and itemtype
        // 
        if (dsName.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }

        if (itemType.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (dsType.equalsIgnoreCase("Fed")) 
        {
            // A pid type of "Fed", in any letter case, skips mapping, pooling and back-end
            // connection entirely.
            PFolderMgmtFed  pfmf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");

            dObj.setDatastore(this);  

            // 
            // federated objects are updated as folders
            // 
            pfmf.updateFolder(dObj); 

            // 
            // no mapping
            // 
            if (_loggerEntryExit)  
            {
                _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
            }
            return;
        }

        // 
        // Item is indirect in repository. Parse the itemType
        // to obtain mappedEntity, serverName, and entityName,
        // e.g. MIMEABSTRACT;SERVER01;MIME_ABSTRACT
        // 
        dkSchemaMapping   mapping = null; 

        // StringTokenizer skips empty tokens and only three are read. "A;S1;E;X" gives A, S1 and
        // E, and X is ignored. "A;;E" gives only A and E, which leaves eName empty and fails the
        // check below.
        StringTokenizer   tok = new StringTokenizer(itemType , String.valueOf(';'));
        String mEntity = "";
        String sName = "";
        String eName = "";
        if (tok.hasMoreTokens()) 
        {
             mEntity = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             sName = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             eName = tok.nextToken();
        } 

        // 
        // check: must have the "Mapping Entity Name"
        // check: must have the "Server Name"
        // check: must have the "Entity Name"
        // 
        if ( mEntity.equals("") || sName.equals("") || eName.equals("")) 
        {
            // 
            // Item Type must utilize format: MappingEntityName;ServerName;EntityName
            // 
            throw new DKUsageError(DKMessage.getMessage(400) +
                                       itemType, 400);
        } 

        // 
        // check: the dsName (serverName) must match
        // the sName (serverName) from the objectType.
        // 
        if (!dsName.equals(sName)) 
        {
            // The pid's server name must equal the second token of the item type. A pid naming
            // "S1" with item type "A;S2;E" is rejected before any mapping is retrieved or any
            // connection is made.
            throw new DKUsageError(DKMessage.getMessage(388) +
                                   ":" + dsName + "<->" + sName, 
                                   388);
        }

        // 
        // check this db schema mapping cache for dsName
        // if none exists, then create a new map for this
        // dsName.
        // 
        Hashtable   mappingCache = (Hashtable)_beSMap.get(dsName); 
        // Set to 0 only when this call created the per-server table, so that table is published to
        // the shared cache at most once per call.
        int cached = 1;
        if (mappingCache == null) 
        {
            // 
            // new mapping cache; it is put into _beSMap below
            // when caching is on
            // 
            mappingCache = new Hashtable();
            cached = 0;
        } 

        // 
        // Check to see if a mapping has already been made
        // for object type
        // 
        if (!mappingCache.isEmpty()) 
        {
            // The per-server table is keyed by the whole item type string, e.g. "A;S1;E", not by
            // entity name alone.
            mapping = (dkSchemaMapping)mappingCache.get(itemType);
        } 

        // 
        // no schemamapping available for this entityName so
        // retrieve/cache from datastoreFed to which this dObj
        // is associated.
        // 
        if (mapping == null) 
        {
            mapping =            
                (dkSchemaMapping)new DKSchemaMappingFed(this);

            mapping.setMappedEntityName(mEntity);
            mapping.setServerName(sName);
            mapping.setEntityName(eName);

            // retrieve() runs before the mapping is stored, so if it throws, nothing is cached and
            // the next call retrieves again.
            mapping.retrieve();

            // 
            // Cache mapping inside the cache
            // 
            mappingCache.put(itemType, mapping); 
        } 

        // 
        // cache the new mapping
        // 
        if (isCached() && cached == 0) 
        {
            // _beSMap is static, so every instance shares it, and the put is done under its lock.
            // When isCached() is false the table is never published, so the mapping is used by
            // this call only and is retrieved again next time.
            synchronized (_beSMap)            
            {
                // 
                // put mapping for current
                // server inside the cache
                // 
                _beSMap.put(dsName, mappingCache ); 
            }
        } 

        // 
        // Find server type first.
        // 
        boolean do_reg = false;
        if (dsType.equals("")) 
        {
            // An empty pid type is resolved from the server name. The resolved type is used both
            // to find the pooled datastore and to build its pool key.
            dsType = _lookUpServerType(dsName);
        } 

        datastore = datastoreByServerName(dsType,dsName); 

        if (datastore == null) 
        {
            // 
            // datastore does not exist: the case when first
            // connection is made to the server
            // 
            datastore = _allocateDatastore(dsType,dsName);
            do_reg = true;
        } 

        // 
        // register the mapping for this server. 
        // 
        DKNVPair prop = new DKNVPair("SCHEMA" , mapping );

        // The mapping is registered before any connect, so a pooled datastore that is reused also
        // receives the mapping for this item type.
        datastore.registerMapping(prop);

        if (!datastore.isConnected()) 
        {
            // 
            // default the user name to the user's id name
            // being used to connect to dfed server
            // 
            String             serverUser = _user_name;
            // Without user map data, the back end is connected with the same user id and password
            // used for this federated server.
            String             serverPwd = _memorizedPw;
            String             serverConnStr = "";
            String             password = "";
            DKUserMapDataFed   userMapData = null;

            try 
            {
                // 
                // Get the user map data for this server
                // 
                userMapData = _getNativeUserData(dsName);
                if (userMapData != null) 
                {
                    // User map data, when present, replaces both the user name and the password.
                    serverUser = ((DKUserMapDataFed)
                                      userMapData).getMapUserName();
                    serverPwd = ((DKUserMapDataFed)
                                     userMapData).getMapPassword();
                } 

                serverConnStr = _lookUpConnectString(dsName);

                if (serverConnStr == null) 
                {
                    // 
                    // no connect string: use an empty one
                    // 
                    serverConnStr = "";
                } 

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsName+" beUID: "+serverUser+" beConnStr: "+serverConnStr+" beds: "+datastore+" userMap: "+userMapData+" "+this  );
                }

                datastore.connect(dsName, serverUser, serverPwd, 
                                  serverConnStr);

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsName+" beds: "+datastore+" "+this  );
                }
            } catch (DKLogonFailure ex) 
            {
                // Only a datastore allocated in this call is destroyed. One taken from the pool is
                // left in place for other callers.
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }

                // 
                // append the server and userid to logon failure message
                // 
                String msg = ex.getMessage();
                // The server and user suffix is added only when it is absent. A failure rethrown
                // through nested calls therefore carries it once, e.g. "...[SERVER=S1:USERID=u]".
                if (msg.indexOf("[SERVER=") < 0) 
                {
                    msg = msg + "[SERVER=" + dsName + ":" +
                              "USERID=" + serverUser + "]";
                } 

                // The original error id and code are kept, and the server name and the user
                // actually tried are attached.
                throw new DKLogonFailure(msg, ex.getErrorId(), 
                                             dsName, ex.errorCode(), 
                                             dsName, serverUser);
            } catch (Exception ex2) 
            {
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2) );
                // Any other failure is logged and rethrown unchanged, after any newly allocated
                // datastore has been destroyed.
                throw (ex2);
            }
        } 

        // 
        // datastore is connected, save it for later use
        // 
        if (do_reg) 
        {
            // A new datastore reaches the pool only after connect has returned without throwing.
            // The key is type followed by name with no separator, so type "T" and server "S1" give
            // "TS1".
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection,dsType + dsName, 
                                datastore);
        } 

        datastore.updateObject(data, aDisposition);

        // 
        // Mark DO as now belonging to a Datastore Source
        // 
        if (setds == true) 
        {
            // The object is marked with the back-end datastore only after its update has
            // succeeded. A throwing update leaves the datastore cleared.
            dObj.setDatastore(datastore); 
        }

        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
        }
    }

    /** 
    * Updates the current persistent identity of the object in the database. 
    * 
    * @param obj the current object data that you want to update in the database. 
    * @param nvpair a list of DKNVPair objects that indicate how to treat
    * independent DDOs and children.
    * @exception DKException
    * @exception Exception
    */
    public void updateObject(dkDataObject obj, DKNVPair[] nvpair)  
                                                 throws DKException, Exception   
    {
        // Same routing as updateObject(dkDataObject,int). The early-return and final update calls
        // take the DKNVPair array instead of the disposition.
        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
        }

        if (obj == null) 
        {
            // 
            // required parameter is null
            // 
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean   setds = true;
        dkDatastore datastore = null;
        DKDDO   dObj = null;

        short protocol = obj.protocol();

        // 
        // Generic Base DDO object
        // 
        if (protocol == 5 &&
                obj instanceof DKDDO) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null)
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(nvpair);
                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } 

        // 
        // Generic temporary DDO object
        // 
        else if (protocol == 1 &&
                     obj instanceof DKDDOBase) 
        {
            setds = false;
        } 

        // 
        // Resource Item
        // 
        else if (protocol == 13 &&
                     obj instanceof dkResource) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null) 
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(nvpair);

                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } else 
        {
            // 
            // illegal parameter type
            // 
            throw new DKUsageError(DKMessage.getMessage(386) + ": " +
                                   protocol, 386);
        }

        DKDDOBase data = (DKDDOBase)obj;

        DKPid pid = (DKPid)data.getPidObject();
        String dsName = pid.getDatastoreName();
        String dsType = pid.getDatastoreType();
        String itemType = pid.getObjectType();

        // 
        // must have dsname and itemtype
        // 
        if (dsName.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }

        if (itemType.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (dsType.equalsIgnoreCase("Fed")) 
        {
            PFolderMgmtFed  pfmf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");

            dObj.setDatastore(this);  

            // 
            // federated objects are updated as folders
            // 
            pfmf.updateFolder(dObj); 

            // 
            // no mapping
            // 
            if (_loggerEntryExit)  
            {
                _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
            }
            return;
        }

        // 
        // Item is indirect in repository. Parse the itemType
        // to obtain mappedEntity, serverName, and entityName,
        // e.g. MIMEABSTRACT;SERVER01;MIME_ABSTRACT
        // 
        dkSchemaMapping   mapping = null; 

        // Same parsing as the disposition overload. "A;S1;E;X" keeps A, S1 and E. "A;;E" leaves
        // eName empty and is rejected.
        StringTokenizer   tok = new StringTokenizer(itemType , String.valueOf(';'));
        String mEntity = "";
        String sName = "";
        String eName = "";
        if (tok.hasMoreTokens()) 
        {
             mEntity = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             sName = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             eName = tok.nextToken();
        } 

        // 
        // check: must have the "Mapping Entity Name"
        // check: must have the "Server Name"
        // check: must have the "Entity Name"
        // 
        if ( mEntity.equals("") || sName.equals("") || eName.equals("")) 
        {
            // 
            // Item Type must utilize format: MappingEntityName;ServerName;EntityName
            // 
            throw new DKUsageError(DKMessage.getMessage(400) +
                                       itemType, 400);
        } 

        // 
        // check: the dsName (serverName) must match
        // the sName (serverName) from the objectType.
        // 
        if (!dsName.equals(sName)) 
        {
            // Rejected before any mapping retrieval or connection, exactly as in the disposition
            // overload.
            throw new DKUsageError(DKMessage.getMessage(388) +
                                   ":" + dsName + "<->" + sName, 
                                   388);
        }

        // 
        // check this db schema mapping cache for dsName
        // if none exists, then create a new map for this
        // dsName.
        // 
        Hashtable   mappingCache = (Hashtable)_beSMap.get(dsName); 
        // 0 marks a per-server table created by this call. It is published below only when caching
        // is on.
        int cached = 1;
        if (mappingCache == null) 
        {
            // 
            // new mapping cache; it is put into _beSMap below
            // when caching is on
            // 
            mappingCache = new Hashtable();
            cached = 0;
        } 

        // 
        // Check to see if a mapping has already been made
        // for object type
        // 
        if (!mappingCache.isEmpty()) 
        {
            mapping = (dkSchemaMapping)mappingCache.get(itemType);
        } 

        // 
        // no schemamapping available for this entityName so
        // retrieve/cache from datastoreFed to which this dObj
        // is associated.
        // 
        if (mapping == null) 
        {
            mapping =            
                (dkSchemaMapping)new DKSchemaMappingFed(this);

            mapping.setMappedEntityName(mEntity);
            mapping.setServerName(sName);
            mapping.setEntityName(eName);

            mapping.retrieve();

            // 
            // Cache mapping inside the cache
            // 
            mappingCache.put(itemType, mapping); 
        } 

        // 
        // cache the new mapping
        // 
        if (isCached() && cached == 0) 
        {
            // Static cache shared by all instances. The table is published only if isCached() is
            // true.
            synchronized (_beSMap)            
            {
                // 
                // put mapping for current
                // server inside the cache
                // 
                _beSMap.put(dsName, mappingCache ); 
            }
        } 

        // 
        // Find server type first.
        // 
        boolean do_reg = false;
        if (dsType.equals("")) 
        {
            dsType = _lookUpServerType(dsName);
        } 

        datastore = datastoreByServerName(dsType,dsName); 

        if (datastore == null) 
        {
            // 
            // datastore does not exist: the case when first
            // connection is made to the server
            // 
            datastore = _allocateDatastore(dsType,dsName);
            do_reg = true;
        } 

        // 
        // register the mapping for this server. 
        // 
        DKNVPair prop = new DKNVPair("SCHEMA" , mapping );

        // Registered before connecting, so reused pooled datastores get this mapping too.
        datastore.registerMapping(prop);

        if (!datastore.isConnected()) 
        {
            // 
            // default the user name to the user's id name
            // being used to connect to dfed server
            // 
            String             serverUser = _user_name;
            String             serverPwd = _memorizedPw;
            String             serverConnStr = "";
            String             password = "";
            DKUserMapDataFed   userMapData = null;

            try 
            {
                // 
                // Get the user map data for this server
                // 
                userMapData = _getNativeUserData(dsName);
                if (userMapData != null) 
                {
                    serverUser = ((DKUserMapDataFed)
                                      userMapData).getMapUserName();
                    serverPwd = ((DKUserMapDataFed)
                                     userMapData).getMapPassword();
                } 

                serverConnStr = _lookUpConnectString(dsName);

                if (serverConnStr == null) 
                {
                    // 
                    // no connect string: use an empty one
                    // 
                    serverConnStr = "";
                } 

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsName+" beUID: "+serverUser+" beConnStr: "+serverConnStr+" beds: "+datastore+" userMap: "+userMapData+" "+this  );
                }

                datastore.connect(dsName, serverUser, serverPwd, 
                                  serverConnStr);

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsName+" beds: "+datastore+" "+this  );
                }
            } catch (DKLogonFailure ex) 
            {
                // Only a datastore allocated in this call is destroyed. Pooled ones are left
                // alone.
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }

                // 
                // append the server and userid to logon failure message
                // 
                String msg = ex.getMessage();
                // The suffix is appended at most once, so nested rethrows do not repeat it.
                if (msg.indexOf("[SERVER=") < 0) 
                {
                    msg = msg + "[SERVER=" + dsName + ":" +
                              "USERID=" + serverUser + "]";
                } 

                throw new DKLogonFailure(msg, ex.getErrorId(), 
                                             dsName, ex.errorCode(), 
                                             dsName, serverUser);
            } catch (Exception ex2) 
            {
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2) );
                throw (ex2);
            }
        } 

        // 
        // datastore is connected, save it for later use
        // 
        if (do_reg) 
        {
            // A new datastore joins the pool only after a successful connect. The key is dsType +
            // dsName.
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection,dsType + dsName, 
                                datastore);
        } 

        datastore.updateObject(data, nvpair);

        // 
        // Mark DO as now belonging to a Datastore Source
        // 
        if (setds == true) 
        {
            dObj.setDatastore(datastore); 
        }

        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
        }
    }
}

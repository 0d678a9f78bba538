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

/**
 * Federated datastore that routes each retrieve to the back end datastore named in the object's
 * Pid. Connected back ends go into a per-instance pool, and schema mappings into a cache shared by
 * all instances.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
    // BE user & pwd used when no user mapping exists for the server
    private String _user_name = "";
    private String _memorizedPw = "";

    // hashtable to store all datastores which are created with the ddo.retrieve
    private Hashtable _dsConnection = new Hashtable();
    // hashtable to store schema mappings for all the supported datastores in datastore cache
    private static Hashtable _beSMap = new Hashtable();
    
    private static dkLog _logger = DKLogAccessor.getInstance();
    
    // tracing debug flag
    private boolean _loggerDebug = false;
    // tracing entry exit flag
    private boolean _loggerEntryExit = false;

	//**** Begin public API *****//

    /**
	 * Retrieves a remote object, using the specified object type as the Pid
	 * object type value.
     * If object is a DKDDO that already has a non federated datastore, the DKDDO is
     * retrieved through that datastore.
     * <br> Otherwise, the object is handled as a DKDDOBase and retrieved through the
     * back end datastore named in its Pid, connecting to it first if needed.
     * <p>The schema mapping named in the Pid object type is registered with the back end
     * datastore for the retrieveObject call.
	 *
	 * @param anObject Object to which to retrieve remote data.
     * @param oRetOption retrieve option
	 * @exception DKException If an internal or unexpected error occurs.
	 */

	public void retrieveObject(dkDataObject anObject, int oRetOption) throws DKException, Exception
	{
        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);

        if (anObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385 );
        }
        
        // Stays true for protocols 5 and 13, whose DDO is bound to the back end datastore before
        // returning. It is false for protocol 1.
        boolean _setDS = true; // set dks to the object before exit
        
        DKDDOBase anObj = null;

        // Accepted pairs are protocol 5 with DKDDO, 1 with DKDDOBase and 13 with dkResource. Any
        // other pair fails with error 386 naming the protocol.
        short oType = anObject.protocol();
        DKPid pidObject = null;
        DKDDO pDDO = null;

        // Federation
        if ( ( oType == 5 ) && ( anObject instanceof DKDDO) )
        {
            pDDO = (DKDDO) anObject;

            dkDatastore tmpDS = pDDO.getDatastore();
            String tmpDSType = "";
            if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
            if (tmpDS == null || tmpDSType == "Fed")
            { // object->setDatastore(NULL) and object->retrieve
                // A DDO with no datastore, or with this federated type, is unbound and then
                // resolved through its Pid below.
                pDDO.setDatastore(null);
            }
            else
            { // object->retrieve() along with the chain to call retrieveObject
                // A DDO already bound to a non-federated datastore retrieves itself through that
                // datastore. The Pid, the mapping cache and the pool are never touched.
                pDDO.retrieve(oRetOption);
                if ( _loggerEntryExit )
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
                return;
            }
        }
        else
            if (( oType == 1 )&&( anObject instanceof DKDDOBase))
            {
                // A plain DKDDOBase is retrieved but not bound to any datastore afterwards.
                _setDS = false;
            }
            else
                if (( oType == 13 )&&( anObject instanceof dkResource))
                {
                    pDDO = (DKDDO) anObject;

                    dkDatastore tmpDS = pDDO.getDatastore();
                    String tmpDSType = "";
                    if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
                    if (tmpDS == null || tmpDSType == "Fed")
                    { // object->setDatastore(NULL) and object->retrieve
                        pDDO.setDatastore(null);
                    }
                    else
                    { // object->retrieve() along with the chain to call retrieveObject
                        pDDO.retrieve(oRetOption);
                        if ( _loggerEntryExit )
                            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
                        return;
                    }
                }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+": "+oType, 386 );

        anObj = (DKDDOBase) anObject;
        pidObject = anObj.getPidObject();

        // Federation - multi provider federation
        String dsType = pidObject.getDatastoreType();
        String dsName = pidObject.getDatastoreName();
        String objInstance = pidObject.getObjectType();
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";

        // A server name is required, since it keys the mapping cache, the pool and the user
        // mapping lookup.
        if (dsName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474 );
        }

        if (objInstance.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389 );
        }

        // process folder get
        if (dsType.equalsIgnoreCase("Fed"))
        {
            // A Pid of type "Fed" denotes a folder. The folder extension retrieves it with this
            // datastore as owner, skipping schema mapping and back end connect.
            PFolderMgmtFed folderServer = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");

            // set datastore
            pDDO.setDatastore(this);
            folderServer.retrieveFolder(pDDO);

            if ( _loggerEntryExit )
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
            return;
        } // folder get

        // split object type into mapped entity name, server name and entity name
        StringTokenizer st = new StringTokenizer( objInstance, String.valueOf(';'));
        // Example: object type "A;S1;E" gives mapped entity "A", server "S1" and entity "E".
        // StringTokenizer skips empty tokens, so "A;;E" yields only two names and is rejected
        // below.
        mappedEntityName = st.hasMoreTokens() ? st.nextToken() : "";
        serverName = st.hasMoreTokens() ? st.nextToken() : "";
        entityName = st.hasMoreTokens() ? st.nextToken() : "";

        // validate Pid mapped entity name, server name and entity name
        if ( mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+objInstance, 400 );
        }
        // validate - data store name and server name match
        if ( ! (dsName.equals(serverName)) )
        {
            // The server named inside the object type must equal the Pid datastore name, because
            // that name picks the cache entry, the pooled datastore and the user mapping.
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+serverName, 388 );
        }

        // setup SchemaMapping Cache
        boolean _isNewMSCache = false;
        // The cache is static, so every federated instance shares it. It is keyed by server name,
        // and each entry maps a full Pid object type string to its schema mapping.
        Hashtable smCache = (Hashtable)_beSMap.get( dsName );
        if ( smCache == null )
        {
            smCache = new Hashtable();
            _isNewMSCache = true;
        }

        // check if schema mapping object already exists
        dkSchemaMapping sMap = null;
        if ( !smCache.isEmpty() )
            sMap  = (dkSchemaMapping) smCache.get(objInstance);
        if (sMap == null)
        {
            sMap = new DKSchemaMappingFed(this);

            // set the SchemaMapping "Server Name"
            sMap.setMappedEntityName( mappedEntityName );
            sMap.setServerName( serverName );
            sMap.setEntityName( entityName );
            sMap.retrieve();
            // A mapping not yet cached is built and retrieved once, then stored in the table for
            // this server.
            smCache.put(objInstance,sMap);
        }

        // put remote schema mapping into cache
        if ( !isCached() )
        {
            // no caching of schema mapping for non cache mode
        }
        else
            if (_isNewMSCache)
            {
                synchronized( _beSMap )
                {
                    // Only a table created in this call is published, and only in cache mode.
                    // Without caching the table is dropped after the call, so every retrieve
                    // builds and retrieves its mapping again.
                    _beSMap.put(dsName,smCache);
                }
            }

        // setup local datastore - local datastore flag
        boolean _isLocalDSFlag = false;
        // get the object's data store type
        if (dsType.equals(""))
        {
            // An empty datastore type in the Pid is resolved from the server name, so lookup,
            // allocation and the pool key all use a real type.
            dsType = _lookUpServerType(dsName);
        }
        // call datastoreByServerName
        dkDatastore beDS = datastoreByServerName(dsType, dsName);
        if ( beDS == null)
        { // datastore does not already exist for BE server
            // allocate new remote datastore instance
            beDS = _allocateDatastore( dsType, dsName );
            // A datastore allocated here belongs to this call until it is pooled. That is why a
            // failed connect destroys it, while a datastore found by datastoreByServerName is left
            // as it was.
            _isLocalDSFlag = true;
        }

        // The mapping is registered before connect and before retrieveObject, so the back end
        // resolves the Pid object type through it.
        beDS.registerMapping(new DKNVPair("SCHEMA", sMap));

        // if ds not connected yet
        if ( !beDS.isConnected() )
        {
            // connect using mapped userid/pw
            String beUserId = "";
            String beConnStr = "";
            dkDatastore _ds = null;
            DKUserMapDataFed userMap = null;
            try {
                beUserId = _user_name;
                String bePassword = _memorizedPw;
                userMap = this._getNativeUserData(dsName);
                if ( userMap != null )
                {
                    // A user mapping for the server overrides the federated user name and
                    // password.
                    beUserId = userMap.getMapUserName();
                    bePassword = userMap.getMapPassword();
                }

                beConnStr = this._lookUpConnectString(dsName);
                // A missing connect string is passed as empty rather than null.
                if ( beConnStr == null ) beConnStr = "";
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()" +
                            "  dsname: "+dsName+" beUID: "+beUserId+" beConnStr: "+
                            beConnStr+" beds: "+beDS+" userMap: "+userMap+" "+this);
                beDS.connect( dsName, beUserId,
                        bePassword, beConnStr);
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - After BE connect()" +
                            "  dsname: "+dsName+" beds: "+beDS+" "+this);
            } catch( DKLogonFailure e )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                String backEndErrorMsg = e.getMessage();
                // The server tag is appended only if the message lacks one, so it is never added
                // twice. Example: "logon failed" becomes "logon failed[SERVER=S1:USERID=u1]".
                if (backEndErrorMsg.indexOf("[SERVER=") < 0)
                {
                    backEndErrorMsg = backEndErrorMsg + "[SERVER="+dsName+":USERID="+beUserId+"]";
                }
                // The new failure keeps the back end error id and code and adds the server and
                // user id.
                throw new DKLogonFailure(backEndErrorMsg, e.getErrorId(), dsName, e.errorCode(), dsName, beUserId);
            } catch( Exception e2 )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                // log - exception occurred in connect
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                // Any other connect failure is logged and rethrown unchanged.
                throw e2;
            }
        }
        // register mappings for and pool the newly allocated datastore
        if (_isLocalDSFlag)
        {
            // Pooling happens only after a successful connect, under the key type plus name.
            // Example: type "T" and server "S1" give "TS1".
            _registerAllMappingsForServer(beDS);
            putDSToFreePool(_dsConnection, dsType+dsName, beDS);
        }

        beDS.retrieveObject(anObj, oRetOption);

        // reset dks - set "_datastore" to the passed in object
		if ( _setDS )
		{
			// The DDO stays bound to the back end. On the next retrieve it then takes the direct
			// path and skips the Pid, cache and connect steps.
			pDDO.setDatastore(beDS);
		}

        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
        return;

    }

    /**
	 * Retrieves a remote object, using the specified object type as the Pid
	 * object type value, using specified DKNVPair property.
     * If object is a DKDDO that already has a non federated datastore, the DKDDO is
     * retrieved through that datastore.
     * <br> Otherwise, the object is handled as a DKDDOBase and retrieved through the
     * back end datastore named in its Pid, connecting to it first if needed.
     * <p>The schema mapping named in the Pid object type is registered with the back end
     * datastore for the retrieveObject call.
	 *
	 * @param anObject Object to which to retrieve remote data.
     * @param pNVP retrieve options
	 * @exception DKException If an internal or unexpected error occurs.
	 */

	public void retrieveObject(dkDataObject anObject, DKNVPair[] pNVP) throws DKException, Exception
	{
        // Same steps as retrieveObject(dkDataObject,int). The options go as name/value pairs to
        // both the DDO retrieve and the back end retrieve.
        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);

        if (anObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385 );
        }

        boolean _setDS = true; // set dks to the object before exit

        DKDDOBase anObj = null;

        short oType = anObject.protocol();
        DKPid pidObject = null;
        DKDDO pDDO = null;

        // Federation
        if ( ( oType == 5 ) && ( anObject instanceof DKDDO) )
        {
            pDDO = (DKDDO) anObject;

            dkDatastore tmpDS = pDDO.getDatastore();
            String tmpDSType = "";
            if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
            if (tmpDS == null || tmpDSType == "Fed")
            { // object->setDatastore(NULL) and object->retrieve
                pDDO.setDatastore(null);
            }
            else
            { // object->retrieve() along with the chain to call retrieveObject
                // A DDO bound to a non-federated datastore retrieves itself with the same options
                // and returns early.
                pDDO.retrieve(pNVP);
                if ( _loggerEntryExit )
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else
            if (( oType == 1 )&&( anObject instanceof DKDDOBase))
            {
                _setDS=false;
            }
            else
                if (( oType == 13 )&&( anObject instanceof dkResource))
                {
                pDDO = (DKDDO) anObject;

                dkDatastore tmpDS = pDDO.getDatastore();
                String tmpDSType = "";
                if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
                if (tmpDS == null || tmpDSType == "Fed")
                { // object->setDatastore(NULL) and object->retrieve
                    pDDO.setDatastore(null);
                }
                else
                { // object->retrieve() along with the chain to call retrieveObject
                    pDDO.retrieve(pNVP);
                    if ( _loggerEntryExit )
                        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
                    return;
                }
            }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+": "+oType, 386 );

        anObj = (DKDDOBase) anObject;
        pidObject = anObj.getPidObject();

        // Federation - multi provider federation
        String dsType = pidObject.getDatastoreType();
        String dsName = pidObject.getDatastoreName();
        String objInstance = pidObject.getObjectType();
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";

        if (dsName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474 );
        }

        if (objInstance.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389 );
        }

        // process folder get
        if (dsType.equalsIgnoreCase("Fed"))
        {
            PFolderMgmtFed folderServer = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");

            // set datastore
            pDDO.setDatastore(this);
            folderServer.retrieveFolder(pDDO);

            if ( _loggerEntryExit )
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
            return;
        } // folder get


        // split object type into mapped entity name, server name and entity name
        StringTokenizer st = new StringTokenizer( objInstance, String.valueOf(';'));
        // Example: "A;S1;E" splits into "A", "S1" and "E". Empty tokens are skipped, so "A;;E"
        // fails the check below.
        mappedEntityName = st.hasMoreTokens() ? st.nextToken() : "";
        serverName = st.hasMoreTokens() ? st.nextToken() : "";
        entityName = st.hasMoreTokens() ? st.nextToken() : "";

        // validate Pid mapped entity name, server name and entity name
        if ( mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+objInstance, 400 );
        }
        // validate - data store name and server name match
        if ( ! (dsName.equals(serverName)) )
        {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+serverName, 388 );
        }


        // setup SchemaMapping Cache
        boolean _isNewMSCache = false;
        // Shared static cache keyed by server name, holding mappings per full object type string.
        Hashtable smCache = (Hashtable)_beSMap.get( dsName );
        if ( smCache == null )
        {
            smCache = new Hashtable();
            _isNewMSCache = true;
        }

        // check if schema mapping object already exists
        dkSchemaMapping sMap = null;
        if ( !smCache.isEmpty() )
             sMap  = (dkSchemaMapping) smCache.get(objInstance);
        if (sMap == null)
        {
            sMap = new DKSchemaMappingFed(this);

            // set the SchemaMapping "Server Name"
            sMap.setMappedEntityName( mappedEntityName );
            sMap.setServerName( serverName );
            sMap.setEntityName( entityName );
            sMap.retrieve();
            smCache.put(objInstance,sMap);
        }

        // put remote schema mapping into cache
        if ( !isCached() )
        {
            // no caching of schema mapping for non cache mode
        }
        else
            if (_isNewMSCache)
            {
                synchronized( _beSMap )
                {
                    // Published only when newly created and in cache mode. Otherwise the mappings
                    // built in this call are discarded.
                    _beSMap.put(dsName,smCache);
                }
            }

        // setup local datastore - local datastore flag
        boolean _isLocalDSFlag = false;
        // get the object's data store type
        if (dsType.equals(""))
        {
            dsType = _lookUpServerType(dsName);
        }
        // call datastoreByServerName
        dkDatastore beDS = datastoreByServerName(dsType, dsName);

        if ( beDS == null)
        { // datastore does not already exist for BE server
            // allocate new remote datastore instance
            beDS = _allocateDatastore( dsType, dsName );
            // Owned by this call until pooled, and destroyed if connect fails.
            _isLocalDSFlag = true;
        }

        // Registered before connect and retrieve so the back end resolves the Pid object type
        // through this mapping.
        beDS.registerMapping(new DKNVPair("SCHEMA", sMap));
        // if ds not connected yet
        if ( !beDS.isConnected() )
        {
            // connect using mapped userid/pw
            String beUserId = "";
            String beConnStr = "";
            dkDatastore _ds = null;
            DKUserMapDataFed userMap = null;
            try {
                beUserId = _user_name;
                String bePassword = _memorizedPw;
                userMap = this._getNativeUserData(dsName);
                if ( userMap != null )
                {
                    // A user mapping for the server overrides the federated user name and
                    // password.
                    beUserId = userMap.getMapUserName();
                    bePassword = userMap.getMapPassword();
                }

                beConnStr = this._lookUpConnectString(dsName);
                if ( beConnStr == null ) beConnStr = "";
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()" +
                            "  dsname: "+dsName+" beUID: "+beUserId+" beConnStr: "+
                            beConnStr+" beds: "+beDS+" userMap: "+userMap+" "+this);

                beDS.connect( dsName, beUserId,
                        bePassword, beConnStr);
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - After BE connect()" +
                            "  dsname: "+dsName+" beds: "+beDS+" "+this);
            } catch( DKLogonFailure e )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                String backEndErrorMsg = e.getMessage();
                // The server and user tag is appended only if the message has none.
                if (backEndErrorMsg.indexOf("[SERVER=") < 0)
                {
                    backEndErrorMsg = backEndErrorMsg + "[SERVER="+dsName+":USERID="+beUserId+"]";
                }
                throw new DKLogonFailure(backEndErrorMsg, e.getErrorId(), dsName, e.errorCode(), dsName, beUserId);
            } catch( Exception e2 )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                // log - exception occurred in connect
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                throw e2;
            }
        }

        if (_isLocalDSFlag)
        {
            _registerAllMappingsForServer(beDS);
            // Pooled only after a successful connect, under the key type plus server name.
            putDSToFreePool(_dsConnection, dsType+dsName, beDS);
        }

        beDS.retrieveObject( anObj, pNVP );

        // reset dks - set "_datastore" to the passed in object
        if ( _setDS )
        {
            // Binding the DDO to the back end makes later retrieves take the direct path.
            pDDO.setDatastore(beDS);
        }

        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
        return;

    }

}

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
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that sends each update to the backend datastore named in the object's pid.
 * Backend connections are kept per instance in _dsConnection. Retrieved schema mappings are shared
 * by all instances through the static _beSMap, keyed first by server name and then by the full
 * object type string.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation,Remote 
{

    private String _user_name;
    private Hashtable _dsConnection = new Hashtable();
    /**
     * Shared by every instance; server entries are added to it only while holding its own lock.
     */
    private static Hashtable _beSMap = new Hashtable();
	private String _memorizedPw = "";    // used by credential mapping
    private static dkLog _logger;
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
    static {
        _logger = DKLogAccessor.getInstance();
    }

   /**
     * Updates an object of type <code>DKDDO</code>, <code>DKDDOBase</code>,
     * or <code>dkResource</code>.
     * <p>
     * If the input object is of type <code>DKDDO</code> or
     * <code>dkResource</code>, and its datastore is assigned and is not a
     * federated datastore, the update is processed by the object itself.
     * Otherwise this datastore (a <code>DKDatastoreFed</code> object)
     * directs the request to the backend datastore indicated by the
     * object's pid and the schema mapping. Objects whose pid names the
     * federated datastore type are updated as federated folders.
     * <p>
     * If required elements of the mapping are missing, or the server name of
     * the mapping does not match the datastore name of the pid, a
     * <code>DKUsageError</code> exception is thrown.
     * 
     * @param dataObject Object being updated using the current attribute
     * settings. The object can be of class <code>DKDDO</code>,
     * <code>DKDDOBase</code>, or <code>dkResource</code>.
     * @param options Options passed on to the update operation.
     * @exception DKException for all the Content Manager-specific errors.
     * @exception RemoteException may be thrown if a Java Remote Procedure Call
     * (RPC) error occurs during the distributed operation.
     * @exception Exception for all other errors.
     * @see com.ibm.mm.sdk.client.DKDatastoreFed#add(dkDataObject)
     */
    public void updateObject(dkDataObject dataObject, int options) 
           throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,int) "+this);

        if (dataObject == null)
            throw new DKUsageError(DKMessage.getMessage(385),385);

        boolean handlingDDO = false;
        DKDDOBase ddOBase = null;
        DKDDO ddObject = null;
        // The protocol value together with the runtime class picks the path. Any other combination
        // is rejected with message 386, which includes the protocol value.
        short nVerb = dataObject.protocol();
        if (nVerb == 5 && dataObject instanceof DKDDO) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            // When the object has a datastore that does not take this branch, the object updates
            // itself and the method returns. Otherwise its datastore is cleared here and set to
            // the backend datastore only after the backend update succeeds, so if that update
            // throws it stays null.
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(options);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
                return;
            }
        }
        else if (nVerb == 1 && dataObject instanceof DKDDOBase) {
            ddOBase = (DKDDOBase) dataObject;
        }
        else if (nVerb == 13 && dataObject instanceof dkResource) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(options);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
                return;
            }
        }
        else
          throw new DKUsageError(DKMessage.getMessage(386)+": "+nVerb,386);

        // The DKDDO and dkResource paths reach this point with ddOBase unset, so the object itself
        // is used as the base.
        if (ddOBase == null)
            ddOBase = (DKDDOBase) dataObject;

        DKPid ddoBasePid = null;
        ddoBasePid = ddOBase.getPidObject();
        // The backend type may be empty and is resolved later from the server name. An empty
        // server name fails with 474 and an empty object type with 389.
        String beTypeStr = ddoBasePid.getDatastoreType();
        String dsnameStr = ddoBasePid.getDatastoreName();
        String librefStr = ddoBasePid.getObjectType();
        if (dsnameStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474),474);
        if (librefStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389),389);

		// The type is compared ignoring case. This branch returns before any schema mapping or
		// backend connection is looked up.
		if (beTypeStr.equalsIgnoreCase("Fed")){
			// Federated folders are updated through the folder management extension
			PFolderMgmtFed pf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
			ddObject.setDatastore(this);
			pf.updateFolder(ddObject);
			if (_loggerEntryExit)
			  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
			return;
		}

        dkSchemaMapping beSchema = null;

        // The object type must have the form "entityName;serverName;entityType". For "A;S1;T" the
        // three values are A, S1 and T. StringTokenizer skips empty tokens, so "A;;T" yields
        // server name T and an empty entity type, which fails with 400. Tokens after the third are
        // ignored here but remain part of the cache key.
        StringTokenizer  st = new StringTokenizer(librefStr, String.valueOf(';'));
        String mapEntityName = "";
        if (st.hasMoreTokens()) {
            mapEntityName = st.nextToken();
        }
        String mapServerName = "";
        if (st.hasMoreTokens()) {
            mapServerName = st.nextToken();
        }
        String mapEntityType = "";
        if (st.hasMoreTokens()) {
            mapEntityType = st.nextToken();
        }

        if ((mapEntityName.equals("")) || (mapServerName.equals("")) || (mapEntityType.equals("")))
            throw new DKUsageError(DKMessage.getMessage(400)+librefStr,400);

        // The server named in the mapping must equal the pid's datastore name exactly, including
        // case; otherwise 388 is raised showing both names.
        if (!dsnameStr.equals(mapServerName))
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsnameStr+"<->"+mapServerName,388);

        // A newly built inner table is published to the shared cache only when isCached() is true.
        // Otherwise it lives only for this call, and the mapping is retrieved again on the next
        // update for this server.
        boolean existingBeS = true;
        Hashtable myBeS = (Hashtable) _beSMap.get(dsnameStr);
        if (myBeS == null) {
            myBeS = new Hashtable();
            existingBeS = false;
        }

        if (!myBeS.isEmpty()) {
            beSchema = (dkSchemaMapping) myBeS.get(librefStr);
        }

        if (beSchema == null) {

            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mapEntityName);
            beSchema.setServerName(mapServerName);
            beSchema.setEntityName(mapEntityType);
            beSchema.retrieve();

            myBeS.put(librefStr,beSchema);
        }

        if ((isCached()) && (existingBeS == false))
            synchronized(_beSMap) {
                _beSMap.put(dsnameStr,myBeS);
            }

        //
        //  Check to see if we already have an active connection to the
        //  backend server.
        //
        boolean newBEds = false;

        // An empty pid type is resolved from the server name first, because both the connection
        // lookup and the pool key depend on the type.
        if (beTypeStr.equals(""))
            beTypeStr = _lookUpServerType(dsnameStr);
        dkDatastore beds = datastoreByServerName(beTypeStr, dsnameStr);

        if (beds == null) {

            //  We don't have an existing connection to this server.
            //
            //  Create an instance of this backend datastore type
            //  and cache it.
            //
            beds = _allocateDatastore(beTypeStr,dsnameStr);
            newBEds = true;
        }

        // register the schema mapping with the backend datastore
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));

        // The schema mapping above is registered on every call, for new and reused backends alike,
        // before any connect.
        if (beds.isConnected() == false) {
           //  We have not connected to this backend datastore yet.
           //
           //  Get the user id and password for this backend connection.
           //  Unless a user mapping exists, use the user id and password
           //  from the current federated connection.
           String beUID = "";
           // Credentials default to the federated user name and the remembered password. A user
           // mapping for this server replaces both. A null connect string is passed on as empty.
           String beConnStr = "";
           DKUserMapDataFed beUserMap = null;
           try {
              beUID =_user_name;
              String bePw = _memorizedPw;
			  beUserMap = _getNativeUserData(dsnameStr);

              if (beUserMap != null) {
                 beUID = beUserMap.getMapUserName();
                 bePw = beUserMap.getMapPassword();
			  }
              beConnStr = _lookUpConnectString(dsnameStr);

              if (beConnStr == null)
                 beConnStr = "";

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsnameStr+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+beUserMap+" "+this);

              beds.connect(dsnameStr,beUID,bePw,beConnStr);

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsnameStr+" beds: "+beds+" "+this);

            }
			catch (DKLogonFailure  ex) {
           	// Only a datastore allocated in this call is destroyed; a reused one is left as it
           	// was. The failure is rethrown with the server and user id appended, for example
           	// "...[SERVER=S1:USERID=u1]", unless the message already carries a server tag.
           	if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
				 beds.destroy();
				 beds = null;
              }
			  String msg = ex.getMessage();
			  if (msg.indexOf("[SERVER=") < 0){
				  msg = msg+"[SERVER="+dsnameStr+":USERID="+beUID+"]";
			  }
			  ex = new DKLogonFailure(msg,ex.getErrorId(),dsnameStr,ex.errorCode(),dsnameStr,beUID);
			  throw ex;
           }
           catch (Exception e) {
           	if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
                 try {
                     // If destroy() itself throws, that exception propagates in place of the
                     // original connect failure.
                     beds.destroy();
                 }
                 finally {
                    beds = null;
                 }
           	}
			throw e;
           }
        }

        // If it is a new backend datastore, save it in _dsConnection for later use.
        if (newBEds == true) {
			// Reached only when connect did not throw, so a datastore destroyed above is never
			// pooled. The pool key is the type followed directly by the server name with no
			// separator, so type "T" and server "S1" give "TS1".
			_registerAllMappingsForServer(beds);

            //  If we allocated this connection, then we need to
            //  cache the connection information for later use.

            String cacheKey = beTypeStr + dsnameStr;
            putDSToFreePool(_dsConnection, cacheKey, beds);
        }
        // On the DKDDO and dkResource paths, ddOBase and ddObject are the same object.
        beds.updateObject(ddOBase, options);
        if (handlingDDO == true)
            ddObject.setDatastore(beds);
		if (_loggerEntryExit)
		  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);

    }

   /**
     * Updates an object of type <code>DKDDO</code>, <code>DKDDOBase</code>,
     * or <code>dkResource</code>.
     * <p>
     * If the input object is of type <code>DKDDO</code> or
     * <code>dkResource</code>, and its datastore is assigned and is not a
     * federated datastore, the update is processed by the object itself.
     * Otherwise this datastore (a <code>DKDatastoreFed</code> object)
     * directs the request to the backend datastore indicated by the
     * object's pid and the schema mapping. Objects whose pid names the
     * federated datastore type are updated as federated folders.
     * <p>
     * If required elements of the mapping are missing, or the server name of
     * the mapping does not match the datastore name of the pid, a
     * <code>DKUsageError</code> exception is thrown.
     * 
     * @param dataObject Object being updated using the current attribute
     * settings. The object can be of class <code>DKDDO</code>,
     * <code>DKDDOBase</code>, or <code>dkResource</code>.
     * @param parms an array of name-value pairs passed on to the update
     * operation.
     * @exception DKException for all the Content Manager-specific errors.
     * @exception RemoteException may be thrown if a Java Remote Procedure Call
     * (RPC) error occurs during the distributed operation.
     * @exception Exception for all other errors.
     * @see com.ibm.mm.sdk.client.DKDatastoreFed#add(dkDataObject)
     */
    public void updateObject(dkDataObject dataObject, DKNVPair[] parms) 
           throws DKException, RemoteException, Exception
    {
        // Same routing, checks and caching as updateObject(dkDataObject,int). The only difference
        // is that the name-value pairs are passed to the self-update and to the backend update
        // instead of the integer options.
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);

        if (dataObject == null) {
                throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean handlingDDO = false;
        DKDDOBase ddOBase = null;
        DKDDO ddObject = null;

        short nVerb = dataObject.protocol();

        if (nVerb == 5 && dataObject instanceof DKDDO) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            // As in the int variant, an object reset here regains a datastore only after the
            // backend update succeeds.
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(parms);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
                return;
            }
        }
        else if (nVerb == 1 && dataObject instanceof DKDDOBase) {
            ddOBase = (DKDDOBase) dataObject;
        }
        else if (nVerb == 13 && dataObject instanceof dkResource) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(parms);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
                return;
            }
        }
        else
            throw new DKUsageError(DKMessage.getMessage(386)+": "+nVerb, 386);

        if (ddOBase == null) {
            ddOBase = (DKDDOBase) dataObject;
        }

        DKPid ddoBasePid = null;
        ddoBasePid = ddOBase.getPidObject();
        String beTypeStr = ddoBasePid.getDatastoreType(); 
        String dsnameStr = ddoBasePid.getDatastoreName();
        String librefStr = ddoBasePid.getObjectType();

        if (dsnameStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);

        if (librefStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

		if (beTypeStr.equalsIgnoreCase("Fed")){
			// Federated folders are updated through the folder management extension
			PFolderMgmtFed pf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
			ddObject.setDatastore(this);
			pf.updateFolder(ddObject);
			if (_loggerEntryExit)
			  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
			return;
		}

        dkSchemaMapping beSchema = null;

        // Same three-token "entityName;serverName;entityType" parse; empty tokens are skipped, so
        // a missing middle part shifts the later tokens forward.
        StringTokenizer  st = new StringTokenizer(librefStr, String.valueOf(';'));
        String mapEntityName = "";
        if (st.hasMoreTokens()) {
            mapEntityName = st.nextToken();
        }
        String mapServerName = "";
        if (st.hasMoreTokens()) {
            mapServerName = st.nextToken();
        }
        String mapEntityType = "";
        if (st.hasMoreTokens()) {
            mapEntityType = st.nextToken();
        }

        if ((mapEntityName.equals("")) || (mapServerName.equals("")) || (mapEntityType.equals("")))
            throw new DKUsageError(DKMessage.getMessage(400)+librefStr, 400);

        if (!dsnameStr.equals(mapServerName))
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsnameStr+"<->"+mapServerName, 388);

        boolean existingBeS = true;
        Hashtable myBeS = (Hashtable) _beSMap.get(dsnameStr);
        if (myBeS == null) {
            myBeS = new Hashtable();
            existingBeS = false;
        }

        if (!myBeS.isEmpty()) {
            beSchema = (dkSchemaMapping) myBeS.get(librefStr);
        }
    
        if (beSchema == null) {
    
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mapEntityName);
            beSchema.setServerName(mapServerName);
            beSchema.setEntityName(mapEntityType);
            beSchema.retrieve();

            myBeS.put(librefStr,beSchema);    
        }

        // The inner table reaches the shared cache only when caching is on and the server had no
        // entry yet.
        if ((isCached()) && (existingBeS == false))
            synchronized(_beSMap) {
                _beSMap.put(dsnameStr,myBeS);
            }

        //  Check to see if we already have an active connection to the
        //  backend server.
        boolean newBEds = false;
        
        if (beTypeStr.equals(""))
            beTypeStr = _lookUpServerType(dsnameStr);
        // The lookup uses the resolved type, so an empty pid type and its resolved type find the
        // same pooled datastore.
        dkDatastore beds = datastoreByServerName(beTypeStr, dsnameStr);

        if  (beds == null) {

            //  We don't have an existing connection to this server.
            //  Create a new backend datastore and cache it.
            beds = _allocateDatastore(beTypeStr,dsnameStr);
            newBEds = true;
        }

        // register the schema mapping with the backend datastore
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));

        if (beds.isConnected() == false) {

           //  We have not connected to this backend datastore yet.
           //  Get the user id and password for this backend connection.
           String beUID = "";
           String beConnStr = "";
           DKUserMapDataFed beUserMap = null;

           try {
              beUID =_user_name;
              String bePw = _memorizedPw;
			  beUserMap = _getNativeUserData(dsnameStr);

              if (beUserMap != null) {
                 beUID = beUserMap.getMapUserName();
                 bePw = beUserMap.getMapPassword();
			  }
              beConnStr = _lookUpConnectString(dsnameStr); 

			  if (beConnStr == null)
                 beConnStr = "";
           	
			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsnameStr+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+beUserMap+" "+this);

			  beds.connect(dsnameStr,beUID,bePw,beConnStr);

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsnameStr+" beds: "+beds+" "+this);

            }
            catch (DKLogonFailure  ex) {
				// Only a datastore created in this call is freed before rethrowing; a pooled one
				// stays in the pool.
				if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
				 beds.destroy();
				 beds = null;
               }
			   String msg = ex.getMessage();
			   if (msg.indexOf("[SERVER=") < 0){
				  msg = msg+"[SERVER="+dsnameStr+":USERID="+beUID+"]";
			   }
			   ex = new DKLogonFailure(msg,ex.getErrorId(),dsnameStr,ex.errorCode(),dsnameStr,beUID);
               throw ex;
            }
            catch (Exception e) {
				if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
                 try {
                     beds.destroy();
                 }
                 finally {
                    beds = null;
                 }
				}
				throw e;
            }
        }


        if (newBEds == true) {
			// register all mapping tables for this same backendid and server type
			_registerAllMappingsForServer(beds);

            //  If we allocated this connection, then we need to
            //  cache the connection information for later use.
            String cacheKey = beTypeStr+dsnameStr; 
            // Key is type plus server name with no separator, the same form as in the int variant.
            putDSToFreePool(_dsConnection, cacheKey, beds);
        }

        beds.updateObject(ddOBase, parms);
        if (handlingDDO == true)
            ddObject.setDatastore(beds);
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);

    }

}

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
 * Federated datastore that routes retrieval to back-end datastores. Schema mappings are cached in
 * a static table shared by all instances, and connected back-end datastores are pooled per
 * instance in _dsConnection.
 */
public class DKDatastoreFed extends dkAbstractDatastore
	implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

	private String _user_name;
	private Hashtable _dsConnection = new Hashtable();
	/**
	 * Maps a back-end datastore name to a Hashtable that maps the full pid object type string to
	 * its dkSchemaMapping.
	 */
	private static Hashtable _beSMap = new Hashtable();
	/**
	 * Default back-end password, used when no native user mapping exists for the server.
	 */
	private String _memorizedPw = "";

	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;


   /**
    * Retrieves an item through the back-end datastore named in its pid. Accepts protocol 5
    * (DKDDO), 1 (DKDDOBase) or 13 (dkResource); any other protocol fails with 386, and a null
    * object fails with 385.
    */
   public void retrieveObject(dkDataObject object, int howMuch)
            throws DKException, RemoteException, Exception
   {
        if(_loggerEntryExit)	_logger.trace_entry_exit(
			"Entry DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
        DKDDO  ddo   = null;
        DKDDOBase ddoBase = null;

        // check for null object
        if (object == null)
        {
            throw new DKUsageError( DKMessage.getMessage(385),
			    385 );
        } // end if

        boolean attachDS = true;

        // what type is the dkDataObject ?
        short objProtocol = object.protocol();

        // If the item has no datastore or a "Fed" one, it is detached and routed by its pid below.
        // Any other datastore retrieves it directly and the method returns.
        if ( objProtocol == 5 && ( object instanceof DKDDO ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( howMuch );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;
			}
	   }
        else if (( objProtocol == 1 ) && 
						( object instanceof DKDDOBase ))
        {
			// A plain DKDDOBase has no DKDDO, so no back-end datastore is attached to it
			// afterwards.
			attachDS = false;
        } // end else if
        else if (( objProtocol == 13 ) &&
						( object instanceof dkResource ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( howMuch );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;
			}
        } // end else if
        else
        {
            // throw 'unknown protocol' error
            String excMsg = new String(DKMessage.getMessage(
			   386)+": ");
            throw new DKUsageError(excMsg + objProtocol,
			    386);
        } // end else if
		ddoBase = (DKDDOBase)object;

		DKPid pid = ddoBase.getPidObject();
		String datastoreType = pid.getDatastoreType();
		String datastoreName = pid.getDatastoreName();
		String objectType = pid.getObjectType();

        // check for null datastore or null object type in pid object

        if (datastoreName.equals(""))
        {
            throw new DKUsageError( DKMessage.getMessage(
					474),
			    474 );
        } // end if

        if ( objectType.equals("") )
        {
            throw new DKUsageError( DKMessage.getMessage(
                   389),
			   389 );
        } // end if


        // is this for fed ?
		if(datastoreType.equalsIgnoreCase( "Fed" ) ){
				// Federated folders are not routed to a back-end. The folder extension retrieves
				// them with this datastore as owner.
				PFolderMgmtFed pff=(PFolderMgmtFed)getExtension("PFolderMgmtFed");

				// set myself as the ds for this fed folder and
				// pass the DKFolder object in to retrieve
				ddo.setDatastore( (dkDatastore) this );
				pff.retrieveFolder( ddo );

				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;

		}else{
			 dkDatastore beds = null;

			 // retrieve the schema mapping first
			 dkSchemaMapping schema = null;

			 // split the object type and see if its mapping is cached or not...
			 // attributeSpecifer is in this form:
			 // FED_ENTITY;BE_DSNAME;BE_ENTITY
			 String federatedEntityName,beDSName,beEntityName=null;

			 // Example: "Claims;LS1;ClaimDoc" splits into federated entity "Claims", back-end
			 // "LS1" and back-end entity "ClaimDoc". Empty tokens are skipped, so
			 // "Claims;;ClaimDoc" yields only two parts and fails with 400. Tokens past the third
			 // are ignored.
			 StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

			 if (st.hasMoreTokens())
				federatedEntityName = st.nextToken();
			 else
				federatedEntityName = "";

			 if (st.hasMoreTokens())
				beDSName = st.nextToken();
			 else
				beDSName = "";

			 if (st.hasMoreTokens())
				beEntityName = st.nextToken();
			 else
				beEntityName = "";

			 if (federatedEntityName.equals("") || 
					 beDSName.equals("") ||
					 beEntityName.equals("")) {
				throw new DKUsageError(DKMessage.getMessage(
					400) + objectType,
					400 );
			 }
			
			 // the back-end datastore name must match the pid's
			 if (datastoreName.equals(beDSName)) {
				Hashtable mappings;
				boolean mappingCreated = false;

				// check in cache table
				mappings = (Hashtable)_beSMap.get(datastoreName);
				if(mappings == null){
					mappings = new Hashtable();
					mappingCreated = true;
				}

				// have a mapping ?
				if(!mappings.isEmpty())
				   schema = (dkSchemaMapping)mappings.get(objectType);

				// Mappings are keyed by the whole object type string, so the same entity under a
				// different federated name gets its own entry.
				if(schema == null){
					schema = new DKSchemaMappingFed( (dkFederation)this );

					schema.setMappedEntityName(federatedEntityName);
					schema.setServerName(beDSName);
					((DKSchemaMappingFed)schema).setEntityName(beEntityName);
					schema.retrieve();
					mappings.put(objectType, schema);
				}

				// Only a newly created table has to be stored, because additions to an existing
				// cached table already happened in place. When caching is off, the new table is
				// dropped after this call and the mapping is retrieved again on the next call.
				if(isCached() && mappingCreated)
					synchronized(_beSMap){
						_beSMap.put( datastoreName, mappings);
					}

			} else
				throw new DKUsageError(DKMessage.getMessage(
					388)+":"+datastoreName+"<->"+beDSName,
					388);

			// now we have the schema for this backend datastore
			boolean datastoreCreated = false;

			// A pid with an empty type gets its type from the server name.
			if(datastoreType.equals(""))
				datastoreType = _lookUpServerType(datastoreName);	// already validated.

			// see if a back-end datastore for this server is already available
			beds = datastoreByServerName(datastoreType, datastoreName);

			// No pooled datastore exists for this type and name yet. A new one is allocated and
			// tracked so it can be destroyed on failure or pooled on success.
			if(beds==null){
				// ds is not allocated yet.
				beds = _allocateDatastore(datastoreType, datastoreName);
				datastoreCreated = true;
			}

			// now, a be ds obj in hand, we have to register this mapping object
			// to it so that it knows what to do next

			beds.registerMapping(new DKNVPair("SCHEMA",(Object)schema));

			// Credentials are resolved only for an unconnected datastore. A pooled, connected one
			// is reused as is.
			if(!beds.isConnected()){	// not connected yet
				String beUID="";
				String bePwd="";
				String beConnect="";
				DKUserMapDataFed userMap = null;

				// now do user/password stuff
				try{
					// default to the federated user, overridden by the native user mapping if one exists
					beUID = _user_name;
					bePwd = _memorizedPw;
					userMap = _getNativeUserData(datastoreName);
					// A native user mapping replaces both the user id and the password, never just
					// one of them.
					if (userMap != null ) {
						beUID = userMap.getMapUserName();
						bePwd = userMap.getMapPassword();
					}

					// at least we've got the user id, password, let's get the connect string
					beConnect = _lookUpConnectString(datastoreName);

					// beConnect could be null string
					if ( beConnect == null)
						beConnect = "";

					// a newly allocated datastore is cached for re-use
					// once it has connected successfully.
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+datastoreName+
								" beUID: "+beUID+
								" beConnStr: "+beConnect+
								" beds: "+beds+
								" userMap: "+userMap+" "+this
								);
					beds.connect(datastoreName, beUID, bePwd, beConnect);
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+datastoreName+
								" beds: "+beds+" "+this
								);
				}catch(DKLogonFailure lf){
					// Only a datastore allocated in this call is destroyed. A pooled one stays in
					// the pool.
					if(datastoreCreated) beds.destroy();
					String str = lf.getMessage();

					// The server and user are appended only once, so a failure rethrown through
					// nested federated calls keeps a single tag, e.g.
					// "...[SERVER=LS1:USERID=joe]".
					if(str.indexOf("[SERVER=") < 0)
						str = str + "[SERVER="+datastoreName+
									":USERID="+beUID+"]";

					throw new DKLogonFailure(str,lf.getErrorId(),datastoreName,
												lf.errorCode(),datastoreName, beUID);
				}catch(Exception all){
					if(datastoreCreated) beds.destroy();
					throw all;
				}
			}

			// cache new be ds after register all the mappings
			if(datastoreCreated){
				// All mappings for the server are registered before pooling, so later callers get
				// a datastore that knows every cached entity.
				_registerAllMappingsForServer(beds);
				// The pool key is the type followed by the name, e.g. "DL" + "LS1" gives "DLLS1".
				putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds); // only when ds is allocated!
			}

			beds.retrieveObject( (dkDataObject)ddoBase, howMuch);
			// The back-end datastore is attached so that later operations on this item go to it
			// directly.
			if(attachDS) ddo.setDatastore( (dkDatastore)beds );

         }

	 if(_loggerEntryExit)	_logger.trace_entry_exit(
		"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	 return;
	}


	/**
	 * Same routing as retrieveObject(dkDataObject,int). The only difference is that the name/value
	 * options are passed to the item or back-end retrieve instead of a howMuch level.
	 */
	public void retrieveObject(dkDataObject object, DKNVPair[] varParms)
            throws DKException, RemoteException, Exception
	{
        if(_loggerEntryExit)	_logger.trace_entry_exit(
			"Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
        DKDDO  ddo   = null;
        DKDDOBase ddoBase = null;

        // check for null object
        if (object == null)
        {
            throw new DKUsageError( DKMessage.getMessage(385),
			    385 );
        } // end if

		boolean attachDS = true;

        // what type is the dkDataObject ?
        short objProtocol = object.protocol();

        // Same rule as the int variant: a non-"Fed" datastore already on the item retrieves it
        // directly.
        if ( objProtocol == 5 && ( object instanceof DKDDO ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( varParms );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;
			}
	   }
        else if (( objProtocol == 1 ) && 
						( object instanceof DKDDOBase ))
        {
			attachDS = false;
        } // end else if
        else if (( objProtocol == 13 ) &&
						( object instanceof dkResource ))
         {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed" ){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( varParms );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;
			}
        } // end else if
        else
        {
            // throw 'unknown protocol' error
            String excMsg = new String(DKMessage.getMessage(
			   386)+": ");
            throw new DKUsageError(excMsg + objProtocol,
			    386);
        } // end else if
		ddoBase = (DKDDOBase)object;

		DKPid pid = ddoBase.getPidObject();
		String datastoreType = pid.getDatastoreType();
		String datastoreName = pid.getDatastoreName();
		String objectType = pid.getObjectType();

        // check for null datastore or null object type in pid object

        if (datastoreName.equals(""))
        {
            throw new DKUsageError( DKMessage.getMessage(
					474),
			    474 );
        } // end if

        if ( objectType.equals("") )
        {
            throw new DKUsageError( DKMessage.getMessage(
                   389),
			   389 );
        } // end if


        // is this for fed ?
		if(datastoreType.equalsIgnoreCase( "Fed" ) ){
				PFolderMgmtFed pff=(PFolderMgmtFed)getExtension("PFolderMgmtFed");

				// set myself as the ds for this fed folder and
				// pass the DKFolder object in to retrieve
				ddo.setDatastore( (dkDatastore) this );
				pff.retrieveFolder( ddo );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;

		}else{
			 dkDatastore beds = null;

			 // retrieve the schema mapping first
			 dkSchemaMapping schema = null;

			 // split the object type and see if its mapping is cached or not...
			 // attributeSpecifer is in this form:
			 // FED_ENTITY;BE_DSNAME;BE_ENTITY
			 String federatedEntityName,beDSName,beEntityName=null;

			 // The object type must have three non-empty ';'-separated parts, e.g.
			 // "Claims;LS1;ClaimDoc". Otherwise it fails with 400.
			 StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

			 if (st.hasMoreTokens())
				federatedEntityName = st.nextToken();
			 else
				federatedEntityName = "";

			 if (st.hasMoreTokens())
				beDSName = st.nextToken();
			 else
				beDSName = "";

			 if (st.hasMoreTokens())
				beEntityName = st.nextToken();
			 else
				beEntityName = "";

			 if (federatedEntityName.equals("") || 
					 beDSName.equals("") ||
					 beEntityName.equals("")) {
				throw new DKUsageError(DKMessage.getMessage(
					400) + objectType,
					400 );
			 }
			
			 // the back-end datastore name must match the pid's
			 if (datastoreName.equals(beDSName)) {
				Hashtable mappings;
				boolean mappingCreated = false;

				// check in cache table
				mappings = (Hashtable)_beSMap.get(datastoreName);
				if(mappings == null){
					mappings = new Hashtable();
					mappingCreated = true;
				}

				// have a mapping ?
				if(!mappings.isEmpty())
				   schema = (dkSchemaMapping)mappings.get(objectType);

				if(schema == null){
					schema = new DKSchemaMappingFed( (dkFederation)this );

					schema.setMappedEntityName(federatedEntityName);
					schema.setServerName(beDSName);
					((DKSchemaMappingFed)schema).setEntityName(beEntityName);
					schema.retrieve();
					mappings.put(objectType, schema);
				}

				// Only a new table is stored in the shared cache, and only when caching is on.
				if(isCached() && mappingCreated)
					synchronized(_beSMap){
						_beSMap.put( datastoreName, mappings);
					}

			} else
				throw new DKUsageError(DKMessage.getMessage(
					388)+":"+datastoreName+"<->"+beDSName,
					388);

			// now we have the schema for this backend datastore
			boolean datastoreCreated = false;

			if(datastoreType.equals(""))
				datastoreType = _lookUpServerType(datastoreName);	// already validated.

			// see if a back-end datastore for this server is already available
			beds = datastoreByServerName(datastoreType, datastoreName);

			if(beds==null){
				// ds is not allocated yet.
				beds = _allocateDatastore(datastoreType, datastoreName);
				datastoreCreated = true;
			}

			// now, a be ds obj in hand, we have to register this mapping object
			// to it so that it knows what to do next

			beds.registerMapping(new DKNVPair("SCHEMA",(Object)schema));

			// Same credential order as the int variant: federated user and memorized password
			// first, then the native mapping overrides both.
			if(!beds.isConnected()){	// not connected yet
				String beUID="";
				String bePwd="";
				String beConnect="";
				DKUserMapDataFed userMap = null;

				// now do user/password stuff
				try{
					// default to the federated user, overridden by the native user mapping if one exists
					beUID = _user_name;
					bePwd = _memorizedPw;
					userMap = _getNativeUserData(datastoreName);
					if (userMap != null ) {
						beUID = userMap.getMapUserName();
						bePwd = userMap.getMapPassword();
					}

					// at least we've got the user id, password, let's get the connect string
					beConnect = _lookUpConnectString(datastoreName);

					// beConnect could be null string
					if ( beConnect == null)
						beConnect = "";

					// a newly allocated datastore is cached for re-use
					// once it has connected successfully.
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+datastoreName+
								" beUID: "+beUID+
								" beConnStr: "+beConnect+
								" beds: "+beds+
								" userMap: "+userMap+" "+this
								);
					beds.connect(datastoreName, beUID, bePwd, beConnect);
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+datastoreName+
								" beds: "+beds+" "+this
								);
				}catch(DKLogonFailure lf){
					// A failed connect destroys only a datastore created in this call.
					if(datastoreCreated) beds.destroy();
					String str = lf.getMessage();

					if(str.indexOf("[SERVER=") < 0)
						str = str + "[SERVER="+datastoreName+
									":USERID="+beUID+"]";

					throw new DKLogonFailure(str,lf.getErrorId(),datastoreName,
												lf.errorCode(),datastoreName, beUID);
				}catch(Exception all){
					if(datastoreCreated) beds.destroy();
					throw all;
				}
			}

			// cache new be ds after register all the mappings
			if(datastoreCreated){
				// Pooling happens only after a successful connect, with all of the server's
				// mappings registered first.
				_registerAllMappingsForServer(beds);
				putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds); // only when ds is allocated!
			}

			beds.retrieveObject( (dkDataObject)ddoBase, varParms);
			if(attachDS) ddo.setDatastore( (dkDatastore)beds );

         }

	 if(_loggerEntryExit)	_logger.trace_entry_exit(
		"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	 return;
	}

}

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
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore. Deletes are routed to the back-end datastores named in each object's pid,
 * and back-end connections are pooled per server type and server name.
 */
public class DKDatastoreFed
	extends dkAbstractDatastore
	implements DKConstantFed, DKConstant,
			   DKMessageIdFed, DKMessageId, dkFederation, Serializable {

   /***********************************************************************
     *************** Current user name
     ************************************************************************/
    private String		_user_name = "";
   
    // Free pool of the back-end connections.
    private Hashtable		_dsConnection = new Hashtable();

    // Schema mappings for the back-ends, keyed by server name.
    private static Hashtable _beSMap = new Hashtable();
    
   // the following is the field that holds the user's password remembered.
    private String		_memorizedPw = "";

    // this is the global logger
	private static dkLog _logger = DKLogAccessor.getInstance();
    // if logger debug is on
    private boolean          _loggerDebug = false;
    // if entry/exit of methods is turned on
    private boolean          _loggerEntryExit = false;

	/**
	 * Deletes every object in the collection with one deleteObjects call per back-end. A null
	 * collection raises error 303. An empty collection deletes nothing. Only protocol 5 DKDDO,
	 * protocol 1 DKDDOBase and protocol 13 dkResource objects are accepted; any other object
	 * raises error 386. Federated folders are removed as soon as they are met. All other objects
	 * are deleted only after the whole collection has been scanned, so a failure during the scan
	 * leaves earlier folders removed and no back-end delete run.
	 */
	public void deleteObjects(dkCollection collDataObjects)
	    throws DKException, Exception {

	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection) "+ this );
	}

	if (collDataObjects == null)
	    {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }

	int carray_size = 0;	// Number of back-ends collected in carray_beds
	int coll_size = collDataObjects.cardinality();
	// Each object adds at most one back-end, so the cardinality bounds both arrays. carray_size
	// counts the slots in use.
	dkCollection carray_coll[] = new dkCollection[coll_size];
	dkDatastore carray_beds[] = new dkDatastore[coll_size];
	String dsname = null;
	String objectype = null;
	String serverType = null;
	String new_version = null;
	DKDDO ddo = null;
	DKPid pid = null;
	int  skipFolders = 0;
	String replicateId = "";
 
	boolean usingUserGroup = false;
	String targetUserId = "";
	boolean userGroupErr = false;
	dkDatastore curDatastore = null;
    String dataStoreTypeName = "";
    	
	dkIterator iterator = collDataObjects.createIterator();
      
	/*************************************************************************
													Copy objects into arrays.
	*************************************************************************/
	boolean curObjFolder = false;
	boolean foundFolderObj = false;
	while (iterator.more())
	    {

		curObjFolder = false;

		dkDataObject dataObject = (dkDataObject) iterator.next();

		DKDDOBase  ddo_base = (DKDDOBase) dataObject;

		dkDatastore curObj_ds = null;
		short objectCode = dataObject.protocol();

		// Protocol 5: detach the object from an unset or federated datastore.
		if (objectCode == 5
		    && dataObject instanceof DKDDO)
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null)
			    dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else if (objectCode == 1
		    && dataObject instanceof DKDDOBase) 
		    { 
			// the back-end is resolved from the pid below
		    }

		// Protocol 13: resources are handled like protocol 5 objects
		else if (objectCode == 13
				 && dataObject instanceof dkResource) 
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null)
			    dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else
		    { throw new DKUsageError(DKMessage.getMessage(386) + ": " + objectCode,
					     386); }

		// An object that still holds a datastore after the step above, and whose pid type is not
		// Fed, skips resolution and is batched on that datastore. Protocol 1 objects always go
		// through resolution.
		pid = ddo_base.getPidObject();
		dsname = pid.getDatastoreType();
		String bePid = pid.getDatastoreName();
		String xmlCPid = pid.getObjectType();
	        
		// A pid type of Fed overrides any attached datastore and forces resolution, which then
		// treats the object as a federated folder.
		if (dsname.equalsIgnoreCase("Fed")) {
			curObj_ds = null;
		}
	    
		/*****************************************************************
		 * Resolve back-end data store.
		 * ***************************************************************/

		    if (curObj_ds == null)
		    {
				/*****************************************************
				 *** Lets get down to brass tacks and find the source.
				 ****************************************************/
				if (bePid.equals(""))
				    {
						// The server name is checked before the object type, so a pid missing both
						// reports 474.
						throw new DKUsageError(DKMessage.getMessage(474), 
									   474);
				    }
				else if (xmlCPid.equals(""))
				    {
						throw new DKUsageError(DKMessage.getMessage(389), 
									   389);
				    }

				if (dsname.equalsIgnoreCase("Fed"))
				    {	
						// Folders are removed immediately through the folder extension, with the
						// datastore set to this federation. curObjFolder keeps them out of the
						// per-back-end batches.
						PFolderMgmtFed fFolderManager =
							(PFolderMgmtFed) this.getExtension("PFolderMgmtFed");
						ddo.setDatastore((dkDatastore)this);
						fFolderManager.removeFolder(ddo);
						curObjFolder = true;
				    }
				else
				    {
							  
						/*****************************************************
						 *** Set up a schema map. Use it if it has already been
						 *** already been made for another datastore.
						 ****************************************************/
					
						dkSchemaMapping MapScheme = null;
						// The object type must read scope;server;type. For example "S;SRV1;Doc"
						// gives scope S, server SRV1 and type Doc. Empty fields are skipped by the
						// tokenizer, so "S;;Doc" yields only two tokens and fails with 400. Tokens
						// after the third are ignored.
						StringTokenizer st = new StringTokenizer(xmlCPid, String.valueOf(';'));
						// Set up a local variables to hold the 3 parts of proxy
						String proxyScope;
						String proxyBEName;
						String proxyBEObjTyp;
						// Put schema on the parts
						proxyScope = st.hasMoreTokens() ? st.nextToken() : "";
						proxyBEName = st.hasMoreTokens() ? st.nextToken() : "";
						proxyBEObjTyp = st.hasMoreTokens() ? st.nextToken() : "";
						// Check to make sure all 3 are in place
						if (proxyScope.equals("") || proxyBEName.equals("") || proxyBEObjTyp.equals(""))
							{
								throw new DKUsageError(DKMessage.getMessage(400) + xmlCPid, 
										   400);
							}
						// The server inside the object type must equal the pid's server name
						// exactly, including case, or error 388 is raised.
						if (!(bePid.equals(proxyBEName)))
						{
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + bePid + "<->" + proxyBEName, 
									   388);
						}

						Hashtable schemaTable;
						// _beSMap is static and shared by all instances. It maps a server name to
						// a table of object type string to schema mapping. When a table already
						// exists, newSchemaTblAdded is true and new mappings go straight into the
						// shared table. A freshly made table is kept only when isCached() is true;
						// otherwise it is dropped, and the mapping is retrieved again for each
						// object.
						schemaTable = (Hashtable)_beSMap.get(bePid);
						boolean newSchemaTblAdded = true;
						if (schemaTable == null) { // add it later when it is needed.
							newSchemaTblAdded = false;
							schemaTable = new Hashtable();
						}

						if (!schemaTable.isEmpty()){
						    MapScheme = (dkSchemaMapping)schemaTable.get((String)xmlCPid);
						}
					    
					    if (MapScheme == null) { // mapping is not cached yet
						MapScheme = new DKSchemaMappingFed(this);
						MapScheme.setMappedEntityName(proxyScope);
						MapScheme.setServerName(proxyBEName);
						MapScheme.setEntityName(proxyBEObjTyp);
						// retrieve() runs before the put, so a failing retrieve leaves nothing
						// cached.
						MapScheme.retrieve();
						
						//cache the mapping for this object type
						schemaTable.put(xmlCPid, MapScheme);
					    }
					    
					    if ( (isCached()) 
						 && (!newSchemaTblAdded) ) {
							synchronized (_beSMap) {
							    //cache the mapping table for this server
							    _beSMap.put(bePid, schemaTable);
							}
					    }
						/*****************************************************
						 *** Setup Current Back-end datastore.
						 ****************************************************/
						boolean allocatedNew = false;
							// Look up the server type when the pid lacks it
							if (dsname.equals(""))
								{
									// The pool key combines the server type with the server name,
									// so an empty type has to be filled in from the server name
									// first.
									dsname = _lookUpServerType(bePid);
								}
							// Logic is used to see if the object has a pool of connections to the server type, server name
							curObj_ds = this.datastoreByServerName(dsname, bePid);
							if (curObj_ds == null)
								{
									curObj_ds = _allocateDatastore(dsname, bePid);
									allocatedNew = true;
								} 
							// By default, the SDK will register the mapping
							curObj_ds.registerMapping(new DKNVPair("SCHEMA", (Object)MapScheme));
							
							if (curObj_ds.isConnected() == false)
								{
									// Set up a local variables to hold userid/passwd prior to logon
									String securedpw;
									String beuid = "";
									String beConnStr = "";
									securedpw = null;
									DKUserMapDataFed userMapData = null;
									try 
									{
										// call logon through user mapping
										beuid = _user_name;
										securedpw = _memorizedPw;
										// A user mapping for the server replaces the federated
										// user name and remembered password. Without one, the
										// federated credentials are passed through unchanged.
										userMapData = this._getNativeUserData(bePid);
										if (userMapData != null)
										{
											beuid = userMapData.getMapUserName();
											securedpw = userMapData.getMapPassword();
										}
										// A null connect string is passed as "".
										beConnStr = _lookUpConnectString(bePid);
										if (beConnStr == null)
											beConnStr = "";
										if (_loggerDebug) {
											_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+bePid+" beUID: "+beuid+
														  " beConnStr: "+beConnStr+" beds: "+curObj_ds+" userMap: "+userMapData+" "+this);}

										curObj_ds.connect(bePid, beuid, securedpw, beConnStr);
										if (_loggerDebug) {_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+bePid+" beds: "+curObj_ds+" "+this);}
									} 
									catch (DKLogonFailure ldf0) {
										// Only a datastore allocated in this call is destroyed. A
										// pooled one is left in the pool. Pooling happens only
										// after a successful connect, so a failed logon never adds
										// to the pool.
										if (allocatedNew) {
											curObj_ds.destroy();
											curObj_ds = null;
										}
										// The server and user tag is appended only when the
										// message lacks one, so messages from nested calls are not
										// tagged twice. The password is never added.
										String errMsgTxt = ldf0.getMessage();
										// Check for server info
										if (errMsgTxt.indexOf("[SERVER=") < 0) {
											// Add user ID and server info
											errMsgTxt += "[SERVER=" + bePid + ":USERID=" + beuid + "]";
										}	
							
										throw new DKLogonFailure(errMsgTxt, ldf0.getErrorId(),
													bePid, ldf0.errorCode(), bePid, beuid);

									} 
									catch (Exception connEx) {
										if (allocatedNew) {
											curObj_ds.destroy();
											curObj_ds = null;
										}
										DKLogAccessor.getInstance().error(
											PDKLogUtil.format_msg_exception(connEx));
										throw connEx;
									}
								} // if ! connected
							// The pool key is the type followed by the server, e.g. type "T" and
							// server "S1" give "TS1".
							if (allocatedNew) {
								_registerAllMappingsForServer(curObj_ds);
							    putDSToFreePool(_dsConnection, (String)dsname + bePid, curObj_ds);
							}
		
					
				    } // end else (not a federated folder)
		    }	// If curObj_ds == null

		int foundDS = 0;
		if (!curObjFolder && curObj_ds != null)
		    // non folders
		    {
			if (carray_size == 0)	// 1st element
			    {
					carray_size++;
					carray_coll[carray_size - 1] = new DKSequentialCollection();
					carray_coll[carray_size - 1].addElement(ddo_base);
					carray_beds[carray_size - 1] = curObj_ds;
			    }
			else // determine if scope is already in the set or a new one
			    {
					for (int i=0; foundDS==0 && i < carray_size; i++) {
						// Grouping compares datastore identity. For objects on A, B, A in that
						// order, slot 0 holds objects 1 and 3 for A, slot 1 holds object 2 for B,
						// and carray_size ends at 2.
						if (curObj_ds == carray_beds[i])
							{
								carray_coll[i].addElement(ddo_base);
								foundDS = i+1;
							}
					} // endfor
					if (foundDS == 0) // Then add a new entry
						{
							carray_size++;
							carray_coll[carray_size - 1] = new DKSequentialCollection();
							carray_coll[carray_size - 1].addElement(ddo_base);
							carray_beds[carray_size - 1] = curObj_ds;
						}
			    }
		    }
	    }
		

	/*************************************************************************
		union all objects on the same back-end source and call item manager
		*************************************************************************/
		for (int i=0; i < carray_size; i++) {
			// The back-ends are called in first-seen order. If one throws, later back-ends are not
			// called and deletes already done stay done.
			carray_beds[i].deleteObjects(carray_coll[i]);
			carray_coll[i] = null;
			carray_beds[i] = null;
		} // endfor
		
		
	/*************************************************************************
	 *** Release Schema Map information.
	 ************************************************************************/
	carray_coll = null;
	carray_beds = null;
	ddo = null;
	pid = null;
	curDatastore = null;
	    
	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection) "+ this );
	}


    } // end of deleteObjects(coll)
	
    /**
     * Same rules and grouping as deleteObjects(dkCollection). The only difference is that type is
     * handed unchanged to each back-end's deleteObjects.
     */
    public void deleteObjects(dkCollection collDataObjects, int type)
	    throws DKException, Exception {

		if (_loggerEntryExit){
			_logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,int) "+ this );
		}
    
	if (collDataObjects == null)
	    {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }

	int carray_size = 0;	// Number of back-ends collected in carray_beds
	int coll_size = collDataObjects.cardinality();
	dkCollection carray_coll[] = new dkCollection[coll_size];
	dkDatastore carray_beds[] = new dkDatastore[coll_size];
	String dsname = null;
	String serverType = null;
	String objectype = null;
	String new_version = null;
	DKDDO ddo = null;
	DKPid pid = null;
	int  skipFolders = 0;
	String replicateId = "";

	boolean usingUserGroup = false;
	String targetUserId = "";
	boolean userGroupErr = false;
	dkDatastore curDatastore = null;
    String dataStoreTypeName = "";
    
	dkIterator iterator = collDataObjects.createIterator();
	
	/*************************************************************************
	 copy objects into arrays.
	 *************************************************************************/
	boolean curObjFolder = false;
	boolean foundFolderObj = false;
	while (iterator.more())
	    {
			
		curObjFolder = false;

		dkDataObject dataObject = (dkDataObject) iterator.next();

		DKDDOBase  ddo_base = (DKDDOBase) dataObject;

		dkDatastore curObj_ds = null;
		short objectCode = dataObject.protocol();
			
		// Protocol 5: detach the object from an unset or federated datastore.
		if (objectCode == 5
		    && dataObject instanceof DKDDO)
		{
		    // Protocol 5 objects with no datastore are detached so that they are resolved from
		    // their pid.
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null) dataStoreTypeName = curObj_ds.datastoreType();
			
		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else if (objectCode == 1
		    && dataObject instanceof DKDDOBase) 
		    { 
			// the back-end is resolved from the pid below
		    }
	     
		// Protocol 13: resources are handled like protocol 5 objects
		else if (objectCode == 13
				 && dataObject instanceof dkResource) 
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null) dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else
		    { throw new DKUsageError(DKMessage.getMessage(386) + ": " + objectCode,
					     386); }

		pid = ddo_base.getPidObject();
		dsname = pid.getDatastoreType();
		String bePid = pid.getDatastoreName();
		String xmlCPid = pid.getObjectType();
	        
		if (dsname.equalsIgnoreCase("Fed")) {
			curObj_ds = null;
		}
	    
		/*****************************************************************
		 * Resolve back-end data store.
		 * ***************************************************************/

			if (curObj_ds == null)
				{
					/*****************************************************
					 *** Lets get down to brass tacks and find the source.
					 ****************************************************/
					if (bePid.equals(""))
						{
						    // The server name is checked before the object type, so a pid missing
						    // both reports 474.
						    throw new DKUsageError(DKMessage.getMessage(474), 
										   474);
						}
					else if (xmlCPid.equals(""))
						{
						    throw new DKUsageError(DKMessage.getMessage(389), 
										   389);
						}

					if (dsname.equalsIgnoreCase("Fed"))
						{	
						    PFolderMgmtFed fFolderManager =
							(PFolderMgmtFed) this.getExtension("PFolderMgmtFed");
						    ddo.setDatastore((dkDatastore)this);
						    fFolderManager.removeFolder(ddo);
						    curObjFolder = true;
						}
					else
						{
							  
							/*****************************************************
							 *** Set up a schema map. Use it if it has already been
							 *** already been made for another datastore.
							 ****************************************************/
							
							dkSchemaMapping MapScheme = null;
							// The format is the same scope;server;type as above; empty fields are
							// skipped, so any missing part fails with 400.
							StringTokenizer st = new StringTokenizer(xmlCPid, String.valueOf(';'));
							// Set up a local variables to hold the 3 parts of proxy
							String proxyScope;
							String proxyBEName;
							String proxyBEObjTyp;
							// Put schema on the parts
							proxyScope = st.hasMoreTokens() ? st.nextToken() : "";
							proxyBEName = st.hasMoreTokens() ? st.nextToken() : "";
							proxyBEObjTyp = st.hasMoreTokens() ? st.nextToken() : "";
							// Check to make sure all 3 are in place
							if (proxyScope.equals("") || proxyBEName.equals("") || proxyBEObjTyp.equals(""))
								{
								    throw new DKUsageError(DKMessage.getMessage(400) + xmlCPid, 
												   400);
								}
							if (!(bePid.equals(proxyBEName)))
								{
								    throw new DKUsageError(DKMessage.getMessage(388) + ":" + bePid + "<->" + proxyBEName, 
												   388);
								}
							
							Hashtable schemaTable;
							// The same shared per-server cache applies. A new table is stored only
							// when isCached() is true.
							schemaTable = (Hashtable)_beSMap.get(bePid);
							boolean newSchemaTblAdded = true;
							if (schemaTable == null) { // add it later when it is needed.
								newSchemaTblAdded = false;
								schemaTable = new Hashtable();
							}
							
							if (!schemaTable.isEmpty()){
							    MapScheme = (dkSchemaMapping)schemaTable.get((String)xmlCPid);
							}
							
							if (MapScheme == null) { // mapping is not cached yet
							    MapScheme = new DKSchemaMappingFed(this);
							    MapScheme.setMappedEntityName(proxyScope);
							    MapScheme.setServerName(proxyBEName);
							    MapScheme.setEntityName(proxyBEObjTyp);
							    MapScheme.retrieve();
									
							    //cache the mapping for this object type
							    schemaTable.put(xmlCPid, MapScheme);
							}
							
							if ( (isCached()) 
								 && (!newSchemaTblAdded) ) {
									synchronized (_beSMap) {
										//cache the mapping table for this server
										_beSMap.put(bePid, schemaTable);
									}
							}
							
							/*****************************************************
							 *** Setup Current Back-end datastore.
							 ****************************************************/
							boolean allocatedNew = false;
								// Look up the server type when the pid lacks it
								if (dsname.equals(""))
									{
										dsname = _lookUpServerType(bePid);
									}
								// Logic is used to see if the object has a pool of connections to the server type, server name
								curObj_ds = this.datastoreByServerName(dsname, bePid);
								if (curObj_ds == null)
									{
										// A newly allocated datastore is pooled only after its
										// connect succeeds.
										curObj_ds = _allocateDatastore(dsname, bePid);
										allocatedNew = true;
									} 
								// By default, the SDK will register the mapping
								curObj_ds.registerMapping(new DKNVPair("SCHEMA", (Object)MapScheme));
									
								if (curObj_ds.isConnected() == false)
									{
										// Set up a local variables to hold userid/passwd prior to logon
										String securedpw;
										String beuid = "";
										String beConnStr = "";
										securedpw = null;
										DKUserMapDataFed userMapData = null;
										try 
											{
												// call logon through user mapping
												beuid = _user_name;
												securedpw = _memorizedPw;
												userMapData = this._getNativeUserData(bePid);
												if (userMapData != null)
												{
													beuid = userMapData.getMapUserName();
													securedpw = userMapData.getMapPassword();
												}
												beConnStr = _lookUpConnectString(bePid);
												if (beConnStr == null)
													beConnStr = "";
												if (_loggerDebug) {
													_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+bePid+" beUID: "+beuid+
																  " beConnStr: "+beConnStr+" beds: "+curObj_ds+" userMap: "+userMapData+" "+this);}

												curObj_ds.connect(bePid, beuid, securedpw, beConnStr);
												if (_loggerDebug) {_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+bePid+" beds: "+curObj_ds+" "+this);}
											} 
										catch (DKLogonFailure ldf1) {
											// Only a datastore allocated here is destroyed; pooled
											// ones stay.
											if (allocatedNew) {
												curObj_ds.destroy();
												curObj_ds = null;
											}
											String errMsgTxt = ldf1.getMessage();
											// Check for server info
											if (errMsgTxt.indexOf("[SERVER=") < 0) {
												// Add user ID and server info
												errMsgTxt += "[SERVER=" + bePid + ":USERID=" + beuid + "]";
											}	
												
											throw new DKLogonFailure(errMsgTxt, ldf1.getErrorId(),
														 bePid, ldf1.errorCode(), 
														 bePid, beuid);

										} 
										catch (Exception connEx) {
											if (allocatedNew) {
												curObj_ds.destroy();
												curObj_ds = null;
											}
											DKLogAccessor.getInstance().error(
												PDKLogUtil.format_msg_exception(connEx));
											throw connEx;
										}
									} // if ! connected
								if (allocatedNew) {
									_registerAllMappingsForServer(curObj_ds);
								    // The pool key is the server type concatenated with the server
								    // name.
								    putDSToFreePool(_dsConnection, (String)dsname + bePid, curObj_ds);
								}
							
						} // end else (not a federated folder)
				} // if curObj_ds == null

		int foundDS = 0;
		if (!curObjFolder && curObj_ds != null)
		    // non folders
		    {
			if (carray_size == 0)	// 1st element
			    {
				carray_size++;
				carray_coll[carray_size - 1] = new DKSequentialCollection();
				carray_coll[carray_size - 1].addElement(ddo_base);
				carray_beds[carray_size - 1] = curObj_ds;
			    }
			else // determine if scope is already in the set or a new one
			    {
				for (int i=0; foundDS==0 && i < carray_size; i++) {
					// Objects are grouped by datastore identity, in first-seen order.
					if (curObj_ds == carray_beds[i])
						{
						    carray_coll[i].addElement(ddo_base);
						    foundDS = i+1;
						}
				} // endfor
				if (foundDS == 0) // Then add a new entry
					{
					    carray_size++;
					    carray_coll[carray_size - 1] = new DKSequentialCollection();
					    carray_coll[carray_size - 1].addElement(ddo_base);
					    carray_beds[carray_size - 1] = curObj_ds;
					}
			    }
		    }
	    }
		
	/*************************************************************************
		union all objects on the same back-end source and call item manager
		*************************************************************************/
		for (int i=0; i < carray_size; i++) {
			// If one back-end throws, the remaining back-ends are not called.
			carray_beds[i].deleteObjects(carray_coll[i], type);
			carray_coll[i] = null;
			carray_beds[i] = null;
		} // endfor
		
		
	/*************************************************************************
	 *** Release Schema Map information.
	 ************************************************************************/
	carray_coll = null;
	carray_beds = null;
	ddo = null;
	pid = null;
	curDatastore = null;
			
	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,int) "+ this );
	}
    } // end of deleteObjects(dkCollection, int) 
 }

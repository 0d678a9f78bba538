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
 *<p>The DKDatastoreFed class represents the federated server (which provides
 *federation capabilities to multiple back-end servers) to which the application
 *is connected.
 *
 *@see dkFederation
 */
public class DKDatastoreFed extends dkAbstractDatastore
		implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

	private String _user_name; // default back-end user id unless a user mapping exists
	// key: ds_type + ds_name, value: ds
	private Hashtable _dsConnection = new Hashtable();
	// key: server name, value: table of schema mappings by object type
	private static Hashtable _beSMap = new Hashtable();
	private String _memorizedPw = ""; // default back-end password unless a user mapping exists

	private static dkLog _logger = DKLogAccessor.getInstance();
	/**
	 * Debug and entry/exit logging are gated by these flags, so message strings are built only
	 * when enabled.
	 */
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;


	/**
	 * Adds a data object to the datastore, putting it under the
	 * management and control of the back-end datastore named in its PID.
	 * The back-end datastore is allocated and connected if necessary.
	 *
	 * <p>Supported data objects are:
	 * <ul>
	 * <li><tt>DKDDO</tt>,</li>
	 * <li><tt>DKDDOBase</tt>,</li>
	 * <li><tt>dkResource</tt>.</li>
	 * </ul>
	 *
	 * <p>A DDO that is already associated with a non-federated datastore is
	 * added through that datastore. Objects whose PID datastore type is
	 * "Fed" are added as federated folders.
	 *
	 * @param dObj the data object to add.
	 * @param pParm name-value pair parameters passed to the back-end datastore.
	 * @exception DKException.
	 * @exception RemoteException.
	 * @exception Exception.
	 */
	public void addObject(dkDataObject dObj, DKNVPair pParm[])
	  throws DKException, RemoteException, Exception
	{
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

		// A null object is rejected before its protocol() is read.
		if (dObj == null)
			throw new DKUsageError(DKMessage.getMessage(385), 385);
		boolean needsToBeMapped = true;
		DKPid thePid;
		DKDDO ddo = null;
		short classId = dObj.protocol();

		// Determine the PID information.
		// First check on specified input - DKDDO, DKDDOBase or dkResource.
		if (classId == 5 && dObj instanceof DKDDO) {
			ddo = (DKDDO)dObj; // must be of type DKDDO

			// If a DDO was provided, check whether a datastore is set.
			// If so, the DDO was already added to the back-end server.
			dkDatastore theDs = ddo.getDatastore();
			String dsType = "";
			if (theDs != null)
				dsType = theDs.datastoreType();
			// A DDO already bound to a non-federated datastore is added through that datastore and
			// returns early. Pid checks, schema mapping and connection handling are all skipped.
			if (theDs!=null && dsType != "Fed") {
				ddo.add(pParm);
				if (_loggerEntryExit) 
					_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

				return;
			} else {
				// Set Datastore to null. In case the DKDDO is actually associated
				// with this server we reset it for adding the object.
				ddo.setDatastore(null);
			}
		} else if (classId == 1 && dObj instanceof DKDDOBase) {
			needsToBeMapped = false;
		} else if (classId == 13 && dObj instanceof dkResource) {
			// must be of type dkResource
			ddo = (DKDDO)dObj;

			// If a DDO was provided, check whether a datastore is set.
			// If so, the DDO was already added to the back-end server.
			dkDatastore theDs = ddo.getDatastore();
			String dsType = "";
			if (theDs!=null)
				dsType = theDs.datastoreType();
			if (theDs!=null && dsType != "Fed") {
				ddo.add(pParm);
				if (_loggerEntryExit) 
					_logger
					.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

				return;
			} else {
				// Set Datastore to null. In case the DKDDO is actually associated
				// with this server we reset it for adding the object.
				ddo.setDatastore(null);
			}
		} else {
			// The class id must match its type check; otherwise the id is appended to message 386.
			throw new DKUsageError(DKMessage.getMessage(386)
				+ ": " + classId,
				386);
		}

		// Get the pid elements: datastore type, datastore name and object type
		DKDDOBase ddoB = (DKDDOBase)dObj;
		thePid = ddoB.getPidObject();
		String thePidDsType = thePid.getDatastoreType();
		String objId = thePid.getDatastoreName();
		String sMap = thePid.getObjectType();

		// These checks run before the "Fed" test, so federated folders also need a datastore name
		// and an object type.
		if (objId.equals(""))
			throw new DKUsageError(DKMessage.getMessage(474), 474);
		if (sMap.equals(""))
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		if (thePidDsType.equalsIgnoreCase("Fed")){
			// Federated folders are handled by the folder management extension.
			PFolderMgmtFed pde = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
			// The folder is bound to this federated datastore before addFolder runs.
			ddo.setDatastore(this);
			pde.addFolder(ddo);
			if (_loggerEntryExit) 
				_logger
					.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

			return;
		}

		// Retrieve the objectType definitions from the map.
		dkSchemaMapping tempSMap = null;	// schema map
		String tempSMapName = null;
		String tempSMapSvrName = null;
		String tempSMapEntityName = null;

		// type = "mapName;serverName;entityName"
		StringTokenizer parser = new StringTokenizer(sMap,Character.toString(';'));
	 
		// StringTokenizer skips empty tokens, so "M1;;ENT" yields only two tokens and fails the
		// check below. "M1;SRV;ENT" gives map M1, server SRV and entity ENT, and any fourth token
		// is ignored.
		tempSMapName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
		tempSMapSvrName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
		tempSMapEntityName = (parser.hasMoreTokens()) ? parser.nextToken() : "";

		if (tempSMapName.equals("") || tempSMapSvrName.equals("") || tempSMapEntityName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(400) + sMap,
						400);
		}

		// Verify the back-end server database name.
		if (!(objId.equals(tempSMapSvrName)))
			throw new DKUsageError(DKMessage.getMessage(388)
				+ ":" + objId + "<->" + tempSMapSvrName,
				388);
    			
		// A new per-server table is published to the shared cache only when isCached() holds.
		// Otherwise it stays local, and its schema maps are retrieved again on the next call.
		boolean isNewSMap = true;
		// get schemaMap table for this server
		Hashtable serverSMap = (Hashtable)_beSMap.get(objId);
		if (serverSMap == null) {
			serverSMap = new Hashtable();
		}
		else
			isNewSMap = false;

		// Retrieve the map from cache 
		if (!(serverSMap.isEmpty()))
			tempSMap = (dkSchemaMapping)serverSMap.get(sMap);
		if (tempSMap == null) {

			tempSMap = new DKSchemaMappingFed(this);
			tempSMap.setMappedEntityName(tempSMapName); 
			tempSMap.setServerName(tempSMapSvrName); 
			tempSMap.setEntityName(tempSMapEntityName); 
			tempSMap.retrieve();

			// This put goes into a table that may already be shared through _beSMap, and it
			// happens outside the synchronized block.
			serverSMap.put(sMap,tempSMap);
		}

		if (isCached() && isNewSMap) {
			// lock the shared schema map cache
			synchronized (_beSMap) {
				// _beSMap is static and shared by every instance, so the publish is done under its
				// lock.
				_beSMap.put(objId, serverSMap);
			}
		}

		// Retrieve the datastore from its connection cache.
		dkDatastore ds = null; // back-end datastore
		// Set to 1 only when the back-end datastore was allocated in this call. Connect failures
		// destroy only those, so datastores taken from the pool stay alive.
		int setdDSAlloc = 0;
		// An empty pid datastore type is resolved from the server name. The resolved type is then
		// part of the pool key.
		if (thePidDsType.equals(""))
			thePidDsType = _lookUpServerType(objId);

		String dsName = objId;
		ds = datastoreByServerName(thePidDsType, dsName);

		if (ds == null)
		{
			// New server
			ds = _allocateDatastore(thePidDsType, dsName);
			setdDSAlloc = 1;
		}

		// Register mappings for this server.
		ds.registerMapping(new DKNVPair("SCHEMA", tempSMap));

		if (!ds.isConnected()){
			// new connection
			String beConnStr = "";
			DKUserMapDataFed beUserMap = null;

			// Retrieve user profile: native uid/pw.
			String theBeUId = ""; // back-end/native user id and password
			String theBePw = "";
			try {
				theBeUId = _user_name;
				theBePw = _memorizedPw;
				
				// A user mapping for this server overrides the default user id and password.
				beUserMap = _getNativeUserData(dsName);
				if (beUserMap != null) {
					theBeUId = beUserMap.getMapUserName();
					theBePw = beUserMap.getMapPassword();
				}
					
				beConnStr = _lookUpConnectString(dsName);
				if (beConnStr == null)
					beConnStr = "";

				if (_loggerDebug)
					_logger
						.debug("DKDatastoreFed::addObject - Before BE connect() "
							+	" dsname: " + dsName 
							+	" beUID: " + theBeUId
							+	" beConnStr: " + beConnStr
							+	" beds: " + ds
							+	" userMap: " + beUserMap
							+ " " + this);

				ds.connect(dsName, theBeUId, theBePw, beConnStr);

				if (_loggerDebug) {
					_logger
						.debug("DKDatastoreFed::addObject - After BE connect() "
							+	" dsname: " + dsName 
							+	" beds: " + ds
							+ " " + this);
				}
			}
			catch (DKLogonFailure exc1)
			{
				if (setdDSAlloc == 1)
					ds.destroy();
				
				String logonMsg = exc1.getMessage();
				// Server and user details are appended only once. A message that already carries
				// "[SERVER=" is passed on unchanged, so nested calls do not repeat them.
				if (logonMsg.indexOf("[SERVER=") < 0) {
					logonMsg = logonMsg + "[SERVER=" + dsName + ":USERID=" + theBeUId + "]";
				}
				// pass extra server/userid information
				DKLogonFailure e = new DKLogonFailure(logonMsg,exc1.getErrorId(),dsName,exc1.errorCode(),dsName,theBeUId);
				throw e;
			}
			catch(Exception exc2)
			{
				if (setdDSAlloc == 1)
					ds.destroy();

				throw exc2;
			}
		}
		
		// Register all generated mappings with new connection.
		if (setdDSAlloc == 1)
		{
			// All mappings are registered and the datastore is pooled only after a successful
			// connect. A failed connect never leaves a broken entry in _dsConnection.
			_registerAllMappingsForServer(ds);

			// Save the connection info.
			putDSToFreePool(_dsConnection, thePidDsType + dsName, ds);
		}

		// Add the object to the back-end datastore.
		ds.addObject(ddoB, pParm);
		// Set associate server and its datastore with the input DDO.
		if (needsToBeMapped) {
			// DKDDOBase objects leave needsToBeMapped false and ddo null, so they are never bound
			// to the back-end datastore.
			ddo.setDatastore(ds);
		}
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

		return;
	}

	/**
	 * Adds multiple data objects to the datastore, placing them under
	 * the management and control of their back-end datastores.
	 *
	 * <p>The objects are grouped by back-end datastore and each group is
	 * passed to the <tt>addObjects</tt> method of that datastore. Objects
	 * whose PID datastore type is "Fed" are added as federated folders.
	 *
	 * @param coll collection of data objects to add.
	 * @exception DKException.
	 * @exception Exception.
	 */
	public void addObjects(dkCollection coll)
	  throws DKException, Exception
	{
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection) "
						+ this);

		if (coll == null)
			throw new DKUsageError(DKMessage.getMessage(303),
						303);
		int noCollIdx = 0; // # of unique back-end datastore collections in batch
		int searchIdx = 0;

		int ddoCnt = coll.cardinality(); // no of items in list
		// At most one group per object, so arrays sized to the object count cannot overflow.
		dkCollection theColls[] = new dkCollection[ddoCnt];
		dkDatastore theDSs[] = new dkDatastore[ddoCnt];
		DKDDO ddo = null;
		String theDsType = "";

		dkIterator iter = coll.createIterator();
		// Loop through the collection grouping all objects
		// that belong to the same back-end datastore.
		while (iter.more()) {
			// Cleared for folders, which are stored through the folder extension instead of a
			// back-end batch.
			boolean toBeAdded = true;
			dkDataObject dataObj = (dkDataObject)iter.next();
			DKDDOBase ddoB = (DKDDOBase)dataObj;
			short classId = dataObj.protocol();
			dkDatastore ds = null; // back-end datastore

			// A DDO bound to a non-federated datastore keeps ds, so it skips mapping and is
			// grouped under that datastore directly. DKDDOBase objects leave ds null and go
			// through mapping.
			if (classId == 5 && dataObj instanceof DKDDO) {
				ddo = (DKDDO)dataObj;
				// If a DDO was provided, check whether a datastore is set.
				ds = ddo.getDatastore();
				if (ds != null)
					theDsType = ds.datastoreType();
				if (ds == null || theDsType == "Fed") {
					// Set Datastore to null. In case the DKDDO is actually associated
					// with this server we reset it for adding the object.
					ddo.setDatastore(null);
				}
			} else if (classId != 1 || !(dataObj instanceof DKDDOBase)) {
				if (classId != 13 || !(dataObj instanceof dkResource)) {
					throw new DKUsageError(DKMessage.getMessage(386) + ": "
						+ classId,
						386);
				}
				ddo = (DKDDO)dataObj;
				// If a DDO was provided, check whether a datastore is set.
				ds = ddo.getDatastore();
				if (ds != null)
					theDsType = ds.datastoreType();
				if (ds == null || theDsType == "Fed") {
					// Set Datastore to null. In case the DKDDO is actually associated
					// with this server we reset it for adding the object.
					ddo.setDatastore(null);
				}
			}

			DKPid thePid = ddoB.getPidObject();
			String thePidDsType = thePid.getDatastoreType();
			String objId = thePid.getDatastoreName();
			String sMap = thePid.getObjectType();

			// A "Fed" pid forces the folder path even if the DDO carried a datastore.
			if (thePidDsType.equalsIgnoreCase("Fed")) {
				ds = null;
			}
                
			if (ds == null) {
				if (objId.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474),
									474);
				if (sMap.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);

				// Folders are added at once, not batched, so they are already stored if a later
				// object in the collection fails.
				if (thePidDsType.equalsIgnoreCase("Fed")) {
					// Federated folders are handled by the folder management extension.
					PFolderMgmtFed pde = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					pde.addFolder(ddo);
					toBeAdded = false;
				} else {
					// Retrieve the objectType definitions from the map.
					dkSchemaMapping tempSMap = null;	// schema map

					// type = "mapName;serverName;entityName"
					StringTokenizer parser = new StringTokenizer(sMap, Character.toString(';'));

					String tempSMapName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
					String tempSMapSvrName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
					String tempSMapEntityName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
                
					if (tempSMapName.equals("") || tempSMapSvrName.equals("") || tempSMapEntityName.equals(""))
						throw new DKUsageError(DKMessage.getMessage(400) + sMap, 400);

					// Verify the back-end server database name.
					if (!(objId.equals(tempSMapSvrName)))
						throw new DKUsageError(DKMessage.getMessage(388)
							+ ":" + objId + "<->" + tempSMapSvrName,
							388);

					boolean isNewSMap = true;
					// get schemaMap table for this server
					Hashtable serverSMap = (Hashtable)_beSMap.get(objId);
					if (serverSMap == null) {
						serverSMap = new Hashtable();
					}
					else
						isNewSMap = false;
					// Retrieve the map from cache 
					if (!(serverSMap.isEmpty()))
						tempSMap = (dkSchemaMapping)serverSMap.get(sMap);
					if (tempSMap == null) {
						tempSMap = new DKSchemaMappingFed(this);
						tempSMap.setMappedEntityName(tempSMapName); 
						tempSMap.setServerName(tempSMapSvrName); 
						tempSMap.setEntityName(tempSMapEntityName); 
						tempSMap.retrieve();

						// Recache the map for future use.
						serverSMap.put(sMap, tempSMap);
					}

					if (isCached() && isNewSMap) {
						// lock the shared schema map cache
						synchronized (_beSMap) {
							_beSMap.put(objId, serverSMap);
						}
					}

					// Retrieve the datastore from its connection cache.
					boolean setdDSAlloc = false;
					if (thePidDsType.equals(""))
						thePidDsType = _lookUpServerType(objId);
					String dsName = objId;
					ds = datastoreByServerName(thePidDsType, dsName);

					if (ds == null) {
						// New server
						ds = _allocateDatastore(thePidDsType, dsName);
						setdDSAlloc = true;
					}

					// Register mappings for this server.
					ds.registerMapping(new DKNVPair("SCHEMA", tempSMap));

					if (!ds.isConnected()) {
						// new connection
						String beConnStr = "";
						DKUserMapDataFed beUserMap = null;
						String theBeUId = ""; // back-end/native user id and password
						String theBePw = "";
						try {
							theBeUId = _user_name;
							theBePw = _memorizedPw;
					
							beUserMap = _getNativeUserData(dsName);
							if (beUserMap != null) {
								theBeUId = beUserMap.getMapUserName();
								theBePw = beUserMap.getMapPassword();
							}
					
							beConnStr = _lookUpConnectString(dsName);
							if (beConnStr == null)
								beConnStr = "";

							if (_loggerDebug)
								_logger
									.debug("DKDatastoreFed::addObjects - Before BE connect() "
										+	" dsname: " + dsName 
										+	" beUID: " + theBeUId
										+	" beConnStr: " + beConnStr
										+	" beds: " + ds
										+	" userMap: " + beUserMap
										+ " " + this);

							ds.connect(dsName, theBeUId, theBePw, beConnStr);
                    						
							if (_loggerDebug) {
								_logger
									.debug("DKDatastoreFed::addObjects - After BE connect() "
										+	" dsname: " + dsName 
										+	" beds: " + ds
										+ " " + this);
							}
						}
						catch (DKLogonFailure exc1) {
							if (setdDSAlloc)
								ds.destroy();

							String logonMsg = exc1.getMessage();
							if (logonMsg.indexOf("[SERVER=") < 0) {
								logonMsg = logonMsg + "[SERVER=" + dsName + ":USERID=" + theBeUId + "]";
							}
							// pass extra server/userid information
							DKLogonFailure e = new DKLogonFailure(logonMsg,exc1.getErrorId(),dsName,exc1.errorCode(),dsName,theBeUId);
							throw e;
						}
						catch (Exception exc2) {
							if (setdDSAlloc)
								ds.destroy();

							// This method logs non-logon connect failures before rethrowing;
							// addObject does not.
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc2));

							throw exc2;
						}
					}
		
					// Register all generated mappings with new connection.
					if (setdDSAlloc) {
						_registerAllMappingsForServer(ds);

						// Save the connection info.
						putDSToFreePool(_dsConnection, (thePidDsType + dsName), ds);
					}
				}
			}

			// Now add the object to its server's list.
			if (toBeAdded && ds != null) {
				// Grouping is by datastore reference. For objects on A, B, A, group 0 holds
				// objects 1 and 3 for A, and group 1 holds object 2 for B.
				int thdFndSvr = 0; // assume not found
				if (noCollIdx == 0) {
					noCollIdx++;
					theColls[noCollIdx - 1] = new DKSequentialCollection();
					theColls[noCollIdx - 1].addElement(ddoB);
					theDSs[noCollIdx - 1] = ds;
				}
				else
				{
					// This is a linear search over the groups built so far, so cost grows with the
					// number of distinct servers.
					for (searchIdx = 0; thdFndSvr == 0 && searchIdx < noCollIdx; ++searchIdx)
					{
						if (ds == theDSs[searchIdx])
						{
							thdFndSvr = 1;
							theColls[searchIdx].addElement(ddoB);
							break;
						}
					}
					if (thdFndSvr == 0)
					{
						// add new server to collection
						noCollIdx++;
						theColls[noCollIdx - 1] = new DKSequentialCollection();
						theColls[noCollIdx - 1].addElement(ddoB);
						theDSs[noCollIdx - 1] = ds;
					}
				}
			}

		} // end while through collection to be added
		// Add each group to its back-end datastore.
		for(searchIdx = 0; searchIdx < noCollIdx; ++searchIdx) {
			theDSs[searchIdx].addObjects(theColls[searchIdx]);
			// Slots are cleared after each batch, so finished collections and datastores are no
			// longer referenced from the arrays.
			theColls[searchIdx] = null;
			theDSs[searchIdx] = null;
		}

		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection) "
						+ this);

		return;
	}
}

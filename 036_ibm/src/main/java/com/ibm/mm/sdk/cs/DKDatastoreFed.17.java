package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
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
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore implements
		DKConstantFed, DKMessageIdFed, dkFederation {
	// datastore instance variables
	private dkDatastore _server = null;
	/**
	 * Used for connection and handle only when _server is null.
	 */
	private com.ibm.mm.sdk.client.DKDatastoreFed _client = null;

	private boolean _isConnected; // indicate if the dsfed object is connected
	private String _user_name = "";
	private String _dsName = "";
	private DKDatastoreDefFed _dsDefFed;
	/**
	 * Keyed by the name returned from each mapping's getName.
	 */
	private Hashtable _smap = new Hashtable(); // Hashtable to hold all mappings
												// in FED ds created by
												// registerMapping(DKNVPair..)
	private Hashtable _dsConnection = new Hashtable(); // Hashtable to hold all
														// datastores that
														// connecting to
														// different backend
														// ds. Entry: key=server
														// type + server name,
														// value - connected
														// dkDatastore

	private static Hashtable _beSMap = new Hashtable(); // Hashtable to hold all
														// Mappings for all
														// backend servers.
														// Entries are added to
														// it in
														// updateObjects().
														// Entry: key=servername,
														// value=Hashtable with
														// maps(object type,
														// mapping) for that
														// specific backend
														// server.
	private static Hashtable _smNames = new Hashtable(); // Hashtable to hold all
															// mapping names
															// for each backend
															// server.
	private String _memorizedPw = "";
	/**
	 * Positions in this collection are 1-based, and 0 means not found.
	 */
	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	// logger instance
	private static dkLog _logger = DKLogAccessor.getInstance();

	// debug/logging flags
	private boolean _loggerDebug = false;
	/**
	 * When set, each traced method logs entry and exit lines tagged with this instance.
	 */
	private boolean _loggerEntryExit = false;

	/*
	 * Begin dkDatastore api
	 */
	/**
	 * Updates a collection of dkDataObjects in the datastore. The collection is
	 * partitioned into sub-collections by datastore prior to invoking the
	 * datastore.updateObjects() method.
	 * 
	 * @param collection
	 *            the collection of dkDataObjects that require update.
	 * 
	 * @param parmNames
	 *            array of parameters passed on to the backend datastores.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public void updateObjects(dkCollection collection, DKNVPair[] parmNames)
			throws DKException, Exception {
		if (_loggerEntryExit)
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);

		// A null collection is rejected with 303 before anything else runs.
		if (collection == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		int pKeySubDSPtr = 0;
		int index = 0;
		int size = collection.cardinality();
		// There can never be more backends than objects, so arrays sized by cardinality cannot
		// overflow. An empty collection makes no backend calls.
		dkCollection[] subDSFedColl = new dkCollection[size];
		dkDatastore[] subDS = new dkDatastore[size];
		dkDataObject dObj = null;
		DKDDOBase ddoB = null;
		DKDDO ddo = null;
		String currentType = "";
		dkIterator coll_it = collection.createIterator();

		String datastoreName = "";
		String datastoreType = "";
		String objType = "";

		while (coll_it.more()) {
			dObj = (dkDataObject) coll_it.next();
			ddoB = (DKDDOBase) dObj;// ibm only

			int dro_protocol = dObj.protocol();
			dkDatastore ddoDs = null;

			// For protocols 5 and 13, a missing datastore or one of type "Fed" is cleared, so
			// routing falls to the pid. Protocol 1 keeps its datastore. Any other protocol is
			// rejected with 386 and the protocol value.
			if (dro_protocol == 5 && dObj instanceof DKDDO) {
				ddo = (DKDDO) dObj;
				ddoDs = ddo.getDatastore();
				if (ddoDs != null) {
					currentType = ddoDs.datastoreType();
				}
				if (ddoDs == null || currentType == "Fed") {
					ddo.setDatastore(null);
				}

			} else if (dro_protocol == 1
					&& dObj instanceof DKDDOBase) {
			} else if (dro_protocol == 13
					&& dObj instanceof dkResource) {
				ddo = (DKDDO) dObj;
				ddoDs = ddo.getDatastore();
				if (ddoDs != null) {
					currentType = ddoDs.datastoreType();
				}
				if (ddoDs == null || currentType == "Fed") {
					ddo.setDatastore(null);
				}

			} else {
				throw new DKUsageError(DKMessage
						.getMessage(386)
						+ ": " + dro_protocol,
						386);
			}
			DKPid pIDs = ddoB.getPidObject();
			datastoreType = pIDs.getDatastoreType();
			datastoreName = pIDs.getDatastoreName();
			objType = pIDs.getObjectType();

			// A pid typed "Fed", matched case-insensitively, always takes the allocate path,
			// whatever datastore the object carries.
			if (datastoreType.equalsIgnoreCase("Fed")) {
				ddoDs = null;
			}

			// Without a datastore, the pid must carry both a datastore name (474) and an object
			// type (389).
			if (ddoDs == null) { // ddo needs allocateDatastore path
				if (datastoreName.equals("")) {
					throw new DKUsageError(
							DKMessage.getMessage(474),
							474);
				}
				if (objType.equals(""))
					throw new DKUsageError(DKMessage
							.getMessage(389),
							389);

				/** ************************************** */
				if (datastoreType.equalsIgnoreCase("Fed")) {
					// Federated folders go to the folder extension with this datastore attached.
					// continue skips grouping, so they never reach a backend updateObjects.
					PFolderMgmtFed folderM = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					folderM.updateFolder(ddo);
					// the folder has been updated here; nothing to partition
					continue;
				}
				/** ************************************** */
				// parse the object type looking for mapped entity, server
				// name, and server object type, to verify we got them all!
				StringTokenizer toker = new StringTokenizer(objType, String.valueOf(';'));
				String mappedName = "";
				String serverName = "";
				String serverObjType = "";
				if (toker.hasMoreTokens())
					mappedName = toker.nextToken();
				if (toker.hasMoreTokens())
					serverName = toker.nextToken();
				if (toker.hasMoreTokens())
					serverObjType = toker.nextToken();
				if (mappedName.equals("") || serverName.equals("")
						|| serverObjType.equals(""))
					throw new DKUsageError(
							DKMessage.getMessage(400)
									+ objType,
							400);
				// verify ds server name from objTyp matches ds server from pid
				if (!datastoreName.equals(serverName))
					throw new DKUsageError(
							DKMessage.getMessage(388) + ":"
									+ datastoreName + "<->" + serverName,
							388);
				// all backend server mappings should stored in
				// _beSMap(Hashtable)
				Hashtable _dsSMap = (Hashtable) _beSMap.get(datastoreName);
				// cached records whether the per-server table came from _beSMap. If it did, the
				// put below adds a new mapping straight into the shared table.
				boolean cached = true;
				if (_dsSMap == null) {
					_dsSMap = new Hashtable();
					cached = false;
				}

				// if no sm is cached, we have to get one from the
				// server
				dkSchemaMapping sm = null;
				if (!_dsSMap.isEmpty())
					sm = (dkSchemaMapping) _dsSMap.get(objType);
				if (sm == null) {
					sm = new DKSchemaMappingFed(this);
					((DKSchemaMappingFed) sm).setMappedEntityName(mappedName);
					((DKSchemaMappingFed) sm).setServerName(serverName);
					((DKSchemaMappingFed) sm).setEntityName(serverObjType);
					((DKSchemaMappingFed) sm).retrieve();

					_dsSMap.put(objType, sm);
				}
				// if not cached(), we still need to check if it should
				// be cached for later.
				if (isCached() && cached == false) {
					synchronized (_beSMap) {
						_beSMap.put(datastoreName, _dsSMap);
					}
				}

				boolean newDs = false;
				// An empty datastore type in the pid is resolved from the server name.
				if (datastoreType.equals(""))
					datastoreType = _lookUpServerType(datastoreName);
				// Connected backends are pooled in _dsConnection under type plus name, for example
				// "ICM" + "SRV1". A datastore is allocated only on a miss, and newDs then marks it
				// as owned by this call.
				ddoDs = datastoreByServerName(datastoreType, datastoreName);
				if (ddoDs == null) {
					ddoDs = _allocateDatastore(datastoreType, datastoreName);
					newDs = true;
				}

				// The mapping is registered on the backend every time, including when a pooled
				// backend is reused.
				DKNVPair nvp = new DKNVPair("SCHEMA", sm);
				ddoDs.registerMapping(nvp);

				if (!ddoDs.isConnected()) { // A backend datastore is not yet
											// connected
					String beUID = "";
					String bePassW = "";
					// connect to a backend datastore with userid/password
					// based on userMap
					DKUserMapDataFed map = null;
					String connectStr = null;
					try {
						// Backend credentials default to the federated user and the memorized
						// password. A user map entry for the server replaces both.
						beUID = _user_name;
						bePassW = _memorizedPw;

						map = _getNativeUserData(datastoreName);
						if (map != null) {
							beUID = map.getMapUserName();
							bePassW = map.getMapPassword();
						}

						// connect to a backend datatastore with connect string
						connectStr = _lookUpConnectString(datastoreName);
						// Backend connect always receives a non-null connect string, with "" when
						// none is configured.
						if (connectStr == null)
							connectStr = "";
						if (_loggerDebug)
							_logger
									.debug("DKDatastoreFed::updateObjects - Before BE connect() "
											+ " dsname: "
											+ datastoreName
											+ " beUID: "
											+ beUID
											+ " beConnStr: "
											+ connectStr
											+ " beds: " + ddoDs + " userMap: " + map + " " + this);
						ddoDs.connect(datastoreName, beUID, bePassW, connectStr);
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::updateObjects - After BE connect() "
									+ " dsname: " + datastoreName
									+ " beds: " + ddoDs + " " + this);
					} catch (DKLogonFailure ex1) {
						if (newDs)
							ddoDs.destroy();
						ddoDs = null;
						String errMsg = ex1.getMessage();
						if (errMsg.indexOf("[SERVER=") < 0)
							errMsg = errMsg + "[SERVER=" + datastoreName + ":USERID=" + beUID + "]";
						throw new DKLogonFailure(errMsg,
								ex1.getErrorId(), datastoreName,
								ex1.errorCode(), datastoreName, beUID);
					} catch (Exception ex2) {
						if (newDs)
							ddoDs.destroy();
						ddoDs = null;
						DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2));
						throw ex2;
					}
				}

				// A new backend gets all mappings and enters the pool only after connect succeeds,
				// so a failed connection is never pooled.
				if (newDs) {
					_registerAllMappingsForServer(ddoDs);
					putDSToFreePool(_dsConnection, datastoreType + datastoreName, ddoDs);
				}
			}

			// group the objects by their backend datastore
			if (ddoDs != null) {
				// Objects are grouped by backend datastore instance, compared by identity, and
				// groups keep the order in which each backend first appears. With objects on A, B,
				// A, subDS becomes [A, B] and the sub-collections become [obj1, obj3] and [obj2].
				if (pKeySubDSPtr == 0) {
					pKeySubDSPtr++;
					subDSFedColl[pKeySubDSPtr - 1] = new DKSequentialCollection();
					subDSFedColl[pKeySubDSPtr - 1].addElement(ddoB);
					subDS[pKeySubDSPtr - 1] = ddoDs;
					continue;
				}

				boolean partitioned = false;
				for (index = 0; partitioned == false && index < pKeySubDSPtr; index++) {
					if (ddoDs == subDS[index]) {
						partitioned = true;
						subDSFedColl[index].addElement(ddoB);
					}
				}

				if (partitioned == false) {
					pKeySubDSPtr++;
					subDSFedColl[pKeySubDSPtr - 1] = new DKSequentialCollection();
					subDSFedColl[pKeySubDSPtr - 1].addElement(ddoB);
					subDS[pKeySubDSPtr - 1] = ddoDs;
				}
			}
		}

		// Each backend gets exactly one updateObjects call with its own sub-collection, in
		// first-seen order. If one call throws, the backends already called stay updated and the
		// rest are not called.
		for (int j = 0; j < pKeySubDSPtr; j++) {
			subDS[j].updateObjects(subDSFedColl[j], parmNames);
			subDSFedColl[j] = null;
			subDS[j] = null;
		}

		subDSFedColl = null;
		subDS = null;
		coll_it = null;
		if (_loggerEntryExit)
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);
	}

	/**
	 * Not supported by the federated datastore; always throws a
	 * DKUsageError.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 */
	public void commit() throws DKException, RemoteException, Exception {
		// Always throws 341 with the class and method name appended. Updates are not transactional
		// through this datastore.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".commit() ",
				341);
	}

	/**
	 * Not supported by the federated datastore; always throws a
	 * DKUsageError.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 */
	public void rollback() throws DKException, RemoteException, Exception {
		// Always throws 341, the same as commit.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".rollback() ",
				341);
	}

	/**
	 * Checks the connection status of the dkDatastore.
	 * 
	 * @return Returns a true boolean value if the dkDatastore is connected;
	 *         otherwise, the method returns a false boolean value.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public boolean isConnected() throws RemoteException, Exception {
		return _isConnected;
	}

	/**
	 * The call goes to _server when it is set and to _client otherwise.
	 */
	public DKHandle connection() throws RemoteException, Exception {
		DKHandle handle = null;

		if (_server != null)
			handle = _server.connection();
		else
			handle = _client.connection();
		return handle;
	}

	/**
	 * The call goes to _server when it is set and to _client otherwise.
	 */
	public DKHandle handle(String algorithmId) throws RemoteException, Exception {
		DKHandle handle = null;

		if (_server != null)
			handle = _server.handle(algorithmId);
		else
			handle = _client.handle(algorithmId);
		return handle;
	}

	/**
	 * Gets the user identifier from the connection.
	 * 
	 * @return Returns a string value that contains the user identifier
	 *         associated with the datastore connection.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String userName() throws RemoteException, Exception {
		return _user_name;
	}

	/**
	 * Gets the name of the connected datastore.
	 * 
	 * @return Returns a string value containing the name of the connected
	 *         datastore.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String datastoreName() throws RemoteException, Exception {
		return _dsName;
	}

	/**
	 * Gets the datastore type.
	 * 
	 * @return Returns a string value containing the datastore type.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String datastoreType() throws RemoteException, Exception {
		// This is always "Fed". updateObjects compares pid and datastore types against the same
		// literal.
		return "Fed";
	}

	/**
	 * Gets the schema definition for the datastore. A connection to the
	 * datastore must be established before invoking this method.
	 * 
	 * @return Returns the schema definition for the datastore or null if one
	 *         does not exist. The returned object must be cast to one of the
	 *         datastore-specific definition objects. For example,
	 *         DKDatastoreDef or DKDatastoreDefICM.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
		return (dkDatastoreDef) _dsDefFed;
	}

	/**
	 * Gets the list of entities that reside in the datastore.
	 * 
	 * @return Returns a collection of all of the entities in the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntities();
	}

	/**
	 * List entity names
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityNames();
	}

	/**
	 * List entity names that contain text attributes
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listTextEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listTextEntityNames();
	}

	/**
	 * List parametric entity names.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listParmEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listParmEntityNames();
	}

	/**
	 * List parametric entities names for the specified entity name
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listParmEntityNames(String entityName) throws DKException, RemoteException, Exception {
		return _dsDefFed.listParmEntityNames(entityName);
	}

	/**
	 * 
	 * List entity attributes
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkCollection listEntityAttrs(String name) throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityAttrs(name);
	}

	/**
	 * List entity attribute names.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listEntityAttrNames(String name) throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityAttrNames(name);
	}

	/**
	 * List schema; returns the entities of the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public Object listSchema() throws DKException, RemoteException, Exception {
		return listEntities();
	}

	/**
	 * List schema attributes.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public Object listSchemaAttributes(String strObjName) throws DKException, RemoteException, Exception {
		return listEntityAttrs(strObjName);
	}

	/**
	 * Registers a datastore mapping to the connected datastore. In this case,
	 * the mapping name becomes the key into the table.
	 * 
	 * @param mapping
	 *            a pair named "SCHEMA" whose value is the schema mapping.
	 * 
	 * @return Returns the name of the mapping that was registered.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String registerMapping(DKNVPair mapping) throws DKException, RemoteException, Exception {
		String rc = "";
		String mapNameVal = mapping.getName();

		// Only a pair named "SCHEMA", matched case-insensitively, is accepted, and anything else
		// throws IllegalArgumentException. The mapping is stored under its own name, so a second
		// mapping with the same name replaces the first.
		if (mapNameVal.equalsIgnoreCase("SCHEMA")) {
			dkSchemaMapping sm = (dkSchemaMapping) mapping.getValue();
			rc = sm.getName();
			_smap.put(rc, sm);
		} else {
			throw new java.lang.IllegalArgumentException(mapNameVal + " != " + "SCHEMA");
		}
		return rc;
	}

	/**
	 * Removes the named mapping.
	 * 
	 * @param mapName
	 *            key name.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public void unRegisterMapping(String mapName) throws DKException, RemoteException, Exception {
		_smap.remove(mapName);
	}

	/**
	 * Gets the names of the registered mappings.
	 * 
	 * @return Returns a string array containing the names of the registered
	 *         mappings.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listMappingNames() throws DKException, RemoteException, Exception {
		int size = _smap.size();

		if (size == 0)
			return new String[0];
		String rc[] = new String[size];

		Enumeration cnt = _smap.keys();
		while (cnt.hasMoreElements()) {
			// The array is filled from the end, so names come out in reverse enumeration order.
			// Hashtable order is unspecified either way.
			rc[--size] = (String) cnt.nextElement();
		}
		cnt = null;
		return rc;
	}

	/**
	 * Returns the schema mapping
	 * 
	 * @return Returns the schema mapping. Returns null if no mapping is
	 *         registered under the specified name.
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkSchemaMapping getMapping(String sm_name) throws DKException, RemoteException,
			Exception {

		// Returns null when nothing is registered under the name.
		return (dkSchemaMapping) _smap.get(sm_name);
	}

	/**
	 * This replaces the shared table for all instances. Tables already fetched by other instances
	 * keep pointing at the old one.
	 */
	public static synchronized void setBackendMappings(Hashtable bemap) {
		_beSMap = bemap;
		return;
	}

	/**
	 * This returns the live shared table, not a copy, so changes through it affect every instance.
	 */
	public static Hashtable getBackendMappings() {
		return _beSMap;
	}

	public static synchronized void setBackendMappingNames(Hashtable bemapNames) {
		_smNames = bemapNames;
		return;
	}

	/**
	 * Looks up and returns the specified extension
	 * 
	 * @return Returns the specified extension.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized dkExtension getExtension(String extName) throws DKException,
			RemoteException, Exception {
		dkExtension ext = null;
		int i = 0;
		// locateElementWithKey returns 0 when the key is absent, because positions are 1-based. A
		// known extension is built once on first request and then reused, and an unknown name
		// returns null.
		i = _extensionList.locateElementWithKey(extName);
		if (i != 0) {
			ext = (dkExtension) _extensionList.elementAt(i);
		} else if (extName.equals("PDSImpFed")) {
			ext = new PDSImpFed(this);
			addExtension("PDSImpFed", ext);
		}
		else if (extName.equals("PDSAdminFed")) {
			ext = new PDSAdminImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PACLMgmtFed")) {
			ext = new PACLMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PMimeMgmtFed")) {
			ext = new PMimeMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PFolderMgmtFed")) {
			ext = new PFolderMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("DATASTORE_EXTENSION")) {
			ext = new DKDatastoreExtFed(this);
			addExtension("DATASTORE_EXTENSION", ext);
		}
		else if (extName.equals("PSchemaMappingExtImpFed")) {
			ext = new PSchemaMappingExtImpFed(this);
			addExtension("PSchemaMappingExtImpFed", ext);
		}
		else if (extName.equals("PUserMgmtFed")) {
			ext = new PUserMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PWFMgmtFed")) {
			ext = new PWFMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PAdminDomainsMgmt")) {
			ext = new PAdminDomainsMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PSchemaMappingCacheFed")) {
			ext = new PSchemaMappingCacheFed(this);
			addExtension(extName, ext);
		}

		return ext;
	}

	/**
	 * Adds a new extension to the list of extensions defined for this
	 * datastore, or replaces the one registered under the same name.
	 * 
	 * @param name
	 *            the extension name.
	 * @param ext
	 *            an extension object.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized void addExtension(String name, dkExtension ext) throws DKException,
			RemoteException, Exception {
		int i = 0;
		i = _extensionList.locateElementWithKey(name);
		// Adding under an existing name replaces the extension in its current position rather than
		// appending.
		if (i == 0) {
			_extensionList.add(name, ext);
		} else {
			_extensionList.updateAt(i, ext);
		}

	}

	/**
	 * Removes an extension from the list of extensions defined for this
	 * datastore.
	 * 
	 * @param name
	 *            string containing name of an extension class.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized void removeExtension(String name) throws DKException, RemoteException,
			Exception {
		int i = 0;
		i = _extensionList.locateElementWithKey(name);
		if (i != 0)
			_extensionList.remove(i);
	}

	/**
	 * Returns a string array containing the names of the extension classes
	 * currently associated with the datastore.
	 * 
	 * @return Returns a string array containing the names of the extension
	 *         classes currently associated with the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception {
		String[] rc = null;
		int i = 0;

		int ecnt = _extensionList.numberOfElements();
		rc = new String[ecnt];
		// Keys are read 1-based, hence i + 1, while the result array is 0-based.
		for (i = 0; i < _extensionList.numberOfElements(); i++) {
			rc[i] = _extensionList.keyAt(i + 1);
		}
		return rc;
	}

	public DKDDO createDDO(String objType, int objOrder) throws DKException, RemoteException,
			Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) " + this);
		if (objType.equals(""))
			throw new DKUsageError(DKMessage.getMessage(389),
					389);

		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::cteateDDO(String,int) objType: " + objType + " Flags: "
					+ objOrder + " " + this);

		// parse objtype into mapped object ; server name ; server object
		StringTokenizer tokenizer = new StringTokenizer(objType, String.valueOf(';'));
		String mappedObj_name = "";
		String srvrName = "";
		String srvrObjName = "";

		if (tokenizer.hasMoreTokens())
			mappedObj_name = tokenizer.nextToken();
		if (tokenizer.hasMoreTokens())
			srvrName = tokenizer.nextToken();
		if (tokenizer.hasMoreTokens())
			srvrObjName = tokenizer.nextToken();

		DKDDO newDDO = null;
		// An empty mapped name, as in ";SRV1;CLAIM", fails with 400.
		if (mappedObj_name.equals(""))
			throw new DKUsageError(DKMessage.getMessage(400) + objType,
					400);
		else if (srvrName.length() > 0 && srvrObjName.length() > 0)
		{ // let the backend datastore named in the object type create the DDO
			// The full object type string is passed to the backend unchanged. A datastore is
			// allocated when none is pooled for that server.
			String srvrType = _lookUpServerType(srvrName);
			dkDatastore ds = datastoreByServerName(srvrType, srvrName);
			if (ds == null)
				ds = _allocateDatastore(srvrType, srvrName);
			if (ds != null) {
				if (_loggerDebug)
					_logger.debug("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: " + ds
							+ " " + this);
				newDDO = ds.createDDO(objType, objOrder);
			}
		}
		else
		{ // create a DDO for mapped object.
			DKDatastoreDefFed def = (DKDatastoreDefFed) this.datastoreDef();
			DKEntityDefFed entity = (DKEntityDefFed) def.getEntity(mappedObj_name);
			// The mapped entity must be of type 5, otherwise 303 is thrown with the object type.
			if (entity.getType() != 5) {
				throw new DKUsageError(DKMessage.getMessage(303)
						+ objType, 303);
			}

			// The federated DDO gets a pid typed "Fed" with this datastore's name, so
			// updateObjects later routes it through the allocate path.
			DKPid pid = new DKPid();
			pid.setDatastoreType("Fed");
			pid.setDatastoreName(this.datastoreName());
			pid.setObjectType(objType);

			newDDO = new DKDDO(this, pid);

			dkCollection dcl = def.listEntityAttrs(mappedObj_name);

			if (dcl != null) {
				dkIterator iter = dcl.createIterator();
				while (iter.more()) {
					DKAttrDefFed attrDef = (DKAttrDefFed) iter.next();
					String propName = attrDef.getName();
					short propType = attrDef.getType();

					short ddoidx = newDDO.addData(propName);
					Short typeVal;
					// map the attribute type to the DDO data property type
					switch (propType) {
					case 0:
						throw new DKUsageError(DKMessage.getMessage(396), 0);
					case 1:
					case 2:
						typeVal = new Short((short) 1);
						break;
					case 3:
						typeVal = new Short((short) 3);
						break;
					case 4:
						typeVal = new Short((short) 4);
						break;
					case 5:
					case 10:
						typeVal = new Short((short) 10);
						break;
					case 6:
						typeVal = new Short((short) 1);
						break;
					case 7:
						typeVal = new Short((short) 7);
						break;
					case 8:
						typeVal = new Short((short) 8);
						break;
					case 9:
						typeVal = new Short((short) 9);
						break;
					case 18:
						typeVal = new Short((short) 49);
						break;
					case 19:
						typeVal = new Short((short) 49);
						break;
					case 25:
						typeVal = new Short((short) 49);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage(396), propType);
					}
					// Each attribute is added first, and its type property is set afterward at the
					// index addData returned.
					newDDO.addDataProperty(ddoidx, "type", typeVal);
				}

			}
			// Every federated DDO starts with item-type 2, an empty folder name and
			// folder-security 0.
			newDDO.addProperty("item-type", new Short((short) 2));
			newDDO.addProperty("folder-name", "");
			newDDO.addProperty("folder-security", new Short((short) 0));
		}
		// debug start
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
		// debug end
		return newDDO;

	}

}

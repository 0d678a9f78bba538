package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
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
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore implements
		DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation,
		Serializable {

	private boolean _isConnected = false;

	private String _user_name = "";

	private String _dsName = ""; // name of the datastore

	private DKDatastoreDefFed _dsDefFed;

	private PDSImpExtFed _fedImp;

	/**
	 * Mappings registered on this instance, keyed by mapping name.
	 */
	private Hashtable _smap = new Hashtable();

	/**
	 * Backend datastores in the free pool, keyed by datastore type followed by server name.
	 */
	private Hashtable _dsConnection = new Hashtable();

	// backend schema mappings cache, keyed by server name
	private static Hashtable _beSMap = new Hashtable();
	private static Hashtable _smNames = new Hashtable();

	private String _memorizedPw = "";

	/**
	 * Extensions keyed by name; positions start at 1 and 0 means not found.
	 */
	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	private static dkLog _logger = DKLogAccessor.getInstance();

	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	/**
	 * Splits the collection by backend datastore and sends each backend one updateObjects call
	 * with only its own objects. Objects whose pid type is "Fed" are folder updates handled here
	 * and sent to no backend.
	 */
	public void updateObjects(dkCollection coll, DKNVPair[] parms)
			throws DKException, Exception {
		boolean addFlag;
		int myCount;
		int mySize;
		String dsType;
		String dsName;
		String objType;
		dkCollection[] collArray;
		dkDatastore[] dsArray;
		dkSchemaMapping sm;
		dkDataObject dObj;
		DKDDOBase ddoBase;
		DKDDO dObjDdo;
		dkIterator iter;
		StringTokenizer tokens;
		String beServerName;
		String beEntityName;
		String beMappedEntityName;
		String beUserId = "";
		String beConnStr;
		DKUserMapDataFed userMap = null;
		boolean dsAllocated;
		boolean found;

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);
		}

		if (coll == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		myCount = 0;
		mySize = coll.cardinality();

		// one sub-collection per backend datastore
		collArray = new dkCollection[mySize];
		// Each object joins at most one group, so the cardinality bounds the number of groups.
		dsArray = new dkDatastore[mySize];

		sm = null;
		dObjDdo = null;
		beUserId = null;
		dsType = "";
		dsName = null;

		iter = coll.createIterator();
		objType = null;
		beServerName = "";
		beEntityName = "";
		beConnStr = "";

		DKPid pidObj;
		dkDatastore beds = null;

		while (iter.more() == true) {
			addFlag = true;
			dObj = (dkDataObject) iter.next();
			ddoBase = (DKDDOBase) dObj;

			beds = null;

			if (dObj.protocol() == 5
					&& dObj instanceof DKDDO) {
				dObjDdo = (DKDDO) dObj;
				beds = dObjDdo.getDatastore();
				if (beds != null)
					dsType = beds.datastoreType();
				if (beds == null || dsType == "Fed")
					dObjDdo.setDatastore(null);
			} else if (dObj.protocol() == 1
					&& dObj instanceof DKDDOBase) {
				// nothing to reset for this protocol
			} else if (dObj.protocol() == 13
					&& dObj instanceof dkResource) {
				dObjDdo = (DKDDO) dObj;
				beds = dObjDdo.getDatastore();
				if (beds != null)
					dsType = beds.datastoreType();
				if (beds == null || dsType == "Fed")
					dObjDdo.setDatastore(null);
			} else {
				throw new DKUsageError(DKMessage.getMessage(386)
						+ ": " + dObj.protocol(), 386);
			}

			pidObj = ddoBase.getPidObject();

			dsType = pidObj.getDatastoreType();
			dsName = pidObj.getDatastoreName();
			objType = pidObj.getObjectType();

			// A "Fed" pid type discards any datastore taken from the object, so the folder path
			// below is used even if the DDO carried a backend.
			if (dsType.equalsIgnoreCase("Fed")) {
				beds = null;
			}

			// An object that already carries a non-federated datastore skips mapping lookup and
			// connection and is grouped under that datastore as is.
			if (beds == null) {
				// check server name
				if (dsName.equals("")) {
					throw new DKUsageError(DKMessage.getMessage(474), 474);

				}

				// check object type
				if (objType.equals("")) {
					throw new DKUsageError(DKMessage.getMessage(389), 389);

				}

				// Requires the folder extension; getExtension creates it on first use.
				if (dsType.equalsIgnoreCase("Fed")) {

					// FOLDERS
					PFolderMgmtFed fld = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					dObjDdo.setDatastore(this);
					fld.updateFolder(dObjDdo);
					addFlag = false;
				} else {

					// objType is "mappedEntity;server;entity"
					tokens = new StringTokenizer(objType, String
							.valueOf(';'));
					// StringTokenizer drops empty tokens, so "A;;E" yields server "E" and an empty
					// entity and is rejected below; "A;S1;E" gives mapped entity "A", server "S1",
					// entity "E".
					beMappedEntityName = (tokens.hasMoreTokens()) ? tokens
							.nextToken()
							: "";
					beServerName = (tokens.hasMoreTokens()) ? tokens
							.nextToken() : "";
					beEntityName = (tokens.hasMoreTokens()) ? tokens
							.nextToken() : "";

					if (beMappedEntityName.equals("")
							|| beServerName.equals("")
							|| beEntityName.equals("")) {
						throw new DKUsageError(DKMessage.getMessage(400) + objType,
								400);

					}

					// The server part of the object type must match the pid's datastore name.
					if (!dsName.equals(beServerName)) {
						throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
								+ "<->" + beServerName,
								388);

					}

					sm = null;

					// get the schema mappings from cache
					Hashtable sm_cache = (Hashtable) _beSMap.get(dsName);
					boolean cache_queried = true;

					// allocate the cache if not found
					if (sm_cache == null) {
						sm_cache = new Hashtable();
						cache_queried = false;
					}

					if (!sm_cache.isEmpty()) {
						sm = (dkSchemaMapping) sm_cache.get(objType);
					}

					// not cached: query the backend
					if (sm == null) {
						sm = new DKSchemaMappingFed(this);
						sm.setMappedEntityName(beMappedEntityName);
						sm.setServerName(beServerName);
						sm.setEntityName(beEntityName);

						sm.retrieve();

						sm_cache.put(objType, sm);
					}

					// set it in cache
					if (isCached() && !cache_queried) {
						synchronized (_beSMap) {
							_beSMap.put(dsName, sm_cache);
						}
					}

					dsAllocated = false;

					// An empty pid type is resolved from the server name before a datastore is
					// looked up or allocated.
					if (dsType.equals("")) {
						dsType = _lookUpServerType(dsName);
					}

					// allocate the datastore
					beds = datastoreByServerName(dsType, dsName);
					if (beds == null) {
						beds = _allocateDatastore(dsType, dsName);
						dsAllocated = true;
					}

					// The mapping is registered on every pass, whether the datastore is new or
					// reused.
					beds.registerMapping(new DKNVPair("SCHEMA", sm));

					if (!beds.isConnected()) {
						beUserId = "";
						String bePassword = "";
						DKLogonFailure fedLnFail = null;
						try {
							// get the user name and information
							beUserId = _user_name;
							bePassword = _memorizedPw;
							// search for user id and password from the native
							// datastore
							userMap = _getNativeUserData(dsName);
							if (userMap != null) {
								beUserId = userMap.getMapUserName();
								bePassword = userMap.getMapPassword();
							}

							beConnStr = _lookUpConnectString(dsName);
							beConnStr = (beConnStr == null) ? "" : beConnStr;
							if (_loggerDebug) {
								_logger
										.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
														+ dsName
														+ " beUID: "
														+ beUserId
														+ " beConnStr: "
														+ beConnStr
														+ " beds: "
														+ beds
														+ " userMap: "
														+ userMap
														+ " " + this);

							}

							// connect to the BE
							beds.connect(dsName, beUserId, bePassword,
									beConnStr);

							if (_loggerDebug) {
								_logger
										.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
														+ dsName
														+ " beds: " + beds
														+ " "
														+ this);

							}

						} catch (DKLogonFailure e2) {

							// A datastore allocated in this call is destroyed on a failed connect
							// so it never reaches the pool; a reused one is left alone.
							if (dsAllocated) {
								beds.destroy();
							}

							String errMsg2 = e2.getMessage();

							// The server and user id are appended only if the message does not
							// already name a server, so a rethrown failure is not tagged twice.
							if (errMsg2.indexOf("[SERVER=") < 0) {

								errMsg2 = errMsg2 + "[SERVER=" + dsName
										+ ":USERID=" + beUserId + "]";
							}

							fedLnFail = new DKLogonFailure(errMsg2, e2
									.getErrorId(), dsName, e2.errorCode(),
									dsName, beUserId);

							throw fedLnFail;

						} catch (Exception e) {

							if (dsAllocated) {
								beds.destroy();
							}

							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}

					}

					// Only a newly allocated and connected datastore gets all of the server's
					// mappings and enters the pool, keyed by type plus name, so type "T" and
					// server "S1" give key "TS1".
					if (dsAllocated) {
						_registerAllMappingsForServer(beds);
						putDSToFreePool(_dsConnection, (dsType + dsName), beds);

					}

				}

			}

			if (addFlag == true
					&& beds != null) {

				// The first group is created the same way as a new group in the branch below.
				if (myCount == 0) {
					myCount++;

					collArray[myCount - 1] = new DKSequentialCollection();
					collArray[myCount - 1].addElement(ddoBase);
					dsArray[myCount - 1] = beds;
				} else {
					found = false;
					for (int i = 0; !found && i < myCount; ++i) {
						// Groups are matched by reference, so two distinct datastore objects for
						// the same server form two groups and two calls.
						if (beds == dsArray[i]) {
							found = true;
							collArray[i].addElement(ddoBase);
						}
					}

					if (!found) {

						// we have a new non-default subcollection
						myCount++;
						collArray[myCount - 1] = new DKSequentialCollection();
						collArray[myCount - 1].addElement(ddoBase);
						dsArray[myCount - 1] = beds;
					}
				}
			}
		}

		// Backends are called in order of first appearance. An exception from one skips the
		// remaining backends, while those already called keep their updates; commit and rollback
		// here always throw.
		for (int i = 0; i < myCount; ++i) {

			dsArray[i].updateObjects(collArray[i], parms);
			collArray[i] = null;
			dsArray[i] = null;
		}

		collArray = null;
		dsArray = null;

		iter = null;
		beds = null;

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
									+ this);
		}
	}

	/**
	 * Accept any outstanding updates.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void commit() throws DKException {
		// Transactions are not supported at this level; this always throws.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".commit() ",
				341);
	}

	/**
	 * Undo any outstanding updates.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void rollback() throws DKException {
		// Always throws, like commit.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".rollback() ",
				341);
	}

	/**
	 * Checks if this datastore is connected.
	 *
	 * @return boolean Returns true if the object is connected to a datastore;
	 *         otherwise returns false.
	 */
	public boolean isConnected() {
		return _isConnected;
	}

	/**
	 * Returns the connection handle.
	 *
	 * @return The connection handle from the federated implementation.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public DKHandle connection() throws Exception {
		return _fedImp.connection();
	}

	/**
	 * Returns the handle for a component.
	 *
	 * @param targetComponentName
	 *            The name of the token specifying which component handle to
	 *            return.
	 * @return The handle for the component specified in targetComponentName.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */

	public DKHandle handle(String targetComponentName) throws Exception {
		return _fedImp.handle(targetComponentName);
	}

	/**
	 * Returns the userName associated with a connection.
	 *
	 * @return A String specifying the userName associated with a datastore
	 *         connection.
	 */
	public String userName() {
		return _user_name;
	}

	/**
	 * Returns the name of the datastore for the current connection.
	 *
	 * @return A String specifying the name of the datastore for the current
	 *         connection.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String datastoreName() throws Exception {
		return _dsName;
	}

	/**
	 * Returns the datastore type.
	 *
	 * @return A String specifying the datastore type.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String datastoreType() throws Exception {
		return "Fed";
	}

	// -----------------------------------------------------------
	// -- dkAbstractDatastore methods
	// -----------------------------------------------------------
	/**
	 * Returns the dkDatastoreDefFed object of the current datastore connection.
	 *
	 * @return The dkDatastoreDefFed object of the current datastore connection.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, Exception {

		return _dsDefFed;
	}

	/**
	 * Returns all entities in the current datastore connection as dkCollection
	 * of dkEntityDef objects.
	 *
	 * @return A dkCollection of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkCollection listEntities() throws DKException, Exception {
		return _dsDefFed.listEntities();
	}

	/**
	 * Returns all entities in the current datastore connection as a String[] of
	 * dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listEntityNames() throws DKException, Exception {
		return _dsDefFed.listEntityNames();
	}

	/**
	 * Returns all text search entities in the current datastore connection as a
	 * String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listTextEntityNames() throws DKException, Exception {
		return _dsDefFed.listTextEntityNames();
	}

	/**
	 * Returns all parametric search entities in the current datastore
	 * connection as a String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listParmEntityNames() throws DKException, Exception {
		return _dsDefFed.listParmEntityNames();
	}

	/**
	 * Returns all parametric search entities for a given entity in the current
	 * datastore connection as a String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listParmEntityNames(String entityName)
			throws DKException, Exception {
		return _dsDefFed.listParmEntityNames(entityName);
	}

	/**
	 * Returns all entity attributes as a dkCollection of dkAttrDef objects.
	 *
	 * @return A dkCollection of dkAttrDef objects.
	 * @param entityName
	 *            The name of the entity to list.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException,
			Exception {
		return _dsDefFed.listEntityAttrs(entityName);
	}

	/**
	 * Returns all attributes for a specified entity as a String[] of
	 * Attribute-name[option] strings.
	 *
	 * @return A String[] of Attribute-name[option] strings.
	 * @param entityName
	 *            The name of the entity to be listed.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException,
			Exception {
		return _dsDefFed.listEntityAttrNames(entityName);
	}

	/**
	 * Returns the entire logical schema of objects that are stored in the
	 * current datastore.
	 *
	 * @return The entire logical schema of objects that are stored in the
	 *         current datastore. Returned as a dkCollection of dkEntityDef
	 *         objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public Object listSchema() throws DKException, Exception {
		return listEntities();
	}

	/**
	 * Returns all attributes for the specified entity.
	 *
	 * @return The logical schema of an entity defined in the current datastore
	 *         as a dkCollection of dkAttrDef objects.
	 * @param name
	 *            The name of the entity to list.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public Object listSchemaAttributes(String name) throws DKException,
			Exception {
		return listEntityAttrs(name);
	}

	/**
	 * Adds and registers an object mapping to the datastore. Defines the
	 * structure of an object access described by a dkSchemaMappingFed object
	 * that represents mapping of federated ESML entity names and attribute
	 * names into the native schema supported by the Information Integrator for
	 * Content product family data stores.
	 *
	 * @param prop
	 *            The dkNVPair that invloves dkSchemaMapping object to register.
	 * @return A String that specifies the name of the newly registered
	 *         dkSchemaMapping object.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String registerMapping(DKNVPair prop) throws DKException, Exception {
		String name = null;

		name = prop.getName();

		// The name is checked case-insensitively. A mapping whose name is already registered
		// replaces the old one.
		if (!name.equalsIgnoreCase("SCHEMA")) {
			throw new IllegalArgumentException(name + " != "
					+ "SCHEMA");
		}

		dkSchemaMapping sm = (dkSchemaMapping) prop.getValue();
		String smName = sm.getName();
		_smap.put(smName, sm);

		return smName;
	}

	/**
	 * Removes (unregisters) the structure of an object access described by a
	 * dkSchemaMappingFed object that represents mapping of a federated ESML
	 * entity names and attribute names into the native schema supported by the
	 * Information Integrator for Content product family data stores.
	 *
	 * @param smName
	 *            The name of the dkSchemaMapping object for which you are
	 *            removing the mapping.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void unRegisterMapping(String smName) throws DKException, Exception {
		_smap.remove(smName);
	}

	/**
	 * Returns all registered object mapping names.
	 *
	 * @return Returns a String[] of object mapping names.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listMappingNames() throws DKException, Exception {

		int size = _smap.size();

		if (size == 0)
			return new String[0];

		String[] smList = new String[size];
		// Fills the array from the end, so names come in reverse enumeration order; Hashtable
		// order is unspecified anyway.
		int i = size;

		for (Enumeration e = _smap.keys(); e.hasMoreElements();) {
			smList[--i] = (String) e.nextElement();
		}

		return smList;
	}

	/**
	 * Retrieves a dkSchemaMappingFed object by specifying its name.
	 *
	 * @param smName
	 *            The name of the dkSchemaMapping object to get.
	 * @return The requested dkSchemaMapping object
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkSchemaMapping getMapping(String smName) throws DKException,
			Exception {
		return (dkSchemaMapping) _smap.get(smName);
	}

	/**
	 * Sets the backend Schema Mappings for cache support (static function)
	 *
	 * @param htmapping
	 *            The Hastable contains all backend schema mappings
	 */
	public synchronized static void setBackendMappings(Hashtable htmapping) {
		// Replaces the whole static cache for all instances; tables handed out earlier by
		// getBackendMappings keep the old contents.
		_beSMap = htmapping;
	}

	/**
	 * Returns the backend Schema Mappings used for cache support (static
	 * function)
	 *
	 * @return The Hashtable containing all backend schema mappings
	 */
	public static Hashtable getBackendMappings() {
		return _beSMap;
	}

	/**
	 * Sets the backend Schema Mapping names for cache support (static
	 * function)
	 *
	 * @param htmapping
	 *            The Hastable contains all backend schema mappings
	 */
	public synchronized static void setBackendMappingNames(Hashtable htmapping) {
		_smNames = htmapping;
	}

	/**
	 * Retrieves a dkExtension object for a specified name.
	 *
	 * @param extName
	 *            The name of the dkExtension object to get, for example
	 *            PDSImpFed or PDSAdminFed.
	 * @return A dkExtension object for the specified extName. Returns null if
	 *         the extension does not exist.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public synchronized dkExtension getExtension(String extName)
			throws DKException, Exception {
		int index = 0;
		dkExtension result = null;

		index = _extensionList.locateElementWithKey(extName);
		// Index 0 means not found, because list positions start at 1.
		if (index != 0) {
			result = (dkExtension) _extensionList.elementAt(index);
		} else if (extName.equals("PDSImpFed")) {
			result = new PDSImpFed(this);
			addExtension("PDSImpFed", result);
		}

		else if (extName.equals("PDSAdminFed")) {
			result = new PDSAdminImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PACLMgmtFed")) {
			result = new PACLMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PMimeMgmtFed")) {
			result = new PMimeMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PFolderMgmtFed")) {
			result = new PFolderMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("DATASTORE_EXTENSION")) {
			result = new DKDatastoreExtFed(this);
			addExtension("DATASTORE_EXTENSION", result);
		}

		else if (extName.equals("PSchemaMappingExtImpFed")) {
			result = new PSchemaMappingExtImpFed(this);
			addExtension("PSchemaMappingExtImpFed", result);
		}

		else if (extName.equals("PUserMgmtFed")) {
			result = new PUserMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PWFMgmtFed")) {
			result = new PWFMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PAdminDomainsMgmt")) {
			result = new PAdminDomainsMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PSchemaMappingCacheFed")) {
			result = new PSchemaMappingCacheFed(this);
			addExtension(extName, result);
		}
		return result;
	}

	/**
	 * Adds a dkExtension object to the datastore.
	 *
	 * @param name
	 *            The name of the dkExtension object to add. Cannot be null.
	 * @param ext
	 *            The dkExtension object to add.
	 * @return void
	 */
	public synchronized void addExtension(String name, dkExtension ext)
			throws DKException, Exception {
		int index = 0;

		index = _extensionList.locateElementWithKey(name);
		// A name already present has its extension replaced, so each name holds one extension.
		if (index == 0) {
			_extensionList.add(name, ext);
		} else {
			_extensionList.updateAt(index, ext);
		}
	}

	/**
	 * Remove a dkExtension object from the datastore.
	 *
	 * @param name
	 *            The name of the dkExtension to remove.
	 * @return void.
	 */
	public synchronized void removeExtension(String name) throws DKException,
			Exception {
		int index = 0;
		index = _extensionList.locateElementWithKey(name);
		if (index != 0) {
			_extensionList.remove(index);
		}
	}

	/**
	 * Returns all names of the datastore extensions.
	 *
	 * @return A String[] of names of the datastore extensions. Returns an empty
	 *         array if no extensions are available
	 */
	public synchronized String[] listExtensionNames() throws DKException,
			Exception {
		String[] extNames = null;
		int i = 0;

		extNames = new String[_extensionList.numberOfElements()];

		// keys are 1-based in the extension list
		for (i = 0; i < _extensionList.numberOfElements(); i++) {
			// Positions start at 1, hence the offset.
			extNames[i] = _extensionList.keyAt(i + 1);
		}

		return extNames;
	}

	/**
	 * Creates a DDO based on the specified entity name in the object type in
	 * this federated datastore connection. Simple entity data, attributes and
	 * so on are created. Any media content is not created or instantiated for
	 * serialization.
	 *
	 * @return A DDO based on the specified entity. The createDDO instance
	 *         method does not allocate any certain specification of content to
	 *         be forwarded to the backend. It only forwards the front end null
	 *         parameters for attributes for the dkDatastore client to fill.
	 * @param objectType
	 *            The ESML Entity name or the mapping name as string type
	 *            parameter to instantiate the DDO.
	 *
	 * @param pGrp
	 *            The property group used to create the DDO.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public DKDDO createDDO(String objectType, int pGrp) throws DKException,
			Exception {
		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) "
									+ this);
		}

		DKDDO dObj = null;
		if (objectType.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(389),
					389);
		}
		String beEntityName;
		String beServerName;
		dkDatastore beDs;
		StringTokenizer tokens;
		String beServerType;

		if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::cteateDDO(String,int) objType: "
							+ objectType + " Flags: " + pGrp + " " + this);

		}

		// objectType is "mappedEntity;server;entity" or an entity name
		tokens = new StringTokenizer(objectType, String
				.valueOf(';'));
		String beMappedEntityName = (tokens.hasMoreTokens()) ? tokens
				.nextToken() : "";
		beServerName = (tokens.hasMoreTokens()) ? tokens.nextToken() : "";
		beEntityName = (tokens.hasMoreTokens()) ? tokens.nextToken() : "";

		dObj = null;
		beDs = null;
		// Three tokens with server and entity go to a backend with the full object type. Fewer,
		// such as "A" or "A;S1", are treated as a federated entity named by the first token.
		if (beMappedEntityName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(400)
					+ objectType, 400);

		} else if (beServerName.length() > 0 && beEntityName.length() > 0) {

			beServerType = _lookUpServerType(beServerName);

			beDs = datastoreByServerName(beServerType, beServerName);
			if (beDs == null) {
				// A backend allocated here is used for this call without being connected here or
				// added to the pool.
				beDs = _allocateDatastore(beServerType, beServerName);
			}

			if (beDs != null) {

				if (_loggerDebug) {
					_logger.debug("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: "
									+ beDs + " " + this);

				}

				dObj = beDs.createDDO(objectType, pGrp);
			}

			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) "
										+ this);
			}

			return dObj;
		}

		DKDatastoreDefFed dsDefFed = (DKDatastoreDefFed) datastoreDef();
		DKEntityDefFed entityDef = (DKEntityDefFed) dsDefFed.getEntity(beMappedEntityName);

		// Only entities of type 5 get a federated DDO; any other type fails with message 303.
		if (entityDef.getType() == 5) {
			DKPid pidObj = new DKPid();
			pidObj.setDatastoreType("Fed");
			pidObj.setDatastoreName(datastoreName());
			pidObj.setObjectType(objectType);
			dObj = new DKDDO(this, pidObj);
			dkCollection coll = (dkCollection) dsDefFed.listEntityAttrs(beMappedEntityName);

			if (coll != null) {
				dkIterator iter = coll.createIterator();
				while (iter.more() == true) {

					DKAttrDefFed attr = (DKAttrDefFed) iter.next();
					String attrName = attr.getName();
					short datatype = attr.getType();

					short pid = dObj.addData(attrName);
					Short dataNum16Inst = null;

					// map the attribute type to the DDO data type
					switch (datatype) {

					case 1:
					case 2:
					case 6:
						dataNum16Inst = new Short((short) 1);

						break;

					case 3:

						dataNum16Inst = new Short((short) 3);
						break;

					case 4:
						dataNum16Inst = new Short((short) 4);
						break;

					case 10:
					case 5:
						dataNum16Inst = new Short((short) 10);
						break;

					case 9:
						dataNum16Inst = new Short((short) 9);
						break;
					case 7:

						dataNum16Inst = new Short((short) 7);
						break;

					case 8: // timestamp

						dataNum16Inst = new Short((short) 8);
						break;
					case 18:
					case 25:
					case 19:
						dataNum16Inst = new Short((short) 49);
						break;

					default:

						throw new DKUsageError(
								DKMessage.getMessage(396),
								datatype);

					}

					// create the property on the DDO data entry

					dObj.addDataProperty(pid, "type",
							dataNum16Inst);

				}

			}

			// Every federated DDO starts with these three properties, whatever its attributes.
			dObj.addProperty("item-type",
					new Short((short) 2)); // type flag
			dObj.addProperty("folder-name", ""); // folder
																		// name
			dObj
					.addProperty("folder-security",
							new Short((short) 0)); // folder security
			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) "
										+ this);
			}

			return dObj;
		} else {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ objectType, 303);

		}
	}

}

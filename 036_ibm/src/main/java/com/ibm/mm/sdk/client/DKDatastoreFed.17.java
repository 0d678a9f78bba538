package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The federated datastore routes DDOs to back-end datastores by their object type and keeps
 * per-server schema mappings and connections.
 */
public class DKDatastoreFed
	extends dkAbstractDatastore
	implements DKConstantFed, DKMessageIdFed, dkFederation, java.rmi.Remote
{
	private boolean _isConnected;
	private String _user_name;
	private String _dsName;

	private DKDatastoreDefFed _dsDefFed;

	// hashed by mapping name
	private Hashtable _smap = new Hashtable();
	// hashed by datastore type and server name
	private Hashtable _dsConnection = new Hashtable();

	// hashed by backend server name
	//   hashed by object type (mapped entity;server;entity)
	//     dkSchemaMapping object
	private static Hashtable _beSMap = new Hashtable();
	// hashed by type;server:entityname
	// dkSchemaMapping name
	private static Hashtable _smNames = new Hashtable();

	private String _memorizedPw = "";

	private PKeyStringCollection _extensionList = new PKeyStringCollection(); // extension object 

	private static dkLog _logger = DKLogAccessor.getInstance();
	
	private boolean _loggerDebug = false;

	private boolean _loggerEntryExit = false;

	/*
	 * Replaces the shared back-end schema mapping table
	 */
	public synchronized static void setBackendMappings(Hashtable map) {
		// This swaps the whole static table shared by all instances. updateObjects locks the table
		// object itself, not the class.
		_beSMap = map;
	}

	public static Hashtable getBackendMappings() {
		// Returns the live static table, which every instance shares.
		return _beSMap;
	}

	public synchronized static void setBackendMappingNames(Hashtable map) {
		_smNames = map;
	}

	/**
	 * Splits the root DDOs by back-end datastore and makes one updateObjects call per datastore. A
	 * null collection raises 303, and an empty one forwards nothing.
	 */
	public void updateObjects(com.ibm.mm.sdk.common.dkCollection rootDDOs,
		DKNVPair parms[])
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) " + this);
		}
		//
		// Validate the input
		//
		if (rootDDOs == null) {
			throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
				.getMessage(303), 303);
		}

		short protocol;
		int numberDDOs = 0;
		int numberDatastores = 0;

		int count = rootDDOs.cardinality();

		// Sized to the element count, since in the worst case every DDO goes to a different
		// datastore.
		dkCollection[] newDDOs = new dkCollection[count];

		dkDatastore[] groupDatastores = new dkDatastore[count];

		dkDatastore currentDS = null;

		com.ibm.mm.sdk.common.DKDDO ddo = null;
		com.ibm.mm.sdk.common.DKDDOBase ddoBase = null;
		int add;
		java.lang.String dsType = "";
		java.lang.String beConStr = "";

		dkDataObject obj = null;

		dkIterator iter = rootDDOs.createIterator();

		java.lang.String mappingName = "";
		java.lang.String otName = "";
		java.lang.String beDSName = "";
		java.lang.String entityName = "";

		boolean createdDatastore = (boolean) true;
		int del = 0;

		while (iter.more()) {
			// This is reset for each element and cleared only when the element was handled as a
			// folder.
			add = 1;
			obj = (dkDataObject) iter.next();
			ddoBase = (com.ibm.mm.sdk.common.DKDDOBase) obj;
			protocol = obj.protocol();
			currentDS = null;
			// For a DDO, its own datastore is kept when it is a back-end one. That skips the
			// mapping lookup below, and the DDO is grouped under that datastore directly.
			if ((protocol == 5) && (obj instanceof com.ibm.mm.sdk.common.DKDDO)) {
				ddo = (com.ibm.mm.sdk.common.DKDDO) obj;
				currentDS = ddo.getDatastore();
				// 
				// clear the datastore if it is unset or the federated one
				// 
				if ((currentDS != null)) {
					dsType = currentDS.datastoreType();
				}
				if ((currentDS == null) || (dsType == "Fed")) {
					ddo.setDatastore(null);
				}
			} else if ((protocol != 1) || !(obj instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
				// anything other than a DDO or a DDOBase has to be a resource
				if ((protocol != 13) || !(obj instanceof com.ibm.mm.sdk.common.dkResource)) {
					throw new com.ibm.mm.sdk.common.DKUsageError((new StringBuffer())
							.append(com.ibm.mm.sdk.common.DKMessage.getMessage(386))
							.append(": ").append(protocol).toString(), 386);
				}
				ddo = (com.ibm.mm.sdk.common.DKDDO) obj;
				currentDS = ddo.getDatastore();
				// 
				// clear the datastore if it is unset or the federated one
				// 
				if ((currentDS != null)) {
					dsType = currentDS.datastoreType();
				}
				if ((currentDS == null) || (dsType == "Fed")) {
					ddo.setDatastore(null);
				}
			}
			
			// 
			// ok so far lets see if this DDOBase belongs to a backend ds
			// 
			com.ibm.mm.sdk.common.DKPid pid = ddoBase.getPidObject();
			java.lang.String dsType_t = pid.getDatastoreType();
			java.lang.String dsName_t = pid.getDatastoreName();
			java.lang.String objType_t = pid.getObjectType();
			// A pid typed Fed overrides whatever datastore the DDO carried, so the object is
			// routed by its pid.
			if (dsType_t.equalsIgnoreCase("Fed") == true) {
				currentDS = null;
			}
			if (currentDS == null) {
				// Without a server name or object type a DDO cannot be routed: 474 and 389
				// respectively.
				if (dsName_t.equals(""))
					throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
						.getMessage(474), 474);
				if (objType_t.equals(""))
					throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
						.getMessage(389), 389);
				//
				// Since object type current can be : Fed or ODMA or backend Object type
				//
				if (dsType_t.equalsIgnoreCase("Fed") == true) {
					// 
					// a federated object is updated as a folder
					// 
					
					PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension(
						"PFolderMgmtFed");
					// A federated object is bound to this datastore and updated as a folder. add =
					// 0 keeps it out of the back-end groups.
					ddo.setDatastore((dkDatastore) this);
					folderMgmt.updateFolder(ddo);
					add = 0;
				} else {
					//
					// lets check if current ddo is for a backend datastore
					//
					dkSchemaMapping smap = null;
					Hashtable smap_h = null;
					// The object type must have the form mapped entity;server;entity. For example
					// "Claims;SRV1;CLAIM" gives headTok "Claims", midTok "SRV1" and endTok
					// "CLAIM". StringTokenizer skips empty tokens, so "A;;B" yields only two
					// tokens and fails the check below with 400.
					java.util.StringTokenizer mainToks = new java.util.StringTokenizer(objType_t,
						";");
					java.lang.String headTok = (mainToks.hasMoreTokens()
						? mainToks.nextToken()
						: "");
					java.lang.String midTok = (mainToks.hasMoreTokens() ? mainToks.nextToken()
						: "");
					java.lang.String endTok = (mainToks.hasMoreTokens() ? mainToks.nextToken()
						: "");
					if (headTok.equals("") || midTok.equals("") || endTok.equals(""))
						throw new com.ibm.mm.sdk.common.DKUsageError(
							(new StringBuffer())
								.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
								400)).append(objType_t).toString(),
							400);
					// The server part of the object type must equal the pid's datastore name;
					// otherwise error 388 reports both names.
					if (dsName_t.equals(midTok) == false)
						throw new com.ibm.mm.sdk.common.DKUsageError(
							(new StringBuffer())
								.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
								388))
								.append(":").append(dsName_t).append("<->").append(midTok)
								.toString(), 388);
					// first lets try to find if this has been already registered
					//
					smap_h = (Hashtable) _beSMap.get(dsName_t);
					// This is true when the server already had a table in _beSMap. False means
					// smap_h is a fresh local table that is published below only when caching is
					// on.
					boolean pol_sht_noexist = (boolean) true;
					if (smap_h == null) {
						smap_h = new Hashtable();
						//Assumes null returned if not found
						pol_sht_noexist = false;
					}
					
					if (smap_h.isEmpty() == false) {
						smap = (dkSchemaMapping) smap_h.get(objType_t);
					}
					
					//
					// need to create a mapping:
					// fill in the mapping slot with the initial info
					// and retrieve the rest of the mapping
					//
					if (smap == null) {
						// The three tokens seed the mapping and retrieve() fills in the rest. The
						// mapping is cached only after retrieve() returns, so a failed retrieve
						// leaves nothing cached.
						smap = new DKSchemaMappingFed(this);
						smap.setMappedEntityName(headTok);
						smap.setServerName(midTok);
						smap.setEntityName(endTok);
						smap.retrieve();
						//freshly fetched mapping, cache it and associate it with this DS
						smap_h.put(objType_t, smap);
					}
					
					//
					// cache the new mapping table for this server
					//
					if (isCached() && !pol_sht_noexist) {
						// An existing table was already shared and the put above changed it in
						// place, so only a newly created table needs publishing.
						synchronized (_beSMap) {
							_beSMap.put(dsName_t, smap_h);
						}
					}
					
					//there may be pre-allocated free pool.
					//look up the pool first then create a new one if necessary
					createdDatastore = false;
					//
					// if the pid has no datastore type then we need to lookup the type
					//
					if (dsType_t.equals("")) {
						//using dsName_t to find back-end type
						dsType_t = _lookUpServerType(dsName_t);
					}
					
					// An existing connection for this type and server is reused. Only a newly
					// allocated one sets createdDatastore, so a failed connect destroys just what
					// this call created and leaves older datastores alone.
					currentDS = datastoreByServerName(dsType_t, dsName_t);
					if (currentDS == null) {
						//
						// created a new backend connection
						//
						currentDS = _allocateDatastore(dsType_t, dsName_t);
						createdDatastore = (boolean) true;
					}
					
					//registering the schema mapping to backend datastore
					mappingName = currentDS.registerMapping(new DKNVPair("SCHEMA", smap));
					//
					// ready to connect to the backend ds
					//
					if (!currentDS.isConnected()) {
						java.lang.String beUID = "";
						java.lang.String beConnStr = "";
						String pswd = "";
						DKUserMapDataFed usrmap = null;
						try {
							// Defaults are the federated user and the remembered password. A
							// native user mapping for this server replaces both.
							beUID = _user_name;
							pswd = _memorizedPw;
							//look into native user table. If entry exists, use it. If not, use it as is.
							usrmap = _getNativeUserData(dsName_t);
							if (usrmap != null) {
								beUID = usrmap.getMapUserName();
								pswd = usrmap.getMapPassword();
							}
							
							beConnStr = _lookUpConnectString(dsName_t);
							// A missing connect string becomes empty before connect.
							if (beConnStr == null) {
								beConnStr = "";
							}
							
							if (_loggerDebug) {
								_logger.debug((new StringBuffer())
										.append("DKDatastoreFed::updateObjects - Before BE connect()  dsname: ")
										.append(dsName_t).append(" beUID: ").append(beUID)
										.append(" beConnStr: ").append(beConnStr)
										.append(" beds: ").append(currentDS).append(" userMap: ")
										.append(usrmap).append(" ").append(this).toString());
							}
							
							// connecting to real datastore
							currentDS.connect(dsName_t, beUID, pswd, beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer())
										.append("DKDatastoreFed::updateObjects - After BE connect()  dsname: ")
										.append(dsName_t).append(" beds: ").append(currentDS)
										.append(" ").append(this).toString());
							}
							
						} catch (com.ibm.mm.sdk.common.DKLogonFailure lf) {
							// new'ed dkDatastore that is not needed in the hash table
							if (createdDatastore == true) {
								// Only a datastore created in this call is destroyed; one found
								// already existing is kept.
								currentDS.destroy();
								currentDS = null;
							}
							
							java.lang.String msg = lf.getMessage();
							//parsing against string 
							//"[SERVER={0}:USERID={1}]"
							if (msg.indexOf("[SERVER=") < 0) {
								// The server and user suffix is added only if the back-end message
								// lacks "[SERVER="; for example, "Logon failed" becomes "Logon
								// failed[SERVER=SRV1:USERID=USER1]".
								msg = (new StringBuffer()).append(msg).append("[SERVER=")
									.append(dsName_t).append(":USERID=").append(beUID)
									.append("]").toString();
							}
							
							throw new com.ibm.mm.sdk.common.DKLogonFailure(msg, lf.getErrorId(),
								dsName_t, lf.errorCode(), dsName_t, beUID);
						} catch (Exception e) {
							// Other failures are logged and then rethrown unchanged.
							if (createdDatastore == true) {
								currentDS.destroy();
								currentDS = null;
							}
							
							//log it and throw
							com.ibm.mm.sdk.logtool.DKLogAccessor
								.getInstance().error(
								com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}
					
					if (createdDatastore == true) {
						// 
						//  If new ds created for the backend type and server then we will need
						//  to register all the mappings for this ds. Also before we can use 
						//  this datastore, we must put it in the freepool
						// 
						_registerAllMappingsForServer(currentDS);
						//
						// Add to free pool, keyed by datastore type and server name
						//
						dsType_t = (new StringBuffer()).append(dsType_t).append(dsName_t)
							.toString();
						// The pool key is the type followed directly by the server name, so type
						// "T1" and server "SRV1" give "T1SRV1". All server mappings are registered
						// before pooling, so a pooled datastore already carries them.
						putDSToFreePool(_dsConnection, dsType_t, currentDS);
					}
					
				}
				
			}
			
			//
			// now group this collection to the appropriate backend datastore's collection
			//
			if ((add == 1) && (currentDS != null)) {
				// make sure we add the fed/ds wrapper and not the backend DataObject
				//
				int i;
				// Groups are matched by reference identity of the datastore, so each datastore
				// instance gets exactly one collection. Groups keep the order in which their first
				// DDO appeared.
				if (numberDatastores == 0) {
					++numberDatastores;
					newDDOs[numberDatastores - 1] = (dkCollection) new DKSequentialCollection();
					newDDOs[numberDatastores - 1].addElement(ddoBase);
					groupDatastores[numberDatastores - 1] = currentDS;
				} else {
					add = 1;
					for (i = 0; (add == 1) && (i < numberDatastores); ++i) {
						if (currentDS == groupDatastores[i]) {
							add = 0;
							newDDOs[i].addElement(ddoBase);
						}
						
					}
					
					if (add == 1) {
						++numberDatastores;
						newDDOs[numberDatastores - 1] = (dkCollection) new DKSequentialCollection();
						newDDOs[numberDatastores - 1].addElement(ddoBase);
						groupDatastores[numberDatastores - 1] = currentDS;
					}
					
				}
				
			}
			
		}
		//
		// we've got our DDObjects grouped according to backend ds
		//
		for (int iDs = 0; iDs < numberDatastores; ++iDs) {
			// One updateObjects call is made per back-end group. An exception from one group stops
			// the later groups, and groups already updated are not undone here, since commit and
			// rollback are unsupported.
			groupDatastores[iDs].updateObjects(newDDOs[iDs], (parms));
			// Each slot is cleared once its group has been sent.
			newDDOs[iDs] = null;
			groupDatastores[iDs] = null;
		}
		newDDOs = null;
		groupDatastores = null;
		iter = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit(
				"Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) " + this);
		}
		
	}

	public void commit()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		// Transactions are not supported at the federated level; this always throws 341.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
				341)).append(getClass().getName()).append(".commit() ")
				.toString(), 341);
		
	}

	public void rollback()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		// This always throws 341, like commit.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
				341)).append(getClass().getName()).append(".rollback() ")
				.toString(), 341);
		
	}

	public boolean isConnected()
		throws java.rmi.RemoteException, Exception
	{
		return _isConnected;
	}

	public DKHandle connection()
		throws java.rmi.RemoteException, Exception
	{
		// There is no single federated connection handle; this always returns null.
		return null;
	}

	public DKHandle handle(java.lang.String index)
		throws java.rmi.RemoteException, Exception
	{
		return null;
	}

	public java.lang.String userName()
		throws java.rmi.RemoteException, Exception
	{
		return _user_name;
	}

	public java.lang.String datastoreName()
		throws java.rmi.RemoteException, Exception
	{
		return _dsName;
	}

	public java.lang.String datastoreType()
		throws java.rmi.RemoteException, Exception
	{
		// This is the type that updateObjects compares against to clear federated datastores.
		return "Fed";
	}

	public dkDatastoreDef datastoreDef()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed;
	}

	public com.ibm.mm.sdk.common.dkCollection listEntities()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntities();
	}

	public String[] listEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityNames();
	}

	public String[] listTextEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listTextEntityNames();
	}

	public String[] listParmEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listParmEntityNames();
	}

	public String[] listParmEntityNames(java.lang.String qname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listParmEntityNames(qname);
	}

	public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String entityname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityAttrs(entityname);
	}

	public String[] listEntityAttrNames(java.lang.String entityname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityAttrNames(entityname);
	}

	public java.lang.Object listSchema()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return listEntities();
	}

	public java.lang.Object listSchemaAttributes(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return listEntityAttrs(name);
	}

	/**
	 * Only the name "SCHEMA", in any case, is accepted; other names throw
	 * IllegalArgumentException. A mapping with a name already present replaces the earlier one.
	 */
	public java.lang.String registerMapping(DKNVPair pair)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		java.lang.String sName = pair.getName();
		java.lang.String mName = "";
		if (sName.equalsIgnoreCase("SCHEMA") == true) {
			dkSchemaMapping map = (dkSchemaMapping) pair.getValue();
			//
			// keep the mapping under its own name
			//
			mName = map.getName();
			_smap.put(mName, map);
			return mName;
		} else {
			throw new java.lang.IllegalArgumentException(sName + " != SCHEMA");
		}
		
	}

	public void unRegisterMapping(java.lang.String mapName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		_smap.remove(mapName);
	}

	public String[] listMappingNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int cnt = _smap.size();
		if (cnt == 0) {
			return new String[0];
		}
		
		// The array is filled from the end backward, in Hashtable enumeration order, unsorted.
		String[] arrayStr = new String[cnt];
		// construct the array
		Enumeration keys = _smap.keys();
		while (keys.hasMoreElements()) {
			--cnt;
			arrayStr[cnt] = (java.lang.String) keys.nextElement();
		}
		
		keys = null;
		return arrayStr;
	}

	public dkSchemaMapping getMapping(java.lang.String mapName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return (dkSchemaMapping) _smap.get(mapName);
	}

	/**
	 * An extension is created on first request and then cached. Unknown names return null and
	 * register nothing. Being synchronized keeps two threads from creating two instances of the
	 * same extension.
	 */
	public synchronized dkExtension getExtension(java.lang.String extName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		dkExtension rObj = null;
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		// locateElementWithKey returns 0 when the key is absent; positions start at 1.
		if (iw != 0) {
			rObj = (dkExtension) _extensionList.elementAt(iw);
		} else if ((extName.equals("PDSImpFed"))) {
			rObj = new PDSImpFed(this);
			//registers it as an extension
			addExtension("PDSImpFed", rObj);
		} else if ((extName.equals("PDSAdminFed"))) {
			rObj = new PDSAdminImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PACLMgmtFed"))) {
			rObj = new PACLMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PMimeMgmtFed"))) {
			rObj = new PMimeMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PFolderMgmtFed"))) {
			rObj = new PFolderMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("DATASTORE_EXTENSION"))) {
			rObj = new DKDatastoreExtFed(this);
			//registers it as an extension
			addExtension("DATASTORE_EXTENSION", rObj);
		} else if ((extName.equals("PSchemaMappingExtImpFed"))) {
			rObj = new PSchemaMappingExtImpFed(this);
			//registers it as an extension
			addExtension("PSchemaMappingExtImpFed", rObj);
		} else if ((extName.equals("PUserMgmtFed"))) {
			rObj = new PUserMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PWFMgmtFed"))) {
			rObj = new PWFMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PAdminDomainsMgmt"))) {
			rObj = new PAdminDomainsMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PSchemaMappingCacheFed"))) {
			rObj = new PSchemaMappingCacheFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} 
		return rObj;
	}

	/**
	 * Adding an existing name replaces the stored object in place.
	 */
	public synchronized void addExtension(java.lang.String extName, dkExtension extObj)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		if (iw == 0) {
			_extensionList.add(extName, extObj);
		} else //override it
		{
			_extensionList.updateAt(iw, extObj);
		} 
	}

	public synchronized void removeExtension(java.lang.String extName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		if (iw != 0) {
			_extensionList.remove(iw);
		} 
	}

	public synchronized String[] listExtensionNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int arraysize = 0;
		String[] arrayStr = null;
		arraysize = _extensionList.numberOfElements();
		// constructs the array
		arrayStr = new String[arraysize];
		for (int idx = 0; idx < _extensionList.numberOfElements(); ++idx) {
			// Keys sit at positions 1 to n, hence idx + 1.
			arrayStr[idx] = (java.lang.String) _extensionList.keyAt(idx + 1);
		}
		
		return arrayStr;
	}

	/**
	 * Creates a DDO based on the supplied object type.
	 * An object type of the form name;server;entity is created by that back-end
	 * datastore; otherwise a stub DDO is built from the federated item type definition.
	 * @param	objType name of the object type of the ddo
	 * @param	flags see the DDO_xx descriptions
	 * @return	a DDO
	 */
	public com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String objType, int flags)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) " + this);
		}
		
		// An empty object type raises 389, and an empty first token raises 400.
		if (objType.equals("")) {
			throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
				.getMessage(389), 389);
		}
		
		if (_loggerDebug) {
			_logger.debug((new StringBuffer())
					.append("DKDatastoreFed::cteateDDO(String,int) objType: ").append(objType)
					.append(" Flags: ").append(flags).append(" ").append(this).toString());
		}
		
		java.util.StringTokenizer mainToks = new java.util.StringTokenizer(objType, ";");
		java.lang.String headTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		java.lang.String midTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		java.lang.String endTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		com.ibm.mm.sdk.common.DKDDO ddoRef = null;
		dkDatastore currentDS = null;
		java.lang.String beDs = "";
		if (headTok.equals(""))
			throw new com.ibm.mm.sdk.common.DKUsageError(
				(new StringBuffer())
					.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
					400)).append(objType).toString(),
				400);
		// 
		//  If the string tokenizer tells us this DDO belongs to an external DS then
		//  we must use that server to create the DDO.  If not then everything else
		//  should come together and hash string for objType will help us find that info.
		// 
		if ((midTok.length() > 0) && (endTok.length() > 0)) {
			// Only an object type with both server and entity parts goes to a back-end datastore.
			// If no datastore is found or allocated, null is returned.
			java.lang.String beDsType = _lookUpServerType(midTok);
			currentDS = datastoreByServerName(beDsType, midTok);
			if (currentDS == null) {
				//
				// this means we must create a new connection to a new backend ds
				//
				currentDS = _allocateDatastore(beDsType, midTok);
			}
			
			if (currentDS != null) {
				if (_loggerDebug) {
					_logger.debug((new StringBuffer())
							.append("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: ")
							.append(currentDS).append(" ").append(this).toString());
				}
				
				ddoRef = currentDS.createDDO(objType, flags);
			}
			
			if (_loggerEntryExit) {
				_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
			}
			
			return ddoRef;
		}
		
		//
		// this only apply to ddo created for a true fed ds
		//
		//
		//datastore fed  checking for item type
		//
		DKDatastoreDefFed dsDefFed = (DKDatastoreDefFed) datastoreDef();
		//verify that the object type exists
		if (((DKEntityDefFed) dsDefFed.getEntity(headTok)).getType() == 5) {
			//
			// create a stub DDO for this item type
			//
			com.ibm.mm.sdk.common.DKPid pid = new com.ibm.mm.sdk.common.DKPid();
			// The stub pid is typed Fed, so updateObjects later routes it to folder update.
			pid.setDatastoreType("Fed");
			pid.setDatastoreName(datastoreName());
			pid.setObjectType(objType);
			ddoRef = new com.ibm.mm.sdk.common.DKDDO(this, pid);
			//
			// add a typed placeholder for each attribute of the federated entity
			//
			dkCollection attrCollection = dsDefFed.listEntityAttrs(headTok);
			if (attrCollection != null) {
				dkIterator iter = attrCollection.createIterator();
				DKAttrDefFed tempAttr = null;
				java.lang.String tempAttrName = "";
				short tempAttrType = 0;
				short tempIdx = 0;
				java.lang.Short tempAttrVal = null;
				while (iter.more()) {
					tempAttr = (DKAttrDefFed) iter.next();
					tempAttrName = tempAttr.getName();
					tempAttrType = tempAttr.getType();
					tempIdx = ddoRef.addData(tempAttrName);
					tempAttrVal = null;
					// map the attribute type to the DDO property type
					switch (tempAttrType) {
						// Attribute types map to DDO property types: 1, 2 and 6 give 1; 5 and 10
						// give 10; 18, 19 and 25 give 49; 3, 4, 7, 8 and 9 map to themselves. Type
						// 0 and any unlisted type raise 396.
						case 0:
							throw new com.ibm.mm.sdk.common.DKUsageError(
								com.ibm.mm.sdk.common.DKMessage
									.getMessage(396), 0);
						case 1:
						case 2:
							tempAttrVal = new Short((short) 1);
							break;
						case 3:
							tempAttrVal = new Short((short) 3);
							break;
						case 4:
							tempAttrVal = new Short((short) 4);
							break;
						case 5:
						case 10:
							tempAttrVal = new Short((short) 10);
							break;
						case 6:
							tempAttrVal = new Short((short) 1);
							break;
						case 7:
							tempAttrVal = new Short((short) 7);
							break;
						case 8:
							tempAttrVal = new Short((short) 8);
							break;
						case 9:
							tempAttrVal = new Short((short) 9);
							break;
						case 18:
						case 19:
						case 25:
							tempAttrVal = new Short((short) 49);
							break;
						default :
							// more error
							throw new com.ibm.mm.sdk.common.DKUsageError(
								com.ibm.mm.sdk.common.DKMessage
									.getMessage(396), tempAttrType);
					}
					ddoRef.addDataProperty(tempIdx, "type", (Object) tempAttrVal);
				}
				
			}
			
			//
			// adding some extra DDO properties.
			//
			ddoRef.addProperty("item-type", new java.lang.Short((short) 2));
			ddoRef.addProperty("folder-name", "");
			ddoRef.addProperty("folder-security", new java.lang.Short((short) 0));
			if (_loggerEntryExit) {
				_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
			}
			
			return ddoRef;
		}
		
		// This is reached when the entity exists but its type is not 5.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(303))
				.append(objType).toString(), 303);
		
	}
}

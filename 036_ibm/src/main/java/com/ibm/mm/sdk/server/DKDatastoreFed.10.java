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
 * Federated datastore that routes data objects to the backend datastores named in their PIDs. It
 * connects and pools those backends as needed.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant, DKMessageIdFed,
		DKMessageId, dkFederation, Serializable {
	private String _user_name = "";
	private Hashtable _dsConnection = new Hashtable();
	/**
	 * Shared by every instance. Maps a backend server name to a Hashtable of object type to schema
	 * mapping. Writes to it are synchronized on the table itself.
	 */
	private static Hashtable _beSMap = new Hashtable();
	private String _memorizedPw = "";
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	// Sorts the data objects of the collection by their backend datastore, connects any backend
	// that is not yet connected, and adds each group through its own datastore.
	public void addObjects(dkCollection p_dkCollObj, int p_iFlags) throws DKException, Exception {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Entry ").append("DKDatastoreFed::addObjects(dkCollection,int) ").append(this).toString());
		}
		if (p_dkCollObj == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int _iNDX = 0;
		int _iJ = 0;
		int _iCARD = p_dkCollObj.cardinality();
		// Sized to the collection's cardinality because, at worst, every object goes to a
		// different backend.
		dkCollection _dkCollArray[] = new dkCollection[_iCARD];
		dkDatastore _beDS[] = new dkDatastore[_iCARD];
		dkCollection _dkCollTmp = null;
		dkCollection _dkCollObjWork = null;
		DKDDOBase _dkBaseObj = null;
		DKDDO _dkDDOObj = null;
		dkDatastore _ds = null;
		int _iConnStat = 0;
		String _beSType = "";
		dkSchemaMapping _bemap = null;
		dkIterator _iter = p_dkCollObj.createIterator();
		DKPid _dkPID = null;
		String _backendDSType = "";
		String _backendDSName = "";
		String _objectType = "";
		boolean _autonomous_create = true;
		boolean _create_folder = false;
		for (; _iter.more(); _dkBaseObj = null) {
			_autonomous_create = true;
			dkDataObject _dkDataObj = (dkDataObject) _iter.next();
			_dkBaseObj = (DKDDOBase) _dkDataObj;
			short _iProtocol = _dkDataObj.protocol();
			_ds = null;
			if (_iProtocol == 5 && _dkDataObj instanceof DKDDO) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else if (_iProtocol == 1 && _dkDataObj instanceof DKDDOBase) {
				// a plain DDO base object keeps no datastore of its own here
			} else if (_iProtocol == 13 && _dkDataObj instanceof dkResource) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else {
				// Only protocol 5 with a DKDDO, 1 with a DKDDOBase, or 13 with a dkResource is
				// accepted. Anything else fails with 386, and the message names the protocol.
				throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(_iProtocol).toString(), 386);
			}
			_dkPID = _dkBaseObj.getPidObject();
			_backendDSType = _dkPID.getDatastoreType();
			_backendDSName = _dkPID.getDatastoreName();
			_objectType = _dkPID.getObjectType();
			// A "Fed" type in the PID overrides any datastore the object carried, so the object
			// takes the folder path below.
			if (_backendDSType.equalsIgnoreCase("Fed"))
				_ds = null;
			// An object that still holds a backend datastore skips resolution and goes straight to
			// grouping.
			if (_ds == null) {
				// An empty name or object type is rejected before any mapping lookup or connect is
				// attempted.
				if (_backendDSName.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				if (_objectType.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);
				if (_backendDSType.equalsIgnoreCase("Fed")) {
					// Folders are added here one at a time and are left out of the backend groups.
					PFolderMgmtFed fmgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					_dkDDOObj.setDatastore(this);
					fmgr.addFolder(_dkDDOObj);
					_autonomous_create = false;
				} else {
					_bemap = null;
					// The object type has the form "mapped;server;entity", so "M;S1;E" gives M, S1
					// and E. StringTokenizer drops empty tokens, so "M;;E" leaves the entity empty
					// and fails with 400.
					StringTokenizer tmpSt = new StringTokenizer(_objectType, ";");
					String _mappedEntityName = "";
					String _serverName = "";
					String _entityName = "";
					_mappedEntityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_serverName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_entityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					if (_mappedEntityName.equals("") || _serverName.equals("") || _entityName.equals("")) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(_objectType).toString(), 400);
					}
					// The server part of the object type must equal the PID's datastore name
					// exactly, including case.
					if (!_backendDSName.equals(_serverName)) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(_backendDSName).append("<->")
								.append(_serverName).toString(), 388);
					}
					Hashtable _tmpMaps = null;
					boolean _newly_mapped = true;
					_tmpMaps = (Hashtable) _beSMap.get(_backendDSName);
					if (_tmpMaps == null) {
						_tmpMaps = new Hashtable();
						// A table created here is stored in the shared cache only when isCached()
						// is true. Otherwise it is dropped after this object, and the next object
						// retrieves its mapping again.
						_newly_mapped = false;
					}
					if (!_tmpMaps.isEmpty())
						_bemap = (dkSchemaMapping) _tmpMaps.get(_objectType);
					if (_bemap == null) {
						_bemap = new DKSchemaMappingFed(this);
						_bemap.setMappedEntityName(_mappedEntityName);
						_bemap.setServerName(_serverName);
						_bemap.setEntityName(_entityName);
						// The mapping is put into the table only after retrieve() returns, so a
						// failed retrieve leaves nothing cached.
						_bemap.retrieve();
						_tmpMaps.put(_objectType, _bemap);
					}
					if (isCached() && !_newly_mapped) {
						synchronized (_beSMap) {
							_beSMap.put(_backendDSName, _tmpMaps);
						}
					}
					boolean _newly_connect = false;
					// When the PID gives no type, the type is looked up from the server name
					// before the datastore lookup and the pool key use it.
					if (_backendDSType.equals(""))
						_backendDSType = _lookUpServerType(_backendDSName);
					// An existing backend for this type and name is reused. Only a datastore
					// allocated here is marked new, so only it is destroyed on failure or pooled
					// on success.
					_ds = datastoreByServerName(_backendDSType, _backendDSName);
					if (_ds == null) {
						_ds = _allocateDatastore(_backendDSType, _backendDSName);
						_newly_connect = true;
					}
					DKNVPair _pair = new DKNVPair("SCHEMA", _bemap);
					// The schema mapping is registered on every pass, including for a reused
					// datastore and before any connect.
					_ds.registerMapping(_pair);
					if (!_ds.isConnected()) {
						String _beUserid = "";
						String _bePW = "";
						String _beConnStr = "";
						String _beNick = "";
						try {
							// Defaults to the federated user and the memorized password. A user
							// mapping for this server replaces both.
							_beUserid = _user_name;
							_bePW = _memorizedPw;
							DKUserMapDataFed _beUD = _getNativeUserData(_backendDSName);
							if (_beUD != null) {
								_beUserid = _beUD.getMapUserName();
								_bePW = _beUD.getMapPassword();
							}
							_beConnStr = _lookUpConnectString(_backendDSName);
							// A missing connect string is passed to connect() as an empty string.
							if (_beConnStr == null)
								_beConnStr = "";
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("Before BE connect()  dsname: ")
										.append(_backendDSName).append(" beUID: ").append(_beUserid).append(" beConnStr: ").append(_beConnStr)
										.append(" beds: ").append(_ds).append(" userMap: ").append(_beUD).append(" ").append(this).toString());
							}
							_ds.connect(_backendDSName, _beUserid, _bePW, _beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("After BE connect()  dsname: ")
										.append(_backendDSName).append(" beds: ").append(_ds).append(" ").append(this).toString());
							}
						} catch (DKLogonFailure _badLogon) {
							// Only a datastore created by this call is destroyed. A reused one
							// stays as it was.
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							String _badStr = _badLogon.getMessage();
							// A server and user tag is appended only when the message lacks one,
							// so it never appears twice.
							if (_badStr.indexOf("[SERVER=") < 0)
								_badStr = (new StringBuffer()).append(_badStr).append("[SERVER=").append(_backendDSName).append(":").append("USERID=")
										.append(_beUserid).append("]").toString();
							// The rethrown failure carries the backend name and user id. The
							// password is not included.
							throw new DKLogonFailure(_badStr, _badLogon.getErrorId(), _backendDSName, _badLogon.errorCode(), _backendDSName, _beUserid);
						} catch (Exception jex) {
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(jex));
							throw jex;
						}
					}
					// A new backend gets all mappings for its server and is pooled under type
					// followed by name, so type "T" with name "S1" gives key "TS1".
					if (_newly_connect) {
						_registerAllMappingsForServer(_ds);
						putDSToFreePool(_dsConnection, (new StringBuffer()).append(_backendDSType).append(_backendDSName).toString(), _ds);
					}
				}
			}
			// Groups are matched by datastore identity, not equality, and _iNDX counts the groups
			// built so far.
			if (_autonomous_create == true && _ds != null) {
				_create_folder = true;
				if (_iNDX != 0) {
					for (_iJ = 0; _create_folder && _iJ < _iNDX; _iJ++) {
						if (_ds == _beDS[_iJ]) {
							_create_folder = false;
							_dkCollArray[_iJ].addElement(_dkBaseObj);
						}
					}

				}
				if (_create_folder) {
					_iNDX++;
					_dkCollArray[_iNDX - 1] = new DKSequentialCollection();
					_dkCollArray[_iNDX - 1].addElement(_dkBaseObj);
					_beDS[_iNDX - 1] = _ds;
				}
			}
		}

		// Backends are called in the order each was first met. If one call throws, earlier groups
		// are already added and later ones are not.
		for (int _i = 0; _i < _iNDX; _i++) {
			_beDS[_i].addObjects(_dkCollArray[_i], p_iFlags);
			// Slots are cleared as each group is handed off, so the collections can be released.
			_dkCollArray[_i] = null;
			_beDS[_i] = null;
		}

		_dkCollArray = null;
		_beDS = null;
		_dkCollTmp = null;
		_dkCollObjWork = null;
		_dkBaseObj = null;
		_dkDDOObj = null;
		_ds = null;
		_beSType = "";
		_bemap = null;
		_iter = null;
		_dkPID = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Exit ").append("DKDatastoreFed::addObjects(dkCollection,int) ").append(this).toString());
		}
	}

	/**
	 * Same routing as the flag form, except the name/value pairs are passed unchanged to each
	 * backend's addObjects.
	 */
	public void addObjects(dkCollection p_dkCollObj, DKNVPair pairs[]) throws DKException, Exception {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Entry ").append("DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this).toString());
		}
		if (p_dkCollObj == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int _iNDX = 0;
		int _iJ = 0;
		int _iCARD = p_dkCollObj.cardinality();
		dkCollection _dkCollArray[] = new dkCollection[_iCARD];
		dkDatastore _beDS[] = new dkDatastore[_iCARD];
		dkCollection _dkCollTmp = null;
		dkCollection _dkCollObjWork = null;
		DKDDOBase _dkBaseObj = null;
		DKDDO _dkDDOObj = null;
		dkDatastore _ds = null;
		int _iConnStat = 0;
		String _beSType = "";
		dkSchemaMapping _bemap = null;
		dkIterator _iter = p_dkCollObj.createIterator();
		DKPid _dkPID = null;
		String _backendDSType = "";
		String _backendDSName = "";
		String _objectType = "";
		boolean _autonomous_create = true;
		boolean _create_folder = false;
		for (; _iter.more(); _dkBaseObj = null) {
			_autonomous_create = true;
			dkDataObject _dkDataObj = (dkDataObject) _iter.next();
			_dkBaseObj = (DKDDOBase) _dkDataObj;
			short _iProtocol = _dkDataObj.protocol();
			_ds = null;
			if (_iProtocol == 5 && _dkDataObj instanceof DKDDO) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else if (_iProtocol == 1 && _dkDataObj instanceof DKDDOBase) {
				// a plain DDO base object keeps no datastore of its own here
			} else if (_iProtocol == 13 && _dkDataObj instanceof dkResource) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else {
				throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(_iProtocol).toString(), 386);
			}
			_dkPID = _dkBaseObj.getPidObject();
			_backendDSType = _dkPID.getDatastoreType();
			_backendDSName = _dkPID.getDatastoreName();
			_objectType = _dkPID.getObjectType();
			// As above, a "Fed" PID type overrides the carried datastore and sends the object to
			// folder creation.
			if (_backendDSType.equalsIgnoreCase("Fed"))
				_ds = null;
			if (_ds == null) {
				if (_backendDSName.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				if (_objectType.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);
				if (_backendDSType.equalsIgnoreCase("Fed")) {
					PFolderMgmtFed fmgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					_dkDDOObj.setDatastore(this);
					fmgr.addFolder(_dkDDOObj);
					_autonomous_create = false;
				} else {
					_bemap = null;
					// Same "mapped;server;entity" format. All three parts must be non-empty, and
					// the server must equal the PID datastore name.
					StringTokenizer tmpSt = new StringTokenizer(_objectType, ";");
					String _mappedEntityName = "";
					String _serverName = "";
					String _entityName = "";
					_mappedEntityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_serverName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_entityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					if (_mappedEntityName.equals("") || _serverName.equals("") || _entityName.equals("")) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(_objectType).toString(), 400);
					}
					if (!_backendDSName.equals(_serverName)) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(_backendDSName).append("<->")
								.append(_serverName).toString(), 388);
					}
					Hashtable _tmpMaps = null;
					boolean _newly_mapped = true;
					_tmpMaps = (Hashtable) _beSMap.get(_backendDSName);
					if (_tmpMaps == null) {
						_tmpMaps = new Hashtable();
						_newly_mapped = false;
					}
					if (!_tmpMaps.isEmpty())
						_bemap = (dkSchemaMapping) _tmpMaps.get(_objectType);
					if (_bemap == null) {
						_bemap = new DKSchemaMappingFed(this);
						_bemap.setMappedEntityName(_mappedEntityName);
						_bemap.setServerName(_serverName);
						_bemap.setEntityName(_entityName);
						_bemap.retrieve();
						_tmpMaps.put(_objectType, _bemap);
					}
					// The per-server table is published to the shared cache only when caching is
					// on and no table existed before.
					if (isCached() && !_newly_mapped) {
						synchronized (_beSMap) {
							_beSMap.put(_backendDSName, _tmpMaps);
						}
					}
					boolean _newly_connect = false;
					if (_backendDSType.equals(""))
						_backendDSType = _lookUpServerType(_backendDSName);
					_ds = datastoreByServerName(_backendDSType, _backendDSName);
					if (_ds == null) {
						_ds = _allocateDatastore(_backendDSType, _backendDSName);
						_newly_connect = true;
					}
					DKNVPair _pair = new DKNVPair("SCHEMA", _bemap);
					_ds.registerMapping(_pair);
					if (!_ds.isConnected()) {
						String _beUserid = "";
						String _bePW = "";
						String _beConnStr = "";
						String _beNick = "";
						try {
							_beUserid = _user_name;
							_bePW = _memorizedPw;
							DKUserMapDataFed _beUD = _getNativeUserData(_backendDSName);
							if (_beUD != null) {
								_beUserid = _beUD.getMapUserName();
								_bePW = _beUD.getMapPassword();
							}
							_beConnStr = _lookUpConnectString(_backendDSName);
							if (_beConnStr == null)
								_beConnStr = "";
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("Before BE connect()  dsname: ")
										.append(_backendDSName).append(" beUID: ").append(_beUserid).append(" beConnStr: ").append(_beConnStr)
										.append(" beds: ").append(_ds).append(" userMap: ").append(_beUD).append(" ").append(this).toString());
							}
							_ds.connect(_backendDSName, _beUserid, _bePW, _beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("After BE connect()  dsname: ")
										.append(_backendDSName).append(" beds: ").append(_ds).append(" ").append(this).toString());
							}
						} catch (DKLogonFailure _badLogon) {
							// Only a datastore allocated in this pass is destroyed after a failed
							// connect.
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							String _badStr = _badLogon.getMessage();
							if (_badStr.indexOf("[SERVER=") < 0)
								_badStr = (new StringBuffer()).append(_badStr).append("[SERVER=").append(_backendDSName).append(":").append("USERID=")
										.append(_beUserid).append("]").toString();
							throw new DKLogonFailure(_badStr, _badLogon.getErrorId(), _backendDSName, _badLogon.errorCode(), _backendDSName, _beUserid);
						} catch (Exception jex) {
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(jex));
							throw jex;
						}
					}
					if (_newly_connect) {
						_registerAllMappingsForServer(_ds);
						// Pool key is the backend type followed by the backend name, the same as
						// in the flag form.
						putDSToFreePool(_dsConnection, (new StringBuffer()).append(_backendDSType).append(_backendDSName).toString(), _ds);
					}
				}
			}
			if (_autonomous_create == true && _ds != null) {
				_create_folder = true;
				if (_iNDX != 0) {
					for (_iJ = 0; _create_folder && _iJ < _iNDX; _iJ++) {
						if (_ds == _beDS[_iJ]) {
							_create_folder = false;
							_dkCollArray[_iJ].addElement(_dkBaseObj);
						}
					}

				}
				if (_create_folder) {
					_iNDX++;
					_dkCollArray[_iNDX - 1] = new DKSequentialCollection();
					_dkCollArray[_iNDX - 1].addElement(_dkBaseObj);
					_beDS[_iNDX - 1] = _ds;
				}
			}
		}

		for (int _i = 0; _i < _iNDX; _i++) {
			// One backend call per group, in order of first appearance. A failure stops the
			// remaining groups.
			_beDS[_i].addObjects(_dkCollArray[_i], pairs);
			_dkCollArray[_i] = null;
			_beDS[_i] = null;
		}

		_dkCollArray = null;
		_beDS = null;
		_dkCollTmp = null;
		_dkCollObjWork = null;
		_dkBaseObj = null;
		_dkDDOObj = null;
		_ds = null;
		_beSType = "";
		_bemap = null;
		_iter = null;
		_dkPID = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Exit ").append("DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this).toString());
		}
	}

}

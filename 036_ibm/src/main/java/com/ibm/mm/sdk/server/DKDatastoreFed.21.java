package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Federated datastore: manages back-end datastore connections, server
 * exclusions and schema mapping registration, and translates federated
 * query expressions into per-server sub-queries.
 */
public class DKDatastoreFed extends dkAbstractDatastore
		implements
		DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation,
		Serializable {

	
	private  boolean			_isConnected;
	private DKDatastoreDefFed _dsDefFed;
	private PDSImpExtFed _fedImp;

	// back-end datastores keyed by server type + server name
	private Hashtable 		_dsConnection = new Hashtable();
	private static Hashtable		_beSMap = new Hashtable();
	private static Hashtable _smNames = new Hashtable();
	private PSchemaMappingCacheFed _schemaCach = null;
	private Hashtable _cursorDsTable = new Hashtable();
	private Hashtable _excludeServers = new Hashtable();
	private Hashtable _tempNativeUserids = new Hashtable();
	DKDatastoreAdminFed dsAdmin = null;
	DKUserMgmtFed userMgmt = null;
	private boolean _requestMulConn = false;
	private boolean _queryOnly = false;
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	private dkDatastore _requestConnection(String serverName, String userid,
			String password, String connectString) throws DKException, Exception {

		if (connectString == null)
			connectString = _lookUpConnectString(serverName);
		String serverType = _lookUpServerType(serverName);
		if (serverType == "")
			throw new DKUsageError(DKMessageFed.getMessage(2406) + " : " + serverName, 2406);

		dkDatastore ds = null;
		// Unless multiple connections were requested, a connection is reused. The free pool under
		// serverType + serverName comes first, then the cursor tables.
		if (!_requestMulConn) {
			String key = serverType + serverName;
			ds = getDSFromFreePool(_dsConnection, key);

			if (ds == null || !ds.isConnected()) {
				// searching from used pool; the last match wins
				ds = null;
				for (Enumeration e = _cursorDsTable.elements(); e.hasMoreElements();) {
					Hashtable ht = (Hashtable) e.nextElement();
					if (ht != null) {
						Vector v = (Vector) ht.get(key);
						if (v != null && v.size() > 0)
							ds = (dkDatastore) v.elementAt(0);
					}
				}
			}
		}

		// Only a newly created instance is connected here. It joins the free pool only if the
		// connect succeeded, but its mappings are registered either way.
		if (ds == null) {
			// no any DS found, request a new one
			ds = _newDSInstance(serverType, serverName);

			if ( _loggerDebug )
				_logger.debug( "DKDatastoreFed::_requestConnection - Before BE connect()  dsname: " + serverName +
											 " beUID: " + userid + " beConnStr: " + connectString + " beds: " + ds + " " + this );

			ds.connect(serverName, userid, password, connectString);

			if ( _loggerDebug )
				_logger.debug( "DKDatastoreFed::_requestConnection - After BE connect()  dsname: " + serverName +
											 " beds: " + ds + " " + this );

			if (ds.isConnected()) {
				// Admin and user management objects are fetched lazily on the first successful
				// connect.
				if (dsAdmin == null) {
					dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				} else if (userMgmt == null) {
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				}

				// without user mapping, remember the native userid used for this server
				if (!userMgmt.isUserMappingEnabled()) {
					DKUserMapDataFed mapData = new DKUserMapDataFed();
					mapData.setMapServerName(serverName);
					mapData.setMapServerType(serverType);
					mapData.setMapUserName(userid);
					mapData.setMapPassword(password);
					_tempNativeUserids.put(serverName, mapData);
				}
				putDSToFreePool(_dsConnection, serverType + serverName, ds);
			}
			_registerAllMappingsForServer(ds);
		}
		return ds;
	}

	private void _registerAllMappingsForServer(dkDatastore ds) throws DKException, Exception {

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);

		// In query-only mode no mappings are registered on the back-end datastore.
		if (!_queryOnly) {
			String dsName = ds.datastoreName();
			String[] names;
			// _smNames and _beSMap are static, so in cached mode mapping names and objects are
			// shared across all federated instances, keyed by datastore name.
			if (isCached()) {
				names = (String[]) _smNames.get(dsName);
				if (names == null) {
					names = _dsDefFed.listSchemaMappingNamesByServer(dsName);
					if (isCached()) {
						synchronized (_smNames) {
							_smNames.put(dsName, names);
						}
					}
				}
			} else {
				names = _dsDefFed.listSchemaMappingNamesByServer(dsName);
			}

			boolean added = false;
			Hashtable mappings = (Hashtable) _beSMap.get(dsName);
			if (mappings == null)
				mappings = new Hashtable();

			for (int i = 0; i < names.length; i++) {
				String smName = names[i];
				// A mapping already registered on this datastore is skipped, so repeat calls do
				// not register it twice.
				if (ds.getMapping(smName) == null) {
					dkSchemaMapping sm = (dkSchemaMapping) mappings.get(smName);
					if (sm == null) {
						// mapping name is "mappedEntity;server;entity"
						StringTokenizer st = new StringTokenizer(smName, String.valueOf(';'));
						String mappedEntity = st.hasMoreTokens() ? st.nextToken() : "";
						String server = st.hasMoreTokens() ? st.nextToken() : "";
						String entity = st.hasMoreTokens() ? st.nextToken() : "";
						if (mappedEntity.equals("") || server.equals("") || entity.equals(""))
							throw new DKUsageError(DKMessage.getMessage(467) + names[i], 467);

						if (isCached()) {
							sm = _schemaCach.createSchemaMapping(server, mappedEntity, entity);
						} else {
							sm = new DKSchemaMappingFed(this);
							sm.setMappedEntityName(mappedEntity);
							sm.setServerName(server);
							sm.setEntityName(entity);
							sm.setMappedEntityType((short) 1);
							sm.retrieve();
						}
						// Uncached mappings are not kept, so each call builds and retrieves them
						// again.
						if (isCached())
							mappings.put(smName, sm);
						added = true;
					}
					ds.registerMapping(new DKNVPair("SCHEMA", sm));
				}
			}
			// The shared table is written back only when something new was built.
			if (isCached() && added) {
				synchronized (_beSMap) {
					_beSMap.put(dsName, mappings);
				}
			}
		}

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
	}

	/**
	 * Fills the mapping cache for a server without registering anything on a datastore.
	 */
	private void _cacheAllMappingsForServer(String serverName) throws DKException, Exception {

		String[] names;
		if (isCached()) {
			names = (String[]) _smNames.get(serverName);
			if (names == null) {
				names = _dsDefFed.listSchemaMappingNamesByServer(serverName);
				synchronized (_smNames) {
					_smNames.put(serverName, names);
				}
			}
		} else {
			names = _dsDefFed.listSchemaMappingNamesByServer(serverName);
		}

		boolean added = false;
		Hashtable mappings = (Hashtable) _beSMap.get(serverName);
		if (mappings == null)
			mappings = new Hashtable();

		for (int i = 0; i < names.length; i++) {
			String smName = names[i];
			if ((dkSchemaMapping) mappings.get(smName) == null) {
				// mapping name is "mappedEntity;server;entity"
				StringTokenizer st = new StringTokenizer(smName, String.valueOf(';'));
				String mappedEntity = st.hasMoreTokens() ? st.nextToken() : "";
				String server = st.hasMoreTokens() ? st.nextToken() : "";
				String entity = st.hasMoreTokens() ? st.nextToken() : "";
				if (mappedEntity.equals("") || server.equals("") || entity.equals(""))
					throw new DKUsageError(DKMessage.getMessage(467) + names[i], 467);

				dkSchemaMapping sm;
				if (isCached()) {
					sm = _schemaCach.createSchemaMapping(server, mappedEntity, entity);
				} else {
					sm = new DKSchemaMappingFed(this);
					sm.setMappedEntityName(mappedEntity);
					sm.setServerName(server);
					sm.setEntityName(entity);
					sm.setMappedEntityType((short) 1);
					sm.retrieve();
				}
				// Always added to the local table, but the shared table is updated only when
				// caching is on.
				mappings.put(smName, sm);
				added = true;
			}
		}
		if (added && isCached()) {
			synchronized (_beSMap) {
				_beSMap.put(serverName, mappings);
			}
		}
	}

	public String[] listExcludedServers(String datastoreName) throws DKException, Exception {

		// Returns an empty array, never null, when nothing is excluded.
		Vector vector = (Vector) _excludeServers.get(datastoreName);
		String[] returnedNames = new String[0];
		if (vector != null) {
			if (vector.size() > 0) {
				returnedNames = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					returnedNames[i] = (String) vector.elementAt(i);
				}
			}
		}
		return returnedNames;
	}

	public boolean isServerExcluded(String serverName, String datastoreName)
			throws DKException, Exception, RemoteException {

		Vector vector = (Vector) _excludeServers.get(datastoreName);
		boolean rc = false;
		if (vector != null) {
			// Matching ignores case; an unknown datastore name gives false.
			for (int i = vector.size(); --i >= 0;) {
				String tmp = (String) vector.elementAt(i);
				if (tmp.equalsIgnoreCase(serverName)) {
					rc = true;
					break;
				}
			}
		}
		return rc;
	}

	public void clearExcludedServers(String datastoreName) throws DKException,
		Exception {

		Vector vector = (Vector) _excludeServers.get(datastoreName);
		if (vector != null) {
			_excludeServers.remove(datastoreName);
		}
	}

	public void excludeServer(String datastoreAlias, String serverName)
		throws DKException, Exception {

		// Entries are keyed by the second argument and hold a list of aliases. An alias already
		// present, in any case, is not added again.
		Vector vector = (Vector) _excludeServers.get(serverName);

		if (vector == null)
			vector = new Vector();
		else {
			// check whether this alias have been included
			for (int i = 0; i < vector.size(); i++) {
				String tmp = (String) vector.elementAt(i);
				if (tmp.equalsIgnoreCase(datastoreAlias))
					return;
			}
		}

		vector.addElement(datastoreAlias);
		_excludeServers.put(serverName, vector);
	}

	public dkCollection listSchemaMappingInServer(String serverName,
		String schemaName) throws DKException, Exception,
		RemoteException {

		DKSequentialCollection col = new DKSequentialCollection();
		dkDatastore _ds = datastoreByServerName(serverName, schemaName);
		if (_ds != null) {
			String[] smNames = _ds.listMappingNames();
			// Walks backwards, so the collection holds mappings in reverse order of
			// listMappingNames. An unknown server gives an empty collection.
			for (int i = smNames.length; --i >= 0;) {
				dkSchemaMapping sm = _ds.getMapping(smNames[i]);
				col.addElement(sm);
			}
		}

		return col;
	}

	public boolean isCached() throws DKException, Exception {
		// The option must be an Integer equal to 0 or 1; any other value fails with 313.
		Object obVal = getOption(71);
		if (!(obVal instanceof Integer)) {
			throw new DKUsageError(
				DKMessage.getMessage(313), 
				313);
		}
		int use = ((Integer) obVal).intValue();
		if ((use != 1)
				&& (use != 0)) {
			throw new DKUsageError(
				DKMessage.getMessage(313), 
				313);
		}
		return use == 1;
	}

	public PSchemaMappingCacheFed getCache() {
		return _schemaCach;
	}

	public String schemaName() throws DKException, Exception {
		return ((PDSImpFed) _fedImp).schemaName();
	}
	
	private void _init() throws DKException, Exception 
	{
		_dsDefFed = new DKDatastoreDefFed(this);
		_fedImp = (PDSImpExtFed)getExtension("PDSImpFed");
	}
	
	private void _verifyObject(dkDataObject dataObject)
	throws DKException, Exception
	{
		// Checks run in order: connected, non-null, protocol 5, 1 or 13, then the pid fields.
		if (!_isConnected) 
			throw new DKUsageError(
									DKMessage.getMessage(391), 
									391);
		if(dataObject == null)
			throw new DKUsageError(
							   DKMessage.getMessage(385), 
							   385);
		short protocol = dataObject.protocol();
		if (protocol == 5 || 
			protocol == 1 ||
			protocol == 13){
			;
		} else {
			throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
		}
		boolean targetPidChanged = false; 
		// The cast assumes a DKDDOBase; other data objects fail with ClassCastException.
		DKPid pid = (DKPid)(((DKDDOBase)dataObject).getPid());
		String dsTypeFromDataobject = pid.getDatastoreType();
		// A blank datastore type or name is filled in from this datastore, while a different
		// non-blank value is rejected.
		if (dsTypeFromDataobject.equals("")) {
			pid.setDatastoreType(datastoreType());
			targetPidChanged = true; 
		} else if (!dsTypeFromDataobject.equals(datastoreType())) {
			throw new DKUsageError(DKMessage
					.getMessage(387), 
					387);
		}

		String dsNameFromDataobject = pid.getDatastoreName();
		if (dsNameFromDataobject.equals("")) {
			pid.setDatastoreName(datastoreName());
			targetPidChanged = true; 
		} else if (!dsNameFromDataobject.equals(datastoreName())) {
			throw new DKUsageError(DKMessage
					.getMessage(388), 
					388);
		}
		if (pid.getObjectType().equals("")) {
			throw new DKUsageError(DKMessage.getMessage(473), 473);
		}
		if (pid.getPrimaryId().equals("")) {
			throw new DKUsageError(DKMessage.getMessage(472), 472);
		}

		// The pid is written back only when a blank field was filled in.
		if ( targetPidChanged )
			dataObject.setPid(pid);
	}

	/**
	 * Generate BE queries by given federated query.
	 * @param query the federated query
	 * @return one back-end query per schema mapping of the queried entity
	 * @throws DKException
	 */
	private DKCQExpr [] _generateBEQuery(DKCQExpr query)
		throws DKException, Exception {
		
		short qlt = query.getQLType();
		// Only query types 5, 6 and 3 are accepted; anything else fails with 471 plus the type.
		if((qlt != 5
			&& qlt != 6
			&& qlt != 3)){
			
			throw new DKUsageError(DKMessage.getMessage(471) 
			                        + qlt, 471);
		}

		DKQExpr queri = query.getQueryExpr();
		Vector vector = new Vector();
		Stack stack = new Stack();
		// Marker consumed by the first _generateBEQ call, which pushes the entity's mapping names
		// in its place. Each loop pass builds one back-end query from the name on top and pops it,
		// so the loop runs once per mapping.
		stack.push("dummy-start");

		while(!stack.empty()) {
			DKQExpr tgtExpr = _generateBEQ(queri, stack);
			DKCQExpr beQ = new DKCQExpr(tgtExpr);
			beQ.setQLType(queri.getQLType());
			
			// Names have the form "mappedEntity;server;entity", and the second token is the
			// back-end datastore name.
			String ssm = (String) stack.pop();
			StringTokenizer st = new StringTokenizer(ssm, 
					String.valueOf(';'));

			// skip mapped entity name
			st.nextToken();
			// get servername(datastore name)
			String dsname = st.nextToken();
			
			// it's used for msg.
			tgtExpr.setDatastoreName(dsname);
			beQ.setDatastoreName(dsname);
			
			// check servertype
			String st2 = _lookUpServerType(dsname);
			if (st2 == null || st2.equals("")){
				throw new DKUsageError(
						DKMessageFed.getMessage(2434)
						+ dsname,
						2434);
			}
			tgtExpr.setDatastoreType(st2);
			beQ.setDatastoreType(st2);

			vector.addElement(beQ);
		}

		int size = vector.size();
		DKCQExpr resultList[] = new DKCQExpr[size];
		if (size > 0)
			vector.copyInto(resultList);

		return resultList;
	}

	/**
	 * Rebuilds the tree post-order: children first, then this node. A leaf must be of query type 3
	 * and an inner node needs both children; a node with one child fails with 303.
	 */
	private DKQExpr _generateBEQ(DKQExpr expr, Stack stack)
		throws DKException, Exception {

		DKQExpr leftE = expr.left();
		DKQExpr leftT = null;
		if (leftE != null) 
			leftT = _generateBEQ(leftE, stack);

		DKQExpr rightE = expr.right();
		DKQExpr rightT = null;
		if (rightE != null)
			rightT = _generateBEQ(rightE, stack);

		// leave
		if (leftE == null && rightE == null) {
			short qlType = expr.getQLType();
			DKQExpr nexpr = new DKQExpr();
			nexpr.setQLType(qlType);
			nexpr.setOptionList(expr.getOptionList());
			nexpr.setParameterList(expr.getParameterList());

			switch (qlType) {
			case 3:
			{
				String smn = null;
				String me = "";
				DKQSubExpr tmp, stmp;
				int totalC = expr.subQueryCount();
				for (int i = 0; i < totalC; i++) {
					tmp = expr.getSubQuery(i);
					stmp = new DKQSubExpr();
					
					// check entityName
					me = tmp.getEntityName();
					
					// it's used for msg
					stmp.setEntityName(me);

					// check mapping
					smn = (String)stack.peek();
					// The start marker is only on top during the first pass. The first sub-query
					// seen replaces it with every schema mapping name of its entity; later leaves
					// and passes just peek at the current mapping.
					if (smn.equals("dummy-start")) {
						stack.pop();

						DKEntityDefFed efed = ((DKEntityDefFed) _dsDefFed.getEntity(me));
						if ( efed == null ) {
							throw new DKUsageError(DKMessage
								.getMessage(470)+me, 470);								
						}
						String[] smArray = efed.listSchemaMappingNames();
						int idx = smArray.length;
						
						if(idx == 0 ){
							throw new DKUsageError(DKMessage
								.getMessage(476)+me, 476);
						}
						
						// one back-end query is generated per mapping left on the stack
						while(--idx >= 0){
							stack.push(smArray[idx]);
						}
						// get the mapping of the entity
						smn = (String)stack.peek();
					} 

					stmp.setMappingName(smn);
					// The term is cloned, so each per-mapping expression holds its own term rather
					// than the one in the federated query.
					stmp.setQueryTerm((DKQTerm)tmp.getQueryTerm().clone());
					stmp.setOptionList(tmp.getOptionList());
					stmp.setParameterList(tmp.getParameterList());
					stmp.setTranslation(tmp.isTranslation());
					stmp.setDisplayList(tmp.getDisplayList());
					
					nexpr.addSubQuery(stmp);
				}
			}
			return nexpr;

			default:
				throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".execute("
					+ "TEXT/IMAGE query) ",
					341);
			}
		}
		else if(leftE != null && rightE != null){

			if(leftT == null || rightT == null){
				throw new DKUsageError(DKMessage.getMessage(303),303);
			} 

			DKQExpr nexpr = new DKQExpr (leftT, expr.opCode(), rightT);
			nexpr.setQLType(expr.getQLType());
			return	nexpr;

		}else{
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
	}

}

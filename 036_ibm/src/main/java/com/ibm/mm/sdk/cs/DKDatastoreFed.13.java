package com.ibm.mm.sdk.cs;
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
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes operations on data objects to the
 * native backend datastores they belong to.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation{

		/* user name of federated server */
		private String _user_name = "";

		/* pool of backend datastores, keyed by datastore type plus datastore name */
		private Hashtable _dsConnection = new Hashtable();

		/** private hashtable used to keep schemamapping to a server;
		 * native backend server will be the key;
		 * the value of the entry for the key will be the another hashtable
		 * which in turn will have EntityName;serverName;MTE(representing
		 * the objectType) as the keys and the schema mapping as the values
		 */
		private static Hashtable _beSMap = new Hashtable();

		/** private string to memorize the password */
		private String _memorizedPw = "";

		// logging
		private static dkLog    _logger = DKLogAccessor.getInstance();
		private boolean  _loggerDebug = false;
	  	private boolean  _loggerEntryExit = false;


	/**
	 * Retrieves the data for all given data objects from their backend
	 * datastores. Objects without a usable datastore are resolved through
	 * their pid, connecting to the backend server where needed.
	 *
	 * @param coll The collection that contains the objects to be retrieved.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *		If the collection is null or holds an object that cannot be
	 *		resolved to a backend datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 */
	public void retrieveObjects(dkCollection coll)
	throws DKException,
	Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);
		// A null collection fails before any object is looked at.
		if (coll == null)
			throw new DKUsageError(DKMessage.getMessage(303),303);

		// Objects are grouped per backend datastore; each group is
		// retrieved with one call at the end.
		int cnt=0;
		int found = 0;
		int j = 0;
		int kk = coll.cardinality();
		// There is at most one group per object, so cardinality slots suffice. An empty collection
		// gives zero-length arrays, and nothing is retrieved.
		dkCollection dkcols[] = new dkCollection[kk];
		dkDatastore dkds[] = new dkDatastore[kk];
		DKSchemaMappingFed beMap = null;
		dkDatastore bds = null;
		DKDDOBase p = null;
		DKDDO tmpDDO = null;
		DKPid pid = null;
		int freeFlag = 0;
		dkDataObject obj ;
		dkIterator coi = coll.createIterator();
			while (coi.more()) {
				boolean doAdd = true;
				obj = (dkDataObject) coi.next();
				p = (DKDDOBase) obj;
				int cType = obj.protocol();
				String protocolDesc = "";
				bds=null;

		 		/* verify that the type of object is a DDO, if so,
				 * then get the dkDatastore from DDO */

				if ((cType == 1)
					&& (obj instanceof DKDDOBase)) {
					// plain data object: resolved through its pid below
				} else if ((cType == 5) && (obj instanceof DKDDO)) {
					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else if ((cType == 13)
					&& (obj instanceof dkResource)) {

					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else {
					throw new DKUsageError(
						DKMessage.getMessage(386)
							+ ": "
							+ cType,
						386);
				}

				pid = p.getPidObject();
				String datastoreType = pid.getDatastoreType();
				String datastoreName = pid.getDatastoreName();
				String objectType = pid.getObjectType();
				// A pid of type "Fed" (any case) overrides any datastore the DDO carried, so the
				// object is always resolved from its pid.
				if (datastoreType.equalsIgnoreCase("Fed"))
					bds = null;
				if (bds == null) {
					// Resolving through the pid needs both a datastore name and an object type.
					if (datastoreName.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(474),
                        					474);
                        		if (objectType.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(389),
                        					389);

					// Federated  folder
					if (datastoreType.equalsIgnoreCase("Fed")) {
						// The folder is retrieved here, in place, with this datastore set on it.
						// doAdd is cleared so it is not also queued for a backend.
						PFolderMgmtFed folMgmt =  (PFolderMgmtFed) getExtension("PFolderMgmtFed");
						tmpDDO.setDatastore( (dkDatastore) this);
						folMgmt.retrieveFolder(tmpDDO);
						doAdd = false;
					}
					// Federated documents
					else {
					// look for the schemaMapping first
					int cachedflag = 0;
					dkSchemaMapping beSchemaMapping = null;
					// the object type is mappedEntityName;serverName;entityName
					StringTokenizer tok = new StringTokenizer(objectType,String.valueOf(';'));
                    			String mappedEntityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String serverName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String entityName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        			throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                                                                400);
                    			// server name in the object type must match the datastore name in the pid
                    			if (!datastoreName.equals(serverName))
                        			throw new DKUsageError(DKMessage.getMessage(388)+":"+datastoreName+"<->"+serverName,
                                				388);
					// _beSMap is static, so all federated datastores share it. It is keyed by
					// datastore name only, not by type.
					Hashtable beMapH = (Hashtable) _beSMap.get(datastoreName);
					if (beMapH != null)
						cachedflag = 1;
					else
						beMapH = new Hashtable();

					if (!beMapH.isEmpty())
                                		beSchemaMapping = (dkSchemaMapping) beMapH.get(objectType);
                        		if (beSchemaMapping == null) {
						beSchemaMapping = new DKSchemaMappingFed(this);
                        			beSchemaMapping.setMappedEntityName(mappedEntityName);
                        			beSchemaMapping.setServerName(serverName);
                        			beSchemaMapping.setEntityName(entityName);
                        			// retrieve() runs before the put, so a mapping that fails to
                        			// retrieve is never stored.
                        			beSchemaMapping.retrieve();
						// The new mapping goes into beMapH even when that table is already the
						// cached one, so the cached table grows by object type. When caching is
						// off, the table is dropped after this object, and the mapping is
						// retrieved again for each object.
						beMapH.put(objectType,beSchemaMapping);
                        		}
					// Only a table created here is published, and only when caching is on. If
					// another thread stored a table for the same server in the meantime, this put
					// replaces it.
					if (isCached() && (cachedflag == 0)) {
						synchronized (_beSMap) {
							_beSMap.put(datastoreName, beMapH);
                       	     				}
					}
					// Use an existing datastore for the server, otherwise allocate a new one
					int inPool = 0;
					// An empty type in the pid is resolved from the server name. The resolved type
					// is also the one used in the pool key below.
					if (datastoreType.equals("")) {
						datastoreType = _lookUpServerType(datastoreName);
					}
					// inPool marks a datastore allocated by this call. It decides both whether a
					// failed connect destroys it and whether it is pooled afterwards.
					bds = datastoreByServerName(datastoreType, datastoreName);


					if (bds == null) {
							bds = _allocateDatastore(datastoreType, datastoreName);
							inPool = 1;
					}
					// The schema mapping is registered again for every object, before any connect.
					bds.registerMapping(new DKNVPair("SCHEMA", beSchemaMapping));

					// An already connected datastore is reused without logging on again.
					if ((bds != null) && (bds.isConnected() == false)) {
                        			// connect with the federated credentials, or the mapped native ones if a user mapping exists
	                        		DKUserMapDataFed userData = null;
        	                		String beUID = "";
                	        		String beUP = "";
                        			String beConnStr = null;
                        			try {
                                			// These are the federated user and the memorized
                                			// password by default. A native user mapping for the
                                			// server replaces both.
                                			beUID = _user_name;
                                			beUP = _memorizedPw;
                                			userData = _getNativeUserData(datastoreName);
                                			if (userData != null) {
                                        			beUID = userData.getMapUserName();
                                        			beUP = userData.getMapPassword();
                                			}
                                			beConnStr = _lookUpConnectString(datastoreName);
							// A missing connect string is passed on as an empty string.
							if (beConnStr == null) {
								beConnStr="";
							}
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "+" dsname: " + datastoreName + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + bds+ " userMap: " + userData + " "+ this);
                            				bds.connect(datastoreName, beUID, beUP, beConnStr);
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "+" dsname: " + datastoreName + " beds: " + bds+ " "+ this);
						} catch ( DKLogonFailure lf ) {
                                			// Only a datastore allocated in this call is
                                			// destroyed; one taken from the pool by
                                			// datastoreByServerName is left as it is.
                                			if (inPool == 1) {
                                       		 		bds.destroy();
                                        			bds = null;
                                			}
                                			String dsMsg = lf.getMessage();
                                			// Server and user ID are added only when the message
                                			// has no "[SERVER=" tag yet, so an already tagged
                                			// failure is not tagged twice. For example, "Logon
                                			// failed" becomes "Logon
                                			// failed[SERVER=SRV1:USERID=u1]".
                                			if ( dsMsg.indexOf("[SERVER=") < 0 ) {
                                        			dsMsg += "[SERVER=" + datastoreName + ":" + "USERID="+beUID+"]";
                                			}
                                			// This is thrown from inside a catch clause, so the
                                			// sibling catch (Exception) below does not catch it
                                			// and it leaves the method as is.
                                			throw new DKLogonFailure(dsMsg, lf.getErrorId(),datastoreName,lf.errorCode(),
                                                                 datastoreName,beUID);
                        			} catch ( Exception e ) {
                                			if (inPool == 1) {
                                       			 	bds.destroy();
                                        			bds = null;
                                			}
                                			// Other failures are logged and then rethrown
                                			// unchanged.
                                			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                                			throw e;
                        			}
                        		}
                        		// The server's mappings are registered, and the datastore is
                        		// pooled, only after connect has succeeded. The pool key is type
                        		// and name joined with no separator, e.g. "TYPEA" + "SRV1" gives
                        		// "TYPEASRV1".
                        		if (inPool == 1) {
                        			// register the server's mappings and pool the new datastore
                        			_registerAllMappingsForServer(bds);

                        			putDSToFreePool(_dsConnection, datastoreType+datastoreName, bds);
					}
					}	// end Federated documents
				}

				// Groups are formed by datastore identity, not equality, and appear in the order
				// their first object was met.
				if (doAdd == true && bds != null) {
					// Don't process the same data store again. This feature avoids several retrieve
					// on same data store.
					if (cnt == 0) {
						dkcols[cnt] = new DKSequentialCollection();
						// cnt++ runs after indexing, so dkds[cnt-1] below refers to the same slot
						// that was just filled.
						dkcols[cnt++].addElement(p);
						dkds[cnt-1] = bds;
					}
					else {
						found = 0;
						// Linear search over the groups found so far; the loop stops at the first
						// match.
						for (j=0; (found == 0) && (j < cnt); j++) {
							if (bds == dkds[j]) {
								found = 1;
								dkcols[j].addElement(p);
							}
						}
						if (found == 0) {
							dkcols[cnt] = new DKSequentialCollection();
							dkcols[cnt++].addElement(p);
							dkds[cnt-1] = bds;
						}
					}
				}
			}

		// retrieve each group of objects from its backend datastore
		for (j=0; j<cnt; j++) {
			// Each backend is called once with its whole group. If one call throws, later groups
			// are not retrieved, while earlier groups and any folders stay retrieved.
			dkds[j].retrieveObjects(dkcols[j]);

			// Slots are cleared as each group is finished.
			dkcols[j] = null;
			dkds[j] = null;
		}

		/* assign null at end to gc properly */
		beMap = null;
		bds = null;
		pid = null;
		p = null;
		tmpDDO = null;

	if (_loggerEntryExit)
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);
	}

	/**
	 * Retrieves the data for all given data objects from their backend
	 * datastores, passing the given option on to each of them.
	 * @param coll The collection contains the dkDataObjectBase
	 * 		objects to be retrieved
	 * @param option The retrieve option passed on to each backend datastore.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *		If the collection is null or holds an object that cannot be
	 *		resolved to a backend datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 */
	public void retrieveObjects(
		dkCollection coll,
		int option)
		throws DKException,
	Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
		if (coll == null)
			throw new
			DKUsageError(DKMessage.getMessage(303),303);

		// Objects are grouped per backend datastore; each group is
		// retrieved with one call at the end.
		int cnt=0;
		int found = 0;
		int j = 0;
		int kk = coll.cardinality();
		dkCollection dkcols[] = new dkCollection[kk];
		dkDatastore dkds[] = new dkDatastore[kk];
		DKSchemaMappingFed beMap = null;
		dkDatastore bds = null;
		DKDDOBase p = null;
		DKDDO tmpDDO = null;
		DKPid pid = null;
		int freeFlag = 0;
		dkDataObject obj ;
		dkIterator coi = coll.createIterator();
			while (coi.more()) {
				boolean doAdd = true;
				obj = (dkDataObject) coi.next();
				p = (DKDDOBase) obj;
				int cType = obj.protocol();
				String protocolDesc = "";
				bds=null;

		 		/* verify that the type of object is a DDO, if so,
				 * then get the dkDatastore from DDO */

				if ((cType == 1)
					&& (obj instanceof DKDDOBase)) {
					// plain data object: resolved through its pid below
				} else if ((cType == 5) && (obj instanceof DKDDO)) {
					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else if ((cType == 13)
					&& (obj instanceof dkResource)) {

					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else {
					throw new DKUsageError(DKMessage.getMessage(386)+
                                                                 ": "+cType, 386);
				}

				pid = p.getPidObject();
                		String datastoreType = pid.getDatastoreType();
                		String datastoreName = pid.getDatastoreName();
                		String objectType = pid.getObjectType();
				if (datastoreType.equalsIgnoreCase("Fed"))
					bds = null;
				if (bds == null) {
					if (datastoreName.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(474),
                        					474);
                        		if (objectType.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(389),
                        					389);

					// Federated  folder
					if (datastoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed folMgmt =  (PFolderMgmtFed) getExtension("PFolderMgmtFed");
						tmpDDO.setDatastore( (dkDatastore) this);
						folMgmt.retrieveFolder(tmpDDO);
						doAdd = false;
					}
					// Federated documents
					else {
					// look for the schemaMapping first
					int cachedflag = 0;
					dkSchemaMapping beSchemaMapping = null;
					// the object type is mappedEntityName;serverName;entityName
					StringTokenizer tok = new StringTokenizer(objectType,String.valueOf(';'));
                    			String mappedEntityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String serverName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String entityName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        			throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                                                                400);
                    			// server name in the object type must match the datastore name in the pid
                    			if (!datastoreName.equals(serverName))
                        			throw new DKUsageError(DKMessage.getMessage(388)+":"+datastoreName+"<->"+serverName,
                                				388);
					// This is the same static, server-keyed cache that
					// retrieveObjects(dkCollection) reads and fills.
					Hashtable beMapH = (Hashtable) _beSMap.get(datastoreName);
					if (beMapH != null)
						cachedflag = 1;
					else
						beMapH = new Hashtable();

					if (!beMapH.isEmpty())
                                		beSchemaMapping = (dkSchemaMapping) beMapH.get(objectType);
                        		if (beSchemaMapping == null) {
						beSchemaMapping = new DKSchemaMappingFed(this);
                        			beSchemaMapping.setMappedEntityName(mappedEntityName);
                        			beSchemaMapping.setServerName(serverName);
                        			beSchemaMapping.setEntityName(entityName);
                        			beSchemaMapping.retrieve();
						beMapH.put(objectType,beSchemaMapping);
                        		}
					// Only a newly created table is published, and only when caching is on; a
					// concurrent put for the same server replaces it.
					if (isCached() && (cachedflag == 0)) {
						synchronized (_beSMap) {
							_beSMap.put(datastoreName, beMapH);
                       	     				}
					}
					// Use an existing datastore for the server, otherwise allocate a new one
					int inPool = 0;
					if (datastoreType.equals("")) {
						datastoreType = _lookUpServerType(datastoreName);
					}

					bds = datastoreByServerName(datastoreType, datastoreName);

					if (bds == null) {
							bds = _allocateDatastore(datastoreType, datastoreName);
							inPool = 1;
					}
					bds.registerMapping(new DKNVPair("SCHEMA", beSchemaMapping));

					if ((bds != null) && (bds.isConnected() == false)) {
                        			// connect with the federated credentials, or the mapped native ones if a user mapping exists
	                        		DKUserMapDataFed userData = null;
        	                		String beUID = "";
                	        		String beUP = "";
                        			String beConnStr = null;
                        			try {
                                			beUID = _user_name;
                                			beUP = _memorizedPw;
                                			userData = _getNativeUserData(datastoreName);
                                			if (userData != null) {
                                        			beUID = userData.getMapUserName();
                                        			beUP = userData.getMapPassword();
                                			}
                                			beConnStr = _lookUpConnectString(datastoreName);
							if (beConnStr == null) {
								beConnStr="";
							}
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "+" dsname: " + datastoreName + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + bds+ " userMap: " + userData + " "+ this);
                            				bds.connect(datastoreName, beUID, beUP, beConnStr);
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "+" dsname: " + datastoreName + " beds: " + bds+ " "+ this);
						} catch ( DKLogonFailure lf ) {
                                			// Only a datastore allocated in this call is
                                			// destroyed; a pooled one is kept.
                                			if (inPool == 1) {
                                       		 		bds.destroy();
                                        			bds = null;
                                			}
                                			String dsMsg = lf.getMessage();
                                			// The server tag is added only once, e.g. "Logon
                                			// failed[SERVER=SRV1:USERID=u1]".
                                			if ( dsMsg.indexOf("[SERVER=") < 0 ) {
                                        			dsMsg += "[SERVER=" + datastoreName + ":" + "USERID="+beUID+"]";
                                			}
                                			// Thrown from a catch clause, so the catch (Exception)
                                			// below does not handle it.
                                			throw new DKLogonFailure(dsMsg, lf.getErrorId(),datastoreName,lf.errorCode(),
                                                                 datastoreName,beUID);
                        			} catch ( Exception e ) {
                                			if (inPool == 1) {
                                       			 	bds.destroy();
                                        			bds = null;
                                			}
                                			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                                			throw e;
                        			}
                        		}
                        		// Pooled under type plus name, only after a successful connect.
                        		if (inPool == 1) {
                        			// register the server's mappings and pool the new datastore
                        			_registerAllMappingsForServer(bds);

                        			putDSToFreePool(_dsConnection, datastoreType+datastoreName, bds);
					}
					}			// end federated documents
				}

				if (doAdd == true && bds != null) {
					// Don't process the same data store again. This feature avoids several retrieve
					// on same data store.
					if (cnt == 0) {
						dkcols[cnt] = new DKSequentialCollection();
						dkcols[cnt++].addElement(p);
						dkds[cnt-1] = bds;
					}
					else {
						found = 0;
						for (j=0; (found == 0) && (j < cnt); j++) {
							// Grouping is by datastore identity, as in
							// retrieveObjects(dkCollection).
							if (bds == dkds[j]) {
								found = 1;
								dkcols[j].addElement(p);
							}
						}
						if (found == 0) {
							dkcols[cnt] = new DKSequentialCollection();
							dkcols[cnt++].addElement(p);
							dkds[cnt-1] = bds;
						}
					}
				}
			}

		// retrieve each group of objects from its backend datastore
		for (j=0; j<cnt; j++) {
			// The same option is passed on to every backend, once per group. A failure stops the
			// later groups.
			dkds[j].retrieveObjects(dkcols[j], option);

			dkcols[j] = null;
			dkds[j] = null;
		}

		/* assign null at end to gc properly */
		beMap = null;
		bds = null;
		pid = null;
		p = null;
		tmpDDO = null;

	if (_loggerEntryExit)
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
	}

}

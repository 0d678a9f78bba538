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

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <p>
 * Federated datastore that routes data object requests to the native
 * back-end datastores named in each object's PID.
 * </p>
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation {
	
	/**
	 * Logon user ID passed to each back-end connect unless a user mapping exists for that server.
	 */
	private String _user_name = "";
	/**
	 * Password paired with _user_name for back-end connects. A user mapping for the server
	 * replaces both.
	 */
	private String _memorizedPw = ""; 
	/**
	 * Pool of back-end datastores, keyed by datastore type followed by server name.
	 */
	private Hashtable _dsConnection = new Hashtable();
	/**
	 * Schema mappings shared by all instances: server name maps to a table of mappings keyed by
	 * the PID object type. A server's table is stored here only when isCached() is true.
	 */
	private static Hashtable _beSMap = new Hashtable();
	private static dkLog _logger = DKLogAccessor.getInstance(); // shared
																// among all
																// instances
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	/**
	 * <p>
	 * Retrieves a collection of DDOs from the enterprise.
	 * </p>
	 * 
	 * <p>
	 * Optional behavior can be specified when you retrieve an object.
	 * parameters is an array of name-value pairs that indicate the optional
	 * behavior to be applied when retrieving the item. To retrieve a collection
	 * of items, you create an dkCollection, add the IDs of the items to be
	 * retrieved, and specify parameters specific to the environment in which
	 * the datastore was opened.
	 * </p>
	 * 
	 * @param coll
	 *            The collection of resources to retrieve.
	 * 
	 * @param parms
	 *            Additional parameter lists as name-value pairs corresponding
	 *            to the environment.
	 * 
	 * @exception Exception
	 *                When any call to a datastore returns a DKException
	 *                or when any other non-DKException occurs.
	 */
        public void retrieveObjects(dkCollection coll, DKNVPair[] parms) throws DKException, Exception {
            // dsFound turns false for federated folders, which are retrieved here directly and not
            // grouped for a back-end call.
            boolean dsFound = true;
            String entityName = "", mappedEntityName = "", serverName =
		 "", objectName = "",objectStoreName ="";
            dkCollection objColl[];
            dkSchemaMapping rschema;
            dkDatastore dsArr[];
            dkDatastore ds;
            Hashtable beDSMap;
            int count = 0, indx = 0;
            boolean flagGS = true;
            
                 
            if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
            
            // A null collection is rejected. An empty one passes through and makes no back-end
            // call.
            if(coll == null)
			throw new DKUsageError( DKMessage.getMessage(303), 303 );
            int cardinality = coll.cardinality();
            // At most one group per object, so arrays sized by cardinality cannot overflow. count
            // is the number of distinct datastores found.
            objColl = new dkCollection[cardinality];
            dsArr = new dkDatastore[cardinality];
            // DDOs are grouped by the datastore they belong to
            dkIterator iter = coll.createIterator();
			dkDataObject docBase = null;
			DKDDO dobjFed = null;
			short protocal;
			String objectStoreType = "";
			
			while (iter.more()) {
				dsFound = true;
				docBase = (dkDataObject) iter.next();
				DKDDOBase dobjBase = (DKDDOBase) docBase; // all DDO protocols
														   // are DKDDOBase
				protocal = docBase.protocol();
				ds = null;

				if ((protocal == 5) && (docBase instanceof DKDDO)) {
					dobjFed = (DKDDO) docBase;
					ds = dobjFed.getDatastore();
					if (ds != null) {
						objectStoreType = ds.datastoreType();
					}
					// A DDO with no datastore or a federated one is detached, so it is routed by
					// its PID below.
					if ((ds == null) || (objectStoreType == "Fed")) {
						dobjFed.setDatastore(null);
					}
				} else if ((protocal == 1)
						&& (docBase instanceof DKDDOBase)) {
				} else if ((protocal == 13)
						&& (docBase instanceof dkResource)) {
					dobjFed = (DKDDO) docBase;
					ds = dobjFed.getDatastore();
					if (ds != null) {
						objectStoreType = ds.datastoreType();
					}
					if ((ds == null) || (objectStoreType == "Fed")) {
						dobjFed.setDatastore(null);
					}

				} else
					throw new DKUsageError(DKMessage
							.getMessage(386) + ": " //$NON-NLS-1$
							+ protocal, 386);

				DKPid tPid = dobjBase.getPidObject();
				objectStoreType = tPid.getDatastoreType();
				objectStoreName = tPid.getDatastoreName();
				objectName = tPid.getObjectType();
				// A federated PID is always routed here, even if the DDO carried a datastore.
				if (objectStoreType.equalsIgnoreCase("Fed")) {

					ds = null; // We can have null DS for
										// FedDS
				}
				// A DDO still holding a non-federated datastore skips PID routing and is grouped
				// under that datastore.
				if (ds == null) {
					if (objectStoreName.equals("")) // $NON-NLS-1$
						throw new DKUsageError(DKMessage
								.getMessage(474),
								474);
					if (objectName.equals("")) // $NON-NLS-1$
						throw new DKUsageError(DKMessage
								.getMessage(389),
								389);

					if (objectStoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed PFMObj = (PFolderMgmtFed) (this
								.getExtension("PFolderMgmtFed")); //$NON-NLS-1$
						dobjFed.setDatastore(this);
						PFMObj.retrieveFolder(dobjFed);
						dsFound = false;
					} else { // we have real objectName and objectStoreName
						// assign rschema based on objectName
						rschema = null;
                                                // The PID object type must hold
                                                // "mapped;server;entity", e.g. "M;SRV1;E" gives M,
                                                // SRV1 and E. Extra tokens are ignored.
                                                // StringTokenizer skips empty tokens, so ";;SRV1;E"
                                                // shifts to SRV1 and E, and the missing third part
                                                // is then rejected.
                                                StringTokenizer st = new StringTokenizer(objectName, ";");        //$NON-NLS-1$
                                                if(st.hasMoreTokens())
						  mappedEntityName = st.nextToken();
                                                else
                                                  mappedEntityName = "";

						if(st.hasMoreTokens())
						  serverName = st.nextToken();
						else
						  serverName = "";
                                                if(st.hasMoreTokens())
						  entityName = st.nextToken();
						else
						  entityName = "";

						if (mappedEntityName.equals("")||serverName.equals("")||entityName.equals(""))
							throw new DKUsageError(DKMessage
                                                                .getMessage(400) + objectName,
                                                                        400);
						else if (!objectStoreName.equals(serverName))
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + objectStoreName + "<->" + serverName, 388);
						 
                                                // flagGS stays true only when this server's table
                                                // already sits in _beSMap. A new table is published
                                                // below only when caching is on. Otherwise each call
                                                // builds its mapping afresh.
                                                beDSMap = (Hashtable) _beSMap.get(objectStoreName);                                                
                                                flagGS = true;                                            
						if (beDSMap == null) {
						  beDSMap = new Hashtable(); 
                                                  flagGS = false;                          
                                                }  
						if (!beDSMap.isEmpty())
							rschema = (dkSchemaMapping) beDSMap.get(objectName);
						if (rschema == null) {
							rschema = (dkSchemaMapping) (new DKSchemaMappingFed(this));
							rschema.setMappedEntityName(mappedEntityName);
							rschema.setServerName(serverName);
							rschema.setEntityName(entityName);
							// The mapping is loaded before it is stored, so the table only ever
							// holds retrieved mappings.
							rschema.retrieve();
							beDSMap.put(objectName, rschema);
						}
                                                if(isCached()){
                                                 if (!flagGS) {
                                                 synchronized(_beSMap) {_beSMap.put(objectStoreName,  beDSMap);} ;
                                                }
                                               }
                                               boolean allocated = false;
                                                // A PID with no datastore type gets it resolved from
                                                // the server name. The resolved type is also part of
                                                // the pool key.
                                                if( objectStoreType.equals("")) {
                                                  objectStoreType = _lookUpServerType(objectStoreName);
                                                }
                                                 
                                                // Reuse a back-end datastore already known for this
                                                // type and server. allocated records that this call
                                                // created it and is therefore responsible for it on
                                                // failure.
                                                ds = datastoreByServerName(objectStoreType,objectStoreName);

                                                if(ds == null){
                                                 ds =  _allocateDatastore(objectStoreType,objectStoreName);
                                                 allocated = true;
                                                }
                                                // The mapping is registered on every call, including
                                                // on a reused datastore.
                                                ds.registerMapping(new DKNVPair ("SCHEMA", rschema)); //$NON-NLS-1$
                
						if (!ds.isConnected()) {
                                                    String  beUID="", beMemorizedPw="", beConnStr="";
                                                    DKUserMapDataFed userMap = null;

                                                    try{
                                                      // The federated credentials are the default. A user
                                                      // mapping for this server overrides both user and
                                                      // password.
                                                      beUID = _user_name;
                                                      beMemorizedPw = _memorizedPw;
                                                      userMap = _getNativeUserData(objectStoreName);
                                                      if (userMap != null) { //has User mapping data
                                                        beUID = userMap.getMapUserName();
                                                        beMemorizedPw = userMap.getMapPassword();
                                                      }
                                                      beConnStr  = _lookUpConnectString(objectStoreName);
                                                      // A missing connect string becomes "" so connect()
                                                      // always gets a non-null string.
                                                      if(beConnStr == null)
                                                        beConnStr = "";
                                                      if (_loggerDebug)
                                                        _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: "+objectStoreName+" beUID: "+beUID + " beConnStr: "+beConnStr + " beds: "+ds+" userMap: "+userMap+" "+this);

                                                      ds.connect(objectStoreName,beUID,beMemorizedPw,beConnStr);

                                                     if (_loggerDebug)
                                                         _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: "+objectStoreName+" beds: "+ds+" "+this);
                                                    } catch (DKLogonFailure edKLogon) {
                                                      // Only a datastore created by this call is
                                                      // destroyed. A pooled one is left as it was.
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                      String errMsg = edKLogon.getMessage();
                                                      // The server and user tag is appended only once,
                                                      // e.g. "Logon failed" becomes "Logon
                                                      // failed[SERVER=SRV1:USERID=U1]". A message already
                                                      // carrying "[SERVER=" is kept unchanged.
                                                      if(errMsg.indexOf("[SERVER=") < 0) {
                                                        errMsg = errMsg + "[SERVER=" + objectStoreName +":USERID=" + beUID + "]";
                                                      }
                                                      throw new DKLogonFailure(errMsg, edKLogon.getErrorId(),objectStoreName, edKLogon.errorCode(),objectStoreName,beUID);
                                                    } catch (Exception ed) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ed));   

                                                      throw ed;
                                                    }
                                             }
                                             // Only a newly created, connected datastore gets
                                             // every mapping for its server and joins the pool,
                                             // e.g. type "T" and server "SRV1" give key "TSRV1".
                                             if(allocated) {
                                                _registerAllMappingsForServer(ds);
                                                // put ds into free pool
                                                putDSToFreePool(_dsConnection, objectStoreType+objectStoreName, ds);
                                             }

					}
				}

				// Groups are matched by datastore identity (==) and kept in first-seen order. Each
				// object lands in exactly one group.
				if (dsFound == true) {
					if (ds != null) {
						if (count == 0) {
							count++;
							objColl[count - 1] = new DKSequentialCollection();
							objColl[count - 1].addElement(dobjBase);
							dsArr[count - 1] = ds;
						} else {
							int i = 0;
							boolean dsAdded = false;
							while ((dsAdded == false) && (i < count)) {
								if (ds == dsArr[i]) {
									dsAdded = true;
									objColl[i].addElement(dobjBase);
								}
								i++;
							}
							if (dsAdded == false) {
								count++;
								objColl[count - 1] = new DKSequentialCollection();
								objColl[count - 1].addElement(dobjBase);
								dsArr[count - 1] = ds;
							}
						}
					}
				}
			} // end while

			// One back-end call per datastore, each given the same parms. An exception stops the
			// loop, leaving earlier groups retrieved and later ones not.
			for (indx = 0; indx < count; indx++) {
				// retrieve each group from its own datastore
				dsArr[indx].retrieveObjects(objColl[indx], parms);

				// References are cleared so finished groups and datastores are not kept alive.
				objColl[indx] = null;
				dsArr[indx] = null;
			}
			dobjFed = null;
			beDSMap = null;
			rschema = null;
			docBase = null;
			if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) "+ this);
			return;
	}
	 
        /**
         * <p> Update a data object in the enterprise.</p>
         *
         *@param docBase The object to update.
         * @exception Exception When any call to a datastore returns a DKException or when any other non-DKException occurs.
         */
        public void updateObject(dkDataObject docBase) throws DKException, RemoteException, Exception {
            String objectStoreType="",objectStoreName = "";
            String entityName = "", mappedEntityName= "", serverName = "", objectName= "";
            dkDatastore ds;
            DKDDOBase dobjBase = null;
            DKDDO dobjFed = null;
                Hashtable beDSMap;
                boolean flagGS = true;
                boolean setDObj = true;
                String beUID="", beMemorizedPw="", beConnStr="";
                DKUserMapDataFed userMap = null;
                dkSchemaMapping rschema;
                
                if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject) "+ this);
		 // A null object is rejected before its protocol is read.
		 if(docBase == null)
			throw new DKUsageError(DKMessage
					.getMessage(385),
					385);

		dobjFed = null;
		short protocal;

		protocal = docBase.protocol();
       
		// A DDO whose datastore is a real back end updates itself through it and returns. Only
		// detached or federated DDOs are routed by PID.
		if (protocal == 5 && docBase instanceof DKDDO) {
                        dobjFed = (DKDDO) docBase;
			ds = dobjFed.getDatastore();
			objectStoreType = "";
			if (ds != null)
				objectStoreType = ((dkDatastore) ds).datastoreType();
			if ((ds == null) || (objectStoreType == "Fed")) {
                                ds = null;
                                dobjFed.setDatastore(null);
		        } else {
				dobjFed.update();
				if (_loggerEntryExit)
					_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this );
				return;
			}
		} else if (protocal == 1 && docBase instanceof DKDDOBase) {
            // A plain DKDDOBase has no datastore to attach, so it is not re-attached after the
            // update.
            setDObj = false; // docBase is a dobjBase object	

		} else if (protocal == 13 && docBase instanceof dkResource) {
            dobjFed = (DKDDO) docBase;
			ds = dobjFed.getDatastore();
			objectStoreType = "";
			if (ds != null)
				objectStoreType = ((dkDatastore) ds).datastoreType();
			if ((ds == null) || (objectStoreType == "Fed")) {
				ds = null;
				dobjFed.setDatastore(null);
			} else {
				dobjFed.update();
				if (_loggerEntryExit)
					_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this);
					return;
			}
		} else
				throw new DKUsageError(DKMessage
					.getMessage(386) + ": " //$NON-NLS-1$
					+ protocal, 386);

				dobjBase = (DKDDOBase) docBase;
				DKPid tPid = dobjBase.getPidObject();
				objectStoreType = tPid.getDatastoreType();
				objectStoreName = tPid.getDatastoreName();
				objectName = tPid.getObjectType();
				if (objectStoreName.equals("")) // $NON-NLS-1$
					throw new DKUsageError(DKMessage.getMessage(474),474);
				if (objectName.equals("")) // $NON-NLS-1$
					throw new DKUsageError(DKMessage.getMessage(389),389);
					// A federated PID means a folder, which is updated through the folder
					// extension with this datastore attached.
					if (objectStoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed PFMObj = (PFolderMgmtFed) (this.getExtension("PFolderMgmtFed")); //$NON-NLS-1$
						dobjFed.setDatastore(this);
						PFMObj.updateFolder(dobjFed);
						if (_loggerEntryExit)
							_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this);
						return;
					} else
					{
						rschema = null;
						StringTokenizer st = new StringTokenizer(objectName, ";");  
						 if(st.hasMoreTokens())
						  mappedEntityName = st.nextToken();
						else
						  mappedEntityName = "";

						if(st.hasMoreTokens())
						  serverName = st.nextToken();
						else
						  serverName = "";
						if(st.hasMoreTokens())
						  entityName = st.nextToken();
						else
						  entityName = "";
						if (mappedEntityName.equals("")||serverName.equals("")||entityName.equals(""))
							throw new DKUsageError(DKMessage
							  .getMessage(400) + objectName,
					400);
						else if (!objectStoreName.equals(serverName))
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + objectStoreName + "<->" + serverName, 388);
						// Schema lookup, caching, allocation and connection follow the same rules
						// as in retrieveObjects.
						beDSMap = null;
						beDSMap = (Hashtable) _beSMap.get(objectStoreName);
						flagGS = true;
						if (beDSMap == null) {
							beDSMap = new Hashtable();
							flagGS = false;
						} 
					if (!beDSMap.isEmpty()) 
						rschema = (dkSchemaMapping) beDSMap.get(objectName);
					if (rschema == null) {
						rschema = (dkSchemaMapping) (new DKSchemaMappingFed(this));
						rschema.setMappedEntityName(mappedEntityName);
						rschema.setServerName(serverName);
						rschema.setEntityName(entityName);
                        rschema.retrieve();
						beDSMap.put(objectName, rschema);

						}
                                                if(isCached()){
                                                 if (!flagGS) {
                                                 synchronized(_beSMap) {_beSMap.put(objectStoreName,  beDSMap);} ;
                                                }
                                               }
                                               boolean allocated = false;
                                                if( objectStoreType.equals("")) {
                                                  objectStoreType = _lookUpServerType(objectStoreName);
                                                }
                                                 
                                                ds = datastoreByServerName(objectStoreType,objectStoreName);

                                                if(ds == null){
                                                 ds =  _allocateDatastore(objectStoreType,objectStoreName);
                                                 allocated = true;
                                                }
                                                ds.registerMapping(new DKNVPair ("SCHEMA", rschema)); //$NON-NLS-1$
                
						if (!ds.isConnected()) {

                      // Credentials are reset so a previous attempt in this call cannot leak into
                      // this one.
                      beUID = "";beMemorizedPw = ""; userMap = null;
                                                  try {
                                                      beUID = _user_name;
                                                      beMemorizedPw = _memorizedPw;
                                                      userMap = _getNativeUserData(objectStoreName);
                                                      if (userMap != null) { //has User mapping data
                                                        beUID = userMap.getMapUserName();
                                                        beMemorizedPw = userMap.getMapPassword();
                                                      }
                                                      beConnStr  = _lookUpConnectString(objectStoreName);
                                                      if(beConnStr == null)
                                                        beConnStr = "";
                                                      if (_loggerDebug)
                                                        _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+objectStoreName+" beUID: "+beUID + " beConnStr: "+beConnStr + " beds: "+ds+" userMap: "+userMap+" "+this);

                                                      ds.connect(objectStoreName,beUID,beMemorizedPw,beConnStr);

                                                     if (_loggerDebug)
                                                         _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+objectStoreName+" beds: "+ds+" "+this);
                                                    } catch (DKLogonFailure edKLogon) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                      String errMsg = edKLogon.getMessage();
                                                      if(errMsg.indexOf("[SERVER=") < 0) {
                                                        errMsg = errMsg + "[SERVER=" + objectStoreName +":USERID=" + beUID + "]";
                                                      }
                                                      throw new DKLogonFailure(errMsg, edKLogon.getErrorId(),objectStoreName, edKLogon.errorCode(),objectStoreName,beUID);
                                                    } catch (Exception ed) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ed));

                                                      throw ed;
                                                    }				
						}
                    if(allocated) {
                        _registerAllMappingsForServer(ds);
                        // put ds into free pool
                        putDSToFreePool(_dsConnection, objectStoreType+objectStoreName, ds);
		        }

			// The update runs only after the datastore is connected and its mapping registered.
			ds.updateObject(dobjBase);
			if (setDObj) {
				// The DDO now points at the back-end datastore, so a later update takes the direct
				// path above.
				dobjFed.setDatastore(ds);
			}
			dobjBase = null;
			dobjFed = null;
			ds = null;

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this );
	}
	}
}

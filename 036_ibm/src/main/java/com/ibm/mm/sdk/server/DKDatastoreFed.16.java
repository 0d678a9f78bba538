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
import com.ibm.mm.sdk.common.DKQExpr;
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
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant, DKMessageIdFed,
		DKMessageId, dkFederation, Serializable
{
	private String _user_name = "";
	private PDSImpExtFed _fedImp = null;
	/**
	 * Pool of back-end datastores, keyed by datastore type followed by server name.
	 */
	private Hashtable _dsConnection = new Hashtable();
	/**
	 * Shared by all instances. It is keyed by server name, and each value maps the full PID object
	 * type to its schema mapping.
	 */
	private static Hashtable _beSMap = new Hashtable();
	private String _memorizedPw = "";
	/*
	 *	Logger
	 */
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
	/**
	  * Retrieves a collection of objects from their back-end datastores.
	  * Each object must have a PID which identifies the datastore where the
	  * object resides. Federated folders are retrieved through the folder
	  * extension; the other objects are grouped by back-end datastore and
	  * retrieved there.
	  *
	  *@param aCollection collection of objects which have been instantiated and have a PID.
	  *@param parms array of name value pairs passed on to each back-end datastore.
	  *@exception com.ibm.mm.sdk.common.DKException abnormal execution
	  */
	public void retrieveObjects(dkCollection aCollection, DKNVPair parms[])
		throws DKException, Exception
	{
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) ").append(this).toString());			
		}
		
		if(aCollection==null)
		{
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int cnt=0, succeeded = 0;
		int csize = aCollection.cardinality();
		// At most one group per object, so arrays sized by the collection's cardinality cannot
		// overflow. An empty collection creates no groups and calls no back end.
		dkCollection daCollections[] = new dkCollection[csize];
		dkDatastore  dsCollections[] = new dkDatastore[csize];
		/*
		 * Iterator and NVPairs
		 */
		dkIterator iter=null;
		/*
		 * Datastore classes
		 */
		dkDatastore aDataStore = null;
		
		/*
		 * data object
		 */
		dkDataObject dObj=null;
		DKDDO aDDO=null;
		
		String dsType = "";
		int dObjType=0;
		boolean dserrors=false;
		
		iter = aCollection.createIterator();
		DKNVPair parm = null;
		String ptype="", pvalue="";
		boolean dataExists = true;
		while( iter.more() ) 
		{
			boolean furtherProcess = true;
			dObj = (dkDataObject) iter.next();
			DKDDOBase baseDDO = (DKDDOBase) dObj;
			dObjType = dObj.protocol();
			aDataStore = null;
			switch(dObjType) 
			{
				case 5	:
				{
					if (!(dObj instanceof DKDDO))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDataStore=aDDO.getDatastore();
					if (aDataStore != null)
					{
						dsType = aDataStore.datastoreType();
					}
					// A DDO already bound to a back-end datastore keeps it and skips the PID
					// lookup below. An unbound DDO, or one bound to the federated datastore
					// itself, is resolved again from its PID.
					if( aDataStore==null || dsType=="Fed")
					{	
						aDDO.setDatastore(null);
					}
				}
				break;
				case 1	:
				{
					if (!(dObj instanceof DKDDOBase))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
				}
				break;
				case 13:
				{
					if (!(dObj instanceof dkResource))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDataStore=aDDO.getDatastore();
					if (aDataStore != null)
					{
						dsType = aDataStore.datastoreType();
					}
					if( aDataStore==null || dsType=="Fed")
					{	
						aDDO.setDatastore(null);
					}
				}
				break;
				default :
				{
					throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
				}
			}

			DKPid PIDObj = baseDDO.getPidObject();
			String pidString = PIDObj.getDatastoreType();
			String dsname = PIDObj.getDatastoreName();
			String objType = PIDObj.getObjectType();
			// A federated PID overrides any binding found above, so federated folders always go
			// through the folder extension.
			if(pidString.equalsIgnoreCase("Fed"))
			{
				aDataStore = null;
			}

			if( aDataStore==null) 
			{
				if( dsname.equals("") ) 
				{
					// The PID must name both a server and an object type before any lookup is
					// tried.
					throw new DKUsageError( DKMessage.getMessage(474),474);
				}
				if( objType.equals("") ) 
				{
					throw new DKUsageError( DKMessage.getMessage(389),389);
				}		
				if(pidString.equalsIgnoreCase("Fed"))
				{
					// Folders are retrieved here, one at a time, inside the loop. They are
					// therefore fetched before any of the grouped back-end objects.
					PFolderMgmtFed folderImp = (PFolderMgmtFed)getExtension("PFolderMgmtFed");					
					aDDO.setDatastore(this);
					folderImp.retrieveFolder(aDDO);
					furtherProcess = false;
				}				
				else
				{				
					// object type is "entity;serverName;backEndEntity"
					char mapChar = ';'; 
					// StringTokenizer drops empty tokens. For example, "Doc;SRV1;DOCS" gives
					// entity "Doc", server "SRV1" and back-end entity "DOCS", but "Doc;;DOCS"
					// gives server "DOCS" and an empty back-end entity. That case is rejected
					// below with message 400.
					StringTokenizer st =  new StringTokenizer(objType, String.valueOf(mapChar));
					String entity = st.hasMoreTokens() ? st.nextToken() : "";				
					String serverName = st.hasMoreTokens() ? st.nextToken() : "";
					String beEntityName = st.hasMoreTokens() ? st.nextToken() : "";		

					if( entity.equals("") || serverName.equals("") || beEntityName.equals("") )
					{
						throw new DKUsageError( DKMessage.getMessage(400)+objType, 400 );
					}

					// The server inside the object type must match the PID's datastore name
					// exactly; case matters here.
					if( !dsname.equals(serverName) )
					{
						throw new DKUsageError( DKMessage.getMessage(388)+":"+dsname+"<->"+serverName, 388 );
					}
					
					//retrieve ht_beSMap
					Hashtable ht_beSMap;					
					boolean cached = true;
					// The mapping is looked up by server name first, then by the whole object type
					// string.
					ht_beSMap = (Hashtable)_beSMap.get(dsname);
					if(ht_beSMap==null) 
					{
						ht_beSMap = new Hashtable();							
						cached = false;
					}
					dkSchemaMapping mapping = null;
					if(!ht_beSMap.isEmpty())
					{
						mapping = (dkSchemaMapping)ht_beSMap.get(objType);					
					}
					if( mapping == null ) 
					{
						mapping = new DKSchemaMappingFed((DKDatastoreFed)this);
						mapping.setMappedEntityName(entity);
						mapping.setServerName(serverName);
						mapping.setEntityName(beEntityName);
						mapping.retrieve();
						ht_beSMap.put(objType,mapping);
					}
					// A server's new mapping table enters the shared cache only when caching is
					// on. Otherwise the mapping built here is used for this call only and rebuilt
					// on the next one.
					if(isCached() && !cached)
					{
						synchronized(_beSMap) 
						{
							_beSMap.put(dsname,ht_beSMap);
						}
					}

					boolean newDatastoreCreated=false;
					// get datastoreType from the PID
					String datastoreType = pidString;
					// An empty datastore type in the PID falls back to the type configured for the
					// server name.
					if(datastoreType.equals("")) // try to look for datastoreType in the table
					{
						datastoreType = _lookUpServerType(dsname);
					}	
					// pass both the datastoreType and the dsname
					aDataStore = datastoreByServerName( datastoreType, dsname );
					if(aDataStore == null) 
					{
						// A datastore allocated here is not yet pooled. It is destroyed on any
						// connect failure and pooled only after a successful connect.
						aDataStore = _allocateDatastore(datastoreType, dsname);
						newDatastoreCreated = true;
					}
                    // register the mapping 
					aDataStore.registerMapping(new DKNVPair("SCHEMA", mapping));
					if (!aDataStore.isConnected())
					{
						String uid = "";
						String pwd = "";
						DKUserMapDataFed userMap = null;
						String beConnectString = null;					
						try {
							// The federated user's name and remembered password are the default. A
							// user map entry for this server replaces both.
							uid = _user_name;					
							pwd = _memorizedPw;
							//must lookup uid and pwd

							userMap = _getNativeUserData(dsname);
							if( userMap!= null )
							{
								uid = userMap.getMapUserName();
								pwd = userMap.getMapPassword();
							}
							beConnectString = _lookUpConnectString(dsname);
							if(beConnectString == null)
								beConnectString = "";

							if(_loggerDebug)
							{
								_logger.debug(new StringBuffer().append("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: ")
															.append(dsname)
															.append(" beUID: ")
															.append(uid)
															.append(" beConnStr: ")
															.append(beConnectString)
															.append(" beds: ")
															.append(aDataStore)
															.append(" userMap: ")
															.append(userMap)
															.append(" ")
															.append(this)	.toString());	
							}
							// Connect is attempted only for a datastore that is not yet connected.
							// A pooled, connected one is reused without logging on again.
							aDataStore.connect(dsname, uid, pwd, beConnectString);
							if(_loggerDebug)
							{
								_logger.debug(new StringBuffer().append("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: ")
															.append(dsname)
															.append(" beds: ")
															.append(aDataStore)
															.append(" ")
															.append(this)															
															.toString());	
							}

						}
						catch(DKLogonFailure logonFailure)
						{
							if(newDatastoreCreated == true)
        					{
								aDataStore.destroy();
								aDataStore = null;
							}
							
							String errorMsg = logonFailure.getMessage();
							// The server and user id are appended only once. For example, "Logon
							// failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]", and a message
							// already holding "[SERVER=" is passed through unchanged.
							int keyIndex = errorMsg.indexOf("[SERVER="); //see if the message already has [SERVER...
							if(keyIndex < 0) //does not have, so add it
							{
								StringBuffer sbFailMsg = new StringBuffer(errorMsg);
								sbFailMsg.append("[SERVER=");
								sbFailMsg.append(dsname);
								sbFailMsg.append(":USERID=");
								sbFailMsg.append(uid);
								sbFailMsg.append("]");
								errorMsg = sbFailMsg.toString();
							}
							
							// The logon failure is rethrown with the server name and user id
							// attached, keeping the original error id and error code.
							throw new DKLogonFailure(errorMsg, logonFailure.getErrorId(), dsname,logonFailure.errorCode(), dsname, uid );
						}
						catch(Exception e) 
						{ 
							// Any other failure is logged and rethrown as it is, after the new
							// datastore has been discarded.
							if(newDatastoreCreated == true)
        					{
								aDataStore.destroy();
								aDataStore = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e; 
						}
					}

					if(newDatastoreCreated == true)
					{
						// All mappings for the server are registered before the datastore is
						// pooled under type plus server name. For example, type "ICM" and server
						// "SRV1" give the key "ICMSRV1".
						_registerAllMappingsForServer(aDataStore);
						putDSToFreePool(_dsConnection,  datastoreType+dsname, aDataStore);
					}
				}
			}
			/* Process if furtherProcess is true(furtherProcess = false for Folders) */
			if( furtherProcess == true && aDataStore!=null) 
			{				
				// group the objects by back-end datastore
				if( cnt==0) 
				{
					cnt++;
					daCollections[cnt-1] = (dkCollection)(new DKSequentialCollection());
					daCollections[cnt-1].addElement(baseDDO);
					dsCollections[cnt-1] = aDataStore;
				} 
				else 
				{
					boolean matched=false;
					// Groups are matched by object identity, so two distinct datastore instances
					// for the same server form separate groups.
					for(int i=0; !matched && i<cnt; i++) 
					{
						if( aDataStore == dsCollections[i] ) 
						{
							matched=true;
							daCollections[i].addElement(baseDDO);
						}
					}
					if( !matched ) 
					{
						cnt++;
						daCollections[cnt-1] = (dkCollection) (new DKSequentialCollection());
						daCollections[cnt-1].addElement(baseDDO);
						dsCollections[cnt-1] = aDataStore;
					}						
				}
			}
		}// end of the while loop

		// Each back-end datastore receives one retrieveObjects call holding all of its objects,
		// with the same parms.
		for( int i=0; i<cnt; i++ ) 
		{
			dsCollections[i].retrieveObjects(daCollections[i], parms);
			// References are cleared as each group finishes.
			daCollections[i]=null;
			dsCollections[i]=null;
		}
		dObj=null;
		daCollections=null;
		dsCollections=null;
		iter = null;
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) ").append(this).toString());			
		}
	}
	/**
	 * Returns a dkResultSetCursor as a DKResultSetCursorFolderFed object
	 *
	 * @param qExpr the object qualification expression (a DKQExpr object)	 
	 */
	public dkResultSetCursor getFolderRSC(DKQExpr qExpr , String cacheData)
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this, qExpr, cacheData);
	}
	public dkResultSetCursor getFolderRSC()
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this);
	}
	/**
	 * Returns a dkResultSetCursor as a DKResultSetCursorFolderFed object with getFirst
	 *
	 * @param qExpr the object qualification expression (a DKQExpr object)	 
	 */
	public dkResultSetCursor getFolderRSC2(DKQExpr qExpr , String cacheData)
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this, qExpr, cacheData, true);
	}
	public void turnOffPool()
	{
		((PDSImpFed)_fedImp).turnOffPool();
	}
	/**
	 * Update persistent info of an object class.
	 */
	public void updateObject( dkDataObject dObj)
		throws DKException, Exception 
	{
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Entry DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
		}
		if( dObj==null ) 
		{
			throw new DKUsageError(DKMessage.getMessage(385),385);
		} 
		else 
		{
			// false for plain DKDDOBase objects, whose datastore is not rebound afterwards
			boolean furtherProcess = true;
			/*
			 * data object
			 */
			DKDDO aDDO=null;
			int dObjType=dObj.protocol();
			
			dkDatastore aDs = null;
			String dsType = "";

			switch(dObjType) 
			{
				case 5	:
				{
					if (!(dObj instanceof DKDDO))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDs=aDDO.getDatastore();
					if (aDs != null)
					{
						dsType = aDs.datastoreType();
					}
					// A DDO bound to a back-end datastore is updated through that binding
					// directly, and nothing below runs.
					if( aDs!=null && dsType!="Fed")
					{	
						aDDO.update();	
						if(_loggerEntryExit)
						{
							_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
						}
						return;	
					}
					else
					{
						aDDO.setDatastore(null);
					}
				}
				break;
				case 1	:
				{
					if (!(dObj instanceof DKDDOBase))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					// A plain DKDDOBase is updated through its PID like the others, but it has no
					// datastore binding to restore afterwards.
					furtherProcess = false;
				}
				break;
				case 13:
				{
					if (!(dObj instanceof dkResource))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDs=aDDO.getDatastore();
					if (aDs != null)
					{
						dsType = aDs.datastoreType();
					}
					if( aDs!=null && dsType!="Fed")
					{	
						aDDO.update();
						if(_loggerEntryExit)
						{
							_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
						}
						return;
					}
					else
					{
						aDDO.setDatastore(null);
					}
				}
				break;
				default :
				{
					throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
				}
			}

			DKDDOBase baseDDO = (DKDDOBase)dObj;			
			dkDatastore aDataStore = null;
			String dsname = "";
			String objType = "";
			DKPid PIDObj = baseDDO.getPidObject();
			String pidString = PIDObj.getDatastoreType();
			dsname = PIDObj.getDatastoreName();
			objType = PIDObj.getObjectType();
			// From here on, the PID alone decides where the object is updated.
			if( dsname.equals("") ) 
			{
				throw new DKUsageError( DKMessage.getMessage(474),474);
			}
			if( objType.equals("") ) 
			{
				throw new DKUsageError( DKMessage.getMessage(389),389);
			}
			if(pidString.equalsIgnoreCase("Fed"))
			{
				PFolderMgmtFed folderImp = (PFolderMgmtFed)getExtension("PFolderMgmtFed");					
				// The folder extension works on the DDO bound to this federated datastore.
				aDDO.setDatastore(this);
				folderImp.updateFolder(aDDO);
				if(_loggerEntryExit)
				{
					_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
				}
				return;				
			}	
			// object type is "entity;serverName;backEndEntity"
			char mapChar = ';'; 
			StringTokenizer st =  new StringTokenizer(objType, String.valueOf(mapChar));
			String entity = st.hasMoreTokens() ? st.nextToken() : "";				
			String serverName = st.hasMoreTokens() ? st.nextToken() : "";
			String beEntityName = st.hasMoreTokens() ? st.nextToken() : "";		

			if( entity.equals("") || serverName.equals("") || beEntityName.equals("") )
			{
				throw new DKUsageError( DKMessage.getMessage(400)+objType, 400 );
			}

			if( !dsname.equals(serverName) )
			{
				throw new DKUsageError( DKMessage.getMessage(388)+":"+dsname+"<->"+serverName, 388 );
			}
			
			//retrieve ht_beSMap
			Hashtable ht_beSMap;				
			boolean cached = true;
			ht_beSMap = (Hashtable)_beSMap.get(dsname);
			if(ht_beSMap==null) 
			{
				ht_beSMap = new Hashtable();						
				cached = false;
			}
			dkSchemaMapping mapping = null;
			if(!ht_beSMap.isEmpty())
			{
				mapping = (dkSchemaMapping)ht_beSMap.get(objType);					
			}
			if( mapping == null ) 
			{
				mapping = new DKSchemaMappingFed((DKDatastoreFed)this);
				mapping.setMappedEntityName(entity);
				mapping.setServerName(serverName);
				mapping.setEntityName(beEntityName);
				mapping.retrieve();
				ht_beSMap.put(objType,mapping);
			}
			// This applies the same caching rule as in retrieveObjects: the mapping table is
			// shared only when caching is on.
			if(isCached() && !cached)
			{
				synchronized(_beSMap) 
				{
					_beSMap.put(dsname,ht_beSMap);
				}
			}

			boolean newDatastoreCreated=false;
			// get datastoreType from the PID
			String datastoreType = pidString;
			if(datastoreType.equals("")) // try to look for datastoreType in the table
			{
				datastoreType = _lookUpServerType(dsname);
			}
			// pass both the datastoreType and the dsname
			aDataStore = datastoreByServerName(datastoreType, dsname);
			if(aDataStore == null) 
			{
				// This follows the same lifecycle as in retrieveObjects. The new datastore is
				// destroyed on connect failure and pooled only after success.
				aDataStore = _allocateDatastore(datastoreType, dsname);
				newDatastoreCreated = true;					
			}
            // register the mapping
			aDataStore.registerMapping(new DKNVPair("SCHEMA", mapping));
            // logon only if it's not connected
			if (!aDataStore.isConnected())
			{
				String uid = ""; 
				String pwd = "";
				DKUserMapDataFed userMap = null;
				String beConnectString = null;
				try {
					uid = _user_name;
					pwd = _memorizedPw;
					//must lookup uid and pwd

					userMap = _getNativeUserData(dsname);					
					if( userMap!= null )
					{
						uid = userMap.getMapUserName();
						pwd = userMap.getMapPassword();
					}
					beConnectString = _lookUpConnectString(dsname);
					if(beConnectString == null) 
						beConnectString = "";
					if(_loggerDebug)
					{
						_logger.debug(new StringBuffer().append("DKDatastoreFed::updateObject - Before BE connect()  dsname: ")
															.append(dsname)
															.append(" beUID: ")
															.append(uid)
															.append(" beConnStr: ")
															.append(beConnectString)
															.append(" beds: ")
															.append(aDataStore)
															.append(" userMap: ")
															.append(userMap)
															.append(" ")
															.append(this)	.toString());	
					}
					aDataStore.connect(dsname, uid, pwd, beConnectString);
					if(_loggerDebug)
					{
						_logger.debug(new StringBuffer().append("DKDatastoreFed::updateObject - After BE connect()  dsname: ")
															.append(dsname)
															.append(" beds: ")
															.append(aDataStore)
															.append(" ")
															.append(this)															
															.toString());	
					}
				}
				catch(DKLogonFailure logonFailure)
				{
					if(newDatastoreCreated == true)
        			{
						aDataStore.destroy();
						aDataStore = null;
					}
					
					String errorMsg = logonFailure.getMessage();
					int keyIndex = errorMsg.indexOf("[SERVER="); //see if the message already has [SERVER...
					if(keyIndex < 0) //does not have, so add it
					{
						StringBuffer sbFailMsg = new StringBuffer(errorMsg);
						sbFailMsg.append("[SERVER=");
						sbFailMsg.append(dsname);
						sbFailMsg.append(":USERID=");
						sbFailMsg.append(uid);
						sbFailMsg.append("]");
						errorMsg = sbFailMsg.toString();
					}
					
					throw new DKLogonFailure(errorMsg, logonFailure.getErrorId(), dsname,logonFailure.errorCode(), dsname, uid );
				}
				catch(Exception e) 
				{ 
					if(newDatastoreCreated == true)
        			{
						aDataStore.destroy();
						aDataStore = null;
					}
					DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
					throw e; 
				}
			}
			// Registration of all server mappings and pooling happen only for a datastore
			// allocated during this call.
			if(newDatastoreCreated == true)
			{
				_registerAllMappingsForServer(aDataStore);
				putDSToFreePool(_dsConnection,  datastoreType+dsname, aDataStore);
			}					
			// process it
			aDataStore.updateObject(baseDDO);
		    // A DDO that was unbound, or bound to the federated datastore, is left bound to the
		    // back end that performed the update.
		    if( furtherProcess )  
			{
				aDDO.setDatastore(aDataStore);						
			}
		}
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
		}
	}
}

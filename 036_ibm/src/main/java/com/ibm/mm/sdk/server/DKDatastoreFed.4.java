package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PQueryMonitorFed;
import com.ibm.mm.sdk.internal.PQueryThreadFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DKDatastoreFed extends dkAbstractDatastore
implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId,
dkFederation, Serializable {


	// ------------------------------------
	// datastore related data
	// ------------------------------------
    private boolean _isConnected; 
 
	private String _user_name = "";
	private DKDatastoreDefFed _dsDefFed;
	private Hashtable _dsConnection = new Hashtable(); // free back-end datastores, keyed by dsType + dsName
	private static Hashtable _beSMap = new Hashtable(); // cached schema mappings per back-end server
	private PSchemaMappingCacheFed _schemaCach = null;
	private Hashtable _cursorDsTable = new Hashtable(); // back-end datastores in use, keyed by cursor name
	private String _memorizedPw = "";

	// Temporary table of the native userids needed for a search
	private Hashtable _tempNativeUserids = new Hashtable();

	boolean alwaysPrompt = true; // true when user mapping is disabled

	DKDatastoreAdminFed dsAdmin = null;
	DKUserMgmtFed userMgmt = null;
	boolean promptCheck = false; // user mapping setting already checked

	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
	



    /**
     * Executes the query in CQ notation and returns a result set cursor.
     * Back-end datastores are connected as needed and queried in parallel threads.
     *
     * @param   expr  a reference to a CQ expression object
     * @return        a dkResultSetCursor object
     */
    public dkResultSetCursor execute(DKCQExpr expr)
        throws DKException, Exception
    {
		if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
        if (expr == null) {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        } 

		if (_loggerDebug) logCQExpr("Federated DKCQExpr ",expr);

		// A search needs an open federated connection; otherwise error 391 is raised.
		if(!_isConnected)
			throw new DKUsageError(DKMessage.getMessage(391), 391);
//local variables
		DKResultSetCursorFolderFed folderRSC = null;
        short feType = 0;
        int beNeeded = 1;
		StringBuffer sb = new StringBuffer();
		String beDsName = null;
		int sz = 0;
        Vector beRscVec;
		
		// Create DKResultSetCursorFed with handle and address of caller
        DKResultSetCursorFed rsc = new DKResultSetCursorFed(this,null);

        String cursorName = rsc.cursorName();
		
		Hashtable beRscTab = new Hashtable();
		
        DKQExpr tempExpr = expr.getQueryExpr();
        
        // Check for sub-queries
        boolean rootCompFound = false;
        // Check for RootComponent and retrieve sub-term
        DKQExpr orderedTextTerm = tempExpr.left();
        if (orderedTextTerm != null)
        {
        	feType = orderedTextTerm.getQLType();
            if (feType == 3)
            {
            	rootCompFound = true;
            	tempExpr = orderedTextTerm;
			}
		}
		orderedTextTerm = tempExpr.right();
		if (orderedTextTerm != null)
		{
			feType = orderedTextTerm.getQLType();
			if (feType == 3)
			{
				rootCompFound = true;
				tempExpr = orderedTextTerm;
			}
		}
		
		// No Root Component found
		if (rootCompFound == false)
    		feType = tempExpr.getQLType();
		
    	// handle RootComponent subquery
    	if (feType == 3)
    	{
		
			int qes = tempExpr.subQueryCount();
	
				for (int eachQE = 0; eachQE < qes; eachQE++)
				{
					DKQSubExpr temp = tempExpr.getSubQuery(eachQE);
					String entName = temp.getEntityName();
					DKEntityDefFed edfed  = (DKEntityDefFed)_dsDefFed.getEntity(entName);
					if (edfed == null)
					{
						throw new DKUsageError(DKMessage.getMessage(470)+entName,470);
					}	
					else
					{
						// handle route to folder, user index		
						if (edfed.getType() == 5)
						{
							// Check for no BE mapped to FedFolder
							if (edfed.listSchemaMappingNames().length == 0)
								beNeeded = 0;
							
							// Generate front-end query
							if (validQE(temp.getQueryTerm()))
							{
								// build select with display list and FedFolderId
								String schemaName = schemaName();
								sb.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
								String[] dl = temp.getDisplayList();
								if (dl != null)
									sz = dl.length;
								short feid = edfed.getId();
								int ik;
								if (sz == 0)
								{
									// select clause
									dkIterator iter = edfed.listAttrs().createIterator();
									while (iter.more())
									{
										DKAttrDefFed adf = (DKAttrDefFed)iter.next();
										sb.append(", B." + PUtilFed.makeSQLName(adf.getName()));
									}
                                    				}
								else {
									// select clause
									for (ik = 0; ik < sz; ik++)
										sb.append(", B." + PUtilFed.makeSQLName(dl[ik]));
								}
								// from clause
                                sb.append(" FROM "+schemaName+".FAFedFolder A, "
											+ schemaName+".FA_"
											+ PUtilFed.makeSQLName(entName) + " B");
								// where clause
								sb.append(" WHERE A.FedFolderId = B.FedFolderId" +
										  " AND A.FedEntityId = " + feid +
										  " and ((A.security = 0 OR A.userid = '"
										  + String.valueOf(userName()).replace("'", "''") + "')");
								String feSql = buildSQL(temp.getQueryTerm());
								// The parenthesis opened for the security test is closed whether
								// or not the query term adds a condition.
								if (feSql.equals(""))
									sb.append(")");
								else
									sb.append(" and " + feSql + ")");
									
								if (_loggerDebug) _logger.debug("DKDatastoreFed::execute - Fed Folder query " +sb.toString()+ this);
     									
     							folderRSC = (DKResultSetCursorFolderFed)getFolderRSC(tempExpr,sb.toString());
							} // end if FAFedFolder result
							else
							{
								if (_loggerDebug) _logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
								folderRSC = (DKResultSetCursorFolderFed)getFolderRSC();
							}// Need an empty object
							// The folder cursor is added only when it is valid and has rows.
							if (folderRSC.isValid()) {
								if (!folderRSC.isEnd())
									rsc.addRSCursor(folderRSC);
							}
						}// end Folder handling	
					}// end FederatedEntity
				}// end for each qe
					
			}// end RootComponent handling
			
		int num_connect = 0;
 		PQueryThreadFed[] beThreadArray = null;
		PQueryMonitorFed beQMObj = null;
		short mainOpt = 0;

		//check for back-end query required
        if (beNeeded == 1) {
			
		//create multiple back-end query cursor
        DKCQExpr[] beExprs = _generateBackEndQueries(expr);

   		// Return RSC to folders only
        if ((beExprs == null) || (beExprs.length == 0)) // RSC empty
        	return rsc;
		
        int numBEQueries = beExprs.length;

        String beMapName = "";
        String beUserName = "";
        DKUserMapDataFed beNativeUserData = null;
        dkDatastore[] beDs = null;
        String[] beDsObjKey = null;
        String passwd = "";
		
		Hashtable schemaMapTable = null;
		
		int skippedDueToExclude = 0;
		
		beDs = new dkDatastore[numBEQueries];
		beDsObjKey = new String[numBEQueries];
        
        //check if search template was provided to check for excluded servers
        beMapName = expr.getSearchTemplateName();
        boolean searchTemplateDefined = true;
        // An empty search template name means no server exclusion check is done.
        if (beMapName.equals("")) {
     		searchTemplateDefined = false;
     	}
        
			// start MQS thread
		beThreadArray = new PQueryThreadFed[numBEQueries + 1];
		beQMObj = new PQueryMonitorFed(numBEQueries);

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
			userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
		}
		else {
			if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
			}
		}
		// The user-mapping setting is read once per instance and reused for later searches.
		if (!promptCheck) {
			alwaysPrompt = !userMgmt.isUserMappingEnabled();	// do not always prompt if mapping on
			promptCheck = true;
		}
		
		// determine how to handle failures
		mainOpt = (Short)getOption(300);
		
		for (int i = 0; i < numBEQueries; i++) {
			boolean needToProcess = true;
			String qeddn = beExprs[i].getDatastoreType();
			beDsName = beExprs[i].getDatastoreName();
			beDsObjKey[i] = qeddn + beDsName;
			String[] mapNames = beExprs[i].getMappingNames();
			int[] mapTypes = beExprs[i].getMappingTypes();
			int mappingCount = mapNames.length;	// how many different mappings in this BE query
			boolean ds_usable = false;
		
			if (searchTemplateDefined) {
				if (isServerExcluded(beDsName, beMapName)) {
					needToProcess = false;
					skippedDueToExclude++;
					beDs[i] = null;
				} 
			}
			
			if (needToProcess) {
				
				// get connection to BE ---------------------------
				beDs[i] = _allocateDatastore(qeddn, beDsName);
 				// A pooled datastore may already be connected; only unconnected ones go through
 				// logon.
 				if (!(beDs[i].isConnected())) {				// does it need connecting

					// With user mapping off, the native userid for each server must already be in
					// _tempNativeUserids. If it is missing, error 483 is raised for that server so
					// the caller can prompt for it and retry.
					if (alwaysPrompt) {
						// retrieve temp native uid and login to be server
						beNativeUserData = (DKUserMapDataFed)_tempNativeUserids.get(beDsName);
						if (beNativeUserData == null) {	// temp tab was not filled do not go on for the search
                            String sArgs = DKMessageFed.getMessage(2672)+ " : " + beDsName;
                            throw new DKLogonPromptException(sArgs,
                                    483, beDsName, 0,
                                    beDsName, _user_name);
						}
						
						beUserName = beNativeUserData.getMapUserName();
						passwd = beNativeUserData.getMapPassword();
						// get connect String using beDsName
						String beCnnStr = _lookUpConnectString(beDsName);
						if (beCnnStr == null) {
							beCnnStr = "";
						}

						// try to connect to be server with the gathered password
						beDs[i] = _requestConnection(beDsName, beUserName, passwd, beCnnStr);
						if (beDs[i] != null) {
							if (beDs[i].isConnected()) {
								ds_usable = true;			// did connect OK
							}
						}
						
					} // end if not using user mapping
					else {
						// The federated user and password are the defaults; mapped native
						// credentials replace them when a mapping exists for this server.
						try {
							// Note _user_name and _memorizedPw are for the Fed User and Fed Default Pwd
							beUserName = _user_name;
							passwd = _memorizedPw;
							
							// retrieve native user auth if available
							beNativeUserData = _getNativeUserData(beDsName);
							if (beNativeUserData != null) {	
								beUserName = beNativeUserData.getMapUserName();	
								passwd = beNativeUserData.getMapPassword();								
							}
						
							// Need to query the system DB for the connectString for the dsname
							String cnnStr = _lookUpConnectString(beDsName);
							// if NO result, then we assign an empty string
							if (cnnStr ==null) 
								cnnStr = ""; 

							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " +beDsName+ " beUID: " +beUserName+ " beConnStr: " +cnnStr+ " beds: " +beDs[i]+ " userMap: " +beNativeUserData+ " " + this);

							// this connect call is the actual logon to the BE DS
							beDs[i].connect(beDsName, beUserName, passwd, cnnStr);

							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " +beDsName+ " beds: " +beDs[i]+ " " + this);
							
							ds_usable = true;
							// After a successful logon, all mappings for the server are registered
							// before the per-query mappings below.
							_registerAllMappingsForServer(beDs[i]);
						}
						// hand back these exception if fail flag or failover off
						catch (DKLogonFailure lf) {
							if ((mainOpt == 8) || (mainOpt == 32)) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = lf.getMessage();
								// The server and user tag is added only once, so a message already
								// tagged by a deeper layer is not tagged twice.
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKLogonFailure(origMsg, lf.getErrorId(), beDsName, lf.errorCode(), beDsName, beUserName);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (DKDatastoreAccessError da) {
							System.out.println(" *** connection failure, to = " + beDsName + ", UserName = " + beUserName + "; --> continuing ");
							if ((mainOpt == 8) || (mainOpt == 32)) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = da.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKServerNotAvailable(origMsg, da.getErrorId(), beDsName, da.errorCode(), beDsName);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (DKException e) {
							if (mainOpt != 16) {
								returnDsArrayToPool(beDs, i);
								String origMsg = e.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKException(origMsg, e.getErrorId(), beDsName, e.errorCode());
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (Exception excep) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excep));
							if (mainOpt != 16) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = excep.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new Exception(origMsg);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excep));
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						}
					} // end else is using default information
				} // end if need to connect to BE
				else {
					ds_usable = true;  // ds is connected will be used
				}
				
				// after connect - register all mappings
				int registerAny = 0;
				 schemaMapTable = (Hashtable)_beSMap.get(beDsName);
				if (schemaMapTable == null) {
					schemaMapTable = new Hashtable();
				}
				for (int mi = 0; mi < mappingCount; mi++) {		// for each mapping
					int aType = mapTypes[mi];
					dkSchemaMapping smap = null;
					
					// register as mapping for the datastore -----------------------
					if (aType != 1) {
						smap = beDs[i].getMapping(mapNames[mi]);
	
						if (smap == null) {		// if mapping is not already registered with BE DS
						
							smap = (dkSchemaMapping)schemaMapTable.get(mapNames[mi]);
							if (smap == null) {	// not in current cache
							
								// A mapping name must hold three ';'-separated parts: mapped
								// entity, server, entity. If any part is empty, error 467 is
								// raised.
								StringTokenizer st = new StringTokenizer(mapNames[mi], String.valueOf(';'));
								String mappedEntName = "";
								String mappedServerName = "";
								String entName = "";
								if (st.hasMoreTokens())
									mappedEntName = st.nextToken();
								if (st.hasMoreTokens())
									mappedServerName = st.nextToken();
								if (st.hasMoreTokens())
									entName = st.nextToken();
								if (mappedEntName.equals("") || mappedServerName.equals("") || entName.equals(""))
	
                                    throw new DKUsageError(DKMessage.getMessage(467)+mapNames[mi],
                                                467);
								// get Schema Mapping from FedDL
								smap = new DKSchemaMappingFed(this);
								smap.setMappedEntityName(mappedEntName);
								smap.setServerName(mappedServerName);
								smap.setEntityName(entName);
								smap.setMappedEntityType((short)aType);
								
								// When caching is on, the object built above is replaced by the
								// cache's copy, and that copy is kept in the per-server table.
								if (isCached()) {
									smap = _schemaCach.createSchemaMapping(mappedServerName, mappedEntName, entName);
									schemaMapTable.put(mapNames[mi], smap);
								}
								else {
									smap.retrieve();
								}
								registerAny = 1;
							} // end if not found in BE Schema Cache
							
							beDs[i].registerMapping(new DKNVPair("SCHEMA", smap));
						} // end if DS did not have mapping registered
					}
					
					// check if any associative mappings missing - for entity type links -----------------------------------
					if ((aType == 2) && (beExprs[i].getQLType() == 1)) {
						
						String assocMappedEntityName = "";
						String assocServerName = "";
						String assocEntityName = "";
						String hashKey = "";
												
						if (smap.getMappedEntityType() == 2) {
							// get mapping info
							assocMappedEntityName = smap.getAssocMappedEntityName();
							assocServerName = smap.getAssocServerName();
							assocEntityName = smap.getAssocEntityName();
							hashKey = assocMappedEntityName + String.valueOf(';') + assocServerName + String.valueOf(';') + assocEntityName;
							if (beDs[i].getMapping(hashKey) == null) {		// if mapping is not already registered with BE DS
							
								dkSchemaMapping assocMap = (dkSchemaMapping)schemaMapTable.get(hashKey);
								if (assocMap == null) {	// not in current cache
	
									assocMap = new DKSchemaMappingFed(this);
									assocMap.setMappedEntityName(assocMappedEntityName);
									assocMap.setServerName(assocServerName);
									assocMap.setEntityName(assocEntityName);
									if (isCached()) {
										assocMap = _schemaCach.createSchemaMapping(assocServerName, assocMappedEntityName, assocEntityName);
										schemaMapTable.put(hashKey, assocMap);
									}
									else {
										assocMap.retrieve();
									}
								}
								beDs[i].registerMapping(new DKNVPair("SCHEMA", assocMap));
								registerAny = 1;
							}
						} // end if mapped to LINK
					} // end if additional mappings

				} // end for each mapping
				
				// _beSMap is static and shared by all instances. It is updated under its own lock,
				// and only when something new was added to the cache.
				if (isCached() && (registerAny == 1)) {
					synchronized(_beSMap) {
						_beSMap.put(beDsName, schemaMapTable);
					}
				}
				
				// open a cursor with the BE DS -----------------------------------
				if (ds_usable) {
					try {
						if (_loggerDebug) logCQExpr("Backend DKCQExpr ",beExprs[i]);

						beThreadArray[i + 1] = new PQueryThreadFed((i + 1), beDs[i], beExprs[i], null, beQMObj);
						// Daemon threads do not keep the JVM alive if the search is abandoned.
						beThreadArray[i + 1].setDaemon(true);	// run as daemon thread
						beThreadArray[i + 1].start();	// run concurrent threads
						num_connect += 1;
					}
					catch (Exception e) {
						beThreadArray[i + 1].stop();
						// A thread that failed to start is marked with status 2 and posted to the
						// monitor as finished.
						beQMObj.setQueryStatus((i + 1), 2);
						beQMObj.put(i + 1);
						if ((mainOpt == 8) || (mainOpt == 32)) {
							String origMsg = e.getMessage();
							if (origMsg.indexOf("[SERVER=") < 0) {
								origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
							}				
							throw new DKDatastoreAccessError(origMsg, 484, beDsName, 0);
						}
						else {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
						}
					}
				}
			}
		}	// end for each beExpr - ie DS
        }	// end if back-end query required
		
		// collect the back-end threads in the order they finish
		for (int iCnt = 0; iCnt < num_connect; iCnt++) {
    		
			// The monitor hands back thread indexes in the order the threads finish, not in query
			// order; a value of 0 or less ends collection early.
			int cnt = beQMObj.get();	// index of the next finished thread
			
			if (cnt <= 0) {
				break;
			}
			
			// Any status other than 4 is handled as a failed query.
			if (beQMObj.getQueryStatus(cnt) != 4) {	// if failed
				
				// handle error ------------------------------------
				
				DKException re = beThreadArray[cnt].getException();
				if (re != null) {
					dkDatastore ds1 = beThreadArray[cnt].getDatastore();
					String ds2 = ds1.datastoreName();
					String uid2 = ds1.userName();
				
					// Error 478 never aborts the search, whatever the failure option: that
					// server's cursor and datastore are released and the remaining results are
					// still gathered.
					if (re.getErrorId() == 478) {
						// destroy the result and put DS back in pool
						dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
						if (rscr != null) {
							rscr.destroy();
						}
						returnDsToPool(beThreadArray[cnt].getDatastore());
					
					}
					else if ((mainOpt == 8) || (mainOpt == 32)) {
						
						try {
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + ds1 + " " + this);
							ds1.disconnect();
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + ds1 + " " + this);
						} catch (Exception e) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							DKLogAccessor.getInstance().error(" ... continuing");
						}

						try {
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + ds1 + " " + this);
							ds1.destroy();
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + ds1 + " " + this);
						} catch (Exception e) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							DKLogAccessor.getInstance().error(" ... continuing");
						}
						
						// On this path every thread in slots 1 to num_connect is joined, its
						// cursor destroyed and its datastore returned before the failure is
						// rethrown, so no back-end thread or connection outlives the aborted
						// search.
						int startLoop = num_connect;
						while (--startLoop >= 0) {
							int cnt2 = startLoop + 1;
							if (beThreadArray[cnt2].isAlive()) {
								beThreadArray[cnt2].join();	// let it finish
							}
							dkResultSetCursor rscr = beThreadArray[cnt2].resultSetCursor();
							if (rscr != null) {
								rscr.destroy();
							}
							returnDsToPool(beThreadArray[cnt2].getDatastore());
						}

						rsc.done();
						rsc.destroy();
						String origMsg2 = re.getMessage();
						String origMsg3 = null;
						if ((origMsg2 != null) && (origMsg2.indexOf("[SERVER=") < 0)) {
							origMsg3 = origMsg2 + "[SERVER=" + ds2 + ":USERID=" + uid2 + "]";
						}
						else {
							origMsg3 = "[SERVER=" + ds2 + ":USERID=" + uid2 + "]";
						}
						DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + origMsg3 + " "  + this);
						// The original exception is rethrown unchanged; the server-tagged text
						// built above only goes to the log.
						throw re;
					}
				}
				else {
					// no exception handling needed
					// destroy cursor and put DS in pool
					dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
					if (rscr != null) {
						rscr.destroy();
					}
					returnDsToPool(beThreadArray[cnt].getDatastore());
				}
			}	// end if query failed
			
			// good query -----------------------------
			else {
				
				// get cursor (if any) and DS from thread obj
				// putDSToFreePool or save for disconnect later
				
				dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
				dkDatastore ds2 = beThreadArray[cnt].getDatastore();
				// Same key form as _dsConnection and beDsObjKey: datastore type followed by name,
				// e.g. "T1" + "SRV" gives "T1SRV".
				String ds2key = ds2.datastoreType() + ds2.datastoreName();
				
				if (rscr != null) {
					if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
					// Only a cursor that is valid and not at its end joins the federated cursor;
					// an empty one is destroyed and its datastore goes straight back to the free
					// pool.
					if (rscr.isValid() && !rscr.isEnd()) {
						rsc.addRSCursor(rscr);	// add to Feds rsc
						if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
						// map DS to RSC for later disconnect
						beRscVec = (Vector)beRscTab.get(ds2key);
						if (beRscVec == null) {
							beRscVec = new Vector();
						}
						beRscVec.add(ds2);
						
						beRscTab.put(ds2key, beRscVec);
					}
					else {
						if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
						rscr.destroy();
						putDSToFreePool(_dsConnection, ds2key, ds2);
					}
				}
				else {
					if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
					putDSToFreePool(_dsConnection, ds2key, ds2);
				}
			}
		}	// end for num queries
		
		if ((beRscTab != null) && (beRscTab.size() > 0)) {
			if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + cursorName + " " + this);
			// The back-end datastores behind live cursors are kept under the federated cursor's
			// name, so they can be found and released when that cursor is closed.
			_cursorDsTable.put(cursorName, beRscTab);	// allows for closing cursor later
		}
		
		rsc.done();
		// The temporary native userids last for a single search; they must be supplied again
		// before the next prompting search.
		_tempNativeUserids.clear();
		
		if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
		return rsc;
	} 

}

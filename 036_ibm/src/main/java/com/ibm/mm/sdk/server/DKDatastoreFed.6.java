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
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore class for the IBM Content Manager Client API.
 * <p>
 * The <tt>DKDatastoreFed</tt> class runs queries across its federated
 * folders and the back-end content servers mapped into the federation.
 */  
public class DKDatastoreFed extends dkAbstractDatastore implements  
	DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{	
	private boolean _isConnected;                              
	
	private String _user_name = "";                         
	private DKDatastoreDefFed _dsDefFed;
	private PKeyStringCollection _callbackList = new PKeyStringCollection();
	private static Hashtable _beSMap = new Hashtable();
	private PSchemaMappingCacheFed _schemaCach = null;
	private String _memorizedPw = "";
	                             
	private Hashtable _tempNativeUserids = new Hashtable();                          
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
	
	/**
	 * Executes a query with a callback object. An error is thrown if the query
	 * is <tt>null</tt> or the datastore is not connected.
	 * <p>
	 * Federated folders matching the query are delivered through their own
	 * callback thread. The query is then split into back-end queries; each
	 * back-end datastore is connected if necessary, its schema mappings are
	 * registered and its <tt>executeWithCallback()</tt> method is called.
	 *
	 * @param query The query to execute.
	 * @param callback The callback that receives the results.
	 *
	 * @exception DKException 
	 */
	public void executeWithCallback (DKCQExpr query, dkCallback callback)
		throws DKException, Exception 
	{
		if (_loggerEntryExit)
		{
			_logger.trace_entry_exit ("Entry DKDatastoreFed::" +
				"executeWithCallback(DKCQExpr,dkCallback) " + this);
		}
		if (query == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
		if (!_isConnected)
		{
			throw new DKUsageError(DKMessage.getMessage(391),391);
		}
		
		if (_loggerDebug)
		{
			logCQExpr ("Federated DKCQExpr ", query);
		}
		
		DKResultSetCursorFolderFed dataRSC = null;
		dkDatastore dsObj = null;
		String qeString = "";
		short qlType = 0;
		short entityID = 0;
		int isSubQuery = 0;
		boolean callbackIssued = false;
		String tmpUserName = "";
		String tmpPw = "";
		
		//build the SQL string
		StringBuffer sqlBuf = new StringBuffer();
		
		// get a unique callback thread
		PCallbackThreadFed cbt = new PCallbackThreadFed (this, callback);
		
		// generate subqueries for the given CQ expr
		DKCQExpr beQuery[] = null;
		
		// cleared when a federated folder entity has no schema mappings
		boolean haveBackendItem = true;
		String displayList[] = null;
		int displayListLen = 0;
		
		String mkey = "";
		DKUserMapDataFed userMapData = null;
		
		// get the qlType
		// see if a sub query (QL type 3) exists on either side
		DKQExpr qexp = query.getQueryExpr();
		DKQExpr qe_l = qexp.left();
		if(qe_l !=null){
			qlType = qe_l.getQLType();
			if (qlType == 3){
				isSubQuery = 1;
				qexp = qe_l;
			}
		}
		DKQExpr qe_r = qexp.right();
		if(qe_r !=null){
			qlType = qe_r.getQLType();
			if (qlType == 3){
				qexp = qe_r;
				isSubQuery = 1;
			}
		}

		// otherwise get the qlType
		if (isSubQuery == 0)
			qlType = qexp.getQLType();
		if (qlType == 3){
		
			// now generate a list of all federated folders 
			// that are returned from the search			
			int nb_query = qexp.subQueryCount();
			for (int i=0;i<nb_query;i++){
				DKQSubExpr qsExpr = qexp.getSubQuery(i);
				String eName = qsExpr.getEntityName();
				DKEntityDefFed eDef = (DKEntityDefFed) _dsDefFed.getEntity(eName);
				if (eDef == null) { 
					callback.dataCallback(new DKSequentialCollection(), true);
					addRemoveCallbackThread(cbt, 1);
					throw new DKUsageError(DKMessage.getMessage(470) + eName, 470);
				} 
				// entity type 5: federated folder entity
				if (eDef.getType() == 5) {															
					qeString = "";
					sqlBuf = new StringBuffer();
					if (eDef.listSchemaMappingNames().length == 0) 
						haveBackendItem = false; 
					if (validQE(qsExpr.getQueryTerm())){ 		
						String schemaName = schemaName(); 
						// generate qeString			
						// put all the regular attributes at the end as these are the 
						// attributes that the user is interested in searching
						
						sqlBuf.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
						displayList = qsExpr.getDisplayList();
						displayListLen = 0;
						if(displayList != null)	
							displayListLen = displayList.length;  
						
						// get the entity id
						entityID = eDef.getId();	

						if (displayListLen == 0){
							dkIterator iter = eDef.listAttrs().createIterator();
							while (iter.more()) {									
								sqlBuf.append(", B.");
								sqlBuf.append(PUtilFed.makeSQLName(((DKAttrDefFed) iter.next()).getName()));											
							}									
						}else{
							for (int k=0; k<displayListLen; k++){
								sqlBuf.append(", B.");
								sqlBuf.append(PUtilFed.makeSQLName(displayList[k]));
							}
						}
							
						sqlBuf.append(" FROM ");
						sqlBuf.append(schemaName);                                     
						sqlBuf.append(".FAFedFolder");		
						sqlBuf.append(" A, ");                           
						sqlBuf.append(schemaName);
						sqlBuf.append(".FA_");
						sqlBuf.append(PUtilFed.makeSQLName(eName));
						sqlBuf.append(" B");
						sqlBuf.append(" WHERE A.FedFolderId = B.FedFolderId");
						sqlBuf.append(" AND A.FedEntityId = ");
						sqlBuf.append(entityID);
						sqlBuf.append(" and ((A.security = 0 OR A.userid = '");
						// quotes in the user name are doubled to keep the SQL literal intact
						sqlBuf.append(String.valueOf(userName()).replace("'", "''") + "'");
						sqlBuf.append(")");
						qeString = sqlBuf.toString();
						String tmpQEString = buildSQL(qsExpr.getQueryTerm());
						if (tmpQEString.equals("")){
							qeString += ")";
						}else				
							qeString+=" and " + tmpQEString +")";
						
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " +  
								qeString + this);
							
						// search for a subset of the Fed Folder
						dataRSC = (DKResultSetCursorFolderFed) getFolderRSC(qexp, qeString);
					}else{	// regular FA_ query not valid, so just create a new RSCF
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created " +  
								this);
						dataRSC = (DKResultSetCursorFolderFed) getFolderRSC();
					}
						
					// only iterate through the Federated Folder list if it has rows
					if (dataRSC.isValid() && !dataRSC.isEnd()){
						callbackIssued = true;
						cbt.fedFolderInd();
						
						if (!haveBackendItem)
							cbt.addDSDone();
																			
						// get a unique callback thread
						PCallbackThreadFolderFed cbtf = new PCallbackThreadFolderFed (this, dataRSC, cbt);
						cbtf.setDaemon(true);
						cbtf.start(); 
						
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued " +  
								this);							
					}
				}
			} 
		
		} 
		
		if (haveBackendItem){
			try{
				// generate subqueries for the given CQ expr
				beQuery = _generateBackEndQueries(query);
			}catch(Exception e){
				callback.dataCallback(new DKSequentialCollection(), true);
				addRemoveCallbackThread(cbt, 1);
				throw e;
			}
		}
		
		// if no queries are generated it means there are no result sets
		if (haveBackendItem){
		
			if (beQuery != null && beQuery.length != 0){
		
				// remember the number of back-end queries to generate
				int len = beQuery.length;
				String dsName = "";
				String mapNamesStr[] = null;
				int mapTypesInt[] = null;
				int mapLen = 0;
				String [] beTypeNames = new String [len];
				dkDatastore [] beDsList = new dkDatastore [len];
				String originalQueryTemplateName = query.getSearchTemplateName();
				boolean excludeServer = (!originalQueryTemplateName.equals("")) ? true : false;
				int numSkipServer = 0;
				
				//check whether user id mapping is disabled
				boolean disableUserIdMapping = false;
				DKUserMgmtFed userMgmt =(DKUserMgmtFed) ((DKDatastoreAdminFed)_dsDefFed.datastoreAdmin()).userManagement();
				if (!userMgmt.isUserMappingEnabled())
					disableUserIdMapping = true;
				
				//error handling option (option id 300)
				short logonErrorOption = (Short)getOption(300);
						
				// loop through all the back-end servers
				for (int i=0; i<len; i++){	
					// get the necessary back-end server info
					mkey = beQuery[i].getDatastoreType();
					dsName = beQuery[i].getDatastoreName();					
					beTypeNames[i] = mkey + dsName;
					mapNamesStr = beQuery[i].getMappingNames();
					mapTypesInt = beQuery[i].getMappingTypes();
					mapLen = mapNamesStr.length;
					
					// check to see if the servername is excluded from the query search template
					if (excludeServer && isServerExcluded(dsName,originalQueryTemplateName)) {
						numSkipServer++;
						beDsList[i] = null;
						continue;
					}
					
					dsObj = _allocateDatastore(mkey,dsName);
					//keep the dsObj in beDsList so it can be returned to the pool
					beDsList[i] = dsObj;
					
					if(!dsObj.isConnected()){
						//check if user id map is disabled
						if (disableUserIdMapping){
							//User id mapping is disabled: use the back-end credentials
							//stored for this server.
							userMapData = (DKUserMapDataFed) _tempNativeUserids.get(dsName);
							if (userMapData == null){							
								if (i != 0){
									beDsList[i] = null;
									cbt.addDSDone();
									cbt.setDaemon(true);
									cbt.start();
								}else{
									callback.dataCallback(new DKSequentialCollection(), true);
									addRemoveCallbackThread(cbt, 1);
									_callbackList.removeAll();
								}

								//throw DKLogonPromptException to notify user
								throw new DKLogonPromptException(DKMessageFed.getMessage(2672)+" : "+dsName,
								483,dsName,0,dsName,_user_name);								
							}
							else{
								tmpUserName = userMapData.getMapUserName();
								String tmpPwd = userMapData.getMapPassword();
								// look up the connectString for this new dsName
								String connStr = _lookUpConnectString(dsName);
								if(connStr == null) connStr = "";

								dsObj=_requestConnection(dsName, tmpUserName, tmpPwd, connStr);
								beDsList[i] = dsObj;
							}
						} else{
							// User id mapping is enabled
							try{
								tmpUserName = _user_name;
								tmpPw = _memorizedPw;
	
								// look up the userid/pw based back-end server
								userMapData = _getNativeUserData(dsName);
								
								if (userMapData != null) {
									tmpUserName = userMapData.getMapUserName();
									tmpPw = userMapData.getMapPassword();
								}

								// look up the connectString for this new dsName
								String connStr = _lookUpConnectString(dsName);
								if(connStr == null) connStr = "";
								
								/*
								 * connect to each of the back-end servers
								 */	
								if (_loggerDebug) 							
									_logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - " +  
									"Before BE connect()  dsname: " + dsName + " beUID: " + tmpUserName + " beConnStr: " + connStr +  
									" beds: " + dsObj + " userMap: " + userMapData + " " + this);
								
								dsObj.connect(dsName, tmpUserName, tmpPw, connStr);
								
								if (_loggerDebug) 
									_logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - " +  
									"After BE connect()  dsname: " + dsName + " beds: " + dsObj + " " + this);
	
								// register the schema mappings of this server
								_registerAllMappingsForServer(dsObj);
								
							}catch (DKLogonFailure e2) {					
								// error options 8 and 32 report the failure, any other excludes the server
								if(logonErrorOption == 8 || logonErrorOption == 32){						
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e2.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e2.getMessage() + 
										"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e2.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}								
									throw new DKLogonFailure(errString,e2.getErrorId(),
										dsName, e2.errorCode(), dsName, tmpUserName);
								}else {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								}					
							} catch (DKDatastoreAccessError e6) { 
								if(logonErrorOption == 8 || logonErrorOption == 32){
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e6.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e6.getMessage() + 
										"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e6.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new DKServerNotAvailable(errString,e6.getErrorId(),
										dsName, e6.errorCode(), dsName);
								}else {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								}							
							} catch(DKException e3) {
								// error option 16 excludes the server, any other reports the failure
								if(logonErrorOption == 16) {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								} else {
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e3.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e3.getMessage() + 
											"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e3.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new DKException(errString,e3.getErrorId(),
										dsName, e3.errorCode());
								}
							} catch (Exception s) {
								DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(s));	
								if(logonErrorOption == 16) {
									DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(s));
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								} else {
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (s.getMessage().indexOf("[SERVER=") < 0 ){
										errString = s.getMessage() + 
											"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = s.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new Exception(errString);
								}
							}
						}
					}
			
					/*
					 * Retrieve Schema Mapping from the back-end server
					 */			                   
						
					//first try to get mapping from cache
					int addToCache = 0;
					Hashtable beSchemaMCach = (Hashtable) _beSMap.get(dsName);
					if( beSchemaMCach == null) 
						beSchemaMCach = new Hashtable();
					dkSchemaMapping schemaMapping = null;
				
					for (int j=0; j<mapLen; j++){
					
						//get schema mapping for this be to build be query (not for mapping type 1)
						if(mapTypesInt[j] != 1){
						
							schemaMapping = dsObj.getMapping(mapNamesStr[j]);
							if(schemaMapping == null){
								String entityName= "";
								String serverName = "";
								String mappedEntityName= "";

								schemaMapping = (dkSchemaMapping)beSchemaMCach.get(mapNamesStr[j]);
								if (schemaMapping == null){
									StringTokenizer mapNameParser = new StringTokenizer(mapNamesStr[j],String.valueOf(';'));
									mappedEntityName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";
									serverName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";
									entityName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";								
									
									if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")){
										if (!callbackIssued){
											callback.dataCallback(new DKSequentialCollection(), true);
											addRemoveCallbackThread(cbt, 1);	
										}else{
											cbt.addDSDone();
											cbt.setDaemon(true);
											cbt.start();
										}
										throw new DKUsageError(DKMessage.getMessage(467)+mapNamesStr[j],467);								
									}
									
									schemaMapping = new DKSchemaMappingFed(this);
									schemaMapping.setMappedEntityName(mappedEntityName);		
									schemaMapping.setServerName(serverName);
									schemaMapping.setEntityName(entityName);
									schemaMapping.setMappedEntityType((short)mapTypesInt[j]);			
									//check if mappings are currently cached
									if (isCached()){
										schemaMapping = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName);
										beSchemaMCach.put(mapNamesStr[j],schemaMapping);
									}else{
										schemaMapping.retrieve();
									}
									addToCache++;
								}
								dsObj.registerMapping(new DKNVPair("SCHEMA", schemaMapping));
							}
						}
						
						//for mapping type 2 on a QL type 1 query, also register the association mapping
						if(mapTypesInt[j] == 2 && beQuery[i].getQLType() == 1){

							String assocMapName = schemaMapping.getAssocMappedEntityName()	+ 
								String.valueOf(';') + schemaMapping.getAssocServerName() + 
								String.valueOf(';') + schemaMapping.getAssocEntityName();
								
							if(dsObj.getMapping(assocMapName) == null){	
								dkSchemaMapping assocSM = (dkSchemaMapping)beSchemaMCach.get(assocMapName);
								if (assocSM == null){
									assocSM = new DKSchemaMappingFed(this);															
									assocSM.setMappedEntityName(schemaMapping.getAssocMappedEntityName());		
									assocSM.setServerName(schemaMapping.getAssocServerName());						
									assocSM.setEntityName(schemaMapping.getAssocEntityName());									
								
									//check if mappings are currently cached
									if (isCached()){
										assocSM = _schemaCach.createSchemaMapping(schemaMapping.getAssocServerName(), 
											schemaMapping.getAssocMappedEntityName(), schemaMapping.getAssocEntityName());
										beSchemaMCach.put(assocMapName,assocSM);
									}else					
										assocSM.retrieve();											
								}
								dsObj.registerMapping(new DKNVPair("SCHEMA", assocSM));
								addToCache++;
							}
						}
					} //mapLen

					//only put Schema Map to cache when mappings are cached and new ones were added
					if (isCached() && addToCache != 0){
					   	synchronized (_beSMap){
					   		_beSMap.put(dsName,beSchemaMCach);
	   					}
					}
										
					// add the datastore to the call back thread so the
					// request can be terminated if the user wants to do so
					cbt.addDS(dsObj);
					callbackIssued = true;
					
					// now execute the cq expr to the back-end server
					if (_loggerDebug) 
						_logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: " + 
						dsObj + " " + this);
						
					// trace the back end user query CQ text object
					if (_loggerDebug) 
						logCQExpr ("Backend DKCQExpr ", beQuery[i]);
						
					dsObj.executeWithCallback(beQuery[i], cbt);
						
					if (_loggerDebug) 
						_logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " + 
						dsObj + " " + this);
				}
														
				// mark that all back-end queries have been issued
				cbt.addDSDone();
				
				if (_loggerDebug) 
					_logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued " + 
					this);
			}
		
			_tempNativeUserids.clear();
		}
		
		if (callbackIssued)
		{
			cbt.setDaemon(true);
			cbt.start();
		}
		else
		{
			callback.dataCallback(new DKSequentialCollection(), true);
			addRemoveCallbackThread(cbt, 1);
		}
		if (_loggerEntryExit)
		{
			_logger.trace_entry_exit ("Exit DKDatastoreFed::executeWithCallback" +
			"(DKCQExpr,dkCallback) " + this);
		}
	}
	

}

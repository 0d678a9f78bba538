package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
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
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore: runs a federated query against its own folder tables and fans it out to the
 * back-end datastores named by the query's schema mappings.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation {
  // Datastore external attributes
  private boolean _isConnected;
  private String _user_name = "";
  private DKDatastoreDefFed _dsDefFed;

  private PKeyStringCollection _callbackList = new PKeyStringCollection();

  // Cached back-end schema mappings
  // Hashtable with the datastore name as key; each value maps a mapping name to its schemaMapping
  private static Hashtable _beSMap = new Hashtable();

  private PSchemaMappingCacheFed _schemaCach = null;

  private String _memorizedPw = "";

  // Native user data per datastore name, used when user mapping is disabled
  private java.util.Hashtable _tempNativeUserids = new java.util.Hashtable();

  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;
  /**
   * Runs a federated query, delivering the results through the given callback.
   */
  public void executeWithCallback(DKCQExpr cqExpr, dkCallback xCallback)
      throws DKException, RemoteException, Exception
  {
    if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) "+this);

    if (cqExpr == null) {
      // cqExpr cannot be null
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    }

    if (!_isConnected) {
      throw new DKUsageError(DKMessage.getMessage(391),391);
    }

    if (_loggerDebug) logCQExpr("Federated DKCQExpr ",cqExpr);

    // Collects results from the folder thread and every back end. Each exit path must either start
    // this thread or send an empty final dataCallback and call addRemoveCallbackThread(..., 1), so
    // the caller always gets a closing callback.
    PCallbackThreadFed callbackThread = new PCallbackThreadFed( this, xCallback );

    DKCQExpr[] qryExprList = null;

    int dispTListLen = 0;

    short folderExpr = 0;  // type of query filter expr

    int beQuery = 1;
    int folderSql = 0;

    // set once a folder or back-end query has been started
    int BE_underway = 0;

    StringBuffer folderFrom = new StringBuffer();

    DKQExpr tmpLevel = cqExpr.getQueryExpr();

    // figure out qry term
    DKQExpr lvlExpr = tmpLevel.left();
    // A child of type 3 makes that child the level to work on, and its right child is then
    // examined in turn. If no child is a subquery, the level's own type decides.
    if (lvlExpr != null) {
      folderExpr = lvlExpr.getQLType();
      // check for subquery
      if (folderExpr == 3) {
        folderSql = 1;  // subquery processing needed
        tmpLevel = lvlExpr;
      }
    }
    lvlExpr = tmpLevel.right();
    if (lvlExpr != null) {
      folderExpr = lvlExpr.getQLType();
      // check for subquery
      if (folderExpr == 3) {
        tmpLevel = lvlExpr;
        folderSql = 1;  // subquery processing needed
      }
    }
    if (folderSql == 0) {
      folderExpr = tmpLevel.getQLType();
    }

    if (folderExpr == 3) {
      // subquery
      int numSubQuery = tmpLevel.subQueryCount();
      // loop over sub queries
      for (int i = 0; i < numSubQuery; i++) {
        DKQSubExpr subQryExpr = tmpLevel.getSubQuery(i);

        String folderEntname = subQryExpr.getEntityName ();
        DKEntityDefFed fedFold = (DKEntityDefFed) _dsDefFed.getEntity(folderEntname);
        if( fedFold == null ) {
           xCallback.dataCallback(new DKSequentialCollection(),true);
           addRemoveCallbackThread(callbackThread, 1);
           throw new DKUsageError( DKMessage.getMessage( 470 ) + folderEntname,
                               470 );
        }

        // Only type 5 entities go through folder SQL. If such an entity has no schema mappings, no
        // back-end query is generated.
        if (fedFold.getType() == 5) {
          if (fedFold.listSchemaMappingNames().length == 0) {
            // Only folders are selected
            beQuery = 0;
          }

          dkResultSetCursor folderResultSet;

          if (validQE(subQryExpr.getQueryTerm())) {
            // create folder sql
            String srcName = schemaName();
            // Folder rows are joined to their attribute table, and only rows with security 0 or
            // owned by the current user are kept.
            folderFrom.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");

            String[] dispList = subQryExpr.getDisplayList();
            if (dispList != null) {
              dispTListLen = dispList.length;
            }

            short fedEntityID = fedFold.getId();

            // A null or empty display list selects every attribute of the entity.
            if (dispTListLen == 0) {
              // select all attributes of the entity
              dkIterator iter = fedFold.listAttrs().createIterator();
              while (iter.more()) {
                DKAttrDefFed attrDef = (DKAttrDefFed) iter.next();
                folderFrom.append(", B.").append(makeSQLName(attrDef.getName()));
              }
            }
            else {
              // select only the specified display items in specified order
              for (int j = 0; j < dispTListLen; j++) {
                folderFrom.append(", B.").append(makeSQLName(dispList[j]));
              }
            }

            folderFrom.append(" FROM " + srcName + ".FAFedFolder A, "
                + srcName + ".FA_" + makeSQLName(folderEntname)
                + " B" + " WHERE A.FedFolderId = B.FedFolderId"
                + " AND A.FedEntityId = " + fedEntityID
                + " and ((A.security = 0 OR A.userid = '"+quoteSQLLiteral(userName())+"')");

            String folderStr = buildSQL( subQryExpr.getQueryTerm() );
            // Closes the outer parenthesis opened after "and". With no query term the filter ends
            // as "((A.security = 0 OR A.userid = 'u'))".
            if (folderStr.equals("")) {
              folderFrom.append(")");
            } else {
              folderFrom.append(" and " + folderStr + ")");
            }

            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " + folderFrom.toString() + this);

            folderResultSet = getFolderRSC( tmpLevel, folderFrom.toString() );

          }
          else {
            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created "+this);
            folderResultSet = getFolderRSC(); // empty result set cursor
          }
          DKResultSetCursorFolderFed folderCursor = new DKResultSetCursorFolderFed(folderResultSet, this);

          // The folder thread starts only when the cursor has rows. BE_underway then tells later
          // error paths to start callbackThread rather than send an empty result.
          if( folderCursor.isValid() && !folderCursor.isEnd() ) {
            callbackThread.fedFolderInd();
            BE_underway = 1;
            // With no back-end query coming, the thread is told now that no more datastores will
            // be added.
            if (beQuery == 0) // folder only query
              callbackThread.addDSDone();
            PCallbackThreadFolderFed folderThread = new PCallbackThreadFolderFed (this, folderCursor, callbackThread);
            folderThread.setDaemon(true);
            folderThread.start();
            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued "+this);
          }
        }
      }
    }

    if (beQuery == 1) {

      // create backend query for each connect spec
      try {
        // If back-end query generation fails, the caller still gets an empty final result before
        // the exception is rethrown.
        qryExprList = _generateBackEndQueries (cqExpr);
      } catch ( Exception ex ) {
          xCallback.dataCallback(new DKSequentialCollection(),true);
          addRemoveCallbackThread(callbackThread, 1);
          throw ex;
      }

    }

    if (beQuery == 1) {
      if( qryExprList != null && qryExprList.length != 0 ) {

        int numDS = qryExprList.length;

        String[] sNames = new String[numDS];
        dkDatastore[] beDataStores = new dkDatastore[numDS];

        String searchDocs = cqExpr.getSearchTemplateName();
        int searchTemplate;
        // Server exclusion is checked only when a search template is named.
        if (searchDocs.equals("")) {
          searchTemplate = 0;  // no searchTemplate
        } else {
          searchTemplate = 1;
        }

        int excludeCount = 0;
        String tempUserName = "";

        DKUserMgmtFed userManagement = (DKUserMgmtFed) ((DKDatastoreAdminFed)_dsDefFed.datastoreAdmin()).userManagement();
        // With user mapping off, back ends are reached with credentials stored in
        // _tempNativeUserids. Otherwise the federated user and password are used, or the native
        // user data when there is any.
        boolean useSessionSpecificConnections = !userManagement.isUserMappingEnabled();
        // get option for failed back end connection.
        short subque_failed_policy = ((Short)getOption(300)).shortValue();

        for (int i = 0; i < numDS; i++) {
          boolean newConnection = false;
          String sType = qryExprList[i].getDatastoreType();
          String sDSName = qryExprList[i].getDatastoreName();
          sNames[i] = sType + sDSName;
          String[] mapNames = qryExprList[i].getMappingNames();
          int[] mapTypes = qryExprList[i].getMappingTypes();
          int mapNamesSize = mapNames.length;

          // An excluded server leaves a null slot and gets no query.
          if (searchTemplate != 0 && isServerExcluded(sDSName,searchDocs)) {
            excludeCount += 1;
            beDataStores[i] = null;
            continue;
          }

          dkDatastore ds = _allocateDatastore(sType,sDSName);
          beDataStores[i] = ds;
          if (!ds.isConnected()) {
            if (useSessionSpecificConnections) {
              // connect with the native user data kept for this datastore
              DKUserMapDataFed tempUserRow = (DKUserMapDataFed) _tempNativeUserids.get(sDSName);
              if (tempUserRow == null) {
                // For a later datastore, callbackThread is started so results from queries already
                // issued are still delivered. For the first, the caller gets an empty final
                // result.
                if (i != 0) {
                  beDataStores[i] = null;
                  callbackThread.addDSDone();
                  callbackThread.setDaemon(true);
                  callbackThread.start();
                } else {
                  xCallback.dataCallback(new DKSequentialCollection(),true);
                  addRemoveCallbackThread(callbackThread, 1);
                  _callbackList.removeAll();
                }
                // Raised so the caller can prompt for native credentials for sDSName.
                throw new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + sDSName,
                                                 483, sDSName, 0, sDSName, _user_name);
              }
              tempUserName = tempUserRow.getMapUserName();
              String tempPW = tempUserRow.getMapPassword();
              String pubStr = _lookUpConnectString( sDSName );
              if (pubStr == null) {
                pubStr = "";
              }
              ds = _requestConnection(sDSName, tempUserName, tempPW, pubStr);
              beDataStores[i] = ds;
              if (ds != null && ds.isConnected()) {
                newConnection = true;
              }
            } else {
              try {
                tempUserName = _user_name;
                String tempPW = _memorizedPw;
                DKUserMapDataFed nativeUserRow = _getNativeUserData(sDSName);
                if (nativeUserRow != null) {
                  tempUserName = nativeUserRow.getMapUserName();
                  tempPW = nativeUserRow.getMapPassword();
                }
                String pubStr = _lookUpConnectString( sDSName );
                if (pubStr == null) {
                  pubStr = "";
                }
                if ( _loggerDebug ) _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - Before BE connect()  dsname: " + sDSName + " beUID: " + tempUserName + " beConnStr: " + pubStr + " beds: " + ds + " userMap: " + nativeUserRow + " " + this);
                ds.connect ( sDSName,tempUserName,tempPW,pubStr );
                if ( _loggerDebug ) _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - After BE connect()  dsname: " + sDSName + " beds: " + ds + " " + this);
                newConnection = true;
                _registerAllMappingsForServer( ds );
              } catch ( DKLogonFailure lex ) {
                  System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName + "; --> continuing " );
                  if( ( subque_failed_policy == 8 ) || (subque_failed_policy == 32 ) ) {
                    returnDsArrayToPool( beDataStores, i );
                    String logRes = lex.getMessage();
                    // The server and user tag is added only once, e.g. "msg" becomes
                    // "msg[SERVER=DS1:USERID=u]".
                    if (logRes.indexOf("[SERVER=") < 0) {
                      logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                    }

                    if( BE_underway == 0 ) {
                      xCallback.dataCallback(new DKSequentialCollection(),true);
                      addRemoveCallbackThread(callbackThread, 1);
                    } else {
                      callbackThread.addDSDone();
                      callbackThread.setDaemon(true);
                      callbackThread.start();
                    }
                    throw new DKLogonFailure(logRes,lex.getErrorId(), sDSName,lex.errorCode(),sDSName,tempUserName);
                  }else { // Excluded  after logged
                    DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                  }
                } catch ( DKDatastoreAccessError ace) {
                   System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName+ "; --> continuing " );
                   if( ( subque_failed_policy == 8 ) || (subque_failed_policy == 32 ) ) {
                     returnDsArrayToPool( beDataStores, i );
                     String logRes = ace.getMessage();
                     if (logRes.indexOf("[SERVER=")<0) {
                       logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                     }

                     if( BE_underway == 0 ) {
                      xCallback.dataCallback(new DKSequentialCollection(),true);
                      addRemoveCallbackThread(callbackThread, 1);
                     } else {
                      callbackThread.addDSDone();
                      callbackThread.setDaemon(true);
                      callbackThread.start();
                     }
                     throw new DKServerNotAvailable(logRes,ace.getErrorId(), sDSName,ace.errorCode(),sDSName);
                   }else{ // Excluded after logged
                    DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                  }
                } catch ( DKException ex ) {
                    if( subque_failed_policy == 16 )
                    {
                      DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                    } else {
                       returnDsArrayToPool( beDataStores, i );
                       String logRes = ex.getMessage();
                       if (logRes.indexOf("[SERVER=")<0) {
                         logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                       }

                       if( BE_underway == 0 ) {
                         xCallback.dataCallback(new DKSequentialCollection(),true);
                         addRemoveCallbackThread(callbackThread, 1);
                       } else {
                         callbackThread.addDSDone();
                         callbackThread.setDaemon(true);
                         callbackThread.start();
                       }
                       throw new DKException(logRes,ex.getErrorId(), sDSName,ex.errorCode());
                    }
                } catch ( Exception ex ) {
                    System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName+ "; --> continuing " );
                    if( subque_failed_policy == 16 )
                    {
                      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
                      DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                    } else {
                       returnDsArrayToPool( beDataStores, i );
                       String logRes = ex.getMessage();
                       if (logRes.indexOf("[SERVER=")<0) {
                         logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName+ "]";
                       }

                       if( BE_underway == 0 ) {
                         xCallback.dataCallback(new DKSequentialCollection(),true);
                         addRemoveCallbackThread(callbackThread, 1);
                       } else {
                         callbackThread.addDSDone();
                         callbackThread.setDaemon(true);
                         callbackThread.start();
                       }
                       throw new Exception(logRes);
                    }
                }
            }
          } else { // already connected
              newConnection = true;
          }

          boolean mapCreated = false;

          // Mappings built for this datastore name, taken from the shared cache when present.
          Hashtable createdMappings = (Hashtable) _beSMap.get(sDSName);
          if (createdMappings == null) {
            createdMappings = new Hashtable();
          }
          //Iterate through schema mappings in the query to register them with DS
          for (int j = 0; j < mapNamesSize; j++) {
            dkSchemaMapping schemaMap = null;
            // Type 1 mappings are never registered. Others are registered only when the datastore
            // does not already hold them.
            if ( mapTypes[j] != 1 ) {
              schemaMap = ds.getMapping(mapNames[j]);
              if (schemaMap == null) {
                schemaMap = (dkSchemaMapping)createdMappings.get(mapNames[j]);
                if (schemaMap == null) {
                  // Build this local mapping
                  StringTokenizer stoken = new StringTokenizer(mapNames[j], String.valueOf(';'));
                  String srcName = "";
                  String serName = "";
                  String entName = "";
                  if ( stoken.hasMoreTokens()) {
                    srcName = stoken.nextToken();
                  }
                  if ( stoken.hasMoreTokens()) {
                    serName = stoken.nextToken();
                  }
                  if ( stoken.hasMoreTokens()){
                    entName = stoken.nextToken();
                  }
                  if(srcName.equals("") || serName.equals("") || entName.equals("")) {
                        if( BE_underway == 0 ) {
                          xCallback.dataCallback(new DKSequentialCollection(),true);
                          addRemoveCallbackThread(callbackThread, 1);
                        } else {
                          callbackThread.addDSDone();
                          callbackThread.setDaemon(true);
                          callbackThread.start();
                        }
                                throw new DKUsageError( DKMessage.getMessage(467) + mapNames[j], 467 );
                  }
                  schemaMap = new DKSchemaMappingFed( this );
                  // Set attributes for schemaMap
                  schemaMap.setMappedEntityName( srcName );
                  schemaMap.setServerName( serName );
                  schemaMap.setEntityName( entName );
                  schemaMap.setMappedEntityType( (short) mapTypes[j] );

                  // When caching, the cache's mapping replaces the one just built and is
                  // remembered for reuse. Otherwise the mapping is loaded with retrieve().
                  if ( isCached() ) {
                    schemaMap = _schemaCach.createSchemaMapping(
                              serName, srcName,  entName );
                    createdMappings.put(mapNames[j], schemaMap);
                  } else {
                    schemaMap.retrieve();
                  }

                  mapCreated = true;
                }

                ds.registerMapping (new DKNVPair("SCHEMA",schemaMap));
              }
            }
            //Register associated view if it is an association mapping
            if (mapTypes[j] == 2 &&
                 qryExprList[i].getQLType() == 1) {
              String mpName1 = schemaMap.getAssocMappedEntityName();
              String dsName1 = schemaMap.getAssocServerName();
              String tbName1 = schemaMap.getAssocEntityName();
              String mpName1Full = mpName1 + String.valueOf(';') + dsName1
                                          + String.valueOf(';') + tbName1;
              if (ds.getMapping( mpName1Full ) == null ) {
                dkSchemaMapping tempMap
                  = (dkSchemaMapping)createdMappings.get(mpName1Full);
                if (tempMap == null) {

                  tempMap = new DKSchemaMappingFed( this );
                  // Set attributes for schemaMap
                  tempMap.setMappedEntityName( mpName1 );
                  tempMap.setServerName( dsName1 );
                  tempMap.setEntityName( tbName1 );

                  if ( isCached() ) {
                    tempMap = _schemaCach.createSchemaMapping(
                    dsName1, mpName1, tbName1 );
                    createdMappings.put(mpName1Full, tempMap);
                  } else {
                    tempMap.retrieve();
                  }

                }

                ds.registerMapping(new DKNVPair("SCHEMA",tempMap));
                mapCreated = true;
                mpName1Full = null;
                tempMap = null;
              }
            }
          }

          // The shared cache is updated only when caching is on and a mapping was actually created
          // here.
          if ( isCached() && mapCreated ) {
            synchronized (_beSMap) {
              _beSMap.put(sDSName,createdMappings);
            }
          }

          // The datastore is added to the collector before its query is issued, so its results
          // have a known source when they arrive.
          callbackThread.addDS(beDataStores[i]);

          BE_underway = 1;
          // execute backend queries
          if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: " + beDataStores[i] + " " + this);
          if(_loggerDebug) logCQExpr("Backend DKCQExpr ",qryExprList[i]);
          beDataStores[i].executeWithCallback(qryExprList[i], callbackThread);
          if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " + beDataStores[i] + " " + this);

        }

        // No more back ends will be added after this point.
        callbackThread.addDSDone();
        if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued "+this);
      }
      // Session credentials are cleared once all back-end queries have been issued. Later queries
      // need them supplied again, and the exception paths above leave them in place.
      _tempNativeUserids.clear();
    }// if (beQuery == 1)
    // The collector is started only if a folder or back-end query is running. Otherwise the caller
    // gets an empty final result directly.
    if( BE_underway == 1 ) {
      callbackThread.setDaemon(true);
      callbackThread.start();
    }
    else {
     xCallback.dataCallback(new DKSequentialCollection(),true);
     addRemoveCallbackThread(callbackThread, 1);
    }

    if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) "+this);
  }

  /**
   * Doubles single quotes so the value can be placed inside an SQL string literal.
   */
  private static String quoteSQLLiteral(String value) {
    if (value == null) {
      return value;
    }
    StringBuffer buf = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (c == '\'') {
        buf.append('\'');
      }
      buf.append(c);
    }
    return buf.toString();
  }

}

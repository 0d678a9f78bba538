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

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DKDatastoreFed is a class that implements interface dkFederation.  It represents
 * a connection to a federated server.
 */
public class DKDatastoreFed extends dkAbstractDatastore
    implements
      DKConstantFed,
      DKMessageIdFed,
      dkFederation {
    private boolean _isConnected;
    private String _user_name = "";
    private String _memorizedPw = "";
    private Hashtable _tempNativeUserids = new Hashtable();
    DKDatastoreAdminFed dsAdmin = null;
    DKUserMgmtFed userMgmt = null;
    boolean alwaysPrompt = true;
    boolean promptCheck = false;
    private DKDatastoreDefFed _dsDefFed;
    private Hashtable _dsConnection = new Hashtable();
    private static Hashtable _beSMap = new Hashtable();
    private PSchemaMappingCacheFed _schemaCach = null;
    private Hashtable _cursorDsTable = new Hashtable();
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
    * Returns an opened cursor for accessing the results of the query
    * expression.
    * @param expr the DKCQExpr query expression
    * @throws DKException
    * @throws java.lang.Exception
    * @returns a cursor for accessing the query results
    * @exception DKException
    */
    public dkResultSetCursor execute(DKCQExpr expr)
        throws DKException,
            RemoteException,
            Exception {
        if (_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
        }
        // if query expr reference is null, throw usage exception
        if (expr == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        if (_loggerDebug) {
            logCQExpr("Federated DKCQExpr ", expr);
        }
        // if not connected, throw usage exception
        if (!_isConnected) {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }
        short qlType = 0;
        int fedUse = 1;
        boolean containsSubQE = false;
        StringBuffer folderQuery = new StringBuffer();
        int i = 0;
        // List result cursor array
        DKResultSetCursorFed tableSearch = new DKResultSetCursorFed(this, null);
        // The cursor name is taken now; it is the key under which the back end datastores of this
        // result are stored.
        String tcursName = tableSearch.cursorName();
        // backend datastores per datastore type and name, kept for the federated cursor
        Hashtable cursorDefTable = new Hashtable();
        // Get the QueryExpr from the cqExpr
        DKQExpr qe = expr.getQueryExpr();
        DKQExpr leftQE = qe.left();
        if (leftQE != null) {
            qlType = leftQE.getQLType();
            // QL type 3: subquery
            if (qlType == 3) {
                containsSubQE = true;
                // If both sides are subqueries, the right one checked below wins.
                qe = leftQE;
            }
        }
        DKQExpr rightQE = qe.right();
        if (rightQE != null) {
            qlType = rightQE.getQLType();
            if (qlType == 3) {
                qe = rightQE;
                containsSubQE = true;
            }
        }
        if (!containsSubQE) {
            qlType = qe.getQLType();
        }
        if (qlType == 3) {
            int numEntity = qe.subQueryCount();
            for (int j2 = 0; j2 < numEntity; j2++) {
                DKQSubExpr sub = qe.getSubQuery(j2);
                String tmpEN = sub.getEntityName();
                DKEntityDefFed entDefFed = (DKEntityDefFed)_dsDefFed.getEntity(tmpEN);
                if (entDefFed == null) {
                    throw new DKUsageError(DKMessage.getMessage(470) + tmpEN, 470);
                }
                // entity type 5: federated folder entity
                if (entDefFed.getType() == 5) {
                    // no schema mappings: the back end servers are not queried
                    if (entDefFed.listSchemaMappingNames().length == 0) {
                        // A single folder entity without schema mappings turns off the back end
                        // queries for the whole call, including entities in other subqueries; the
                        // result then holds folder rows only.
                        fedUse = 0;
                    }
                    dkResultSetCursor fdRC;
                    // if the subquery has query expression associated with the entity
                    if (validQE(sub.getQueryTerm())) {
                        String schemaName = schemaName();
                        folderQuery.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
                        String displayIt[] = sub.getDisplayList();
                        if (displayIt != null) {
                            i = displayIt.length;
                        }
                        short id = entDefFed.getId();
                        // if the displayIt is not set - get all attributes defined in the Federation
                        if (i == 0) {
                            dkIterator iterator = entDefFed.listAttrs().createIterator();
                            while (iterator.more()) {
                                folderQuery.append(", B.");
                                folderQuery.append(makeSQLName(((DKAttrDefFed)iterator.next()).getName()));
                            }
                        }
                        // else - get the attributes as specified in the displayIt[]
                        else {
                            for (int j = 0; j < i; j++) {
                                folderQuery.append(", B.");
                                folderQuery.append(makeSQLName(displayIt[j]));
                            }
                        }
                        // quotes in the user name are doubled for the SQL literal
                        String folderUser = userName();
                        if (folderUser != null) {
                            folderUser = folderUser.replace("'", "''");
                        }
                        // Only public folders (security 0) or folders owned by the current user
                        // are returned. The group opened here with "((" is closed by the
                        // parenthesis appended below, e.g. schema S, entity E, id 7 gives "FROM
                        // S.FAFedFolder A, S.FA_E B WHERE A.FedFolderId = B.FedFolderId AND
                        // A.FedEntityId = 7 and ((A.security = 0 OR A.userid = 'u') and <terms>)".
                        folderQuery.append(" FROM ").append(schemaName).append(".FAFedFolder A, ")
                                .append(schemaName).append(".FA_").append(makeSQLName(tmpEN))
                                .append(" B WHERE A.FedFolderId = B.FedFolderId AND A.FedEntityId = ").append(id)
                                .append(" and ((A.security = 0 OR A.userid = '").append(folderUser).append("')");
                        // Add the query expression for the entity subquery
                        String qeString = buildSQL(sub.getQueryTerm());
                        if (qeString.equals("")) {
                            folderQuery.append(")");
                        } else {
                            folderQuery.append(" and ").append(qeString).append(")");
                        }
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute - Fed Folder query " + folderQuery.toString() + this);
                        }
                        fdRC = getFolderRSC(qe, folderQuery.toString());
                    } else {
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
                        }
                        fdRC = getFolderRSC();
                    }
                    DKResultSetCursorFolderFed fdRcFed = new DKResultSetCursorFolderFed(fdRC, this);
                    // Only a valid folder cursor that still has rows is added to the federated
                    // result.
                    if (fdRcFed.isValid() && !fdRcFed.isEnd()) {
                        tableSearch.addRSCursor(fdRcFed);
                    }
                }
            }
        }
        int backEndCnt = 0;
        PQueryThreadFed[] qTh = null;
        PQueryMonitorFed qMon = null;
        short act = 0;
        if (fedUse == 1) {
            DKCQExpr[] backEndQryCQ = _generateBackEndQueries(expr);
            // no back end entities defined
            if (backEndQryCQ == null || backEndQryCQ.length == 0) {
                // No back end query to run: return the cursor holding folder results only.
                return tableSearch;
            }
            int num = backEndQryCQ.length;
            String[] dsKeys = new String[num];
            dkDatastore[] beds1 = new dkDatastore[num];
            String searchTemplateName = expr.getSearchTemplateName();
            // An empty template name means no server is checked for exclusion.
            boolean hasTemplate = !searchTemplateName.equals("");
            int excludedCnt = 0;
            String dsMapUserName = "";
            // Thread and monitor ids start at 1, so the array has one extra slot and slot 0 stays
            // unused; back end query i3 runs as id i3 + 1.
            qTh = new PQueryThreadFed[num + 1];
            qMon = new PQueryMonitorFed(num);
            if (dsAdmin == null) {
                dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
                userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
            } else if (userMgmt == null) {
                userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
            }
            // The user mapping setting is read once per instance; prompting is used exactly when
            // user mapping is disabled.
            if (!promptCheck) {
                alwaysPrompt = !(userMgmt.isUserMappingEnabled());
                promptCheck = true;
            }
            // the server action option decides whether a failing back end aborts the query
            act = ((Short)getOption(300)).shortValue();
            // begin the query at the back end
            for (int i3 = 0; i3 < num; i3++) {
                boolean connected = false;
                String dsl = backEndQryCQ[i3].getDatastoreType();
                String beverName = backEndQryCQ[i3].getDatastoreName();
                dsKeys[i3] = dsl + beverName;
                String[] mappingName = backEndQryCQ[i3].getMappingNames();
                int[] mappingType = backEndQryCQ[i3].getMappingTypes();
                int numMappings = mappingName.length;
                if (hasTemplate && isServerExcluded(beverName, searchTemplateName)) {
                    excludedCnt++;
                    beds1[i3] = null;
                } else {
                    dkDatastore bedsl = _allocateDatastore(dsl, beverName);
                    beds1[i3] = bedsl;
                    if (!bedsl.isConnected()) {
                        // Prompt mode needs credentials stored per server in _tempNativeUserids;
                        // they are cleared at the end of each completed execute, so they must be
                        // supplied again for the next call.
                        if (alwaysPrompt) {
                            DKUserMapDataFed userMap = (DKUserMapDataFed)_tempNativeUserids.get(beverName);
                            // if the backend DS user is not logged on throw exception
                            if (userMap == null) {
                                throw new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + beverName,
                                        483, beverName, 0, beverName, _user_name);
                            }
                            dsMapUserName = userMap.getMapUserName();
                            String dsMapPW = userMap.getMapPassword();
                            String beConnStr = _lookUpConnectString(beverName);
                            if (beConnStr == null) {
                                beConnStr = "";
                            }
                            // If the returned datastore is null or not connected, connected stays
                            // false and no query thread is started for it.
                            bedsl = _requestConnection(beverName, dsMapUserName, dsMapPW, beConnStr);
                            beds1[i3] = bedsl;
                            if ((bedsl != null) && (bedsl.isConnected())) {
                                connected = true;
                            }
                        }
                        // else use the federated logon or the native user mapping
                        else {
                            try {
                                // Start from the federated logon and switch to the native user
                                // mapping for this server when one exists.
                                dsMapUserName = _user_name;
                                String dsMapPW = _memorizedPw;
                                DKUserMapDataFed userMap = _getNativeUserData(beverName);
                                if (userMap != null) {
                                    dsMapUserName = userMap.getMapUserName();
                                    dsMapPW = userMap.getMapPassword();
                                }
                                String beConnStr = _lookUpConnectString(beverName);
                                if (beConnStr == null) {
                                    beConnStr = "";
                                }
                                if (_loggerDebug) {
                                    _logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " + beverName + " beUID: " + dsMapUserName + " beConnStr: " + beConnStr + " beds: " + bedsl + " userMap: " + userMap + " " + this);
                                }
                                bedsl.connect(beverName, dsMapUserName, dsMapPW, beConnStr);
                                if (_loggerDebug) {
                                    _logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " + beverName + " beds: " + bedsl + " " + this);
                                }
                                connected = true;
                                _registerAllMappingsForServer(bedsl);
                            } catch (DKLogonFailure e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act == 8 || act == 32) {
                                    // Hand the datastores gathered in beds1 back to the pool
                                    // before throwing, so an aborted query does not keep holding
                                    // them.
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    // The server tag is appended only when absent, so an error
                                    // passed up through several layers carries it once, e.g.
                                    // "logon failed" becomes "logon failed[SERVER=S1:USERID=u1]".
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKLogonFailure(sTmp, e1.getErrorId(), beverName, e1.errorCode(), beverName, dsMapUserName);
                                }
                                // When the query is not aborted, connected stays false, so no
                                // query thread is started for this server and it drops out of the
                                // result.
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (DKDatastoreAccessError e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act == 8 || act == 32) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKServerNotAvailable(sTmp, e1.getErrorId(), beverName, e1.errorCode(), beverName);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (DKException e1) {
                                // A plain DKException aborts unless the action option is 16, while
                                // the logon and access errors above abort only for 8 or 32; with
                                // any other value a failed logon skips the server but other errors
                                // still abort.
                                if (act != 16) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKException(sTmp, e1.getErrorId(), beverName, e1.errorCode());
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (Exception e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act != 16) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new Exception(sTmp);
                                }
                                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            }
                        }
                    } else {
                        connected = true;
                    }
                    int wasAddSch = 0;
                    // _beSMap is static, so this per-server mapping cache is shared by all
                    // federated connections in the process.
                    Hashtable schemaMap = (Hashtable)_beSMap.get(beverName);
                    if (schemaMap == null) {
                        schemaMap = new Hashtable();
                    }
                    for (int ebe2 = 0; ebe2 < numMappings; ebe2++) {
                        dkSchemaMapping bem = null;
                        if (mappingType[ebe2] != 1) {
                            bem = bedsl.getMapping(mappingName[ebe2]);
                            if (bem == null) {
                                bem = (dkSchemaMapping)schemaMap.get(mappingName[ebe2]);
                                if (bem == null) {
                                    // mapping name is "mappedEntity;server;entity"
                                    StringTokenizer stmp = new StringTokenizer(mappingName[ebe2],
                                            String.valueOf(';'));
                                    // Example: "M;S1;E" gives mapped entity M, server S1, entity
                                    // E; a missing part is a usage error and tokens after the
                                    // third are ignored.
                                    String beName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    String bepName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    String bembName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    if (beName.equals("") || bepName.equals("") || bembName.equals("")) {
                                        throw new DKUsageError(DKMessage.getMessage(467) + mappingName[ebe2], 467);
                                    }
                                    bem = new DKSchemaMappingFed(this);
                                    bem.setMappedEntityName(beName);
                                    bem.setServerName(bepName);
                                    bem.setEntityName(bembName);
                                    bem.setMappedEntityType((short)mappingType[ebe2]);
                                    // When cached, the mapping built above is replaced by the
                                    // cache's copy and remembered in schemaMap; otherwise it is
                                    // filled from the server.
                                    if (isCached()) {
                                        bem = _schemaCach.createSchemaMapping(bepName, beName, bembName);
                                        schemaMap.put(mappingName[ebe2], bem);
                                    } else {
                                        bem.retrieve();
                                    }
                                    wasAddSch = 1;
                                }
                                // attach the Mapping
                                bedsl.registerMapping(new DKNVPair("SCHEMA", bem));
                            }
                        }
                        // Mapping type 2 means the lookup branch above ran, so bem is set here.
                        if (mappingType[ebe2] == 2 && backEndQryCQ[i3].getQLType() == 1) {
                            // an association mapping also needs the mapping of its associated entity
                            if (bem.getMappedEntityType() == 2) {
                                String isName = bem.getAssocMappedEntityName();
                                String isServerName = bem.getAssocServerName();
                                String isEntName = bem.getAssocEntityName();
                                // Same "entity;server;entity" key form as the mapping names, e.g.
                                // "A;S1;B".
                                String amName = isName + String.valueOf(';') + isServerName + String.valueOf(';') + isEntName;
                                if (bedsl.getMapping(amName) == null) {
                                    dkSchemaMapping bemf = (dkSchemaMapping)schemaMap.get(amName);
                                    if (bemf == null) {
                                        bemf = new DKSchemaMappingFed(this);
                                        bemf.setMappedEntityName(isName);
                                        bemf.setServerName(isServerName);
                                        bemf.setEntityName(isEntName);
                                        if (isCached()) {
                                            bemf = _schemaCach.createSchemaMapping(isServerName, isName, isEntName);
                                            schemaMap.put(amName, bemf);
                                        } else {
                                            bemf.retrieve();
                                        }
                                    }
                                    bedsl.registerMapping(new DKNVPair("SCHEMA", bemf));
                                    wasAddSch = 1;
                                }
                            }
                        }
                    }
                    // write schema back to cache
                    if (isCached() && wasAddSch != 0) {
                        synchronized (_beSMap) {
                            _beSMap.put(beverName, schemaMap);
                        }
                    }
                    if (connected) {
                        try {
                            if (_loggerDebug) {
                                logCQExpr("Backend DKCQExpr ", backEndQryCQ[i3]);
                            }
                            // Daemon threads do not keep the JVM alive; each reports its id to
                            // qMon when it finishes.
                            qTh[i3 + 1] = new PQueryThreadFed(i3 + 1, bedsl, backEndQryCQ[i3], null, qMon);
                            qTh[i3 + 1].setDaemon(true);
                            qTh[i3 + 1].start();
                            backEndCnt++;
                        } catch (Exception e1) {
                            qTh[i3 + 1].stop();
                            // set monitor status and put Id in ready list
                            qMon.setQueryStatus(i3 + 1, 2);
                            qMon.put(i3 + 1);
                            if (act == 8 || act == 32) {
                                String sTmp = e1.getMessage();
                                if (sTmp.indexOf("[SERVER=") < 0) {
                                    sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                }
                                throw new DKDatastoreAccessError(sTmp, 484, beverName, 0);
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                        }
                    }
                }
            }
        }
        // Takes exactly backEndCnt finished ids from the monitor, in completion order; a
        // non-positive id ends the wait early.
        for (int arrIndex = 0; arrIndex < backEndCnt; arrIndex++) {
            int sts = qMon.get();
            if (sts <= 0) {
                break;
            }
            // query status 4: completed
            if (qMon.getQueryStatus(sts) != 4) {
                DKException dke1 = qTh[sts].getException();
                if (dke1 != null) {
                    dkDatastore dsdef_error = qTh[sts].getDatastore();
                    String dsName = dsdef_error.datastoreName();
                    String dsUID = dsdef_error.userName();
                    // error 478: release cursor and datastore, go on with the next result
                    if (dke1.getErrorId() == 478) {
                        dkResultSetCursor currCS = qTh[sts].resultSetCursor();
                        if (currCS != null) {
                            currCS.destroy();
                        }
                        returnDsToPool(qTh[sts].getDatastore());
                    } else if (act == 8 || act == 32) {
                        try {
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + dsdef_error + " " + this);
                            }
                            dsdef_error.disconnect();
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + dsdef_error + " " + this);
                            }
                        } catch (Exception e1) {
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                            DKLogAccessor.getInstance().error(" ... continuing");
                        }
                        try {
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + dsdef_error + " " + this);
                            }
                            dsdef_error.destroy();
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + dsdef_error + " " + this);
                            }
                        } catch (Exception e1) {
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                            System.out.println(" ... continuing");
                        }
                        // wait for the query threads, release their cursors and datastores
                        int bei = backEndCnt;
                        // Thread ids run from 1 to backEndCnt, so bei + 1 walks them from last to
                        // first.
                        while (--bei >= 0) {
                            int thIndex = bei + 1;
                            if (qTh[thIndex].isAlive()) {
                                qTh[thIndex].join();
                            }
                            dkResultSetCursor currCS = qTh[thIndex].resultSetCursor();
                            if (currCS != null) {
                                currCS.destroy();
                            }
                            returnDsToPool(qTh[thIndex].getDatastore());
                        }
                        tableSearch.done();
                        tableSearch.destroy();
                        String sTmp = dke1.getMessage();
                        if ((sTmp != null) && (sTmp.indexOf("[SERVER=") < 0)) {
                            sTmp += ("[SERVER=" + dsName + ":USERID=" + dsUID + "]");
                        } else {
                            sTmp = ("[SERVER=" + dsName + ":USERID=" + dsUID + "]");
                        }
                        DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + sTmp + " " + this);
                        throw dke1;
                    }
                } else {
                    dkResultSetCursor currCS = qTh[sts].resultSetCursor();
                    if (currCS != null) {
                        currCS.destroy();
                    }
                    returnDsToPool(qTh[sts].getDatastore());
                }
            } else {
                dkResultSetCursor currAQS = qTh[sts].resultSetCursor();
                dkDatastore finishDsl = qTh[sts].getDatastore();
                // Same type-plus-name key form as dsKeys above.
                String dsIdentifier = finishDsl.datastoreType() + finishDsl.datastoreName();
                if (currAQS != null) {
                    if (_loggerDebug) {
                        _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                    }
                    if (currAQS.isValid() && !currAQS.isEnd()) {
                        tableSearch.addRSCursor(currAQS);
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                        }
                        // Back end datastores with live cursors are grouped by type plus name,
                        // e.g. type "T" and name "N" give key "TN", and stay in use for this
                        // federated cursor.
                        Vector dsRsc = (Vector)cursorDefTable.get(dsIdentifier);
                        if (dsRsc == null) {
                            dsRsc = new Vector();
                        }
                        dsRsc.add(finishDsl);
                        cursorDefTable.put(dsIdentifier, dsRsc);
                    } else {
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                        }
                        currAQS.destroy();
                        // An empty or invalid cursor releases its datastore to the free pool at
                        // once.
                        putDSToFreePool(_dsConnection, dsIdentifier, finishDsl);
                    }
                } else {
                    if (_loggerDebug) {
                        _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                    }
                    putDSToFreePool(_dsConnection, dsIdentifier, finishDsl);
                }
            }
        }
        // keep the backend datastores of this cursor for later retrieval and closing
        if ((cursorDefTable != null) && (cursorDefTable.size() > 0)) {
            if (_loggerDebug) {
                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + tcursName + " " + this);
            }
            _cursorDsTable.put(tcursName, cursorDefTable);
        }
        tableSearch.done();
        // Native userids supplied for prompt mode serve one execute only.
        _tempNativeUserids.clear();

        if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
        }

        return tableSearch;
    } // execute

} // DKDatastoreFed

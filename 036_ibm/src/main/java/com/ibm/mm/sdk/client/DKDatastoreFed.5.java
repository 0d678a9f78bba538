package com.ibm.mm.sdk.client;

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
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
    private boolean _isConnected;
    private String _user_name;
    private DKDatastoreDefFed _dsDefFed;
    private PKeyStringCollection _callbackList = new PKeyStringCollection();
    private static Hashtable _beSMap = new Hashtable<>();
    private PSchemaMappingCacheExtFed _schemaCach = null;
    private String _memorizedPw = "";
    private Hashtable _tempNativeUserids = new Hashtable<>();
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Execute query expression using callback mechanism to return results.
     * 
     * The callback method is registered to interface dkCallback.
     * 
     * @param query_expr
     *            the DKCQExpr object that contains the search query expression.The query expression for a federated
     *            search processes on multiple servers and the participating datastores. The execution of the query
     *            expression will return a result set of items.
     * @param callback
     *            the callback object that receives the query results.
     * @exception DKException
     */
    public void executeWithCallback(DKCQExpr query_expr, dkCallback callback) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) " + this);
        if (query_expr == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        if (!(_isConnected))
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        if (_loggerDebug)
            logCQExpr("Federated DKCQExpr ", query_expr);
        DKCQExpr[] bequeries = null; //BE query expressions
        PCallbackThreadFed cbThread = null; //the Fed callback Thread
        cbThread = new PCallbackThreadFed(this, callback);

        int qtype = 0;
        DKQExpr qexpr = query_expr.getQueryExpr();
        DKQExpr qexpr1;
        DKQExpr qexpr2;
        DKEntityDefFed tEnt = null;
        String ename;
        boolean tempBool = false;
        boolean backEnd = true;
        String sqlQuery1 = "";
        int dispListCnt = 0;
        StringBuffer sqlQuery = new StringBuffer();
        String schName;
        int numBEDStarted = 0;
        qexpr1 = qexpr.left();
        if (qexpr1 != null)
        {
            qtype = qexpr1.getQLType();
            if (qtype == 3)
            {
                tempBool = true;
                qexpr = qexpr1;
            }
        }
        qexpr2 = qexpr.right();
        if (qexpr2 != null)
        {
            qtype = qexpr2.getQLType();
            if (qtype == 3)
            {
                qexpr = qexpr2;
                tempBool = true;
            }
        }
        if (!tempBool)
            qtype = qexpr.getQLType();
        // --- test for federated folder here
        if (qtype == 3)
        {
            //find out if query entity is a fedFolder type.
            //qexpr is subquery expr

            int qCnt = qexpr.subQueryCount();
            for (int cnt = 0; cnt < qCnt; ++cnt)
            {
                DKQSubExpr qS = qexpr.getSubQuery(cnt);
                ename = qS.getEntityName();
                tEnt = (DKEntityDefFed) _dsDefFed.getEntity(ename);
                // ------ (if the specified entity is not found) ------
                if (tEnt == null)
                {
                    callback.dataCallback(new DKSequentialCollection(), true);
                    addRemoveCallbackThread(cbThread, 1);
                    throw new DKUsageError(DKMessage.getMessage(470) + ename, 470);
                }
                if (tEnt.getType() == 5)
                { // fed folder
                    // a folder entity without schema mappings needs no back-end query
                    if (tEnt.listSchemaMappingNames().length == 0)
                        backEnd = false;
                    DKResultSetCursorFolderFed tempFolderRSC = null;

                    if (validQE(qS.getQueryTerm()))
                    {
                        //Create SQL from QE stored in the DKSubQueryExpr and
                        //execute query on the federated database.
                        schName = schemaName();
                        sqlQuery.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
                        String tAttrs[] = qS.getDisplayList();
                        if (tAttrs != null)
                            dispListCnt = tAttrs.length;

                        short eID = tEnt.getId();
                        if (dispListCnt == 0)
                        {
                            dkIterator tIter = tEnt.listAttrs().createIterator();
                            while (tIter.more())
                            {
                                sqlQuery.append(", B.");
                                sqlQuery.append(makeSQLName(((DKAttrDefFed) tIter.next()).getName()));
                            }
                        }
                        else
                        {
                            for (int f = 0; f < dispListCnt; f++)
                            {
                                sqlQuery.append(", B.");
                                sqlQuery.append(makeSQLName(tAttrs[f]));
                            }
                        }
                        String quotedUserName = userName();
                        if (quotedUserName != null)
                            quotedUserName = quotedUserName.replace("'", "''");
                        sqlQuery.append(" FROM " + schName + ".FAFedFolder A, " + schName + ".FA_" +
                                makeSQLName(ename) + " B WHERE " + "A.FedFolderId = B.FedFolderId AND " + "A.FedEntityId = " +
                                eID + " and (" + "(A.security = 0 OR A.userid = '" + quotedUserName +
                                "')");

                        sqlQuery1 = buildSQL(qS.getQueryTerm());
                        if (sqlQuery1.equals(""))
                            sqlQuery.append(")");
                        else
                            sqlQuery.append(" and " + sqlQuery1 + ")");
                        if (_loggerDebug)
                            _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " +
                                    sqlQuery.toString() + this);
                        tempFolderRSC = (DKResultSetCursorFolderFed) getFolderRSC(qexpr, sqlQuery
                                .toString());
                    }
                    else
                    {
                        if (_loggerDebug)
                            _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created " +
                                    this);
                        //create a RSC and set it empty, no rows         
                        tempFolderRSC = (DKResultSetCursorFolderFed) getFolderRSC();
                    }

                    if (tempFolderRSC.isValid() == true)
                    {
                        if (tempFolderRSC.isEnd() == false)
                        {
                            //set indicator for fed folders for callback thread
                            cbThread.fedFolderInd();
                            numBEDStarted = 1;
                            //invoke rsc callback thread here to do work to send data to DKQuery
                            if (backEnd == false)
                                cbThread.addDSDone(); //we're only doing FF
                            PCallbackThreadFolderFed ffcbThread = new PCallbackThreadFolderFed(this,
                                    tempFolderRSC, cbThread);
                            ffcbThread.setDaemon(true);
                            ffcbThread.start();
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued "
                                        + this);
                        }
                    }
                }
                //not a FedFolder, no-op
            } //end of loop thru fed folder sections
        }

        if (backEnd)
        {
            try
            {
                bequeries = _generateBackEndQueries(query_expr);
            }
            catch (Exception excp)
            {
                callback.dataCallback(new DKSequentialCollection(), true);
                addRemoveCallbackThread(cbThread, 1);
                throw excp;
            }

        }

        if (backEnd)
        {
            if ((bequeries != null) && (bequeries.length != 0))
            {
                int numBEDs = 0;
                numBEDs = bequeries.length;
                int kmCnt = 0;
                String serverNames[] = new String[numBEDs];
                dkDatastore[] tdses = new dkDatastore[numBEDs];
                String srName = query_expr.getSearchTemplateName();
                boolean isSR = (srName.equals("") ? false : true);
                int searchExcpCnt = 0;
                String beUserName = "";
                String beUserPassword = "";
                DKDatastoreAdminFed temporary_datastore_admin_temp = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
                DKUserMgmtFed temporary_usrMgt_temp = (DKUserMgmtFed) temporary_datastore_admin_temp.userManagement();
                boolean nonUserMapping = !temporary_usrMgt_temp.isUserMappingEnabled();
                short optionPolicy = ((Short) getOption(300)).shortValue();

                for (int ii = 0; (numBEDs >= 1) && (ii < numBEDs); ii++)
                {

                    //define error of the back-end server
                    int tBadServer = 0; //0-good, 1-bad
                    String tSName = bequeries[ii].getDatastoreType();
                    String tSN = bequeries[ii].getDatastoreName();

                    serverNames[ii] = tSName + tSN;
                    String[] tempMapNames = bequeries[ii].getMappingNames();
                    int[] tempMapTypes = bequeries[ii].getMappingTypes();

                    kmCnt = tempMapNames.length;
                    if (isSR && isServerExcluded(tSN, srName))
                    {
                        searchExcpCnt += 1;
                        tdses[ii] = null;
                        continue; // go to next BE if found 
                    }

                    dkDatastore tds = _allocateDatastore(tSName, tSN);
                    tdses[ii] = tds;

                    if (tds.isConnected() == false)
                    {
                        if (nonUserMapping)
                        {
                            boolean foundUID = true;
                            DKUserMapDataFed tmpNUMD = (DKUserMapDataFed) _tempNativeUserids.get(tSN);
                            if (tmpNUMD == null)
                            {
                                //throw a special DKException right away ->for client login dialog
                                if (ii != 0)
                                {
                                    tdses[ii] = null;
                                    cbThread.addDSDone();
                                    cbThread.setDaemon(true);
                                    cbThread.start();
                                }
                                else
                                {
                                    callback.dataCallback(new DKSequentialCollection(), true);
                                    addRemoveCallbackThread(cbThread, 1);
                                    //clear out callback vector
                                    _callbackList.removeAll();
                                }

                                throw new DKLogonPromptException(DKMessageFed
                                        .getMessage(2672)
                                        + " : " + tSN, 483, tSN, 0, tSN, _user_name);
                            }
                            beUserName = tmpNUMD.getMapUserName();
                            beUserPassword = tmpNUMD.getMapPassword();
                            String tbeConnStr = _lookUpConnectString(tSN);
                            if (tbeConnStr == null)
                                tbeConnStr = "";
                            tds = _requestConnection(tSN, beUserName, beUserPassword, tbeConnStr);
                            tdses[ii] = tds;
                            if ((tds != null) && (tds.isConnected() == true))
                            {
                                foundUID = true;
                            }
                        }
                        else
                        {
                            try
                            {
                                beUserName = _user_name;
                                beUserPassword = _memorizedPw;
                                DKUserMapDataFed tempUMData = _getNativeUserData(tSN);
                                if (tempUMData != null) {
                                    beUserName = tempUMData.getMapUserName();
                                    beUserPassword = tempUMData.getMapPassword();
                                }
                                String beConnStr = _lookUpConnectString(tSN);
                                if (beConnStr == null)
                                    beConnStr = "";
                                if (_loggerDebug)
                                    _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - Before BE connect()  dsname: "
                                            + tSN + " beUID: " + beUserName + " beConnStr: " + beConnStr + " beds: " + tds + " userMap: " + tempUMData + " " + this);
                                tds.connect(tSN, beUserName, beUserPassword, beConnStr);
                                if (_loggerDebug)
                                    _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - After BE connect()  dsname: "
                                            + tSN + " beds: " + tds + " " + this);
                                //now register all the maps associated with the srv
                                _registerAllMappingsForServer(tds);
                            }
                            catch (DKLogonFailure failure)
                            {
                                System.out.println(" *** connection failure, to = " + tSN + ", UserName = " +
                                        beUserName + "; --> continuing ");
                                // policies 8 and 32 end the search on a failed back-end connection
                                if (optionPolicy == 8 || optionPolicy == 32)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = failure.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKLogonFailure(message, failure.getErrorId(), tSN,
                                            failure.errorCode(), tSN, beUserName);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (DKDatastoreAccessError excp)
                            {
                                System.out.println(" *** connection failure, to = " + tSN + ", UserName = " +
                                        beUserName + "; --> continuing ");
                                if (optionPolicy == 8 || optionPolicy == 32)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKServerNotAvailable(message, excp.getErrorId(), tSN,
                                            excp.errorCode(), tSN);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (DKException excp)
                            {
                                // policy 16 skips the failing back-end server
                                if (optionPolicy != 16)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKException(message, excp.getErrorId(), tSN, excp.errorCode());
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (Exception excp)
                            {
                                if (optionPolicy != 16)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new Exception(message);
                                }
                                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excp));
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                        }
                    }
                    int isMapped = 0;
                    Hashtable ssCache = (Hashtable) _beSMap.get(tSN);
                    if (ssCache == null)
                        ssCache = new Hashtable();
                    for (int jj = 0; jj < kmCnt; jj++)
                    {
                        //if this mapping is not registered then
                        //add it to the handle
                        dkSchemaMapping smap = null;
                        if (tempMapTypes[jj] != 1) //for all non-document
                        {
                            smap = tds.getMapping(tempMapNames[jj]);
                            if (smap == null)
                            { //if not already registered in connection object
                                smap = (dkSchemaMapping) ssCache.get(tempMapNames[jj]);
                                if (smap == null)
                                { //not in the cache
                                    StringTokenizer strT = new StringTokenizer(tempMapNames[jj], String
                                            .valueOf(';'));
                                    String mName = (strT.hasMoreTokens() ? strT.nextToken() : "");
                                    String serverName = 
                                    		(strT.hasMoreTokens() ? strT.nextToken() : "");
                                    String eName = (strT.hasMoreTokens() ? strT.nextToken() : "");
                                    if (mName.equals("") || serverName.equals("") || 
                                    			eName.equals(""))
                                    {
                                        if (numBEDStarted == 0)
                                        {
                                            callback.dataCallback(new DKSequentialCollection(), true);
                                            addRemoveCallbackThread(cbThread, 1);
                                        }
                                        else
                                        {
                                            cbThread.addDSDone();
                                            cbThread.setDaemon(true);
                                            cbThread.start();
                                        }
                                        throw new DKUsageError(DKMessage.getMessage(467)
                                                + tempMapNames[jj], 467);
                                    }
                                    smap = new DKSchemaMappingFed(this); 
                                    smap.setMappedEntityName(mName);
                                    smap.setServerName(serverName);
                                    smap.setEntityName(eName);
                                    smap.setMappedEntityType((short) tempMapTypes[jj]);

                                    if (isCached() == true)
                                    {
                                        // go get the mapping from schemaCache
                                        smap = _schemaCach.createSchemaMapping(serverName, mName, eName);
                                        // save to ssCache 
                                        ssCache.put(tempMapNames[jj], smap); //the style is mapped entity;server;entity
                                    }
                                    else
                                    {
                                        smap.retrieve();
                                    }
                                    isMapped = 1; //set mapped indicator = true
                                }
                                //auto register the map object, for federated case the name is : 
                                //  client_side_map + ';' + server + ';' + end_entity_name
                                tds.registerMapping(new DKNVPair("SCHEMA", smap));
                            }
                        }
                        //for associations of an IN query get the assoc. map also and register it
                        if ((tempMapTypes[jj] == 2) &&
                                (bequeries[ii].getQLType() == 1))
                        {

                            String assocMappedEntityName = smap.getAssocMappedEntityName();
                            String assocServerName = smap.getAssocServerName();
                            String assocEntityName = smap.getAssocEntityName();
                            String tName = assocMappedEntityName + String.valueOf(';') + assocServerName + String.valueOf(';') + assocEntityName;
                            if (tds.getMapping(tName) == null)
                            { //if not already registered in connection object
                                dkSchemaMapping assocsmap = (dkSchemaMapping) ssCache.get(tName);
                                if (assocsmap == null)
                                { //not in the cache
                                    assocsmap = new DKSchemaMappingFed(this); 
                                    assocsmap.setMappedEntityName(assocMappedEntityName);
                                    assocsmap.setServerName(assocServerName);
                                    assocsmap.setEntityName(assocEntityName);

                                    if (isCached() == true)
                                    {
                                        // go get the mapping from schemaCache
                                        assocsmap = 
                                        		_schemaCach.createSchemaMapping(assocServerName, assocMappedEntityName, assocEntityName);
                                        // save to ssCache        
                                        ssCache.put(tName, assocsmap); //the style is mapped entity;server;entity
                                    }
                                    else
                                    {
                                        assocsmap.retrieve();
                                    }
                                }
                                // now register the new index map
                                tds.registerMapping(new DKNVPair("SCHEMA", assocsmap));
                                isMapped = 1; //set mapped indicator = true
                            }

                        } //if (tempMapTypes[jj] ==2)
                    } // for non-doc mappings
                    if (isCached() == true && isMapped == 1)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(tSN, ssCache);
                        }
                    }

                    cbThread.addDS(tdses[ii]);
                    numBEDStarted = 1;
                    if (_loggerDebug)
                        _logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: "
                                + tdses[ii] + " " + this);
                    if (_loggerDebug)
                        logCQExpr("Backend DKCQExpr ", bequeries[ii]);
                    tdses[ii].executeWithCallback(bequeries[ii], cbThread);
                    if (_loggerDebug)
                        _logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " +
                                tdses[ii] + " " + this);
                } //end for array of back-end queries

                cbThread.addDSDone();
                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued " +
                            this);
            }
            _tempNativeUserids.clear();
        } //end of backEnd true block
        if (numBEDStarted == 1)
        {
            cbThread.setDaemon(true);
            cbThread.start();
        }
        else
        {
            callback.dataCallback(new DKSequentialCollection(), true);
            addRemoveCallbackThread(cbThread, 1);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) " + this);
    }
}

/*
 * Bridges generic data objects (DDOs) to a folder-and-document server that is reached through the
 * native PDatastoreImpIP object held in _IPServer. connect parses a name=value connect string and
 * opens a session, and disconnect waits for callback threads, destroys open cursors and closes the
 * session, so connect must come first. The add, retrieve, update and delete methods check the
 * object and resolve any registered schema mapping into the shared fields _natObjectType and
 * _mapping. They rename mapped attribute names to native names and dispatch on the native type
 * (FOLDER, FOLDERS or DOCUMENT) to private helpers. Those helpers fill native structures and call
 * the server, and ProcessFafRc turns a non-zero return code into an exception. Text and combined
 * queries become DKResultSetCursorIP cursors, and check-out and check-in lock items through keys
 * built from a folder token, document id and version.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkQueryBase;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PAnnotationsIP;
import com.ibm.mm.sdk.internal.PConnectParmsIP;
import com.ibm.mm.sdk.internal.PDocAttrsIP;
import com.ibm.mm.sdk.internal.PDocEventIP;
import com.ibm.mm.sdk.internal.PDocIDStructIP;
import com.ibm.mm.sdk.internal.PDocStorageIP;
import com.ibm.mm.sdk.internal.PDocTimeIdIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderAttrsIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PIndexDefStructIP;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PRDefDocAttrsIP;
import com.ibm.mm.sdk.internal.PRDefFolderAttrsIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Datastore implementation for servers of type IP.
 * Folders and documents are handled through the native server
 * component.
 */
public class DKDatastoreIP extends dkAbstractDatastore
      implements DKConstantIP, DKMessageIdIP {

    private static final String copyright =
      "Example Datastore Connector V6.1\n" +
      "(c) Example Vendor.";

    /**
     * Only the option-60 branch of getSetOption writes this: value 61 sets false and 62 sets true.
     * The constructors store 61, so after construction it is false.
     */
    private boolean     _updateable     = true;
    /**
     * Set to "IP" by both constructors. datastoreType returns it, and it is stamped into every pid
     * this class builds; _verifyObject compares incoming pids against it.
     */
    private String      _datastore_type;
    /**
     * Comes from DSNAME in the string constructor, is replaced by the aid argument on a successful
     * connect and is reset to "" on disconnect. _verifyObject fills or checks pid datastore names
     * against it.
     */
    private String      _datastore_name;
    /**
     * Written by the option-56 branch of getSetOption (1 gives false, 2 gives true).
     * setFldContents reads it to decide whether pending documents are also listed in a folder.
     */
    private boolean     _includePending = false;
    /**
     * Every native server call goes through this object, including changePassword's temporary
     * logon, which saves and restores its hFSession. destroy sets it to null.
     */
    private PDatastoreImpIP _IPServer = new PDatastoreImpIP();
    private DKStorageManageInfoIP _SMS;
    /**
     * Application id taken from the APPL connect token. logon refuses to connect while it is null
     * or empty, and a later logon with empty connect parameters keeps the earlier value.
     */
    private String      _ApplId;
    /**
     * TERMID connect token; when none was ever given, logon defaults it to the user id. It is
     * uppercased before the session connect.
     */
    private String      _TermId;
    private String      _user_name;
    /**
     * FAFSITE connect token, uppercased. Passed to every lock call in checkOut, checkIn and
     * checkedOutUserid; stays "" when no site was given.
     */
    private String      _FAFSite = "";
    /**
     * Built by logon only when connect parameters are non-empty. It holds the two server
     * addresses, protocols and ports, and logon requires FAFIP and IODMIP in it.
     */
    private PConnectParmsIP _conStruct;
    /**
     * OVERLAYS connect token, uppercased. retrieveFormOverlay uses it as the collection name in
     * preference to _LastCollection.
     */
    private String      _OverlayCollect;
    /**
     * Set only through setDocCollection; retrieveFormOverlay falls back to it when no OVERLAYS
     * collection was given.
     */
    private String      _LastCollection;
    /**
     * Reset to 1 at each logon that parses connect parameters; IODMCNTL=OPTICAL gives 2, SHELF
     * gives 4 and any other value gives 1.
     */
    private int         _StorageOptionControl = 1;
    /**
     * Native entity name of the object in the current operation, written by each object method and
     * by _getMappingInfo. Because it is an instance field, nested or concurrent operations on the
     * same datastore overwrite it.
     */
    private String      _natObjectType;
    /**
     * Attribute mappings of the current object's schema mapping, or null when the object type is
     * not mapped. Callers set it to null before _getMappingInfo, which only assigns it when a
     * mapping is found.
     */
    private dkCollection _mapping;
    /**
     * Created on first use by datastoreDef and reused afterwards; destroy clears it.
     */
    private DKDatastoreDefIP _dsDef;
    /**
     * Option key to value store. It is written only through getSetOption, which validates the key
     * and value first.
     */
    private PKeyIntCollection _optionList;
    /**
     * Open result set cursors keyed by a decimal string, registered and removed through
     * addRemoveCursor. disconnect calls destroyByDS on each before logging off.
     */
    private PKeyStringCollection _cursorList;
    private PKeyStringCollection _extensionList;
    /**
     * Running callback threads keyed by a decimal string, maintained through
     * addRemoveCallbackThread. disconnect joins live ones before closing the session.
     */
    private PKeyStringCollection _callbackList;
    /**
     * Schema mapping name to dkSchemaMapping. Names containing ';' select mappings in createDDO
     * and _getMappingInfo; disconnect clears the table after a successful logoff.
     */
    private Hashtable _smap = new Hashtable();

    /**
     * True between a successful connect and a successful disconnect; most operations throw error
     * 310 or 391 while it is false.
     */
    private boolean _connected;
    /**
     * Wraps the connection id returned by the session connect; null until connect succeeds and
     * again after disconnect.
     */
    private DKHandle _handle;
    // Makes sure the resources are released only once.
    private boolean _destroy = false;

    /**
     * Constructs a new datastore object with the default options
     * and a default CC2MIME table.
     *
     * @exception  DKException a data store failure.
     * @exception  Exception   a Java language exception.
     */
    public DKDatastoreIP()
        throws DKException, Exception {

        // Asks the JVM to run finalizers on exit, so finalize, and through it destroy and
        // disconnect, also runs for objects still reachable at shutdown.
        System.runFinalizersOnExit(true);
        _datastore_type = "IP";
        // data store properties
        _optionList = new PKeyIntCollection();
        _cursorList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();
        // defaults
        setOption(60, new Integer(61));
        // These defaults go through setOption and so through getSetOption's validation. Option 60
        // at 61 (just above) clears _updateable, 68 at 3 makes text queries return content and
        // attributes, 56 at 1 excludes pending documents and 69 at 1 makes folder retrieval list
        // documents.
        setOption(68, new Integer(3));
        setOption(56, new Integer(1));
        setOption(69, new Integer(1));
        _connected = false;
        _handle = null;
        _conStruct = null;
        _datastore_name = "";
        _user_name = "";
        // mapping
        _dsDef = null;
        // default CC2MIME for the datastore objects
        try {
            // Option 70 holds the CC2MIME table. Any failure while building it is swallowed so
            // construction still succeeds; in that case option 70 is never stored, and
            // getOption(70) then throws usage error 311.
            setOption(70, new DKCC2Mime());
        } catch (DKException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Constructs a new datastore object.
     *
     * @param  connectString a string of <i>name=value</i> pairs separated
     *         by ';'. Recognized names are CC2MIMEURL, CC2MIMEFILE
     *         (values enclosed in parentheses) and DSNAME.
     * @exception  DKException a data store failure.
     * @exception  Exception   a Java language exception.
     */
    public DKDatastoreIP(String  connectString)
        throws DKException, Exception {

        // Same initialisation as the no-argument constructor; the connect string only affects the
        // CC2MIME table (option 70) and the datastore name.
        System.runFinalizersOnExit(true);
        _datastore_type = "IP";
        // data store properties
        _optionList = new PKeyIntCollection();
        _cursorList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();
        // defaults
        setOption(60, new Integer(61));
        setOption(68, new Integer(3));
        setOption(56, new Integer(1));
        setOption(69, new Integer(1));
        _connected = false;
        _handle = null;
        _conStruct = null;
        _datastore_name = "";
        _user_name = "";
        // mapping
        _dsDef = null;
        // Both stay "" unless a value is found. Their emptiness later decides whether the default
        // CC2MIME table is installed.
        String  strUrl="";
        String  strFile="";

        // With an empty connect string nothing is parsed and no CC2MIME option is stored, unlike
        // the no-argument constructor, which installs the default table.
        if (!connectString.equals("")) {
            PParseSeparatedString pstrtok = new
                         PParseSeparatedString(connectString, ';');
            // A position of 0 means the name is absent, so the URL branch is skipped.
            int intPosi = pstrtok.tokenStringNumber("CC2MIMEURL");
            if (intPosi != 0){
                strUrl = pstrtok.tokenString(intPosi).value();
                int len = strUrl.length();
                if (len > 0){
                    // The value must be wrapped in parentheses: "(abc)" passes and is reduced to
                    // "abc" below, while "abc" or "(abc" throws usage error 303 with the value
                    // appended.
                    if (strUrl.charAt(0) != '(') {
                        String t = DKMessage.getMessage(303);
                        String txt=t + " [" + strUrl + "]";
                        throw new DKUsageError(txt, 303);
                    }
                    if (strUrl.charAt(len -1) != ')') {
                        String t = DKMessage.getMessage(303);
                        String txt=t + " [" + strUrl + "]";
                        throw new DKUsageError(txt, 303);
                    }
                    // substring(1, len-1) strips exactly the outer parentheses, so "()" leaves an
                    // empty URL string.
                    strUrl = strUrl.substring(1, len-1);
                    // The URL is built outside the try block, so a malformed URL throws out of the
                    // constructor, whereas a failure inside DKCC2Mime is swallowed and leaves
                    // option 70 unset.
                    URL aURL = new URL(strUrl);
                    try {
                        setOption(70, new DKCC2Mime(aURL));
                    } catch (DKException e) {
                    } catch (Exception e) {
                    }
                }
            }
            // CC2MIMEFILE is consulted only when no URL value was taken, so when both are given
            // the URL wins. The file value follows the same parenthesis rule.
            if (strUrl.equals("")) {
                intPosi = pstrtok.tokenStringNumber("CC2MIMEFILE");
                if (intPosi != 0){
                    strFile = pstrtok.tokenString(intPosi).value();
                    int len = strFile.length();
                    if (len > 0){
                        if (strFile.charAt(0) != '('){
                            String t = DKMessage.getMessage(303);
                            String txt=t + " [" + strFile + "]";
                            throw new DKUsageError(txt, 303);
                        }
                        if (strFile.charAt(len -1) != ')') {
                            String t = DKMessage.getMessage(303);
                            String txt=t + " [" + strFile + "]";
                            throw new DKUsageError(txt, 303);
                        }
                        strFile = strFile.substring(1, len-1);
                        try {
                            setOption(70, new DKCC2Mime(strFile));
                        } catch (DKException e) {
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // no CC2MIME given, use the default
            if ((strUrl.equals(""))&&(strFile.equals(""))) {
                // Reached only when neither a URL nor a file value was found. A URL or file that
                // was given but failed to load leaves option 70 unset rather than falling back to
                // this default.
                try {
                    setOption(70, new DKCC2Mime());
                } catch (DKException e) {
                } catch (Exception e) {
                }
            }
            // For connection name
            intPosi = pstrtok.tokenStringNumber("DSNAME");
            // DSNAME only names the object before connect; a successful connect replaces it with
            // the aid argument.
            if (intPosi != 0) {
                _datastore_name = pstrtok.tokenString(intPosi).value();
            }
        }
    }

    /**
     * Establishes a connection with a data store
     * and identifies the user that is the data store client.
     *
     * @param  aid the datastore name.
     * @param  auser a user name.
     * @param  pw a password.
     * @param  bid  a connect string of <i>name=value</i> pairs separated
     *         by ';'. APPL, FAFIP and IODMIP are required; FAFPROT,
     *         IODMPROT, FAFPORT, IODMPORT, FAFSITE, TERMID, OVERLAYS,
     *         IODMCNTL, NPWD and TRACE are optional.
     * @exception  DKException a datastore failure.
     * @exception  Exception   a Java language exception.
     */
    public void connect(
             String   aid,
             String   auser,
             String   pw,
             String   bid)
         throws DKException, Exception {
        int       rc = 0;
        PResultRecordIP results = new PResultRecordIP();

        // aid and bid are required. bid is passed to logon as its connect parameters, so an empty
        // bid would skip parsing and lose APPL, FAFIP and IODMIP.
        if ((aid == null) || (aid.length() == 0)
         || (bid == null) || (bid.length() == 0)) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // A null user also discards the password, so the session is opened with empty credentials.
        if (auser == null) { auser = new String(""); pw = new String("");}
        if (pw == null) pw = new String("");
        // A second connect on a connected object fails with error 309 and leaves the existing
        // session untouched.
        if (_connected == false) {
            // logon's own return value is not used here; the outcome is read from
            // results.ulClientRC, which the native connect fills.
            logon(aid,auser,pw,"",bid,results);
            rc = results.ulClientRC;
            // 1500 is accepted alongside 0 as a successful connect; ProcessFafRc itself would
            // throw for 1500, so it is filtered here first.
            if (rc == 0 || rc == 1500) {
                _connected = true;
                // The connection id returned in pRetVals1 becomes the handle that connection()
                // returns.
                int tempConnectionId = results.pRetVals1;
                Integer conID = new Integer(tempConnectionId);
                _handle = new DKHandle (conID, "IP");

                _datastore_name = aid;
                _user_name = auser;
            }
            else  ProcessFafRc(rc, results, 307);
        }
        else {
            // Every non-zero code other than 1500 makes ProcessFafRc throw. With api id 307, codes
            // 2001 and 2011 become DKLogonFailure instead of an access error.
            throw new DKDatastoreError(DKMessage.getMessage(309), 309);
        }
        return;
    }

    /**
     * Terminates a connection between the application and the data store.
     * Waits for running callback threads and destroys open cursors first.
     *
     * @exception  DKException a datastore failure.
     * @exception  Exception   a Java language exception.
     */
    public void disconnect()
               throws DKException, Exception {
        int             bwait;
        PResultRecordIP results = new PResultRecordIP();
        int             rc = 0;
        boolean bFoundAlive = false;
        PCallbackThreadIP callbackThread = null;
        DKResultSetCursorIP rsCursor = null;

        // Disconnecting a datastore that is not connected throws error 310 rather than doing
        // nothing.
        if (_connected == true) {
            // The outer loop exits only when the callback list is empty. Each pass scans from the
            // first entry, joins the first live thread it finds at maximum priority, and then
            // starts a new pass from the start.
            bwait = _callbackList.numberOfElements();
            while (bwait > 0) {
                bFoundAlive = false;
                for (int i = 1;
                   ((i <= _callbackList.numberOfElements()) && (!bFoundAlive));
                    i++) {
                    callbackThread = (PCallbackThreadIP) _callbackList.elementAt(i);
                    if (callbackThread.isAlive()) {
                        callbackThread.setPriority(
                            Thread.MAX_PRIORITY);
                        // join blocks until that callback thread finishes. The thread's priority
                        // is raised first so that it gets CPU time while this thread waits.
                        callbackThread.join();
                        bFoundAlive = true;
                    }
                    bwait = _callbackList.numberOfElements();
                }
            }
            // The list is emptied only after the wait loop, so threads still listed while they run
            // can still be found by key.
            _callbackList.removeAll();
            // Cursor keys are 1-based positions; each open cursor is closed through destroyByDS
            // before the session ends.
            for (int i = 1; i <= _cursorList.numberOfElements(); i++) {
                rsCursor = (DKResultSetCursorIP) _cursorList.elementAt(i);
                rsCursor.destroyByDS();
            }
            _cursorList.removeAll();
            // The logoff outcome is read from results.ulClientRC. 0 or 1500 clears the connection
            // state; any other code throws through ProcessFafRc with api id 308.
            logoff(results);
            rc = results.ulClientRC;
            if (rc == 0 || rc == 1500) {
                _connected = false;
                _handle = null;
                _datastore_name = "";
                _user_name = "";
                _conStruct=null;
            }
            else  ProcessFafRc(rc, results, 308);
            // Reached only after a successful logoff, because ProcessFafRc throws for every
            // non-zero code, so registered mappings survive a failed disconnect.
            _smap.clear();
        }
        else {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        return;
    }

    /**
     * Gets a value for the specified option.
     *
     * @param optionKey an integer value specifying the option key.
     * @return Object the value set for the specified option.
     * @exception DKException a data store failure
     * @exception Exception   a Java language exception.
     */
    public Object getOption(int optionKey)
        throws DKException, Exception {
        // An option that was never stored throws usage error 311 instead of returning null.
        return getSetOption(optionKey, null, DK_FETCH);
    }

    /**
     * Sets a value for the specified option.
     *
     * @param optionKey an integer value specifying the option key.
     * @param optionValue the option value.
     * @exception  DKException a datastore failure.
     * @exception  Exception   a Java language exception.
     */
    public void setOption(int optionKey, Object optionValue)
        throws DKException, Exception {
        // Validation happens before storing, so an invalid value throws and leaves the previous
        // value in place.
        getSetOption ( optionKey, optionValue, DK_SETDATA);
    }

    /**
     * Evaluates a query.
     *
     * @param queryStatement a text query command.
     * @param queryLanguageType a text query command language type.
     * @param queryProperties query properties.
     * @return a sequential collection object for the result DDO set.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public Object evaluate(
        String                 queryStatement,
        short                  queryLanguageType,
        DKNVPair[]              queryProperties)
        throws DKException, Exception {

        dkResultSetCursor rsCursor = null;
        DKSequentialCollection resultSet = null;
        DKDDO obj = null;

        // The message text embeds the offending value, here always "null".
        if (queryStatement == null) {
            String t = DKMessage.getMessage(303);
            String txt=t + " [" + queryStatement + "]";
            throw new DKUsageError(txt, 303);
        }
        // The results collection is created before execution, so a null cursor from execute still
        // yields an empty collection.
        resultSet = new DKResults(this);

        rsCursor = this.execute(queryStatement, queryLanguageType,
                                    queryProperties);
        // Every remaining row is pulled while the cursor reports valid; null fetches are skipped,
        // and the cursor is destroyed after the loop.
        if (rsCursor != null) {
            while (rsCursor.isValid()) {
                obj = rsCursor.fetchNext();
                if (obj != null) resultSet.addElement(obj);
            }
            // destroy resultset cursor
            rsCursor.destroy();
        }
        // The caller receives a fully materialised collection; no cursor stays open after this
        // returns.
        return resultSet;
    }

    /**
     * Evaluates a dkQuery object.
     *
     * @param query dkQuery object.
     * @return the query result.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public Object evaluate(dkQuery query)
          throws DKException, Exception {

        DKNVPair[] properties      = null;

        if(query == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + query + "]";
            throw new DKUsageError(txt, 303);
        }

        // The cast throws ClassCastException for a dkQuery that is not a dkQueryBase. Execution
        // runs with null properties, and the query object itself holds the result.
        dkQueryBase q = (dkQueryBase)query;
        q.execute(properties);
        return q.result();
    }

    /**
     * Evaluates a combined query.
     *
     * @param cqExpression a DKCQExpr object
     * @return a sequential collection object for the result DDO set.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public Object evaluate(DKCQExpr cqExpression)
          throws DKException, Exception {

        if(cqExpression == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + cqExpression + "]";
            throw new DKUsageError(txt, 303);
        }
        // Built before executing, so a null cursor (which happens when translation drops the whole
        // expression) returns an empty collection.
        DKSequentialCollection resultSet = new DKResults(this);
        // Drains and destroys the cursor the same way as the text-statement overload.
        dkResultSetCursor rsCursor = execute(cqExpression);
        if(null != rsCursor) {
            DKDDO obj = null;
            while (rsCursor.isValid()) {
                obj = rsCursor.fetchNext();
                if(null != obj) resultSet.addElement(obj);
            }
            rsCursor.destroy();
        }
        return resultSet;
    }

    /**
     * Executes a query. The statement consists of a SEARCH token and
     * an optional OPTION token, each with a value in parentheses.
     * <p>OPTION may contain CONTENT (YES, NO, ATTRONLY),
     * SUSPEND (ITEMS_SUSPENDED, ITEMS_NOT_SUSPENDED, ALL),
     * TYPE_FILTER (DOC, FOLDER, FOLDERDOC), PENDING (YES, NO) and
     * TYPE_QUERY (STATIC, DYNAMIC, BUILDONLY).
     *
     * @param queryStatement a text query command.
     * @param queryLanguage a language type.
     * @param queryProperties query properties.
     * @return a dkResultSetCursor for iterating through objects in result set.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkResultSetCursor execute(
        String                 queryStatement,
        short                  queryLanguage,
        DKNVPair[]              queryProperties)
        throws DKException, Exception {
        PParseSeparatedString pstrSep;
        PParseTokenString pstrTokn;
        String sTemp;
        String sSearch=null;
        // Defaults when no OPTION token is present: both folders and documents, a static query,
        // content and attributes, no pending documents and suspend level 3 (the ALL value).
        String sType="FOLDERDOC";
        String sQueryType="STATIC";
        boolean bContent = true;
        boolean bAttrb = true;
        boolean bPending=false;
        // 1 is ITEMS_SUSPENDED, 2 ITEMS_NOT_SUSPENDED and 3 ALL, as the SUSPEND parsing below
        // assigns them.
        int     iSuspend = 3;
        int     iOptLen;
        int     i;

        if (queryStatement == null) {
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + queryStatement + "]";
            throw new DKUsageError(txt, 303);
        }
        if (_connected == true) {
            // Only query language type 3 is accepted; any other type throws 303 with the type
            // number in the message.
            if (queryLanguage != 3) {
                String t = DKMessage.getMessage(303);
                String txt = t + " [" + queryLanguage + "]";
                throw new DKUsageError(txt, 303);
            }
            // Parse through string Parms then each tokenString
            pstrSep = new PParseSeparatedString(queryStatement,';');
            pstrTokn= new PParseTokenString();
            // check parameters
            for (i = 1; i <= pstrSep.numberOfStrings(); i++) {
                pstrTokn.setString(pstrSep.string(i));
                sTemp=pstrTokn.name();
                if (!sTemp.equals("SEARCH") && !sTemp.equals("OPTION")) {
                    String t = DKMessage.getMessage(303);
                    String txt = t + " [" + sTemp + "]";
                    throw new DKUsageError(txt, 303);
                }
            }
            // When no SEARCH token exists the code falls through to usage error 406 naming SEARCH.
            int intPosi = pstrSep.tokenStringNumber("SEARCH");
            if (intPosi != 0) {
                sTemp = pstrSep.tokenString(intPosi).value();
                int len = sTemp.length();
                if (len == 0) throw new DKUsageError(DKMessage.getMessage(331), 331);
                // The search value must start with '(' and end with ')'; an empty value throws 331
                // and a missing parenthesis throws 405.
                if (sTemp.charAt(0) == '(') {
                    if (sTemp.charAt(len -1) != ')') {
                        throw new DKUsageError(DKMessage.getMessage(405), 405);
                    }
                    // Only the text inside the parentheses is passed to the cursor as the search
                    // expression.
                    sSearch = sTemp.substring(1, len-1);
                    // defaults from settings
                    // content and attr only
                    int dkContentValue = ((Integer)getOption(68)).intValue();
                    if(dkContentValue == 1) {
                        bContent = false; bAttrb = false;
                    }
                    else if(dkContentValue == 2) {
                        bContent = false; bAttrb = true;
                    }
                    else if(dkContentValue == 3) {
                        bContent = true; bAttrb = true;
                    }
                    // pending or not
                    dkContentValue = ((Integer)getOption(56)).intValue();
                    // Option 56 value 1 excludes pending documents and 2 includes them;
                    // getSetOption allows no other value.
                    if(dkContentValue == 1) bPending = false;
                    else
                    if(dkContentValue == 2) bPending = true;

                    // optional token
                    int optionPosi = pstrSep.tokenStringNumber("OPTION");
                    // An OPTION token overrides the defaults taken from the options. Its value
                    // must be non-empty (407) and wrapped in parentheses (405).
                    if (optionPosi != 0 ) {
                        sTemp = pstrSep.tokenString(optionPosi).value();
                        iOptLen = sTemp.length();
                        if (iOptLen == 0)
                            throw new DKUsageError(DKMessage.getMessage(407), 407);
                        if (sTemp.charAt(0) != '(') {
                            throw new DKUsageError(DKMessage.getMessage(405), 405);
                        }
                        if (sTemp.charAt(iOptLen-1) != ')') {
                            throw new DKUsageError(DKMessage.getMessage(405), 405);
                        }
                        String sOptions = sTemp.substring(1,iOptLen-1);

                        // The option text is split on ';' again, so OPTION=(CONTENT=ATTRONLY) sets
                        // bContent false and bAttrb true, and unnamed keys inside are not checked.
                        PParseSeparatedString optSep = new PParseSeparatedString(sOptions,';');
                        int contentPosi = optSep.tokenStringNumber("CONTENT");
                        if (contentPosi != 0) {
                            sTemp = optSep.tokenString(contentPosi).value();
                            // CONTENT and PENDING values are uppercased first and so match in any
                            // case; SUSPEND, TYPE_FILTER and TYPE_QUERY are compared as given, so
                            // "all" throws 408.
                            sTemp = sTemp.toUpperCase();
                            if (sTemp.equals("YES")) {
                                bContent = true; bAttrb = true;
                            }  else if (sTemp.equals("NO")) {
                                bContent = false; bAttrb = false;
                            }   else if (sTemp.equals("ATTRONLY")) {
                                bContent = false; bAttrb = true;
                            }   else {
                                String t = DKMessage.getMessage(408);
                                String txt = t + " [" + sTemp + "]";
                                throw new DKUsageError(txt, 408);
                            }
                        }
                        int suspendPosi = optSep.tokenStringNumber("SUSPEND");
                        if (suspendPosi != 0) {
                            sTemp = optSep.tokenString(suspendPosi).value();
                            // Each recognised SUSPEND word maps to its level; any other word
                            // throws 408 with the value.
                            if (sTemp.equals("ITEMS_SUSPENDED")) iSuspend = 1;
                            else
                            if (sTemp.equals("ITEMS_NOT_SUSPENDED")) iSuspend = 2;
                            else
                            if (sTemp.equals("ALL")) iSuspend = 3;
                            else {
                                String t = DKMessage.getMessage(408);
                                String txt = t + " [" + sTemp + "]";
                                throw new DKUsageError(txt, 408);
                            }
                        }
                        // TYPE_FILTER must be DOC, FOLDER or FOLDERDOC exactly; the accepted
                        // string is passed on as is.
                        int typeFilterPosi = optSep.tokenStringNumber("TYPE_FILTER");
                        if (typeFilterPosi != 0) {
                            sType = optSep.tokenString(typeFilterPosi).value();
                            if (!(sType.equals("DOC")) && !(sType.equals("FOLDER")) &&
                                !(sType.equals("FOLDERDOC"))) {
                                String t = DKMessage.getMessage(408);
                                String txt = t + " [" + sType + "]";
                                throw new DKUsageError(txt, 408);
                            }
                        }
                        // The PENDING and TYPE_QUERY tokens are read from a parser rebuilt from
                        // the same option text.
                        optSep = new PParseSeparatedString(sOptions,';');
                        int pendingPosi = optSep.tokenStringNumber("PENDING");
                        if (pendingPosi != 0) {
                            sTemp = optSep.tokenString(pendingPosi).value();
                            sTemp = sTemp.toUpperCase();
                            if (sTemp.equals("YES")) bPending=true;
                            else  if (sTemp.equals("NO")) bPending=false;
                            else {
                                String t = DKMessage.getMessage(408);
                                String txt = t + " [" + sTemp + "]";
                                throw new DKUsageError(txt, 408);
                            }
                        }
                        // TYPE_QUERY must be STATIC, DYNAMIC or BUILDONLY; anything else throws
                        // 408.
                        int queryModePosi = optSep.tokenStringNumber("TYPE_QUERY");
                        if (queryModePosi != 0) {
                            sQueryType = optSep.tokenString(queryModePosi).value();
                            if (!(sQueryType.equals("STATIC")) && !(sQueryType.equals("DYNAMIC")) &&
                                !(sQueryType.equals("BUILDONLY"))) {
                                String t = DKMessage.getMessage(408);
                                String txt = t + " [" + sQueryType + "]";
                                throw new DKUsageError(txt, 408);
                            }
                        }
                    }
                    // All parsed settings plus the caller's properties are handed to the cursor
                    // constructor; this method does not fetch any rows itself.
                    dkResultSetCursor rsCursor = new DKResultSetCursorIP(this,
                                                  queryProperties,
                     sSearch, sType, sQueryType, bContent,
                     bAttrb, bPending, iSuspend);
                    return rsCursor;
                } else throw new DKUsageError(DKMessage.getMessage(405), 405);
            }
            // Only reached when no SEARCH token exists, because every path inside the SEARCH
            // branch returns or throws.
            String t = DKMessage.getMessage(406);
            String txt = t + " [" + "SEARCH" + "]";
            throw new DKUsageError(txt, 406);
        }
        else throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    /**
     * Executes a query and returns results as a cursor object.
     *
     * @param query dkQuery
     * @return a dkResultSetCursor for iterating through objects in result set.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkResultSetCursor execute(dkQuery query)
          throws DKException, Exception {

        dkResultSetCursor resultSetCursor    = null;
        DKNVPair[] properties      = null;

        if(query == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + query + "]";
            throw new DKUsageError(txt, 303);
        }
        // Only language type 3 is supported. The query runs with null properties and its own
        // cursor is returned.
        if(query.qlType() == 3) {
            dkQueryBase q = (dkQueryBase)query;
            q.execute(properties);
            resultSetCursor = q.resultSetCursor();
            // A query that produced no cursor still yields an empty DKResultSetCursorIP, so
            // callers such as executeWithCallback receive a non-null cursor.
            if (resultSetCursor == null) {
                resultSetCursor = new DKResultSetCursorIP(this);
            }
            return resultSetCursor;
        }
        else {
            String t = DKMessage.getMessage(303);
            String txt=t + " [" + query.qlType() + "]";
            throw new DKUsageError(txt, 303);
        }
    }

    /**
     * Executes a combined query and returns results as a cursor object.
     *
     * @param cqExpression a combined query expression object
     * @return a dkResultSetCursor for iterating through objects in result set.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkResultSetCursor execute(DKCQExpr cqExpression)
        throws DKException, Exception {

        if(cqExpression == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + cqExpression + "]";
            throw new DKUsageError(txt, 303);
        }

        DKQExpr qExpression = null;
        DKQExpr queryExpression = null;
        DKQExpr left = null;
        DKQExpr right = null;
        DKCQExpr translatedCE = null;

        // Expressions marked for translation are rewritten from mapped names to native names
        // first; unmarked ones are used as given.
        if(cqExpression.isTranslation()) {
            translatedCE = translate(cqExpression);
        }
        else {translatedCE = cqExpression;}

        // translate returns null when no subquery term survives mapping. The method then returns
        // null, which the evaluate overload turns into an empty result.
        if (translatedCE == null) return null;
        qExpression =  translatedCE.getQueryExpr();
        left =  qExpression.left();
        right = qExpression.right();

        // Only a single leaf expression is accepted; any expression with a left or right child
        // throws 341, even after translation.
        if((left == null) && (right == null)) {
            queryExpression = qExpression;
        } else {
            throw new DKUsageError((DKMessage.getMessage(341) +
                                        (this.getClass()).getName() +".execute(combined query) "),
                                          341);
        }

        // Language type 3 is the only one handled; any other type throws 303 with the type number.
        short qlType = queryExpression.getQLType();
        switch(qlType) {

            case 3: {
                boolean searchedIPItem = false;
                int len = queryExpression.subQueryCount();

                // A subquery counts as searchable when it has no mapping name, or when it has a
                // mapping name and a query term left after translation. For example, two mapped
                // subqueries whose terms were all dropped give an empty cursor.
                for(int i = 0; i < len; i++) {
                    DKQSubExpr subQ = queryExpression.getSubQuery(i);
                    String mapName = subQ.getMappingName();

                    if(!mapName.equals("")){
                        if(subQ.getQueryTerm() != null)
                            searchedIPItem =true;
                    }else{
                        searchedIPItem = true;
                    }
                }
                DKResultSetCursorIP rsCursor = null;
                // An empty cursor is built when nothing is searchable, so the server is not asked
                // to run a query with no criteria.
                if (searchedIPItem == true){
                    rsCursor = new DKResultSetCursorIP(this, queryExpression);
                }else{
                    rsCursor = new DKResultSetCursorIP(this);
                }
                if (rsCursor == null) rsCursor = new DKResultSetCursorIP(this);
                return rsCursor;
            }
            default:
                {
                    String t = DKMessage.getMessage(303);
                    String txt=t + " [" + qlType + "]";
                    throw new DKUsageError(txt, 303);
                }
        }
    }

    /**
     * Executes a query without blocking.
     *
     * @param query  A dkQuery object.
     * @param callback a dkCallback object to be notified when results arrive.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void executeWithCallback(
               dkQuery query,
               dkCallback callback)
           throws DKException, Exception {

        PCallbackThreadIP     cbthd = null;
        dkResultSetCursor rsCursor = null;

        // The query is executed on the calling thread, so usage and datastore errors surface to
        // the caller before any thread starts.
        rsCursor = this.execute(query);
        cbthd = new PCallbackThreadIP(this, rsCursor, callback);
        // Daemon threads do not keep the JVM alive; disconnect is where running callback threads
        // are waited for.
        cbthd.setDaemon(true);
        cbthd.start();
    }

    /**
     * Executes a query without blocking.
     *
     * @param queryCommand a text query command.
     * @param queryLanguageType a text query command language type.
     * @param queryProperties query properties.
     * @param callback a dkCallback object to be notified when results arrive.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void executeWithCallback(
        String        queryCommand,
        short         queryLanguageType,
        DKNVPair[]     queryProperties,
        dkCallback     callback)
        throws DKException, Exception {

        PCallbackThreadIP     cbthd = null;
        dkResultSetCursor rsCursor = null;

        // As in the dkQuery overload, parsing and validation of the text statement happen
        // synchronously before the thread starts.
        rsCursor = this.execute(queryCommand, queryLanguageType, queryProperties);
        cbthd = new PCallbackThreadIP(this, rsCursor, callback);
        cbthd.setDaemon(true);
        cbthd.start();
    }

    /**
     * Executes a combined query without blocking.
     *
     * @param combinedQueryExpression a combined query expression object
     * @param callback a dkCallback object to be notified when results arrive.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void executeWithCallback(
           DKCQExpr combinedQueryExpression,
               dkCallback callback)
           throws DKException, Exception {

        PCallbackThreadIP cbthd = null;
        dkResultSetCursor rsCursor = null;

        // A null cursor from execute, which happens when translation removes the whole expression,
        // is handed to the thread as is.
        rsCursor = this.execute(combinedQueryExpression);
        cbthd = new PCallbackThreadIP(this, rsCursor, callback);
        cbthd.setDaemon(true);
        cbthd.start();
    }

    /**
     * Creates a dkQuery object from the text statement.
     *
     * @param strQuery a String object
     * @param queryType a text query command language type.
     * @param properties query properties.
     * @return A dkQuery object.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkQuery createQuery(String strQuery, short queryType, DKNVPair[] properties)
                                                throws DKException, Exception {

        if(strQuery == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + strQuery + "]";
            throw new DKUsageError(txt, 303);
        }
        // The query is bound to this datastore and built from the text alone.
        return new DKParametricQuery(this, strQuery);
    }

    /**
     * Creates a dkQuery from a combined query expression object.
     *
     * @param cqExpression a DKCQExpr object
     * @return a dkQuery object.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkQuery createQuery(DKCQExpr  cqExpression)
                                                throws DKException, Exception {

        if(cqExpression == null){
            String t = DKMessage.getMessage(303);
            String txt = t + " [" + cqExpression + "]";
            throw new DKUsageError(txt, 303);
        }
        // The combined expression is wrapped as given; translation happens later, when execute is
        // called.
        return new DKParametricQuery(this, cqExpression);
    }

    /**
     * Adds an object to the data store.
     *
     * @param object a dkDataObject object to be saved.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void addObject(dkDataObject object)
         throws DKException, Exception {

        int         rc;
        DKEntityDefIP         entityDef;

        // Rejects calls while disconnected, null objects, unsupported protocols and pids naming
        // another datastore; blank pid datastore fields are filled in.
        _verifyObject(object);
        DKDDO tDDO = (DKDDO)object;
        DKPid objPid = tDDO.getPid();
        // A new object must carry no identity: any non-empty id string throws 398, so an object
        // that was already added cannot be added again.
        for(int x = 0; x < objPid.getIdStringCount(); x++) {
            if(!(objPid.getIdString(x)).equals("")) {
                throw new DKUsageError(DKMessage.getMessage(398), 398);
            }
        }
        // tDDO is the caller's own object, not a copy, so the attribute renaming and object-type
        // change made below remain on it after return.
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        // _mapping is cleared first because _getMappingInfo only assigns it when a mapping is
        // found; otherwise a mapping from an earlier call would leak into this one.
        _getMappingInfo(tDDO);
        // Renames mapped attribute names to native ones and sets the object type to the native
        // entity, so the helpers below find attributes by native name.
        translateDDO(tDDO, _natObjectType, _mapping);
        PResultRecordIP results = new PResultRecordIP();
        entityDef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // FOLDER and FOLDERS both go to addFolder and DOCUMENT to addDoc; any other native type
        // throws 399.
        if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {
            rc = addFolder(tDDO, entityDef, results);
        }
        else if (_natObjectType.equals("DOCUMENT")) {
            rc = addDoc(tDDO, entityDef, results);
        }
        else  {throw new DKUsageError(DKMessage.getMessage(399), 399);}
        // 0 and 1500 count as success; any other code throws through ProcessFafRc with api id 394.
        if((rc != 0) && (rc != 1500))
            ProcessFafRc(rc, results, 394);
        ((DKDDO)object).setPidObject(tDDO.getPidObject());
        return;
    }

    /**
     * Deletes an object from the data store.
     *
     * @param object a dkDataObject object to be deleted.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void deleteObject(dkDataObject object)
         throws DKException, Exception {

        DKDDO tDDO;
        int rc;
        PResultRecordIP         results = new PResultRecordIP();

        _verifyObject(object);
        tDDO = (DKDDO)object;
        // The primary id must be non-empty (390); the helpers then check the id string count for
        // the type.
        if(tDDO.getPid().getPrimaryId().equals("")) {
            throw new DKUsageError(DKMessage.getMessage(390), 390);
        }
        // Only the pid is used for deletion, so the attributes are not renamed here; the mapping
        // lookup still resolves the native type.
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        _getMappingInfo(tDDO);
        // deleteFolder refuses folders that still contain documents, and deleteDoc chooses the
        // pending or regular delete.
        if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {
            rc = deleteFolder(tDDO, results);
        }
        else if (_natObjectType.equals("DOCUMENT")) {
            rc = deleteDoc(tDDO, results);
        }
        else  {throw new DKUsageError(DKMessage.getMessage(399), 399);}
        if((rc != 0) && (rc != 1500))
            ProcessFafRc(rc, results, 394);
        return;
    }

    /**
     * Retrieves an object from the data store into the specified DDO.
     *
     * @param object a dkDataObject object to be retrieved.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void retrieveObject(dkDataObject object)
         throws DKException, Exception {

        int              rc;
        PResultRecordIP          results = new PResultRecordIP();
        DKEntityDefIP    dkEntity;
        DKDDO            tDDO;

        _verifyObject(object);
        tDDO = (DKDDO)object;
        if (tDDO.getPid().getPrimaryId().equals("")) {
            throw new DKUsageError(DKMessage.getMessage(390), 390);
        }
        // The object type is taken from the pid rather than the DDO, and is restored on the DDO by
        // untranslateDDO at the end.
        String objType = tDDO.getPid().getObjectType();
        _natObjectType = objType;
        _mapping = null;
        _getMappingInfo(tDDO);
        // After translation the DDO carries native names, so attributes are added, and later
        // filled, under native names before being renamed back.
        translateDDO(tDDO, _natObjectType, _mapping);
        // The entity definition lists the native attributes that addAttrs makes sure exist on the
        // DDO before the fetch fills them.
        dkEntity = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // setup attributes
        addAttrs(tDDO, dkEntity, _mapping, null, false);

        // The helpers fill attributes and contents and fix up pid ids. A document that cannot be
        // found comes back as rc 2001, which ProcessFafRc turns into access error 1606.
        if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {
            rc = getFolderContents(tDDO, objType, dkEntity, results);
        }
        else if (_natObjectType.equals("DOCUMENT")) {
            rc = getDocContents(tDDO, dkEntity, results);
        }
        else  {throw new DKUsageError(DKMessage.getMessage(399), 399);}
        if((rc != 0) && (rc != 1500))
            ProcessFafRc(rc, results, 394);
        // Renames native attribute names back to the mapped names and sets the object type back to
        // the pid's type, so the caller sees the names it used.
        untranslateDDO(tDDO, objType, _mapping);
        return;
    }

    /**
     * Retrieves a form overlay from the store.
     *
     * @param aid A string that contains the form overlay identifier.
     * @return overlay A blob object containing the form overlay.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    synchronized public dkXDO retrieveFormOverlay(String aid)
         throws DKException, Exception {

        // Throws usage error 391, not datastore error 310, when disconnected; the method is
        // synchronized with the other synchronized members.
        if (!_connected) throw new DKUsageError(DKMessage.getMessage(391), 391);

        int         rc = 0;
        int      usOther1 = 0;
        int     usOther2 = 0;
        String      otherId = "";
        PResultRecordIP results = new PResultRecordIP();
        PLocControlIP pLocControl = new PLocControlIP();
        pLocControl.LocOpts = 0;
        pLocControl.Annotations = new PAnnotationsIP();
        int       fLockKey = 0;
        int       bOwnStorage = 1;
        DKBlobIP      overlay = null;
        String      DocId = aid;
        String      CollName;
        // The OVERLAYS collection from connect takes precedence; otherwise the last collection set
        // through setDocCollection is used, which may be null.
        if (_OverlayCollect != null) CollName = _OverlayCollect;
        else CollName = _LastCollection;
        // Cast to short for the native call, 32800 wraps to -32736, while the pid below records
        // the string "32800".
        int      usDocType = 32800;
        int      contentClass = 1;
        // The overlay bytes and their length are returned in pLocControl.pBuffer and ulBuflen.
        rc = _IPServer.FafGetDocument(DocId, (short) usDocType,
                                  CollName, otherId, fLockKey,
                                  bOwnStorage,
                                  usOther1, usOther2,
                                  pLocControl, null, results);
        if ((rc == 0) || (rc == 1500)) {
            overlay = new DKBlobIP(this);
            // Of the seven id strings only the first three are set: document id, collection name
            // and document type.
            DKPidXDOIP xdo_pid = new DKPidXDOIP();
            ((DKPid)xdo_pid).setIdStringCount( 7 );
            ((DKPid)xdo_pid).setIdString( 0, DocId );
            ((DKPid)xdo_pid).setIdString( 1, CollName );
            ((DKPid)xdo_pid).setIdString( 2, ( new Integer( usDocType ) ).toString() );
            overlay.setPidObject( xdo_pid );
            overlay.setContent( pLocControl.pBuffer );
            overlay.setSize( pLocControl.ulBuflen );
            overlay.setContentClass( contentClass );
        } else  ProcessFafRc(rc, results, 394);  // this throws exception
        // Never null on return, because ProcessFafRc throws for every non-zero code.
        return overlay;
    }

    /**
     * Updates an object in the data store to reflect the properties in the DDO.
     *
     * @param object A dkDataObject to be updated.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void updateObject(dkDataObject object)
         throws DKException, Exception {

        int         rc;
        DKDDO       tDDO;
        DKEntityDefIP         entityDef;

        _verifyObject(object);
        tDDO = (DKDDO)object;
        if(tDDO.getPid().getPrimaryId().equals("")) {
            throw new DKUsageError(DKMessage.getMessage(390), 390);
        }
        PResultRecordIP results = new PResultRecordIP();

        // The same mapping resolution as addObject. The caller's DDO is left with native attribute
        // names afterwards, since no untranslate step follows.
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        _getMappingInfo(tDDO);
        // Renaming must precede the helpers, which look attributes up by native name in the entity
        // definition.
        translateDDO(tDDO, _natObjectType, _mapping);
        entityDef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);

        if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {
            rc = updateFolder(tDDO, entityDef, results);
        }
        else if (_natObjectType.equals("DOCUMENT")) {
            rc = updateDoc(tDDO, entityDef, results);
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(399), 399);
        }
        if((rc != 0) && (rc !=  1500))
            ProcessFafRc(rc, results, 394);
        return;
    }

    /**
     * Indicates whether the datastore is connected.
     *
     * @return a boolean value.
     * @exception Exception   a Java language Exception.
     */
    public boolean isConnected()
         throws Exception {
        return _connected;
    }

    /**
     * Returns the name of this datastore connection.
     *
     * @return a string name.
     * @exception Exception   a Java language exception.
     */
    public String datastoreName()
         throws Exception {
        return _datastore_name;
    }

    /**
     * Returns the type for this datastore connection.
     *
     * @return a string type of this datastore connection.
     * @exception Exception   a Java language exception.
     */
    public String datastoreType()
         throws Exception {
        return _datastore_type;
    }

    /**
     * Returns the connection handle for the connected resource.
     *
     * @return DKHandle
     * @exception  Exception   a Java language exception.
     */
    public DKHandle connection()
        throws Exception {
        // Null until connect succeeds and again after disconnect.
        return _handle;
    }

    /**
     * Returns a data store connection by name. Always null.
     *
     * @param name a connection name.
     * @return null.
     * @exception Exception   a Java language exception.
     */
    public DKHandle handle(String name)
         throws Exception {
        // The name argument has no effect; no named connections are kept.
        return null;
    }

    /**
     * Returns the name of the connected user.
     *
     * @return a string user name.
     * @exception Exception   a Java language exception.
     */
    public String userName()
         throws Exception {
        return _user_name;
    }

    /**
     * Returns an empty list of data sources.
     *
     * @return a dkCollection collection object.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkCollection listDataSources()
        throws DKException, Exception {
        // A new empty collection on every call; listServers returns the same.
        dkCollection dsCollection = new DKSequentialCollection();
        return dsCollection;
    }

    /**
     * Returns an empty list of data source names.
     *
     * @return String array object.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public String[] listDataSourceNames()
     throws DKException, Exception {
        String[] dsCollection = {};
        return dsCollection;
    }

    /**
     * Gets the list of servers, same as listDataSources.
     *
     * @return List of servers supported by this datastore.
     * @exception DKException a datastore failure.
     * @exception Exception   a Java language exception.
     */
    public Object listServers()
        throws DKException, Exception {
        return listDataSources();
    }

    /**
     * Returns a dkCollection of dkEntityDef objects.
     *
     * @return a dkCollection of dkEntityDef objects.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkCollection listEntities()
        throws DKException, Exception {

        // Built on first use by datastoreDef, so this may construct the schema object.
        return datastoreDef().listEntities();
    }

    /**
     * Returns a list of entity names for the data store schema.
     *
     * @return A String array of object type names.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public String[] listEntityNames()
        throws DKException, Exception {

        return datastoreDef().listEntityNames();
    }

    /**
     * Returns the dkCollection of dkAttrDef objects of an entity.
     *
     * @param entityName an entity name.
     * @return the attribute dkCollection of dkAttrDef objects.
     * @exception DKException a data store failure.
     * @exception Exception   a standard Java exception.
     */
    public dkCollection listEntityAttrs(String entityName)
        throws DKException, Exception {

        return datastoreDef().listEntityAttrs(entityName);
    }

    /**
     * Returns the list of attribute names for a specified entity.
     *
     * @param entityType an entity name.
     * @return A String array of attribute names.
     * @exception DKException a data store failure.
     * @exception Exception   a standard Java exception.
     */
    public String[] listEntityAttrNames(String entityType)
        throws DKException, Exception {

        return datastoreDef().listEntityAttrNames(entityType);
    }

    /**
     * Returns the complete entity schema.
     *
     * @return dkCollection of dkEntityDef objects
     * @exception DKException a data store failure.
     * @exception Exception   a standard Java exception.
     */
    public Object listSchema()
        throws DKException, Exception {
        return listEntities();
    }

    /**
     * Returns the attribute definitions for the specified entity.
     *
     * @param tableName the entity name.
     * @return dkCollection of attribute definitions.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public Object listSchemaAttributes(String tableName)
        throws DKException, Exception {
        return listEntityAttrs(tableName);
    }

    /**
     * Returns a dkDatastoreDef object for this datastore.
     *
     * @return dkDatastoreDef object
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkDatastoreDef datastoreDef()
         throws DKException, Exception {
        // Lazy creation; the same definition object is returned on later calls until destroy
        // clears it.
        if (_dsDef == null) _dsDef = new DKDatastoreDefIP(this);
        return _dsDef;
    }

    /**
     * Registers a schema mapping.
     *
     * @param pair a pair named "SCHEMA" whose value is a dkSchemaMapping.
     * @return key to mapping table
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public String registerMapping(DKNVPair pair)
        throws DKException, Exception {

        String key, tab;

        // Only a pair named exactly "SCHEMA" is accepted; any other name throws
        // IllegalArgumentException.
        key = pair.getName();
        if (key.equals("SCHEMA")) {
            dkSchemaMapping schema_map = (dkSchemaMapping) pair.getValue();
            tab = schema_map.getName();
            // Keyed by the mapping's own name. Registering another mapping with the same name
            // replaces the earlier one, and the name is returned as the key.
            _smap.put(tab, schema_map);
            return tab;
        } else
            throw new IllegalArgumentException( key + " != SCHEMA");
    }

    /**
     * Removes a mapping from the local mappings list.
     *
     * @param mappingKey the mapping name.
     * @exception DKException a data store failure.
     * @exception Exception   a standard Java exception.
     */
    public void unRegisterMapping(String mappingKey)
        throws DKException, Exception {

        // Removing a name that is not registered has no effect.
        _smap.remove(mappingKey);
    }

    /**
     * Lists the mappings which exist for the datastore.
     *
     * @return an array of mapping names, or null if there are none.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public String[] listMappingNames()
        throws DKException, Exception {

        String keys[] = null;
        // Returns null, not an empty array, when nothing is registered.
        int i = _smap.size();
        if (i == 0)
            return null;
        keys = new String[i];

        // The array is filled from the end: with two keys the first key enumerated goes to index 1
        // and the second to index 0, so order is the reverse of Hashtable enumeration.
        for(Enumeration e = _smap.keys(); e.hasMoreElements();) {
            keys[--i] = (String)e.nextElement();
        }
        return keys;
    }

    /**
     * Returns a schema mapping object by mapping name.
     *
     * @param  mappingName the mapping name.
     * @return retrieved mapping object.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public dkSchemaMapping getMapping(String mappingName)
        throws DKException, Exception {

        dkSchemaMapping sMap = null;
        // Returns null both for an unknown name and when no mappings are registered.
        if(_smap != null && _smap.size()>0)
            sMap = (dkSchemaMapping)_smap.get(mappingName);
        return sMap;
    }

    /**
     * Returns an extension to this data store. The extensions
     * "PLobImpIP" and "DATASTORE_EXTENSION" are created on first use.
     *
     * @param key a name of extension
     * @return the dkExtension object, or null.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    synchronized public dkExtension getExtension(String key)
        throws DKException, Exception {

        int            pos=0;
        dkExtension extension = null;

        // A position of 0 means the key is not registered yet.
        pos = _extensionList.locateElementWithKey(key);
        if (pos != 0) {
            extension = (dkExtension)_extensionList.elementAt(pos);
        }
        else if (key.equals("PLobImpIP")) {
            // Only these two names are created on demand and registered. Any other unknown key
            // returns null, including the DKStorageManageInfoIP key that getDocDefineValues asks
            // for.
            extension = new PLobImpIP(this);
            addExtension("PLobImpIP", extension);
        }
        else if (key.equals("DATASTORE_EXTENSION")) {
            extension = new DKDatastoreExtIP(this);
            addExtension("DATASTORE_EXTENSION", extension);
        }
        return extension;
    }

    /**
     * Adds an extension to this datastore.
     *
     * @param keyName of the extension
     * @param value the extension.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    synchronized public void addExtension(String keyName, dkExtension value) throws DKException, Exception {

        int             pos=0;

        // An existing key has its value replaced in place; a new key is appended.
        pos = _extensionList.locateElementWithKey(keyName);
        if (pos == 0)
            _extensionList.add(keyName,value);
        else
            _extensionList.updateAt(pos,value);
    }

    /**
     * Removes an extension from this data store.
     *
     * @param extensionName of extension to be removed.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    synchronized public void removeExtension(String extensionName) throws DKException, Exception {

        int            pos=0;

        // Removing an unknown name is a no-op.
        pos = _extensionList.locateElementWithKey(extensionName);
        if (pos != 0)
            _extensionList.remove(pos);
    }

    /**
     * Lists all the extension names which exist for the datastore.
     *
     * @return array of strings
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    synchronized public String[] listExtensionNames() throws DKException, Exception {

        int            i=0;
        String extensionNames[];

        // The array length equals the number of registered extensions.
        extensionNames = new String[_extensionList.numberOfElements()];
        for (i = 0; i<_extensionList.numberOfElements(); i++) {
            extensionNames[i] = _extensionList.keyAt(i);
        }
        return extensionNames;
    }

    /**
     * Creates a Document Data Object (DDO).
     *
     * @param objectName an object name.
     * @param flag       a dkDataObject type
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     * @return the new DDO.
     */
    public DKDDO createDDO(String objectName, int flag)
        throws DKException, Exception {

        DKPid         pid = null;
        DKDDO         ddo = null;
        String        entityName;
        dkCollection   mapList = null;

        // A null name throws 303; an empty name is allowed and creates an unmapped DDO.
        if(objectName == null){
            throw new DKUsageError(DKMessage.getMessage(303) +
                                 " [" + objectName + "]", 303);
        }
        entityName = objectName;

        // A mapping is consulted only when mappings are registered and the name contains ';'. Such
        // a name that is not registered throws 476, while a name without ';' is used as the entity
        // name directly.
        if (_smap.size() != 0) {
            if (!objectName.equals("") && objectName.indexOf(';') >= 0) {
                dkSchemaMapping sMap = getMapping(objectName);
                if (sMap !=null) {
                    entityName = sMap.getEntityName();
                    mapList = sMap.listAttrMappings();
                }
                else throw new DKUsageError(DKMessage.getMessage(476) +
                                            objectName, 476);
            }
        }
        // The pid keeps the name as given, mapped or not, as its object type.
        pid = new DKPidIP();
        pid.setDatastoreType(datastoreType());
        pid.setDatastoreName(datastoreName());
        pid.setObjectType( objectName);
        // DOCUMENT pids get seven id strings and every other entity two, matching the id counts
        // that the document and folder helpers check.
        if (entityName.equals("DOCUMENT"))
            pid.setIdStringCount( 7 );
        else pid.setIdStringCount( 2 );
        ddo = new DKDDO(this, pid);
        // useMapName true adds attributes under the mapped names when a mapping applies, so the
        // new DDO speaks the caller's vocabulary.
        addAttrs(ddo, datastoreDef().getEntity(entityName), mapList, null, true);

        return ddo;
    }

    /**
     * Updates the password for a user by logging on with the new password
     * and logging off again.
     *
     * @param userName the user name.
     * @param oldPassword the current password.
     * @param newPassword the new password.
     * @exception DKException a data store failure.
     * @exception Exception   a Java language exception.
     */
    public void changePassword(
         String      userName,
         String      oldPassword,
         String      newPassword)
         throws DKException, Exception {

        int       rc;
        int   passHandle;

        // Requires an open connection, since logon below reuses the application id and connect
        // structure from connect.
        if (!_connected) throw new DKDatastoreError
                     (DKMessage.getMessage(310), 310);
        PResultRecordIP results = new PResultRecordIP();

        if (userName == null || userName.length() == 0)
            throw new DKUsageError(DKMessage.getMessage(462), 462);
        if (oldPassword == null || oldPassword.length() == 0)
            throw new DKUsageError(DKMessage.getMessage(463), 463);
        if (newPassword == null || newPassword.length() == 0)
            throw new DKUsageError(DKMessage.getMessage(464), 464);

        // The live session handle is saved because the temporary logon and logoff replace it; it
        // is restored after logoff so the original session keeps working.
        passHandle = _IPServer.hFSession;
        // Empty connect parameters make logon skip parsing and reuse the values stored at connect;
        // the new password replaces any NPWD value.
        logon(_datastore_name, userName,
                    oldPassword, newPassword, "", results);
        rc = results.ulClientRC;
        if ((rc != 0) && (rc != 1500)) {
            ProcessFafRc(rc, results, 307);
            return;
        }

        logoff(results);
        // Restored before checking the logoff result, so the handle is back in place even when
        // logoff failed and ProcessFafRc throws.
        _IPServer.hFSession = passHandle;
        rc = results.ulClientRC;
        if ((rc != 0) && (rc != 1500))
            ProcessFafRc(rc, results, 308);

        return;
    }

    /**
     * Returns the application id given at connect.
     */
    public String getApplId(){
        return _ApplId;
    }

    /**
     * Returns the terminal id.
     */
    public String getTermId(){
        return _TermId;
    }

    /**
     * Returns the site given at connect.
     */
    public String getFAFSite(){
        return _FAFSite;
    }

    /**
     * Returns the native server object.
     */
    public PDatastoreImpIP getNativeServer(){
        return _IPServer;
    }

    /**
     * Sets the collection used for form overlays when no OVERLAYS
     * collection was given.
     *
     * @param inColName the collection name.
     */
    public void setDocCollection(String inColName){
        // Affects only retrieveFormOverlay, and only when no OVERLAYS collection was given at
        // connect.
        _LastCollection = inColName;
    }

    /**
     * Returns the storage option control.
     */
    public int getStorageOptionControl(){
        // The value follows the IODMCNTL connect token as parsed by logon: 1, 2 or 4.
        return _StorageOptionControl;
    }

    /**
     * Finds one document by pid and fills the DDO's attributes, pid ids and parts. Regular
     * documents are found by paging through their folder's document list, and pending ones by a
     * single lookup. Returns 0 when found and 2001 with host codes set when not, so callers'
     * ProcessFafRc raises access error 1606.
     */
    public int getDocContents(DKDDO ddo, DKEntityDefIP def,PResultRecordIP results)
                                              throws DKException, Exception {

        int       rc = 0;
        int docVersion = 0;

        DKPid objectPid = ((dkDataObject)ddo).getPid();
        // Document pids must carry exactly seven id strings; folder pids with two are rejected
        // with 472.
        if (objectPid.getIdStringCount() != 7)
            throw new DKUsageError(DKMessage.getMessage(472), 472);

        // Id string layout: 0 document id, 1 name, 2 folder id, 3 receive date, 4 version, 5
        // collection and 6 time changed. Ids 5 and 6 are overwritten below.
        String docid = objectPid.getIdString(0);
        String docname = objectPid.getIdString(1);
        String folderid = objectPid.getIdString(2);
        String rdate = objectPid.getIdString(3);
        String version = objectPid.getIdString(4);

        // A non-numeric version throws NumberFormatException; an empty version matches any
        // version.
        if( !version.equals("") )
            docVersion = new Integer(version).intValue();

        PFolderIDStructIP   folderStruct = new PFolderIDStructIP();
        int           hCursor = 0;
        boolean       bFound = false;
        folderStruct.FolderID = folderid;
        folderStruct.FolderToken = "";

        // Results are fetched in batches of at most 20 into this reused array.
        int usCount = 20;
        PDocumentInfoIP[] DocInfoOut = new PDocumentInfoIP[usCount];
        int bNext;
        for (bNext=0; bNext < usCount; bNext++) DocInfoOut[bNext] = new PDocumentInfoIP();

        // A six-character document id marks a pending document; otherwise a DKPidIP pid reports it
        // through isPending.
        boolean pendingDoc = false;
        if(docid != null && docid.length() == 6){
            pendingDoc = true;
        } else if(objectPid.pidType() == "DKPidIP"){
            pendingDoc = ((DKPidIP)objectPid).isPending();
        }

        // The full date range from 0001-01-01 to 9999-12-31 lists every document in the folder
        // regardless of receive date.
        if (!pendingDoc){
            String enddate = "9999-12-31";
            String startdate = "0001-01-01";
            // The loop continues while the server signals more data and no match has been found;
            // usCount is set to 0 to end after the current batch.
            while ((usCount > 0) && (bFound == false)) {
                rc = _IPServer.FafFindDocumentsAll(folderStruct, startdate,
                                 enddate, hCursor,
                                 (short) usCount,
                                 null, results,
                                 DocInfoOut);

                // 1500 is treated as success.
                if (rc == 1500) rc = 0;
                // Code 1002 with a positive continuation count and cursor means more rows follow;
                // the cursor is kept for the next call and rc reset so this batch is still
                // scanned.
                if ((rc == 1002) && (results.usCount2 > 0) && (results.pRetVals2 > 0)) {
                    hCursor = results.pRetVals2;
                    rc = 0; // Let check return code continue
                }
                else usCount = 0;
                // A batch is scanned only when the call succeeded and returned rows.
                if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)) {
                    for (bNext = 0; bNext < results.usCount1; bNext++) {
                        // A document id takes precedence over the name when both are present.
                        // Receive date and version filter only when given: a pid with name "INV1",
                        // empty id and version "2" matches the first INV1 entry whose version is
                        // 2.
                        if (docid != null && !docid.equals("")) {
                            if ((docid.equals(DocInfoOut[bNext].docid)) &&
                                (rdate.equals("") || rdate.equals(DocInfoOut[bNext].ReceiveDate))
                                && (version.equals("") || docVersion == (DocInfoOut[bNext].usVersion))) {
                                bFound = true;
                                break;
                            }
                        } else {
                            if ((docname.equals(DocInfoOut[bNext].szDocName)) &&
                                (rdate.equals("") || rdate.equals(DocInfoOut[bNext].ReceiveDate))
                                && (version.equals("") || docVersion == (DocInfoOut[bNext].usVersion))) {
                                bFound = true;
                                break;
                            }
                        }
                    }
                }
            }
            // The server-side cursor is released once paging ends, whether or not a match was
            // found.
            if (hCursor > 0) {
                PResultRecordIP cresults = new PResultRecordIP();
                _IPServer.FafFreeResource(hCursor, cresults);
            }
        } else {
            // Pending documents are looked up singly by their temporary id, using temporary class
            // 1.
            String docidIn = objectPid.getIdString(0);
            int    usTempClass = 1;
            PTempDocInfoIP TempDocInfo = new PTempDocInfoIP();
            // A hit is accepted only when exactly one record comes back.
            rc = _IPServer.FafFindPendDocSingle(docidIn, usTempClass, null,
                                   results, TempDocInfo);
            if (rc == 1500) rc = 0; // Let check return code continue
            // The pending record is copied into slot 0 so the common code below can treat it like
            // a listed document; fields with no pending counterpart get fixed values.
            if ((rc == 0) && (results.usCount1 == 1) && (results.pRetVals1 > 0)) {
                bFound = true;
                bNext = 0;
                DocInfoOut[0].docid = docidIn;
                DocInfoOut[0].usVersion = (TempDocInfo.usDocVersion);
                DocInfoOut[0].szDocName = docname;
                DocInfoOut[0].szCollName = TempDocInfo.szCollName;
                DocInfoOut[0].usDocClass = 0; //not used
                DocInfoOut[0].ReceiveDate = TempDocInfo.RecvDate;
                DocInfoOut[0].UserStatus = (new Integer(TempDocInfo.usUserStatus)).toString();
                DocInfoOut[0].usCodePage = TempDocInfo.usCodePage;
                DocInfoOut[0].fOrigKept = TempDocInfo.fOrigKept;
                DocInfoOut[0].fDocStatus = false; //not used
                DocInfoOut[0].UserDate = TempDocInfo.UserDate;
                DocInfoOut[0].usNumPages = 0;     //not used
                DocInfoOut[0].FileDate = TempDocInfo.FileDate;
                DocInfoOut[0].szDocDesc = TempDocInfo.szDocDesc;
                DocInfoOut[0].usVersions = TempDocInfo.usDocVersion;
                DocInfoOut[0].usTabCode = TempDocInfo.usTabCode;
                DocInfoOut[0].usFormCode = TempDocInfo.usFormCode;
                DocInfoOut[0].FormNumber = TempDocInfo.szFormNumber;
                DocInfoOut[0].szUserData = TempDocInfo.szUserData;
                DocInfoOut[0].szStoreSite = TempDocInfo.szStoreSite;
                DocInfoOut[0].szSecClass = TempDocInfo.szSecClass;
                DocInfoOut[0].tsTimeChanged = "";
            }
        }

        // bNext still indexes the matching entry because the search loop breaks on a match.
        if ((rc == 0) && (bFound == true)) {
            // convert to ddo object
            DocInfo2Attr(ddo, DocInfoOut[bNext], def, folderStruct);

            //set identifiers update Pid
            if (docid == null || docid.equals("")){
                // Only blank pid ids are filled from the server record, so ids the caller supplied
                // keep their values.
                objectPid.setIdString(0,DocInfoOut[bNext].docid);
            }
            if (docname == null || docname.equals("")){
                objectPid.setIdString(1,DocInfoOut[bNext].szDocName);
            }
            if (rdate == null || rdate.equals("")){
                objectPid.setIdString(3,DocInfoOut[bNext].ReceiveDate);
            }
            if (version == null || version.equals("")){
                objectPid.setIdString(4, (new Integer(DocInfoOut[bNext].usVersion)).toString());
            }
            // Collection name and change timestamp are always refreshed from the record; updateDoc
            // later sends id 6 back as the document's time id.
            objectPid.setIdString(5,DocInfoOut[bNext].szCollName);
            objectPid.setIdString(6, DocInfoOut[bNext].tsTimeChanged);
            ((dkDataObject) ddo).setPidObject(objectPid);

            //Fill the Contents
            setDocContents(ddo, DocInfoOut[bNext]);
        }
        // Any failure to find a match, including a non-zero rc from the server, is reported as rc
        // 2001 with fixed host code and reason strings.
        if (bFound == false) {
            rc = 2001;
            results.HostRC="12";
            results.HostReas1="1023";
            results.HostReas2="2067";
        }
        return rc;
    }

    /**
     * Fetches one folder by its pid, fills the folder attributes together with at most one
     * secondary index value, lists its contents into a DKFolder, and stores the change timestamp
     * as pid id 1 for later updates.
     */
    public int getFolderContents(
         DKDDO        inDDO,
         String          objectName,
         DKEntityDefIP        def,
         PResultRecordIP         results
         )   throws DKException, Exception {

        int             rc = 0;
        PFolderIDStructIP      folderID = new PFolderIDStructIP();

        DKPid fpid=((dkDataObject)inDDO).getPidObject();

        // Folder pids must have exactly two id strings: the folder id and its change timestamp.
        if((fpid.getIdStringCount() != 2)){
            throw new DKUsageError("Non-folder Id of " + fpid.getPrimaryId());
        }

        folderID.FolderToken="";
        // An empty folder token asks the server to resolve the folder by id alone.
        folderID.FolderID=fpid.getIdString(0);
        PFolderInfoIP          folderInfo = new PFolderInfoIP();
        // Exactly one index value is requested, for the index named "1".
        int usIndValFetch=1;
        String indNames[] = new String[usIndValFetch];
        P2ndaryIndexIP[] FndrIndValOut = new P2ndaryIndexIP[usIndValFetch];
        FndrIndValOut[0]= new P2ndaryIndexIP();
        // 1500 is treated as success. When the folder is not found the DDO is left unchanged and
        // that rc is returned.
        rc = _IPServer.FafFindFolderSingle(folderID,null,results,folderInfo);
        if (rc == 1500) rc=0;
        if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)){
            indNames[0] = "1";
            // The results record is reused, so the counts checked next describe the index call,
            // not the folder call.
            rc = _IPServer.FafGetFolderIndexValues(folderID,(short) usIndValFetch,indNames,null,results,FndrIndValOut);
            if (rc == 1500) rc=0;
            // A missing index value is not an error: the attributes are filled without it and rc
            // is reset to 0.
            if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)){          // Get Index Value
                FldInfo2Attr(inDDO, folderInfo, def, FndrIndValOut[0]);
            } else {
                // Passing null makes FldInfo2Attr set the index id and value attributes to null.
                FldInfo2Attr(inDDO, folderInfo, def, null);
                rc = 0;
            }
            // setup folder contents
            setFldContents(inDDO, objectName, folderInfo);

            // update identifiers
            fpid.setIdString( 1, folderInfo.tsTimeChanged);
            ((dkDataObject)inDDO).setPidObject(fpid);
        }
        // 0 on success; otherwise the server's folder-find code for the caller to pass to
        // ProcessFafRc.
        return rc;
    }

    /**
     * Removes a checkout of an item, same as checkIn.
     *
     * @param item an inbound and outbound DDO.
     * @exception DKException a datastore failure.
     * @exception Exception   a standard Java exception.
     */
    public void unlockCheckedOut(dkDataObject item)
         throws DKException, Exception {
        // Delegates to checkIn, which does nothing when the item is not locked by anyone.
        checkIn(item);
    }

    /**
     * Checks out an object by locking it.
     * An item already locked by the connected user is accepted.
     *
     * @param item Inbound DDO.
     * @exception DKException a datastore failure.
     * @exception Exception   a standard Java exception.
     */
    public void checkOut(dkDataObject item)
         throws DKException, Exception {

        PResultRecordIP         results = new PResultRecordIP();
        byte[] token = new byte[128];
        int iSizeResponse[]= new int[1];
        String docSite = null;
        String actualFolderToken = "";
        String actualDocid = "";
        int docType = 0;
        int actualVersion = 0;
        DKDDO           tDDO = null;
        DKPid itemPid = null;
        int rc = 0;

        // Mapping and translation work on a deep copy, so the caller's DDO keeps its names. Pid
        // ids are still read from the caller's item, and its pid may gain a cached folder token.
        tDDO= copyDDO((DKDDO)item);
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        _getMappingInfo(tDDO);
        translateDDO(tDDO, _natObjectType, _mapping);

        // The caller's pid, not the copy's, is the source of ids and receives the folder token
        // found below.
        itemPid=item.getPidObject();
        String pidFolderToken="";

        // Retrieve folder token for the incoming item.
        if (itemPid.pidType() == "DKPidIP") {
            pidFolderToken = ((DKPidIP)itemPid).getFolderToken();
        }
        // Without a cached token the folder is looked up by id: pid id 2 for documents and id 0
        // for folders. Other native types throw 399.
        if (pidFolderToken.equals("")) {
            PFolderIDStructIP folderID = new PFolderIDStructIP();
            if (_natObjectType.equals("DOCUMENT")) {folderID.FolderID = itemPid.getIdString(2);}
            else if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {folderID.FolderID = itemPid.getIdString(0);}
            else {throw new DKUsageError(DKMessage.getMessage(399), 399);}
            folderID.FolderToken = "";
            PFolderInfoIP folderInfo = new PFolderInfoIP();
            // 1500 is treated as success; a missing folder throws through ProcessFafRc with api id
            // 394.
            rc = _IPServer.FafFindFolderSingle(folderID,null,results,folderInfo);
            if (rc == 1500) {rc = 0;}
            if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)) {
                actualFolderToken= folderInfo.FolderToken;
                // Caching the token on a DKPidIP spares later lock calls on the same item this
                // lookup.
                if (itemPid.pidType() == "DKPidIP") {((DKPidIP)itemPid).setFolderToken(actualFolderToken); ((DKDDO)item).setPidObject(itemPid);}
            } else {ProcessFafRc(rc, results, 394);}
        } else {actualFolderToken = pidFolderToken;}

        // Documents are locked through FafLockDocAnnotation, which needs their storage details;
        // folders use a plain item lock.
        if (_natObjectType.equals("DOCUMENT")) {
            // check out a document
            String DocId = itemPid.getIdString(0);
            // An empty version id string leaves version 0; a non-numeric one throws
            // NumberFormatException.
            if (itemPid.getIdString(4).length() != 0) {actualVersion = (new Integer(itemPid.getIdString(4))).intValue();}
            // Builds the lock key in the 128-byte token buffer from folder token, document id and
            // version; the same buffer later receives lock holder data.
            int keyRc = _IPServer.FafCreateFEAKey(actualFolderToken,DocId,(short) actualVersion,token,null,results);
            if (keyRc != 0) {ProcessFafRc(keyRc, results, 394);}
            PLocControlIP locControl = new PLocControlIP();
            // Lock option 1 is set here; the read of the overlay in retrieveFormOverlay uses 0.
            locControl.LocOpts = 1;
            locControl.Annotations = new PAnnotationsIP();
            String DocName = itemPid.getIdString(1);
            String CollectionId = itemPid.getIdString(5);
            short StorageSiteIndex = ((DKDDOBase)tDDO).dataId("StoreSite");
            short DocumentTypeIndex = ((DKDDOBase)tDDO).dataId("ObjectClass");
            // Store site and object class are read from the copy when it carries both attributes;
            // otherwise a fresh DDO with the same pid is retrieved to obtain them.
            if((StorageSiteIndex > 0) && (DocumentTypeIndex > 0)){
                if (((DKDDOBase)tDDO).getDataByName("StoreSite") != null)
                    docSite = (((DKDDOBase)tDDO).getDataByName("StoreSite")).toString();
                if (((DKDDOBase)tDDO).getDataByName("ObjectClass") != null)
                    docType = (new Integer(((DKDDOBase)tDDO).getDataByName("ObjectClass").toString())).intValue();
            } else {
                // createDDO with the native type adds every entity attribute, so the retrieve
                // fills StoreSite and ObjectClass when the server has them.
                DKDDO infoDDO = createDDO(_natObjectType,0);
                ((dkDataObject)infoDDO).setPidObject( ((dkDataObject)tDDO).getPidObject());
                infoDDO.retrieve();
                if (((DKDDOBase)infoDDO).getDataByName("StoreSite") != null)
                    docSite = (((DKDDOBase)infoDDO).getDataByName("StoreSite")).toString();
                if (((DKDDOBase)infoDDO).getDataByName("ObjectClass") != null)
                    docType = (new Integer(((DKDDOBase)infoDDO).getDataByName("ObjectClass").toString())).intValue();
            }

            // The document size is needed as the buffer length for the lock call and also reports
            // through HostReas1 whether annotations exist.
            int sizeRc = _IPServer.FafGetDocumentSize(DocName,(short) docType,CollectionId,docSite,iSizeResponse,null,results);
            if (sizeRc !=0) {ProcessFafRc(sizeRc, results, 394);}
            locControl.ulBuflen = iSizeResponse[0];

            // Annotation exists?
            if ((results.HostReas1 != null) && (results.HostReas1.equals("00BB"))) {
                // When the size call reports reason 00BB, the annotation index is fetched and
                // attached to the lock control.
                int usOther1 = 0;
                int usOther2 = 0;
                PLocControlIP pAnnotations = new PLocControlIP();
                pAnnotations.LocOpts = 0;
                pAnnotations.Annotations = new PAnnotationsIP();
                int bContentReturn = 3;
                int bAttrReturn = 1;
                // Errors while fetching annotations are swallowed, so the lock proceeds without
                // them.
                try {
                    int annRc = _IPServer.FafGetDocument(DocName,(short) docType,CollectionId,docSite,bContentReturn,bAttrReturn,usOther1,usOther2,pAnnotations,null,results);
                    if ((annRc == 0) || (annRc == 1500)){
                        locControl.Annotations.ulIdxLength = pAnnotations.ulBuflen;
                        locControl.Annotations.pIdxBuffer = pAnnotations.pBuffer;
                    }
                }catch (Exception notUsed){}
            }

            // Lock action 0 is used for documents here; checkIn passes 170 to the same call to
            // release.
            rc = _IPServer.FafLockDocAnnotation(
                                    (short) docType,DocName, CollectionId, docSite,_FAFSite,
                                     0, token, locControl, null, results);
        } else {
            // Anything that is neither a document nor a folder type is rejected with 399.
            if (!_natObjectType.equals("FOLDER") && !(_natObjectType.equals("FOLDERS"))) {
                throw new DKUsageError(DKMessage.getMessage(399), 399);
            }
            // Folder keys use an empty document id and version 0.
            int keyRc = _IPServer.FafCreateFEAKey(actualFolderToken,actualDocid,(short) actualVersion,token,null,results);
            if (keyRc != 0) {ProcessFafRc(keyRc, results, 394);}
            // Item lock action 224 locks the folder; checkIn uses 234 and the holder query uses
            // 172.
            rc = _IPServer.FafUpdateItemLock(_FAFSite,224,token,null,results);
        }
        // Success needs rc 0 or 1500; a lock refusal gets special handling first.
        if (rc != 0) {
            // Code 2001 with host code 80 means the item is already locked. The holder query
            // writes the holder id into the token buffer, and a lock held by the connected user is
            // accepted silently.
            if (rc == 2001 && "80".equals(results.HostRC)) {
                // auth error, check lockholder
                _IPServer.FafUpdateItemLock(_FAFSite, 172, token, null, results);
                // The holder id is the first eight bytes of the token, decoded with the platform
                // charset and compared after trimming. For example "USER1   " becomes "USER1".
                String lockHolderid = new String(token, 0, 8);
                // A lock held by someone else throws error 1617 with that user's id in the
                // message.
                if (!lockHolderid.trim().equalsIgnoreCase(_user_name)) {
                    String strN=  DKMessageIP.getMessage(1617);
                    String strN1 = strN + " " + lockHolderid;
                    throw new DKDatastoreError(strN1, 1617);
                }
            } else if (rc!=1500){ProcessFafRc(rc, results, 394);}
        }
    }

    /**
     * Checks in an object that is checked out by removing its lock.
     *
     * @param item Inbound DDO
     * @exception DKException a datastore failure.
     * @exception Exception   a standard Java exception.
     */
    public void checkIn(dkDataObject item)
         throws DKException, Exception {

        // Returns at once when no one holds a lock, so unlocking an unlocked item is a no-op.
        boolean bCheckIn = isCheckedOut(item);

        if(bCheckIn == false)
            return;
        PResultRecordIP         results = new PResultRecordIP();
        String docSite = null;
        String actualFolderToken = "";
        String actualDocid = "";
        int docType = 0;
        int actualVersion = 0;
        DKDDO         tDDO;
        DKPid         itemPid;
        int rc=0;

        // As in checkOut, translation runs on a copy, while the caller's pid supplies the ids and
        // may receive the cached folder token.
        tDDO = copyDDO((DKDDO)item);
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        _getMappingInfo(tDDO);
        translateDDO(tDDO, _natObjectType, _mapping);

        itemPid = item.getPidObject();
        String pidFolderToken = "";

        // Retrieve folder token for the incoming item.
        if(itemPid.pidType() == "DKPidIP"){
            pidFolderToken = ((DKPidIP)itemPid).getFolderToken();
        }
        // The folder token is resolved exactly as in checkOut: from the DKPidIP cache or by folder
        // lookup.
        if(pidFolderToken.equals("")){
            PFolderIDStructIP folderID = new PFolderIDStructIP();

            if (_natObjectType.equals("DOCUMENT"))
                folderID.FolderID = itemPid.getIdString(2);
            else if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS")))
                folderID.FolderID = itemPid.getIdString(0);
            else
                throw new DKUsageError(DKMessage.getMessage(399), 399);
            folderID.FolderToken = "";
            PFolderInfoIP folderInfo = new PFolderInfoIP();
            rc = _IPServer.FafFindFolderSingle(folderID,null,results,folderInfo);
            if(rc == 1500) rc = 0;
            if((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)){
                actualFolderToken = folderInfo.FolderToken;
                if(itemPid.pidType() == "DKPidIP"){
                    ((DKPidIP)itemPid).setFolderToken(actualFolderToken);
                    ((DKDDO)item).setPidObject(itemPid);
                }
            }else{
                ProcessFafRc(rc, results, 394);
            }
        }else{
            actualFolderToken = pidFolderToken;
        }

        // Only documents contribute a document id and version to the key; folders use an empty id
        // and version 0.
        if (_natObjectType.equals("DOCUMENT")){
            actualDocid = itemPid.getIdString(0);
            if (itemPid.getIdString(4).length() != 0) {actualVersion = (new Integer(itemPid.getIdString(4))).intValue();}
        }
        // A fresh 128-byte key buffer, filled by FafCreateFEAKey.
        byte[] token = new byte[128];
        rc = _IPServer.FafCreateFEAKey(actualFolderToken,actualDocid,(short) actualVersion,token,null,results);
        if (rc != 0) {ProcessFafRc(rc, results, 394);}

        // Documents are unlocked through FafLockDocAnnotation with action 170 and the same storage
        // details that checkOut used.
        if (_natObjectType.equals("DOCUMENT")){     // check in a document
            PLocControlIP locControl = new PLocControlIP();
            locControl.LocOpts = 1;
            locControl.Annotations = new PAnnotationsIP();

            String DocName =itemPid.getIdString(1);
            String CollectionId = itemPid.getIdString(5);
            short StorageSiteIndex = ((DKDDOBase)tDDO).dataId("StoreSite");
            short DocumentTypeIndex = ((DKDDOBase)tDDO).dataId("ObjectClass");
            // Store site and object class come from the copy when present, otherwise from a
            // retrieved DDO, as in checkOut.
            if((StorageSiteIndex > 0) && (DocumentTypeIndex > 0)){
                if (((DKDDOBase)tDDO).getDataByName("StoreSite") != null)
                    docSite = (((DKDDOBase)tDDO).getDataByName("StoreSite")).toString();
                if(((DKDDOBase)tDDO).getDataByName("ObjectClass") != null)
                    docType = (new Integer(((DKDDOBase)tDDO).getDataByName("ObjectClass").toString())).intValue();
            } else {
                // get storageSite and docType from a base fetch
                DKDDO infoDDO = createDDO(_natObjectType,0);
                ((dkDataObject)infoDDO).setPidObject( ((dkDataObject) tDDO).getPidObject());
                infoDDO.retrieve();
                if (((DKDDOBase) infoDDO).getDataByName("StoreSite") != null)
                    docSite = (((DKDDOBase) infoDDO).getDataByName("StoreSite")).toString();
                if (((DKDDOBase) infoDDO).getDataByName("ObjectClass") != null)
                    docType = (new Integer(((DKDDOBase) infoDDO).getDataByName("ObjectClass").toString())).intValue();
            }
            rc = _IPServer.FafLockDocAnnotation((short) docType,DocName, CollectionId, docSite,_FAFSite, 170,
                                                  token, locControl, null, results);
            // Unlike checkOut, any non-zero code here, 1500 included, throws through ProcessFafRc.
            if (rc != 0) {
                ProcessFafRc(rc, results, 394);
                return;
            }
        }else if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))){  // This is a folder
            // Folders are released with item lock action 234.
            rc = _IPServer.FafUpdateItemLock(_FAFSite,234,token,null,results);
            if (rc != 0) {
                ProcessFafRc(rc, results, 394);
                return;
            }
        }else{
            throw new DKUsageError(DKMessage.getMessage(399), 399);
        }
    }

    /**
     * Checks whether an object is currently checked out.
     *
     * @param item Inbound DDO.
     * @return  a boolean value.
     * @exception DKException a datastore failure.
     * @exception Exception   a standard Java exception.
     */
    public boolean isCheckedOut(dkDataObject item)
          throws DKException, Exception {

        boolean bCheckOut = false;

        // Checked out means the lock query returned a non-empty holder id, whichever user holds
        // it.
        String userid = checkedOutUserid(item);
        if (userid.equals("")) bCheckOut = false;
        else bCheckOut = true;
        return bCheckOut;
    }

    /**
     * Identifies the user who has the object checked out.
     *
     * @param item  Inbound DDO.
     * @return  the user id, or an empty string if the item is not locked.
     * @exception DKException a datastore failure.
     * @exception Exception   a standard Java exception.
     */
    public String checkedOutUserid(dkDataObject item)
          throws DKException, Exception {

        // Throws usage error 391 when disconnected; null items and items that are not DKDDOBase
        // throw 303.
        if (!_connected) throw new DKUsageError(DKMessage.getMessage(391), 391);

        if (item == null || !(item instanceof DKDDOBase))
            throw new DKUsageError(
                   DKMessage.getMessage(303) +
                  " [" + item + "]", 303);
        DKDDO tDDO = (DKDDO)item;

        DKPid itemPid = ((dkDataObject)tDDO).getPidObject();
        _natObjectType = tDDO.getObjectType();
        _mapping = null;
        // Mapping is resolved only to learn the native type; attributes are not renamed because
        // only pid ids are read.
        _getMappingInfo(tDDO);

        PResultRecordIP results = new PResultRecordIP();
        String actualFolderToken="";
        String actualDocid="";
        int actualVersion = 0;
        int lockQuery = 172;
        String pidFolderToken = "";
        int rc = 0;
        // Retrieve folder token for the incoming item.
        if (itemPid.pidType() == "DKPidIP") {
            pidFolderToken = ((DKPidIP)itemPid).getFolderToken();
        }
        // Folder token resolution is the same as in checkOut and checkIn, including caching the
        // token on a DKPidIP pid.
        if (pidFolderToken.equals("") ) {
            PFolderIDStructIP folderID = new PFolderIDStructIP();
            if (_natObjectType.equals("DOCUMENT")) {folderID.FolderID = itemPid.getIdString(2);}
            else if (_natObjectType.equals("FOLDER") || (_natObjectType.equals("FOLDERS"))) {folderID.FolderID = itemPid.getIdString(0);}
            else {throw new DKUsageError(DKMessage.getMessage(399), 399);}
            folderID.FolderToken = "";
            PFolderInfoIP folderInfo = new PFolderInfoIP();
            rc = _IPServer.FafFindFolderSingle(folderID,null,results,folderInfo);
            if (rc == 1500) {rc = 0;}
            if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)) {
                actualFolderToken = folderInfo.FolderToken;
                if (itemPid.pidType() == "DKPidIP") {((DKPidIP)itemPid).setFolderToken(actualFolderToken); ((DKDDO)item).setPidObject(itemPid);}
            } else {ProcessFafRc(rc, results, 394);}
        } else {actualFolderToken = pidFolderToken;}

        // Documents add their document id and version to the lock key; folders use an empty id and
        // version 0.
        if (_natObjectType.equals("DOCUMENT")) {
            actualDocid = itemPid.getIdString(0);
            if (itemPid.getIdString(4).length() != 0) {actualVersion = (new Integer(itemPid.getIdString(4))).intValue();}
        }
        byte[] token = new byte[128];
        rc = _IPServer.FafCreateFEAKey(actualFolderToken,actualDocid,(short) actualVersion,token,null,results);
        if (rc != 0) {ProcessFafRc(rc, results, 394);}
        // Action 172 asks for the lock state; on a locked item the server writes the holder into
        // the token buffer.
        rc = _IPServer.FafUpdateItemLock(_FAFSite, lockQuery, token,null, results);
        String lockHolderid = "";
        // rc 0 means no lock, so the empty holder is returned.
        if (rc != 0) {
            // Host code 80 marks a locked item; its holder is the first eight bytes of the token
            // buffer. Other codes except 1500 throw.
            if ((results.HostRC != null) && (results.HostRC.equals("80"))){
                lockHolderid = new String(token, 0, 8);
            }else if(rc!=1500){ ProcessFafRc(rc, results, 394);
            }
        }
        // Trimmed so that padding in the eight-byte field does not count, e.g. "USER1   " returns
        // "USER1".
        return lockHolderid.trim();
    }

    /**
     * Fills a folder DDO from native folder info: adds the attributes (restricted to the names in
     * mapList when it is non-null), sets their values and renames them back to mapped names.
     */
    public void setFldAttrs(
         DKDDO        tDDO,
         PFolderInfoIP          folderInfo,
         DKEntityDefIP          dkEntity,
         P2ndaryIndexIP         secondaryIndex,
         dkCollection   mapList,
         String         paramObjectType,
         dkCollection   paramMapList
                )   throws DKException, Exception {

        // Argument order matters: paramMapList is the attribute mapping and mapList the list of
        // system names that filters which attributes are added.
        addAttrs(tDDO, dkEntity, paramMapList, mapList,false);
        // folder attributes
        FldInfo2Attr(tDDO, folderInfo, dkEntity, secondaryIndex);
        untranslateDDO(tDDO, paramObjectType, paramMapList);
    }

    /**
     * Document counterpart of setFldAttrs: adds the filtered attributes, fills them from native
     * document info and renames them to mapped names.
     */
    public void setDocAttrs(
         DKDDO    inDDO,
         PDocumentInfoIP          docInfo,
         DKEntityDefIP          dkEntity,
         PFolderIDStructIP      folderIDStruct,
         dkCollection   mapList,
         String         paramObjectType,
         dkCollection   paramMapList
               )   throws DKException, Exception {

        // setup attributes
        addAttrs(inDDO, dkEntity, paramMapList, mapList,false);
        // document  to attribute
        DocInfo2Attr(inDDO, docInfo, dkEntity, folderIDStruct);
        // Also sets the DDO object type to paramObjectType when that is non-null.
        untranslateDDO(inDDO, paramObjectType, paramMapList);
    }

    // convert folder information to folder attributes
    public void FldInfo2Attr(
                   DKDDO        tDDO,
                   PFolderInfoIP          folderInfo,
                   DKEntityDefIP          dkEntity,
                   P2ndaryIndexIP FndrIndValOut
                  )  throws DKException, Exception {
        // Every attribute of the folder entity is visited, but only those the DDO carries (data id
        // above 0) are written.
        dkCollection attrs = dkEntity.listAttrs();

        dkAttrDef  attrDef = null;
        String  attrName;
        short   attrID;
        short   locTemp = 0;

        dkIterator iter = attrs.createIterator();
        short atID;
        while (iter.more()) {
            attrDef = (DKAttrDefIP)iter.next();
            attrName = attrDef.getName();
            attrID = attrDef.getId();
            // Attributes are matched to DDO items by name, so the DDO must already use native
            // names when this runs.
            atID = ((DKDDOBase)tDDO).dataId(attrName);
            // Dispatch is on the attribute's definition id, not its name. Ids 6, 7 and 9 to 18 are
            // handled; any other id present on the DDO throws 437.
            if (atID > 0 ) {
                switch (attrID) {
                // Null or empty strings become null data items rather than empty strings.
                case 6:          //folder-id
                    if (   (folderInfo.FolderID == null)
                        || folderInfo.FolderID.equals("")) {
                        ((DKDDOBase)tDDO).setNull(atID);
                    } else
                        ((DKDDOBase)tDDO).setData(atID,folderInfo.FolderID);
                    break;
                case 7:
                    // The folder token is stored as a timestamp, so a token not in timestamp
                    // format makes DKTimestamp.valueOf throw.
                    if ((folderInfo.FolderToken == null)
                        || folderInfo.FolderToken.equals(""))
                        ((DKDDOBase)tDDO).setNull(atID);
                    else
                        ((DKDDOBase)tDDO).setData(atID, DKTimestamp.valueOf(folderInfo.FolderToken));
                    break;
                case 9:
                    // The index id is parsed as a number; a non-numeric id throws
                    // NumberFormatException.
                    if (FndrIndValOut == null || FndrIndValOut.IndexID == null || FndrIndValOut.IndexID.equals(""))
                        ((DKDDOBase)tDDO).setNull(atID);
                    else ((DKDDOBase)tDDO).setData(atID, Integer.valueOf(FndrIndValOut.IndexID));
                    break;

                case 10:
                    if ((FndrIndValOut == null)
                        || (FndrIndValOut.szIndexValue == null)
                        || (FndrIndValOut.szIndexValue.equals(""))) {
                        ((DKDDOBase)tDDO).setNull(atID);
                    } else
                        ((DKDDOBase)tDDO).setData(atID,  FndrIndValOut.szIndexValue);
                    break;
                case 11:
                    ((DKDDOBase)tDDO).setData(atID,
                                 new Integer(folderInfo.usFolderType));
                    break;

                case 12:    //date
                    if ((folderInfo.dCreateDate == null)
                        || folderInfo.dCreateDate.equals(""))
                        ((DKDDOBase)tDDO).setNull(atID);
                    else ((DKDDOBase)tDDO).setData(atID, DKDate.valueOf(folderInfo.dCreateDate));
                    break;
                case 13:
                    ((DKDDOBase)tDDO).setData(atID,
                     new Integer(folderInfo.usCodePage));
                    break;

                case 14:
                    // The empty-folder flag is stored as a short: 1 for true and 0 for false.
                    locTemp = (folderInfo.fEmptyFolder==true)?(short)1:(short) 0;
                    ((DKDDOBase)tDDO).setData(atID, new Short(locTemp));
                    break;
                case 15:
                    if (folderInfo.szFolderSec==null) {
                        ((DKDDOBase)tDDO).setNull(atID);
                    } else
                        ((DKDDOBase)tDDO).setData(atID,
                                folderInfo.szFolderSec);
                    break;
                case 16:    //time
                    if ((folderInfo.tsTimeChanged == null)
                        || folderInfo.tsTimeChanged.equals(""))
                        ((DKDDOBase)tDDO).setNull(atID);
                    else ((DKDDOBase)tDDO).setData(atID, DKTimestamp.valueOf(folderInfo.tsTimeChanged));
                    break;

                case 17:
                    if (folderInfo.szFolderDesc==null)
                        ((DKDDOBase)tDDO).setNull(atID);
                    else
                        ((DKDDOBase)tDDO).setData(atID, folderInfo.szFolderDesc);
                    break;
                case 18:
                    if (folderInfo.szUserData==null)
                        ((DKDDOBase)tDDO).setNull(atID);
                    else
                        ((DKDDOBase)tDDO).setData(atID, folderInfo.szUserData);
                    break;
                // Reached by entity attributes this method has no case for, which makes an
                // incomplete entity definition fail loudly.
                default:
                    throw new DKUsageError(DKMessage.getMessage(437), 437);
                }
            }
        }
    }

    // convert document information to document attributes
    public void DocInfo2Attr(
                   DKDDO        inDDO,
                   PDocumentInfoIP          DocInfo,
                   DKEntityDefIP          dkEntity,
                   PFolderIDStructIP      folderIDStruct
               ) throws DKException, Exception {
        dkIterator iter;
        dkAttrDef  attrDef;
        // Same pattern as FldInfo2Attr: every document entity attribute present on the DDO is set
        // from DocInfo by its definition id.
        dkCollection attrs = dkEntity.listAttrs();
        short   locTemp;
        short   attrID;
        short   atID;

        // setup attributes
        iter = attrs.createIterator();
        while (iter.more()) {
            attrDef = (DKAttrDefIP)iter.next();
            attrID = attrDef.getId();
            // A data id of 0 means the DDO lacks that attribute, and it is skipped.
            atID = ((DKDDOBase)inDDO).dataId(attrDef.getName());
            if (atID > 0 ) {
                // Ids 19, 21 to 31 and 33 to 43 are handled; 20, 32 and any other id present on
                // the DDO throw 437.
                switch (attrID) {

                case 19:  // FOLDER_ID
                    if ((folderIDStruct.FolderID == null) || (folderIDStruct.FolderID.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, folderIDStruct.FolderID);
                    break;

                case 21:
                    if ((DocInfo.docid == null) || (DocInfo.docid.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.docid);
                    break;

                case 22:
                    // Date strings go through DKDate.valueOf, so an unparsable receive date
                    // throws.
                    if ((DocInfo.ReceiveDate == null) || (DocInfo.ReceiveDate.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DKDate.valueOf(DocInfo.ReceiveDate));
                    break;

                case 23:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usTabCode));
                    break;

                case 24:
                    // For status, description, form number, user data and security class only null
                    // becomes a null item, while empty strings are kept.
                    if ((DocInfo.UserStatus == null)) ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.UserStatus);
                    break;
                case 25:
                    if ((DocInfo.szDocName == null) || (DocInfo.szDocName.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szDocName);
                    break;
                case 26:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usVersion));
                    break;
                case 27:
                    if ((DocInfo.szCollName == null) || (DocInfo.szCollName.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szCollName);
                    break;
                case 28:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usDocClass));
                    break;

                case 29:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usCodePage));
                    break;

                case 30:
                    // Boolean flags are stored as shorts: 1 for true and 0 for false.
                    locTemp   = (DocInfo.fOrigKept==true)?(short)1:(short) 0;
                    ((DKDDOBase)inDDO).setData(atID, new Short(locTemp));
                    break;
                case 31:
                    locTemp = (DocInfo.fDocStatus==true)?(short)1:(short) 0;
                    ((DKDDOBase)inDDO).setData(atID, new Short(locTemp));
                    break;
                case 33:
                    if ((DocInfo.UserDate == null) || (DocInfo.UserDate.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else  ((DKDDOBase)inDDO).setData(atID, DKDate.valueOf(DocInfo.UserDate));
                    break;
                case 34:
                    if ((DocInfo.FileDate == null) || (DocInfo.FileDate.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else  ((DKDDOBase)inDDO).setData(atID, DKDate.valueOf(DocInfo.FileDate));
                    break;
                case 35:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usNumPages));
                    break;
                case 36:
                    if ((DocInfo.szDocDesc == null)) ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szDocDesc);
                    break;
                case 37:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usVersions));
                    break;
                case 38:
                    ((DKDDOBase)inDDO).setData(atID, new Integer(DocInfo.usFormCode));
                    break;
                case 39:
                    if ((DocInfo.FormNumber == null)) ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.FormNumber);
                    break;
                case 40:    // user data
                    if ((DocInfo.szUserData == null)) ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szUserData);
                    break;
                case 41:
                    if ((DocInfo.szStoreSite == null) || (DocInfo.szStoreSite.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szStoreSite);
                    break;
                case 42:
                    if ((DocInfo.szSecClass == null)) ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DocInfo.szSecClass);
                    break;
                case 43:
                    if ((DocInfo.tsTimeChanged == null) || (DocInfo.tsTimeChanged.equals("")))
                        ((DKDDOBase)inDDO).setNull(atID);
                    else ((DKDDOBase)inDDO).setData(atID, DKTimestamp.valueOf(DocInfo.tsTimeChanged));
                    break;
                // Reached only by attributes without a case here.
                default:
                    throw new DKUsageError(DKMessage.getMessage(437), 437);
                }
            }
        }
    }

    // Sets the DKParts of a document: the content blob and the index blob.
    public void setDocContents(
                   DKDDO    tDDO,
                   PDocumentInfoIP          outInfo
                  )  throws DKException, Exception {

        DKPid           pid;
        String           partno = "";

        // Requires a seven-id document pid (472). Pending documents get no parts; regular ones get
        // a content part and an index part.
        pid = ((dkDataObject)tDDO).getPidObject();
        boolean pendingDoc = false;

        if(pid.getIdStringCount() != 7)
            throw new DKUsageError(DKMessage.getMessage(472), 472);

        partno=pid.getIdString(0);
        // The same pending test as elsewhere: a six-character document id, or a DKPidIP that
        // reports isPending.
        if(partno != null && partno.length() == 6) pendingDoc = true;
        else
            if(pid.pidType() == "DKPidIP") pendingDoc = ((DKPidIP)pid).isPending();

        if(!pendingDoc){

            // The document class decides the content part's class and its pid; it becomes id
            // string 2 of the content pid.
            int doc_cls = outInfo.usDocClass;
            DKBlobIP blob = new DKBlobIP(this);
            DKParts parts = new DKParts();
            //link DDO to blob
            DKPidXDOIP xdo_pid = new DKPidXDOIP();
            ((DKPid)xdo_pid).setDatastoreType( datastoreType() );
            ((DKPid)xdo_pid).setDatastoreName( datastoreName() );
            ((DKPid)xdo_pid).setIdStringCount( 7 );
            ((DKPid)xdo_pid).setIdString( 0, pid.getIdString(1) );
            ((DKPid)xdo_pid).setIdString( 1, pid.getIdString(5) );
            ((DKPid)xdo_pid).setIdString( 2, ( new Integer( doc_cls ) ).toString() );

            // An even class gives content class 1; an odd class gives (class-1)/2. For example
            // class 7 gives 3 and class 4 gives 1.
            int blobType = 0;
            if ((doc_cls&1) == 0) blobType=1;
            else blobType=(doc_cls-1)/2;

            blob.setPidObject(xdo_pid);
            // Affiliated type 128 marks document content; addDoc looks for this value when storing
            // parts.
            blob.setAffiliatedType(128);
            blob.setContentClass(blobType);

            // setup number of pages
            int pageCount=1; //default
            // Pages default to 1 unless the DDO carries a non-null NumPages value; a non-numeric
            // value throws NumberFormatException.
            short numPages = ((DKDDOBase)tDDO).dataId("NumPages");
            if(numPages > 0 && ((DKDDOBase)tDDO).getData(numPages) != null){
                pageCount = (new Integer(((DKDDOBase)tDDO).getData(numPages).toString())).intValue();
            }
            blob.setPageCount(pageCount);
            parts.addElement(blob);
            //Get Index as a blob
            blob = new DKBlobIP(this);
            // The index part's pid repeats name and collection, stores the fixed class -32720, and
            // adds document id, version and folder id in slots 3 to 5.
            xdo_pid = new DKPidXDOIP();
            ((DKPid)xdo_pid).setDatastoreType( datastoreType() );
            ((DKPid)xdo_pid).setDatastoreName( datastoreName() );
            ((DKPid)xdo_pid).setIdStringCount( 7 );
            ((DKPid)xdo_pid).setIdString( 0, pid.getIdString(1) );
            ((DKPid)xdo_pid).setIdString( 1, pid.getIdString(5) );
            ((DKPid)xdo_pid).setIdString( 2, ( new Integer( -32720 ) ).toString() );
            ((DKPid)xdo_pid).setIdString( 3, pid.getIdString(0) );
            ((DKPid)xdo_pid).setIdString( 4, pid.getIdString(4) );
            ((DKPid)xdo_pid).setIdString( 5, pid.getIdString(2) );

            blob.setPidObject(xdo_pid);
            // Affiliated type 8 distinguishes the index part from the content part.
            blob.setAffiliatedType(8);
            blob.setContentClass(1);
            parts.addElement(blob);

            // The DKParts item is created with its properties when absent; an existing parts value
            // is replaced, not merged.
            short partsIndex = ((DKDDOBase)tDDO).dataId("DKParts");
            if (partsIndex == 0) {
                partsIndex = ((DKDDOBase)tDDO).addData("DKParts");
                ((DKDDOBase)tDDO).addDataProperty(partsIndex,"type",new Short((short) 53));
                ((DKDDOBase)tDDO).addDataProperty(partsIndex,"size",new Integer(1));
                ((DKDDOBase)tDDO).addDataProperty(partsIndex,"nullable",new Boolean(true));
                ((DKDDOBase)tDDO).addDataProperty(partsIndex,"access-right", new Integer(6));
            }
            ((DKDDOBase)tDDO).setData(partsIndex,parts);
        }
    }

    // Sets the DKFolder of a folder with its documents and, if requested,
    // its pending documents.
    public void setFldContents(
          DKDDO    tDDO,
          String             sysMapping,
          PFolderInfoIP      outInfo
              ) throws DKException, Exception {

        // Builds the folder's content list as document DDOs that carry only pids, then stores it
        // as the DDO's DKFolder item, replacing any earlier value.
        DKFolder folder = new DKFolder();
        String itemType_qual = "DOCUMENT";
        int bAllItems;
        // Option 69 value 0 lists nothing for unmapped folders by default; any other value lists
        // documents.
        if (((Integer) getOption(69)).intValue() == 0) {
            bAllItems = 0;
        } else {
            bAllItems = 1;
        }
        boolean bMapped = false;
        // The folder's object type decides how listed documents are typed: a single-segment name
        // always lists, and a three-segment mapped name lists documents only when a matching
        // DOCUMENT mapping exists.
        PParseSeparatedString pstrtok = new PParseSeparatedString(sysMapping, ';');
        int numStrings = pstrtok.numberOfStrings();
        // A one-segment name is unmapped and lists documents regardless of option 69.
        if (numStrings == 1) {
            bAllItems = 1;
        } else if (numStrings == 3) {
            // For "S;M;FOLDER" the code looks for a mapping named "S;M;DOCUMENT", and if found it
            // uses that name as the documents' object type.
            String checkSysMapping =  pstrtok.string(1)+";"+pstrtok.string(2)+";"+"DOCUMENT";
            if (getMapping(checkSysMapping) != null) {
                bMapped = true;
                itemType_qual = checkSysMapping;
            }
        }
        // With option 69 at 0 and no document mapping, or a name of two or four or more segments,
        // the folder is stored with an empty list.
        if (bMapped || bAllItems != 0) {
            String enddate = "9999-12-31";
            String startdate = "0001-01-01";
            int hCursor = 0;
            PFolderIDStructIP  folderIDStruct = new PFolderIDStructIP();
            PResultRecordIP results = new PResultRecordIP();
            new PResultRecordIP();
            folderIDStruct.FolderID = outInfo.FolderID;
            folderIDStruct.FolderToken = outInfo.FolderToken;
            // The count sizes the batch and caps how many entries are taken, even if the listing
            // returns more.
            int rc = _IPServer.FafCountDocumentsAll(folderIDStruct, false, null, results);
            // usCount1 is read even when the count call failed; a zero count then routes to the
            // error check after this block.
            short docTotal = results.usCount1;
            if (docTotal != 0) {
                // Batches are at most 20 entries: with 45 documents the listing is paged 20, 20
                // and 5.
                short usCount = docTotal;
                if (usCount > 20) {
                    usCount = 20;
                }
                PDocumentInfoIP[] DocInfoCont = new PDocumentInfoIP[usCount];
                for (int j = 0; j < usCount; j++) {
                    DocInfoCont[j] = new PDocumentInfoIP();
                }
                // fetched counts entries across batches and stops filling at docTotal.
                int fetched = 0;
                // Paging follows the same continuation protocol as getDocContents: code 1002 with
                // a positive cursor means another batch.
                while (usCount > 0) {
                    rc = _IPServer.FafFindDocumentsAll(folderIDStruct, startdate, enddate, hCursor, usCount, null, results, DocInfoCont);
                    if (rc == 1500) {
                        rc = 0;
                    }
                    // The cursor handle is kept and rc reset so this batch is still processed
                    // before the next call.
                    if (rc == 1002 && results.usCount2 > 0 && results.pRetVals2 > 0) {
                        hCursor = results.pRetVals2;
                        rc = 0;
                    } else {
                        usCount = 0;
                    }
                    // A failed call or an empty batch ends paging; the error is raised after the
                    // cursor is freed.
                    if (rc != 0 || results.usCount1 <= 0) {
                        break;
                    }
                    // Each entry becomes a seven-id pid in the layout getDocContents reads, so
                    // each listed DDO can be retrieved later.
                    for (int loc = 0; loc < results.usCount1 && fetched < docTotal; fetched++, loc++) {
                        DKPidIP pid = new DKPidIP(7);
                        ((DKPid)pid).setDatastoreType(datastoreType());
                        ((DKPid)pid).setDatastoreName(datastoreName());
                        ((DKPid)pid).setObjectType(itemType_qual);
                        pid.setIdString( 0, DocInfoCont[loc].docid);
                        pid.setIdString( 1, DocInfoCont[loc].szDocName);
                        pid.setIdString( 2, folderIDStruct.FolderID);
                        pid.setIdString( 3, DocInfoCont[loc].ReceiveDate);
                        pid.setIdString( 4, new Integer(DocInfoCont[loc].usVersion).toString());
                        pid.setIdString( 5, DocInfoCont[loc].szCollName);
                        pid.setIdString( 6, DocInfoCont[loc].tsTimeChanged);
                        DKDDOBase docDDO = new DKDDO(this, pid);
                        // Listed documents are marked with item-type 1 and the chosen object type;
                        // their attributes are not filled.
                        docDDO.addProperty("item-type", new Short((short) 1));
                        docDDO.setObjectType(itemType_qual);
                        folder.addElement(docDDO);
                    }
                }
                // The server cursor is released before any error is raised.
                if (hCursor > 0) {
                    PResultRecordIP cresults = new PResultRecordIP();
                    _IPServer.FafFreeResource(hCursor, cresults);
                }
                // 1500 is tolerated; any other non-zero code from the listing throws with api id
                // 394.
                if (rc != 0 && rc != 1500) {
                    ProcessFafRc(rc, results, 394);
                }
            } else if (rc != 0 && rc != 1500) {
                ProcessFafRc(rc, results, 394);
            }
            // Pending documents are added only when option 56 is 2.
            if (_includePending) {
                int pendCursor = 0;
                int usPendings = 20;
                // Pending documents are searched over the full timestamp range, 20 at a time, with
                // the same continuation protocol.
                String pendEnddate = "9999-12-31-00.00.00.000000";
                String pendStartdate = "0001-01-01-00.00.00.000000";
                PReturnStringIP tblOut = new PReturnStringIP();
                int pendDocType = 1;
                PPendDocIDStructIP[] PendDocIdentifier = new PPendDocIDStructIP[usPendings];
                for (int i = 0; i < usPendings; i++) {
                    PendDocIdentifier[i] = new PPendDocIDStructIP();
                }
                // Reuses results, so the counts read below refer to the pending search.
                while (usPendings > 0) {
                    rc = _IPServer.FafFindPendDocsByFolder(folderIDStruct, pendStartdate, pendEnddate, pendCursor, pendDocType, (short) usPendings, null, results, PendDocIdentifier);
                    if (rc == 1500) {
                        rc = 0;
                    }
                    if (rc == 1002 && results.usCount2 > 0 && results.pRetVals2 > 0) {
                        pendCursor = results.pRetVals2;
                        rc = 0;
                    } else {
                        usPendings = 0;
                    }
                    if (rc != 0 || results.usCount1 <= 0) {
                        break;
                    }
                    short itemCnt = results.usCount1;
                    for (int j = 0; j < itemCnt; j++) {
                        // A failed name lookup is not an error: the document is listed with an
                        // empty name.
                        rc = _IPServer.FafGetDefinedDocName(PendDocIdentifier[j].TempID, null, results, tblOut);
                        if (rc != 0 && rc != 1500 || tblOut.value == null) {
                            rc = 0;
                            tblOut.value = "";
                        }
                        DKPidIP pid = new DKPidIP(7);
                        ((DKPid)pid).setDatastoreType(datastoreType());
                        ((DKPid)pid).setDatastoreName(datastoreName());
                        ((DKPid)pid).setObjectType(itemType_qual);
                        // Pending pids hold the temporary id in slot 0, version "0" and empty
                        // date, collection and timestamp.
                        pid.setIdString( 0, PendDocIdentifier[j].TempID);
                        pid.setIdString( 1, tblOut.value);
                        pid.setIdString( 2, folderIDStruct.FolderID);
                        pid.setIdString( 3, "");
                        pid.setIdString( 4, "0"); // version
                        pid.setIdString( 5, "");
                        pid.setIdString( 6, "");
                        DKDDOBase docDDO = new DKDDO(this, pid);
                        docDDO.addProperty("item-type", new Short((short) 1));
                        docDDO.setObjectType(itemType_qual);
                        folder.addElement(docDDO);
                    }
                }
                // The pending cursor is released before any error check, as for the regular
                // listing.
                if (pendCursor > 0) {
                    PResultRecordIP cresults = new PResultRecordIP();
                    _IPServer.FafFreeResource(pendCursor, cresults);
                }
                if (rc != 0 && rc != 1500) {
                    ProcessFafRc(rc, results, 394);
                }
            }
        }
        // The DKFolder item is created with its properties when missing and then holds this list.
        short dataIndex = ((DKDDOBase)tDDO).dataId("DKFolder");
        if(dataIndex == 0){
            dataIndex = ((DKDDOBase)tDDO).addData("DKFolder");
            ((DKDDOBase)tDDO).addDataProperty(dataIndex,"type",new Short((short) 52));
            ((DKDDOBase)tDDO).addDataProperty(dataIndex,"size",new Integer(65535));
            ((DKDDOBase)tDDO).addDataProperty(dataIndex,"nullable",new Boolean(true));
            ((DKDDOBase)tDDO).addDataProperty(dataIndex,"access-right", new Integer(6));
        }
        ((DKDDOBase)tDDO).setData(dataIndex,folder);
    }

    /**
     * Single entry point for option reads and writes; synchronized so concurrent reads and writes
     * see a consistent list.
     */
    protected synchronized Object getSetOption(
        int     optionKey,
        Object  optionValue,
        int     flag
                  )  throws DKException{
        Object       obj  = null;
        int          i;
        int  znOpt = 0;

        // Any flag other than DK_FETCH is treated as a write.
        if(flag == DK_FETCH) {
            i = _optionList.locateElementWithKey(optionKey);
            // Position 0 means the option was never stored, which throws 311.
            if(i == 0) {
                throw new DKUsageError(DKMessage.getMessage(311), 311);
            }
            obj = _optionList.elementAt(i);
        } else {
            i = _optionList.locateElementWithKey(optionKey);
            new Integer(0);
            // Null values are rejected for every key before key-specific checks.
            if(optionValue == null) {
                String t = DKMessage.getMessage(303);
                String txt=t + " [" + optionValue + "]";
                throw new DKUsageError(txt, 303);
            }
            switch(optionKey) {
            // Option 56 must be an Integer; 1 or 2 also updates _includePending, and other values
            // throw 314.
            case 56:
                if (!(optionValue instanceof java.lang.Integer)){
                    throw new DKUsageError(DKMessage.getMessage(313), 313);
                }
                znOpt = ((Integer)optionValue).intValue();
                if (znOpt == 1) {
                    _includePending = false;
                } else if (znOpt == 2) {
                    _includePending = true;
                } else {
                    throw new DKUsageError(DKMessage.getMessage(314), 314);
                }
                break;

            // Option 60 accepts 61 or 62 and mirrors the choice into _updateable.
            case 60:
                if (!(optionValue instanceof java.lang.Integer)){
                    throw new DKUsageError(DKMessage.getMessage(313), 313);
                }
                znOpt  = ((Integer)optionValue).intValue();
                if(znOpt == 61)
                    _updateable = false;
                else if(znOpt == 62)
                    _updateable = true;
                else {
                    throw new DKUsageError(DKMessage.getMessage(314), 314);
                }
                break;

            // Option 68 accepts 1, 2 or 3, the content settings execute reads.
            case 68:
                if (!(optionValue instanceof java.lang.Integer)){
                    throw new DKUsageError(DKMessage.getMessage(313), 313);
                }
                znOpt  = ((Integer)optionValue).intValue();
                if((znOpt != 3) && (znOpt != 2) && (znOpt != 1)) {
                    throw new DKUsageError(DKMessage.getMessage(314), 314);
                }
                break;

            // Option 69 accepts 0 or 1, read by setFldContents.
            case 69:
                if (!(optionValue instanceof java.lang.Integer)){
                    throw new DKUsageError(DKMessage.getMessage(313), 313);
                }
                znOpt  = ((Integer)optionValue).intValue();
                if((znOpt != 1) && (znOpt != 0)) {
                    throw new DKUsageError(DKMessage.getMessage(314), 314);
                }
                break;

            // Option 70 accepts any non-null value without checks.
            case 70:
                break;

            // Unknown keys throw 312, so options cannot be stored under keys this class does not
            // handle.
            default:
                throw new DKUsageError(DKMessage.getMessage(312), 312);
            }

            // An existing key is updated in place and a new one appended, so each key appears
            // once.
            if(i != 0) {// update and replace existing element
                _optionList.updateAt(i, optionValue);
            } else { // add new "key"
                _optionList.add(optionKey, optionValue);
            }
        }
        // Null for writes; for reads, the stored value.
        return obj;
    }

    /**
     * Action 0 registers a callback thread under a new id and returns it; any other action removes
     * the thread under the name it reports.
     */
    synchronized String addRemoveCallbackThread(PCallbackThreadIP callbackThread, int action)
                                       throws DKException, Exception {
        String callbackThreadID = null;
        int idx;

        // New ids are the current count plus one as a string: with two threads registered the next
        // gets "3".
        if (action == 0) {
            idx = _callbackList.numberOfElements() + 1;
            callbackThreadID = (new Integer(idx)).toString();
            _callbackList.add(callbackThreadID, callbackThread);
        } else {
            // Removal looks the key up from the thread's own callback name.
            callbackThreadID = callbackThread.getCallbackName();
            idx = _callbackList.locateElementWithKey(callbackThreadID);
            _callbackList.remove(idx);
        }
        return callbackThreadID;
    }

    /**
     * This method is for internal use only.
     * Disconnects if needed and releases the resources.
     */
    public void destroy() throws DKException, Exception
    {
        // Runs once; later calls, including the one from finalize after an explicit destroy, do
        // nothing.
        if(!_destroy){
            // Disconnecting first waits for callback threads, closes cursors and ends the session
            // while the references below are still valid.
            if(this.isConnected())
                disconnect();

            // All collaborators are dropped, so most methods fail after destroy.
            _IPServer = null;
            _SMS = null;
            _conStruct = null;
            _mapping = null;
            _dsDef = null;
            _optionList = null;
            _cursorList = null;
            _extensionList = null;
            _callbackList = null;
            _smap = null;
            // Set last, so an exception from disconnect leaves the flag false and a later call
            // tries again.
            _destroy = true;
        }
    }

    /**
     * This method is for internal use only.
     */
    protected void finalize() throws Throwable {
        // Releases the session and references when the object is collected, or at exit because the
        // constructors enable finalizers on exit.
        this.destroy();
        super.finalize();
    }

    /**
     * This method is for internal use only.
     */
    protected synchronized String addRemoveCursor(dkResultSetCursor cursor, int action)
                                       throws DKException, Exception {
        String cursorID = null;
        int idx;
        DKResultSetCursorIP rsCursor = (DKResultSetCursorIP) cursor;

        // Action 0 registers a cursor under count-plus-one as a string; any other action removes
        // the cursor listed under its cursorName.
        if (action == 0) {
            idx = _cursorList.numberOfElements() + 1;
            cursorID = (new Integer(idx)).toString();
            _cursorList.add(cursorID, rsCursor);
        } else {
            // Removal relies on the cursor reporting the same name it was registered under.
            cursorID = rsCursor.cursorName();
            idx = _cursorList.locateElementWithKey(cursorID);
            _cursorList.remove(idx);
        }
        return cursorID;
    }

    // Translate a combined query parse tree through the registered mappings
    private DKCQExpr translate(DKCQExpr cqExpression)
                                             throws DKException, Exception {

        DKCQExpr translatedCE = null;
        DKQExpr  translatedQE = null;

        // Unmarked expressions are returned unchanged.
        if(!cqExpression.isTranslation()) {
            return cqExpression;
        }

        // translate the query expression
        translatedQE = _translateQExpr(cqExpression.getQueryExpr());

        // build the result
        if(translatedQE == null) {
            // Null means every subquery term was dropped; execute then returns a null cursor.
            return null;
        }
        // The translated expression keeps the original query language type.
        translatedCE = new DKCQExpr(translatedQE);
        translatedCE.setQLType(cqExpression.getQLType());
        return translatedCE;
    }

    /**
     * Rewrites an expression tree from mapped names to native ones. Leaves are rebuilt with native
     * entity and attribute names, and binary nodes keep both sides, keep one side under opCode 7,
     * or collapse to null.
     */
    private DKQExpr _translateQExpr(DKQExpr qExpression)
                                               throws DKException, Exception {

        if(qExpression == null) {
            return null;
        }

        DKQExpr translatedLeft = null;
        DKQExpr translatedRight = null;
        DKQExpr left =  qExpression.left();

        // Only children marked for translation are rewritten; an unmarked child stays null here
        // and is treated as missing below.
        if((left != null) && (left.isTranslation())) {
            translatedLeft = _translateQExpr(left);
        }

        DKQExpr right = qExpression.right();
        if((right != null) && (right.isTranslation())) {
            translatedRight = _translateQExpr(right);
        }

        short opCode =  qExpression.opCode();
        // Leaf: a new expression copies options, parameters, datastore and associated mapping,
        // then rebuilds each subquery.
        if((left == null) && (right == null)) { // Unary
            short qlType = qExpression.getQLType();
            // Build the result
            DKQExpr translatedQE = new DKQExpr();
            translatedQE.setQLType(qlType);
            translatedQE.setOptionList(qExpression.getOptionList());
            translatedQE.setParameterList(qExpression.getParameterList());
            translatedQE.setDatastoreName(qExpression.getDatastoreName());
            translatedQE.setDatastoreType(qExpression.getDatastoreType());
            translatedQE.setAssociatedMapping(qExpression.getAssociatedMapping());

            // Only language type 3 is translatable; other types throw 341.
            switch(qlType) {
            case 3: {
                // Process sub query expressions
                int len = qExpression.subQueryCount();

                for(int i = 0; i < len; i++) {
                    DKQSubExpr subQ = qExpression.getSubQuery(i);
                    String mapName = subQ.getMappingName();
                    // Every subquery must name a registered mapping (476) whose mapped entity name
                    // equals the subquery's entity, ignoring case (477).
                    dkSchemaMapping smap = getMapping(mapName);
                    if(smap == null) {
                        throw new DKUsageError(DKMessage.getMessage(476) + mapName, 476);
                    }
                    if(!subQ.getEntityName().equalsIgnoreCase(smap.getMappedEntityName())){
                        throw new DKUsageError(DKMessage.getMessage(477) + mapName, 477);
                    }
                    DKQSubExpr subExpr = new DKQSubExpr();
                    // The mapping's native entity must be FOLDER, FOLDERS or DOCUMENT; any other
                    // name throws 478.
                    String entName = smap.getEntityName();
                    if(!(entName.equals("FOLDER")) && !(entName.equals("FOLDERS")) &&
                        !(entName.equals("DOCUMENT"))){
                        throw new DKUsageError(DKMessage.getMessage(478) + entName, 478);
                    }
                    subExpr.setEntityName(entName);
                    subExpr.setMappingName(subQ.getMappingName());

                    // process the display list
                    String[] sls  = subQ.getDisplayList();
                    // Each display name is replaced by all native names it maps to; names without
                    // a mapping are dropped. For example a name mapped to two native attributes
                    // adds both.
                    if(sls != null) {
                        Vector dls = new Vector();
                        for(String name : sls) {
                            dkAttrMapping amap = smap.getAttrMappingByMappedName(name);
                            if(amap != null) {
                                String[] fls = amap.listMapToAttrNames();
                                for(String newname : fls) dls.addElement(newname);
                            }
                        }
                        String[] dispList = new String[dls.size()];
                        dls.copyInto(dispList);
                        subExpr.setDisplayList(dispList);
                        dls = null;
                    }

                    // The query term is translated with the same mapping; it becomes null when
                    // none of its attributes map.
                    subExpr.setQueryTerm(_translateQTerm(subQ.getQueryTerm(),
                                 smap));
                    subExpr.setOptionList(subQ.getOptionList());
                    subExpr.setParameterList(subQ.getParameterList());

                    translatedQE.addSubQuery(subExpr);
                }
                return translatedQE;
            }
            // Any language other than type 3 cannot be translated.
            default:
                String t = DKMessage.getMessage(341);
                String txt=t + (this.getClass()).getName() + ".translate(TEXT/IMAGE query) ";
                throw new DKUsageError(txt, 341);
            }
        }
        // Binary node: with both sides translated the node is rebuilt with the same operator.
        if((left != null) && (right != null)) {
            if((translatedLeft != null) && (translatedRight != null)) {
                DKQExpr translatedQE = new DKQExpr(translatedLeft, opCode, translatedRight);
                translatedQE.setQLType(qExpression.getQLType());
                return translatedQE;
            }
            // With only the right side translated, opCode 7 keeps that side alone; any other
            // operator returns null.
            if((translatedLeft == null) && (translatedRight != null)) {
                if(opCode == 7) {
                    return translatedRight;
                }
            } else {
                // With neither side translated this throws 303; with only the left translated,
                // opCode 7 keeps it, e.g. (A op 7 B) where B is unmarked gives A' alone.
                if((translatedLeft == null) || (translatedRight != null)) {
                    throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
                if(opCode == 7) {
                    return translatedLeft;
                }
            }
            // Any other one-sided combination collapses to null.
            return null;
        }
        // A node with exactly one child is rejected as a usage error.
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    /**
     * Rewrites a term tree to native attribute names. Leaves without a mapping are dropped (null),
     * and parents keep whatever survives according to their operator.
     */
    private DKQTerm _translateQTerm(DKQTerm queryTerm, dkSchemaMapping mapping)
                                                    throws DKException{
        if(queryTerm == null) {
            return null;
        }
        DKQTerm left = null, right = null;

        DKQTerm origLeft  = queryTerm.getLeft();
        if(origLeft != null) {
            left = _translateQTerm(origLeft, mapping);
        }

        DKQTerm origRight = queryTerm.getRight();
        if(origRight != null) {
            right = _translateQTerm(origRight, mapping);
        }

        short termType   = queryTerm.getOpCode();

        // A leaf is a term whose translated children are both null, including a parent whose
        // children were all dropped.
        if((left == null) && (right == null)) { // leaf node
            new DKQTerm();
            // The attribute is looked up by its mapped name; no mapping means the term is dropped.
            dkAttrMapping amap = mapping.getAttrMappingByMappedName(queryTerm.getName());

            if(amap == null) {
                return null;
            }

            // Only conversion type 0 is supported: the term is cloned and renamed to the native
            // attribute. Any mapping needing conversion throws 341.
            switch (amap.checkConversion()) {
            case 0: {
                DKQTerm term = (DKQTerm)queryTerm.clone();
                term.setName(amap.getMapToAttrName());
                return term;
            }
            default:
            {
                String t = DKMessage.getMessage(341);
                String txt=t + (this.getClass()).getName() + ".translate(with conversion) ";
                throw new DKUsageError(txt, 341);
            }
            }
        }
        // A unary operator 8 over a surviving right term is kept as such.
        if((left == null) && (right != null) && (termType == (short) 8)) {
            return new DKQTerm(null, (short) 8, right);
        }
        // Both sides surviving rebuilds the node with its operator.
        if((left != null) && (right != null)) {
            return new DKQTerm(left, termType, right);
        }
        // With one side dropped, operator 7 keeps the survivor: for (A op 7 B) with B unmapped the
        // result is A'.
        if((left == null) && (right != null)) {
            if(termType == (short) 7) {
                return right;
            }
        } else if((left != null) && (right == null) && (termType == (short) 7)) {
            return left;
        }
        // For other operators losing a side drops the whole term.
        return null;
    }

    /**
     * Precondition check shared by the object methods. Besides validating, it fills blank pid
     * datastore type and name so later comparisons and native calls see this datastore.
     */
    private void _verifyObject(dkDataObject object)
                                 throws DKException, Exception {

        if(_connected == false){
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if(object == null){
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        // Only protocols 5 and 1 are accepted; any other data object throws 386.
        short dataProtocol = object.protocol();
        if((dataProtocol != 5) && (dataProtocol != 1)){
            throw new DKUsageError(DKMessage.getMessage(386), 386);
        }
        boolean pidChanged = false;
        // Objects built for another datastore type or name are rejected (387, 388) rather than
        // sent to this server.
        DKPid objPid = ((DKDDOBase)object).getPid();
        String nm = objPid.getDatastoreType();
        // An empty type or name is taken as unassigned and filled from this datastore.
        if(nm.equals("")) {
            objPid.setDatastoreType(datastoreType());
            pidChanged = true;
        }
        else if(!(nm.equals(datastoreType()))) {
            throw new DKUsageError(DKMessage.getMessage(387), 387);
        }

        nm = objPid.getDatastoreName();
        if(nm.equals("")){
            objPid.setDatastoreName(datastoreName());
            pidChanged = true;
        } else if(!(nm.equals(datastoreName()))){
            throw new DKUsageError(DKMessage.getMessage(388), 388);
        }
        // The pid is written back only when something changed.
        if (pidChanged)
            object.setPidObject(objPid);
    }

    /**
     * Parses connect parameters into fields, checks that APPL, FAFIP and IODMIP are present,
     * normalises credentials to uppercase with at most eight characters, and opens the native
     * session. The result is read from results by callers.
     */
    private int logon(String aid,
                       String userId,
                       String password,
                       String newpassword,
                       String connectParms,
                       PResultRecordIP results)
                                    throws DKException {

        PParseTokenString token = null;
        String tkName = "";
        String tkVal = "";
        String npwd = "";
        // Empty parameters skip parsing, so the application id, terminal, site and connect
        // structure from the previous logon are reused, as changePassword relies on.
        if((connectParms != null) && (connectParms.length() != 0)){
            // Storage control resets to 1 before parsing, so omitting IODMCNTL restores the
            // default.
            _StorageOptionControl = 1;
            // Parse through the connect parms then each tokenString
            PParseSeparatedString pstrtok = new PParseSeparatedString(connectParms, ';');
            int numStrings = pstrtok.numberOfStrings();
            // A fresh connect structure replaces any previous one, so options from an earlier
            // connect do not carry over.
            _conStruct = new PConnectParmsIP();
            for (int i = 1; i <= numStrings ;i++) {
                token = pstrtok.tokenString(i);
                // Double quotes are turned into spaces and trimmed, so FAFIP="host" yields host;
                // names match in any case and unknown names are ignored.
                tkName = token.name().replace('\"', ' ').trim();
                tkVal = token.value().replace('\"', ' ').trim();

                if (tkName.equalsIgnoreCase("FAFIP")) {
                    _conStruct.szFafIP = tkVal;
                } else if (tkName.equalsIgnoreCase("IODMIP")) {
                    _conStruct.szIodmIP = tkVal;
                } else if (tkName.equalsIgnoreCase("FAFPROT")) {
                    _conStruct.FafProtocol= Integer.parseInt(tkVal);
                } else if (tkName.equalsIgnoreCase("IODMPROT")) {
                    _conStruct.IodmProtocol = Integer.parseInt(tkVal);
                } else if (tkName.equalsIgnoreCase("FAFPORT")) {
                    // Non-numeric protocol or port values throw NumberFormatException; ports are
                    // narrowed to short.
                    _conStruct.usFafIpPort = (short) Integer.parseInt(tkVal);
                } else if (tkName.equalsIgnoreCase("IODMPORT")) {
                    _conStruct.usIodmIpPort = (short) Integer.parseInt(tkVal);
                } else if (tkName.equalsIgnoreCase("APPL")) {
                    _ApplId = tkVal;
                } else if (tkName.equalsIgnoreCase("FAFSITE")) {
                    _FAFSite = tkVal.toUpperCase();
                } else if (tkName.equalsIgnoreCase("TERMID")) {
                    _TermId = tkVal;
                } else if (tkName.equalsIgnoreCase("OVERLAYS")) {
                    _OverlayCollect= tkVal.toUpperCase();
                } else if (tkName.equalsIgnoreCase("IODMCNTL")) {
                    // OPTICAL gives 2, SHELF gives 4, and anything else gives 1.
                    String tok = tkVal.toUpperCase();
                    if (tok.equalsIgnoreCase("OPTICAL")) {_StorageOptionControl = 2;}
                    else if (tok.equalsIgnoreCase("SHELF")) {_StorageOptionControl = 4;}
                    else _StorageOptionControl = 1;
                } else if (tkName.equalsIgnoreCase("NPWD")) {
                    npwd = tkVal;
                } else if (tkName.equalsIgnoreCase("TRACE")) {
                    if (tkVal.equalsIgnoreCase("ON")) {}
                }
            }
        }
        // Missing required values throw datastore error 1603 with the token name in brackets.
        if ((_ApplId == null) || (_ApplId.length() == 0)){
            String t = DKMessageIP.getMessage(1603);
            String txt=t + " [APPL]";
            throw new DKDatastoreError(txt, 1603);
        }
        // FAFIP is checked here and IODMIP next; both are required for the session connect.
        if ((_conStruct == null) || (_conStruct.szFafIP == null ) || (_conStruct.szFafIP.length() == 0)){
            String t = DKMessageIP.getMessage(1603);
            String txt=t + " [FAFIP]";
            throw new DKDatastoreError(txt, 1603);
        }
        if ((_conStruct.szIodmIP == null) || (_conStruct.szIodmIP.length() == 0)){
            String t = DKMessageIP.getMessage(1603);
            String txt=t + " [IODMIP]";
            throw new DKDatastoreError(txt, 1603);
        }
        if (npwd == null) {npwd="";} if (userId == null) {userId="";} if (password == null) {password="";}
        // The terminal id defaults to the user id only when no TERMID has ever been set.
        if (_TermId == null) {_TermId = userId;}
        // User ids and passwords are uppercased and limited to eight characters: a nine-character
        // user id throws 465 and a long password throws 464.
        String user = userId.toUpperCase();
        if (user.length() > 8) {throw new DKLogonFailure(DKMessage.getMessage(465), 465);}
        String pwd = password.toUpperCase();
        if (pwd.length() > 8) {throw new DKLogonFailure(DKMessage.getMessage(464), 464);}
        // A new password from changePassword replaces any NPWD token value.
        if (newpassword != "") {npwd = newpassword;}
        npwd = npwd.toUpperCase();
        if (npwd.length() > 8) {throw new DKUsageError(DKMessage.getMessage(464), 464);}
        // The terminal id is uppercased in place, so the stored field changes too.
        _TermId = _TermId.toUpperCase();
        // The credentials are passed twice in this call, each time as user, password and new
        // password.
        return _IPServer.FafSessionConnect(
               _ApplId, user, pwd, npwd, _TermId,
               user, pwd, npwd,
               _conStruct, results);
    }

    /**
     * Closes the current native session; callers read the outcome from results.ulClientRC.
     */
    private void logoff(PResultRecordIP results){
        _IPServer.FafSessionDisconnect(null, results);
    }

    /**
     * Makes sure the DDO carries data items for an entity's attributes, adding missing ones with
     * type, size, nullable and access-right properties. With systemMapping it adds only the names
     * listed there, and it adds an item-type property when absent.
     */
    private void addAttrs(DKDDO        ddo,
                           dkEntityDef  entityDef,
                           dkCollection mappingCollection,
                           dkCollection systemMapping,
                           boolean useMapName)
                                                throws DKException, Exception
    {
        dkAttrDef    attrDef  = null;
        dkIterator   mapIter  = null,
                     attrIter = null;
        String       attrName = null;
        dkCollection attrColl = entityDef.listAttrs();
        short        atID     = 0;
        boolean      isNew    = false;

        // With a system mapping, the outer loop walks the listed names and the inner loop searches
        // attributes (or mapping entries) for each.
        if(systemMapping != null) {

            mapIter = systemMapping.createIterator();
            if(mappingCollection == null)
                attrIter = attrColl.createIterator();
            else
                attrIter = mappingCollection.createIterator();

            if(attrIter == null)
                throw new DKUsageError(DKMessage.getMessage(326), 326);

        } else {
            // Without one, the outer loop walks all entity attributes, or all mapping entries when
            // a mapping is given.
            if(mappingCollection == null)
                mapIter = attrColl.createIterator();
            else
                mapIter = mappingCollection.createIterator();
        }

        if(mapIter == null)
            throw new DKUsageError(DKMessage.getMessage(326), 326);

        dkAttrMapping a_map = null;
        // isNew controls whether properties are added, so existing items keep their properties.
        while(mapIter.more()) {
            isNew = false;
            if(systemMapping != null) {
                // The system mapping holds plain attribute names; the inner iterator is reset for
                // each one.
                String sysName = (String)mapIter.next(); // provided mapping
                boolean matched = false;
                attrIter.reset();
                while(attrIter.more()) {
                    if(mappingCollection == null) {
                        attrDef = (DKAttrDefIP)attrIter.next();
                        attrName = attrDef.getName();
                    } else {
                        a_map = (dkAttrMapping)attrIter.next();
                        attrDef = a_map.getMapToAttr();
                        if(useMapName){
                            attrName = a_map.getMappedAttrName();
                        } else {
                            attrName = attrDef.getName();
                        }
                    }
                    // With useMapName true mapped names are compared, otherwise native ones; names
                    // that match nothing are not added.
                    if(sysName.equals(attrName)) {
                        matched = true;
                        break;
                    }
                }
                // Items already on the DDO keep their properties and values.
                if(matched) {
                    atID = ((DKDDOBase)ddo).dataId(attrName);
                    if(atID == 0) {
                        atID = ((DKDDOBase)ddo).addData(attrName);
                        isNew = true;
                    }
                }
            } else {
                // Without a mapping items are added under native attribute names; with one,
                // useMapName picks mapped or native names.
                if(mappingCollection == null) {
                    attrDef = (DKAttrDefIP)mapIter.next();// full set
                    atID = ((DKDDOBase)ddo).dataId(attrDef.getName());
                    if(atID == 0) {
                        atID = ((DKDDOBase)ddo).addData(attrDef.getName());
                        isNew = true;
                    }
                } else {
                    a_map = (dkAttrMapping)mapIter.next();
                    attrDef = a_map.getMapToAttr();
                    if(useMapName){
                        attrName = a_map.getMappedAttrName();
                    } else {
                        attrName = attrDef.getName();
                    }
                    atID = ((DKDDOBase)ddo).dataId(attrName);
                    if(atID == 0) {
                        atID = ((DKDDOBase)ddo).addData(attrName);
                        isNew = true;
                    }
                }
            }

            // Only newly added items get properties, taken from the attribute definition.
            if(isNew){
                ((DKDDOBase)ddo).addDataProperty(atID,"type",
                                         new Short(attrDef.getType()));
                ((DKDDOBase)ddo).addDataProperty(atID,"size",
                                         new Integer(attrDef.getSize()));
                ((DKDDOBase)ddo).addDataProperty(atID,"nullable",
                                         new Boolean(attrDef.isNullable()));
                // Updatable attributes get access right 6 and others 2.
                int accessRight = 0;
                if(attrDef.isUpdatable()){
                    accessRight = 6;
                } else {
                    accessRight = 2;
                }

                ((DKDDOBase)ddo).addDataProperty(atID,"access-right",
                                         new Integer(accessRight));
            }
        }

        // An existing item-type property is kept; otherwise it comes from the entity type, with
        // type 3 recorded as 2.
        if(((DKDDOBase)ddo).propertyId("item-type") == 0) {
            short type = entityDef.getType();
            if(type == 3) {// maps to document type
                type = 2;
            }
            ((DKDDOBase)ddo).addProperty("item-type", new Short(type));
        }
    }

    // Renames data items from the native names back to the mapped names
    private void untranslateDDO(DKDDO    ddo, // inbound outbound
                                 String       objName, // outbound
                                 dkCollection doMap) // inbound
                                       throws DKException, Exception {

        // Inverse of translateDDO: each item whose name equals a native attribute in the mapping
        // is renamed to the mapped name; other names stay as they are.
        if(doMap != null) {
            short numData = ((DKDDOBase)ddo).dataCount();

            String attrName = null,
                   mName    = null;
            dkIterator iter;
            dkAttrMapping amap;

            // Data ids are 1-based; each item rescans the whole mapping.
            for(short i = 1; i <= numData; i++) {
                iter = doMap.createIterator();
                mName = null;
                attrName = ((DKDDOBase)ddo).getDataName(i);

                while(iter.more()) {
                    amap = (dkAttrMapping)iter.next();

                    // The first matching mapping entry wins.
                    if(attrName.equals(amap.getMapToAttrName())) {
                        mName = amap.getMappedAttrName();
                        break;
                    }
                }
                if(mName != null) {
                    ((DKDDOBase)ddo).setDataName(i,mName);
                }
            }
        }

        // The object type is reset even when no mapping applies, for example back to the pid's
        // type in retrieveObject.
        if(objName != null) {
            ((DKDDOBase)ddo).setObjectType(objName);
        }
    }

    /**
     * Resolves the object's native entity into _natObjectType and, for mapped types, the attribute
     * mappings into _mapping; it never clears _mapping, which callers do beforehand.
     */
    private void _getMappingInfo(DKDDO ddo)
                                    throws DKException, Exception {

        String objType = ((DKDDOBase)ddo).getObjectType();
        _natObjectType = objType;
        dkSchemaMapping sysMap;

        // Mapping is attempted only when mappings are registered and the type is a non-empty name
        // containing ';'; any other type is its own native name.
        if(_smap.size() != 0) {
            if(!objType.equals("")) {
                if(objType.indexOf(';') < 0) { // do not do mapping
                    return;
                }
                // get the mapping
                sysMap = getMapping(objType);
                // A name containing ';' that is not registered throws 476 with the name.
                if(sysMap != null) {
                    _natObjectType = sysMap.getEntityName();
                    _mapping = sysMap.listAttrMappings();
                    return;
                }
                String t = DKMessage.getMessage(476);
                String txt=t + objType;
                throw new DKUsageError(txt, 476);
            }
        }
    }

    // Renames data items from the mapped names to the native names
    private void translateDDO(DKDDO    ddo, // inbound outbound
                               String       objName, // outbound
                               dkCollection doMap) // inbound
                                        throws DKException, Exception {

        // Renames each data item from its mapped name to the native name given by the first
        // matching mapping entry; items without a name or a match are left alone.
        if(doMap != null) {
            short numData = ((DKDDOBase)ddo).dataCount();

            String attrName = null,
                   mName    = null;
            dkIterator iter;
            dkAttrMapping amap;

            for(short i = 1; i <= numData; i++) {
                iter = doMap.createIterator();
                mName = null;
                attrName =
                    ((DKDDOBase)ddo).getDataName(i);
                // Items with a null name are skipped.
                if(attrName != null) {
                    while(iter.more()) {
                        amap = (dkAttrMapping)iter.next();
                        // The first entry whose mapped name equals the item name supplies the
                        // native name.
                        if(attrName.equals(amap.getMappedAttrName())) {
                            mName = amap.getMapToAttrName();
                            break;
                        }
                    }
                    if(mName != null) {
                        ((DKDDOBase)ddo).setDataName(i,mName);
                    }
                }
            }
        }

        // Sets the object type to the native entity so later helpers dispatch on it.
        if(objName != null) {
            ((DKDDOBase)ddo).setObjectType(objName);
        }
    }

    // Converts a native return code into an exception
    public void ProcessFafRc(int rc, PResultRecordIP results, int api_id)
                                                         throws DKException {

        // Converts a native code into an exception: rc 0 returns and every other code throws, so
        // callers check 1500 themselves before calling.
        String strN;
        String strN1;
        switch(rc) {
        // The only code that returns normally.
        case 0:
            return;
        // 1500 itself becomes access error 1605 with host codes, which is why callers treat 1500
        // as success before calling this.
        case 1500:
            strN=  DKMessageIP.getMessage(1605);
            strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1605, "", rc);
        case 1501:
            strN=  DKMessageIP.getMessage(1608);
            strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1608, "", rc);
        case 2000:
            strN=  DKMessageIP.getMessage(1609);
            strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1609, "", rc);
        // api id 307 marks logon: 2001 and 2011 then raise DKLogonFailure, and other callers get
        // DKDatastoreAccessError.
        case 2001:
            strN=  DKMessageIP.getMessage(1606);
            strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
            // Message text appends host return and reason codes for server errors and client codes
            // for client-side errors.
            if (api_id == 307) {
                throw new DKLogonFailure(strN1, 1606, "", rc);
            }
            throw new DKDatastoreAccessError(strN1, 1606, "", rc);
        case 2005:
            strN=  DKMessageIP.getMessage(1607);
            strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1607, "", rc);
        case 2006:
            strN=  DKMessageIP.getMessage(1610);
            strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1610, "", rc);
        case 2008:
            strN=  DKMessageIP.getMessage(1611);
            strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1611, "", rc);
        case 2011:
            strN=  DKMessageIP.getMessage(1612);
            strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
            if (api_id == 307) {
                throw new DKLogonFailure(strN1, 1612, "", rc);
            }
            throw new DKDatastoreAccessError(strN1, 1612, "", rc);
        // Codes 2015 and 3009 carry only the message text, without codes.
        case 2015:
            strN=  DKMessageIP.getMessage(1613);
            throw new DKDatastoreAccessError(strN, 1613, "", rc);
        // These four codes always raise DKLogonFailure, whatever the api id.
        case 3000:
        case 3001:
        case 3011:
        case 3012:
            {
                int msgId;
                // With host codes present, 3000 and 3001 use message 1615 and 3011 and 3012 use
                // 1608.
                if ((results.HostRC != null) && (!results.HostRC.equals(""))) {
                    if (rc != 3011 && rc != 3012) {
                        msgId = 1615;
                    } else {
                        msgId = 1608;
                    }
                    strN=  DKMessageIP.getMessage(msgId);
                    strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
                } else {
                    // Without host codes, client codes are reported with message 1618.
                    msgId = 1618;
                    strN=  DKMessageIP.getMessage(1618);
                    strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
                }
                throw new DKLogonFailure(strN1, msgId, "", rc);
            }
        case 3009:
            strN=  DKMessageIP.getMessage(1614);
            throw new DKDatastoreAccessError(strN, 1614, "", rc);
        // Unlisted codes use 1615 with host codes when present, otherwise 1618 with client codes.
        default:
            if ((results.HostRC != null) && (!results.HostRC.equals(""))) {
                strN=  DKMessageIP.getMessage(1615);
                strN1 = strN+" ["+results.HostRC+"]["+results.HostReas1+"]["+results.HostReas2+"]";
                throw new DKDatastoreAccessError(strN1, 1615, "", rc);
            }
            strN=  DKMessageIP.getMessage(1618);
            strN1 = strN+" ["+results.ulClientRC+"]["+results.ulClientReas1+"]["+results.ulClientReas2+"]";
            throw new DKDatastoreAccessError(strN1, 1618, "", rc);
        }
    }

    /**
     * Defines a folder under its parent from the DDO's folder attributes and at most one index
     * value, sets the new pid and then adds each DDO in its DKFolder through addObject.
     */
    private int addFolder(DKDDO ddo, DKEntityDefIP dkEntity, PResultRecordIP results)
                                                    throws DKException, Exception {

        int rc = 0;
        String parentFolderId="";

        // The parent folder id comes from the FolderId attribute, or "" when that attribute is
        // absent or null.
        if(((DKDDOBase)ddo).getDataByName("FolderId") != null)
            parentFolderId = (((DKDDOBase)ddo).getDataByName("FolderId")).toString();
        PReturnStringIP tableName = new PReturnStringIP();
        PFolderAttrsIP folder_attrs = new PFolderAttrsIP();
        folder_attrs.FolderType = null;
        folder_attrs.dCreateDate = null;
        folder_attrs.CodePage   = null;
        // Fields start null, or true for the empty-folder flag, so the native call can tell unset
        // attributes apart.
        folder_attrs.fEmptyFolder = true;
        folder_attrs.szFolderSec   = null;
        folder_attrs.szFolderDesc   = null;
        folder_attrs.szUserData   = null;
        boolean attrSet = false;
        int numIndexes = 1;
        PIndexDefStructIP[] indexCriteria = new PIndexDefStructIP[numIndexes];
        PIndexDefStructIP IndexSt = new PIndexDefStructIP();
        IndexSt.IndexAction = 0;
        IndexSt.IndexID = null;
        IndexSt.szIndexValue = null;
        boolean indexSet = false;

        dkCollection attrColl = dkEntity.listAttrs();
        // setup attributes
        dkAttrDef a_def = null;
        dkIterator iter = attrColl.createIterator();
        Object val = null;
        short atID = 0;
        String attrName = null;
        // Only attributes present on the DDO with non-null values are copied, selected by
        // definition id.
        while (iter.more()) {
            a_def = (DKAttrDefIP)iter.next();
            attrName = a_def.getName();
            short attrID = a_def.getId();
            atID = ((DKDDOBase)ddo).dataId(attrName);
            if (atID > 0 ) {
                val = ((DKDDOBase)ddo).getData(atID);
                switch (attrID) {
                // Ids 9 and 10 feed the single index definition; ids 11 to 15, 17 and 18 feed the
                // folder attributes.
                case 9:
                    if (val != null)
                        { IndexSt.IndexID = val.toString();
                          indexSet = true; }
                    break;
                case 10:
                    if (val != null)
                        { IndexSt.szIndexValue = val.toString();
                          indexSet = true; }
                    break;
                case 11:
                    if (val != null)
                        { folder_attrs.FolderType = val.toString();
                          attrSet = true; }
                    break;
                case 12:    // create date
                    if (val != null)
                        { folder_attrs.dCreateDate = val.toString();
                          attrSet = true; }
                    break;
                case 13:
                    if (val != null)
                        { folder_attrs.CodePage = val.toString();
                          attrSet = true; }
                    break;
                // A value of 1 sets the empty-folder flag, any other number clears it, and a
                // non-numeric value throws NumberFormatException.
                case 14:
                    if (val != null){
                        if(new Short(val.toString()).shortValue() == 1) {folder_attrs.fEmptyFolder = true;}
                        else  {folder_attrs.fEmptyFolder = false;}
                        attrSet = true; }
                    break;
                case 15:    // folder security class
                    if (val != null)
                        {folder_attrs.szFolderSec = val.toString();
                         attrSet = true;   }
                    break;
                case 17:    // folder description
                    if (val != null)
                        { folder_attrs.szFolderDesc = val.toString();
                          attrSet = true; }
                    break;
                case 18:   // user data
                    if (val != null)
                        { folder_attrs.szUserData = val.toString();
                          attrSet = true; }
                    break;

                default:
                    break;
                } // switch for folder attributes
            } // if atID > 0
        } // for all folder attributes

        // No folder attributes given means a null structure is sent instead of defaults.
        if (attrSet == false) {folder_attrs = null; }
        // Without an index value the count is 0 and the array null; otherwise the single entry is
        // sent with action 1.
        if (indexSet == false) { numIndexes = 0; indexCriteria=null;}
        else {
            // setup the index structure
            IndexSt.IndexAction = 1;
            indexCriteria[0] = IndexSt;
        }
        // The folder's new identifier comes back in tableName.
        rc = _IPServer.FafDefineFolder(parentFolderId, folder_attrs, (short) numIndexes,
                                      indexCriteria, null, results, tableName);
        // 0 and 1500 count as success; other codes are returned for the caller to pass to
        // ProcessFafRc.
        if ((rc == 0) || (rc == 1500)) {
            // return the object identifier
            DKPidIP doPid = new DKPidIP(2);
            ((DKPid)doPid).setDatastoreType( datastoreType() );
            ((DKPid)doPid).setDatastoreName( datastoreName() );
            ((DKPid)doPid).setObjectType( ((DKDDOBase)ddo).getObjectType() );
            // The pid stores the FolderId value in slot 0 and the returned identifier in slot 1.
            doPid.setIdString( 0, parentFolderId );
            doPid.setIdString( 1, tableName.value);
            ((dkDataObject)ddo).setPidObject(doPid);
            // Process any contained items
            short aIndex = ((DKDDOBase)ddo).dataId("DKFolder");
            // Contained items are added only when a DKFolder item exists and holds elements.
            if (aIndex != 0) {
                DKSequentialCollection colList = (DKFolder) ((DKDDOBase)ddo).getData(aIndex);
                // An empty or null list returns early with the define result.
                if((colList == null) || (colList.cardinality() <= 0))
                    return rc;
                iter = colList.createIterator();
                while (iter.more()) {
                    dkDataObject ddo1 = (dkDataObject)iter.next();
                    if(ddo1 != null) {
                        short dataProtocol = ddo1.protocol();
                        // Each contained object must be a DDO (protocol 5 or 1, DKDDOBase);
                        // anything else throws 400 with its class name.
                        if(((dataProtocol != 5) && (dataProtocol != 1)) ||
                            (!(ddo1 instanceof DKDDOBase))) {
                            throw new DKUsageError(
                                DKMessage.getMessage(400) +
                                " :"+ ((ddo1.getClass()).getName()),
                                400);
                        }
                        // addObject overwrites _natObjectType and _mapping; this method does not
                        // read them afterwards. Contained items must have empty ids or addObject
                        // throws 398.
                        addObject(ddo1);
                    }
                }// while loop for folder structure items.
            } //if folder
        } // definefolder success
        return rc;
    }

    /**
     * Sends changed folder attributes to the server, guarded by the change timestamp in pid slot
     * 1; returns 0 without a server call when no attribute has a value.
     */
    private int updateFolder(DKDDO ddo, DKEntityDefIP dkEntity, PResultRecordIP results)
                           throws DKException, Exception {
        int rc = 0;
        PFolderIDStructIP folderStructure = new PFolderIDStructIP();
        DKPid objectPid = ((dkDataObject)ddo).getPid();
        // Folder pids must hold exactly two ids; others throw with the primary id.
        if (objectPid.getIdStringCount() != 2)
            throw new DKUsageError("Non-folder Id of " + objectPid.getPrimaryId());
        folderStructure.FolderToken = "";
        folderStructure.FolderID = objectPid.getIdString(0);
        // The change timestamp is sent as the folder's time token with the update.
        String folderToken = objectPid.getIdString(1);
        dkCollection attrColl = dkEntity.listAttrs();
        // setup attributes
        dkAttrDef a_def = null;
        boolean attrSet = false;
        Object val = null;
        dkIterator iter = null;
        short atID = 0;
        String attrName = null;
        short attrCnt = 0;
        // The first pass only counts attributes to size the array, then the iterator is reset.
        iter = attrColl.createIterator();
        while (iter.more()) {
            iter.next();
            attrCnt++;
        }
        // Now fill attributes definitions for update
        PRDefFolderAttrsIP[] folderAttributes = new PRDefFolderAttrsIP[attrCnt];
        int AttrTot = 0;
        iter.reset();
        while (iter.more()) {
            // A new entry is created on each pass; passes that add nothing leave it to be replaced
            // on the next one.
            folderAttributes[AttrTot]= new PRDefFolderAttrsIP();
            a_def = (DKAttrDefIP)iter.next();
            attrName = a_def.getName();
            short attrID = a_def.getId();
            atID = ((DKDDOBase)ddo).dataId(attrName);
            if (atID > 0 ) {
                val = ((DKDDOBase)ddo).getData(atID);
                switch (attrID) {
                // Each id maps to a native attribute code, e.g. id 11 to 1024; only non-null
                // values are sent.
                case 11:
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID      = 1024;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;}
                    break;
                case 12:    // create date
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID = 1008;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;}
                    break;
                case 13:
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID = 1006;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;}
                    break;
                case 14:
                    if (val != null){
                        folderAttributes[AttrTot].AttrID = 1018;
                        folderAttributes[AttrTot].szAttrValue = val.toString();
                        attrSet = true; AttrTot = AttrTot + 1;}
                    break;
                case 15:    // folder security class
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID = 1053;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;}
                    break;
                case 17:    // folder description
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID = 2003;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;  }
                    break;
                case 18:   // user data
                    if (val != null)
                        { folderAttributes[AttrTot].AttrID = 2012;
                          folderAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1;  }
                    break;
                default:
                    break;
                } // switch for folder attributes
            } // if atID > 0
        } // for all folder attributes
        short AttrCount = (short) AttrTot;
        // The count sent covers the filled entries only.
        if (attrSet == true)
            rc = _IPServer.FafRedefineFolderAttrs(folderStructure, AttrCount, folderAttributes,folderToken,null, results);
        return rc;
    }

    /**
     * Deletes a folder only when it holds no documents; the count comes from the server first.
     */
    private int deleteFolder(DKDDO ddo, PResultRecordIP results)
                                      throws DKException, Exception {
        PFolderIDStructIP folderStructure = new PFolderIDStructIP();
        PResultRecordIP countResults = new PResultRecordIP();
        DKPid objectPid = ((dkDataObject)ddo).getPid();
        if (objectPid.getIdStringCount() != 2)
            throw new DKUsageError("Non-folder Id of " + objectPid.getPrimaryId());
        folderStructure.FolderToken = "";
        folderStructure.FolderID = objectPid.getIdString(0);
        // Only regular document counts are checked here.
        _IPServer.FafCountDocumentsAll(folderStructure, false, null, countResults);
        // only an empty folder may be deleted
        if (countResults.usCount1 > 0)
            throw new DKUsageError(DKMessageIP.getMessage(1616), 1616);
        // A non-empty folder never reaches this call because the count check throws 1616 first.
        return _IPServer.FafDeleteFolder(folderStructure,true,null,null,results);
    }

    /**
     * Defines a document in its folder from the DDO's attributes and storage settings, records the
     * new id and name in a seven-id pid, then stores each DKParts element.
     */
    private int addDoc(DKDDO ddo, DKEntityDefIP dkEntity, PResultRecordIP results)
                                          throws DKException, Exception
    {
        int rc = 0;
        PFolderIDStructIP folderIDStruct = new PFolderIDStructIP();
        folderIDStruct.FolderID = null;
        folderIDStruct.FolderToken = "";
        PReturnStringIP storeSiteOut = new PReturnStringIP();
        PDocStorageIP doc_Storage = new PDocStorageIP();
        int UserId = 1;
        PDocAttrsIP docAttrs = new PDocAttrsIP();
        boolean pendDoc = false;
        PReturnStringIP putDocID = new PReturnStringIP();
        putDocID.value = "";
        PResultRecordIP define_results = new PResultRecordIP();
        PReturnStringIP tblOut = new PReturnStringIP();

        // The pid takes the DDO's current object type, which is native after addObject's
        // translation.
        DKPidIP pid = new DKPidIP(7);
        ((DKPid)pid).setDatastoreType( datastoreType() );
        ((DKPid)pid).setDatastoreName( datastoreName() );
        ((DKPid)pid).setObjectType( ((DKDDOBase)ddo).getObjectType() );

        // Fills folder id (required), storage settings, store site and attributes, and resets the
        // pid ids to their defaults.
        getDocDefineValues(ddo, pid, folderIDStruct, storeSiteOut,
                          doc_Storage, UserId, docAttrs,
                          pendDoc);
        try {
            rc = _IPServer.FafDefineDocument(
              folderIDStruct, storeSiteOut.value, doc_Storage, (short) UserId,
              docAttrs, true, pendDoc, (short) 0,
              null, null, null, null,
              results, putDocID);
        } catch(Exception E)
        {
            throw E;
        }
        // 1500 is treated as success.
        if (rc == 1500) {rc = 0;}
        // The new id is recorded only when the define call returned data.
        if ((rc == 0) && (results.usCount1 > 0) && (results.pRetVals1 > 0)) {
            // The server-assigned document id becomes pid slot 0.
            pid.setIdString( 0, putDocID.value);
            // A failed name lookup leaves an empty name and rc 0, so content is still stored.
            rc = _IPServer.FafGetDefinedDocName(putDocID.value,null,define_results,tblOut);
            if ((rc != 0) && (rc != 1500) || (tblOut.value == null)) {
                rc = 0;
                tblOut.value = "";
            }
            pid.setIdString( 1, tblOut.value);
            ((dkDataObject)ddo).setPidObject(pid);
        } // end of if return success from FafDefineDocument
        // Parts are stored only after a successful define.
        if(rc == 0){
            // add document contents.
            short partsIndex = ((DKDDOBase)ddo).dataId("DKParts");
            if(partsIndex != 0){
                DKParts parts = (DKParts)((DKDDOBase)ddo).getData(partsIndex);
                if(parts != null){
                    dkIterator iter =
                        ((DKSequentialCollection)parts).createIterator();
                    new PTempDocInfoIP();
                    while(iter.more()) {
                        dkDataObjectBase obj = (dkDataObjectBase)iter.next();
                        if(obj != null) {
                            // Every part must be a content object (protocol 3 and dkXDO); anything
                            // else throws 400 with its class name.
                            if(obj.protocol() != 3 || !(obj instanceof dkXDO)) {
                                throw new DKUsageError(
                                    DKMessage.getMessage(400)
                                    + " :"+ ((obj.getClass()).getName()),
                                    400);
                            }
                            dkXDO xdoBlob = (dkXDO)obj;
                            DKPidXDOIP xdo_pid = (DKPidXDOIP)xdoBlob.getPidObject();
                            // Parts are stored as part 1 of the document.
                            xdo_pid.setPartId(1);
                            // Only content parts (affiliated type 128) are stored, under the new
                            // document id; other parts are skipped.
                            if (xdoBlob.getAffiliatedType() == 128) { // content is a document
                                xdo_pid.setDocId(putDocID.value);
                                xdoBlob.setPidObject( xdo_pid);
                                xdoBlob.add();
                                // After content is stored the pid is left with an empty id and
                                // version "1", so getDocContents later finds the document by name,
                                // folder and version.
                                pid.setIdString(0, "");
                                pid.setIdString(4, "1");
                                ((dkDataObject)ddo).setPidObject(pid);
                            }
                        }
                    } // end of loop for each part
                    // The parts list is cleared after its content has been stored.
                    parts.deleteItemList();
                    return rc;
                } // end if parts != null
            } // end if partsIndex != 0
        }
        return rc;
    }

    /**
     * Sends changed document attributes, keyed by the pid's ids and change timestamp; pending
     * documents and DDOs without set attributes are left untouched and 0 is returned.
     */
    private int updateDoc(DKDDO ddo, DKEntityDefIP dkEntity, PResultRecordIP results)
                            throws DKException, Exception {
        int rc = 0;
        PDocIDStructIP docIDStruct = new PDocIDStructIP();
        PDocTimeIdIP docTimeID = new PDocTimeIdIP();
        PDocEventIP docEvent = new PDocEventIP();
        docEvent.EventCode = "";
        docEvent.fCreateEntry = false;
        docEvent.szEventDesc = "";
        docEvent.szEventData = "";
        DKPid objectPid = ((dkDataObject)ddo).getPid();
        if (objectPid.getIdStringCount() != 7){
            throw new DKUsageError("Non-document Id of " + objectPid.getPrimaryId());
        }
        // Pid slots 0, 2, 3 and 6 give the document id, folder id, receive date and change
        // timestamp.
        docIDStruct.DocID = objectPid.getIdString(0);
        docIDStruct.FolderID = objectPid.getIdString(2);
        docIDStruct.FolderToken = "";
        // Receive date and change timestamp identify the exact document version the update applies
        // to.
        docTimeID.ReceiveDate = objectPid.getIdString(3);
        docTimeID.tsTimeChanged = objectPid.getIdString(6);
        dkCollection attrColl = dkEntity.listAttrs();
        // setup attributes
        dkAttrDef a_def = null;
        boolean attrSet = false;
        Object val = null;
        dkIterator iter = null;
        short atID = 0;
        String attrName = null;
        short attrCnt = 0;
        String receiveDateUpdate = "";
        // The array is sized from a counting pass, as in updateFolder.
        iter = attrColl.createIterator();
        while (iter.more()) {
            iter.next();
            attrCnt++;
        }
        // Now fill attributes definitions for update
        PRDefDocAttrsIP[] docAttributes = new PRDefDocAttrsIP[attrCnt];
        int AttrTot = 0;
        iter.reset();
        while (iter.more()) {
            docAttributes[AttrTot]= new PRDefDocAttrsIP();
            a_def = (DKAttrDefIP)iter.next();
            attrName = a_def.getName();
            short attrID = a_def.getId();
            atID = ((DKDDOBase)ddo).dataId(attrName);
            if (atID > 0 ) {
                val = ((DKDDOBase)ddo).getData(atID);
                switch (attrID) {
                // Each id maps to a native attribute code; a receive-date change is also
                // remembered so the pid can follow it.
                case 22:    // receive Date
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1084;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          receiveDateUpdate = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 23:    // User category code
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1057;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 24:    // User status
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1145;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 29:
                    if (val != null){
                        docAttributes[AttrTot].AttrID = 1006;
                        docAttributes[AttrTot].szAttrValue = val.toString();
                        attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 30:
                    if (val != null){
                        docAttributes[AttrTot].AttrID = 1041;
                        docAttributes[AttrTot].szAttrValue = val.toString();
                        attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 33:    // user date
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1066;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 34:    // file date
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1022;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 36:    // description
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 2008;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 38:    // form code
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1025;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 39:    // form number
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 2014;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 40:    // user data
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 2012;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                case 42:    // security class
                    if (val != null)
                        { docAttributes[AttrTot].AttrID = 1053;
                          docAttributes[AttrTot].szAttrValue = val.toString();
                          attrSet = true; AttrTot = AttrTot + 1; }
                    break;
                default:
                    break;
                } // switch for document update attributes
            } // if atID > 0
        } // for all document update attributes
        short AttrCount = (short) AttrTot;
        boolean pendingDoc = false;
        // A six-character id or a pending DKPidIP means pending; pending documents are not
        // updated.
        if(docIDStruct.DocID != null && docIDStruct.DocID.length() == 6){
            pendingDoc = true;
        } else {
            if(objectPid.pidType() == "DKPidIP"){
                pendingDoc = ((DKPidIP)objectPid).isPending();
            }
        }
        // if pending document nothing to update
        if(!pendingDoc && attrSet == true){
            rc = _IPServer.FafRedefineDocument(docIDStruct,docTimeID,AttrCount,docAttributes,docEvent,null,results);
            if ((rc == 0) || (rc == 1500)) {
                // On success the new receive date replaces pid slot 3 so later calls address the
                // same document.
                if (!receiveDateUpdate.equals("")){
                    objectPid.setIdString(3,receiveDateUpdate);
                }
                ((dkDataObject)ddo).setPidObject(objectPid);
            }
        }
        return rc;
    }

    /**
     * Deletes a regular document by its full identity, or a pending document by its temporary id.
     */
    private int deleteDoc(DKDDO ddo, PResultRecordIP results)
                                      throws DKException, Exception {
        int rc = 0;
        PDocIDStructIP docIDStruct = new PDocIDStructIP();
        PDocTimeIdIP docTimeID = new PDocTimeIdIP();
        // The originals flag is 3 for a specific version and 2 when the pid's version is empty.
        int fOriginals = 3;
        int deleteMode = 2;
        DKPid objectPid = ((dkDataObject)ddo).getPid();
        if ((objectPid.getIdStringCount() != 7))
            throw new DKUsageError("Non-document Id of " + objectPid.getPrimaryId());
        docIDStruct.DocID = objectPid.getIdString(0);
        boolean pendingDoc = false;
        // The same pending test used across this class.
        if(docIDStruct.DocID != null && docIDStruct.DocID.length() == 6){
            pendingDoc = true;
        } else {
            if(objectPid.pidType() == "DKPidIP"){
                pendingDoc = ((DKPidIP)objectPid).isPending();
            }
        }
        // Regular documents are addressed by folder, receive date, version and change timestamp.
        if(!pendingDoc){
            docIDStruct.FolderID = objectPid.getIdString(2);
            docIDStruct.FolderToken = "";
            docTimeID.ReceiveDate = objectPid.getIdString(3);
            String temp = objectPid.getIdString(4);
            // An empty version selects flag 2 instead of 3.
            if(temp.equals("")) fOriginals = 2;
            docTimeID.tsTimeChanged = objectPid.getIdString(6);
            rc = _IPServer.FafDeleteDocument(docIDStruct, docTimeID, fOriginals, temp, deleteMode, null, null, null, results);
        }else{
            // Pending documents use the dedicated pending delete.
            rc = _IPServer.FafDeletePendDoc(docIDStruct.DocID, 2, 1, null, results);
        }
        return rc;
    }

    /**
     * Fills the native define structures for a new document from the DDO. The pid is reset to
     * empty ids with version "0", the folder comes from FolderId, and storage settings come from a
     * DKStorageManageInfoIP extension or its defaults.
     */
    private void getDocDefineValues(
             DKDDO    ddo,    // inbound
             DKPid    pid, // outbound
             PFolderIDStructIP     folderIDStruct, // outbound
             PReturnStringIP       storeSite, // outbound
             PDocStorageIP         doc_Storage, // outbound
             int               userId, //inbound
             PDocAttrsIP           doc_Attrs, // outbound
             boolean ReplaceItem) //inbound
                           throws DKException, Exception {

        folderIDStruct.FolderID = null;
        folderIDStruct.FolderToken = "";
        DKEntityDefIP dkEntity = (DKEntityDefIP)datastoreDef().
                             getEntity("DOCUMENT");
        // The pid gets seven slots in the layout used across this class.
        pid.setIdStringCount(7);
        pid.setIdString(0, ""); // doc id
        pid.setIdString(1, ""); // doc name
        pid.setIdString(2, ""); // folder id
        pid.setIdString(3, ""); // receive date
        pid.setIdString(4, "0"); // version
        pid.setIdString(5, ""); // collection name
        pid.setIdString(6, ""); // time changed
        doc_Attrs.CodePage   = null;
        doc_Attrs.ReceiveDate   = null;
        doc_Attrs.UserDate   = null;
        doc_Attrs.FileDate  = null;
        doc_Attrs.szDocDesc  = null;
        doc_Attrs.UserStatus  = null;
        doc_Attrs.TabCode  = null;
        doc_Attrs.FormCode  = null;
        doc_Attrs.szUserData  = null;
        doc_Attrs.szFormNumber  = null;
        doc_Attrs.szSecClass  = null;
        boolean attrsSet = false;
        // The folder id is read only when the DDO carries a non-null FolderId value.
        if(((DKDDOBase)ddo).dataId("FolderId") != 0 && ((DKDDOBase)ddo).getDataByName("FolderId") != null){
            folderIDStruct.FolderID =
                (((DKDDOBase)ddo).getDataByName("FolderId")).toString();
            pid.setIdString(2,new String(folderIDStruct.FolderID));
        }

        // A document must name a folder; otherwise usage error 417.
        if(folderIDStruct.FolderID == null) {
            throw new DKUsageError(DKMessage.getMessage(417), 417);
        }

        // This key is not one getExtension creates on demand, so the default object is used unless
        // an extension was added under that name.
        DKStorageManageInfoIP sms  = (DKStorageManageInfoIP) getExtension("DKStorageManageInfoIP");
        if(sms == null) sms = new DKStorageManageInfoIP();
        // Collection, retention, management class, storage class and site come from the storage
        // settings.
        doc_Storage.szCollName = sms.getCollectionName();
        doc_Storage.RetPer = (new Integer(sms.getRetention())).toString();
        doc_Storage.szMgmtCl = sms.getManagementClass();
        doc_Storage.szStgClass = sms.getStorageClass();
        doc_Storage.szStoreSite = sms.getStoreSite();

        dkCollection attrColl = dkEntity.listAttrs();
        dkAttrDef a_def = null;
        Object val = null;
        short atID = 0;
        String attrName = null;
        short attrID = 0;
        int origKept = 0;
        // Document attributes are copied into the native attribute structure by definition id;
        // only non-null values are set.
        dkIterator iter = attrColl.createIterator();
        while (iter.more()){
            a_def = (DKAttrDefIP)iter.next();
            attrName = a_def.getName();
            attrID = a_def.getId();
            atID = ((DKDDOBase)ddo).dataId(attrName);
            if (atID > 0 ) {
                val = ((DKDDOBase)ddo).getData(atID);
                switch (attrID) {
                case 22:   // receive Date
                    if (val != null)
                        { doc_Attrs.ReceiveDate = val.toString();
                          attrsSet = true; }
                    break;

                case 23:
                    if (val != null)
                        { doc_Attrs.TabCode = val.toString();
                          attrsSet = true; }
                    break;

                case 24:    // User status
                    if (val != null)
                        { doc_Attrs.UserStatus = val.toString();
                          attrsSet = true; }
                    break;

                // The storage settings' collection name takes precedence; the DDO attribute is
                // used only when none is set there.
                case 27:    // collectionName
                    if ((doc_Storage.szCollName != null) &&
                        (!doc_Storage.szCollName.equals("")))
                        break;
                    if (val != null)
                        doc_Storage.szCollName = val.toString();
                    break;

                case 28:
                    if (val != null)
                        new Integer(val.toString()).intValue();
                    break;

                case 29:    // code page
                    if (val != null)
                        { doc_Attrs.CodePage = val.toString();
                          attrsSet = true; }
                    break;

                case 30:
                    if (val != null)
                        {if(new Short(val.toString()).shortValue() == 1)
                            origKept = 1; else origKept = 0;
                        }
                    break;

                case 33:    // user date
                    if (val != null)
                        { doc_Attrs.UserDate = val.toString(); attrsSet = true; }
                    break;

                case 34:
                    if (val != null)
                        { doc_Attrs.FileDate = val.toString(); attrsSet = true; }
                    break;

                case 36:    // description
                    if (val != null)
                        { doc_Attrs.szDocDesc = val.toString(); attrsSet = true; }
                    break;

                case 38:    // form code
                    if (val != null)
                        { doc_Attrs.FormCode = val.toString();
                          attrsSet = true; }
                    break;

                case 39:    // form number
                    if (val != null)
                        { doc_Attrs.szFormNumber = val.toString(); attrsSet = true; }
                    break;

                case 40:    // user data
                    if (val != null)
                        { doc_Attrs.szUserData = val.toString(); attrsSet = true; }
                    break;

                // As with the collection, the DDO's store site applies only when the storage
                // settings give none.
                case 41:    // store site
                    if (((doc_Storage.szStoreSite != null)
                         && !(doc_Storage.szStoreSite.equals(""))))
                        break;
                    if (val != null)
                        doc_Storage.szStoreSite = val.toString();
                    break;

                case 42:    // security class
                    if (val != null)
                        { doc_Attrs.szSecClass = val.toString();
                          attrsSet = true; }
                    break;

                default:
                    break;
                } // switch for document contents
            } // atID > 0
        } // for all document  attributes
        // The store site finally in effect is returned separately for the define call.
        storeSite.value = doc_Storage.szStoreSite;
    }

    // Creates a deep copy of a DDO including its folder and parts contents
    public DKDDO copyDDO( DKDDO  ddo )
                           throws DKException, Exception {

        DKDDO          copy      = null;
        DKDDO          source    = ddo;
        DKBlobIP       sourceBlob= null;
        DKBlobIP       blobCopy  = null;
        DKPidXDOIP     xdoPid    = null;
        DKPidXDOIP     sourcePid    = null;
        String         attrName;
        dkIterator            iter  = null;
        DKSequentialCollection collection= null;
        dkDataObjectBase      item;
        Object                att   = null;
        Object                value = null;
        boolean       isParts = false;

        // A null DDO returns null. The copy gets a new DKPidIP copied from the source pid and the
        // source's object type.
        if(ddo != null) {
            copy = new DKDDO( this, "");
            // A new pid object, so changing the copy's ids does not touch the source.
            DKPidIP pidCopy = new DKPidIP();
            pidCopy.copyData((DKPid)((dkDataObject)source).getPidObject());
            ((dkDataObject)copy).setPidObject(pidCopy);
            ((DKDDOBase)copy).setObjectType(((DKDDOBase)source).getObjectType());
            // setup properties
            short prcount = ((DKDDOBase)source).propertyCount();
            // Properties are 1-based and copied by reference to their values.
            for(short i = 1; i <= prcount; i++){
                att = ((DKDDOBase)source).getProperty(i);
                ((DKDDOBase)copy).addProperty(((DKDDOBase)source).getPropertyName(i), att);
            }
            /* set attributes and setup contents */
            short datcnt = ((DKDDOBase)source).dataCount();
            // The source index atID is reused for the copy, so items are added in the same order
            // as in the source and its properties and value line up.
            for (short atID = 1; atID <= datcnt; atID++) {
                short pmcount = ((DKDDOBase)source).dataPropertyCount(atID);
                attrName = ((DKDDOBase)source).getDataName(atID);
                ((DKDDOBase)copy).addData(attrName);
                for(short k = 1; k <= pmcount; k++){
                    String pmname = ((DKDDOBase)source).getDataPropertyName(atID, k);
                    att = ((DKDDOBase)source).getDataProperty(atID, k);
                    ((DKDDOBase)copy).addDataProperty(atID, pmname, att);
                }
                // Values are copied deeply for folders, parts, nested DDOs and date or time types;
                // other values are shared.
                value = ((DKDDOBase)source).getData(atID);
                // Only collections named DKFolder or DKParts are rebuilt; any other collection
                // stays shared with the source.
                if(value instanceof dkCollection) {
                    isParts=false;
                    collection = null;
                    // Tracking is off while the copy is filled and back on afterwards.
                    if (attrName.equals("DKFolder")){
                        collection = new DKFolder();
                        ((DKFolder)collection).trackIt = 0;
                    }
                    else if(attrName.equals("DKParts")){
                        isParts = true;
                        collection = new DKParts();
                        ((DKParts)collection).trackIt = 0;
                    }
                    // Elements are copied one by one into the new collection.
                    iter = ((dkCollection)value).createIterator();
                    while(collection != null && iter.more()) {
                        item = (dkDataObjectBase)iter.next();
                        // Protocol 5 elements are DDOs and are copied recursively.
                        if(item.protocol() == 5) {   //ddo
                            att = copyDDO((DKDDO)item);
                        } else if (item.protocol() == 3){      // content
                            // Content elements get a new blob whose pid is copied and bound to
                            // this datastore.
                            sourceBlob = (DKBlobIP)item;
                            sourcePid = (DKPidXDOIP)(sourceBlob).getPidObject();
                            blobCopy = new DKBlobIP(sourceBlob);
                            ((dkXDO)blobCopy).setDatastore(this);
                            // The pid copy keeps the source ids but takes this datastore's type
                            // and name.
                            xdoPid = new DKPidXDOIP();
                            xdoPid.copyData(sourcePid);
                            ((DKPid)xdoPid).setDatastoreType( datastoreType() );
                            ((DKPid)xdoPid).setDatastoreName(datastoreName());
                            blobCopy.setPidObject(xdoPid);

                            att = blobCopy;
                        }
                        collection.addElement(att);
                    }
                    // Tracking is turned back on once filling is complete.
                    if (isParts) {
                        ((DKParts)collection).trackIt = 1;
                    } else if (collection != null) {
                        ((DKFolder)collection).trackIt = 1;
                    }
                    // A rebuilt collection replaces the value; otherwise the original collection
                    // is kept.
                    att = (collection != null) ? (Object)collection : value;
                }else if(value instanceof dkDataObjectBase ){
                    // Nested data objects are copied recursively as DDOs.
                    att = copyDDO((DKDDO)value);
                }else if(value instanceof DKTime){
                    // Date and time values are recreated through their string form, so the copy
                    // does not share them.
                    att = DKTime.valueOf(((DKTime)value).toString());
                }else if(value instanceof DKDate){
                    att = DKDate.valueOf(((DKDate)value).toString());
                }else if(value instanceof DKTimestamp){
                    att = DKTimestamp.valueOf(((DKTimestamp)value).toString());
                }else{
                    // Strings and numbers are shared.
                    att = value; /* other types e.g., String, Short, int etc */
                }
                ((DKDDOBase)copy).setData(atID, att);
            }/* dataCount */
        }/* if ddo != null */
        return copy;
    }

    /**
     * Flag values for getSetOption: DK_FETCH reads and any other value writes.
     */
    static private final int  DK_FETCH     = 0;
    static private final int  DK_SETDATA   = 1;
}

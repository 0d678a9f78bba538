/*
 * Connects to a content datastore through native methods, keeps the resulting session handle, and
 * routes work through those native calls: queries, creating, reading, updating, deleting and
 * moving items, folder membership, check-in and check-out, and schema listing. connect must
 * succeed first, because it fills the connect record, wraps the session handle and builds the
 * index-class schema that class lookups, createDDO and query translation depend on. Options live
 * in an int-keyed collection validated by getSetOption, and registered schema mappings turn object
 * types containing ';' into native class names and attribute lists. Cursors, callback threads and
 * extensions are tracked in keyed collections that disconnect and destroy tear down. A native
 * failure comes back as a nonzero status plus an exception placed in a PAny holder, which is
 * logged and rethrown.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttributeDef;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefV4;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntV4;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PAny;
import com.ibm.mm.sdk.internal.PAttrInfoStructV4;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;
import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.internal.PConnectRecordV4;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PNameIdV4;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreV4 extends dkAbstractDatastore implements
	dkDatastoreIntV4, DKConstantV4, DKMessageIdV4 {

    /**
     * Flag values handed to cNativeAddRemoveFolderItem: addFolderItem sends 0 and removeFolderItem
     * sends 1.
     */
    private static final int DK_V4_ADDFOLDER = 0;
    private static final int DK_V4_REMOVEFOLDER = 1;
    /**
     * Flag values handed to cNativeCheckinCheckoutItem; checkIn and unlockCheckedOut both send 1,
     * so both perform the same native operation.
     */
    private static final int DK_V4_CHECKOUT = 0;
    private static final int DK_V4_CHECKIN = 1;
    /**
     * Option values keyed by int option number. getSetOption is the only code that reads or writes
     * it, and reading a key that was never set throws usage error 311.
     */
    private PKeyIntCollection _optionList;
    /**
     * Becomes true only after a native logon reports RC 0, and false only after a native logoff
     * reports RC 0. execute and the data, check-out and password methods test it before doing any
     * work.
     */
    private boolean _connected;
    /**
     * Filled by the native logon and reused for the logoff. cNativeCheckedOutUserid also uses it
     * to carry the checked-out user id back to Java.
     */
    private PConnectRecordV4 _conStruct;
    /**
     * Wraps the native session integer once connect succeeds. Native data calls use
     * _handleTransact instead whenever that is non-null.
     */
    private DKHandle _handle;
    private DKHandle _handleTransact;
    private String _datastore_name;
    private String _datastore_type;
    private String _user_name;
    /**
     * Built at connect from the session handle. classID returns 0 for an unknown class name, and
     * every caller treats that 0 as an error.
     */
    private PIndexClassSchemaV4 _schema;

    /**
     * Writes the same defaults as the configuration constructor and then installs a default
     * DKCC2Mime under option 70. Any failure while building it is swallowed, which leaves option
     * 70 unset, so a later getOption(70) throws 311.
     */
    public DKDatastoreV4() throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::DKDatastoreV4() constructor "
			+ this);

	_datastore_type = "V4";
	_optionList = new PKeyIntCollection();
	_cursorList = new PKeyStringCollection();
	_callbackList = new PKeyStringCollection();
	_extensionList = new PKeyStringCollection();
	// Defaults go through setOption, so they pass the same validation as values set by callers.
	// Each one is among the values getSetOption allows, for example 512 for key 68 and 52 for key
	// 1001.
	setOption(1001, new Integer(52));
	setOption(60, new Integer(61));
	setOption(65, new Integer(67));
	setOption(58, new Integer(1));
	setOption(59, new Integer(0));
	setOption(1004, new Integer(1));
	setOption(1007, new Integer(2));
	setOption(68, new Integer(512));
	setOption(69, new Integer(0));
	_connected = false;
	_handle = null;
	_handleTransact = null;
	_conStruct = null;
	_schema = null;
	_datastore_name = "";
	_user_name = "";
	_dsDef = null;
	Object ext = null;
	try {
	    setOption(70, new DKCC2Mime());
	} catch (DKException e) {
	} catch (Exception e) {
	}

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4::DKDatastoreV4() constructor "
			+ this);

    } // DKDatastoreV4()

    /**
     * Writes the same defaults as the no-argument constructor and then reads CC2MIMEURL,
     * CC2MIMEFILE and DSNAME from a ';'-separated configuration string. With an empty string none
     * of these lookups run, so option 70 is never set on that path.
     */
    public DKDatastoreV4(String name) throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::DKDatastoreV4(configuration) constructor "
			+ this);

	String err;
	String msg;
	String cc2MimeFile = "";
	_datastore_type = "V4";
	_optionList = new PKeyIntCollection();
	_cursorList = new PKeyStringCollection();
	_callbackList = new PKeyStringCollection();
	_extensionList = new PKeyStringCollection();
	setOption(1001, new Integer(52));
	setOption(60, new Integer(61));
	setOption(65, new Integer(67));
	setOption(58, new Integer(1));
	setOption(59, new Integer(0));
	setOption(1004, new Integer(1));
	setOption(1007, new Integer(2));
	setOption(68, new Integer(512));
	setOption(69, new Integer(0));
	_connected = false;
	_handle = null;
	_handleTransact = null;
	_conStruct = null;
	_schema = null;
	_datastore_name = "";
	_user_name = "";
	_dsDef = null;
	Object ext = null;
	String cc2MimeUrl = "";
	int positionStart = 0;
	int positionEnd = 0;

	if (!name.equals("")) {
	    PParseSeparatedString config = new PParseSeparatedString(name, ';');
	    int n;

	    // A token number of 0 is treated as "not present". A CC2MIMEURL value must start with '('
	    // and end with ')', and both are stripped, so "(x)" becomes "x". If either parenthesis is
	    // missing, usage error 303 is thrown with the raw value appended.
	    n = config.tokenStringNumber("CC2MIMEURL");
	    if (n != 0) {
		cc2MimeUrl = config.tokenString(n).value();
		int k = cc2MimeUrl.length();
		if (k > 0) {
		    if (cc2MimeUrl.charAt(0) != '(') {
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(303);
			msg = err + " [" + cc2MimeUrl + "]";
			throw new DKUsageError(msg, 303);
		    }
		    if (cc2MimeUrl.charAt(k - 1) != ')') {
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(303);
			msg = err + " [" + cc2MimeUrl + "]";
			throw new DKUsageError(msg, 303);
		    }
		    cc2MimeUrl = cc2MimeUrl.substring(1, k - 1);

		    // java.net.URL throws MalformedURLException for a bad address. That call sits outside
		    // the try, so a bad URL aborts the constructor, while a failure inside DKCC2Mime
		    // itself is swallowed.
		    URL u = new URL(cc2MimeUrl);
		    try {
			setOption(70, new DKCC2Mime(u));
		    } catch (DKException e_m) {
		    } catch (Exception ee_m) {
		    }
		}
	    } // CC2MIMEURL found

	    // The file entry is consulted only when no URL text was taken, so a URL wins when both
	    // entries are given. An empty URL value also falls through to the file entry.
	    if (cc2MimeUrl.equals("")) { // try to get CC2MIMEFILE
		n = config.tokenStringNumber("CC2MIMEFILE");
		if (n != 0) {
		    cc2MimeFile = config.tokenString(n).value();
		    int k = cc2MimeFile.length();
		    if (k > 0) {
			if (cc2MimeFile.charAt(0) != '(') {
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(303);
			    msg = err + " [" + cc2MimeFile + "]";
			    throw new DKUsageError(msg, 303);
			}
			if (cc2MimeFile.charAt(k - 1) != ')') {
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(303);
			    msg = err + " [" + cc2MimeFile + "]";
			    throw new DKUsageError(msg, 303);
			}
			cc2MimeFile = cc2MimeFile.substring(1, k - 1);
			try {
			    setOption(70, new DKCC2Mime(cc2MimeFile));
			} catch (DKException e_m) {
			} catch (Exception ee_m) {
			}
		    }
		}
	    } // CC2MIMEFILE found
	    // The default mapping is installed only when neither entry produced any text. If a URL or
	    // file was given but DKCC2Mime failed, option 70 stays unset.
	    if (cc2MimeUrl.equals("") && cc2MimeFile.equals("")) {
		try {
		    setOption(70, new DKCC2Mime());
		} catch (DKException e_m) {
		} catch (Exception ee_m) {
		}
	    }

	    // DSNAME only seeds the name shown in error messages; connect later overwrites it with the
	    // name that was actually connected.
	    n = config.tokenStringNumber("DSNAME");
	    if (n != 0) {
		_datastore_name = config.tokenString(n).value();
	    }
	} // _datastore_name
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4::DKDatastoreV4(configuration) constructor "
			+ this);
    }

    /**
     * All three credentials must be non-empty, or usage error 303 is thrown. An optional NPWD
     * entry in connectStringOptions goes to the native logon as a new password, which is how
     * changePassword works. A second connect on an instance that is already connected throws 309.
     * On a nonzero logon RC, codes 3011, 3013 and 6241 raise DKLogonFailure naming the server and
     * user; any other code raises DKDatastoreAccessError. Both exceptions carry the extended RC as
     * text.
     */
    public void connect(String datastoreName,
	    String userName,
	    String authentication,
	    String connectStringOptions) throws DKException, java.lang.Exception {

	int rc = 0;
	int extRC = 0;
	int apiversion = 0;
	String ext = null;
	String err;
	String msg;
	int n = 0;
	int APIversion;

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4::connect() " + this);
	if (logger.isEnabled_debug())
	    logger.debug(
		    "DKDatastoreV4::connect() dsname: " + datastoreName +
		    " user_name: " + userName + " " + this);

	// check DataStore's name, userName and passWord
	if (datastoreName == null ||
		datastoreName.equals("") ||
		userName == null ||
		userName.equals("") ||
		authentication == null ||
		authentication.equals("")) {

	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	// get api version
	APIversion = ((Integer) getOption(1001)).intValue();
	apiversion = APIversion;

	String password = "";

	// get new password
	if (connectStringOptions != null &&
		!connectStringOptions.equals("")) {

	    PParseSeparatedString nameValues =
		    new PParseSeparatedString(connectStringOptions, ';');
	    n = nameValues.tokenStringNumber("NPWD");

	    if (n != 0)
		password = nameValues.tokenString(n).value();
	}

	if (!_connected) {
	    // A fresh record is created for each logon attempt. The record also stays in _conStruct
	    // after a failed logon.
	    _conStruct = new PConnectRecordV4();
	    connectNativeV4(datastoreName,
		    userName,
		    authentication,
		    password,
		    apiversion,
		    _conStruct);

	    rc = _conStruct.getRC();
	    if (rc == 0) {
		_connected = true;
	    } else {
		err = "VI400 " +
			_datastore_name + ": ";
		msg = DKMessage.getMessage(394)
			+ ":SimLibLogon [FRN=" + rc;
		extRC = _conStruct.getExtRC();
		ext = new Integer(extRC).toString();
		msg = msg + ",ExtRC=" + ext + "]";
		if (rc == 3011 ||
			rc == 3013 ||
			rc == 6241) {
		    msg = msg + "[SERVER=" + datastoreName +
			    ":USERID=" + userName + "]";

		    throw new DKLogonFailure(msg, 394, ext, rc);
		} else {
		    throw new DKDatastoreAccessError(msg, 394, ext, rc);
		}
	    } // rc = 0
	} else {
	    throw new DKDatastoreError(
				    "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(309),
				    309);
	}
	// The handle, names and schema are assigned only after RC 0. A failed connect throws before
	// reaching here, so _handle and _schema keep their previous values.
	_handle = new DKHandle(new Integer(_conStruct.getHandle()), "V4");
	_datastore_name = datastoreName;
	_user_name = userName;
	if (logger.isEnabled_trace())
	    logger.trace("  DKDatastoreV4:connect()"
			+ " obtained hSession="
			+ _conStruct.getHandle());
	// The schema is tied to this session handle. disconnect cleans up its class definitions before
	// the native logoff.
	_schema = new PIndexClassSchemaV4(_handle);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4::connect() " + this);
    }

    /**
     * Waits for callback threads, destroys the tracked cursors, cleans the schema and then logs
     * off natively. Connection state is cleared only when the logoff returns 0. On failure
     * _connected stays true and an access error carrying both return codes is thrown. Calling this
     * while not connected throws 310.
     */
    public void disconnect() throws DKException, java.lang.Exception {
	int rc = 0;
	int extRC = 0;
	String ext = null;
	String err;
	String msg;

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4::disconnect() " + this);

	transactionConnection();

	/* make sure that all pending callbacks are finished
	 * and that callbacks are destroyed
	 */
	if (_connected) {
	    PCallbackThreadV4 pcb;
	    boolean wasFound = false;

	    int noOfCallbacks = _callbackList.numberOfElements();
	    // The outer loop re-reads the list size on every pass and stops only once the list is
	    // empty. Each pass raises the priority of the first thread that is still alive and joins
	    // it, so disconnect blocks until that callback finishes.
	    while (noOfCallbacks > 0) {
		wasFound = false;
		for (int i = 1; i <= _callbackList.numberOfElements() &&
			!wasFound; i++) {

		    pcb = (PCallbackThreadV4) _callbackList.elementAt(i);
		    if (pcb.isAlive()) {
			wasFound = true;
			pcb.setPriority(Thread.NORM_PRIORITY + 5);
			pcb.join();
		    }
		    noOfCallbacks = _callbackList.numberOfElements();
		}
		noOfCallbacks = _callbackList.numberOfElements();
	    }

	    _callbackList.removeAll();

	    dkResultSetCursor rsc;
	    String cName;
	    // Only the two cursor types created by this class are told to destroy themselves through
	    // destroyByDS. removeAll then drops every entry, including any other kinds.
	    for (int i = 1; i <= _cursorList.numberOfElements(); i++) {
		rsc = (dkResultSetCursor) _cursorList.elementAt(i);
		cName = rsc.objectType();
		if (cName.equals("DKResultSetCursorV4")) {
		    ((DKResultSetCursorV4) rsc).destroyByDS();
		} else if (cName.equals("DKResultSetCursorEmptyV4")) {
		    ((DKResultSetCursorEmptyV4) rsc).destroyByDS();
		}
	    }
	    _cursorList.removeAll();
	    _schema.cleanUpIndexClassDefs();
	    disconnectNativeV4(_conStruct);

	    rc = _conStruct.getRC();
	    if (rc == 0) {
		_connected = false;
		_handle = null;
		_datastore_name = "";
		_user_name = "";
		// Registered schema mappings are cleared on a successful logoff, so they must be
		// registered again after reconnecting.
		_sMap.clear();
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("- DKDatastoreV4::disconnect() " +
				this);
	    } else {
		err = "VI400 " +
			_datastore_name + ": ";
		msg = DKMessage.getMessage(394)
			+ ":SimLibLogoff [FRN=" + rc;
		extRC = _conStruct.getExtRC();
		ext = new Integer(extRC).toString();
		msg = msg + ",ExtRC=" + ext + "]";

		throw new DKDatastoreAccessError(msg, 394, ext, rc);
	    } // rc == 0

	} else {
	    throw new DKDatastoreError(
				"VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(310),
				310);
	}
    } // disconnect()

    public Object getOption(int optionKey) throws DKException,
	    java.lang.Exception {
	Object optionValue = null;

	// Reads go through the synchronized getSetOption, so they never interleave with writes to the
	// option list.
	optionValue = getSetOption(optionKey, null, 0);
	return optionValue;
    }

    public void setOption(int optionKey, Object optionValue)
	    throws DKException,
	    java.lang.Exception {

	// A write through getSetOption always returns null, so the result is discarded.
	getSetOption(optionKey, optionValue, 1);
    }

    /**
     * Runs execute, then drains the cursor into a DKResults bound to this datastore, skipping any
     * null fetch. The finally block destroys the cursor even when a fetch throws, so the cursor is
     * never left registered.
     */
    public Object evaluate(String searchText,
	    short searchLanguage,
	    DKNVPair metaData[]
    ) throws DKException, java.lang.Exception {
	DKResults result = null;

	int syactype = 0;
	Object cursor = null;
	dkDataObject tempObject = null;
	String err;

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
"+ DKDatastoreV4::evaluate(command,commandLangType,DKNVPair) command=" +
			searchText + " " + this);

	if (searchText == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	DKResults found = new DKResults(this);
	cursor = execute(searchText, searchLanguage, metaData);
	if (cursor != null) {
	    try {
		while (((dkResultSetCursor) cursor).isValid()) {
		    tempObject = ((dkResultSetCursor) cursor).fetchNext();
		    if (tempObject != null)
			found.addElement(tempObject);
		}
	    } finally {
		((dkResultSetCursor) cursor).destroy();
	    }
	    cursor = null;
	    result = found;
	}

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
"- DKDatastoreV4::evaluate(command,commandLangType,DKNVPair) " + this);

	return result;
    }

    /**
     * Only queries whose qlType is 3 are accepted. The query runs itself with null metadata and
     * its result() is returned. A null query or any other type throws 303.
     */
    public Object evaluate(dkQuery qe) throws DKException, java.lang.Exception {

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			   "+ DKDatastoreV4::evaluate(dkQuery query) " + this);
	Object results = null;
	DKNVPair metaData[] = null;
	String err;

	if (qe != null && qe.qlType() == 3) {
	    qe.execute(metaData);

	    results = qe.result();
	    if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(
			  "- DKDatastoreV4::evaluate(dkQuery query) " + this);
	} else {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	return results;
    }

    /**
     * Drains the cursor from execute(DKCQExpr) into a DKResults. When translation removes the
     * whole expression, execute returns null, and this method then returns null instead of an
     * empty collection.
     */
    public Object evaluate(DKCQExpr qe) throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		   "+ DKDatastoreV4::evaluate(DKCQExpr qe) " + this);

	DKResults result = null;
	int syactype = 0;
	Object cursor = null;
	dkDataObject tempObject = null;
	String err;

	if (qe == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	DKResults found = new DKResults(this);
	cursor = execute(qe);
	if (cursor != null) {
	    while (((dkResultSetCursor) cursor).isValid()) {
		tempObject = ((dkResultSetCursor) cursor).fetchNext();
		if (tempObject != null)
		    found.addElement(tempObject);
	    }
	    ((dkResultSetCursor) cursor).destroy();
	    cursor = null;
	    result = found;
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			     "- DKDatastoreV4::evaluate(DKCQExpr qe) " + this);
	return result;
    }

    /**
     * Parses a command string into a search text plus display and filter flags, and returns a new
     * DKResultSetCursorV4 over it. The instance must be connected (error 310), and searchLanguage
     * must be 3 (error 303).
     */
    public dkResultSetCursor execute(String searchText,
	    short searchLanguage,
	    DKNVPair metaData[]
    ) throws DKException, java.lang.Exception {

	int syactype = 0;
	DKResultSetCursorV4 myRSC = null;
	boolean contentOption = false;
	boolean returnAttr = false;
	int itemType = 0;
	int listOfWFCollections = 0;
	int listOfWFApplicationGroups = 0;
	int suspend = 0;
	String typeFilter = "";
	String typeQuery = "";
	String err;
	String msg;

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
	      "+ DKDatastoreV4::execute(command,commandLangType,DKNVPair) command="
	+ searchText + " " + this);

	// Check for valid arguments
	if (searchText == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	if (!_connected) {
	    throw new DKDatastoreError("VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(310),
				    310);
	}
	if (searchLanguage != 3) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	// only SEARCH and OPTION parts are allowed
	PParseSeparatedString command =
		new PParseSeparatedString(searchText, ';');
	PParseTokenString pt = new PParseTokenString();
	String stem = null;

	// Every ';'-separated part must be named SEARCH or OPTION. The first part with any other name
	// throws 303 with that name appended.
	for (int i = 1; i <= command.numberOfStrings(); i++) {
	    pt.setString(command.string(i));
	    stem = pt.name();
	    if (stem.equals("SEARCH") == false &&
		    stem.equals("OPTION") == false) {

		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(303);
		msg = err + " [" + stem + "]";
		throw new DKUsageError(msg, 303);
	    } // if op is wrong
	} // all ops
	// get parts
	int n;
	String search;
	// SEARCH is required (error 406). Its value must be non-empty (error 331) and wrapped in
	// parentheses (error 405). The parentheses are stripped before the text is passed to the
	// cursor.
	n = command.tokenStringNumber("SEARCH");
	if (n != 0) {
	    search = command.tokenString(n).value();
	    int k = search.length();

	    if (k == 0) {
		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(331);
		throw new DKUsageError(err, 331);
	    }
	    // check if search contains '(' and ')'
	    if (search.charAt(0) != '(') {
		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(405);
		throw new DKUsageError(err, 405);
	    }
	    if (search.charAt(k - 1) != ')') {
		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(405);
		throw new DKUsageError(err, 405);
	    }
	    search = search.substring(1, k - 1);

	    // get Option if we have it
	    n = command.tokenStringNumber("OPTION");
	    // Defaults are applied differently on the two paths. With no OPTION part, the block at the
	    // end sets every flag at once. Inside OPTION, each missing entry gets its own default, and
	    // a missing CONTENT falls back to option 68. OPTION's own value must be non-empty (error
	    // 407) and wrapped in parentheses.
	    if (n != 0) {
		String nameValues = command.tokenString(n).value();
		k = nameValues.length();
		if (k == 0) {
		    err = "VI400 "
			    + _datastore_name + ": "
			    + DKMessage.getMessage(407);
		    throw new DKUsageError(err, 407);
		}

		if (nameValues.charAt(0) != '(') {
		    err = "VI400 "
			    + _datastore_name + ": "
			    + DKMessage.getMessage(405);
		    throw new DKUsageError(err, 405);
		}
		if (nameValues.charAt(k - 1) != ')') {
		    err = "VI400 "
			    + _datastore_name + ": "
			    + DKMessage.getMessage(405);
		    throw new DKUsageError(err, 405);
		}
		nameValues = nameValues.substring(1, k - 1);

		PParseSeparatedString my_command =
			new PParseSeparatedString(nameValues, ';');

		// get CONTENT
		n = my_command.tokenStringNumber("CONTENT");
		if (n != 0) {
		    String value = my_command.tokenString(n).value();
		    if (value.equals("YES")) {
			contentOption = true;
			returnAttr = true;
		    } else if (value.equals("NO")) {
			contentOption = false;
			returnAttr = false;
		    } else if (value.equals("ATTRONLY")) {
			contentOption = false;
			returnAttr = true;
		    } else {
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(408);
			msg = err + " [" + value + "]";
			throw new DKUsageError(msg, 408);
		    }
		} else { // no CONTENT given, take it from the option
		    // Option 68 maps as follows: 1 gives neither content nor attributes, 2 gives
		    // attributes only, and any other value, including the default 512, gives both.
		    Object optionV = getOption(68);
		    int shwFlg = ((Integer) optionV).intValue();
		    if (shwFlg == 1) {
			contentOption = false;
			returnAttr = false;
		    } else if (shwFlg == 2) {
			contentOption = false;
			returnAttr = true;
		    } else {
			contentOption = true;
			returnAttr = true;
		    }
		}
		// get WIPSTATUS
		n = my_command.tokenStringNumber("WIPSTATUS");
		if (n != 0) {
		    String value = my_command.tokenString(n).value();
		    k = value.length();
		    if (k == 0) {
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(407);
			throw new DKUsageError(err, 407);
		    }

		    // A parenthesised WIPSTATUS is a ','-separated list whose names are ORed together:
		    // CANCELLED_WF_ITEMS 16, COMPLETED_WF_ITEMS 8, CURRENT_WF_ITEMS 4, ITEMS_NOT_IN_WF 2.
		    // ALL assigns 1 outright and wipes earlier bits. So
		    // (CURRENT_WF_ITEMS,COMPLETED_WF_ITEMS) gives 12, (CURRENT_WF_ITEMS,ALL) gives 1, and
		    // (ALL,CURRENT_WF_ITEMS) gives 5.
		    if (value.charAt(0) == '(') {
			if (value.charAt(k - 1) != ')') {
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(405);
			    throw new DKUsageError(err, 405);
			}
			value = value.substring(1, k - 1);
			PParseSeparatedString newCommand =
				new PParseSeparatedString(value, ',');
			int valueNumber = newCommand.numberOfStrings();

			for (int j = 1; j <= valueNumber; j++) {
			    value = newCommand.string(j);
			    if (value.equals("CANCELLED_WF_ITEMS")) {
				listOfWFCollections =
				listOfWFCollections | 0x10;
			    } else if (value.equals("COMPLETED_WF_ITEMS")) {
				listOfWFCollections =
				listOfWFCollections | 8;
			    } else if (value.equals("CURRENT_WF_ITEMS")) {
				listOfWFCollections =
				listOfWFCollections | 4;
			    } else if (value.equals("ITEMS_NOT_IN_WF")) {
				listOfWFCollections =
				listOfWFCollections | 2;
			    } else if (value.equals("ALL")) {
				listOfWFCollections = 1;
			    } else { // invalid option error
				err = "VI400 "
					+ _datastore_name + ": "
					+ DKMessage.getMessage(408);
				msg = err + " [" + value + "]";
				throw new DKUsageError(msg, 408);
			    } // get the part of ListOfWFCollection Values
			}

			// an empty list defaults to ALL
			if (valueNumber == 0) {
			    listOfWFCollections = 1;
			}
		    } else { // single WIPSTATUS
			// A single name without parentheses assigns its value directly instead of ORing, so
			// exactly one bit is set. An empty value was already rejected with 407.
			if (value.equals("CANCELLED_WF_ITEMS")) {
			    listOfWFCollections = 16;
			} else if (value.equals("COMPLETED_WF_ITEMS")) {
			    listOfWFCollections = 8;
			} else if (value.equals("CURRENT_WF_ITEMS")) {
			    listOfWFCollections = 4;
			} else if (value.equals("ITEMS_NOT_IN_WF")) {
			    listOfWFCollections = 2;
			} else if (value.equals("ALL")) {
			    listOfWFCollections = 1;
			} else { // invalid option error
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(408);
			    msg = err + " [" + value + "]";
			    throw new DKUsageError(msg, 408);
			}
		    } // if single WIPSTATUS
		} else { // list of WF collection is not found, default as ALL
		    listOfWFCollections = 1;
		} // get the list of WF collection Values

		// get SUSPEND parameter
		n = my_command.tokenStringNumber("SUSPEND");
		// SUSPEND values map to ITEMS_SUSPENDED 1, ITEMS_NOT_SUSPENDED 2 and ALL 3. ALL is also
		// the default when the entry is absent, and any other name throws 408.
		if (n != 0) {
		    String value = my_command.tokenString(n).value();
		    if (value.equals("ITEMS_SUSPENDED")) {
			suspend = 1;
		    } else if (value.equals("ITEMS_NOT_SUSPENDED")) {
			suspend = 2;
		    } else if (value.equals("ALL")) {
			suspend = 3;
		    } else { // invalid option error
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(408);
			msg = err + " [" + value + "]";
			throw new DKUsageError(msg, 408);
		    }
		} else { // SUSPEND is not found, default as ALL
		    suspend = 3;
		} // SUSPEND

		// get TYPE_FILTER parameter
		n = my_command.tokenStringNumber("TYPE_FILTER");
		// TYPE_FILTER and TYPE_QUERY each accept only their three listed names, which are passed
		// on as strings. When the entry is absent they default to FOLDERDOC and STATIC.
		if (n != 0) {
		    String value = my_command.tokenString(n).value();
		    if (value.equals("DOC") ||
			    value.equals("FOLDER") ||
				value.equals("FOLDERDOC")) {

			typeFilter = value;
		    } else { // invalid option error
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(408);
			msg = err + " [" + value + "]";
			throw new DKUsageError(msg, 408);
		    }
		} else { // set to default if not found.
		    typeFilter = new String("FOLDERDOC");
		} // TYPE_FILTER

		// get TYPE_QUERY parameter
		n = my_command.tokenStringNumber("TYPE_QUERY");
		if (n != 0) {
		    String value = my_command.tokenString(n).value();
		    if (value.equals("STATIC") ||
			    value.equals("DYNAMIC") ||
				value.equals("BUILDONLY")) {

			typeQuery = value;
		    } else { // invalid option error
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(408);
			msg = err + " [" + value + "]";
			throw new DKUsageError(msg, 408);
		    }
		} else { // set to default if not found.
		    typeQuery = new String("STATIC");
		} // TYPE_QUERY

	    } else { // no OPTION given, use the defaults
		returnAttr = true;
		contentOption = true;
		typeFilter = new String("FOLDERDOC");
		typeQuery = new String("STATIC");
		listOfWFCollections = 1;
		suspend = 3;
	    }
	} else { // no SEARCH, error
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(406);
	    msg = err + " [" + "SEARCH" + "]";
	    throw new DKUsageError(msg, 406);
	}

	// The cursor receives the stripped search text, the derived flags and the shared schema.
	// metaData is passed through without any check and may be null.
	myRSC = new DKResultSetCursorV4(this, metaData,
		search,
		typeFilter,
		typeQuery,
		contentOption,
		returnAttr,
		listOfWFCollections,
		suspend,
		_schema);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
"- DKDatastoreV4::execute(command,commandLangType,DKNVPair) " + this);

	return (myRSC);

    }

    /**
     * Same acceptance rule as evaluate(dkQuery): only qlType 3, otherwise 303. The query executes
     * itself and its own resultSetCursor is returned, so the caller owns and must destroy that
     * cursor.
     */
    public dkResultSetCursor execute(dkQuery qe) throws DKException,
	    java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			   "+ DKDatastoreV4::execute(dkQuery query) " + this);

	dkResultSetCursor rsc = null;
	DKNVPair metaData[] = null;
	String err;
	if (qe != null && qe.qlType() == 3) {
	    qe.execute(metaData);
	    rsc = qe.resultSetCursor();
	    if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(
			  "- DKDatastoreV4::execute(dkQuery query) " + this);
	} else {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	return rsc;
    }

    /**
     * A flagged expression is first translated through the registered mappings, and if translation
     * drops everything the method returns null. Only a parametric inner expression (QL type 3) can
     * run. Other types throw 471 with the type number appended.
     */
    public  dkResultSetCursor execute(DKCQExpr qe) throws DKException,
	    java.lang.Exception {
	String err;
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		    "+ DKDatastoreV4::execute(DKCQExpr cqe) " + this);
	if (qe == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	DKCQExpr tqe = null;

	if (qe.isTranslation())
	    tqe = translate(qe);
	else
	    tqe = qe;
	if (tqe == null) {
	    return null;
	}
	DKQExpr subqe = tqe.getQueryExpr();
	short qlType = subqe.getQLType();
	if (qlType == 3) {
	    if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(
		    "- DKDatastoreV4::execute(DKCQExpr cqe) " + this);
	    return _executeParametricQuery(subqe);
	} else {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(471)
		    + qlType;
	    throw new DKUsageError(err, 471);
	}
    }

    /**
     * Runs the query on the caller's thread to get a cursor, then hands the cursor to a daemon
     * PCallbackThreadV4, so this call returns at once. As a daemon thread, it does not keep the
     * JVM alive. Errors from execute are thrown here, before any thread starts.
     */
    public void executeWithCallback(dkQuery qe, dkCallback aCallBack)
	throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		    "+ DKDatastoreV4::executeWithCallback(dkQuery,dkCallback)");
	dkResultSetCursor cursor = null;
	PCallbackThreadV4 tCallback = null;

	cursor = execute(qe);
	tCallback = new PCallbackThreadV4(this, cursor, aCallBack);
	tCallback.setDaemon(true);
	tCallback.start();
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		    "- DKDatastoreV4::executeWithCallback(dkQuery,dkCallback)");
    }

    /**
     * Same pattern for a command string: execute validates and parses it synchronously, and only
     * the fetching runs on the daemon callback thread.
     */
    public void executeWithCallback(String searchText,
	    short searchLanguage,
	    DKNVPair metaData[],
	    dkCallback aCallBack)
	    throws DKException, java.lang.Exception {
	dkResultSetCursor cursor = null;
	PCallbackThreadV4 tCallback = null;

	cursor = execute(searchText, searchLanguage, metaData);

	tCallback = new PCallbackThreadV4(this, cursor, aCallBack);
	tCallback.setDaemon(true);
	tCallback.start();
    }

    /**
     * Same pattern for a compound expression. If translation yields no expression, execute returns
     * null, and that null cursor is what the callback thread receives.
     */
    public void executeWithCallback(DKCQExpr qe,
	    dkCallback aCallBack)
	throws DKException, java.lang.Exception {
	dkResultSetCursor cursor = null;
	PCallbackThreadV4 tCallback = null;

	cursor = execute(qe);
	tCallback = new PCallbackThreadV4(this, cursor, aCallBack);
	tCallback.setDaemon(true);
	tCallback.start();
    }

    /**
     * Apart from a null check, the text is wrapped unchanged in a DKParametricQuery bound to this
     * datastore.
     */
    public dkQuery createQuery(String searchText,
	    short searchLanguage,
	    DKNVPair metaData[]
    ) throws DKException, java.lang.Exception {

	DKParametricQuery pq = null;
	String err;

	if (searchText == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	pq = new DKParametricQuery(this, searchText);
	return pq;
    }

    /**
     * Wraps the compound expression in a DKParametricQuery bound to this datastore after rejecting
     * null with 303.
     */
    public dkQuery createQuery(DKCQExpr qe) throws DKException,
	    java.lang.Exception {
	DKParametricQuery pq = null;
	String err;

	if (qe == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	pq = new DKParametricQuery(this, qe);
	return pq;
    }

    /**
     * Creates a new item. The pid id must still be empty (error 398). The class is resolved,
     * directly or through a mapping, and mapped attribute positions and folder member ids are
     * collected for the native add, which writes the new id into pid. Each XDO part is then added
     * under that id. Tracked folder and part changes are cleared afterwards.
     */
    public void addObject(dkDataObject dataObject) throws DKException,
	    java.lang.Exception {

	String className = "";
	String err;

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::addObject(dkDataObject ddo) " + this);

	_verifyObject(dataObject);
	DKDDOBase ddo = (DKDDOBase) dataObject;

	DKPid pid = ddo.getPid();
	String itemId = pid.getId();

	if (!itemId.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(398);
	    throw new DKUsageError(err, 398);
	}

	// resolve the schema mapping, if any
	boolean fMapping;
	String smName = pid.getObjectType();

	className = smName;
	// The mapping lookup runs only when at least one mapping is registered and the object type
	// contains ';'. A plain name such as "Docs" is used directly as the class name even when
	// mappings exist. A ';' name with no registered mapping throws 476.
	fMapping = (_sMap.size() == 0) ? false : true;
	dkSchemaMapping sMap = null;
	String [] attrNameList = new String[0];
	int [] attrIdList = new int[0];

	if (fMapping) {
	    if (!smName.equals("")) {
		if (smName.indexOf(';') < 0) {
		    fMapping = false;
		} else {
		    sMap = getMapping(smName);
		    if (sMap == null) {
			err = "VI400 " +
				_datastore_name + ": " +
				DKMessage.getMessage(476)
				+ smName;
			throw new DKUsageError(err, 476);
		    }
		    className = sMap.getEntityName();
		}
	    } else {
		fMapping = false;
	    }
	}

	if (className.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(389);
	    throw new DKUsageError(err, 389);
	}

	// The resolved class must exist in the schema loaded at connect. An unknown name throws 426
	// with that name appended.
	short index_class_id = _schema.classID(className);
	if (index_class_id == 0) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(426)
		    + className;
	    throw new DKUsageError(err, 426);
	}

	// The item-type property is read as a Short. createDDO sets it to 1 for flags 0 and 1 and to 2
	// for flag 2.
	short item_type =
	     ((Short) ddo.getPropertyByName("item-type")).
			shortValue();


	// process Mapping
	if (fMapping) {
	    PIndexClassDefV4 cDef = _schema.classDef(index_class_id);
	    short numberOfAttrs = cDef.getClassInfo().usNbrAttrIds;
	    PAttrInfoStructV4 pAttrs[] = cDef.getAttrInfo();
	    Vector attrNameVector = new Vector();
	    Vector attrIdVector = new Vector();
	    int conversionRequired;
	    dkAttrMapping attrMapping = null;
	    // Walks the native attributes in class order. An attribute whose name matches a mapping's
	    // map-to name contributes that mapping's mapped name and the attribute's position. For
	    // class attributes [A, B, C] with only B and C mapped, names become [mapped B, mapped C]
	    // and ids become [1, 2]. Any mapping that needs conversion throws 341.
	    for (short i = 0; i < numberOfAttrs; i++) {
		attrMapping = null;
		attrMapping =
			sMap.getAttrMappingByMapToName(pAttrs[i].szAttributeName);

		if (attrMapping != null) { // we have a mapping

		    conversionRequired = attrMapping.checkConversion();
		    switch (conversionRequired) {
		    case 0: // no conversion

			// generating attribute info for native code
			attrNameVector.addElement(
				attrMapping.getMappedAttrName());
			attrIdVector.addElement(new Integer(i));
			break;

		    default:
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(341)
				+ this.getClass().getName()
				+ ".addObject(with conversion) ";

			throw new DKUsageError(err, 341);
		    }
		}
	    }
	    attrNameList = new String[attrNameVector.size()];
	    attrNameVector.copyInto(attrNameList);
	    attrIdList = new int[attrIdVector.size()];
	    // Unboxes each position into the int array at the same index, so the descending loop order
	    // does not change the result.
	    for (int i = attrIdVector.size() - 1; i >= 0; i--) {
		attrIdList[i] = ((Integer) attrIdVector.elementAt(i)).intValue();
	    }
	}

	String [] folders = null;
	DKFolder folderObj = null;

	// Only documents (1) and folders (2) may be added; any other item type throws 399. Only a
	// folder sends member ids, and only when its DKFolder holds at least one element.
	if (item_type == 1) {
	    // a document carries no folder contents
	} else if (item_type == 2) { // we deal with folder
	    short dataId = ddo.dataId("DKFolder");

	    if (dataId != 0) {
		folderObj = (DKFolder) ddo.getData(dataId);
		// Each folder member must use protocol 5 or 1 and be a DKDDOBase, or 400 is thrown with
		// its class name. Its item id goes into folders in iteration order.
		if (folderObj != null && folderObj.cardinality() > 0) {
		    folders = new String[folderObj.cardinality()];
		    int index = 0;
		    dkDataObjectBase tempObject = null;
		    dkIterator iter = folderObj.createIterator();
		    while (iter.more()) {
			tempObject = (dkDataObjectBase) iter.next();
			if (tempObject != null) {
			    short protocol = tempObject.protocol();
			    if ((protocol != 5 &&
				    protocol != 1) ||
					!(tempObject instanceof DKDDOBase)) {

				err = "VI400 " +
				    _datastore_name + ": " +
				    DKMessage.getMessage(400) + " :" +
					tempObject.getClass().getName();
				throw new DKUsageError(err, 400);
			    }
			    folders[index++] =
				((DKDDOBase) tempObject).getPid().getId();
			}
		    }
		}
	    } // find folder objects

	} else {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(399);
	    throw new DKUsageError(err, 399);
	}
	int handle = 0;

	if (_handleTransact != null) {
	    handle = ((Integer) _handleTransact.handle()).intValue();
	} else {
	    handle = ((Integer) _handle.handle()).intValue();
	}
	// The holder starts with a generic "Unknown Error" access error. If the native call fails
	// without supplying its own exception, that placeholder is the one logged and thrown.
	PAny error = new PAny(new DKDatastoreAccessError("Unknown Error",
		-1, 0));
	int finished =
		cNativeAddObject(handle,
		ddo,
		pid,
		index_class_id,
		item_type,
		fMapping ? 1 : 0,
		attrNameList,
		attrIdList,
		_schema,
		folders,
		_objectFactory,
		error);
	if (finished != 0) {
	    DKLogAccessor.getInstance().error((DKException) error.getValue());
	    throw (DKException) error.getValue();
	}
	// The native add writes the new item id into pid. If the id is still empty afterwards, 390 is
	// thrown before any part is processed.
	itemId = null;
	itemId = pid.getId();
	if (itemId.equals("")) {
	    err = "VI400 " +
	       _datastore_name + ": " +
	       DKMessage.getMessage(390);
	    throw new DKUsageError(err, 390);
	}
	ddo.setPid(pid);
	// Stores the caller's object type, mapping name included, as the def type. This is the value
	// _verifyDDODefType compares against on a later retrieveObject, so a matching retrieve leaves
	// the DDO as it is.
	ddo.setDefObjectType(smName);


	// clean up folder changes after the native add
	if (folderObj != null)
	    folderObj.deleteItemList();

	// process parts and add them to V4
	short dataId = ddo.dataId("DKParts");

	if (dataId != 0) {
	    DKParts parts = (DKParts) ddo.getData(dataId);
	    if (parts != null) {
		dkDataObjectBase tObj;
		dkXDO xdo;
		dkIterator iter = parts.createIterator();
		while (iter.more()) {
		    tObj = (dkDataObjectBase) iter.next();
		    if (tObj != null) {
			// Each part must be a protocol-12 dkXDO, or 400 is thrown. It receives the new item id
			// in its pid and this datastore before add() stores it. A failing part add throws
			// after the item itself already exists.
			if (tObj.protocol() != 12 ||
				!(tObj instanceof dkXDO)) {
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(400)
				    + " :" +
				    tObj.getClass().getName();
			    throw new DKUsageError(err, 400);
			}

			xdo = (dkXDO) tObj;
			DKPidXDOV4 mypid =
				(DKPidXDOV4) xdo.getPid();
			mypid.setId(itemId);
			xdo.setPid(mypid);

			if (xdo.getDatastore() != this)
			    xdo.setDatastore(this);
			xdo.add();
		    }
		}

		// clean up parts changes
		parts.deleteItemList();
	    }
	}
	if (logger.isEnabled_debug() == true)
	    logger.debug(
 " DKDatastoreV4::addObject(dkDataObject ddo) pidString: "
 + pid.pidString() + " " + this);

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4::addObject(dkDataObject ddo) "
					+ this);
    } // addObject()

    /**
     * Deletes an existing item by id. Tracked part changes are cleared before the native delete,
     * and tracked folder changes only after it succeeds. An empty id throws 390, and a native
     * failure throws the DKDatastoreAccessError held in the error holder.
     */
    public void deleteObject(dkDataObject dataObject) throws DKException,
	    java.lang.Exception {

	String err;
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		"+ DKDatastoreV4::deleteObject(dkDataObject ddo) "
		+ this);
	_verifyObject(dataObject);
	DKDDOBase ddo = (DKDDOBase) dataObject;
	DKPid pid = ddo.getPid();
	String itemId = pid.getId();
	if (logger.isEnabled_debug())
	    logger.debug(
		  " DKDatastoreV4::deleteObject(dkDataObject ddo) pidString: "
		+ pid.pidString() + " " + this);

	if (itemId.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(390);
	    throw new DKUsageError(err, 390);
	}

	// delete outstanding Parts changes
	short dataId = ddo.dataId("DKParts");

	if (dataId != 0) {
	    DKParts parts = (DKParts) ddo.getData(dataId);
	    if (parts != null) {
		dkCollection collection = parts.listTracking();
		// Clears the part tracking list only when it actually holds entries; the DKParts members
		// themselves are left untouched.
		if (collection.cardinality() > 0) {
		    parts.deleteItemList();
		}
		parts = null;
	    }
	}
	int handle = 0;

	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else
	    handle = ((Integer) _handle.handle()).intValue();

	int finished;
	PAny error = new PAny(new DKDatastoreAccessError("Unknown Error",
		-1, 0));
	finished = cNativeDeleteObject(
		    handle,
			itemId,
			_objectFactory,
			error
				);
	if (finished != 0) {
	    DKLogAccessor.getInstance().error((DKDatastoreAccessError) error.getValue());
	    throw (DKDatastoreAccessError) error.getValue();
	}

	// delete outstanding folders changes
	dataId = ddo.dataId("DKFolder");

	if (dataId != 0) {
	    DKFolder folders = (DKFolder) ddo.getData(dataId);
	    if (folders != null) {
		folders.deleteItemList();
	    }
	}

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		 "- DKDatastoreV4::deleteObject(dkDataObject ddo) " +
			this);
    } // deleteObject()

    /**
     * Resolves the class, directly or through a mapping, and points the base class's current view
     * at the requested class. It then empties the DDO's parts and folder collections and lets the
     * native call refill the DDO using options 58 and 69. An empty object type skips class
     * resolution and sends zero for all three class ids.
     */
    public void retrieveObject(dkDataObject dataObject) throws DKException,
	    java.lang.Exception {

	String err;
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
	    "+ DKDatastoreV4::retrieveObject(dkDataObject ddo) " + this);

	_verifyObject(dataObject);
	DKDDOBase ddo = (DKDDOBase) dataObject;
	DKPid pid = ddo.getPid();
	String itemId = pid.getId();
	if (logger.isEnabled_debug())
	    logger.debug(
	" DKDatastoreV4::retrieveObject(dkDataObject ddo) pidString: "
		+ pid.pidString() + " " + this);
	if (logger.isEnabled_trace())
	    logger.trace(
	  "  DKDatastoreV4::retrieveObject(dkDataObject ddo) itemId=" + itemId
		+ " " + this);
	if (itemId.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(390);

	    throw new DKUsageError(err, 390);
	}
	boolean fMapping = false;
	String smName = null;
	String className = null;
	dkSchemaMapping sMap = null;
	short index_class_id = 0;
	short base_index_id = 0;
	short current_view_id = 0;
	String [] attrNameList = new String[0];
	int [] attrIdList = new int[0];

	className = pid.getObjectType();
	smName = className;

	// resolve the schema mapping, if any
	fMapping = (_sMap.size() == 0) ? false : true;

	if (fMapping) {
	    if (!smName.equals("")) {
		if (smName.indexOf(';') < 0) {
		    fMapping = false;
		} else {
		    sMap = getMapping(smName);
		    if (sMap == null) {
			err = "VI400 " +
				_datastore_name + ": " +
				DKMessage.getMessage(476)
				+ smName;
			throw new DKUsageError(err, 476);
		    }
		    className = sMap.getEntityName();
		}
	    } else {
		fMapping = false;
	    }
	}

	if (className.length() != 0) {
		
	    index_class_id = _schema.classID(className);

	    if (index_class_id == 0) {
		err = "VI400 " +
			_datastore_name + ": " +
			DKMessage.getMessage(426)
			+ className;
		throw new DKUsageError(err, 426);
	    }
		PIndexClassDefV4 classDef =
			_schema.classDef(index_class_id);
		// A class of type 1 is its own base; any other class uses its base class id. The base's
		// current view is switched to the requested class, but current_view_id keeps the value
		// from before the switch, and that earlier value is what the native call receives.
		if (classDef.type() == 1) {
			base_index_id = index_class_id;
		}
		else {
			base_index_id = classDef.baseIndexClassID();
		}
		PIndexClassDefV4 baseClassDef =
			_schema.classDef(base_index_id);
		
		current_view_id =
			baseClassDef.getCurrentViewID();
		
		if (index_class_id != current_view_id) {
			baseClassDef.setCurrentViewID(index_class_id);
			
		}
		
		// process Mapping
		if (fMapping) {
		short numberOfAttrs = classDef.getClassInfo().usNbrAttrIds;
		PAttrInfoStructV4 pAttrs[] = classDef.getAttrInfo();
		Vector attrNameVector = new Vector();
		Vector attrIdVector = new Vector();

		int conversionRequired;
		dkAttrMapping attrMapping = null;
		for (int i = 0; i < numberOfAttrs; i++) {
		    attrMapping = null;
		    attrMapping =
			 sMap.getAttrMappingByMapToName(
			     pAttrs[i].szAttributeName);

		    if (attrMapping != null) {
			conversionRequired =
				attrMapping.checkConversion();
			switch (conversionRequired) {
			case 0: // no conversion

			    // generating attribute info for native code
			    attrNameVector.addElement(
				    attrMapping.getMappedAttrName());
				attrIdVector.addElement(new Integer(i));
				break;

			default:
				err = "VI400 "
					+ _datastore_name + ": "
					+ DKMessage.getMessage(341)
					+ this.getClass().getName()
					+ ".retrieveObject(with conversion) ";

				throw new DKUsageError(err, 341);
			    }
			}
		    }
		attrNameList = new String[attrNameVector.size()];
		attrNameVector.copyInto(attrNameList);
		attrIdList = new int[attrIdVector.size()];
		for (int i = attrIdVector.size() - 1; i >= 0; i--) {
			attrIdList[i] =
				((Integer) attrIdVector.elementAt(i)).intValue();
		}
	    } // process Mapping

	   
	    // _verifyDDODefType resets the DDO to the class definition when its recorded def type
	    // differs from smName, so data items from another class are not left in place before the
	    // native fill.
	    _verifyDDODefType(ddo, classDef, smName);
	}
	int handle = 0;

	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else
	    handle = ((Integer) _handle.handle()).intValue();

	PAny error = new PAny(new DKDatastoreAccessError("Unknown Error",
		-1, 0));
	short dataId = ddo.dataId("DKParts");

	if (dataId != 0) {
	    DKParts parts = (DKParts) ddo.getData(dataId);
	    if (parts != null) {
		// Tracking is switched off while the collection is emptied and back on before
		// deleteItemList runs. This way the native call starts from empty collections and no
		// tracked changes remain.
		parts.setTracking(false);
		parts.removeAllElements();
		parts.setTracking(true);
		parts.deleteItemList();
	    }
	}

	// delete old folder changes
	dataId = ddo.dataId("DKFolder");
	if (dataId != 0) {
	    DKFolder folders = (DKFolder) ddo.getData(dataId);
	    if (folders != null) {
		folders.setTracking(false);
		folders.removeAllElements();
		folders.setTracking(true);
		folders.deleteItemList();
	    }
	}

	// get content option here
	int retrieveOption = ((Integer) getOption(58)).intValue();

	// get content part option
	int consent = ((Integer) getOption(69)).intValue();

	if (logger.isEnabled_trace())
	    logger.trace("  ::retrieveObject() *** smName = " + smName +
	", consent = " + consent + ", index class ID = " + index_class_id +
			", fMapping = " + (fMapping ? 1 : 0) + " " + this);

	if (logger.isEnabled_trace())
	    logger.trace(
  "  DKDatastoreV4::retrieveObject(ddo) about to call cNativeRetrieveObject() " +
		this);
	int rc = cNativeRetrieveObject(handle,
		    itemId,
		    (DKDDOBase) dataObject,
		    retrieveOption,
		    index_class_id,
		    base_index_id,
		    current_view_id,
		    (fMapping ? 1 : 0),
		    attrNameList,
		    attrIdList,
		    smName,
		    consent,
		    _schema,
		    _datastore_type,
		    _datastore_name,
		    _objectFactory,
		    error
					);
	if (logger.isEnabled_trace())
	    logger.trace(
"  DKDatastoreV4::retrieveObject() after to call cNativeRetrieveObject() RC=" +
		rc + " " + this);
	if (rc != 0) {
	    DKLogAccessor.getInstance().error((DKException) error.getValue());
	    throw (DKException) error.getValue();
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
	   "- DKDatastoreV4::retrieveObject(dkDataObject ddo) " + this);
    } // retrieveObject()

    /**
     * Resolves the class and mapping as addObject does, then sends the attribute list and tracked
     * folder changes to the native update. After that it applies tracked part adds and deletes,
     * and finally updates the content of every remaining part whose content changed. An empty item
     * id throws 390.
     */
    public void updateObject(dkDataObject dataObject) throws DKException,
	    java.lang.Exception {
	String err;
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		   "+ DKDatastoreV4::updateObject(dkDataObject ddo) " + this);

	_verifyObject(dataObject);

	DKPid pid = dataObject.getPid();
	String itemId = pid.getId();
	if (logger.isEnabled_debug())
	    logger.debug(
		" DKDatastoreV4::updateObject(dkDataObject ddo) pidString: "
		+ pid.pidString() + " " + this);
	if (itemId.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(390);
	    throw new DKUsageError(err, 390);
	}
	// resolve the schema mapping, if any
	boolean fMapping;

	String smName = pid.getObjectType();
	String className = smName;

	dkSchemaMapping sMap = null;
	fMapping = (_sMap.size() == 0) ? false : true;
	String [] attrNameList = new String[0];
	int [] attrIdList = new int[0];

	if (fMapping) {
	    if (!smName.equals("")) {
		if (smName.indexOf(';') < 0) {
		    fMapping = false;
		} else {
		    sMap = getMapping(smName);
		    if (sMap == null) {
			err = "VI400 " +
				_datastore_name + ": " +
			DKMessage.getMessage(476) +
				smName;
			throw new DKUsageError(err, 476);
		    }
		    className = sMap.getEntityName();
		}
	    } else {
		fMapping = false;
	    }
	}
	if (className.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(389);
	    throw new DKUsageError(err, 389);
	}
	short index_class_id = _schema.classID(className);

	if (index_class_id == 0) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(426)
		    + className;
	    throw new DKUsageError(err, 426);
	}
	// process Mapping
	if (fMapping) {

	    PIndexClassDefV4 cDef = _schema.classDef(index_class_id);
	    short numberOfAttrs = cDef.getClassInfo().usNbrAttrIds;
	    PAttrInfoStructV4 pAttrs[] = cDef.getAttrInfo();
	    Vector attrNameVector = new Vector();
	    Vector attrIdVector = new Vector();

	    int conversionRequired;
	    dkAttrMapping attrMapping = null;
	    for (int i = 0; i < numberOfAttrs; i++) {
		attrMapping = null;
		attrMapping =
			sMap.getAttrMappingByMapToName(
			      pAttrs[i].szAttributeName);

		if (attrMapping != null) {
		    conversionRequired =
			 attrMapping.checkConversion();
		    switch (conversionRequired) {
		    case 0: // no conversion

			// generating attribute info for native code
			attrNameVector.addElement(
				attrMapping.getMappedAttrName());
			attrIdVector.addElement(new Integer(i));
			break;

		    default:
			err = "VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(341)
				+ this.getClass().getName()
				+ ".updateObject(with conversion) ";

			throw new DKUsageError(err, 341);
		    }
		}
	    }
	    attrNameList = new String[attrNameVector.size()];
	    attrNameVector.copyInto(attrNameList);
	    attrIdList = new int[attrIdVector.size()];
	    for (int i = attrIdVector.size() - 1; i >= 0; i--) {
		attrIdList[i] = ((Integer) attrIdVector.elementAt(i)).intValue();
	    }
	} // process Mapping


	String[] folders = null;
	int [] assignments = null;
	DKFolder folderObj = null;
	int foldersNumber = 0;
	DKDDOBase ddo = (DKDDOBase) dataObject;

	// get folder changes out
	short dataId = ddo.dataId("DKFolder");
	if (dataId != 0) {
	    folderObj = (DKFolder) ddo.getData(dataId);
	    if (folderObj != null) {
		dkCollection myCollection =
				     folderObj.listTracking();
		PCollItemNode rec = null;
		dkIterator iter;
		// Each tracked folder change becomes a folder id, taken from its pid string with
		// getIdString(0), plus its op code, stored at the same index in folders and assignments.
		// With no tracked changes, both arrays stay null.
		foldersNumber = myCollection.cardinality();
		if (foldersNumber > 0) {
		    folders = new String[foldersNumber];
		    assignments = new int[foldersNumber];
		    iter = myCollection.createIterator();
		    short seq = 0;
		    while (iter.more()) {
			rec = (PCollItemNode) iter.next();
			DKPid fPid =
			     new DKPid(rec.getPidString());
			folders[seq] = fPid.getIdString(0);
			assignments[seq] = rec.getOpCode();
			seq++;
		    }
		}
	    }
	}
	int handle;

	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else
	    handle = ((Integer) _handle.handle()).intValue();

	int finished;
	PAny error = new PAny(new DKDatastoreAccessError("Unknown Error",
		-1, 0));
	finished = cNativeUpdateObject(handle,
		    itemId,
		    ddo,
		    index_class_id,
		    (fMapping ? 1 : 0),
		    attrNameList,
		    attrIdList,
		    folders,
		    assignments,
		    _schema,
		    _objectFactory,
		    error
					  );
	if (finished != 0) {
	    DKLogAccessor.getInstance().error((DKException) error.getValue());
	    throw (DKException) error.getValue();
	}
	// clean up folder changes after native update
	if (folderObj != null) {
	    folderObj.deleteItemList();
	}
	// process parts
	dataId = ddo.dataId("DKParts");

	if (dataId != 0) {
	    DKParts parts = (DKParts) ddo.getData(dataId);

	    if (parts != null) {
		dkCollection tempCollection = parts.listTracking();
		PCollItemNode tempNode = null;
		dkDataObjectBase tObj;
		dkXDO xdo;

		if (tempCollection.cardinality() > 0) {
		    dkIterator partsIter = tempCollection.createIterator();
		    while (partsIter.more()) {
			tempNode = (PCollItemNode) partsIter.next();
			tObj = (dkDataObjectBase) tempNode.getMember();
			int option;

			// apply tracked adds and deletes of XDO parts
			if (tObj != null) {
			    if (tObj.protocol() == 12 &&
				    tObj instanceof dkXDO) {

				xdo = (dkXDO) tObj;
				DKPidXDOV4 mypid = (DKPidXDOV4) xdo.getPidObject();
				mypid.setId(itemId);
				xdo.setPid(mypid);
				if (xdo.getDatastore() != this)
				    xdo.setDatastore(this);
				// Op code 1 adds the part. If the add fails with error 6257, the part is updated
				// instead when its content changed. Op code 2 deletes the part, and error 6267
				// from that delete is ignored. Other op codes do nothing, and every other error is
				// rethrown.
				option = tempNode.getOpCode();
				if (option == 1) {
				    try {
					xdo.add();
				    } catch (DKException e) {
					if (e.errorCode() == 6257) {
					    // part already exists
					    if (xdo.isContentChanged())
						xdo.update();
					}
					else {
					    throw e;
					}
				    }
				} else {
				    if (option == 2) {
					try {
					    xdo.del();
					    tempNode = null;
					} catch (DKException e) {
					    if (e.errorCode() == 6267) {
					    } else {
						throw e;
					    }
					}

				    }
				}
			    }
			}
		    }
		    // clean up tracked changes
		    parts.deleteItemList();
		}
		// update changed content of the remaining parts
		dkIterator partsIter = parts.createIterator();
		while (partsIter.more()) {
		    tObj = (dkDataObjectBase) partsIter.next();
		    // it should be only XDO
		    if (tObj != null) {
			if (tObj.protocol() == 12 &&
				tObj instanceof dkXDO) {

			    xdo = (dkXDO) tObj;

			    DKPidXDOV4 mypid =
				    (DKPidXDOV4) xdo.getPidObject();
			    mypid.setId(itemId);

			    xdo.setPid(mypid);
			    if (xdo.isContentChanged()) {
				if (xdo.getDatastore() != this)
				    xdo.setDatastore(this);
				xdo.update();
			    }
			} else {
			    err = "VI400 "
				    + _datastore_name + ": "
				    + DKMessage.getMessage(400)
				    + " :" + tObj.getClass().getName();
			    throw new DKUsageError(err, 400);
			}
		    }
		}
	    }
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		  "- DKDatastoreV4::updateObject(dkDataObject ddo) " +
			this);
    }

    /**
     * Moves an item to another class. For each attribute of the new class it sends the attribute
     * id and the string form of the same-named data item, or "" when the DDO has no such item or
     * the item's value is null. A new class [Title, Pages] with Title="Report" and no Pages sends
     * ["Report", ""]. Only the new class is checked for existence (error 426), and on success the
     * pid's object type becomes the new name.
     */
    public void moveObject(dkDataObject dataObject, String newEntityName)
	    throws DKException, java.lang.Exception {
	String err;
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::moveObject(dkDataObject ddo," +
			       "String entityName) "
			+ this);

	_verifyObject(dataObject);

	DKPid pid = dataObject.getPid();
	String itemId = pid.getId();
	if (logger.isEnabled_debug())
	    logger.debug(
	"+ DKDatastoreV4::moveObject(dkDataObject ddo,String entityName) pidString: "
	+ pid.pidString() + " entityName: " + newEntityName +
			" " + this);
	if (itemId.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(390);

	    throw new DKUsageError(err, 390);
	}
	String oldEntityName = pid.getObjectType();
	int handle = 0;

	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else
	    handle = ((Integer) _handle.handle()).intValue();

	PAny error = new PAny(new DKDatastoreAccessError("Unknown Error",
		-1, 0));
	short oldIndexClassID = _schema.classID(oldEntityName);
	short newIndexClassID = _schema.classID(newEntityName);

	if (newIndexClassID == 0) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(426)
		    + newEntityName;
	    throw new DKUsageError(err, 426);
	}
	    
	PIndexClassDefV4 nClassDef = _schema.classDef(newIndexClassID);
	PAttrInfoStructV4[] nAttrInfo = nClassDef.getAttrInfo();
	int size = nAttrInfo.length;
	int[] newAttrs = new int[size];
	String[] attrValues = new String[size];
	String scanString = "";
	short dataId = 0;
	Object data = null;
	for (int i = 0; i < size; i++) {
	    String an = nAttrInfo[i].szAttributeName;
	    newAttrs[i] = nClassDef.attrId(an);
	    dataId = ((DKDDO) dataObject).dataId(an);
	    if (dataId > 0) {
		data = ((DKDDO) dataObject).getData(dataId);
		if (data != null) {
		    scanString = data.toString();
		    attrValues[i] = scanString;
		} else {
		    attrValues[i] = new String("");
		}
	    } else {
		attrValues[i] = new String("");
	    }
	}
	int rc = cNativeMoveObject(handle,
		     itemId,
		     size,
		     newAttrs,
		     attrValues,
		     oldIndexClassID,
		     newIndexClassID,
		     _schema,
		     _objectFactory,
		     error
				  );

	if (rc != 0) { // fail
	    DKLogAccessor.getInstance().error((DKException) error.getValue());
	    throw (DKException) error.getValue();
	}
	pid.setObjectType(newEntityName);
	dataObject.setPid(pid);

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4" +
				"::moveObject(dkDataObject ddo,String entityName) " + this);
    } // moveObject()

    /**
     * Transactions are not supported here: startTransaction, commit and rollback each always throw
     * usage error 341.
     */
    public void startTransaction() throws DKException, java.lang.Exception {
	String err = "VI400 "
		+ _datastore_name + ": "
		+ DKMessage.getMessage(341)
		+ this.getClass().getName()
		+ ".startTransaction() ";

	throw new DKUsageError(err, 341);
    }

    public void commit() throws DKException, java.lang.Exception {
	String err = "VI400 "
		+ _datastore_name + ": "
		+ DKMessage.getMessage(341)
		+ this.getClass().getName()
		+ ".commit() ";

	throw new DKUsageError(err, 341);
    }

    public void rollback() throws DKException, java.lang.Exception {
	String err = "VI400 "
		+ _datastore_name + ": "
		+ DKMessage.getMessage(341)
		+ this.getClass().getName()
		+ ".rollback() ";

	throw new DKUsageError(err, 341);
    }

    public boolean isConnected() throws java.lang.Exception {
	return _connected;
    }

    public String datastoreName() throws java.lang.Exception {
	return _datastore_name;
    }

    public String datastoreType() throws java.lang.Exception {
	return _datastore_type;
    }

    public DKHandle connection() throws java.lang.Exception {
	return _handle;
    }

    /**
     * Returns null for any type. connection() is the accessor that returns the session handle.
     */
    public DKHandle handle(String type) throws java.lang.Exception {
	return null;
    }

    /**
     * Always returns null. disconnect calls it and discards the result.
     */
    public DKHandle transactionConnection() throws DKException,
	    java.lang.Exception {
	return null;
    }

    public String userName() throws java.lang.Exception {
	return _user_name;
    }

    /**
     * The native call fills a new collection through a PServerListV4 wrapper that has been given
     * this datastore. A nonzero RC throws an access error carrying both return codes. Each element
     * is later read as a dkServerDef by listDataSourceNames.
     */
    public dkCollection listDataSources() throws DKException,
	    java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			       "+ DKDatastoreV4::listDataSources() " + this);
	int rc, extRC;

	DKSequentialCollection list = null;
	PServerListV4 serverList = null;
	String err;
	String msg;
	String ext;
	int finished = 0;

	list = new DKSequentialCollection();
	serverList = new PServerListV4(list);

	finished = 0;
	serverList.setDatastore(this);
	listServersNativeV4(serverList);

	rc = serverList.getRC();
	if (rc != 0) {
	    err = "VI400 " + _datastore_name +
		    ": ";
	    msg =
	      DKMessage.getMessage(394)
					+ ":Ip2ListServers [FRN="
					+ rc;
	    extRC = serverList.getExtRC();
	    ext = new Integer(extRC).toString();
	    msg = msg + ",ExtRC=" + ext + "]";
	    throw new DKDatastoreAccessError(msg,
			  394,
				ext,
				rc);
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4::listDataSources() " + this);
	return (dkCollection) list;
    }

    /**
     * Names follow the collection's iteration order, one per server definition, so the array
     * length equals the collection's cardinality.
     */
    public String[] listDataSourceNames() throws DKException,
	    java.lang.Exception {
	DKSequentialCollection list = null;
	String[] names = null;
	dkServerDef sd = null;
	int index = 0;

	list = (DKSequentialCollection) listDataSources();
	names = new String[list.cardinality()];
	dkIterator iter = list.createIterator();

	while (iter.more()) {
	    sd = (dkServerDef) iter.next();
	    names[index++] = sd.getName();
	}
	return names;
    }

    /**
     * Same native listing as listDataSources, except that the wrapper is never given this
     * datastore. The result is returned as a plain Object.
     */
    public Object listServers() throws DKException, java.lang.Exception {
	int rc, extRC;
	DKSequentialCollection list = null;
	PServerListV4 serverList = null;
	String err;
	String msg;
	String ext;
	int finished = 0;

	list = new DKSequentialCollection();
	serverList = new PServerListV4(list);
	finished = 0;

	listServersNativeV4(serverList);

	rc = serverList.getRC();
	if (rc != 0) {
	    err = "VI400 " + _datastore_name +
		    ": ";
	    msg = DKMessage.getMessage(394)
		    + ":Ip2ListServers [FRN=" + rc;
	    extRC = serverList.getExtRC();
	    ext = new Integer(extRC).toString();
	    msg = msg + ",ExtRC=" + ext + "]";
	    throw new DKDatastoreAccessError(msg, 394, ext, rc);
	}

	return (Object) list;
    }

    /**
     * Lists only classes of type 1, in schema order. Before connect, _schema is null and 391 is
     * thrown.
     */
    public Object listSchema() throws DKUsageError {
	String err;
	if (_schema == null) { // schema has not been constructed
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(391);
	    throw new DKUsageError(err, 391);
	}
	DKSequentialCollection cm_schema = new DKSequentialCollection();
	PIndexClassDefV4 myIndex = null;

	for (short i = 0; i < _schema.size(); i++) {
	    myIndex = (PIndexClassDefV4) _schema.elementAt(i);

	    // we add class only
	    if (myIndex.type() == 1)
		cm_schema.addElement(myIndex.name());
	}
	return (Object) cm_schema;
    }

    /**
     * Builds one DKAttributeDef per class attribute, pairing attrInfo[i] with the class's
     * attribute struct at the same index for the id and the required flag. Types 1 and 2 use lMax
     * as length and fTypeFlags as decimals; 3 uses 6; 4 uses 11. Type 6 uses lMax + 2 with
     * decimals, so lMax 10 gives 12. Types 7 to 9 use lMax with min and max left at 0, and other
     * types get all zeros. An unknown class throws 426.
     */
    public Object listSchemaAttributes(String className)
	    throws DKUsageError, DKDatastoreAccessError {

	String err;
	if (_schema == null) { // schema has not been constructed
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(391);
	    throw new DKUsageError(err, 391);
	}
	PIndexClassDefV4 myIndex = _schema.classDef(className);

	if (myIndex == null) { // className is wrong
	    err = "VI400 "
		+ _datastore_name + ": "
		+ DKMessage.getMessage(426);
	    throw new DKUsageError(err, 426);
	}
	PAttrInfoStructV4 attrInfo[] = myIndex.getAttrInfo();
	PClassInfoStructV4 classInfo = myIndex.getClassInfo();
	PClassAttrStructV4 aStruct[] = classInfo.pClassAttrStruct;

	DKSequentialCollection myList = new DKSequentialCollection();

	for (short i = 0; i < classInfo.usNbrAttrIds; i++) {
	    int len = 0;
	    int maxLen = 0;
	    int minLen = 0;
	    int dec = 0;

	    switch (attrInfo[i].usAttrType) {
	    case 1:
	    case 2:
		len = attrInfo[i].lMax;
		maxLen = attrInfo[i].lMax;
		minLen = attrInfo[i].lMin;
		dec = attrInfo[i].fTypeFlags;
		break;
	    case 3:
		maxLen = attrInfo[i].lMax;
		minLen = attrInfo[i].lMin;
		len = 6;
		break;
	    case 4:
		maxLen = attrInfo[i].lMax;
		minLen = attrInfo[i].lMin;
		len = 11;
		break;
	    case 6:
		maxLen = attrInfo[i].lMax;
		minLen = attrInfo[i].lMin;
		len = maxLen + 2;
		dec = attrInfo[i].fTypeFlags;
		break;
	    case 7:
	    case 8:
	    case 9:
		len = attrInfo[i].lMax;
		break;
	    default:
		break;
	    }
	    DKAttributeDef at =
		new DKAttributeDef(this._datastore_type,
		myIndex.name(),
		attrInfo[i].szAttributeName,
		attrInfo[i].usAttrType,
		len,
		aStruct[i].usAttrId,
		aStruct[i].fAttrRequiredField,
		maxLen,
		minLen,
		dec);

	    myList.addElement(at);
	}
	return myList;
    }

    public dkCollection listEntities()
	    throws DKException, java.lang.Exception {

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4::listEntities() " + this);

	dkCollection entities = null;

	// The definition object is created on first use by datastoreDef and reused by all four listing
	// methods.
	if (_dsDef == null)
	    datastoreDef();
	entities = _dsDef.listEntities();
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4::listEntities() " + this);
	return entities;
    } // listEntities()

    public String[] listEntityNames()
	    throws DKException, java.lang.Exception {
	String[] names = null;

	if (_dsDef == null)
	    datastoreDef();
	names = _dsDef.listEntityNames();
	return names;
    }

    public dkCollection listEntityAttrs(String entityName)
	    throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
	  "+ DKDatastoreV4::listEntityAttrs(entityName) entityName="
	+ entityName + " " + this);
	dkCollection entityAttrs = null;

	if (_dsDef == null)
	    datastoreDef();
	entityAttrs = _dsDef.listEntityAttrs(entityName);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
	  "- DKDatastoreV4::listEntityAttrs(entityName) " + this);
	return entityAttrs;
    } // listEntityAttrs()

    public String[] listEntityAttrNames(String entityName)
	    throws DKException, java.lang.Exception {

	String[] names = null;

	if (_dsDef == null)
	    datastoreDef();
	names = _dsDef.listEntityAttrNames(entityName);
	return names;
    } // listEntityAttrNames()

    /**
     * Created once and cached until destroy sets it back to null.
     */
    public dkDatastoreDef datastoreDef() {
	if (_dsDef == null)
	    _dsDef = new DKDatastoreDefV4(this);
	return _dsDef;
    } // datastoreDef()

    /**
     * Only a pair named SCHEMA, in any case, is accepted. Its value is cast to dkSchemaMapping and
     * stored under the mapping's own name, replacing any earlier mapping of that name. Other names
     * raise IllegalArgumentException rather than a DK error. Once any mapping is registered, names
     * containing ';' are resolved through mappings in the data methods and in createDDO.
     */
    public String registerMapping(DKNVPair pair)
	    throws DKException, java.lang.Exception {

	String err;
	if (pair == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}

	String name = pair.getName();
	Object value;
	String mappingName;

	if (name.equalsIgnoreCase("SCHEMA")) {
	    value = pair.getValue();
	    mappingName = ((dkSchemaMapping) value).getName();
	    _sMap.put(mappingName, (dkSchemaMapping) value);
	    return mappingName;
	} else {
	    throw new java.lang.IllegalArgumentException(
			    name + " != " + "SCHEMA");
	}
    } // registerMapping

    public void unRegisterMapping(String mappingName)
	    throws DKException, java.lang.Exception {

	String err;
	// A null or empty name throws 303. Removing a name that was never registered has no effect.
	if (mappingName == null || mappingName.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	_sMap.remove(mappingName);
    } // unRegisterMapping()

    /**
     * Returns null, not an empty array, when no mapping is registered. Names are written from the
     * last slot down in hashtable enumeration order, so their order carries no meaning.
     */
    public String[] listMappingNames()
	    throws DKException, java.lang.Exception {

	int length = _sMap.size();

	if (length == 0)
	    return null;

	String[] names = new String[length];
	for (Enumeration e = _sMap.keys(); e.hasMoreElements(); ) {
	    names[--length] = (String) e.nextElement();
	}
	return names;
    } // listMappingNames()

    /**
     * Returns null when the name is unknown, when nothing is registered, or when destroy has
     * already set _sMap to null.
     */
    public dkSchemaMapping getMapping(String mappingName)
	    throws DKException, java.lang.Exception {
	dkSchemaMapping mapping = null;

	if (_sMap != null && _sMap.size() > 0) {
	    mapping = (dkSchemaMapping) _sMap.get(mappingName);
	}
	return mapping;
    } // getMapping()

    /**
     * Returns a cached extension by name. On first request it builds and caches one of four known
     * names; any other unknown name returns null. PDatastoreDefImpV4 receives the schema as it is
     * at that moment, which is null before connect.
     */
    public synchronized dkExtension getExtension(String extName)
	    throws DKException,
	    java.lang.Exception {
	dkExtension anExt = null;
	int id = 0;

	id = _extensionList.locateElementWithKey(extName);
	if (id != 0) { // find it
	    anExt = (dkExtension) (_extensionList.elementAt(id));
	} else {
	    if (extName.equals("PDatastoreDefImpV4")) {
		anExt = new PDatastoreDefImpV4(this, _schema);
		addExtension("PDatastoreDefImpV4", anExt);
	    } else if (extName.equals("PAccessControlImpV4")) {
		anExt = new PAccessControlImpV4(this);
		addExtension("PAccessControlImpV4", anExt);
	    } else if (extName.equals("PLobImpV4")) {
		anExt = new PLobImpV4(this);
		addExtension("PLobImpV4", anExt);
	    } else if (extName.equals("DATASTORE_EXTENSION")) {
		anExt = new DKDatastoreExtV4(this);
		addExtension("DATASTORE_EXTENSION", anExt);
	    }
	}

	return anExt;
    }

    /**
     * A null or empty name or a null extension throws 303. An existing name has its extension
     * replaced in place instead of being added twice.
     */
    public synchronized void addExtension(String extName, dkExtension anExt)
	    throws DKException,
	    java.lang.Exception {
	String err;
	if (extName == null || extName.equals("") || anExt == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	int id = 0;

	id = _extensionList.locateElementWithKey(extName);
	if (id == 0) {
	    _extensionList.add(extName, (Object) anExt);
	} else {
	    _extensionList.updateAt(id, (Object) anExt);
	}
    }

    /**
     * A null or empty name throws 303; an unknown name is ignored.
     */
    public synchronized void removeExtension(String extName)
	    throws DKException,
	    java.lang.Exception {
	String err;
	if (extName == null || extName.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	int id = 0;

	id = _extensionList.locateElementWithKey(extName);
	if (id != 0) { // find it
	    _extensionList.remove(id);
	}
    }

    /**
     * Keys in the collection are numbered from 1, hence keyAt(i + 1) for array slot i.
     */
    public synchronized String[] listExtensionNames()
	    throws DKException,
	    java.lang.Exception {

	String[] names = null;

	int length = _extensionList.numberOfElements();
	names = new String[length];
	for (int i = 0; i < length; i++) {
	    names[i] = _extensionList.keyAt(i + 1);
	}
	return names;
    } //	listExtensionNames

    /**
     * Builds an empty DDO for a class or a mapping. Flags 0 and 1 set item-type 1, flag 2 sets
     * item-type 2, and any other flag throws 303. On the mapping path, data items come from the
     * mapping's attribute mappings. Otherwise they come from the class attributes, together with
     * their ids, access rights and nullable flags.
     */
    public DKDDO createDDO(String object_type, int flag)
	    throws DKException, java.lang.Exception {

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::createDDO() " + this);

	String entityName = "";
	dkSchemaMapping mapping = null;
	String err;

	if (object_type.equals("")) {
	    err = "VI400 " + _datastore_name +
		    ": ";
	    err += DKMessage.getMessage(389);
	    throw new DKUsageError(err, 389);
	}
	if (logger.isEnabled_debug())
	    logger.debug(
	  " DKDatastoreV4::createDDO() "
		+ "objectType: " + object_type + " Flags: " + flag + " "
		+ this);
	if (flag != 1 &&
		flag != 2 &&
		    flag != 0) {
	    err = DKMessage.getMessage(303) +
		    this.getClass().getName() + ".createDDO(): " +
			"Flags = " + String.valueOf(flag);
	    throw new DKUsageError(err, 303);
	}

	boolean fMapping;
	Boolean trueBoolean = new Boolean(true);

	// As in the data methods, a ';' in the type selects the mapping path only when some mapping is
	// registered. With no mappings, a ';' type falls through to the check below and throws 400.
	fMapping = (_sMap.size() == 0) ? false : true;
	if (fMapping && object_type.indexOf(';') < 0) {
	    fMapping = false;
	}

	dkIterator ite = null;

	if (fMapping) { // we have mapping

	    mapping = getMapping(object_type);
	    if (mapping == null) { // we don't have mapping for this object_type
		err = DKMessage.getMessage(476);
		err += object_type;
		throw new DKUsageError(err, 476);
	    }

	    entityName = mapping.getEntityName();
	    if (entityName.equals(""))
		throw new DKUsageError(
					DKMessage.getMessage(470),
					470);
	    short indexClassID = _schema.classID(entityName);

	    if (indexClassID == 0) {
		err = DKMessage.getMessage(426);
		err += entityName;
		throw new DKUsageError(err, 426);
	    } else { // we have a valid Class Index here
		DKPid newPid = new DKPid();
		newPid.setDatastoreType(_datastore_type);
		newPid.setDatastoreName(_datastore_name);
		newPid.setObjectType(object_type);
		DKDDO dObject = new DKDDO(this, newPid);
		dkCollection attributes = mapping.listAttrMappings();

		if (attributes != null) {

		    ite = attributes.createIterator();
		    dkAttrMapping aMap = null;
		    dkAttrDef adef = null;
		    String attrName = "";
		    short myType;
		    boolean nullable;
		    Short myTypeObject = null;
		    Boolean myNullable = null;
		    short dataPacket = 0;

		    while (ite.more()) {
			aMap = (dkAttrMapping) ite.next();
			// Only an attribute mapping with exactly one mapped attribute becomes a data item.
			// Others are skipped without an error.
			if (aMap.numberOfMappedAttr() == 1) {
			    adef = aMap.getMappedAttr();
			    attrName = adef.getName();
			    myType = adef.getType();
			    nullable = adef.isNullable();
			    myNullable = new Boolean(nullable);
			    dataPacket = dObject.addData(attrName);
			    // Type codes map onto data item types as follows: 1, 2, 5 and 6 become 1; 3, 4, 7,
			    // 8, 9 and 10 keep their value; 18, 19 and 25 all become 49. Code 0 throws 396
			    // with error code 0, and any other unlisted code throws 396 with that code as the
			    // error code.
			    switch (myType) {
			    case 0:
				err = DKMessage.getMessage(396);
				throw new DKUsageError(err, 0);
			    case 1:
			    case 2:
				myTypeObject = new Short((short) 1);
				break;
			    case 3:
				myTypeObject = new Short((short) 3);
				break;
			    case 4:
				myTypeObject = new Short((short) 4);
				break;
			    case 5:
			    case 6:
				myTypeObject = new Short((short) 1);
				break;
			    case 7:
				myTypeObject = new Short((short) 7);
				break;
			    case 8:
				myTypeObject = new Short((short) 8);
				break;
			    case 9:
				myTypeObject = new Short((short) 9);
				break;
			    case 10:
				myTypeObject = new Short((short) 10);
				break;
			    case 18:
				myTypeObject = new Short((short) 49);
				break;
			    case 19:
				myTypeObject = new Short((short) 49);
				break;
			    case 25:
				myTypeObject = new Short((short) 49);
				break;
			    default:
				err = DKMessage.getMessage(396);
				throw new DKUsageError(err, myType);
			    }
			    dObject.addDataProperty(dataPacket,
				   "type", myTypeObject);
			    dObject.addDataProperty(dataPacket,
				   "nullable", myNullable);
			}
		    } // while

		}
		if (flag == 1 ||
			flag == 0) {
		    dObject.addProperty("item-type",
			new Short((short) 1));
		} else if (flag == 2) {
		    dObject.addProperty("item-type",
			new Short((short) 2));
		}
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit(
				"- DKDatastoreV4::createDDO() " + this);
		return dObject;
	    } // we have a valid Class Index
	}
	// we don't have mapping

	if (object_type.indexOf(';') >= 0) {
	    // object type is wrong
	    err = DKMessage.getMessage(400) +
		    object_type;
	    throw new DKUsageError(err, 400);
	} else {
	    short index_class_ID = _schema.classID(object_type);

	    if (index_class_ID == 0) {
		err = "VI400 " +
			_datastore_name + ": " +
			DKMessage.getMessage(426);
		err += object_type;
		throw new DKUsageError(err, 426);
	    } else {
		DKPid newPid = new DKPid();
		newPid.setDatastoreType(_datastore_type);
		newPid.setDatastoreName(_datastore_name);
		newPid.setObjectType(object_type);
		DKDDO dObject = new DKDDO(this, newPid);
		PIndexClassDefV4 classDef = _schema.classDef(index_class_ID);
		PClassInfoStructV4 classInfo = classDef.getClassInfo();
		short attributesNumber = classInfo.usNbrAttrIds;
		PAttrInfoStructV4 attributeInfo[] = classDef.getAttrInfo();
		String attrName = "";
		short attrType;
		Short typeObject;
		Integer idObject;
		Integer rightObject;
		Boolean nullable = new Boolean(true);
		short dataPacket = 0;

		// build data objects

		int attrFlags = ((Integer)getOption(58)).intValue();
		Short dkTypeShort = new Short((short) 1);
		boolean notSyscall = (attrFlags == 0) ? true : false;

		for (int i = 0; i < attributesNumber; i++) {
		    attrName = attributeInfo[i].szAttributeName;
		    dataPacket = dObject.addData(attrName);
		    if (notSyscall) {
				typeObject = dkTypeShort;
			} else {
				attrType = attributeInfo[i].usAttrType;
				switch (attrType) {
					case 0:
						err = DKMessage.getMessage(396);
						throw new DKUsageError(err, 0);
					case 1:
					case 2:
						typeObject = new Short((short) 1);
						break;
					case 3:
						typeObject = new Short((short) 3);
						break;
					case 4:
						typeObject = new Short((short) 4);
						break;
					case 5:
					case 6:
						typeObject = new Short((short) 1);
						break;
					case 7:
						typeObject = new Short((short) 7);
						break;
					case 8:
						typeObject = new Short((short) 8);
						break;
					case 9:
						typeObject = new Short((short) 9);
						break;
					default:
						err = DKMessage.getMessage(396);
						throw new DKUsageError(err, attrType);
					}
				}
				dObject.addDataProperty(dataPacket,
			        "type",
					typeObject);
			// Attribute id and access right come from the class struct at the same index as the
			// attribute info. Nullable is added only for attributes not marked required, so
			// required attributes carry no nullable property at all.
			idObject = new Integer(classInfo.pClassAttrStruct[i].usAttrId);
			dObject.addDataProperty(dataPacket,
				     "attribute-id",
				     idObject);
			rightObject = new Integer(classInfo.pClassAttrStruct[i].fAttrAccess);
			dObject.addDataProperty(dataPacket,
			     "access-right",
			     rightObject);
			boolean entry = !classInfo.pClassAttrStruct[i].fAttrRequiredField;

			if (entry) {
			    dObject.addDataProperty(dataPacket,
			       "nullable", nullable);
			}
		}
		if (flag == 1 ||
			flag == 0) {
		    dObject.addProperty("item-type",
			       new Short((short) 1));
		} else if (flag == 2) {
		    dObject.addProperty("item-type",
				 new Short((short) 2));
		}
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit(
				  "- DKDatastoreV4::createDDO() " + this);
		return dObject;
	    } // we have valid index_class_ID
	} // object type is right now
    } // createDDO()

    /**
     * Runs at most once: the _destroy flag blocks repeat calls, including the one from finalize.
     * It disconnects first when connected, then drops references to options, schema, cursors,
     * extensions, callbacks, definitions and mappings.
     */
    public void destroy() throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"+ DKDatastoreV4::destroy() " + this);
	if (!_destroy) {
	    if (isConnected())
		disconnect();

	    _optionList = null;
	    _conStruct = null;
	    _schema = null;
	    _objectFactory = null;
	    _cursorList = null;
	    _extensionList = null;
	    _callbackList = null;
	    _dsDef = null;
	    _sMap = null;
	    _destroy = true;
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4::destroy() " + this);
    } // destroy()

    protected void finalize() throws java.lang.Throwable {
	// Garbage collection reaches destroy through here, which may perform a native logoff. The
	// superclass finalizer still runs afterwards.
	destroy();
	super.finalize();
    }

    /**
     * With aroe 0 the cursor is stored under a new key, which is returned. Any other value removes
     * the entry found under the cursor's own name and returns that name. A null cursor throws 303.
     */
    synchronized String addRemoveCursor(dkResultSetCursor dcu, int aroe)
	    throws DKException, java.lang.Exception {

	String key = null;
	int iKey = 0;
	String cursorType = null;
	String err;

	if (dcu == null) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	if (aroe == 0) { // add cursor

	    // The new cursor's key starts at the current count plus one as text, e.g. three cursors give
	    // key "4", and moves up past any key already in use.
	    iKey = _cursorList.numberOfElements() + 1;
	    key = (new Integer(iKey)).toString();
	    while (_cursorList.locateElementWithKey(key) != 0) {
		iKey++;
		key = (new Integer(iKey)).toString();
	    }

	    _cursorList.add(key, dcu);
	} else { // remove cursor

	    cursorType = dcu.objectType();

	    if (cursorType.equals("DKResultSetCursorV4")) {
		key = ((DKResultSetCursorV4) dcu).cursorName();
	    } else if (cursorType.equals("DKResultSetCursorEmptyV4")) {
		key = ((DKResultSetCursorEmptyV4) dcu).cursorName();
	    }
	    iKey = _cursorList.locateElementWithKey(key);
	    _cursorList.remove(iKey);
	}

	return key;
    }

    /**
     * With aroe 0 the thread is stored under a new key, which is returned. Any other value removes
     * the entry found under the thread's callback name and returns that name.
     */
    synchronized String addRemoveCallbackThread(PCallbackThreadV4 t, int aroe)
	    throws DKException, java.lang.Exception {

	String key = null;
	int iKey = 0;

	if (aroe == 0) { // add callback

	    // Callback keys are a running count that is never reused; removal uses the thread's own
	    // callback name.
	    iKey = ++_callbackSeq;
	    key = (new Integer(iKey)).toString();

	    _callbackList.add(key, t);
	} else { // remove callback

	    key = t.getCallbackName();

	    iKey = _callbackList.locateElementWithKey(key);
	    _callbackList.remove(iKey);
	}

	return key;
    }

    /**
     * func 0 reads and any other value writes. Reading an unset key throws 311. A write rejects
     * null (303), non-Integer values for every key except 70 (313), values outside the key's
     * allowed set (314) and unknown keys (312). A valid value replaces an existing entry or is
     * added as a new one. Only a read returns a value; a write returns null.
     */
    synchronized Object getSetOption(int aKey, Object aData, int func) throws DKException, java.lang.Exception {
		Object oldValue = null;
		int id = 0;
		String err;

		if (func == 0) { // get Opt
			id = _optionList.locateElementWithKey(aKey);
			if (id == 0) { // we don't have that option, we have err
				err = "VI400 " + _datastore_name + ": " +
					DKMessage.getMessage(311);
				throw new DKUsageError(err, 311);
			} else {
				oldValue = _optionList.elementAt(id);
			}
		} else { // set Opt

			id = _optionList.locateElementWithKey(aKey);
			if (aData == null) {
				err = "VI400 " + _datastore_name + ": " +
					DKMessage.getMessage(303);

				throw new DKUsageError(err, 303);
			} else {
				int num = 0;
				// Allowed values per key: 58, 59 and 69 accept 0 or 1; 60 accepts 61 or 62; 65
				// accepts 66 or 67; 68 accepts 1, 2 or 512; 1001 accepts 51 or 52; 1004 accepts 1
				// through 6; 1007 accepts 1 or 2. For example, setting 68 to 3 throws 314, and any
				// value for key 99 throws 312.
				switch (aKey) {
				case 58:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 0) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 59:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 0) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 60:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 61 && num != 62) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 65:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 66 && num != 67) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 68:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 2 && num != 512) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 69:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 0) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				// Key 70 accepts any non-null object; the constructors store a DKCC2Mime there.
				case 70:
					break;
				case 1001:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 51 && num != 52) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 1004:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 2 && num != 3 && num != 4
						&& num != 5 && num != 6) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				case 1007:
					if (!(aData instanceof Integer)) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(313);
						throw new DKUsageError(err, 313);
					}
					num = ((Integer) aData).intValue();
					if (num != 1 && num != 2) {
						err = "VI400 " + _datastore_name + ": ";
						err += DKMessage.getMessage(314);
						throw new DKUsageError(err, 314);
					}
					break;
				default :
					err = "VI400 " + _datastore_name + ": " +
						DKMessage.getMessage(312);
					throw new DKUsageError(err, 312);
				}
			} // check option value
			if (id != 0) { // find option, update value
				_optionList.updateAt(id, aData);
			} else {
				_optionList.add(aKey, aData);
			}
		} // set option

		return oldValue;
	} // getOpt/setOpt

    public void addFolderItem(String folderId, String itemId)
	throws DKUsageError, DKDatastoreAccessError {
	
	// Both ids must be non-empty. The native call adds the item to the folder and throws an access
	// error on failure.
	_AddRemoveFolderItem(folderId, itemId, DK_V4_ADDFOLDER);
    }

    public void removeFolderItem(String folderId, String itemId)
	throws DKUsageError, DKDatastoreAccessError {
	
	// Same checks as addFolderItem, but with the remove flag.
	_AddRemoveFolderItem(folderId, itemId, DK_V4_REMOVEFOLDER);
    }

    public boolean isCheckedOut(dkDataObject ddo)
			throws DKUsageError, DKDatastoreAccessError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreV4::isCheckedOut() " +
						((DKDDO) ddo).getPidObject().pidString() + " " +
						this);
		boolean flag = false;
		String checkedOut = null;

		// True exactly when checkedOutUserid returns a non-empty user id.
		checkedOut = checkedOutUserid(ddo);
		if (checkedOut.equals(""))
			flag = false;
		else
		    flag = true;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreV4::isCheckedOut() " + this);
		return flag;
	}
	
    /**
     * Requires a connection (391) and a DKDDOBase (303). The native call writes the checked-out
     * user id into the shared connect record, and the id is read from there afterwards. An empty
     * string means the item is not checked out.
     */
    public String checkedOutUserid(dkDataObject ddo)
	    throws DKUsageError, DKDatastoreAccessError {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
				 "+ DKDatastoreV4:: checkedOutUserid() " +
					((DKDDO) ddo).getPidObject().pidString() + " " +
						this);

	int handle = 0;
	int outstatus = 0;
	PAny error = null;
	DKPid pid = null;
	String checkedOut = "";
	String err;

	if (_connected == false) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(391);
	    throw new DKUsageError(err, 391);
	}

	if (ddo == null || !(ddo instanceof DKDDOBase)) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303); 
	}

	pid = ((DKDDOBase) ddo).getPid();

	// get parm datastore ID
	String parmID = pid.getId();

	// get datastore connection handle
	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else 
	    handle = ((Integer) _handle.handle()).intValue();

	error =
	    new PAny(
	      new DKDatastoreAccessError("Unknown Error", -1, 0));

	outstatus = cNativeCheckedOutUserid(handle,
				     parmID,
				     _conStruct,
				     _objectFactory,
				     error);
	if (outstatus != 0) {
	    DKLogAccessor.getInstance().error((DKDatastoreAccessError) error.getValue());
	    throw (DKDatastoreAccessError) error.getValue();
	} else {             
	    checkedOut = _conStruct.getCheckedOutUserid();
	    // An empty id returns early; only the exit trace is skipped, and the returned value is the
	    // same.
	    if (checkedOut.equals("")) {
		return checkedOut;
	    }
	}
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
		"- DKDatastoreV4:: checkedOutUserid() " + this);
	return checkedOut;
    }

    public void unlockCheckedOut(dkDataObject ddo)
	    throws DKUsageError, DKDatastoreAccessError {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
				 "+ DKDatastoreV4:: unlockCheckedOut() " +
					((DKDDO) ddo).getPidObject().pidString() + " " +
						this);

	// Sends the same check-in flag as checkIn, so both methods reach the native call identically.
	_CheckInCheckOut(ddo, DK_V4_CHECKIN);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
			"- DKDatastoreV4:: unlockCheckedOut() " + this);
    } 

    public void checkOut(dkDataObject ddo)
	    throws DKUsageError, DKDatastoreAccessError {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4:: checkOut() " +
					((DKDDO) ddo).getPidObject().pidString() + " " +
						this);
	// Resolves the class from the object type and sends check-out flag 0. A native failure is
	// logged and thrown as an access error.
	_CheckInCheckOut(ddo, DK_V4_CHECKOUT);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4:: checkOut() " + this);
    }

    public void checkIn(dkDataObject ddo)
	    throws DKUsageError, DKDatastoreAccessError {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4:: checkIn() " +
					((DKDDO) ddo).getPidObject().pidString() + " " +
						this);
	_CheckInCheckOut(ddo, DK_V4_CHECKIN);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4:: checkIn() " + this);
    }

    /**
     * Needs an open connection (310), whose datastore name is reused. The user id must be
     * non-empty (462), the old password non-empty (463) and at most 8 characters (464), and the
     * new password 1 to 8 characters (464). A temporary instance then logs on with the old
     * password plus an NPWD entry, which connect forwards as the new password, and logs off again.
     * This instance's own session is untouched.
     */
    public void changePassword(String userID, String oldPassWord,
		String newPassWord)
        throws DKException, java.lang.Exception {

	if (!_connected) {
	    throw new DKDatastoreError(
				"VI400 "
				+ _datastore_name + ": "
				+ DKMessage.getMessage(310),
				310);
	}

	if (userID != null && userID.length() != 0) {

	    if (oldPassWord != null && oldPassWord.length() != 0) {
		if (oldPassWord.length() > 8) {
		    throw new DKUsageError(
				"VI400 "
				+ _datastore_name
				+ ": "
				+ DKMessage.getMessage(464),
				464);
		}
	    } else {
		throw new DKUsageError(
				"VI400 "
				+ _datastore_name
				+ ": "
				+ DKMessage.getMessage(463),
				463);
	    }

	    if (newPassWord == null || newPassWord.length() == 0
		    || newPassWord.length() > 8) {
		throw new DKUsageError(
				"VI400 "
				+ _datastore_name
				+ ": "
				+ DKMessage.getMessage(464),
				464);
	    }
	} else {
	    throw new DKUsageError(
				"VI400 "
				+ _datastore_name
				+ ": "
				+ DKMessage.getMessage(462),
				462);
	}

	String npwd = "NPWD=" + newPassWord + ";";
	DKDatastoreV4 tmp_ds = new DKDatastoreV4();
	tmp_ds.connect(_datastore_name, userID, oldPassWord, npwd);
	tmp_ds.disconnect();

    }

    /**
     * Requires a connection (391, without the usual prefix). After a native status of 0, the bytes
     * currently held in _lobDataBytes are wrapped in a DKBlobV4 with content class 15 and size
     * equal to their length. A nonzero status throws the exception from the error holder.
     */
    public synchronized dkXDO retrieveFormOverlay(String itemId) 
                           throws DKException, java.lang.Exception {
	int status = 0;
	int handle = 0;
	dkXDO resultForm = null;
	PAny error = null;

	if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(
"+ DKDatastoreV4::retrieveFormOverlay(String objid) objid: " +
				itemId + " " + this);

	if (!_connected) {
	    throw new DKUsageError(DKMessage.getMessage(391), 391);
	}

	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else
	    handle = ((Integer) _handle.handle()).intValue();

	error =
		    new PAny(new DKDatastoreAccessError(
				 "Unknown Error", -1, 0));

	status =  cNativeRetrieveFormOverlay(
					 handle,
					 itemId,
					 _objectFactory,
					 error
					);

	if (status == 0) {
	    DKBlobV4 blobTmp = new DKBlobV4(this);
	    blobTmp.setContent(_lobDataBytes);
	    blobTmp.setSize(_lobDataBytes.length);
	    blobTmp.setContentClass(15);
	    resultForm = (dkXDO)blobTmp;
	    if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(
"- DKDatastoreV4::retrieveFormOverlay(String objid) " + this);
	} else { // get fail
	    DKLogAccessor.getInstance().error((DKException) error.getValue());
	    throw (DKException) error.getValue();
	}
	return resultForm;
    }

    /**
     * Returns null for null input and the same object when no translation is flagged. Otherwise it
     * rebuilds the tree through _translateQExpr and wraps the result in a new DKCQExpr with the
     * original QL type, or returns null when every part was dropped.
     */
    public DKCQExpr translate(DKCQExpr qe)
			throws DKException, java.lang.Exception {

	if (qe == null) {
	    return null;
	}

	if (!qe.isTranslation()) {
	    return qe;
	}

	DKQExpr allQE, newQE;

	allQE = qe.getQueryExpr();
	newQE = _translateQExpr(allQE);

	if (newQE == null) {
	    return null;
	}

	DKCQExpr rqe = new DKCQExpr(newQE);

	rqe.setQLType(qe.getQLType());
	return rqe;
    } // translate()

    private DKQExpr _translateQExpr( DKQExpr qe)
			throws DKException, java.lang.Exception {

	if (qe == null)
		return null;

	String msg = null;
	DKQExpr left = null;
	DKQExpr newLeft = null;
	DKQExpr right = null;
	DKQExpr newRight = null;

	// process left branch
	left = qe.left();
	// A child is translated only when it is flagged for translation. An unflagged child leaves its
	// slot null and is then treated like a dropped branch.
	if (left != null && left.isTranslation()) {
		newLeft = _translateQExpr(left);
	}

	// process right branch
	right = qe.right();
	if (right != null && right.isTranslation()) {
		newRight = _translateQExpr(right);
	}

	// process root
	short operator;

	operator = qe.opCode();
	// A node with no children is a leaf whose sub-queries are rewritten. Its options, parameters,
	// datastore name and type, and associated mapping are copied unchanged into the new node.
	if (left == null && right == null) {
		short qlType = qe.getQLType();
		DKQExpr newQE = new DKQExpr();
		newQE.setQLType( qlType);

		if (qe.optionCount() > 0)
			newQE.setOptionList(qe.getOptionList());
		if (qe.parameterCount() > 0)
			newQE.setParameterList(qe.getParameterList() );

		newQE.setDatastoreName(qe.getDatastoreName());
		newQE.setDatastoreType(qe.getDatastoreType());

		newQE.setAssociatedMapping(qe.getAssociatedMapping());

		switch(qlType) {
		       	case 3: // parametric query
		        	dkSchemaMapping myMap = null;
			DKQSubExpr subQE = null;
			DKQSubExpr newSubQE = null;
			DKQTerm qt = null;
			DKQTerm newQT = null;
			int counter = qe.subQueryCount();
			dkAttrMapping attrMapping = null;
			String attrName = null;
			String[] attrs = null;
			String[] parms = null;
			Vector attrVector = new Vector();
			int n = 0;
			int k = 0;

			// For each sub-query, the mapping must exist (476), and the sub-query's entity name
			// must equal the mapping's mapped entity name, ignoring case (477). The mapping's
			// native entity must also exist in the schema (478). The new sub-query keeps the
			// mapping name but uses the native entity name.
			for (int i = 0; i < counter; i++) {
				subQE = qe.getSubQuery(i);
				String name = subQE.getMappingName();
				myMap = getMapping(name);
				if (myMap == null) {
					msg = "VI400 " +  _datastore_name + ": " +
						DKMessage.getMessage(476) + name;
					throw new DKUsageError(msg, 476);
				} else {
					String entityName = subQE.getEntityName();
					if (!entityName.equalsIgnoreCase(myMap.getMappedEntityName())) {
						msg = "VI400 " +
								 _datastore_name + ": " + DKMessage.getMessage(477) + name;
						throw new DKUsageError(msg, 477);
					} else {
						newSubQE = new DKQSubExpr();
						entityName = myMap.getEntityName();
						if ( _schema.classID(entityName) == 0) {
							 msg = "VI400 " + _datastore_name + ": " +
								DKMessage.getMessage(478) + entityName;
							throw new DKUsageError(msg, 478);
						}
						// process entity name here
						newSubQE.setEntityName(entityName);
						// process SM name here
						newSubQE.setMappingName(subQE.getMappingName());

						// process each display list
						parms = subQE.getDisplayList();
						// Each display name is replaced by every native name its mapping lists,
						// and unmapped names are dropped. If Title maps to two native attributes
						// and Notes has no mapping, [Title, Notes] becomes those two names. The
						// vector is reset after each sub-query, so names do not carry over.
						if (parms != null) {
						    int listLength = parms.length;
						    for (k = 0; k < listLength; k++) {
							    // process mapped name
							    attrMapping = myMap.getAttrMappingByMappedName(parms[k]);
							    if (attrMapping != null) {
							        attrs = attrMapping.listMapToAttrNames();
								int attrCount = attrs.length;
								for (n = 0; n < attrCount; n++) {
									attrName = attrs[n];
									attrVector.addElement(attrName);
								}
							    }
							}
							parms = new String[attrVector.size()];
							attrVector.copyInto(parms);
							listLength = parms.length;
							newSubQE.setDisplayList(parms);
							attrVector = new Vector();
							attrs = null;
						} // display list
						qt = subQE.getQueryTerm();
						// process QT
						newQT = _translateQTerm(qt, myMap);
						newSubQE.setQueryTerm(newQT);
						// process option
						if (subQE.optionCount() > 0) {
							newSubQE.setOptionList(subQE.getOptionList());
						}

						// process Parms
						if (subQE.parameterCount() > 0) {
							newSubQE.setParameterList(subQE.getParameterList());
						}
						// finally, put newSubQE into newQE
						newQE.addSubQuery(newSubQE);
					} // user name and mapped entity name both match
				}
			} // for finish SUBQ all
			return newQE;

        		// Only parametric leaves can be translated. Text and image leaves throw 341.
        		default: // text or image query
			{
			msg = "VI400 " + _datastore_name + ": " + DKMessage.getMessage(341) +
				this.getClass().getName() + ".translate(TEXT/IMAGE query) ";
			throw new DKUsageError(msg, 341);
			}

		} // built newQE;
	} // leaf

	// When both children exist and both translated, a new node with the same operator is built.
	// When exactly one side was dropped and the operator is 7 (AND), the surviving side is
	// returned alone; for any other operator the branch becomes null. Both sides dropped, or a
	// node with only one child, throws 303.
	if (left != null && right != null) {
		if ( !(newLeft == null || newRight == null)) {
			DKQExpr x = new DKQExpr(newLeft, operator, newRight);

			x.setQLType(qe.getQLType());
			return x;
		}
		else
            if ( (newLeft == null)  && (newRight != null)) {
				if (operator == 7) { // AND
					return newRight;
				}

			    return null;
			}
		    else
		        if ( (newLeft != null) && (newRight == null)) {
					if (operator == 7) { // AND
						return newLeft;
					}

				    return null;
				}
			    else {
					msg = "VI400 " + _datastore_name + ": " + DKMessage.getMessage(303);
					throw new DKUsageError(msg, 303);
				}
	}
	else {
		msg = "VI400 " + _datastore_name + ": " + DKMessage.getMessage(303);
		throw new DKUsageError(msg, 303);
	}

    } // translateQE()

    /**
     * Rewrites a term tree's attribute names through the mapping and drops parts that cannot be
     * mapped. A null term or mapping returns null.
     */
    private DKQTerm _translateQTerm(DKQTerm qt, dkSchemaMapping sMap)
				throws DKException {

		if (qt == null || sMap == null)
			return null;

		String msg = null;
		DKQTerm left = null;
		DKQTerm right = null;
		DKQTerm leftQT = null;
		DKQTerm rightQT = null;

		left = qt.getLeft();
		if (left != null) {
	    	leftQT = _translateQTerm(left, sMap);
		}

		right = qt.getRight();
		if (right != null) {
			rightQT = _translateQTerm(right, sMap);
		}

		short op = qt.getOpCode();

		// When neither side produced a result, the term is handled as a leaf. Its name is looked
		// up among the mapped names, and an unmapped name drops the term (null). A mapping that
		// needs conversion throws 341. The clone keeps the operator and value and replaces only
		// the name.
		if (leftQT == null && rightQT == null) {
			DKQTerm newQT = new DKQTerm();
			String aName = qt.getName();
			dkAttrMapping aMap = sMap.getAttrMappingByMappedName(aName);

			if (aMap == null) {
				return null;
			}

			short conversionRequired = aMap.checkConversion();
			switch(conversionRequired) {
			case 0: // no conversion

			// generating info for native code
			newQT = (DKQTerm) qt.clone();
			newQT.setName(aMap.getMapToAttrName());
			break;

			default:

			String attrName = qt.getName();
			msg = "VI400 " + _datastore_name + ": " +
				DKMessage.getMessage(341) +
				this.getClass().getName() + ".translate(with conversion = " + conversionRequired + "), AttrName=" + attrName;

			throw new DKUsageError(msg, 341);
			}
			return newQT;
		}

		// NOT (8) with only a translated right side is rebuilt as NOT of that side. Two translated
		// sides keep the original operator. With one side dropped, AND (7) keeps the other side
		// and any other operator drops the whole term. For (Title = x AND Secret = y) with only
		// Title mapped, the result is the rewritten Title term alone.
		if (leftQT == null && rightQT != null && op == 8) { // NOT
		    	return new DKQTerm(null, (short) 8, rightQT);
		}

		if (leftQT != null && rightQT != null) {
			return new DKQTerm(leftQT, op, rightQT);
		}

		if (leftQT == null && rightQT != null) {
			if (op == 7) { // AND
		    return rightQT;
			}
	    	return null;
		}

		if (leftQT != null && rightQT == null) {
			if (op == 7) { // AND
		    	return leftQT;
			}
	    	return null;
		}
		return null;

    } // _translateQTerm()

    /**
     * Both ids must be non-empty (303). The flag is passed to the native call unchanged, and a
     * failure is logged and thrown as an access error.
     */
    private void _AddRemoveFolderItem(String folderId, String itemId,
				      int flag)
	throws DKUsageError, DKDatastoreAccessError {

	String err;
	if (folderId == null ||
	    folderId.equals("") ||
	    itemId == null ||
	    itemId.equals("")) {

	    err = "VI400 "
		+ _datastore_name + ": "
		+ DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303); 
	}

	int handle = 0;
	PAny error = null;
	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else 
	    handle = ((Integer) _handle.handle()).intValue();

	error =
	    new PAny(
		     new DKDatastoreAccessError("Unknown Error", -1, 0));

	int status = cNativeAddRemoveFolderItem(handle,
					 folderId,
					 itemId,
					 flag,
					 _objectFactory,
					 error);
	if (status != 0) {
	    DKLogAccessor.getInstance().error((DKDatastoreAccessError) error.getValue());
	    throw (DKDatastoreAccessError) error.getValue();
	}
    } // _AddRemoveFolderItem()

    /**
     * Requires a connection and a DKDDOBase. The object type is trimmed and the text after its
     * last ';' is the class name, so "map;Docs" uses "Docs" and "Docs" stays as it is. An empty
     * name throws 389 and an unknown class throws 426. The flag follows the DK_V4_CHECKOUT and
     * DK_V4_CHECKIN constants.
     */
    private void _CheckInCheckOut(dkDataObject ddo, int flag)
	    throws DKUsageError, DKDatastoreAccessError {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreV4::  " +
				"_CheckInCheckOut() checkInOut=" + flag + " "
					+ this);

	int handle = 0;
	PAny error = null;
	DKPid pid = null;
	short classID = 0;
	String err;

	if (_connected == false) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(391);
	    throw new DKUsageError(err, 391);
	}

	if (ddo == null || !(ddo instanceof DKDDOBase)) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303); 
	}

	pid = ((DKDDOBase) ddo).getPid();

	// get parm datastore ID
	String parmID = pid.getId();

	// get parm object type
	String parmType = pid.getObjectType().trim();
	int index = parmType.lastIndexOf(';');
	if (index >= 0) {
	    parmType = parmType.substring(index + 1);
	}
	if (parmType.equals("")) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(389);
	    throw new DKUsageError(err, 389);
	}

	// get class ID from class name
	classID = _schema.classID(parmType);
	if (classID == 0) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(426) + parmType;
	    throw new DKUsageError(err, 426);
	}

	// get datastore connection handle
	if (_handleTransact != null)
	    handle = ((Integer) _handleTransact.handle()).intValue();
	else 
	    handle = ((Integer) _handle.handle()).intValue();

	int outstatus = 0;

	error =
	    new PAny(new DKDatastoreAccessError("Unknown Error", -1, 0));

	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
"  DKDatastoreV4-_CheckInCheckOut() before cNativeCheckinCheckoutItem itemId="
			+ parmID + " " + this);

	outstatus = cNativeCheckinCheckoutItem(handle,
				     parmID,
				     classID,
				     flag,
				     _objectFactory,
				     error);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit(
"  DKDatastoreV4-_CheckInCheckOut() after cNativeCheckinCheckoutItem rc=" +
				outstatus + " " + this);

	if (outstatus != 0) {
	    DKLogAccessor.getInstance().error((DKDatastoreAccessError) error.getValue());
	    throw (DKDatastoreAccessError) error.getValue();
	} 
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("- DKDatastoreV4::  " +
					"_CheckInCheckOut()  " + this);
    }

    /**
     * Shared precondition for the data methods: a connection (391) and a DKDDOBase (385) whose
     * protocol is 5 or 1 (386). An empty datastore type or name in the pid is filled from this
     * instance and written back with setPid. A non-empty value that differs throws 387 or 388.
     */
    private void _verifyObject(dkDataObject dataObject)
	    throws DKException, java.lang.Exception {
	String err;
	if (_connected == false) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(391);
	    throw new DKUsageError(err, 391);
	}
	if (dataObject == null ||
		(!(dataObject instanceof DKDDOBase))) {

	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(385);
	    throw new DKUsageError(err, 385);
	}

	short prot = dataObject.protocol();
	if (prot != 5 && prot != 1) {
	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(386);
	    throw new DKUsageError(err, 386);
	}

	boolean refreshPid = false;
	DKPid pid = ((DKDDOBase) dataObject).getPid();
	String dsType = pid.getDatastoreType();

	if (dsType.equals("")) {
	    pid.setDatastoreType(datastoreType());
	    refreshPid = true;
	} else {
	    if (!dsType.equals(datastoreType())) {
		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(387);
		throw new DKUsageError(err, 387);
	    }
	}

	String dsName = pid.getDatastoreName();
	if (dsName.equals("")) {
	    pid.setDatastoreName(datastoreName());
	    refreshPid = true;
	} else {
	    if (!dsName.equals(datastoreName())) {
		err = "VI400 "
			+ _datastore_name + ": "
			+ DKMessage.getMessage(388);
		throw new DKUsageError(err, 388);
	    }
	}
	if (refreshPid) {
	    dataObject.setPid(pid);
	}

    }

    /**
     * Any null argument or an empty name throws 303. An empty def type is simply set to the given
     * name. A different non-empty def type makes the DDO reset to the class's DDO definition.
     */
    private void _verifyDDODefType(DKDDOBase ddo, PIndexClassDefV4 myDef, String className)
	    throws DKUsageError, DKDatastoreAccessError {
	String err;
	if (ddo == null || myDef == null || className == null ||
		className.equals("")) {

	    err = "VI400 "
		    + _datastore_name + ": "
		    + DKMessage.getMessage(303);
	    throw new DKUsageError(err, 303);
	}
	String defType = ddo.getDefObjectType();

	if (defType.length() == 0) {
	    ddo.setDefObjectType(className);
	} else {
	    if (!defType.equals(className)) { // reset DDO to the class definition

		ddo.reset(myDef.getDDODef());
	    }
	}
    }

    /**
     * Package-level access to the schema and connect record, returned as plain Object.
     */
    Object getSchema() {
	return this._schema;
    }

    Object getConnRec() {
	return this._conStruct;
    }

    /**
     * Returns a real cursor when at least one sub-query has no mapping name or carries a query
     * term. When every sub-query is mapped and has no term, or there are none, it returns an empty
     * cursor instead. One unmapped sub-query among mapped, termless ones is enough for a real
     * cursor.
     */
    private dkResultSetCursor _executeParametricQuery(DKQExpr q)
	    throws DKException, java.lang.Exception {
	if (logger.isEnabled_trace())
	    logger.trace(
			   "+ DKDatastoreV4::_executeParametricQuery(DKQExpr tqe )");

	dkAbstractResultSetCursor tmpRsc = null;
	DKNVPair metaData[] = null;

	String mm = "";
	DKQSubExpr subQuery = null;
	DKQTerm qTerm = null;

	int subQ = q.subQueryCount();
	boolean all_is_blank = false;

	for (int i = 0; i < subQ; i++) {
	    subQuery = q.getSubQuery(i);
	    mm = subQuery.getMappingName();
	    if (mm.equals("")) { // no mapping

		all_is_blank = true;
		continue;
	    } else {
		qTerm = subQuery.getQueryTerm();
		if (qTerm != null) { // mapped sub query with a search term

		    all_is_blank = true;
		    continue;
		}
	    }
	}

	if (all_is_blank == true) {
	    tmpRsc = new DKResultSetCursorV4(this, q, _schema);
	} else {
	    tmpRsc = new DKResultSetCursorEmptyV4(
						      this,
						      metaData);
	}
	if (logger.isEnabled_trace())
	    logger.trace(
			   "- DKDatastoreV4::_executeParametricQuery(DKQExpr tqe )");
	return (dkResultSetCursor) tmpRsc;
    }

    private void setItemHandle(String pString, long myHandle)
	    throws DKException, java.lang.Exception {

	// Records a name and handle pair through processItemHandle with function 1.
	processItemHandle(1, pString, myHandle);
    }

    private long getItemHandle(String pString)
	    throws DKException, java.lang.Exception {

	long myHandle = 0;
	// Looks up and removes the pair for pString through processItemHandle with function 2,
	// returning 0 when none matches.
	return processItemHandle(2, pString, myHandle);
    }

    /**
     * Function 1 appends a pair to _checkInOutColl. Function 2 returns the handle of the first
     * pair whose item id matches and removes that pair, so a second lookup for the same id returns
     * 0. Any other function value returns 0 and changes nothing.
     */
    private long processItemHandle(int func, String pString, long myHandle)
	    throws DKException, java.lang.Exception {

	long returnedHandle = 0;
	PNameIdV4 pNameId = null;
	dkIterator iter = null;
	boolean found = false;

	if (func == 1) { // set handle
	    pNameId = new PNameIdV4(pString, myHandle);
	    _checkInOutColl.addElement(pNameId);
	} else if (func == 2) { // get and remove handle
	    iter = _checkInOutColl.createIterator();
	    while (!found && iter.more()) {
		pNameId = (PNameIdV4) iter.next();
		if (pNameId._itemId.equals(pString)) {
		    found = true;
		    returnedHandle = pNameId._itemHandle;
		    _checkInOutColl.removeElementAt(iter);
		}
	    }
	}
	return returnedHandle;
    }

    /**
     * The logon reports through the record: connect reads its RC, its extended RC and, on success,
     * its session handle.
     */
    private native void connectNativeV4(String dbAlias,
					String userID,
					String password,
					String newPassword,
					int API,
					PConnectRecordV4 record);

    /**
     * Reports its outcome through the record's RC and extended RC, which disconnect checks before
     * clearing state.
     */
    private native void disconnectNativeV4(PConnectRecordV4 record);

    /**
     * Fills the list wrapped by PServerListV4 and sets its RC and extended RC.
     */
    private native void listServersNativeV4(PServerListV4 list);

    /**
     * The int-returning natives share one contract: 0 means success, and a nonzero value means an
     * exception to throw has been placed in error. Each also receives the shared object factory.
     */
    private native int cNativeAddObject(int handle,
					DKDDOBase dataObject,
					DKPid pid,
					short classID,
					short type,
					int mapping,
					String[] names,
					int[] ids,
					PIndexClassSchemaV4 schema,
					String[] folders,
					PObjectFactoryV4 fact,
					PAny error
					);

    private native int cNativeDeleteObject(int handle,
					   String id,
					   PObjectFactoryV4 fact,
					   PAny error
					   );

    private native int cNativeRetrieveObject(int handle,
					String id,
					DKDDOBase dataObject,
					int option,
					short classID,
					short basID,
					short curID,
					int mapping,
					String[] names,
					int[] ids,
					String entity_name,
					int consent,
					PIndexClassSchemaV4 schema,
					String dsType,
					String dsName,
					PObjectFactoryV4 fact,
					PAny error
					     );

    private native int cNativeUpdateObject(int handle,
					String id,
					DKDDOBase dataObject,
					short classID,
					int mapping,
					String[] names,
					int[] ids,
					String[] folders,
					int[] assign,
					PIndexClassSchemaV4 schema,
					PObjectFactoryV4 fact,
					PAny error
					 );

    private native int cNativeMoveObject(int handle,
				     String id,
				     int number,
				     int[] newAttrs,
				     String[] attrValues,
				     short oldIndexClassID,
				     short newIndexClassID,
				     PIndexClassSchemaV4 schema,
				     PObjectFactoryV4 fact,
				     PAny error
				    );

    private native int cNativeAddRemoveFolderItem(int handle,
					   String folderId,
					   String itemId,
					   int flag,
					   PObjectFactoryV4 fact,
					   PAny error
					   );

    private native int cNativeCheckinCheckoutItem(int handle,
					   String id,
					   short classID,
					   int flag,
					   PObjectFactoryV4 fact,
					   PAny error
					   );

    private native int cNativeCheckedOutUserid(int handle,
					String id,
					PConnectRecordV4 record,
					PObjectFactoryV4 fact,
					PAny error
					);

    private native int cNativeRetrieveFormOverlay(int handle,
					   String id,
					   PObjectFactoryV4 fact,
					   PAny error
					   );

    /**
     * Passed to every native data call and dropped by destroy.
     */
    private PObjectFactoryV4 _objectFactory = new PObjectFactoryV4();
    /**
     * Open cursors keyed by the strings that addRemoveCursor assigns. disconnect destroys the
     * cursors of this class's own types and then empties the list.
     */
    private PKeyStringCollection _cursorList;
    private PKeyStringCollection _extensionList;
    /**
     * Running callback threads. disconnect joins them before logging off.
     */
    private PKeyStringCollection _callbackList;
    /**
     * Last callback key handed out. It only grows, so a key is never reused while the instance
     * lives.
     */
    private int _callbackSeq = 0;
    private dkDatastoreDef _dsDef;
    /**
     * Mapping name to dkSchemaMapping. An empty table switches off all mapping resolution, and a
     * successful disconnect empties it.
     */
    private Hashtable _sMap = new Hashtable();
    /**
     * Set by destroy, so later destroy calls, including the one from finalize, do nothing.
     */
    private boolean _destroy = false;
    private long itemHandle = 0;
    /**
     * Read by retrieveFormOverlay after a successful native call and wrapped as the returned
     * blob's content.
     */
    private byte [] _lobDataBytes = "".getBytes();
    /**
     * Name and handle pairs managed by processItemHandle.
     */
    private dkCollection _checkInOutColl = new DKSequentialCollection();

    private static dkLog logger;

    static {
	// Loads the native library when the class is initialised, before any instance can call a
	// native method. If loading fails, class initialisation fails.
	System.loadLibrary("cmbdsv481");
	logger = DKLogAccessor.getInstance(DKDatastoreV4.class.getName());
    }
}

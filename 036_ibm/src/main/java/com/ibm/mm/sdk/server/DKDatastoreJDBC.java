/*
 * Wraps one JDBC connection as a datastore. The constructors seed an integer-keyed option table,
 * find the servers list and a CC2MIME object, and can load a driver class. connect opens the
 * connection and applies the auto-commit, read-only and isolation options; disconnect waits for
 * callback threads, destroys open cursors, commits and closes. Queries come in as SQL strings,
 * dkQuery objects or DKCQExpr trees; trees can first be rewritten through registered schema
 * mappings, and results come back as cursors or as DKResults lists built by draining a cursor.
 * addObject, retrieveObject, updateObject and deleteObject build INSERT, SELECT, UPDATE and DELETE
 * text from the entity's column definitions in the lazily created datastore definition and from
 * the data items of a DKDDO. Each one derives the primary id as a "COL = value AND ..." string,
 * and connect must come first because _verifyObject rejects work while disconnected.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobJDBC;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKClobJDBC;
import com.ibm.mm.sdk.common.DKColumnDefJDBC;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDataObjectNotUnique;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefJDBC;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKMessageJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefJDBC;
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
import com.ibm.mm.sdk.common.dkDatastoreIntJDBC;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSQLString;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Datastore implementation for JDBC (relational) data sources.
 * A datastore holds at most one database connection.
 */
public class DKDatastoreJDBC extends dkAbstractDatastore implements dkDatastoreIntJDBC, DKConstantJDBC, DKMessageIdJDBC
{
	/**
	 * Set true only after connect has applied every connection setting, and cleared by disconnect;
	 * execute, commit, rollback and _verifyObject refuse to work while it is false.
	 */
	private boolean 		_connected = false;
	/**
	 * Wraps the java.sql.Connection, which callers unwrap with handle() and cast; it is null
	 * before connect and after disconnect or destroy.
	 */
	private DKHandle		_handle;
	/**
	 * Starts as the DSNAME value of the configuration string, is replaced by the connect URL, and
	 * is reset to empty on disconnect; new pids carry it and _verifyObject compares pids against
	 * it.
	 */
	private String			_datastore_name;
	private String			_datastore_type;
	private String			_user_name;

	/**
	 * Open cursors keyed by the decimal string from getRSCCnt; entries go in and out through
	 * addRemoveCursor, and disconnect destroys any cursor still listed before it closes the
	 * connection.
	 */
	private PKeyStringCollection	_cursorList;
	private PKeyStringCollection	_extensionList;
	/**
	 * Callback threads keyed by the counter string from getCallbkCnt; disconnect blocks until this
	 * list is empty.
	 */
	private PKeyStringCollection 	_callbackList;
	/**
	 * Created on first use by datastoreDef and kept across disconnects; the CRUD, list and
	 * createDDO methods all read entity columns from it.
	 */
	private dkDatastoreDef		_dsDef;
	private DatabaseMetaData	_dbMetaData = null;
	private String 			_dbDriver;
	private boolean 		_destroy = false;
	private Vector 			_primKey;
	/**
	 * Read only by parsePidIdString, to type unquoted values; while it is null those values are
	 * parsed as BigDecimal.
	 */
	private DKDDO			_newDDO = null;
	// registered schema mappings, keyed by mapping name
	private Hashtable 		_smap = new Hashtable();
	/**
	 * Instance of the class named by JDBCDRIVER, made by reflection in the string constructor; it
	 * stays null when no driver is named.
	 */
	private Object			_jdbcDriver;
	private PreparedStatement	_pAddStmt = null;
	private String			_tableSchema = null;
	private String			_tableName = null;
	// location of the JDBC servers file
	private String			_strServersURL = "";
	/**
	 * Local path of the servers list; listDataSources reads it only when _strServersURL is empty.
	 */
	private String			_strServersFile = "";
	/**
	 * Option values keyed by option number; they are read and written only through getSetOption,
	 * which checks the type and range of every write.
	 */
	private PKeyIntCollection	_optionList;
	/**
	 * Counters behind the cursor and callback keys; both are changed only in synchronized methods
	 * and wrap back to 1 after 90000000.
	 */
	private int			_RSCCnt = 0;
	private int			_CallbkCnt = 0;

    /**
      * Creates a datastore and sets the options to their default values.
      */

	public DKDatastoreJDBC() throws DKException,Exception
	{
		_datastore_type = "JDBC";
		_dbDriver = "";
		_handle = null;
		_jdbcDriver = null;
		_datastore_name = "";
		_user_name = "";
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();
		_dsDef = null;

		// default option values
		_optionList = new PKeyIntCollection();
		// Each default passes through getSetOption's checks, so a default outside its allowed set
		// would make the constructor throw. Per connect, 60=62 means a read/write connection,
		// 1001=2 means auto-commit off, and 1002=5 leaves the driver's isolation level alone.
		setOption( 60, new Integer (62) );
		setOption( 58, new Integer (1) );
		setOption( 65, new Integer (67) );
		setOption( 58, new Integer (1) );
		setOption( 68, new Integer (512) );
		setOption( 69, new Integer (0) );
		setOption( 1001, new Integer (2) );
		setOption( 1002, new Integer (5) );
		setOption( 59, new Integer (0) );

		// get default location of cmbjdbcsrvs.ini from cmbcmenv.properties
		ResourceBundle cmtools = null;

		try
		{
			// Looks up the servers list location from the cmbcmenv bundle: CMCOMMON_URL is tried
			// first, then CMCFGDIR; if the bundle itself is missing, the bare file name in the
			// working directory is used.
			cmtools = ResourceBundle.getBundle("cmbcmenv");

			try {
				_strServersURL = cmtools.getString("CMCOMMON_URL");
				_strServersURL = (_strServersURL + "/" + "cmbjdbcsrvs.ini");
			}
	    		catch(MissingResourceException e) {
				// This getString runs inside a catch block, so if CMCFGDIR is missing too, its
				// MissingResourceException reaches the outer catch and the bare file name is used.
				_strServersFile = cmtools.getString("CMCFGDIR");
				_strServersFile = (_strServersFile + "/" + "cmbjdbcsrvs.ini");
	    		}
			// Still empty here only when CMCOMMON_URL was found, so that path also sets the file
			// from CMCFGDIR; both locations end up set and listDataSources prefers the URL.
			if (_strServersFile.equals(""))
			{
				try {
					_strServersFile = cmtools.getString("CMCFGDIR");
					_strServersFile = (_strServersFile + "/" + "cmbjdbcsrvs.ini");
				}
				catch(MissingResourceException e) {
		    			_strServersFile = "cmbjdbcsrvs.ini";
				}

			}
		}
		catch(MissingResourceException e)
		{
			_strServersFile = "cmbjdbcsrvs.ini";
		}
		cmtools = null;

		// if the DKCC2Mime object cannot be created, proceed without it
		try
		{
			// Option 70 holds the DKCC2Mime object. Any failure to build it is swallowed, which
			// leaves option 70 unset, and getOption(70) would then throw DKUsageError 311.
			setOption(70,new DKCC2Mime());
		}
		catch (DKException e)
		{
		}
		catch (Exception e)
		{
		}
	}

    /**
     * Creates a datastore configured by a string of NAME=(value) pairs divided by ';'
     * and loads the JDBC driver given by JDBCDRIVER.
     *		
     * @param connectstr the configuration string
     */
     
	public DKDatastoreJDBC(String connectstr) throws DKException,Exception
	{
		// The configuration string is a ';'-separated list of NAME=(value) pairs, for example
		// "JDBCDRIVER=(my.Driver);DSNAME=db1;AUTOCOMMIT=ON". DSNAME and AUTOCOMMIT are taken
		// without parentheses.
		String jdbcDriver = "";
		String JSFile = "";
		String cc2mimeFile = "";

		// set initial values to options
		_datastore_type = "JDBC";
		_handle = null;
		_jdbcDriver = null;
		_datastore_name = "";
		_user_name = "";
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();
		_dsDef = null;

		_optionList = new PKeyIntCollection();
		// Same defaults as the no-argument constructor. Later parsing can change option 1001 and
		// option 70.
		setOption( 60, new Integer (62) );
		setOption( 58, new Integer (1) );
		setOption( 65, new Integer (67) );
		setOption( 58, new Integer (1) );
		setOption( 68, new Integer (512) );
		setOption( 69, new Integer (0) );
		setOption( 1001, new Integer (2) );
		setOption( 1002, new Integer (5) );
		setOption( 59, new Integer (0) );

		PParseSeparatedString pss;
		String autoCommit = "";

		// An empty string skips all parsing. The servers URL and file then both stay empty, no
		// CC2MIME option is set, and no driver is loaded.
		if ( !connectstr.equals("") ) {
			pss = new PParseSeparatedString(connectstr,';');
			// The parser's index 0 is read as "key not present" here and at every later lookup.
			int index = pss.tokenStringNumber("JDBCDRIVER");
			if (index != 0) {
				jdbcDriver = pss.tokenString(index).value();
				int ll = jdbcDriver.length();
				// A non-empty value must be wrapped in parentheses, which are stripped:
				// "(my.Driver)" becomes "my.Driver", and "my.Driver" without them throws 303. An
				// empty value is accepted and leaves the driver name empty.
				if (ll > 0) {
					if (jdbcDriver.charAt(0) != '(')
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					if (jdbcDriver.charAt(ll-1) != ')')
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					jdbcDriver = jdbcDriver.substring(1, ll - 1);
				}
			}
			// URL of the JDBC servers file
			index = pss.tokenStringNumber("JDBCSERVERSURL");
			if (index != 0) {
				// Same parenthesis rule as JDBCDRIVER; the error message also shows the raw value
				// in brackets.
				_strServersURL = pss.tokenString(index).value();
				int ll = _strServersURL.length();
				if (ll > 0) {
					if (_strServersURL.charAt(0) != '(')
					{
						String jdbcMsg = DKMessage.getMessage(303);
						jdbcMsg = jdbcMsg + " [";
						jdbcMsg = jdbcMsg + _strServersURL;
						jdbcMsg = jdbcMsg + "]";
						throw new DKUsageError(jdbcMsg, 303);
					}
					if (_strServersURL.charAt(ll-1) != ')')
					{
						String jdbcMsg = DKMessage.getMessage(303);
                                                jdbcMsg = jdbcMsg + " [";
                                                jdbcMsg = jdbcMsg + _strServersURL;
                                                jdbcMsg = jdbcMsg + "]";
						throw new DKUsageError(jdbcMsg, 303);
					}
					_strServersURL = _strServersURL.substring(1, ll - 1);
				}
			}
			// Local file name of the JDBC servers file
			if (_strServersURL.equals("")) {
			// JDBCSERVERSFILE is consulted only when no JDBCSERVERSURL was given, so the URL wins
			// when both are present.
			index = pss.tokenStringNumber("JDBCSERVERSFILE");
				if (index != 0) {
					_strServersFile = pss.tokenString(index).value();
					int ll = _strServersFile.length();
					if (ll > 0) {
						if (_strServersFile.charAt(0) != '(')
						{
                                                        String jdbcMsg = DKMessage.getMessage(303);
                                                        jdbcMsg = jdbcMsg + " [";
                                                        jdbcMsg = jdbcMsg + _strServersFile;
                                                        jdbcMsg = jdbcMsg + "]";
                                                        throw new DKUsageError(jdbcMsg, 303);
						}
						if (_strServersFile.charAt(ll-1) != ')') 
						{
                                                        String jdbcMsg = DKMessage.getMessage(303);
                                                        jdbcMsg = jdbcMsg + " [";
                                                        jdbcMsg = jdbcMsg + _strServersFile;
                                                        jdbcMsg = jdbcMsg + "]";
							throw new DKUsageError(jdbcMsg, 303);
						}
						_strServersFile = _strServersFile.substring(1, ll - 1); 
					}
				}
			}
			// reset if still unset
			if (_strServersURL.equals("") && _strServersFile.equals(""))
			{
				// Neither key was given, so the same bundle fallback as in the no-argument
				// constructor fills in the location.
				ResourceBundle cmtools = null;

				try
				{
					cmtools = ResourceBundle.getBundle("cmbcmenv");
	
					try {
						_strServersURL = cmtools.getString("CMCOMMON_URL");
						_strServersURL = (_strServersURL + "/" + "cmbjdbcsrvs.ini");
					}
	    				catch(MissingResourceException e) {
						_strServersFile = cmtools.getString("CMCFGDIR");
						_strServersFile = (_strServersFile + "/" + "cmbjdbcsrvs.ini");
	    				}
					if (_strServersFile.equals(""))
					{
						try {
							_strServersFile = cmtools.getString("CMCFGDIR");
							_strServersFile = (_strServersFile + "/" + "cmbjdbcsrvs.ini");
						}
						catch(MissingResourceException e) {
		    					_strServersFile = "cmbjdbcsrvs.ini";
						}
					}
				}
				catch(MissingResourceException e)
				{
					_strServersFile = "cmbjdbcsrvs.ini";
				}
			}

			// URL of the CC2MIME file
			index = pss.tokenStringNumber("CC2MIMEURL");
			if (index != 0) {
				// The CC2MIMEURL value is stripped of its parentheses as above.
				JSFile = pss.tokenString(index).value();
				int ll = JSFile.length();
				if (ll > 0) {
					if (JSFile.charAt(0) != '(')
					{
						String jdbcMsg = DKMessage.getMessage(303);
						jdbcMsg = jdbcMsg + " [";
						jdbcMsg = jdbcMsg + JSFile;
						jdbcMsg = jdbcMsg + "]";
						throw new DKUsageError(jdbcMsg, 303);
					}
					if (JSFile.charAt(ll-1) != ')') 
					{
						String jdbcMsg = DKMessage.getMessage(303);
						jdbcMsg = jdbcMsg + " [";
						jdbcMsg = jdbcMsg + JSFile;
						jdbcMsg = jdbcMsg + "]";
						throw new DKUsageError(jdbcMsg, 303);
					}
					// The URL object is built outside the try below, so a malformed value throws
					// MalformedURLException out of the constructor, while a failure to build
					// DKCC2Mime is swallowed.
					JSFile = JSFile.substring(1, ll - 1); 

					// if the DKCC2Mime object cannot be created, proceed without it
					URL url = new URL(JSFile);
					try
					{
						setOption(70,new DKCC2Mime(url));
					}
					catch (DKException e)
					{
					}
					catch (Exception e)
					{
					}
				}
			}
			// Local file name of the CC2MIME file
			if (JSFile.equals("")) {
				// CC2MIMEFILE is used only when no CC2MIMEURL value was given. An empty
				// parenthesised URL "()" also leads here, because JSFile is then empty.
				index = pss.tokenStringNumber("CC2MIMEFILE");
				if (index != 0) {
					cc2mimeFile = pss.tokenString(index).value();
					int ll = cc2mimeFile.length();
					if (ll > 0) {
						if (cc2mimeFile.charAt(0) != '(') {
							String jdbcMsg = DKMessage.getMessage(303);
							jdbcMsg = jdbcMsg + " [";
							jdbcMsg = jdbcMsg + cc2mimeFile;
							jdbcMsg = jdbcMsg + "]";
							throw new DKUsageError(jdbcMsg, 303);
						}
						if (cc2mimeFile.charAt(ll-1) != ')') {
							String jdbcMsg = DKMessage.getMessage(303);
							jdbcMsg = jdbcMsg + " [";
							jdbcMsg = jdbcMsg + cc2mimeFile;
							jdbcMsg = jdbcMsg + "]";
							throw new DKUsageError(jdbcMsg, 303);
						}
						cc2mimeFile = cc2mimeFile.substring(1, ll - 1); 

						// if the DKCC2Mime object cannot be created, proceed without it
						try
						{
							setOption(70,new DKCC2Mime(cc2mimeFile));
						}
						catch (DKException e)
						{
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			// reset if still unset
			if (JSFile.equals("") && cc2mimeFile.equals(""))
			{
				// if the DKCC2Mime object cannot be created, proceed without it
				try
				{
					setOption(70,new DKCC2Mime());
				}
				catch (DKException e)
				{
				}
				catch (Exception e)
				{
				} 
			}

			// Database Name 
			index = pss.tokenStringNumber("DSNAME");
			if (index != 0) {
				// Taken verbatim, with no parenthesis check; connect later overwrites it with the
				// URL.
				_datastore_name = pss.tokenString(index).value();
			}
			// AutoCommit Mode 
			index = pss.tokenStringNumber("AUTOCOMMIT");
			if (index != 0) 
			{
				// Exactly "ON" sets option 1001 to 1 (auto-commit on) and "OFF" keeps the default
				// 2. Anything else, lowercase "on" included, throws 303 with the value in
				// brackets.
				autoCommit = pss.tokenString(index).value();
				if (autoCommit.equals("ON"))
					setOption(1001, new Integer(1));
				else if (!autoCommit.equals("OFF"))
					{
                                                        String jdbcMsg = DKMessage.getMessage(303);
                                                        jdbcMsg = jdbcMsg + " [";
                                                        jdbcMsg = jdbcMsg + autoCommit;
                                                        jdbcMsg = jdbcMsg + "]";
                                                        throw new DKUsageError(jdbcMsg, 303);
					}
			}
		}

		// load the jdbc driver
		_dbDriver = jdbcDriver;
		// The class is loaded and instantiated by reflection, so ClassNotFoundException and
		// instantiation errors propagate to the caller.
		if (!_dbDriver.equals(""))
			_jdbcDriver = Class.forName(_dbDriver).newInstance();
	}

    /**
     * Connect to a database. 
     *		
     * @param url The JDBC URL of the database.
     * @param user The user id used for the connection.
     * @param passwd The password of the user id.
     * @param connectString Options as NAME=value pairs divided by ';' (SCHEMA, NPWD, USESCHEMAQRY).
     */
     
	public void connect(String url, String user, String passwd, String connectString) 
		throws DKException,Exception
	{
		// Options in connectString: SCHEMA sets the schema name, NPWD supplies a new password, and
		// USESCHEMAQRY=TRUE switches to a property-based connection. NPWD is only used in that
		// property mode.
		Connection connection = null;
		String schema = "";
		String newPassword = "";
		int schemaQuery = 0;
		// reject invalid arguments
		if (url == null || user == null || passwd == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		// url, user and passwd are checked for null above, but connectString is not.
		if ( !connectString.equals("") ) 
		{
			PParseSeparatedString pss = new PParseSeparatedString(connectString,';');
			int index = pss.tokenStringNumber("SCHEMA");
			if (index != 0) {
				schema = pss.tokenString(index).value();
			}
    
			// extract new password (if any)
			index = pss.tokenStringNumber("NPWD");
			if (index != 0) 
			{
				newPassword = pss.tokenString(index).value();
			}
	
			// USE_SCHEMA_QUERIES
			index = pss.tokenStringNumber("USESCHEMAQRY");

			if (index != 0)
			{
				// Only the exact string "TRUE" turns on the property mode; any other value keeps
				// the plain getConnection(url, user, passwd) call.
				if (pss.tokenString(index).value().equals("TRUE"))
				{
					schemaQuery = 1;
				}
			}
		}

		// there can be only one connection per datastore
		if ( !_connected ) {
			// A second connect without a disconnect skips all of this and throws 309.
			try {
				if (schemaQuery == 0)
				{
					connection = DriverManager.getConnection(url, user, passwd);
				}
				else
				{
					// In property mode the credentials go to the driver as UID and PWD, NEWPWD is
					// added only when NPWD is non-empty, and USESCHEMAQUERIES is set to "1".
					Properties props = new Properties();
					props.put("UID", user);
					props.put("PWD", passwd);
					if (!newPassword.equals(""))
					{
						props.put("NEWPWD", newPassword);
					}
					props.put("USESCHEMAQUERIES", "1");

					connection = DriverManager.getConnection(url, props);
				}
			}
			catch(SQLException e) {
				// A null SQLState is turned into "" so the comparisons below cannot fail. The
				// listed states become DKLogonFailure, with the URL and user id in the message;
				// every other SQL error becomes DKDatastoreAccessError 2202.
				String sqlState = e.getSQLState();
				int sqlCode = e.getErrorCode();
				String deleg_err_msg;
				if (sqlState == null) {
					sqlState = "";
				}
				// these SQL states are reported as logon failures
				if (sqlState.equals("08004") || 
				    sqlState.equals("72000") ||
				    sqlState.equals("28000") ||
				    sqlState.equals("08001") ||
				    sqlState.equals("42602")) 
				{
					// The password is not put into the message; the SQLState and vendor code are
					// kept on the exception.
					deleg_err_msg =  DKMessage.getMessage(394) + ":DriverManager.getConnection " + e.getMessage();
                                        deleg_err_msg = deleg_err_msg + "[SERVER=";
                                        deleg_err_msg = deleg_err_msg + url;
                                        deleg_err_msg = deleg_err_msg + ":USERID=";
                                        deleg_err_msg = deleg_err_msg + user;
                                        deleg_err_msg = deleg_err_msg + "]";
					throw new DKLogonFailure(deleg_err_msg, 394, sqlState, sqlCode);
				}
				deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202, sqlState, sqlCode);
			}
			catch(Exception e) {
				// Errors that are not SQLExceptions also map to 2202, but carry no SQLState or
				// vendor code.
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}
			int intValue;
			try {
			// Set up AutoCommit for this connection (option 1001, 2 = off)
			intValue  = ((Integer) getOption(1001)).intValue();
			// Option 1001 equal to 2 turns auto-commit off; the only other value getSetOption
			// allows is 1, which turns it on.
			if (intValue == 2) {
				connection.setAutoCommit(false);
			}
			else {
				connection.setAutoCommit(true);
			}
			}
			catch(SQLException e) {
				// The connection is closed before throwing because _connected is still false and
				// nothing else refers to it; any error from close is ignored.
				try { connection.close(); } catch(SQLException e2) { }
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}

			// Read-only mode (option 60, 62 = read/write)
			try {
			// Option 60 equal to 62 gives a read/write connection; the only other accepted value,
			// 61, makes it read-only.
			intValue  = ((Integer) getOption(60)).intValue();
			if (intValue == 62) {
				connection.setReadOnly(false);
			}
			else {
				connection.setReadOnly(true);
			}
			}
			catch(SQLException e) {
				try { connection.close(); } catch(SQLException e2) { }
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}

			try {
			// Transaction isolation level (option 1002)
			intValue  = ((Integer) getOption(1002)).intValue();
			// Option 1002 values 1 to 4 pick READ_UNCOMMITTED, READ_COMMITTED, REPEATABLE_READ and
			// SERIALIZABLE; value 5, the default, sets nothing and leaves the driver's level.
			if (intValue == 1) {
				connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			}
			else if (intValue == 2) {
				connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			}
			else if (intValue == 3) {
				connection.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
			}
			else if (intValue == 4) {
				connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			}
			}
			catch(SQLException e) {
				try { connection.close(); } catch(SQLException e2) { }
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}

			// The connection state is recorded only after every setting above has succeeded, so a
			// failed connect leaves the datastore disconnected.
			_connected = true;
			_handle = new DKHandle((Object)connection, _datastore_type);
			// From here on the datastore name is the URL. Pids stamped by _verifyObject and
			// createDDO carry it, and older pids holding another non-empty name are rejected with
			// 388.
			_datastore_name = url;
			_user_name = user;
			
			// The definition is created after _handle is set, so the DKDatastoreDefJDBC built here
			// sees a datastore that is already connected.
			if ( _dsDef == null )
				datastoreDef();

			// retain schema name, if it was passed in the options
			if (schema.equals(""))
				schema = ((DKDatastoreDefJDBC) _dsDef).getSchemaName();
			else
				((DKDatastoreDefJDBC) _dsDef).setSchemaName(schema);
			// Schema resolution: a SCHEMA option overrides the definition's schema name. When both
			// are empty, the upper-cased user id is used, so user "user1" gives schema "USER1".
			if (schema.equals("")) 
			{
				String tmpSchema = user.toUpperCase();
				((DKDatastoreDefJDBC) _dsDef).setSchemaName(tmpSchema);
			}
		} else {
			// Reached only when a connection is already open.
			throw new DKDatastoreError(DKMessage.getMessage(309), 309);
		}
	}

/**
 * Disconnect from a server.
 * 
 */
	public void disconnect() throws DKException,Exception
	{
		String protocol = "";
                boolean semaphore = false;

		// Disconnecting while not connected throws 310, in the else branch below.
		if ( _connected ) {
			// wait until all callback threads are finished
			int numElem = _callbackList.numberOfElements();
			// The outer loop ends only when _callbackList becomes empty. Each pass joins at most
			// one live thread and then rescans from the first entry, because the list can change
			// while the join blocks.
			while (numElem > 0)
			{
				semaphore = false;
				for (int jj = 1; (jj <= _callbackList.numberOfElements()) && (!semaphore); ++jj )
				{
					// The count is re-read after each element, so the inner loop bound follows
					// removals made by threads that finish meanwhile.
					PCallbackThreadJDBC thr = (PCallbackThreadJDBC)_callbackList.elementAt(jj);
					if (thr.isAlive())
					{
						// The priority is raised before join so that a waiting thread gets
						// scheduled sooner.
						thr.setPriority(Thread.MAX_PRIORITY);
						thr.join();
						semaphore = true;
					}
					numElem = _callbackList.numberOfElements();
				}
			}
			// Any entries still listed are dropped without a join.
			_callbackList.removeAll();
			// must destroy all open cursors
			for (int ii = 1; ii <= _cursorList.numberOfElements(); ++ii )
			{
				// Only the two JDBC cursor kinds are destroyed through destroyByDS; cursors of any
				// other type are just dropped from the list below.
				dkResultSetCursor rsc = (dkResultSetCursor) _cursorList.elementAt(ii);
				protocol = rsc.objectType();
				if (protocol.equals("DKResultSetCursorJDBC"))
				{
					((DKResultSetCursorJDBC) rsc).destroyByDS();	
				}
				else if (protocol.equals("DKResultSetCursorEmptyJDBC"))
				{
					((DKResultSetCursorEmptyJDBC) rsc).destroyByDS();
				}
			}
			_cursorList.removeAll();
			// Cursors are destroyed first, while their statements can still use the open
			// connection.
			Connection con = (Connection) _handle.handle();
			try {
				// With auto-commit off, pending work is committed on disconnect, not rolled back.
				if (!con.getAutoCommit())
					con.commit();
				con.close();
			}
			catch(SQLException e) {
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}
			// These fields are reset only when commit and close succeed.
			_connected = false;
			_handle = null;
			_datastore_name = "";
			_user_name = "";
			// Registered schema mappings do not survive a disconnect, so callers must register
			// them again after reconnecting; the datastore definition is kept.
			_smap.clear();
		} else {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
	}

    /**
     * Get Option
     *		
     * @param option    The option to be retrieved for the datastore.
     */
     
	public Object getOption(int option) throws DKException,Exception
	{
		// Returns the stored option object, or throws 311 if that option was never set.
		return getSetOption(option, null, 0);
	}

 
    /**
     * Set Option
     *		
     * @param option    The option to be set for the datastore.
     * @param value     The new value of the option.
     */
     
	public void setOption(int option, Object value) throws DKException,Exception
	{
		// The value is checked per option number in getSetOption: null throws 303, an unknown
		// option 312, a wrong type 313 and a value outside the allowed set 314.
		getSetOption (option, value, 1);
	}
    
    /**
     * Evaluate the condition string
     *		
     * @param condition    condition
     * @param flags        flags
     * @param data        
     */
     
	public Object evaluate(String condition, short flags, DKNVPair data[]) throws DKException,Exception
	{
		// Runs the statement through execute and drains the cursor into a DKResults list.
		DKResults results = null;
		dkResultSetCursor cursor = null;
		DKDDO ddo = null;
		DKResults ddolist = new DKResults(this);
	
		// Returns null instead of an empty list when the statement yields no result set, for
		// example an UPDATE, because execute then returns null.
		cursor = execute(condition, flags, data);

		if (cursor != null) 
		{
			while (cursor.isValid())
			{
				ddo = cursor.fetchNext();
				if (ddo != null) {
					ddolist.addElement(ddo);
				}
			}
			// The cursor is always destroyed here, so the DDOs in the list are the only results
			// kept.
			cursor.destroy();
			results = ddolist;
		}
		// Null fetches are skipped, so the list size can be smaller than the number of fetch
		// calls.
		return results;
	}

    /**
     * Evaluate the query
     *		
     * @param query    dkQuery
     */
     
	public Object evaluate(dkQuery query) throws DKException, Exception
	{
		Object result = null;
		DKNVPair[] data = null;

		// Only queries of language type 4 are accepted; the query runs with a null parameter array
		// and supplies its own result.
		if (query == null || query.qlType() != 4)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		query.execute(data);
		result = query.result();
		return result;
	}

    /**
     * Evaluate the condition DKCQExpr
     *		
     * @param condition    DKCQExpr
     */
     
	public Object evaluate(DKCQExpr condition) throws DKException, Exception
	{
		DKResults results = null;
		dkResultSetCursor cursor = null;
		DKDDO ddo = null;
		
		// A null condition throws 303 before anything runs.
		if (condition == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		DKResults ddolist = new DKResults(this);
		// Draining works as in the string overload. Null comes back when translation removes the
		// whole query or when the SQL yields no result set, and a list with no items comes back
		// for the empty cursor.
		cursor = this.execute(condition);
		if (cursor != null){
			while (cursor.isValid()){
				ddo = cursor.fetchNext();
				if (ddo != null) {
					ddolist.addElement(ddo);
				}
			}
			cursor.destroy();
			results = ddolist;		
		}
		return results;
	}

    /**
     * execute 
     *		
     * @param condition    condition
     */
     
	public dkResultSetCursor execute(String condition, short flags, DKNVPair data[]) 
		throws DKException,Exception
	{
		// The null check comes before the connection check, so a null condition throws 303 even
		// when disconnected.
		DKResultSetCursorJDBC rsc = null;

		// Verify arguments
		if (condition == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (_connected) {
			// Only flags equal to 4 are accepted.
			if (flags != 4) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			// The SQL text is prepared exactly as given. The data array is handed to the cursor
			// and is not bound as statement parameters here.
			Connection con = (Connection) _handle.handle();
			PreparedStatement pstmt = null;
			boolean boolValue = true;
			try {
				// If prepare fails there is no statement to close.
				pstmt = con.prepareStatement(condition);
			}
			catch(SQLException e) {
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}
			try {
				// execute() returns true when the first result is a result set.
				boolValue = pstmt.execute();
			}
			catch(SQLException e) {
				try { pstmt.close(); } catch(SQLException e2) { }
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}
			// The cursor takes over pstmt and is responsible for closing it.
			if (boolValue) {
				rsc = new DKResultSetCursorJDBC(this, data, condition, pstmt);
			}
			else {
				// No result set, so the statement is closed here and null is returned.
				try {
					pstmt.close();
				}
				catch(SQLException e) {
					String deleg_err_msg = DKMessageJDBC.getMessage(2202);
					deleg_err_msg += " ";
					deleg_err_msg += e.getMessage();
					throw new DKDatastoreAccessError(deleg_err_msg, 2202);
				}
			}
		} else {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		return rsc;
	}

    /**
     * execute 
     *		
     * @param query dkQuery
     */
     
	public dkResultSetCursor execute(dkQuery query) throws DKException, Exception
	{
		DKNVPair[] param2 = null;

		// Same language-type-4 rule as evaluate(dkQuery); the query's own cursor is returned after
		// it runs.
		if (query == null || query.qlType() != 4)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		query.execute(param2);
		return query.resultSetCursor();
	}

    /**
     * execute 
     *		
     * @param condition    condition
     */
     
	public dkResultSetCursor execute(DKCQExpr condition) throws DKException,Exception
	{
		// The result can be null, a JDBC cursor, or an empty cursor that never touches the
		// database.
		dkAbstractResultSetCursor rsc = null;
		DKNVPair[] data = null;

		// Verify arguments
		if (condition == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		DKCQExpr cqExpr = null;
		// Expressions flagged for translation are first rewritten from mapping names and
		// attributes to tables and columns.
		if (condition.isTranslation()) {
			cqExpr = translate(condition);
		} 
		else {
			cqExpr = condition;
		}

		// Translation returns null when every branch was dropped, for example when all terms name
		// unmapped attributes, and then no cursor is made.
		if (cqExpr == null) { 
			return null;
		}

		DKQExpr qExpr = cqExpr.getQueryExpr();
    	String condition2 = "";

	    	// The type is read from the untranslated-or-translated top expression; a leaf must be
	    	// of language type 3 or 4, or 471 is thrown with the type added to the message.
	    	short qLanguageType = qExpr.getQLType();
		boolean hasDSTerm = false;

		// a leaf must be of query language type 3 or 4
		if (qExpr.isLeaf() && qLanguageType != 3 && qLanguageType != 4) {
			throw new DKUsageError(DKMessage.getMessage(471) + qLanguageType, 471);
		}
		// hasDSTerm becomes true when a subquery has no mapping name, or has one plus a query
		// term. Example: a single subquery naming mapping "M;x" with no term leaves it false.
		int size = qExpr.subQueryCount();
		int index = 0;
		DKQSubExpr subQExpr = null;
		while (index < size) {
			subQExpr = qExpr.getSubQuery(index);
			String MappingName = subQExpr.getMappingName();
			// An empty mapping name means the subquery names a table directly, so it always needs
			// the database.
			if (!MappingName.equals("")) {
				DKQTerm term = subQExpr.getQueryTerm();
				if (term != null) {
					hasDSTerm = true;		
				}
			} 
			else {
				hasDSTerm = true;
			}
			index++;
		}
		// With no such subquery an empty cursor is returned without checking the connection, so
		// even a disconnected datastore can answer it.
		if (hasDSTerm) {
			if (!_connected) {
				throw new DKDatastoreError(DKMessage.getMessage(310), 310);
			}
			// The SQL comes from the translated expression, so table and column names have already
			// been substituted.
			condition2 = cqExpr.toSQL();
			Connection con = (Connection)_handle.handle();
			PreparedStatement pstmt = null;
			boolean boolValue = true;
			try {
				pstmt = con.prepareStatement(condition2);
				boolValue = pstmt.execute();
			}
			catch(SQLException e) {
				// pstmt is still null when prepareStatement itself threw, so only an existing
				// statement is closed.
				if (pstmt != null)
					try { pstmt.close(); } catch(SQLException e2) { }
				String deleg_err_msg = DKMessageJDBC.getMessage(2202);
				deleg_err_msg += " ";
				deleg_err_msg += e.getMessage();
				throw new DKDatastoreAccessError(deleg_err_msg, 2202);
			}
			// As in the string overload, the cursor owns pstmt when a result set exists; otherwise
			// the statement is closed and null is returned.
			if (boolValue) {
				rsc = new DKResultSetCursorJDBC(this, cqExpr, pstmt);
			}
			else {
				try {
					pstmt.close();
				}
				catch(SQLException e) {
					String deleg_err_msg = DKMessageJDBC.getMessage(2202);
					deleg_err_msg += " ";
					deleg_err_msg += e.getMessage();
					throw new DKDatastoreAccessError(deleg_err_msg, 2202);
				}
			}				
		} else { 
			// Return only an empty result set
			rsc = new DKResultSetCursorEmptyJDBC(this, data);
		}
		return rsc;
	}

    /**
     * execute with callback
     *		
     * @param cqExpr    cqExpr
     * @param cb        the callback that receives the results, run in a separate thread
     */
     
	public void executeWithCallback(DKCQExpr cqExpr, dkCallback cb) throws DKException, Exception
	{
		// The query runs synchronously in the caller's thread, so execution errors reach the
		// caller; only the cursor and callback are handed to the new thread.
		dkResultSetCursor rsc = null;
		PCallbackThreadJDBC thr;
		
		// rsc can be null when the SQL yields no result set, and it is passed to the thread as is.
		rsc = execute(cqExpr);
		thr = new PCallbackThreadJDBC(this, rsc, cb);
		// A daemon thread does not keep the JVM alive; disconnect waits for any such thread still
		// listed in _callbackList.
		thr.setDaemon(true);
		thr.start();
 	}


    /**
     * execute with callback
     *		
     * @param condition    condition
     * @param flags	   flags
     * @param data         NVpair
     * @param cb           the callback that receives the results, run in a separate thread
     */
     
	public void executeWithCallback(String condition, short flags, DKNVPair data[], dkCallback cb) throws DKException, Exception
	{
		dkResultSetCursor rsc = null;
		PCallbackThreadJDBC thr;
		// Same synchronous-execute, daemon-thread pattern for a raw SQL string; flags must be 4 or
		// execute throws.
		rsc = execute(condition, flags, data);
		thr = new PCallbackThreadJDBC(this, rsc, cb);
		thr.setDaemon(true);
		thr.start();
  	}

    /**
     * execute with callback
     *		
     * @param query        dkQuery
     * @param cb           the callback that receives the results, run in a separate thread
     */
     
	public void executeWithCallback(dkQuery query, dkCallback cb) throws DKException, Exception
	{
		dkResultSetCursor rsc = null;
		// Same pattern for a prepared dkQuery; a query whose language type is not 4 throws before
		// any thread starts.
		rsc = execute(query);
		PCallbackThreadJDBC thr = new PCallbackThreadJDBC(this, rsc, cb);
		thr.setDaemon(true);
		thr.start();
    	}

    /**
     * create Query Handle
     *		
     * @param condition    condition
     */
     

	public dkQuery createQuery(String condition, short qType, DKNVPair data[]) throws DKException, Exception
	{
		// qType and data are not used; the query object only stores the SQL string.
		if (condition == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		return new DKSQLQuery (this,condition);
	}

 
    /**
     * create Query Handle
     *		
     * @param condition    condition
     */

	public dkQuery createQuery(DKCQExpr condition) throws DKException, Exception
	{
		// Only a null check; any translation happens when the query object runs.
		if (condition == null )
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		return new DKSQLQuery (this,condition);
	}

 
    /**
     * add object
     *		
     * @param ddo DKDDO 
     */
     
	public void addObject(dkDataObject ddo) throws DKException,Exception
	{
		// Inserts one row built from the DDO's data items and sets the pid's primary id from the
		// key columns.
		DKDDOBase ddo2 = null;
		DKPid pid = null;
		String delegMsg;

		// Requires a connection and fills in an empty datastore type and name on the pid.
		_verifyObject(ddo);
		ddo2 = (DKDDOBase) ddo; 
		pid = ddo2.getPid();
		String objectType = pid.getObjectType();  // objectType must be set.
		String mapped_name = objectType;
		// When any mapping is registered, the object type is first looked up as a mapping name;
		// otherwise it is used directly as the table name.
		boolean mapping = (_smap.size() == 0)?(false):(true);
		dkSchemaMapping smap = null;
		String primaryId = pid.getPrimaryId(); // primaryId may or may not be set
		// An existing primary id is only consulted to decide whether missing key values are fatal;
		// the INSERT itself never uses it.
		boolean noPid = primaryId.equals("");
		StringBuffer pidbuffer = new StringBuffer();

		// get datastore definition once if datastore not created
		if ( _dsDef == null ) {
			// Lets entity lookups work even when connect did not already create the definition.
			datastoreDef();
		}
		
		// A name that is not a mapping must contain no ';' after the first character and must be a
		// known entity, or 476 is thrown; a plain entity name then turns mapping off.
		if (mapping) {
			smap = getMapping(objectType);
			if (smap != null) {
				mapped_name = smap.getEntityName();
			}
			else if (objectType.indexOf(';') > 0 || null == _dsDef.getEntity(mapped_name)) {
				// the name must be a registered mapping or an entity of the datastore
				throw new DKUsageError(DKMessage.getMessage(476) + objectType,476);
			}
			// else entity name 
			else {
				mapping = false;
			}
		}
		// Start building "INSERT INTO" SQL string
		StringBuffer sbStmt = new StringBuffer("INSERT INTO ");
		// For table T with item A set and no item for B, the text becomes "INSERT INTO T(A,B )
		// VALUES (?,NULL)".
		sbStmt.append(mapped_name);
		sbStmt.append("(");
		// The VALUES part is built in step with the column list and appended only after the loop.
		StringBuffer sbParam = new StringBuffer(" ) VALUES (");
		String realName = "";

		// An entity with no column definitions throws 490.
		dkCollection colAttrs =  _dsDef.listEntityAttrs(mapped_name);
		if (colAttrs == null || colAttrs.cardinality() == 0)
			throw new DKUsageError(DKMessage.getMessage(490) + mapped_name, 490);
		int attrSize = colAttrs.cardinality();
		dkIterator iter = null;
		String delimiter = "'";
		boolean first = true;
		boolean allSet = true;
		String tmpString = null;
		dkAttrMapping attrmap = null;

		iter = colAttrs.createIterator();
		// use DKColumnDef iterator from list of attributes to get column defs
		DKColumnDefJDBC curElem = null;
		// Parallel arrays indexed by curPos hold the DDO item name, data item type, SQL type and
		// bound value of each column written; only slots below curPos are filled.
		String[] colNames = new String[attrSize];
		short[] colRgTypes = new short[attrSize];
		short[] colDsTypes = new short[attrSize];
		Object[] colValues = new Object[attrSize];
		int curPos = 0;
		int primCnt = 0;
		
		// Null column definitions are skipped without moving curPos.
		while (iter.more()) {
		
			// initialize these values/items
			colNames[curPos] = "";
			colRgTypes[curPos] = 0;
			colDsTypes[curPos] = 0;
			colValues[curPos] = null;
	
			curElem = (DKColumnDefJDBC) iter.next();
			if (curElem != null) {
				realName = curElem.getName();
				colNames[curPos] = realName;
				if (mapping) {
					attrmap = smap.getAttrMappingByMapToName(realName);
					// The continue skips curPos++, so columns missing from the mapping are left
					// out of the INSERT and get the table's default.
					if (attrmap == null) {	// ignore those attrs which are not in the mapping
						continue;
					}
					// Only mappings with conversion mode 0 are supported. Any other mode drains
					// the iterator and throws 341.
					switch (attrmap.checkConversion()) {
						case 0:
							colNames[curPos] = attrmap.getMappedAttrName(); // name used in the data object
							break;

						default:
							while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
							throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addObject(with conversion) ", 341);
					}
				}
				// An id of 0 means the DDO has no item of that name, so the column is inserted as
				// a literal NULL.
				short dataId = ddo2.dataId(colNames[curPos]);
				if (dataId == 0) {
					colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
					colValues[curPos] = null;
					colRgTypes[curPos] = 0;
					if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(realName);
						sbParam.append(",NULL");
					}
					else {
						sbStmt.append(realName);
						sbParam.append("NULL");
					}
				}
				else {			
					Object value = ddo2.getData(dataId);
					// Set values get a "?" placeholder; values flagged null get a literal NULL and
					// are not bound.
					if (ddo2.isNull(dataId) == false) {
						if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(realName);
						sbParam.append(",?");
						}
						else {
						sbStmt.append(realName);
						sbParam.append("?");
						}
					}
					else {
						if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(realName);
						sbParam.append(",NULL");
						}
						else {
						sbStmt.append(realName);
						sbParam.append("NULL");
						}
					}
					// get data item type of the value
					short datatype = 0;
					// The "type" data property gives the data item type; without it the type stays
					// 0, which falls to the default case and throws 396.
					short datatypeId = ddo2.dataPropertyId(dataId, "type");
					if (datatypeId > 0) { 
						datatype = ((Short)ddo2.getDataProperty(dataId, datatypeId)).shortValue();
					}
					colRgTypes[curPos] = datatype;
					// Per retrieveObject, types 3, 4, 10 and 1 are Short, Integer, Double and
					// String values and are bound as they are.
					switch (colRgTypes[curPos])
					{
						case 3:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = (value);
							break;

						case 4:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = value;
							break;

						case 1:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = value;
							break;

						// Date, time and timestamp items are bound as their toString() text, and
						// the driver parses it.
						case 8:
						case 7:
						case 9:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							if (value != null) {
								colValues[curPos] = value.toString();
							}
							else {
								colValues[curPos] = (value);
							}
							break;

						case 10:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = (value);
							break;

						// A LOB item is bound as the byte content of its dkXDO.
						case 49: {
							dkXDO dv = (dkXDO)value;
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							if (dv != null) {
								colValues[curPos] = dv.getContent();
							}
							else {
								colValues[curPos] = (value);
							}
							break;
						}

						// The iterator is drained before throwing, the same pattern as the
						// conversion check above.
						default:
							tmpString = String.valueOf(colRgTypes[curPos]);
							while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
							throw new DKUsageError(DKMessage.getMessage(396)+" JDBC data-item type : "+tmpString, 396);
					}
				}
				// get primary key value(s)
				if (curElem.isPrimaryKey()) {
					// Every key column counts toward primCnt, but one with a null value only
					// clears allSet and adds nothing to the id.
					primCnt++;
					Object val = ddo2.getData(dataId);
					if (val == null) {
						allSet = false;
					}
					else { // to construct the primId
						// The pid is built as "COL = value" joined by " AND " using table column
						// names. Two INTEGER keys ID=5 and SEQ=2 give "ID = 5 AND SEQ = 2".
						if (first == false) {
							pidbuffer.append(" AND ");
							pidbuffer.append(realName);
							pidbuffer.append(" = ");
						}
						else {
							pidbuffer.append(realName);
							pidbuffer.append(" = ");
							first = false;
						}
						// construct primary Id and update pid
						switch (curElem.getType()) {
							// Date and time types, LOB text and the default case go through
							// DKQTerm.formatWithSingleQuotes; the numeric types 3 to 6 and 10 are
							// written bare.
							case 7:
							case 8:
							case 9:
								pidbuffer.append(DKQTerm.formatWithSingleQuotes(val.toString()));
								break;

							case 3:
							case 4:
							case 5:
							case 6:
							case 10:
								pidbuffer.append(val.toString());
								break;
							case 49: {
								dkXDO xdoVal2 = (dkXDO) val;

								if (xdoVal2 != null) {
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(
                                                       new String(xdoVal2.getContent())));
								}
								break;
							}
		
							default:
								pidbuffer.append(DKQTerm.formatWithSingleQuotes(
                             val.toString()));
								break;
						}
					}
				}
				// Only columns that reach here count toward cntArg and the placeholder numbering.
				curPos += 1;
			}
		}
		int cntArg = curPos;
		// With no key columns and no existing pid the warning is printed, and the branch below
		// then throws 489 anyway.
		if (primCnt == 0 && noPid) {
			System.err.println(" *** warning : " + DKMessage.getMessage(488) + objectType);
		}
		// The pid is rewritten from the key values only when every key column had a value;
		// otherwise an existing pid is kept unchanged.
		if (primCnt > 0 && allSet){
			if (!primaryId.equals(pidbuffer)) {
				pid.setPrimaryId(pidbuffer.toString());
				ddo2.setPidObject(pid);
			}
		}
		else {
			if (noPid) {
				throw new DKUsageError(DKMessage.getMessage(489) + objectType, 489);
			}
		}

		// The closing parenthesis completes the VALUES list.
		sbStmt.append(sbParam.toString());
		sbStmt.append(")");
		String stmt1 = sbStmt.toString();

		// Taken after any pid rewrite, so error messages show the new id.
		String strPid = pid.pidString();
		Connection con = (Connection) _handle.handle();
		PreparedStatement pstmt = null;
		int intValue = 0;
		try {
			pstmt = con.prepareStatement(stmt1);
		}
		catch(SQLException e) {
			String deleg_err_msg2 = DKMessageJDBC.getMessage(2202);
			deleg_err_msg2 += " ";
			deleg_err_msg2 += e.getMessage();
			throw new DKDatastoreAccessError(deleg_err_msg2, 2202);
		}
		// Reports a driver that returns no statement as error 394, with the SQL text.
		if (pstmt == null) {
			throw new DKDatastoreAccessError(DKMessage.getMessage(394)+":Connection.PreparedStatement() == null:"
							+"[SQL="+ stmt1 +"]", 394);
		}
		// Set parameters for PreparedStatement, one for each "?"
		int paramCnt = 0;
		// paramCnt advances only for non-null values, matching the "?" placeholders, which were
		// emitted only for set values.
		for (int jj = 0; jj < cntArg; ++jj)
		{
			if (colValues[jj] != null)
			{
				// The Java type of each value must match its data item type; for example type 4
				// needs an Integer, or the cast throws ClassCastException.
				paramCnt++;
				switch (colRgTypes[jj])
				{
					case 3:
						pstmt.setShort(paramCnt, ((Short)colValues[jj]).shortValue());
						break;

					case 4:
						pstmt.setInt(paramCnt, ((Integer)colValues[jj]).intValue());
						break;

					case 1:
						pstmt.setString(paramCnt, ((String)colValues[jj]));
						break;

					case 10:
						pstmt.setDouble(paramCnt, ((Double)colValues[jj]).doubleValue());
						break;

					case 49:
						pstmt.setBytes(paramCnt, ((byte[])colValues[jj]));
						break;

					case 8:
					case 7:
					case 9:
						pstmt.setString(paramCnt, ((String)colValues[jj]));
						break;

					default:
						tmpString = String.valueOf(colDsTypes[jj]);
						pstmt.close();
						throw new DKUsageError(DKMessage.getMessage(396)+" JDBC data-item type : "+tmpString, 396);
				} // switch
			}
		}
		// The statement is closed on every path below, including both count checks.
		try {
			intValue = pstmt.executeUpdate();
		}
		catch(SQLException e) {
			try { pstmt.close(); } catch(SQLException e2) { }
			delegMsg = DKMessageJDBC.getMessage(2202); 
			delegMsg += " ";
			delegMsg += e.getMessage();
			String sqlState = e.getSQLState();
			if (sqlState == null) {
				sqlState = "";
			}
			// SQLState 23505 is the standard unique-constraint violation, so it becomes
			// DKDataObjectNotUnique; all other failures become DKDatastoreAccessError.
			if (sqlState.equals("23505")) {
				throw new DKDataObjectNotUnique(delegMsg, 2202);
			}
			else {
				throw new DKDatastoreAccessError(delegMsg, 2202);
			}
		}
		// An insert must report exactly one row: 0 or fewer throws not-found (491) and more than
		// one throws not-unique (306).
		if (intValue <= 0) {
			pstmt.close();
			throw new DKDataObjectNotFound(DKMessage.getMessage(491) + strPid, 491);
		}
		else if (intValue != 1) {
			pstmt.close();
			throw new DKDataObjectNotUnique(DKMessage.getMessage(306) + strPid, 306);
		}
		pstmt.close();
	}


    /**
     * retrieve object
     *		
     * @param ddo DKDDO 
     */

	public void retrieveObject(dkDataObject ddo) throws DKException,Exception
	{
		// Reads one row located by the primary id into the DDO, adding any missing data items.
		DKDDOBase ddo2 = null;
		DKPid pid = null;
		String delegMsg;

		// Object validation and mapping resolution work as in addObject.
		_verifyObject(ddo);
		ddo2 = (DKDDOBase) ddo; 
		pid = ddo2.getPid();
		String objectType = pid.getObjectType();  // objectType must be set.
		String mapped_name = objectType;
		boolean mapping = (_smap.size() == 0)?(false):(true);
		dkSchemaMapping smap = null;
		String primaryId = pid.getPrimaryId(); // primaryId may or may not be set
		boolean noPid = primaryId.equals("");
		StringBuffer pidbuffer = new StringBuffer();
		
		if ( _dsDef == null ) {
			datastoreDef();
		}
		
		if (mapping) {
			smap = getMapping(objectType);
			if (smap != null) {
				mapped_name = smap.getEntityName();
			}
			else if (objectType.indexOf(';') > 0 || null == _dsDef.getEntity(mapped_name)) {
				// the name must be a registered mapping or an entity of the datastore
				throw new DKUsageError(DKMessage.getMessage(476) + objectType,476);
			}
			// else entity name 
			else {
				mapping = false;
			}
		}
		// Start building "SELECT" SQL string
		StringBuffer sbStmt = new StringBuffer("SELECT ");

		// The column list is built as "SELECT A, B" and completed with " FROM T WHERE <primary
		// id>" after the loop.
		dkCollection colAttrs =  _dsDef.listEntityAttrs(mapped_name);
		
		if (colAttrs == null || colAttrs.cardinality() == 0)
			throw new DKUsageError(DKMessage.getMessage(490) + mapped_name, 490);
		int attrSize = colAttrs.cardinality();
		dkIterator iter = null;
		String delimiter = "'";
		boolean first = true;
		boolean allSet = true;
		dkAttrMapping attrmap = null;

		iter = colAttrs.createIterator();
		// use DKColumnDef iterator from list of attributes to get column defs
		DKColumnDefJDBC curElem = null;
		String[] colNames = new String[attrSize];
		boolean[] colNull = new boolean[attrSize];
		// data item type of each column, 0 if not known
		short[] colRgTypes = new short[attrSize];
		// colNull and colPrimary store the definition's nullable and key flags for each selected
		// column, and are later copied into data item properties.
		boolean[] colPrimary = new boolean[attrSize];
		int curPos = 0;
		int primCnt = 0;

		// Unlike addObject, colNames is not reset to "" here; slots that are never filled stay
		// null.
		while (iter.more()) {
			colRgTypes[curPos] = 0;
			colPrimary[curPos] = false;
			curElem = (DKColumnDefJDBC) iter.next();
			if (curElem != null) {
				String colName = curElem.getName();
				colNames[curPos] = colName;
				if (mapping) {
					attrmap = smap.getAttrMappingByMapToName(colName);
					// Unmapped columns are skipped without curPos++, so the SELECT list and the
					// per-column arrays stay aligned.
					if (attrmap == null) {	// ignore those attrs which are not in the mapping
						continue;
					}
					switch (attrmap.checkConversion()) {
						case 0:
							colNames[curPos] = attrmap.getMappedAttrName(); // name used in the data object
							break;

						default:
							while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
							throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".retrieveObject(with conversion) ", 341);
					}
				}
				// SELECT columns use table names, while colNames keeps the names used in the DDO.
				if (curPos > 0) {
					sbStmt.append(", ");
					sbStmt.append(colName);
				}
				else {
					sbStmt.append(colName);
				}
				// Only key columns get a type here; the other columns keep type 0, and their type
				// is chosen later from the result metadata.
				colNull[curPos] = curElem.isNullable();

				if (curElem.isPrimaryKey()) {
					primCnt += 1;
					colPrimary[curPos] = true;
					// A key column with no DDO item clears allSet, so the existing pid has to
					// identify the row.
					short primaryElementId = ddo2.dataId(colNames[curPos]);
					if (primaryElementId == 0) {
						allSet = false; 
					}
					else {
						Object val = ddo2.getData(primaryElementId);
						// The key item's declared type decides how its value is read back; type 1
						// forces a string read.
						short datatypeId = ddo2.dataPropertyId(primaryElementId, "type");
						if (datatypeId > 0) { 
							colRgTypes[curPos] = ((Short)ddo2.getDataProperty(primaryElementId, datatypeId)).shortValue();
						}

						if (val == null) {
							allSet = false;
						} 
						else { // construct the primID
							if (first == false) {
								pidbuffer.append(" AND ");
								pidbuffer.append(colName);
								pidbuffer.append(" = ");
							}
							else {
								pidbuffer.append(colName);
								pidbuffer.append(" = ");
								first = false;
							}
							// construct primary Id and update pid
							switch (curElem.getType()) {
								case 7:
								case 8:
								case 9:
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(val.toString()));
								break;

								case 3:
								case 4:
								case 5:
								case 6:
								case 10:
									pidbuffer.append(val.toString());
									break;

								case 49: {
									dkXDO xdoVal2 = (dkXDO) val;

									if (xdoVal2 != null) {
										pidbuffer.append(DKQTerm.formatWithSingleQuotes(
                                                  new String(xdoVal2.getContent()) ));
									}
									break;
								}
		
								// Unlike add and update, the default case trims the value before
								// quoting it.
								default:
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(val.toString().trim()));
									break;
							}
						}
					}
				}
				// Only selected columns advance curPos, so cntArg equals the number of result
				// columns.
				curPos += 1;
			}
		}
		int cntArg = curPos;
		// Unlike addObject, no key columns and no pid throws 488 at once, without a warning.
		if (primCnt == 0 && noPid) {
			throw new DKUsageError(DKMessage.getMessage(488) + objectType, 488);
		}
		// The pid is rewritten before the SELECT runs, so it keeps the new id even when the row is
		// not found.
		if (primCnt > 0 && allSet){
			if (!primaryId.equals(pidbuffer)) {
				primaryId = pidbuffer.toString();
				pid.setPrimaryId(primaryId);
				ddo2.setPidObject(pid);
			}
		}
		else {
			if (noPid) {
				throw new DKUsageError(DKMessage.getMessage(489) + objectType, 489);
			}
		}

		// The WHERE clause is the primary id string itself: pid "ID = 5" gives "SELECT ID, NAME
		// FROM T WHERE ID = 5".
		StringBuffer sbWhere = new StringBuffer(" WHERE ");
		sbWhere.append(primaryId);
		sbStmt.append(" FROM ").append(mapped_name).append(sbWhere);
		String selstr = sbStmt.toString();

		// option 58 == 0: read column values as strings
		Integer lobInpool = (Integer) getOption(58);
		// When option 58 is 0, lob is true, and columns with type 0 are read with getString and
		// typed 1.
		boolean lob = (lobInpool.intValue() == 0);
					
		String strPid = pid.pidString();

		Connection con = (Connection)_handle.handle();
		PreparedStatement pstmt = null;

		try {
			// Preparing and executing map SQL errors to 2202, and a null statement to 394.
			pstmt = con.prepareStatement(selstr);
		}
		catch(SQLException e) {
			delegMsg  = DKMessageJDBC.getMessage(2202);
            delegMsg += " ";
            delegMsg += e.getMessage();
			throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		if (pstmt == null) {
			delegMsg = DKMessage.getMessage(394)+":Connection.PreparedStatement() == null:"
									+"[SQL="+ selstr +"]";
			throw new DKDatastoreAccessError(delegMsg, 394);
		}

		Object tempValue = null;
		ResultSet rs2 = null;
		Object value = null;
		try {
			rs2 = pstmt.executeQuery();
		}
		catch(SQLException e) {
			try { pstmt.close(); } catch(SQLException e2) { }
			delegMsg = DKMessageJDBC.getMessage(2202);
            delegMsg += " ";
            delegMsg += e.getMessage();
			throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		// A driver that returns no result set is reported as not found.
		if (rs2 == null) {
			throw new DKDataObjectNotFound(DKMessage.getMessage(491) + strPid, 491);
		}
		// No matching row throws 491 with the pid text.
		if (!rs2.next()) {
			rs2.close();
			pstmt.close();
			throw new DKDataObjectNotFound(DKMessage.getMessage(491) + strPid, 491);
		}

		// Result column index+1 lines up with colNames[index] because both follow the SELECT
		// order.
		ResultSetMetaData rsmd = rs2.getMetaData();
		int aColType = 0;
		for (int index = 0; index < cntArg; ++index)
		{
			try {
				// The column name read is discarded; any failure of these metadata calls closes
				// the result set and statement and is reported as 394.
				aColType = rsmd.getColumnType(index + 1);
				rsmd.getColumnName(index + 1);
			}
			catch(Exception e) {
				rs2.close();
				pstmt.close();
				throw new DKDatastoreAccessError(DKMessage.getMessage(394) + ":ResultSetMetaData.getColumnType() "
						+ e.getMessage(), 394);
			}
			try {
				// Each JDBC type has two paths. If the key item was declared type 1, or the column
				// type is still 0 and lob is true, a string is read; otherwise a typed value is
				// read and the data item type is set to match.
				switch (aColType)
				{
					case Types.DATE:
						// A declared type other than 1 is replaced by the type the column actually
						// returns; for DATE that is 7.
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							}
							else {
								Date tmpDate = rs2.getDate(index + 1);
								if (tmpDate == null) {
									value = null;
								}
								else {
									// getYear() and getMonth() are passed unchanged, that is years
									// since 1900 and a zero-based month, as java.util.Date defines
									// them.
									DKDate tmpDateDK = new DKDate(tmpDate.getYear(), tmpDate.getMonth(), tmpDate.getDate());
									value = tmpDateDK;
								}
								colRgTypes[index] = 7;
							}
						}
						else {
							if (lob) {
								value = rs2.getString(index + 1);
								colRgTypes[index] = 1;
							} 
							else {
								Date tmpDate = rs2.getDate(index + 1);
								if (tmpDate == null) {
									value = null;
								}
								else {
									DKDate tmpDateDK = new DKDate(tmpDate.getYear(), tmpDate.getMonth(), tmpDate.getDate());
									value = tmpDateDK;
								}
								colRgTypes[index] = 7;
							}
						}
						break;

					case Types.TIME:
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							} 
							else {
								Time tmpTime = rs2.getTime(index + 1);
								if (tmpTime == null) {
									value = null;
								}
								else {
									DKTime tmpTimeDK = new DKTime(tmpTime.getHours(), tmpTime.getMinutes(), tmpTime.getSeconds());
									value = tmpTimeDK;
								}
								colRgTypes[index] = 8;
							}
						}
						else {
							if (lob) {
								value = rs2.getString(index + 1);
								colRgTypes[index] = 1;
							} 
							else {
								Time tmpTime = rs2.getTime(index + 1);
								if (tmpTime == null) {
									value = null;
								}
								else {
									DKTime tmpTimeDK = new DKTime(tmpTime.getHours(), tmpTime.getMinutes(), tmpTime.getSeconds());
									value = tmpTimeDK;
								}
								colRgTypes[index] = 8;
							}
						}
						break;

					case Types.SMALLINT:
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							}
							else {
								// getShort returns 0 for SQL NULL; the wasNull check below turns
								// that into null.
								value = new Short(rs2.getShort(index + 1));
								colRgTypes[index] = 3;
							}
						}
						else {
							if (lob) {
								value = rs2.getString(index + 1);
								colRgTypes[index] = 1;
							} 
							else {
								value = new Short(rs2.getShort(index + 1));
								colRgTypes[index] = 3;
							}
						}
						break;

					case Types.INTEGER:
						if (colRgTypes[index] != 0) {
						if (colRgTypes[index] == 1) {
							value = rs2.getString(index + 1);
						}
						else {
							// INTEGER gives type 4, FLOAT and DOUBLE give 10, and TIMESTAMP gives
							// 9 with nanoseconds kept.
							value = new Integer(rs2.getInt(index + 1));
							colRgTypes[index] = 4;
						}
						}
						else {
						if (lob) {
							value = rs2.getString(index + 1);
							colRgTypes[index] = 1;
						} 
						else {
							value = new Integer(rs2.getInt(index + 1));
							colRgTypes[index] = 4;
						}
						}
						break;

					case Types.FLOAT:
					case Types.DOUBLE:
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							} 
							else {
								value = new Double(rs2.getDouble(index + 1));
								colRgTypes[index] = 10;
							}
						}
						else {
						if (lob) {
							value = rs2.getString(index + 1);
							colRgTypes[index] = 1;
						} 
						else {
							value = new Double(rs2.getDouble(index + 1));
							colRgTypes[index] = 10;
						}
						}
						break;

					case Types.TIMESTAMP:
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							} 
							else {
								Timestamp tmpTs = rs2.getTimestamp(index + 1);
								if (tmpTs == null) {
									value = null;
								}
								else {
									// Same raw year and month handling as for dates, plus hours,
									// minutes, seconds and nanos.
									DKTimestamp tmpTsDK = new DKTimestamp(tmpTs.getYear(), tmpTs.getMonth(), tmpTs.getDate(), tmpTs.getHours(), tmpTs.getMinutes(), tmpTs.getSeconds(), tmpTs.getNanos());
									value = tmpTsDK;
								}
								colRgTypes[index] = 9;
							}
						}
						else {
							if (lob) {
								value = rs2.getString(index + 1);
								colRgTypes[index] = 1;
							} 
							else {
								Timestamp tmpTs = rs2.getTimestamp(index + 1);
								if (tmpTs == null) {
									value = null;
								}
								else {
									DKTimestamp tmpTsDK = new DKTimestamp(tmpTs.getYear(), tmpTs.getMonth(), tmpTs.getDate(), tmpTs.getHours(), tmpTs.getMinutes(), tmpTs.getSeconds(), tmpTs.getNanos());
									value = tmpTsDK;
								}
								colRgTypes[index] = 9;
							}
						}
						break;

					case Types.LONGVARBINARY:
					case Types.BLOB:
						if (colRgTypes[index] != 0) {
							if (colRgTypes[index] == 1) {
								value = rs2.getString(index + 1);
							}
							else {
								// Binary LOBs are read fully into memory with getBytes before they
								// are wrapped.
								tempValue = rs2.getBytes(index + 1);
								if (tempValue == null) {
									value = null;
								} 
								else {	
									// The LOB gets its own pid with datastore type and name, row
									// id, table and column, so it can find its row again.
									DKPidXDOJDBC pidxdo = new DKPidXDOJDBC();

									pidxdo.setDatastoreType(datastoreType());
									pidxdo.setDatastoreName(datastoreName());
									pidxdo.setPrimaryId(primaryId);
									pidxdo.setTable(mapped_name);
									pidxdo.setColumn(rsmd.getColumnName(index + 1));
									pidxdo.setObjectType("DKBlobJDBC");
									DKBlobJDBC lobobj = new DKBlobJDBC(this, (byte[])tempValue);
									lobobj.setPidObject(pidxdo);
									value = lobobj;
								}
								colRgTypes[index] = 49;
							}
						}
						else {
							if (lob) {
								value = rs2.getString(index + 1);
								colRgTypes[index] = 1;
							} 
							else {
								tempValue = rs2.getBytes(index + 1);
								if (tempValue == null) {
									value = null;
								} 
								else {	
									DKPidXDOJDBC pidxdo = new DKPidXDOJDBC();

									pidxdo.setDatastoreType(datastoreType());
									pidxdo.setDatastoreName(datastoreName());
									pidxdo.setPrimaryId(primaryId);
									pidxdo.setTable(mapped_name);
									pidxdo.setColumn(rsmd.getColumnName(index + 1));
									pidxdo.setObjectType("DKBlobJDBC");
									DKBlobJDBC lobobj = new DKBlobJDBC(this, (byte[])tempValue);
									lobobj.setPidObject(pidxdo);
									value = lobobj;
								}
								colRgTypes[index] = 49;
							}
						}
						break;

				case Types.LONGVARCHAR:
				case Types.CLOB:
					if (colRgTypes[index] != 0) {
						if (colRgTypes[index] == 1) {
							value = rs2.getString(index + 1);
						}
						else {
							// Character LOBs are also read with getBytes and wrapped as
							// DKClobJDBC, with the same pid fields.
							tempValue = rs2.getBytes(index + 1);
							if (tempValue == null) {
								value = null;
							} 
							else {	
								DKPidXDOJDBC pidxdo = new DKPidXDOJDBC();

								pidxdo.setDatastoreType(datastoreType());
								pidxdo.setDatastoreName(datastoreName());
								pidxdo.setPrimaryId(primaryId);
								pidxdo.setTable(mapped_name);
								pidxdo.setColumn(rsmd.getColumnName(index + 1));
								pidxdo.setObjectType("DKClobJDBC");
								DKClobJDBC lobobj = new DKClobJDBC(this, (byte[])tempValue);
								lobobj.setPidObject(pidxdo);
								value = lobobj;
							}
							colRgTypes[index] = 49;
						}
					}
					else {
						if (lob) {
							value = rs2.getString(index + 1);
							colRgTypes[index] = 1;
						} 
						else {
							tempValue = rs2.getBytes(index + 1);
							if (tempValue == null) {
								value = null;
							} 
							else {	
								DKPidXDOJDBC pidxdo = new DKPidXDOJDBC();

								pidxdo.setDatastoreType(datastoreType());
								pidxdo.setDatastoreName(datastoreName());
								pidxdo.setPrimaryId(primaryId);
								pidxdo.setTable(mapped_name);
								pidxdo.setColumn(rsmd.getColumnName(index + 1));
								pidxdo.setObjectType("DKClobJDBC");
								DKClobJDBC lobobj = new DKClobJDBC(this, (byte[])tempValue);
								lobobj.setPidObject(pidxdo);
								value = lobobj;
							}
							colRgTypes[index] = 49;
						}
					}
					break;

				default:
					// all other types are read as strings
					value = rs2.getString(index + 1);
					// Every other JDBC type, such as VARCHAR, CHAR or DECIMAL, is read as a string
					// and typed 1.
					colRgTypes[index] = 1;
					break;
			}
			// Checked after whichever getter ran, so primitive defaults from SQL NULL become null.
			if (rs2.wasNull()) {
				value = null;
			}
			} 
			catch(Exception e) {
				// Any read failure closes both JDBC objects and is reported as 394 with the column
				// number.
				rs2.close();
				pstmt.close();
				throw new DKDatastoreAccessError(DKMessage.getMessage(394) + "ResultSet.get column("
						+ String.valueOf(index + 1) + ") : " + e.getMessage(), 394);
			}
			// A missing item is added with its type, nullable and, for keys, primary key
			// properties. An item that exists but is unset only gains the properties it lacks, and
			// an item already set just gets its value overwritten.
			short valueId = ddo2.dataId(colNames[index]);
			if (valueId == 0) {
				valueId = ddo2.addData(colNames[index]);
				ddo2.addDataProperty(valueId, "type", new Short(colRgTypes[index]));
				ddo2.addDataProperty(valueId, "nullable", (colNull[index])?(DKConstant.DK_CM_TRUE_OBJECT):(DKConstant.DK_CM_FALSE_OBJECT));
				if (colPrimary[index]) {
					ddo2.addDataProperty(valueId, "primary key", DKConstant.DK_CM_TRUE_OBJECT);
				}
			}
			else if (!ddo2.isDataSet(valueId)) {
				// Existing property values are kept, so a type declared on the DDO stays even if
				// the column returned a different one.
				short datatypeId = ddo2.dataPropertyId(valueId, "type");
				if (datatypeId == 0) {
					ddo2.addDataProperty(valueId, "type", new Short(colRgTypes[index]));
				}
				datatypeId = ddo2.dataPropertyId(valueId, "nullable");
				if (datatypeId == 0) {
					ddo2.addDataProperty(valueId, "nullable", (colNull[index])?(DKConstant.DK_CM_TRUE_OBJECT):(DKConstant.DK_CM_FALSE_OBJECT));
				}
				if (colPrimary[index]) {
					datatypeId = ddo2.dataPropertyId(valueId, "primary key");
					if (datatypeId == 0) {
						ddo2.addDataProperty(valueId, "primary key", DKConstant.DK_CM_TRUE_OBJECT);
					}
				}
			}
			// value and tempValue are cleared so a later column cannot reuse a value left over
			// from this one.
			ddo2.setData(valueId, value);
			value = null;
			tempValue = null;
		}

	// the primary key must identify exactly one row
	if (rs2.next()) {
		// A second row means the key was not unique; the DDO already holds the first row's values
		// when this throws 306.
		rs2.close();
		pstmt.close();
		throw new DKDataObjectNotUnique(DKMessage.getMessage(306) + strPid, 306);
	}
	
	rs2.close();
	pstmt.close();
	
	// Marks the DDO with item type 4 unless it already has an item-type property.
	short itemTypeId = ddo2.propertyId("item-type");
	if (itemTypeId == 0) {
		ddo2.addProperty("item-type", new Short((short)4));
	}
}

    /**
     * Update Object
     *		
     * @param ddo DKDDO 
     */

	public void updateObject(dkDataObject ddo) throws DKException,Exception
	{
		// Rewrites every column of one row from the DDO; the row is found by the pid as it stood
		// before the call.
		DKDDOBase ddo2 = null;
		DKPid pid = null;
		String delegMsg;

		// Object validation and mapping resolution work as in addObject.
		_verifyObject(ddo);
		ddo2 = (DKDDOBase) ddo; 
		pid = ddo2.getPid();
		String objectType = pid.getObjectType();  // objectType must be set.
		String mapped_name = objectType;
		boolean mapping = (_smap.size() == 0)?(false):(true);
		dkSchemaMapping smap = null;
		String primaryId = pid.getPrimaryId(); // primaryId may or may not be set
		boolean noPid = primaryId.equals("");
		StringBuffer pidbuffer = new StringBuffer();
		
		if ( _dsDef == null ) {
			datastoreDef();
		}

		if (mapping) {
			smap = getMapping(objectType);
			if (smap != null) {
				mapped_name = smap.getEntityName();
			} 
			else if (objectType.indexOf(';') > 0 || null == _dsDef.getEntity(mapped_name)) {
				// the name must be a registered mapping or an entity of the datastore
				throw new DKUsageError(DKMessage.getMessage(476) + objectType,476);
			}
			// else entity name 
			else {
				mapping = false;
			}
		}
		// Start building "UPDATE" SQL string
		StringBuffer sbStmt = new StringBuffer("UPDATE ");
		// Produces text such as "UPDATE T SET A=?,B=NULL WHERE ID = 5".
		sbStmt.append(mapped_name);
		sbStmt.append(" SET ");
		// The WHERE clause is filled after the loop, once the primary id is known.
		StringBuffer sbParam = new StringBuffer(" WHERE ");
		String realName = "";

		dkCollection colAttrs =  _dsDef.listEntityAttrs(mapped_name);
		if (colAttrs == null || colAttrs.cardinality() == 0)
		{
			throw new DKUsageError(DKMessage.getMessage(490) + mapped_name, 490);
		}
		int attrSize = colAttrs.cardinality();
		dkIterator iter = null;
		String delimiter = "'";
		boolean first = true;
		boolean allSet = true;
		// Set when all key values are present, so the pid is rewritten only after the update
		// succeeds.
		boolean pidChanged = false;
		String tmpString = null;
		dkAttrMapping attrmap = null;

		iter = colAttrs.createIterator();
		// use DKColumnDef iterator from list of attributes to get column defs
		DKColumnDefJDBC curElem = null;
		String[] colNames = new String[attrSize];
		short[] colRgTypes = new short[attrSize];
		short[] colDsTypes = new short[attrSize];
		Object[] colValues = new Object[attrSize];
		int curPos = 0;
		int primCnt = 0;

		while (iter.more()) {
			colNames[curPos] = "";
			colRgTypes[curPos] = 0;
			colDsTypes[curPos] = 0;
			colValues[curPos] = null;
			// value is assigned only when the DDO has the item.
			Object value = "";
		
			curElem = (DKColumnDefJDBC) iter.next();
			if (curElem != null) {
				String colName = curElem.getName();
				colNames[curPos] = colName;
				if (mapping) {
					attrmap = smap.getAttrMappingByMapToName(colName);
					if (attrmap == null) {	// ignore those attrs which are not in the mapping
						continue;
					}
					switch (attrmap.checkConversion()) {
						case 0:
							colNames[curPos] = attrmap.getMappedAttrName(); // name used in the data object
							break;

						default:
							while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
							throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".updateObject(with conversion) ", 341);
					}
				}
				// Here the DDO item name is used for lookup, while the SET clause uses the table
				// column name.
				realName = colNames[curPos];
				// now get value for this name
				short dataId = ddo2.dataId(realName);
				// A column with no item in the DDO is set to NULL, so updating from a DDO that
				// lacks some items clears those columns.
				if (dataId == 0) {
					colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
					colValues[curPos] = null;
					colRgTypes[curPos] = 0;
					if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(colName);
						sbStmt.append("=NULL");
					}
					else {
						sbStmt.append(colName);
						sbStmt.append("=NULL");
					}
				}
				else {			
					value = ddo2.getData(dataId); 
					// Placeholders and binding follow the same rules as in addObject: "?" only for
					// set values.
					if (ddo2.isNull(dataId) == false) {	
						if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(colName);
						sbStmt.append("=?");
						}
						else {
						sbStmt.append(colName);
						sbStmt.append("=?");
						}
					}
					else { //  for NULL
						if (curPos > 0) {
						sbStmt.append(",");
						sbStmt.append(colName);
						sbStmt.append("=NULL");
						}
						else {
						sbStmt.append(colName);
						sbStmt.append("=NULL");
						}
					}
					short datatype = 0;
					short datatypeId = ddo2.dataPropertyId(dataId, "type");
					if (datatypeId > 0) { 
						datatype = ((Short)ddo2.getDataProperty(dataId, datatypeId)).shortValue();
					}
					// The type-to-value conversion is the same as in addObject, including 396 for
					// a missing or unknown type.
					colRgTypes[curPos] = datatype;
					switch (colRgTypes[curPos])
					{
						case 3:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = (value);
							break;

						case 4:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos]= value;
							break;

						case 1:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							colValues[curPos] = value;
							break;

						case 8:
						case 7:
						case 9:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							if (value != null) {
								colValues[curPos] = value.toString();
							}
							else {
								colValues[curPos] = (value);
							}
							break;

						case 10:
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());	
							colValues[curPos] = (value);
							break;

						case 49: {
							dkXDO dv = (dkXDO)value;
							colDsTypes[curPos] = _convertDKTypeToSQLType(curElem.getType());
							if (dv != null) {
								colValues[curPos] = dv.getContent();
							}
							else {
								colValues[curPos] = (value);
							}
							break;
						}

						default:
							tmpString = String.valueOf(colRgTypes[curPos]);
							while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
							throw new DKUsageError(DKMessage.getMessage(396)+" JDBC data-item type : "+tmpString, 396);
					}
				}
				// get primary key value(s)
				if (curElem.isPrimaryKey()) {
					// Key columns are also written in the SET clause, so a changed key value moves
					// the row to a new key.
					primCnt++;
					Object val = ddo2.getData(dataId);
					if (val == null) {
						allSet = false;
					}
					else { // to construct the primId
						if (first == false) {
							pidbuffer.append(" AND ");
							pidbuffer.append(colName);
							pidbuffer.append(" = ");
						}
						else {
							pidbuffer.append(colName);
							pidbuffer.append(" = ");
							first = false;
						}
						// construct primary Id and update pid
						switch (curElem.getType()) {
							case 7:
							case 8:
							case 9:
								pidbuffer.append(DKQTerm.formatWithSingleQuotes(val.toString()));
								break;

							case 3:
							case 4:
							case 5:
							case 6:
							case 10:
								pidbuffer.append(val.toString());
								break;
							case 49: {
								dkXDO xdoVal2 = (dkXDO) val;

								if (xdoVal2 != null) {
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(
                                                      new String(xdoVal2.getContent())));
								}
								break;
							}

							default:
								pidbuffer.append(DKQTerm.formatWithSingleQuotes(
                             val.toString()));
								break;
						}
					}
				}
				curPos += 1;
			}
		}
		int cntArg = curPos;
		// Captured before any change, so not-found and not-unique messages show the id that was
		// searched for.
		String strPidOrg = pid.pidString();
		if (primCnt == 0 && noPid) {
			throw new DKUsageError(DKMessage.getMessage(488) + objectType, 488);
		}
		// With no key columns and no pid 488 is thrown; with some key values missing and no pid,
		// 489.
		if (primCnt > 0 && allSet) {
			if (!primaryId.equals(pidbuffer)) {
				pidChanged = true;
			}
		}
		else {
			if (noPid) {
				throw new DKUsageError(DKMessage.getMessage(489) + objectType, 489); 
			}
		}

		// the row is located by the current primary id, or by its keys when it has none yet
		sbParam.append(noPid ? pidbuffer.toString() : primaryId);
		// The row is found by the existing pid, or by the rebuilt key string when there is none.
		// Pid "ID = 5" with item ID now 6 gives "... WHERE ID = 5", after which the pid becomes
		// "ID = 6".
		sbStmt.append(sbParam.toString());
		String stmt1 = sbStmt.toString();

		Connection con = (Connection)_handle.handle();
		PreparedStatement pstmt = null;
		int intValue = 0;
		try {
			pstmt = con.prepareStatement(stmt1);
		}
		catch(SQLException e) {
			 delegMsg = DKMessageJDBC.getMessage(2202);
	         delegMsg += " ";
	         delegMsg += e.getMessage();
			 throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		if (pstmt == null) {
			delegMsg = DKMessage.getMessage(394)+":Connection.PreparedStatement() == null:"
									+"[SQL="+ stmt1 +"]";
			throw new DKDatastoreAccessError(delegMsg, 394); 
		}
		// Set parameters for PreparedStatement, one for each "?"
		int paramCnt = 0;
		// Binding works as in addObject; values flagged null were written as "=NULL" and take no
		// parameter.
		for (int jj = 0; jj < cntArg; ++jj)
		{
			if (colValues[jj] != null)
			{
				paramCnt++;
				switch (colRgTypes[jj])
				{
					case 3:
						pstmt.setShort(paramCnt, ((Short)colValues[jj]).shortValue());
						break;

					case 4:
						pstmt.setInt(paramCnt, ((Integer)colValues[jj]).intValue());
						break;

					case 1:
						pstmt.setString(paramCnt, ((String)colValues[jj]));
						break;

					case 10:
						pstmt.setDouble(paramCnt, ((Double)colValues[jj]).doubleValue());
						break;

					case 49:
						pstmt.setBytes(paramCnt, ((byte[])colValues[jj]));
						break;

				case 8:
				case 7:
				case 9:
					pstmt.setString(paramCnt, ((String)colValues[jj]));
					break;

				default:
					tmpString = String.valueOf(colDsTypes[jj]);
					pstmt.close();
					throw new DKUsageError(DKMessage.getMessage(396)+" JDBC data-item type : "+tmpString, 396);
				} // switch
			} // if
		} // for
		
		try {
			// SQL errors here all map to 2202, with no unique-violation case as in addObject.
			intValue = pstmt.executeUpdate();
		}
		catch(SQLException e) {
			try { pstmt.close(); } catch(SQLException e2) { }
			delegMsg = DKMessageJDBC.getMessage(2202);
            delegMsg += " ";
            delegMsg += e.getMessage();
			throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		// Exactly one row must change, or 491 or 306 is thrown with the old pid.
		if (intValue <= 0) {
			pstmt.close();
			throw new DKDataObjectNotFound(DKMessage.getMessage(491) + strPidOrg, 491);
		}
		else if (intValue != 1) {
			pstmt.close();
			throw new DKDataObjectNotUnique(DKMessage.getMessage(306) + strPidOrg, 306);
		}
		
		pstmt.close();
		// The new pid is stored only after the row count check passes.
		if (pidChanged) {
			pid.setPrimaryId(pidbuffer.toString());
			ddo2.setPidObject(pid);
		}
	}

	/**
	 * Deletes the one row whose key columns match the DDO, or whose existing pid matches when the
	 * key values are incomplete.
	 */
	public void deleteObject(dkDataObject ddo) throws DKException,Exception
	{
		DKDDOBase ddo2 = null;
		DKPid pid = null;
		String delegMsg;

		_verifyObject(ddo);
		ddo2 = (DKDDOBase) ddo; 
		pid = ddo2.getPid();
		String objectType = pid.getObjectType();  // objectType must be set.
		String mapped_name = objectType;
		// Validation and mapping resolution work as in addObject.
		boolean mapping = (_smap.size() == 0)?(false):(true);
		dkSchemaMapping smap = null;
		String primaryId = pid.getPrimaryId(); // primaryId may or may not be set
		boolean noPid = primaryId.equals("");
		StringBuffer pidbuffer = new StringBuffer();
		
		if ( _dsDef == null ) {
			datastoreDef();
		}

		if (mapping) {
			smap = getMapping(objectType);
			if (smap != null) {
				mapped_name = smap.getEntityName();
			} 
			else if (objectType.indexOf(';') > 0 || null == _dsDef.getEntity(mapped_name)) {
				// the name must be a registered mapping or an entity of the datastore
				throw new DKUsageError(DKMessage.getMessage(476) + objectType,476);
			}
			// else entity name 
			else {
				mapping = false;
			}
		}
		// Start building "DELETE FROM" SQL string
		StringBuffer sbStmt = new StringBuffer("DELETE FROM ");
		// The WHERE text is the primary id, so the statement reads like "DELETE FROM T WHERE ID =
		// 5".
		sbStmt.append(mapped_name);
		sbStmt.append(" WHERE ");
		String realName = "";

		dkCollection colAttrs =  _dsDef.listEntityAttrs(mapped_name);
		if (colAttrs == null || colAttrs.cardinality() == 0)
			throw new DKUsageError(DKMessage.getMessage(490) + mapped_name, 490);
		int attrSize = colAttrs.cardinality();
		dkIterator iter = null;
		String delimiter = "'";
		boolean first = true;
		boolean allSet = true;
		dkAttrMapping attrmap = null;

		iter = colAttrs.createIterator();
		// use DKColumnDef iterator from list of attributes to get column defs
		DKColumnDefJDBC curElem = null;
		String[] colNames = new String[attrSize];
		int curPos = 0;
		int primCnt = 0;

		// Only key columns are looked at; other items of the DDO play no part.
		while (iter.more()) 
		{
			curElem = (DKColumnDefJDBC) iter.next();
			if (curElem != null) 
			{
				// primCnt counts a key column even when it is later skipped as unmapped.
				if (curElem.isPrimaryKey()) 
				{
					primCnt++;
					String colName = curElem.getName();
					realName = colName;
					colNames[curPos] = realName;
					if (mapping) 
					{
						attrmap = smap.getAttrMappingByMapToName(colName);
						if (attrmap == null)
						{	// ignore those attrs which are not in the mapping
							// An unmapped key column is left out of the rebuilt id.
							continue;
						}
						switch (attrmap.checkConversion()) 
						{
							case 0:
								realName = attrmap.getMappedAttrName();
								colNames[curPos] = realName;
								break;

							default:
								while (iter.more()) { curElem = (DKColumnDefJDBC) iter.next(); }
								throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".retrieveObject(with conversion) ", 341);
						}
					}
					// now get value for this name
					short dataId = ddo2.dataId(realName);
					// A missing or null key value clears allSet, and the existing pid is then used
					// instead.
					if (dataId == 0) 
					{
						allSet = false;
					} 
					else 
					{
						Object value  = ddo2.getData(dataId);
						if (value == null) 
						{
							allSet = false;
						} 
						else 
						{
							// to construct the primId
							if (first == false) 
							{
								pidbuffer.append(" AND ");
								pidbuffer.append(colName);
								pidbuffer.append(" = ");
							} 
							else 
							{
								pidbuffer.append(colName);
								pidbuffer.append(" = ");
								first = false;
							}
							// construct primary Id and update pid
							switch (curElem.getType()) 
							{
								// Quoting rules match retrieveObject, including the trim in the
								// default case.
								case 7:
								case 8:
								case 9:
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(value.toString()));
									break;

								case 3:
								case 4:
								case 5:
								case 6:
								case 10:
									pidbuffer.append(value.toString());
									break;
								case 49: {
									dkXDO xdoVal2 = (dkXDO) value;

									if (xdoVal2 != null) {
										pidbuffer.append(DKQTerm.formatWithSingleQuotes(new String(xdoVal2.getContent())));
									}
									break;
								}

								// Text-like and unknown column types are quoted after trimming.
								default:
									pidbuffer.append(DKQTerm.formatWithSingleQuotes(value.toString().trim()));
									break;
							}
						}
					} 
					curPos++;
				}
			}
		}  // while
		// No key columns and no pid throws 488; missing key values with no pid throws 489 below.
		if (primCnt == 0 && noPid) {
			throw new DKUsageError(DKMessage.getMessage(488) + objectType, 488);
		}
		// The pid is replaced by the rebuilt key string before the DELETE runs.
		if (primCnt > 0 && allSet) {
			if (!primaryId.equals(pidbuffer)) {
				primaryId = pidbuffer.toString();
				pid.setPrimaryId(primaryId);
				ddo2.setPidObject(pid);
			}
		}
		else {
			if (noPid) {
				throw new DKUsageError(DKMessage.getMessage(489) + objectType, 489); 
			}
		}
		// The WHERE clause is taken verbatim from the primary id.
		sbStmt.append(primaryId);
		String stmt1 = sbStmt.toString();
		String strPid = pid.pidString();

		Connection con = (Connection)_handle.handle();
		PreparedStatement pstmt = null;
		int intValue = 0;
		try {
			pstmt = con.prepareStatement(stmt1);
		}
		catch(SQLException e) {
			 delegMsg = DKMessageJDBC.getMessage(2202);
			 delegMsg += " ";
			 delegMsg += e.getMessage();
			 throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		if (pstmt == null) {
			delegMsg = DKMessage.getMessage(394)+":Connection.PreparedStatement() == null:"
									+"[SQL="+ stmt1 +"]";
			throw new DKDatastoreAccessError(delegMsg, 394); 
		}
		try {
			intValue = pstmt.executeUpdate();
		}
		catch(SQLException e) {
			try { pstmt.close(); } catch(SQLException e2) { }
			delegMsg = DKMessageJDBC.getMessage(2202);
		    delegMsg += " ";
		    delegMsg += e.getMessage();
			throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		// Deleting no row throws not-found; deleting more than one throws not-unique, but those
		// rows are already gone unless the caller rolls back.
		if (intValue <= 0) {
			pstmt.close();
			throw new DKDataObjectNotFound(DKMessage.getMessage(491) + strPid, 491);
		}
		else if (intValue != 1) {
			pstmt.close();
			throw new DKDataObjectNotUnique(DKMessage.getMessage(306) + strPid, 306);
		}
		pstmt.close();
	}

	/**
	 * Commits on the open connection, or throws 310 when disconnected; SQL failures become 2202.
	 */
	public void commit() throws DKException,Exception{
		if (_connected)
		{
		Connection con = (Connection)_handle.handle();
		try {
			con.commit();
		} 
		catch(SQLException e) {
			 String delegMsg = DKMessageJDBC.getMessage(2202);
	         delegMsg += " ";
	         delegMsg += e.getMessage();
			 throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		}
		else {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
	}

	/**
	 * Rolls back on the open connection, or throws 310 when disconnected.
	 */
	public void rollback() throws DKException, Exception
	{
		if (_connected)
		{
		Connection con = (Connection)_handle.handle();
		try {
			con.rollback();
		}
		catch(SQLException e) {
			 String delegMsg = DKMessageJDBC.getMessage(2202);
	         delegMsg += " ";
	         delegMsg += e.getMessage();
			 throw new DKDatastoreAccessError(delegMsg, 2202);
		}
		}
		else {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
	}
	
	/**
	 * Reflects only this object's flag; it does not probe the connection.
	 */
	public boolean isConnected() throws Exception
	{
		return _connected;
	} 

	public String datastoreName() throws Exception
	{
		return _datastore_name;
	}
 
	public String datastoreType() throws Exception
	{
		return _datastore_type;
	}

	/**
	 * Returns the wrapper around the java.sql.Connection, which is null when not connected.
	 */
	public DKHandle connection() throws Exception
	{
		return _handle;
	}

	/**
	 * Returns null for any argument.
	 */
	public DKHandle handle(String aJDBCRM) throws Exception
	{
		return null;
	}

	public String userName() throws Exception
	{
		return _user_name;
	}

	/**
	 * Builds server definitions from a servers list, read from the URL when one is set and from
	 * the local file otherwise.
	 */
	public dkCollection listDataSources() throws DKException,Exception
	{
		DKSequentialCollection list = new DKSequentialCollection();
		DKServerDefJDBC info;
		int index;
		String data = "";
		String name = "";
		String tmpElem = "";

		// Try the URL first
		if ( !_strServersURL.equals("") ) 
		{
			// A malformed URL throws here, outside the try, so it does not reach the local-file
			// fallback.
			URL servers = new URL(_strServersURL);
			
			try
			{
			    BufferedReader br = new BufferedReader(new InputStreamReader(servers.openStream()));
			
			    // Each JDBCDRIVER line adds one entry named by the latest DATASOURCE line. The
			    // lines "DATASOURCE=db1" then "JDBCDRIVER=my.Driver" give one entry (db1,
			    // my.Driver), and a driver line before any DATASOURCE gets the name "".
			    while ((tmpElem = br.readLine()) != null)
			    {
				// startsWith means a key such as "DATASOURCES" also matches.
				if (tmpElem.startsWith("DATASOURCE"))
				{
				    index = tmpElem.indexOf((int)'=');
				    name = tmpElem.substring(index + 1);
			    	}
			    	else if (tmpElem.startsWith("JDBCDRIVER"))
			    	{
				    // indexOf returns -1 when there is no '=', and substring(0) then keeps the
				    // whole line as the value.
				    index = tmpElem.indexOf((int)'=');
				    data = tmpElem.substring(index + 1);
				    info = new DKServerDefJDBC(this);
				    info.setName(name);
				    info.setJDBCDriver(data);
				    list.addElement(info);
				}
			    }
			    br.close();
			}
			catch (Exception e)
			{
			    // fall back to cmbjdbcsrvs.ini in the current directory
			    try
			    {
				// If the URL cannot be read, the fallback reads cmbjdbcsrvs.ini from the working
				// directory, not _strServersFile.
				BufferedReader br = new BufferedReader(new FileReader("cmbjdbcsrvs.ini"));
				while ((tmpElem = br.readLine()) != null)
				{
					if (tmpElem.startsWith("DATASOURCE"))
					{
						index = tmpElem.indexOf((int)'=');
						name = tmpElem.substring(index + 1);
					}
					else if (tmpElem.startsWith("JDBCDRIVER"))
					{
						index = tmpElem.indexOf((int)'=');
						data = tmpElem.substring(index + 1);
						info = new DKServerDefJDBC(this);
						info.setName(name);
						info.setJDBCDriver(data);
						list.addElement(info);
					}
				}
				br.close();
			    }
			    catch (Exception iex)
			    {
                                // Both sources failing gives DKUsageError 394 with the reader's
                                // message; entries already added from the URL are discarded with
                                // the list.
                                String jdbcMsg = DKMessage.getMessage(394);
                                jdbcMsg = jdbcMsg + ":FileReader [";
                                jdbcMsg = jdbcMsg + iex.getMessage();
                                jdbcMsg = jdbcMsg + "]";
				throw new DKUsageError(jdbcMsg, 394);
			    }
			}	
		}
		else // Try local file specified...
		{
			try
			{
				// An empty path, as left by an empty configuration string, fails here and reaches
				// the 394 error below.
				BufferedReader br = new BufferedReader(new FileReader(_strServersFile));
				while ((tmpElem = br.readLine()) != null)
				{
					if (tmpElem.startsWith("DATASOURCE"))
					{
						index = tmpElem.indexOf((int)'=');
						name = tmpElem.substring(index + 1);
					}
					else if (tmpElem.startsWith("JDBCDRIVER"))
					{
						index = tmpElem.indexOf((int)'=');
						data = tmpElem.substring(index + 1);
						info = new DKServerDefJDBC(this);
						info.setName(name);
						info.setJDBCDriver(data);
						list.addElement(info);
					}
				}
				br.close();
			}
			catch (Exception iex)
			{
			    String jdbcMsg = DKMessage.getMessage(394);
			    jdbcMsg = jdbcMsg + ":FileReader [";
			    jdbcMsg = jdbcMsg + iex.getMessage();
			    jdbcMsg = jdbcMsg + "]";
			    throw new DKUsageError(jdbcMsg, 394);
			}
		}
		return list;
	}

	/**
	 * Returns just the names, in the collection's order; duplicate DATASOURCE names are kept.
	 */
	public String[] listDataSourceNames() throws DKException,Exception
	{
		dkServerDef info = null; 
        String[] ret = null;
		int ii = 0;
		DKSequentialCollection coll = (DKSequentialCollection) listDataSources();

		// The array is sized from the collection's cardinality before iterating.
		ret = new String[coll.cardinality()];
		dkIterator koll = coll.createIterator();

		while (koll.more()) {
			info = (dkServerDef) koll.next();
			ret[ii++] = info.getName();
		}
		return ret;
	}

	/**
	 * This and the next two methods always throw 341.
	 */
	public Object listServers() throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listServers ", 341);
	}

	public Object listSchema() throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listSchema ", 341);
	}

	public Object listSchemaAttributes(String schema) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listSchemaAttribues ", 341);
	}

	/**
	 * These list methods create the definition on first use and delegate to it.
	 */
	public dkCollection listEntities() throws DKException,Exception
	{
		if ( _dsDef == null )
			datastoreDef();
		return _dsDef.listEntities();
	}

	public String[] listEntityNames() throws DKException,Exception
	{
		if ( _dsDef == null )
			datastoreDef();
		return _dsDef.listEntityNames();
	}

	public dkCollection listEntityAttrs(String entityName) throws DKException,Exception
	{
		if ( _dsDef == null )
			datastoreDef();
		return _dsDef.listEntityAttrs(entityName);
	}

	public String[] listEntityAttrNames(String entityName) throws DKException, Exception
	{
		if ( _dsDef == null )
			datastoreDef();
		return _dsDef.listEntityAttrNames(entityName);
	}

	/**
	 * The definition is created once and then reused for the object's lifetime, even across
	 * disconnect and connect.
	 */
	public dkDatastoreDef datastoreDef() throws DKException,Exception{
		if ( _dsDef == null ) {
		    _dsDef = new DKDatastoreDefJDBC(this);
		}
		return _dsDef;
	}

	/**
	 * Accepts only a pair named SCHEMA, in any case, whose value is a dkSchemaMapping. A second
	 * mapping with the same name replaces the first.
	 */
	public String registerMapping(DKNVPair nv) throws DKException,Exception 
	{
		String mname;
		String cname = nv.getName();
		// check for SCHEMA
		if (cname.equalsIgnoreCase("SCHEMA")) 
		{
			// A value of another type throws ClassCastException.
			dkSchemaMapping smap = (dkSchemaMapping)nv.getValue();		
			mname = smap.getName();
			_smap.put(mname, smap);
		}
		else {
			// The wrong pair name throws IllegalArgumentException, not a DKException.
			throw new IllegalArgumentException ( cname +" != SCHEMA");
		}
		return mname;
	}

	/**
	 * Removing a name that is not registered does nothing.
	 */
	public void unRegisterMapping(String mappingName) throws DKException,Exception 
	{
		_smap.remove(mappingName);
	}

	/**
	 * Returns null, not an empty array, when nothing is registered.
	 */
	public String[] listMappingNames() throws DKException,Exception 
	{
		int size = _smap.size();
		if (size == 0)
			return null;
		// Fills the array from the end: with three mappings the enumeration order lands in slots
		// 2, 1 and 0.
		String[] mnames = new String[size--];
		Enumeration e = _smap.keys();
		while (e.hasMoreElements()) {
			mnames[size--] = (String)e.nextElement();
		}
		e = null;
		return mnames;
	}

	/**
	 * Returns null for a name that is not registered.
	 */
	public dkSchemaMapping getMapping(String mappingName) throws DKException,Exception
	{
		dkSchemaMapping ret = null;

		if (_smap.size() > 0) {
			ret = (dkSchemaMapping)_smap.get(mappingName);
		} 
		return ret;
	}

	public dkExtension getExtension(String extName) throws DKException,Exception 
	{
		dkExtension retExt = null;
		int index = 0;

		// check for extension...
		index = _extensionList.locateElementWithKey(extName);
		// A cached extension is returned as it is.
		if (index != 0)
		{
			retExt = (dkExtension)_extensionList.elementAt(index);
		}
		else if (extName.equals("PDatastoreDefImpJDBC"))
		{
			// The three known names are created on first request and cached; any other unknown
			// name returns null.
			retExt = new PDatastoreDefImpJDBC(this);
			addExtension("PDatastoreDefImpJDBC", retExt);
		} 
		else if (extName.equals("DATASTORE_EXTENSION"))
		{
			retExt = new DKDatastoreExtJDBC(this);
			addExtension("DATASTORE_EXTENSION", retExt);
		} 
		else if (extName.equals("PLobImpJDBC"))
		{
			retExt = new PLobImpJDBC(this);
			addExtension("PLobImpJDBC", retExt);
		} 
		return retExt;
	}

	/**
	 * Adds a new entry, or replaces the extension already stored under that name.
	 */
	public void addExtension(java.lang.String extName, dkExtension ext) throws DKException,Exception 
	{
		int index = 0;

		// add or replace the extension
		index = _extensionList.locateElementWithKey(extName);
		// Index 0 from locateElementWithKey means not found.
		if (index == 0)
			_extensionList.add(extName, ext);
		else
			_extensionList.updateAt(index, ext);
	}

	public void removeExtension(java.lang.String extName) throws DKException,Exception 
	{
		int index = _extensionList.locateElementWithKey(extName);
		if (index != 0)
			_extensionList.remove(index);
	}

	/**
	 * Keys are read with 1-based indexes, hence ii + 1.
	 */
	public String[] listExtensionNames() throws DKException,Exception 
	{
		String[] names = null;

		names = new String[_extensionList.numberOfElements()];
		for (int ii = 0; ii < _extensionList.numberOfElements(); ++ii) {
			names[ii] = _extensionList.keyAt(ii + 1);
		}
		return names;
	}

	// other helper methods.
	public DKDDO createDDO(String objectType, int flags) throws DKException,Exception 
	{
		// check entity and flags
		if (objectType.equals(""))
			throw new DKUsageError ( DKMessage.getMessage(389),389);

		// Builds an empty DDO with one data item per column or mapped attribute. The object type
		// must be non-empty (389) and flags must be 0 or 4 (303).
		if (flags != 4 && flags != 0){
			String jdbcMsg = DKMessage.getMessage(303);
			jdbcMsg = jdbcMsg + getClass().getName();
			jdbcMsg = jdbcMsg + ".createDDO(): Flags = ";
			jdbcMsg = jdbcMsg + String.valueOf(flags);
			throw new DKUsageError(jdbcMsg, 303);
		}
		// get datastoredef once if not created
		if ( _dsDef == null ) {
			datastoreDef();
		}
		// Mapping is used only when at least one mapping is registered and the name contains ';'.
		boolean useMapping = (_smap.size() == 0)?(false):(true);

		DKColumnDefJDBC adJdbc = null;
		DKPid pid = null;
		DKDDO ddo = null;
		dkCollection coll = null;
		long tcnt = 0;
		dkSchemaMapping smap = null;
		short bType = 0;
		Short bTypeS = null;
		String attrName = "";
		short index;
		dkAttrDef def = null;
		boolean nullable = true;
		Boolean nullableBool = null;
		Short datatype = null;

		// only names containing ';' refer to a schema mapping
		useMapping = useMapping && (objectType.indexOf(';') >= 0);
		// A name with ';' must be a registered mapping (476) whose entity name is non-empty (470)
		// and whose entity has columns (490).
		if (useMapping)
		{
			smap = getMapping(objectType);
			if (smap == null)
			{
				throw new DKUsageError(DKMessage.getMessage(476) + objectType, 476);
			}
			// The mapped entity's columns are checked here only to reject empty entities; the data
			// items come from the attribute mappings.
			String entityName = smap.getEntityName();
			if (entityName.equals(""))
			{
				throw new DKUsageError(DKMessage.getMessage(470), 470);
			}
			coll = _dsDef.listEntityAttrs(entityName);
			if (coll != null)
			{
				tcnt = coll.cardinality();
			}
			if (tcnt == 0)
			{
				throw new DKUsageError(DKMessage.getMessage(490) + objectType, 490);
			} 
			// The pid takes the current datastore name, which is still the DSNAME value or ""
			// before connect.
			pid = new DKPid();
			pid.setDatastoreType(_datastore_type);
			pid.setDatastoreName(_datastore_name);
			pid.setObjectType(objectType);
			ddo = new DKDDO(this, pid);
			// for each attr mapping, get type
			dkCollection atmc = smap.listAttrMappings();
			// A mapping with no attribute list gives a DDO with no data items.
			if ( atmc != null)
			{
				dkIterator atmi = atmc.createIterator();
				while (atmi.more())
				{
					dkAttrMapping tm = (dkAttrMapping)atmi.next();
					// Only one-to-one attribute mappings create a data item; mappings to several
					// attributes are skipped.
					if (tm.numberOfMappedAttr() == 1)
					{
						def = tm.getMappedAttr();
						attrName = def.getName();
						bType = def.getType();
						nullable = def.isNullable();
						nullableBool = new Boolean(nullable);
						index = ddo.addData(attrName);
						// Attribute types 1, 2, 5 and 6 become string items (1), 3, 4 and 7 to 10
						// keep their number, and 18, 19 and 25 become LOB items (49). Type 0
						// throws 396 with code 0; any other type throws it with the type as the
						// code.
						switch (bType)
						{
							case 0:
								throw new DKUsageError(DKMessage.getMessage(396), 0);

							case 1:
							case 2:
								datatype = new Short((short)1);
								break;

							case 3:
								datatype = new Short((short)3);
								break;

							case 4:
								datatype = new Short((short)4);
								break;

							case 5:
							case 6:
								datatype = new Short((short)1);
								break;

							case 7:
								datatype = new Short((short)7);
								break;

							case 8:
								datatype = new Short((short)8);
								break;

							case 9:
								datatype = new Short((short)9);
								break;

							case 10:
								datatype = new Short((short)10);
								break;

							case 18:
							case 19:
							case 25:
								datatype = new Short((short)49);
								break;

							default:
								throw new DKUsageError(DKMessage.getMessage(396), bType);
						} // switch bType
						// In this path nullable is always recorded, true or false, and no primary
						// key property is set.
						ddo.addDataProperty(index, "type", datatype);
	 					ddo.addDataProperty(index, "nullable", nullableBool);
	 				} // only one to one
				} //.while more
			} // if
		} 
		else
		{
			// Without mapping, a ';' in the name throws 400, so mapping names are never taken as
			// tables.
			if (objectType.indexOf(';') >= 0)
			{
				throw new DKUsageError(DKMessage.getMessage(400)+objectType, 400);
			}
			// Plain entity: one item per column, which must have at least one column (490).
			coll = _dsDef.listEntityAttrs(objectType);
			if (coll != null)
			{
				tcnt = coll.cardinality();
			}
			if (tcnt == 0)
			{
				throw new DKUsageError(DKMessage.getMessage(490)+objectType, 490);
			} 
			else 
			{
				pid = new DKPid();
				pid.setDatastoreType(datastoreType());
				pid.setDatastoreName(datastoreName());
				pid.setObjectType(objectType);
				ddo = new DKDDO(this, pid);
				adJdbc = null;
				dkIterator pIter = coll.createIterator();
				Boolean tBool = new Boolean(true);
				// option 58 == 0: all attributes are strings
				boolean lob = ((Integer)getOption(58)).intValue() == 0;
				// When option 58 is 0, every item is typed 1 (string); otherwise
				// _convertDKTypeToDataItemType picks the type.
				Short ssType = new Short((short)1);
				while (pIter.more())
				{
					adJdbc = (DKColumnDefJDBC) pIter.next();
					if (adJdbc == null)
						continue;
					// Null column definitions are skipped.
					index = ddo.addData(adJdbc.getName());
					if (lob)
						bTypeS = ssType;
					else
						bTypeS = new Short(_convertDKTypeToDataItemType(adJdbc.getType()));

					ddo.addDataProperty(index, "type", bTypeS);
					// The nullable and primary key properties are added only when true, unlike the
					// mapping path.
					if (adJdbc.isNullable())
						ddo.addDataProperty(index, "nullable", tBool);
					if (adJdbc.isPrimaryKey())
						ddo.addDataProperty(index, "primary key", tBool);
					adJdbc = null;
				}
				adJdbc = null;
				pIter = null;
			}
		}
		// Every DDO from this method is marked with item type 4.
		ddo.addProperty("item-type", new Short((short)4));
		return ddo;
	}

	/**
	 * Builds a primary id from name/value pairs as "NAME=value" joined by " AND ", with no spaces
	 * around '=' unlike the ids built by the CRUD methods.
	 */
	public String createPidIdString(DKNVPair[] nvPairs) throws DKException, Exception 
	{
		String pidIdStr = "";

		if (nvPairs == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303); 

		// A null or empty array throws 303.
		int length = nvPairs.length;
		if (length <= 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		// Pairs keep their array order, and each one after the first is preceded by " AND ".
		for ( int i = 0; i < length; ++i ) {
			if ( i > 0 ) {
				pidIdStr += " AND ";
			}
			pidIdStr += (nvPairs[i].getName() + "=");
			Object value = nvPairs[i].getValue();
			String newValue = "";
			String tmpValue = "";
			// Only values whose direct superclass is Number, such as Integer, Long, Double or
			// BigDecimal, are written bare; any other value is cast to String.
			if (value.getClass().getSuperclass().equals(Class.forName("java.lang.Number"))) {
				newValue = value.toString();
			} 
			else {
				// double single quotes and quote the value
				tmpValue = (String)value;
				// Each quote is doubled, then the whole value is wrapped in quotes: ("NOTE",
				// "it's") gives "NOTE='it''s'", and ("ID", 5) gives "ID=5".
				int index = tmpValue.indexOf("'", 0);
				while (index >= 0) {
					newValue += (tmpValue.substring(0, index + 1) + "'");
					tmpValue = tmpValue.substring(index + 1);
					index = tmpValue.indexOf("'", 0);
				}
				tmpValue = newValue + tmpValue;
				newValue = "'" + tmpValue + "'";
			}
			pidIdStr += newValue;
		}
		return pidIdStr;
	}

	/**
	 * Reverses createPidIdString: "ID=5 AND NOTE='it''s'" gives the pairs (ID, 5) and (NOTE,
	 * "it's").
	 */
	public DKNVPair[] parsePidIdString(String pidIdStr) throws DKException, Exception
	{
		DKNVPair[] nvPairs = null;
		Vector pairs = new Vector();
		String name = ""; 
		String value = "";
		String tmpStr = pidIdStr;
		// The name runs up to the next '=' and the value up to the next " AND "; both are kept
		// with any surrounding spaces.
		int index = tmpStr.indexOf("=", 0);

		// The loop ends when no '=' is left, so an input with none gives an empty array.
		while (index >= 0) {
			name = tmpStr.substring(0, index);
			tmpStr = tmpStr.substring(index + 1);
			int index2 = tmpStr.indexOf(" AND ", 0);
			if (index2 >= 0) {
				value = tmpStr.substring(0, index2);
				tmpStr = tmpStr.substring(index2 + 5);
			}
			else {
				value = tmpStr;
				tmpStr = "";
			}
			// remove the quotes around the value, if any
			if (value.charAt(0) == '\'') {
				// The leading quote is dropped, and the trailing one only if present.
				value = value.substring(1);
				if (value.charAt(value.length() - 1) == '\'') {
					value = value.substring(0, value.length() - 1);
				}
				String rest = value;
				String tmpStr2 = "";
				// Doubled quotes are collapsed: "it''s" keeps "it'" up to the first quote,
				// continues after the pair, and gives "it's".
				index2 = rest.indexOf("''", 0);
				while (index2 >= 0) {
					tmpStr2 += rest.substring(0, index2 + 1);
					rest = rest.substring(index2 + 2);
					index2 = rest.indexOf("''", 0);
				}
				value = tmpStr2 + rest;
				pairs.addElement(new DKNVPair(name, value));
			}
			else {
				// Unquoted values are typed from _newDDO's DATA_TYPE property for the named item.
				// A type outside the listed java.sql.Types cases adds no pair, and when _newDDO is
				// null the value becomes a BigDecimal.
				if (_newDDO != null) {
					// convert the value according to its SQL type
					short dataId = _newDDO.dataId(name);
					// The property value is compared against the java.sql.Types constants.
					Short dataType = (Short)_newDDO.getDataPropertyByName( dataId, "DATA_TYPE" );
					switch ( dataType.shortValue() ) {
						case Types.BIGINT:
							 pairs.addElement(new DKNVPair(name, new Long(value)));
							break;
						case Types.DECIMAL:
						case Types.NUMERIC:
							 pairs.addElement(new DKNVPair(name, new BigDecimal(value)));
							break;
						case Types.DOUBLE:
							 pairs.addElement(new DKNVPair(name, new Double(value)));
							break;
						case Types.FLOAT:
							pairs.addElement(new DKNVPair(name, new Float(value)));
							break;
						case Types.INTEGER:
							pairs.addElement(new DKNVPair(name, new Integer(value)));
							break;
						case Types.SMALLINT:
							pairs.addElement(new DKNVPair(name, new Short(value)));
							break;
						case Types.TINYINT:
							pairs.addElement(new DKNVPair(name, new Byte(value)));
							break;
					}
				}
				else {
					// no column types known: the unquoted value is the number createPidIdString wrote
					pairs.addElement(new DKNVPair(name, new BigDecimal(value)));
				}
			}
			index = tmpStr.indexOf("=", 0);
		}

		// now create arrays of DKNVPair
		int length = pairs.size();
		// The vector is copied into an array in parse order.
		nvPairs = new DKNVPair[length];
		for ( int i = 0; i < length; ++i ) {
			nvPairs[i] = (DKNVPair)pairs.elementAt(i);
		}

		return nvPairs;
	}

	/**
	 * Runs once; later calls do nothing because _destroy is set.
	 */
	public void destroy() throws DKException,Exception {
		// Disconnects first so that cursors, callback threads and the connection are closed before
		// the references are dropped.
		if ( !_destroy ) {
			if ( isConnected() ) {
				disconnect();
			}
			_dbMetaData = null;
			_newDDO = null;
			_primKey = null;
			_pAddStmt = null;
			_optionList = null;
			_handle = null;
			_cursorList = null;
			_destroy = true;
			_smap = null;
		}
	}

	/**
	 * Garbage collection triggers the same cleanup, including a disconnect that commits pending
	 * work.
	 */
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	// Add/Remove cursor to/from internal _cursorList. Returns cursor's name.
	synchronized String addRemoveCursor(dkResultSetCursor rsc, int flags) throws DKException,Exception 
	{
		String key = null;
		int index = 0;
		int cnt = 0;
		String currProto = "";

		// flags 0 registers the cursor under a new counter key; any other value removes it under
		// the name the cursor reports.
		if (flags == 0)
		{
			cnt = getRSCCnt();
			key = new Integer(cnt).toString();
			_cursorList.add(key, rsc);
		}
		else
		{	
			// Only the two JDBC cursor kinds supply a name; for any other type the key stays null.
			currProto = rsc.objectType();
			if (currProto.equals("DKResultSetCursorJDBC"))
			{
				key = ((DKResultSetCursorJDBC) rsc).cursorName();
			}
			else if (currProto.equals("DKResultSetCursorEmptyJDBC"))
			{
				key = ((DKResultSetCursorEmptyJDBC) rsc).cursorName();
			}
			// The key is looked up first because removal goes by position.
			index = _cursorList.locateElementWithKey(key);
			_cursorList.remove(index);
		}
		return key;
	}

	// Add/Remove CallbackThread to/from internal _callbackList. Returns CallbackThread's name.
	synchronized String addRemoveCallbackThread(PCallbackThreadJDBC rsc, int flags) throws DKException,Exception 
	{
		String key = "";
		int index = 0;
		int cnt = 0;

		// Works like addRemoveCursor: flags 0 adds under a fresh counter key, and anything else
		// removes by the thread's own name.
		if (flags == 0)
		{
			cnt = getCallbkCnt();
			key = new Integer(cnt).toString();		
			_callbackList.add(key, rsc);
		}
		else
		{	
			// Removal goes through the synchronized method, so the list changes only under this
			// object's lock.
			key = rsc.getCallbackName();
			index = _callbackList.locateElementWithKey(key);
			_callbackList.remove(index);
		}
		return key;
	}


	/**
	 * Synchronized so that concurrent callers get distinct keys.
	 */
	public synchronized int getRSCCnt()
	{
		_RSCCnt += 1;
		// After 90000000 the counter wraps to 1, so keys repeat only after that many cursors.
		if (_RSCCnt > 90000000) {
			_RSCCnt = 1;
		}
		return _RSCCnt;
	}

	/**
	 * Same wrapping counter, used for callback thread keys.
	 */
	public synchronized int getCallbkCnt()
	{
		_CallbkCnt += 1;
		if (_CallbkCnt > 90000000) {
			_CallbkCnt = 1;
		}
		return _CallbkCnt;
	}

	/**
	 * A single synchronized entry point for option reads (action 0) and writes (any other action);
	 * a write returns null.
	 */
	synchronized Object getSetOption(int propId, Object value, int action) 
		throws DKException, Exception 
	{
		int index = 0;
		Object obj = null;

		// Reading an option that was never set throws 311.
		if ( action == 0 ) {   // get
			index = _optionList.locateElementWithKey(propId);
			if ( index == 0 ) 
				throw new DKUsageError( DKMessage.getMessage(311), 311);
			obj = _optionList.elementAt(index);
		} 
		else 
		{  // set a new value to option
			// The position is looked up before validation so that a valid write can replace the
			// existing value.
			index = _optionList.locateElementWithKey(propId);
			int number = 0;

			// Null is rejected before the option number is checked, so a null value for an unknown
			// option gives 303, not 312.
			if ( value == null ) {
				throw new DKUsageError( DKMessage.getMessage(303), 303);
			}
			// Each known option needs an Integer (313) from its allowed set (314): 58, 59 and 69
			// take 0 or 1, 60 takes 61 or 62, 65 takes 66 or 67, and 68 takes 1, 2 or 512.
			switch ( propId ) {
				case 58:   // 0: read column values as strings
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if (number != 1 && number != 0) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				// Same 0-or-1 check as option 58.
				case 59:
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if (number != 1 && number != 0) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				case 60:   // 62: read/write connection, 61: read-only
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if ((number != 61) && 
				        (number != 62)) 
					{
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				case 65:
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if ((number != 66) &&
						(number != 67)) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
                	break;

				case 68:
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if (number != 1 && number != 2 && number != 512) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				case 69:
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if (number != 1 && number != 0) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				// Option 70 takes any non-null object without checks.
				case 70:   // DKCC2Mime object
					break;

				case 1001: // auto-commit: 1 on, 2 off
					if ( !(value instanceof Integer) ) {
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if ( (number != 1) && 
						(number != 2) ) {
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				// Values 1 to 4 choose an isolation level in connect; 5 is accepted but applies
				// none.
				case 1002: // transaction isolation level
					if ( !(value instanceof Integer) )
					{
						throw new DKUsageError( DKMessage.getMessage(313), 313);
					}
					number = ((Integer)value).intValue();
					if ((number != 1) &&
					    (number != 2) &&
					    (number != 3) &&
					    (number != 4) &&
					    (number != 5))
					{
						throw new DKUsageError( DKMessage.getMessage(314), 314);
					}
					break;

				default:
					throw new DKUsageError( DKMessage.getMessage(312), 312);
			} // option switch
			// An existing entry is replaced in place; a new option is appended.
			if ( index != 0 ) {     // already exist
				_optionList.updateAt(index, value);
			} else {
				_optionList.add(propId, value);
			}
		}
		return obj;
	}

	// translates a query over schema mappings into one over the entities
	DKCQExpr translate(DKCQExpr canInput) throws DKException,Exception 
	{ 
		// Input not flagged for translation is returned unchanged.
		if (!canInput.isTranslation())
			return canInput;		
		// A null translated tree means every branch was dropped, and execute then returns no
		// cursor.
		DKQExpr newExpr = _translateQExpr(canInput.getQueryExpr());
		if (newExpr == null)
			return null;
		// The new top expression keeps the input's query language type.
		DKCQExpr newCQExpr = new DKCQExpr(newExpr);
		newCQExpr.setQLType(canInput.getQLType());
		return newCQExpr;
	}

	/**
	 * Walks the expression tree, rewriting each leaf's subqueries from mapping terms to table
	 * terms and rebuilding the inner nodes from the translated children.
	 */
	private DKQExpr _translateQExpr(DKQExpr inExpr) 
		throws DKException,Exception
	{ 
		if (inExpr == null)
			return null;
		DKQExpr leftExpr = null;
		DKQExpr rightExpr = null;
	
		DKQExpr qExpr = inExpr;
		DKQExpr lExpr = qExpr.left();
		// Only children flagged for translation are translated; an unflagged child leaves its
		// translated slot null and is handled below like a dropped branch.
		if (lExpr != null && lExpr.isTranslation()) {
			leftExpr = _translateQExpr(lExpr);
		}
		
		DKQExpr rrExpr = qExpr.right();
		if (rrExpr != null && rrExpr.isTranslation()) {
			rightExpr = _translateQExpr(rrExpr);
		}
		short opCode = qExpr.opCode();
		// A leaf is copied with its options, parameters, datastore and mapping, then only its
		// subqueries are rewritten.
		if (lExpr == null && rrExpr == null) {  // leaf node
			short qLanguageType = qExpr.getQLType();
			DKQExpr newExpr = new DKQExpr();
			newExpr.setQLType(qLanguageType);
			newExpr.setOptionList(qExpr.getOptionList());
			newExpr.setParameterList(qExpr.getParameterList());
			newExpr.setDatastoreName(qExpr.getDatastoreName());
			newExpr.setDatastoreType(qExpr.getDatastoreType());
			newExpr.setAssociatedMapping(qExpr.getAssociatedMapping());
  		
			// Only language type 3 can be translated; any other leaf throws 341.
			switch (qLanguageType) 
			{		
				case 3: {
		    			DKQSubExpr sExp = null;
					DKQTerm qTerm = null;
					int elemSize = qExpr.subQueryCount();
					String mappingName = "";
					dkSchemaMapping smap = null;
					DKQSubExpr nSExpr = null;
					String ntable_name = "";
					String d[] = null;
					String nd[] = null;
					String td = "";
					Vector display = new Vector();
					dkAttrMapping attrmap = null;
					// Every subquery must name a registered mapping (476), and its entity name
					// must match the mapping's mapped entity, ignoring case (477).
					for (int ii = 0; ii < elemSize; ++ii) {
						sExp = qExpr.getSubQuery(ii);
						mappingName = sExp.getMappingName();
						smap = getMapping(mappingName);
						if (smap != null) {	// found mapping
							if (!sExp.getEntityName().equalsIgnoreCase(smap.getMappedEntityName())) {
								throw new DKUsageError(DKMessage.getMessage(477)+mappingName, 477);
							}

							nSExpr = new DKQSubExpr();	
					    		ntable_name = smap.getEntityName();
							if (_dsDef == null) { // acquire data source definition 
								datastoreDef();
							}
 		    					// getEntity failing with a DKException is reported as 478 with the
 		    					// table name.
 		    					try {
								_dsDef.getEntity(ntable_name); 
		    					}
		    					catch(DKException e) {
								throw new DKUsageError(DKMessage.getMessage(478)+ntable_name, 478);
		    					}
							// Replace by table name
							nSExpr.setEntityName(ntable_name);
							nSExpr.setMappingName(sExp.getMappingName());
							// set display attr names
							d = sExp.getDisplayList();
							// Each display name expands to every attribute it maps to, so one name
							// can yield several columns; names with no mapping are dropped.
							if (d != null) {
					    			for (int jjj = 0; jjj < d.length; ++jjj) {
									td = d[jjj];
									attrmap = smap.getAttrMappingByMappedName(td);
									if (attrmap == null)
							    			continue;
									nd = attrmap.listMapToAttrNames();
						    			for (int mm = 0; mm < nd.length; ++mm) {
										display.addElement(nd[mm]);
							    		}
								}							
								// The expanded list replaces the subquery's own list, and the
								// vector is renewed for the next subquery.
								nd = new String[display.size()];
								display.copyInto(nd);
								nSExpr.setDisplayList(nd); // replace the list
								nd = null;
								display = new Vector();
							}
							// set query_items
							qTerm = sExp.getQueryTerm();
							// The term is rewritten with the same mapping; it can come back null
							// when no attribute in it is mapped.
							qTerm = _translateQTerm(qTerm, smap);
							nSExpr.setQueryTerm(qTerm);
							qTerm = null;
							// set options and parameter option
							nSExpr.setOptionList(sExp.getOptionList());
							nSExpr.setParameterList(sExp.getParameterList());
							newExpr.addSubQuery(nSExpr);
						}
						else {
							// A subquery naming an unregistered mapping throws 476.
							throw new DKUsageError(DKMessage.getMessage(476)+mappingName, 476);
						}
					}
		    			return newExpr;
				}

				// Only leaves of language type 3 are handled.
				default:
					throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".translate(TEXT/IMAGE query) ", 341);
		    	}
	    	}
		else if (!(lExpr == null || rrExpr == null)) {
		    	// With both children translated, a new node joins them with the same op code and
		    	// language type.
		    	if (leftExpr != null && rightExpr != null) 
			{
				DKQExpr noExpr = new DKQExpr(leftExpr, opCode, rightExpr);
				noExpr.setQLType(qExpr.getQLType());
				return noExpr;
		    	}
			else if (leftExpr == null && rightExpr != null)
			{
				// When only one side survives, op code 7 keeps that side; any other op code drops
				// the whole node.
				if (opCode == 7)
					return rightExpr;
				else
					return null;
		    	}
			else if (!(leftExpr == null || rightExpr != null))
			{
				// Mirror case: the left side survived, and op code 7 keeps it.
				if (opCode == 7)
					return leftExpr;
				else
					return null;
		    	} 
			else 
			{
				// Both translated sides null on an inner node throws 303.
				throw new DKUsageError(DKMessage.getMessage(303), 303);
		    	} 
		}
		else {
			// A node with exactly one child throws 303.
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
    }

    	/**
    	 * Rewrites a term tree from mapped attribute names to table columns; unmapped leaves are
    	 * dropped and inner nodes are rebuilt around the surviving children.
    	 */
    	private DKQTerm _translateQTerm(DKQTerm inTerm,dkSchemaMapping smap) throws DKException	{
	
		if (inTerm==null)
	    		return null;
		DKQTerm lterm = null;
		DKQTerm rterm = null;
		DKQTerm retTerm = null;
		// clone is the input itself; the leaf case copies it with clone() before changing
		// anything, so the caller's term is left as it was.
		DKQTerm clone = inTerm;
		lterm = clone.getLeft();
		if (lterm != null)
			lterm = _translateQTerm(lterm, smap);

		retTerm = clone.getRight();
		if (retTerm != null)
			rterm = _translateQTerm(retTerm, smap);

		short opCode = clone.getOpCode();
		// A leaf here is any term whose translated children are both null, which includes inner
		// terms whose children were all dropped.
		if ((lterm == null && rterm == null)) {
	    		retTerm = new DKQTerm();	
	    		String name = clone.getName();	
	    		String value = clone.getValue();
	    		// get mapping of attribute name
	    		dkAttrMapping attrmap = smap.getAttrMappingByMappedName(name);
	    		// A leaf naming an unmapped attribute is dropped by returning null.
	    		if (attrmap == null) {
		    		return null;
			}	
	    		short cpmMode = attrmap.checkConversion();
	    		switch (cpmMode) {
				case 0:
					// Only conversion mode 0 is supported: the attribute name is replaced by the
					// mapped-to column name.
					retTerm = (DKQTerm)clone.clone();
		    			retTerm.setName(attrmap.getMapToAttrName());
					// A value that was double-quoted is re-quoted with single quotes; a value that
					// unDoubleQuoteString leaves unchanged is kept as it is.
					String unDQuotedValue = PParseSQLString.unDoubleQuoteString(value);
					if (!unDQuotedValue.equals(value)) {
			    			retTerm.setValue(DKQTerm.formatWithSingleQuotes(unDQuotedValue));
					}
					return retTerm;

		    		default:
					String cpmMsg = DKMessage.getMessage(341);
					cpmMsg = cpmMsg + getClass().getName();
					cpmMsg = cpmMsg + ".translate(with conversion = ";
					cpmMsg = cpmMsg + cpmMode;
					cpmMsg = cpmMsg + "), AttrName=";
					cpmMsg = cpmMsg + name;
					throw new DKUsageError(cpmMsg, 341);
	    		}
		}
		else if (lterm == null && rterm != null && opCode == 8) {
	    		// Op code 8 with only a right child is kept as a new one-sided term.
	    		DKQTerm qt = new DKQTerm(null, (short)8, rterm);
	    		return qt;	
		}
		else {
	    		// When one side survives, op code 7 returns it alone; with both sides, a new term
	    		// joins them with the same op code.
	    		if (!(lterm != null && rterm != null)) {
				if (lterm == null && rterm != null && opCode == 7) {	
		    			return rterm;
				}
				else if (lterm != null && rterm == null && opCode == 7) {		
		    			return lterm;
				}
	    		}
	    		else {
				return new DKQTerm(lterm, opCode, rterm);
			}
		}
		// Any other combination drops the term.
		return null;
    	}

    /**
     * Creates a copy of a data object, copying nested data objects
     * and date/time values.
     */

	private DKDDO copyDDO(DKDDO copyThis) 
		throws DKException,Exception
	{
    		// Deep copy of a DDO: nested data objects are copied recursively, date and time values
    		// are rebuilt, and all other values are shared.
    		DKDDO newDDO = null;
    		DKDDO oldDDO = null;
    		short length = 0;
    		short length2 = 0;
    		Object obj = null;
    		oldDDO = copyThis;
    		if (oldDDO != null) {
				// The copy gets the source pid, so both DDOs refer to the same pid object.
				newDDO = new DKDDO(this, "");
	
				newDDO.setPid(oldDDO.getPid());
				length = oldDDO.propertyCount();
				// Properties are copied by reference, with 1-based indexes.
				for (short ii = 1; ii <= length; ++ii) {
					obj = oldDDO.getProperty(ii);
	    				newDDO.addProperty(oldDDO.getPropertyName(ii), obj);
				}
				length = oldDDO.dataCount();
				// Data items are added in source order, and the same index ii is then used to set
				// properties and values on the copy.
				for (short ii = 1; ii <= length; ++ii) {
					length2 = oldDDO.dataPropertyCount(ii);
	    				newDDO.addData(oldDDO.getDataName(ii)); 
					// copy data property
					for (short jj = 1; jj <= length2; ++jj) {
						newDDO.addDataProperty(ii, oldDDO.getDataPropertyName(ii, jj), 
                                               oldDDO.getDataProperty(ii, jj));
					}
 					// Unset items are created in the copy but left unset.
 					if (oldDDO.isDataSet(ii)) {
	    					Object tt = oldDDO.getData(ii);
	    					if (tt instanceof dkDataObjectBase) {
			    				obj = copyDDO((DKDDO) (dkDataObjectBase) tt);
	    					} 
						else if (tt instanceof DKTime) {
			    				// Date and time values are rebuilt from their toString() text
			    				// through valueOf.
			    				DKTime dt = (DKTime)tt;
			    				obj = (DKTime)DKTime.valueOf(dt.toString());
						}
	    					else if (tt instanceof DKDate) {
								DKDate dd = (DKDate)tt;
								obj = (DKDate)DKDate.valueOf(dd.toString());
						}
	    					else if (tt instanceof DKTimestamp) {
								DKTimestamp dts = (DKTimestamp)tt;
								obj = (DKTimestamp)DKTimestamp.valueOf(dts.toString());
						}
	    					else {
								// Any other value, including LOB objects and arrays, is shared
								// with the original.
								obj = tt;
						}
	    					newDDO.setData(ii, obj);
			    		}
				}
			}
    		return newDDO;
  	}

    /**
     * Verifies the data object and fills in a missing datastore type and name of its pid.
     *		
     * @param ddo data object to be verified
     */

	private void _verifyObject(dkDataObject ddo) throws DKException,Exception
	{
		String dsType = "";
		String dsName = "";
		DKDDOBase ddo2 = null;
		DKPid pid = null;
		boolean modified = false;

		// Checks run in order: connected (391), a DKDDOBase (385), protocol 5 or 1 (386),
		// datastore type (387), datastore name (388), object type (389).
		if (!_connected) {
			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}
		// Any other dkDataObject implementation is rejected, because the CRUD methods cast to
		// DKDDOBase.
		if (ddo == null || !(ddo instanceof DKDDOBase)) {
			throw new DKUsageError(DKMessage.getMessage(385), 385);
		}
		short protocol = ddo.protocol();
		// Only protocols 5 and 1 pass.
		if (!(protocol == 5 || protocol == 1)) {
			throw new DKUsageError(DKMessage.getMessage(386), 386);
		}
		ddo2 = (DKDDOBase) ddo; 
		// get old objid and check objid members
		pid = ddo2.getPid();
		// An empty datastore type on the pid is filled with this datastore's type; a different
		// non-empty one throws 387.
		dsType = pid.getDatastoreType();
		if (dsType.equals("")) {
			pid.setDatastoreType(datastoreType());
			modified = true;
		}
		else if (!dsType.equals(datastoreType())) {
		   	throw new DKUsageError(DKMessage.getMessage(387), 387);
		}
		// An empty datastore name is filled with the current name, which is the URL while
		// connected; any other name throws 388.
		dsName = pid.getDatastoreName();
		if (dsName.equals("")) {
			pid.setDatastoreName(datastoreName());
			modified = true;
		}
		else if (!dsName.equals(datastoreName())) {
		   	throw new DKUsageError(DKMessage.getMessage(388), 388);
		}
		// The object type, used as mapping or table name, must be set.
		if (pid.getObjectType().equals(""))
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		// The pid is written back to the DDO only when a field was filled in.
		if (modified) {
			ddo.setPid(pid);
		}
	}

    /**
     * Maps a column definition type to a java.sql.Types constant. A type outside this table makes
     * addObject and updateObject throw 396, even for columns written as NULL.
     */
    short _convertDKTypeToSQLType(short cmType) throws DKUsageError
    {
	switch (cmType) {
			case 1:
		    		return Types.VARCHAR;

			case 2:
		    		return Types.CHAR;

			case 3:
		    		return Types.SMALLINT;

			case 4:
		    		return Types.INTEGER;

			case 5:
		    		return Types.FLOAT;

			case 6:
		    		return Types.DECIMAL;

			case 7:
		    		return Types.DATE;

			case 8:
		    		return Types.TIME;

			case 9:
		    		return Types.TIMESTAMP;
					
			case 10:
		    		return Types.DOUBLE;

			case 11:
		    		return Types.BIT;

			case 12:
		    		return Types.NUMERIC;
		    
			case 13:
		    		return Types.TINYINT;

			case 14:
		    		return Types.BIGINT;

			case 15:
		    		return Types.REAL;

			case 16:
		    		return Types.BINARY;

			case 17:
		    		return Types.VARBINARY;
			
			case 18:
					return Types.BLOB;
			 
			case 19:
					return Types.CLOB;

			case 118:
					return Types.LONGVARBINARY;

			case 119:
					return Types.LONGVARCHAR;
					
			default: 
		    		throw new DKUsageError(DKMessage.getMessage(396)+"DK_CM_TYPE : "+String.valueOf(cmType), 396);
	}
    }

    /**
     * Collapses column definition types to data item types for createDDO. Character, decimal,
     * numeric, binary and small integer types all become 1 (string), so a type 6 column becomes a
     * string item, and the four LOB types become 49; an unknown type throws 396.
     */
    short _convertDKTypeToDataItemType(short cmType) throws DKUsageError
    {
	switch (cmType) {
			case 1:
			case 2:
		    		return 1;

			case 3:
		    		return 3;

			case 4:
		    		return 4;

			case 5:
		    		return 5;

			case 6:
		    		return 1;

			case 7:
		    		return 7;

			case 8:
		    		return 8;

			case 9:
		    		return 9;
					
			case 10:
		    		return 10;

			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
		    		return 1;

			case 18:
			case 19:
			case 118:
			case 119:
					return 49;

			default: 
		    		throw new DKUsageError(DKMessage.getMessage(396)+"DK_CM_TYPE : "+String.valueOf(cmType), 396);
	}
    }
}

/*
 * Serves a federated datastore over a database reached through a JDBC datastore at jdbc:db2:<pool
 * name>. connect() parses the option string and chooses the database credentials: client
 * authentication, SQLUID/SQLPWD options, the caller's own id, or entries read from an environment
 * URL or file. It may catalog a remote database with db2 commands and retry, then logs on through
 * the ICMLOGON stored procedure. Afterwards the public methods build SQL over the federated
 * catalog tables, where entity, attribute, template and criterion names are FANLSWORD rows tagged
 * with a numeric word type. Queries run through helpers that share one Statement, while updates go
 * through _updateDB and are committed by the calling method. When the datastore reports caching,
 * readers use its cache or the per-template TemplateCache map, and writers clear those caches.
 */
package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import COM.ibm.db2.jdbc.DB2Exception;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PDriverICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkXDO;
import java.sql.ResultSetMetaData;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchEngineInfoFed;
public class PDSImpFed
    implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{

    /**
     * The federated datastore this object serves; the code reads its data source list, cache,
     * definitions and current user name through it.
     */
    private DKDatastoreFed _ds;
    /**
     * JDBC datastore created in the constructor. Catalog queries and updates go through it, and it
     * supplies the connection for ICMLOGON when no pool is defined. connect opens it and
     * disconnect closes it.
     */
    private dkDatastore _dsJDBC;
    private boolean _isConnected;
    private boolean _isAdmin;
    private String _username;
    private String _userid;
    private String _grpList[];
    /**
     * Option string handed to DKDatastoreJDBC in the constructor, naming the JDBC driver class; if
     * that class cannot be loaded, the constructor throws DKException.
     */
    private String _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";
    /**
     * Handle over _dsJDBC under the name "DSJDBC", created once by connection(); _newHandle wraps
     * _fedHandle under "DSFED" and is created at the same moment.
     */
    private DKHandle _handle;
    private DKHandle _newHandle;
    /**
     * Created by connection(). It carries the trace level, receives what ICMLOGON returns, and
     * answers the feature-flag methods near the end of the class. It is null until connection()
     * first runs.
     */
    private PConnectHandleICM _fedHandle;
    private String _extName;
    private String _dsName;
    /**
     * true means the database connection is opened with a user id and password, false means it is
     * opened with empty credentials. _serverAuthSet records that setServerAuth was called, which
     * connect treats like an explicit DBAUTH option.
     */
    private boolean _serverAuth;
    private boolean _serverAuthSet;
    private String _lang;
    private String _schemaName;
    /**
     * Sources connect reads, in that order, when it has to search for database credentials by data
     * source name; both are set through the setters below before connect.
     */
    private String _strFedEnvURL;
    private String _strFedEnvFile;
    /**
     * Set by connect when the caller's own user id and password opened the database connection; a
     * new password (NPWD) is then refused.
     */
    private boolean _fFEDUIDSYSUID;
    /**
     * The database user id connect actually used, kept for reference: SQLUID, the caller's id, or
     * empty with client authentication.
     */
    private String _dbSQLUID;
    /**
     * Database credentials taken from the SQLUID and SQLPWD options, or overwritten by a matching
     * line of the environment URL or file.
     */
    private String _sqlUID;
    private String _sqlPWD;
    private String _applName;
    /**
     * Credentials that worked in connect, reused by getConnectionFromPool. The password is held in
     * the form enDecrypt.encrypt returns and is decrypted only when a pooled connection is
     * requested.
     */
    private String _poolUID;
    private String _poolPWD;
    /**
     * Auto-commit setting given to pooled connections. While it is false, work on such a
     * connection must be committed before returnConnection rolls it back.
     */
    private boolean _jdbcAutoCommit;
    /**
     * Statements prepared on first use by the listing methods and then reused with new bind
     * values. disconnect closes them and sets them back to null, so the next session prepares
     * fresh ones.
     */
    private PreparedStatement _pstmtSServer1;
    private PreparedStatement _pstmtServer;
    private PreparedStatement _pstmtText;
    private PreparedStatement _pstmtSServer;
    private PreparedStatement _pstmtSchema1;
    private PreparedStatement _pstmtParmCrt;
    private PreparedStatement _pstmtDisplayName;
    private PreparedStatement _pstmtSearchCrt;
    /**
     * One Statement shared by _retrieveRow, _retrieveRows, _listNames and _listObjs. A JDBC
     * Statement closes its previous ResultSet when it runs a new query, so each helper reads its
     * result completely before another helper is called.
     */
    private Statement _crtStmt;
    private Connection _con;
    /**
     * Paging state of listEntities. The statement, connection and open result survive between
     * calls until the last page has been read or the method is called with -1.
     */
    private Statement _entStmt;
    private Connection _entCon;
    private ResultSet _entSaveResult;
    private ResultSet _entResult;
    private int _itemCount;
    /**
     * Static, so a single value is shared by every instance of this class; listEntities writes it
     * and isMoreItem reads it.
     */
    private static boolean _more = false;
    /**
     * _poolType and _poolDefined are filled by setPoolMgr. _poolCon is the pooled connection held
     * while _usageCount is above zero.
     */
    private String _poolType;
    private boolean _poolDefined;
    private DKPoolManagerJDBC _poolMgr;
    private boolean _dbconnected;
    private Connection _poolCon;
    /**
     * Unpooled connection: the JDBC datastore's own connection wrapped by PDriverICM, reused until
     * it is found closed.
     */
    private Connection _JDBCcon;
    /**
     * Number of getConnection calls on the pooled path not yet matched by returnConnection; the
     * connection goes back to the pool when the count reaches zero.
     */
    private short _usageCount;
    /**
     * Pool name given to connect; getConnectionFromPool and returnConnectionToPool use it as the
     * pool's data source name.
     */
    private String _pool_dsName;
    /**
     * In-memory caches that are read and filled while _ds.isCached() is true.
     * cacheSearchTemplateName maps a user id to its template names, templateCachList a template
     * name to its TemplateCache, cacheTempID a template id string to its name, textSchemaList an
     * "entity%server" key to text mapping names, and cacheEntAttName an entity name to its
     * attribute names.
     */
    private Hashtable cacheSearchTemplateName;
    private Hashtable templateCachList;
    private Hashtable cacheTempID;
    private Hashtable textSchemaList;
    private Vector cacheTemplateAllName;
    private Hashtable cacheEntAttName;
    /**
     * Obtained from the datastore admin the first time a non-admin user's group list is needed,
     * then reused.
     */
    private DKUserMgmtFed _userMgmt;
    /**
     * Class-wide logger set in the static initializer. The two flags below copy its debug and
     * error switches once per instance.
     */
    private static dkLog logger;
    private boolean _loggerDebug;
    private boolean _loggerError;
    /**
     * Encrypts the pool password in connect and decrypts it in getConnectionFromPool.
     */
    private PEnDeCrypt enDecrypt;
    /**
     * Class object for this class, looked up by class$ in the static initializer and used only to
     * name the logger.
     */
    static Class class$com$ibm$mm$sdk$server$PDSImpFed;

    /**
     * Gives every field its starting value, copies the logger switches and creates the JDBC
     * datastore from _configuration. The federated datastore is cast and stored last, so a failure
     * to create the JDBC datastore is reported before a datastore of the wrong type would be.
     */
    public PDSImpFed(dkDatastore datastore)
        throws Exception
    {
        _ds = null;
        _dsJDBC = null;
        _isConnected = false;
        _isAdmin = false;
        _username = "";
        _userid = "";
        _grpList = null;
        _handle = null;
        _newHandle = null;
        _fedHandle = null;
        _extName = "PDSImpFed";
        _dsName = "";
        _serverAuth = true;
        _serverAuthSet = false;
        _lang = "";
        _schemaName = "";
        _strFedEnvURL = "";
        _strFedEnvFile = "";
        _fFEDUIDSYSUID = false;
        _dbSQLUID = "";
        _sqlUID = "";
        _sqlPWD = "";
        _applName = "Fed Connector";
        _poolUID = "";
        _poolPWD = "";
        _jdbcAutoCommit = false;
        _pstmtSServer1 = null;
        _pstmtServer = null;
        _pstmtText = null;
        _pstmtSServer = null;
        _pstmtSchema1 = null;
        _pstmtParmCrt = null;
        _pstmtDisplayName = null;
        _pstmtSearchCrt = null;
        _crtStmt = null;
        _con = null;
        _entStmt = null;
        _entCon = null;
        _entSaveResult = null;
        _entResult = null;
        _itemCount = 0;
        _poolType = "";
        _poolDefined = false;
        _poolMgr = null;
        _dbconnected = false;
        _poolCon = null;
        _JDBCcon = null;
        _usageCount = 0;
        _pool_dsName = "";
        cacheSearchTemplateName = new Hashtable();
        templateCachList = new Hashtable();
        cacheTempID = new Hashtable();
        textSchemaList = new Hashtable();
        cacheTemplateAllName = null;
        cacheEntAttName = new Hashtable();
        _userMgmt = null;
        _loggerDebug = false;
        _loggerError = false;
        enDecrypt = null;
        // The static initializer runs before any constructor, so logger is already set when these
        // switches are read.
        _loggerDebug = logger.isEnabled_debug();
        _loggerError = logger.isEnabled_error();
        try
        {
            // A missing driver class is rethrown as DKException; any other creation failure
            // becomes DKDatastoreAccessError. Both are logged first.
            _dsJDBC = new DKDatastoreJDBC(_configuration);
        }
        catch(ClassNotFoundException e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        catch(Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKDatastoreAccessError(e.getMessage());
        }
        // A datastore that is not a DKDatastoreFed makes this cast throw ClassCastException.
        _ds = (DKDatastoreFed)datastore;
        enDecrypt = new PEnDeCrypt();
    }

    /**
     * Returns "PDSImpFed" unless setName has replaced it.
     */
    public String getName()
        throws Exception
    {
        return _extName;
    }

    public void setName(String name)
        throws Exception
    {
        _extName = name;
    }

    /**
     * Records an explicit authentication mode. connect lets a DBAUTH option override it and
     * otherwise keeps it, so the server definition's own mode is not used.
     */
    public void setServerAuth(boolean serverAuth)
    {
        _serverAuth = serverAuth;
        _serverAuthSet = true;
    }

    /**
     * Read by connect only when it searches for database credentials, so it has to be set before
     * connect.
     */
    public void setEnvURL(String envURL)
    {
        _strFedEnvURL = envURL;
    }

    /**
     * Read by connect only when it searches for credentials. An empty value fails to open, which
     * sends connect on to cmbfedenv.ini.
     */
    public void setEnvFile(String envFile)
    {
        _strFedEnvFile = envFile;
    }

    /**
     * After connect this is the caller's user id, or the database user name ICMLOGON returned when
     * the id was empty; disconnect resets it to empty.
     */
    public String getUserName()
    {
        return _username;
    }

    /**
     * Runs once when the class loads: finds this class by name through class$ and takes the logger
     * registered under the class name.
     */
    static 
    {
        class$com$ibm$mm$sdk$server$PDSImpFed = class$("com.ibm.mm.sdk.server.PDSImpFed");
        logger = DKLogAccessor.getInstance(class$com$ibm$mm$sdk$server$PDSImpFed.getName());
    }

	/**
	 * Opens the JDBC datastore at jdbc:db2:<poolName> and logs on. The steps run in this order:
	 * parse options; possibly read the server definitions; pick one of three connect branches by
	 * authentication mode; check the result against NPWD and the stored password; require a schema
	 * and set the path; create the handles; call ICMLOGON. A failure inside logon rolls back and
	 * disconnects the JDBC datastore before it is rethrown.
	 */
	public void connect(String poolName, String userId, String password,
			String options) throws DKException, Exception {
		String nPwd = "";

		PParseSeparatedString token = null;

		boolean sqlUIDSet = false;
		boolean sqlPWDSet = false;
		boolean authSet = false;
		boolean ssoSet = false;

		boolean searchCMBENV = true;
		boolean lookupValues = true;
		// set when the data source definition was not read up front
		boolean lookupLater = true;

		DKServerDefFed srvdef = null;
		boolean foundName = false;
		String listedDSName = "";
		String schemaName = "";

		String traceServerLevel = "0";
		short traceLevel = 0;
		String DBAuth = "", FedSSO = "";
		boolean bFedSSO = false;

		// node stuff
		String strHost = "";
		String strPort = "";
		String strDB = "";
		String strNodeName = "";
		String strOSType = "";
		int rc = 0;

		String strOSName = System.getProperty("os.name");
		Process p = null;
		DataInputStream br = null;
		String strTemp = "";
		int iRetCode = 0;

		_pool_dsName = poolName;

		_fFEDUIDSYSUID = false;

		// strURL is also the name that environment-file lines are matched against, and it is kept
		// in _dsName at the end.
		String strURL = "jdbc:db2:"+poolName;
		
		// options holds name=value items separated by ';', for example
		// "SCHEMA=icmadmin;DBAUTH=SERVER;SSO=FALSE". tokenStringNumber's result 0 is treated as
		// "option absent", and any other value indexes the token that tokenString returns.
		if (!options.equals("")) {
			token = new PParseSeparatedString(options, ';');

			rc = token.tokenStringNumber("SQLUID");
			if (rc != 0) {
				_sqlUID = token.tokenString(rc).value();
				sqlUIDSet = true;
			}

			rc = token.tokenStringNumber("SQLPWD");
			if (rc != 0) {
				_sqlPWD = token.tokenString(rc).value();
				sqlPWDSet = true;
			}

			rc = token.tokenStringNumber("NPWD");
			if (rc != 0) {
				nPwd = token.tokenString(rc).value();
			}

			// The schema is upper-cased here and again when it is stored, so "icmadmin" becomes
			// "ICMADMIN".
			rc = token.tokenStringNumber("SCHEMA");
			if (rc != 0) {
				schemaName = token.tokenString(rc).value().toUpperCase();
			}

			rc = token.tokenStringNumber("APPLNAME");
			if (rc != 0) {
				_applName = token.tokenString(rc).value();
			}

			rc = token.tokenStringNumber("LANG");
			if (rc != 0) {
				_lang = token.tokenString(rc).value();
			}

			// A non-numeric TRACESERVERLEVEL makes new Short throw NumberFormatException, which
			// this method does not catch. The level is applied to _fedHandle after connection()
			// runs.
			rc = token
					.tokenStringNumber("TRACESERVERLEVEL");
			if (rc != 0) {
				traceServerLevel = token.tokenString(rc).value();
				traceLevel = new Short(traceServerLevel).shortValue();
			}

			// Any SSO value counts as given. TRUE and FALSE set the flag; any other value leaves
			// it at its starting value false. Once given, the server definition's own flag is not
			// used.
			rc = token.tokenStringNumber("SSO");
			if (rc != 0) {
				FedSSO = token.tokenString(rc).value();
				ssoSet = true;
				if (FedSSO.equals("TRUE")) {
					bFedSSO = true;
				} else if (FedSSO.equals("FALSE")) {
					bFedSSO = false;
				}
			}

			// DBAUTH=CLIENT or DBAUTH=SERVER fixes the mode and marks it as set. Any other value
			// is ignored, and the server definition may then decide the mode.
			rc = token.tokenStringNumber("DBAUTH");
			if (rc != 0) {
				DBAuth = token.tokenString(rc).value();
				if (DBAuth.equals("CLIENT")) {
					_serverAuth = false;
					authSet = true;
				} else if (DBAuth.equals("SERVER")) {
					_serverAuth = true;
					authSet = true;
				}
			}
		}

		// An earlier setServerAuth call counts as an explicit mode when no DBAUTH option was
		// given.
		if (authSet == false && _serverAuthSet == true) {
			authSet = true;
		}

		// A schema, an explicit mode and at least one credential give connect all it needs, so the
		// server definitions are not read before connecting. They may still be read later, after a
		// logon failure.
		if (!schemaName.equals("") && authSet == true
				&& (!userId.equals("") || !password.equals(""))) {
			lookupValues = false;
		}

		// searchCMBENV says whether the third branch may search the environment URL or file for
		// credentials. Client authentication needs none, and server authentication with both
		// SQLUID and SQLPWD already has them.
		if (authSet == true) {
			if (_serverAuth == true) {
				if (sqlUIDSet == true && sqlPWDSet == true) {
					searchCMBENV = false;
				}
			} else {
				searchCMBENV = false;
			}
		}

		// Server definition stuff
		if (lookupValues == true) {
			// Reading the definitions now means the retry paths below skip their own lookup and
			// test the foundName found here.
			lookupLater = false;
			// A DKException while listing the definitions is swallowed; foundName stays false and
			// the values from the options stand.
			try {
				dkIterator li = ( (DKSequentialCollection) _ds
						.listDataSources()).createIterator();
				foundName = false;

				// Names compare without regard to case, and the first match ends the loop. The
				// definition's schema replaces any SCHEMA option. Its single sign-on flag is used
				// unless SSO was given, and its authentication mode unless one was set explicitly.
				while ( (foundName == false) && li.more()) {
					srvdef = (DKServerDefFed) li.next();
					listedDSName = srvdef.getName();

					// perform ignore-case compare
					if (listedDSName.equalsIgnoreCase(poolName)) {
						schemaName = srvdef.getSchemaName().toUpperCase();

						if (ssoSet == false) {
							bFedSSO = srvdef.isSingleSignOn();
						}

						boolean serverAuthentication = srvdef.isServerAuthentication();
						boolean remote = srvdef.isRemote();
						if (authSet == false) {
							_serverAuth = serverAuthentication;
							if (_serverAuth == true) {
								if (sqlUIDSet == true && sqlPWDSet == true) {
									searchCMBENV = false;
								}
							}
						}

						// For a remote server the host, port, remote database, node and OS type
						// are kept; the catalog commands need them if the first logon fails.
						if (remote) {
							strHost = srvdef.getHostName();
							strPort = String.valueOf(srvdef.getPortNumber());
							strDB = srvdef.getRemoteDatabase();
							strNodeName = srvdef.getNodeName();
							strOSType = srvdef.getOSType();
						}

						foundName = true;
					}
				} // end while
			}
			catch (DKException exp) {}
		} // search for Local Database

		// Authentication stuff
		if (bFedSSO == true && _serverAuth == true) {

			// error response must be set
			String message = DKMessage.getMessage(303);
			// Single sign-on cannot be combined with server authentication; the message 303 text
			// gets the conflicting settings appended.
			String response = message + " FEDSSO=TRUE;FEDDBAUTH=SERVER";
			throw new DKUsageError(response, 303);
		}

		// Without single sign-on, an empty user id together with an empty password is rejected
		// with message 303.
		if (bFedSSO == false && userId.equals("") && password.equals("")) {
			String message = DKMessage.getMessage(303);
			String response = message + " FEDSSO=FALSE";
			throw new DKUsageError(response, 303);
		}

		// Each branch records the credentials that worked in _poolUID and _poolPWD, so that pooled
		// connections can later be opened the same way.
		try {
			// logon to pool to verify connection

			if (_serverAuth == false) {	
				// Client authentication opens the database with an empty user id and password.
				try {
					_dsJDBC.connect(strURL, "", "", "");
					_poolUID = "";
					_poolPWD = enDecrypt.encrypt("");
				}
				catch(DKLogonFailure le) {
					// Error codes -1013 and -1031 lead to the catalog-and-retry path below. Any
					// other logon failure is rethrown at once as DKDatabaseLogonFailure with
					// message 394, keeping the original state and code.
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						// This copy of the definition lookup runs only when the definitions were
						// not read before connecting. Unlike the first lookup, it takes the single
						// sign-on flag from the definition even when an SSO option was given.
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						// Cataloging happens only when the pool name matched a definition. os.name
						// picks the commands: Windows runs them through "db2cmd /c /w /i", AIX and
						// SunOS call db2 directly, and other systems catalog nothing before the
						// retry.
						if (foundName == true) {
							// With node NODE1, host HOST, port 50000 and OS type X, the first
							// command is "db2cmd /c /w /i db2 catalog tcpip node NODE1 remote HOST
							// server 50000 ostype X".
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								// waitFor blocks until the command ends; its standard output is
								// then read line by line, and non-empty lines go to the error log
								// when error logging is on. The exit status is not read.
								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								// A server whose OS type is MVS also gets a "catalog dcs database"
								// entry that names the remote database as itself before the
								// database is cataloged.
								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								// The remote database is cataloged under the listed server name at
								// the node, then registered as a system ODBC data source. The
								// listed name equals the pool name ignoring case, so
								// jdbc:db2:<poolName> can reach it.
								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							
							// The retry uses the same empty credentials; a second failure is
							// rethrown as DKDatabaseLogonFailure with message 394.
							try{
								_dsJDBC.connect(strURL,"","" , "");
								_poolUID = "";
								_poolPWD = enDecrypt.encrypt("");			
							} catch(DKLogonFailure le1){
								throw new DKDatabaseLogonFailure(le1.getMessage(), 394, le1
										.errorState(), le1.errorCode());
							}							
						}
					}
					else {
						throw new DKDatabaseLogonFailure(le.getMessage(), 394, le
								.errorState(), le.errorCode());
					}
				}


				// With client authentication there is no database user id to record.
				_dbSQLUID = "";

			}
			else if (searchCMBENV == false) {
				// Server authentication with both SQLUID and SQLPWD given: those credentials open
				// the database, and failures are handled as in the client branch.
				try{
					_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
					_poolUID = _sqlUID;
					_poolPWD = enDecrypt.encrypt(_sqlPWD);
				} catch(DKLogonFailure le){
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						if (foundName == true) {
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							
							try{
								_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
								_poolUID = _sqlUID;
								_poolPWD = enDecrypt.encrypt(_sqlPWD);				
							} catch(DKLogonFailure le1){
								throw new DKDatabaseLogonFailure(le1.getMessage(), 394, le1
										.errorState(), le1.errorCode());
							}
						}
					}
					else {
						throw new DKDatabaseLogonFailure(le.getMessage(), 394, le
								.errorState(), le.errorCode());
					}
				}
				
				// Records SQLUID as the database user id.
				_dbSQLUID = _sqlUID;

			}
			else {
				
				// Otherwise the caller's own id and password are tried against the database first;
				// if they work, _fFEDUIDSYSUID is set and the credential search below is skipped.
				try{
					_dsJDBC.connect(strURL,userId,password , "");
					_poolUID = userId;
					_poolPWD = enDecrypt.encrypt(password);
					_dbSQLUID = userId;			
					_fFEDUIDSYSUID = true;
					
				} catch(DKLogonFailure le){
					// As in the other branches, -1013 and -1031 lead to cataloging and a retry
					// with the caller's credentials. Here a failed retry and any other logon
					// failure are swallowed, so the credential search below gets its turn.
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						// Same cataloging as the other branches; the retry that follows uses the
						// caller's credentials.
						if (foundName == true) {
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}

							// A failure of this retry is swallowed as well and leaves the
							// datastore unconnected for the check below.
							try {
								_dsJDBC.connect(strURL,userId,password , "");
								_poolUID = userId;
								_poolPWD = enDecrypt.encrypt(password);
								_dbSQLUID = userId;			
								_fFEDUIDSYSUID = true;
							}
							catch (DKLogonFailure e) {}
						}
					}
				}
				
				// Reached when the caller's credentials did not open the database. With
				// searchCMBENV set, credentials are looked up by database name: the environment
				// URL first, then the environment file, then cmbfedenv.ini resolved against the
				// working directory.
				if (_dsJDBC.isConnected() == false) {
					if (searchCMBENV == true) {

						BufferedReader in = null;
						URL fedEnvURL = null;
						String inLine = null;

						String user = "";
						String pwd = "";

						PBase64 base = null;

						// The URL is tried only when one was set. If reading it throws for any
						// reason, the file fallbacks in the catch block take over.
						if (!_strFedEnvURL.equals("")) {// Get FedConnections from
							// URL
							fedEnvURL = new URL(_strFedEnvURL);

							try{
								in = new BufferedReader(
										new InputStreamReader(fedEnvURL
												.openStream()));

								// Each line is name=value. The name before the first '=' is
								// compared, ignoring case, as jdbc:db2:<name> against strURL, so a
								// line beginning "feddb=" matches jdbc:db2:FEDDB. For a match the
								// value is decoded into fields 1 and 2, which become _sqlUID and
								// _sqlPWD. If several lines match, the last one wins.
								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									// A line without '=' makes indexOf return -1 and substring
									// throw, which leaves this source and moves on to the next
									// fallback.
									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										// The value loses its first and last character before
										// decoding; a value shorter than two characters makes
										// substring throw.
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										// The decoded bytes become a String in the platform's
										// default charset, and that text is split on ';'.
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
							catch(Exception e){
								// First fallback: the configured file. If that fails too,
								// cmbfedenv.ini is read, unless it was itself the configured file,
								// in which case the file's error is rethrown.
								if (in != null) { try { in.close(); } catch (Exception ce) {} }
								// If that fails, try the configured file, then cmbfedenv.ini
								try {
									in = new BufferedReader( new FileReader(_strFedEnvFile));

									while ( (inLine = in.readLine()) != null) {
										PParseSeparatedString ds = null;
										String dsName = "";

										dsName = inLine.substring(0, inLine.indexOf('='));

										if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
											inLine = inLine.substring(inLine.indexOf('=') +1);
											inLine = inLine.substring(1, inLine.length()-1);

											base = new PBase64();
											byte bEnv[] = null;
											bEnv = base.decode(inLine);
											String sEnv = new String(bEnv);

											ds = new PParseSeparatedString(sEnv, ';');
											user = ds.string(1);
											pwd = ds.string(2);

											_sqlUID = user;
											_sqlPWD = pwd;
										}
									}

									in.close();
								}
								catch(Exception e1){
									if (in != null) { try { in.close(); } catch (Exception ce) {} }
									// Rethrowing here avoids reading the same file twice; the
									// error leaves connect, because the outer try catches only
									// logon and access errors.
									if (_strFedEnvFile.equals("cmbfedenv.ini")) {
										throw e1;
									}
									in = new BufferedReader( new FileReader("cmbfedenv.ini"));

									while ( (inLine = in.readLine()) != null) {
										PParseSeparatedString ds = null;
										String dsName = "";

										dsName = inLine.substring(0, inLine.indexOf('='));

										if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
											inLine = inLine.substring(inLine.indexOf('=') +1);
											inLine = inLine.substring(1, inLine.length()-1);

											base = new PBase64();
											byte bEnv[] = null;
											bEnv = base.decode(inLine);
											String sEnv = new String(bEnv);

											ds = new PParseSeparatedString(sEnv, ';');
											user = ds.string(1);
											pwd = ds.string(2);

											_sqlUID = user;
											_sqlPWD = pwd;
										}
									}

									in.close();
								}
							}
							finally {
								if (in != null) { try { in.close(); } catch (Exception ce) {} }
							}
						}

						else if (!_strFedEnvFile.equals("")) {

							try{
								in = new BufferedReader( new FileReader(_strFedEnvFile));

								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
							catch(Exception e){
								// Reading the same file twice is avoided by rethrowing when the
								// configured file already is cmbfedenv.ini.
								if (in != null) { try { in.close(); } catch (Exception ce) {} }
								// If that fails, try cmbfedenv.ini
								if (_strFedEnvFile.equals("cmbfedenv.ini")) {
									throw e;
								}
								in = new BufferedReader( new FileReader("cmbfedenv.ini"));

								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
							finally {
								if (in != null) { try { in.close(); } catch (Exception ce) {} }
							}
						}
					}
					// Whether or not a search ran, the last attempt uses _sqlUID and _sqlPWD. They
					// may hold a matched line, the SQLUID/SQLPWD options, or still be empty. A
					// failure is rethrown as DKDatabaseLogonFailure with message 394.
					iRetCode = 0;
					try {
						_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
						_poolUID = _sqlUID;
						_poolPWD = enDecrypt.encrypt(_sqlPWD);
					}
					catch (DKLogonFailure le2) {
						throw new DKDatabaseLogonFailure(le2.getMessage(), 394, le2
								.errorState(), le2.errorCode());
					}
					
					_dbSQLUID = _sqlUID;
				}
			}
		}
		catch(DKDatabaseLogonFailure sqlEx) {
			// A database logon failure is rebuilt with message 394, keeping its state and code.
			sqlEx.errorCode();
			throw new DKDatabaseLogonFailure(sqlEx.getMessage(), 394,
					sqlEx.errorState(), sqlEx.errorCode());
		}
		catch (DKLogonFailure le3) {
			// Other logon failures and access errors roll back and close a JDBC datastore that did
			// connect before they are rethrown.
			if (_dsJDBC.isConnected()) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();
			}
			throw le3;
		}
		catch (DKDatastoreAccessError dae) {
			if (_dsJDBC.isConnected()) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();
			}
			throw dae;
		}

		// A new password (NPWD) is refused with message 2675 when the caller's own id opened the
		// database; the datastore is rolled back and disconnected first.
		if (_fFEDUIDSYSUID) {
			if (!nPwd.equals("")) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();

				// error
				String message = DKMessageFed
						.getMessage(2675);
				throw new DKUsageError(message, 2675);
			}
		}
		else {
			// When the database credentials were not the caller's own and no SQLUID/SQLPWD options
			// were given, a caller whose id equals _sqlUID ignoring case must also give the same
			// password, compared ignoring case. Otherwise message 464 is thrown: userId "ADMIN"
			// against a stored user "admin" with a different password fails.
			if (_serverAuth) {
				if (sqlUIDSet == false && sqlPWDSet == false) {
					if (!password.equals("")) {
						if (userId.equalsIgnoreCase(_sqlUID)) {
							if (!password.equalsIgnoreCase(_sqlPWD)) {
								_dsJDBC.rollback();
								_dsJDBC.disconnect();

								String message = DKMessage.getMessage(464);
								throw new DKLogonFailure(message, 464);
							}
						}
					}
				}
			}
		}

		// A schema is required, from the SCHEMA option or from the matched server definition;
		// without one, message 587 is thrown.
		if (schemaName.equals("")) {
			// error
			String message = DKMessage.getMessage(587);
			throw new DKUsageError(message, 587);
		}

		if (!schemaName.equals("")) {
			_schemaName = schemaName.toUpperCase();
		}
		// Single quotes are doubled so the schema stays inside its literal: O'HARA gives SET PATH
		// = SYSIBM, SYSFUN, 'O''HARA' and SET CURRENT SQLID ='O''HARA'. Each statement is
		// committed at once.
		if (_schemaName != null && _schemaName.length() != 0) {
			// update SQLID we are using
			String quotedSchemaName = _schemaName.replace("'", "''");
			_updateDB("SET PATH = " + "SYSIBM, SYSFUN, '" + quotedSchemaName + "'");
			_dsJDBC.commit();

			_updateDB("SET CURRENT SQLID " + "='" + quotedSchemaName + "'");
			_dsJDBC.commit();
		}

		// connection() creates _fedHandle on its first call. It has to run before setTraceLevel
		// and before logon, which passes _fedHandle to the stored-procedure parameter helper.
		_handle = connection();

		_fedHandle.setTraceLevel(traceLevel);

		// _username is set before logon and set again after it, so it holds the caller's id even
		// if logon changed it.
		_username = userId;
		try {
			logon(userId, password, nPwd, poolName);
		}
		catch (DKException le4) {
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
			throw le4;
		}
		_username = userId;

		// An empty caller id is replaced by the database user name that ICMLOGON stored on
		// _fedHandle.
		if (_username.equals("")) {
			_username = _fedHandle.getDBUserName();
		}
		// _dsName keeps the full URL, not the bare pool name.
		_dsName = strURL;
	}

  // *************************************************************
  // Internal methods
  // *************************************************************
  //-----------------------------------------------------------
  //    logon ()
  //
  //    Logs on to the ICM server through the ICMLOGON stored
  //    procedure and stores the returned logon information in
  //    the federated handle.
  //
  //    userid         - User ID
  //    passwd         - Password
  //    newPassword    - New password
  //    serverName     - Server name, used in error messages
  //
  //    Called by  :  connect()
  //-----------------------------------------------------------
  private void logon(String userid, String passwd, String newPassword, String serverName)
      throws DKUsageError, SQLException, Exception {

    String applName = this. _applName;

    Object errtext = null;
    CallableStatement stmt = null;
    String functionName = "";

    String lsTemp = ""; // Local string handy for things.

    Object rowNumber = null;

    String languageCode = "";
    int parmPos = 0;

    int pagesize = 0;
    int ucSecurityClassId = 0;
    int cbSecurityClassId = 0;
    int icmServerId = 0;
    int validUntil = 0;
    Object serverClass = null;
    Object provider = null;
    Object userlocale = null;
    Object allServerId = null;
    Object allLocaleId = null;

    int bmpenabled = 0;
    int userid_issecuritymgr = 0;
    int minutesleft = -1;
    int codepage = 0;

    String PATHDELIMITERS = "";

    Connection conn = null;
    try {
      // getConnection returns the counted pooled connection or the wrapped JDBC connection. Each
      // way out of this method hands it back through returnConnection.
      conn = this.getConnection();

      // ICMLOGON takes 29 parameters. PSpParmICM is built over the statement and _fedHandle, and
      // after execution its setReturnCodes, returnCode and getState report the procedure's result.
      // This method binds parameters 10 to 14 and reads back the outputs registered below.
      stmt = conn.prepareCall("Call " + "ICMLOGON"
          + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)");

      PSpParmICM parmICM = new PSpParmICM(stmt, this._fedHandle, false);

      // Register the output parameters of ICMLOGON.
      stmt.registerOutParameter(7, Types.VARCHAR);
      stmt.registerOutParameter(8, Types.CHAR);
      stmt.registerOutParameter(10, Types.CHAR);
      stmt.registerOutParameter(11, Types.VARCHAR);
      stmt.registerOutParameter(15, Types.VARCHAR);
      stmt.registerOutParameter(16, Types.INTEGER);
      stmt.registerOutParameter(17, Types.INTEGER);
      stmt.registerOutParameter(18, Types.INTEGER);
      stmt.registerOutParameter(19, Types.SMALLINT);
      stmt.registerOutParameter(20, Types.SMALLINT);
      stmt.registerOutParameter(21, Types.VARCHAR);
      stmt.registerOutParameter(22, Types.VARCHAR);
      stmt.registerOutParameter(23, Types.VARCHAR);
      stmt.registerOutParameter(24, Types.VARCHAR);
      stmt.registerOutParameter(25, Types.VARCHAR);
      stmt.registerOutParameter(26, Types.SMALLINT);
      stmt.registerOutParameter(27, Types.INTEGER);
      stmt.registerOutParameter(28, Types.SMALLINT);
      stmt.registerOutParameter(29, Types.INTEGER);

      // Parameters 10 and 11 are bound and also registered as outputs: the language and user id go
      // in, and the procedure's language code and database user name come back in the same
      // positions.
      stmt.setString(10, this._lang);

      stmt.setString(11, userid);

      // Passwords are sent Base64-encoded.
      if (passwd != null && !passwd.equals("")) {
        passwd = getEncrypted(passwd);
      }
      if (newPassword != null && !newPassword.equals("")) {
        newPassword = getEncrypted(newPassword);
      }

      // Parameters 12 and 13 carry the ASCII bytes of the encoded passwords, and an empty password
      // is sent as empty bytes. Neither argument may be null, since getBytes is called on both;
      // connect passes the NPWD option or an empty string.
      stmt.setBytes(12, passwd.getBytes("ASCII"));
      stmt.setBytes(13, newPassword.getBytes("ASCII"));
      stmt.setString(14, applName);

      int hwnd = 0;

      boolean rc = false;
      // A DB2Exception from execute is logged; if its message contains SQL1109, a troubleshooting
      // block is logged as well. Both cases rethrow, and the outer catch cleans up and wraps the
      // exception in DKException.
      try {
        rc = stmt.execute();
      }
      catch (DB2Exception dex) {
        String seperator = System.getProperty("line.separator");
        if (logger.isEnabled_error()) {
          String msg_text = "EXCEPTION:  " + ((Throwable) dex).getMessage()
              + seperator + PDKLogUtil.format_msg_exception(dex);
          logger.error(msg_text);
        }
        if (((Throwable) dex).getMessage().indexOf("SQL1109") > -1) {
          if (logger.isEnabled_error()) {
            String msgText = seperator
                + "------------------------------------------------------------------"
                + seperator;
            msgText += "DB2 JDBC SQL1109 ERROR DETECTED!                                  "
                + seperator;
            msgText += "    One of the DLLs could not be loaded, which will be indicated  "
                + seperator;
            msgText += "    in the DB2 JDBC Exception Message thrown.  This is nomrally   "
                + seperator;
            msgText += "    caused by one of the following:                               "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - DLL is actually missing.  Please make sure it still exists. "
                + seperator;
            msgText += "      Perhaps it was not installed, was deleted, or was moved.    "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - The SCHEMA name is specified incorrectly either at logon    "
                + seperator;
            msgText += "      or in the .ini files.  The connect string options may       "
                + seperator;
            msgText += "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    "
                + seperator;
            msgText += "      file settings.  The .ini files may have been modified that  "
                + seperator;
            msgText += "      specify this as well.  Please check that the cmbcimsrvrs.ini"
                + seperator;
            msgText += "      and cmbds.ini files are set with a valid SCHEMA choice.     "
                + seperator;
            msgText += "      Also check to make sure that these files still exist in     "
                + seperator;
            msgText += "      the correct spot according to environment variables like    "
                + seperator;
            msgText += "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  "
                + seperator;
            msgText += "      set to 'ICMADMIN'.                                          "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - The environment configuration is in error.  If the          "
                + seperator;
            msgText += "      installation configuration was recently modified, it is     "
                + seperator;
            msgText += "      possibly set incorrectly due to user error.                 "
                + seperator;
            msgText += "------------------------------------------------------------------"
                + seperator;

            logger.error(msgText);
          }
          throw dex;
        } else {
          throw dex;
        }
      }

      // setReturnCodes has to run before returnCode or getState are read.
      parmICM.setReturnCodes();

      // Success needs both a result set from execute and a procedure return code of 0; anything
      // else goes to the error mapping below.
      if (rc && parmICM.returnCode() == 0) {

        // Retrieve the results of the SP call.
        String localedatabasename = stmt.getString(7);
        String cacheservername = stmt.getString(8);
        languageCode = stmt.getString(10);
        String dbUserName = stmt.getString(11);
        String lsAppIds = stmt.getString(15);
        int CbHwnd = stmt.getInt(16);
        int curStatusText = stmt.getInt(17);
        int curStatusNum = stmt.getInt(18);
        short nlsCmd = stmt.getShort(19);
        short mbcsflag = stmt.getShort(20);
        String lsServer = stmt.getString(21);
        String rgbyte = stmt.getString(22);
        String rgbglobals = stmt.getString(23);
        String rgbserverinfo = stmt.getString(24);
        String rgbentinfo = stmt.getString(25);
        short Ucsecurityclassid = stmt.getShort(26);
        int UcCodepage = stmt.getInt(27);
        short CbSecurityclassid = stmt.getShort(28);
        int CbHwnd1 = stmt.getInt(29);

        // Two result sets follow. The first lists the server ids in column 1; the second carries
        // limits and database names, and if it has several rows the last row's values stand.
        ResultSet rs = stmt.getResultSet();
        Vector serverIds = new Vector(); // from the ServerInfo

        int MaxCacheServers = 0;
        String MaxServersLabel = "";
        int MaxObjectServers = 0;
        int MaxDataObjects = 0;
        int MaxEntities = 0;
        int MaxContentClass = 0;
        int MaxRelationshipClass = 0;
        int MaxFolderItems = 0;
        int MaxBlobs = 0;
        int MaxDocuments = 0;
        int MaxPutDocuments = 0;
        int MaxCompPortions = 0;
        int NavEntityHandleCapacity = 0;
        int EntityHandleCapacity = 0;
        int AddEntityDataSize = 0;
        int NumEntityClasses = 0;
        int RetrieveDataSize = 0;
        int NumShortCharAttributeMapping = 0;
        int NumLongCharAttributeMapping = 0;
        int LSDID = 0;
        int CacheDate = 0;
        String DBName = "";
        String LSDBName = "";
        String DBSchemaName = "";
        String ServerType = "";
        short timeout = 0;

        // The first result set holds the server ids.
        while (rs.next()) {
          int icmServerId2 = rs.getInt(1);
          rs.getString(2);
          rs.getString(3);

          serverIds.addElement(new Integer(icmServerId2));
        }

        // advance to the next resultset
        boolean goodRS = stmt.getMoreResults();

        if (goodRS == true) {
          rs = stmt.getResultSet();

          while (rs.next()) {
            MaxCacheServers = rs.getInt(1);
            MaxServersLabel = rs.getString(2);
            MaxObjectServers = rs.getShort(3);
            MaxDataObjects = rs.getInt(4);
            MaxEntities = rs.getShort(5);
            MaxContentClass = rs.getInt(6);
            MaxRelationshipClass = rs.getShort(7);
            MaxFolderItems = rs.getShort(8);
            MaxBlobs = rs.getShort(9);
            MaxDocuments = rs.getShort(10);
            MaxPutDocuments = rs.getInt(11);
            MaxCompPortions = rs.getShort(12);
            NavEntityHandleCapacity = rs.getInt(13);
            EntityHandleCapacity = rs.getShort(14);
            AddEntityDataSize = rs.getShort(15);
            NumEntityClasses = rs.getShort(16);
            RetrieveDataSize = rs.getShort(17);
            NumShortCharAttributeMapping = rs.getInt(18);
            NumLongCharAttributeMapping = rs.getShort(19);
            LSDID = rs.getInt(20);
            CacheDate = rs.getShort(21);
            DBName = rs.getString(22);
            LSDBName = rs.getString(23);
            DBSchemaName = rs.getString(24);
            ServerType = rs.getString(25);
            timeout = rs.getShort(26);
            // Column 27 is read only when the result set has that many columns.
            if (rs.getMetaData().getColumnCount() >= 27)   // the library server's version, as its own logon gives it
              _fedHandle.setLSVersion(rs.getString(27));

          } // end while
        }

        // The statement is closed before its ResultSet. JDBC closes a statement's current
        // ResultSet along with it, so the rs.close call that follows finds it already closed.
        stmt.close();
        rs.close();
        // The logon work is committed before the connection goes back, because returnConnection
        // rolls back a pooled connection when its use count falls to zero.
        if (!conn.isClosed()) {
          conn.commit();
        }

        // save these values for future reference..

        _fedHandle.setDBUserName(dbUserName);
        _fedHandle.setTimeout(timeout);
        _fedHandle.setLSDBName(LSDBName);
        _fedHandle.setDBType((short) 0); // the federated database is reached as jdbc:db2: (DB2)

        // setLogonInfo keeps the remaining outputs in the order the handle expects; connect later
        // reads dbUserName back through getDBUserName.
        _fedHandle.setLogonInfo(localedatabasename, cacheservername, lsAppIds, languageCode,
            CbHwnd, lsServer, curStatusText, rgbyte, curStatusNum, rgbglobals, nlsCmd,
            rgbserverinfo, mbcsflag, rgbentinfo, serverIds, Ucsecurityclassid, UcCodepage,
            CbSecurityclassid, CbHwnd1);

        // Store the language code
        this._lang = getLanguageCode();

        // _lang has just taken getLanguageCode's fixed value, so lookups that use _lang and
        // lookups that call getLanguageCode search the same language from here on.
        this.returnConnection();

        return;
      }

      // Close the statement and connection if we couldn't logon.
      int rc2 = parmICM.returnCode();
      // rc2 is the procedure's return code. The statement is closed and the connection committed
      // and handed back before the exception is built.
      String sqlState = parmICM.getState();

      // Commit/close the statement and return the connection
      stmt.close();
      if (!conn.isClosed()) {
        conn.commit();
      }
      this.returnConnection();

      // Format the Error text.
      if (rc2 == 7172 || rc2 == 7127 || rc2 == 7191 || rc2 == 7198) {
        // Return codes 7172, 7127, 7191 and 7198 become DKLogonFailure with message 394, 7171
        // becomes DKPasswordExpiredException with message 586, and any other code
        // DKDatastoreAccessError with message 394. Each text names the server and user and appends
        // the server's message for that code.
        DKException e = new DKLogonFailure(DKMessage.getMessage(394)
            + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
            + DKMessageLS.getMessage(rc2), 394, sqlState, rc2);

        throw e;
      }

      if (rc2 == 7171) {
        throw new DKPasswordExpiredException(DKMessage.getMessage(586)
            + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
            + DKMessageLS.getMessage(rc2), 586, sqlState, rc2);
      }
      // Exit method with exception
      throw new DKDatastoreAccessError(DKMessage.getMessage(394)
          + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
          + DKMessageLS.getMessage(rc2), 394, sqlState, rc2);

    } catch (Exception pe) {
      // The exceptions thrown just above also land here. For them the statement is closed again
      // and returnConnection runs a second time, and the pooled use count is clamped at zero. DK
      // exceptions pass through unchanged; others are logged and wrapped in DKException with the
      // same message.
      if (stmt != null) {
        stmt.close();
      }
      if (conn != null && !conn.isClosed()) {
        conn.rollback();
      }
      this.returnConnection();
      if (pe instanceof DKException) {
        throw pe;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(pe));
        throw new DKException(pe.getMessage());
      }
    }
  }

  // -----------------------------------------------------------------------
  // * Method name : getEncrypted
  // * Description : Base64-encodes the ASCII bytes of the string.
  // * Input parameters : the string to encode
  // * Return value : the encoded string, or "" if ASCII is not supported
  // -----------------------------------------------------------------------
  public String getEncrypted(String passwd) {

    // Encodes the ASCII bytes with PBase64. String.getBytes replaces characters outside ASCII with
    // '?', and an UnsupportedEncodingException yields an empty string.
    PBase64 encoder;
    String ePasswd = "";
    encoder = new PBase64();

    try {
      ePasswd = encoder.encode(passwd.getBytes("ASCII"));
    } catch (UnsupportedEncodingException ex) {
    }
    return ePasswd;
  }

  // -----------------------------------------------------------------------
  // * Method name : getUserGroupIds
  // * Description : Stores the user name and retrieves the user's group ids.
  // *               On failure the JDBC datastore is rolled back and
  // *               disconnected.
  // * Input parameters :  user name, authorization code
  // * Return value : none
  // -----------------------------------------------------------------------
  public void getUserGroupIds(String pUsername, String authcode) throws DKException, Exception {

    // The name is stored before the lookup. A logon failure rolls back and disconnects the JDBC
    // datastore, clears _isConnected and is rethrown as DKLogonFailure with message 394 and the
    // original text. Other errors get the same cleanup and are rethrown unchanged.
    _username = pUsername;
    try {
      _retrieveUserGroupIds(authcode);
      return;
    } catch (DKLogonFailure ed) {
      String msg = ed.getMessage();
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
      _isConnected = false;
      throw new DKLogonFailure(msg, 394);
    } catch (Exception ede) {
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
      _isConnected = false;
      throw ede;
    }
  }

  // * ---------------------------------------------------------------
  // * Logoff()
  // *
  // * Logoff from an ICM server.  Calls ICMLOGOFF and clears the
  // * logon information of the federated handle.
  // *
  // * Prerequisites  :
  // *    Uses _fedHandle
  // *
  // * Called by  :  disconnect ()
  // * ---------------------------------------------------------------
  // ----------------------------- Logoff -----------------------------------
  private void logoff() throws DKUsageError, SQLException, Exception {
    Object errtext = null;

    Connection conn = null;
    CallableStatement stmt = null;
    String sSession = "";

    int fencedCall = 0;
    String functionName = "";
    int rowNumber = 0;
    String lsReq = "";
    String tableFull = "";
    int hwnd = 0;
    int CbHwnd = 0;

    Object errno = null;
    Object SessionIds = null;

    Object modname = null;

    try {

      // Uses the same counted connection as logon. PSpParmICM binds ICMLOGOFF's 9 parameters from
      // _fedHandle.
      conn = this.getConnection();

      stmt = conn.prepareCall("Call " + "ICMLOGOFF" + "(?,?,?,?,?,?,?,?,?)");

      PSpParmICM parmICM = new PSpParmICM(stmt, this._fedHandle, false);

      stmt.execute();
      parmICM.setReturnCodes();
      // A nonzero return code rolls back, hands back the connection and throws
      // DKDatastoreAccessError with message 394. The catch below receives it, closes the statement
      // again and returns the connection again before rethrowing.
      if (parmICM.returnCode() != 0) {
        functionName = " :DKDatastoreFed.disconnect; ";
        String sqlState = parmICM.getState();
        int errorType = parmICM.returnCode();
        stmt.close();
        if (!conn.isClosed()) {
          conn.rollback();
        }
        this.returnConnection();
        // Exit method with exception
        DKDatastoreAccessError e = new DKDatastoreAccessError(
            DKMessage.getMessage(394) + functionName
                + DKMessageLS.getMessage(errorType),
            394, sqlState, errorType);

        throw e;
      }

      stmt.close();
      if (!conn.isClosed()) {
        conn.commit();
      }
      this.returnConnection();
      // The logon information is cleared only after the procedure succeeded and the connection was
      // committed and handed back.
      this._fedHandle.clearLogonInfo();

    }

    catch (Exception e) {
      if (stmt != null) {
        stmt.close();
      }

      if (conn != null && !conn.isClosed()) {
        conn.rollback();
      }
      this.returnConnection();
      if (e instanceof DKException) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  // * ---------------------------------------------------------------
  // * disconnect ()
  // *
  // * Closes the prepared statements, logs off from the ICM server
  // * and disconnects the JDBC datastore.
  // * ---------------------------------------------------------------
  public void disconnect() throws DKException, Exception {

    // Closing and nulling the cached statements makes the listing methods prepare new ones after
    // the next connect. This happens before logoff, which still needs its own connection.
    if (_pstmtServer != null) {
      _pstmtServer.close();
    }

    if (_pstmtText != null) {
      _pstmtText.close();
    }
    if (_pstmtSServer != null) {
      _pstmtSServer.close();
    }
    if (_pstmtSServer1 != null) {
      _pstmtSServer1.close();
    }
    if (_pstmtParmCrt != null) {
      _pstmtParmCrt.close();
    }
    if (_pstmtDisplayName != null) {
      _pstmtDisplayName.close();
    }
    if (_pstmtSearchCrt != null) {
      _pstmtSearchCrt.close();
    }
    if (_crtStmt != null) {
      _crtStmt.close();
    }
    _pstmtServer = _pstmtText = _pstmtSServer = _pstmtSServer1 = null;
    _pstmtParmCrt = _pstmtDisplayName = _pstmtSearchCrt = null;
    _crtStmt = null;

    // Logoff from the ICM server and disconnect from the catalog db
    logoff();

    // If logoff throws, these resets and the JDBC disconnect below are skipped.
    _isConnected = false;
    // Clean up the local objects
    _username = "";
    _schemaName = "";

    // Rolling back before disconnecting discards any catalog changes that were never committed.
    if (_dsJDBC.isConnected()) {
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
    }
  }

  // ---------------------------------------------------------------
  /**
   * Releases the reference to the JDBC datastore.
   *
   * @exception DKException
   * @exception Exception
   */
  public void destroy() throws DKException, Exception {
    // Only the reference is dropped. Later calls that use _dsJDBC throw NullPointerException.
    this._dsJDBC = null;
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters :  dkQuery Object and dkCallback object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(dkQuery query, dkCallback callBack)
      throws DKException, Exception {
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters : Id of the content, Content type, params array and
  //  dkCallback object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(String bLLItemId, // id of the content
      short contentType, // contentType
      DKNVPair[] nvPairs, // params array
      dkCallback callback // Call back object.
  ) throws DKException, Exception {
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters : dkCQExpr Object and dkCallback Object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(DKCQExpr expr, dkCallback callback) throws DKException, Exception {
  }

  public Vector listDataSourceNames(String mapName) throws DKException, Exception {
    // Type 1 treats mapName as the name of a federated entity, not of a text entity.
    return this.listDataSourceNames(mapName, 1); // loop back to real execution method
  }

  // Lists the names of the servers the given federated entity (type 1) or
  // text entity (type 2) is mapped to; throws if the map name is not defined.
  public Vector listDataSourceNames(String mapName, int nlsType) throws DKException, Exception {

    // nlsType 1 searches name words of type 1 and nlsType 2 words of type 14. The second query
    // then follows attribute mappings (type 1) or text mappings (type 2) to server names.
    int nlsTypeCode = 0; // init
    switch (nlsType) {
      case 1:
        nlsTypeCode = 1;
        break;
      case 2:
        nlsTypeCode = 14;
        break;
    }

    // PSysAdminUtilFed.mq prepares the name for the quoted SQL literal, as it does throughout this
    // class.
    String single_quotePatched = PSysAdminUtilFed.mq(mapName);
    String query = "select fentityid from fafedentity where namenlsid "
        + "in (select nlsid from fanlsword where type = " + nlsTypeCode + " and name = \'"
        + single_quotePatched + "\') ";

    Object[] mycols;
    mycols = this._retrieveRow(query);
    int myEntityId = 0;
    // No matching entity gives message 2419. The id arrives as an Integer, which relies on
    // getData's native-object mode.
    if (mycols == null || mycols[0] == null) {
      throw new DKUsageError(DKMessageFed.getMessage(2419),
          2419);
    } else {
      myEntityId = ((Integer) mycols[0]).intValue();
    }

    switch (nlsType) {
      case 1:
        query = "select DISTINCT FASERVERS.servername " //
            + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS" //
            + " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid " //
            + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid " //
            + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid " //
            + " and FAFEDATTRIBUTE.fentityid = " + myEntityId;
        break;

      case 2:
        query = "select DISTINCT FASERVERS.servername " //
            + "from faservers, fatextnativeent, fatextmap " //
            + " where fatextnativeent.txtnatentid = fatextmap.txtnatentid" //
            + " and fatextnativeent.serverid = FASERVERS.serverid " //
            + " and FATEXTMAP.TxtFedEntId = " + myEntityId;
        break;
    }

    // list the names
    Vector vec = this._listNames(query);
    return vec;

  }

  public DKServerMapDefFed getDataSource(String mapName) throws DKException, Exception {
    // The map definition loads itself by name in retrieve(); nothing is cached here.
    DKServerMapDefFed map = new DKServerMapDefFed();
    map.setDatastore(this._ds);
    map.setName(mapName);
    map.retrieve();
    return map;
  }

  public void removeDataSource(String mapName) throws DKException, Exception {
    // del() removes the named map through the map definition itself; this method neither commits
    // nor clears caches.
    DKServerMapDefFed map = new DKServerMapDefFed();
    map.setDatastore(this._ds);
    map.setName(mapName);
    map.del();
  }

  public void addObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void deleteObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void retrieveObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void updateObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  /**
   * Returns the JDBC datastore handle, creating the JDBC and federated
   * handles on first use.
   * @return oDKHandle
   *            The handle of the JDBC datastore.
   * @exception Exception
   */
  public DKHandle connection() throws Exception {
    // Both handles and _fedHandle are created together on the first call and kept. disconnect does
    // not reset them, so a later connect reuses the same _fedHandle.
    if (_handle == null) {
      _handle = new DKHandle(_dsJDBC, "DSJDBC");

      // create the new handle
      this._fedHandle = new PConnectHandleICM(this._ds);
      this._newHandle = new DKHandle(this._fedHandle, "DSFED");
    }
    return _handle;
  }

  // Returns the handle named "DSJDBC" or "DSFED", or null for any other name.
  public DKHandle handle(String handleName) throws Exception {
    // Calling connection() first means a lookup before connect still creates both handles.
    DKHandle oDkHdbc = null;
    connection();
    if (_newHandle == null) {
      return oDkHdbc;
    }
    if (handleName.equals("DSJDBC")) {
      oDkHdbc = _handle;
    } else if (handleName.equals("DSFED")) {
      oDkHdbc = _newHandle;
    }
    return oDkHdbc;
  }

  // Lists the federated entity names, from the cache if it is enabled.
  public Vector listEntityNames() throws DKException, Exception {
    // With caching the datastore cache answers. Otherwise the result is the names of FANLSWORD
    // words in the fixed language that some FAFEDENTITY row uses as its name.
    Vector retval = new Vector();
    if (_ds.isCached() == true) {
      retval = _ds.getCache().listEntityNames();
    } else { // normal mode
      String langCode = this.getLanguageCode();
      String query = "select name from FANLSWORD where languagecode=\'" + langCode + "\'"
          + " and " + "FANLSWORD." + "nlsid in (select namenlsid from fafedentity)";
      // list the names

      retval = this._listNames(query);
    }
    return retval;
  }

    /**
     * Returns up to numberOfEntities definitions per call, ordered by type descending. Call first
     * with firstQuery true, then with false to continue from the saved result, or with -1 to stop.
     * A count of 0 returns everything at once, because counter is already 1 when first compared
     * and never equals 0. For 25 entities and a count of 10, three calls return 10, 10 and 5, and
     * isMoreItem reports true, true, false.
     */
    public dkCollection listEntities(int numberOfEntities, boolean firstQuery) throws DKException, Exception {

        String languageCode = getLanguageCode();
        int counter = 0; // how many we have counted
        dkCollection dkCol = new DKSequentialCollection();

        // -1 ends paging early: the result and statement are closed, the connection is rolled
        // back, and null is returned.
        if (numberOfEntities == -1) {
            if (_entResult != null)
                _entResult.close();
            if (_entStmt != null)
                _entStmt.close();
            if (_entCon != null)
                _entCon.rollback();
            return null;
        }

        try {
            if (firstQuery) {
                StringBuffer sqlStr = new StringBuffer(130);
                sqlStr.append("select a.fentityid, a.type, b.name, a.control ");
                sqlStr.append("FROM fafedentity a, fanlsword b ");
                sqlStr.append("where languagecode=? ");
                sqlStr.append("and a.namenlsid=b.nlsid ");
                sqlStr.append("ORDER BY Type DESC");

                // The connection is the JDBC datastore's own, the same one the other catalog
                // methods use.
                _entCon = (Connection) _dsJDBC.connection().handle();
                PreparedStatement entPstmt = _entCon.prepareStatement(sqlStr.toString());
                entPstmt.setString(1, languageCode);
                _entStmt = entPstmt;
                _entResult = entPstmt.executeQuery();
            } else
                _entResult = _entSaveResult;

            while (_entResult.next()) {
                counter++;
                int _entId = _entResult.getInt(1);
                short _type = _entResult.getShort(2);
                String _name = _entResult.getString(3);
                short _control = _entResult.getShort(4);

                DKEntityDefFed _entDef = new DKEntityDefFed(_ds);
                _entDef.setEntId(_entId);
                _entDef.setType(_type);
                _entDef.setName(_name);

                // Control value 1 marks a text-searchable entity, as addEntity stores it.
                if (_control == 1)
                    _entDef.setTextSearchable(true);
                else
                    _entDef.setTextSearchable(false);

                dkCol.addElement(_entDef);

                // keep the result set open so that the next call continues from here
                if (counter == numberOfEntities) {
                    // Returning with the result still open lets the next call continue from the
                    // following row; the statement and connection stay open meanwhile.
                    _entSaveResult = _entResult;
                    setMoreItem(true);
                    return dkCol;
                }
            }

            // After the last row the result and statement are closed. The commit is skipped while
            // the PUserMgmtFed extension still reports more user data or more user-group data.
            setMoreItem(false);
            _entResult.close();
            _entStmt.close();

            PUserMgmtImpFed _user = (PUserMgmtImpFed) _ds.getExtension("PUserMgmtFed");
            boolean _moreUser = _user.isMoreUData();
            boolean _moreUserG = _user.isMoreUGData();

            if (_moreUser == false && _moreUserG == false)
                _entCon.commit();

            return dkCol;

        } catch (Exception e) {
            // Every failure, DK ones included, is rethrown as DKDatastoreAccessError with the
            // exception's text.
            throw new DKDatastoreAccessError(e.toString());
        }
    }

    /**
     * Lists all federated entities in one call.
     */
    public dkCollection listEntities() throws DKException, Exception {
        // A count of 0 reads every entity in one call and leaves isMoreItem false.
        return listEntities(0, true);
    }

    /**
     * Lists the federated entities that map at least one attribute to the given server.
     */
    public dkCollection listEntities(String serverName) throws DKException, Exception {
        // Keeps the entities whose name appears among the server's mapped entity names. A null or
        // empty server name gives message 303 from listEntityNames.
        Vector names = listEntityNames(serverName);
        dkCollection dkCol = new DKSequentialCollection();
        for (dkIterator it = listEntities(0, true).createIterator(); it.more();) {
            DKEntityDefFed entDef = (DKEntityDefFed) it.next();
            if (names.contains(entDef.getName()))
                dkCol.addElement(entDef);
        }
        return dkCol;
    }

    /**
     * _more is static, so a listEntities call on one instance changes what isMoreItem reports on
     * another.
     */
    private void setMoreItem(boolean b) {
        _more = b;
    }

    public boolean isMoreItem() {
        return _more;
    }

    public Vector listEntityNames(String serverName) throws DKException, Exception {

        // The subqueries lead from the server name to its id, native entity attributes, attribute
        // mappings, federated attributes and federated entities, and finally to those entities'
        // name words. There is no language filter, so names in every language are returned.
        if ((serverName != null) && (!serverName.equals(""))) {
            String quotedName = PSysAdminUtilFed.mq(serverName);
            StringBuffer sb = new StringBuffer();
            sb.append("select name from FANLSWORD where NLSID in ");
            sb.append("(select NAMENLSID from FAFEDENTITY where ");
            sb.append("FENTITYID in ");
            sb.append("(select distinct FENTITYID from FAFEDATTRIBUTE where ");
            sb.append("FATTRID in ");
            sb.append("(select distinct FATTRID from FAFEDATTRMAP where ");
            sb.append("ENTITYATTRID in ");
            sb.append("(select ENTITYATTRID from FANATIVEENTITYATTR where ");
            sb.append("SERVERID in ");
            sb.append("(select SERVERID from FASERVERS where ");
            sb.append("SERVERNAME = '").append(quotedName).append("')))))");
            PreparedStatement pstmt = null;
            String retrieveStatement = sb.toString();
            return _listNames(retrieveStatement);
        } // end if

        else { // serverName is not set
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }

    public Vector listNativeEntityNames(String fedEntityName, String serverName) throws DKException, Exception {

        // Both names are required (message 303). The query leads from the federated entity's name
        // to its attributes, their mappings and the native entity attributes on the named server,
        // and returns the names of those native entities.
        if ((fedEntityName != null) && (!fedEntityName.equals(""))) {
            if ((serverName != null) && (!serverName.equals(""))) {
                String quotedFedEntityName = PSysAdminUtilFed.mq(fedEntityName);
                String quotedServerName = PSysAdminUtilFed.mq(serverName);
                StringBuffer sb = new StringBuffer();
                sb.append("select name from FANLSWORD where NLSID in (select ");
                sb.append("distinct ENTITYNLSID from FANATIVEENTITYATTR where ");
                sb.append("SERVERID in (select SERVERID from FASERVERS where ");
                sb.append("SERVERNAME = '").append(quotedServerName).
                        append("') and ENTITYATTRID in (select ");
                sb.append(" ENTITYATTRID from FAFEDATTRMAP where FATTRID in ");
                sb.append("(select FATTRID from FAFEDATTRIBUTE where FENTITYID in ");
                sb.append("(select FENTITYID from FAFEDENTITY where NAMENLSID in ");
                sb.append("(select NLSID from FANLSWORD where name = '").
                        append(quotedFedEntityName).append("')))))");
                String retrieveStatement = sb.toString();

                return _listNames(retrieveStatement);
            } else { // serverName is not set
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } // end if serverName is not set
        } else { // fedEntityName is not set
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        } // end if fedEntityName is not set
    }

    /*
     * method to list only text searchable federated entities
     */
    public Vector listTextEntityNames() throws DKException, Exception {
        // Type 2 entities are the text entities, the same type that addEntity stores under word
        // type 14.
        String langCode = PSysAdminUtilFed.mq(getLanguageCode());
        StringBuffer sb = new StringBuffer();
        sb.append("select name from FANLSWORD where languagecode='");
        sb.append(langCode).append("' and ");
        sb.append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ");
        sb.append("type = ").append(new Integer(2).toString()).append(") ");

        return _listNames(sb.toString());
    }

    public Vector listParmEntityNames() throws DKException, Exception {
        // Types 1 and 5 are the entity types that updateParmCriteria accepts for parametric
        // criteria.
        String langCode = PSysAdminUtilFed.mq(getLanguageCode());
        StringBuffer sb = new StringBuffer();

        sb.append("select name from FANLSWORD where languagecode='");
        sb.append(langCode).append("' and ");
        sb.append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ");
        sb.append("type = ").append(new Integer(1).toString()).append(" OR ");
        sb.append("type = ").append(new Integer(5).toString()).append(") ");

        return _listNames(sb.toString());
    }

    /**
     * Lists the names of type 1 and type 5 entities that map to the given server.
     */
    public Vector listParmEntityNames(String serverName) throws DKException, Exception {
        // retainAll keeps the order of the unfiltered list and drops names not mapped to the
        // server; names that differ only in case do not match.
        Vector names = listParmEntityNames();
        names.retainAll(listEntityNames(serverName));
        return names;
    }

    /**
     * Create federated entity
     *
     * @param fedEntity a federated entity
     * @exception DKException
     * @exception Exception a general exception
     */
    public void addEntity(DKEntityDefFed fedEntity) throws DKException, Exception {
        // Entity types 1, 4 and 5 store their name as word type 1, type 2 as word type 14, and any
        // other type falls back to 1.
        short type = fedEntity.getType();
        int attr_nlstype = 1;
        String langCode = _lang;
        if ((type == 1) || (type == 5) || (type == 4)) {
            attr_nlstype = 1;
        }
        if (type == 2) {
            attr_nlstype = 14;
        }
        int desc_nlstype = 0;
        int control = 0;

        // _checkEntityName searches word types 1 and 14, so a text entity and a non-text entity
        // cannot share a name; a match gives message 2415.
        int _entityId = _checkEntityName(fedEntity.getName());
        int searchable = 0;
        String descript = fedEntity.getDescription();
        if (_entityId == 0) {
            /* add the NLS word for the entity name and description */
            int _nlsId = _addNLSWord(attr_nlstype, fedEntity.getName(), descript, langCode);

            // Control flag 1 marks the entity text searchable; listEntities and retrieveEntity
            // read it back.
            if (fedEntity.isTextSearchable() == true) {
                searchable = 1;
            }

            /* add the fedentity here: */
            _entityId = _addEntityEntry(_nlsId, type, (short) searchable);
            // The new id is read as max(fentityid) after the insert and set on the definition
            // before the attributes are added, because addEntityAttr links each attribute to it.
            fedEntity.setEntId(_entityId);
            Vector _attr = fedEntity.listFedAttrs();
            // addEntityAttr commits after each attribute, so if a later one fails, the entity row
            // and the earlier attributes are already committed.
            for (int i = 0; i < _attr.size(); i++) {
                DKAttrDefFed _dkAttrDefFed = (DKAttrDefFed) _attr.elementAt(i);
                addEntityAttr(fedEntity.getEntIntId(), _dkAttrDefFed);
            }

            // Types 4 and 5 also get a native table FA_<name> in the schema, built from the same
            // attribute list.
            if (type == 4 || type == 5) {
                _createNativeFedEntity(fedEntity);
            }

            _dsJDBC.commit();
        } else {
            throw new DKUsageError(DKMessageFed.getMessage(2415), 2415);
        }
    }

    private void _createNativeFedEntity(DKEntityDefFed fedEntity) throws
            DKException,
            Exception {
        // Builds one CREATE TABLE statement: a FedFolderId CHAR(20) key column, one column per
        // attribute named by PUtilFed.makeSQLName and typed from its type code, and a foreign key
        // to FAFedFolder with ON DELETE CASCADE. Each column entry ends in ", ", so the foreign
        // key clause closes the list.
        StringBuffer sb = new StringBuffer();

        sb.append("CREATE TABLE ");
        sb.append(_schemaName).append(".FA_").append(PUtilFed.
                makeSQLName(fedEntity.getName()));
        sb.append(" (FedFolderId      CHAR(20) NOT NULL UNIQUE, ");

        Vector attrVec = fedEntity.listFedAttrs();
        int sz = attrVec.size();
        for (int i = 0; i < sz; i++) {
            dkAbstractAttrDef attr = (DKAttrDefFed) attrVec.elementAt(i);
            sb.append(PUtilFed.makeSQLName(attr.getName()));

            // For example, code 4 adds "<name> INTEGER, ", and code 1 with size 40 adds "<name>
            // VARCHAR(40), ".
            switch (attr.getType()) {
                case 1:
                    sb.append(" VARCHAR(").append(attr.getSize()).append("), ");
                    break;
                case 119:
                    sb.append(" LONG VARCHAR, ");
                    break;
                case 2:
                    sb.append(" CHAR(").append(attr.getSize()).append("), ");
                    break;
                case 3:
                    sb.append(" SMALLINT, ");
                    break;
                case 4:
                    sb.append(" INTEGER, ");
                    break;
                case 5:
                    sb.append(" REAL, ");
                    break;
                case 10:
                    sb.append(" DOUBLE, ");
                    break;
                case 6:
                    sb.append(" DECIMAL, ");
                    break;
                case 7:
                    sb.append(" DATE, ");
                    break;
                case 8:
                    sb.append(" TIME, ");
                    break;
                case 9:
                    sb.append(" TIMESTAMP, ");
                    break;
                case 14:
                    sb.append(" BIGINT, ");
                    break;
                case 18:
                    sb.append(" BLOB, ");
                    break;
                case 19:
                    sb.append(" CLOB, ");
                    break;
            }
        }

        sb.append("FOREIGN KEY(FedFolderID) REFERENCES ").append(_schemaName).
                append(".FAFedFolder ON DELETE CASCADE) ");
        _updateDB(sb.toString());
    }

    /**
     * Remove federated entity
     *
     * @param name the federated entity name
     * @exception DKException
     * @exception Exception a general exception
     */
    public void removeEntity(String name) throws DKException, Exception {

        // The type is read first, because after the deletes the native table is dropped only for
        // types 4 and 5; a name with no entity keeps the default type 1.
        String quotedFedEntityName = PSysAdminUtilFed.mq(name);
        short entType = 1;

        // get the entity type
        String sql = "SELECT type FROM " + _schemaName + ".FAFEDENTITY WHERE namenlsid IN (SELECT nlsid FROM " + _schemaName + ".FANLSWORD WHERE NAME = '" + quotedFedEntityName + "') ";
        // Runs through the JDBC datastore's cursor API; the type arrives as a Short in column 1.
        dkResultSetCursor cur = _dsJDBC.execute(sql,
                (short) 4, null);
        DKDDOBase _ddo = null;
        if (cur != null) {
            _ddo = cur.fetchNext();
            if (_ddo != null) {
                entType = ((Short) _ddo.getData((short) 1)).shortValue();
            }
            cur.destroy();
        }

        /*
         * delete the entity entries whose name NLS id matches the given name
         */
        StringBuffer sb = new StringBuffer();
        // Deletes every FAFEDENTITY row whose name word has this text, in any language.
        sb.append("delete from fafedentity where namenlsid in (select nlsid from ");
        sb.append("fanlsword where ");
        sb.append("name = '").append(quotedFedEntityName).append("') ");
        String sqlStatement = sb.toString();

        _updateDB(sqlStatement);
        // and its name word, which the mapping and template code look the entity up by
        PreparedStatement word = ((Connection) _dsJDBC.connection().handle()).prepareStatement("delete from fanlsword"
                + " where type in (1, 14) and name = ? and nlsid not in (select namenlsid from fafedentity)");
        // This statement binds the raw name as a parameter instead of building a literal. It
        // deletes words of type 1 or 14 that no remaining entity uses as its name.
        word.setString(1, name);
        word.executeUpdate();
        word.close();
        // The deletes are committed before the cache is cleared and before the native table is
        // dropped, and the drop commits on its own.
        _dsJDBC.commit();
        if (_ds.isCached())
            _ds.getCache().clearEntityInfo();

        if (entType == 5 ||
                entType == 4)
            _deleteNativeFedEntity(quotedFedEntityName);

    }

    private void _deleteNativeFedEntity(String name) throws DKException,
            Exception {
        // The table name is derived as in _createNativeFedEntity: FA_ followed by makeSQLName of
        // the name.
        StringBuffer sb = new StringBuffer();
        sb.append("DROP TABLE ").append(_schemaName).append(".FA_").append(PUtilFed.
                makeSQLName(name));
        _updateDB(sb.toString());
        _dsJDBC.commit();
    }

    public void updateEntity(DKEntityDefFed entity) throws DKException, Exception {
        // The name may stay or change to one no other entity uses. _checkEntityName returns 0 for
        // an unused name and this entity's own id for an unchanged one; any other id gives message
        // 2415.
        int _entId = entity.getEntIntId();
        String langCode = "";
        int _entityId = _checkEntityName(entity.getName());
        if (_entityId == 0 || _entityId == _entId) {
            /* ok to update */

            String _name = PSysAdminUtilFed.mq(entity.getName());
            String _desc = PSysAdminUtilFed.mq(entity.getDescription());

            int control = 0;
            if (entity.isTextSearchable() == true)
                control = 1;

            // Name and description are rewritten on the entity's name word, and the
            // text-searchable flag on the entity row. The entity type is not changed.
            _updateDB("update fanlsword set name = '" + _name + "', description = '" + _desc +
                    "' where nlsid in" + " (select NAMENLSID from fafedentity where fentityid = " +
                    _entId + ")");

            _updateDB("update fafedentity set control = " + control +
                    " where fentityid = " + _entId);

            _dsJDBC.commit();
            if (_ds.isCached())
                _ds.getCache().clearEntityInfo();
        } else {
            throw new DKUsageError(DKMessageFed.getMessage(2415), 2415);
        }
    }

    /**
     * Retrieve a dkEntityDefFed
     */
    public DKEntityDefFed retrieveEntity(String entityName) throws DKException, Exception {

        Object[] row;
        int _entId = -1;
        short _entType = -1;
        short _control = -1;
        int rows = 0;
        String _desc;

        // A null or empty name gives message 303.
        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String langCode = getLanguageCode();
        String quotedEntityName = PSysAdminUtilFed.mq(entityName);

        ResultSet result = null;
        DKEntityDefFed _entity = null;

        // A cached datastore answers from its cache using the quoted name. Otherwise one joined
        // query in the fixed language reads id, type, control and description, and null is
        // returned when no row matches.
        if (_ds.isCached()) {
            _entity = _ds.getCache().retrieveEntity(
                    quotedEntityName);
        } else {
            /* not cached */
            _entity = new DKEntityDefFed(_ds);
            _entity.setName(quotedEntityName);
            String sql = "select fentityid, fafedentity.type, control, description from fafedentity, fanlsword where name='" +
                    quotedEntityName + "' and languagecode='" + PSysAdminUtilFed.mq(langCode) + "'";
            sql += " and nlsid =namenlsid";
            row = _retrieveRow(sql);

            if ((row == null) || (row[0] == null))
                return null;

            // The casts expect the Integer and Short values that getData produces in native-object
            // mode.
            _entId = ((Integer) row[0]).intValue();
            _entType = ((Short) row[1]).shortValue();
            _control = ((Short) row[2]).shortValue();
            _desc = (String) row[3];

            _entity.setEntId(_entId);
            _entity.setDescription(_desc);
            _entity.setType(_entType);
            if (_control == 1)
                _entity.setTextSearchable(true);
            else
                _entity.setTextSearchable(false);
        }

        return _entity;
    }

    /*
     * get the entity id given an entity name
     */
    public int retrieveEntityId(String entityName) throws DKException, Exception {
        int _entId = 0;
        Object[] row;

        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String quotedEntityName = PSysAdminUtilFed.mq(entityName);
        String sql = "";

        // Returns 0 when no entity has this name; the cache is asked with the quoted name.
        if (_ds.isCached()) {
            _entId = _ds.getCache().retrieveEntityId(quotedEntityName);
        } else {
            /* not cached */
            sql = "select fentityid from fafedentity where namenlsid ";
            sql += "in (select nlsid from fanlsword where ";
            sql += "name = '" + quotedEntityName + "') ";
            row = _retrieveRow(sql);
            if ((row != null) && (row[0] != null))
                _entId = ((Integer) row[0]).intValue();
        }
        return _entId;
    }

    /*
     * get the entity type given an entity name
     */
    public short retrieveEntityType(String entityName) throws DKException, Exception {
        Object[] row;

        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String quotedEntityName = PSysAdminUtilFed.mq(entityName);
        // Returns 0 for an unknown name. The name may match a word of any type and language.
        String sql = "select type from fafedentity where namenlsid ";
        sql += "in (select nlsid from fanlsword where ";
        sql += "name = '" + quotedEntityName + "') ";
        short _entType = 0;

        row = _retrieveRow(sql);
        if ((row != null) && (row[0] != null))
            _entType = ((Short) row[0]).shortValue();

        return _entType;
    }

    /*
     * method to list schema mapping names that are text searchable for a given server
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and text index name.
     */
    public Vector listTextSchemaMappingNamesByServer(String collection, String serverName) throws DKException,
            Exception {

        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = null;
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        /***********************************************************************
         * When cached, check the hashtable if this list vector has ever been requested.
         * If not, retrieve it from the database and save it in the hashtable.
         **********************************************************************/
        String key = null;
        // The cache key joins the quoted entity and server names with '%', for example
        // Claims%SRV1. A cached list is returned as the same Vector object.
        if (_ds.isCached()) {
            key = quotedFedEntityName + "%" + quotedServerName;
            _vect = (Vector) textSchemaList.get(key);
        }

        if (_vect == null) {
            try {
                Connection con = (Connection) _dsJDBC.connection().handle();
                String retrieveEntityStatement1 = null;

                // Prepared once into _pstmtServer and reused until disconnect. Bind order: server
                // name, language, word type 14, entity name.
                if (_pstmtServer == null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from");
                    sb.append(" faservers, fatextnativeent, fatextmap");
                    sb.append(" where fatextnativeent.txtnatentid = fatextmap.txtnatentid");
                    sb.append(" and fatextnativeent.serverid = FASERVERS.serverid ");
                    sb.append("and FASERVERS.servername = ?");
                    sb.append(" and FATEXTMAP.TxtFedEntId in ");
                    sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                    sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=?");
                    sb.append(" and FANLSWORD.type=? and FANLSWORD.name= ?");
                    sb.append(")");
                    retrieveEntityStatement1 = sb.toString();
                    _pstmtServer = con.prepareStatement(retrieveEntityStatement1);

                }

                if (_pstmtServer != null) {

                    _pstmtServer.setString(1, serverName);
                    _pstmtServer.setString(2, langCode);
                    _pstmtServer.setShort(3, (short) 14);
                    _pstmtServer.setString(4, collection);

                    // execute the statement with the connection
                    if (_pstmtServer.execute() == true) {
                        result = _pstmtServer.getResultSet();
                    }
                }

                // Each row becomes collection;server;text index, for example Claims;SRV1;IDX1.
                if (result != null) {
                    _vect = new Vector();
                    while (result.next()) {
                        /**********************************************************************
                         * Here we need to return the name string in the following format.
                         * "collection_name;server_name;text_index_name"
                         **********************************************************************/
                        StringBuffer _attrName = new StringBuffer();
                        _attrName.append(collection);
                        _attrName.append(';');
                        _attrName.append(result.getString(1)); // the server name
                        _attrName.append(';');
                        _attrName.append(result.getString(2)); // the text search index

                        _vect.addElement(_attrName.toString());
                    } // end while
                    result.close();
                    if (_ds.isCached()) {
                        textSchemaList.put(key, _vect);
                    }
                    return _vect;
                } // result!=null
            } catch (Exception e) {
                // Failures, DK ones included, are rethrown as DKDatastoreAccessError with "Error"
                // put in front of the message.
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        } // end list not found in hash table
        return _vect;
    }

    /*
     * method to list schema mapping names that are text searchable.
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and text index name.
     */
    public Vector listTextSchemaMappingNames(String collection) throws DKException, Exception {
        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = new Vector();
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);

        /***********************************************************************
         * When cached, the list comes from the datastore cache;
         * otherwise it is retrieved from the database.
         **********************************************************************/

        if (_ds.isCached()) {
            // With caching the datastore cache answers by the raw collection name. Otherwise the
            // text mappings of the type 14 entity word are read across all servers.
            _vect = _ds.getCache().listTextSchemaMappingName(collection);
        } else {
            try {
                Connection con = (Connection) _dsJDBC.connection().handle();
                String retrieveEntityStatement1 = null;

                // Prepared once into _pstmtText. Bind order: language, word type 14, collection
                // name.
                if (_pstmtText == null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from");
                    sb.append(" faservers, fatextnativeent, fatextmap");
                    sb.append(" where fatextnativeent.txtnatentid = fatextmap.txtnatentid");
                    sb.append(" and fatextnativeent.serverid = FASERVERS.serverid ");
                    sb.append("and FATEXTMAP.TxtFedEntId in ");
                    sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                    sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=?");
                    sb.append(" and FANLSWORD.type= ? and FANLSWORD.name= ?");
                    sb.append(")");
                    retrieveEntityStatement1 = sb.toString();
                    _pstmtText = con.prepareStatement(retrieveEntityStatement1);
                }

                if (_pstmtText != null) {
                    _pstmtText.setString(1, langCode);
                    _pstmtText.setShort(2, (short) 14);
                    _pstmtText.setString(3, collection);
                    if (_pstmtText.execute() == true) {
                        result = _pstmtText.getResultSet();
                    }
                }

                // Rows are formatted as collection;server;text index, like the by-server variant.
                if (result != null) {
                    while (result.next()) {
                        /**********************************************************************
                         * Here we need to return the name string in the following format.
                         * "collection_name;server_name;text_index_name"
                         **********************************************************************/
                        StringBuffer _attrName = new StringBuffer();
                        _attrName.append(collection);
                        _attrName.append(';');
                        _attrName.append(result.getString(1)); // the server name
                        _attrName.append(';');
                        _attrName.append(result.getString(2)); // the text search index

                        _vect.addElement(_attrName.toString());
                    } // end while
                    result.close();
                    return _vect;
                } // result!=null
            } catch (Exception e) {
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        }
        return _vect;
    }

    /*
     * method to list the schema mapping names for the given server.
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and the base entity name.
     * This is not text searchable.
     */
    public Vector listSchemaMappingNamesByServer(String collection, String serverName) throws DKException, Exception {
        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = new Vector();
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        try {
            Connection con = (Connection) _dsJDBC.connection().handle();
            StringBuffer sb = null;
            String retrieveEntityStatement1 = null;
            // Prepared once into _pstmtSServer. It joins the attribute mappings of the type 1
            // federated entity to native entity names on a single server. Bind order: server,
            // language, word type 1, collection.
            if (_pstmtSServer == null) {

                sb = new StringBuffer();
                sb.append("select DISTINCT FASERVERS.servername, FANLSWORD.name from ");
                sb.append("FAFEDATTRIBUTE, FANATIVEENTITYATTR, ");
                sb.append("FAFEDATTRMAP, FANLSWORD, FASERVERS ");
                sb.append("where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ");
                sb.append(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ");
                sb.append(" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ");
                sb.append(" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid ");
                sb.append("and FASERVERS.servername =?");
                sb.append(" and FAFEDATTRIBUTE.fentityid in ");
                sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid");
                sb.append(" and FANLSWORD.languagecode=?");
                sb.append(" and FANLSWORD.type=? ");
                sb.append(" and FANLSWORD.name= ?");
                sb.append(")");
                retrieveEntityStatement1 = sb.toString();
                _pstmtSServer = con.prepareStatement(retrieveEntityStatement1);
            }

            if (_pstmtSServer != null) {
                _pstmtSServer.setString(1, serverName);
                _pstmtSServer.setString(2, langCode);
                _pstmtSServer.setShort(3, (short) 1);
                _pstmtSServer.setString(4, collection);

                if (_pstmtSServer.execute() == true) {
                    result = _pstmtSServer.getResultSet();
                }
            }

            // Rows become collection;server;native entity name; this variant does not cache.
            if (result != null) {
                while (result.next()) {
                    /**********************************************************************
                     * Here we need to return the name string in the following format.
                     * "collection_name;server_name;base entity name"
                     **********************************************************************/
                    StringBuffer _attrName = new StringBuffer();
                    _attrName.append(collection);
                    _attrName.append(';');
                    _attrName.append(result.getString(1)); // the server name
                    _attrName.append(';');
                    _attrName.append(result.getString(2)); // the base entity name

                    _vect.addElement(_attrName.toString());
                } // end while
                result.close();
                return _vect;
            } // result!=null
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return _vect;
    }

/** get all mapping names belonging to a server
 */
public Vector listSchemaMappingNamesByServer(String serverName)
throws DKException, Exception
{
	String lang = getLanguageCode(); 

	String svName = PSysAdminUtilFed.mq(serverName);

	Vector ret = null;

	// check the cache first
	if (this._ds.isCached()) {
		// The datastore cache is keyed by the raw server name; null from it means the list has not
		// been cached yet.
		ret = this._ds.getCache().getSchemaMappingNameByServer(serverName);
	}
	if (ret != null)
		return ret;

	try {
	    // The statement prepared below lists, for one server, each type 1 federated entity
	    // together with the native entity its attributes map to; both names are filtered by
	    // language.
	    Connection conn = (Connection) _dsJDBC.connection().handle();

		// Create a prepared statement for listing all schema mapping names by
		// server.
		if (_pstmtSServer1 == null)
			_pstmtSServer1 = conn.prepareStatement(new StringBuffer (
				"select DISTINCT FENT.name EName, FASERVERS.servername, FATTR.name AName ")
				.append ("from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS, ")
				.append ("FAFEDENTITY, FANLSWORD FENT, FANLSWORD FATTR where FASERVERS.servername = ?")
				.append (" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid and FANATIVEENTITYATTR.entitynlsid = FATTR.nlsid ")
				.append (" and FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ")
				.append (" and FAFEDATTRIBUTE.fentityid = FAFEDENTITY.fentityid and FAFEDENTITY.namenlsid = FENT.nlsid ")
				.append (" and FATTR.languagecode=? and FENT.languagecode=? and FENT.type=")
				.append (String.valueOf(1)).toString ());

		boolean retBool = false;

		if (_pstmtSServer1 != null) {
			// Bind the server name and the language codes
			_pstmtSServer1.setString(1, svName);
			// The language code is bound twice, once for the native name and once for the
			// federated name.
			_pstmtSServer1.setString(2, lang);
			_pstmtSServer1.setString(3, lang);

			// Execute the prepared statement
			retBool = _pstmtSServer1.execute();

			ResultSet rs = null;

			if (retBool) {
				rs = _pstmtSServer1.getResultSet();

				if (rs != null) {
					String servername = null;
					String atrname = null;
					ret = new Vector();

					String entityName = null;
					String schemaMappingName = null; // get this attribute
					StringBuffer smb = new StringBuffer(512);

					while (rs.next()) {
						entityName = rs.getString(1);
						servername = rs.getString(2);
						atrname = rs.getString(3);

						// Each row becomes entity;server;native entity, for example
						// Claims;SRV1;CLAIMTAB. Deleting up to the capacity empties the buffer for
						// the next row, since StringBuffer.delete clips the end index to the
						// current length.
						schemaMappingName = smb.append(entityName).append(
							';').append(
							servername).append(
							';').append(
							atrname).toString();
						smb.delete(0, smb.capacity());

						ret.addElement(schemaMappingName);
					}
					rs.close();

					// Add the list of schema mapping by server name to the
					// cache
					if (this._ds.isCached()) {
						// The cache receives a clone, so later changes the caller makes to the
						// returned vector do not reach the cached list.
						Vector retClone = (Vector) ret.clone();
						this
							._ds
							.getCache()
							.setSchemaMappingNamesByServer(
							serverName,
							retClone);
					}
				}
			}
		}
	}
	catch (Exception exc) {
	    throw new DKDatastoreAccessError("Error" + exc.getMessage());
	}
	// ret stays null if the statement produced no result set.
	return ret;
}

public Vector listSchemaMappingNames(String schemaname) 
throws DKException, Exception
{
	String lang = getLanguageCode(); 

	String quotedName = PSysAdminUtilFed.mq(schemaname);	

	// string to be shipped to the datastore.
	StringBuffer dbstr = new StringBuffer();
	Vector schemaNames = new Vector();

	// Uncached: the federated entity id is found from its type 1 name word in the fixed language,
	// and null is returned if there is none. Then the servers and native entity names its
	// attributes map to are listed as schemaname;server;native entity.
	if (!this._ds.isCached()) {
		//	retrieve the schema mapping names
		dbstr.append("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ");
		dbstr.append("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ");
		dbstr.append("FANLSWORD.languagecode='").append(lang).append("' and ");
		dbstr.append("FANLSWORD.type=").append(new Integer(1).toString());
		dbstr.append(" and FANLSWORD.name=");
		dbstr.append("'").append(quotedName).append("'");
		Object result[] = _retrieveRow(dbstr.toString());
		if (result == null || result[0] == null) {
			return null;
		}
		int schemaid = ((Integer) result[0]).intValue();
	
		StringBuffer str = new StringBuffer();
		str.append("select DISTINCT FASERVERS.servername, FANLSWORD.name")
		.append(" from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP,")
		.append(" FANLSWORD, FASERVERS")
		.append(" where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ")
		.append(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ")
		.append(" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ")
		.append(" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid")
		.append(" and FAFEDATTRIBUTE.fentityid = ")
		.append((new Integer(schemaid)).toString());

		Vector resultVector = _retrieveRows(str.toString());

		int resultSize = resultVector.size();
		str = new StringBuffer();

		for (int i = 0; i < resultSize; i++) {
			Object temp1[] = (Object[])resultVector.elementAt(i);
			str.append(schemaname).append(';').append((String) temp1[0]).append(';').append((String) temp1[1]);
			schemaNames.addElement(str.toString());
			str = new StringBuffer();
		}
	}		
	else { // get schema mapping names from cache
		// The cached path asks the datastore cache with the raw name.
		schemaNames = this._ds.getCache().listSchemaMappingName(schemaname);
	}
	return schemaNames;
}

/** list all the search templates that the user can access. A vector of search template names are returned.
 */
public Vector listSearchTemplateNames()
throws DKException, Exception
{
	StringBuffer dbstr;
	String lang = getLanguageCode(); 
	Vector ret = null;

	// _userid is taken from the datastore's user name on first use and kept afterwards.
	if (_userid == "")
	{
		_userid = this._ds .userName();
	}
	
	// clean the variable _isAdmin first
	if (this.isAdminUser()) {
		_isAdmin = true;
	}
	else {
		_isAdmin = false;
	}

	// check the cache first
	if (this._ds.isCached()) {
		// Non-admin lists are cached per user id in cacheSearchTemplateName, and a hit is returned
		// as stored.
		if (this.cacheSearchTemplateName == null) {
			this.cacheSearchTemplateName = new Hashtable();
		}
		else {
			// If a user permission is changed while the same user (uid) has an
			// active context to the datastore, the cached search templates
			// do not reflect the change.
			ret = (Vector) this.cacheSearchTemplateName.get(this._userid);
		}
	}
	if (ret != null) {
		return ret;
	}

	// Non-admin users see templates granted to them directly (usertype 1, ugid equal to their
	// upper-cased user id) plus templates granted to any of their groups (usertype 2).
	// Administrators see every template.
	if (!_isAdmin) {
		// get the list of user groups to which the user belongs
		if (_userMgmt == null) {
			_userMgmt = (DKUserMgmtFed) ((DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin()).userManagement();
		}
		_grpList = _userMgmt.listGroupNamesForUser(_userid);
		// Group names are trimmed, quoted and joined into an IN list, for example 'G1', 'G2'.
		if ((_grpList != null) && (_grpList.length > 0)) {
			//Get the list of templates accessible by the user by its associate with a
			// user group known to the system
			int len = _grpList.length;
			String concatString = "";
			for (int i = 0; i < len; i++) {
				if (i != 0)
					concatString += ", ";
				concatString += ("'" + PSysAdminUtilFed.mq(_grpList[i].trim()) + "'");
			} 
			dbstr = new StringBuffer();
			dbstr.append("select name from FANLSWORD");
			dbstr.append(" where languagecode='");
			dbstr.append(lang).append("' and ");
			dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
			dbstr.append(" templateid in (select templateid from fagrouptemplate where");
			dbstr.append(" ugid = '")
				.append(PSysAdminUtilFed.mq(this._userid.toUpperCase()))
				.append("'")
				.append(" and usertype = ")
				.append(new Integer(1).toString())
				.append("))");
			Vector userTemplates = _listNames(dbstr.toString());

			dbstr = new StringBuffer();
			dbstr.append("select name from FANLSWORD");
			dbstr.append(" where languagecode='");
			dbstr.append(lang).append("' and ");
			dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
			dbstr.append(" templateid in (select templateid from fagrouptemplate where");
			dbstr.append(" ugid in (");
			dbstr.append(concatString);
			dbstr.append(") and usertype = ").append(new Integer(2).toString()).append("))");
			Vector groupTemplates = _listNames(dbstr.toString());
			// Union the two group of templates to the list which can be
			// used if the user has not administration privilages.
			int len2 = groupTemplates.size();
			// The union keeps the direct grants first and appends each group template not yet
			// present, comparing names exactly: direct [A, B] and group [B, C] give [A, B, C].
			int len3;
			int ii = 0;
			for (; ii < len2; ii++) {
				boolean bFound = false;
				String temp = (String) groupTemplates.elementAt(ii);
				// Check to see if the template does exist in the preveously
				// collected list
				len3 = userTemplates.size();
				for (int jj = 0; jj < len3; jj++) {
					String temp2 = (String) userTemplates.elementAt(jj);
					if (temp.equals(temp2)) {
						bFound = true;
						break;
					}
				}
				if (!bFound) {
					userTemplates.addElement(temp);
				}
			}
			// The cache stores a clone, separate from the vector returned to the caller.
			if (this._ds.isCached()) {
				Vector retClone = (Vector) userTemplates.clone();
				this.cacheSearchTemplateName.put(this._userid, retClone);
			}
			return userTemplates;
		}
		//Get the list of Templates accessible to the user directly
		// since the user does not have any association with
		// any user group known to the system
		dbstr = new StringBuffer();
		// A user without groups sees direct grants only; this query matches ugid against the
		// upper-cased _username.
		dbstr.append("select name from FANLSWORD");
		dbstr.append(" where languagecode='");
		dbstr.append(lang).append("' and ");
		dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
		dbstr.append(" templateid in (select templateid from fagrouptemplate where");
		dbstr.append(" ugid = '")
			.append(PSysAdminUtilFed.mq(this._username.toUpperCase()))
			.append("'")
			.append(" and usertype = ")
			.append(new Integer(1).toString())
			.append("))");
	}
	else {
		// Administrators get the name of every template word in the language.
		dbstr = new StringBuffer();
		dbstr.append("select name from FANLSWORD where languagecode = ");
		dbstr.append("'").append(lang).append("' and nlsid in (select nlsid from fatemplate)");
	}
	ret = _listNames(dbstr.toString());

	// Add the search template names to the cache
	if (this._ds.isCached()) {
		// An administrator's list is stored in cacheTemplateAllName; other lists are stored under
		// the user id.
		Vector retClone = (Vector) ret.clone();
		if (this._isAdmin) {
			// cache the search template for admin user
			this.cacheTemplateAllName = retClone;
		}
		else {
			this.cacheSearchTemplateName.put(this._userid, retClone);
		}
	}
	
	return ret;
}

/** Adds a search template.
 */
public void addTemplate(DKSearchTemplateFed st)
throws Exception {
	int nlsid;
	int nlstype = 5;
	String lang = getLanguageCode();
	String entityName;
	int folderNameNlsId = 0;
	int entityNameNlsId = 0;
	int controlField = 0;

	// _checkTPName returns the id of an existing template with this name (word type 5); a nonzero
	// result gives message 2417.
	if (_checkTPName(st.getName()) != 0) {
		throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
	}

	// The template name becomes a word of type 5 with its description, and the default folder name
	// a word of type 11.
	nlsid = _addNLSWord(nlstype, st.getName(), st.getDescription(), lang);
	folderNameNlsId = _addNLSWord(11, st.getFolderName(), lang);
	// The control column packs the parametric operation and the server participation bits: 2 | 16
	// gives 18, which retrieveTemplate splits back into 2 and 16.
	controlField = st.getParametricOp() | st.getServerParticipation();
	entityName = st.getEntityName();
	
	Vector entityNlsIdVec = null;
	
	// The entity's name word is looked up as type 1 for entity types 1 and 5 and as type 14 for
	// type 2. Any other type, or an unknown entity, gives message 470. Each retrieveEntityType
	// call runs its own query.
	if (retrieveEntityType(entityName) == 1
			|| retrieveEntityType(entityName) == 5)
		entityNlsIdVec = _getNLSData(st.getEntityName(), 1, lang);

	if (retrieveEntityType(entityName) == 2)
		entityNlsIdVec = _getNLSData(st.getEntityName(), 14, lang);
	
	if (entityNlsIdVec == null || entityNlsIdVec.size() == 0 || entityNlsIdVec.elementAt(0) == null) {
		throw new DKUsageError(DKMessage.getMessage(
				470), 470);
	}
	entityNameNlsId = ((Integer) entityNlsIdVec.elementAt(0)).intValue();

	String assocFedEntityNlsId = "";
	String assocFedEntName = st.getAssociatedEntityName();
	
	// An associated entity name is resolved to its type 1 word id; without one, the column
	// receives SQL NULL.
	if (assocFedEntName != null && !assocFedEntName.equals("")) {
		assocFedEntityNlsId = String.valueOf(((Integer) _getNLSData(assocFedEntName, 1, lang).elementAt(0)).intValue());
	} else {
		assocFedEntityNlsId = "NULL";
	}

	StringBuffer str = new StringBuffer();

	// Values are inserted by position: new template id (one more than the current maximum), name
	// word, entity word, folder word, the three wildcards, control, associated entity word.
	str.append("insert into fatemplate values ( ")
		.append("1+(select max(templateid) from fatemplate), ")
		.append(String.valueOf(nlsid))
		.append(",     ")
		.append(String.valueOf(entityNameNlsId))
		.append(", ")
		.append(String.valueOf(folderNameNlsId))
		.append(", '")
		.append(PSysAdminUtilFed.mq(st.getTextSingleCharWildcard()))
		.append("',")
		.append(" '")
		.append(PSysAdminUtilFed.mq(st.getTextMultiCharWildcard()))
		.append("',")
		.append(" '")
		.append(PSysAdminUtilFed.mq(st.getParmWildcard()))
		.append("',")
		.append(String.valueOf(controlField))
		.append(", ")
		.append(assocFedEntityNlsId)
		.append(") ");

	_updateDB(str.toString());

	// The new template id is read back as the table's maximum and set on the template before the
	// commit.
	st.setIntId(_getMaxTableId("templateid", "FATEMPLATE"));
	_dsJDBC.commit();
	
	// Both template caches are cleared rather than updated in place.
	if (this._ds.isCached()) {
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}
	return;
}

/** Adds a search template together with its criteria.
 */
public void addTemplate(DKSearchTemplateFed st, Vector criteria)
throws DKException, Exception {
	// The template is committed first, and each criterion is then added and committed on its own
	// by addCriteria, so a failing criterion leaves the template and the earlier criteria stored.
	addTemplate(st);
	for (int i = 0; i < criteria.size(); i++)
		addCriteria(st, (DKSearchCriteria) criteria.elementAt(i));
}

/** Lists the search templates the user can access whose entity maps to the given server.
 */
public Vector listSearchTemplateNames(String serverName)
throws DKException, Exception {
	// A copy is filtered, so the vector listSearchTemplateNames may have cached stays unchanged.
	// The loop runs backwards so a removal does not shift elements still to be checked.
	// retrieveTemplate runs once per name.
	Vector names = new Vector(listSearchTemplateNames());
	Vector entities = listEntityNames(serverName);
	for (int i = names.size() - 1; i >= 0; i--)
		if (!entities.contains(retrieveTemplate((String) names.elementAt(i)).getEntityName()))
			names.removeElementAt(i);
	return names;
}

/** Drops a search template.
 */
public void removeTemplate(int stId)
throws DKException, Exception {
	// Deletes the template row and its user and group grants, then commits; criterion rows and
	// name words are left in place.
	StringBuffer stmt = new StringBuffer();

	// Deletes all references from the dropped Template.
	stmt.append("delete from fatemplate where templateid = ").append(String.valueOf(stId));

	_updateDB(stmt.toString());

	stmt = new StringBuffer();
	stmt.append("delete from FAGROUPTEMPLATE where templateid = ").append(String.valueOf(stId));
	_updateDB(stmt.toString());
	_dsJDBC.commit();

	stmt = null;

	// All cached template data is dropped together.
	if (this._ds.isCached()) {
		// Delete all cache data for simplicity
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}
	return;
}

	public void removeTemplate(String name, int templateID) throws DKException, Exception
	
	{
		
	
		DKSearchTemplateFed TF_Template = null;
     // The name serves only for the access check: a non-admin user must hold a direct or group
     // grant on a template of that name, or message 303 with the name is thrown. The removal
     // itself uses templateID.
     if (name == null || name.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
     }
     
     String _language = getLanguageCode();
     if (_userid == "") {
         _userid = _ds.userName();
     }
     _isAdmin = isAdminUser();

    
		// A template found in templateCachList skips the grant check below.
		if (_ds.isCached())
		{
		if (templateCachList != null)
		{
			TemplateCache tc = (TemplateCache) templateCachList.get(name);
			if (tc != null)
			{
				TF_Template = tc.getTemplate();
			}
		}
		else{
			templateCachList = new Hashtable();
		}
	}

	if (TF_Template == null)
		{
			// Administrators skip the grant check.
			if (!_isAdmin){
				String grplist = "";
				if (_userMgmt == null) {
					DKDatastoreDefFed _dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
					DKDatastoreAdminFed _dsAdmin = (DKDatastoreAdminFed)_dsDef.datastoreAdmin();
					_userMgmt = (DKUserMgmtFed)_dsAdmin.userManagement();
				}
					
				_grpList = _userMgmt.listGroupNamesForUser(_userid);
		if ((_grpList != null) && (_grpList.length > 0)) {
				int len = _grpList.length;
				for (int k = 0; k < len; ++k) {
					if (k != 0)
						grplist = grplist + ", ";
					grplist = grplist + "'" + _grpList[k].trim() + "'";
				}
			} 
			
			Vector vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
			"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid = '" + _userid.toUpperCase() + "' and usertype = " + new Integer(1).toString() + "))");
			
			boolean _isFound = false;
			int sz = vecName.size();
			String _NLSWord = "";
			for (int m = 0; m < sz; ++m) {
				_NLSWord = (String)vecName.elementAt(m);
				if (_NLSWord.equals(name)) {
					_isFound = true;
					break;
				}
			}
		
			// Group grants are searched only when no direct grant matched and the user belongs to
			// at least one group.
			if (!_isFound && !grplist.equals("")) {
				vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
				"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid in (" + grplist + ") and usertype = " + new Integer(2).toString() + "))");

				sz = vecName.size();
		
				for (int m = 0; m < sz; ++m) {
					_NLSWord = (String)vecName.elementAt(m);
					if (_NLSWord.equals(name)) {
						_isFound = true;
						break;
					}
				}
			
			} 
		
			if (!_isFound)
				throw new DKUsageError(DKMessage.getMessage(303) + " [" + name + "]", 303);
			}
		}




	
	removeTemplate(templateID);
		return;
	}

public void updateTemplate(DKSearchTemplateFed st)
throws DKException, Exception {
	int currTmpId = st.getIntId();
	int controlField = 0;

	String lang = getLanguageCode();
	// _checkTPName returns the id of the template that already has the requested name. 0 means the
	// name is new and is written; this template's own id means it is unchanged; any other id gives
	// message 2417.
	int nlsid = this._checkTPName(st.getName());

	// check if the new search template name (if it is being updated)
	// already exists in the DB.
	if ((nlsid != 0) && (nlsid != currTmpId)) {
		throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
	}

	StringBuffer  str = new StringBuffer();
	
	String name = PSysAdminUtilFed.mq(st.getName());

	// The rename touches the template's name word in every language; the update below rewrites the
	// _lang word again together with its description.
	if (nlsid == 0) {
		str.append("update fanlsword set name = '")
		.append(name).append("' where nlsid in (select nlsid from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId)).append(")");
		_updateDB(str.toString());
	}
	// update the folder name
	String folderName = PSysAdminUtilFed.mq(st.getFolderName());
	str = new StringBuffer(); 
	// The folder name word is rewritten even when it has not changed.
	str.append("update fanlsword set name = '") 
		.append(folderName)
		.append("' where nlsid in (select dfldrnlsid from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId))
		.append(")");
	_updateDB(str.toString());
	
	// update the description and name in the nlsword table
	String desc = PSysAdminUtilFed.mq(st.getDescription());
	
	str = new StringBuffer();
	// Name and description are written together, limited to the word in _lang.
	str.append("update fanlsword set name = '")
		.append(name)
		.append("', description = '")
		.append(desc)
		.append("' where languagecode = '")
		.append(this._lang)
		.append("' and nlsid in (select NLSID from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId))
		.append(")");
	_updateDB(str.toString());

	controlField = st.getParametricOp() | st.getServerParticipation();

	// The entity is resolved as a type 1 name word; no match gives message 470.
	Vector nlsIds = _getNLSData(st.getEntityName(), 1, lang);

	// This may be an error situation if the new entity name is not correct
	if (nlsIds.size() == 0 || nlsIds.elementAt(0) == null) {
		throw new DKUsageError(DKMessage.getMessage(470), 470);
	}
	int entityNlsId = ((Integer) nlsIds.elementAt(0)).intValue();

	// Update the Template table with the modifed fields
	str = new StringBuffer();
	// Control is recomputed as in addTemplate, and the entity word id is replaced.
	str.append("update fatemplate set control = ")
		.append(String.valueOf(controlField))
		.append(", fedentitynlsid = ")
		.append(entityNlsId)
		.append(" where templateid = ")
		.append(String.valueOf(currTmpId));
	_updateDB(str.toString());

	// Each wildcard column is written by its own update statement.
	String wildcard = "";
	wildcard = st.getTextSingleCharWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set stextwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}

	wildcard = st.getTextMultiCharWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set mtextwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}


	wildcard = st.getParmWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set parmwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}

	// Associated entity can be updated if it is MIME
	String assocName = st.getAssociatedEntityName();
	// An associated entity name that matches no word writes 0.
	if (assocName != null && !assocName.equals("")) {
		Vector fedAssocEntityNlsIdVec= _getNLSData(assocName, 1, lang);
		int fedAssocEntityNlsId = 0;
		
		if (fedAssocEntityNlsIdVec.size() > 0 && fedAssocEntityNlsIdVec.elementAt(0)!=null)
			fedAssocEntityNlsId = ((Integer) fedAssocEntityNlsIdVec.elementAt(0)).intValue();
		
		str = new StringBuffer();
		str.append("update fatemplate set fedassocentitynlsid = ")
		.append(fedAssocEntityNlsId)
		.append(" where templateid = ")
		.append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}
	// One commit covers all of the updates; the caches are cleared afterwards.
	_dsJDBC.commit();
	if (this._ds.isCached()) {
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}

	return;
}

public DKSearchTemplateFed retrieveTemplate2(String stName)
throws DKException, Exception {
	// Same as retrieveTemplate.
	return retrieveTemplate(stName);
}

public DKSearchTemplateFed retrieveTemplate(String stName)
throws DKException, Exception {
	if (stName == null || stName.equals("")) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	}
	DKSearchTemplateFed st = null;
	// A cached TemplateCache entry returns the template object it holds, not a copy.
	if (this._ds.isCached()) {
		if (this.templateCachList != null) {
			TemplateCache tmpCache = (TemplateCache) this.templateCachList.get(stName);
			if (tmpCache != null) {
				st = tmpCache.getTemplate();
			}
		}
		else {
			this.templateCachList = new Hashtable();
		}
	}
	if (st == null) {
		st = new DKSearchTemplateFed(_ds);
		st.setName(stName);

		// The name word is looked up as type 5 in _lang. _getNLSData yields id, name and
		// description, or an empty vector, which leads to message 303 with the name.
		Vector nlsIds = _getNLSData(stName, 5, _lang);

		if (nlsIds.size() == 0 || nlsIds.elementAt(0) == null) {
			StringBuffer str = new StringBuffer(DKMessage.getMessage(303));
			str.append(" [").append(stName).append("]");
			throw new DKUsageError(str.toString(), 303);
		}
		int nlsTid = ((Integer) nlsIds.elementAt(0)).intValue();
		String descrip = (String) nlsIds.elementAt(2);
		int folderNlsId;
		int stId;
		int fedEntityNlsId;
		String txtSigWildcard;
		String txtMulWildcard;
		String parmWildcard;
		short parmOpBits;
		int assocEntNlsId;

		//get the prerequisite information about search template by its name
		StringBuffer str = new StringBuffer();
		str.append("select templateid, fedentitynlsid, dfldrnlsid, ")
			.append("stextwildcard, mtextwildcard, parmwildcard, control ")
			.append(", fedassocentitynlsid from fatemplate")
			.append(" where nlsid = ")
			.append(nlsTid);
		// One FATEMPLATE row is read by name word id; null is returned if there is none.
		Object[] q1 = _retrieveRow(str.toString());
		if (q1 == null || q1[0] == null) {
			return null;
		}
		stId = ((Integer) q1[0]).intValue();
		fedEntityNlsId = ((Integer) q1[1]).intValue();
		folderNlsId = ((Integer) q1[2]).intValue();
		txtSigWildcard = (String) q1[3];
		txtMulWildcard = (String) q1[4];
		parmWildcard = (String) q1[5];
		parmOpBits = (short) ((Integer) q1[6]).intValue();
		// In native-object mode getData reads SQL NULL as Integer 0 through getInt, so a template
		// stored without an associated entity reads 0 here.
		assocEntNlsId = ((Integer) q1[7]).intValue();
		st.setIntId(stId);
		st.setTextSingleCharWildcard(txtSigWildcard);
		st.setTextMultiCharWildcard(txtMulWildcard);		
		st.setParmWildcard(parmWildcard);
		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ").append(fedEntityNlsId);
		Object[] q2 = _retrieveRow(str.toString());
		String ename = "";
		if (q2 != null && q2.length > 0) {
			ename = (String) q2[0];
		}
		st.setEntityName(ename);
		
		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ").append(assocEntNlsId);
		Object[] q3 = _retrieveRow(str.toString());
		String assocEName = "";
		if (q3 != null && q3.length > 0) {
			assocEName = (String) q3[0];
		}
		st.setAssociatedEntityName(assocEName);
			
		// low bits: parametric operation, higher bits: server participation
		if ((parmOpBits & 1) != 0) {
			st.setParametricOp((short) 1);
		}
		if ((parmOpBits & 2) != 0) {
			st.setParametricOp((short) 2);
		}
		if ((parmOpBits & 4) != 0) {
			st.setParametricOp((short) 4);
		}
		
		if ((parmOpBits & 8) != 0) {
			st.setServerParticipation((short) 8);
		}
		if ((parmOpBits & 0x10) != 0) {
			st.setServerParticipation((short) 16);
		}
		if ((parmOpBits & 0x20) != 0) {
			st.setServerParticipation((short) 32);
		}

		st.setDescription(descrip);
   		
		/* Determine the folder name by its id.
		   The template's folder name could be missing if the template was
		   created without a folder.
		*/
 
   		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ")
			.append(folderNlsId);
		Object[] q4 = _retrieveRow(str.toString());
		// A missing folder word leaves the folder name unset.
		if (q4 != null) {
			st.setFolderName((String) q4[0]);
		}
		
		// The template is stored in templateCachList under the requested name, and cacheTempID
		// maps its id to that name for the id-based list methods.
		if (this._ds.isCached()) {
			TemplateCache tmpCache = null;
			tmpCache = new TemplateCache();				
			tmpCache.setTemplate(st);
			this.templateCachList.put(stName, tmpCache);
			this.cacheTempID.put(String.valueOf(stId), stName);			
		}				
	}
	return st;
}

private String _getTemplateName(int templateId)
throws DKException, Exception {
	// Maps a template id to its name in _lang with a one-off prepared statement, returning null
	// when there is no such template. Closing the statement in finally also closes its ResultSet.
	PreparedStatement pstmt = ((Connection) _dsJDBC.connection().handle()).prepareStatement(
		"select name from FANLSWORD where languagecode = ? and nlsid in (select nlsid from fatemplate where templateid = ?)");
	try {
		pstmt.setString(1, _lang);
		pstmt.setInt(2, templateId);
		ResultSet rs = pstmt.executeQuery();
		return rs.next() ? rs.getString(1) : null;
	} finally {
		pstmt.close();
	}
}

public int retrieveSTId(String stName)
throws DKException, Exception {
	// Returns 0 when no type 5 word has this name; otherwise the Integer id is unboxed. With
	// several matches, _retrieveRow yields the last row's id.
	stName = PSysAdminUtilFed.mq(stName);

	StringBuffer str = new StringBuffer();
	str.append("select templateid from FATEMPLATE where nlsid in ")
		.append("(select nlsid from FANLSWORD where type = ")
		.append(String.valueOf(5))
		.append(" and name = '")
		.append(stName)
		.append("')");

	Object[] qq = _retrieveRow(str.toString());

	if (qq == null || qq.length == 0)
		return 0;

	return (Integer) qq[0];
}

public Vector retrieveAttrDisplayNames(int tid)
throws DKException, Exception {

	Vector ret = null;
	String stName = null;
	StringBuffer str;
	Object qq[];
	TemplateCache tmpCache = null;
		
	// A template id of 0 gives message 303.
	if (tid == 0) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	}
		
	// Cached: the id is mapped to a name, loading the template if needed so it lands in the cache,
	// and attribute names already stored on its TemplateCache are returned.
	if (this._ds.isCached()) {
		stName = (String)this.cacheTempID.get(String.valueOf(tid));
		if (stName == null) {
			stName = _getTemplateName(tid);
			this.retrieveTemplate(stName);
		}
		if (this.templateCachList != null) {
			tmpCache = (TemplateCache)this.templateCachList.get(stName);
			if (tmpCache != null) {
				ret = tmpCache.getAttDisplayNames();				
			}
		}
	}
	if (ret == null) {
		// Otherwise the fields with colpos above 0 are read in colpos order, and each one's
		// federated attribute name is read with a further query; fields with colpos 0 are left
		// out.
		str = new StringBuffer();
		str.append("select fedattrid from FAPARAMETRICFIELD where templateid = ")
			.append(String.valueOf(tid))
			.append(" and colpos > 0 order by colpos");
		Vector v = _retrieveRows(str.toString());
		ret = new Vector(v.size());
	
		for (int i = 0, n = v.size(); i < n; i++) {
			qq = (Object[]) v.elementAt(i);
			int fattrid = ((Integer) qq[0]).intValue();
			str = new StringBuffer();
			str.append("select name from FANLSWORD where nlsid in ")
			.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ")
			.append(String.valueOf(fattrid))
			.append(")");
			qq = _retrieveRow(str.toString());
			ret.addElement((String) qq[0]);
		}
		// The fresh list is stored on the TemplateCache found above or on a new one.
		if (this._ds.isCached()) {
			if (tmpCache == null) {
				tmpCache = new TemplateCache();
			}
			tmpCache.setAttDisplayNames(ret);
		}
		return ret;	
	}	
	return ret;	
}

    /**
	 * Returns a vector of Strings containing the display names of the attributes in the given
	 * search template in the order they were specified.
	 *
	 * @param templateId
	 * @return a vector of String.
	 * @exception DKException missing or invalid parameter
	 */
	public Vector retrieveAttrDisplayNamesAll(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		StringBuffer buf = new StringBuffer();

		int attrId;

		// Unlike retrieveAttrDisplayNames, no colpos filter applies and nothing is cached; one
		// name query runs per field.
		buf.append("select fedattrid from FAPARAMETRICFIELD where templateid = ").append(String.valueOf(templateId));
		buf.append(" order by colpos");

		Vector rows = _retrieveRows(buf.toString());
		Vector displayNames = new Vector(rows.size());
		int numrows = rows.size();

		for (int i=0; i<numrows; i++) {
			attrId = (Integer)((Object[]) rows.elementAt(i))[0];

			buf = new StringBuffer();
			buf.append("select name from FANLSWORD where nlsid in (select namenlsid from FAFEDATTRIBUTE where fattrid = ").append(String.valueOf(attrId)).append(")");

			Object[] row = _retrieveRow(buf.toString());
			displayNames.addElement((String)row[0]);
		}

		return displayNames;
	}


	  /**
	   * Returns a vector of Strings containing the names of all text criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listTextCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		Vector vTxtCrtNames=null;
		StringBuffer sbuf=null;
		TemplateCache tf=null;
		String languageCode = getLanguageCode();
		//if cache search criteria by local process
		String sTemplateName=null;
		// Cached: the id is mapped to a name through cacheTempID, or through _getTemplateName
		// followed by retrieveTemplate, and the text criterion names stored on the TemplateCache
		// are returned if present.
		if(_ds.isCached()){
			sTemplateName=(String)cacheTempID.get(String.valueOf(templateId)); 
			if (sTemplateName==null) {
				sTemplateName = _getTemplateName(templateId);
				retrieveTemplate(sTemplateName);
			}
				if(templateCachList !=null){
					tf=(TemplateCache)templateCachList.get(sTemplateName);
					if (tf!=null){
						vTxtCrtNames = tf.getTextCritNames();
					}
					else{
						 tf= new TemplateCache();
					}
				}
		}
		if(vTxtCrtNames==null){
			// Otherwise the names of the template's text fields are read in the fixed language.
			sbuf = new StringBuffer();
			sbuf.append("select name from FANLSWORD where languagecode= '").append(languageCode).append("' and FANLSWORD.nlsid in (select namenlsid from FATEXTFIELD where templateid = ").append(templateId).append(") ");
		vTxtCrtNames = _listNames(sbuf.toString());

			// The result is stored on the template's cache entry. setTextCritNames ignores an
			// empty list, so a template without text criteria is queried again on every call.
			if(_ds.isCached()){
				if(tf==null){
			        tf= new TemplateCache();
				}
				if(tf!=null){
					tf.setTextCritNames(vTxtCrtNames);
			        templateCachList.put(sTemplateName,tf);
				}
			}
		}
		return vTxtCrtNames;
	}

	/**
	   * Returns a vector of Strings containing the names of all parametric criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */

	  public Vector listParmCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0){
			throw new DKUsageError(DKMessage.getMessage(303),
			303);
		}
		Vector vParmCrtNames = null;
	   String sTemplateName =null;
	   TemplateCache tf=null;
	   //if cache, get the template name from cache table
	   if(_ds.isCached())
	   {
			// The template name is resolved from the id as in listTextCriteriaNames.
			sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
			if (sTemplateName==null){
				 sTemplateName = _getTemplateName(templateId);
				 retrieveTemplate(sTemplateName);
			}
				if(templateCachList !=null){
					tf=(TemplateCache)templateCachList.get(sTemplateName);
						if(tf != null)
				 		{
					  			vParmCrtNames = tf.getParmCritNames();
				 		}
						else{
							tf=new TemplateCache();
						}
				}
		}   //end if cache
	   //else get the real data
		if(vParmCrtNames == null)
		{
			try
			{
			String languageCode = getLanguageCode();
			Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
			int count=0;
			// Prepared once into _pstmtParmCrt; bind order is language, then template id. Names
			// come in whatever order the database returns them.
			if(_pstmtParmCrt == null){
				_pstmtParmCrt = con.prepareStatement("select name from FANLSWORD, "+
							 "faparametricfield where (languagecode=?) and (templateid=?) "+
							 "and (nlsid=namenlsid) ");
			}

			 if(_pstmtParmCrt != null){
			 		_pstmtParmCrt.setString(1, languageCode);
			        _pstmtParmCrt.setInt(2, templateId);
				if (_pstmtParmCrt.execute()){

					ResultSet rs = _pstmtParmCrt.getResultSet();
					if(rs != null){
						vParmCrtNames = new Vector();
						while (rs.next()) {
							vParmCrtNames.addElement(rs.getString(1));
						}
						rs.close();

						// The list is stored on the cache entry under the template name; empty
						// lists are not kept, because the TemplateCache setters ignore them.
						if((_ds.isCached() )&& (tf!=null)){
							tf.setParmCritNames(vParmCrtNames);
							templateCachList.put(sTemplateName, tf);
						  }
						return vParmCrtNames;
					}
				}//end if execute

			 }
			}catch (Exception _e){
				throw new DKDatastoreAccessError("Error"+_e.getMessage());
			}
		}
		return vParmCrtNames;
	  }


	  /**
	   * Returns a vector of Strings containing the names of all QBIC criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listQBICCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

            // QBIC criteria are not supported, so an empty vector is returned.
            return new Vector();
	}

	  /**
	   * Returns a vector of Strings containing the names of the displayable attributes of a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listDisplayNames(int templateId) throws DKException,Exception {
		  	if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

				//if cache, get the template name from cache table
		  		String sTemplateName =null;
				Vector vDisplayName = null;
				TemplateCache tf=null;
				  if(_ds.isCached())	{
					    	sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
							if (sTemplateName==null){
								 sTemplateName = _getTemplateName(templateId);
								 retrieveTemplate(sTemplateName);
							}
								if(templateCachList !=null){
									tf=(TemplateCache)templateCachList.get(sTemplateName);
										if(tf != null)
				 						{
					  							// getDisplayNames already returns a copy, and it is
					  							// cloned once more here.
					  							vDisplayName = tf.getDisplayNames();
					  							if(vDisplayName !=null)
					  							vDisplayName = (Vector)vDisplayName.clone();
				 						}else{
											tf=new TemplateCache();
										}
								}
				  }   //end if cache
				  //else get the real data
					if(vDisplayName == null)
					{
						try
						{
							String languageCode = getLanguageCode();
							Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
							int count=0;
							
							// Column titles come from the coltitlenlsid words of fields with
							// colpos above 0, in colpos order. Bind order is template id, then
							// language, the reverse of the other criteria statements.
							if(_pstmtDisplayName == null){
									_pstmtDisplayName = con.prepareStatement("select name from fanlsword, faparametricfield where templateid=? " +
										"and languagecode=? and coltitlenlsid= nlsid and colpos > 0  order by colpos ");
							}

							 if(_pstmtDisplayName != null) {
							 	  _pstmtDisplayName.setInt(1, templateId);
						 	  	  _pstmtDisplayName.setString(2, languageCode);
								  if (_pstmtDisplayName.execute()){

									ResultSet rs = _pstmtDisplayName.getResultSet();
									if(rs != null){
										vDisplayName = new Vector();
										while (rs.next()) {
											vDisplayName.addElement(rs.getString(1));
										}
										rs.close();
										if((_ds.isCached())&& (tf!=null)){
											tf.setDisplayNames(vDisplayName);
											templateCachList.put(sTemplateName, tf);
										}
										return vDisplayName;
									}
								}//end if execute
							}
						}catch (Exception _e){
							throw new DKDatastoreAccessError("Error"+_e.getMessage());
						} //end catch
				   }//end real data

		  return vDisplayName;
	  }

	  /**
	   * Returns a vector of Strings containing the names of the searchable attributes of a
	   * given search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listSearchableParmCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		//if cache, get the template name from cache table
		  		String sTemplateName =null;
		  		Vector vSearchParmName = null;
		  		TemplateCache tf=null;
				if(_ds.isCached())	{
					    	sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
							if (sTemplateName==null){
								sTemplateName = _getTemplateName(templateId);
								retrieveTemplate(sTemplateName);
							}
								if(templateCachList !=null){
									tf=(TemplateCache)templateCachList.get(sTemplateName);
										if(tf != null)
				 						{
					  							vSearchParmName = tf.getSearchparmNames();
					  							if(vSearchParmName !=null )
					  								vSearchParmName = (Vector)vSearchParmName.clone();
				 						}else{
											tf=new TemplateCache();
										}
								}
			   }   //end if cache
		   //else get the real data
			 if(vSearchParmName == null)
			{
				 String languageCode = getLanguageCode();
				 try{
				    StringBuffer sb = new StringBuffer();
				    // Searchable fields have control 3 or 2, the values addParametricCriteria
				    // writes for queryable criteria. They come in displayorder order, the column
				    // that stores the criteria position.
				    sb.append("select name from fanlsword, faparametricfield where languagecode =? and " +
							   "templateid =? and (control = ").append(3).append(" or control = ").
							   append(2).
							   append(") and nlsid = namenlsid order by displayorder");
				  Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
				  int count=0;
				  
				 // The SQL text is built on every call but prepared only on the first.
				 if(_pstmtSearchCrt == null){
				 	_pstmtSearchCrt = con.prepareStatement(sb.toString());
				 }

				 if(_pstmtSearchCrt != null){
				   _pstmtSearchCrt.setString(1, languageCode);
				   _pstmtSearchCrt.setInt(2, templateId);
				   if (_pstmtSearchCrt.execute()){

				     ResultSet rs = _pstmtSearchCrt.getResultSet();
				     if(rs != null){
				         vSearchParmName = new Vector();
				         while (rs.next()) {
				                vSearchParmName.addElement(rs.getString(1));
				         }
				         rs.close();
				         if((_ds.isCached())&& (tf!=null)){
				 			  tf.setSearchParmNames(vSearchParmName);
				 			  templateCachList.put(sTemplateName, tf);
				 		}
						return vSearchParmName;
				     }
				   }//end if execute
				 }
				 }catch (Exception _e){

				       throw new DKDatastoreAccessError("Error"+_e.getMessage());
				 } //end catch

			 }//end real data
		 return vSearchParmName;
	  }

	  /**
	   * Add a DKSearchCriteria object to a search template.
	   *
	   * @param template
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addCriteria(DKSearchTemplateFed template, DKSearchCriteria crit) throws DKException, Exception {
		// A template id of 0 or a null criterion gives message 303.
		int templateId = template.getIntId();
		if ( (templateId == 0) || (crit == null) ) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		StringBuffer buf = null;
		int iNLSType = 6;
		String languageCode = getLanguageCode();
		String eName = crit.getEntityName();
		String eNameQuoted = "";

		// A parametric criterion (type 1) without an entity name takes the template's; if both are
		// empty, message 2421 is thrown.
		if (eName.equals("") && (crit.getType() == 1)) {
			// if user doesn't set entity name for criteria then use template's entity name.
			// if they both are empty then throw exception
			eName = template.getEntityName();
			if (eName.equals("")) {
				throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
			}
		}

		if (!eName.equals("")) {
			eNameQuoted = PSysAdminUtilFed.mq(eName); // quote the name for use in SQL
		}

		int eIntId = 0;
		short entityType = 0;

		// A given entity name is resolved to its id and type through its name word of any type. An
		// unknown name gives message 2419, and the id is stored on the criterion.
		if (!eNameQuoted.equals("")) {

			// check whether entity name exists in FAFEDENTITY
			buf = new StringBuffer();
			buf.append("select fentityid, type from fafedentity where namenlsid ").append(
			    "in (select nlsid from fanlsword where name = '").append(eNameQuoted).append("') ");
			Object[] row = _retrieveRow(buf.toString());

			if (row == null) { // entity name does not exist
				throw new DKUsageError(DKMessageFed.getMessage(2419),
				    2419);
			}
			else {
				eIntId = ((Integer)row[0]).intValue();
				entityType = ((Short)row[1]).shortValue();
			}

			crit.setEntityIntId(eIntId);
		}

		if (crit.getType() == 1) {

			// A template that already names an entity accepts only criteria for that entity
			// (message 303 otherwise). A template without one adopts the criterion's entity in
			// memory only.
			if (!template.getEntityName().equals("") && !template.getEntityName().equals(eName)) {
				// the template has a fixed entity name but it doesn't match the criteria's entity name
				throw new DKUsageError(DKMessage.getMessage(303),
				    303);
			}

			template.setEntityName(eName);


			String attrName = crit.getAttrName();
			if (attrName.equals("")) {
				throw new DKUsageError(DKMessageFed.getMessage(2422),
				    2422);
			}

			// The attribute must be a type 2 word on that entity, or message 2420 is thrown; its
			// id is stored on the criterion before the field row is added.
			attrName = PSysAdminUtilFed.mq(attrName);

			// check whether attribute name exists in FAFEDATTRIBUTE
			buf = new StringBuffer();
			buf.append("select fattrid from fafedattribute where fentityid = ").append(eIntId)
			   .append(" and namenlsid in (select nlsid from fanlsword where type = ")
					.append(2).append(" and name = '").append(attrName).append("') ");
			Object[] row = _retrieveRow(buf.toString());

			if (row == null) { // attribute name does not exist
				throw new DKUsageError(DKMessageFed.getMessage(2420),
				    2420);
			}

			crit.setAttrIntId(((Integer)row[0]).intValue());

			addParametricCriteria(templateId, crit);

		}
		else if (crit.getType() == 2) {
			// Type 2 criteria go to the text field table. Other types add nothing but are still
			// committed and still clear the caches.
			addTextCriteria(templateId, crit);
		}
		// addParametricCriteria and addTextCriteria do not commit; this commit makes their inserts
		// permanent.
		_dsJDBC.commit();
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }

	  /**
	   * Add a parametric criteria object to a search template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addParametricCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		  StringBuffer buf = null;
		  int iNLSType = 6;
		  String languageCode = getLanguageCode();
		  // An empty criterion name gives message 2423. A name already used by a parametric field
		  // of this template (word type 6) gives message 2418.
		  String iName = crit.getName();
		  if (iName.equals("")) {
		     throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
		  }
		  // check if the criteria name already exists
		  if (_checkParmCritName(templateId, iName) == 0) {
				// Criteria name not found
				int iDescNLSId = 0;

				// insert FANLSWORD entry and get iDescNLSId
				  iDescNLSId = _addNLSWord(iNLSType, iName, "", languageCode);

				// Control is 3 when the criterion is queryable and displayable, 1 when it is not
				// queryable, and 2 when it is not displayable. The displayable check runs last, so
				// a criterion that is neither ends up with 2.
				int iCtlVal = 3;
				if (!crit.isQueryable()) {
					iCtlVal = 1;
				}
				if (!crit.isDisplayable()) {
					iCtlVal = 2;
				}

				int iFieldType = 1;

				// The data type is copied from the federated attribute, so crit.getAttrIntId must
				// already be set, as addCriteria does.
				Object[] objs = _retrieveRow("select datatype from fafedattribute where fattrid = "+crit.getAttrIntId());

				short iDataType = ((Short)objs[0]).shortValue();

				crit.setDataType(iDataType);

				int DKNLSwordType = 12;
				String displayName = crit.getDisplayName();
				// The display name becomes a word of type 12 with itself as the description; that
				// word's id is the column title.
				int coltitleNLSID = _addNLSWord(DKNLSwordType, displayName, displayName, languageCode);

				buf = new StringBuffer();
				// Insert order: template, new field id (one more than the maximum), attribute,
				// name word, default operator, criteria position, column title word, display
				// position, display width, control, data type, field type 1.
				buf.append("insert into faparametricfield values ( ")
					.append(templateId).append(", ")
					.append("1+(select max(fieldid) from faparametricfield), ")
					.append(crit.getAttrIntId()).append(", ")
					.append(iDescNLSId).append(", ")
					.append(crit.getDefaultOperator()).append(", ")
					.append(crit.getCriteriaPosition()).append(", ")
					.append(coltitleNLSID).append(", ")
					.append(crit.getDisplayPosition()).append(", ")
					.append(crit.getDisplayWidth()).append(", ")
					.append(iCtlVal).append(", ")
					.append(iDataType).append(", ")
					.append(iFieldType).append(")");
				_updateDB(buf.toString());

				// The field id is read back as the maximum and set on the criterion; the default
				// value, operator and predefined value rows below are keyed by it.
				int field_id = _getMaxTableId("fieldid", "faparametricfield");
				crit.setIntId(field_id);

				// Add entry to defaultvalues table
				iNLSType = 11;
				// Each default value becomes a word of type 11 and a fadefaultvalues row.
				String[] values = crit.getDefaultValues();
				if (values != null && values.length > 0) {
	  	  			for (String value : values) {
	  	  				int iNLSId = _addNLSWord(iNLSType, value, languageCode);
	            			buf = new StringBuffer();
	            			buf.append("insert into fadefaultvalues values ( ")
						.append(templateId).append(", ")
						.append(field_id).append(", ")
						.append(iNLSId).append(")");
					_updateDB(buf.toString());
	  	  			}
				}

				// Add entries to the valid operators table
				short[] validOperators = crit.getValidOperators();
				// Each valid operator becomes one favalidops row for this template and field.
				if ((validOperators != null) && (validOperators.length > 0)){
					int ValidOperatorsLength = validOperators.length;
					for (int j=0;j<ValidOperatorsLength;j++) {
						buf = new StringBuffer();
						buf.append("insert into favalidops ").append("values ( ")
						.append(templateId).append(", ")
						.append(field_id).append(", ")
						.append(validOperators[j]).append(") ");

						_updateDB(buf.toString());
					}
				}

 			// Populate the tables associated with predefined values
 			_addPredefinedValues(templateId, crit);
			// Nothing in this method commits; the caller commits, as addCriteria does, or calls
			// commit().
			if(_ds.isCached()){
				      templateCachList.clear();//cache real data by searchTemplateName
				      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
			}
			}
	  	else{ //if crit name already exists
				throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
			}
	  }

	  /**
	   * Insert text criteria into the designated template.
	   *
	   * @param templateId
	   * @param crit DKSearchCriteria containing the text criteria
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addTextCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		  int iNLSType = 6;
		  String languageCode = getLanguageCode();
		  // The name rules match addParametricCriteria, checked against FATEXTFIELD instead.
		  String iName= crit.getName();
		  if(iName.equals("")){
		       throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
		  }


		  // check if the crit name already exists
		  if(_checkTextCritName(templateId,iName)==0){
			// Criteria name not found
		    int iNLSId = _addNLSWord(iNLSType, iName, iName, languageCode);

		    // The search text is prepared for the literal. The entity id is whatever the criterion
		    // carries, set by addCriteria when it resolved an entity name.
		    String entVal = PSysAdminUtilFed.mq(crit.getValue());

		  // Add record to the FATextField table
		    StringBuffer buf = new StringBuffer();
		  // The last two values are written as 1 and 1.
		  buf.append("insert into fatextfield values ( ").append(templateId).
		      append(", ").append("1+(select max(fieldid) from fatextfield), ").
		      append(iNLSId).append(", '").append(entVal).append("', ").
		      append(crit.getEntityId()).append(", ").
		      append(1).
		      append(", ").append(
		      1).append(")");

	   _updateDB(buf.toString());

	   // The new field id is read back and set on the criterion; no commit happens here.
	   int field_id = _getMaxTableId("fieldid", "fatextfield");
	   crit.setIntId(field_id);
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
		  }else{ //if crit name already exists
			throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
	   		}

	}

	  /**
	   * Remove a search criteria from a search template.
	   *
	   * @param templateId
	   * @param crtName
	   * @throws DKException
	   * @throws Exception
	   */
	  public void removeCriteria(int templateId, String crtName) throws DKException, Exception {
		String sql = "";
		int fieldId = 0;

		// A name may exist both as a parametric and as a text field, and each one found is
		// deleted. Rows in fadefaultvalues, favalidops and fapredefinedvalues and the name words
		// are left in place.
		fieldId = _checkParmCritName(templateId,crtName);

		if(fieldId !=0){
	       _updateDB("delete from faparametricfield where templateid = " + templateId +
				" and fieldid = " + fieldId);
		}

	     fieldId =  _checkTextCritName(templateId,crtName);

		if(fieldId !=0){
	       _updateDB("delete from fatextfield where templateid = " + templateId +
	       					" and fieldid = " + fieldId);
		}
		_dsJDBC.commit();
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }


	  /**
	   * Update a given DKSearchCriteria contained in a template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void updateCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		// The criterion must already carry the field id set when it was added. A type other than 1,
		// 5 (parametric) or 2 changes no rows, but the caches are still cleared.
		if ( (templateId == 0) || (crit.getName().equals("")) || (crit.getIntId() == 0)
		  || (crit.getType() == 0) ) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (crit.getType() == 1 || crit.getType() == 5) {
			updateParmCriteria(templateId, crit);
		}
		else if (crit.getType() == 2) {
			updateTextCriteria(templateId, crit);
		}
		// updateParmCriteria and updateTextCriteria do not commit on their own; this single commit
		// covers them.
		_dsJDBC.commit();
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }


	  /**
	   * Update a given DKSearchCriteria contained in a template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void updateParmCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception{
	
		StringBuffer buf = null;
		// Entity and attribute names are both required here (messages 2421 and 2422); unlike
		// addCriteria, the template's entity is not used as a default.
		String eName = crit.getEntityName();
		String attrName = crit.getAttrName();

		if (eName.equals("")) {
			throw new DKUsageError(DKMessageFed.getMessage(2421),
			    2421);
		}

		if (attrName.equals("")) {
			throw new DKUsageError(DKMessageFed.getMessage(2422),
			    2422);
		}

		eName = PSysAdminUtilFed.mq(eName);

		// check whether entity name exists in FAFEDENTITY
		buf = new StringBuffer();
		buf.append("select fentityid, type from fafedentity where namenlsid ").append(
		    "in (select nlsid from fanlsword where name = '").append(eName).append("') ");

		Object[] row = _retrieveRow(buf.toString());
		if (row == null) { // entity name does not exist
			throw new DKUsageError(DKMessageFed.getMessage(2419),
			    2419);
		}

		int eIntId = ((Integer)row[0]).intValue();
		short entityType = ((Short)row[1]).shortValue();

		// Only the parametric entities, types 1 and 5, can back a parametric criterion. Any other
		// type is rejected with 400 before anything is written.
		if (entityType != 1 && entityType != 5) { // not a usable entity
			throw new DKUsageError(DKMessage.getMessage(400),
			    400);
		}

		crit.setEntityIntId(eIntId);
		// entityType is 1 or 5 at this point, so the criterion stays typed as parametric.
		crit.setType(entityType);

		attrName = PSysAdminUtilFed.mq(attrName);

		// check whether attribute name exists in FAFEDATTRIBUTE
		buf = new StringBuffer();
		buf.append("select fattrid from fafedattribute where fentityid = ").append(eIntId).append(
		    " and namenlsid in (select nlsid from fanlsword where type = ").append(
		    2).append(" and name = '").append(attrName).append("') ");

		row = _retrieveRow(buf.toString());
		if (row == null) { // attribute name does not exist
			throw new DKUsageError(DKMessageFed.getMessage(2420),
			    2420);
		}

		int attrIntId = ((Integer)row[0]).intValue();
		crit.setAttrIntId(attrIntId);

		int fieldId = crit.getIntId();


		// The data type is refreshed from the attribute, so the field stays in step with it.
		Object[] objs = _retrieveRow("select datatype from fafedattribute where fattrid = "
		    + attrIntId);
		short iDataType = ((Short)objs[0]).shortValue();
		crit.setDataType(iDataType);

		// Control is computed as in addParametricCriteria.
		int iCtlVal = 3;
		if (!crit.isQueryable()) {
			iCtlVal = 1;
		}
		if (!crit.isDisplayable()) {
			iCtlVal = 2;
		}

		// update the parametric field
		buf = new StringBuffer();
		// One row-value UPDATE sets the listed columns together; the field's name word and
		// template stay the same.
		buf.append(
		    "update faparametricfield set (fedattrid, defaultop, displayorder, colpos, colwidth, control, datatype) = (")
		    .append(attrIntId).append(", ")
		    .append(crit.getDefaultOperator()).append(", ")
		    .append(crit.getCriteriaPosition()).append(", ")
		    .append(crit.getDisplayPosition()).append(", ")
		    .append(crit.getDisplayWidth()).append(", ")
		    .append(iCtlVal).append(", ").append(iDataType).append(") ")
		    .append("where templateid = ").append(templateId)
		    .append(" and fieldid = ").append(fieldId);
		_updateDB(buf.toString());

		String displayName = crit.getDisplayName();
		displayName = PSysAdminUtilFed.mq(displayName);

		// update FANLSWord
		buf = new StringBuffer();
		// The column title word is renamed in place; its description keeps the old display name.
		buf.append("update fanlsword set name = '")
		    .append(displayName).append("' ")
		    .append("where nlsid in ")
		    .append("(select coltitlenlsid from faparametricfield where templateid = ")
		    .append(templateId).append(" and fieldid = ")
		    .append(fieldId).append(")");
		_updateDB(buf.toString());

		// Add entry to defaultvalues table
		// Remove all entries and re-add them

		_updateDB("delete from fadefaultvalues where templateid = " + templateId +
		    " and fieldid = " + fieldId);

		// Default values and valid operators are replaced as a whole: the old rows have just been
		// deleted and the current lists are inserted. The old value words remain in FANLSWORD.
		int iNLSType = 11;

		String[] values = crit.getDefaultValues();
		if (values != null && values.length > 0) {
 	  		int[] iNLSId = new int[values.length];
        		String languageCode = getLanguageCode();

        		for (int i = 0; i < values.length; i++) {
        			iNLSId[i] = _addNLSWord(iNLSType, values[i], "", languageCode);

            			buf = new StringBuffer();
            			buf.append("insert into fadefaultvalues values ( ")
					.append(templateId).append(", ")
					.append(fieldId).append(", ")
					.append(iNLSId[i]).append(")");

       				_updateDB(buf.toString());
        		}

		}

		// Update valid operators table
		_updateDB("delete from favalidops where templateid = " + templateId +
		    " and fieldid = " + fieldId);

		short[] validOperators = crit.getValidOperators();
		// An empty or null operator list leaves the field with no valid operator rows.
		if ((validOperators != null) && (validOperators.length > 0)){
			int ValidOperatorsLength = validOperators.length;
			for (int j=0;j<ValidOperatorsLength;j++) {
				buf = new StringBuffer();
				buf.append("insert into favalidops ").append("values ( ")
					.append(templateId).append(", ")
					.append(fieldId).append(", ")
					.append(validOperators[j]).append(") ");

				_updateDB(buf.toString());
			}
		}

		// Update predefined values
		_updatePredefinedValues(templateId, crit);
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
  }

    /**
     * Update the text search criteria in a search template.
     *
     * @param tId search template ID
     * @param criteria text search criteria to be updated
     * @exception DKException, Exception
     */
    public void updateTextCriteria(int tId, DKSearchCriteria criteria) throws DKException, Exception
    {
        // Uses the field id the criterion already carries. The entity must exist (message 2419)
        // and be of type 2 (message 400).
        int fieldId = criteria.getIntId();
        String name = criteria.getEntityName();
        if ( name.equals("") )
        {
            throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
        }
        name = PSysAdminUtilFed.mq(name);
        String sqlStr = "select fentityid, type from fafedentity where namenlsid " +
            "in (select nlsid from fanlsword where name = '" + name + "') ";

        Object[] row = _retrieveRow(sqlStr);
        if(row == null)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }

        int entId = ((Integer)row[0]).intValue();
        short type = ((Short)row[1]).shortValue();
        // only text entities may be used by a text criteria
        if ( type != 2 )
        {
            throw new DKUsageError(DKMessage.getMessage(400), 400);
        }
        criteria.setEntityIntId(entId);
        criteria.setType(type);

        String value = PSysAdminUtilFed.mq(criteria.getValue());
        // Only the search text and the text entity id change; no commit happens here.
        sqlStr = "update fatextfield set (searchtext, textentityid) = ( '"
            + value + "', " + criteria.getEntityId() + ") where templateid = "
            + tId + " and fieldid = " + fieldId;
        _updateDB(sqlStr);
        if ( _ds.isCached() )
        {
            templateCachList.clear();
            cacheSearchTemplateName.clear();
        }

    }

    /**
     * Retrieve all the information related to a parametric search criteria
     * from fadb and place the information into a DKSearchCriteria object.
     *
     * @param template search template
     * @param name parametric field name
     * @return DKSearchCriteria object containing all the information related
     * to a parametric field for a particular search template
     * @exception DKException, Exception
     * @see DKSearchCriteria
     */
    public DKSearchCriteria retrieveParmCriteria(
        DKSearchTemplateFed template,
        String name) throws DKException, Exception
    {
        Object[] row = null;
        // Cached: the template's cache entry is found, or created by retrieveTemplate, and a
        // stored criterion is returned as a copy. Otherwise the field is read from the database
        // and added to the entry.
        int templateId = template.getIntId();
        if ( templateId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        DKSearchCriteria criteria = null;
        TemplateCache cache = null;
        String sqlStr = "";
        String fieldName = PSysAdminUtilFed.mq(name);
        if ( _ds.isCached() )
        {
            if (templateCachList != null)
            {
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache == null )
            {
                retrieveTemplate(template.getName());
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache != null )
            {
                criteria = cache.getParmCriteria( fieldName);
            }
        }
        if ( criteria == null )
        {
            // The field is found by its type 6 name word within the template; null is returned if
            // none matches.
            sqlStr = "select fieldid, fedattrid, defaultop, displayorder, " +
                "coltitlenlsid, colpos, colwidth, control, datatype, sortorder " +
                "from faparametricfield" +
                " where templateid = " + templateId + " and namenlsid in " +
                "(select nlsid from fanlsword where type = " + 6 +
                " and name = '" + fieldName + "') ";
            row = _retrieveRow(sqlStr);
            if(row == null)
                return null;

            int fieldId = ((Integer)row[0]).intValue();
            int fedAttrId = ((Integer)row[1]).intValue();
            int op = ((Integer)row[2]).intValue();
            int dispOrder = ((Integer)row[3]).intValue();
            int colNLSId = ((Integer)row[4]).intValue();
            int colPos = ((Integer)row[5]).intValue();
            int colWidth = ((Integer)row[6]).intValue();
            short control = ((Short)row[7]).shortValue();
            short dataType = ((Short)row[8]).shortValue();
            short sortOrder = ((Short)row[9]).shortValue();
            // stored string/date subtypes are reduced to their base type
            if ( dataType >= 100 && dataType <= 199)
            {
                // Codes 100 to 199 are string type 1 and 200 to 299 type 2, with a subtype in the
                // last two digits, as addEntityAttr stores them; 103 becomes 1.
                dataType = 1;
            }
            else if ( dataType >= 200 && dataType <= 299)
            {
                dataType = 2;
            }
            criteria = new DKSearchCriteria();
            criteria.setName(name);
            criteria.setIntId(fieldId);
            criteria.setDefaultOperator((short)op);
            criteria.setCriteriaPosition((short)dispOrder);
            criteria.setDisplayPosition((short)colPos);
            criteria.setDisplayWidth((short)colWidth);
            criteria.setDataType(dataType);
            // Control 1 means displayable only, 2 queryable only, and any other value both, which
            // inverts the mapping addParametricCriteria writes.
            if ( control == 1 )
            {
                criteria.setDisplayable(true);
                criteria.setQueryable(false);
            }
            else if ( control == 2 )
            {
                criteria.setDisplayable(false);
                criteria.setQueryable(true);
            }
            else
            {
                criteria.setDisplayable(true);
                criteria.setQueryable(true);
            }

            criteria.setType((short)1);

            sqlStr = "select name from fanlsword where nlsid in " +
                "(select namenlsid from fafedattribute where fattrid = " + fedAttrId + ") ";
            // The attribute and entity name lookups expect a row, while the display name lookup
            // tolerates a missing one.
            row = _retrieveRow(sqlStr);
            criteria.setAttrName((String)row[0]);
            criteria.setAttrIntId(fedAttrId);
            sqlStr = "select name from fanlsword where nlsid in " +
                "(select namenlsid from fafedentity" +
                " where fentityid in (select fentityid from fafedattribute where fattrid = " +
                fedAttrId + "))";
            row = _retrieveRow(sqlStr);
            criteria.setEntityName((String)row[0]);
            sqlStr = "select name from fanlsword where nlsid = " + colNLSId;
            row = _retrieveRow(sqlStr);
            if (row != null)
            {criteria.setDisplayName((String)row[0]);}


            sqlStr = "select operid from favalidops where fieldid = " + fieldId +
                " and templateid = " + templateId;
            // Valid operators arrive as Integers and are narrowed to shorts.
            Vector ops = _listObjs(sqlStr);

            if(ops != null && ops.size() > 0)
            {
                int len = ops.size();
                short[] validOps = new short[len];
                Integer I;
                for(int i = 0; i < len; i++)
                {
                    I = (Integer)ops.elementAt(i);
                    validOps[i] = (short)I.intValue();
                }
                criteria.setValidOperators(validOps);
            }

            sqlStr = "select name from fanlsword where nlsid in " +
                "(select valuenlsid from fadefaultvalues where fieldid = " + fieldId +
                " and templateid = " + templateId + ")";
            ops = _listObjs(sqlStr);
            if(ops != null && ops.size() > 0)
            {
                int len = ops.size();
                String[] strings = new String[len];
                for(int i = 0; i < len; i++)
                {
                    strings[i] = (String)ops.elementAt(i);
                }
                criteria.setDefaultValues(strings);
            }

            // Predefined value groups are rebuilt from FAPREDEFINEDVALUES and appended to the
            // criterion.
            _retrievePredefinedValues(templateId, criteria);

            if ( _ds.isCached() && cache != null )
            {
                cache.addParmCriteria(criteria);
            }
        }
        return criteria;
    }

    /**
     * Retrieve from fadb all information related to a text search criteria
     * for a particular search template and store the information into a
     * DKSearchCriteria object.
     *
     * @param template search template
     * @param name text field name
     * @return DKSearchCriteria object containing all the information related
     * to a text field
     * @exception DKException, Exception
     * @see DKSearchCriteria
     */
    public DKSearchCriteria retrieveTextCriteria(
        DKSearchTemplateFed template,
        String name) throws DKException, Exception
    {
        Object[] row = null;
        // A template without an id gives message 303; the cache is consulted exactly as in
        // retrieveParmCriteria.
        int templateId = template.getIntId();
        if ( templateId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String fieldName = PSysAdminUtilFed.mq(name);

        DKSearchCriteria criteria = null;
        TemplateCache cache = null;
        String sqlStr = "";
        Vector dsList = null;

        if ( _ds.isCached() )
        {
            if (templateCachList != null)
            {
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache == null )
            {
                retrieveTemplate(template.getName());
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache != null )
            {
                criteria = cache.getTextCriteria(fieldName);
            }
        }
        if ( criteria == null )
        {
            sqlStr = "select fieldid, searchtext, textentityid from fatextfield" +
                " where templateid = " + templateId +" and namenlsid in (" +
                "select nlsid from fanlsword where type = " + 6 +
                " and name = '" + fieldName + "') ";

            row = _retrieveRow(sqlStr);
            if(row == null)
                return null;

            int fieldId = ((Integer)row[0]).intValue();
            String searchText = (String)row[1];

            int entId = ((Integer)row[2]).intValue();

            criteria = new DKSearchCriteria();
            criteria.setName(name);
            criteria.setIntId(fieldId);
            criteria.setValue(searchText);
            criteria.setEntityIntId(entId);
            criteria.setType((short)2);

            // With a text entity, its name is set on the criterion, a template without an entity
            // adopts the associated non-text entity, and each text server and index mapped to the
            // entity is added as a search engine. Servers without a FASERVERS row are skipped.
            if (entId != 0)
            {
                sqlStr = "select name from fanlsword where nlsid in " +
                    "(select namenlsid from fafedentity where fentityid = " + entId + ") ";
                row = _retrieveRow(sqlStr);
                criteria.setEntityName((String)row[0]);
                if ( template.getEntityName().equals("") )
                {
                    String name2 = _getAssocFedEntityFromTextEntId(entId);
                    if ( name2 != null)
                    {
                        template.setEntityName(name2);
                    }
                }

                sqlStr = "select serverid, textindex from fatextnativeent where txtnatentid in (" +
                    "select txtnatentid from fatextmap where txtfedentid = " + entId + ")";
                dsList = _retrieveRows(sqlStr);
                int len = dsList.size();
                for ( int k = 0; k < len; k++ )
                {
                    row = (Object[])dsList.elementAt(k);
                    int serverId = ((Integer)row[0]).intValue();
                    String index = (String)row[1];
                    row = _retrieveRow("select servername from faservers where serverid = " + serverId);
                    if (row != null)
                    {
                        criteria.addSearchEngine((String)row[0], index);
                    }
                }
            }
            if ( _ds.isCached() && cache != null )
            {
                cache.addTextCriteria(criteria);
            }
        }
        return criteria;
    } //End of retrieveTextCriteria()

    /**
     * Grant a user authorizations to use a search template
     *
     * @param tId search template ID
     * @param user name of user to be granted authorization
     * @param auth authorization
     * @exception Exception
     */
    public void addTemplateUsr(int tId, String user, short auth) throws Exception
    {
        if( user == null || user.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        user = PSysAdminUtilFed.mq(user);
        // User grants store the upper-cased id with usertype 1, the form listSearchTemplateNames
        // searches for; auth goes into the fourth column. Each grant is committed immediately.
        _updateDB("insert into fagrouptemplate values ('" + user.toUpperCase() +
                  "', " + tId + ", " + 1 + ", " + auth + ")");
        _dsJDBC.commit();
    }

    /**
     * Grant a group authorizations to use a search template
     *
     * @param tId search template ID
     * @param grp group name of user
     * @param auth authorization
     * @exception Exception
     */
    public void addTemplateGrp(int tId, String grp, short auth) throws Exception
    {
        if( grp == null || grp.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        grp = PSysAdminUtilFed.mq(grp);
        // Group grants use usertype 2 and keep the name's case.
        _updateDB("insert into fagrouptemplate values ('" + grp + "', " + tId +
                  ", " + 2 + ", " + auth + ")");
        _dsJDBC.commit();
    }
    /**
     * Remove a users authorization to use a search template
     *
     * @param tId search template ID
     * @param name name of user who will be denied authorization
     * @exception Exception
     */
    public void removeTemplateUsr(int tId, String name) throws Exception
    {
        if( name == null || name.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        name = PSysAdminUtilFed.mq(name);
        // Deletes the usertype 1 grant for this ugid and template, then commits.
        _updateDB("delete from fagrouptemplate where usertype = " + 1 +
                  " and ugid = '" + name + "' and templateid = " + tId);
        _dsJDBC.commit();
    }

    /**
     * Remove a groups authorization to use a search template
     *
     * @param tId search template ID
     * @param name name of group which will be denied authorization
     * @exception Exception
     */
    public void removeTemplateGrp(int tId, String name) throws Exception
    {
        if( name == null || name.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        name = PSysAdminUtilFed.mq(name);
        // Deletes the usertype 2 grant for this group and template, then commits.
        _updateDB("delete from fagrouptemplate where usertype = " + 2 +
                  " and templateid = " + tId + " and ugid = '" + name + "'");
        _dsJDBC.commit();
    }
    /**
     * This method provides a list of names of all users with permission to
     * use a specific search template
     *
     * @param tId search template id
     * @return a vector of <code>String</code> objects representing the names
     * of all users with permission to use a specific search template
     * @exception DKException, Exception
     */
    public Vector listTemplateUsrs(int tId) throws DKException, Exception
    {
        if( tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // Returns the ids sorted by ugid.
        return _listNames("select ugid from fagrouptemplate where templateid = " + tId +
                          " and usertype = " + 1 + " order by ugid");
    }
    /**
     * This method provides a list of names of all groups with permission to
     * use a specific search template
     *
     * @param tId template id
     * @return a vector of objects representing the names
     * of all groups with permission to use a specific search template
     * @exception DKException, Exception
     */
    public Vector listTemplateGrps(int tId) throws DKException, Exception
    {
        if( tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // No order is requested, so the database decides it.
        return _listNames("select ugid from fagrouptemplate where templateid = " + tId +
                          " and usertype = " + 2);
    }
    /**
     * This method provides a list of attribute names for a specific entity
     *
     * @param name entity name
     * @return a vector of objects representing the attribute names for a
     * specific entity
     * @exception DKException, Exception
     */
    public Vector listEntityAttrNames(String name) throws DKException, Exception
    {
        if( name == null || name.equals("") )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        name = PSysAdminUtilFed.mq(name);

        Vector names = null;
        String sqlStr = "";
        if ( _ds.isCached() )
        {
            // The cache is keyed by the quoted entity name and returns a copy.
            Vector tempNames = (Vector)cacheEntAttName.get(name);
            if ( tempNames != null)
            {
                names = (Vector)tempNames.clone();
            }
        }
        if ( names == null )
        {

            // _getEntityNLSId expects the already-quoted name; no word of type 1 or 14 in _lang
            // gives message 2411.
            Vector entityIdName =  _getEntityNLSId(name, _lang);

            if (entityIdName.size() == 0 || entityIdName.elementAt(0) == null)
            { throw new DKUsageError(DKMessageFed.getMessage(2411), 2411); }
            int entId = ((Integer)entityIdName.elementAt(0)).intValue();
            String entType = (String)entityIdName.elementAt(2);
            // Attribute names of every entity that uses this name word are listed.
            sqlStr = "select fentityid from fafedentity where namenlsid = " + entId;

            names = _listNames("select name from fanlsword where nlsid in " +
                               "(select namenlsid from fafedattribute where fentityid in (" + sqlStr +
                               ")) ");

            if ( _ds.isCached() )
            {
                // The cache receives a copy of the result.
                Vector input = (Vector)names.clone();
                cacheEntAttName.put(name, input);
            }
        }
        return names;
    }

    /**
     * Retrieve the NLS id, name and description of an entity name in the
     * given language.
     *
     * @param entityName entity name
     * @param lang language code
     * @return a vector holding the NLS id, name and description, or an empty
     * vector if no such entity name exists
     * @exception DKException, Exception
     */
    private Vector _getEntityNLSId(String entityName, String lang) throws DKException, Exception
    {
        // entityName goes into the literal as given, so callers pass it through mq first. The
        // vector holds id, name and description, or is empty.
        String sqlStr = "select nlsid, name, description from fanlsword where "+
            "(type= " + 14 + " or type= " + 1 + ") and name = '" +
            entityName + "' and languagecode = '" + PSysAdminUtilFed.mq(lang) + "'";
        Object[] row = _retrieveRow(sqlStr);
        Vector entityVec = new Vector(3,1);

        if(row != null)
        {
            if(row[0] != null)
            {
                entityVec.addElement((Integer)row[0]);
                entityVec.addElement((String)row[1]);
                entityVec.addElement((String)row[2]);
            }
        }
        return entityVec;
    }

    /**
     * Add a new parametric attribute/field to an existing entity definition.
     *
     * @param id unique ID of entity to which attribute will be added
     * @param newDef parametric definition of attribute to be added
     * @exception DKException, Exception
     * @see DKAttrDefFed
     */
    public void addEntityAttr(int id , DKAttrDefFed  newDef) throws DKException, Exception
    {
        String sqlStr = "";
        // A duplicate attribute name on the entity gives message 2416. The name becomes a word of
        // type 2 carrying the description.
        String lang = getLanguageCode();
        int nlsId = 2;
        int control = 0;
        int nullable = 0;
        int updatable = 0;

        if(_checkAttrName(id, newDef.getName()) > 0)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }

        String description = newDef.getDescription();
        nlsId = _addNLSWord(nlsId, newDef.getName(), description, lang);

        // Control bits: 1 nullable, 2 updatable, 4 queryable, 8 text searchable; a nullable,
        // queryable attribute stores 5.
        if(newDef.isNullable())
            control |= 1;

        if(newDef.isUpdatable())
            control |= 2;

        if(newDef.isQueryable())
            control |= 4;

        if(newDef.isTextSearchable())
            control |= 8;

        short dataType = newDef.getType();
        if( dataType == 1 || dataType == 2)
        {
            // String types 1 and 2 are stored as 100 times the type plus the string subtype, so
            // type 1 with subtype 3 becomes 103, which retrieveEntityAttr splits back.
            dataType = (short)((10 * dataType * 10) + ((short)newDef.getStringType()));
        }

        // large object types keep their size in the lobsize column
        if(dataType == 19 || dataType == 18 ||
           dataType == 25)
        {
            // Types 18, 19 and 25 keep their size in the last column, lobsize, and store null as
            // length. Other types store the size as length and null as lobsize.
            sqlStr = "insert into fafedattribute values ( 1+(select max(fattrid) from " +
                "fafedattribute), " + nlsId + ", " + id + ", " + dataType + ", " +
                "null, " + newDef.getPrecision() + ", " + newDef.getMin() + ", " +
                newDef.getMax() + ", " + control + ", " + newDef.getScale() + ", " +
                newDef.getSize() + ") ";
        }
        else
        {
            sqlStr = "insert into fafedattribute values ( 1+(select max(fattrid) from " +
                "fafedattribute), " + nlsId + ", " + id + ", " + dataType + ", " +
                newDef.getSize() + ", " + newDef.getPrecision() + ", " + newDef.getMin() + ", " +
                newDef.getMax() + ", " + control + ", " + newDef.getScale() + ", null" + ") ";
        }
        _updateDB(sqlStr);
        // The new attribute id is read back as the maximum, the definition is linked to the
        // entity, and the insert is committed before the caches are cleared.
        newDef.setIntId(_getMaxTableId("fattrid", "fafedattribute"));
        newDef.setEntityIntId(id);
        _dsJDBC.commit();
        if ( _ds.isCached() )
        {
            _ds.getCache().clearEntityInfo();
            cacheEntAttName.clear();
        }
    }

    /**
     * Delete a parametric attribute/field from an existing entity definition.
     * Fails if a search template still uses the attribute.
     *
     * @param id unique ID of entity from which attribute will be deleted
     * @param name name of attribute to be deleted
     * @exception DKException, Exception
     */

    public void removeEntityAttr(int id, String name) throws DKException, Exception
    {
        String sqlStr = "";
        // Resolves the attribute id first (message 2420 if missing) and refuses with message 2534
        // plus the name while a parametric field of any template still uses the attribute.
        int attrId = retrieveEntityAttrId(id, name);
        name = PSysAdminUtilFed.mq(name);

        sqlStr = "select distinct templateid from  faparametricfield where fedattrid = " + attrId;
        Vector ids = _retrieveRows(sqlStr);
        if (ids != null && ids.size() > 0)
        {   throw new DKException(DKMessageFed.getMessage(2534) + name, 2534); }
        // Deletes by entity and type 2 name word; the word itself stays.
        sqlStr = "delete from fafedattribute where fentityid = " + id +
            " and namenlsid in (select nlsid from fanlsword where type = " +
            2 +" and name = '"+ name +"') ";
        _updateDB(sqlStr);
        _dsJDBC.commit();
        if ( _ds.isCached() )
        {
            _ds.getCache().clearEntityInfo();
        }
    }

    /**
     * Update the parametric definition of an existing attribute of an entity.
     *
     * @param entId id of entity
     * @param newDef parametric definition of attribute to be updated
     * @exception DKException, Exception
     */
    public void updateEntityAttr(int entId, DKAttrDefFed newDef) throws DKException, Exception
    {
        // The definition must already carry its attribute id.
        int fedAttrId = newDef.getIntId();
        String sqlStr = "";

        // _checkAttrName looks up the new name. Another attribute's id gives message 2416; this
        // attribute's own id means the name is unchanged, so the name and description update is
        // skipped; 0 means a rename.
        int id = _checkAttrName(entId, newDef.getName());
        if (id !=0 && id != fedAttrId)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }

        if ( id == 0 )
        {
            String name = PSysAdminUtilFed.mq(newDef.getName());
            String desc = PSysAdminUtilFed.mq(newDef.getDescription());
            sqlStr = "update fanlsword set name = '" + name +
                "', description = '" + desc + "' where type = "  + 2 +
                " and nlsid in (select namenlsid from fafedattribute where fentityid = " + entId +
                " and fattrid = " + fedAttrId + ")";
            _updateDB(sqlStr);
            if ( _ds.isCached() )
                _ds.getCache().clearEntityInfo();
        }

        // Control and data type are encoded as in addEntityAttr. The entity cache is cleared only
        // on rename.
        int control  = 0;
        if(newDef.isNullable())
            control |= 1;

        if(newDef.isUpdatable())
            control |= 2;

        if(newDef.isQueryable())
            control |= 4;

        if(newDef.isTextSearchable())
            control |= 8;

        short dataType = newDef.getType();
        if( dataType == 1 || dataType == 2)
        {
            dataType = (short)(10 * dataType * 10 + ((short)newDef.getStringType()));
        }

        if(dataType == 19 || dataType == 18 ||
           dataType == 25)
        {
            // Large object types write lobsize and leave length as stored; other types write
            // length and leave lobsize.
            sqlStr = "update fafedattribute set (datatype, precision, min, max, control, scale, " +
                "lobsize) = (" + dataType + ", " + newDef.getPrecision() + ", " +
                newDef.getMin() + ", " + newDef.getMax() + ", " + control +
                ", " + newDef.getScale() + ", " + newDef.getSize() + ") " +
                "where fattrid = " + fedAttrId;
        }
        else
        {
            sqlStr = "update fafedattribute set (datatype, length, precision, min, max, control, scale) = (" +
                dataType + ", " + newDef.getSize() + ", " + newDef.getPrecision() + ", " +
                newDef.getMin() + ", " + newDef.getMax() + ", " + control +
                ", " + newDef.getScale() +
                ") where fattrid = " + fedAttrId;
        }
        _updateDB(sqlStr);
        // A single commit covers the rename and the attribute update.
        _dsJDBC.commit();
    }

    /**
     * Retrieve the attribute/field identifier
     *
     * @param entId id of entity
     * @param attrName attribute/field name
     * @return attribute/field identification number
     * @exception DKException, Exception
     */
    public int retrieveEntityAttrId(int entId, String attrName) throws DKException, Exception
    {
        int attrId = 0;
        Object[] row = null;
        // An entity id of 0 or an empty name gives message 303, and an unknown attribute gives
        // message 2420.
        if ( entId == 0 || attrName.equals("") )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        attrName = PSysAdminUtilFed.mq(attrName);
        String sqlStr = "select fattrid from fafedattribute" +
            " where fentityid = " + entId + " and namenlsid in " +
            "(select nlsid from fanlsword where type = " + 2 +
            " and name = '" + attrName + "') ";
        row = _retrieveRow(sqlStr);
        if(row == null)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
        }
        attrId = ((Integer)row[0]).intValue();
        return attrId;
    }
   
   public DKAttrDefFed retrieveEntityAttr( int entityId, String attrName )
      throws DKException, Exception {
      String attrDescription = null;
      Object[] obtAttr;

      if ((entityId == 0) || attrName.equals("")) {
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }

      DKAttrDefFed attrDef = new DKAttrDefFed(_ds);
      attrDef.setName( attrName );
      attrDef.setEntityIntId( entityId );

      attrName = PSysAdminUtilFed.mq(attrName);
      // One joined query reads the attribute row together with its type 2 name word and
      // description.
      String sqlCmd = "select fattrid, NAMENLSID, datatype, "+
                                "length, precision, min, "+
                                "max, control, scale, "+
                                "lobsize, description " +
                                "from fafedattribute, "+
                                "fanlsword "+
                                "where fentityid = "+entityId+" and " +
                                "namenlsid =nlsid and " +
                                "type = " + 2 +
                                " and name = '" + attrName + "' ";
      obtAttr = _retrieveRow( sqlCmd);

      if ((obtAttr != null) && (obtAttr[0] != null)){
          int id = ((Integer)obtAttr[0]).intValue();
          short ssqltype = ((Short)obtAttr[2]).shortValue();
          int slength = 0;
          // The size comes from lobsize for types 18, 19 and 25 and from length otherwise,
          // matching what addEntityAttr writes.
          if ((ssqltype==19) ||
              (ssqltype==18) ||
              (ssqltype==25)) { // large object types keep their size in lobsize
              slength = ((Integer)obtAttr[9]).intValue();
          } else {
              slength = ((Short)obtAttr[3]).shortValue();
          }
          short sprecision = ((Short)obtAttr[4]).shortValue();
          int smin = ((Integer)obtAttr[5]).intValue();
          int smax = ((Integer)obtAttr[6]).intValue();
          short sctrl = ((Short)obtAttr[7]).shortValue();
          short sscale = ((Short)obtAttr[8]).shortValue();
          attrDescription = (String)obtAttr[10];
          
          int stringtype = 0; // no change
          
          short type = ssqltype;
          // 1xx and 2xx codes carry the string subtype in the last two digits
          if ((ssqltype >=100) &&
              (ssqltype<=199)) {       
              // 103 yields stringtype 103 % 100 = 3 with type 1, and 205 yields 5 with type 2;
              // other codes keep stringtype 0.
              stringtype = ssqltype % 100;
              type = 1;
          } 
          else if ((ssqltype >=200) &&
              (ssqltype<=299)) {       
              stringtype = ssqltype % 100;
              type = 2;
          }

          attrDef.setIntId( id );
          attrDef.setType( type );
          attrDef.setStringType( stringtype );
          attrDef.setSize( slength );
          attrDef.setPrecision( sprecision );
          attrDef.setMin( smin );
          attrDef.setMax( smax );
          attrDef.setScale( sscale );
          // The control bits decode as in addEntityAttr: 5 gives nullable and queryable, but
          // neither updatable nor text searchable.
          if ((sctrl & 1) != 0) {
              attrDef.setNullable( true );
          } else {
              attrDef.setNullable( false );
          }
          if ((sctrl & 2) != 0) {
              attrDef.setUpdatable( true );
          } else {
              attrDef.setUpdatable( false );
          }
          if ((sctrl & 4) != 0) {
              attrDef.setQueryable( true );
          } else {
              attrDef.setQueryable( false );
          }
          if ((sctrl & 8) != 0) {
              attrDef.setTextSearchable( true );
          } else {
              attrDef.setTextSearchable( false );
          }
      } else {
          // A missing attribute throws DKException 2420 here, not DKUsageError.
          if ((obtAttr == null ) ) {
             // not found
             throw new DKException( DKMessageFed.getMessage(2420),
                                    2420 );                
          }
      }

      attrDef.setDescription( attrDescription );

      return attrDef;
   }
   
   public String getAssocFedEntity( String textEntityName )
      throws DKException, Exception {
      Object[] row;
      
      if ((textEntityName == null) || textEntityName.equals("") ){
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }
      
      textEntityName = PSysAdminUtilFed.mq(textEntityName);
      // From the text entity's name, FATEXTMAP is followed from its TXTFEDENTID to the mapped
      // FENTITYID, and that entity's name is returned; null when there is none.
      String sqlCmd = "select name from FANLSWORD where "+
                      "NLSID in (select NAMENLSID from FAFEDENTITY where "+
                      "FENTITYID in (select FENTITYID from FATEXTMAP where "+
                      "TXTFEDENTID in (select FENTITYID from FAFEDENTITY where "+
                      "NAMENLSID in (select NLSID from FANLSWORD where " +
                      "name = '"+textEntityName+"'))))";
      row = _retrieveRow( sqlCmd );
      if (row == null) { // not found
          return null;
      }
      return (String)row[0];
   }
   
   public String getAssocFedTextEntity( String nontextEntityName )
      throws DKException, Exception {
      Object[] row;

      if ((nontextEntityName == null) || nontextEntityName.equals("") ){
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }
      
      nontextEntityName = PSysAdminUtilFed.mq(nontextEntityName);
      // The reverse direction: from a type 1 entity name through FATEXTMAP to the text entity's
      // name.
      String sqlCmd = "select name from FANLSWORD where "+
                      "NLSID in (select NAMENLSID from FAFEDENTITY where "+
                      "FENTITYID in (select TXTFEDENTID from FATEXTMAP where "+
                      "FENTITYID in (select FENTITYID from FAFEDENTITY where "+
                      "NAMENLSID in (select NLSID from FANLSWORD where " +
                      "name = '"+nontextEntityName+"' and type = " + 
                      1 + "))))";
      row = _retrieveRow( sqlCmd );
      if (row == null) { // not found
          return null;
      }
      return (String)row[0];
   }
   
   public void commit()
         throws DKException, Exception {
      // Commits the JDBC datastore's current unit of work, for callers of methods that leave their
      // changes uncommitted, such as addParametricCriteria, addTextCriteria and
      // updateTextCriteria.
      _dsJDBC.commit();
   }
   
   public DKResults toFedResults( dkResultSetCursor rsc )
         throws Exception {
      // The cursor must be a DKResultSetCursorFed; any other type makes the cast fail.
      DKResultSetCursorFed rsc2 = (DKResultSetCursorFed)rsc;
      DKFederatedCollection fedColl = new DKFederatedCollection();
      dkResultSetCursor rs;
      DKResults results = null;
      DKDDO ddo;

      if (rsc2 != null) {
         try {
         // Each backend cursor taken from the federated cursor is drained into its own DKResults,
         // and setDDO fills in missing datastore references on each item. A null backend cursor
         // ends the loop.
         while (rsc2.isValid() == true) {
            rs = rsc2.fetchNextRSCursor();
            if (rs == null) {
               break;
            }
            results = new DKResults(_ds);
            while (rs.isValid() == true) {
                if(_loggerDebug) {            
                      logger.debug("PDSImpFed - Before BE RSC.fetchNext: "+ 
                                    rs+" "+this);
                }
                ddo = rs.fetchNext();
                if(_loggerDebug) {            
                      logger.debug("PDSImpFed - After BE RSC.fetchNext: "+ 
                                    rs+" "+this);
                }
                if (ddo == null) {
                    break;
                }
                setDDO(ddo);
                results.addElement(ddo);
            }
            if(results.cardinality() != 0) {
                // empty collections are not added
                fedColl.addElement(results);
            }
         }   // while
         } finally {
         // The federated cursor is destroyed after all its backend cursors are drained or when
         // draining fails.
         rsc2.destroy();
         }
      }   // if rsc2
      // A null cursor yields an empty federated result.
      DKResultsFed fedResults = new DKResultsFed(_ds);
      fedResults.setFedColl(fedColl);
      return fedResults;
   }
   
   void setDDO(DKDDO ddo) throws Exception {
      String dstype = null;
      short type;
      Object data;
      DKDDO part = null;
      DKPid pid = null;
      dkIterator iterator;
      String dsname = null;
      dkDatastore ds = null;
      dkDataObjectBase ddoBase = null;
      DKDDO item = null;      
      dkXDO xdo = null;
    
      // A null item is ignored.
      if (ddo == null) {
          return;
      }
      pid = ddo.getPidObject();
      dsname = pid.getDatastoreName();
      dstype = pid.getDatastoreType();
      // An item without a datastore gets the one the federated datastore finds for its pid's type
      // and name; that datastore is then passed down to its parts, links and collection members.
      ds = ddo.getDatastore();
      if (ds == null) {
          ds = _ds.datastoreByServerNameAndQueue(dstype,dsname);      
          ddo.setDatastore(ds);
      }
      short dataCount = ddo.dataCount();    
      for (short i = 1;i<= dataCount;i++) {
          data = ddo.getData(i);
          if (data == null) continue;
          // The data property "type" selects the handling for each value; null values are skipped.
          type = ((Short)ddo.getDataPropertyByName(i, "type")).shortValue();
          switch (type) {
            case 48: // nested DDO
                part = (DKDDO)data;
                if (part != null) {
                    // A nested item resolves its own datastore from its own pid through the
                    // recursive call.
                    setDDO(part);
                }
                break;
            case 49: // part
                xdo = (dkXDO)data;
                if (xdo == null) {
                    break;
                }
                // A part keeps a datastore it already has.
                if (xdo.getDatastore() == null) {
                    xdo.setDatastore(ds);
                }   
                break;
            case 1071: // collection of links
                dkCollection linkColl = (dkCollection) data;
                if (linkColl == null) {
                    break;
                }
                iterator = linkColl.createIterator();
                // For each link, the source, the target and the link item are set to this item's
                // datastore.
                while (iterator.more()) {
                    DKLink link2 = (DKLink)iterator.next();
                    ddoBase = link2.getSource();
                    if (ddoBase != null) {
                       ((DKDDO)ddoBase).setDatastore(ds); 
                    }
                    ddoBase = link2.getTarget();
                    if (ddoBase != null) {
                       ((DKDDO)ddoBase).setDatastore(ds); 
                    }
                    item = (DKDDO)link2.getLinkItem();   
                    if (item != null) {
                       item.setDatastore(ds); 
                    }
                }
                break;
            case 1072: // collections of DDOs or parts
            case 1073:  
                dkCollection dColl = (dkCollection) data;
                if (dColl == null) {
                    break;
                } 
                iterator = dColl.createIterator();
                while (iterator.more()) {
                    ddoBase = (dkDataObjectBase)iterator.next();   
                    // Members with protocol 5 are handled recursively as items, and members with
                    // protocol 12 as parts; other members are skipped.
                    if(ddoBase.protocol() == 5) {
                        setDDO((DKDDO)ddoBase);
                        continue;
                    }
                    else if (ddoBase.protocol() == 12){
                        xdo = (dkXDO) ddoBase;
                        if (xdo.getDatastore() == null) 
                            xdo.setDatastore(ds);
                        continue;
                    }
                }
            break;
          } // switch
      } // for
      return;
   }

   private Vector _retrieveRows( String sqlCmd )
      throws DKException, Exception {
      int columnCount;
      Vector rows = new Vector();
      Object[] row = null;
      int columnType;
      ResultSetMetaData rsmd;
    
      // Runs a query on the shared _crtStmt and returns one Object[] per row, converted column by
      // column by getData; no rows gives an empty vector. Errors become DKDatastoreAccessError
      // with the exception text.
      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try{
         if (_crtStmt == null) {
             _crtStmt = conn.createStatement();
         }
         result = _crtStmt.executeQuery(sqlCmd);
         rsmd = result.getMetaData();
         columnCount = rsmd.getColumnCount();
         row = new Object[columnCount];

         while (result.next()) {
            row = new Object[columnCount];
            for (int i = 0; i < columnCount; i++) {
               columnType = rsmd.getColumnType(i+1);
               row[i] = getData( result, columnType, i );
            }
            rows.addElement( row );
         }

         result.close();
      }
      catch (Exception e){
         throw new DKDatastoreAccessError( e.toString() );
      }

      return rows;
   }

   private Vector _listObjs( String sqlCmd)
      throws DKException, Exception {
      Vector row = new Vector();
      int columnType;
      Object value = null;
      ResultSetMetaData rsmd;

      // Returns the first column of each row, converted with that column's type; later columns are
      // ignored.
      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try {
          if (_crtStmt == null) {
              _crtStmt = conn.createStatement();
          }
          result = _crtStmt.executeQuery(sqlCmd);
          rsmd = result.getMetaData();
          columnType = rsmd.getColumnType(1);      
          while (result.next())
          {
             value = getData( result, columnType, 0 );
             row.addElement( value );
          }

          result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }    
    
      return row;
   }
   
   private Vector _listNames( String sqlCmd)
      throws DKException, Exception {
      Vector row = new Vector();

      // Reads the first column of each row as a string.
      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try {
          if (_crtStmt == null) {
              _crtStmt = conn.createStatement();
          }
          result = _crtStmt.executeQuery(sqlCmd);
                   
          while (result.next())
          {
             row.addElement( getData( result, Types.VARCHAR, 0 ) );
          }

          result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }    
    
      return row;
   }

   private void _updateDB( String sqlCmd)
      throws DKException, Exception {

      dkResultSetCursor rsc = null;
      try{
          // Runs the statement through the JDBC datastore without committing; callers choose when
          // to commit. On failure the datastore is rolled back, which also undoes the operation's
          // earlier uncommitted statements, and DKDatastoreAccessError is thrown.
          rsc = _dsJDBC.execute(sqlCmd, 
                                (short)4, 
                                null); 
          if (rsc!= null) {
            rsc.destroy();
          }      
      }
      catch (Exception e){
        _dsJDBC.rollback();
        throw new DKDatastoreAccessError( e.toString() );
      }
   }

   private Object[] _retrieveRow( String sqlCmd)
      throws DKException, Exception {
      // Returns the last row of the result, or null when there is none; callers use it for queries
      // expected to match at most one row.
      Vector rows = new Vector();
      Object[] row = null;
      int columnCount;
      int columnType;
      ResultSetMetaData rsmd;

      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try{
         if (_crtStmt == null) {
             _crtStmt = conn.createStatement();
         }
         result = _crtStmt.executeQuery(sqlCmd);
         rsmd = result.getMetaData();
         columnCount = rsmd.getColumnCount();
         row = null;
         // Each row replaces the previous one, so for rows 4 and then 9 the result holds 9.
         while (result.next()){
            row = new Object[columnCount];
            for (int i = 0; i < columnCount; i++){
               columnType = rsmd.getColumnType(i+1);
               row[i] = getData( result, columnType, i );
            }
         }

      result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }

      return row;
   }


   private Object getData(ResultSet result, int columnType, int i) 
         throws DKException, Exception, SQLException {
         // Callers in this class cast INTEGER and SMALLINT results to Integer and Short, which
         // needs the option's native-object setting.
         Object data = null;
         // 0 returns values as strings, 1 as native Java objects
         int sqlValueType = ((Integer)_dsJDBC.getOption(58) ).intValue();
   
         switch ( columnType ) {
         // These types are read as strings in either mode.
         case Types.BIT:
         case Types.TINYINT:
         case Types.BIGINT:
         case Types.LONGVARBINARY:
         case Types.VARBINARY:
         case Types.BINARY:
            data = result.getString( i+1 );
            break;
         // LONGVARCHAR is read only in string mode; with the option at 1 it yields null.
         case Types.LONGVARCHAR:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            break;
         case Types.CHAR:
         case Types.VARCHAR:
            data = result.getString( i+1 );
            break;
         case Types.NUMERIC:
         case Types.DECIMAL:
            data = result.getString( i+1 );
            break;
            
         // In native mode getInt and getShort return 0 for SQL NULL, so a NULL column reads as 0.
         case Types.INTEGER:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Integer( result.getInt( i+1 ) );
            break;
         case Types.FLOAT:
         case Types.DOUBLE:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Double( result.getDouble( i+1 ) );
            break;
         case Types.REAL:
            data = result.getString( i+1 );
            break;
         case Types.SMALLINT:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Short( result.getShort( i+1 ) );
            break;
         case Types.DATE:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = result.getDate( i+1 );
            break;
         case Types.TIME:   
           if (sqlValueType == 0)
              data = result.getString( i+1 );
           else if (sqlValueType == 1)
              data = result.getTime( i+1 );
           break;   
         case Types.TIMESTAMP:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
                data = result.getTimestamp( i+1 );
            break;
         // Any other type is read with getString.
         default:
            data = result.getString( i+1 );
         }
         return data;
   }


    private void _retrieveUserGroupIds(String userName)
        throws DKLogonFailure, DKException, Exception {
    }

   private boolean isAdminUser()
      throws DKException, Exception {
      // Asks the datastore admin whether the datastore's current user is an administrator and
      // keeps the answer in _isAdmin.
      DKDatastoreDefFed datastoreDef = (DKDatastoreDefFed) _ds.datastoreDef();
      _isAdmin = ((DKDatastoreAdminFed)datastoreDef.datastoreAdmin()).isAdminUser( _ds.userName() );
      return _isAdmin;
   }
   
   private int _checkNLSWord( int type, String word,
                              String languageCode ) 
      throws DKException, Exception {
      String sql;
      dkResultSetCursor rsc;
      DKDDOBase  ddo;
      int nlsId = 0;
      
      // Returns the id of the word with this type, name and language, or 0.
      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      sql = "Select nlsid from FANLSWORD where type = "+
                       Integer.toString(type)+ " and name = '"+
                       word + "'" +
                       " and languagecode = '"+languageCode+"'";
      
      rsc = _dsJDBC.execute(sql, (short)4, null);
      if (rsc != null) {
         ddo = (DKDDOBase)rsc.fetchNext();
         if(ddo != null) {
            nlsId = ((Integer)ddo.getData((short)1)).intValue();
         }
         rsc.destroy();
      }     
      return nlsId;
   }

   private int _addNLSWord( int type, String word,
                            String languageCode )
      throws DKException, Exception {
      String sql;
      int nlsId = 0;
      
      // Inserts a word with an empty description; column order is type, id, name, description,
      // language. The id is one more than the maximum and is read back with _getMaxTableId: for a
      // maximum of 41 the word gets 42 and 42 is returned.
      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      sql = "insert into fanlsword " +
                           "values ( " + type + ", " +
                          "1+(select max(nlsid) from " +
                          "fanlsword), '" + word + "', '', '"+
                          languageCode + "')";
      _updateDB( sql );
      nlsId = _getMaxTableId( "nlsid", "fanlsword" );
      return nlsId;
   }

   private int _addNLSWord( int type, String word, String description,String languageCode ) 
      throws DKException, Exception {
      String sql;
      int nlsId = 0;

      // Same as the three-argument form, but with a description.
      word = PSysAdminUtilFed.mq(word);
      description = PSysAdminUtilFed.mq(description);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      sql = "insert into fanlsword " +
                           "values ( " + type + ", " +
                          "1+(select max(nlsid) from " +
                          "fanlsword), '" + word + "', '"+ 
                          description + "', '"+
                          languageCode + "')";
      _updateDB( sql );
      nlsId = _getMaxTableId( "nlsid", "fanlsword" );
      return nlsId;
   }

   private Vector _getNLSData(String word,int type, String languageCode ) 
      throws DKException, Exception {
      Object []objs = null;
      Vector vData = new Vector(3,1);

      // Returns [id, name, description] of the word matching name, type and language, or an empty
      // vector; with several matches the last row wins.
      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      String sql = "select nlsid, name, description from fanlsword where name = '"+
                   word+"'"+
                   " and type = "+type+
                   " and languagecode = '"+languageCode+"'";
      objs = _retrieveRow( sql );
      if(objs != null) {
        if (objs[0] != null) {   
          vData.addElement(((Integer)objs[0]));          
          vData.addElement((String)objs[1]);               
          vData.addElement((String)objs[2]);
        }           
      }
      return vData;
   }


   private int _addEntityEntry( int dtypeNLSID, short type, short flags ) 
      throws DKException, Exception {
      String sql;
      int eid = 0;

      // Insert order: new id, name word id, type, control flags. The entity cache is cleared
      // before the id is read back.
      sql = "insert into fafedentity values ("
              + " 1+(select max(fentityid) from " +
              "fafedentity), " 
              + dtypeNLSID + ", " + type + ", " + flags + ") "; 
      _updateDB( sql );
      if(_ds.isCached())
        _ds.getCache().clearEntityInfo();

      eid = _getMaxTableId( "fentityid", "fafedentity" );
      return eid;
   } 

   private int _getMaxTableId( String idName, String tablePrefix )
      throws DKException, Exception {
      String sql;
      Object[] row = null;
      int tableId = 0;

      // Both arguments go straight into the SQL text. An empty table or a NULL maximum gives 0.
      sql = "select max(" + idName + ") from " + tablePrefix;

      row = _retrieveRow( sql);
      if ((row != null) && (row[0] != null)) {
          tableId = ((Integer)row[0]).intValue();
      }
      return tableId;
   }

   private int _checkEntityName( String entityName )
         throws DKException, Exception {
      String sql;
      int entityId = 0;
      Object[] objs;
      int typeCol = 1;

      // Searches word types 1 and 14 and returns the entity id, or 0.
      entityName = PSysAdminUtilFed.mq(entityName);
      sql = "select fentityid from fafedentity " +
            "where namenlsid in (select nlsid from fanlsword " +
            "where type in (" + typeCol+ ", "+14+")" +
            " and name = '"+ entityName +"')";
      entityId = 0;
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         entityId = ((Integer)objs[0]).intValue();
      }
      return entityId;
   }

   private int _checkAttrName( int entityId, String attrName )
      throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      // Returns the id of the attribute on this entity whose type 2 name word matches, or 0.
      attrName = PSysAdminUtilFed.mq(attrName);

      sql = "select fattrid from fafedattribute " +
                               "where fentityid = " +
                               entityId + 
                               " and namenlsid in (select nlsid from fanlsword " +
                               "where type = " + 2 +
                               " and name = '" + 
                               attrName + "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }

   private int _checkTPName( String templateName ) 
      throws DKException, Exception {
      String sql;
      int tpId = 0;
      Object[] objs;

      // Returns the template id, not the word id, of the template named by a type 5 word, or 0.
      templateName = PSysAdminUtilFed.mq(templateName);
      sql = "select templateid from " +
               "FATEMPLATE where nlsid in (select nlsid from " +
               "fanlsword where type = "+ 5+ 
               " and name = '" +
               templateName + "')";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         tpId = ((Integer)objs[0]).intValue();
      }
      return tpId;
   }

   private int _checkTextCritName( int templateId, String textCriteName) 
         throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      // Returns the id of the template's text field named by a type 6 word, or 0.
      textCriteName = PSysAdminUtilFed.mq(textCriteName);

      sql = "select fieldid from FATEXTFIELD " +
                               "where templateid = " +
                               templateId + 
                               " and namenlsid in (select nlsid from " +
                               "fanlsword where type = " + 6 +
                               " and name = '" + textCriteName+ "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }

   private int _checkParmCritName( int templateId, String parmCriteName) 
         throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      // Returns the id of the template's parametric field named by a type 6 word, or 0.
      parmCriteName = PSysAdminUtilFed.mq(parmCriteName);
      sql = "select fieldid from faparametricfield " +
                               "where templateid = " +
                               templateId + 
                               " and namenlsid in (select nlsid from " +
                               "fanlsword where type = " + 6 +
                               " and name = '" +parmCriteName+ "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }

    private int _getEntityAttrId(int attrid, String entity, String attr,
            int serverId) throws DKException, Exception {
        int entityattrid = 0;
        String newentity = entity;
        String newattr = attr;
        // Finds the native entity attribute on one server that is mapped to federated attribute
        // attrid, with its entity name as a type 3 word and its attribute name as a type 4 word; 0
        // when there is none.
        newentity = PSysAdminUtilFed.mq(entity);
        newattr = PSysAdminUtilFed.mq(attr);
        int nlstype1 = 3;
        int nlstype2 = 4;
        String sql1 = "select entityattrid from fanativeentityattr where entityattrid in ";

        String sql = sql1
                + "(select entityattrid from fafedattrmap "
                + "where fattrid = "
                + attrid
                + ") and entitynlsid in (select nlsid from fanlsword where type = "
                + nlstype1 + " and name = '" + newentity + "') "
                + "and attrnlsid in (select nlsid from fanlsword where type = "
                + nlstype2 + " and name = '" + newattr + "') "
                + "and serverid = " + serverId;

        Object[] res = _retrieveRow(sql);
        if (res != null) {
            if (res[0] != null)
                entityattrid = ((Integer) res[0]).intValue();
        }
        return entityattrid;
    }

    private void _addPredefinedValues(int templateid, DKSearchCriteria criteria)
            throws DKException, Exception {
        DKException de = null;
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        // Each DKPredefinedValues group names a server, a native entity and an attribute. A
        // missing server id is resolved by name (message 2406 if unknown), and the native
        // attribute must be mapped to the criterion's federated attribute (message 2412
        // otherwise).
        Vector prelist = criteria.getPredefinedValuesI();
        int totalP = prelist.size();
        if (totalP == 0)
            return;

        for (int j = 0; j < totalP; j++) {
            DKPredefinedValues pdv = (DKPredefinedValues) prelist
                    .elementAt(j);
            String servername = pdv.getServerName();// get server name
            int serverid = pdv.getServerId();
            if (serverid == 0)
                serverid = _retrieveServerId(servername); // get
                                                            // server
                                                            // ID
            String entity = pdv.getEntityName();
            String attrname = pdv.getAttrName();
            int attrid = criteria.getAttrIntId();
            int entityattrid = _getEntityAttrId(attrid, entity, attrname,
                    serverid); // get entity attr id
            if (entityattrid == 0) {
                throw new DKException(
                        DKMessageFed.getMessage(2412),
                        2412);
            }
            // add the value pairs to FAPREDEFINEDVALUES
            Vector vec = pdv.getValuePairsI();
            String pName = "";
            String pValue = "";
            int nlsid = 0;
            int total0 = vec.size();
            // Each name/value pair stores its name as a word of type 11 and its value as text in
            // one FAPREDEFINEDVALUES row, keyed by template, field and native attribute.
            for (int i = 0; i < total0; i++) {
                DKNVPair nvd = (DKNVPair) vec.elementAt(i);
                pName = nvd.getName();
                pValue = (String) nvd.getValue();
                pValue = PSysAdminUtilFed.mq(pValue);
                nlsid = _addNLSWord(wordtype, pName, lang);

                sql = "insert into FAPREDEFINEDVALUES values ( " + templateid
                        + ", " + criteria.getIntId() + ", " + entityattrid
                        + ", " + nlsid + ", '" + pValue + "') ";
                _updateDB(sql);
            }

        }
    }

    private void _retrievePredefinedValues(int templateid,
            DKSearchCriteria criteria) throws DKException, Exception {
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        // Rebuilds the groups from FAPREDEFINEDVALUES, one group per distinct native attribute id,
        // named by its entity, attribute and server. A group whose entity, attribute or server
        // cannot be resolved is skipped.
        Vector prelist = criteria.getPredefinedValuesI();

        Vector existVec = null;
        sql = "select DISTINCT FAPREDEFINEDVALUES.entityattrid from FAPREDEFINEDVALUES where templateid = "
                + templateid + " and fieldid = " + criteria.getIntId();
        existVec = _listObjs(sql);

        if (existVec == null)
            return;

        int totalP = existVec.size();
        if (totalP == 0)
            return;
        int i = 0;

        for (int j = 0; j < totalP; j++) {
            int entityattr = ((Integer) existVec.elementAt(j)).intValue();
            // get NLS IDs and server ID for the specific entityattrid
            sql = "select entitynlsid, attrnlsid, serverid from FANATIVEENTITYATTR where entityattrid = "
                    + entityattr;
            Object[] resp = _retrieveRow(sql);
            if (resp != null) {
                int entitynlsid = ((Integer) resp[0]).intValue();
                int attrnlsid = ((Integer) resp[1]).intValue();
                int serverid = ((Integer) resp[2]).intValue();

                String entityname = "";
                String attrname = "";
                String servername = "";
                // retrieve entity name for this entity name nlsid
                sql = "select name from fanlsword where nlsid = "
                        + entitynlsid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    entityname = (String) resp[0];
                } else {
                    continue;
                }
                // retrieve attribute name for this attribute name nlsid
                sql = "select name from fanlsword where nlsid = "
                        + attrnlsid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    attrname = (String) resp[0];
                } else {
                    continue;
                }
                // retrieve server name for this server ID
                sql = "select servername from faservers where serverid = "
                        + serverid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    servername = (String) resp[0];
                } else {
                    continue;
                }

                DKPredefinedValues pdv = new DKPredefinedValues(
                        entityname, attrname);
                pdv.setServerName(servername);
                pdv.setServerId(serverid);

                Vector retVec = null;
                sql = "select predeflistnlsid, predefval from FAPREDEFINEDVALUES where templateid = "
                        + templateid
                        + " and fieldid = "
                        + criteria.getIntId()
                        + " and entityattrid = " + entityattr;
                retVec = _retrieveRows(sql);
                int total = retVec.size();
                // A native attribute without value rows adds no group.
                if (total == 0)
                    continue;
                for (i = 0; i < total; i++) {
                    Object[] str_vec = (Object[]) retVec.elementAt(i);

                    int val1 = ((Integer) str_vec[0]).intValue();
                    String val2 = (String) str_vec[1];
                    String predefvalname = "";
                    // retrieve the predefined list name for this nlsid
                    sql = "select name from fanlsword where nlsid = "
                            + val1;
                    resp = _retrieveRow(sql);
                    if (resp != null) {
                        predefvalname = (String) resp[0];
                    } else {
                        // A pair whose list-name word is missing stops reading that group's pairs;
                        // the pairs read so far are kept and the group is still added.
                        break;
                    }
                    pdv.addValuePair(predefvalname, val2);
                }

                prelist.addElement(pdv);
            }
        }

    }

    private void _updatePredefinedValues(int templateid,
            DKSearchCriteria criteria) throws DKException, Exception {
        DKException de = null;
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        // All rows for the field are deleted first and the groups are then written back as in
        // _addPredefinedValues; an empty list just clears them.
        Vector prelist = criteria.getPredefinedValuesI();
        // delete old entry
        sql = "delete from fapredefinedvalues where templateid = "
                + templateid + " and fieldid = " + criteria.getIntId();
        _updateDB(sql);
        int totalP = prelist.size();
        if (totalP == 0)
            return;

        for (int j = 0; j < totalP; j++) {
            DKPredefinedValues pdv = (DKPredefinedValues) prelist
                    .elementAt(j);

            String servername = pdv.getServerName();// get server name
            int serverid = pdv.getServerId();
            if (serverid == 0)
                serverid = _retrieveServerId(servername); // get
                                                            // server
                                                            // ID
            String entity = pdv.getEntityName();
            String attrname = pdv.getAttrName();
            int attrid = criteria.getAttrIntId();
            int entityattrid = _getEntityAttrId(attrid, entity, attrname,
                    serverid); // get entity attr id
            if (entityattrid == 0) {
                throw new DKException(
                        DKMessageFed.getMessage(2412),
                        2412);
            }
            // add the value pairs to FAPREDEFINEDVALUES
            Vector vec = pdv.getValuePairsI();
            String pName = "";
            String pValue = "";
            int nlsid = 0;
            int total0 = vec.size();
            for (int i = 0; i < total0; i++) {
                DKNVPair nvd = (DKNVPair) vec.elementAt(i);
                pName = nvd.getName();
                pValue = (String) nvd.getValue();
                pValue = PSysAdminUtilFed.mq(pValue);
                nlsid = _addNLSWord(wordtype, pName, lang);

                sql = "insert into FAPREDEFINEDVALUES values ( " + templateid
                        + ", " + criteria.getId() + ", " + entityattrid
                        + ", " + nlsid + ", '" + pValue + "') ";
                _updateDB(sql);
            }

        }
    }

    private String _getAssocFedEntityFromTextEntId(int entityid)
            throws DKException, Exception {
        // Same mapping as getAssocFedEntity, but starting from the text entity's id; null when it
        // is unmapped.
        String sql = "select name from FANLSWORD where NLSID in (select NAMENLSID from FAFEDENTITY where FENTITYID in "
                + "(select FENTITYID from FATEXTMAP where TXTFEDENTID = "
                + entityid + "))";
        Object[] resp = _retrieveRow(sql);
        if (resp == null)
            return null;
        else
            return (String) resp[0];
    }

    private int _retrieveServerId(String servername) throws DKException,
            Exception {
        // An unknown server name gives message 2406.
        String sql = "select serverid from faservers where servername = '"
                + PSysAdminUtilFed.mq(servername) + "'";
        Object[] resp = _retrieveRow(sql);
        if (resp == null) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2406),
                    2406);
        }
        return ((Integer) resp[0]).intValue();
    }

    /**
     * These flags come from _fedHandle, which connection() creates; before that it is null and
     * these calls throw NullPointerException.
     */
    public boolean textSearchEnabled() {
        return _fedHandle.textSearchEnabled();
    }

    public boolean workflowEnabled() {
        return _fedHandle.workflowEnabled();
    }

    public boolean informationMiningEnabled() {
        return _fedHandle.informationMiningEnabled();
    }

    public boolean LDAPEnabled() {
        return _fedHandle.LDAPEnabled();
    }

    public boolean adminDomainEnabled() {
        return _fedHandle.adminDomainEnabled();
    }

    public short platform() {
        return _fedHandle.platform();
    }

    /**
     * The upper-cased schema set by connect; empty after disconnect.
     */
    public String schemaName() {
        return _schemaName;
    }

    /**
     * Every lookup that calls this method uses the fixed code ENU, whatever LANG option connect
     * received; logon also sets _lang to it.
     */
    private String getLanguageCode() {
        return "ENU";
    }

    /*
     * Convenience method to get the PoolManager from the Factory
     * class
     */
    void setPoolMgr() {
        // Until this runs, _poolDefined stays false and getConnection uses the JDBC datastore's
        // own connection.
        _poolMgr = DKPoolManagerJDBC.getInstance();
        _poolType = _poolMgr.poolType();
        _poolDefined = _poolMgr.isPoolDefined();
    }

    /*
     * Method to get a JDBC connection from whichever connection
     * pool has been defined for this DB
     */
    private Connection getConnectionFromPool() throws DKException,
            Exception {
        DKException de = null;
        DKHandle handle = null;
        Connection con = null;

        // Uses the pool name and the credentials recorded by connect, decrypting the stored
        // password just for this request. The connection receives _jdbcAutoCommit and, when a
        // schema is set, the same SET PATH as connect, committed at once.
        handle = _poolMgr.getConnection(_pool_dsName, _poolUID,
                enDecrypt.decrypt(_poolPWD));
        handle.setType("Fed");
        con = (Connection) handle.handle();
        con.setAutoCommit(_jdbcAutoCommit);
        // set the schema path when a schema name is defined
        String sch = this.schemaName();
        if (!sch.equals("")) {
            String sql = "SET PATH = SYSIBM, SYSFUN, '"
                    + PSysAdminUtilFed.mq(sch) + "'";
            Statement stmt = con.createStatement();
            int rc = stmt.executeUpdate(sql);
            stmt.close();
            con.commit();
        }
        return con;
    }

    /*
     * Method to return the jdbc connection to the connection pool
     */
    private void returnConnectionToPool() throws DKException,
            Exception {
        DKException de = null;
        // Both pool types hand the connection back and clear _poolCon, and DKPoolJDBC also clears
        // _dbconnected. Without a held connection, message 391 is thrown.
        if (_poolType.equals("DKPoolWAS")) {
            if (_poolCon == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            DKHandle handle = new DKHandle(_poolCon, "Fed");
            _poolMgr.returnConnection(handle, _pool_dsName);
            _poolCon = null;
        }
        if (_poolType.equals("DKPoolJDBC")) {
            if (_poolCon == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            DKHandle handle = new DKHandle(_poolCon, "Fed");
            _poolMgr.returnConnection(handle, _pool_dsName);

            _dbconnected = false;
            _poolCon = null;
        }

    }

    Connection getConnection() throws DKException, Exception {
        // Pooled: the first call takes a connection from the pool, and each call raises
        // _usageCount, so nested users share one connection. Unpooled: the JDBC datastore's
        // connection is wrapped by PDriverICM once and reused until closed, with no count kept.
        if (_poolDefined) {
            if (_poolCon == null) {
                _poolCon = getConnectionFromPool();
                // connection() makes sure _fedHandle exists for the stored-procedure parameters.
                connection();
            }

            _usageCount++;
            return _poolCon;
        } else {
            if (_JDBCcon == null || _JDBCcon.isClosed()) {
                dkDatastore ds = (dkDatastore) handle("DSJDBC").handle();
                // wrapped for the library server's procedures, as the application server's pool does
                _JDBCcon = PDriverICM.connect(0, (Connection) ds.connection().handle());
            }
            return _JDBCcon;

        }

    }

    void returnConnection() throws DKException, Exception {
        // Each call lowers the count; at zero the connection is rolled back and returned to the
        // pool, so uncommitted work on it is lost. In logon, getConnection raises the count to 1,
        // the commit follows, and returnConnection brings it back to 0 and returns the connection.
        // On the unpooled path this does nothing.
        if (_poolDefined) {
            _usageCount--;

            try {
                if (_usageCount == 0) {
                    if (_poolCon != null) {
                        _poolCon.rollback();
                        if (_loggerDebug)
                            logger
                                    .debug("PDSImpFed - returnConnection rollback connection ");
                    }
                    returnConnectionToPool();
                }

            }

            catch (Exception ee) {
                // Errors while returning the connection are logged, not thrown.
                logger.error(PDKLogUtil.format_msg_exception(ee));
            }
            // The count never stays below zero, which absorbs extra returnConnection calls such as
            // those on logon's error path.
            if (_usageCount < 0)
                _usageCount = 0;
        }
    }

    /**
     * Commits (commit true) or rolls back the work done on the connection, then returns it as
     * returnConnection() does.
     */
    void returnConnection(boolean commit) throws DKException, Exception {
        // Connections with auto-commit on are neither committed nor rolled back here.
        Connection con = _poolDefined ? _poolCon : _JDBCcon;
        if (con != null && !con.getAutoCommit()) {
            if (commit)
                con.commit();
            else
                con.rollback();
        }
        returnConnection();
    }

    short getDBType() {
        return _fedHandle.getDBType();
    }

    void turnOffPool() {
        // Later getConnection calls take the unpooled path.
        _poolDefined = false;
        _poolType = "";
    }

    /*
     * Method to do a simple Class.forName() to handle the
     * exception check
     */
    static Class class$(String name) {

        // A failed Class.forName becomes NoClassDefFoundError, an unchecked error, so the static
        // initializer needs no try block.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new NoClassDefFoundError(e.getMessage());
        }

    }

    /*
     * Cache for a federated search template and its criteria
     */
    class TemplateCache {

        /**
         * Per-template cache holding the template object, its criteria by name, and lists of
         * criterion and display names. The name-list getters return clones, and the setters ignore
         * null or empty lists, so empty results are never cached.
         */
        Vector getParmCritNames() {
            Vector dd = null;
            if (_parmNameList != null)
                dd = (Vector) _parmNameList.clone();
            return dd;
        }

        Vector getTextCritNames() {
            Vector dd = null;
            if (_textNameList != null)
                dd = (Vector) _textNameList.clone();
            return dd;
        }

        /**
         * Keeps a shallow clone of the given table.
         */
        void setParmCriteriaList(Hashtable list) {
            _criList = (Hashtable) list.clone();
        }

        void setTextCriteriaList(Hashtable list) {
            _txtList = (Hashtable) list.clone();
        }

        void setTextCritNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _textNameList = (Vector) temp.clone();
            }
        }

        void setParmCritNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _parmNameList = (Vector) temp.clone();
            }

        }

        void setDisplayNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _displayName = (Vector) temp.clone();
            }
        }

        void setSearchParmNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _searchParNames = (Vector) temp.clone();
            }
        }

        void setAttDisplayNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _attDisplayName = (Vector) temp.clone();
            }
        }

        void setTemplate(DKSearchTemplateFed t1) {
            this.temp = t1;
        }

        /**
         * Criteria are stored under their own name; getParmCriteria and getTextCriteria hand out
         * copies.
         */
        void addParmCriteria(DKSearchCriteria criteria) {
            if (_criList == null)
                _criList = new Hashtable();
            if (_criList != null) {

                _criList.put(criteria.getName(), criteria);

            }
        }

        void addTextCriteria(DKSearchCriteria criteria) {
            if (_txtList == null)
                _txtList = new Hashtable();
            if (_txtList != null)

                _txtList.put(criteria.getName(), criteria);
        }

        DKSearchTemplateFed getTemplate() {
            return temp;
        }

        /**
         * Copies the fields, valid operators, default values and predefined value groups into a
         * new criterion, so a caller cannot alter the cached one. A DKException partway through
         * leaves the copy with what had been set so far.
         */
        DKSearchCriteria copyCriteria(DKSearchCriteria label) {
            DKSearchCriteria dkc = new DKSearchCriteria();
            dkc.setName(label.getName());
            dkc.setId(label.getId());
            dkc.setDefaultOperator(label.getDefaultOperator());
            dkc.setCriteriaPosition(label.getCriteriaPosition());
            dkc.setDisplayPosition(label.getDisplayPosition());
            dkc.setDisplayWidth(label.getDisplayWidth());
            dkc.setDataType(label.getDataType());
            dkc.setDisplayable(label.isDisplayable());
            dkc.setQueryable(label.isQueryable());
            dkc.setType(label.getType());
            dkc.setAttrName(label.getAttrName());
            dkc.setAttrId(label.getAttrId());
            try {
                dkc.setDisplayName(label.getDisplayName());
                dkc.setEntityName(label.getEntityName());
                short[] vList = label.getValidOperators();
                short[] nList = new short[vList.length];
                for (int i = 0; i < nList.length; i++)
                    nList[i] = vList[i];
                dkc.setValidOperators(nList);
                String[] defvals0 = label.getDefaultValues();
                String[] defvals1 = null;
                if (defvals0 != null) {
                    int total0 = defvals0.length;
                    defvals1 = new String[total0];
                    for (int i = 0; i < total0; i++)
                        defvals1[i] = defvals0[i];
                }
                dkc.setDefaultValues(defvals1);
                // copy predefined one by one

                Vector prelist = label.getPredefinedValuesI();
                DKPredefinedValues pdv = null;
                int total = prelist.size();
                for (int i = 0; i < total; i++) {
                    pdv = (DKPredefinedValues) prelist.elementAt(i);
                    DKPredefinedValues pdv1 = new DKPredefinedValues(
                            pdv.getEntityName(), pdv.getAttrName(), pdv
                                    .getServerName());
                    pdv1.setServerId(pdv.getServerId());
                    Vector vec = pdv.getValuePairsI();
                    DKNVPair nvd = null;
                    int total0 = vec.size();
                    for (int j = 0; j < total0; j++) {
                        nvd = (DKNVPair) vec.elementAt(j);
                        pdv1.addValuePair(nvd.getName(), (String) nvd
                                .getValue());
                    }
                    dkc.addPredefinedValues(pdv1);
                }

            } catch (DKException e) {
            }
            return dkc;
        }

        /**
         * An unknown name gives null.
         */
        DKSearchCriteria getParmCriteria(String name) {
            DKSearchCriteria dk = null;
            DKSearchCriteria orig = null;
            if (_criList == null)
                _criList = new Hashtable();
            if (_criList != null) {
                orig = (DKSearchCriteria) _criList.get(name);
                if (orig != null)
                    dk = copyCriteria(orig);
            }

            return dk;
        }

        DKSearchCriteria getTextCriteria(String name) {
            DKSearchCriteria dk = null;
            DKSearchCriteria orig = null;
            if (_txtList == null)
                _txtList = new Hashtable();
            if (_txtList != null) {
                orig = (DKSearchCriteria) _txtList.get(name);
                if (orig != null)
                    dk = copyTextCriteria(orig);
            }

            return dk;
        }

        /**
         * A text copy keeps name, id, value, entity id and name plus a copy of each search engine,
         * and its type is set to 2.
         */
        DKSearchCriteria copyTextCriteria(DKSearchCriteria label) {
            DKSearchCriteria dkc = new DKSearchCriteria();
            dkc.setName(label.getName());
            dkc.setId(label.getId());
            try {
                dkc.setValue(label.getValue());
                dkc.setEntityId(label.getEntityId());
                dkc.setType((short) 2);
                dkc.setEntityName(label.getEntityName());
                for (int i = 0; i < label.getSearchEngineCount(); i++) {
                    DKSearchEngineInfoFed ds = (DKSearchEngineInfoFed) label
                            .getSearchEngine(i);
                    DKSearchEngineInfoFed dg = new DKSearchEngineInfoFed(
                            ds);
                    dkc.addSearchEngine(dg);
                }

            } catch (DKException e) {
                e.printStackTrace();
            }
            return dkc;
        }

        Vector getDisplayNames() {
            Vector dd = null;
            if (_displayName != null) {
                dd = (Vector) _displayName.clone();
            }
            return dd;
        }

        Vector getSearchparmNames() {
            Vector dd = null;
            if (_searchParNames != null) {
                dd = (Vector) _searchParNames.clone();
            }
            return dd;
        }

        Vector getAttDisplayNames() {
            Vector dd = null;
            if (_attDisplayName != null) {
                dd = (Vector) _attDisplayName.clone();
            }
            return dd;
        }

        private DKSearchTemplateFed temp = null;

        private Hashtable _criList = null;

        private Hashtable _txtList = null;

        private Vector _textNameList = null;

        private Vector _parmNameList = null;

        private Vector _displayName = null;

        private Vector _searchParNames = null;

        private Vector _attDisplayName = null;

    }
}

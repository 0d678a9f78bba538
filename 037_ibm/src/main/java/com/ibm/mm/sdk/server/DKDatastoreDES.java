/*
 * Adapts a DES search server to the generic datastore interface. connect parses a data string,
 * builds the application, broker and query session, looks up an RMI database reference, and caches
 * the repository list and application info behind named handles. Queries arrive either as a SEARCH
 * command string, which _parseCommands turns into instance fields and shared search options, or as
 * combined expressions rewritten through registered schema mappings; both produce result-set
 * cursors, and evaluate drains a cursor into a DKResults. retrieveObject fetches one document
 * through the broker and loads its properties and content parts into a DDO. Remaining methods
 * manage stored queries, folders and hit lists over the RMI reference, and connect must run before
 * any of these.
 */
package com.ibm.mm.sdk.server;

import com.ibm.bts.es.cliSrv.EsAppId;
import com.ibm.bts.es.cliSrv.EsCateg;
import com.ibm.bts.es.cliSrv.EsDatabase;
import com.ibm.bts.es.cliSrv.EsDatabaseAccessException;
import com.ibm.bts.es.cliSrv.EsDatabaseAccessRMI;
import com.ibm.bts.es.cliSrv.EsDatabaseAction;
import com.ibm.bts.es.cliSrv.EsNLSUtil;
import com.ibm.bts.es.cliSrv.EsQueryFolder;
import com.ibm.bts.es.cliSrv.EsQueryHitlist;
import com.ibm.bts.es.cliSrv.EsStoredQuery;
import com.ibm.bts.es.srv.broker.icsApplication;
import com.ibm.bts.es.srv.broker.icsBlob;
import com.ibm.bts.es.srv.broker.icsBroker;
import com.ibm.bts.es.srv.broker.icsClientCfg;
import com.ibm.bts.es.srv.broker.icsDocImpl;
import com.ibm.bts.es.srv.broker.icsDocList;
import com.ibm.bts.es.srv.broker.icsDocument;
import com.ibm.bts.es.srv.broker.icsException;
import com.ibm.bts.es.srv.broker.icsProperty;
import com.ibm.bts.es.srv.broker.icsPropertyContainer;
import com.ibm.bts.es.srv.broker.icsQuerySession;
import com.ibm.bts.es.srv.broker.icsRepository;
import com.ibm.bts.es.srv.broker.icsSFWBroker;
import com.ibm.bts.es.srv.broker.icsSearchConstraint;
import com.ibm.bts.es.srv.broker.icsSearchOptions;
import com.ibm.bts.es.srv.broker.icsServer;
import com.ibm.bts.es.srv.broker.icsSession;
import com.ibm.bts.es.srv.broker.icsUser;
import com.ibm.bts.es.srv.config.JKMSourceConfigException;
import com.ibm.bts.es.srv.sQry.JDesSQryHandler;
import com.ibm.mm.sdk.common.DKBlobDES;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDESQuery;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefDES;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFieldDefDES;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDES;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseIniDES;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Holds all connection state, the last parsed query and the lazily created search options as
 * instance fields, so every query on one instance reuses and overwrites the same fields. The
 * native library is loaded by the static initializer when the class is first initialised.
 */
public class DKDatastoreDES extends dkAbstractDatastore implements
    dkDatastoreIntDES,
    DKConstantDES,
    DKMessageIdDES {

	/**
	 * Client configuration path used by both constructors, and by connect when its data string
	 * carries no DESCFGPATH token.
	 */
	private static final String DEFAULT_DESCLIENT_CFG = "desclient.cfg";
	/**
	 * Read from the working directory by getConnStrFromDESRMICfgFile to find the RMI port and
	 * reference name.
	 */
	private static final String DEFAULT_DESRMI_CFG = "desrmi.cfg";
	/**
	 * Fallback port and reference name, used when desrmi.cfg is missing or unreadable, or lacks
	 * the dbrmi.port or dbrmi.ref key.
	 */
	private static final String DEFAULT_DESRMI_PORT = "20000";
	private static final String DEFAULT_DESRMI_REF = "EsDatabase";
	/**
	 * Property keys looked up in desrmi.cfg; their values are trimmed before being joined into the
	 * RMI URL.
	 */
	private static final String DES_RMI_PORT = "dbrmi.port";
	private static final String DES_RMI_REF = "dbrmi.ref";

	/**
	* Default constructor.
	*
	* @exception DKException, Exception
	*/
	public DKDatastoreDES() throws DKException, Exception {
		super();
		_datastore_type = "DES";
		// Created before setOption below runs, because getSetOption reads and writes _optionList.
		_extensionList = new PKeyStringCollection();
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_optionList = new PKeyIntCollection();
		_connected = false;
		_ics_application = null;
		_ics_query_session = null;
		_ics_broker = null;
		_datastore_name = "";
		_appid = "";
		_apppw = "";
		_webPath = "";
		_cfgPath = DEFAULT_DESCLIENT_CFG;
		_userName = "";
		_userPw = "";
		_port = 0;
		_maxResults = 0;
		_timeLimit = 0;
		_dsDef = null;
		_handle = null;
		_brokerHandle = null;
		
		// Starts empty so the first web document that retrieveObject loads always gets its URL
		// part.
		_previousURL = "";
		try {
			// Stores a default CC2MIME table under option 70, the one option getSetOption accepts.
			// A failure here is swallowed, and construction then succeeds with no option 70
			// stored.
			setOption(70, new DKCC2Mime());
		} catch (DKException e) {}
		catch (Exception e) {}
		
	}

	/**
	* Constructor with a connect string.
	* @exception DKException, Exception
	*/
	public DKDatastoreDES(String connectString) throws DKException, Exception {

		super();
		_datastore_type = "DES";
		// The keyed lists are created before parsing because setOption, called during parsing,
		// needs _optionList.
		_optionList = new PKeyIntCollection();
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();
		_connected = false;
		_handle = null;
		_ics_application = null;
		_ics_query_session = null;
		_ics_broker = null;
		_datastore_name = "";
		_appid = "";
		_apppw = "";
		_webPath = "";
		_cfgPath = DEFAULT_DESCLIENT_CFG;
		_userName = "";
		_userPw = "";
		_port = 0;
		_maxResults = 0;
		_timeLimit = 0;
		_dsDef = null;
		_brokerHandle = null;
		_previousURL = "";
		String tokenStr_cc2url = "";
		String tokenStr_cc2file = "";
			
		// With an empty connect string nothing below runs, so no option 70 is stored.
		// getOption(70) then throws 311 until setOption is called, unlike with the no-argument
		// constructor.
		if (!connectString.equals("")) {  
			// tokenStringNumber returns 0 when a name is absent and a position counted from 1
			// otherwise. That is why every lookup below tests against 0.
			PParseSeparatedString pres = new PParseSeparatedString(
				connectString, ';');
			int strNum = pres.tokenStringNumber("CC2MIMEURL");
			if (strNum != 0) {
				tokenStr_cc2url = pres.tokenString(strNum).value();
				int len = tokenStr_cc2url.length();
				if (len > 0) {
					// The value must be wrapped in parentheses, which are stripped: "(x)" becomes
					// "x". A value missing either parenthesis, such as "(x" or "x)", throws 303
					// and the message quotes the raw value.
					if (tokenStr_cc2url.charAt(0) != '(') {
						String msg = DKMessage.getMessage(303);
						msg += " [";
						msg += tokenStr_cc2url;
						msg += "]";
						throw new DKUsageError(msg, 303);
					} else if (tokenStr_cc2url.charAt(len - 1) != ')') {
						String msg = DKMessage.getMessage(303);
						msg += " [";
						msg += tokenStr_cc2url;
						msg += "]";
						throw new DKUsageError(msg, 303);
					}
					tokenStr_cc2url = tokenStr_cc2url.substring(1, len - 1);
					// The URL is built outside the try block, so a malformed URL escapes the
					// constructor as MalformedURLException. A failure inside DKCC2Mime is
					// swallowed instead.
					URL url = new URL(tokenStr_cc2url);
					
					try
					{
						setOption(70,new DKCC2Mime(url));
						
					} catch (DKException e) {}
					catch (Exception e) {}
					
				}
			}
			
			// The file form is read only when CC2MIMEURL was absent or had an empty value. A URL,
			// when given, therefore takes precedence over CC2MIMEFILE.
			if (tokenStr_cc2url.equals(""))
			{
				strNum = pres.tokenStringNumber("CC2MIMEFILE");
				if (strNum != 0) {
					tokenStr_cc2file = pres.tokenString(strNum).value();
					int len = tokenStr_cc2file.length();
					if (len > 0) {
						if (tokenStr_cc2file.charAt(0) != '(') {
							String msg = DKMessage.getMessage(303);
							msg += " [";
							msg += tokenStr_cc2file;
							msg += "]";
							throw new DKUsageError(msg, 303);
						} else if (tokenStr_cc2file.charAt(len - 1) != ')') {
							String msg = DKMessage.getMessage(303);
							msg += " [";
							msg += tokenStr_cc2file;
							msg += "]";
							throw new DKUsageError(msg, 303);
						}
						tokenStr_cc2file = tokenStr_cc2file.substring(1, len - 1);
					
						try
						{
							setOption(70,new DKCC2Mime(tokenStr_cc2file));
						} catch (DKException e) {}
						catch (Exception e) {}
					}
				}
			}

			// When neither source was given, the default table is stored, as in the no-argument
			// constructor.
			if (tokenStr_cc2url.equals("") && tokenStr_cc2file.equals(""))
			{
				try
				{
					setOption(70,new DKCC2Mime());
					
				} catch (DKException e) {}
				catch (Exception e) {}
			}			
			
			// DSNAME only sets the name that datastoreName returns before connecting; connect
			// replaces it with the server string.
			strNum = pres.tokenStringNumber("DSNAME");
			if (strNum != 0)
				_datastore_name = pres.tokenString(strNum).value();

		} // if ( !connectString.equals("") )
		
	} // DKDatastoreDES(String connectString)

	/**
	* Connects to the EIP-Search Engine (DES-server).
	* @param server The DES server name.
	* @param userId The userid.
	* @param password The password.
	* @param data EIP-Search Engine specific information.
	* @exception DKUsageError, DKDatastoreAccessError, DKDatastoreError,Exception
	*/
	public void connect(String server, String userId, String password,
		String data) throws DKException, Exception {

		String serverName = new String("");
		PParseSeparatedString pres = null;
		int strNum = 0;
		String tmp_cfgPath = "";

		// Every argument must be non-null or 303 is thrown. Empty strings are allowed and leave
		// the matching defaults in place.
		if ((server == null) || (userId == null) || (password == null)
			|| (data == null)) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		if (server != null && !server.equals("")) {
			serverName = server;
		}

		// An empty data string skips all token parsing, so port, application id, configuration
		// path, web path and locale keep their earlier values.
		if (data != null && !data.equals("")) {
			pres = new PParseSeparatedString(data, ';');
			strNum = pres.tokenStringNumber("PORT");
			if (strNum != 0) {
				// Integer.parseInt is not guarded here, so a non-numeric PORT value escapes as
				// NumberFormatException rather than a DK error.
				_port = Integer.parseInt(pres.tokenString(strNum).value());
			}

			strNum = pres.tokenStringNumber("DESAPPID");
			if (strNum != 0) {
				_appid = pres.tokenString(strNum).value();
			}

			strNum = pres.tokenStringNumber("DESAPPPW");
			if (strNum != 0) {
				_apppw = pres.tokenString(strNum).value();
			}

			strNum = pres.tokenStringNumber("DESCFGPATH");
			if (strNum != 0) {
				// The web path is taken from the first segment of the admin servlet alias in the
				// client configuration. For example, an alias "/servlet/esAdmin" yields
				// "/servlet". An alias with no second '/' or not starting with '/' falls back to
				// "/servlet".
				_cfgPath = pres.tokenString(strNum).value();
				// set _webPath from the client configuration
				icsClientCfg cltCfg = new icsClientCfg(_cfgPath);
				tmp_cfgPath = cltCfg.getEsAdminServletAlias();
				// parse _webPath
				if (tmp_cfgPath.charAt(0) == '/') {
					int pos = 0;
					pos = tmp_cfgPath.indexOf('/', 1);
					if (pos != -1) {
						_webPath = tmp_cfgPath.substring(0, pos);
					} else {
						_webPath = "/servlet";
					}
				} else {
					_webPath = "/servlet";
				}
			} else {
				// Without DESCFGPATH the default configuration file and "/servlet" are restored,
				// even if an earlier connect set other values.
				_cfgPath = DEFAULT_DESCLIENT_CFG;
				_webPath = "/servlet";
			}

			// A missing DESLOCALE sets the locale to empty so the block below derives it from the
			// JVM default.
			strNum = pres.tokenStringNumber("DESLOCALE");
			if (strNum != 0)
				_locale = pres.tokenString(strNum).value();
			else
				_locale = "";
		}

		// A connected instance cannot connect again; a second call throws 309 until disconnect
		// runs.
		if (!_connected) {	
			try {
				// Locale derivation joins the JVM language and country with no separator, e.g.
				// language "de" and country "DE" give "deDE". It falls back to "en_US" only when
				// the JVM language is empty. EsNLSUtil then normalises the value.
				if (_locale == "") {
					_locale = "en_US";
					if(Locale.getDefault().getLanguage() != null && !Locale.getDefault().getLanguage().equals("")) {
						_locale = Locale.getDefault().getLanguage();
					   	if(Locale.getDefault().getCountry() != null && !Locale.getDefault().getCountry().equals(""))
							_locale = _locale + Locale.getDefault().getCountry();
					}
				} 

				EsNLSUtil esNLS;
				try {
					URL nlsURL =
						new URL(
							"http",
							server,
							_port,
							_webPath + "/esNLS.ini");
					esNLS = new EsNLSUtil(nlsURL);
					
				} catch (MalformedURLException me) {
					esNLS = new EsNLSUtil();
				}
				_locale = esNLS.getStandardLocaleValue(_locale);
				
				// Order matters. The application and user need the normalised locale,
				// setLocaleForDES needs the broker to exist (it does nothing while _ics_broker is
				// null), and the session needs both the application and the broker.
				_ics_application =
					new icsApplication(_appid, _apppw, _locale);
				
				icsUser usr = new icsUser(userId, password);

				_ics_broker =
					new icsSFWBroker(serverName, _port, _cfgPath);

				setLocaleForDES(_locale);

				_ics_query_session =
					new icsQuerySession(_ics_application, _ics_broker);
				_ics_query_session.assignUser(usr);
				
				String connStr;
				
				connStr = getConnStrFromDESRMICfgFile();
				_ics_rmiref = (EsDatabaseAccessRMI)Naming.lookup("rmi://"+server+connStr);
				
				// The source display info is kept for getActions. Its converted repositories feed
				// retrieveObject through the DES_REPOSITORIES handle, and their names fill
				// _databaseNames, which _isValidEntityName checks during translation.
				_esSrcDispInfo = _ics_rmiref.listSourceDisplayInfo(_appid);
				_ics_repositories = ((icsBroker)_ics_broker).convertEsDatabaseToRepos(_esSrcDispInfo);
				_databaseNames = new String[_ics_repositories.length];
				for (int i = 0; i < _ics_repositories.length; ++i) {
					_databaseNames[i] = _ics_repositories[i].getName();
				}
				
				_esAppInfo = _ics_rmiref.getEsApplication(_appid);
				// The flag is set only after every remote call above has succeeded. A failure
				// leaves the instance unconnected, though some fields may already hold new
				// objects.
				_connected = true;

				// From here on datastoreName returns the server string and userName returns an
				// empty string. The query-folder methods pass _userName to the RMI reference.
				_datastore_name = server;
				_userName = "";
				_userPw = password;

				// Each handle pairs an object with the name that handle() resolves. retrieveObject
				// reads the broker, session and repositories back through these names.
				_handle = new DKHandle(_ics_query_session, "DES_SESSION");
				_brokerHandle = new DKHandle(_ics_broker, "DES_BROKER");
				_repositoriesHandle =
					new DKHandle(_ics_repositories, "DES_REPOSITORIES");
				_rmirefHandle = new DKHandle(_ics_rmiref, "DES_RMIREF");	
				_appidHandle = new DKHandle(_appid, "DES_APPID");
				_esAppInfoHandle = new DKHandle(_esAppInfo, "DES_APPINFO");
			} catch (icsException e) {
				// An icsException becomes DKDatastoreAccessError 307. The message carries the
				// server and user id, and the exception's own value is passed as the secondary
				// code. Any other exception is rethrown unchanged.
				int msgID;
				String msgTemplate;
				msgID = (int) e.getValue();
				String field1 = e.toString();
				msgTemplate = DKMessage.getMessage(307);
				msgTemplate += "[SERVER=";
				msgTemplate += server;
				msgTemplate += ":USERID=";
				msgTemplate += userId;
				msgTemplate += "]";

				throw new DKDatastoreAccessError(
					msgTemplate,
					307,
					field1,
					msgID);

			} catch (Exception e) {
				throw e;
			}
		} else 	{
			throw new DKDatastoreError(
				DKMessage.getMessage(309),
				309);
		}
	} // connect(String server, String userId, String password, String data)

	/**
	* Gets the value of a datastore option.
	* @param option The option to get.
	* @return The value of the option.
	* @exception DKUsageError,Exception
	*/
	public Object getOption(int option) throws DKException, Exception {

		// Reads through the synchronized getSetOption with flag 0, which throws 311 when the
		// option was never stored.
		Object results = getSetOption(option, null, 0);
		return results;

	} // getOption()

	/**
	* Sets the value of a datastore option.
	* @param option The option to set.
	* @param optionValue The value.
	* @exception DKUsageError,Exception
	*/
	public void setOption(int option, Object optionValue)
		throws DKException, Exception {

		// Writes through getSetOption with flag 1. Only option 70 is accepted, any other option
		// throws 312, and a null value throws 303.
		getSetOption(option, optionValue, 1);

	} // setOption()

	/**
	* Evaluates a query.  
	* @param query The query string.
	* @param qlType Must be DK_DES_QL_TYPE
	* @param cataInfo Meta data information for a virtual folder.
	* @return Object  The collection of result DDOs, or null if no cursor was created
	* @exception DKUsageError,Exception
	*/
	public Object evaluate(String query, short qlType, DKNVPair cataInfo[])
		throws DKException, Exception {

		DKResults resultRows = null;
		DKDDO tempDDO = null;
		dkResultSetCursor results = null;

		if (query == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		// Each non-null DDO fetched from the cursor is collected in order. The cursor is then
		// destroyed, so the caller receives only the materialised results.
		resultRows = new DKResults(this);

		results = execute(query, qlType, cataInfo);
		if (results != null) {
			while (results.isValid()) {
				tempDDO = (DKDDO) results.fetchNext();
				if (tempDDO != null) {
					resultRows.addElement(tempDDO);
				}
			}

			results.destroy();
			return resultRows;

		} else {
			return null;
		}

	} // public Object evaluate(String, short, DKNVPair[])

	/**
	* Evaluates a dkQuery. 
	* @param query The dkQuery object.
	* @return Object  
	* @exception DKUsageError,Exception
	*/
	public Object evaluate(dkQuery query) throws DKException, Exception {

		Object retObject = null;
		DKNVPair cataInfo[] = null;

		// Only query language types 88 and 3 are accepted; anything else, or a null query, throws
		// 303.
		if ((query == null)
			|| ((query.qlType() != 88)
				&& (query.qlType() != 3))) {

			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		// The query runs itself with null catalog info, and the result object it built is returned
		// unchanged.
		query.execute(cataInfo);
		retObject = query.result();

		return retObject;

	} // public Object evaluate(dkQuery query)

	/**
	* Evaluates a combined query 
	* @param expr The combined query object.
	* @return Object  
	* @exception DKUsageError,Exception
	*/
	public Object evaluate(DKCQExpr expr) throws DKException, Exception {

		if (expr == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		DKResults resultRows = null;
		DKDDO tempDDO = null;
		dkResultSetCursor results = null;

		resultRows = new DKResults(this);

		// execute returns null when translation removes the whole expression. In that case this
		// method returns null instead of an empty DKResults.
		results = execute(expr);

		if (results != null) {
			while (results.isValid()) {
				tempDDO = (DKDDO) results.fetchNext();
				if (tempDDO != null) {
					resultRows.addElement(tempDDO);
				}
			}

			results.destroy();
			return resultRows;

		} else {
			return null;
		}

	} // public Object evaluate(DKCQExpr expr)

	/**
	* Executes a query.
	* @param query The query string.
	* @param qlType Must be DK_DES_QL_TYPE
	* @param cataInfo Meta data information for a virtual folder.
	* @return DKResultSetCursor
	* @exception DKUsageError,Exception
	*/
	public dkResultSetCursor execute(
		String query,
		short qlType,
		DKNVPair cataInfo[])
		throws DKException, Exception {

		// The null check comes before the connection check, so a null query throws 303 even on a
		// disconnected instance.
		if (query == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		if (_connected) {
			if (qlType != 88) {
				throw new DKUsageError(
					DKMessage.getMessage(303),
					303);
			}

			// _parseCommands writes its results into instance fields, which are then handed to the
			// cursor. A clause the new query omits keeps the value from an earlier query; for
			// example, an earlier MAX_RESULTS stays in force when OPTION is absent.
			_parseCommands(query);
			return new DKResultSetCursorDES(
						this,
						_strQuery,
						cataInfo,
						_maxResults,
						_timeLimit,
						_fContent,
						_fAttrOnly,
						_sDatabaseNames,
						_searchableFields,
						_fetchableFields,
						_ics_search_opts);
		} else {
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
		}
	} // execute(String, short, DKNVPair[])

	/**
	 * Parses a SEARCH command into instance fields and search options. The SEARCH value is a
	 * parenthesised list separated by ';' holding a required COND and optional DATABASE, OPTION
	 * and CONSTRAINTS parts, each with a parenthesised value. Errors use 303 for unknown commands,
	 * 406 for a missing part, 331 or 407 for empty values, 405 for missing parentheses and 408 for
	 * bad contents.
	 */
	protected void _parseCommands(String query)
		throws DKException, Exception {

		PParseSeparatedString pres = null;
		PParseTokenString ptoken = null;
		PParseSeparatedString pparm = null;
		PParseSeparatedString clist = null;
		int strNum = 0;
		int strNum1 = 0;
		String tmpStr = "";
		String tmpStr1 = "";
		int intVal = 0;

		if (!_connected) {
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
		}

		// The query is split on ';' at the top level. Parentheses are checked only after the
		// SEARCH value is extracted.
		pres = new PParseSeparatedString(query, ';');
		ptoken = new PParseTokenString();

		// only the SEARCH command is accepted
		for (int numParms = 1; numParms <= pres.numberOfStrings(); numParms++) {
			// Every top-level token must be named SEARCH; for instance a second token named ORDER
			// throws 303, and the message quotes the name.
			ptoken.setString(pres.string(numParms));

			String s1 = ptoken.name();
			if (!s1.equals("SEARCH"))
			{
				String fieldname = DKMessage.getMessage(303);
				fieldname += " [";
				fieldname += s1;
				fieldname += "]";
				throw new DKUsageError(fieldname , 303);
			}	
		}
		
		// An empty query yields no tokens, so it reaches this check and throws 406 naming SEARCH.
		strNum = pres.tokenStringNumber("SEARCH");
		if (strNum == 0) {
			String fieldname = DKMessage.getMessage(406);
			fieldname += " [";
			fieldname += "SEARCH";
			fieldname += "]";
			throw new DKUsageError(fieldname , 406);
		}
		
		tmpStr = pres.tokenString(strNum).value();  
		strNum1 = tmpStr.length();
		if (strNum1 == 0)
			throw new DKUsageError(DKMessage.getMessage(331), 331);
		
		if (tmpStr.charAt(0) != '(') {
			throw new DKUsageError(DKMessage.getMessage(405), 405);
		} else if (tmpStr.charAt(strNum1 - 1) != ')') {
			throw new DKUsageError(DKMessage.getMessage(405), 405);
		}

		// The outer parentheses are stripped, and the inner text is split on ';' into its parts;
		// from here on, pres refers to those parts rather than the whole query.
		tmpStr = tmpStr.substring(1, strNum1 - 1);
		pres = new PParseSeparatedString(tmpStr, ';');
		strNum = pres.tokenStringNumber("DATABASE"); //  tmpStr ~= (DATABASE(,,,);Others)
		
		if (strNum != 0) {
			tmpStr1 = pres.tokenString(strNum).value();  //  DATABASE(,,,)
			strNum1 = tmpStr1.length();
			if (strNum1 == 0)
				throw new DKUsageError(DKMessage.getMessage(407), 407);
			
			if (tmpStr1.charAt(0) != '(') {
				throw new DKUsageError(DKMessage.getMessage(405), 405);
			} else if (tmpStr1.charAt(strNum1 - 1) != ')'){
				throw new DKUsageError(DKMessage.getMessage(405), 405);
			} else {
				tmpStr1 = tmpStr1.substring(1, strNum1 - 1);
				// Database names are separated by commas. For example, "(db1,'db 2',\"db3\")"
				// gives db1, db 2 and db3 after quote removal, and an empty entry is kept as an
				// empty name.
				pparm = new PParseSeparatedString(tmpStr1, ',');
				int numParms = pparm.numberOfStrings();
				if (numParms == 0) {
					String fieldname = DKMessage.getMessage(408);
					fieldname += " [";
					fieldname += "DATABASE";
					fieldname += "]";
					throw new DKUsageError(fieldname, 408);
				}
				// ALL alone keeps the previous database list
				if (numParms != 1 || !pparm.string(1).equals("ALL")) {
					_sDatabaseNames = new DKSequentialCollection();
					for (int i = 1; i <= numParms; i++) {
						String s1 = pparm.string(i);   // Database name
						if (!s1.equals(""))  {
						  char quotec = s1.charAt(0);
						  if (quotec == '\'') {
						    s1 = DKQTerm.formatWithoutSingleQuotes(s1);
						  } else {
						    if (quotec == '"') {
						      s1 = DKQTerm.formatWithoutDoubleQuotes(s1);
						    }
						  }
						}
						_sDatabaseNames.addElement(s1);	
					}
				}
			}
		}

		// COND is the only required part; its value, without its outer parentheses, becomes the
		// query text passed to the cursor.
		strNum = pres.tokenStringNumber("COND");    //  tmpStr ~= (COND(,,,,,);Others)
		if (strNum == 0) {
			String fieldname = DKMessage.getMessage(406);
			fieldname += " [";
			fieldname += "COND";
			fieldname += "]";
			throw new DKUsageError(fieldname, 406);
		}

		_strQuery = pres.tokenString(strNum).value();
		strNum1 = _strQuery.length();
		if (strNum1 == 0)
			throw new DKUsageError(DKMessage.getMessage(331), 331);

		if ( _strQuery.charAt(0) != '(' ) {
			throw new DKUsageError(DKMessage.getMessage(405), 405);

		} else if (_strQuery.charAt(strNum1 - 1) != ')') {
			throw new DKUsageError(DKMessage.getMessage(405), 405);

		} else {
			_strQuery = _strQuery.substring(1, strNum1 - 1);

		}

		// OPTION is optional. Its inner list is split on ';', and each sub-option found changes
		// only its own field, so absent sub-options keep earlier values.
		strNum = pres.tokenStringNumber("OPTION");   //  tmpStr ~= (OPTION(,,,,,,,);Others)
		if (strNum != 0) {
			tmpStr1 = pres.tokenString(strNum).value(); //  OPTION(,,,,,,,) 
			strNum1 = tmpStr1.length();
			if (strNum1 == 0)
				throw new DKUsageError(DKMessage.getMessage(407), 407);
			
			if (tmpStr1.charAt(0) != '(') {
				throw new DKUsageError(DKMessage.getMessage(405), 405);
			} else if (tmpStr1.charAt(strNum1 - 1) != ')' ){
				throw new DKUsageError(DKMessage.getMessage(405), 405);
			} else  {
				tmpStr1 = tmpStr1.substring(1, strNum1 - 1);
				clist = new PParseSeparatedString(tmpStr1, ';');

				// MAX_RESULTS and TIME_LIMIT must parse as integers; a value such as "ten" throws
				// 408 and the message quotes it.
				strNum = clist.tokenStringNumber("MAX_RESULTS");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					try {
						_maxResults = (new Integer(tmpStr)).intValue();
					} catch (Exception e) {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						throw new DKUsageError(fieldname, 408);
					}
				}
				
				strNum = clist.tokenStringNumber("TIME_LIMIT");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					try {
						_timeLimit = (new Integer(tmpStr)).intValue();
					} catch (Exception e) {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						throw new DKUsageError(fieldname, 408);
					}
				}

				// CONTENT takes three values: YES sets both content and attribute flags, NO clears
				// both, and ATTRONLY keeps attributes only. Any other value throws 408.
				strNum = clist.tokenStringNumber("CONTENT");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					if (tmpStr.equals("YES")) {
						_fContent = true;
						_fAttrOnly = true;
					} else if (tmpStr.equals("NO")) {
						_fContent = false;
						_fAttrOnly = false;
					} else if (tmpStr.equals("ATTRONLY")) {
						_fAttrOnly = true;
						_fContent = false;
					} else {
	  					String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						fieldname += " ";
						throw new DKUsageError(fieldname, 408);

					}
				}
				
				// The parenthesised comma list replaces the searchable field collection; an empty
				// list throws 408.
				strNum = clist.tokenStringNumber("SEARCHABLE_FIELD");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					strNum1 = tmpStr.length();
					if (strNum1 == 0)
						throw new DKUsageError(DKMessage.getMessage(407), 407);
					if ( tmpStr.charAt(0) != '(' ) {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else if (tmpStr.charAt(strNum1 - 1) != ')') {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else {
						tmpStr = tmpStr.substring(1, strNum1 - 1);
						pparm = new PParseSeparatedString(tmpStr, ',');
						int numParms = pparm.numberOfStrings();
						if (numParms == 0) {
							String fieldname = DKMessage.getMessage(408);
							fieldname += " [";
							fieldname += tmpStr;
							fieldname += "]";
							throw new DKUsageError( fieldname, 408);
						}
							
						_searchableFields = new DKSequentialCollection();
						for (int i = 1; i <= numParms; i++) {
							tmpStr = pparm.string(i);
							_searchableFields.addElement(tmpStr);
						}
					}
				}						
				
				// RETRIEVABLE_FIELD follows the same format as SEARCHABLE_FIELD and replaces the
				// fetchable field collection passed to the cursor.
				strNum = clist.tokenStringNumber("RETRIEVABLE_FIELD");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					strNum1 = tmpStr.length();
					if (strNum1 == 0)
						throw new DKUsageError(DKMessage.getMessage(407), 407);
			
					if ( tmpStr.charAt(0) != '(' ) {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else if (tmpStr.charAt(strNum1 - 1) != ')') {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else {
						tmpStr = tmpStr.substring(1, strNum1 - 1);
						pparm = new PParseSeparatedString(tmpStr, ',');
						int numParms = pparm.numberOfStrings();
						if (numParms == 0) {
							String fieldname = DKMessage.getMessage(408);
							fieldname += " [";
							fieldname += tmpStr;
							fieldname += "]";
							throw new DKUsageError( fieldname, 408);
						}
							
						_fetchableFields = new DKSequentialCollection();
						for (int i = 1; i <= numParms; i++) {
							tmpStr = pparm.string(i);
							_fetchableFields.addElement(tmpStr);
						}
					}
				}
				// FIND_ALL_WORDS is written to the shared search options, which are created on
				// first use. Only YES or NO are accepted.
				strNum = clist.tokenStringNumber("FIND_ALL_WORDS");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					if (tmpStr.equals("YES")) {
						setFindAllWords(true);
					} else if (tmpStr.equals("NO")) {
						setFindAllWords(false);
					} else {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						fieldname += " ";
						throw new DKUsageError(fieldname, 408);
					}
				}
				// The first conversion only validates the value; the setter parses the same text
				// again. A non-numeric value throws 408.
				strNum = clist.tokenStringNumber("SOURCE_MAX_RESULTS");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					try {
						intVal = new Integer(tmpStr).intValue();
						setSourceMaxHits(Integer.parseInt(tmpStr));
					} catch(Exception e) {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						throw new DKUsageError( fieldname, 408);
					}
				}
				strNum = clist.tokenStringNumber("MAX_RESULTS_PER_PAGE");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					try {
						intVal = new Integer(tmpStr).intValue();
						setPageSize(Integer.parseInt(tmpStr));
					} catch(Exception e) {
					  	String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						throw new DKUsageError( fieldname, 408);
					}
				}
				// NEXT adds one to the current page, where the current page is 0 if no options
				// exist yet. PREV subtracts one when the page is above 0 and otherwise sets page
				// 1; any other value must be a page number. For example, page 3 with PREV gives 2,
				// and page 0 with PREV gives 1.
				strNum = clist.tokenStringNumber("PAGE_SCROLL");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					try {
						if (tmpStr.equals("NEXT")) {
							setGetPage(getGetPage() + 1);
                		} else if (tmpStr.equals("PREV")) {
							if (getGetPage() > 0) {
								setGetPage(getGetPage() - 1);
							}else {
								setGetPage(1);
							}
                		} else {
							setGetPage(Integer.parseInt(tmpStr));
						}
					} catch(Exception e) {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						throw new DKUsageError( fieldname, 408);
					}
				}

				// SORT needs at least two comma values: a field, then a direction. Only exactly
				// "ASC" sorts ascending, so "(title,asc)" sorts descending, and values after the
				// second are ignored.
				strNum = clist.tokenStringNumber("SORT");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					strNum1 = tmpStr.length();
					if (strNum1 == 0)
						throw new DKUsageError(DKMessage.getMessage(407), 407);

					if ( tmpStr.charAt(0) != '(' ) {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else if (tmpStr.charAt(strNum1 - 1) != ')') {
						throw new DKUsageError(DKMessage.getMessage(405), 405);

					} else {
						tmpStr = tmpStr.substring(1, strNum1 - 1);
						pparm = new PParseSeparatedString(tmpStr, ',');
						int numParms = pparm.numberOfStrings();
						if (numParms < 2) {
							String fieldname = DKMessage.getMessage(408);
							fieldname += " [";
							fieldname += tmpStr;
							fieldname += "]";
							throw new DKUsageError( fieldname, 408);
						} else {
							setSortField(pparm.string(1));
							if (pparm.string(2).equals("ASC")) {
								setSortAscending(true);
							} else {
								setSortAscending(false);
							}
							
						}
					}
				}

				// YES or NO sets whether results are returned as they arrive; other values throw
				// 408.
				strNum = clist.tokenStringNumber("RESULTS_WHEN_AVAILABLE");
				if (strNum != 0) {
					tmpStr = clist.tokenString(strNum).value();
					if (tmpStr.equals("YES")) {
						setResultsWhenAvail(true);
					} else if (tmpStr.equals("NO")) {
						setResultsWhenAvail(false);
					} else {
						String fieldname = DKMessage.getMessage(408);
						fieldname += " [";
						fieldname += tmpStr;
						fieldname += "]";
						fieldname += " ";
						throw new DKUsageError(fieldname, 408);
					}
				}
			}
		}

		// Each constraint is a parenthesised triple of name, operator and value, and the triples
		// are separated by ';'. Each one is passed to setConstraints, which appends it to the
		// constraints kept from earlier calls.
		strNum = pres.tokenStringNumber("CONSTRAINTS");
		if (strNum != 0) {
			tmpStr = pres.tokenString(strNum).value();
			strNum1 = tmpStr.length();
			if (strNum1 == 0)
				throw new DKUsageError(DKMessage.getMessage(331), 331);

			if ( tmpStr.charAt(0) != '(' ) {
				throw new DKUsageError(DKMessage.getMessage(405), 405);

			} else if (tmpStr.charAt(strNum1 - 1) != ')') {
				throw new DKUsageError(DKMessage.getMessage(405), 405);

			} else {
				tmpStr = tmpStr.substring(1, strNum1 - 1);
				clist = new PParseSeparatedString(tmpStr, ';');
				int numParms = clist.numberOfStrings();
				if (numParms == 0) {
					String fieldname = DKMessage.getMessage(408);
					fieldname += " [";
					fieldname += tmpStr;
					fieldname += "]";
					throw new DKUsageError( fieldname, 408);
				} else {
					for (int i = 1; i <= numParms; i++) {
						tmpStr = clist.string(i);
						strNum1 = tmpStr.length();
						if ( tmpStr.charAt(0) != '(' ) {
							throw new DKUsageError(DKMessage.getMessage(405), 405);

						} else if (tmpStr.charAt(strNum1 - 1) != ')') {
							throw new DKUsageError(DKMessage.getMessage(405), 405);

						} else {
							tmpStr = tmpStr.substring(1, strNum1 - 1);
							pparm = new PParseSeparatedString(tmpStr, ',');
							// Fewer than three comma values throws 408; values after the third are
							// ignored.
							if (pparm.numberOfStrings() < 3) {
								String fieldname = DKMessage.getMessage(408);
								fieldname += " [";
								fieldname += tmpStr;
								fieldname += "]";
								throw new DKUsageError( fieldname, 408);
							} 
							
							setConstraints(pparm.string(1),pparm.string(2),pparm.string(3));
						}
					}
				}
			}
		}
	} //  protected void _parseCommands(String query)

	/**
	* Executes a dkQuery.
	* @param query The dkQuery.
	* @return DKResultSetCrusor
	* @exception DKUsageError,Exception
	*/
	public dkResultSetCursor execute(dkQuery query)
		throws DKException, Exception {

		// Applies the same type check as evaluate(dkQuery). The query builds its own cursor, which
		// is returned without being drained.
		if ((query == null)
			|| ((query.qlType() != 88)
				&& (query.qlType() != 3))) {

			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		DKNVPair cataInfo[] = null;
		query.execute(cataInfo);
		return query.resultSetCursor();

	} // public dkResultSetCursor execute(dkQuery)

	/**
	* Executes a combined query.
	* @param expr The combined query
	* @return DKResultSetCrusor
	* @exception DKUsageError,Exception
	*/
	public dkResultSetCursor execute(DKCQExpr expr)
		throws DKException, Exception {

		if (expr == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		DKNVPair Options[] = null;
		dkAbstractResultSetCursor results = null;
		DKCQExpr aExpr = null;
		DKQExpr expression = null;

		// Expressions flagged for translation are rewritten through the registered schema mappings
		// first. A null result means translation dropped everything, and the caller then receives
		// a null cursor.
		if (expr.isTranslation() == true) {
			aExpr = translate(expr);
		} else {
			aExpr = expr;
		}

		if (aExpr == null) {
			return results;
		}

		expression = aExpr.getQueryExpr();

		// Only a leaf expression, with no left or right child, can run here. Any compound
		// expression left after translation throws 341.
		DKQExpr left = expression.left();
		DKQExpr right = expression.right();

		if (left == null && right == null) {
			short opQLType = expression.getQLType();

			switch (opQLType) {
				case 1:
				case 3:
					String entityName = "";
					int subCount = 0;
					boolean emptyEntity = false;

					// For type 1 the entity comes from each sub-query's associated entity name,
					// and for type 3 from its mapping name. emptyEntity becomes true when any
					// sub-query has an empty entity name or a non-null term. For example, two
					// named sub-queries that both have null terms give the empty cursor, while a
					// term on either gives a real cursor.
					subCount = expression.subQueryCount();
					for (int i = 0; i < subCount; i++) {
						DKQSubExpr sub = expression.getSubQuery(i);
						if (opQLType == 1) {
							entityName = sub.getAssociatedEntityName();
						} else {
							entityName = sub.getMappingName();
						}
						if (!entityName.equals("")) {
							DKQTerm term = sub.getQueryTerm();
							if (term != null)
								emptyEntity = true;
						} else {
							emptyEntity = true;
						}
					}
					if (emptyEntity == true) {
							results =
								new DKResultSetCursorDES(this, expression);
					} else {
						results =
							new DKResultSetCursorEmptyDES(this, Options);
					}
					return results;

				default :
					throw new DKUsageError(
						DKMessage.getMessage(341)
							+ this.getClass().getName() + " query type not supported " + opQLType,
						341);
			}
		} else {
			throw new DKUsageError(
				DKMessage.getMessage(341)
					+ this.getClass().getName()
					+ ".execute(combined query) ",
				341);
		}
	} // public dkResultSetCursor execute(DKCQExpr expr)

	/**
	* Executes a dkQuery asynchronously.
	* @param query The dkQuery.
	* @exception DKUsageError,Exception
	*/
	public void executeWithCallback(dkQuery query, dkCallback callback)
		throws DKException, Exception {

		dkResultSetCursor results = null;
		PCallbackThreadDES thread = null;

		// The cursor is created on the calling thread, so usage errors surface here. The daemon
		// thread that delivers results to the callback does not keep the JVM alive, and disconnect
		// joins threads listed in _callbackList.
		results = execute(query);
		thread = new PCallbackThreadDES(this, results, callback);
		thread.setDaemon(true);
		thread.start();

	} // public void executeWithCallback(dkQuery query, dkCallback callback)

	/**
	* Executes a query asynchronously.
	* @param query The query string
	* @param cataInfo Meta Data information
	* @param callback dkCallback 
	* @exception DKUsageError,Exception
	*/
	public void executeWithCallback(
		String query,
		short qlType,
		DKNVPair cataInfo[],
		dkCallback callback)
		throws DKException, Exception {

		dkResultSetCursor results = null;
		PCallbackThreadDES thread = null;

		results = execute(query, qlType, cataInfo);
		thread = new PCallbackThreadDES(this, results, callback);
		thread.setDaemon(true);
		thread.start();

	} // public void executeWithCallback(String query, short qlType, DKNVPair[] cataInfo, dkCallback callback)

	/**
	* Executes a combined query asynchronously. 
	* @param expr DKCQExpr 
	* @param callback dkCallback 
	* @exception DKUsageError,Exception
	*/
	public void executeWithCallback(DKCQExpr expr, dkCallback callback)
		throws DKException, Exception {

		dkResultSetCursor results = null;
		PCallbackThreadDES thread = null;

		results = execute(expr);
		thread = new PCallbackThreadDES(this, results, callback);
		thread.setDaemon(true);
		thread.start();

	} // public void executeWithCallback(DKCQExpr expr, dkCallback callback)

	/**
	* Creates a query object with a query string.
	* @param query The query string.
	* @param qlType The DES query type
	* @param cataInfo Meta data information for a virtual folder.
	* @exception DKUsageError,Exception
	*/
	public dkQuery createQuery(
		String query,
		short qlType,
		DKNVPair cataInfo[])
		throws DKException, Exception {

		dkQuery myQuery = null;

		if (query == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		// Only the query string reaches the query object; qlType and cataInfo are not used here.
		myQuery = new DKDESQuery(this, query);
		return myQuery;

	} // public dkQuery createQuery(String query, short qlType, DKNVPair cataInfo[])

	/**
	* Creates a query object.
	* @param expr The combined query object.
	* @exception DKUsageError,Exception
	*/ 
	public dkQuery createQuery(DKCQExpr expr)
		throws DKException, Exception {

		dkQuery query = null;

		if (expr == null) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		query = new DKDESQuery(this, expr);
		return query;

	} // public dkQuery createQuery(DKCQExpr expr) {

	/**
	* Retrieves an object or its part.
	* @param object The data object (DDO, item or part)
	* @exception DKUsageError,Exception
	*/
	public void retrieveObject(dkDataObject object)
		throws DKException, Exception {

		// This fails unless the instance is connected and the object is a DDO base with an
		// acceptable protocol and a complete PID. Empty datastore type and name on the PID are
		// filled in.
		_verifyObject(object);

		DKDDOBase ddobj = (DKDDOBase) object;
		DKPid pid = ddobj.getPid();
		String objectType = pid.getObjectType();
		String pidId = pid.getPrimaryId();
		String repname = "";
		String docid = "";
		boolean bDocServer = false;
	
		int numtoks = 0;
		String delim = "|";
		char cdelim = delim.toCharArray()[0];
		// The primary id has the form repository|docid, e.g. "\"News\"|12345" gives repository
		// News after its quotes are stripped and document id 12345. Anything other than exactly
		// two tokens throws 390, including a document id that itself contains '|'.
		PParseSeparatedString pres = new PParseSeparatedString(pidId, cdelim);

		numtoks = pres.numberOfStrings();
		if (numtoks != 2
			|| pres.string(1) == null
			|| pres.string(2) == null) {
			throw new DKXDOError(
				DKMessage.getMessage(390),
				390);
		}

		// strip the quotes around the repository name
		repname = pres.string(1);
		docid = pres.string(2);	
		if (!repname.equals("")) {
			char quotec = repname.charAt(0);
			if (quotec == '\'') {
				repname = DKQTerm.formatWithoutSingleQuotes(repname);
			} else {
				if (quotec == '"') {
					repname = DKQTerm.formatWithoutDoubleQuotes(repname);
				}
			}
		}
		
		// The mapping check runs only when mappings exist and the object type holds ';' after its
		// first character. Such a type must be a registered mapping, or 476 is thrown, and must
		// have exactly three ';' parts whose third equals the repository. For example, "a;b;News"
		// passes for repository News, while "a;b;Other" throws 388.
		if (_smap.size() > 0 && !objectType.equals("") && objectType.indexOf(String.valueOf(';')) > 0) {
			if (getMapping(objectType) != null) {
				pres = new PParseSeparatedString(objectType, ';');
				if (pres.numberOfStrings() == 3) {
					if (!pres.string( 3 ).equals(repname)) { //object type should be repos name
						throw new DKUsageError(DKMessage.getMessage(388), 388);
					}
				}
				else {
					throw new DKUsageError(DKMessage.getMessage(388), 388);
				}
			}
			else {
				throw new DKUsageError(DKMessage.getMessage(476) + objectType , 476);
			}
		}

		String docLinkStr = "";
		DKParts docPart = null;
		short dataPropertyNumId = 0;

		icsDocImpl doc = null;

		// These handles were set by connect; _verifyObject has already confirmed the instance is
		// connected.
		icsBroker broker = (icsBroker) handle("DES_BROKER").handle();
		icsSession session = (icsSession) handle("DES_SESSION").handle();
		icsRepository[] repositories = (icsRepository[]) handle("DES_REPOSITORIES").handle();

		if (repositories != null && repositories.length != 0)
		{
			int maxRepositoryNum = repositories.length;

			icsRepository selectedRepos = null;
		
			// The first repository whose name equals the stripped repository name is used; if none
			// matches, 307 is thrown.
			for (int i = 0; i < maxRepositoryNum; ++i)
				if (repositories[i].getName().equals(repname))
				{
					selectedRepos = repositories[i];
					break; 
				}
			
			if (selectedRepos == null)
				throw new DKDatastoreAccessError("Repository not found", 307);
			
			try {
				// check the web document flag of the DDO
				short element_count = ((DKDDO) object).propertyCount() ;
				
				// DDO properties are numbered from 1. A property named Web holding the Short value
				// 1 marks a web document, so the broker fetch is skipped.
				for ( short j=1; j<=element_count; j++)
				{
					if ( ((DKDDO) object).getPropertyName(j).equals("Web")
						&& ((Short) ((DKDDO) object).getProperty(j)).shortValue() == 1)
					{
						bDocServer = true ;							
						break ;
					}
				}
				// if the flag is not set, a document id containing http:// is a web document
				if (bDocServer == false)
				{
					if (docid.indexOf("http://") != -1)
						bDocServer = true ;
					
				}
				if (bDocServer == false)
					doc = broker.fetchDocument(session, selectedRepos, docid, null);


			} catch (icsException e) {
				String msgTemplate = DKMessage.getMessage(443);
				msgTemplate += "[DATABASE=";
				msgTemplate += repname;
				msgTemplate += ":DOCID=";
				msgTemplate += pidId;
				msgTemplate += "]";
				// A broker failure during the fetch becomes 443, and the message names the
				// repository and the full PID id.
				throw new DKDatastoreAccessError(msgTemplate, 443);
			} 

			// A DDO whose definition type differs from the object type is reset before loading, so
			// stale attributes from another type do not remain.
			_verifyDDODefType(ddobj, objectType);
			// Existing parts are cleared before reloading, with tracking switched off around the
			// removal, so parts from an earlier retrieval do not remain on the DDO.
			if ((dataPropertyNumId = ddobj.dataId("DKParts")) != 0){
				docPart =
					(DKParts) ddobj.getData(dataPropertyNumId);
				if (docPart != null) {
					docPart.setTracking(false);
					docPart.removeAllElements();
					docPart.setTracking(true);
					docPart.deleteItemList();
				}
			}

			if (bDocServer == false)
			   _loadDDO((DKDDO) object, doc);
			else {
			   // the document id is the url of the web document
			   docLinkStr = docid;

			   // The document id itself is stored as a single text/url blob. A URL equal to
			   // _previousURL, the last one loaded through this instance, adds no new part.
			   if (!docLinkStr.equals("") && 
						!docLinkStr.equals(_previousURL)) {
			   	 docPart = new DKParts();
				 dataPropertyNumId = ((DKDDO) object).addData("DKParts");
				 ((DKDDO) object).addDataProperty(dataPropertyNumId, "type", new Short((short) 1073));
				 ((DKDDO) object).setData(dataPropertyNumId, docPart);

				 DKBlobDES blob = new DKBlobDES(this);
				 DKPidXDODES bpid = new DKPidXDODES();
				 bpid.setPrimaryId(pidId);
				 bpid.setObjectType(objectType);
				 bpid.setDatastoreType("DES");
				 bpid.setDatastoreName(datastoreName());
				 bpid.setFieldName("");
				 blob.setPid(bpid);
				 blob.setContent(docLinkStr.getBytes());
				 blob.setMimeType("text/url");

				 docPart.addElement(blob);

				 _previousURL = docLinkStr;
			  }
			}
		} else {
			// cannot find the repository item
			String msg = DKMessage.getMessage(307);
			msg += "[SERVER=";
			msg += datastoreName();
			msg += ":USERID=";
			msg += userName();
			msg += "]";
			throw new DKDatastoreAccessError(msg, 307);
		}
		
	} // public void retrieveObject(dkDataObject object)

	/**
	* Disconnects from the DES datastore.
	* @exception DKDatastoreError,DKException,Exception
	*/
	public void disconnect() throws DKException, Exception {

		int i = 0;
		int ii = 0;
		dkResultSetCursor cursor = null;
		PCallbackThreadDES thread = null;
		boolean alive = false;

		// Disconnecting an unconnected instance throws 310, so callers that may call it twice
		// should check isConnected first.
		if (!_connected) {
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
		}

		// Cursors of type DKResultSetCursorDES are destroyed through destroyByDS; the whole list
		// is then emptied, whatever type its entries had.
		ii = _cursorList.numberOfElements();
		for (i = 1; i <= ii; i++) {
			cursor = (dkResultSetCursor)_cursorList.elementAt(i);
			if (cursor.objectType().equals("DKResultSetCursorDES")) {
				((DKResultSetCursorDES)cursor).destroyByDS();
			}
		}
		_cursorList.removeAll();

		// Each live callback thread is raised to maximum priority and joined, so disconnect blocks
		// until every pending callback finishes.
		ii = _callbackList.numberOfElements();
		for (i = 1; i <= ii; i++) {
			thread = (PCallbackThreadDES)_callbackList.elementAt(i);
			alive = thread.isAlive();
			if (alive) {
				thread.setPriority(Thread.MAX_PRIORITY);
				thread.
					join(); // wait until thread completes and return caller
			}
		}
		_callbackList.removeAll();

		// Only the session handle is cleared; the other handles keep their objects. Clearing _smap
		// drops every registered schema mapping, so mappings must be registered again after
		// reconnecting.
		_connected = false;
		_handle = null;
		_datastore_name = "";
		_userName = "";
		_smap.clear();

	} // public void disconnect()

	// query the value of the connected flag
	public boolean isConnected() throws Exception {

		return _connected;

	} //  public boolean isConnected()

	// query the datastore name
	public String datastoreName() throws Exception {

		return _datastore_name;

	} // public String datastoreName()

	/**
	* Returns a handle to the specified DES handle type.
	* @param connectParam The handle type name
	* @exception Exception
	*/
	public DKHandle handle(String connectParam) throws Exception {

		DKHandle retHandle = null;

		// Names are matched exactly. An unknown name, or a handle that connect has not yet
		// created, returns null.
		if (connectParam.equals("DES_SESSION")) {
			retHandle = _handle;
		} else if (connectParam.equals("DES_BROKER")) {
			retHandle = _brokerHandle;
		} else if (connectParam.equals("DES_REPOSITORIES")) {
			retHandle = _repositoriesHandle;
		} else if (connectParam.equals("DES_RMIREF")) { 
			retHandle = _rmirefHandle;
		} else if (connectParam.equals("DES_APPID")) { 
			retHandle = _appidHandle;
		} else if (connectParam.equals("DES_APPINFO")) { 
			retHandle = _esAppInfoHandle;
		} 
		return retHandle;

	} // public DKHandle handle(String connectParam)

	/**
	* Retrieves the session handle.
	* @returns the session handle
	*/ 
	public DKHandle connection() throws Exception {

		return _handle;

	} // public DKHandle connection()

	/**
	* Retrieves the data store type.
	* return String
	*/ 
	public String datastoreType() throws Exception {

		return _datastore_type;

	} // public String databaseType() 

	/**
	* Retrieves a user name.
	* return String
	*/   
	public String userName() throws Exception {

		return _userName;

	} // public String userName()

	/**
	* Retrieves a list of dkServerDef objects from the ini file.
	* @exception DKException
	*/
	public dkCollection listDataSources() throws DKException {

		dkCollection retSD = null;
		URL iniURL = null;
		BufferedReader iniFile = null;
		PParseIniDES ds = null;
		Vector sd = null;
		dkServerDef mysd = null;

		try {
			// The INI location is resolved once, on first use. A URL, when configured, takes
			// precedence over the local file.
			if (_iniFileName == "" && _iniURLName == "")
				_getINIFileName();
			if (retSD == null)
				retSD = new DKSequentialCollection();

			if (_iniURLName == "") {
				iniFile = new BufferedReader(new FileReader(_iniFileName));
				ds = new PParseIniDES(iniFile);
			} else {
				iniURL = new URL(_iniURLName);
				iniFile =
					new BufferedReader(
						new InputStreamReader(iniURL.openStream()));
				ds = new PParseIniDES(iniFile);
			}

			// Each server definition is bound to this datastore before it is returned. Any failure
			// is wrapped in a DKException carrying the original message.
			sd = ds.listDataSources();

			for (int i = 0; i < sd.size(); i++) {
				mysd = (dkServerDef) sd.elementAt(i);
				mysd.setDatastore(this);
				retSD.addElement(mysd);
			}

			return retSD;

		} catch (MalformedURLException ex) {
			throw new DKException(ex.toString());
		} catch (IOException ex) {
			throw new DKException(ex.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DKException(ex.toString());
		}
	} // public dkCollection listDataSources()

	/**
	* Retrieves a list of data source names from the ini file.
	* @exception DKException
	*/
	public String[] listDataSourceNames() throws DKException {

		String retSD[] = null;
		URL iniURL = null;
		BufferedReader iniFile = null;
		PParseIniDES ds = null;
		Vector sd = null;
		String mysd;

		try {
			// This resolves the INI location the same way as listDataSources but returns plain
			// names. File, URL and I/O errors are wrapped in DKException.
			if (_iniFileName == "" && _iniURLName == "")
				_getINIFileName();

			if (_iniURLName == "") {
				iniFile = new BufferedReader(new FileReader(_iniFileName));
				ds = new PParseIniDES(iniFile);
			} else {
				iniURL = new URL(_iniURLName);
				iniFile =
					new BufferedReader(
						new InputStreamReader(iniURL.openStream()));
				ds = new PParseIniDES(iniFile);
			}
			sd = ds.listDataSourceNames();
			retSD = new String[sd.size()];
			for (int i = 0; i < sd.size(); i++) {
				mysd = (String) sd.elementAt(i);
				retSD[i] = mysd;
			}

			return retSD;
		} catch (FileNotFoundException ex) {
			throw new DKException(ex.toString());
		} catch (MalformedURLException ex) {
			throw new DKException(ex.toString());
		} catch (IOException ex) {
			throw new DKException(ex.toString());
		}
	} // public String[] listDataSourceNames()

	/**
	* This function is not supported by DES datastore.
	* @exception DKUsageError, DKException
	*/
	public Object listServers() throws DKException, Exception {

		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName()
				+ ".listServers ",
			341);

	} // public Object listServers() 

	/**
	* Retrieves the entities.
	* @exception DKException,Exception
	*/
	public dkCollection listEntities() throws DKException, Exception {

		dkCollection retSM = null;

		// The datastore definition is created on first use by datastoreDef, and every entity
		// listing below is delegated to it.
		if (_dsDef == null)
			datastoreDef();
		retSM = _dsDef.listEntities();

		return retSM;

	} // public dkCollection listEntities()

	/**
	* Retrieves names of the entities.
	* @exception DKException,Exception
	*/
	public String[] listEntityNames() throws DKException, Exception {

		String retSM[] = null;
		if (_dsDef == null)
			datastoreDef();
		retSM = _dsDef.listEntityNames();

		return retSM;

	} // public String[] listEntityNames()

	/**
	* Retrieves attributes for the specified entity.
	* @param entityName
	* @exception DKException,Exception
	*/
	public dkCollection listEntityAttrs(String entityName)
		throws DKException, Exception {

		dkCollection retSM = null;
		if (_dsDef == null)
			datastoreDef();
		retSM = _dsDef.listEntityAttrs(entityName);

		return retSM;

	} // public dkCollection listEntityAttrs(String entityName)

	/**
	* Retrieves attribute names for the specified entity.
	* @param entityName
	* @exception DKException,Exception
	*/
	public String[] listEntityAttrNames(String entityName)
		throws DKException, Exception {

		String retSM[] = null;
		if (_dsDef == null)
			datastoreDef();
		retSM = _dsDef.listEntityAttrNames(entityName);

		return retSM;

	} // public String[] listEntityAttrNames(String entityName)

	/**
	* Get datastore definition. 
	* @returns  dkDatastoreDef
	*/
	public dkDatastoreDef datastoreDef() {

		// Creates the definition once and reuses it until destroy clears it. The casts to
		// DKDatastoreDefDES elsewhere rely on this being the only place it is assigned.
		if (_dsDef == null)
			_dsDef = new DKDatastoreDefDES(this);
		return _dsDef;

	} // public dkDatastoreDef datastoreDef()

	/**
	* Registers the schema mapping.
	* @param mapping
	* @exception DKException,Exception
	*/
	public String registerMapping(DKNVPair mapping)
		throws DKException, Exception {

		dkSchemaMapping psmap = null;
		String name = null;
		String key = null;

		// The pair's name must be SCHEMA, compared without regard to case, and its value must be a
		// dkSchemaMapping. It is stored under its own name, replacing any mapping with the same
		// name, and that name is returned.
		key = mapping.getName();
		if (key.equalsIgnoreCase("SCHEMA")) {
			psmap = (dkSchemaMapping) mapping.getValue();
			name = psmap.getName();
			_smap.put(name, psmap);
			return name;
		} else
			throw new IllegalArgumentException((key + " != " + "SCHEMA"));
		
	} // public String registerMapping(DKNVPair mapping)

	/**
	* UnRegisters the schema mapping.
	* @param mapName
	* @exception DKException,Exception
	*/
	public void unRegisterMapping(String mapName)
		throws DKException, Exception {

		_smap.remove(mapName);

	} // public void unRegisterMapping(String mapName)

	/**
	* Retrieves names of existing mappings.
	* @exception DKException,Exception
	*/
	public String[] listMappingNames() throws DKException, Exception {

		String retMap[] = null;
		Enumeration eKeys = null;
		// Returns null, not an empty array, when no mapping is registered. The array is filled
		// from its end, so names appear in reverse Hashtable enumeration order.
		int iSize = _smap.size();
		if ((iSize == 0)) {
			return retMap;
		}

		retMap = new String[iSize];

		eKeys = _smap.keys();
		while (eKeys.hasMoreElements())
			retMap[--iSize] = (String) eKeys.nextElement();

		eKeys = null;

		return retMap;

	} // public String[] listMappingNames()

	/**
	* Retrieves Mapping by name.
	* @param mapName
	* @exception DKException,Exception
	*/
	public dkSchemaMapping getMapping(String mapName)
		throws DKException, Exception {

		dkSchemaMapping psmap = null;

		// Returns null for an unknown name.
		if (_smap.size() > 0)
			psmap = (dkSchemaMapping) _smap.get(mapName);

		return psmap;

	} // public dkSchemaMapping getMapping(String mapName)

	/**
	* Creates a DDO for an entity name or a schema mapping name.
	* @param objectType The entity name or the schema mapping name.
	* @param propertyId The flags, 0 or 4.
	* @exception DKUsageError,Exception
	*/
	public DKDDO createDDO(String objectType, int propertyId) throws DKException, Exception {

		// The object type must be non-empty (389), and the flags must be 0 or 4 (303). Neither
		// flag value changes what is built below.
		if (objectType == null || objectType.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		}
		if (propertyId != 4
			&& propertyId != 0) {
			String msg = DKMessage.getMessage(303);
			msg += getClass().getName();
			msg += ".createDDO(): Flags = " + String.valueOf(propertyId);
			throw new DKUsageError(msg, 303);
		}
		if (_dsDef == null)
			datastoreDef();
		
		boolean bMapName = false;
		if (_smap.size() == 0) {
			bMapName = false;
		} else {
			bMapName = true;
		}
		
		dkCollection eAttrs = null;
		DKDDO ddo = null;
		DKPid pid = null;
		dkIterator iter = null;
		short id = 0;
		long card = 0;
		dkSchemaMapping psmap = null;

		// a schema mapping name always contains ';'
		if (bMapName && objectType.indexOf(String.valueOf(';')) < 0)
			bMapName = false;

		if (!bMapName) {
			// A ';' in a plain entity name is rejected with 400. This also happens when no mapping
			// is registered at all.
			if (objectType.indexOf(String.valueOf(';')) >= 0) {
				throw new DKUsageError(DKMessage.getMessage(400) + objectType, 400);
			}
			pid = new DKPid();
			pid.setDatastoreType(_datastore_type);
			pid.setDatastoreName(_datastore_name);
			pid.setObjectType(objectType);

			// The entity path adds one data item per entity attribute, copying its type, display
			// name, help text, language, value count and searchable flag from the field
			// definition.
			ddo = new DKDDO(this, pid);
			ddo.addProperty("item-type", new Short((short) 1));

			eAttrs = listEntityAttrs(objectType);
			iter = eAttrs.createIterator();

			while (iter.more()) {
				DKFieldDefDES eAttr = (DKFieldDefDES) iter.next();

				id = ddo.addData(eAttr.getName());

				ddo.addDataProperty( id, "type", new Short(eAttr.getType()));
				ddo.addDataProperty( id, "DisplayName", eAttr.getDisplayName());
				ddo.addDataProperty( id, "HelpText", eAttr.getHelpText());
				ddo.addDataProperty( id, "Language", eAttr.getLanguage());
				ddo.addDataProperty( id, "ValueCount", new Integer(eAttr.getNumVals()));
				ddo.addDataProperty( id, "Searchable", new Boolean(eAttr.isQueryable()));
			}
			return ddo;
		}

		psmap = getMapping(objectType);
		if (psmap == null) {
			throw new DKUsageError(DKMessage.getMessage(476) + objectType, 476);
		}

		// The mapped entity must be named (470) and must have at least one attribute (490). The
		// cardinality check also catches a null attribute list.
		String mapName = psmap.getEntityName();
		if (mapName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(470), 470);
		}

		eAttrs = _dsDef.listEntityAttrs(mapName);
		card = 0;
		if (eAttrs != null)
			card = eAttrs.cardinality();

		if (card == 0)
			throw new DKUsageError(DKMessage.getMessage(490) + objectType, 490);

		pid = new DKPid();
		pid.setDatastoreType(_datastore_type);
		pid.setDatastoreName(_datastore_name);
		pid.setObjectType(objectType);

		ddo = new DKDDO(this, pid);

		eAttrs = psmap.listAttrMappings();
		if (eAttrs != null) {
			iter = eAttrs.createIterator();

			while (iter.more()) {
				dkAttrMapping rattr = (dkAttrMapping) iter.next();
				// Only attribute mappings with exactly one mapped attribute become data items;
				// other mappings are skipped.
				if ( rattr.numberOfMappedAttr() == 1 ) {
					dkAttrDef tmpAttrDef = rattr.getMappedAttr();
					String fieldname = tmpAttrDef.getName();
					short fieldType = tmpAttrDef.getType();
					boolean fieldNullable = tmpAttrDef.isNullable();
					Boolean Nullable = new Boolean(fieldNullable);
					id = ddo.addData(fieldname);
					Short Count = null;
					// The field type picks the stored type code. For example, 1 or 2 gives 1, 3
					// gives 3, and 18, 19 or 25 give 49. Type 0 throws 396 with secondary code 0,
					// and any unlisted type throws 396 with the type as the code.
					switch (fieldType)
					{
						case 0: throw new DKUsageError(DKMessage.getMessage(396), 0);
							
						case 1: 
						case 2: Count = new Short((short) 1);
							break;
						
						case 3: Count = new Short((short) 3);
							break;
							
						case 4: Count = new Short((short) 4);
							break;
							
						case 5: 
						case 6: Count = new Short((short) 1);
							break;
							
						case 7: Count = new Short((short) 7);
							break;

						case 8: Count = new Short((short) 8);
							break;
							
						case 9: Count = new Short((short) 9);
							break;
							
						case 10: Count = new Short((short) 10);
							break;
							
						case 18: 
						case 19: 
						case 25: Count = new Short((short) 49);
							break;
											
						default: throw new DKUsageError(DKMessage.getMessage(396), fieldType);
					}
					
					ddo.addDataProperty( id, "type", Count );
					ddo.addDataProperty( id, "nullable", Nullable );	
				}
			}
		}
		return ddo;
	}

	/**
	* Get extension. 
	* @param extName
	* @exception DKException,Exception
	* @returns  dkExtension
	*/
	public synchronized dkExtension getExtension(final String extName)
		throws DKException, Exception {

		dkExtension ext = null;
		int key = 0;
		// Known extension names are created on first request and cached through addExtension. An
		// unknown name that was never added returns null.
		key = _extensionList.locateElementWithKey(extName);

		if (key != 0) {
			ext = (dkExtension) _extensionList.elementAt(key);
		} else if (extName.equals("PDatastoreDefImpDES")) {
			ext = new PDatastoreDefImpDES(this);
			addExtension("PDatastoreDefImpDES", ext);
		} else if (extName.equals("PLobImpDES")) {
			ext = new PLobImpDES(this);
			addExtension("PLobImpDES", ext);
		} else if (extName.equals("DATASTORE_EXTENSION")) {
			ext = new DKDatastoreExtDES(this);
			addExtension("DATASTORE_EXTENSION", ext);
		}

		return ext;

	} // public dkExtension getExtension(final String extName)

	/**
	* Add extension
	* @param extName
	* @param ext
	* @exception DKException,Exception
	*/
	public synchronized void addExtension(final String extName,
		final dkExtension ext)
		throws DKException, Exception {

		// A second add under an existing name replaces the earlier extension rather than adding a
		// duplicate.
		int key = 0;
		key = _extensionList.locateElementWithKey(extName);
		if (key == 0)
			_extensionList.add(extName, ext);
		else
			_extensionList.updateAt(key, ext);

	} // public void addExtension( final String extName, final dkExtension ext)

	/**
	* Remove extension
	* @param extName
	* @exception DKException,Exception
	*/
	public synchronized void removeExtension(final String extName)
		throws DKException, Exception {

		int key = 0;
		key = _extensionList.locateElementWithKey(extName);
		if (key != 0)
			_extensionList.remove(key);

	} // public void removeExtension(final String extName)

	/**
	* Retrieves a list of extension names. 
	* @exception DKException,Exception
	* @returns String[] extentionsName
	*/
	public synchronized String[] listExtensionNames()
		throws DKException, Exception {

		String retExtName[] = null;
		// keyAt is called with indexes 0 through count-1, while the other list accessors in this
		// class use positions from 1.
		retExtName = new String[_extensionList.numberOfElements()];

		for (int i = 0; i < _extensionList.numberOfElements(); i++) {
			retExtName[i] = _extensionList.keyAt(i);
		}

		return retExtName;

	} // public String[] listExtensionNames()

	/**
	* Translates the abstracted,  combined query.
	* @param src
	* @exception DKException,Exception
	*/
	public DKCQExpr translate(DKCQExpr src) throws DKException, Exception {

		// An expression not flagged for translation is returned as is. Otherwise the tree is
		// rewritten, and a null tree means every branch was dropped.
		if (src.isTranslation() == false) {
			return src;
		}

		DKQExpr trExpr = null;
		DKQExpr tmpQExpr = src.getQueryExpr();

		trExpr = _translateQExpr(tmpQExpr);

		if (trExpr == null) {
			return null;
		}

		// The wrapper keeps the source's query language type so that execute dispatches the
		// translated expression the same way.
		DKCQExpr retVal = new DKCQExpr(trExpr);
		retVal.setQLType(src.getQLType());
		return retVal;

	} // public DKCQExpr translate(DKCQExpr src)

	// library friendly APIS - NOT SUPPORTED

	/**
	 * This function is not supported by DES datastore.
	 *
	 * @exception DKUsageError, Exception
	 */
	public void addObject(final dkDataObject ddo) throws DKException, Exception  {

		throw new DKUsageError(
			DKMessage.getMessage(341)
				+ this.getClass().getName()
				+ ".addObject ",
			341);

	} // public void addObject(final dkDataObject ddo)

	/**
	 * This function is not supported by DES datastore.
	 *
	 * @exception DKUsageError, Exception
	 */
	public void deleteObject(final dkDataObject ddo)
		throws DKException, Exception  {

		throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".deleteObject ",
				  341);

	} // public void deleteObject(final dkDataObject ddo)

	/**
	 * This function is not supported by DES datastore.
	 *
	 * @exception DKUsageError, Exception
	 */
	public void updateObject(final dkDataObject ddo)
		throws DKException, Exception  {

		  throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".updateObject ",
				  341);

	} // public void updateObject(final dkDataObject ddo)

	/**
	 * This function is not supported for DES datastore.
	 * @exception DKUsageError, Exception
	 */
	public void commit() throws DKException, Exception  {

		  throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".commit ",
				  341);

	} // public void commit()

	/**
	 * This function is not supported for DES datastore.
	 * @exception DKUsageError, Exception
	 */
	public void rollback() throws DKException, Exception  {

		  throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".rollback ",
				  341);

	} // public void rollback()

	/**
	 * This function is not supported for DES datastore.
	 * @exception DKUsageError, Exception
	 */
	public Object listSchema() throws DKException, Exception {

		  throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".listSchema ",
				  341);

	} // public Object listSchema() 

	/**
	 * This function is not supported for DES datastore.
	 *
	 * @exception DKUsageError, Exception
	 */
	public Object listSchemaAttributes(final String iName)
		throws DKException, Exception  {

		  throw new DKUsageError(
				  DKMessage.getMessage(341)
				  + this.getClass().getName()
				  + ".listSchemaAttributes ",
				  341);

	} // public Object listSchemaAttributes(final String iName)

	/**
	 * @private
	 */
	private boolean _isValidEntityName(String eName) {

		// Checks against the repository names cached by connect or refreshDESRepositories,
		// comparing exactly.
		for (int i = 0; i < _databaseNames.length; ++i)
			if (_databaseNames[i].equals(eName))
				return true;
		
		return false;
	}

	/**
	* Translates the mapped query expression tree to the native one.
	* @private
	* @returns QExpr
	*/
	private DKQExpr _translateQExpr(DKQExpr src)
		throws DKException, Exception {

		// Rewrites an expression tree from mapped names to native names. A leaf gets its
		// sub-queries rewritten, and a compound node is rebuilt from its translated children or
		// pruned. A null result tells the caller that this branch was dropped.
		if (src == null) {
			return null;
		}

		DKQExpr tmpQExpr = null;
		DKQExpr trExpr = null;
		DKQExpr tmpQExpr2 = null;
		DKQExpr trExpr2 = null;
		DKQExpr aQExpr = null;
		DKQSubExpr aSubExpr = null;
		Vector mappedAttrNameList = null;

		short opCode = src.opCode();

		// A child that is not flagged for translation leaves its translated value null, so below
		// it is treated like a dropped branch.
		tmpQExpr = src.left();
		if (tmpQExpr != null && tmpQExpr.isTranslation())
			trExpr = _translateQExpr(tmpQExpr);
		tmpQExpr2 = src.right();
		if (tmpQExpr2 != null && tmpQExpr2.isTranslation())
			trExpr2 = _translateQExpr(tmpQExpr2);
		if (tmpQExpr == null && tmpQExpr2 == null) {
			int numSubs = 0;
			short subQLType = src.getQLType();
			// A new leaf copies the source's type, options and parameters. Only query language
			// types 1 and 3 are supported; any other type throws 341.
			aQExpr = new DKQExpr();
			aQExpr.setQLType(subQLType);
			aQExpr.setOptionList(src.getOptionList());
			aQExpr.setParameterList(src.getParameterList());

			switch (subQLType) {

				case 1:
				case 3:
					dkSchemaMapping psmap = null;
					numSubs = src.subQueryCount();
					
					for (int i = 0; i < numSubs; i++) {
						aSubExpr = src.getSubQuery(i);
						String mapNameInSubExpr = aSubExpr.getMappingName();

						// Every sub-query must name a registered mapping. Its entity, taken from
						// the entity name for type 3 and from the associated entity name for type
						// 1, must equal the mapping's mapped entity name, ignoring case.
						psmap = this.getMapping(mapNameInSubExpr);

						if (psmap == null)
							throw new DKUsageError(" Schema Mapping not found ");

						if( subQLType != 1 )
						{
							if( !aSubExpr.getEntityName().equalsIgnoreCase(psmap.getMappedEntityName()))
								throw new DKUsageError(" Schema Mapping inconsistent ");
						} 
						else
						{
							if( !aSubExpr.getAssociatedEntityName().equalsIgnoreCase(psmap.getMappedEntityName()))
								throw new DKUsageError(" Schema Mapping inconsistent ");
						}
					
						DKQSubExpr subEntry = new DKQSubExpr();
						String entityName = psmap.getEntityName();
						// The native entity named by the mapping must be a repository known from
						// connect.
						if (!_isValidEntityName(entityName))
							throw new DKUsageError("Schema mapping error; entity not found : " + entityName);
						subEntry.setEntityName(entityName);
						subEntry.setMappingName(
							mapNameInSubExpr);
						// the display list holds the native attribute names
						String []expDispList = aSubExpr.getDisplayList();
						if( expDispList != null ) {
							mappedAttrNameList = new Vector();
							int dl_len = expDispList.length;
							for(int dlIdx = 0; dlIdx<dl_len; ++dlIdx) {
								String aStr = expDispList[dlIdx];
								dkAttrMapping uattrmap = psmap.getAttrMappingByMappedName(aStr);
								if(uattrmap != null) {
									String [] tmpA = uattrmap.listMapToAttrNames();
									for(int addidx = 0; addidx < tmpA.length; ++addidx) {
										mappedAttrNameList.addElement(tmpA[addidx]);
									}
								}
							}
							String returnedAttrList[] = new String[mappedAttrNameList.size()];
							mappedAttrNameList.copyInto(returnedAttrList);
							subEntry.setDisplayList(returnedAttrList);
							mappedAttrNameList = null;
						}
						subEntry.setQueryTerm(
							_translateQTerm(
								aSubExpr.getQueryTerm(),
								psmap));
						subEntry.setOptionList(
							aSubExpr.getOptionList());
						subEntry.setParameterList(
							aSubExpr.getParameterList());
						aQExpr.addSubQuery(subEntry);

					} //for
					return aQExpr;

				default :

					throw new DKUsageError(
						DKMessage.getMessage(341)
							+ this.getClass().getName()
							+ ".translate(TEXT/IMAGE query) ",
						341);
			}
		}
		else if (tmpQExpr != null && tmpQExpr2 != null) {
			// When both children survive they are joined with the same operator. If only one
			// survives, it replaces the node under operator 7, and under any other operator the
			// whole node is dropped.
			if (trExpr != null && trExpr2 != null) {
				aQExpr = new DKQExpr(trExpr, opCode, trExpr2);
				aQExpr.setQLType(src.getQLType());
				return aQExpr;
			} else if (trExpr == null && trExpr2 != null) {
				if (opCode == 7)
					return trExpr2;
				else
					return null;
			} else if (trExpr != null && trExpr2 == null) {
				if (opCode == 7)
					return trExpr;
				else
					return null;
			} else
				throw new DKUsageError(
					DKMessage.getMessage(303),
					303);

		} else
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);

	} // private DKQExpr _translateQExpr( DKQExpr src )

	/**
	* Translates the mapped query term tree to the native one.
	* @private
	* @returns QTerm
	*/
	private DKQTerm _translateQTerm(
		DKQTerm src,
		dkSchemaMapping psmap)
		throws DKException, Exception {

		// Rewrites a term tree for one mapping. A string term is copied unchanged, a leaf gets its
		// attribute name replaced by the native one, and a compound is rebuilt or pruned from its
		// translated children; null means the term was dropped.
		if (src == null)
			return null;

		if (src.getStringTerm() != null) {
			DKQTerm aQTerm = new DKQTerm(src.getStringTerm());
			return aQTerm;
		} else {
			DKQTerm trTerm = null;
			DKQTerm trTerm2 = null;
			DKQTerm tmpQT = null;
			DKQTerm tmpQT2 = null;
			
			tmpQT = src.getLeft();
			if (tmpQT != null)
				trTerm = _translateQTerm(tmpQT, psmap);

			tmpQT2 = src.getRight();
			if (tmpQT2 != null)
				trTerm2 = _translateQTerm(tmpQT2, psmap);

			short opCode = src.getOpCode();

			// The test is on the translated children, so a compound term whose children both
			// translated to null is also handled here as if it were a leaf.
			if (trTerm == null && trTerm2 == null) {
				if (this._isValidOpCode(opCode) == false)
					return null;
	
				// A term whose operator is not accepted, or that produces empty GQL text, is
				// dropped.
				String s1 = DKResultSetCursorDES._generateGQL(src);
				if (s1.length() == 0) {
					return null;
				}
				
				DKQTerm retTerm = new DKQTerm();
	
				// Terms with operator 17 are copied without any name mapping.
				if (opCode == 17) {

					retTerm = (DKQTerm) src.clone();

				} else {

					int conversionCode = 0;
					
					String mappedName = src.getName();
					
					// An attribute without a mapping drops the term. A mapping that needs a value
					// conversion (a non-zero conversion code) throws 341, since only plain
					// renaming is handled.
					dkAttrMapping dba = psmap.getAttrMappingByMappedName(mappedName); 
					
					if (dba == null)
						return null;
					
					conversionCode = dba.checkConversion();
					 switch(conversionCode)
					 {
					 	case 0:
							retTerm = (DKQTerm) src.clone();	
							retTerm.setName(dba.getMapToAttrName());
					 		break;
					 	default: throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".translate(with conversion) ", 341);
					 }
				}
				return retTerm;
			} else {
				if (this._isValidOpCode(opCode) == false)
					return null;
				else if (trTerm == null && trTerm2 != null
					&& opCode == 8) {
					DKQTerm aQTerm =
						new DKQTerm(
							(DKQTerm) null,
							(short) 8,
							trTerm2);
					return aQTerm;
				} else if (trTerm != null && trTerm2 != null) {
					DKQTerm aQTerm = new DKQTerm(trTerm, opCode, trTerm2);
					return aQTerm;
				} else if (trTerm == null && trTerm2 != null) {
					// Under operator 7 a lone surviving side replaces the whole term; every other
					// case falls through to return null.
					if (opCode == 7)
						return trTerm2;
				} else if (trTerm != null && trTerm2 == null) {
					if (opCode == 7)
						return trTerm;
				}
			}
			return null;
		}

	} // _translateQTerm(DKQTerm src, dkSchemaMapping psmap)

	/**
	* Verifies the opCode
	* @private
	* @returns true if valid, false if not.
	*/
	private boolean _isValidOpCode(short opcode) {

		boolean bValid = false;
		// Lists every operator code that translation accepts; a term with any other code is
		// dropped.
		if (opcode == 6
			|| opcode == 7
			|| opcode == 10
			|| opcode == 1
			|| opcode == 3
			|| opcode == 4
			|| opcode == 13
			|| opcode == 5
			|| opcode == 14
			|| opcode == 16
			|| opcode == 17) {
			bValid = true;
		}
		return bValid;

	} // private boolean _isValidOpCode()

	/**
	* Verify an object.
	* @param   object
	* @exception DKUsageError,Exception
	*/
	private void _verifyObject(dkDataObject object) throws DKException, Exception {

		// An unconnected instance throws 391 before the object itself is examined.
		if (_connected == false) {
			throw new DKUsageError(
				DKMessage.getMessage(391),
				391);
		}
	
		DKPid pid = null;

		if (object == null || !(object instanceof DKDDOBase)) {
			throw new DKUsageError(
				DKMessage.getMessage(385),
				385);
		}

		// Only protocols 5 and 1 are accepted; anything else throws 386.
		short protocol = object.protocol();
		if (protocol != 5
			&& protocol != 1) {
			throw new DKUsageError(
				DKMessage.getMessage(386),
				386);
		}

		boolean setpid = false;
		pid = ((DKDDOBase) object).getPid();
		String pidId = pid.getId();
		String objecttype = pid.getObjectType();

		// Both the PID id and the object type must be non-empty, or 390 is thrown.
		if (pidId.equals("") || objecttype.equals("")) {
			throw new DKUsageError(
				DKMessage.getMessage(390),
				390);
		} else {
			// An empty datastore type or name on the PID is filled from this datastore and written
			// back with setPid. A different type throws 387, and a different name throws 388.
			String str2 = pid.getDatastoreType();
			if (str2.equals("")) {
				pid.setDatastoreType(datastoreType());
				setpid = true;
			} else if (!str2.equals(datastoreType())) {
				throw new DKUsageError(
					DKMessage.getMessage(387),
					387);
			}

			String str3 = pid.getDatastoreName();
			if (str3.equals("")) {
				pid.setDatastoreName(datastoreName());
				setpid = true;
			} else if (!str3.equals(datastoreName())) {
				throw new DKUsageError(
					DKMessage.getMessage(388),
					388);
				
			}
		}

		if (setpid) {
			object.setPid(pid);
		}
		return;

	} // private void _verifyObject(dkDataObject object)

	/**
	* Verifies that the DDO definition type corresponded to the passed item type
	* <code>objectType</code>.
	* @private
	* @return
	*/
	private void _verifyDDODefType(
		DKDDOBase ddo,
		final String objectType)
		throws DKUsageError, DKDatastoreAccessError {

		String defType = "";

		// An empty definition type is set from the object type. A different one resets the DDO
		// before it is reloaded.
		defType = ddo.getDefObjectType();
		if (defType.length() == 0)
			ddo.setDefObjectType(objectType);
		else if (!defType.equals(objectType)) {
			ddo.reset();
		}

	} // _verifyDDODefType()

	/**
	* Loads a DDO with the attribute values and content parts of a document.
	* @private
	* @return
	*/
	private void _loadDDO(DKDDO ddo, icsDocument doc)
		throws DKException, Exception {

		String fieldname = "";
		int attrCount = 0;
		DKParts itemPart = null;
		Object value = null;
		DKSequentialCollection valueList = null;
		icsProperty[] uobjAttr = null;
		String value_str1 = "";
		String value_str2 = "";
		boolean bMapped = true;
		String objectType = ddo.getPid().getObjectType();
		dkSchemaMapping smap = null;

		// Without a mapping for the object type, every document property is loaded. With one, only
		// properties named by its attribute mappings are loaded, in mapping order.
		if (objectType.equals("") || (smap = getMapping(objectType)) == null) {
			bMapped = false;
			attrCount = ((icsPropertyContainer) doc).getPropertyCount();
			uobjAttr = new icsProperty[attrCount];
			for (int attrNum = 0; attrNum < attrCount; attrNum++) {
				uobjAttr[attrNum] = ((icsPropertyContainer) doc).getProperty(attrNum);
			}
		}

		if (bMapped) {
			dkCollection pmapAttrList = smap.listAttrMappings();
			attrCount = pmapAttrList.cardinality();
			uobjAttr = new icsProperty[attrCount];
			dkIterator pmapIt = pmapAttrList.createIterator();
			int attrNum = 0;
			while (pmapIt.more()) {
				icsProperty pro =
					_getPropertyByName(
						doc,
						((dkAttrMapping) pmapIt.next()).getMapToAttrName());
				// 437 is thrown when no property is returned for a mapping's native name.
				if (pro == null)
				   throw new DKUsageError(DKMessage.getMessage(437), 437);
				uobjAttr[attrNum] = pro;
				attrNum++;
			}
		}

		for (int attrNum = 0; attrNum < attrCount; attrNum++) {
			icsProperty psvalue = uobjAttr[attrNum];
			// Properties with schema 101, 1 or 0 are skipped, as are properties that have no
			// values.
			if (psvalue.getSchema() == 101 || psvalue.getSchema() == 1 || psvalue.getSchema() == 0)
				continue;

			int valNum = psvalue.getValueCount();
			if (valNum == 0)
				continue;

			fieldname = psvalue.getName();
			String propName = psvalue.getName();
			// In the mapped case the native name is turned back into the caller's mapped name, so
			// data items use the names the DDO was created with.
			if (bMapped)
				fieldname = _getMappedName(fieldname, objectType);

			int iAttr_type = psvalue.getSchema();
			// More than one value produces a collection. Schema 2 gives strings, 7 Integer, 8
			// Float and 9 a DKDate built from the calendar's milliseconds. Schema 6 gives a blob
			// whose PID id has the form "\"repository\"|docid" that retrieveObject parses.
			if (valNum > 1) {
				valueList = new DKSequentialCollection();
				for (int valIdx = 0; valIdx < valNum; valIdx++) {
					switch (iAttr_type) {
						case 2 :
							value = psvalue.getValueAsString(valIdx);
							break;
						case 6 :
						{
							DKBlobDES blob = new DKBlobDES(this);
							DKPidXDODES bpid = new DKPidXDODES();
							bpid.setPrimaryId("\"" + doc.getRepositoryName() + "\"" + "|" + doc.getDocumentId());
							bpid.setObjectType(doc.getRepositoryName());
							bpid.setDatastoreType("DES");
							bpid.setDatastoreName(datastoreName());
							bpid.setFieldName(fieldname);
							blob.setPid(bpid);
							blob.setContent(psvalue.getValueAsBlob(valIdx).getData());
							blob.setMimeType(_getMimeType(doc, propName));
							value = blob;
							break;
						}
						case 7 :
							value = new Integer(psvalue.getValueAsInt(valIdx));
							break;
						case 8 :
							value = new Float(psvalue.getValueAsFloat(valIdx));
							break;
						case 9 :
							value = new DKDate(psvalue.getValueAsCalendar(valIdx).getTime().getTime());
							break;
						default :
							break;
					}
					valueList.addElement(value);
				}
			} else {
				switch (iAttr_type) {
					case 2 :
						value = psvalue.getValueAsString(0);
						break;
					case 6 :
					{
						DKBlobDES blob = new DKBlobDES(this);
						DKPidXDODES bpid = new DKPidXDODES();
						bpid.setPrimaryId("\"" + doc.getRepositoryName() + "\"" + "|" + doc.getDocumentId());
						bpid.setObjectType(doc.getRepositoryName());
						bpid.setDatastoreType("DES");
						bpid.setDatastoreName(datastoreName());
						bpid.setFieldName(fieldname);
						blob.setPid(bpid);
						blob.setContent(psvalue.getValueAsBlob(0).getData());
						blob.setMimeType(_getMimeType(doc, propName));
						value = blob;
						break;
					}
					case 7 :
						value = new Integer(psvalue.getValueAsInt(0));
						break;
					case 8 :
						value = new Float(psvalue.getValueAsFloat(0));
						break;
					case 9 :
						value = new DKDate(psvalue.getValueAsCalendar(0).getTime().getTime());
						break;
					default :
						break;
				}
				// A single value that stays null does not create or update a data item.
				if (value == null)
					continue;
			}

			// A data item is created only once per name, and its type is chosen then. Multi-valued
			// blobs get 1073 and other multi-valued items 1024; single values map schema 2, 6, 7,
			// 8 and 9 to 1, 12, 3, 5 and 7.
			short dataPropertyNumId = ddo.dataId(fieldname);
			if (dataPropertyNumId == 0) {
				dataPropertyNumId = ddo.addData(fieldname);
				if (valNum > 1 && iAttr_type == 6) {
					ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 1073));
				} else if (valNum > 1) {
					ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 1024));
				} else {
					switch (iAttr_type) {
						case 2 :
							ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 1));
							break;
						case 6 :
							ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 12));
							break;
						case 7 :
							ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 3));
							break;
						case 8 :
							ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 5));
							break;
						case 9 :
							ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 7));
							break;
						default :
							break;
					}
				}
				ddo.addDataProperty(dataPropertyNumId, "DisplayName", psvalue.getDisplayName());
				ddo.addDataProperty(dataPropertyNumId, "HelpText", psvalue.getHelpText());
				ddo.addDataProperty(dataPropertyNumId, "Language", psvalue.getLanguage());
				ddo.addDataProperty(dataPropertyNumId, "ValueCount", new Integer(psvalue.getValueCount()));
				ddo.addDataProperty(dataPropertyNumId, "Searchable", new Boolean(psvalue.isSearchable()));
			}
			// Existing items are overwritten with the new value or collection on every load.
			if (valNum > 1) {
				ddo.setData(dataPropertyNumId, valueList);
			} else {
				ddo.setData(dataPropertyNumId, value);
			}
		}

		// the first repository attribute tells the kind of the data source
		icsRepository m_repository = doc.getRepository();
		// The name of the repository's first attribute selects the extra parts. Notes adds a web
		// URL and a doclink, Web adds the document id as a URL, and DocLinkType adds the
		// Doc$Content blob.
		int prop_count = m_repository.getAttributeCount();
		if (prop_count > 0) 
		{
			String prop_name = m_repository.getAttributeProperty(0).getName();
			if (prop_name.equals("Notes")) 
			{
				value_str1 = _buildNotesURL(doc);
				if (value_str1==null)
					value_str1="" ;
				
				value_str2 = _buildDoclink(doc);
				if (value_str2==null)
					value_str2="" ;
					
			}
			// Web Server
			else if (prop_name.equals("Web")) 
			{
				value_str1 = doc.getDocumentId();
			}
			else if (prop_name.equals("DocLinkType"))
			{
				itemPart = new DKParts();
				short dataPropertyNumId = ddo.dataId("DKParts");
				if (dataPropertyNumId == 0) {
					dataPropertyNumId = ddo.addData("DKParts");
					ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 1073));
				}
				ddo.setData(dataPropertyNumId, itemPart);

				DKBlobDES blob = new DKBlobDES(this);
				DKPidXDODES bpid = new DKPidXDODES();
				bpid.setPrimaryId("\"" + doc.getRepositoryName() + "\"" + "|" + doc.getDocumentId());
				bpid.setObjectType(doc.getRepositoryName());
				bpid.setDatastoreType("DES");
				bpid.setDatastoreName(datastoreName());
				bpid.setFieldName("Doc$Content");
				blob.setPid(bpid);

				// The content blob is required here: a missing Doc$Content property or a null
				// first value throws 437. Its MIME type comes from the file name's extension.
				icsProperty doc_prop = _getPropertyByName(doc, "Doc$Content");
				if (doc_prop == null) {
					System.out.println("****Doc$Content NOT FOUND in the File System search");
					throw new DKUsageError(DKMessage.getMessage(437), 437);
				}
				icsBlob blobmain = doc_prop.getValueAsBlob(0);
				if (blobmain == null) {
					throw new DKUsageError(DKMessage.getMessage(437), 437);
				}
				blob.setContent(blobmain.getData());
				System.out.println("*** mimetype=" + _getMimeType(doc, doc_prop.getName()));
				blob.setMimeType(_getMimeType(doc, doc_prop.getName()));
				itemPart.addElement(blob);
			}
		}

		// The Notes and Web cases start a fresh parts collection, which replaces any DKParts data
		// the loop or an earlier load left.
		if (!value_str1.equals("") || !value_str2.equals("")) {
			itemPart = new DKParts();
			short dataPropertyNumId = ddo.dataId("DKParts");
			if (dataPropertyNumId == 0) {
				dataPropertyNumId = ddo.addData("DKParts");
				ddo.addDataProperty(dataPropertyNumId, "type", new Short((short) 1073));
			}
			ddo.setData(dataPropertyNumId, itemPart);
		}

		if (!value_str1.equals("")) {
			DKBlobDES blob = new DKBlobDES(this);
			DKPidXDODES bpid = new DKPidXDODES();
			bpid.setPrimaryId("\"" + doc.getRepositoryName() + "\"" + "|" + doc.getDocumentId());
			bpid.setObjectType(doc.getRepositoryName());
			bpid.setDatastoreType("DES");
			bpid.setDatastoreName(datastoreName());
			// The blob's field name is the name of the last property handled in the loop above, or
			// empty if none was handled.
			bpid.setFieldName(fieldname);
			blob.setPid(bpid);
			blob.setContent(value_str1.getBytes());
			blob.setMimeType("text/url");
			itemPart.addElement(blob);
		}

		if (!value_str2.equals("")) {
			DKBlobDES blob = new DKBlobDES(this);
			DKPidXDODES bpid = new DKPidXDODES();
			bpid.setPrimaryId("\"" + doc.getRepositoryName() + "\"" + "|" + doc.getDocumentId());
			bpid.setObjectType(doc.getRepositoryName());
			bpid.setDatastoreType("DES");
			bpid.setDatastoreName(datastoreName());
			bpid.setFieldName(fieldname);
			blob.setPid(bpid);
			blob.setContent(value_str2.getBytes());
			blob.setMimeType("text/doclink");
			itemPart.addElement(blob);
		}

	} // private void _loadDDO(DKDDO ddo, icsDocument doc)

	/**
	* Looks up the MIME type of a document field in the CC2MIME option table.
	* Falls back to text/url.
	* @private
	*/
	private String _getMimeType(icsDocument doc, String fieldName) {
	
		// text/url is the fallback whenever no mapping is found or the option cannot be read.
		String mime = "text/url";
		String mtmp = "";
		DKCC2Mime temp;

		try {
			temp = (DKCC2Mime) getOption(DK_CM_OPT_CC2MIME);
		}
		catch (DKException e) {
			return mime;
		}
		catch (Exception e) {
			return mime;
		}

		// For Doc$Content the key is "DES." plus the extension after the file name's last dot; for
		// example, "report.pdf" looks up "DES.pdf". A name ending in a dot, or with no dot, keeps
		// the fallback.
		if (fieldName.equals("Doc$Content")) 
		{
			String prop_Value = _getPropertyValueByName(doc, "Doc$FileName");
			if (!prop_Value.equals(""))
			{
				int index = prop_Value.lastIndexOf('.');
			
				if (index > -1 && index + 1 < prop_Value.length())
				{
					prop_Value = prop_Value.substring(index + 1);
					if (temp != null) {
						try {
							mtmp = temp.getProperty("DES" + "." + prop_Value);
						} catch (DKException e) {}
						if (mtmp != null && !mtmp.equals(""))
							mime = mtmp;
					}
				}
			}
		} else {
			String mcc2format;
			try {
				// Other fields are looked up under "DES./datastore/repository/field", e.g.
				// "DES./host/News/Body" for field Body of repository News.
				mcc2format = "DES./" + datastoreName() + "/" + doc.getRepositoryName() + "/" + fieldName;
			} catch (Exception e) {
				return mime;
			}
			
			if (temp != null) {
				try {
					mtmp = temp.getProperty(mcc2format);
				} catch (DKException e) {}
			}
			if (mtmp != null && !mtmp.equals(""))
				mime = mtmp;
		}
		return mime;
		
	} // private String _getMimeType()

	/**
	* Builds the Notes web URL of a document:
	* http://host/path/view/universalId/?OpenDocument
	* @private
	* @return
	*/
	private String _buildNotesURL(icsDocument doc) {
	
		String value_str1 = "http://" + _getPropertyValueByName(doc, "DocNotesWebHostName");
		value_str1 = value_str1 + "/" + _getPropertyValueByName(doc, "DocLNPath").replace(' ', '+');
		value_str1 = value_str1 + "/" + _getPropertyValueByName(doc, "DocNotesWebViewName").replace(' ', '+');
		value_str1 = value_str1 + "/" + _getPropertyValueByName(doc, "DocLNUniversalID");
		value_str1 = value_str1 + "/?OpenDocument";
		
		return value_str1;
		
	} // _buildNotesURL()

	/**
	* Builds the Notes doclink of a document: server/path/universalId.
	* Returns null if a part is missing.
	* @private
	* @return
	*/
	private String _buildDoclink(icsDocument doc) {
	
		// The doclink has the form server/path/universalId, with spaces in the path replaced by
		// '+'.
		String docLinkStr = "";
		String repos_str = _getPropertyValueByName(doc, "DocLNServer");
		
		// A server value shorter than three characters, or an empty path or universal id, gives
		// null, which the caller turns into an empty string.
		if (!repos_str.equals("") && repos_str.length() >= 3)
		{
			String tmp_repos_str = repos_str;
			repos_str = _getPropertyValueByName(doc, "DocLNPath").replace(' ', '+');
			
			if (repos_str.equals(""))
				return (String) null;
			else
				docLinkStr = tmp_repos_str + "/" + repos_str;
			
			repos_str = _getPropertyValueByName(doc, "DocLNUniversalID");
			
			if (repos_str.equals(""))
				return (String) null;
			else
				docLinkStr = docLinkStr + "/" + repos_str;
		}
		else
			return (String) null;
		return docLinkStr;
	} // _buildDoclink()

		/**
		* Retrieves the mapped attribute name of a native attribute name.
		* @private
		* @return String
		*/
		private String _getMappedName(String name, String objType) throws DKException, Exception  {
			String fieldname=name;
			// Callers pass only object types that have a registered mapping, so getMapping returns
			// non-null here. A native name with no attribute mapping is returned unchanged.
			dkAttrMapping attrMapByName = getMapping(objType).getAttrMappingByMapToName( fieldname );
			if(attrMapByName == null)
				return fieldname;
			return attrMapByName.getMappedAttrName();
		}

		/**
		 * Retrieves a property by the given field name.
		 * @private
		 * @return icsProperty
		 */
		private icsProperty _getPropertyByName(icsDocument doc, String fieldName) {
			
			icsProperty property = null ;
			int  j = 0 ;

			// Scans the document's properties in order and stops at the first exact name match.
			for( j = 0 ; j < ((icsPropertyContainer) doc).getPropertyCount() ; j++ )
			{
				property = ((icsPropertyContainer) doc).getProperty(j);
				if( property.getName().equals(fieldName) ) {
					break;
				}
			}

			return property;
		}

		/**
		 * Retrieves the first value of a property by the given field name.
		 * @private
		 * @return String
		 */
		private String _getPropertyValueByName(icsDocument doc, String fieldName) {
			
			icsProperty property = null ;
			int  j = 0 ;
			String tempString = "";
			boolean bFound = false;

			for( j = 0 ; j < ((icsPropertyContainer) doc).getPropertyCount() ; j++ )
			{
				property = ((icsPropertyContainer) doc).getProperty(j);
				if( property.getName().equals(fieldName) ) {
					bFound = true;
					break;
				}
			}
			// Returns the first value as a string, or an empty string when no property has that
			// name.
			if (bFound==true && property != null)
				tempString = property.getValueAsString(0) ;
			else
				tempString = "";

			return tempString;
		}

	/**
	* Disconnects if needed and releases the internal lists.
	*/
	public void destroy() throws DKException, Exception {

		// A second call does nothing, so finalize after an explicit destroy is harmless.
		if (_destroy)
			return;

		if (isConnected())
			disconnect();

		// After the lists are dropped the instance cannot be reused; methods that touch these
		// lists would fail.
		_optionList = null;
		_cursorList = null;
		_extensionList = null;
		_callbackList = null;
		_dsDef = null;
		_smap = null;

		_destroy = true;

	} // public void destroy()

	/**
	* @private
	*/
	protected void finalize() throws Throwable {

		// Runs destroy before the superclass finalizer, so an instance still connected is
		// disconnected when it is collected.
		destroy();
		super.finalize();

	} // protected void finalize()

	/**
	* Adds (option 0) or removes a cursor
	*
	* @exception DKException, Exception
	*/
	synchronized String addRemoveCursor(
		dkResultSetCursor cursor,
		int option)
		throws DKException, Exception {

		String cursorName = null;
		int keyNumber = 0;
		
		// Option 0 adds the cursor under the next number as its key, e.g. with two cursors listed
		// the new key is "3". Any other option removes the entry under the cursor's own name. The
		// name is returned in both cases.
		if (option == 0) {
			keyNumber = _cursorList.numberOfElements() + 1;
			cursorName = new Integer(keyNumber).toString();
			_cursorList.add(cursorName, cursor);
		} else {
			String temp = cursor.objectType();
			if (temp.equals("DKResultSetCursorDES")) {
				cursorName = ((DKResultSetCursorDES)cursor).cursorName();
			} else if (temp.equals("DKResultSetCursorEmptyDES")) {
				cursorName = ((DKResultSetCursorEmptyDES)cursor).cursorName();
			}
			keyNumber = _cursorList.locateElementWithKey(cursorName);
			_cursorList.remove(keyNumber);
		}

		return cursorName;

	} // synchronized String addRemoveCursor(dkResultSetCursor cursor, final int option) 

	/**
	* Adds (option 0) or removes a callback thread
	*
	* @exception DKException, Exception
	*/
	synchronized String addRemoveCallbackThread(
		PCallbackThreadDES callbackThread,
		int option)
		throws DKException, Exception {

		String callbackName = null;
		int keyNumber = 0;

		// Uses the same numbering as addRemoveCursor; removal uses the name the thread reports for
		// itself.
		if (option == 0) {
			keyNumber = _callbackList.numberOfElements() + 1;
			callbackName = new Integer(keyNumber).toString();
			_callbackList.add(callbackName, callbackThread);
		} else {
			callbackName = callbackThread.getCallbackName();
			keyNumber = _callbackList.locateElementWithKey(callbackName);
			_callbackList.remove(keyNumber);
		}

		return callbackName;

	} // synchronized String addRemoveCallbackThread(PCallbackThreadDES callbackThread, final int option)

	/**
	* Gets (0) or sets a datastore option
	*
	* @exception DKUsageError, Exception
	*/
	synchronized Object getSetOption(
		int option,
		Object value,
		final int getSetOption)
		throws DKException, Exception {

		Object returnOption = null;
		int keyNumber = 0;

		// Flag 0 reads an option and throws 311 when it is absent; any other flag writes one.
		// Being synchronized keeps readers and writers on the option list from interleaving.
		if (getSetOption == 0) {
			keyNumber = _optionList.locateElementWithKey(option);
			if (keyNumber == 0) {
				throw new DKUsageError(DKMessage.getMessage(311), 311);
			}
			returnOption = _optionList.elementAt(keyNumber);
		} else {
			keyNumber = _optionList.locateElementWithKey(option);
			if (value == null) {
				throw new DKUsageError(
					DKMessage.getMessage(303),
					303);
			}

			switch (option) {

				// Option 70 is the only writable option; an existing entry is updated in place,
				// otherwise a new one is added.
				case 70 :
					if (keyNumber != 0)
					{
						_optionList.updateAt(keyNumber, value);
					} else
						_optionList.add(option, value);
					break;

				default :
					throw new DKUsageError(DKMessage.getMessage(312),312);
			}
		}

		return returnOption;

	} // synchronized Object getSetOption(final int option, Object value, final int getSetOption) 

	/**
	*  Determines the location of the cmbdes.ini file
	*
	* @exception DKException
	*/
	private void _getINIFileName() throws DKException {

		ResourceBundle cBB = null;

		try {
			// The cmbcmenv bundle decides where cmbdes.ini lives. CMCOMMON_URL gives a URL, and
			// otherwise CMCFGDIR gives a directory. Without the bundle, cmbdes.ini is read from
			// the working directory.
			cBB = ResourceBundle.getBundle("cmbcmenv");
			try {
				_iniURLName = cBB.getString("CMCOMMON_URL");
				_iniURLName = _iniURLName + "/" + "cmbdes.ini";
				_iniFileName = "";
			} catch (MissingResourceException ire) {
				_iniURLName = "";
				_iniFileName = cBB.getString("CMCFGDIR");
				_iniFileName =
					_iniFileName
						+ System.getProperty("file.separator")
						+ "cmbdes.ini";
			}
		} catch (MissingResourceException ire) {
			_iniURLName = "";
			_iniFileName = "cmbdes.ini";
		}

	} // private void _getINIFileName()

	private void initSearchOpts() {

		// The options object is created once, with results-when-available off. Every setter below
		// calls this first, while getters return false, 0 or null without creating anything.
		if (_ics_search_opts == null) {
			_ics_search_opts = new icsSearchOptions();
			_ics_search_opts.setResultsWhenAvail( false );
		}
	} // private void initSearchOpts()

	private void setSearchOpts(
		int source_hits,
		int hits,
		int page,
		int getPage,
		int timeOut,
		boolean scheduled,
		boolean resultswhenavail,
		boolean sortAscending,
		boolean findAllWords,
		String mailResultsTo,
		String searchId,
		String sortField,
		icsSearchConstraint[] constraints) {
	
		// Sets every search option in one call. The existing constraints are kept when null is
		// passed.
		initSearchOpts();
		_ics_search_opts.setSourceMaxHits( source_hits );		
		_ics_search_opts.setTotalMaxHits( hits );
		_ics_search_opts.setPageSize( page );
		_ics_search_opts.setGetPage( getPage );
		_ics_search_opts.setTimeOut( timeOut );
		_ics_search_opts.setScheduled( scheduled );
		_ics_search_opts.setResultsWhenAvail( resultswhenavail );
		_ics_search_opts.setSortAscending( sortAscending );
		_ics_search_opts.setFindAllWords( findAllWords );

		_ics_search_opts.setMailResultsTo( mailResultsTo );
		_ics_search_opts.setSearchId( searchId );
		_ics_search_opts.setSortField( sortField );
		
		if (constraints != null)
			_ics_search_opts.setConstraints( constraints );	
	} // private void setSearchOpts()
	
	public void printSearchOpts() {
		
		if( _ics_search_opts != null )
			_ics_search_opts.print();
	} // public void printSearchOpts()
	
	
	public void setFindAllWords( boolean findAllWords ) {
		initSearchOpts();
		_ics_search_opts.setFindAllWords( findAllWords );
	} // public void setFindAllWords( boolean findAllWords )

	public boolean getFindAllWords() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getFindAllWords();
		else 
			return false;
	} // public boolean getFindAllWords()
	
	
	public void setScheduled( boolean scheduled ) {
		initSearchOpts();
		_ics_search_opts.setScheduled( scheduled );
	} // end of public void setScheduled( boolean scheduled )

	public boolean getScheduled() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getScheduled();
		else 
			return false;
	} // public boolean getScheduled()

	public void setSortAscending( boolean sortAscending ) {
		initSearchOpts();
		_ics_search_opts.setSortAscending( sortAscending );
	} // public void setSortAscending( boolean sortAscending )

	public boolean getSortAscending() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getSortAscending();
		else 
			return false;
	} // public boolean getSortAscending()

	public void setResultsWhenAvail( boolean results ) {
		initSearchOpts();
		_ics_search_opts.setResultsWhenAvail( results );
	} // public void setResultsWhenAvail( boolean results ) 

	public boolean getResultsWhenAvail() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getResultsWhenAvail();
		else 
			return false;
	} // public boolean getResultsWhenAvail()

	// per source hits
	public void setSourceMaxHits( int hits ) {
		initSearchOpts();
		_ics_search_opts.setSourceMaxHits( hits );
	} // public void setSourceMaxHits( int hits ) 

	public int getSourceMaxHits() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getSourceMaxHits();
		else 
			return 0;
	} // public int getSourceMaxHits()

	// total hits
	private void setTotalMaxHits( int hits ) {
		initSearchOpts();
		_ics_search_opts.setTotalMaxHits( hits );
	} // private void setTotalMaxHits( int hits )


	public int getTotalMaxHits() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getTotalMaxHits();
		else 
			return 0;
	} // public int getTotalMaxHits()

	/**
	 * Kept in its own field rather than in the search options, so reading or writing it does not
	 * create them.
	 */
	protected void setTotalHits( int hits ) {
		_totalSearchHits = hits ;
	} // protected void setTotalHits( int hits )

	protected int getTotalHits() {
		return _totalSearchHits ;
	} // protected int getTotalHits() 


	// page to retrieve
	public void setGetPage( int page ) {
		initSearchOpts();
		_ics_search_opts.setGetPage( page );
	} // public void setGetPage( int page ) 

	public int getGetPage() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getGetPage();
		else 
			return 0;
	} // public int getGetPage()

	public void setPageSize( int size ) {
		initSearchOpts();
		_ics_search_opts.setPageSize( size );
	} // public void setPageSize( int size ) 

	public int getPageSize() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getPageSize();
		else 
			return 0;
	} // public int getPageSize()

	public void setTimeOut( int timeOut ) {
		initSearchOpts();
		_ics_search_opts.setTimeOut( timeOut );
	} // public void setTimeOut( int timeOut ) 

	public int getTimeOut() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getTimeOut();
		else 
			return 0;
	} // public int getTimeOut()


	public void setQueryId( String queryId ) {
		initSearchOpts();
		_ics_search_opts.setSearchId( queryId );
	} // public void setQueryId( String queryId )

	public String getQueryId() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getSearchId();
		else 
			return null;
	} // public String getQueryId()

	
	public void setSortField( String sortField ) {
		initSearchOpts();
		_ics_search_opts.setSortField( sortField );
	} // public void setSortField( String sortField )

	public String getSortField() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getSortField();
		else 
			return null;
	} // public String getSortField()
	
	
	public void setUserId( String userId ) {
		initSearchOpts();
		_ics_search_opts.setUserId( userId );
	} // public void setUserId( String userId )

	public String getUserId() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getUserId();
		else 
			return null;
	} // public String getUserId()


	public void setMailResultsTo( String mailResultsTo ) {
		initSearchOpts();
		_ics_search_opts.setMailResultsTo( mailResultsTo );
	} // public void setMailResultsTo( String mailResultsTo )

	public String getMailResultsTo() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getMailResultsTo();
		else 
			return null;
	} // public String getMailResultsTo() 


	public void setQuery( String query ) {
		initSearchOpts();
		_ics_search_opts.setQuery( query );
	} // public void setQuery( String query )

	public String getQuery() {
		if( _ics_search_opts != null )
			return _ics_search_opts.getQuery();
		else 
			return null;
	} // public String getQuery() 


	/**
	 * Appends one constraint by copying the existing ones into an array one longer. For example,
	 * two stored constraints give an array of three with the new one at index 2. The whole array
	 * is then set on the search options.
	 */
	public void setConstraints( String str1, String str2, String str3) {
		
		initSearchOpts();
		int i = 0 ;
		icsSearchConstraint searchConstraintArray[] = null ;

		if (_constraints != null)
		{
			i = _constraints.length ;			
			searchConstraintArray = new icsSearchConstraint[ i + 1 ];
			for (int j=0; j<_constraints.length; j++)
				searchConstraintArray[j] = new icsSearchConstraint(_constraints[j].getName(), _constraints[j].getOperator(), _constraints[j].getValue());
		} else {
			searchConstraintArray = new icsSearchConstraint[ i + 1 ];
		}
		searchConstraintArray[i] = new icsSearchConstraint(str1, str2, str3);
		_constraints = null ;
		_constraints = new icsSearchConstraint[searchConstraintArray.length];
		_constraints = searchConstraintArray;
		
		if( _constraints != null ) {
			_ics_search_opts.setConstraints( _constraints );	
		}
	} // public void setConstraints( String str1, String str2, String str3)


	public void setLocaleForDES( String str )
	{
		// Does nothing before connect has created the broker.
		if (_ics_broker != null)
		   ((icsBroker)_ics_broker).setLocale(str);
	} // public void setLocaleForDES( String str )

	public void setLocale( Locale locale )
	{
		// The stored Locale is what getLocale returns; connect never sets it.
		_ics_locale = locale;
		
		EsNLSUtil esNLS;
		try {
			// Builds the NLS URL like connect, but from the datastore name, which is the server
			// string after connect. Locale.toString, e.g. "de_DE", is normalised before it reaches
			// the broker.
			URL nlsURL = new URL("http", _datastore_name, _port, _webPath + "/esNLS.ini");
			esNLS = new EsNLSUtil(nlsURL);
		}
		catch ( MalformedURLException me ) {
			System.out.println("NLS info not found2!!");
			esNLS = new EsNLSUtil();
		}
		if(_ics_broker != null)
			((icsBroker)_ics_broker).setLocale(esNLS.getStandardLocaleValue(locale.toString()));
		 
	} // public void setLocale( Locale locale  ) 

	public Locale getLocale()
	{
		return _ics_locale;		
	} // public Locale getLocale()


	public String getConnStrFromDESRMICfgFile()
	{
		// Returns the port-and-reference part of the RMI URL. For example, a desrmi.cfg with
		// dbrmi.port=21000 and no dbrmi.ref gives ":21000/EsDatabase", and a missing file gives
		// ":20000/EsDatabase".
		FileInputStream in = null;
		String colon = ":";
		String rmiPort = colon;
		String rmiRef = "/";
		Properties rmiProps = null;

		try
		{
			in = new FileInputStream(DEFAULT_DESRMI_CFG);
			rmiProps = new Properties();
			rmiProps.load(in);

			//add rmi port info
			rmiPort += rmiProps.getProperty(DES_RMI_PORT, DEFAULT_DESRMI_PORT).trim();
				
			//add the rmi ref
			rmiRef += rmiProps.getProperty(DES_RMI_REF, DEFAULT_DESRMI_REF).trim();
			rmiPort += rmiRef;
		}
		catch (FileNotFoundException ffn){
			//if desrmi.cfg can not be found, use the defaults.
			rmiPort += DEFAULT_DESRMI_PORT + rmiRef + DEFAULT_DESRMI_REF;
		}
		catch(IOException io){
			//if the properties file can not be read, use the defaults.
			rmiPort += DEFAULT_DESRMI_PORT + rmiRef + DEFAULT_DESRMI_REF;
		}		
		
		return rmiPort; 
		
	}


	public void refreshDESRepositories() throws Exception
	{
		try
		{
		   // Needs a prior connect for the RMI reference and broker. It re-reads source and
		   // application info, then rebuilds the repository array, the cached names and the
		   // repository handle.
		   _esSrcDispInfo = _ics_rmiref.listSourceDisplayInfo(_appid);
		   _ics_repositories = ((icsBroker)_ics_broker).convertEsDatabaseToRepos(_esSrcDispInfo);
		   
	       _esAppInfo = _ics_rmiref.getEsApplication(_appid);

		   _databaseNames = new String[_ics_repositories.length];
		
		   for (int i = 0; i < _ics_repositories.length; ++i)
			  _databaseNames[i] = _ics_repositories[i].getName();
	   		
		   _repositoriesHandle = new DKHandle(_ics_repositories, "DES_REPOSITORIES");
			
		}
		catch(Exception e)
		{
			  throw e;				   
		}

	}

	public String [] listEntityCategoryNames() throws DKException, Exception
	{
		String entityCat[] = null;

		if (_dsDef == null)
			datastoreDef();
		// datastoreDef only ever creates DKDatastoreDefDES, so this cast holds until destroy
		// clears the field.
		entityCat = ((DKDatastoreDefDES)_dsDef).listEntityCategoryNames();

		return entityCat;
	}

	public String [] listEntityNamesByCategory(String entityCatName) throws DKException, Exception
	{
		String entityList[] = null;

		if (_dsDef == null)
			datastoreDef();
		entityList = ((DKDatastoreDefDES)_dsDef).listEntityNamesByCategory(entityCatName);
		
		return entityList;
	}

	public String [] listEntityNamesByCategoryAndType(String entityCatName, String entitySrcType) throws DKException, Exception
	{
		String entityList[] = null;

		if (_dsDef == null)
			datastoreDef();
		entityList = ((DKDatastoreDefDES)_dsDef).listEntityNamesByCategoryAndType(entityCatName,entitySrcType);
		
		return entityList;
	}

	public String getEntitySourceType(String entityName) throws DKException, Exception
	{
		String sourceType = null;

		if (_dsDef == null)
			datastoreDef();
		sourceType = ((DKDatastoreDefDES)_dsDef).getEntitySourceType(entityName);
		
		return sourceType;
	}

	public String [] listFileSystemEntities() throws DKException, Exception
	{
		String fsEntityList[] = null;

		if (_dsDef == null)
			datastoreDef();
		fsEntityList = ((DKDatastoreDefDES)_dsDef).listFileSystemEntities();
		
		return fsEntityList;
	}

	boolean isCategory(String catName) {

		Vector catList = null;

		try
		{
			// Checks the category names in the application info fetched by connect. A null list or
			// entry, as before connect, gives false.
			catList = _esAppInfo._categs;
			int catSize = catList.size();
			for( int k = 0; k < catSize; ++k )
			{
			   if( ((EsCateg)catList.elementAt(k)).getName().equals( catName ) )
				   return true;
			}
			return false;
		}
		catch( NullPointerException e )
		{
			return false;
		}
	}

	boolean isEntity(String entityName ) {

		Vector catList = null;
		Vector dbList = null;
		try
		{
			// Returns true when any database in any category has this name; a missing structure
			// gives false.
			catList = _esAppInfo._categs;
			int catSize = catList.size();
			for( int j = 0; j < catSize; ++j )
			{
			   dbList = ((EsCateg)catList.elementAt(j))._dbs;
			   int dbSize = dbList.size();
			   for( int i = 0; i < dbSize; ++i )
			      if( ((EsDatabase)dbList.elementAt(i)).getName().equals( entityName ) )
			         return true;
			}
			return false;
		}
		catch( NullPointerException e )
		{
			return false;
		}
	}

	public DKNVPair [] getActions(String entityName) 
	{

		Vector vectorDatabases = null;
		DKNVPair nvPair[] = null;
		try
		{
			// Only the first database with a matching name is examined, and its actions become
			// name/URL pairs. Null is returned when no database matches, when it has no actions,
			// or when the info is missing.
			vectorDatabases = _esSrcDispInfo;
			int nbrDatabases = vectorDatabases.size();
			for( int i = 0; i < nbrDatabases; ++i )
			{
				if( ! ((EsDatabase)vectorDatabases.elementAt(i)).getName().equals( entityName ) )
					continue;

				Vector vector = ((EsDatabase)vectorDatabases.elementAt(i)).getActions();
				if (vector != null)
				{
					int nbrActions = vector.size();
					nvPair = new DKNVPair[nbrActions]; 
					for( int j = 0; j < nbrActions; ++j )
			   			nvPair[j] = new DKNVPair(((EsDatabaseAction)vector.elementAt(j)).getName(), ((EsDatabaseAction)vector.elementAt(j)).getURLString());
				}
				break;
			}
			if (nvPair != null)
				return nvPair;
			else 
				return null;
		}
		catch( NullPointerException e )
		{
			return null;
		}
	}

	int searchErrorCount() {
		
		// The error list is supplied by setSearchErrMessages; without one the count is 0.
		if(_srchErrMsgs != null)
		   return _srchErrMsgs.size(); 
		else
	   		return 0; 
	}

	String getSearchErrorMessage( int index ) {

	    if(_srchErrMsgs != null)
		{
			if( index <= _srchErrMsgs.size() )
		   		return (String)_srchErrMsgs.elementAt(index);
			else
				return null;
		}
				
	    else
	       return null;	
	}

	void setSearchErrMessages( Vector v ) {
			_srchErrMsgs = v;
	}

	public void addStoredQueryAndSchedule( String text, DKNVPair aCataLogInfo[] ) throws DKException, DKUsageError, Exception {

		// Builds the request saved by JDesSQryHandler. Each catalog pair becomes a one-element
		// Vector under its name, and the query text is parsed so that the fields set by
		// _parseCommands can be copied. The HTTP headers come from named catalog pairs, with
		// defaults.
		Hashtable search_args = new Hashtable();
		Hashtable req_headers = new Hashtable();

		try {
			for( int i=0;i<aCataLogInfo.length;++i )
			{
				Vector vector = new Vector();
				vector.addElement( aCataLogInfo[i].getValue() );
				search_args.put( aCataLogInfo[i].getName(), vector );
			}
		
			// Parsing updates the shared query fields, so this call also changes what later
			// execute calls inherit.
			_parseCommands(text);

			//AppId
			Vector vetor0 = new Vector();
			// These keys are written after the catalog pairs, so a catalog pair named AppID,
			// DESQueryString or similar is overwritten by the values below.
			vetor0.addElement(_appid);
			search_args.put( "AppID", vetor0 );

			//desClientLocale
			Vector vetor0_0 = new Vector();
			vetor0_0.addElement(_locale);
			search_args.put( "desClientLocale", vetor0_0 );
			
			//DES Query
			Vector vetor1 = new Vector();
			vetor1.addElement(_strQuery);
			search_args.put( "DESQueryString", vetor1 );

			//max results
			Vector vetor2 = new Vector();
			vetor2.addElement(Integer.toString(_maxResults));
			search_args.put( "DESTotalMaxHits", vetor2 );


			//time out
			Vector vetor3 = new Vector();
			vetor3.addElement(Integer.toString(_timeLimit));
			search_args.put( "DESTimeOut", vetor3 );


			//search options 
			if( _ics_search_opts != null )
			{
				Vector vector_searchopt1 = new Vector();
				vector_searchopt1.addElement( Integer.toString( _ics_search_opts.getSourceMaxHits() ));
				search_args.put( "DESMaxHits", vector_searchopt1 );

				Vector vector_searchopt2 = new Vector();
				vector_searchopt2.addElement( Integer.toString( _ics_search_opts.getGetPage() ));
				search_args.put( "DESGetPage", vector_searchopt2 );

				Vector vector_searchopt3 = new Vector();
				vector_searchopt3.addElement( Integer.toString( _ics_search_opts.getPageSize() ));
				search_args.put( "DESPageSize", vector_searchopt3 );

				Vector vector_searchopt4 = new Vector();
				vector_searchopt4.addElement( _ics_search_opts.getSortField());
				search_args.put( "DESSortField", vector_searchopt4 );

				if( _ics_search_opts.getFindAllWords() == true )
				{
					Vector vector_searchopt5 = new Vector();
					vector_searchopt5.addElement( "AND" );
					search_args.put( "DESBoolean", vector_searchopt5 );
				}
				else
				{
					Vector vector_searchopt5 = new Vector();
					vector_searchopt5.addElement( "OR" );
					search_args.put( "DESBoolean", vector_searchopt5 );
				}

				if( _ics_search_opts.getSortAscending() == true )
				{
					Vector vector_searchopt6 = new Vector();
					vector_searchopt6.addElement( "Ascending" );
					search_args.put( "DESSortOrder", vector_searchopt6 );
				}
				else 
				{
					Vector vector_searchopt6 = new Vector();
					vector_searchopt6.addElement( "Descending" );
					search_args.put( "DESSortOrder", vector_searchopt6 );					
				}

				if( _ics_search_opts.getResultsWhenAvail() == true )
				{
					Vector vector_searchopt7 = new Vector();
					vector_searchopt7.addElement( "When available" );
					search_args.put( "DESReturnResults", vector_searchopt7 );
				}
				else
				{
					Vector vector_searchopt7 = new Vector();
					vector_searchopt7.addElement( "Sorted" );
					search_args.put( "DESReturnResults", vector_searchopt7 );					
				}
				
				if( _ics_search_opts.getConstraints() != null )
				{
					icsSearchConstraint[] constraint_array= _ics_search_opts.getConstraints();

					System.out.println("Constraints length="+constraint_array.length);

					Vector vector_cons = new Vector();
					vector_cons.addElement( Integer.toString(constraint_array.length) );
					search_args.put( "DESNumConstraints", vector_cons );

					// Constraint keys are numbered from 1, e.g. DESConstraintName1,
					// DESConstraintOperator1 and DESConstraintValue1 for the first.
					for (int m=0; m<constraint_array.length; m++)
					{
						Vector vector_cons1 = new Vector();
						vector_cons1.addElement( constraint_array[m].getName() );
						search_args.put( "DESConstraintName"+(m+1), vector_cons1 );

						Vector vector_cons2 = new Vector();
						vector_cons2.addElement( constraint_array[m].getOperator() );
						search_args.put( "DESConstraintOperator"+(m+1), vector_cons2 );

						Vector vector_cons3 = new Vector();
						vector_cons3.addElement( constraint_array[m].getValue() );
						search_args.put( "DESConstraintValue"+(m+1), vector_cons3 );
					}
				}
			}

			this._sDatabaseNames.cardinality();
			
			// Each selected name is sent as a category when the application info lists it as one,
			// and as a data source otherwise. An empty group is not sent.
			dkIterator iterator = _sDatabaseNames.createIterator();
			
			Vector catNames = new Vector();
			Vector dataSourceNames = new Vector();

			while ( iterator.more() )
			{
				String tmpName = (String)iterator.next();	
					
				if (isCategory(tmpName))
					catNames.addElement(tmpName);
				else
					dataSourceNames.addElement(tmpName);
			}
			
			if (catNames.size() > 0)
				search_args.put("DESCategoryNames", catNames);
			
			if (dataSourceNames.size() > 0)
				search_args.put("DESDataSourceNames", dataSourceNames);
			

			// RemoteAddr
			String RemoteAddr = getValueFromDKNVPair( "RemoteAddr", aCataLogInfo );
			if(RemoteAddr != null)
			   req_headers.put( "RemoteAddr",RemoteAddr );

			// RemoteHost
			String RemoteHost = getValueFromDKNVPair( "RemoteHost", aCataLogInfo );
			if(RemoteHost != null)
			   req_headers.put( "RemoteHost",RemoteHost );

			// RemoteUser
			String RemoteUser = getValueFromDKNVPair( "RemoteUser", aCataLogInfo );
			if(RemoteUser != null)
			   req_headers.put( "RemoteUser",RemoteUser );

			// HdrName
			String HdrName = getValueFromDKNVPair( "HdrName", aCataLogInfo );
			if(HdrName != null)
			   req_headers.put( "HdrName",HdrName );

			// ContType
			String ContType = getValueFromDKNVPair( "ContType", aCataLogInfo );
			// ContType, Protocol and Scheme receive defaults when the caller omits them. Method,
			// server name, port and paths are always set from this datastore.
			if(ContType != null)
			   req_headers.put( "ContType",ContType );
			else  // Set default value
			   req_headers.put("ContType","application/x-www-form-urlencoded");

			// CharEncode
			String CharEncode = getValueFromDKNVPair( "CharEncode", aCataLogInfo );
			if(CharEncode != null)
			   req_headers.put( "CharEncode",CharEncode );
			
			// RequestSessionId
			String RequestSessionId = getValueFromDKNVPair( "ReqSessId", aCataLogInfo );
			if(RequestSessionId != null)
			   req_headers.put( "ReqSessId",RequestSessionId );
			
			// Protocol
			String Protocol = getValueFromDKNVPair( "Protocol", aCataLogInfo );
			if(Protocol != null)
			   req_headers.put("Protocol",Protocol);
			else  // Set default value
			   req_headers.put("Protocol","HTTP/1.1");

			// Scheme
			String Scheme = getValueFromDKNVPair( "Scheme", aCataLogInfo );
			if(Scheme != null)
			   req_headers.put("Scheme",Scheme);
			else  // Set default value
			   req_headers.put("Scheme","http");

			// Set default values for method, server name, server port
			// ServPath, RequestURI
			req_headers.put("Method","POST");
			req_headers.put("ServerName",this._datastore_name);
			req_headers.put("ServerPort",Integer.toString(this._port));
			req_headers.put("ServPath","/JKMSearchController");
			req_headers.put("ReqURI",this._webPath+"/JKMSearchController");
			
			// the caller's pages are kept under a "cm" prefix, the search pages are fixed
			
			// -- esJSPError
			String esJSPError = getValueFromDKNVPair("esJSPError", aCataLogInfo);
			// A caller-supplied page is kept under the same key with a "cm" prefix. The original
			// key always receives the fixed page name below, replacing the caller's value.
			if (esJSPError != null)
			{
				Vector cm_esJSPError = new Vector();
				cm_esJSPError.addElement(esJSPError);
				search_args.put("cmesJSPError", cm_esJSPError);
			}

			{
				Vector newsearch_esJSPError = new Vector();
				newsearch_esJSPError.addElement("AllOptionsSchedule.jsp");
				search_args.put("esJSPError", newsearch_esJSPError);
			}
			
			// -- esJSPResults
			String esJSPResults = getValueFromDKNVPair("esJSPResults", aCataLogInfo);
			if (esJSPResults != null)
			{
				Vector cm_esJSPResults = new Vector();
				cm_esJSPResults.addElement(esJSPResults);
				search_args.put("cmesJSPResults", cm_esJSPResults);
			}

			{
				Vector newsearch_esJSPResults = new Vector();
				newsearch_esJSPResults.addElement("AllOptionsResults.jsp");
				search_args.put("esJSPResults", newsearch_esJSPResults);
			}

			// -- esJSPSearchPage
			String esJSPSearchPage = getValueFromDKNVPair("esJSPSearchPage", aCataLogInfo);
			if (esJSPSearchPage != null)
			{
				Vector cm_esJSPSearchPage = new Vector();
				cm_esJSPSearchPage.addElement(esJSPSearchPage);
				search_args.put("cmesJSPSearchPage", cm_esJSPSearchPage);
			}

			{
				Vector newsearch_esJSPSearchPage = new Vector();
				newsearch_esJSPSearchPage.addElement("SearchPage.jsp");
				search_args.put("esJSPSearchPage", newsearch_esJSPSearchPage);
			}

			// -- desSavedSearchResultsTemplate
			String esJSPResultsOnly = getValueFromDKNVPair("desSavedSearchResultsTemplate", aCataLogInfo);
			if (esJSPResultsOnly != null)
			{
				Vector cm_esJSPResultsOnly = new Vector();
				cm_esJSPResultsOnly.addElement(esJSPResultsOnly);
				search_args.put("cmdesSavedSearchResultsTemplate", cm_esJSPResultsOnly);
			}

			{
				Vector newsearch_esJSPResultsOnly = new Vector();
				newsearch_esJSPResultsOnly.addElement("AllOptionsResultsOnly.jsp");
				search_args.put("desSavedSearchResultsTemplate", newsearch_esJSPResultsOnly);
			}

			// -- desJSPFile 
			String desJSPFile = getValueFromDKNVPair("desJSPFile", aCataLogInfo);
			if (desJSPFile != null)
			{
				Vector cm_desJSPFile = new Vector();
				cm_desJSPFile.addElement(desJSPFile);
				search_args.put("cmdesJSPFile", cm_desJSPFile);
			}

			{
				Vector newsearch_desJSPFile = new Vector();
				newsearch_desJSPFile.addElement("SearchPage.jsp");
				search_args.put("desJSPFile", newsearch_desJSPFile);
			}

			// -- desSavedSearchTemplate
			String desSavedSearchTemplate = getValueFromDKNVPair("desSavedSearchTemplate", aCataLogInfo);
			if (desSavedSearchTemplate != null)
			{
				Vector cm_desSavedSearchTemplate = new Vector();
				cm_desSavedSearchTemplate.addElement(desSavedSearchTemplate);
				search_args.put("cmdesSavedSearchTemplate", cm_desSavedSearchTemplate);
			}

			{
				Vector newsearch_desSavedSearchTemplate = new Vector();
				newsearch_desSavedSearchTemplate.addElement("SearchPage.jsp");
				search_args.put("desSavedSearchTemplate", newsearch_desSavedSearchTemplate);
			}
			
			// -- desSearchTemplate
			String desSearchTemplate = getValueFromDKNVPair("desSearchTemplate", aCataLogInfo);
			if (desSearchTemplate != null)
			{
				Vector cm_desSearchTemplate = new Vector();
				cm_desSearchTemplate.addElement(desSearchTemplate);
				search_args.put("cmdesSearchTemplate", cm_desSearchTemplate);
			}

			{
				Vector newsearch_desSearchTemplate = new Vector();
				newsearch_desSearchTemplate.addElement("AllOptions.jsp");
				search_args.put("desSearchTemplate", newsearch_desSearchTemplate);
			}
		
			// JKMSourceConfigException is reported on standard output and swallowed; any other
			// exception propagates to the caller.
			JDesSQryHandler jDesStore = new JDesSQryHandler();
			jDesStore.saveRequestToDb(search_args,req_headers);

		}
		catch(JKMSourceConfigException  ex) {
			System.out.println("addscheduleQuery: JKMSourceConfigException is caught!!");		
		}

	}


	public String [] listQueryFolderNames() {
		String [] arrFolderName = null;
		try {
			Vector vecEsQueryFolders = null;
			// Folders are listed for the current user name. Null is returned when the server
			// returns no list or any exception occurs.
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders(  this._userName );
			if(vecEsQueryFolders != null) {
				arrFolderName = new String[vecEsQueryFolders.size()];
			
				for(int i=0;i<vecEsQueryFolders.size(); ++i)  
					arrFolderName[i] = ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName();
				
				return arrFolderName;
			} 
			return arrFolderName;
		}
		catch(Exception ex) {
			   arrFolderName = null;
			   return arrFolderName;
		}
	}

	public DKNVPair[] getQueryFolderProperties( String folderName ) {

		// Slots hold _id, _name, _desc, _password and _createdBy in that order. They all stay null
		// when no folder matches or the call fails.
		DKNVPair aCataLogInfo[] = new DKNVPair[5];

		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {
				for(int i=0;i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName ) ) {
						aCataLogInfo[0] = new DKNVPair("_id", ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						aCataLogInfo[1] = new DKNVPair("_name", ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName() );
						aCataLogInfo[2] = new DKNVPair("_desc", ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getDesc() );
						aCataLogInfo[3] = new DKNVPair("_password", ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getPassword() );
						aCataLogInfo[4] = new DKNVPair("_createdBy", ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getCreatedBy() );
						return aCataLogInfo;
					}
				return aCataLogInfo;
			} 
			else 
				return aCataLogInfo;
		}
		catch(Exception ex) {
			return aCataLogInfo;
		}
	}

	private String getValueFromDKNVPair( String query, DKNVPair option[] ) {
		// Returns the value of the first pair with exactly this name, or null if there is none. A
		// value that is not a String causes a ClassCastException.
		for( int a=0; a<option.length; ++a )
			  if( option[a].getName().equals( query ) ) { 
				 String value = (String)option[a].getValue();
				 return value;
			  }				  
			 
		return null;
	}


	public void setQueryFolderProperties( DKNVPair aValue[] ) {
		try {
			// Fields missing from the pairs are passed as null. Database and remote errors are
			// ignored, so the caller cannot tell whether the update happened.
			EsQueryFolder efolder = new EsQueryFolder(	getValueFromDKNVPair( "_id", aValue ), getValueFromDKNVPair( "_name", aValue ),  getValueFromDKNVPair( "_desc", aValue ), getValueFromDKNVPair( "_password", aValue ), getValueFromDKNVPair( "_createdBy", aValue ) ); 
			this._ics_rmiref.updateEsQueryFolder( efolder );			
		}
		catch(EsDatabaseAccessException esDBEx) {
			// ignore
		}
		catch(RemoteException e){
			// ignore
		}
	}

	public void deleteQueryFolders( String [] folderNames ) {
		Vector tVector = null;
		try {
			Vector vectorEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vectorEsQueryFolders != null) {
				// Each folder whose name appears in the list is collected once, and all are
				// deleted in one remote call. If no name matches, no call is made, and failures
				// are only printed.
				for(int i=0;i<vectorEsQueryFolders.size(); ++i)  
					for(int j=0;j<folderNames.length; ++j) { 
						if( ((EsQueryFolder)vectorEsQueryFolders.elementAt(i)).getName().equals( folderNames[j] ) ) {
							if(tVector == null)
								tVector = new Vector();
							tVector.addElement((EsQueryFolder)vectorEsQueryFolders.elementAt(i));
							break;
						}
					}
				if (tVector != null)
					this._ics_rmiref.deleteEsQueryFolders(tVector);
			}
		}
		catch(Exception ex){
			System.out.println("Exception is caught in deleteEsQueryFolder");
		}
	}

	public String [] listStoredQueryNames( String folderName )
	{
		String [] arrsQ = null;
		try	{
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {
				// Only the first folder with the given name is searched. Null is returned when it
				// is absent, when it has no stored-query list, or when any call fails.
				for(int i=0;i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries = this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							arrsQ = new String[vecEsStoredQueries.size()];	
							for(int k=0; k<vecEsStoredQueries.size(); ++k)  
								arrsQ[k] = ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getName();
						}
						else
							return arrsQ;
						break;
					} 
			}
			else
				return arrsQ;

		}
		catch(Exception ex) {
			   arrsQ = null;
			   return arrsQ;
		}

		return arrsQ;
	}


	public DKNVPair[] getStoredQueryProperties( String folderName, String qName )
	{
		// Slots hold _id, _name, _desc, _state, _created, _lastRun and _nextRunTime in that order.
		// They all stay null when the folder or query is not found.
		DKNVPair aCataLogInfo[] = new DKNVPair[7];

		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {	
				for(int i=0; i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries =  this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							for( int k=0; k<vecEsStoredQueries.size(); ++k)
								if( ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getName().equals( qName ) ) { 
									aCataLogInfo[0] = new DKNVPair("_id", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getId() );
									aCataLogInfo[1] = new DKNVPair("_name", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getName() );
									aCataLogInfo[2] = new DKNVPair("_desc", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getDesc() );
									aCataLogInfo[3] = new DKNVPair("_state", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getState() );
									aCataLogInfo[4] = new DKNVPair("_created", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getCreated() );
									aCataLogInfo[5] = new DKNVPair("_lastRun", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getLastRun() );
									aCataLogInfo[6] = new DKNVPair("_nextRunTime", ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getNextRunTime() );
									return aCataLogInfo;
								}	
						}
						return aCataLogInfo;
					} 
			}
			return aCataLogInfo;
		}
		catch(Exception ex) {
			return aCataLogInfo;
		}
	}

	public void setStoredQueryProperties( DKNVPair  aValue[] ) {
		try {
			// A partial update: name, description and state are flagged for update. The other
			// values are set from the pairs, and errors are only printed.
			EsStoredQuery esSQuery = new EsStoredQuery();
			esSQuery.setParitalUpdate( true );
			esSQuery.setId( getValueFromDKNVPair( "_id", aValue ));
			esSQuery.setCreated( getValueFromDKNVPair( "_created", aValue ));
			esSQuery.setLastRun( getValueFromDKNVPair( "_lastRun", aValue ));
			esSQuery.setNextRunTime( getValueFromDKNVPair( "_nextRunTime", aValue ));
			esSQuery.setName( getValueFromDKNVPair( "_name", aValue ));
			esSQuery.setUpdateName( true );
			esSQuery.setDesc( getValueFromDKNVPair( "_desc", aValue ));
			esSQuery.setUpdateDesc( true );
			esSQuery.setState( getValueFromDKNVPair( "_state", aValue ));
			esSQuery.setUpdateState( true );
			this._ics_rmiref.updateEsStoredQuery( esSQuery );
		}
		catch( EsDatabaseAccessException esDBEx )
		{
			System.out.println("EsDatabaseAccessException is caught in setStoredQueryProperties="+esDBEx.toString());
		}
		catch(RemoteException e) {
  		   	System.out.println("RemoteException is caught in setStoredQueryProperties"+e.toString());
		}
	}

	public void deleteStoredQueries( String folderName, String [] qNames ) {
		Vector tVector = null;
		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders(this._userName);
			if(vecEsQueryFolders != null) {
				// Only the first folder with the given name is searched, and matching stored
				// queries are deleted in one remote call.
				for(int i=0; i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries =  this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							for( int k=0; k<vecEsStoredQueries.size(); ++k)
								for(int j=0; j<qNames.length; ++j) 
									if( ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getName().equals( qNames[j] ) ) { 
										if(tVector == null)
											tVector = new Vector();
								  		tVector.addElement((EsStoredQuery)vecEsStoredQueries.elementAt(k));
										break;
									}
                        }
						break;
					}
			}
			if (tVector != null)
				this._ics_rmiref.deleteEsStoredQueries( tVector );
		}
		catch(Exception ex){
			System.out.println("Exception is caught in deleteEsStoredQueries");
		}
	}

	public DKNVPair[] getStoredQueryOptions( String folderName, String qName )
	{
		EsStoredQuery esSQuery = null;
		DKNVPair retNVPair[] = null;
		int nvpairIdx = 0;

    	 try
     	 {
            Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders(this._userName);
            if(vecEsQueryFolders != null) {
				for(int i=0; i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName )) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries =  this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) 
							for(int m=0; m<vecEsStoredQueries.size(); ++m)  
								if( ((EsStoredQuery)vecEsStoredQueries.elementAt(m)).getName().equals( qName ) ) {
									esSQuery = (EsStoredQuery)vecEsStoredQueries.elementAt(m);
									break;
								}
               		break;
				}
			}
			
			if (esSQuery != null)
			{
   				// The array is sized to the total number of request keys. DESDataSourceNames and
   				// DESCategoryNames become String[] values, and every other key contributes the
   				// first string of its Vector. For example, ten keys with one empty Vector leave
   				// the last slot null.
   				Hashtable searchRequest = esSQuery.getRequestParms();
   				if(!searchRequest.isEmpty())
   				{
   					nvpairIdx = 0;
   					retNVPair = new DKNVPair[searchRequest.size()];
   				
   					String[] tmpStr;
					Vector vecDsNames = null;
					vecDsNames = (Vector)searchRequest.get("DESDataSourceNames");
   				
   					if (vecDsNames != null)
   					{
						tmpStr = new String[vecDsNames.size()];
						for (int i=0; i<vecDsNames.size(); ++i)
					    	tmpStr[i] = (String)vecDsNames.elementAt(i);
					
						retNVPair[nvpairIdx++] = new DKNVPair("DESDataSourceNames", (String[])tmpStr);
					}
                
					Vector vecCatNames = null;
					vecCatNames = (Vector)searchRequest.get("DESCategoryNames");
					if(vecCatNames != null)
					{
						tmpStr = new String[vecCatNames.size()];
						for (int i=0; i<vecCatNames.size(); ++i)
							tmpStr[i] = (String)vecCatNames.elementAt(i);

						retNVPair[nvpairIdx++] = new DKNVPair("DESCategoryNames", (String[])tmpStr);
					}
                
					Enumeration reqEnum = searchRequest.keys();
                
					String key;
   				
					while (reqEnum.hasMoreElements())
					{
						key = (String)reqEnum.nextElement();
                  		if (!((key.equals("DESDataSourceNames")) || (key.equals("DESCategoryNames"))))
						{
							Vector vecRequest = (Vector)searchRequest.get(key);
                      		if (vecRequest.size() > 0)
							{
								String value = (String)vecRequest.elementAt(0);
								retNVPair[nvpairIdx++] = new DKNVPair(key, value);
							}
						}
					}
				}
			}
   		}
   		catch (Exception e)
   		{
        	// Any failure is printed with its stack trace, and null is returned.
        	System.err.println("Exception during displaying stored query.  " + e.toString());
        	e.printStackTrace();
   			retNVPair = null;
   		}

		return retNVPair;
	}

	public String [] listStoredQueryResultIDs(String fName, String qName) {
		String [] idArray = null;
		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {
				for(int i=0;i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( fName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries = this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							idArray = new String[vecEsStoredQueries.size()];	
							for(int j=0; j<vecEsStoredQueries.size(); ++j) 
								if( ((EsStoredQuery)vecEsStoredQueries.elementAt(j)).getName().equals( qName ) ) {
									// Hit lists are identified by their creation date, which
									// serves as the result id that storedQueryResults and
									// deleteStoredQueryResultIDs match against.
									Vector idString = _ics_rmiref.listEsQueryHitlists( ((EsStoredQuery)vecEsStoredQueries.elementAt(j)).getId() );
									if(idString != null) {
										idArray = new String[idString.size()];
										for(int k=0; k<idString.size(); ++k) 
											idArray[k] = ((EsQueryHitlist)idString.elementAt(k)).getCreationDate();
									}
									else
										return idArray;
									break;			
								}
						}
						else
							return idArray;
						break;			
					}
			}
			else
				return idArray;

		}
		catch(Exception ex) {
			   idArray = null;
			   return idArray;
		}

	return idArray;
	
	}

	public void deleteStoredQueryResultIDs(String folderName, String qName,String [] idValues){
		Vector tempVector = null;
		
		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {
				for(int i=0; i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( folderName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries =  this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							for( int k=0; k<vecEsStoredQueries.size(); ++k)
								if( ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getName().equals( qName ) ) {
								   // For each hit list, the first id equal to its creation date
								   // marks it for deletion, and all marked lists are removed in
								   // one remote call. Failures are ignored.
								   Vector vecQueryHitlists = this._ics_rmiref.listEsQueryHitlists( ((EsStoredQuery)vecEsStoredQueries.elementAt(k)).getId() );
								   if(vecQueryHitlists != null) {
									  // hit lists are identified by their creation date
									  for( int i1=0; i1<vecQueryHitlists.size(); ++i1)
										for(int k1=0; k1<idValues.length; ++k1) 
											if( ((EsQueryHitlist)vecQueryHitlists.elementAt(i1)).getCreationDate().equals( idValues[k1] ) ) {
												  if(tempVector == null)
													 tempVector = new Vector();
												  tempVector.addElement((EsQueryHitlist)vecQueryHitlists.elementAt(i1));
												  break;
											}
								   }
								   break;
								}
                    		}
						break;
					}
			}
			if (tempVector != null)
				this._ics_rmiref.deleteEsQueryHitlists( tempVector );
		}
		catch(Exception ex){
			// ignore
		}
	}



	public dkResultSetCursor storedQueryResults(String fName, String qName, String idString) {
		icsDocList rcDocList = null;
		DKResultSetCursorDES rc = null;
		try {
			Vector vecEsQueryFolders = null;
			vecEsQueryFolders = this._ics_rmiref.listEsQueryFolders( this._userName );
			if(vecEsQueryFolders != null) {
				for(int i=0;i<vecEsQueryFolders.size(); ++i)  
					if( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getName().equals( fName ) ) {
						Vector vecEsStoredQueries = null;
						vecEsStoredQueries = this._ics_rmiref.listEsStoredQueries( ((EsQueryFolder)vecEsQueryFolders.elementAt(i)).getId() );
						if(vecEsStoredQueries != null) {
							for( int j=0; j<vecEsStoredQueries.size(); ++j)
								if( ((EsStoredQuery)vecEsStoredQueries.elementAt(j)).getName().equals( qName ) ) {
									Vector vecQueryHitlists = this._ics_rmiref.listEsQueryHitlists( ((EsStoredQuery)vecEsStoredQueries.elementAt(j)).getId() );
									if(vecQueryHitlists != null) {
										for( int k=0; k<vecQueryHitlists.size(); ++k)  
											if( ((EsQueryHitlist)vecQueryHitlists.elementAt(k)).getCreationDate().equals( idString ) ) {
												// The stored session data must hold an icsDocList
												// under that key, which is wrapped in a new cursor.
												// Null is returned when nothing matches, the session
												// data is missing, or any call fails.
												Hashtable htable = this._ics_rmiref.getEsSessionData( ((EsQueryHitlist)vecQueryHitlists.elementAt(k)).getHitlistId() );
												if(htable != null) {
													rcDocList = (icsDocList)htable.get("icsDocList");
													rc = new DKResultSetCursorDES( this, rcDocList );
												}
												return rc;
											}
									}
									return rc;
                 				}
						}
						return rc;
					}	
			}
		}
		catch(Exception ex) {
			   rc = null;
	  	}

		return rc;
	}

	/**
	* Native helper of the cmbdsdes81 library.
	* @private
	*/
	private native int  getEnvNi(String item);

	/**
	 * Public and set by connect; every stored-query and folder method calls it directly.
	 */
	public  EsDatabaseAccessRMI _ics_rmiref = null;

	private icsApplication _ics_application;
	private icsQuerySession _ics_query_session;
	private icsServer _ics_broker;
	private icsRepository[] _ics_repositories;

	/**
	 * Created on demand by initSearchOpts and passed to each cursor made by execute(String).
	 */
	private icsSearchOptions _ics_search_opts = null;
	private Locale _ics_locale = null;
	private EsAppId _esAppInfo = null;
	private Vector _srchErrMsgs = null;
	/**
	 * Kept from connect or refreshDESRepositories for getActions.
	 */
	private Vector _esSrcDispInfo = null;


	private DKHandle _handle;
	private DKHandle _brokerHandle;
	private DKHandle _repositoriesHandle;
	private DKHandle _rmirefHandle;
	private DKHandle _appidHandle;
	private DKHandle _esAppInfoHandle;

	/**
	 * Set only at the end of a successful connect and cleared by disconnect. execute,
	 * _parseCommands and _verifyObject check it.
	 */
	private boolean _connected;
	private String _datastore_name;
	private String _datastore_type;
	private String _appid;
	private String _apppw;
	private String _webPath;
	private String _cfgPath;
	
	private String _userName;
	private String _userPw;
	private int _port;

	/**
	 * Written by OPTION clauses in _parseCommands and kept across queries until a later clause
	 * changes them.
	 */
	private int _maxResults;
	private int _timeLimit;
	private int _totalSearchHits;

	private dkDatastoreDef _dsDef;
	/**
	 * Repository names used to check translated entity names; null until connect.
	 */
	private String _databaseNames[];

	/**
	 * Keyed by a string number assigned in addRemoveCursor; disconnect empties it.
	 */
	private PKeyStringCollection _cursorList;
	private PKeyStringCollection _extensionList;
	private PKeyStringCollection _callbackList;
	private PKeyIntCollection _optionList;
		
	// for Mapping and Schema 
	private Hashtable _smap = new Hashtable();

	private String _cmbroot = "";
	/**
	 * Both stay empty until _getINIFileName runs; an empty URL means the file path is used.
	 */
	private String _iniFileName = "";
	private String _iniURLName = "";
	private boolean _destroy = false;
	/**
	 * Grows by one with each setConstraints call and holds every constraint added on this
	 * instance.
	 */
	private icsSearchConstraint[] _constraints = null;

	private String _locale;


	static {
		// Loads the native library when the class is initialised. If the library cannot be found,
		// initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("cmbdsdes81");
	}
	
	/**
	 * Query text from the last COND clause, without its outer parentheses.
	 */
	private String _strQuery = null;
	/**
	 * Both start true and are changed only by a CONTENT option.
	 */
	private boolean _fContent = true;
	private boolean _fAttrOnly = true;
	/**
	 * The database list from the last DATABASE clause that was not just ALL;
	 * addStoredQueryAndSchedule iterates over it.
	 */
	private DKSequentialCollection _sDatabaseNames = null;
	private DKSequentialCollection _searchableFields = null;
	private DKSequentialCollection _fetchableFields = null;

	/**
	 * The last web URL for which retrieveObject added a part.
	 */
	private String _previousURL;

} // end public class DKDatastoreDES

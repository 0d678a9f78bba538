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
import com.ibm.mm.sdk.common.dkAbstractServerDef;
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
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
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
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
  /**
   * The federated datastore this extension belongs to, set by casting the constructor argument. It
   * supplies the data source list, the entity cache, the current user name and the administration
   * objects, and it is the datastore set on every entity, attribute and template definition built
   * here.
   */
  private DKDatastoreFed   _ds                 = null;           // java datastore

  /**
   * JDBC datastore created in the constructor from _configuration. Its connection carries every
   * SQL statement of this class, so connect, commit, rollback and disconnect on it decide what the
   * metadata database sees.
   */
  private dkDatastore      _dsJDBC             = null;

  /**
   * Cleared by disconnect and by the failure paths of getUserGroupIds.
   */
  private boolean          _isConnected        = false;
  /**
   * Refreshed through isAdminUser at the start of listSearchTemplateNames and the template
   * retrieve, update and remove calls; an administrator skips the per-user and per-group access
   * checks there.
   */
  private boolean          _isAdmin            = false;          // flag of successful admin user auth
  /**
   * Holds the user name given to connect, replaced by the database user name from the logon when
   * the caller gave none; disconnect resets it to empty.
   */
  private String           _username           = "";
  /**
   * Filled from the datastore's user name the first time a template call finds it still holding
   * its initial empty value. It keys the per-user template name cache and is upper-cased when
   * compared with ugid in FAGROUPTEMPLATE.
   */
  private String           _userid             = "";
  /**
   * Group names of _userid, reloaded from user management on each non-administrator template
   * lookup and joined into a quoted, comma-separated IN list.
   */
  private String[]         _grpList            = null;
  /**
   * Configuration handed to DKDatastoreJDBC in the constructor; it names the JDBC driver class to
   * load.
   */
  private String  _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";
  /**
   * Handle wrapping _dsJDBC under the id "DSJDBC". connection() creates it together with
   * _fedHandle and _newHandle, so the three are either all null or all set.
   */
  private DKHandle         _handle             = null;
  /**
   * Handle wrapping _fedHandle under the id "DSFED", returned by handle("DSFED").
   */
  private DKHandle         _newHandle          = null;
  /**
   * Carries what the logon returns (database user name, timeout, database type, server ids and
   * settings); logoff clears it, and the feature getters at the end of the class read from it.
   */
  private PConnectHandleICM _fedHandle         = null;
  private String           _extName            = "PDSImpFed";
  /**
   * Set only at the very end of a successful connect, to the "jdbc:db2:" URL of the data source.
   */
  private String           _dsName             = "";             
  private boolean          _serverAuth         = true;          // Server Authentication
  /**
   * connect counts a value set here as an explicit authentication choice when the option string
   * gives no DBAUTH.
   */
  private boolean          _serverAuthSet      = false;         // _serverAuth is explecitly set via API
  /**
   * Starts as the LANG option and is sent as parameter 10 of ICMLOGON; a successful logon replaces
   * it with getLanguageCode.
   */
  private String           _lang               = "";
  /**
   * Upper-cased schema used to set the SQL path and current SQLID and to qualify table names;
   * empty until connect resolves it and again after disconnect.
   */
  private String           _schemaName         = "";
  /**
   * Location read by connect for a stored user ID and password when no other credentials have
   * connected; tried before _strFedEnvFile.
   */
  private String           _strFedEnvURL       = "";
  /**
   * File read for stored credentials; when reading it fails, connect falls back to cmbfedenv.ini
   * in the working directory.
   */
  private String           _strFedEnvFile      = "";
  /**
   * True when the JDBC connection was opened with the caller's own user ID and password; connect
   * then refuses an NPWD option with message 2675.
   */
  private boolean          _fFEDUIDSYSUID      = false;
  /**
   * User ID the JDBC connection was actually opened with: empty for client authentication,
   * otherwise the SQLUID option, the caller's ID or the stored user ID.
   */
  private String           _dbSQLUID           = "";
  /**
   * SQLUID and SQLPWD from the options, or the user ID and password read from the environment URL
   * or file when those are consulted.
   */
  private String           _sqlUID             = "";
  private String           _sqlPWD             = "";
  /**
   * Sent as parameter 14 of ICMLOGON; an APPLNAME option replaces it.
   */
  private String           _applName           = "Fed Connector";// JDBC param
  /**
   * Credentials of the current JDBC connection, reused when a pooled connection is requested; the
   * password is only kept in the form returned by enDecrypt.encrypt and is decrypted in
   * getConnectionFromPool.
   */
  private String           _poolUID            = "";             // for pooling
  private String           _poolPWD            = "";
  /**
   * Auto-commit mode applied to each connection taken from the pool.
   */
  private boolean          _jdbcAutoCommit     = false;

  /**
   * Prepared statements created on first use against the JDBC datastore's connection and
   * re-executed with new parameter values on later calls; disconnect closes each one that was
   * created.
   */
  private PreparedStatement _pstmtSServer1 = null;
  private PreparedStatement _pstmtServer = null;
  private PreparedStatement _pstmtText = null;
  private PreparedStatement _pstmtSServer = null;
  private PreparedStatement _pstmtSchema1 = null;
  private PreparedStatement _pstmtParmCrt = null;
  private PreparedStatement _pstmtDisplayName = null;
  private PreparedStatement  _pstmtSearchCrt = null;
  /**
   * Plain statement shared by _retrieveRow, _retrieveRows, _listNames and _listObjs. Under JDBC a
   * new query on a statement closes its previous result set, so each helper reads its rows
   * completely before it returns.
   */
  private Statement        _crtStmt = null;
  private Connection       _con     = null;
  /**
   * Statement, connection and cursors of the paged entity listing; _entSaveResult keeps the cursor
   * between calls so a call of listEntities with bInit false continues after the last row
   * returned.
   */
  private Statement        _entStmt = null;    
  private Connection       _entCon  = null;
  private ResultSet        _entSaveResult = null;
  private ResultSet        _entResult  = null;
  private int              _itemCount = 0;
  /**
   * Paging flag of listEntities; being static, one value is shared by every instance loaded by the
   * same class loader.
   */
  private static boolean   _more = false;

  // for connection pooling
  private String           _poolType = "";          // uninitialized state
  /**
   * Chooses in getConnection and returnConnection between a pooled connection and the JDBC
   * datastore's own connection; set from the pool manager by setPoolMgr and cleared by
   * turnOffPool.
   */
  private boolean          _poolDefined = false;  
  /**
   * Pool manager singleton fetched in setPoolMgr; it hands out and takes back named connections.
   */
  private DKPoolManagerJDBC _poolMgr = null;
  private boolean          _dbconnected = false;
  /**
   * Pooled connection shared by logon and logoff; taken on the first getConnection and handed back
   * when _usageCount returns to zero.
   */
  private Connection       _poolCon = null; 
  /**
   * Number of getConnection calls not yet balanced by returnConnection while a pool is defined.
   */
  private short            _usageCount = 0;
  /**
   * Data source name used to request and return pooled connections; connect stores it before
   * anything else.
   */
  private String           _pool_dsName = "";

  /**
   * Keyed by the value of _userid, holding the template names that user may see.
   */
  private Hashtable        cacheSearchTemplateName = new Hashtable();  //add for caching tempID
  /**
   * Keyed by template name, holding the TemplateCache of that template with its criteria and name
   * lists.
   */
  private Hashtable        templateCachList = new Hashtable();         //add for caching full template obj
  /**
   * Maps a template id, written as a decimal string, to the template name, so id-based calls can
   * find the TemplateCache entry.
   */
  private Hashtable        cacheTempID = new Hashtable();   
  /**
   * Keyed by the quoted schema name and quoted server name joined with '%', holding the rows built
   * by listTextSchemaMappingNamesByServer.
   */
  private Hashtable        textSchemaList = new Hashtable();         //add for caching text Schema obj

  /**
   * Written by listSearchTemplateNames with the full name list when the caller is an
   * administrator.
   */
  private Vector           cacheTemplateAllName = null;   //add for caching template name list
  /**
   * Keyed by the quoted entity name, holding that entity's attribute names; addEntityAttr2 clears
   * it.
   */
  private Hashtable        cacheEntAttName = new Hashtable ();         //add for caching field name 
  /**
   * User management object fetched lazily from the datastore administration and used to list the
   * groups of a user.
   */
  private DKUserMgmtFed    _userMgmt = null;

  private static dkLog     logger = DKLogAccessor.getInstance(PDSImpFed.class.getName());
  /**
   * Debug and error flags sampled once in the constructor; later level changes of the logger are
   * not seen by this instance.
   */
  private boolean _loggerDebug = false;
  private boolean _loggerError = false;
  
  /**
   * Encrypts the stored pool password in connect and logon and decrypts it when a pooled
   * connection is requested.
   */
  private PEnDeCrypt        enDecrypt = null;

  ////////////////////////////////////////////////////////////////
  // Constructor - loads driver
  //////////////////////////////////////////////////////////////// 
  public  PDSImpFed(dkDatastore ds) throws Exception{
     // The logger levels are read once here; toFedResults, the catalog command logging and
     // returnConnection test these flags instead of the logger.
     _loggerDebug = logger.isEnabled_debug();
     _loggerError = logger.isEnabled_error();

	try{
        // A missing driver class surfaces as ClassNotFoundException and is rethrown as
        // DKException; any other failure becomes DKDatastoreAccessError. Both are logged first,
        // and the object is never built without a JDBC datastore.
        _dsJDBC = new DKDatastoreJDBC(_configuration) ;
    } catch(ClassNotFoundException e) {
        logger.error(PDKLogUtil.format_msg_exception(e));
		throw new DKException(e.getMessage());
	} catch(Exception e) {
        logger.error(PDKLogUtil.format_msg_exception(e));
	    	throw new DKDatastoreAccessError(e.getMessage());
	}
	// The cast makes any datastore other than a DKDatastoreFed fail here with ClassCastException.
	_ds = (DKDatastoreFed) ds ;
        
        enDecrypt = new PEnDeCrypt(); 
  }

  ////////////////////////////////////////////////////////// 
  // getName 
  ////////////////////////////////////////////////////////// 
  public String getName() throws Exception { 
	return _extName; 
  } 

  /**
   * Set the extension name of this object.
   */
  public void setName(String s) throws Exception { 
	_extName = s; 
  } 

  ////////////////////////////////////////////////////////// 
  // Setter notifying class of explicit Server auth setting
  ////////////////////////////////////////////////////////// 
  public void setServerAuth(boolean flag) {
      // The flag marks the choice as explicit, so connect keeps it instead of taking the
      // authentication mode from the data source definition; a DBAUTH option given to connect
      // still overrides it.
      _serverAuth = flag;
      _serverAuthSet = true;    // server auth explicitly set via API
  }

  ////////////////////////////////////////////////////////// 
  // Set environment file and URL
  ////////////////////////////////////////////////////////// 
  public void setEnvURL(String strEnvURL) {
      // The URL is opened only during connect, and only on the path that reads stored credentials.
      _strFedEnvURL = strEnvURL;
  }

  public void setEnvFile(String envFile) {
      _strFedEnvFile = envFile;
  }

  public String getUserName() {
      // Returns the user name given to connect or, when that was empty, the database user name
      // from the logon.
      return _username;
  }

  /**
   * Connects to the data source pool_dsName. It parses the options, may read the matching data
   * source definition, and opens the JDBC datastore with client authentication, with
   * SQLUID/SQLPWD, with the caller's credentials or with stored environment credentials. It then
   * sets the SQL path and current SQLID to the schema, creates the handles and logs on through
   * ICMLOGON. A logon failure coded -1013 or -1031 may lead to cataloging the remote database with
   * db2 command-line calls and one more attempt. A missing schema raises 587.
   */
  public void connect(String pool_dsName, String pool_username, String pool_pw ,String pool_options)
        throws DKException, Exception
  {
        //      **** define variables                                    ****
        boolean fSQLUID = false;
        boolean fSQLPWD = false;
        String  sNPW = "";
        String sInsertCMD = "";
        short level = 0;
        String schemaName = "";
        String sError = "";
        DKSequentialCollection coll;
        dkIterator iterator;
        String dsname = "";
        // True means the data source definitions are read before connecting; it is switched off
        // only when a schema, an explicit authentication mode and a user or password are all
        // given.
        boolean fLookupDB = true;
        // Allows one more definition lookup after a logon failure coded -1013 or -1031; the first
        // lookup clears it, so at most one lookup runs per connect.
        boolean fRetryDBLookup = true;
        DKServerDefFed dsSrvDef;
        String dsName = "";
        boolean fConfigFound = false;
        // True means credentials may still come from the environment URL or file. It becomes false
        // under client authentication, or under server authentication when SQLUID and SQLPWD both
        // came in the options.
        boolean fEnvFound = true;
        boolean fServerAuthSet = false;
        boolean fserverAuthentication = false;
        boolean fSingleSignOn = false;
        String sHostName = "";
        String sPortNum = "";
        String sRemoteDB = "";
        String sNodeName = "";
        String sOSType = "";
        boolean frepositoryTypeDB2CON = false;
        // The operating system name picks the command form used to catalog the remote database:
        // wrapped in db2cmd on Windows, plain db2 on AIX and SunOS, none elsewhere.
        String sOSName = System.getProperty("os.name");
        Process p = null;
        DataInputStream when;
        String cmd1 = "";
        String cmd2 = "";
        String cmd3 = "";
        String cmd4 = "";
        String cmd5 = "";
        String cmd6 = "";
        String cmd = "";
        boolean fSSO = false;
        boolean fHostName = false;
        String sHostname = "";

        // Stored first, because the pooled connections requested during logon are named by it.
        _pool_dsName = pool_dsName;
        // Reset on each connect, so a flag from an earlier connection does not block an NPWD
        // option now.
        _fFEDUIDSYSUID = false;

        // Example: "FEDDB" becomes "jdbc:db2:FEDDB"; the same URL is used for each JDBC connect
        // and is compared with the names in the environment entries.
        dsName  = "jdbc:db2:" + pool_dsName ;

        // **                                                            ** //
        // **               Parse Option String.                         ** //
        // **                                                            ** //

        if (!pool_options.equals("")) {
            // Options are ';'-separated NAME=value tokens. tokenStringNumber returns 0 for an
            // absent name, so each lookup below is guarded by iIndex != 0. Example:
            // "SQLUID=u;SQLPWD=p;SCHEMA=abc" sets _sqlUID, _sqlPWD and schemaName "ABC".
            PParseSeparatedString oTokenString = new PParseSeparatedString(pool_options,';');

            int iIndex = 0;

            //check if passed in "dbUserName" parm
            iIndex = oTokenString.tokenStringNumber("SQLUID");

            if( iIndex != 0 ) {
                _sqlUID = oTokenString.tokenString(iIndex).value();
                fSQLUID = true;
            }

            //check if passed in "dbPassWord" parm
            iIndex = oTokenString.tokenStringNumber("SQLPWD");
            if( iIndex != 0 ) {
                _sqlPWD = oTokenString.tokenString(iIndex).value();
                fSQLPWD = true;
            }

            // The NPWD value travels to logon as the database password; connect rejects it when
            // the connection was opened with the caller's own ID.
            iIndex = oTokenString.tokenStringNumber("NPWD");
            if( iIndex != 0 )
                sNPW = oTokenString.tokenString(iIndex).value();

            // add the SCHEMA field //
            iIndex = oTokenString.tokenStringNumber("SCHEMA");
            if( iIndex != 0 ) {
                // A SCHEMA option is still replaced by the definition's schema whenever the lookup
                // below finds a matching data source.
                schemaName = oTokenString.tokenString(iIndex).value().toUpperCase();
            }

            // host name, optionally enclosed in parentheses //
            iIndex = oTokenString.tokenStringNumber("HOSTNAME");
            // A value in parentheses is stripped of them and trimmed, so "( host1 )" gives
            // "host1"; an opening parenthesis without a closing one throws DKUsageError 303 with
            // the value in brackets. An empty value is left as it is.
            if( iIndex != 0 ) {
                sHostname = oTokenString.tokenString(iIndex).value();
                int nLength = sHostname.length();
                if (nLength > 0)
                {
                    if(sHostname.charAt(0)=='(')
                    {
                        if(sHostname.charAt(nLength-1)==')')
                            sHostname = sHostname.substring(1,nLength-1).trim();
                        else
                        {
                            sError = DKMessage.getMessage(303);
                            sError += " [";
                            sError += sHostname;
                            sError += "]";
                            throw new DKUsageError(sError,303);
                        }
                    }
                    else
                        sHostname = sHostname.trim();
                }
            }

            iIndex = oTokenString.tokenStringNumber("APPLNAME");
            if( iIndex != 0 ) {
                _applName =  oTokenString.tokenString(iIndex).value();
            }

            iIndex = oTokenString.tokenStringNumber("LANG");
            if(iIndex != 0) {
                _lang =  oTokenString.tokenString(iIndex).value();
            }

            //check if passed in trace level parm
            iIndex = oTokenString.tokenStringNumber("TRACESERVERLEVEL");
            // The level is parsed as a short, so a non-numeric value makes connect throw
            // NumberFormatException; it is applied to the federated handle after connection().
            if( iIndex != 0 ) {
               String sLength =  oTokenString.tokenString(iIndex).value();
               level = new Short(sLength).shortValue();
            }
            
            // check if passed in SSO parm
            iIndex = oTokenString.tokenStringNumber("SSO");
            // fSSO records that the option was present, so the first definition lookup does not
            // override it; a value other than TRUE or FALSE leaves single sign-on off but still
            // counts as present.
            if( iIndex != 0 ) {
            	String isSSO =  oTokenString.tokenString(iIndex).value();
            	fSSO = true;
            	if (isSSO.equals("TRUE"))
            		fSingleSignOn = true;
            	else if (isSSO.equals("FALSE"))
            		fSingleSignOn = false;         	
            }
            
            // check if REPTYPE parm
            iIndex = oTokenString.tokenStringNumber("REPTYPE");
            // Only the value DB2CON sets the repository flag; other values leave it for the
            // definition to set.
            if( iIndex != 0 ) {
            String rptype =  oTokenString.tokenString(iIndex).value();
            	if (rptype.equals("DB2CON"))
            		frepositoryTypeDB2CON = true;
            }
            
            // check if passed in FEDDBAUTH parm
            iIndex = oTokenString.tokenStringNumber("DBAUTH");
            // CLIENT or SERVER sets the authentication mode and marks it as chosen; any other
            // value is ignored.
            if( iIndex != 0 ) {
            	String isDBAuth =  oTokenString.tokenString(iIndex).value();
            	if (isDBAuth.equals("CLIENT"))
            	{
            		_serverAuth = false;
            		fServerAuthSet = true;
            	}
            	else if (isDBAuth.equals("SERVER"))
            	{
            		_serverAuth = true;
            		fServerAuthSet = true;
            	}
            }
        }

        // A mode set through setServerAuth counts as chosen when the option string gave none.
        if (fServerAuthSet == false && _serverAuthSet == true)
        {
           fServerAuthSet = true;
        }

        // ********************************************************************************
        // ** <1>  Verify that the schema name was specified on input or
        // **      that a system catalog lookup is to be performed.
        // ********************************************************************************

        if (!schemaName.equals("") && fServerAuthSet == true &&
            (!pool_username.equals("") || !pool_pw.equals("")) )
        {
           // With a schema, an explicit mode and some credentials, connect has all it needs and
           // skips reading the definitions.
           fLookupDB = false;
        }

        // Under server authentication both SQLUID and SQLPWD are needed to bypass the environment;
        // under client authentication no credentials are read at all.
        if( fServerAuthSet == true )
        {
           if ( _serverAuth )
           {
              if (fSQLUID == true && fSQLPWD == true)
                 fEnvFound = false;
           }
           else
              fEnvFound = false;
        }

        if ( fLookupDB )
        {
           //
           // Get serverDef information from system catalog
           //
           fRetryDBLookup=false;
           try
           {
              // Walks the definitions until the first one whose name equals pool_dsName ignoring
              // case; a DKException while listing is swallowed, so connect goes on with only what
              // the options gave.
              coll = (DKSequentialCollection)_ds.listDataSources();
              iterator = coll.createIterator();
              fConfigFound = false;
              while ( fConfigFound == false && iterator.more() )
              {

                 dsSrvDef = (DKServerDefFed) iterator.next();

                 // Take the parms of the data source definition whose name
                 // matches the data source to connect to.
                 //

                 dsname = ((dkAbstractServerDef)dsSrvDef).getName();
                 if ( dsname.equalsIgnoreCase(pool_dsName))
                 {
                    schemaName = dsSrvDef.getSchemaName().toUpperCase();

                    // Single sign-on comes from the definition only when the option string said
                    // nothing about it.
                    if ( fSSO == false )
                    	fSingleSignOn = dsSrvDef.isSingleSignOn();
                    
                    fserverAuthentication = dsSrvDef.isServerAuthentication();
                    
                    fHostName = dsSrvDef.isRemote();
                    
                    // The definition can switch on the DB2CON repository flag but never switch it
                    // off.
                    if (dsSrvDef.getRepositoryType().equals("DB2CON"))
                    	frepositoryTypeDB2CON = true;
                                  	                    
                    // The definition's authentication mode applies only when no explicit mode was
                    // chosen, and then the same fEnvFound rule as for the options is applied to
                    // it.
                    if (fServerAuthSet == false)
                    {
                        _serverAuth = fserverAuthentication;
                        if (_serverAuth)
                        {
                           if (fSQLUID == true && fSQLPWD == true)
                              fEnvFound = false;
                        }
                    }
                    
                    // For a remote definition the node, host, port, remote database and OS type
                    // are kept for the cataloging commands run after a logon failure.
                    if (fHostName)
                    {
                    	sHostName = dsSrvDef.getHostName();
                    	sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
                    	sRemoteDB = dsSrvDef.getRemoteDatabase();
                    	sNodeName = dsSrvDef.getNodeName();
                    	sOSType   = dsSrvDef.getOSType();
                    }
                    	          
                    fConfigFound = true;

                 }
              }
           }
           catch (com.ibm.mm.sdk.common.DKException dkEx)
           {
              // continue without the data source definition
           }
        }

        // ********************************************************************************
        // ** <1.1> Verify fSingleSignOn is not set to TRUE and FEDDBAUTH is not
        // **      set to SERVER, which is an invalid combination.
        // ********************************************************************************
        if ( fSingleSignOn == true && _serverAuth == true )
        {
           // _serverAuth starts as true, so single sign-on also needs DBAUTH=CLIENT,
           // setServerAuth(false) or a definition with client authentication, or this usage error
           // 303 is thrown.
           sError  = DKMessage.getMessage(303);
           sError += " FEDSSO=TRUE;FEDDBAUTH=SERVER";
           throw new DKUsageError(sError,303);
        }

        // ********************************************************************************
        // ** <1.1> Verify fSingleSignOn is not set to FALSE while no userid/password
        // **      is provided, which is an invalid combination.
        // ********************************************************************************
        if ( fSingleSignOn == false && pool_username.equals("") && pool_pw.equals("") )
        {
           // Without single sign-on, an empty user name together with an empty password is
           // rejected with usage error 303.
           sError  = DKMessage.getMessage(303);
           sError += " FEDSSO=FALSE";
           throw new DKUsageError(sError,303);
        }

        // ********************************************************************************
        // **              Connect, Set the Schema and Log onto database                 ***
        // ********************************************************************************
        try
        {
           // ********************************************************************************
           // **  <2> Connect to db.
           // ********************************************************************************

           if ( _serverAuth == false )
           {
              // Client authentication connects without a user ID or password; the pool later
              // reuses these empty credentials, stored in encrypted form.
              try
              {
                 _dsJDBC.connect(dsName , "", "", "USESCHEMAQRY=TRUE");
                 _poolUID = "";
                 _poolPWD = enDecrypt.encrypt("");
              }
              catch (DKLogonFailure dkEx)
              {
            	  // Only error codes -1013 and -1031 start the recovery below; any other logon
            	  // failure is rethrown as DKDatabaseLogonFailure 394 with the original state and
            	  // code.
            	  if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                  { 
	                 // The lookup runs here only if none ran before connecting; unlike the first
	                 // one it takes the single sign-on setting from the definition
	                 // unconditionally.
	                 if (fRetryDBLookup == true)
	                 {
	                    fRetryDBLookup=false;
	                    try
	                    {
	                       coll = (DKSequentialCollection)_ds.listDataSources();
	                       iterator = coll.createIterator();
	                       fConfigFound = false;
	                       while ( fConfigFound == false && iterator.more() )
	                       {

	                          dsSrvDef = (DKServerDefFed) iterator.next();

	                          // Take the parms of the data source definition whose name
	                          // matches the data source to connect to.
	                          //

	                          dsname = ((dkAbstractServerDef)dsSrvDef).getName();
	                          if ( dsname.equalsIgnoreCase(pool_dsName))
	                          {
	                              schemaName = dsSrvDef.getSchemaName().toUpperCase();

	                              fSingleSignOn = dsSrvDef.isSingleSignOn();

	                              fserverAuthentication = dsSrvDef.isServerAuthentication();
	                              
	                              fHostName = dsSrvDef.isRemote();
	                              
	                              if (dsSrvDef.getRepositoryType().equals("DB2CON"))
	                              	frepositoryTypeDB2CON = true;


	                              if (fServerAuthSet == false)
	                              {
	                                 _serverAuth = fserverAuthentication;
	                                 if (_serverAuth)
	                                 {
	                                    if (fSQLUID == true && fSQLPWD == true)
	                                       fEnvFound = false;
	                                 }
	                              }
       	                    
	                             if (fHostName)
	                             {
	                               sHostName = dsSrvDef.getHostName();
	                               sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
	                               sRemoteDB = dsSrvDef.getRemoteDatabase();
	                               sNodeName = dsSrvDef.getNodeName();
	                               sOSType   = dsSrvDef.getOSType();
	                             }

	                              fConfigFound = true;

	                          }
	                       }
	                    }
	                    catch (com.ibm.mm.sdk.common.DKException dkEx2)
	                    {
	                       // continue without the data source definition
	                    }
	                 } 
	                 // Cataloging and the second attempt need a matching definition, found either
	                 // now or before connecting; on an operating system other than Windows, AIX or
	                 // SunOS the commands are skipped and only the connect is retried.
	                 if (fConfigFound)
	                 {
	                   if (sOSName.startsWith("Windows")) 
	                   {	
	                     // Example: node N1, host h, port 50000 and OS type AIX give "db2cmd /c /w
	                     // /i db2 catalog tcpip node N1 remote h server 50000 ostype AIX".
	                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
                         cmd2 = cmd1 + " remote ";
                         cmd3 = cmd2 + sHostName;
                         cmd4 = cmd3 + " server ";
                         cmd5 = cmd4 + sPortNum;
                         cmd6 = cmd5 + " ostype ";
                         cmd  = cmd6 + sOSType;
                         // Each command is started, waited for, and only then is its standard
                         // output read; every non-empty output line is logged at error level when
                         // that level is on.
                         p = Runtime.getRuntime().exec(cmd);
                         if (p != null) 
                            p.waitFor();

                         when = new DataInputStream(p.getInputStream());
                         String lineCatalog = null;
                         while ((lineCatalog = when.readLine()) != null) 
                         {
                            if (!lineCatalog.equals("") && _loggerError)
                               logger.error(lineCatalog);
                         }
                         when.close();

                       // For OS type MVS a DCS directory entry named after the remote database
                       // comes first, and the database entry below gets AUTHENTICATION DCS.
                       if ( sOSType.equals("MVS") )
                       {
                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                           p.waitFor();

                        when = new DataInputStream(p.getInputStream());
                        lineCatalog = null;
                        while ((lineCatalog = when.readLine()) != null) 
                        {
                           if (!lineCatalog.equals("") && _loggerError)
                              logger.error(lineCatalog);
                        }
                        when.close();
                       }
                        // Catalogs the remote database under the local alias dsname at the node,
                        // so the "jdbc:db2:" URL can reach it.
                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd3 = cmd2 + dsname;
                        cmd4 = cmd3 + " at node ";
                        cmd  = cmd4 + sNodeName;
                      if (sOSType.equals("MVS"))
                        cmd += " AUTHENTICATION DCS";
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                         if (!lineCatalog.equals("") && _loggerError)
                            logger.error(lineCatalog);
                      }
                      when.close();
                      // Last, the alias is registered as a system ODBC data source.
                      cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                          if (!lineCatalog.equals("") && _loggerError)
                             logger.error(lineCatalog);
                      }   
                      when.close();
                    }
                    else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                    {
                      // Same command sequence as on Windows, issued to db2 directly without the
                      // db2cmd wrapper.
                      cmd1 = "db2 catalog tcpip node " + sNodeName;
                      cmd2 = cmd1 + " remote ";
                      cmd3 = cmd2 + sHostName;
                      cmd4 = cmd3 + " server ";
                      cmd5 = cmd4 + sPortNum;
                      cmd6 = cmd5 + " ostype ";
                      cmd  = cmd6 + sOSType;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                         p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      String lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                        if (!lineCatalog.equals("") && _loggerError)
                           logger.error(lineCatalog);
                      }
                      when.close();
                    if ( sOSType.equals("MVS") )
                    {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                     when = new DataInputStream(p.getInputStream());
                     lineCatalog = null;
                     while ((lineCatalog = when.readLine()) != null) 
                     {
                      if (!lineCatalog.equals("") && _loggerError)
                        logger.error(lineCatalog);
                      }
                     when.close();
                    }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += " AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                         logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 
                	                     
	                   // One retry with the same empty credentials; a second failure becomes
	                   // DKDatabaseLogonFailure 394.
	                   try
	                   {
	                     _dsJDBC.connect(dsName , "", "", "USESCHEMAQRY=TRUE");
	                     _poolUID = "";
	                     _poolPWD = enDecrypt.encrypt("");
	                   }
	                   catch (DKLogonFailure dkEx2)
	                   {
	                     sError = dkEx2.getMessage();
	                     throw new DKDatabaseLogonFailure(sError,394,dkEx2.errorState(),dkEx2.errorCode());
	                   }
	                 }
	                    	 
            	  }
            	  else {
            		  sError = dkEx.getMessage();
	                  throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
            	  }
 
              }
              // With client authentication no SQL user ID is recorded.
              _dbSQLUID = "";
           }
           else if ( fEnvFound == false )
           {
              try
              {
                 // Connects with the SQLUID and SQLPWD options; these are also the credentials the
                 // pool reuses.
                 _dsJDBC.connect(dsName , _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
                 _poolUID = _sqlUID;
                 _poolPWD = enDecrypt.encrypt(_sqlPWD);
              }
              catch (DKLogonFailure dkEx)
              {
            	  // The same recovery as for client authentication: codes -1013 and -1031 allow
            	  // one lookup, the cataloging commands and one retry, and other codes become
            	  // DKDatabaseLogonFailure 394.
            	  if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                  { 
	                 if (fRetryDBLookup == true)
	                 {
	                    fRetryDBLookup=false;
	                    try
	                    {
	                       coll = (DKSequentialCollection)_ds.listDataSources();
	                       iterator = coll.createIterator();
	                       fConfigFound = false;
	                       while ( fConfigFound == false && iterator.more() )
	                       {

	                          dsSrvDef = (DKServerDefFed) iterator.next();

	                          // Take the parms of the data source definition whose name
	                          // matches the data source to connect to.
	                          //

	                          dsname = ((dkAbstractServerDef)dsSrvDef).getName();
	                          if ( dsname.equalsIgnoreCase(pool_dsName))
	                          {
	                              schemaName = dsSrvDef.getSchemaName().toUpperCase();

	                              fSingleSignOn = dsSrvDef.isSingleSignOn();

	                              fserverAuthentication = dsSrvDef.isServerAuthentication();
	                              
	                              fHostName = dsSrvDef.isRemote();
	                              
	                              if (dsSrvDef.getRepositoryType().equals("DB2CON"))
	                              	frepositoryTypeDB2CON = true;

	                              if (fServerAuthSet == false)
	                              {
	                                 _serverAuth = fserverAuthentication;
	                                 if (_serverAuth)
	                                 {
	                                    // This branch runs only with fEnvFound already false, so
	                                    // the lookup has nothing to change here.
	                                    if (fSQLUID == true && fSQLPWD == true)
	                                       ;
	                                 }
	                              }
       	                    
	                             if (fHostName)
	                             {
	                               sHostName = dsSrvDef.getHostName();
	                               sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
	                               sRemoteDB = dsSrvDef.getRemoteDatabase();
	                               sNodeName = dsSrvDef.getNodeName();
	                               sOSType   = dsSrvDef.getOSType();
	                             }

	                             fConfigFound = true;

	                          }
	                       }
	                    }
	                    catch (com.ibm.mm.sdk.common.DKException dkEx2)
	                    {
	                       // continue without the data source definition
	                    }
	                 } 
	                 if (fConfigFound)
	                 {
	                   if (sOSName.startsWith("Windows"))
	                   {
	                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
                         cmd2 = cmd1 + " remote ";
                         cmd3 = cmd2 + sHostName;
                         cmd4 = cmd3 + " server ";
                         cmd5 = cmd4 + sPortNum;
                         cmd6 = cmd5 + " ostype ";
                         cmd  = cmd6 + sOSType;
                         p = Runtime.getRuntime().exec(cmd);
                         if (p != null) 
                            p.waitFor();

                         when = new DataInputStream(p.getInputStream());
                         String lineCatalog = null;
                         while ((lineCatalog = when.readLine()) != null) 
                         {
                            if (!lineCatalog.equals("") && _loggerError)
                               logger.error(lineCatalog);
                         }
                         when.close();

                       if ( sOSType.equals("MVS") )
                       {
                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                           p.waitFor();

                        when = new DataInputStream(p.getInputStream());
                        lineCatalog = null;
                        while ((lineCatalog = when.readLine()) != null) 
                        {
                           if (!lineCatalog.equals("") && _loggerError)
                              logger.error(lineCatalog);
                        }
                        when.close();
                       }
                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd3 = cmd2 + dsname;
                        cmd4 = cmd3 + " at node ";
                        cmd  = cmd4 + sNodeName;
                      if (sOSType.equals("MVS"))
                        cmd += " AUTHENTICATION DCS";
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                         if (!lineCatalog.equals("") && _loggerError)
                            logger.error(lineCatalog);
                      }
                      when.close();
                      cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                          if (!lineCatalog.equals("") && _loggerError)
                             logger.error(lineCatalog);
                      }   
                      when.close();
                    }
                    else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                    {
                      cmd1 = "db2 catalog tcpip node " + sNodeName;
                      cmd2 = cmd1 + " remote ";
                      cmd3 = cmd2 + sHostName;
                      cmd4 = cmd3 + " server ";
                      cmd5 = cmd4 + sPortNum;
                      cmd6 = cmd5 + " ostype ";
                      cmd  = cmd6 + sOSType;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                         p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      String lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                        if (!lineCatalog.equals("") && _loggerError)
                           logger.error(lineCatalog);
                      }
                      when.close();
                    if ( sOSType.equals("MVS") )
                    {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                     when = new DataInputStream(p.getInputStream());
                     lineCatalog = null;
                     while ((lineCatalog = when.readLine()) != null) 
                     {
                      if (!lineCatalog.equals("") && _loggerError)
                        logger.error(lineCatalog);
                      }
                     when.close();
                    }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += " AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                         logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 
                	                     
	                   try
	                   {
	                     _dsJDBC.connect(dsName , _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
	                     _poolUID = _sqlUID;
	                     _poolPWD = enDecrypt.encrypt(_sqlPWD);
	                   }
	                   catch (DKLogonFailure dkEx2)
	                   {
	                       sError = dkEx2.getMessage();
	                       throw new DKDatabaseLogonFailure(sError,394,dkEx2.errorState(),dkEx2.errorCode());
	                   }
	                 }
            	  }
            	  else {
            		  sError = dkEx.getMessage();
	                  throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
            	  }

              }
              // Records the options' user ID as the one the connection was opened with.
              _dbSQLUID = _sqlUID;
           }
           else
           {

              // Unless the repository type is DB2CON, first try to connect with the
              // user ID and password given on the connect call.
              if ( frepositoryTypeDB2CON == false )
              {
                 try
                 {
                    // Success makes the caller's ID the database ID and sets _fFEDUIDSYSUID, which
                    // later forbids an NPWD option.
                    _dsJDBC.connect(dsName, pool_username, pool_pw, "USESCHEMAQRY=TRUE");
                    _poolUID = pool_username;
                    _poolPWD = enDecrypt.encrypt(pool_pw);
                    _dbSQLUID = pool_username;
                    _fFEDUIDSYSUID = true;
                 }
                 catch (DKLogonFailure dkEx)
                 {
                	// Error codes other than -1013 and -1031 are not rethrown on this path, so any
                	// failed attempt with the caller's credentials falls through to the
                	// environment credentials below.
                	if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                    { 
		               if (fRetryDBLookup == true)
		               {
		                 fRetryDBLookup=false;
		                 try
		                 {
		                    coll = (DKSequentialCollection)_ds.listDataSources();
		                    iterator = coll.createIterator();
		                    fConfigFound = false;
		                    while ( fConfigFound == false && iterator.more() )
		                    {

		                       dsSrvDef = (DKServerDefFed) iterator.next();

		                       // Take the parms of the data source definition whose name
		                       // matches the data source to connect to.
		                       //

		                       dsname = ((dkAbstractServerDef)dsSrvDef).getName();
		                       if ( dsname.equalsIgnoreCase(pool_dsName))
		                       {
		                           schemaName = dsSrvDef.getSchemaName().toUpperCase();

		                           fSingleSignOn = dsSrvDef.isSingleSignOn();

		                           fserverAuthentication = dsSrvDef.isServerAuthentication();
		                           
		                           fHostName = dsSrvDef.isRemote();
		                           
		                          if (dsSrvDef.getRepositoryType().equals("DB2CON"))
		                       	    frepositoryTypeDB2CON = true;

		                           if (fServerAuthSet == false)
		                           {
		                              _serverAuth = fserverAuthentication;
		                              if (_serverAuth)
		                              {
		                                 if (fSQLUID == true && fSQLPWD == true)
		                                    fEnvFound = false;
		                              }
		                           }
	                    
		                          if (fHostName)
		                          {
		                           sHostName = dsSrvDef.getHostName();
		                           sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
		                           sRemoteDB = dsSrvDef.getRemoteDatabase();
		                           sNodeName = dsSrvDef.getNodeName();
		                           sOSType   = dsSrvDef.getOSType();
		                          }

		                          fConfigFound = true;

		                       }
		                    }
		                 }
		                 catch (com.ibm.mm.sdk.common.DKException dkEx2)
		                 {
		                    // continue without the data source definition
		                 }
		               } 
		               if (fConfigFound)
		                 {
			               if (sOSName.startsWith("Windows")) {	
		                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
	                         cmd2 = cmd1 + " remote ";
	                         cmd3 = cmd2 + sHostName;
	                         cmd4 = cmd3 + " server ";
	                         cmd5 = cmd4 + sPortNum;
	                         cmd6 = cmd5 + " ostype ";
	                         cmd  = cmd6 + sOSType;
	                         p = Runtime.getRuntime().exec(cmd);
	                         if (p != null) 
	                            p.waitFor();

	                         when = new DataInputStream(p.getInputStream());
	                         String lineCatalog = null;
	                         while ((lineCatalog = when.readLine()) != null) 
	                         {
	                            if (!lineCatalog.equals("") && _loggerError)
	                               logger.error(lineCatalog);
	                         }
	                         when.close();

	                       if ( sOSType.equals("MVS") )
	                       {
	                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
	                        cmd2 = cmd1 + " as ";
	                        cmd  = cmd2 + sRemoteDB;
	                        p = Runtime.getRuntime().exec(cmd);
	                        if (p != null) 
	                           p.waitFor();

	                        when = new DataInputStream(p.getInputStream());
	                        lineCatalog = null;
	                        while ((lineCatalog = when.readLine()) != null) 
	                        {
	                           if (!lineCatalog.equals("") && _loggerError)
	                              logger.error(lineCatalog);
	                        }
	                        when.close();
	                       }
	                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
	                        cmd2 = cmd1 + " as ";
	                        cmd3 = cmd2 + dsname;
	                        cmd4 = cmd3 + " at node ";
	                        cmd  = cmd4 + sNodeName;
	                      if (sOSType.equals("MVS"))
	                       cmd += " AUTHENTICATION DCS";
	                      p = Runtime.getRuntime().exec(cmd);
	                      if (p != null) 
	                       p.waitFor();

	                      when = new DataInputStream(p.getInputStream());
	                      lineCatalog = null;
	                      while ((lineCatalog = when.readLine()) != null) 
	                      {
	                         if (!lineCatalog.equals("") && _loggerError)
	                           logger.error(lineCatalog);
	                      }
	                     when.close();
	                     cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
	                     p = Runtime.getRuntime().exec(cmd);
	                     if (p != null) 
	                       p.waitFor();

	                     when = new DataInputStream(p.getInputStream());
	                     lineCatalog = null;
	                     while ((lineCatalog = when.readLine()) != null) 
	                     {
	                         if (!lineCatalog.equals("") && _loggerError)
	                            logger.error(lineCatalog);
	                     }   
	                     when.close();
	                   }
                       else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                       {
                        cmd1 = "db2 catalog tcpip node " + sNodeName;
                        cmd2 = cmd1 + " remote ";
                        cmd3 = cmd2 + sHostName;
                        cmd4 = cmd3 + " server ";
                        cmd5 = cmd4 + sPortNum;
                        cmd6 = cmd5 + " ostype ";
                        cmd  = cmd6 + sOSType;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                       when = new DataInputStream(p.getInputStream());
                       String lineCatalog = null;
                       while ((lineCatalog = when.readLine()) != null) 
                       {
                        if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                       }
                      when.close();
                     if ( sOSType.equals("MVS") )
                     {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                       when = new DataInputStream(p.getInputStream());
                       lineCatalog = null;
                       while ((lineCatalog = when.readLine()) != null) 
                       {
                        if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                        }
                       when.close();
                     }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += " AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 

		                    try
		                    {
		                       _dsJDBC.connect(dsName, pool_username, pool_pw, "USESCHEMAQRY=TRUE");
		                       _poolUID = pool_username;
		                       _poolPWD = enDecrypt.encrypt(pool_pw);
		                       _dbSQLUID = pool_username;
		                       _fFEDUIDSYSUID = true;
		                    }
		                    catch (DKLogonFailure dkEx2)
		                    {
		                       // fall back to the user ID and password below
		                    }
                		 }
                	  }
                  
                 }
              }

              // Reached when the caller's credentials were not tried (DB2CON) or did not connect;
              // stored credentials are read only while fEnvFound still allows it.
              if ( !_dsJDBC.isConnected() )
              {
                 // read the user ID and password from the environment URL or file
                 if (fEnvFound == true)
                 {
                    // Order of sources: the URL; if reading it fails for any reason,
                    // _strFedEnvFile; if that fails too, cmbfedenv.ini in the working directory,
                    // unless the file already had that name, in which case its error is thrown. An
                    // empty file name also ends in the cmbfedenv.ini fallback.
                    if (!_strFedEnvURL.equals(""))
                    {
                       URL url = new URL(_strFedEnvURL);
                       try
                       {
                         String s;

                         BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                         // Each line reads NAME=value; the name, prefixed with "jdbc:db2:", is
                         // compared with dsName ignoring case. A line without '=' makes substring
                         // throw, which counts as a failure of this source. When several lines
                         // match, the last one wins.
                         while ((s = in.readLine()) != null)
                         {
                            String sQualifier = s.substring(0,s.indexOf('='));
                            String sCompare = "jdbc:db2:" + sQualifier;

                            if (sCompare.equalsIgnoreCase(dsName))
                            {
                              String sUserInfo = s.substring(s.indexOf('=')+1);
                              // The value loses one delimiter character at each end, is
                              // Base64-decoded, and is turned into text with the platform's
                              // default charset; its first ';'-separated part is the user ID and
                              // its second the password.
                              sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                              PBase64 decoder = new PBase64();
                              byte[] buf = decoder.decode(sUserInfo);
                              sUserInfo = new String(buf);

                              PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                              _sqlUID = parser.string(1);
                              _sqlPWD = parser.string(2);
                            }
                          }
                          in.close();
                       }
                       catch (Exception e)
                       {
                             try
                             {
                                String s;

                                BufferedReader in = new BufferedReader(new FileReader(_strFedEnvFile));
                                while ((s = in.readLine()) != null)
                                {
                                   String sQualifier = s.substring(0,s.indexOf('='));
                                   String sCompare = "jdbc:db2:" + sQualifier;

                                   if (sCompare.equalsIgnoreCase(dsName))
                                   {
                                     String sUserInfo = s.substring(s.indexOf('=')+1);
                                     sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                     PBase64 decoder = new PBase64();
                                     byte[] buf = decoder.decode(sUserInfo);
                                     sUserInfo = new String(buf);

                                     PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                     _sqlUID = parser.string(1);
                                     _sqlPWD = parser.string(2);
                                   }
                                }
                                in.close();
                             }
                             catch (Exception e1)
                             {
                                // When the file that failed is already the default file there is
                                // nothing left to fall back to.
                                if (_strFedEnvFile.equals("cmbfedenv.ini"))
                                   throw e1;

                                String s;

                                BufferedReader in = new BufferedReader(new FileReader("cmbfedenv.ini"));
                                while ((s = in.readLine()) != null)
                                {
                                   String sQualifier = s.substring(0,s.indexOf('='));
                                   String sCompare = "jdbc:db2:" + sQualifier;

                                   if (sCompare.equalsIgnoreCase(dsName))
                                   {
                                      String sUserInfo = s.substring(s.indexOf('=')+1);
                                      sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                      PBase64 decoder = new PBase64();
                                      byte[] buf = decoder.decode(sUserInfo);
                                      sUserInfo = new String(buf);

                                      PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                      _sqlUID = parser.string(1);
                                      _sqlPWD = parser.string(2);
                                    }
                                }
                                in.close();
                             }
                       }
                    }
                    else if (!_strFedEnvFile.equals(""))
                    {
                       // Only a file was configured; the same format and the same cmbfedenv.ini
                       // fallback apply.
                       try
                       {
                          String s;

                          BufferedReader in = new BufferedReader(new FileReader(_strFedEnvFile));
                          while ((s = in.readLine()) != null)
                          {
                             String sQualifier = s.substring(0,s.indexOf('='));
                             String sCompare = "jdbc:db2:" + sQualifier;

                             if (sCompare.equalsIgnoreCase(dsName))
                             {
                               String sUserInfo = s.substring(s.indexOf('=')+1);
                               sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                               PBase64 decoder = new PBase64();
                               byte[] buf = decoder.decode(sUserInfo);
                               sUserInfo = new String(buf);

                               PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                               _sqlUID = parser.string(1);
                               _sqlPWD = parser.string(2);
                             }
                          }
                          in.close();
                       }
                       catch (Exception e)
                       {
                          if (_strFedEnvFile.equals("cmbfedenv.ini"))
                             throw e;

                          String s;

                          BufferedReader in = new BufferedReader(new FileReader("cmbfedenv.ini"));
                          while ((s = in.readLine()) != null)
                          {
                             String sQualifier = s.substring(0,s.indexOf('='));
                             String sCompare = "jdbc:db2:" + sQualifier;

                             if (sCompare.equalsIgnoreCase(dsName))
                             {
                                String sUserInfo = s.substring(s.indexOf('=')+1);
                                sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                PBase64 decoder = new PBase64();
                                byte[] buf = decoder.decode(sUserInfo);
                                sUserInfo = new String(buf);

                                PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                _sqlUID = parser.string(1);
                                _sqlPWD = parser.string(2);
                             }
                          }
                          in.close();
                       }
                    }
                 }

                 //** Connect to the database with the userID and password from **//
                 //** the options or the environment file.                     **//

                 try {
                    // Last attempt, with the options' or stored credentials, which stay empty when
                    // no source supplied them; failure becomes DKDatabaseLogonFailure 394.
                    _dsJDBC.connect(dsName, _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
                    _poolUID = _sqlUID;
                    _poolPWD = enDecrypt.encrypt(_sqlPWD);
                 }
                 catch (DKLogonFailure dkEx)
                 {
                    sError = dkEx.getMessage();
                    throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
                 }
                 _dbSQLUID = _sqlUID;
              }
           }
        }
        catch (DKDatabaseLogonFailure dkDbEx)
        {
           // Database logon failures are passed on as message 394 with their state and code.
           sError = dkDbEx.getMessage();
           throw new DKDatabaseLogonFailure(sError,394,dkDbEx.errorState(),dkDbEx.errorCode());
        }
        catch (DKLogonFailure dkLfEx)
        {
           // Release the connection if needed and raise the exception to the caller.

           if( _dsJDBC.isConnected() )
           {
              // Any other logon failure or access error rolls back and closes a connection that
              // was opened before rethrowing.
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
           }
           throw dkLfEx;
        }
        catch (DKDatastoreAccessError dkDsaEx )
        {
           if( _dsJDBC.isConnected() )
           {
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
           }
           throw dkDsaEx;
        }

        // ********************************************************************************
        // **     A connection made with the caller's user ID must not carry a native   **
        // **     password; otherwise, with server authentication and no SQLUID/SQLPWD  **
        // **     options, the given password must match the one from the env file.     **
        // ********************************************************************************
        if ( _fFEDUIDSYSUID == true)
        {
           // A connection opened with the caller's own ID may not also carry an NPWD database
           // password.
           if ( !sNPW.equals("") )
           {
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
              sError = DKMessageFed.getMessage(2675);
              throw new DKUsageError(sError, 2675);
           }
        }
        else if ( _serverAuth && fSQLUID == false && fSQLPWD == false )
        {

           // With server authentication and stored credentials, a password given for the stored
           // user (name compared ignoring case) must equal the stored password, also ignoring
           // case, or the connection is dropped with DKLogonFailure 464. Example: ADMIN with "x"
           // against stored admin with "y" is rejected; another user name is not checked.
           if ( !pool_pw.equals("") )
           {
              if ( pool_username.equalsIgnoreCase(_sqlUID) )
              {
                 if ( !pool_pw.equalsIgnoreCase(_sqlPWD) )
                 {
                    _dsJDBC.rollback();
                    _dsJDBC.disconnect();
                    sError = DKMessage.getMessage(464);
                    throw new DKLogonFailure(sError,464);
                 }
              }
           }
        }

        // ********************************************************************************
        // ** If a schema was not specified and could not be resolved raise an error.   **
        // ********************************************************************************
        if ( schemaName.equals("") )
        {
           // No schema from the options or the definition is a usage error 587, raised after the
           // connection is already open.
           sError          =  DKMessage.getMessage(587);
           throw new DKUsageError( sError,587);
        }

        if ( !schemaName.equals("") )
        {
           _schemaName = schemaName.toUpperCase();
        }

        // ********************************************************************************
        // **     Set the SQL PATH, Log onto LIBRARY SERVER, and create Handle         ***
        // ********************************************************************************
        if (_schemaName != null && _schemaName.length() != 0)
        {
           // Quotes are doubled so the schema can sit inside a SQL string literal: O'X becomes
           // 'O''X'.
           String sSchemaLiteral = _schemaName.replace("'", "''");
           sInsertCMD = "SET PATH = SYSIBM, SYSFUN, '" + sSchemaLiteral + "'";
           // Each SET statement is committed on its own before the next one runs.
           _updateDB( sInsertCMD );
           _dsJDBC.commit();

           sInsertCMD = "SET CURRENT SQLID ='" + sSchemaLiteral + "'";
           _updateDB( sInsertCMD );
           _dsJDBC.commit();
        }

        // connection() creates _fedHandle when no handles exist yet, and setTraceLevel below needs
        // it.
        _handle = connection();
        _fedHandle.setTraceLevel(level);
        _username = pool_username;
        
        // Builds the options for logon. The C token asks logon to retry with database credentials
        // on return code 7172; example: NPWD "pw" becomes "pw;C", and an empty NPWD becomes "C".
        if (frepositoryTypeDB2CON)
        {
        	if (!sNPW.equals(""))
        		sNPW += ";C";
        	else
        	   sNPW = "C";	
        }
        
        // Adds the host token. Example: "pw;C" with host "h1" becomes "pw;C;H;h1", and an empty
        // string becomes "H;h1".
        if (!sHostname.equals(""))
        {
          if (!sNPW.equals(""))
            sNPW += ";H;";
          else	
            sNPW = "H;";
          sNPW += sHostname;
        }
        logon(pool_username,pool_pw, sNPW ,pool_dsName);
        _username = pool_username;
        // When the caller gave no user name, the database user name from the logon is used.
        if (_username.equals(""))
        {
           _username = _fedHandle.getDBUserName();
        }
        _dsName = dsName;
  }

	////////////////////////////////////////////////////////////////
	////
	////  PUBLIC METHODS
	////
	////////////////////////////////////////////////////////////////

	// logon(): does a logon to the ICM DB for the corresponding user/pwd through
	// the ICMLOGON stored procedure. The options string holds ';'-separated
	// tokens: "C" retries with database credentials when the logon is rejected
	// with 7172, "H" is followed by the host name to report, and any other token
	// is the database password.
	@SuppressWarnings("unused")
	private void logon(String userId, String password, String options, String serverName) throws DKUsageError, SQLException, Exception
	{
		// The statement is kept outside the try so the catch at the end can close it on any
		// failure.
		CallableStatement cstmtConnect = null;
		String appName = _applName;
		String encodedPassword = password;
		String encodedDBPassword = "";
		String connectURL = "jdbc:db2:" + serverName;
		// Set from the C option; only return code 7172 makes use of it.
		boolean retryWithDBCredentials = false;
		boolean dbLogonFailed = false;
		String hostName = "";

		Connection conn = null;
		try
		{
			// getConnection gives the pooled connection when a pool is defined, otherwise the JDBC
			// datastore's connection; each exit path below hands it back through returnConnection.
			conn = getConnection();

			// The call has 29 placeholders; this method registers 7, 8, 10, 11 and 15 to 29 as
			// outputs and sets 7 and 10 to 14, and PSpParmICM is built on the same statement and
			// federated handle.
			cstmtConnect = conn.prepareCall("Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)");

			PSpParmICM sp = new PSpParmICM(cstmtConnect, _fedHandle, false);

			// Parameters 7, 10 and 11 are both sent and read back: client node, language and user
			// ID.
			cstmtConnect.registerOutParameter(7, Types.VARCHAR);
			cstmtConnect.registerOutParameter(8, Types.CHAR);
			cstmtConnect.registerOutParameter(10, Types.CHAR);
			cstmtConnect.registerOutParameter(11, Types.VARCHAR);
			cstmtConnect.registerOutParameter(15, Types.VARCHAR);
			cstmtConnect.registerOutParameter(16, Types.INTEGER);
			cstmtConnect.registerOutParameter(17, Types.INTEGER);
			cstmtConnect.registerOutParameter(18, Types.INTEGER);
			cstmtConnect.registerOutParameter(19, Types.SMALLINT);
			cstmtConnect.registerOutParameter(20, Types.SMALLINT);
			cstmtConnect.registerOutParameter(21, Types.VARCHAR);
			cstmtConnect.registerOutParameter(22, Types.VARCHAR);
			cstmtConnect.registerOutParameter(23, Types.VARCHAR);
			cstmtConnect.registerOutParameter(24, Types.VARCHAR);
			cstmtConnect.registerOutParameter(25, Types.VARCHAR);
			cstmtConnect.registerOutParameter(26, Types.SMALLINT);
			cstmtConnect.registerOutParameter(27, Types.INTEGER);
			cstmtConnect.registerOutParameter(28, Types.SMALLINT);
			cstmtConnect.registerOutParameter(29, Types.INTEGER);

			cstmtConnect.setString(10, _lang);
			cstmtConnect.setString(11, userId);

			// The password is sent Base64-encoded through getEncrypted; an empty password stays
			// empty.
			if (password != null && !password.equals("")) {
				encodedPassword = getEncrypted(password);
			}
			// Example: "pw;C;H;h1" gives database password "pw", the retry flag and host "h1". The
			// token after H is always taken as the host, so an H at the end makes nextToken throw;
			// of several plain tokens the last is the password.
			if (options != null && !options.equals("")) {
				StringTokenizer tokenizer = new StringTokenizer(options, String.valueOf(';'));
				String dbPassword = "";
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					if (token.equals("C")) {
						retryWithDBCredentials = true;
					}
					else if (token.equals("H")) {
						hostName = tokenizer.nextToken();
					}
					else {
						dbPassword = token;
					}
				}
				if (!dbPassword.equals("")) {
					encodedDBPassword = getEncrypted(dbPassword);
				}
			}

			// Without an H token the local host name is reported.
			if (hostName.equals("")) {
				hostName = InetAddress.getLocalHost().getHostName();
			}
			// The host name is cut to 150 characters.
			if (hostName.length() > 150) {
				hostName = hostName.substring(0, 150);
			}
			String client_Node = "HOSTNAME=" + hostName;

			// Sent as "HOSTNAME=<name>", with the name cut to 150 characters above.
			cstmtConnect.setString(7, client_Node);
			// Both passwords travel as ASCII bytes of their Base64 text.
			cstmtConnect.setBytes(12, encodedPassword.getBytes("ASCII"));
			cstmtConnect.setBytes(13, encodedDBPassword.getBytes("ASCII"));
			cstmtConnect.setString(14, appName);

			boolean bExc;
			try
			{
				// Driver exceptions are logged with their trace; SQL1109 becomes usage error 595
				// after the explanation below, and any other one is rethrown to the catch at the
				// end.
				bExc = cstmtConnect.execute();
			}
			catch (DB2Exception e)
			{
				String nl = System.getProperty("line.separator");
				if (logger.isEnabled_error()) {
					logger.error("EXCEPTION:  " + e.getMessage() + nl + PDKLogUtil.format_msg_exception(e));
				}
				if (e.getMessage().indexOf("SQL1109") > -1) {
					if (logger.isEnabled_error()) {
						logger.error(nl
								+ "------------------------------------------------------------------" + nl
								+ "DB2 JDBC SQL1109 ERROR DETECTED!                                  " + nl
								+ "    One of the DLLs could not be loaded, which will be indicated  " + nl
								+ "    in the DB2 JDBC Exception Message thrown.  This is nomrally   " + nl
								+ "    caused by one of the following:                               " + nl
								+ "                                                                  " + nl
								+ "    - DLL is actually missing.  Please make sure it still exists. " + nl
								+ "      Perhaps it was not installed, was deleted, or was moved.    " + nl
								+ "                                                                  " + nl
								+ "    - The SCHEMA name is specified incorrectly either at logon    " + nl
								+ "      or in the .ini files.  The connect string options may       " + nl
								+ "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    " + nl
								+ "      file settings.  The .ini files may have been modified that  " + nl
								+ "      specify this as well.  Please check that the cmbcimsrvrs.ini" + nl
								+ "      and cmbds.ini files are set with a valid SCHEMA choice.     " + nl
								+ "      Also check to make sure that these files still exist in     " + nl
								+ "      the correct spot according to environment variables like    " + nl
								+ "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  " + nl
								+ "      set to 'ICMADMIN'.                                          " + nl
								+ "                                                                  " + nl
								+ "    - The environment configuration is in error.  If the          " + nl
								+ "      installation configuration was recently modified, it is     " + nl
								+ "      possibly set incorrectly due to user error.                 " + nl
								+ "------------------------------------------------------------------" + nl);
					}
					// The driver's message is appended to message 595.
					throw new DKUsageError(DKMessage.getMessage(595) + " :: " + e.getMessage(), 595);
				}
				throw e;
			}

			// Reads the procedure's return code and state so returnCode and getState are valid
			// below.
			sp.setReturnCodes();

			// Success needs both a result set as first result and return code 0; anything else
			// goes to the failure handling further down.
			if (bExc && sp.returnCode() == 0)
			{
				// Connect(succeeded) return code.
				String rc_ClientNode = cstmtConnect.getString(7);
				String rc_Parm8 = cstmtConnect.getString(8);
				String rc_Language = cstmtConnect.getString(10);
				String rc_DBUserName = cstmtConnect.getString(11);
				String rc_Parm15 = cstmtConnect.getString(15);
				int rc_Parm16 = cstmtConnect.getInt(16);
				int rc_Parm17 = cstmtConnect.getInt(17);
				int rc_Parm18 = cstmtConnect.getInt(18);
				short rc_Parm19 = cstmtConnect.getShort(19);
				short rc_Parm20 = cstmtConnect.getShort(20);
				String rc_Parm21 = cstmtConnect.getString(21);
				String rc_Parm22 = cstmtConnect.getString(22);
				String rc_Parm23 = cstmtConnect.getString(23);
				String rc_Parm24 = cstmtConnect.getString(24);
				String rc_Parm25 = cstmtConnect.getString(25);
				short rc_Parm26 = cstmtConnect.getShort(26);
				int rc_Parm27 = cstmtConnect.getInt(27);
				short rc_Parm28 = cstmtConnect.getShort(28);
				int rc_Parm29 = cstmtConnect.getInt(29);

				// First result set: column 1 of each row is a server id, collected into theseDS;
				// columns 2 and 3 are read and dropped.
				ResultSet rs = cstmtConnect.getResultSet();
				Vector theseDS = new Vector();

				short rc_DBTypeICM = 0;
				int rc_MaxTxDuration = 0;
				String rc_LSDBName = "";
				short rc_Timeout = 0;

				// First result set: the ids of the servers.
				while (rs.next()) {
					int rc_ServerID = rs.getInt(1);
					rs.getString(2);
					rs.getString(3);
					theseDS.addElement(new Integer(rc_ServerID));
				}

				// Second result set: the server settings; the last row is kept.
				if (cstmtConnect.getMoreResults()) {
					rs = cstmtConnect.getResultSet();
					while (rs.next()) {
						rs.getInt(1);
						rs.getString(2);
						rs.getShort(3);
						rs.getInt(4);
						rs.getShort(5);
						rs.getInt(6);
						rs.getShort(7);
						rs.getShort(8);
						rs.getShort(9);
						rs.getShort(10);
						rs.getInt(11);
						rs.getShort(12);
						rs.getInt(13);
						rs.getShort(14);
						rs.getShort(15);
						rs.getShort(16);
						// Of each row only columns 17, 18, 23 and 26 are kept; with several rows
						// the values of the last row win.
						rc_DBTypeICM = rs.getShort(17);
						rc_MaxTxDuration = rs.getInt(18);
						rs.getShort(19);
						rs.getInt(20);
						rs.getShort(21);
						rs.getString(22);
						rc_LSDBName = rs.getString(23);
						rs.getString(24);
						rs.getString(25);
						rc_Timeout = rs.getShort(26);
					}
				}

				cstmtConnect.close();
				rs.close();

				// The pooled connection and the JDBC datastore are committed separately, as they
				// may be different connections.
				if (!conn.isClosed())
				{
					conn.commit();
				}

				if (_dsJDBC.isConnected()) {
					_dsJDBC.commit();
				}

				// The logon results go to the federated handle, which connect and the feature
				// getters read afterwards.
				_fedHandle.setDBUserName(rc_DBUserName);
				_fedHandle.setTimeout(rc_Timeout);
				_fedHandle.setLSDBName(rc_LSDBName);
				_fedHandle.setDBType(rc_DBTypeICM);

				_fedHandle.setLogonInfo(rc_ClientNode, rc_Parm8, rc_Parm15, rc_Language, rc_Parm16, rc_Parm21,
					rc_Parm17, rc_Parm22, rc_Parm18, rc_Parm23, rc_Parm19, rc_Parm24, rc_Parm20, rc_Parm25,
					theseDS, rc_Parm26, rc_Parm27, rc_Parm28, rc_Parm29);

				_fedHandle.setMaxTxDuration(rc_MaxTxDuration);

				// getLanguageCode returns the fixed code ENU, so after each successful logon _lang
				// is ENU whatever LANG said.
				_lang = this.getLanguageCode();

				returnConnection();
				return;
			}

			// Return code and state are read before the statement is closed.
			int rc = sp.returnCode();
			String txt = sp.getState();
			cstmtConnect.close();

			if (!conn.isClosed()) {
				conn.commit();
			}
			returnConnection();

			if (_dsJDBC.isConnected()) {
				_dsJDBC.commit();
			}

			// After a rejected logon the JDBC datastore is always disconnected, which the retry
			// below undoes.
			if (_dsJDBC.isConnected()) {
				_dsJDBC.disconnect();
			}

			// Return code 7172 with the C option: the JDBC datastore is reconnected with the
			// caller's ID and password, the SQL path and SQLID are set again, and logon is called
			// once more.
			if (retryWithDBCredentials && rc == 7172) {
				// Connect with the database credentials and retry the logon.
				try
				{
					// A successful reconnect makes these the pool credentials and sets
					// _fFEDUIDSYSUID.
					_dsJDBC.connect(connectURL, userId, password, "USESCHEMAQRY=TRUE");
					_poolUID = userId;
					_poolPWD = enDecrypt.encrypt(password);
					_dbSQLUID = userId;
					_fFEDUIDSYSUID = true;
				}
				catch (DKLogonFailure e) {
					dbLogonFailed = true;
				}

				if (!dbLogonFailed) {
					// connection() returns the existing handle here because _handle is already
					// set.
					_handle = connection();

					if (_schemaName != null && _schemaName.length() != 0) {
						_updateDB("SET PATH = SYSIBM, SYSFUN, '" + _schemaName + "'");
						_dsJDBC.commit();
						_updateDB("SET CURRENT SQLID ='" + _schemaName + "'");
						_dsJDBC.commit();
					}

					// The retry flag C is left out, so a second 7172 is not retried again.
					logon(userId, password, options.replaceAll("(^|;)C(?=;|$)", ""), serverName);
					return;
				}
			}

			// Return codes 7172, 7127, 7191 and 7198 become DKLogonFailure 394; 7171 becomes
			// DKPasswordExpiredException 586; every other code becomes DKDatastoreAccessError 394.
			// Each message names server and user and adds the text for the code.
			if (rc != 7172 && rc != 7127 && rc != 7191 && rc != 7198)
			{
				if (rc == 7171) {
					// Return ICM DKPasswordExpiredException exception.
					throw new DKPasswordExpiredException(DKMessage.getMessage(586)
									+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
									+ DKMessageLS.getMessage(rc), 586, txt, rc);
				}
				// Return ICM DKDataStoreAccessError exception.
				throw new DKDatastoreAccessError(DKMessage.getMessage(394)
								+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
								+ DKMessageLS.getMessage(rc), 394, txt, rc);
			}
			// Return ICM DKLogonFailure exception.
			throw new DKLogonFailure(DKMessage.getMessage(394)
							+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
							+ DKMessageLS.getMessage(rc), 394, txt, rc);
		}
		catch (Exception eee)
		{
			// Any failure closes the statement, rolls back the connection and hands it back;
			// DKExceptions pass through unchanged, and other exceptions are logged and wrapped in
			// DKException.
			if (cstmtConnect != null) {
				cstmtConnect.close();
			}
			if (conn != null && ! conn.isClosed()) {
				conn.rollback();
			}
			returnConnection();
			
			if (eee instanceof DKException)
			{
				throw eee;
			}
			logger.error (PDKLogUtil.format_msg_exception( eee));
			throw new DKException(eee.getMessage());
		}
	}



	////////////////////////////////////////////////////////////////
	////
	////  ENCRYPTION/DECRYPTION
	////
	////////////////////////////////////////////////////////////////

	/**
	 * Method set Base64 encoding.
	 */
	public String getEncrypted(String pwd)
	{
		// Returns the Base64 text of the ASCII bytes of pwd; "abc" gives "YWJj". An unsupported
		// encoding yields an empty string.
		PBase64 b64 = new PBase64();
		String strEncode = "";

		try
		{
			byte[] bytes = pwd.getBytes("ASCII");
			strEncode = b64.encode(bytes);
		}
		catch (UnsupportedEncodingException e)
		{
			// An empty string is returned.
		}
		return strEncode;
	}

	public void getUserGroupIds(String userName, String password) throws DKException, Exception
	{
		// Sets the current user before the group lookup; a failure disconnects the JDBC datastore,
		// and a logon failure is rethrown as message 394 with its text.
		this._username = userName;

		try
		{
			_retrieveUserGroupIds(password);
		}
		catch (DKLogonFailure ex)
		{
			String textMessage = ex.getMessage();
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
			_isConnected = false;
			throw new DKLogonFailure(textMessage, 394);		
		}
		catch (Exception e) // global exception
		{
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
			_isConnected = false;
			throw e;
		}
	}

	/**
	 * Calls the ICMLOGOFF procedure with 9 placeholders through PSpParmICM. A nonzero return code
	 * rolls back both connections, hands the connection back and throws DKDatastoreAccessError
	 * 394; success commits both, hands it back and clears the logon data of the federated handle.
	 */
	@SuppressWarnings("unused")
	private void logoff() throws DKUsageError, SQLException, Exception
	{
		CallableStatement cstmtDisConnect = null;

		Connection conn = null;
		
		try
		{
			conn = getConnection();

			cstmtDisConnect = conn.prepareCall("Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)");

			PSpParmICM sp = new PSpParmICM(cstmtDisConnect, _fedHandle, false);

			cstmtDisConnect.execute();
			sp.setReturnCodes();

			if (sp.returnCode() != 0) {
				String txt = sp.getState();
				int rc = sp.returnCode();

				cstmtDisConnect.close();
				if (_dsJDBC.isConnected()) {
					_dsJDBC.rollback(); 
				}
				if (!conn.isClosed()) {
					conn.rollback();
				}
				returnConnection();

				// Return ICM DKDataStoreAccessError exception.
				throw new DKDatastoreAccessError(
					DKMessage.getMessage(394)
							+ " :DKDatastoreFed.disconnect; " + DKMessageLS.getMessage(rc),
							394, txt, rc);
			}

			cstmtDisConnect.close();

			if (_dsJDBC.isConnected()) {
				_dsJDBC.commit();
			}
			if (!conn.isClosed()) {
				conn.commit();
			}
			returnConnection();

			_fedHandle.clearLogonInfo();
		}
		catch (Exception eee)
		{
			if (cstmtDisConnect != null) {
				cstmtDisConnect.close();
			}

			if (conn != null && !conn.isClosed()) {
				conn.rollback();
			}
			returnConnection();
			
			if (eee instanceof DKException)
			{
				throw eee;
			}
			logger.error (PDKLogUtil.format_msg_exception( eee));
			throw new DKException(eee.getMessage());
		}
	}

	// disconnect(): does a logoff from the ICM DB for the corresponding user/pwd.
	public void disconnect() throws DKException, Exception
	{
		// Statements are closed first, then the logoff runs on its own call. If logoff throws, the
		// state reset and JDBC disconnect below do not run.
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

		logoff();
		_isConnected = false;
		_username = "";
		_schemaName = "";
		if (_dsJDBC.isConnected())
		{
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
		}
	}

	// Releases the JDBC datastore reference.
	public void destroy() throws DKException, Exception
	{
		// Drops the JDBC datastore reference; a later call that reaches _dsJDBC fails with
		// NullPointerException.
		_dsJDBC = null;
	}

	
	public void executeWithCallback( dkQuery qry, dkCallback callback) throws DKException, Exception
	{
		
	}
	public void executeWithCallback( String command, short commandLangType, DKNVPair[] params, dkCallback callback) throws DKException, Exception
	{
		
	}
	public void executeWithCallback( DKCQExpr qe, dkCallback callback) throws DKException, Exception
	{
		
	}
	
	public Vector listDataSourceNames(String name) throws DKException, Exception 
	{
		// The single-argument form lists servers of a native entity (type 1).
		return listDataSourceNames(name, 1);
	}

	/**
	 * type 1 looks the name up as NLS type 1 and finds servers through the attribute mappings;
	 * type 2 looks it up as NLS type 14 and finds servers through the text mappings.
	 */
	public Vector listDataSourceNames(String name, int type) 
	    throws DKException, Exception
	{
        // type: 1-native 2-text
        int nlsType = 0;
        // NLS word type of the entity name
        switch(type) {
            case 1:
                nlsType = 1;
                break;
            case 2:
                nlsType = 14;
                break;
            default:
                break;
        }

	    // The name is passed through PSysAdminUtilFed.mq before being placed between quotes in the
	    // SQL text.
	    String newName = PSysAdminUtilFed.mq(name);
        String sqlStmt = "select fentityid from fafedentity where namenlsid " +
         	   "in (select nlsid from fanlsword where type = " + nlsType + " and name = '" +
         	   newName +"') ";
     
		Object[] attrValues = _retrieveRow(sqlStmt);

		// No matching entity is usage error 2419.
		if (attrValues == null || attrValues[0] == null) {
	        DKUsageError e = new DKUsageError(
	                DKMessageFed.getMessage(2419),
	                2419);
	        throw e;
	    } 
		else {
			
			// The cast to Integer relies on getData returning native types, which needs option 58
			// of the JDBC datastore to be 1.
			int entityId = ((Integer)attrValues[0]).intValue();
		    switch (type) {
	         case 1:
			     sqlStmt =
		            "select DISTINCT FASERVERS.servername " +
		            "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS" +
		            " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid " +
		            " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid " +
		            " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid " +
		            " and FAFEDATTRIBUTE.fentityid = " + entityId;
		        break;
	         case 2:
			     sqlStmt = 
			     	"select DISTINCT FASERVERS.servername " +
			     	"from faservers, fatextnativeent, fatextmap " +
			     	" where fatextnativeent.txtnatentid = fatextmap.txtnatentid" +
	                " and fatextnativeent.serverid = FASERVERS.serverid " +
			     	" and FATEXTMAP.TxtFedEntId = " + entityId;
		        break;
	         default:
	             break;
	        }
		    
	     	return _listNames(sqlStmt);
		}
	}

	public DKServerMapDefFed getDataSource(String ServerName)
	    throws DKException, Exception {
		// Builds a server map definition on this datastore and fills it by name through retrieve.
		DKServerMapDefFed am = new DKServerMapDefFed();
		am.setDatastore(_ds);
		am.setName(ServerName);
		am.retrieve();
		return am;
	}
	
	public void removeDataSource(String ServerMapName) 
	    throws DKException, Exception	{
		// Deletes the server map definition of the given name through its own del.
		DKServerMapDefFed am = new DKServerMapDefFed();
		am.setDatastore(_ds);
		am.setName(ServerMapName);
		am.del();
	}

	public void addObject(dkDataObject doo) throws DKException {
		return;
	}

	public void deleteObject(dkDataObject doo) throws DKException {
		return;
	}

	public void retrieveObject(dkDataObject doo) throws DKException {
		return;
	}

	public void updateObject(dkDataObject doo) throws DKException {
		return;
	}

	public DKHandle connection() throws Exception {
		// The three handles are created together on the first call and returned unchanged
		// afterwards.
		if (_handle == null) {
			_handle = new DKHandle(_dsJDBC, "DSJDBC");
			_fedHandle = new PConnectHandleICM(_ds);
			_newHandle = new DKHandle(_fedHandle, "DSFED"); 
		}

		return _handle;
	}

	public DKHandle handle(String handleId) throws Exception {
		DKHandle newHandle = null;
		
		connection();
		// Returns null for an unknown id, and also if no handles exist.
		if (_newHandle == null)
			return newHandle;

		if (handleId.equals("DSJDBC"))
			newHandle = _handle;
		else if (handleId.equals("DSFED"))
			newHandle = _newHandle;
		return newHandle;
	}

	public Vector listEntityNames() throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// With a cache, names come from it and the database is not queried.
		if (_ds.isCached()) 
			return _ds.getCache().listEntityNames();  
	
		String lang = getLanguageCode();
		// Lists the names, in the fixed language code, of every NLS word used as a federated
		// entity name.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
			"' and FANLSWORD.nlsid in (select namenlsid from fafedentity)";
		v = _listNames(sQuery);

		return v;
	}

	public dkCollection listEntities (int maxNum, boolean bInit) 
	throws DKException, Exception {
		int entityId = 0;
		short typeId = 0;
		String entityName = "";
		short control = 0;
		String lang = getLanguageCode();
		int rowNum = 0;
		DKEntityDefFed entityDef = null;
		DKSequentialCollection entities = new DKSequentialCollection();
		
		// -1 is a cleanup request: the open cursor and statement are closed, the shared connection
		// is rolled back, and null is returned without reading rows.
		if (maxNum == -1) {
			// clean up
			if (_entResult != null)
				_entResult.close();
			if (_entStmt != null)
				_entStmt.close();
			if (_entCon != null)
				_entCon.rollback();
			return null;
		}
		
		try {
			// bInit true starts a new query ordered by type descending; false resumes from
			// _entSaveResult, which a previous call left after its last returned row.
			if (bInit) {
				// new query
				StringBuffer sbSql = new StringBuffer(130);
				sbSql.append("select a.fentityid, a.type, b.name, a.control");
				sbSql.append(" FROM fafedentity a, fanlsword b where ");
				sbSql.append("languagecode='").append(lang).append("'and ");
				sbSql.append("a.namenlsid=b.nlsid ORDER BY Type DESC");
				String sql = sbSql.toString();
				// The listing uses the JDBC datastore's own connection, the same one the helper
				// methods use.
				_entCon = (Connection) _dsJDBC.connection().handle();
				_entStmt = _entCon.createStatement();
				_entResult = _entStmt.executeQuery( sql );
			}
			else {
				// continue...
				_entResult = _entSaveResult;
			}			
			boolean hasMore = false;
			// Rows are counted per call. Example with 5 rows and maxNum 2: pages of 2, 2 and 1
			// with isMoreItem true, true, false; with 4 rows the third page is empty. A maxNum of
			// 0 or below other than -1 never matches and returns the rest.
			while (_entResult.next()) {
				rowNum++;
				entityId = _entResult.getInt(1);
				typeId = _entResult.getShort(2);
				entityName = _entResult.getString(3);
				control = _entResult.getShort(4);
				entityDef = new DKEntityDefFed(_ds);
				entityDef.setEntId(entityId);
				entityDef.setType(typeId);
				entityDef.setName(entityName);
				// Entity control value 1 marks the entity as text searchable.
				if (control == 1)
					entityDef.setTextSearchable(true);
				else
					entityDef.setTextSearchable(false);
				entities.addElement(entityDef);
				if (rowNum == maxNum) {
					_entSaveResult = _entResult;
					setMoreItem(true);
					hasMore = true;
					break;
				}
			}
			if (!hasMore) {
				// end of query
				setMoreItem(false);
				_entResult.close();
				_entStmt.close();

				// At the end of the query the connection is committed only when the user
				// management extension reports no unfinished user or group paging.
				PUserMgmtImpFed userMgmtImp = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
				boolean moreUData = userMgmtImp.isMoreUData();
				boolean moreUGData = userMgmtImp.isMoreUGData(); 
				if (!moreUData && !moreUGData)
					_entCon.commit();					
			}
	    } catch (Exception ex) {	
 	    	// Any failure, including SQL errors, is rethrown as DKDatastoreAccessError built from
 	    	// the exception's text.
 	    	DKDatastoreAccessError e = new DKDatastoreAccessError(ex.toString());
  		    throw(e);
  	    }
		return entities;
	}
	
	private void setMoreItem(boolean flag) {
		// Sets the static paging flag read by isMoreItem.
		_more = flag;
	}
	
	public boolean isMoreItem() {
		return _more;
	}

	public Vector listEntityNames(String ServerName) throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// An empty or null server name is usage error 303.
		if ( (ServerName == null) || ServerName.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
  
		String newName = PSysAdminUtilFed.mq(ServerName);
	     
	     // Walks from the server to its native entity attributes, their federated attribute
	     // mappings, the federated entities and finally their names.
	     sQuery = "select name from FANLSWORD where NLSID in " +
	     "(select NAMENLSID from FAFEDENTITY where FENTITYID in " +
	     "(select distinct FENTITYID from FAFEDATTRIBUTE where FATTRID in " +
	     "(select distinct FATTRID from FAFEDATTRMAP where ENTITYATTRID in " +
	     "(select ENTITYATTRID from FANATIVEENTITYATTR where SERVERID in " +
	     "(select SERVERID from FASERVERS where SERVERNAME = '" + newName + "')))))";

	     v = _listNames(sQuery);

		return v;
	}
	
	public Vector listNativeEntityNames(String entityName, String ServerName) throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		
		// Both names are required, else usage error 303.
		if ( (entityName == null) || entityName.equals("") || (ServerName == null) || ServerName.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
  
		String newNameEntity = PSysAdminUtilFed.mq(entityName);
		String newNameServer = PSysAdminUtilFed.mq(ServerName);
	     
	     // Lists names of native entities on the given server whose attributes map to attributes
	     // of the named federated entity.
	     sQuery = "select name from FANLSWORD where NLSID in " +
	     "(select distinct ENTITYNLSID from FANATIVEENTITYATTR where SERVERID in " +
	     "(select SERVERID from FASERVERS where SERVERNAME = '" + newNameServer + "') " +
	     "and ENTITYATTRID in (select  ENTITYATTRID from FAFEDATTRMAP where FATTRID in " +
	     "(select FATTRID from FAFEDATTRIBUTE where FENTITYID in (select FENTITYID from FAFEDENTITY where " +				 "NAMENLSID in (select NLSID from FANLSWORD where name = '" + newNameEntity + "')))))";
	     
	     v = _listNames(sQuery);

		return v;
	}
	
	public Vector listTextEntityNames() throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		String lang = getLanguageCode();
		// Type 2 entities only.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
		       	"' and FANLSWORD.nlsid in (select namenlsid from fafedentity where " +
		       	"type = " + (new Integer(2)).toString() + ") ";
		v = _listNames(sQuery);

		return v;
	}

	public Vector listParmEntityNames() 
	throws DKException, Exception {
		String sQuery;
		Vector v = new Vector();
		String lang = getLanguageCode();
		// Types 1 and 5 only.
		sQuery = "select name from FANLSWORD where languagecode='" + lang +
		      "' and FANLSWORD.nlsid in (select namenlsid from fafedentity where " +
		      "type = " + (new Integer(1)).toString() +
		      " OR type = " + (new Integer(5)).toString() +
		      ") ";
		v = _listNames(sQuery);
	
		return v;
	}

	public void addEntity(DKEntityDefFed entityDef) 
	throws DKException, Exception {
		int type = entityDef.getType();
		int nlsType = 1;
		int rc = 0;
		int nlsId = 0;
		int fentityid = 0;
		int textSearchable = 0;
		 
		String lang = _lang;
	    // Types 1, 4 and 5 use NLS word type 1 for the name and type 2 uses 14; any other type
	    // keeps 1.
	    if (type == 1 || 
	        type == 5 ||
		    type == 4) {
	     	nlsType = 1;
	    }
	    else if (type == 2) {
	        nlsType = 14;
	    }

	    // An entity name already used by an NLS type 1 or 14 entity is usage error 2415.
	    rc = _checkEntityName(entityDef.getName());
	    if (rc != 0) {
            DKUsageError er = new DKUsageError(
            	DKMessageFed.getMessage(2415),
            	2415);
            throw er;
	    }
	    String comment;
	    comment = entityDef.getDescription();

	    nlsId = _addNLSWord(nlsType, entityDef.getName(), comment, lang);
	    
	    if (entityDef.isTextSearchable())
	    	textSearchable = 1;
        
        fentityid = _addEntityEntry(nlsId, (short)type, (short)textSearchable);
        
        // The new id must be on the definition before the attributes are added, because
        // addEntityAttr2 takes it from getEntIntId.
        entityDef.setEntId(fentityid);
        
        Vector v_attr = entityDef.listFedAttrs();
        // addEntityAttr2 commits after each attribute, so rows added up to that point stay even if
        // a later attribute fails.
        for (int i = 0; i < v_attr.size(); ++i)
			addEntityAttr2(entityDef.getEntIntId(), 
			            (DKAttrDefFed)(v_attr.elementAt(i)) );

        // these entity types keep their data in a native table
        if (type == 4 ||
        	type == 5) {
        	// Types 4 and 5 also get a native table; if that fails, _createNativeFedEntity removes
        	// the entity again.
        	_createNativeFedEntity(entityDef);
        }
        
        _dsJDBC.commit();
	}

	/**
	 * Builds the table FA_ plus the SQL form of the entity name in the schema, with a FedFolderId
	 * column, one column per attribute and a cascading foreign key to FAFedFolder, and grants
	 * SELECT, UPDATE, INSERT and DELETE on it to PUBLIC.
	 */
	private void _createNativeFedEntity(DKEntityDefFed entityDef)
	throws DKException, Exception {
		StringBuffer createTbStmt;
		StringBuffer grantPrStmt;
		
		grantPrStmt = new StringBuffer();
		grantPrStmt.append("GRANT SELECT, UPDATE, INSERT, DELETE ON ");

		createTbStmt = new StringBuffer();

        createTbStmt.append("CREATE TABLE ");

		createTbStmt.append(_schemaName).append(".FA_")
             .append(PUtilFed.makeSQLName(entityDef.getName()))
             .append(" (FedFolderId      CHAR(20) NOT NULL UNIQUE, ");	
		
        grantPrStmt.append(_schemaName).append(".FA_")
             .append(PUtilFed.makeSQLName(entityDef.getName()))
             .append(" TO PUBLIC");

        Vector v_attr = entityDef.listFedAttrs();

        int num_attr = v_attr.size();
		for (int i = 0; i < num_attr; i++) {
			dkAbstractAttrDef attr_def;
			attr_def = (DKAttrDefFed)(v_attr.elementAt(i));

			// Each column is written as its SQL name, the type, and ", ", so the FOREIGN KEY
			// clause follows the last comma. Example: attribute type 4 gives " INTEGER, ", and
			// type 1 of size 30 gives " VARCHAR(30), ".
			createTbStmt.append(PUtilFed.makeSQLName(attr_def.getName()));

			switch (attr_def.getType()) {
			case 1:
				createTbStmt.append(" VARCHAR(").append(
						attr_def.getSize()).append("), ");
				break;

			case 2:
				createTbStmt.append(" CHAR(").append(attr_def.getSize())
						.append("), ");
				break;

			case 119:
				createTbStmt.append(" LONG VARCHAR, ");
				break;

			case 3:
				createTbStmt.append(" SMALLINT, ");
				break;

			case 4:
				createTbStmt.append(" INTEGER, ");
				break;

			case 14:
				createTbStmt.append(" BIGINT, ");
				break;

			case 18:
				createTbStmt.append(" BLOB, ");
				break;

			case 19:
				createTbStmt.append(" CLOB, ");
				break;

			case 7:
				createTbStmt.append(" DATE, ");
				break;

			case 8:
				createTbStmt.append(" TIME, ");
				break;

			case 9:
				createTbStmt.append(" TIMESTAMP, ");
				break;
				
			case 10:
				createTbStmt.append(" DOUBLE, ");
				break;
				
		    case 6: 
		    	createTbStmt.append(" DECIMAL, ");
				break;
					 
		    case 5:
		    	createTbStmt.append(" REAL, ");
				break;
			}
		}
		createTbStmt.append("FOREIGN KEY(FedFolderID) REFERENCES ")
			.append(_schemaName)
			.append(".FAFedFolder ON DELETE CASCADE) ");

        // If CREATE or GRANT fails, the entity metadata added by addEntity is removed and
        // DKDatastoreAccessError is thrown with message 2689, the entity name and the cause.
        try {
			_updateDB(createTbStmt.toString());
			_updateDB(grantPrStmt.toString());
		} catch (Exception ex) {
			String nativeTable = DKMessageFed.getMessage(2689);
			nativeTable = nativeTable + entityDef.getName();
			removeEntity(entityDef.getName());
	        DKDatastoreAccessError e = new DKDatastoreAccessError(nativeTable + " " + ex.toString());
	        throw e;
		}
	}

	public void removeEntity(String name) throws DKException, Exception {
	    String ename;
         
        ename = PSysAdminUtilFed.mq(name);
        String sqlStmt = "";
        int entityType = 1;
        Integer entityId = null;
         
        // Reads type and id of the entity; when no row is found the type stays 1 and the id null,
        // so no native table is touched.
        sqlStmt = "SELECT type, fentityid FROM "+ _schemaName
        			+".FAFEDENTITY WHERE namenlsid IN ("
	        		+"SELECT nlsid FROM " + _schemaName + 
	        		".FANLSWORD WHERE NAME = '" + ename  + "') ";
	     
		dkResultSetCursor attrScr = _dsJDBC.execute(sqlStmt, (short) 4, null);
		if (attrScr != null) {
			DKDDOBase entityObject = null;
			entityObject = attrScr.fetchNext();
			if (entityObject != null) {
				entityType = ((Short)entityObject.getData((short)1));
				entityId = ((Integer)entityObject.getData((short)2));
			}
			attrScr.destroy();
		}

        // Types 4 and 5 have a native table and its folders to drop first.
        if (entityType == 5 ||
        	entityType == 4)
			_deleteNativeFedEntity(ename, entityId);
		// Only the FAFEDENTITY rows of the name are deleted; the change is committed and the
		// entity cache cleared.
		sqlStmt = "delete from " + _schemaName +
					".FAFEDENTITY where namenlsid in (select nlsid"+
		              " from " + _schemaName +
		              ".FANLSWORD where " +
		              "name = '" + ename + "') ";
		_updateDB(sqlStmt);
        _dsJDBC.commit();
	    if (_ds.isCached())
	    	_ds.getCache().clearEntityInfo();
	}
	
	private void _deleteNativeFedEntity(String ename, Integer entityId)
	throws DKException, Exception {
		// Runs only when the catalog query returns a row for the FA_ table in the schema: first
		// the folder rows of the entity are deleted, then the table is dropped.
		String sQuery;
		Vector v;

 		// check whether the native table exists
		sQuery = "SELECT tabname from SYSCAT.TABLES where TABSCHEMA = '"+
			_schemaName + " ' and TABNAME= '" + "FA_" +
			PUtilFed.makeSQLName(ename).toUpperCase() + "'";
		// Call _retrieveRow to execute query
		Object[] attrValues = _retrieveRow( sQuery );
		v = new Vector(1,1);
		// Error Checking
		if (attrValues != null && attrValues[0] != null) {

			StringBuffer delQuery = new StringBuffer();
			delQuery.append("delete from ").append(
					_schemaName).append( ".FAFEDFOLDER WHERE FEDENTITYID = ").append(entityId.toString()).append("");
			_updateDB(delQuery.toString());

			StringBuffer  dropTbStmt = new StringBuffer();
			dropTbStmt.append("DROP TABLE ").append(_schemaName).append(".FA_").append(PUtilFed.makeSQLName(ename));

			_updateDB(dropTbStmt.toString());
		}
	} 
	
	public void updateEntity(DKEntityDefFed entityDef) 
	throws DKException, Exception {
		int entityId = entityDef.getEntIntId();
	    String sqlStmt = "";
	    int rc = 0;
	    // Renaming is allowed when the new name is unused or belongs to this same entity;
	    // otherwise usage error 2415.
	    rc = _checkEntityName(entityDef.getName());
	    if (rc != 0 && rc != entityId) {
            DKUsageError er = new DKUsageError(
            	DKMessageFed.getMessage(2415),
            	2415);
            throw er;
	    }
	    String ename;
        ename = PSysAdminUtilFed.mq(entityDef.getName());
        String comment;
        comment = PSysAdminUtilFed.mq(entityDef.getDescription());
        int textSearchable = 0;
        if (entityDef.isTextSearchable())
        	textSearchable = 1;
        
        // The name and description are rewritten on the NLS word of the entity, and the control
        // column follows the text-searchable flag, 1 or 0.
        sqlStmt = "update fanlsword set name = '" + ename + 
        			"', description = '" + comment + 
        			"' where nlsid in" +
        			" (select NAMENLSID from fafedentity where fentityid = " + 
        			entityId+")";
	    _updateDB(sqlStmt);

	    sqlStmt =	"update fafedentity set control = " + textSearchable + 
	    			" where fentityid = " + entityId;
	    _updateDB(sqlStmt);

        _dsJDBC.commit();
	    if (_ds.isCached())
	    	_ds.getCache().clearEntityInfo();
	}

	public DKEntityDefFed retrieveEntity(String ename)
	    throws DKException, Exception {

		DKEntityDefFed edf = null;

		// A null or empty name is usage error 303.
		if ( (ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}

		short ftype = -1;
		int textSearch = -1;
		int fentityId = -1;
		
		String lang = getLanguageCode();
		String newName = PSysAdminUtilFed.mq(ename);
		Object[] rdfEntityAttrs = null;
		// With a cache the definition comes from it and no SQL runs.
		if (_ds.isCached()) {
			edf = _ds.getCache().retrieveEntity(newName);
		}
		else {			
			edf = new DKEntityDefFed(_ds);
			edf.setName(newName);

			String sqlStmt2 =
			    "select fentityid, fafedentity.type, control, description from fafedentity, fanlsword where name='"+
			    newName +
			    "' and languagecode='" + lang + "' and nlsid =namenlsid";
	
			// execute sql to retrieve attributes
			rdfEntityAttrs = _retrieveRow(sqlStmt2);
			// construct the entity def from the row
			
    		if (rdfEntityAttrs == null || rdfEntityAttrs[0] == null)
	    		return null;

    		fentityId = ((Integer) rdfEntityAttrs[0]).intValue();
    		ftype = ((Short) rdfEntityAttrs[1]).shortValue();
    		textSearch = ((Short) rdfEntityAttrs[2]).shortValue();
    		String comment = (String) rdfEntityAttrs[3];

    		edf.setEntId(fentityId);
    		edf.setDescription(comment);

    		edf.setType(ftype);
    		
    		// A control value of 1 means text searchable; any other value means not.
    		if (textSearch == 1)
    			edf.setTextSearchable(true);
    		else
    			edf.setTextSearchable(false);
		}
		return edf;
	}
 
	public int retrieveEntityId(String ename)
	    throws DKException, Exception {
		int entityId = 0;
		
		// Returns 0 when the name is unknown; a null or empty name is usage error 303.
		if ((ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
		
		Object[] id = null;
		String newName = PSysAdminUtilFed.mq(ename);
		if (_ds.isCached()) {
			entityId = _ds.getCache().retrieveEntityId(newName);
		}
		else {
			String sqlStmt = "select fentityid from fafedentity where namenlsid "
				+ "in (select nlsid from fanlsword where "
				+ "name = '" + newName +"') ";

			id = _retrieveRow( sqlStmt );
			
			if (id == null || id[0] == null)
				return entityId;
			
			entityId = ((Integer)id[0]).intValue();
		}
		
		return entityId;
	}

	public short retrieveEntityType(String ename)
	    throws DKException, Exception {
		short rc = 0;
		
		// Returns 0 when the name is unknown; unlike retrieveEntityId this always queries the
		// database, even when a cache exists.
		if ((ename == null) || ename.equals("") ) {
            DKUsageError ee = new DKUsageError(DKMessage.getMessage(303),
            		303);
            throw ee;			
		}
		
		Object[] id = null;
		String newName = PSysAdminUtilFed.mq(ename);
		String sqlStmt = "select type from fafedentity where namenlsid "
			+ "in (select nlsid from fanlsword where "
			+ "name = '" + newName +"') ";

		id = _retrieveRow( sqlStmt );
		
		if (id == null || id[0] == null) 
			return rc;
		
		rc = ((Short)id[0]).shortValue(); 
		return rc;
	}

    public Vector listTextSchemaMappingNamesByServer(String schemaName, String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        Vector vSchema = null;
        String buffer = null;

        // The cache key joins the quoted schema and server names with '%', for example
        // "Claims%SRV1".
        if (_ds.isCached()) {
            buffer = new StringBuffer().append(quotedSchemaName).append('%').append(quotedServerName).toString();
            vSchema = (Vector) textSchemaList.get(buffer);
        }

        if (vSchema != null) {
            return vSchema;
        }

        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();

            int pstmtClosed = 0;
            if (_pstmtServer == null) {
                String queryString = "select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX"
                        + " from faservers, fatextnativeent, fatextmap"
                        + " where fatextnativeent.txtnatentid = fatextmap.txtnatentid"
                        + " and fatextnativeent.serverid = FASERVERS.serverid and FASERVERS.servername = ?"
                        + " and FATEXTMAP.TxtFedEntId in (select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where"
                        + " FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=? "
                        + "and FANLSWORD.type=?"
                        + " and FANLSWORD.name= ?)";
                // the statement is created lazily on first use and reused afterwards
                _pstmtServer = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtServer != null) {
                // The raw names are bound as parameters; the quoted ones are used only for the
                // cache key.
                _pstmtServer.setString(1, serverName);
                _pstmtServer.setString(2, languageCode);
                _pstmtServer.setShort(3, (short) 14);
                _pstmtServer.setString(4, schemaName);
                boolean rc = _pstmtServer.execute();
                // Each row becomes "schema;server;textindex". An empty result is still stored in
                // the cache; if execute reports no result set, null is returned.
                if (rc == true) {
                    ResultSet rs = _pstmtServer.getResultSet();
                    if (rs != null) {
                        String srvname = null;
                        String txtIndex = null;

                        vSchema = new Vector();
                        while (rs.next()) {
                            srvname = rs.getString(1);
                            txtIndex = rs.getString(2);
                            String row = new StringBuffer().append(schemaName).append(String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(txtIndex).toString();
                            vSchema.addElement(row);
                        }
                        rs.close();
                        if (_ds.isCached()) {
                            textSchemaList.put(buffer, vSchema);
                        }
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is rethrown as DKDatastoreAccessError with "Error" before the message.
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;

    }

    public Vector listTextSchemaMappingNames(String schemaName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        Object[] obj = null;
        int numCols = 0;
        Vector vSchema = new Vector();
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);

        // With a cache the datastore's cache answers and the database is not queried.
        if (_ds.isCached()) {
            vSchema = _ds.getCache().listTextSchemaMappingName(schemaName);
        } else {
            try {
                Connection conn = (Connection) _dsJDBC.connection().handle();

                int pstmtClosed = 0;

                if (_pstmtText == null) {
                    String queryString = "select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX "
                            + "from faservers, fatextnativeent, fatextmap where fatextnativeent.txtnatentid = fatextmap.txtnatentid"
                            + " and fatextnativeent.serverid = FASERVERS.serverid and FATEXTMAP.TxtFedEntId in "
                            + "(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where FANLSWORD.nlsid = FAFEDENTITY.namenlsid"
                            + " and FANLSWORD.languagecode=? and FANLSWORD.type= ? and FANLSWORD.name= ?)";
                    // the statement is created lazily on first use and reused afterwards
                    _pstmtText = conn.prepareStatement(queryString);

                }
                // set sql variables and execute SQL statement
                if (_pstmtText != null) {
                    // NLS type 14 is the text entity name type; each row becomes
                    // "schema;server;textindex".
                    _pstmtText.setString(1, languageCode);
                    _pstmtText.setShort(2, (short) 14);
                    _pstmtText.setString(3, schemaName);
                    boolean rc = _pstmtText.execute();
                    if (rc == true) {
                        ResultSet rs = _pstmtText.getResultSet();
                        if (rs != null) {
                            String srvname = null;
                            String txtIndex = null;
                            String pos = null;
                            while (rs.next()) {
                                srvname = rs.getString(1);
                                txtIndex = rs.getString(2);
                                pos = new StringBuffer().append(schemaName).append(
                                        String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(txtIndex).toString();
                                vSchema.addElement(pos);
                            }
                            rs.close();
                            return vSchema;
                        }
                    }
                }
            } catch (Exception e) {
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        }

        return vSchema;
    }

    public Vector listSchemaMappingNamesByServer(String schemaName, String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();
        Object[] obj = null;
        int numCols = 0;
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);

        Vector vSchema = new Vector();
        // This form never uses a cache; NLS type 1 names the federated entity, and each row
        // becomes "schema;server;native entity name".
        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();

            int pstmtClosed = 0;

            if (_pstmtSServer == null) {
                String queryString = "select DISTINCT FASERVERS.servername, FANLSWORD.name from FAFEDATTRIBUTE, FANATIVEENTITYATTR,"
                        + " FAFEDATTRMAP, FANLSWORD, FASERVERS where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid "
                        + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                        + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid "
                        + " and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid and FASERVERS.servername =?"
                        + " and FAFEDATTRIBUTE.fentityid in (select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where"
                        + " FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=? and FANLSWORD.type=? "
                        + " and FANLSWORD.name= ?)";
                // the statement is created lazily on first use and reused afterwards
                _pstmtSServer = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtSServer != null) {
                _pstmtSServer.setString(1, serverName);
                _pstmtSServer.setString(2, languageCode);
                _pstmtSServer.setShort(3, (short) 1);
                _pstmtSServer.setString(4, schemaName);

                boolean rc = _pstmtSServer.execute();
                if (rc == true) {
                    ResultSet rs = _pstmtSServer.getResultSet();
                    if (rs != null) {
                        String value = null;
                        String srvname = null;
                        while (rs.next()) {
                            srvname = rs.getString(1);
                            value = rs.getString(2);
                            String buffer = new StringBuffer().append(schemaName).append(String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(
                                    value).toString();
                            vSchema.addElement(buffer);
                        }
                        rs.close();
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;

    }

    public Vector listSchemaMappingNamesByServer(String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();
        int numCols = 0;
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        Vector vSchema = null;

        // A cached list is returned as it is; a list read from the database is stored in the cache
        // as a clone, so changes by the caller do not reach the cache.
        if (_ds.isCached()) {
            vSchema = _ds.getCache().getSchemaMappingNameByServer(serverName);
        }
        if (vSchema != null) {
            return vSchema;
        }

        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();
            if (_pstmtSServer1 == null) {
                // The third column, aliased AName, is the name behind the native entity NLS id of
                // the mapping; each row becomes "federated entity;server;that name".
                String queryString = "select DISTINCT FENT.name EName, FASERVERS.servername, FATTR.name AName "
                        + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS, "
                        + "FAFEDENTITY, FANLSWORD FENT, FANLSWORD FATTR where FASERVERS.servername = ?"
                        + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid and FANATIVEENTITYATTR.entitynlsid = FATTR.nlsid "
                        + " and FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                        + " and FAFEDATTRIBUTE.fentityid = FAFEDENTITY.fentityid and FAFEDENTITY.namenlsid = FENT.nlsid "
                        + " and FATTR.languagecode=? and FENT.languagecode=? and FENT.type=" + String.valueOf(1);
                // the statement is created lazily on first use and reused afterwards
                _pstmtSServer1 = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtSServer1 != null) {
                _pstmtSServer1.setString(1, serverName);
                _pstmtSServer1.setString(2, languageCode);
                _pstmtSServer1.setString(3, languageCode);
                boolean rc = _pstmtSServer1.execute();
                if (rc == true) {
                    ResultSet rs = _pstmtSServer1.getResultSet();
                    if (rs != null) {
                        String ent = null;
                        String attr = null;
                        String pos = null;
                        String srv = null;
                        vSchema = new Vector();
                        while (rs.next()) {
                            ent = rs.getString(1);
                            srv = rs.getString(2);
                            attr = rs.getString(3);
                            pos = new StringBuffer().append(ent).append(String.valueOf(';')).append(srv).append(String.valueOf(';')).append(attr).toString();
                            vSchema.addElement(pos);

                        }
                        rs.close();
                        if (_ds.isCached()) {
                            Vector vtemp = (Vector) vSchema.clone();
                            _ds.getCache().setSchemaMappingNamesByServer(serverName, vtemp);
                        }
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;
    }

    public Vector listSchemaMappingNames(String schemaName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        Object[] obj = null;
        Vector vSchema;
        String buffer = null;
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);

        vSchema = new Vector();

        // With a cache the datastore's cache answers directly.
        if (_ds.isCached() == false) {
        } else {
            vSchema = _ds.getCache().listSchemaMappingName(schemaName);
            return vSchema;
        }

        String queryString = "select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where "
                + "FANLSWORD.nlsid = FAFEDENTITY.namenlsid and " + "FANLSWORD.languagecode='" + languageCode + "' and "
                + "FANLSWORD.type=" + new Integer(1).toString() + " and "
                + "FANLSWORD.name=" + "'" + quotedSchemaName + "'";
        obj = _retrieveRow(queryString);

        Integer EId = null;
        // Null, not an empty list, is returned when the schema does not name a federated entity.
        if (obj == null || obj[0] == null)
            return null;
        if (queryString != null) {
            EId = (Integer) obj[0];
        }
        int eid = EId.intValue();
        queryString = "select DISTINCT FASERVERS.servername, FANLSWORD.name "
                + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FANLSWORD, FASERVERS"
                + " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid "
                + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid "
                + " and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid "
                + " and FAFEDATTRIBUTE.fentityid = " + EId.toString();

        Vector vResults = _retrieveRows(queryString);

        int numRows = vResults.size();
        // build "schema;server;name" strings from the rows
        for (int i = 0; i < numRows; i++) {
            Object aObj[] = (Object[]) vResults.elementAt(i);
            buffer = new StringBuffer().append(schemaName).append(String.valueOf(';')).append((String) aObj[0]).append(String.valueOf(';')).append(
                    (String) aObj[1]).toString();
            vSchema.addElement(buffer);
        }

        return vSchema;
    }

    public Vector listSearchTemplateNames() throws DKException, Exception {
        String name = "";
        String languageCode = this.getLanguageCode();
        Vector returnVec = null;
        boolean inCache = false;
        Object[] value = null;

        // _userid is filled from the datastore user name while it still holds its initial empty
        // value.
        if (_userid == "") {
            _userid = _ds.userName();
        }
        if (isAdminUser()) {
            _isAdmin = true;
        } else
            _isAdmin = false;

        // Only per-user lists are read from the cache; an administrator's key is never stored
        // there, so administrators always query.
        if (_ds.isCached()) {
            if (cacheSearchTemplateName != null) {
                returnVec = (Vector) cacheSearchTemplateName.get(_userid);
                if (returnVec != null) {
                    inCache = true;
                }
            } else {
                cacheSearchTemplateName = new Hashtable();
            }
        }
        if (!inCache) {
            String queryString;
            if (_isAdmin == false) {
                String GroupListString = "";
                if (_userMgmt == null) {
                    _userMgmt = (DKUserMgmtFed) ((DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin()).userManagement();
                }
                // A non-administrator with groups sees the templates assigned to the user
                // (usertype 1) plus those assigned to any of the groups (usertype 2).
                _grpList = _userMgmt.listGroupNamesForUser(_userid);
                if (_grpList != null && _grpList.length > 0) {
                    int length = _grpList.length;
                    for (int i = 0; i < length; i++) {
                        if (i != 0) {
                            GroupListString = new StringBuffer().append(GroupListString).append(", ").toString();
                        }
                        GroupListString = new StringBuffer().append(GroupListString).append("'").append(PSysAdminUtilFed.mq(_grpList[i].trim())).append("'").toString();
                    }

                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid = '" + PSysAdminUtilFed.mq(_userid.toUpperCase()) + "' and usertype = " + new Integer(1).toString() + "))";
                    Vector vecUserExist = _listNames(queryString);

                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid in (" + GroupListString + ") and usertype = " + new Integer(2).toString() + "))";
                    Vector vecGroupNameExist = _listNames(queryString);
                    int sz = vecGroupNameExist.size();
                    // Group names are appended only if not already listed. Example: user templates
                    // A and B and group templates B and C give A, B, C.
                    for (int i = 0; i < sz; i++) {
                        boolean found = false;
                        String s = (String) vecGroupNameExist.elementAt(i);
                        int sz1 = vecUserExist.size();
                        for (int j = 0; j < sz1; j++) {
                            if (s.equals((String) vecUserExist.elementAt(j))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                            vecUserExist.addElement(s);
                    }
                    returnVec = vecUserExist;
                    if (_ds.isCached()) {
                        Vector vecLocal1 = (Vector) returnVec.clone();
                        cacheSearchTemplateName.put(_userid, vecLocal1);
                    }

                    return returnVec;

                } else {

                    // Without groups only user assignments count, and the key here is _username,
                    // upper-cased.
                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid = '" + PSysAdminUtilFed.mq(_username.toUpperCase()) + "' and usertype = " + new Integer(1).toString() + "))";
                }

            } else {
                // Administrators see every template name in the fixed language.
                queryString = "select name from FANLSWORD where languagecode = '" + languageCode + "' and nlsid in " + "(select nlsid from fatemplate)";
            }

            returnVec = _listNames(queryString);

            if (_ds.isCached()) {
                Vector vecLocal = (Vector) returnVec.clone();
                if (_isAdmin) {
                    cacheTemplateAllName = vecLocal;
                } else {
                    cacheSearchTemplateName.put(_userid, vecLocal);
                }
            }
        }
        return returnVec;

    }

    public void addTemplate(DKSearchTemplateFed tp) throws Exception {
        int nlsid2, nlsid3, entityid, flags = 0;
        String language = this.getLanguageCode();

        int vParmw = 0, vTextMulti = 0, vSingle = 0;

        // A name already used by a template is usage error 2417.
        if (_checkTPName(tp.getName()) == 0) {
            // insert into the NLS word table
            nlsid3 = _addNLSWord(5, tp.getName(), tp.getDescription(), language);
            nlsid2 = _addNLSWord(11, tp.getFolderName(), language);
            int paramOption = tp.getParametricOp();
            int serverParticipation = tp.getServerParticipation();
            // The parametric option and server participation bits are ORed into one control value;
            // example 2 | 16 gives 18.
            flags = paramOption | serverParticipation;
            Vector queryobj = null;
            String ename = tp.getEntityName(); // get the entity name
            // check the entity type
            if (retrieveEntityType(ename) == 1 ||
                    retrieveEntityType(ename) == 5)

            {
                queryobj = _getNLSData(tp.getEntityName(), 1, language);
            }
            if (retrieveEntityType(ename) == 2) {
                queryobj = _getNLSData(tp.getEntityName(), 14, language);
            }
            if (queryobj.size() == 0 || queryobj.elementAt(0) == null) {
                // Entity name not found in the database
                throw new DKUsageError(DKMessage.getMessage(470), 470);
            } else {
                entityid = ((Integer) queryobj.elementAt(0)).intValue();
            }

            String asEntityId = "";
            String aEntityName = tp.getAssociatedEntityName();
            String query_s = null;

            // Without an associated entity the column gets SQL NULL; otherwise the NLS id of that
            // name.
            if (aEntityName == null || aEntityName.equals("")) {
                asEntityId = "NULL";
            } else {
                asEntityId = String.valueOf(((Integer) _getNLSData(aEntityName, 1, language).elementAt(0)).intValue());
            }
            // The new template id is one more than the current maximum and is read back right
            // after the insert.
            query_s = "insert into fatemplate values ( " + "1+(select max(templateid) from fatemplate), "

                    + String.valueOf(nlsid3) + ",     " + String.valueOf(entityid) + ", " + String.valueOf(nlsid2) + ", '" + PSysAdminUtilFed.mq(String.valueOf(tp.getTextSingleCharWildcard())) + "'," + " '" + PSysAdminUtilFed.mq(String.valueOf(tp.getTextMultiCharWildcard())) + "'," + " '" + PSysAdminUtilFed.mq(String.valueOf(tp.getParmWildcard())) + "'," + String.valueOf(flags) + ", " + asEntityId + ") ";
            _updateDB(query_s);
            tp.setIntId(_getMaxTableId("templateid", "FATEMPLATE"));
            // The cached templates and template name lists are dropped so later reads see the new
            // template.
            if (_ds.isCached()) {
                templateCachList.clear();
                cacheSearchTemplateName.clear();
            }
        } else {
            // Name already exists
            throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
        }

    }

    public void removeTemplate(int tmpId) throws DKException, Exception {

        // Deletes the template row and its user and group assignments, without a commit, and
        // clears the template caches.
        String query = "delete from fatemplate where templateid = " + String.valueOf(tmpId);
        _updateDB(query);
        query = "delete from FAGROUPTEMPLATE where templateid = " + String.valueOf(tmpId);
        _updateDB(query);
        if (_ds.isCached()) {
            templateCachList.clear();
            cacheSearchTemplateName.clear();
        }
    }


	public void removeTemplate(String name, int templateID) throws DKException, Exception
	
	{
		
	
		DKSearchTemplateFed TF_Template = null;
     // A null or empty name is usage error 303.
     if (name == null || name.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
     }
     
     String s1 = "";
     String _language = getLanguageCode();
     if (_userid == "") {
         _userid = _ds.userName();
     }
     _isAdmin = isAdminUser();

    
		// A template found in the cache skips the access check below.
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
			// A non-administrator must find the name among the templates assigned to the user, or
			// else to one of the user's groups; otherwise usage error 303 with the name.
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




	
	// The deletion uses the given id; the name is only used for the access check.
	removeTemplate(templateID);
		return;
	}

  //template update
   public void updateTemplate(DKSearchTemplateFed fedarcTemp) throws DKException, Exception {
     DKSearchTemplateFed TF_Template = null;
     
     // The template is identified by its integer id; its name is used for the cache lookup and the
     // access check.
     int templateID = fedarcTemp.getIntId();
     String _language = getLanguageCode();
     String name = fedarcTemp.getName();
     
     if (_userid == "") {
         _userid = _ds.userName();
     }
     _isAdmin = isAdminUser();

     
     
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

	// The same access check as in removeTemplate: administrators and cached templates pass, others
	// need a user or group assignment.
	if (TF_Template == null)
		{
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
  
 //check if template name is unique
     int tid = _checkTPName(fedarcTemp.getName());
     // The new name may not belong to another template, else usage error 2417; the rename
     // statement runs only when the name is unused.
     if (tid != 0 && tid != templateID) {
         throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
     }

  //update name
     String name_mq = PSysAdminUtilFed.mq( fedarcTemp.getName());
     if (tid == 0) {
         _updateDB("update fanlsword " + "set name = '" + name_mq + "' where " + "nlsid in " + "(select nlsid from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");
     }
  
  //update folder name
     String _fname = fedarcTemp.getFolderName();
     String fName_mq = PSysAdminUtilFed.mq(_fname);
     
     // The folder name is written to the NLS word referenced by dfldrnlsid.
     _updateDB("update fanlsword " + "set name = '" + fName_mq + "' where " + "nlsid in " + "(select dfldrnlsid from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");

		//update fanlsword set name and description
     String fanDescription = fedarcTemp.getDescription();
  
     String fanDescription_mq = PSysAdminUtilFed.mq(fanDescription);
         // Name and description are then written to the template's NLS word in the language held
         // by _lang.
         _updateDB("update fanlsword " + "set name = '" + name_mq + "', " + "description = '" + fanDescription_mq + "' where " + "languagecode = '" + _lang + "' and " + "nlsid in " + "(select NLSID from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");

  //get the fatemplate control
    int fedentitynlsid = 0;
    
    // Example: parametric option 1 with server participation 8 gives control 9.
    int ctrl = fedarcTemp.getParametricOp();
    ctrl |= fedarcTemp.getServerParticipation();

    // An entity name that is not an NLS type 1 word is usage error 470; the name, folder and
    // description updates above are already issued by then.
    Vector _fedVec = _getNLSData(fedarcTemp.getEntityName(), 1, _language);
     if ((_fedVec.size() != 0) && (_fedVec.elementAt(0) != null)){
			  fedentitynlsid = ((Integer)_fedVec.elementAt(0)).intValue();
        _updateDB("update fatemplate " + "set control = " + String.valueOf(ctrl) + ", " + "fedentitynlsid = " + fedentitynlsid + " where " + "templateid = " + String.valueOf(templateID));
	}
	else {
		 		throw new DKUsageError(DKMessage.getMessage(470), 470);
	}
     //update fatemplate set stextwildcard
		String sigwc = fedarcTemp.getTextSingleCharWildcard();
		// Each wildcard column is updated only when its getter does not return the "" literal.
		if (sigwc != "")
			_updateDB("update fatemplate " + "set stextwildcard = '" + PSysAdminUtilFed.mq(sigwc) + "' where " + "templateid = " + String.valueOf(templateID));

     //update fatemplate set mtextwildcard
		String mulwc = fedarcTemp.getTextMultiCharWildcard();
		if (mulwc != "")
			_updateDB("update fatemplate " + "set mtextwildcard = '" + PSysAdminUtilFed.mq(mulwc) + "' where " + "templateid = " + String.valueOf(templateID));

     //update fatemplate set parmwildcard
		String parmwc = fedarcTemp.getParmWildcard();
		if (parmwc != "")
			_updateDB("update fatemplate " + "set parmwildcard = '" + PSysAdminUtilFed.mq(parmwc) + "' where " + "templateid = " + String.valueOf(templateID));
     
		//"fatemplate set fedassocentitynlsid"
		 String assocNlsname = fedarcTemp.getAssociatedEntityName();
		 // An associated entity name that is not found stores 0 as its NLS id.
		 if (assocNlsname != null && !assocNlsname.equals("")) {
            _fedVec = _getNLSData(assocNlsname, 1, _language);
            int assocTypenlsid = 0;
            if (_fedVec.size() > 0 && _fedVec.elementAt(0)!=null) {
                assocTypenlsid = ((Integer)_fedVec.elementAt(0)).intValue();
            }
           _updateDB("update fatemplate " + "set fedassocentitynlsid = " + assocTypenlsid + " where " + "templateid = " + String.valueOf(templateID));
        }
		 
	// The caches are cleared so the next read reloads the changed template.
	if (_ds.isCached()){
		templateCachList.clear();
        cacheSearchTemplateName.clear();
	}
}


    //template retrieve
  //retrieves a template whose name is name
    public DKSearchTemplateFed retrieveTemplate(String name) throws DKException, Exception {
        // A null or empty name is usage error 303.
        if (name == null || name.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        DKSearchTemplateFed TF_Template = null;
        String s1 = "";
        String _language = getLanguageCode();
        if (_userid == "") {
            _userid = _ds.userName();
        }
        _isAdmin = isAdminUser();
        try {
			//if cached, get the tp from cache first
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
				// A non-administrator must find the name among the templates assigned to the user
				// or to one of the user's groups, else usage error 303 with the name.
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
			TF_Template = retrieveTemplate2(name);
		}
	}
	catch (DKException dKe){
		throw dKe;
	}
 	catch (Exception e){
	DKException dke2 = new DKDatastoreAccessError("Error" + e.getMessage());
	throw dke2;
	}
    return TF_Template;	
	}

	//templateretrieve retrieves a template from name
  public DKSearchTemplateFed retrieveTemplate2(String name)
		  throws DKException, Exception
	  {
	  
		// A null or empty name is usage error 303.
		if ((name == null) || name.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

    //process input variable SQL special character
		String name2 = PSysAdminUtilFed.mq(name);
		DKSearchTemplateFed TF_Template = null;
		
    //if cached, get the tp from cache first
		if (_ds.isCached())
		{
		if (templateCachList != null)
		{
			TemplateCache tc = (TemplateCache) templateCachList.get(name2);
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
		TF_Template = new DKSearchTemplateFed(_ds);
		
    //set name
		TF_Template.setName(name2);

		int templateID = 0;
		String desc = "";

		int fedentitynlsid = 0;
		int dfldrnlsid = 0;
		String stextwildcard = "";
		String mtextwildcard = "";
		String parmwildcard = "";
		short control = 0;
		int fedassocentitynlsid = 0;
		
    //get the fatemplate nlsid
			Vector _FanlsMap = _getNLSData(name2, 5, _lang);
			if ( _FanlsMap.size() == 0 || _FanlsMap.elementAt(0) == null) 		
			{
				throw new DKUsageError(DKMessage.getMessage(303) + " [" + name2 + "]", 303);
			}
			int _FanlsID = ((Integer)_FanlsMap.elementAt(0)).intValue();
			desc = (String)_FanlsMap.elementAt(2);
			
			// Null is returned when the NLS word exists but no template row refers to it.
			Object[] TempVec = (Object[])_retrieveRow("select templateid, fedentitynlsid, dfldrnlsid, " + "stextwildcard, mtextwildcard, parmwildcard, control , fedassocentitynlsid from fatemplate where " + "nlsid = " + _FanlsID);
			{
				if (TempVec == null || TempVec[0] == null)
				{
				return null;
				}
			}

			templateID = ((Integer)TempVec[0]).intValue();
			fedentitynlsid = ((Integer)TempVec[1]).intValue();

			dfldrnlsid = ((Integer)TempVec[2]).intValue();
			stextwildcard = (String)TempVec[3];
			mtextwildcard = (String)TempVec[4];
			parmwildcard = (String)TempVec[5];

			// The control column is read as Integer and narrowed to short for the bit tests below.
			control = (short)((Integer)TempVec[6]).intValue();
			
			fedassocentitynlsid = ((Integer)TempVec[7]).intValue();
			
    //set templateID
			TF_Template.setIntId(templateID);

		TF_Template.setTextSingleCharWildcard(stextwildcard);

		TF_Template.setTextMultiCharWildcard(mtextwildcard);

		TF_Template.setParmWildcard(parmwildcard);

		// Missing entity or associated entity names become empty strings.
		Object[] _fedNlsname = _retrieveRow("select name from fanlsword where nlsid = " + fedentitynlsid);

			String _fedNlsname2 = "";
			if (_fedNlsname != null && _fedNlsname.length > 0) 
				_fedNlsname2 = (String)_fedNlsname[0];
			TF_Template.setEntityName(_fedNlsname2);

		//get associated entity name
			Object[] _assocNlsnameStr = _retrieveRow("select name from fanlsword where nlsid = " + fedassocentitynlsid);

			String _assocNlsnameStr1 = "";
			if ((_assocNlsnameStr != null) && (_assocNlsnameStr.length > 0)) {
				_assocNlsnameStr1 = (String)_assocNlsnameStr[0];
			}
			TF_Template.setAssociatedEntityName(_assocNlsnameStr1);

		// Each set bit is applied in turn, so the highest set bit of each group wins. Example:
		// control 18 gives parametric option 2 and server participation 16; control 3 gives
		// parametric option 2.
		if ((control & 1) != 0) {
				TF_Template.setParametricOp((short)1);
			}
		if ((control & 2) != 0) {
				TF_Template.setParametricOp((short)2);
			}
			if ((control & 4) != 0) {
				TF_Template.setParametricOp((short)4);
			}
			if ((control & 8) != 0) {
				TF_Template.setServerParticipation((short)8);
			}
			if ((control & 16) != 0) {
				TF_Template.setServerParticipation((short)16);
			}
			if ((control & 32) != 0) {
				TF_Template.setServerParticipation((short)32);
			}

		TF_Template.setDescription(desc);

		
      Object[] _dfldrnlsName = _retrieveRow("select name from fanlsword where nlsid = " + dfldrnlsid);
      
      // The folder name is set only when its NLS word exists.
      if (_dfldrnlsName != null)
      {
         String _fdnlsname = (String)_dfldrnlsName[0];
         TF_Template.setFolderName(_fdnlsname);
      }


    //if cached, add tp to cache by name
			if (_ds.isCached())
			{
			TemplateCache TC_nlsCache = new TemplateCache();
			TC_nlsCache.setTemplate(TF_Template);
			//tp cache
			templateCachList.put(name2, TC_nlsCache);
			
			//temp id2NLS hashtable, for retrieving attrDisplayNames
			cacheTempID.put(String.valueOf(templateID), name2);
		}

		}
		return TF_Template;
	}

  

	//retrieves the name of the search template with the given id, null if there is none
	private String _getTemplateName(int templateId) throws DKException, Exception {
		// A fresh statement is prepared for each call and closed in finally; the first matching
		// name is returned.
		PreparedStatement pstmt = ((Connection) _dsJDBC.connection().handle()).prepareStatement(
			"select name from FANLSWORD where languagecode = ? and nlsid in (select nlsid from fatemplate where templateid = ?)");
		try {
			pstmt.setString(1, getLanguageCode());
			pstmt.setInt(2, templateId);
			ResultSet rs = pstmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			pstmt.close();
		}
	}

		//retrieves the id of the search template with the given name, 0 if there is none
	public int retrieveSTId(String stName) throws DKException, Exception {
      // Returns 0 when no template of that name exists.
      int stID = 0;
     //process input variable SQL special character
      String stNameSQL = PSysAdminUtilFed.mq(stName);
      String str = "select " + "templateid from FATEMPLATE " + "where nlsid in " + "(select nlsid from FANLSWORD where " + "type = " + String.valueOf(5) + " and " + "name = " + "'" + stNameSQL + "')";
      Object[] row = (Object[])null;
      row = _retrieveRow(str);
      if (row == null || row.length == 0) {
          stID = 0;
      } else {
          stID = ((Integer)row[0]).intValue();
      }
      return stID;
  }
  
	public Vector retrieveAttrDisplayNames(int templateID) throws DKException, Exception {
		// Template id 0 is usage error 303.
		if (templateID == 0) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		Vector vecResult = null;
		String tempName = null;
		TemplateCache tc = null;
		DKSearchTemplateFed tempTP = null;
		if (_ds.isCached())
		{
			// When the id is not known to the cache, the name is read from the database and
			// retrieveTemplate loads the template, which also stores the id-to-name entry.
			tempName = (String) cacheTempID.get(String.valueOf(templateID));
			if (tempName == null)
				tempTP = retrieveTemplate(tempName = _getTemplateName(templateID));
			if (templateCachList != null)
			{
				tc = (TemplateCache) templateCachList.get(tempName);
				if (tc != null)
				{
					vecResult = tc.getAttDisplayNames();
				}
			}
		}
		// Fields with colpos 0 are left out and the rest are ordered by colpos. Example: fields at
		// colpos 2, 0 and 1 give the names for 1 and 2, in that order.
		if (vecResult == null)
		{
         StringBuffer strBuff = new StringBuffer();
         strBuff.append("select fedattrid from FAPARAMETRICFIELD where templateid = ");
         strBuff.append(String.valueOf(templateID));
         strBuff.append(" and colpos > 0 order by colpos");
	
			Vector vecDN = _retrieveRows(strBuff.toString());
			vecResult = new Vector(vecDN.size());
			int sz = vecDN.size();
      for (int i = 0; i < sz; ++i)
      {
         int displayName = ((Integer) ((Object[]) vecDN.elementAt(i))[0]).intValue();
         strBuff = new StringBuffer();
         strBuff.append("select name from FANLSWORD where nlsid in ");
         strBuff.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ");
         strBuff.append(String.valueOf(displayName));
         strBuff.append(")");
         // Each field's federated attribute id is turned into that attribute's name with one query
         // per field.
         String strDName = (String) _retrieveRow(strBuff.toString())[0];
         vecResult.addElement(strDName);
      }
			if (_ds.isCached())
			{
				// The names are stored on the TemplateCache through setAttDisplayNames, which
				// ignores an empty list.
				if (tc == null)
					tc = new TemplateCache();
				tc.setAttDisplayNames(vecResult);
			}
		}
		return vecResult;
	}


  public Vector retrieveAttrDisplayNamesAll(int templateID)
	  throws DKException, Exception
  {
    
    // Template id 0 is usage error 303.
    if (templateID == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    StringBuffer strBuff = new StringBuffer();
    strBuff.append("select fedattrid from FAPARAMETRICFIELD where templateid = ");
    strBuff.append(String.valueOf(templateID));
    // No cache and no colpos filter: fields with colpos 0 are included and, by the ordering, come
    // first.
    strBuff.append(" order by colpos");
    
    Vector vecDN = _retrieveRows(strBuff.toString());
    Vector vecResult = new Vector(vecDN.size());
    int sz = vecDN.size();
    for (int i = 0; i < sz; ++i)
    {
			int displayName = ((Integer) ((Object[]) vecDN.elementAt(i))[0]).intValue();

			strBuff = new StringBuffer();
			strBuff.append("select name from FANLSWORD where nlsid in ");
			strBuff.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ");
			strBuff.append(String.valueOf(displayName));
			strBuff.append(")");
			String strDName = (String) _retrieveRow(strBuff.toString())[0];
			vecResult.addElement(strDName);
    }
    
    return vecResult;
  }


  public Vector listTextCriteriaNames(int templateID)
		  throws DKException, Exception
  {
    // Template id 0 is usage error 303.
    if (templateID == 0)
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    
    String langCode = getLanguageCode();
		Vector vecName = null;
		String tempName = null;
		TemplateCache tc = null;
		DKSearchTemplateFed tempTP = null;
    
		// The names come from the template's TemplateCache when present; otherwise from
		// FATEXTFIELD, and the result is stored back.
		if (_ds.isCached())
		{
			tempName = (String) cacheTempID.get(String.valueOf(templateID));
			if (tempName == null)
				tempTP = retrieveTemplate(tempName = _getTemplateName(templateID));
			if (templateCachList != null)
			{
				tc = (TemplateCache) templateCachList.get(tempName);
				if (tc != null)
				{
					vecName = tc.getTextCritNames();
				}
				else{
					tc = new TemplateCache();
				}
			}
		}
		if (vecName == null){

    vecName = _listNames("select name from FANLSWORD where languagecode= '" + langCode + "' and FANLSWORD.nlsid in (select namenlsid from FATEXTFIELD " + "where templateid = " + templateID + ") ");

		if (_ds.isCached())
			{
				if (tc == null)
					tc = new TemplateCache();
				if (tc != null){
					// setTextCritNames ignores an empty list, so a template without text criteria
					// is queried again on each call.
					tc.setTextCritNames(vecName);
					templateCachList.put(tempName, tc);
				}
		}
		}
    return vecName;
  }

  public Vector listParmCriteriaNames(int iSTempId) throws DKException,
      Exception {

    // Template id 0 is usage error 303.
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    Vector parmts = null;
    StringBuffer stmt;

    // check cache is available or not
    String templName = null;
    TemplateCache tempCachObj = null;
    if (_ds.isCached()) {

      templName = (String) cacheTempID.get(String.valueOf(iSTempId));

      if (templName == null) {
        this.retrieveTemplate(templName = _getTemplateName(iSTempId));

      }

      if (templateCachList != null) {

        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null)
          parmts = tempCachObj.getParmCritNames();
        else
          tempCachObj = new TemplateCache();

      }

    }

    // Names of all parametric fields of the template, in no set order; as with text criteria an
    // empty list is not cached, and null is returned if no result set comes back.
    if (parmts == null) {
      try {
        String langCode = getLanguageCode();
        java.sql.Connection cnx = (java.sql.Connection) _dsJDBC.connection()
            .handle();
        ResultSet rs = null;
        int col = 1;

        if (_pstmtParmCrt == null) {
          stmt = new StringBuffer();
          stmt.append("select name from FANLSWORD, faparametricfield ");
          stmt.append("where (languagecode=?) and (templateid=?) and ");
          stmt.append("(nlsid=namenlsid) ");
          _pstmtParmCrt = cnx.prepareStatement(stmt.toString());
        }

        if (_pstmtParmCrt != null) {
          _pstmtParmCrt.setString(col++, langCode);
          _pstmtParmCrt.setInt(col++, iSTempId);

          boolean hasResultSet = _pstmtParmCrt.execute();
          if (hasResultSet) {
            rs = _pstmtParmCrt.getResultSet();
          }
          if (rs != null) {
            parmts = new Vector();
            while (rs.next()) {
              parmts.addElement(rs.getString(1));
            }
            rs.close();
            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setParmCritNames(parmts);
              templateCachList.put(templName, tempCachObj);
            }
            return parmts;
          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }

    return parmts;

  }

  public Vector listQBICCriteriaNames(int iSTempId) throws DKException,
      Exception {
    // After the id check an empty list is always returned.
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    Vector qbic = new Vector();
    return qbic;
  }

  public Vector listDisplayNames(int iSTempId) throws DKException, Exception {
    // Template id 0 is usage error 303.
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    Vector dNames = null;
    String templName = null;
    TemplateCache tempCachObj = null;
    StringBuffer stmt;

    // check cache is available or not
    if (_ds.isCached()) {
      templName = (String) cacheTempID.get(String.valueOf(iSTempId));

      if (templName == null) {
        this.retrieveTemplate(templName = _getTemplateName(iSTempId));
      }

      if (templateCachList != null) {
        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null) {
          //get Vector asString from TemplCach object
          dNames = (Vector) tempCachObj.getDisplayNames();
          // Clone this vector before return
          if (dNames != null) {
            // The cached list is cloned before it is returned, so the caller cannot change the
            // cache.
            dNames = (Vector) dNames.clone();
          }
        } else {
          tempCachObj = new TemplateCache();
        }
      }
    }

    if (dNames == null) {
      try {
        String langCode = getLanguageCode();
        java.sql.Connection cnx = (java.sql.Connection) _dsJDBC.connection()
            .handle();
        ResultSet rs = null;
        int col = 1;

        // Column titles of fields with colpos above 0, ordered by colpos.
        if (_pstmtDisplayName == null) {
          stmt = new StringBuffer();
          stmt.append("select name from fanlsword, faparametricfield ");
          stmt.append("where templateid=? and languagecode=? ");
          stmt.append("and coltitlenlsid= nlsid ");
          stmt.append("and colpos > 0  order by colpos ");
          _pstmtDisplayName = cnx.prepareStatement(stmt.toString());
        }

        if (_pstmtDisplayName != null) {
          _pstmtDisplayName.setInt(col++, iSTempId);
          _pstmtDisplayName.setString(col++, langCode);

          boolean hasResultSet = _pstmtDisplayName.execute();
          if (hasResultSet) {
            rs = _pstmtDisplayName.getResultSet();
          }
          if (rs != null) {
            dNames = new Vector();
            while (rs.next()) {
              dNames.addElement(rs.getString(1));
            }
            rs.close();

            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setDisplayNames(dNames);
              templateCachList.put(templName, tempCachObj);
            }
            return dNames;

          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }
    return dNames;
  }

  public Vector listSearchableParmCriteriaNames(int iSTempId)
      throws DKException, Exception {
    // Template id 0 is usage error 303.
    if (iSTempId == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    Vector tParms = null;
    StringBuffer stmt;
    String templName = null;

    // check cache is available or not
    TemplateCache tempCachObj = null;
    Vector tSearcheparmNames = null;
    if (_ds.isCached()) {
      templName = (String) cacheTempID.get(String.valueOf(iSTempId));
      if (templName == null) {
        this.retrieveTemplate(templName = _getTemplateName(iSTempId));
      }
      if (templateCachList != null) {
        tempCachObj = (TemplateCache) templateCachList.get(templName);
        if (tempCachObj != null) {
          //get Vector asString from TemplCach object
          tSearcheparmNames = (Vector) tempCachObj.getSearchparmNames();
          if (tSearcheparmNames != null) {
            tParms = (Vector) tSearcheparmNames.clone();
          }
        } else {
          tempCachObj = new TemplateCache();
        }
      }
    }

    if (tParms == null) { // not found in the cache
      String langCode = getLanguageCode();
      try {
        java.sql.Connection connection = (java.sql.Connection) _dsJDBC
            .connection().handle();
        int col = 1;
        ResultSet rs = null;

        // Names of the fields that can be queried, ordered by display order.
        if (_pstmtSearchCrt == null) {
          stmt = new StringBuffer();
          stmt.append("select name from fanlsword, faparametricfield ");
          stmt.append("where languagecode =? and templateid =? and ");
          // control 3: queryable and displayable, 2: queryable only
          stmt.append("(control = " + 3
              + " or control = " + 2);
          stmt.append(") and nlsid = namenlsid order by displayorder");
          _pstmtSearchCrt = connection.prepareStatement(stmt.toString());
        }

        if (_pstmtSearchCrt != null) {
          _pstmtSearchCrt.setString(col++, langCode);
          _pstmtSearchCrt.setInt(col++, iSTempId);

          boolean hasResultSet = _pstmtSearchCrt.execute();
          if (hasResultSet) {
            rs = _pstmtSearchCrt.getResultSet();
          }
          if (rs != null) {
            tParms = new Vector();
            while (rs.next()) {
              tParms.addElement(rs.getString(1));
            }
            rs.close();
            // set paramList to tempCach object and put it back
            // to templateCachList
            if (_ds.isCached() && (tempCachObj != null)) {
              tempCachObj.setSearchParmNames(tParms);
              templateCachList.put(templName, tempCachObj);
            }
            return tParms;
          }
        }
      } catch (Exception ex) {
        throw new DKDatastoreAccessError("Error" + ex.getMessage());
      }
    }
    return tParms;
  }

  /**
   * Exchange Entity Names with Entity IDs. This method is called when new
   * criteria are added to the search template
   *
   * @param searchTemp -
   *          DKSearchTemplateFed object
   * @param crit -
   *          DKSearchCriteria object
   */
  public void addCriteria(DKSearchTemplateFed searchTemp, DKSearchCriteria crit)
      throws DKException, Exception {

    // A template without an id, or a null criterion, is usage error 303.
    int iSTempId = searchTemp.getIntId();
    if (iSTempId == 0 || crit == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    String queryString = null;

    String lLanguageCode = getLanguageCode();

    String entityFedName = crit.getEntityName();
    String entityNameTmp = "";

    // for DKDDO entity (type 1)
    if (entityFedName.equals("") && crit.getType() == 1) {
      entityFedName = searchTemp.getEntityName();
      if (entityFedName.equals("")) {
        throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
      }
    }

    if (!entityFedName.equals("")) {
      entityNameTmp = PSysAdminUtilFed.mq(entityFedName);
    }

    Object[] row = null;
    int intItemId = 0;

    if (!entityNameTmp.equals("")) {
      // find entity id from fafedentity
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + entityNameTmp + "') ";
      row = _retrieveRow(queryString);

      // _retrieveRow returns null when no row matches, so an unknown entity is usage error 2419.
      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      intItemId = ((Integer) row[0]).intValue();
      short entityFedType = ((Short) row[1]).shortValue();

      crit.setEntityIntId(intItemId);
    }

    if (crit.getType() == 1) {

      // A parametric criterion must use the template's entity when the template already has one,
      // else usage error 303; the template's entity name is then set in memory only.
      if (!searchTemp.getEntityName().equals("")
          && !searchTemp.getEntityName().equals(entityFedName)) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      searchTemp.setEntityName(entityFedName);

      String attrFedName = crit.getAttrName();
      if (attrFedName.equals("")) {
        throw new DKUsageError(DKMessageFed.getMessage(2422), 2422);
      }
      String attrNameTmp = PSysAdminUtilFed.mq(attrFedName);

      // NLS word type 2: attribute name
      queryString = "select fattrid from fafedattribute where fentityid = "
          + intItemId + " and namenlsid in (select nlsid from fanlsword where type = "
          + 2 + " and name = '"
          + attrNameTmp + "') ";
      // The attribute must be an NLS type 2 name of that entity, else usage error 2420.
      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
      }

      crit.setAttrIntId(((Integer) row[0]).intValue());

      addParametricCriteria(iSTempId, crit);
    }

    else if (crit.getType() == 2) {
      addTextCriteria(iSTempId, crit);
    }

    // Clear cache ojbects
    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * addParametricCriteria() -- adds a parametric criterion to the template;
   * a criterion with the same name must not exist yet
   */
  public void addParametricCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // NLS word type 6: criterion name
    short nlsType = 6;
    // The criterion name is stored as an NLS word of type 6 in the fixed language.
    String lLanguageCode = getLanguageCode();

    String lName = aCrit.getName();
    if (lName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
    }

    // Section to add the required NLS word and 'get' its NLSID
    int tmpDefNLSId = _checkParmCritName(aSTempId, lName);
    int lControl = tmpDefNLSId;
    if (lControl != 0) {
      throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
    }
    lControl = 0;

    int iNameNLSID = 0;
    iNameNLSID = _addNLSWord(nlsType, lName, "", lLanguageCode);

    // check the options of DK_CM_PARMCONTROL and the set lControl
    // appropriately
    boolean fQueryable = aCrit.isQueryable();
    // Control 3 means queryable and displayable, 1 display only and 2 query only. A criterion that
    // is neither ends at 2, because the displayable test runs last.
    lControl = 3; // both queryable and displayable

    // switch off queryable
    if (!fQueryable) { // Let this only for display!
      lControl = 1;
    }

    // switch off displayable
    boolean fDisplayable = aCrit.isDisplayable();
    if (!fDisplayable) {
      lControl = 2;
    }

    int lEnabled = 1; //true

    // find dataType
    String[] queryString = new String[1];
    Object[] row = null;

    short dataType = 0;
    // The data type comes from the federated attribute and is copied onto the criterion.
    queryString[0] = "select datatype from fafedattribute where fattrid = " + aCrit.getAttrIntId();
    row = _retrieveRow(queryString[0]);
    dataType = ((Short) row[0]).shortValue();
    aCrit.setDataType(dataType);

    // add the coltitle (NLS word type 12) to the NLSWORDS table using the same technique
    nlsType = 12;
    String lDisplayName = aCrit.getDisplayName();
    // The display name is stored as an NLS type 12 word with the same text as name and
    // description.
    int iDTitNLSID = _addNLSWord(nlsType, lDisplayName, lDisplayName,
        lLanguageCode);

    int lFieldID = 0;
    // Default criteria type to search for
    int lCriteriaType = aCrit.getDefaultOperator();
    int lCriteriaPosition = aCrit.getCriteriaPosition();
    // Default display position
    int lDispPos = aCrit.getDisplayPosition();
    // Default Width for the parametric field
    int lWidth = aCrit.getDisplayWidth();

    // The field id is one more than the current maximum; it is read back and set on the criterion
    // before default values, operators and predefined values are written with it.
    queryString[0] = "insert into faparametricfield values ( " + aSTempId + ", 1+(select max(fieldid) from faparametricfield), "
        + aCrit.getAttrIntId() + ", " + iNameNLSID + ", " + lCriteriaType + ", "
        + lCriteriaPosition + ", " + iDTitNLSID + ", " + lDispPos + ", "
        + lWidth + ", " + lControl + ", " + dataType + ", " + lEnabled + ")";

    _updateDB(queryString[0]);
    lFieldID = _getMaxTableId("fieldid", "faparametricfield");
    aCrit.setIntId(lFieldID);

    // NLS word type 11: parametric default value
    nlsType = 11;
    // Default values
    String[] defaultValues = aCrit.getDefaultValues();
    int iDefValNLSID = 0;

    // Each default value becomes its own NLS type 11 word and one FADEFAULTVALUES row.
    if (defaultValues != null && defaultValues.length > 0) {
      for (String s : defaultValues) {

        iDefValNLSID = _addNLSWord(nlsType, s, lLanguageCode);

        queryString[0] = "insert into fadefaultvalues values ( " + aSTempId + ", " + lFieldID + ", "
            + iDefValNLSID + ")";

        _updateDB(queryString[0]);
      }
    }

    short[] validOperators = aCrit.getValidOperators();
    if (validOperators != null && validOperators.length > 0) {
      int numOps = validOperators.length;
      for (int ops = 0; ops < numOps; ops++) {
        queryString[0] = "insert into favalidops values ( " + aSTempId + ", " + lFieldID
            + ", " + validOperators[ops] + ") ";
        _updateDB(queryString[0]);
      }
    }

    // Predefined values need the field id set above.
    _addPredefinedValues(aSTempId, aCrit);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * addTextCriteria() -- adds a text criterion to the template; a criterion
   * with the same name must not exist yet
   */
  public void addTextCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // NLS word type 6: criterion name
    short nlsType = 6;
    // The text criterion name is an NLS type 6 word in the fixed language.
    String lLanguageCode = getLanguageCode();

    String lName = aCrit.getName();
    if (lName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
    }

    // check the Duplication of names
    int tmpDefNLSId = _checkTextCritName(aSTempId, lName);
    int iNameNLSID = tmpDefNLSId;
    if (iNameNLSID != 0) {
      throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
    }

    // didn't get the NLSID so we will need to add it
    iNameNLSID = _addNLSWord(nlsType, lName, lName, lLanguageCode);

    String[] queryString = new String[1];

    String lSearchText = PSysAdminUtilFed.mq(aCrit.getValue());

    int iEntityId = aCrit.getEntityId();
    int lDisplayOrder = 1;
    int lLevel = 1;

    // The field id is one more than the current maximum, with display order and level both 1; it
    // is read back and set on the criterion.
    queryString[0] = "insert into fatextfield values ( " + aSTempId + ", 1+(select max(fieldid) from fatextfield), "
        + iNameNLSID + ", '" + lSearchText + "', " + iEntityId + ", " + lDisplayOrder
        + ", " + lLevel + ")";

    _updateDB(queryString[0]);

    aCrit.setIntId(_getMaxTableId("fieldid", "fatextfield"));

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

  /*
   * removeCriteria(int iSTempId, String critName) -- removes the named
   * criterion of the template from the parametric and the text field tables
   */
  public void removeCriteria(int iSTempId, String critName)
      throws DKException, Exception {
    String[] queryString = new String[1];

    String aName = "";
    int lFieldID = 0;

    // Check whether this criteria is Parametric or Text
    int ifND = _checkParmCritName(iSTempId, critName);
    if (ifND != 0) {
      lFieldID = ifND;
      queryString[0] = "delete from faparametricfield where templateid = " + iSTempId
          + " and fieldid = " + lFieldID;
      _updateDB(queryString[0]);
    }

    ifND = _checkTextCritName(iSTempId, critName);
    if (ifND != 0) { // found in Text criteria table
      lFieldID = ifND;

      queryString[0] = "delete from fatextfield where templateid = " + iSTempId
          + " and fieldid = " + lFieldID;
      _updateDB(queryString[0]);
    }

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  /*
   * updateCriteria() This method will update the criteria associated to it.
   * Types 1 and 5 update the parametric tables, type 2 updates the text
   * tables; all attributes are overwritten
   */
  public void updateCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    // The template id, the name, the criterion id and its type must all be set, else usage error
    // 303.
    if (aSTempId == 0 || aCrit.getName().equals("")
        || aCrit.getIntId() == 0 || aCrit.getType() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // Types 1 and 5 update parametric tables and type 2 text tables; any other type updates
    // nothing.
    if (aCrit.getType() == 1 || aCrit.getType() == 5) {
      updateParmCriteria(aSTempId, aCrit);
    } else if (aCrit.getType() == 2) {
      updateTextCriteria(aSTempId, aCrit);
    }

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }

  }

  public void updateParmCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    String queryString = "";

    Object[] row = null;
    int iFieldID = 0;
    int iFEDAttrID = 0;

    // look up the federated entity and attribute ids by their names

    String lEntityName = aCrit.getEntityName();
    String lAttrName = aCrit.getAttrName();
    // Entity and attribute names are both required, else usage errors 2421 and 2422.
    if (lEntityName.equals("")) { // Check whether Entity name has been
      // provided
      throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
    } else if (lAttrName.equals("")) {
      throw new DKUsageError(DKMessageFed.getMessage(2422), 2422);
    } else { // passed all the entity and attribute name checks -- so
      // continue

      lEntityName = PSysAdminUtilFed.mq(lEntityName);

      // Check whether the entity Name is valid and return its type and id
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + lEntityName + "') ";
      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      int iEntId = ((Integer) row[0]).intValue();
      short iType = ((Short) row[1]).shortValue();

      // Only federated entities of type 1 or 5 may carry parametric criteria, else usage error
      // 400.
      if ((iType != 1) && (iType != 5)) {
        throw new DKUsageError(DKMessage.getMessage(400), 400);
      }

      aCrit.setEntityIntId(iEntId);
      aCrit.setType(iType);

      // check attribute id now
      lAttrName = PSysAdminUtilFed.mq(lAttrName);

      // NLS word type 2: attribute name
      queryString = "select fattrid from fafedattribute where fentityid = " + iEntId
          + " and namenlsid in (select nlsid from fanlsword where type = "
          + 2 + " and name = '" + lAttrName
          + "') ";

      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
      }

      iFEDAttrID = ((Integer) row[0]).intValue();

      aCrit.setAttrIntId(iFEDAttrID);
    }

    String[] queryStrings = new String[2];

    // The criterion's integer id is the field to update.
    iFieldID = aCrit.getIntId();

    // find dataType
    short dataType = 0;
    queryStrings[0] = "select datatype from fafedattribute where fattrid = " + iFEDAttrID;
    row = _retrieveRow(queryStrings[0]);
    dataType = ((Short) row[0]).shortValue();
    aCrit.setDataType(dataType);

    // check the options of DK_CM_PARMCONTROL and the set lControl
    // appropriately
    int lControl = 3; // both queryable and displayable
    // Same control rule as when adding: 3, 1 when not queryable, 2 when not displayable, with not
    // displayable winning.
    if (!aCrit.isQueryable()) { // switch lControl off for queryable
      lControl = 1;
    }

    if (!aCrit.isDisplayable()) {
      // Let this only for display!
      lControl = 2;
    }

    // update the parametric field row
    queryString = "update faparametricfield set (fedattrid, defaultop, displayorder, colpos, colwidth, control, datatype)"
        + " = (" + iFEDAttrID + ", " + aCrit.getDefaultOperator() + ", " + aCrit.getCriteriaPosition()
        + ", " + aCrit.getDisplayPosition() + ", " + aCrit.getDisplayWidth() + ", " + lControl
        + ", " + dataType + ")" + " where templateid = " + aSTempId + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    // update the fanlsword table for the coltitlenlsid corresponding to the
    // aSTempId and the iFieldID of the parametricfield table
    queryString = "update fanlsword set name = '" + PSysAdminUtilFed.mq(aCrit.getDisplayName())
        + "' where nlsid in (select coltitlenlsid from faparametricfield where "
        + "templateid = " + aSTempId + " and fieldid = " + iFieldID + ")";
    _updateDB(queryString);

    // Default values and valid operators are replaced by deleting the old rows and inserting the
    // current ones.
    queryString = "delete from fadefaultvalues where templateid = " + aSTempId
        + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    String[] defaultValues = aCrit.getDefaultValues();
    if (defaultValues != null && defaultValues.length > 0) {
      // NLS word type 11: parametric default value
      short nlsType = 11;
      String lLanguageCode = getLanguageCode();
      int iDefValNLSID = 0;

      for (String def : defaultValues) {
        iDefValNLSID = _addNLSWord(nlsType, def, "", lLanguageCode);

        queryString = "insert into fadefaultvalues values ( " + aSTempId + ", "
            + iFieldID + ", " + iDefValNLSID + ")";

        _updateDB(queryString);
      }
    }

    // Replace the valid operators of this field

    queryString = "delete from favalidops where templateid = " + aSTempId
        + " and fieldid = " + iFieldID;
    _updateDB(queryString);

    short[] validOps = aCrit.getValidOperators();
    if (validOps != null && validOps.length > 0) {
      int numOps = validOps.length;

      for (int i = 0; i < numOps; i++) {
        queryString = "insert into favalidops values ( " + aSTempId + ", " + iFieldID + ", "
            + validOps[i] + ") ";
        _updateDB(queryString);
      }
    }

    // Added for predefined values
    _updatePredefinedValues(aSTempId, aCrit);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

  public void updateTextCriteria(int aSTempId, DKSearchCriteria aCrit)
      throws DKException, Exception {
    String queryString = "";

    Object[] row = null;

    // The criterion's integer id is used as the field id of the text field row.
    int iNameNLSID = aCrit.getIntId();

    // look up the federated entity id by its name

    String lEntityName = aCrit.getEntityName();

    // An entity name is required, else usage error 2421, and it must name a type 2 entity, else
    // usage error 400.
    if (lEntityName.equals("")) { // Check whether Entity name has been
      // provided
      throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
    } else { // passed all the entity name check -- so continue

      lEntityName = PSysAdminUtilFed.mq(lEntityName);

      // Check whether the entity Name is valid and return its type and id
      queryString = "select fentityid, type from fafedentity where namenlsid in (select nlsid from fanlsword where name = '"
          + lEntityName + "') ";

      row = _retrieveRow(queryString);

      if (row == null) {
        throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
      }

      int iEntId = ((Integer) row[0]).intValue();
      short iType = ((Short) row[1]).shortValue();

      if (iType != 2) {
        throw new DKUsageError(DKMessage.getMessage(400), 400);
      }

      aCrit.setEntityIntId(iEntId);
      aCrit.setType(iType);
    }

    String lSearchText = aCrit.getValue();

    lSearchText = PSysAdminUtilFed.mq(lSearchText);

    int iEntityId = aCrit.getEntityId();

    // Only the search text and the text entity id are rewritten; the criterion name is not.
    queryString = "update fatextfield set (searchtext, textentityid) = ( '" + lSearchText
        + "', " + iEntityId + ") where templateid = " + aSTempId + " and fieldid = " + iNameNLSID;

    _updateDB(queryString);

    if (_ds.isCached()) { //use cache objects
      templateCachList.clear();
      cacheSearchTemplateName.clear();
    }
  }

    public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed template, String name) throws DKException, Exception {
        Object[] row = null;
        // A template without an id is usage error 303.
        int templateId = template.getIntId();
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        DKSearchCriteria sc = null;
        TemplateCache tc = null;
        String q = PSysAdminUtilFed.mq(name);
        if (this._ds.isCached()) {
            if (this.templateCachList != null) {
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            // When the template is not cached under its name yet, retrieveTemplate loads it and
            // the lookup is repeated.
            if (tc == null) {
                this.retrieveTemplate(template.getName());
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc != null) {
                // The cache hands out a copy, so changes to it do not reach the cache.
                sc = tc.getParmCriteria(q);
            }
        }
        if (sc == null) {
            String sql = "select fieldid, fedattrid, defaultop, displayorder, coltitlenlsid, colpos, colwidth, control, datatype, sortorder from faparametricfield where templateid = " + templateId + " and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + q + "') ";
            row = this._retrieveRow(sql);
            if (row == null) {
                // Null is returned when the template has no parametric criterion of that name.
                return null;
            }
            int fieldId = (Integer)row[0];
            int attrId = (Integer)row[1];
            int defaultOp = (Integer)row[2];
            int criteriaPos = (Integer)row[3];
            int titleNlsId = (Integer)row[4];
            int dispPos = (Integer)row[5];
            int colWidth = (Integer)row[6];
            short control = ((Short)row[7]).shortValue();
            short dataType = ((Short)row[8]).shortValue();
            short sortOrder = ((Short)row[9]).shortValue();
            // String types are stored as base type times 100 plus string type, so 104 reads as
            // type 1 and 205 as type 2.
            if (100 <= dataType && dataType <= 199) {
                dataType = 1;
            } else if (200 <= dataType && dataType <= 299) {
                dataType = 2;
            }
            sc = new DKSearchCriteria();
            sc.setName(name);
            sc.setIntId(fieldId);
            sc.setDefaultOperator((short)defaultOp);
            sc.setCriteriaPosition((short)criteriaPos);
            sc.setDisplayPosition((short)dispPos);
            sc.setDisplayWidth((short)colWidth);
            sc.setDataType(dataType);
            // Control 1 means display only, 2 query only, and any other value both.
            if (control == 1) {
                sc.setDisplayable(true);
                sc.setQueryable(false);
            } else if (control == 2) {
                sc.setDisplayable(false);
                sc.setQueryable(true);
            } else {
                sc.setDisplayable(true);
                sc.setQueryable(true);
            }
            sc.setType((short)1);
            sql = "select name from fanlsword where nlsid in (select namenlsid from fafedattribute where fattrid = " + attrId + ") ";
            row = this._retrieveRow(sql);
            sc.setAttrName((String)row[0]);
            sc.setAttrIntId(attrId);
            sql = "select name from fanlsword where nlsid in (select namenlsid from fafedentity where fentityid in (select fentityid from fafedattribute where fattrid = " + attrId + "))" ;
            row = this._retrieveRow(sql);
            sc.setEntityName((String)row[0]);
            sql = "select name from fanlsword where nlsid = " + titleNlsId;
            row = this._retrieveRow(sql);
            if (row != null) {
                sc.setDisplayName((String)row[0]);
            }
            // Valid operators and default values are rebuilt from their tables; nothing is set
            // when a table has no rows.
            Vector objs = null;
            sql = "select operid from favalidops" + " where fieldid = " + fieldId + " and templateid = " + templateId;
            objs = this._listObjs(sql);
            if (objs != null && objs.size() > 0) {
                int j = objs.size();
                short[] valOps = new short[j];
                int k = 0;
                while (k < j) {
                    valOps[k] = (short)((Integer)objs.elementAt(k)).intValue();
                    ++k;
                }
                sc.setValidOperators(valOps);
            }
            sql = "select name from fanlsword" + " where nlsid in (select valuenlsid from fadefaultvalues" + " where fieldid = " + fieldId + " and templateid = " + templateId + ")";
            objs = this._listObjs(sql);
            if (objs != null && objs.size() > 0) {
                int j = objs.size();
                String[] defValues = new String[j];
                int k = 0;
                while (k < j) {
                    defValues[k] = (String)objs.elementAt(k);
                    ++k;
                }
                sc.setDefaultValues(defValues);
            }
            // Predefined values are appended to the criterion before it is cached.
            this._retrievePredefinedValues(templateId, sc);
            if (this._ds.isCached() && tc != null) {
                tc.addParmCriteria(sc);
            }
        }
        return sc;
    }

    public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed template, String name) throws DKException, Exception {
        Object[] row = null;
        // A template without an id is usage error 303.
        int templateId = template.getIntId();
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        DKSearchCriteria tsc = null;
        TemplateCache tc = null;
        if (this._ds.isCached()) {
            if (this.templateCachList != null) {
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc == null) {
                this.retrieveTemplate(template.getName());
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc != null) {
                tsc = tc.getTextCriteria(q);
            }
        }
        if (tsc == null) {
            String sql = "select fieldid, searchtext, textentityid from fatextfield where templateid = " + templateId + " and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + q + "') ";
            row = this._retrieveRow(sql);
            // Null is returned when the template has no text criterion of that name.
            if (row == null) {
                return null;
            }
            int fieldId = (Integer)row[0];
            String n = (String)row[1];
            int textEntId = (Integer)row[2];
            tsc = new DKSearchCriteria();
            tsc.setName(name);
            tsc.setIntId(fieldId);
            tsc.setValue(n);
            tsc.setEntityIntId(textEntId);
            tsc.setType((short)2);
            // A text entity id of 0 means no entity, so no entity name or search engines are
            // added.
            if (textEntId != 0) {
                sql = "select name from fanlsword where nlsid in (select namenlsid from fafedentity where fentityid = " + textEntId + ") ";
                row = this._retrieveRow(sql);
                tsc.setEntityName((String)row[0]);
                String entName = template.getEntityName();
                // A template without an entity takes the federated entity mapped to this text
                // entity.
                if (entName.equals("") && (entName = this._getAssocFedEntityFromTextEntId(textEntId)) != null) {
                    template.setEntityName(entName);
                }
                // Each native text entity mapped to the text entity adds its server name and text
                // index as a search engine; ids without a server row are skipped.
                sql = "select serverid, textindex from fatextnativeent where txtnatentid in (select txtnatentid from fatextmap where txtfedentid = " + textEntId + ")";
                Vector ess = this._retrieveRows(sql);
                int i = 0;
                int j = ess.size();
                while (i < j) {
                    Object[] row2 = (Object[])ess.elementAt(i);
                    int serverId = (Integer)row2[0];
                    String indexName = (String)row2[1];
                    sql = "select servername from faservers where serverid = " + serverId;
                    Object[] row3 = this._retrieveRow(sql);
                    if (row3 != null) {
                        tsc.addSearchEngine((String)row3[0], indexName);
                    }
                    ++i;
                }
            }
            if (this._ds.isCached() && tc != null) {
                tc.addTextCriteria(tsc);
            }
        }
        return tsc;
    }

    public void addTemplateUsr(int templateId, String name, short access) throws Exception {
        // A null or empty name, or template id 0, is usage error 303 in all four assignment
        // methods.
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        // User assignments use usertype 1 with the name upper-cased, and each change is committed
        // at once.
        String sql = "insert into fagrouptemplate values ('" + q.toUpperCase() + "', " + templateId + ", " + 1 + ", " + access + ")";
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public void addTemplateGrp(int templateId, String name, short access) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        // Group assignments use usertype 2 and keep the name as given.
        String sql = "insert into fagrouptemplate values ('" + q + "', " + templateId + ", " + 2 + ", " + access + ")";
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public void removeTemplateUsr(int templateId, String name) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        // The user row is matched by the name as given.
        String sql = "delete from fagrouptemplate where usertype = " + 1 + " and ugid = '" + q + "' and templateid = " + templateId;
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public void removeTemplateGrp(int templateId, String name) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        String sql = "delete from fagrouptemplate where usertype = " + 2 + " and templateid = " + templateId + " and ugid = '" + q + "'";
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public Vector listTemplateUsrs(int templateId) throws DKException, Exception {
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // User ids are returned sorted; group ids below are not.
        String sql = "select ugid from fagrouptemplate where templateid = " + templateId + " and usertype = " + 1 + " order by ugid";
        return this._listNames(sql);
    }

    public Vector listTemplateGrps(int templateId) throws DKException, Exception {
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String sql = "select ugid from fagrouptemplate where templateid = " + templateId + " and usertype = " + 2;
        return this._listNames(sql);
    }

    public Vector listEntityAttrNames(String entityName) throws DKException, Exception {
        Vector attNames = null;
        // A null or empty entity name is usage error 303.
        if (entityName == null || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        entityName = PSysAdminUtilFed.mq(entityName);
        // A cached list is cloned before it is returned.
        if (this._ds.isCached() && (attNames = (Vector)this.cacheEntAttName.get(entityName)) != null) {
            attNames = (Vector)attNames.clone();
        }
        if (attNames == null) {
            int nlsId;
            // The entity must be an NLS type 1 or 14 word in _lang, else usage error 2411.
            Vector result = this._getEntityNLSId(entityName, this._lang);
            if (result.size() <= 0) {
                throw new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            }
            nlsId = (Integer)result.elementAt(0);
            String sq1 = "select fentityid from fafedentity where namenlsid = " + nlsId;
            String sql = "select name from fanlsword where nlsid in (select namenlsid from fafedattribute where fentityid in (" + sq1 + ")) ";
            attNames = this._listNames(sql);
            if (this._ds.isCached()) {
                Vector newVec = (Vector)attNames.clone();
                this.cacheEntAttName.put(entityName, newVec);
            }
        }
        return attNames;
    }

    private Vector _getEntityNLSId(String entName, String lang) throws DKException, Exception {
        // The name arrives already passed through mq by its caller.
        String sql = "select nlsid, name, description from fanlsword where (type= " + 14 + " " + "or type= " + 1 + ") " + "and name = '" + entName + "' " + "and languagecode = '" + lang + "'";
        Object[] row = this._retrieveRow(sql);
        Vector result = new Vector(3, 1);
        // The result holds nlsid, name and description in that order, or nothing when the word is
        // missing.
        if (row != null && row[0] != null) {
            result.addElement((Integer)row[0]);
            result.addElement((String)row[1]);
            result.addElement((String)row[2]);
        }
        return result;
    }

    public void addEntityAttr2(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        String lang = this.getLanguageCode();
        int itemType = 2;
        int nameId = 0;
        String attName = attrDef.getName();
        // An attribute of the same name on the entity is usage error 2416.
        int i = this._checkAttrName(entId, attName);
        if (i > 0) {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }
        String desc = attrDef.getDescription();
        String name = attrDef.getName();
        nameId = this._addNLSWord(itemType, name, desc, lang);
        // Control bits: 1 nullable, 2 updatable, 4 queryable, 8 text searchable; nullable and
        // queryable give 5.
        int control = 0;
        if (attrDef.isNullable()) {
            control |= 1;
        }
        if (attrDef.isUpdatable()) {
            control |= 2;
        }
        if (attrDef.isQueryable()) {
            control |= 4;
        }
        if (attrDef.isTextSearchable()) {
            control |= 8;
        }
        int dataType = attrDef.getType();
        // Types 1 and 2 are stored with their string type added: type 1 with string type 3 is
        // stored as 103.
        if (dataType == 1 || dataType == 2) {
            dataType = dataType * 100 + (short)((dkAbstractAttrDef)attrDef).getStringType();
        }
        String sql = "";
        // Types 18, 19 and 25 keep their size in the last column and leave the length column null;
        // the others keep the size as length and leave the last column null.
        if (dataType != 19 && dataType != 18 && dataType != 25) {
            sql = "insert into fafedattribute values ( 1+(select max(fattrid) from fafedattribute), " + nameId + ", " + entId + ", " + dataType + ", " + attrDef.getSize() + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", null" + ") ";
        } else {
            sql = "insert into fafedattribute values ( 1+(select max(fattrid) from fafedattribute), " + nameId + ", " + entId + ", " + dataType + ", " + "null" + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", " + attrDef.getSize() + ") ";
        }
        this._updateDB(sql);
        // The new attribute id is read back as the largest fattrid and set on the definition
        // together with the entity id.
        int id = this._getMaxTableId("fattrid", "fafedattribute");
        attrDef.setIntId(id);
        attrDef.setEntityIntId(entId);
        this._dsJDBC.commit();
        if (this._ds.isCached()) {
            this._ds.getCache().clearEntityInfo();
            this.cacheEntAttName.clear();
        }
    }

    public void addEntityAttr(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        Object[] row = null;
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        // The entity must exist, else usage error 2419; entity type 5 refuses attribute changes
        // with usage error 2690.
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        this.addEntityAttr2(entId, attrDef);
    }

    public void removeEntityAttr(int entId, String attrName) throws DKException, Exception {
        Object[] row = null;
        attrName = PSysAdminUtilFed.mq(attrName);
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        // The attribute must exist, else usage error 2420; an attribute still used by a parametric
        // field of any template raises DKException 2534 with its name.
        int attrId = this.retrieveEntityAttrId(entId, attrName);
        sql = "select distinct templateid from  faparametricfield where fedattrid = " + attrId;
        Vector list = this._retrieveRows(sql);
        if (list != null && list.size() > 0) {
            throw new DKException(DKMessageFed.getMessage(2534) + attrName, 2534);
        }
        sql = "delete from fafedattribute where fentityid = " + entId + " and namenlsid in (select nlsid from fanlsword where type = " + 2 + " and name = '" + attrName + "') ";
        this._updateDB(sql);
        this._dsJDBC.commit();
        if (this._ds.isCached()) {
            this._ds.getCache().clearEntityInfo();
        }
    }

    public void updateEntityAttr(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        Object[] row = null;
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        // The entity must exist (2419) and may not be of type 5 (2690).
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        int attId = attrDef.getIntId();
        int i = this._checkAttrName(entId, attrDef.getName());
        // The new name may not belong to another attribute of the entity, else usage error 2416.
        // When the name is unchanged the description is not rewritten either.
        if (i != 0 && i != attId) {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }
        if (i == 0) {
            String q1 = PSysAdminUtilFed.mq(attrDef.getName());
            String q2 = PSysAdminUtilFed.mq(attrDef.getDescription());
            String sql2 = "update fanlsword set name = '" + q1 + "', " + "description = '" + q2 + "'" + " where type = " + 2 + " and nlsid in (select namenlsid from fafedattribute where fentityid = " + entId + " and fattrid = " + attId + ")";
            this._updateDB(sql2);
            if (this._ds.isCached()) {
                this._ds.getCache().clearEntityInfo();
            }
        }
        int control = 0;
        if (attrDef.isNullable()) {
            control |= 1;
        }
        if (attrDef.isUpdatable()) {
            control |= 2;
        }
        if (attrDef.isQueryable()) {
            control |= 4;
        }
        if (attrDef.isTextSearchable()) {
            control |= 8;
        }
        // The same control bits and type encoding as when adding; LOB types write their size into
        // lobsize instead of length.
        int dataType = attrDef.getType();
        if (dataType == 1 || dataType == 2) {
            dataType = dataType * 100 + (short)((dkAbstractAttrDef)attrDef).getStringType();
        }
        String sql3 = "";
        if (dataType != 19 && dataType != 18 && dataType != 25) {
            sql3 = "update fafedattribute set (datatype, length, precision, min, max, control, scale) = (" + dataType + ", " + attrDef.getSize() + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ") " + "where fattrid = " + attId;
        } else {
            sql3 = "update fafedattribute set (datatype, precision, min, max, control, scale, lobsize) = (" + dataType + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", " + attrDef.getSize() + ") " + "where fattrid = " + attId;
        }
        this._updateDB(sql3);
        this._dsJDBC.commit();
    }

    public int retrieveEntityAttrId(int entId, String attrName) throws DKException, Exception {
        // Entity id 0 or an empty name is usage error 303; an unknown attribute is usage error
        // 2420.
        if (entId == 0 || attrName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(attrName);
        String sql = "select fattrid from fafedattribute where fentityid = " + entId + " and namenlsid in (select nlsid from fanlsword where type = " + 2 + " and name = '" + q + "') ";
        Object[] row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
        }
        int attId = (Integer)row[0];
        return attId;
    }

    /**
     * Retrieves an entity attribute, given its EntityId and the name of the attribute.
     * 
     * @param eid The Entity Id.
     * @param attrName The attribute name to retrieve.
     * @return Returns the attribute object if successful.
     */
    public DKAttrDefFed retrieveEntityAttr(int eid, String attrName)
        throws DKException, Exception {

        // Entity id 0 or an empty name is usage error 303.
        if (eid == 0 || attrName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        DKAttrDefFed adf = new DKAttrDefFed(_ds);
        adf.setName(attrName);
        adf.setEntityIntId(eid);
        Object[] aList = null;
        String m_attrName = PSysAdminUtilFed.mq(attrName);
        String sqlAttr =
            "select fattrid, NAMENLSID, datatype, length, precision, min, max, control, scale, lobsize, description from fafedattribute, fanlsword where " +
            "fentityid = " +
            eid +
            " and namenlsid =nlsid " +
            "and type = " +
            2 +
            " and name = '" +
            m_attrName +
            "' ";
        aList = _retrieveRow(sqlAttr);

        String desc = null;

        // A row whose first column is null leaves the definition with only its name, entity id and
        // a null description; no row at all raises DKException 2420.
        if (aList != null && aList[0] != null) {
            int attrId = ((Integer) aList[0]).intValue();
            short attrType = ((Short) aList[2]).shortValue();

            // LOB types are fetched from the lobsize column
            int attrLength = 0;
            // For types 18, 19 and 25 the size comes from lobsize, otherwise from length.
            if (attrType == 19
                || attrType == 18
                || attrType == 25) {
                attrLength = ((Integer) aList[9]).intValue();
            } else {
                attrLength = ((Short) aList[3]).shortValue();
            }

            short attrPrecision = ((Short) aList[4]).shortValue();
            int attrMin = ((Integer) aList[5]).intValue();
            int attrMax = ((Integer) aList[6]).intValue();
            short attrControls = ((Short) aList[7]).shortValue();
            short attrScale = ((Short) aList[8]).shortValue();

            desc = (String) aList[10];

            int stringType = 0;
            short m_type = (short) attrType;

            // Example: stored type 103 gives type 1 with string type 3; 205 gives type 2 with
            // string type 5.
            if (m_type >= 100
                && m_type <= 199) {
                stringType = attrType % 100;
                m_type = 1; //remainder of 100 is stringType
            } else if (m_type >= 200
                && m_type <= 299) {
                stringType = attrType % 100;
                m_type = 2;
            }

            adf.setIntId(attrId);
            adf.setType(m_type);
            adf.setStringType(stringType);
            adf.setSize(attrLength);
            adf.setPrecision(attrPrecision);
            adf.setMin(attrMin);
            adf.setMax(attrMax);
            adf.setScale(attrScale);

            // attrControls is a number; it needs to be converted
            // to bit manip; each bit is a flag for a control
            // bit 1 : nullable
            // bit 2 : updatable
            // bit 3 : queryable
            // bit 4 : text-searchable
            if ((attrControls & 1)
                != 0)
                adf.setNullable(true);
            else
                adf.setNullable(false);

            if ((attrControls & 2)
                != 0)
                adf.setUpdatable(true);
            else
                adf.setUpdatable(false);

            if ((attrControls & 4)
                != 0)
                adf.setQueryable(true);
            else
                adf.setQueryable(false);

            if ((attrControls & 8)
                != 0)
                adf.setTextSearchable(true);
            else
                adf.setTextSearchable(false);
           
        } else if (aList == null) {

            throw new DKException(
                DKMessageFed.getMessage(2420),
                2420);

        }

        adf.setDescription(desc);

        return adf;

    }

    /**
     * Gets the federated entity name that is associated with a given text entity.
     *
     * @param txtEntityName The name of the text entity.
     * @return Returns a federated entity name if successful.
     */
    public String getAssocFedEntity(String txtEntityName)
        throws DKException, Exception {

        // A null or empty name is usage error 303; null is returned when no federated entity is
        // mapped to the text entity.
        if (txtEntityName == null || txtEntityName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        Object[] aList = null;

        String m_temp = PSysAdminUtilFed.mq(txtEntityName);
        String m_fedEntName =
            "select name from FANLSWORD where " +
            "NLSID in (select NAMENLSID from FAFEDENTITY where " +
            "FENTITYID in (select FENTITYID from FATEXTMAP where " +
            "TXTFEDENTID in (select FENTITYID from FAFEDENTITY where " +
            "NAMENLSID in (select NLSID from FANLSWORD where name = '" +
            m_temp +
            "'))))";
        aList = _retrieveRow(m_fedEntName);

        if (aList == null) {
            return null;
        }

        return (String) aList[0];

    }

    /**
     * Gets the text entity name that is associated with a given federated entity.
     *
     * @param txtFedEntityName The name of the federated entity.
     * @return Returns a text entity name if successful.
     */
    public String getAssocFedTextEntity(String txtFedEntityName)
        throws DKException, Exception {

        // A null or empty name is usage error 303; only an NLS type 1 name is accepted, and null
        // is returned when no text entity is mapped.
        if (txtFedEntityName == null || txtFedEntityName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        Object[] aList = null;

        String m_temp = PSysAdminUtilFed.mq(txtFedEntityName);
        String m_fedEntName =
            "select name from FANLSWORD where " +
            "NLSID in (select NAMENLSID from FAFEDENTITY where " +
            "FENTITYID in (select TXTFEDENTID from FATEXTMAP where " +
            "FENTITYID in (select FENTITYID from FAFEDENTITY where " +
            "NAMENLSID in (select NLSID from FANLSWORD where name = '" +
            m_temp +
            "' and type = " +
            1 +
            "))))";
        aList = _retrieveRow(m_fedEntName);

        if (aList == null) {
            return null;
        }

        return (String) aList[0];

    }

    /**
     * Commit transactions
     *
     */
    public void commit()throws DKException, Exception { 
    	// Commits the work pending on the JDBC datastore's connection, which includes every
    	// _updateDB issued since the last commit.
    	_dsJDBC.commit();
    }
    
    /**
     * Converts back-end results to front-end results
     *
     * @param dsRSC The dataStore Query results
     * @return DKResults
     */
    public DKResults toFedResults(dkResultSetCursor dsRSC)
        throws Exception {

        // A null cursor gives an empty DKResultsFed; otherwise each inner cursor is read to its
        // end into a DKResults, and only non-empty collections are added.
        DKResultSetCursorFed dsRSCFed = (DKResultSetCursorFed) dsRSC;
        DKFederatedCollection fedColl = new DKFederatedCollection();
        DKSequentialCollection rColl = null;
        Object obj = null;

        if (dsRSCFed != null) {
        	
            try {
            while (dsRSCFed.isValid()) {                
                
                // get next recordset result under one entityid/cursor
                dkResultSetCursor dsRSCursor = dsRSCFed.fetchNextRSCursor();
                if(dsRSCursor == null)
                	break;
                
                rColl = (DKSequentialCollection) (new DKResults(_ds));

                while (dsRSCursor.isValid()) {
                	
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - Before BE RSC.fetchNext: " + dsRSCursor + " " + this);
                    obj = dsRSCursor.fetchNext();
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - After BE RSC.fetchNext: " + dsRSCursor + " " + this);

                    if (obj == null)
                        break;

                    DKDDO dkddo = (DKDDO) obj;

                    // setDDO fills in missing datastores before the object is added.
                    setDDO(dkddo);
                    rColl.addElement(dkddo);
                }

                if (rColl.cardinality() != 0)
                    fedColl.addElement(rColl);
            }

            } finally {
            // The federated cursor is destroyed after all its inner cursors have been drained or
            // when draining fails. A null cursor yields an empty DKResultsFed.
            dsRSCFed.destroy();
            }

        }

        DKResultsFed fedResults = new DKResultsFed(_ds);
        fedResults.setFedColl(fedColl);

        return fedResults;
    }
    
    /**
     * This routine fills in the datastore for the XDOs, DDOs and links
     * found in every field within an object.
     * @param aDdo the DDO
     */
    void setDDO(DKDDO aDdo) throws Exception {
        // A null object is ignored; the datastore is looked up from the object's type and name
        // only when the object has none.
        String datastoreId = null;
        String datastoreDef = null;

        if (aDdo == null)
            return;

        // retrieve the datastore name and type of this object
        DKPid itemPid = ((dkDataObject) aDdo).getPidObject();
        datastoreId = itemPid.getDatastoreName();
        datastoreDef = itemPid.getDatastoreType();

        // set the dkDatastore object to each field.
        dkDatastore ds = aDdo.getDatastore();
        if (ds == null) {
            ds = _ds.datastoreByServerNameAndQueue(datastoreDef, datastoreId);
            aDdo.setDatastore(ds);
        }

        short dataCount = ((DKDDOBase) aDdo).dataCount();
        // Data ids run from 1 to dataCount; null values are skipped.
        for (short id = 1; id <= dataCount; id++) {
            Object data = ((DKDDOBase) aDdo).getData(id);
            if (data == null)
                continue;
            short ptype = ((Short) ((DKDDOBase) aDdo).getDataPropertyByName(id, "type")).shortValue();

            switch (ptype) {
                // Property type 49 holds an XDO, which keeps a datastore it already has.
                case 49 :
                    dkXDO xdo = (dkXDO) data;
                    if (xdo != null) {
                        if (xdo.getDatastore() == null) {
                            xdo.setDatastore(ds);
                        }
                    }
                    break;
                // Types 1072 and 1073 hold collections: members of protocol 5 are handled as DDOs,
                // recursively, and members of protocol 12 as XDOs.
                case 1072 :
                case 1073 :
                    dkCollection coll = (dkCollection) data;
                    if (coll != null) {
                        dkIterator iter = coll.createIterator();
                        while (iter.more()) {
                            dkDataObjectBase obj = (dkDataObjectBase) iter.next();
                            if (obj.protocol() == 5) {
                                DKDDO subDDO = (DKDDO) obj;
                                setDDO(subDDO);
                            } else if (obj.protocol() == 12) {
                                dkXDO subXDO = (dkXDO) obj;
                                if (subXDO.getDatastore() == null)
                                    subXDO.setDatastore(ds);
                            }
                        }
                    }
                    break;
                // Type 1071 holds links; source, target and link item always get this object's
                // datastore, replacing any they had.
                case 1071 :
                    dkCollection links = (dkCollection) data;
                    if (links != null) {
                        dkIterator iter = links.createIterator();
                        while (iter.more()) {
                            DKLink lnk = (DKLink) iter.next();
                            DKDDO srcLinkDDO = (DKDDO) lnk.getSource();
                            if (srcLinkDDO != null) {
                                srcLinkDDO.setDatastore(ds);
                            }
                            DKDDO toLinkDDO = (DKDDO) lnk.getTarget();
                            if (toLinkDDO != null) {
                                toLinkDDO.setDatastore(ds);
                            }
                            DKDDO itemDDO = (DKDDO) lnk.getLinkItem();
                            if (itemDDO != null) {
                                itemDDO.setDatastore(ds);
                            }
                        }
                    }
                    break;
                // Type 48 holds a nested DDO, handled recursively.
                case 48 :
                    DKDDO ddo = (DKDDO) data;
                    if (ddo != null) {
                        setDDO(ddo);
                    }
                default :
                    break;
            }
        }
    }

    /**
     * _retrieveRows
     * 
     * Retrieves multiple rows.
     *
     * @param sql The SQL select string.
     * @return The columns in each row of the select list are
     * returned as an array of Objects.
     *
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _retrieveRows(String sql)
        throws DKException, Exception {

        // Returns one Object array per row, each value converted by getData; no rows give an empty
        // vector, and any failure becomes DKDatastoreAccessError.
        int colCount = 0;
        ResultSetMetaData rsmd = null;
        ResultSet resultSet = null;
        Object[] columnVals = null;
        Vector vResults = new Vector();
        Connection conn = (Connection) _dsJDBC.connection().handle();

        try {

            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            rsmd = resultSet.getMetaData();
            colCount = rsmd.getColumnCount();
            columnVals = new Object[colCount];

            while (resultSet.next()) {

                Object[] columnValsRow = new Object[colCount];

                for (int i = 0; i < colCount; i++) {
                    columnValsRow[i] = getData(resultSet, rsmd.getColumnType(i + 1), i);
                }

                vResults.addElement(columnValsRow);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;
    }

    /**
     * _listObjs
     *
     * Retrieve a list of objects from the first column of the result.
     *
     * @param sql The SQL statement.
     * @return The results.
     *
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _listObjs(String sql)
        throws DKException, Exception {
        // Returns the first column of every row, typed by its column metadata.
        ResultSet resultSet = null;
        Connection conn = (Connection) _dsJDBC.connection().handle();
        Vector vResults = new Vector();
        try {
            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            ResultSetMetaData rsmd = resultSet.getMetaData();
            int colType0 = rsmd.getColumnType(1);

            while (resultSet.next()) {
                Object myColVal = getData(resultSet, colType0, 0);
                vResults.addElement(myColVal);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;
    }

    /**
     * _listNames
     *
     * Retrieve a list of names from the first column of the result.
     *
     * @param sql The SQL statement.
     * @return The results.
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _listNames(String sql)
        throws DKException, Exception {
        // Returns the first column of every row, always read as a string.
        ResultSet resultSet = null;
        Connection conn = (Connection) _dsJDBC.connection().handle();
        Vector vResults = new Vector();
        try {

            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            while (resultSet.next()) {
                Object myColVal = getData(resultSet, java.sql.Types.VARCHAR, 0);
                vResults.addElement(myColVal);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;

    }

    /**
     * updateDB
     *
     * Issues a update query against database.
     *
     * @param sql The SQL update statement.
     * @return None
     */
    private void _updateDB(String sql)
        throws DKException, Exception {
        // Runs a statement that returns no rows through the JDBC datastore. On failure the whole
        // transaction is rolled back, so any uncommitted writes made before it in the same call
        // are lost too.
        try {
            dkResultSetCursor dsResultSetCursor1 = _dsJDBC.execute(sql, (short) 4, null);
            if (dsResultSetCursor1 != null)
                dsResultSetCursor1.destroy();

        } catch (Exception e) {
     	   _dsJDBC.rollback();
            throw new DKDatastoreAccessError(e.toString());
        }

    }

    /**
     * _retrieveRow
     *
     * Extract a row from the provided SQL.
     *
     * @param sql The provided SQL
     * @return an array of Objects, with one element for each
     *    returned SQL column.
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Object[] _retrieveRow(String sql)
        throws DKException, Exception {
        // Returns only the last row, or null when none matches; callers rely on that null to
        // detect "not found".
        int colCount = 0;
        ResultSetMetaData rsmd = null;
        ResultSet resultSet = null;
        Object[] columnVals = null;
        Vector vRowList = new Vector ();

        Connection conn = (Connection) _dsJDBC.connection().handle();

        try {
       
            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            // if several rows come back, the last one is kept
            resultSet = _crtStmt.executeQuery(sql);
            
            rsmd = resultSet.getMetaData();
            colCount = rsmd.getColumnCount();
            while (resultSet.next()) {   
            	columnVals = new Object[colCount];
            	
                for (int i = 0; i < colCount; i++) {
                    columnVals[i] = getData(resultSet, rsmd.getColumnType(i + 1), i);
                }
            }

            if (resultSet != null)
                resultSet.close();

            return columnVals;

        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }
    }

    /**
     * getData
     *  Get the data for a result set SQL object, based on its java.sql.type.
     * @param resultSet result set.
     * @param columnTypeCode Java sql.Type.
     * @param columnNumber The column number (zero-based).
     * @return an object corresponding to a Java type: String, Integer, Date, etc.
     *  
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Object getData(ResultSet resultSet, int columnTypeCode, int columnNumber)
        throws DKException, Exception, SQLException {

        Object result = null;
        // option 0 returns values as strings, option 1 as native Java types
        int option = ((Integer) _dsJDBC.getOption(58)).intValue();

        // Only INTEGER, SMALLINT, FLOAT, DOUBLE, DATE, TIME and TIMESTAMP change with the option;
        // other types always come back as strings. The casts to Integer and Short throughout this
        // class therefore need option 1, and any option other than 0 or 1 yields null for those
        // types.
        switch (columnTypeCode) {
            case java.sql.Types.CHAR : // 1
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.NUMERIC :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.DECIMAL : // 3
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.INTEGER : // 4
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Integer(resultSet.getInt(columnNumber + 1));
                    }
                    
                break;
            case java.sql.Types.SMALLINT : // 5
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Short(resultSet.getShort(columnNumber + 1));
                    }
                    
                break;
            case java.sql.Types.FLOAT :
            case java.sql.Types.DOUBLE :
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Double(resultSet.getDouble(columnNumber + 1));
                    }
                   
                break;
            case java.sql.Types.REAL :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.VARCHAR : //12
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BIT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.TINYINT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BIGINT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BINARY :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.VARBINARY :
                result = resultSet.getString(columnNumber + 1);
                break;
            // A LONGVARCHAR column yields null unless the option is 0.
            case java.sql.Types.LONGVARCHAR :
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                }
                break;
            case java.sql.Types.DATE : // 91
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Date aDate = resultSet.getDate(columnNumber + 1);
                        result = aDate;
                    }
                    
                break;
            case java.sql.Types.TIME :
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Time aTime = resultSet.getTime(columnNumber + 1);
                        result = aTime;
                    }

                break;
            case java.sql.Types.TIMESTAMP : // 93
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Timestamp aTimestamp = resultSet.getTimestamp(columnNumber + 1);
                        result = aTimestamp;
                    }
                    
                break;
            default :
                result = resultSet.getString(columnNumber + 1);
                break;
        } // end switch

        return result;
    }
    

    /**
     * Does nothing.
     */
    private void _retrieveUserGroupIds(String userName)
        throws DKLogonFailure, DKException, Exception {
    }

    /**
     * Determines whether a user is an administrator or not.
     * 
     * @return Returns true (user is an admin.) or false
     */
    private boolean isAdminUser()
        throws DKException, Exception {

        // The check uses the datastore's current user name, not _userid, and stores the answer in
        // _isAdmin.
        DKDatastoreAdminFed admin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();       
        
        _isAdmin = admin.isAdminUser(_ds.userName());

        return _isAdmin;
    }    

    /**
     * _checkNLSWord
     *
     * Checks if the given string exists within the NLSWORD table.
     *
     * @param type NLS type.
     * @param name Name of NLS word.
     * @param languageCode Language code of the nls word.
     * @return the nlsid, or 0 if the word is not found. 
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private int _checkNLSWord(int type, String name, String languageCode)
        throws DKException, Exception {

        // Returns the nlsid of the word with that type, name and language, or 0 when it is
        // missing.
        String m_name = PSysAdminUtilFed.mq(name);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);

        String str =
            "Select nlsid from FANLSWORD where type = "
        + Integer.toString(type)
        + " and name = '"
        + m_name
        + "'"
        + " and languagecode = '"
        + m_languageCode
        + "'";

        dkResultSetCursor dsResultSetCursor1 = _dsJDBC.execute(str, (short) 4, null);
        int nlsid = 0;
        if (dsResultSetCursor1 != null) {
            DKDDOBase obj = (DKDDOBase) ((dkResultSetCursor) dsResultSetCursor1).fetchNext();
            if (obj != null)
            	nlsid = ((Integer) obj.getData((short) 1)).intValue();

            dsResultSetCursor1.destroy();

        }

        return nlsid;
    }

    /**
     * _addNLSWord  
     *
     * Adds a word without description to the FANLSWORD table.
     *
     * @return the highest nlsid after the insert.
     */
    private int _addNLSWord(int type, String name, String languageCode)
        throws DKException, Exception {
        // The new nlsid is one more than the current maximum, and the largest nlsid after the
        // insert is returned as the new word's id. Example: maximum 41 inserts 42 and returns 42.
        String m_name = PSysAdminUtilFed.mq(name);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        _updateDB("insert into fanlsword values ( "
                  + type
                  + ", 1+(select max(nlsid) from fanlsword), '"
                  + m_name
                  + "', '', '"
                  + m_languageCode
                  + "')");

        return _getMaxTableId("nlsid", "fanlsword");

    }

    /**
     * _addNLSWord
     *
     * Adds a word with a description to the FANLSWORD table.
     *
     * @return the highest nlsid after the insert.
     */
    private int _addNLSWord(int type, String name, String desc, String languageCode)
        throws DKException, Exception {
        // Same as the form above, with the description stored as well.
        String m_name = PSysAdminUtilFed.mq(name);
        String m_desc = PSysAdminUtilFed.mq(desc);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        _updateDB("insert into fanlsword values ( "
                  + type
                  + ", 1+(select max(nlsid) from fanlsword), '"
                  + m_name
                  + "', '"
                  + m_desc
                  + "', '"
                  + m_languageCode
                  + "')");

        return _getMaxTableId("nlsid", "fanlsword");

    }

    /**
     * _getNLSData 
     *
     *
     * @return int The nlsid
     *        String the name
     *	  String the description.
     */
    private Vector _getNLSData(String nlsWordString, int nlsWordType, String languageCode)
        throws DKException, Exception {

        // Returns nlsid, name and description, in that order, for the last matching word, or an
        // empty vector.
        Object[] aList;
        String m_nlsWordString = PSysAdminUtilFed.mq(nlsWordString);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        String str =
            "select nlsid, name, description from fanlsword where name = '"
        + m_nlsWordString
        + "' and type = "
        + nlsWordType
        + " and languagecode = '"
        + m_languageCode
        + "'";

        aList = _retrieveRow(str);
        Vector vList = new Vector(3, 1);

        if (aList != null && aList[0] != null) {
            vList.addElement((Integer) aList[0]);
            vList.addElement((String) aList[1]);
            vList.addElement((String) aList[2]);

        }
        return vList;
    }

    // _addEntityEntry
    private int _addEntityEntry(int nameNLSID, short entityType, short cntrlBits)
        throws DKException, Exception {
    	// Inserts the entity with id max+1, clears the entity cache and returns the largest id
    	// after the insert.
    	int entityId;

        _updateDB("insert into fafedentity values ( 1+(select max(fentityid) from fafedentity), "
                 + nameNLSID
                 + ", "
                 + entityType
                 + ", "
                 + cntrlBits
                 + ") ");

        if (_ds.isCached())
            (_ds.getCache()).clearEntityInfo();

        entityId = _getMaxTableId("fentityid", "fafedentity");

        return entityId;
    }

    /**
     * _getMaxTableId
     *
     * Returns the max primary key of the given table.
     *
     * @return the max id, or 0 if none.
     */
    private int _getMaxTableId(String fieldId, String fromTable)
        throws DKException, Exception {
        // An empty table yields 0: a null maximum reads as 0 through getInt in option 1, and as
        // null, also mapped to 0, in option 0.
        int maxid = 0;

        // max will return only one row.
        String str = "select max(" + fieldId + ") from " + fromTable;
        Object[] aList;

        aList = _retrieveRow(str);

        if (aList != null && aList[0] != null) {
            maxid = ((Integer) aList[0]).intValue();
        }

        return maxid;
    }

    /**
     * _checkEntityName
     *
     * Checks if the given  entity name exists in the FAFEDENTITY table.
     *
     * @return entityId.
     */
    private int _checkEntityName(String entityName)
        throws DKException, Exception {
        // Only NLS types 1 and 14 count as entity names; 0 means the name is free.
        int entId = 0;
        String m_name = PSysAdminUtilFed.mq(entityName);

        String str =
            "select fentityid from fafedentity where namenlsid in (select nlsid from fanlsword where type in ("
        + 1
        + ", "
        + 14
        + ")"
        + " and name = '"
        + m_name
        + "')"
        + "";

        Object[] aList;
        aList = _retrieveRow(str);

        if (aList != null && aList[0] != null) { 
            entId = ((Integer) aList[0]).intValue();
        }

        return entId;
    }

    /**
     * _checkAttrName
     *
     * Checks if the given attribute name exists in the FAFEDATTRIBUTE table.
     *
     * @param entityId,attrName
     * @return attrId.
     */
    private int _checkAttrName(int entityId, String attrName)
        throws DKException, Exception {
        // Returns the attribute id, or 0 when the entity has no attribute with that NLS type 2
        // name.
        int attrId = 0;
        String m_attrName = PSysAdminUtilFed.mq(attrName);

        String str =
            "select fattrid from fafedattribute where fentityid = "
        + entityId
        + " and namenlsid in (select nlsid from fanlsword where type = "
        + 2
        + " and name = '"
        + m_attrName
        + "') "
        + "";

        Object[] aList;
        aList = _retrieveRow(str);

        if (aList != null && aList[0] != null) {
            attrId = ((Integer) aList[0]).intValue();
        }

        return attrId;

    }

    /**
     * _checkTPName
     *
     * Checks if the given template exists in the fatemplate table.
     *
     * @param tpName The template name.
     * @return the template id, or 0 if not found.
     */
    private int _checkTPName(String tpName)
        throws DKException, Exception {
        // Returns the id of the template named by an NLS type 5 word, or 0.
        int templateId = 0;
        String m_tpName = PSysAdminUtilFed.mq(tpName);

        String str =
            "select templateid from FATEMPLATE where nlsid in (select nlsid from fanlsword where type = "
        + 5
        + " and name = '"
        + m_tpName
        + "')";

        Object[] aList;
        aList = _retrieveRow(str);

        if (aList != null && aList[0] != null) {
            templateId = ((Integer) aList[0]).intValue();
        }

        return templateId;
    }

	/**
	 * Returns the field id of the text criterion of that NLS type 6 name in the template, or 0.
	 */
	private int _checkTextCritName (int templateId, String name) throws DKException,Exception
	{
		name = PSysAdminUtilFed.mq(name); 

		String sql = "select fieldid from FATEXTFIELD where templateid = " + templateId + 
			" and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + name + "') ";


		int fldId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
		{
			fldId = ( (Integer) row[0]).intValue();
		}

		return fldId;
	}

	/**
	 * Returns the field id of the parametric criterion of that NLS type 6 name in the template, or
	 * 0.
	 */
	private int _checkParmCritName (int templateId, String name) throws DKException,Exception
	{
		name = PSysAdminUtilFed.mq(name); 
		String sql = "select fieldid from faparametricfield where templateid = " + templateId + 
			" and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + name + "') ";

		int fldId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
			fldId = ( (Integer) row[0]).intValue();

		return fldId;
	}

	/**
	 * Finds the native mapping of federated attribute fldid whose native entity name (NLS type 3),
	 * native attribute name (NLS type 4) and server all match; 0 when there is none.
	 */
	private int _getEntityAttrId (int fldid, String entityName, String attrname, int serverId) throws DKException,Exception
	{
		entityName = PSysAdminUtilFed.mq(entityName);
		attrname = PSysAdminUtilFed.mq(attrname);

		String sql = "select entityattrid from fanativeentityattr " +
			"where entityattrid in (select entityattrid from fafedattrmap "; 
		sql += "where fattrid = " + fldid + ") ";

		sql += "and entitynlsid in (select nlsid from fanlsword where type = " + 3 + " and name = '" + entityName + "') ";
		sql += "and attrnlsid in (select nlsid from fanlsword where type = " + 4 + " and name = '" + attrname + "') ";
		sql += "and serverid = " + serverId;

		int entityAttrId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
			entityAttrId = ( (Integer) row[0]).intValue();

		return entityAttrId;
	}


	/**
	* adds predefined values of a criteria
	* @param templateId id of template
	* @param criteria value of the parametric criteria
	* @exception DKException 
	* @exception Exception 
	*/
	private void _addPredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{
		// Nothing is written when the criterion has no predefined values.
		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();
		int size = predefVals.size();
		if ( size == 0) return;

		DKPredefinedValues dkPredefVal = null;
		String serverName = null;
		int serverId = 0;
		String entityName = null;
		String attrName = null;
		int entityAttrId = 0;

		for ( int i=0; i < size;i++)
		{
			// Retrieve all the predefined values stored in the DKPredefinedValues object
			dkPredefVal = (DKPredefinedValues) predefVals.elementAt(i);
			serverName = dkPredefVal.getServerName();
			serverId = dkPredefVal.getServerId();
			// A server id of 0 is resolved from the server name, and an unknown server is usage
			// error 2406.
			if ( serverId == 0 )
				serverId = _retrieveServerId(serverName);

			entityName = dkPredefVal.getEntityName();
			attrName = dkPredefVal.getAttrName();
			entityAttrId = _getEntityAttrId(criteria.getAttrIntId(), entityName, attrName, serverId);
			// The native entity and attribute must map to the criterion's attribute on that
			// server, else DKException 2412.
			if ( entityAttrId == 0 )
			{
				throw new DKException(DKMessageFed.getMessage(2412), 2412);	
			}

			Vector predefValPairs = dkPredefVal.getValuePairsI();
			String predefVal = "";
			String predefList = "";
			int nlsId = 0;

			int size2 = predefValPairs.size();
			for ( int j = 0; j < size2; j++)
			{
				// Retrieve the name-value pair stored in the predefined value
				DKNVPair nvPair = (DKNVPair) predefValPairs.elementAt(j);
				// Each pair's name becomes an NLS type 11 word, and its value is stored in one
				// FAPREDEFINEDVALUES row with template, field, native mapping and that word's id.
				predefList = nvPair.getName();
				predefVal = (String) nvPair.getValue();

				predefVal = PSysAdminUtilFed.mq(predefVal);

				// insert into fanlsword this word (predefList)
				nlsId = _addNLSWord(NLS_TYPE, predefList, langCode);

				// insert into FAPREDEFINEDVALUES the linking to nlswordid (nlsId)
				// and the predefined value for this linking (predefVal)
				String stmt = "insert into FAPREDEFINEDVALUES values ( "; 
				stmt += templateId + ", ";	
				stmt += criteria.getIntId()+ ", ";
				stmt += entityAttrId+ ", ";
				stmt += nlsId+ ", ";
				stmt += "'" +predefVal+ "') ";

				_updateDB(stmt);
			}
		}
	}
	/**
	* retrieves predefined values 
	* @param templateId the id of the search template that contains the criteria
	* @param criteria the criteria that contains the list of predefined values
	* @exception DKException 
	* @exception Exception 
	*/
	private void _retrievePredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{
		// Appends to the criterion's list one DKPredefinedValues for each native mapping that has
		// rows for this field.
		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();

		Vector entityIds = null;

		String sql = "select DISTINCT FAPREDEFINEDVALUES.entityattrid " +
			"from FAPREDEFINEDVALUES where templateid = " + templateId;

		sql += " and fieldid = " + criteria.getIntId();

		entityIds = _listObjs(sql);
		if ( entityIds == null || entityIds.size() <= 0 )
			return;

		DKPredefinedValues dkPredefVal = null;
		String predefVal = null;
		String serverName = "";
		int serverId = 0;
		String entityName = "";
		String attrName = "";
		int entityAttrId = 0;
		int predefListNlsId = 0;

		int k = 0, kSize = entityIds.size();
		for ( ; k < kSize; k++)
		{
			entityAttrId = ((Integer) entityIds.elementAt(k)).intValue();

			sql = "select entitynlsid, attrnlsid, serverid from FANATIVEENTITYATTR where entityattrid = ";		
			sql += entityAttrId;
			Object[] nativeEntityAttr = _retrieveRow(sql);
			// A mapping whose entity, attribute or server cannot be resolved is skipped entirely.
			if ( nativeEntityAttr == null )
				continue;

			int entityNLSId = ((Integer) nativeEntityAttr[0]).intValue();
			int attrNLSId = ((Integer) nativeEntityAttr[1]).intValue();
			serverId = ((Integer) nativeEntityAttr[2]).intValue();

			sql = "select name from fanlsword where nlsid = " + entityNLSId;
			Object[] entityRow = _retrieveRow(sql);
			if ( entityRow == null )
				continue;

			entityName = (String) entityRow[0];

			sql = "select name from fanlsword where nlsid = " + attrNLSId;
			Object[] attRow = _retrieveRow(sql);
			if ( attRow == null )
				continue;

			attrName = (String) attRow[0];

			sql = "select servername from faservers where serverid = " + serverId;
			Object[] serverRow = _retrieveRow(sql);
			if ( serverRow == null )
				continue;

			serverName = (String) serverRow[0];

			dkPredefVal = new DKPredefinedValues(entityName, attrName);
			dkPredefVal.setServerName(serverName);
			dkPredefVal.setServerId(serverId);

			sql = "select predeflistnlsid, predefval from FAPREDEFINEDVALUES where templateid = " + templateId;
			sql += " and fieldid = " + criteria.getIntId() + " and entityattrid = " + entityAttrId;

			Vector predRows = _retrieveRows(sql);
			int j = 0, jSize = predRows.size();
			// A mapping without value rows is skipped; reading its pairs stops at the first label
			// whose NLS word is missing, keeping the pairs read so far.
			if ( jSize == 0 )
				continue;

			for ( ; j < jSize; j++)
			{
				Object[] predefRow = (Object[]) predRows.elementAt(j);

				predefListNlsId = ((Integer) predefRow[0]).intValue();                    
				predefVal = (String) predefRow[1];

				String predefName = null;
				sql = "select name from fanlsword where nlsid = " + predefListNlsId;
				Object [] predefName_row = _retrieveRow(sql);
				if ( predefName_row == null )
					break;

				predefName = (String) predefName_row[0];
				dkPredefVal.addValuePair(predefName, predefVal);
			}
			predefVals.addElement(dkPredefVal);
		}
	}
	/**
	* updates predefined values in the database
	* @param templateId id of the template which holds criteria with predefined values
	* @param criteria this has the latest predefined values
	* @exception DKException
	* @exception Exception
	*/
	private void _updatePredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{

		// All predefined values of the field are deleted first, so an empty list clears them.
		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();


		// delete all the predefined values for the criteria being updated
		String sql = "delete from fapredefinedvalues where templateid = "+templateId;
		sql += " and fieldid = " + criteria.getIntId();
		_updateDB(sql);

		int size = predefVals.size();
		if ( size == 0 ) return;

		DKPredefinedValues dkPredefVal = null;
		String entityName = null;
		String attrName = null;
		String serverName = null;
		int serverId = 0;
		int entityAttrId = 0;

		for ( int i=0; i < size;i++)
		{
			// Retrieve all the predefined values stored in the DKPredefinedValues object

			dkPredefVal = (DKPredefinedValues) predefVals.elementAt(i);
			serverName = dkPredefVal.getServerName();
			serverId = dkPredefVal.getServerId();
			// The same server, mapping and pair handling as in _addPredefinedValues: unknown
			// server 2406, missing mapping 2412, one NLS type 11 word and one row per pair.
			if (serverId == 0)
				serverId = _retrieveServerId(serverName);

			entityName = dkPredefVal.getEntityName();
			attrName = dkPredefVal.getAttrName();
			entityAttrId = _getEntityAttrId(criteria.getAttrIntId(), entityName, attrName, serverId);

			if ( entityAttrId == 0 )
				throw new DKException(DKMessageFed.getMessage(2412), 2412);	

			Vector predefValPairs = dkPredefVal.getValuePairsI();
			String predefVal = "";
			String predefList = "";
			int nlsId = 0;


			int size2 = predefValPairs.size();
			for ( int j = 0; j < size2; j++)
			{
				// Retrieve the name-value pair stored in the predefined value

				DKNVPair nvPair = (DKNVPair) predefValPairs.elementAt(j);

				predefList = nvPair.getName();
				predefVal = (String) nvPair.getValue();

				predefVal = PSysAdminUtilFed.mq(predefVal); 
				nlsId = _addNLSWord(NLS_TYPE, predefList, langCode);
				// insert into FAPREDEFINEDVALUES the linking to nlswordid (nlsId)
				// and the predefined value for this linking (predefVal)

				String stmt = "insert into FAPREDEFINEDVALUES values ( "; 
				stmt += templateId + ", ";	
				stmt += criteria.getId()+ ", ";
				stmt += entityAttrId+ ", ";
				stmt += nlsId+ ", ";
				stmt += "'" +predefVal+ "') ";

				_updateDB(stmt);
			}
		}
	}


	/**
	* Returns the name of the federated entity mapped to the given text entity id,
	* or null if there is none
	* @exception DKException 
	* @exception Exception 
	*/
	private String _getAssocFedEntityFromTextEntId(int txtId) throws DKException,Exception
	{
		// Returns the federated entity mapped to the text entity id, or null.
		String sql = "select name from FANLSWORD where NLSID in (";
		sql+= "select NAMENLSID from FAFEDENTITY where FENTITYID in (";
		sql+= "select FENTITYID from FATEXTMAP where TXTFEDENTID = ";
		sql+= txtId + "))";

		String retEntity = null;
		Object[] row = _retrieveRow(sql);
		if ( row != null )
			retEntity = (String) row[0];

		return retEntity;
	}
	/**
	* retrieves the server id of a federated server
	* @param serverName name of the server
	* @exception DKException 
	* @exception Exception 
	*/
	private int _retrieveServerId(String serverName)
	throws DKException,Exception
	{
		int serverId = 0;

		// Only a non-null name goes through mq; an unknown server is usage error 2406.
		String quotedName = serverName != null ? PSysAdminUtilFed.mq(serverName) : serverName;
		String sql = "select serverid from faservers where servername = '" + quotedName + "'";

		Object[] row = _retrieveRow(sql);
		if ( row == null )
		{
			throw new DKUsageError
			(DKMessageFed.getMessage(2406), 
				2406);
		}
		serverId=((Integer)row[0]).intValue();

		return serverId;
	}

	public boolean textSearchEnabled()
	{
		// The feature getters read the federated handle, which exists only after connection() has
		// run.
		return _fedHandle.textSearchEnabled();
	}

	public boolean workflowEnabled()
	{
		return _fedHandle.workflowEnabled();
	}

	public boolean informationMiningEnabled()
	{
		return _fedHandle.informationMiningEnabled();
	}

	public boolean LDAPEnabled()
	{
		return _fedHandle.LDAPEnabled();
	}

	public boolean adminDomainEnabled()
	{
		return _fedHandle.adminDomainEnabled();
	}

	public short platform()
	{
		return _fedHandle.platform();
	}

	public String schemaName()
	{
		// Empty until connect resolves the schema.
		return _schemaName;
	}

	private String getLanguageCode()
	{
		// Always returns ENU, whatever LANG or _lang hold.
		return "ENU";
	}

	void setPoolMgr()
	{
		// decide whether to use the pool connection surface
		_poolMgr = DKPoolManagerJDBC.getInstance();

		_poolType = _poolMgr.poolType();
		_poolDefined = _poolMgr.isPoolDefined();
	}

	private Connection getConnectionFromPool() throws DKException,Exception
	{
		Connection retCon = null;

		// request a named connection from the pool using the correct
		// dbUID and dbPasswd
		DKHandle handle;
		// The pool is asked for a connection to the stored data source name with the stored user
		// ID and the decrypted password.
		handle = _poolMgr.getConnection(_pool_dsName, _poolUID, enDecrypt.decrypt(_poolPWD));
		handle.setType("Fed"); // typeFed
		Connection retConfed = (Connection) handle.handle();

		// set auto commit
		retConfed.setAutoCommit(_jdbcAutoCommit);

		// set the function path to the schema name
		String schemax = schemaName();
		if ( !schemax.equals("") )
		{
			String  path = "SET PATH = SYSIBM, SYSFUN, '" + schemax+ "'";
			Statement sStmt = retConfed.createStatement();
			sStmt.executeUpdate(path);
			sStmt.close();
			retConfed.commit();
		}
		return retConfed;
	}

	private void returnConnectionToPool() throws DKException,Exception
	{
		// Only the pool types DKPoolWAS and DKPoolJDBC hand the connection back, and both need one
		// in use, else usage error 391; only the JDBC type clears _dbconnected.
		if (_poolType.equals("DKPoolWAS"))
		{
			if (_poolCon == null)
			{
				throw new DKUsageError(DKMessage.getMessage(391), 391); 
			}
			DKHandle retHandle = new DKHandle(_poolCon,"Fed");
			_poolMgr.returnConnection(retHandle, _pool_dsName);
			_poolCon = null;
		}
		if (_poolType.equals("DKPoolJDBC"))
		{
			if (_poolCon == null)
			{
				throw new DKUsageError(DKMessage.getMessage(391), 391); 
			}
			DKHandle retHandle = new DKHandle(_poolCon,"Fed");
			_poolMgr.returnConnection(retHandle, _pool_dsName);
			_dbconnected = false;
			_poolCon = null;
		}
	}

	Connection getConnection() throws DKException,Exception
	{
		Connection con = null;

		// With a pool the first call takes a connection and later calls reuse it, each raising the
		// usage count; without one, the JDBC datastore's connection is returned.
		if (_poolDefined)
		{
			if ( _poolCon == null)
			{
				_poolCon = getConnectionFromPool();
				// connection() makes sure the handles and the federated handle exist while the
				// pool supplies the connection.
				connection(); // call connection to set db connection for other ds to used when pool enabled
			}
			_usageCount++;
			con = _poolCon;
		}
		else
		{   // not using pool, so just return datastore connection.
			connection();
			con = (Connection) _dsJDBC.connection().handle();  
		}
		return con;
	}

	void returnConnection() throws DKException,Exception
	{
		// Example: two getConnection calls give count 2; the first returnConnection leaves the
		// connection in use, the second rolls it back and hands it to the pool. Errors are only
		// logged, and the count never stays below 0.
		if (_poolDefined)
		{
			_usageCount--;
			try
			{
				if ( _usageCount == 0)
				{   
					if ( _poolCon != null)
					{
						_poolCon.rollback();

						if (_loggerDebug)
							logger.debug("PDSImpFed - returnConnection rollback connection ");
					}

					returnConnectionToPool();
				}
			}
			catch(Exception e)
			{
				logger.error(PDKLogUtil.format_msg_exception (e));
			}

			if ( _usageCount < 0) 
				_usageCount = 0;
		}
	}

	/**
	* Turns off the pool from a federated datastore object.
	*/
	void turnOffPool()
	{
		// Later getConnection calls use the JDBC datastore's connection.
		_poolDefined = false;
		_poolType = "";
	}

	/**
	 * Caches a search template and its criteria
	**/
	class TemplateCache
	{
		/**
		 * Cached template with its parametric and text criteria by name and its name lists; the
		 * getters hand out clones, and the list setters ignore null or empty lists, so an empty
		 * result is never cached.
		 */
		private DKSearchTemplateFed temp = null;
		private Hashtable _criList = null;
		private Hashtable _txtList = null;
		private Vector _textNameList = null;
		private Vector _parmNameList = null;
		private Vector _displayName = null;
		private Vector _searchParNames = null;
		private Vector _attDisplayName = null;

		Vector getParmCritNames()
		{
			Vector list = null;
			if (_parmNameList != null)
				list = (Vector)_parmNameList.clone();
			return list;
		}
		Vector getTextCritNames()
		{
			Vector list = null;
			if (_textNameList != null)
				list = (Vector)_textNameList.clone();
			return list;
		}
		void setParmCriteriaList(Hashtable critList)
		{
			// The table is cloned, but the criteria inside are shared with the caller.
			_criList = (Hashtable)critList.clone();
		}

		void setTextCriteriaList(Hashtable critList)
		{
			_txtList = (Hashtable)critList.clone();
		}
		void setTextCritNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return; //keep a null Vector as null
			_textNameList = (Vector)list.clone();
		}


		void setParmCritNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return; //keep a null Vector as null.
			_parmNameList = (Vector)list.clone();
		}
		void setDisplayNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_displayName = (Vector)list.clone();
		}
		void setSearchParmNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_searchParNames = (Vector)list.clone();
		}
		void setAttDisplayNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_attDisplayName = (Vector)list.clone();
		}

		void setTemplate(DKSearchTemplateFed someTemplate)
		{
			temp = someTemplate;
		}
		void addParmCriteria(DKSearchCriteria cri)
		{
			if (_criList == null)
				_criList = new Hashtable();
			if (_criList != null)
				_criList.put(cri.getName(),cri);
		}
		void addTextCriteria(DKSearchCriteria cri)
		{
			if (_txtList == null)
				_txtList = new Hashtable();
			if (_txtList != null)
				_txtList.put(cri.getName(),cri);
		}

		DKSearchTemplateFed getTemplate()
		{
			return temp;
		}

		/**
		 * Copies every field, including fresh arrays of valid operators and default values and
		 * fresh predefined values. A DKException while copying leaves the copy as far as it got.
		 */
		DKSearchCriteria copyCriteria(DKSearchCriteria src)
		{
			DKSearchCriteria copy = new DKSearchCriteria();
			copy.setName(src.getName());
			copy.setId(src.getId());
			copy.setDefaultOperator(src.getDefaultOperator());
			copy.setCriteriaPosition(src.getCriteriaPosition());
			copy.setDisplayPosition(src.getDisplayPosition());
			copy.setDisplayWidth(src.getDisplayWidth());
			copy.setDataType(src.getDataType());
			copy.setDisplayable(src.isDisplayable());
			copy.setQueryable(src.isQueryable());
			copy.setType(src.getType());
			copy.setAttrName(src.getAttrName());
			copy.setAttrId(src.getAttrId());
			try
			{
				copy.setDisplayName(src.getDisplayName());
				copy.setEntityName(src.getEntityName());

				short[] validOps = src.getValidOperators();
				short[] newValidOps = new short[validOps.length];
				for (int i=0; i<newValidOps.length; i++)
					newValidOps[i] = validOps[i];
				copy.setValidOperators(newValidOps);

				String[] defaultValues = src.getDefaultValues(); // get the default values
				String[] newDefaultValues = null;
				if(defaultValues != null) { // if default values exist...
					newDefaultValues = new String[defaultValues.length];
					for (int i=0; i<newDefaultValues.length; i++) { // copy each default value
						newDefaultValues[i] = defaultValues[i];
					}
				}
				copy.setDefaultValues(newDefaultValues); // set the default values
	
				Vector predVals = src.getPredefinedValuesI();
				DKPredefinedValues dkPreValNew = null;
				DKPredefinedValues dkPreValOld = null;
				for (int i=0; i<predVals.size(); i++) // for each predefinedValues
				{
					dkPreValOld = (DKPredefinedValues) predVals.elementAt(i); // get the old one
					dkPreValNew = new DKPredefinedValues(dkPreValOld.getEntityName(), 
													dkPreValOld.getAttrName(), dkPreValOld.getServerName());
					dkPreValNew.setServerId(dkPreValOld.getServerId());

					Vector nvPairs = dkPreValOld.getValuePairsI();
					DKNVPair nvp = null;
					for (int j=0; j<nvPairs.size(); j++) // for each name-value pair
					{
						nvp = (DKNVPair) nvPairs.elementAt(j);
						dkPreValNew.addValuePair(nvp.getName(), (String) nvp.getValue()); // copy it
					}

					copy.addPredefinedValues(dkPreValNew); // add the new predefined values
				}

			}
			catch (DKException e) { }

			return copy;
		}

		DKSearchCriteria getParmCriteria(String name)
		{
			DKSearchCriteria cri = null;
			DKSearchCriteria returnCri = null;
			if (_criList == null)
				_criList = new Hashtable();
			if (_criList != null)
			{
				cri = (DKSearchCriteria)_criList.get(name);
				if (cri != null)
				{
					// Returns a copy so the caller cannot change the cached criterion.
					returnCri = copyCriteria(cri);
				}
			}
			return returnCri;
		}

		DKSearchCriteria getTextCriteria(String name)
		{
			DKSearchCriteria cri = null;
			DKSearchCriteria returnCri = null;
			if (_txtList == null)
				_txtList = new Hashtable();
			if (_txtList != null)
			{
				cri = (DKSearchCriteria)_txtList.get(name);
				if (cri != null)
				{
					// Text criteria are copied with their value, entity and a new copy of each
					// search engine.
					returnCri = copyTextCriteria(cri);
				}
			}
			return returnCri;
		}

		DKSearchCriteria copyTextCriteria(DKSearchCriteria src)
		{
			DKSearchCriteria returnCri = new DKSearchCriteria();
			returnCri.setName(src.getName());
			returnCri.setId(src.getId());
			try
			{
				returnCri.setValue(src.getValue());
				returnCri.setEntityId(src.getEntityId());
				returnCri.setType((short) 2);
				returnCri.setEntityName(src.getEntityName());
				DKSearchEngineInfoFed se = null;
				DKSearchEngineInfoFed seNew = null;
				for(int i=0; i<src.getSearchEngineCount(); i++)
				{
					seNew = (DKSearchEngineInfoFed) src.getSearchEngine(i);
					se = new DKSearchEngineInfoFed(seNew);
					returnCri.addSearchEngine(se);
				}

				return returnCri;
			}
			catch (DKException e)
			{
				// A failure while copying is printed, and the partly filled copy is still
				// returned.
				e.printStackTrace();
			}
			return returnCri;
		}

		Vector getDisplayNames()
		{
			Vector list = null;
			if (_displayName != null)
				list = (Vector)_displayName.clone();
			return list;
		}

		Vector getSearchparmNames()
		{
			Vector list = null;
			if (_searchParNames != null)
				list = (Vector)_searchParNames.clone();
			return list;
		}
		Vector getAttDisplayNames()
		{
			Vector list = null;
			if (_attDisplayName != null)
				list = (Vector)_attDisplayName.clone();
			return list;
		}
	}
}

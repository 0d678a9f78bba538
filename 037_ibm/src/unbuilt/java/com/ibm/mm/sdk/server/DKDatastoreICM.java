package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import COM.ibm.db2.jdbc.DB2Exception;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import java.util.StringTokenizer;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import java.util.Enumeration;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKFactoryICM;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
/**
 * The DKDatastoreICM class implements the ICM datastore.
 * 
 */

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{

  // The following are the non-public variables.

  private PKeyIntCollection                _optionList;
  /**
   * Set true only at the end of a successful connect, after logon and the datastore definition
   * load. execute, _verifyObject and retrieveFormOverlay refuse work while it is false, and
   * connect refuses to run again while it is true.
   */
  private boolean                         _connected       = false;
  /**
   * True while con holds a database connection owned by this object. connect,
   * getConnectionFromPool and the pool return paths keep it in step with con, and connect's
   * fallback to stored credentials runs only while it is still false.
   */
  private boolean                         _dbconnected     = false;

  /**
   * Wraps the current JDBC connection. connect replaces it with a fresh DKHandle of type ICM after
   * logon, returnConnectionToPool sets it to null, and connection() and handle("ICM") hand it out,
   * so callers can see null between pool borrowings.
   */
  private DKHandle                        _handle;
  /**
   * Wraps _icmHandle under the type name DSICM so that handle("DSICM") can return the server
   * connection handle; it is built in connect and dropped by destroy.
   */
  private DKHandle                        _newHandle;
  /**
   * Receives the trace level from connect and the database user name, timeout, library server
   * database name and logon details from logon. logoff clears the logon details, and the feature
   * queries such as workflowEnabled and platform read from it, so they need a prior connect.
   */
  private PConnectHandleICM               _icmHandle;                       /* server connection handle */
  /**
   * Starts empty, can be preset by the DSNAME token of the configuration string, and is
   * overwritten with the datastore_name argument of connect; disconnect clears it again.
   */
  private String                          _datastore_name;
  private String                          _datastore_type;
  private String                          _user_name;
  /**
   * Open result set cursors keyed by the decimal counter string from getRSCCnt; addRemoveCursor
   * keeps it up to date, and disconnect destroys every ICM cursor still listed.
   */
  private PKeyStringCollection            _cursorList;
  /**
   * Extensions keyed by their public name; getExtension fills it on first request and addExtension
   * replaces in place, so each name maps to at most one handler.
   */
  private PKeyStringCollection            _extensionList;
  /**
   * Callback threads keyed by the counter string from getCallbkCnt; disconnect joins the live ones
   * before it logs off.
   */
  private PKeyStringCollection            _callbackList;
  /**
   * Created on demand by datastoreDef. Several DDO helpers read it directly, so they depend on
   * connect or an earlier datastoreDef call having built it.
   */
  private DKDatastoreDefICM               _dsDef;
  /**
   * Lets destroy run its cleanup only once, even when finalize calls it again after an explicit
   * destroy.
   */
  private boolean                         _destroy         = false;
  /**
   * True selects the server-authentication path in connect and false the client path; DBAUTH in
   * the configuration string or connect string sets it, and otherwise the matching server
   * definition does.
   */
  private boolean                         _serverAuth      = true;
  /**
   * Records that the configuration string gave DBAUTH=CLIENT or DBAUTH=SERVER, so connect treats
   * the mode as already fixed and does not take it from the server definition.
   */
  private boolean                         _serverAuthSet   = false;

  /**
   * Schema mappings keyed by mapping name. registerMapping adds to it and getMapping reads it;
   * disconnect clears it only when no transaction was left open, and destroy drops it.
   */
  private Hashtable                       _smap            = new Hashtable();

  private static final String             ibmid            = "5724-B43 (c ) Copyright Example Vendor 1998,2002.";

  // for server configuration info
  private String                          _strServersURL   = "";
  /**
   * The server list is resolved from a URL first, then a file, then the bare name cmbicmsrvs.ini.
   * This file path is filled even when a URL is set, so listDataSources has something to fall back
   * to if the URL cannot be read.
   */
  private String                          _strServersFile  = "";
  /**
   * URL of the ICM environment file that connect scans for stored database credentials; when it is
   * empty, _strICMEnvFile is read instead.
   */
  private String                          _strICMEnvURL    = "";
  /**
   * File form of the ICM environment location, used when no URL is set or when reading the URL
   * fails; the bare name cmbicmenv.ini in the working directory is the last resort.
   */
  private String                          _strICMEnvFile   = "";

  /**
   * Set only when CMCOMMON_LDAP is enabled and LDAP_SERVER_TYPE is present in the bundle; together
   * with _fLDAPDataSourcesEnabled it makes listDataSources ask LDAP before the file.
   */
  private boolean                         _fLDAPEnabled    = false;

  // default value for LDAPDATASOURCES is disabled
  private boolean                         _fLDAPDataSourcesEnabled = false;

  /**
   * The value ACTIVE_DIRECTORY makes listDataSources use DKImportDataSourcesADLDAPICM; any other
   * value uses DKImportDataSourcesSWLDAPICM.
   */
  private String                          _strLDAPType     = "";

  // default value for LDAPORG is empty string
  private String                          _org             = "";
  /**
   * Upper-cased schema taken from the SCHEMA token or from the server definition. It is the only
   * path entry after SYSIBM and SYSFUN in every SET PATH this class issues, and connect fails with
   * message 587 when it ends up empty.
   */
  private String                          _schemaName      = "";
  /**
   * Sent to ICMLOGON as parameter 10; it stays empty unless the LANG token of the connect string
   * sets it.
   */
  private String                          _languageCode    = "";

  /**
   * Raw LANCACHE token text; only YES and NO change option 1008, and any other text is kept
   * without effect.
   */
  private String                          _lancache        = "";

  /**
   * Raw DBAUTH token from the connect string, kept only for the debug log; its effect is stored in
   * _serverAuth.
   */
  private String                          _dbAuth          = "";
  /**
   * Counters behind the cursor and callback keys; their synchronized getters wrap them from
   * 90000000 back to 1.
   */
  private int                             _RSCCnt          = 0;
  private int                             _CallbkCnt       = 0;

  /**
   * JDBC URL built in connect as jdbc:db2: followed by the datastore name; getNewConnection
   * reopens connections to it when no pool is defined.
   */
  private String                          _dsName          = "";

  /**
   * Driver class that setupJDBCDriver loads in both constructors; the JDBCDRIVER token of the
   * configuration string can replace it before it is loaded.
   */
  private String                          _jdbcDriverStr = "COM.ibm.db2.jdbc.app.DB2Driver";
  /**
   * Applied to every connection this class opens or borrows, so all work has to be committed or
   * rolled back explicitly.
   */
  private boolean                         _jdbcAutoCommit  = false;
  /**
   * The connection every statement of this class runs on; it is package-visible and null whenever
   * a pooled connection has been handed back.
   */
  Connection                              con              = null;

  /**
   * Java class name of the last resource or part object that constructDDO built, read back through
   * getClassName.
   */
  private String _className = "";
  /**
   * One transaction manager shared by the CRUD helpers and by transactional cursors;
   * non-transactional cursors get their own from getNewTxManager.
   */
  private PTxManagerICM _txMgr  = null;   

  /**
   * True when the database connection was opened with the logon user id and password themselves;
   * connect then refuses an NPWD password change with message 7175.
   */
  private boolean _fLSUIDSYSUID=false;
  /**
   * User id the database connection was opened with: empty for client authentication, the SQLUID
   * or stored id for explicit credentials, or the logon user; getNewConnection opens extra
   * connections with it.
   */
  private String _dbSQLUID="";  
  /**
   * SQL user id from the SQLUID token or from the ICM environment file; pooled connections use it,
   * and it appears in the connect error texts.
   */
  private String _sqlUID = "";
  /**
   * The database password is kept here only in PEnDeCrypt-encrypted form once connect has it;
   * getNewConnection, getNewConnectionFromPool and getConnectionFromPool decrypt it when they open
   * another connection.
   */
  private String _sqlPWDEncryt = "";
  /**
   * Sent to ICMLOGON as parameter 14; the APPLNAME token of the connect string replaces the
   * default.
   */
  private String _applName  = "ICM Connector";
  /**
   * SET PATH statement that validateConnection runs as its probe; connect stores the quoted form,
   * and validateConnection builds one from the schema if it is still empty.
   */
  private String _validateQry = "";
  
  // for debugging only - start
  boolean DEBUG1 = false;
  boolean DEBUG2 = true;
  boolean DEBUG3 = false;
  boolean DEBUG4 = false;
  // for debugging only - end
  boolean DEBUGDDO = true;
  
  /**
   * CRUD helpers created on first use and then reused; each one is built with this datastore and
   * the shared _txMgr.
   */
  private PCreateItemICM  createItem       = null;
  private PRetrieveItemICM retrieveItem    = null;
  private PDeleteItemAndLinksICM deleteItem = null;
  private PUpdateItemICM updateItem  = null;
  private PCheckInOutItemICM checkInOutItem = null;
  private PRetrieveCollItemICM retrieveCollItem = null;
  private PDocItemICM docItem = null;
  private PMoveObjectICM _pMoveObj = null;

  /**
   * When true, the constructors ask DKPoolManagerJDBC whether a pool is defined; CHKDBPOOL=NO
   * leaves _poolMgr null, _poolType empty and _poolDefined false.
   */
  private boolean _chkDBPool = true;
  /**
   * Data source name the pool manager borrows and returns connections under; connect sets it from
   * the datastore name.
   */
  private String _pool_dsName    = "";
  /**
   * Pool kind reported by the pool manager. returnConnectionToPool acts only for DKPoolWAS and
   * DKPoolJDBC and does nothing for any other value, the empty default included.
   */
  private String _poolType       = "";
  /**
   * Chooses pooled connections over DriverManager throughout connect, logon failure handling,
   * disconnect, getNewConnection and validateConnection; turnOffPool clears it.
   */
  private boolean _poolDefined   = false;
  private DKPoolManagerJDBC _poolMgr = null;

 
  /**
   * One logger for the whole class; its level checks keep the costlier message building off when
   * the level is disabled.
   */
  private static dkLog logger = DKLogAccessor.getInstance(DKDatastoreICM.class.getName());

  /**
   * SQL error codes that connect treats as a missing database or directory entry; these are the
   * only failures it tries to recover from by cataloging the remote database.
   */
  private static final int                          SQLCODE_DB2_DB_NOT_FOUND = -1013;	  
  private static final int                          SQLCODE_DB2_DB_DIR_NOT_FOUND = -1031;
  /**
   * SQL states that connect reports as a database logon failure rather than a general access error
   * when the connection cannot be opened.
   */
  private static final String                       SQLSTATE_ODBC_CONNECTION_REJECTED = "08004";
  private static final String                       SQLSTATE_ODBC_UNABLE_TO_ESTABLISH_CONNECTION = "08001";  
  private static final String                       SQLSTATE_ORA_SQL_EXECUTE_PHASE_ERROR = "72000";  
  private static final String                       SQLSTATE_ORA_INVALID_AUTHORIZATION = "28000";  
  private static final String                       SQLSTATE_DB2_INVALID_AUTHORIZATION_ID = "42602";

  /**
    * Constructs a <i>DKDatastoreICM</i> empty object
    * @exception com.ibm.mm.sdk.common.DKException,java.Exception
  */
  public DKDatastoreICM() throws DKException,Exception
  {

    // setOption() uses _optionList, which must be constructed first
    initializeVariablesAndOptions();
    
    Object obj = null;

    // Tracks if LDAP entries exist in cmbcmenv.ini file
    String strLDAPOn   = "";
    String strLDAPLoc  = "";
 
    // The datastore definition is left unbuilt here; datastoreDef creates it on demand once
    // connect has run.
    _dsDef = null;		
        
    try
      {
        // Everything below reads the cmbcmenv bundle; if the bundle itself is missing, the outer
        // handler falls back to the bare file names in the working directory.
        ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );
             
        try
          {
            // LDAP is turned on only when CMCOMMON_LDAP is exactly enabled. A missing
            // LDAP_SERVER_TYPE throws before _fLDAPEnabled is set, so LDAP stays off even when
            // LDAP_DATASOURCES was enabled.
            strLDAPOn   = Context.getString( "CMCOMMON_LDAP" );

            if ( strLDAPOn.equals( "enabled" ) )
	  {
              strLDAPLoc  = Context.getString( "LDAP_DATASOURCES" );
               
              if (strLDAPLoc.equals("enabled") )
                {
                  _fLDAPDataSourcesEnabled = true;
                }
               
              // retrieve the LDAP type from cmbcmenv.ini file
              _strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
              _fLDAPEnabled = true;
            }
          }
        catch ( MissingResourceException mre_ignore )
          {
            // no LDAP entries in Context for CMCOMMON
          }

        try
          {
            // With CMCOMMON_URL present, both URLs become that value plus a file name, for example
            // base U gives U/cmbicmsrvs.ini and U/cmbicmenv.ini. Without it the CMCFGDIR directory
            // is used, and if that key is missing as well the exception escapes to the outer
            // handler.
            _strServersURL = Context.getString( "CMCOMMON_URL" );
            _strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            _strICMEnvURL = Context.getString( "CMCOMMON_URL" );
            _strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
          }
        catch ( MissingResourceException mre )
          {              
            _strServersFile = Context.getString( "CMCFGDIR" );
            _strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            _strICMEnvFile = Context.getString( "CMCFGDIR" );
            _strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
          }

        // The server file is still empty only after the URL branch, so the file fallback is filled
        // from CMCFGDIR or, failing that, with the bare name.
        if (_strServersFile.equals(""))
          {
            try
              {
                _strServersFile = Context.getString( "CMCFGDIR" );
                _strServersFile = _strServersFile + "/cmbicmsrvs.ini";
              }
            catch ( MissingResourceException mre )
              {
                _strServersFile = "cmbicmsrvs.ini";
              }
          }
            
        // Same fallback for the environment file, so connect has a file to read when the
        // environment URL cannot be opened.
        if (_strICMEnvFile.equals("") )
          {
            try
              {
                _strICMEnvFile = Context.getString( "CMCFGDIR" );
                _strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
              }
            catch ( MissingResourceException mre )
              {
                _strICMEnvFile = "cmbicmenv.ini";
              }
          }
      }
    catch ( MissingResourceException mre )
     {
        // No cmbcmenv bundle at all: both lists are read from the working directory under their
        // bare names.
        _strServersFile = "cmbicmsrvs.ini";
        _strICMEnvFile = "cmbicmenv.ini";
     }

    
    
    // Logs the resolved locations once, so the log shows which source supplied each of them.
    if(logger.isEnabled_debug())                  	
	logger.debug("DKDatastoreICM: init parameters -> CMCOMMON_LDAP = " + strLDAPOn + ", LDAP_DATASOURCES = " + strLDAPLoc + ", LDAP_SERVER_TYPE = " + _strLDAPType + ", SERVERS_URL = " + _strServersURL + ", ICMENV_URL = " + _strICMEnvURL + ", jdbcDriverStr = " + _jdbcDriverStr + ", Configuration URL - server listing = " + _strServersURL + ", Configuration URL - CM ctxt info = " + _strICMEnvURL + ", Configuration File - server listing = " + _strServersFile + ", Configuration File - CM ctxt info = " + _strICMEnvFile);		

	// Pool state is captured once here; connect and the connection helpers only read these fields
	// afterwards.
	if(_chkDBPool)      //check only if flag is set
	{
	   _poolMgr = DKPoolManagerJDBC.getInstance();
	   _poolType = _poolMgr.poolType();
	   _poolDefined = _poolMgr.isPoolDefined();
	}// end of checkDBPool
	
    // The transaction manager is created before the driver is loaded. A DKException passes through
    // unlogged, while other failures, such as an unknown driver class, are logged and then
    // rethrown.
    try {
      _txMgr = new PTxManagerICM(this);	
      setupJDBCDriver(_jdbcDriverStr);
    }
    catch ( DKException e_dkex )
      {
        throw e_dkex;
      }
    catch ( Exception e_General )
      {
        logger.error(PDKLogUtil.format_msg_exception(e_General));
        throw e_General;
      }    
  }   // Constructor



/**
 * Class.forName loads and initializes the driver class so DriverManager can find it; a wrong
 * JDBCDRIVER name fails here with ClassNotFoundException, which the constructors log and rethrow.
 */
private void setupJDBCDriver(String _jdbcDriverStr) throws Exception
{
	// Load the JDBC driver class
	Class driverClass = Class.forName( _jdbcDriverStr );
}

/**
 * Reads and discards the error output of a process on a daemon thread.
 */
private static void drainErrorStream(final Process proc)
{
	// connect reads each catalog command's standard output on the calling thread; this thread
	// empties standard error at the same time, so the child process cannot stall on a full error
	// pipe. As a daemon it never keeps the JVM alive.
	Thread drainer = new Thread()
	{
		public void run()
		{
			try
			{
				java.io.InputStream err = proc.getErrorStream();
				// Reads byte by byte until the end of the stream, which arrives when the process
				// closes its error output.
				while (err.read() != -1)
				{
				}
				err.close();
			}
			catch (java.io.IOException ignore)
			{
			}
		}
	};
	drainer.setDaemon(true);
	drainer.start();
}
  /**
    * Initializes non-constructor state of the object.
    */
  private void initializeVariablesAndOptions() throws DKException,Exception {
  
 		 // Set the internal variables.
		  _datastore_type = "ICM";
		  // Both connection handles start null; connect creates them.
		  _handle = null;
		  _newHandle = null;
          _icmHandle = null;
          Object obj = null;
          _datastore_name = "";
          _user_name = "";
      
          // Set the options
          _optionList = new PKeyIntCollection();
          // The keyed lists are created fresh here, which is why the constructors call this method
          // before anything that sets options, registers cursors, callbacks or extensions.
          _cursorList = new PKeyStringCollection();
          _callbackList = new PKeyStringCollection();
          _extensionList = new PKeyStringCollection();

          // Each default goes through getSetOption's validation, so every default has to be one of
          // the values that option accepts; option 58 is set twice, and the second call takes the
          // update path.
          setOption( 60,   new Integer( 61 ));
          setOption( 58,   new Integer( 1 ));
          setOption( 65,   new Integer( 67 ));
          setOption( 58,   new Integer( 1 ));
          setOption( 68,   new Integer( 512 ));
          setOption( 69,   new Integer( 0 ));
          setOption( 59,   new Integer( 0 ));
          setOption( 71,   new Integer( 1 ));
          // Option 1008 defaults to 0; the LANCACHE token in the configuration string or connect
          // string can switch it to 1.
          setOption( 1008, new Integer( 0 ));
          
          // Resets the driver to the default, so a JDBCDRIVER token is the only way to change it.
          _jdbcDriverStr = "COM.ibm.db2.jdbc.app.DB2Driver";
          _jdbcAutoCommit = false;
  
  }


  /**
    * Constructs a <i>DKDatastoreICM</i> object.
    * @param configString This parameter specifies
    * connection configuration parameters.
    * Possible Tokens are:
    * <ul type=disc>
    *  <li>ICMSERVERSURL=(URL)
    *  <li>ICMSERVERSFILE=(filename)
    *  <li>ICMENVURL=(URL)
    *  <li>ICMENVFILE=(filename)
    *  <li>DBAUTH=[CLIENT|SERVER]
    *  <li>DSNAME=datastore-name
    *  <li>CHKDBPOOL=[YES|NO]
    *  <li>LDAPORG=(org)
    *  <li>LANCACHE=[YES|NO]
	*	<li>JDBCDRIVER = JDBCDriver Class
    *</ul> 
    *<p>
    * Token and parameters are case sensitive.
    * <p>e.g. ICMSERVERSFILE=(cmbicmsrvs.ini);ICMENVFILE=(cmbicmenv.ini) 
    * <p>or ICMSERVERSFILE=(cmbicmsrvs.ini2);DBAUTH=CLIENT;DSNAME=DBDatasource;LDAPORG=(example)
    * <p>Defaults (if omitted):
    * <ul type=disc>
    *   <li>ICMSERVERSURL (CMCOMMON_URL in cmbcmenv)/cmbicmsrvs.ini
    *   <li>ICMENVURL (CMCOMMON_URL in cmbcmenv)/cmbicmenv.ini
    *   <li>DBAUTH=SERVER
    *   <li>DSNAME=<none>
    *   <li>CHKDBPOOL=YES
    *   <li>LDAPORG=(empty string)
	*	<li>JDBCDRIVER = COM.ibm.db2.jdbc.app.DB2Driver
    *</ul>
    * @exception com.ibm.mm.sdk.common.DKException,java.Exception
    * @exception com.ibm.mm.sdk.common.DKUsageError
  */
  public DKDatastoreICM( String configString ) throws DKException,Exception
  {	  
        // Options and lists must exist before the token handling below, since the LANCACHE token
        // calls setOption.
        initializeVariablesAndOptions();	  	  
       	  
        Object obj            = null;
        
        String strServersFile = "";
        String strServersURL  = "";
        
        String strLDAPLoc     = "";
        String strLDAPOn      = "";
       
        String strICMEnvFile  = "";
        String strICMEnvURL   = "";
        
        int nLDAPDS           = 0;        

        int nICMEnvURL        = 0; 
        int nServersURL       = 0;
        
        int _pool_dbaliasNum  = 0;


        // An empty string takes the else branch, which resolves both locations from the bundle the
        // same way the no-argument constructor does.
        if ( !( configString.equals( "" ) ) )
        {
	    // Tokens are NAME=value pairs separated by semicolons; a token position of 0 is treated as
	    // absent throughout this constructor.
	    PParseSeparatedString parseString = new PParseSeparatedString( configString, ';' );

            /**** Get ICMSERVERSURL value  ******/
	    nServersURL = parseString.tokenStringNumber( "ICMSERVERSURL" );
            // Location values must be wrapped in parentheses, for example ICMSERVERSURL=(U) yields
            // U. A value missing either parenthesis raises DKUsageError 303, while an empty value
            // leaves the field empty so the later fallbacks apply.
            if ( nServersURL != 0 ) {
                _strServersURL = parseString.tokenString( nServersURL ).value();
                int nLen = _strServersURL.length();
                if (nLen > 0 ) {
                    if( _strServersURL.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersURL + "]", 303 ) );
                    }
                    if( _strServersURL.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersURL + "]", 303 ) );
                    }
                    _strServersURL = _strServersURL.substring( 1, nLen - 1 );                              
                }
            }
            
            
            /**** Get ICMSERVERSFILE value  ******/

	    if( _strServersURL.equals( "" ) ) {
		// The file token is read only when no URL was given, so a URL always takes precedence over
		// a file.
		nServersURL = parseString.tokenStringNumber( "ICMSERVERSFILE" );
		if ( nServersURL != 0 ) {
                    _strServersFile = parseString.tokenString( nServersURL ).value();
                    int nLen = _strServersFile.length();
                    if (nLen > 0 ) {
                    	if( _strServersFile.charAt(0) != '(' ) {
                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersFile + "]", 303 ) );
                        }
                    	if( _strServersFile.charAt(nLen - 1) != ')' ) {
                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersFile + "]", 303 ) );
                        }
                    	_strServersFile = _strServersFile.substring( 1, nLen - 1 );
                    }
		}
            }

	    // Neither token given: fall back to the bundle and read the LDAP settings here too. When
	    // either token is present, the LDAP keys are not read at all in this constructor.
	    if( _strServersURL.equals( "" ) && _strServersFile.equals( "" ) ) {
	        // Read in the ServersURL from the cmbcmenv bundle
        	try 
		{
            		ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

            		try
			{
               			_strServersURL = Context.getString( "CMCOMMON_URL" );
               			_strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            		}
           		catch ( MissingResourceException mre )
			{
                		// CMCOMMON_URL missing: use CMCFGDIR instead; if CMCFGDIR is missing too,
                		// the exception reaches the outer handler, which sets the bare file name.
                		_strServersFile = Context.getString( "CMCFGDIR" );
				_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            		}

	    		// After the URL branch the file path is still empty; it is filled so
	    		// listDataSources can fall back from the URL to a file.
	    		if (_strServersFile.equals(""))
	    		{
		    		try
				{
					_strServersFile = Context.getString( "CMCFGDIR" );
					_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
				}
	        	catch ( MissingResourceException mre )
				{
					_strServersFile = "cmbicmsrvs.ini";
				}
	    		}
	    
	    		try 
			{
                		// Same LDAP rules as in the no-argument constructor; a missing key leaves
                		// LDAP off.
                		strLDAPOn = Context.getString( "CMCOMMON_LDAP" );
                		boolean bLDAPEnabled = true;

                		if (strLDAPOn.equals( "enabled" ) )
				{
		        		strLDAPLoc = Context.getString( "LDAP_DATASOURCES" );
               
               		        		if (strLDAPLoc.equals("enabled") )
					{
			    			_fLDAPDataSourcesEnabled = true;
					}
               
               		        		// retrieve the LDAP type from cmbcmenv.ini file
               					_strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
						_fLDAPEnabled = true;
				}
	    		}
	    		catch ( MissingResourceException mre_ignore )
			{
				// no LDAP entries in Context for CMCOMMON
	    		}

		}
        	catch ( MissingResourceException mre )
		{
            		// leave _strServersURL (empty) and assign _strServersFile to cmbicmsrvs.ini
            		_strServersFile = "cmbicmsrvs.ini";
        	}
	    }		



	    /**** Get ICMENVURL value  ******/

	    nICMEnvURL = parseString.tokenStringNumber( "ICMENVURL" );
            // ICMENVURL follows the same parenthesis rule; its value is the location connect scans
            // for stored credentials.
            if ( nICMEnvURL != 0 ) {
                _strICMEnvURL = parseString.tokenString( nICMEnvURL ).value();
                int nLen = _strICMEnvURL.length();
                if (nLen > 0 ) {
                    if( _strICMEnvURL.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvURL + "]", 303 ) );
                    }
                    if( _strICMEnvURL.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvURL + "]", 303 ) );
                    }
                    _strICMEnvURL = _strICMEnvURL.substring( 1, nLen - 1 );
                }
            }
            
            
            /**** Get ICMENVFILE value  ******/

	    if( _strICMEnvURL.equals( "" ) ) {
		// ICMENVFILE is read only when ICMENVURL gave nothing.
		nICMEnvURL = parseString.tokenStringNumber( "ICMENVFILE" );
		if ( nICMEnvURL != 0 ) {
                    _strICMEnvFile = parseString.tokenString( nICMEnvURL ).value();
                    int nLen = _strICMEnvFile.length();
                    if (nLen > 0 ) {

                        if( _strICMEnvFile.charAt(0) != '(' ) {

                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvFile + "]", 303 ) );	
                        }
                        if( _strICMEnvFile.charAt(nLen - 1) != ')' ) {

                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvFile + "]", 303 ) );
                        }
                    _strICMEnvFile = _strICMEnvFile.substring( 1, nLen - 1 );                              
                    }
                }
            }

	    // Neither environment token: resolve the location from the bundle in the same way as for
	    // the server list.
	    if( _strICMEnvURL.equals( "" ) && _strICMEnvFile.equals( "" ) ) {

        		// Read in the ICMENVURL from the cmbcmenv bundle
        		try 
			{
           			ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

           			try
				{
              				_strICMEnvURL = Context.getString( "CMCOMMON_URL" );
              				_strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
           			}
           			catch ( MissingResourceException mre )
				{
               				_strICMEnvFile = Context.getString( "CMCFGDIR" );
               				_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
            			}

            			if (_strICMEnvFile.equals(""))
		        	{
		        		try
					{
                        			_strICMEnvFile = Context.getString( "CMCFGDIR" );
                        			_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                    			}
                    			catch ( MissingResourceException mre )
					{
                        			_strICMEnvFile = "cmbicmenv.ini";
                    			}
				}
		    
			}
           		catch ( MissingResourceException mre )
			{
               			// leave _strICMEnvURL (empty) and assign _strICMEnvFile to cmbicmenv.ini
               			_strICMEnvFile = "cmbicmenv.ini";
            		}
	    } 	


	    
	    /**** Get DSNAME value  ******/

            nICMEnvURL = parseString.tokenStringNumber( "DSNAME" );
            // DSNAME only presets the name; connect replaces it with its datastore_name argument.
            if ( nICMEnvURL != 0 ) {
                _datastore_name = parseString.tokenString( nICMEnvURL ).value();
            }

                        
            /**** Get DBAUTH value  ******/
            
	    nICMEnvURL = parseString.tokenStringNumber( "DBAUTH" );
            // Only CLIENT and SERVER are honored, and they mark the mode as set; any other text is
            // ignored and connect decides the mode.
            if ( nICMEnvURL != 0 ) {
                String dbAuth = parseString.tokenString( nICMEnvURL ).value();
                if( dbAuth.equals( "CLIENT") ) {
                	_serverAuth = false;
                	_serverAuthSet = true;
                }
                else if( dbAuth.equals( "SERVER") ) {
                	_serverAuth = true;
                	_serverAuthSet = true;
                }	
            }
        
            
            /**** Get CHKDBPOOL value  ******/
            
	    nICMEnvURL = parseString.tokenStringNumber( "CHKDBPOOL" );
            // YES or NO decide whether the pool manager is consulted below; any other text keeps
            // the default of YES.
            if ( nICMEnvURL != 0 ) {
                String checkPool = parseString.tokenString( nICMEnvURL ).value();
                if( checkPool.equals( "YES") ) 
		  _chkDBPool = true;
                else if( checkPool.equals( "NO") )
		  _chkDBPool = false;
            }
        


		
            /**** Get  LDAPORG value  ******/

            nICMEnvURL = parseString.tokenStringNumber( "LDAPORG" );
            // LDAPORG must also be parenthesized and is trimmed, for example LDAPORG=( org ) gives
            // org; listDataSources passes it on to the LDAP importer.
            if ( nICMEnvURL != 0 ) {
                _org = parseString.tokenString( nICMEnvURL ).value();

                int nLen = _org.length();
                if (nLen > 0 ) {

                    if( _org.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _org + "]", 303 ) );
                    }
                    if( _org.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _org + "]", 303 ) );
                    }
                    _org = _org.substring( 1, nLen - 1 );
                    _org = _org.trim();                         
                }
            }
            

            /**** Get  LANCACHE value ******/
            
            nICMEnvURL = parseString.tokenStringNumber( "LANCACHE" );
            // YES sets option 1008 to 1 and NO sets it to 0 through setOption, so the value is
            // validated like any other option.
            if ( nICMEnvURL != 0 ) {
	    _lancache = parseString.tokenString( nICMEnvURL ).value();
	    if( _lancache.equals( "YES") ) {
		setOption( 1008,   new Integer( 1 ));
	    }
	    else if( _lancache.equals( "NO") ) {
		setOption( 1008,   new Integer( 0 ));
	    }
	}

	/********* Get JDBCDRIVER value *************/
	nICMEnvURL = parseString.tokenStringNumber( "JDBCDRIVER" );
	// JDBCDRIVER is taken as it is, without parentheses, and setupJDBCDriver loads it below.
	if ( nICMEnvURL != 0 )
	{	  
		 _jdbcDriverStr = parseString.tokenString( nICMEnvURL ).value();          
	}
	
        }
        else
        {
        	// Empty configuration string: both paths are still empty here, so the bundle decides
        	// both locations.
        	if( _strServersURL.equals( "" ) && _strServersFile.equals( "" ) ) {
	        // Read in the ServersURL from the cmbcmenv bundle
        	try 
		{
            		ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

            		try
			{
               			_strServersURL = Context.getString( "CMCOMMON_URL" );
               			_strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            		}
           		catch ( MissingResourceException mre )
			{
                		_strServersFile = Context.getString( "CMCFGDIR" );
				_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            		}

	    		if (_strServersFile.equals(""))
	    		{
		    		try
				{
					_strServersFile = Context.getString( "CMCFGDIR" );
					_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
				}
	        	catch ( MissingResourceException mre )
				{
					_strServersFile = "cmbicmsrvs.ini";
				}
	    		}
	    
	    		// strLDAPOn and nLDAPDS still hold their initial values here, so the LDAP keys are
	    		// always read in this branch.
	    		if ( strLDAPOn.equals( "" ) && ( nLDAPDS == 0 ) ) 
			{
                		try 
				{
                    			strLDAPOn = Context.getString( "CMCOMMON_LDAP" );

                    			if (strLDAPOn.equals( "enabled" ) )
					{
                        			strLDAPLoc = Context.getString( "LDAP_DATASOURCES" );
               
                                			if (strLDAPLoc.equals("enabled") )
						{
                                				_fLDAPDataSourcesEnabled = true;
						}
                                    						
                                			// retrieve the LDAP type from cmbcmenv.ini file
                                			_strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
                                			_fLDAPEnabled = true;
						
						
					}
                		}
             			catch ( MissingResourceException mre )
				{
                    			// no LDAP entries in Context for CMCOMMON
                		}
	    		}

		}
            catch ( MissingResourceException mre )
		{
                // leave _strServersURL (empty) and assign _strServersFile to cmbicmsrvs.ini
                _strServersFile = "cmbicmsrvs.ini";
            	}
	    }	
        	
        	// Environment location from the bundle, with the same URL, CMCFGDIR and bare-name
        	// fallbacks as the server list.
        	if( _strICMEnvURL.equals( "" ) && _strICMEnvFile.equals( "" ) ) {
        	// Read in the ICMENVURL from the cmbcmenv bundle
            	try 
		{
                	ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

                	try
			{
                    		_strICMEnvURL = Context.getString( "CMCOMMON_URL" );
                    		_strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
                	}
                	catch ( MissingResourceException mre )
			{
                    		_strICMEnvFile = Context.getString( "CMCFGDIR" );
                    		_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                	}

                	if (_strICMEnvFile.equals(""))
		    	{
		     		try
				{
                        		_strICMEnvFile = Context.getString( "CMCFGDIR" );
                        		_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                    		}
                    		catch ( MissingResourceException mre )
				{
                        		_strICMEnvFile = "cmbicmenv.ini";
                    		}
			}
		    
	    	}
                catch ( MissingResourceException mre )
		{
                    // leave _strICMEnvURL (empty) and assign _strICMEnvFile to cmbicmenv.ini
                    _strICMEnvFile = "cmbicmenv.ini";
                }
        	}
        }
        
        // Logs the same resolved settings as the no-argument constructor.
        if(logger.isEnabled_debug())                  	
	logger.debug("DKDatastoreICM: init parameters -> CMCOMMON_LDAP = " + strLDAPOn + ", LDAP_DATASOURCES = " + strLDAPLoc + ", LDAP_SERVER_TYPE = " + _strLDAPType + ", SERVERS_URL = " + _strServersURL + ", ICMENV_URL = " + _strICMEnvURL + ", jdbcDriverStr = " + _jdbcDriverStr + ", Configuration URL - server listing = " + _strServersURL + ", Configuration URL - CM ctxt info = " + _strICMEnvURL + ", Configuration File - server listing = " + _strServersFile + ", Configuration File - CM ctxt info = " + _strICMEnvFile);
		
	// The pool lookup comes after parsing, so CHKDBPOOL=NO can skip it.
	if(_chkDBPool)      //check only if flag is set
	{
	   _poolMgr = DKPoolManagerJDBC.getInstance();
	   _poolType = _poolMgr.poolType();
	   _poolDefined = _poolMgr.isPoolDefined();
	}// end of checkDBPool

	// The driver named by JDBCDRIVER, or the default, is loaded last, after all tokens have been
	// applied.
	try {
      _txMgr = new PTxManagerICM(this);	
        
      setupJDBCDriver(_jdbcDriverStr);
		
     }
     catch ( DKException e_dkex )
     {
       throw e_dkex;
     }
     catch ( Exception e_General )
     {
        logger.error(PDKLogUtil.format_msg_exception(e_General));
        throw e_General;
     }   
  }

   /**
    * Connects to the datastore: opens the database connection (directly or
    * from the pool), verifies the credentials and loads the datastore definition.
    */
   public void connect(String datastore_name, String user_name, String password, String connect_string)
   throws DKException, Exception
   {
      // The trace masks the values of SQLPWD and NPWD, matched without regard to case up to the
      // next semicolon, so SQLUID=u;SQLPWD=p is logged as SQLUID=u;SQLPWD=********.
      if (logger.isEnabled_trace()==true)
      {
         // passwords in the connect string are masked
         String maskedConnectString = (connect_string == null) ? null
               : connect_string.replaceAll("(?i)((?:SQLPWD|NPWD)\\s*=)[^;]*", "$1********");
         logger.trace("DKDatastoreICM::connect() -> datastore_name = " + datastore_name + ", user_name = " + user_name + ", connect_string = " + maskedConnectString);
      }
      // npwd is a new password to set at logon; SQLUID and SQLPWD record whether the connect
      // string supplied a database user id and a password.
      String npwd = "";
      int SQLUID = 0;
      int SQLPWD = 0;
      short traceServerLevel = 0;
      String strError = "";

      String i5hostname = "";
      String i5port = "";
      String i5dbname = "";
      String i5nodename = "";

      String ostypeName = "";

      String i5cmd = "";
      String i5cmd2 = "";
      String i5cmd3 = "";
      String i5cmd4 = "";
      String i5cmd5 = "";
      String i5cmd6 = "";

      // These flags record whether DBAUTH and SSO came from the connect string, so the server
      // definition does not override them.
      int dbAuthSet = 0;
      int ssoSet = 0;
      int iFound = 0;
      boolean sso = false;
      boolean dbAuth = false;

      // iLSUIDSYSUID stays 1 while credentials still have to come from the logon user or the
      // environment file, and drops to 0 when the explicit-credential path applies.
      // allow_retry_lookup is cleared once a full lookup has run, so the lookup is not repeated
      // after a failed connect.
      int iLSUIDSYSUID = 1;
      int allow_retry_lookup = 1;

      String szTrace = "";
      // FullLookup 1 means the server list has to be read before connecting, to learn the schema,
      // SSO and authentication settings.
      int FullLookup = 1;
      String dataSource = "";
      boolean isRemote = false;

      String dbname = "";
      String schema = "";

      String pwd = "";
      int pNo = 0;
      String pStr = "";

      int errCode = 0;
      _fLSUIDSYSUID = false;

      // The operating system name picks which catalog commands run when the database turns out not
      // to be cataloged.
      String osname = System.getProperty("os.name");

      PParseSeparatedString parse = null;

      // Datastore name, user name and password must be non-null; empty strings are allowed here
      // and are checked later against the SSO setting.
      if(datastore_name == null || user_name == null || password == null)
      {
         strError = DKMessage.getMessage(303);
         strError += " datastore_name = " + datastore_name + ", user_name = " + user_name + ", connect_string = " + connect_string;
         throw new DKUsageError(strError, 303);
      }

      // A connected datastore has to be disconnected before it can connect again.
      if(_connected)
         throw new DKDatastoreError(DKMessage.getMessage(309), 309);

      // Connect-string tokens, unlike the location tokens of the configuration string, are taken
      // without parentheses.
      if(!connect_string.equals(""))
      {
         parse = new PParseSeparatedString(connect_string, ';');

         // SQLUID and SQLPWD give the database credentials for server authentication; the
         // explicit-credential path needs both.
         pNo = parse.tokenStringNumber("SQLUID");
         if (pNo != 0)
         {
            _sqlUID = parse.tokenString(pNo).value();
            SQLUID = 1;
         }

         pNo = parse.tokenStringNumber("SQLPWD");
         if (pNo != 0)
         {
            pwd = parse.tokenString(pNo).value();
            SQLPWD = 1;
         }

         // NPWD is the new password handed to ICMLOGON; it is refused later when the database
         // connection was opened with the logon credentials.
         pNo = parse.tokenStringNumber("NPWD");
         if (pNo != 0)
            npwd = parse.tokenString(pNo).value();

         // The schema is upper-cased so it matches the form used in SET PATH.
         pNo = parse.tokenStringNumber("SCHEMA");
         if (pNo != 0)
            schema = parse.tokenString(pNo).value().toUpperCase();

         pNo = parse.tokenStringNumber("APPLNAME");
         if (pNo != 0)
            _applName = parse.tokenString(pNo).value();

         pNo = parse.tokenStringNumber("LANG");
         if (pNo != 0)
            _languageCode = parse.tokenString(pNo).value();

         // The level has to parse as a short; other text throws NumberFormatException before any
         // connection is attempted.
         pNo = parse.tokenStringNumber("TRACESERVERLEVEL");
         if (pNo != 0)
         {
            szTrace = parse.tokenString(pNo).value();
            traceServerLevel = new Short(szTrace);
         }

         // DBAUTH in the connect string overrides the constructor setting; only CLIENT and SERVER
         // count as set.
         pNo = parse.tokenStringNumber("DBAUTH");
         if (pNo != 0)
         {
            _dbAuth = parse.tokenString(pNo).value();
            if(_dbAuth.equals("CLIENT"))
            {
               _serverAuth = false;
               dbAuthSet = 1;
            }
            else if(_dbAuth.equals("SERVER"))
            {
               _serverAuth = true;
               dbAuthSet = 1;
            }
         }

         // ssoSet is marked for any SSO token, but only TRUE turns SSO on; other text leaves it
         // off.
         pNo = parse.tokenStringNumber("SSO");
         if (pNo != 0)
         {
            pStr = parse.tokenString(pNo).value();
            ssoSet = 1;
            if(pStr.equals("TRUE"))
               sso = true;
            else if(pStr.equals("FALSE"))
               sso = false;
         }

         // LANCACHE here updates option 1008 exactly as it does in the configuration string.
         pNo = parse.tokenStringNumber("LANCACHE");
         if (pNo != 0)
         {
            _lancache = parse.tokenString(pNo).value();

            if(_lancache.equals("YES"))
               setOption(1008, new Integer(1));
            else if(_lancache.equals("NO"))
               setOption(1008, new Integer(0));
         }

         if(logger.isEnabled_debug() == true)
            logger.debug("DKDatastoreICM::connect() -> SQLUID = "+_sqlUID+", SCHEMA = " + schema + ", APPLNAME = "+_applName+", LANG = "+_languageCode+
                         ", TRACESERVERLEVEL = "+traceServerLevel+", DBAUTH = "+_dbAuth+", LANCACHE = "+_lancache);
      }

      // The JDBC URL is the driver prefix plus the datastore name, for example mydb gives
      // jdbc:db2:mydb.
      dbname = "jdbc:db2:" + datastore_name;

      // A DBAUTH from the configuration string counts as set when the connect string gave none.
      if (dbAuthSet == 0)
      {
         // DBAUTH is not in the connect string
         if (_serverAuthSet)
            dbAuthSet = 1;
      }

      // The server list is skipped only when a schema, a fixed authentication mode and some
      // credential are all known; for example SCHEMA=S;DBAUTH=SERVER with user u skips it, while
      // leaving out SCHEMA forces the lookup.
      if ((!schema.equals("")) && (dbAuthSet == 1) &&
          ((!user_name.equals("")) || (!password.equals(""))))
      {
         FullLookup = 0;
      }

      // Client authentication, and server authentication with both SQLUID and SQLPWD, lead to the
      // explicit-credential settings; otherwise server authentication tries the logon user first.
      if (dbAuthSet == 1)
      {
         if(_serverAuth)
         {
            if ((SQLUID == 1) && (SQLPWD == 1))
               iLSUIDSYSUID = 0;
         }
         else
            iLSUIDSYSUID = 0;
      }

      /*****************************************************/
      /* Do a full DataSource lookup to get all the        */
      /* necessary information before making the connection*/
      /*****************************************************/
      if (FullLookup == 1)
      {
         // A full lookup happens now, so the retry lookup after a missing-database error is not
         // run again.
         allow_retry_lookup = 0;

         try
         {
            // The first server whose name matches the datastore name without regard to case
            // supplies the schema, SSO, authentication mode and remote details; a DKException
            // while listing is ignored and the current values stay.
            DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
            dkIterator list = sources.createIterator();

            iFound = 0;
            while ((iFound == 0) && (list.more() == true))
            {
               DKServerDefICM serverDef = (DKServerDefICM) list.next();
               dataSource = serverDef.getName();
               if (dataSource.equalsIgnoreCase(datastore_name))
               {
                  // The server definition's schema replaces any SCHEMA token.
                  schema = serverDef.getSchemaName().toUpperCase();

                  if (ssoSet == 0)
                     sso = serverDef.isSingleSignOn();

                  dbAuth = serverDef.isServerAuthentication();
                  isRemote = serverDef.isRemote();
                  // The server definition sets the mode only when no DBAUTH was given, and then
                  // SQLUID together with SQLPWD selects the explicit-credential path for server
                  // authentication.
                  if (dbAuthSet == 0)
                  {
                     _serverAuth = dbAuth;
                     if (_serverAuth)
                     {
                        if ((SQLUID == 1) && (SQLPWD == 1))
                           iLSUIDSYSUID = 0;
                     }
                  }
                  // Remote host, port, remote database, node and OS type are kept for the catalog
                  // commands that run if the first connect finds no database.
                  if (isRemote)
                  {
                     i5hostname = serverDef.getHostName();
                     i5port = String.valueOf(serverDef.getPortNumber());
                     i5dbname = serverDef.getRemoteDatabase();
                     i5nodename = serverDef.getNodeName();
                     ostypeName = serverDef.getOSType();
                  }
                  iFound=1;
               }
            }
         }
         catch (DKException e)
         {
            // a failed lookup leaves the defaults in place
         }
      }

      // SSO cannot be combined with server authentication, and without SSO at least a user name or
      // a password is required; both cases raise DKUsageError 303 before any connection is tried.
      if ((sso == true) && (_serverAuth))
      {
         strError = DKMessage.getMessage(303);
         strError += " ICMSSO=TRUE;ICMDBAUTH=SERVER";
         throw new DKUsageError(strError, 303);
      }
      else
      {
         if(sso == false)
         {
            if ((user_name.equals("")) && (password.equals("")))
            {
               strError = DKMessage.getMessage(303);
               strError += " ICMSSO=FALSE";
               throw new DKUsageError(strError, 303);
            }
         }
      }

      // Three connection paths follow: client authentication, explicit SQL credentials, and the
      // logon user with a fallback to stored credentials; each can use DriverManager or the pool.
      try
      {
         /***************************************/
         /* Client authentication               */
         /***************************************/
         if (!_serverAuth)
         {
            /******************************************/
            /* If connecting to CATALOGED DATASOURCE  */
            /******************************************/
            if(!_poolDefined)
            {
               // Client authentication without a pool connects with an empty user id and an empty
               // password.
               try
               {
                  con = DriverManager.getConnection(dbname, "", "");       // connect to the database
               }
               catch (java.sql.SQLException e)
               {
                  // Only the missing-database and missing-directory codes are recovered from;
                  // every other SQL error is logged and passed to the outer handler.
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  // The server list is read now only if it was skipped earlier, since the catalog
                  // commands need the remote details.
                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  // Without a matching server definition there is nothing to catalog, so the
                  // original error is rethrown.
                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  // On Windows the db2 commands run through db2cmd: first the TCP/IP node, for
                  // example node N remote H server P ostype T, then a DCS entry for an MVS target,
                  // then the database under the data source name at that node, then the ODBC data
                  // source.
                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     // Each command is started, its error output drained in the background and its
                     // standard output logged line by line before waitFor, so the catalog steps
                     // run strictly one after another.
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        // Non-empty output lines are logged at error level whatever the command
                        // printed.
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     // The DCS directory entry is added only for an MVS target and is named after
                     // the remote database.
                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     // The remote database is cataloged under the local data source name, the name
                     // the JDBC URL uses.
                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     // Registering the ODBC data source is the last catalog step.
                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }

                  // One retry after cataloging; a second failure goes to the outer handler.
                  con = DriverManager.getConnection(dbname, "", "");       // connect to the database
               }
            }
            else
            {
               // Pooled client authentication: the pool is asked for a connection under the
               // datastore name with empty credentials.
               _pool_dsName = datastore_name;
               _sqlUID = "";
               pwd = "";
               try
               {
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }
               catch (java.sql.SQLException e)
               {
                  // Same recovery as the unpooled client path: catalog the remote database, then
                  // borrow again.
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }

                  // The pool is tried again once the database has been cataloged.
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }

               // The borrowed handle is typed as ICM and its JDBC connection is set to manual
               // commit before use.
               _handle.setType("ICM");
               con=(Connection)_handle.handle();
               con.setAutoCommit(_jdbcAutoCommit);
            }
            // An empty _dbSQLUID makes getNewConnection open client-authenticated connections as
            // well.
            _dbconnected = true;
            _dbSQLUID = "";
         }
         else if (iLSUIDSYSUID == 0)
         {
            // Explicit SQL credentials: SQLUID and SQLPWD from the connect string.
            if(!_poolDefined)
            {
               try
               {
                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
               catch (java.sql.SQLException e)
               {
                  // Missing-database recovery as in the client path, with the same catalog steps.
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }

                  // Reconnect with the explicit credentials after cataloging.
                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
            }
            else
            {
               // Pooled explicit-credential connection under the datastore name.
               _pool_dsName = datastore_name;
               try
               {
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }
               catch (java.sql.SQLException e)
               {
                  // Same recovery for the pooled explicit-credential path.
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }

                  // Borrow again after cataloging.
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }

               // Typed as ICM and set to manual commit, as in the client path.
               _handle.setType("ICM");
               con=(Connection)_handle.handle();
               con.setAutoCommit(_jdbcAutoCommit);
            }
            // The SQL user id is remembered so extra connections use the same credentials.
            _dbconnected = true;
            _dbSQLUID = _sqlUID;
         }
         else
         {
            /***************************************/
            /* Get the connection handle           */
            /***************************************/
            try
            {
               // Logon-user path: first try the logon user name and password as the database
               // credentials.
               try
               {
                  con = DriverManager.getConnection(dbname, user_name, password);       // connect to the database

                  // With a pool, the direct connection only shows that the credentials work; it is
                  // closed and a pooled connection is borrowed with the same user and password.
                  if(_poolDefined)
                  {
                     con.close();
                     con = null;

                     _pool_dsName = datastore_name;
                     _sqlUID = user_name;
                     pwd = password;

                     _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
                     _handle.setType("ICM");
                     con=(Connection)_handle.handle();
                     con.setAutoCommit(_jdbcAutoCommit);
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     // _fLSUIDSYSUID records that the logon credentials opened the database, which
                     // makes an NPWD password change fail later.
                     _fLSUIDSYSUID = true;
                  }
                  else
                  {
                     // Without a pool the direct connection is kept as con.
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     pwd = password;
                     _fLSUIDSYSUID = true;
                  }
               }
               catch (java.sql.SQLException e)
               {
                  // Any error other than a missing database is rethrown here and caught by the
                  // enclosing handler, which sends control to the stored-credential fallback
                  // instead of failing connect.
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     if (logger.isEnabled_trace()==true)
                     {
                        logger.trace("DKDatastoreICM::connect() -> attempting to recover from ["+user_name+"] connect failure: " + e);
                     }
                     throw e;
                  }

                  // Missing database: look up the server again and derive the authentication mode
                  // and the explicit-credential choice once more.
                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                                 if (_serverAuth)
                                 {
                                    if ((SQLUID == 1) && (SQLPWD == 1))
                                       iLSUIDSYSUID = 0;
                                 }
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);
                     drainErrorStream(p);

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if (p != null)
                        p.waitFor();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);
                        drainErrorStream(pm);

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();

                        if (pm != null)
                           pm.waitFor();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);
                     drainErrorStream(p1);

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     if (p1 != null)
                        p1.waitFor();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);
                     drainErrorStream(p2);

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();

                     if (p2 != null)
                        p2.waitFor();
                  }

                  // The connect is retried directly only without a pool; with a pool _dbconnected
                  // stays false and the stored-credential fallback below runs.
                  if(!_poolDefined)
                  {
                     con = DriverManager.getConnection(dbname, user_name, password);       // connect to the database
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     pwd = password;
                     _fLSUIDSYSUID = true;
                  }
               }
            }
            catch (java.sql.SQLException e)
            {
               // fall back to the configured database credentials below
            }

            // Reached when the logon credentials did not open the database; the connection is now
            // opened with SQL credentials instead.
            if (!_dbconnected)
            {
               // With iLSUIDSYSUID still 1 the credentials are read from the ICM environment; if
               // the lookup changed it to 0, the SQLUID and SQLPWD values already held are used.
               if (iLSUIDSYSUID == 1)
               {
                  /*****************************************************/
                  /* Read the database credentials from the ICM        */
                  /* environment (URL, file or cmbicmenv.ini)          */
                  /*****************************************************/
                  if (!_strICMEnvURL.equals(""))
                  {
                     // The environment URL is scanned for a line whose key, prefixed with
                     // jdbc:db2:, equals the JDBC URL without regard to case. Its value loses its
                     // first and last characters and is PBase64-decoded into a semicolon list
                     // whose first entry becomes the SQL user id and second the password; a later
                     // matching line overwrites an earlier one.
                     URL envUrl = new URL(_strICMEnvURL);
                     try
                     {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(envUrl.openStream()));
                        try
                        {
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           if (envLine.indexOf('=') < 0)
                              continue;
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        }
                        finally
                        {
                           // The reader is closed even when a line fails to decode.
                           reader.close();
                        }
                     }
                     catch (Exception e)
                     {
                        // When the URL cannot be read, the environment file is scanned with the
                        // same rules.
                        try
                        {
                           BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                           try
                           {
                           String envLine;
                           while ((envLine = reader.readLine()) != null)
                           {
                              if (envLine.indexOf('=') < 0)
                                 continue;
                              String envKey = envLine.substring(0, envLine.indexOf('='));
                              if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                              {
                                 String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                 String encoded = envValue.substring(1, envValue.length() - 1);
                                 new PBase64();
                                 byte[] decoded = PBase64.decode(encoded);
                                 String creds = new String(decoded);
                                 PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                                 _sqlUID = parseCreds.string(1);
                                 pwd = parseCreds.string(2);
                              }
                           }
                           }
                           finally
                           {
                              reader.close();
                           }
                        }
                        catch (Exception e1)
                        {
                           // If the file was already the bare name there is no further fallback
                           // and the error propagates; otherwise the bare cmbicmenv.ini in the
                           // working directory is tried.
                           if (_strICMEnvFile.equals("cmbicmenv.ini"))
                              throw e1;

                           BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                           String envLine;
                           while ((envLine = reader.readLine()) != null)
                           {
                              if (envLine.indexOf('=') < 0)
                                 continue;
                              String envKey = envLine.substring(0, envLine.indexOf('='));
                              if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                              {
                                 String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                 String encoded = envValue.substring(1, envValue.length() - 1);
                                 new PBase64();
                                 byte[] decoded = PBase64.decode(encoded);
                                 String creds = new String(decoded);
                                 PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                                 _sqlUID = parseCreds.string(1);
                                 pwd = parseCreds.string(2);
                              }
                           }
                           // Failures on this last file are not caught here and reach the outer
                           // generic handler as DKDatastoreAccessError 394.
                           reader.close();
                        }
                     }
                  }
                  else if (!_strICMEnvFile.equals(""))
                  {
                     // No environment URL: scan the environment file directly.
                     try
                     {
                        BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                        try
                        {
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           if (envLine.indexOf('=') < 0)
                              continue;
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        }
                        finally
                        {
                           reader.close();
                        }
                     }
                     catch (Exception e)
                     {
                        // With the bare name already tried, the error is rethrown, and logged
                        // first unless it is a DKException.
                        if (_strICMEnvFile.equals("cmbicmenv.ini"))
                        {
                           if (e instanceof DKException)
                              throw e;
                           logger.error(PDKLogUtil.format_msg_exception(e));
                           throw e;
                        }

                        // Otherwise retry with the bare name in the working directory.
                        BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           if (envLine.indexOf('=') < 0)
                              continue;
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        reader.close();
                     }
                  }
               }

               // Opens the connection with whatever SQL credentials are now held; if no
               // environment line matched they are the connect-string values or empty strings.
               if(!_poolDefined)
               {
                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
               else
               {
                  _pool_dsName = datastore_name;
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
                  _handle.setType("ICM");
                  con=(Connection)_handle.handle();
                  con.setAutoCommit(_jdbcAutoCommit);
               }
               _dbconnected = true;
               // The user id is remembered for later connections.
               _dbSQLUID = _sqlUID;
            }
         }
      }
      catch (java.sql.SQLException e)
      {
         // Converts a connection failure into a datastore error only while no connection is held:
         // the SQL states of the logon constants give DKDatabaseLogonFailure and any other state
         // DKDatastoreAccessError, both with message 394 and the server, user id, SQL code and
         // state. If a connection is already held, the error is not rethrown and connect
         // continues.
         String sqlStateCode = ((e.getSQLState() == null) ? "" : e.getSQLState());
         errCode = e.getErrorCode();

         if (!_dbconnected)
         {
            if ( (sqlStateCode.equals("08004")) ||
                 (sqlStateCode.equals("72000")) ||
                 (sqlStateCode.equals("28000")) ||
                 (sqlStateCode.equals("42602")) ||
                 (sqlStateCode.equals("08001")))
            {
               strError = DKMessage.getMessage(394);
               strError += ":DriverManager.getConnection; " + e.getMessage();
               throw new DKDatabaseLogonFailure(strError, 394, "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + errCode + ", SQL STATE = " +  sqlStateCode + "]", errCode);
            }
            else
            {
               strError = DKMessage.getMessage(394);
               strError += ":DriverManager.getConnection; " + e.getMessage();
               throw new DKDatastoreAccessError(strError, 394, "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + errCode + ", SQL STATE = " +  sqlStateCode + "]", errCode);
            }
         }
      }
      catch (java.lang.Exception ex)
      {
         // Other failures, such as unreadable environment files or catalog commands, are logged
         // and reported as DKDatastoreAccessError 394.
         logger.error(PDKLogUtil.format_msg_exception(ex));

         strError = DKMessage.getMessage(394);
         strError += ":DriverManager.getConnection; " + ex.getMessage();
         throw new DKDatastoreAccessError(strError + "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + "]", 394);
      }

      // A password change is refused when the logon credentials opened the database: the
      // connection is rolled back and released before DKUsageError 7175.
      if(_fLSUIDSYSUID)
      {
         if(!npwd.equals(""))
         {
            con.rollback();
            if(_poolDefined)
               returnConnectionToPool();
            else
            {
               con.close();
               _handle = null;
            }
            _dbconnected = false;
            con = null;

            strError  = DKMessageICM.getMessage(7175);
            throw new DKUsageError(strError, 7175);
         }
      }
      else if ((_serverAuth == true) && (SQLUID == 0) && (SQLPWD == 0))
      {
         if((!password.equals("")) && (user_name.equalsIgnoreCase(_sqlUID)))
         {
            if(!password.equalsIgnoreCase(pwd))
            {
               con.rollback();
               if(_poolDefined)
                  returnConnectionToPool();
               else
               {
                  con.close();
                  _handle = null;
               }
               _dbconnected = false;
               con = null;

               strError = DKMessage.getMessage(464);
               throw new DKLogonFailure(strError, 464);
            }
         }
      }

      // Manual commit is set again and any open unit of work is committed before the schema
      // checks.
      con.setAutoCommit(_jdbcAutoCommit);
      con.commit();

      // A schema is required by this point, from the SCHEMA token or from the server definition.
      if (schema.equals(""))
      {
         strError = DKMessage.getMessage(587);
         throw new DKUsageError(strError, 587);
      }

      if(!schema.equals(""))
         _schemaName = schema.toUpperCase();

      // The JDBC connection and the server connection handle are wrapped here, and the server
      // handle gets the level from TRACESERVERLEVEL.
      _handle = new DKHandle((Object)con,_datastore_type);
      _icmHandle = new PConnectHandleICM(this);
      _icmHandle.setTraceLevel(traceServerLevel);
      _newHandle = new DKHandle((Object)_icmHandle, "DSICM");

      /*****************************************************/
      /* Set the SQL path to the schema                    */
      /*****************************************************/
      if(!_schemaName.equals(""))
      {
         // Single quotes in the schema are doubled so the name stays one SQL literal, for example
         // O'X becomes 'O''X'; the statement is also stored as the validateConnection probe.
         String stmtStr = "SET PATH = SYSIBM, SYSFUN, '"+_schemaName.replace("'", "''")+"'";
         _validateQry = stmtStr;

         Statement stmt = con.createStatement();
         stmt.executeUpdate(stmtStr);
         stmt.close();
         con.commit();
      }

      // The password that opened the database is kept encrypted for opening further connections;
      // an empty password leaves the stored value as it was.
      if(!pwd.equals(""))
      {
         PEnDeCrypt enDeCrypt = new PEnDeCrypt();
         _sqlPWDEncryt = enDeCrypt.encrypt(pwd);
      }

      /*****************************************************/
      /* VERIFY CREDENTIALS                                */
      /*****************************************************/
      logon(user_name, password, npwd, datastore_name);

      // Only after logon has succeeded is the datastore marked connected and its names recorded.
      _connected = true;
      _dsName = dbname;
      _datastore_name = datastore_name;
      _pool_dsName = _datastore_name;
      _user_name = user_name;
      // With SSO the user name can be empty; the database user name that logon stored on the
      // handle stands in for it.
      if(_user_name.equals(""))
      {
         _user_name = _icmHandle.getDBUserName();
      }

      // The datastore definition is loaded while the connection is still held.
      if (_dsDef == null)
         datastoreDef();

      _datastore_name = datastore_name;
      _pool_dsName = _datastore_name;

      // A pooled connection is handed back at the end of connect and borrowed again when needed;
      // for any other pool type this call does nothing and con stays open.
      returnConnectionToPool();
      return;
   }

  /**
   * Calls the ICMLOGON stored procedure on con to check the user; on success it stores the
   * returned logon details and privileges on _icmHandle, and on failure it releases the connection
   * and throws an exception chosen by the return code.
   */
  private void logon(String username, String password, String newPwd, String datastore_name)
  throws DKUsageError, SQLException, Exception {
    String      openApplName="";
    //-----------------------------------------------------------
    if (password != null && !password.equals("")) {
      // Passwords travel to the procedure in the PBase64 form produced by getEncrypted.
      password = getEncrypted(password);
    }
    if (newPwd != null && !newPwd.equals("")) {
      newPwd = getEncrypted(newPwd);
    }
    //-----------------------------------------------------------

    openApplName = _applName;
      // The procedure takes 29 parameters; PSpParmICM wraps the statement and the server handle
      // for the call and for reading its return code.
      CallableStatement cStmt = con.prepareCall(
      "Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)" );
    PSpParmICM acsParmICM = new PSpParmICM( cStmt, _icmHandle, false);
    // Output types are java.sql.Types codes: 12 is VARCHAR, 1 CHAR, 4 INTEGER and 5 SMALLINT;
    // parameters 10 and 11 are also set as inputs below.
    cStmt.registerOutParameter(7,12);
    cStmt.registerOutParameter(8,1);
    cStmt.registerOutParameter(10,1);
    cStmt.registerOutParameter(11,12);
    cStmt.registerOutParameter(15,12);
    cStmt.registerOutParameter(16,4);
    cStmt.registerOutParameter(17,4);
    cStmt.registerOutParameter(18,4);
    cStmt.registerOutParameter(19,5);
    cStmt.registerOutParameter(20,5);
    cStmt.registerOutParameter(21,12);
    cStmt.registerOutParameter(22,12);
    cStmt.registerOutParameter(23,12);
    cStmt.registerOutParameter(24,12);
    cStmt.registerOutParameter(25,12);
    cStmt.registerOutParameter(26,5);
    cStmt.registerOutParameter(27,4);
    cStmt.registerOutParameter(28,5);
    cStmt.registerOutParameter(29,4);

    // Inputs: language code, user name, current and new password as ASCII bytes, and the
    // application name; the new password is empty when no NPWD token was given.
    cStmt.setString(10, this._languageCode);
    cStmt.setString(11, username);
    cStmt.setBytes(12, password.getBytes("ASCII"));
    cStmt.setBytes(13, newPwd.getBytes("ASCII"));  
    cStmt.setString(14, openApplName); 
    
    boolean callSPRsp=false;    
    // A DB2Exception closes the statement and is logged; when its text contains SQL1109 an extra
    // help text is logged before it is rethrown. Any other SQL error just closes the statement and
    // is rethrown.
    try {
      callSPRsp = acsParmICM.callSP( );
    }
    catch(DB2Exception sqlex) {
      cStmt.close();
      String lineSep = System.getProperty("line.separator");      
      if (logger.isEnabled_error()) {
        String m = "EXCEPTION:  "+sqlex.getMessage()+lineSep+PDKLogUtil.format_msg_exception(sqlex);
        logger.error(m );
      }
      if (sqlex.getMessage().indexOf("SQL1109")>-1) {
        if (logger.isEnabled_error()) {
          String errtxt="";
          errtxt+=lineSep;
          errtxt +="------------------------------------------------------------------";errtxt+=lineSep;
          errtxt +="DB2 JDBC SQL1109 ERROR DETECTED!                                  ";errtxt+=lineSep;        
          errtxt +="    One of the DLLs could not be loaded, which will be indicated  ";errtxt+=lineSep;
          errtxt +="    in the DB2 JDBC Exception Message thrown.  This is nomrally   ";errtxt+=lineSep;
          errtxt +="    caused by one of the following:                               ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - DLL is actually missing.  Please make sure it still exists. ";errtxt+=lineSep;
          errtxt +="      Perhaps it was not installed, was deleted, or was moved.    ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - The SCHEMA name is specified incorrectly either at logon    ";errtxt+=lineSep;
          errtxt +="      or in the .ini files.  The connect string options may       ";errtxt+=lineSep;
          errtxt +="      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    ";errtxt+=lineSep;
          errtxt +="      file settings.  The .ini files may have been modified that  ";errtxt+=lineSep;
          errtxt +="      specify this as well.  Please check that the cmbcimsrvrs.ini";errtxt+=lineSep;
          errtxt +="      and cmbds.ini files are set with a valid SCHEMA choice.     ";errtxt+=lineSep;
          errtxt +="      Also check to make sure that these files still exist in     ";errtxt+=lineSep;
          errtxt +="      the correct spot according to environment variables like    ";errtxt+=lineSep;
          errtxt +="      the 'CMCOMMON' environment variable.  SCHEMA is typicially  ";errtxt+=lineSep;
          errtxt +="      set to 'ICMADMIN'.                                          ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - The environment configuration is in error.  If the          ";errtxt+=lineSep;        
          errtxt +="      installation configuration was recently modified, it is     ";errtxt+=lineSep;
          errtxt +="      possibly set incorrectly due to user error.                 ";errtxt+=lineSep;
          errtxt +="------------------------------------------------------------------";errtxt+=lineSep; 
          logger.error(errtxt);
        }
        throw sqlex;
      }
      throw sqlex;
    }
    catch(SQLException sqlex) {
      cStmt.close();
      throw sqlex;
    }
    // Success needs both a true result from the call and return code 0.
    if (callSPRsp==true && acsParmICM.returnCode( )==0) {
      String userInfo = cStmt.getString(7);
      String userToken = cStmt.getString(8);
      String languageCode = cStmt.getString(10);
      String dbUserName = cStmt.getString(11);
      String userName = cStmt.getString(15);
      int userPrivSetCode=cStmt.getInt(16);
      int userGrantSetCode=cStmt.getInt(17);
      int outInt18=cStmt.getInt(18);
      short outShort19=cStmt.getShort(19);
      short outShort20=cStmt.getShort(20);
      String userPrivSet = cStmt.getString(21);
      String userGrantSet = cStmt.getString(22);
      String outString23 = cStmt.getString(23);
      String rmName = cStmt.getString(24);
      String smsCollectionName = cStmt.getString(25);
      short outShort26=cStmt.getShort(26);
      int outInt27=cStmt.getInt(27);
      short outShort28=cStmt.getShort(28);
      int outInt29=cStmt.getInt(29);
      if (logger.isEnabled_debug()) {
        logger.debug("  DKDatastoreICM: -> userInfo = "+userInfo+
                      ", userToken = "+"<hidden>"+
                      ", userName = "+userName+
                      ", userPrivSetCode = "+userPrivSetCode+
                      ", userPrivSet = "+userPrivSet+
                      ", userGrantSet = "+userGrantSet+
                      ", rmName = "+rmName+
                      ", SMSCollectionName: = "+smsCollectionName);
      }
      // - - - fetch privileges
      ResultSet priv_rs = cStmt.getResultSet( );
      // Each row of the first result set is one privilege with code, name and description; only
      // the codes are kept, in row order.
      Vector privileges=new Vector();
      String lsDBName="";
      short timeout=0;
      while (priv_rs.next( )) {
        int privCode=priv_rs.getInt(1);
        String privName=priv_rs.getString(2);
        String privDesc=priv_rs.getString(3);
        if (logger.isEnabled_debug()) {
          logger.debug("  Privilege: ("+privCode+", "+privName+", "+privDesc+")");
        }
        privileges.addElement(new Integer(privCode));
      }
      // second result set: only the library server DB name (column 23) and the timeout (column 26) are kept
      if (cStmt.getMoreResults()) {
        // Every column is read in order, but only column 23 and column 26 are kept, and with
        // several rows the last row's values win.
        ResultSet ls_rs = cStmt.getResultSet( );
        while (ls_rs.next( )) {
          ls_rs.getInt(1);
          ls_rs.getString(2);
          ls_rs.getShort(3);
          ls_rs.getInt(4);
          ls_rs.getShort(5);
          ls_rs.getInt(6);
          ls_rs.getShort(7);
          ls_rs.getShort(8);
          ls_rs.getShort(9);
          ls_rs.getShort(10);
          ls_rs.getInt(11);
          ls_rs.getShort(12);
          ls_rs.getInt(13);
          ls_rs.getShort(14);
          ls_rs.getShort(15);
          ls_rs.getShort(16);
          ls_rs.getShort(17);
          ls_rs.getInt(18);
          ls_rs.getShort(19);
          ls_rs.getInt(20);
          ls_rs.getShort(21);
          ls_rs.getString(22);
          lsDBName=ls_rs.getString(23);
          ls_rs.getString(24);
          ls_rs.getString(25);
          timeout=ls_rs.getShort(26);
        }
      }
      // The statement is closed and the work committed before the results are stored on the
      // handle.
      cStmt.close();
      con.commit();
      //--
      _icmHandle.setDBUserName(dbUserName);
      // Timeout and library server database name come from the second result set and stay 0 and
      // empty when it is absent.
      _icmHandle.setTimeout(timeout);
      _icmHandle.setLSDBName(lsDBName);
      // All output parameters and the privilege codes are stored on the server connection handle
      // in one call.
      _icmHandle.setLogonInfo(userInfo, userToken, userName, languageCode, userPrivSetCode, userPrivSet, 
                              userGrantSetCode, userGrantSet, outInt18, outString23, outShort19, 
                              rmName, outShort20, smsCollectionName, privileges, outShort26, outInt27, outShort28, outInt29);      
    }
    else {        
      // Failure: return code and state are saved before the connection is closed or handed back,
      // so the exception can carry them.
      int retcode=acsParmICM.returnCode( );
      String icmState=acsParmICM.getState( );      
      cStmt.close();
      con.commit();      
      // The connection is released first: closed without a pool, handed back with one.
      if (_dbconnected==true) {
        if (_poolDefined==false) {
          con.close();
          _dbconnected=false;
          con=null;
          _handle=null;
        }
        else {
          returnConnectionToPool( );
        }
      }
      // Return codes 7172, 7127, 7191 and 7198 give a logon failure, 7171 an expired password, and
      // every other code a general access error; each message names the server and user and
      // appends the text for the return code.
      if (retcode==7172 || retcode==7127 || retcode==7191 || retcode==7198) {
        throw new DKLogonFailure( 
              new StringBuffer().append(DKMessage.getMessage(394)).append( 
                      " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                      ", USERID = " ).append( username ).append( "]; " ).append( 
                              DKMessageLS.getMessage(retcode)).toString(),
                              394, icmState, retcode );
      }
      else if (retcode==7171) {
        throw new DKPasswordExpiredException( 
            new StringBuffer().append(DKMessage.getMessage(586)).append( 
                    " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                    ", USERID = " ).append( username ).append( "]; " ).append( 
                            DKMessageLS.getMessage(retcode)).toString(),
                            586, icmState, retcode );
      }
      else {
        throw new DKDatastoreAccessError( 
                new StringBuffer().append(DKMessage.getMessage(394)).append( 
                        " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                        ", USERID = " ).append( username ).append( "]; " ).append( 
                                DKMessageLS.getMessage(retcode)).toString() ,
                                394, icmState, retcode );
      }
    }    
  }
  
  /**
   * Returns the PBase64 encoding of the string's ASCII bytes, for example abc is encoded from the
   * bytes 97, 98 and 99; if ASCII were unsupported the empty string comes back.
   */
  public String getEncrypted(String str) {
    PBase64 pb = new PBase64();
    String encryptedStr  = "";
    try{
      encryptedStr = pb.encode(str.getBytes("ASCII"));
    }catch(UnsupportedEncodingException e){}
    return encryptedStr;
  }  
 
  /**
   * Calls ICMLOGOFF through callSP; on return code 0 it commits and clears the handle's logon
   * details, otherwise it rolls back and throws DKDatastoreAccessError 394.
   */
  private void logoff() throws DKUsageError,
                               SQLException,
                               Exception {
    String logoffsql="Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)";
    // After a pooled connection has been handed back con is null, so one is borrowed first.
    if (con==null) {
      getConnectionFromPool( ); // obtain a connection; the returned handle is not needed
    }    
    CallableStatement cStmt = con.prepareCall(logoffsql );
    PSpParmICM acsParmIcm = new PSpParmICM(cStmt, _icmHandle, false);
    // The synchronized callSP turns some return codes into exceptions before this method checks
    // the rest.
    callSP(acsParmIcm);
    acsParmIcm.setReturnCodes( );    
    String icmcheckstatus=acsParmIcm.getState( );
    // A nonzero code leaves the logon details in place on the handle.
    if (acsParmIcm.returnCode( )!=0) {
        int retcode=acsParmIcm.returnCode( );
        cStmt.close();
        con.rollback();
        throw new DKDatastoreAccessError(
                new StringBuffer().append(DKMessage.getMessage(394)).append( 
                        " :DKDatastoreICM.disconnect; " ).append( DKMessageLS.getMessage(retcode)).toString() , 394, icmcheckstatus, retcode);
    }
    else {
      cStmt.close();
      con.commit();      
      _icmHandle.clearLogonInfo();    
    }
  }

  /**
   * Waits for callback threads, destroys open cursors, rolls back any open transaction, logs off
   * and releases the connection; calling it while not connected raises DKDatastoreError 310.
   */
  public void disconnect() throws DKException,
                                  Exception {
    if (_connected == true) {
      int eofC=0;
      eofC=_callbackList.numberOfElements( );
      // Repeats while the callback list has entries; each pass joins the first live thread it
      // finds, after raising its priority to 10, and then counts the list again.
      while (eofC>0) {
        boolean waitnow=false;
        for (int i=1; i<=_callbackList.numberOfElements( ) && (waitnow==false); i++) {
          PCallbackThreadICM cThread=(PCallbackThreadICM)_callbackList.elementAt( i );
          if (cThread.isAlive( )==true) {
            cThread.setPriority(10);
            cThread.join( ); // join with this thread.
            waitnow=true;
          }
          eofC=_callbackList.numberOfElements( );
        }
      }
      // The callback list is emptied once the wait loop has ended.
      _callbackList.removeAll( );
      // Every ICM cursor still registered is destroyed through destroyByDS before the list is
      // cleared.
      for (int i=1;i<=_cursorList.numberOfElements( );i++) {
        dkResultSetCursor cur=(dkResultSetCursor)_cursorList.elementAt(i);
        if (cur.objectType( ).equals("DKResultSetCursorICM")) {
          ((DKResultSetCursorICM)cur).destroyByDS();
        }
      }
      _cursorList.removeAll( );      
      // A nonzero transaction state means an explicit transaction was still open; it is rolled
      // back now and reported after the cleanup.
      int tx_number_in_use=_txMgr.getTxState( );
      if (tx_number_in_use!=0) {
          _txMgr.rollbackTx( tx_number_in_use );
      }
      // Any uncommitted work left on con is discarded before logoff.
      if (con!=null) {
        con.rollback();
      }
      // logoff borrows a connection first if con was handed back to the pool.
      logoff();
        // The datastore counts as disconnected from here on, even if the close or pool return
        // below fails.
        _connected=false;
        // Without a pool the connection is closed; with one it is handed back.
        if (_poolDefined==false) {
          con.close();
          _dbconnected=false;
          con=null;
          _handle=null;          
        }
        else {
          returnConnectionToPool( );          
        }
        _datastore_name="";
        _user_name="";
        _schemaName="";
        // An open transaction yields DKDatastoreAccessError 401 after the full cleanup; schema
        // mappings are cleared only on the path without it.
        if (tx_number_in_use!=0) {
          throw new DKDatastoreAccessError(
            DKMessage.getMessage(401),401);
        }
        else {
          _smap.clear(); 
        }        
    }
    else {
      throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }
  }

  /**
   * Returns the stored value for an option; an option never set raises DKUsageError 311.
   */
  public Object getOption(int x) 
    throws DKException, Exception {
    return getSetOption(x, null, 0);    
  }
  
  
  /**
   * Stores an option after getSetOption has checked the option number and its allowed values.
   */
  public void setOption(int type, Object option) 
    throws DKException,
           Exception { 
    getSetOption(type, option, 1);    
  }
  
  /**
   * Runs the query on the shared transaction manager, fetches every row with a block size of 350
   * and returns the non-null DDOs in a DKResults; the cursor is destroyed on both the normal and
   * the error path, and non-DK errors are logged before they are rethrown.
   */
  public Object evaluate(String queryStr, short queryLang, DKNVPair[] parms) 
          throws DKException, 
             Exception {
    DKSequentialCollection result = new DKResults(this);
    DKDDO nDDO=null;

    dkResultSetCursor cursor = null;
    try {
        cursor = execute(queryStr, queryLang, parms, true);
        ((DKResultSetCursorICM)cursor).setBlockSize(350);
        if (cursor != null) {
            // fetchNext can return null, so nulls are skipped rather than added to the result.
            while (cursor.isValid()) {
                nDDO = cursor.fetchNext();
              if (nDDO != null)
                result.addElement(nDDO);
            }
          cursor.destroy();  
        }

    }
    catch (Exception e){
        // Clean up cursor resources
        try{
          // Errors while destroying the cursor are ignored, so the original exception is the one
          // rethrown.
          cursor.destroy();
        }
        catch(Throwable t){
        }
        if (e instanceof DKException) {
          throw (Exception) e;
        }
        else {
          logger.error(PDKLogUtil.format_msg_exception(e));
          throw (Exception) e;
        }
    }
    // The result count is traced after the cursor is gone.
    if (logger.isEnabled_trace()) {
        logger.trace("DKDatastoreICM.evaluate() -> Returned "+result.cardinality()
                       +" results.");
    }
    return(result);      
  }

  /**
   * Same as the string form, but for a parsed query expression; a null expression raises
   * DKUsageError 5268.
   */
  public Object evaluate(DKCQExpr cq)
                         throws DKException,
                              Exception {
    DKSequentialCollection result = null;
    DKDDO nDDO=null;
    dkResultSetCursor cursor = null;
    if (cq == null) {
        throw new DKUsageError( DKMessageICM.getMessage(5268), 5268);
    }
    else {
      try {
        result = (DKSequentialCollection)new DKResults(this);   
        cursor = execute((DKCQExpr)cq, true);        
        ((DKResultSetCursorICM)cursor).setBlockSize(350);
        if (cursor != null) {
            while (cursor.isValid()) {
                nDDO = (DKDDO)cursor.fetchNext();
                if (nDDO != null)
                    result.addElement(nDDO);
            }
          cursor.destroy();  
        }    
      }
      catch (Exception e){ 
          // Clean up cursor resources
          try{
              cursor.destroy();
          }
          catch(Throwable t){
          }
          if (e instanceof DKException) {
            throw (Exception) e;
          }
          else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw (Exception) e;
          }         
      }
    }
    if (logger.isEnabled_trace()) {
        logger.trace("DKDatastoreICM.evaluate() -> Returned "+result.cardinality()+" results.");
    }
    return((Object)result);      
  }

  /**
   * The public form runs on a new transaction manager, so the cursor does not share the
   * datastore's transaction.
   */
  public dkResultSetCursor execute(String queryStr, short queryLang, DKNVPair[] parms) 
          throws DKException, 
             Exception {    
    return execute(queryStr, queryLang, parms, false);
  }

  /**
   * The flag picks the shared transaction manager when true and a new one when false.
   */
  private dkResultSetCursor execute(String queryStr, short queryLang, DKNVPair[] parms, boolean flag) throws DKException,
                               Exception {
    dkResultSetCursor rscursor = null;
    // Blank or whitespace-only queries are rejected with DKUsageError 5265 before the connection
    // check.
    if (queryStr == null || queryStr.trim ().length() < 1) {
      throw new DKUsageError( DKMessageICM.getMessage(5265), 5265 );
    }    
    // Requires a connected datastore; otherwise DKDatastoreError 310 is raised, and any language
    // other than 7 raises DKUsageError 303.
    if (_connected == true) {
        // only the XQPE query language (7) is supported
        if (queryLang != 7) {
          throw new DKUsageError( 
              new StringBuffer().append(DKMessage.getMessage(303)).append(
                      " Invalid query type; has to be DK_CM_XQPE_QL_TYPE").toString( ), 303);
        }
        else {
          if (flag==true) {
            rscursor = new DKResultSetCursorICM(this, parms, queryStr, txManager( )); // use existing connection/tx!
          }
          else {
            rscursor = new DKResultSetCursorICM(this, parms, queryStr, getNewTxManager());
          }          
        }
    }
    else {
      throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }
    return(rscursor);    
  }

  /**
   * A separate transaction manager built with the extra true argument, used for non-transactional
   * cursors and callback queries.
   */
  PTxManagerICM getNewTxManager() throws Exception {
    return new PTxManagerICM(this,true );
  }
  
  /**
   * Opens another connection with the stored user id and the decrypted password, from
   * DriverManager or from the pool, then sets manual commit and the schema path; on failure a
   * pooled connection is handed back before the error is rethrown.
   */
  Connection getNewConnection( ) throws Exception {
    Connection nc=null;
    String clr_pwd="";
    if (!_sqlPWDEncryt.equals("")) {
      PEnDeCrypt philDecr = new PEnDeCrypt();
      clr_pwd = philDecr.decrypt(_sqlPWDEncryt);
    }
    if (_poolDefined==false) {
      nc=DriverManager.getConnection(_dsName, _dbSQLUID, clr_pwd);
    }
    else {
      nc=getNewConnectionFromPool();
    }
    try {      
      nc.setAutoCommit(_jdbcAutoCommit);
      if (!_schemaName.equals("")) {
        // Quotes in the schema are doubled as in connect.
        String sql="SET PATH = SYSIBM, SYSFUN, '"+_schemaName.replace("'", "''")+"'";
        Statement stmt=nc.createStatement( );
        stmt.executeUpdate( sql );
        stmt.close();
        nc.commit();
      }
    }
    catch (Exception hidb2) {
      if (logger.isEnabled_error()) {
        logger.error("An error occurred with the new connection from DriverManager or from the pool.");
        logger.error("Error:  "+hidb2.getMessage( ));
        logger.error(PDKLogUtil.format_msg_exception(hidb2));
        if (nc!=null&&_poolDefined==true) {
          logger.error("Connection object not null && Pool Defined.  Handing connection back to WAS Pool.");
        }
        else {
          logger.error("Connection object is null or Pool Not Defined.  No need to hand connection object back to WAS Pool since either were null.");
        }        
      }
      if (nc!=null&&_poolDefined==true) {
        returnNewConnectionToPool(nc);
      }
      throw hidb2;
      }    
    return nc;
  }
  
    /**
     *  @exception Exception if provider fails to return new connection! 
     */ 
    private Connection getNewConnectionFromPool() throws Exception
    {      
      // password will be decrypted 
      String password = "";
      // Borrows under the datastore name with _sqlUID and the decrypted password; the handle is
      // typed ICM before its connection is returned.
      if ( !_sqlPWDEncryt.equals("") )
      		password = (new PEnDeCrypt()).decrypt(_sqlPWDEncryt);
          
      DKHandle handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, password );
      handle.setType("ICM");          			
      return (java.sql.Connection) handle.handle();      
    }
    /**
     *  Returns the connection to the pool, or closes it if no pool is defined.
     */ 	
  void returnNewConnection( Connection con ) throws Exception
  {
    // Connections from getNewConnection come back through here, so pooled ones return to the pool
    // and direct ones are closed.
    if ( _poolDefined )
    	returnNewConnectionToPool( con );
    else 
        	// Close connection if no pool defined
    	con.close();
  }
            
  /**
   * Return a new connection to the conn pool! 
  */ 
  private void returnNewConnectionToPool( Connection con ) throws Exception
  {
         	/*
             1. Check if conn is null. 
             2. Return new connection to pool
             */ 
    if ( con == null )
    	throw new DKUsageError( DKMessage.getMessage(391) ,391 );
    else
    {
    	// A new DKHandle wraps the connection for the pool manager, which takes it back under the
    	// datastore name; a null connection raises DKUsageError 391.
    	DKHandle handle = new DKHandle( con, _datastore_type );
       _poolMgr.returnConnection( handle, _pool_dsName );
    }
  }

	/**
	 * The public form is non-transactional, like the string overload.
	 */
	public dkResultSetCursor execute(DKCQExpr query) throws DKException, Exception
	{
		return execute( query , false );
	}

	private dkResultSetCursor execute(DKCQExpr query, boolean isTransactional) throws DKException, Exception
	{
		dkResultSetCursor cursor = null;

		Object expr = null;
		Object type = null;

		if(query==null)
		{
		    throw new DKUsageError( DKMessageICM.getMessage(5268),
				5268 );
		}

	  // The query is stamped with this datastore's type and name before the cursor is built.
	  query.setDatastoreType(datastoreType());
	  query.setDatastoreName(datastoreName());

		if( isTransactional )
			 cursor = new DKResultSetCursorICM( this, query, txManager() );
		else
			cursor = new DKResultSetCursorICM( this, query, getNewTxManager() );

		return cursor;

	}

	/**
	 * Executes the query and hands the results to the callback on a daemon thread.
	 */
	public void executeWithCallback(String dmlString, short dType, DKNVPair[] options,dkCallback dCallBack) throws DKException,Exception
	{
		dkResultSetCursor cursor = null;
		Thread pCallBack = null;

	  	// Uses a non-transactional cursor, then hands it and the callback to a PCallbackThreadICM
	  	// started as a daemon, so it cannot keep the JVM running; the method returns at once.
	  	cursor = execute(dmlString, dType, options ,false);

		pCallBack = new PCallbackThreadICM( this, cursor, dCallBack );
		pCallBack.setDaemon(true);
		pCallBack.start();

	}

	public void executeWithCallback(DKCQExpr qExpr, dkCallback dCallBack) throws DKException, Exception
	{
		dkResultSetCursor cursor = null;
		Thread pCallBack = null;

 		// Same as the string form, for a query expression.
 		cursor = execute(qExpr ,false);

		pCallBack = new PCallbackThreadICM( this, cursor, dCallBack );
		pCallBack.setDaemon(true);
		pCallBack.start();
	}



   protected int getSemanticTypeOfDDO(DKDDO ddo) throws DKUsageError
    {
        // The semantic-type property must be present as an Integer; a missing one ends in a
        // NullPointerException when it is unboxed.
        int semType = ((Integer) ddo.getPropertyByName("semantic-type")).intValue();
        return semType;
    }


   protected short getItemTypePropertyOfDDO(DKDDO ddo) throws DKUsageError
    {
        // The item-type property must be present as a Short.
        short itemType = (((Short) ddo.getPropertyByName("item-type")).shortValue());
        return itemType;
    }

	
	/**
	 * Add an <code>dkDataObject</code> into the datastore.
	 * Merely calls addObject(obj, 0).
	 * @param obj the object that needs to be added.
	 * @see  #addObject(dkDataObject, int)
	 */
	public void addObject(dkDataObject obj) throws DKException, Exception
	{
	  // Operation 0 is the default for add.
	  addObject( obj, 0 );
	}

   /**
    * Decides whether a DDO is a document by its item type: classification 2 on a root type means
    * document, and any other classification, a non-root type or an unknown type means not.
    */
   protected boolean isDocument( DKDDO ddo ) throws DKUsageError, Exception
    {
    	String itemtype;
    	// A federated object type has the form a;b;c, and the item type is its third token, for
    	// example S;F;Book gives Book; a plain name is used as it is.
    	String temp = ddo.getPidObject().getObjectType();
    	StringTokenizer tk = new StringTokenizer( temp, ";" );
		if ( tk.countTokens() > 1 )
		{
			// a compound object type holds the item type in its third token
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
		}
		else
			itemtype = temp;

        // Next, use the item type from DDO to find out whether this DDO represents
		// a document by checking the classification of its item type.

		DKComponentTypeDefICM typeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(itemtype);
		// An item type not found in the definition counts as not a document rather than as an
		// error.
		if ( typeDef == null )
		    return false;
		// only root component types can be documents
		if (!typeDef.isRoot())
            return false;
		// check for document
		int classification = ( (DKItemTypeViewDefICM)typeDef ).getClassification();

        if ( classification == 2 )
            return true;
        else
            return false;

    }

	/**
	 * Routes creation by kind: documents to PDocItemICM.createDoc, resources and parts to the
	 * DDO's own add, everything else to PCreateItemICM.
	 */
	public void addObject( dkDataObject obj, int operation ) throws DKException, Exception
	{
		// Throw a usage error if there is no DDO specified
		if (( obj == null )) {
			// Null is rejected with DKUsageError 303; the datastore is attached to the DDO before
			// the root check, and a non-root object raises 5251.
			throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
					DKMessage.getMessage( 385 ),
						303 );
		}

		( ( DKDDO ) obj ).setDatastore( this );

		// Throw a usage error if this object is not a root DDO.
		if(!isRoot((DKDDO) obj))
		{
			throw new  DKUsageError( DKMessageICM.getMessage( 5251 ) +
				" :  " + DKMessageICM.getMessage( 3921 ),
					5251 );
		}

		// First, check if the object to be inserted/ created is a document by inspecting the DDO for a document.
		if( isDocument((DKDDO) obj))
		{
			// The document helper is built once with the datastore definition and then reused.
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			// Document creation passes the operation and a fixed flag of 1.
			docItem.createDoc((DKDDO) obj, operation, (short) 1 );
		}
		else if ( isResource( (DKDDO) obj ) )
					( (DKDDO) obj).add(operation);
		else {

			// Items that are neither documents nor resources or parts go through the item creator,
			// also built once.
			if ( createItem == null )
				createItem = new PCreateItemICM( this, _txMgr );

			createItem.createItem( obj, operation );
		}

		return ;
	}

	 /* check if the checkout option is set  */
   private boolean isCheckoutOptionSet( int options )
    {
        // Tests the bit with value 8, for example options 9 give true and 4 give false.
        return ( (options & 8) > 0 );

    }



	/**
	 * Retrieve a <code>dkDataObject</code> from the datastore.
	 * @param obj The object that needs to be retrieved.
	 * @see  #retrieveObject(dkDataObject, int)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject obj) throws DKException, Exception
	{
			// Federated DDOs go to a new PFedItemICM with operation 4; all others are retrieved by
			// PRetrieveCollItemICM with operation 65.
			if(PUtilCRUDICM.isFedDDO((DKDDO) obj)){
					(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)obj, 4);
			}
			else {
				if ( retrieveItem == null )
					retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

				retrieveCollItem.retrieveItem( obj, 65 );

			}

	}

	/**
	 * Retrieve a <code>dkDataObject</code> from the data store.
	 * @param deinObj the object that needs to be retrieved.
	 * @param operation the operation that needs to be done.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #retrieveObject(dkDataObject)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject deinObj, int operation) throws DKException, Exception
	{
			if( PUtilCRUDICM.isFedDDO((DKDDO)deinObj)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)deinObj, operation);
			} else {
				if ( retrieveItem == null )
					retrieveCollItem= new PRetrieveCollItemICM( this, _txMgr );

				// Operation 0 means the default operation 65.
				if(operation==0)
				  operation = 65;
				retrieveCollItem.retrieveItem( deinObj, operation );
			}
	}

	/**
	 * Retrieve a collection of <code>dkDataObject</code> objects from the datastore.
	 * @param coll the collection of objects that needs to be retrieved.
	 * @see  #retrieveObjects(dkCollection, int)
	 * @see  #retrieveObject(dkDataObject)
	 */
	public void retrieveObjects(dkCollection coll) throws DKException, Exception
	{
	  // A federated collection is retrieved by PFedItemICM with operation 4; otherwise
	  // PRetrieveCollItemICM retrieves it with operation 65.
	  if(PUtilCRUDICM.isFedDDO(coll)){
		new PFedItemICM(this, _txMgr, _dsDef).retrieve(coll, 4);
	  }

	  else {
	   if ( retrieveCollItem == null )
	    	retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

		retrieveCollItem.retrieveItem( (dkCollection) coll, 65 );
	  }
	}

	/**
	 * Retrieve a collection of <code>dkDataObject</code> objects from the datastore.
	 * @param coll the collection of objects that needs to be retrieved.
	 * @param operation the operation that needs to be done.
	 * @see  #retrieveObjects(dkCollection)
	 * @see  #retrieveObject(dkDataObject, int)
	 */
	public void retrieveObjects(dkCollection coll, int operation) throws DKException, Exception
	{

	  // Same split as the single-object form, with 0 again mapped to 65.
	  if(PUtilCRUDICM.isFedDDO(coll)){
		(new PFedItemICM(this, _txMgr, _dsDef)).retrieve(coll, operation);
	  }
	  else {
		if ( retrieveCollItem == null )
		retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

        if(operation==0)
          operation=65;
        retrieveCollItem.retrieveItem( coll, operation );
	  }
	}

	/**
	 * Retrieve a <code>dkDataObject</code> from the datastore.
	 * @param deinObj the object that needs to be retrieved.
	 * @param options Specified returned attributes and parts.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #retrieveObject(dkDataObject)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject deinObj, DKNVPair[] options) throws Exception
	{
		// The option-pair form builds a new PRetrieveCollItemICM for every call.
		if(PUtilCRUDICM.isFedDDO((DKDDO)deinObj)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)deinObj, options);
			} else {
				retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );
				( (PRetrieveCollItemICM) retrieveCollItem ).retrieveItem(  ( dkDataObject ) deinObj,  options  );
			}


	}

	public void retrieveObjects(dkCollection coll, DKNVPair[] options) throws Exception
	{
		// Collection version of the option-pair retrieve, with the same federated split.
		if(PUtilCRUDICM.isFedDDO(coll)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve(coll, options );
			} else {
				retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );
				( (PRetrieveCollItemICM) retrieveCollItem ).retrieveItem(  ( dkCollection ) coll,  options  );
			}

	}


	/**
	 * Update a <code>dkDataObject</code> in the datastore.
	 * Merely calls updateObject(obj,0)
	 * @param obj the object that needs to be updated.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #updateObject(dkDataObject, int)
	 */
	public void updateObject(dkDataObject obj) throws DKException, Exception
	{
	   // Operation 0 is the default for update.
	   updateObject(obj,0);
	}
	
	/**
	 * Update a <code>dkDataObject</code> in the datastore.
	 * @param obj The object that needs to be updated.
	 * @param operation the operation that needs to be done.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #updateObject(dkDataObject)
	 */
	public void updateObject( dkDataObject obj, int operation ) throws DKException, Exception
	{
		// Throw a usage error if there is no DDO specified
		if ( ( obj == null ) )
		{
			// Unlike addObject, the root check runs before the datastore is attached to the DDO.
			throw new DKUsageError( DKMessage.getMessage( 303 ) +
				" :  " + DKMessage.getMessage( 385 ),
				303 );
		}
		// Throw a usage error if this object is not a root DDO.
		if(!isRoot((DKDDO) obj)) {
			throw new  DKUsageError(DKMessageICM.getMessage(5251) +
			" :  " + DKMessageICM.getMessage( 3921 ),
			5251);
		}

		( ( DKDDO ) obj ).setDatastore( this );

		// First, check if the object to be updated is a document by inspecting the DDO for a document.
		if( isDocument( (DKDDO) obj) ) {
			// Documents are updated by PDocItemICM.updateDoc with the same fixed flag as creation;
			// resources and parts update themselves, and the rest go to PUpdateItemICM.
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.updateDoc((DKDDO) obj, operation, (short) 1 );
		}
		else if(isResource((DKDDO) obj))
			((DKDDO)obj).update(operation);
		else {
			if ( updateItem == null )
				updateItem = new PUpdateItemICM( this, _txMgr );

			updateItem.updateItem( obj, operation );
		}

		return ;
	}
		/**
		 * Delete a <code>dkDataObject</code> in the datastore.
		 * Merely calls deleteObject(dObj,0)
		 * @param dObj the object that needs to be deleted.
		 * @see  #deleteObject(dkDataObject,int)
		 * @see  #deleteObjects(dkCollection,int)
		 */
	public void deleteObject( dkDataObject dObj) throws DKException, Exception
	{
				// Operation 0 is the default for delete.
				deleteObject( dObj,0);
	}

	/**
	 * Delete a <code>dkDataObject</code> in the datastore.
	 * @param dObj the object that needs to be deleted.
	 * @param operation the operation that needs to be done.
	 * @see  #deleteObject(dkDataObject)
	 * @see  #deleteObjects(dkCollection,int)
	 */
	public void deleteObject( dkDataObject dObj, int operation ) throws DKException, Exception
	{
		// Null, non-root and document-part objects are refused; a part raises DKUsageError 7181
		// and cannot be deleted on its own.
		if ( ( dObj == null ) )
		{
			throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
				DKMessage.getMessage( 385 ),
				303 );
		}
		// Throw a usage error if this object is not a root DDO.
		if( !isRoot((DKDDO) dObj))
		{
			throw new DKUsageError( DKMessageICM.getMessage( 5251 ) +
				" :  " + DKMessageICM.getMessage( 3921 ),
				5251 );
		}

		if( isDocPart(( DKDDO ) dObj) )
			throw new DKUsageError(DKMessageICM.getMessage( 7181),
        		7181);

		// First, check if the object to be deleted is a document by inspecting the DDO for a document.
		if( isDocument( (DKDDO) dObj ) )
		{
			// Documents go to PDocItemICM.deleteDoc and everything else to PDeleteItemAndLinksICM.
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.deleteDoc( (DKDDO) dObj, operation );
		}
		else
		{

			if ( deleteItem == null )
				deleteItem = new PDeleteItemAndLinksICM( this, _txMgr );

			deleteItem.deleteItem( dObj, operation );
		}

		return ;
	}

	/**
	 * This method will delete all <code>dkDataObject</code>s passed in to the Content Manager system.
		* Merely calls deleteObjects(coll,0)
		* @param coll A collection of objects to be deleted.
		* @see  #deleteObject(dkDataObject,int)
		* @see  #deleteObjects(dkCollection,int)
		*/
	public void deleteObjects( dkCollection coll) throws DKException, Exception
	{
			deleteObjects(coll,0);
	}

	/**
	 * This method will delete all <code>dkDataObject</code>s passed in to the Content Manager system.
	 * Documents and other items are deleted in separate batches.
	 * @param coll A collection of dkDataObjects to be deleted.
	 * @param operation The delete operation.
	 * @see #deleteObject(dkDataObject)
	 */
	public void deleteObjects( dkCollection coll, int operation ) throws DKException, Exception
	{
		// Checks every member before deleting anything, then deletes documents in one batch and
		// other items in a second; for example two documents and three items give one deleteDoc
		// call with two entries and one deleteItem call with three.
		Integer typeDDO = null;
		DKSequentialCollection docsSeq = new DKSequentialCollection();
		DKSequentialCollection itemsSeq = new DKSequentialCollection();
		dkDataObject currDDO;

		dkIterator iter = coll.createIterator();
		iter.reset();

		while(iter.more()) {
			// Every member is cast to DKDDO, so a member of another type fails with
			// ClassCastException.
			currDDO = (DKDDO) iter.next();
			// Throw a usage error if there is no DDO specified
			if ( ( currDDO == null ) )
				throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
					DKMessage.getMessage( 385 ),
					303 );

			if (! isRoot((DKDDO) currDDO))
				throw new DKUsageError( DKMessageICM.getMessage(
						5251 )+
					" :  " + DKMessageICM.getMessage( 3921 ),
					5251 );

			if( isDocPart((DKDDO) currDDO ) )
			    throw new DKUsageError(DKMessageICM.getMessage(
							7181),
							7181)	;

			// First, check if the object to be deleted is a document by inspecting the DDO for a document.
			if(isDocument((DKDDO) currDDO))
				docsSeq.addElement(currDDO);
			else
				itemsSeq.addElement(currDDO);
		}
		// deleting as documents
		if(docsSeq.cardinality()>0) {
			// Documents are deleted before plain items.
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.deleteDoc( docsSeq, operation );
		}
		// deleting as items
		if(itemsSeq.cardinality()>0) {
			if ( deleteItem == null )
				deleteItem = new PDeleteItemAndLinksICM( this, _txMgr );

			deleteItem.deleteItem(itemsSeq, operation );
		}

	return ;
	}

	/**
	 * Moves a document to the specified folder in this datastore.
	 * Calls moveObject(dObj,folder,0).
	 * @param dObj The document to be moved.
	 * @param folder The folder the document is moved to.
	 * @see  com.ibm.mm.sdk.common.DKDDO
	 * @see  #moveObject(dkDataObject,dkDataObject, int)
	 */
	public void moveObject( dkDataObject dObj, String folder ) throws DKException, Exception
	{
		// Moves to a folder given by its PID string, with the default option 0.
		moveObject( dObj, folder,0 );
	}


	/**
	 * Passes the target as a PID string, with a null folder object and a false flag, to
	 * PMoveObjectICM.
	 */
	private void moveObject( dkDataObject dObj, String to_pid, int options) throws DKException, Exception
	{
		if ( _pMoveObj == null )
			_pMoveObj = new PMoveObjectICM( this, _txMgr );

			_pMoveObj.moveObject( dObj, null, to_pid, options, false);
	}

	/**
	* Moves a document to the specified folder in this datastore.
	* @param fromObj The document to be moved.
	* @param toObj The new folder with which the object will be linked.
	* @param operation Move option.
	* @see  com.ibm.mm.sdk.common.DKDDO
	* @see  #moveObject(dkDataObject, String)
	*/
	public void moveObject( dkDataObject fromObj, dkDataObject toObj, int operation) throws DKException, Exception
	{
		// The object form passes the folder object, no PID string and a true flag.
		if ( _pMoveObj == null )
			_pMoveObj = new PMoveObjectICM( this, _txMgr );

		_pMoveObj.moveObject( fromObj, toObj, null, operation, true );
	}

   
	/**
	 * Commit any changes made in the datastore in the explicit transaction.
	 * @see  #rollback
	 */
	public void commit() throws DKException,Exception
	{
		// Commits the explicit transaction held by the shared transaction manager.
		_txMgr.commitExplicitTx();
	}

	/**
	 * Rollback any changes made in the datastore in the explicit transaction.
	 * @see  #commit
	 */
	public void rollback() throws DKException,Exception
	{
		// Rolls back the explicit transaction held by the shared transaction manager.
		_txMgr.rollbackExplicitTx();
	}

    // one Tx manager per datastore, created on first use
    PTxManagerICM txManager() throws DKException,Exception
    {
        // The constructors create the manager, so this branch only builds one if it is still null.
        if ( _txMgr == null )
            _txMgr = new PTxManagerICM( this );

        return _txMgr;
    }

	public boolean isConnected() throws Exception
	{
		return _connected;
	}

	// GETTERS - to be used by the rest of the classes..
	public String datastoreName() throws Exception
	{
		return _datastore_name;
	}

	public String datastoreType() throws Exception
	{
		return _datastore_type;
	}

	public DKHandle connection() throws Exception
	{
		// Null while a pooled connection is handed back.
		return _handle;
	}

	/**
	 * Only DSICM and ICM are known types; any other raises DKUsageError 5021 naming the type.
	 */
	public DKHandle handle(String type) throws Exception
	{
		if (type.equals("DSICM"))
			return _newHandle;

		if (type.equals("ICM"))
			return _handle;

		throw new DKUsageError( DKMessageICM.getMessage(5021) +
						"  Handle = '" + type + "'", 5021);
	}

	public String userName() throws Exception
	{
		return _user_name;
	}

/**
 * Lists the configured data sources. When LDAP data sources are enabled
 * they are read from LDAP; otherwise (or when no LDAP context is found)
 * they are read from the servers URL, the servers file, or cmbicmsrvs.ini.
 *
 * @return A dkCollection containing DKServerDefICM objects.
 * @exception DKException The server list could not be read.
 * @see #listDataSourceNames()
 */
public dkCollection listDataSources() throws DKException, Exception 
{

  // Result collection; LDAP fills it when that works, otherwise the parser below does.
  DKSequentialCollection dkSeqColl = null;
  DKServerDefICM dkServerDef = null;

  URL currentUrl = null;
  BufferedReader in = null;
  String inputLine = null;
  // These hold the current entry's settings and carry over to the next entry unless its lines set
  // them again.
  String serverName = "";
  String schemaName = "";
  String inRepType = "";
  String inSSO = "";
  String inDBAuth = "";
  String inRemote = "";
  String inHostName = "";
  String inPort = "";
  String inRemoteDatabase = "";
  String inNodeName = "";
  String inOSType = "";
  boolean fLDAPSucceess = false;

  // LDAP is asked only when both LDAP flags are set; if the importer finds no context, the file
  // path below runs instead.
  if ( _fLDAPEnabled && _fLDAPDataSourcesEnabled ) 
  {
    if (logger.isEnabled_info()) logger.info( "  DKDatastoreICM: -> LDAP enabled" );
    if ( _strLDAPType.equals("ACTIVE_DIRECTORY") )
    {
      DKImportDataSourcesADLDAPICM idsLDAP = new DKImportDataSourcesADLDAPICM();
      // The Active-Directory-type importer gets an empty configuration, while the other importer
      // receives the LDAPORG value in parentheses when one is set.
      idsLDAP.setConfiguration( "" );
      if ( idsLDAP.contextFound() )
      {
        dkSeqColl = (DKSequentialCollection)idsLDAP.listDataSources();
        fLDAPSucceess = true;
      }
    }
    else
    {
      DKImportDataSourcesSWLDAPICM idsLDAP = new DKImportDataSourcesSWLDAPICM();
      if ( !_org.equals("") ) idsLDAP.setConfiguration( "LDAPORG=(" + _org + ")" );
      else  idsLDAP.setConfiguration( "" );
      if ( idsLDAP.contextFound() )
      {
        dkSeqColl = (DKSequentialCollection)idsLDAP.listDataSources();
        fLDAPSucceess = true;
      }
    }
  }

  // File path: a new collection is filled from the URL, the server file or the bare name.
  if( !fLDAPSucceess )
  {
    dkSeqColl = new DKSequentialCollection();

    if( !_strServersURL.equals("") )
    {
      if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via URL = " + _strServersURL );
      // A malformed URL throws here, before the fallback handler, and leaves the method.
      currentUrl = new URL(_strServersURL);
      try
      {
        in = new BufferedReader(new InputStreamReader(currentUrl.openStream()));
        // Lines are matched by prefix, so ICMSERVERREPTYPE must be tested before ICMSERVER and
        // ICMREMOTEDB before ICMREMOTE; the value is everything after the first equals sign.
        while( ( inputLine = in.readLine() ) != null )
        {
          if ( inputLine.startsWith("ICMSERVERREPTYPE"))
          {
            inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSERVER"))
          {
            serverName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSCHEMA"))
          {
            schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSSO"))
          {
            inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMDBAUTH"))
          {
            inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTEDB"))
          {
            inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTE"))
          {
            inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMHOSTNAME"))
          {
            inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMPORT"))
          {
            inPort = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMNODENAME"))
          {
            inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          // ICMOSTYPE ends an entry: a DKServerDefICM is built from the values gathered so far, so
          // each entry needs its ICMOSTYPE line last.
          if ( inputLine.startsWith("ICMOSTYPE"))
          {
            inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
            dkServerDef = new DKServerDefICM(this);
            dkServerDef.setName( serverName );
            dkServerDef.setSchemaName( schemaName );
            dkServerDef.setRepositoryType( inRepType );
            // Only TRUE enables SSO and only CLIENT gives client authentication; any other value,
            // a missing one included, means SSO off and server authentication.
            if ( inSSO.equals("TRUE") )
              dkServerDef.setSingleSignOn( true );
            else
              dkServerDef.setSingleSignOn( false );
            if ( inDBAuth.equals("CLIENT") )
              dkServerDef.setServerAuthentication( false );
            else
              dkServerDef.setServerAuthentication( true );

            // Remote details are stored only for ICMREMOTE=TRUE; a non-numeric port throws and
            // sends the reader to its fallback.
            if (inRemote.equals("TRUE")) {
              dkServerDef.setRemote(true);
              dkServerDef.setHostName(inHostName);
              if (!inPort.equals("")) {
                dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
              } // end if
              dkServerDef.setRemoteDatabase(inRemoteDatabase);
              dkServerDef.setNodeName(inNodeName);
              dkServerDef.setOSType(inOSType);
            } else {
              dkServerDef.setRemote(false);
            } // end if
            dkSeqColl.addElement( dkServerDef );
          } // end if
        } // end while
        in.close();

      } catch (Exception e)
      {
        // On any failure reading the URL, the reader is closed quietly and the server file is
        // parsed instead, adding to the same collection.
        try { if (in != null) in.close(); } catch (Exception eClose) { }
        try 
        {
          in = new BufferedReader( new FileReader(_strServersFile) );

          while( ( inputLine = in.readLine() ) != null ) 
          {
            if ( inputLine.startsWith("ICMSERVERREPTYPE"))
            {
              inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSERVER"))
            {
              serverName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSCHEMA"))
            {
              schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSSO"))
            {
              inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMDBAUTH"))
            {
              inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTEDB"))
            {
              inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTE"))
            {
              inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMHOSTNAME"))
            {
              inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMPORT"))
            {
              inPort = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMNODENAME"))
            {
              inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMOSTYPE"))
            {
              inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
              dkServerDef = new DKServerDefICM(this);
              dkServerDef.setName( serverName );
              dkServerDef.setSchemaName( schemaName );
              dkServerDef.setRepositoryType( inRepType );
              if ( inSSO.equals("TRUE") )
                dkServerDef.setSingleSignOn( true );
              else
                dkServerDef.setSingleSignOn( false );
              if ( inDBAuth.equals("CLIENT") )
                dkServerDef.setServerAuthentication( false );
              else
                dkServerDef.setServerAuthentication( true );

              if (inRemote.equals("TRUE")) {
                dkServerDef.setRemote(true);
                dkServerDef.setHostName(inHostName);
                if (!inPort.equals("")) {
                  dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
                } // end if
                dkServerDef.setRemoteDatabase(inRemoteDatabase);
                dkServerDef.setNodeName(inNodeName);
                dkServerDef.setOSType(inOSType);
              } else {
                dkServerDef.setRemote(false);
              } // end if
              dkSeqColl.addElement( dkServerDef );
            } // end if
          } // end while
          in.close();

        } catch (Exception e1)
        {
          try { if (in != null) in.close(); } catch (Exception eClose) { }
          // If the file also fails, DKUsageError 394 carries the reader's message.
          throw new DKUsageError (DKMessage.getMessage(394) + ":" +
            "FileReader" + " [" + e1.getMessage() +"]", 394 );
        } // end try
      } // end try
    } else  {
      // No URL: read the server file, falling back to the bare cmbicmsrvs.ini in the working
      // directory.
      try 
      {
        if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via file = " + _strServersFile );
        in = new BufferedReader( new FileReader(_strServersFile) );

        while( ( inputLine = in.readLine() ) != null ) 
        {
          if ( inputLine.startsWith("ICMSERVERREPTYPE"))
          {
            inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSERVER"))
          {
            serverName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSCHEMA"))
          {
            schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSSO"))
          {
            inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMDBAUTH"))
          {
            inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTEDB"))
          {
            inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTE"))
          {
            inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMHOSTNAME"))
          {
            inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMPORT"))
          {
            inPort = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMNODENAME"))
          {
            inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMOSTYPE"))
          {
            inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
            dkServerDef = new DKServerDefICM(this);
            dkServerDef.setName( serverName );
            dkServerDef.setSchemaName( schemaName );
            dkServerDef.setRepositoryType( inRepType );
            if ( inSSO.equals("TRUE") )
              dkServerDef.setSingleSignOn( true );
            else
              dkServerDef.setSingleSignOn( false );
            if ( inDBAuth.equals("CLIENT") )
              dkServerDef.setServerAuthentication( false );
            else
              dkServerDef.setServerAuthentication( true );

            if (inRemote.equals("TRUE")) {
              dkServerDef.setRemote(true);
              dkServerDef.setHostName(inHostName);
              if (!inPort.equals("")) {
                dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
              } // end if
              dkServerDef.setRemoteDatabase(inRemoteDatabase);
              dkServerDef.setNodeName(inNodeName);
              dkServerDef.setOSType(inOSType);
            } else {
              dkServerDef.setRemote(false);
            } // end if
            dkSeqColl.addElement( dkServerDef );
          } // end if
        } // end while
        in.close();

      } catch (Exception e)
      {
        // The first file failed; close it quietly and try the bare name.
        try { if (in != null) in.close(); } catch (Exception eClose) { }
        try 
        {
          if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via file = cmbicmsrvs.ini" );
          in = new BufferedReader( new FileReader("cmbicmsrvs.ini") );

          while( ( inputLine = in.readLine() ) != null ) 
          {
            if ( inputLine.startsWith("ICMSERVERREPTYPE"))
            {
              inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSERVER"))
            {
              serverName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSCHEMA"))
            {
              schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSSO"))
            {
              inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMDBAUTH"))
            {
              inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTEDB"))
            {
              inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTE"))
            {
              inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMHOSTNAME"))
            {
              inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMPORT"))
            {
              inPort = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMNODENAME"))
            {
              inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMOSTYPE"))
            {
              inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
              dkServerDef = new DKServerDefICM(this);
              dkServerDef.setName( serverName );
              dkServerDef.setSchemaName( schemaName );
              dkServerDef.setRepositoryType( inRepType );
              if ( inSSO.equals("TRUE") )
                dkServerDef.setSingleSignOn( true );
              else
                dkServerDef.setSingleSignOn( false );
              if ( inDBAuth.equals("CLIENT") )
                dkServerDef.setServerAuthentication( false );
              else
                dkServerDef.setServerAuthentication( true );

              if (inRemote.equals("TRUE")) {
                dkServerDef.setRemote(true);
                dkServerDef.setHostName(inHostName);
                if (!inPort.equals("")) {
                  dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
                } // end if
                dkServerDef.setRemoteDatabase(inRemoteDatabase);
                dkServerDef.setNodeName(inNodeName);
                dkServerDef.setOSType(inOSType);
              } else {
                dkServerDef.setRemote(false);
              } // end if
              dkSeqColl.addElement( dkServerDef );
            } // end if
          } // end while
          in.close();

        } catch (Exception e1)
        {
          try { if (in != null) in.close(); } catch (Exception eClose) { }
          throw new DKUsageError (DKMessage.getMessage(394) + ":" +
            "FileReader" + " [" + e1.getMessage() +"]", 394 );
        } // end try
      } // end try
    } // end if
  } // end if
  // Returns whichever collection was filled, by LDAP or by the parser.
  return (dkCollection)dkSeqColl;

}

/**
 * Return the list of data source (server) names.
 *
 * @return An array of data source name strings.
 * @exception DKException A datastore system error has occurred.
 * @see #listDataSources()
 */
public String[] listDataSourceNames() throws DKException, Exception 
{

  dkServerDef serverDef = null;
  DKSequentialCollection seqColl = null;
  dkIterator iter = null;
  String[] nameList = null;
  int ii = 0;

  // Names come out in the order in which listDataSources returned the definitions.
  seqColl = (DKSequentialCollection)listDataSources();
  nameList = new String[seqColl.cardinality()];
  iter = seqColl.createIterator();
  while (iter.more()) 
  {
    serverDef = (dkServerDef)iter.next();
    nameList[ii++] = serverDef.getName();
  } // end while
  return (String[])nameList;

}

/**
 * Not supported.
 *
 * @return none
 * @exception DKException Method call is not supported.
 * @see #listDataSourceNames()
 */
public Object listServers() throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listServers "
                 , 341 );

}

/**
 * Not supported at the datastore level.
 *
 * @return none
 * @exception DKException Method call is not supported.
 */
public Object listSchema() throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listSchema "
                 , 341 );

}

/**
 * Not supported at the datastore level.
 *
 * @param  schemaName Not supported.
 * @return none
 * @exception DKException Method call is not supported.
 */
public Object listSchemaAttributes(String schemaName) throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listSchemaAttribues "
                 , 341 );

}

/**
 * Lists the entities defined in the datastore definition.
 *
 * @return A collection of entity definitions.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntities()
 */
public dkCollection listEntities() throws DKException, Exception 
{

  // The datastore definition is built on first use, so the listing methods work before any other
  // definition call.
  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntities();

}

/**
 * Lists the names of all entities defined in the datastore definition.
 *
 * @return An array of entity name strings.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityNames()
 */
public String[] listEntityNames() throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityNames();

}

/**
 * Lists the attributes of an entity defined in the datastore definition.
 *
 * @param  entityName The entity name.
 * @return A collection of attribute definitions.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityAttrs(String)
 */
public dkCollection listEntityAttrs(String entityName) throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityAttrs(entityName);

}

/**
 * Lists the attribute names of an entity defined in the datastore definition.
 *
 * @param  entityName The entity name.
 * @return An array of attribute name strings.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityAttrNames(String)
 */
public String[] listEntityAttrNames(String entityName) throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityAttrNames(entityName);

}

/**
 * Returns the object representation of the datastore definition,
 * creating it on first use.
 *
 * @return A dkDatastoreDef representing the datastore specific properties.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef
 */
public dkDatastoreDef datastoreDef() throws DKException, Exception 
{

  // One DKDatastoreDefICM per datastore, created on the first call and then shared by all
  // definition lookups.
  if (_dsDef==null) {
    _dsDef = new DKDatastoreDefICM(this);
  } // end if
  return _dsDef;

}

/**
 * Register a mapping with the datastore object.  This operation
 * associates a dkSchemaMapping definition with the datastore.
 * <p>The dkNVPair contains the following information:<br>
 *    name: SCHEMA<br>
 *    value: dkSchemaMapping object<br>
 *
 * @param  mappingDef Name-value pair that contains mapping information.
 * @return The mapping name string that was registered.
 * @exception IllegalArgumentException The pair name is not SCHEMA.
 * @see #getMapping(String)
 * @see #unRegisterMapping(String)
 * @see #listMappingNames()
 */
public String registerMapping(DKNVPair mappingDef) throws DKException, Exception 
{

  // The pair name must be SCHEMA in any case; the mapping is stored under its own name, replacing
  // any mapping of that name, and that name is returned.
  String name = mappingDef.getName();
  String mapname = null;
  dkSchemaMapping mapping = null;

  if ( name.equalsIgnoreCase("SCHEMA") ) {
    mapping = (dkSchemaMapping)mappingDef.getValue();
    mapname = mapping.getName();
    _smap.put(mapname, mapping);
    return mapname;
  } // end if
  // Any other pair name raises IllegalArgumentException rather than a DK exception.
  throw new IllegalArgumentException(name + " != " + "SCHEMA");

}

/**
 * Remove a mapping from the datastore object's mapping list.
 *
 * @param  mappingName A registered mapping name string.
 * @exception DKException A datastore system error has occurred.
 * @see #getMapping(String)
 * @see #listMappingNames()
 * @see #registerMapping(DKNVPair)
 */
public void unRegisterMapping(String mappingName) throws DKException, Exception 
{

  // Removing a name that was never registered changes nothing.
  _smap.remove(mappingName);

}

/**
 * Returns the list of mapping names registered with the datastore.
 *
 * @return An array of mapping name strings, or null if none are registered.
 * @exception DKException A datastore system error has occurred.
 * @see #getMapping(String)
 * @see #registerMapping(DKNVPair)
 */
public String[] listMappingNames() throws DKException, Exception 
{

  // Names are written from the last slot down in enumeration order, for example keys enumerated as
  // a, b, c give [c, b, a]; an empty table gives null rather than an empty array.
  int size = _smap.size();
  String[] names = null;
  Enumeration enumKeys = null;

  if (size==0) {
    return (String[])null;
  } // end if
  names = new String[size];
  enumKeys = _smap.keys();
  for (int i=size-1; enumKeys.hasMoreElements(); i--) 
  {
    names[i] = (String)enumKeys.nextElement();
  } // end for
  return (String[])names;

}

/**
 * Returns a registered mapping.
 *
 * @param  mappingXMLName A mapping name string.
 * @return The registered mapping, or null if none is registered under that name.
 * @exception DKException A datastore system error has occurred.
 * @see #registerMapping(DKNVPair)
 */
public dkSchemaMapping getMapping(String mappingXMLName) throws DKException, Exception 
{

  dkSchemaMapping mapping = null;

  // An empty table returns null without a lookup; otherwise an unknown name also gives null.
  if ( _smap.size() > 0 ) {
    mapping = (dkSchemaMapping)_smap.get(mappingXMLName);
  } // end if
  return mapping;

}

/**
 * Return the extension that is named. A known extension that is not
 * registered yet is created and registered on first request.
 *
 * @param  extensionName A public name string that specifies the extension name.
 * @return A dkExtension object for the given name, or null if the name is unknown.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #addExtension(String, dkExtension)
 * @see #removeExtension(String)
 */
public dkExtension getExtension(String extensionName) throws DKException, Exception 
{

  dkExtension ext = null;
  int index = 0;

  // A registered extension is returned as it is; one of the known names is created, registered and
  // returned; any other name gives null.
  index = _extensionList.locateElementWithKey(extensionName);
  if ( index != 0 ) {
    ext = (dkExtension)_extensionList.elementAt(index);
  } else 
        if ( extensionName.equals("PDatastoreDefImpICM") ) {
      ext = new PDatastoreDefImpICM(this);
      addExtension("PDatastoreDefImpICM", ext);
  } else if ( extensionName.equals("DATASTORE_EXTENSION") ) {
      ext = new DKDatastoreExtICM(this);
      addExtension("DATASTORE_EXTENSION", ext);
  } else if ( extensionName.equals("PACLMgmtICM") ) {
      ext = new PACLMgmtImpICM(this);
      addExtension("PACLMgmtICM", ext);
  } else if ( extensionName.equals("PUserMgmtICM") ) {
      ext = new PUserMgmtImpICM(this);
      addExtension("PUserMgmtICM", ext);
  } else if ( extensionName.equals("PLSCfgMgmtICM") ) {
      ext = new PLSCfgMgmtImpICM(this);
      addExtension("PLSCfgMgmtICM", ext);
  } else if ( extensionName.equals("PRMCfgMgmtICM") ) {
      ext = new PRMCfgMgmtImpICM(this);
      addExtension("PRMCfgMgmtICM", ext);
  } else if ( extensionName.equals("PDSAdminICM") ) {
      ext = new PDSAdminImpICM(this);
      addExtension("PDSAdminICM", ext);
  } else if ( extensionName.equals("PTxManagerICM") ) {
      // The transaction manager extension is the shared instance from txManager, not a new one.
      ext = txManager();
      addExtension("PTxManagerICM", ext);
  } else if ( extensionName.equals("PWFMgmtFed") ) {
    ext = new PWFMgmtImpFed(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PMimeTypeMgmtICM") ) {
    ext = new PMimeTypeMgmtImpICM(this);
    this.addExtension("PMimeTypeMgmtICM", (dkExtension) ext);
  } else if ( extensionName.equals("PAdminDomainsMgmt") ) {
    ext = new PAdminDomainsMgmtImpICM(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PDocRoutingServiceICM") ) {
    ext = new PDocRoutingServiceImpICM(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PResItemICM") ) {
    ext = new PResItemImpICM(this);
    addExtension(extensionName,ext);
  } // end if
  return ext;

}

/**
 * Register an extension with the datastore. There is only one
 * extension handler per extension name; registering a second
 * extension under the same name replaces the previous one.
 *
 * @param  extensionName A public name string that specifies the associated extension name.
 * @param  extension A dkExtension object.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #removeExtension(String)
 * @see #getExtension(String)
 * @see dkExtension
 */
public void addExtension(String extensionName, dkExtension extension) throws DKException, Exception 
{

  int index = 0;

  // An existing entry is updated in place and keeps its position in the list.
  index = _extensionList.locateElementWithKey(extensionName);
  if ( index == 0 ) {
    _extensionList.add(extensionName, extension);
  } else {
    _extensionList.updateAt(index, extension);
  } // end if

}

/**
 * Remove the extension handler for a specified extension, if registered.
 *
 * @param  extensionName A public name string that designates the extension handler to remove.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #addExtension(String, dkExtension)
 * @see #getExtension(String)
 * @see dkExtension
 */
public void removeExtension(String extensionName) throws DKException, Exception 
{

  int index = 0;

  // Get the index of the extension name specified.
  index = _extensionList.locateElementWithKey(extensionName);
  // Unknown names are ignored.
  if ( index != 0 ) {
    _extensionList.remove(index);
  } // end if

}

/**
 * Returns a list of extension handler names which are currently
 * registered.
 *
 * @return A String array containing extension handler names.
 * @exception DKException A datastore system error has occurred.
 * @see dkExtension
 * @see #getExtension(String)
 */
public String[] listExtensionNames() throws DKException, Exception 
{

  String[] names = null;

  // Array index i holds the key at list position i+1.
  names = new String[_extensionList.numberOfElements()];
  // The key list is indexed from 1.
  for (int i=0; i<_extensionList.numberOfElements(); i++) {
    names[i] = (String)_extensionList.keyAt(i+1);
  } // end for
  return (String[])names;

}
	
   	/**
   	 * Builds a new root DDO for an item type: it checks the type, creates the object, fills its
   	 * PID, item-type and semantic-type, then adds either the federated attributes or the item
   	 * type's attributes, child collections and folder or document setup, and finally clears the
   	 * change flags.
   	 */
   	public DKDDO createDDO(String pidString, int semanticType)
                  throws DKException,
                         Exception {
            String  objectType;
            boolean singleDocument = false;
            objectType = pidString;//*** pidString is fed mapped object type.
            // An empty type name raises DKUsageError 389.
            if( objectType.equals("")) {String	tmpMsg = DKMessage.getMessage(389);
                                        throw new DKUsageError(tmpMsg,389);}

            // The definition is loaded here if needed, since the lookups below use it.
            if (_dsDef == null) datastoreDef();
            String componentTypeName  = objectType;
            // A name with more than one semicolon-separated token is a federated type: S;F;Book
            // uses Book as the component type and marks the DDO for federated attributes, while a
            // missing part, as in S;F, raises DKUsageError 400.
            StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
            if (st.countTokens() > 1)
            {
                String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
                String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
                componentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
                singleDocument = true;
                if (schemaName.equals("") || fedContext.equals("") || componentTypeName.equals(""))
                {
                    String	        tmpMsg = DKMessage.getMessage(400) + objectType;
                    throw new DKUsageError(tmpMsg, 400);
                }
            }               
            // The component type must exist, be a root type and have both of its ids set.
            DKComponentTypeViewDefICM dci= (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(componentTypeName);
            checkEntityTypeDef(dci,componentTypeName);       
            DKDDO            result  = constructDDO((DKItemTypeViewDefICM) dci);          
            setPidComponents(result, dci);
            // Item-type is added before semantic-type; with -1 no item-type is added, but
            // semantic-type still records -1.
            setItemTypePropertyInDDO(result, semanticType);
            setSemanticTypeInDDO(result, semanticType);
            if( singleDocument )
            {
               // Federated attributes come from the schema mapping registered under the whole type
               // string.
               setFedAttributesInDDO(result, pidString);
            }
            else
            {
                // default values are only set when the semantic type is known (-1 = unknown).
                if( semanticType == -1 ) setICMAttributesInDDO(result, dci, false);
                else setICMAttributesInDDO(result, dci, true);
                // special setup for DKFolder from SemanticType (2 = folder).
                if( semanticType == 2){
                   // Semantic type 2 adds the folder attribute; a document-model item type then
                   // gets the parts attribute as well.
                   setupAsICMFolder( result );}
                // Semantic types other than 1 and 2 on a document-model item type are rejected
                // here.
                checkForAndSetupIfICMDocumentModel(result, semanticType);
            }  
            // Clear change flags so the new DDO starts unchanged.
            result.resetPropertyChanged();
            result.resetDataChanged();
            return result;
	}
        
/**
 * Resources (classification 1) and parts (classification 3) are built as objects of the Java class
 * the item type names, through DKFactoryICM, and get a PID if they have none; every other item
 * becomes a plain DKDDO with a new DKPidICM.
 */
private DKDDO constructDDO(DKItemTypeViewDefICM itemTypeViewDefICM) throws Exception{
             Object           javaBeanObj = null;
             DKDDO            ddo         = null;
            if (isResource(itemTypeViewDefICM.getClassification()) ||
                isDocPart (itemTypeViewDefICM.getClassification()) ){
                // IF it's a Resource or part create the associated bean.
                String className = itemTypeViewDefICM.getJavaXDOClassName();
                // The class name is remembered for getClassName.
                setClassName(className);
                DKFactoryICM factory = new DKFactoryICM(this);
                javaBeanObj = factory.createObject(className);
                ddo = (DKDDO)javaBeanObj;
                DKPidICM pid = (DKPidICM)ddo.getPidObject();
                if( pid == null ) ddo.setPidObject(new DKPidICM());
            } else {
                DKPidICM pid = new DKPidICM();
                ddo = new DKDDO(this,pid);
            }
            return ddo;
}

/**
 * Adds one data item per attribute mapping of the named schema mapping, with its mapped data item
 * type and nullable flag; an unregistered mapping raises DKUsageError 476.
 */
private void setFedAttributesInDDO(DKDDO result,
                                   String pidString)throws Exception {
    try  {
           dkSchemaMapping sMapping = getMapping(pidString);
           if( sMapping == null){
               String errMsg = DKMessage.getMessage(476) + ": " + pidString;
               throw new DKUsageError(errMsg, 476);} 
           // Attributes are added in the mapping's list order, so their data ids follow that
           // order.
           dkIterator attrMappingListIterator = sMapping.listAttrMappings().createIterator();
            while(attrMappingListIterator.more()) {
                 // get the attr mapping.
                 dkAttrMapping attrMapping  = (dkAttrMapping)attrMappingListIterator.next();
                 // get the attrdef from the mapping.
                 dkAttrDef     dataITemgaad = attrMapping.getMappedAttr();
                 // using the attrdef name add the fed attribut to the DDO.
                 short dID          =  result.addData(dataITemgaad.getName());
                 // get type.
                 short attrType     =  dataITemgaad.getType();
                 // map type.
                 short dType        =  PUtilCRUDICM.mapAttributeTypeToDataItemType(attrType);
                 if( logger.isEnabled_debug() )
                     logger.debug("DKDatastoreICM.setFedAttributesInDDO(ddo," + pidString+ "):  Mapped Fed Attribute '" + dataITemgaad.getName() +
                                                                         "' of Type '"  + PUtilCRUDICM.attributeType2String(attrType)  +
                                                                         "' to '"       + PUtilCRUDICM.dataItemType2String(dType)      + "'.");
                 // add type property for DD.
                 result.addDataProperty(dID,"type",new Short(dType));
                 // add the nullable property for DD.
                 result.addDataProperty(dID,"nullable",new Boolean( dataITemgaad.isNullable() ) );}}  
     catch (Exception excep) {throw excep;}             
}//********************************************************************************
	
/**
 * Filtered form: a null or empty name list means all mapped attributes, otherwise only names that
 * match exactly are added.
 */
private void setFedAttributesInDDO(DKDDO result,String pidString, String[] attrVector)throws Exception {
   
    if( (attrVector == null) || (attrVector.length == 0)){
      setFedAttributesInDDO(result, pidString);
      return;}
    
    try  {
           dkSchemaMapping sMapping = getMapping(pidString);
           if( sMapping == null){
               String errMsg = DKMessage.getMessage(476) + ": " + pidString;
               throw new DKUsageError(errMsg, 476);} 
           dkIterator attrMappingListIterator = sMapping.listAttrMappings().createIterator();
            while(attrMappingListIterator.more()) {
                 // get the attr mapping.
                 dkAttrMapping attrMapping  = (dkAttrMapping)attrMappingListIterator.next();
                 // get the attrdef from the mapping.
                 dkAttrDef     dataITemgaad = attrMapping.getMappedAttr();
                 if( !isNameInFedAttrList( dataITemgaad.getName(), attrVector) ) continue;//This attr is not in the list, so don't want it.
                 // using the attrdef name add the fed attribut to the DDO.
                 short dID          =  result.addData(dataITemgaad.getName());
                 // get type.
                 short attrType     =  dataITemgaad.getType();
                 // map type.
                 short dType        =  PUtilCRUDICM.mapAttributeTypeToDataItemType(attrType);
                 if( logger.isEnabled_debug() )
                     logger.debug("DKDatastoreICM.setFedAttributesInDDO(ddo," + pidString+ "):  Mapped Fed Attribute '" + dataITemgaad.getName() +
                                                                         "' of Type '"  + PUtilCRUDICM.attributeType2String(attrType)  +
                                                                         "' to '"       + PUtilCRUDICM.dataItemType2String(dType)      + "'.");
                 // add type property for DD.
                 result.addDataProperty(dID,"type",new Short(dType));
                 // add the nullable property for DD.
                 result.addDataProperty(dID,"nullable",new Boolean( dataITemgaad.isNullable() ) );}}  
     catch (Exception excep) {throw excep;}             
}//*********************************************************************************
	
// Sets the "item-type" property from the semantic type: 1 (document) and 2 (folder)
// are kept as they are, any other known semantic type becomes item-type 4.
// An unknown semantic type (-1) sets no property.
private void setItemTypePropertyInDDO( DKDDO result,
                                       int  semanticType)
               throws DKUsageError,
                      DKException,
                      Exception{
                if( semanticType == -1) return;     
                if( semanticType == 1){// a document to be. 
                         result.addProperty("item-type",new Short((short) 1));}
                else if( semanticType == 2){  // a folder to be
                         result.addProperty("item-type",new Short((short) 2));}
                else
                      result.addProperty("item-type",new Short((short) 4));
 }
 
/**
 * Always stores the value, -1 included, as an Integer property.
 */
private void setSemanticTypeInDDO( DKDDO result,
                                   int  value  )
               throws DKUsageError,
                      DKException,
                      Exception{
                result.addProperty("semantic-type",new Integer(value));
}
 
/**
 * Attributes first, then one empty child collection per child component type when the type has
 * children.
 */
private void setICMAttributesInDDO( DKDDO ddo,  DKComponentTypeViewDefICM dci, boolean getDefaultValues)
                 throws Exception{
                setAttributesInDDO(ddo, dci, getDefaultValues);
                // Now add sub entity collection data items, if the 
        	// DKDDO has a component im ICM for sub entities. 
        	if( dci.hasSubEntities() ) addSubEntityCollectionsToDDO(ddo, dci); 
  }

private void setPidComponents(DKDDO myddo, DKComponentTypeViewDefICM dci)
                 throws DKUsageError,
                        DKException,
                        Exception{
                 // The PID gets the component type name, this datastore's name and the numeric
                 // component type id as a decimal string, for example id 1012 becomes "1012".
                 DKPidICM cou   = (DKPidICM)myddo.getPidObject();
                 cou.setObjectType(dci.getName());
                 cou.setDatastoreName(datastoreName());
                 int ctid   = dci.getComponentTypeId();
                 String myId= new Integer(ctid).toString();
                 cou.setComponentTypeId(myId);
        }
		
	/**
	 * Parses a PID string and builds the DDO from it; parse problems become DKUsageError 3974 with
	 * the original message appended.
	 */
	public DKDDO createDDO(String pidString, boolean getDefaultValues)
                   throws DKException,
                          DKUsageError,
                          Exception{
                DKDDO myddo = null;
                DKPidICM cou = null;
		try {
                     cou = new DKPidICM(pidString); } 
                catch(DKException dke) {
                      // Only DK error 303 from the parser is rewrapped; other DK errors pass
                      // through unchanged.
                      if (dke.getErrorId() == 303) {
                          String msgString = DKMessageICM.getMessage(3974);
			  String fullMsgString = msgString + " :::: " +  dke.getMessage();
			  throw new DKUsageError(fullMsgString, 3974);}  
                      else throw dke;}
		catch(NumberFormatException nfe) { 
                      // NumberFormatException is caught before its superclass
                      // IllegalArgumentException; both are logged with their stack trace and end
                      // in the same 3974 error.
                      com.ibm.mm.sdk.common.PUtil.logErrorMessageAndStackTrace(nfe);
                      String msgString = DKMessageICM.getMessage(3974);
		      String fullMsgString = msgString + " :::: " +  nfe.getClass().getName() + ": " + nfe.getMessage();
		      throw new DKUsageError(fullMsgString, 3974); }	
	        catch(IllegalArgumentException je) { 
                      com.ibm.mm.sdk.common.PUtil.logErrorMessageAndStackTrace(je);
                      String msgString = DKMessageICM.getMessage(3974);
		      String fullMsgString = msgString + " :::: " +  je.getClass().getName() + ": " + je.getMessage();
		      throw new DKUsageError(fullMsgString, 3974); }	    
                myddo  = createDDO(cou, getDefaultValues);		
		return myddo;
	}
	
	public DKDDO createDDO(String pidString)
                   throws DKException,
                          DKUsageError,
                          Exception {
               // This form never applies default values.
               DKDDO ddo = createDDO(pidString, false);
               return ddo;	
    	}
	
	/**
	 * Builds a DDO for a federated PID holding only the named mapped attributes and the caller's
	 * PID; the object type must be non-empty and, when federated, have all three parts.
	 */
	public DKDDO createDDO(DKPidICM pid, String[] attrNames )
                    throws DKException,
                           DKUsageError,
                           Exception {
            String  objectType;
            objectType = pid.getObjectType();//*** objectType == fedMappedObjectType
            String fedMappedObjectType = objectType; 
            if( objectType.equals("")) {String tmpMsg = DKMessage.getMessage(389);throw new DKUsageError(tmpMsg, 389);}
            String ccomponentTypeName  = objectType;
            StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
            if (st.countTokens() > 1)
            {
                String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
                String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
                ccomponentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
                if (schemaName.equals("") || fedContext.equals("") || ccomponentTypeName.equals(""))
                {
                    String	        tmpMsg = DKMessage.getMessage(400) + ccomponentTypeName;
                    throw new DKUsageError(tmpMsg, 400);
                }
            }                 
            DKComponentTypeViewDefICM ei      = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(ccomponentTypeName);
            checkEntityTypeDef(ei,ccomponentTypeName);        
            DKDDO            result  = constructDDO((DKItemTypeViewDefICM) ei);
            // The mapping is looked up by the full object type before the caller's PID is
            // attached.
            setFedAttributesInDDO(result, fedMappedObjectType, attrNames);  
            result.setPidObject(pid);
            result.resetPropertyChanged();
            result.resetDataChanged();
            return result;
    	}	

 /**
  * Exact, case-sensitive comparison against each listed name.
  */
 private boolean isNameInFedAttrList(String name, String [] attrList){
    for( int i=0;(i < attrList.length); i++){
      if( attrList[i].equals(name) ) return true;
    }return false;
 }//*********************************************************************************
/**
 * Defaults off.
 */
public DKDDO createDDO(DKPidICM pid) throws DKException,DKUsageError,Exception {return createDDO(pid,false);}
/**
 * Builds a DDO for an existing PID: fills in a missing datastore name, type and version, then
 * builds a child DDO for a non-root type or a root DDO for a root type, and attaches the caller's
 * PID.
 */
public DKDDO createDDO(DKPidICM pid,boolean getDefaultValues)throws DKException,DKUsageError,Exception{

   String objectType = pid.getObjectType();
   String itemId 	= pid.getItemId();
   String componentId   = pid.getComponentId();
   String ctId		= pid.getComponentTypeId();
   String version 	= pid.getVersionNumber();
   String dsName	= pid.getDatastoreName();
   String dsType        = pid.getDatastoreType();

   DKDDO result           = null;

   // Item ID must be non-null.
   if( itemId == null )
   {
       throw new DKUsageError( DKMessage.getMessage(472),472 );		
   }
   // Component ID must be non-null.
   if( componentId == null )
   {
       throw new DKUsageError( DKMessage.getMessage(390),390 );		
   }
   // Entity type ID or name must be non-null.
   if( (ctId == null) && (objectType == null) )
   {
       throw new DKUsageError( DKMessage.getMessage(385) + ": " + DKMessageICM.getMessage(4019) +" , " +
                               DKMessage.getMessage(473), 385);		
   }
   // A blank datastore name or type is filled from this datastore, and an empty version becomes
   // "0".
   if( dsName == null || dsName.trim().length() == 0 )
       pid.setDatastoreName(datastoreName());
   if( dsType == null || dsType.trim().length() == 0 )
       pid.setDatastoreType(datastoreType());
   if( (version == null) || (version.length() == 0) ) pid.setVersionNumber(new String("0"));  	
   String componentTypeName  = objectType;
   StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
   if (st.countTokens() > 1)
   {
       String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
       String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
       componentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
       if (schemaName.equals("") || fedContext.equals("") || componentTypeName.equals(""))
       {
           String  tmpMsg = DKMessage.getMessage(400) + objectType;
           throw new DKUsageError(tmpMsg, 400);
       }
   }                   
   DKComponentTypeViewDefICM ei      = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(componentTypeName);
   // unknown semantic type, used when the root DDO is created with default values.
   int semanticType = -1;
   
   // Non-root components are built under their root component type.
   if (ei.isRoot() == false)
   {
      // A non-root type walks up its parents until it reaches the root component type.
      DKComponentTypeViewDefICM rootComponentTypeViewDefICM = (DKComponentTypeViewDefICM)ei.retrieveParent();
      while (rootComponentTypeViewDefICM.isRoot() == false)
      {
         rootComponentTypeViewDefICM = (DKComponentTypeViewDefICM)rootComponentTypeViewDefICM.retrieveParent();
      }
      // With defaults the child DDO is built under that root with attributes, default values and
      // child collections; without them an empty DKDDO is used.
      if (getDefaultValues)
      {
         result = createChildDDO(rootComponentTypeViewDefICM.getName(), componentTypeName);
      }
      else
      {
         result = new DKDDO();
      }
      result.setDatastore(this);
   } else {
       if (getDefaultValues)
       {
          // With defaults the root DDO comes from createDDO with semantic type -1, which adds the
          // attributes, child collections and a semantic-type of -1 but no default values, no
          // item-type and no folder or parts setup.
          result = createDDO(objectType, semanticType);
       }
       else
       {
          // Without defaults only the bare object from constructDDO is used.
          result = constructDDO((DKItemTypeViewDefICM) ei);
       }
   }
   
  // The caller's PID replaces whatever PID the builders set.
  result.setPidObject(pid);
  result.resetPropertyChanged();
  result.resetDataChanged();
  return result;
}


private void checkForAndSetupIfICMDocumentModel(DKDDO ddo, int semanticType)
                 throws DKUsageError,
                        DKException,
                        Exception{
                if( semanticType == -1 ) return; // unknown semantic type
                // The type lookup uses the PID's object type as it is; classification 2 accepts
                // semantic types 1 and 2 and rejects any other with DKUsageError 5046.
                String           type         = ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef= (DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                int    classification = itemTypeViewDef.getClassification();
                // classification 2 is the ICM document model; only semantic types 1 and 2 fit it.
                if( classification == 2 ){
                    if ( (semanticType == 1) ||
                         (semanticType == 2))
                         setupAsICMDocument(ddo);
                    else {
                         throw new DKUsageError(DKMessageICM.getMessage(5046)+ "'"  + semanticType + "'",
                                                         5046);
                    }
               }
}
        
/**
 * Adds an ATTR data item named DKParts with type property 1073 and an empty DKParts value.
 */
protected static void setupAsICMDocument(DKDDO ddo)throws DKUsageError{
        // Give ddo the property of an DKParts and add a DKParts attribute.
        short sid = ddo.addData("ATTR","DKParts");
        ddo.addDataProperty(sid,"type",new Short((short) 1073));
        ddo.setData(sid,new DKParts());
}
         
 /**
  * Adds an ATTR data item named DKFolder with type property 1072 and an empty DKFolder value.
  */
 protected static void setupAsICMFolder(DKDDO ddo)
                      throws DKUsageError{
                // Give ddo the property of a DKFolder and add a DKFolder attribute.
                short sid = ddo.addData("ATTR","DKFolder");
                ddo.addDataProperty(sid,"type",new Short((short) 1072));
                ddo.setData(sid,new DKFolder());
       }       
 /**
  * Adds the folder attribute to a root DDO of semantic type 2 that does not have it yet; other
  * DDOs are left alone.
  */
 protected void reSetupAsICMFolder(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 2 ){
                    // now see if folder is setup like a DKFolder.
                    if( !isSetupLikeICMFolder(ddo) ) setupAsICMFolder(ddo);
                }
       }       
 /**
  * Adds the parts attribute only to a root document-model DDO of semantic type 1 that lacks it.
  */
 protected void reSetupAsICMDocument(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isDefinedAsICMDocumentModelDocument(ddo) ) return;// Is not a ICM Document-Model document.            
                if( !isSetupLikeICMDocumentModelDocument(ddo) ) setupAsICMDocument(ddo);
       }       
        /**
         * A data id above 0 means the ATTR DKFolder item exists.
         */
        protected boolean isSetupLikeICMFolder(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 2 ){
                    // now see if folder is setup like a DKFolder.
                    int sid = ddo.dataId("ATTR","DKFolder");
                    if( sid > 0 ) return (true);}
                return (false);
       }
                
        /**
         * True only for a root DDO of semantic type 1 that already has the DKParts item.
         */
        protected boolean isSetupLikeICMDocumentModelDocument(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 1 ){
                    int sid = ddo.dataId("ATTR","DKParts");
                    if( sid > 0 ) return (true);}
                return (false);
       }
  /**
   * True when the DDO's item type has classification 2, whatever its semantic type; an unknown
   * type raises DKUsageError 400.
   */
  protected boolean isDefinedAsICMDocumentModel(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                String          type     =       ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef=(DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                if( itemTypeViewDef == null ) throw new DKUsageError(DKMessage.getMessage(400) + type, 400);
                if( itemTypeViewDef.getClassification() == 2 ) return true;
                else return false;}
  
  /**
   * Requires a root DDO, classification 2 and semantic type 1.
   */
  protected boolean isDefinedAsICMDocumentModelDocument(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                String          type     =       ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef=(DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                if( itemTypeViewDef == null ) throw new DKUsageError(DKMessage.getMessage(400) + type, 400);
                if( itemTypeViewDef.getClassification() == 2 ){
                   // now see if It's being considered as an ICMBaseDocument object.
                   int semanticType = getSemanticTypeOfDDO(ddo);
                   if( semanticType == 1 ) return true;
                   else return false;}
                else return false;}

     /**
      * Strips the federated mapping from the object type; a null or empty result raises
      * DKUsageError 400.
      */
     private String getObjectType(DKPidICM pid)
                   throws DKUsageError{
                   String objectType = pid.getObjectType();
                   String strippedObjectType = PUtilCRUDICM.stripObjectTypeOfFedMapping(objectType);
                   if( strippedObjectType == null ) {String tmpMsg = DKMessage.getMessage(400) + "null";
                                                     throw new DKUsageError(tmpMsg, 400);}
                   if( strippedObjectType.compareTo("") == 0 ) {String tmpMsg = DKMessage.getMessage(400) + objectType;
                                                                throw new DKUsageError(tmpMsg, 400);}
                   return strippedObjectType;
       }
     /**
      * Root status comes from the component type view of the stripped object type; an unknown type
      * raises DKUsageError 400.
      */
     protected boolean isRoot(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                DKPidICM    pid    = (DKPidICM)ddo.getPidObject();
                String          objectType = getObjectType(pid);
                DKComponentTypeViewDefICM ddefComponentType = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(objectType);
                if( ddefComponentType == null ) {String tmpMsg = DKMessage.getMessage(400)+objectType; throw new DKUsageError(tmpMsg,400);}
                return (ddefComponentType.isRoot());}
     
     /**
      * Adds one data item per attribute of the component type, each with type, attribute-id, size
      * and nullable properties and optionally its default value, then the reference attribute
      * groups and the default ACL property.
      */
     private void setAttributesInDDO( DKDDO dd, DKComponentTypeViewDefICM c, boolean setDefValues) 
                 throws DKUsageError,
                        DKException,
                        Exception
	{
          // Get item view attributes and add them to ddo
        dkIterator iter = c.listAllAttributes().createIterator();
        DKAttrDefICM gm = null;

        iter.reset();
        while(iter.more()) {

             gm = (DKAttrDefICM)iter.next();
	     short dataId = dd.addData(gm.getName());
	   	   
	     // map the attribute type to the data item type.
	     switch( gm.getType() ) {
		// Types 1, 2 and 19 all map to data item type 1, types 3 to 10 keep their number, 18 maps
		// to 11, and any other type falls back to 1.
		case 1:
		case 2:
                case 19:
		  dd.addDataProperty( dataId, "type", new Short((short) 1) );
		  break;
                case 3:
                     dd.addDataProperty(dataId,"type",new Short((short) 3));
                     break;
               case 4:
                    dd.addDataProperty(dataId,"type",new Short((short) 4));
                    break;
               case 5:
                    dd.addDataProperty(dataId,"type",new Short((short) 5));
                    break;
               case 6:
                    dd.addDataProperty(dataId,"type",new Short((short) 6));
                    break;
              case 7:
		    dd.addDataProperty( dataId, "type", new Short((short) 7));
		  break;
             case 8:
                    dd.addDataProperty(dataId,"type",new Short((short) 8));
                    break;
             case 9:
                    dd.addDataProperty(dataId,"type",new Short((short) 9));
                    break;
             case 10:
                    dd.addDataProperty(dataId,"type",new Short((short) 10));
                    break; 
             case 18:
                    dd.addDataProperty(dataId,"type",new Short((short) 11));
                    break;
             default:
		  dd.addDataProperty( dataId, "type", new Short ((short) 1) );
                  break;}
	  // attribute-id holds the attribute's group member id as a Long.
	  dd.addDataProperty( dataId, "attribute-id", new Long(gm.getGroupMemberId()));
	  dd.addDataProperty( dataId, "size", new Integer (gm.getSize()) );
	  dd.addDataProperty( dataId, "nullable", new Boolean (gm.isNullable()) );
          if( setDefValues ) setAttrDefaultValueInDDO(dd, dataId, gm); }
        
	// Reference attribute groups are added after the plain attributes, so their data ids come
	// last; the ACL code property of a new DDO is always defaultACL.
	setReferenceAttrInDDO(dd,c);
	dd.addProperty("SYSROOTATTRS.ACLCODE", "defaultACL");
}

        /**
         * Sets an attribute's default value on the DDO when its data type and default type allow
         * it; a null default does nothing, and a value that cannot be parsed raises DKException
         * 3646 naming the attribute, its type and the value.
         */
        private void setAttrDefaultValueInDDO(DKDDO ddo, short id,
         DKAttrDefICM dad) throws DKUsageError, DKException {

                short dataType = dad.getType();
                short defvaType = dad.getDefaultType();
                String defval = dad.getDefaultValue();
 
                Object oo = null;

                if (defval == null) {
                      return;
                   } 

                try {
                     // String types take the default only for default types 1 and 6.
                     switch(dataType) {
         	       case 1:
         	       case 2:
         	       case 19:

			     if (defvaType == 1 || defvaType == 6) { 
                                   oo = (String)defval;
                             }
       		             break;
         	       // Numeric types accept an empty default as zero; for example type 4 with
         	       // default 12 gives Integer 12, an empty default gives 0, and x fails with 3646.
         	       case 3:
			     if (defvaType == 1 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Short((short)(0));
                                   else
                                      oo = new Short(defval); 
		             }
       		             break;

         	       case 4:
			     if (defvaType == 1 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Integer(0);
                                   else
                                      oo = new Integer(defval); 
		             }
       		             break;
                           
               
         	       // Types 5 and 10 become Double and type 6 becomes BigDecimal; these three also
         	       // accept default types 2 and 3.
         	       case 5:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Double(0);
                                   else
                                      oo = new Double(defval); 
		             }
       		             break;

         	       case 6:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new BigDecimal("0");
                                   else
                                      oo = new BigDecimal(defval); 
				}
       		             break;
         	       // Date, time and timestamp types take the current moment for an empty default;
         	       // otherwise the text is parsed with the matching valueOf method.
         	       case 7:
			     if (defvaType == 1 || defvaType == 6) {
                                   if (defval.compareTo("") == 0) {
				      oo = new Date(System.currentTimeMillis());
				} else
                                      oo = Date.valueOf(defval);
				  }
       		              break;
         	       case 8:
			     if (defvaType == 1 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
				      oo = new Time(System.currentTimeMillis());
                                   else
                                      oo = Time.valueOf(defval);
				  }
       		                break;
         	       case 9:
			     if (defvaType == 1 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
				      oo = new Timestamp(System.currentTimeMillis());
                                   else
                                      oo = Timestamp.valueOf(defval);
		             }
       		              break;
                           
         	       case 10:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Double(0);
                                   else
                                      oo = new Double(defval); 
				  } 
				break; 

                       // Other data types get no default.
                       default:

                              return;
                        }
                    } catch(Exception ee) {
            
                            String tmpstr = dad.getName() + " (" + PUtilCRUDICM.attributeType2String(dataType) + "):  " + defval;
                            throw new DKException(DKMessageICM.getMessage(3646) + "  " + tmpstr, 3646);
                    }
             
                   // a system default on a nullable attribute leaves the value unset
                   if (defvaType == 6 && dad.isNullable()) 
                       return;

                   // A default type that the data type does not accept leaves oo null, so nothing
                   // is set.
                   if (oo == null)
                       return;

               ddo.setData(id,oo);

               return;
     }

     /**
      * Adds one nullable data item of type 48 per attribute group returned by listAttrGroups(99),
      * without a value.
      */
     private void setReferenceAttrInDDO( DKDDO ddo, 
            DKComponentTypeViewDefICM dcv) throws DKUsageError, DKException, Exception {

			dkCollection attrGroupList	= dcv.listAttrGroups(99); 

       	               if ( attrGroupList != null) {
			  dkIterator iter = attrGroupList.createIterator();

			  iter.reset();
			  DKAttrGroupDefICM wa = null;
			  short gr_id = 0; 
			   			 
			  while(iter.more()) {
       				
                                 wa = (DKAttrGroupDefICM)iter.next();

                                 gr_id = ddo.addData(wa.getName());
				 ddo.addDataProperty( gr_id, "type", new Short( (short) 48) );
				 ddo.addDataProperty(gr_id,"nullable",new Boolean(true));
                              }
               } 
         return;
      } 


	/**
	 * Checks in order that the view exists (400), is a root type (5233 with the name as insert),
	 * has an internal id (3654) and has a component type id (3642); -1 marks a missing id.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM dcv, String entityName) throws DKUsageError {
		if (dcv == null) {
			throw new DKUsageError(DKMessage.getMessage(400) + entityName,400);
		}
	        if (!dcv.isRoot()) {
			String msg = DKMessageICM.getMessage(5233);
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert((String)entityName);
	            throw new DKUsageError(msg,5233,inserts);
		}
		if (dcv.getIntId()==-1) {
			throw new DKUsageError(DKMessageICM.getMessage(3654)+entityName,3654);
		}
		if (dcv.getComponentTypeId()==-1) {
			throw new DKUsageError(DKMessageICM.getMessage(3642)+entityName,3642);
		}

	}
	
	/**
	*  adds an empty child collection to the DDO for each child component type
	*/

	protected void addSubEntityCollectionsToDDO(DKDDO ddo,
		 DKComponentTypeViewDefICM dcv) throws DKUsageError, DKException, Exception {

		// Each name from listSubEntityNames(112) gets its own empty child collection.
		String[] childcomps = dcv.listSubEntityNames(112);
		int clen = childcomps.length;
		for (int i=0;i<clen;i++) {
			addSubEntityToDDO(ddo, childcomps[i]);
		}
	}

	/**
	 * Reuses an existing CHILD item of that name or adds one with type property 1072; tracking is
	 * turned on only for the collection of a newly added item, and a value is set only when the
	 * item holds none, so an existing collection is never replaced.
	 */
	private void addSubEntityToDDO(DKDDO ddo, String sname) throws DKUsageError {

		DKChildCollection subCol  = new DKChildCollection();
		// A data id of 0 means the item is not there yet.
		short id = ddo.dataId("CHILD",sname);
		if ( id == 0) {
			id = ddo.addData("CHILD",sname);
			subCol.setTracking(true);
		        ddo.addDataProperty( id, "type", new Short( (short) 1072) );
		} 
		DKChildCollection dchildColp = (DKChildCollection) ddo.getData(id);
		if ( dchildColp == null) {
			ddo.setData(id,subCol);
		}
	}

	/**
	* find a sub entity definition by name, searching the child levels
	**/

	private dkEntityDef getSubEntityByName(DKComponentTypeViewDefICM dcv, String name) throws DKUsageError, DKException, Exception {
		String[] smc = null;
		int slen = 0;
		if (dcv == null)
			return null;

		smc = dcv.listSubEntityNames(112);

		slen = smc.length;
		if (slen==0)
			return null;

		if (checkInSubEntityArrayForComponentName(smc,name)) {
			return dcv.retrieveSubEntity(name);
		}

		// match not found yet, so do recursive descent
		for (int i=0;i<slen;i++) {
			DKComponentTypeViewDefICM tmap = (DKComponentTypeViewDefICM) getSubEntityByName((DKComponentTypeViewDefICM) dcv.retrieveSubEntity(smc[i]),name);
			if (tmap!=null) {
				return tmap;
			}
		}
		// still not found!
		return null;
	}

	/**
	* look in [] of subentity names for identical string
	**/

	private boolean checkInSubEntityArrayForComponentName(String[] sva, String ename) {
		// Linear, case-sensitive search that stops at the first match.
		int salen = sva.length;
		boolean found = false;
		for (int i=0; i<salen; i++) {
			if (ename.equals(sva[i])) {
				found = true;
				break;
			}
		}
		return found;
	}
	

        /**
         * Builds a DDO for a child component type anywhere below a root type, with a PID naming
         * the child, its attributes with default values, its own child collections and cleared
         * change flags.
         */
        public DKDDO createChildDDO(String entityName, String childEntityName) throws DKException, Exception {

		DKDDO  dkddo = null;

                if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("+ DKDatastoreCM:createChildDDO");
                }

                // An empty parent name raises 389, and an empty child name raises 496 further
                // down.
                if (entityName.equals("")) {
                 		throw new DKUsageError( DKMessage.getMessage(389),389);
			}
			// obtain the datastore definition if not loaded yet

			if (_dsDef==null)
				datastoreDef();

			// the child entity name must not be empty

			if (childEntityName.equals("")) {
	        			throw new DKUsageError( DKMessage.getMessage(496),496);
			}

		        // The parent must pass checkEntityTypeDef, so it has to be a root type.
		        DKComponentTypeViewDefICM dcv = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);

			checkEntityTypeDef(dcv, entityName);

			DKComponentTypeViewDefICM subdcv = null;

			// A child not found at any depth raises DKUsageError 495 with its name.
			subdcv = (DKComponentTypeViewDefICM) getSubEntityByName(dcv,childEntityName);
			if (subdcv ==null) {
			   	String tmp = DKMessage.getMessage(495);
				tmp = tmp + " " + childEntityName;
	        			throw new DKUsageError( tmp,495);
			}

			dkddo = new DKDDO();
                        dkddo.setDatastore(this);

                        DKPidICM pidc = new DKPidICM();
                        pidc.setObjectType(childEntityName);
                        pidc.setDatastoreName(datastoreName());
			int ctid = subdcv.getComponentTypeId();
                        pidc.setComponentTypeId((new Integer(ctid)).toString());
                        dkddo.setPidObject(pidc);

			// Default values are always applied in this form.
			setAttributesInDDO(dkddo, subdcv, true);
	
			if (subdcv.hasSubEntities()) {
				addSubEntityCollectionsToDDO(dkddo,subdcv);
			}

                        if (logger.isEnabled_trace_entry_exit()) {
                                logger.trace_entry_exit("- DKDatastoreCM:createChildDDO");
                        }

                        dkddo.resetPropertyChanged();
                        dkddo.resetDataChanged();

		return (DKDDO)dkddo;
	}

	/**
	createChildDDO that sets the attributes only when withData is true
	**/
	
	protected DKDDO createChildDDO(String entityName, String childEntityName, boolean withData) throws DKException, Exception {

		// Variant that adds attributes and defaults only when withData is true and never adds
		// child collections.
		DKDDO dkddo = null;

                if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("+ DKDatastoreCM:createChildDDO");
                }

                if (entityName.equals("")) {
                 	throw new DKUsageError( DKMessage.getMessage(389),389);
		}     
			// obtain the datastore definition if not loaded yet

			if (_dsDef==null)
		        	datastoreDef();

			// the child entity name must not be empty

			if (childEntityName.equals("")) {
	        			throw new DKUsageError( DKMessage.getMessage(496),496);
			}

		        DKComponentTypeViewDefICM dcv = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);

			checkEntityTypeDef(dcv, entityName);

			DKComponentTypeViewDefICM subdcv = null;

			subdcv = (DKComponentTypeViewDefICM) getSubEntityByName(dcv,childEntityName);
			if (subdcv ==null) {
			   	String tmp = DKMessage.getMessage(495);
				tmp = tmp + " " + childEntityName;
	        			throw new DKUsageError( tmp,495);
			}

			dkddo = new DKDDO();
                        dkddo.setDatastore(this);

                        DKPidICM pidc = new DKPidICM();
                        pidc.setObjectType(childEntityName);
                        pidc.setDatastoreName(datastoreName());
			int ctid = subdcv.getComponentTypeId();
                        pidc.setComponentTypeId((new Integer(ctid)).toString());
                        dkddo.setPidObject(pidc);

			// With withData false the DDO holds only its PID.
			if (withData) 
				setAttributesInDDO(dkddo, subdcv, true);
 
                        if (logger.isEnabled_trace_entry_exit()) {
                                logger.trace_entry_exit("- DKDatastoreCM:createChildDDO");
                        }

                        dkddo.resetPropertyChanged();
                        dkddo.resetDataChanged();

		return (DKDDO)dkddo;
	}

	/**
	 * Classification 3 marks a document part.
	 */
	private boolean isDocPart(int classification) {
		return (classification == 3)?true:false;
	}
	
	/**
	 * Part check for a DDO: the federated mapping is stripped from the object type before the
	 * lookup, and an unknown type raises DKUsageError 400.
	 */
	protected boolean isDocPart(DKDDO aDdo) throws DKUsageError, Exception {
		boolean docpart = false;
		DKItemTypeViewDefICM dcv = null;
		
	    if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(
				"+ DKDatastoreICM::isDocPart(" + PLinkCRUDICM.obj2String(aDdo) + ")");
	    }
	    
	    // First get the entity name.
	    String EntityName = aDdo.getPidObject().getObjectType();

	    // Strip off prefix & suffix char's.
		String strippedEntityName = PUtilCRUDICM.stripObjectTypeOfFedMapping(EntityName);	
	    
		if (logger.isEnabled_debug())
			logger.debug("DKDatastoreICM::isDocPart:  Entity Name '" + 
				EntityName + "' Stripped To '" + strippedEntityName + "'.");

		// check the entity for the classification
		dcv = (DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(strippedEntityName);
		
		if (dcv == null) {
			throw new DKUsageError( 
				DKMessage.getMessage( 400 ) 
				+ strippedEntityName, 
				400);
		}
		
		docpart = isDocPart(
			((DKItemTypeViewDefICM)dcv).getClassification() );
		
		// Done.
	    if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(
				"- DKDatastoreICM::isDocPart EXIT(" + PLinkCRUDICM.bool2String(docpart) + ")" );
	    }
	    
		return docpart;
	}

	/**
	 * Classification 1 alone counts as a resource in this form.
	 */
	private boolean isResource(int classification) {
		return (classification == 1)?true:false;
	}
	
	/**
	 * For DDOs both resources (1) and parts (3) count, and the type must pass checkEntityTypeDef,
	 * so a non-root type raises 5233 here.
	 */
	private boolean isResource(DKDDO aDdo) throws DKException, Exception {
		boolean resource = false;
		DKItemTypeViewDefICM dcv = null;
		
		String entityName = aDdo.getObjectType();
		
		// check the entity for the classification
                DKComponentTypeViewDefICM ctv = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(entityName);
                checkEntityTypeDef(ctv, entityName);
                dcv = (DKItemTypeViewDefICM)ctv;
                if (logger.isEnabled_debug()) {
                        logger.debug("DKDatastoreICM::isResource()--> entityName : " + entityName);
                        logger.debug("DKDatastoreICM::isResource()--> classification : " + dcv.getClassification());
                }
		resource = (dcv.getClassification() == 1) ||
		 (dcv.getClassification() == 3);

		return resource;
	}

	/**
	 * Runs once: disconnects if still connected, then drops the option, cursor and mapping lists
	 * and both server handles.
	 */
	public void destroy() throws DKException, Exception {

		if (!_destroy) {
			if (isConnected()) 
			 	disconnect();
	
			_optionList		= null;
                	_newHandle 		= null;
	        	_icmHandle 		= null;
        		_cursorList 	 	= null;
			_destroy		= true;	
			_smap			= null;
		}
	}

	/**
	* start an explicit transaction
	**/
	public void startTransaction() throws DKException, Exception {
	       
		// Starts an explicit transaction on the shared manager; commit or rollback ends it.
		_txMgr.startExplicitTx();
	}

	public String getCompViewName(String aInternal) throws DKException, Exception {
	    Vector worrywart = new Vector();
	    return ((String) worrywart.elementAt(0));
	}

	/**
	 * Garbage collection also runs destroy, which disconnects a datastore that is still connected.
	 */
	protected   void	finalize() throws Throwable {
			destroy();
			super.finalize();
	}

        /**
         * addremove 0 registers a cursor under a new counter key and returns the key; any other
         * value removes an ICM cursor by its cursor name and returns that name, or null for other
         * cursor types.
         */
        synchronized String addRemoveCursor( dkResultSetCursor cc, int addremove )  throws DKException, Exception {

                String cstr = null;
                PKeyStringCollection ca = _cursorList;
                int anum = -1;
                DKResultSetCursorICM irsc     = null;

                if (addremove == 0 ) {  // add on

                        int num = getRSCCnt();

                        cstr = new Integer(num).toString();
                        ca.add(cstr, cc);
              } else {
			// DKResultSetCursorICM
			if (cc.objectType().equals("DKResultSetCursorICM")) {
                        	irsc = (DKResultSetCursorICM)cc;
                        	cstr = irsc.cursorName();
			}
                        anum = ca.locateElementWithKey(cstr);
                        if (anum > 0) {
                             ca.remove(anum);
                        }
               }
                return cstr;
        }


        /**
         * adds (addrem 0) or removes the callback thread
         * in the callback list
         **/


        synchronized String addRemoveCallbackThread( PCallbackThreadICM ct, int addrem)  throws DKException, Exception {
           // addrem 0 registers the thread under a new counter key; any other value removes it by
           // its callback name; either way the key is returned.
           int 	anum = -1;
	   String id     = null;

                if (addrem == 0) {
			int cnt= getCallbkCnt();
			id=new Integer(cnt).toString();
                        _callbackList.add(id,ct);
                } else {
                        id = ct.getCallbackName();
                        anum = _callbackList.locateElementWithKey(id);
                        if (anum > 0) {
                            _callbackList.remove(anum);
                        }
                }
                return id;
        }


        /**
         * Synchronized so concurrent callers never get the same number; values run from 1 to
         * 90000000, and the call after 90000000 returns 1.
         */
        public synchronized int getRSCCnt() {
                _RSCCnt++;

         	if (_RSCCnt > 90000000)
               		_RSCCnt = 1;

	 	return _RSCCnt;
        }


        /**
         * Same wrapping counter, for callback threads.
         */
        public synchronized int getCallbkCnt() {
               _CallbkCnt++;

                if (_CallbkCnt > 90000000)
                	_CallbkCnt = 1;
 
                return _CallbkCnt;
        }

        /**
         * getset 0 reads and any other value writes; the option list is keyed by option number.
         */
        synchronized Object getSetOption( int optionName, Object optionVal, int getset ) throws DKException, Exception {

                int anum = -1;

                Object tempobj = null;

                // if getting datastore option, do and return

                if ( getset == 0) {

                        anum = _optionList.locateElementWithKey(optionName);
                        // An option with no stored value raises DKUsageError 311.
                        if (anum == 0 ) {
                          throw new DKUsageError( DKMessage.getMessage( 311) , 311);
                        } else {
                                return  _optionList.elementAt(anum);
                        }
                } else {
                    anum = _optionList.locateElementWithKey(optionName);
                    int setval = 0;

                    Integer valaa = new Integer(0);

                    // Writes reject null with 303, non-Integer values with 313, values outside the
                    // option's set with 314 and unknown option numbers with 312; nothing is stored
                    // unless every check passes.
                    if (optionVal == null) {
                       throw new DKUsageError( DKMessage.getMessage( 303) , 303);
                    }

                    IF_1: switch (optionName ) {

                            // Options 58, 59, 69, 71 and 1008 accept 0 or 1, option 60 accepts 61
                            // or 62, option 65 accepts 66 or 67, and option 68 accepts 1, 2 or
                            // 512.
                            case 58:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 59:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 60:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 61 &&
                                         setval != 62 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 65:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 66 &&
                                         setval != 67) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;


                            case 68:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 2  &&
                                         setval != 512) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }

                                 break IF_1;

                            case 69:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 71:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
				 break IF_1;

                            case 1008:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
				 break IF_1;

                            default:
                                 throw new DKUsageError(DKMessage.getMessage(312), 312);

                    } // ! switch


			// only add new values if valid request
			// ============================================

                        if (anum != 0 ) {
        		       // An existing option is updated in place and a new one is appended.
        		       _optionList.updateAt(anum,optionVal);
                        } else {
       		               _optionList.add(optionName, optionVal);
                        }


              } // ! if (getset == 0)

                // Writes return null.
                return tempobj;
        }

  /**
   * Borrows a connection under the datastore name with the stored user id and decrypted password
   * only when none is held, sets the schema path and manual commit, and returns the current handle
   * either way.
   */
  public DKHandle getConnectionFromPool() throws DKException, Exception {
    PEnDeCrypt end_cry = null;
    String sqlPWD = "";

    if (!this._sqlPWDEncryt.equals("")) {
      end_cry = new PEnDeCrypt();
      sqlPWD = end_cry.decrypt(this._sqlPWDEncryt);
    }

    if (!this._dbconnected)
    {
      this._handle = this._poolMgr.getConnection(this._pool_dsName, 
        this._sqlUID, sqlPWD);
      try {
        this._handle.setType("ICM");
        this.con = ((Connection)this._handle.handle());
        String szSetPath = "";
        if (!this._schemaName.equals("")) {
          szSetPath = 
            new StringBuffer().append("SET PATH = SYSIBM, SYSFUN, '").append(this._schemaName).append("'").toString();

          Statement stmtSetPath = this.con.createStatement();
          stmtSetPath.executeUpdate(szSetPath);
          stmtSetPath.close();
          this.con.commit();
        }
        // Manual commit is set after the SET PATH commit.
        this.con.setAutoCommit(this._jdbcAutoCommit);
      } catch (Exception e) {
        if (logger.isEnabled_error()) {
          logger.error("An error occurred with the connection obtained from the pool.");
          logger.error(new StringBuffer().append("Error:  ").append(e.getMessage()).toString());

          logger.error(PDKLogUtil.format_msg_exception(e));

          if (this.con != null) {
            logger.error("Connection object not null.  Handing connection back to WAS Pool.");
          }
          else {
            logger.error("Connection object is null.  No need to hand connection object back to WAS Pool since it is null.");
          }

        }

        // On failure a borrowed connection is handed back before the error is rethrown, and
        // _dbconnected stays false.
        if (this.con != null)
        {
          returnConnectionToPool();
        }
        throw e;
      }

      this._dbconnected = true;
    }

    return this._handle;
  }

  /**
   * Hands con back for both pool kinds and clears con, the handle and _dbconnected; a missing
   * connection or handle raises DKUsageError 391, and for any other pool type the method does
   * nothing.
   */
  public void returnConnectionToPool() throws DKException, Exception
  {
    if (this._poolType.equals("DKPoolWAS"))
    {
      if ((this.con == null) || (this._handle == null)) {
        throw new DKUsageError(DKMessage.getMessage(391), 391);
      }

      // A new DKHandle wraps con for the return instead of reusing _handle.
      DKHandle previousHandle = new DKHandle(this.con, this._datastore_type);

      this._poolMgr.returnConnection(previousHandle, 
        this._pool_dsName);

      this._dbconnected = false;
      this.con = null;
      this._handle = null;
    }

    if (this._poolType.equals("DKPoolJDBC"))
    {
      if ((this.con == null) || (this._handle == null)) {
        throw new DKUsageError(DKMessage.getMessage(391), 391);
      }

      DKHandle previousHandle = new DKHandle(this.con, this._datastore_type);

      this._poolMgr.returnConnection(previousHandle, 
        this._pool_dsName);

      this._dbconnected = false;
      this.con = null;
      this._handle = null;
    }
  }

  /**
   * Returns 2 when not connected, 0 when the schema probe runs and 1 when it fails; with a pool
   * the connection is borrowed if needed, probed, committed and handed back.
   */
  public short validateConnection() throws DKException, Exception
  {
    if (logger.isEnabled_trace()) {
      logger.trace("+ DKDatastoreICM::ValidateConnection() ");
    }
    int rc = -1;
    String errtxt = "";
    Statement s = null;
    if (!isConnected())
      rc = 2;
    else {
      // Builds the probe from the schema if connect did not store one.
      if (this._validateQry.equals(""))
        this._validateQry = 
          new StringBuffer().append("SET PATH = SYSIBM, SYSFUN, '").append(this._schemaName).append("'").toString();

      // Without a pool the probe runs on the held connection, which stays open even when the probe
      // fails.
      if (!this._poolDefined) {
        try {
          s = this.con.createStatement();
          s.executeUpdate(this._validateQry);
          s.close();
          s = null;
          rc = 0;
        } catch (SQLException e) {
          String state = e.getSQLState();
          int sqlrc = e.getErrorCode();
          if (state == null) state = "";
          errtxt = 
            new StringBuffer().append(DKMessage.getMessage(394)).append(":DKDatasoreICM.ValidateConnection(); ").append(e.getMessage()).append(new StringBuffer("; [SERVER = ").append(this._datastore_name).append(", USERID = ").append(this._sqlUID).append(", SQL RC = ").append(sqlrc).append(", SQL STATE = ").append(state).append("]").toString()).toString();
          if (logger.isEnabled_trace()) {
            logger.trace(new StringBuffer().append("DKDatastoreICM::ValidateConnection() ").append(errtxt).toString());
          }

          rc = 1;
          if (s != null) { s.close(); s = null; }
        }
        catch (Exception e)
        {
          if (logger.isEnabled_trace()) {
            logger.trace(PDKLogUtil.format_msg_exception(e));
          }
          rc = 1;
          if (s != null) { s.close(); s = null; }
        }
      }
      else
      {
        try
        {
          // Borrows only if no connection is held.
          if (!this._dbconnected) {
            getConnectionFromPool();
          }
          s = this.con.createStatement();
          s.executeUpdate(this._validateQry);
          s.close();
          s = null;
          this.con.commit();
          returnConnectionToPool();
          rc = 0;
        } catch (SQLException e) {
          String state = e.getSQLState();
          int sqlrc = e.getErrorCode();
          if (state == null) state = "";
          errtxt = 
            new StringBuffer().append(DKMessage.getMessage(394)).append(":DKDatasoreICM.ValidateConnection(); ").append(e.getMessage()).append(new StringBuffer("; [SERVER = ").append(this._datastore_name).append(", USERID = ").append(this._sqlUID).append(", SQL RC = ").append(sqlrc).append(", SQL STATE = ").append(state).append("]").toString()).toString();
          if (logger.isEnabled_trace()) {
            logger.trace(new StringBuffer().append("DKDatastoreICM::ValidateConnection() ").append(errtxt).toString());
          }

          // On failure with a pool the connection is closed rather than handed back, and all
          // connection state is cleared.
          rc = 1;
          if (s != null) { s.close(); s = null; }
          if (this.con != null) this.con.close();
          this.con = null; this._handle = null; this._dbconnected = false;
        }
        catch (Exception e) {
          if (logger.isEnabled_trace()) {
            logger.trace(PDKLogUtil.format_msg_exception(e));
          }
          rc = 1;
          if (s != null) { s.close(); s = null; }
          if (this.con != null) this.con.close();
          this.con = null; this._handle = null; this._dbconnected = false;
        }
      }
    }
    if (logger.isEnabled_trace()) {
      logger.trace(new StringBuffer().append("- DKDatastoreICM::ValidateConnection() ret=").append(rc).toString());
    }
    return (short)rc;
  }

  /**
   * Checks a data object before server work: connected (391), a DKDDOBase (385), protocol 5 or 1
   * (386), datastore type and name either empty and then filled in or equal to this datastore's
   * (387, 388), and object type (389), component id (4018) and component type id (4019) all
   * present.
   */
  void _verifyObject(dkDataObject dao)
    throws DKException, Exception
  {
    if (!this._connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if ((dao == null) || (!(dao instanceof DKDDOBase))) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }
    short proto = dao.protocol();
    if ((proto != 5) && (proto != 1))
      throw new DKUsageError(DKMessage.getMessage(386), 386);
    boolean pidSet = false;
    DKDDOBase base = (DKDDOBase)dao;
    DKPidICM pid = (DKPidICM)base.getPidObject();
    String dsType = pid.getDatastoreType();
    if (dsType.equals("")) {
      pid.setDatastoreType(datastoreType());
      pidSet = true;
    }
    else if (!dsType.equals(datastoreType())) {
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }

    String dsName = pid.getDatastoreName();
    if (dsName.equals("")) {
      pid.setDatastoreName(datastoreName());
      pidSet = true;
    }
    else if (!dsName.equals(datastoreName())) {
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }

    String doType = pid.getObjectType();
    if (doType.equals("")) {
      throw new DKUsageError(DKMessage.getMessage(389), 389);
    }

    String itemId = pid.getComponentId();
    if ((itemId == null) || (itemId.equals("")))
    {
      throw new DKUsageError(DKMessageICM.getMessage(4018), 4018);
    }

    String pidType = pid.getComponentTypeId();
    if ((pidType == null) || (pidType.equals("")))
    {
      throw new DKUsageError(DKMessageICM.getMessage(4019), 4019);
    }

    // The PID is set back on the object only when a field was filled in.
    if (pidSet) {
      dao.setPidObject(pid);
    }

  }

  /**
   * Refuses null (303), non-root (5251) and part objects (7181), then delegates to a
   * PCheckInOutItemICM built once on the shared transaction manager.
   */
  public void checkIn(dkDataObject dao)
    throws DKException, Exception
  {
    if (dao == null)
    {
      throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(" :  ").append(DKMessage.getMessage(385)).toString(), 303);
    }

    if (!isRoot((DKDDO)dao)) {
      throw new DKUsageError(new StringBuffer().append(DKMessageICM.getMessage(5251)).append(" :  ").append(DKMessageICM.getMessage(3921)).toString(), 5251);
    }

    if (isDocPart((DKDDO)dao)) {
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (this.checkInOutItem == null) {
      this.checkInOutItem = new PCheckInOutItemICM(this, this._txMgr);
    }

    this.checkInOutItem.checkInItem(dao);
  }

  /**
   * Same checks and helper as checkIn.
   */
  public void checkOut(dkDataObject dao)
    throws DKException, Exception
  {
    if (dao == null)
    {
      throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(" :  ").append(DKMessage.getMessage(385)).toString(), 303);
    }

    if (!isRoot((DKDDO)dao)) {
      throw new DKUsageError(new StringBuffer().append(DKMessageICM.getMessage(5251)).append(" :  ").append(DKMessageICM.getMessage(3921)).toString(), 5251);
    }

    if (isDocPart((DKDDO)dao)) {
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (this.checkInOutItem == null) {
      this.checkInOutItem = new PCheckInOutItemICM(this, this._txMgr);
    }

    this.checkInOutItem.checkOutItem(dao);
  }

  /**
   * The event methods all go through the PDatastoreDefImpICM extension, which getExtension creates
   * on first use.
   */
  public void writeEvent(DKEventDefICM event)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    datastoredefext.writeEvent(event);
  }

  public dkCollection listEvents(String userId)
    throws DKException, Exception
  {
    // Filter 0 is the default.
    short filter = 0;
    return listEvents(userId, filter);
  }

  public dkCollection listEvents(String userId, short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.listEvents(userId, filter);
  }

  /**
   * The no-argument form lists administrative events, not those of one user.
   */
  public dkCollection listEvents()
    throws DKException, Exception
  {
    short filter = 0;
    return listAdminEvents(filter);
  }

  public dkCollection listAdminEvents(short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.listEvents(filter);
  }

  public dkCollection retrieveEvent(int eventId)
    throws DKException, Exception
  {
    short filter = 0;
    return retrieveEvent(eventId, filter);
  }

  public dkCollection retrieveEvent(int eventId, short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.retrieveEvent(eventId, filter);
  }

  public void changePassword(String userName, String oldPass, String newPass) throws DKException, Exception
  {
    // Delegates to the user management extension with only the user name and the new password;
    // oldPass is not passed on.
    PUserMgmtImpICM user = (PUserMgmtImpICM)getExtension("PUserMgmtICM");

    user.changePassword(userName, newPass);
  }

  public dkXDO retrieveFormOverlay(String formName)
    throws DKException, Exception
  {
    // Requires connect (391); queries ICMFORMS for the form name with language 7 and returns the
    // first result as its LOB, or null when nothing matches.
    if (!this._connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }

    dkXDO form = null;
    DKLobICM content = null;
    DKSequentialCollection formList = null;
    dkIterator iter = null;

    // For form name F the query reads /ICMFORMS[@ICMFORMNAME="F"].
    String formQuery = 
      new StringBuffer().append("/ICMFORMS[@ICMFORMNAME=\"").append(formName).append("\"]").toString();
    formList = (DKResults)evaluate(formQuery, 
      (short)7, null);

    if (formList.cardinality() > 0) {
      iter = formList.createIterator();
      if (iter.more()) {
        content = (DKLobICM)iter.next();
        form = content;
      }
    }

    return form;
  }

  public PConnectHandleICM getConnectHandle()
  {
    return this._icmHandle;
  }

  public String getClassName()
  {
    return this._className;
  }

  private void setClassName(String className)
  {
    this._className = className;
  }

  /**
   * Calls the stored procedure under this object's lock and turns selected nonzero return codes
   * into usage errors; any other code returns normally, so callers still check returnCode.
   */
  synchronized boolean callSP(PSpParmICM parmIcm)
    throws Exception
  {
    boolean result = parmIcm.callSP();
    String text = "";

    int rc = parmIcm.returnCode();

    if (rc != 0)
    {
      String sqlState = parmIcm.getState();

      switch (rc)
      {
      // Missing privilege: the reason code is looked up as a privilege id so the message can name
      // it, or ? if none is found; a DK error during the lookup replaces the usage error, while
      // other errors are only logged.
      case 7215:
        // missing privilege: name it in the message when it can be looked up
        DKLogMessageInserts insert = new DKLogMessageInserts();
        int privId = parmIcm.reasonCode();
        try {
          PACLMgmtImpICM pExt = (PACLMgmtImpICM)getExtension("PACLMgmtICM");
          dkPrivilege priv = pExt.retrievePrivilege(privId);
          insert.insert((priv == null) ? "?" : priv.getName());
        }
        catch (DKException e) {
          throw e;
        }
        catch (Exception e) {
          logger.error(PDKLogUtil.format_msg_exception(e));
        }

        throw new DKUsageError(DKMessageICM.getMessage(3688, rc), 3688, sqlState, parmIcm.returnCode(), insert);
      // Return codes 7978, 7162 and 7000 map to messages 3621, 5260 and 3743.
      case 7978:
        throw new DKUsageError(DKMessageICM.getMessage(3621, rc), 3621, sqlState, rc);
      case 7162:
        throw new DKUsageError(DKMessageICM.getMessage(5260, rc), 5260, sqlState, rc);
      case 7000:
        throw new DKUsageError(DKMessageICM.getMessage(3743, rc), 3743, sqlState, rc);
      }

    }

    return result;
  }

  /**
   * Needs the server handle built in connect.
   */
  public void setTraceLevel(short level) {
    this._icmHandle.setTraceLevel(level);
  }

  public boolean textSearchEnabled() throws Exception {
    return this._icmHandle.textSearchEnabled();
  }

  public boolean workflowEnabled() throws Exception {
    // Platform 3 never reports workflow; otherwise the handle's flag decides, and if it is false
    // the user management extension is asked.
    if (platform() == 3) {
      return false;
    }

    if (this._icmHandle.workflowEnabled()) {
      return true;
    }
    PUserMgmtImpICM user = (PUserMgmtImpICM)getExtension("PUserMgmtICM");

    return user.workflowEnabled();
  }

  public boolean informationMiningEnabled() throws Exception
  {
    return this._icmHandle.informationMiningEnabled();
  }

  public boolean LDAPEnabled() throws Exception
  {
    return this._icmHandle.LDAPEnabled();
  }

  public boolean adminDomainEnabled()
    throws Exception
  {
    return this._icmHandle.adminDomainEnabled();
  }

  public short platform()
  {
    return this._icmHandle.platform();
  }

  public String schemaName()
    throws DKException, Exception
  {
    return this._schemaName;
  }

  /**
   * Later connections come from DriverManager, and returnConnectionToPool stops acting because the
   * pool type is empty.
   */
  public void turnOffPool() {
    this._poolDefined = false;
    this._poolType = "";
  }
}   // DKDatastoreICM

package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.sql.PDriverICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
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
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import java.io.UnsupportedEncodingException;
import java.sql.Types;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import java.util.StringTokenizer;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.DKFactoryICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.util.Enumeration;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.PUtil;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import java.sql.Statement;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.dkPrivilege;
import java.io.File;
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{
  private static boolean _isGlobalCacheEnabled = false;
  private PKeyIntCollection _optionList = null;
  private boolean _connected = false;
  private boolean _dbconnected = false;
  private DKHandle _handle;
  private DKHandle _newHandle;
  private PConnectHandleICM _icmHandle;
  private String _datastore_name;
  private String _datastore_type;
  private String _user_name;
  private PKeyStringCollection _cursorList = null;
  private PKeyStringCollection _extensionList = null;
  private PKeyStringCollection _callbackList = null;
  private DKDatastoreDefICM _dsDef = null;
  private boolean _destroy = false;
  private boolean _serverAuth = true;
  private boolean _serverAuthSet = false;
  private Hashtable _smap = new Hashtable();
  private static final String copyright = 
    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  private String _strServersURL = "";
  private String _strServersFile = "";
  private String _strICMEnvURL = "";
  private String _strICMEnvFile = "";
  private boolean _fLDAPEnabled = false;
  private boolean _fLDAPDataSourcesEnabled = false;
  private String _strLDAPType = "";
  private String _org = "";
  private String _schemaName = "";
  private String _languageCode = "";
  private String _LSlanguageCode = "";
  private String _lancache = "";
  private String _dbAuth = "";
  private int _RSCCnt = 0;
  private int _CallbkCnt = 0;
  private String _dsName = "";
  private String _jdbcDriverStr = "";
  private String _jdbcUrlStr = "";
  private boolean _jdbcAutoCommit = false;
  Connection con = null;

  private String _className = "";
  private PTxManagerICM _txMgr = null;

  private boolean _fLSUIDSYSUID = false;
  private String _dbSQLUID = "";
  private String _sqlUID = "";
  private String _sqlPWDEncryt = "";
  private String _applName = "ICM Connector";

  private String _validateQry = "";

  private static String LS_EightTwo_VERSION_SUBSTR = "8.2";
  boolean DEBUG1 = false; boolean DEBUG2 = true;
  boolean DEBUG3 = false; boolean DEBUG4 = false;
  boolean DEBUGDDO = true;
  private int _perf_threshold = 100;

  private PCreateItemICM createItem = null;
  private PRetrieveItemICM retrieveItem = null;
  private PDeleteItemAndLinksICM deleteItem = null;
  private PUpdateItemICM updateItem = null;
  private PCheckInOutItemICM checkInOutItem = null;
  private PDocItemICM docItem = null;
  private PMoveObjectICM _pMoveObj = null;
  private PLobUtilICM _lobUtil = null;

  private short _snpwQuoteId = 0;

  private boolean _chkDBPool = true;
  private String _pool_dsName = "";
  private String _poolType = "";
  private String _jdbcPrefix = "";
  private boolean _poolDefined = false;
  private DKPoolManagerJDBC _poolMgr = null;


  private PDataBaseUtilICM _dataBaseUtilObj = null;
  private int _databaseType = -1;
  private boolean _isUserJdbcDriverOrUrlSet = false;

  private DKServerDefICM serverDef = null;
  /**
   * The class object is looked up by name on first use and cached in the static field. The logger
   * is named after this class.
   */
  private dkLog logger = new PLogAccessorICM(this, class$com$ibm$mm$sdk$server$DKDatastoreICM == null ? (class$com$ibm$mm$sdk$server$DKDatastoreICM = class$("com.ibm.mm.sdk.server.DKDatastoreICM")).getName() : class$com$ibm$mm$sdk$server$DKDatastoreICM.getName() ).getLogger();

  private static final String SQLSTATE_ODBC_CONNECTION_REJECTED = "08004";
  private static final String SQLSTATE_ODBC_UNABLE_TO_ESTABLISH_CONNECTION = "08001";
  private static final String SQLSTATE_ORA_SQL_EXECUTE_PHASE_ERROR = "72000";
  private static final String SQLSTATE_ORA_INVALID_AUTHORIZATION = "28000";
  private static final String SQLSTATE_DB2_INVALID_AUTHORIZATION_ID = "42602";
  private static final String OS390_PLATFORM = "OS/390";
  private static final String ZOS_PLATFORM = "z/OS";

  private static final String OS400_PLATFORM = "OS/400";

  private static final int EXITS_REGISTRATION_SOURCE_PROPFILE = 1;

  private static final int EXITS_REGISTRATION_SOURCE_CONNOPTS = 2;

  private static final String EXITS_REGISTRATION_FILE_NAME = "cmbicmenv.ini";

  private String _cmgmtLocation = "";

  private DKExitPropertiesICM _dkExitPropertiesICM = null;

  private DKItemExitsICM _dkItemExitsICM = null;

  private DKResourceItemExitsICM _dkResourceItemExitsICM = null;

  private StringBuffer _icmEnvFileContents = null;

  private boolean _trustedUserLogon = true;

  private static final int _perfCallSP = 0;
  private static final int _perfEvaluate = 1;
  private static final int _perfMaxSize = 2;
  /**
   * Both arrays have one slot per measured call: index _perfCallSP (0) and index _perfEvaluate
   * (1), sized by _perfMaxSize (2).
   */
  private String[] _perfSQL = new String[_perfMaxSize];
  private long[] _perfTimestamp = new long[_perfMaxSize];
  static Class class$com$ibm$mm$sdk$server$DKDatastoreICM;

  // Reads the global cache switch from cmbicmcache.ini in the configuration directory
  static { String lsaDir = null; FileInputStream fis = null;
    try {
      lsaDir = ResourceBundle.getBundle("cmbcmenv").getString("CMCFGDIR");

      Properties prop = new Properties();

      fis = new FileInputStream(new StringBuffer().append(lsaDir).append("/cmbicmcache.ini").toString());
      prop.load(fis);

      Object obj = prop.get("isGlobalCacheEnabled");
      if (obj != null) {
        if ((obj instanceof String)) {
          String str = (String)obj;

          // Only a String value equal to "true", ignoring case, enables the cache. Any other value
          // leaves it false, as does a missing bundle, a missing file or a read error.
          if ("true".equalsIgnoreCase(str)) {
            _isGlobalCacheEnabled = true;
          }
        }
      }
    }
    catch (MissingResourceException e)
    {
    }
    catch (FileNotFoundException e)
    {
    }
    catch (IOException e)
    {
    }
    finally
    {
      // The stream is closed even after a failed load. An error on close is ignored so that class
      // initialization still completes.
      if (fis != null) {
        try { fis.close(); } catch (Exception e) {  }
      }
    }
  }

  public DKDatastoreICM()
    throws DKException, Exception
  {
    if (this.logger.isEnabled_trace_entry_exit()) {
      this.logger.trace_entry_exit(new StringBuffer().append("+ DKDatastoreICM::DKDatastoreICM() ").append(this).toString());
    }
    initializeVariablesAndOptions();

    ResourceBundle lsa = null; String strLDAPEnabled = ""; String strLDAPDataSources = "";
    this._dsDef = null;
    try {
      lsa = ResourceBundle.getBundle("cmbcmenv");
      
      // initializeVariablesAndOptions has already set _cmgmtLocation to an empty string, so this
      // lookup must come after it or the retrieved location would be overwritten.
      this._cmgmtLocation = retrieveCmgmtUrl();
      try
      {
        strLDAPEnabled = lsa.getString("CMCOMMON_LDAP");
        // LDAP is switched on only by the exact, case-sensitive value "enabled". _fLDAPEnabled is
        // set last, so a missing LDAP_DATASOURCES or LDAP_SERVER_TYPE leaves it false. A missing
        // server type can still leave _fLDAPDataSourcesEnabled true.
        if (strLDAPEnabled.equals("enabled")) {
          strLDAPDataSources = lsa.getString("LDAP_DATASOURCES");
          if (strLDAPDataSources.equals("enabled")) {
            this._fLDAPDataSourcesEnabled = true;
          }
          this._strLDAPType = lsa.getString("LDAP_SERVER_TYPE");
          this._fLDAPEnabled = true;
        }
      } catch (MissingResourceException e) {
      }
      try {
        this._strServersURL = lsa.getString("CMCOMMON_URL");
        this._strServersURL = new StringBuffer().append(this._strServersURL).append("/cmbicmsrvs.ini").toString();
        this._strICMEnvURL = lsa.getString("CMCOMMON_URL");
        this._strICMEnvURL = new StringBuffer().append(this._strICMEnvURL).append("/cmbicmenv.ini").toString();
      } catch (MissingResourceException e) { this._strServersFile = lsa.getString("CMCFGDIR");
        this._strServersFile = new StringBuffer().append(this._strServersFile).append("/cmbicmsrvs.ini").toString();
        this._strICMEnvFile = lsa.getString("CMCFGDIR");
        this._strICMEnvFile = new StringBuffer().append(this._strICMEnvFile).append("/cmbicmenv.ini").toString(); }

      // When CMCOMMON_URL is found, the file paths are still empty at this point, so they are also
      // built from CMCFGDIR; CMCFGDIR "/opt/cm" gives "/opt/cm/cmbicmsrvs.ini". If CMCFGDIR is
      // missing, the bare file name is used.
      if (this._strServersFile.equals("")) try {
          this._strServersFile = lsa.getString("CMCFGDIR");
          this._strServersFile = new StringBuffer().append(this._strServersFile).append("/cmbicmsrvs.ini").toString(); } catch (MissingResourceException e) {
          this._strServersFile = "cmbicmsrvs.ini"; }
      if (this._strICMEnvFile.equals("")) try {
          this._strICMEnvFile = lsa.getString("CMCFGDIR");
          this._strICMEnvFile = new StringBuffer().append(this._strICMEnvFile).append("/cmbicmenv.ini").toString(); } catch (MissingResourceException e) {
          this._strICMEnvFile = "cmbicmenv.ini"; }
    } catch (MissingResourceException e) {
      this._strServersFile = "cmbicmsrvs.ini";
      this._strICMEnvFile = "cmbicmenv.ini";
    }

    if (!this._isUserJdbcDriverOrUrlSet) {
      isUserJDBCDriverOrDBUrlSet(lsa);
    }

    if (this.logger.isEnabled_debug())
    {
      this.logger.debug(new StringBuffer("DKDatastoreICM: init parameters -> CMCOMMON_LDAP = ").append(strLDAPEnabled).append(", LDAP_DATASOURCES = ").append(strLDAPDataSources).append(", LDAP_SERVER_TYPE = ").append(this._strLDAPType).append(", SERVERS_URL = ").append(this._strServersURL).append(", ICMENV_URL = ").append(this._strICMEnvURL).append(", jdbcDriverStr = ").append(this._jdbcDriverStr).append(", Configuration URL - server listing = ").append(this._strServersURL).append(", Configuration URL - CM ctxt info = ").append(this._strICMEnvURL).append(", Configuration File - server listing = ").append(this._strServersFile).append(", Configuration File - CM ctxt info = ").append(this._strICMEnvFile).append(" ").append(this).toString());
    }

    // The pool type and whether a pool is defined are read once, at construction.
    if (this._chkDBPool) {
      this._poolMgr = DKPoolManagerJDBC.getInstance();

      this._poolType = this._poolMgr.poolType();
      this._poolDefined = this._poolMgr.isPoolDefined();
    }
    try
    {
      // This is created after every field above has been set and is given this instance. A failure
      // is logged and rethrown, so construction fails.
      this._txMgr = new PTxManagerICM(this);
    }
    catch (Exception e) {
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    if (this.logger.isEnabled_trace_entry_exit())
      this.logger.trace_entry_exit(new StringBuffer().append("- DKDatastoreICM::DKDatastoreICM() ").append(this).toString());
  }

  private void setupJDBCDriver() throws Exception
  {
    if (this.logger.isEnabled_trace_entry_exit()) {
      this.logger.trace_entry_exit(new StringBuffer().append("+ DKDatastoreICM::setupJDBCDriver() ").append(this).toString());
    }
    PDriverICM.loadDriver();

    if (this.logger.isEnabled_trace_entry_exit())
      this.logger.trace_entry_exit(new StringBuffer().append("- DKDatastoreICM::setupJDBCDriver() ").append(this).toString());
  }

  /**
   * Reads and discards the error output of a process on a daemon thread.
   */
  private static void drainErrorStream(final Process proc)
  {
    Thread drainer = new Thread()
    {
      public void run()
      {
        try
        {
          java.io.InputStream err = proc.getErrorStream();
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

  private void initializeVariablesAndOptions()
    throws DKException, Exception
  {
    if (this.logger.isEnabled_trace_entry_exit()) {
      this.logger.trace_entry_exit(new StringBuffer().append("+ DKDatastoreICM::initializeVariablesAndOptions() ").append(this).toString());
    }
    this._datastore_type = "ICM";
    this._handle = null;
    this._newHandle = null;
    this._icmHandle = null;

    Object obj = null;
    Object obj2 = null;

    this._datastore_name = "";
    this._user_name = "";

    // Existing collections are kept, so running this again does not discard entries already held.
    if (this._optionList == null)
    {
      this._optionList = new PKeyIntCollection();
    }

    if (this._cursorList == null)
    {
      this._cursorList = new PKeyStringCollection();
    }

    if (this._callbackList == null)
    {
      this._callbackList = new PKeyStringCollection();
    }

    if (this._extensionList == null)
    {
      this._extensionList = new PKeyStringCollection();
    }

    setOption(60, new Integer(61));
    setOption(58, new Integer(1));

    setOption(65, new Integer(67));
    // Option 58 is set a second time with the same value as above.
    setOption(58, new Integer(1));

    setOption(68, new Integer(512));
    setOption(69, new Integer(0));

    setOption(59, new Integer(0));
    setOption(71, new Integer(1));

    setOption(1008, new Integer(1));

    // This option is stored as a Long, unlike the Integer values around it.
    setOption(1009, new Long(0L));

    setOption(74, new Integer(0));

    // One Integer instance is shared by the three options that follow.
    Integer Value = new Integer(1);
    setOption(75, Value);
    setOption(76, Value);
    setOption(78, Value);

    this._jdbcDriverStr = "";
    this._jdbcAutoCommit = false;

    populateRMConnectionTimeOutInDatastore();

    this._cmgmtLocation = "";

    // This replaces the field default of 100 with option 1 of the log tool. The cast throws if
    // that option is not an Integer, and a null value throws NullPointerException.
    this._perf_threshold = ((Integer)DKLogAccessor.getOptionValue(new Integer(1))).intValue();

    if (this.logger.isEnabled_trace_entry_exit())
      this.logger.trace_entry_exit(new StringBuffer().append("- DKDatastoreICM::initializeVariablesAndOptions() ").append(this).toString());
  }

  private void populateRMConnectionTimeOutInDatastore()
    throws DKException, Exception
  {
    if (this.logger.isEnabled_trace_entry_exit()) {
      this.logger.trace_entry_exit(new StringBuffer().append("+ DKDatastoreICM::populateRMConnectionTimeOutInDatastore() ").append(this).toString());
    }
    // The RM timeout settings are read once per instance. Later calls reuse the cached PLobUtilICM
    // and its values.
    if (this._lobUtil == null)
    {
      this._lobUtil = new PLobUtilICM(this.logger);
      this._lobUtil.setRMtimeoutInfo();
    }

    boolean rmTimeoutFlag = this._lobUtil.getRMtimeoutFlag();

    setOption(102, new Boolean(rmTimeoutFlag));

    // Options 100 and 101 are written only when the flag is true, and otherwise keep any earlier
    // value. Options 102 and 103 are always written.
    if (rmTimeoutFlag) {
      long rmTimeout = this._lobUtil.getRMTimeout();
      setOption(100, new Long(rmTimeout));

      long rmInterval = this._lobUtil.getRMInterval();
      setOption(101, new Long(rmInterval));
    }

    boolean useForURL = this._lobUtil.useSSLForURLBasedRetrieves();
    setOption(103, new Boolean(useForURL));

    if (this.logger.isEnabled_trace_entry_exit())
      this.logger.trace_entry_exit(new StringBuffer().append("- DKDatastoreICM::populateRMConnectionTimeOutInDatastore() ").append(this).toString());
  }

  /**
   * Parses a ';'-separated connect string. A token number of 0 means the key is absent. An empty
   * string skips parsing and takes only the bundle defaults.
   */
  public DKDatastoreICM(String connectString) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::DKDatastoreICM(String) "
          + this);
    }

    String url_name = null;
    String file_name = null;

    String strCMCommonLdap = "";
    String strLDAPDataSources = "";

    String strValue;
    int i;
    int length;

    int cmcommonLdap_set = 0;
    int cs_set = 0;

    // Runs before any token is parsed, so the LANCACHE setOption call below comes after it.
    initializeVariablesAndOptions();

    _cmgmtLocation = retrieveCmgmtUrl();

    // A null connect string throws NullPointerException here.
    if (!connectString.equals("")) {
      PParseSeparatedString tok = new PParseSeparatedString(connectString, ';');

      i = tok.tokenStringNumber("ICMSERVERSURL");
      if (i != 0) {
        _strServersURL = tok.tokenString(i).value();
        length = _strServersURL.length();
        if (length > 0) {
          if (_strServersURL.charAt(0) != '(') { // is parameter enclosed with
                                                 // brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _strServersURL + "]", 303);
          }
          if (_strServersURL.charAt(length - 1) != ')') { // is parameter
                                                          // enclosed with
                                                          // brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _strServersURL + "]", 303);
          }
          // Strips the required surrounding brackets, so "(a;b)" becomes "a;b". An empty value
          // skips the check and stays empty, which leads on to the file token or the bundle
          // defaults below.
          _strServersURL = _strServersURL.substring(1, length - 1);
        }
      }

      // The file token is consulted only when no URL was given, so a non-empty ICMSERVERSURL wins
      // over ICMSERVERSFILE.
      if (_strServersURL.equals("")) {
        i = tok.tokenStringNumber("ICMSERVERSFILE");
        if (i != 0) {
          _strServersFile = tok.tokenString(i).value();
          length = _strServersFile.length();
          if (length > 0) {
            if (_strServersFile.charAt(0) != '(') { // is parameter enclosed with
                                                    // brackets
              throw new DKUsageError(DKMessage.getMessage(303)
                  + " [" + _strServersFile + "]", 303);
            }
            if (_strServersFile.charAt(length - 1) != ')') { // is parameter
                                                             // enclosed with
                                                             // brackets
              throw new DKUsageError(DKMessage.getMessage(303)
                  + " [" + _strServersFile + "]", 303);
            }
            _strServersFile = _strServersFile.substring(1, length - 1);
          }
        }
      }
      // Defaults come from the "cmbcmenv" bundle: CMCOMMON_URL first, then CMCFGDIR, then a bare
      // file name. If the bundle itself is missing, the outer catch uses the bare name.
      if (_strServersURL.equals("") && _strServersFile.equals("")) {
        try {
          ResourceBundle rb;
          rb = ResourceBundle.getBundle("cmbcmenv");
          try {
            _strServersURL = rb.getString("CMCOMMON_URL");
            _strServersURL += "/cmbicmsrvs.ini";
          }
          catch (MissingResourceException mre) {
            // If CMCFGDIR is also missing, this throws to the outer catch, which sets the bare
            // file name.
            _strServersFile = rb.getString("CMCFGDIR");
            _strServersFile += "/cmbicmsrvs.ini";
          }
          // When CMCOMMON_URL was found, the file is still empty here, so both a URL and a file
          // path end up set.
          if (_strServersFile.equals("")) {
            try {
              _strServersFile = rb.getString("CMCFGDIR");
              _strServersFile += "/cmbicmsrvs.ini";
            }
            catch (MissingResourceException mre) {
              _strServersFile = "cmbicmsrvs.ini";
            }
          }

          // LDAP settings are read only when neither a servers URL nor a servers file came from
          // the connect string. After "enabled", a missing LDAP_DATASOURCES or LDAP_SERVER_TYPE is
          // silently ignored. That leaves _fLDAPEnabled false, though the data-sources flag may
          // already be true.
          try {
            strCMCommonLdap = rb.getString("CMCOMMON_LDAP");
            cmcommonLdap_set = 1;
            if (strCMCommonLdap.equals("enabled")) {
              strLDAPDataSources = rb.getString("LDAP_DATASOURCES");
              if (strLDAPDataSources.equals("enabled")) {
                _fLDAPDataSourcesEnabled = true;
              }
              _strLDAPType = rb.getString("LDAP_SERVER_TYPE");
              _fLDAPEnabled = true;
            }
          }
          catch (MissingResourceException mre) {
          }

          // The JDBC driver/URL check runs only once the bundle has loaded.
          if (!_isUserJdbcDriverOrUrlSet) {
            isUserJDBCDriverOrDBUrlSet(rb);
          }
        }
        catch (MissingResourceException mre) {
          _strServersFile = "cmbicmsrvs.ini";
        }
      }

      i = tok.tokenStringNumber("ICMENVURL");
      if (i != 0) {
        _strICMEnvURL = tok.tokenString(i).value();
        length = _strICMEnvURL.length();
        if (length > 0) {
          if (_strICMEnvURL.charAt(0) != '(') { // is parameter enclosed with
                                                // brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _strICMEnvURL + "]", 303);
          }
          if (_strICMEnvURL.charAt(length - 1) != ')') { // is parameter enclosed
                                                         // with brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _strICMEnvURL + "]", 303);
          }
          _strICMEnvURL = _strICMEnvURL.substring(1, length - 1);
        }
      }
      if (_strICMEnvURL.equals("")) {
        i = tok.tokenStringNumber("ICMENVFILE");
        if (i != 0) {
          _strICMEnvFile = tok.tokenString(i).value();
          length = _strICMEnvFile.length();
          if (length > 0) {
            if (_strICMEnvFile.charAt(0) != '(') { // is parameter enclosed with
                                                   // brackets
              throw new DKUsageError(DKMessage.getMessage(303)
                  + " [" + _strICMEnvFile + "]", 303);
            }
            if (_strICMEnvFile.charAt(length - 1) != ')') { // is parameter
                                                            // enclosed with
                                                            // brackets
              throw new DKUsageError(DKMessage.getMessage(303)
                  + " [" + _strICMEnvFile + "]", 303);
            }
            _strICMEnvFile = _strICMEnvFile.substring(1, length - 1);
          }
        }
      }
      // The environment file uses the same lookup order as the servers file, with the name
      // cmbicmenv.ini.
      if (_strICMEnvURL.equals("") && _strICMEnvFile.equals("")) {
        try {
          ResourceBundle rb;
          rb = ResourceBundle.getBundle("cmbcmenv");
          try {
            _strICMEnvURL = rb.getString("CMCOMMON_URL");
            _strICMEnvURL += "/cmbicmenv.ini";
          }
          catch (MissingResourceException mre) {
            _strICMEnvFile = rb.getString("CMCFGDIR");
            _strICMEnvFile += "/cmbicmenv.ini";
          }
          if (_strICMEnvFile.equals("")) {
            try {
              _strICMEnvFile = rb.getString("CMCFGDIR");
              _strICMEnvFile += "/cmbicmenv.ini";
            }
            catch (MissingResourceException mre) {
              _strICMEnvFile = "cmbicmenv.ini";
            }
          }
        }
        catch (MissingResourceException mre) {
          _strICMEnvFile = "cmbicmenv.ini";
        }
      }

      // DSNAME is taken as is, with no bracket check or unwrapping.
      i = tok.tokenStringNumber("DSNAME");
      if (i != 0) {
        _datastore_name = tok.tokenString(i).value();
      }

      // Only CLIENT and SERVER are recognised. Any other value keeps server authentication and
      // leaves _serverAuthSet false.
      i = tok.tokenStringNumber("DBAUTH");
      if (i != 0) {
        String dbauth = tok.tokenString(i).value();
        if (dbauth.equals("CLIENT")) {
          _serverAuth = false;
          _serverAuthSet = true;
        }
        else if (dbauth.equals("SERVER")) {
          _serverAuth = true;
          _serverAuthSet = true;
        }
      }

      // Values other than YES or NO keep the default, which checks the pool.
      i = tok.tokenStringNumber("CHKDBPOOL");
      if (i != 0) {
        String chkPool = tok.tokenString(i).value();
        if (chkPool.equals("YES")) {
          _chkDBPool = true;
        }
        else if (chkPool.equals("NO")) {
          _chkDBPool = false;
        }
      }

      i = tok.tokenStringNumber("LDAPORG");
      if (i != 0) {
        _org = tok.tokenString(i).value();
        length = _org.length();
        if (length > 0) {
          if (_org.charAt(0) != '(') { // is parameter enclosed with brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _org + "]", 303);
          }
          if (_org.charAt(length - 1) != ')') { // is parameter enclosed with
                                                // brackets
            throw new DKUsageError(DKMessage.getMessage(303)
                + " [" + _org + "]", 303);
          }
          // Unlike the other bracketed values, the organisation is also trimmed, so "( x )" gives
          // "x".
          _org = _org.substring(1, length - 1);
          _org = _org.trim();
        }
      }

      // YES sets the option to 1 and NO sets it to 0. Any other value leaves the option as
      // initialised.
      i = tok.tokenStringNumber("LANCACHE");
      if (i != 0) {
        _lancache = tok.tokenString(i).value();
        if (_lancache.equals("YES")) {
          setOption(1008, new Integer(1));
        }
        else if (_lancache.equals("NO")) {
          setOption(1008, new Integer(0));
        }
      }

      i = tok.tokenStringNumber("JDBCDRIVER");
      if (i != 0) {
        _jdbcDriverStr = tok.tokenString(i).value();
      }
    } else {

      // With no connect string, the same bundle defaults apply, LDAP settings included.
      if (_strServersURL.equals("") && _strServersFile.equals("")) {
        try {
          ResourceBundle rb;
          rb = ResourceBundle.getBundle("cmbcmenv");
          try {
            _strServersURL = rb.getString("CMCOMMON_URL");
            _strServersURL += "/cmbicmsrvs.ini";
          }
          catch (MissingResourceException mre) {
            _strServersFile = rb.getString("CMCFGDIR");
            _strServersFile += "/cmbicmsrvs.ini";
          }
          if (_strServersFile.equals("")) {
            try {
              _strServersFile = rb.getString("CMCFGDIR");
              _strServersFile += "/cmbicmsrvs.ini";
            }
            catch (MissingResourceException mre) {
              _strServersFile = "cmbicmsrvs.ini";
            }
          }
          if (cmcommonLdap_set == 1) {
          }
          else {
            try {
              strCMCommonLdap = rb.getString("CMCOMMON_LDAP");
              if (strCMCommonLdap.equals("enabled")) {
                strLDAPDataSources = rb.getString("LDAP_DATASOURCES");
                if (strLDAPDataSources.equals("enabled")) {
                  _fLDAPDataSourcesEnabled = true;
                }
                _strLDAPType = rb.getString("LDAP_SERVER_TYPE");
                _fLDAPEnabled = true;
              }
            }
            catch (MissingResourceException mre) {
            }
          }

          if (!_isUserJdbcDriverOrUrlSet) {
            isUserJDBCDriverOrDBUrlSet(rb);
          }
        }
        catch (MissingResourceException mre) {
          _strServersFile = "cmbicmsrvs.ini";
        }
      }

      if (_strICMEnvURL.equals("") && _strICMEnvFile.equals("")) {
        try {
          ResourceBundle rb;
          rb = ResourceBundle.getBundle("cmbcmenv");
          try {
            _strICMEnvURL = rb.getString("CMCOMMON_URL");
            _strICMEnvURL += "/cmbicmenv.ini";
          }
          catch (MissingResourceException mre) {
            _strICMEnvFile = rb.getString("CMCFGDIR");
            _strICMEnvFile += "/cmbicmenv.ini";
          }
          if (_strICMEnvFile.equals("")) {
            try {
              _strICMEnvFile = rb.getString("CMCFGDIR");
              _strICMEnvFile += "/cmbicmenv.ini";
            }
            catch (MissingResourceException mre) {
              _strICMEnvFile = "cmbicmenv.ini";
            }
          }
        }
        catch (MissingResourceException mre) {
          _strICMEnvFile = "cmbicmenv.ini";
        }
      }
    }

    if (logger.isEnabled_debug()) {
      logger.debug("DKDatastoreICM: init parameters -> " + "CMCOMMON_LDAP = "
          + strCMCommonLdap + ", LDAP_DATASOURCES = " + strLDAPDataSources
          + ", LDAP_SERVER_TYPE = " + _strLDAPType + ", SERVERS_URL = "
          + _strServersURL + ", ICMENV_URL = " + _strICMEnvURL
          + ", jdbcDriverStr = " + _jdbcDriverStr
          + ", Configuration URL - server listing = " + _strServersURL
          + ", Configuration URL - CM ctxt info = " + _strICMEnvURL
          + ", Configuration File - server listing = " + _strServersFile
          + ", Configuration File - CM ctxt info = " + _strICMEnvFile + " "
          + this);
    }

    // The JDBC pool manager is consulted only when CHKDBPOOL was not NO. Otherwise _poolType stays
    // "" and _poolDefined stays false.
    if (_chkDBPool == true) {
      _poolMgr = DKPoolManagerJDBC.getInstance();
      _poolType = _poolMgr.poolType();
      _poolDefined = _poolMgr.isPoolDefined();
    }

    // Created last, after every field above is settled, because it receives this object.
    try {
      _txMgr = new PTxManagerICM(this);
    }
    catch (Exception ex) {
      logger.error(PDKLogUtil.format_msg_exception(ex));
      // Logged and rethrown, so construction fails as a whole.
      throw ex;
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::DKDatastoreICM(String) "
          + this);
    }
  }



     /* ************************************************************************
     *         INSTANCE METHODS FOR DKDatastoreICM CLASS
     ************************************************************************* */

    /**
     * Connect to an IBM Content Manager database.
     * <p>
     *
     * @param datastore_name The name of the database.
     * @param user_name An IBM Content Manager user ID or a database user ID,
     * depending on the DBAUTH setting.
     * @param authentication The password for <code>user_name</code>.
     * @param connect_string  A string in the format
     * <code>"&lt;name&gt;=&lt;value&gt;;&lt;name&gt;=&lt;value&gt;;...;&lt;name&gt;=&lt;value&gt;"</code>.
     * Recognized names are SQLUID, SQLPWD, NPWD, SCHEMA, HOSTNAME, APPLNAME, LANG,
     * TRACESERVERLEVEL, DBAUTH (SERVER or CLIENT), SSO (TRUE or FALSE),
     * TRUSTEDUSERLOGON (TRUE or FALSE), REPTYPE (DB2, DB2CON, ORACLE, ORACON),
     * LANCACHE (YES or NO), JAVAPOOL, JDBCPREFIX, JDBCDRIVER and JDBCURL.
     * </p>
     * <p>
     * <b>Usage Notes</b>
     * <ul>
     * <li>If a session is already connected, connect() will fail.
     * </ul></p>
     * <p>
     * @exception DKException
     * @exception Exception
     *
     * @see #returnConnectionToPool()
     */
    public void connect(
        String datastore_name
        , String user_name
        , String authentication
        , String connect_string
        )
        throws DKException, Exception
    {
        if( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit( "+ DKDatastoreICM::connect(String datastore_name, String user_name,String authentication, String connect_string) " + this );
        }

        if ( _destroy )
        {
            logger.error( "DKDatastoreICM::connect() -> The datastore can not be re-used because this instance of datastore was previously destoryed" );
            throw new DKUsageError( DKMessage.getMessage(307), 307 );
        }

        boolean isSqlUidSet = false;
        boolean isSqlPwdSet = false;
        String newPwdStr = "";
        short iLevel = 0;
        boolean lookup = true;
        // true while the server definitions have not been looked up yet
        boolean retryLookup = true;
        DKServerDefICM matchedServer = null;
        String strServerName = "";
        boolean fSSO = false;
        boolean isSSOSet = false;
        boolean serverFound = false;
        boolean fEnvIni = true;
        boolean isDBAuthSet = false;
        String strSchemaName = "";
        String remoteHost = "";
        String remotePort = "";
        String remoteDatabase = "";
        String nodeName = "";
        String osType = "";
        String cp = System.getProperty("os.name");
        String strpwd = "";
        String strRepositoryType = "";
        boolean fUseDBConnect = false;
        String hostname = "";
        String result = "";

        // initialize flag for LSUID = SYSUID
        _fLSUIDSYSUID = false;

        _trustedUserLogon = true;
        
        _snpwQuoteId = 0;

        if( logger.isEnabled_trace() )
        {
           logger.trace( "DKDatastoreICM::connect() -> datastore_name = " + datastore_name + ", user_name = " + user_name + " " +this );
        }

        // Check parameter for null
        if ( datastore_name == null || user_name == null || authentication == null)
        {
            throw new DKUsageError( DKMessage.getMessage(303) +
                                    " datastore_name = " + datastore_name +
                                    ", user_name = " + user_name,
                                    303 );
        }

        try
        {

            registerItemExits(connect_string, "cmbicmenv.ini");

            if ( _connected )
            {
                throw new DKDatastoreError( DKMessage.getMessage(309),
                                            309);
            }

            if ( !connect_string.equals("") )
            {
                //create new Parser object
                PParseSeparatedString params = new PParseSeparatedString( connect_string, ';');

                // SQLUID
                int locS = params.tokenStringNumber( "SQLUID" );
                if ( locS != 0 )
                {
                    _sqlUID = params.tokenString( locS ).value();
                    isSqlUidSet = true;
                }
                
                // SQLPWD
                int locP = params.tokenStringNumber( "SQLPWD" );
                if ( locP != 0 )
                {
                    strpwd = params.tokenString( locP ).value();
                    isSqlPwdSet = true;
                }

                // NPWD: new password
                int locNpwd = params.tokenStringNumber( "NPWD" );
                if ( locNpwd != 0 )
                {
                    newPwdStr = params.tokenString( locNpwd ).value();
                    int lenNpwd = newPwdStr.length();
                    if ( lenNpwd > 0 && newPwdStr.charAt(0) == '\'' )
                    {
                  		if ( newPwdStr.charAt(lenNpwd - 1) != '\'' )
                    	{
                    		String errString = DKMessage.getMessage(303) + " [NPWD" + "]";
                    		throw new DKUsageError( errString, 303 );
                		}
                		_snpwQuoteId = 1;    		    		    		
                		//strip off leading and trailing quotes
                		String cvString = newPwdStr.substring(1,lenNpwd-1);
                		//turn doubled quotes inside the password into single ones
                		StringBuffer ntmpSB = new StringBuffer();
                		int icvStr;
                		int nxStr;
                		for ( nxStr = 0; (icvStr = cvString.indexOf("''",nxStr)) != -1; nxStr = icvStr+2 ) 
                		{
                    		ntmpSB.append(cvString.substring(nxStr,icvStr));
                    		ntmpSB.append("'");
                		} 
                		ntmpSB.append(cvString.substring(nxStr));  
                		newPwdStr = ntmpSB.toString();
                    }
                }

                // SCHEMA
                int locSchema = params.tokenStringNumber( "SCHEMA" );
                if ( locSchema != 0 )
                {
                    strSchemaName = params.tokenString( locSchema ).value().toUpperCase();
                }

                // HOSTNAME
                int locHost = params.tokenStringNumber( "HOSTNAME" );
                if ( locHost != 0 )
                {
                    hostname = params.tokenString( locHost ).value();
                    int len = hostname.length(); 
                    if ( len > 0 )
                    {
                        if ( hostname.charAt(0) =='(' )
                        {
                            if ( hostname.charAt(len-1) !=')' )
                            {
                                String errString = DKMessage.getMessage(303) + " [" + hostname + "]";

                                throw new DKUsageError( errString, 303 );
                            }
                            hostname = hostname.substring(1,len-1).trim();
                        }
                        else 
                        {
                            hostname = hostname.trim();
                        }
                    }
                }

                // APPLNAME
                int locApplName = params.tokenStringNumber( "APPLNAME" );
                if ( locApplName != 0)
                {
                    _applName = params.tokenString( locApplName ).value();
                }

                // LANG
                int locLang = params.tokenStringNumber( "LANG" );
                if ( locLang != 0)
                {
                    _languageCode = params.tokenString( locLang ).value();
                }

                //TraceServerLevel
                int loc = params.tokenStringNumber( "TRACESERVERLEVEL" );
                if ( loc != 0)
                {
                    String serverLevel = params.tokenString( loc ).value();
                    iLevel = new Short(serverLevel).shortValue();
                }

                // DBAUTH
                loc = params.tokenStringNumber( "DBAUTH" );
                if ( loc != 0 )
                {
                    _dbAuth = params.tokenString( loc ).value();
                    if (_dbAuth.equals("CLIENT")) {
                        _serverAuth = false;
                        isDBAuthSet = true;
                    } 
                    else if (_dbAuth.equals("SERVER")) {
                        _serverAuth = true;
                        isDBAuthSet = true;
                    } 
                }

                // SSO
                loc = params.tokenStringNumber( "SSO" );
                if ( loc != 0 )
                {
                    String strSSO = params.tokenString( loc ).value();
                    isSSOSet = true;
                    if (strSSO.equals("TRUE")) {
                        fSSO = true;
                    } 
                    else if (strSSO.equals("FALSE")) {
                        fSSO = false;
                    } 
                }

                // TRUSTEDUSERLOGON
                loc = params.tokenStringNumber( "TRUSTEDUSERLOGON" );
                if ( loc != 0 )
                {
                    String strTRUSTEDUSERLOGON = params.tokenString( loc ).value();
                    if (strTRUSTEDUSERLOGON.equals("TRUE")) {
                        _trustedUserLogon = true;
                    } 
                    else if (strTRUSTEDUSERLOGON.equals("FALSE")) {
                        _trustedUserLogon = false;
                    } 
                    if(logger.isEnabled_debug()){ 
                        logger.debug( "DKDatastoreICM::connect() -> TRUSTEDUSERLOGON = " + strTRUSTEDUSERLOGON + " " + this );
                    } 
                }

                //create new database object (DB2 or Oracle) if connect_string has REPTYPE (DB2 | DB2CON | ORACLE | ORACON)
                loc = params.tokenStringNumber( "REPTYPE" );
                if ( loc != 0 )
                {
                    strRepositoryType = params.tokenString( loc ).value();

                    if( strRepositoryType.equals( "DB2CON" ) ||
                        strRepositoryType.equals( "DB2" ) )
                    {
                        if( strRepositoryType.equals( "DB2CON" ) )
                        {
                            fUseDBConnect = true;
                        }
                        createDataBaseUtilObject( datastore_name, 0 );    // DB2
                    } 
                    else if( strRepositoryType.equals( "ORACON" ) ||
                             strRepositoryType.equals( "ORACLE" ) )
                    {
                        if (strRepositoryType.equals("ORACON"))
                        {
                            fUseDBConnect = true;
                        }
                        createDataBaseUtilObject( datastore_name, 1 );    // Oracle
                    } 
                }

                // LANCACHE
                int locLancache = params.tokenStringNumber( "LANCACHE" );
                if ( locLancache != 0 )
                {
                    _lancache = params.tokenString( locLancache ).value();
                    if (_lancache.equals("YES"))
                    {
                        this.setOption(1008, new Integer(1));
                    } 
                    else if (_lancache.equals("NO"))
                    {
                        this.setOption(1008, new Integer(0));
                    }
                }

                // JDBC Pooling service
                int locJDBCPool = params.tokenStringNumber( "JAVAPOOL" );
                if( locJDBCPool != 0 )
                {
                    _poolType = params.tokenString( locJDBCPool ).value();
                    if (_poolType.equals("DKPoolWAS")
                        || _poolType.equals("DKPoolJDBC") 
                        || _poolType.equals(""))
                    {
                        if (_poolMgr == null)
                        {
                            _poolMgr = DKPoolManagerJDBC.getInstance();
                        }
                        _poolMgr.setPoolType(_poolType);
                        _poolDefined = _poolMgr.isPoolDefined();
                    }

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JAVAPOOL = " + _poolType + " " +this );
                    }
                }

                // JDBC prefix
                int locJDBCPrefix = params.tokenStringNumber( "JDBCPREFIX" );
                if( locJDBCPrefix != 0 )
                {
                    _jdbcPrefix = params.tokenString( locJDBCPrefix ).value();
                    if (!_jdbcPrefix.equals(""))
                    {
                        if (_poolMgr == null)
                        {
                            _poolMgr = DKPoolManagerJDBC.getInstance();
                        }
                        _poolMgr.setJDBCPrefix(_jdbcPrefix);
                    }

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCPREFIX = " + _jdbcPrefix + " " +this );
                    }
                }

                // JDBC Driver
                int locJDBCDriver = params.tokenStringNumber( "JDBCDRIVER" );
                if( locJDBCDriver != 0 )
                {
                    _jdbcDriverStr = params.tokenString(locJDBCDriver).value();

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCDRIVER = " + _jdbcDriverStr + " " +this );
                    }
                }

                // JDBC URL
                int locJDBCURL = params.tokenStringNumber( "JDBCURL" );
                if ( locJDBCURL != 0 )
                {
                    _jdbcUrlStr = params.tokenString(locJDBCURL).value();
                    
                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCURL = " + _jdbcUrlStr + " " +this );
                    }
                }           
                
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() -> SQLUID = " + _sqlUID + ", SCHEMA = " + strSchemaName + ", APPLNAME = " + _applName + ", LANG = " + _languageCode + ", TRACESERVERLEVEL = " + iLevel + ", DBAUTH = " + _dbAuth + ", LANCACHE = " + _lancache + " " +this);
                }
            } // end if !connect_string.equals("")

            if( !isDBAuthSet && _serverAuthSet )
            {
                isDBAuthSet = true;
            }  
            
            // Look up not required
            if (!strSchemaName.equals("") && isDBAuthSet && !strRepositoryType.equals("") && (!user_name.equals("") || !authentication.equals("")))
            {
                lookup = false;
            }

            if( isDBAuthSet )
            {    
                if ( _serverAuth )
                {
                    if ( isSqlUidSet && isSqlPwdSet )
                    {
                        fEnvIni = false;
                    }
                }
                else 
                {
                    fEnvIni = false;
                }
            }

            if( lookup )
            {
                retryLookup = false;
                try
                {
                    //get all datastore definitions
                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                    serverFound = false;

                    while( ( !serverFound ) && ( iter.more() ) )
                    {
                        matchedServer = (DKServerDefICM)iter.next();
                        strServerName = matchedServer.getName();
                        if (logger.isEnabled_debug()) 
                        {
                            logger.debug("DKDatastoreICM::connect() -> strServerName = " +  strServerName + " ; datastore_name = " + datastore_name + " " +this);
                        }
                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                        {
                            strSchemaName = matchedServer.getSchemaName().toUpperCase();
                            if(!isSSOSet)
                            {
                                fSSO = matchedServer.isSingleSignOn();
                            }
                            boolean fServerAuth = matchedServer.isServerAuthentication();
                            boolean isRemote = matchedServer.isRemote();
                            String repositoryType = matchedServer.getRepositoryType();
                            if ( repositoryType.equals( "DB2CON" ) || 
                                 repositoryType.equals( "ORACON" ) )
                            {
                                fUseDBConnect = true;
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect() -> fUseDBConnect =  true " + " " +this);
                                }
                            }
                            if( !isDBAuthSet )
                            {
                                _serverAuth = fServerAuth;
                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                {
                                    fEnvIni = false;
                                    if (logger.isEnabled_debug()) 
                                    {
                                        logger.debug("DKDatastoreICM::connect() -> fEnvini = false " + " " +this);
                                    }
                                }
                            }

                            //if database is not installed locally
                            if ( isRemote )
                            {
                                remoteHost = matchedServer.getHostName();
                                remotePort = String.valueOf(matchedServer.getPortNumber());
                                remoteDatabase = matchedServer.getRemoteDatabase();
                                nodeName = matchedServer.getNodeName();
                                osType = matchedServer.getOSType();
                            }

                            serverFound = true;
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect() -> fServerFound = " + serverFound + " " +this);
                            }
                        }
                    }
                }
                catch ( DKException ex)
                {
                    // a failed lookup is ignored
                }
            } // if(lookup) 
            
            if( serverFound && matchedServer != null )
            {
                serverDef = matchedServer;

                String repositoryType = serverDef.getRepositoryType();
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() repository type = " + repositoryType + " " +this);
                }
                if (repositoryType.equalsIgnoreCase("DB2") || repositoryType.equalsIgnoreCase("DB2CON"))
                {
                    createDataBaseUtilObject(datastore_name, 0);
                }
                else if (repositoryType.equalsIgnoreCase("ORACLE") || 
                         repositoryType.equalsIgnoreCase("ORACON"))
                {
                    createDataBaseUtilObject(datastore_name, 1);
                }
            }
            else if (_isUserJdbcDriverOrUrlSet) 
            {
                serverDef = (DKServerDefICM)getServerDef(datastore_name);
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() isUserJdbcDriverOrUrlSet is true, " +
                            "go to get server def, datastore_name =  " +
                            datastore_name + " " +this);
                }
            }
            
            if (_databaseType == -1 || _dataBaseUtilObj == null) 
            {
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM: connect() , either _databaseType is -1 or _dataBaseUtil is null " + this);
                }  
                createDataBaseUtilObject(datastore_name, 0); // using DB2 as default
            }

            _dataBaseUtilObj.setClientOS(cp);
            setJDBCDriver(serverDef,cp);
            setJDBCUrl(serverDef,cp,datastore_name); 
            setupJDBCDriver();

            String url = _dataBaseUtilObj.getDBUrl(datastore_name);
         
            if (fSSO && _serverAuth)
            {
                throw new DKUsageError( DKMessage.getMessage(303) + " ICMSSO=TRUE;ICMDBAUTH=SERVER", 303);
            }
            else if (!fSSO && user_name.equals("") && authentication.equals(""))
            {
                int rcode = 303;
                throw new DKUsageError(DKMessage.getMessage(rcode) + " ICMSSO=FALSE", rcode);
            }
            
            try
            {	
                if ( !_serverAuth )
                {
                    if (!_poolDefined) 
                    {
                        try
                        {
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                                }
                                con = DriverManager.getConnection( url );
                            }
                        }
                        catch ( SQLException sqx)
                        {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );                                
                            int finderr = sqx.getErrorCode();

                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }
                            }
                            else if( _databaseType != 1 )    // neither DB2 nor Oracle
                            {
                                throw new DKException( "Not a supported database...... " );
                            }

                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                            }

                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url );
                            }
                        } // end retry
                    }
                    else    
                    {
                        // Pooling service
                        _pool_dsName = datastore_name;
                        _sqlUID = "";
                        strpwd = "";
                        
                        try 
                        {
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        } 
                        catch (SQLException sqx) {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        }
                        _handle.setType( "ICM" );
                        con = (Connection)_handle.handle();
                        con.setAutoCommit(_jdbcAutoCommit);
                    }
                    _dbconnected = true;
                    // no database user id is kept for client authentication
                    _dbSQLUID = "";
                }   
                else if ( !fEnvIni )
                {
                    if (!_poolDefined) 
                    {
                        try
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                            }
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url, _sqlUID, strpwd );
                            }
                        }
                        catch ( SQLException sqx)
                        {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " +this);
                            }
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url, _sqlUID, strpwd );
                            }
                        } // end retry
                    }
                    else    
                    {
                        // Pooling service
                        _pool_dsName = datastore_name;
                            
                        try 
                        {
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        } 
                        catch (SQLException sqx) {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );                                
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    drainErrorStream( pr );
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        }
                        _handle.setType( "ICM" );
                        con = (Connection)_handle.handle();
                        con.setAutoCommit(_jdbcAutoCommit);
                    }
                    _dbconnected = true;
                    _dbSQLUID = _sqlUID;
                }
                else
                {
                    // server authentication with the connection environment file
                    if ( !fUseDBConnect )
                    {
                        try
                        {
                            try
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                                }
                                if ( !newPwdStr.equals("") )
                                {
                                    con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                                }
                                else
                                {
                                    con = DriverManager.getConnection( url, user_name, authentication );
                                }
                                if (_poolDefined)
                                {
                                    con.close();
                                    con = null;
                                    _pool_dsName = datastore_name;
                                    _sqlUID = user_name;
                                    strpwd = authentication;
                                    _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                                    _handle.setType( "ICM" );
                                    con = (Connection)_handle.handle();
                                    con.setAutoCommit(_jdbcAutoCommit);
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    _fLSUIDSYSUID = true;
                                }
                                else
                                {
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    strpwd = authentication;
                                    _fLSUIDSYSUID = true;
                                }
                            }
                            catch ( SQLException sqx)
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug( PDKLogUtil.format_msg_exception(sqx) );
                                }
                                int finderr = sqx.getErrorCode();

                                if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                    if (logger.isEnabled_trace()) 
                                    {
                                        logger.trace("DKDatastoreICM::connect() -> attempting to recover from [" + user_name + "] connect failure: " + sqx + " " + this);
                                    }
                                    throw sqx;
                                }

                                if (retryLookup) // datastore has not been looked up yet
                                {
                                    try
                                    {
                                        dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                        serverFound = false;
                                        while( ( !serverFound ) && ( iter.more() ) )
                                        {
                                            DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                            strServerName = serverDef.getName();
                                            if( strServerName.equalsIgnoreCase( datastore_name ) )
                                            {
                                                strSchemaName = serverDef.getSchemaName().toUpperCase();
                                                serverDef.isSingleSignOn();
                                                boolean fServerAuth2 = serverDef.isServerAuthentication();
                                                boolean isRemote2 = serverDef.isRemote();
                                                String repositoryType = serverDef.getRepositoryType();

                                                if ( repositoryType.equals( "DB2CON" ) || 
                                                     repositoryType.equals( "ORACON" ) )
                                                {
                                                    fUseDBConnect = true;
                                                }
                                                if( !isDBAuthSet )
                                                {
                                                    _serverAuth = fServerAuth2;
                                                    if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                    {
                                                        fEnvIni = false;
                                                    }
                                                }
                                                if ( isRemote2 )
                                                {
                                                    remoteHost = serverDef.getHostName();
                                                    remotePort = String.valueOf(serverDef.getPortNumber());
                                                    remoteDatabase = serverDef.getRemoteDatabase();
                                                    nodeName = serverDef.getNodeName();
                                                    osType = serverDef.getOSType();
                                                }
                                                serverFound = true;
                                            }
                                        }
                                    }
                                    catch ( DKException iex)
                                    {
                                        // a failed lookup is ignored
                                   	}
                                }

                                if ( !serverFound )
                                {
                                    logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                    throw sqx;
                                }

                                // catalog the database, then retry the connect
                                String osName = cp;

                                if( _databaseType == 0 )    // DB2
                                {
                                    if( osName.startsWith( "Windows" ) )
                                    {
                                        String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                        catalog_ds = catalog_ds + " remote " + remoteHost;
                                        catalog_ds = catalog_ds + " server ";
                                        catalog_ds = catalog_ds + remotePort;
                                        catalog_ds = catalog_ds + " ostype ";
                                        catalog_ds = catalog_ds + osType;

                                        Process pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        // log whatever the command printed
                                        DataInputStream in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }

                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                            catalog_ds = catalog_ds + " as ";
                                            catalog_ds = catalog_ds + remoteDatabase;

                                            pr = Runtime.getRuntime().exec( catalog_ds );
                                            drainErrorStream( pr );
                                            in = new DataInputStream( pr.getInputStream() );
                                            while( ( result = in.readLine() ) != null )
                                            {
                                                if( !( result.equals( "" ) ) )
                                                {
                                                    logger.error( result );
                                                }
                                            }
                                            in.close();
                                            if( pr != null )
                                            {
                                                pr.waitFor();
                                            }
                                        }

                                        // Now catalog the database.
                                        catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + strServerName;
                                        catalog_ds = catalog_ds + " at node ";
                                        catalog_ds = catalog_ds + nodeName;
                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                        }

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }

                                        catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }   
                                    else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                    {
                                        String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                        catalog_ds = catalog_ds + " remote " + remoteHost;
                                        catalog_ds = catalog_ds + " server ";
                                        catalog_ds = catalog_ds + remotePort;
                                        catalog_ds = catalog_ds + " ostype ";
                                        catalog_ds = catalog_ds + osType;

                                        Process pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        DataInputStream in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }

                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                            catalog_ds = catalog_ds + " as ";
                                            catalog_ds = catalog_ds + remoteDatabase;

                                            pr = Runtime.getRuntime().exec( catalog_ds );
                                            drainErrorStream( pr );
                                            in = new DataInputStream( pr.getInputStream() );
                                            while( ( result = in.readLine() ) != null )
                                            {
                                                if( !( result.equals( "" ) ) )
                                                {
                                                    logger.error( result );
                                                }
                                            }
                                            in.close();
                                            if( pr != null )
                                            {
                                                pr.waitFor();
                                            }
                                        }

                                        catalog_ds = "db2 catalog database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + strServerName;
                                        catalog_ds = catalog_ds + " at node ";
                                        catalog_ds = catalog_ds + nodeName;
                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                        }

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }

                                        catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        drainErrorStream( pr );
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                    }
                                }
                                else if( _databaseType == 1 )
                                {
                                    // nothing to catalog for Oracle
                                }

                                if ( !_poolDefined )
                                {
                                    if ( !newPwdStr.equals("") )
                                    {
                                        con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                                    }
                                    else
                                    {
                                        con = DriverManager.getConnection( url, user_name, authentication );
                                    }
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    strpwd = authentication;
                                    _fLSUIDSYSUID = true;
                                }
                            } // end retry
                        }
                        catch ( SQLException sqx)
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug( PDKLogUtil.format_msg_exception(sqx) );
                            }
                            String errState = sqx.getSQLState();
                            int finderr = sqx.getErrorCode();
                            String sqlStr = sqx.toString();
                            if ( errState == null )
                            {
                                errState = "";
                            }
                            // an expired password or too many local users ends the connect here
                            if ( errState.equals("08001") && finderr == -30082 && sqlStr.indexOf("\"1\"") > 0 ||
                                 errState.equals("08004") && finderr == -1404 )
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug(sqlStr);
                                }
                                throw sqx;
                            }
                        }
                    }

                    if ( !_dbconnected )
                    {
                        if ( fEnvIni )
                        {
                            if ( !_strICMEnvURL.equals("") )
                            {
                                URL envUrl = new URL(_strICMEnvURL);
                                try
                                {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(envUrl.openStream()));
                                    try
                                    {
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( envLine.indexOf('=') >= 0 )
                                        {
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                // value is a quoted Base64 string of "userid;password"
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    }
                                    finally
                                    {
                                        reader.close();
                                    }
                                }
                                catch ( Exception ex )
                                {
                                    try
                                    {
                                        BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                                        try
                                        {
                                        _icmEnvFileContents = new StringBuffer();
                                        String envLine;
                                        while ( (envLine = reader.readLine()) != null )
                                        {
                                            envLine = envLine.trim();
                                            if ( envLine.indexOf('=') >= 0 )
                                            {
                                                _icmEnvFileContents.append(envLine);
                                                _icmEnvFileContents.append(";");
                                                String dsKey = envLine.substring(0, envLine.indexOf('='));
                                                if ( isClientOnOS400Platform(cp) &&
                                                     _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                                {
                                                    if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                    {
                                                        dsKey = _dataBaseUtilObj.getDBUrl();
                                                    }
                                                }
                                                else
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                                }
                                                if ( dsKey.equalsIgnoreCase(url) )
                                                {
                                                    String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                    String encoded = envValue.substring(1, envValue.length() - 1);
                                                    new PBase64();
                                                    byte[] decoded = PBase64.decode(encoded);
                                                    PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                    _sqlUID = credentials.string(1);
                                                    strpwd = credentials.string(2);
                                                }
                                            }
                                        }
                                        }
                                        finally
                                        {
                                            reader.close();
                                        }
                                    }
                                    catch ( Exception ex1 )
                                    {
                                        if ( _strICMEnvFile.equals("cmbicmenv.ini") )
                                        {
                                            throw ex1;
                                        }
                                        // fall back to the default file
                                        BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                                        _icmEnvFileContents = new StringBuffer();
                                        String envLine;
                                        while ( (envLine = reader.readLine()) != null )
                                        {
                                            envLine = envLine.trim();
                                            if ( envLine.indexOf('=') >= 0 )
                                            {
                                                _icmEnvFileContents.append(envLine);
                                                _icmEnvFileContents.append(";");
                                                String dsKey = envLine.substring(0, envLine.indexOf('='));
                                                if ( isClientOnOS400Platform(cp) &&
                                                     _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                                {
                                                    if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                    {
                                                        dsKey = _dataBaseUtilObj.getDBUrl();
                                                    }
                                                }
                                                else
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                                }
                                                if ( dsKey.equalsIgnoreCase(url) )
                                                {
                                                    String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                    String encoded = envValue.substring(1, envValue.length() - 1);
                                                    new PBase64();
                                                    byte[] decoded = PBase64.decode(encoded);
                                                    PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                    _sqlUID = credentials.string(1);
                                                    strpwd = credentials.string(2);
                                                }
                                            }
                                        }
                                        reader.close();
                                    }
                                }
                            }
                            else if ( !_strICMEnvFile.equals("") )
                            {
                                try
                                {
                                    BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                                    try
                                    {
                                    _icmEnvFileContents = new StringBuffer();
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( envLine.indexOf('=') >= 0 )
                                        {
                                            _icmEnvFileContents.append(envLine);
                                            _icmEnvFileContents.append(";");
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                // value is a quoted Base64 string of "userid;password"
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    }
                                    finally
                                    {
                                        reader.close();
                                    }
                                }
                                catch ( Exception ex )
                                {
                                    if ( _strICMEnvFile.equals("cmbicmenv.ini") )
                                    {
                                        if ( ex instanceof DKException )
                                        {
                                            throw ex;
                                        }
                                        logger.error( PDKLogUtil.format_msg_exception(ex) );
                                        throw ex;
                                    }
                                    // fall back to the default file
                                    BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                                    _icmEnvFileContents = new StringBuffer();
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( envLine.indexOf('=') >= 0 )
                                        {
                                            _icmEnvFileContents.append(envLine);
                                            _icmEnvFileContents.append(";");
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                            }
                        }

                        if ( !_poolDefined )
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " )");
                            }
                            con = DriverManager.getConnection( url, _sqlUID, strpwd );
                        }
                        else
                        {
                            _pool_dsName = datastore_name;
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                            _handle.setType( "ICM" );
                            con = (Connection)_handle.handle();
                            con.setAutoCommit(_jdbcAutoCommit);
                        }
                        _dbconnected = true;
                        _dbSQLUID = _sqlUID;
                    }
                }
            }   
            catch ( SQLException ex)
            {
                logger.error( PDKLogUtil.format_msg_exception(ex) );    
                String errState = ex.getSQLState();
                int finderr = ex.getErrorCode();
                String sqlStr = ex.toString();

                if(errState == null){
                    errState = "";
                }
                String pwdReason = "\"1\"";
                if ( !_dbconnected )
                {
                	final String sqlstate_prop_required = "42602" ;
                	final String sqlstate_generic_login = "72000" ;
                	final String sqlstate_userid_not_authorized = "28000" ;
                	final String sqlstate_too_many_users = "08004";
                	final String sqlstate_invalid_password = "08001" ;
                	final int finderr_invalid_password = -30082 ;
                	final int finderr_too_many_users = -1404 ;

                    if (errState.equals(sqlstate_prop_required) ||
                        errState.equals(sqlstate_generic_login) || 
                        errState.equals(sqlstate_userid_not_authorized) ||
                        errState.equals(sqlstate_too_many_users) ||
                        errState.equals(sqlstate_invalid_password))
                    {
                        if ( errState.equals(sqlstate_invalid_password) && finderr == finderr_invalid_password && sqlStr.indexOf(pwdReason) > 0 ||
                             errState.equals(sqlstate_too_many_users) && finderr == finderr_too_many_users )
                        {
                            throw new DKPasswordExpiredException( DKMessage.getMessage(586) + ":DriverManager.getConnection; " + ex.getMessage(),
                                                                  586,
                                                                  "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                                                                  finderr );
                        }
                        else
                        {
                            throw new DKDatabaseLogonFailure( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage(),
                                                              394,
                                                              "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                                finderr );
                        }                    
                    }
                    else
                    {
                        throw new DKDatastoreAccessError( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage(), 
                                                          394,
                                                          "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                            finderr );
                    }
                } 
            }
            catch ( Exception ex)
            {
                logger.error( PDKLogUtil.format_msg_exception(ex) );    
                throw new DKDatastoreAccessError( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage() + "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + "]", 
                                                  394 );
            }

            // verify the password when the database user was taken from the environment file
            if( !_fLSUIDSYSUID && 
                _serverAuth && 
                !isSqlUidSet && 
                !isSqlPwdSet )
            {
                if( ( !authentication.equals( "" ) ) && 
                    ( user_name.equalsIgnoreCase( _sqlUID ) ) && 
                    ( !authentication.equalsIgnoreCase( strpwd ) ) )
                {
                    con.rollback();

                    if( _poolDefined )
                    {
                        returnConnectionToPool();
                    }
                    else
                    {
                        con.close();
                        _handle = null;
                    }
                
                    _dbconnected = false;
                    con = null;
                    String errString = DKMessage.getMessage(464);
                    throw new DKLogonFailure( errString, 
                                              464 );
                }
            }

            con.setAutoCommit(_jdbcAutoCommit);
            
            con.commit();
            // Check required parameters
            if ( strSchemaName.equals("") )
            {
                throw new DKUsageError( DKMessage.getMessage(587), 587 );
            }

            if ( !strSchemaName.equals("") )
            {
                _schemaName = strSchemaName.toUpperCase();
            }

            _handle = new DKHandle( con, _datastore_type );
            //Create the new ConnectHandle object and pass in the DatastoreICM
            _icmHandle = new PConnectHandleICM( this );
            //Set the connectHandleICM trace level
            _icmHandle.setTraceLevel ( iLevel );
            // set databaseUtil object
            _icmHandle.setDataBaseUtilObject( _dataBaseUtilObj );
            //Create the new DKHandle object and pass in the connectHandle
            _newHandle = new DKHandle( _icmHandle , "DSICM" );

            //Set the current Schema
            if ( !_schemaName.equals("") )
            {
                _dataBaseUtilObj.setSchemaPerSession( con, _schemaName );
            }

            // Encrypt connect SQL password
            if( !strpwd.equals( "" ) )
            {
                PEnDeCrypt pdc = new PEnDeCrypt();
                _sqlPWDEncryt = pdc.encrypt( strpwd);
            } 

            // put the new password back into its quoted form
            if ( !newPwdStr.equals("") ) {
                String taqC;
                if ( _snpwQuoteId == 1) {
                	taqC = "'";
                	//double the quotes inside the password
                	StringBuffer ntmpSB = new StringBuffer();
                	int itmpStr;
                	int nxStr;
                	for ( nxStr = 0; (itmpStr = newPwdStr.indexOf('\'',nxStr)) != -1; nxStr = itmpStr+1 ) 
                	{
                		ntmpSB.append(newPwdStr.substring(nxStr,itmpStr));
                		ntmpSB.append("''");
                	} 
                	ntmpSB.append(newPwdStr.substring(nxStr));  
                	newPwdStr = ntmpSB.toString();
                }
                else {
                	taqC = "";
               	}
               	
                newPwdStr = taqC+newPwdStr+taqC;
            }

            if (fUseDBConnect) {
                if (!newPwdStr.equals("")) {
                    newPwdStr = newPwdStr + ";C";
                }
                else {
                    newPwdStr = "C";
                }
            }
        
            // If the HOSTNAME parameter was specified, it is passed in the password string
            if (!hostname.equals("")) {
                if (!newPwdStr.equals("")) {
                    newPwdStr = newPwdStr + ";H;" + hostname;                    	
                }
                else {
                	newPwdStr = "H;" + hostname;
                }
            }

            //Call the logon
            logon( user_name, authentication, newPwdStr, datastore_name );

            logger = new PLogAccessorICM(this, DKDatastoreICM.class.getName()).getLogger();

            _connected = true;
            _dsName = url;
            _datastore_name = datastore_name;
            _pool_dsName = _datastore_name;
            _user_name = user_name;

            if ( _user_name.equals( "" ) )
            {
                _user_name = _icmHandle.getDBUserName();
            }

            if ( _dsDef == null )
            {
                datastoreDef();
            }
            _datastore_name = datastore_name;
            _pool_dsName = _datastore_name;
            returnConnectionToPool();

            if( logger.isEnabled_trace_entry_exit() )
            {
                logger.trace_entry_exit( "- DKDatastoreICM::connect(String datastore_name, String user_name,String authentication, String connect_string) " + this );
            }
        }
        catch ( Exception ex)
        {
            logger.error( "    ERROR:  The " + "connect" + "() operation has failed.  Before exiting the " + "DKDatastoreICM" + "." + "connect" + "() operation, state changes will be rolled back.  Error caught: \"" + ex.getMessage() + "\"" );
            logger.error( PDKLogUtil.format_msg_exception(ex) );    

            // let the item exits roll back their state changes
            registerItemExits(( DKItemExitsICM ) null );

            throw ex;
        }

    }

  // --------------------------------------------------------------------------
  //
  // Private methods
  //
  // --------------------------------------------------------------------------
  /**
  *  logon to DKDatastoreICM. 
  */
  private void logon(String userName, String authentication, String newPassword, String datastoreName) 
   throws DKUsageError, SQLException, Exception {
    
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::logon(String user_name, String authentication," +
        "String newPassword, String datastore_name) " + this);
    }
      
    short timeout = 0;
    short aclBindingLevel = 0;
    int user_priv_set_code = 0;
    int user_priv = 0;
    int user_grant = 0;
    short user_depersist_level = 0;
    short user_timeout = 0;
    int index = 0;
    String tmp_str = "";
    String user_info = "";
    String user_token = "";
    String user_name = "";
    String user_priv_set = "";
    String user_grant_set = "";
    String user_priv_set_name = "";
    short db_type = 0;
    int maxTxDuration = 0;
    String databaseName = "";
    String lsTraceFileName = "";
    String lsVersion = null;
    String dbUrl = _dataBaseUtilObj.getDBUrl();
    String encryptedAuthentication = authentication;
    String encryptedNewPassword = "";
    String newPasswordText = newPassword;
    String newPasswordWithHosts = newPasswordText;
    int cMarker = 0;
    String hostname = "";
    String tmpStr;
    String appname = _applName;
    int flags = 0;
    int lsTraceLevel = 0;
    String rmName = "";
    String smsCollectionName = "";
    short checkoutType = 0;
    int checkoutDuration = 0;
    short checkinDuration = 0;
    int checkinPurge = 0;
  
    // Flow: call ICMLOGON. On failure, release the connection and either retry once or throw. On
    // success, copy the output parameters and both result sets into _icmHandle.
    _icmHandle.setSessionId();
    CallableStatement sp = ((PConnectionICM)con).prepareCallByName("ICMLOGON", PDBCallSpecICM.callSpec);
    PSpParmICM spParm = new PSpParmICM(sp, _icmHandle, false);
    
    // register output parms
    sp.registerOutParameter(7, java.sql.Types.VARCHAR);   // user info
    sp.registerOutParameter(8, java.sql.Types.CHAR);      // user token
    sp.registerOutParameter(5, java.sql.Types.SMALLINT);  // user trace level from the library server
    sp.registerOutParameter(10, java.sql.Types.CHAR);     // language code
    sp.registerOutParameter(11, java.sql.Types.VARCHAR);  // DB user
    sp.registerOutParameter(15, java.sql.Types.VARCHAR);  // user name
    sp.registerOutParameter(16, java.sql.Types.INTEGER);  // user privilege set code
    sp.registerOutParameter(17, java.sql.Types.INTEGER);
    sp.registerOutParameter(18, java.sql.Types.INTEGER);
    sp.registerOutParameter(19, java.sql.Types.SMALLINT);
    sp.registerOutParameter(20, java.sql.Types.SMALLINT);
    
    sp.registerOutParameter(21, java.sql.Types.VARCHAR);  // user privilege set
    sp.registerOutParameter(22, java.sql.Types.VARCHAR);  // user grant set
    sp.registerOutParameter(23, java.sql.Types.VARCHAR);  // user privilege set name
    sp.registerOutParameter(24, java.sql.Types.VARCHAR);  // resource manager name
    sp.registerOutParameter(25, java.sql.Types.VARCHAR);  // SMS collection name
    sp.registerOutParameter(26, java.sql.Types.SMALLINT);
    sp.registerOutParameter(27, java.sql.Types.INTEGER); 
    sp.registerOutParameter(28, java.sql.Types.SMALLINT); 
    sp.registerOutParameter(29, java.sql.Types.INTEGER);
        

    // set input parms
    if (_trustedUserLogon) { // if trusted user logon(ie 'true'), then set sp to 0 else: sp to 1
      // Parameter 6 is 0 for a trusted user logon, the default, and 1 otherwise.
      sp.setInt(6, 0);
    }else {
      sp.setInt(6, 1);
    }
    // Parameters 7, 10 and 11 are both sent and returned. Parameter 7 carries the connection
    // attributes in and the user info out. Parameter 10 carries the client language code in and
    // the library server's code out. Parameter 11 carries the user ID in and the DB user out.
    sp.setString(10, _languageCode);
    sp.setString(11, userName);
    // The authentication is encrypted only when it is non-empty. An empty one is sent as an empty
    // byte array.
    if ((authentication != null) && (!authentication.equals(""))) 
      encryptedAuthentication = getEncrypted(authentication);  
    if ((newPassword != null) && (!newPassword.equals(""))) {
      // Parse the new password string: "C" marks a retry with the new password,
      // "H" is followed by a host name, any other entry is the new password itself.
      PParseSeparatedString tmpSeparatedStr = new PParseSeparatedString(newPasswordText, ';');
      int nTmpSeparatedStr = tmpSeparatedStr.numberOfStrings();
      index = 1;
      newPasswordText = "";
      newPasswordWithHosts = "";
      // Entries are ';'-separated and read left to right. For "pw;H;hostA;C" this gives cMarker 1,
      // hostname "hostA", newPasswordText "pw" and newPasswordWithHosts "pw;H;hostA". A password
      // entry replaces the whole retry string, so hosts listed before it are dropped ("H;hostA;pw"
      // gives "pw"). When several hosts are given, the last one wins.
      while ( index <= nTmpSeparatedStr ) {
     	tmp_str = tmpSeparatedStr.string(index);
      	if ( tmp_str.equals( "C" ) ) {
          cMarker = 1;
      	} else if ( tmp_str.equals("H") ) {
           index++;
           tmp_str = tmpSeparatedStr.string(index);
           if ( ! newPasswordWithHosts.equals("") )
           	newPasswordWithHosts += ( ";" + "H;" + tmp_str);	
           else
           	newPasswordWithHosts += ("H;" + tmp_str);
           hostname = tmp_str;
        } else
           newPasswordText = newPasswordWithHosts = tmp_str;
        
        index++;
      }
            
      
      if ( ! newPasswordText.equals("") ) {
      	int newPasswordLength = newPasswordText.length();
      	if ( newPasswordLength > 0 ) {
           // Example: "'ab''c'" loses its outer quotes and has its doubled quote collapsed, giving
           // ab'c, which is then encrypted. An unquoted value is encrypted unchanged.
           if ( (newPasswordText.charAt(0)) == '\'' ) {
        	   if (newPasswordText.charAt(newPasswordLength - 1) != '\'') {
                  // a quoted new password must also end with a quote
                  String detailedMsg = DKMessage.getMessage(303);
                  detailedMsg += " [" + "NPWD";
                  detailedMsg += "]";
                  throw new DKUsageError(detailedMsg, 303);
              }
              newPasswordText = newPasswordText.substring(1, newPasswordLength - 1);
              // iterate through and turn each doubled single quote into one
              StringBuffer escapedPassword = new StringBuffer();
              int pos = 0;
              int fromIndex;
              // fromIndex jumps past both quotes of each pair. So "''''" becomes "''", and "'''"
              // also becomes "''", its odd quote kept as is.
              for(fromIndex = 0; (pos = newPasswordText.indexOf("''", fromIndex)) != -1; fromIndex = pos+2){
                escapedPassword.append(newPasswordText.substring(fromIndex, pos));
                escapedPassword.append("'");
              }
              escapedPassword.append(newPasswordText.substring(fromIndex));    
              newPasswordText = escapedPassword.toString(); 
           }
           encryptedNewPassword = getEncrypted(newPasswordText);
      	}
      }
    }
    // HOSTNAME attribute: the host name given with "H",
    // else the local host name
    String connectionattrs = "";
       
    if ( ! hostname.equals("") ) {
        int hostLength = hostname.length();
        // The host name, whether given or local, is cut to its first 150 characters.
        if (  hostLength > 150) {
           // send at most 150 characters of the host name
           hostname = hostname.substring( 0, 150 );
        }
        connectionattrs = "HOSTNAME=" + hostname;
    } else {
       // The local host lookup can throw UnknownHostException, which leaves logon before the
       // procedure is called.
       hostname = InetAddress.getLocalHost().getHostName();
       int hostLength = hostname.length();
       if (  hostLength > 150) {
          // send at most 150 characters of the host name
          hostname = hostname.substring( 0, 150 );
       }
       connectionattrs = "HOSTNAME=" + hostname;
    }
        
    
    //get the logId currently
    connectionattrs += ";" + "LID=" + getLogID() + ";";
    
    // AL attribute with a fixed value
    connectionattrs += ";" + "AL=";
    // The finished attribute string reads HOSTNAME=<host>;LID=<log id>;;AL=0803000300; as built by
    // the appends above.
    connectionattrs += "0803000300";
    connectionattrs += ";";
    
    
         
    /* set in params */  
    sp.setString(7, connectionattrs);
    // The encrypted texts are sent as ASCII bytes. Without a new password, parameter 13 is an
    // empty array.
    sp.setBytes(12, encryptedAuthentication.getBytes("ASCII"));
    sp.setBytes(13, encryptedNewPassword.getBytes("ASCII"));
    sp.setString(14, appname);
    
    boolean spCalled;
    try {
      try {
        if (logger.isEnabled_perf()) {
          perf_start(0, spParm.getSQL());
        }
        
        spCalled = spParm.callSP();

        if (logger.isEnabled_perf()) {
          perf_stop(0, "callSP", "n/a");
        }
      } catch (Exception exc){
        if (logger.isEnabled_perf()) {
          perf_reset_onerr(0, "callSP");
        }
        throw exc; // pass it along
      }
    }

    // Handled because of the SQL1109 error.
    catch (SQLException sqe) {
      sp.close();
      String sEOL = System.getProperty("line.separator");
      
      if (logger.isEnabled_error()) {
        String exceptionFormatted = "EXCEPTION:  " + sqe.getMessage() + sEOL + 
                                    PDKLogUtil.format_msg_exception(sqe);
        logger.error(exceptionFormatted);
      }
      
      // SQL1109 is recognised only by its text in the driver message. It becomes DKUsageError 7225
      // carrying the original message, while all other SQLExceptions propagate unchanged.
      boolean bSQL1109 = (sqe.getMessage().indexOf("SQL1109") > -1) ? true : false; 
      
      if (bSQL1109) {
        if (logger.isEnabled_error()) {
          String sStars = "------------------------------------------------------------------";
          String sErrorMsg = sEOL +
                             sStars +
                             sEOL +
                             "DB2 JDBC SQL1109 ERROR DETECTED!                                  " +
                             sEOL +
                             "    One of the DLLs could not be loaded, which will be indicated  " +
                             sEOL +
                             "    in the DB2 JDBC Exception Message thrown.  This is nomrally   " +
                             sEOL +
                             "    caused by one of the following:                               " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - DLL is actually missing.  Please make sure it still exists. " +
                             sEOL +
                             "      Perhaps it was not installed, was deleted, or was moved.    " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - The SCHEMA name is specified incorrectly either at logon    " +
                             sEOL +
                             "      or in the .ini files.  The connect string options may       " +
                             sEOL +
                             "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    " +
                             sEOL +
                             "      file settings.  The .ini files may have been modified that  " +
                             sEOL +
                             "      specify this as well.  Please check that the cmbcimsrvrs.ini" +
                             sEOL +
                             "      and cmbds.ini files are set with a valid SCHEMA choice.     " +
                             sEOL +
                             "      Also check to make sure that these files still exist in     " +
                             sEOL +
                             "      the correct spot according to environment variables like    " +
                             sEOL +
                             "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  " +
                             sEOL +
                             "      set to 'ICMADMIN'.                                          " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - The environment configuration is in error.  If the          " +
                             sEOL +
                             "      installation configuration was recently modified, it is     " +
                             sEOL +
                             "      possibly set incorrectly due to user error.                 " +
                             sEOL +
                             sStars +
                             sEOL;
          
          logger.error(sErrorMsg);
        }
        
        String sExceptionMsg = DKMessageICM.getMessage(7225);
        String sCombinedException = sExceptionMsg + " :: " + sqe.getMessage();
        // Throw DKUsageError so that it will 'bubble up' to the application:  
        throw new DKUsageError(sCombinedException, 7225);
      }
      else {
        // other SQL errors are rethrown as they are
        throw sqe;
      }
    }
    
    /* finish with call/execute of logon */
    
    
    //get the output parms of the ICMLOGON
    String sqlState = "";
    int reasonCode = 0;
    int rc = 0;
    

    // A call that did not run and a nonzero return code both take the failure path. The codes are
    // read before sp.close(), since the statement's output cannot be read once it is closed.
    if (spCalled && spParm.returnCode() == 0) {
      //sp return code, 0 is success.
      // everything is ok, then go on.
    } else {
      rc = spParm.returnCode();
      sqlState = spParm.getState();
      reasonCode = spParm.reasonCode();
      sp.close();
      // The commit ends the logon transaction before the connection is closed or handed back to
      // the pool. Afterwards a non-pooled datastore has con and _handle null and _dbconnected
      // false.
      con.commit();
      
      if( _dbconnected == true ) {
	 if( _poolDefined == false ) {
        	con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
         } else { 
                returnConnectionToPool();	
	}
                                 
      }
            
      // If the new password string carried the "C" marker and ICMLOGON failed with
      // return code 7172 and reason code 9, connect to the database again, directly
      // or through the pool, and retry the logon without the "C" marker.
       
      if (  ( cMarker == 1 && rc == 7172 && reasonCode == 9 )  ) {
         try {
         	String sqlPWD;
         	// With a pool, the connection is requested with the old authentication. Without one,
         	// the new password, if given, is passed to the connect call.
         	if ( _poolDefined ) {
         
         	  _pool_dsName = datastoreName;
         	  _sqlUID = userName;
         	  sqlPWD = authentication;
            	  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, sqlPWD) ;
         	  
         	  _handle.setType( "ICM" );
      		  con = (Connection)_handle.handle();
      		  _dbconnected = true;	
      		  
         	  _dbSQLUID = userName;
         	   
         	  _fLSUIDSYSUID = true; 
         	
         	} else { 

	         // connect with the new password if one was given
	         if (!newPasswordText.equals("")) {
		     con = getConnectionWithNewPassword(System.getProperty("os.name"), dbUrl, userName, authentication, newPasswordText);
	         }
	         else 
	             con = DriverManager.getConnection(dbUrl, userName, authentication); 
         
         	 _dbconnected = true;	
      		  
         	 _dbSQLUID = userName;
         	
         	 sqlPWD = authentication;
         	 
         	 _sqlUID = userName;
            	  
         	 _fLSUIDSYSUID = true; 
         	 _handle = new DKHandle(con, this._datastore_type);
         	
         	}
         	
          	// The fresh connection does not carry the earlier session settings, so the autocommit
          	// mode and the schema are set again before the retry.
          	con.setAutoCommit(_jdbcAutoCommit);
         	con.commit();
         	if ( !_schemaName.equals("")) {
	          	_dataBaseUtilObj.setSchemaPerSession(con, _schemaName);
         	}

         	// The password must be encrypted, before re-logon
        	if ( !sqlPWD.equals("") ) {
        	  PEnDeCrypt pEncryOrDecry = new PEnDeCrypt();
        	  this._sqlPWDEncryt = pEncryOrDecry.encrypt(sqlPWD);
        	}
         
         	// re-logon without the "C" marker
         	logon(userName, authentication, newPasswordWithHosts, datastoreName);
         	// The nested logon has already filled the handle. This frame's statement is closed, so
         	// it must not go on to read output parameters.
         	return;  
          	
    		} catch (SQLException sqe) {
      		   logger.error(PDKLogUtil.format_msg_exception(sqe));
      		   sqlState = sqe.getSQLState();
      		   int sqlcode = sqe.getErrorCode();
      		   String sqlMsg = sqe.toString();
      		   String sError = "\"1\"";
      
      		   if (sqlState == null) 
        		sqlState = "";
      		   // An SQLSTATE outside this list is treated as a driver error. State 08001 with
      		   // SQLCODE -30082 and a message holding "1" in double quotes past its first
      		   // character, or 08004 with -1404, means an expired or missing password. Any other
      		   // listed state is a plain logon failure.
      		   if ( (sqlState.equals("08004") || sqlState.equals("72000") || sqlState.equals("28000") || sqlState.equals("42602") || sqlState.equals("08001")) == false) {
        		//driver error +
        
        		throw new DKDatastoreAccessError(DKMessage.getMessage(394) + ":" + "DriverManager.getConnection; " + sqe.getMessage(), 
				394,
				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   } else if (((sqlState.equals("08001") && sqlcode == -30082 && sqlMsg.indexOf(sError) > 0) || (sqlState.equals("08004") && sqlcode == -1404))) {
       			// password expired or does not exist
        
       			throw new DKPasswordExpiredException(DKMessage.getMessage(586) + ":" + "DriverManager.getConnection; " + 
					sqe.getMessage(), 586,
				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   } else {
        		//logon fail
        		throw new DKDatabaseLogonFailure(DKMessage.getMessage(394) + ":" + "DriverManager.getConnection; " + sqe.getMessage(),
                				     394,
      				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   }
    		} catch (Exception exc) {
      		   logger.debug(PDKLogUtil.format_msg_exception(exc));
    		}
       
         } //end trying C information
         
         // 7172, 7127, 7191 and 7198 are logon failures and 7171 is an expired password. Anything
         // else is an access error, including return code 0 from a call that did not run. The
         // message text for rc comes from DKMessageLS.
         if ( rc == 7172 || rc == 7127 || rc == 7191 || rc == 7198)
            //logon fail
            throw new DKLogonFailure(
               DKMessage.getMessage(394) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               394,
               sqlState, rc);
         else if ( rc == 7171 ) {
            //if password has expired
            throw new DKPasswordExpiredException(
               DKMessage.getMessage(586) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               586,
               sqlState, rc);
         }
         else {
             //logon fail
             throw new DKDatastoreAccessError(
               DKMessage.getMessage(394) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               394,
               sqlState, rc);
  
         }
      }
      //end of the failed logon
      
      
      
      
      //security verification function - SessionFactory
      user_info = sp.getString(7);
      user_token = sp.getString(8);
      tmpStr = sp.getString(10);
    
      _LSlanguageCode = tmpStr;
      
      String dbUser = sp.getString(11);
      user_name = sp.getString(15);
      user_priv_set_code = sp.getInt(16);
      user_priv = sp.getInt(17);
      user_grant = sp.getInt(18);
      user_depersist_level = sp.getShort(19);
      user_timeout = sp.getShort(20);
           
      user_priv_set = sp.getString(21);
      user_grant_set = sp.getString(22);
      user_priv_set_name = sp.getString(23);
      rmName = sp.getString(24);
      smsCollectionName = sp.getString(25);
      checkoutType = sp.getShort(26);
      checkoutDuration = sp.getInt(27);
      checkinDuration = sp.getShort(28);
      checkinPurge = sp.getInt(29);
      
      if (logger.isEnabled_debug()) {
        // The user token itself is never logged; only whether it is null shows.
        logger.debug("  DKDatastoreICM: -> userInfo = " + user_info +
          ", userToken = " + (user_token == null ? "null" : "********") +
          ", userName = " + user_name + ", userPrivSetCode = " + user_priv_set_code +
          ", userPrivSet = " + user_priv_set + ", userGrantSet = " + user_grant_set +
          ", rmName = " + rmName + ", SMSCollectionName: = " + smsCollectionName + " " + this);
      }
           
	        
      // The first result set lists the user's privileges. Only the codes are kept, as Integers in
      // v, and an empty set gives an empty list.
      ResultSet res = sp.getResultSet();
      Vector v = new Vector();
      ResultSetMetaData metaData = null;
      while (res.next()) {
          int privCode = res.getInt(1);
          String privName = res.getString(2);
          String privDesc = res.getString(3);
          if (logger.isEnabled_debug()) {
            logger.debug("  Privilege: (" + privCode + ", " + privName + ", " + privDesc + ")" +
              " " + this);
          }
          v.addElement(new Integer(privCode));
      }

    
      // The second result set holds server settings. With several rows, the last row's values win.
      // Columns 27 (server version) and 31 (flags) are read only when that many columns come back;
      // otherwise lsVersion stays null and flags stays 0.
      if ( sp.getMoreResults() ) {
      	  res = sp.getResultSet();
          while ( res.next() ) {
             // get more parms included in the above result set.
             // put them in _handle; columns 19 to 22 and 24 are read but not used
             aclBindingLevel = res.getShort(5);
             db_type = res.getShort(17);
             maxTxDuration = res.getInt(18);
     	     res.getShort(19);
             res.getInt(20);
             res.getShort(21);
             res.getString(22);
             databaseName = res.getString(23);
             res.getString(24);
             lsTraceFileName = res.getString(25);
             timeout = res.getShort(26);
             metaData = res.getMetaData();
             int columnsReturned = metaData.getColumnCount();
             if( columnsReturned > 26 ) {
             	lsVersion =  res.getString(27);
             }
             
             if( columnsReturned > 30 ) {
             	flags =  res.getInt(31);
             }
          }
      }
	
      	
      // The user trace level sent by the library server is only used when the
      // server version is known and does not contain LS_EightTwo_VERSION_SUBSTR.
      short LSTrace_level = 0;
      // A null version, or one containing LS_EightTwo_VERSION_SUBSTR, turns user tracing off.
      // Otherwise the level in output parameter 5 is read here, while sp is still open.
      if ( lsVersion == null ||  lsVersion.indexOf( LS_EightTwo_VERSION_SUBSTR ) != -1 )  {
          if( logger.isEnabled_trace() ) {
             logger.trace( "DKDatastoreICM.logon() lsVersion received = " + lsVersion + ", UserTrace = OFF " + this );
          }
          _icmHandle.setLSTraceLevel((short)0);
      } else {
          LSTrace_level = sp.getShort(5);
          if( logger.isEnabled_trace() ) {
             logger.trace( "DKDatastoreICM.logon() lsVersion received =" + lsVersion + "," +
                           " UserTrace received from LS = " + LSTrace_level + " " + this);
          }
      }
            
      sp.close();

      // Every output value needed later has been copied before the statement is closed and this
      // commit ends the logon transaction.
      con.commit();
      

      //fill the ICM handle
      _icmHandle.setDBUserName(dbUser);   // this is ICM DBUSER
      _icmHandle.setTimeout(timeout);
      
      _icmHandle.setLSDBName(databaseName);
      _icmHandle.setDBType(db_type);      
		
      _icmHandle.setExtendedSystemFlags(flags);      
      _icmHandle.setLogonInfo(user_info, user_token, user_name, _LSlanguageCode, 
                              user_priv_set_code, user_priv_set, user_priv, user_grant_set, user_grant, 
                              user_priv_set_name, user_depersist_level, rmName, user_timeout,
                              smsCollectionName, v, checkoutType, checkoutDuration, checkinDuration,
                              checkinPurge);
      _icmHandle.setMaxTxDuration(maxTxDuration); 
      _icmHandle.setLSVersion(lsVersion);
      // lsTraceLevel is always 0 here, so this resets the level. The nonzero level read from the
      // server is applied below, and that step must stay after this one.
      _icmHandle.setLSTraceLevel((short)lsTraceLevel); 
      _icmHandle.setLSTraceFileName(lsTraceFileName);
      _icmHandle.setAclBindingLevel(aclBindingLevel);   
      
      if(LSTrace_level != 0) {
     	_icmHandle.setLSTraceLevel(LSTrace_level);
     	if( logger.isEnabled_trace() ) {
          logger.trace( "DKDatastoreICM.logon() UserTrace is set to " + LSTrace_level + " " + this );
        }
      }
      
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- DKDatastoreICM::logon(String user_name, String authentication," +
          "String newPassword, String datastore_name) " + this);
      }
    
    return;
  }

    /**
     * Returns the PBase64 encoding of the password's ASCII bytes. A null pswd throws
     * NullPointerException. If the ASCII charset is unsupported, the empty string is returned.
     */
    public String getEncrypted(String pswd)
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getEncrypted(String pswd) " + this);
        }
        String tmp = "";
        PBase64 enBytesObj = new PBase64();

        try
        {
            tmp = enBytesObj.encode(pswd.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {

        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getEncrypted(String pswd) " + this);
        }
        return tmp;
    }

    private void logoff() throws DKUsageError, SQLException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::logoff() " + this);
        }

        String dummyObjName = null;

        String qryStr = null;
        int option = 0;
        String optionValue = "";
        int rcpos = 0;
        int stpos = 0;
        int smpos = 0;
        String dsname = "";

        // The stored procedure needs a JDBC connection; one is taken from the pool when none is
        // held.
        if (con == null)
        {
            getConnectionFromPool();
        }

        CallableStatement spObj = ((PConnectionICM) con).prepareCallByName("ICMLOGOFF", PDBCallSpecICM.callSpec);

        PSpParmICM parmObj = new PSpParmICM(spObj, _icmHandle, false);

        // Parameters 7 and 8 are outputs and must be registered before callSP. The return code and
        // state are read only after the call.
        spObj.registerOutParameter(7, Types.VARCHAR);
        spObj.registerOutParameter(8, Types.CHAR);
        int rc = 0;

        try
        {
            if (logger.isEnabled_perf())
            {
                perf_start(0, parmObj.getSQL());
            }
            parmObj.callSP();
            if (logger.isEnabled_perf())
            {
                perf_stop(0, "callSP", "n/a");
            }
        }
        catch (Exception e)
        {
            if (logger.isEnabled_perf())
                perf_reset_onerr(0, "callSP");
            throw e;
        }
        parmObj.setReturnCodes();

        String state = parmObj.getState();
        rc = parmObj.returnCode();

        // A failed logoff still leaves the datastore disconnected. The statement is closed, work
        // is rolled back, the connection is closed or returned to the pool and the names are
        // cleared before error 394 is thrown.
        if (rc != 0)
        {
            spObj.close();
            con.rollback();

            _connected = false;
            if (!_poolDefined)
            {
                con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
            }
            else
                returnConnectionToPool();

            _datastore_name = "";
            _user_name = "";
            _schemaName = "";

            throw new DKDatastoreAccessError(DKMessage.getMessage(394) + " :DKDatastoreICM.disconnect; "
                    + DKMessageLS.getMessage(rc), 394, state, rc);
        }

        spObj.close();
        con.commit();

        // Logon info on the handle is cleared only after a successful logoff has been committed.
        _icmHandle.clearLogonInfo();

        _LSlanguageCode = "";
        dummyObjName = null;
        qryStr = null;
        optionValue = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::logoff() " + this);
        }
    }

    public void disconnect() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::disconnect() " + this);
        }

        String dummyObjName = null;
        int option = 0;
        String optionValue = "";
        PCallbackThreadICM callbackThread = null;
        boolean threadRunning;
        int thrdIndx;
        dkResultSetCursor ref;
        int txm;

        // Disconnecting when not connected raises error 310 and changes no state.
        if (_connected)
        {
            registerItemExits(null);
            int callbackListSize = _callbackList.numberOfElements();

            // wait for the running callback threads to finish
            while (callbackListSize > 0)
            {
                threadRunning = false;

                // Indices run from 1 to numberOfElements(). Each pass joins at most one alive
                // thread, raising it to maximum priority first, and the size is re-read after
                // every entry checked.
                for (int i = 1; i <= _callbackList.numberOfElements() && !threadRunning; i++)
                {
                    callbackThread = (PCallbackThreadICM) _callbackList.elementAt(i);
                    if (callbackThread.isAlive())
                    {
                        callbackThread.setPriority(Thread.MAX_PRIORITY);

                        callbackThread.join();
                        threadRunning = true;
                    }
					callbackListSize = _callbackList.numberOfElements();
                }
            }

            _callbackList.removeAll();

            for (int i = 1; i <= _cursorList.numberOfElements(); i++)
            {
                ref = (dkResultSetCursor) _cursorList.elementAt(i);
                // Only DKResultSetCursorICM cursors are destroyed here; other cursor types are
                // only dropped from the list.
                if (ref.objectType().equals("DKResultSetCursorICM"))
                {
                    ((DKResultSetCursorICM) ref).destroyByDS();
                }
            }
            _cursorList.removeAll();

            // 0: no transaction in progress
            txm = txManager().getTxState();
            // A nonzero state means a transaction is open; it is rolled back here and reported as
            // error 401 once the disconnect is done.
            if (txm != 0)
            {
                txManager().rollbackTx(txm);
            }

            // Work left on the connection is rolled back before ICMLOGOFF runs, so the commit in
            // logoff covers only the logoff call.
            if(con != null)
              con.rollback();   // make sure current transaction is rollback
            // logoff takes a connection from the pool when con is null. On a nonzero return code
            // it releases the connection, clears the names and throws 394 itself, so the release
            // below is not reached.
            logoff();

            _connected = false;
            if (!_poolDefined)
            {
                con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
            }
            else
                returnConnectionToPool();

            _datastore_name = "";
            _user_name = "";
            _schemaName = "";
            dummyObjName = null;
            optionValue = null;

            // a transaction was still open and has been rolled back
            if (txm != 0)
            {
                String message = DKMessage.getMessage(401);
                throw new DKDatastoreAccessError(message, 401);
            }

            // reset the schemata map and datastore definition
            _smap.clear();

            _dsDef = null;

            // reset the extension structure
            _extensionList.removeAll();

            // reset _optionList back to the default values
            _optionList.removeAll();

            // Reloads the default option values after the list has been emptied.
            initializeVariablesAndOptions();

            _dataBaseUtilObj = null;
            _databaseType = -1;
            serverDef = null;
            _isUserJdbcDriverOrUrlSet = false;

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- DKDatastoreICM::disconnect() " + this);
            }
        }
        else
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    public Object getOption(int optionId) throws DKException, Exception
    {
        Object optionValue = null;

        // 0: get
        optionValue = getSetOption(optionId, null, 0);

        return optionValue;
    }

    public void setOption(int optionId, Object optionValue) throws DKException, Exception
    {
        // 1: set
        getSetOption(optionId, optionValue, 1);
    }

    public Object evaluate(String evaluate_str, short queryLangType, DKNVPair[] parameters) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::evaluate(String command,short commandLangType, "
                    + "DKNVPair params[]) " + this);
        }

        DKResults rSet = null;
        Object object = null;
        dkResultSetCursor rsCursor = null;
        DKResults coll = new DKResults(this);

        // get a cursor, set its block size, fetch all objects from it
        // and destroy it at the end of cursor processing
        try
        {
            if (logger.isEnabled_perf())
            {
                perf_start(1, evaluate_str);
            }

            // The cursor uses the shared transaction manager. Fetched objects are collected and
            // null results are skipped. The cursor is destroyed both on success and on failure.
            rsCursor = this.execute(evaluate_str, queryLangType, parameters, this.txManager(), true);

            // set the block size ourselves rather than use the cursor's default
            ((DKResultSetCursorICM) rsCursor).setBlockSize(350);

            if (rsCursor != null)
            {
                while (rsCursor.isValid())
                {
                    object = rsCursor.fetchNext();

                    if (object != null)
                    {
                        coll.addElement(object);
                        object = null;
                    }
                }

                rsCursor.destroy();
                rsCursor = null;

                rSet = coll;
            }

            if (logger.isEnabled_perf())
            {
                perf_stop(1, "evaluate(String)", Integer.toString(coll.cardinality()));
            }
        }
        catch (Exception e)
        {
            // Errors from destroy are swallowed so that the original exception is the one
            // rethrown.
            if (rsCursor != null)
            {
                try
                {
                    // trap problems attempting to destroy the result set
                    rsCursor.destroy();
                }
                catch (Throwable thr)
                {
                    // suppress any unchecked Exception or Error that might
                    // arise
                }
                rsCursor = null;
            }
            if (logger.isEnabled_perf())
            {
                perf_reset_onerr(1, "evaluate(String)");
            }
            // Both branches rethrow; only exceptions that are not DKException are logged as errors
            // first.
            if (e instanceof DKException)
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::evaluate() -> Returned " + coll.cardinality() + " results. " + this);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::evaluate(String command,short commandLangType, "
                    + "DKNVPair params[]) " + this);
        }

        // Null only when no cursor was obtained; otherwise a collection, which may be empty.
        return rSet;
    }

    public Object evaluate(DKCQExpr cqe) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::evaluate(DKCQExpr cqe) " + this);
        }

        DKResults rSet = null;
        Object object = null;
        DKResults coll = null;

        dkResultSetCursor rsCursor = null;
        
        // A null expression is rejected with 5268 before any cursor or transaction work.
        if(cqe == null){
        	throw new DKUsageError(DKMessageICM.getMessage(5268), 5268);
        }

        try
        {
            coll = new DKResults(this);

            if (logger.isEnabled_perf())
            {
                perf_start(1, cqe.toSQL());
            }

            // get a cursor for the expression, set its block size, fetch all
            // objects from it and destroy it at the end of cursor processing
            rsCursor = this.execute(cqe, this.txManager(), true);

            // set the block size ourselves rather than use the cursor's default
            ((DKResultSetCursorICM) rsCursor).setBlockSize(350);

            // Objects are fetched until the cursor is no longer valid, and null results are
            // skipped. The cursor is destroyed on success and on failure alike.
            if (rsCursor != null)
            {
                while (rsCursor.isValid())
                {
                    object = rsCursor.fetchNext();

                    if (object != null)
                    {
                        coll.addElement(object);
                        object = null;
                    }
                }

                rsCursor.destroy();
                rsCursor = null;

                rSet = coll;
            }

            if (logger.isEnabled_perf())
            {
                perf_stop(1, "DKDatastoreICM::evaluate(DKCQExpr)", Integer.toString(coll.cardinality()));
            }

        }
        catch (Exception e)
        {
            // Errors from destroy are swallowed so that the original exception is the one
            // rethrown.
            if (rsCursor != null)
            {
                try
                {
                    // trap problems attempting to destroy the result set
                    rsCursor.destroy();
                }
                catch (Throwable thr)
                {
                    // suppress any unchecked Exception or Error that might arise
                }
                rsCursor = null;
            }
            if (logger.isEnabled_perf())
            {
                perf_reset_onerr(1, "DKDatastoreICM::evaluate(DKCQExpr)");
            }
            if (e instanceof DKException)
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::evaluate() -> Returned " + coll.cardinality() + " results. " + this);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::evaluate(DKCQExpr cqe) " + this);
        }

        return rSet;
    }

    public dkResultSetCursor execute(String query, short queryLangType, DKNVPair parameters[])
            throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::execute(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        dkResultSetCursor cur = null;

        // This public form gives the cursor its own new transaction manager, whereas evaluate,
        // executeCount and execute(DKCQExpr) use the datastore's txManager().
        cur = this.execute(query, queryLangType, parameters, this.getNewTxManager(), true);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::execute(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        return cur;
    }

    /**
      * @param evaluate_str query to be counted
      * @param queryLangType type of query language
      * @param parameters for the query being counted
      * @return the number of results
      */
    public long executeCount(String evaluate_str, short queryLangType, DKNVPair[] parameters) throws DKException,
            Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::executeCount(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        long count = 0;
        dkResultSetCursor cur = null;

        // Opened with isGetObjects false since only the count is read; the cursor is destroyed
        // before the count is returned.
        cur = this.execute(evaluate_str, queryLangType, parameters, this.txManager(), false);
        count = cur.cardinality();

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::executeCount(String,short,DKNVPair) - count = " + count + " " + this);
        }

        cur.destroy();
        cur = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::executeCount(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        return count;
    }

    /**
     * @param evaluate_str query to be executed
     * @param queryLangType type of query language
     * @param parameters for the query being executed
     * @param mgr transaction manager for the cursor
     * @param isGetObjects open-cursor flag passed on to the cursor
     * @return the resulting cursor
     */
    private dkResultSetCursor execute(String evaluate_str, short queryLangType, DKNVPair parameters[],
            PTxManagerICM mgr, boolean isGetObjects) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger
                    .trace_entry_exit("+ DKDatastoreICM::execute (String command,short commandLangType, "
                            + "DKNVPair params[], PTxManagerICM txManager, " + "boolean openCursor: "
                            + isGetObjects + ") " + this);
        }

        Object retObj = null;

        // Checks run in this order. A null, empty or blank query raises 5265 even when not
        // connected. Then 310 is raised if not connected, 303 unless the language type is 7, and
        // 562 for a null manager.
        if (evaluate_str == null || evaluate_str.trim().length() < 1)
            throw new DKUsageError(DKMessageICM.getMessage(5265), 5265);

        if (!_connected)
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        else
        {
            // 7: DK_CM_XQPE_QL_TYPE
            if (queryLangType != 7)
            {
                throw new DKUsageError(DKMessage.getMessage(303) + " Invalid query type; has to be "
                        + "DK_CM_XQPE_QL_TYPE", 303);
            }
            if (null == mgr)
            {
                throw new DKDatastoreError(DKMessage.getMessage(562), 562);
            }

            // isGetObjects is true for evaluate and execute, and false for executeCount, which
            // only reads the cardinality.
            retObj = new DKResultSetCursorICM(this, parameters, evaluate_str, mgr, isGetObjects);

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- DKDatastoreICM::execute (String command,short commandLangType, "
                        + "DKNVPair params[], PTxManagerICM txManager, boolean openCursor) " + this);
            }

            return (dkResultSetCursor) retObj;
        }
    }

    /**
     * Each call builds a separate PTxManagerICM bound to this datastore.
     */
    PTxManagerICM getNewTxManager() throws Exception
    {
        return (new com.ibm.mm.sdk.server.PTxManagerICM(this, true));
    }

    Connection getNewConnection() throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getNewConnection() " + this);
        }

        Connection newCon = null;
        PEnDeCrypt decryptObj = null;
        String tmpPsw = "";

        // The stored password is decrypted only when one is set; otherwise an empty password is
        // passed on.
        if (!_sqlPWDEncryt.equals(""))
        {
            decryptObj = new PEnDeCrypt();
            tmpPsw = decryptObj.decrypt(_sqlPWDEncryt);
        }
        
        // Without a pool, the connection comes straight from DriverManager using _dsName and
        // _dbSQLUID. With a pool, it comes from _pool_dsName with _sqlUID.
        if (!_poolDefined)
        {
            if (logger.isEnabled_debug())
            {
                if (_dbSQLUID != null)
                    logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "DriverManager."
                            + "getConnection( " + _dsName + " ) " + "dbUID: " + _dbSQLUID + " "
                            + this);
                else
                    logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "DriverManager."
                            + "getConnection( " + _dsName + " ) " + this);
            }
                        
            newCon = DriverManager.getConnection(_dsName, _dbSQLUID, tmpPsw);
        }
        else
            newCon = this.getNewConnectionFromPool();

        // apply the autocommit option
        try {
            // Every new connection gets the configured autocommit setting and, when a schema name
            // is set, a per-session schema.
            newCon.setAutoCommit(_jdbcAutoCommit);

            if (!_schemaName.equals(""))
            {
                _dataBaseUtilObj.setSchemaPerSession(newCon, _schemaName);
            }
        } catch ( Exception e) {
            //  If exception occurs in code that gets and prepares this new JDBC connection object
            //  and the Connection object is not null and the pool is defined, return the connection
            //  to the pool.
            if (logger.isEnabled_error())
            {
                logger.error("An error occurred with the new connection from DriverManager or from the pool.");
                logger.error("Error:  " + e.getMessage());
                logger.error(PDKLogUtil.format_msg_exception(e));
                if( newCon != null && _poolDefined ) {
                    logger.error("Connection object not null && Pool Defined.  Handing connection back to WAS Pool.");
                } else {
                    logger.error("Connection object is null or Pool Not Defined.  No need to hand connection object back to WAS Pool since either were null.");
                }
            }
            // On failure, a pooled connection is handed back before the exception is rethrown, so
            // the pool keeps it.
            if ( newCon != null && _poolDefined ) {
                returnNewConnectionToPool( newCon );
            }
            throw e;
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getNewConnection() " + this);
        }

        // The caller owns the returned connection and releases it with returnNewConnection.
        return newCon;
    }

    private Connection getNewConnectionFromPool() throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getNewConnectionFromPool() " + this);
        }

        String tmpPsw = "";
        PEnDeCrypt decryptObj = null;
        Connection jdbcCon = null;
        DKHandle hdl = null;

        if (!_sqlPWDEncryt.equals(""))
        {
            decryptObj = new PEnDeCrypt();
            tmpPsw = decryptObj.decrypt(_sqlPWDEncryt);
        }

        if (logger.isEnabled_debug())
        {
            if (_sqlUID != null)
                logger.debug("DKDatastoreICM::" + "getNewConnectionFromPool()->" + "poolMgr."
                        + "getConnection( " + _pool_dsName + " ) " + "dbUID: " + _sqlUID + " " + this);
            else
                logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "poolMgr."
                        + "getConnection( " + _pool_dsName + " ) " + this);
        }

        hdl = _poolMgr.getConnection(_pool_dsName, _sqlUID, tmpPsw);
        // The handle is typed ICM before its JDBC connection is taken out.
        hdl.setType("ICM");
        jdbcCon = (Connection) hdl.handle();

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getNewConnectionFromPool() " + this);
        }

        return jdbcCon;
    }

    void returnNewConnection(Connection newCon) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::returnNewConnection(Connection newCon) " + this);
        }

        // Matches getNewConnection: pooled connections go back to the pool, and others are closed.
        if (_poolDefined)
        {
            this.returnNewConnectionToPool(newCon);
        }
        else
        {
            newCon.close();
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::returnNewConnection(Connection newCon) " + this);
        }
    }

    private void returnNewConnectionToPool(Connection newCon) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::returnNewConnectionToPool(Connection newCon) " + this);
        }

        DKHandle hdl = null;

        // A null connection cannot be returned and raises usage error 391.
        if (newCon != null)
        {
            // The connection is wrapped in a new DKHandle typed with _datastore_type before it
            // goes back to the pool.
            hdl = new DKHandle(newCon, this._datastore_type);
            _poolMgr.returnConnection(hdl, _pool_dsName);
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::returnNewConnectionToPool(Connection newCon) " + this);
        }
    }
    
    public dkResultSetCursor execute(DKCQExpr expr) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::execute(DKCQExpr cqe) " + this);
        }

        dkResultSetCursor cur = null;

        // Uses the datastore's txManager(), unlike execute(String, short, DKNVPair[]), which makes
        // a new one per call.
        cur = this.execute(expr, this.txManager(), true);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::execute(DKCQExpr cqe) " + this);
        }

        return cur;

    }    
    
    /**
     * @param expr DKCQExpr to be counted
     * @return the number of results
     */
    public long executeCount(DKCQExpr expr) throws DKException, Exception
    {
    	if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::executeCount(DKCQExpr cqe) " + this);
        }
       
        long count = 0;
        dkResultSetCursor cur = null;

        // Opened with isGetObjects false since only the count is read; the cursor is destroyed
        // before the count is returned.
        cur = this.execute(expr, this.txManager(), false);
        count = cur.cardinality();

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::executeCount(DKCQExpr) - count = " + count + " " + this);
        }

        cur.destroy();
        cur = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::executeCount(DKCQExpr cqe) " + this);
        }

        return count;
    }

  /*
   * Executes a DKCQExpr within the given transaction manager and returns
   * the resulting cursor.
   */
  private dkResultSetCursor execute (DKCQExpr cqe, PTxManagerICM txMgr, boolean openCursor)
      throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::execute(DKCQExpr cqe,PTxManagerICM txManager, boolean openCursor : "
          + openCursor + ") "
          + this);
    }

    dkResultSetCursor crs = null;

    // Validation failures throw before the exit trace, so a failed call logs an entry line with no
    // matching exit.
    if (cqe == null) {
      throw new DKUsageError(DKMessageICM.getMessage(5268),
          5268);
    }

    if (txMgr == null) {
      throw new DKDatastoreError(DKMessage.getMessage(562),
          562);
    }

    // set cqe data source type
    cqe.setDatastoreType(datastoreType());

    // set cqe data source name
    cqe.setDatastoreName(datastoreName());

    // The caller's cqe has been modified by the two set calls above, so the cursor is built with
    // this datastore's type and name. A reused expression keeps these values.
    crs = new DKResultSetCursorICM(this, cqe, txMgr, openCursor);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::execute(DKCQExpr cqe,PTxManagerICM txManager, boolean openCursor) "
          + this);
    }

    return crs;
  }

  /* Executes a command with callback from within a daemon thread.<br>
     The command is executed with a new transaction manager and the
     resulting cursor is handed over to a callback thread.

    @param command          the command to execute.
    @param commandLangType  the command language type.
    @param params           an array of DKNVPair objects that provide per-call options
    @param callbackObj      the object that defines the callback
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
    */
  public void executeWithCallback (String command,
                                   short commandLangType,
                                   DKNVPair params[],
                                   dkCallback callbackObj)
      throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::executeWithCallback(String command,short commandLangType,DKNVPair params[], dkCallback callbackObj) " + this);
    }

    // Holds the query response
    dkResultSetCursor rsc = null;

    // Transaction Manager
    PTxManagerICM txMgr = null;

    // Register the query with the transaction manager
    txMgr = getNewTxManager();

    // Execute and get the result set
    // Open the cursor
    rsc = execute (command, commandLangType, params, txMgr, true);

    // The flag is set only after execute has opened the cursor. If execute throws, no thread is
    // started and the flag stays unset. Setting it before start() makes the write visible to the
    // new thread.
    txMgr.isCallbackTransaction(true);

    // Kick off a thread.  That thread takes control from here on.
    PCallbackThreadICM callbackThread = new PCallbackThreadICM(this, rsc, callbackObj, txMgr);
    // setDaemon must precede start() or Thread throws IllegalThreadStateException. As a daemon,
    // the callback thread does not keep the JVM alive, so delivery can be cut short when the JVM
    // exits.
    callbackThread.setDaemon(true);
    callbackThread.start();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::executeWithCallback(String command,short commandLangType,DKNVPair params[], dkCallback callbackObj) " + this);
    }
    // The caller returns at once. From here on, the cursor and the transaction manager belong to
    // the callback thread and must not be used on this thread.
    return;
  }


  /* 
   * Executes a DKCQExpr with callback from within a daemon thread.
   * The query is executed with a new transaction manager and the
   * resulting cursor is handed over to a callback thread.
   *
   * @param cqe          the query expression to execute.
   * @param callbackObj  implements the interface dkCallback.  Description
   *                     of the callback to execute.
   * @exception DKException Encountered a problem during execution.
   * @exception Exception Contains a description of the problem. 
   */
  public void executeWithCallback (DKCQExpr cqe,
                                   dkCallback callbackObj)
  throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::executeWithCallback(DKCQExpr cqe, dkCallback callbackObj) " + this);
    }
    
    // Holds the query response
    dkResultSetCursor rsc = null;

    // Transaction Manager
    PTxManagerICM txMgr = null;

    // Register the query with the transaction manager
    txMgr = getNewTxManager();
    
    // Execute and get the result set
    // Open the cursor
    rsc = execute(cqe, txMgr, true);
    
    txMgr.isCallbackTransaction(true);
    
    // Kick off a thread.  That thread takes control from here on.
    PCallbackThreadICM callbackThread = new PCallbackThreadICM(this, rsc, callbackObj, txMgr);
    callbackThread.setDaemon(true);
    callbackThread.start();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::executeWithCallback(DKCQExpr cqe, dkCallback callbackObj) "  + this);
    }
    return;
  }

  /**
    Retrieves the semantic type of the specified DKDDO.

    @param  localDDO   the DKDDO for which to retrieve the semantic type
    @return int     the semantic type of the DKDDO
    @exception DKUsageError        a usage error has occurred
  */
  protected int getSemanticTypeOfDDO (DKDDO localDDO) throws DKUsageError
  {
    int semanticType;

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::getSemanticTypeOfDDO(DKDDO localDDO) " + this);
    }

    // The property must hold an Integer. Any other type throws ClassCastException, and a null
    // value throws NullPointerException on intValue().
    semanticType = ( (Integer)localDDO.getPropertyByName("semantic-type")).intValue();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::getSemanticTypeOfDDO(DKDDO localDDO) " + this);
    }

    return semanticType;
  }

  /**
    Retrieves the item type of the specified DKDDO.

    @param  localDDO   the DKDDO for which to retrieve the item type
    @return short   the item type of the DKDDO
    @exception DKUsageError        a usage error has occurred
  */
  protected short getItemTypePropertyOfDDO (DKDDO localDDO) throws DKUsageError
  {
    short itemType;

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::getItemTypePropertyOfDDO(DKDDO localDDO) " + this);
    }

    // The property must hold a Short. Any other type throws ClassCastException, and a null value
    // throws NullPointerException on shortValue().
    itemType = ( (Short)localDDO.getPropertyByName("item-type")).shortValue();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::getItemTypePropertyOfDDO(DKDDO localDDO) " + this);
    }

    return itemType;
  }

  /**
    Adds a DKDDO to the datastore with the default option.

    @param  object a dkDataObject
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void addObject (dkDataObject object) throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::addObject(dkDataObject ddo) " + this);
    }

    // Option 0 is the default add option, and addObject(object, option) handles it.
    addObject(object, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::addObject(dkDataObject ddo) " + this);
    }
  }

  /**
    Queries to see if the DKDDO is a document.

    @param  ddo     the DKDDO to query
    @return boolean true if the DKDDO is a document and false otherwise
    @exception  DKUsageError        a usage error has occurred
    @exception  Exception           an unexpected error has occurred
   */
  protected boolean isDocument (DKDDO ddo)
      throws DKUsageError, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::isDocument(DKDDO ddo) " + this);
    }

    boolean isDoc = false;
    // The object type may be compound, separated by ';'. With two or more tokens the third token
    // is the component name, so "A;B;C" looks up "C". With exactly two tokens the name becomes "",
    // and with no ';' the whole string is used as it is.
    String ddoObjectType = ddo.getPidObject().getObjectType();
    StringTokenizer st = new StringTokenizer(ddoObjectType, String.valueOf(';'));
    if (st.countTokens() > 1) {
      String libServer = st.hasMoreTokens() ? st.nextToken() : "";
      String ddoRoot = st.hasMoreTokens() ? st.nextToken() : "";
      String componentName = st.hasMoreTokens() ? st.nextToken() : "";
      ddoObjectType = componentName;
    }

    // _dsDef is dereferenced without a null check, so it must be set before isDocument or
    // addObject runs. An unknown component name returns null and counts as not a document.
    DKComponentTypeViewDefICM ctVDef =
        (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(ddoObjectType);

    if (ctVDef == null) {
      isDoc = false;
    }

    // If the component is not a root component, it cannot be a document
    else if (ctVDef.isRoot() == false) {
      isDoc = false;
    }

    // if the classification is document, it is a document
    else if ( ( (DKItemTypeViewDefICM) ctVDef).getClassification() == 2) {
      isDoc = true;
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::isDocument(DKDDO ddo) " + this);
    }

    return isDoc;
  }


  /**
    Adds a DKDDO to the datastore. Only root components may be added; document
    parts are added together with their document.

    @param  object a dkDataObject
    @param  option the add option
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */

  public void addObject (dkDataObject object, int option)
      throws DKException, Exception {

    // Code to print element IDs for performance measurements
    if (logger.isEnabled_perf()) {
      // Null is handled separately here so that perf logging can run before the null check without
      // calling getObjectType() on null.
      if (object == null)
        logger.perf(" + DKDatastoreICM::addObject(ddo='null',option='" + option + "') " + this);
      else
        logger.perf(" + DKDatastoreICM::addObject(ddo='" + object.getObjectType () + "',option='" + option + "') " + this);

    }

    // This check sits after the perf log, so a null object still produces a perf entry before the
    // usage error.
    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Verify the object is a root component
    if ( !isRoot( (DKDDO) object) ) {
      logger.error("DKDatatoreICM.addOjbect(): USAGE ERROR:  AddObject() was attempted on a component that was not a root component.  Only root components for a new item may be added.  Individual child components and parts may be added by adding them to the item tree under the root component and then call update on the root component DDO.  Child component type '"
                   + object.getObjectType () + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251) + " :  " + DKMessageICM.getMessage(3921),
          5251);
    }

    // Verify the object is not a part
    if (isDocPart( (DKDDO) object)) {
      logger.error("DKDatatoreICM.addOjbect(): USAGE ERROR:  AddObject() was attempted on a document part.  Document parts may not be add independently from the document.  Individual parts must be added to the root component of the document and then call update on the document's root component DDO.  Part type '"
                   + object.getObjectType () + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251) + " :  " + DKMessageICM.getMessage(3921) +
          " :  " + DKMessageICM.getMessage(7181),
          7181);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    // Clear ddo pids before add
    PUtilICM.clearPids( (DKDDO) object);

    // Determine if object is a document, a resource or another item.
    if (isDocument( (DKDDO) object)) { // document -- may have parts.

      // A dataId of 0 means the DDO has no DKParts attribute, so no parts are prepared. A present
      // attribute holding null is skipped the same way.
      short dataId = ( (DKDDO) object).dataId("ATTR", "DKParts");

      if (dataId != 0) {
        DKParts docParts = (DKParts) ( ( (DKDDO) object).getData(dataId));
        if (docParts != null) {
          dkIterator iterParts = docParts.createIterator();
          DKDDO docPart = null;
          while (iterParts.more()) {
            // We must set the datastore for any part that was added to an item before the
            // item is associated with a datastore.
            docPart = (DKDDO) iterParts.next();
            docPart.setDatastore(this);
            // We must clear the part pids too
            PUtilICM.clearPids(docPart);
          }
        }
      }

      // Create the PDocItemICM instance if necessary.
      if (docItem == null) {
        // The helper is created on the first document add and reused for all later adds on this
        // datastore. The txManager() and _dsDef in effect on that first call are the ones handed
        // to it.
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }

      // create document
      docItem.createDoc( (DKDDO) object, option, (short) 1);

    } // end document case

    // Handle create resource case.
    else if (isResource( (DKDDO) object)) { // resource

      // Create resource
      ( (DKDDO) object).add(option);
    } // end resource case

    else {

      // Create createItem instance of PCreateItemICM if necessary.
      if (createItem == null) {
        // The helper is created lazily like docItem and reused for every later non-document,
        // non-resource add.
        createItem = new PCreateItemICM(this, txManager());
      }

      createItem.createItem(object, option);
    }

    // The pid is read after creation, so this logs the identifiers assigned by the add, not the
    // ones cleared earlier.
    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::addObject(ddo) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    if (logger.isEnabled_perf ()) {
      logger.perf(" - DKDatastoreICM::addObject(ddo='" + object.getObjectType () + "[ITEMID='" + 
                  ((DKPidICM) object.getPidObject()).getItemId() + "']',option='" + option + "') " + this);
    }

    return;
  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  object a dkDataObject
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject object)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      // This logs before the null check. String concatenation prints a null object as "null", so
      // the log line cannot throw.
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo = " + object + ") " + this);
    }

    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) object)) {
      // Each retrieve builds a fresh helper bound to the current txManager(), unlike the add
      // helpers, which are cached in fields.
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      // The one-argument form always passes 128 to the federated helper. retrieveObject(ddo, 0)
      // passes 0 straight through on that branch, so the two calls are not equivalent for
      // federated items.
      fedCRUDObj.retrieve( (DKDDO) object, 128);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      retrieveObj.retrieveItem(object, 65);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo = " + object + ") " + this);
      logger.perf("");
    }

  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  ddo a dkDataObject
    @param  option the retrieve option; 0 selects the default option
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject ddo, int option)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo = " + ddo + "option = " + option + ")");
    }

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303) +
                             " :  " + DKMessage.getMessage(385), 303);
    }

    // Set datastore
    ( (DKDDO) ddo).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo,int) - pidString = " + ddo.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) ddo)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve( (DKDDO) ddo, option);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      // 0 is mapped to 65 only on the non-federated branch. The exit perf line therefore logs 65,
      // not the 0 the caller passed.
      if (option == 0) {
         option = 65;
      }
      retrieveObj.retrieveItem(ddo, option);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo = " + ddo + "option = " + option + ")");
      logger.perf("");
    }
  }


  /**
    Retrieves the objects of a collection from the datastore.

    @param  collectionObject dkCollection
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObjects (dkCollection collectionObject)
      throws DKException, Exception {

    // Unlike the single-object forms, this method does not null-check collectionObject before
    // using it.
    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects(dkCollection " + collectionObject + ") " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if (PUtilCRUDICM.isFedDDO(collectionObject))  {
      PFedItemICM fedCRUDObj = new PFedItemICM(this,
                                               txManager(),
                                               _dsDef);
      // Federated collections get 640 here, while single federated objects get 128. The
      // non-federated path uses 65 in both cases.
      fedCRUDObj.retrieve(collectionObject, 640);

    }  else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this,
          txManager());
      retrieveObj.retrieveItem(collectionObject, 65);
    }


    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects(dkCollection " + collectionObject + ") " + this);
      // cardinality() is read after the retrieve, so it reports the collection's size as filled by
      // the datastore.
      logger.perf(" with cardinality " + collectionObject.cardinality());
      logger.perf("");
    }
  }

  /**
   * Retrieves the objects of a collection from the datastore.
   * 
   * @param collectionObject
   *            dkCollection
   * @param option
   *            the retrieve option; 0 selects the default option.
   * @exception DKException
   *                Encountered a problem during execution.
   * @exception Exception
   *                Contains a description of the problem.
   */
  public void retrieveObjects(dkCollection collectionObject, int option)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects(dkCollection "
          + collectionObject + " , option " + option + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if (PUtilCRUDICM.isFedDDO(collectionObject)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve(collectionObject, option);

    } else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());

      // As in retrieveObject(ddo, option), 0 becomes 65 only for non-federated collections.
      // Federated collections receive the caller's option unchanged, including 0.
      if (option == 0) {
         option = 65;
      }

      retrieveObj.retrieveItem(collectionObject, option);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects(dkCollection "
          + collectionObject + " , option " + option + " " + this);
      logger.perf("");
    }
  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  object a dkDataObject
    @param  props an array of DKNVPair objects with the retrieve options
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject object, DKNVPair props[])
      throws Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo" + object + " , DKNVPair[] " + this);
    }

    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo,DKNVPair[]) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) object)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      // The props array is passed through unchanged on both branches. No default option is
      // supplied here.
      fedCRUDObj.retrieve( (DKDDO) object, props);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      retrieveObj.retrieveItem(object, props);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo" + object + " , DKNVPair[] " + this);
      logger.perf("");
    }

  }

  /**
    Retrieves the objects of a collection from the datastore.

    @param  collectionObject a dkCollection
    @param  props an array of DKNVPair objects with the retrieve options
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObjects (dkCollection collectionObject, DKNVPair props[])
      throws Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects dkCollection " + collectionObject + " ,DKNVPair[] " + this);
    }

    if (PUtilCRUDICM.isFedDDO(collectionObject))  {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve(collectionObject, props);

    }
    else
    {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      // As in retrieveObject(object, props), the option array is forwarded as given, with no null
      // check on the collection.
      retrieveObj.retrieveItem(collectionObject, props);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects dkCollection " + collectionObject + " ,DKNVPair[] " + this);
      logger.perf("");
    }

  }

  /**
    Updates a DKDDO object in the datastore with the default option.

    @param  object The DKDDO object to be updated
    @exception  DKException Encountered a problem during execution.
    @exception  Exception Contains a description of the problem.
  */
  public void updateObject (dkDataObject object)
      throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::updateObject(dkDataObject ddo) " + this);
    }

    // Option 0 is the default update option, and updateObject(object, option) handles it.
    updateObject(object, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::updateObject(dkDataObject ddo) " + this);
    }
  }

  public void updateObject(dkDataObject obj, int option) throws DKException, Exception {
    // The cast comes before the null check because casting null is legal in Java. A non-DKDDO
    // argument fails here with ClassCastException before anything is logged.
    DKDDO ddo = (DKDDO) obj;
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::updateObject(ddo='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::updateObject(ddo='"
                + obj.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) obj.getPidObject()).getItemId()
                + "']',option='"
                + option
                + "') "
                + this);
      }
    }
    // This check runs after the entry perf log, which is why that log has its own null branch.
    if (ddo == null) {
      throw new DKUsageError(
          DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
          303);
    }
    // Only a root component may be updated. Child components must be changed in the tree under the
    // root, and the root DDO is then updated.
    if (!isRoot(ddo)) {
      logger.error(
          "DKDatatoreICM.updateOjbect(): USAGE ERROR:  An item version can "
              + "only be updated through the root component.  An update was attempted "
              + "on a component that was not a root.  Modify the desired component "
              + "under the root component and then call update on the root component "
              + "DDO.  Child component type '"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251)
              + " :  "
              + DKMessageICM.getMessage(3921),
          5251);
    }

    // Any object type that contains ';' is rejected, whatever the rest of the name is.
    if (obj.getObjectType().indexOf(';') >= 0) {
      logger.error(
          "DKDatatoreICM.updateOjbect(): USAGE ERROR:  Update is not "
              + "supported for Federated DDOs in this connector.  Retreive and "
              + "update the native item.  The item version specified for update has "
              + "been detected to be a federated component DDO based on the object type '"
              + obj.getObjectType()
              + "'.");
      throw new DKUsageError(DKMessageICM.getMessage(5251), 5251);
    }

    // The DDO is bound to this datastore before dispatch, so the helpers below operate on this
    // connection whatever datastore it had before.
    ddo.setDatastore(this);
    if (logger.isEnabled_trace()) {
      logger.trace(
          "DKDatastoreICM::updateObject(ddo,int) - pidString = "
              + obj.getPidObject().pidString()
              + " "
              + this);
    }
    // Documents are tested before resources, so a DDO that passes both tests takes the document
    // path.
    if (isDocument(ddo)) {
      short partsAttrId = ddo.dataId("ATTR", "DKParts");

      // A zero id is taken to mean the DDO has no DKParts attribute, so there are no parts to
      // bind.
      if (partsAttrId != 0) {
        // Set the datastore on each part DDO

        DKParts partsCollectionRoot = (DKParts) ddo.getData(partsAttrId);

        // A DKParts attribute with no value is skipped, and the document is updated without parts.
        if (partsCollectionRoot != null) {
          dkIterator partsIter = partsCollectionRoot.createIterator();

          DKDDO currPart = null;

          // Every part is bound to this datastore before updateDoc, so the parts are saved through
          // the same connection as their root.
          while (partsIter.more()) {
            currPart = (DKDDO) partsIter.next();
            currPart.setDatastore(this);
          }
        }
      }

      ///////////////////////////////////////////
      // Update the document
      ///////////////////////////////////////////
      if (docItem == null) {
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }
      docItem.updateDoc(ddo, option, (short) 1);

    } else if (isResource(ddo)) {
      // Resource DDOs update themselves. No cached helper is used on this path.
      ddo.update(option);
    } else {
      //////////////////////////////////////////////////
      // Update the item
      //////////////////////////////////////////////////
      if (updateItem == null) {
        updateItem = new PUpdateItemICM(this, txManager());
      }
      updateItem.updateItem(obj, option);
    } //end of else

    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::updateObject(ddo='"
              + obj.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) obj.getPidObject()).getItemId()
              + "']',option='"
              + option
              + "') "
              + this);
    }
  } /* updateObject */

  public void deleteObject(dkDataObject obj) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::deleteObject(dkDataObject ddo) " + this);
    }

    // The one-argument form always uses option 0.
    deleteObject(obj, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::deleteObject(dkDataObject ddo) " + this);
    }
  } /* deleteObject */

  public void deleteObject(dkDataObject obj, int option) throws DKException, Exception {
    DKDDO ddo = (DKDDO) obj;
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::deleteObject(ddo='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::deleteObject(ddo='"
                + obj.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) obj.getPidObject()).getItemId()
                + "']',option='"
                + option
                + "') "
                + this);
      }
    }
    // Only options 0, -1, 131072, 131071 and 32 are accepted. The option is checked before the
    // null check, so a bad option with a null DDO reports message 312, not 303.
    if ((option != 0)
        && (option != -1)
        && (option != 131072)
        && (option != 131071)
        && (option != 32)) {
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }
    if (obj == null) {
      throw new DKUsageError(
          DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
          303);
    }

    // The datastore is replaced only when it is not a DKDatastoreICM. A DDO already bound to
    // another DKDatastoreICM instance keeps that binding.
    if (!(ddo.getDatastore() instanceof DKDatastoreICM)) {
      ddo.setDatastore(this);
    }

    if (!isRoot(ddo)) {
      logger.error(
          "DKDatatoreICM.deleteOjbect(): USAGE ERROR:  Delete was attempted "
              + "on a component that was not a root component.  Item versions may only "
              + "be deleted through the root component.  Individual child components "
              + "and parts must be removed from the item tree under the root component "
              + "and then call update on the root component DDO.  Child component type "
              + "'"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251)
              + " :  "
              + DKMessageICM.getMessage(3921),
          5251);
    }

    // This test runs after the root test, so a document part reaches it only if it counts as a
    // root.
    if (isDocPart(ddo)) {
      logger.error(
          "DKDatatoreICM.deleteOjbect(): USAGE ERROR:  Delete was attempted "
              + "on a document part.  Document parts may not be deleted directly.  "
              + "Individual parts must be removed from the root component of the document "
              + "and then call update on the document's root component DDO.  Part "
              + "type '"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (logger.isEnabled_trace()) {
      logger.trace(
          "DKDatastoreICM::deleteObject(ddo,int) - pidString = "
              + obj.getPidObject().pidString()
              + " "
              + this);
    }
    if (isDocument(ddo)) {
      ///////////////////////////////////////////////////
      // Delete the document
      ///////////////////////////////////////////////////
      if (docItem == null) {
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }
      docItem.deleteDoc(ddo, option);

    } else {
      ////////////////////////////////////////////////////////////
      // Delete the item
      ////////////////////////////////////////////////////////////
      if (deleteItem == null) {
        deleteItem = new PDeleteItemAndLinksICM(this, txManager());
      }
      deleteItem.deleteItem(obj, option);
    } //end of else .. if document

    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::deleteObject(ddo='"
              + obj.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) obj.getPidObject()).getItemId()
              + "']',option='"
              + option
              + "') "
              + this);
    }
  } /* deleteObject */

  public void deleteObjects(dkCollection obj) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::deleteObjects(dkCollection ddoCollection) " + this);
    }

    // The one-argument form always uses option 0.
    deleteObjects(obj, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::deleteObjects(dkCollection ddoCollection) " + this);
    }
  } /* deleteObjects */

  public void deleteObjects(dkCollection obj, int option) throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::deleteObjects(ddoCollection='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::deleteObjects(ddoCollection['"
                + obj.cardinality()
                + "'],option='"
                + option
                + "') "
                + this);
      }
    }
    // The batch form accepts 0, -1, 131072 and 131071; option 32 is rejected here with message
    // 312.
    if ((option != 0)
        && (option != -1)
        && (option != 131072)
        && (option != 131071)) {
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }

    dkIterator iter = null;
    DKDDO ddo = null;
    DKSequentialCollection docs = new DKSequentialCollection();
    DKSequentialCollection items = new DKSequentialCollection();
    iter = obj.createIterator();
    iter.reset();

    // Start to group documents and items
    while (iter.more()) {
    	ddo = (DKDDO) iter.next();
    	if (ddo == null) {
    		throw new DKUsageError(
    				DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
    				303);
    	}
        if (!isRoot(ddo)) {
            logger.error(
                    "DKDatatoreICM.deleteOjbects(): USAGE ERROR:  Delete was attempted "
                        + "on a component that was not a root component.  Item versions may only "
                        + "be deleted through the root component.  Individual child components "
                        + "and parts must be removed from the item tree under the root component "
                        + "and then call update on the root component DDO.  Child component type "
                        + "'"
                        + ddo.getObjectType()
                        + "' detected.");
                throw new DKUsageError(
                    DKMessageICM.getMessage(5251)
                        + " :  "
                        + DKMessageICM.getMessage(3921),
                    5251);
        }

        if (isDocPart(ddo)) {
          logger.error(
              "DKDatatoreICM.deleteOjbects(): USAGE ERROR:  Delete was attempted "
                  + "on a document part.  Document parts may not be deleted directly.  "
                  + "Individual parts must be removed from the root component of the document "
                  + "and then call update on the document's root component DDO.  Part "
                  + "type '"
                  + ddo.getObjectType()
                  + "' detected.");
          throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
        }

        if (isDocument(ddo)) {
          docs.addElement(ddo);
        } else {
          items.addElement(ddo);
        }
    }

    // Now, delete Document first
    if (docs.cardinality() > 0) {
		if (docItem == null) {
			docItem = new PDocItemICM(this, txManager(), _dsDef);
		}
		docItem.deleteDoc(docs, option);
    }

    // Now, delete items
    if (items.cardinality() > 0) {
		if (deleteItem == null) {
			deleteItem = new PDeleteItemAndLinksICM(this, txManager());
		}
		deleteItem.deleteItem(items, option);
    }
    
    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::deleteObjects(ddoCollection['"
              + obj.cardinality()
              + "'],option='"
              + option
              + "') "
              + this);
    }
  } /* deleteObjects */

  public void moveObject(dkDataObject ddo, String destinationItemType)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::moveObject(dkDataObject ddo, String destinationItemType) " + this);
    }

    // The public two-argument form always moves with options 0.
    moveObject(ddo, destinationItemType, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::moveObject(dkDataObject ddo, String destinationItemType) " + this);
    }
  }

  /**
   * This form moves by destination item type. It passes a null destination DDO and false as the
   * last flag, while the DDO-to-DDO form passes a null type and true.
   */
  private void moveObject(dkDataObject ddo, String destinationItemType, int options)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      if (ddo == null) {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(ddo='null',destinationItemType='"
                + destinationItemType
                + "',options='"
                + options
                + "') "
                + this);
      } else {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(ddo='"
                + ddo.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) ddo.getPidObject()).getItemId()
                + "']',destinationItemType='"
                + destinationItemType
                + "',options='"
                + options
                + "') "
                + this);
      }
    }

    if (logger.isEnabled_trace() && ddo != null) {
      logger.trace(
          "DKDatastoreICM::moveObject(ddo,String,int) - pidString = "
              + ddo.getPidObject().pidString()
              + " "
              + this);
    }

    if (_pMoveObj == null) {
      _pMoveObj = new PMoveObjectICM(this, txManager());
    }

    // do the move
    _pMoveObj.moveObject(ddo, null, destinationItemType, options, false);

    // give the source DDO a copy of its PID carrying the destination item type
    DKPidICM pid = (DKPidICM) ddo.getPidObject();
    // If the DDO has no PID, or the clone comes back null, the DDO keeps its old PID and its old
    // object type.
    if (pid != null) {
      DKPidICM newPid = (DKPidICM) pid.clone();
      if (newPid != null) {
        newPid.setObjectType(destinationItemType);
        ddo.setPidObject(newPid);
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      // This runs after the PID is replaced, so the logged item id is read from the new PID.
      logger.trace_entry_exit(
          " - DKDatastoreICM::moveObject(ddo='"
              + ddo.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) ddo.getPidObject()).getItemId()
              + "']',destinationItemType='"
              + destinationItemType
              + "',options='"
              + options
              + "') "
              + this);
    }
  } /* moveObject */

  /**
   * Moves the source DDO to the destination DDO. Unlike the type-based form, this method does not
   * change the source DDO's PID here.
   */
  public void moveObject(dkDataObject sourceddo, dkDataObject destinationddo, int options)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      if (sourceddo == null) {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(sourceDDO='null',destinationDDO,options='"
                + options
                + "') "
                + this);
      } else {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(sourceDDO='"
                + sourceddo.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) sourceddo.getPidObject()).getItemId()
                + "']',destinationDDO,options='"
                + options
                + "') "
                + this);
      }
    }

    if (_pMoveObj == null) {
      _pMoveObj = new PMoveObjectICM(this, txManager());
    }

    // do the move
    _pMoveObj.moveObject(sourceddo, destinationddo, null, options, true);

    // This trace runs after the move, so the PID strings logged show the state after the move.
    if (logger.isEnabled_trace()) {
      if (sourceddo != null) {
        logger.trace(
            "DKDatastoreICM::moveObject(ddo,ddo,int) - source pidString = "
                + sourceddo.getPidObject().pidString()
                + " "
                + this);
      }
      if (destinationddo != null) {
        logger.trace(
            "DKDatastoreICM::moveObject(ddo,ddo,int) - destination pidString = "
                + destinationddo.getPidObject().pidString()
                + " "
                + this);
      }
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
          " - DKDatastoreICM::moveObject(sourceDDO='"
              + sourceddo.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) sourceddo.getPidObject()).getItemId()
              + "']',destinationDDO,options='"
              + options
              + "') "
              + this);
    }
  } /* moveObject */

  public void commit() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::commit() " + this);
    }
    // Inside a callback thread this commits the thread's transaction manager, not this datastore's
    // own one.
    txManager().commitExplicitTx();
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::commit() " + this);
    }
  } /* commit */

  public void rollback() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::rollback() " + this);
    }
    // Like commit, this goes to the callback thread's manager when there is one.
    txManager().rollbackExplicitTx();
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::rollback() " + this);
    }
  } /* rollback */

  //------------------------------------------------------------
  // local help methods
  //------------------------------------------------------------
  //
  // Inside a callback thread, use the transaction manager of that thread;
  // otherwise use (and lazily create) this datastore's own one.
  //
  PTxManagerICM txManager() throws DKException, Exception {
    // The callback thread's manager takes precedence. _txMgr is created only when a call happens
    // outside such a thread.
    PTxManagerICM txMgr = PCallbackThreadICM.getCallbackTxManager();
    if (null != txMgr) {
      return txMgr;
    }
    if (_txMgr == null) {
      _txMgr = new PTxManagerICM(this);
    }
    return _txMgr;
  }

  //
  /* Accessors */
  //-----------------------------------------------------

  public boolean isConnected() {
    return _connected;
  }

  public String datastoreName() throws Exception {
    return _datastore_name;
  }

  public String datastoreType() throws Exception {
    return _datastore_type;
  }

  public DKHandle connection() throws Exception {
    return _handle;
  }

  /**
   * The handle type must match exactly, with the same case. "DSICM" returns _newHandle and "ICM"
   * returns _handle, and either may be null if it was never set. A null handleType throws
   * NullPointerException.
   */
  public DKHandle handle(String handleType) throws Exception {
    DKHandle handle = null;
    if (handleType.equals("DSICM")) {
      handle = _newHandle;
    } else if (handleType.equals("ICM")) {
      handle = _handle;
    } else {
      // Any other name throws a usage error, and the rejected name is appended to the message.
      throw new DKUsageError(
          DKMessageICM.getMessage(5021) + "  Handle = '" + handleType + "'",
          5021);
    }
    return handle;
  }

  public String userName() throws Exception {

    return _user_name;
  }

  /**
   * Lists the configured data sources. LDAP is used when both LDAP flags are on and a directory
   * context is found. Otherwise the URL in _strServersURL is read, falling back to
   * _strServersFile. With no URL set, _strServersFile is read, falling back to cmbicmsrvs.ini.
   * Each file or URL entry becomes a DKServerDefICM. A DKUsageError 394 is thrown when the last
   * fallback also fails.
   */
  public dkCollection listDataSources() throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::listDataSources() " + this);
    }
    DKSequentialCollection               serverCollection  = null;  
    String                               strRepType        = "";
    String                               strDataSource     = "";
    String                               strSchema         = "";
    String                               strSSO            = "";
    String                               strDBAuth         = "";
    String                               strRemote         = "";
    String                               strHostName       = "";
    String                               strPort           = "";
    String                               strRemoteDB       = "";
    String                               strNodeName       = "";
    String                               strOSType         = "";
    // Only the LDAP branch sets this. While it is false, the URL or file listing runs.
    boolean                              fFound            = false;
    
    // try to retrieve datasources from LDAP
    if (_fLDAPEnabled && _fLDAPDataSourcesEnabled)
    {
      if(logger.isEnabled_info()){    
        logger.info("  DKDatastoreICM::listDataSources() -> LDAP enabled " + this );
      }
      // The match is exact and case sensitive. Any other LDAP type, including the empty default,
      // uses the other import service.
      if (_strLDAPType.equals("ACTIVE_DIRECTORY"))
      {
        DKImportDataSourcesADLDAPICM adImportService = new DKImportDataSourcesADLDAPICM();
        // The Active Directory lookup gets an empty configuration string, so _org is not applied
        // on this path.
        adImportService.setConfiguration("");
        // If no directory context is found, fFound stays false and the URL or file listing below
        // is used instead. When a context is found, its result is used as is, even if empty, and
        // no file or URL is read.
        fFound = adImportService.contextFound();
        if ( fFound )
        {
          serverCollection = (DKSequentialCollection)adImportService.listDataSources();
        }
      }
      else
      {
        DKImportDataSourcesSWLDAPICM swImportService = new DKImportDataSourcesSWLDAPICM();
        // The organization is passed only when set, wrapped as LDAPORG=(org). Otherwise the
        // service gets an empty configuration.
        if ( !_org.equals("") )
          swImportService.setConfiguration( "LDAPORG=(" + _org + ")");
        else
          swImportService.setConfiguration( "" );
        fFound = swImportService.contextFound();
        if ( fFound )
        {
          serverCollection = (DKSequentialCollection)swImportService.listDataSources();
        }
      }
    }
  
   
    // actually get the list of supported datastore servers
    if (!fFound) 
    {
      // Reached when LDAP is off or no directory context was found. Because the collection is
      // created here, a source with no complete entry yields an empty collection rather than null.
      serverCollection = new DKSequentialCollection();
        
      // A non-empty URL takes precedence over the file setting. All the readers below parse the
      // same KEY=value line format.
      if (!_strServersURL.equals("")) {         
        if(logger.isEnabled_info()){
          logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via URL 1 = " + _strServersURL + " " + this);
        }
        // The URL is built outside the try. A malformed URL string therefore throws
        // MalformedURLException straight to the caller and the file is not tried.
        URL url = new URL(_strServersURL);
        // Any exception while opening or reading the URL, or while building an entry, switches to
        // reading _strServersFile. Entries already added and key values already read from the URL
        // are kept, so the file's entries are appended after them and can inherit those values.
        try {                   
          // The stream is decoded with the platform default charset, and the FileReader used below
          // does the same.
          BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
          try
          {
          String inputLine;                                                                      
          while ((inputLine = in.readLine()) != null) 
          {                                                                                      
            // Lines are trimmed first, so indented keys still match and whitespace-only lines
            // count as empty. Keys match by prefix, so a line such as "ICMPORTX=1" still sets the
            // port. Lines that start with none of the keys are ignored.
            inputLine = inputLine.trim();                                                                   
            // ignore empty lines
            if (!inputLine.equals(""))                                                  
              if (inputLine.startsWith("ICMSERVERREPTYPE"))
              {                                                                              
                // This test must stay ahead of the ICMSERVER test, because startsWith("ICMSERVER")
                // is also true for ICMSERVERREPTYPE lines. If the two were swapped, the repository
                // type value would be stored as the server name.
                strRepType = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMSERVER"))
              {
                strDataSource = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                   
              else if (inputLine.startsWith("ICMSCHEMA"))
              {                                                                              
                strSchema = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMSSO"))
              {                                                                              
                strSSO = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMDBAUTH"))
              {                                                                              
                strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMREMOTEDB"))
              {                                                                              
                // This test is placed before ICMREMOTE for the same reason. An ICMREMOTEDB line
                // also starts with ICMREMOTE and would otherwise overwrite the remote flag with
                // the database name.
                strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMREMOTE"))
              {                                                                              
                strRemote = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMHOSTNAME"))
              {                                                                              
                strHostName = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMPORT"))
              {                                                                              
                // The value is everything after the first '='. For "ICMPORT=50000", indexOf gives
                // 7 and substring(8) gives "50000". Spaces next to '=' are kept, so "ICMPORT =
                // 50000" yields " 50000", which parseInt below rejects. A line with no '=' gets
                // indexOf -1, so substring(0) keeps the whole line as the value.
                strPort = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMNODENAME"))
              {                                                                              
                strNodeName = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMOSTYPE"))
              {                                                                              
                strOSType = inputLine.substring(inputLine.indexOf('=')+1);                 
                // An ICMOSTYPE line closes an entry, and only here is a server definition built
                // and added. Keys that follow the last ICMOSTYPE line are read but never used. The
                // key variables are not reset between entries, so a later entry that omits a key
                // reuses the value from the entry before it.
                DKServerDefICM icm = new DKServerDefICM(this);                       
                icm.setName(strDataSource);                                               
                icm.setSchemaName(strSchema);                                                 
                icm.setRepositoryType(strRepType);                                          
                // Matching is exact and case sensitive. Only "TRUE" enables single sign-on;
                // "true", any other value or an absent key disables it.
                if (strSSO.equals("TRUE")) {                                                
                  icm.setSingleSignOn(true);                                               
                }                                                                           
                else {                                                                      
                  icm.setSingleSignOn(false);                                              
                }                                                                           
                // Only the exact value "CLIENT" selects client authentication. Any other value,
                // including an absent key, leaves server authentication on.
                if (strDBAuth.equals("CLIENT")) {                                           
                  icm.setServerAuthentication(false);                                      
                }                                                                           
                else {                                                                      
                  icm.setServerAuthentication(true);                                       
                }
                // Only "TRUE" marks the entry remote. The remote database name is passed on only
                // in that case and is otherwise ignored for this entry.
                if (strRemote.equals("TRUE")) {                                           
                  icm.setRemote(true);                                      
                  icm.setRemoteDatabase(strRemoteDB);                                           
                }                                                                           
                else {                                                                      
                  icm.setRemote(false);                                       
                }
                // Unlike the two file readers, this path sets node name and OS type for every
                // entry, not only for remote ones.
                icm.setHostName(strHostName);                                           
                // If no ICMPORT value has been read yet, setPortNumber is not called and the
                // definition keeps the port it had when constructed.
                if (!strPort.equals(""))
                {
                  // parseInt throws NumberFormatException for a value that is not a decimal number
                  // or lies outside the int range. Inside this try it is caught like a read
                  // failure, so the rest of the URL listing is abandoned and the file fallback
                  // runs.
                  icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                }    
                icm.setNodeName(strNodeName);                                           
                icm.setOSType(strOSType);                
                serverCollection.addElement(icm);
              }                                                                              
          }                                                                                   
          }
          finally
          {
            in.close();
          }
        } catch (Exception e0) {                                                          
          // try catch this from file
          try{
            // After a URL failure only _strServersFile is tried. The cmbicmsrvs.ini fallback
            // applies only when no URL is configured.
            BufferedReader in = new BufferedReader(new FileReader(_strServersFile));
            String inputLine;                                                                      
            while ((inputLine = in.readLine()) != null) 
            {                                                                                      
              inputLine = inputLine.trim();                                                                   
              // ignore empty lines
              if (!inputLine.equals(""))                                                  
                if (inputLine.startsWith("ICMSERVERREPTYPE"))
                {                                                                              
                  strRepType = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMSERVER"))
                {
                  strDataSource = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                   
                else if (inputLine.startsWith("ICMSCHEMA"))
                {                                                                              
                  strSchema = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMSSO"))
                {                                                                              
                  strSSO = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMDBAUTH"))
                {                                                                              
                  strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);                 
                }   
                else if (inputLine.startsWith("ICMREMOTEDB"))
                {                                                                              
                  strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMREMOTE"))
                {                                                                              
                  strRemote = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMHOSTNAME"))
                {                                                                              
                  strHostName = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMPORT"))
                {                                                                              
                  strPort = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMNODENAME"))
                {                                                                              
                  strNodeName = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMOSTYPE"))
                {                                                                              
                  strOSType = inputLine.substring(inputLine.indexOf('=')+1);                 
                  DKServerDefICM icm = new DKServerDefICM(this);                       
                  icm.setName(strDataSource);                                               
                  icm.setSchemaName(strSchema);                                                 
                  icm.setRepositoryType(strRepType);                                          
                  if (strSSO.equals("TRUE")) {                                                
                    icm.setSingleSignOn(true);                                               
                  }                                                                           
                  else {                                                                      
                    icm.setSingleSignOn(false);                                              
                  }                                                                           
                  if (strDBAuth.equals("CLIENT")) {                                           
                    icm.setServerAuthentication(false);                                      
                  }                                                                           
                  else {                                                                      
                    icm.setServerAuthentication(true);                                       
                  }
                 // In both file readers, node name and OS type are set only when ICMREMOTE is
                 // TRUE. Host name and port are set in either case.
                 if (strRemote.equals("TRUE")) {                                           
                    icm.setRemote(true);                                      
                    icm.setRemoteDatabase(strRemoteDB);
                    icm.setNodeName(strNodeName);
                    icm.setOSType(strOSType);                                           
                  }                                                                           
                  else {                                                                      
                    icm.setRemote(false);                                       
                  }
                  icm.setHostName(strHostName);                                           
                  if (!strPort.equals(""))
                  {
                    icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                  }                    
                  serverCollection.addElement(icm);
                }                                                                              
            }                                                                                   
            in.close();            
          } catch (Exception e1) {
            // When both URL and file fail, a DKUsageError with message 394 is thrown, carrying the
            // file error's text. The URL error is dropped.
            throw new DKUsageError(DKMessage.getMessage(394) +":FileReader [" + e1.getMessage()+"]",394);
          }
        } 
      }
      else {// _strServersURL.equals("")
        //get the properties file;
        try{
          if ( logger.isEnabled_info() ){
            logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via file = " + _strServersFile + " " + this);
          } 
          // This reader is used when no URL is configured. It also logs each key value at info
          // level as it is read.
          BufferedReader in = new BufferedReader(new FileReader(_strServersFile));
          try
          {
          String inputLine;                                                                      
          while ((inputLine = in.readLine()) != null) 
          {                                                                                      
            inputLine = inputLine.trim();                                                                   
            // ignore empty lines
            if (!inputLine.equals(""))                                                  
              if (inputLine.startsWith("ICMSERVERREPTYPE"))
              {                                                                              
                strRepType = inputLine.substring(inputLine.indexOf('=')+1);
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strICMRepType = " + strRepType + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMSERVER"))
              {
                strDataSource = inputLine.substring(inputLine.indexOf('=')+1);
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strDataSource = " + strDataSource + " " + this);
                }
              }                   
              else if (inputLine.startsWith("ICMSCHEMA"))
              {                                                                              
                strSchema = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strSchema = " + strSchema + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMSSO"))
              {                                                                              
                strSSO = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strSSO = " + strSSO + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMDBAUTH"))
              {                                                                              
                strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strDBAuth = " + strDBAuth + " " + this);
                }
              }  
              else if (inputLine.startsWith("ICMREMOTEDB"))
              {                                                                              
                strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strRemoteDB = " + strRemoteDB + " " + this);
                }
              }                                      
              else if (inputLine.startsWith("ICMREMOTE"))
              {                                                                              
                strRemote = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strRemote = " + strRemote + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMHOSTNAME"))
              {                                                                              
                strHostName = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strHostName = " + strHostName + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMPORT"))
              {                                                                              
                strPort = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strPort = " + strPort + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMNODENAME"))
              {                                                                              
                strNodeName = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strNodeName = " + strNodeName + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMOSTYPE"))
              {                                                                              
                strOSType = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strOSType = " + strOSType + " " + this);
                }
                DKServerDefICM icm = new DKServerDefICM(this);                       
                icm.setName(strDataSource);                                               
                icm.setSchemaName(strSchema);                                                 
                icm.setRepositoryType(strRepType);                                          
                if (strSSO.equals("TRUE")) {                                                
                  icm.setSingleSignOn(true);                                               
                }                                                                           
                else {                                                                      
                  icm.setSingleSignOn(false);                                              
                }                                                                           
                if (strDBAuth.equals("CLIENT")) {                                           
                  icm.setServerAuthentication(false);                                      
                }                                                                           
                else {                                                                      
                  icm.setServerAuthentication(true);                                       
                }  
                if (strRemote.equals("TRUE")) {                                           
                  icm.setRemote(true);                                      
                  icm.setRemoteDatabase(strRemoteDB);    
                  icm.setNodeName(strNodeName);
                  icm.setOSType(strOSType);                                           
                }                                                                           
                else {                                                                      
                  icm.setRemote(false);                                       
                }
                icm.setHostName(strHostName);                                           
                if(!strPort.equals("")){
                  icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                }                
                serverCollection.addElement(icm);
              }                                                                              
          }                                                                                   
          }
          finally
          {
            in.close();
          }
        }
        catch(Exception e0) {
          try {
            if(logger.isEnabled_info()){
              logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via file in catch block = cmbicmsrvs.ini " + this);
            }
            // This is a relative path, resolved against the process working directory. It is
            // reached when _strServersFile cannot be opened or read, or when any of its entries
            // fails to parse. Entries already added from _strServersFile stay in the collection,
            // and key values read so far carry over.
            BufferedReader in = new BufferedReader(new FileReader("cmbicmsrvs.ini"));
            String inputLine;                                                                      
            while ((inputLine = in.readLine()) != null) 
            {                                                                                      
              inputLine = inputLine.trim();                                                                   
              // ignore empty lines
              if (!inputLine.equals(""))                                                  
                if (inputLine.startsWith("ICMSERVERREPTYPE"))
                {                                                                              
                  strRepType = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strICMRepType = " + strRepType + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMSERVER"))
                {
                  strDataSource = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strDataSource = " + strDataSource + " " + this);
                  }
                }                   
                else if (inputLine.startsWith("ICMSCHEMA"))
                {                                                                              
                  strSchema = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strSchema = " + strSchema + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMSSO"))
                {                                                                              
                  strSSO = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strSSO = " + strSSO + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMDBAUTH"))
                {                                                                              
                  strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strDBAuth = " + strDBAuth + " " + this);
                  }
                }  
                else if (inputLine.startsWith("ICMREMOTEDB"))
                {                                                                              
                  strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strRemoteDB = " + strRemoteDB + " " + this);
                  } 
                }                                                                              
                else if (inputLine.startsWith("ICMREMOTE"))
                {                                                                              
                  strRemote = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strRemote = " + strRemote + " " + this);
                  } 
                }                                                                              
                else if (inputLine.startsWith("ICMHOSTNAME"))
                {                                                                              
                  strHostName = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strHostName = " + strHostName + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMPORT"))
                {                                                                              
                  strPort = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strPort = " + strPort + " " + this);
                  }
                }     
                else if (inputLine.startsWith("ICMNODENAME"))
                {                                                                              
                  strNodeName = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strNodeName = " + strNodeName + " " + this);
                  }
                }        
                else if (inputLine.startsWith("ICMOSTYPE"))
                {                                                                              
                  strOSType = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strOSType = " + strOSType + " " + this);
                  }
                  DKServerDefICM icm = new DKServerDefICM(this);                       
                  icm.setName(strDataSource);                                               
                  icm.setSchemaName(strSchema);                                                 
                  icm.setRepositoryType(strRepType);                                          
                  if (strSSO.equals("TRUE")) {                                                
                    icm.setSingleSignOn(true);                                               
                  }                                                                           
                  else {                                                                      
                    icm.setSingleSignOn(false);                                              
                  }                                                                           
                  if (strDBAuth.equals("CLIENT")) {                                           
                    icm.setServerAuthentication(false);                                      
                  }                                                                           
                  else {                                                                      
                    icm.setServerAuthentication(true);                                       
                  } 
                  if (strRemote.equals("TRUE")) {                                           
                    icm.setRemote(true);                                      
                    icm.setRemoteDatabase(strRemoteDB);
                    icm.setNodeName(strNodeName);
                    icm.setOSType(strOSType);                                           
                  }                                                                           
                  else {                                                                      
                    icm.setRemote(false);                                       
                  }
                  icm.setHostName(strHostName);                                           
                  if (!strPort.equals(""))
                  {
                    icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                  }                       
                  serverCollection.addElement(icm);
                }                                                                              
            }                                                                                   
            in.close();
          }catch (Exception e2){
            // throw the exception
              throw new DKUsageError(DKMessage.getMessage(394) +":FileReader [" + e2.getMessage()+"]",394);
          }
        }
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::listDataSources() " + this);
    }
    return serverCollection;
  }
  
  /**
   * Returns the names of the entries from listDataSources, in iteration order. Exceptions from
   * listDataSources propagate unchanged. For file or URL entries, a name is empty when no
   * ICMSERVER line came before that entry's ICMOSTYPE line.
   */
  public String[] listDataSourceNames() throws DKException, Exception
  {
     if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::listDataSourceNames() " + this);
    }

    DKSequentialCollection               serverCollection  = null;
    String[]                             serverNames       = null;
    dkIterator                           crs               = null;
    dkServerDef                          serv              = null;
    int                                  count             = 0;

    // The cast assumes every listing source returns a DKSequentialCollection.
    serverCollection = (DKSequentialCollection)listDataSources();
    // The array is sized from cardinality, so the loop below relies on the iterator yielding
    // exactly that many elements. An empty listing gives a zero-length array, not null.
    serverNames = new String[serverCollection.cardinality()];
    crs = serverCollection.createIterator();
    while(crs.more()){
      serv = (dkServerDef)crs.next();
      serverNames[count] = serv.getName();
      count++;
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::listDataSourceNames() " + this);
    }
    return serverNames;
  }

  public Object listServers() throws DKException, Exception
  {
    // This always throws DKUsageError with message 341; server listing is not available through
    // this method.
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listServers ",341);
  }

  /**
   * This always throws DKUsageError with message 341.
   */
  public Object listSchema() throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listSchema ",341);
  }

  /**
   * This always throws DKUsageError with message 341, whatever schemaName is passed, including
   * null.
   */
  public Object listSchemaAttributes(String schemaName) throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listSchemaAttribues ",341);
  }

	// These methods retrieve various kinds of datastore information.

	/**
	 * listEntities retrieves a collection of DKComponentTypeViewDefICM objects
	 * describing entities within the current datastore.
	 * 
	 * @return class that is initialized with DKComponentTypeViewDefICM objects
	 * @exception DKException
	 */
	public dkCollection listEntities() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listEntities() " + this);
		dkCollection cdef = null;

		// The definition object is created on first use and reused by every later call.
		if (_dsDef == null) {
			datastoreDef();
		}

		cdef = _dsDef.listEntities();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listEntities() " + this);
		return cdef;
	}

	/**
	 * This method produces a String array of entity names of the entities that
	 * have been defined for this datastore.
	 * 
	 * @return array of Strings, each of which is an entity's name.
	 * @exception DKException
	 */
	public String[] listEntityNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listEntityNames() "
					+ this);
		String[] sa = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		sa = _dsDef.listEntityNames();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listEntityNames() "
					+ this);
		return sa;
	}

	/**
	 * This method produces a dkCollection of the attributes of an entity.
	 * 
	 * @param entityName
	 *            is the name of the entity for which you want a collection of
	 *            attributes
	 * @return dkCollection of the attributes for the entity corresponding to
	 *         the entityName input parameter.
	 * @exception DKException
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"+ DKDatastoreICM::listEntityAttrs(String entityName) "
							+ this);
		dkCollection attrs = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		attrs = _dsDef.listEntityAttrs(entityName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"- DKDatastoreICM::listEntityAttrs(String entityName) "
							+ this);
		return attrs;
	}

	/**
	 * This method produces the attribute names of an entity.
	 * 
	 * @param entityName
	 * @return String array of attribute names.
	 * @exception DKException
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"+ DKDatastoreICM::listEntityAttrNames(String entityName) "
							+ this);
		String[] attrs = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		attrs = _dsDef.listEntityAttrNames(entityName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"- DKDatastoreICM::listEntityAttrNames(String entityName) "
							+ this);
		return attrs;
	}

	/**
	 * This method returns handle to a DKDatastoreDefICM object
	 * 
	 * @return DKDatastoreDefICM object
	 * @exception DKException
	 */

	public dkDatastoreDef datastoreDef() throws DKException, Exception {
		// create DKDatastoreDefICM
		if (_dsDef == null) {
			// Created only once per datastore and shared by all the list methods and createDDO.
			_dsDef = new DKDatastoreDefICM(this);
		}
		return _dsDef;
	}

	// DKDatastore required methods
	// registerMapping method - used to register a mapping.
	//
	/**
	 * Registers a single mapping against the current datastore.
	 * 
	 * @param sourceMap
	 * @return the name of the registered mapping.
	 * @exception DKException
	 */
	public String registerMapping(DKNVPair sourceMap) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::registerMapping(DKNVPair sourceMap)");
		dkSchemaMapping smap = null;
		String name = null;

		name = sourceMap.getName();
		if (name.equalsIgnoreCase("SCHEMA")) {
			smap = (dkSchemaMapping) (sourceMap.getValue());
			name = smap.getName();
			// The key is the mapping's own name, not the pair's name, which must be "SCHEMA"
			// (compared ignoring case). Registering another mapping with the same name replaces
			// the earlier one.
			_smap.put(name, smap);
		} else {
			throw new IllegalArgumentException(name + " != SCHEMA");
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::registerMapping(DKNVPair sourceMap)");
		return name;
	}

	// unRegisterMapping method - used to unregister a mapping.
	//
	/**
	 * Unregister a single mapping against the current datastore.
	 * 
	 * @param mappingName
	 * @exception DKException
	 */
	public void unRegisterMapping(String mappingName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::unRegisterMapping(String mappingName)");
		// Removing a name that was never registered does nothing.
		_smap.remove(mappingName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::unRegisterMapping(String mappingName)");
	}

	// listMappingNames method - used to list the names of all registered
	// mappings.
	//
	/**
	 * Produces a list of registered mapping names.
	 * 
	 * @return String array mapping names
	 * @exception DKException
	 */
	public String[] listMappingNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listMappingNames()");
		String[] sa = null;

		int ssize = _smap.size();
		// With no mappings this returns null, not an empty array, and the exit trace is not
		// written.
		if (ssize == 0)
			return sa;
		sa = new String[ssize];
		for (Enumeration keys = _smap.keys(); keys.hasMoreElements();) {
			// Filling from the end lists the names in the reverse of the Hashtable's enumeration
			// order, which is itself unspecified, so callers must not rely on any order.
			sa[--ssize] = (String) keys.nextElement();
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listMappingNames()");
		return sa;
	}

	// getMapping method - used to get the schema mapping object reference.
	//
	/**
	 * Produces a single schema mapping object that is associated with the
	 * parameter string.
	 * 
	 * @return dkSchemaMapping
	 * 
	 * @param mappingName
	 * @exception DKException
	 */
	public dkSchemaMapping getMapping(String mappingName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getMapping(String mappingName)");
		dkSchemaMapping smap = null;
		// The size check lets an empty table answer null even for a null name, which Hashtable.get
		// would reject with a NullPointerException.
		if (_smap.size() > 0) {
			smap = (dkSchemaMapping) _smap.get(mappingName);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::getMapping(String mappingName)");
		return smap;
	}

	// extension methods are used to register/unregister/list available
	// extensions.
	//
	/**
	 * getExtension extends the existing functionality of the DKDatastoreICM
	 * object to an extension class object.
	 * 
	 * @param extensionName
	 *            String name of the extension to be retrieved.
	 * @return An dkExtension object of type extensionName cast to an dkExtension
	 *         object. Returns null if the extensionName was not found
	 * @exception DKException
	 */

	public synchronized dkExtension getExtension(String extensionName)
			throws DKException, Exception {
		// The method is synchronized, so concurrent first requests made through it create only one
		// instance per name.
		if (logger.isEnabled_debug()) {
			logger.debug(" + DKDatastoreICM::getExtension(extensionName="
					+ PLinkCRUDICM.obj2String(extensionName) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(" + DKDatastoreICM::getExtension(String extensionName)");
		}

		dkExtension dkext = null;
		int index = 0;

		// The extension list is 1-based, so locateElementWithKey returning 0 means the name is not
		// registered; any other value is a valid position for elementAt.
		index = _extensionList.locateElementWithKey(extensionName);
		// A name is matched exactly (case-sensitive). A built-in extension is created on first
		// request and registered, so later calls return the same instance through the branch
		// above. Unknown names return null.
		if (index != 0) {
			dkext = (dkExtension) _extensionList.elementAt(index);
		}
		// if the extension name is not found, create a new Extension.
		// if the extensionName is PDatastoreDefImpICM create a
		// PDatastoreDefImpICM object.
		else if ((extensionName.equals("PDatastoreDefImpICM")) == true) {
			dkext = new PDatastoreDefImpICM(this);
			addExtension("PDatastoreDefImpICM", dkext);
		}
		// if the extensionName is DATASTORE_EXTENSION create a
		// DKDatastoreExtICM object.
		else if ((extensionName.equals("DATASTORE_EXTENSION")) == true) {
			dkext = new DKDatastoreExtICM(this);
			addExtension("DATASTORE_EXTENSION", dkext);
		} else if ((extensionName.equals("PACLMgmtICM")) == true) {
			dkext = new PACLMgmtImpICM(this);
			addExtension("PACLMgmtICM", dkext);
		} else if ((extensionName.equals("PUserMgmtICM")) == true) {
			dkext = new PUserMgmtImpICM(this);
			addExtension("PUserMgmtICM", dkext);
		} else if ((extensionName.equals("PLSCfgMgmtICM")) == true) {
			dkext = new PLSCfgMgmtImpICM(this);
			addExtension("PLSCfgMgmtICM", dkext);
		}
                else if ((extensionName.equals("PRMCfgMgmtICM")) == true) {
                        dkext = new PRMCfgMgmtImpICM(this);
                        addExtension("PRMCfgMgmtICM", dkext);
		} else if ((extensionName.equals("PDSAdminICM")) == true) {
			dkext = new PDSAdminImpICM(this);
			addExtension("PDSAdminICM", dkext);
		} else if ((extensionName.equals("PTxManagerICM")) == true) {
			// The transaction manager is returned directly and never entered in the extension
			// list.
			dkext = txManager();
		} else if ((extensionName.equals("PWFMgmtICM")) == true) {
			dkext = new PWFMgmtImpICM(this);
			addExtension(extensionName, dkext);
		} else if ((extensionName.equals("PMimeTypeMgmtICM")) == true) {
			dkext = new PMimeTypeMgmtImpICM(this);
			addExtension("PMimeTypeMgmtICM", dkext);
		} else if ((extensionName.equals("PPolicyMgmtICM")) == true) {
			dkext = new PPolicyMgmtImpICM(this);
			addExtension("PPolicyMgmtICM", dkext);
		} else if ((extensionName.equals("PAdminDomainsMgmt")) == true) {
			dkext = new PAdminDomainsMgmtImpICM(this);
			addExtension(extensionName, dkext);
		} else if ((extensionName.equals("PDocRoutingServiceICM")) == true) {
			dkext = new PDocRoutingServiceImpICM(this);
			addExtension(extensionName, dkext);
		}
		else if ((extensionName.equals("PResItemICM")) == true) {
			dkext = new PResItemImpICM(this);
			addExtension(extensionName, dkext);
		}

		// exit extensions are returned as held, without registering them
		else if ((extensionName.equals("DKExitPropertiesICM")) == true) {
			// The exit objects are returned as held, possibly null, and are never entered in the
			// extension list.
			dkext = _dkExitPropertiesICM;
		} else if ((extensionName.equals("DKItemExitsICM")) == true) {
			dkext = _dkItemExitsICM;
		} else if ((extensionName.equals("DKResourceItemExitsICM")) == true) {
			dkext = _dkResourceItemExitsICM;
		}

		if (logger.isEnabled_debug())
			logger.debug(" - DKDatastoreICM::getExtension(extensionName="
					+ PLinkCRUDICM.obj2String(extensionName) + ")  return("
					+ PLinkCRUDICM.obj2String(dkext) + ")");
		else if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - DKDatastoreICM::getExtension(String extensionName)  return(dkExtension)");

		return dkext;
	}

	/**
	 * addExtension methods are used to register available extensions.
	 * 
	 * @param extensionName
	 * @param dkext
	 * @exception DKException
	 */
	public void addExtension(String extensionName, dkExtension dkext)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::addExtension(String extensionName, dkExtension extensionObj)");
		if (logger.isEnabled_debug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\textensionName : ").append(extensionName);
			sb.append(", extensionObj : ").append(dkext);
			logger.debug(sb.toString());
		}
		int index = 0;
		index = _extensionList.locateElementWithKey(extensionName);
		if (index == 0) {
			_extensionList.add(extensionName, dkext);
		} else {
			// An existing name keeps its position; only the stored object is replaced.
			_extensionList.updateAt(index, dkext);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::addExtension(String extensionName, dkExtension extensionObj)");
	}

	/**
	 * removeExtension methods are used to unregister an extension
	 * 
	 * @param extensionName
	 * @exception DKException
	 */
	public void removeExtension(String extensionName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::removeExtension(String extensionName)");
		int index = 0;
		index = _extensionList.locateElementWithKey(extensionName);
		// Removing an unknown name is a no-op.
		if (index != 0) {
			_extensionList.remove(index);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::removeExtension(String extensionName)");
	}
	/**
	 * listExtensionNames methods are used to return a String[] of the names of
	 * available Extension objects.
	 * 
	 * @return String[] list of extension names
	 * @exception DKException
	 */
	public String[] listExtensionNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listExtensionNames()");
		String sa[] = null;

		// The array length equals the element count, so an empty list gives an empty array, not
		// null.
		sa = new String[_extensionList.numberOfElements()];
		for (int ixSv = 0; ixSv < _extensionList.numberOfElements(); ixSv++) {
			// Keys are read at positions 1 through numberOfElements, so the array is filled
			// without a gap.
			sa[ixSv] = _extensionList.keyAt(ixSv + 1); // 1-offset index
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listExtensionNames()");
		return sa;
	}

	// Methods used to for managing objects
	/**
	 * createDDO constructs a DKDDO object of entity type objectType.
	 * 
	 * An application can use the createDDO method to get a prototype object it
	 * can use to interact with the entities hosted by the datastore.
	 * 
	 * @param objectType
	 *            name of the entity type. A federated entity type is given as
	 *            three ';'-separated parts: federated entity name, server name
	 *            and native entity name.
	 * 
	 * @param flags
	 *            Through use of DKConstant static indicators you can further
	 *            qualify the DKDDO object's type.
	 * 
	 * @return the new DKDDO object
	 * @exception DKException
	 */
	public DKDDO createDDO(String objectType, int flags) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("+ DKDatastoreICM::createDDO(" + objectType + "," + flags + ") " + this);
		}
		DKComponentTypeViewDefICM entityTypeDef = null;
		DKDDO ddo = null;

		// if it's a multi-part type then these will be set,
		// and then we call setFedAttributesInDDO() instead of setICMAttributesInDDO()
		boolean isMultiPart = false;
		String objectTypeNoSpaces = null;
		String fedEntityName = null;
		String serverName = null;
		String nativeEntityName = null;

		// An empty type name is rejected with error 389. A null name fails here with a
		// NullPointerException.
		if (objectType.equals("")) {
			throw new DKUsageError((DKMessage.getMessage(389)),
					389);
		}

		if (_dsDef == null) {
			datastoreDef();
		}

		objectTypeNoSpaces = objectType;
		
		// check for extra ';' delimiter - i.e. is this a multi-part entity type
		StringTokenizer tokens = new StringTokenizer(objectType, String.valueOf(';'));
		// StringTokenizer skips empty tokens, so "Fed;Srv;Native" gives three parts, while
		// "Fed;;Native" or ";Srv;Native" give only two, leaving the native name empty and raising
		// error 400 below. "Fed;Srv" also fails, and a name with no ';' is a plain entity type.
		if (tokens.countTokens() > 1) {
			fedEntityName = "";
			serverName = "";
			nativeEntityName = "";
			if (tokens.hasMoreTokens()) {
				fedEntityName = tokens.nextToken();
			}
			if (tokens.hasMoreTokens()) {
				serverName = tokens.nextToken();
			}
			if (tokens.hasMoreTokens()) {
				nativeEntityName = tokens.nextToken();
			}
			if (fedEntityName.equals("") || serverName.equals("") || nativeEntityName.equals("")) {
				throw new DKUsageError((DKMessage.getMessage(400) + objectType), 400);
			}
			// tokens beyond the third are ignored
			isMultiPart = true;			
			// Only the native part is used for the component type lookup; for "Fed;Srv;Native"
			// that is "Native". The pid and the federated mapping lookup below still use the full
			// "Fed;Srv;Native" string.
			objectTypeNoSpaces = nativeEntityName;
			if (logger.isEnabled_debug()) {
				logger.debug("DKDatastoreICM::createDDO(String,int) Multi-part object type detected, signifying a federated entity.  Fed Entity Name = '" + fedEntityName + "', Server Name = '" + serverName + "', Native Entity Name = '" + nativeEntityName + "'. " + this);
			}
		}
		entityTypeDef = (DKComponentTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(objectTypeNoSpaces);

		checkEntityTypeDef(entityTypeDef, objectTypeNoSpaces);

		ddo = constructDDO((DKItemTypeViewDefICM) entityTypeDef);

		setPidComponents(ddo, entityTypeDef);

		// The pid keeps the full requested type string, including any federated parts.
		ddo.getPidObject().setObjectType(objectType);

		setItemTypePropertyInDDO(ddo, flags);

		setSemanticTypeInDDO(ddo, flags);

		// For a multi-part type the attributes come from the schema mapping registered under the
		// whole objectType string, not from the native entity definition. If no such mapping is
		// registered, error 476 is thrown.
		if (isMultiPart) {
			setFedAttributesInDDO(ddo, objectType);
		} else {
			// set all the attributes for this object type
			if (flags == -1) {
				setICMAttributesInDDO(ddo, entityTypeDef, false);
			} else {
				setICMAttributesInDDO(ddo, entityTypeDef, true);
			}
			
			// Only flags 2 also prepares the DDO as a folder.
			if (flags == 2) {
				setupAsICMFolder(ddo);
			}
			
			// check for document model stuff
			checkForAndSetupIfICMDocumentModel(ddo, flags);
		}

		// clear the change marks set while the DDO was being built
		ddo.resetPropertyChanged();
		ddo.resetDataChanged();

		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::createDDO(String objectType, int flags) "
							+ this);
		return ddo;
	}

	private DKDDO constructDDO(DKItemTypeViewDefICM entityTypeDef)
			throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("+ DKDatastoreICM::constructDDO(DKItemTypeViewDefICM entityTypeDef) "
							+ this);

		DKDDO retDdo = null;
		// Resources and document parts are built as XDO objects by class name through the factory;
		// every other classification is a plain DKDDO.
		if (isResource(entityTypeDef.getClassification())
				|| isDocPart(entityTypeDef.getClassification())) {
			String classname = entityTypeDef.getJavaXDOClassName();
			// The class name is recorded before the factory creates the object.
			setClassName(classname);

			// XDO
			retDdo = (DKDDO) (new DKFactoryICM(this))
					.createObject(classname);

			// The created object is given a pid if it came without one, because createDDO reads
			// the pid object right after construction.
			if (((DKPidICM) retDdo.getPidObject()) == null) {
				retDdo.setPidObject(new DKPidICM());
			}
		} else {
			DKPidICM pid = new DKPidICM();
			retDdo = new DKDDO(this, pid);
		}

		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::constructDDO(DKItemTypeViewDefICM entityTypeDef) "
							+ this);
		return retDdo;
	}
	
	/**
	 * scans the fed attr mappings of the mapping registered with this DKDatastoreICM for
	 * passed in mappingName and adds a data attribute item to this DKDDO for each mapped attr.
	 */
	private void setFedAttributesInDDO(DKDDO ddo, String sourceMapName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "') " + this);
		}
		try {
			dkSchemaMapping sourceMapping = getMapping(sourceMapName);
			if (sourceMapping != null) {
				dkCollection attrCollection = sourceMapping.listAttrMappings();
				dkAttrMapping am = null;
				dkAttrDef ad = null;
				dkIterator ita = attrCollection.createIterator();
				while (ita.more()) {
					am = (dkAttrMapping) ita.next();
					ad = am.getMappedAttr();
					// Each mapped attribute becomes a data item carrying a "type" property, in
					// data item type terms, and a "nullable" property.
					short idx = ddo.addData(ad.getName());
					short pstype = ad.getType();
	
					// map the attribute type to the data item type
					short icmType = PUtilCRUDICM.mapAttributeTypeToDataItemType(pstype);
					if (logger.isEnabled_debug()) {
						logger.debug("DKDatastoreICM::setFedAttributesInDDO(ddo," + sourceMapName + "):  Mapped Fed Attribute '" + ad.getName() + "' of Type '" + PUtilCRUDICM.attributeType2String(pstype) + "' to '" + PUtilCRUDICM.dataItemType2String(icmType) + "'.");
					}
					ddo.addDataProperty(idx, "type", new Short(icmType));
					ddo.addDataProperty(idx, "nullable", new Boolean(ad.isNullable()));
				}
			} else {
				String errMsg = DKMessage.getMessage(476) + ": " + sourceMapName;
				throw new DKUsageError(errMsg, 476);
			}
		} catch(Exception e) {
			// The exception is rethrown unchanged, so callers see the original type.
			throw e;
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "') " + this);
		}
	}

	/**
	 * private worker method. Scans the fed attribute mappings of the mapping registered with
	 * this DKDatastoreICM for passed in mappingName and adds data attribute items to the passed
	 * in DKDDO for each returned attr IF that item name exists in the passed in attributeList.
	 * If the attributeList is null or empty then it calls and returns setFedAttributesInDDO(ddo, sourceMapName).
	 */
	private void setFedAttributesInDDO(DKDDO ddo, String sourceMapName, String[] attributeList) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			if (attributeList == null) {
				logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',null) " + this);
			} else {
				logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',fedAttrList[" + attributeList.length + "]) " + this);
			}
		}
		// A null or empty list means every mapped attribute is added, as in the two-argument form.
		if (attributeList == null || attributeList.length == 0) {
			setFedAttributesInDDO(ddo, sourceMapName);
		} else {
			try {
				dkSchemaMapping sourceMapping = getMapping(sourceMapName);
				if (sourceMapping != null) {
					dkCollection attrCollection = sourceMapping.listAttrMappings();
					dkAttrMapping am = null;
					dkAttrDef ad = null;
					dkIterator ita = attrCollection.createIterator();
					while (ita.more()) {
						am = (dkAttrMapping) ita.next();
						ad = am.getMappedAttr();

						// only attributes named in the list are added
						if (isNameInFedAttrList(ad.getName(), attributeList)) {
							short idx = ddo.addData(ad.getName());
							short pstype = ad.getType();
							short icmType = PUtilCRUDICM.mapAttributeTypeToDataItemType(pstype);
							if (logger.isEnabled_debug()) {
								logger.debug("DKDatastoreICM::setFedAttributesInDDO(ddo," + sourceMapName + "):  Mapped Fed Attribute '" + ad.getName() + "' of Type '" + PUtilCRUDICM.attributeType2String(pstype) + "' to '" + PUtilCRUDICM.dataItemType2String(icmType) + "'. " + this);
							}
							ddo.addDataProperty(idx, "type", new Short(icmType));
							ddo.addDataProperty(idx, "nullable", new Boolean(ad.isNullable()));
						}
					}
				} else {
					String errMsg = DKMessage.getMessage(476) + ": " + sourceMapName;
					throw new DKUsageError(errMsg, 476);
				}
			} catch(Exception e) {
				throw e;
			}
			if (logger.isEnabled_trace_entry_exit()) {
				if (attributeList == null) {
					logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',null) " + this);
				} else {
					logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',fedAttrList[" + attributeList.length + "]) " + this);
				}
			}
		}
	}

	// setItemTypePropertyInDDO() - Method will add an "item-type" property to the DDO
	// with a value based on the flags parameter.
	private void setItemTypePropertyInDDO(DKDDO ddo, int flags)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("+ DKDatastoreICM::setItemTypePropertyInDDO(DKDDO ddo, int flags) "
							+ this);
		// Mapping of flags to "item-type": -1 adds nothing, 1 adds 1, 2 adds 2, and every other
		// value adds 4.
		if (flags == -1) {
			// do nothing
			return;
		} else if (flags == 1) {
			ddo.addProperty("item-type", new Short((short) 1));
		} else if (flags == 2) {
			ddo.addProperty("item-type", new Short((short) 2));
		} else { // any other flags
			ddo.addProperty("item-type", new Short((short) 4));
		}
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::setItemTypePropertyInDDO(DKDDO ddo, int flags) "
							+ this);
	}

  /**

   * Sets Semantic Type into the DDO.
   *
   * <p>Stores the given semantic type as the "semantic-type" property of the DDO.
   *
   * @param  dkddo
   *         the DDO object.
   * @param semanticType
   *         The semantic type.
   *
   * @exception  DKException
   *             Raised when server  has an error.
   * @exception  DKUsageError
   *             Raised if the property could not be set due to incorrect usage.
   * @exception  Exception
   *             General exception.
   */

  private void setSemanticTypeInDDO(DKDDO dkddo, int semanticType) throws DKUsageError, DKException, Exception{
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::setSemanticTypeInDDO(DKDDO ddo, int flags) " + toString());
      	dkddo.addProperty("semantic-type", new Integer(semanticType));
    if (logger.isEnabled_trace_entry_exit()) 
  		logger.trace_entry_exit("- DKDatastoreICM::setSemanticTypeInDDO(DKDDO ddo, int flags) " + toString());
  }
    
  /** 
   * --------------------------------------------------------------------------
   * Sets various ICM attributes to the DDO.
   *
   * Sets the attributes and, if the component type has sub-entities, the
   * corresponding sub-entity collections in the DDO.
   *
   * @param  dkddo
   *         the DDO object.
   *
   * @param  icm
   *         the Entity Type Scheme definition.
   *
   * @param  isNewComponent
   *         passed on to setAttributesInDDO
   *
   * @exception  Exception
   *             General exception.
   */

  private void setICMAttributesInDDO(DKDDO dkddo, DKComponentTypeViewDefICM icm, boolean isNewComponent) throws Exception {
	  
	    if (logger.isEnabled_trace_entry_exit())
	        logger.trace_entry_exit("+ DKDatastoreICM::setICMAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,boolean isNewComponent) " + toString());
      
	    // Attributes are set first. Sub-entity collections are added only when the component type
	    // declares sub-entities.
	    setAttributesInDDO(dkddo, icm, isNewComponent);
	    if (icm.hasSubEntities()) {
	      addSubEntityCollectionsToDDO(dkddo, icm);
	    }

	    if (logger.isEnabled_trace_entry_exit())
	        logger.trace_entry_exit("- DKDatastoreICM::setICMAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,boolean isNewComponent) " + toString());

	  }

  /**
   * --------------------------------------------------------------------------
   * Sets pid component for ddo.
   *
   * Sets the component type id and data source name back into the pid object.
   *
   * @param dkddo
   *        This document to set pid into.
   *
   * @param icm
   *        The component type definition of the ddo
   *
   * @exception DKException
   *            If errors occur on the server or other SDK exceptions have occurred.
   */
  
  private void setPidComponents(DKDDO dkddo, DKComponentTypeViewDefICM icm) throws DKUsageError, DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::setPidComponents(DKDDO ddo, DKComponentTypeViewDefICM CTDef) " + toString());
      DKPidICM pidObject = (DKPidICM) dkddo.getPidObject();
      
      pidObject.setDatastoreName(this.datastoreName());
      int componentTypeId = icm.getComponentTypeId();
      // The numeric id is stored as its decimal string, so 1005 becomes "1005".
      pidObject.setComponentTypeId(new Integer(componentTypeId).toString());
    if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit("- DKDatastoreICM::setPidComponents(DKDDO ddo, DKComponentTypeViewDefICM CTDef) " + toString());
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid string.
   *
   * @param pidString
   *        The pid string of an object in the datastore.
   *
   * @param createAttrs
   *        Whether or not to create all DKBase-level attributes on the DDO;
   *        use this option when the DDO will be used for activity other than
   *        retrieving the data of the DDO from the datastore, otherwise use
   *        false for better performance.
   *
   * @return
   *         DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid string is not valid.
   */

  public DKDDO createDDO(String pidString, boolean createAttrs) throws DKException, DKUsageError, Exception {
    if ( logger.isEnabled_trace_entry_exit() )
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(String pidString, boolean createAttrs) " + toString());

    DKPidICM pid;
    
    try {
      pid = new DKPidICM(pidString);
    }
    catch (DKException dke) {
      // Only error 303 from pid parsing is rewrapped as usage error 3974, with the original
      // message kept after " :::: "; every other DKException is rethrown unchanged.
      if (dke.getErrorId() == 303) {
        dke = new DKUsageError(DKMessageICM.getMessage(3974) + 
                               " :::: " + dke.getMessage(), 3974);
      }
      throw dke;
    }
    catch (NumberFormatException nfe) {
      PUtil.logErrorMessageAndStackTrace(nfe);
      throw new DKUsageError(DKMessageICM.getMessage(3974) + 
                             " :::: " + nfe.getClass().getName() + ": " + nfe.getMessage(), 
                             3974);
    }
    catch (IllegalArgumentException iae) {
      PUtil.logErrorMessageAndStackTrace(iae);
      throw new DKUsageError(DKMessageICM.getMessage(3974) + 
                             " :::: " + iae.getClass().getName() + ": " + iae.getMessage(), 
                             3974);
    }
    
    // Field validation and defaulting of the parsed pid happen in createDDO(DKPidICM, boolean).
    DKDDO dkddo = this.createDDO(pid, createAttrs);
    
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(String pidString, boolean createAttrs) " + toString());

    return (dkddo);
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid string without creating the
   * DKBase-level attributes.
   *
   * @param pidString The pid string of an object in the datastore.
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid string is not valid.
   */

  public DKDDO createDDO(String pidString) throws DKException, DKUsageError, Exception {
    if ( logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(String pidString)  + this");

    // The DDO is created without DKBase-level attributes.
    DKDDO dkddo = createDDO(pidString, false);
    
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(String pidString)  + this");

    return (dkddo);
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DDO with a given pid and federated attribute list.
   *
   * Will create a DDO with 
   * 1) the pid specified, 
   * 2) no data item except the federated attributes,
   * 3) and the federated attribute names specified in the name list.
   *
   * @param pid
   *        A pid specifying a child entity type that can be federated
   *
   * @param fedAttributeList
   *        List of attribute names marked for federation for this entity type
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid has no or a malformed object type.
   */
  public DKDDO createDDO(DKPidICM pid, String[] fedAttributeList) throws DKException, 
                                                                         DKUsageError, 
                                                                         Exception {
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid, String[] fedAttributeList) " + toString());

    DKDDO dkddo = null;
    DKItemTypeViewDefICM dsItemDef = null;
    DKComponentTypeViewDefICM entityTypeDef = null;

    String entityName = pid.getObjectType();
    String oldEntityName = entityName;
    if (entityName.equals("")) {
      throw new DKUsageError(DKMessage.getMessage(389), 
                             389);
    }

    //
    // strip the parent item id and parent component type name from the object type
    //
    StringTokenizer st = new StringTokenizer(entityName, String.valueOf(';'));
    // This uses the same three-segment rule as createDDO(DKPidICM, boolean). Here the message
    // carries only the third segment, which may be empty, not the full object type.
    int numStringSegments = st.countTokens();
    if (numStringSegments > 1) {
      String parentItemId, parentComponentTypeName;
      parentItemId = parentComponentTypeName = "";
      parentItemId = (st.hasMoreTokens() ? st.nextToken() : "");
      parentComponentTypeName = (st.hasMoreTokens() ? st.nextToken() : "");
      entityName = (st.hasMoreTokens() ? st.nextToken() : "");
      if (parentItemId.equals("") || parentComponentTypeName.equals("") || entityName.equals(""))
        throw new DKUsageError(DKMessage.getMessage(400) + entityName, 
                               400);
    }

    //
    // retrieve the entity type scheme definition
    //
    entityTypeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);
    checkEntityTypeDef(entityTypeDef, entityName);
    dsItemDef = (DKItemTypeViewDefICM) entityTypeDef;

    // The DDO is built from the stripped component type name. The federated attributes that follow
    // receive the full, unstripped object type.
    dkddo = constructDDO(dsItemDef);

    // add the federated attributes
    setFedAttributesInDDO(dkddo, oldEntityName, fedAttributeList);

    // The pid is attached after the federated attributes are added, and the change flags are
    // cleared last, so the returned DDO reports no changes.
    dkddo.setPidObject(pid);

    dkddo.resetPropertyChanged(); // reset the changed flag
    dkddo.resetDataChanged();

    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid, String[] fedAttributeList) " + toString());

    return dkddo;
  }
  
  // checks to see if a given name is in a list of federated attribute names
  private boolean isNameInFedAttrList(String fedAttrName, String[] fedAttrList) {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");

    // The comparison is exact and case-sensitive and returns at the first match. An empty list
    // yields false.
    for (int i=0; i<fedAttrList.length; i++) {
      if (fedAttrList[i].equals(fedAttrName)) {
        if (logger.isEnabled_trace_entry_exit())
   	        logger.trace_entry_exit("- DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");
        return true;
      }
    }

    if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");
    return false;
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid without creating the
   * DKBase-level attributes.
   *
   * @param pid
   *        The pid of an object in the datastore.
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid is not valid.
   */

  public DKDDO createDDO(DKPidICM pid) throws DKException, DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid) " + toString());
    
    DKDDO dkddo = createDDO(pid, false);
    
    if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid) " + toString());

    return (dkddo);
  }
  
  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid object.
   *
   * If createAttrs is true, the DDO is created with its attributes;
   * if createAttrs is false, a root DDO is only constructed from its item
   * type definition and a child DDO is created empty.
   *
   * @param pid
   *        The pid of an object in the datastore.
   *
   * @param createAttrs
   *        Whether or not to create all DKBase-level attributes on the DDO;
   *        use this option when the DDO will be used for activity other than
   *        retrieving the data of the DDO from the datastore, otherwise use
   *        false for better performance.
   *
   * @return
   *         DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid is incomplete or its object type is unknown.
   */
  public DKDDO createDDO(DKPidICM pid, boolean createAttrs) throws DKException, DKUsageError, Exception {
	  if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid, boolean createAttrs) " + toString());
    if (logger.isEnabled_trace())
    	logger.trace(" DKDatastoreICM::createDDO(DKPidICM,boolean) - pidString = " + pid.pidString() +  " " + toString());
    
    String entityName = pid.getObjectType();
    String itemId = pid.getItemId();
    String componentId = pid.getComponentId();
    String componentTypeId = pid.getComponentTypeId();
    String versionNumber = pid.getVersionNumber();
    String dsName = pid.getDatastoreName();
    String dsType = pid.getDatastoreType();
    
    DKDDO dkddo = null;
    DKItemTypeViewDefICM dsItemDef = null;
    DKComponentTypeViewDefICM entityTypeDef = null;

    String oldEntityName = entityName;
    int defaultFlags = 0;

    // An item id and a component id are required. At least one of component type id and object
    // type must be present.
    if (itemId == null) {
      throw new DKUsageError(DKMessage.getMessage(472),
                             472);
    }
    if (componentId == null) {
      throw new DKUsageError(DKMessage.getMessage(390),
                             390);
    }
    if ((componentTypeId == null) && (entityName == null)) {
      throw new DKUsageError(DKMessage.getMessage(385) + 
                             ": " + DKMessageICM.getMessage(4019) + " , " + 
                             DKMessage.getMessage(473), 
                             385);
    }
    // A null or whitespace-only datastore name or type defaults to this datastore's. These
    // defaults are written into the caller's pid object itself.
    if ((dsName == null) || (dsName.trim().length() == 0)) {
      pid.setDatastoreName(this.datastoreName());
    }
    if ((dsType == null) || (dsType.trim().length() == 0)) {
      pid.setDatastoreType(this.datastoreType());
    }
    // A null or empty version number becomes "0". Unlike the checks above it is not trimmed, so a
    // blank " " is kept.
    if ((versionNumber == null) || (versionNumber.length() == 0)) {
      pid.setVersionNumber(new String("0"));
    }

    //
    // strip the parent item id and parent component type name from the object type
    //
    boolean removeSubPartEntity = false;
    entityName = oldEntityName;

    // The object type may take the form "parentItemId;parentComponentTypeName;entityName". Only
    // the third segment is looked up, so "A;B;C" resolves to C, and anything past the third
    // segment is ignored. A value with no ';' is used as it is.
    StringTokenizer st = new StringTokenizer(oldEntityName, String.valueOf(';'));
    int numStringSegments = st.countTokens();
    if (numStringSegments > 1) {
      String parentItemId, parentComponentTypeName;
      parentItemId = parentComponentTypeName = "";
      parentItemId = (st.hasMoreTokens() ? st.nextToken() : "");
      parentComponentTypeName = (st.hasMoreTokens() ? st.nextToken() : "");
      entityName = (st.hasMoreTokens() ? st.nextToken() : "");
      removeSubPartEntity = true;
      // StringTokenizer drops empty tokens, so "A;;C" yields two tokens and an empty third
      // segment, which raises 400 here.
      if (parentItemId.equals("") || parentComponentTypeName.equals("") || entityName.equals(""))
        throw new DKUsageError(DKMessage.getMessage(400) + oldEntityName, 
                               400);
    }

    //
    // retrieve the entity type scheme definition
    //
    entityTypeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);
    // An unknown component type is logged and raises 400. The message carries the full object
    // type, including any parent segments.
    if (entityTypeDef == null) {
      logger.error("DKDatastoreICM::createDDO(): objectType " + oldEntityName + " does not exists in system");
      throw new DKUsageError(DKMessage.getMessage(400) + oldEntityName, 
                             400);
    }

    int option = -1;
    
    // Root types with createAttrs go through full-object creation with option -1. Without
    // createAttrs, the DDO is only constructed from the item type definition.
    if (entityTypeDef.isRoot()) {
      if (createAttrs) { // creates the DDO with its attributes for the full object type
        dkddo = createDDO(oldEntityName, option);
      }
      else {
        dsItemDef = (DKItemTypeViewDefICM) entityTypeDef;
        dkddo = constructDDO(dsItemDef);
      }
    }
    else {
      DKComponentTypeViewDefICM temp = (DKComponentTypeViewDefICM) entityTypeDef.retrieveParent();
      // This climbs the parent chain to the root component type, whose name the child DDO is
      // created under. It relies on every non-root definition having a parent chain that ends at a
      // root.
      while (!temp.isRoot()) {
        temp = (DKComponentTypeViewDefICM) temp.retrieveParent();
      }
      if (createAttrs) { // creates the child DDO under its root component type
        dkddo = createChildDDO(temp.getName(), entityName);
      }
      else {
        // Without createAttrs a child DDO carries no attributes at all, only the datastore and pid
        // set below.
        dkddo = new DKDDO();
      }
      dkddo.setDatastore(this);
    }
    
    // The caller's pid, with the defaults filled in above, is attached after construction, so it
    // is the pid the returned DDO carries. The change flags are cleared only after all setup.
    dkddo.setPidObject(pid);
    dkddo.resetPropertyChanged(); // reset the changed flag
    dkddo.resetDataChanged();

    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid, boolean createAttrs) " + toString());

    return (dkddo);
  }

  //  sets the DDO up as a document if its item type uses the document model
  private void checkForAndSetupIfICMDocumentModel(DKDDO dkddo, int option) throws DKUsageError, 
                                                                                  DKException, 
                                                                                  Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::checkForAndSetupIfICMDocumentModel(DKDDO ddo, int option)");
    // A value of -1 means no document-model setup. It returns before the item type definition is
    // even looked up.
    if (option == -1) return;

    String objectType = (dkddo.getPidObject()).getObjectType();
    DKItemTypeViewDefICM dsTypeDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (dsTypeDef.getClassification() == 2) 
    {
      // For classification 2, only options 1 and 2 are accepted, and any other value raises 5046
      // with the option quoted. Item types of other classifications are left untouched whatever
      // the option.
      if  (option != 1 && option != 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5046) + 
                                               "'" + option + "'", 5046);  
      }
      setupAsICMDocument(dkddo);
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::checkForAndSetupIfICMDocumentModel(DKDDO ddo, int option)");
  }

  protected static void setupAsICMDocument(DKDDO dkddo) throws DKUsageError {
    // This method is static, so it cannot use the instance logger and obtains its own.
    dkLog logger = new PLogAccessorICM(null, DKDatastoreICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::setupAsICMDocument(DKDDO ddo)");
      
    // isSetupLikeICMDocumentModelDocument looks up this same "ATTR"/"DKParts" pair to decide
    // whether this setup has already been done.
    short dataType = dkddo.addData("ATTR", "DKParts");
    dkddo.addDataProperty(dataType, 
                          "type", 
                          new Short((short) 1073));
    dkddo.setData(dataType, new DKParts());

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::setupAsICMDocument(DKDDO ddo)");
  }

  protected static void setupAsICMFolder(DKDDO dkddo) throws DKUsageError {
    dkLog logger = new PLogAccessorICM(null, DKDatastoreICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::setupAsICMFolder(DKDDO ddo)");

    // isSetupLikeICMFolder looks up this same "ATTR"/"DKFolder" pair to decide whether this setup
    // has already been done.
    short dataType = dkddo.addData("ATTR", "DKFolder");
    dkddo.addDataProperty(dataType, 
                          "type", 
                          new Short((short) 1072));
    dkddo.setData(dataType, new DKFolder());

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::setupAsICMFolder(DKDDO ddo)");
  }

  protected void reSetupAsICMFolder(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::reSetupAsICMFolder(DKDDO ddo)");
    // Only root DDOs with semantic type 2 are set up as folders. The setup is skipped while the
    // DKFolder data item is already present, so repeated calls do not add it again.
    if (!(isRoot(dkddo))) return;
    if (getSemanticTypeOfDDO(dkddo) == 2) {
      if (!isSetupLikeICMFolder(dkddo)) {
        setupAsICMFolder(dkddo);
      }
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::reSetupAsICMFolder(DKDDO ddo)");
  }

  protected void reSetupAsICMDocument(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::reSetupAsICMDocument(DKDDO ddo)");
    // Setup happens only for a root DDO whose item type has classification 2 and whose semantic
    // type is 1, and only while no DKParts data item exists yet.
    if (isDefinedAsICMDocumentModelDocument(dkddo)) {
      if (!isSetupLikeICMDocumentModelDocument(dkddo)) {
        setupAsICMDocument(dkddo);
      }
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::reSetupAsICMDocument(DKDDO ddo)");
  }

  protected boolean isSetupLikeICMFolder(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
    
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    if (getSemanticTypeOfDDO(dkddo) != 2) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    
    int type = dkddo.dataId("ATTR", "DKFolder");
    // A data id of 0 or below means the DDO has no such data item.
    if (type <= 0) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return true;
    }
  }

  protected boolean isSetupLikeICMDocumentModelDocument(DKDDO dkddo) throws DKUsageError, 
                                                                            Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
    
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    if (getSemanticTypeOfDDO(dkddo) != 1) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }

    // A data id of 0 or below means no DKParts data item, so the DDO is not yet set up as a
    // document.
    int partsType = dkddo.dataId("ATTR", "DKParts");
    if (partsType <= 0) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return true;
    }
  }

  protected boolean isDefinedAsICMDocumentModel(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
    // This checks only the item type classification, with no root or semantic-type test. An
    // unknown object type raises 400.
    String objectType = dkddo.getPidObject().getObjectType();
    DKItemTypeViewDefICM itemDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (itemDef == null) {
      throw new DKUsageError(DKMessage.getMessage(400) + objectType, 
                             400);
    }
    
    if (itemDef.getClassification() == 2) {
      if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
      return true;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
      return false;
    }
  }

  protected boolean isDefinedAsICMDocumentModelDocument(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");

    // Non-root DDOs return false before any definition lookup, so they never raise 400.
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    String objectType = dkddo.getPidObject().getObjectType();
    DKItemTypeViewDefICM itemDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (itemDef == null) {
      throw new DKUsageError(DKMessage.getMessage(400) + objectType, 
                             400);
    }
    
    if (itemDef.getClassification() == 2) {
      if (getSemanticTypeOfDDO(dkddo) == 1) {
        if (logger.isEnabled_trace_entry_exit())
   	  logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
        return true;
      }
      else {
        if (logger.isEnabled_trace_entry_exit())
     	  logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
        return false;
      }
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
  }

	/**
	 * Get the object type from DKPidICM. The object type should not have a 
	 * federation prefix, so the federation prefix is stripped from the
	 * pid's object type.
	 */
	private String getObjectType(DKPidICM pid) throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getObjectType(DKPidICM pid)");

		String t_objtype = pid.getObjectType();
		// The federation prefix is removed so the name can be looked up in _dsDef, as isRoot does.
		String r_objtype = PUtilCRUDICM.stripObjectTypeOfFedMapping(t_objtype);

		if (r_objtype == null) {
			StringBuffer sb = new StringBuffer();
			// A null result is reported with the literal text "null".
			sb.append(DKMessage.getMessage(400)).append("null");
			throw new DKUsageError(sb.toString(), 400);
		} else if (r_objtype.compareTo("") == 0) {
			// An empty result reports the original, unstripped type, so the message shows what the
			// pid carried.
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(t_objtype);
			throw new DKUsageError(sb.toString(), 400);
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::getObjectType(DKPidICM pid)");

		return r_objtype;
	}

	/**
	 * Returns true if the ddo is a root component. 
	 * @see getObjectType(DKPidICM)
	 */
	protected boolean isRoot(DKDDO ddo) throws DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::isRoot(DKDDO ddo) "
					+ this);

		// This also rejects a DDO whose pid is null, because instanceof is false for null.
		if (!(ddo.getPidObject() instanceof DKPidICM)) {
			if (logger.isEnabled_error()) {
				logger.error("ddo does not have a valid DKPidICM object");
			}
			throw new DKUsageError(DKMessage.getMessage(570)
					+ " DKPidICM", 570);
		}

		String objecttype = getObjectType((DKPidICM) ddo.getPidObject());
		DKComponentTypeViewDefICM ctDef = (DKComponentTypeViewDefICM) (_dsDef
				.retrieveComponentTypeView(objecttype));
		// An unknown type raises 400 instead of returning false.
		if (ctDef == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(objecttype);
			throw new DKUsageError(sb.toString(), 400);
		}

		boolean root = ctDef.isRoot();

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::isRoot(DKDDO ddo) "
					+ this);

		return root;
	}

	/**
	 * Set attributes in the ddo using the DKComponentTypeViewDefICM object.
	 * Default values are set only when setDefaultValue is true.
	 */
	private void setAttributesInDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef, boolean setDefaultValue)
			throws DKUsageError, DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,"
					+ "boolean isNewComponent) " + this);

		dkIterator attrIt = entityTypeDef.listAllAttributes().createIterator();
		DKAttrDefICM curAttr = null;
		short dataId = 0;
		attrIt.reset();

		while (attrIt.more()) {
			curAttr = (DKAttrDefICM) attrIt.next();
			// Each attribute gets one data item, in listing order, and its dataId is used for all
			// of its properties.
			dataId = ddo.addData(curAttr.getName());

			// map the attribute type to the ddo data type
			switch (curAttr.getType()) {
			// Types 1, 2, 19 and any unlisted type get DDO type 1. Types 3 to 10 keep their own
			// number.
			case 1:
			case 2:
			case 19:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 1));
				break;
			case 3:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 3));
				break;
			case 4:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 4));
				break;
			case 5:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 5));
				break;
			case 6:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 6));
				break;
			case 7:
				ddo
						.addDataProperty(dataId, "type",
								new Short((short) 7));
				break;
			case 8:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 8));
				break;
			case 9:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 9));
				break;
			case 10:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 10));
				break;
			// 18 is the only attribute type given a different number, 11.
			case 18:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 11));
				break;
			default:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 1));
				break;
			}
			// set attribute id, size and nullable
			ddo
					.addDataProperty(dataId,
							"attribute-id", new Long(curAttr
									.getGroupMemberId()));
			ddo.addDataProperty(dataId, "size", new Integer(
					curAttr.getSize()));
			ddo.addDataProperty(dataId, "nullable", new Boolean(
					curAttr.isNullable()));

			// set default value
			if (setDefaultValue) {
				// This runs after type, attribute-id, size and nullable are set for this dataId.
				// The conversion follows the attribute's own type, not the DDO type set above.
				setAttrDefaultValueInDDO(ddo, dataId, curAttr);
			}
		} // end-while

		// set reference attributes in ddo
		setReferenceAttrInDDO(ddo, entityTypeDef);

		// These two properties are added to every DDO built here, after the regular and reference
		// attributes and whether or not defaults were requested. The expiration date is added with
		// no value.
		ddo.addProperty("SYSROOTATTRS.ACLCODE",
				"defaultACL");
		ddo
				.addProperty("SYSROOTATTRS.EXPIRATIONDATE");

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,"
					+ "boolean isNewComponent) " + this);
	}

	/**
	 * Setting default value in the DDO for a given attribute definition. Used
	 * internally by setAttributesInDDO.
	 * 
	 */
	private void setAttrDefaultValueInDDO(DKDDO ddo, short dataid,
			DKAttrDefICM attrDef) throws DKUsageError, DKException {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setAttrDefaultValueInDDO(DKDDO ddo, short dataid, DKAttrDefICM attrDef) "
					+ this);

		short attrType = attrDef.getType();
		// The default type decides whether a case converts at all. Types 1, 2, 19, 7, 8 and 9
		// accept only default types 1 and 6, while 5, 6 and 10 accept 1 to 6.
		short defaultType = attrDef.getDefaultType();
		String defaultvalue_in = attrDef.getDefaultValue();
		Object defaultvalue_out = null;

		// nothing to set without a default value
		if (defaultvalue_in == null) {
			return;
		}

		// convert string to internal datatype
		try {
			// Attribute types not listed here, such as 18, fall through with no value. So does a
			// default type outside a case's accepted list.
			switch (attrType) {
			case 1:
			case 2:
			case 19:
				if (defaultType == 1
						|| defaultType == 6) {
					defaultvalue_out = defaultvalue_in;
				}
				break;
			case 3:
				if (defaultType == 1
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					// For the numeric types an empty default becomes zero. For types 7, 8 and 9 it
					// becomes the current time at the moment the DDO is built.
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Short((short) 0);
					} else {
						// A non-numeric string, or a value outside the short range such as
						// "40000", throws NumberFormatException. The catch below turns it into
						// DKException 3646.
						defaultvalue_out = new Short(defaultvalue_in);
					}
				}
				break;
			case 4:
				if (defaultType == 1
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Integer(0);
					} else {
						defaultvalue_out = new Integer(defaultvalue_in);
					}
				}
				break;
			case 5:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Double(0);
					} else {
						defaultvalue_out = new Double(defaultvalue_in);
					}
				}
				break;
			case 6:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new BigDecimal("0");
					} else {
						defaultvalue_out = new BigDecimal(defaultvalue_in);
					}
				}
				break;
			case 7:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Date(System.currentTimeMillis());
					} else {
						// Date.valueOf accepts only yyyy-[m]m-[d]d. Time.valueOf below needs
						// hh:mm:ss and Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss[.f...]. Any
						// other form throws IllegalArgumentException, which is caught below.
						defaultvalue_out = Date.valueOf(defaultvalue_in);
					}
				}
				break;
			case 8:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Time(System.currentTimeMillis());
					} else {
						defaultvalue_out = Time.valueOf(defaultvalue_in);
					}
				}
				break;
			case 9:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Timestamp(System
								.currentTimeMillis());
					} else {
						defaultvalue_out = Timestamp.valueOf(defaultvalue_in);
					}
				}
				break;
			case 10:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Double(0);
					} else {
						defaultvalue_out = new Double(defaultvalue_in);
					}
				}
				break;

			} // end-switch
		} catch (Exception e) {
			// Every conversion failure is reported as 3646. The message names the attribute, gives
			// its type as text and shows the raw default string.
			StringBuffer sb = new StringBuffer();
			sb.append(attrDef.getName()).append(" (").append(
					PUtilCRUDICM.attributeType2String(attrType)).append("):  ")
					.append(defaultvalue_in);
			throw new DKException(DKMessageICM.getMessage(3646) + "  "
					+ sb.toString(), 3646);
		}

		// don't set the value if the default type is 6 and the attribute is nullable.
		if (!(defaultType == 6 && attrDef
				.isNullable())) {
			// A null result means no conversion rule matched the attribute type and default type,
			// so the slot is left as addData created it.
			if (defaultvalue_out != null)
				ddo.setData(dataid, defaultvalue_out);
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setAttrDefaultValueInDDO(DKDDO ddo, short dataid, DKAttrDefICM attrDef) "
					+ this);
	}

	/**
	 * Create reference attributes in DDO. This methods reads reference attribute names
	 * from DKComponentTypeViewDefICM and merge them in the ddo.
	 */
	private void setReferenceAttrInDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef) throws DKUsageError,
			DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setReferenceAttrInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef) "
					+ this);

		// query attributes from DKComponentTypeViewDefICM
		dkCollection memberColl = entityTypeDef
				.listAttrGroups(99);

		// A null group list adds no reference attributes.
		if (memberColl != null) {
			dkIterator memberIt = memberColl.createIterator();
			DKAttrGroupDefICM member = null;
			memberIt.reset();

			while (memberIt.more()) {
				member = (DKAttrGroupDefICM) memberIt.next();
				short dataid = ddo.addData(member.getName());
				// Reference attribute groups get DDO type 48 and are always nullable. They get no
				// size or attribute-id property.
				ddo.addDataProperty(dataid, "type",
						new Short((short) 48));
				ddo.addDataProperty(dataid, "nullable",
						new Boolean(true));
			}
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setReferenceAttrInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef) "
					+ this);
	}

	/**
	 * Checks that the item type definition exists, is a root component and
	 * has valid ids.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef,
			String objecttype) throws DKUsageError {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef, String objectType)");

		if (entityTypeDef == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(objecttype);
			throw new DKUsageError(sb.toString(), 400);
		}

		// check the entity-type
		// - type must exist (done!)
		// - type must be root-component

		if (!(entityTypeDef.isRoot())) {
			DKLogMessageInserts lmInserts = new DKLogMessageInserts();
			lmInserts.insert(objecttype);
			throw new DKUsageError(DKMessageICM.getMessage(5233), 5233,
					lmInserts);
		}

		// An id of -1 on either the type or its component type is rejected, each with its own
		// message code.
		if (entityTypeDef.getIntId() == -1) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessageICM.getMessage(3654)).append(objecttype);
			throw new DKUsageError(sb.toString(), 3654);
		}

		if (entityTypeDef.getComponentTypeId() == -1) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessageICM.getMessage(3642)).append(objecttype);
			throw new DKUsageError(sb.toString(), 3642);
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef, String objectType)");
	}

	/**
	 * Add Sub Entity collection to DDO. At this point, an empty DKChildCollection is
	 * associated with each sub entity. The application is expected to create
	 * child DDOs and add them to the DKChildCollection.
	 */
	protected void addSubEntityCollectionsToDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ DKDatastoreICM::addSubEntityCollectionsToDDO(DKDDO ddo,"
					+ "DKComponentTypeViewDefICM entityTypeDef)");
		}
		if (logger.isEnabled_debug()) {
			StringBuffer logStringBuf = new StringBuffer();
			DKPid TmpPid = null;
			String ddoPid = null;
			if (ddo != null) {
				TmpPid = ddo.getPidObject();
				if (TmpPid != null)
					ddoPid = TmpPid.toString();
			}
			logStringBuf.append("\tddo : ").append(ddo);
			logStringBuf.append(", ddo's pid : ").append(ddoPid);
			logStringBuf.append(", entityTypeDef : ").append(entityTypeDef);
			logger.debug(logStringBuf.toString());
		}

		String[] subEntityNames = entityTypeDef
				.listSubEntityNames(112);
		// Every sub entity gets a collection, in the order listSubEntityNames returns the names. A
		// CHILD item that already holds a collection keeps it.
		for (int i = 0; i < subEntityNames.length; i++) {
			addSubEntityToDDO(ddo, subEntityNames[i]);
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::addSubEntityCollectionsToDDO(DKDDO ddo,"
							+ "DKComponentTypeViewDefICM entityTypeDef)");
		}
	}

	/*
	 * Add the specified sub-entity (part) to the DDO.
	 */
	private void addSubEntityToDDO(DKDDO ddo, String subEntityName)
			throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::addSubEntityToDDO(DKDDO ddo, String subEntityName)");

		if (logger.isEnabled_debug()) {
			StringBuffer logStringBuf = new StringBuffer();
			DKPid TmpPid = null;
			String ddoPid = null;
			if (ddo != null) {
				TmpPid = ddo.getPidObject();
				if (TmpPid != null)
					ddoPid = TmpPid.toString();
			}
			logStringBuf.append("\tddo : ").append(ddo);
			logStringBuf.append(", ddo's pid : ").append(ddoPid);
			logStringBuf.append(", subEntityName : ").append(subEntityName);

			logger.debug(logStringBuf.toString());
		}

		// Create a child collection for the specified sub-entity
		DKChildCollection subCC = new DKChildCollection();
		// check if the data already exists, so that if there is a retrieve
		// call, we won't change the data that already exist
		short id = ddo.dataId("CHILD", subEntityName);
		// dataId returns 0 when the DDO has no CHILD item with this name. Only then is a new item
		// added, typed 1072 and given a collection with tracking on.
		if (id == 0) {// not exist in ddo
			id = ddo.addData("CHILD", subEntityName);
			subCC.setTracking(true);
			ddo.addDataProperty(id, "type", new Short(
					(short) 1072));
		}

		// An existing item keeps its collection, so the children of a retrieved DDO are not
		// replaced. If the item exists but holds null, it gets the new collection, and tracking is
		// never switched on for it.
		if ((DKChildCollection) ddo.getData(id) == null) {
			ddo.setData(id, subCC);

		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::addSubEntityToDDO(DKDDO ddo, String subEntityName)");
	}

	/**
	 * Search the sub entity with the specified name. componentDef is the parent
	 * component of the sub entity with the name componentName.
	 * 
	 */
	private dkEntityDef getSubEntityByName(
			DKComponentTypeViewDefICM componentDef, String componentName)
			throws DKUsageError, DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
					+ "String componentName)");

		if (componentDef == null) {
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return null;
		}

		// get sub entities of the componentDef
		String[] subEntitiesName = componentDef
				.listSubEntityNames(112);
		dkEntityDef entityDef = null;

		// With no sub entities the search stops here without recursing.
		if (subEntitiesName.length == 0) {
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return null;
		}

		// if found in same : return sub component
		if (checkInSubEntityArrayForComponentName(subEntitiesName, componentName)) {
			entityDef = componentDef.retrieveSubEntity(componentName);
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return entityDef;
		}

		// if not found : search each sub entity recursively
		else {
			for (int i = 0; i < subEntitiesName.length; i++) {
				// If the name resolves to no sub entity, the recursive call returns null at the
				// componentDef check, and the loop goes on.
				DKComponentTypeViewDefICM nextComponent = (DKComponentTypeViewDefICM) componentDef
						.retrieveSubEntity(subEntitiesName[i]);

				// repeat for the sub component
				DKComponentTypeViewDefICM temp = (DKComponentTypeViewDefICM) getSubEntityByName(
						nextComponent,
						componentName);
				if (temp != null) {
					if (logger
							.isEnabled_trace_entry_exit())
						logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
								+ "String componentName)");
					return temp;
				}
			}
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
 			return null;
		}
	}

	/**
	 * Traverse through the array and check if the componentName is a member.
	 * 
	 */
	private boolean checkInSubEntityArrayForComponentName(
			String[] entNameArray, String componentName) {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
					+ " String componentName)");

		int i = 0;
		while (i < entNameArray.length) {
			// A null componentName throws NullPointerException here. Null entries in the array
			// simply never match.
			if (componentName.equals(entNameArray[i])) {
				if (logger
						.isEnabled_trace_entry_exit())
					logger.trace_entry_exit("- DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
							+ " String componentName)");
				return true;
			}
			i++;
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
					+ " String componentName)");
		return false;
	}

	/**
	 * Create a child DDO with the specified component type name and add empty
	 * collections for its sub-entities.
	 */
	public DKDDO createChildDDO(String objecttype, String componentName)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::createChildDDO(String objectType, String componentName) "
					+ this);

		DKDDO ddo = null;
		if (logger.isEnabled_debug()) {
			logger
					.debug(" DKDatastoreiCM::createChildDDO(String,String) objectType="
							+ objecttype + " componentName = " + componentName
							+ " " + this);

		}

		if (_dsDef == null)
			datastoreDef();

		// Attributes are always built on this path. The sub-entity collections are then looked up
		// by componentName, the child's own type, not by the item type.
		ddo = createChildDDO(objecttype, componentName, true);

		// now fold in the sub-collections
		DKComponentTypeViewDefICM entityTypeDef = (DKComponentTypeViewDefICM) (_dsDef
				.retrieveComponentTypeView(componentName));

		// append empty sub-entity collection if it has sub-entities
		if (entityTypeDef.hasSubEntities()) {
			addSubEntityCollectionsToDDO(ddo, entityTypeDef);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::createChildDDO(String objectType, String componentName) "
					 + this);
		return ddo;
	}

	/**
	 * This method created a child DDO with the specified component name. The
	 * type of the parent object is required, because the sub component name can
	 * be a part of many item type.
	 */
	protected DKDDO createChildDDO(String objecttype, String componentName,
			boolean createAttrs) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::createChildDDO(String objectType, String componentName, boolean " +
					"createAttrs) " + this);

		if (logger.isEnabled_debug()) {
			logger
					.debug(" DKDatastoreiCM::createChildDDO(String,String) objectType="
							+ objecttype
							+ " componentName = "
							+ componentName
							+ " createAttrs = "
							+ createAttrs + " " + this);

		}

		DKDDO ddo = null;

		// **** do the following checks from our parameters
		// 1. check if parameter are set
		if (objecttype.equals("")) {
			// Only empty names raise usage errors 389 and 496. A null name throws
			// NullPointerException from equals instead.
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		}
		if (componentName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(496), 496);
		}

		// The definition is loaded before the first lookup. The public overload does the same, so
		// either entry point can be called first.
		if (_dsDef == null)
			datastoreDef();

		// 2. check if item type exists and it's a root component
		DKItemTypeViewDefICM entityTypeDef = (DKItemTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(objecttype);

		// check the entity-type
		// - type must exist
		// - type must be root-component
		// - type must have an id
		checkEntityTypeDef(entityTypeDef, objecttype);

		// 3. get the definition of the sub-component
		DKComponentTypeViewDefICM subCompDef = (DKComponentTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(componentName);

		// 4. output: create the child ddo from the item type and the sub-component
		ddo = createChildDDO(entityTypeDef,
				subCompDef, createAttrs);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::createChildDDO(String objectType, String componentName, boolean " +
					"createAttrs) " + this);
		
		return ddo;
	}

	/**
	 * Creates a DDO for a child component of the given item type view.
	 * 
	 <p>
		This datastore instance is set as the datastore for the child DDO, and a PID holding the
		component type view name, the datastore name and the component type id is attached to it.
		The property and data change flags of the new DDO are reset.
	 </p>
	 * @param itemTypeDef {@link com.ibm.mm.sdk.common.DKItemTypeViewDefICM} which is the itemtype that the child component belongs to
	 * @param subEntityTypeDef {@link com.ibm.mm.sdk.common.DKComponentTypeViewDefICM} of the child component
	 * @param createAttrs - If it is set to true, the attributes of the componentTypeViewDef are set in the DDO, otherwise no
	 * attributes are set
	 * @return The instance {@link com.ibm.mm.sdk.common.DKDDO} that has been created as a child component.
	 * @exception DKException if there is an error.
	 * @exception Exception is for JVM errors
	 */
	protected DKDDO createChildDDO(DKItemTypeViewDefICM itemTypeDef,
								   DKComponentTypeViewDefICM subEntityTypeDef,
			                       boolean createAttrs)
		throws	DKException, Exception
	{
		String		eyecatcher = "+ DKDatastoreICM::createChildDDO(DKComponentTypeViewDefICM subEntityTypeDef, boolean createAttrs) " + this;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(eyecatcher);
		
        if ( logger.isEnabled_debug() )
        {
        	eyecatcher = " DKDatastoreICM::createChildDDO(DKItemTypeViewDefICM,DKComponentTypeViewDefICM,boolean)" +
        	             " subEntityTypeDef=" + subEntityTypeDef + 
        	             " createAttrs=" + createAttrs + " " + this;

        	logger.debug(eyecatcher);
        }

		String		    errMsg = "";
	
		// Checks run in a fixed order: item type view, then component view, then whether the
		// component view belongs to that item type view. Each failure raises its own message.
		if (itemTypeDef == null)
		{
			errMsg = DKMessage.getMessage(303)+ " Either user does not have privilege to this itemtype view definition or itemtype view definition does not exist in database";
			throw new DKUsageError(errMsg, 303);
		}
		if (subEntityTypeDef == null)
		{
			errMsg = DKMessage.getMessage(495)+ " Either user does not have privilege to this child component view definition or child component view definition does not exist in database";
			throw new DKUsageError(errMsg, 495);
		}
		// The component view must carry the same item type view id as the given item type view.
		// This stops a child being built for a view of a different item type.
		if (itemTypeDef.getItemTypeViewId() != subEntityTypeDef.getItemTypeViewId())
		{
			errMsg = DKMessage.getMessage(495)+ " Child component view " + subEntityTypeDef.getName() + " does not belong to itemtype view " + itemTypeDef.getName();
			throw new DKUsageError(errMsg, 495);
		}
		
		DKDDO		ddo =  new  DKDDO();
		ddo.setDatastore(this);
		DKPidICM pid = new DKPidICM();
		
		pid.setObjectType(subEntityTypeDef.getName());
		pid.setDatastoreName(datastoreName());
		int componentTypeId = subEntityTypeDef.getComponentTypeId();
		// The component type id is stored in the PID as a decimal string, for example 12 becomes
		// "12".
		pid.setComponentTypeId(new Integer(componentTypeId).toString());
		ddo.setPidObject(pid);
		
		if(createAttrs)
		{
			 this.setAttributesInDDO(ddo, subEntityTypeDef, true);
		}
		
		// The change flags are reset after the PID and attributes are set up, so the new DDO
		// starts out marked as unchanged.
		ddo.resetPropertyChanged();
		ddo.resetDataChanged();

		eyecatcher = "- DKDatastoreICM::createChildDDO(DKComponentTypeViewDefICM subEntityTypeDef, boolean createAttrs) " + this;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(eyecatcher);
		
		return ddo;
	}

	// Classification 3 marks a document part.
	private boolean isDocPart(int num){
		String eyecatcher = "+ DKDatastoreICM::isDocPart(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		boolean x_flag=false;
		

		if (num == 3) x_flag = true;

		eyecatcher = "- DKDatastoreICM::isDocPart(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return x_flag;
	}

	protected boolean isDocPart(DKDDO ddo) 
	  throws DKUsageError, Exception
	{		 
		String eyecatcher = "+ DKDatastoreICM::isDocPart(" + PLinkCRUDICM.obj2String(ddo) + ") " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		int classification;
		String entityName = ddo.getPidObject().getObjectType();
		// The federated mapping is stripped from the object type before the lookup, because the
		// component view is defined under the stripped name.
		String strippedEntityName = PUtilCRUDICM.stripObjectTypeOfFedMapping(entityName);
		if (logger.isEnabled_debug())
		{
			eyecatcher = 	"DKDatastoreICM::isDocPart:  Entity Name '" + entityName
						+ "' Stripped To '" + strippedEntityName
						+ "'. "
						+ this;

			logger.debug(eyecatcher);	
		}
		
		DKItemTypeViewDefICM itdef = (DKItemTypeViewDefICM)(DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(strippedEntityName);
		
		// An object type with no visible component view raises error 400, with the stripped name
		// appended.
		if (itdef == null)
		{
			throw new DKUsageError(DKMessage.getMessage(400) + strippedEntityName, 400);
		}	
		
		classification = itdef.getClassification();
		
		boolean isDocPartFlag;
		if ( classification == 3 )		
			isDocPartFlag = true;		
		else
			isDocPartFlag = false;

		eyecatcher = "- DKDatastoreICM::isDocPart (" + PLinkCRUDICM.bool2String(isDocPartFlag) + ") " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return isDocPartFlag;
	}

	// Classification 1 marks a resource item.
	private boolean isResource(int num)
	{
		String eyecatcher = "+ DKDatastoreICM::isResource(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		boolean		x_flag = false;

		switch (num) {
			case 1:
				x_flag = true;
				break;
		}
		
		eyecatcher = "- DKDatastoreICM::isResource(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return x_flag;
	}
	
	private boolean isResource(DKDDO ddo)
	  throws 	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::isResource(DKDDO ddo) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		String consName;
		DKItemTypeViewDefICM itemTypeViewDef;
		boolean isResourceFlag = false;
		
		//get entity name from ddo
		consName = ddo.getObjectType();
		
		DKComponentTypeViewDefICM definition = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(consName);
		// checkEntityTypeDef runs before the cast and the classification read, so an unknown
		// object type is reported through it.
		checkEntityTypeDef(definition, consName);
		itemTypeViewDef = (DKItemTypeViewDefICM) definition;
	
		int classification;
		
		if (logger.isEnabled_debug())
		{
			eyecatcher = "DKDatastoreICM::isResource()--> entityName : " + consName + " " + this;
			logger.debug(eyecatcher);	

			eyecatcher = "DKDatastoreICM::isResource()--> classification : " + itemTypeViewDef.getClassification() + " " + this;
			logger.debug(eyecatcher);	
		}
	
		classification = itemTypeViewDef.getClassification();
		
		// resource items (1) and document parts (3)
		if ( ( classification == 1) || ( classification == 3) )		
			isResourceFlag = true;
		else
			isResourceFlag = false;
			
		eyecatcher = "- DKDatastoreICM::isResource(DKDDO ddo) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return isResourceFlag;	
	}

	/**
	 * Destroys the datastore instance.  
	 * 
	 * <p>
		Closes the connection to the ICM Server if a connection is open and releases the internal
		references of the instance. Calling destroy again on the same instance has no effect.
	</p>
	 * @exception DKException if there is any error.
     * @exception Exception is for JVM errors
	 */
	public void destroy()
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::destroy() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// The _destroy flag makes a second call do nothing. finalize also calls destroy, so an
		// instance that was destroyed explicitly is not disconnected twice.
		if ( !_destroy )
		{
			// The disconnect happens before the handles are cleared, because disconnecting may
			// still need them.
			if (isConnected())
			{
				disconnect();
			}
		
			_optionList = null;
			_newHandle = null;
			_icmHandle = null;
			_cursorList = null;
			_destroy = true;
			_smap = null;
		}
		
		eyecatcher = "- DKDatastoreICM::destroy() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
	}
	
	/**
	 Starts an explicit transaction through the transaction manager.

	 * @exception DKException if there is any error.
	 * @exception Exception is for JVM errors
	 **/
	public void startTransaction()
		throws DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::startTransaction() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// The transaction stays open until it is ended through the transaction manager.
		txManager().startExplicitTx();
		
		eyecatcher = "- DKDatastoreICM::startTransaction() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
	}
	
	/**
	 * Returns the first entry of a component view list that is never filled, so the call
	 * fails with an ArrayIndexOutOfBoundsException.
	 * 
	 * @param itemTypeName the item type name (not used).
	 * @return the first element of the component view list.
	 * @exception DKException if there is an error.
	 */
	public String getCompViewName(String itemTypeName)
			throws DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::getCompViewName(String itemTypeName)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		Vector compList = new Vector();
		String t;
		t=(String)compList.elementAt(0);		

		eyecatcher = "- DKDatastoreICM::getCompViewName(String itemTypeName)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return t;
	}
	
	/**
	 * Returns an empty string until a language code has been set on this instance.
	 */
	public String languageCode() throws Exception{ return _LSlanguageCode; }

	protected void finalize()
		throws	Throwable
	{
		String eyecatcher = "+ DKDatastoreICM::finalize() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// This runs the same cleanup as an explicit destroy for instances that were never
		// destroyed by their owner.
		destroy();
		super.finalize();
		
		eyecatcher = "- DKDatastoreICM::finalize() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return;
	}

	// action 0 registers the cursor under a new id; any other action removes it by its cursor name.
	synchronized String addRemoveCursor( dkResultSetCursor iCur, int action ) 
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::addRemoveCursor(dkResultSetCursor iCur, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		if ( logger.isEnabled_debug() )
		{
			StringBuffer buf = new StringBuffer();
			buf.append( "\tiCur : " ).append( iCur );
			buf.append( ", action : " ).append( action );
			logger.debug( buf.toString() );
		}

		String id = null;
		int locid;
		int      elemid = 0;
		Object val = null;
		
		// Adding takes a fresh id from getRSCCnt and stores the cursor under that id as a string,
		// for example 42 becomes "42". The id is returned to the caller.
		if ( action == 0 )
		{ // add the cursor object:
			elemid = getRSCCnt();
			id = new Integer(elemid).toString();
			val = iCur;
			_cursorList.add(id, val);			
		}
		else
		{
            // Only a DKResultSetCursorICM supplies the cursor name that is used as the removal
            // key.
            if ( iCur.objectType().equals( "DKResultSetCursorICM" ) )
            {
                DKResultSetCursorICM rscCursor = ( DKResultSetCursorICM )iCur;
    			id = rscCursor.cursorName();
            }

			locid = _cursorList.locateElementWithKey(id);
			// locateElementWithKey returns 0 when no entry has the key, so an id that is not
			// registered is simply ignored.
			if (locid >0) _cursorList.remove(locid);	
		}
		
		eyecatcher = "- DKDatastoreICM::addRemoveCursor(dkResultSetCursor iCur, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return id;
	}

	// action 0 registers the callback under a new id; any other action removes it by its callback name.
    synchronized String addRemoveCallbackThread( PCallbackThreadICM pCallback, int action )
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::addRemoveCallbackThread(PCallbackThreadICM pCallback, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		if ( logger.isEnabled_debug() )
		{
			StringBuffer buf = new StringBuffer();
			buf.append( "\tpCallback : " ).append( pCallback );
			buf.append( ", action : " ).append( action );
			logger.debug( buf.toString() );
		}

		int locid;
		
		String id = null;		
		int      elemid = 0;
		Object val = null;
		
		// Adding registers the callback under a fresh id from getCallbkCnt. Removal looks the
		// callback up by its callback name.
		if ( action == 0 )
		{
			elemid = getCallbkCnt();
			id = new Integer(elemid).toString();			
			val = pCallback;
			_callbackList.add(id, val);			
		}
		else
		{
			id = pCallback.getCallbackName();
			locid = _callbackList.locateElementWithKey(id );
			if (locid >0) _callbackList.remove(locid);	
		}
		
		eyecatcher = "- DKDatastoreICM::addRemoveCallbackThread(PCallbackThreadICM pCallback, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return id;
	}

	public synchronized int getRSCCnt(){

		String eyecatcher = "+ DKDatastoreICM::int getRSCCnt()";

		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// Ids run from 1 to 90000000 and then wrap back to 1, so they are never 0 and never
		// negative. For example, with the counter at 90000000 the next call returns 1. After a
		// wrap, ids are handed out again from 1.
		++_RSCCnt;
		if ( _RSCCnt > 90000000 ){_RSCCnt = 1;}
	
		eyecatcher = "- DKDatastoreICM::int getRSCCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return _RSCCnt;
	}
	public synchronized int getCallbkCnt(){
		
		String eyecatcher = "+ DKDatastoreICM::getCallbkCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// Wraps the same way as getRSCCnt: after 90000000 the next id is 1.
		++_CallbkCnt;
		if ( _CallbkCnt > 90000000 ){	_CallbkCnt =1;}
		
		eyecatcher = "- DKDatastoreICM::getCallbkCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return _CallbkCnt;
	}
	
	// setAction 0 reads the option; any other value validates and stores it.
	synchronized Object getSetOption(int optionId,
									 Object val,
									 int setAction) 
		throws	DKException, Exception
	{
		Object o = null;
		int locid = 0;
		int num = 0;

		// setAction 0 is a read: an option never stored raises error 311, and a stored option is
		// returned as it is. On a set, the method returns null.
		if (setAction == 0) {
			locid = _optionList.locateElementWithKey(optionId);
			if (locid == 0) { // error no entry
				throw new DKUsageError(DKMessage.getMessage(311), 311);
			}
			else {
				o = _optionList.elementAt(locid);
			} 
		}
		else {

			// A position of 0 means the option is not in the list yet. That decides below between
			// updating the stored entry and adding a new one.
			locid = _optionList.locateElementWithKey(optionId);
			num = 0;
			// verify value at this point
			if (val == null) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}

			// Each known id fixes the boxed type it accepts and, for most ids, the exact values it
			// accepts. An unknown id falls to the default branch. Because every check runs before
			// the list is touched, a rejected value leaves the stored option unchanged.
			switch(optionId) {
				case 58:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 59:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 60:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 61) && 
				 		(num != 62)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 65:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 66) && 
				 		(num != 67)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 68:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 2) && 
				 		(num != 512)
						) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 69:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 71:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				// Option 74 checks only that the value is an Integer; any int value is stored.
				case 74:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					break;
				case 75:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 76:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 78:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				// Options 100 to 103 check only the type (Long or Boolean), not the value.
				case 100:
					if ( !(val instanceof Long) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 101:
					if ( !(val instanceof Long) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 102:
					if ( !(val instanceof Boolean) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 103:
					if ( !(val instanceof Boolean ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
                case 1008:
                    if ( !(val instanceof Integer ) ) {
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    }
                    num = ((Integer)val).intValue();
                    if ( (num != 1) &&
                        (num != 0) ) {
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    }
                    break;
				// Option 1009 is the only one that takes a Long limited to 0 or 1. An Integer 1 is
				// rejected here with 313.
				case 1009:
					if ( !(val instanceof Long ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					long longNum = ((Long)val).longValue();
					if ( (longNum != 0L) && 
				 		(longNum != 1L)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;

				default:
					// Set parameter is illegal
					throw new DKUsageError(DKMessage.getMessage(312), 312);
			}
			// attribute is valid, update or insert
			if (locid != 0 )	// found an entry
				_optionList.updateAt(locid, val);
			else 
				_optionList.add(optionId, val);
		}
		return o;
	}	
    
    /**
     * Get a pooled connection
     */
    public DKHandle getConnectionFromPool() throws DKException,  Exception {
        
        String eyecatcher = "+ DKDatastoreICM::getConnectionFromPool() " + this;
        
        if (logger.isEnabled_trace_entry_exit())   
            logger.trace_entry_exit(eyecatcher);
    
        String decryptPwd = "";
        
        //  decrypt the encrypted password:
        if (!_sqlPWDEncryt.equals(""))
        {
            PEnDeCrypt enDeCrypt = new PEnDeCrypt();
            decryptPwd = enDeCrypt.decrypt(_sqlPWDEncryt);
        }
        
        // The pool is asked for a connection only while this instance is not connected. Once
        // connected, later calls return the same handle without touching the pool.
        if ( !_dbconnected )
        {
            //  Get a connection from the pool:
            if ( logger.isEnabled_debug() )
            {
                 if (_sqlUID != null)
                 {
                 	 eyecatcher = "DKDatastoreICM::getConnectionFromPool()->poolMgr.getConnection( " + _pool_dsName + " ) dbUID: " + _sqlUID + " " + this;
                 	 logger.debug(eyecatcher);
                 }
                 else
                 {
                 	 eyecatcher = "DKDatastoreICM::getConnectionFromPool()->poolMgr.getConnection( " + _pool_dsName + " ) " + this;
                 	 logger.debug(eyecatcher);
                 }
            }             
            // The handle is assigned before setup, so any failure in the try block leaves _handle
            // set even though the instance is not marked connected.
            _handle = _poolMgr.getConnection( _pool_dsName, _sqlUID, decryptPwd);
            
            try
            {
                // ICM SQL Connection:
                _handle.setType("ICM");
                con = (Connection)_handle.handle();
                
                // Set the schema
                if ( !_schemaName.equals(""))
                    _dataBaseUtilObj.setSchemaPerSession(con,_schemaName);
                
                con.setAutoCommit( _jdbcAutoCommit );
            }
            catch ( Exception jdbcE )
            {
                if ( logger.isEnabled_error() )
                {
                    logger.error( "An error occurred with the connection obtained from the pool." );
                    logger.error( "Error:  " + jdbcE.getMessage() );
                    logger.error(  PDKLogUtil.format_msg_exception(jdbcE));
                    if ( con != null )
                    {
                        logger.error( "Connection object not null.  Handing connection back to WAS Pool." );
                    }
                    else
                    {
                        logger.error( "Connection object is null.  No need to hand connection object back to WAS Pool since it is null." );
                    }
                }
                
                // A connection that failed setup goes back to the pool before the original
                // exception is rethrown. A null connection has nothing to return.
                if ( con != null )
                {
                    returnConnectionToPool();
                }
                throw jdbcE;
            }
            // This is set only after type, schema and auto-commit have all been applied. A failed
            // setup therefore leaves the instance disconnected, and the next call tries the pool
            // again.
            _dbconnected = true;
        }
    	
        
        if (logger.isEnabled_trace_entry_exit())  
        	logger.trace_entry_exit("- DKDatastoreICM::getConnectionFromPool() " + this);
        
        return _handle;
    }

    //
    // -------------------------------------------------------------------------
    //
    public void returnConnectionToPool () throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::returnConnectionToPool() " + this);

        // With no pool manager there is nothing to return to, so the call does nothing, even when
        // a connection is held.
        if (_poolMgr ==null)
            return;

        // The pool type is read again from the manager on every call instead of relying on the
        // stored field.
        _poolType = _poolMgr.getPoolType();

        /** 
         * Really only care if pooling enabled and using WAS pool manager
         */
        if ((_poolType.equals("DKPoolWAS")) && (this._poolDefined))
        {
            // Returning needs both the raw connection and its handle. Calling this twice in a row
            // fails here, because the first call clears both.
            if ((con == null) || (_handle == null))
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }

            // Convert Connection back to a DKHandle;
            // return to pool as DKHandle
            DKHandle aHandle = new DKHandle(con, _datastore_type);

            if (logger.isEnabled_debug())
                logger.debug("DKDatastoreICM::returnConnectionToPool()->poolMgr.returnConnection( " + _pool_dsName + " ) " + this);

            _poolMgr.returnConnection(aHandle, _pool_dsName);

            // The connection is now being returned back to the pool
            // Set the variables used below to NULL
            _dbconnected = false;
            // Clearing these makes the next database use borrow a fresh connection. This datastore
            // must not use the returned one again.
            con          = null;
            _handle      = null;
        }

        /**
         * Return the connection back to the pool for the DKPoolJDBC case
         */
        if ((_poolType.equals("DKPoolJDBC")))
        {
            if ((con == null) || (_handle == null))
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }

            // Convert Connection back to a DKHandle;
            // return to pool as DKHandle
            DKHandle aHandle = new DKHandle(con, _datastore_type);

            _poolMgr.returnConnection(aHandle, _pool_dsName);

            // The connection is now being returned back to the pool
            // Set the variables used below to NULL
            _dbconnected = false;
            con          = null;
            _handle      = null;
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::returnConnectionToPool() " + this);
    }



    // ICM extensions
    public short validateConnection()  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace("+ DKDatastoreICM::validateConnection()" + " " + this);
        //        Logic:
        //        1. if not connected return 2
        //        2. if poolDefined
        //              use pooled connection to ping system
        //           else
        //              use this private connection to ping system
        //           end if
        //        3. return 0 if the ping succeeds, catch any errors and return 1

        int             rc     = -1;
        String          msg    = "";
        Statement       stmt   = null;

        // Return codes are 2 when not connected, 0 when the validate query ran, and 1 when it
        // threw.
        if (isConnected())
        {
            // An empty _validateQry means the query has not been built yet. It is built once from
            // _schemaName and then reused, so later calls do not rebuild it.
            if (_validateQry.equals(""))
                _validateQry = _dataBaseUtilObj.getSchemaValidateQryString(_schemaName);

            if (!_poolDefined)
            {
                try
                {
                    // On the private path the query runs without a commit, and the connection
                    // stays open and owned by this datastore.
                    stmt = con.createStatement();
                    // Only whether the statement runs without an exception matters; any result it
                    // produces is not read.
                    stmt.executeUpdate(_validateQry);
                    rc = 0;
                    stmt.close();
                    stmt = null;
                }
                catch(SQLException e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    String sState = e.getSQLState();
                    int    errCode = e.getErrorCode();

                    // getSQLState() may return null. It is replaced with an empty string so the
                    // message reads "SQL STATE = " and not "null".
                    if (sState == null)
                    {
                        sState = "";
                    }

                    msg = DKMessage.getMessage(394) +
                          ":DKDatasoreICM.ValidateConnection(); " + e.getMessage() +
                          "; [SERVER = " + _datastore_name +
                          ", USERID = " + _sqlUID  +
                          ", SQL RC = " + errCode +
                          ", SQL STATE = " + sState  +
                          "]";
                    if (logger.isEnabled_trace())
                        logger.trace("DKDatastoreICM::ValidateConnection() " + msg);
                    // The caller sees only the code 1; the detail in msg goes to the trace log
                    // alone.
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                }
                catch(Exception e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    if (logger.isEnabled_trace())
                        logger.trace(PDKLogUtil.format_msg_exception(e));
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                }
            }
            else
            {
                try
                {
                    // A pooled datastore may hold no connection between calls, so one is borrowed
                    // here only when _dbconnected is false. The commit and returnConnectionToPool
                    // below give it back, which leaves this datastore without a database
                    // connection after a successful check.
                    if (!_dbconnected)
                        getConnectionFromPool();

                    stmt = con.createStatement();
                    stmt.executeUpdate(_validateQry);
                    rc = 0;
                    stmt.close();
                    stmt = null;

                    con.commit();

                    // rc 0 if validate ok.
                    returnConnectionToPool();
                }
                catch(SQLException e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    String sState = e.getSQLState();
                    int    errCode = e.getErrorCode();

                    if (sState == null)
                    {
                        sState = "";
                    }

                    msg = DKMessage.getMessage(394) +
                          ":DKDatasoreICM.ValidateConnection(); " + e.getMessage() +
                          "; [SERVER = " + _datastore_name +
                          ", USERID = " + _sqlUID  +
                          ", SQL RC = " + errCode +
                          ", SQL STATE = " + sState  +
                          "]";
                    if (logger.isEnabled_trace())
                        logger.trace("DKDatastoreICM::validateConnection() " + msg);
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                    if (con != null)
                        con.close();
                    con = null;
                    _handle = null;
                    _dbconnected = false;
                }
                catch(Exception e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    if (logger.isEnabled_trace())
                        logger.trace(PDKLogUtil.format_msg_exception(e));
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                    if (con != null)
                        con.close();
                    con = null;
                    _handle = null;
                    _dbconnected = false;
                }
            }
        }
        else // !isConnected()
            rc = 2;

        if (logger.isEnabled_trace_entry_exit())
            logger.trace("- DKDatastoreICM::validateConnection() ret=" + rc + " " + this);
        return (short) rc;
    }

    /**--
     * @exception com.ibm.mm.sdk.common.DKUsageError
     */
    void _verifyObject(dkDataObject dataObject) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::_verifyObject(dkDataObject dataObject) " + this);
        // input parm checks and dkDriver implementation specific checks are made here.

        // Print the dkDataObject's Pid object if debug enabled
        if (logger.isEnabled_debug())
        {
            // This runs before the null checks below, so dataObject and its pid may both be null
            // here.
            StringBuffer buffer = new StringBuffer();
            String pidString = null;
            DKPid pidObjectTmp = null;
            if (dataObject != null && (pidObjectTmp = dataObject.getPidObject()) != null)
                pidString = pidObjectTmp.toString();
            buffer.append("\tdataObject : ").append(dataObject);
            buffer.append(", dataObject's pid : ").append(pidString);
            logger.debug(buffer.toString());
        }

        // 1) check for a valid datastore connection
        if (!_connected)
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        // 2) object is not null
        // 3) object is from this datastore
        if ( (dataObject == null ) || !(dataObject instanceof DKDDOBase))
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        // 4) object is supported protocol.
        short protocol = dataObject.protocol() ;
        // Only protocols 5 and 1 are accepted; any other value is rejected with 386.
        if ((protocol != 5) &&
                (protocol != 1))
        {
            throw new DKUsageError(DKMessage.getMessage(386), 386);
        }

        // 5) pid string attributes are set correctly.
        boolean changed  = false;
        // The cast assumes every DKDDOBase that reaches here carries a DKPidICM. The datastore
        // type and name are expected to be non-null, since equals is called on them directly.
        DKPidICM pidObject = (DKPidICM) dataObject.getPidObject();
        // Pid should have its variables set correctly.  But, throw error if not
        // the same datastore type and name as this datastore
        String str = pidObject.getDatastoreType();
        // A blank datastore type or name is filled in from this datastore, and a non-blank one
        // that differs is an error. Object type, component id and component type id are never
        // filled in and must already be set.
        if (str.equals(""))           // set if its not there
        {
            pidObject.setDatastoreType(this.datastoreType());
            changed = true;
        }
        else
            if (!str.equals(this.datastoreType()))
            {
                throw new DKUsageError(DKMessage.getMessage(387), 387);
            }

        str = pidObject.getDatastoreName();
        if (str.equals(""))           // set if its not there
        {
            pidObject.setDatastoreName(this.datastoreName());
            changed = true;
        }
        else
            if (!str.equals(this.datastoreName()))
            {
                throw new DKUsageError(DKMessage.getMessage(388), 388);
            }

        if (pidObject.getObjectType().equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        String temp = pidObject.getComponentId();
        if (temp == null || temp.equals(""))
        {
            throw new DKUsageError(DKMessageICM.getMessage(4018), 4018);
        }

        temp = pidObject.getComponentTypeId();
        if (temp == null || temp.equals(""))
        {
            throw new DKUsageError(DKMessageICM.getMessage(4019), 4019);
        }



        // Make a change to the pid object so reset it in the data object
        if (changed) dataObject.setPidObject(pidObject);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::_verifyObject(dkDataObject dataObject) " + this);
        return;
    }

    /**
     * @param dataObject - root component of the item to be checked in
     */

    public void checkIn(dkDataObject dataObject)  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            if (dataObject == null)
                logger.trace_entry_exit(" + DKDatastoreICM::checkIn(item='null',option=' " + this);
            else
                logger.trace_entry_exit(" + DKDatastoreICM::checkIn(item='" +
                                        dataObject.getObjectType() + "[ITEMID='" +
                                        ((DKPidICM) dataObject.getPidObject()).getItemId() + "']' " +  this);
        }
        // Null is rejected before the root and document-part checks. From here on dataObject is
        // non-null, which the exit trace relies on.
        if (dataObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303) +" :  " + DKMessage.getMessage(385),303);
        }
        else
        {
            // Only the root component of an item, never a child component or a document part, may
            // be checked in. Children and parts go with the root.
            if (!this.isRoot((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkIn(): USAGE ERROR:  Check In was attempted on a component that was not a root component.  Only entire items including all child components and parts may be checked in and out together through the root component of one of the item versions.  Child component type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(5251) + " :  " +
                                       DKMessageICM.getMessage(3921), 5251);
            }
            if (this.isDocPart((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkIn(): USAGE ERROR:  Check In was attempted on a document part.  Only entire items including all child components and parts may be checked in and out together through the root component of one of the item versions.  Part type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
            }
            // Print the pid string of the data object if trace enabled
            if (logger.isEnabled_trace())
                logger.trace("DKDatastoreICM::checkIn(dkDataObject) - pidString = " + dataObject.getPidObject().pidString() + " " + this);
        }
        // One PCheckInOutItemICM is created on first use and shared by checkIn and checkOut. It
        // keeps the transaction manager that txManager() returned at that moment.
        if (checkInOutItem == null)
            checkInOutItem = new PCheckInOutItemICM(this, txManager());
        checkInOutItem.checkInItem(dataObject);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKDatastoreICM::checkIn(item='" +
                                    dataObject.getObjectType() + "[ITEMID='" +
                                    ((DKPidICM) dataObject.getPidObject()).getItemId() + "']') " +  this);
    }

    /**
     * This method checks out the given item and all its child components and parts.
     * @param dataObject - root_component of the item to be checked out
     */

    public void checkOut( dkDataObject dataObject )  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            if (dataObject == null)
                logger.trace_entry_exit(" + DKDatastoreICM::checkOut(item='null',option=' " + this);
            else
                logger.trace_entry_exit(" + DKDatastoreICM::checkOut(item='" +
                                        dataObject.getObjectType() + "[ITEMID='" +
                                        ((DKPidICM) dataObject.getPidObject()).getItemId() + "']' " +  this);
        }
        if (dataObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303) +" :  " + DKMessage.getMessage(385),303);
        }
        else
        {
            // Same root and document-part rules as checkIn.
            if (!this.isRoot((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkOut(): USAGE ERROR:  Check Out was attempted on a component that was not a root component.  Only entire items including all child components and parts may be checked out together through the root component of one of the item versions.  Child component type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(5251) + " :  " +
                                       DKMessageICM.getMessage(3921), 5251);
            }
            if (this.isDocPart((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkOut(): USAGE ERROR:  Check Out was attempted on a document part.  Only entire items including all child components and parts may be checked out together through the root component of one of the item versions.  Part type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
            }
            // Print the pid string of the data object if trace enabled
            if (logger.isEnabled_trace())
                logger.trace("DKDatastoreICM::checkOut(dkDataObject) - pidString = " + dataObject.getPidObject().pidString() + " " + this);
        }
        if (checkInOutItem == null)
            checkInOutItem = new PCheckInOutItemICM(this, txManager());
        checkInOutItem.checkOutItem(dataObject);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKDatastoreICM::checkOut(item='" +
                                    dataObject.getObjectType() + "[ITEMID='" +
                                    ((DKPidICM) dataObject.getPidObject()).getItemId() + "']') " +  this);
    }

    /**
    * writeEvent writes an administrative event.
    * @param aEvent DKEventDefICM - the event data object to be written.
    * @exception com.ibm.mm.sdk.common.DKException
     */
    public void writeEvent(DKEventDefICM aEvent) throws DKException, Exception
    {
        // The event methods only delegate to the PDatastoreDefImpICM extension; this class makes
        // no connection check for them.
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::writeEvent(DKEventDefICM aEvent)");
        ((PDatastoreDefExtICM) getExtension("PDatastoreDefImpICM")).writeEvent(aEvent);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::writeEvent(DKEventDefICM aEvent)");
    }

    /**
     *  Lists all events on an ICM resource item.   This is a convenience method that
     * is functionally identical to calling listEvents(itemID, 0).
     *  @param       itemID item to list events for.
     *  @return      Collection containing DKEventDefICM data objects
     *  @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents(String itemID) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents(String itemId)");
        // Passes 0 as the maximum count, which the two-argument form forwards unchanged.
        dkCollection coll = listEvents(itemID, (short)0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listEvents(String itemId)");
        return coll;
    }
    /**
    * listEvents lists events on an item in ICM.
     * @param       itemID item to list events for.
     * @param       maxCnt number of rows to return
     * @return      Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents(String itemID, short maxCnt) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents(String itemId, short maxResults)");
        dkCollection coll = ((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).listEvents(itemID, maxCnt);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listEvents(String itemId, short maxResults)");
        return coll;
    }

    /**
    * listEvents lists all events in ICM.  This is a convenience method that
     * is functionally identical to calling listAdminEvents(0).
     * @return   Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents()");
        // Delegates to listAdminEvents with a count of 0; no item ID is involved.
        dkCollection coll = this.listAdminEvents((short)0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents()");
        return coll;
    }

    /**
     * listAdminEvents method lists all events in ICM.
     * @param    maxCnt  Maximum length of collection.
     * @return   Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listAdminEvents(short maxCnt) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listAdminEvents(short maxResults)");
        dkCollection coll =((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).listEvents(maxCnt);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listAdminEvents(short maxResults)");
        return coll;
    }

    /**
    * retrieveEvent  retrieves an event from ICM.  This is a convenience method that
     * is functionally equivalent to calling retrieveEvent(eventCd,0);
     * @param   eventCd - Event code to select
     * @return  Collection of event objects.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection retrieveEvent(int eventCd) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveEvent(int eventCode)");
        // Passes 0 as returnAmount to the two-argument form.
        dkCollection coll = this.retrieveEvent(eventCd,(short) 0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveEvent(int eventCode)");
        return coll;
    }

    /**
         * retrieveEvent  retrieves an event from ICM.
         * @param   eventCd - Event code to select
         * @param   returnAmount - cardinality of result set
         * @return  Collection of event objects.
         * @exception com.ibm.mm.sdk.common.DKException
         */
    public dkCollection retrieveEvent(int eventCd, short returnAmount) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveEvent(int eventCode, short maxResults)");
        dkCollection coll =((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).retrieveEvent(eventCd, returnAmount);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveEvent(int eventCode, short maxResults)");
        return coll;
    }

    /**
    * changePassword changes a user's password
    * @param useName - user name
    * @param oldPw - Old password (currently not used in ICM implementation)
    * @param newPw - New password
    */

    public void changePassword(String useName, String oldPw, String newPw) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::changePassword(String userId, String oldPwd, String newPwd)" + " " + this);
        ((PUserMgmtImpICM) getExtension("PUserMgmtICM")).changePassword(useName, newPw);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::changePassword(String userId, String oldPwd, String newPwd)" + " " + this);
    }

    /**
    * retrieveFormOverlay returns the form overlay stored under the given
    * form name, or null if none is found.
    * @param    formName - name of form.
    * @exception DKUsageError Throws if the datastore is not connected.
    */

    public dkXDO retrieveFormOverlay(  String formName ) throws DKException, Exception
    {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveFormOverlay(String name)" + " " + this);

        if (!_connected)
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        DKResults   results = null;
        dkXDO       theForm = null;

        // The name is trimmed and its double quotes are doubled before it goes between double
        // quotes. For example, the name ` Tax "A" ` gives /ICMFORMS[@ICMFORMNAME="Tax ""A"""]. A
        // null formName throws NullPointerException here.
        String query = "/ICMFORMS[@ICMFORMNAME=\"" + quoteLiteral(formName.trim()) + "\"]";

        results = (DKResults)this.evaluate(query,(short) 7,null);

        if (results.cardinality() > 0)
        {
            dkIterator iter = results.createIterator();

            // Only the first result is used, and any further matches are ignored. When nothing
            // matches, null is returned.
            if (iter.more())   // just one item..
            {
                // The cast assumes every result of this query is a DKLobICM.
                theForm = (DKLobICM)  iter.next();
            }
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveFormOverlay(String name)" + " " + this);
        return theForm;
    }

    //
    //-----------------------------------------------------------------------------
    // Method to get the connHandle object
    //-----------------------------------------------------------------------------
    //
    public PConnectHandleICM getConnectHandle()
    {
        // Returns the held handle itself, not a copy. The field is null until it is assigned.
        return _icmHandle;
    }

    // Doubles embedded double quotes so the value stays within a "-delimited query literal
    private static String quoteLiteral(String value)
    {
        // For example, say "hi" becomes say ""hi"". value must not be null.
        return value.replace("\"", "\"\"");
    }

    public String getClassName()
    {
        return _className;
    }

    private void setClassName(String classN)
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::setClassName(String cname)");

        _className = classN;

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::setClassName(String cname)");
    }
	//--------------------------------------------------------------------
	//-- End cmbicmenv.ini file contents variable
	//--------------------------------------------------------------------


    /*
     * Calls the stored procedure described by spParms and maps common
     *  error return codes to usage errors.
     * @return the result of spParms.callSP()
     * @throws java.lang.Exception
     */
    synchronized boolean callSP(PSpParmICM spParms) throws java.lang.Exception
    {
        // The method is synchronized, so stored procedure calls through one datastore instance run
        // one at a time.
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::callSP(PSpParmICM spParms) "+this);
        }
        boolean rc = false;
        int state = -1;
        int retCode = 0;
        try
        {
            if ( logger.isEnabled_perf()) {
                perf_start(0, spParms.getSQL());
            }
            rc = spParms.callSP();
            if ( logger.isEnabled_perf()) {
                perf_stop(0, "callSP", "n/a");
            }
        } 
        catch (java.lang.Exception e) {
            // The perf timer is reset before rethrowing, so a failed call leaves no open
            // measurement. The return-code checks are skipped on this path.
            if ( logger.isEnabled_perf()) {
                perf_reset_onerr(0, "callSP");
            }
            throw e;
        }
        String reasonCodeText = "";
        //__________________________________________
        // Check for common error return codes
        //__________________________________________
        retCode = spParms.returnCode();
        // Only these four return codes become usage errors. Any other nonzero code falls through
        // and the call's own result is returned, so callers must still inspect returnCode()
        // themselves.
        if (retCode != 0)
        {
            reasonCodeText = spParms.getState();
            switch(retCode)
            {
            case 7000: 
                throw new DKUsageError(DKMessageICM.getMessage(3743,retCode ),3743, reasonCodeText,retCode);
            case 7215:
                DKLogMessageInserts insertText = new DKLogMessageInserts();
                // For this return code the reason code carries a privilege id. It is looked up so
                // the message can name that privilege.
                int pid = spParms.reasonCode();
                try
                {
                    PACLMgmtImpICM pAclMgmt = (PACLMgmtImpICM) getExtension("PACLMgmtICM");
                    dkPrivilege priv = pAclMgmt.retrievePrivilege(pid);
                    // A privilege id that resolves to nothing is shown as "?" in the message.
                    if (priv != null )
                        insertText.insert( priv.getName());
                    else
                        insertText.insert( "?");
                }
                catch (DKException dke)
                {
                    throw(dke);
                }
                catch (java.lang.Exception dko)
                {
                    logger.error( PDKLogUtil.format_msg_exception( dko));
                }
                throw   new DKUsageError(DKMessageICM.getMessage(3688, retCode ),
                                       3688, reasonCodeText, spParms.returnCode(), insertText);

            case 7162:
                throw new DKUsageError(DKMessageICM.getMessage(5260, retCode ),
                                       5260, reasonCodeText, retCode );

            case 7978:
                throw  new DKUsageError(DKMessageICM.getMessage(3621, retCode ),
                                        3621, reasonCodeText, retCode);

            default:
                break;
            }
        }

        // The exit trace is written only when no usage error was thrown.
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::callSP(PSpParmICM spParms) "+this);
        }
        return rc;
    }

    /**
     * Sets the trace level used at the client server interface for debug and problem determination.
     *
     * @param level   The level of error detail to include in the error file
     */
    public void setTraceLevel(short level)
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::setTraceLevel(short level)");
        }
        _icmHandle.setTraceLevel(level);
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::setTraceLevel(short level)");
        }
    }

	public boolean isGlobalCacheEnabled() {
	if (logger.isEnabled_info())
        {
        String msg = "  DKDatastoreICM::isGlobalCacheEnabled -> " + _isGlobalCacheEnabled ;
        logger.info( msg);
        }
	return _isGlobalCacheEnabled;
	}

    /**
     * Returns true if Text Search Support is enabled for this datastore
     * @exception Exception
     */
    public boolean textSearchEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::textSearchEnabled()");
        }
        boolean val = _icmHandle.textSearchEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::textSearchEnabled()");
        }
        return val;
    }

    /**
     * Returns true if workflow is enabled in this connection.
     * Always false on platform 3; otherwise true when the connection handle
     * reports workflow enabled, else the user management extension decides.
     *
     * @exception Exception
     */
    public boolean workflowEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::workflowEnabled()");
        }

        // Platform 3 always reports false without consulting the connection handle or the user
        // management extension.
        if (platform() == 3)
        {
            if ( logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
            }
            return false;
        }

        if (_icmHandle.workflowEnabled() == true)
        {
            if ( logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
            }
            return true;
        }

        // Otherwise ask the user management extension.

        PUserMgmtImpICM pUserMgmt = (PUserMgmtImpICM)getExtension("PUserMgmtICM");
        // Reached only when the connection handle reports workflow disabled.
        boolean rc = pUserMgmt.workflowEnabled();

        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
        }
        return rc;

   }

       /**
     * Returns true if information mining is enabled for this datastore
     * @exception Exception
     */
    public boolean informationMiningEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::informationMiningEnabled()");
        }
        boolean val = _icmHandle.informationMiningEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::informationMiningEnabled()");
        }
        return val;
    }


    /**
     * Returns true if LDAP (Light-weight Directory Access Protocal) is enabled for this datastore.
     *
     * @exception Exception
     */

    public boolean LDAPEnabled() throws Exception
    {
         if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::LDAPEnabled()");
        }
        boolean val = _icmHandle.LDAPEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::LDAPEnabled()");
        }
        return val;
    }

    /**
     * Returns true if administration domain is enabled for this datastore.
     *
     * @exception Exception
     */

    public boolean adminDomainEnabled() throws Exception
    {
        
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::adminDomainEnabled()");
        }
        boolean val = _icmHandle.adminDomainEnabled();
        
        if ( logger.isEnabled_debug()) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("returning ").append(val);
            logger.debug(sbuffer.toString());
        }
        
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::adminDomainEnabled()");
        }
        return val;
    }

   /**
     * Returns the platform ID of this datasource.
     */
    public short platform()
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::platform()");
        }
        short platform = _icmHandle.platform();
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::platform()");
        }
        return platform;
    }

    public String schemaName() throws DKException, Exception
    {
        // Starts as an empty string and is returned as is.
        return _schemaName;
    }


    public void turnOffPool()
    {
         if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace(" + DKDatastoreICM::turnOffPool()");
        }
       // The pool flag and the pool type are cleared together.
       _poolDefined = false;
       _poolType = "";
       if ( logger.isEnabled_trace_entry_exit()) {
           logger.trace(" - DKDatastoreICM::turnOffPool()");
       }
    }
    /**
    * Returns an enumerated value for the database type.
    *
    */
    public short getDBType()
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::getDBType()");
        }
        short dbType = _icmHandle.getDBType();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::getDBType()");
        }
        return dbType;
    }

    /**
    * Factory method to create DataBase-specific utility object.
    *
    * @param dbName - the name of the database
    * @param dbType - the type of the database (0 = DB2, 1 = Oracle, -1 = none)
    */
    private void createDataBaseUtilObject(String dbName, int dbType) throws DKException, Exception
    {
        // The utility object is created at most once. Later calls do nothing, even with a
        // different dbType, and a dbType of -1 leaves it unset.
        if (_dataBaseUtilObj == null && dbType != -1)
        {
            // The type is recorded before it is validated, so an unsupported type stays in
            // _databaseType after the exception is thrown.
            _databaseType = dbType;
            if (dbType == 0)
                _dataBaseUtilObj  = new PDB2UtilICM(dbName);
            else if (dbType == 1)
                _dataBaseUtilObj = new POracleUtilICM(dbName);
            else
                throw new DKException( "This is not a valid database option - DataBase not supported");
        }
    }

    /**
    * Return database-specific utility object
    */
    protected PDataBaseUtilICM getDataBaseUtilObject() throws DKException, Exception
    {
        // Null until createDataBaseUtilObject has run with a supported type.
        return _dataBaseUtilObj;
    }

    /*
     *   This method checks to see if user has provided either JDBC Driver or user provided DBURL
     *   @param localResourceBundle bundle to look the driver and URL keys up in, or null
     *   @return true if one of the keys is present, otherwise false
     */
    private boolean isUserJDBCDriverOrDBUrlSet(java.util.ResourceBundle localResourceBundle) throws DKException, Exception
    {
        // A null bundle counts as nothing being set.
        if(localResourceBundle != null)
        {
        //DB2 checks
        try
        {
            // getString throws MissingResourceException for an absent key, so each nested catch
            // moves on to the next key in order: DB2 driver, Oracle driver, DB2 URL, Oracle URL.
            localResourceBundle.getString("DB2_JDBC_DRIVER");
            // The flag is only ever raised here, never cleared. A later call that returns false
            // leaves an earlier true in place.
            this._isUserJdbcDriverOrUrlSet = true;
            return this._isUserJdbcDriverOrUrlSet;
        }
        catch(java.util.MissingResourceException mre1)
        {
            //Oracle checks
            try
            {
                localResourceBundle.getString("ORACLE_JDBC_DRIVER");
                this._isUserJdbcDriverOrUrlSet = true;
                return this._isUserJdbcDriverOrUrlSet;
            }
            catch(java.util.MissingResourceException mre2)
            {
                //DB2 URL checks
                try
                {
                    localResourceBundle.getString("DB2_DBURL");
                    this._isUserJdbcDriverOrUrlSet = true;
                    return this._isUserJdbcDriverOrUrlSet;
                }
                catch(java.util.MissingResourceException mre3)
                {
                    //Oracle URL checks
                    try
                    {
                        localResourceBundle.getString("ORACLE_DBURL");
                        this._isUserJdbcDriverOrUrlSet = true;
                        return this._isUserJdbcDriverOrUrlSet;
                    }
                    catch(java.util.MissingResourceException mre4)
                    {
                        return false;
                    }
                }
            }
        }
        }
        return false;
    }

   /**
     *   This method searches for a server name in the available server definitions and
     *   return the server definition.
     */
    private dkServerDef getServerDef (String serverName) throws DKException, Exception
    {
        // The serverDef field is overwritten on every lookup, so it is null after a search that
        // finds nothing.
        serverDef = null;
        DKServerDefICM pSV = null;

           dkIterator iterSV = ((com.ibm.mm.sdk.common.DKSequentialCollection)this.listDataSources()).createIterator();
           // The loop never stops early, so when several definitions match, the last one wins.
           while (iterSV.more())
           {
             pSV = (com.ibm.mm.sdk.common.DKServerDefICM) iterSV.next();
             if ( pSV != null)
             {
               if (logger.isEnabled_debug()){
                    logger.debug(new StringBuffer("DKDatastoreICM::connect() get Server Def, serverName = ").append(serverName).append(" , pSV name = ").append(pSV.getName()).toString());
                   }

               // Names are compared without regard to case. Null entries are skipped above, but a
               // null serverName fails here on the first non-null entry.
               if (serverName.equalsIgnoreCase(pSV.getName()))
                         serverDef = pSV;
             }
             else
               {
                   if (logger.isEnabled_debug()){
                     logger.debug(new StringBuffer("DKDatastoreICM::connect() get Server Def, pSV is null ").toString());
                   }
               }
              pSV = null;
           }

        iterSV = null;

        return (serverDef);
   }
 //==========================================================================
 // Begin 'item exits' methods ...
 //==========================================================================
   	final DKExitPropertiesICM getItemExitProperties()
	{
		// With debug on, the returned value is written out. With only entry/exit tracing, just its
		// type name is recorded.
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getItemExitProperties()");
			logger.debug( " - DKDatastoreICM::getItemExitProperties()  return(" + PLinkCRUDICM.obj2String(_dkExitPropertiesICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getItemExitProperties()");
			logger.trace_entry_exit( " - DKDatastoreICM::getItemExitProperties()  return(DKExitPropertiesICM)");
		}
		return _dkExitPropertiesICM;
	}
	final DKItemExitsICM getItemExits()
	{
		// Same logging split as getItemExitProperties: debug shows the value, tracing only the
		// type.
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getItemExits()");
			logger.debug( " - DKDatastoreICM::getItemExits()  return(" + PLinkCRUDICM.obj2String(_dkItemExitsICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getItemExits()");
			logger.trace_entry_exit( " - DKDatastoreICM::getItemExits()  return(DKItemExitsICM)");
		}
		return _dkItemExitsICM;
	}
	final DKResourceItemExitsICM getResourceItemExits()
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getResourceItemExits()");
			logger.debug( " - DKDatastoreICM::getResourceItemExits()  return(" + PLinkCRUDICM.obj2String(_dkResourceItemExitsICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getResourceItemExits()");
			logger.trace_entry_exit( " - DKDatastoreICM::getResourceItemExits()  return(DKResourceItemExitsICM)");
		}
		return _dkResourceItemExitsICM;
	}
	/**
	* Method to register a DKItemExtisICM interface implementation class.
	* @param dkItemExitsICM the exit implementation, or null to clear the registration
	* @exception DKExitExceptionICM
	* <p>Processing on this method
		<dd><ul>
		<li>When dkItemExitsICM is null, clear the registered exits and exit properties
		<li>Otherwise verify dkItemExitsICM implements an exit interface
		<li>Set this object instance variables when OK and create new exit properties
		</ul></dd>
	*/
	final void registerItemExits( DKItemExitsICM dkItemExitsICM) throws DKExitExceptionICM
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::registerItemExits(dkItemExtisICM='"+PLinkCRUDICM.obj2String(dkItemExitsICM)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::registerItemExits(DKItemExitsICM dkItemExitsICM,boolean commitLocal)");
		}
		//____________________________________________
		// If dkItemExitsICM=null then clear
		//____________________________________________
		if ( dkItemExitsICM == null)
		{
			// Clearing drops the item exits, the resource exits and the exit properties together.
			// The info message is logged only when an implementation had been registered.
			boolean sawADefinition = false;
			if (_dkItemExitsICM != null) sawADefinition = true;
			_dkItemExitsICM = null;
			_dkResourceItemExitsICM = null;
			_dkExitPropertiesICM = null;
			if ( sawADefinition) if (logger.isEnabled_info()) logger.info("   Cleared Registered DB2 Content Manager v8 Connector Exits Implementation.  No DB2 Content Manager v8 Connector Exits remain registered in the connecte datastore instance.");
		}
		else
		{
			//_____________________________________________
			// Ensure that the instance implements an
			// an exit interface
			//_____________________________________________
			boolean validInterface = isValidItemExitsInterface(dkItemExitsICM);
			if (!validInterface)
			{
				String className = null;
				String arg1 = dkItemExitsICM.getClass().getName();
				String dkException = DKMessageICM.getMessage(5415);
				DKLogMessageInserts dkLogMsgInserts = new DKLogMessageInserts();
				dkLogMsgInserts.insert(arg1);
				throw new DKExitExceptionICM(dkException,5415,dkLogMsgInserts);
			}
			// The reported interface name decides which fields are filled. This runs only after
			// the interface check has passed.
			String exitName = dkItemExitsICM.getExitInterfaceName();
			if (exitName.compareTo("DKItemExitsICM") == 0)
			{
				_dkItemExitsICM = dkItemExitsICM;
				// A plain item exit clears any resource exit left from an earlier registration.
				_dkResourceItemExitsICM = null;
			}
			else if (exitName.compareTo("DKResourceItemExitsICM") == 0)
			{
				// A resource item exit is stored in both fields, so getItemExits and
				// getResourceItemExits return the same object.
				_dkItemExitsICM = dkItemExitsICM;
				_dkResourceItemExitsICM = (DKResourceItemExitsICM) dkItemExitsICM;
			}
			else
			{
				// An unknown interface name throws before any field changes, leaving the previous
				// registration in place.
				throw new DKExitExceptionICM(DKMessageICM.getMessage(3854),3854);
			}
			// Each successful registration gets fresh exit properties, replacing any earlier ones.
			_dkExitPropertiesICM = new DKExitPropertiesICM();
		} // Not null
		if (logger.isEnabled_debug())
		{
			logger.debug( " - DKDatastoreICM::registerItemExits(dkItemExtisICM='"+PLinkCRUDICM.obj2String(dkItemExitsICM)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " - DKDatastoreICM::registerItemExits(DKItemExitsICM dkItemExitsICM,boolean commitLocal)");
		}
	}
	/**
	* This method registers an object that implements one of the DB2 Content Manager v8 Connector exit interfaces.
	* @param connectStringOptions options from the connect string
	* @param propFileName name of the properties file
	* <p>Processing:
	* <ol><li>Register from the connect string options
	* <li>When a class was not registered from the connect string, then check the "cmbicmenv.ini"
	*        properties file contents.
	* </ol>
	*/
	private final void registerItemExits( String connectStringOptions, String propFileName) throws DKExitExceptionICM
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::registerItemExits(connectStringOptions,propFileName='"+PLinkCRUDICM.obj2String(propFileName)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::registerItemExits(String connectStringOptions,String propFileName)");
		}

		// Only one exit implementation may be registered per connect. A second attempt before
		// disconnect is refused.
		if ( _dkItemExitsICM != null)
		{
			logger.error("   (ERROR) DKDatastoreICM.registerItemExits(): This method was called when an Exit Implementation was already registered.  A single Exit Implementation may be registered during the connect procedure and removed during disconnect.  This method detected an inconsistent state.  Disconnect and destroy this datastore object and then create and connect using another instance of a datastore.");
			throw new DKExitExceptionICM(DKMessageICM.getMessage(3854),3854);
		}


		//______________________________________________________________
		// First attempt is on the connect options (if any)
		//______________________________________________________________
		registerItemExits(2,connectStringOptions);

		//___________________________________________________________________
		// Second attempt (if needed) is to check the configuration system
		// properties file
		//___________________________________________________________________
		if (!isItemExitsRegistered())
		{
			String fileOptionsString = null;
			//______________________________________________________________
			// If already read - then re-use contents
			//______________________________________________________________
			if (_icmEnvFileContents != null)
			{
				// Contents captured on an earlier read are reused, so the file is not read a
				// second time.
				fileOptionsString = _icmEnvFileContents.toString();
				if ( logger.isEnabled_debug()) logger.debug( " Exit registration recognizes that the properties file 'cmbicmenv.ini' has already been read once.  Using contents captured during first read.");
			}
			else
			{
				if ( logger.isEnabled_debug()) logger.debug( " Exit registration did not find evidence that the properties file 'cmbicmenv.ini' has yet been read.  The contents of the file will be read.");
				fileOptionsString = getExitRegistrationFileOptionList(propFileName);
			}
			//__________________________________________________________
			// Register object from (possible) file properties
			//__________________________________________________________
			registerItemExits(1,fileOptionsString);
		}
		if (logger.isEnabled_debug())
		{
			logger.debug( " - DKDatastoreICM::registerItemExits(connectStringOptions,propFileName='"+PLinkCRUDICM.obj2String(propFileName)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " - DKDatastoreICM::registerItemExits(String connectStringOptions,String propFileName)");
		}
	}

	/**
	 * Registers at most one exits implementation from a ';'-separated option list. sourceId 1
	 * means the properties file and 2 the connect string options. Entry numbers in messages are
	 * token positions in that list.
	 */
	private final void registerItemExits(int sourceId, String optionList)
			throws DKExitExceptionICM {

		DKItemExitsICM itemExits;

		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::registerItemExits(sourceId='"
							+ sourceId
							+ "', optionList)");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::registerItemExits(int sourceId, String optionList)");
		}

		// Only sources 1 and 2 are accepted. For either one, a null or empty option list registers
		// nothing and is not an error. Any other value throws exception 3854 without reading the
		// list.
		switch (sourceId) {
		case 1: // registration source: properties file
		case 2: // registration source: connect string options
			if ((optionList != null) && (optionList.length() > 0)) {

				final String ITEMEXITS_OPTION_TAG = "ITEM_EXITS";

				StringTokenizer tokenizer = new StringTokenizer(optionList,
						";", false);
				String exitImplementation, previousExitImplementation = null;
				int tokenNumber, previousExitEntry = -1;
				String token;

				// Every non-empty token advances this count, whether it matches or not, so it
				// gives the entry's position among tokens. StringTokenizer skips empty tokens, so
				// a blank file line is not counted and a line holding ';' counts as several. With
				// lines "A", "" and "ITEM_EXITS=x.Y", the entry is reported as number 2.
				tokenNumber = 1; // Token number which we're processing.
				while (tokenizer.hasMoreTokens()) {
					token = tokenizer.nextToken().trim();
					if (token.startsWith(ITEMEXITS_OPTION_TAG)) {
						if (logger.isEnabled_debug()) {
							logger.debug("    Found option starting with tag '"
									+ ITEMEXITS_OPTION_TAG + "':  '" + token
									+ "'");
						}

						int tokenLen = token.length();
						// The tag is 10 characters, so the value starts at index 11 whatever
						// character sits at index 10: "ITEM_EXITS=com.x.Exits" yields
						// "com.x.Exits". A bare "ITEM_EXITS" (length 10) takes the else branch
						// below, while "ITEM_EXITS=" (length 11) gives an empty value that is only
						// logged.
						int afterKeyPos = ITEMEXITS_OPTION_TAG.length() + 1;
						// Plus one to skip the separator following the tag.
						if (tokenLen >= afterKeyPos) {
							exitImplementation = token.substring(
									ITEMEXITS_OPTION_TAG.length() + 1, tokenLen)
									.trim();

							if (logger.isEnabled_debug()) {
								logger.debug("    Non-zero length value, '"
										+ exitImplementation
										+ "', found after tag '"
										+ ITEMEXITS_OPTION_TAG + "'.");
							}

							// A second registration entry is an error: clear
							// the earlier registration and report both entries.
							if (previousExitEntry > -1) {
								// The earlier entry was registered as soon as it was read, so it
								// is cleared here. This must run before the throw below, which
								// leaves the method.
								registerItemExits((DKItemExitsICM) null);
								throwDupliceExitRegistrationError(
										previousExitImplementation,
										previousExitEntry, exitImplementation,
										tokenNumber, sourceId);
							}

							// Recorded for blank values too, so any second tagged entry, blank or
							// not, is rejected as a duplicate.
							previousExitImplementation = exitImplementation;
							previousExitEntry = tokenNumber;

							if (!(exitImplementation.length() > 0)) {
								if (logger.isEnabled_debug()) {
									if (sourceId == 2) {
										logger.debug("   Blank DB2 Content Manager v8 Connector Exits Registration Entry Found at entry '"
											+ tokenNumber
											+ "' in the Connect String Options.");
									} else {
										logger.debug("   Blank DB2 Content Manager v8 Connector Exits Registration Entry Found at line line number '"
												+ tokenNumber
												+ "' in the '" + "cmbicmenv.ini" + "' properties file.");
									}
								}
							} else {
								/*
								 * Create an instance of the exits
								 * implementation and register it with this
								 * very datastore connection.
								 */
								itemExits = createAndValidateExitsImplementation(
										exitImplementation, tokenNumber, sourceId);
								// Registration happens as soon as an entry is read, before later
								// tokens are scanned. If the class cannot be loaded or validated,
								// the call above throws and nothing is registered from this entry.
								registerItemExits(itemExits);
								if (sourceId == 2) {
									if (logger.isEnabled_info()) {
										logger.info("   Registered DB2 Content Manager v8 Connector Exits "
												+ "Implementation '"
												+ exitImplementation
												+ "' from entry '"
												+ tokenNumber
												+ "' in the Connect String Options.");
									}
								} else if (logger.isEnabled_info()) {
									logger.info("   Registered DB2 Content Manager v8 Connector Exits "
											+ "Implementation '"
											+ exitImplementation
											+ "' from line number '"
											+ tokenNumber
											+ "' in the '" + "cmbicmenv.ini" + "' properties file.");
								}
							}
						} // Else string is not long enough to have something
						// to be loaded.
						else {
							/*
							 * An empty entry still counts as a registration
							 * entry.
							 */
							previousExitImplementation = "";
							previousExitEntry = tokenNumber;
						}
					}
					tokenNumber++;
				} // while(tokenizer.hasMoreTokens())
			} // else if option string is valid

			if (logger.isEnabled_debug()) {
				logger
						.debug(" - DKDatastoreICM::registerItemExits(sourceId='"
								+ sourceId
								+ "', optionList)");
			} else if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - DKDatastoreICM::registerItemExits(int sourceId, String optionList)");
			}
			break;
		default:
			logger.error("    (ERROR) DKDatastoreICM.registerItemExits: The sourceId parameter does not match any of the valid options, EXITS_REGISTRATION_SOURCE_PROPFILE/CONNOPTS.  Refer to the method documentation for more information.");
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(DKMessageICM.getMessage(3854));
			sbuf.append(" :: ");
			sbuf.append(DKMessage.getMessage(303));
			sbuf.append(" :: ");
			sbuf.append(DKMessage.getMessage(314));
			throw new DKExitExceptionICM(sbuf.toString(), 3854);
		}
	}

	/**
	 * Builds the ';'-separated option list for registration from a properties file. It looks first
	 * at the already located ICM environment file, then the working directory, then the Cmgmt
	 * location. A missing or unreadable file is not an error.
	 */
	private final String getExitRegistrationFileOptionList(String propFileName) {

		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::getExitRegistrationFileOptionList(propFileName='"
							+ PLinkCRUDICM.obj2String(propFileName) + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::getExitRegistrationFileOptionList(String propFileName)");
		}

		// Read the registration properties file, one option per line, into
		// a ';'-separated option list. A missing or unreadable file yields
		// an empty list.
		StringBuffer optionsBuf = new StringBuffer();
		File propFileHandle = null;
		// This is a substring match. A located environment file whose path contains propFileName
		// is taken as the requested file without searching the working directory or the Cmgmt
		// location. The existence check below still applies.
		if (_strICMEnvFile.indexOf(propFileName)>=0) {
			// The _strICMEnvFile is already set to the proper location given
			// the file requested without a specific expected location.
			propFileHandle = new File(_strICMEnvFile);
			if (logger.isEnabled_debug()) {
				logger.debug("    Recognized properties file requested as the ICM Environment Properties, already determined to be located at '" + _strICMEnvFile + "'.");
			}
		} else {
			// First try relative to wherever the current working directory is
			propFileHandle = new File(propFileName);  
			if (!propFileHandle.exists()) {
				// Now try relative to the Cmgmt location
				if (logger.isEnabled_debug()) {
					logger.debug("    Property file '"
						+ propFileName
						+ "' not found in the working directory at URL '"
						+ propFileName
						+ "'.  Trying CMCOMMON directory...");
				}
				StringBuffer cmgmtLocBuf = new StringBuffer();
				cmgmtLocBuf.append(_cmgmtLocation);
				// A separator is added only when one is missing: "C:\cmgmt" becomes
				// "C:\cmgmt/cmbicmenv.ini", while "/opt/cmgmt/" is used as is.
				if (!(_cmgmtLocation.endsWith("/") || _cmgmtLocation
						.endsWith("\\"))) {
					cmgmtLocBuf.append('/');
				}
				if (logger.isEnabled_debug()) {
					logger
							.debug("    Determined Cmgmt Location to be '"
									+ cmgmtLocBuf.toString() + "'.");
				}
				cmgmtLocBuf.append(propFileName);
				propFileHandle = new File(cmgmtLocBuf.toString());
			} else {
				if (logger.isEnabled_debug()) {
					logger.debug("    Property file '"
							+ propFileName
							+ "' found in the working directory at URL '"
							+ propFileName + "'.");
				}

			}
		}

		// Reached with whichever candidate was chosen above. A missing file is logged and yields
		// an empty list, not an error.
		if (!propFileHandle.exists()) {
			if (logger.isEnabled_debug()) {
				logger.debug("   Property file '"
					+ propFileName
					+ "' not found at URL '"
					+ propFileHandle.getAbsolutePath() + "'.");
			}

			if (logger.isEnabled_info()) {
				logger.info("   Property file '" + propFileName + "' was not located.  "
								+ "DB2 Content Manager v8 Connector Exits registration will not "
								+ "check the properties file since it could not be located.");
			}
		} else {
			if (logger.isEnabled_debug()) {
				logger.debug("   Property file '"
						+ propFileName
						+ "' was located at URL '"
						+ propFileHandle.getAbsolutePath() + "'.");
			}

			// Each line becomes one ';'-terminated entry: lines "ITEM_EXITS=a.B" and "X=1" give
			// "ITEM_EXITS=a.B;X=1;". Lines appended before a read error stay in the returned list.
			try {
				// Open the file and collect its lines into the options String
				// passed to the registration method.
				BufferedReader inputReader = new BufferedReader(new FileReader(
						propFileHandle));
				String line = null;
				while ((line = inputReader.readLine()) != null) {
					optionsBuf.append(line);
					optionsBuf.append(';');
				}
				inputReader.close();
			} catch (Exception opFileReadingEx) {

				// Any failure here is logged, not thrown, so the caller still receives a list.
				if (logger.isEnabled_info()) {
					logger
							.info("   There was an error opening and reading property file '"
									+ propFileHandle.getAbsolutePath()
									+ "', \""
									+ opFileReadingEx.getMessage()
									+ "\".  DB2 Content Manager v8 Connector Exits registration will "
									+ "ignore any registration entries from the properties file.");
				}
				if (logger.isEnabled_debug()) {
					logger
							.debug("   Opening & parsing error '"
									+ opFileReadingEx.getClass().getName()
									+ "' with message '"
									+ opFileReadingEx.getMessage()
									+ "' and the following stack trace:  "
									+ PDKLogUtil
											.format_msg_exception(opFileReadingEx));
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::getExitRegistrationFileOptionList(propFileName='"
							+ PLinkCRUDICM.obj2String(propFileName)
							+ "')  return(optionList)");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::getExitRegistrationFileOptionList(String propFileName)  return(optionList)");
		}

		return optionsBuf.toString();
	}

	/**
	 * Always throws. Connect string duplicates (sourceId 2) use message 5417 with inserts in the
	 * order current class, current entry, previous class, previous entry. Any other source uses
	 * 5416 and adds the properties file name after the current entry number.
	 */
	private static final void throwDupliceExitRegistrationError(
		final String previousExitImplementation, 
		final int previousExitEntry,
		final String exitImplementation, 
		final int tokenNumber,
		final int sourceId
	) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			// Duplicate items detected in connection options stream
			msgId = 5417;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenNumber).toString());
			originalInserts.insert(previousExitImplementation);
			originalInserts.insert(new Integer(previousExitEntry).toString());

		} else {
			// Duplicate items detected in cmbicmenv.ini file.
			msgId = 5416;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenNumber).toString());
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(previousExitImplementation);
			originalInserts.insert(new Integer(previousExitEntry).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Loads the named class, creates it through its no-argument constructor and checks it with
	 * isValidItemExitsInterface. Each failure throws DKExitExceptionICM, whose message id and
	 * inserts name the class, the entry number and the source.
	 */
	@SuppressWarnings("unchecked")
	private final DKItemExitsICM createAndValidateExitsImplementation(
			String exitImplementation, int tokenPosition, 
			final int sourceId) throws DKExitExceptionICM {
		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::createAndValidateExitsImplementation(className='"
							+ PLinkCRUDICM
									.obj2String(exitImplementation)
							+ "', entryNum='"
							+ tokenPosition
							+ "', sourceId='"
							+ sourceId + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
				.trace_entry_exit(" + DKDatastoreICM::createAndValidateExitsImplementation(String className, int entryNum, int sourceId)");
		}

		// Left null only when the lookup fails, and then the helper has already thrown. The code
		// below relies on every throw helper never returning.
		Class exitClass = null;
		try {
			// The one-argument Class.forName also runs the class's static initializers. An error
			// they raise leaves this method as ExceptionInInitializerError, because only
			// ClassNotFoundException is caught here.
			exitClass = Class.forName(exitImplementation);
		} catch (ClassNotFoundException classNFEx) {
			// Throw exception for class not found on classpath.
			throwExitImplementationClassNotFound(exitImplementation,
					tokenPosition, sourceId);
		}

		/*
		 * First try the instantiation part so that we can cleanly tell what is
		 * happening.
		 */
		Object exitImplObject = null;
		// newInstance needs an accessible no-argument constructor. It rethrows whatever that
		// constructor throws, including checked exceptions, and none of the catches below handle
		// those, so they leave this method as they are.
		try {
			exitImplObject = exitClass.newInstance();
		} catch (IllegalAccessException iaea) {
			// the class of the object is not public.  Or, you cannot
			// see the class from the current executing enviornment.
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original IllegalAccessException:  "
					+ iaea.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(iaea));
			throwExitImplementationClassNoPublic(exitImplementation,
					tokenPosition, sourceId);
		} catch (InstantiationException iex) {
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original InstantiationException:  "
					+ iex.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(iex));
			throwExitImplementationClassFailedInst(exitImplementation,
					tokenPosition, sourceId);
		} catch (ExceptionInInitializerError ieex) {
			// The initializer has caused an exception, possibly the default
			// constructor.
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original ExceptionInInitializerError:  "
					+ ieex.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(ieex));
			throwExitImplementationClassFailedCtor(exitImplementation,
					tokenPosition, sourceId);
		}

		// A null object, an object not of type DKItemExitsICM, or one reporting an unsupported
		// interface name all end up here.
		if (!this.isValidItemExitsInterface(exitImplObject)) {
			// Throw an exception.
			throwExitImplementationClassInvalid(exitImplementation,
					tokenPosition, sourceId);
		}

		// This cast cannot fail: the check above returns true only after this same cast has
		// succeeded.
		DKItemExitsICM retVal = (DKItemExitsICM) exitImplObject;

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::createAndValidateExitsImplementation(className='"
							+ PLinkCRUDICM
									.obj2String(exitImplementation)
							+ "', entryNum='"
							+ tokenPosition
							+ "', sourceId='"
							+ sourceId + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
				.trace_entry_exit(" - DKDatastoreICM::createAndValidateExitsImplementation(String className, int entryNum, int sourceId)");
		}

		return retVal;
	}

	/**
	 * Always throws, after logging a longer explanation at error level. As with the other helpers,
	 * sourceId 2 selects the connect string message (even id) and any other source selects the
	 * properties file message (odd id). The odd-id inserts put the file name between the class
	 * name and the entry number.
	 */
	private final void throwExitImplementationClassNoPublic(
			String exitImplementation, int tokenPosition,
			final int sourceId) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5422;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5421;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" The class name specified by the Exit Implementation");
		ewBuf.append(" registration could not be used to create an instance");
		ewBuf.append(" of that object.  In most cases, the class name specified");
		ewBuf.append(" is not declared\tas public.  Package level or private");
		ewBuf.append(" classes cannot be created or used outside of their");
		ewBuf.append("\tpackage or class.  In other cases, there is no public");
		ewBuf.append(" default constructor.  If the object extends any of the");
		ewBuf.append(" supported abstract classes providing the Exits");
		ewBuf.append(" Interface, a public default constructor should not have");
		ewBuf.append(" been hidden.  If none was declared, the default");
		ewBuf.append(" constructor should have been public through the abstract");
		ewBuf.append(" class extended.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws, after logging an explanation at error level. Uses message 5424 for connect
	 * string entries and 5423 otherwise.
	 */
	private final void throwExitImplementationClassFailedInst(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5424;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5423;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" The class name specified by the Exit Implementation");
		ewBuf.append(" registration could not be used to create an instance");
		ewBuf.append(" of that object.  In most cases, the class name specified");
		ewBuf.append(" is an abstract class, interface, array class, a");
		ewBuf.append(" primitive type, or void.  It could have failed for other");
		ewBuf.append(" reasons that may appear in the API log file.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws, after logging an explanation at error level. Uses message 5426 for connect
	 * string entries and 5425 otherwise.
	 */
	private final void throwExitImplementationClassFailedCtor(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5426;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5425;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" While creating an instance of the registered Exit");
		ewBuf.append(" Implementation class, an error occurred\tduring");
		ewBuf.append(" initialization through the public default constructor.");
		ewBuf.append(" In most cases, the public default constructor provided");
		ewBuf.append(" threw an exception.  The API log file will contain the");
		ewBuf.append(" error text to the original error message thrown.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws. Uses message 5412 for connect string entries and 5411 otherwise.
	 */
	private static final void throwExitImplementationClassNotFound(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5412;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5411;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws. Uses message 5414 for connect string entries and 5413 otherwise.
	 */
	private static final void throwExitImplementationClassInvalid(
			String exitImplementation, int tokenPosition, 
			final int sourceId
	) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts origImplInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5414;
			msg = DKMessageICM.getMessage(msgId);

			origImplInserts.insert(exitImplementation);
			origImplInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5413;
			msg = DKMessageICM.getMessage(msgId);

			origImplInserts.insert(exitImplementation);
			origImplInserts.insert("cmbicmenv.ini");
			origImplInserts.insert(new Integer(tokenPosition).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, origImplInserts);
	}

	/**
	 * Returns true only for a non-null DKItemExitsICM whose getExitInterfaceName() reports exactly
	 * "DKItemExitsICM", or exactly "DKResourceItemExitsICM" while also being of that type. Any
	 * other name fails, even when the first cast succeeds.
	 */
	@SuppressWarnings("unchecked")
	private final boolean isValidItemExitsInterface(
			Object exitImplementation) {
		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::isValidItemExitsInterface("
							+ PLinkCRUDICM.obj2String(exitImplementation)
							+ ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::isValidItemExitsInterface(java.lang.Object exitImplementation)");
		}

		boolean retVal = false;

		if (exitImplementation == null) {
			/*
			 * A null object was passed in. Return the false value as is used by
			 * negative assertions.
			 */
			retVal = false;
		} else {
			/*
			 * Try casting the object to the DKItemExitsICM object, the highest
			 * level exits interface abstraction. If a class cast exception
			 * occurs, then you know the object extends something of a different
			 * context.
			 */
			DKItemExitsICM exitChk = null;
			try {
				exitChk = (DKItemExitsICM) exitImplementation;
			} catch (ClassCastException exitCCastEx) {
				if (logger.isEnabled_debug()) {
					logger
							.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): ClassCastException.  See following error message(s).");
				}

				if (logger.isEnabled_error()) {
					logger
							.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
									+ " object does not extend at least the minimum base class, DKItemExitsICM.  It"
									+ " must at least be a subclass of DKItemExitsICM.  For more information, refer to"
									+ " the DKItemExitsICM class documentation.");
				}
			}

			// exitImplementation is non-null here, so exitChk is null only when the cast above
			// failed.
			if (exitChk == null) {
				// Not an exits implementation at all.
				retVal = false;
			} else {
				if (logger.isEnabled_debug()) {
					logger
							.debug("   DKDatastoreICM.isValidItemExitsInterface(): Exit Implementation reports Exit Interface name '"
									+ exitChk.getExitInterfaceName() + "'.");
				}

				// compareTo(...) == 0 is an exact, case-sensitive match.
				if (exitChk.getExitInterfaceName().compareTo(
						"DKItemExitsICM") == 0) {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object recognized as DKItemExitsICM base class extension.");
					}
					/*
					 * The cast above was successful and there is not object lower
					 * down in the header, so this object is strictly an
					 * DKItemExitsICM object.
					 */
					retVal = true;
				} else if (exitChk.getExitInterfaceName().compareTo(
						"DKResourceItemExitsICM") == 0) {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object calls itself a DKResourceItemExitsICM class extension.");
					}

					/*
					 * Verify that the object really is a DKResourceItemExitsICM.
					 * If a class cast exception occurs, the object only claims
					 * to be one.
					 */
					DKResourceItemExitsICM innerChkResExts = null;
					// A name claim alone is not enough; the object's class must also be of this
					// type.
					try {
						innerChkResExts = (DKResourceItemExitsICM) exitImplementation;
						retVal = true;
					} catch (ClassCastException exitCCastEx) {
						retVal = false;

						if (logger.isEnabled_debug()) {
							logger
									.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): ClassCastException.  See following error message(s).");
						}

						if (logger.isEnabled_error()) {
							logger
									.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
											+ " object reported that it extends the DKResourceItemExitsICM interface, but"
											+ " is not actually a subclass of DKResourceItemExitsICM.  If it reports that"
											+ " it is a subclass of DKResourceItemExitsICM, it must extend the class in"
											+ " actual definition.  For more information, refer to the"
											+ " DKResourceItemExitsICM class documentation.");
						}
					}
				} else {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object does not call itself by any recognizeable exits interface name.");
					}

					retVal = false;

					if (logger.isEnabled_debug()) {
						logger
								.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): Object (Java connector) "
										+ "does appear to be a DKItemExitsICM object through a cast operation success, "
										+ "but the getExitInterfaceName() method does not report any supported.  The "
										+ "implementation class has likely overridden the getExitInterfaceName() class "
										+ "against the documentation for that method.  It is also possible that an Exit "
										+ "Interface subclass has been created that is not supported by this "
										+ "registration routine.");
					}

					if (logger.isEnabled_error()) {
						logger
								.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
										+ " object does not report that it extends any supported Exit Interface abstract"
										+ " classes."
										+ "  It must at least be a subclass of DKItemExitsICM.  Do not override the"
										+ " getExitInterfaceName() method.  For more information, refer to"
										+ " the DKItemExitsICM class documentation.");
					}
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::isValidItemExitsInterface("
							+ PLinkCRUDICM.obj2String(exitImplementation)
							+ ")  return("
							+ PLinkCRUDICM.bool2String(retVal) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::isValidItemExitsInterface(java.lang.Object exitImplementation)  return(boolean)");
		}

		return retVal;
	}

	public final boolean isItemExitsRegistered() {
		if (logger.isEnabled_debug())
			logger.debug(" + DKDatastoreICM::isItemExitsRegistered()");
		else if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::isItemExitsRegistered()");

		boolean ret = false;
		if (_dkItemExitsICM != null)
			ret = true;

		if (logger.isEnabled_debug())
			logger
					.debug(" - DKDatastoreICM::isItemExitsRegistered()  return('"
							+ PLinkCRUDICM.bool2String(ret) + "')");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" - DKDatastoreICM::isItemExitsRegistered()  return(boolean)");

		return ret;
	}

	
	public final boolean isResourceItemExitsRegistered() {
		if (logger.isEnabled_debug())
			logger
					.debug(" + DKDatastoreICM::isResourceItemExitsRegistered()");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" + DKDatastoreICM::isResourceItemExitsRegistered()");

		boolean ret = false;
		if (_dkResourceItemExitsICM != null)
			ret = true;

		if (logger.isEnabled_debug())
			logger
					.debug(" - DKDatastoreICM::isResourceItemExitsRegistered()  return('"
							+ PLinkCRUDICM.bool2String(ret) + "')");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" - DKDatastoreICM::isResourceItemExitsRegistered()  return(boolean)");

		return ret;
	}

	
	final String retrieveCmgmtUrl() {

		if (logger.isEnabled_trace()) {
			logger.trace(" + DKDatastoreICM::retrieveCmgmtUrl()");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKDatastoreICM::retrieveCmgmtUrl()");
		}

		ResourceBundle rb = null;
		String cmgmtLocation = "";

		try {
			// CMCOMMON_URL is preferred and CMCFGDIR is the fallback. A missing bundle, or both
			// keys missing, is only logged, and an empty string is returned.
			rb = ResourceBundle.getBundle("cmbcmenv");

			try {
				cmgmtLocation = rb.getString("CMCOMMON_URL");
				if (logger.isEnabled_debug()) {
					logger
							.debug("   CMCOMMON Location found in cmbcmenv.properties file with tag 'CMCOMMON_URL'.");
				}
			} catch (MissingResourceException mre) {
				cmgmtLocation = rb.getString("CMCFGDIR");
				if (logger.isEnabled_debug()) {
					logger
							.debug("   CMCOMMON Location found in cmbcmenv.properties file with tag 'CMCFGDIR'.");
				}
			}
		} catch (Exception e) {
			if (logger.isEnabled_debug()) {
				logger
						.debug("   Information Only: cmbcmenv.properties file not found using ResourceBundle loader or tags 'CMCOMMON_URL' and 'CMCFGDIR' both not found.");
			}
		}

		
		if (logger.isEnabled_trace()) {
			logger.trace(" - DKDatastoreICM::retrieveCmgmtUrl()  return("
					+ PLinkCRUDICM.obj2String(cmgmtLocation) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::retrieveCmgmtUrl()  return(String cmgmtLocation)");
		}

		return cmgmtLocation;
	}

	
	public dkCollection prefetchObjects(dkCollection col, DKNVPair[] vars)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::prefetchObjects()");
		// A null or empty collection is a usage error, not an empty result.
		if ((col == null) || (col.cardinality() == 0)) {
			StringBuffer errMsg = new StringBuffer();
			errMsg.append("Invalid input. The collection passed in was either ");
			errMsg.append(" null or empty");

			logger.error(errMsg.toString());
			throw new DKUsageError(DKMessageICM.getMessage(3847), 3847);
		}

		
		dkIterator iter = col.createIterator();
		int cardinality = col.cardinality();

		// Because more than one element is rejected here, the loop below runs at most once.
		if (cardinality > 1) {
			String err = "Release V8.2.0.2 does not support prefetch of more than one object";
			logger.error(err);
			throw new DKException(DKMessageICM.getMessage(5251), 5251);
		}

		// Collects the items whose prefetch did not complete
		dkCollection errorColIDs = new DKSequentialCollection();
		DKDDO dkddo = null;

		while (iter.more()) {
			dkddo = (DKDDO) iter.next();

			if (dkddo == null) {
				throw new DKUsageError(
						DKMessage.getMessage(303)
								+ " :  "
								+ DKMessage.getMessage(385),
						303);
			}

			if (isRoot(dkddo)) {
				// The document-part check must come before isDocument, so that a part is refused
				// instead of being prefetched as a document.
				if (isDocPart(dkddo)) {
					StringBuffer errMsg = new StringBuffer();
					errMsg
							.append("DKDatatoreICM.prefetchOjbects(): USAGE ERROR:  prefetchObjects() was attempted on a document part.  ");
					errMsg
							.append("Document parts may not be prefetched independently.  ");
					errMsg
							.append("Individual parts must be flagged to be prefetched and then call ");
					errMsg
							.append("DKDatastoreICM::prefetchObjects(documentDDO). ");
					errMsg.append("Part type '").append(
							dkddo.getObjectType());
					errMsg.append("' detected.");

					logger.error(errMsg.toString());

					throw new DKUsageError(
							DKMessageICM.getMessage(5251)
									+ " :  "
									+ DKMessageICM.getMessage(3921)
									+ " :  "
									+ DKMessageICM.getMessage(7181),
							7181);
				}               
				if (isDocument(dkddo)) { 
					
					Object data = null;
					// The helper is created on first use and reused by later calls on this
					// datastore.
					if (docItem == null) {
						docItem = new PDocItemICM(this, this.txManager(), _dsDef);
					}	
										
					// A non-null result marks the document as not fully prefetched.
					data = docItem.prefetchPartsOfDoc(dkddo, 0, vars);
					if (data != null) { 
						errorColIDs.addElement(dkddo);
					}
				} else {			
					// A root that is neither a document nor a resource is passed over without
					// being prefetched or reported.
					if (this.isResource(dkddo)) {
						 DKLobICM resourceObj = (DKLobICM) dkddo;
						try {
							resourceObj.prefetchContent( vars);
						} catch (DKException e) {
							
							// The item is recorded and the exception is rethrown, so the caller
							// receives only the exception and never this collection.
							errorColIDs.addElement(dkddo);
							throw e;
						}	
                   }
				}		
			} else {
				StringBuffer errMsg = new StringBuffer();
				errMsg
						.append("DKDatatoreICM.prefetchOjbects(): USAGE ERROR:  prefetchObjects() was attempted on a component that was not a root component.  ");
				errMsg
						.append("Only root components for a new item may be added.  ");
				errMsg
						.append("Individual child components and parts may be added by adding them to the item tree ");
				errMsg.append("under the root component and then call update on the root component DDO.  ");
				errMsg.append("Child component type '").append(
						dkddo.getObjectType());
				errMsg.append("' detected.");

				logger.error(errMsg.toString());

				throw new DKUsageError(
						DKMessageICM.getMessage(5251)
								+ " :  "
								+ DKMessageICM.getMessage(3921),
						5251);
			}

		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::prefetchObjects()");
		return errorColIDs;
	}

	private void setJDBCDriver(DKServerDefICM dsdef, String clientOS)
			throws Exception {
		// An explicit driver always wins. Defaults exist only for z/OS and OS/400, and any other
		// platform leaves the utility's driver as it was. A chosen default is kept in
		// _jdbcDriverStr, so later calls reuse it.
		if (_jdbcDriverStr != null && _jdbcDriverStr.length() > 0) {
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		} else if (isClientOnZOSPlatform(clientOS)) {
			if (logger.isEnabled_debug())
				logger.debug("using default JDBC driver");
			_jdbcDriverStr = "com.ibm.db2.jcc.DB2Driver";
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		} else if (isClientOnOS400Platform(clientOS)) {
			
			if (logger.isEnabled_debug())
				logger.debug("Using default native JDBC driver on os400");
			_jdbcDriverStr = "com.ibm.db2.jdbc.app.DB2Driver";
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		}
	}

	private void setJDBCUrl(DKServerDefICM dsdef, String clientOS, String dbname)
			throws Exception {
		// An explicit URL always wins and is used as given, for every platform.
		if (_jdbcUrlStr != null && _jdbcUrlStr.length() > 0) {
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, dbname);
		} else if (dsdef != null && dsdef.isRemote()
				&& isClientOnZOSPlatform(clientOS)) {

			String hostName = dsdef.getHostName();
			String port = String.valueOf(dsdef.getPortNumber());
			String remoteDB = dsdef.getRemoteDatabase(); 

			if (remoteDB == null) {
				remoteDB = "";
			}
			if (hostName == null) {
				hostName = "";
			}

			if (logger.isEnabled_debug()) {
				StringBuffer msg = new StringBuffer();
				msg
						.append("client OS is z/OS and library server is remote (ICMREMOTE=TRUE), getting addt'l info to form JDBC URL (");
				msg.append("hostname=").append(hostName);
				msg.append(", port=").append(port);
				msg.append(", remoteDB=").append(remoteDB);
				msg.append(") from cmbicmsrvs.ini");
				logger.debug(msg.toString());
			}
			// An empty host or a port of 0 is only logged; the URL is still built from those
			// values.
			if (hostName == null || hostName.length() == 0 || port.equals("0")) {
				if (logger.isEnabled_debug())
					logger.debug("hostname and port must have values set");
			}
			
			// An empty remote database name falls back to the local dbname.
			if (remoteDB == null || remoteDB.equals("")) {
				if (logger.isEnabled_debug())
					logger
							.debug("remote database name must have value set using the ICMSERVER as remote DB");
				remoteDB = dbname;
			}
			_jdbcUrlStr = _dataBaseUtilObj.getDBUrlWithOutDBName();
			// For host ls1 and port 50000, the URL becomes the driver prefix plus //ls1:50000/,
			// and the database name is supplied by setDBUrl.
			_jdbcUrlStr = _jdbcUrlStr + "//" + hostName + ":" + port + "/";
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, remoteDB);
		} else if (isClientOnOS400Platform(clientOS)
				&& _dataBaseUtilObj.getJDBCDriver().equals(
						"com.ibm.db2.jdbc.app.DB2Driver")) {
			_jdbcUrlStr = _dataBaseUtilObj.getDBUrl(dbname);

			if (dsdef != null) {
				_jdbcUrlStr = _jdbcUrlStr + "/" + dsdef.getSchemaName();
			}
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, dbname);
		}
	}

	
	private boolean isClientOnZOSPlatform(String OSVer) {
		// Matching is by prefix only, and a null OS string throws NullPointerException.
		if (OSVer.startsWith("z/OS") || OSVer.startsWith("OS/390")) {
			return true;
		}
		return false;
	}

	private boolean isClientOnOS400Platform(String OSVer) {
		if (OSVer.startsWith("OS/400")) {
			return true;
		}
		return false;
	}

	
	private String getOS400DSName() {
		try {
			String dbUrl = _dataBaseUtilObj.getDBUrlWithOutDBName();
			// The result is the text between the last ':' and the last '/'. For example, a:b:NAME/
			// yields NAME.
			return dbUrl
					.substring(dbUrl.lastIndexOf(":") + 1, dbUrl
							.lastIndexOf("/"));
		} catch (DKException e) {
			// Only a DKException from the utility is turned into an empty name.
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (logger.isEnabled_trace())
				logger.trace(PDKLogUtil.format_msg_exception(e));
			return "";
		}
	}

	
	public String getLogID() {
		// "?" is returned when there is no transaction manager or when reading the log id fails.
		String s = "?";
		try {
			if (this.txManager() != null)
				s = this.txManager().getLogID();
		} catch (Exception e) {
			
		}

		return s;
	}

	public short getUserTraceLevel() {
		short tLevel = 0;
		if (_icmHandle != null) {
			tLevel = _icmHandle.getLSTraceLevel();
		}
		return tLevel;

	}

	
	public String getAPIVersion() {
		return "8.3.0.300";
	}

	
	public String getUserName() {
		// A null or empty user name is reported as "?".
		if (_user_name == null || _user_name.length() == 0) {
			return "?";
		}
		return _user_name;
	}

	
	public String getSessionId() {
		String s = "?";
		if (_icmHandle != null) {
			s = _icmHandle.getSessionId();
		}
		return s;
	}

	
	public String getLSVersion() {

		String lsVersion = null;
		PConnectHandleICM connectHandle = null;

		// null is returned when not connected or when there is no connect handle.
		if (this.isConnected()) {
			connectHandle = this.getConnectHandle();
			if (connectHandle != null) {
				lsVersion = connectHandle.getLSVersion();
			}
		}
		return lsVersion;
	}

	
	private void perf_start(int nPerf, String sql) throws Exception {
		// Only slots 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
		_perfTimestamp[nPerf] = (new java.util.Date()).getTime();
		_perfSQL[nPerf] = sql;
	}

	
	private void perf_stop(int nPerf, String label, String card)
			throws Exception {
		// A timestamp of 0 means no matching perf_start. That case logs "?" placeholders instead
		// of a time.
		if (_perfTimestamp[nPerf] > 0) {
			long s = _perfTimestamp[nPerf];
			long e = (new java.util.Date()).getTime();
			long elapsed = (s > 0) ? e - s : -1;
			// The threshold is 100 ms. A start at 1000 and a stop at 1150 gives 150, which goes to
			// the perf log, while 80 would go only to native-API tracing.
			if (elapsed >= _perf_threshold) {
				String msg = "DKDatastoreICM::" + label + " [" + _perfSQL[nPerf]
						+ "]" + ", cardinality = " + card + ", "
						+ "elapsed time = " + elapsed + " msecs.";
				logger.perf(msg);
			} else if (logger.isEnabled_trace_native_api()) {
				String msg = "DKDatastoreICM::" + label + " [" + _perfSQL[nPerf]
						+ "]" + ", cardinality = " + card + ", "
						+ "elapsed time = " + elapsed + " msecs.";
				logger.trace_native_api(msg);
			}
			_perfTimestamp[nPerf] = 0;
		} else {
			String msg = "DKDatastoreICM::" + label + " [" + "?" + "]"
					+ ", cardinality = " + "?" + ", " + "elapsed time = " + "?"
					+ " msecs.";
			logger.perf(msg);
		}
		// The slot is cleared on every path, so a second stop without a new start logs
		// placeholders.
		_perfTimestamp[nPerf] = 0;
	}

	
	private void perf_reset_onerr(int nPerf, String label) throws Exception {
		// Clearing the slot makes a later perf_stop for it report placeholders instead of a stale
		// time.
		_perfTimestamp[nPerf] = 0;
		String msg = "DKDatastoreICM::" + label + " [" + "?" + "]"
				+ ", cardinality = " + "?" + ", " + "elapsed time = " + "?"
				+ " msecs.";
		logger.error(msg);
	}

	
	/**
	 * Doubles every single quote so the value can be placed inside an SQL
	 * string literal.
	 */
	private static String delimitQuotes(String aString) {
		String delimited = "";
		int index = 0;
		int last = 0;
		// For example, O'Neil becomes O''Neil. An empty string comes back empty, and a null
		// argument throws NullPointerException.
		while ((index = aString.indexOf('\'', last)) >= 0) {
			delimited = delimited + aString.substring(last, index + 1) + "'";
			last = index + 1;
		}
		delimited = delimited + aString.substring(last);

		return delimited;
	}

	/**
	 * Encloses a name or password in double quotes so that it can be placed
	 * in an Oracle DDL statement.
	 */
	private static String quoteOracleName(String aString) throws SQLException {
		// Values are rejected rather than escaped, because a double quote or NUL cannot be written
		// inside a double-quoted name.
		if (aString.indexOf('"') >= 0 || aString.indexOf('\0') >= 0) {
			throw new SQLException(
					"User id or password contains a character that is not allowed");
		}
		return "\"" + aString + "\"";
	}

	
	private Connection recoverFromUnsupportedFunctionException(
			SQLException inException, String jdbcUrl,
			Properties connectionProperties, String maxUserId,
			String oldPassword, String newPassword) throws SQLException {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::recoverFromUnsupportedFunctionException() ");
		}
		String errorMessage = inException.toString();
		if (errorMessage != null) {
			// Only an error whose text contains "UNSUPPORTED FUNCTION" is retried the OS/400 way;
			// any other error is rethrown unchanged. The retry gets a fresh Properties so the
			// UID/PWD/NEWPWD keys from the first attempt are not sent with it.
			if (errorMessage.indexOf("UNSUPPORTED FUNCTION") >= 0) {
				con = getOS400ConnectionWithNewPassword(jdbcUrl,
						new Properties(), maxUserId, oldPassword, newPassword,
						inException);
			} else {
				throw inException;
			}
		} else {
			throw inException;
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::recoverFromUnsupportedFunctionException()");
		}
		return con;
	}

	
	private Connection getOS400ConnectionWithNewPassword(String jdbcUrl,
			Properties connectionProperties, String maxUserId,
			String oldPassword, String newPassword, SQLException inException)
			throws SQLException {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::getOS400ConnectionWithNewPassword() ");
		}
		
		Connection tempCon = null; 
		connectionProperties.put("user", maxUserId);
		connectionProperties.put("password", oldPassword);
		tempCon = DriverManager.getConnection(jdbcUrl, connectionProperties);

		// The password is changed through qsys.qsychgpw only when a catalog
		// query works on the opened connection
		boolean catalogQueryOk = false;
		Statement openStatement = null;
		try {
			openStatement = tempCon.createStatement();
			// A failing catalog query is swallowed here. It only leaves catalogQueryOk false,
			// which sends control to the branch below.
			openStatement.executeQuery("SELECT * FROM QSYS2.QSQPTABL");
			catalogQueryOk = true;
		} catch (SQLException sqlEx) {
			
		} finally {
			if (openStatement != null)
				openStatement.close();
		}

		if (catalogQueryOk) {
			openStatement = tempCon.createStatement();

			
			String encodedUserId = delimitQuotes(maxUserId.toUpperCase());
			String encodedOldPassword = delimitQuotes(oldPassword);
			String encodedNewPassword = delimitQuotes(newPassword);

			// The user id is sent quoted and followed by ten spaces, and each password is sent
			// with its quotes doubled. The length arguments come from the unescaped values, so a
			// password a'b is sent as 'a''b' with length 3.
			openStatement.execute("call "
					+ "qsys.qsychgpw" + "(" + "'"
					+ encodedUserId
					+ "          "
					+ "'"
					+ "," + "" + "'" + encodedOldPassword + "'" + "," + ""
					+ "'" + encodedNewPassword + "'" + "," + "" + "X"
					+ "'00000000'" + "," + oldPassword.length() + ",0"
					+ "," + newPassword.length() + ",0" + ")");
			openStatement.close();
		} else {
			// When reached from recoverFromUnsupportedFunctionException, the original exception is
			// rethrown. When called directly, inException is null and a second connect is made
			// with the UID/PWD/NEWPWD keys instead.
			if (inException != null) {
				
				throw inException;
			} else {
				
				
				connectionProperties.put("UID", maxUserId);
				connectionProperties.put("PWD", oldPassword);
				connectionProperties.put("NEWPWD", newPassword);
				tempCon = DriverManager.getConnection(jdbcUrl,
						connectionProperties);
			}
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::getOS400ConnectionWithNewPassword() ");
		}
		return tempCon;
	}

	
	protected void resetDBConnection() throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::resetDBConnection()");
		}

		try {
			// A failure returning the old connection is ignored so that a new one is still
			// obtained. The handle is then rebuilt to wrap the new connection.
			returnNewConnection(con);
		} catch (Exception e) {
		}
		con = getNewConnection();
		_handle = new com.ibm.mm.sdk.common.DKHandle(con, _datastore_type);

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::resetDBConnection()");
		}
	}

	
	private Properties getPropertiesForConnectWithNewPwd(String maxUserId,
			String oldPassword, String newPassword, String clientPlatform) {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::getPropertiesForConnectWithNewPwd()"
							+ clientPlatform);
		}
		Properties connectionProperties = new Properties();

		// z/OS uses the user/password/newpassword keys, while every other platform uses
		// UID/PWD/NEWPWD.
		if (isClientOnZOSPlatform(clientPlatform)) {
			
			connectionProperties.put("user", maxUserId);
			connectionProperties.put("password", oldPassword);
			connectionProperties.put("newpassword", newPassword);
		} else {
			
			connectionProperties.put("UID", maxUserId);
			connectionProperties.put("PWD", oldPassword);
			connectionProperties.put("NEWPWD", newPassword);
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::getPropertiesForConnectWithNewPwd()"
							+ clientPlatform);
		}
		return connectionProperties;
	}

	
	private Connection getConnectionWithNewPassword(String clientPlatform,
			String jdbcUrl, String maxUserId, String oldPassword,
			String newPassword) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::getConnectionWithNewPassword() :");
		}

		Properties connectionProperties = new Properties();

		// DB2
		if (_databaseType == 0) {
			if (!isClientOnOS400Platform(clientPlatform)) {
				Properties propertiesForPwdChange = getPropertiesForConnectWithNewPwd(
						maxUserId, oldPassword, newPassword, clientPlatform);
				try {
					con = DriverManager.getConnection(jdbcUrl,
							propertiesForPwdChange);
				} catch (SQLException sqlEx) {
					
					con = recoverFromUnsupportedFunctionException(sqlEx,
							jdbcUrl, propertiesForPwdChange, maxUserId,
							oldPassword, newPassword);
				}
			} else {
				con = getOS400ConnectionWithNewPassword(jdbcUrl,
						connectionProperties, maxUserId, oldPassword,
						newPassword, null);
			}

			// On z/OS a non-empty new password always ends in this exception, even after a
			// successful connect. con is cleared in both branches so a failing close still leaves
			// no connection behind.
			if (isClientOnZOSPlatform(clientPlatform)
					&& !newPassword.equals("")) {
				try {
					con.close();
					con = null;
				} catch (Exception e) {
					con = null;
				}
				throw new DKException("UNSUPPORTED FUNCTION");
			}

		// Oracle
		} else if (_databaseType == 1) {

			
			connectionProperties.put("user", maxUserId);
			connectionProperties.put("password", oldPassword);
			con = DriverManager.getConnection(jdbcUrl, connectionProperties);

			
			Statement openStatement = con.createStatement();
			// The user id is upper-cased with Locale.ENGLISH so the result does not depend on the
			// default locale. The password is quoted but not upper-cased, so its case is kept.
			// quoteOracleName throws SQLException before the statement runs if either value holds
			// a double quote or NUL.
			openStatement.execute("Alter user "
					+ quoteOracleName(maxUserId
							.toUpperCase(java.util.Locale.ENGLISH))
					+ " identified by " + quoteOracleName(newPassword));
			openStatement.close();
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::getConnectionWithNewPassword()");
		}
		return con;
	}

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

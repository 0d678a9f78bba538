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
}

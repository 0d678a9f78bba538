package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DKDatastoreICM extends dkAbstractDatastore implements
    dkDatastoreIntICM {

  private String _datastore_name;
  private boolean _serverAuth = true;
  private boolean _serverAuthSet = false;
  private String _strServersURL = "";
  private String _strServersFile = "";
  private String _strICMEnvURL = "";
  private String _strICMEnvFile = "";
  private boolean _fLDAPEnabled = false;
  private boolean _fLDAPDataSourcesEnabled = false;
  private String _strLDAPType = "";
  private String _org = "";
  private String _lancache = "";
  private String _jdbcDriverStr = "";

  private PTxManagerICM _txMgr = null;
  private boolean _chkDBPool = true;
  private String _poolType = "";
  private boolean _poolDefined = false;

  private DKPoolManagerJDBC _poolMgr = null;

  private boolean _isUserJdbcDriverOrUrlSet = false;

  private String _cmgmtLocation = "";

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
}

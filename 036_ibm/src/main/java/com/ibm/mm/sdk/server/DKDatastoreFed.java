package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKCC2MimeMgr;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.Hashtable;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PQueryMonitorFed;
import com.ibm.mm.sdk.internal.PQueryThreadFed;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkServerDef;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import java.util.Enumeration;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import java.rmi.RemoteException;
import java.util.Stack;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import java.sql.Connection;
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant, dkFederation, DKMessageIdFed, DKMessageId,Serializable {
    private String _dsName = "";
    private PDSImpExtFed _fedImp;
    private PKeyStringCollection _cursorList = new PKeyStringCollection();
    private PKeyStringCollection _callbackList = new PKeyStringCollection();
    private String _configuration = "";
    private boolean _chkDBPoolIni  = true;
    private String _strServersURL = "";
    private String _strServersFile = "";
    private String _strFedEnvURL = "";
    private String _strFedEnvFile = "";
    private boolean _fLDAPEnabled = false;
    private boolean _fLDAPDataSourcesEnabled = false;
    private String _strLDAPType = "";
    private String _org  = "";
    private boolean _serverAuth  = true;
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;
	private PKeyIntCollection _optionList;
	private boolean _isConnected;
	
	public DKDatastoreFed() throws DKException, Exception
	{
		_loggerDebug = _logger.isEnabled_debug();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
		
		if( _loggerEntryExit )
			_logger.trace_entry_exit( "Entry " + "DKDatastoreFed::DKDatastoreFed()" + this );
		
		try
		{
			// The ResourceBundle class is used to access locale-specific resources.
			// In this case, we want to read the pathname for the config files.
			ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
			try
			{
				// LDAP is enabled only on the exact value "enabled". If LDAP_SERVER_TYPE is
				// missing, the data-sources flag may already be true while _fLDAPEnabled stays
				// false.
				String strLDAP  = rb.getString("CMCOMMON_LDAP");
				if (strLDAP.equals("enabled"))
				{
					String strLDAPDataSources = rb.getString("LDAP_DATASOURCES");
					if (strLDAPDataSources.equals("enabled"))
						_fLDAPDataSourcesEnabled = true;
					// LDAP server type
					_strLDAPType = rb.getString("LDAP_SERVER_TYPE");
					_fLDAPEnabled = true;
				}	
			}
			catch (MissingResourceException ce1)
			{	}
			try
			{
				// When CMCOMMON_URL is present the file path stays empty here and is filled from
				// CMCFGDIR below, so both a URL and a file may end up set.
				_strServersURL = rb.getString("CMCOMMON_URL");
				_strServersURL = _strServersURL + "/cmbds.ini";
				
				_strFedEnvURL = rb.getString("CMCOMMON_URL");
				_strFedEnvURL = _strFedEnvURL + "/cmbfedenv.ini";
			}
			catch (MissingResourceException ce)
			{
				// No URL configured: fall back to the configuration directory
				_strServersFile = rb.getString("CMCFGDIR");
				_strServersFile = _strServersFile + "/cmbds.ini";
				
				_strFedEnvFile = rb.getString("CMCFGDIR");
				_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
			}
			// Only empty when the URL lookup succeeded; gives a local file as well, or "cmbds.ini"
			// if CMCFGDIR is absent.
			if (_strServersFile.equals(""))
			{
				try
				{
					_strServersFile = rb.getString("CMCFGDIR");
					_strServersFile = _strServersFile + "/cmbds.ini";
				}
				catch (MissingResourceException ce)
				{
					_strServersFile = "cmbds.ini" ;
				}
			}	
			if (_strFedEnvFile.equals(""))
			{
				try
				{
					_strFedEnvFile = rb.getString("CMCFGDIR");
					_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
				}
				catch (MissingResourceException ce)
				{
					_strFedEnvFile = "cmbfedenv.ini";
				}
			}
		}
		catch (MissingResourceException ce1)
		{
			_strServersFile = "cmbds.ini" ;
			_strFedEnvFile = "cmbfedenv.ini" ;
		}
		
		// The option list is created before the setOption calls below, so this order must be kept.
		_init();

		_optionList = new PKeyIntCollection();
        
        _cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
	
		// These default options are applied with identical values in both constructors; keep the
		// two lists in step.
		setOption(58, new Integer(1));

		setOption(60, new Integer(61));

		setOption(300, new Short((short)32));

		setOption(69, new Integer(1));

		setOption(1, new Integer(0));

		setOption(71, new Integer(1));

		setOption(72, new Integer(0));
		
		((PDSImpFed)_fedImp).setEnvFile(_strFedEnvFile);
		((PDSImpFed)_fedImp).setPoolMgr();
		
		if( _loggerEntryExit )
			_logger.trace_entry_exit( "Entry " + "DKDatastoreFed::DKDatastoreFed()" + this );
	}

	
	public DKDatastoreFed(String configString) throws DKException, Exception
	{
		_loggerDebug = _logger.isEnabled_debug();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
		
		if( _loggerEntryExit )
			_logger.trace_entry_exit( "Entry " + "DKDatastoreFed::DKDatastoreFed(config)" + " configString: " + configString + " " + this );
		
		_init();
		_optionList = new PKeyIntCollection();

        _cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		
		setOption(58, new Integer(1));		

		setOption(60, new Integer(61) );

		setOption(300, new Short((short)32));

		setOption(69, new Integer(1));

		setOption(1, new Integer(0));
		
		setOption(71, new Integer(1));

		setOption(72, new Integer(0));
		
		_configuration = "";

		// configString must not be null, since equals is called on it. An empty string skips all
		// parsing and takes the bundle defaults in the else branch.
		if (!configString.equals("")) 
		{
			// Pairs are separated by ';'. A token number of 0 means the key is absent.
			PParseSeparatedString opvk = new PParseSeparatedString(configString, ';');
			// First check for a passed in dsName
			int idsName = opvk.tokenStringNumber("DSNAME");
			if(idsName != 0)
			{
				_dsName = opvk.tokenString(idsName).value();
			}
			// Get the LDAP Org for accessing the LDAP server, given as "(org)"
			int ldapOrg = opvk.tokenStringNumber("LDAPORG");
			if (ldapOrg != 0)
			{
				_org = opvk.tokenString(ldapOrg).value();
				int len = _org.length();
				if (len > 0)
				{
					if (_org.charAt(0) != '(')
					{
						// Only this 303 error appends the offending value. The other keys throw
						// 303 with the bare message.
						String mesg = DKMessage.getMessage(303) + " [" + _org + "]";
						throw new DKUsageError(mesg, 303);
					}
					if (_org.charAt(len-1) != ')')
					{
						String mesg = DKMessage.getMessage(303) + " [" + _org + "]";
						throw new DKUsageError(mesg, 303);
					}
					_org = _org.substring(1, len-1);
					_org = _org.trim();
				}
			}
			// Get the Federated Servers List URL and System File
			int Servers = opvk.tokenStringNumber("FEDSERVERSURL");
			if (Servers != 0)
			{
				_strServersURL = opvk.tokenString(Servers).value();
				int len = _strServersURL.length();
				if (len > 0)
				{
					if (_strServersURL.charAt(0) != '(')
					{
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					}
					if (_strServersURL.charAt(len-1) != ')')
					{
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					}
					_strServersURL = _strServersURL.substring(1, len-1);
				}
			} 
			// FEDSERVERSFILE is consulted only when FEDSERVERSURL yielded nothing, so a URL always
			// takes precedence over a file.
			if (_strServersURL.equals("")) 
			{
				Servers = opvk.tokenStringNumber("FEDSERVERSFILE");
				if (Servers != 0)
				{
					_strServersFile = opvk.tokenString(Servers).value();
					int len = _strServersFile.length();
					if (len > 0)
					{
						if (_strServersFile.charAt(0) != '(')
						{
							throw new DKUsageError(DKMessage.getMessage(303), 303);
						}
						if (_strServersFile.charAt(len-1) != ')')
						{
							throw new DKUsageError(DKMessage.getMessage(303), 303);
						}
						_strServersFile = _strServersFile.substring(1, len-1);
					}
				} 
			}
			// The bundle is read only when the string gave neither FEDSERVERSURL nor
			// FEDSERVERSFILE, so the LDAP flags stay false whenever either key is passed.
			if (_strServersURL.equals("") && _strServersFile.equals(""))	
			{
				try
				{
					ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
					try
					{
						_strServersURL = rb.getString("CMCOMMON_URL");
						_strServersURL = _strServersURL + "/cmbds.ini";
					}
				    catch (MissingResourceException ce)
					{
						_strServersFile = rb.getString("CMCFGDIR");
						_strServersFile = _strServersFile + "/cmbds.ini";
					}
					// After a URL is found, a file path is still derived, as in the no-argument
					// constructor.
					if (_strServersFile.equals(""))
					{
						try
						{
							_strServersFile = rb.getString("CMCFGDIR");
							_strServersFile = _strServersFile + "/cmbds.ini";
						}
						catch (MissingResourceException ce)
						{
							_strServersFile = "cmbds.ini" ;
						}
					}
					try
					{
						String strLDAP  = rb.getString("CMCOMMON_LDAP");
						if (strLDAP.equals("enabled"))
						{
							String strLDAPDataSources = rb.getString("LDAP_DATASOURCES");
							if (strLDAPDataSources.equals("enabled"))
								_fLDAPDataSourcesEnabled = true;
							// LDAP server type
							_strLDAPType = rb.getString("LDAP_SERVER_TYPE");
							_fLDAPEnabled = true;
						}	
					}
					catch (MissingResourceException ce1)
					{	}
				}
				catch (MissingResourceException ce1)
				{
					_strServersFile = "cmbds.ini" ;
	    		}
			}
			// DBAUTH=CLIENT or DBAUTH=SERVER
			int auth = opvk.tokenStringNumber("DBAUTH");
			if(auth != 0)
			{
				String _auth = opvk.tokenString(auth).value();
				if(_auth.equals("CLIENT"))
					_serverAuth = false;
				else if (_auth.equals("SERVER"))
					_serverAuth = true;
				((PDSImpFed)_fedImp).setServerAuth(_serverAuth);
			}
			// setEnvURL is called only for a non-empty value inside the parentheses. "FEDENVURL="
			// alone leaves the URL empty, so FEDENVFILE is tried next.
			int envURL = opvk.tokenStringNumber("FEDENVURL");
			if (envURL != 0)
			{
				_strFedEnvURL = opvk.tokenString(envURL).value();
				int len = _strFedEnvURL.length();
				if (len > 0)
				{
					if (_strFedEnvURL.charAt(0) != '(')
					{
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					}
					if (_strFedEnvURL.charAt(len-1) != ')')
					{
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					}
					_strFedEnvURL = _strFedEnvURL.substring(1, len-1);
					((PDSImpFed)_fedImp).setEnvURL(_strFedEnvURL);
				}
			} 
			if (_strFedEnvURL.equals("")) 
			{
				envURL = opvk.tokenStringNumber("FEDENVFILE");
				if (envURL != 0)
				{
					_strFedEnvFile = opvk.tokenString(envURL).value();
					int len = _strFedEnvFile.length();
					if (len > 0)
					{
						if (_strFedEnvFile.charAt(0) != '(')
						{
							throw new DKUsageError(DKMessage.getMessage(303), 303);
						}
						if (_strFedEnvFile.charAt(len-1) != ')')
						{
							throw new DKUsageError(DKMessage.getMessage(303), 303);
						}
						_strFedEnvFile = _strFedEnvFile.substring(1, len-1);
						((PDSImpFed)_fedImp).setEnvFile(_strFedEnvFile);
					}
				} 
			}
			// With neither env key given, the env file is resolved from the bundle and passed on
			// even when a URL was found.
			if (_strFedEnvURL.equals("") && _strFedEnvFile.equals(""))	
			{
				try
				{
					ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
					try
					{
						_strFedEnvURL = rb.getString("CMCOMMON_URL");
						_strFedEnvURL = _strFedEnvURL + "/cmbfedenv.ini";
					}
				    catch (MissingResourceException ce)
					{
						_strFedEnvFile = rb.getString("CMCFGDIR");
						_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
					}
					if (_strFedEnvFile.equals(""))
					{
						try
						{
							_strFedEnvFile = rb.getString("CMCFGDIR");
							_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
						}
						catch (MissingResourceException ce)
						{
							_strFedEnvFile = "cmbfedenv.ini" ;
						}
					}
				}
				catch (MissingResourceException ce1)
				{
					_strFedEnvFile = "cmbfedenv.ini" ;
	    		}
				((PDSImpFed)_fedImp).setEnvFile(_strFedEnvFile);
			}
			
			// Values are copied verbatim, parentheses included. For CC2MIMEURL=a and CC2MIMEFILE=b
			// the result is "CC2MIMEURL=a;CC2MIMEFILE=b". An empty CC2MIMEURL value drops the ';'.
			int cc2_mime_URL = opvk.tokenStringNumber("CC2MIMEURL");
			String cc2_mime_URL_value = "";
			if(cc2_mime_URL != 0)
			{
				cc2_mime_URL_value = opvk.tokenString(cc2_mime_URL).value();
				_configuration = "CC2MIMEURL=" + cc2_mime_URL_value;
			}
			
			int cc2_mime_FILE = opvk.tokenStringNumber("CC2MIMEFILE");
			if(cc2_mime_FILE != 0)
			{
				String cc2_mime_FILE_value = opvk.tokenString(cc2_mime_FILE).value();
				if (cc2_mime_URL_value.equals(""))
					_configuration += "CC2MIMEFILE=" + cc2_mime_FILE_value;
				else
					_configuration += ";CC2MIMEFILE=" + cc2_mime_FILE_value;
			}
		
			// Only exact "YES" or "NO" change the flag. Anything else keeps the default true, so
			// the pool manager is set.
			int chk_dbpool_ini = opvk.tokenStringNumber("CHKDBPOOL");
			if(chk_dbpool_ini != 0)
			{
				String chk_dbpool_ini_value = opvk.tokenString(chk_dbpool_ini).value();
				if(chk_dbpool_ini_value.equals("YES"))
					_chkDBPoolIni = true;
				else if(chk_dbpool_ini_value.equals("NO"))
					_chkDBPoolIni = false;
			}
		
			if (_chkDBPoolIni)
				((PDSImpFed)_fedImp).setPoolMgr();
		}
		else // no configuration string: use the default locations and set the pooling manager
		{
			// All paths are still empty here, so both fallbacks always run, and the pool manager
			// is set unconditionally.
			if (_strServersURL.equals("") && _strServersFile.equals(""))	
			{
				try
				{
					ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
					try
					{
						_strServersURL = rb.getString("CMCOMMON_URL");
						_strServersURL = _strServersURL + "/cmbds.ini";
					}
				    catch (MissingResourceException ce)
					{
						_strServersFile = rb.getString("CMCFGDIR");
						_strServersFile = _strServersFile + "/cmbds.ini";
					}
					if (_strServersFile.equals(""))
					{
						try
						{
							_strServersFile = rb.getString("CMCFGDIR");
							_strServersFile = _strServersFile + "/cmbds.ini";
						}
						catch (MissingResourceException ce)
						{
							_strServersFile = "cmbds.ini" ;
						}
					}
					try
					{
						String strLDAP  = rb.getString("CMCOMMON_LDAP");
						if (strLDAP.equals("enabled"))
						{
							String strLDAPDataSources = rb.getString("LDAP_DATASOURCES");
							if (strLDAPDataSources.equals("enabled"))
								_fLDAPDataSourcesEnabled = true;
							// LDAP server type
							_strLDAPType = rb.getString("LDAP_SERVER_TYPE");
							_fLDAPEnabled = true;
						}	
					}
					catch (MissingResourceException ce1)
					{	}
				}
				catch (MissingResourceException ce1)
				{
					_strServersFile = "cmbds.ini" ;
	    		}
			}
			if (_strFedEnvURL.equals("") && _strFedEnvFile.equals(""))	
			{
				try
				{
					ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
					try
					{
						_strFedEnvURL = rb.getString("CMCOMMON_URL");
						_strFedEnvURL = _strFedEnvURL + "/cmbfedenv.ini";
					}
				    catch (MissingResourceException ce)
					{
						_strFedEnvFile = rb.getString("CMCFGDIR");
						_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
					}
					if (_strFedEnvFile.equals(""))
					{
						try
						{
							_strFedEnvFile = rb.getString("CMCFGDIR");
							_strFedEnvFile = _strFedEnvFile + "/cmbfedenv.ini";
						}
						catch (MissingResourceException ce)
						{
							_strFedEnvFile = "cmbfedenv.ini" ;
						}
					}
				}
				catch (MissingResourceException ce1)
				{
					_strFedEnvFile = "cmbfedenv.ini" ;
	    		}
			}
			((PDSImpFed)_fedImp).setPoolMgr();
		}	
		if( _loggerEntryExit )
			_logger.trace_entry_exit( "Exit " + "DKDatastoreFed::DKDatastoreFed(config)" + this );
	}
  private String _user_name = "";
  private DKDatastoreDefFed _dsDefFed;
  private dkServiceMgr _srvMgr = null;
  private PSchemaMappingCacheFed _schemaCach = null;
  private String _memorizedPw = "";
  private Hashtable _nativeUserids = new Hashtable();
  DKDatastoreAdminFed dsAdmin = null;
  DKUserMgmtFed userMgmt = null;
  private boolean _requestMulConn = false;
  private boolean _queryOnly = false;

  public void connect(String dsName, String userName, String password, String connectString)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::connect()" + this);
    }
    this._dsName = dsName;
    try
    {
      // No branch writes the password or the connect string to the log.
      if ((this._loggerDebug) && (connectString != null) && (!connectString.equals("")))
      {
        PParseSeparatedString options = new PParseSeparatedString(connectString, ';');
        if (options.tokenStringNumber("SQLPWD") == 0)
        {
          if (options.tokenStringNumber("NPWD") == 0) _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(this).toString());
          else _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(" ").append(this).toString()); 
        }
        else
        {
          _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(" ").append(this).toString());
        }
      }
      this._fedImp.connect(dsName, userName, password, connectString);
    }
    catch (DKPasswordExpiredException e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKPasswordExpiredException(message, errorId, state, errorCode);
    }
    catch (DKDatabaseLogonFailure e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKDatabaseLogonFailure(message, errorId, state, errorCode);
    }
    catch (DKLogonFailure e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      // Each catch rethrows a new exception of the same type with the same message, id, state and
      // code. The logon failure also carries the datastore name and user.
      throw new DKLogonFailure(message, errorId, state, errorCode, this._dsName, userName);
    }
    catch (DKDatastoreAccessError e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKDatastoreAccessError(message, errorId, state, errorCode);
    }this._user_name = ((PDSImpFed)this._fedImp).getUserName();
    this._memorizedPw = password;
    try
    {
      // The admin and user management objects are created once and kept across reconnects. Only a
      // missing userMgmt is filled in.
      if (this.dsAdmin == null) {
        this.dsAdmin = ((DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin());
        this.userMgmt = ((DKUserMgmtFed)this.dsAdmin.userManagement());
      } else if (this.userMgmt == null) {
        this.userMgmt = ((DKUserMgmtFed)this.dsAdmin.userManagement());
      }

      // The CC2-to-MIME table is shared through DKCC2MimeMgr and loaded only while it is empty, so
      // later connects reuse it.
      if (DKCC2MimeMgr.isEmpty()) {
        dkIterator iterator = this.dsAdmin.mimetypeManagement().listAllCC2Mimes().createIterator();
        Hashtable mimes = new Hashtable();
        while (iterator.more()) {
          DKCC2MimeFed cc2Mime = (DKCC2MimeFed)iterator.next();
          mimes.put(cc2Mime.getKey(), cc2Mime.getMimeType());
        }
        DKCC2MimeMgr.setCC2Mimes(mimes);
      }
    } catch (DKException e) {
      // A DKException passes through unchanged. Any other failure is logged and rewrapped as a
      // DKException that keeps only its message.
      throw e;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    // _isConnected is set only after the admin objects and the MIME table are ready. If that setup
    // throws, execute() keeps refusing with error 310.
    this._isConnected = true;

    // Options are separated by ';'. An absent key gives index 0 and is skipped, and only a value
    // equal to TRUE, in any case, takes effect.
    if ((connectString != null) && (!connectString.equals("")))
    {
      PParseSeparatedString options = new PParseSeparatedString(connectString, ';');
      String value = null;

      int index = options.tokenStringNumber("LOADSM");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          // Option 71 is set before the load so it is already in force while every server's
          // mappings are cached.
          if (!isCached()) {
            setOption(71, new Integer(1));
          }
          loadAllOfSchemaMappingInfo();
        }
      }

      index = options.tokenStringNumber("REQMULCONN");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          this._requestMulConn = true;
        }
      }

      index = options.tokenStringNumber("QUERYONLY");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          this._queryOnly = true;
        }
      }
    }

    // The schema mapping cache reference is fetched again on every connect, replacing any earlier
    // one.
    this._schemaCach = ((PSchemaMappingCacheFed)getExtension("PSchemaMappingCacheFed"));

    if (this._loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::connect()" + this);
  }

  private void loadAllOfSchemaMappingInfo()
    throws DKException, Exception
  {
    DKDatastoreAdminFed admin = (DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin();
    String[] serverNames = admin.listServerNames();

    int count = serverNames.length;

    for (int k = 0; k < count; k++)
      _cacheAllMappingsForServer(serverNames[k]);
  }

  public boolean isOracle()
  {
    return ((PDSImpFed)this._fedImp).getDBType() == 1;
  }

  public void disconnect()
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::disconnect()" + this);
    }
    String[] serviceIds = null;
    dkService service = null;
    int count = 0;
    DKResultSetCursorFed cursor = null;

    PCallbackThreadFed callbackThread = null;
    int joined = 0;

    // Services, callback threads and cursors are all wound down before _fedImp.disconnect(), so
    // none is left running against a closed connection.
    if (this._srvMgr != null) {
      serviceIds = this._srvMgr.listServiceIds();
      for (int k = 0; k < serviceIds.length; k++)
      {
        service = this._srvMgr.getService(serviceIds[k]);
        if (service.isConnected()) {
          service.disconnect();
        }
        this._srvMgr.unregisterService(serviceIds[k]);
      }
    }

    // Wait for running callback threads, one join per pass, until the list is empty
    count = this._callbackList.numberOfElements();
    while (count > 0) {
      joined = 0;
      // After each join the scan restarts from the first element, and count is re-read from the
      // list on every step.
      int k = 1; while ((k <= this._callbackList.numberOfElements()) && (joined == 0)) {
        callbackThread = (PCallbackThreadFed)this._callbackList.elementAt(k);
        if (callbackThread.isAlive()) {
          // 10 is Thread.MAX_PRIORITY, which gives the thread being waited on the most scheduling
          // weight.
          callbackThread.setPriority(10);
          callbackThread.join();
          joined = 1;
        }
        count = this._callbackList.numberOfElements();

        k++;
      }
    }
    this._callbackList.removeAll();

    // The collection is indexed from 1. Each cursor is destroyed through destroyByDS, and the list
    // is emptied afterwards.
    for (int i = 1; i <= this._cursorList.numberOfElements(); i++) {
      cursor = (DKResultSetCursorFed)this._cursorList.elementAt(i);
      cursor.destroyByDS();
    }
    this._cursorList.removeAll();

    this._fedImp.disconnect();
    this._isConnected = false;
    // The password memorized by connect is dropped here, and the native user ids are dropped
    // below.
    this._memorizedPw = "";

    _clearConnectionPool();

    this._nativeUserids.clear();
    this._nativeUserids = null;
    this._nativeUserids = new Hashtable();

    if (this._loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::disconnect()" + this);
  }

  public Object getOption(int option)
    throws DKException
  {
    Object value = null;
    // The last argument selects the mode: 0 reads, as here, and 1 writes, as setOption uses.
    value = getSetOption(option, null, 0);
    return value;
  }

  public void setOption(int option, Object value)
    throws DKException
  {
    getSetOption(option, value, 1);
  }

  public Object evaluate(String command, short language, DKNVPair[] params)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(String,short,DKNVPair) " + this);
    }
    if (this._loggerDebug) {
      _logger.debug(new StringBuffer().append("DKDatastoreFed::evaluate(String,short,DKNVPair) command: ").append(command).append(" ").append(language).append(" ").append(this).toString());
    }

    // The cast requires execute to return a DKResultSetCursorFed. _fedImp then turns that cursor
    // into a DKResults.
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(command, language, params);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(String,short,DKNVPair)" + this);
    }

    return results;
  }

  public Object evaluate(dkQuery query)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(dkQuery) " + this);
    }
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(query);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(dkQuery) " + this);
    }

    return results;
  }

  public Object evaluate(DKCQExpr queryExpr)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(DKCQExpr) " + this);
    }
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(queryExpr);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(DKCQExpr) " + this);
    }

    return results;
  }

  // Strips enclosing delimiters; with repeat set, strips balanced outer pairs until none remain
  private String removeDelim(String text, char open, char close, boolean repeat)
    throws DKException
  {
    String str = text.trim();
    int expectOpen = 1;
    int length = 0;
    long depth = 0L;

    if (repeat) {
      expectOpen = 1;
      do {
        length = str.length();
        if ((length <= 0) || (str.charAt(0) != open) || (str.charAt(length - 1) != close)) {
          break;
        }
        depth = 0L;
        // With distinct delimiters, depth tracks nesting inside the outer pair. If it drops below
        // zero, the first opener closes before the end, as in "(a)(b)", and the text is returned
        // unstripped. When both delimiters are the same character, inner ones toggle expectOpen
        // and must pair up.
        for (int i = 1; i < length - 1; i++) {
          if (open == close) {
            if (str.charAt(i) == open) {
              if (expectOpen != 0) {
                depth += 1L;
                expectOpen = 0;
              } else {
                depth -= 1L;
                expectOpen = 1;
              }
            }
          } else {
            if (str.charAt(i) == open) {
              depth += 1L;
            } else if (str.charAt(i) == close) {
              depth -= 1L;
            }
            if (depth < 0L) {
              break;
            }
          }
        }

        // An inner opener that is never closed, such as "((a)", is usage error 405.
        if (depth > 0L) {
          throw new DKUsageError(DKMessage.getMessage(405), 405);
        }
        if (depth < 0L) {
          if (open == close) throw new DKUsageError(DKMessage.getMessage(405), 405);

          return str;
        }

        // Example: "((a b))" becomes "(a b)" and then "a b". The loop stops once the text no
        // longer starts with open and ends with close.
        str = str.substring(1, length - 1).trim();
      }while (true);
    }
    else
    {
      length = str.length();
      // This branch tests '(' and ')' directly and needs one enclosing pair. "()" yields an empty
      // string, and "a" throws 405.
      if ((length <= 0) || (str.charAt(0) != '(') || (str.charAt(length - 1) != ')')) throw new DKUsageError(DKMessage.getMessage(405), 405);
      str = str.substring(1, length - 1).trim();
    }

    return str;
  }

  private String removeParen(String text, boolean repeat)
    throws DKException
  {
    return removeDelim(text, '(', ')', repeat);
  }

  public dkResultSetCursor execute(String command, short language, DKNVPair[] params)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::execute(String,short,DKNVPair) " + this);
    }
    if (this._loggerDebug) {
      _logger.debug(new StringBuffer().append("DKDatastoreFed::execute(String,short,DKNVPair) command: ").append(command).append(" ").append(language).append(" ").append(this).toString());
    }
    PParseTokenString token = new PParseTokenString();

    if (!this._isConnected) {
      throw new DKUsageError(DKMessage.getMessage(310) + getClass().getName() + ".execute ()", 310);
    }

    // Only query language 6 is accepted, and only while connected.
    if (language != 6) {
      throw new DKUsageError(DKMessage.getMessage(303) + getClass().getName() + ".execute ()", 303);
    }

    int textSeen = 0;
    int paramSeen = 0;
    int valid = 0;
    String[] separators = { "AND", "OR" };

    PParseSeparatedExpr parts = new PParseSeparatedExpr(command, separators, true);

    // The command may hold at most two parts split on AND or OR. Each part must be
    // PARAMETRIC_SEARCH or TEXT_SEARCH, and neither may repeat.
    if (parts.numberOfStrings() > 2)
      valid = 0;
    else {
      valid = 1;
    }

    for (int n = 1; (valid != 0) && (n <= parts.numberOfStrings()); n++) {
      token.setString(parts.string(n));
      if (token.name().equals("PARAMETRIC_SEARCH")) {
        if (paramSeen != 0)
          valid = 0;
        else
          paramSeen = 1;
      }
      else if (token.name().equals("TEXT_SEARCH")) {
        if (textSeen != 0)
          valid = 0;
        else
          textSeen = 1;
      }
      else {
        valid = 0;
      }

    }

    if (valid != 0)
    {
      DKQExpr paramExpr = null;
      DKQExpr textExpr = null;
      DKQExpr queryExpr = null;
      int index = 0;
      index = parts.tokenStringNumber("PARAMETRIC_SEARCH");
      if (index > 0) {
        paramExpr = _createPQExpr(parts.string(index));
      }

      index = parts.tokenStringNumber("TEXT_SEARCH");
      if (index > 0) {
        textExpr = _createTQExpr(parts.string(index));
      }

      if ((paramExpr != null) && (textExpr != null)) {
        // The first separator picks the operator: 6 for AND, and 7 otherwise, which means OR.
        if (parts.seperator(1).equals("AND"))
          queryExpr = new DKQExpr(paramExpr, (short)6, textExpr);
        else
          queryExpr = new DKQExpr(paramExpr, (short)7, textExpr);
      }
      else if (paramExpr != null) {
        queryExpr = paramExpr;
      } else if (textExpr != null) {
        queryExpr = textExpr;
      } else {
        // Reached when the command has no parts at all.
        throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + ".execute ()", 303);
      }

      // The combined expression is tagged with this datastore's type and name and then run through
      // execute(DKCQExpr).
      DKCQExpr combinedExpr = new DKCQExpr(queryExpr);
      combinedExpr.setQLType((short)6);
      combinedExpr.setDatastoreType(datastoreType());
      combinedExpr.setDatastoreName(datastoreName());
      if (this._loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKDatastoreFed::execute(String,short,DKNVPair) " + this);
      }

      return execute(combinedExpr);
    }
    // The message names the last token that was parsed.
    throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + ".execute ()", 303);
  }

  private DKQExpr _createPQExpr(String query)
    throws DKException, Exception
  {
    PParseTokenString token = new PParseTokenString();
    PParseSeparatedString parts = new PParseSeparatedString(query, ';');
    int i = 0;
    String value = null;
    int index = 0;
    String fieldValue = null;

    // Every ';'-separated part must be PARAMETRIC_SEARCH or OPTION. The loop stops at the first
    // other name, which leaves i within range.
    for (i = 1; i <= parts.numberOfStrings(); i++) {
      token.setString(parts.string(i));
      if ((!token.name().equals("PARAMETRIC_SEARCH")) && (!token.name().equals("OPTION"))) break;
    }

    if (i <= parts.numberOfStrings()) {
      throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 303);
    }

    DKQExpr queryExpr = new DKQExpr();
    queryExpr.setQLType((short)3);

    // PARAMETRIC_SEARCH is mandatory (error 406). Its value must be non-empty and wrapped in one
    // pair of parentheses.
    i = parts.tokenStringNumber("PARAMETRIC_SEARCH");
    if (i <= 0) {
      throw new DKUsageError(DKMessage.getMessage(406) + getClass().getName() + "._createPQExpr ()", 406);
    }

    token = parts.tokenString(i);
    value = token.value();
    if (value.length() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 303);
    }

    value = removeParen(value, false);

    // Each ';'-separated subquery may carry any number of balanced outer parentheses. Its fields
    // are then split on ','.
    PParseSeparatedString subQueries = new PParseSeparatedString(value, ';');
    for (i = 1; i <= subQueries.numberOfStrings(); i++) {
      DKQSubExpr subExpr = new DKQSubExpr();
      subExpr.setTranslation(true);
      value = subQueries.string(i);
      value = removeParen(value, true);
      PParseSeparatedString fields = new PParseSeparatedString(value, ',');

      index = fields.tokenStringNumber("ENTITY");
      if ((index > 0) && (token.value().length() > 0)) {
        token = fields.tokenString(index);
        subExpr.setEntityName(token.value());
      }

      // MAX_RESULTS becomes the subquery's only option, and only when it has a value.
      index = fields.tokenStringNumber("MAX_RESULTS");
      if (index > 0) {
        token = fields.tokenString(index);
        if (token.value().length() > 0) {
          DKNVPair[] maxResultsOptions = { new DKNVPair("MAX_RESULTS", token.value()) };

          subExpr.setOptionList(maxResultsOptions);
        }

      }

      // COND needs a value in parentheses. "()" gives an empty DKQTerm, and a subquery without
      // COND gets no term at all.
      index = fields.tokenStringNumber("COND");
      if (index > 0) {
        token = fields.tokenString(index);
        fieldValue = token.value();
        if (fieldValue.length() == 0) {
          throw new DKUsageError(DKMessage.getMessage(331) + getClass().getName() + "._createPQExpr ()", 331);
        }

        fieldValue = removeParen(fieldValue, false);
        if (fieldValue.length() > 0)
          subExpr.setQueryTerm(_createQTerm(fieldValue));
        else {
          subExpr.setQueryTerm(new DKQTerm());
        }
      }
      queryExpr.addSubQuery(subExpr);
    }

    index = parts.tokenStringNumber("OPTION");
    if (index > 0) {
      token = parts.tokenString(index);
      fieldValue = token.value();
      if (fieldValue.length() == 0) {
        // An OPTION part needs a non-empty value in parentheses, or it is error 407.
        throw new DKUsageError(DKMessage.getMessage(407) + getClass().getName() + "._createPQExpr ()", 407);
      }

      fieldValue = removeParen(fieldValue, false);
      PParseSeparatedString options = new PParseSeparatedString(fieldValue, ';');

      // CONTENT must match YES, IDONLY, NO or ATTRONLY exactly, case included, or it is error 408.
      // It becomes the query's only option.
      index = options.tokenStringNumber("CONTENT");
      if (index > 0) {
        token = options.tokenString(index);
        if ((!token.value().equals("YES")) && (!token.value().equals("IDONLY")) && (!token.value().equals("NO")) && (!token.value().equals("ATTRONLY"))) {
          throw new DKUsageError(DKMessage.getMessage(408) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 408);
        }

        DKNVPair[] contentOptions = { new DKNVPair("CONTENT", token.value()) };

        queryExpr.setOptionList(contentOptions);
      }
    }

    return queryExpr;
  }

   // Private method to build DKQExpr from TEXT_QUERY
   private DKQExpr _createTQExpr (String tQueryString) throws DKException, Exception
   {
      // Declarations
      DKQExpr        expr = null;
      // The text query is a ';'-separated list whose top-level entries may only be TEXT_SEARCH or
      // OPTION; any other name fails with 303. TEXT_SEARCH with a COND and OPTION are both
      // required, otherwise 331 or 406 is raised.
      DKQSubExpr     subExpr = null;
      DKNVPair       optionPair[];
      PParseTokenString tokenString = new PParseTokenString();
      PParseSeparatedString param = new PParseSeparatedString(tQueryString, ';');

      // Validate TEXT_QUERY string
      for(int i=1; i <= param.numberOfStrings(); i++)
      {
         tokenString.setString(param.string(i));
         if (!(tokenString.name().equals("TEXT_SEARCH") ||
             (tokenString.name().equals("OPTION"))))
         {
            throw new DKUsageError(DKMessage.getMessage(303) + " [" + tokenString.name() + "]"
               + this.getClass().getName()+"._createTQExpr ()", 303);
         }
      }

      // Set DKQExpr query language type
      expr = new DKQExpr();
      expr.setQLType((short) 1);

      // Build DKQExpr object from non-duplicate parameter
      int index;
      // Options default to empty strings, so an absent option is detected later by its zero length
      // and left out of the option list.
      String maxResults = new String();
      String timeLimit = new String();
      String associatedEntityName ="";
      index = param.tokenStringNumber("TEXT_SEARCH");
      if (index > 0)
      {
         // Get text search parameters
         String textSearchString = param.tokenString(index).value();
         if (textSearchString.length() == 0)
         {
            throw new DKUsageError(DKMessage.getMessage(331) + this.getClass().getName()+"._createTQExpr ()", 331);
         }
         textSearchString = removeParen(textSearchString, false);

         PParseSeparatedString tsparam = new PParseSeparatedString(textSearchString, ';');
         String entityName;
         String condition;
         // mandatory
         index = tsparam.tokenStringNumber("COND");
         if (index > 0)
         {
            // Set condition
            condition = tsparam.tokenString(index).value();
         }
         else
         {
            // COND is mandatory inside TEXT_SEARCH and is checked before OPTION is looked at.
            throw new DKUsageError(DKMessage.getMessage(331) + this.getClass().getName()+"._createTQExpr ()", 331);
         }

         // Process option parameters
         index = param.tokenStringNumber("OPTION");
         if (index > 0)
         {
            String optionString = param.tokenString(index).value();
            if (optionString.length() == 0)
            {
               throw new DKUsageError(DKMessage.getMessage(407) + this.getClass().getName()+"._createTQExpr ()", 407);
            }
            optionString = removeParen(optionString, false);

            PParseSeparatedString optionParam = new PParseSeparatedString(optionString, ';');
            index = optionParam.tokenStringNumber("MAX_RESULTS");
            if (index > 0)
            {
               maxResults = optionParam.tokenString(index).value();
            }

            // get associated entity name
            index = optionParam.tokenStringNumber("ASSOCIATED_ENTITY");
            if (index > 0)
            {
                associatedEntityName = optionParam.tokenString(index).value();
            }

            index = optionParam.tokenStringNumber("TIME_LIMIT");
            if (index > 0)
            {
                timeLimit = optionParam.tokenString(index).value();
            }

            // process SEARCH_INDEX if it exists
            index = optionParam.tokenStringNumber("SEARCH_INDEX");
            // With SEARCH_INDEX, one sub-query is added per comma-separated index name. For
            // example, "(a,b)" gives two sub-queries that share the same condition and options.
            if (index > 0)
            {
               // Process entity names
               entityName = removeParen(optionParam.tokenString(index).value(), true);
               PParseSeparatedString collectionParam = new PParseSeparatedString(entityName, ',');
               for(int i=1; i <= collectionParam.numberOfStrings(); i++)
               {
                  // create DKQSubExpr objects
                  subExpr = new DKQSubExpr();
                  subExpr.setTranslation(true);
                  subExpr.setEntityName(collectionParam.string(i));
                  // An associated entity is attached only when ASSOCIATED_ENTITY was given.
                  if (!associatedEntityName.equals("")) {
                      subExpr.setAssociatedEntityName(associatedEntityName);
                  }
                  String term = removeParen(condition, false);
                  int  length = term.length();
                  // After the parentheses are removed, one enclosing pair of single quotes is
                  // stripped, so "'cats'" becomes "cats". An empty result gives a term with no
                  // condition.
                  if ( (length > 0) &&
                       (term.charAt(0) == '\'') &&
                       (term.charAt(length-1) == '\'') )
                  {
                      term = term.substring(1, length-1);
                  }

                  if (term.length() > 0)
                      subExpr.setQueryTerm(new DKQTerm(term));
                  else
                      subExpr.setQueryTerm(new DKQTerm());

                  // add option list
                  if ( (maxResults.length() > 0) && (timeLimit.length() > 0)) {
                    // Only non-empty options go into the list, with MAX_RESULTS before TIME_LIMIT.
                    // When neither is given, no option list is set.
                    optionPair = new DKNVPair[2];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    optionPair[1] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                  } else if (maxResults.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    subExpr.setOptionList(optionPair);
                    }
                    else if (timeLimit.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                    }
                  // add the sub query
                  expr.addSubQuery(subExpr);
               }
            } else { // no SEARCH_INDEX: query by associated entity only
                  // Without SEARCH_INDEX, a single sub-query is built from ASSOCIATED_ENTITY
                  // alone, so that name must be non-empty.
                  if (associatedEntityName.equals("")){
                         throw new DKUsageError(DKMessage.getMessage(406) + this.getClass().getName()+"._createPQExpr ()", 406);
                  }
                  subExpr = new DKQSubExpr();
	          subExpr.setTranslation(true);
                  subExpr.setAssociatedEntityName(associatedEntityName);
                  condition = removeParen(condition, false);
                  int  length = condition.length();
                  if ( (length > 0) &&
                       (condition.charAt(0) == '\'') &&
                       (condition.charAt(length-1) == '\'') )
                  {
                      condition = condition.substring(1, length-1);
                  }

                  if (condition.length() > 0)
                      subExpr.setQueryTerm(new DKQTerm(condition));
                  else
                      subExpr.setQueryTerm(new DKQTerm());

                  // add option list
                  if ( (maxResults.length() > 0) && (timeLimit.length() > 0)) {
                    optionPair = new DKNVPair[2];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    optionPair[1] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                  } else if (maxResults.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    subExpr.setOptionList(optionPair);
                    }
                    else if (timeLimit.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                    }

                  // add the sub query
                  expr.addSubQuery(subExpr);

            }
         }
         else
         {
            // A text query without OPTION is rejected, because SEARCH_INDEX or ASSOCIATED_ENTITY
            // can only come from it.
            throw new DKUsageError(DKMessage.getMessage(406) + this.getClass().getName()+"._createPQExpr ()", 406);
         }

      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(406) + " [TXT_SEARCH]" + this.getClass().getName()+"._createTQExpr ()", 406);
      }

      return expr;
   }
   //Private method for creating QTerm from Query String
   private DKQTerm _createQTerm (String qTermString) throws DKException, Exception
   {
      // Declarations
      DKQTerm      qTerm = null;

      // Create DKQTerm by splitting by OR
      String [] operators = new String [1];
      operators[0] = "OR";
      String  tmp = qTermString;
      tmp = removeParen(tmp, true);

      // OR is split first, so AND binds tighter. For example, "a AND b OR c" splits into "a AND b"
      // and "c", and each piece is parsed again recursively.
      PParseSeparatedExpr orExpr = new PParseSeparatedExpr(tmp, operators, false);
      if (orExpr.numberOfStrings() > 1)
      {
         qTerm = _createQTerm(orExpr.string(1));
         for (int i=2; i <= orExpr.numberOfStrings(); i++)
         {
            // Pieces are folded left to right, so p1, p2, p3 give ((p1 op p2) op p3), with code 7
            // as the joining operator.
            qTerm = new DKQTerm (qTerm, (short) 7, _createQTerm (orExpr.string(i)));
         }
         return qTerm;
      }

      // Create DKQTerm by splitting by AND
      operators = new String [1];
      operators[0] = "AND";
      tmp = removeParen(tmp, true);

      PParseSeparatedExpr andExpr = new PParseSeparatedExpr(tmp, operators, false);
      if (andExpr.numberOfStrings() > 1)
      {
         qTerm = _createQTerm(andExpr.string(1));
         for (int i=2; i <= andExpr.numberOfStrings(); i++)
         {
            // This is the same left fold, joined with code 6. It is reached only when no top-level
            // OR was found.
            qTerm = new DKQTerm (qTerm, (short) 6, _createQTerm (andExpr.string(i)));
         }
         return qTerm;
      }

      // Create the baseQTerm by splitting by operators except AND and OR
      String opString;
      short opCode;
      PParseTokenString tokenString = new PParseTokenString(tmp);
      // Enclosing single quotes are stripped from the attribute name.
      String entity = removeDelim(new String(tokenString.name()), '\'', '\'', true);
      opString = (new String(tokenString.op())).trim();

      // The operator is trimmed and then padded with one blank on each side before the lookup.
      opCode = DKOpCode.toOpCode(" " + opString + " ");
      // validate operator

      if ((opCode == 1) ||
          (opCode == 2) ||
          (opCode == 4) ||
          (opCode == 14) ||
          (opCode == 3) ||
          (opCode == 13) ||
          (opCode == 5) ||
          (opCode == 16) ||
          (opCode == 17) ||
          (opCode == 9))
      {
         // These codes take the raw value string as their single operand.
         qTerm = new DKQTerm(entity, opCode, tokenString.value());
      }
      else if ((opCode == 11) ||
               (opCode == 12))
      {
         // operand list separated by commas
         tmp = removeDelim(new String(tokenString.value()), '"', '"', true);
         tmp = removeParen(tmp, true);

         // Codes 11 and 12 need at least one operand. If the value is empty after its double
         // quotes and parentheses are stripped, it fails with 408; otherwise each comma-separated
         // item becomes one value, in order.
         if (tmp.length() > 0)
         {
            PParseSeparatedString opParam = new PParseSeparatedString(tmp, ',');
            String []  values = new String [opParam.numberOfStrings()];
            for (int i=1; i <= opParam.numberOfStrings(); i++)
            {
               values[i-1] = opParam.string(i);
            }
            qTerm = new DKQTerm(entity, opCode, values);
         }
         else
         {
            throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()", 408);
         }
      }
      else if ((opCode == 10) ||
               (opCode == 15))

      {
         // exactly two operands separated by a blank
         PParseSeparatedString opParam = new PParseSeparatedString(tokenString.value(), ' ');

         // Codes 10 and 15 need exactly two blank-separated operands, such as "5 10"; one or three
         // operands fail with 408.
         if (opParam.numberOfStrings() == 2)
         {
            String []  values = new String [opParam.numberOfStrings()];
            for (int i=1; i <= opParam.numberOfStrings(); i++)
            {
               values[i-1] = opParam.string(i);
            }
            qTerm = new DKQTerm(entity, opCode, values);
         }
         else
         {
            throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()",  408);
         }
      }
      else
      {
         // Any operator code not listed above is rejected with 408.
         throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()", 408);
      }

      return qTerm;
   }
   /**
    * Executes the given query.
    * Only queries of query language type 6 are accepted.
    *
    * @param query      A query expression.
    */
   public dkResultSetCursor execute (dkQuery query) throws DKException, Exception
   {
	// Entry and exit tracing happens only when _loggerEntryExit is set. No exit trace is written
	// when an exception is thrown.
	if (_loggerEntryExit) {
		_logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) "+this);
   	}
      dkResultSetCursor         cursor = null;

      // Process the query by QL type
      if (query != null)
      {
         // Only query language type 6 is run. The query executes itself with no parameters, and
         // its own cursor is returned; any other type, or a null query, fails with 303.
         switch (query.qlType())
         {
             case 6:
                  query.execute(null);
                  cursor = query.resultSetCursor();
                  break;
             default:
                  throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName() + ".execute ()", 303);
         }
      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName()+".execute ()", 303);
      }

        if (_loggerEntryExit) {
		_logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) "+this);
   	}

      return cursor;
   }
	private Hashtable _dsConnection = new Hashtable(); // free back-end datastores, keyed by dsType + dsName
	private static Hashtable _beSMap = new Hashtable();
	private Hashtable _cursorDsTable = new Hashtable();

	// Temporary table of the native userids needed for a search
	private Hashtable _tempNativeUserids = new Hashtable();

	boolean alwaysPrompt = true;
	boolean promptCheck = false;
	



    /**
     * Executes the query in CQ notation and returns a result set cursor.
     * Back-end datastores are connected as needed and queried in parallel threads.
     *
     * @param   expr  a reference to a CQ expression object
     * @return        a dkResultSetCursor object
     */
    public dkResultSetCursor execute(DKCQExpr expr)
        throws DKException, Exception
    {
		if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
        if (expr == null) {
            throw new DKUsageError( DKMessage.getMessage(303), 303);
        } 

		if (_loggerDebug) logCQExpr("Federated DKCQExpr ",expr);

		// A search needs an open federated connection; otherwise error 391 is raised.
		if(!_isConnected)
			throw new DKUsageError(DKMessage.getMessage(391), 391);
//local variables
		DKResultSetCursorFolderFed folderRSC = null;
        short feType = 0;
        int beNeeded = 1;
		StringBuffer sb = new StringBuffer();
		String beDsName = null;
		int sz = 0;
        Vector beRscVec;
		
		// Create DKResultSetCursorFed with handle and address of caller
        DKResultSetCursorFed rsc = new DKResultSetCursorFed(this,null);

        String cursorName = rsc.cursorName();
		
		Hashtable beRscTab = new Hashtable();
		
        DKQExpr tempExpr = expr.getQueryExpr();
        
        // Check for sub-queries
        boolean rootCompFound = false;
        // Check for RootComponent and retrieve sub-term
        DKQExpr orderedTextTerm = tempExpr.left();
        if (orderedTextTerm != null)
        {
        	feType = orderedTextTerm.getQLType();
            if (feType == 3)
            {
            	rootCompFound = true;
            	tempExpr = orderedTextTerm;
			}
		}
		orderedTextTerm = tempExpr.right();
		if (orderedTextTerm != null)
		{
			feType = orderedTextTerm.getQLType();
			if (feType == 3)
			{
				rootCompFound = true;
				tempExpr = orderedTextTerm;
			}
		}
		
		// No Root Component found
		if (rootCompFound == false)
    		feType = tempExpr.getQLType();
		
    	// handle RootComponent subquery
    	if (feType == 3)
    	{
		
			int qes = tempExpr.subQueryCount();
	
				for (int eachQE = 0; eachQE < qes; eachQE++)
				{
					DKQSubExpr temp = tempExpr.getSubQuery(eachQE);
					String entName = temp.getEntityName();
					DKEntityDefFed edfed  = (DKEntityDefFed)_dsDefFed.getEntity(entName);
					if (edfed == null)
					{
						throw new DKUsageError(DKMessage.getMessage(470)+entName,470);
					}	
					else
					{
						// handle route to folder, user index		
						if (edfed.getType() == 5)
						{
							// Check for no BE mapped to FedFolder
							if (edfed.listSchemaMappingNames().length == 0)
								beNeeded = 0;
							
							// Generate front-end query
							if (validQE(temp.getQueryTerm()))
							{
								// build select with display list and FedFolderId
								String schemaName = schemaName();
								sb.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
								String[] dl = temp.getDisplayList();
								if (dl != null)
									sz = dl.length;
								short feid = edfed.getId();
								int ik;
								if (sz == 0)
								{
									// select clause
									dkIterator iter = edfed.listAttrs().createIterator();
									while (iter.more())
									{
										DKAttrDefFed adf = (DKAttrDefFed)iter.next();
										sb.append(", B." + PUtilFed.makeSQLName(adf.getName()));
									}
                                    				}
								else {
									// select clause
									for (ik = 0; ik < sz; ik++)
										sb.append(", B." + PUtilFed.makeSQLName(dl[ik]));
								}
								// from clause
                                sb.append(" FROM "+schemaName+".FAFedFolder A, "
											+ schemaName+".FA_"
											+ PUtilFed.makeSQLName(entName) + " B");
								// where clause
								sb.append(" WHERE A.FedFolderId = B.FedFolderId" +
										  " AND A.FedEntityId = " + feid +
										  " and ((A.security = 0 OR A.userid = '"
										  + String.valueOf(userName()).replace("'", "''") + "')");
								Vector feParams = new Vector();
								String feSql = buildSQL(temp.getQueryTerm(), feParams);
								// The parenthesis opened for the security test is closed whether
								// or not the query term adds a condition.
								if (feSql.equals(""))
									sb.append(")");
								else
									sb.append(" and " + feSql + ")");
									
								if (_loggerDebug) _logger.debug("DKDatastoreFed::execute - Fed Folder query " +sb.toString()+ this);
     									
     							folderRSC = new DKResultSetCursorFolderFed(this,tempExpr,sb.toString(),feParams);
							} // end if FAFedFolder result
							else
							{
								if (_loggerDebug) _logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
								folderRSC = (DKResultSetCursorFolderFed)getFolderRSC();
							}// Need an empty object
							// The folder cursor is added only when it is valid and has rows.
							if (folderRSC.isValid()) {
								if (!folderRSC.isEnd())
									rsc.addRSCursor(folderRSC);
							}
						}// end Folder handling	
					}// end FederatedEntity
				}// end for each qe
					
			}// end RootComponent handling
			
		int num_connect = 0;
 		PQueryThreadFed[] beThreadArray = null;
		PQueryMonitorFed beQMObj = null;
		short mainOpt = 0;

		//check for back-end query required
        if (beNeeded == 1) {
			
		//create multiple back-end query cursor
        DKCQExpr[] beExprs = _generateBackEndQueries(expr);

   		// Return RSC to folders only
        if ((beExprs == null) || (beExprs.length == 0)) // RSC empty
        	return rsc;
		
        int numBEQueries = beExprs.length;

        String beMapName = "";
        String beUserName = "";
        DKUserMapDataFed beNativeUserData = null;
        dkDatastore[] beDs = null;
        String[] beDsObjKey = null;
        String passwd = "";
		
		Hashtable schemaMapTable = null;
		
		int skippedDueToExclude = 0;
		
		beDs = new dkDatastore[numBEQueries];
		beDsObjKey = new String[numBEQueries];
        
        //check if search template was provided to check for excluded servers
        beMapName = expr.getSearchTemplateName();
        boolean searchTemplateDefined = true;
        // An empty search template name means no server exclusion check is done.
        if (beMapName.equals("")) {
     		searchTemplateDefined = false;
     	}
        
			// start MQS thread
		beThreadArray = new PQueryThreadFed[numBEQueries + 1];
		beQMObj = new PQueryMonitorFed(numBEQueries);

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
			userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
		}
		else {
			if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
			}
		}
		// The user-mapping setting is read once per instance and reused for later searches.
		if (!promptCheck) {
			alwaysPrompt = !userMgmt.isUserMappingEnabled();	// do not always prompt if mapping on
			promptCheck = true;
		}
		
		// determine how to handle failures
		mainOpt = (Short)getOption(300);
		
		for (int i = 0; i < numBEQueries; i++) {
			boolean needToProcess = true;
			String qeddn = beExprs[i].getDatastoreType();
			beDsName = beExprs[i].getDatastoreName();
			beDsObjKey[i] = qeddn + beDsName;
			String[] mapNames = beExprs[i].getMappingNames();
			int[] mapTypes = beExprs[i].getMappingTypes();
			int mappingCount = mapNames.length;	// how many different mappings in this BE query
			boolean ds_usable = false;
		
			if (searchTemplateDefined) {
				if (isServerExcluded(beDsName, beMapName)) {
					needToProcess = false;
					skippedDueToExclude++;
					beDs[i] = null;
				} 
			}
			
			if (needToProcess) {
				
				// get connection to BE ---------------------------
				beDs[i] = _allocateDatastore(qeddn, beDsName);
 				// A pooled datastore may already be connected; only unconnected ones go through
 				// logon.
 				if (!(beDs[i].isConnected())) {				// does it need connecting

					// With user mapping off, the native userid for each server must already be in
					// _tempNativeUserids. If it is missing, error 483 is raised for that server so
					// the caller can prompt for it and retry.
					if (alwaysPrompt) {
						// retrieve temp native uid and login to be server
						beNativeUserData = (DKUserMapDataFed)_tempNativeUserids.get(beDsName);
						if (beNativeUserData == null) {	// temp tab was not filled do not go on for the search
                            String sArgs = DKMessageFed.getMessage(2672)+ " : " + beDsName;
                            throw new DKLogonPromptException(sArgs,
                                    483, beDsName, 0,
                                    beDsName, _user_name);
						}
						
						beUserName = beNativeUserData.getMapUserName();
						passwd = beNativeUserData.getMapPassword();
						// get connect String using beDsName
						String beCnnStr = _lookUpConnectString(beDsName);
						if (beCnnStr == null) {
							beCnnStr = "";
						}

						// try to connect to be server with the gathered password
						beDs[i] = _requestConnection(beDsName, beUserName, passwd, beCnnStr);
						if (beDs[i] != null) {
							if (beDs[i].isConnected()) {
								ds_usable = true;			// did connect OK
							}
						}
						
					} // end if not using user mapping
					else {
						// The federated user and password are the defaults; mapped native
						// credentials replace them when a mapping exists for this server.
						try {
							// Note _user_name and _memorizedPw are for the Fed User and Fed Default Pwd
							beUserName = _user_name;
							passwd = _memorizedPw;
							
							// retrieve native user auth if available
							beNativeUserData = _getNativeUserData(beDsName);
							if (beNativeUserData != null) {	
								beUserName = beNativeUserData.getMapUserName();	
								passwd = beNativeUserData.getMapPassword();								
							}
						
							// Need to query the system DB for the connectString for the dsname
							String cnnStr = _lookUpConnectString(beDsName);
							// if NO result, then we assign an empty string
							if (cnnStr ==null) 
								cnnStr = ""; 

							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " +beDsName+ " beUID: " +beUserName+ " beConnStr: " +cnnStr+ " beds: " +beDs[i]+ " userMap: " +beNativeUserData+ " " + this);

							// this connect call is the actual logon to the BE DS
							beDs[i].connect(beDsName, beUserName, passwd, cnnStr);

							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " +beDsName+ " beds: " +beDs[i]+ " " + this);
							
							ds_usable = true;
							// After a successful logon, all mappings for the server are registered
							// before the per-query mappings below.
							_registerAllMappingsForServer(beDs[i]);
						}
						// hand back these exception if fail flag or failover off
						catch (DKLogonFailure lf) {
							if ((mainOpt == 8) || (mainOpt == 32)) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = lf.getMessage();
								// The server and user tag is added only once, so a message already
								// tagged by a deeper layer is not tagged twice.
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKLogonFailure(origMsg, lf.getErrorId(), beDsName, lf.errorCode(), beDsName, beUserName);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (DKDatastoreAccessError da) {
							System.out.println(" *** connection failure, to = " + beDsName + ", UserName = " + beUserName + "; --> continuing ");
							if ((mainOpt == 8) || (mainOpt == 32)) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = da.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKServerNotAvailable(origMsg, da.getErrorId(), beDsName, da.errorCode(), beDsName);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (DKException e) {
							if (mainOpt != 16) {
								returnDsArrayToPool(beDs, i);
								String origMsg = e.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new DKException(origMsg, e.getErrorId(), beDsName, e.errorCode());
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						} catch (Exception excep) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excep));
							if (mainOpt != 16) {
								returnDsArrayToPool(beDs, i);	
								String origMsg = excep.getMessage();
								if (origMsg.indexOf("[SERVER=") < 0) {
									origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
								}				
								throw new Exception(origMsg);
							}
							else {
								// message to log
								DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excep));
								DKLogAccessor.getInstance().error(" *** excluded server = " + beDsName);	
							}
						}
					} // end else is using default information
				} // end if need to connect to BE
				else {
					ds_usable = true;  // ds is connected will be used
				}
				
				// after connect - register all mappings
				int registerAny = 0;
				 schemaMapTable = (Hashtable)_beSMap.get(beDsName);
				if (schemaMapTable == null) {
					schemaMapTable = new Hashtable();
				}
				for (int mi = 0; mi < mappingCount; mi++) {		// for each mapping
					int aType = mapTypes[mi];
					dkSchemaMapping smap = null;
					
					// register as mapping for the datastore -----------------------
					if (aType != 1) {
						smap = beDs[i].getMapping(mapNames[mi]);
	
						if (smap == null) {		// if mapping is not already registered with BE DS
						
							smap = (dkSchemaMapping)schemaMapTable.get(mapNames[mi]);
							if (smap == null) {	// not in current cache
							
								// A mapping name must hold three ';'-separated parts: mapped
								// entity, server, entity. If any part is empty, error 467 is
								// raised.
								StringTokenizer st = new StringTokenizer(mapNames[mi], String.valueOf(';'));
								String mappedEntName = "";
								String mappedServerName = "";
								String entName = "";
								if (st.hasMoreTokens())
									mappedEntName = st.nextToken();
								if (st.hasMoreTokens())
									mappedServerName = st.nextToken();
								if (st.hasMoreTokens())
									entName = st.nextToken();
								if (mappedEntName.equals("") || mappedServerName.equals("") || entName.equals(""))
	
                                    throw new DKUsageError(DKMessage.getMessage(467)+mapNames[mi],
                                                467);
								// get Schema Mapping from FedDL
								smap = new DKSchemaMappingFed(this);
								smap.setMappedEntityName(mappedEntName);
								smap.setServerName(mappedServerName);
								smap.setEntityName(entName);
								smap.setMappedEntityType((short)aType);
								
								// When caching is on, the object built above is replaced by the
								// cache's copy, and that copy is kept in the per-server table.
								if (isCached()) {
									smap = _schemaCach.createSchemaMapping(mappedServerName, mappedEntName, entName);
									schemaMapTable.put(mapNames[mi], smap);
								}
								else {
									smap.retrieve();
								}
								registerAny = 1;
							} // end if not found in BE Schema Cache
							
							beDs[i].registerMapping(new DKNVPair("SCHEMA", smap));
						} // end if DS did not have mapping registered
					}
					
					// check if any associative mappings missing - for entity type links -----------------------------------
					if ((aType == 2) && (beExprs[i].getQLType() == 1)) {
						
						String assocMappedEntityName = "";
						String assocServerName = "";
						String assocEntityName = "";
						String hashKey = "";
												
						if (smap.getMappedEntityType() == 2) {
							// get mapping info
							assocMappedEntityName = smap.getAssocMappedEntityName();
							assocServerName = smap.getAssocServerName();
							assocEntityName = smap.getAssocEntityName();
							hashKey = assocMappedEntityName + String.valueOf(';') + assocServerName + String.valueOf(';') + assocEntityName;
							if (beDs[i].getMapping(hashKey) == null) {		// if mapping is not already registered with BE DS
							
								dkSchemaMapping assocMap = (dkSchemaMapping)schemaMapTable.get(hashKey);
								if (assocMap == null) {	// not in current cache
	
									assocMap = new DKSchemaMappingFed(this);
									assocMap.setMappedEntityName(assocMappedEntityName);
									assocMap.setServerName(assocServerName);
									assocMap.setEntityName(assocEntityName);
									if (isCached()) {
										assocMap = _schemaCach.createSchemaMapping(assocServerName, assocMappedEntityName, assocEntityName);
										schemaMapTable.put(hashKey, assocMap);
									}
									else {
										assocMap.retrieve();
									}
								}
								beDs[i].registerMapping(new DKNVPair("SCHEMA", assocMap));
								registerAny = 1;
							}
						} // end if mapped to LINK
					} // end if additional mappings

				} // end for each mapping
				
				// _beSMap is static and shared by all instances. It is updated under its own lock,
				// and only when something new was added to the cache.
				if (isCached() && (registerAny == 1)) {
					synchronized(_beSMap) {
						_beSMap.put(beDsName, schemaMapTable);
					}
				}
				
				// open a cursor with the BE DS -----------------------------------
				if (ds_usable) {
					try {
						if (_loggerDebug) logCQExpr("Backend DKCQExpr ",beExprs[i]);

						beThreadArray[i + 1] = new PQueryThreadFed((i + 1), beDs[i], beExprs[i], null, beQMObj);
						// Daemon threads do not keep the JVM alive if the search is abandoned.
						beThreadArray[i + 1].setDaemon(true);	// run as daemon thread
						beThreadArray[i + 1].start();	// run concurrent threads
						num_connect += 1;
					}
					catch (Exception e) {
						beThreadArray[i + 1].stop();
						// A thread that failed to start is marked with status 2 and posted to the
						// monitor as finished.
						beQMObj.setQueryStatus((i + 1), 2);
						beQMObj.put(i + 1);
						if ((mainOpt == 8) || (mainOpt == 32)) {
							String origMsg = e.getMessage();
							if (origMsg.indexOf("[SERVER=") < 0) {
								origMsg += "[SERVER=" + beDsName + ":USERID=" + beUserName + "]";
							}				
							throw new DKDatastoreAccessError(origMsg, 484, beDsName, 0);
						}
						else {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
						}
					}
				}
			}
		}	// end for each beExpr - ie DS
        }	// end if back-end query required
		
		// collect the back-end threads in the order they finish
		for (int iCnt = 0; iCnt < num_connect; iCnt++) {
    		
			// The monitor hands back thread indexes in the order the threads finish, not in query
			// order; a value of 0 or less ends collection early.
			int cnt = beQMObj.get();	// index of the next finished thread
			
			if (cnt <= 0) {
				break;
			}
			
			// Any status other than 4 is handled as a failed query.
			if (beQMObj.getQueryStatus(cnt) != 4) {	// if failed
				
				// handle error ------------------------------------
				
				DKException re = beThreadArray[cnt].getException();
				if (re != null) {
					dkDatastore ds1 = beThreadArray[cnt].getDatastore();
					String ds2 = ds1.datastoreName();
					String uid2 = ds1.userName();
				
					// Error 478 never aborts the search, whatever the failure option: that
					// server's cursor and datastore are released and the remaining results are
					// still gathered.
					if (re.getErrorId() == 478) {
						// destroy the result and put DS back in pool
						dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
						if (rscr != null) {
							rscr.destroy();
						}
						returnDsToPool(beThreadArray[cnt].getDatastore());
					
					}
					else if ((mainOpt == 8) || (mainOpt == 32)) {
						
						try {
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + ds1 + " " + this);
							ds1.disconnect();
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + ds1 + " " + this);
						} catch (Exception e) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							DKLogAccessor.getInstance().error(" ... continuing");
						}

						try {
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + ds1 + " " + this);
							ds1.destroy();
							if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + ds1 + " " + this);
						} catch (Exception e) {
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							DKLogAccessor.getInstance().error(" ... continuing");
						}
						
						// On this path every thread in slots 1 to num_connect is joined, its
						// cursor destroyed and its datastore returned before the failure is
						// rethrown, so no back-end thread or connection outlives the aborted
						// search.
						int startLoop = num_connect;
						while (--startLoop >= 0) {
							int cnt2 = startLoop + 1;
							if (beThreadArray[cnt2].isAlive()) {
								beThreadArray[cnt2].join();	// let it finish
							}
							dkResultSetCursor rscr = beThreadArray[cnt2].resultSetCursor();
							if (rscr != null) {
								rscr.destroy();
							}
							returnDsToPool(beThreadArray[cnt2].getDatastore());
						}

						rsc.done();
						rsc.destroy();
						String origMsg2 = re.getMessage();
						String origMsg3 = null;
						if ((origMsg2 != null) && (origMsg2.indexOf("[SERVER=") < 0)) {
							origMsg3 = origMsg2 + "[SERVER=" + ds2 + ":USERID=" + uid2 + "]";
						}
						else {
							origMsg3 = "[SERVER=" + ds2 + ":USERID=" + uid2 + "]";
						}
						DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + origMsg3 + " "  + this);
						// The original exception is rethrown unchanged; the server-tagged text
						// built above only goes to the log.
						throw re;
					}
				}
				else {
					// no exception handling needed
					// destroy cursor and put DS in pool
					dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
					if (rscr != null) {
						rscr.destroy();
					}
					returnDsToPool(beThreadArray[cnt].getDatastore());
				}
			}	// end if query failed
			
			// good query -----------------------------
			else {
				
				// get cursor (if any) and DS from thread obj
				// putDSToFreePool or save for disconnect later
				
				dkResultSetCursor rscr = beThreadArray[cnt].resultSetCursor();
				dkDatastore ds2 = beThreadArray[cnt].getDatastore();
				// Same key form as _dsConnection and beDsObjKey: datastore type followed by name,
				// e.g. "T1" + "SRV" gives "T1SRV".
				String ds2key = ds2.datastoreType() + ds2.datastoreName();
				
				if (rscr != null) {
					if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
					// Only a cursor that is valid and not at its end joins the federated cursor;
					// an empty one is destroyed and its datastore goes straight back to the free
					// pool.
					if (rscr.isValid() && !rscr.isEnd()) {
						rsc.addRSCursor(rscr);	// add to Feds rsc
						if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
						// map DS to RSC for later disconnect
						beRscVec = (Vector)beRscTab.get(ds2key);
						if (beRscVec == null) {
							beRscVec = new Vector();
						}
						beRscVec.add(ds2);
						
						beRscTab.put(ds2key, beRscVec);
					}
					else {
						if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
						rscr.destroy();
						putDSToFreePool(_dsConnection, ds2key, ds2);
					}
				}
				else {
					if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + rscr + " dsType,dsName: " +ds2key+ " BeDS: " +ds2+ " " + this);
					putDSToFreePool(_dsConnection, ds2key, ds2);
				}
			}
		}	// end for num queries
		
		if ((beRscTab != null) && (beRscTab.size() > 0)) {
			if (_loggerDebug) _logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + cursorName + " " + this);
			// The back-end datastores behind live cursors are kept under the federated cursor's
			// name, so they can be found and released when that cursor is closed.
			_cursorDsTable.put(cursorName, beRscTab);	// allows for closing cursor later
		}
		
		rsc.done();
		// The temporary native userids last for a single search; they must be supplied again
		// before the next prompting search.
		_tempNativeUserids.clear();
		
		if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
		return rsc;
	}

    /**
     * Executes the specified federated query and passes the results to the callback
     */
    public void executeWithCallback(dkQuery query, dkCallback cb)
    throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);

        //
        // only DKFederatedQuery objects (query language type 6) are accepted
        //
        if (query != null && query.qlType() == 6) {
            // Options stay null because the query object supplies none on this path.
            DKNVPair options[] = null;
            DKFederatedQuery fedQuery = (DKFederatedQuery)query;

            // pass the query information to the low-level executeWithCallback() method
            DKCQExpr cqExpr = fedQuery.queryExpression();

            // A prebuilt expression takes precedence, and the query string is then ignored.
            if (cqExpr != null)
                executeWithCallback(cqExpr,cb);
            else
                executeWithCallback(fedQuery.queryString(),(short) 6,options,cb);
        }
        else {
            // A null query or one of any other language type ends up here.
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // The exit trace is written only on success; a thrown error skips it.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
    }

    /**
     * Parses a federated query string into a DKCQExpr and executes it
     */
    public void executeWithCallback(String qString, short ql, DKNVPair[] options, dkCallback cb)
    throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
        if (_loggerDebug)
            _logger.debug("DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) command: "
                    + qString + " " + ql + " " + this);
        
        DKQExpr          expr;
        DKCQExpr         cqExpr;
        PParseTokenString parser = new PParseTokenString();

        int     n;
        boolean okQuery = true;

        // The connection is checked before the query language or string, so a disconnected call
        // always fails with 310.
        if (!_isConnected) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(310));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),310);
        }

        // only the federated query language type is supported
        if (ql != 6) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        //
        // parse the federated query string
        //
        String separators[] = {"AND","OR"};
        PParseSeparatedExpr separatedString = new PParseSeparatedExpr(qString,separators,true);

        boolean hasParametricType = false;
        boolean hasTextType       = false;
        String  tokName;

        // supported format:
        // PARAMETRIC_SEARCH AND TEXT_SEARCH
        // TEXT_SEARCH AND PARAMETRIC_SEARCH
        // PARAMETRIC_SEARCH
        // TEXT_SEARCH

        if (separatedString.numberOfStrings() > 2) {
            okQuery = false;
        }

        // The loop stops at the first bad part, so parser.name() still holds that part's name for
        // the error message below.
        for (n=1; okQuery && n<=separatedString.numberOfStrings(); n++) {  // 1 based numbering
            parser.setString(separatedString.string(n));
            tokName = parser.name();
            if (tokName.equals("PARAMETRIC_SEARCH")) {
                // A repeated type such as "PARAMETRIC_SEARCH AND PARAMETRIC_SEARCH" is rejected
                // here.
                if (hasParametricType)  // already parsed one parametric type
                    okQuery = false;
                else
                    hasParametricType = true;
            }
            else if (tokName.equals("TEXT_SEARCH")) {
                if (hasTextType)
                    okQuery = false;
                else
                    hasTextType = true;
            }
            else {
                // Any part not named PARAMETRIC_SEARCH or TEXT_SEARCH invalidates the whole query.
                okQuery = false;
            }
        }

        if (!okQuery) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303))
               .append(" [").append(parser.name()).append("]")
               .append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // pull out PARAMETRIC_SEARCH and TEXT_SEARCH parts
        DKQExpr parametricExpr = null;
        DKQExpr textExpr = null;

        // tokenStringNumber is 1-based like string(n), so a value above zero means the part is
        // present.
        n = separatedString.tokenStringNumber("PARAMETRIC_SEARCH");
        if (n > 0)
            parametricExpr = _createPQExpr(separatedString.string(n));

        n=separatedString.tokenStringNumber("TEXT_SEARCH");
        if (n > 0)
            textExpr = _createTQExpr(separatedString.string(n));

        // need parametric and/or text query
        if (parametricExpr != null && textExpr != null) {
            // With two parts there is exactly one separator, so seperator(1) decides the join: AND
            // uses operator 6, OR uses 7.
            if (separatedString.seperator(1).equals("AND")) {
                // The parametric part is always the left operand, whichever order the two parts
                // were written in.
                expr = new DKQExpr(parametricExpr,(short) 6,textExpr);
            }
            else {  // seperator is "OR"
                expr = new DKQExpr(parametricExpr,(short) 7,textExpr);
            }
        }
        else if (parametricExpr != null) {
            expr = parametricExpr;
        }
        else if (textExpr != null) {
            expr = textExpr;
        }
        else {  // shouldn't happen
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303))
               .append(" [").append(parser.name()).append("]")
               .append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // create DKCQExpr object
        cqExpr = new DKCQExpr(expr);
        // Tagged as a federated expression of this datastore so the low-level executeWithCallback
        // handles it like a caller-built DKCQExpr.
        cqExpr.setQLType((short) 6);
        cqExpr.setDatastoreType(datastoreType());
        cqExpr.setDatastoreName(datastoreName());

        // call low-level executeWithCallback() method to do the real work
        executeWithCallback(cqExpr,cb);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
    }
	
	/**
	 * Executes a query with a callback object. An error is thrown if the query
	 * is <tt>null</tt> or the datastore is not connected.
	 * <p>
	 * Federated folders matching the query are delivered through their own
	 * callback thread. The query is then split into back-end queries; each
	 * back-end datastore is connected if necessary, its schema mappings are
	 * registered and its <tt>executeWithCallback()</tt> method is called.
	 *
	 * @param query The query to execute.
	 * @param callback The callback that receives the results.
	 *
	 * @exception DKException 
	 */
	public void executeWithCallback (DKCQExpr query, dkCallback callback)
		throws DKException, Exception 
	{
		if (_loggerEntryExit)
		{
			_logger.trace_entry_exit ("Entry DKDatastoreFed::" +
				"executeWithCallback(DKCQExpr,dkCallback) " + this);
		}
		if (query == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
		if (!_isConnected)
		{
			throw new DKUsageError(DKMessage.getMessage(391),391);
		}
		
		if (_loggerDebug)
		{
			logCQExpr ("Federated DKCQExpr ", query);
		}
		
		DKResultSetCursorFolderFed dataRSC = null;
		dkDatastore dsObj = null;
		String qeString = "";
		short qlType = 0;
		short entityID = 0;
		int isSubQuery = 0;
		boolean callbackIssued = false;
		String tmpUserName = "";
		String tmpPw = "";
		
		//build the SQL string
		StringBuffer sqlBuf = new StringBuffer();
		
		// get a unique callback thread
		PCallbackThreadFed cbt = new PCallbackThreadFed (this, callback);
		
		// generate subqueries for the given CQ expr
		DKCQExpr beQuery[] = null;
		
		// cleared when a federated folder entity has no schema mappings
		boolean haveBackendItem = true;
		String displayList[] = null;
		int displayListLen = 0;
		
		String mkey = "";
		DKUserMapDataFed userMapData = null;
		
		// get the qlType
		// see if a sub query (QL type 3) exists on either side
		DKQExpr qexp = query.getQueryExpr();
		DKQExpr qe_l = qexp.left();
		if(qe_l !=null){
			qlType = qe_l.getQLType();
			if (qlType == 3){
				isSubQuery = 1;
				qexp = qe_l;
			}
		}
		DKQExpr qe_r = qexp.right();
		if(qe_r !=null){
			qlType = qe_r.getQLType();
			if (qlType == 3){
				qexp = qe_r;
				isSubQuery = 1;
			}
		}

		// otherwise get the qlType
		if (isSubQuery == 0)
			qlType = qexp.getQLType();
		if (qlType == 3){
		
			// now generate a list of all federated folders 
			// that are returned from the search			
			int nb_query = qexp.subQueryCount();
			for (int i=0;i<nb_query;i++){
				DKQSubExpr qsExpr = qexp.getSubQuery(i);
				String eName = qsExpr.getEntityName();
				DKEntityDefFed eDef = (DKEntityDefFed) _dsDefFed.getEntity(eName);
				if (eDef == null) { 
					callback.dataCallback(new DKSequentialCollection(), true);
					addRemoveCallbackThread(cbt, 1);
					throw new DKUsageError(DKMessage.getMessage(470) + eName, 470);
				} 
				// entity type 5: federated folder entity
				if (eDef.getType() == 5) {															
					qeString = "";
					sqlBuf = new StringBuffer();
					if (eDef.listSchemaMappingNames().length == 0) 
						haveBackendItem = false; 
					if (validQE(qsExpr.getQueryTerm())){ 		
						String schemaName = schemaName(); 
						// generate qeString			
						// put all the regular attributes at the end as these are the 
						// attributes that the user is interested in searching
						
						sqlBuf.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
						displayList = qsExpr.getDisplayList();
						displayListLen = 0;
						if(displayList != null)	
							displayListLen = displayList.length;  
						
						// get the entity id
						entityID = eDef.getId();	

						if (displayListLen == 0){
							dkIterator iter = eDef.listAttrs().createIterator();
							while (iter.more()) {									
								sqlBuf.append(", B.");
								sqlBuf.append(PUtilFed.makeSQLName(((DKAttrDefFed) iter.next()).getName()));											
							}									
						}else{
							for (int k=0; k<displayListLen; k++){
								sqlBuf.append(", B.");
								sqlBuf.append(PUtilFed.makeSQLName(displayList[k]));
							}
						}
							
						sqlBuf.append(" FROM ");
						sqlBuf.append(schemaName);                                     
						sqlBuf.append(".FAFedFolder");		
						sqlBuf.append(" A, ");                           
						sqlBuf.append(schemaName);
						sqlBuf.append(".FA_");
						sqlBuf.append(PUtilFed.makeSQLName(eName));
						sqlBuf.append(" B");
						sqlBuf.append(" WHERE A.FedFolderId = B.FedFolderId");
						sqlBuf.append(" AND A.FedEntityId = ");
						sqlBuf.append(entityID);
						sqlBuf.append(" and ((A.security = 0 OR A.userid = '");
						// quotes in the user name are doubled to keep the SQL literal intact
						sqlBuf.append(String.valueOf(userName()).replace("'", "''") + "'");
						sqlBuf.append(")");
						qeString = sqlBuf.toString();
						Vector qeParams = new Vector();
						String tmpQEString = buildSQL(qsExpr.getQueryTerm(), qeParams);
						if (tmpQEString.equals("")){
							qeString += ")";
						}else				
							qeString+=" and " + tmpQEString +")";
						
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " +  
								qeString + this);
							
						// search for a subset of the Fed Folder
						dataRSC = new DKResultSetCursorFolderFed(this, qexp, qeString, qeParams);
					}else{	// regular FA_ query not valid, so just create a new RSCF
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created " +  
								this);
						dataRSC = (DKResultSetCursorFolderFed) getFolderRSC();
					}
						
					// only iterate through the Federated Folder list if it has rows
					if (dataRSC.isValid() && !dataRSC.isEnd()){
						callbackIssued = true;
						cbt.fedFolderInd();
						
						if (!haveBackendItem)
							cbt.addDSDone();
																			
						// get a unique callback thread
						PCallbackThreadFolderFed cbtf = new PCallbackThreadFolderFed (this, dataRSC, cbt);
						cbtf.setDaemon(true);
						cbtf.start(); 
						
						if (_loggerDebug) 
							_logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued " +  
								this);							
					}
				}
			} 
		
		} 
		
		if (haveBackendItem){
			try{
				// generate subqueries for the given CQ expr
				beQuery = _generateBackEndQueries(query);
			}catch(Exception e){
				callback.dataCallback(new DKSequentialCollection(), true);
				addRemoveCallbackThread(cbt, 1);
				throw e;
			}
		}
		
		// if no queries are generated it means there are no result sets
		if (haveBackendItem){
		
			if (beQuery != null && beQuery.length != 0){
		
				// remember the number of back-end queries to generate
				int len = beQuery.length;
				String dsName = "";
				String mapNamesStr[] = null;
				int mapTypesInt[] = null;
				int mapLen = 0;
				String [] beTypeNames = new String [len];
				dkDatastore [] beDsList = new dkDatastore [len];
				String originalQueryTemplateName = query.getSearchTemplateName();
				boolean excludeServer = (!originalQueryTemplateName.equals("")) ? true : false;
				int numSkipServer = 0;
				
				//check whether user id mapping is disabled
				boolean disableUserIdMapping = false;
				DKUserMgmtFed userMgmt =(DKUserMgmtFed) ((DKDatastoreAdminFed)_dsDefFed.datastoreAdmin()).userManagement();
				if (!userMgmt.isUserMappingEnabled())
					disableUserIdMapping = true;
				
				//error handling option (option id 300)
				short logonErrorOption = (Short)getOption(300);
						
				// loop through all the back-end servers
				for (int i=0; i<len; i++){	
					// get the necessary back-end server info
					mkey = beQuery[i].getDatastoreType();
					dsName = beQuery[i].getDatastoreName();					
					beTypeNames[i] = mkey + dsName;
					mapNamesStr = beQuery[i].getMappingNames();
					mapTypesInt = beQuery[i].getMappingTypes();
					mapLen = mapNamesStr.length;
					
					// check to see if the servername is excluded from the query search template
					if (excludeServer && isServerExcluded(dsName,originalQueryTemplateName)) {
						numSkipServer++;
						beDsList[i] = null;
						continue;
					}
					
					dsObj = _allocateDatastore(mkey,dsName);
					//keep the dsObj in beDsList so it can be returned to the pool
					beDsList[i] = dsObj;
					
					if(!dsObj.isConnected()){
						//check if user id map is disabled
						if (disableUserIdMapping){
							//User id mapping is disabled: use the back-end credentials
							//stored for this server.
							userMapData = (DKUserMapDataFed) _tempNativeUserids.get(dsName);
							if (userMapData == null){							
								if (i != 0){
									beDsList[i] = null;
									cbt.addDSDone();
									cbt.setDaemon(true);
									cbt.start();
								}else{
									callback.dataCallback(new DKSequentialCollection(), true);
									addRemoveCallbackThread(cbt, 1);
									_callbackList.removeAll();
								}

								//throw DKLogonPromptException to notify user
								throw new DKLogonPromptException(DKMessageFed.getMessage(2672)+" : "+dsName,
								483,dsName,0,dsName,_user_name);								
							}
							else{
								tmpUserName = userMapData.getMapUserName();
								String tmpPwd = userMapData.getMapPassword();
								// look up the connectString for this new dsName
								String connStr = _lookUpConnectString(dsName);
								if(connStr == null) connStr = "";

								dsObj=_requestConnection(dsName, tmpUserName, tmpPwd, connStr);
								beDsList[i] = dsObj;
							}
						} else{
							// User id mapping is enabled
							try{
								tmpUserName = _user_name;
								tmpPw = _memorizedPw;
	
								// look up the userid/pw based back-end server
								userMapData = _getNativeUserData(dsName);
								
								if (userMapData != null) {
									tmpUserName = userMapData.getMapUserName();
									tmpPw = userMapData.getMapPassword();
								}

								// look up the connectString for this new dsName
								String connStr = _lookUpConnectString(dsName);
								if(connStr == null) connStr = "";
								
								/*
								 * connect to each of the back-end servers
								 */	
								if (_loggerDebug) 							
									_logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - " +  
									"Before BE connect()  dsname: " + dsName + " beUID: " + tmpUserName + " beConnStr: " + connStr +  
									" beds: " + dsObj + " userMap: " + userMapData + " " + this);
								
								dsObj.connect(dsName, tmpUserName, tmpPw, connStr);
								
								if (_loggerDebug) 
									_logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - " +  
									"After BE connect()  dsname: " + dsName + " beds: " + dsObj + " " + this);
	
								// register the schema mappings of this server
								_registerAllMappingsForServer(dsObj);
								
							}catch (DKLogonFailure e2) {					
								// error options 8 and 32 report the failure, any other excludes the server
								if(logonErrorOption == 8 || logonErrorOption == 32){						
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e2.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e2.getMessage() + 
										"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e2.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}								
									throw new DKLogonFailure(errString,e2.getErrorId(),
										dsName, e2.errorCode(), dsName, tmpUserName);
								}else {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								}					
							} catch (DKDatastoreAccessError e6) { 
								if(logonErrorOption == 8 || logonErrorOption == 32){
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e6.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e6.getMessage() + 
										"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e6.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new DKServerNotAvailable(errString,e6.getErrorId(),
										dsName, e6.errorCode(), dsName);
								}else {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								}							
							} catch(DKException e3) {
								// error option 16 excludes the server, any other reports the failure
								if(logonErrorOption == 16) {
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								} else {
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (e3.getMessage().indexOf("[SERVER=") < 0 ){
										errString = e3.getMessage() + 
											"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = e3.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new DKException(errString,e3.getErrorId(),
										dsName, e3.errorCode());
								}
							} catch (Exception s) {
								DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(s));	
								if(logonErrorOption == 16) {
									DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(s));
									DKLogAccessor.getInstance().error( " *** excluded server = " + dsName);
								} else {
									returnDsArrayToPool(beDsList, i);
									String errString = null;
									if (s.getMessage().indexOf("[SERVER=") < 0 ){
										errString = s.getMessage() + 
											"[SERVER=" + dsName + ":USERID=" + tmpUserName + "]";
									}
									else
										errString = s.getMessage();
									if (!callbackIssued){
										callback.dataCallback(new DKSequentialCollection(), true);
										addRemoveCallbackThread(cbt, 1);	
									}else{
										cbt.addDSDone();
										cbt.setDaemon(true);
										cbt.start();
									}
									throw new Exception(errString);
								}
							}
						}
					}
			
					/*
					 * Retrieve Schema Mapping from the back-end server
					 */			                   
						
					//first try to get mapping from cache
					int addToCache = 0;
					Hashtable beSchemaMCach = (Hashtable) _beSMap.get(dsName);
					if( beSchemaMCach == null) 
						beSchemaMCach = new Hashtable();
					dkSchemaMapping schemaMapping = null;
				
					for (int j=0; j<mapLen; j++){
					
						//get schema mapping for this be to build be query (not for mapping type 1)
						if(mapTypesInt[j] != 1){
						
							schemaMapping = dsObj.getMapping(mapNamesStr[j]);
							if(schemaMapping == null){
								String entityName= "";
								String serverName = "";
								String mappedEntityName= "";

								schemaMapping = (dkSchemaMapping)beSchemaMCach.get(mapNamesStr[j]);
								if (schemaMapping == null){
									StringTokenizer mapNameParser = new StringTokenizer(mapNamesStr[j],String.valueOf(';'));
									mappedEntityName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";
									serverName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";
									entityName = mapNameParser.hasMoreTokens() ? mapNameParser.nextToken() : "";								
									
									if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")){
										if (!callbackIssued){
											callback.dataCallback(new DKSequentialCollection(), true);
											addRemoveCallbackThread(cbt, 1);	
										}else{
											cbt.addDSDone();
											cbt.setDaemon(true);
											cbt.start();
										}
										throw new DKUsageError(DKMessage.getMessage(467)+mapNamesStr[j],467);								
									}
									
									schemaMapping = new DKSchemaMappingFed(this);
									schemaMapping.setMappedEntityName(mappedEntityName);		
									schemaMapping.setServerName(serverName);
									schemaMapping.setEntityName(entityName);
									schemaMapping.setMappedEntityType((short)mapTypesInt[j]);			
									//check if mappings are currently cached
									if (isCached()){
										schemaMapping = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName);
										beSchemaMCach.put(mapNamesStr[j],schemaMapping);
									}else{
										schemaMapping.retrieve();
									}
									addToCache++;
								}
								dsObj.registerMapping(new DKNVPair("SCHEMA", schemaMapping));
							}
						}
						
						//for mapping type 2 on a QL type 1 query, also register the association mapping
						if(mapTypesInt[j] == 2 && beQuery[i].getQLType() == 1){

							String assocMapName = schemaMapping.getAssocMappedEntityName()	+ 
								String.valueOf(';') + schemaMapping.getAssocServerName() + 
								String.valueOf(';') + schemaMapping.getAssocEntityName();
								
							if(dsObj.getMapping(assocMapName) == null){	
								dkSchemaMapping assocSM = (dkSchemaMapping)beSchemaMCach.get(assocMapName);
								if (assocSM == null){
									assocSM = new DKSchemaMappingFed(this);															
									assocSM.setMappedEntityName(schemaMapping.getAssocMappedEntityName());		
									assocSM.setServerName(schemaMapping.getAssocServerName());						
									assocSM.setEntityName(schemaMapping.getAssocEntityName());									
								
									//check if mappings are currently cached
									if (isCached()){
										assocSM = _schemaCach.createSchemaMapping(schemaMapping.getAssocServerName(), 
											schemaMapping.getAssocMappedEntityName(), schemaMapping.getAssocEntityName());
										beSchemaMCach.put(assocMapName,assocSM);
									}else					
										assocSM.retrieve();											
								}
								dsObj.registerMapping(new DKNVPair("SCHEMA", assocSM));
								addToCache++;
							}
						}
					} //mapLen

					//only put Schema Map to cache when mappings are cached and new ones were added
					if (isCached() && addToCache != 0){
					   	synchronized (_beSMap){
					   		_beSMap.put(dsName,beSchemaMCach);
	   					}
					}
										
					// add the datastore to the call back thread so the
					// request can be terminated if the user wants to do so
					cbt.addDS(dsObj);
					callbackIssued = true;
					
					// now execute the cq expr to the back-end server
					if (_loggerDebug) 
						_logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: " + 
						dsObj + " " + this);
						
					// trace the back end user query CQ text object
					if (_loggerDebug) 
						logCQExpr ("Backend DKCQExpr ", beQuery[i]);
						
					dsObj.executeWithCallback(beQuery[i], cbt);
						
					if (_loggerDebug) 
						_logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " + 
						dsObj + " " + this);
				}
														
				// mark that all back-end queries have been issued
				cbt.addDSDone();
				
				if (_loggerDebug) 
					_logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued " + 
					this);
			}
		
			_tempNativeUserids.clear();
		}
		
		if (callbackIssued)
		{
			cbt.setDaemon(true);
			cbt.start();
		}
		else
		{
			callback.dataCallback(new DKSequentialCollection(), true);
			addRemoveCallbackThread(cbt, 1);
		}
		if (_loggerEntryExit)
		{
			_logger.trace_entry_exit ("Exit DKDatastoreFed::executeWithCallback" +
			"(DKCQExpr,dkCallback) " + this);
		}
	}
  
  /**
  Creates a DKQuery object for doing queries to the current data store.
  <p>
  @param  queryString the query string.
  @param language indicates which language is used for the query string. - ignored
  @param  options  currently not used.  Ignored
  @return An object representing the query that is being performed.  The returned 
    object is of type dkQuery but the operation is federated.
  @exception DKException
    if the query string is null or there was an error in creating the query object.
  */
  public dkQuery createQuery(String queryString, short language, DKNVPair options[]) 
                             throws DKException
  {
    dkQuery query = null;

    // A null query string is rejected with usage error 303 before a query is built. The language
    // and options are never read.
    if (queryString == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // The query keeps a reference to this datastore, so it runs as a federated query.
    query = new DKFederatedQuery(this, queryString);
    return (query);
  }

  /**
  Creates a DKQuery object for doing queries to the current data store.
  <p>
  @param  query  The structured query expression to be performed.
  @return An object representing the query that is being performed.  The returned 
    object is of type dkQuery but the operation is federated.
  @exception DKException
    if the expression is null or there was an error in creating the query object.
  */
  public dkQuery createQuery(DKCQExpr query) throws DKException
  {
    dkQuery retval = null;

    // A null expression is rejected with usage error 303, the same code as the string form.
    if (query == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    retval = new DKFederatedQuery(this, query);
    return (retval);
  }

  /**
  Returns the list of servers, same as <TT>listDataSources</TT>.
  <p>
  @return Collection of dkServerDef.
  */
  public Object listServers() throws DKException, Exception
  {
     dkCollection dkColl;
     // Returns the same collection as listDataSources, so the same fallbacks and errors apply.
     dkColl = listDataSources();
     return dkColl;
  }
  /**
  Returns the list of data sources.  When LDAP data sources are enabled and an
  LDAP context is found they are read from LDAP; otherwise they are read from the
  servers URL, the servers file or cmbds.ini.
  <p>
  @return The list of servers as a <TT>dkCollection</TT> object that
    contains <TT>dkServerDef</TT> objects.
  */

  public dkCollection listDataSources() throws DKException, Exception
  {
    DKSequentialCollection ll = null;

    String ss       = "";
    BufferedReader   input = null;
    URL              url   = null;
    String s1       = "";
    String s2       = "";
    String s3       = "";
    String sso             = "";
    String dbAuth          = "";
    String remote          = "";
    String hname           = "";
    String port            = "";
    String remoteDb        = "";
    String nodeName        = "";
    DKServerDefFed Server940    = null;
    boolean ldapFound = false;

    // LDAP is tried only when both flags are set. If no LDAP context is found, ldapFound stays
    // false and the file-based sources below are used instead.
    if (_fLDAPEnabled && _fLDAPDataSourcesEnabled) {
      // Any LDAP type other than exactly "ACTIVE_DIRECTORY", including an empty one, uses the SW
      // LDAP importer.
      if (_strLDAPType.equals("ACTIVE_DIRECTORY")) {
        DKImportDataSourcesADLDAPFed adLDAP = new DKImportDataSourcesADLDAPFed();
        adLDAP.setConfiguration("");
        if (adLDAP.contextFound()) {
          ldapFound = true;
          ll = (DKSequentialCollection)adLDAP.listDataSources();
        }
      } else {
        DKImportDataSourcesSWLDAPFed swLDAP = new DKImportDataSourcesSWLDAPFed();
        if (!_org.equals("")) {
          // A non-empty org is passed wrapped in parentheses, for example "LDAPORG=(sales)". An
          // empty org passes an empty configuration.
          swLDAP.setConfiguration("LDAPORG=(" + _org + ")");
        } else {
          swLDAP.setConfiguration("");
        }
        if (swLDAP.contextFound()) {
          ldapFound = true;
          ll = (DKSequentialCollection)swLDAP.listDataSources();
        }
      }        
    }

    // A new collection is created here, so nothing from a failed LDAP lookup carries over.
    if (!ldapFound) {
      ll = new DKSequentialCollection();
      if (!_strServersURL.equals("")) {
        // A malformed URL throws here, outside the try, so it reaches the caller without any
        // fallback to the servers file.
        url   = new URL(_strServersURL);
        try {
          input = new BufferedReader(new InputStreamReader(url.openStream()));
          while (( ss = input.readLine()) != null) {
            ss = ss.trim();
            if (!(ss.equals(""))) {
              // The order of these prefix tests matters. "FEDSERVER" is a prefix of
              // "FEDSERVERREPTYPE", and "FEDREMOTE" is a prefix of "FEDREMOTEDB", so the longer
              // key must be tested first or its line would be taken as the shorter key.
              if (ss.startsWith("FEDSERVERREPTYPE")) {
                // The value is everything after the first '='. If a line has no '=', indexOf gives
                // -1, so the whole line becomes the value. Only the full line is trimmed, so
                // "FEDPORT = 80" yields " 80".
                s3  = ss.substring(ss.indexOf('=') + 1);
              } else 
              if (ss.startsWith("FEDSERVER")) {
                s1 = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSCHEMA")) {
                s2  = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSSO")) {
                sso = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDDBAUTH")) {
                dbAuth = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTEDB")) {
                remoteDb = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTE")) {
                remote = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDHOSTNAME")) {
                hname = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDPORT")) {
                port = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDNODENAME")) {
                nodeName = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDOSTYPE")) {
                String osType = ss.substring(ss.indexOf('=') + 1);
                // the OS type line closes one data source entry
                Server940 = new DKServerDefFed(this);
                // The s1, s2, s3, sso, dbAuth, remote, hname, port, remoteDb and nodeName values
                // are never reset after an entry is added. A key left out of one entry keeps the
                // value from the entry before it.
                Server940.setName(s1);
                Server940.setSchemaName(s2);
                Server940.setRepositoryType(s3);
                // The match is exact and case-sensitive, so any other value, including an empty
                // one, turns single sign-on off.
                if ( sso.equals("TRUE"))
                  Server940.setSingleSignOn(true);
                else
                  Server940.setSingleSignOn(false);
                // Only "CLIENT" turns server authentication off. An empty or unknown value leaves
                // it on.
                if ( dbAuth.equals("CLIENT"))
                  Server940.setServerAuthentication(false);
                else
                  Server940.setServerAuthentication(true);
                // The host, port, remote database, node and OS type are applied only for remote
                // entries. For local entries they are parsed but dropped.
                if ( remote.equals("TRUE") ) 
                {
                  Server940.setRemote(true); 
                  Server940.setHostName(hname);
                  // An empty port leaves the port number unset. A value such as " 80" or "abc"
                  // makes parseInt throw, which ends this read and goes to the catch below.
                  if (!port.equals(""))
                    Server940.setPortNumber( Integer.parseInt(port, 10));
                  Server940.setRemoteDatabase(remoteDb);
                  Server940.setNodeName(nodeName);
                  Server940.setOSType(osType);
                }
                else 
                  Server940.setRemote(false); 
                ll.addElement(Server940);
              }
            } // if (!ss.equals(""))
          } // while
          // Reached only when every line is parsed without an exception.
          input.close();
        } catch (Exception ue) {
          //cmbds.ini could not be read from the servers URL
          try {
            // Falls back to the servers file. Entries and key values read from the URL before the
            // failure stay in ll and in the locals, and this read adds to them.
            input = new BufferedReader(new FileReader(_strServersFile));
            while (( ss = input.readLine()) != null) {
              ss = ss.trim();
              if (!(ss.equals(""))) {
                // Same parsing rules as the servers URL loop above.
                if (ss.startsWith("FEDSERVERREPTYPE")) {
                  s3  = ss.substring(ss.indexOf('=') + 1);
                } else 
                if (ss.startsWith("FEDSERVER")) {
                  s1 = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSCHEMA")) {
                  s2  = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSSO")) {
                  sso = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDDBAUTH")) {
                  dbAuth = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTEDB")) {
                  remoteDb = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTE")) {
                  remote = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDHOSTNAME")) {
                  hname = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDPORT")) {
                  port = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDNODENAME")) {
                  nodeName = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDOSTYPE")) {
                  String osType = ss.substring(ss.indexOf('=') + 1);
                  // the OS type line closes one data source entry
                  Server940 = new DKServerDefFed(this);
                  Server940.setName(s1);
                  Server940.setSchemaName(s2);
                  Server940.setRepositoryType(s3);
                  if ( sso.equals("TRUE"))
                    Server940.setSingleSignOn(true);
                  else
                    Server940.setSingleSignOn(false);
                  if ( dbAuth.equals("CLIENT"))
                    Server940.setServerAuthentication(false);
                  else
                    Server940.setServerAuthentication(true);
                  if ( remote.equals("TRUE") ) 
                  {
                    Server940.setRemote(true); 
                    Server940.setHostName(hname);
                    if (!port.equals(""))
                      Server940.setPortNumber( Integer.parseInt(port, 10));
                    Server940.setRemoteDatabase(remoteDb);
                    Server940.setNodeName(nodeName);
                    Server940.setOSType(osType);
                  }
                  else 
                    Server940.setRemote(false); 
                  ll.addElement(Server940);
                }
              } // if (!ss.equals(""))
            } // while
            input.close();
          } catch (Exception fe) {
            // A failure of the last source is logged and rethrown as DKUsageError 394, carrying
            // the original message. The servers URL branch never reaches cmbds.ini.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fe));
            String exceptionMsg = DKMessage.getMessage(394) + ":" + "FileReader [" + fe.getMessage() + "]";
            throw new DKUsageError(exceptionMsg, 394); 
          }
        }
      } else {
        // no servers URL is set, read the servers file
        try {
          input = new BufferedReader(new FileReader(_strServersFile));
          while (( ss = input.readLine()) != null) {
            ss = ss.trim();
            if (!(ss.equals(""))) {
              // Same parsing rules as the servers URL loop. No servers URL is set, so this file is
              // the first source tried.
              if (ss.startsWith("FEDSERVERREPTYPE")) {
                s3  = ss.substring(ss.indexOf('=') + 1);
              } else 
              if (ss.startsWith("FEDSERVER")) {
                s1 = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSCHEMA")) {
                s2  = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSSO")) {
                sso = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDDBAUTH")) {
                dbAuth = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTEDB")) {
                remoteDb = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTE")) {
                remote = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDHOSTNAME")) {
                hname = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDPORT")) {
                port = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDNODENAME")) {
                nodeName = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDOSTYPE")) {
                String osType = ss.substring(ss.indexOf('=') + 1);
                // the OS type line closes one data source entry
                Server940 = new DKServerDefFed(this);
                Server940.setName(s1);
                Server940.setSchemaName(s2);
                Server940.setRepositoryType(s3);
                if ( sso.equals("TRUE"))
                  Server940.setSingleSignOn(true);
                else
                  Server940.setSingleSignOn(false);
                if ( dbAuth.equals("CLIENT"))
                  Server940.setServerAuthentication(false);
                else
                  Server940.setServerAuthentication(true);
                if ( remote.equals("TRUE") ) 
                {
                  Server940.setRemote(true); 
                  Server940.setHostName(hname);
                  if (!port.equals(""))
                    Server940.setPortNumber( Integer.parseInt(port, 10));
                  Server940.setRemoteDatabase(remoteDb);
                  Server940.setNodeName(nodeName);
                  Server940.setOSType(osType);
                }
                else 
                  Server940.setRemote(false); 
                ll.addElement(Server940);
              }
            } // if (!ss.equals(""))
          } // while
          input.close();
        } catch (Exception e) {
          //cmbds.ini could not be read from the servers file
          try {
            // This relative name resolves against the process working directory. It is tried only
            // when no servers URL is set and the servers file fails.
            input = new BufferedReader(new FileReader("cmbds.ini"));
            while (( ss = input.readLine()) != null) {
              ss = ss.trim();
              if (!ss.equals("")) {
                // Same parsing rules as the servers URL loop.
                if (ss.startsWith("FEDSERVERREPTYPE")) {
                  s3  = ss.substring(ss.indexOf('=') + 1);
                } else 
                if (ss.startsWith("FEDSERVER")) {
                  s1 = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSCHEMA")) {
                  s2  = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSSO")) {
                  sso = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDDBAUTH")) {
                  dbAuth = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTEDB")) {
                  remoteDb = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTE")) {
                  remote = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDHOSTNAME")) {
                  hname = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDPORT")) {
                  port = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDNODENAME")) {
                  nodeName = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDOSTYPE")) {
                  String osType = ss.substring(ss.indexOf('=') + 1);
                  // the OS type line closes one data source entry
                  Server940 = new DKServerDefFed(this);
                  Server940.setName(s1);
                  Server940.setSchemaName(s2);
                  Server940.setRepositoryType(s3);
                  if ( sso.equals("TRUE"))
                    Server940.setSingleSignOn(true);
                  else
                    Server940.setSingleSignOn(false);
                  if ( dbAuth.equals("CLIENT"))
                    Server940.setServerAuthentication(false);
                  else
                    Server940.setServerAuthentication(true);
                  if ( remote.equals("TRUE") ) 
                  {
                    Server940.setRemote(true); 
                    Server940.setHostName(hname);
                    if (!port.equals(""))
                      Server940.setPortNumber( Integer.parseInt(port, 10));
                    Server940.setRemoteDatabase(remoteDb);
                    Server940.setNodeName(nodeName);
                    Server940.setOSType(osType);
                  }
                  else 
                    Server940.setRemote(false); 
                  ll.addElement(Server940);
                }
              } // if (!ss.equals(""))
            }// while
            input.close();
          } catch (Exception fe) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fe));
            String exceptionMsg = DKMessage.getMessage(394) + ":" + "FileReader [" + fe.getMessage() + "]";
            throw new DKUsageError(exceptionMsg, 394); 
          }
        }
      }
    }

    return ll;
   }
  
   /**
   Returns the names of the data sources returned by <TT>listDataSources</TT>.  
   @return The list of servers as a String[] object. 
   */
   public String[] listDataSourceNames()
    throws DKException, Exception
   {
     String st[] = null;
     DKSequentialCollection dseq = null;
     dkIterator iterator = null;
     Object obj = null;
     int i = 0;

     // Each call rereads the data sources from LDAP, the URL or the files. The result is not
     // cached.
     dseq = (DKSequentialCollection) listDataSources();
     // The array is sized from cardinality, and every element must be a dkServerDef or the cast
     // below throws. Names keep the iterator order.
     st = new String[dseq.cardinality()];
     iterator = dseq.createIterator();
     while (iterator.more()) {
       obj = iterator.next();
       // A name is whatever FEDSERVER held when its entry closed, so it may repeat or be empty.
       st[i] = ((dkServerDef)obj).getName();
       i++;
     }
     return (st);
  }

    /**
     * Adds the object through its own back-end datastore, as a folder when its pid
     * is of the federated type, or through the back-end server named in its
     * object type.
     *
     * @param v object (DKDDO)
     */

   public void addObject (dkDataObject v) throws DKException, Exception
   {
      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Entry DKDatastoreFed::addObject(dkDataObject) " + this);
      }
      if (v == null)
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(385), 385);
         throw err;
      }

      int setDatastore_flag = 1;
      DKDDO d = null;
      String dsType = "";
      short type = v.protocol();
      // A protocol 5 object already bound to a non-federated datastore is added directly through
      // it. Otherwise it is unbound and routed by its pid. Protocol 13 follows the same rule, and
      // any other protocol is rejected with 386.
      if ((type == 5) && (v instanceof DKDDO))
      {
         d = (DKDDO) v;

         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         // Unbinding makes the routing below decide the target from the pid instead of the
         // object's current datastore.
         if(bedatastore == null || (dsType == "Fed") ){
            d.setDatastore(null); ;
         }else{
            d.add();
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            }
            return;
         }
      }
      else if ((type == 1) && (v instanceof DKDDOBase))
      {
         setDatastore_flag = 0;
      }
      else if ((type == 13) && (v instanceof dkResource))
      {
         d = (DKDDO) v;
         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || dsType == "Fed"){
            d.setDatastore(null); ;
         }else{
            d.add();
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            }
            return;
         }
      }
      else
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(386) + ": " + type, 386);
         throw err;
      }

      DKDDOBase ddo = (DKDDOBase) v;
      DKPid pid = ddo.getPidObject();
      String dsName = pid.getDatastoreName();
      String objType = pid.getObjectType();
      String dsType1 = pid.getDatastoreType();
      // Both the server name and the object type are required before any routing.
      if(dsName.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(474),
               474);
      }
      if(objType.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(389),
               389);
      }
      // A pid of the federated type is added as a folder through the folder extension
      if(dsType1.equalsIgnoreCase("Fed"))
      {
         // The object is bound to this federation before the folder is added. Its pid is then
         // replaced with the one returned.
         com.ibm.mm.sdk.internal.PFolderMgmtFed pfm = (com.ibm.mm.sdk.internal.PFolderMgmtFed) getExtension("PFolderMgmtFed");
         d.setDatastore(this);
         DKPid dkPid = pfm.addFolder(d);
         d.setPidObject(dkPid);

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
         }
         return;
      }

      dkSchemaMapping smap = null;
      String eType = null;
      String eServer = null;
      String nativeEntityType = null;

      // The object type must read "entity;server;nativeEntity". For example, "Doc;SRV1;NativeDoc"
      // gives eType "Doc", eServer "SRV1" and nativeEntityType "NativeDoc". StringTokenizer skips
      // empty tokens, so "Doc;;NativeDoc" leaves the third part empty and is rejected with 400.
      StringTokenizer st = new StringTokenizer(objType, String.valueOf(';')) ;
      eType  = st.hasMoreTokens() ? st.nextToken() : "";
      eServer = st.hasMoreTokens() ? st.nextToken() : "";
      nativeEntityType = st.hasMoreTokens() ? st.nextToken() : "";

      if(eType.equals("") || eServer.equals("") || nativeEntityType.equals("")){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objType).toString(),
               400);
      }
      // The server named inside the object type must match the pid's datastore name exactly, case
      // included.
      if(!dsName.equals(eServer)){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":").append(dsName).append("<->").append(eServer).toString(),
               388);
      }

      // _beSMap is static, so all instances share it. It is keyed by server name and then by the
      // full object type string.
      Hashtable serverMaps = (Hashtable) _beSMap.get(dsName);
      boolean         needPutServerMap = false;
      if (serverMaps == null){
         serverMaps = new Hashtable();
         needPutServerMap = true;
      }
      if(!serverMaps.isEmpty())
         smap = (dkSchemaMapping)serverMaps.get(objType);

      // The mapping is retrieved before it is put in the table, so a failing retrieve leaves
      // nothing stored.
      if(smap == null){
          smap = new DKSchemaMappingFed(this);
          smap.setMappedEntityName(eType);
          smap.setServerName(eServer);
          smap.setEntityName(nativeEntityType);
          smap.retrieve();
          serverMaps.put(objType, smap);
      }
      // A newly built per-server table is kept only when caching is on. Otherwise the mapping is
      // rebuilt on every add for that server.
      if (isCached() && needPutServerMap){
         synchronized(_beSMap){
            _beSMap.put(dsName, serverMaps);
         }
      }

      dkDatastore  bedatastore = null;
      boolean allocated = false;
      // A pid with no datastore type gets it from its server name. The type is needed both for the
      // lookup and for the pool key.
      if (dsType1.equals(""))
         dsType1 = _lookUpServerType(dsName); // look up the back-end server type
      // An existing back-end datastore is reused. "allocated" records whether one was created
      // here, so only that one is destroyed on failure or added to the pool.
      bedatastore = datastoreByServerName(dsType1, dsName);
      if(bedatastore == null){
         bedatastore = _allocateDatastore(dsType1, dsName);
         allocated = true;
      }

      // The schema mapping is registered before connecting and adding, so the back end holds it
      // for this object's entity.
      bedatastore.registerMapping(new DKNVPair("SCHEMA", smap));

      if (bedatastore.isConnected() == false)
      {
         String be_userid = "";
         String beConnStr = "";
         DKUserMapDataFed um = null;
         try {
            // By default the federated user's own name and memorized password are used. A user map
            // entry for the server replaces both.
            be_userid = _user_name;
            String be_password = _memorizedPw;
            um = _getNativeUserData(dsName);
            if (um != null)
            {
               be_userid = um.getMapUserName();
               be_password = um.getMapPassword();
            }

            beConnStr = _lookUpConnectString(dsName);
            // A missing connect string is passed to connect as "".
            if (beConnStr == null)
               beConnStr = "";
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - Before BE connect()  dsname: " + dsName + " beUID: " + be_userid + " beConnStr: " + beConnStr + " beds: " + bedatastore + " userMap: " + um + " " + this);
            }
            bedatastore.connect(dsName, be_userid, be_password, beConnStr);
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - After BE connect()  dsname: " + dsName + " beds: " + bedatastore + " " + this);
            }
         } catch(DKLogonFailure loe) {
            // A datastore found through datastoreByServerName is left alone. Only one created in
            // this call is destroyed.
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            String lmsg = loe.getMessage();
            // Server and user id are added only if no inner layer already added them. For example,
            // "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=USER1]". The password is
            // never included.
            if (lmsg.indexOf("[SERVER=") < 0){
               lmsg = new StringBuffer().append(lmsg).append("[SERVER=").append(dsName).append(":USERID=").append(be_userid).append("]").toString();
            }
            // The failure is rethrown as a new DKLogonFailure carrying the server name and user
            // id.
            DKLogonFailure plf = new DKLogonFailure(lmsg, loe.getErrorId(), dsName, loe.errorCode(), dsName, be_userid);
            throw plf;
         } catch(Exception ex) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            // Other failures are logged and rethrown unchanged.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw ex;
         }
      }

      // A new datastore enters the pool only after it has connected. The key is type followed by
      // name; for example, type "T1" and server "SRV1" give "T1SRV1".
      if (allocated){
         // All of this server's mappings are registered once, when its datastore is first created.
         _registerAllMappingsForServer(bedatastore);
         String beKey = new StringBuffer().append(dsType1).append(dsName) .toString();
         putDSToFreePool(_dsConnection, beKey, bedatastore);
      }

      bedatastore.addObject(ddo);

    // Type 1 objects keep their datastore. Protocol 5 and 13 objects are pointed at the back end
    // that stored them.
    if (setDatastore_flag == 1)
        d.setDatastore(bedatastore);

      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
      }
   }


   /**
    * Adds the object with the given option, in the same way as
    * addObject(dkDataObject), passing the option on to the back-end add.
    *
    * @param v dkDataObject (DKDDO)
    * @param option int
    */

   public void addObject (dkDataObject v, int option) throws DKException, Exception{
      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Entry DKDatastoreFed::addObject(dkDataObject,int) " + this);
      }
      if (v == null)
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(385), 385);
         throw err;
      }

      int setDatastore_flag = 1;
      DKDDO d = null;
      String dsType = "";
      short type = v.protocol();
      // The rules are the same as addObject(dkDataObject); only the option is passed on.
      if ((type == 5) && (v instanceof DKDDO))
      {
         d = (DKDDO) v;

         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || (dsType == "Fed") ){
            d.setDatastore(null); ;
         }else{
            // The option reaches the direct add as well as the routed one.
            d.add(option);
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            }
            return;
         }
      }
      else if ((type == 1) && (v instanceof DKDDOBase))
      {
         setDatastore_flag = 0;
      }
      else if ((type == 13) && (v instanceof dkResource))
      {
         d = (DKDDO) v;
         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || dsType == "Fed"){
            d.setDatastore(null); ;
         }else{
            d.add(option);
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            }
            return;
         }
      }
      else
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(386) + ": " + type, 386);
         throw err;
      }

      DKDDOBase ddo = (DKDDOBase) v;
      DKPid pid = ddo.getPidObject();
      String dsName = pid.getDatastoreName();
      String objType = pid.getObjectType();
      String dsType1 = pid.getDatastoreType();
      if(dsName.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(474),
               474);
      }
      if(objType.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(389),
               389);
      }
      if(dsType1.equalsIgnoreCase("Fed"))
      {
         com.ibm.mm.sdk.internal.PFolderMgmtFed pfm = (com.ibm.mm.sdk.internal.PFolderMgmtFed) getExtension("PFolderMgmtFed");
         d.setDatastore(this);
         DKPid dkPid = pfm.addFolder(d);
         d.setPidObject(dkPid);

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
         }
         return;
      }

      dkSchemaMapping smap = null;
      String eType = null;
      String eServer = null;
      String nativeEntityType = null;

      StringTokenizer st = new StringTokenizer(objType, String.valueOf(';')) ;
      eType  = st.hasMoreTokens() ? st.nextToken() : "";
      eServer = st.hasMoreTokens() ? st.nextToken() : "";
      nativeEntityType = st.hasMoreTokens() ? st.nextToken() : "";

      if(eType.equals("") || eServer.equals("") || nativeEntityType.equals("")){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objType).toString(),
               400);
      }
      if(!dsName.equals(eServer)){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":").append(dsName).append("<->").append(eServer).toString(),
               388);
      }

      // The schema mapping cache is shared with the one-argument addObject, so both methods see
      // the same entries.
      Hashtable serverMaps = (Hashtable) _beSMap.get(dsName);
      boolean         needPutServerMap = false;
      if (serverMaps == null){
         serverMaps = new Hashtable();
         needPutServerMap = true;
      }
      if(!serverMaps.isEmpty())
         smap = (dkSchemaMapping)serverMaps.get(objType);

      if(smap == null){
          smap = new DKSchemaMappingFed(this);
          smap.setMappedEntityName(eType);
          smap.setServerName(eServer);
          smap.setEntityName(nativeEntityType);
          smap.retrieve();
          serverMaps.put(objType, smap);
      }
      if (isCached() && needPutServerMap){
         synchronized(_beSMap){
            _beSMap.put(dsName, serverMaps);
         }
      }

      dkDatastore  bedatastore = null;
      boolean allocated = false;
      if (dsType1.equals(""))
         dsType1 = _lookUpServerType(dsName); // look up the back-end server type
      bedatastore = datastoreByServerName(dsType1, dsName);
      if(bedatastore == null){
         bedatastore = _allocateDatastore(dsType1, dsName);
         allocated = true;
      }

      bedatastore.registerMapping(new DKNVPair("SCHEMA", smap));

      if (bedatastore.isConnected() == false)
      {
         String be_userid = "";
         String beConnStr = "";
         DKUserMapDataFed um = null;
         try {
            be_userid = _user_name;
            String be_password = _memorizedPw;
            um = _getNativeUserData(dsName);
            if (um != null)
            {
               be_userid = um.getMapUserName();
               be_password = um.getMapPassword();
            }

            beConnStr = _lookUpConnectString(dsName);
            if (beConnStr == null)
               beConnStr = "";
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - Before BE connect()  dsname: " + dsName + " beUID: " + be_userid + " beConnStr: " + beConnStr + " beds: " + bedatastore + " userMap: " + um + " " + this);
            }
            bedatastore.connect(dsName, be_userid, be_password, beConnStr);
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - After BE connect()  dsname: " + dsName + " beds: " + bedatastore + " " + this);
            }
         } catch(DKLogonFailure loe) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            String lmsg = loe.getMessage();
            if (lmsg.indexOf("[SERVER=") < 0){
               lmsg = new StringBuffer().append(lmsg).append("[SERVER=").append(dsName).append(":USERID=").append(be_userid).append("]").toString();
            }
            DKLogonFailure plf = new DKLogonFailure(lmsg, loe.getErrorId(), dsName, loe.errorCode(), dsName, be_userid);
            throw plf;
         } catch(Exception ex) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw ex;
         }
      }

      if (allocated){
         _registerAllMappingsForServer(bedatastore);
         String beKey = new StringBuffer().append(dsType1).append(dsName) .toString();
         putDSToFreePool(_dsConnection, beKey, bedatastore);
      }

      // The option is forwarded unchanged to the back-end datastore.
      bedatastore.addObject(ddo, option);

    if (setDatastore_flag == 1)
        d.setDatastore(bedatastore);

      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
      }
   } 


    /*
     * Adds a data object, either as a federated folder or through the
     * backend datastore that its pid names.
     * <p>
     *
     */
    public void addObject(dkDataObject dataObjIn, DKNVPair options[])
                                 throws DKException, Exception
    {
        if (_loggerEntryExit) {
            _logger.trace_entry_exit(
            "Entry DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        }

        if (dataObjIn == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                                   385);
        }

        boolean checkdkprotocol = true;
        dkDataObject dataObj = null;
		DKDDO ddo = null;
        short protocol       = dataObjIn.protocol();
		
        // The accepted pairs are protocol 5 with a DKDDO, 13 with a dkResource and 1 with a
        // DKDDOBase; anything else fails with 386. Only the DKDDO case keeps checkdkprotocol true
        // and gets the datastore binding handling below.
        if (!(protocol == 5 &&
            dataObjIn instanceof DKDDO)) {
            if (!(protocol == 13 &&
				dataObjIn instanceof dkResource)) {
	            if (!(protocol == 1 &&
					dataObjIn instanceof DKDDOBase)) {
                 	   throw new DKUsageError(
		               DKMessage.getMessage(386)+": "
                                + protocol, 386);
				}

                checkdkprotocol = false;
			}
        }

		if (checkdkprotocol == true)
		{
			ddo = (DKDDO)dataObjIn;
			dkDatastore datastore = ddo.getDatastore();
			String dsType = "";
			if (datastore != null)
				dsType = datastore.datastoreType();
			// A DDO already bound to a datastore other than the federation adds itself through
			// ddo.add, and the mapping and connection work below is skipped.
			if (datastore != null)
			{
				if (dsType != "Fed")
				{
					ddo.add(options);
					if(_loggerEntryExit) {
                    	_logger.trace_entry_exit(
                    	"Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
                	}
					return;		// property already set
				}
			}
			// The binding is cleared here and set again after the add: to this datastore for
			// folders, or to the backend that stored the object.
			ddo.setDatastore(null);
		}

        // addObject belongs to DKDDOBase
        DKDDOBase ddoBase = (DKDDOBase) dataObjIn; 

        // get the dkPidObject
        DKPid dkPidObject     = ddoBase.getPidObject();

        // get datastore Type
        String datastoreType = dkPidObject.getDatastoreType();

        // get datastore Name, 
        String datastoreName = dkPidObject.getDatastoreName();

        // get object Type
        String objectType = dkPidObject.getObjectType();

        if (datastoreName.equals(""))
        {
            throw new DKUsageError(
                        DKMessage.getMessage(474),
                        474);
        }

        if (objectType.equals(""))
        {
            throw new DKUsageError(
                        DKMessage.getMessage(389),
                        389);
        }

	    if (datastoreType.equalsIgnoreCase("Fed"))
		{
			PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
			ddo.setDatastore(this);
			DKPid newPid = folderMgmt.addFolder(ddo);

			ddo.setPidObject(newPid);
			if(_loggerEntryExit) {
            	_logger.trace_entry_exit(
            	"Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        	}
			return;
		}

        // retrieve schema mapping object:
        // 0) parsing the mapping ID
        // 1) look it up in the backend schema mapping table
        // 2) retrieve it if necessary
        dkSchemaMapping smap = null;
        // The object type must hold three ';'-separated parts, federated entity, server and
        // backend entity, as in "Claims;SRV1;CLAIMTAB". StringTokenizer skips empty tokens, so
        // "Claims;;CLAIMTAB" yields only two parts and fails with 400. Parts after the third are
        // ignored.
        StringTokenizer st = 
        new StringTokenizer(objectType, String.valueOf(';'));
        String fedEntity = st.hasMoreTokens()?st.nextToken():"";
        String serverName= st.hasMoreTokens()?st.nextToken():"";
        String beEntity  = st.hasMoreTokens()?st.nextToken():"";
        if (fedEntity.equals("") || 
             serverName.equals("") || 
             beEntity.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+
                                         objectType, 400);
        }

        // The server named inside the object type must match the pid's datastore name, or the
        // object would be mapped for one server and stored on another.
        if (!datastoreName.equals(serverName))
        {
            throw new DKUsageError(
                   DKMessage.getMessage(388)+
                                          ":"+datastoreName+"<->"+serverName,
                       388);
        }
            
        Hashtable beSchemaMappings = 
                 (Hashtable) DKDatastoreFed._beSMap.get(datastoreName);
        boolean hasBeSM = true;
        if (beSchemaMappings == null)
        {
            beSchemaMappings = new Hashtable();
            hasBeSM = false; 
        }
        if (!beSchemaMappings.isEmpty())
        {
            smap = (dkSchemaMapping) beSchemaMappings.get(objectType);
        }
        if (smap == null)
        {
            // create & retrieve
            smap = new DKSchemaMappingFed(this);
            smap.setMappedEntityName(fedEntity);
            smap.setServerName(serverName);
            smap.setEntityName(beEntity);
            smap.retrieve();

            beSchemaMappings.put(objectType, smap);
        }
        // update the static one
        if (isCached() && !hasBeSM)
        {
            synchronized(DKDatastoreFed._beSMap)
            {
                DKDatastoreFed._beSMap.put(datastoreName, beSchemaMappings);
            }
        }

        // find the dsType
        // allocate a backend server
        boolean doConnect = false;
        // An empty datastore type is resolved from the server name before the connection lookup.
        if (datastoreType.equals(""))
        {
            datastoreType = _lookUpServerType(datastoreName);
        }
        dkDatastore beds = datastoreByServerName(datastoreType, datastoreName);
        if (beds == null)
        {
            beds = _allocateDatastore(datastoreType, datastoreName);
            doConnect = true;
            
        }

        // use the local schema mapping for data mapping
        beds.registerMapping(new DKNVPair("SCHEMA", smap));

        // connect the be server
        if (!beds.isConnected())
        {
            // The federated logon is the default backend credential. A user mapping for the server
            // replaces both name and password.
            String beUID = "";
            String be_beConnectStr = "";
            String be_bePWD = "";
            try
            {
                //construct backend userid or password
                beUID = _user_name; 
                be_bePWD = _memorizedPw; 

                // a user mapping for the server replaces the federated logon
                DKUserMapDataFed be_beUserData  = _getNativeUserData(datastoreName); 
            
                if (be_beUserData!=null)
                {
                    beUID = be_beUserData.getMapUserName();
                    be_bePWD = be_beUserData.getMapPassword();
                }
                    
                // look up the connect string of the server
                be_beConnectStr = _lookUpConnectString(datastoreName);
                if (be_beConnectStr == null)
                {
                    be_beConnectStr = "";
                }

                if (_loggerDebug) {
                	_logger.debug("DKDatastoreFed::addObject - Before BE connect()  dsname: "+datastoreName+" beUID: "+beUID+" beConnStr: "+be_beConnectStr+" beds: "+ beds+" userMap: "+ be_beUserData+" "+this); 	
                }
                beds.connect(datastoreName, beUID, be_bePWD, be_beConnectStr);
                if (_loggerDebug) {
                	_logger.debug("DKDatastoreFed::addObject - After BE connect()  dsname: "+datastoreName+" beds: "+ beds+" "+this);
                }
            }
            catch (DKLogonFailure e)
            {
                // Only a connection allocated by this call is destroyed. A connection found
                // through datastoreByServerName belongs to the pool and is left alone.
                if (doConnect)
                {
                    beds.destroy();
                    beds = null;
                }

                // build message: [datastoreName] [userId] 
                String msg = e.getMessage();

                // Server and user are appended once. A message that already carries "[SERVER="
                // keeps its text, so "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]"
                // only at the first level.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER="+datastoreName+":USERID="+beUID+"]"; 


                DKLogonFailure dkLF =  new DKLogonFailure(
                                msg,
                                e.getErrorId(),
                                datastoreName,
                                e.errorCode(),
                                datastoreName,
								beUID);
                throw dkLF;
            }
            catch(Exception e)
            {
                // Any other failure is logged and rethrown unchanged after the same cleanup.
                if (doConnect)
                {
                    beds.destroy();
                    beds = null;
                }
    
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        } // if (!beds.isConnected())
        if (doConnect)
        {   
            _registerAllMappingsForServer(beds);
            // A new connection is pooled under type and name concatenated, so type "T1" with
            // server "SRV1" is keyed "T1SRV1".
            putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds);
        }

        beds.addObject(ddoBase, options);

		if (checkdkprotocol == true)
		{
			// The DDO stays bound to the backend so later operations on it go straight there.
			ddo.setDatastore(beds);
		}

        if(_loggerEntryExit) {
            _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        }

        return;
    }



    /* ----------------------------------------------------------------------------
     * Description        : Adds multiple new objects to a federation, grouping
                                                   them by backend datastore and adding
                                                   each group in one call.
    --------------------------------------------------------------------------------*/

    public void addObjects(dkCollection dataObjs) throws DKException, Exception
    {
        if(_loggerEntryExit) {
        	_logger.trace_entry_exit(
          "Entry DKDatastoreFed::addObjects(dkCollection) "+this);
        }

        if (dataObjs == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }

		int bedsnum = 0;
		int dskidx = 0;
		int setnumber = dataObjs.cardinality();
        // There is at most one group per object, so both arrays are sized by the cardinality and
        // bedsnum never exceeds it. An empty collection makes no backend calls.
        dkCollection[] swapDataObjs = new dkCollection[setnumber];
		dkDatastore[] swapbedss = new dkDatastore[setnumber];

        boolean checkdkprotocol = true;
        dkDataObject dataObj = null;
		DKDDO ddo = null;
        short protocol = 0;
		dkDatastore datastore = null;
		String dsType = "";
        DKPid dkPidObject;
        String datastoreType;
        String datastoreName; 
        String objectType;
		boolean savepoint = true;
        // for each object
        dkIterator iter = dataObjs.createIterator();
        DKDDOBase dataObj_to_be;
        dkDatastore beds = null;
        String tableName = "";
        String fedSchemaName = "";
		String beSchemaName = "";
		boolean foundtable = true;
        while (iter.more())
        {
			//check protocol
			checkdkprotocol = true;
			protocol = 0;
			datastore = null;
			savepoint = true;

			// for each object
			dataObj_to_be = (DKDDOBase) iter.next();

			// addObject belongs to DKDDOBase
			dataObj  = (dkDataObject) dataObj_to_be; 
			protocol = dataObj.protocol();
			if (!(protocol == 5 &&
				dataObj instanceof DKDDO)) {
				if (!(protocol == 13 &&
					dataObj instanceof dkResource)) {
		            if (!(protocol == 1 &&
						dataObj instanceof DKDDOBase)) {
                 	   	throw new DKUsageError(
			               DKMessage.getMessage(386)+": "
                                    + protocol, 386);
					}
					checkdkprotocol = false;
				}
			}
			if (checkdkprotocol == true)
			{
				ddo = (DKDDO)dataObj;
				datastore = ddo.getDatastore();
				dsType = "";
				if (datastore != null)
					dsType = datastore.datastoreType();
				// an object bound to a backend keeps using that connection
				if (datastore == null || dsType == "Fed")
				{
					ddo.setDatastore(null);
				}
			}

			// get the dkPidObject
			dkPidObject     = dataObj_to_be.getPidObject();

			// get datastore Type
			datastoreType = dkPidObject.getDatastoreType();

			// get datastore Name, 
			datastoreName = dkPidObject.getDatastoreName();

			// get object Type
			objectType = dkPidObject.getObjectType();

			// retrieve schema mapping object:
			// 0) parsing the mapping ID
			// 1) look it up in the backend schema mapping table
			// 2) retrieve it if necessary
			dkSchemaMapping smap = null;
			if (datastoreType.equalsIgnoreCase("Fed"))
			{
				datastore = null;		// folders are always added through the federation
			}

			if (datastore == null)
			{
				if (datastoreName.equals(""))
				{
					throw new DKUsageError(
								DKMessage.getMessage(474),
						474);
				}

				if (objectType.equals(""))
				{
					throw new DKUsageError(
								DKMessage.getMessage(389),
						389);
				}

				if (datastoreType.equalsIgnoreCase("Fed"))
				{
					PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					folderMgmt.addFolder(ddo);
					// Folders are added one at a time here and are never grouped for a backend
					// call.
					savepoint = false;
				}
				else
				{
					// parsing the mapping ID
					StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

					String fedEntityName = st.hasMoreTokens()?st.nextToken():"";
					String fedServerName  = st.hasMoreTokens()?st.nextToken():"";
					String fedSpace = st.hasMoreTokens()?st.nextToken():"";
					if (fedEntityName.equals("") || 
						 fedServerName.equals("")  ||
						 fedSpace.equals("") )
					{
						throw new DKUsageError(DKMessage.getMessage(400)+
												 objectType, 400);
					}

					if (!datastoreName.equals(fedServerName))
					{
						throw new DKUsageError(
							   DKMessage.getMessage(388)+
												  ":"+datastoreName+"<->"+fedServerName,
									   388);
					}
					// look it up in the backend schema mapping table
					
					Hashtable beSchemaMappings = 
							 (Hashtable) DKDatastoreFed._beSMap.get(datastoreName);
					boolean hasBeSM = true;
					if (beSchemaMappings == null)
					{
						beSchemaMappings = new Hashtable();
						hasBeSM = false; 
					}
					if (!beSchemaMappings.isEmpty())
					{
						smap = (dkSchemaMapping) beSchemaMappings.get(objectType);
					}
					if (smap == null)
					{
						// retrieve it if necessary
						smap = new DKSchemaMappingFed(this);
						smap.setMappedEntityName(fedEntityName);
						smap.setServerName(fedServerName);
						smap.setEntityName(fedSpace);
						smap.retrieve();
							
						// update  table 
						beSchemaMappings.put(objectType, smap);
					}

					// come to update the static one
					if (isCached() && !hasBeSM)
					{
						synchronized(DKDatastoreFed._beSMap)
						{
							DKDatastoreFed._beSMap.put(datastoreName, beSchemaMappings);
						}
					}

					// find the dsType
					// allocate a backend server
				
					// get the physical handler

					boolean doConnect = false;
					if (datastoreType.equals(""))
					{
						datastoreType = _lookUpServerType(datastoreName);
					}

					datastore = datastoreByServerName(datastoreType, datastoreName);
					if (datastore == null)
					{
						datastore = _allocateDatastore(datastoreType, datastoreName);
						doConnect = true;
					}

					   // add the schema mapping DKNVPair for the backend 
					datastore.registerMapping(new DKNVPair("SCHEMA", smap));

					// connect the be server
					if (!datastore.isConnected())
					{
						String beUID = "";
						String be_beConnectStr = "";
						String be_bePWD = "";
						try
						{
							//construct backend userid or password
							beUID = _user_name; 
							be_bePWD = _memorizedPw; 

							// a user mapping for the server replaces the federated logon
							DKUserMapDataFed be_beUserData  = _getNativeUserData(datastoreName); 
	    	                
							if (be_beUserData!=null)
							{
								beUID = be_beUserData.getMapUserName();
		    					be_bePWD = be_beUserData.getMapPassword();
							}
								
							// look up the connect string of the server
							be_beConnectStr = _lookUpConnectString(datastoreName);
							if (be_beConnectStr == null)
							{
								be_beConnectStr = "";
							}

							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "+datastoreName+" beUID: "+beUID+" beConnStr: "+be_beConnectStr+" beds: "+ datastore+" userMap: "+ be_beUserData+" "+this);	
							}
							datastore.connect(datastoreName, beUID, be_bePWD, be_beConnectStr);
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "+datastoreName+" beds: "+ datastore+" "+this);
							}
						}
						catch (DKLogonFailure e)
						{
							if (doConnect)
							{
								datastore.destroy();
								datastore = null;
							}

							// build message: [datastoreName] [userId] 
							String msg = e.getMessage();

							if (msg.indexOf("[SERVER=") < 0)
								msg = msg + "[SERVER="+datastoreName+":USERID="+beUID+"]"; 


							DKLogonFailure dkLF =  new DKLogonFailure(
											msg,
											e.getErrorId(),
											datastoreName,
											e.errorCode(),
											datastoreName,
											beUID);
							throw dkLF;
						}
						catch(Exception e)
						{
							if (doConnect)
							{
								datastore.destroy();
								datastore = null;
							}
				
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					} // if (!datastore.isConnected())
					if (doConnect)
					{   
						_registerAllMappingsForServer(datastore);
						putDSToFreePool(_dsConnection, datastoreType+datastoreName, datastore);
					}
				}
			} // end of if (datastore == null)

			// if the same, then put the object to corresponding collection
			// else create a collection and put
			if (savepoint && datastore != null)
			{
				//if the same then put

				if (bedsnum == 0)  // 1st time
				{
					bedsnum++;
					swapDataObjs[bedsnum-1] = new DKSequentialCollection();
					swapDataObjs[bedsnum-1].addElement(dataObj_to_be);
					swapbedss[bedsnum-1] = datastore;
				}
				else
				{
					boolean found = false; // is found in my dkCollection
					// Groups are matched by object identity, not equality. Objects bound to A, B,
					// A give two groups, A with the first and third and B with the second, each
					// keeping input order.
					for (dskidx=0; !found && dskidx<bedsnum; dskidx++)
					{
						if ((datastore) == swapbedss[dskidx])
						{
							found = true;
							swapDataObjs[dskidx].addElement(dataObj_to_be);
						}
					}
					if (!found)
					{
						bedsnum++;
						swapDataObjs[bedsnum-1] = new DKSequentialCollection();
						swapDataObjs[bedsnum-1].addElement(dataObj_to_be);
						swapbedss[bedsnum-1] = datastore;
					}
				}
		  	} // end of if (savepoint && datastore != null)
		}
		// Each backend receives one addObjects call carrying its whole group. If a later group
		// throws, the groups already sent stay added.
		for (dskidx=0; dskidx < bedsnum; dskidx++)
		{
			swapbedss[dskidx].addObjects(swapDataObjs[dskidx]);
			swapDataObjs[dskidx] = null;
			swapbedss[dskidx] = null;
		}
		swapDataObjs = null;
		swapbedss = null;
		iter = null;

        if(_loggerEntryExit) {
        	_logger.trace_entry_exit(
           	"Exit DKDatastoreFed::addObjects(dkCollection) "+this);
        }
    }

	// Sorts the data objects of the collection by their backend datastore, connects any backend
	// that is not yet connected, and adds each group through its own datastore.
	public void addObjects(dkCollection p_dkCollObj, int p_iFlags) throws DKException, Exception {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Entry ").append("DKDatastoreFed::addObjects(dkCollection,int) ").append(this).toString());
		}
		if (p_dkCollObj == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int _iNDX = 0;
		int _iJ = 0;
		int _iCARD = p_dkCollObj.cardinality();
		// Sized to the collection's cardinality because, at worst, every object goes to a
		// different backend.
		dkCollection _dkCollArray[] = new dkCollection[_iCARD];
		dkDatastore _beDS[] = new dkDatastore[_iCARD];
		dkCollection _dkCollTmp = null;
		dkCollection _dkCollObjWork = null;
		DKDDOBase _dkBaseObj = null;
		DKDDO _dkDDOObj = null;
		dkDatastore _ds = null;
		int _iConnStat = 0;
		String _beSType = "";
		dkSchemaMapping _bemap = null;
		dkIterator _iter = p_dkCollObj.createIterator();
		DKPid _dkPID = null;
		String _backendDSType = "";
		String _backendDSName = "";
		String _objectType = "";
		boolean _autonomous_create = true;
		boolean _create_folder = false;
		for (; _iter.more(); _dkBaseObj = null) {
			_autonomous_create = true;
			dkDataObject _dkDataObj = (dkDataObject) _iter.next();
			_dkBaseObj = (DKDDOBase) _dkDataObj;
			short _iProtocol = _dkDataObj.protocol();
			_ds = null;
			if (_iProtocol == 5 && _dkDataObj instanceof DKDDO) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else if (_iProtocol == 1 && _dkDataObj instanceof DKDDOBase) {
				// a plain DDO base object keeps no datastore of its own here
			} else if (_iProtocol == 13 && _dkDataObj instanceof dkResource) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else {
				// Only protocol 5 with a DKDDO, 1 with a DKDDOBase, or 13 with a dkResource is
				// accepted. Anything else fails with 386, and the message names the protocol.
				throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(_iProtocol).toString(), 386);
			}
			_dkPID = _dkBaseObj.getPidObject();
			_backendDSType = _dkPID.getDatastoreType();
			_backendDSName = _dkPID.getDatastoreName();
			_objectType = _dkPID.getObjectType();
			// A "Fed" type in the PID overrides any datastore the object carried, so the object
			// takes the folder path below.
			if (_backendDSType.equalsIgnoreCase("Fed"))
				_ds = null;
			// An object that still holds a backend datastore skips resolution and goes straight to
			// grouping.
			if (_ds == null) {
				// An empty name or object type is rejected before any mapping lookup or connect is
				// attempted.
				if (_backendDSName.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				if (_objectType.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);
				if (_backendDSType.equalsIgnoreCase("Fed")) {
					// Folders are added here one at a time and are left out of the backend groups.
					PFolderMgmtFed fmgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					_dkDDOObj.setDatastore(this);
					fmgr.addFolder(_dkDDOObj);
					_autonomous_create = false;
				} else {
					_bemap = null;
					// The object type has the form "mapped;server;entity", so "M;S1;E" gives M, S1
					// and E. StringTokenizer drops empty tokens, so "M;;E" leaves the entity empty
					// and fails with 400.
					StringTokenizer tmpSt = new StringTokenizer(_objectType, ";");
					String _mappedEntityName = "";
					String _serverName = "";
					String _entityName = "";
					_mappedEntityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_serverName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_entityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					if (_mappedEntityName.equals("") || _serverName.equals("") || _entityName.equals("")) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(_objectType).toString(), 400);
					}
					// The server part of the object type must equal the PID's datastore name
					// exactly, including case.
					if (!_backendDSName.equals(_serverName)) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(_backendDSName).append("<->")
								.append(_serverName).toString(), 388);
					}
					Hashtable _tmpMaps = null;
					boolean _newly_mapped = true;
					_tmpMaps = (Hashtable) _beSMap.get(_backendDSName);
					if (_tmpMaps == null) {
						_tmpMaps = new Hashtable();
						// A table created here is stored in the shared cache only when isCached()
						// is true. Otherwise it is dropped after this object, and the next object
						// retrieves its mapping again.
						_newly_mapped = false;
					}
					if (!_tmpMaps.isEmpty())
						_bemap = (dkSchemaMapping) _tmpMaps.get(_objectType);
					if (_bemap == null) {
						_bemap = new DKSchemaMappingFed(this);
						_bemap.setMappedEntityName(_mappedEntityName);
						_bemap.setServerName(_serverName);
						_bemap.setEntityName(_entityName);
						// The mapping is put into the table only after retrieve() returns, so a
						// failed retrieve leaves nothing cached.
						_bemap.retrieve();
						_tmpMaps.put(_objectType, _bemap);
					}
					if (isCached() && !_newly_mapped) {
						synchronized (_beSMap) {
							_beSMap.put(_backendDSName, _tmpMaps);
						}
					}
					boolean _newly_connect = false;
					// When the PID gives no type, the type is looked up from the server name
					// before the datastore lookup and the pool key use it.
					if (_backendDSType.equals(""))
						_backendDSType = _lookUpServerType(_backendDSName);
					// An existing backend for this type and name is reused. Only a datastore
					// allocated here is marked new, so only it is destroyed on failure or pooled
					// on success.
					_ds = datastoreByServerName(_backendDSType, _backendDSName);
					if (_ds == null) {
						_ds = _allocateDatastore(_backendDSType, _backendDSName);
						_newly_connect = true;
					}
					DKNVPair _pair = new DKNVPair("SCHEMA", _bemap);
					// The schema mapping is registered on every pass, including for a reused
					// datastore and before any connect.
					_ds.registerMapping(_pair);
					if (!_ds.isConnected()) {
						String _beUserid = "";
						String _bePW = "";
						String _beConnStr = "";
						String _beNick = "";
						try {
							// Defaults to the federated user and the memorized password. A user
							// mapping for this server replaces both.
							_beUserid = _user_name;
							_bePW = _memorizedPw;
							DKUserMapDataFed _beUD = _getNativeUserData(_backendDSName);
							if (_beUD != null) {
								_beUserid = _beUD.getMapUserName();
								_bePW = _beUD.getMapPassword();
							}
							_beConnStr = _lookUpConnectString(_backendDSName);
							// A missing connect string is passed to connect() as an empty string.
							if (_beConnStr == null)
								_beConnStr = "";
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("Before BE connect()  dsname: ")
										.append(_backendDSName).append(" beUID: ").append(_beUserid).append(" beConnStr: ").append(_beConnStr)
										.append(" beds: ").append(_ds).append(" userMap: ").append(_beUD).append(" ").append(this).toString());
							}
							_ds.connect(_backendDSName, _beUserid, _bePW, _beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("After BE connect()  dsname: ")
										.append(_backendDSName).append(" beds: ").append(_ds).append(" ").append(this).toString());
							}
						} catch (DKLogonFailure _badLogon) {
							// Only a datastore created by this call is destroyed. A reused one
							// stays as it was.
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							String _badStr = _badLogon.getMessage();
							// A server and user tag is appended only when the message lacks one,
							// so it never appears twice.
							if (_badStr.indexOf("[SERVER=") < 0)
								_badStr = (new StringBuffer()).append(_badStr).append("[SERVER=").append(_backendDSName).append(":").append("USERID=")
										.append(_beUserid).append("]").toString();
							// The rethrown failure carries the backend name and user id. The
							// password is not included.
							throw new DKLogonFailure(_badStr, _badLogon.getErrorId(), _backendDSName, _badLogon.errorCode(), _backendDSName, _beUserid);
						} catch (Exception jex) {
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(jex));
							throw jex;
						}
					}
					// A new backend gets all mappings for its server and is pooled under type
					// followed by name, so type "T" with name "S1" gives key "TS1".
					if (_newly_connect) {
						_registerAllMappingsForServer(_ds);
						putDSToFreePool(_dsConnection, (new StringBuffer()).append(_backendDSType).append(_backendDSName).toString(), _ds);
					}
				}
			}
			// Groups are matched by datastore identity, not equality, and _iNDX counts the groups
			// built so far.
			if (_autonomous_create == true && _ds != null) {
				_create_folder = true;
				if (_iNDX != 0) {
					for (_iJ = 0; _create_folder && _iJ < _iNDX; _iJ++) {
						if (_ds == _beDS[_iJ]) {
							_create_folder = false;
							_dkCollArray[_iJ].addElement(_dkBaseObj);
						}
					}

				}
				if (_create_folder) {
					_iNDX++;
					_dkCollArray[_iNDX - 1] = new DKSequentialCollection();
					_dkCollArray[_iNDX - 1].addElement(_dkBaseObj);
					_beDS[_iNDX - 1] = _ds;
				}
			}
		}

		// Backends are called in the order each was first met. If one call throws, earlier groups
		// are already added and later ones are not.
		for (int _i = 0; _i < _iNDX; _i++) {
			_beDS[_i].addObjects(_dkCollArray[_i], p_iFlags);
			// Slots are cleared as each group is handed off, so the collections can be released.
			_dkCollArray[_i] = null;
			_beDS[_i] = null;
		}

		_dkCollArray = null;
		_beDS = null;
		_dkCollTmp = null;
		_dkCollObjWork = null;
		_dkBaseObj = null;
		_dkDDOObj = null;
		_ds = null;
		_beSType = "";
		_bemap = null;
		_iter = null;
		_dkPID = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Exit ").append("DKDatastoreFed::addObjects(dkCollection,int) ").append(this).toString());
		}
	}

	/**
	 * Same routing as the flag form, except the name/value pairs are passed unchanged to each
	 * backend's addObjects.
	 */
	public void addObjects(dkCollection p_dkCollObj, DKNVPair pairs[]) throws DKException, Exception {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Entry ").append("DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this).toString());
		}
		if (p_dkCollObj == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int _iNDX = 0;
		int _iJ = 0;
		int _iCARD = p_dkCollObj.cardinality();
		dkCollection _dkCollArray[] = new dkCollection[_iCARD];
		dkDatastore _beDS[] = new dkDatastore[_iCARD];
		dkCollection _dkCollTmp = null;
		dkCollection _dkCollObjWork = null;
		DKDDOBase _dkBaseObj = null;
		DKDDO _dkDDOObj = null;
		dkDatastore _ds = null;
		int _iConnStat = 0;
		String _beSType = "";
		dkSchemaMapping _bemap = null;
		dkIterator _iter = p_dkCollObj.createIterator();
		DKPid _dkPID = null;
		String _backendDSType = "";
		String _backendDSName = "";
		String _objectType = "";
		boolean _autonomous_create = true;
		boolean _create_folder = false;
		for (; _iter.more(); _dkBaseObj = null) {
			_autonomous_create = true;
			dkDataObject _dkDataObj = (dkDataObject) _iter.next();
			_dkBaseObj = (DKDDOBase) _dkDataObj;
			short _iProtocol = _dkDataObj.protocol();
			_ds = null;
			if (_iProtocol == 5 && _dkDataObj instanceof DKDDO) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else if (_iProtocol == 1 && _dkDataObj instanceof DKDDOBase) {
				// a plain DDO base object keeps no datastore of its own here
			} else if (_iProtocol == 13 && _dkDataObj instanceof dkResource) {
				_dkDDOObj = (DKDDO) _dkDataObj;
				_ds = _dkDDOObj.getDatastore();
				if (_ds != null)
					_beSType = _ds.datastoreType();
				if (_ds == null || _beSType == "Fed")
					_dkDDOObj.setDatastore(null);
			} else {
				throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(_iProtocol).toString(), 386);
			}
			_dkPID = _dkBaseObj.getPidObject();
			_backendDSType = _dkPID.getDatastoreType();
			_backendDSName = _dkPID.getDatastoreName();
			_objectType = _dkPID.getObjectType();
			// As above, a "Fed" PID type overrides the carried datastore and sends the object to
			// folder creation.
			if (_backendDSType.equalsIgnoreCase("Fed"))
				_ds = null;
			if (_ds == null) {
				if (_backendDSName.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				if (_objectType.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);
				if (_backendDSType.equalsIgnoreCase("Fed")) {
					PFolderMgmtFed fmgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					_dkDDOObj.setDatastore(this);
					fmgr.addFolder(_dkDDOObj);
					_autonomous_create = false;
				} else {
					_bemap = null;
					// Same "mapped;server;entity" format. All three parts must be non-empty, and
					// the server must equal the PID datastore name.
					StringTokenizer tmpSt = new StringTokenizer(_objectType, ";");
					String _mappedEntityName = "";
					String _serverName = "";
					String _entityName = "";
					_mappedEntityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_serverName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					_entityName = tmpSt.hasMoreTokens() ? tmpSt.nextToken() : "";
					if (_mappedEntityName.equals("") || _serverName.equals("") || _entityName.equals("")) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(_objectType).toString(), 400);
					}
					if (!_backendDSName.equals(_serverName)) {
						throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(_backendDSName).append("<->")
								.append(_serverName).toString(), 388);
					}
					Hashtable _tmpMaps = null;
					boolean _newly_mapped = true;
					_tmpMaps = (Hashtable) _beSMap.get(_backendDSName);
					if (_tmpMaps == null) {
						_tmpMaps = new Hashtable();
						_newly_mapped = false;
					}
					if (!_tmpMaps.isEmpty())
						_bemap = (dkSchemaMapping) _tmpMaps.get(_objectType);
					if (_bemap == null) {
						_bemap = new DKSchemaMappingFed(this);
						_bemap.setMappedEntityName(_mappedEntityName);
						_bemap.setServerName(_serverName);
						_bemap.setEntityName(_entityName);
						_bemap.retrieve();
						_tmpMaps.put(_objectType, _bemap);
					}
					// The per-server table is published to the shared cache only when caching is
					// on and no table existed before.
					if (isCached() && !_newly_mapped) {
						synchronized (_beSMap) {
							_beSMap.put(_backendDSName, _tmpMaps);
						}
					}
					boolean _newly_connect = false;
					if (_backendDSType.equals(""))
						_backendDSType = _lookUpServerType(_backendDSName);
					_ds = datastoreByServerName(_backendDSType, _backendDSName);
					if (_ds == null) {
						_ds = _allocateDatastore(_backendDSType, _backendDSName);
						_newly_connect = true;
					}
					DKNVPair _pair = new DKNVPair("SCHEMA", _bemap);
					_ds.registerMapping(_pair);
					if (!_ds.isConnected()) {
						String _beUserid = "";
						String _bePW = "";
						String _beConnStr = "";
						String _beNick = "";
						try {
							_beUserid = _user_name;
							_bePW = _memorizedPw;
							DKUserMapDataFed _beUD = _getNativeUserData(_backendDSName);
							if (_beUD != null) {
								_beUserid = _beUD.getMapUserName();
								_bePW = _beUD.getMapPassword();
							}
							_beConnStr = _lookUpConnectString(_backendDSName);
							if (_beConnStr == null)
								_beConnStr = "";
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("Before BE connect()  dsname: ")
										.append(_backendDSName).append(" beUID: ").append(_beUserid).append(" beConnStr: ").append(_beConnStr)
										.append(" beds: ").append(_ds).append(" userMap: ").append(_beUD).append(" ").append(this).toString());
							}
							_ds.connect(_backendDSName, _beUserid, _bePW, _beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer()).append("DKDatastoreFed::addObjects - ").append("After BE connect()  dsname: ")
										.append(_backendDSName).append(" beds: ").append(_ds).append(" ").append(this).toString());
							}
						} catch (DKLogonFailure _badLogon) {
							// Only a datastore allocated in this pass is destroyed after a failed
							// connect.
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							String _badStr = _badLogon.getMessage();
							if (_badStr.indexOf("[SERVER=") < 0)
								_badStr = (new StringBuffer()).append(_badStr).append("[SERVER=").append(_backendDSName).append(":").append("USERID=")
										.append(_beUserid).append("]").toString();
							throw new DKLogonFailure(_badStr, _badLogon.getErrorId(), _backendDSName, _badLogon.errorCode(), _backendDSName, _beUserid);
						} catch (Exception jex) {
							if (_newly_connect == true) {
								_ds.destroy();
								_ds = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(jex));
							throw jex;
						}
					}
					if (_newly_connect) {
						_registerAllMappingsForServer(_ds);
						// Pool key is the backend type followed by the backend name, the same as
						// in the flag form.
						putDSToFreePool(_dsConnection, (new StringBuffer()).append(_backendDSType).append(_backendDSName).toString(), _ds);
					}
				}
			}
			if (_autonomous_create == true && _ds != null) {
				_create_folder = true;
				if (_iNDX != 0) {
					for (_iJ = 0; _create_folder && _iJ < _iNDX; _iJ++) {
						if (_ds == _beDS[_iJ]) {
							_create_folder = false;
							_dkCollArray[_iJ].addElement(_dkBaseObj);
						}
					}

				}
				if (_create_folder) {
					_iNDX++;
					_dkCollArray[_iNDX - 1] = new DKSequentialCollection();
					_dkCollArray[_iNDX - 1].addElement(_dkBaseObj);
					_beDS[_iNDX - 1] = _ds;
				}
			}
		}

		for (int _i = 0; _i < _iNDX; _i++) {
			// One backend call per group, in order of first appearance. A failure stops the
			// remaining groups.
			_beDS[_i].addObjects(_dkCollArray[_i], pairs);
			_dkCollArray[_i] = null;
			_beDS[_i] = null;
		}

		_dkCollArray = null;
		_beDS = null;
		_dkCollTmp = null;
		_dkCollObjWork = null;
		_dkBaseObj = null;
		_dkDDOObj = null;
		_ds = null;
		_beSType = "";
		_bemap = null;
		_iter = null;
		_dkPID = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit((new StringBuffer()).append("Exit ").append("DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this).toString());
		}
	}

    /**
     * Deletes a data object from this data store.
     *
     * @param ddo The data object.
     */
    public void deleteObject(final dkDataObject ddo) throws DKException, Exception
    {
        // Routes a delete to the back-end datastore named in the object's PID. Folders owned by
        // the federation go to the folder manager instead.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        // Only protocol 1 objects clear this flag. All other accepted objects are attached to the
        // back-end datastore once the delete succeeds.
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // If the object is already bound to a datastore that is not the federation, it deletes
        // itself through that datastore and this method returns. With no datastore, or a federated
        // one, the object is detached and routing continues by PID.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
        }
        else
        {
            // Any other protocol, or a protocol whose object has the wrong type, is rejected with
            // message 386 plus the protocol number.
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType = pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        // Server name and object type must both be non-empty. Each empty value has its own
        // message, 474 or 389.
        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            // The object is attached to this store before the folder manager removes it.
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // The object type must hold at least three ';'-separated parts: extension type, datastore
        // name, owner. For example, "X;SRV1;OWN" gives X, SRV1 and OWN. Empty parts are skipped,
        // so "X;;OWN" yields only two tokens and fails the check below. Tokens after the third are
        // ignored.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = st.nextToken();
        if (st.hasMoreTokens())
            dsName = st.nextToken();
        if (st.hasMoreTokens())
            aowner = st.nextToken();

        // The datastore name inside the object type must match the PID's server name exactly, case
        // included. Otherwise message 388 is thrown, naming both values.
        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        // An empty server type is resolved from the server name before any lookup or allocation.
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // An existing datastore for this server is reused. Otherwise a new one is allocated, and
        // fromPool marks that this call owns it. An owned datastore is destroyed if connect fails
        // and pooled if it succeeds.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        // A datastore that is already connected skips logon completely.
        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              // A user mapping for the server replaces the session user and password together,
              // never just one of them.
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              // A missing connect string is passed to connect as an empty string.
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              // The password is not included in this trace.
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              // Only a datastore allocated in this call is destroyed. A reused one is left as it
              // is.
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              // The server and user tag is appended only when the message does not already carry
              // one. For example, "logon failed" becomes "logon failed[SERVER=SRV1:USERID=u1]".
              // The new failure keeps the original error id and code.
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                     "]";
              }   
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
          }
           catch (Exception e)
           {
              // Any other failure is logged and rethrown unchanged, after an owned datastore has
              // been destroyed.
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // A new datastore is pooled only after a successful connect. Its mappings are registered
        // first.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }


        // If this delete throws, the object stays detached, because its datastore was cleared
        // above.
        dataStoreObject.deleteObject(baseDDO);

        // Reattaching to the back-end datastore lets later operations on the object go straight to
        // that store.
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
        return;
    }


    /**
     * Deletes a data object from this data store.
     *
     *
     * @param ddo The data object.
     *
     * @param options The delete options.
     */
    public void deleteObject(final dkDataObject ddo, final int options) throws DKException, Exception
    {
        // Same routing as deleteObject(dkDataObject). The int options are passed to both the
        // object's own del and the back-end delete.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // Objects bound to a non-federated datastore delete themselves with the same options and
        // return.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType =  pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        // Folder removal through the folder manager does not pass the options on.
        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // Object type format is "extType;dsName;owner", as in the single-argument overload.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = st.nextToken();
        if (st.hasMoreTokens())
            dsName = st.nextToken();
        if (st.hasMoreTokens())
            aowner = st.nextToken();

        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // Reuse or allocation, connect, cleanup and pooling follow the same rules as the
        // single-argument overload.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                    "]";
              }
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
           }
           catch (Exception e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // Pooling happens only after a successful connect.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }

        // On failure the object stays detached.
        dataStoreObject.deleteObject(baseDDO, options);
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
        return;
    }

    /**
     * Deletes a data object from this data store.
     *
     * @param ddo The data object.
     * @param options The delete options.
     */
    public void deleteObject(final dkDataObject ddo, final DKNVPair options[]) throws DKException, Exception
    {
        // Same routing as deleteObject(dkDataObject). The name/value options are passed to both
        // the object's own del and the back-end delete.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // Objects bound to a non-federated datastore delete themselves with these options and
        // return.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType =  pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        // Folder removal through the folder manager does not pass the options on.
        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // Object type format is "extType;dsName;owner", as in the single-argument overload.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = st.nextToken();
        if (st.hasMoreTokens())
            dsName = st.nextToken();
        if (st.hasMoreTokens())
            aowner = st.nextToken();

        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // Reuse or allocation, connect, cleanup and pooling follow the same rules as the
        // single-argument overload.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                    "]";
              }
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
           }
           catch (Exception e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // Pooling happens only after a successful connect.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }


        // On failure the object stays detached.
        dataStoreObject.deleteObject(baseDDO, options);
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        return;
    }

	/**
	 * Deletes every object in the collection with one deleteObjects call per back-end. A null
	 * collection raises error 303. An empty collection deletes nothing. Only protocol 5 DKDDO,
	 * protocol 1 DKDDOBase and protocol 13 dkResource objects are accepted; any other object
	 * raises error 386. Federated folders are removed as soon as they are met. All other objects
	 * are deleted only after the whole collection has been scanned, so a failure during the scan
	 * leaves earlier folders removed and no back-end delete run.
	 */
	public void deleteObjects(dkCollection collDataObjects)
	    throws DKException, Exception {

	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection) "+ this );
	}

	if (collDataObjects == null)
	    {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }

	int carray_size = 0;	// Number of back-ends collected in carray_beds
	int coll_size = collDataObjects.cardinality();
	// Each object adds at most one back-end, so the cardinality bounds both arrays. carray_size
	// counts the slots in use.
	dkCollection carray_coll[] = new dkCollection[coll_size];
	dkDatastore carray_beds[] = new dkDatastore[coll_size];
	String dsname = null;
	String objectype = null;
	String serverType = null;
	String new_version = null;
	DKDDO ddo = null;
	DKPid pid = null;
	int  skipFolders = 0;
	String replicateId = "";
 
	boolean usingUserGroup = false;
	String targetUserId = "";
	boolean userGroupErr = false;
	dkDatastore curDatastore = null;
    String dataStoreTypeName = "";
    	
	dkIterator iterator = collDataObjects.createIterator();
      
	/*************************************************************************
													Copy objects into arrays.
	*************************************************************************/
	boolean curObjFolder = false;
	boolean foundFolderObj = false;
	while (iterator.more())
	    {

		curObjFolder = false;

		dkDataObject dataObject = (dkDataObject) iterator.next();

		DKDDOBase  ddo_base = (DKDDOBase) dataObject;

		dkDatastore curObj_ds = null;
		short objectCode = dataObject.protocol();

		// Protocol 5: detach the object from an unset or federated datastore.
		if (objectCode == 5
		    && dataObject instanceof DKDDO)
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null)
			    dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else if (objectCode == 1
		    && dataObject instanceof DKDDOBase) 
		    { 
			// the back-end is resolved from the pid below
		    }

		// Protocol 13: resources are handled like protocol 5 objects
		else if (objectCode == 13
				 && dataObject instanceof dkResource) 
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null)
			    dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else
		    { throw new DKUsageError(DKMessage.getMessage(386) + ": " + objectCode,
					     386); }

		// An object that still holds a datastore after the step above, and whose pid type is not
		// Fed, skips resolution and is batched on that datastore. Protocol 1 objects always go
		// through resolution.
		pid = ddo_base.getPidObject();
		dsname = pid.getDatastoreType();
		String bePid = pid.getDatastoreName();
		String xmlCPid = pid.getObjectType();
	        
		// A pid type of Fed overrides any attached datastore and forces resolution, which then
		// treats the object as a federated folder.
		if (dsname.equalsIgnoreCase("Fed")) {
			curObj_ds = null;
		}
	    
		/*****************************************************************
		 * Resolve back-end data store.
		 * ***************************************************************/

		    if (curObj_ds == null)
		    {
				/*****************************************************
				 *** Lets get down to brass tacks and find the source.
				 ****************************************************/
				if (bePid.equals(""))
				    {
						// The server name is checked before the object type, so a pid missing both
						// reports 474.
						throw new DKUsageError(DKMessage.getMessage(474), 
									   474);
				    }
				else if (xmlCPid.equals(""))
				    {
						throw new DKUsageError(DKMessage.getMessage(389), 
									   389);
				    }

				if (dsname.equalsIgnoreCase("Fed"))
				    {	
						// Folders are removed immediately through the folder extension, with the
						// datastore set to this federation. curObjFolder keeps them out of the
						// per-back-end batches.
						PFolderMgmtFed fFolderManager =
							(PFolderMgmtFed) this.getExtension("PFolderMgmtFed");
						ddo.setDatastore((dkDatastore)this);
						fFolderManager.removeFolder(ddo);
						curObjFolder = true;
				    }
				else
				    {
							  
						/*****************************************************
						 *** Set up a schema map. Use it if it has already been
						 *** already been made for another datastore.
						 ****************************************************/
					
						dkSchemaMapping MapScheme = null;
						// The object type must read scope;server;type. For example "S;SRV1;Doc"
						// gives scope S, server SRV1 and type Doc. Empty fields are skipped by the
						// tokenizer, so "S;;Doc" yields only two tokens and fails with 400. Tokens
						// after the third are ignored.
						StringTokenizer st = new StringTokenizer(xmlCPid, String.valueOf(';'));
						// Set up a local variables to hold the 3 parts of proxy
						String proxyScope;
						String proxyBEName;
						String proxyBEObjTyp;
						// Put schema on the parts
						proxyScope = st.hasMoreTokens() ? st.nextToken() : "";
						proxyBEName = st.hasMoreTokens() ? st.nextToken() : "";
						proxyBEObjTyp = st.hasMoreTokens() ? st.nextToken() : "";
						// Check to make sure all 3 are in place
						if (proxyScope.equals("") || proxyBEName.equals("") || proxyBEObjTyp.equals(""))
							{
								throw new DKUsageError(DKMessage.getMessage(400) + xmlCPid, 
										   400);
							}
						// The server inside the object type must equal the pid's server name
						// exactly, including case, or error 388 is raised.
						if (!(bePid.equals(proxyBEName)))
						{
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + bePid + "<->" + proxyBEName, 
									   388);
						}

						Hashtable schemaTable;
						// _beSMap is static and shared by all instances. It maps a server name to
						// a table of object type string to schema mapping. When a table already
						// exists, newSchemaTblAdded is true and new mappings go straight into the
						// shared table. A freshly made table is kept only when isCached() is true;
						// otherwise it is dropped, and the mapping is retrieved again for each
						// object.
						schemaTable = (Hashtable)_beSMap.get(bePid);
						boolean newSchemaTblAdded = true;
						if (schemaTable == null) { // add it later when it is needed.
							newSchemaTblAdded = false;
							schemaTable = new Hashtable();
						}

						if (!schemaTable.isEmpty()){
						    MapScheme = (dkSchemaMapping)schemaTable.get(xmlCPid);
						}
					    
					    if (MapScheme == null) { // mapping is not cached yet
						MapScheme = new DKSchemaMappingFed(this);
						MapScheme.setMappedEntityName(proxyScope);
						MapScheme.setServerName(proxyBEName);
						MapScheme.setEntityName(proxyBEObjTyp);
						// retrieve() runs before the put, so a failing retrieve leaves nothing
						// cached.
						MapScheme.retrieve();
						
						//cache the mapping for this object type
						schemaTable.put(xmlCPid, MapScheme);
					    }
					    
					    if ( (isCached()) 
						 && (!newSchemaTblAdded) ) {
							synchronized (_beSMap) {
							    //cache the mapping table for this server
							    _beSMap.put(bePid, schemaTable);
							}
					    }
						/*****************************************************
						 *** Setup Current Back-end datastore.
						 ****************************************************/
						boolean allocatedNew = false;
							// Look up the server type when the pid lacks it
							if (dsname.equals(""))
								{
									// The pool key combines the server type with the server name,
									// so an empty type has to be filled in from the server name
									// first.
									dsname = _lookUpServerType(bePid);
								}
							// Logic is used to see if the object has a pool of connections to the server type, server name
							curObj_ds = this.datastoreByServerName(dsname, bePid);
							if (curObj_ds == null)
								{
									curObj_ds = _allocateDatastore(dsname, bePid);
									allocatedNew = true;
								} 
							// By default, the SDK will register the mapping
							curObj_ds.registerMapping(new DKNVPair("SCHEMA", (Object)MapScheme));
							
							if (curObj_ds.isConnected() == false)
								{
									// Set up a local variables to hold userid/passwd prior to logon
									String securedpw;
									String beuid = "";
									String beConnStr = "";
									securedpw = null;
									DKUserMapDataFed userMapData = null;
									try 
									{
										// call logon through user mapping
										beuid = _user_name;
										securedpw = _memorizedPw;
										// A user mapping for the server replaces the federated
										// user name and remembered password. Without one, the
										// federated credentials are passed through unchanged.
										userMapData = this._getNativeUserData(bePid);
										if (userMapData != null)
										{
											beuid = userMapData.getMapUserName();
											securedpw = userMapData.getMapPassword();
										}
										// A null connect string is passed as "".
										beConnStr = _lookUpConnectString(bePid);
										if (beConnStr == null)
											beConnStr = "";
										if (_loggerDebug) {
											_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+bePid+" beUID: "+beuid+
														  " beConnStr: "+beConnStr+" beds: "+curObj_ds+" userMap: "+userMapData+" "+this);}

										curObj_ds.connect(bePid, beuid, securedpw, beConnStr);
										if (_loggerDebug) {_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+bePid+" beds: "+curObj_ds+" "+this);}
									} 
									catch (DKLogonFailure ldf0) {
										// Only a datastore allocated in this call is destroyed. A
										// pooled one is left in the pool. Pooling happens only
										// after a successful connect, so a failed logon never adds
										// to the pool.
										if (allocatedNew) {
											curObj_ds.destroy();
											curObj_ds = null;
										}
										// The server and user tag is appended only when the
										// message lacks one, so messages from nested calls are not
										// tagged twice. The password is never added.
										String errMsgTxt = ldf0.getMessage();
										// Check for server info
										if (errMsgTxt.indexOf("[SERVER=") < 0) {
											// Add user ID and server info
											errMsgTxt += "[SERVER=" + bePid + ":USERID=" + beuid + "]";
										}	
							
										throw new DKLogonFailure(errMsgTxt, ldf0.getErrorId(),
													bePid, ldf0.errorCode(), bePid, beuid);

									} 
									catch (Exception connEx) {
										if (allocatedNew) {
											curObj_ds.destroy();
											curObj_ds = null;
										}
										DKLogAccessor.getInstance().error(
											PDKLogUtil.format_msg_exception(connEx));
										throw connEx;
									}
								} // if ! connected
							// The pool key is the type followed by the server, e.g. type "T" and
							// server "S1" give "TS1".
							if (allocatedNew) {
								_registerAllMappingsForServer(curObj_ds);
							    putDSToFreePool(_dsConnection, dsname + bePid, curObj_ds);
							}
		
					
				    } // end else (not a federated folder)
		    }	// If curObj_ds == null

		int foundDS = 0;
		if (!curObjFolder && curObj_ds != null)
		    // non folders
		    {
			if (carray_size == 0)	// 1st element
			    {
					carray_size++;
					carray_coll[carray_size - 1] = new DKSequentialCollection();
					carray_coll[carray_size - 1].addElement(ddo_base);
					carray_beds[carray_size - 1] = curObj_ds;
			    }
			else // determine if scope is already in the set or a new one
			    {
					for (int i=0; foundDS==0 && i < carray_size; i++) {
						// Grouping compares datastore identity. For objects on A, B, A in that
						// order, slot 0 holds objects 1 and 3 for A, slot 1 holds object 2 for B,
						// and carray_size ends at 2.
						if (curObj_ds == carray_beds[i])
							{
								carray_coll[i].addElement(ddo_base);
								foundDS = i+1;
							}
					} // endfor
					if (foundDS == 0) // Then add a new entry
						{
							carray_size++;
							carray_coll[carray_size - 1] = new DKSequentialCollection();
							carray_coll[carray_size - 1].addElement(ddo_base);
							carray_beds[carray_size - 1] = curObj_ds;
						}
			    }
		    }
	    }
		

	/*************************************************************************
		union all objects on the same back-end source and call item manager
		*************************************************************************/
		for (int i=0; i < carray_size; i++) {
			// The back-ends are called in first-seen order. If one throws, later back-ends are not
			// called and deletes already done stay done.
			carray_beds[i].deleteObjects(carray_coll[i]);
			carray_coll[i] = null;
			carray_beds[i] = null;
		} // endfor
		
		
	/*************************************************************************
	 *** Release Schema Map information.
	 ************************************************************************/
	carray_coll = null;
	carray_beds = null;
	ddo = null;
	pid = null;
	curDatastore = null;
	    
	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection) "+ this );
	}


    } // end of deleteObjects(coll)
	
    /**
     * Same rules and grouping as deleteObjects(dkCollection). The only difference is that type is
     * handed unchanged to each back-end's deleteObjects.
     */
    public void deleteObjects(dkCollection collDataObjects, int type)
	    throws DKException, Exception {

		if (_loggerEntryExit){
			_logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,int) "+ this );
		}
    
	if (collDataObjects == null)
	    {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }

	int carray_size = 0;	// Number of back-ends collected in carray_beds
	int coll_size = collDataObjects.cardinality();
	dkCollection carray_coll[] = new dkCollection[coll_size];
	dkDatastore carray_beds[] = new dkDatastore[coll_size];
	String dsname = null;
	String serverType = null;
	String objectype = null;
	String new_version = null;
	DKDDO ddo = null;
	DKPid pid = null;
	int  skipFolders = 0;
	String replicateId = "";

	boolean usingUserGroup = false;
	String targetUserId = "";
	boolean userGroupErr = false;
	dkDatastore curDatastore = null;
    String dataStoreTypeName = "";
    
	dkIterator iterator = collDataObjects.createIterator();
	
	/*************************************************************************
	 copy objects into arrays.
	 *************************************************************************/
	boolean curObjFolder = false;
	boolean foundFolderObj = false;
	while (iterator.more())
	    {
			
		curObjFolder = false;

		dkDataObject dataObject = (dkDataObject) iterator.next();

		DKDDOBase  ddo_base = (DKDDOBase) dataObject;

		dkDatastore curObj_ds = null;
		short objectCode = dataObject.protocol();
			
		// Protocol 5: detach the object from an unset or federated datastore.
		if (objectCode == 5
		    && dataObject instanceof DKDDO)
		{
		    // Protocol 5 objects with no datastore are detached so that they are resolved from
		    // their pid.
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null) dataStoreTypeName = curObj_ds.datastoreType();
			
		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else if (objectCode == 1
		    && dataObject instanceof DKDDOBase) 
		    { 
			// the back-end is resolved from the pid below
		    }
	     
		// Protocol 13: resources are handled like protocol 5 objects
		else if (objectCode == 13
				 && dataObject instanceof dkResource) 
		{
		    ddo = (DKDDO) dataObject;
		    curObj_ds = ddo.getDatastore();
		    if (curObj_ds != null) dataStoreTypeName = curObj_ds.datastoreType();

		    if (curObj_ds == null
			|| dataStoreTypeName == "Fed")
		    {
			ddo.setDatastore(null);
		    }
		}
		else
		    { throw new DKUsageError(DKMessage.getMessage(386) + ": " + objectCode,
					     386); }

		pid = ddo_base.getPidObject();
		dsname = pid.getDatastoreType();
		String bePid = pid.getDatastoreName();
		String xmlCPid = pid.getObjectType();
	        
		if (dsname.equalsIgnoreCase("Fed")) {
			curObj_ds = null;
		}
	    
		/*****************************************************************
		 * Resolve back-end data store.
		 * ***************************************************************/

			if (curObj_ds == null)
				{
					/*****************************************************
					 *** Lets get down to brass tacks and find the source.
					 ****************************************************/
					if (bePid.equals(""))
						{
						    // The server name is checked before the object type, so a pid missing
						    // both reports 474.
						    throw new DKUsageError(DKMessage.getMessage(474), 
										   474);
						}
					else if (xmlCPid.equals(""))
						{
						    throw new DKUsageError(DKMessage.getMessage(389), 
										   389);
						}

					if (dsname.equalsIgnoreCase("Fed"))
						{	
						    PFolderMgmtFed fFolderManager =
							(PFolderMgmtFed) this.getExtension("PFolderMgmtFed");
						    ddo.setDatastore((dkDatastore)this);
						    fFolderManager.removeFolder(ddo);
						    curObjFolder = true;
						}
					else
						{
							  
							/*****************************************************
							 *** Set up a schema map. Use it if it has already been
							 *** already been made for another datastore.
							 ****************************************************/
							
							dkSchemaMapping MapScheme = null;
							// The format is the same scope;server;type as above; empty fields are
							// skipped, so any missing part fails with 400.
							StringTokenizer st = new StringTokenizer(xmlCPid, String.valueOf(';'));
							// Set up a local variables to hold the 3 parts of proxy
							String proxyScope;
							String proxyBEName;
							String proxyBEObjTyp;
							// Put schema on the parts
							proxyScope = st.hasMoreTokens() ? st.nextToken() : "";
							proxyBEName = st.hasMoreTokens() ? st.nextToken() : "";
							proxyBEObjTyp = st.hasMoreTokens() ? st.nextToken() : "";
							// Check to make sure all 3 are in place
							if (proxyScope.equals("") || proxyBEName.equals("") || proxyBEObjTyp.equals(""))
								{
								    throw new DKUsageError(DKMessage.getMessage(400) + xmlCPid, 
												   400);
								}
							if (!(bePid.equals(proxyBEName)))
								{
								    throw new DKUsageError(DKMessage.getMessage(388) + ":" + bePid + "<->" + proxyBEName, 
												   388);
								}
							
							Hashtable schemaTable;
							// The same shared per-server cache applies. A new table is stored only
							// when isCached() is true.
							schemaTable = (Hashtable)_beSMap.get(bePid);
							boolean newSchemaTblAdded = true;
							if (schemaTable == null) { // add it later when it is needed.
								newSchemaTblAdded = false;
								schemaTable = new Hashtable();
							}
							
							if (!schemaTable.isEmpty()){
							    MapScheme = (dkSchemaMapping)schemaTable.get(xmlCPid);
							}
							
							if (MapScheme == null) { // mapping is not cached yet
							    MapScheme = new DKSchemaMappingFed(this);
							    MapScheme.setMappedEntityName(proxyScope);
							    MapScheme.setServerName(proxyBEName);
							    MapScheme.setEntityName(proxyBEObjTyp);
							    MapScheme.retrieve();
									
							    //cache the mapping for this object type
							    schemaTable.put(xmlCPid, MapScheme);
							}
							
							if ( (isCached()) 
								 && (!newSchemaTblAdded) ) {
									synchronized (_beSMap) {
										//cache the mapping table for this server
										_beSMap.put(bePid, schemaTable);
									}
							}
							
							/*****************************************************
							 *** Setup Current Back-end datastore.
							 ****************************************************/
							boolean allocatedNew = false;
								// Look up the server type when the pid lacks it
								if (dsname.equals(""))
									{
										dsname = _lookUpServerType(bePid);
									}
								// Logic is used to see if the object has a pool of connections to the server type, server name
								curObj_ds = this.datastoreByServerName(dsname, bePid);
								if (curObj_ds == null)
									{
										// A newly allocated datastore is pooled only after its
										// connect succeeds.
										curObj_ds = _allocateDatastore(dsname, bePid);
										allocatedNew = true;
									} 
								// By default, the SDK will register the mapping
								curObj_ds.registerMapping(new DKNVPair("SCHEMA", (Object)MapScheme));
									
								if (curObj_ds.isConnected() == false)
									{
										// Set up a local variables to hold userid/passwd prior to logon
										String securedpw;
										String beuid = "";
										String beConnStr = "";
										securedpw = null;
										DKUserMapDataFed userMapData = null;
										try 
											{
												// call logon through user mapping
												beuid = _user_name;
												securedpw = _memorizedPw;
												userMapData = this._getNativeUserData(bePid);
												if (userMapData != null)
												{
													beuid = userMapData.getMapUserName();
													securedpw = userMapData.getMapPassword();
												}
												beConnStr = _lookUpConnectString(bePid);
												if (beConnStr == null)
													beConnStr = "";
												if (_loggerDebug) {
													_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+bePid+" beUID: "+beuid+
																  " beConnStr: "+beConnStr+" beds: "+curObj_ds+" userMap: "+userMapData+" "+this);}

												curObj_ds.connect(bePid, beuid, securedpw, beConnStr);
												if (_loggerDebug) {_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+bePid+" beds: "+curObj_ds+" "+this);}
											} 
										catch (DKLogonFailure ldf1) {
											// Only a datastore allocated here is destroyed; pooled
											// ones stay.
											if (allocatedNew) {
												curObj_ds.destroy();
												curObj_ds = null;
											}
											String errMsgTxt = ldf1.getMessage();
											// Check for server info
											if (errMsgTxt.indexOf("[SERVER=") < 0) {
												// Add user ID and server info
												errMsgTxt += "[SERVER=" + bePid + ":USERID=" + beuid + "]";
											}	
												
											throw new DKLogonFailure(errMsgTxt, ldf1.getErrorId(),
														 bePid, ldf1.errorCode(), 
														 bePid, beuid);

										} 
										catch (Exception connEx) {
											if (allocatedNew) {
												curObj_ds.destroy();
												curObj_ds = null;
											}
											DKLogAccessor.getInstance().error(
												PDKLogUtil.format_msg_exception(connEx));
											throw connEx;
										}
									} // if ! connected
								if (allocatedNew) {
									_registerAllMappingsForServer(curObj_ds);
								    // The pool key is the server type concatenated with the server
								    // name.
								    putDSToFreePool(_dsConnection, dsname + bePid, curObj_ds);
								}
							
						} // end else (not a federated folder)
				} // if curObj_ds == null

		int foundDS = 0;
		if (!curObjFolder && curObj_ds != null)
		    // non folders
		    {
			if (carray_size == 0)	// 1st element
			    {
				carray_size++;
				carray_coll[carray_size - 1] = new DKSequentialCollection();
				carray_coll[carray_size - 1].addElement(ddo_base);
				carray_beds[carray_size - 1] = curObj_ds;
			    }
			else // determine if scope is already in the set or a new one
			    {
				for (int i=0; foundDS==0 && i < carray_size; i++) {
					// Objects are grouped by datastore identity, in first-seen order.
					if (curObj_ds == carray_beds[i])
						{
						    carray_coll[i].addElement(ddo_base);
						    foundDS = i+1;
						}
				} // endfor
				if (foundDS == 0) // Then add a new entry
					{
					    carray_size++;
					    carray_coll[carray_size - 1] = new DKSequentialCollection();
					    carray_coll[carray_size - 1].addElement(ddo_base);
					    carray_beds[carray_size - 1] = curObj_ds;
					}
			    }
		    }
	    }
		
	/*************************************************************************
		union all objects on the same back-end source and call item manager
		*************************************************************************/
		for (int i=0; i < carray_size; i++) {
			// If one back-end throws, the remaining back-ends are not called.
			carray_beds[i].deleteObjects(carray_coll[i], type);
			carray_coll[i] = null;
			carray_beds[i] = null;
		} // endfor
		
		
	/*************************************************************************
	 *** Release Schema Map information.
	 ************************************************************************/
	carray_coll = null;
	carray_beds = null;
	ddo = null;
	pid = null;
	curDatastore = null;
			
	if (_loggerEntryExit){
	    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,int) "+ this );
	}
    }  // Flag for logging entry/exit calls
////////////////////////////////////////////////////////////////////////////////
//  Methods                                                                   //
////////////////////////////////////////////////////////////////////////////////  
  // 
  // Federated datastore allows delete collection of objects which belong to
  // different native datastores
  // first step is to separate out the objects which belong to the same datastore
  // then call each datastore's deleteObjects (dkCollection coll,options)
  // 
  public void deleteObjects(dkCollection coll,DKNVPair options[])
	  throws com.ibm.mm.sdk.common.DKException,
        	 java.lang.Exception
  {
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);

  	if (coll==null)
      throw new DKUsageError(DKMessage.getMessage(303),303);
   
    // Number of groups filled in coll_list and ds_list so far; never exceeds len.
    int lose=0;
   
    int len=coll.cardinality();
    dkCollection [] coll_list=new dkCollection[len];
    dkDatastore [] ds_list=new dkDatastore[len];
      
    dkDataObject obj=null;
    DKDDOBase obj_base=null;
    DKDDO ddo=null;
    dkDatastore ds=null;
    boolean found=false;
    boolean toAdd=true;        //indicator of collecting the object for batch op
    String ds_name="";
    String in_ds_name="";
    String obj_type="";
    String beType = "";
    int ds_already_created;
    dkIterator iter=coll.createIterator();
    String beUIDstr = "";
    String beConnStr = "";
    DKUserMapDataFed beUserMap = null; //user map data for current ds target of the connection 
    while (iter.more())
    {
      // Reset for every object; 0 marks a datastore allocated for this object, which is destroyed
      // if its connect fails and pooled if it succeeds.
      ds_already_created = 1;
      toAdd=true;
      obj=(dkDataObject)iter.next();
      obj_base=(DKDDOBase) obj;
      short protocol=obj.protocol();
	  ds=null;
      if (protocol==5 && obj instanceof DKDDO )
      {
        ddo=(DKDDO) obj;
        ds=ddo.getDatastore();
		if ( ds != null )
			beType = ds.datastoreType();
		if (ds==null || beType == "Fed")
		{
  		  //the datastore is resolved from the pid below
         	ddo.setDatastore(null);
		}
      }
      else if (protocol==1  && obj instanceof DKDDOBase )
      {
      }
      else if (protocol==13  && obj instanceof dkResource )
      {     	  
           ddo=(DKDDO) obj;
           ds=ddo.getDatastore();
		   if ( ds != null )
			   beType = ds.datastoreType();
           if (ds==null || beType == "Fed")
           {
               //the datastore is resolved from the pid below
	           ddo.setDatastore(null);
           }	  
      }
      else
      {
        // Folder objects met earlier in the loop are already removed when this is thrown.
        throw new DKUsageError(DKMessage.getMessage(386)+": "+protocol,386);
      }
      
      DKPid pid = obj_base.getPidObject();
      ds_name = pid.getDatastoreType();
      in_ds_name = pid.getDatastoreName();
      obj_type=pid.getObjectType();
   	  // A pid of type "Fed" overrides any datastore attached to the object and sends it to folder
   	  // management.
   	  if (ds_name.equalsIgnoreCase("Fed"))
        ds=null;
  
      if (ds==null)
      {
      	 if (in_ds_name.equals(""))
           throw new DKUsageError(DKMessage.getMessage(474), 474);         			

     	 if (obj_type.equals(""))
           throw new DKUsageError(DKMessage.getMessage(389), 389);         			
     	 if ( ds_name.equalsIgnoreCase("Fed") ) 
     	 {		                // federated folder object
	        PFolderMgmtFed fm = (PFolderMgmtFed)getExtension("PFolderMgmtFed");	   
			ddo.setDatastore((dkDatastore)(Object)this);
			fm.removeFolder(ddo);		
     		// Folders are removed here, not batched, so they stay removed even if a later object
     		// or batch fails.
     		toAdd = false;
		 }
		 else
		 { 
			   // obj_type = "<mapped entity>;<server>;<entity>"
			   int nTokens=0;
			   String sm_ds="";
			   String sm_ts="";
			   String sm_obj="";
			   dkSchemaMapping sm = null;
			   // StringTokenizer skips empty tokens, so "E;;O" gives only two tokens, leaves
			   // sm_obj empty and raises error 400. Tokens after the third are ignored. For
			   // "E;S1;O": sm_ts "E", sm_ds "S1", sm_obj "O".
			   StringTokenizer st=new StringTokenizer(obj_type,";");
			   while (st.hasMoreTokens())
			   {
			     nTokens++;
			     if (nTokens==1)
			       sm_ts= st.nextToken();
			     else if (nTokens==2)
			       sm_ds= st.nextToken();
			     else if (nTokens==3)
			       sm_obj= st.nextToken();
			     else
			       break;
			   }
			   if (sm_ts.equals("") || sm_ds.equals("") || sm_obj.equals(""))
			     throw new DKUsageError(DKMessage.getMessage(400)+obj_type,400);
			   // The server part of the object type must equal the server name in the pid.
			   if (!in_ds_name.equals(sm_ds))
			     throw new DKUsageError(DKMessage.getMessage(388)+":"+in_ds_name+"<->"+sm_ds,388);
			   Hashtable smTable = (Hashtable) _beSMap.get(in_ds_name); //mappings of this datastore, keyed by object type
			   boolean smTableCached = true;
			   if (smTable == null)
			   {
			     smTable = new Hashtable();
			     smTableCached = false;
			   }
			   // A mapping is retrieved from the server once per object type. When caching is off,
			   // the table is local and the mapping is fetched again on the next call.
			   if (!smTable.isEmpty())
			     sm = (dkSchemaMapping) smTable.get(obj_type);
			   if (sm == null) {
					sm = new DKSchemaMappingFed(this);
			   		sm.setMappedEntityName(sm_ts);
				   	sm.setServerName(sm_ds);
				   	sm.setEntityName(sm_obj);
				   	sm.retrieve();					
				    smTable.put(obj_type,sm);
			   }
			   // Load the map into the global hash table 
			   if (isCached() && !smTableCached) {
				   synchronized (_beSMap) {
					   _beSMap.put(in_ds_name,smTable);
				   }
			   }
			   // An empty type in the pid is looked up from the server name.
			   if (ds_name.equals(""))
			     ds_name = _lookUpServerType(in_ds_name);
			   ds = datastoreByServerName(ds_name,in_ds_name); //pass the be ds name
			   if (ds==null)   
			   {
				    ds = _allocateDatastore(ds_name, in_ds_name);
				    ds_already_created=0;
			   }			   
			   // The schema mapping is registered on every call, before connecting, including on
			   // reused datastores.
			   ds.registerMapping(new DKNVPair("SCHEMA",sm));
			   if (ds.isConnected() == false) { // Then connect to it         					
					beUIDstr = "";
					beConnStr = "";
					beUserMap = null; //user map data for current ds target of the connection 
					try
					{					
						// The federated user and password are the defaults; a user map for this
						// server replaces both.
						beUIDstr = _user_name;		
						String pwnv = _memorizedPw;	
						//beUserMap is the usermap for current ds target of connection
						beUserMap=_getNativeUserData(in_ds_name);
						if (beUserMap != null)
						{
							beUIDstr = beUserMap.getMapUserName();
							pwnv = beUserMap.getMapPassword();
						}
						beConnStr = _lookUpConnectString(in_ds_name);
						// A missing connect string is passed as an empty string.
						if (beConnStr == null)
							beConnStr="";
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+in_ds_name+" beUID: "+beUIDstr+" beConnStr: "+beConnStr+" beds: "+ds+" userMap: "+beUserMap+" "+this);
						ds.connect(in_ds_name, beUIDstr, pwnv, beConnStr);
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+in_ds_name+" beds: "+ds+" "+this);
					}
					catch (DKLogonFailure lf)
					{
						if (ds_already_created==0)
							ds.destroy(); //the datastore allocated above is not kept
						String errs=lf.getMessage();
						// The server and user tag is appended only when the message lacks it, so
						// rethrowing the same failure does not repeat it.
						int idx=errs.indexOf("[SERVER=");
						if (idx<0)
							errs += "[SERVER="+in_ds_name+":USERID="+beUIDstr+"]";
						throw new DKLogonFailure(errs,lf.getErrorId(),in_ds_name,lf.errorCode(),in_ds_name,beUIDstr);
					}		
					catch (Exception e)
					{
						if (ds_already_created==0)
							ds.destroy(); //the datastore allocated above is not kept
						//log the exception before rethrowing it
						dkLog logger = DKLogAccessor.getInstance();
						String exception = PDKLogUtil.format_msg_exception(e);
						logger.error(exception);
						throw e;
					}
				}
				//register the new datastore and keep it in the free pool
				if (ds_already_created==0)
				{
					_registerAllMappingsForServer(ds);				
					putDSToFreePool(_dsConnection, ds_name+in_ds_name, ds);
				}
     	}
      }
      
      if (toAdd==true && ds!=null)
      {
	      if (lose==0)
	      {
	         lose++;
    	     coll_list[lose-1]=new DKSequentialCollection();
    	     coll_list[lose-1].addElement(obj_base);
    	     ds_list[lose-1]=ds;
	      }
	      else
	      {
	        found = false;
	        for (int i=0; found == false && i<lose; i++)
	        {
		      // Compared by identity, so only the same instance, as returned from the pool, shares
		      // a group.
		      if (ds==ds_list[i])  //we got the one
		      {
		        found=true;
                coll_list[i].addElement(obj_base);
                
		      }                                    
	        }
	        if (found == false)
	        {
	           lose++;
    	       coll_list[lose-1]=new DKSequentialCollection();
    	       coll_list[lose-1].addElement(obj_base);
    	       ds_list[lose-1]=ds;
			}	
	      }
      }      	
    }
    // Deletes run per back-end in order of first appearance. If one throws, earlier groups are
    // already deleted and later ones are not attempted.
    for (int i=0; i<lose; i++)
    {
       ds_list[i].deleteObjects(coll_list[i],options); 
       coll_list[i]=null;
       ds_list[i]=null;
    }
    ds=null;
    obj=null;
    obj_base=null;
    ddo=null;
    
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);

  }	
//  
// retrieveObject : get a user object
// 
  public void retrieveObject(dkDataObject object)
	 throws com.ibm.mm.sdk.common.DKException,
            java.lang.Exception
  {
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) "+this);

  	if (object==null)
      throw new DKUsageError(DKMessage.getMessage(385),385);         			
 
   	// Stays true unless the object is a protocol 1 DKDDOBase. Only then is the resolved datastore
   	// not attached to the object after retrieval.
   	boolean selfCleanup = true;
    String ds_name = "";
    String in_ds_name = "";
    String obj_type = "";
    dkDatastore ds=null;
    DKDDOBase obj_base=null;
    DKDDO ddo=null;
    
    short protocol=object.protocol();
    if (protocol==5 && object instanceof DKDDO )
    {
        ddo=(DKDDO) object;
        ds=ddo.getDatastore();
        String beType = "";
		if ( ds != null )
			beType = ds.datastoreType();
        if (ds==null || beType == "Fed")
        {
			//the datastore is resolved from the pid below
			ddo.setDatastore(null);
        }
        else
        {
        	// This path uses neither the pid nor the pool.
        	ddo.retrieve();
        	if (_loggerEntryExit)
        	  _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
        	return;
        }       	
    }
    else  if (protocol==1  && object instanceof DKDDOBase )
    {
        selfCleanup = false;
    }
    else  if (protocol==13  && object instanceof dkResource )
    {
       ddo=(DKDDO) object;
       ds=ddo.getDatastore();
	   String beType = "";
	   if ( ds != null )
			beType = ds.datastoreType();
       if (ds==null || beType == "Fed")
       {
         //the datastore is resolved from the pid below
         ddo.setDatastore(null);
       }
       else
       {
	      ddo.retrieve();
	      if (_loggerEntryExit)
	        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
	      return;
       }
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(386)+": "+protocol,386);
    }

    obj_base=(DKDDOBase) object;
    
    DKPid pid = obj_base.getPidObject();
    ds_name = pid.getDatastoreType();
    in_ds_name = pid.getDatastoreName();
    obj_type=pid.getObjectType();
    if (in_ds_name.equals(""))
       throw new DKUsageError(DKMessage.getMessage(474), 474);         			

    if (obj_type.equals(""))
       throw new DKUsageError(DKMessage.getMessage(389), 389);         			

    // Folder objects are retrieved by the folder extension with this datastore attached.
    if ( ds_name.equalsIgnoreCase("Fed") ) 
	{		                // federated folder object
   		PFolderMgmtFed fm = (PFolderMgmtFed)getExtension("PFolderMgmtFed");	   
		ddo.setDatastore((dkDatastore)(Object)this);
		fm.retrieveFolder(ddo);
	    if (_loggerEntryExit)
	      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
	      return;		
 	}
 	
    boolean ds_already_created=false;
    // obj_type = "<mapped entity>;<server>;<entity>"
    int nTokens=0;
    String sm_ds="";
    String sm_ts="";
    String sm_obj="";       
    String beType;
    dkSchemaMapping sm = null;
    StringTokenizer st=new StringTokenizer(obj_type,";");
    while (st.hasMoreTokens())
    {
      nTokens++;
      if (nTokens==1)
        sm_ts= st.nextToken();
      else if (nTokens==2)
        sm_ds= st.nextToken();
      else if (nTokens==3)
        sm_obj= st.nextToken();
      else
        break;
    }
    if (sm_ts.equals("") || sm_ds.equals("") || sm_obj.equals(""))
      throw new DKUsageError(DKMessage.getMessage(400)+obj_type,400);
    if (!in_ds_name.equals(sm_ds))
      throw new DKUsageError(DKMessage.getMessage(388)+":"+in_ds_name+"<->"+sm_ds,388);
    Hashtable smTable = (Hashtable) _beSMap.get(in_ds_name); //mappings of this datastore, keyed by object type
    boolean smTableCached = true;
    if (smTable == null)
    {
      smTable = new Hashtable();
      smTableCached = false;
    }
    if (!smTable.isEmpty())
      sm = (dkSchemaMapping) smTable.get(obj_type);
    if (sm == null) {
		sm = new DKSchemaMappingFed(this);
   		sm.setMappedEntityName(sm_ts);
	   	sm.setServerName(sm_ds);
	   	sm.setEntityName(sm_obj);
	   	sm.retrieve();					
	    smTable.put(obj_type,sm);
    }
    // Load the map into the global hash table 
    if (isCached() && !smTableCached) {
	    synchronized (_beSMap) {
		    _beSMap.put(in_ds_name,smTable);
	    }
    }

    if (ds_name.equals(""))
      ds_name = _lookUpServerType(in_ds_name);
    // beType now holds the resolved server type. The pool key beType+in_ds_name has the same form
    // as in deleteObjects, so both methods share pooled datastores.
    beType = ds_name;
    ds = datastoreByServerName(beType,in_ds_name); //pass the be ds name
    if (ds==null)   
    {
	   ds = _allocateDatastore(beType, in_ds_name);
	   ds_already_created=true;
    }

    ds.registerMapping(new DKNVPair("SCHEMA",sm));
    if (ds.isConnected() == false) {						
		String beUIDstr = "";
		String beConnStr = "";
		DKUserMapDataFed beUserMap = null; //user map data for current ds target of the connection 
		try
		{					
			beUIDstr = _user_name;		
			String pwnv = _memorizedPw;
			//beUserMap is the usermap for current ds target of connection
			beUserMap=_getNativeUserData(in_ds_name);
			if (beUserMap != null)
			{
				beUIDstr = beUserMap.getMapUserName();
				pwnv = beUserMap.getMapPassword();
			}
			beConnStr = _lookUpConnectString(in_ds_name);
			if (beConnStr == null)
				beConnStr="";
			if (_loggerDebug)
				_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+in_ds_name+" beUID: "+beUIDstr+" beConnStr: "+beConnStr+" beds: "+ds+" userMap: "+beUserMap+" "+this);
			ds.connect(in_ds_name, beUIDstr, pwnv, beConnStr);
			if (_loggerDebug)
				_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+in_ds_name+" beds: "+ds+" "+this);
		}
		catch (DKLogonFailure lf)
		{			
			if (ds_already_created)
				ds.destroy(); //the datastore allocated above is not kept
			String errs=lf.getMessage();
			int idx=errs.indexOf("[SERVER=");
			if (idx<0)
				errs += "[SERVER="+in_ds_name+":USERID="+beUIDstr+"]";
			throw new DKLogonFailure(errs,lf.getErrorId(),in_ds_name,lf.errorCode(),in_ds_name,beUIDstr);
		}		
		catch (Exception e)
		{
			if (ds_already_created)
				ds.destroy(); //the datastore allocated above is not kept
			//log the exception before rethrowing it
			dkLog logger = DKLogAccessor.getInstance();
			String exception = PDKLogUtil.format_msg_exception(e);
			logger.error(exception);
			throw e;
		}					
	}		
	//register the new datastore and keep it in the free pool
	if (ds_already_created)
	{
		_registerAllMappingsForServer(ds);		
		putDSToFreePool(_dsConnection, beType+in_ds_name, ds);
	}
      
    ds.retrieveObject(obj_base);

    // Attaching the back-end datastore makes the next retrieve of this DDO take the direct path.
    if (selfCleanup)
    	ddo.setDatastore(ds);
    ds=null;
    obj_base=null;
    ddo=null;
    
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
  }

	//**** Begin public API *****//

    /**
	 * Retrieves a remote object, using the specified object type as the Pid
	 * object type value.
     * If object is a DKDDO that already has a non federated datastore, the DKDDO is
     * retrieved through that datastore.
     * <br> Otherwise, the object is handled as a DKDDOBase and retrieved through the
     * back end datastore named in its Pid, connecting to it first if needed.
     * <p>The schema mapping named in the Pid object type is registered with the back end
     * datastore for the retrieveObject call.
	 *
	 * @param anObject Object to which to retrieve remote data.
     * @param oRetOption retrieve option
	 * @exception DKException If an internal or unexpected error occurs.
	 */

	public void retrieveObject(dkDataObject anObject, int oRetOption) throws DKException, Exception
	{
        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);

        if (anObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385 );
        }
        
        // Stays true for protocols 5 and 13, whose DDO is bound to the back end datastore before
        // returning. It is false for protocol 1.
        boolean _setDS = true; // set dks to the object before exit
        
        DKDDOBase anObj = null;

        // Accepted pairs are protocol 5 with DKDDO, 1 with DKDDOBase and 13 with dkResource. Any
        // other pair fails with error 386 naming the protocol.
        short oType = anObject.protocol();
        DKPid pidObject = null;
        DKDDO pDDO = null;

        // Federation
        if ( ( oType == 5 ) && ( anObject instanceof DKDDO) )
        {
            pDDO = (DKDDO) anObject;

            dkDatastore tmpDS = pDDO.getDatastore();
            String tmpDSType = "";
            if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
            if (tmpDS == null || tmpDSType == "Fed")
            { // object->setDatastore(NULL) and object->retrieve
                // A DDO with no datastore, or with this federated type, is unbound and then
                // resolved through its Pid below.
                pDDO.setDatastore(null);
            }
            else
            { // object->retrieve() along with the chain to call retrieveObject
                // A DDO already bound to a non-federated datastore retrieves itself through that
                // datastore. The Pid, the mapping cache and the pool are never touched.
                pDDO.retrieve(oRetOption);
                if ( _loggerEntryExit )
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
                return;
            }
        }
        else
            if (( oType == 1 )&&( anObject instanceof DKDDOBase))
            {
                // A plain DKDDOBase is retrieved but not bound to any datastore afterwards.
                _setDS = false;
            }
            else
                if (( oType == 13 )&&( anObject instanceof dkResource))
                {
                    pDDO = (DKDDO) anObject;

                    dkDatastore tmpDS = pDDO.getDatastore();
                    String tmpDSType = "";
                    if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
                    if (tmpDS == null || tmpDSType == "Fed")
                    { // object->setDatastore(NULL) and object->retrieve
                        pDDO.setDatastore(null);
                    }
                    else
                    { // object->retrieve() along with the chain to call retrieveObject
                        pDDO.retrieve(oRetOption);
                        if ( _loggerEntryExit )
                            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
                        return;
                    }
                }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+": "+oType, 386 );

        anObj = (DKDDOBase) anObject;
        pidObject = anObj.getPidObject();

        // Federation - multi provider federation
        String dsType = pidObject.getDatastoreType();
        String dsName = pidObject.getDatastoreName();
        String objInstance = pidObject.getObjectType();
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";

        // A server name is required, since it keys the mapping cache, the pool and the user
        // mapping lookup.
        if (dsName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474 );
        }

        if (objInstance.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389 );
        }

        // process folder get
        if (dsType.equalsIgnoreCase("Fed"))
        {
            // A Pid of type "Fed" denotes a folder. The folder extension retrieves it with this
            // datastore as owner, skipping schema mapping and back end connect.
            PFolderMgmtFed folderServer = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");

            // set datastore
            pDDO.setDatastore(this);
            folderServer.retrieveFolder(pDDO);

            if ( _loggerEntryExit )
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
            return;
        } // folder get

        // split object type into mapped entity name, server name and entity name
        StringTokenizer st = new StringTokenizer( objInstance, String.valueOf(';'));
        // Example: object type "A;S1;E" gives mapped entity "A", server "S1" and entity "E".
        // StringTokenizer skips empty tokens, so "A;;E" yields only two names and is rejected
        // below.
        mappedEntityName = st.hasMoreTokens() ? st.nextToken() : "";
        serverName = st.hasMoreTokens() ? st.nextToken() : "";
        entityName = st.hasMoreTokens() ? st.nextToken() : "";

        // validate Pid mapped entity name, server name and entity name
        if ( mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+objInstance, 400 );
        }
        // validate - data store name and server name match
        if ( ! (dsName.equals(serverName)) )
        {
            // The server named inside the object type must equal the Pid datastore name, because
            // that name picks the cache entry, the pooled datastore and the user mapping.
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+serverName, 388 );
        }

        // setup SchemaMapping Cache
        boolean _isNewMSCache = false;
        // The cache is static, so every federated instance shares it. It is keyed by server name,
        // and each entry maps a full Pid object type string to its schema mapping.
        Hashtable smCache = (Hashtable)_beSMap.get( dsName );
        if ( smCache == null )
        {
            smCache = new Hashtable();
            _isNewMSCache = true;
        }

        // check if schema mapping object already exists
        dkSchemaMapping sMap = null;
        if ( !smCache.isEmpty() )
            sMap  = (dkSchemaMapping) smCache.get(objInstance);
        if (sMap == null)
        {
            sMap = new DKSchemaMappingFed(this);

            // set the SchemaMapping "Server Name"
            sMap.setMappedEntityName( mappedEntityName );
            sMap.setServerName( serverName );
            sMap.setEntityName( entityName );
            sMap.retrieve();
            // A mapping not yet cached is built and retrieved once, then stored in the table for
            // this server.
            smCache.put(objInstance,sMap);
        }

        // put remote schema mapping into cache
        if ( !isCached() )
        {
            // no caching of schema mapping for non cache mode
        }
        else
            if (_isNewMSCache)
            {
                synchronized( _beSMap )
                {
                    // Only a table created in this call is published, and only in cache mode.
                    // Without caching the table is dropped after the call, so every retrieve
                    // builds and retrieves its mapping again.
                    _beSMap.put(dsName,smCache);
                }
            }

        // setup local datastore - local datastore flag
        boolean _isLocalDSFlag = false;
        // get the object's data store type
        if (dsType.equals(""))
        {
            // An empty datastore type in the Pid is resolved from the server name, so lookup,
            // allocation and the pool key all use a real type.
            dsType = _lookUpServerType(dsName);
        }
        // call datastoreByServerName
        dkDatastore beDS = datastoreByServerName(dsType, dsName);
        if ( beDS == null)
        { // datastore does not already exist for BE server
            // allocate new remote datastore instance
            beDS = _allocateDatastore( dsType, dsName );
            // A datastore allocated here belongs to this call until it is pooled. That is why a
            // failed connect destroys it, while a datastore found by datastoreByServerName is left
            // as it was.
            _isLocalDSFlag = true;
        }

        // The mapping is registered before connect and before retrieveObject, so the back end
        // resolves the Pid object type through it.
        beDS.registerMapping(new DKNVPair("SCHEMA", sMap));

        // if ds not connected yet
        if ( !beDS.isConnected() )
        {
            // connect using mapped userid/pw
            String beUserId = "";
            String beConnStr = "";
            dkDatastore _ds = null;
            DKUserMapDataFed userMap = null;
            try {
                beUserId = _user_name;
                String bePassword = _memorizedPw;
                userMap = this._getNativeUserData(dsName);
                if ( userMap != null )
                {
                    // A user mapping for the server overrides the federated user name and
                    // password.
                    beUserId = userMap.getMapUserName();
                    bePassword = userMap.getMapPassword();
                }

                beConnStr = this._lookUpConnectString(dsName);
                // A missing connect string is passed as empty rather than null.
                if ( beConnStr == null ) beConnStr = "";
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()" +
                            "  dsname: "+dsName+" beUID: "+beUserId+" beConnStr: "+
                            beConnStr+" beds: "+beDS+" userMap: "+userMap+" "+this);
                beDS.connect( dsName, beUserId,
                        bePassword, beConnStr);
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - After BE connect()" +
                            "  dsname: "+dsName+" beds: "+beDS+" "+this);
            } catch( DKLogonFailure e )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                String backEndErrorMsg = e.getMessage();
                // The server tag is appended only if the message lacks one, so it is never added
                // twice. Example: "logon failed" becomes "logon failed[SERVER=S1:USERID=u1]".
                if (backEndErrorMsg.indexOf("[SERVER=") < 0)
                {
                    backEndErrorMsg = backEndErrorMsg + "[SERVER="+dsName+":USERID="+beUserId+"]";
                }
                // The new failure keeps the back end error id and code and adds the server and
                // user id.
                throw new DKLogonFailure(backEndErrorMsg, e.getErrorId(), dsName, e.errorCode(), dsName, beUserId);
            } catch( Exception e2 )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                // log - exception occurred in connect
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                // Any other connect failure is logged and rethrown unchanged.
                throw e2;
            }
        }
        // register mappings for and pool the newly allocated datastore
        if (_isLocalDSFlag)
        {
            // Pooling happens only after a successful connect, under the key type plus name.
            // Example: type "T" and server "S1" give "TS1".
            _registerAllMappingsForServer(beDS);
            putDSToFreePool(_dsConnection, dsType+dsName, beDS);
        }

        beDS.retrieveObject(anObj, oRetOption);

        // reset dks - set "_datastore" to the passed in object
		if ( _setDS )
		{
			// The DDO stays bound to the back end. On the next retrieve it then takes the direct
			// path and skips the Pid, cache and connect steps.
			pDDO.setDatastore(beDS);
		}

        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) " + this);
        return;

    }

    /**
	 * Retrieves a remote object, using the specified object type as the Pid
	 * object type value, using specified DKNVPair property.
     * If object is a DKDDO that already has a non federated datastore, the DKDDO is
     * retrieved through that datastore.
     * <br> Otherwise, the object is handled as a DKDDOBase and retrieved through the
     * back end datastore named in its Pid, connecting to it first if needed.
     * <p>The schema mapping named in the Pid object type is registered with the back end
     * datastore for the retrieveObject call.
	 *
	 * @param anObject Object to which to retrieve remote data.
     * @param pNVP retrieve options
	 * @exception DKException If an internal or unexpected error occurs.
	 */

	public void retrieveObject(dkDataObject anObject, DKNVPair[] pNVP) throws DKException, Exception
	{
        // Same steps as retrieveObject(dkDataObject,int). The options go as name/value pairs to
        // both the DDO retrieve and the back end retrieve.
        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);

        if (anObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385 );
        }

        boolean _setDS = true; // set dks to the object before exit

        DKDDOBase anObj = null;

        short oType = anObject.protocol();
        DKPid pidObject = null;
        DKDDO pDDO = null;

        // Federation
        if ( ( oType == 5 ) && ( anObject instanceof DKDDO) )
        {
            pDDO = (DKDDO) anObject;

            dkDatastore tmpDS = pDDO.getDatastore();
            String tmpDSType = "";
            if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
            if (tmpDS == null || tmpDSType == "Fed")
            { // object->setDatastore(NULL) and object->retrieve
                pDDO.setDatastore(null);
            }
            else
            { // object->retrieve() along with the chain to call retrieveObject
                // A DDO bound to a non-federated datastore retrieves itself with the same options
                // and returns early.
                pDDO.retrieve(pNVP);
                if ( _loggerEntryExit )
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else
            if (( oType == 1 )&&( anObject instanceof DKDDOBase))
            {
                _setDS=false;
            }
            else
                if (( oType == 13 )&&( anObject instanceof dkResource))
                {
                pDDO = (DKDDO) anObject;

                dkDatastore tmpDS = pDDO.getDatastore();
                String tmpDSType = "";
                if (tmpDS != null) tmpDSType = tmpDS.datastoreType();
                if (tmpDS == null || tmpDSType == "Fed")
                { // object->setDatastore(NULL) and object->retrieve
                    pDDO.setDatastore(null);
                }
                else
                { // object->retrieve() along with the chain to call retrieveObject
                    pDDO.retrieve(pNVP);
                    if ( _loggerEntryExit )
                        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
                    return;
                }
            }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+": "+oType, 386 );

        anObj = (DKDDOBase) anObject;
        pidObject = anObj.getPidObject();

        // Federation - multi provider federation
        String dsType = pidObject.getDatastoreType();
        String dsName = pidObject.getDatastoreName();
        String objInstance = pidObject.getObjectType();
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";

        if (dsName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474 );
        }

        if (objInstance.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389 );
        }

        // process folder get
        if (dsType.equalsIgnoreCase("Fed"))
        {
            PFolderMgmtFed folderServer = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");

            // set datastore
            pDDO.setDatastore(this);
            folderServer.retrieveFolder(pDDO);

            if ( _loggerEntryExit )
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
            return;
        } // folder get


        // split object type into mapped entity name, server name and entity name
        StringTokenizer st = new StringTokenizer( objInstance, String.valueOf(';'));
        // Example: "A;S1;E" splits into "A", "S1" and "E". Empty tokens are skipped, so "A;;E"
        // fails the check below.
        mappedEntityName = st.hasMoreTokens() ? st.nextToken() : "";
        serverName = st.hasMoreTokens() ? st.nextToken() : "";
        entityName = st.hasMoreTokens() ? st.nextToken() : "";

        // validate Pid mapped entity name, server name and entity name
        if ( mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+objInstance, 400 );
        }
        // validate - data store name and server name match
        if ( ! (dsName.equals(serverName)) )
        {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+serverName, 388 );
        }


        // setup SchemaMapping Cache
        boolean _isNewMSCache = false;
        // Shared static cache keyed by server name, holding mappings per full object type string.
        Hashtable smCache = (Hashtable)_beSMap.get( dsName );
        if ( smCache == null )
        {
            smCache = new Hashtable();
            _isNewMSCache = true;
        }

        // check if schema mapping object already exists
        dkSchemaMapping sMap = null;
        if ( !smCache.isEmpty() )
             sMap  = (dkSchemaMapping) smCache.get(objInstance);
        if (sMap == null)
        {
            sMap = new DKSchemaMappingFed(this);

            // set the SchemaMapping "Server Name"
            sMap.setMappedEntityName( mappedEntityName );
            sMap.setServerName( serverName );
            sMap.setEntityName( entityName );
            sMap.retrieve();
            smCache.put(objInstance,sMap);
        }

        // put remote schema mapping into cache
        if ( !isCached() )
        {
            // no caching of schema mapping for non cache mode
        }
        else
            if (_isNewMSCache)
            {
                synchronized( _beSMap )
                {
                    // Published only when newly created and in cache mode. Otherwise the mappings
                    // built in this call are discarded.
                    _beSMap.put(dsName,smCache);
                }
            }

        // setup local datastore - local datastore flag
        boolean _isLocalDSFlag = false;
        // get the object's data store type
        if (dsType.equals(""))
        {
            dsType = _lookUpServerType(dsName);
        }
        // call datastoreByServerName
        dkDatastore beDS = datastoreByServerName(dsType, dsName);

        if ( beDS == null)
        { // datastore does not already exist for BE server
            // allocate new remote datastore instance
            beDS = _allocateDatastore( dsType, dsName );
            // Owned by this call until pooled, and destroyed if connect fails.
            _isLocalDSFlag = true;
        }

        // Registered before connect and retrieve so the back end resolves the Pid object type
        // through this mapping.
        beDS.registerMapping(new DKNVPair("SCHEMA", sMap));
        // if ds not connected yet
        if ( !beDS.isConnected() )
        {
            // connect using mapped userid/pw
            String beUserId = "";
            String beConnStr = "";
            dkDatastore _ds = null;
            DKUserMapDataFed userMap = null;
            try {
                beUserId = _user_name;
                String bePassword = _memorizedPw;
                userMap = this._getNativeUserData(dsName);
                if ( userMap != null )
                {
                    // A user mapping for the server overrides the federated user name and
                    // password.
                    beUserId = userMap.getMapUserName();
                    bePassword = userMap.getMapPassword();
                }

                beConnStr = this._lookUpConnectString(dsName);
                if ( beConnStr == null ) beConnStr = "";
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()" +
                            "  dsname: "+dsName+" beUID: "+beUserId+" beConnStr: "+
                            beConnStr+" beds: "+beDS+" userMap: "+userMap+" "+this);

                beDS.connect( dsName, beUserId,
                        bePassword, beConnStr);
                if ( _loggerDebug  )
                    _logger.debug("DKDatastoreFed::retrieveObject - After BE connect()" +
                            "  dsname: "+dsName+" beds: "+beDS+" "+this);
            } catch( DKLogonFailure e )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                String backEndErrorMsg = e.getMessage();
                // The server and user tag is appended only if the message has none.
                if (backEndErrorMsg.indexOf("[SERVER=") < 0)
                {
                    backEndErrorMsg = backEndErrorMsg + "[SERVER="+dsName+":USERID="+beUserId+"]";
                }
                throw new DKLogonFailure(backEndErrorMsg, e.getErrorId(), dsName, e.errorCode(), dsName, beUserId);
            } catch( Exception e2 )
            {
                if (_isLocalDSFlag)
                {
                    beDS.destroy();
                    _ds = null;
                }
                // log - exception occurred in connect
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                throw e2;
            }
        }

        if (_isLocalDSFlag)
        {
            _registerAllMappingsForServer(beDS);
            // Pooled only after a successful connect, under the key type plus server name.
            putDSToFreePool(_dsConnection, dsType+dsName, beDS);
        }

        beDS.retrieveObject( anObj, pNVP );

        // reset dks - set "_datastore" to the passed in object
        if ( _setDS )
        {
            // Binding the DDO to the back end makes later retrieves take the direct path.
            pDDO.setDatastore(beDS);
        }

        if ( _loggerEntryExit )
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) " + this);
        return;

    }

  /**
   * This method retrieves the data from back end datastore.
   * @param c - A DDO collection.
   * @exception DKException
   * @exception Exception
   * @see #retrieveObjects(com.ibm.mm.sdk.common.dkCollection,int)
   */
  public void retrieveObjects(dkCollection c)
    throws DKException, Exception
  {
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);
    }
    // check parameters
    if (c == null)
      throw new DKUsageError(DKMessage.getMessage(303),303);

    // set an array to keep the  intermediate collections
    int ndscollCurr = 0;
    int j = 0;
    // At most one group per item, so arrays of the collection's size always hold every group. For
    // example, 5 DDOs spread over 2 back end datastores fill only the first 2 slots and leave j at
    // 2.
    int nItem = c.cardinality();
    dkCollection[] dscoll = new dkCollection[nItem];  // create an array
    dkDatastore[] ds = new dkDatastore[nItem];         // create an array

    DKPid  pidCurr=null;
    dkDatastore dsCurr=null;
    dkDataObject nextObject=null;
    DKDDOBase dcurr=null;
    DKDDO d=null;
    short i=0;
    boolean to_be_appended = false;
    boolean firstTime=true;
    String p_sType="";
    String nextDSType="";
    String desiredObjectType="";
    String desiredServerType="";
    boolean existedMap=true;
    dkIterator iter = c.createIterator();
    dkSchemaMapping map = null;
    dkSchemaMapping smap = null;
    
    //the cached mappings of the current server, keyed by object type.
    Hashtable hartable = null;
    Hashtable maptable = null;
    String desiredObjectKey="";

    // loop though the collection
    while (iter.more() )
    {
      // initialize "to_be_appended"
      to_be_appended = true;
      
      // get the next dataobject
      nextObject = (dkDataObject) iter.next();
      // Every element must be a DKDDOBase; any other object fails this cast before its protocol is
      // checked.
      dcurr = (DKDDOBase) nextObject;

      // get the protocol for this object
      i = nextObject.protocol();
      dsCurr=null;
      if ( (i ==  5) && (nextObject instanceof DKDDO) )
      {
        d = (DKDDO) nextObject;
        dsCurr =d.getDatastore();
        if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }
        // A DDO with no datastore, or one bound to a federated datastore, is cleared so that it is
        // resolved from its PID below rather than handed back to a federation.
        if ( (dsCurr== null) || (nextDSType == "Fed") )
        {
          d.setDatastore(null);
        }
      }
      else
        if ( (i == 1) && (nextObject instanceof DKDDOBase) )
        {
          // nothing to prepare for this protocol
        }
        else if ( (i == 13) && (nextObject instanceof dkResource) )
        {
          d = (DKDDO) nextObject;
          dsCurr =d.getDatastore();
          if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }

          if ( (dsCurr== null) || (nextDSType == "Fed") )
          {
            d.setDatastore(null);
          }
        }
        else
        {
          // Only protocols 5, 1 and 13 are accepted; any other protocol ends the whole call before
          // any back end retrieval.
          throw new DKUsageError(DKMessage.getMessage(386) + ": " + i, 386);
        }

      // get the PID of the DDO
      pidCurr = dcurr.getPidObject();

      String p_sdsType= pidCurr.getDatastoreType();
      String p_sServerName = pidCurr.getDatastoreName();
      String p_sObjectType = pidCurr.getObjectType();

      // a PID of the federated type is resolved here, not by the
      // datastore set on the object
      if (p_sdsType.equalsIgnoreCase("Fed"))
      {
        dsCurr=null;
      }

      if (dsCurr == null)
      {
        // Server name and object type are both required, because the mapping cache and the
        // datastore pool are looked up by them.
        if ( p_sServerName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(474) ,474);
        if ( p_sObjectType.equals("") )
            throw new DKUsageError(DKMessage.getMessage(389),389);

        if ( p_sdsType.equalsIgnoreCase("Fed") )
        {
         // retrieve folders
         PFolderMgmtFed extFolderMgmtFed = (PFolderMgmtFed) getExtension( "PFolderMgmtFed" );
         // The folder DDO is bound to this federation before the extension retrieves it. Folders
         // are retrieved at once inside the loop, so a later error in the loop still leaves
         // earlier folders retrieved.
         d.setDatastore(this);
         extFolderMgmtFed.retrieveFolder( d );

         to_be_appended = false;	// folders are retrieved here, not bundled into a collection.
        }
        else // for documents.
        {
         // the object type is "mappedEntity;server;entity"
         StringTokenizer mapToken = new StringTokenizer(p_sObjectType,String.valueOf(';'));
         // StringTokenizer skips empty tokens. "A;srv1;B" gives A, srv1 and B, but "A;;B" gives A,
         // B and an empty entity name, which is rejected just below.
         String p_sMappedEntity = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sServer = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sEntityName = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";

         if ( p_sMappedEntity.equals("") || p_sServer.equals("") || p_sEntityName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400) + p_sObjectType,400);

         // The server inside the object type must match the PID's datastore name; the mapping is
         // cached under the PID's name.
         if ( !p_sServerName.equals(p_sServer) )
         {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + p_sServerName + "<->" + p_sServer,388);
         }

         //check whether the datastore information is cached.
         hartable = (Hashtable)_beSMap.get(p_sServerName);
         // existedMap records whether this server's table came from the shared cache, so only a
         // newly built table is published.
         existedMap = true; //cached info exits.
         
         if (hartable == null)
         {
           //datastore info has not yet been cached.
           hartable = new Hashtable();
           //set existedMap to false.
           existedMap = false;
         }

         //retrieve the object schema mapping out from the hashtable.
         map = null;
         // Only a table taken from the cache can hold a mapping; a freshly created table is always
         // empty here.
         if (!hartable.isEmpty())
           map = (dkSchemaMapping)hartable.get(p_sObjectType);

         if (map == null)
         {
           //if object type has not been cached yet, retrieve the map.
           map = new DKSchemaMappingFed(this);
           map.setMappedEntityName(p_sMappedEntity);
           map.setServerName(p_sServer);
           map.setEntityName(p_sEntityName);
           // retrieve() loads the mapping's definition. A new mapping is put into this server's
           // table even when caching is off, but that table is then dropped at the end of the
           // call, so the mapping is fetched again on the next call.
           map.retrieve();
           //store the retrieved map in the mapping table of this server.
           hartable.put(p_sObjectType, map);
         }
         // A new server table reaches the static cache only when caching is on. A table that is
         // already cached has new mappings added to it in place, outside this lock.
         if (isCached())
         {
             //store the mapping table of this server in the global Hashtable.
             if (existedMap == false)
             {
                 synchronized(_beSMap)
                 {
                     _beSMap.put(p_sServerName, hartable);
                 }
             }
         }

         if (p_sdsType.equals(""))
         {
            // if the PID has no datastore type, look it up
            // by the server name.
            p_sdsType = _lookUpServerType(p_sServerName);
         }

         // create an appropriate datastore instance
         boolean bNewDS = false;  //set value
         // An existing datastore for this type and server is reused; a new one is allocated only
         // when none is found.
         dsCurr=datastoreByServerName(p_sdsType,p_sServerName);
         if (dsCurr==null)
         {
            bNewDS = true;
            // bNewDS decides whether a failed connect destroys the datastore and whether it joins
            // the pool.
            dsCurr=_allocateDatastore(p_sdsType, p_sServerName);
         }

         // register the corresponding mapping obj with the datastore
         dsCurr.registerMapping(new DKNVPair("SCHEMA", map));

         // Connecting only when not connected lets a pooled datastore that is already logged on be
         // reused without logging on again.
         if (!dsCurr.isConnected())
         {
            String beUserId = _user_name;

            try
            {
               String p_sUid = "";
               String p_sPwd = "";
               String encodedPw = _memorizedPw;
               String dbName = p_sServerName;
               // get the native user id and pw if other than default was specified.
               DKUserMapDataFed userMap = _getNativeUserData(dbName);

               // A native user mapping for the server replaces both the federated user id and the
               // remembered password.
               if (userMap != null)
               {
                  p_sUid = userMap.getMapUserName();
                  p_sPwd = userMap.getMapPassword();
                  beUserId = p_sUid;
                  encodedPw = p_sPwd;
               }

               String dbConnect = _lookUpConnectString(p_sServerName);

               // a missing connect string is passed on as an empty string.
               if (dbConnect == null)
               {
                 dbConnect = "";
               }

               if (_loggerDebug)
               {
                 _logger.debug( "DKDatastoreFed::retrieveObjects - Before BE connect()" +
                     "  dsname: " + p_sServerName + " beUID: " + beUserId + " beConnStr: " + dbConnect +
                     " beds: " + dsCurr + " userMap: " + userMap + " " + this);
               }
               dsCurr.connect(p_sServerName, beUserId, encodedPw, dbConnect);

               if (_loggerDebug)
               {
                  _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()" +
                             "  dsname: " + p_sServerName +  " beds: " + dsCurr + " " + this   );
               }
            }
            catch (DKLogonFailure f)
            {
               // Only a datastore allocated in this pass is destroyed; one taken from the pool is
               // left as it was.
               if (bNewDS == true)
               {
                  // delete the datastore
                  dsCurr.destroy();
                  dsCurr = null;
               }

               String s = f.getMessage();
               // A server and user tag is added only when none is present, so a message that
               // already names a server gets no second tag.
               if (s.indexOf("[SERVER=") < 0)
               {
                  s += "[SERVER=" + p_sServerName + ":USERID=" + beUserId + "]";
               }
               // The failure is rethrown with the server and user id attached.
               throw new DKLogonFailure(s,f.getErrorId(),p_sServerName, f.errorCode(),p_sServerName,beUserId);
            }
            catch (Exception e)
            {
               // delete the datastore
               if (bNewDS == true)
               {
                  dsCurr.destroy();
                  dsCurr = null;
               }
               DKLogAccessor.getInstance().error ( PDKLogUtil.format_msg_exception(e) );
               // After a new datastore is destroyed, the original exception is logged and
               // rethrown.
               throw e;
            }
         }  // if (!connected)

         //register all the mappings for the datastore
         if (bNewDS == true)
         {
           //register all the mappings related to the same server
           //with the new datastore.
           _registerAllMappingsForServer(dsCurr);

           // put the new datastore in the free pool
           this.putDSToFreePool(_dsConnection, (p_sdsType+p_sServerName), dsCurr);
         }
       } // else (Document)
     }  // end of if (dsCurr == null)

     // now let's put on some collection of datastore
     if (to_be_appended ==true) // not a folder
     {
      if ((dsCurr != null ))
      {
        // The first object routed to a back end starts group 0.
        if ( j == 0)
        {
            j++;
            dscoll[j-1] = new  DKSequentialCollection();
            dscoll[j-1].addElement(dcurr);
            ds[j-1] = dsCurr;
        }
        else 
        {
            int ch_ds = 0;
            int k = 0;
                 while ((ch_ds == 0) && (k <j))
                 {
                    // Groups are matched by datastore identity, so two different instances for the
                    // same server form separate groups.
                    if (dsCurr == ds[k])
                    {
                        dscoll[k].addElement(dcurr);
                        ch_ds = 1;
                    }
                    k++;
                 }

                 // No existing group holds this datastore, so a new group is started at index j.
                 if (ch_ds ==0)      // haven't seen datastore this type yet
                 {
                    j++;
                    dscoll[j-1] = new  DKSequentialCollection();
                    dscoll[j-1].addElement(dcurr);
                    ds[j-1] = dsCurr;
                 }
        }  // end of if (j == 0)
      } // end of if ((dsCurr != null ))
     }  // end of if (to_be_appended)
   } // end of while iter.more()

   hartable = null;
   maptable = null;

   // now retrieve all the objects for each datastore.
   for (int mm = 0; mm < j; mm++)
   {
     // Back end retrieval starts only after the whole collection has been sorted, so every
     // connection and mapping exists first. An error in the loop means no document group is
     // retrieved.
     ds[mm].retrieveObjects(dscoll[mm]);
     dscoll[mm] = null;
     ds[mm] = null;
   }

   dscoll = null;
   ds = null;
   iter = null;
   map = null;
   smap = null;
   pidCurr = null;
   dcurr = null;
   d = null;
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);
    }
 }

  /**
   * This method retrieves the data from back end datastore
   * with the specific options.
   * @param c - A DDO collection.
   * @param option - An available retrieval option. 
   * @exception DKException
   * @exception Exception
   * @see #retrieveObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void retrieveObjects(dkCollection c, int option)
    throws DKException, Exception
  {
    // Same steps as retrieveObjects(dkCollection). The only difference is that option is passed to
    // each back end's retrieveObjects call.
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
    }
    // check parameters
    if (c == null)
     throw new DKUsageError(DKMessage.getMessage(303),303);

     // set an array to keep the  intermediate collections
     int ndscollCurr = 0;
     int j = 0;
     // Sized like the single-argument overload: one group per item at most.
     int nItem = c.cardinality();
     dkCollection[] dscoll = new dkCollection[nItem];  // create an array
     dkDatastore[] ds = new dkDatastore[nItem];         // create an array

     DKPid  pidCurr=null;
     dkDatastore dsCurr=null;
     dkDataObject nextObject=null;
     DKDDOBase dcurr=null;
     DKDDO d=null;
     short i=0;
     boolean to_be_appended = false;
     boolean firstTime = true;
     String p_sType="";
     String nextDSType="";
     String desiredObjectType="";
     String desiredServerType="";
     boolean existedMap=true;


     dkIterator iter = c.createIterator();
     dkSchemaMapping map = null;
     dkSchemaMapping smap = null;
    
     //the cached mappings of the current server, keyed by object type.
     Hashtable hartable = null;
     Hashtable maptable = null;
     String desiredObjectKey="";

     // loop though the collection
     while (iter.more() )
     {
      // initialize "to_be_appended"
      to_be_appended = true;
      
      // get the next dataobject
      nextObject = (dkDataObject) iter.next();
      dcurr = (DKDDOBase) nextObject;

      // get the protocol for this object
      i = nextObject.protocol();
      dsCurr=null;
      if ( (i ==  5) && (nextObject instanceof DKDDO) )
      {
        d = (DKDDO) nextObject;
        dsCurr =d.getDatastore();
        if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }
        // A datastore that is missing or federated is cleared so that the object is resolved from
        // its PID.
        if ( (dsCurr== null) || (nextDSType == "Fed") )
        {
          d.setDatastore(null);
        }
      }
      else if ( (i == 1) && (nextObject instanceof DKDDOBase) )
      {
          // nothing to prepare for this protocol
      }
      else if ( (i == 13) && (nextObject instanceof dkResource) )
      {
          d = (DKDDO) nextObject;
          dsCurr =d.getDatastore();
          if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }

          if ( (dsCurr== null) || (nextDSType == "Fed") )
          {
            d.setDatastore(null);
          }
      }
      else
      {
          throw new DKUsageError(DKMessage.getMessage(386) + ": " + i, 386);
      }

     // get the PID of the DDO, including its content.
     // and. test to see if we have right type of obj.

        pidCurr = dcurr.getPidObject();
        String p_sdsType= pidCurr.getDatastoreType();
        String p_sServerName = pidCurr.getDatastoreName();
        String p_sObjectType = pidCurr.getObjectType();

          // a PID of the federated type is resolved here, not by the
          // datastore set on the object
          if (p_sdsType.equalsIgnoreCase("Fed"))
          {
            dsCurr=null;
          }

        if (dsCurr == null)
        {
        if ( p_sServerName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474),474);
        if ( p_sObjectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389),389);

         if (p_sdsType.equalsIgnoreCase("Fed"))
         {
             // retrieve folders
             PFolderMgmtFed extFolderMgmtFed = (PFolderMgmtFed)getExtension( "PFolderMgmtFed" );
             // Folders are bound to this federation and retrieved right away; they are never
             // grouped.
             d.setDatastore(this);
             extFolderMgmtFed.retrieveFolder( d );

             to_be_appended = false;	// folders are retrieved here, not bundled into a collection.
         }
         else   // for documents.
         {
         // the object type is "mappedEntity;server;entity"
         StringTokenizer mapToken = new StringTokenizer(p_sObjectType, String.valueOf(';'));
         // Empty tokens are skipped, so an object type missing a part fails the check below with
         // message 400.
         String p_sMappedEntity = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sServer = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sEntityName = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";

         if ( p_sMappedEntity.equals("") || p_sServer.equals("") || p_sEntityName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400) + p_sObjectType,400);

         if ( !p_sServerName.equals(p_sServer) )
         {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + p_sServerName + "<->" + p_sServer,388);
         }

         //check whether the datastore information is cached.
         hartable = (Hashtable)_beSMap.get(p_sServerName);
         existedMap = true; //cached info exits.

         if (hartable == null)
         {
           //datastore info has not yet been cached.
           hartable = new Hashtable();
           //set existedMap to false.
           existedMap = false;
         }

         //retrieve the object schema mapping out from the hashtable.
         map = null;
         if (!hartable.isEmpty())
           map = (dkSchemaMapping)hartable.get(p_sObjectType);

         if (map == null)
         {
           //if object type has not been cached yet, retrieve the map.
           map = new DKSchemaMappingFed(this);
           map.setMappedEntityName(p_sMappedEntity);
           map.setServerName(p_sServer);
           map.setEntityName(p_sEntityName);
           map.retrieve();
           //store the retrieved map in the mapping table of this server.
           hartable.put(p_sObjectType, map);
         }

        // Only a newly built server table is published to the static cache, and only when caching
        // is on.
        if (isCached())
        {
          //store the mapping table of this server in the global Hashtable.
          if (existedMap == false)
            {
               synchronized(_beSMap)
               {
                  _beSMap.put(p_sServerName, hartable);
               }
            }
        }
       if (p_sdsType.equals(""))
       {
        // if the PID has no datastore type, look it up
        // by the server name.
        p_sdsType = _lookUpServerType(p_sServerName);
       }

      // create an appropriate datastore instance
        boolean bNewDS = false;  //set value
       dsCurr=datastoreByServerName(p_sdsType, p_sServerName);
       if (dsCurr==null)
       { 
            bNewDS = true;
            dsCurr=_allocateDatastore(p_sdsType, p_sServerName);
       }

         // register the corresponding mapping obj with the datastore
         dsCurr.registerMapping( new DKNVPair("SCHEMA", map) );

         // A datastore that is already connected is reused without logging on again.
         if (!dsCurr.isConnected())
         {
               String beUserId = _user_name;

               try
               {
                  String p_sUid = "";
                  String p_sPwd = "";
                  String encodedPw = _memorizedPw;
                  String dbName = p_sServerName;
                  // get the native user id and pw if other than default was specified.
                  DKUserMapDataFed userMap = _getNativeUserData(dbName);

                  if (userMap != null)
                  {
                     p_sUid = userMap.getMapUserName();
                     p_sPwd = userMap.getMapPassword();
                     beUserId = p_sUid;
                     encodedPw = p_sPwd;
                  }

                  String dbConnect = _lookUpConnectString(p_sServerName);

                  // a missing connect string is passed on as an empty string.
                  if (dbConnect == null)
                  {
                    dbConnect = "";
                  }


                  if (_loggerDebug)
                  {
                     _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()" +
                                "  dsname: " + p_sServerName + " beUID: " + beUserId + " beConnStr: " + dbConnect +
                                " beds: " + dsCurr + " userMap: " + userMap + " " + this);
                  }
                  dsCurr.connect(p_sServerName, beUserId, encodedPw, dbConnect);

                  if (_loggerDebug)
                  {
                     _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()" +
                            "  dsname: " + p_sServerName +  " beds: " + dsCurr + " " + this   );
                  }
               }
               catch (DKLogonFailure f)
               {
                  // Only a datastore allocated during this call is destroyed when logon fails.
                  if (bNewDS == true)
                  {
                     // delete the datastore
                     dsCurr.destroy();
                     dsCurr = null;
                  }

                  String s = f.getMessage();
                  if (s.indexOf("[SERVER=") < 0)
                  {
                     s += "[SERVER=" + p_sServerName + ":USERID=" + beUserId + "]";
                  }
                  throw new DKLogonFailure(s,f.getErrorId(),p_sServerName, f.errorCode(),p_sServerName,beUserId);
               }
               catch (Exception e)
               {
                  // delete the datastore
                  if (bNewDS == true)
                  {
                     dsCurr.destroy();
                     dsCurr = null;
                  }
                  DKLogAccessor.getInstance().error ( PDKLogUtil.format_msg_exception(e) );
                  throw e;
               }

         }  // if (!connected)

         //register all the mappings for the datastore
         if (bNewDS == true)
         {
              //register all the mappings related to the same server
              //with the new datastore.
              _registerAllMappingsForServer(dsCurr);

              // put the new datastore in the free pool
              this.putDSToFreePool(_dsConnection, (p_sdsType+p_sServerName), dsCurr);
         }
       } // else (Document)
     }  // end of if (dsCurr == null)

     // now let's put on some collection of datastore
    if (to_be_appended ==true) // not a folder
    {
      if ((dsCurr != null ))
      {
        if ( j == 0)
        {
            j++;
            dscoll[j-1] = new  DKSequentialCollection();
            dscoll[j-1].addElement(dcurr);
            ds[j-1] = dsCurr;
        }
        else
        {
            int ch_ds = 0;
            int k = 0;
                 while ((ch_ds == 0) && (k <j))
                 {
                    if (dsCurr == ds[k])
                    {
                        dscoll[k].addElement(dcurr);
                        ch_ds = 1;
                    }
                    k++;
                 }

                 if (ch_ds ==0)      // haven't seen datastore this type yet
        {
                    j++;
                    dscoll[j-1] = new  DKSequentialCollection();
                    dscoll[j-1].addElement(dcurr);
                    ds[j-1] = dsCurr;
                 }
        }  // end of if (j == 0)
       } // end of if ((dsCurr != null ))
    }  // end of if (to_be_appended)
   } // end of while iter.more()

   hartable = null;
   maptable = null;

   // now retrieve all the objects for each datastore.
   for (int mm = 0; mm < j; mm++)
   {
       // The caller's option goes unchanged to every back end group.
       ds[mm].retrieveObjects(dscoll[mm], option);
       dscoll[mm] = null;
       ds[mm] = null;
   }

   dscoll = null;
   ds = null;
   iter = null;
   map = null;
   smap = null;
   pidCurr = null;
   dcurr = null;
   d = null;

    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
    }
 }
	/**
	  * Retrieves a collection of objects from their back-end datastores.
	  * Each object must have a PID which identifies the datastore where the
	  * object resides. Federated folders are retrieved through the folder
	  * extension; the other objects are grouped by back-end datastore and
	  * retrieved there.
	  *
	  *@param aCollection collection of objects which have been instantiated and have a PID.
	  *@param parms array of name value pairs passed on to each back-end datastore.
	  *@exception com.ibm.mm.sdk.common.DKException abnormal execution
	  */
	public void retrieveObjects(dkCollection aCollection, DKNVPair parms[])
		throws DKException, Exception
	{
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) ").append(this).toString());			
		}
		
		if(aCollection==null)
		{
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		int cnt=0, succeeded = 0;
		int csize = aCollection.cardinality();
		// At most one group per object, so arrays sized by the collection's cardinality cannot
		// overflow. An empty collection creates no groups and calls no back end.
		dkCollection daCollections[] = new dkCollection[csize];
		dkDatastore  dsCollections[] = new dkDatastore[csize];
		/*
		 * Iterator and NVPairs
		 */
		dkIterator iter=null;
		/*
		 * Datastore classes
		 */
		dkDatastore aDataStore = null;
		
		/*
		 * data object
		 */
		dkDataObject dObj=null;
		DKDDO aDDO=null;
		
		String dsType = "";
		int dObjType=0;
		boolean dserrors=false;
		
		iter = aCollection.createIterator();
		DKNVPair parm = null;
		String ptype="", pvalue="";
		boolean dataExists = true;
		while( iter.more() ) 
		{
			boolean furtherProcess = true;
			dObj = (dkDataObject) iter.next();
			DKDDOBase baseDDO = (DKDDOBase) dObj;
			dObjType = dObj.protocol();
			aDataStore = null;
			switch(dObjType) 
			{
				case 5	:
				{
					if (!(dObj instanceof DKDDO))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDataStore=aDDO.getDatastore();
					if (aDataStore != null)
					{
						dsType = aDataStore.datastoreType();
					}
					// A DDO already bound to a back-end datastore keeps it and skips the PID
					// lookup below. An unbound DDO, or one bound to the federated datastore
					// itself, is resolved again from its PID.
					if( aDataStore==null || dsType=="Fed")
					{	
						aDDO.setDatastore(null);
					}
				}
				break;
				case 1	:
				{
					if (!(dObj instanceof DKDDOBase))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
				}
				break;
				case 13:
				{
					if (!(dObj instanceof dkResource))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDataStore=aDDO.getDatastore();
					if (aDataStore != null)
					{
						dsType = aDataStore.datastoreType();
					}
					if( aDataStore==null || dsType=="Fed")
					{	
						aDDO.setDatastore(null);
					}
				}
				break;
				default :
				{
					throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
				}
			}

			DKPid PIDObj = baseDDO.getPidObject();
			String pidString = PIDObj.getDatastoreType();
			String dsname = PIDObj.getDatastoreName();
			String objType = PIDObj.getObjectType();
			// A federated PID overrides any binding found above, so federated folders always go
			// through the folder extension.
			if(pidString.equalsIgnoreCase("Fed"))
			{
				aDataStore = null;
			}

			if( aDataStore==null) 
			{
				if( dsname.equals("") ) 
				{
					// The PID must name both a server and an object type before any lookup is
					// tried.
					throw new DKUsageError( DKMessage.getMessage(474),474);
				}
				if( objType.equals("") ) 
				{
					throw new DKUsageError( DKMessage.getMessage(389),389);
				}		
				if(pidString.equalsIgnoreCase("Fed"))
				{
					// Folders are retrieved here, one at a time, inside the loop. They are
					// therefore fetched before any of the grouped back-end objects.
					PFolderMgmtFed folderImp = (PFolderMgmtFed)getExtension("PFolderMgmtFed");					
					aDDO.setDatastore(this);
					folderImp.retrieveFolder(aDDO);
					furtherProcess = false;
				}				
				else
				{				
					// object type is "entity;serverName;backEndEntity"
					char mapChar = ';'; 
					// StringTokenizer drops empty tokens. For example, "Doc;SRV1;DOCS" gives
					// entity "Doc", server "SRV1" and back-end entity "DOCS", but "Doc;;DOCS"
					// gives server "DOCS" and an empty back-end entity. That case is rejected
					// below with message 400.
					StringTokenizer st =  new StringTokenizer(objType, String.valueOf(mapChar));
					String entity = st.hasMoreTokens() ? st.nextToken() : "";				
					String serverName = st.hasMoreTokens() ? st.nextToken() : "";
					String beEntityName = st.hasMoreTokens() ? st.nextToken() : "";		

					if( entity.equals("") || serverName.equals("") || beEntityName.equals("") )
					{
						throw new DKUsageError( DKMessage.getMessage(400)+objType, 400 );
					}

					// The server inside the object type must match the PID's datastore name
					// exactly; case matters here.
					if( !dsname.equals(serverName) )
					{
						throw new DKUsageError( DKMessage.getMessage(388)+":"+dsname+"<->"+serverName, 388 );
					}
					
					//retrieve ht_beSMap
					Hashtable ht_beSMap;					
					boolean cached = true;
					// The mapping is looked up by server name first, then by the whole object type
					// string.
					ht_beSMap = (Hashtable)_beSMap.get(dsname);
					if(ht_beSMap==null) 
					{
						ht_beSMap = new Hashtable();							
						cached = false;
					}
					dkSchemaMapping mapping = null;
					if(!ht_beSMap.isEmpty())
					{
						mapping = (dkSchemaMapping)ht_beSMap.get(objType);					
					}
					if( mapping == null ) 
					{
						mapping = new DKSchemaMappingFed(this);
						mapping.setMappedEntityName(entity);
						mapping.setServerName(serverName);
						mapping.setEntityName(beEntityName);
						mapping.retrieve();
						ht_beSMap.put(objType,mapping);
					}
					// A server's new mapping table enters the shared cache only when caching is
					// on. Otherwise the mapping built here is used for this call only and rebuilt
					// on the next one.
					if(isCached() && !cached)
					{
						synchronized(_beSMap) 
						{
							_beSMap.put(dsname,ht_beSMap);
						}
					}

					boolean newDatastoreCreated=false;
					// get datastoreType from the PID
					String datastoreType = pidString;
					// An empty datastore type in the PID falls back to the type configured for the
					// server name.
					if(datastoreType.equals("")) // try to look for datastoreType in the table
					{
						datastoreType = _lookUpServerType(dsname);
					}	
					// pass both the datastoreType and the dsname
					aDataStore = datastoreByServerName( datastoreType, dsname );
					if(aDataStore == null) 
					{
						// A datastore allocated here is not yet pooled. It is destroyed on any
						// connect failure and pooled only after a successful connect.
						aDataStore = _allocateDatastore(datastoreType, dsname);
						newDatastoreCreated = true;
					}
                    // register the mapping 
					aDataStore.registerMapping(new DKNVPair("SCHEMA", mapping));
					if (!aDataStore.isConnected())
					{
						String uid = "";
						String pwd = "";
						DKUserMapDataFed userMap = null;
						String beConnectString = null;					
						try {
							// The federated user's name and remembered password are the default. A
							// user map entry for this server replaces both.
							uid = _user_name;					
							pwd = _memorizedPw;
							//must lookup uid and pwd

							userMap = _getNativeUserData(dsname);
							if( userMap!= null )
							{
								uid = userMap.getMapUserName();
								pwd = userMap.getMapPassword();
							}
							beConnectString = _lookUpConnectString(dsname);
							if(beConnectString == null)
								beConnectString = "";

							if(_loggerDebug)
							{
								_logger.debug(new StringBuffer().append("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: ")
															.append(dsname)
															.append(" beUID: ")
															.append(uid)
															.append(" beConnStr: ")
															.append(beConnectString)
															.append(" beds: ")
															.append(aDataStore)
															.append(" userMap: ")
															.append(userMap)
															.append(" ")
															.append(this)	.toString());	
							}
							// Connect is attempted only for a datastore that is not yet connected.
							// A pooled, connected one is reused without logging on again.
							aDataStore.connect(dsname, uid, pwd, beConnectString);
							if(_loggerDebug)
							{
								_logger.debug(new StringBuffer().append("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: ")
															.append(dsname)
															.append(" beds: ")
															.append(aDataStore)
															.append(" ")
															.append(this)															
															.toString());	
							}

						}
						catch(DKLogonFailure logonFailure)
						{
							if(newDatastoreCreated == true)
        					{
								aDataStore.destroy();
								aDataStore = null;
							}
							
							String errorMsg = logonFailure.getMessage();
							// The server and user id are appended only once. For example, "Logon
							// failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]", and a message
							// already holding "[SERVER=" is passed through unchanged.
							int keyIndex = errorMsg.indexOf("[SERVER="); //see if the message already has [SERVER...
							if(keyIndex < 0) //does not have, so add it
							{
								StringBuffer sbFailMsg = new StringBuffer(errorMsg);
								sbFailMsg.append("[SERVER=");
								sbFailMsg.append(dsname);
								sbFailMsg.append(":USERID=");
								sbFailMsg.append(uid);
								sbFailMsg.append("]");
								errorMsg = sbFailMsg.toString();
							}
							
							// The logon failure is rethrown with the server name and user id
							// attached, keeping the original error id and error code.
							throw new DKLogonFailure(errorMsg, logonFailure.getErrorId(), dsname,logonFailure.errorCode(), dsname, uid );
						}
						catch(Exception e) 
						{ 
							// Any other failure is logged and rethrown as it is, after the new
							// datastore has been discarded.
							if(newDatastoreCreated == true)
        					{
								aDataStore.destroy();
								aDataStore = null;
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e; 
						}
					}

					if(newDatastoreCreated == true)
					{
						// All mappings for the server are registered before the datastore is
						// pooled under type plus server name. For example, type "ICM" and server
						// "SRV1" give the key "ICMSRV1".
						_registerAllMappingsForServer(aDataStore);
						putDSToFreePool(_dsConnection,  datastoreType+dsname, aDataStore);
					}
				}
			}
			/* Process if furtherProcess is true(furtherProcess = false for Folders) */
			if( furtherProcess == true && aDataStore!=null) 
			{				
				// group the objects by back-end datastore
				if( cnt==0) 
				{
					cnt++;
					daCollections[cnt-1] = (dkCollection)(new DKSequentialCollection());
					daCollections[cnt-1].addElement(baseDDO);
					dsCollections[cnt-1] = aDataStore;
				} 
				else 
				{
					boolean matched=false;
					// Groups are matched by object identity, so two distinct datastore instances
					// for the same server form separate groups.
					for(int i=0; !matched && i<cnt; i++) 
					{
						if( aDataStore == dsCollections[i] ) 
						{
							matched=true;
							daCollections[i].addElement(baseDDO);
						}
					}
					if( !matched ) 
					{
						cnt++;
						daCollections[cnt-1] = (dkCollection) (new DKSequentialCollection());
						daCollections[cnt-1].addElement(baseDDO);
						dsCollections[cnt-1] = aDataStore;
					}						
				}
			}
		}// end of the while loop

		// Each back-end datastore receives one retrieveObjects call holding all of its objects,
		// with the same parms.
		for( int i=0; i<cnt; i++ ) 
		{
			dsCollections[i].retrieveObjects(daCollections[i], parms);
			// References are cleared as each group finishes.
			daCollections[i]=null;
			dsCollections[i]=null;
		}
		dObj=null;
		daCollections=null;
		dsCollections=null;
		iter = null;
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) ").append(this).toString());			
		}
	}
	/**
	 * Returns a dkResultSetCursor as a DKResultSetCursorFolderFed object
	 *
	 * @param qExpr the object qualification expression (a DKQExpr object)	 
	 */
	public dkResultSetCursor getFolderRSC(DKQExpr qExpr , String cacheData)
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this, qExpr, cacheData, null);
	}
	public dkResultSetCursor getFolderRSC()
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this);
	}
	/**
	 * Returns a dkResultSetCursor as a DKResultSetCursorFolderFed object with getFirst
	 *
	 * @param qExpr the object qualification expression (a DKQExpr object)	 
	 */
	public dkResultSetCursor getFolderRSC2(DKQExpr qExpr , String cacheData)
		throws DKException, Exception 
	{
		return new DKResultSetCursorFolderFed(this, qExpr, cacheData, true);
	}
	public void turnOffPool()
	{
		((PDSImpFed)_fedImp).turnOffPool();
	}
	/**
	 * Update persistent info of an object class.
	 */
	public void updateObject( dkDataObject dObj)
		throws DKException, Exception 
	{
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Entry DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
		}
		if( dObj==null ) 
		{
			throw new DKUsageError(DKMessage.getMessage(385),385);
		} 
		else 
		{
			// false for plain DKDDOBase objects, whose datastore is not rebound afterwards
			boolean furtherProcess = true;
			/*
			 * data object
			 */
			DKDDO aDDO=null;
			int dObjType=dObj.protocol();
			
			dkDatastore aDs = null;
			String dsType = "";

			switch(dObjType) 
			{
				case 5	:
				{
					if (!(dObj instanceof DKDDO))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDs=aDDO.getDatastore();
					if (aDs != null)
					{
						dsType = aDs.datastoreType();
					}
					// A DDO bound to a back-end datastore is updated through that binding
					// directly, and nothing below runs.
					if( aDs!=null && dsType!="Fed")
					{	
						aDDO.update();	
						if(_loggerEntryExit)
						{
							_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
						}
						return;	
					}
					else
					{
						aDDO.setDatastore(null);
					}
				}
				break;
				case 1	:
				{
					if (!(dObj instanceof DKDDOBase))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					// A plain DKDDOBase is updated through its PID like the others, but it has no
					// datastore binding to restore afterwards.
					furtherProcess = false;
				}
				break;
				case 13:
				{
					if (!(dObj instanceof dkResource))
					{
						throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
					}
					aDDO=(DKDDO)dObj;
					aDs=aDDO.getDatastore();
					if (aDs != null)
					{
						dsType = aDs.datastoreType();
					}
					if( aDs!=null && dsType!="Fed")
					{	
						aDDO.update();
						if(_loggerEntryExit)
						{
							_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
						}
						return;
					}
					else
					{
						aDDO.setDatastore(null);
					}
				}
				break;
				default :
				{
					throw new DKUsageError(DKMessage.getMessage(386)+": "+dObjType, 386);
				}
			}

			DKDDOBase baseDDO = (DKDDOBase)dObj;			
			dkDatastore aDataStore = null;
			String dsname = "";
			String objType = "";
			DKPid PIDObj = baseDDO.getPidObject();
			String pidString = PIDObj.getDatastoreType();
			dsname = PIDObj.getDatastoreName();
			objType = PIDObj.getObjectType();
			// From here on, the PID alone decides where the object is updated.
			if( dsname.equals("") ) 
			{
				throw new DKUsageError( DKMessage.getMessage(474),474);
			}
			if( objType.equals("") ) 
			{
				throw new DKUsageError( DKMessage.getMessage(389),389);
			}
			if(pidString.equalsIgnoreCase("Fed"))
			{
				PFolderMgmtFed folderImp = (PFolderMgmtFed)getExtension("PFolderMgmtFed");					
				// The folder extension works on the DDO bound to this federated datastore.
				aDDO.setDatastore(this);
				folderImp.updateFolder(aDDO);
				if(_loggerEntryExit)
				{
					_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
				}
				return;				
			}	
			// object type is "entity;serverName;backEndEntity"
			char mapChar = ';'; 
			StringTokenizer st =  new StringTokenizer(objType, String.valueOf(mapChar));
			String entity = st.hasMoreTokens() ? st.nextToken() : "";				
			String serverName = st.hasMoreTokens() ? st.nextToken() : "";
			String beEntityName = st.hasMoreTokens() ? st.nextToken() : "";		

			if( entity.equals("") || serverName.equals("") || beEntityName.equals("") )
			{
				throw new DKUsageError( DKMessage.getMessage(400)+objType, 400 );
			}

			if( !dsname.equals(serverName) )
			{
				throw new DKUsageError( DKMessage.getMessage(388)+":"+dsname+"<->"+serverName, 388 );
			}
			
			//retrieve ht_beSMap
			Hashtable ht_beSMap;				
			boolean cached = true;
			ht_beSMap = (Hashtable)_beSMap.get(dsname);
			if(ht_beSMap==null) 
			{
				ht_beSMap = new Hashtable();						
				cached = false;
			}
			dkSchemaMapping mapping = null;
			if(!ht_beSMap.isEmpty())
			{
				mapping = (dkSchemaMapping)ht_beSMap.get(objType);					
			}
			if( mapping == null ) 
			{
				mapping = new DKSchemaMappingFed(this);
				mapping.setMappedEntityName(entity);
				mapping.setServerName(serverName);
				mapping.setEntityName(beEntityName);
				mapping.retrieve();
				ht_beSMap.put(objType,mapping);
			}
			// This applies the same caching rule as in retrieveObjects: the mapping table is
			// shared only when caching is on.
			if(isCached() && !cached)
			{
				synchronized(_beSMap) 
				{
					_beSMap.put(dsname,ht_beSMap);
				}
			}

			boolean newDatastoreCreated=false;
			// get datastoreType from the PID
			String datastoreType = pidString;
			if(datastoreType.equals("")) // try to look for datastoreType in the table
			{
				datastoreType = _lookUpServerType(dsname);
			}
			// pass both the datastoreType and the dsname
			aDataStore = datastoreByServerName(datastoreType, dsname);
			if(aDataStore == null) 
			{
				// This follows the same lifecycle as in retrieveObjects. The new datastore is
				// destroyed on connect failure and pooled only after success.
				aDataStore = _allocateDatastore(datastoreType, dsname);
				newDatastoreCreated = true;					
			}
            // register the mapping
			aDataStore.registerMapping(new DKNVPair("SCHEMA", mapping));
            // logon only if it's not connected
			if (!aDataStore.isConnected())
			{
				String uid = ""; 
				String pwd = "";
				DKUserMapDataFed userMap = null;
				String beConnectString = null;
				try {
					uid = _user_name;
					pwd = _memorizedPw;
					//must lookup uid and pwd

					userMap = _getNativeUserData(dsname);					
					if( userMap!= null )
					{
						uid = userMap.getMapUserName();
						pwd = userMap.getMapPassword();
					}
					beConnectString = _lookUpConnectString(dsname);
					if(beConnectString == null) 
						beConnectString = "";
					if(_loggerDebug)
					{
						_logger.debug(new StringBuffer().append("DKDatastoreFed::updateObject - Before BE connect()  dsname: ")
															.append(dsname)
															.append(" beUID: ")
															.append(uid)
															.append(" beConnStr: ")
															.append(beConnectString)
															.append(" beds: ")
															.append(aDataStore)
															.append(" userMap: ")
															.append(userMap)
															.append(" ")
															.append(this)	.toString());	
					}
					aDataStore.connect(dsname, uid, pwd, beConnectString);
					if(_loggerDebug)
					{
						_logger.debug(new StringBuffer().append("DKDatastoreFed::updateObject - After BE connect()  dsname: ")
															.append(dsname)
															.append(" beds: ")
															.append(aDataStore)
															.append(" ")
															.append(this)															
															.toString());	
					}
				}
				catch(DKLogonFailure logonFailure)
				{
					if(newDatastoreCreated == true)
        			{
						aDataStore.destroy();
						aDataStore = null;
					}
					
					String errorMsg = logonFailure.getMessage();
					int keyIndex = errorMsg.indexOf("[SERVER="); //see if the message already has [SERVER...
					if(keyIndex < 0) //does not have, so add it
					{
						StringBuffer sbFailMsg = new StringBuffer(errorMsg);
						sbFailMsg.append("[SERVER=");
						sbFailMsg.append(dsname);
						sbFailMsg.append(":USERID=");
						sbFailMsg.append(uid);
						sbFailMsg.append("]");
						errorMsg = sbFailMsg.toString();
					}
					
					throw new DKLogonFailure(errorMsg, logonFailure.getErrorId(), dsname,logonFailure.errorCode(), dsname, uid );
				}
				catch(Exception e) 
				{ 
					if(newDatastoreCreated == true)
        			{
						aDataStore.destroy();
						aDataStore = null;
					}
					DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
					throw e; 
				}
			}
			// Registration of all server mappings and pooling happen only for a datastore
			// allocated during this call.
			if(newDatastoreCreated == true)
			{
				_registerAllMappingsForServer(aDataStore);
				putDSToFreePool(_dsConnection,  datastoreType+dsname, aDataStore);
			}					
			// process it
			aDataStore.updateObject(baseDDO);
		    // A DDO that was unbound, or bound to the federated datastore, is left bound to the
		    // back end that performed the update.
		    if( furtherProcess )  
			{
				aDDO.setDatastore(aDataStore);						
			}
		}
		if(_loggerEntryExit)
		{
			_logger.trace_entry_exit(new StringBuffer().append("Exit DKDatastoreFed::updateObject(dkDataObject) ").append(this).toString());			
		}
	}

    /** 
    * Updates the current persistent identity of the object in the database. 
    * 
    * @param obj the current object data that you want to update in the database. 
    * @param aDisposition indicates the disposition of the object update. 
    * @exception DKException
    * @exception Exception
    */
    public void updateObject(dkDataObject obj, int aDisposition)  throws DKException, Exception   
    {
        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Entry DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
        }

        if (obj == null) 
        {
            // 
            // required parameter is null
            // 
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean   setds = true;
        dkDatastore datastore = null;
        DKDDO   dObj = null;

        short protocol = obj.protocol();

        // 
        // Generic Base DDO object
        // 
        if (protocol == 5 &&
                obj instanceof DKDDO) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null)
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                // Once a back-end datastore owns the object, the update goes straight to the
                // object, with no pid checks, mapping or pooling.
                dObj.update(aDisposition);
                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
                }
                return;
            }
            // Cleared before routing, so if a later step throws, the object is left with no
            // datastore rather than its previous one.
            dObj.setDatastore(null); 
        } 

        // 
        // Generic temporary DDO object
        // 
        else if (protocol == 1 &&
                     obj instanceof DKDDOBase) 
        {
            // No datastore is read or cleared for this kind. It is routed below, but setds is
            // cleared here so it is never marked with a datastore afterwards.
            setds = false;
        } 

        // 
        // Resource Item
        // 
        else if (protocol == 13 &&
                     obj instanceof dkResource) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null) 
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(aDisposition);

                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } else 
        {
            // 
            // illegal parameter type
            // 
            throw new DKUsageError(DKMessage.getMessage(386) + ": " +
                                   protocol, 386);
        }

        // Every branch that does not return or throw reaches this point, so obj is handled as a
        // DKDDOBase from here on.
        DKDDOBase data = (DKDDOBase)obj;

        DKPid pid = data.getPidObject();
        String dsName = pid.getDatastoreName();
        String dsType = pid.getDatastoreType();
        String itemType = pid.getObjectType();

        // 
        // must have dsname and itemtype
        // 
        if (dsName.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }

        if (itemType.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (dsType.equalsIgnoreCase("Fed")) 
        {
            // A pid type of "Fed", in any letter case, skips mapping, pooling and back-end
            // connection entirely.
            PFolderMgmtFed  pfmf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");

            dObj.setDatastore(this);  

            // 
            // federated objects are updated as folders
            // 
            pfmf.updateFolder(dObj); 

            // 
            // no mapping
            // 
            if (_loggerEntryExit)  
            {
                _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
            }
            return;
        }

        // 
        // Item is indirect in repository. Parse the itemType
        // to obtain mappedEntity, serverName, and entityName,
        // e.g. MIMEABSTRACT;SERVER01;MIME_ABSTRACT
        // 
        dkSchemaMapping   mapping = null; 

        // StringTokenizer skips empty tokens and only three are read. "A;S1;E;X" gives A, S1 and
        // E, and X is ignored. "A;;E" gives only A and E, which leaves eName empty and fails the
        // check below.
        StringTokenizer   tok = new StringTokenizer(itemType , String.valueOf(';'));
        String mEntity = "";
        String sName = "";
        String eName = "";
        if (tok.hasMoreTokens()) 
        {
             mEntity = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             sName = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             eName = tok.nextToken();
        } 

        // 
        // check: must have the "Mapping Entity Name"
        // check: must have the "Server Name"
        // check: must have the "Entity Name"
        // 
        if ( mEntity.equals("") || sName.equals("") || eName.equals("")) 
        {
            // 
            // Item Type must utilize format: MappingEntityName;ServerName;EntityName
            // 
            throw new DKUsageError(DKMessage.getMessage(400) +
                                       itemType, 400);
        } 

        // 
        // check: the dsName (serverName) must match
        // the sName (serverName) from the objectType.
        // 
        if (!dsName.equals(sName)) 
        {
            // The pid's server name must equal the second token of the item type. A pid naming
            // "S1" with item type "A;S2;E" is rejected before any mapping is retrieved or any
            // connection is made.
            throw new DKUsageError(DKMessage.getMessage(388) +
                                   ":" + dsName + "<->" + sName, 
                                   388);
        }

        // 
        // check this db schema mapping cache for dsName
        // if none exists, then create a new map for this
        // dsName.
        // 
        Hashtable   mappingCache = (Hashtable)_beSMap.get(dsName); 
        // Set to 0 only when this call created the per-server table, so that table is published to
        // the shared cache at most once per call.
        int cached = 1;
        if (mappingCache == null) 
        {
            // 
            // new mapping cache; it is put into _beSMap below
            // when caching is on
            // 
            mappingCache = new Hashtable();
            cached = 0;
        } 

        // 
        // Check to see if a mapping has already been made
        // for object type
        // 
        if (!mappingCache.isEmpty()) 
        {
            // The per-server table is keyed by the whole item type string, e.g. "A;S1;E", not by
            // entity name alone.
            mapping = (dkSchemaMapping)mappingCache.get(itemType);
        } 

        // 
        // no schemamapping available for this entityName so
        // retrieve/cache from datastoreFed to which this dObj
        // is associated.
        // 
        if (mapping == null) 
        {
            mapping =            
                (dkSchemaMapping)new DKSchemaMappingFed(this);

            mapping.setMappedEntityName(mEntity);
            mapping.setServerName(sName);
            mapping.setEntityName(eName);

            // retrieve() runs before the mapping is stored, so if it throws, nothing is cached and
            // the next call retrieves again.
            mapping.retrieve();

            // 
            // Cache mapping inside the cache
            // 
            mappingCache.put(itemType, mapping); 
        } 

        // 
        // cache the new mapping
        // 
        if (isCached() && cached == 0) 
        {
            // _beSMap is static, so every instance shares it, and the put is done under its lock.
            // When isCached() is false the table is never published, so the mapping is used by
            // this call only and is retrieved again next time.
            synchronized (_beSMap)            
            {
                // 
                // put mapping for current
                // server inside the cache
                // 
                _beSMap.put(dsName, mappingCache ); 
            }
        } 

        // 
        // Find server type first.
        // 
        boolean do_reg = false;
        if (dsType.equals("")) 
        {
            // An empty pid type is resolved from the server name. The resolved type is used both
            // to find the pooled datastore and to build its pool key.
            dsType = _lookUpServerType(dsName);
        } 

        datastore = datastoreByServerName(dsType,dsName); 

        if (datastore == null) 
        {
            // 
            // datastore does not exist: the case when first
            // connection is made to the server
            // 
            datastore = _allocateDatastore(dsType,dsName);
            do_reg = true;
        } 

        // 
        // register the mapping for this server. 
        // 
        DKNVPair prop = new DKNVPair("SCHEMA" , mapping );

        // The mapping is registered before any connect, so a pooled datastore that is reused also
        // receives the mapping for this item type.
        datastore.registerMapping(prop);

        if (!datastore.isConnected()) 
        {
            // 
            // default the user name to the user's id name
            // being used to connect to dfed server
            // 
            String             serverUser = _user_name;
            // Without user map data, the back end is connected with the same user id and password
            // used for this federated server.
            String             serverPwd = _memorizedPw;
            String             serverConnStr = "";
            String             password = "";
            DKUserMapDataFed   userMapData = null;

            try 
            {
                // 
                // Get the user map data for this server
                // 
                userMapData = _getNativeUserData(dsName);
                if (userMapData != null) 
                {
                    // User map data, when present, replaces both the user name and the password.
                    serverUser = userMapData.getMapUserName();
                    serverPwd = userMapData.getMapPassword();
                } 

                serverConnStr = _lookUpConnectString(dsName);

                if (serverConnStr == null) 
                {
                    // 
                    // no connect string: use an empty one
                    // 
                    serverConnStr = "";
                } 

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsName+" beUID: "+serverUser+" beConnStr: "+serverConnStr+" beds: "+datastore+" userMap: "+userMapData+" "+this  );
                }

                datastore.connect(dsName, serverUser, serverPwd, 
                                  serverConnStr);

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsName+" beds: "+datastore+" "+this  );
                }
            } catch (DKLogonFailure ex) 
            {
                // Only a datastore allocated in this call is destroyed. One taken from the pool is
                // left in place for other callers.
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }

                // 
                // append the server and userid to logon failure message
                // 
                String msg = ex.getMessage();
                // The server and user suffix is added only when it is absent. A failure rethrown
                // through nested calls therefore carries it once, e.g. "...[SERVER=S1:USERID=u]".
                if (msg.indexOf("[SERVER=") < 0) 
                {
                    msg = msg + "[SERVER=" + dsName + ":" +
                              "USERID=" + serverUser + "]";
                } 

                // The original error id and code are kept, and the server name and the user
                // actually tried are attached.
                throw new DKLogonFailure(msg, ex.getErrorId(), 
                                             dsName, ex.errorCode(), 
                                             dsName, serverUser);
            } catch (Exception ex2) 
            {
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2) );
                // Any other failure is logged and rethrown unchanged, after any newly allocated
                // datastore has been destroyed.
                throw (ex2);
            }
        } 

        // 
        // datastore is connected, save it for later use
        // 
        if (do_reg) 
        {
            // A new datastore reaches the pool only after connect has returned without throwing.
            // The key is type followed by name with no separator, so type "T" and server "S1" give
            // "TS1".
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection,dsType + dsName, 
                                datastore);
        } 

        datastore.updateObject(data, aDisposition);

        // 
        // Mark DO as now belonging to a Datastore Source
        // 
        if (setds == true) 
        {
            // The object is marked with the back-end datastore only after its update has
            // succeeded. A throwing update leaves the datastore cleared.
            dObj.setDatastore(datastore); 
        }

        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,int) " + this  );
        }
    }

    /** 
    * Updates the current persistent identity of the object in the database. 
    * 
    * @param obj the current object data that you want to update in the database. 
    * @param nvpair a list of DKNVPair objects that indicate how to treat
    * independent DDOs and children.
    * @exception DKException
    * @exception Exception
    */
    public void updateObject(dkDataObject obj, DKNVPair[] nvpair)  
                                                 throws DKException, Exception   
    {
        // Same routing as updateObject(dkDataObject,int). The early-return and final update calls
        // take the DKNVPair array instead of the disposition.
        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
        }

        if (obj == null) 
        {
            // 
            // required parameter is null
            // 
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean   setds = true;
        dkDatastore datastore = null;
        DKDDO   dObj = null;

        short protocol = obj.protocol();

        // 
        // Generic Base DDO object
        // 
        if (protocol == 5 &&
                obj instanceof DKDDO) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null)
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(nvpair);
                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } 

        // 
        // Generic temporary DDO object
        // 
        else if (protocol == 1 &&
                     obj instanceof DKDDOBase) 
        {
            setds = false;
        } 

        // 
        // Resource Item
        // 
        else if (protocol == 13 &&
                     obj instanceof dkResource) 
        {
            dObj = (DKDDO)obj;
            datastore = dObj.getDatastore();
            String dsType = "";
            if (datastore != null) 
            {
                dsType = datastore.datastoreType();
            }

            // 
            // if dObj has already been persisted
            // to a non federated server, then
            // do the regular dObj update
            // 
            if (datastore != null && dsType != "Fed")  
            {
                dObj.update(nvpair);

                if (_loggerEntryExit)  
                {
                    _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
                }
                return;
            }
            dObj.setDatastore(null); 
        } else 
        {
            // 
            // illegal parameter type
            // 
            throw new DKUsageError(DKMessage.getMessage(386) + ": " +
                                   protocol, 386);
        }

        DKDDOBase data = (DKDDOBase)obj;

        DKPid pid = data.getPidObject();
        String dsName = pid.getDatastoreName();
        String dsType = pid.getDatastoreType();
        String itemType = pid.getObjectType();

        // 
        // must have dsname and itemtype
        // 
        if (dsName.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }

        if (itemType.equals("")) 
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (dsType.equalsIgnoreCase("Fed")) 
        {
            PFolderMgmtFed  pfmf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");

            dObj.setDatastore(this);  

            // 
            // federated objects are updated as folders
            // 
            pfmf.updateFolder(dObj); 

            // 
            // no mapping
            // 
            if (_loggerEntryExit)  
            {
                _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
            }
            return;
        }

        // 
        // Item is indirect in repository. Parse the itemType
        // to obtain mappedEntity, serverName, and entityName,
        // e.g. MIMEABSTRACT;SERVER01;MIME_ABSTRACT
        // 
        dkSchemaMapping   mapping = null; 

        // Same parsing as the disposition overload. "A;S1;E;X" keeps A, S1 and E. "A;;E" leaves
        // eName empty and is rejected.
        StringTokenizer   tok = new StringTokenizer(itemType , String.valueOf(';'));
        String mEntity = "";
        String sName = "";
        String eName = "";
        if (tok.hasMoreTokens()) 
        {
             mEntity = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             sName = tok.nextToken();
        } 

        if (tok.hasMoreTokens()) 
        {
             eName = tok.nextToken();
        } 

        // 
        // check: must have the "Mapping Entity Name"
        // check: must have the "Server Name"
        // check: must have the "Entity Name"
        // 
        if ( mEntity.equals("") || sName.equals("") || eName.equals("")) 
        {
            // 
            // Item Type must utilize format: MappingEntityName;ServerName;EntityName
            // 
            throw new DKUsageError(DKMessage.getMessage(400) +
                                       itemType, 400);
        } 

        // 
        // check: the dsName (serverName) must match
        // the sName (serverName) from the objectType.
        // 
        if (!dsName.equals(sName)) 
        {
            // Rejected before any mapping retrieval or connection, exactly as in the disposition
            // overload.
            throw new DKUsageError(DKMessage.getMessage(388) +
                                   ":" + dsName + "<->" + sName, 
                                   388);
        }

        // 
        // check this db schema mapping cache for dsName
        // if none exists, then create a new map for this
        // dsName.
        // 
        Hashtable   mappingCache = (Hashtable)_beSMap.get(dsName); 
        // 0 marks a per-server table created by this call. It is published below only when caching
        // is on.
        int cached = 1;
        if (mappingCache == null) 
        {
            // 
            // new mapping cache; it is put into _beSMap below
            // when caching is on
            // 
            mappingCache = new Hashtable();
            cached = 0;
        } 

        // 
        // Check to see if a mapping has already been made
        // for object type
        // 
        if (!mappingCache.isEmpty()) 
        {
            mapping = (dkSchemaMapping)mappingCache.get(itemType);
        } 

        // 
        // no schemamapping available for this entityName so
        // retrieve/cache from datastoreFed to which this dObj
        // is associated.
        // 
        if (mapping == null) 
        {
            mapping =            
                (dkSchemaMapping)new DKSchemaMappingFed(this);

            mapping.setMappedEntityName(mEntity);
            mapping.setServerName(sName);
            mapping.setEntityName(eName);

            mapping.retrieve();

            // 
            // Cache mapping inside the cache
            // 
            mappingCache.put(itemType, mapping); 
        } 

        // 
        // cache the new mapping
        // 
        if (isCached() && cached == 0) 
        {
            // Static cache shared by all instances. The table is published only if isCached() is
            // true.
            synchronized (_beSMap)            
            {
                // 
                // put mapping for current
                // server inside the cache
                // 
                _beSMap.put(dsName, mappingCache ); 
            }
        } 

        // 
        // Find server type first.
        // 
        boolean do_reg = false;
        if (dsType.equals("")) 
        {
            dsType = _lookUpServerType(dsName);
        } 

        datastore = datastoreByServerName(dsType,dsName); 

        if (datastore == null) 
        {
            // 
            // datastore does not exist: the case when first
            // connection is made to the server
            // 
            datastore = _allocateDatastore(dsType,dsName);
            do_reg = true;
        } 

        // 
        // register the mapping for this server. 
        // 
        DKNVPair prop = new DKNVPair("SCHEMA" , mapping );

        // Registered before connecting, so reused pooled datastores get this mapping too.
        datastore.registerMapping(prop);

        if (!datastore.isConnected()) 
        {
            // 
            // default the user name to the user's id name
            // being used to connect to dfed server
            // 
            String             serverUser = _user_name;
            String             serverPwd = _memorizedPw;
            String             serverConnStr = "";
            String             password = "";
            DKUserMapDataFed   userMapData = null;

            try 
            {
                // 
                // Get the user map data for this server
                // 
                userMapData = _getNativeUserData(dsName);
                if (userMapData != null) 
                {
                    serverUser = userMapData.getMapUserName();
                    serverPwd = userMapData.getMapPassword();
                } 

                serverConnStr = _lookUpConnectString(dsName);

                if (serverConnStr == null) 
                {
                    // 
                    // no connect string: use an empty one
                    // 
                    serverConnStr = "";
                } 

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsName+" beUID: "+serverUser+" beConnStr: "+serverConnStr+" beds: "+datastore+" userMap: "+userMapData+" "+this  );
                }

                datastore.connect(dsName, serverUser, serverPwd, 
                                  serverConnStr);

                if (_loggerDebug)
                {
                    _logger.debug( "DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsName+" beds: "+datastore+" "+this  );
                }
            } catch (DKLogonFailure ex) 
            {
                // Only a datastore allocated in this call is destroyed. Pooled ones are left
                // alone.
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }

                // 
                // append the server and userid to logon failure message
                // 
                String msg = ex.getMessage();
                // The suffix is appended at most once, so nested rethrows do not repeat it.
                if (msg.indexOf("[SERVER=") < 0) 
                {
                    msg = msg + "[SERVER=" + dsName + ":" +
                              "USERID=" + serverUser + "]";
                } 

                throw new DKLogonFailure(msg, ex.getErrorId(), 
                                             dsName, ex.errorCode(), 
                                             dsName, serverUser);
            } catch (Exception ex2) 
            {
                if (do_reg)
                {
                    // 
                    // datastore connection failed to connect to the server.
                    // destroy it so we dont save it in
                    // our pool later on.
                    // 
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2) );
                throw (ex2);
            }
        } 

        // 
        // datastore is connected, save it for later use
        // 
        if (do_reg) 
        {
            // A new datastore joins the pool only after a successful connect. The key is dsType +
            // dsName.
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection,dsType + dsName, 
                                datastore);
        } 

        datastore.updateObject(data, nvpair);

        // 
        // Mark DO as now belonging to a Datastore Source
        // 
        if (setds == true) 
        {
            dObj.setDatastore(datastore); 
        }

        if (_loggerEntryExit)  
        {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) " + this  );
        }
    }

    /**
     * Groups the objects of the collection by their back-end datastore,
     * connecting a back-end datastore first where needed, and updates each
     * group in its datastore. Folders of the federation itself are updated
     * through PFolderMgmtFed.
     */

    public void updateObjects(dkCollection objCol) throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);
        
        if (objCol == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }
        
        int dsGroupcnt = 0;
        int i = 0;
        int colSize = objCol.cardinality();
        // Both arrays are sized to the collection's cardinality because each object adds at most
        // one group, so dsGroupcnt never exceeds colSize. An empty collection gives zero-length
        // arrays, and nothing is updated.
        dkCollection[] dsGroup = new dkCollection[colSize];
        dkDatastore[] dsGroupDS = new dkDatastore[colSize];
        DKDDOBase ddobj = null;
        dkSchemaMapping scmapping = null;
        DKDDO ddo = null;
        dkDatastore dstore = null;
        int match = 0;
        String dsType = "";
        String beDsType = "";
        String beDsName = "";
        String beObjType = "";
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        int found = 1;
        boolean addToGroup = false;
        Hashtable beysMap = null;
        boolean beysMapCreated = false;

        StringTokenizer stobjType = null;
        String delim = String.valueOf(';');
        
        dkIterator iter = objCol.createIterator();
        dkDataObject dobj = null;
        String beUserId = "";
        String beConnStr = "";
        String beCol = "";
        boolean newDSCreated = false;

        while (iter.more()) {
            addToGroup = true;
            dobj = (dkDataObject) iter.next();
            ddobj = (DKDDOBase) dobj;

            // the protocol is read before getDatastore() is called
            int ddoProtocol = dobj.protocol();

            // This is reset for each object so that the previous object's datastore cannot carry
            // over.
            dstore = null;
            if (ddoProtocol == 5 && (dobj instanceof DKDDO)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else if (ddoProtocol == 1 && (dobj instanceof DKDDOBase)) {
				// An object with protocol 1 brings no datastore, so its datastore is resolved from
				// its pid below.
				;
			}
			else if (ddoProtocol == 13 && (dobj instanceof dkResource)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else {
                int lastIndex = ddoProtocol;
                // An unsupported protocol fails the whole call before any group is updated. Folder
                // updates and back-end connections made for earlier objects are not undone.
                throw new DKUsageError(DKMessage.getMessage(386)+": "+lastIndex,
                                       386);
            }
            
            // The pid is read for every object. A Fed type in the pid overrides any datastore the
            // object carries.
            DKPid dpid = ddobj.getPidObject();
            beDsType = dpid.getDatastoreType();
            beDsName = dpid.getDatastoreName();
            beObjType = dpid.getObjectType();
            
            // treat Fed pid type as a local type
            if (beDsType.equalsIgnoreCase("Fed"))
                dstore = null;

            // no back-end datastore yet: resolve it from the pid
            if (dstore == null) {
                if (beDsName.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(474),
                                           474);
                }
                
                if (beObjType.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(389),
                                           389);
                }
                    
                // delegate the folder processing to PFolderMgmtFed
                if (beDsType.equalsIgnoreCase("Fed")) {
                    // Federation folders are updated here, inside the loop and before any back-end
                    // group. They are never added to a group.
                    PFolderMgmtFed folderObj = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    // The federation becomes the object's datastore before PFolderMgmtFed handles
                    // the object.
                    ddo.setDatastore(this);
                    folderObj.updateFolder(ddo);
                    addToGroup = false;
                }
                else {
                    // the object type reads mappedEntityName;serverName;entityName
                    scmapping = null;
                    // StringTokenizer skips empty tokens, so "M1;S1;E1" yields M1, S1 and E1,
                    // while "M1;;E1" yields only M1 and E1 and fails the check below. Tokens after
                    // the third are ignored.
                    stobjType = new StringTokenizer(beObjType, delim);
                    mappedEntityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    serverName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    entityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";

                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
                        throw new DKUsageError((DKMessage.getMessage(400))+ beObjType,
                                               400);
                    }

                    // The server named in the object type must equal the pid's datastore name
                    // exactly, including case.
                    if (!beDsName.equals(serverName)) {
                        throw new DKUsageError(DKMessage.getMessage(388)+ 
                                               ":" + beDsName + "<->" + serverName, 388);
                    }

                    // The cache is keyed by server name, and each server's table is keyed by the
                    // full object type string. beysMapCreated is true when the table came from the
                    // cache and false when it is new.
                    beysMap = (Hashtable) _beSMap.get(beDsName);

                    beysMapCreated = true;

                    if (beysMap==null) {
                        beysMap = new Hashtable();
                        beysMapCreated = false;
                    }
                    
                    if (!beysMap.isEmpty())
                        scmapping = (dkSchemaMapping) beysMap.get(beObjType);
                    
                    // When the table came from the shared cache, a newly retrieved mapping is
                    // added to it even if caching is off, so later calls reuse it.
                    if (scmapping == null) {
                        scmapping = new DKSchemaMappingFed(this);
                        scmapping.setMappedEntityName(mappedEntityName);
                        scmapping.setServerName(serverName);
                        scmapping.setEntityName(entityName);
                        // The mapping is retrieved before it is stored, so a failing retrieve
                        // leaves nothing in the table.
                        scmapping.retrieve();
                        beysMap.put(beObjType, scmapping);                            }

                    // a new mapping table for the server is kept only when caching is on
                    if (this.isCached() && (!beysMapCreated))
                        synchronized (_beSMap) {
                            // When caching is off, a new table is dropped after this object, so
                            // the next object on the same server retrieves its mapping again.
                            _beSMap.put(beDsName, beysMap);
                        }

                    newDSCreated = false;
                    // Only the type is looked up. The server name always comes from the pid.
                    if (beDsType.equals(""))
                        // the pid has no datastore type: look it up by server name
                        beDsType = _lookUpServerType(beDsName);

                    // A connected datastore of the same type and name is reused. Otherwise a new
                    // one is allocated and later added to the pool.
                    dstore = datastoreByServerName(beDsType,beDsName);
                    if (dstore == null) {
                        dstore = _allocateDatastore(beDsType,beDsName);
                        newDSCreated = true;
                    }
                    
                    // The schema mapping is registered for every object, whether the datastore is
                    // reused or new.
                    dstore.registerMapping(new DKNVPair("SCHEMA", scmapping));
                    
                    // Credentials are resolved only when the datastore is not yet connected.
                    if (!dstore.isConnected()) {
                        beUserId = "";
                        beConnStr = "";
                        DKUserMapDataFed umap = null;
                        String beServer = ""; 
                        
                        try {
                            // federated credentials, unless a user mapping gives others
                            beUserId = _user_name;
                            String objParam1 = _memorizedPw;

                            // A user mapping for the server replaces both the federated user name
                            // and the password.
                            umap = _getNativeUserData(beDsName);

                            if (umap != null) {
                                beUserId    = umap.getMapUserName();
                                objParam1   = umap.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(beDsName);

                            // A null connect string is passed to connect() as an empty string.
                            if (beConnStr == null) 
                                beConnStr = "";
                            
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + 
                                                                beDsName + " beUID: " + beUserId + " beConnStr: " +beConnStr + 
                                                                " beds: " + dstore + " userMap: " + umap + " " + this);  
                            
                            dstore.connect( beDsName, beUserId, objParam1, beConnStr );
                            
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + 
                                                                beDsName + " beds: " + dstore +  " " + this);  
                        }
                        catch (DKLogonFailure e) { 
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                // Only a datastore allocated in this call is destroyed. A pooled
                                // datastore found by datastoreByServerName is left in place for
                                // its other users.
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            // Add the SERVER attribute and USERID
                            String exMsg = e.getMessage();
                            // The server and user are appended only when the message has no
                            // "[SERVER=" tag yet, so a message that is already tagged is not
                            // tagged twice. An untagged message ends with "[SERVER=S1:USERID=u1]".
                            int ipos = exMsg.indexOf("[SERVER=");
                            if (ipos < 0) {
                                exMsg = exMsg + "[SERVER="+beDsName+":USERID="+beUserId+"]";
                            } 
                            
                            
                            // The logon failure is rethrown with the back-end server name and user
                            // id. The password is never put into the message.
                            throw new DKLogonFailure(exMsg,
                                                     e.getErrorId(),
                                                     beDsName,
                                                     e.errorCode(),
                                                     beDsName,
                                                     beUserId);
                        }
                        catch (Exception e) {
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            // Other failures are logged and rethrown unchanged.
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    
                    // Connection to datastore is established for a new datastore.
                    // Register the rest of the mappings for a new datastore.
                    if (newDSCreated) {
                        // This runs only after the connect succeeded, so the pool never receives a
                        // newly allocated datastore that failed to connect. The key is type and
                        // name joined with no separator: type "T" and name "S1" give "TS1".
                        _registerAllMappingsForServer(dstore);
                        putDSToFreePool(_dsConnection, beDsType + beDsName, dstore);
                    }
                }
            }

            // Objects with no resolved datastore, and folder objects, are not grouped.
            if (addToGroup && dstore!=null) {
                if (dsGroupcnt==0) {
                    dsGroupcnt++;
                    dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                    dsGroup[dsGroupcnt-1].addElement(ddobj);
                    dsGroupDS[dsGroupcnt-1] = dstore;
                }
                else {
                    match = 0;
                    // Datastores are matched by identity, so each instance gets exactly one group.
                    // Groups keep the order in which their datastores were first seen, and each
                    // group keeps the collection's object order.
                    for (i=0;match==0 && i<dsGroupcnt;i++) {
                        if (dstore==dsGroupDS[i]) {
                            match=1;
                            dsGroup[i].addElement(ddobj);
                        }
                    }
                    if (match==0) {
                        dsGroupcnt++;
                        dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                        dsGroup[dsGroupcnt-1].addElement(ddobj);
                        dsGroupDS[dsGroupcnt-1] = dstore;
                    }
                }
            }
        }
    
        // Each back-end datastore gets one updateObjects call. If a call throws, later groups are
        // not updated and earlier ones stay updated.
        for (i=0; i<dsGroupcnt; i++) {
            dsGroupDS[i].updateObjects(dsGroup[i]);
            dsGroup[i] = null;
            dsGroupDS[i]=null;
        }

        // release the references
        dsGroup = null;
        dsGroupDS = null;
        iter = null;
        dstore = null;
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);

    }

    /**
     * Groups the objects of the collection by their back-end datastore,
     * connecting a back-end datastore first where needed, and updates each
     * group in its datastore with the given option. Folders of the federation
     * itself are updated through PFolderMgmtFed.
     */

    public void updateObjects(dkCollection objCol, int athr) throws DKException, Exception
    {

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);

        if (objCol == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }
    
        int dsGroupcnt = 0;
        int i = 0;
        int colSize = objCol.cardinality();
        // Both arrays are sized to the collection's cardinality, which bounds the group count. An
        // empty collection updates nothing.
        dkCollection[] dsGroup = new dkCollection[colSize];
        dkDatastore[] dsGroupDS = new dkDatastore[colSize];
        DKDDOBase ddobj = null;
        dkSchemaMapping scmapping = null;
        DKDDO ddo = null;
        dkDatastore dstore = null;
        int match = 0;
        String dsType = "";
        String beDsType = "";
        String beDsName = "";
        String beObjType = "";
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        int found = 1;
        boolean addToGroup = false;
        Hashtable beysMap = null;
        boolean beysMapCreated = false;

        StringTokenizer stobjType = null;
        String delim = String.valueOf(';');
    
        dkIterator iter = objCol.createIterator();
        dkDataObject dobj = null;
        String beUserId = "";
        String beConnStr = "";
        String beCol = "";
        boolean newDSCreated = false;
    
        while (iter.more()) {
            addToGroup = true;
            dobj = (dkDataObject) iter.next();
            ddobj = (DKDDOBase) dobj;

            // the protocol is read before getDatastore() is called
            int ddoProtocol = dobj.protocol();

            dstore = null;
            if (ddoProtocol == 5 && (dobj instanceof DKDDO)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else if (ddoProtocol == 1 && (dobj instanceof DKDDOBase)) {
				;
			}
			else if (ddoProtocol == 13 && (dobj instanceof dkResource)) {
                ddo = (DKDDO) dobj;
                dstore = ddo.getDatastore();
                // keep a back-end datastore; drop a missing or federated one
                if ( dstore != null )
                    dsType = dstore.datastoreType();
                if ( dstore == null || dsType == "Fed" )
                    ddo.setDatastore(null);
            }
            else {
                int lastIndex = ddoProtocol;
                // An unsupported protocol fails the call before any group is updated.
                throw new DKUsageError(DKMessage.getMessage(386)+": "+lastIndex,
                                       386);
            }
       
            
            DKPid dpid = ddobj.getPidObject();
            beDsType = dpid.getDatastoreType();
            beDsName = dpid.getDatastoreName();
            beObjType = dpid.getObjectType();
            
            // treat Fed pid type as a local type
            if (beDsType.equalsIgnoreCase("Fed"))
                dstore = null;

            // no back-end datastore yet: resolve it from the pid
            if (dstore == null) {
                if (beDsName.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(474),
                                           474);
                }
                
                if (beObjType.equals("")){
                    throw new DKUsageError(DKMessage.getMessage(389),
                                           389);
                }
                
                // delegate the folder processing to PFolderMgmtFed
                if (beDsType.equalsIgnoreCase("Fed")) {
                    // Federation folders are updated immediately and are never grouped.
                    PFolderMgmtFed folderObj = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderObj.updateFolder(ddo);
                    addToGroup = false;
                }
                else {
                    // the object type reads mappedEntityName;serverName;entityName
                    scmapping = null;
                    // "M1;S1;E1" yields M1, S1 and E1. An empty token such as in "M1;;E1" is
                    // skipped, so the check below fails.
                    stobjType = new StringTokenizer(beObjType, delim);
                    mappedEntityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    serverName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";
                    entityName = stobjType.hasMoreTokens() ? stobjType.nextToken() : "";

                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
                        throw new DKUsageError((DKMessage.getMessage(400))+ beObjType,
                                               400);
                    }

                    if (!beDsName.equals(serverName)) {
                        throw new DKUsageError(DKMessage.getMessage(388)+ 
                                               ":" + beDsName + "<->" + serverName, 388);
                    }

                    beysMap = (Hashtable) _beSMap.get(beDsName);

                    beysMapCreated = true;

                    if (beysMap==null) {
                        beysMap = new Hashtable();
                        beysMapCreated = false;
                    }
                        
                    if (!beysMap.isEmpty())
                        scmapping = (dkSchemaMapping) beysMap.get(beObjType);
                    
                    // When the table came from the shared cache, a new mapping is added to it even
                    // if caching is off.
                    if (scmapping == null) {
                        scmapping = new DKSchemaMappingFed(this);
                        scmapping.setMappedEntityName(mappedEntityName);
                        scmapping.setServerName(serverName);
                        scmapping.setEntityName(entityName);
                        scmapping.retrieve();
                        beysMap.put(beObjType, scmapping);                            }

                    // a new mapping table for the server is kept only when caching is on
                    if (this.isCached() && (!beysMapCreated))
                        synchronized (_beSMap) {
                            _beSMap.put(beDsName, beysMap);
                        }

                    newDSCreated = false;
                    if (beDsType.equals(""))
                        // the pid has no datastore type: look it up by server name
                        beDsType = _lookUpServerType(beDsName);

                    dstore = datastoreByServerName(beDsType,beDsName);
                    if (dstore == null) {
                        dstore = _allocateDatastore(beDsType,beDsName);
                        newDSCreated = true;
                    }
                        
                    dstore.registerMapping(new DKNVPair("SCHEMA", scmapping));
                        
                    if (!dstore.isConnected()) {
                        beUserId = "";
                        beConnStr = "";
                        DKUserMapDataFed umap = null;
                        String beServer = "";
                        try {
                            // federated credentials, unless a user mapping gives others
                            beUserId = _user_name;
                            String objParam1 = _memorizedPw;

                            // A user mapping replaces both the federated user name and the
                            // password.
                            umap = _getNativeUserData(beDsName);

                            if (umap != null) {
                                beUserId    = umap.getMapUserName();
                                objParam1   = umap.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(beDsName);

                            if (beConnStr == null) 
                                beConnStr = "";

                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " +
                                                                beDsName + " beUID: " + beUserId + " beConnStr: " +beConnStr +
                                                                " beds: " + dstore + " userMap: " + umap + " " + this);
                            
                            dstore.connect( beDsName, beUserId, objParam1, beConnStr );
                             
                            if (_loggerDebug) _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " +
                                                                beDsName + " beds: " + dstore +  " " + this);
                        }
                        catch (DKLogonFailure e) { 
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                // Only a datastore allocated in this call is destroyed. A pooled
                                // one is kept.
                                dstore.destroy();
                                dstore = null;
                            }

                            // Add the SERVER attribute and USERID
                            String exMsg = e.getMessage();
                            // The message is tagged with server and user only when it carries no
                            // "[SERVER=" tag yet.
                            int ipos = exMsg.indexOf("[SERVER=");
                            if (ipos < 0) {
                                exMsg = exMsg + "[SERVER="+beDsName+":USERID="+beUserId+"]";
                            }

                            throw new DKLogonFailure(exMsg,
                                                     e.getErrorId(),
                                                     beDsName,
                                                     e.errorCode(),
                                                     beDsName,
                                                     beUserId);
                        }
                        catch (Exception e) {
                            // destroy the dstore if there was connection exception thrown
                            if (newDSCreated) {
                                dstore.destroy();
                                dstore = null;
                            }
                            
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                
                    // Connection to datastore is established for a new datastore.
                    // Register the rest of the mappings for a new datastore.
                    if (newDSCreated) {
                        // This runs only after a successful connect, under the key type plus name
                        // with no separator.
                        _registerAllMappingsForServer(dstore);
                        putDSToFreePool(_dsConnection, beDsType + beDsName, dstore);
                    }
                }
            }

            if (addToGroup && dstore!=null) {
                if (dsGroupcnt==0) {
                    dsGroupcnt++;
                    dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                    dsGroup[dsGroupcnt-1].addElement(ddobj);
                    dsGroupDS[dsGroupcnt-1] = dstore;
                }
                else {
                    match = 0;
                    // Datastores are matched by identity, one group per instance, in first-seen
                    // order.
                    for (i=0;match==0 && i<dsGroupcnt;i++) {
                        if (dstore==dsGroupDS[i]) {
                            match=1;
                            dsGroup[i].addElement(ddobj);
                        }
                    }
                    if (match==0) {
                        dsGroupcnt++;
                        dsGroup[dsGroupcnt-1] = new com.ibm.mm.sdk.common.DKSequentialCollection();
                        dsGroup[dsGroupcnt-1].addElement(ddobj);
                        dsGroupDS[dsGroupcnt-1] = dstore;
                    }
                }
            }
        }
    
        for (i=0; i<dsGroupcnt; i++) {
            // The option is passed unchanged to every back-end call. A failure leaves later groups
            // not updated.
            dsGroupDS[i].updateObjects(dsGroup[i], athr);
            dsGroup[i] = null;
            dsGroupDS[i]=null;
        }
    
        // release the references
        dsGroup = null;
        dsGroupDS = null;
        iter = null;
        dstore = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);
    }

	/**
	 * Mappings registered on this instance, keyed by mapping name.
	 */
	private Hashtable _smap = new Hashtable();
	private static Hashtable _smNames = new Hashtable();

	/**
	 * Extensions keyed by name; positions start at 1 and 0 means not found.
	 */
	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	/**
	 * Splits the collection by backend datastore and sends each backend one updateObjects call
	 * with only its own objects. Objects whose pid type is "Fed" are folder updates handled here
	 * and sent to no backend.
	 */
	public void updateObjects(dkCollection coll, DKNVPair[] parms)
			throws DKException, Exception {
		boolean addFlag;
		int myCount;
		int mySize;
		String dsType;
		String dsName;
		String objType;
		dkCollection[] collArray;
		dkDatastore[] dsArray;
		dkSchemaMapping sm;
		dkDataObject dObj;
		DKDDOBase ddoBase;
		DKDDO dObjDdo;
		dkIterator iter;
		StringTokenizer tokens;
		String beServerName;
		String beEntityName;
		String beMappedEntityName;
		String beUserId = "";
		String beConnStr;
		DKUserMapDataFed userMap = null;
		boolean dsAllocated;
		boolean found;

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);
		}

		if (coll == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		myCount = 0;
		mySize = coll.cardinality();

		// one sub-collection per backend datastore
		collArray = new dkCollection[mySize];
		// Each object joins at most one group, so the cardinality bounds the number of groups.
		dsArray = new dkDatastore[mySize];

		sm = null;
		dObjDdo = null;
		beUserId = null;
		dsType = "";
		dsName = null;

		iter = coll.createIterator();
		objType = null;
		beServerName = "";
		beEntityName = "";
		beConnStr = "";

		DKPid pidObj;
		dkDatastore beds = null;

		while (iter.more() == true) {
			addFlag = true;
			dObj = (dkDataObject) iter.next();
			ddoBase = (DKDDOBase) dObj;

			beds = null;

			if (dObj.protocol() == 5
					&& dObj instanceof DKDDO) {
				dObjDdo = (DKDDO) dObj;
				beds = dObjDdo.getDatastore();
				if (beds != null)
					dsType = beds.datastoreType();
				if (beds == null || dsType == "Fed")
					dObjDdo.setDatastore(null);
			} else if (dObj.protocol() == 1
					&& dObj instanceof DKDDOBase) {
				// nothing to reset for this protocol
			} else if (dObj.protocol() == 13
					&& dObj instanceof dkResource) {
				dObjDdo = (DKDDO) dObj;
				beds = dObjDdo.getDatastore();
				if (beds != null)
					dsType = beds.datastoreType();
				if (beds == null || dsType == "Fed")
					dObjDdo.setDatastore(null);
			} else {
				throw new DKUsageError(DKMessage.getMessage(386)
						+ ": " + dObj.protocol(), 386);
			}

			pidObj = ddoBase.getPidObject();

			dsType = pidObj.getDatastoreType();
			dsName = pidObj.getDatastoreName();
			objType = pidObj.getObjectType();

			// A "Fed" pid type discards any datastore taken from the object, so the folder path
			// below is used even if the DDO carried a backend.
			if (dsType.equalsIgnoreCase("Fed")) {
				beds = null;
			}

			// An object that already carries a non-federated datastore skips mapping lookup and
			// connection and is grouped under that datastore as is.
			if (beds == null) {
				// check server name
				if (dsName.equals("")) {
					throw new DKUsageError(DKMessage.getMessage(474), 474);

				}

				// check object type
				if (objType.equals("")) {
					throw new DKUsageError(DKMessage.getMessage(389), 389);

				}

				// Requires the folder extension; getExtension creates it on first use.
				if (dsType.equalsIgnoreCase("Fed")) {

					// FOLDERS
					PFolderMgmtFed fld = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					dObjDdo.setDatastore(this);
					fld.updateFolder(dObjDdo);
					addFlag = false;
				} else {

					// objType is "mappedEntity;server;entity"
					tokens = new StringTokenizer(objType, String
							.valueOf(';'));
					// StringTokenizer drops empty tokens, so "A;;E" yields server "E" and an empty
					// entity and is rejected below; "A;S1;E" gives mapped entity "A", server "S1",
					// entity "E".
					beMappedEntityName = (tokens.hasMoreTokens()) ? tokens
							.nextToken()
							: "";
					beServerName = (tokens.hasMoreTokens()) ? tokens
							.nextToken() : "";
					beEntityName = (tokens.hasMoreTokens()) ? tokens
							.nextToken() : "";

					if (beMappedEntityName.equals("")
							|| beServerName.equals("")
							|| beEntityName.equals("")) {
						throw new DKUsageError(DKMessage.getMessage(400) + objType,
								400);

					}

					// The server part of the object type must match the pid's datastore name.
					if (!dsName.equals(beServerName)) {
						throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
								+ "<->" + beServerName,
								388);

					}

					sm = null;

					// get the schema mappings from cache
					Hashtable sm_cache = (Hashtable) _beSMap.get(dsName);
					boolean cache_queried = true;

					// allocate the cache if not found
					if (sm_cache == null) {
						sm_cache = new Hashtable();
						cache_queried = false;
					}

					if (!sm_cache.isEmpty()) {
						sm = (dkSchemaMapping) sm_cache.get(objType);
					}

					// not cached: query the backend
					if (sm == null) {
						sm = new DKSchemaMappingFed(this);
						sm.setMappedEntityName(beMappedEntityName);
						sm.setServerName(beServerName);
						sm.setEntityName(beEntityName);

						sm.retrieve();

						sm_cache.put(objType, sm);
					}

					// set it in cache
					if (isCached() && !cache_queried) {
						synchronized (_beSMap) {
							_beSMap.put(dsName, sm_cache);
						}
					}

					dsAllocated = false;

					// An empty pid type is resolved from the server name before a datastore is
					// looked up or allocated.
					if (dsType.equals("")) {
						dsType = _lookUpServerType(dsName);
					}

					// allocate the datastore
					beds = datastoreByServerName(dsType, dsName);
					if (beds == null) {
						beds = _allocateDatastore(dsType, dsName);
						dsAllocated = true;
					}

					// The mapping is registered on every pass, whether the datastore is new or
					// reused.
					beds.registerMapping(new DKNVPair("SCHEMA", sm));

					if (!beds.isConnected()) {
						beUserId = "";
						String bePassword = "";
						DKLogonFailure fedLnFail = null;
						try {
							// get the user name and information
							beUserId = _user_name;
							bePassword = _memorizedPw;
							// search for user id and password from the native
							// datastore
							userMap = _getNativeUserData(dsName);
							if (userMap != null) {
								beUserId = userMap.getMapUserName();
								bePassword = userMap.getMapPassword();
							}

							beConnStr = _lookUpConnectString(dsName);
							beConnStr = (beConnStr == null) ? "" : beConnStr;
							if (_loggerDebug) {
								_logger
										.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
														+ dsName
														+ " beUID: "
														+ beUserId
														+ " beConnStr: "
														+ beConnStr
														+ " beds: "
														+ beds
														+ " userMap: "
														+ userMap
														+ " " + this);

							}

							// connect to the BE
							beds.connect(dsName, beUserId, bePassword,
									beConnStr);

							if (_loggerDebug) {
								_logger
										.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
														+ dsName
														+ " beds: " + beds
														+ " "
														+ this);

							}

						} catch (DKLogonFailure e2) {

							// A datastore allocated in this call is destroyed on a failed connect
							// so it never reaches the pool; a reused one is left alone.
							if (dsAllocated) {
								beds.destroy();
							}

							String errMsg2 = e2.getMessage();

							// The server and user id are appended only if the message does not
							// already name a server, so a rethrown failure is not tagged twice.
							if (errMsg2.indexOf("[SERVER=") < 0) {

								errMsg2 = errMsg2 + "[SERVER=" + dsName
										+ ":USERID=" + beUserId + "]";
							}

							fedLnFail = new DKLogonFailure(errMsg2, e2
									.getErrorId(), dsName, e2.errorCode(),
									dsName, beUserId);

							throw fedLnFail;

						} catch (Exception e) {

							if (dsAllocated) {
								beds.destroy();
							}

							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}

					}

					// Only a newly allocated and connected datastore gets all of the server's
					// mappings and enters the pool, keyed by type plus name, so type "T" and
					// server "S1" give key "TS1".
					if (dsAllocated) {
						_registerAllMappingsForServer(beds);
						putDSToFreePool(_dsConnection, (dsType + dsName), beds);

					}

				}

			}

			if (addFlag == true
					&& beds != null) {

				// The first group is created the same way as a new group in the branch below.
				if (myCount == 0) {
					myCount++;

					collArray[myCount - 1] = new DKSequentialCollection();
					collArray[myCount - 1].addElement(ddoBase);
					dsArray[myCount - 1] = beds;
				} else {
					found = false;
					for (int i = 0; !found && i < myCount; ++i) {
						// Groups are matched by reference, so two distinct datastore objects for
						// the same server form two groups and two calls.
						if (beds == dsArray[i]) {
							found = true;
							collArray[i].addElement(ddoBase);
						}
					}

					if (!found) {

						// we have a new non-default subcollection
						myCount++;
						collArray[myCount - 1] = new DKSequentialCollection();
						collArray[myCount - 1].addElement(ddoBase);
						dsArray[myCount - 1] = beds;
					}
				}
			}
		}

		// Backends are called in order of first appearance. An exception from one skips the
		// remaining backends, while those already called keep their updates; commit and rollback
		// here always throw.
		for (int i = 0; i < myCount; ++i) {

			dsArray[i].updateObjects(collArray[i], parms);
			collArray[i] = null;
			dsArray[i] = null;
		}

		collArray = null;
		dsArray = null;

		iter = null;
		beds = null;

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
									+ this);
		}
	}

	/**
	 * Accept any outstanding updates.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void commit() throws DKException {
		// Transactions are not supported at this level; this always throws.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".commit() ",
				341);
	}

	/**
	 * Undo any outstanding updates.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void rollback() throws DKException {
		// Always throws, like commit.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".rollback() ",
				341);
	}

	/**
	 * Checks if this datastore is connected.
	 *
	 * @return boolean Returns true if the object is connected to a datastore;
	 *         otherwise returns false.
	 */
	public boolean isConnected() {
		return _isConnected;
	}

	/**
	 * Returns the connection handle.
	 *
	 * @return The connection handle from the federated implementation.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public DKHandle connection() throws Exception {
		return _fedImp.connection();
	}

	/**
	 * Returns the handle for a component.
	 *
	 * @param targetComponentName
	 *            The name of the token specifying which component handle to
	 *            return.
	 * @return The handle for the component specified in targetComponentName.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */

	public DKHandle handle(String targetComponentName) throws Exception {
		return _fedImp.handle(targetComponentName);
	}

	/**
	 * Returns the userName associated with a connection.
	 *
	 * @return A String specifying the userName associated with a datastore
	 *         connection.
	 */
	public String userName() {
		return _user_name;
	}

	/**
	 * Returns the name of the datastore for the current connection.
	 *
	 * @return A String specifying the name of the datastore for the current
	 *         connection.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String datastoreName() throws Exception {
		return _dsName;
	}

	/**
	 * Returns the datastore type.
	 *
	 * @return A String specifying the datastore type.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String datastoreType() throws Exception {
		return "Fed";
	}

	// -----------------------------------------------------------
	// -- dkAbstractDatastore methods
	// -----------------------------------------------------------
	/**
	 * Returns the dkDatastoreDefFed object of the current datastore connection.
	 *
	 * @return The dkDatastoreDefFed object of the current datastore connection.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, Exception {

		return _dsDefFed;
	}

	/**
	 * Returns all entities in the current datastore connection as dkCollection
	 * of dkEntityDef objects.
	 *
	 * @return A dkCollection of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkCollection listEntities() throws DKException, Exception {
		return _dsDefFed.listEntities();
	}

	/**
	 * Returns all entities in the current datastore connection as a String[] of
	 * dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listEntityNames() throws DKException, Exception {
		return _dsDefFed.listEntityNames();
	}

	/**
	 * Returns all text search entities in the current datastore connection as a
	 * String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listTextEntityNames() throws DKException, Exception {
		return _dsDefFed.listTextEntityNames();
	}

	/**
	 * Returns all parametric search entities in the current datastore
	 * connection as a String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listParmEntityNames() throws DKException, Exception {
		return _dsDefFed.listParmEntityNames();
	}

	/**
	 * Returns all parametric search entities for a given entity in the current
	 * datastore connection as a String[] of dkEntityDef objects.
	 *
	 * @return A String[] of dkEntityDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listParmEntityNames(String entityName)
			throws DKException, Exception {
		return _dsDefFed.listParmEntityNames(entityName);
	}

	/**
	 * Returns all entity attributes as a dkCollection of dkAttrDef objects.
	 *
	 * @return A dkCollection of dkAttrDef objects.
	 * @param entityName
	 *            The name of the entity to list.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException,
			Exception {
		return _dsDefFed.listEntityAttrs(entityName);
	}

	/**
	 * Returns all attributes for a specified entity as a String[] of
	 * Attribute-name[option] strings.
	 *
	 * @return A String[] of Attribute-name[option] strings.
	 * @param entityName
	 *            The name of the entity to be listed.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException,
			Exception {
		return _dsDefFed.listEntityAttrNames(entityName);
	}

	/**
	 * Returns the entire logical schema of objects that are stored in the
	 * current datastore.
	 *
	 * @return The entire logical schema of objects that are stored in the
	 *         current datastore. Returned as a dkCollection of dkEntityDef
	 *         objects.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public Object listSchema() throws DKException, Exception {
		return listEntities();
	}

	/**
	 * Returns all attributes for the specified entity.
	 *
	 * @return The logical schema of an entity defined in the current datastore
	 *         as a dkCollection of dkAttrDef objects.
	 * @param name
	 *            The name of the entity to list.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public Object listSchemaAttributes(String name) throws DKException,
			Exception {
		return listEntityAttrs(name);
	}

	/**
	 * Adds and registers an object mapping to the datastore. Defines the
	 * structure of an object access described by a dkSchemaMappingFed object
	 * that represents mapping of federated ESML entity names and attribute
	 * names into the native schema supported by the Information Integrator for
	 * Content product family data stores.
	 *
	 * @param prop
	 *            The dkNVPair that invloves dkSchemaMapping object to register.
	 * @return A String that specifies the name of the newly registered
	 *         dkSchemaMapping object.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String registerMapping(DKNVPair prop) throws DKException, Exception {
		String name = null;

		name = prop.getName();

		// The name is checked case-insensitively. A mapping whose name is already registered
		// replaces the old one.
		if (!name.equalsIgnoreCase("SCHEMA")) {
			throw new IllegalArgumentException(name + " != "
					+ "SCHEMA");
		}

		dkSchemaMapping sm = (dkSchemaMapping) prop.getValue();
		String smName = sm.getName();
		_smap.put(smName, sm);

		return smName;
	}

	/**
	 * Removes (unregisters) the structure of an object access described by a
	 * dkSchemaMappingFed object that represents mapping of a federated ESML
	 * entity names and attribute names into the native schema supported by the
	 * Information Integrator for Content product family data stores.
	 *
	 * @param smName
	 *            The name of the dkSchemaMapping object for which you are
	 *            removing the mapping.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public void unRegisterMapping(String smName) throws DKException, Exception {
		_smap.remove(smName);
	}

	/**
	 * Returns all registered object mapping names.
	 *
	 * @return Returns a String[] of object mapping names.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public String[] listMappingNames() throws DKException, Exception {

		int size = _smap.size();

		if (size == 0)
			return new String[0];

		String[] smList = new String[size];
		// Fills the array from the end, so names come in reverse enumeration order; Hashtable
		// order is unspecified anyway.
		int i = size;

		for (Enumeration e = _smap.keys(); e.hasMoreElements();) {
			smList[--i] = (String) e.nextElement();
		}

		return smList;
	}

	/**
	 * Retrieves a dkSchemaMappingFed object by specifying its name.
	 *
	 * @param smName
	 *            The name of the dkSchemaMapping object to get.
	 * @return The requested dkSchemaMapping object
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public dkSchemaMapping getMapping(String smName) throws DKException,
			Exception {
		return (dkSchemaMapping) _smap.get(smName);
	}

	/**
	 * Sets the backend Schema Mappings for cache support (static function)
	 *
	 * @param htmapping
	 *            The Hastable contains all backend schema mappings
	 */
	public synchronized static void setBackendMappings(Hashtable htmapping) {
		// Replaces the whole static cache for all instances; tables handed out earlier by
		// getBackendMappings keep the old contents.
		_beSMap = htmapping;
	}

	/**
	 * Returns the backend Schema Mappings used for cache support (static
	 * function)
	 *
	 * @return The Hashtable containing all backend schema mappings
	 */
	public static Hashtable getBackendMappings() {
		return _beSMap;
	}

	/**
	 * Sets the backend Schema Mapping names for cache support (static
	 * function)
	 *
	 * @param htmapping
	 *            The Hastable contains all backend schema mappings
	 */
	public synchronized static void setBackendMappingNames(Hashtable htmapping) {
		_smNames = htmapping;
	}

	/**
	 * Retrieves a dkExtension object for a specified name.
	 *
	 * @param extName
	 *            The name of the dkExtension object to get, for example
	 *            PDSImpFed or PDSAdminFed.
	 * @return A dkExtension object for the specified extName. Returns null if
	 *         the extension does not exist.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public synchronized dkExtension getExtension(String extName)
			throws DKException, Exception {
		int index = 0;
		dkExtension result = null;

		index = _extensionList.locateElementWithKey(extName);
		// Index 0 means not found, because list positions start at 1.
		if (index != 0) {
			result = (dkExtension) _extensionList.elementAt(index);
		} else if (extName.equals("PDSImpFed")) {
			result = new PDSImpFed(this);
			addExtension("PDSImpFed", result);
		}

		else if (extName.equals("PDSAdminFed")) {
			result = new PDSAdminImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PACLMgmtFed")) {
			result = new PACLMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PMimeMgmtFed")) {
			result = new PMimeMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PFolderMgmtFed")) {
			result = new PFolderMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("DATASTORE_EXTENSION")) {
			result = new DKDatastoreExtFed(this);
			addExtension("DATASTORE_EXTENSION", result);
		}

		else if (extName.equals("PSchemaMappingExtImpFed")) {
			result = new PSchemaMappingExtImpFed(this);
			addExtension("PSchemaMappingExtImpFed", result);
		}

		else if (extName.equals("PUserMgmtFed")) {
			result = new PUserMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PWFMgmtFed")) {
			result = new PWFMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PAdminDomainsMgmt")) {
			result = new PAdminDomainsMgmtImpFed(this);
			addExtension(extName, result);
		}

		else if (extName.equals("PSchemaMappingCacheFed")) {
			result = new PSchemaMappingCacheFed(this);
			addExtension(extName, result);
		}
		return result;
	}

	/**
	 * Adds a dkExtension object to the datastore.
	 *
	 * @param name
	 *            The name of the dkExtension object to add. Cannot be null.
	 * @param ext
	 *            The dkExtension object to add.
	 * @return void
	 */
	public synchronized void addExtension(String name, dkExtension ext)
			throws DKException, Exception {
		int index = 0;

		index = _extensionList.locateElementWithKey(name);
		// A name already present has its extension replaced, so each name holds one extension.
		if (index == 0) {
			_extensionList.add(name, ext);
		} else {
			_extensionList.updateAt(index, ext);
		}
	}

	/**
	 * Remove a dkExtension object from the datastore.
	 *
	 * @param name
	 *            The name of the dkExtension to remove.
	 * @return void.
	 */
	public synchronized void removeExtension(String name) throws DKException,
			Exception {
		int index = 0;
		index = _extensionList.locateElementWithKey(name);
		if (index != 0) {
			_extensionList.remove(index);
		}
	}

	/**
	 * Returns all names of the datastore extensions.
	 *
	 * @return A String[] of names of the datastore extensions. Returns an empty
	 *         array if no extensions are available
	 */
	public synchronized String[] listExtensionNames() throws DKException,
			Exception {
		String[] extNames = null;
		int i = 0;

		extNames = new String[_extensionList.numberOfElements()];

		// keys are 1-based in the extension list
		for (i = 0; i < _extensionList.numberOfElements(); i++) {
			// Positions start at 1, hence the offset.
			extNames[i] = _extensionList.keyAt(i + 1);
		}

		return extNames;
	}

	/**
	 * Creates a DDO based on the specified entity name in the object type in
	 * this federated datastore connection. Simple entity data, attributes and
	 * so on are created. Any media content is not created or instantiated for
	 * serialization.
	 *
	 * @return A DDO based on the specified entity. The createDDO instance
	 *         method does not allocate any certain specification of content to
	 *         be forwarded to the backend. It only forwards the front end null
	 *         parameters for attributes for the dkDatastore client to fill.
	 * @param objectType
	 *            The ESML Entity name or the mapping name as string type
	 *            parameter to instantiate the DDO.
	 *
	 * @param pGrp
	 *            The property group used to create the DDO.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException.
	 */
	public DKDDO createDDO(String objectType, int pGrp) throws DKException,
			Exception {
		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) "
									+ this);
		}

		DKDDO dObj = null;
		if (objectType.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(389),
					389);
		}
		String beEntityName;
		String beServerName;
		dkDatastore beDs;
		StringTokenizer tokens;
		String beServerType;

		if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::cteateDDO(String,int) objType: "
							+ objectType + " Flags: " + pGrp + " " + this);

		}

		// objectType is "mappedEntity;server;entity" or an entity name
		tokens = new StringTokenizer(objectType, String
				.valueOf(';'));
		String beMappedEntityName = (tokens.hasMoreTokens()) ? tokens
				.nextToken() : "";
		beServerName = (tokens.hasMoreTokens()) ? tokens.nextToken() : "";
		beEntityName = (tokens.hasMoreTokens()) ? tokens.nextToken() : "";

		dObj = null;
		beDs = null;
		// Three tokens with server and entity go to a backend with the full object type. Fewer,
		// such as "A" or "A;S1", are treated as a federated entity named by the first token.
		if (beMappedEntityName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(400)
					+ objectType, 400);

		} else if (beServerName.length() > 0 && beEntityName.length() > 0) {

			beServerType = _lookUpServerType(beServerName);

			beDs = datastoreByServerName(beServerType, beServerName);
			if (beDs == null) {
				// A backend allocated here is used for this call without being connected here or
				// added to the pool.
				beDs = _allocateDatastore(beServerType, beServerName);
			}

			if (beDs != null) {

				if (_loggerDebug) {
					_logger.debug("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: "
									+ beDs + " " + this);

				}

				dObj = beDs.createDDO(objectType, pGrp);
			}

			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) "
										+ this);
			}

			return dObj;
		}

		DKDatastoreDefFed dsDefFed = (DKDatastoreDefFed) datastoreDef();
		DKEntityDefFed entityDef = (DKEntityDefFed) dsDefFed.getEntity(beMappedEntityName);

		// Only entities of type 5 get a federated DDO; any other type fails with message 303.
		if (entityDef.getType() == 5) {
			DKPid pidObj = new DKPid();
			pidObj.setDatastoreType("Fed");
			pidObj.setDatastoreName(datastoreName());
			pidObj.setObjectType(objectType);
			dObj = new DKDDO(this, pidObj);
			dkCollection coll = dsDefFed.listEntityAttrs(beMappedEntityName);

			if (coll != null) {
				dkIterator iter = coll.createIterator();
				while (iter.more() == true) {

					DKAttrDefFed attr = (DKAttrDefFed) iter.next();
					String attrName = attr.getName();
					short datatype = attr.getType();

					short pid = dObj.addData(attrName);
					Short dataNum16Inst = null;

					// map the attribute type to the DDO data type
					switch (datatype) {

					case 1:
					case 2:
					case 6:
						dataNum16Inst = new Short((short) 1);

						break;

					case 3:

						dataNum16Inst = new Short((short) 3);
						break;

					case 4:
						dataNum16Inst = new Short((short) 4);
						break;

					case 10:
					case 5:
						dataNum16Inst = new Short((short) 10);
						break;

					case 9:
						dataNum16Inst = new Short((short) 9);
						break;
					case 7:

						dataNum16Inst = new Short((short) 7);
						break;

					case 8: // timestamp

						dataNum16Inst = new Short((short) 8);
						break;
					case 18:
					case 25:
					case 19:
						dataNum16Inst = new Short((short) 49);
						break;

					default:

						throw new DKUsageError(
								DKMessage.getMessage(396),
								datatype);

					}

					// create the property on the DDO data entry

					dObj.addDataProperty(pid, "type",
							dataNum16Inst);

				}

			}

			// Every federated DDO starts with these three properties, whatever its attributes.
			dObj.addProperty("item-type",
					new Short((short) 2)); // type flag
			dObj.addProperty("folder-name", ""); // folder
																		// name
			dObj
					.addProperty("folder-security",
							new Short((short) 0)); // folder security
			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) "
										+ this);
			}

			return dObj;
		} else {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ objectType, 303);

		}
	}

	// Datastore server types to be excluded
	private Hashtable _excludeServers = new Hashtable();

	/**
	 * True once destroy has released all resources.
	 */
	private boolean _destroy = false;

	/**
	 * Source of cursor names; see getRSCCnt.
	 */
	private int _RSCCnt = 0;

	/**
	 * Source of callback thread names; see getCallbkCnt.
	 */
	private int _CallbkCnt = 0;

	private PENimmenseFed key = new PENimmenseFed(1919512923,362); 
	private int[] bit = new int[33];
	private PENgreatFed[] kns;
	private PENimmenseFed icd = new PENimmenseFed();

	/**
	 * Get federation service management service manager
	 *
	 * @return       Federation service management service manager
	 * @exception    DKException  if not connected
	 * @exception    Exception
	 * @see          dkServiceMgr
	 */
	public dkServiceMgr serviceMgr() throws DKException, Exception
	{
		// The service manager is only available while connected.
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310) + this.getClass().getName() + ".serviceMgr()",
					310);
		}
		// Created lazily on first use and kept until destroy.
		if (_srvMgr == null) {
			_srvMgr = new DKServiceMgrImp();
		}
		return _srvMgr;
	}

	/**
	 * Connects a service with the same connection settings as the database.
	 *
	 * @param srv    the service to connect
	 *
	 * @exception DKException   if not connected
	 * @exception Exception
	 */
	public void connectToService(dkService srv) throws DKException, Exception
	{
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ this.getClass().getName() + ".connectToService()", 310);
		}
		// Uses the federated connection's datastore name, user and password, with an empty connect
		// string.
		srv.connect(_dsName, _user_name, _memorizedPw, "");
	}

	/**
	 * Connects a service with the same connection settings as the database.
	 *
	 * @param serviceName    name of the service to connect
	 *
	 * @exception DKException   if not connected
	 * @exception Exception
	 */
	public void connectToService(String serviceName) throws DKException,
			Exception
	{
		dkService ds = null;
		if (!isConnected()) {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ this.getClass().getName() + ".connectToService()", 310);
		}

		// Called only so that _srvMgr is created before use.
		serviceMgr();

		ds = _srvMgr.getService(serviceName);

		ds.connect(_dsName, _user_name, _memorizedPw, "");
	}


	/**
	 * List all the search templates on the federation
	 *
	 * @return 	list of search templates
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listSearchTemplates() throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplates();
	}

	/**
	 * List all search template names on the federation
	 *
	 * @return 	list of search template names
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listSearchTemplateNames() throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplateNames();
	}

	/**
	 * List all search template names for the given class
	 *
	 * @param 	whichClass class name
	 *
	 * @return 	list of search template names
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listSearchTemplateNames(String whichClass)
			throws DKException, Exception
	{
		return _dsDefFed.listSearchTemplateNames(whichClass);
	}

	/**
	 * Retrieve the search template with the given name from the federation
	 *
	 * @param searchTemplateName      	a search template name
	 * @return search template object
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public dkSearchTemplate getSearchTemplate(String searchTemplateName)
			throws DKException, Exception
	{
		return _dsDefFed.getSearchTemplate(searchTemplateName);
	}

	/**
	 * Clears the cache for schemas, search templates and schema maps.
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public void clearCache() throws DKException, Exception
	{
		// These maps are static, so clearing them affects every DKDatastoreFed instance in the
		// JVM, not just this one.
		_beSMap.clear();
		_smNames.clear();

		//command schema cach to clear its cache
		if (_schemaCach != null) {
			_schemaCach.clearCache();
		}
	}

	/**
	 * Set/get connection options.
	 *
	 * @param optionId    option id
	 * @param optionData  option value to set
	 * @param mode        0 to get, otherwise set
	 * @return         the option value when getting, otherwise null
	 */
	protected synchronized Object getSetOption(int optionId, Object optionData,
			int mode) throws DKException
	{
		Object option = null;
		Object optionVal = null;
		int ktr = 0;
		int optionLocation = 0;

		if (mode == 0) //get
		{
			optionLocation = _optionList.locateElementWithKey(optionId);

			// A location of 0 means no entry exists for this option id; options must be set before
			// they can be read.
			if (optionLocation == 0) {
				throw new DKUsageError(DKMessage.getMessage(311), 311);
			}

			option = _optionList.elementAt(optionLocation);
		}
		else {
			optionLocation = _optionList.locateElementWithKey(optionId);
			optionVal = new Integer(0);

			if (optionData == null) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}

			// Every known option is validated before it is stored. Options 1, 58, 69, 71 and 72
			// take Integer 0 or 1, option 60 takes Integer 61 or 62, and option 300 takes Short 8,
			// 16 or 32.
			switch (optionId) {
				case 1:
				{
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 58: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 60: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 61) && (tempOption != 62)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 69: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 71: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}

					// if false is set clear the cache even for the local
					// federated datastore
					if (tempOption == 0) {
						// Setting option 71 to 0 clears the caches at once, before the new value
						// is stored. If clearing fails, the option is left unchanged and error 314
						// is reported.
						try {
							clearCache();
						}
						catch (Exception e) {
							throw new DKUsageError(DKMessage.getMessage(314),
									314);
						}
					}
					break;
				}
				case 72: {
					if (!(optionData instanceof Integer)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					int tempOption = ((Integer) optionData).intValue();
					if ((tempOption != 1) && (tempOption != 0)) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				case 300: {
					if (!(optionData instanceof Short)) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					short tempOption = ((Short) optionData).shortValue();
					if ((tempOption != 8)
							&& (tempOption != 16)
							&& (tempOption != 32))
					{
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				}
				// Ids not listed above can never be set, and so can never be read either.
				default: {
					// unknown option
					throw new DKUsageError(DKMessage.getMessage(312), 312);
				}
			}

			// update an existing entry or insert a new one keyed by optionId
			if (optionLocation != 0) {
				_optionList.updateAt(optionLocation, optionData);
			}
			else
				_optionList.add(optionId, optionData);
		}
		// Always null when setting; only a get returns a value.
		return option;
	}

	/**
	 * Releases all resources held by this datastore object. It is not usable
	 * after this method is called.
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public void destroy() throws DKException, Exception
	{
		try {
			// Makes destroy idempotent, so finalize after an explicit destroy does nothing.
			if (!_destroy) {
				// Backend connections are closed before the implementation object is destroyed.
				if (isConnected())
					disconnect();

				_fedImp.destroy();

				// After this, all members except the static caches are null, and methods other
				// than destroy will fail.
				_optionList = null;
				_dsDefFed = null;
				_fedImp = null;
				_cursorList = null;
				_callbackList = null;
				_smap = null;
				_srvMgr = null;

				_dsConnection = null;
				_cursorDsTable = null;

				_excludeServers = null;
				_extensionList = null;
				key = null;
				bit = null;
				kns = null;
				icd = null;
				// Set last, so that if disconnect or _fedImp.destroy throws, _destroy stays false
				// and destroy can be called again.
				_destroy = true;
			}
		}
		catch (DKException dke) {
			throw dke;
		}
		catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Releases the instance variables and calls the super class finalize().
	 * 
	 * @exception Throwable  
	 */
	protected void finalize() throws Throwable
	{
		// Calls destroy first, so an object that was never destroyed explicitly still releases its
		// connections when collected.
		destroy();
		super.finalize();
	}

	/**
	 * Add or remove result set cursor
	 *
	 * @param cursor        dkResultSetCursor object
	 * @param addOrRemove	0 to add, otherwise remove
	 *
	 * @return the cursor name
	 * @exception          DKException
	 * @exception          Exception
	 *
	 */
	synchronized String addRemoveCursor(dkResultSetCursor cursor,
			int addOrRemove) throws DKException, Exception
	{
		int posi;
		Object temp = null;
		int cursorNo = 0;
		int mc = 0;
		String cursorName;
		DKResultSetCursorFed c = (DKResultSetCursorFed) cursor;

		// New names are the decimal form of the next counter value, e.g. "17"; the cursor is
		// stored under that name.
		if (addOrRemove == 0) {
			cursorNo = getRSCCnt();
			cursorName = new Integer(cursorNo).toString();

			//add him to the list.
			_cursorList.add(cursorName, c);
		}
		else { //remove him from _list
			// Removal goes by the name the cursor reports, and the datastores tied to that name
			// are recycled afterwards.
			cursorName = c.cursorName();
			posi = _cursorList.locateElementWithKey(cursorName);
			_cursorList.remove(posi);
			//remove the specific cursor name and recycle DS			
			recycleDatastore(cursorName);
		}

		return cursorName;
	}

	/**
	 * Add or remove callback thread
	 *
	 * @param callbackThread    PCallbackThreadFed object
	 * @param addOrRemove	0 to add, otherwise remove
	 *
	 * @return the callback thread name
	 * @exception          DKException
	 * @exception          Exception
	 *
	 */
	synchronized String addRemoveCallbackThread(
			PCallbackThreadFed callbackThread, int addOrRemove)
			throws DKException, Exception
	{
		int posi;
		Object temp = null;
		int cBThrdNo = 0;
		int mc = 0;
		String callbackThrdName;

		PCallbackThreadFed c = callbackThread;
		if (addOrRemove == 0) {
			cBThrdNo = getCallbkCnt();
			callbackThrdName = new Integer(cBThrdNo).toString();

			//add him to the list.
			_callbackList.add(callbackThrdName, c);
		}
		else { //remove him from _list
			// Removal goes by the name the thread reports; it must be the name given when it was
			// added.
			callbackThrdName = c.getCallbackName();
			posi = _callbackList.locateElementWithKey(callbackThrdName);
			_callbackList.remove(posi);
		}
		return callbackThrdName;
	}

	/**
	 * get the result set cursor counter. DKDatastore holds this info.
	 *
	 */
	public synchronized int getRSCCnt()
	{
		_RSCCnt++;
		// rsCursor number rolled back to 1
		if (_RSCCnt > 90000000) {
			_RSCCnt = 1;
		}
		return _RSCCnt;
	}

	/**
	 * get the call back thread counter. DKDatastore holds this info.
	 *
	 */
	public synchronized int getCallbkCnt()
	{
		_CallbkCnt++;
		// Wraps to 1 after 90000000, like the cursor counter.
		if (_CallbkCnt > 90000000) {
			_CallbkCnt = 1;
		}
		return _CallbkCnt;
	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerNameAndQueue(String dsType,
			String dsName) throws DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) "
							+ this);
		}
		dkDatastore dsImp = null;

		// The key is the plain concatenation of type and name, e.g. dsType "fed" and dsName "DB1"
		// give "fedDB1"; it must match the key built in datastoreByServerName.
		String dsTypeQueue = dsType + dsName;

		dsImp = datastoreByServerName(dsType, dsName);

		// Falls back to allocating a new datastore and pools it under the same key without
		// connecting it.
		if (dsImp == null) {
			dsImp = _allocateDatastore(dsType, dsName);
			putDSToFreePool(_dsConnection, dsTypeQueue, dsImp);
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) "
							+ this);
		}
		return dsImp;
	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerName(String dsType, String dsName)
			throws DKException, Exception
	{
		dkDatastore beds = null;
		String beUserName = ""; // Initial user id used in connect
		String beConnectString = ""; // Connect String used in connect
		DKUserMapDataFed userMap = null;

		String password = "";
		Object freeDSList = null;
		boolean newDSCreate = false;
		String dsTypeQueue = "";

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) "
							+ this);
		}

		// An empty or null type is resolved from the datastore name. If that still gives "", error
		// 2434 is raised with the name.
		if ((dsType == null) || "".equals(dsType)) {
			dsType = _lookUpServerType(dsName);
		}

		if ("".equals(dsType)) {
			throw new DKUsageError(DKMessageFed.getMessage(2434) + dsName, 2434);
		}

		dsTypeQueue = dsType + dsName;

		if (_loggerDebug) {
			_logger
					.debug("DKDatastoreFed::datastoreByServerName(String,String) dsType: "
							+ dsType
							+ " dsName: "
							+ dsName
							+ " "
							+ this);
		}

		// reuse a connected datastore from the free pool
		beds = getDSFromFreePool(_dsConnection, dsTypeQueue);

		// A pooled datastore is reused only if it is still connected; otherwise the cursor tables
		// are searched next.
		if ((beds != null) && (beds.isConnected())) {
			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) "
								+ this);
			}
			return beds;
		}

		// otherwise look for a connected datastore held by a cursor
		Enumeration rsCursorEnum = _cursorDsTable.elements();

		// Reset so that an unconnected pooled datastore is not reused below.
		beds = null;
		for (; rsCursorEnum.hasMoreElements();) {
			Hashtable mapDsOfCursor = (Hashtable) rsCursorEnum.nextElement();
			Vector d1;

			if (mapDsOfCursor != null) {
				d1 = (Vector) mapDsOfCursor.get(dsTypeQueue);
			}
			else {
				continue;
			}

			// If no cursor holds a connected datastore, beds keeps the last first element seen,
			// even an unconnected one. It is then connected below rather than replaced by a new
			// allocation.
			if ((d1 != null) && (d1.size() != 0)) {
				beds = (dkDatastore) d1.elementAt(0);

				if ((beds != null) && (beds.isConnected())) {
					break;
				}
			}
		}

		// if there is no available connection yet, allocate a new one.
		if (beds == null) {
			beds = _allocateDatastore(dsType, dsName);
			newDSCreate = true;
		}
		// The connection with backend is not established yet
		if (!beds.isConnected()) {
			String userName = ""; // Initial user id used in connect
			String connectString = ""; // Connect String used in connect

			try {
				// Find the native user id
				beUserName = _user_name;
				password = _memorizedPw;
				userMap = null;
				userMap = _getNativeUserData(dsName);
				if (userMap != null) {
					beUserName = userMap.getMapUserName();
					password = userMap.getMapPassword();
				}

				// Find connect string
				userName = beUserName;
				beConnectString = connectString;

				beConnectString = _lookUpConnectString(dsName);

				// A missing connect string is passed to the backend as "".
				if (beConnectString == null) {
					beConnectString = "";
				}
				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName(String,String) - Before BE connect() "
									+ " dsname: "
									+ dsName
									+ " beUID: "
									+ beUserName
									+ " beConnStr: "
									+ beConnectString
									+ " beds: "
									+ beds
									+ " userMap: "
									+ userMap
									+ " " + this);
				}
				beds.connect(dsName, beUserName, password, beConnectString);

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName - After BE connect() "
									+ " dsname: "
									+ dsName
									+ " beds: "
									+ beds
									+ " " + this);
				}
				// Only datastores allocated here, and only once connected, go into the free pool.
				// A datastore borrowed from a cursor's table stays with that cursor.
				if (newDSCreate == true) {
					if (beds.isConnected()) {
						putDSToFreePool(_dsConnection, dsTypeQueue, beds);
					}
				}
				// Mappings are registered after every new backend connect, whether or not the
				// datastore was pooled.
				_registerAllMappingsForServer(beds);
			}
			catch (Exception excp) {
				// Logs the failure and rethrows it unchanged; a datastore allocated here is then
				// not pooled.
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(excp));
				throw excp;
			}
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) "
							+ this);
		}
		return beds;

	}

	/**
	 *
	 * @param  dsType 			datastore type (fed, mvs, 390, etc)
	 * @param  dsName 			datatstore name
	 * @param connect  			True if connect
	 * @return                  dkDatastore object
	 * @exception  DKException
	 * @exception  Exception
	 */
	public dkDatastore datastoreByServerName(String dsType, String dsName,
			boolean connect) throws DKException, Exception
	{
		dkDatastore beds = null;
		String beUserName = ""; // Initial user id used in connect
		String beConnectString = ""; // Connect String used in connect
		DKUserMapDataFed userMap = null;

		String password = "";
		Object freeDSList = null;
		boolean newDSCreate = false;
		String dsTypeQueue = "";

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) "
							+ this);
		}

		// Same type resolution and 2434 error as in the two-argument version.
		if ((dsType == null) || "".equals(dsType)) {
			dsType = _lookUpServerType(dsName);
		}

		if ("".equals(dsType)) {
			throw new DKUsageError(DKMessageFed.getMessage(2434) + dsName, 2434);
		}

		dsTypeQueue = dsType + dsName;

		if (_loggerDebug) {
			_logger
					.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) dsType: "
							+ dsType
							+ " dsName: "
							+ dsName
							+ " connect flag: "
							+ connect + " " + this);
		}

		// reuse a connected datastore from the free pool
		beds = getDSFromFreePool(_dsConnection, dsTypeQueue);

		if ((beds != null) && (beds.isConnected())) {

			if (_loggerEntryExit) {
				_logger
						.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
								+ this);
			}
			return beds;
		}

		// otherwise look for a connected datastore held by a cursor
		Enumeration rsCursorEnum = _cursorDsTable.elements();

		beds = null;
		// Unlike the two-argument version, this returns as soon as a connected datastore is found.
		for (; rsCursorEnum.hasMoreElements();) {
			Hashtable mapDsOfCursor = (Hashtable) rsCursorEnum.nextElement();
			Vector d1;

			if (mapDsOfCursor != null) {
				d1 = (Vector) mapDsOfCursor.get(dsTypeQueue);
				// Check to see that the vector is not empty.
				if ((d1 != null) && (d1.size() > 0)) {
					beds = (dkDatastore) d1.elementAt(0);

					if ((beds != null) && (beds.isConnected())) {
						if (_loggerEntryExit) {
							_logger
									.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
											+ this);
						}
						return beds;
					}
				}
			}
		}

		// As in the two-argument version, beds may still hold an unconnected datastore borrowed
		// from a cursor. Only a null result leads to a new allocation.
		if (beds == null) {
			beds = _allocateDatastore(dsType, dsName);
			newDSCreate = true;
		}

		// With connect false the datastore is returned as it is, possibly unconnected, and a newly
		// allocated one is not put into the free pool.
		if ((connect == true) && !(beds.isConnected())) {
			String userName = ""; // Initial user id used in connect
			String connectString = ""; // Ini connect string used in connect

			try {
				// Find the native user id
				beUserName = _user_name;
				password = _memorizedPw;

				userMap = null;
				userMap = _getNativeUserData(dsName);
				if (userMap != null) {
					beUserName = userMap.getMapUserName();
					password = userMap.getMapPassword();
				}

				// Find connect string
				userName = beUserName;

				beConnectString = _lookUpConnectString(dsName);

				if (beConnectString == null) {
					beConnectString = "";
				}

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) - Before BE connect() "
									+ " dsname: "
									+ dsName
									+ " beUID: "
									+ beUserName
									+ " beConnStr: "
									+ beConnectString
									+ " beds: "
									+ beds
									+ " userMap: "
									+ userMap
									+ " " + this);
				}
				// Connect only if the caller ask to.
				beds.connect(dsName, beUserName, password, beConnectString);

				if (_loggerDebug) {
					_logger
							.debug("DKDatastoreFed::datastoreByServerName - After BE connect() "
									+ " dsname: "
									+ dsName
									+ " beds: "
									+ beds
									+ " " + this);
				}

				if (newDSCreate == true) {
					if (beds.isConnected()) {
						putDSToFreePool(_dsConnection, dsTypeQueue, beds);
					}
				}
				_registerAllMappingsForServer(beds);
			}
			catch (Exception excp) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(excp));
				throw excp;
			}
		}

		if (_loggerEntryExit) {
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
							+ this);
		}
		return beds;

	}

	/**
	 * Changes password.
	 *
	 * @param dsName        datastore name
	 * @param userId        user id
	 * @param password      current password
	 * @param newPassword   new password
	 * @exception DKException
	 * @exception Exception
	 */
	public void changePassword(String dsName, String userId, String password,
			String newPassword) throws DKException, Exception
	{
		dkDatastore beds = null;

		//Establishes the connection with the local federated data store if it
		// is not yet...
		beds = _requestConnection(dsName, userId, password, _lookUpConnectString(dsName));
		// The password is changed only if the connection was established; otherwise the call does
		// nothing.
		if ((beds != null) && beds.isConnected()) {
			_dsDefFed.datastoreAdmin().userManagement().changePassword(userId,
					password, newPassword);
		}
	}


	/**
	 *
	 * @param  dsName 			datatstore name
	 * @param  userId  			User id
	 * @param  password  		Password
	 * @param  connectStr  		Connect String
	 *
	 * @exception  DKException
	 * @exception  Exception
	 */
	public void requestConnection(
		String dsName,
		String userId,
		String password,
		String connectStr
	)
		throws DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger
				.trace_entry_exit(
					"Entry DKDatastoreFed::requestConnection(String,String,String,String) "
						+ this);
		}
		if (_loggerDebug) {
			_logger
				.debug(
					"DKDatastoreFed::requestConnection dsname: "
						+ dsName
						+ " userId: "
						+ userId
						+ " ConnStr: "
						+ connectStr
						+ " "
						+ this);
		}

		// The returned datastore is not kept here.
		_requestConnection(dsName, userId, password, connectStr);

		if (_loggerEntryExit) {
			_logger
				.trace_entry_exit(
					"Exit DKDatastoreFed::requestConnection(String,String,String,String) "
						+ this);
		}
	}

	private dkDatastore _requestConnection(String serverName, String userid,
			String password, String connectString) throws DKException, Exception {

		if (connectString == null)
			connectString = _lookUpConnectString(serverName);
		String serverType = _lookUpServerType(serverName);
		if (serverType == "")
			throw new DKUsageError(DKMessageFed.getMessage(2406) + " : " + serverName, 2406);

		dkDatastore ds = null;
		// Unless multiple connections were requested, a connection is reused. The free pool under
		// serverType + serverName comes first, then the cursor tables.
		if (!_requestMulConn) {
			String key = serverType + serverName;
			ds = getDSFromFreePool(_dsConnection, key);

			if (ds == null || !ds.isConnected()) {
				// searching from used pool; the last match wins
				ds = null;
				for (Enumeration e = _cursorDsTable.elements(); e.hasMoreElements();) {
					Hashtable ht = (Hashtable) e.nextElement();
					if (ht != null) {
						Vector v = (Vector) ht.get(key);
						if (v != null && v.size() > 0)
							ds = (dkDatastore) v.elementAt(0);
					}
				}
			}
		}

		// Only a newly created instance is connected here. It joins the free pool only if the
		// connect succeeded, but its mappings are registered either way.
		if (ds == null) {
			// no any DS found, request a new one
			ds = _newDSInstance(serverType, serverName);

			if ( _loggerDebug )
				_logger.debug( "DKDatastoreFed::_requestConnection - Before BE connect()  dsname: " + serverName +
											 " beUID: " + userid + " beConnStr: " + connectString + " beds: " + ds + " " + this );

			ds.connect(serverName, userid, password, connectString);

			if ( _loggerDebug )
				_logger.debug( "DKDatastoreFed::_requestConnection - After BE connect()  dsname: " + serverName +
											 " beds: " + ds + " " + this );

			if (ds.isConnected()) {
				// Admin and user management objects are fetched lazily on the first successful
				// connect.
				if (dsAdmin == null) {
					dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				} else if (userMgmt == null) {
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				}

				// without user mapping, remember the native userid used for this server
				if (!userMgmt.isUserMappingEnabled()) {
					DKUserMapDataFed mapData = new DKUserMapDataFed();
					mapData.setMapServerName(serverName);
					mapData.setMapServerType(serverType);
					mapData.setMapUserName(userid);
					mapData.setMapPassword(password);
					_tempNativeUserids.put(serverName, mapData);
				}
				putDSToFreePool(_dsConnection, serverType + serverName, ds);
			}
			_registerAllMappingsForServer(ds);
		}
		return ds;
	}

	private void _registerAllMappingsForServer(dkDatastore ds) throws DKException, Exception {

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);

		// In query-only mode no mappings are registered on the back-end datastore.
		if (!_queryOnly) {
			String dsName = ds.datastoreName();
			String[] names;
			// _smNames and _beSMap are static, so in cached mode mapping names and objects are
			// shared across all federated instances, keyed by datastore name.
			if (isCached()) {
				names = (String[]) _smNames.get(dsName);
				if (names == null) {
					names = _dsDefFed.listSchemaMappingNamesByServer(dsName);
					if (isCached()) {
						synchronized (_smNames) {
							_smNames.put(dsName, names);
						}
					}
				}
			} else {
				names = _dsDefFed.listSchemaMappingNamesByServer(dsName);
			}

			boolean added = false;
			Hashtable mappings = (Hashtable) _beSMap.get(dsName);
			if (mappings == null)
				mappings = new Hashtable();

			for (int i = 0; i < names.length; i++) {
				String smName = names[i];
				// A mapping already registered on this datastore is skipped, so repeat calls do
				// not register it twice.
				if (ds.getMapping(smName) == null) {
					dkSchemaMapping sm = (dkSchemaMapping) mappings.get(smName);
					if (sm == null) {
						// mapping name is "mappedEntity;server;entity"
						StringTokenizer st = new StringTokenizer(smName, String.valueOf(';'));
						String mappedEntity = st.hasMoreTokens() ? st.nextToken() : "";
						String server = st.hasMoreTokens() ? st.nextToken() : "";
						String entity = st.hasMoreTokens() ? st.nextToken() : "";
						if (mappedEntity.equals("") || server.equals("") || entity.equals(""))
							throw new DKUsageError(DKMessage.getMessage(467) + names[i], 467);

						if (isCached()) {
							sm = _schemaCach.createSchemaMapping(server, mappedEntity, entity);
						} else {
							sm = new DKSchemaMappingFed(this);
							sm.setMappedEntityName(mappedEntity);
							sm.setServerName(server);
							sm.setEntityName(entity);
							sm.setMappedEntityType((short) 1);
							sm.retrieve();
						}
						// Uncached mappings are not kept, so each call builds and retrieves them
						// again.
						if (isCached())
							mappings.put(smName, sm);
						added = true;
					}
					ds.registerMapping(new DKNVPair("SCHEMA", sm));
				}
			}
			// The shared table is written back only when something new was built.
			if (isCached() && added) {
				synchronized (_beSMap) {
					_beSMap.put(dsName, mappings);
				}
			}
		}

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
	}

	/**
	 * Fills the mapping cache for a server without registering anything on a datastore.
	 */
	private void _cacheAllMappingsForServer(String serverName) throws DKException, Exception {

		String[] names;
		if (isCached()) {
			names = (String[]) _smNames.get(serverName);
			if (names == null) {
				names = _dsDefFed.listSchemaMappingNamesByServer(serverName);
				synchronized (_smNames) {
					_smNames.put(serverName, names);
				}
			}
		} else {
			names = _dsDefFed.listSchemaMappingNamesByServer(serverName);
		}

		boolean added = false;
		Hashtable mappings = (Hashtable) _beSMap.get(serverName);
		if (mappings == null)
			mappings = new Hashtable();

		for (int i = 0; i < names.length; i++) {
			String smName = names[i];
			if ((dkSchemaMapping) mappings.get(smName) == null) {
				// mapping name is "mappedEntity;server;entity"
				StringTokenizer st = new StringTokenizer(smName, String.valueOf(';'));
				String mappedEntity = st.hasMoreTokens() ? st.nextToken() : "";
				String server = st.hasMoreTokens() ? st.nextToken() : "";
				String entity = st.hasMoreTokens() ? st.nextToken() : "";
				if (mappedEntity.equals("") || server.equals("") || entity.equals(""))
					throw new DKUsageError(DKMessage.getMessage(467) + names[i], 467);

				dkSchemaMapping sm;
				if (isCached()) {
					sm = _schemaCach.createSchemaMapping(server, mappedEntity, entity);
				} else {
					sm = new DKSchemaMappingFed(this);
					sm.setMappedEntityName(mappedEntity);
					sm.setServerName(server);
					sm.setEntityName(entity);
					sm.setMappedEntityType((short) 1);
					sm.retrieve();
				}
				// Always added to the local table, but the shared table is updated only when
				// caching is on.
				mappings.put(smName, sm);
				added = true;
			}
		}
		if (added && isCached()) {
			synchronized (_beSMap) {
				_beSMap.put(serverName, mappings);
			}
		}
	}

	public String[] listExcludedServers(String datastoreName) throws DKException, Exception {

		// Returns an empty array, never null, when nothing is excluded.
		Vector vector = (Vector) _excludeServers.get(datastoreName);
		String[] returnedNames = new String[0];
		if (vector != null) {
			if (vector.size() > 0) {
				returnedNames = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					returnedNames[i] = (String) vector.elementAt(i);
				}
			}
		}
		return returnedNames;
	}

	public boolean isServerExcluded(String serverName, String datastoreName)
			throws DKException, Exception, RemoteException {

		Vector vector = (Vector) _excludeServers.get(datastoreName);
		boolean rc = false;
		if (vector != null) {
			// Matching ignores case; an unknown datastore name gives false.
			for (int i = vector.size(); --i >= 0;) {
				String tmp = (String) vector.elementAt(i);
				if (tmp.equalsIgnoreCase(serverName)) {
					rc = true;
					break;
				}
			}
		}
		return rc;
	}

	public void clearExcludedServers(String datastoreName) throws DKException,
		Exception {

		Vector vector = (Vector) _excludeServers.get(datastoreName);
		if (vector != null) {
			_excludeServers.remove(datastoreName);
		}
	}

	public void excludeServer(String datastoreAlias, String serverName)
		throws DKException, Exception {

		// Entries are keyed by the second argument and hold a list of aliases. An alias already
		// present, in any case, is not added again.
		Vector vector = (Vector) _excludeServers.get(serverName);

		if (vector == null)
			vector = new Vector();
		else {
			// check whether this alias have been included
			for (int i = 0; i < vector.size(); i++) {
				String tmp = (String) vector.elementAt(i);
				if (tmp.equalsIgnoreCase(datastoreAlias))
					return;
			}
		}

		vector.addElement(datastoreAlias);
		_excludeServers.put(serverName, vector);
	}

	public dkCollection listSchemaMappingInServer(String serverName,
		String schemaName) throws DKException, Exception,
		RemoteException {

		DKSequentialCollection col = new DKSequentialCollection();
		dkDatastore _ds = datastoreByServerName(serverName, schemaName);
		if (_ds != null) {
			String[] smNames = _ds.listMappingNames();
			// Walks backwards, so the collection holds mappings in reverse order of
			// listMappingNames. An unknown server gives an empty collection.
			for (int i = smNames.length; --i >= 0;) {
				dkSchemaMapping sm = _ds.getMapping(smNames[i]);
				col.addElement(sm);
			}
		}

		return col;
	}

	public boolean isCached() throws DKException, Exception {
		// The option must be an Integer equal to 0 or 1; any other value fails with 313.
		Object obVal = getOption(71);
		if (!(obVal instanceof Integer)) {
			throw new DKUsageError(
				DKMessage.getMessage(313), 
				313);
		}
		int use = ((Integer) obVal).intValue();
		if ((use != 1)
				&& (use != 0)) {
			throw new DKUsageError(
				DKMessage.getMessage(313), 
				313);
		}
		return use == 1;
	}

	public PSchemaMappingCacheFed getCache() {
		return _schemaCach;
	}

	public String schemaName() throws DKException, Exception {
		return ((PDSImpFed) _fedImp).schemaName();
	}
	
	private void _init() throws DKException, Exception 
	{
		_dsDefFed = new DKDatastoreDefFed(this);
		_fedImp = (PDSImpExtFed)getExtension("PDSImpFed");
	}
	
	private void _verifyObject(dkDataObject dataObject)
	throws DKException, Exception
	{
		// Checks run in order: connected, non-null, protocol 5, 1 or 13, then the pid fields.
		if (!_isConnected) 
			throw new DKUsageError(
									DKMessage.getMessage(391), 
									391);
		if(dataObject == null)
			throw new DKUsageError(
							   DKMessage.getMessage(385), 
							   385);
		short protocol = dataObject.protocol();
		if (protocol == 5 || 
			protocol == 1 ||
			protocol == 13){
			;
		} else {
			throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
		}
		boolean targetPidChanged = false; 
		// The cast assumes a DKDDOBase; other data objects fail with ClassCastException.
		DKPid pid = ((DKDDOBase)dataObject).getPid();
		String dsTypeFromDataobject = pid.getDatastoreType();
		// A blank datastore type or name is filled in from this datastore, while a different
		// non-blank value is rejected.
		if (dsTypeFromDataobject.equals("")) {
			pid.setDatastoreType(datastoreType());
			targetPidChanged = true; 
		} else if (!dsTypeFromDataobject.equals(datastoreType())) {
			throw new DKUsageError(DKMessage
					.getMessage(387), 
					387);
		}

		String dsNameFromDataobject = pid.getDatastoreName();
		if (dsNameFromDataobject.equals("")) {
			pid.setDatastoreName(datastoreName());
			targetPidChanged = true; 
		} else if (!dsNameFromDataobject.equals(datastoreName())) {
			throw new DKUsageError(DKMessage
					.getMessage(388), 
					388);
		}
		if (pid.getObjectType().equals("")) {
			throw new DKUsageError(DKMessage.getMessage(473), 473);
		}
		if (pid.getPrimaryId().equals("")) {
			throw new DKUsageError(DKMessage.getMessage(472), 472);
		}

		// The pid is written back only when a blank field was filled in.
		if ( targetPidChanged )
			dataObject.setPid(pid);
	}

	/**
	 * Generate BE queries by given federated query.
	 * @param query the federated query
	 * @return one back-end query per schema mapping of the queried entity
	 * @throws DKException
	 */
	private DKCQExpr [] _generateBEQuery(DKCQExpr query)
		throws DKException, Exception {
		
		short qlt = query.getQLType();
		// Only query types 5, 6 and 3 are accepted; anything else fails with 471 plus the type.
		if((qlt != 5
			&& qlt != 6
			&& qlt != 3)){
			
			throw new DKUsageError(DKMessage.getMessage(471) 
			                        + qlt, 471);
		}

		DKQExpr queri = query.getQueryExpr();
		Vector vector = new Vector();
		Stack stack = new Stack();
		// Marker consumed by the first _generateBEQ call, which pushes the entity's mapping names
		// in its place. Each loop pass builds one back-end query from the name on top and pops it,
		// so the loop runs once per mapping.
		stack.push("dummy-start");

		while(!stack.empty()) {
			DKQExpr tgtExpr = _generateBEQ(queri, stack);
			DKCQExpr beQ = new DKCQExpr(tgtExpr);
			beQ.setQLType(queri.getQLType());
			
			// Names have the form "mappedEntity;server;entity", and the second token is the
			// back-end datastore name.
			String ssm = (String) stack.pop();
			StringTokenizer st = new StringTokenizer(ssm, 
					String.valueOf(';'));

			// skip mapped entity name
			st.nextToken();
			// get servername(datastore name)
			String dsname = st.nextToken();
			
			// it's used for msg.
			tgtExpr.setDatastoreName(dsname);
			beQ.setDatastoreName(dsname);
			
			// check servertype
			String st2 = _lookUpServerType(dsname);
			if (st2 == null || st2.equals("")){
				throw new DKUsageError(
						DKMessageFed.getMessage(2434)
						+ dsname,
						2434);
			}
			tgtExpr.setDatastoreType(st2);
			beQ.setDatastoreType(st2);

			vector.addElement(beQ);
		}

		int size = vector.size();
		DKCQExpr resultList[] = new DKCQExpr[size];
		if (size > 0)
			vector.copyInto(resultList);

		return resultList;
	}

	/**
	 * Rebuilds the tree post-order: children first, then this node. A leaf must be of query type 3
	 * and an inner node needs both children; a node with one child fails with 303.
	 */
	private DKQExpr _generateBEQ(DKQExpr expr, Stack stack)
		throws DKException, Exception {

		DKQExpr leftE = expr.left();
		DKQExpr leftT = null;
		if (leftE != null) 
			leftT = _generateBEQ(leftE, stack);

		DKQExpr rightE = expr.right();
		DKQExpr rightT = null;
		if (rightE != null)
			rightT = _generateBEQ(rightE, stack);

		// leave
		if (leftE == null && rightE == null) {
			short qlType = expr.getQLType();
			DKQExpr nexpr = new DKQExpr();
			nexpr.setQLType(qlType);
			nexpr.setOptionList(expr.getOptionList());
			nexpr.setParameterList(expr.getParameterList());

			switch (qlType) {
			case 3:
			{
				String smn = null;
				String me = "";
				DKQSubExpr tmp, stmp;
				int totalC = expr.subQueryCount();
				for (int i = 0; i < totalC; i++) {
					tmp = expr.getSubQuery(i);
					stmp = new DKQSubExpr();
					
					// check entityName
					me = tmp.getEntityName();
					
					// it's used for msg
					stmp.setEntityName(me);

					// check mapping
					smn = (String)stack.peek();
					// The start marker is only on top during the first pass. The first sub-query
					// seen replaces it with every schema mapping name of its entity; later leaves
					// and passes just peek at the current mapping.
					if (smn.equals("dummy-start")) {
						stack.pop();

						DKEntityDefFed efed = ((DKEntityDefFed) _dsDefFed.getEntity(me));
						if ( efed == null ) {
							throw new DKUsageError(DKMessage
								.getMessage(470)+me, 470);								
						}
						String[] smArray = efed.listSchemaMappingNames();
						int idx = smArray.length;
						
						if(idx == 0 ){
							throw new DKUsageError(DKMessage
								.getMessage(476)+me, 476);
						}
						
						// one back-end query is generated per mapping left on the stack
						while(--idx >= 0){
							stack.push(smArray[idx]);
						}
						// get the mapping of the entity
						smn = (String)stack.peek();
					} 

					stmp.setMappingName(smn);
					// The term is cloned, so each per-mapping expression holds its own term rather
					// than the one in the federated query.
					stmp.setQueryTerm((DKQTerm)tmp.getQueryTerm().clone());
					stmp.setOptionList(tmp.getOptionList());
					stmp.setParameterList(tmp.getParameterList());
					stmp.setTranslation(tmp.isTranslation());
					stmp.setDisplayList(tmp.getDisplayList());
					
					nexpr.addSubQuery(stmp);
				}
			}
			return nexpr;

			default:
				throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".execute("
					+ "TEXT/IMAGE query) ",
					341);
			}
		}
		else if(leftE != null && rightE != null){

			if(leftT == null || rightT == null){
				throw new DKUsageError(DKMessage.getMessage(303),303);
			} 

			DKQExpr nexpr = new DKQExpr (leftT, expr.opCode(), rightT);
			nexpr.setQLType(expr.getQLType());
			return	nexpr;

		}else{
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
	}
	
	/**
	 * _generateBackEndQueries() returns an array of DKCQExpr objects
	 * generated from a federated query: parametric queries, text
	 * queries, or queries combining a parametric and a text part.
	 *
	 * When a search template name is set, it is copied to every
	 * generated query, and for non-ICM datastores the IDONLY content
	 * option is changed to ATTRONLY.
	 */ 
	private DKCQExpr[] _generateBackEndQueries(DKCQExpr cqExpr)
		throws DKException, Exception
	{
		DKCQExpr cqs[] = null;
		// A null request yields an empty array, never null.
		if (cqExpr == null)
		{
			cqs = new DKCQExpr[0];
			return cqs;
		}
		
		String srchTmplt = cqExpr.getSearchTemplateName();
		// A missing template counts as empty. Only a non-empty template is copied to the generated
		// queries and triggers the CONTENT rewrite.
		if (srchTmplt == null) srchTmplt = "";
		boolean restoreSrchTmplt = false;
		if (!srchTmplt.equals(""))
			restoreSrchTmplt = true;
		
		boolean owner_rol = false;
		boolean pars_cont = false;
		boolean sure = false;
		boolean entity_nam = false;
		DKQExpr leftQExpr2	= null;
		DKQExpr rightQExpr2	= null;
		String _tempId = "";
		String _tempTok = "";
		DKCQExpr cqReq = null;
		
		DKQExpr qExpr = cqExpr.getQueryExpr();
		if (qExpr == null)
		{
			String _msg = DKMessage.getMessage(480);
			throw new DKUsageError(_msg, 480);
		}
		
		short qType = qExpr.getQLType();
		if (qExpr.isLeaf())
		{
			if (qType == 3)
			{
				cqs = _generateBEQuery(cqExpr);
				int _leng;
				if (restoreSrchTmplt)
				{
					// A null result from the generator is handled as no queries.
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							// Only non-ICM back ends have IDONLY turned into ATTRONLY; ICM queries
							// keep their CONTENT option.
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								// Subqueries carry their own CONTENT option, so each is rewritten
								// as well as the top-level one.
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else if (qType == 1)
			{
				cqs = _generateBETextQueries(cqExpr);
				int _leng;
				if (restoreSrchTmplt)
				{
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else
			{
				// Any other leaf QL type is rejected with 471.
				String _msg = DKMessage.getMessage(471);
				throw new DKUsageError(_msg, qType, 471);
			}
		}
		else
		{
			DKQExpr leftQExpr = qExpr.left();
			DKQExpr rightQExpr = qExpr.right();			
			DKQSubExpr _psQSubExpr = null;
			DKQSubExpr _psAsQSubExpr = null;

			if ((leftQExpr == null) || (rightQExpr == null))
			{
				String _msg = DKMessage.getMessage(468);
				throw new DKUsageError(_msg, 468);
			}
			// leftQExpr2 receives the parametric part, rightQExpr2 the text part
			if ((leftQExpr.isLeaf()) && (leftQExpr.getQLType() == 3))
			{
				leftQExpr2 = leftQExpr;
				if ((rightQExpr.isLeaf()) && (rightQExpr.getQLType() == 1))
					rightQExpr2 = rightQExpr;
				else
				{
					String _msg = DKMessage.getMessage(468);
					throw new DKUsageError(_msg, 468);
				}
			}
			else if ((leftQExpr.isLeaf()) && (leftQExpr.getQLType() == 1))
			{
				// A text leaf on the left is swapped, so callers may give the operands in either
				// order and leftQExpr2 always holds the parametric part.
				rightQExpr2 = leftQExpr;
				if ((rightQExpr.isLeaf()) && (rightQExpr.getQLType() == 3))
					leftQExpr2 = rightQExpr;
				else 
				{
					String _msg = DKMessage.getMessage(468);
					throw new DKUsageError(_msg, 468);
				}
			}
			else
			{
				// Two parametric leaves, two text leaves, or a nested operand are not supported
				// and raise 468.
				String _msg = DKMessage.getMessage(468);
				throw new DKUsageError(_msg, 468);
			}
			
			short _op = qExpr.opCode();
			// Only operators 6 and 7 can join the two parts; any other raises 469.
			if ((_op == 6) || (_op == 7))
			{
				cqs = _generateBECombinedQueries(leftQExpr2, _op, rightQExpr2);
				int _leng;
				if (restoreSrchTmplt)
				{
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else
			{
				String _msg = DKMessage.getMessage(469);
				throw new DKUsageError(_msg, 469);
			}
		}
	}
	/**
	 * _generateBECombinedQueries() deals with queries that combine
	 * a parametric DKQExpr and a text DKQExpr.
	 *
	 */
	private DKCQExpr[] _generateBECombinedQueries(DKQExpr pQExpr,
											  short combine_op,
											  DKQExpr tQExpr) 
		throws DKException, Exception
	{
		boolean validBE = false;
		
		String[] pEntityNames = pQExpr.getEntityNames();
		// The parametric side must name exactly one entity; its definition supplies the data
		// sources to query.
		if (pEntityNames.length != 1)
		{
			String _msg = DKMessage.getMessage(468);
			throw new DKUsageError(_msg, 468);
		}
		String peName = pEntityNames[0];
		DKEntityDefFed peDef = (DKEntityDefFed) _dsDefFed.getEntity(peName);
		if (peDef == null)
		{
			String exMsg = DKMessage.getMessage(470);
			throw new DKUsageError((exMsg + peName), 470);
		}
		String[] tEntityNames = tQExpr.getEntityNames();
		String	 taEntityName = tQExpr.getAssociatedEntityName();
		
		// validBE is set when the text side is unusable: it names no associated entity and its
		// entity list is missing or does not hold exactly one name. With an associated entity
		// name, any entity list is accepted.
		if (tEntityNames == null && taEntityName.equals(""))
			validBE = true;
		if (!validBE && taEntityName.equals("") && (tEntityNames != null && tEntityNames.length != 1))
			validBE = true;
			
		if (validBE)
		{ 
			String _msg = DKMessage.getMessage(468);
			throw new DKUsageError(_msg, 468);
		}
					
		String teName = "";		
		DKEntityDefFed teDef = null;
		String taName = "";
		DKEntityDefFed taDef = null;		
		String[] tesn = null;
		int teesCnt = 0;
		int taesCnt = 0;
		// Only the first text entity is used; its data sources are the candidates for the text
		// part.
		if (tEntityNames != null && tEntityNames.length > 0)
		{
			teName = tEntityNames[0];
			teDef = (DKEntityDefFed) _dsDefFed.getEntity(teName);
			if (teDef == null)
			{
				String exMsg = DKMessage.getMessage(470);
				throw new DKUsageError((exMsg + teName), 470);
			}
			tesn = teDef.listDataSourceNames();
			teesCnt = tesn.length;
		}
		if (!taEntityName.equals(""))
		{
			taDef = (DKEntityDefFed) _dsDefFed.getEntity(taEntityName);
			if (taDef == null)
			{
				String exMsg = DKMessage.getMessage(470);
				throw new DKUsageError((exMsg + taEntityName), 470);
			}
			String[] tasn = taDef.listDataSourceNames();
			taesCnt = tasn.length;
		}
				
		DKCQExpr[] cqs = null;
		
		String[]		mcsme;	// schema mapping names of the parametric entity for one server, each as name;server;entity
				
		String[]        pdsn = peDef.listDataSourceNames();
        String          asdscn = null;
        int             pei  = pdsn.length;
        int             ncs  = 0;
        DKQExpr         qExpr = null;

        DKCQExpr        cqExpr    = null;
        Vector          cqExprs   = new Vector();
        
        // generate the set of combined PARAMETRIC and TEXT queries
        // that can be sent directly to the associate TEXT onto
        // backend
        
		String connSrvId = "";
		String srvType = "";
		DKCQExpr cqReq = null;

		String _tempId = "";
		String _tempTok = "";

		if (dsAdmin == null)
		{
			dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
		}
		
		// go through all the existing data sources
		// check if we can find text server associated
		// with each data source
		boolean ddrev = false;
		dkIterator iter = null;
		for (int es=0; es<pei; es++)
		{
			mcsme = null;
			int mmmc = 0;
			
			mcsme = peDef.listSchemaMappingNamesByServer(pdsn[es]);
			mmmc = mcsme.length;
						
			dkIterator serverList = null;			
			ddrev = false;

			serverList = dsAdmin.listAssocSearchServers(pdsn[es]).createIterator();
					
			// The first text data source found among this data source's associated search servers
			// becomes asdscn, the server the text part is sent to.
			for (int dssf=0; dssf<teesCnt; dssf++)
			{
				while (serverList.more())
				{
					dkServerDef aServer = (dkServerDef) serverList.next();
					if (tesn[dssf].equals(aServer.getName()))
					{
						asdscn = tesn[dssf];
						ddrev = true;
						break;
					}
				}
				if (ddrev)
					break;
			}
			// A parametric entity that is itself the text side's associated entity counts as
			// associated even if no text data source is listed as an associated search server.
			if (!ddrev)
			{
				if (peName.equals(taEntityName))
					ddrev = true;
			}
			// Without an association no combined query can be formed. With operator 6 this data
			// source contributes nothing; with any other operator the parametric part alone is
			// sent, once per schema mapping, as a plain QL type 3 query.
			if (!ddrev)	// no association between the two datasource
			{
				if (combine_op != 6)
				{
					for (int ss=0; ss<mmmc; ss++)
					{
						qExpr = null;
						connSrvId = null;
						srvType = null;
						cqReq = null;
						
						// look up the server type of the datastore the request goes to
						connSrvId = _lookUpServerType(pdsn[es]);
						
						if (connSrvId == null || connSrvId.equals(""))
						{
							String pdsnErr = DKMessageFed.getMessage(2434);
							throw new DKUsageError(pdsnErr + pdsn[es], 2434);
						}
						
						// pQExpr is the caller's object and is updated in place for each data
						// source; name and type must be set before _generatePQExpr, which copies
						// them into the new expression.
						pQExpr.setDatastoreType(connSrvId);
						pQExpr.setDatastoreName(pdsn[es]);
						qExpr = _generatePQExpr(pQExpr, mcsme[ss]);							
						if (qExpr != null)
						{
							cqReq = new DKCQExpr(qExpr);
							cqReq.setDatastoreName(pdsn[es]);
							cqReq.setDatastoreType(connSrvId);
							cqReq.setQLType((short) 3);									
							cqExprs.addElement(cqReq);
						}
					}
				}
				continue;
			}
			
			dkSchemaMapping aSm = null;
			String srcSchemaName = "";
			String srcServerName = "";
			String srcEntityName = "";			
			String mappingTextTokenizer = "";
			// teDef is null when the text side only names an associated entity; then only the
			// associated-entity path below can add queries.
			if (teDef != null)
			{
				String[] mapNames = teDef.listSchemaMappingNamesByServer(asdscn);
				for (int jd=0; jd<mapNames.length; jd++)
				{
					mappingTextTokenizer = mapNames[jd];
					mappingTextTokenizer = mappingTextTokenizer.trim();
					// Mapping names are split on ';' into schema, server and entity, and all three
					// are required. StringTokenizer skips empty tokens, so "m1;;e1" gives server
					// "e1" and an empty entity, which raises 467.
					StringTokenizer docst = new StringTokenizer(mappingTextTokenizer, String.valueOf(';'));
					srcSchemaName = docst.hasMoreTokens() ? docst.nextToken() : "";
					srcServerName = docst.hasMoreTokens() ? docst.nextToken() : "";
					srcEntityName = docst.hasMoreTokens() ? docst.nextToken() : "";
					if (srcSchemaName.equals("") ||
						srcServerName.equals("") ||
						srcEntityName.equals(""))
					{
						String _msg = DKMessage.getMessage(467);
						throw new DKUsageError(_msg + mappingTextTokenizer, 467);
					}

					aSm =  new DKSchemaMappingFed(this);
					aSm.setMappedEntityName(srcSchemaName);
					aSm.setServerName(srcServerName);
					aSm.setEntityName(srcEntityName);
					// Type 2 looks the mapping up as a text mapping, the mapping type
					// _generateTQExpr also uses; retrieve() fills in the associated names compared
					// below.
					aSm.setMappedEntityType((short) 2);
					aSm.retrieve();

					String assoSchemaName = aSm.getAssocMappedEntityName();
					String assoServerName = aSm.getAssocServerName();
					String assoEntityName = aSm.getAssocEntityName();
					
					for (int sr=0; sr<mmmc; sr++)
					{
						String mfcsme = "";
						mfcsme = mcsme[sr];
						mfcsme = mfcsme.trim();
						StringTokenizer mst = new StringTokenizer(mfcsme, String.valueOf(';'));
						String targetSchemaName = mst.hasMoreTokens() ? mst.nextToken() : "";
						String targetServerName = mst.hasMoreTokens() ? mst.nextToken() : "";
						String targetEntityName = mst.hasMoreTokens() ? mst.nextToken() : "";
						if (targetSchemaName.equals("") || targetServerName.equals("") || targetEntityName.equals(""))
						{
							String _msg = DKMessage.getMessage(467);
							throw new DKUsageError((_msg + mcsme[sr]), 467);
						}
						
						// A combined query is produced only for the parametric mapping that is the
						// associated target of this text mapping; the other mappings of this data
						// source are skipped here.
						if (targetSchemaName.equals(assoSchemaName)
								&&	targetServerName.equals(assoServerName)
								&&	targetEntityName.equals(assoEntityName))
						{										
							// look up the server type... will throw a usage
							// error if not a registered server
							connSrvId = _lookUpServerType(assoServerName);
							if (connSrvId == null || connSrvId.equals(""))
							{
								String _msg = DKMessageFed.getMessage(2434);
								throw new DKUsageError((_msg + pdsn[es]), 2434);
							}
							pQExpr.setDatastoreName(assoServerName);
							pQExpr.setDatastoreType(connSrvId);
							qExpr = _generatePQExpr(pQExpr, mfcsme);
							
							srvType = _lookUpServerType(asdscn);
							if (connSrvId == null || connSrvId.equals(""))
							{
								String _msg = DKMessageFed.getMessage(2434);
								throw new DKUsageError((_msg + asdscn), 2434);
							}
							tQExpr.setDatastoreName(asdscn);
							tQExpr.setDatastoreType(srvType);
							DKQExpr tQExpr2 = _generateTQExpr(tQExpr, mappingTextTokenizer);
							
							// The parametric part always goes on the left. QL type 6 marks a
							// combined query, addressed to the parametric data source.
							qExpr = new DKQExpr(qExpr, combine_op, tQExpr2);
							cqExpr = new DKCQExpr(qExpr);
							cqExpr.setDatastoreName(pdsn[es]);
							cqExpr.setDatastoreType(connSrvId);
							cqExpr.setQLType((short) 6);
							cqExprs.addElement(cqExpr);							
						} // end of if
					}
				}
			}
			
			// now check associated entity mapping
			if (taDef == null) continue;
			// Parametric mappings whose associated entity is text searchable. Both halves go to
			// the same data source pdsn[es].
			for (int nm=0; nm<mmmc; nm++)
			{
				String mappingTextTokenizer2 = mcsme[nm];
				mappingTextTokenizer2 = mappingTextTokenizer2.trim();
				StringTokenizer docst = new StringTokenizer(mappingTextTokenizer2, String.valueOf(';'));
				srcSchemaName = docst.hasMoreTokens() ? docst.nextToken() : "";
				srcServerName = docst.hasMoreTokens() ? docst.nextToken() : "";
				srcEntityName = docst.hasMoreTokens() ? docst.nextToken() : "";
				if (srcSchemaName.equals("") ||
					srcServerName.equals("") ||
					srcEntityName.equals(""))
				{
					String _msg = DKMessage.getMessage(467);
					throw new DKUsageError(_msg + mcsme[nm], 467);
				}

				aSm =  new DKSchemaMappingFed(this);
				aSm.setMappedEntityName(srcSchemaName);
				aSm.setServerName(srcServerName);
				aSm.setEntityName(srcEntityName);
				// Type 1 looks the mapping up as a parametric mapping.
				aSm.setMappedEntityType((short) 1);
				aSm.retrieve();

				boolean isTextSearch = false;
				
				isTextSearch = aSm.isAssocEntityTextSearchable();
				if (isTextSearch)
				{
					// look up the server type... will throw a usage
					// error if not a registered server
					connSrvId = _lookUpServerType(pdsn[es]);
					if (connSrvId == null || connSrvId.equals(""))
					{
						String _msg = DKMessageFed.getMessage(2434);
						throw new DKUsageError((_msg + pdsn[es]), 2434);
					}
					pQExpr.setDatastoreName(pdsn[es]);
					pQExpr.setDatastoreType(connSrvId);
					qExpr = _generatePQExpr(pQExpr, mappingTextTokenizer2);
					tQExpr.setDatastoreName(pdsn[es]);
					tQExpr.setDatastoreType(connSrvId);
					DKQExpr tQExpr2 = _generateTQExpr(tQExpr, mappingTextTokenizer2);									
					// A mapping for which either half is missing adds no query.
					if (qExpr == null || tQExpr2 == null)
						continue;

					qExpr = new DKQExpr(qExpr, combine_op, tQExpr2);
					srvType = connSrvId;														
					// set some info to the DKCQExpr
					cqExpr = new DKCQExpr(qExpr);
					cqExpr.setDatastoreName(pdsn[es]);
					cqExpr.setDatastoreType(srvType);
					cqExpr.setQLType((short) 6);
					cqExprs.addElement(cqExpr);									
				} // end of if
			}
		}
		
		// An empty Vector gives a zero-length array, never null.
		int sz = cqExprs.size();
		cqs = new DKCQExpr[sz];
		if (sz > 0) cqExprs.copyInto(cqs);
		
		cqExprs = null;
		
		return(cqs);
	}
	/**
	 *  _generatePQExpr() is used with _generateBECombinedQueries().
	 *
	 */
	private DKQExpr _generatePQExpr(DKQExpr qExpr, String mappingName) 
		throws DKException, Exception
	{		
		DKQExpr pQExpr = null;
		// QL type 3 and mapping type 1 mark the copy as the parametric half; _generateTQExpr uses
		// 1 and 2 for the text half.
		short _qType = 3;
		pQExpr = new DKQExpr();
		
		// copy the important data over to the query expr
		// that is sent to the backend
		pQExpr.setQLType(_qType);
		pQExpr.setOptionList(qExpr.getOptionList());
		pQExpr.setParameterList(qExpr.getParameterList());
		pQExpr.setDatastoreName(qExpr.getDatastoreName());
		pQExpr.setDatastoreType(qExpr.getDatastoreType());
		
		DKQSubExpr qSubExpr = null;
		DKQSubExpr qSubExpr2 = null;
		String _sn = "";
		int subs = qExpr.subQueryCount();
		for (int ss=0; ss<subs; ss++)
		{
			qSubExpr = qExpr.getSubQuery(ss);
			qSubExpr2 = new DKQSubExpr();
			qSubExpr2.setEntityName(qSubExpr.getEntityName());
			qSubExpr2.setMappingName(mappingName);
			qSubExpr2.setMappingType(1);
			// Each subquery must carry a query term. Only the term is cloned, so changes to it in
			// one generated query do not reach the caller's expression; option, parameter and
			// display lists are passed on as the getters return them.
			qSubExpr2.setQueryTerm((DKQTerm) qSubExpr.getQueryTerm().clone());
			qSubExpr2.setOptionList(qSubExpr.getOptionList());
			qSubExpr2.setParameterList(qSubExpr.getParameterList());
			qSubExpr2.setTranslation(qSubExpr.isTranslation());
			qSubExpr2.setDisplayList(qSubExpr.getDisplayList());
			pQExpr.addSubQuery(qSubExpr2);
		}
		
		return(pQExpr);
	}	
	/**
	 * _generateTQExpr() is used with _generateBECombinedQueries().
	 *
	 */
	private DKQExpr _generateTQExpr(DKQExpr qExpr, String mappingName) 
		throws DKException, Exception
	{
		DKQExpr tQExpr = null;
		short _qType = 1;
		tQExpr = new DKQExpr();
		
		// copy the important data over to the query expr
		// that is sent to the backend
		tQExpr.setQLType(_qType);
		tQExpr.setOptionList(qExpr.getOptionList());
		tQExpr.setParameterList(qExpr.getParameterList());
		tQExpr.setDatastoreName(qExpr.getDatastoreName());
		tQExpr.setDatastoreType(qExpr.getDatastoreType());
		
		DKQSubExpr qSubExpr = null;
		DKQSubExpr qSubExpr2 = null;
		String _sn = "";
		int subs = qExpr.subQueryCount();
		for (int ss=0; ss<subs; ss++)
		{
			qSubExpr = qExpr.getSubQuery(ss);
			qSubExpr2 = new DKQSubExpr();

			qSubExpr2.setEntityName(qSubExpr.getEntityName());
			// The text half also keeps the associated entity name, which the parametric half
			// leaves out.
			qSubExpr2.setAssociatedEntityName(qSubExpr.getAssociatedEntityName());

			qSubExpr2.setMappingName(mappingName);
			qSubExpr2.setMappingType(2);

			qSubExpr2.setQueryTerm((DKQTerm) qSubExpr.getQueryTerm().clone());
			qSubExpr2.setOptionList(qSubExpr.getOptionList());
			qSubExpr2.setParameterList(qSubExpr.getParameterList());
			qSubExpr2.setTranslation(qSubExpr.isTranslation());
			qSubExpr2.setDisplayList(qSubExpr.getDisplayList());
			tQExpr.addSubQuery(qSubExpr2);
		}
		return(tQExpr);
	}

	/**
	 * Builds one text query per backend mapping of the requested entity and of its associated
	 * entity. Throws DKUsageError on bad input, an unknown entity, a malformed mapping or an
	 * unknown server type.
	 */
	private DKCQExpr[] _generateBETextQueries(DKCQExpr queryExpr) throws DKException, Exception
	{
		DKCQExpr  retCQExprs[] = null;
		DKQExpr    qExpr = queryExpr.getQueryExpr();
		int           resultRestrictionSetting  = 0;
		String[]     entityNames =  qExpr.getEntityNames();
		String associatedEntityName = qExpr.getAssociatedEntityName();
		// Either exactly one entity name or a non-empty associated entity name is required;
		// anything else is rejected with 468. With an associated entity, only the first listed
		// entity name is used.
		if ((entityNames== null) && (associatedEntityName.equals("")))
                          resultRestrictionSetting = 1;
		if ((resultRestrictionSetting == 0) && (associatedEntityName.equals(""))&&(entityNames != null))
		{
			if  (entityNames.length != 1)
	                  resultRestrictionSetting = 1;
		}


		if (resultRestrictionSetting == 1)
			throw new DKUsageError(DKMessage.getMessage(468),  468);

		String             entityName = "";

		DKEntityDefFed ed = null;
		String[]              dsNames  = null;
		int                         dsSize = 0;
		DKEntityDefFed assocEntityDef = null;
		String[]              assocdsNames  = null;
		int                         assocdsSize = 0;

		String[]              assocMappings = null;
		int                         assocMappingSize = 0;
		String                 firstToken = ""; 
		String                 secondToken = ""; 
		String                 thirdToken = ""; 
		StringTokenizer stk = null;

		Vector qv = null;

		String    mappingName  = "";
		DKCQExpr       cQExpr = null;
		String                        datastoreType = "";
		DKQExpr                  quExpr = null;
		String                  assocMappingInfo = "";
//for checking association mapping consistency

		if ((entityNames != null) && (entityNames.length > 0))
		{
			entityName = entityNames[0];
			ed = (DKEntityDefFed)_dsDefFed.getEntity(entityName);
			if(ed == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + entityName,  470);
			}
			dsNames  =  ed.listDataSourceNames(); 
			dsSize = dsNames.length;
//check if association mapping is correct and get info of association entity

			qv = new Vector();
			for (int ii=0; ii < dsSize; ii++)
			{
				assocMappings =  ed.listSchemaMappingNamesByServer(dsNames[ii]);
				assocMappingSize = assocMappings.length;
				for (int jj=0; jj < assocMappingSize; jj++)
				{
					mappingName = assocMappings[jj].trim();
					// Mapping names have the form "mapped entity;server;backend entity", so the
					// second token is the server and the third the backend entity. For "A;S;E"
					// this gives firstToken "A", thirdToken "S", secondToken "E". StringTokenizer
					// skips empty fields, so "A;;E" yields only two tokens and fails with 467.
					stk = new StringTokenizer(mappingName, String.valueOf(';'));
					firstToken = "";  //for mapped entity name
					secondToken = "";   //for be entity name
					thirdToken = "";    //for be data source name
					firstToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					thirdToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					secondToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					if ((firstToken.equals("")) || (thirdToken.equals("")) || (secondToken.equals(""))) 
						throw new DKUsageError(DKMessage.getMessage(467) + assocMappings[jj],  467);
					// Mappings whose mapped entity is the associated entity are skipped here; the
					// associated entity's mappings are handled in the second loop below.
					if (!associatedEntityName.equals(firstToken)) 
					{
						//check the association mapping for the mapping of ed
						dkSchemaMapping targetMapping = null;
						if (isCached())
						{
							targetMapping = _schemaCach.createSchemaMapping(thirdToken,
											   firstToken, secondToken);
						}
						else
						{
							targetMapping = new DKSchemaMappingFed(this);
							targetMapping.setMappedEntityName(firstToken);
							targetMapping.setServerName(thirdToken);
							targetMapping.setEntityName(secondToken);
							targetMapping.setMappedEntityType((short) 2);
							targetMapping.retrieve();
						}
						String assocMappedEntityName = targetMapping.getAssocMappedEntityName();
						String assocServerName = targetMapping.getAssocServerName();
						String assocEntityName = targetMapping.getAssocEntityName();
						// Built as "mapped;server;entity" before the null check, so the 2436
						// message shows which part is missing.
						assocMappingInfo = assocMappedEntityName + ";" + assocServerName + ";" + assocEntityName;
						if ((assocMappedEntityName == null) || (assocMappedEntityName.equals(""))
							|| (assocServerName == null) || (assocServerName.equals(""))
							|| (assocEntityName == null) || (assocEntityName.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2436) + assocMappingInfo,  2436);

						quExpr = _generateTQExpr(qExpr,  mappingName);
						quExpr.setDatastoreName(thirdToken);
						datastoreType = _lookUpServerType(thirdToken);
						if ((datastoreType == null) || (datastoreType.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2434) + thirdToken,  2434);
						quExpr.setDatastoreType(datastoreType);
						quExpr.setAssociatedMapping(assocMappingInfo);
						cQExpr = new DKCQExpr(quExpr);
						// The expression is built for the entity's own server (thirdToken), but
						// the outer query is sent to the association's server, so the search runs
						// where the associated entity lives.
						cQExpr.setDatastoreName(assocServerName);
						datastoreType = _lookUpServerType(assocServerName);
						if ((datastoreType == null) || (datastoreType.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2434) + assocServerName,  2434);
						cQExpr.setDatastoreType(datastoreType);
						cQExpr.setQLType((short) 1);
						qv.addElement(cQExpr);
					}
				} 
			}
		}
		if (!associatedEntityName.equals(""))
		{
			assocEntityDef = (DKEntityDefFed)_dsDefFed.getEntity(associatedEntityName);
			if(assocEntityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName,  470);
			}
			assocdsNames  = assocEntityDef.listDataSourceNames();    
			assocdsSize  = assocdsNames.length;
			if (qv == null)
				qv = new Vector();
			for (int ii=0; ii < assocdsSize; ii++)
			{
				assocMappings =  assocEntityDef.listSchemaMappingNamesByServer(assocdsNames[ii]);
				assocMappingSize = assocMappings.length;
				for (int jj=0; jj < assocMappingSize; jj++)
				{
					mappingName = assocMappings[jj].trim();
					stk = new StringTokenizer(mappingName, String.valueOf(';'));
					firstToken = "";  //for mapped entity name
					secondToken = "";   //for be entity name
					thirdToken = "";    //for be data source name
					firstToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					thirdToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					secondToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					if ((firstToken.equals("")) || (thirdToken.equals("")) || (secondToken.equals(""))) 
						throw new DKUsageError(DKMessage.getMessage(467)+ assocMappings[jj],  467);

					//check the association mapping for the mapping of assocEntityDef 
		                           dkSchemaMapping targetMapping = null;

					   if (!isCached())
					   {
					        targetMapping = new DKSchemaMappingFed(this);
					        targetMapping.setMappedEntityName(firstToken);
					        targetMapping.setServerName(thirdToken);
						targetMapping.setEntityName(secondToken);
					        targetMapping.setMappedEntityType((short) 1);
						targetMapping.retrieve();
				           }
				           else
				           {
					       targetMapping = _schemaCach.createSchemaMapping(thirdToken,
									   firstToken, secondToken);
				           }

					// Unlike the first loop, a query is produced only when the associated entity
					// is text searchable, and both the expression and the outer query target the
					// mapping's own server.
					if (targetMapping.isAssocEntityTextSearchable())  
					{
					    quExpr = _generateTQExpr(qExpr,  mappingName);
					    quExpr.setDatastoreName(thirdToken);
					    datastoreType = _lookUpServerType(thirdToken);
					    if ((datastoreType == null) || (datastoreType.equals("")))
						throw new DKUsageError(DKMessageFed.getMessage(2434) + thirdToken,  2434);
					    quExpr.setDatastoreType(datastoreType);
					    cQExpr = new DKCQExpr(quExpr);
					    cQExpr.setDatastoreName(thirdToken);
					    cQExpr.setDatastoreType(datastoreType);
					    cQExpr.setQLType((short) 1);
					    qv.addElement(cQExpr);
					}
				} 
			}        
		}
		// qv is never null here: each path that passes the checks above creates it. The result may
		// be an empty array, but never null.
		resultRestrictionSetting  = qv.size();
		retCQExprs = new DKCQExpr[resultRestrictionSetting];
		if (resultRestrictionSetting > 0)
		    qv.copyInto(retCQExprs);

		return retCQExprs;
	}

	/**
	* Gets a dkDatastore object for a specific datastore part in a query.
	* An instance of the same type and name is taken from the free pool if one is available;
	* otherwise a new instance is created.
	**/

	private dkDatastore _allocateDatastore(String  dsType,   String  dsName) throws  Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) " + this ); 

		// The key is type followed by name with no separator, e.g. type "X" and name "Y" give
		// "XY". putDSToFreePool builds its key in the same order; both must stay in step or pooled
		// instances are never reused.
		String keyStr = dsType + dsName;
		dkDatastore retVal = null;
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: " + dsType + " dsName: " + dsName + " " + this );
		retVal =  	removeDSFromFreePool(_dsConnection, keyStr);
		if (retVal == null)
		{
			retVal = _newDSInstance(dsType, dsName);
		}
		try
		{
			// Copies option 69 from the federated datastore to the backend instance. A failure is
			// ignored so that allocation still succeeds.
			retVal.setOption(69, (Integer) getOption(69));
		}
		catch(Exception e)
		{
		}
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: " + retVal + " " + this  ); 
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) " + this ); 
    		return retVal; 
	}


	/**
	*  Creates a new back-end datastore instance 
	* @return a new back-end datastore instance.
	**/
	private dkDatastore _newDSInstance(String dsType, String dsName) throws Exception 
        {
		dkDatastore retVal = null;

		// The admin object is looked up once and then reused for later instances.
		if (dsAdmin == null)
		     dsAdmin =  (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		String clsName = dsAdmin.getServerType(dsType).getJavaClass();
		String className = null;
		String    paramValue = "";

		paramValue = _configuration;
		String   tempString = "";
		// A global configuration is placed before the per-datastore one, e.g. "a" and "b" give
		// "a;b".
		if (!paramValue.equals(""))
		{
			tempString = _lookUpConfigString(dsName);
			tempString = paramValue + ";" + tempString;
		}
		else
			tempString = _lookUpConfigString(dsName);

		try
		{
		//        for reflection look-up
			className = clsName;
		 	Class dsClass = Class.forName(className);
			// With no configuration the class needs a no-argument constructor; otherwise it needs
			// a public constructor taking one String.
			if ((tempString == null) || (tempString.equals((""))))
			    retVal = (dkDatastore)dsClass.newInstance();
			else
			{
			    Class[] parameterTypes = new Class[1];
			    parameterTypes[0] = Class.forName("java.lang.String");
			    String[] parameters = new String[1];
			    parameters[0] = tempString;
			    retVal = (dkDatastore)dsClass.getConstructor(parameterTypes).newInstance(parameters);
			}
		}
		catch(ClassNotFoundException e)
		{
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
		}
		catch(Exception e)
		{
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw new DKUsageError(e.getMessage() + " : " + className + "(" + tempString + ")");
		}

		return retVal;
	}

//*********************************************************************
//********		Datastore pool management
//*********************************************************************

	//********************************************************************
	//    recycle the datastore instances  for this cursor name
	//********************************************************************
	void  recycleDatastore(String cursorName)
	{
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::recycleDatastore cursorName : " + cursorName + " " + this ); 
		Hashtable hashForCurrentQuery = (Hashtable) _cursorDsTable.get(cursorName);
		if(hashForCurrentQuery == null)
		   return;
		Enumeration    allUseTags = hashForCurrentQuery.keys();
		String  aDatastoreUseTag = "";
		Vector   datastoreVector = null;
		dkDatastore beDs = null;
		int uu = 0;
		while (allUseTags.hasMoreElements())                //for all datastore use tags 
		{
			aDatastoreUseTag = (String) allUseTags.nextElement();      
			// Entries are removed while their keys are enumerated. Hashtable enumerations are not
			// fail-fast, so this does not throw ConcurrentModificationException.
			datastoreVector = (Vector) hashForCurrentQuery.remove(aDatastoreUseTag);      
			uu = 0;
			if (datastoreVector != null)
                           uu = datastoreVector.size();
			for (int jj= 0; jj < uu; jj++)
			{
			    beDs = (dkDatastore)datastoreVector.elementAt(jj);      
			    if (beDs != null)
			    {
			    	try
				{
					// Connected instances are pooled under the use tag as their key; disconnected
					// ones are destroyed. Errors are swallowed so that one bad instance does not
					// stop the rest from being recycled.
					if (beDs.isConnected()) 
						putDSToFreePool(_dsConnection, aDatastoreUseTag, beDs);
					else
					{
				    		try
				    		{
							beDs.destroy();
 				 		}
				 		catch(Exception e )
				 		{
						}
					}
			    	}
			    	catch(Exception e)
			    	{
			    	}
			    }
		 	}       //for (int jj=0; jj < uu; jj++)
                }        //while (allUseTags.hasMoreElements())
		// Drops the cursor entry once all of its use tags have been drained.
		if (hashForCurrentQuery.size() == 0)
		    _cursorDsTable.remove(cursorName);
	}

	//
	//    return the given back-end datastores to the free pool;
	//    disconnected ones are destroyed
	//
	void returnDsArrayToPool(dkDatastore[] ds, int dsSize)
	{
		dkDatastore beDs = null;
		// Only the first dsSize entries are visited, and null entries are skipped. dsSize must not
		// exceed ds.length, because the array read is outside the try.
		for(int ii=0; ii < dsSize; ii++)
		{
		    beDs = ds[ii];
		    try
		    {
			if (beDs != null)
			{
				if (beDs.isConnected())
				     putDSToFreePool(_dsConnection, beDs);
			     	else 
				{
				    try
				    {
						if (_loggerDebug)
					   		_logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() " + beDs + " " + this ); 
						beDs.destroy();
						if (_loggerDebug)
					   		_logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() " + beDs + " " + this); 
					}
				    catch(Exception e2)
				    {
					}
				}
			}
		     }   
		     catch(Exception e)
		     {
		     }
		}        
	}

	void   returnDsToPool(dkDatastore  beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " "  + this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		try
		{
			if (beDs != null)
			{
				if (beDs.isConnected()) 
				     putDSToFreePool(_dsConnection, beDs);
				else  
				{
			    		try
			    		{
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() " + beDs + " " + this ); 
							beDs.destroy();
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() " + beDs + " " + this ); 
 					}
	 				catch(Exception e )
	 				{
					}
				}
	  		}
		}   
		catch(Exception e)
		{
		}
	}

	private void  putDSToFreePool(Hashtable freePool,  dkDatastore beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		try
		{
			// Same type-plus-name key as _allocateDatastore. If reading the name or type throws,
			// the instance is neither pooled nor destroyed.
			String  dsName = beDs.datastoreType() + beDs.datastoreName();
			putDSToFreePool(freePool, dsName, beDs);
		}
		catch(Exception e1)
		{
		}
		return;
	}

	private void  putDSToFreePool(Hashtable freePool, String  dsName, dkDatastore beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		Vector dsVector = null;
		try
		{
			if (beDs != null)
			{
				// Rechecked here because the connection may have dropped after the caller's check;
				// only connected instances may sit in the pool.
				if (beDs.isConnected()) 
				{
				   	dsVector = (Vector) freePool.get(dsName);
					if (dsVector == null)
					{
						dsVector = new Vector();
				      		dsVector.addElement(beDs);
				     		freePool.put(dsName,dsVector);
			    		}
					else
					{
						// The same instance is never pooled twice, so it cannot be handed to two
						// callers.
						if (!dsVector.contains(beDs))
					    	dsVector.addElement(beDs);
					}
				}
				else  
				{
			    		try
			    		{
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() " + beDs + " " + this ); 
							beDs.destroy();
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() " + beDs + " " + this ); 
 					}
	 				catch(Exception e )
	 				{
					}
				}
	  		}
		}   
		catch(Exception e)
		{
		}
	}
       private dkDatastore  getDSFromFreePool(Hashtable freePool, String dsName)
       {
		dkDatastore beDS = null;
	    	Vector dsVector = (Vector) freePool.get(dsName);
	    	if ((dsVector) == null || (dsVector.size() <= 0))
				beDS = null;
	    	else
			beDS = (dkDatastore)dsVector.lastElement();
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::getDsFromFreePool() ds  " + beDS + " " + this); 
			if (beDS != null)
				try
				{
		  			if (_loggerDebug)
						_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name " + beDS.datastoreName() + " dsType: " + beDS.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		return beDS;
        }
	private dkDatastore  removeDSFromFreePool(Hashtable freePool,  String  dsName)
	{
		dkDatastore beDS = null;
		Vector   dsVector = (Vector) freePool.get(dsName);
		int len = 0;
		if(dsVector != null)
		{
			// Size check and removal happen under the vector's lock, so two allocations cannot
			// take the same instance.
			synchronized(dsVector)
			{
		    	len = dsVector.size();
				if (len <= 0)
					beDS = null;
				else
				{
					beDS = (dkDatastore)dsVector.lastElement();
					if (_loggerDebug)
					{
				    		_logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  " + beDS + " " + this); 
				    		if (beDS != null)
							try
							{
				  				_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name " + beDS.datastoreName() + " dsType: " + beDS.datastoreType() + " " +  this); 
							}
							catch(Exception e1)
							{
							}
				  	 }
			    	 // LIFO: the instance returned last is reused first. An emptied vector stays
			    	 // in the pool map.
			    	 dsVector.removeElementAt(len-1);
				}
		  }
	       }
		return beDS;
	}
	
	private void _clearConnectionPool() {
		dkDatastore		ds = null;
		Vector			svrConnections = null;
		Vector			svrList = null;
		int			dsCnt = 0;
		Enumeration		svrs = _dsConnection.elements();

		while (svrs.hasMoreElements()) {
			svrConnections = (Vector)svrs.nextElement();
			svrList = svrConnections;
			if (svrConnections != null) {
				dsCnt = svrList.size();
				while (--dsCnt >= 0) {
					ds = (dkDatastore)svrList.elementAt(dsCnt);
					try {
						if (ds.isConnected()) {
							if (_loggerDebug) {
								try {
									_logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType() + " " + this);
								}
								catch (Exception ex1) {
								}
							}
							ds.disconnect();
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() " + ds + " " + this);
							}
						}
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() " + ds + " " + this);
						}
						ds.destroy();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() " + ds + " " + this);
						}
					}
					catch (Exception exi) {
					}
					ds = null;
				} // end inner while
				svrList.removeAllElements();
				svrList = null;
			}
		} // end outer while
		_dsConnection.clear();
		svrConnections = null;

		svrs = _cursorDsTable.elements();
		Hashtable	cursDs = null;
		Enumeration	elems = null;

		while (svrs.hasMoreElements()) {
			cursDs = (Hashtable)svrs.nextElement();
			if (cursDs == null) {
				continue;
			}
			elems = cursDs.elements();
			while (elems.hasMoreElements()) {
				svrConnections = (Vector)elems.nextElement();
				svrList = svrConnections;
				dsCnt = 0;
				if (svrConnections != null) {
					dsCnt = svrList.size();					
					while (--dsCnt >= 0) {
						ds = (dkDatastore)svrList.elementAt(dsCnt);
						if (ds == null) {
							continue;
						}
						try {
							if (ds.isConnected()) {
								if (_loggerDebug) {
									try {
										_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType() + " " + this);
									}
									catch (Exception exd) {
									}
								}
								ds.disconnect();
								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() " + ds + " " + this);
								}
							}
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() " + ds+ " " + this);
							}
							ds.destroy();
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() " + ds+ " " + this);
							}
						}
						catch (Exception exd) {
						}
						ds = null;
					}
				}
			}
			cursDs.clear();
			cursDs = null;
			elems = null;
		} // end outer while
		_cursorDsTable.clear();
	}

	/**
	 * Load information about servers into memory table _svrTable.
	 */
	private void _loadServerTable()
		throws Exception {

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		}
		String[] svrs = dsAdmin.listServerNames();

		_svrTable.clear();

		int		l = svrs.length;
		for (int i=0; i<l; i++) {
			DKServerMapDefFed	server = dsAdmin.getServer(svrs[i]);
			_svrTable.put(server.getName(),server);
		}
	}

	private String _lookUpServerType(String serverName)
		throws Exception {

		if (serverName == null) {
			return("");
		}
		DKServerMapDefFed	ds = null;
		if (isCached()) {
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
		}
		if (ds == null) {
			_loadServerTable();
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
			if (ds == null) {
				return("");
			}
		}
		return(ds.getServerType());
	}

	private String _lookUpConnectString(String serverName)
		throws Exception {

		return(_lookUpConString(serverName, 0));
	}

	private String _lookUpConfigString(String serverName)
		throws Exception {

		return(_lookUpConString(serverName, 1));
	}

	private String _lookUpConString(String serverName, int iRequested)
		throws Exception {

		if (serverName == null) {
			return("");
		}

		DKServerMapDefFed	ds = (DKServerMapDefFed)_svrTable.get(serverName);
		if (ds == null) {
			_loadServerTable();
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
			if (ds == null) {
				return("");
			}
		}
		String		conString = "";
		if (iRequested == 0) {
			conString = ds.getConnectString();
		}
		else {
			conString = ds.getInitializationString();
		}
		return(conString);
	}

	void	clearUserMapping()
		throws DKException, Exception {

		if (_nativeUserids.size() > 0) {
			_nativeUserids.clear();
		}
	}

	/**
	 * Load information about server users into memory table _nativeUserids.
	 */
	private void _loadNativeUserids()
		throws DKException, Exception {

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
			userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
		}
		else {
			if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
			}
		}
		if (_nativeUserids.size() > 0) {
			_nativeUserids.clear();
		}

		dkIterator  iter = userMgmt.listMapUsers().createIterator();
		DKUserMapDataFed	userIds = null;
		while (iter.more()) {
			userIds = (DKUserMapDataFed)iter.next();

			_nativeUserids.put(userIds.getMapServerName(), userIds);
			userIds = null;
		}
		iter = null;
		userIds = null;
	}

		private DKUserMapDataFed   _getNativeUserData(String serverName)
		throws DKException, Exception {

		if (serverName == null) {
			return(null);
		}
		if (serverName.equals("")) {
			return(null);
		}

		if (_nativeUserids.size() == 0) {
			_loadNativeUserids();
		}

		DKUserMapDataFed	userIds = (DKUserMapDataFed)_nativeUserids.get(serverName);
		if (userIds == null) {
			_loadNativeUserids();

			userIds = (DKUserMapDataFed)_nativeUserids.get(serverName);
		}
		return(userIds);
	}

	private void _getINIFileName()
		throws DKException {

		String	os = null;
		boolean	bStatus = false;

		return;
	}

	private void logCQExpr(String pre, DKCQExpr expr)
		throws DKException {

		String[]	mappingNames = null;
		int[]		mappingTypes = null;
		String[]	entityNames = null;

		DKQExpr		dkqexpr = null;
		if (expr != null) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) " + pre + " - dsName: " + expr.getDatastoreName() + "  dsType: " + expr.getDatastoreType() + " qlType: " + expr.getQLType() + " srchTemplateName: " + expr.getSearchTemplateName() + " " + this);
				mappingNames = expr.getMappingNames();
				if (mappingNames != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + mappingNames.length + " " + this);
					for (int i = 0; i < mappingNames.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + mappingNames[i] + " " + this);
					}
				}

				mappingTypes = expr.getMappingTypes();
				if (mappingTypes != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + mappingTypes.length + " " + this);
					for (int i = 0; i < mappingTypes.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + mappingTypes[i] + " " + this);
					}
				}

				entityNames = expr.getEntityNames();
				if (entityNames != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + entityNames.length + " " + this);
					for (int i = 0; i < entityNames.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + entityNames[i] + " " + this);
					}
				}
			}

			dkqexpr = expr.getQueryExpr();
			logQExpr(dkqexpr);
		}
	}

	private void logQExpr(DKQExpr expr)
		throws DKException {

		int				i = 0;
		int				size = 0;
		DKNVPair[]		ol = null;
		DKNVPair[]		pl = null;
		DKQSubExpr		iSubExpr = null;

		if (expr != null) {
			if (_loggerDebug) {

				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) dsName: " + expr.getDatastoreName() + "  dsType: " + expr.getDatastoreType() + " qlType: " + expr.getQLType() + " assocMapping: " + expr.getAssociatedMapping() + " assocEntityName: " + expr.getAssociatedEntityName() + " " + this);

				ol = expr.getOptionList();
				if (ol != null) {
					_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + ol.length + " " + this);
					for (int j = 0; j < ol.length; j++) {
						_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) option Name: " + ol[j].getName() + " option Value: " + ol[j].getValue() + " " + this);
					}
				}

				pl = expr.getParameterList();
				if (pl != null) {
					_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + pl.length + " " + this);
					for (int j = 0; j < pl.length; j++) {
						_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) parm Name: " + pl[j].getName() + " parm Value: " + pl[j].getValue() + " " + this);
					}
				}

				size = expr.subQueryCount();
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + size + " " + this);
				for (i = 0; i < size; i++) {
					iSubExpr = expr.getSubQuery(i);
					logQSubExpr(iSubExpr);
				}
			}
		}
	}

	private void logQSubExpr(DKQSubExpr subExpr)
		throws DKException {

		int			i = 0;
		int			j = 0;
		String[]		dl = null;
        DKNVPair[]	ol = null;
        DKNVPair[]	pl = null;
        DKQTerm		subTerm = null;

        if (subExpr != null) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: " + subExpr.getEntityName() + "  getAssocEntityName: " + subExpr.getAssociatedEntityName() + " mappingName: " + subExpr.getMappingName() + " mappingType: " + subExpr.getMappingType() + " " + this);

	            dl = subExpr.getDisplayList();
                if (dl != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + dl.length + " " + this);
                    for (int k=0; k < dl.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + dl[k] + " " + this);
                    }
                }

                ol = subExpr.getOptionList();
                if (ol != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + ol.length + " " + this);
                    for (int k=0; k < ol.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: " + ol[k].getName() + " option Value: " + ol[k].getValue() + " " + this);
                    }
                }

                pl = subExpr.getParameterList();
                if (pl != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + pl.length + " " + this);
                    for (int k=0; k < pl.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: " + pl[k].getName() + " parm Value: " + pl[k].getValue() + " " + this);
                    }
                }

                subTerm = subExpr.getQueryTerm();
                logQTerm(subTerm);
            }
        }
	}

	private void logQTerm(DKQTerm subTerm)
		throws DKException {

		DKQTerm	left = null;
		DKQTerm	right = null;
		DKNVPair[]	qlOpts = null;
		short		op = -1;

		if (subTerm != null) {
			if (_loggerDebug) {
				left = subTerm.getLeft();
				right = subTerm.getRight();
				op = subTerm.getOpCode();
	            if (subTerm.isLeaf()) {
					_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + subTerm.toString() + " : MultiValues: " + subTerm.hasMultiValues() + " " + this);
					qlOpts = subTerm.getOptions();
					if (qlOpts != null) {
						_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + qlOpts.length + " " + this);
						for (int k=0; k < qlOpts.length; k++) {
							_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) option Name: " + qlOpts[k].getName() + " option Value: " + qlOpts[k].getValue() + " " + this);
						}
					}

				}
				else {
					if (left != null) {
						logQTerm(left);
					}
                    _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + op + " " + this);
					if (right != null) {
						logQTerm(right);
					}
				}
			}
		}
	}

	public Connection getConnection()
		throws DKException, Exception {

		return(((PDSImpFed)_fedImp).getConnection());
	}

	public void returnConnection(boolean doit)
		throws DKException, Exception {

		((PDSImpFed)_fedImp).returnConnection(doit);
	}


	private	boolean	validQE(DKQTerm expr) {

		short	opCode = -1;
		boolean	valid = true;

		DKQTerm		left = null;
		DKQTerm		right = null;

		if (expr != null) {
			opCode = expr.getOpCode();
			left = expr.getLeft();
			right = expr.getRight();
			if (left != null) {
				valid = validQE(left);
			}
			if (valid) {
				if (right != null) {
					valid = validQE(right);
				}
				if (valid) {
					// op codes 16 and 17 make the term invalid
					if (opCode == 16) {
						valid = false;
					}
					else if (opCode == 17) {
						valid = false;
					}
				}
			}
		}
		else {
			valid = false;
		}
		return(valid);
	}

	private String buildSQL(DKQTerm expr, Vector params) {

		StringBuffer	sql = new StringBuffer();

		DKQTerm		left = null;
		DKQTerm		right = null;
		short		opCode = -1;
		String[]	values = null;
		int			i = 0;
		String		name = "";
		String		val = null;
		String		s = "";

		if (expr == null) {
			return("");
		}
		String			lit = expr.getStringTerm();
		name = expr.getName();
		values = expr.getValues();
		opCode = expr.getOpCode();
		left = expr.getLeft();
		right = expr.getRight();
		// a term given as a literal string adds nothing to the SQL
		if (lit == null) {
			if (left != null) {
				sql.append('(').append(buildSQL(left, params)).append(')');
			}
			else {
				if (opCode != 8) {
					if (name != null) {
						sql.append("B.\"");
						sql.append(PUtilFed.makeSQLName(DKQTerm.formatWithoutDoubleQuotes(name)).toUpperCase(java.util.Locale.ENGLISH).replace("\"", "\"\""));
						sql.append('"');
					}
				}
			}

			if (opCode == 1 && values[0].equals("NULL")) {
				sql.append(" IS NULL ");
			}
			else if (opCode == 2 && values[0].equals("NULL")) {
					sql.append(" IS NOT NULL ");
			}
			else {
				if (opCode == 9) {
	    			sql.append(" NOT LIKE ");
				}
				else if (opCode == 12) {
	    				 sql.append(" NOT IN ");
				}
				else if (opCode == 15) {
						sql.append(" NOT BETWEEN ");
				}
				else {
					sql.append(opCode == 1 ? " = " : DKOpCode.toString(opCode));
				}

				if (right != null) {
					sql.append('(').append(buildSQL(right, params)).append(')');
				}
				else {
					if (opCode == 10 || opCode == 15) {
						sql.append("? AND ?");
						params.addElement(DKQTerm.formatWithoutSingleQuotes(values[0]));
						params.addElement(DKQTerm.formatWithoutSingleQuotes(values[1]));
					}
					else {
						if (opCode == 11 || opCode == 12) {
							int len = values.length;
							sql.append('(');
							for (i = 0; i < len; i++) {
								if (i > 0) sql.append(',');
								sql.append('?');
								params.addElement(DKQTerm.formatWithoutSingleQuotes(values[i]));
							}
							sql.append(')');
						}
						else {
	    					sql.append('?');
	    					params.addElement(DKQTerm.formatWithoutSingleQuotes(values[0]));
						}
					}
				}
			}
		}
		return(sql.toString());
	}
	private String						_cmbroot = "";
	private String						_iniFileName = "";
	private PDSAdminImpFed				_fedAdm = null;
	private Hashtable				_svrTable = new Hashtable(); 

    private static final String copyright =
    "\n\nLicensed Materials - Property of Examplesoft\n" +
        "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n"; 
	private int initflag = 1;
	private String outStr = new String();

	private synchronized String encrypt(String inStr){
		StringBuffer buf = new StringBuffer();
		String temp;
		int iter = inStr.length()/8;
		int i=0;
		for(i=0; i<iter; i++) {
		  temp = inStr.substring(i*8,(1+i)*8);
		  buf.append(CmnEncrypt(temp, true));  
		}
		temp = inStr.substring(i*8,inStr.length());
		if(temp.length()>0)
		  buf.append(CmnEncrypt(temp, true)); 
		
		return buf.toString();	
	}
	
	private synchronized String decrypt(String inStr){
		StringBuffer buf = new StringBuffer();
		String temp;
		int iter = inStr.length()/12;
		int i=0;
		for(i=0; i<iter; i++) {
		  temp = inStr.substring(i*12,(1+i)*12);
		  buf.append(CmnEncrypt(temp, false));  
		}
		temp = inStr.substring(i*12,inStr.length());
		if(temp.length()>0)
		  buf.append(CmnEncrypt(temp, false)); 
		
		return buf.toString();
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Single block encryption function.
	 *
	 * @param inStr Block input by the encrypt or decrypt method
	 * @param flag True means encryption, False means decryption
	 * @return encrypted or decrypted String
	 */
  
	private synchronized String CmnEncrypt(String inStr, boolean flag) {

		PENimmenseFed Q = new PENimmenseFed();
		PENimmenseFed Q1 = new PENimmenseFed();
		PENbyteblockFed B = new PENbyteblockFed();
		PENbyteblockFed C = new PENbyteblockFed();
		PENbyteblockFed S = null;
		PENintclassFed KC = new PENintclassFed(1); // PENintclassFed
		int NTK = 0; // Integer

		if (inStr != null) {
			// String->2 Integer Blocks
			if (flag == true)
				strToIntE(B.BSTR, B.RL, inStr, 8);
			else
				strToIntD(B.BSTR, B.RL, inStr, 8);

			Q.l = B.RL[0];
			Q.r = B.RL[1];

			 // encryption
			des(Q, key, KC, NTK, Q1);

			C.RL[0] = Q1.l;
			C.RL[1] = Q1.r;

			// 2 Integers to STRING
			if (flag == true)
			  intToStrE(C.BSTR, C.RL, 8);
			else
			  intToStrD(C.BSTR, C.RL, 8);

		}
   	   return outStr;
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * DES algorithm main function.
	 *
	 * @param M Implicit Imput
	 * @param K Input key 
	   @param KC 1 means the round keys are generated from K first
	   @param NTK 1 means every round uses the last round key, 0 means normal key order
	   @param N Result of des algorithm
	 */  
	  
	private void des(PENimmenseFed M, PENimmenseFed K, PENintclassFed KC, int NTK, PENimmenseFed N) {

    	  int R;
		  kns = new PENgreatFed[17];
		  PENlongclassFed f = new PENlongclassFed();
		  PENimmenseFed lr = new PENimmenseFed();
		  
		  for(int i=0;i<17;i++){
		     kns[i] = new PENgreatFed();
		  }
		   
	  	  //Init Bit Array
	  	  if (initflag==1){
	  	  	initflag = 0;
	  	  	bit[1] = 1;
	  	  	
	  	  	for (int i=2; i<=32; i++)
	  	  	  bit[i] = bit[i-1] << 1;
	  	  }
	
		  if (KC.i==1) {
		    KC.i = 0;
		      for (int i=1;i<=16;i++)
			     ks(K, i, kns[i]);
		  }

		  lr.l = 0;
		  lr.r = 0;
		  
		  // initial permutation 2 blks in L & R
		  for(int i=32, j=64; i>=1; i--,j--){
		    lr.r = lr.r << 1;
		    lr.r = lr.r | getbit(M, ip[i], 32);
		    lr.l = lr.l << 1;
		    lr.l = lr.l | getbit(M, ip[j], 32); 
		  }
			
		  for (int i=1;i<=16;i++){
		      R=i;
		      if (NTK == 1)
		      	R=16;
		      cyfun(lr.l, kns[R], f);
		      f.l = f.l ^ lr.r; // l<--f
		      lr.r = lr.l;
		      lr.l = f.l;
		  }
		  
		  //swap l,r
		  f.l = lr.r;
		  lr.r = lr.l;
		  lr.l = f.l;
		  
		  N.l = 0;
		  N.r = 0;
		  
		  // final permutation
		  for(int i=32, j=64; i>=1; i--, j--){
		     N.r = N.r << 1;
		     N.r = N.r | getbit(lr, ipm[i], 32);
		     N.l = N.l << 1;
		     N.l = N.l | getbit(lr, ipm[j], 32);
		  }
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 *
	 * @param P Input block
	 * @param N Bit position, counted from 1
	   @param L Width of the right half
	   @return the selected bit of P.r or P.l (0 or 1)
	 */
  
	private int getbit(PENimmenseFed P, int N, int L) {

		int k;
		if (N>L) {
		  k = P.l;
		  N = N - L;
		} else {
		   k = P.r; 
		 }
		  
		return (bit[N] & k) != 0 ? 1 : 0;
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Generate the round key.
	 *
	 * @param K Input key
	 * @param n Round number
	 * @param T Output round key
	 */	
	
	private synchronized void ks(PENimmenseFed K, int n, PENgreatFed T) {

		    int n_of_shifts;
		    if (n==1){
		      PENimmenseFed C = icd;
		      
			  // Permutation Choice 1
			  C.l = 0;
			  C.r = 0;
			  
			  for(int i=28, j=56; i>=1; i--,j--){
			  	C.r = C.r << 1;
			  	C.r = C.r | getbit(K, ipci[i], 32) ;
		  		C.l = C.l << 1;
		  		C.l = C.l | getbit(K, ipci[j], 32) ;
			  	
			  }
		   
		    }
		
			switch (n) {
			   case 1:
			   case 2:
			   case 9:
			   case 16:
			   	 n_of_shifts = 1;
			     break;
			   default:
			     n_of_shifts = 2;
			     break;
			}    
		    
		    for(int i=1; i<=n_of_shifts; i++){
		      icd.r = (icd.r | ((icd.r & 1) << 28)) >> 1;
		      icd.r = (icd.l | ((icd.l & 1) << 28)) >> 1;
		    }
		    
		    T.l = 0;    		
		    T.c = 0;
		    T.r = 0;
		    
		    // Permutation Choice 2 - PC2
		    for(int i=16, j=32, k=48; i>=1;i--, j--, k--){
		      T.r = (short) (T.r << 1);
		      T.r = (short) (T.r | getbit(icd, ipc2[i], 28));
		      T.c = (short) (T.c << 1);
		      T.c = (short) (T.c | getbit(icd, ipc2[j], 28));
		      T.l = (short) (T.l << 1);
		      T.l = (short) (T.l | getbit(icd, ipc2[k], 28));
		    }
		
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Cipher function of one round.
	 *
	 * @param T9 Right half input
	   @param KN Round key
	   @param L Result
	 */  
    
	private void cyfun(int T9, PENgreatFed KN, PENlongclassFed L) {

		PENgreatFed HT3L = new PENgreatFed();
		int[] k = new int[9];
		int x;
		int y;
		int z;
		int d;
		
		HT3L.l = 0;
		HT3L.c = 0;
		HT3L.r = 0;
		
		for(int i=16, j=32, u=48; i>=1; i--, j--, u--){
		   	x = (T9 & bit[iet[i]]) != 0 ? 1 : 0;
		   	y = (T9 & bit[iet[j]]) != 0 ? 1 : 0;
		   	z = (T9 & bit[iet[u]]) != 0 ? 1 : 0;
		   	
		    HT3L.r = (short) ((HT3L.r<<1) | (short) x);
		    HT3L.c = (short) ((HT3L.c<<1) | (short) y);
		    HT3L.l = (short) ((HT3L.l<<1) | (short) z);
		}
		
		HT3L.r = (short)(HT3L.r ^ KN.r);    		
		HT3L.c = (short)(HT3L.c ^ KN.c);
		HT3L.l = (short)(HT3L.l ^ KN.l);
		
		d = (HT3L.c<<16)+HT3L.r;
		y = (HT3L.l<<8)+(HT3L.c>>8);
		
		for(int i=1, j=5; i<=4; i++, j++){
			   x = d & 63; //Long
			   k[i] = x;
			   
			   z = y & 63; //Long
			   k[j] = z;
			   
			   d = d >>6;
			   y = y >>8;
			}
			   
			d=0;
			
			for(int i=8; i>=1; i--){
				x = k[i];
				
				y = is[((x & 2)<<2) + (x & 4) + ((x & 8) >> 2) + ((x & 16) >> 4)]
					[((x & 1)<<1) + ((x & 32) >> 5)][i];
				
				d = (d <<4) | ibin[y];
					
			}
			
			L.l = 0;
			
			for(int i=32; i>=1; i--){
			   L.l = L.l << 1;
			   L.l = L.l | (((bit[ipp[i]] & d)!=0 ? 1 : 0));
			}
		}
		
		   
	private void strToIntE(char[] STR, int[] RL, String inStr, int len) {

		String temp[] = new String[2];
		byte fbin1[] = new byte[4];
		byte fbin2[] = new byte[4];
		char v7[];
		
		temp[0] = "";
		temp[1] = "";
		int ilen = inStr.length();
		if (ilen > 8){
		    inStr = inStr.substring(0, 8);
		}
		if (ilen != 8){
			String pad = new String();				
			pad = "";
			int MissingBytes = 8 - ilen;					
			for (int i=0; i<MissingBytes; i++){
			  pad += "\0"; 
			}
			inStr = inStr + pad;
			inStr.length();
		}
		
		if (inStr.length() <= len) {
		  v7 = inStr.toCharArray();	  	
		  for (int i=0; i<4; i++)
		    temp[0]=temp[0]+v7[i]; 
		  for (int i=4; i<8; i++)
		    temp[1]=temp[1]+v7[i];
		  fbin1 = temp[0].getBytes();
		  fbin2 = temp[1].getBytes();
		  RL[0] = (0xff & fbin1[0]) | 0xffff & (fbin1[1] << 8) |
		          0xff0000 & (fbin1[2] << 16) | 0xff000000 & (fbin1[3] << 24);
		  RL[1] = (0xff & fbin2[0]) | 0xffff & (fbin2[1] << 8) |
		          0xff0000 & (fbin2[2] << 16) | 0xff000000 & (fbin2[3] << 24);
		}
	}
	
	private void strToIntD(char[] STR, int[] RL, String instr, int len) {

		byte bsu[] = new byte[4];
		byte bsl[] = new byte[4];
		byte extra[] = new byte[4];
		byte smask[] = {0x10, 0x2};
		byte bmask[] = {0x20, 0x4};
		if( instr.length() != 12)
			return;
		String fs = instr.substring(0,8);
		String ex = instr.substring(8,12);
		String ts = fs.substring(0, 4);// first word
		String ms = fs.substring(4, 8);// second word
		extra = ex.getBytes(); // get flags		
		bsu = ts.getBytes();
		bsl = ms.getBytes();
		for(int i=0; i<4; i++){ 
			if ((extra[i/2] & bmask[i%2]) > 0)
				bsu[i] = 0;
			if ((extra[i/2] & smask[i%2]) > 0)
				bsu[i] = (byte)(bsu[i] | 0x80);	
		}
		for(int i=0; i<4; i++){ 
			if ((extra[i/2+2] & bmask[i%2]) > 0)
				bsl[i] = 0;
			if ((extra[i/2+2] & smask[i%2]) > 0)
				bsl[i] = (byte)(bsl[i] | 0x80);			
		}
		RL[0] = (0xff & bsu[0]) | 0xffff & (bsu[1] << 8) |
		            0xff0000 & (bsu[2] << 16) | 0xff000000 & (bsu[3] << 24);
		RL[1] = (0xff & bsl[0]) | 0xffff & (bsl[1] << 8) |
		            0xff0000 & (bsl[2] << 16) | 0xff000000 & (bsl[3] << 24);
	} 
	
	private void intToStrE(char[] STR, int[] RL, int len) {

	   byte r1[] = new byte[4];
	   byte r2[] = new byte[4];
	   byte extra[] = new byte[4];
	   byte smask[] = {0x10, 0x2};
	   byte bmask[] = {0x20, 0x4};
	   r1[0] = (byte)(RL[0] & 0xff);
	   r1[1] = (byte)((RL[0] & 0xff00) >> 8);
	   r1[2] = (byte)((RL[0] & 0xff0000) >> 16);
	   r1[3] = (byte)((RL[0] & 0xff000000) >> 24);	   
	   r2[0] = (byte)(RL[1] & 0xff);
	   r2[1] = (byte)((RL[1] & 0xff00) >> 8);
	   r2[2] = (byte)((RL[1] & 0xff0000) >> 16);
	   r2[3] = (byte)((RL[1] & 0xff000000) >> 24);
       for (byte i=0; i<4; i++)
         extra[i] = 1;
       for (int i=0; i<4; i++){ 
		  if (r1[i] == 0) {
		  	r1[i] = 1;
		  	extra[i/2] |= bmask[i%2];
		  }
		  else if(r1[i] < 0) {
		    r1[i] &= 0x7f;
		    extra[i/2] |= smask[i%2];
		    if(r1[i] == 0) {
		      r1[i] = 1;
		      extra[i/2] |= bmask[i%2];
		    }
		  }
		}
		for (int i=0; i<4; i++){ 
		  if (r2[i] == 0) {
		  	r2[i] = 1;
		  	extra[i/2+2] |= bmask[i%2];
		  }
		  else if(r2[i] < 0) {
		    r2[i] &= 0x7f;
		    extra[i/2+2] |= smask[i%2];
		    if(r2[i] == 0) {
		      r2[i] = 1;
		      extra[i/2+2] |= bmask[i%2];
		    }
		  }
		}
		String pad = new String();				
		String  res = new String();	
		String  flags = new String();
		res = new String(r1);
		pad = new String(r2);
		flags = new String(extra);
		outStr = res + pad + flags;
	}
	
	private void intToStrD(char[] STR, int[] RL, int len) {
		byte r1[] = new byte[4];
     	byte r2[] = new byte[4];

		    r1[0] = (byte)(RL[0] & 0xff);
		    r1[1] = (byte)((RL[0] & 0xff00) >> 8);
		    r1[2] = (byte)((RL[0] & 0xff0000) >> 16);
		    r1[3] = (byte)((RL[0] & 0xff000000) >> 24);	   
		    r2[0] = (byte)(RL[1] & 0xff);
		    r2[1] = (byte)((RL[1] & 0xff00) >> 8);
		    r2[2] = (byte)((RL[1] & 0xff0000) >> 16);
		    r2[3] = (byte)((RL[1] & 0xff000000) >> 24);	    
		    String res = new String(r1);
			String pad = new String(r2);
			String t = res+pad;
			/** get rid of padded zeros **/
	    	byte[] byPad = new byte[8];
	    	t.getBytes();
	    	int i;
	    	for(i=7; i>=0; i--){
				if (t.charAt(i) != '\0')
					break;
			}
			t = t.substring(0,i+1);		
		    outStr = t;
	}
  
    void printKey() {
    }
			   	      
	private final int[]  ip = {0,
		                            58, 50, 42, 34, 26, 18, 10, 2,
              	                    60, 52, 44, 36, 28, 20, 12, 4,
                                    62, 54, 46, 38, 30, 22, 14, 6,
                                    64, 56, 48, 40, 32, 24, 16, 8,
                                    57, 49, 41, 33, 25, 17, 9,  1,
                                    59, 51, 43, 35, 27, 19, 11, 3,
    								61, 53, 45, 37, 29, 21, 13, 5,
                                    63, 55, 47, 39, 31, 23, 15, 7};
	private final int[] ipm = { 0,
									  40,  8, 48, 16, 56, 24, 64, 32,
  									  39,  7, 47, 15, 55, 23, 63, 31,
    								  38,  6, 46, 14, 54, 22, 62, 30,
 									  37,  5, 45, 13, 53, 21, 61, 29,
									  36,  4, 44, 12, 52, 20, 60, 28,
									  35,  3, 43, 11, 51, 19, 59, 27,
    								  34,  2, 42, 10, 50, 18, 58, 26,
									  33,  1, 41,  9, 49, 17, 57, 25};
	private final int[]        ipci = {0,57, 49, 41, 33, 25, 17, 9,
									  1, 58, 50, 42, 34, 26, 18,
									  10, 2, 59, 51, 43, 35, 27,
									  19, 11, 3, 60, 52, 44, 36,
									  63, 55, 47, 39, 31, 23, 15,
									  7, 62, 54, 46, 38, 30, 22,
									  14, 6, 61, 53, 45, 37, 29,
									  21, 13,  5, 28, 20, 12, 4};
	private final int[]          ipc2 = {0, 14, 17, 11, 24,  1,  5,
									  3, 28, 15,  6, 21, 10,
									  23, 19, 12,  4, 26,  8,
									  16,  7, 27, 20, 13,  2,
									  41, 52, 31, 37, 47, 55,
									  30, 40, 51, 45, 33, 48,
									  44, 49, 39, 56, 34, 53,
									  46, 42, 50, 36, 29, 32};
	private final int[]    iet = {0, 32,  1,  2,  3,  4,  5,
								        4,  5,  6,  7,  8,  9,
									    8,  9, 10, 11, 12, 13,
									    12, 13, 14, 15, 16, 17,
									    16, 17, 18, 19, 20, 21,
									    20, 21, 22, 23, 24, 25,
									    24, 25, 26, 27, 28, 29,
									    28, 29, 30, 31, 32,  1};
	private final int [][][] is = {{{0, 14, 15, 10,  7,  2, 12,  4, 13},
									  {0,  0,  3, 13, 13, 14, 10, 13,  1},
									  {0,  4,  0, 13, 10,  4,  9,  1,  7},
									  {0, 15, 13,  1,  3, 11,  4,  6,  2}},

				  					 {{0,  4,  1,  0, 13, 12,  1, 11,  2},
									  {0, 15, 13,  7,  8, 11, 15,  0, 15},
									  {0,  1, 14,  6,  6,  2, 14,  4, 11},
									  {0, 12,  8, 10, 15,  8,  3, 11,  1}},

									 {{0, 13,  8,  9, 14,  4, 10,  2,  8},
									  {0,  7,  4,  0, 11,  2,  4, 11, 13},
									  {0, 14,  7,  4,  9,  1, 15, 11,  4},
									  {0,  8, 10, 13,  0, 12,  2, 13, 14}},

									 {{0,  1, 14, 14,  3,  1, 15, 14,  4},
									  {0,  4,  7,  9,  5, 12,  2,  7,  8},
									  {0,  8, 11,  9,  0, 11,  5, 13,  1},
									  {0,  2,  1,  0,  6,  7, 12,  8,  7}},

									 {{0,  2,  6,  6,  0,  7,  9, 15,  6},
									  {0, 14, 15,  3,  6,  4,  7,  4, 10},
									  {0, 13, 10,  8, 12, 10,  2, 12,  9},
									  {0,  4,  3,  6, 10,  1,  9,  1,  4}},

									 {{0, 15, 11,  3,  6, 10,  2,  0, 15},
									  {0,  2,  2,  4, 15,  7, 12,  9,  3},
									  {0,  6,  4, 15, 11, 13,  8,  3, 12},
									  {0,  9, 15,  9,  1, 14,  5,  4, 10}},

									 {{0, 11,  3, 15,  9, 11,  6,  8, 11},
									  {0, 13,  8,  6,  0, 13,  9,  1,  7},
									  {0,  2, 13,  3,  7,  7, 12,  7, 14},
									  {0,  1,  4,  8, 13,  2, 15, 10,  8}},

									 {{0,  8,  4,  5, 10,  6,  8, 13,  1},
									  {0,  1, 14, 10,  3,  1,  5, 10,  4},
									  {0, 11,  1,  0, 13,  8,  3, 14,  2},
									  {0,  7,  2,  7,  8, 13, 10,  7, 13}},

									 {{0,  3,  9,  1,  1,  8,  0,  3, 10},
									  {0, 10, 12,  2,  4,  5,  6, 14, 12},
									  {0, 15,  5, 11, 15, 15,  7, 10,  0},
									  {0,  5, 11,  4,  9,  6, 11,  9, 15}},

									 {{0, 10,  7, 13,  2,  5, 13, 12,  9},
									  {0,  6,  0,  8,  7,  0,  1,  3,  5},
									  {0, 12,  8,  1,  1,  9,  0, 15,  6},
									  {0, 11,  6, 15,  4, 15, 14,  5, 12}},

									 {{0,  6,  2, 12,  8,  3,  3,  9,  3},
									  {0, 12,  1,  5,  2, 15, 13,  5,  6},
									  {0,  9, 12,  2,  3, 12,  4,  6, 10},
									  {0,  3,  7, 14,  5,  0,  1,  0,  9}},

									 {{0, 12, 13,  7,  5, 15,  4,  7, 14},
									  {0, 11, 10, 14, 12, 10, 14, 12, 11},
									  {0,  7,  6, 12, 14,  5, 10,  8, 13},
									  {0, 14, 12,  3, 11,  9,  7, 15,  0}},

									 {{0,  5, 12, 11, 11, 13, 14,  5,  5},
									  {0,  9,  6, 12,  1,  3,  0,  2,  0},
									  {0,  3,  9,  5,  5,  6,  1,  0, 15},
									  {0, 10,  0, 11, 12, 10,  6, 14,  3}},

									 {{0,  9,  0,  4, 12,  0,  7, 10,  0},
									  {0,  5,  9, 11, 10,  9, 11, 15, 14},
									  {0, 10,  3, 10,  2,  3, 13,  5,  3},
									  {0,  0,  5,  5,  7,  4,  0,  2,  5}},

									 {{0,  0,  5,  2,  4, 14,  5,  6, 12},
									  {0,  3, 11, 15, 14,  8,  3,  8,  9},
									  {0,  5,  2, 14,  8,  0, 11,  9,  5},
									  {0,  6, 14,  2,  2,  5,  8,  3,  6}},

									 {{0,  7, 10,  8, 15,  9, 11,  1,  7},
									  {0,  8,  5,  1,  9,  6,  8,  6,  2},
									  {0,  0, 15,  7,  4, 14,  6,  2,  8},
									  {0, 13,  9, 12, 14,  3, 13, 12, 11}}};
	private final int[]       ipp = {0, 16,  7, 20, 21, 29, 12, 28,
										17,  1, 15, 23, 26,  5, 18, 31,
										10,  2,  8, 24, 14, 32, 27,  3,
										9, 19, 13, 30,  6, 22, 11,  4, 25};
	private final int[]  ibin = {0,  8,  4, 12,
								2, 10,  6, 14,
 								1,  9,  5, 13,
								3, 11,  7, 15};
}

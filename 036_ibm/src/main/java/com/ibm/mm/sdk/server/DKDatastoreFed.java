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
}

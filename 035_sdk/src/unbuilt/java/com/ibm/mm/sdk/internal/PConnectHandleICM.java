package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * Holds the logon state of one datastore connection. clearLogonInfo resets only the logon fields.
 * It leaves the datastore, database name, timeout, database type and max transaction duration as
 * they are.
 */
public class PConnectHandleICM  {

	// For dkDatastoreICM
	private dkDatastore _dsICM = null;
	private short 		_traceLevel = 0;
	private String 		_userInfo = "";
	private String 		_userToken = "";
      private String _userName = null;

	
	// Database user name and logon settings
        private String _dbUserName = "";
        private String _languageCode = null;

        private int _userPrivSetCode = 0;
        private String _userPrivSet = null;
        private int _userGrantSetCode = 0;
        private String _grantPrivSet = null;
        private int _itemACLCode = 0;
        private String _defaultItemACL = null;
        private String _defaultItemOwner = null;
	private short _rmCode = 0;
	private String _rmName = null;
        private short _SMSCollectionCode = 0;
	private String _SMSCollectionName = null;
	
	private Vector _privileges = null;
	private short _systemFlags = 0;			
	private int _systemMaxResults = 0;

	/**
	 * -1 means no platform has been recorded yet; the PLATFORM_ constants start at 0.
	 */
	private short _platform = -1;
	private int _userDomainId 	= 0;
	private int _timeout = 0;
	private String _dbName = "";
	/**
	 * -1 until setDBType is called; clearLogonInfo does not reset it.
	 */
	private short _dbType = -1;

	// Trace logger
	private static dkLog logger = DKLogAccessor.getInstance(PConnectHandleICM.class.getName());
	
	// Keep track of the server settings.. are they enabled or not?
	public static final short SYS_TEXT_SEARCH_FLAG 		= 0x0001;
	public static final short SYS_WORKFLOW_FLAG 		= 0x0002;
	public static final short SYS_IKF_FLAG 			= 0x0004;
	public static final short SYS_LDAP_FLAG 		= 0x0008;
	public static final short SYS_ADMIN_DOMAIN_FLAG 	= 0x0010;

    // platform types
	public static final short PLATFORM_WIN		= 0;
	public static final short PLATFORM_AIX		= 1;
	public static final short PLATFORM_SUN		= 2;
	public static final short PLATFORM_390		= 3;
	
	// The recorded expected maximum transaction duration in seconds, -1 if none.
	// This value should be used with caution.. .it may not be accurate in 
	// a multi-threaded environment.  
	private long _maxTxDurationS = -1L;

	/**
	 * The datastore is kept for the life of the handle, and clearLogonInfo leaves it in place.
	 */
	public PConnectHandleICM(dkDatastore ds){
		_dsICM = ds;
		}
	
	
	  /**
	   * Stores every argument as given, with no null checks. The privileges Vector is kept by
	   * reference, so later changes to the caller's Vector show through listPrivileges. Trace
	   * level, database user name and default item owner are not touched here.
	   */
	  public void setLogonInfo(String userInfo, String userToken, String userName,
           String languageCode, int userPrivCode, String userPriv,
           int grantPrivCode, String grantPriv, int itemACLCode,
           String defaultACL, short rmCode, String rmName,
           short SMSCollectionCode, String SMSCollectionName,
           Vector privileges, short systemFlags,
            int systemMaxResults, short platform, int userDomainId) 
	{
		_userInfo = userInfo;
		_userToken = userToken;
         _userName = userName;
		_languageCode = languageCode;
		_userPrivSetCode = userPrivCode;
		_userPrivSet = userPriv;
            _userGrantSetCode = grantPrivCode;
            _grantPrivSet = grantPriv;
            _itemACLCode = itemACLCode;
		_defaultItemACL = defaultACL;
		_rmCode = rmCode;
		_rmName = rmName;
            _SMSCollectionCode = SMSCollectionCode;
		_SMSCollectionName = SMSCollectionName;
		_privileges = privileges;
		_systemFlags = systemFlags;
		_systemMaxResults = systemMaxResults;
		_platform = platform;
		_userDomainId 	= userDomainId;
	
		}
	
	public void setTraceLevel(short traceLevel){
		 	_traceLevel = traceLevel;
		 	}

	/**
	 * Null becomes "", so getDBUserName never returns null: the field starts as "" and
	 * clearLogonInfo also sets "".
	 */
	public void setDBUserName(String dbUserName){
	    _dbUserName = dbUserName;
	    if (_dbUserName==null)
		_dbUserName = "";
       }
	
	
	/**
	 * Puts the logon fields back to their initial values, including -1 for the platform, so a
	 * later logon starts from a known state.
	 */
	public void clearLogonInfo(){
		 _traceLevel = 0;
		 _userInfo = "";
     _userToken = "";
     _userName = null;
	    
		_dbUserName = "";
		
		_languageCode = null;
   _userPrivSetCode = 0;
   _userPrivSet = null;
   _userGrantSetCode = 0;
   _grantPrivSet = null;
   
   _itemACLCode = 0;
   _defaultItemACL = null;
   _defaultItemOwner = null;
		_rmCode = 0;
		_rmName = null;
		_SMSCollectionCode = 0;
		_SMSCollectionName = null;
		_privileges = null;
		_systemFlags = 0;
		_systemMaxResults = 0;
		_platform = -1;
		_userDomainId 	= 0;
		}

	public dkDatastore dbConnection(){
		return _dsICM;
		}

	public short traceLevel(){
		return _traceLevel;
		}

/**
 * Returns the _userInfo.
 * @return String
 */
public String userInfo(){
	return _userInfo;
}

	/**
	 * Returns the Logon _userToken
	 * @return String The logon _userToken
	 */
		
	
public String userToken(){
	return _userToken;
}
	/**
	 * Returns the user name that logged in.
	 * This is not the database username.
	 * @return String The logon user name
	 */
	
	
public String userName(){
	return _userName;
}
	/**
	 * Returns the preferred language code.
	 * The language code must match one of the language codes listed on the current code page.
	 * @return String The user's preferred language code from logon
	 */

public String languageCode(){
	return _languageCode;
}
	/**
	 * Returns the DB system flags.
	 * Other methods on the connection handle allow for easy
	 * access to the individual setting. 
	 * @return short The Logon system flags from logon
	 */

public short systemFlags(){
	return _systemFlags;
}
	/**
	 * Returns true if fulltext search is enabled
	 * @return boolean True if full text search is enabled
	 */

public boolean textSearchEnabled(){
	// The mask leaves only this bit, which is below the short sign bit, so the test never sees a
	// negative value. For example, flags 0x0003 give 0x0003 & 0x0001 = 1, which is true.
	return( (_systemFlags & SYS_TEXT_SEARCH_FLAG) > 0);
}
	/**
	 * Returns true if workflow is enabled
	 * @return boolean True if workflow is enabled
	 */

public boolean workflowEnabled(){
	return( (_systemFlags & SYS_WORKFLOW_FLAG) > 0);
}
	/**
	 * Returns true if information mining is enabled
	 * @return boolean True if IKF is enabled
	 */

public boolean informationMiningEnabled(){
	return( (_systemFlags & SYS_IKF_FLAG) > 0);
}
	/**
	 * Returns true if LDAP is enabled
	 * @return boolean True if LDAP is enabled
	 */

public boolean LDAPEnabled(){
	return( (_systemFlags & SYS_LDAP_FLAG) > 0);
}
	/**
	 * Returns true if administrative domain is in effect
	 * @return boolean True if administrative domain is in effect
	 */

public boolean adminDomainEnabled(){
	return( (_systemFlags & SYS_ADMIN_DOMAIN_FLAG) > 0);
}

	// Internal for Connector
	
public void setTextSearchEnabled(boolean enabled){
	// Sets or clears only this bit and keeps the other flags. The compound operators narrow the
	// int result back to short. For example, 0x0005 with text search off gives 0x0005 & ~0x0001 =
	// 0x0004.
	if (enabled)
		_systemFlags |= SYS_TEXT_SEARCH_FLAG;	
	else
		_systemFlags &= ~SYS_TEXT_SEARCH_FLAG;
	}

public void setWorkflowEnabled(boolean enabled){
	if (enabled)
		_systemFlags |= SYS_WORKFLOW_FLAG;	
	else
		_systemFlags &= ~SYS_WORKFLOW_FLAG;
	}

public void setInformationMiningEnabled(boolean enabled){
	if (enabled)
		_systemFlags |= SYS_IKF_FLAG;	
	else
		_systemFlags &= ~SYS_IKF_FLAG;
	}

public void setLDAPEnabled(boolean enabled){
	if (enabled)
		_systemFlags |= SYS_LDAP_FLAG;	
	else
		_systemFlags &= ~SYS_LDAP_FLAG;
	}

public void setAdminDomainEnabled(boolean enabled){
	if (enabled)
		_systemFlags |= SYS_ADMIN_DOMAIN_FLAG;	
	else
		_systemFlags &= ~SYS_ADMIN_DOMAIN_FLAG;
	}

	//Other
	
public String dftUsrSMSCollName() {
	return _SMSCollectionName;
}
 
/**
 * The short code is widened to int on return.
 */
public int dftUsrSMSCollCode() {
	return _SMSCollectionCode;
}

public String dftUsrRMName() {
	return _rmName;
}
 
public int dftUsrRMCode() {
	return _rmCode;
}
	/**
	 * List of privilege strings as set in server. 
	 * The user may be implicitly granted privileges in 
	 * addition to privileges gained through the group access.  
	 * @return Vector Returns vector of strings .
	 */
	
public Vector listPrivileges(){
	return _privileges;
}

	/**
	 * Returns the platform upon which the server is running.
	 * Possible values are: PLATFORM_WIN, PLATFORM_AIX, PLATFORM_SUN, or PLATFORM_390  
	 * @return short The Logon platform ID
	 * @see #PLATFORM_WIN
	 * @see #PLATFORM_AIX
	 * @see #PLATFORM_SUN
	 * @see #PLATFORM_390
	 */

	// Internal
	
public short platform(){
	return _platform;
}
	/**
	 * Returns the user domain ID
	 * @return int User domain ID
	 */

	// Internal
	
public int userDomainId(){
	return _userDomainId;
}
	/**
	 * Returns the user name to connect to the database with.
	 * @return String The database user name
	 */
		
public String getDBUserName(){
	return _dbUserName;
}

	/**
	 * Returns the library server repository name
	 * @return String The library server repository name
	 */
		
public String getLSDBName(){
	return _dbName;
}
	/**
	 * Unlike setDBUserName, null is stored as given.
	 */
	public void setLSDBName(String dbName){
		 	_dbName = dbName;
		}
	
	/**
	 * Sets the timeout for remote resources associated with this datastore.
	 * @param timeout An integer value corresponding to the number of seconds to use for the default timeout.
	 *
	 */

public void setTimeout(int timeout){
		 	_timeout = timeout;
}
	/**
	 * Gets the remote timeout in seconds for this datastore
	 * @return int  Returns the remote timeout in seconds
	 */

public int getTimeout(){
	return _timeout;
}

public void setDBType(short dbType){
	_dbType = dbType;
}
	
public short getDBType(){
	return _dbType;
}

/**
 * The value is not checked; -1 is the "none recorded" value the field starts with.
 */
public void setMaxTxDuration(long seconds){
	    if (logger.isEnabled_trace_entry_exit()) { logger.trace_entry_exit("+PConnectHandleICM.setMaxTxDuration(" + seconds + " seconds)"); }
	    _maxTxDurationS = seconds;
			if (logger.isEnabled_trace_entry_exit()) {logger.trace_entry_exit("-PConnecthandleICM.setMaxTxDuration(): Recorded expected actual Max Tx Duration to be '" +  seconds + "' seconds."); }
	}
	
	
	public long getMaxTxDuration(){
	    if (logger.isEnabled_trace_entry_exit()) {
	        logger.trace_entry_exit("+PConnectHandleICM.getMaxTxDuration()");
	        logger.trace_entry_exit("-PConnectHandleICM.getMaxTxDuration(): Returned recored value (if any) for expected actual Max Tx Duration, '" + _maxTxDurationS + "' seconds.");
	    }
	    return _maxTxDurationS;
	}
	}

package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

/**
 * This class contains information containing items such as the users
 * logon evidence. The elements contained are related to the user, version
 * and connected subsystem.
 */
public class PConnectHandleICM
{
  /**
   * Creates the handle for the given datastore.
   */
  public PConnectHandleICM(dkDatastore ds)
  {
    // Only the datastore is set here. The logon fields keep their declared defaults until
    // setLogonInfo is called.
    _dsICM = ds;
  }
  
  /**
   * Set connection information.
   * @param userInfo
   *            user information
   * @param userToken
   *            user token
   * @param userName
   *            user name
   * @param languageCode
   *            user selected language in locale format: eg. en_US
   * @param userPrivSetCode
   *            default user privilege set code
   * @param userPrivSet
   *            default user privilege set
   * @param userGrantSetCode
   *            default grant privilege set code
   * @param grantPrivSet
   *            default grant privilege set
   * @param itemACLCode default
   *             item ACL code
   * @param defaultItemACL default item ACL
   * @param rmCode RM code
   * @param rmName RM name
   * @param SMSCollectionCode - SMS collection code
   * @param SMSCollectionName - SMS collection name
   * @param privileges - list of privileges
   * @param systemFlags - system flags
   * @param systemMaxResults - system maximum results
   * @param platform - platform code
   * @param userDomainId - user domain ID
   */
  public void setLogonInfo(String userInfo,
                           String userToken, String userName,
                           String languageCode, int userPrivSetCode,
                           String userPrivSet, int userGrantSetCode,
                           String grantPrivSet, int itemACLCode,
                           String defaultItemACL,
                           short rmCode, String rmName,
                           short SMSCollectionCode, String SMSCollectionName,
                           Vector privileges, short systemFlags,
                           int systemMaxResults, short platform,
                           int userDomainId)
  {
    // components
    _userInfo = userInfo;
    // All values are stored as given, nulls included. Trace level and database user name are not
    // touched by this method.
    _userToken = userToken;
    _userName = userName;
    _languageCode = languageCode;
    _userPrivSetCode = userPrivSetCode;
    _userPrivSet = userPrivSet;
    _userGrantSetCode = userGrantSetCode;
    _grantPrivSet = grantPrivSet;
    _itemACLCode = itemACLCode;
    _defaultItemACL = defaultItemACL;
    // system
    _rmCode = rmCode;
    _rmName = rmName;
    _SMSCollectionCode = SMSCollectionCode;
    _SMSCollectionName = SMSCollectionName;
    // The Vector is held by reference, so later changes made by the caller show through
    // listPrivileges.
    _privileges = privileges;
    // This replaces all system flags at once and overrides any earlier set...Enabled calls.
    _systemFlags = systemFlags;
    _systemMaxResults = systemMaxResults;
    _platform = platform;
    _userDomainId = userDomainId;
  }
    
  /**
   *  Turns tracing on or off.
   * @param traceLevel <code>short</code> value for setting the level of tracing.
   */
  public void setTraceLevel(short traceLevel)
  {
    _traceLevel = traceLevel;
  }
  
  /**
   *  Sets the database user name; null is stored as an empty string.
   * @param dbUserName <code>String</code> database user name
   */
  public void setDBUserName(String dbUserName)
  {
    _dbUserName = dbUserName;
    // Null is normalised to empty. Together with the "" default and clearLogonInfo, this means
    // getDBUserName never returns null.
    if ( _dbUserName == null )
      _dbUserName = "";
  }  

  /**
   *  Clears all the logon info initialized in setLogonInfo()
   * @see #setLogonInfo
   */
  public void clearLogonInfo()
  {
		// component
		_traceLevel = 0;
		// This also resets the trace level and the database user name, which setLogonInfo does not
		// set. Timeout and database name are left unchanged.
		_userInfo = "";
		_userToken = "";
		// User info and token go back to empty strings, but name, language and most other fields
		// go back to null, matching their declared defaults.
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
    // system
    _rmCode = 0;
    _rmName = null;
    _SMSCollectionCode = 0;
    _SMSCollectionName = null;
    _privileges = null;
    _systemFlags = 0;
    _systemMaxResults = 0;
    // -1 matches none of the PLATFORM_ constants, so platform() returns no platform value until
    // the next setLogonInfo.
    _platform = -1;
    _userDomainId = 0;
  }

  // The following methods return the connection information

  /**
   * @return returns the datastore
   */
  public dkDatastore dbConnection()
  {
    return _dsICM;
  }
  
  /**
   * @return <code>short</code> returns the trace level
   * @see #setTraceLevel
   */
  public short traceLevel()
  {
    return _traceLevel;
  }
  
  /**
   * @return user info
   */		
  public String userInfo()
  {
    return _userInfo;  
  }
  
  /**
   * @return user token
   */	
  public String userToken()
  {
    return _userToken;
  }
  
  /**
   * @return user name
   * @see #setLogonInfo
   */
  public String userName()
  {
    return _userName;
  }
  
  /**
   * @return user selected language in locale format
   * @see #setLogonInfo
   */
  public String languageCode()
  {
    return _languageCode;
  }

  
  // ---- system methods ----
  
  /**
   * @return <code>short</code> - system flags
   */
  public short systemFlags()
  {
    return _systemFlags;
  }
  
  /**
   * @return <code>boolean</code> returns true if text search is enabled, otherwise false
   */
  public boolean textSearchEnabled()
  {
    // Each flag is one distinct bit, so each test checks only its own bit. For example, flags
    // 0x0005 report both text search and information mining as enabled.
    return ((_systemFlags & SYS_TEXT_SEARCH_FLAG)>0);
  }
  
  /**
   * @return <code>boolean</code> returns true is workflow is enabled
   * @see #setLogonInfo
   */
  public boolean workflowEnabled()
  {
    return ((_systemFlags & SYS_WORKFLOW_FLAG)>0);
  }
  
  /**
   * @return <code>boolean</code> returns true is informationMining is enabled
   * @see #setLogonInfo
   */
  public boolean informationMiningEnabled()
  {
    return ((_systemFlags & SYS_IKF_FLAG)>0);
  }
  
  /**
   * @return <code>boolean</code> returns true if LDAP is enabled
   * @see #setLogonInfo
   */
  public boolean LDAPEnabled()
  {
    return ((_systemFlags & SYS_LDAP_FLAG)>0);
  }
  
  /**
   * @return <code>boolean</code> returns true if administrative domain is enabled
   * @see #setLogonInfo
   */
  public boolean adminDomainEnabled()
  {
    return ((_systemFlags & SYS_ADMIN_DOMAIN_FLAG)>0);
  }
  
  public void setTextSearchEnabled( boolean enabled )
  {
    // The compound assignment narrows back to short by itself. Clearing uses the complement, so
    // other flags keep their values; for example, 0x0007 with workflow cleared becomes 0x0005.
    if ( enabled )
      _systemFlags |= SYS_TEXT_SEARCH_FLAG;
    else 
      _systemFlags &= ~SYS_TEXT_SEARCH_FLAG;
  }
  
  public void setWorkflowEnabled( boolean enabled )
  {
    if ( enabled )
      _systemFlags |= SYS_WORKFLOW_FLAG;
    else 
      _systemFlags &= ~SYS_WORKFLOW_FLAG;
  }
  
  public void setInformationMiningEnabled( boolean enabled )
  {
    if ( enabled )
      _systemFlags |= SYS_IKF_FLAG;
    else 
      _systemFlags &= ~SYS_IKF_FLAG;
  }
  
  public void setLDAPEnabled( boolean enabled )
  {
    if ( enabled )
      _systemFlags |= SYS_LDAP_FLAG;
    else 
      _systemFlags &= ~SYS_LDAP_FLAG;
  }
  
  public void setAdminDomainEnabled( boolean enabled )
  {
    if ( enabled )
      _systemFlags |= SYS_ADMIN_DOMAIN_FLAG;
    else 
      _systemFlags &= ~SYS_ADMIN_DOMAIN_FLAG;
  }
  
  /**
   * @return <code>String</code> returns default user SMS collection name
   * @see #setLogonInfo
   */     
  public String dftUsrSMSCollName()
  {
    return _SMSCollectionName;
  }
  
  /**
   * @return <code>int</code> returns default user SMS collection code
   * @see #setLogonInfo
   */     
  public int dftUsrSMSCollCode()
  {
    return _SMSCollectionCode;
  }
  
  /**
   * @return <code>String</code> returns default user resource manager name
   * @see #setLogonInfo
   */     
  public String dftUsrRMName()
  {
    return _rmName;
  }
  
  /**
   * @return <code>int</code> returns default user resource manager code
   * @see #setLogonInfo
   */     
  public int dftUsrRMCode()
  {
    return _rmCode;
  }
  
  /**
   * returns list of privileges that the user has
   * @return <code>Vector</code> returns Vector object
   */
  public Vector listPrivileges()
  {
    return _privileges;
  }
  
   /**
   * @return platform type
   * @see #setLogonInfo
   */
  public short platform()
  {
    return _platform;
  }
   
  /**
   * @return user domain id
   * @see #setLogonInfo
   */
  public int userDomainId()
  {
    return _userDomainId;
  }
  
  public String getDBUserName()
  {
    return _dbUserName;
  }
  
  public String getLSDBName()
  {
    return _dbName;
  }
  
  public void setLSDBName(String dbName)
  {
    _dbName = dbName;
  }
  
  public void setTimeout(int timeout)
  {
    _timeout = timeout;
  }
  
  public int getTimeout()
  {
    return _timeout;
  }
  
  // --- private attributes ---
  private dkDatastore _dsICM = null;
  // components
  private short _traceLevel = 0;	//trace flag
  private String _userInfo = ""; //user information 
  private String _userToken = ""; //user token
  private String _userName = null; //user name	
  private String _dbUserName = ""; // user database name
  private String _languageCode = null; //user selected language
  private int _userPrivSetCode = 0; //default user privilege set code
  private String _userPrivSet = null; //default user privilege set
  private int _userGrantSetCode = 0; //default grant privilege setCode
  private String _grantPrivSet = null;//default grant privilege set
  private int _itemACLCode = 0; //default item ACL code
  private String _defaultItemACL = null;//default item ACL
  private String _defaultItemOwner = null;//default item owner
  // system
  private short _rmCode = 0; //rm code
  private String _rmName = null; //rm name
  private short _SMSCollectionCode = 0; //SMS collection code
  private String _SMSCollectionName = null; //SMS collection name
  private Vector _privileges = null; // user privileges
  private short _systemFlags = 0; //system flags
  private int _systemMaxResults = 0;
  private short _platform = -1; //platform code: AIX=1, Windows=0, SUN=2
  private int _userDomainId = 0; //user domain ID
  private int _timeout = 0;
  private String _dbName = "";
  
  /**
   * The flags are distinct single bits and may be combined with OR. All of them fit in the low
   * byte of the short system flags.
   */
  public static final short SYS_TEXT_SEARCH_FLAG = 0x0001;
  public static final short SYS_WORKFLOW_FLAG = 0x0002;
  public static final short SYS_IKF_FLAG = 0x0004;
  public static final short SYS_LDAP_FLAG = 0x0008;
  public static final short SYS_ADMIN_DOMAIN_FLAG = 0x0010;
  /**
   * These are the values platform() returns after logon. -1 is held before logon and after
   * clearLogonInfo.
   */
  public static final short PLATFORM_WIN = 0;
  public static final short PLATFORM_AIX = 1;
  public static final short PLATFORM_SUN = 2;
  public static final short PLATFORM_390 = 3;
}

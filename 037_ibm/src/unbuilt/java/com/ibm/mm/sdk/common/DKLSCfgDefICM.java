package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PBase64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * The DKLSCfgDefICM class holds the configuration of an ICM Library Server.
 * It stores information like the ICM Library Server name,
 * ICM Library Server ID, maximum number of users allowed, TIE user ID, password,
 * default language code, and system trace level.
 */

public class DKLSCfgDefICM implements DKMessageId, Serializable
{

///////////////////////////////////////////////////////////////////////////
// Public constants.
////////////////////////////////////////////////////////////////////////////  

/**
 The constant which indicates that TIE is enabled.
 */
public static final int TIE_ENABLED           = 1;

/**
 The constant which indicates that workflow is enabled.
 */
public static final int WORKFLOW_ENABLED      = 2;

/**
 The constant which indicates that instant messaging is enabled.
 */
public static final int IM_ENABLED            = 4;

/**
 The constant which indicates that LDAP is enabled.
 */
public static final int LDAP_ENABLED          = 8;

/**
 The constant which indicates that the administration domain is enabled.
 */
public static final int ADMIN_DOMAIN_ENABLED  = 16;

////////////////////////////////////////////////////////////////////////////
// Choice types.
////////////////////////////////////////////////////////////////////////////  

/**
 The constant which indicates that if both the ICMADMIN user and 
 destination are the same, security is checked at a class level.
 */
public static final short  SMS_USER_USER              = 0;

/**
 The constant which indicates that security is checked at the 
 item type level only.
 */
public static final short  SMS_ITEMTYPE_ITEMTYPE      = 1;

/**
 The constant which indicates that the ICMADMIN user and the 
 destination are different users, security is checked at an 
 item type level.
 */
public static final short  SMS_ITEMTYPE_USER          = 2;

/**
 The constant which indicates that when the ICMADMIN user and 
 destination are different users, security is checked at a class level.
 */
public static final short  SMS_USER_ITEMTYPE          = 3;

/**
 The constant which indicates that access control level is on the ItemType_ACL.
 */
public static final int ITEMTYPE_ACL_BINDING  = 0;

/**
 The constant which indicates that the access control level is on the Item_ACL.
 */
public static final int ITEM_ACL_BINDING      = 1;

/**
 The constant which indicates that both the ItemType_ACL and 
 the Item_ACL are used.
 */
public static final int MIXED_ACL_BINDING     = 2;

/**
 The constant which indicates that access control level is on the Library_ACL.
 */
public static final int LIBRARY_ACL_BINDING   = 3;

/**
 The constant which indicates that the default ACL is defined in the ItemType_ACL.
 */
public static final int ITEM_TYPE_ACL          = 0;
/**
 The constant which indicates that the default ACL is defined in the User_ACL.
 */
public static final int USER_PROFILE_ACL       = 1;
/**
 The constant which indicates that the default ACL is defined in the Library_ACL.
 */
public static final int LIBRARY_ACL            = 2;


/**
 The constant which indicates that access profile ACL is 
 not public read based.
 */
public static final int FALSE  = 0;

/**
 The constant indicates that access profile ACL is public read based.
 */
public static final int TRUE  = 1;


/**
 The constant indicates that a basic trace is in place.
 */
public static final int BASIC_TRACE     = 1;

/**
 The constant indicates that a detailed trace is in place.
 */
public static final int DETAILED_TRACE  = 2;

/**
 The constant indicates that a data trace is in place.
 */
public static final int DATA_TRACE      = 4;

/**
 The constant indicates that a performance trace is in place.
 */
public static final int PERFORMANCE_TRACE =   8;

/* Constants used in LS Configuration table */

/**
 The constant indicates that a security warning on the MAX_USER
 limit is issued but log on is allowed.
 */
public static final int ALLOW_LOGON_W_WARNING = 0;

/**
 The constant indicates that the MAX_USER limit is reached.
 Logging on is not allowed.
 */
public static final int REJECT_LOGON          = 1;

/**
 The constant indicates that the MAX_USER limit is reached.
 Logging on is allowed with no security warnings.
 */
public static final int ALLOW_LOGON_W_NO_WARNING = 2;

////////////////////////////////////////////////////////////////////////////
// Choice types.
////////////////////////////////////////////////////////////////////////////  

/**
 The constant indicates that only the ICMADMIN user has 
 access to the resource.
 */
public static final int SUPER_USER_ACL           = 1;

/**
 The constant indicates that nobody has access.
 */
public static final int NO_ACCESS_ACL            = 2;

/**
 The constant indicates that everbody has access.
 */
public static final int PUBLIC_READ_ACL          = 3;

/**
 The constant indicates that everyone on the document 
 route list has access.
 */
public static final int DOC_ROUTE_ACL           = 4 ;

/**
 The constant represents Windows.
 */
public static final int WINDOWS      = 0;

/**
 The constant represents AIX.
 */
public static final int AIX          = 1;

/**
 The constant represents Solaris.
 */
public static final int SOLARIS      = 2;

/**
 The constant represents OS390.
 */
public static final int OS390        = 3;

/**
 The constant represents DB2.
 */
public static final int DB2          = 0;

/**
 The constant represents Oracle.
 */
public static final int ORACLE       = 1;

////////////////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////////////////	
	
    /**
     Creates an empty dkLSCfgDefICM object.
     */
    public DKLSCfgDefICM()
      {
      	// The datastore is left null. datastoreType then returns the cached type, which stays
      	// empty until a datastore has been queried.
      	super();
      	_ds = null;
      	
      }

    /** Creates a dkLSCfgDefICM object using the specified datastore.
    @param dts the datastore
    */
    public DKLSCfgDefICM(dkDatastore dts)
    {
        super();
	// Goes through setDatastore, so a subclass override of that method also runs during
	// construction.
	setDatastore(dts); 
	
	
    }

    ////////////////////////////////////////////////////////////////////////////
    // dkDatastore methods
    //////////////////////////////////////////////////////////////////////////// 
    
/**
 * Sets the data store of this DKLSCfgDefICM object.
 * @param  dts - The data store requested.  
 * Setting this value to null is not recommended.
 *
 */

public void setDatastore(dkDatastore dts)
{
	// Null is accepted. datastoreType then falls back to the last type it read.
	_ds = dts;
	
}

/**
 * Gets the data store of this DKLSCfgDefICM object.
 * @return - The data store object corresponding to this class.
 */

public dkDatastore getDatastore()
{	
	
	return _ds;	
	
}	

/**
 * Gets the type of the data store of this DKLSCfgDefICM object.
 * If no data store is set, the last known type is returned.
 * @return - The data store type.
 */

public String datastoreType()
 throws Exception
{	
// Each call reads the type from the datastore and caches it. Because _ds is transient, a
// deserialized object has no datastore and returns the type cached before serialization.
if ( _ds != null)
   _dsType = _ds.datastoreType();

return _dsType;
}	

////////////////////////////////////////////////////////////////////////////
// LibraryServerID
////////////////////////////////////////////////////////////////////////////

/** 
 * Sets the library server ID for the current LS Configuration.
 * The default value is 0.	
 * @param  ID - The library server ID
 */

public void setLibraryServerID(int ID)
{
	_lLibraryServerID = ID;
}

/** 
 * Gets the library server id for the current server.
 * @return Library server ID.
 */

public int getLibraryServerID()
{
	return _lLibraryServerID;
}
////////////////////////////////////////////////////////////////////////////
// LibraryServerName
////////////////////////////////////////////////////////////////////////////

/** 
 * Sets the library server name for the current LS Configuration.
 * The default is an empty string.	
 * @param  name - The library server name
 */

public void setLibraryServerName(String name)
{
	_szLibraryServerName = name;
}

/** 
 * Gets the Library server name for the current LS Configuration.
 * @return Library server name.
 */

public String getLibraryServerName()
{
	return (_szLibraryServerName);
}
////////////////////////////////////////////////////////////////////////////
// LibraryServerDesc
////////////////////////////////////////////////////////////////////////////

/** 
 * Sets the library server description for the current LS Configuration.
 * The default is an empty string.	
 * @param  name - The library server description
 */

public void setLibraryServerDesc(String name)
{
	_szLibraryServerDesc = name;
}
/**
 * Gets the library server description for the current server configuration.
 * @return Library server description.
 */
public String getLibraryServerDesc()
{
	return (_szLibraryServerDesc);
}
////////////////////////////////////////////////////////////////////////////
// SystemSegmentThreshold
////////////////////////////////////////////////////////////////////////////

/** 
 * Sets the threshold value for the system segment - the amount of data in the system segment.
 * @param  threshold - System segment threshold.
 */
public void setSystemSegmentThreshold(int threshold)
{
	_lSysSegmentThreshld = threshold;
}

/**
 * Gets the library server system segment threshold.
 * @return System segment threshold.
 */
public int getSystemSegmentThreshold()
{
	return(_lSysSegmentThreshld);
}
////////////////////////////////////////////////////////////////////////////
// ACLBindingLevel
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the access control level for the current configuration.
 * The default value is 0.	
 * @param  level - The access control  level 
 */

public void setACLBindingLevel(short level)
{
	// This takes a short, but the binding constants are int, so callers cast, e.g.
	// setACLBindingLevel((short) MIXED_ACL_BINDING). The default 0 equals ITEMTYPE_ACL_BINDING.
	_sACLBindingLevel = level;
}

/**
 * Gets the access control level for this LS Configuration.
 * The default is 0.
 * @return Libary server access control level.
 */
public short getACLBindingLevel()
{
	return (_sACLBindingLevel);
}
////////////////////////////////////////////////////////////////////////////
// LibraryACLCode
////////////////////////////////////////////////////////////////////////////	
	
/** 
 * Sets the authorized access control list code for the current configuration.
 * The default value is 0.
 *  @param  ACLCode - ACL code.
 */
public void setLibraryACLCode(int ACLCode)
{
	_lLibraryACLCode = ACLCode;
}

/**
 * Gets the authorized access control list code for the current configuration.
 * @return Object ID of the access control list.
 */	
public int getLibraryACLCode()
{
	return (_lLibraryACLCode);
}
////////////////////////////////////////////////////////////////////////////
// LibraryACLName
////////////////////////////////////////////////////////////////////////////	
	
/** 
 * Sets the media object access control list Name.
 * The default is an empty string.
 * @param  ACLName - ACL name. 
 */
public void setLibraryACLName(String ACLName)
{
	_lLibraryACLName = ACLName;
}

/** 
 * Gets the media object access control list Name.
 * @return ACL Name.
 */
public String getLibraryACLName()
{
	return ( _lLibraryACLName);
}

////////////////////////////////////////////////////////////////////////////
// PubAccessEnabled
////////////////////////////////////////////////////////////////////////////	
	
/** 
 * Sets the public access ACL attribute for the current configuration. That is, if the public 
 * has read access for the documents or not.	
 * @param  pubAccess - Enable public read access.
 *                     The choices for this parameter are:
 * <ul>
 * <li>TRUE - Public has read access.
 * <li>FALSE - Public does not have read access.
 * </ul>
 */

public void setPublicAccessEnabled(short pubAccess)
{
	// TRUE and FALSE are int constants 1 and 0, so they need a (short) cast here. The default 0
	// means FALSE.
	_sPubAccessEnabled = pubAccess;
}

/**
 * Gets the public access ACL attribute for the current configuration.
 * The default is FALSE.
 * @return Public access for this ACL: TRUE (public read access) or FALSE.
 */

public short getPublicAccessEnabled()
{
	return (_sPubAccessEnabled);
}
////////////////////////////////////////////////////////////////////////////
// DefaultACLChoice
////////////////////////////////////////////////////////////////////////////	
/**
 * Sets the default access control mechanism.
 * @param Choice - The default access control mechanism:
 * <ul>
 * <li>ITEM_TYPE_ACL - ACL defined in the item type.
 * 
 * <li>USER_PROFILE_ACL - ACL defined in the user profile.
 * <li>LIBRARY_ACL - ACL defined in the library.
 * </ul>
 */
public void setDefaultACLChoice(short Choice)
{
	// ITEM_TYPE_ACL, USER_PROFILE_ACL and LIBRARY_ACL are int and need a cast; the default 0 is
	// ITEM_TYPE_ACL. They share the values 0 to 2 with the binding-level constants, so passing a
	// constant from the wrong group still compiles.
	_sDfltACLChoice = Choice;
}

/** Gets the default access control mechanism<br>     
 * The default is ITEM_TYPE_ACL
 * @return The default access control mechanism.
 */	
  
public short getDefaultACLChoice()
{
	
 return (_sDfltACLChoice);
}

////////////////////////////////////////////////////////////////////////////
// SMSChoice
////////////////////////////////////////////////////////////////////////////

/**  
 * Sets the security choice for the current configuration
 * @param lastSMSattr - Security choice
 * @see DKLSCfgDefICM#SMS_USER_USER
 * @see DKLSCfgDefICM#SMS_ITEMTYPE_ITEMTYPE
 * @see DKLSCfgDefICM#SMS_ITEMTYPE_USER
 * @see DKLSCfgDefICM#SMS_USER_ITEMTYPE 
 
*/
	
public void setSMSChoice(short lastSMSattr)
{
	// The SMS constants are already short, so no cast is needed. The default 0 is SMS_USER_USER.
	_sSMSChoice = lastSMSattr;
}

/**
 * Gets the security choice for the current configuration.
 * The default value is SMS_USER_USER.
 * @return The security choice.
 */
public short getSMSChoice()
{	
	
        return(_sSMSChoice);
	
}
////////////////////////////////////////////////////////////////////////////
// SystemTraceLevel
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the trace information level for the current configuration.
 * @param  Level - Trace information.
 */

public void setSystemTraceLevel(short Level)
{
	// The trace constants 1, 2, 4 and 8 are distinct bits. The value is stored as given and is not
	// checked against them.
	_sSTTraceLevel = Level;
}

/**
 * Gets the trace information level for this configuration.
 * @return The trace information: BASIC_TRACE, DETAILED_TRACE, DATA_TRACE, or PERFORMANCE_TRACE.
 */

public short getSystemTraceLevel()
{
	return (_sSTTraceLevel);
}
////////////////////////////////////////////////////////////////////////////
// MaxUsers
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the maximum number of users that can be connect to this library server
 * at the same time.
 * @param  max - The maximum number of users.
 */
public void setMaxUsers(int max)
{
	// Stored as given. Nothing here compares it with the current user count.
	_lMaxUsers = max;
}
/**
 * Gets the maximum number of users that can be connected to this library server at the same time.
 * @return The maximum number of users.
 */

public int getMaxUsers()
{
	return (_lMaxUsers);
}
////////////////////////////////////////////////////////////////////////////
// MaxUserAction
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the action to take when the maximum number of users is reached for this
 * configuration.
 * The default is 0. 
 * @param  Action - Action to take when max number of users is reached:
 * <ul>
 * <li>ALLOW_LOGON_W_WARNING - Allow the log on but notify the security server.
 * <li>REJECT_LOGON - Reject the log on.
 * <li>ALLOW_LOGON_W_NO_WARNING - Allow the log on but do not notify the security server.
 * </ul>
 */

public void setMaxUserAction(short Action)
{
	// The default 0 is ALLOW_LOGON_W_WARNING. The action constants are int and need a (short)
	// cast.
	_sMaxUserAction = Action;
}
/**
 * Gets the action to take when the maximum number of users is reached for this configuration.
 * The default is ALLOW_LOGON_W_WARNING.
 * @return short return action to take when max number of users is reached:
 */
public short getMaxUserAction()
{
	return (_sMaxUserAction);
}
////////////////////////////////////////////////////////////////////////////
// CurrentUsers
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the current users number for this configuration.
 * The default is 0.
 * @param  Users - Current user number
 */

public void setCurrentUsers(int Users)
{
	// Stored as given. Nothing here compares it with the maximum or keeps it in step with logons.
	_lCurrentUsers = Users;
}

/**
 * Gets the current number of users connected to this library server.
 * The default is 0.
 * @return Current number of users.
 */

public int getCurrentUsers()
{
	return (_lCurrentUsers);
}
////////////////////////////////////////////////////////////////////////////
// MaxLogonRetry
////////////////////////////////////////////////////////////////////////////
/**   
 * Sets the maximum number of times user can enter more attempts for
 * entering the correct password.
 * @param  Retry number.
 */
public void setMaxLogonRetry(short Retry)
{
	_sMaxLogonRetry = Retry;
}

/**
 * Gets the maximum number of times a user can enter more attempts for entering the correct password.
 * @return Retry number.
 */

public short getMaxLogonRetry()
{
	return (_sMaxLogonRetry);
}
////////////////////////////////////////////////////////////////////////////
// PasswordDuration
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the number of days for which a user password is valid.
 * @param  Age - Number of days password is valid.
 */

public void setPasswordDuration(short Age)
{
	_sPasswordDuration = Age;
}

/**
 * Gets the number of days for which a user password is valid.
 * @return The number of days a password is valid.
 */

public short getPasswordDuration()
{
	return (_sPasswordDuration);
}
////////////////////////////////////////////////////////////////////////////
// SysAdminEventFlag
////////////////////////////////////////////////////////////////////////////

/**
 *  For future use. Neither default nor range specified.
 * @param flag The events the administartor can be notified about.
 */

public void setSysAdminEventFlag(short flag)
{
	_sSysAdminEventFlag = flag;
}

/**

@return System admnistrator's event flag.
 */

public short getSysAdminEventFlag()
{
	return (_sSysAdminEventFlag);
}
////////////////////////////////////////////////////////////////////////////
// SystemFlag
////////////////////////////////////////////////////////////////////////////

/**
 * @return The system flags for this configuration.
 */
public short getSystemFlag()
{
	return (_sSystemFlag);
}

/**
 * @param flag the system flags for this configuration
 */

public void setSystemFlag(short flag)
{
	// Holds the feature bits tested by isTIEEnabled and the other is...Enabled methods. Pass the
	// OR of the wanted constants, cast to short. Example: (short) (WORKFLOW_ENABLED |
	// LDAP_ENABLED) gives 10, which enables workflow and LDAP only.
	_sSystemFlag = flag;
}

////////////////////////////////////////////////////////////////////////////
// TIEUserID 
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the TIE user ID for the current configuration.
 * The default is an empty string. 
 * @param ID - user ID 
 */

public void setTIEUserID(String ID)
{
	_szTIEUserID = ID;
}

/**
 * Gets the TIE user ID for the current configuration
 * @return TIE user ID
 */

public String getTIEUserID()
{
	return( _szTIEUserID);
}
////////////////////////////////////////////////////////////////////////////
// TIEUserPassword
////////////////////////////////////////////////////////////////////////////
// The password is kept Base64-encoded as ASCII bytes.

public void setTIEUserPassword(String password)
{
 // The password is not kept as given. It is turned into ASCII bytes and Base64 encoded, and the
 // encoded text is stored as ASCII bytes. Null clears the stored value.
 PBase64 sysUtil = null;
 
 if(password != null){
         try {
                sysUtil = new PBase64();
                // encode yields a String, so it is turned back into bytes for storage.
                _szTIEUserPassword = (sysUtil.encode(password.getBytes("ASCII"))).getBytes("ASCII");
        } catch (UnsupportedEncodingException ex) {
                // If the encoding fails, the stored password is cleared rather than left at its
                // old value.
                _szTIEUserPassword = null;
        }
 }else{
        _szTIEUserPassword = null;
	
 }
 
 
}

/**
 * Returns the Base64 bytes, not the plain password. The stored array itself is returned, so
 * changes made by the caller alter this object's value. Returns null while no password is set,
 * which is the initial state.
 */
public byte[]  getTIEUserPassword()
{
	if( _szTIEUserPassword != null)
		return( _szTIEUserPassword);
	else{
		return(null);
	}	
	
}

////////////////////////////////////////////////////////////////////////////
// DatabaseName
////////////////////////////////////////////////////////////////////////////

/**
 *  For future use. Neither default nor range specified.
 * @param sname For future use
 */

public void setDatabaseName( String sname)
{
	_szDatabaseName = sname;
}

/**
 * @return Database name for the current configuration.
 */
public String getDatabaseName( )
{
	return( _szDatabaseName);
}
////////////////////////////////////////////////////////////////////////////
// DatabaseSchemaName
////////////////////////////////////////////////////////////////////////////

/**
 * For future use. Neither default nor range specified.
 * @param sname Name of the database schema
 */

public void setDatabaseSchemaName( String sname)
{
	_szDatabaseSchemaName = sname;
}

/**
 * @return Database Schema name for the current configuration.
 */
public String getDatabaseSchemaName()
{
	return(_szDatabaseSchemaName);
}

////////////////////////////////////////////////////////////////////////////
// TraceFileName
////////////////////////////////////////////////////////////////////////////

/**
 * Sets a file name to the stored trace information for the current configuration.
 * The default is an empty string.
 * @param  name - Trace file name 
 */

public void setTraceFileName(String name)
{
	_szTraceFileName = name;
}

/**
 * Gets the file name to the stored trace information for the current configuration.
 * @return Trace file name
 */

public String getTraceFileName()
{
	return( _szTraceFileName);
}
////////////////////////////////////////////////////////////////////////////
// EncryptionKey
////////////////////////////////////////////////////////////////////////////

/**
 * @param  Key, for future use.
 */
public void setEncryptionKey( String Key)
{
	_szEncryptionKey = Key;
}

/**
 * @return Encryption key
 */

public String getEncryptionKey()
{
	return( _szEncryptionKey);
}
////////////////////////////////////////////////////////////////////////////
// LanguageCode
////////////////////////////////////////////////////////////////////////////

public void setLanguageCode( String lang)
{
	_szLanguageCode = lang;
}

public String getLanguageCode( )
{
	return( _szLanguageCode);
}
////////////////////////////////////////////////////////////////////////////
// MaxResultsetSize
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the maximum number of entries that should be returned for this library.
 * @param size - The maximum number of entries that should be returned.
 */
public void setMaxResultsetSize(int size)
{
	// Stored as given. The default 0 is not checked or interpreted here.
	_lMaxResultsetSize = size;
}
/**
 * Gets the maximum number of entries that can be returned for this
 * library server.
 * @return The maximum number of entries that can be returned.
 */
public int getMaxResultsetSize()
{
	return _lMaxResultsetSize;
}
////////////////////////////////////////////////////////////////////////////
// DatabaseType
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the database type for this library server.
 * @param  type - Database type.
 * <ul>
 * <li>DB2 - Database type is DB2.
 * <li>ORACLE - Database type is Oracle.
 * </ul>
 */

public void setDatabaseType( short type)
{
	// DB2 is 0 and ORACLE is 1, both int constants that need a cast. The default 0 means DB2.
	_sDatabaseType = type;
}

/**
 * Gets the database type for this library server.
 * @return 
 * <ul>
 * <li>DB2 - Database type is DB2.
 * <li>ORACLE -Database type is Oracle.
 * </ul>
 */
public short getDatabaseType() 
{
	return( _sDatabaseType);
}
////////////////////////////////////////////////////////////////////////////
// Platform
////////////////////////////////////////////////////////////////////////////

/** 
 * Sets the platform for this library server.
 * @param  p - Platform
 * <ul>
 * <li>WINDOWS
 * <li>AIX
 * <li>SOLARIS
 * <li>OS390
 * </ul>
 */

public void setPlatform( short p)
{
	// The default 0 means WINDOWS. The platform constants are int and need a (short) cast.
	_sPlatform = p;
}

/**
 * Gets the platform for this library server.
 * @return 
 * <ul>
 * <li>WINDOWS
 * <li>AIX
 * <li>SOLARIS
 * <li>OS390
 * </ul>
 */
public short getPlatform( )
{
	return( _sPlatform);
}
////////////////////////////////////////////////////////////////////////////
// TrustedLogon
////////////////////////////////////////////////////////////////////////////

/**
 * Sets the domain based trusted logon for workstation connections.
 * @param  logon 
 * <ul>
 * <li>TRUE - Use a domain based trusted logon
 * <li>FALSE - Do not use a domain based trusted logon.
 * </ul>
 */

public void setTrustedLogon( short logon)
{
	// Takes the TRUE and FALSE constants with a cast. The default 0 means FALSE.
	_sTrustedLogon = logon;
}

/**
 * Gets the domain based trusted logon setting.
 * @return 
 * <ul>
 * <li>TRUE - Use a domain based trusted logon.
 * <li>FALSE - Do not use a domain based trusted logon.
 * </ul>
 */

public short getTrustedLogon() 
{
	return( _sTrustedLogon);
}

/**
 * This method checks if the Text Information Extender is enabled  or not.
 */

public boolean isTIEEnabled()
{
	// Each test masks one bit, so the other bits do not affect it. Example: a flag of 6 sets
	// WORKFLOW_ENABLED and IM_ENABLED, so this returns false while isWorkFlowEnabled and
	// isIKFEnabled return true.
	if( ( _sSystemFlag & TIE_ENABLED) == TIE_ENABLED )
		return (true);
	else
		return (false);
}

/**
 * This method checks if workflow is enabled or not.
 */

public boolean isWorkFlowEnabled()
{

	if( ( _sSystemFlag & WORKFLOW_ENABLED)  == WORKFLOW_ENABLED )
		return (true);
	else
		return (false);
}

/**
 * This method checks if Instant message is enabled or not.
 */
public boolean isIKFEnabled()
{
	if( ( _sSystemFlag & IM_ENABLED ) == IM_ENABLED )
		return (true);
	else
		return (false);
}

/**
 * This method checks if LDAP is enabled or not.
 */
public boolean isLDAPEnabled()
{
	if( ( _sSystemFlag & LDAP_ENABLED ) == LDAP_ENABLED )
		return (true);
	else
		return (false);
}

/**
 * This method checks if administration is enabled or not.
 */
public boolean isAdminDomainEnabled()
{
	if( ( _sSystemFlag & ADMIN_DOMAIN_ENABLED ) == ADMIN_DOMAIN_ENABLED )
		return (true);
	else
		return (false);
}

///////////////////////////////////////////////////////////////////////////
// instance variable section.
////////////////////////////////////////////////////////////////////////////

   protected transient dkDatastore _ds = null;
   /**
    * Cached by datastoreType. Unlike _ds it is serialized, so the type survives when the datastore
    * reference does not.
    */
   protected String _dsType  = "";
   protected int _lLibraryServerID  = 0; // Library server ID
   protected String _szLibraryServerName  = ""; // Library server name
   protected String _szLibraryServerDesc  = ""; // Library server description
   protected int _lSysSegmentThreshld  = 0; // system segment threshold
   protected short _sACLBindingLevel  = 0; // LS access control
   protected int _lLibraryACLCode  = 0; // library ACL code
   protected String _lLibraryACLName  = ""; // library ACL name
   protected short _sPubAccessEnabled  = 0; // public access ACL attribute
   protected short _sDfltACLChoice  = 0; // default access control mechanism
   protected short _sSMSChoice  = 0; // default security choice
   protected short _sSTTraceLevel  = 0; // trace information level
   protected int _lMaxUsers  = 0; // Max # of users connected allowed
   protected short _sMaxUserAction  = 0; // Action if max # of sessions reached
   protected int _lCurrentUsers  = 0; // Current # of users
   protected short _sMaxLogonRetry  = 0; // Max # of logon attempts
   protected short _sPasswordDuration  = 0; // Password expiry number of days
   protected short _sSysAdminEventFlag  = 0; // For Future Use
   /**
    * A short, so it holds the five flag bits up to 16 with room to spare. Each int flag constant
    * must be cast when this field is set.
    */
   protected short _sSystemFlag  = 0; // System feature flags
   protected String _szTIEUserID  = ""; // TIE userID
   protected String _szDatabaseName  = ""; // DB name
   protected String _szDatabaseSchemaName  = ""; // DB schema name
   protected String _szTraceFileName  = "";
   protected String _szEncryptionKey  = "";
   protected String _szLanguageCode  = "";
   protected int _lMaxResultsetSize  = 0; // Max # of records to return
   protected short _sDatabaseType  = 0; // DB2 or Oracle
   protected short _sPlatform  = 0; // Windows, AIX, Solaris, OS/390
   protected short _sTrustedLogon  = 0;
   /**
    * Null until setTIEUserPassword receives a non-null value. It only ever holds the Base64 form,
    * never the plain password.
    */
   protected byte[] _szTIEUserPassword  = null; // TIE password 


} // end of DKLSCfgDefICM

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PBase64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Holder for library server configuration parameters. It has plain getters and setters, plus bit
 * tests on the system flag and the extended system flag. The datastore reference is transient, so
 * after deserialization it stays null until setDatastore() is called.
 */
public class DKLSCfgDefICM implements DKMessageId, Serializable {

    public DKLSCfgDefICM() {
        _ds = null;
    } // end of DKLSCfgDefICM()
    public DKLSCfgDefICM(dkDatastore ds) { setDatastore(ds); }

    public void setDatastore(dkDatastore ds) { 
          _ds = ds;
        } // end of setDatastore()
    public dkDatastore getDatastore() { return _ds; }
    /**
     * When bound, the cached type is refreshed from the datastore. Otherwise the last cached value
     * is returned, initially "".
     */
    public String datastoreType() throws Exception {
	if (_ds != null)
	    _dsType = _ds.datastoreType();
	return _dsType;
    } // end of datastoreType()

    public void setLibraryServerID(int lLibraryServerID) { 
	_lLibraryServerID = lLibraryServerID;
    } // end of setLibraryServerID()
    public int getLibraryServerID() { 
	return _lLibraryServerID;
    } // end of getLibraryServerID()

    public void setLibraryServerName(String szLibraryServerName) { 
	_szLibraryServerName = szLibraryServerName;
    } // end of setLibraryServerName()
    public String getLibraryServerName() {
	return _szLibraryServerName;
    } // end of getLibraryServerName()

    public void setLibraryServerDesc(String szLibraryServerDesc) { 
	_szLibraryServerDesc = szLibraryServerDesc;
    } // end of setLibraryServerDesc()
    public String getLibraryServerDesc() {
	return _szLibraryServerDesc;
    } // end of getLibraryServerDesc()

    public void setSystemSegmentThreshold(int lSysSegmentThreshld) { 
	_lSysSegmentThreshld = lSysSegmentThreshld;
    } // end of setSystemSegmentThreshold()
    public int getSystemSegmentThreshold() {
	return _lSysSegmentThreshld;
    } // end of getSystemSegmentThreshold()

    public void setACLBindingLevel(short sACLBindingLevel) { 
	_sACLBindingLevel = sACLBindingLevel;
    } // end of setACLBindingLevel()
    public short getACLBindingLevel() {
	return _sACLBindingLevel;
    } // end of getACLBindingLevel()

    public void setLibraryACLCode(int lLibraryACLCode) { 
	_lLibraryACLCode = lLibraryACLCode;
    } // end of setLibraryACLCode()
    public int getLibraryACLCode() {
	return _lLibraryACLCode;
    } // end of getLibraryACLCode()

    public void setLibraryACLName(String lLibraryACLName) { 
	_lLibraryACLName = lLibraryACLName;
    } // end of setLibraryACLName()
    public String getLibraryACLName() {
	return _lLibraryACLName;
    } // end of getLibraryACLName()

    public void setPublicAccessEnabled(short sPubAccessEnabled) { 
	_sPubAccessEnabled = sPubAccessEnabled;
    } // end of setPublicAccessEnabled()
    public short getPublicAccessEnabled() {
	return _sPubAccessEnabled;
    } // end of getPublicAccessEnabled()

    public void setDefaultACLChoice(short sDfltACLChoice) { 
	_sDfltACLChoice = sDfltACLChoice;
    } // end of setDefaultACLChoice()
    public short getDefaultACLChoice() {
	return _sDfltACLChoice;
    } // end of getDefaultACLChoice()

    public void setSMSChoice(short sSMSChoice) { 
	_sSMSChoice = sSMSChoice;
    } // end of setSMSChoice()
    public short getSMSChoice() {
	return _sSMSChoice;
    } // end of getSMSChoice()

    public void setSystemTraceLevel(short sSTTraceLevel) { 
	_sSTTraceLevel = sSTTraceLevel;
    } // end of setSystemTraceLevel()
    public short getSystemTraceLevel() {
	return _sSTTraceLevel;
    } // end of getSystemTraceLevel()

    public void setMaxUsers(int lMaxUsers) { 
	_lMaxUsers = lMaxUsers;
    } // end of setMaxUsers()
    public int getMaxUsers() {
	return _lMaxUsers;
    } // end of getMaxUsers()

    public void setMaxUserAction(short sMaxUserAction) { 
	_sMaxUserAction = sMaxUserAction;
    } // end of setMaxUserAction()
    public short getMaxUserAction() {
	return _sMaxUserAction;
    } // end of getMaxUserAction()

    public void setCurrentUsers(int lCurrentUsers) { 
	_lCurrentUsers = lCurrentUsers;
    } // end of setCurrentUsers()
    public int getCurrentUsers() { 
	return _lCurrentUsers;
    } // end of getCurrentUsers()

    public void setMaxLogonRetry(short sMaxLogonRetry) { 
	_sMaxLogonRetry = sMaxLogonRetry;
    } // end of setMaxLogonRetry()
    public short getMaxLogonRetry() {
	return _sMaxLogonRetry;
    } // end of getMaxLogonRetry()

    public void setPasswordDuration(short sPasswordDuration) { 
	_sPasswordDuration = sPasswordDuration;
    } // end of setPasswordDuration()
    public short getPasswordDuration() {
	return _sPasswordDuration;
    } // end of getPasswordDuration()

    public void setSysAdminEventFlag(short sSysAdminEventFlag) { 
	_sSysAdminEventFlag = sSysAdminEventFlag;
    } // end of setSysAdminEventFlag()
    public short getSysAdminEventFlag() { 
	return _sSysAdminEventFlag;
    } // end of getSysAdminEventFlag()

    public void setSystemFlag(short sSystemFlag) { 
	_sSystemFlag = sSystemFlag;
    } // end of setSystemFlag()
    public short getSystemFlag() {
	return _sSystemFlag;
    } // end of getSystemFlag()

    public int getExtendedSystemFlag() {
	return _iExtendedSystemFlag;
    }

    public void setExtendedSystemFlag(int iExtendedSystemFlag) {
	_iExtendedSystemFlag = iExtendedSystemFlag;
    }

    public boolean isTIEEnabled() {
	// Each test requires every bit of its mask to be set. For example, a system flag of 6 (2 | 4)
	// makes isWorkFlowEnabled() and isIKFEnabled() true and isTIEEnabled() false.
	return (_sSystemFlag & TIE_ENABLED) == TIE_ENABLED;
    } // end of isTIEEnabled()

    public boolean isWorkFlowEnabled() { 
	return (_sSystemFlag & WORKFLOW_ENABLED) == WORKFLOW_ENABLED;
    } // end of isWorkFlowEnabled()

    public boolean isIKFEnabled() {
	return (_sSystemFlag & IM_ENABLED) == IM_ENABLED;
    } // end of isIKFEnabled()

    public boolean isLDAPEnabled() {
	return (_sSystemFlag & LDAP_ENABLED) == LDAP_ENABLED;
    } // end of isLDAPEnabled()

    public boolean isExpTransAutoRollbackDoomedEnabled() {
	return (_sSystemFlag & TX_EXPLICIT_AUTOROLLBACK_DOOMED)
		== TX_EXPLICIT_AUTOROLLBACK_DOOMED;
    } // end of isExpTransAutoRollbackDoomedEnabled()

    public boolean isIgnoreACLNameCheckingEnabled()  {
	return (_sSystemFlag & 0x1000)
		== 0x1000;
    } // end of isIgnoreACLNameCheckingEnabled()

    public boolean isAdminDomainEnabled() {
	return (_sSystemFlag & ADMIN_DOMAIN_ENABLED)
		== ADMIN_DOMAIN_ENABLED;
    } // end of isAdminDomainEnabled()

    public boolean isAclUserExitEnabled() {
	return (_sSystemFlag & ACL_USER_EXIT_ENABLED)
		== ACL_USER_EXIT_ENABLED;
    } // end of isAclUserExitEnabled

    public void setTIEUserID(String szTIEUserID) { 
	_szTIEUserID = szTIEUserID;
    } // end of setTIEUserID()
    public String getTIEUserID() {
	return _szTIEUserID;
    } // end of getTIEUserID()

    public void setTIEUserPassword(String szTIEUserPassword) {
	// Only the encoded form is kept, so getTIEUserPassword() returns the PBase64 encoding of the
	// ASCII bytes, not the original text. Null input, or an encoding failure, leaves null.
	if (szTIEUserPassword != null) {
	    new PBase64();
	    try {
		_szTIEUserPassword
			= PBase64.encode(szTIEUserPassword.getBytes("ASCII"))
			.getBytes("ASCII");
	    } catch (UnsupportedEncodingException e) {
		_szTIEUserPassword = null;
	    } // end of try/catch
	} else {
	    _szTIEUserPassword = null;
	} // end of else
    } // end of setTIEUserPassword()
    public byte[] getTIEUserPassword() {
	// The stored array itself is returned, so writing into it changes this object.
	if (_szTIEUserPassword != null)
	    return _szTIEUserPassword;
	else
	    return null;
    } // end of getTIEUserPassword()

    public void setDatabaseName(String szDatabaseName) { 
	_szDatabaseName = szDatabaseName;
    } // end of setDatabaseName()
    public String getDatabaseName() {
	return _szDatabaseName;
    } // end of getDatabaseName()

    public void setDatabaseSchemaName(String szDatabaseSchemaName) { 
	_szDatabaseSchemaName = szDatabaseSchemaName;
    } // end of setDatabaseSchemaName()
    public String getDatabaseSchemaName() {
	return _szDatabaseSchemaName;
    } // end of getDatabaseSchemaName()

    public void setTraceFileName(String szTraceFileName) { 
	_szTraceFileName = szTraceFileName;
    } // end of setTraceFileName()
    public String getTraceFileName() {
	return _szTraceFileName;
    } // end of getTraceFileName()

    public void setEncryptionKey(String szEncryptionKey) { 
	_szEncryptionKey = szEncryptionKey;
    } // end of setEncryptionKey()
    public String getEncryptionKey() {
	return _szEncryptionKey;
    } // end of getEncryptionKey()

    public void setLanguageCode(String szLanguageCode) { 
	_szLanguageCode = szLanguageCode;
    } // end of setLanguageCode()
    public String getLanguageCode() {
	return _szLanguageCode;
    } // end of getLanguageCode()

    public void setMaxResultsetSize(int lMaxResultsetSize) { 
	_lMaxResultsetSize = lMaxResultsetSize;
    } // end of setMaxResultsetSize()
    public int getMaxResultsetSize() {
	return _lMaxResultsetSize;
    } // end of getMaxResultsetSize()

    public void setDatabaseType(short sDatabaseType) { 
	_sDatabaseType = sDatabaseType;
    } // end of setDatabaseType()
    public short getDatabaseType() {
	return _sDatabaseType;
    } // end of getDatabaseType()
 
    public void setPlatform(short sPlatform) { 
	_sPlatform = sPlatform;
    } // end of setPlatform()
    public short getPlatform() {
	return _sPlatform;
    } // end of getPlatform()

    public void setTrustedLogon(short sTrustedLogon) { 
	_sTrustedLogon = sTrustedLogon;
    } // end of setTrustedLogon()
    public short getTrustedLogon() {
	return _sTrustedLogon;
    } // end of getTrustedLogon()

    public void setTimeout(int lTimeout) { 
	_lTimeout = lTimeout;
    } // end of setTimeout()
    public int getTimeout() {
	return _lTimeout;
    } // end of getTimeout()

    public void setInterval(int lInterval) { 
	_lInterval = lInterval;
    } // end of setInterval()
    public int getInterval() {
	return _lInterval;
    } // end of getInterval()

    public void setTieInterval(int lTieInterval) { 
	_lTieInterval = lTieInterval;
    } // end of setTieInterval()
    public int getTieInterval() {
	return _lTieInterval;
    } // end of getTieInterval()

    public void setTraceUser(String sTraceUser) { 
	_sTraceUser = sTraceUser;
    } // end of setTraceUser()
    public String getTraceUser() {
	return _sTraceUser;
    } // end of getTraceUser()

    public void setMaxLogfileNum(short sMaxLogfileNum) { 
	_sMaxLogfileNum = sMaxLogfileNum;
    } // end of setMaxLogfileNum()
    public short getMaxLogfileNum() {
	return _sMaxLogfileNum;
    } // end of getMaxLogfileNum()

    public void setMaxLogfileSize(int lMaxLogfileSize) { 
	_lMaxLogfileSize = lMaxLogfileSize;
    } // end of setMaxLogfileSize()
    public int getMaxLogfileSize() {
	return _lMaxLogfileSize;
    } // end of getMaxLogfileSize()

    public void setLSSupportsUseViewForLinkAndDeleteOption() {
	_lsSupportsViewId = true;
    }

    public boolean isUseViewForLinkAndDeleteEnabled() {
	boolean viewIdEnabled = true;
	// The result is false until setLSSupportsUseViewForLinkAndDeleteOption() has been called.
	// After that it is true unless the 16384 bit is set in the system flag. Nothing shown resets
	// the support flag to false.
	if (this._lsSupportsViewId == true)
	{	
	    if ((_sSystemFlag & USE_VIEWID_LINK_AND_DELETE_DISABLED) 
		 == USE_VIEWID_LINK_AND_DELETE_DISABLED)
	    {
		viewIdEnabled = false;
	    }
	}
	else 
	    viewIdEnabled = false;

	return viewIdEnabled;
    }

    public boolean isThirtyTwoByteNamesAllowed() {
	return (_iExtendedSystemFlag & DK_ICM_THIRTY_TWO_BYTE_NAMES_ENABLED)
		== DK_ICM_THIRTY_TWO_BYTE_NAMES_ENABLED;
    } // end of isThirtyTwoByteNamesAllowed()

    public boolean isExtendQueryLengthEnabled() {
	return (_iExtendedSystemFlag & EXTENDED_QUERY_LENGTH_ENABLED)
		== EXTENDED_QUERY_LENGTH_ENABLED;
    } // end of isExtendQueryLengthEnabled()

    public void setExtendQueryLengthEnabled(boolean enabled) {
	// Only this bit is changed and the others are kept. For example, an extended flag of 2 becomes
	// 3 when enabled and returns to 2 when disabled.
	int flag = _iExtendedSystemFlag;
	if (enabled)
	    flag = flag | EXTENDED_QUERY_LENGTH_ENABLED;
	else
	    flag = flag & ~EXTENDED_QUERY_LENGTH_ENABLED;
	setExtendedSystemFlag(flag);
    } // end of setExtendQueryLengthEnabled()

    public void setThirtyTwoByteNamesAllowed(boolean allowed) {
	// Only this bit is changed. For example, an extended flag of 1 becomes 3 when allowed and
	// returns to 1 when not.
	int flag = _iExtendedSystemFlag;
	if (allowed)
	    flag = flag | DK_ICM_THIRTY_TWO_BYTE_NAMES_ENABLED;
	else
	    flag = flag & ~DK_ICM_THIRTY_TWO_BYTE_NAMES_ENABLED;
	setExtendedSystemFlag(flag);
    } // end of setThirtyTwoByteNamesAllowed()

    /**
     * This value stays "" until datastoreType() is called on a bound datastore.
     */
    protected String		_dsType = "";
    protected int		_lLibraryServerID = 0;
    protected String		_szLibraryServerName = "";
    protected String		_szLibraryServerDesc = "";
    protected int		_lSysSegmentThreshld = 0;
    protected short		_sACLBindingLevel = 0;
    protected int		_lLibraryACLCode = 0;
    protected String		_lLibraryACLName = "";
    protected short		_sPubAccessEnabled = 0;
    protected short		_sDfltACLChoice = 0;
    protected short		_sSMSChoice = 0;
    protected short		_sSTTraceLevel = 0;
    protected int		_lMaxUsers = 0;
    protected short		_sMaxUserAction = 0;
    protected int		_lCurrentUsers = 0;
    protected short		_sMaxLogonRetry = 0;
    protected short		_sPasswordDuration = 0;
    protected short		_sSysAdminEventFlag = 0;
    protected short		_sSystemFlag = 0;
    protected String		_szTIEUserID = "";

    protected String		_szDatabaseName = "";
    protected String		_szDatabaseSchemaName = "";
    protected String		_szTraceFileName = "";
    protected String		_szEncryptionKey = "";
    protected String		_szLanguageCode = "";
    protected int		_lMaxResultsetSize = 0;
    protected short		_sDatabaseType = 0;
    protected short		_sPlatform = 0;
	
    protected short		_sTrustedLogon = 0;
    /**
     * Holds the encoded bytes written by setTIEUserPassword(), never the plain password.
     */
    protected byte[]		_szTIEUserPassword = null;
    protected int		_lTimeout = 0;
    protected int		_lInterval = 0;
    protected int		_lTieInterval = 0;
    protected String		_sTraceUser = "";
    protected short		_sMaxLogfileNum = 0;
    protected int		_lMaxLogfileSize = 0;
    protected int		_iExtendedSystemFlag = 0;
    /**
     * The datastore is not serialized and must be set again after deserialization.
     */
    protected transient dkDatastore _ds = null;
    // Constants for ACL binding level
    public final static    int	    ITEMTYPE_ACL_BINDING = 0;
    public final static    int	    ITEM_ACL_BINDING = 1;
    public final static    int	    MIXED_ACL_BINDING = 2;
    public final static    int	    LIBRARY_ACL_BINDING = 3;

    // Constants for Default ACL choice
    public final static    int	    ITEM_TYPE_ACL = 0;
    public final static    int	    USER_PROFILE_ACL = 1;
    public final static    int	    LIBRARY_ACL = 2;

    // Constants for Public Access Enabled and System Flag
    public final static    int	    FALSE = 0;
    public final static    int	    TRUE = 1;

    // Constants for System trace level
    public final static    int	    BASIC_TRACE = 1;
    public final static    int	    DETAILED_TRACE = 2;
    public final static    int	    DATA_TRACE = 4;
    public final static    int	    PERFORMANCE_TRACE = 8;

    // Constants for maximum allowed users action
    public final static    int	    ALLOW_LOGON_W_WARNING = 0;
    public final static    int	    REJECT_LOGON = 1;
    public final static    int	    ALLOW_LOGON_W_NO_WARNING = 2;

    // Constants for default access control lists
    public final static    int	    SUPER_USER_ACL = 1;
    public final static    int	    NO_ACCESS_ACL = 2;
    public final static    int	    PUBLIC_READ_ACL = 3;
    public final static    int	    DOC_ROUTE_ACL = 4;

    // Constants for platform
    public final static    int	    WINDOWS = 0;
    public final static    int	    AIX = 1;
    public final static    int	    SOLARIS = 2;
    public final static    int	    OS390 = 3;
    public final static    int	    LINUX = 4;
    public final static    int	    ISERIES = 5;
    // Constants for database type
    public final static    int	    DB2 = 0;
    public final static    int	    ORACLE = 1;

 
    public final static	int	    TIE_ENABLED = 1;
    public final static	int	    WORKFLOW_ENABLED = 2;
    public final static	int	    IM_ENABLED = 4;
    public final static	int	    LDAP_ENABLED = 8;
    public final static	int	    ADMIN_DOMAIN_ENABLED = 16;
    public final static	int	    ACL_USER_EXIT_ENABLED = 128;
    public final static short   TX_EXPLICIT_AUTOROLLBACK_DOOMED = 2048;
    /**
     * 16384 still fits in the short system flag; it is the highest bit below the sign bit.
     */
    public static final int     USE_VIEWID_LINK_AND_DELETE_DISABLED = 16384;
    /**
     * These masks apply to the extended system flag. They share the values 1 and 2 with
     * TIE_ENABLED and WORKFLOW_ENABLED but test a different field.
     */
    public static final int     EXTENDED_QUERY_LENGTH_ENABLED = 1;
    public static final int     DK_ICM_THIRTY_TWO_BYTE_NAMES_ENABLED = 2;
    // Constants for SMS/ACL Access Checking
    public final static    short     SMS_USER_USER = 0;
    public final static    short     SMS_ITEMTYPE_ITEMTYPE = 1;
    public final static    short     SMS_ITEMTYPE_USER = 2;
    public final static    short     SMS_USER_ITEMTYPE = 3;

    static private final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 
    /**
     * The shown code only ever sets this to true. It is serialized with the object.
     */
    private boolean    _lsSupportsViewId = false;

} // end of DKLSCfgDefICM Class

/*
 * Holds the state of one datastore connection: the logon details, the system flag bits, the
 * server's database settings and the LS version. setLogonInfo fills the user fields in one call,
 * and clearLogonInfo resets them along with most connection fields. setLSVersion stores a dotted
 * version string and splitLSVersionInfo parses it into four integers, then works out the boolean
 * version flags that the isLSVersion getters return. The feature getters test bits of _systemFlags
 * or _extSystemFlags, and the matching setters set or clear one bit while leaving the rest
 * unchanged. The cached version flags only reflect the last non-null setLSVersion call, so that
 * call must come before any version test.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.StringTokenizer;
import java.util.Vector;

public class PConnectHandleICM {
	/**
	 * Holds "?" until setSessionId runs, and goes back to "?" on resetSessionId and
	 * clearLogonInfo.
	 */
	private String _session_id = "?";
	private dkDatastore _dsICM = null;
	private short _traceLevel = 0;
	/**
	 * A string of ";"-separated tags that UpdateLogID edits in place; it starts as "" so that
	 * indexOf works before any logon.
	 */
	private String _userInfo = "";
	private String _userToken = "";
	private String _userName = null;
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
	/**
	 * A bit field tested with the SYS_ masks below and also with 0x4000 in
	 * isUseViewForLinkAndDeleteEnabled.
	 */
	private short _systemFlags = 0;
	private int _systemMaxResults = 0;
	/**
	 * Stays -1 until setLogonInfo runs; the stored codes follow the PLATFORM_ constants.
	 */
	private short _platform = -1;
	private int _userDomainId = 0;
	private int _timeout = 0;

	private String _dbName = "";
	private short _dbType = -1;
	private long _maxTxDurationS = -1; // -1 means we havent attained value for
																			// this.

	private String _lsVersion = null;
	private short _lsTraceLevel = 0;
	private String _lsTraceFileName = null;
	/**
	 * Stays -1 until setAclBindingLevel runs; clearLogonInfo does not reset it.
	 */
	private short _aclBindingLevel = -1;

	/**
	 * Set by splitLSVersionInfo when an 8.2 server's fix pack is at least 600, 700 or 800, and all
	 * three are set for any server at 8.3 or above.
	 */
	private boolean _isLSVersion82FP6, 
		_isLSVersion82FP7,
    _isLSVersion82FP8;
	private boolean _LSVersionGreaterThan82FP8InRelease82 = false;
	private boolean _LSVersionGreaterThan83FP0 = false;
	/**
	 * These four numbers are parsed from the version string's tokens in the order
	 * major.release.csd.fp, and stay 0 until a non-null version has been parsed.
	 */
	private int _releaseMajor = 0;
	private int _releaseVersion = 0;
	private int _releaseFP = 0;
	private int _releaseCSD = 0;

	/**
	 * Exact match on major 8 and release 2, whatever the CSD or fix pack.
	 */
	private boolean _isLSVersion82 = false;
	private boolean _isLSVersion82FP2 = false;
	private boolean _isLSVersion82FP3 = false;
	private boolean _isLSVersion82FP302 = false;
	private boolean _isLSVersion82FP4 = false;
  private boolean _isLSVersion82FP9 = false;
	
	/**
	 * Each EqualOrAbove flag is reset and set in the same statements as its 82FP twin, so each
	 * pair always holds the same value.
	 */
	private boolean _isLSVersionEqualOrAbove82FP2 = false;
	private boolean _isLSVersionEqualOrAbove82FP3 = false;
	private boolean _isLSVersionEqualOrAbove82FP302 = false;
	private boolean _isLSVersionEqualOrAbove82FP4 = false;
	private boolean _isLSVersion83 = false;
  private boolean _isLSVersionEqualOrAbove83 = false;
  private boolean _isLSVersionEqualOrAbove83FP1 = false;
  private boolean _isLSVersionEqualOrAbove83FP2 = false;

	/**
	 * Only stored and returned here; this class never calls it.
	 */
	private PDataBaseUtilICM _dbUtilObject = null;

	/**
	 * Bit 1 enables extended query lengths and bit 2 enables 32-byte names; see the last two
	 * methods.
	 */
	private int _extSystemFlags = 0;

	/**
	 * Field initializers run before the constructor body, while _dsICM is still null, so the
	 * constructor builds this logger again with the real datastore.
	 */
	private dkLog logger = (new PLogAccessorICM(
			this._dsICM, PConnectHandleICM.class.getName())).getLogger();

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n" + "Example Content Manager Enterprise Edition V8  " + "(program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
			+ "\n\n";

	public static final int DK_ICM_LS_MAJOR_VERSION_8 = 8; // -- v8
	public static final int DK_ICM_LS_RELEASE_VERSION_2 = 2; // -- v8.2
	public static final int DK_ICM_LS_RELEASE_VERSION_3 = 3; // -- v8.3
	public static final int DK_ICM_LS_CSD_VERSION_0 = 0; // -- v8.2.0

	/**
	 * Fix pack values are compared as plain integers with >= and >, so 302 lies between 300 and
	 * 400 and 100 is below 200.
	 */
	public static final int DK_ICM_LS_FP_VERSION_1 = 10; // -- v8.2.0 FP:10
	public static final int DK_ICM_LS_FP_VERSION_2 = 20; // -- v8.2.0 FP:20
	public static final int DK_ICM_LS_FP_VERSION_3 = 300; // --v8.2.0
																													// FP:300.

	public static final int DK_ICM_LS_FP_VERSION_302 = 302; // --v8.2.0
																													// FP:302.
	public static final int DK_ICM_LS_FP_VERSION_4 = 400; // --v8.2.0
																												// FP:400.

	public static final int DK_ICM_LS_FP_VERSION_0 = 0; // --v8.3.0
																											// FP:0.

	public static final int DK_ICM_LS_FP_VERSION_6 = 600; // --v8.2.0
																												// FP:600.

	public static final int DK_ICM_LS_FP_VERSION_7 = 700; // --v8.2.0
																												// FP:700.

	public static final int DK_ICM_LS_FP_VERSION_8 = 800; // --v8.2.0
																												// FP:800.

  public static final int DK_ICM_LS_FP_VERSION_9 = 900; // --v8.2.0
                                                        // FP:900.															 
	
	public static final int DK_ICM_LS_FP_VERSION_200 = 200; // --v8.3.0
																													// FP:200.

  public static final int DK_ICM_LS_83_FP_VERSION_1 = 100; //-- v8.3.0 FP:100


	
	/**
	 * Each mask is a single positive bit of _systemFlags, so testing one flag with & never picks
	 * up another.
	 */
	public static final short SYS_TEXT_SEARCH_FLAG = 0x0001;
	public static final short SYS_WORKFLOW_FLAG = 0x0002;
	public static final short SYS_IKF_FLAG = 0x0004;
	public static final short SYS_LDAP_FLAG = 0x0008;
	public static final short SYS_ADMIN_DOMAIN_FLAG = 0x0010; // -- Admin domain
																														// extension
	// Bit mask for enabling transactional explicit auto rollback on doom.
	public static final short TX_EXPLICIT_AUTOROLLBACK_DOOMED_FLAG = 0x0800;

	/**
	 * Also a bit of _systemFlags, tested by isIgnoreACLNameCheckingEnabled.
	 */
	public static final short DK_ICM_IGNORE_ACL_NAME_CHECKING = 0x1000;

	// -- Further system flag masks.
	public static final short SYS_CM_DATABASE_FLAG = 0x0020;
	public static final short SYS_EIP_DATABASE_FLAG = 0x0040;
	public static final short SYS_ACL_EXIT_FLAG = 0x0080;
	public static final short SYS_NO_COMPILER_FLAG = 0x0100;
	public static final short SYS_GEN_DDL_FLAG = 0x0200;
	public static final short SYS_CM_ENABLE_FLAG = 0x0400;

	/**
	 * Platform codes as stored in _platform by setLogonInfo.
	 */
	public static final short PLATFORM_WIN = 0;
	public static final short PLATFORM_AIX = 1;
	public static final short PLATFORM_SUN = 2;
	public static final short PLATFORM_390 = 3;
	public static final short PLATFORM_LINUX = 4;
	public static final short PLATFORM_ISERIES = 5;
	public static final short PLATFORM_HP = 6;

	public PConnectHandleICM(dkDatastore dsICM) {
		_dsICM = dsICM;
		logger = (new PLogAccessorICM(_dsICM, PConnectHandleICM.class
				.getName())).getLogger();
	}

	/**
	 * Stores each argument as given; the privileges Vector is kept by reference, so later changes
	 * the caller makes to it show through listPrivileges. The trace level, DB user name, default
	 * item owner and session id are not touched.
	 */
	public void setLogonInfo(String userInfo, String userToken, String userName, String languageCode, int userPrivSetCode, String userPrivSet,
			int userGrantSetCode, String grantPrivSet, int itemACLCode, String defaultItemACL, short rmCode, String rmName, short SMSCollectionCode,
			String SMSCollectionName, Vector privileges, short systemFlags, int systemMaxResults, short platform, int userDomainId) {
		_userInfo = userInfo;
		_userToken = userToken;
		_userName = userName;
		_languageCode = languageCode;
		_userPrivSetCode = userPrivSetCode;
		_userPrivSet = userPrivSet;
		_userGrantSetCode = userGrantSetCode;
		_grantPrivSet = grantPrivSet;
		_itemACLCode = itemACLCode;
		_defaultItemACL = defaultItemACL;
		_rmCode = rmCode;
		_rmName = rmName;
		_SMSCollectionCode = SMSCollectionCode;
		_SMSCollectionName = SMSCollectionName;
		_privileges = privileges;
		_systemFlags = systemFlags;
		_systemMaxResults = systemMaxResults;
		_platform = platform;
		_userDomainId = userDomainId;
	}

	public void setTraceLevel(short traceLevel) {
		_traceLevel = traceLevel;
	}
	
	/**
	 * A null name is stored as "", so getDBUserName never returns null; every other assignment to
	 * the field also uses "".
	 */
	public void setDBUserName(String dbUserName) {
		_dbUserName=dbUserName;
		if(dbUserName==null)
			_dbUserName="";
		return;
	}
	
	/**
	 * Leaves _dsICM, _dbUtilObject, _aclBindingLevel, the parsed release numbers and the cached
	 * version flags untouched. With _lsVersion null, isLSVersionKnown and
	 * isLSVersionEqualtoOrAbove report false, but getters such as isLSVersion82 keep their earlier
	 * values. _dbName becomes null here, not the initial "".
	 */
	public void clearLogonInfo() {
		_traceLevel = 0;
		_userInfo = "";
		_userToken = "";
		_userName = null;
		_dbUserName="";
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
		_userDomainId = 0;
		_timeout = 0;
		_dbName = null;
		_dbType = -1;
		_maxTxDurationS = -1;
		_lsVersion = null;
		_lsTraceLevel = 0;
		_lsTraceFileName = null;
		_extSystemFlags = 0;
		resetSessionId(); // sets it to "?"
	}

	public dkDatastore dbConnection() {
		return _dsICM;
	}

	public short traceLevel() {
		return _traceLevel;
	}
	
	public String userInfo() {
		logger.trace_entry_exit("+-PConnectHandleICM.userInfo() returned "+_userInfo);
		return _userInfo;
	}
	
	public String userToken() {
		return _userToken;
	}
	
	public String userName() {
		return _userName;
	}
	
	public String languageCode() {
		return _languageCode;
	}

	public int extendedSystemFlags() {
			return _extSystemFlags;
	}

	public void setExtendedSystemFlags(int extSystemFlags) {
		_extSystemFlags = extSystemFlags;
	}

	public short systemFlags() {
		return _systemFlags;
	}
	
	public void setSystemFlags (short systemFlags)
	{
		_systemFlags=systemFlags;
	}
	
	/**
	 * The & of two shorts is computed as an int, and every mask used is positive, so a result
	 * above zero means the bit is set.
	 */
	public boolean textSearchEnabled() {
		return (_systemFlags & SYS_TEXT_SEARCH_FLAG) > 0;
	}
	
	public boolean workflowEnabled() {
		return (_systemFlags & SYS_WORKFLOW_FLAG) > 0;
	}
	
	public boolean informationMiningEnabled() {
		return (_systemFlags & SYS_IKF_FLAG) > 0;
	}
	
	public boolean LDAPEnabled() {
		return (_systemFlags & SYS_LDAP_FLAG) > 0;
	}

	/* Returns true if "Admin Domain" extension is enabled */
	public boolean adminDomainEnabled() {
		return (_systemFlags & SYS_ADMIN_DOMAIN_FLAG) > 0;
	}
	
	/**
	 * Returns true if this server has auto-rollback on MiddleTier tx explicit rollback enabled.
	 */
	public boolean isExpTransDoomEnabled() {
		return (_systemFlags & TX_EXPLICIT_AUTOROLLBACK_DOOMED_FLAG) > 0;
	}
	
	
	/**
	 * Returns true if this Library Server is configured to NOT do ACL name checking during ACL
	 * verification.
	 */
	public boolean isIgnoreACLNameCheckingEnabled(){
		return ((_systemFlags & DK_ICM_IGNORE_ACL_NAME_CHECKING) > 0);
	}
	/* Returns true if "Generate DDL" is enabled */
	public boolean generateDDLEnabled() {
		return (_systemFlags & SYS_GEN_DDL_FLAG) > 0;
	}

	/* Returns true if "CM Enabled System" is enabled */
	public boolean isCMEnableServer() {
		return (_systemFlags & SYS_CM_ENABLE_FLAG) > 0;
	}

	
	
	// setters
	public void setTextSearchEnabled(boolean enabled) {
		// The compound |= and &= narrow back to short on their own, and only the one bit changes:
		// flags 0x0003 with setWorkflowEnabled(false) become 0x0001.
		if (enabled)
			_systemFlags |= SYS_TEXT_SEARCH_FLAG;
		else
			_systemFlags &= ~(SYS_TEXT_SEARCH_FLAG);
	}
	
	public void setWorkflowEnabled(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_WORKFLOW_FLAG;
		else
			_systemFlags &= ~(SYS_WORKFLOW_FLAG);
	}	
	
	public void setInformationMiningEnabled(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_IKF_FLAG;
		else
			_systemFlags &= ~(SYS_IKF_FLAG);
	}
	
	public void setLDAPEnabled(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_LDAP_FLAG;
		else
			_systemFlags &= ~(SYS_LDAP_FLAG);
	}

	/* enable/disable administration domain */
	public void setAdminDomainEnabled(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_ADMIN_DOMAIN_FLAG;
		else
			_systemFlags &= ~(SYS_ADMIN_DOMAIN_FLAG);
	}
	
	/* enable/disable Generate DDL */
	public void setGenerateDDLEnabled(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_GEN_DDL_FLAG;
		else
			_systemFlags &= ~(SYS_GEN_DDL_FLAG);
	}

	/* enable/disable CM Enabled System */
	public void setCMEnableServerFlag(boolean enabled) {
		if (enabled)
			_systemFlags |= SYS_CM_ENABLE_FLAG;
		else
			_systemFlags &= ~(SYS_CM_ENABLE_FLAG);
	}
	
	
	public String dftUsrSMSCollName() {
		return _SMSCollectionName;
	}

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
	 * Returns the same Vector passed to setLogonInfo, or null before logon and after
	 * clearLogonInfo.
	 */
	public Vector listPrivileges() {
		return _privileges;
	}
	
	public short platform() {
		return _platform;
	}
	
	public int userDomainId() {
		return _userDomainId;
	}
	
	// Returns db username used to connect
	public String getDBUserName() {
		return _dbUserName;
	}
	
	public String getLSDBName() {
		return _dbName;
	}
	
	public void setLSDBName(String dbName) {
		_dbName = dbName;
	}

	public void setTimeout(int timeout) {
		_timeout = timeout;
	}
	
	public int getTimeout() {
		return _timeout;
	}
	
	public void setDBType(short dbType) {
		_dbType = dbType;
	}
	
	public short getDBType() {
		return _dbType;
	}
	
	public void setMaxTxDuration (long duration) {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+PConnectHandleICM.setMaxTxDuration(" + duration + " seconds)");
		_maxTxDurationS = duration;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("-PConnecthandleICM.setMaxTxDuration(): Recorded expected actual Max Tx Duration to be '" + duration + "' seconds.");
	}
	
	/**
	 * Returns -1 until setMaxTxDuration runs, and again after clearLogonInfo.
	 */
	public long getMaxTxDuration() {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+PConnectHandleICM.getMaxTxDuration()");
			logger.trace_entry_exit("-PConnectHandleICM.getMaxTxDuration(): Returned recored value (if any) for expected actual Max Tx Duration, '" + _maxTxDurationS + "' seconds.");
		}
		return _maxTxDurationS;
	}

	public final short getAclBindingLevel() {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+PConnectHandleICM.getAclBindingLevel()");
			logger.trace_entry_exit("-PConnectHandleICM.getAclBindinglevel(): Returned recored value (if any) for expected actual ACL Binding Level, '" + _aclBindingLevel + "'.");
		}
		return _aclBindingLevel;
	}

	public final void setAclBindingLevel(short bindingLevel) {
		_aclBindingLevel = bindingLevel;
	}
	
	public String getLSVersion() {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+-PConnectHandleICM.getLSVersion() return: ["+_lsVersion + "]");
		return _lsVersion;
	}

	/**
	 * The string must be stored before parsing, because splitLSVersionInfo reads it back through
	 * getLSVersion. A string with fewer than four tokens, or with a non-numeric token, makes
	 * parsing throw after _lsVersion is already replaced, so isLSVersionKnown then reports true.
	 */
	public void setLSVersion(String lsVersion) throws DKException, Exception{
		_lsVersion=lsVersion;
		splitLSVersionInfo();

		if (logger.isEnabled_info())
			logger.info("ConnectHandleICM.setLSVersion(): Version string = ["+_lsVersion+"]");

		return;
	}
	
	public short getLSTraceLevel() {
		return _lsTraceLevel;
	}
	
	public void setLSTraceLevel(short traceLevel) {
		_lsTraceLevel=traceLevel;
		if (logger.isEnabled_info())
			logger.info("ConnectHandleICM.setLSTraceLevel(): Level = ["+_lsTraceLevel+"]");
		return;
	}
	
	public String getLSTraceFileName() {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+-PConnectHandleICM.getLSTraceFileName() return: ["+_lsTraceFileName + "]");
		return _lsTraceFileName;
	}
	
	public void setLSTraceFileName(String traceFileName) {
		_lsTraceFileName=traceFileName;
		if (logger.isEnabled_info())
			logger.info("ConnectHandleICM.setLSTraceFileName(): Level = ["+_lsTraceFileName+"]");
		return;
	}
	
	public PDataBaseUtilICM getDataBaseUtilObject() {
		return _dbUtilObject;
	}
	
	public void setDataBaseUtilObject(PDataBaseUtilICM dbUtil) {
		_dbUtilObject=dbUtil;
		return;
	}
		
	
	// Following two are INTERNAL-ONLY
	public String getSessionId() {
		return _session_id;
	}
	
	/**
	 * Replaces any earlier id with a new one from PGenSessionId; nothing checks whether an id was
	 * already set.
	 */
	public void setSessionId() {
		logger.trace_entry_exit("+PConnectHandleICM.setSessionId()");
		_session_id = (new PGenSessionId()).getId();
		logger.trace_entry_exit("-PConnectHandleICM.setSessionId()");
	}
	
	public void resetSessionId() {
		logger.trace_entry_exit("+PConnectHandleICM.resetSessionId()");
		// Set it to the default unknown.
		_session_id = "?";
		logger.trace_entry_exit("-PConnectHandleICM.resetSessionId()");
	}

	// Update the log id on the userInfo field
	public void UpdateLogID(String logId) {
		logger.trace_entry_exit("+PConnectHandleICM.UpdateLogID("+logId+")");

		logger.trace("PConnectHandleICM.UpdateLogID() -- Before update _userInfo :"+_userInfo+":");
		String lidTag = ";LID=";
		// The search includes the leading ";", so a tag at the very start of the string, written
		// without one, is not found and a second tag gets appended.
		int indx = _userInfo.indexOf(lidTag);
		// An existing tag, at any index, is replaced in place; otherwise one is appended.
		if (indx >= 0) {
			// j is the ";" that ends the old value; the text from j onward is kept unchanged.
			int j = _userInfo.indexOf(";", indx + 1);
			_userInfo = _userInfo.substring(0, indx) + lidTag + logId + _userInfo.substring(j, _userInfo.length());
		} else {
			// Without an existing tag, "A=1" with "new" becomes "A=1;LID=new;".
			_userInfo = _userInfo + lidTag + logId + ";";
		}

		logger.trace("PConnectHandleICM.UpdateLogID() -- After update _userInfo :"+_userInfo+":");
		logger.trace_entry_exit("-PConnectHandleICM.UpdateLogID()");
	}

	/**
	 * Turns the stored version string into the four release numbers and every cached version flag.
	 * The flags are first cleared, then set from the 8.2 fix pack thresholds, then raised as a
	 * group for 8.3 and above, and last the strict "above" checks are made.
	 */
	private void splitLSVersionInfo() throws DKException, Exception {
		String versionString = getLSVersion();

		// With no version string, the release numbers and flags from any earlier parse are kept as
		// they are.
		if (versionString == null) {
			// Dont know actual LS version that is in play. So all
			// subsequent settings remain as is - default.
				return;
		}

		// Only the first four "."-separated tokens are read and any further ones are ignored; a
		// missing token throws NoSuchElementException, and a non-numeric one throws
		// NumberFormatException.
		StringTokenizer st = new StringTokenizer(versionString, ".");
		String s = st.nextToken();
		_releaseMajor = (Integer.valueOf(s)).intValue();

		s = st.nextToken();
		_releaseVersion = (Integer.valueOf(s)).intValue();

		s = st.nextToken();
		_releaseCSD = (Integer.valueOf(s)).intValue();

		s = st.nextToken();
		_releaseFP = (Integer.valueOf(s)).intValue();

		// All flags are cleared before they are recomputed, so a new version string never inherits
		// flags from an older one.
		_isLSVersion82 = false;
		if ((DK_ICM_LS_MAJOR_VERSION_8 == _releaseMajor) && (DK_ICM_LS_RELEASE_VERSION_2 == _releaseVersion))
			_isLSVersion82 = true;
		
		_isLSVersion83 = false;
		if ((DK_ICM_LS_MAJOR_VERSION_8 == _releaseMajor) && (DK_ICM_LS_RELEASE_VERSION_3 == _releaseVersion))
			_isLSVersion83 = true;
		_isLSVersion82FP8=false;
		_isLSVersion82FP2 = _isLSVersion82FP3 = _isLSVersion82FP302 = _isLSVersion82FP4 = _isLSVersion82FP6 = _isLSVersion82FP7 = _isLSVersion82FP9 = false;
		_isLSVersionEqualOrAbove82FP2 = _isLSVersionEqualOrAbove82FP3 = _isLSVersionEqualOrAbove82FP302 = _isLSVersionEqualOrAbove82FP4 = false;
		_isLSVersionEqualOrAbove83FP1 = _LSVersionGreaterThan82FP8InRelease82 = _LSVersionGreaterThan83FP0 = false;
		if (_isLSVersion82) {
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_9) {
				_isLSVersion82FP9 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_8) {
				_isLSVersion82FP8 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_7) {
				_isLSVersion82FP7 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_6) {
				_isLSVersion82FP6 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_4) {
				_isLSVersion82FP4 = true;
				_isLSVersionEqualOrAbove82FP4 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_302) {
				_isLSVersion82FP302 = true;
				_isLSVersionEqualOrAbove82FP302 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_3) {
				_isLSVersion82FP3 = true;
				_isLSVersionEqualOrAbove82FP3 = true;
			}
			if (_releaseFP >= DK_ICM_LS_FP_VERSION_2) {
				_isLSVersion82FP2 = true;
				_isLSVersionEqualOrAbove82FP2 = true;
			}
		}


		// 8.3 and above implies all 8.2 fix pack levels.
		_isLSVersionEqualOrAbove83 = isLSVersionEqualtoOrAbove(DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_3, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_FP_VERSION_0);
		if (_isLSVersionEqualOrAbove83) {
			_isLSVersion82FP2 = true;
			_isLSVersion82FP3 = true;
			_isLSVersion82FP302 = true;
			_isLSVersion82FP4 = true;
			_isLSVersion82FP6 = true;
			_isLSVersion82FP7 = true;
			_isLSVersion82FP8 = true;
			_isLSVersionEqualOrAbove82FP2 = true;
			_isLSVersionEqualOrAbove82FP3 = true;
			_isLSVersionEqualOrAbove82FP302 = true;
			_isLSVersionEqualOrAbove82FP4 = true;
      _isLSVersionEqualOrAbove83FP1 = isLSVersionEqualtoOrAbove(DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_3, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_83_FP_VERSION_1);
      if (_isLSVersionEqualOrAbove83FP1) {
        _isLSVersion82FP9 = true;
      }
		}
		
		if (_isLSVersion82FP8 && isFPVersionAboveInSameLSReleaseAndVersion( DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_2, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_FP_VERSION_8))
			_LSVersionGreaterThan82FP8InRelease82 = true;

		if (_isLSVersion83) {
			if (isFPVersionAboveInSameLSReleaseAndVersion( DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_3, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_FP_VERSION_0))
				_LSVersionGreaterThan83FP0 = true;
		}
		_isLSVersionEqualOrAbove83FP2 = isLSVersionEqualtoOrAbove(DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_3, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_FP_VERSION_200);
		return;
	}

    public boolean isLSVersionEqualtoOrAbove(int major, int version, int csd, int fp) 
    throws DKException, Exception
    {
        boolean retCode = true;
        String lsVer = getLSVersion();
        if(logger.isEnabled_debug()){
            StringBuffer buf = new StringBuffer(); 
            buf.append("LS version : " + lsVer);
            logger.debug(buf.toString());
            buf.setLength(0);
        }
        if(null == lsVer){
            retCode = false;
        } else{
            if(_releaseMajor > major){
                retCode = true;
            }
            else if (_releaseMajor < major){
                retCode = false;
            }
            else{ 
                if(_releaseVersion > version){
                    retCode = true;
                }
                else if(_releaseVersion < version){
                    retCode = false;
                }
                else{
                    if(_releaseCSD > csd){
                        retCode =true;
                    }
                    else if(_releaseCSD<csd){
                        retCode = false;
                    }
                    else{
                        //all same now, so just check fp
                        if(_releaseFP < fp){
                            retCode = false;
                        }
                    }
                }
            }
        }
        return retCode;
    }

    /**
     * False before the first setLSVersion call and after clearLogonInfo; the cached flags may
     * still hold older values then.
     */
    public boolean isLSVersionKnown(){
        if(null == getLSVersion()){
            return false;
        }
        return true;
    }

	public boolean isLSVersion82() {
		return _isLSVersion82;
	}

	public boolean isLSVersion82FP2() {
		return _isLSVersion82FP2;
	}

        public boolean isLSVersionEqualtoOrAbove82FP2() {
                return _isLSVersionEqualOrAbove82FP2;
        }

	public boolean isLSVersion82FP3() {
		return _isLSVersion82FP3;
	}

        public boolean isLSVersionEqualtoOrAbove82FP3() {
                return _isLSVersionEqualOrAbove82FP3;
        }

	/*
		Used to check if this LS version has a higher CSD or FP than the given one within the
		same LS major and release version.
	*/
	public boolean isFPVersionAboveInSameLSReleaseAndVersion(int LSMajorVersion, int LSReleaseVersion, int LSCSDVersion, int LSFPVersion) {
		boolean isEQGreaterThanVersion = false;
		if ((LSMajorVersion == _releaseMajor) && (LSReleaseVersion == _releaseVersion)) {
			if ((_releaseCSD > LSCSDVersion) ||
					((_releaseCSD == LSCSDVersion) && (_releaseFP > LSFPVersion)))
				isEQGreaterThanVersion = true;
		} 
		return isEQGreaterThanVersion;
	}

	public boolean isLSVersionAbove82FP8InRelease82() {
		return _LSVersionGreaterThan82FP8InRelease82;
	}

/** Returns true if the LS is release 8.3 with a level above 8.3.0 FP0.
 */
	public boolean isLSVersionEqualOrAbove83FP1() {
		return _LSVersionGreaterThan83FP0;
	}

	public boolean isLSVersion82FP302() {
		return _isLSVersion82FP302;
	}

        public boolean isLSVersionEqualtoOrAbove82FP302() {
                return _isLSVersionEqualOrAbove82FP302;
        }
	
	public boolean isLSVersion82FP4() {
		return _isLSVersion82FP4;
	}

        public boolean isLSVersionEqualtoOrAbove82FP4() {
                return _isLSVersionEqualOrAbove82FP4;
        }

	public boolean isLSVersion83() {
		return _isLSVersion83;
	}

        public boolean isLSVersionEqualtoOrAbove83() {
                return _isLSVersionEqualOrAbove83;
        }


	public boolean isLSVersionEqualtoOrAbove83FP2() {
		return _isLSVersionEqualOrAbove83FP2;
	}

	public boolean isLSVersionEqualOrAbove83FP4() throws DKException, Exception {
		// Not cached: each call compares again against 8.3.0 with fix pack value 400.
		return isLSVersionEqualtoOrAbove(DK_ICM_LS_MAJOR_VERSION_8, DK_ICM_LS_RELEASE_VERSION_3, DK_ICM_LS_CSD_VERSION_0, DK_ICM_LS_FP_VERSION_4);
	}

	/*
		Servers before 83 FP2 never use views for link and delete processing.
		For servers at and above 83 FP2, views are used unless bit 0x4000 is set
		in the systemFlag bit field.
	*/
	public boolean isUseViewForLinkAndDeleteEnabled() {
		boolean canUseViewForDeleteAndLink = true;

		if (isLSVersionEqualtoOrAbove83FP2()) {
			// Library Server V8.3 FP2 level and above: bit 0x4000 set in systemFlags
			// disables views for delete and link processing.
			if ((_systemFlags & 0x4000) == 0x4000) {
				// Indicate we dont use views for Explicit Link Ins or Deletes:
				canUseViewForDeleteAndLink = false;
			}
		} else {
			// Library Server before V8.3 FP2: never uses views for link/delete processing:
			canUseViewForDeleteAndLink = false;
		}
	
		return canUseViewForDeleteAndLink;
	}

	/*
		32 Byte names allowed.
	*/
	public boolean isThirtyTwoByteNamesAllowed() {
		// Tests bit 2 of the extended flags set through setExtendedSystemFlags; clearLogonInfo
		// resets them to 0.
		return (_extSystemFlags & 2) > 0;
	}

	/*
		Extended query lengths enabled.
	*/
	public boolean isExtendQueryLengthEnabled() {
		// Tests bit 1 of the extended flags; an extended flags value of 3 enables both this and
		// 32-byte names.
		return (_extSystemFlags & 1) > 0;
	}
}

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Objects of this class provide user management
 * functions for the federated server.
 */
public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed {

    private DKDatastoreFed _ds = null;
    private String _extName = "PUserMgmtFed";
    private String _defLang = null;
    /**
     * The database type and the LS version both come from this handle.
     */
    private PConnectHandleICM _fedHandle;
    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;
    private String _userName = "";

    private boolean fCallByCS = false;
    private boolean fCallByClient = false;
    private boolean eipContainerExists = false;
    private boolean eipCategoryExists = false;
    private boolean eipProgramExists = false;

    private final static int SQL_DUPLICATE_ROW = 803; // sql code for duplicated inserting

    private final static short LIST_ALL = 1;
    private final static short RETRIEVE_BY_ID = 2;
    private final static short LIST_IDS = 3;
    private final static short RETRIEVE_BY_DESC = 4;
    private final static short ACTION_ADD = 1;
    private final static short ACTION_UPDATE = 2;
    private final static short ACTION_DELETE = 3;
    private final static short ACTION_CHANGE_PSWD = 4;
    private final static short LIST_IDDOMAINS = 5;
    private final static short ID_USER_ID = 105;
    private boolean _isRetrieved = false;

    private final static long SYSTEM_ADMIN_PRIV_SET = 3L;
    private final static long ALL_PRIV_SET = 1L;
    private final static long NO_PRIV_SET = 2L;
    private final static short ICM_NLS_ADMINDOMAIN_CLASS = 17;

    private static dkLog logger = DKLogAccessor.getInstance(PUserMgmtImpFed.class.getName());
    private dkAdminDomainsMgmt _admDomainsMgmt = null;
    private DKACLMgmtFed _aclMgmt = null;

    private DKDatastoreAdminFed _dsAdmin = null;

    private final static String publicDomain = "PublicDomain";
    private final static String superDomain = "SuperDomain";
    private final static String defaultDomain = "DefaultDomain";
    private final static String superDomainPriv = "SystemSuperDomainAdmin";

    private CallableStatement userStmt = null;
    private ResultSet userResult = null;
    private ResultSet userSaveResult = null;
    private String currentLSVersion = null; // LS level.
    private boolean lsVer8209OrHigher = false; // Is the LS level 8209 or higher?
    private boolean lsVer8301OrHigher = false; // Is the LS level 8301 or higher?
    /**
     * Static, so this listing state is shared by every instance in the JVM, not held per object.
     */
    private static boolean _umore = true; // for listing users
    private static boolean _ugmore = true;// for listing user-groups

    private Connection userCon = null;

    // variables for retrieving UserGroup
    private CallableStatement usrGrpStmt = null;
    private ResultSet usrGrpRS = null;
    private ResultSet usrGrpSaveRS = null;
    private Connection usrGrpCon = null;

    private short pswdDurTime = 0;  // Duration of password

    public Hashtable _userTable = new Hashtable();
    private Hashtable _groupTable = new Hashtable();
    private boolean _domainRetrieved = false;
    private boolean _privSetRetrieved = false;
    private String _domainName = null;
    private String _privSetName = null;
    private Vector privSetNLSVec = null;
    private Hashtable htPrivSet = new Hashtable();
    private Hashtable htPrivDomain = new Hashtable();
    private Vector domainNLSVec = null;
    /**
     * Static, so the saved user is shared across all instances, unlike saveGroup.
     */
    private static DKUserDataFed saveUser = null;
    private DKUserGroupDataFed saveGroup = null;
    private Connection _con = null;

    private final static String copyright =
            "\n\nLicensed Materials - Property of Example Vendor\n"
                    + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
                    + "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n"
                    + "US Government Users Restricted Rights - Use, duplication or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";


    /**
     *  Check if the Group Mapping Enabled
     */
    public boolean isGroupMappingEnabled()
            throws DKException, Exception {

        int flag = 0;
        // A zero control flag is treated as a retrieval failure and raises 2404 instead of
        // returning false. A stored flag of 0 therefore never reaches the mask test.
        int result = getControlFlag();

        if (result == 0)  // control flag could not be retrieved
        {
            throw new DKException(DKMessageFed.getMessage(2404), 2404);
        }

        // group mapping bit of the control flag
        int mask = 8;
        // Only bit 3 matters. For example, a flag of 12 gives 12 & 8 = 8, so mapping is enabled,
        // and a flag of 5 gives 0, so it is disabled.
        flag = result & mask;

        if (flag > 0 ) // Group Mapping is enabled
        {
            return true;
        }

         return false;

    }

    /**
      *  Clear the user mapping cache.
      */
     public void clearUserMapping()
         throws DKException, Exception {

         _ds.clearUserMapping();
    }


    private boolean oracleDB = false;

    /**
     *  Checks whether the data store runs on an Oracle database.
     */
    private boolean isOracleDB()
        throws DKException, Exception {

        // A database type of 1 is treated as Oracle. The oracleDB field is rewritten on every
        // call, not cached.
        if(_fedHandle.getDBType() == 1) {
            oracleDB = true;
        }
        else {
            oracleDB = false;
        }

        return oracleDB;
    }

    /**
     *  Checks whether the library server version is equal to or above a certain level
     *
     *  @param  conHdl connection handle of the library server
     *  @param  major version number
     *  @param  minor version number
     *  @param  release version number
     *  @param  fix version number
     * @return   true if the library server version is equal to or above the given level
     * @exception  DKException
     * @exception  Exception
     */
    private static boolean isLSVersionEqualtoOrAbove(
            PConnectHandleICM conHdl, int major, int minor, int release,
            int fix)
            throws DKException, Exception {

        boolean fAllow = true;
        int tempMajor = 0;
        int tempMinor = 0;
        int tempRelease = 0;
        int tempFix = 0;
        String temp = null;
        String lsVersion =
                DKConstant.DK_CM_LINE_SEPARATOR;
        String curLsVersion = conHdl.getLSVersion();

        // A missing LS version counts as below every level, so callers treat it as not allowed.
        if (curLsVersion == null) {
            return false; // LS version is null.
        }

        // Parse curLsVersion of the form "major.minor.release.fix".
        StringTokenizer st = new StringTokenizer(curLsVersion, ".");
        // Exactly four dot-separated integers are expected. With fewer tokens nextToken throws
        // NoSuchElementException, and a non-numeric part makes valueOf throw
        // NumberFormatException; neither is caught here.
        tempMajor = Integer.valueOf(st.nextToken());
        tempMinor = Integer.valueOf(st.nextToken());
        tempRelease = Integer.valueOf(st.nextToken());
        tempFix = Integer.valueOf(st.nextToken());

        if (tempMajor > major)
            ;
        else {
            if (tempMajor < major) {
                fAllow = false;
            } else if (tempMinor > minor)
                ;
            else {
                if (tempMinor < minor) {
                    fAllow = false; // not allowed
                } else if (tempRelease > release)
                    ;
                else {
                    if (tempRelease < release) {
                        fAllow = false;
                    } else if (tempFix >= fix)
                        ;
                    else {
                        fAllow = false;
                    }
                }
            }
        }
        return fAllow;
    }

    /**
     * releaseBuffer
     */
    private void releaseBuffer(StringBuffer str)
    {
      // The buffer is emptied before it returns to the pool, so a reused buffer always starts
      // blank. Callers must not touch it after release.
      int len = str.length();
      if (len > 0)
        str.delete(0, len);
      // release "str" back to buffer pool
      _bufferTable.addElement(str);
    }

    /**
     * getBuffer
     */
    private StringBuffer getBuffer()
    {
      StringBuffer str = null;
      // Extract a buffer from the table.
      int len = _bufferTable.size();
      // Buffers are reused last-in, first-out. When the pool is empty, a new 1024-character buffer
      // is made.
      if (len > 0)
      {
        str = (StringBuffer)_bufferTable.elementAt(len - 1);
        _bufferTable.removeElementAt(len - 1);
      }
      if (str == null)
        str = new StringBuffer(1024);
      return str;
    }
    /**
     * This is an instance field initializer, so the pool exists before any method runs even though
     * it is declared after them.
     */
    private Vector _bufferTable = new Vector(10);

    /**
     * append quote
     */
    String ms(String value)
    {
        // Null passes through unquoted. Other values only get single quotes around them, so any
        // quotes inside must already be escaped, as convertServerType(String) does with mq.
        if (value == null)
            return null;
        StringBuffer str = new StringBuffer();
        return(str.append("'").append(value).append("'").toString());
    }

    /**
     * convertServerType
     *
     * @param   serverType in
     * @return  server type name
     */
    String convertServerType(int serverType)
        throws DKException, Exception
    {
        StringBuffer sb = getBuffer();
        sb.append("SELECT ")
          .append("DATASTTYPE")
          .append(" FROM  ")
          .append("FASERVERTYPES").append(" where ")
          .append("SERVERTYPE").append("=").append(serverType);
        String sql = sb.toString();
        // The SQL text must be taken with toString before the buffer is released. Release empties
        // the buffer and may hand it to the next getBuffer call.
        releaseBuffer(sb);
        // When no FASERVERTYPES row matches, the result is null and becomes error 2414.
        String serverTypeName = PUtilFed.getStringResult(_ds, sql);
        if (serverTypeName == null)
        throw new DKException(DKMessageFed.getMessage(2414), 2414);

        return serverTypeName;
    }

    /**
     * convertServerType
     *
     * @param   serName server type name
     * @return  server type code
     */
    int convertServerType(String serName)
        throws DKException, Exception
    {
        int serverType = 0;

        // escape quotes against SQL injection
        serName = PSysAdminUtilFed.mq(serName);

        StringBuffer sb = getBuffer();
        sb.append("SELECT ")
            .append("SERVERTYPE")
            .append(" FROM  ")
            .append("FASERVERTYPES").append(" where ")
            .append("DATASTTYPE").append("=").append(ms(serName));
        String sql = sb.toString();
        releaseBuffer(sb);
        serverType = PUtilFed.getIntResult(_ds, sql);
        // A result of 0 is read as "no matching row". A server type stored as 0 would therefore
        // also raise 2414.
        if (serverType == 0)
        throw new DKException(DKMessageFed.getMessage(2414), 2414);

        return serverType;
    }

    /* ------------------------------------------------------------------
     * This method takes an input string and encrypts it and returns the
     * encrypted variable
     *  @param   input    The string that needs to be encrypted.
     *  @return  output   The encrypted string.
     * -------------------------------------------------------------------
     */
    public synchronized String encrypt(String input)
    {
      // A fresh PEnDeCrypt is built on each call. The method is synchronized on this object, so
      // calls to encrypt and decrypt on one instance never overlap.
      PEnDeCrypt temp = new PEnDeCrypt();
      return temp.encrypt(input);
    }

    /* ------------------------------------------------------------------
     * This method takes an input string which is encrypted and would then
     * decrypt it and return the decrypted string.
     *   @param input    The string that needs to be decrypted.
     *   @return output  The decrypted string
     * -------------------------------------------------------------------
     */
    private synchronized String decrypt(String input)
    {
      PEnDeCrypt temp = new PEnDeCrypt();
      return temp.decrypt(input);
    }

} // end of class PUserMgmtImpFed

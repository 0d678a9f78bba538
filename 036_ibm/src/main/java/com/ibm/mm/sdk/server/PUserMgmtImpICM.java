package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkConfigurationMgmt;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.ResultSet;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import java.util.Calendar;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import java.sql.Statement;
/**
 * This class provides implementation for user definition/group
 * management functionalities
 */
public class PUserMgmtImpICM
implements PUserMgmtICM, DKConstantICM, DKMessageIdICM
{
    /**
     * Pool of reusable StringBuffers. getBuffer takes the last one, or makes a new one of capacity
     * 1024 when the pool is empty, and releaseBuffer empties a buffer and puts it back.
     * writeUpdateFDL is the caller that joins definition lines with them.
     */
    private Vector _bufferTable = new Vector(10);
    /**
     * Datastore set by the constructor. The stored-procedure calls, extension lookups, options and
     * the transaction manager used throughout this class come from it, so nothing works before the
     * constructor has run.
     */
    private DKDatastoreICM _ds = null;
    private String _extName = "PUserMgmtImpICM";
    private String _userName = null;
    private String _defLang = null;
    /**
     * Connection handle taken in the constructor from the datastore's "DSICM" handle. It supplies
     * the server version string, the logged-on user's domain ID and the system flags, and it is
     * passed to every PSpParmICM that wraps a stored-procedure call.
     */
    private PConnectHandleICM _icmHandle;
    /**
     * When true, extra trace lines are printed to standard output. Both flags start false and no
     * method of this class sets them, so those prints are skipped unless the code is changed.
     */
    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;
    /**
     * Connection reassigned from the datastore's "ICM" handle at the start of each
     * stored-procedure call and each workflow query, rather than kept open between calls.
     */
    private Connection con = null;
    /**
     * Built here while _ds is still null, then built again in the constructor once the datastore
     * is known, so logging before the constructor body finishes uses the first logger.
     */
    private dkLog logger = new PLogAccessorICM(_ds, PUserMgmtImpICM.class.getName()).getLogger();

    private boolean _commitFlag = true;

    /**
     * Set by callByCS and callByClient and never cleared in this class. While either flag is true,
     * the add, update and delete methods skip every workflow person and role call and change only
     * the database and cache.
     */
    private boolean fCallByCS = false;
    private boolean fCallByClient = false;

    /**
     * Remember, for the life of this instance, whether a scan of exported workflow definitions
     * found the EIP_CONTAINER structure, the EIPMQSWF category and the EIP_PROGRAM program. The
     * scans set them to true and nothing resets them, so once found those definitions are not
     * looked for or generated again.
     */
    private boolean icmContainerExists = false;
    private boolean icmCategoryExists = false;
    private boolean icmProgramExists = false;

    /**
     * Copy of the last user stored in or read from the cache, rebuilt by copyUserObject on each
     * save. updateUserDef, validatePswd and validateDomains treat it as the user's old state, and
     * the error paths store it back into _userTable so the cache shows the old definition after a
     * failed update.
     */
    private DKUserDefICM saveUser = null;
    /**
     * Copy of the last group stored in or read from the cache, rebuilt by copyUserGroupObject.
     * Both updateUserGroupDef methods use it as the group's old membership when its name matches
     * the group being updated, and reload it from the database otherwise.
     */
    private DKUserGroupDefICM saveGroup = null;


    //----------------------------------------------------------------
    // _listOption : internal parameter to pass to listRetrieveUsers for
    // different list operation
    //----------------------------------------------------------------
    private static final short LIST_ALL = 1;
    /**
     * listRetrieveUsers switches on these values written as plain numbers. Value 2 picks the
     * single-user branch, which throws DKNotExistException when the stored procedure returns no
     * row for the name.
     */
    private static final short RETRIEVE_BY_NAME = 2;
    /**
     * Value 3 builds full user objects the same way as 1, except that column 11 is copied even
     * when null instead of being replaced by a single space.
     */
    private static final short RETRIEVE_BY_DESC = 3;
    /**
     * Value 4 returns a collection of trimmed user names only, with no other attributes and no
     * name lookups.
     */
    private static final short LIST_NAMES = 4;
    /**
     * Value 5 is the only action for which listRetrieveUsers sends 1 as the admin flag in
     * parameter 11; like 4, the result is a collection of trimmed names.
     */
    private static final short LIST_ACTIVE_NAMES = 5;
    private static final short LIST_DOMAIN_USERS = 6;
    /**
     * Values 7 to 10 have no branch in listRetrieveUsers; they fall to the default case, so a call
     * with one of them returns null after closing the statement.
     */
    private static final short RETRIEVE_ID_BY_NAME = 7;
    private static final short RETRIEVE_NAME_BY_ID = 8;
    private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
    private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

    /**
     * Value 11 returns a Vector of String[5] per user: name, description, domain name (looked up
     * from the domain ID after the result set is closed), column 4 as text, and column 11.
     */
    private static final short LIST_NAMEDOMAINS = 11;
    /**
     * Value 12 returns column 4 of the last row as a String. It is the one action that skips
     * loading the SMS collection and resource manager tables first, and validateGroupDomains
     * parses its result as a user ID.
     */
    private static final short LIST_PRIVSET_BY_USERID = 12;
    /**
     * Value 13 returns a Vector of String[2] holding the trimmed name and description of each
     * user.
     */
    private static final short LIST_OBJECTS_WITH_NAME_DESC_ONLY = 13;

    //----------------------------------------------------------------
    // _actionStatus : internal code to indicate which action
    // the user definition has been processed
    //----------------------------------------------------------------
    private static final short ACTION_ADD = 1;
    /**
     * These codes are passed straight to ICMDEFINEUSER as its action parameter. defineUser also
     * uses them to choose the error message for a failed call and to decide whether saveUser goes
     * back into the cache.
     */
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;
    /**
     * changePassword sends 4 only when the logged-on user changes their own password; a change to
     * another user's password is sent with the update code 2.
     */
    private static final short ACTION_CHANGE_PSWD = 4;

    //----------------------------------------------------------------
    // ID_USER_ID : flag to indicate to retrieveID to return
    // user ID for given user name
    //----------------------------------------------------------------
    private static final short ID_USER_ID = 105;

    //----------------------------------------------------------------
    // _isRetrieved : indicate whether all attrs being retrieved
    //----------------------------------------------------------------
    private boolean _isRetrieved = false;
    /**
     * Holds the result of the most recent isWFAdmin call; each call resets it to false before
     * scanning the privilege set.
     */
    private boolean _isWFAdmin = false;

    //----------------------------------------------------------------
    // _domainRetrieved : indicate whether domain is retrieving from
    // LS server already
    //----------------------------------------------------------------
    private boolean _domainRetrieved = false;

    //----------------------------------------------------------------
    // _aclRetrieved : indicate whether ACL is retrieving from
    // LS server already
    //----------------------------------------------------------------
    private boolean _aclRetrieved = false;

    //----------------------------------------------------------------
    // _privSetRetrieved : indicate whether PrivSet is retrieving from
    // LS server already
    //----------------------------------------------------------------
    private boolean _privSetRetrieved = false;

    //----------------------------------------------------------------
    // _smsRetrieved : indicate whether SMS is retrieving from
    // LS server already
    //----------------------------------------------------------------
    private boolean _smsRetrieved = false;

    //----------------------------------------------------------------
    // _rmRetrieved : indicate whether RM is retrieving from
    // LS server already
    //----------------------------------------------------------------
    private boolean _rmRetrieved = false;

    //----------------------------------------------------------------
    // constants to indicate system super admin privilegs
    //----------------------------------------------------------------
    private static final int SYSTEM_ADMIN_PRIV_SET  = 3;
    private static final int ALL_PRIV_SET = 1;
    private static final int NO_PRIV_SET = 2;

    //----------------------------------------------------------------
    // constants for superDomain/publicDomain/defaultDomain
    //----------------------------------------------------------------
    private static final String publicDomain  = "PublicDomain";
    private static final String superDomain  = "SuperDomain";
    private static final String defaultDomain  = "DefaultDomain";
    private static final String superDomainPriv  = "SystemSuperDomainAdmin";

    //----------------------------------------------------------------
    // classes for LS mgmt
    //----------------------------------------------------------------
    private dkAdminDomainsMgmt _admDomainsMgmt = null;
    /**
     * Authorization manager fetched from the datastore admin by validateDomains and
     * validateORACLE. validateACLDomain reads ACLs through it, so one of those two must have run
     * before an ACL check.
     */
    private DKAuthorizationMgmtICM _aclMgmt = null;
    private DKDatastoreAdminICM _dsAdmin = null;
    /**
     * Configuration management object created on first need by whichever lookup method runs first,
     * then shared by all resource manager and SMS collection lookups of this instance.
     */
    private dkConfigurationMgmt cfgMgmt = null;
    private dkAccessControlList _aclObj = null;
    private DKRMConfigurationMgmtICM rmCfgMgmt = null;

    /**
     * Server version string from the handle. listUsersInGroup compares its first three characters
     * with "8.2" and "8.3" to decide whether the fourth result column holds a user DN.
     */
    private String currentLSVersion;
    private PLSUtilICM LSUtil;
    /**
     * Set once in the constructor through PLSUtilICM; together with currentLSVersion they gate
     * reading the DN column in listUsersInGroup.
     */
    private boolean lsVer8209OrHigher = false;
    private boolean lsVer8301OrHigher = false;

    /**
     * Counter appended to the temporary file names in writeUpdateFDL, so successive imports from
     * one instance use temp0.fdl, temp1.fdl and so on. getBuffer has a local variable of the same
     * name that hides it.
     */
    private int index = 0;

    // flag to indicate oracle DB
    private boolean oracleDB = false;

    //----------------------------------------------------------------
    // system password duration time, -999 until it is retrieved
    //----------------------------------------------------------------
    private short _pswdDurTime = -999;

    /**
     * Output slots of findUserInfoIds. It writes the names it resolves here, and listRetrieveUsers
     * copies them into the current user right after each call, so the call and the copy must stay
     * next to each other.
     */
    private String _domainName = null;
    private String _privSetName = null;
    private String _grantPrivSetName = null;
    private String _aclName = null;
    private String _rmName = null;
    private String _smsCollName = null;
    /**
     * User cache. saveToUserTable stores keys upper-cased and trimmed, while retrieveUserDef,
     * listGroupsForUser and addUserGroupDef look names up as given, so those lookups hit only when
     * the name is already in that form.
     */
    public Hashtable _userTable = new Hashtable();
    /**
     * Group cache keyed by upper-cased, trimmed name through saveToGroupTable. The retrieve
     * methods upper-case the name before looking it up, but listGroupUsers uses the name as given.
     */
    public Hashtable _groupTable = new Hashtable();

    //----------------------------------------------------------------
    // NLS vectors for domains, privilege sets and ACLs
    //----------------------------------------------------------------
    private Vector domainNLSVec = null;
    /**
     * Filled by listPrivSetNLSKeywords and listACLNLSKeywords with ID/name lists from the ACL
     * management extension; the user and group paths resolve names through other lookups instead.
     */
    private Vector privSetNLSVec = null;
    private Vector aclNLSVec = null;

    //privilege Set values hashtable
    private Hashtable htPrivSet = new Hashtable();
    //ACL Name and ID
    private Hashtable htACL = new Hashtable();
    //Resource Manager name and desc
    private Hashtable htRM = new Hashtable();
    //Semantic Schema Name & Desc
    private Hashtable htSMSName = new Hashtable();
    //Semantic Schema ID
    private Hashtable htSMSCode = new Hashtable();
    //privilege Set & Domain
    private Hashtable htPrivDomain = new Hashtable();
    //ACL & Domain
    private Hashtable htACLDomain = new Hashtable();
    //Resource Manager & Domain
    private Hashtable htRMDomain = new Hashtable();
    //SMS & Domain
    private Hashtable htSMSDomain = new Hashtable();
    //Vector for Groups
    private Vector _groupVec = new Vector();

    //the logon user privSet attrs
    private int logonPrivSetCode = -99;
    private String logonPrivSetName = null;

    /**
     * Static, so it is shared by every instance in the process; each group retrieval overwrites it
     * with that group's description.
     */
    private static String saveDescription = null;

    // if _userCached set to TRUE, the user and group buffer tables will be
    // retrieved ALL the first time when checking them into the tables
    public boolean _userCached = true;
    /**
     * Set after a full group list has been stored in _groupTable; until then the list methods go
     * to the database. clearCache resets it to false.
     */
    private boolean _allGroupRetrieved = false;
    /**
     * Set by listUserDefs after a full user list has been stored in _userTable; listUserDefs and
     * listUserNames are then served from the cache until clearCache resets it.
     */
    private boolean _allUserRetrieved = false;

    //message id constants for getting NLS strings
    public static final short ICM_NLS_PRIVSET_CLASS             = 11;
    public static final short ICM_NLS_PRIVGRP_CLASS             = 12;
    public static final short ICM_NLS_ACL_CLASS                 = 13;
    public static final short ICM_NLS_ADMINDOMAIN_CLASS         = 17;

    private static final String copyright =  "\n\n" +
                                             "Licensed Materials - Property of IBM\n" +
                                             "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                             "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                                             "US Government Users Restricted Rights - Use, duplication or\n" +
                                             "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    /**
     *  Constructor
     *  Input:    dkDatastore
     *  Returns:  None
     */
    public PUserMgmtImpICM(dkDatastore aConnection) throws DKException, Exception
    {
        // The cast requires a DKDatastoreICM. Any other dkDatastore fails here with
        // ClassCastException, before the try block and its wrapping of errors.
        _ds = (DKDatastoreICM)aConnection;
        // Rebuilt now that _ds is set, replacing the logger built from a null datastore in the
        // field initializer.
        logger = new PLogAccessorICM(_ds, PUserMgmtImpICM.class.getName()).getLogger();
        try
        {
            // The "DSICM" handle object wraps the connection handle whose version, domain ID and
            // flags the other methods read.
            _icmHandle = (PConnectHandleICM)(_ds.handle("DSICM")).handle();
            currentLSVersion = _icmHandle.getLSVersion();

            // get the connected user id
            _userName = _ds.userName().toUpperCase();

            // clear buffer table/tables
            _userTable.clear();
            _groupTable.clear();

            // init. NLS vectors
            initNLSVectors();

            // turn on the buffer tables if the switch is ON
            checkCached();
        }
        catch (DKException e) {
            // A DKException passes through as is. Any other failure, such as a bad handle cast, is
            // logged and rethrown as a DKException that keeps only its message.
            throw e;
        }
        catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            DKException e1 = new DKException(e.getMessage());
            throw e1;
        }

        //Utility class to handle LS versions
        LSUtil = new PLSUtilICM(_ds);

        // LS 8.2.0.900 or higher
        lsVer8209OrHigher = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 2, 0, 900);

        // LS 8.3.0.100 or higher
        lsVer8301OrHigher = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 3, 0, 100);

        _extName = "PUserMgmtImpICM";
        // Default language code; the constructor sets it after the name and version work is done.
        _defLang = "ENU";

    }


    /**
     * Extension getName() method                                     <br>
     *
     * Returns a String object that represents the name of this       <br>
     * extension entity                                                <br>
     *
     * @return String, name of this extension                 <br>
     *
     * @exception Exception
     *
     */
    public String getName() throws Exception
    {
        return _extName;
    }

    /**
     * Extension setName() method                                      <br>
     *
     * Set name of the user management                                 <br>
     *
     * @param - String, a String object of the user management entity    <br>
     *
     * @exception Exception
     *
     */
    public void setName(String extName) throws Exception
    {
        _extName = extName;
    }


    /**
     * setUserName() method                                           <br>
     *
     * set name of the connected user name                              <br>
     *
     * @param - String, a String object of the connected user name      <br>
     *
     * @exception Exception
     *
     */
    public void setUserName(String userName) throws Exception
    {
        // Stored upper-cased, the same form the constructor takes from the datastore, so
        // comparisons and generated descriptions use one case.
        _userName = userName.toUpperCase();
    }


    /**
     * getUserName() method                                           <br>
     *
     * Get the connected User Name                                    <br>
     *
     * @return String, User Name of the Datastore                    <br>
     *
     * @exception Exception
     *
     */
    public String getUserName() throws Exception
    {
        return _userName;
    }


    /**
     * listUserDefs() method                                               <br>
     *
     * List all users defined to the current DKDataStore                    <br>
     *
     * @return dkCollection, collection containing elements with type    <br>
     * DKUserDefICM                                                     <br>
     *
     * @exception DKException, Exception
     *
     */
    public dkCollection listUserDefs()
    throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("  PUserMgmtImpICM::listUserDefs ");

        // Delegates with the all-attributes option, so this call may be answered from the cache
        // after a full load has happened once.
        return listUserDefs(DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY);

    }


    /**
     * listUserDefs(Option) method                                        <br>
     * method in real implementation
     *
     * List all users defined to the current DKDataStore                  <br>
     *
     * @param option - It can support NAME, BASIC and ALL flag
     * @return dkCollection, collection containing elements with type    <br>
     * DKUserDefICM                                                     <br>
     *
     * @exception DKException, Exception
     *
     */
    public dkCollection listUserDefs(DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)
    throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("  PUserMgmtImpICM::listUserDefs(option) ");

        dkIterator iter = null;
        dkCollection users = null;

       //  if _userCached is set to TRUE, get the objs from _userTable
       //  if they are already cached
        if(_userCached && _allUserRetrieved)
        {
           // Served from _userTable only after one full database list has been loaded. The order
           // follows the Hashtable's enumeration, not the database order.
           Enumeration e = _userTable.elements();
           users = new DKSequentialCollection();
        while (e.hasMoreElements())
        {
                DKUserDefICM u = (DKUserDefICM)e.nextElement();
                users.addElement(u);
        }
            return users;

        }
        else
        {
        // LIST_ALL with no name, no domain and limit -1 asks the stored procedure for every user;
        // each returned user already has its codes resolved to names.
        users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_ALL);
        // null comes back when the stored procedure produced no result set; that case is returned
        // to the caller without touching the cache.
        if (users == null)
            return null;

       // now checked all user objs into the buffer table
            if (_userCached)
        {
               if (_userTable == null)
                _userTable = new Hashtable();

        // Every listed user goes into the cache; saveToUserTable upper-cases each key and also
        // resets saveUser, so after the loop saveUser is a copy of the last user.
        iter = users.createIterator();
        while (iter.more())
        {
           DKUserDefICM tmpUser = (DKUserDefICM)iter.next();
                saveToUserTable(tmpUser.getName(), tmpUser);
               }

                //the buffer table is ready for further use!
                _allUserRetrieved = true;
            }
        }


        // After a full load _allUserRetrieved is true, so the next call with caching still on
        // takes the cache branch above.
        return users;
    }


    /**
     * listUserDefs(String) method                                        <br>
     *
     * List all users of the given domain with all attributes             <br>
     *
     * @param  domain name
     *
     * @return dkCollection, collection containing elements with type DKUserDefICM<br>
     *
     * @exception DKException, Exception
     */
    public dkCollection listUserDefs(String domainName)
    throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(80).append("+ PUserMgmtImpICM::listUserDefs,   domainName = ").append(domainName).toString());

        // Delegates with the all-attributes option; the two-argument method does the domain check
        // and the listing.
        return listUserDefs(domainName, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY);
    }


    /**
     * listUserDefs(String, option) method                                <br>
     *
     * This method give you the option for domain name, and option.       <br>
     * A DKNotExistException is thrown if the domain does not exist.      <br>
     *
     * @param  domain name
     *         option - It can support NAME, BASIC and ALL flag
     *
     * @return dkCollection, collection containing elements with type DKUserDefICM<br>
     *
     * @exception DKException, Exception
     */
    public dkCollection listUserDefs(String domainName, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)
    throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(80).append("+ PUserMgmtImpICM::listUserDefs(option),   domainName = ").append(domainName).toString());


        // 17 : admin domain class
        int domainId = (int) retrieveID((short) 17, domainName);
        // retrieveID with type 17 asks the admin-domain extension; -1 means the domain name is
        // unknown and becomes DKNotExistException 4169 naming it.
        if (domainId == -1)
        {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }


        // The domain ID travels in the limit argument, which listRetrieveUsers sends as parameter
        // 10 of the stored procedure.
        dkCollection users1 = (DKSequentialCollection) listRetrieveUsers(null, null, domainId, LIST_ALL);

        //the ALL option returns the objects as retrieved
        if (option == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY)
        {
            // With the ALL option the database objects are returned as built and are not put into
            // the cache.
            return users1;
        }
        else
        {


            // For the NAME and BASIC options each user is first cached in full. copyUserObject
            // then builds a new saveUser holding only the fields the option allows, and that
            // trimmed object is added, so each element is a separate object.
            dkCollection users2 = new DKSequentialCollection();
            dkIterator iter = users1.createIterator();
            while (iter.more())
            {
                DKUserDefICM u = (DKUserDefICM)iter.next();
                saveToUserTable(u.getName(),u);
                copyUserObject(u, option);
                users2.addElement(saveUser);
            }

            // The returned collection holds the trimmed copies, while the cache holds the full
            // objects read from the database.
            return users2;
        }
    }


    /**
     * Maps the NAME option to action 13 (name and description) and BASIC to action 11 (name,
     * description, domain and DN). ALL and any other value map to LIST_ALL.
     */
    private short getUserListOption(DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)
    {
        short tempOption = LIST_ALL;
        if (option == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_NAME_ONLY)
            tempOption = LIST_OBJECTS_WITH_NAME_DESC_ONLY;
        else if (option == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY)
            tempOption =  LIST_NAMEDOMAINS;
        return tempOption;
    }


    /**
     * listFilteredUserDefs(filter, option) method                        <br>
     *
     * List all users defined to the current DKDataStore with a filter string  <br>
     *
     * @param  a filter condition String
     *         option  - It can support NAME, BASIC and ALL flag
     *
     * @return dkCollection, collection containing elements with type    <br>
     * DKUserDefICM                                                     <br>
     *
     * @exception DKException, Exception
     *
     */
    public dkCollection listFilteredUserDefs(String filter, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)
    throws DKException, Exception
    {
        filter.toUpperCase();
        dkCollection users = null;
        Vector vc = null;
        // The option is turned into a listRetrieveUsers action before the branch below decides how
        // the result is shaped.
        short tempOption = getUserListOption(option);

        // NAME and BASIC come back from listRetrieveUsers as a Vector of String arrays rather than
        // user objects, so this branch builds DKUserDefICM objects from them.
        if ((DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY == option) ||
                (DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_NAME_ONLY == option))
        {
            // The filter string goes in as the user-name parameter (parameter 12), with no domain
            // and limit -1.
            vc = (Vector) listRetrieveUsers(null, filter, -1, tempOption);
            users = new DKSequentialCollection();
            int vc_size = vc.size();
            for (int i=0; i<vc_size; i++)
            {
                DKUserDefICM user = new DKUserDefICM(_ds);
                // obj[0] is the name and obj[1] the description. For BASIC, obj[2] holds the
                // domain name already swapped in for the ID, and obj[4] the DN; NAME rows have
                // only two entries and those slots are not read.
                String[] obj = (String[]) vc.elementAt(i);
                user.setName(obj[0]);
                user.setDescription(obj[1]);

                if (DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY == option)
                {
                    user.setDomainName(obj[2]);
                    // getDomainCode looks the name up in domainNLSVec and, on a miss, asks the
                    // admin-domain extension and appends the pair, so later rows with the same
                    // domain are resolved locally.
                    int code = getDomainCode(obj[2], domainNLSVec);
                    user.setDomainId(code);
                    user.setUserDN(obj[4]);
                }
                users.addElement(user);
            }
        }
          else
        {
            // ALL maps to LIST_ALL, whose result is already a collection of full user objects with
            // resolved names.
            users = (DKSequentialCollection) listRetrieveUsers(null, filter, -1, tempOption);
        }//end of else
        return users;


    }


    /**
     * listActiveUserNames() method                                       <br>
     *
     * List all the active users in the current data store                <br>
     * A user is an active user if it belongs to at least one            <br>
     * user group                                                        <br>
     *
     * @param  None
     * @return String[], an array of string containing user names       <br>
     *
     * @exception DKException, Exception
     *
     */
    public String[] listActiveUserNames()
    throws DKException, Exception
    {
        // Action 5 sets the admin flag for the stored procedure and returns a collection of
        // trimmed names.
        dkCollection users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_ACTIVE_NAMES);

        // A missing result and an empty result both give null rather than an empty array, so
        // callers must check for null.
        if (users == null)
            return null;

        if (users.cardinality() == 0)
            return null;

        // The array is sized from the collection and filled in iteration order.
        String namesArray[] = new String[users.cardinality()];

        dkIterator iter = users.createIterator();
        int ii = 0;
        while (iter.more())
        {
            namesArray[ii] = (String)iter.next();
            ii++;
        }

        return namesArray;
    }


    /**
     * listUserNames() method                                             <br>
     *
     * List all the users in the current data store                       <br>
     *
     * @param  None
     * @return String[], an array of string containing user names       <br>
     *
     * @exception DKException, Exception
     *
     */
    public String[] listUserNames()
    throws DKException, Exception
    {
        dkCollection users = null;

        // checkCached rereads option 78 first, so turning caching off makes this method read from
        // the database even after a full load.
        checkCached();

        // Cached names are taken from the stored user objects, in Hashtable order.
        if(_userCached && _allUserRetrieved)
        {
            Enumeration e = _userTable.elements();
            users = new DKSequentialCollection();
            while (e.hasMoreElements())
            {
                DKUserDefICM u = (DKUserDefICM)e.nextElement();
                users.addElement(u.getName());
            }

        } else{

            // Action 4 returns names only, without resolving any codes.
            users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_NAMES);
        }//end of else

        // As in the other name lists, an empty list gives null, not a zero-length array.
        if (users == null)
            return null;

        if (users.cardinality() == 0)
            return null;

        String namesArray[] = new String[users.cardinality()];

        dkIterator iter = users.createIterator();
        int ii = 0;

        while (iter.more())
        {
            namesArray[ii] = (String)iter.next();
            ii++;
        }

        return namesArray;
    }


    /**
     * listActiveUserNames(String) method                                  <br>
     *
     * List all the active users belongs to the specified domain           <br>
     * A user is an active user if it belongs to at least one              <br>
     * user group                                                          <br>
     *
     * @param  a domain name String
     * @return String[], an array of string containing user names          <br>
     *
     * @exception DKException, Exception
     *
     */
    public String[] listActiveUserNames(String domainName)
    throws DKException, Exception
    {

        // 17 : admin domain class
        int domainId = (int) retrieveID((short) 17, domainName);
        // An unknown domain name gives DKNotExistException 4169 before the stored procedure is
        // called.
        if (domainId == -1)
        {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // Active names of one domain: action 5 with the domain ID carried in the limit parameter.
        dkCollection users1 = (DKSequentialCollection) listRetrieveUsers(null, null, domainId, LIST_ACTIVE_NAMES);

        if (users1 == null)
            return null;

        if (users1.cardinality() == 0)
            return null;

        String namesArray[] = new String[users1.cardinality()];

        dkIterator iter = users1.createIterator();
        int ii = 0;
        while (iter.more())
        {
            namesArray[ii] = (String)iter.next();
            ii++;
        }

        return namesArray;
    }


    /**
     * listUserNames(String) method                                       <br>
     *
     * List all the users belonging to the specified domain               <br>
     *
     * @param  domain name String
     * @return String[], an array of string containing user names       <br>
     *
     * @exception DKException, Exception
     *
     */
    public String[] listUserNames(String domainName)
    throws DKException, Exception
    {

        // 17 : admin domain class
        int domainId = (int) retrieveID((short) 17, domainName);
        if (domainId == -1)
        {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // Action 6 returns trimmed names; the domain ID again travels in the limit parameter.
        dkCollection users1 = (DKSequentialCollection) listRetrieveUsers(null, null, domainId, LIST_DOMAIN_USERS);

        if (users1 == null)
            return null;

        if (users1.cardinality() == 0)
            return null;

        String namesArray[] = new String[users1.cardinality()];

        dkIterator iter = users1.createIterator();
        int ii = 0;
        while (iter.more())
        {
            namesArray[ii] = (String)iter.next();
            ii++;
        }

        return namesArray;
    }



    /**
     * Returns action 11 rows for all users: String[5] holding name, description, domain name,
     * column 4 as text, and the DN from column 11.
     */
    public Vector listUserNameDomainDesc() throws DKException, Exception
    {

        return (Vector) listRetrieveUsers(null, null, -1, LIST_NAMEDOMAINS);
    }


    /**
     * listUserNameDomainDesc(String) method                              <br>
     *
     * List the user name, domain name and description for the given      <br>
     * name; "-1" lists all users                                          <br>
     *
     * @param  a name String
     * @return Vector object containing information                       <br>
     *
     * @exception DKException, Exception
     *
     */
    public Vector listUserNameDomainDesc(String groupName) throws DKException, Exception
    {

        Vector vc;

        if(logger.isEnabled_debug())
            logger.debug(new StringBuffer(80).append("+PUserMgmtImpICM::listUserNameDomainDesc, name = ").append(groupName).toString());

        // "-1" means no filter; any other value is passed as the user-name parameter of the same
        // action 11 call.
        if (groupName.equalsIgnoreCase("-1"))
        {
            vc = (Vector) listRetrieveUsers(null, null, -1, LIST_NAMEDOMAINS);
        }
        else
        {
            vc = (Vector) listRetrieveUsers(null, groupName, -1, LIST_NAMEDOMAINS);
        }//end of else
        if(logger.isEnabled_debug())
            logger.debug(new StringBuffer(100).append("PUserMgmtImpICM::listUserNameDomainDesc, return user vector size = ").append(vc.size()).toString());

        return vc;
    }



    /**
     * addUserDef(DKUserDefICM) method                                      <br>
     *
     * Add a new user definition object and add it to its groups            <br>
     *                                                                      <br>
     * @param  user definition object                                       <br>
     * @return none                                                         <br>
     *                                                                      <br>
     * @exception DKAlreadyExistException, DKException, Exception           <br>
     */
    public void addUserDef(DKUserDefICM userDefObj)
    throws DKAlreadyExistException, DKException, Exception
    {

        _commitFlag = false;

        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(100).append("  PUserMgmtImpICM::addUserDef, user name = ").append(userDefObj.getName()).toString());

        // An empty or missing description is replaced by the user's name before any check or
        // write.
        String description = userDefObj.getDescription();
        if (description == null || description.equals(""))
            userDefObj.setDescription(userDefObj.getName());

        //check oracle DB
        oracleDB = isOracleDB();
        // For database type 1, validateORACLE can veto the add; a false result raises error 594
        // naming the user.
        if (oracleDB)
        {
            //we need to check the limits for ORACLE DB
            if (!validateORACLE(userDefObj))
            {
                String concat = DKMessage.getMessage(594);
                String errMsg = new StringBuffer().append(concat).append(": ").append(userDefObj.getName()).toString();
                throw new DKException(errMsg, 594);
            }
        }

        // Groups the caller attached to the user. Each one is later sent to ICMDEFINEGROUP with
        // this user as its only member, so the add does not resend the group's existing members.
        Vector groups = userDefObj.getGroups();
        // vc holds only the new user and is reused as the member list for every group add below.
        Vector vc = new Vector();
        vc.addElement(userDefObj);

        //check privPswd portion
        validatePswd(userDefObj, ACTION_ADD);

        //validate all domains to make sure there is no inconsistency
        validateDomains(userDefObj, ACTION_ADD);

        // The system password duration is read from the control parameters once per instance; -999
        // marks it as not read yet. getPswdExpireTime needs it when a user's expiry is -2.
        if (_pswdDurTime == -999)
            _pswdDurTime = getSysPswdDurationTime();
        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(100).append("  PUserMgmtImpICM::addUserDef, after getSysPswdDurationTime = ").append(_pswdDurTime).toString());

        // This transaction manager is shared with the nested calls; defineUser and defineUserGroup
        // start and finish their own implicit transactions inside this one.
        PTxManagerICM txMgr = _ds.txManager();
        try
        {
            // The outer implicit transaction is opened before the user insert and committed only
            // after every group and workflow step has succeeded; the catch blocks roll it back.
            txMgr.startImplicitTx();

            // first create user
            defineUser(userDefObj, ACTION_ADD);

            if (logger.isEnabled_debug())
                logger.debug(new StringBuffer(120).append("   PUserMgmtImpICM::addUserDef, after add user ").append(userDefObj.getName()).append(" the group size is ").append(groups.size()).toString());

            //update group
            for (int i=0; i<groups.size(); i++)
            {
                // For each group, newUsers is built as the group's current members plus the new
                // user before setUsers replaces the list with vc.
                DKUserGroupDefICM group = (DKUserGroupDefICM)groups.elementAt(i);
                //copy the group's current users and append the new user
                Vector users = group.getUsers();
                // The copy is needed because the group object's list is about to be replaced by
                // the single-user vc for the database call.
                Vector newUsers = new Vector();
                int size = users.size();
                for (int ii=0; ii<size; ii++)
                    newUsers.addElement(users.elementAt(ii));
                newUsers.addElement(userDefObj);
                //define the group with the new user only
                group.setUsers(vc);
                //always inc. the user
                defineUserGroup(group, ACTION_ADD);
                //always save them in the table
                group.setUsers(newUsers);
                // The group keeps its full member list either way; with caching on it is also
                // stored in _groupTable, which resets saveGroup to a copy of it.
                if (_userCached)
                {
                    group.setUsers(newUsers);
                    saveToGroupTable(group.getName(), group);

                }//end if

            }//end for

            //add support for workflow
            if (fCallByCS == false && fCallByClient == false && _ds.workflowEnabled() == true)
            {
                //add user to workflow repository
                addWFUser(userDefObj);

                //remove and add group as WF role
                for (int i=0; i<groups.size(); i++)
                {
                    // Each group's workflow role is removed and added again so the role lists the
                    // group's members; removeWFRole ignores a role that does not exist yet.
                    DKUserGroupDefICM group = (DKUserGroupDefICM)groups.elementAt(i);
                    //remove from workflow before add it.
                    removeWFRole(group.getName());

                    //add
                    addWFRole(group);
                }
            }

            //when everyting is done, simply commit it
            txMgr.commitImplicitTx();

            //update the table by the fresh copy
            if (_userCached)
            {
                // The user enters the cache only after the commit has succeeded, so a failed add
                // leaves no new entry in _userTable.
                saveToUserTable(userDefObj.getName(), userDefObj);
            }//end if
            if (logger.isEnabled_debug())
                logger.debug(new StringBuffer(120).append("  - PUserMgmtImpICM::addUserDef, after add user ").append(userDefObj.getName()).append(" ,userTable size = ").append(_userTable.size()).toString());
        }
        catch (DKException e)
        {
            // The transaction is rolled back. DKException passes through unchanged. Any other
            // exception is logged and rethrown as a DKException that keeps only its message.
            txMgr.rollbackImplicitTx();
            throw e;
        }
        catch (Exception e)
        {
            txMgr.rollbackImplicitTx();
            logger.error(PDKLogUtil.format_msg_exception(e));
            DKException e1 = new DKException(e.getMessage());
            throw e1;
        }

    } 
    /** 
     * Update a user definition in the system.
     * @param icm <code>DKUserDefICM</code> user definition object.
	 * @exception DKNotExistException Thrown when the user does not exist.
     *
     */ 
	public void updateUserDef(DKUserDefICM icm) throws DKNotExistException, DKException, Exception 
	{
		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(100).append("  PUserMgmtImpICM::updateUserDef, user = ").append(icm.getName()).toString());
		_commitFlag = false;
		int vSize = 0;
		// An empty or missing description is replaced by the user's name, as in addUserDef.
		String desc = icm.getDescription();
		if ((desc == null) || (desc.equals("")))
			icm.setDescription(icm.getName());

    	// For database type 1, validateORACLE can refuse the update with error 594 before anything
    	// is read.
    	oracleDB = isOracleDB();
	    if (oracleDB == true) {
            boolean isOK = validateORACLE(icm);
       	    if (!isOK) {   			
    		    String msg = new StringBuffer().append(DKMessage.getMessage(594)).append(": ").append(icm.getName()).toString();
	    	    throw new DKException(msg, 594);
	        }
        }	

		// Rereads option 78, which decides whether the cache is updated at the end.
		checkCached();
		//save old information for the user first
		Vector groups = icm.getGroups(); //new selected group for this user						
		// oldGroup is replaced below by the groups read from the stored user, not the caller's
		// object.
		Vector oldGroup = new Vector();//old selected group for this user		
		// The groups are split into three lists: kept (in both old and new), removed (old only,
		// except ICMPUBLC) and added (new only).
		Vector groupForUpdate = new Vector();
		Vector groupForRemove = new Vector();
		Vector groupForAdd = new Vector();		
		// vector holds only this user and is reused as the member list of the remove and add
		// calls, so those calls touch only this user's membership.
		Vector vector = new Vector();
		//save old config for recovery 
		DKUserGroupDefICM saveGroup = null;
		// saveUser serves as the old state only when it already holds this user's name; otherwise
		// the old state is read from the database, not the cache, and that read also stores the
		// user in the cache.
		if ((saveUser == null) || (!saveUser.getName().trim().equalsIgnoreCase(icm.getName().trim()))){
			saveUser = retrieveUserFromDB(icm.getName());
		}

		// The memberships as stored before the update, used to work out which groups are kept,
		// removed and added.
		oldGroup = saveUser.getGroups();
		Vector users = null;		
		DKUserGroupDefICM tempGp= null;
		boolean groupFound = false;
		vector.addElement(icm);
        // With action 2, validatePswd compares the new password with saveUser's. If it is
        // unchanged, icm's password is blanked so ICMDEFINEUSER receives none, and the original
        // text is returned here to be put back after the write.
        String oldPswd = validatePswd(icm, (short) 2);
		//validate the domains here
        validateDomains(icm, 2);

		String nameForOldGroup = null;
		String nameForNewGroup = null;
		// Go through all old groups of this user: an old group that is also among the new groups is kept
		// for update, an old group that is not among the new groups (except ICMPUBLC) loses this user.
		Hashtable usergroupRemoved=new Hashtable();

		if (_pswdDurTime == -999)
			_pswdDurTime = getSysPswdDurationTime(); 

		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("   PUserMgmtImpICM::updateUserDef, old selected group for this user ").append(saveUser.getName()).append(", old gorup size = ").append(oldGroup.size()).append(" new selected group size ").append(groups.size()).toString());
		for(int i = 0; i < oldGroup.size(); i++) {
			groupFound = false;
			saveGroup = (DKUserGroupDefICM)oldGroup.elementAt(i);
			// Old names are upper-cased and trimmed; new names are compared as given, ignoring
			// case but not surrounding spaces.
			nameForOldGroup = saveGroup.getName().toUpperCase().trim();			
			if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, the old selected name is = ").append(saveGroup.getName()).append(" the users in old group size = ").append(saveGroup.getUsers().size()).toString());			
			for (int j = 0; j < groups.size(); j++){
				tempGp = (DKUserGroupDefICM)groups.elementAt(j);
				nameForNewGroup = tempGp.getName();
				if (nameForOldGroup.equalsIgnoreCase(nameForNewGroup)){
					// replace this user in the old group with the updated definition
					users = saveGroup.getUsers();
					for (int m = 0; m < users.size(); m++)
					{
						// Only this user's entry in the kept group is swapped for a new object
						// built from icm; the other members stay as they were.
						if (((DKUserDefICM)users.elementAt(m)).getName().equals(icm.getName()))
						{
							saveGroup.removeUser(icm.getName());
							saveGroup.addUser(new DKUserDefICM(icm));
							break;
						}
					}
					groupFound = true;	
					// add the group in array that will update after the user is define or update
					groupForUpdate.addElement(saveGroup);
					break;
				}				
			}

			// ICMPUBLC never goes onto the remove list, so the user keeps that group even when the
			// new list leaves it out.
			if ((groupFound == false) && (!nameForOldGroup.equalsIgnoreCase("ICMPUBLC"))){
				// The removed group's member list is replaced by this user alone; the remove loop
				// later reads the group's real members again.
				saveGroup.setUsers(vector);
				// if oldgroup is not equal to any one of the new group then need to remove it 
				groupForRemove.addElement(saveGroup);				
			}
		}
						
		// collect the new added groups for this user
		DKUserGroupDefICM newGroup = null;
		if (logger.isEnabled_debug()) logger.debug("  PUserMgmtImpICM::updateUserDef, the update user start procee add new groups ");
		// Each new group whose name matches no old group (old names upper-cased and trimmed,
		// ignoring case) is added with this user as its only member.
		for (int k=0; k < groups.size(); k++){
			newGroup = (DKUserGroupDefICM)groups.elementAt(k);			
			groupFound = false;
			for (int m = 0; m < oldGroup.size(); m++){
				saveGroup = (DKUserGroupDefICM)oldGroup.elementAt(m);				
				// Same comparison as in the first loop, seen from the new list's side.
				if (saveGroup.getName().toUpperCase().trim().equalsIgnoreCase(newGroup.getName())){
					groupFound = true;				
					break;
				}
			}
			
			if (groupFound == false) {
				newGroup.setUsers(vector);
				groupForAdd.addElement(newGroup);
			}
		}
								
		PTxManagerICM txManager = _ds.txManager();

		try {
 			// The implicit transaction covers the user write, the group removals and additions,
 			// and the workflow calls.
 			txManager.startImplicitTx();	
			// update user in the database			
			//update user defition first
			defineUser(icm, (short) 2);

            //set the correct password in User table: successful case
            if (icm.isSysPswd() == false) {
                // ICMDEFINEUSER got a null password parameter for an unchanged password; this puts
                // the original text back into the caller's object.
                if (icm.getUserPWD().equals(""))
                    icm.setUserPWD(oldPswd);
            }

			// remove user from old group, update the group 
			for (int m = 0; m < groupForRemove.size(); m++) {
				//get the group
				DKUserGroupDefICM g = (DKUserGroupDefICM)groupForRemove.elementAt(m);
				// The stored group is read again (cache first, then database) to get its full
				// members, description and domain for the remove call and later for the workflow
				// role.
				DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
				group = retrieveUserGroupDef(g.getName());
				// remove user from the user group and update the group
				Vector v = group.getUsers();
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(200).append("  PUserMgmtImpICM::process remove user from group, user group size = ").append(g.getUsers().size()).append(" user group name = ").append(g.getName()).append(", group to be removed from user = ").append(group.getName()).append(", users in this group = ").append(group.getUsers().size()).toString());
				// This user is taken out of the reread member list; the first equal name wins and
				// the loop stops there.
				int num = v.size();
				for (int k = 0; k < num; k++) {
					dkUserDef user = (dkUserDef)v.elementAt(k);
					if (user.getName().equals(icm.getName())){
						v.removeElement(user);
						break;
					}
				}
				// A copy of the remaining members is kept per group name, for the workflow role
				// rebuild and the cache update after commit.
				Vector newUser = new Vector();
				for (int q=0; q< v.size(); q++){
					newUser.addElement((dkUserDef)v.elementAt(q));
				}				
			if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, the user vector size for this remove group v1 size = ").append(newUser.size()).append(" ,v size = ").append(v.size()).toString());				
				// Any earlier entry for the same trimmed group name is replaced by this one.
				if (usergroupRemoved != null)
					if (usergroupRemoved.containsKey(group.getName().trim())){
						usergroupRemoved.remove(group.getName().trim());
					}				
				usergroupRemoved.put(group.getName().trim(), newUser);
				// g carries the stored description and domain, with only this user as member, into
				// remove action 3.
				g.setDescription(group.getDescription());
				g.setDomainId(group.getDomainId());
				g.setDomainName(group.getDomainName());
				g.setUsers(vector);
				defineUserGroup(g, (short) 3); 
				
			}

			// add the user to the new groups and remember their resulting user lists
			Hashtable userGroup=new Hashtable();
			for( int j = 0; j < groupForAdd.size(); j++)
			{
				DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForAdd.elementAt(j);				
				// retrieveUserGroupDef may answer from the cache, so the member list here reflects
				// the cache when the group is cached.
				DKUserGroupDefICM userGp = retrieveUserGroupDef(gp.getName());
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, process add user to group and retrieve it , groupName = ").append(gp.getName()).append("user's size = ").append(userGp.getUsers().size()).toString());				
				Vector v=userGp.getUsers();
				Vector newUser = new Vector();
				for (int q = 0; q< v.size(); q++){
					newUser.addElement((dkUserDef)v.elementAt(q));
				}				
				// newUser is the group's membership after the add, kept for the workflow role and
				// the cache after commit.
				newUser.addElement(icm);				
				userGroup.put(gp.getName(), newUser);
				//add user to the group
				gp.setDescription(userGp.getDescription());
				gp.setDomainId(userGp.getDomainId());
				gp.setDomainName(userGp.getDomainName());
				// gp is sent with only this user as member under add action 1, so the group's
				// existing members are not resent.
				gp.setUsers(vector);
				// define the group
				defineUserGroup(gp, (short) 1);
			}


			// Workflow changes are made inside the same transaction, after the database group
			// changes.
			if ((fCallByCS == false) && (fCallByClient == false) && (_ds.workflowEnabled())) {				
				// update the workflow user
				updateWFUser(icm);
				// Each removed group's role is dropped and recreated with the remaining members
				// saved in the remove loop.
				for( int q = 0; q < groupForRemove.size(); q++){
					DKUserGroupDefICM groupRemove = (DKUserGroupDefICM)groupForRemove.elementAt(q);
					removeWFRole(groupRemove.getName());
					Vector users_Remove = (Vector)usergroupRemoved.get(groupRemove.getName().trim());
					groupRemove.setUsers(users_Remove);
					// define the role again with the remaining users
					addWFRole(groupRemove);
				}

				// update all changed groups then remove all old group related users first, and add associated users
				for( int j = 0; j < groupForAdd.size(); j++) {
					DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForAdd.elementAt(j);
					removeWFRole(gp.getName());
					Vector users_added=(Vector)userGroup.get(gp.getName().trim());
					gp.setUsers(users_added);
					addWFRole(gp);
				}

				// for all changed group, remove the group then add the group again. 
				for( int j=0; j < groupForUpdate.size(); j++) {
					DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForUpdate.elementAt(j);
					removeWFRole(gp.getName());
					addWFRole(gp);
				}
			}	
						
            txManager.commitImplicitTx();

			// After commit the cache gets the user, then each removed group with its remaining
			// members, then each added group with its new members.
			if (_userCached == true) {
				saveToUserTable(icm.getName(), icm);	
				for (int m = 0; m < groupForRemove.size(); m++){			
					DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
					DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForRemove.elementAt(m);
					Vector users_removed=(Vector)usergroupRemoved.get(gp.getName().trim());
					gp.setUsers(users_removed);
					saveToGroupTable(gp.getName(), gp); 
				}

				for( int j = 0; j < groupForAdd.size(); j++) {
					DKUserGroupDefICM gp = new DKUserGroupDefICM(_ds);
					gp = (DKUserGroupDefICM)groupForAdd.elementAt(j);
					Vector users_added=(Vector)userGroup.get(gp.getName().trim());
					if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, add user into the group,updagte group table, user in group size  ").append(gp.getName()).append("v size = ").append(users_added.size()).toString());
					gp.setUsers(users_added);
					saveToGroupTable(gp.getName(), gp);
				}

			}
		} catch (Exception e) {
			// On any failure the pre-update copy goes back into _userTable before the rollback,
			// whether or not caching is on.
			saveToUserTable(saveUser.getName(), saveUser);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}


    /** 
     * Delete a user definition from the system.
     * @param icm <code>DKUserDefICM</code> user definition object.
	 * @exception DKNotExistException Thrown when the user does not exist.
     */ 
    public void delUserDef(DKUserDefICM icm) throws DKNotExistException, DKException, Exception {
		// Name of the logged-on user, compared below to refuse deleting oneself.
		String currentUserName = _ds.userName();
		String userName = icm.getName();
		//convert the userName to the upper case, the key used in the user table
		userName = userName.toUpperCase(); 
		// Rereads option 78, which decides whether the cache is cleaned up after the delete.
		checkCached();

		// Deleting the logged-on user's own definition is refused with error 592; the comparison
		// ignores case.
		if (userName.equalsIgnoreCase(currentUserName)) {
			String errMsg = new StringBuffer().append(DKMessage.getMessage(592)).append(": ").append(icm.getName()).toString();
			throw new DKException(errMsg, 592);
		}

		_commitFlag = false;
				
		// The groups come from the caller's object, not from the database; the cache clean-up
		// below relies on them.
		Vector groups = icm.getGroups();

		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, user in group size ").append(groups.size()).append(", user name ").append(icm.getName()).toString());	

    	oracleDB = isOracleDB();
	    if (oracleDB == true) {
            boolean isOK = validateORACLE(icm);
       	    if (!isOK) {   			
    		    String msg = new StringBuffer().append(DKMessage.getMessage(594)).append(": ").append(icm.getName()).toString();
	    	    throw new DKException(msg, 594);
	        }
        }
		
        PTxManagerICM txManager = _ds.txManager();

		try {

		     	txManager.startImplicitTx();
		        				 
			// Action 3 of ICMDEFINEUSER; a non-zero return code becomes error 3825 unless it
			// matches one of the codes mapped first.
			defineUser(icm, (short) 3);
			if (logger.isEnabled_debug()) logger.debug("after call defineUser to delete user ");
			
			if ((fCallByCS == false) && (fCallByClient == false) && (_ds.workflowEnabled())) {				
				// delete the workflow user
				removeWFUser(icm.getName());
			}
						
            txManager.commitImplicitTx();

            // The cache is changed only after the commit has succeeded.
            if (_userCached == true) {
                
			    DKUserGroupDefICM tempGrp = null;
			    DKUserDefICM tempUsr = null;
			    if (_userTable != null) {
			        // The key is the upper-cased name computed at the top, matching how
			        // saveToUserTable stores it.
			        if (_userTable.containsKey(userName)) {
   			    	    _userTable.remove(userName);
					    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, -- update userTable delete user, removed user name = ").append(userName).append(" from user table ").toString());
    	    	    }	
			    } 	
			 			    			    			    
			    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, delete user, the group size for this user =  ").append(groups.size()).toString());
			    // For each group on the caller's object, the user is taken out of that object's
			    // member list and the group is dropped from _groupTable, so the next read loads it
			    // from the database.
			    for (int i = 0; i < groups.size(); i++) {
				    tempGrp = (DKUserGroupDefICM)groups.elementAt(i);
				    Vector users = tempGrp.getUsers();
				    int size = users.size();
						    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(180).append("  PUserMgmtImpICM::delUserDef, delete user,  process user group for this user, group name =  ").append(tempGrp.getName()).append(" ,user in group size").append(size).toString());					    
				    // The loop stops right after removeElementAt, so the shifted indexes do not
				    // skip or repeat entries.
				    for (int j=0; j < size; j++){
					    tempUsr = (DKUserDefICM)users.elementAt(j);
					    if (tempUsr.getName().equalsIgnoreCase(icm.getName())){
						    users.removeElementAt(j);
						    break;
					    }	
				    }
						    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PUserMgmtImpICM::delUserDef, delete user, the remove the users from the group  =  ").append(tempGrp.getName()).append(", its user size should be = ").append(users.size()).append(", group.users.size = ").append(tempGrp.getUsers().size()).toString());
					// The group key is upper-cased to match saveToGroupTable.
					if (_groupTable != null) {
						if (_groupTable.containsKey(tempGrp.getName().toUpperCase())){
							_groupTable.remove(tempGrp.getName().toUpperCase());
							if (logger.isEnabled_debug()) logger.debug(" remove the user group from group table and put the new one");
						}
				    }
			    }	   				    
            }
			   				
	    } catch (Exception e) {
	        txManager.rollbackImplicitTx();
	        if (e instanceof DKException) {
	             throw e;
	        }
	        logger.error(PDKLogUtil.format_msg_exception(e));
	        throw new DKException(e.getMessage());
		}
		
	}

    /** 
     * Delete a user definition from the system.
     * @param name <code>String<code> user name.
	 * @exception DKNotExistException Thrown when the user does not exist.
     */ 
	public void delUserDef(String name) throws DKNotExistException, DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef by name  ").append(name).toString());		

		// The same self-delete check as in the object form, made before the user is looked up.
		if (name.equalsIgnoreCase(_ds.userName())) {
			String errMsg = new StringBuffer().append(DKMessage.getMessage(592)).append(": ").append(name).toString();
			throw new DKException(errMsg, 592);
		}

        // retrieveUserDef throws DKNotExistException for an unknown name, and it fills in the
        // groups used by the cache clean-up in the object form.
        DKUserDefICM usr = retrieveUserDef(name);        
        
        delUserDef(usr);
		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, deleted user by name  ").append(name).toString());
	}

    /** 
     * Retrieve a user definition object, from the user table when cached there, otherwise from the database.
     * @param name          <code>String</code> user name.
     * @return <code>DKUserDefICM</code> user definition object.
	 * @exception DKNotExistException Thrown when the user does not exist.
     */ 
    public DKUserDefICM retrieveUserDef(String name) throws DKNotExistException, DKException, Exception {
		
    	if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::retrieveUserDef, name  ").append(name).toString());
        
		DKUserGroupDefICM tempGrp = null;
		DKUserDefICM usrDef = null;		
		checkCached();

		// Three paths: cache hit, cache miss with caching on, and caching off. The last two do the
		// same database read.
		if ((_userCached == true) && (_userTable != null)) {
		    // The lookup uses the name as given, while keys are stored upper-cased, so a
		    // lower-case name goes to the database.
		    if (_userTable.containsKey(name)) {					
				
				usrDef = (DKUserDefICM)_userTable.get(name);
				// copyUserObject makes saveUser a copy of the cached user, which updateUserDef
				// later treats as the old state.
				copyUserObject(usrDef);
				
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PUserMgmtImpICM::retrieveUserDef- user exist in the _userTable, the user name after get from hashtable  ").append(usrDef.getName()).toString());				
			} else {
			// Action 2 throws DKNotExistException 3819 when no row matches, and returns null when
			// the procedure gives no result set.
			usrDef = (DKUserDefICM) listRetrieveUsers(null, name, -1, (short) 2);
			
			if (usrDef != null) {

				//need get the user group info. for the user
				dkCollection groups = listGroupsForUser(name, false);

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef 1, _userTable's size ").append(_userTable.size()).toString());

				// With no group result the user is returned at once, without groups and without
				// being cached.
				if (groups == null) 
					return usrDef;
	    	    dkIterator iter = groups.createIterator();

				// convert the list ot group 
				Vector v = new Vector();
			    while (iter.more()) 
				    v.addElement((DKUserGroupDefICM)iter.next());

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef ,user in group size ").append(v.size()).toString());
						
				usrDef.setGroups(v);
				copyUserObject(usrDef);
				}
			}
			
		} else { 
		// Caching off: the same database read and group fill as the miss path above.
		usrDef = (DKUserDefICM) listRetrieveUsers(null, name, -1, (short) 2);
			
			if (usrDef != null) {
				//need get the user group info. for the user
				dkCollection groups = listGroupsForUser(name,false);

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef 1, _userTable's size ").append(_userTable.size()).toString());

				if (groups == null) 
					return usrDef;
	    	    dkIterator iter = groups.createIterator();

				// convert the list ot group 
				Vector v = new Vector();
			    while (iter.more()) 
				    v.addElement((DKUserGroupDefICM)iter.next());

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef ,user in group size ").append(v.size()).toString());
						
				usrDef.setGroups(v);
				copyUserObject(usrDef);
			}
		} 

		// Whatever path found the user, it is stored again in the cache, which also resets
		// saveUser.
		if ((_userCached == true) && (usrDef != null)) {
			saveToUserTable(usrDef.getName(), usrDef);
		}

        return usrDef;
 	}

    /**
     * Reads from the database even when the user is cached, then caches the result; updateUserDef
     * uses it so its old state matches the stored data.
     */
    public DKUserDefICM retrieveUserFromDB(String name) throws DKNotExistException, DKException, Exception {
		
		DKUserGroupDefICM tempGrp = null;
		DKUserDefICM usrDef = null;		
		checkCached();

		if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserFromDB userTable = null").append(name).append(" user table size = ").append(_userTable.size()).toString());					
		
	    // Action 2 with limit -1; an unknown name throws DKNotExistException 3819.
	    usrDef = (DKUserDefICM) listRetrieveUsers(null, name, -1, (short) 2);	
			
		if (usrDef != null) {
	        	//need get the user group info. for the user
	            dkCollection groups = listGroupsForUser(name,false);

	            if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef 1, _userTable's size ").append(_userTable.size()).toString());

	    	    dkIterator iter = groups.createIterator();

				// convert the list ot group 
				Vector v = new Vector();
			    while (iter.more()) 
				    v.addElement((DKUserGroupDefICM)iter.next());

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserFromDB ,user in group size ").append(v.size()).toString());
							
				usrDef.setGroups(v);
				copyUserObject(usrDef);
		}
		//add the user into the user table 
		if ((_userCached == true) && (usrDef != null)) 
			saveToUserTable(usrDef.getName(), usrDef);		

        return usrDef;
 	}	

	
    /** 
     * Change a user's password to a new specified password. 
     *
     * @param name <code>String</code> User name.
     * @param newPswd  <code>String</code> New password.
     * @throws DKException
     */ 
    public void changePassword(String name, String newPswd) throws DKException, Exception {
	    // retrieveUserDef throws for an unknown name; it returns null only when the stored
	    // procedure gives no result set, which leads to the else branch.
	    DKUserDefICM usrDef = retrieveUserDef(name);
		String currentUserName = _ds.userName();
				
        if (usrDef != null) {
            // Only the password field changes; every other field goes back as retrieved. Action 4
            // is used when the logged-on user changes their own password, action 2 for anyone
            // else.
            usrDef.setUserPWD(newPswd);
			// Change the password of the user to the new one.
			if (currentUserName.equalsIgnoreCase(usrDef.getName())) 
				defineUser(usrDef, (short) 4);
			else 
				defineUser(usrDef, (short) 2);			
        } else {
				// saveUser is put back into the table before error 3819 is thrown.
				if (saveUser != null)
					saveToUserTable(saveUser.getName(), saveUser);
				String msg = PUtilICM.makeErrorMsg(3819, name);
				throw new DKException (msg, 3819);				
		}
   }

	
    /**
     * Retrieve privilege set object for a user from the database.
     *
     * @param userName <code>String<code>
     * @return <code>dkPrivilegeSet</code>
     * @throws DKException
     */
	public dkPrivilegeSet retrievePrivSet(String userName) throws DKException, Exception {
	    dkPrivilegeSet ps = null;
	    DKUserDefICM usrDef = retrieveUserDef(userName);
        if (usrDef != null) {
            // The user's privilege set code is turned into a privilege set object by the ACL
            // management extension.
            int psc = (int)usrDef.getPrivSetCode();    
			ps = ((PACLMgmtImpICM)_ds.getExtension("PACLMgmtICM")).retrievePrivilegeSet(psc);
        }
        // null when retrieveUserDef returned no user.
        return ps;
	}

	/**
	 * Calls ICMLISTUSER and shapes the result by action: full user objects (1, 2, 3), names (4, 5,
	 * 6), String arrays (11, 13) or the column-4 value (12). Any other action, or no result set,
	 * gives null. Its own implicit transaction is committed on success and on failure.
	 */
	private Object listRetrieveUsers(String domain, String userName, int limit,
			short action) throws DKException, Exception {
		String localStateStr = "";

		// A disconnected datastore gives DKDatastoreError 310 before any call.
		if (_ds.isConnected() == false)
			throw new DKDatastoreError(DKMessage.getMessage
					(310), 310);

		int localDomainID = 0;

		int privSetCode = 0;
		int grantPrivSetCode = 0;
		int aclCode = 0;
		short objServerCode = 0;
		short collCode = 0;

		int localLimit = limit;
		String localUserName = userName;
		String localDomain = domain;

		CallableStatement stmt = null;
		ResultSet rs = null;
		DKUserDefICM foundUser = null;

		// Every action except 12 first makes sure the SMS collection and resource manager tables
		// are loaded, because findUserInfoIds reads them to name each user's codes.
		if (action != 12) {
			// _smsRetrieved is set only when listSMSColls found at least one collection, so an
			// empty configuration is listed again on each call.
			if (htSMSCode == null || _smsRetrieved == false) {
				listSMSColls();
			}

			if (htRM == null || _rmRetrieved == false) {
				htRM = listResourcesMgrs();
			}
			logger.trace("+ PUserMgmtImpICM::listRetrieveUsers");

		}

		/*
		 * Determine if this is AdminUser.
		 */
		int isAdminInt;

		// Only action 5 sends 1 as the admin flag.
		if (action == 5)
			isAdminInt = 1;
		else
			isAdminInt = 0;

		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx(); // START IMPLICIT TRANSACTION

			// The connection is taken for each call from the datastore's "ICM" handle.
			con = (Connection) (_ds.handle("ICM"))
					.handle();

			// statement call
			stmt = ((PConnectionICM) con).prepareCallByName("ICMLISTUSER",
					PDBCallSpecICM.callSpec);

			// The parameters this method sets start at index 10.
			PSpParmICM aSpParm = new PSpParmICM(stmt, _icmHandle, false);

			// Parameter 10 carries the limit, which the domain-filtered callers fill with a domain
			// ID.
			stmt.setInt(10, localLimit);
			stmt.setShort(11, (short) isAdminInt);
			// Parameter 12 carries a user name or filter; parameter 13 the domain, which every
			// caller here passes as null.
			stmt.setString(12, localUserName);
			stmt.setString(13, localDomain);

			// The returned boolean decides whether a result set is read below.
			boolean moreThan1 = _ds.callSP(aSpParm);
			int errorCode = aSpParm.returnCode();

			// A non-zero return code becomes error 3811 with the SQL state and code; the catch
			// below closes the statement and commits.
			if (errorCode != 0) {
				localStateStr = aSpParm.getState();
				throw new com.ibm.mm.sdk.common.DKException(
						com.ibm.mm.sdk.common.DKMessageICM.getMessage(3811,
								errorCode), 3811, localStateStr, errorCode);
			}

			Date sqlDate;
			dkCollection usersColl = null;
			dkIterator usersIter = null;

			if (moreThan1) {
				rs = stmt.getResultSet();

				/* Use action to determine further processing. */
				switch (action) {
				// listAll users
				case 1:
					if (DEBUG1)
						System.out.println(" PUserMgmtImpICM -- listAll users ");
					// Columns: 1 name, 2 description, 3 domain ID, 4 privilege set code, 5 grant
					// privilege set code, 6 ACL code, 7 resource manager code, 8 collection code,
					// 9 password expiry date, 10 password, 11 DN.
					usersColl = new DKSequentialCollection();

					while (rs.next()) {
						DKUserDefICM currUser = new DKUserDefICM(_ds);

						currUser.setName(rs.getString(1)
								.trim());
						currUser.setDescription(rs.getString(
								2).trim());

						localDomainID = rs.getInt(3);
						currUser.setDomainId(localDomainID);

						privSetCode = rs
								.getInt(4);
						currUser.setPrivSetCode(privSetCode);

						grantPrivSetCode = rs
								.getInt(5);
						currUser.setGrantPrivSetCode(grantPrivSetCode);

						aclCode = rs.getInt(6);
						currUser.setDflItemACLCode(aclCode);

						objServerCode = rs
								.getShort(7);
						currUser.setObjServerCode(objServerCode);

						collCode = rs.getShort(8);
						currUser.setCollCode(collCode);

						// A null expiry date leaves the user's default expiry; otherwise it
						// becomes days left from today.
						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							currUser.setPwdExpire(pswdExpireDurationTime(sqlDate));

						currUser.setUserPWD(rs
								.getString(10));

						// A password in column 10 marks the user as having its own password; a
						// null one marks it as using the system password.
						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							currUser.setSysPswd(false);
						else
							currUser.setSysPswd(true);

						// A null DN becomes a single space here.
						if (rs.getString(11) == null)
							currUser.setUserDN(" ");
						else
							currUser.setUserDN(rs
									.getString(11));

						usersColl.addElement(currUser);
					}
					// The statement is closed and the transaction committed before the name
					// lookups, which make calls of their own.
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					usersIter = usersColl.createIterator();

					// findUserInfoIds writes the names into shared fields, which are copied into
					// this user right away.
					while (usersIter.more()) {
						DKUserDefICM currUser = (DKUserDefICM) usersIter.next();
						findUserInfoIds((int) currUser.getDomainId(),
								currUser.getPrivSetCode(),
								currUser.getGrantPrivSetCode(),
								currUser.getDflItemACLCode(),
								currUser.getObjServerCode(),
								currUser.getCollCode());

						currUser.setDomainName(_domainName);
						currUser.setPrivSetName(_privSetName);
						currUser.setGrantPrivSetName(_grantPrivSetName);
						currUser.setDflItemACLName(_aclName);
						currUser.setObjServerName(_rmName);
						currUser.setCollName(_smsCollName);
					}

					return usersColl;
					// a single user; the last row returned wins
				case 2:
					while (rs.next()) {
						foundUser = new DKUserDefICM(_ds);
						foundUser.setName(rs.getString(1)
								.trim());
						foundUser.setDescription(rs.getString(
								2).trim());
						localDomainID = rs.getInt(3);
						foundUser.setDomainId(localDomainID);

						privSetCode = rs
								.getInt(4);
						foundUser.setPrivSetCode(privSetCode);

						grantPrivSetCode = rs
								.getInt(5);
						foundUser.setGrantPrivSetCode(grantPrivSetCode);

						aclCode = rs.getInt(6);
						foundUser.setDflItemACLCode(aclCode);

						objServerCode = rs
								.getShort(7);
						foundUser.setObjServerCode(objServerCode);

						collCode = rs.getShort(8);
						foundUser.setCollCode(collCode);

						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							foundUser.setPwdExpire(pswdExpireDurationTime(sqlDate));

						String str = rs.getString(10);
						foundUser.setUserPWD(str);

						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							foundUser.setSysPswd(false);
						else
							foundUser.setSysPswd(true);

						if (rs.getString(11) == null)
							foundUser.setUserDN(" ");
						else
							foundUser.setUserDN(rs
									.getString(11));
					} // while
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					// No row gives DKNotExistException 3819 naming the requested user.
					if (foundUser == null) {
						String sERRParm = PUtilICM.makeErrorMsg(3819, userName);
						throw new DKNotExistException(sERRParm, 3819);
					}

					// localDomainID holds the last row's domain, which matches foundUser.
					findUserInfoIds(localDomainID,
							foundUser.getPrivSetCode(),
							foundUser.getGrantPrivSetCode(),
							foundUser.getDflItemACLCode(),
							foundUser.getObjServerCode(),
							foundUser.getCollCode());
					foundUser.setPrivSetName(_privSetName);
					foundUser.setGrantPrivSetName(_grantPrivSetName);
					foundUser.setDflItemACLName(_aclName);
					foundUser.setObjServerName(_rmName);
					foundUser.setCollName(_smsCollName);
					foundUser.setDomainName(_domainName);
					return foundUser;
				// Same as action 1, except column 11 is copied as is, so a missing DN stays null.
				case 3:
					usersColl = new DKSequentialCollection();
					while (rs.next()) {
						String localDescription = rs.getString(
								2).trim();
						DKUserDefICM currUser = new DKUserDefICM(_ds);

						currUser.setName(rs.getString(1)
								.trim());
						currUser.setDescription(localDescription);
						localDomainID = rs.getInt(3);
						currUser.setDomainId(localDomainID);
						privSetCode = rs
								.getInt(4);
						currUser.setPrivSetCode(privSetCode);
						grantPrivSetCode = rs
								.getInt(5);
						currUser.setGrantPrivSetCode(grantPrivSetCode);
						aclCode = rs.getInt(6);
						currUser.setDflItemACLCode(aclCode);
						objServerCode = rs
								.getShort(7);
						currUser.setObjServerCode(objServerCode);
						collCode = rs.getShort(8);
						currUser.setCollCode(collCode);
						sqlDate = rs.getDate(9);
						if (sqlDate != null)
							currUser.setPwdExpire(pswdExpireDurationTime(sqlDate));
						currUser.setUserPWD(rs
								.getString(10));

						if (rs.getString(10) != null
								&& rs.getString(10) != "")
							currUser.setSysPswd(false);
						else
							currUser.setSysPswd(true);

						currUser.setUserDN(rs
								.getString(11));

						usersColl.addElement(currUser);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					usersIter = usersColl.createIterator();

					while (usersIter.more()) {
						DKUserDefICM currUser = (DKUserDefICM) usersIter.next();
						findUserInfoIds((int) currUser.getDomainId(),
								currUser.getPrivSetCode(),
								currUser.getGrantPrivSetCode(),
								currUser.getDflItemACLCode(),
								currUser.getObjServerCode(),
								currUser.getCollCode());
						currUser.setDomainName(_domainName);
						currUser.setPrivSetName(_privSetName);
						currUser.setGrantPrivSetName(_grantPrivSetName);
						currUser.setDflItemACLName(_aclName);
						currUser.setObjServerName(_rmName);
						currUser.setCollName(_smsCollName);
					}

					return usersColl;
					// names only
				case 4:
					dkCollection dkColUsers;
					dkColUsers = new DKSequentialCollection();
					while (rs.next()) {
						dkColUsers
								.addElement(rs.getString(1)
										.trim());
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColUsers;
					// listAdminUser
				case 5:
					// Same shape as action 4, but produced by the call that sent the admin flag.
					dkCollection dkColAdminUser = new DKSequentialCollection();
					while (rs.next())
						dkColAdminUser.addElement(rs.getString(1).trim());

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColAdminUser;
					// names only
				case 6:
					// The domain filter travels in the limit parameter; only names are returned.
					dkCollection dkColNames = new DKSequentialCollection();
					while (rs.next()) {
						dkColNames.addElement(rs.getString(1).trim());
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return dkColNames;
					// name, description, domain name, column 4 and user DN of each user
				case 11:
					Vector currUserData = new Vector();

					while (rs.next()) {
						// The domain ID is first stored as text and replaced by its name after the
						// result set is closed.
						String[] currUser = new String[5];
						currUser[0] = rs.getString(1).trim();
						currUser[1] = rs.getString(2)
								.trim();
						Integer myDomainID = new Integer(rs
								.getInt(3));
						currUser[2] = myDomainID.toString();
						currUser[3] = String.valueOf(rs
								.getInt(4));
						currUser[4] = rs.getString(11);
						currUserData.addElement(currUser);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();

					int currSize = currUserData.size();

					String[] currUser;
					Integer myDomainID;

					// replace each domain id by its domain name
					for (int i = 0; i < currSize; i++) {
						currUser = (String[]) currUserData.elementAt(i);
						myDomainID = Integer.valueOf(currUser[2]);
						String currDomainName;
						currDomainName = getDomainName(myDomainID, domainNLSVec);
						currUser[2] = currDomainName;
					}
					return currUserData;
				// Keeps column 4 of the last row as text; validateGroupDomains parses it with
				// Integer.parseInt.
				case 12:
					String localAdminPswd = null;

					while (rs.next()) {
						localAdminPswd = String.valueOf(rs.getInt(4));
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return localAdminPswd;
				// Name and description only, both trimmed.
				case 13:
					Vector currVecData = new Vector();

					while (rs.next()) {
						String[] currArray = new String[2];
						currArray[0] = rs.getString(1).trim();
						currArray[1] = rs.getString(2).trim();
						currVecData.addElement(currArray);
					}

					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx();
					return currVecData;
				default:
					break;
				}// switch
			}

			// Reached for actions without a branch or when no result set came back; the method
			// then returns null.
			closeStatementAndResultSet(stmt, rs);
			txMgr.commitImplicitTx();
		} catch (Exception e) {
			// A failure closes the statement and still commits, not rolls back, this read
			// transaction.
			closeStatementAndResultSet(stmt, rs);
			txMgr.commitImplicitTx();
			if (e instanceof DKException)
				throw e;

			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		return null;
	}

	/**
	 * Sends one user to ICMDEFINEUSER with the given action (1 add, 2 update, 3 delete, 4 own
	 * password change) inside its own implicit transaction, and turns a non-zero return code into
	 * a typed error.
	 */
	private void defineUser(DKUserDefICM u, short action) throws DKException,
			Exception {
		logger.trace("+ PUserMgmtImpICM::defineUser");
		String localDescription = null;
		String localUserDN = null;
		String localName = "";
		String localStateStr = "";
		short localCollCode = 0;
		short localObjServerCode = 0;
		int localDomainID = 0;
		int localACLCode = 0;
		int localGrantPrivSetCode = 0;
		int localPrivSetCode = 0;
		int localPwdExpire = 0;

		StringBuffer sbERR = null;
		String pswd = null;

		CallableStatement stmt = null;

		// data fields
		localDescription = u.getDescription();
		localUserDN = u.getUserDN();
		localName = u.getName();
		localCollCode = u.getCollCode();
		localObjServerCode = u.getObjServerCode();
		u.getDomainName();
		localDomainID = (int) u.getDomainId();
		localACLCode = (int) u.getDflItemACLCode();
		localGrantPrivSetCode = (int) u.getGrantPrivSetCode();
		localPrivSetCode = (int) u.getPrivSetCode();
		localPwdExpire = u.getPwdExpire();

		boolean localSysPswdInd = u.isSysPswd();

		// Domain ID -1 is sent as 1000.
		if (localDomainID == -1)
			localDomainID = 1000;

		// password
		pswd = u.getUserPWD();

		String expirStr = null;

		// System-password users send no expiry date; others get a date string from
		// getPswdExpireTime, where 0 gives the fixed far date and -2 the system duration.
		if (localSysPswdInd == true)
			expirStr = null;
		else
			expirStr = getPswdExpireTime(localPwdExpire);

		int returnCode = 0;

		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx(); // START IMPLICIT TRANSACTION

			con = (Connection) (_ds.handle("ICM"))
					.handle();

			// statement call
			stmt = ((PConnectionICM) con).prepareCallByName("ICMDEFINEUSER",
					PDBCallSpecICM.callSpec);

			PSpParmICM aSpParm = new PSpParmICM(stmt, _icmHandle, false);

			// Parameters 10 to 21 in order: action, name, description, domain, privilege set,
			// grant set, ACL, resource manager, collection, password (19), expiry date (20), DN
			// (21).
			stmt.setShort(10, action);
			stmt.setString(11, localName);
			stmt.setString(12, localDescription);
			stmt.setInt(13, localDomainID);
			stmt.setInt(14, localPrivSetCode);
			stmt.setInt(15, localGrantPrivSetCode);
			stmt.setInt(16, localACLCode);
			stmt.setShort(17, localObjServerCode);
			stmt.setShort(18, localCollCode);
			stmt.setString(20, expirStr);
			stmt.setString(21, localUserDN);

			// A missing or blank password is sent as SQL null.
			if (pswd == null || pswd.trim().length() < 1) {
				stmt.setString(19, null);

			} else {
				try {
					// save password coded
					byte[] localEncryptedPassword = (getEncrypted(pswd))
							.getBytes("ASCII");
					// The password goes as the ASCII bytes of getEncrypted's Base64 text.
					stmt.setBytes(19, localEncryptedPassword);
					if (logger.isEnabled_debug())
						logger.debug("  PUserMgmtImpICM::defineUser -> after setBytes");

				} catch (UnsupportedEncodingException je) {
					// On update, saveUser is put back into the table before the wrapped exception
					// is thrown.
					if (action == 2) {
						saveToUserTable(saveUser.getName(), saveUser);
					}
					logger.error(PDKLogUtil.format_msg_exception(je));
					throw new DKException(je.getMessage());
				}
			}

			// The boolean from callSP is not read; only the return code matters here.
			_ds.callSP(aSpParm);

			returnCode = aSpParm.returnCode();

			if (DEBUG2)
				System.out
						.println("In PUserMgmtImpICM -- Define User  -- action, rc =  "
								+ returnCode);

			// On update the old copy goes back into the cache before the code is mapped to an
			// error.
			if (returnCode != 0) {
				if (action == 2) {
					saveToUserTable(saveUser.getName(), saveUser);
				}

				localStateStr = aSpParm.getState();
				// sERRParm is ": " plus the user name, e.g. ": USR1", appended to each message.
				sbERR = new StringBuffer(": ");
				sbERR.append(localName);
				String sERRParm = String.valueOf(sbERR);

				// map the stored procedure's return code, then the action, to an error
				if (((returnCode == 7010))
						|| ((returnCode == 7067))) {
					throw new DKAlreadyExistException(DKMessageICM.getMessage
							(3821, returnCode, sERRParm), 3821,
							localStateStr, returnCode);
				}

				else if (returnCode == 7023) {
					throw new DKAlreadyExistException(DKMessageICM.getMessage
							(3823, returnCode, sERRParm), 3823,
							localStateStr, returnCode);
				}

				else if (returnCode == 7051) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3813, returnCode, sERRParm), 3813,
								localStateStr, returnCode);
				}

				else if ((returnCode == 7052)) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3814, returnCode, sERRParm), 3814,
								localStateStr, returnCode);
				}

				else if (action == 1) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage(3824, returnCode,
								sERRParm), 3824,
								localStateStr, returnCode);
				}

				else if (action == 2) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3804, returnCode, sERRParm), 3804,
								localStateStr, returnCode);
				}

				else if (action == 3) {
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(3825, returnCode, sERRParm), 3825,
								localStateStr, returnCode);
				} else if (action == 4) {
					// For action 4 the message is 7175. With any action outside 1 to 4 no error is
					// raised and the transaction is committed.
					throw new com.ibm.mm.sdk.common.DKException
						(DKMessageICM.getMessage
								(7175, returnCode, sERRParm), 7175,
								localStateStr, returnCode);

				}
			}

			// On success the statement is closed and this call's implicit transaction committed.
			closeStatement(stmt);
			txMgr.commitImplicitTx(); // COMMIT IMPLICIT TRANSACTION
		} catch (Exception e) {
			// The statement is closed and this call's transaction rolled back; on update saveUser
			// goes back into the table, which the error paths above may already have done.
			closeStatement(stmt);
			txMgr.rollbackImplicitTx(); // ROLLBACK IMPLICIT TRANSACTION

			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		logger.trace("- PUserMgmtImpICM::defineUser");

	}

	/**
	 * Checks a user's password fields before a write and returns the password as given. With
	 * action 2 it compares against saveUser and may blank an unchanged password in u.
	 */
	private String validatePswd(DKUserDefICM u, short action)
			throws DKException, Exception {

		String pswd;
		StringBuffer sbERR = null;

		pswd = u.getUserPWD();
		boolean localSysPswdInd = u.isSysPswd();

		// The update rules compare against saveUser, so saveUser must hold this user's old state.
		if (action == 2) {
			String tmpPswd = saveUser.getUserPWD();

			// Giving a password to a user that had none is refused with error 7175.
			if ((tmpPswd == null || "".equals(tmpPswd)) && (pswd != null && !"".equals(pswd))) {
				saveToUserTable(saveUser.getName(), saveUser);
				sbERR = new StringBuffer(DKMessageICM.getMessage(7175));
				sbERR.append(": ");
				sbERR.append(u.getName());
				String sERRParm = String.valueOf(sbERR);
				throw new DKException(sERRParm, 7175);
			}

			// A stored non-null password together with the system-password flag is refused with
			// error 7175.
			if (tmpPswd != null && (localSysPswdInd == true)) {
				saveToUserTable(saveUser.getName(), saveUser);
				sbERR = new StringBuffer(DKMessageICM.getMessage(7175));
				sbERR.append(": ");
				sbERR.append(u.getName());
				String sERRParm = String.valueOf(sbERR);
				throw new DKException(sERRParm, 7175);
			}

			// An unchanged password is blanked in u; the caller keeps the returned original.
			if ((localSysPswdInd != true && pswd != null && (pswd.equals(tmpPswd)))) {
				u.setUserPWD("");
			}

		}

		// Without the system-password flag, a missing password is refused with error 582.
		if ((localSysPswdInd != true && pswd == null)
				|| (localSysPswdInd != true && pswd == "")) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}

			sbERR = new StringBuffer(DKMessage.getMessage(582));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 582);
		}

		// 32 characters or more is refused with error 583: 31 passes, 32 fails.
		if ((pswd != null) && (pswd.length() >= 32)) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}
			sbERR = new StringBuffer(DKMessage.getMessage(583));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 583);
		}

		// password expiration days
		int localPwdExpire = u.getPwdExpire();

		// An expiry above 65535 days is refused with error 585 for users with their own password.
		if ((localSysPswdInd != true) && (localPwdExpire > 65535)) {
			if (action == 2) {
				saveToUserTable(saveUser.getName(), saveUser);
			}
			sbERR = new StringBuffer(DKMessage.getMessage(585));
			sbERR.append(": ");
			sbERR.append(u.getName());
			String sERRParm = String.valueOf(sbERR);
			throw new DKException(sERRParm, 585);
		}

		// The unblanked password is returned even when u's copy was cleared above.
		return pswd;
	}
    
    /**
     * This method validates all information regarding domains such as its ACL,
     * privilege set, resource manager and SMS collection. 1- fills in the
     * missing names and codes 2- checks if all the information belongs to the
     * user's domain or to the public domain.
     *
     * @param user the user object
     * @param action 1 to create the user, 2 to update the user
     */
    private void validateDomains(DKUserDefICM user, int action) throws DKException, Exception {
        
        if (logger.isEnabled_debug()) {
            logger.debug("  PUserMgmtImpICM::validateDomains, action = " + action);
        }
        
        // Read from the datastore; it decides below how a new user's domain is chosen.
        boolean adminDomainEnabled = false;

        // hold the result of the validate function
        boolean ret = true;
        
        // resource manager code looked up on update
        long rmId = -1;

        // check if domain is enabled for this server
        adminDomainEnabled = _ds.adminDomainEnabled();
        if (logger.isEnabled_debug()) {
            if (adminDomainEnabled) {
                logger.debug("  PUserMgmtImpICM::validateDomains, domain is enabled ");
            }
            else {
                logger.debug("  PUserMgmtImpICM::validateDomains, domain is disabled ");
            }
        }

        // get the authorization management
        DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) (_ds.datastoreDef().datastoreAdmin());
        // _aclMgmt is set here because validateACLDomain reads ACLs through it later in this
        // method.
        _aclMgmt = (DKAuthorizationMgmtICM) dsAdmin.authorizationMgmt();
        
        // get user information from client
        String collName = user.getCollName();
        // Names and codes as the caller set them; the steps below fill in whichever half of each
        // pair is missing or stale.
        String rmName = user.getObjServerName();
        String aclName = user.getDflItemACLName();
        String grantPrivName = user.getGrantPrivSetName();
        String privName = user.getPrivSetName();
        String domainName = user.getDomainName();
        short collCode = user.getCollCode();
        short rmCode = user.getObjServerCode();
        long aclId = user.getDflItemACLCode();
        long grantPrivId = user.getGrantPrivSetCode();
        long privId = user.getPrivSetCode();
        long domainId = user.getDomainId();        
        
        // if action is update user
        if (action == 2) {            
            
            // get the old privilege set name
            String oldPrivName = saveUser.getPrivSetName();
            // get the old privilege set code
            long oldPrivId = saveUser.getPrivSetCode();            
            // For updates each name/code pair is compared with saveUser. If the name is unchanged
            // but the code changed, the name is looked up from the code; if the name changed but
            // the code did not, the code is looked up from the name.
            if (oldPrivName.equalsIgnoreCase(privName)) {
                // the priv set name is unchanged, check the id
                if (oldPrivId != privId) {
                    // get the new priv set name
                    privName = getPrivSetName(privId);
                }
            }
            // the priv set name has been changed
            else {
                // old priv set id is same with new id
                if (oldPrivId == privId) {
                    // get the new priv set id
                    privId = getPrivSetCode(privName);
                }
            }                        
            
            // get the old grant priv set name
            String oldGrantPrivName = saveUser.getGrantPrivSetName();
            // get the old grant priv set id
            long oldGrantPrivId = saveUser.getGrantPrivSetCode();
            // The grant set follows the same rule, reusing the privilege set name when both codes
            // are equal.
            if (oldGrantPrivName.equalsIgnoreCase(grantPrivName)) {
                // the grant priv set name is unchanged, check the id
                if (oldGrantPrivId != grantPrivId) {
                    // new priv set id is same as grant priv set id
                    if (privId == grantPrivId) {
                        grantPrivName = privName;
                    }
                    else {
                        // get the new grant priv set name
                        grantPrivName = getPrivSetName(grantPrivId);
                    }
                }
            }                        
            else {
                // old grant priv set id is same with new id
                if (oldGrantPrivId == grantPrivId) {
                    if (privName == grantPrivName) {
                        grantPrivId = privId;
                    }
                    else {
                        // get the new priv set id
                        grantPrivId = getPrivSetCode(grantPrivName);
                    }
                }
            }                        

            // get the old acl name
            String oldAclName = saveUser.getDflItemACLName();  
            // get the old acl id
            long oldAclId = saveUser.getDflItemACLCode();
            // The default ACL is reconciled the same way through the datastore definition
            // extension.
            if (oldAclName.equalsIgnoreCase(aclName)) {
                // the acl name is unchanged, check the id
                if (oldAclId != aclId) {                  
                    // get the new acl name
                    aclName = getACLName(aclId);
                }
            }
            // the acl name has been changed
            else {
                if (oldAclId == aclId) {
                    // get the new acl id
                    aclId = getACLCode(aclName);
                }
            }
            
            // get the old rm name
            String oldRMName = saveUser.getObjServerName();
            // get the old rm id
            long oldRMId = saveUser.getObjServerCode();
            // The resource manager pair is reconciled through htRM and the configuration manager.
            if (oldRMName.equalsIgnoreCase(rmName)) {
                // the RM name is unchanged, check the id
                if (oldRMId != rmCode) {                  
                    // get the new RM name
                    rmName = getRMName(rmCode);
                }
            }
            // the RM name has been changed
            else {
                if (oldRMId == rmCode) {
                    // get the new RM id
                    rmCode = getRMCode(rmName);
                }
            }
            
            // check sms name and id
            // get the old collection name
            String oldCollName = saveUser.getCollName();
            // get the old collection id
            long oldCollId = saveUser.getCollCode();
            // Collections are looked up together with the resource manager, because the cache keys
            // combine both.
            if (oldCollName.equalsIgnoreCase(collName)) {
                // the collection name is unchanged, check the id
                if (oldCollId != collCode) {                  
                    // get the new collection name
                    collName = getSMSName(collCode, rmCode);
                }
            }
            // the collection name has been changed
            else {
                if (oldCollId == collCode) {
                    // get the new collection id
                    collCode = getSMSCode(collName, rmName);
                }
            }
            rmId = getRMCode(rmName);
            
            // check domain name and id
            // get the old domain name
            String oldDomainName = saveUser.getDomainName();
            // get the old domain id
            long oldDomainId = saveUser.getDomainId();
            // The domain pair is reconciled through domainNLSVec.
            if (oldDomainName.equalsIgnoreCase(domainName)) {
                // the domain name is unchanged, check the id
                if (oldDomainId != domainId) {                  
                    // get the new domain name
                    domainName = getDomainName((int)domainId, domainNLSVec);
                }
            }
            // the domain name has been changed
            else {
                if (oldDomainId == domainId) {
                    // get the new domain id
                    domainId = findId(domainNLSVec, domainName);
                }
            }
            // A domain name missing from domainNLSVec is resolved through the domain extension.
            if (domainId == -1) {
                domainId = retrieveID((short) 17, domainName);
            }
        }
                      
        // if add user verify input and get all data from database
        if (action == 1) {
            // domain is not enabled
            if (!adminDomainEnabled) {
                // check privilege set name
                if (privName != null) {
                    // With admin domains off, the domain comes from the privilege set: SuperDomain
                    // when it holds the SystemSuperDomainAdmin privilege, DefaultDomain otherwise.
                    domainName = getUserDomainName(privName, -1);                        
                }
                else {
                    // A code of 1 or more counts as given; the name is looked up from it.
                    if (privId >= 1) {
                        privName = getPrivSetName(privId);
                        domainName = getUserDomainName(privName, -1);
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,"
                                        + "domain name after call getUserDomainName= "
                                        + domainName);
                        }
                    }
                    else {
                        // With neither name nor code for the privilege set, the user goes into
                        // DefaultDomain.
                        domainName = "DefaultDomain";
                    }
                }
                domainId = findId(domainNLSVec, domainName);
                
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains,for add user " + 
                                "domain not enabled  " + domainName + 
                                "domain id " + domainId);
                }
            }
            // domain is enabled
            else {
                
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains,create user, domain enabled, "+
                                "user domain name " + domainName + " domain id " + domainId);
                } 
                
                // domain name is null
                if (domainName == null) {
                    // Domains on and no name: use the ID when it is 1 or more; otherwise derive
                    // the domain from the privilege set as above.
                    if (domainId < 1) {
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                    "domain id < 1 and domain name  is null ");
                        } 
                        
                        // check privilege set name
                        if (privName != null) {
                            domainName = getUserDomainName(privName, -1);
                        }
                        else {
                            if (privId >= 1) {
                                privName = getPrivSetName((int)privId, privSetNLSVec);
                                domainName = getUserDomainName(privName, -1);
                            }
                            else {
                                domainName = "DefaultDomain";
                            }
                        }
                        domainId = findId(domainNLSVec, domainName);
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                    "domain id < 1 and find domain id = " + domainId + " by name " 
                                    + domainName);
                        } 
                    }
                    else {
                        domainName = getDomainName((int)domainId, domainNLSVec);
                    }
                }
                else {
                    // A name without an ID is looked up in domainNLSVec.
                    if (domainId < 1) {
                        domainId = findId(domainNLSVec, domainName);
                    }
                    
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                "domain id < 1, but domain name is not null, find domain id = " + domainId + " by name " 
                                + domainName);
                    } 
                }
            }
            
            // A name still unknown locally is asked of the domain extension.
            if(domainId==-1) {
                domainId = retrieveID((short) 17, domainName);
            }
            
            // privSetName is null
            if (privName == null) {
                // With neither name nor code, the privilege set defaults to code 1 in SuperDomain
                // and 6 elsewhere.
                if (privId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        privId = 1L;
                    }
                    else {
                        privId = 6L;
                    }
                }   
                privName = getPrivSetName(privId);
            }
            else {
                if (privId < 1) {
                    privId = getPrivSetCode(privName);
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains, priv set code = "
                                + privId + 
                                "priv Set name= "
                                + privName);
                    }
                }
            }   
            
            // The grant privilege set defaults to 1 in SuperDomain and otherwise to the privilege
            // set just chosen.
            if (grantPrivName == null) {
                if (grantPrivId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        grantPrivId = 1L;
                    }
                    else {
                        grantPrivId = privId;
                    }
                }
                
                // grant priv set id is same with priv set id
                if (privId == grantPrivId) {
                    // Equal codes reuse the privilege set name without another lookup.
                    grantPrivName = privName;
                }
                else {
                    grantPrivName = getPrivSetName(grantPrivId);
                }
            }            
            else {
                if (grantPrivId < 1) {
                    if (privName == grantPrivName) {
                        grantPrivId = privId;
                    }
                    else {
                        grantPrivId = getPrivSetCode(grantPrivName);
                    }
                }
            }       
                        
            // The default ACL falls back to code 1 in SuperDomain and 3 elsewhere.
            if (aclName == null) {
                if (aclId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        aclId = 1L;
                    }
                    else {
                        aclId = 3L;
                    }
                }
                aclName = getACLName(aclId);
                    
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, acl code = "
                            + aclId + ", acl name= "
                            + aclName);
                }
            }
            else {
                if (aclId < 1) {
                    aclId = getACLCode(aclName);
                    
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains, acl code < 1, get code by name, aclCode = "
                                + aclId + ", acl name= "
                                + aclName);
                    }
                }                
            }          

            // The resource manager falls back to code 1 when neither name nor code is given.
            if (rmName == null) {
                if (rmCode < 1) {
                    rmCode = 1;
                }
                rmName = getRMName(rmCode);
            }
            else {
                if (rmCode < 1) {
                    rmCode = getRMCode(rmName);
                }
            }      
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, rmName = "
                            + rmName + ", rm code = "
                            + rmCode);
            }
            
            // The collection falls back to code 1; its name lookup uses the resolved rmCode, so
            // the resource manager must be settled first.
            if (collName == null) {
                if (collCode < 1) {
                    collCode = 1;
                }
                
                collName = getSMSName(collCode, rmCode);
            }
            else {
                if (collCode < 1) {
                    collCode = getSMSCode(collName, rmName);
                }
            }    
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, the sms coll name = "
                            + collName + " sms code = "
                            + collCode);
            }
        }
        
        // set information to the user
        user.setDomainName(domainName);
        // From here on the caller's user object holds the resolved names and codes, even if a
        // domain check below throws.
        user.setDomainId(domainId);
        user.setPrivSetName(privName);
        user.setPrivSetCode(privId);
        user.setGrantPrivSetName(grantPrivName);
        user.setGrantPrivSetCode(grantPrivId);
        user.setDflItemACLName(aclName);
        user.setDflItemACLCode(aclId);
        user.setObjServerCode(rmCode);
        user.setObjServerName(rmName);
        user.setCollCode(collCode);
        user.setCollName(collName);
        
        if (logger.isEnabled_debug()) {
            logger.debug(
                   " PUserMgmtImpICM::validateDomains "+ 
                   ",set information to the user: "+ 
                   ", privSet Name  = " + privName
                   + ", priv set code = " + privId
                   + ", domain name   = " + domainName
                   + ", domain id     = " + domainId
                   + ", sms Coll name = " + collName
                   + ", sms Coll code = " + collCode
                   + ", rm name       = " + rmName
                   + ", rm code       = " + rmCode
                   + ", acl name      = " + aclName
                   + ", acl code      = " + aclId 
                   + ", grant priv set name   = " + grantPrivName
                   + ", grant priv set code    = " + grantPrivId
                    );
        }

        if (collCode == -1 || rmCode == -1 || aclId == -1 || privId == -1) {
            // some of the user information could not be resolved
            if (action == 2)
                saveToUserTable(saveUser.getName(), saveUser);
            String mess = DKMessage.getMessage(582) + ": " + user.getName();
            throw new DKException(mess, 582);
        }
        else {
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain, domain Name = "
                        + domainName + " privSetName = " + privName);
            }
    
            // check if the selected priv sets, ACL, resource manager and SMS collection are either in the public domain or in the same domain as the user
            ret = validatePrivSetDomain(privName, domainName);
        
            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain failed. ");
                }
            }
            
            // A failed check restores saveUser for updates and raises 3824 on add or 3804 on
            // update, with an explanation appended.
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The privilege set for the user does not exist in the same domain as user";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName() + " - " + mess;
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName() + " - " + mess;
                throw new DKException(mess, 3804);
            }

            ret = true;
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain, domain Name = "
                        + domainName + " grantPrivSetName = " + grantPrivName);
            }
            
            // The grant privilege set must also be in the user's domain or the public domain.
            ret = validatePrivSetDomain(grantPrivName, domainName);

            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain failed. ");
                }
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The selected privilege set and the grant privilege set are not in the same administrative domain.  Use privilege set properties to check for the domain.";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName() + " - " + mess;
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName() + " - " + mess;
                throw new DKException(mess, 3804);
            }

            ret = true;
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate ACL domain, domain Name = "
                        + domainName + " aclName = " + aclName);
            }
            
            ret = validateACLDomain(aclName, domainName);

            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate acl domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate acl domain failed. ");
                }
            }
            
            // ACL failures carry only the message code and user name; the explanation goes only to
            // the log.
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The selected ACL has to be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
            dkAdminDomainDef rmDomain = null;
            // The configuration manager is created on first use and shared.
            if (cfgMgmt == null)
                cfgMgmt = dsAdmin.configurationManagement();
            DKRMConfigurationMgmtICM rmConfCfgMgmtICM = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt();
            String rmCodeStr = Short.toString(rmCode);
            DKResourceMgrDefICM rmDef = null;
            // htRM is keyed by the resource manager code as text; a miss reads it by ID and stores
            // it.
            if (htRM !=null && htRM.containsKey(rmCodeStr)) {
                rmDef = (DKResourceMgrDefICM) htRM.get(rmCodeStr);
            }
            else {
                rmDef = rmConfCfgMgmtICM.retrieveResourceMgrByID(rmCode);
                htRM.put(rmCodeStr, rmDef);
            }
            
            // htRMDomain is keyed by resource manager name.
            if (htRMDomain !=null && htRMDomain.containsKey(rmName)) {
                rmDomain = (dkAdminDomainDef) htRMDomain.get(rmName);
            }
            else {
                rmDomain = (DKAdminDomainDefICM) rmDef.getAdminDomain();                           
                htRMDomain.put(rmName, rmDomain);                      
            }
            int rmDomainId = rmDomain.getID();

            // the resource manager's domain must be the user's domain or the public domain (id 2)
            if (((int) domainId != rmDomainId) && (rmDomainId != 2)) {
                ret = false;
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The resource manager has be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
            DKSMSCollectionDefICM smsDef = null;
            String collCodeStr = Short.toString(collCode);
            // htSMSCode keys are "rmCode/collCode"; e.g. resource manager 1 and collection 4 give
            // "1/4".
            String key = rmCodeStr + "/" + collCodeStr;          
            if (htSMSCode !=null && htSMSCode.containsKey(key)) {
                smsDef = (DKSMSCollectionDefICM) htSMSCode.get(key);            
            }
            else {
                // On a miss the collection is read by collection code alone.
                smsDef = rmConfCfgMgmtICM.retrieveSMSCollectionByID(collCode);
                htSMSCode.put(key, smsDef);
            }
            
            dkAdminDomainDef smsDomain = null;
            // htSMSDomain is keyed by collection name.
            if (htSMSDomain !=null && htSMSDomain.containsKey(collName)) {
                smsDomain = (dkAdminDomainDef) htSMSDomain.get(collName);            
            }
            else {
                smsDomain = (DKAdminDomainDefICM) smsDef.getAdminDomain();
                htSMSDomain.put(collName, smsDomain);
            }
            int smsDomainId = smsDomain.getID();
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, admin domain " + smsDomain + 
                    " sms name = " + collName + "smsColl code " + collCode + " the sms domain id is " + smsDomainId);
            }
            
            // the sms coll's domain must be the user's domain or the public domain (id 2)
            if ((smsDomainId != (int) domainId) && (smsDomainId != 2)) {
                ret = false;
            }
            
            // if failed
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The SMS collection has be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
        }
    }

  /**
   * True when the privilege set's domains include the given domain (ignoring case) or
   * PublicDomain. Any exception, including an unknown set, prints a stack trace and gives false.
   */
  private boolean validatePrivSetDomain(String privSetName, String domainName) {

        boolean domainOK = false;
        dkCollection domCol = null;
        try {
      PACLMgmtImpICM paclMgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
      dkPrivilegeSet pset = null;
      // Uses the ACL management extension's cached set when present under the exact name.
      if (paclMgr.htPrivSet != null && paclMgr.htPrivSet.containsKey(privSetName)) {
        pset = (dkPrivilegeSet) paclMgr.htPrivSet.get(privSetName);
      }
      else {
        pset = paclMgr.retrievePrivilegeSet(privSetName);
      }
      domCol = null;
      // The set's domain collection is cached per name in htPrivDomain.
      if (htPrivDomain != null && htPrivDomain.containsKey(privSetName)) {
        domCol = (dkCollection) htPrivDomain.get(privSetName);
      }
      else {
        domCol = ((DKPrivilegeSetICM) pset).getAdminDomains();
        htPrivDomain.put(privSetName, domCol);
      }
      dkIterator iter = domCol.createIterator();
      while (iter.more() && !domainOK) {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        // PublicDomain is compared with exact case here, while the ACL check ignores case.
        if (ad.getName().equalsIgnoreCase(domainName) ||
            ad.getName().equals("PublicDomain"))
          domainOK = true;
      }
      return domainOK;
        }
        catch (Exception ex) {
      ex.printStackTrace();
      return false;
        }
  }

  /**
   * True when the ACL's domains include the given domain or PublicDomain, both ignoring case; any
   * error gives false.
   */
  private boolean validateACLDomain(String aclName, String domainName) {

    if (logger.isEnabled_debug()) {
      StringBuffer logBuffer = new StringBuffer(100);
      logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> aclName = " +
          aclName + ", domainName = " + domainName);
      logger.debug(logBuffer.toString());
    }

        boolean domainOK = false;
        dkAccessControlList acl = null;
        long aclid = 0;
        dkCollection domCol = null;
        try {
      // htACL is keyed by ACL name.
      if (htACL != null && htACL.containsKey(aclName)) {
        acl = (dkAccessControlList) htACL.get(aclName);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> " +
              "got acl object from cache, aclName" + aclName);
          logger.debug(logBuffer.toString());
        }
      }
      else {
        acl = _aclMgmt.retrieveAccessControlList(aclName);
        htACL.put(aclName, acl);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> " +
              "got acl object from database, aclName " + aclName);
          logger.debug(logBuffer.toString());
        }
      }
      // The ACL ID is needed for the fallback domain lookup below.
      aclid = ((DKAccessControlListICM) acl).getID();

      domCol = null;
      if (htACLDomain != null && htACLDomain.containsKey(aclName)) {
        domCol = (dkCollection) htACLDomain.get(aclName);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain " +
              "->  got domain collection from hashtable, " +
              "size in collection = " + domCol.cardinality());
          logger.debug(logBuffer.toString());
        }
      }
      else {
        domCol = ((DKAccessControlListICM) acl).getAdminDomains();
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain ->  " +
              "got domain collection from acl object, " +
              "size in collection = " + domCol.cardinality());
          logger.debug(logBuffer.toString());
        }
        // An empty domain collection is not cached, so it is fetched again below.
        if (domCol != null && domCol.cardinality() != 0) {
          htACLDomain.put(aclName, domCol);
        }
      }
      // If the ACL object has no domains, they are read through the ACL management extension by
      // ACL ID, set on the ACL and cached.
      if (domCol == null || domCol.cardinality() == 0) {
        PACLMgmtImpICM aclmgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        domCol = aclmgr.retrieveACLDomainsInternal(aclid).getAdminDomains();
        ((DKAccessControlListICM) acl).setAdminDomains(domCol);
        htACLDomain.put(aclName, domCol);
      }
      dkIterator iter = domCol.createIterator();
      while (iter.more() && !domainOK) {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(120);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain " +
              "->  inside while loop, the admin domain aclName = " +
              ad.getName() + ", domainName = " + domainName);
          logger.debug(logBuffer.toString());
        }
        if (ad.getName().equalsIgnoreCase(domainName) ||
            ad.getName().equalsIgnoreCase("PublicDomain") ) {
          domainOK = true;
        }
      }
      if (logger.isEnabled_debug()) {
        StringBuffer logBuffer = new StringBuffer(80);
        logBuffer.append("+ PUserMgmtImpICM::validateACLDomain, " +
            "return domianOK = " + domainOK);
        logger.debug(logBuffer.toString());
      }
      return domainOK;
        }
        catch (Exception ex) {
      ex.printStackTrace();
      return false;
        }
  }

  /**
   * Loads the domain ID/name list once; a failure is printed and swallowed.
   */
  private void initNLSVectors() {
    try {
      //get Domain NLS vector
      if (domainNLSVec == null || !_domainRetrieved)
        domainNLSVec = listDomainNLSKeywords();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Fills in a group's domain before it is added. With domains off, the logged-on user's domain ID
   * decides (1 gives PublicDomain, 1000 DefaultDomain); with domains on, the group's own name is
   * kept, or taken from its ID, or from the user's domain ID.
   */
  private void validateGroupDomains(DKUserGroupDefICM userGroup)
  throws DKException, Exception {

    int userDomainID = 0;
    checkCached();
    boolean adminDomainEnabled = _ds.adminDomainEnabled();
    String domainName = null;
    long domainId = 0;
    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    DKDatastoreAdminICM dsAdmin =
      (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();

    getUserName();
    // The logged-on user's domain ID comes from the connection handle.
    userDomainID = _icmHandle.userDomainId();

    if (!adminDomainEnabled) {
      if (userDomainID == 1) {
        domainName = "PublicDomain";
      }
      else if (userDomainID == 1000) {
        domainName = "DefaultDomain";
      }
    }
    else { //adminDomainEnabled
      // get domain from groupDef
      domainName = userGroup.getDomainName();
      domainId = userGroup.getDomainId();
      if (domainName == null) {
    if (domainId < 1) {
      if (userDomainID == 1) {
        domainName = "PublicDomain";
      }
      else if (userDomainID == 1000) {
        domainName = "DefaultDomain";
      }
    }
    else {
        domainName = getDomainName( (int) domainId, domainNLSVec);
    }
      }
    }
    // Without an ID the domain list is reloaded and the ID found by name; an unmatched name leaves
    // -1.
    if (domainId < 1) {
      domainNLSVec = listDomainNLSKeywords();
      domainId = findId(domainNLSVec, domainName);
    }

    userGroup.setDomainName(domainName);
    userGroup.setDomainId(domainId);
  }

  // action 1 resolves the domain from the current user, action 2 for an ACL group
  private void validateGroupDomains(DKUserGroupDefICM userGroup, short action)
  throws DKException, Exception {

    boolean adminDomainEnabled = _ds.adminDomainEnabled();
    String domainName = null;
    long domainId = 0;
    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    DKDatastoreAdminICM dsAdmin =
      (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();

    // Action 1 finds the current user's ID through action 12, its privilege set name, and from
    // that SuperDomain or DefaultDomain.
    if (action == 1) {
      String userName = getUserName();
      String strUserId = (String) listRetrieveUsers(null, userName, -1,
          (short) 12);
      // A null result from action 12 makes parseInt throw NumberFormatException.
      int userId = Integer.parseInt(strUserId);
      PACLMgmtImpICM am = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
      String privSetName = am.retrieveName((short) 11, userId);
      String domName = getUserDomainName(privSetName, userId);

      if (!adminDomainEnabled) {
        // SuperDomain maps to PublicDomain for the group; DefaultDomain stays.
        if (domName == "SuperDomain") {
          domainName = "PublicDomain";
        }
        else if (domName == "DefaultDomain") {
          domainName = "DefaultDomain";
        }
      }
      else { //adminDomainEnabled
        // get domain from groupDef
        domainName = userGroup.getDomainName();
        domainId = userGroup.getDomainId();
        if (domainName == null) {
      if (domainId < 1) {
        if (domName == "SuperDomain") {
          domainName = "PublicDomain";
        }
        else if (domName == "DefaultDomain") {
          domainName = "DefaultDomain";
        }
      }
      else {
          domainName = getDomainName( (int) domainId, domainNLSVec);
      }
        }
      }
    }

    // Action 2 uses PublicDomain unless domains are on and the group names or numbers its own
    // domain.
    if (action == 2) {
      if (!adminDomainEnabled) {
        domainName = "PublicDomain";
      }
      else { //adminDomainEnabled
        // get domain from groupDef
        domainName = userGroup.getDomainName();
        domainId = userGroup.getDomainId();
        if (domainName == null) {
      if (domainId < 1) {
        domainName = "PublicDomain";
      }
      else {
          // retrieveName with type 17 asks the domain extension.
          domainName = retrieveName((short) 17, (int) domainId);
      }
        }
      }
    }
    if (domainId < 1) {
      domainNLSVec = listDomainNLSKeywords();
      domainId = findId(domainNLSVec, domainName);
    }

    userGroup.setDomainName(domainName);
    userGroup.setDomainId(domainId);
  }

  /**
   * Database type 1 sets the oracleDB flag; the flag is refreshed on each call.
   */
  private boolean isOracleDB() throws DKException, Exception {
    //Check if DB2 or ORACLE
    if (_ds.getDBType() == 1) {
      oracleDB = true;
    }
    else {
      oracleDB = false;
    }
    return oracleDB;
  }

  private boolean validateORACLE(DKUserDefICM userDef) 
      throws DKException, Exception {

    int priv = 0;
    int tx = 0;
    DKDatastoreAdminICM dsAdmin = null;

    //get acl Mgmt
    dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
    _aclMgmt = (DKAuthorizationMgmtICM) dsAdmin.authorizationMgmt();

    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    userDef.getGrantPrivSetName();
    String privName = userDef.getPrivSetName();
    userDef.getGrantPrivSetCode();
    long privCode = userDef.getPrivSetCode();
    String pass = userDef.getUserPWD();
    int txMode;

    // A negative code with a name is resolved by name first.
    if (privCode < 0 && privName != null)
      privCode = getPrivSetCode(privName);

    // fails only for a superadmin privilege set or a missing password inside a started transaction
    if (privCode == 7 || privCode == 8 || pass == null) {
      priv = 1;
    }
    txMode = _ds.txManager().getTxState();
    if (txMode == 2) {
      tx = 1;
    }
    // Example: privilege code 7 in transaction state 1 returns true; code 7 in state 2 returns
    // false.
    if (priv != 1 || tx != 1) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Returns the transaction state, but throws DKUsageError 5048 when the state is 2 or the
   * transaction flag is non-zero.
   */
  public int getTxState() throws DKException, Exception {
    PTxManagerICM txm = _ds.txManager();
    int txState = txm.getTxState();
    if (txm.getTxState() == 2) {
      throw new DKUsageError(
          DKMessageICM.getMessage(5048),
          5048);
    }
    int txFlag = txm.getTxFlag();
    if (txFlag != 0) {
      throw new DKUsageError(
          DKMessageICM.getMessage(5048),
          5048);
    }
    return txState;
  }

  /**
   * Looks the code up in nlsVec; on a miss it asks the domain extension and appends the pair to
   * the domainNLSVec field, so the next lookup is served locally.
   */
  private String getDomainName(int code, Vector nlsVec)
  throws DKException, Exception {

    String name = null;
    PAdminDomainsMgmtImpICM dmgr = null;
    DKNLSKeywordDefICM nlsKeyword = null;

    name = findName(code, nlsVec);
    if (name == null) {
      dmgr = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      name = dmgr.retrieveName(code);
      nlsKeyword = new DKNLSKeywordDefICM(_ds);
      nlsKeyword.setName(name);
      nlsKeyword.setCode(code);
      domainNLSVec.addElement(nlsKeyword);
    }

    return name;
  }

  /**
   * Same as getDomainName in the other direction: the name is looked up locally first, then asked
   * of the domain extension.
   */
  private int getDomainCode(String name, Vector nlsVec)
  throws DKException, Exception {

    int code = -1;
    PAdminDomainsMgmtImpICM dmgr = null;
    DKNLSKeywordDefICM nlsKeyword = null;

    code = findId(nlsVec, name);
    if (code == -1) {
      dmgr = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      // An unknown name is still appended with the code the extension returns.
      code = dmgr.retrieveID(name);
      nlsKeyword = new DKNLSKeywordDefICM(_ds);
      nlsKeyword.setName(name);
      nlsKeyword.setCode(code);
      domainNLSVec.addElement(nlsKeyword);
    }

    return code;
  }

  /**
   * The name comes from the ACL management extension; the vector argument is not consulted.
   */
  private String getPrivSetName(int privSetCode, Vector domainNLSVec)
  throws DKException, Exception {
    PACLMgmtImpICM pm = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
    String privSetName = null;
    privSetName = pm.getPrivSetName(privSetCode);
    return privSetName;
  }

  /**
   * ACL codes resolve through the datastore definition extension with type 13.
   */
  private long getACLCode(String aclName) throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveID((short) 13, aclName);
  }

  private String getACLName(long aclCode) throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveName((short) 13, (int) aclCode);
  }

  private String getACLName(long aclCode, Vector domainNLSVec)
  throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveName((short) 13, (int) aclCode);
  }

  private long getACLCode(String aclName, Vector domainNLSVec)
  throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveID((short) 13, aclName);
  }

  /**
   * Served from htRM by code text; on a miss the resource manager is read by ID and cached.
   */
  private String getRMName(short rmCode) throws DKException, Exception {

     DKResourceMgrDefICM rmDef = null;   

     if (logger.isEnabled_debug()) {
       StringBuffer buf = new StringBuffer(100);
       buf.append("+ PUserMgmtImpICM::getRMName -> rmCode = " + rmCode);
       logger.debug(buf.toString());
     }

     String rmkey = Short.toString(rmCode);
     if (htRM != null && htRM.containsKey(rmkey)) {
       rmDef = (DKResourceMgrDefICM) htRM.get(rmkey);
     }
     else {
       DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
       if (cfgMgmt == null) {
	 cfgMgmt = dsAdmin.configurationManagement();
       }
       rmDef = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveResourceMgrByID(rmCode);
       htRM.put(rmkey, rmDef);
     }
     return rmDef.getName();
  }

  /**
   * Scans htRM for a name match ignoring case and surrounding spaces; otherwise reads by name,
   * throws DKNotExistException 3659 if none, and caches by code.
   */
  private short getRMCode(String rmName) throws DKException, Exception {

    DKResourceMgrDefICM rmDef = null;
    short rmCode = -1;
    boolean foundrm = false;
    String key = null;
    if (htRM != null && htRM.size() > 0) {
      for (Enumeration e = htRM.keys(); e.hasMoreElements(); ) {
        key = (String) e.nextElement();
        rmDef = (DKResourceMgrDefICM) htRM.get(key);
        if (rmDef.getName().toUpperCase().trim().equals(rmName.toUpperCase().
            trim())) {
          Short.valueOf(key);
          rmCode = Short.valueOf(key).shortValue();
          foundrm = true;
          break;
        }
      }
    }
    if (!foundrm) {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      rmDef = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveResourceMgr(rmName);
      if (rmDef == null) {
        throw new DKNotExistException(DKMessageICM.getMessage(3659) + ": " + rmName,
      3659);
      }
      else {
        rmCode = rmDef.getRMCode();
        htRM.put(Short.toString(rmCode), rmDef);
      }
    }
    return rmCode;
  }

  /**
   * htSMSName keys are "rmName/smsName", e.g. "RM1/COLL1"; misses are read by both names and
   * cached.
   */
  private short getSMSCode(String smsName, String rmName)
  throws DKException, Exception {

    if (logger.isEnabled_debug()) {
      StringBuffer buf = new StringBuffer(100);
      buf.append("+ PUserMgmtImpICM::getSMSCode -> smsName = " +
          smsName + ", rmName = " + rmName);
      logger.debug(buf.toString());
    }
    DKSMSCollectionDefICM smsDef = null;
    short smsCode = -1;
    boolean foundsms = false;
    String ndx = rmName + "/" + smsName;

    if (htSMSName != null && htSMSName.containsKey(ndx)) {
      smsDef = (DKSMSCollectionDefICM) htSMSName.get(ndx);
      smsCode = smsDef.getSMSCollectionCode();
      foundsms = true;
    }
    else {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      smsDef = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveSMSCollection(smsName, rmName);
      smsCode = smsDef.getSMSCollectionCode();
      htSMSName.put(ndx, smsDef);
    }
    return smsCode;
  }

  /**
   * htSMSCode keys are "rmCode/smsCode"; misses are read by both codes and cached.
   */
  private String getSMSName(short smsCode, short rmCode)
      throws DKException, Exception {

    DKSMSCollectionDefICM smsDef = null;
    String ndx = Short.toString(rmCode) + "/" + Short.toString(smsCode);
    smsDef = null;

    if (htSMSCode != null && htSMSCode.containsKey(ndx)) {
      smsDef = (DKSMSCollectionDefICM) htSMSCode.get(ndx);
    }
    else {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      smsDef = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveSMSCollectionByID(smsCode, rmCode);
      htSMSCode.put(ndx, smsDef);
    }
    return smsDef.getName();
  }

  // "SuperDomain" if the privileges hold SystemSuperDomainAdmin, else "DefaultDomain"
  private String getUserDomainName(String privSetName, int sessionId)
      throws DKException, Exception {

    // The privilege set and privilege lists come from the ACL management extension.
    PACLMgmtImpICM aclmgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");

    Vector systemAdmins = null;
    // With a name, the privilege set is taken from the extension's cache or read; its privileges
    // decide the domain.
    if (privSetName != null) {
      dkPrivilegeSet pset = null;
      if (aclmgr.htPrivSet != null &&
	  aclmgr.htPrivSet.containsKey(privSetName)) {
        pset = (DKPrivilegeSetICM) aclmgr.htPrivSet.get(privSetName);
      }
      else {
        pset = aclmgr.retrievePrivilegeSet(privSetName);
      }
      if (pset != null) {
        systemAdmins = ((DKPrivilegeSetICM) pset).getPrivileges();
        int cnt = systemAdmins.size();
        DKPrivilegeICM priv = null;
        for (int j = 0; j < cnt; j++) {
          priv = (DKPrivilegeICM) systemAdmins.elementAt(j);
          if (priv.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
            return "SuperDomain";
          }
        }
      }
      else {
	// An unknown set with sessionId -1 is error 582; a real ID checks the privileges listed for
	// that ID instead.
	if (sessionId == -1) {
          StringBuffer sb = new StringBuffer(DKMessage.getMessage(582));
          throw new DKException(sb.toString(), 582);
	}
	else {
          dkCollection col = null;
          if (aclmgr.htPrivInSet != null &&
              aclmgr.htPrivInSet.containsKey(new Long(sessionId))) {
            col = (dkCollection) aclmgr.htPrivInSet.get(new Long(sessionId));
          }
          else {
           col = aclmgr.listPrivInSet(sessionId);
          }
          dkIterator iter = col.createIterator();
          while (iter.more()) {
            DKPrivilegeICM pr = (DKPrivilegeICM) iter.next();
            if (pr.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
              return "SuperDomain";
            }
          }
        }
      }
    }
    else {
      if (sessionId == -1) {
        StringBuffer sb = new StringBuffer(DKMessage.getMessage(582));
        throw new DKException(sb.toString(), 582);
      }
      else {
        dkCollection col = null;
        if (aclmgr.htPrivInSet != null && 
	    aclmgr.htPrivInSet.containsKey(new Long(sessionId))) {
          col = (dkCollection) aclmgr.htPrivInSet.get(new Long(sessionId));
        }
        else {
          col = aclmgr.listPrivInSet(sessionId);
        }
        dkIterator iter = col.createIterator();
        while (iter.more()) {
          DKPrivilegeICM pr = (DKPrivilegeICM) iter.next();
          if (pr.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
            return "SuperDomain";
          }
        }
      }
    }
    // No SystemSuperDomainAdmin privilege found.
    return "DefaultDomain";
  }

    // looks up the names for the domain, privilege sets, acl, resource manager and sms collection ids
    private void findUserInfoIds(int domId, long privSetCode, long grantPrivSetCode, long aclCode, short defaultRMCode, short defaultSMSCode)
    throws DKException, Exception {
        // The domain list is reloaded when it is empty or not yet retrieved.
        if (domainNLSVec == null || domainNLSVec.size() == 0 || _domainRetrieved == false)
            domainNLSVec = listDomainNLSKeywords();
        _domainName = getDomainName(domId, domainNLSVec);
        _privSetName = getPrivSetName(privSetCode); //map id to name
        // reuse the privilege set name when the grant privilege set is the same
        if (privSetCode == grantPrivSetCode)
          _grantPrivSetName = _privSetName;
        else
          _grantPrivSetName = getPrivSetName(grantPrivSetCode);

        _aclName = getACLName(aclCode); //map id to name

        String strResMgrCode =  Short.toString(defaultRMCode);
        if (DEBUG2) System.out.println( " findUserInfoIds  5 " + strResMgrCode + " htRM size= " + htRM.size());
        // htRM is reloaded in full whenever the code is missing, so a new resource manager is
        // picked up.
        if (htRM == null || htRM.size() == 0 || htRM.containsKey(strResMgrCode) == false)
            htRM = listResourcesMgrs();
        DKResourceMgrDefICM rm = (DKResourceMgrDefICM)htRM.get(strResMgrCode);
        _rmName = rm.getName();

        //htSMS key = rm code + "/" + coll Code
        String strCollCode = Short.toString(defaultSMSCode);
        String key = strResMgrCode + "/" + strCollCode;
        // listSMSColls adds to the tables without clearing them.
        if (htSMSCode == null || htSMSCode.size() == 0 || htSMSCode.containsKey(key) == false)
            listSMSColls();
        DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM)htSMSCode.get(key);

        // Throws NullPointerException if the code pair is still missing after the reload.
        _smsCollName = ((DKSMSCollectionDefICM)htSMSCode.get(key)).getName();
    }

    /**
     * Delegates to the ACL management extension; validateDomains and validateORACLE use it.
     */
    public long getPrivSetCode(String privSetName) throws DKException, Exception
    {
        PACLMgmtImpICM xaclmgrImp = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        long code = -1;
        // map the name to an id
        return xaclmgrImp.getPrivSetCode(privSetName);
    }

    /**
     * The long ID is narrowed to int before the lookup.
     */
    public String getPrivSetName(long id) throws DKException, Exception
    {
        PACLMgmtImpICM xaclmgrImp = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        String name = null;
        return xaclmgrImp.getPrivSetName((int)id);
    }
    /**
     * Replaces the group's members with a fresh database list and marks it retrieved.
     */
    private void fillUsersInGroup(DKUserGroupDefICM grp) throws DKException, Exception
	{
		dkIterator iUser = listUsersInGroup(grp.getName()).createIterator();
		Vector vUser = new Vector();
		while (iUser.more())
		{
			vUser.addElement((DKUserDefICM) iUser.next());
		}
		grp.setUsers(vUser);
		grp.setRetrieved (true);
	}

    /**
     * Fills the members of every group in the collection, one database call per group.
     */
    private void fillUsersInGroups(dkCollection grps) throws DKException, Exception
	{
		dkIterator iUserGrp = grps.createIterator();
		while (iUserGrp.more())
		{
			fillUsersInGroup((DKUserGroupDefICM)iUserGrp.next());
		}
	}

    /**
     * Served from _groupTable after a full load; otherwise lists all groups (action 1), fills
     * members only for the ALL option, and caches each. The first load sets _allGroupRetrieved
     * whatever the option, so a later ALL call gets the members that load fetched.
     */
    public dkCollection listUserGroupDefs(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION opt) throws DKException, Exception {
        checkCached();
        short option = (short)1; //listUserGroups;
        dkCollection cResult = null;
        if (_userCached && _allGroupRetrieved) {
        	cResult = new DKSequentialCollection();
            Enumeration listGroups = _groupTable.elements();
            while (listGroups.hasMoreElements()) {
                DKUserGroupDefICM group = (DKUserGroupDefICM)listGroups.nextElement();
                cResult.addElement(group);
            }
        }
        else {
            cResult = (DKSequentialCollection)listRetrieveUserGroups(null, null, -1, option);
            dkIterator grpIter = cResult.createIterator();
	        if (_userCached && _groupTable == null)
            	_groupTable = new Hashtable();
            while (grpIter.more()) {
            	DKUserGroupDefICM grp = (DKUserGroupDefICM)grpIter.next();

                if (opt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL)
                    fillUsersInGroup(grp);

                if (_userCached == true)
                    saveToGroupTable(grp.getName(), grp);
	        }
            if (_userCached == true)
                _allGroupRetrieved = true;
        }
        return cResult;
    }
    /**
     * ALL maps to 1 (group objects), NAME to 13 and ATTRIBUTES to 11 (String arrays); anything
     * else to 1.
     */
    private short getUserGroupListOption(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOpt) {
        short option;
        if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL)
            option = 1;
        else if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_NAME_ONLY)
            option = (short)13;
        else if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ATTRIBUTES_ONLY)
            option = (short)11;
        else
            option = 1; // default
        return option;
    }

    public dkCollection listFilteredUserGroupDefs(String filter, DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOpt) throws DKException, Exception {
        filter.toUpperCase();
        short option = (short)1; //listUserGroups;
        dkCollection cResult = null;
        option = getUserGroupListOption(retrOpt);
        // These options come back as String arrays and are turned into group objects here.
        if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ATTRIBUTES_ONLY ||
            retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_NAME_ONLY) {
            Vector tempVec = (Vector)listRetrieveUserGroups(null, filter, -1, option);
            cResult = new DKSequentialCollection();
            String[] platformInfoStrarr;
            int size = tempVec.size();
            for (int i=0; i < size; i++) {
                DKUserGroupDefICM grp = new DKUserGroupDefICM(_ds);
                //String gpr[3] (gpr[0] name, gpr[1] domain, gpr[2] desc)
                platformInfoStrarr = (String[])tempVec.elementAt(i);
                // For NAME the domain slot is null and is not copied.
                grp.setName(platformInfoStrarr[0] );
                grp.setDescription(platformInfoStrarr[2]);
                // if ATTRIBUTES_ONLY set domainCode also
                if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ATTRIBUTES_ONLY) {
                    grp.setDomainName(platformInfoStrarr[1]);
                    // The domain code is resolved from the name through domainNLSVec.
                    grp.setDomainId(getDomainCode(platformInfoStrarr[1], domainNLSVec));
                }
                cResult.addElement(grp);
            }
        }
        else {
            // ALL returns group objects; their members are filled one group at a time.
            cResult = (DKSequentialCollection)listRetrieveUserGroups(null, filter, -1, option);
            if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL)
                fillUsersInGroups(cResult);
        }
        return cResult ;
    }
    public dkCollection listUserGroupDefs() throws DKException, Exception{
        dkCollection tempVec = listUserGroupDefs(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL);
        return tempVec;
    }


    /**
     * The domain ID is sent as parameter 12 of ICMLISTGROUP; this path does not use the cache.
     */
    public dkCollection listUserGroupDefs(String domainName,
                                          DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOpt) throws DKException, Exception {
        // An unknown domain gives DKNotExistException 4169.
        int domId  = (int)retrieveID((short)17, domainName );
        if (domId == -1) {
            // throw an exception if domain name not found
            String msg = PUtilICM.makeErrorMsg( 4169, domainName);
            throw new DKNotExistException(msg, 4169);
        }
        dkCollection cResult = null;

        short option = (short)1;

        cResult = (dkCollection)listRetrieveUserGroups(null, null, domId, option);
        if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL)
            fillUsersInGroups(cResult);
        return cResult;
    }

    public dkCollection listUserGroupDefs(String domainName)
                                          throws DKException, Exception{

        dkCollection tempVec = listUserGroupDefs(domainName, DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL);
        return tempVec;
    }

    public String[] listUserGroupNames() throws DKException, Exception
	{
        checkCached();
        int size = 0;
		String[] names = null;
        // Cached path: names come from _groupTable.
        if (_userCached && _allGroupRetrieved) {
        	// If the table is empty despite the full-load flag, all groups are reloaded with their
        	// members and cached.
        	if (_groupTable == null || _groupTable.size() == 0) { //if group table not filled
            	_groupTable = new Hashtable();
	            Object obj = listRetrieveUserGroups(null, null, -1, (short)1); //load all
		        dkIterator grpIter = ((DKSequentialCollection)obj).createIterator();
			    while (grpIter.more()) {
					DKUserGroupDefICM grp = (DKUserGroupDefICM)grpIter.next();
         			dkIterator iUser = listUsersInGroup(grp.getName()).createIterator();
		        	Vector vUser = new Vector();
    	    	 	while (iUser.more()) {
        		  	    vUser.addElement((DKUserDefICM) iUser.next());
            		}
		            grp.setUsers(vUser);
    		         grp.setRetrieved (true);
        		  if (_userCached == true)
        	      	  saveToGroupTable(grp.getName(), grp);
            	}
 			} //if group table not filled

            // Names come in Hashtable order.
            Enumeration listGroups = _groupTable.elements();
			names = new String[_groupTable.size()];
			int i = 0;
            while (listGroups.hasMoreElements())
			{
				DKUserGroupDefICM group = (DKUserGroupDefICM)listGroups.nextElement();
				names[i] = group.getName();
				i++;
			}
        }
        else {
	        // Action 4 returns names only; an empty list gives null, while the cached path gives
	        // an empty array.
	        Object obj = listRetrieveUserGroups(null, null, -1, (short)4);
		    size = ((DKSequentialCollection)obj).cardinality();
			if (size == 0)
				return null;
        	names = new String[size];
	        int i=0;
    	    dkIterator iterName = ((DKSequentialCollection)obj).createIterator();
        	while (iterName.more())
        	{
	        	names[i] = (String)iterName.next();
    	    	i++;
        	}
        }
        return names;
    }

    public String[] listUserGroupNames(String domName) throws DKException, Exception
	{
        int domId  = (int)retrieveID((short)17, domName );
        if (domId == -1) {
            // throw an exception if domain name not found
            String msg = PUtilICM.makeErrorMsg( 4169, domName);
            throw new DKNotExistException(msg, 4169);
        }

        String[] names = null;
        checkCached();
        // The array is first sized to hold all cached groups and then cut down to the matches.
        // Example: with 5 cached groups and 2 in this domain, 2 names are returned.
        if (_userCached && _allGroupRetrieved) {
            Enumeration listGroups = _groupTable.elements();
			names = new String[_groupTable.size()];
			int i = 0;
            while (listGroups.hasMoreElements()) {
                DKUserGroupDefICM group = (DKUserGroupDefICM)listGroups.nextElement();
                String grpDomName = group.getDomainName();
                // Groups are matched by domain name ignoring case; groups without a domain name
                // are skipped.
                if ((grpDomName != null) && (grpDomName.equalsIgnoreCase(domName))) {
                    names[i] = group.getName();
        	        i++;
                }
			}
            String[] matched = new String[i];
            System.arraycopy(names, 0, matched, 0, i);
            names = matched;
        }
        else {
	        // Action 4 with the domain ID in parameter 12.
	        Object obj = listRetrieveUserGroups(null, null, domId, (short)4);
		    int size = ((DKSequentialCollection)obj).cardinality();
			if (size == 0)
				return null;
        	names = new String[size];
	        int i=0;
    	    dkIterator iterName = ((DKSequentialCollection)obj).createIterator();
        	while (iterName.more())
        	{
	        	names[i] = (String)iterName.next();
    	    	i++;
        	}
        }
        return names;

    }


    /**
     * String[3] rows: name, domain name, description.
     */
    public Vector listUsrGrpNameDomain() throws DKException, Exception {
        short userGroupList = 11;  //UG_DOMAIN_LIST (Retrieve Name, E.Desc and Domain)
        Vector vInfo = (Vector)listRetrieveUserGroups(null, null, -1, userGroupList);

        return vInfo;

    }

    /**
     * "-1" lists all; any other value is sent in the same parameter as a group name.
     */
    public Vector listUsrGrpNameDomain(String domName) throws DKException, Exception {
        short userGroupList = 11; //UG_DOMAIN_LIST (Retrieve Name, E.Desc and Domain)
        Vector vInfo = new Vector();
        if (domName.equalsIgnoreCase("-1")) {
            vInfo = (Vector)listRetrieveUserGroups(null, null, -1, userGroupList);
        }
        else {
            vInfo = (Vector)listRetrieveUserGroups(null, domName, -1, userGroupList);
        }
        return vInfo;
    }


    public void addUserGroupDef(DKUserGroupDefICM grp)
        throws DKAlreadyExistException, DKException, Exception
    {
        PTxManagerICM txMgr = _ds.txManager();
        try
        {
    		checkCached();

            oracleDB = isOracleDB();

            // With database type 1 an empty description becomes the group name.
            if (oracleDB) {
              // default an empty description to the group name
              String groupDescr = grp.getDescription();
              if ( (groupDescr == null) || groupDescr.equals("") ) {
                grp.setDescription( grp.getName() );
              }
            }
            // validateGroupDomains runs inside the transaction and fills the group's domain.
            txMgr.startImplicitTx();
            validateGroupDomains(grp);

            if (DEBUG1) System.out.println("PUserMgmtImpICM -- add user group");
            // Add action 1 also sends the group's members.
            defineUserGroup(grp, (short)1);

            if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                addWFRole(grp);
            txMgr.commitImplicitTx();


			// update the cached users of the group
            if (_userCached == true) {
            	saveToGroupTable(grp.getName(), grp);
                // Each cached member gets the group appended to its group list; members not in the
                // cache are left alone.
                Vector usersInGrpVec = grp.getUsers();
                if (DEBUG2) System.out.println("PUserMgmtImpICM -- update user table" + usersInGrpVec.size());
                for (int i = 0; i < usersInGrpVec.size(); i++) {
                	DKUserDefICM user = (DKUserDefICM) usersInGrpVec.elementAt(i);
                    if (DEBUG2) System.out.println("PUserMgmtImpICM -- update user table for user "+user.getName() );
                    // The lookup uses the member's name as given.
                    if (_userTable != null && _userTable.containsKey(user.getName())) {

                    	DKUserDefICM tempUser = (DKUserDefICM)_userTable.get(user.getName());
                    	Vector groups = tempUser.getGroups();
                		groups.addElement(grp);
                    	tempUser.setGroups(groups);
		    	if (DEBUG2) System.out.println("PUserMgmtImpICM --update userTable ");
                    	saveToUserTable(tempUser.getName(), tempUser);
                    }
                }
			}

        }
        catch ( Exception exc)
        {
            txMgr.rollbackImplicitTx();
            if (exc instanceof DKException)
            {
                DKException  dkExc = (DKException)exc;
                throw dkExc;
            }
            else {
				logger.error( PDKLogUtil.format_msg_exception(exc) );
               throw new DKException(exc.getMessage());
            }
        }
    }

    public void delUserGroupDef(DKUserGroupDefICM grp)
        throws DKNotExistException, DKException, Exception
    {
    	PTxManagerICM txMgr = _ds.txManager();

        try {
            checkCached();

            // The name is checked against ICMPUBLC before any transaction starts.
            String grpName = grp.getName();
            // the public group cannot be deleted
			if (grpName.equalsIgnoreCase("ICMPUBLC")){

     			String msg = DKMessage.getMessage(593);
	    	    msg = msg + ": " + grp.getName();
	        	throw new DKException(msg, 593);
            }
            txMgr.startImplicitTx();

			if (DEBUG1) System.out.println( " PUserMgmtImpICM -- delete UserGroup " + grp.getUsers() );

            // The member list is taken before the delete so the cached users can be updated
            // afterwards.
            Vector vUserList = grp.getUsers();

			// delete through a new group def that has no users
            DKUserGroupDefICM delGroupDef = new DKUserGroupDefICM(_ds);
            delGroupDef.setName( grpName);
			// Action 3 with a group object that has only a name and no members.
			defineUserGroup(delGroupDef, (short)3);

            // The workflow role is removed in the same transaction; a missing role is ignored.
            if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                removeWFRole(grp.getName());

			txMgr.commitImplicitTx();

            // remove the group from the cache and update its related users
			if (_userCached == true) { //if cache
	       		if (_groupTable != null && _groupTable.containsKey(grp.getName().toUpperCase()) )
	       	        _groupTable.remove(grp.getName().toUpperCase());

    	        // The group is removed from each member's list and the member stored back in the
    	        // cache, even if it was not cached before.
    	        for (int i = 0; i < vUserList.size(); i++) { //for each related user
    	           DKUserDefICM user =  (DKUserDefICM) vUserList.elementAt(i);
    	           Vector tempVec = user.getGroups();
	    	       tempVec.removeElement(grp);
	    	       user.setGroups(tempVec);
		    	   if (DEBUG1) System.out.println("PUserMgmtImpICM --update userTable ");
	               saveToUserTable(user.getName(), user);
	    	    } //for each related user
	    	} //if _userCached

        }
        catch (Exception exc) {
            txMgr.rollbackImplicitTx();
            if (exc instanceof DKException)
            {
                DKException dkExc = (DKException)exc;
                throw dkExc;
            }
            else {
				logger.error( PDKLogUtil.format_msg_exception(exc) );
                throw new DKException(exc.getMessage());
            }
        }
    }

    public void delUserGroupDef(String grpName)
        throws DKNotExistException, DKException, Exception
    {
        DKUserGroupDefICM lookupGroup = new DKUserGroupDefICM(_ds);

        // The group is read first (cache or database), so an unknown name throws before the
        // ICMPUBLC check.
        DKUserGroupDefICM grp = retrieveUserGroupDef(grpName);

        Vector tempVec = grp.getUsers();

        DKUserGroupDefICM delGroupDef = new DKUserGroupDefICM(_ds);
        delGroupDef.setName( grpName );

        PTxManagerICM txMgr = _ds.txManager();

        try {
            // the public group cannot be deleted
			if (grpName.equalsIgnoreCase("ICMPUBLC")){

     			String msg = DKMessage.getMessage(593);
	    	    msg = msg + ": " + grp.getName();
	        	throw new DKException(msg, 593);
            }

            if (DEBUG1) System.out.println( " PUserMgmtImpICM -- delete user group by name " );

			// The delete is sent with a member-less group object carrying only the name.
			defineUserGroup(delGroupDef, (short)3);

			if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                removeWFRole(grpName);

  		    txMgr.commitImplicitTx();
                // remove the group from the cache and update its related users
                if (_groupTable != null && _groupTable.containsKey(grpName.toUpperCase()) )
                    _groupTable.remove(grpName.toUpperCase());
                // These cache updates run whether or not caching is on; each member is removed
                // from _userTable both under its name as given and upper-cased, so it is reloaded
                // later.
                for (int i = 0; i < tempVec.size(); i++) { //for each related user
                   DKUserDefICM user =  (DKUserDefICM) tempVec.elementAt(i);

                   Vector tempUserVec = user.getGroups();
                   tempUserVec.removeElement(grp);
                   user.setGroups(tempUserVec);
                   _userTable.remove( user.getName() );
                   if (DEBUG1) System.out.println("PUserMgmtImpICM --update userTable ");
                   if (_userTable != null && _userTable.containsKey(user.getName().toUpperCase().trim()) )
            	       _userTable.remove(user.getName().toUpperCase().trim());
	           } //for each related user

        }
        catch (Exception exc) {
            txMgr.rollbackImplicitTx();
            if (exc instanceof DKException)
            {
                DKException dkExc = (DKException)exc;
                throw dkExc;
            }
            else {
				logger.error( PDKLogUtil.format_msg_exception(exc) );
                throw new DKException(exc.getMessage());
            }
        }
    }

    public void updateUserGroupDef(DKUserGroupDefICM grp, Vector vUserList, int updatedUserList)
    throws DKAlreadyExistException, DKException, Exception
    {
    	// Delegates with cso_op 0, so a remove failing with code 7123 is never tolerated.
    	updateUserGroupDef(grp, vUserList, updatedUserList, 0);
    }

	/*
	 * Adds (op_type 1) or removes (op_type 3) the users in inList to or from the group, then
	 * refreshes the group table and the user table.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM group_in, Vector inList,
			int op_type, int cso_op) throws DKAlreadyExistException,
			DKException, Exception {
		long time1 = 0;
		long time2 = 0;

		// Rereads option 78 before the cache is touched at the end.
		checkCached();
		oracleDB = isOracleDB();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group, vector's size= "
					+ inList.size());

		// in oracleDB, the description of userGroup can not be null
		if (oracleDB) {
			String desc = group_in.getDescription();
			if ((desc == null) || (desc.equals("")))
				group_in.setDescription(group_in.getName());
		}

		_commitFlag = false;

		int rc = 0;

		time1 = System.currentTimeMillis();

		Vector oldVec = new Vector();

		// check the group is retrieved ?
		if ((saveGroup == null)
				|| (!saveGroup.getName().trim()
						.equalsIgnoreCase(group_in.getName().trim()))) {
			// saveGroup is reloaded from the database unless it already holds this group; this
			// read also caches the group.
			saveGroup = new DKUserGroupDefICM(_ds);
			saveGroup = retrieveUserGroupFromDB(group_in.getName());

		}

		oldVec = saveGroup.getUsers();
		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM --update user group 1 , user's size in this group");
		// newVec is the caller's full member list; inList is the change to apply.
		Vector newVec = group_in.getUsers();

		if (DEBUG2)
			System.out.println("the old user size in this group "
					+ oldVec.size() + " new user size in this group "
					+ newVec.size());

		// tmpnew is the membership after the change: newVec plus inList for add, newVec minus
		// inList for remove. Example: newVec [A,B] with add [C] gives [A,B,C].
		Vector tmpnew = new Vector();
		int size = newVec.size();
		for (int i = 0; i < size; i++) {
			tmpnew.addElement(newVec.elementAt(i));
		}

		// For type = add, we have to get the current user group for adding.
		if (op_type == 1) {
			for (int i = 0; i < inList.size(); i++) {
				tmpnew.addElement(inList.elementAt(i));
			}
		}

		// For type = remove, we have to get the current user group for removing
		// and constructure a new vector_tmp as same as the new vector(not
		// removed).
		if (op_type == 3) {
			for (int i = 0; i < inList.size(); i++) {
				tmpnew.removeElement(inList.elementAt(i));
			}
		}

		if (DEBUG2)
			System.out.println("PUserMgmtImpICM --update user group 2 ");

		DKUserGroupDefICM groupIn = new DKUserGroupDefICM(_ds);
		groupIn.setName(group_in.getName());
		groupIn.setDescription(group_in.getDescription());
		groupIn.setDomainName(group_in.getDomainName());
		groupIn.setDomainId(group_in.getDomainId());
		groupIn.setUsers(inList);

		// group_in now carries only the changed users, which is what the add and remove actions
		// send.
		group_in.setUsers(inList);

		PTxManagerICM tx = _ds.txManager();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group 5 ");

		Exception txException = null;
		try {

			tx.startImplicitTx();

			// Action 2 is sent first with the same object; action 2 does not send members.
			defineUserGroup(group_in, (short) 2);

			// For type = remove, remove the user/group from the user group.
			if (op_type == 3)
				defineUserGroup(group_in, (short) 3, cso_op);

			// For type = add, add the user/group to the user group.
			if (op_type == 1)
				defineUserGroup(group_in, (short) 1);

			// let workflow drop and re-add the role of this group
			if (fCallByCS == false && fCallByClient == false
					&& _ds.workflowEnabled()) {

				removeWFRole(group_in.getName());
				group_in.setUsers(tmpnew);
				addWFRole(group_in);

			}

			// now ready to commit
			tx.commitImplicitTx();

		} catch (Exception e1) {
			// defineUserGroupExceptionHandle rethrows most failures at once. Only a tolerated
			// remove (code 7123 with bit 1 of cso_op) returns after committing; then the cache is
			// still updated and the kept exception thrown at the end.
			txException = e1;
			defineUserGroupExceptionHandle((short) op_type, cso_op, e1);
		}

		try {
			// update the cache
			group_in.setUsers(tmpnew);

			// group_in now holds the full new membership from tmpnew.
			if (_userCached) {
				// groupTable : add the new user group with userlist
				saveToGroupTable(group_in.getName(), group_in);

				DKUserDefICM user = null;
				// A local named saveUser hides the field here, so the field keeps its value.
				DKUserDefICM saveUser = new DKUserDefICM(_ds);

				// For each removed user that is cached, this group is dropped from its group list
				// by name.
				if (op_type == 3) {

					Vector vDeleteUser = new Vector();
					for (int i = 0; i < inList.size(); i++) {

						user = (DKUserDefICM) inList.elementAt(i);

						if (DEBUG1)
							System.out
									.println(" remove this group from the user's group and update userTable, this user= "
											+ user.getName());

						saveUser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							saveUser = (DKUserDefICM) _userTable.get(user
									.getName());

							// remove the deleted group from the user group

							Vector vGroups = saveUser.getGroups();

							if (DEBUG1)
								System.out
										.println(" remove group from the user's group and group's size =  "
												+ vGroups.size());

							for (int j = 0; j < vGroups.size(); j++) {

								DKUserGroupDefICM gr = (DKUserGroupDefICM) vGroups
										.elementAt(j);

								if (DEBUG1)
									System.out
											.println(" the group in the vGroups is "
													+ gr.getName());

								if (gr.getName().equalsIgnoreCase(
										group_in.getName())) {
									vGroups.removeElementAt(j);
									break;
								}
							}

							saveUser.setGroups(vGroups);
							saveToUserTable(user.getName(), saveUser);
						}
					}
				}

				// Each added user that is cached gets group_in appended to its group list.
				if (op_type == 1) {
					Vector vAddUser = new Vector();
					for (int i = 0; i < inList.size(); i++) {

						if (DEBUG1)
							System.out
									.println(" add user group into the user's group and update userTable ");

						user = (DKUserDefICM) inList.elementAt(i);
						saveUser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							saveUser = (DKUserDefICM) _userTable.get(user
									.getName());

							Vector vGroups = saveUser.getGroups();

							if (DEBUG1)
								System.out
										.println(" add user into this group, the old group's size for this user = "
												+ vGroups.size());

							vGroups.addElement(group_in);
							saveUser.setGroups(vGroups);
							if (DEBUG1)
								System.out
										.println(" add user into this group, the new group size for this user = "
												+ vGroups.size());

							saveToUserTable(user.getName(), saveUser);
						}

					}
				}
			}

			// Thrown only after the cache update, in the tolerated remove case.
			if (txException != null)
				throw txException;

		} catch (Exception ee) {
			if (ee instanceof DKException)
				throw ee;
			String ermsg = PDKLogUtil.format_msg_exception(ee);
			this.logger.error(ermsg);
			throw new DKException(ee.getMessage());
		}

	}

	public void updateUserGroupDef(DKUserGroupDefICM group_in)
			throws DKAlreadyExistException, DKException, Exception {
		oracleDB = isOracleDB();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group ");

		// in oracleDB, the description of userGroup can not be null
		if (oracleDB) {
			String desc = group_in.getDescription();
			if ((desc == null) || (desc.equals("")))
				group_in.setDescription(group_in.getName());
		}

		checkCached();

		_commitFlag = false;

		int rc = 0;

		Vector oldVec = new Vector();

		// check the group is retrieved ?
		if ((saveGroup == null)
				|| (!saveGroup.getName().trim()
						.equalsIgnoreCase(group_in.getName().trim()))) {
			saveGroup = new DKUserGroupDefICM(_ds);
			// This read replaces saveGroup and stores the group in the cache.
			saveGroup = retrieveUserGroupFromDB(group_in.getName());

		}

		oldVec = saveGroup.getUsers();
		// The stored description decides below whether an update call is needed.
		String oldDesc = saveGroup.getDescription();
		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM --update user group 1 , user's size in this group");
		Vector newVec = group_in.getUsers();

		if (DEBUG2)
			System.out.println("the old user size in this group "
					+ oldVec.size() + " new user size in this group "
					+ newVec.size());

		// newVec is the new user vector; removeVec and addVec hold the difference
		// between newVec and oldVec
		Vector tmpnew = new Vector();
		int size = newVec.size();
		for (int i = 0; i < size; i++) {
			tmpnew.addElement(newVec.elementAt(i));
		}

		if (DEBUG2)
			System.out.println("PUserMgmtImpICM --update user group 2 ");

		// collect the old users that are no longer in the new list
		Vector removeVec = new Vector();
		// removeVec: old members whose names, trimmed and ignoring case, are not in the new list.
		for (int i = 0; i < oldVec.size(); i++) {
			DKUserDefICM oldUser = (DKUserDefICM) oldVec.elementAt(i);
			if (DEBUG1)
				System.out
						.println(" PUserMgmtImpICM -- updateUserGroup --- update the user group remove old name is ");
			String oldName = oldUser.getName();

			// Check that the old name is still found in the new list. If not,
			// then it was a remove
			boolean nameFound = false;
			for (int j = 0; j < newVec.size(); j++) {
				String newName = ((dkUserDef) newVec.elementAt(j)).getName();
				if (DEBUG1)
					System.out
							.println("CsaUserGroupModel --- update the user group remove old name, new name is "
									+ newName + oldName);
				if (oldName.trim().equalsIgnoreCase(newName.trim())) {
					nameFound = true;
					break;
				}
			}

			if (nameFound == false) {
				if (oldUser != null)
					removeVec.addElement(oldUser);
				if (DEBUG1)
					System.out
							.println("not found the remove user name is"
									+ oldName);
			}
		}

		// group carries only the removed users for action 3; its domain is not set.
		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
		group.setName(group_in.getName());
		group.setDescription(group_in.getDescription());
		group.setUsers(removeVec);

		// collect the new users that are not yet in the old list
		Vector addVec = new Vector();
		Object temp = null;
		// addVec: new members whose names, ignoring case, are not in the old list. Example: old
		// [A,B] and new [B,C] give removeVec [A] and addVec [C].
		for (int j = 0; j < newVec.size(); j++) {
			boolean newInOldVec = false;

			if (DEBUG2)
				System.out.println("PUserMgmtImpICM --- update the user group "
						+ "the new select list is " + newVec.size());

			DKUserDefICM newUser = (DKUserDefICM) newVec.elementAt(j);
			String newName = newUser.getName();

			if (DEBUG2)
				System.out.println("the new user name is " + newName);

			for (int i = 0; i < oldVec.size(); i++) {
				DKUserDefICM oldUser = (DKUserDefICM) oldVec.elementAt(i);

				if (oldUser.getName().equalsIgnoreCase(newName)) {
					newInOldVec = true;
					break;
				}

			}
			if (!newInOldVec)
				addVec.addElement(newUser);
		}

		// group_in holds only the added users for action 1.
		group_in.setUsers(addVec);

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group 5 ");

		PTxManagerICM tx = _ds.txManager();

		try {

			tx.startImplicitTx();

			// With no stored description the update always runs. Otherwise it runs only when the
			// description differs from the stored group's description.
			if (oldDesc != null) {
				// update the group only if its description changed
				if (!oldDesc.equals(group_in.getDescription()))
					defineUserGroup(group_in, (short) 2); // update
			} else {
				defineUserGroup(group_in, (short) 2); // update
			}

			// Remove and add calls are made only when there is something to remove or add.
			if (removeVec.size() > 0) {
				defineUserGroup(group, (short) 3); // remove
			}
			if (addVec.size() > 0) {
				defineUserGroup(group_in, (short) 1); // add
			}

			// let workflow drop and re-add the role of this group
			if (fCallByCS == false && fCallByClient == false
					&& _ds.workflowEnabled()) {

				removeWFRole(group_in.getName());
				group_in.setUsers(tmpnew);
				addWFRole(group_in);

			}

			tx.commitImplicitTx();

			// group_in gets its full new membership back for the caller and the cache.
			group_in.setUsers(tmpnew);

			if (DEBUG1)
				System.out.println(" the user group vector size = "
						+ tmpnew.size());

			// update the cache
			if (_userCached) {
				// The group is cached first, then each affected user's group list is adjusted.
				saveToGroupTable(group_in.getName(), group_in);

				DKUserDefICM user = null;
				DKUserDefICM tmpuser = new DKUserDefICM(_ds);

				// if there are removed users, iterate through them updating the
				// cache
				if (removeVec.size() > 0) {
					Vector vDeleteUser = new Vector();
					for (int i = 0; i < removeVec.size(); i++) {
						user = (DKUserDefICM) removeVec.elementAt(i);
						if (DEBUG1)
							System.out
									.println(" remove this group from the user's group and update userTable, this user= "
											+ user.getName());
						tmpuser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							tmpuser = (DKUserDefICM) _userTable.get(user
									.getName()); // get the old user

							// remove the deleted group from the user group

							Vector vGroups = tmpuser.getGroups();

							if (DEBUG1)
								System.out
										.println(" remove group from the user's group and group's size =  "
												+ vGroups.size());

							for (int j = 0; j < vGroups.size(); j++) {
								DKUserGroupDefICM gr = (DKUserGroupDefICM) vGroups
										.elementAt(j);

								if (DEBUG1)
									System.out
											.println(" the group in the vGroups is "
													+ gr.getName());

								if (gr.getName().equalsIgnoreCase(
										group_in.getName())) {
									vGroups.removeElementAt(j);
									break;
								}
							}

							tmpuser.setGroups(vGroups);
							saveToUserTable(user.getName(), tmpuser);
						}
					} // end for loop
				} // end if

				// if there are users added, iterate through them updating cache
				if (addVec.size() > 0) {
					Vector vAddUser = new Vector();
					for (int i = 0; i < addVec.size(); i++) {

						if (DEBUG1)
							System.out
									.println(" add user group into the user's group and update userTable ");

						user = (DKUserDefICM) addVec.elementAt(i);
						tmpuser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {
							tmpuser = (DKUserDefICM) _userTable.get(user
									.getName());
							Vector vGroups = tmpuser.getGroups();

							if (DEBUG1)
								System.out
										.println(" add user into this group, the old group's size for this user = "
												+ vGroups.size());

							vGroups.addElement(group_in);
							tmpuser.setGroups(vGroups);
							if (DEBUG1)
								System.out
										.println(" add user into this group, the new group size for this user = "
												+ vGroups.size());

							saveToUserTable(user.getName(), tmpuser);
						}

					}
				}
			}
		} catch (Exception e) {
			// On failure the cache is left untouched, but group_in may still hold only the added
			// users.
			tx.rollbackImplicitTx();

			if (e instanceof DKException)
				throw e;
			String ermsg = PDKLogUtil.format_msg_exception(e);
			this.logger.error(ermsg);
			throw new DKException(e.getMessage());
		}

	}

	/**
	 * Retrieves a user group definition object. If the user group is not found then the return value is
	 * null.
	 * 
	 * @param group_in
	 *            String - The name of the user group to be retrieved
	 * @param type
	 *            int - Determines where the group is queried: 0 means to query the group from the cache
	 *            first, 1 means to query the group from the database, -1 means to use the default value
	 *            (1)
	 * @return DKUserGroupDefICM
	 * @exception DKException
	 * @exception Exception
	 */
	public DKUserGroupDefICM retrieveUserGroupDef(String group_in, int type)
			throws DKException, Exception {
		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);

		// the default value for the second parameter is 1
		if (type == -1)
			type = 1;

		// Type 1 is the one-argument lookup, which tries the cache first; type 0 uses the cache
		// or, on a miss, the group row without members and caches that. Any other type returns an
		// empty group object.
		if (type == 1) {
			group = retrieveUserGroupDef(group_in);
		} else if (type == 0) {
			checkCached();

			if (DEBUG2)
				System.out
						.println(" retrieve User group def 1 from group table ");

			if (_userCached
					&& (_groupTable != null && _groupTable
							.containsKey(group_in.toUpperCase()))) {
				group = (DKUserGroupDefICM) _groupTable.get(group_in
						.toUpperCase());

				copyUserGroupObject(group);

				if (DEBUG1)
					System.out
							.println(" retrieve User group from groupTable, user's size in this group "
									+ group.getUsers().size());
			} else {
				if (DEBUG1)
					System.out
							.println("PUserMgmtImpICM -- retrieve user group def from db ");

				group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
						group_in, -1, (short) 2);

				copyUserGroupObject(group);

				if (_userCached)
					saveToGroupTable(group_in, group);
			}
		}

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		// Every successful lookup overwrites the static saveDescription.
		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	public DKUserGroupDefICM retrieveUserGroupDef(String p_groupName)
			throws DKException, Exception {
		DKUserGroupDefICM group = null;

		if (DEBUG2)
			System.out.println(" retrieve User group def, groupTable size"
					+ _groupTable.size());

		checkCached();
		group = new DKUserGroupDefICM(_ds);

		// The lookup key is upper-cased, matching saveToGroupTable.
		if (_userCached
				&& (_groupTable != null && _groupTable
						.containsKey(p_groupName.toUpperCase()))) {
			group = (DKUserGroupDefICM) _groupTable.get(p_groupName
					.toUpperCase());

			// copyUserGroupObject resets saveGroup to a copy of the cached group.
			copyUserGroupObject(group);

			if (DEBUG1)
				System.out
						.println(" retrieve User group from groupTable, user's size in this group "
								+ group.getUsers().size());

		} else {
			if (DEBUG1)
				System.out
						.println("PUserMgmtImpICM -- retrieve user group def from db ");

			// A missing group throws DKNotExistException 3820 from the list call.
			group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
					p_groupName, -1, (short) 2);

			// Members are read separately through ICMLISTUSERSINGRP.
			dkIterator iter = listUsersInGroup(group.getName()).createIterator();
			Vector vec = new Vector();
			while (iter.more()) {
				DKUserDefICM tmp = (DKUserDefICM) iter.next();
				vec.addElement(tmp);
			}
			if (DEBUG1)
				System.out
						.println("In PUserMgmtImpICM **** retrieve user group -- listUsersInGroup's size= "
								+ vec.size());

			group.setUsers(vec);

			group.setRetrieved(true);

			copyUserGroupObject(group);

			if (_userCached)
				saveToGroupTable(p_groupName, group);
		}
		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	public DKUserGroupDefICM retrieveUserGroupFromDB(String group_in, int type)
			throws DKException, Exception {
		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);

		// any value other than 0 means to query the database
		if (type != 0)
			type = 1;

		// Any type other than 0 reads from the database with members; 0 uses the cache or the
		// member-less row.
		if (type == 1) {
			group = retrieveUserGroupFromDB(group_in);
		} else if (type == 0) {
			checkCached();

			if (DEBUG2)
				System.out
						.println(" retrieve User group def 1 from group table ");

			if (_userCached
					&& (_groupTable != null && _groupTable
							.containsKey(group_in.toUpperCase()))) {
				group = (DKUserGroupDefICM) _groupTable.get(group_in
						.toUpperCase());

				copyUserGroupObject(group);

				if (DEBUG1)
					System.out
							.println(" retrieve User group from groupTable, user's size in this group "
									+ group.getUsers().size());
			} else {
				if (DEBUG1)
					System.out
							.println("PUserMgmtImpICM -- retrieve user group def from db ");

				group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
						group_in, -1, (short) 2);
			}
		}

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		if (group != null)
			saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	/**
	 * Reads the row and its members from the database, bypassing the cache, then caches the result
	 * and resets saveGroup.
	 */
	public DKUserGroupDefICM retrieveUserGroupFromDB(String p_groupName)
			throws DKException, Exception {
		DKUserGroupDefICM group = null;
		checkCached();
		group = new DKUserGroupDefICM(_ds);

		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM -- retrieve user group def from db ");

		group = (DKUserGroupDefICM) listRetrieveUserGroups(null, p_groupName,
				-1, (short) 2);

		dkIterator iter = listUsersInGroup(group.getName()).createIterator();
		Vector vec = new Vector();
		while (iter.more()) {
			DKUserDefICM tmp = (DKUserDefICM) iter.next();
			vec.addElement(tmp);
		}
		if (DEBUG1)
			System.out
					.println("In PUserMgmtImpICM **** retrieve user group -- "
							+ "listUsersInGroup's size= " + vec.size());

		group.setUsers(vec);
		group.setRetrieved(true);

		copyUserGroupObject(group);

		if (_userCached)
			saveToGroupTable(p_groupName, group);

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

  /**
   * Calls ICMLISTGROUP with parm2 as name (parameter 10), parm1 (11) and parm3 as domain ID (12),
   * and shapes the result by parm4: 2 and 3 give one group, 1 a group collection, 4 names, 11
   * String[3] with domain name, 13 String[3] with name and description; others return null.
   */
  private Object listRetrieveUserGroups(String parm1, String parm2, int parm3, short parm4)
    throws DKException, Exception {
    int rc = 0;
    int total_rc = 0;
    String tableName = "";
    String opParm2 = "";
    int prepareSuccessful = 0;

    String parm2P = parm2;
    String parm1P = parm1;
    int parm3P = parm3;
    CallableStatement pstmt = null;
    ResultSet rs = null;

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append("listRetrieveUserGroups ").append(parm2).toString());
    }
    this.logger.trace("+ PUserMgmtImpICM::listRetrieveUserGroups");

    // Domain names are needed by most branches, so the list is loaded first.
    if ((this.domainNLSVec == null) || (!this._domainRetrieved)) {
      this.domainNLSVec = listDomainNLSKeywords();
    }

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      pstmt = ((PConnectionICM)this.con).prepareCallByName("ICMLISTGROUP", PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm2P);
      pstmt.setString(11, parm1P);
      pstmt.setInt(12, parm3P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      // Non-zero return codes become error 3812.
      if (total_rc != 0) {
        String sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3812, total_rc), 3812, sqlState, total_rc);

        throw dke;
      }

      int i = 0;
      DKUserGroupDefICM uGroup = null;

      if (exec)
      {
        rs = pstmt.getResultSet();

        // parm4 selects the shape of the returned result
        switch (parm4) {
        // Columns: 1 name, 2 domain ID, 3 description. Only the first row is read.
        case 2:
          if (rs.next()) {
            opParm2 = rs.getString(1);
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            i = rs.getInt(2);
            uGroup.setDomainId(i);
          }

          // No row gives DKNotExistException 3820 naming the requested group.
          if (uGroup == null) {
            String errorMsg = PUtilICM.makeErrorMsg(3820, parm2);
            DKNotExistException dknee = new DKNotExistException(errorMsg, 3820);

            throw dknee;
          }

          // The domain name is resolved while the result set is still open.
          uGroup.setDomainName(getDomainName(i, this.domainNLSVec));

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return uGroup;
        // Same as action 2.
        case 3:
          if (rs.next()) {
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            i = rs.getInt(2);
            uGroup.setDomainId(i);
          }

          if (uGroup == null) {
            String errorMsg = PUtilICM.makeErrorMsg(3820, parm2);
            DKNotExistException dknee = new DKNotExistException(errorMsg, 3820);

            throw dknee;
          }

          uGroup.setDomainName(getDomainName(i, this.domainNLSVec));

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return uGroup;
        case 1:
          DKSequentialCollection list = new DKSequentialCollection();
          while (rs.next()) {
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            uGroup.setDomainId(rs.getInt(2));

            list.addElement(uGroup);
          }

          // Domain names are resolved after all rows are read.
          dkIterator iter = list.createIterator();
          while (iter.more()) {
            uGroup = (DKUserGroupDefICM)iter.next();
            uGroup.setDomainName(getDomainName((int)uGroup.getDomainId(), this.domainNLSVec));
          }

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return list;
        case 4:
          DKSequentialCollection strColl = new DKSequentialCollection();
          while (rs.next()) {
            strColl.addElement(rs.getString(1).trim());
          }

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return strColl;
        case 5:
          break;
        case 6:
          break;
        case 7:
          break;
        case 8:
          break;
        case 9:
          break;
        case 10:
          break;
        case 11:
          Vector grpsVect = new Vector();
          while (rs.next()) {
            String[] grpDetails = new String[3];
            grpDetails[0] = rs.getString(1).trim();
            // The slot holds the domain ID text until the loop below swaps in the name.
            grpDetails[1] = new Integer(rs.getInt(2)).toString();
            grpDetails[2] = rs.getString(3);

            grpsVect.addElement(grpDetails);
          }
          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          int numOfelem = grpsVect.size();
          for (int j = 0; j < numOfelem; j++) {
            String[] arrayElm = (String[])grpsVect.elementAt(j);
            int dmn = Integer.valueOf(arrayElm[1]).intValue();
            arrayElm[1] = getDomainName(dmn, this.domainNLSVec);
          }

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return grpsVect;
        case 12:
          break;
        case 13:
          Vector grpNameVect = new Vector();
          while (rs.next()) {
            // Slot 1 stays null for this action.
            String[] grpNames = new String[3];

            grpNames[0] = rs.getString(1).trim();

            grpNames[2] = rs.getString(3);

            grpNameVect.addElement(grpNames);
          }
          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return grpNameVect;
        case 14:
          break;
        }
      }

      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      // A failure still commits the read transaction after closing.
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
    return null;
  }

  /**
   * Delegates with delete flag 0.
   */
  private void defineUserGroup(DKUserGroupDefICM parm1, short parm2)
    throws DKException, Exception {
    defineUserGroup(parm1, parm2, 0);
  }

  /**
   * Sends a group to ICMDEFINEGROUP: action 1 adds the listed users, 2 updates the group's own
   * fields, 3 is used both to take listed users out and, in the delete methods, with a member-less
   * group. Errors go through defineUserGroupExceptionHandle, and the exception is rethrown even
   * when that handler tolerated it.
   */
  private void defineUserGroup(DKUserGroupDefICM parm5, short t, int deleteFlag)
    throws DKException, Exception
  {
    Vector userVect = new Vector();
    String sqlStatement = null;
    String op1 = null; String op2 = null; String op3 = null;
    int rc = -1;
    int user_cnt = 0;
    CallableStatement pstmt = null;

    this.logger.trace("+ PuserMgmtImpICM::defineUserGroup");
    Exception firstException = null;
    PTxManagerICM tm = this._ds.txManager();
    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMDEFINEGROUP";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      // sps collects the member names through store and passes them as LOB parameters from index
      // 15.
      PSpParmICM sps = new PSpParmICM(pstmt, this._icmHandle, true);

      op1 = parm5.getName();
      op2 = parm5.getDescription();
      op3 = parm5.getDomainName();

      int domain_id = (int)parm5.getDomainId();

      // Members are sent only for actions 1 and 3.
      if ((t == 1) || (t == 3)) {
        userVect = parm5.getUsers();

        if (userVect != null) {
          user_cnt = userVect.size();

          for (int i = 0; i < user_cnt; i++)
          {
            DKUserDefICM user = 
              (DKUserDefICM)userVect.elementAt(i);

            String uname = user.getName();

            if (this.DEBUG1) {
              System.out.println(new StringBuffer().append("PUserMgmtImpICM -- the user name will in usergroup by delete or add is").append(uname).toString());
            }

            // Each member name is stored under code 105; a null or empty name closes the statement
            // and raises 5255.
            if ((uname != null) && (uname.length() != 0))
              sps.store((short)105, user.getName());
            else
            {
              if (pstmt != null) {
                pstmt.close();
              }
              DKException e = new DKException(
                DKMessageICM.getMessage(5255), 
                5255);
              throw e;
            }
          }
        }
      }
      // Parameter 14 is the member count, 0 for update.
      pstmt.setShort(10, t);
      pstmt.setString(11, op1);
      pstmt.setString(12, op2);
      pstmt.setInt(13, domain_id);
      pstmt.setInt(14, user_cnt);
      sps.setLobParameters(15);
      if ((sps != null) && (this.DEBUG1)) {
        System.out.println(new StringBuffer().append("There has user in the group").append(user_cnt).append(sps).toString());
      }

      this._ds.callSP(sps);

      rc = sps.returnCode();

      // Non-zero codes map by action: 3805 add, 3807 update, 3806 remove; any other action commits
      // as success.
      if (rc != 0)
      {
        String sqlstate = sps.getState();

        if (t == 1) {
          DKException dke = new DKException(
            DKMessageICM.getMessage(3805, rc), 
            3805, sqlstate, rc);

          throw dke;
        }if (t == 2) {
          DKException dke = new DKException(
            DKMessageICM.getMessage(3807, rc), 
            3807, sqlstate, rc);

          throw dke;
        }if (t == 3)
          throw new DKException(
            DKMessageICM.getMessage(3806, rc), 
            3806, sqlstate, rc);
      }
      closeStatement(pstmt);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      closeStatement(pstmt);
      firstException = e;
      defineUserGroupExceptionHandle(t, 
        deleteFlag, e);
    }
    // Reached only when the handler returned instead of throwing, which happens for a tolerated
    // remove; the original exception is still thrown.
    if (null != firstException) {
      throw firstException;
    }

    this.logger.trace("- PuserMgmtImpICM::defineUserGroup");
  }

  /**
   * A DKException is rolled back and rethrown, except a remove (action 3) failing with code 7123
   * when bit 1 of deleteFlag is set: that commits and returns. Other exceptions are rolled back,
   * logged and wrapped. Example: deleteFlag 3 has bit 1 set, 2 does not.
   */
  private void defineUserGroupExceptionHandle(short t, int deleteFlag, Exception e)
    throws DKException, Exception {
    PTxManagerICM tm = this._ds.txManager();

    if ((e instanceof DKException)) {
      boolean rollback = true;

      if ((t == 3) && 
        (((DKException)e).errorCode() == 7123) && 
        ((deleteFlag & 0x1) == 1)) {
        rollback = false;
      }
      if (rollback) {
        tm.rollbackImplicitTx();
        throw e;
      }
      tm.commitImplicitTx();
      return;
    }

    tm.rollbackImplicitTx();

    this.logger.error(PDKLogUtil.format_msg_exception(e));

    throw new DKException(e.getMessage());
  }

  /**
   * Returns the cached group's members when it has any; otherwise reads them from the database.
   * The key is used as given, not upper-cased.
   */
  public Vector listGroupUsers(String parm1)
    throws DKException, Exception
  {
    DKSequentialCollection tempVector = null;

    checkCached();

    if ((this._userCached) && (this._groupTable != null) && (this._groupTable.containsKey(parm1)))
    {
      DKUserGroupDefICM tempGroup = (DKUserGroupDefICM)this._groupTable.get(parm1);
      Vector tVect = tempGroup.getUsers();
      // An empty cached list falls through to a database read.
      if ((tVect != null) && (tVect.size() > 0)) {
        return tVect;
      }
      tempVector = (DKSequentialCollection)listUsersInGroup(parm1);
    }
    else
    {
      if (this.DEBUG2) {
        System.out.println(" get user in group from db ");
      }
      tempVector = (DKSequentialCollection)listUsersInGroup(parm1);
    }

    Vector listGroupUsersRC = new Vector();
    dkIterator iter = tempVector.createIterator();

    while (iter.more()) {
      listGroupUsersRC.addElement((DKUserDefICM)iter.next());
    }

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append(" get user in group size =  ").append(listGroupUsersRC.size()).append("group name ").append(parm1).toString());
    }
    return listGroupUsersRC;
  }

  /**
   * Cached groups when the user is cached with at least one group; otherwise the database list.
   * parm2 true asks for names only, but the cached path returns group objects.
   */
  public dkCollection listGroupsForUser(String parm1, boolean parm2)
    throws DKException, Exception
  {
    checkCached();
    try {
      DKSequentialCollection tempGrpColl = new DKSequentialCollection();
      if ((this._userCached) && (this._userTable != null) && (this._userTable.containsKey(parm1)))
      {
        DKUserDefICM user = (DKUserDefICM)this._userTable.get(parm1);
        Vector tgVect = user.getGroups();

        if ((tgVect != null) && (tgVect.size() > 0))
        {
          for (int i = 0; i < tgVect.size(); i++) {
            DKUserGroupDefICM temp1 = (DKUserGroupDefICM)tgVect.elementAt(i);
            tempGrpColl.addElement(temp1);
          }
        }
        else {
          tempGrpColl = (DKSequentialCollection)listGroupsForTheUser(parm1, parm2);
        }
      }
      else
      {
        tempGrpColl = (DKSequentialCollection)listGroupsForTheUser(parm1, parm2);
      }

      return tempGrpColl;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Calls ICMLISTUSERSINGRP for one group and builds user objects with name, description, domain
   * ID and, on some servers, the DN.
   */
  public dkCollection listUsersInGroup(String parm1)
    throws DKException, Exception
  {
    int rc = 0;
    int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int prepareSuccessful = 0;

    String parm1P = parm1;
    CallableStatement pstmt = null;
    ResultSet rs = null;
    String sqlState = null;

    this.logger.trace("+ PuserMgmtImpICM::listUsersInGroup");
    DKSequentialCollection list = new DKSequentialCollection();

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTUSERSINGRP";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm1P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0) {
        sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3812, total_rc), 3812, sqlState, total_rc);

        throw dke;
      }

      rs = null;
      DKUserDefICM user = null;
      Vector usersVector = new Vector();

      if (exec)
      {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          if (this.DEBUG2) {
            System.out.println(new StringBuffer().append("setup name llist - ListUsersInGroup -return from store procedure").append(rs.getString(1)).toString());
          }
          user = new DKUserDefICM(this._ds);
          user.setName(rs.getString(1).trim());
          user.setDescription(rs.getString(3).trim());
          user.setDomainId(rs.getInt(2));
          if ((this.currentLSVersion.substring(0, 3).equalsIgnoreCase("8.2")) && 
            (this.lsVer8209OrHigher)) {
            user.setUserDN(rs.getString(4));
          }
          if ((this.currentLSVersion.substring(0, 3).equalsIgnoreCase("8.3")) && 
            (this.lsVer8301OrHigher)) {
            user.setUserDN(rs.getString(4));
          }
          list.addElement(user);
        }
      }
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e) {
      // Unlike the other list calls, failures here roll back.
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    this.logger.trace("- PuserMgmtImpICM::listUsersInGroup");
    return list;
  }

  /**
   * Calls ICMLISTGRPFORUSER; non-zero return codes become error 3811.
   */
  private dkCollection listGroupsForTheUser(String parm1, boolean parm2)
    throws DKException, Exception
  {
    int rc = 0;
    int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int prepareSuccessful = 0;

    String parm1P = parm1;
    CallableStatement pstmt = null;
    ResultSet rs = null;

    this.logger.trace("+ PuserMgmtImpICM::listGrpForUser");

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTGRPFORUSER";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm1P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0)
      {
        String sqlState = lps.getState();

        DKException dke = new DKException(DKMessageICM.getMessage(3811, total_rc), 3811, sqlState, total_rc);

        throw dke;
      }

      DKUserGroupDefICM usr = null;
      DKSequentialCollection grouplist = new DKSequentialCollection();

      if (exec) {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          // parm2 requests group names only
          if (parm2)
            grouplist.addElement(rs.getString(1).trim());
          else {
            // Only the domain ID is set; the domain name is not resolved here.
            usr = new DKUserGroupDefICM(this._ds);
            usr.setName(rs.getString(1).trim());
            usr.setDescription(rs.getString(3).trim());
            usr.setDomainId(rs.getInt(2));

            grouplist.addElement(usr);

            if (this.DEBUG2)
              System.out.println(new StringBuffer().append("PUserMgmtImpICM _- listGroupsForTheUser, group name= ").append(usr.getName()).toString());
          }
        }
      }
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();

      this.logger.trace("- PuserMgmtImpICM::listGrpForUser");

      return grouplist;
    } catch (Exception e) {
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Returns the Base64 form of the password's ASCII bytes, or null if ASCII is unavailable.
   */
  public String getEncrypted(String password)
  {
    PEnDeCrypt pCrypt = new PEnDeCrypt();
    PBase64 pB64 = new PBase64();
    String epswd = "";
    String encoded = null;
    try
    {
      encoded = PBase64.encode(password.getBytes("ASCII"));
    }
    catch (UnsupportedEncodingException ue)
    {
    }

    return encoded;
  }

  /**
   * Reads column 17 of the last row of ICMLISTCNTRLPARM (control parameter -1, locale ENU); -999
   * if no row.
   */
  private short getSysPswdDurationTime()
    throws DKException, Exception
  {
    int rc = 0; int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int controlParmId = -1; String localeParm = "ENU";

    CallableStatement pstmt = null;
    ResultSet rs = null;

    short pswdDurationTime = -999;

    if (this.DEBUG1) {
      System.out.println("+ getPswdDurationTime()");
    }

    PTxManagerICM tm = this._ds.txManager();
    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTCNTRLPARM";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setInt(10, controlParmId);
      pstmt.setString(11, localeParm);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0) {
        String sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3919, total_rc), 3919, sqlState, total_rc);

        throw dke;
      }

      rs = null;

      if (exec)
      {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          pswdDurationTime = rs.getShort(17);
        }
      }

      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      tm.commitImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append("- getPswdDurationTime()").append(pswdDurationTime).toString());
    }
    return pswdDurationTime;
  }

  /**
   * Turns a stored expiry date into days left from today: 0 for the never-expire date, -1 if
   * already passed or today, else the count.
   */
  private int pswdExpireDurationTime(Date pswdExpirationTime)
    throws DKException, Exception
  {
    Calendar today = Calendar.getInstance();
    Calendar expire = Calendar.getInstance();

    Date pswdExpTime = pswdExpirationTime;

    // java.sql.Date(199, 11, 31) is year 1900+199, December 31, the far date getPswdExpireTime
    // writes for never-expire.
    if (pswdExpTime.equals(new Date(199, 11, 31)))
    {
      return 0;
    }

    int dayOfMonth = pswdExpTime.getDate();
    int month = pswdExpTime.getMonth();
    int year = pswdExpTime.getYear() + 1900;

    // Calendar field 6 is DAY_OF_YEAR and 1 is YEAR.
    int todayDayOfTheYear = today.get(6);
    int currentYear = today.get(1);
    expire.set(year, month, dayOfMonth);
    int expireDayOfTheYear = expire.get(6);

    int difOfDays = expireDayOfTheYear - todayDayOfTheYear;
    int difOfYears = year - currentYear;

    int addedDays = 0;
    int addYear = currentYear;

    // days of the whole years between the current year and the expiration year
    for (int k = 1; k < difOfYears; k++) {
      // A year divisible by 4 counts 366 days, others 365.
      addYear++;
      int leftDivide = addYear - 4 * (addYear / 4);
      if (leftDivide == 0)
        addedDays += 366;
      else {
        addedDays += 365;
      }
    }

    // One day is taken off when the expiry year is after 2100.
    if (year > 2100)
    {
      addedDays--;
    }
    int totalDays = addedDays + expireDayOfTheYear;

    int leftBeforeNextYear = 0;
    // Days left in the current year use the same divisible-by-4 rule.
    int leftDivide = currentYear - 4 * (currentYear / 4);
    if (leftDivide == 0)
      leftBeforeNextYear = 366 - todayDayOfTheYear;
    else {
      leftBeforeNextYear = 365 - todayDayOfTheYear;
    }
    int timeLeft = 0;

    // Example for next year: today day 360 of a 365-day year, expiry day 10 next year: difOfYears
    // 1, addedDays 0, totalDays 10, leftBeforeNextYear 5, result 15. Same year: expiry day 120,
    // today day 100 gives 20.
    if (difOfYears > 0)
      timeLeft = totalDays + leftBeforeNextYear;
    else {
      timeLeft = totalDays - todayDayOfTheYear;
    }
    // Zero or negative days left both become -1.
    if (timeLeft < 1) {
      return -1;
    }
    return timeLeft;
  }

    // inner class

    class PParsedFDLPersonData {

        /**
         * persons maps each person name to its admin flag; personNames keeps the order they were
         * added.
         */
        private Hashtable persons = null;

        private Vector personNames = null;

        PParsedFDLPersonData() {

            persons = new Hashtable();

            personNames = new Vector();
        }

        /**
         * A repeated name overwrites the flag but is listed again in personNames.
         */
        void addPerson(String personName, String isAdminFlag) {

            persons.put(personName, isAdminFlag);

            personNames.addElement(personName);
        }

        boolean doesPersonExist(String personName) {

            String isAdminFlag = (String) persons.get(personName);

            if (isAdminFlag == null)

                return false;
            else

                return true;
        }

        /**
         * True only for flag "Y"; this class adds every person with "N".
         */
        boolean isPersonAdministrator(String personName) {

            String isAdminFlag = (String) persons.get(personName);

            if (isAdminFlag == null)

                return false;
            else if (isAdminFlag.equals("Y"))

                return true;

            return false;
        }

        Vector getPersons() {

            return personNames;
        }
    }

    // end inner class PParsedFDLPersonData

    /**
     * Get password expiration time. If parameter date is 0, the password
     * never expires; -2 means the default password duration is used.
     * 
     */

    private String getPswdExpireTime(int date) throws DKException, Exception {

        String expDate = null;

        java.util.Date expDateObj = null;

        java.util.Date nowDate = null;

        // 0, or -2 with a system duration of 0, gives the fixed far date.
        if (date == 0 || ((date == -2) && (_pswdDurTime == 0))) {

            expDate = "2099-12-31";// never expire
        } else {

            Calendar cal = Calendar.getInstance();

            Calendar expCal = Calendar.getInstance();

            nowDate = cal.getTime();

            int curentDate = cal.get(Calendar.DAY_OF_YEAR);

            if (DEBUG1) {
                System.out.println(" the current time is  " + nowDate);
            }

            int newDate;

            // -2 adds the system duration; any other value is a day count.
            if (date == -2)
                newDate = curentDate + _pswdDurTime;
            else
                newDate = curentDate + date;

            // Calendar is lenient by default, so a day of year past the end rolls into the next
            // year; e.g. day 360 plus 10 becomes day 5 of next year in a 365-day year.
            cal.set(Calendar.DAY_OF_YEAR, newDate);

            expCal = cal;

            expDateObj = expCal.getTime();

            if (DEBUG1) {
                System.out.println("The expiration date is " + expDateObj);
            }

            int m = -1;
            int month = -1;
            int y = -1;
            int d = -1;

            m = expCal.get(Calendar.MONTH);
            month = m + 1;
            y = expCal.get(Calendar.YEAR);
            d = expCal.get(Calendar.DAY_OF_MONTH);

            Integer mnth = new Integer(month);
            Integer yr = new Integer(y);
            Integer day = new Integer(d);

            String hyphen = "-";
            // The parts are joined without zero padding, e.g. month 1 and day 5 give "-1-5" after
            // the year.
            expDate = yr.toString().trim() + "-" + mnth.toString().trim()
                    + "-" + day.toString().trim();

        }// end else

        if (DEBUG1) {
            System.out.println("password expire " + expDate);
        }

        return expDate;
    }

    /**
     * This method returns name for id on specified object type.
     */

    public String retrieveName(short type, int id) throws DKException,
            Exception {

        String retrievedName = null;

        // Any type other than 17, 11 and 13 returns null.
        if (type == 17) { // domain

            PAdminDomainsMgmtImpICM adminImp = (PAdminDomainsMgmtImpICM) _ds
                    .getExtension("PAdminDomainsMgmt");

            if (DEBUG1) {
                System.out.println("the domain id is " + id);
            }

            retrievedName = adminImp.retrieveName(id);
        } else if (type == 11) { // privilege set

            retrievedName = getPrivSetName(id);
        } else if (type == 13) { // access control list

            retrievedName = getACLName(id);
        }

        return retrievedName;
    }

    /**
     * This method returns id for name on specified object type.
     */

    public long retrieveID(short type, String name) throws DKException,
            Exception {

        // Unhandled types return -1, which callers treat as not found.
        long retrievedID = -1;

        if (type == 17) { // domain

            PAdminDomainsMgmtImpICM adminImp = (PAdminDomainsMgmtImpICM) _ds
                    .getExtension("PAdminDomainsMgmt");

            retrievedID = adminImp.retrieveID(name);
        } else if (type == 11) { // privilege set

            retrievedID = getPrivSetCode(name);
        } else if (type == 13) { // access control list

            retrievedID = getACLCode(name);
        }

        return retrievedID;
    }

    /**
     * This method retrieves the domain IDs and their associated names. This
     * list is stored and used for subsequent calls.
     */

    private Vector listDomainNLSKeywords() throws DKException, Exception {

        if (DEBUG1) {
            System.out.println(" listDomainNLSKeywords");
        }

        PAdminDomainsMgmtImpICM adminImp = (PAdminDomainsMgmtImpICM) _ds
                .getExtension("PAdminDomainsMgmt");

        // The retrieved flag is set before the call, so a failing call still marks the list as
        // loaded while domainNLSVec stays as before.
        _domainRetrieved = true;

        domainNLSVec = adminImp.listDomainNLSKeywords();

        return domainNLSVec;
    }

    /**
     * This method retrieves the privilege set IDs and their associated names.
     * This list is stored and used for subsequent call.
     */

    private Vector listPrivSetNLSKeywords() throws DKException, Exception {

        if (DEBUG1) {
            System.out.println(" listPrivSetNLSKeywords");
        }

        PACLMgmtImpICM aclImp = (PACLMgmtImpICM) _ds
                .getExtension("PACLMgmtICM");

        _privSetRetrieved = true;

        // privSetNLSVec is filled with the ID/name list for type 11 from the ACL extension.
        privSetNLSVec = aclImp.retrieveID((short) 11);

        return privSetNLSVec;
    }

    /**
     * This method retrieves the acl IDs and their associated names. This list
     * is stored and used for subsequent calls.
     */

    private Vector listACLNLSKeywords() throws DKException, Exception {

        if (DEBUG1) {
            System.out.println(" listACLNLSKeyWords ");
        }

        PACLMgmtImpICM aclImp = (PACLMgmtImpICM) _ds
                .getExtension("PACLMgmtICM");

        _aclRetrieved = true;

        aclNLSVec = aclImp.retrieveID((short) 13);

        if (DEBUG1) {
            System.out.println("listACLNLSKeyWords -- aclNLSVec size "
                    + aclNLSVec.size());
        }

        return aclNLSVec;
    }

    /**
     * This method retrieves all privSets The functionality is the same with
     * PACLMgmt.listPrivilegeSets() but this method returns the Hashtable,
     * while listPrivilegeSets() returns dkCollection
     */
    private Hashtable listAllPrivSet() throws DKException, Exception {

        PACLMgmtImpICM aclMgmt = (PACLMgmtImpICM) _ds
                .getExtension("PACLMgmtICM");

        dkCollection col = aclMgmt.listPrivilegeSets();

        dkIterator iter = col.createIterator();

        while (iter.more()) {
            DKPrivilegeSetICM obj = (DKPrivilegeSetICM) iter.next();
            // Keys are trimmed and upper-cased names, added to the existing htPrivSet without
            // clearing it.
            String privName = obj.getName().trim().toUpperCase();
            htPrivSet.put(privName, obj);
        } // end while

        return htPrivSet;
    }// end listAllPrivSet

    /**
     * This method retrieves all Resource Managers The functionality is the
     * same with PConfigurationMgmt.ListResourceMgrs() but this method returns
     * the Hashtable, while ListResourceMgrs() returns dkCollection
     */
    private Hashtable listResourcesMgrs() throws DKException, Exception {

        DKDatastoreAdminICM datastoreAdmin = (DKDatastoreAdminICM) _ds
                .datastoreDef().datastoreAdmin();

        if (cfgMgmt == null)
            cfgMgmt = datastoreAdmin.configurationManagement();

        dkCollection colList = null;

        dkIterator iter = null;

        colList = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt()
                .listResourceMgrs();

        iter = colList.createIterator();

        // htRM is cleared and refilled, keyed by code text.
        if (htRM == null) {

            htRM = new Hashtable();
        } else {

            htRM.clear();
        }

        while (iter.more()) {

            DKResourceMgrDefICM obj = (DKResourceMgrDefICM) iter.next();

            String codeStr = Short.toString(obj.getRMCode());
            String name = obj.getName();

            htRM.put(codeStr, obj);
        }

        _rmRetrieved = true;
        return htRM;
    }// listResourcesMgrs

    /**
     * This method retrieves all SMSColls The functionality is the same with
     * PConfigurationMgmt.ListSMSCollections() but this method fills the
     * Hashtables instead of returning a dkCollection. Note: the keys are
     * RMCode/SMSCollCode for htSMSCode and RMName/SMSCollName for htSMSName
     */
    private void listSMSColls() throws DKException, Exception {

        DKDatastoreAdminICM datastoreAdmin = (DKDatastoreAdminICM) _ds
                .datastoreDef().datastoreAdmin();

        if (cfgMgmt == null)
            cfgMgmt = datastoreAdmin.configurationManagement();

        dkCollection colList = null;

        dkIterator iter = null;

        colList = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt()
                .listSMSCollections();

        iter = colList.createIterator();

        String keyValue = null;

        while (iter.more()) {

            DKSMSCollectionDefICM obj = (DKSMSCollectionDefICM) iter.next();

            String collCodeStr = Short.toString(obj.getSMSCollectionCode());
            short rmCode = obj.getRMCode();
            String collName = obj.getName();
            String rmCodeStr = Short.toString(rmCode);
            keyValue = rmCodeStr + "/" + collCodeStr;
            // Two keys per collection: "rmCode/collCode" in htSMSCode and "rmName/collName" in
            // htSMSName; e.g. codes 1 and 4 give "1/4".
            htSMSCode.put(keyValue, obj);

            // getRMName may read the resource manager and add it to htRM.
            String rmName = getRMName(rmCode);
            String rmKeyValue = rmName + "/" + collName;
            htSMSName.put(rmKeyValue, obj);
            // Set only when at least one collection was listed.
            _smsRetrieved = true;
        }

    }// listSMSColls

    /*
     * This method will search the NLS keyword vector to find the matching
     * name passed in. If found, it will return the associated Id (-1 if no
     * associated id is found )
     */
    private int findId(Vector vec, String name) {

        // Linear scan ignoring case and surrounding spaces; -1 when absent. A null name throws
        // NullPointerException.
        int size = vec.size();

        for (int i = 0; i < size; i++) {

            DKNLSKeywordDefICM nlsKey = (DKNLSKeywordDefICM) vec.elementAt(i);

            String nlsName = nlsKey.getName().trim();

            name = name.trim();

            if (name.equalsIgnoreCase(nlsName))
                return nlsKey.getCode();

        }// end for

        return -1;
    }// end findId

    /*
     * This method will search the NLS keyword vector to find the matching
     * name for the Id passed in. If found, it will return the associated
     * name (null if no associated name is found )
     */
    private String findName(int id, Vector vec) {

        // Matches the code exactly; null when absent.
        int size = vec.size();

        for (int i = 0; i < size; i++) {

            DKNLSKeywordDefICM nlsKey = (DKNLSKeywordDefICM) vec.elementAt(i);

            if (id == nlsKey.getCode()) {

                return (nlsKey.getName());
            }

        }// end for

        return null;
    }// end findName

    private void saveToUserTable(String key, DKUserDefICM value) {

        // The key is upper-cased and trimmed, e.g. " usr1 " becomes "USR1".
        String userName = key.toUpperCase().trim();
        if (_userTable != null && _userTable.containsKey(userName))
            _userTable.remove(userName);
        else if (_userTable == null)
            _userTable = new Hashtable();

        _userTable.put(userName, value);
        // Every save also resets saveUser to a copy of the stored user.
        copyUserObject(value);
    }// saveToUserTable

    private void saveToGroupTable(String key, DKUserGroupDefICM value) {

        // Same keying rule for groups.
        String groupName = key.toUpperCase().trim();
        if (_groupTable != null && _groupTable.containsKey(groupName))
            _groupTable.remove(groupName);
        else if (_groupTable == null)
            _groupTable = new Hashtable();
        _groupTable.put(groupName, value);
        // Every save also resets saveGroup.
        copyUserGroupObject(value);
    }// end SaveToGroupTable

    private void copyUserGroupObject(DKUserGroupDefICM value) {

        try {

            // saveGroup becomes a new object with the same name, description, domain and member
            // list.
            saveGroup = new DKUserGroupDefICM(_ds);
            saveGroup.setName(value.getName());
            saveGroup.setDescription(value.getDescription());
            saveGroup.setDomainId(value.getDomainId());
            saveGroup.setDomainName(value.getDomainName());
            saveGroup.setUsers(value.getUsers());

        } // end try
        catch (DKException de) {

            de.printStackTrace();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }// copyUserGroupObject

    private void copyUserObject(DKUserDefICM value) {

        try {

            // saveUser becomes a new object carrying every field of the given user.
            saveUser = new DKUserDefICM(_ds);
            saveUser.setName(value.getName());
            saveUser.setDescription(value.getDescription());
            saveUser.setDomainId(value.getDomainId());
            saveUser.setDomainName(value.getDomainName());
            saveUser.setGroups(value.getGroups());
            saveUser.setPrivSetCode(value.getPrivSetCode());
            saveUser.setGrantPrivSetCode(value.getGrantPrivSetCode());
            saveUser.setDflItemACLCode(value.getDflItemACLCode());
            saveUser.setObjServerCode(value.getObjServerCode());
            saveUser.setCollCode(value.getCollCode());
            saveUser.setPrivSetName(value.getPrivSetName());
            saveUser.setGrantPrivSetName(value.getGrantPrivSetName());
            saveUser.setDflItemACLName(value.getDflItemACLName());
            saveUser.setObjServerName(value.getObjServerName());
            saveUser.setCollName(value.getCollName());
            saveUser.setPwdExpire(value.getPwdExpire());
            saveUser.setUserPWD(value.getUserPWD());
            saveUser.setSysPswd(value.isSysPswd());
            saveUser.setUserDN(value.getUserDN());
        } // end try
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }// copyUserObject

    private void copyUserObject(DKUserDefICM value,
            DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION userRetrievalOPtion) {

        try {

            // A new object is built so earlier saveUser values handed out stay unchanged.
            saveUser = new DKUserDefICM(_ds);

            // Every option copies the name and description.
            saveUser.setName(value.getName());
            saveUser.setDescription(value.getDescription());

            // Both the ALL and BASIC options copy the basic fields.
            if ((userRetrievalOPtion == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY)
                    || (userRetrievalOPtion == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY)) {

                // setting basic info for all the above two options

                saveUser.setName(value.getName());
                saveUser.setDescription(value.getDescription());
                saveUser.setDomainId(value.getDomainId());
                saveUser.setDomainName(value.getDomainName());
                saveUser.setUserDN(value.getUserDN());
            }

            if (userRetrievalOPtion == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY) {

                // setting other infor only for
                // DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY

                saveUser.setGroups(value.getGroups());
                saveUser.setPrivSetCode(value.getPrivSetCode());
                saveUser.setGrantPrivSetCode(value.getGrantPrivSetCode());
                saveUser.setDflItemACLCode(value.getDflItemACLCode());
                saveUser.setObjServerCode(value.getObjServerCode());
                saveUser.setCollCode(value.getCollCode());
                saveUser.setPrivSetName(value.getPrivSetName());
                saveUser.setGrantPrivSetName(value.getGrantPrivSetName());
                saveUser.setDflItemACLName(value.getDflItemACLName());
                saveUser.setObjServerName(value.getObjServerName());
                saveUser.setCollName(value.getCollName());
                saveUser.setPwdExpire(value.getPwdExpire());
                saveUser.setUserPWD(value.getUserPWD());
                saveUser.setSysPswd(value.isSysPswd());
            }

        } // end try

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }// copyUserObject

    /**
     * This method adds the WF user.
     */

    private void addWFUser(DKUserDefICM aUser) throws DKAlreadyExistException,
            DKException, Exception {

        // Every exception is passed to the caller, so addUserDef does not commit, as in the other
        // WF add and update methods. The WF remove methods ignore only a person or role that does
        // not exist. Action codes are 1 = add, 2 = update, 3 = remove.
        try {
            // getWFService connects if needed; DKFDLFed works on that service.
            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // add/update/remove person data

            addUpdateOrDeletePersonData(allFDLRecords, aUser.getName()
                    .toUpperCase(), aUser.getUserPWD(), isWFAdmin(aUser),
                    wfFDL, 1);
        } catch (Exception e) {
            throw e;
        }

    }// addWFUser

    /**
     * This method updates the WF user. New password and New group (for admin )
     * can be updated. Other information stay unchanged.
     */

    public void updateWFUser(DKUserDefICM aUser)
            throws DKNotExistException, DKException, Exception {

        try {
            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // add/update/remove person data

            addUpdateOrDeletePersonData(allFDLRecords, aUser.getName()
                    .toUpperCase(), aUser.getUserPWD(), isWFAdmin(aUser),
                    wfFDL, 2);
        } catch (Exception e) {
            throw e;
        }
    }// updateWFUser

    private void removeWFUser(String aUser) throws DKNotExistException,
            DKException, Exception {

        try {
            String userName = null;

            // Workflow person IDs are built from the upper-cased name.
            userName = aUser.toUpperCase();
            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // add/update/remove person data

            addUpdateOrDeletePersonData(allFDLRecords, userName, "", false,
                    wfFDL, 3);
        } catch (DKNotExistException e) {
            // no workflow person to remove
        } catch (Exception e) {
            throw e;
        }
    }// removeWFUser

    private void addWFRole(DKUserGroupDefICM aRole)
            throws DKAlreadyExistException, DKException, Exception {

        try {
            // getGroupCoordinator returns null here, so roleCoord becomes empty.
            String roleCoord = getGroupCoordinator(aRole.getName());

            if (roleCoord == null || roleCoord.length() <= 0)
                roleCoord = "";
            else
                roleCoord = roleCoord.toUpperCase(); // convert the
                                                        // userName to
                                                        // upper case
            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // add/update/remove role data

            addUpdateOrDeleteRoleData(allFDLRecords, aRole,
                    roleCoord, wfFDL, 1);
        } catch (Exception e) {
            throw e;
        }
    }// addWFRole

    private void updateWFRole(DKUserGroupDefICM aRole)
            throws DKNotExistException, DKException, Exception {

        try {
            String roleCoord = getGroupCoordinator(aRole.getName());

            if (roleCoord == null || roleCoord.length() <= 0)
                roleCoord = "";
            else
                roleCoord = roleCoord.toUpperCase(); // convert the
                                                        // userName to
                                                        // upper case
            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // add/update/remove role data

            addUpdateOrDeleteRoleData(allFDLRecords, aRole,
                    roleCoord, wfFDL, 2);
        } catch (Exception e) {
            throw e;
        }
    }// updateWFRole

    private void removeWFRole(String aRole) throws DKNotExistException,
            DKException, Exception {

        try {

            dkService wFService = getWFService();// get connection to
                                                    // workflow service
            DKFDLFed wfFDL = new DKFDLFed(
                    (dkWorkFlowServiceFed) wFService);

            // get FDL data from MQ Series

            String[] allFDLRecords = getFDLDataFromMQ(wfFDL);

            // Only the name is needed to delete the role.
            DKUserGroupDefICM groupObj = new DKUserGroupDefICM(_ds);

            groupObj.setName(aRole);

            // add/update/remove role data

            addUpdateOrDeleteRoleData(allFDLRecords, groupObj, "", wfFDL,
                    3);
        } catch (DKNotExistException e) {
            // no workflow role to remove
        } catch (Exception e) {
            throw e;
        }
    }// removeWFRole

    /**
     * No group coordinator is looked up; this method always returns null.
     */

    public String getGroupCoordinator(String groupName) throws DKException,
            Exception {

        return null;
    }// getGroupCoordinator

    /**
     * This method returns the first configured WFService.
     * <p>
     * If it is not connected, it will connect to the WFService server.
     * 
     * @return A <code>dkService</code> object representing the WFService we
     *         currently use.
     * 
     * @exception DKException
     *                This exception is thrown when no WFService is
     *                configured.
     */

    private dkService getWFService() throws DKException, Exception {

        // Services are looked up by their configured type string.
        dkService mqService = null;

        String serviceType = "MQWF";

        dkServiceMgr serviceMgr = _ds.serviceMgr(); // get service mgr

        String[] mqServiceIds = serviceMgr.listServiceIdsByType(serviceType);

        // No configured service gives error 5104.
        if (mqServiceIds == null || mqServiceIds.length == 0) {
            throw new DKException(DKMessageICM.getMessage(5104), 5104);
        } else {
            int servicesConfigured = mqServiceIds.length;

            // The loop returns on its first pass: the first service is returned as is when
            // connected, or after connecting with the datastore name, user name and empty password
            // and options.
            for (int i = 0; i < servicesConfigured; i++) {
                mqService = serviceMgr.getService(mqServiceIds[i]);
                if (mqService.isConnected()) {
                    return mqService;
                }

                else {
                    mqService.connect(_ds.datastoreName(), _ds.userName(), "",
                            "");

                    return mqService;
                }

            } // end for

            throw new DKException(DKMessageICM.getMessage(5105), 5105);
        } // end else -- MQ Service is configured

    }// getWFService

    /**
     * This method is for the WF service to add or update or remove user data
     * using FDL.
     * 
     * -------wFService - connection to workflow service
     *  
     */

    private void addUpdateOrDeletePersonData(String fDlRecords[],
            String aUser, String aPswd, boolean isAdmin, DKFDLFed wFService,
            int daUaAction) throws DKNotExistException,
            DKAlreadyExistException, DKException, Exception {

        String wfUserId = null;

        String wfEncryptedPswd = null;

        // save the user ID, password and

        wfUserId = PWorkflowUtil.getWorkflowUserid(aUser);

        wfEncryptedPswd = PWorkflowUtil.getWorkflowEncryptedPW(aUser);

        // save codepage fm-release name

        String codePage = "";

        String fmRelease = "";

        String containerName = "";

        int size = fDlRecords.length;

        String groupName = "";

        PParsedFDLPersonData personObj = new PParsedFDLPersonData();

        // One pass over the exported lines notes whether the container, category and program
        // exist, and keeps the last CODEPAGE line, FM_RELEASE line, group name, system name and
        // every person name.
        for (int i = 0; i < size; i++) {

            // add/replace/... container, ...

            if (!icmContainerExists
                    && (fDlRecords[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || fDlRecords[i]
                            .indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0)) {

                icmContainerExists = true;

            }

            if (!icmCategoryExists
                    && (fDlRecords[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || fDlRecords[i]
                            .indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0)) {

                icmCategoryExists = true;

            }

            if (!icmProgramExists
                    && (fDlRecords[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || fDlRecords[i]
                            .indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0)) {

                icmProgramExists = true;

            }

            // save CODEPAGE

            if (fDlRecords[i].indexOf("CODEPAGE ") == 0)

                codePage = fDlRecords[i];

            // save FM_RELEASE

            if (fDlRecords[i].indexOf("FM_RELEASE ") == 0)

                fmRelease = fDlRecords[i];

            // save Group

            if (fDlRecords[i].indexOf("GROUP '") == 0
                    || fDlRecords[i].indexOf("UPDATE GROUP '") == 0)

                groupName = fDlRecords[i].substring(fDlRecords[i].indexOf("'") + 1,
                        fDlRecords[i].lastIndexOf("'"));

            // save system name

            if (fDlRecords[i].indexOf("SYSTEM '") == 0
                    || fDlRecords[i].indexOf("UPDATE SYSTEM '") == 0)

                containerName = fDlRecords[i].substring(fDlRecords[i].indexOf("'") + 1,
                        fDlRecords[i].lastIndexOf("'"));

            // create person object or do not have to

            if (fDlRecords[i].indexOf("PERSON '") == 0
                    || fDlRecords[i].indexOf("UPDATE PERSON '") == 0) {
                // Text between the first and last single quote, e.g. PERSON 'USR1' gives USR1.
                String personName = fDlRecords[i]
                        .substring(fDlRecords[i].indexOf("'") + 1,
                                fDlRecords[i].lastIndexOf("'"));

                personObj.addPerson(personName, "N");
            }// end if

        } // end for

        // add/replace/... container, ...

        if (!icmContainerExists)

            generateAddEipContainerFDL(codePage, fmRelease, wFService);

        // Missing base definitions are imported before the person; for persons a missing container
        // is created, while the role path raises 7158 instead.
        if (!icmCategoryExists)

            generateAddEipCategoryFDL(codePage, fmRelease, wFService);

        if (!icmProgramExists)

            generateAddEipProgramFDL(codePage, fmRelease, wFService);

        // process algorithm (1 = add, 2 = update, 3 = remove):

        if (!personObj.doesPersonExist(wfUserId)) { // step 1: no record

            // of this person -- add

            if (daUaAction == 1)

                generateAddOrUpdatePersonFDL(wfUserId, wfEncryptedPswd,
                        isAdmin, codePage, fmRelease, containerName,
                        groupName, 1,
                        wFService);
            else if (daUaAction == 2
                    || daUaAction == 3)

                throw new DKNotExistException(DKMessageICM
                        .getMessage(5100),
                        5100);

        }// end no record, (adding
        else {

            // Existing person: add is refused with 5101, update replaces the person, remove
            // deletes it. An unknown person is added on 1 and refused with 5100 otherwise.
            if (daUaAction == 1)

                throw new DKAlreadyExistException(DKMessageICM
                        .getMessage(5101),
                        5101);
            else if (daUaAction == 2)

                generateAddOrUpdatePersonFDL(wfUserId, wfEncryptedPswd,
                        isAdmin, codePage, fmRelease, containerName,
                        groupName, 2,
                        wFService);
            else if (daUaAction == 3)

                generateDeletePersonFDL(wfUserId, codePage, fmRelease,
                        wFService);

        }

        return;
    }

	private void generateAddOrUpdatePersonFDL(String userName,
											  String passwd,
		   						boolean WF_Admin,
		   						String codePage,
		   						String FMRelease,
		   						String systemName,
		   						String groupName,
		   						int updateOption,
						   						DKFDLFed importExportFed
						   					 )
						  throws DKException,
						  	  Exception
	{
		// Builds header lines (marker, code page, release, blank), then the person block, and
		// imports it.
		java.util.Vector fdlToAdd = new java.util.Vector();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement(codePage);
		fdlToAdd.addElement(FMRelease);
		fdlToAdd.addElement("\n");

		// Update uses REPLACE PERSON, add uses PERSON; the description names the logged-on user.
		if (updateOption == 2)
		{
			fdlToAdd.addElement("REPLACE PERSON '"+userName.toUpperCase()+"'");
			fdlToAdd.addElement("DESCRIPTION \" Updated by ICM user "+getUserName()+" \" ");
		}
		else if (updateOption == 1)
		{
			fdlToAdd.addElement("PERSON '"+userName.toUpperCase()+"'");
			fdlToAdd.addElement("DESCRIPTION \" Generated by ICM user "+getUserName()+"\" ");
		}

		fdlToAdd.addElement("PERSON_ID '"+userName.toUpperCase()+"'");
		fdlToAdd.addElement("AUTHORIZED_FOR STAFF");
		// Admins get the full AUTHORIZED_FOR set and category admin rights; others only category
		// access.
		if (WF_Admin)
		{
			fdlToAdd.addElement("AUTHORIZED_FOR AUTHORIZATION");
			fdlToAdd.addElement("AUTHORIZED_FOR OPERATION");
			fdlToAdd.addElement("AUTHORIZED_FOR TOPOLOGY");
			fdlToAdd.addElement("AUTHORIZED_FOR PROCESS_MODELING");
			fdlToAdd.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
			fdlToAdd.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
		}
		else
		  fdlToAdd.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");

		// The PASSWORD line carries encrypt applied to the upper-cased user name.
		fdlToAdd.addElement("PASSWORD '"+encrypt(userName.toUpperCase())+"'");
		// Group and system come from the last GROUP and SYSTEM lines of the export.
		fdlToAdd.addElement("GROUP '"+groupName+"'");
		fdlToAdd.addElement("SYSTEM '"+systemName+"'");
		fdlToAdd.addElement("IS_NOT_ABSENT");
		fdlToAdd.addElement("DO NOT RESET_ABSENT");
		fdlToAdd.addElement("END '"+userName.toUpperCase()+"'");

		writeUpdateFDL(fdlToAdd, importExportFed);
	}

	private void generateDeletePersonFDL(String userName,
			   													 String codePage,
						  									 String FMRelease,
						  									 DKFDLFed importExportFed
				  										 )
						   throws DKException,
						   Exception
	{
		// Same header as the add, followed by a single DELETE PERSON line.
		java.util.Vector fdlToDelete = new java.util.Vector();
		fdlToDelete.addElement("//Generated by ICM");
		fdlToDelete.addElement(codePage);
		fdlToDelete.addElement(FMRelease);
		fdlToDelete.addElement("\n");
		fdlToDelete.addElement("DELETE PERSON '"+userName.toUpperCase()+"'");

		writeUpdateFDL(fdlToDelete, importExportFed);
	}

	/**
	 * Scans the exported FDL lines and adds (1), updates (2) or deletes (3)
	 * the organization role of the given group.
	 */
	private void addUpdateOrDeleteRoleData(String fdlLines[],
	                   													 com.ibm.mm.sdk.common.DKUserGroupDefICM group,
										   								 String coordinator,
										   								 DKFDLFed importExportFed,
										   								 int updateOption
										 								)
							 throws com.ibm.mm.sdk.common.DKNotExistException,
							 com.ibm.mm.sdk.common.DKAlreadyExistException,
							 com.ibm.mm.sdk.common.DKException,
							 Exception
	{
		// Same scan as the person path, collecting role names instead of persons.
		String codePage="";
		String FMRelease="";
		String Group="";
		String System="";

		int numStrings = fdlLines.length;

		PParsedFDLRoleData parsedFDLRoleData = new PParsedFDLRoleData();

		for ( int i = 0; i < numStrings; i++ )
		{
			if (icmContainerExists==false &&
				((fdlLines[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0) ||
				 (fdlLines[i].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0)))
			{
				icmContainerExists = true;
			}
			if (icmCategoryExists==false &&
				((fdlLines[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0) ||
				 (fdlLines[i].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0)))
			{
				icmCategoryExists = true;
			}
			if (icmProgramExists==false &&
				((fdlLines[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0) ||
				 (fdlLines[i].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0)))
			{
				icmProgramExists = true;
			}
			if (fdlLines[i].indexOf("CODEPAGE ") == 0)
			{
			  codePage = fdlLines[i];
			}
			if (fdlLines[i].indexOf("FM_RELEASE ") == 0)
			{
			  FMRelease = fdlLines[i];
			}
			if (fdlLines[i].indexOf("GROUP '") == 0 || fdlLines[i].indexOf("UPDATE GROUP '") == 0)
			{
			  Group = fdlLines[i].substring(fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'"));
			}
			if (fdlLines[i].indexOf("SYSTEM '") == 0 || fdlLines[i].indexOf("UPDATE SYSTEM '") == 0)
			{
			  System = fdlLines[i].substring(fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'"));
			}

			if (fdlLines[i].indexOf("ROLE '") == 0 || fdlLines[i].indexOf("UPDATE ROLE '") == 0)
			{
				parsedFDLRoleData.addRole(fdlLines[i].substring(fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'")));
			}
		}
		// A missing container is error 7158 here rather than being created as in the person path.
		if (icmContainerExists==false)
		{
			throw new DKNotExistException(DKMessageICM.getMessage(7158),
					 									 7158);
		}
		if (icmCategoryExists==false)
		{
			generateAddEipCategoryFDL(codePage, FMRelease, importExportFed);
		}
		if (icmProgramExists==false)
		{
			generateAddEipProgramFDL(codePage, FMRelease, importExportFed);
		}

		// A new role is added on 1 and refused with 5102 on 2 or 3; an existing one is refused
		// with 5103 on 1, updated on 2 and deleted on 3. The match is case-sensitive.
		if (parsedFDLRoleData.doesRoleExist(group.getName()) == false)
		{
			if (updateOption == 1)
			{
				generateAddOrUpdateRoleFDL(group,
					   												coordinator,
										   							codePage,
						   											FMRelease,
																	1,
										   							importExportFed
					   											  );
			}
			else if (updateOption == 2 || updateOption == 3)
			{
				throw new DKNotExistException(DKMessageICM.getMessage(5102),
						  								 5102);
			}
		}
		else
		{
			if (updateOption == 1)
			{
				throw new DKAlreadyExistException(DKMessageICM.getMessage(5103),
												  5103);
			}
			else if (updateOption == 2)
			{
				generateAddOrUpdateRoleFDL(group,
						   												coordinator,
										   							codePage,
						   											FMRelease,
						   											2,
										   							importExportFed
									  								);
			}
			else if (updateOption == 3)
			{
				generateDeleteRoleFDL(group,  codePage, FMRelease, importExportFed);
			}
		}
	}

	/**
	 * Generates the FDL that adds (1) or updates (2) an organization role
	 * and imports it into the workflow server.
	 *
   * @param group com.ibm.mm.sdk.common.DKUserGroupDefICM
	 * @param coordinator String
	 * @param codePage String
   * @param FMRelease String
	 * @param updateOption int
	 * @param importExportFed DKFDLFed
	 */
	private void generateAddOrUpdateRoleFDL(com.ibm.mm.sdk.common.DKUserGroupDefICM group,
						       												String coordinator,
						   													String codePage,
																			String FMRelease,
																			int updateOption,
						   													DKFDLFed importExportFed
								  											)
							 throws DKException,
							 Exception
	{
		// The group name is used as is for the role name.
		String groupName =  group.getName();
		java.util.Vector fdlToAdd = new java.util.Vector();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement(codePage);
		fdlToAdd.addElement(FMRelease);
		fdlToAdd.addElement("\n");

		if (updateOption == 2)
		{
			fdlToAdd.addElement("UPDATE ROLE '"+groupName+"'");
			fdlToAdd.addElement("DESCRIPTION \" Updated by ICM user "+getUserName()+" \" ");
		}
		else if (updateOption == 1)
		{
			fdlToAdd.addElement("ROLE '"+groupName+"'");
			fdlToAdd.addElement("DESCRIPTION \" Generated by ICM user "+getUserName()+" \" ");
		}

		// The coordinator line is written only when one is given.
		if (coordinator != null && coordinator.length() != 0)
		{
			fdlToAdd.addElement("COORDINATOR '"+PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase())+"'");
		}

		java.util.Vector v_users = group.getUsers();
		int numOfUsers = v_users.size();
		String usersForRole = "";
		// Each member becomes a quoted upper-cased workflow ID, e.g. two members give " 'A'  'B'
		// ".
		for (int i=0; i< numOfUsers; i++)
		{
			com.ibm.mm.sdk.common.DKUserDefICM user = (com.ibm.mm.sdk.common.DKUserDefICM)v_users.elementAt(i);
			usersForRole = usersForRole + " '"
			    						+PWorkflowUtil.getWorkflowUserid(user.getName()).toUpperCase()
			    						+ "' ";
		}
		// With no members no RELATED_PERSON line is written.
		if (usersForRole != "")
		{
			fdlToAdd.addElement("RELATED_PERSON "+usersForRole);
		}

		fdlToAdd.addElement("END '"+groupName+"'");

		writeUpdateFDL(fdlToAdd, importExportFed);
	}

	/**
	 * Delete an organization role FDL and update the workflow db.
	 *
   * @param group com.ibm.mm.sdk.common.DKUserGroupDefICM
	 * @param codePage String
	 * @param FMRelease String
	 * @exception com.ibm.mm.sdk.common.DKException,  If an internal error occurs.
	 * @exception Exception,  If an internal error occurs.
	 */
	private void generateDeleteRoleFDL(com.ibm.mm.sdk.common.DKUserGroupDefICM group,
	   													   String codePage,
						   							   String FMRelease,
						   							   DKFDLFed importExportFed
			  											  )
					 throws com.ibm.mm.sdk.common.DKException,
					 Exception
	{
		java.util.Vector fdlToAdd = new java.util.Vector();
		String groupName = group.getName();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement( codePage);
		fdlToAdd.addElement( FMRelease );
		fdlToAdd.addElement("\n");
		fdlToAdd.addElement("DELETE ROLE '"+groupName+"'");

		writeUpdateFDL(fdlToAdd,importExportFed);
	}

    /**
     * Generates the EIP_CONTAINER structure and the EIP ad hoc person
     * workflow FDL and imports it into the workflow server.
     *
     * @param codePage String
     * @param FMRelease String
     * @param importExportFed DKFDLFed
     */
	private void generateAddEipContainerFDL(String codePage,
							   								String FMRelease,
						   									DKFDLFed importExportFed
							  								)
						   throws com.ibm.mm.sdk.common.DKException,
						   Exception
	{
		// Fixed definition text: a data structure with ten fields and one ad hoc process using it.
		java.util.Vector fdlToAdd = new java.util.Vector();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement(codePage);
		fdlToAdd.addElement( FMRelease );
		fdlToAdd.addElement("\n");
		fdlToAdd.addElement("// ---------------------------------------------------------------------------");
		fdlToAdd.addElement("// EIP Workflow DataStructure                                                 ");
		fdlToAdd.addElement("// ---------------------------------------------------------------------------");
		fdlToAdd.addElement("STRUCTURE 'EIP_CONTAINER'");
		fdlToAdd.addElement(" DESCRIPTION \"EIP input and output container\"");
		fdlToAdd.addElement(" 'ActivityNode'        : STRING    DESCRIPTION \"activity node\";");
		fdlToAdd.addElement(" 'ActivityName'        : STRING    DESCRIPTION \"activity name\";");
		fdlToAdd.addElement(" 'ActivityDescription' : STRING    DESCRIPTION \"Activity Description\";");
		fdlToAdd.addElement(" 'WorkPacketID'        : STRING    DESCRIPTION \"work packet id\";");
		fdlToAdd.addElement(" 'ActionList'          : STRING    DESCRIPTION \"action list\";");
		fdlToAdd.addElement(" 'ActionPerformed'     : STRING    DESCRIPTION \"action performed by user\";");
		fdlToAdd.addElement(" 'Priority'            : LONG      DESCRIPTION \"Item Priority\";");
		fdlToAdd.addElement(" 'UserVariablePrompt'  : STRING(5) DESCRIPTION \"user variable user prompt for Dec. Pt. & Assign Value\";");
		fdlToAdd.addElement(" 'UserVariableName'    : STRING(5) DESCRIPTION \"user variable name for Dec. Pt. & Assign Value\";");
		fdlToAdd.addElement(" 'UserVariableValue'   : STRING(5) DESCRIPTION \"user variable value for Dec. Pt. & Assign Value\";");
		fdlToAdd.addElement(" END 'EIP_CONTAINER'");
		fdlToAdd.addElement("\n");
		fdlToAdd.addElement("// ---------------------------------------------------------------------------");
		fdlToAdd.addElement("// EIP Person Adhoc Workflow                                                  ");
		fdlToAdd.addElement("// ---------------------------------------------------------------------------");
		fdlToAdd.addElement("PROCESS 'EIP_ADHOC_PERSON_WORKFLOW' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		fdlToAdd.addElement(" CATEGORY 'EIPMQSWF'");
		fdlToAdd.addElement(" SOURCE 1 XPOS -800 YPOS 400");
		fdlToAdd.addElement(" PROGRAM_ACTIVITY 'EIP_ADHOC_PERSON_ACTIVITY' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		fdlToAdd.addElement(" DESCRIPTION '%ActivityName%:%WorkPacketID%'");
		fdlToAdd.addElement(" PROGRAM 'EIP_PROGRAM'");
		fdlToAdd.addElement(" START MANUAL WHEN AT_LEAST_ONE CONNECTOR TRUE");
		fdlToAdd.addElement(" EXIT AUTOMATIC");
		fdlToAdd.addElement(" LAYOUT XPOS 6 YPOS 159");
		fdlToAdd.addElement(" NAME_POSITION XPOS 6 YPOS 84");
		fdlToAdd.addElement(" DONE_BY PERSON TAKEN_FROM 'ActivityName'");
		fdlToAdd.addElement(" END 'EIP_ADHOC_PERSON_ACTIVITY'");
		fdlToAdd.addElement(" END 'EIP_ADHOC_PERSON_WORKFLOW'");

		writeUpdateFDL(fdlToAdd,importExportFed);
	}

	/**
	 * Generates the EIPMQSWF process category FDL and imports it into the
	 * workflow server.
	 *
	 * @param codePage String
	 * @param FMRelease String
	 * @param importExportFed DKFDLFed
	 */
	private void generateAddEipCategoryFDL(String codePage,
							    										 String FMRelease,
							    										 DKFDLFed importExportFed
									  								  )
						   throws com.ibm.mm.sdk.common.DKException,
						   Exception
	{
		// A bare EIPMQSWF category definition.
		java.util.Vector fdlToAdd = new java.util.Vector();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement(codePage);
		fdlToAdd.addElement( FMRelease );
		fdlToAdd.addElement("\n");
		fdlToAdd.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
		fdlToAdd.addElement("END 'EIPMQSWF'");

		writeUpdateFDL(fdlToAdd,importExportFed);
	}

	/**
	 * Generates the EIP_PROGRAM FDL and imports it into the workflow server.
	 *
	 * @param codePage String
	 * @param FMRelease String
	 * @param importExportFed DKFDLFed
	 */
	private void generateAddEipProgramFDL(String codePage,
							    															String FMRelease,
							    															DKFDLFed importExportFed
							   				   										 )
						   throws com.ibm.mm.sdk.common.DKException,
						   Exception
	{
		// The EIP_PROGRAM definition using EIP_CONTAINER for input and output.
		java.util.Vector fdlToAdd = new java.util.Vector();
		fdlToAdd.addElement("//Generated by ICM");
		fdlToAdd.addElement(codePage);
		fdlToAdd.addElement( FMRelease );
		fdlToAdd.addElement("\n");
		fdlToAdd.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
		fdlToAdd.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
		fdlToAdd.addElement("END 'EIP_PROGRAM'");

		writeUpdateFDL(fdlToAdd,importExportFed);
	}

	/**
	 * Exports all the FDL in the MQWF database and returns it split into
	 * lines. This fdl is used to determine if the content server definitions
	 * already exist in the MQWF database.
	 *
	 * @param importExportFed DKFDLFed
	 * @return String[] the exported fdl lines, empty if there are none
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	private String[] getFDLDataFromMQ(DKFDLFed importExportFed)
			   throws com.ibm.mm.sdk.common.DKException,
			   Exception
	{
		boolean fileWasDeleted = false;
		String fdlName = "temp.fdl";
		String logName = "temp.log";
		String importExportOptions = "";
		String fdlFromServer = null;
		com.ibm.mm.sdk.internal.PParseSeparatedString listOfFDL;

		// Asks for every structure, process category, program, person, role, group and system.
		importExportOptions = "EXPORT STRUCTURE * ";
		importExportOptions = importExportOptions + "EXPORT PROCESS_CATEGORY * ";
		importExportOptions = importExportOptions + "EXPORT PROGRAM * ";
		importExportOptions = importExportOptions + "EXPORT PERSON * ";
		importExportOptions = importExportOptions + "EXPORT ROLE * ";
		importExportOptions = importExportOptions + "EXPORT GROUP * ";
		importExportOptions = importExportOptions + "EXPORT SYSTEM*";
		String returnedFDL[] = null;

		// The export goes through temp.fdl and temp.log names; the text is then read back with
		// getFDL.
		importExportFed.exportFDL(fdlName,
						  logName,
						  importExportOptions);

		fdlFromServer = importExportFed.getFDL();

		// Split on newline; PParseSeparatedString is indexed from 1, hence i+1.
		listOfFDL = new com.ibm.mm.sdk.internal.PParseSeparatedString(fdlFromServer, '\n');
		int numStrings = listOfFDL.numberOfStrings();

		// An empty export gives an empty array, not null.
		if (numStrings == 0)
			return new String[0];

		returnedFDL = new String[numStrings];

		for (int i=0; i<numStrings; i++)
		{
			returnedFDL[i] = listOfFDL.string(i+1);
		}
		return returnedFDL;
	}

	/**
	 * Joins the fdl lines and imports them into the workflow server.
	 *
	 * @param fdlToWrite     java.util.Vector
	 * @param importExportFed DKFDLFed
	 */
	private void writeUpdateFDL(java.util.Vector fdlToWrite,
												DKFDLFed importExportFed
	   										  )
			 throws com.ibm.mm.sdk.common.DKException,
			 Exception
	{
		try
		{
			// Unique file names per import within this instance through the index counter.
			String fdlName = "temp"+index+".fdl";
			String logName = "temp"+index+".log";
			index++;

			// Pooled buffer; every line gets a trailing newline.
			StringBuffer tempBuffer = getBuffer();

			int numOfLines = fdlToWrite.size();
			for ( int i = 0; i < numOfLines; i++ )
			{
				tempBuffer.append( (String) fdlToWrite.elementAt(i) );
				tempBuffer.append("\n");
			}

			String fdlToImport = tempBuffer.toString();
			// The buffer is emptied and returned to the pool before the import.
			releaseBuffer(tempBuffer);
			fdlToWrite.removeAllElements();
			fdlToWrite = null;

			importExportFed.setFDL( fdlToImport );

			importExportFed.importFDL(fdlName,
							 logName,
						 	 " -o -f");
	  }
	  catch (com.ibm.mm.sdk.common.DKException e)
	  {
			throw e;
	  }
	  catch (Exception e)
	  {
			throw e;
	  }
	}

	/**
	 * Synchronized on this instance; a fresh PEnDeCrypt is made per call.
	 */
	public synchronized String encrypt(String plaintext)
	{
		PEnDeCrypt myCrypt = new PEnDeCrypt();
		return myCrypt.encrypt(plaintext);
	}

	private synchronized String decrypt(String plaintext)
	{
		PEnDeCrypt myCrypt = new PEnDeCrypt();
		return myCrypt.decrypt(plaintext);
	}

	/**
	 * Once called, workflow mirroring is off for the life of this instance.
	 */
	public void callByCS()
	{
		fCallByCS = true;
	}

	public void callByClient()
	{
		fCallByClient = true;
	}

	/**
	 * Commit the implicit transaction associated with the idle server thread.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */

	public void remoteCommit() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Commits whatever implicit transaction the datastore's manager holds.
		_ds.txManager().commitImplicitTx();
	}

	/**
	 * Roll back the implicit transaction associated with the idle server thread.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void remoteRollback() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		_ds.txManager().rollbackImplicitTx();
	}

	/**
	 * Determines whether the given user has a workflow privilege assigned
	 *
	 * @param userDefICM com.ibm.mm.sdk.common.DKUserDefICM
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDefICM userDefICM)
	  						throws com.ibm.mm.sdk.common.DKException,
	  										Exception
	{
		// Reset first so a missing privilege gives false.
		_isWFAdmin = false;

		com.ibm.mm.sdk.common.DKPrivilegeSetICM prvSet =
		(com.ibm.mm.sdk.common.DKPrivilegeSetICM)retrievePrivSet(userDefICM.getName());
		Object o = null;
		com.ibm.mm.sdk.common.DKPrivilegeICM priv = null;
		com.ibm.mm.sdk.common.dkCollection dkcPriv = prvSet.listPrivileges();
		com.ibm.mm.sdk.common.dkIterator iter = dkcPriv.createIterator();
		// Stops at the first privilege named WFSuperWorkFlowPriv, ignoring case.
		while (iter.more() && !_isWFAdmin)
		{
			o = iter.next();
			priv = (com.ibm.mm.sdk.common.DKPrivilegeICM)o;
			if (priv.getName().equalsIgnoreCase("WFSuperWorkFlowPriv"))
			{
				_isWFAdmin = true;
			}
		}
		dkcPriv = null;
		iter = null;
		return _isWFAdmin;
	}

	/**
	 * Check if the CM system has enabled workflow.
	 *
	 * @return true if workflow is enabled, false otherwise
	 */
	public boolean workflowEnabled() throws Exception
	{
		int iControl = 0;
		Statement stmt = null;
		ResultSet rset = null;

		// check if workflow is enabled at client
		if ((_icmHandle.systemFlags() & 0x40) == 0)
		{
			// Bit 0x40 of the system flags being off means disabled, without querying the server.
			return false;
		}

		// check the workflow option flag at the server side
		PTxManagerICM txMgr = _ds.txManager();
		try
		{
		    txMgr.startImplicitTx();
		    Object   res = (_ds.handle("ICM")).handle();
		    con = (Connection)res;

		    // Reads CONTROL from the schema's FAOPTIONS table; the last row wins.
		    String queryString = "Select CONTROL from " + _ds.schemaName() +
		    	".FAOPTIONS";
		    stmt = con.createStatement();
		    rset = stmt.executeQuery(queryString);

		    while (rset.next())
		    {
			iControl = rset.getInt(1);
		    }

		    try
		   {
			if (stmt != null) stmt.close();
			if (rset != null) rset.close();
		   }
		   catch (Exception e) {}

		   txMgr.commitImplicitTx();
		}
		catch (Exception e) {
		   try
		   {
			if (stmt != null) stmt.close();
			if (rset != null) rset.close();
		   }
		   catch (Exception e1) {}
		   txMgr.rollbackImplicitTx();
		   if (e instanceof DKException)
		   {
			throw e;
		   }
		   else
		   {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		   }
		}

		// Bit 2 of CONTROL decides, e.g. CONTROL 6 gives true and 4 false.
		if ((iControl & 2) != 0)
		{
		    return true;
		}
		else
		{
		    return false;
		}
	}

	private void releaseBuffer(StringBuffer aBuffer)
	{
		// The buffer is emptied before it goes back to the pool.
		int strlen = aBuffer.length();

		if (strlen > 0)
			aBuffer.delete(0,strlen);
		_bufferTable.addElement(aBuffer);
	}

	private StringBuffer getBuffer()
	{
		StringBuffer tempString = null;
		// The local index hides the field of the same name used for file names.
		int index = _bufferTable.size();

		if (index > 0) {
			tempString = (StringBuffer)_bufferTable.elementAt(index-1);
			_bufferTable.removeElementAt(index-1);
		}

		if (tempString == null)
			tempString = new StringBuffer(1024);

		return tempString;
	}

	/**
	 * check whether dkUserGroupDef and dkUserDef caching is enabled
	 */
	public void checkCached() throws DKException, Exception
	{
		try
		{
			// Option 78 must be an Integer 1 (cache on) or 0 (off); anything else raises
			// DKUsageError 313 or 314.
			Object value = _ds.getOption(78);
			if(!(value instanceof Integer))
			{
			    throw new DKUsageError(DKMessage.getMessage(313),
				313);
			}

			int val = ((Integer)value).intValue();

			if ((val != 1) && (val != 0 ))
			{
			    throw new DKUsageError(DKMessage.getMessage(314),
				314);
			}

			if (val == 1)
			{
				_userCached = true;
			}
			else
			{
				_userCached = false;
			}
		} catch (DKException dke)
		{
			dke.printStackTrace();
			throw dke;
		} catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void clearCache()
	{
		// Empties both tables and the full-load flags, so the next list goes to the database;
		// saveUser and saveGroup keep their copies.
		if (_userTable != null)
			_userTable.clear();
		if (_groupTable != null)
			_groupTable.clear();

		_allUserRetrieved = false;
		_allGroupRetrieved = false;
	}

	private void closeStatementAndResultSet(CallableStatement stmt,
											ResultSet rset)
			   throws Exception
	{
	   try
	   {
		// Close failures are swallowed so they cannot hide the result or the original error.
		if (stmt != null) stmt.close();
		if (rset != null) rset.close();
	   }
	   catch (Exception e)
	   {
		/* failures while closing are ignored */
	   }
	}

	private void closeStatement(CallableStatement stmt)
			   throws Exception
	{
	   try
	   {
		if (stmt != null) stmt.close();
	   }
	   catch (Exception e)
	   {
		/* failures while closing are ignored */
	   }
	}

	class PParsedFDLRoleData
	{
		/**
		 * roles maps each name to itself for exact-match lookup; roleNames keeps insertion order.
		 */
		private Hashtable roles = null;
		private Vector roleNames = null;
		private Hashtable personsRoles = null;

		PParsedFDLRoleData()
		{
			roles = new Hashtable();
			roleNames = new Vector();
		}

		void addRole(String inrole)
		{
			// A repeated role name is listed again in roleNames.
			roles.put(inrole, inrole);
			roleNames.addElement(inrole);
		}

		boolean doesRoleExist(String role)
		{
			String theRole = (String) roles.get( role );
			if (theRole == null)
				return false;
			else
				return true;
		}

		Vector getRoles()
		{
			return roleNames;
		}
	}
}//end of class PUserMgmtImpICM

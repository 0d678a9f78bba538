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

/**
 * This class provides implementation for user definition/group
 * management functionalities
 */
public class PUserMgmtImpICM
implements PUserMgmtICM, DKConstantICM, DKMessageIdICM
{
    private Vector _bufferTable = new Vector(10);
    private DKDatastoreICM _ds = null;
    private String _extName = "PUserMgmtImpICM";
    private String _userName = null;
    private String _defLang = null;
    private PConnectHandleICM _icmHandle;
    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;
    private Connection con = null;
    /**
     * Field initializers run before the constructor body, while _ds is still null. The constructor
     * builds the logger again once _ds is assigned.
     */
    private dkLog logger = new PLogAccessorICM(_ds, PUserMgmtImpICM.class.getName()).getLogger();

    private boolean _commitFlag = true;

    private boolean fCallByCS = false;
    private boolean fCallByClient = false;

    private boolean icmContainerExists = false;
    private boolean icmCategoryExists = false;
    private boolean icmProgramExists = false;

    private DKUserDefICM saveUser = null;
    private DKUserGroupDefICM saveGroup = null;


    //----------------------------------------------------------------
    // _listOption : internal parameter to pass to listRetrieveUsers for
    // different list operation
    //----------------------------------------------------------------
    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_NAME = 2;
    private static final short RETRIEVE_BY_DESC = 3;
    private static final short LIST_NAMES = 4;
    private static final short LIST_ACTIVE_NAMES = 5;
    private static final short LIST_DOMAIN_USERS = 6;
    private static final short RETRIEVE_ID_BY_NAME = 7;
    private static final short RETRIEVE_NAME_BY_ID = 8;
    private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
    private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

    private static final short LIST_NAMEDOMAINS = 11;
    private static final short LIST_PRIVSET_BY_USERID = 12;
    private static final short LIST_OBJECTS_WITH_NAME_DESC_ONLY = 13;

    //----------------------------------------------------------------
    // _actionStatus : internal code to indicate which action
    // the user definition has been processed
    //----------------------------------------------------------------
    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;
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
    private DKAuthorizationMgmtICM _aclMgmt = null;
    private DKDatastoreAdminICM _dsAdmin = null;
    private dkConfigurationMgmt cfgMgmt = null;
    private dkAccessControlList _aclObj = null;
    private DKRMConfigurationMgmtICM rmCfgMgmt = null;

    private String currentLSVersion;
    private PLSUtilICM LSUtil;
    private boolean lsVer8209OrHigher = false;
    private boolean lsVer8301OrHigher = false;

    private int index = 0;

    // flag to indicate oracle DB
    private boolean oracleDB = false;

    //----------------------------------------------------------------
    // system password duration time, -999 until it is retrieved
    //----------------------------------------------------------------
    private short _pswdDurTime = -999;

    private String _domainName = null;
    private String _privSetName = null;
    private String _grantPrivSetName = null;
    private String _aclName = null;
    private String _rmName = null;
    private String _smsCollName = null;
    /**
     * Both tables are keyed by user or group name and filled through saveToUserTable and
     * saveToGroupTable.
     */
    public Hashtable _userTable = new Hashtable();
    public Hashtable _groupTable = new Hashtable();

    //----------------------------------------------------------------
    // NLS vectors for domains, privilege sets and ACLs
    //----------------------------------------------------------------
    private Vector domainNLSVec = null;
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
     * Static, so one value is shared by every instance of this class.
     */
    private static String saveDescription = null;

    // if _userCached set to TRUE, the user and group buffer tables will be
    // retrieved ALL the first time when checking them into the tables
    public boolean _userCached = true;
    private boolean _allGroupRetrieved = false;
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
        // The cast and the logger setup sit outside the try, so a datastore of the wrong type
        // fails with ClassCastException, not DKException.
        _ds = (DKDatastoreICM)aConnection;
        logger = new PLogAccessorICM(_ds, PUserMgmtImpICM.class.getName()).getLogger();
        try
        {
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
        // Stored in upper case to match the constructor; a null name throws NullPointerException.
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
        // The debug guard avoids building the message when debug logging is off.
        if (logger.isEnabled_debug())
            logger.debug("  PUserMgmtImpICM::listUserDefs ");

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
           // The cached path returns the users in Hashtable order, not server order. The
           // collection is new on each call, but its elements are the cached objects themselves,
           // so changes to them change the buffer table.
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
        users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_ALL);
        // A null result returns before _allUserRetrieved is set, so the next call goes back to the
        // server.
        if (users == null)
            return null;

       // now checked all user objs into the buffer table
            if (_userCached)
        {
               // _userTable is public and can be replaced from outside, so it is created again if
               // someone set it to null.
               if (_userTable == null)
                _userTable = new Hashtable();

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
        if (domainId == -1)
        {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }


        dkCollection users1 = (DKSequentialCollection) listRetrieveUsers(null, null, domainId, LIST_ALL);

        //the ALL option returns the objects as retrieved
        if (option == DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY)
        {
            return users1;
        }
        else
        {


            dkCollection users2 = new DKSequentialCollection();
            dkIterator iter = users1.createIterator();
            while (iter.more())
            {
                DKUserDefICM u = (DKUserDefICM)iter.next();
                // The full object from the server is cached before the trimmed copy is made, so
                // the buffer table never holds a NAME or BASIC copy from this path.
                saveToUserTable(u.getName(),u);
                // saveUser is a field, and this loop adds it straight after copyUserObject(u,
                // option). Keep the two calls adjacent, because the next iteration's copy is read
                // from the same field.
                copyUserObject(u, option);
                users2.addElement(saveUser);
            }

            return users2;
        }
    }


    /**
     * Maps the public option to an internal list code. NAME_ONLY gives
     * LIST_OBJECTS_WITH_NAME_DESC_ONLY (13) and BASIC gives LIST_NAMEDOMAINS (11). Anything else,
     * ALL or null included, gives LIST_ALL (1).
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
        // filter must be non-null; a null filter throws NullPointerException here, before any
        // server call.
        filter.toUpperCase();
        dkCollection users = null;
        Vector vc = null;
        short tempOption = getUserListOption(option);

        if ((DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY == option) ||
                (DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_NAME_ONLY == option))
        {
            // For NAME and BASIC the result is read as a Vector of String arrays, not user
            // objects. Index 0 is the name and 1 the description. For BASIC, 2 is the domain name
            // and 4 the user DN. Index 3 is not read here.
            vc = (Vector) listRetrieveUsers(null, filter, -1, tempOption);
            users = new DKSequentialCollection();
            int vc_size = vc.size();
            for (int i=0; i<vc_size; i++)
            {
                DKUserDefICM user = new DKUserDefICM(_ds);
                String[] obj = (String[]) vc.elementAt(i);
                user.setName(obj[0]);
                user.setDescription(obj[1]);

                if (DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY == option)
                {
                    user.setDomainName(obj[2]);
                    // The domain code is looked up in domainNLSVec, which the constructor fills
                    // through initNLSVectors.
                    int code = getDomainCode(obj[2], domainNLSVec);
                    user.setDomainId(code);
                    user.setUserDN(obj[4]);
                }
                users.addElement(user);
            }
        }
          else
        {
            // Any other option, including ALL, keeps the collection of user objects exactly as
            // listRetrieveUsers returns it.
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
        dkCollection users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_ACTIVE_NAMES);

        // Null and empty results both return null rather than an empty array.
        if (users == null)
            return null;

        if (users.cardinality() == 0)
            return null;

        String namesArray[] = new String[users.cardinality()];

        dkIterator iter = users.createIterator();
        int ii = 0;
        while (iter.more())
        {
            // LIST_ACTIVE_NAMES yields name strings, so each element is cast to String.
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

        // Re-read the caching switch before the cache flags are trusted.
        checkCached();

        if(_userCached && _allUserRetrieved)
        {
            Enumeration e = _userTable.elements();
            users = new DKSequentialCollection();
            while (e.hasMoreElements())
            {
                DKUserDefICM u = (DKUserDefICM)e.nextElement();
                // Names, not user objects, are added here, so the loop below can cast every
                // element to String whichever branch filled the collection.
                users.addElement(u.getName());
            }

        } else{

            users = (DKSequentialCollection) listRetrieveUsers(null, null, -1, LIST_NAMES);
        }//end of else

        // Both a null result and an empty one return null; callers never get an empty array.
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
        if (domainId == -1)
        {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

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

        // LIST_DOMAIN_USERS lists every user of the domain, unlike LIST_ACTIVE_NAMES in
        // listActiveUserNames(String).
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

        // "-1" is the sentinel for all users; any other value is passed as the filter. groupName
        // must be non-null or equalsIgnoreCase throws.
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

        // Cleared on entry, before any validation can throw. This method does not set it back.
        _commitFlag = false;

        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(100).append("  PUserMgmtImpICM::addUserDef, user name = ").append(userDefObj.getName()).toString());

        // An empty or missing description is replaced by the user name. A user USER1 with no
        // description is stored with description USER1.
        String description = userDefObj.getDescription();
        if (description == null || description.equals(""))
            userDefObj.setDescription(userDefObj.getName());

        //check oracle DB
        oracleDB = isOracleDB();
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

        Vector groups = userDefObj.getGroups();
        Vector vc = new Vector();
        // vc holds only the new user and is reused as the member list for every group below.
        vc.addElement(userDefObj);

        //check privPswd portion
        validatePswd(userDefObj, ACTION_ADD);

        //validate all domains to make sure there is no inconsistency
        validateDomains(userDefObj, ACTION_ADD);

        // -999 means the duration has not been fetched yet. It is read once per instance and
        // reused by later adds.
        if (_pswdDurTime == -999)
            _pswdDurTime = getSysPswdDurationTime();
        if (logger.isEnabled_debug())
            logger.debug(new StringBuffer(100).append("  PUserMgmtImpICM::addUserDef, after getSysPswdDurationTime = ").append(_pswdDurTime).toString());

        PTxManagerICM txMgr = _ds.txManager();
        try
        {
            // Everything from here to commitImplicitTx runs inside one implicit transaction on
            // this datastore.
            txMgr.startImplicitTx();

            // first create user
            defineUser(userDefObj, ACTION_ADD);

            if (logger.isEnabled_debug())
                logger.debug(new StringBuffer(120).append("   PUserMgmtImpICM::addUserDef, after add user ").append(userDefObj.getName()).append(" the group size is ").append(groups.size()).toString());

            //update group
            for (int i=0; i<groups.size(); i++)
            {
                DKUserGroupDefICM group = (DKUserGroupDefICM)groups.elementAt(i);
                //copy the group's current users and append the new user
                Vector users = group.getUsers();
                // The copy is taken before setUsers(vc) replaces the group's list, so the existing
                // members survive. For a group holding A and B, the group is defined with only the
                // new user and then set back to A, B and the new user.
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
                saveToUserTable(userDefObj.getName(), userDefObj);
            }//end if
            if (logger.isEnabled_debug())
                logger.debug(new StringBuffer(120).append("  - PUserMgmtImpICM::addUserDef, after add user ").append(userDefObj.getName()).append(" ,userTable size = ").append(_userTable.size()).toString());
        }
        catch (DKException e)
        {
            // DKException passes through unchanged. Any other exception is logged and rethrown as
            // a DKException that keeps only its message.
            throw e;
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            DKException e1 = new DKException(e.getMessage());
            throw e1;
        }

    }//end of fun addUserDef()


}//end of class PUserMgmtImpICM

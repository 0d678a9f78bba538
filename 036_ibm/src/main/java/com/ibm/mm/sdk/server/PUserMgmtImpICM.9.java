package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkConfigurationMgmt;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * Implementation of <code>PUserMgmtICM</code> interface. It retrieves and
 * stores information about users and groups for ICM Server.
 * <p>
 * This class mainly uses classes DKUserDefICM and DKUserGroupDefICM to enable
 * creating, updating, and retrieving user and group information.
 */

public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM,
        DKMessageIdICM {

    /**
     * Every method here dereferences this datastore to reach extensions, the service manager or
     * admin objects, so it must be set before any of them runs.
     */
    private DKDatastoreICM _ds = null;

    private boolean DEBUG1 = false;

    /**
     * These three flags are set to true in addUpdateOrDeletePersonData and not reset there, so
     * once a definition is seen in one FDL pass, later passes on this object skip generating it.
     */
    private boolean icmContainerExists = false;

    private boolean icmCategoryExists = false;

    private boolean icmProgramExists = false;

    /**
     * saveUser and saveGroup hold a field-by-field snapshot of the last user or group stored
     * through the save methods, and each save replaces them.
     */
    private DKUserDefICM saveUser = null;

    private DKUserGroupDefICM saveGroup = null;

    private boolean _domainRetrieved = false;

    private boolean _aclRetrieved = false;

    private boolean _privSetRetrieved = false;

    private boolean _smsRetrieved = false;

    private boolean _rmRetrieved = false;

    private dkConfigurationMgmt cfgMgmt = null;

    /**
     * This is the default password duration in days, used when getPswdExpireTime receives -2. A
     * value of 0 there means the password never expires.
     */
    private short _pswdDurTime = -999;

    /**
     * Keys are the upper-cased, trimmed name (see saveToUserTable). The field is public and may be
     * set to null, and the save methods then create a new table.
     */
    public Hashtable _userTable = new Hashtable();

    public Hashtable _groupTable = new Hashtable();

    private Vector domainNLSVec = null;

    private Vector privSetNLSVec = null;

    private Vector aclNLSVec = null;

    // for retrieve all Priv Set

    private Hashtable htPrivSet = new Hashtable();

    // for all RM

    private Hashtable htRM = new Hashtable();

    // for all SMS (use SMSName as key)

    private Hashtable htSMSName = new Hashtable();

    // for all SMS (use SMSCode as key)

    private Hashtable htSMSCode = new Hashtable();

    // inner class

    class PParsedFDLPersonData {

        /**
         * persons maps each name to its admin flag and keeps one entry per name. personNames keeps
         * insertion order, including duplicates.
         */
        private Hashtable persons = null;

        private Vector personNames = null;

        PParsedFDLPersonData() {

            persons = new Hashtable();

            personNames = new Vector();
        }

        /**
         * Hashtable rejects null, so both arguments must be non-null. Adding a name again replaces
         * its flag but appends it to personNames a second time.
         */
        void addPerson(String personName, String isAdminFlag) {

            persons.put(personName, isAdminFlag);

            personNames.addElement(personName);
        }

        /**
         * A name counts as present whenever any flag is stored for it, whatever the flag's value.
         */
        boolean doesPersonExist(String personName) {

            String isAdminFlag = (String) persons.get(personName);

            if (isAdminFlag == null)

                return false;
            else

                return true;
        }

        /**
         * Only the exact string "Y" counts as admin, so "y" or an absent name gives false.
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

        // Zero, or -2 while the default duration is 0, yields a fixed far-future value instead of
        // counting from today.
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

            if (date == -2)
                newDate = curentDate + _pswdDurTime;
            else
                newDate = curentDate + date;

            // Calendar is lenient by default, so a day-of-year past the end of the year rolls
            // forward. Day 360 plus 10 in a 365-day year becomes day 5 of the next year, and
            // negative results roll back the same way.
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
            // Calendar.MONTH is zero-based, so January (0) becomes 1.
            month = m + 1;
            y = expCal.get(Calendar.YEAR);
            d = expCal.get(Calendar.DAY_OF_MONTH);

            Integer mnth = new Integer(month);
            Integer yr = new Integer(y);
            Integer day = new Integer(d);

            String hyphen = "-";
            // The parts are not zero-padded, so month 3 and day 5 end in "-3-5", not "-03-05".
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

        // Only type codes 17, 11 and 13 are handled, and any other type returns null.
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

        // This stays -1 for any type other than 17, 11 or 13.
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

        // The flag is set before the fetch. If the fetch throws, the flag is already true and
        // domainNLSVec keeps its earlier value. The same ordering applies in the privilege set and
        // ACL variants below.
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
            String privName = obj.getName().trim().toUpperCase();
            // Keys are trimmed, upper-cased names, so names that differ only in case or
            // surrounding spaces collide and the last one wins. htPrivSet is not cleared first, so
            // entries from earlier calls remain.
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

        // The configuration management object is created once and then reused here and by
        // listSMSColls.
        if (cfgMgmt == null)
            cfgMgmt = datastoreAdmin.configurationManagement();

        dkCollection colList = null;

        dkIterator iter = null;

        colList = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt()
                .listResourceMgrs();

        iter = colList.createIterator();

        // The table is emptied on each call, so resource managers no longer listed drop out of it.
        if (htRM == null) {

            htRM = new Hashtable();
        } else {

            htRM.clear();
        }

        while (iter.more()) {

            DKResourceMgrDefICM obj = (DKResourceMgrDefICM) iter.next();

            // The key is the RM code as a decimal string, so code 3 gives "3".
            String codeStr = Short.toString(obj.getRMCode());
            String name = obj.getName();

            htRM.put(codeStr, obj);
        }

        // This is set only after the whole list is loaded, so an exception while iterating leaves
        // it unchanged.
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
            // For example, RM code 1 with collection code 2 gives the key "1/2". Neither SMS table
            // is cleared, so entries from earlier calls stay.
            keyValue = rmCodeStr + "/" + collCodeStr;
            htSMSCode.put(keyValue, obj);

            String rmName = getRMName(rmCode);
            // The name key uses the resource manager's name in place of its code, in the form
            // "rmName/collName".
            String rmKeyValue = rmName + "/" + collName;
            htSMSName.put(rmKeyValue, obj);
            // This is set only when at least one collection is returned, so an empty list leaves
            // the flag as it was.
            _smsRetrieved = true;
        }

    }// listSMSColls

    /*
     * This method will search the NLS keyword vector to find the matching
     * name passed in. If found, it will return the associated Id (-1 if no
     * associated id is found )
     */
    private int findId(Vector vec, String name) {

        // vec and name must be non-null, or this throws NullPointerException.
        int size = vec.size();

        for (int i = 0; i < size; i++) {

            DKNLSKeywordDefICM nlsKey = (DKNLSKeywordDefICM) vec.elementAt(i);

            String nlsName = nlsKey.getName().trim();

            name = name.trim();

            // The match ignores case and surrounding spaces, and the first match wins.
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

        int size = vec.size();

        for (int i = 0; i < size; i++) {

            DKNLSKeywordDefICM nlsKey = (DKNLSKeywordDefICM) vec.elementAt(i);

            // The comparison is on the exact code. The first match is returned, with its name
            // untrimmed.
            if (id == nlsKey.getCode()) {

                return (nlsKey.getName());
            }

        }// end for

        return null;
    }// end findName

    private void saveToUserTable(String key, DKUserDefICM value) {

        // The name is upper-cased and then trimmed, so " ab " is stored under "AB".
        String userName = key.toUpperCase().trim();
        if (_userTable != null && _userTable.containsKey(userName))
            _userTable.remove(userName);
        else if (_userTable == null)
            _userTable = new Hashtable();

        // Hashtable rejects a null value, so value must be non-null. The snapshot is taken only
        // after the entry is stored.
        _userTable.put(userName, value);
        copyUserObject(value);
    }// saveToUserTable

    private void saveToGroupTable(String key, DKUserGroupDefICM value) {

        String groupName = key.toUpperCase().trim();
        if (_groupTable != null && _groupTable.containsKey(groupName))
            _groupTable.remove(groupName);
        else if (_groupTable == null)
            _groupTable = new Hashtable();
        _groupTable.put(groupName, value);
        copyUserGroupObject(value);
    }// end SaveToGroupTable

    private void copyUserGroupObject(DKUserGroupDefICM value) {

        try {

            saveGroup = new DKUserGroupDefICM(_ds);
            saveGroup.setName(value.getName());
            saveGroup.setDescription(value.getDescription());
            saveGroup.setDomainId(value.getDomainId());
            saveGroup.setDomainName(value.getDomainName());
            saveGroup.setUsers(value.getUsers());

        } // end try
        catch (DKException de) {

            // Failures are printed and swallowed, so saveGroup may be left only partly filled.
            de.printStackTrace();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }// copyUserGroupObject

    private void copyUserObject(DKUserDefICM value) {

        try {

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
            // As with groups, a failure here is printed and swallowed, so saveUser may be left
            // partly filled.
            ex.printStackTrace();
        }
    }// copyUserObject

    private void copyUserObject(DKUserDefICM value,
            DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION userRetrievalOPtion) {

        try {

            saveUser = new DKUserDefICM(_ds);

            // Both the ALL and BASIC options copy the basic fields. Any other option leaves
            // saveUser as a new, empty object.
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

        // Every exception, including the declared ones, is caught and discarded here, so the
        // caller cannot tell whether the workflow user was added. The same holds for the other WF
        // add, update and remove methods. Action codes are 1 = add, 2 = update, 3 = remove.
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
                    wfFDL, 1);
        } catch (Exception e) {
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
        }
    }// updateWFUser

    private void removeWFUser(String aUser) throws DKNotExistException,
            DKException, Exception {

        try {
            String userName = null;

            // Workflow user names are handled in upper case. The empty password and false admin
            // flag passed below are not used on the remove path, which calls
            // generateDeletePersonFDL without them.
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
        } catch (Exception e) {
        }
    }// removeWFUser

    private void addWFRole(DKUserGroupDefICM aRole)
            throws DKAlreadyExistException, DKException, Exception {

        try {
            String roleCoord = getGroupCoordinator(aRole.getName());

            // getGroupCoordinator always returns null, so roleCoord always ends up "" here.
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

            // This object carries only the role name into the role-data step.
            DKUserGroupDefICM groupObj = new DKUserGroupDefICM(_ds);

            groupObj.setName(aRole);

            // add/update/remove role data

            addUpdateOrDeleteRoleData(allFDLRecords, groupObj, "", wfFDL,
                    3);
        } catch (Exception e) {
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

        dkService mqService = null;

        String serviceType = "MQWF";

        dkServiceMgr serviceMgr = _ds.serviceMgr(); // get service mgr

        String[] mqServiceIds = serviceMgr.listServiceIdsByType(serviceType);

        // A null or empty id list means no workflow service is configured, which raises 5104.
        if (mqServiceIds == null || mqServiceIds.length == 0) {
            throw new DKException(DKMessageICM.getMessage(5104), 5104);
        } else {
            int servicesConfigured = mqServiceIds.length;

            // Only the first listed service is ever used, because the loop returns on its first
            // pass after connecting the service if needed.
            for (int i = 0; i < servicesConfigured; i++) {
                mqService = serviceMgr.getService(mqServiceIds[i]);
                if (mqService.isConnected()) {
                    return mqService;
                }

                else {
                    // The connection uses the datastore's name and user name, with two empty
                    // strings for the remaining arguments.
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

        // fDlRecords and each of its elements must be non-null. The existence lookup below uses
        // wfUserId, not aUser, so person records are matched on the workflow user id.
        int size = fDlRecords.length;

        String groupName = "";

        PParsedFDLPersonData personObj = new PParsedFDLPersonData();

        // indexOf(...) == 0 is a prefix test, the same as startsWith, and both the plain and the
        // UPDATE form of each statement are recognised. When CODEPAGE, FM_RELEASE, GROUP or SYSTEM
        // appears more than once, the last occurrence wins.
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
                // The name is the text between the first and last single quote, so PERSON 'ABC'
                // gives ABC. With only one quote, the start index passes the end and substring
                // throws StringIndexOutOfBoundsException.
                String personName = fDlRecords[i]
                        .substring(fDlRecords[i].indexOf("'") + 1,
                                fDlRecords[i].lastIndexOf("'"));

                // Every person is recorded with "N". Only existence is checked below.
                personObj.addPerson(personName, "N");
            }// end if

        } // end for

        // add/replace/... container, ...

        if (!icmContainerExists)

            generateAddEipContainerFDL(codePage, fmRelease, wFService);

        // Each definition is generated only if no record for it appeared in this pass or an
        // earlier one. It uses the last CODEPAGE and FM_RELEASE lines seen, or empty strings if
        // there were none.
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

            // For an existing person: 1 throws 5101, 2 updates, 3 deletes. For a missing person: 1
            // adds, 2 or 3 throw 5100. Any other action code does nothing.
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
    }// addUpdateOrDeletePersonData

} // end of PUserMgmtImpICM class

package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements PUserMgmtICM on top of the datastore. When _userCached is true, group and user
 * definitions are kept in _groupTable and _userTable, and each add or delete updates them only
 * after its transaction commits.
 */
public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM{

    private DKDatastoreICM _ds = null;

 	private boolean DEBUG1          = false;
    private boolean DEBUG2          = false;


    private boolean fCallByCS       = false;
    private boolean fCallByClient   = false;
    private boolean _domainRetrieved = false;
    private boolean oracleDB        = false;

    private String _domainName      = null;
    private String _privSetName     = null;
    private String _grantPrivSetName = null;
    private String _aclName         = null;
    private String _rmName          = null;
    private String _smsCollName     = null;

    private Vector domainNLSVec = null;

    // cached resource managers and sms collections
    private Hashtable htRM = new Hashtable(); // key = Resource Mgr Code
    /**
     * Example: resource manager code 1 and collection code 2 give the key "1/2".
     */
    private Hashtable htSMSCode = new Hashtable(); // key = Resource Mgr Code + "/" + SMS Collection Code

    public boolean _userCached = true;
    public Hashtable _userTable = new Hashtable();
    public Hashtable _groupTable = new Hashtable();

    private boolean _allGroupRetrieved = false;

    // looks up the names for the domain, privilege sets, acl, resource manager and sms collection ids
    private void findUserInfoIds(int domId, long privSetCode, long grantPrivSetCode, long aclCode, short defaultRMCode, short defaultSMSCode)
    throws DKException, Exception {
        // The domain list is reloaded when it is empty or has not been retrieved yet; otherwise
        // the cached list is reused.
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
        // A missing code reloads the whole resource manager table, which replaces htRM, rather
        // than fetching just that one entry.
        if (htRM == null || htRM.size() == 0 || htRM.containsKey(strResMgrCode) == false)
            htRM = listResourcesMgrs();
        DKResourceMgrDefICM rm = (DKResourceMgrDefICM)htRM.get(strResMgrCode);
        _rmName = rm.getName();

        //htSMS key = rm code + "/" + coll Code
        String strCollCode = Short.toString(defaultSMSCode);
        // The key format must match the format of the keys in htSMSCode, "rmCode/collCode".
        String key = strResMgrCode + "/" + strCollCode;
        if (htSMSCode == null || htSMSCode.size() == 0 || htSMSCode.containsKey(key) == false)
            listSMSColls();
        DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM)htSMSCode.get(key);

        _smsCollName = ((DKSMSCollectionDefICM)htSMSCode.get(key)).getName();
    }

    public long getPrivSetCode(String privSetName) throws DKException, Exception
    {
        PACLMgmtImpICM xaclmgrImp = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        long code = -1;
        // map the name to an id
        return xaclmgrImp.getPrivSetCode(privSetName);
    }

    public String getPrivSetName(long id) throws DKException, Exception
    {
        PACLMgmtImpICM xaclmgrImp = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        String name = null;
        // The code is narrowed to int before the lookup.
        return xaclmgrImp.getPrivSetName((int)id);
    }
    /**
     * Replaces the group's user list with its current members and marks the group as retrieved.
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

    private void fillUsersInGroups(dkCollection grps) throws DKException, Exception
	{
		dkIterator iUserGrp = grps.createIterator();
		while (iUserGrp.more())
		{
			fillUsersInGroup((DKUserGroupDefICM)iUserGrp.next());
		}
	}

    public dkCollection listUserGroupDefs(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION opt) throws DKException, Exception {
        checkCached();
        // Code 1 is the same option that getUserGroupListOption uses for
        // DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL.
        short option = (short)1; //listUserGroups;
        dkCollection cResult = null;
        // The cached path returns the groups as they were stored, in Hashtable order; users are
        // filled only on the first, uncached load, and only when opt is ALL.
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
	        // The table can be null here, so it is recreated before any groups are saved.
	        if (_userCached && _groupTable == null)
            	_groupTable = new Hashtable();
            while (grpIter.more()) {
            	DKUserGroupDefICM grp = (DKUserGroupDefICM)grpIter.next();

                if (opt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL)
                    fillUsersInGroup(grp);

                if (_userCached == true)
                    saveToGroupTable(grp.getName(), grp);
	        }
            // This is set only after every group has been saved. An exception inside the loop
            // leaves it false, so the next call loads from the server again.
            if (_userCached == true)
                _allGroupRetrieved = true;
        }
        return cResult;
    }
    private short getUserGroupListOption(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOpt) {
        short option;
        // ALL maps to 1, NAME_ONLY to 13 and ATTRIBUTES_ONLY to 11; any other value, including
        // null, falls back to 1.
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
        // A null filter throws NullPointerException here, before anything is retrieved.
        filter.toUpperCase();
        short option = (short)1; //listUserGroups;
        dkCollection cResult = null;
        option = getUserGroupListOption(retrOpt);
        // These two options return rows of String[] {name, domain, description} instead of group
        // definitions, so the definitions are built here.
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
                grp.setName(platformInfoStrarr[0] );
                grp.setDescription(platformInfoStrarr[2]);
                // if ATTRIBUTES_ONLY set domainCode also
                if (retrOpt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ATTRIBUTES_ONLY) {
                    grp.setDomainName(platformInfoStrarr[1]);
                    // The domain id is resolved against the domain list cached in domainNLSVec.
                    grp.setDomainId(getDomainCode(platformInfoStrarr[1], domainNLSVec));
                }
                cResult.addElement(grp);
            }
        }
        else {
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


    public dkCollection listUserGroupDefs(String domainName,
                                          DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOpt) throws DKException, Exception {
        // An id of -1 means the domain name was not found, which is reported as message 4169.
        int domId  = (int)retrieveID((short)17, domainName );
        if (domId == -1) {
            // throw an exception if domain name not found
            String msg = PUtilICM.makeErrorMsg( 4169, domainName);
            throw new DKNotExistException(msg, 4169);
        }
        dkCollection cResult = null;

        short option = (short)1;

        // Groups filtered by domain are not stored in the group cache.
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
        if (_userCached && _allGroupRetrieved) {
        	// The cache can be flagged complete while still empty, so it is filled again here,
        	// including each group's users.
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
	        // Option 4 returns plain name strings. An empty result returns null, not an empty
	        // array.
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
        // The array is sized to hold all cached groups, so slots past the matches stay null.
        // Example: with 5 cached groups and 2 in this domain, the last 3 entries are null.
        if (_userCached && _allGroupRetrieved) {
            Enumeration listGroups = _groupTable.elements();
			names = new String[_groupTable.size()];
			int i = 0;
            while (listGroups.hasMoreElements()) {
                DKUserGroupDefICM group = (DKUserGroupDefICM)listGroups.nextElement();
                String grpDomName = group.getDomainName();
                // Domains are compared ignoring case, and groups with no domain are skipped.
                if ((grpDomName != null) && (grpDomName.equalsIgnoreCase(domName))) {
                    names[i] = group.getName();
        	        i++;
                }
			}
        }
        else {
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


    public Vector listUsrGrpNameDomain() throws DKException, Exception {
        short userGroupList = 11;  //UG_DOMAIN_LIST (Retrieve Name, E.Desc and Domain)
        Vector vInfo = (Vector)listRetrieveUserGroups(null, null, -1, userGroupList);

        return vInfo;

    }

    public Vector listUsrGrpNameDomain(String domName) throws DKException, Exception {
        short userGroupList = 11; //UG_DOMAIN_LIST (Retrieve Name, E.Desc and Domain)
        Vector vInfo = new Vector();
        // The string "-1" selects all domains; any other value is passed as the second argument. A
        // null domName throws NullPointerException.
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

            // The database type is checked again on every add.
            oracleDB = isOracleDB();

            if (oracleDB) {
              // default an empty description to the group name
              String groupDescr = grp.getDescription();
              // Under Oracle, an empty or null description is replaced by the group name before
              // the transaction starts.
              if ( (groupDescr == null) || groupDescr.equals("") ) {
                grp.setDescription( grp.getName() );
              }
            }
            // Validation, the definition and the workflow role all run inside one implicit
            // transaction, so a failure rolls all of them back together.
            txMgr.startImplicitTx();
            validateGroupDomains(grp);

            if (DEBUG1) System.out.println("PUserMgmtImpICM -- add user group");
            defineUserGroup(grp, (short)1);

            // The workflow role is added only for direct calls, not those made by CS or client,
            // and only when workflow is enabled.
            if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                addWFRole(grp);
            txMgr.commitImplicitTx();


			// update the cached users of the group
            if (_userCached == true) {
            	saveToGroupTable(grp.getName(), grp);
                Vector usersInGrpVec = grp.getUsers();
                if (DEBUG2) System.out.println("PUserMgmtImpICM -- update user table" + usersInGrpVec.size());
                for (int i = 0; i < usersInGrpVec.size(); i++) {
                	DKUserDefICM user = (DKUserDefICM) usersInGrpVec.elementAt(i);
                    if (DEBUG2) System.out.println("PUserMgmtImpICM -- update user table for user "+user.getName() );
                    // Only users already cached have the group appended; users not in the cache
                    // are left to be loaded later.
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
            // DKException is rethrown unchanged; any other exception is logged and wrapped in a
            // new DKException that carries only its message.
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

            String grpName = grp.getName();
            // the public group cannot be deleted
			if (grpName.equalsIgnoreCase("ICMPUBLC")){

     			String msg = DKMessage.getMessage(593);
	    	    msg = msg + ": " + grp.getName();
	        	throw new DKException(msg, 593);
            }
            txMgr.startImplicitTx();

			if (DEBUG1) System.out.println( " PUserMgmtImpICM -- delete UserGroup " + grp.getUsers() );

            // The member list is captured before the delete so the cached users can be updated
            // after the commit.
            Vector vUserList = grp.getUsers();

			// delete through a new group def that has no users
            DKUserGroupDefICM delGroupDef = new DKUserGroupDefICM(_ds);
            delGroupDef.setName( grpName);
			defineUserGroup(delGroupDef, (short)3);

            if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                removeWFRole(grp.getName());

			txMgr.commitImplicitTx();

            // remove the group from the cache and update its related users
			if (_userCached == true) { //if cache
	       		// The group is removed from the cache under its upper-cased name.
	       		if (_groupTable != null && _groupTable.containsKey(grp.getName().toUpperCase()) )
	       	        _groupTable.remove(grp.getName().toUpperCase());

    	        for (int i = 0; i < vUserList.size(); i++) { //for each related user
    	           DKUserDefICM user =  (DKUserDefICM) vUserList.elementAt(i);
    	           Vector tempVec = user.getGroups();
	    	       // Removal from the user's group list depends on how the group definition's
	    	       // equals matches this group.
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

        // The group is retrieved first so its members are known before it is deleted.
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

			defineUserGroup(delGroupDef, (short)3);

			if (!fCallByCS && !fCallByClient && _ds.workflowEnabled())
                removeWFRole(grpName);

  		    txMgr.commitImplicitTx();
                // remove the group from the cache and update its related users
                if (_groupTable != null && _groupTable.containsKey(grpName.toUpperCase()) )
                    _groupTable.remove(grpName.toUpperCase());
                for (int i = 0; i < tempVec.size(); i++) { //for each related user
                   DKUserDefICM user =  (DKUserDefICM) tempVec.elementAt(i);

                   Vector tempUserVec = user.getGroups();
                   tempUserVec.removeElement(grp);
                   user.setGroups(tempUserVec);
                   // Each member is dropped from the user cache under its name as given and under
                   // its trimmed upper-case form, so the next lookup loads it again.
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
    	// Delegates to the four-argument overload with 0 as the last argument.
    	updateUserGroupDef(grp, vUserList, updatedUserList, 0);
    }
}

package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages ICM users and keeps two caches: _userTable for users and _groupTable for groups.
 * saveUser holds the last user definition read from the database, and it is written back into the
 * user table when an update or a password change fails.
 */
public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {
	private DKDatastoreICM _ds = null;
	private boolean DEBUG2 = false;
	private boolean _commitFlag = true;
    private boolean fCallByCS = false;
    private boolean fCallByClient = false;
    private DKUserDefICM saveUser = null;
    private boolean oracleDB = false;
    /**
     * -999 means the system password duration has not been read yet. updateUserDef reads it once
     * and keeps it for later calls.
     */
    private short _pswdDurTime = -999;
    public Hashtable _userTable = new Hashtable();
    public Hashtable _groupTable = new Hashtable();
    public boolean _userCached = true; 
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
		String desc = icm.getDescription();
		// A null or empty description is replaced by the user name before the definition is
		// stored.
		if ((desc == null) || (desc.equals("")))
			icm.setDescription(icm.getName());

    	oracleDB = isOracleDB();
	    if (oracleDB == true) {
            boolean isOK = validateORACLE(icm);
       	    if (!isOK) {   			
    		    String msg = new StringBuffer().append(DKMessage.getMessage(594)).append(": ").append(icm.getName()).toString();
	    	    throw new DKException(msg, 594);
	        }
        }	

		checkCached();
		//save old information for the user first
		Vector groups = icm.getGroups(); //new selected group for this user						
		Vector oldGroup = new Vector();//old selected group for this user		
		Vector groupForUpdate = new Vector();
		Vector groupForRemove = new Vector();
		Vector groupForAdd = new Vector();		
		Vector vector = new Vector();
		//save old config for recovery 
		DKUserGroupDefICM saveGroup = null;
		// The stored snapshot is reused only when it is for the same user, with names compared
		// trimmed and ignoring case. Otherwise it is reread from the database. It becomes the
		// state restored into the user table if the update fails.
		if ((saveUser == null) || (!saveUser.getName().trim().equalsIgnoreCase(icm.getName().trim()))){
			saveUser = retrieveUserFromDB(icm.getName());
		}

		oldGroup = saveUser.getGroups();
		Vector users = null;		
		DKUserGroupDefICM tempGp= null;
		boolean groupFound = false;
		// This one-element list holds only the updated user. Groups sent to defineUserGroup for
		// adding or removing carry just this user, not their full membership.
		vector.addElement(icm);
        // The returned old password is put back into icm after defineUser when no new password was
        // given.
        String oldPswd = validatePswd(icm, (short) 2);
		//validate the domains here
        validateDomains(icm, 2);

		String nameForOldGroup = null;
		String nameForNewGroup = null;
		// Go through all old groups of this user: an old group that is also among the new groups is kept
		// for update, an old group that is not among the new groups (except ICMPUBLC) loses this user.
		Hashtable usergroupRemoved=new Hashtable();

		// Reads the password duration only on the first update, while the value is still -999.
		if (_pswdDurTime == -999)
			_pswdDurTime = getSysPswdDurationTime(); 

		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("   PUserMgmtImpICM::updateUserDef, old selected group for this user ").append(saveUser.getName()).append(", old gorup size = ").append(oldGroup.size()).append(" new selected group size ").append(groups.size()).toString());
		// Sorts the old groups into two lists. An old group that is also among the new groups goes
		// to groupForUpdate. Any other old group except ICMPUBLC goes to groupForRemove. Old names
		// are upper-cased and trimmed, and new names are compared as given, ignoring case.
		for(int i = 0; i < oldGroup.size(); i++) {
			groupFound = false;
			saveGroup = (DKUserGroupDefICM)oldGroup.elementAt(i);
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
						// Membership is matched by exact, case-sensitive name. The cached member
						// is replaced by a copy of the updated definition.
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

			// ICMPUBLC is never removed from the user, even when it is missing from the new group
			// list.
			if ((groupFound == false) && (!nameForOldGroup.equalsIgnoreCase("ICMPUBLC"))){
				saveGroup.setUsers(vector);
				// if oldgroup is not equal to any one of the new group then need to remove it 
				groupForRemove.addElement(saveGroup);				
			}
		}
						
		// collect the new added groups for this user
		DKUserGroupDefICM newGroup = null;
		if (logger.isEnabled_debug()) logger.debug("  PUserMgmtImpICM::updateUserDef, the update user start procee add new groups ");
		// Every new group that has no match among the old groups is added with this user as its
		// only listed member.
		for (int k=0; k < groups.size(); k++){
			newGroup = (DKUserGroupDefICM)groups.elementAt(k);			
			groupFound = false;
			for (int m = 0; m < oldGroup.size(); m++){
				saveGroup = (DKUserGroupDefICM)oldGroup.elementAt(m);				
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
								
		// The transaction manager is taken before the try block so that the catch block can roll
		// back.
		PTxManagerICM txManager = (PTxManagerICM)_ds.txManager();

		try {
 			// The user change and all group changes share one implicit transaction. Any exception
 			// rolls all of them back.
 			txManager.startImplicitTx();	
			// update user in the database			
			//update user defition first
			defineUser(icm, (short) 2);

            //set the correct password in User table: successful case
            if (icm.isSysPswd() == false) {
                // An empty password with a non-system password means the old password is kept.
                if (icm.getUserPWD().equals(""))
                    icm.setUserPWD(oldPswd);
            }

			// remove user from old group, update the group 
			for (int m = 0; m < groupForRemove.size(); m++) {
				//get the group
				DKUserGroupDefICM g = (DKUserGroupDefICM)groupForRemove.elementAt(m);
				DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
				// The group is reread from the database so that its description, domain and
				// current members are used rather than those of the caller's object.
				group = retrieveUserGroupDef(g.getName());
				// remove user from the user group and update the group
				Vector v = group.getUsers();
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(200).append("  PUserMgmtImpICM::process remove user from group, user group size = ").append(g.getUsers().size()).append(" user group name = ").append(g.getName()).append(", group to be removed from user = ").append(group.getName()).append(", users in this group = ").append(group.getUsers().size()).toString());
				int num = v.size();
				for (int k = 0; k < num; k++) {
					dkUserDef user = (dkUserDef)v.elementAt(k);
					if (user.getName().equals(icm.getName())){
						v.removeElement(user);
						break;
					}
				}
				// This copy of the members left after removing the user is kept under the trimmed
				// group name. It later rebuilds the workflow role and the cached group.
				Vector newUser = new Vector();
				for (int q=0; q< v.size(); q++){
					newUser.addElement((dkUserDef)v.elementAt(q));
				}				
			if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, the user vector size for this remove group v1 size = ").append(newUser.size()).append(" ,v size = ").append(v.size()).toString());				
				if (usergroupRemoved != null)
					if (usergroupRemoved.containsKey(group.getName().trim())){
						usergroupRemoved.remove(group.getName().trim());
					}				
				usergroupRemoved.put(group.getName().trim(), newUser);
				g.setDescription(group.getDescription());
				g.setDomainId(group.getDomainId());
				g.setDomainName(group.getDomainName());
				// Action 3 is sent with only this user, so the group loses just this member.
				g.setUsers(vector);
				defineUserGroup(g, (short) 3); 
				
			}

			// add the user to the new groups and remember their resulting user lists
			Hashtable userGroup=new Hashtable();
			for( int j = 0; j < groupForAdd.size(); j++)
			{
				DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForAdd.elementAt(j);				
				DKUserGroupDefICM userGp = (DKUserGroupDefICM)retrieveUserGroupDef(gp.getName());
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::updateUserDef, process add user to group and retrieve it , groupName = ").append(gp.getName()).append("user's size = ").append(userGp.getUsers().size()).toString());				
				Vector v=userGp.getUsers();
				Vector newUser = new Vector();
				for (int q = 0; q< v.size(); q++){
					newUser.addElement((dkUserDef)v.elementAt(q));
				}				
				// The new member list is the group's current members from the database plus the
				// updated user.
				newUser.addElement(icm);				
				userGroup.put(gp.getName(), newUser);
				//add user to the group
				gp.setDescription(userGp.getDescription());
				gp.setDomainId(userGp.getDomainId());
				gp.setDomainName(userGp.getDomainName());
				gp.setUsers(vector);
				// define the group
				defineUserGroup(gp, (short) 1);
			}


			// Workflow users and roles change only when neither fCallByCS nor fCallByClient is set
			// and workflow is enabled.
			if ((fCallByCS == false) && (fCallByClient == false) && (_ds.workflowEnabled())) {				
				// update the workflow user
				updateWFUser(icm);
				for( int q = 0; q < groupForRemove.size(); q++){
					DKUserGroupDefICM groupRemove = (DKUserGroupDefICM)groupForRemove.elementAt(q);
					// A role is removed and then added again with its full remaining member list,
					// so the whole role is replaced rather than edited.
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
						
            // The caches change only after the commit, so a rollback never leaves new group
            // memberships in them.
            txManager.commitImplicitTx();

			if (_userCached == true) {
				saveToUserTable(icm.getName(), icm);	
				for (int m = 0; m < groupForRemove.size(); m++){			
					DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
					DKUserGroupDefICM gp = (DKUserGroupDefICM)groupForRemove.elementAt(m);
					Vector users_removed=(Vector)usergroupRemoved.get(gp.getName().trim());
					gp.setUsers(users_removed);
					// The cached group gets the remaining members computed during the removal
					// step, not the one-user list sent to the database.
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
			// Restores the pre-update user in the cache before rolling back. A DKException is
			// rethrown as is, and any other exception is logged and wrapped with only its message.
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
		String currentUserName = _ds.userName();
		String userName = icm.getName();
		//convert the userName to the upper case, the key used in the user table
		userName = userName.toUpperCase(); 
		checkCached();

		// The user of the current session cannot be deleted. Names are compared ignoring case, and
		// the check fails with message 592.
		if (userName.equalsIgnoreCase(currentUserName)) {
			String errMsg = new StringBuffer().append(DKMessage.getMessage(592)).append(": ").append(icm.getName()).toString();
			throw new DKException(errMsg, 592);
		}

		_commitFlag = false;
				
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
		
        PTxManagerICM txManager = (PTxManagerICM)_ds.txManager();

		try {

		     	txManager.startImplicitTx();
		        				 
			// Action 3 is the same code used above to remove a user from a group.
			defineUser(icm, (short) 3);
			if (logger.isEnabled_debug()) logger.debug("after call defineUser to delete user ");
			
			if ((fCallByCS == false) && (fCallByClient == false) && (_ds.workflowEnabled())) {				
				// delete the workflow user
				removeWFUser(icm.getName());
			}
						
            txManager.commitImplicitTx();

            if (_userCached == true) {
                
			    DKUserGroupDefICM tempGrp = null;
			    DKUserDefICM tempUsr = null;
			    if (_userTable != null) {
			        if (_userTable.containsKey(userName)) {
   			    	    _userTable.remove(userName);
					    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, -- update userTable delete user, removed user name = ").append(userName).append(" from user table ").toString());
    	    	    }	
			    } 	
			 			    			    			    
			    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append("  PUserMgmtImpICM::delUserDef, delete user, the group size for this user =  ").append(groups.size()).toString());
			    // The groups come from the caller's icm. The user is dropped from each group's
			    // member list, and the group's cached entry is removed under its upper-cased name.
			    for (int i = 0; i < groups.size(); i++) {
				    tempGrp = (DKUserGroupDefICM)groups.elementAt(i);
				    Vector users = tempGrp.getUsers();
				    int size = users.size();
						    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(180).append("  PUserMgmtImpICM::delUserDef, delete user,  process user group for this user, group name =  ").append(tempGrp.getName()).append(" ,user in group size").append(size).toString());					    
				    for (int j=0; j < size; j++){
					    tempUsr = (DKUserDefICM)users.elementAt(j);
					    if (tempUsr.getName().equalsIgnoreCase(icm.getName())){
						    // The loop stops right after the removal, so the shifted indexes are
						    // never read.
						    users.removeElementAt(j);
						    break;
					    }	
				    }
						    if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PUserMgmtImpICM::delUserDef, delete user, the remove the users from the group  =  ").append(tempGrp.getName()).append(", its user size should be = ").append(users.size()).append(", group.users.size = ").append(tempGrp.getUsers().size()).toString());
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

		// Checked before the lookup so that deleting oneself fails without touching the database.
		if (name.equalsIgnoreCase(_ds.userName())) {
			String errMsg = new StringBuffer().append(DKMessage.getMessage(592)).append(": ").append(name).toString();
			throw new DKException(errMsg, 592);
		}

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

		if ((_userCached == true) && (_userTable != null)) {
		    // The cache is looked up with the name exactly as given, so a name in a different case
		    // misses and is read from the database.
		    if (_userTable.containsKey(name)) {					
				
				usrDef = (DKUserDefICM)_userTable.get(name);
				copyUserObject(usrDef);
				
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PUserMgmtImpICM::retrieveUserDef- user exist in the _userTable, the user name after get from hashtable  ").append(usrDef.getName()).toString());				
			} else {
			usrDef = (DKUserDefICM) listRetrieveUsers(null, name, -1, (short) 2);
			
			if (usrDef != null) {

				//need get the user group info. for the user
				dkCollection groups = listGroupsForUser(name, false);

				if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserDef 1, _userTable's size ").append(_userTable.size()).toString());

				// When no group collection is returned, the user is returned without groups and is
				// not saved to the cache.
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

		// Every user found, including a cache hit, is saved to the user table again.
		if ((_userCached == true) && (usrDef != null)) {
			saveToUserTable(usrDef.getName(), usrDef);
		}

        return usrDef;
 	}

    /**
     * Always reads the user and its groups from the database, ignoring any cached entry, and then
     * refreshes the cache.
     */
    public DKUserDefICM retrieveUserFromDB(String name) throws DKNotExistException, DKException, Exception {
		
		DKUserGroupDefICM tempGrp = null;
		DKUserDefICM usrDef = null;		
		checkCached();

		if (DEBUG2) System.out.println(new StringBuffer().append("PUserMgmtImpICM -- retrieveUserFromDB userTable = null").append(name).append(" user table size = ").append(_userTable.size()).toString());					
		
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
	    // Action 4 is used when the session user changes their own password. Action 2 is used for
	    // any other user.
	    DKUserDefICM usrDef = retrieveUserDef(name);
		String currentUserName = _ds.userName();
				
        if (usrDef != null) {
            usrDef.setUserPWD(newPswd);
			// Change the password of the user to the new one.
			if (currentUserName.equalsIgnoreCase(usrDef.getName())) 
				defineUser(usrDef, (short) 4);
			else 
				defineUser(usrDef, (short) 2);			
        } else {
				// If the user is not found, the saved snapshot is put back into the cache before
				// the 3819 error is thrown.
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
	    // Returns null when the user is not found. The user's privilege set code is narrowed to
	    // int and resolved through the PACLMgmtICM extension.
	    dkPrivilegeSet ps = null;
	    DKUserDefICM usrDef = retrieveUserDef(userName);
        if (usrDef != null) {
            int psc = (int)usrDef.getPrivSetCode();    
			ps = ((PACLMgmtImpICM)_ds.getExtension("PACLMgmtICM")).retrievePrivilegeSet(psc);
        }
        return ps;
	}
}

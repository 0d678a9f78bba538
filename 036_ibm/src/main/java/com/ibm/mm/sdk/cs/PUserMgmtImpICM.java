/*
 * Implements user and user-group management by forwarding each call to one of two delegates, a
 * server-side or a client-side extension chosen once in the constructor, and attaching the owning
 * datastore to the definitions they return. Adds, deletes and updates end in remoteCommit. When
 * the datastore reports workflow enabled, the change is first mirrored into a workflow service as
 * persons and roles, and any failure calls remoteRollback. The mirroring exports the service's
 * current FDL as lines, scans them for existing persons, roles and three setup definitions, and
 * imports newly generated FDL text. The three setup flags, the import file counter and a small
 * buffer pool are instance state shared by every such call on one object.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkUserGroupDef;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PUserMgmtICM;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Once the constructor returns, one delegate is set, either _server or _client. Each delegating
 * method tests _server first and otherwise calls _client.
 */
public class PUserMgmtImpICM 
        implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {
    /**
     * ds must be a DKDatastoreICM, since it is cast to reach its interior datastore. If
     * dkUtil.topologyHost returns 0 for that datastore's name, the server-side extension is used;
     * any other value selects the client-side one. Both are fetched under the same extension name,
     * and callByCS is sent to the chosen delegate before _ds is stored. A null extension fails at
     * callByCS, so the constructor never returns with both delegates null.
     */
    public PUserMgmtImpICM(dkDatastore ds)
            throws RemoteException, Exception {
        _server = null;
        _client = null;
        dkDatastore interiorDs = ((DKDatastoreICM)ds).get_interiorDatastore();
        int tc = dkUtil.topologyHost("ICM", interiorDs.datastoreName());
        if (tc == 0) {
            _server = (PUserMgmtICM)interiorDs.getExtension(
                    "PUserMgmtICM");
            _server.callByCS();
        }
        else {
            _client = (com.ibm.mm.sdk.client.PUserMgmtImpICM)interiorDs.getExtension(
                    "PUserMgmtICM");
            _client.callByCS();
        }
        _ds = ds;
    }

    /**
     * Most public methods below have this shape: forward to _server when it is set, otherwise to
     * _client, and return the delegate's result.
     */
    public String getName()
            throws RemoteException, Exception {
        if (_server != null) {
            return _server.getName();
        }
        return _client.getName();
    }

    public void setName(String name)
            throws RemoteException, Exception {
        if (_server != null) {
            _server.setName(name);
        }
        else {
            _client.setName(name);
        }
    }

    public void setUserName(String userName)
            throws RemoteException, Exception {
        if (_server != null) {
            _server.setUserName(userName);
        }
        else {
            _client.setUserName(userName);
        }
    }

    public String getUserName()
            throws RemoteException, Exception {
        if (_server != null) {
            return _server.getUserName();
        }
        return _client.getUserName();
    }

    /**
     * Attaches _ds to each element of a returned user collection so the definitions refer to this
     * datastore. Elements must be DKUserDefICM or the cast throws. A null collection fails at
     * createIterator.
     */
    private void setDatastoreForUserCollection(dkCollection col)
            throws DKException, Exception {
        DKUserDefICM user;
        dkIterator iter = col.createIterator();
        while (iter.more()) {
            user = (DKUserDefICM)iter.next();
            user.setDatastore(_ds);
        }
    }

    /**
     * The four listUserDefs overloads and listFilteredUserDefs differ only in the arguments they
     * forward. Each passes the delegate's collection through setDatastoreForUserCollection before
     * returning it.
     */
    public dkCollection listUserDefs()
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserDefs();
        }
        else {
            col = _client.listUserDefs();
        }
        setDatastoreForUserCollection(col);
        return col;
    }

    public dkCollection listUserDefs(String startingName)
            throws RemoteException, DKException, Exception  {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserDefs(startingName);
        }
        else {
            col = _client.listUserDefs(startingName);
        }
        setDatastoreForUserCollection(col);
        return col;
    }

    public dkCollection listUserDefs(
            DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION retrOp)
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserDefs(
                    retrOp);
        }
        else {
            col = _client.listUserDefs(retrOp);
        }
        setDatastoreForUserCollection(col);
        return col;
    }

    public dkCollection listUserDefs(String startingName,
            DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION retrOp)
            throws RemoteException, DKException, Exception  {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserDefs(
                    startingName, retrOp);
        }
        else {
            col = _client.listUserDefs(
                    startingName, retrOp);
        }
        setDatastoreForUserCollection(col);
        return col;
    }

    public dkCollection listFilteredUserDefs(String filter,
            DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION retrOp)
            throws DKException, Exception  {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listFilteredUserDefs(
                    filter, retrOp);
        }
        else {
            col = _client.listFilteredUserDefs(
                    filter, retrOp);
        }
        setDatastoreForUserCollection(col);
        return col;
    }

    /**
     * String arrays and vectors are returned as the delegate produced them, without the datastore
     * pass that collections of definitions get.
     */
    public String[] listActiveUserNames()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listActiveUserNames();
        }
        return _client.listActiveUserNames();
    }

    public String[] listActiveUserNames(String startingUserName)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listActiveUserNames(startingUserName);
        }
        return _client.listActiveUserNames(startingUserName);
    }

    public String[] listUserNames(String startingUserName)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserNames(startingUserName);
        }
        return _client.listUserNames(startingUserName);
    }

    public String[] listUserNames()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserNames();
        }
        return _client.listUserNames();
    }

    public Vector listUserNameDomainDesc()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserNameDomainDesc();
        }
        return _client.listUserNameDomainDesc();
    }

    public Vector listUserNameDomainDesc(String startingUserName)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserNameDomainDesc(startingUserName);
        }
        return _client.listUserNameDomainDesc(startingUserName);
    }

    /**
     * Adds the user through the delegate. Without workflow it then commits. With workflow it
     * creates the workflow person and rebuilds the role of each group in user.getGroups() so the
     * role lists the new user. Group members are fetched before the add, so each rebuilt role gets
     * the members listed at that point plus this user. A group with no prior members ends with
     * just the user.
     */
    public void addUserDef(DKUserDefICM user)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
    	Vector newUserGroups;
    	// Maps each group name to that group's member collection as it stood before the add.
    	// Because the key is the name, a name listed twice keeps only its last fetch.
    	Hashtable oldUsersInGroup = new Hashtable();
    	
    	newUserGroups = user.getGroups();
    	int l = newUserGroups.size();
    	
    	// before user is added, retrieve the existing users in the new group
    	for(int i = 0; i < l; i++){
        	dkUserGroupDef userGroup;
        	userGroup = (dkUserGroupDef)newUserGroups.elementAt(i);
        	
        	// listUsersInGroup attaches _ds to each member. Its result must be non-null, because
        	// the workflow loop below appends to it and iterates it.
        	dkCollection usersInGroup = listUsersInGroup(userGroup.getName());
        	
        	oldUsersInGroup.put(userGroup.getName(), usersInGroup);
    	}
    	
        if (_server != null) {
            _server.addUserDef(user);
        }
        else {
            _client.addUserDef(user);
        }
        // Workflow sync runs after the datastore add but before remoteCommit, so an exception here
        // rolls back the datastore add too.
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                // The person is imported before any role is rebuilt, so the role FDL written
                // afterwards names a person already imported.
                addWFUser(user);
                // get the new user added to the group
                for(int i = 0; i < newUserGroups.size(); i++){
                	DKUserGroupDefICM userGroup;
                	userGroup = (DKUserGroupDefICM)newUserGroups.elementAt(i);
                	// delete the existing role, it is added again below with the new user
                	removeWFRole(userGroup.getName());
                	
                	// Appends the user to the stored pre-add collection. For example, a group that
                	// held U1 and U2 becomes U1, U2 and the new user before its role is written.
                	dkCollection existingUsers = (dkCollection)oldUsersInGroup.get(userGroup.getName());
                	// add the new user to the group
                	existingUsers.addElement(user);
                	
                	Vector usersInGroup;
                	// Copies the collection into a Vector, which setUsers takes as the group's
                	// whole member list.
                	dkIterator listUsersInGroup = existingUsers.createIterator();
                	
                	usersInGroup = new Vector();
                	
                	while (listUsersInGroup.more()) {
                		usersInGroup.addElement(listUsersInGroup.next());
                	}
            		userGroup.setUsers(usersInGroup);
                	
                	addWFRole(userGroup);
                }
                // The commit runs only after the person and every role were imported. A failure in
                // between reaches one of the catch blocks.
                remoteCommit();
            }
            catch(RemoteException re){
                // Each catch rolls back the datastore add and rethrows the same exception, so the
                // caller sees its original type.
                remoteRollback();
                throw re;
            }
            catch(DKAlreadyExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{ // not workflow enabled
            // Without workflow, the datastore add is committed directly.
            remoteCommit();
        }
    }

    /**
     * Deletes in the datastore first, then removes the workflow person by name. removeWFUser
     * swallows DKNotExistException, so a user that was never mirrored into workflow still commits.
     * Any other failure rolls back the delete.
     */
    public void delUserDef(DKUserDefICM user)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        if (_server != null) {
            _server.delUserDef(user);
        }
        else {
            _client.delUserDef(user);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                removeWFUser(user.getName());
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception de){
                remoteRollback();
                throw de;
            }
        }
        else{ ///// not workflow enabled
            remoteCommit();
        }
    }

    /**
     * Same flow as the object overload, keyed by the name string alone. The name is upper-cased
     * inside removeWFUser.
     */
    public void delUserDef(String userName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        if (_server != null) {
            _server.delUserDef(userName);
        }
        else {
            _client.delUserDef(userName);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                removeWFUser(userName);
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception de){
                remoteRollback();
                throw de;
            }
        }
        else{ // not workflow enabled
            remoteCommit();
        }
    }

    /**
     * Updates the user. With workflow enabled it also updates the workflow person and rebuilds the
     * roles of the groups the user left, joined or stayed in. Membership is captured before the
     * datastore update: the user's current groups with their member lists, and the member list of
     * each group the updated definition names. Both captures reflect the state before the change.
     */
    public void updateUserDef(DKUserDefICM user)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
    	Object subGroup;
    	Object userGroup;
    	dkIterator dkIter;
    	dkCollection collGroups = null;
    	// usersForGroup maps each current group's name to its member Vector. newUsersForGroup maps
    	// each requested group's name to its member collection. Both are filled only when workflow
    	// is enabled.
    	Hashtable usersForGroup = new Hashtable();
    	Vector groupsForUser;
    	Hashtable newUsersForGroup;
    	
    	newUsersForGroup = new Hashtable();
    	
		if (((DKDatastoreICM)_ds).workflowEnabled()) {
			
	    	// dbOnly is false, so the returned groups get _ds attached and are read with their
	    	// member lists. A null result is replaced by an empty collection, so the diff below
	    	// treats the user as having had no groups.
	    	collGroups = listGroupsForUser(user.getName(), false);
	    	if(collGroups == null)
	    		collGroups = new DKSequentialCollection();
	    	
			dkIter = collGroups.createIterator();
			while(dkIter.more()){
				userGroup = (DKUserGroupDefICM)dkIter.next();
				
				// get all users of the group
				Vector usersInGroup;
				usersInGroup = ((DKUserGroupDefICM)userGroup).getUsers();
				// save the users in the group to a hash table
				usersForGroup.put(((DKUserGroupDefICM)userGroup).getName(), usersInGroup);
			}
			
			// save the new users for group in hashtable
            groupsForUser = user.getGroups();
        	int l = groupsForUser.size();
        	
        	// Each group the updated definition names has its current members fetched now, before
        	// the update, so the user can be appended to them later.
        	for(int i = 0; i < l; i++){
            	dkUserGroupDef groupForUser;
            	groupForUser = (dkUserGroupDef)groupsForUser.elementAt(i);
            	
            	dkCollection usersForGroupTemp = listUsersInGroup(groupForUser.getName());
            	
            	newUsersForGroup.put(groupForUser.getName(), usersForGroupTemp);
        	}
		}
		
        if (_server != null) {
            _server.updateUserDef(user);
        }
        else {
            _client.updateUserDef(user);
        }
        // workflowEnabled is asked a second time. collGroups was filled only under the first
        // check, so both answers must agree for the diff below to have its input.
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                updateWFUser(user);
				Vector newSubgroups = user.getGroups();

				Vector oldGroups;

				oldGroups = new Vector();
				
				Vector groupsNotChanged = new Vector();
				Vector groupsRemoved = new Vector();		
				Vector groupsAdded = new Vector();
				
				// get the groups the user belonged to before the update
				dkIterator dVectIter = collGroups.createIterator();
				while(dVectIter.more()){
	
					Object temp;
					temp = dVectIter.next();
					oldGroups.addElement((DKUserGroupDefICM)temp);
				}
				
				// sort the old groups into unchanged and removed ones
				for(int i = 0; i < oldGroups.size(); i++){
					boolean found1 = false;
					subGroup = (DKUserGroupDefICM)oldGroups.elementAt(i);
					
					for(int j = 0; j < newSubgroups.size(); j++)
					{
						userGroup = (DKUserGroupDefICM)newSubgroups.elementAt(j);
						if(((DKUserGroupDefICM)subGroup).getName().equalsIgnoreCase(
								((DKUserGroupDefICM)userGroup).getName())
						  	){
								
								found1 = true;
								groupsNotChanged.addElement(subGroup);
						}
					}
					if(found1 == false){
						
						// A group named ICMPUBLC, in any letter case, is never queued for removal.
						if(!((DKUserGroupDefICM)subGroup).getName().equalsIgnoreCase("ICMPUBLC"))
							groupsRemoved.addElement(subGroup);
					}
				}
				
				// collect the new groups that are added
				for(int i = 0; i < newSubgroups.size(); i++){
					boolean found2 = false;
					userGroup = (DKUserGroupDefICM)newSubgroups.elementAt(i);
					
					for(int j = 0; j < oldGroups.size(); j++){
						subGroup = (DKUserGroupDefICM)oldGroups.elementAt(j);
						if(((DKUserGroupDefICM)subGroup).getName().equalsIgnoreCase(
								((DKUserGroupDefICM)userGroup).getName())
								){
							found2 = true;
						}
					}
					if(found2 == false){
						
						groupsAdded.addElement(userGroup);
					}
				}
				
				// update groups removed
				for(int i = 0; i < groupsRemoved.size(); i++){
					
					subGroup = (DKUserGroupDefICM)groupsRemoved.elementAt(i);
					
					// Each affected role is deleted and then imported again with its adjusted
					// member list, instead of being updated in place.
					removeWFRole(((DKUserGroupDefICM)subGroup).getName()); 

					Vector existingSubgroupUsers;
					
					// get the existing users in the subgroup that is to be deleted
					existingSubgroupUsers = (Vector)usersForGroup.get(((DKUserGroupDefICM)subGroup).getName());
					int numberOfUsers = existingSubgroupUsers.size();
					// update the users so that the removed group is excluded
					for(int j = 0; j < numberOfUsers; j++){
						dkUserDef userToBeDeleted;
						userToBeDeleted = (dkUserDef)existingSubgroupUsers.elementAt(j);
						
						if(userToBeDeleted.getName().equals(user.getName())){
							existingSubgroupUsers.removeElement(userToBeDeleted);
							// found the user, continue to delete the next subgroup
							break;
						}
					}				
					
					((DKUserGroupDefICM)subGroup).setUsers(existingSubgroupUsers);
					
					addWFRole((DKUserGroupDefICM)subGroup);
				}
				
				// update groups added
				for(int i = 0; i < groupsAdded.size(); i++){

					subGroup = (DKUserGroupDefICM)groupsAdded.elementAt(i);
					
					removeWFRole(((DKUserGroupDefICM)subGroup).getName()); 
					
					// Member collection fetched before the update for this requested group. The
					// user is appended, so the rebuilt role lists the prior members plus this
					// user.
					dkCollection usersForGroupTemp2 = (dkCollection)newUsersForGroup.get(((DKUserGroupDefICM)subGroup).getName());
					// add the new user to the group
					usersForGroupTemp2.addElement(user);
					
					Vector usersInGroup;
					dkIterator listUsersInGroup = usersForGroupTemp2.createIterator();
		        	
		        	usersInGroup = new Vector();
		        	
		        	while (listUsersInGroup.more()) {
		        		usersInGroup.addElement(listUsersInGroup.next());
		        	}
					
					((DKUserGroupDefICM)subGroup).setUsers(usersInGroup);
					
					addWFRole((DKUserGroupDefICM)subGroup);
				}

				// update groups not changed
				for(int i = 0; i < groupsNotChanged.size(); i++){

					// Unchanged groups are imported again with the member list they carried when
					// read before the update.
					subGroup = (DKUserGroupDefICM)groupsNotChanged.elementAt(i);
					
					removeWFRole(((DKUserGroupDefICM)subGroup).getName()); 
					
					addWFRole((DKUserGroupDefICM)subGroup);
				}
				// One commit covers the datastore update, the person update and all role changes.
				// The single catch below rolls back for any exception type and rethrows it.
				remoteCommit();
            }
            catch(Exception e){
                remoteRollback();
                throw e;
            }
		}
		else{ // not workflow enabled
			remoteCommit();
		}
    }

    /**
     * The returned definition gets _ds attached. A null from the delegate fails at setDatastore.
     */
    public DKUserDefICM retrieveUserDef(String userName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserDefICM user;
        if (_server != null) {
            user = _server.retrieveUserDef(
                    userName);
            user.setDatastore(_ds);
            return user;
        }
        user = _client.retrieveUserDef(userName);
        user.setDatastore(_ds);
        return user;
    }

    /**
     * Same as retrieveUserDef, but calls the delegate's retrieveUserFromDB.
     */
    public DKUserDefICM retrieveUserFromDB(String userName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserDefICM user;
        if (_server != null) {
            user = _server.retrieveUserFromDB(
                    userName);
            user.setDatastore(_ds);
            return user;
        }
        user = _client.retrieveUserFromDB(userName);
        user.setDatastore(_ds);
        return user;
    }

    public void changePassword(String newPassword, String currPassword)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            _server.changePassword(newPassword, currPassword);
        }
        else {
            _client.changePassword(newPassword, currPassword);
        }
    }

    /**
     * Unlike the retrieve methods, a null privilege set is passed back as null, and the datastore
     * is attached only to a non-null one.
     */
    public dkPrivilegeSet retrievePrivSet(String userName)
            throws RemoteException, DKException, Exception {
        dkPrivilegeSet ps;
        if (_server != null) {
            ps =  _server.retrievePrivSet(userName);
            if (ps == null) {
                return ps;
            }
            ps.setDatastore(_ds);
            return ps;
        }
        ps =  _client.retrievePrivSet(userName);
        if (ps == null) {
            return ps;
        }
        ps.setDatastore(_ds);
        return ps;
    }

    private void setDatastoreForUserGroupCollection(dkCollection col)
            throws DKException, Exception {
        DKUserGroupDefICM grp;
        dkIterator iter = col.createIterator();
        while (iter.more()) {
            grp = (DKUserGroupDefICM)iter.next();
            grp.setDatastore(_ds);
        }
    }

    /**
     * With NAME_ONLY retrieval the elements are returned untouched, without the _ds pass. Any
     * other option, including null, attaches _ds to each element, which must then be a
     * DKUserGroupDefICM.
     */
    private void setDatastoreForUserGroupCollection(dkCollection col, 
            DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION opt)
            throws DKException, Exception {
        if (opt == DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_NAME_ONLY) {
            return;
        }
        DKUserGroupDefICM grp;
        dkIterator iter = col.createIterator();
        while (iter.more()) {
            grp = (DKUserGroupDefICM)iter.next();
            grp.setDatastore(_ds);
        }
    }

    /**
     * The overloads without a retrieval option always run the datastore pass. Those with an option
     * skip it for NAME_ONLY.
     */
    public dkCollection listUserGroupDefs()
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserGroupDefs();
        }
        else {
            col = _client.listUserGroupDefs();
        }
        setDatastoreForUserGroupCollection(col);
        return col;
    }

    public dkCollection listUserGroupDefs(String startingName)
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserGroupDefs(startingName);
        }
        else {
            col = _client.listUserGroupDefs(startingName);
        }
        setDatastoreForUserGroupCollection(col);
        return col;
    }

    public dkCollection listUserGroupDefs(
            DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOp)
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserGroupDefs(retrOp);
        }
        else {
            col = _client.listUserGroupDefs(retrOp);
        }
        setDatastoreForUserGroupCollection(col, retrOp);
        return col;
    }

    public dkCollection listUserGroupDefs(String startingName, 
            DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOp)
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listUserGroupDefs(
                    startingName, retrOp);
        }
        else {
            col = _client.listUserGroupDefs(
                    startingName, retrOp);
        }
        setDatastoreForUserGroupCollection(col, retrOp);
        return col;
    }

    public dkCollection listFilteredUserGroupDefs(String filter, 
            DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION retrOp)
            throws DKException, Exception {
        dkCollection col = null;
        if (_server != null) {
            col = _server.listFilteredUserGroupDefs(
                    filter, retrOp);
        }
        else {
            col = _client.listFilteredUserGroupDefs(
                    filter, retrOp);
        }
        setDatastoreForUserGroupCollection(col, retrOp);
        return col;
    }

    public Vector listUsrGrpNameDomain()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUsrGrpNameDomain();
        }
        return _client.listUsrGrpNameDomain();
    }

    public Vector listUsrGrpNameDomain(String startingName)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUsrGrpNameDomain(startingName);
        }
        return _client.listUsrGrpNameDomain(startingName);
    }

    public String[] listUserGroupNames()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserGroupNames();
        }
        return _client.listUserGroupNames();
    }

    public String[] listUserGroupNames(String startingName)
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            return _server.listUserGroupNames(startingName);
        }
        return _client.listUserGroupNames(startingName);
    }

    /**
     * Adds the group. With workflow enabled it then imports a role holding grp's current members.
     * If the export already lists that role, addUpdateOrDeleteRoleData throws
     * DKAlreadyExistException, and the datastore add is rolled back.
     */
    public void addUserGroupDef(DKUserGroupDefICM grp)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
        if (_server != null) {
            _server.addUserGroupDef(grp);
        }
        else {
            _client.addUserGroupDef(grp);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                addWFRole(grp);
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKAlreadyExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{ ////////////// not workflow enabled
            remoteCommit();
        }
    }

    /**
     * Deletes the group, then its workflow role by name. removeWFRole ignores a role that is not
     * there, so only other failures roll back.
     */
    public void delUserGroupDef(DKUserGroupDefICM grp)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        if (_server != null) {
            _server.delUserGroupDef(grp);
        }
        else {
            _client.delUserGroupDef(grp);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                removeWFRole(grp.getName());
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{ ///////// not workflow enabled
            remoteCommit();
        }
    }

    /**
     * Same flow as the object overload, using the bare name for both the datastore and the
     * workflow delete.
     */
    public void delUserGroupDef(String grpName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        if (_server != null) {
            _server.delUserGroupDef(grpName);
        }
        else {
            _client.delUserGroupDef(grpName);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
                removeWFRole(grpName);
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{   ///////// not workflow enabled
            remoteCommit();
        }
    }

    /**
     * Copies grp's member list element by element before the datastore call. After the call the
     * copy is set back on grp with setUsers, so the rebuilt role lists the users grp held on
     * entry, whatever the update leaves in grp. The role is deleted and then imported again, not
     * updated in place.
     */
    public void updateUserGroupDef(DKUserGroupDefICM grp)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
        Vector origUsers = grp.getUsers();
        Vector saveUsers = new Vector();
        int size = origUsers.size();
        for(int i=0; i < size; i++)
            saveUsers.addElement(origUsers.elementAt(i));

        if (_server != null) {
            _server.updateUserGroupDef(grp);
        }
        else {
            _client.updateUserGroupDef(grp);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
            	removeWFRole(grp.getName());
	            grp.setUsers(saveUsers);
	            addWFRole(grp);
	            	
                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{
            remoteCommit();
        }
    }

    /**
     * Forwards with flag 0.
     */
    public void updateUserGroupDef(DKUserGroupDefICM grp,
            Vector users, int action)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
        updateUserGroupDef(grp, users, action, 0);
    }

    /**
     * action 1 appends users to the copy of grp's members, and action 3 removes them; any other
     * value keeps the copy as grp held it. Example: members U1 and U2 with users U3 and action 1
     * give U1, U2, U3; users U2 with action 3 give U1. removeElement matches by equals and removes
     * only the first match, and appending does not skip users already present.
     */
    public void updateUserGroupDef(DKUserGroupDefICM grp,
            Vector users, int action, int flag)
            throws RemoteException, DKAlreadyExistException,
            DKException, Exception {
        Vector origUsers = grp.getUsers();
        Vector saveUsers = new Vector();
        int size = origUsers.size();
        int i;
        for(i=0; i < size; i++)
            saveUsers.addElement(origUsers.elementAt(i));

        // if this is a user add request then append
        // the elements to the saveUsers vector
        if (action == 1) {
            for(int j=0; j < users.size(); j++)
                saveUsers.addElement(users.elementAt(j));
        }
        
        // if this is a user delete request then pull
        // out the elements in the saveUsers vector
        if (action == 3) {
            for (int j=0; j < users.size();j++)
                saveUsers.removeElement(users.elementAt(j));
        }
        // The delegate gets the original grp with users and action. Only the workflow role is
        // built from the adjusted copy.
        if (_server != null) {
            _server.updateUserGroupDef(grp, users, action);
        }
        else {
            _client.updateUserGroupDef(grp, users, action);
        }
        if (((DKDatastoreICM)_ds).workflowEnabled()) {
            try{
            	removeWFRole(grp.getName());
            	
            	grp.setUsers(saveUsers);
            	
            	addWFRole(grp);

                remoteCommit();
            }
            catch(RemoteException re){
                remoteRollback();
                throw re;
            }
            catch(DKNotExistException we){
                remoteRollback();
                throw we;
            }
            catch(DKException e){
                remoteRollback();
                throw e;
            }
            catch(Exception ge){
                remoteRollback();
                throw ge;
            }
        }
        else{
            remoteCommit();
        }
    }

    /**
     * Each retrieveUserGroup method attaches _ds to the returned group. A null result fails at
     * setDatastore.
     */
    public DKUserGroupDefICM retrieveUserGroupDef
            (String groupName, int option)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserGroupDefICM grp;
        if (_server != null) {
            grp = _server.retrieveUserGroupDef(groupName, option);
            grp.setDatastore(_ds);
            return grp;
        }
        grp = _client.retrieveUserGroupDef(groupName, option);
        grp.setDatastore(_ds);
        return grp;
    }

    public DKUserGroupDefICM retrieveUserGroupDef(String groupName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserGroupDefICM grp;
        if (_server != null) {
            grp = _server.retrieveUserGroupDef(groupName);
            grp.setDatastore(_ds);
            return grp;
        }
        grp = _client.retrieveUserGroupDef(groupName);
        grp.setDatastore(_ds);
        return grp;
    }

    public DKUserGroupDefICM retrieveUserGroupFromDB(String grpName)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserGroupDefICM grp;
        if (_server != null) {
            grp = _server.retrieveUserGroupFromDB(grpName);
            grp.setDatastore(_ds);
            return grp;
        }
        grp = _client.retrieveUserGroupFromDB(grpName);
        grp.setDatastore(_ds);
        return grp;
    }

    public DKUserGroupDefICM retrieveUserGroupFromDB(String grpName, int opt)
            throws RemoteException, DKNotExistException,
            DKException, Exception {
        DKUserGroupDefICM grp;
        if (_server != null) {
            grp = _server.retrieveUserGroupFromDB(grpName, opt);
            grp.setDatastore(_ds);
            return grp;
        }
        grp = _client.retrieveUserGroupFromDB(grpName, opt);
        grp.setDatastore(_ds);
        return grp;
    }

    /**
     * Both branches attach _ds to each returned user. Elements must be DKUserDefICM, and a null
     * collection fails at createIterator.
     */
    public dkCollection listUsersInGroup(String grpName)
            throws RemoteException, DKException, Exception {
        dkCollection users = null;
        if (_server != null) {
            users = _server.listUsersInGroup(grpName);
            DKUserDefICM user;
            dkIterator iter = users.createIterator();
            while (iter.more()) {
                user = (DKUserDefICM)iter.next();
                user.setDatastore(_ds);
            }
            return users;
        }
        users = _client.listUsersInGroup(grpName);
        DKUserDefICM user;
        dkIterator iter = users.createIterator();
        while (iter.more()) {
            user = (DKUserDefICM)iter.next();
            user.setDatastore(_ds);
        }
        return users;
    }

    /**
     * Reduces the member collection to a Vector of user names in iteration order. listUsersInGroup
     * has already attached _ds, so the setDatastore here repeats that step.
     */
    public Vector listGroupUsers(String grpName)
            throws RemoteException, DKException, Exception {
        dkCollection col = null;
        col = listUsersInGroup(grpName);
        Vector usrNmArr = new Vector();
        DKUserDefICM usr;
        dkIterator iter = col.createIterator();
        while (iter.more()) {
            usr = (DKUserDefICM)iter.next();
            usr.setDatastore(_ds);
            usrNmArr.addElement(usr.getName());
        }
        return usrNmArr;
    }

    /**
     * When dbOnly is true the groups are returned without the _ds pass. Otherwise each must be a
     * DKUserGroupDefICM.
     */
    public dkCollection listGroupsForUser(String usrName,
            boolean dbOnly)
            throws RemoteException, DKException, Exception {
        dkCollection groups = null;
        if (_server != null) {
            groups = _server.listGroupsForUser(usrName, dbOnly);
            if (!dbOnly) {
                DKUserGroupDefICM group;
                dkIterator iter = groups.createIterator();
                while (iter.more()) {
                    group = (DKUserGroupDefICM)iter.next();
                    group.setDatastore(_ds);
                }
            }
            return groups;
        }  
        groups = _client.listGroupsForUser(
        		usrName, dbOnly);
        if (!dbOnly) {
        	DKUserGroupDefICM group;
            dkIterator iter = groups.createIterator();
            while (iter.more()) {
                group = (DKUserGroupDefICM)iter.next();
                group.setDatastore(_ds);
            }
        }
        return groups;
    }

    /**
     * Exports the workflow service's FDL, then requests an add for the upper-cased user name with
     * the delegate's isWFAdmin answer. Each workflow helper builds a fresh DKFDLFed over the
     * service from getWFService.
     */
    private void addWFUser(DKUserDefICM user)
            throws DKAlreadyExistException, DKException, Exception {
    	try {
    		// Every workflow helper passes its exceptions to the caller, whose remoteRollback then
    		// undoes the datastore change. The remove helpers ignore only a person or role that does
    		// not exist.
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL = new DKFDLFed
    			((dkWorkFlowServiceFed) wfService);
    		
    		// The export is taken fresh on every helper call, so each role rebuild in a loop sees
    		// the imports made just before it.
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		addUpdateOrDeletePersonData(fdlData, user.getName().toUpperCase(),
    				user.getUserPWD(), isWFAdmin(user), dkFDL, ACTION_ADD);
    	}
    	catch (Exception e) {
    		throw e;
    	}
    }

    /**
     * Same as addWFUser but with an update action. A person missing from the export raises
     * DKNotExistException. This method does not swallow it, so updateUserDef rolls back.
     */
    public void updateWFUser(DKUserDefICM user)
    		throws DKNotExistException, DKException, Exception {
    	try {
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL = new DKFDLFed
    			((dkWorkFlowServiceFed) wfService);
    		
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		addUpdateOrDeletePersonData(fdlData, user.getName().toUpperCase(),
    				user.getUserPWD(), isWFAdmin(user), dkFDL, ACTION_UPDATE);
    	}
    	catch (Exception e){
    		throw e;
    	}
    }

    /**
     * Deletion needs only the name, so the password is empty and the admin flag is false. A
     * missing person ends in DKNotExistException, which is caught here so the caller's delete can
     * still commit.
     */
    private void removeWFUser(String userName)
    		throws DKNotExistException, DKException, Exception {
    	try {
    		String nm = userName.toUpperCase();
    		
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL = new DKFDLFed 
    			((dkWorkFlowServiceFed) wfService);
    		
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		addUpdateOrDeletePersonData(fdlData, nm, "", false, 
    				dkFDL, ACTION_DELETE);
    	}
    	catch (DKNotExistException e){
    		// no workflow person to remove
    	}
    	catch (Exception e){
    		throw e;
    	}
    }

    private void addWFRole(DKUserGroupDefICM grp)
    		throws DKAlreadyExistException, DKException, Exception {
    	try{
    		// getGroupCoordinator returns null, so coordStr stays empty and the role FDL gets no
    		// COORDINATOR line.
    		String coord = getGroupCoordinator(grp.getName());
    		String coordStr = "";
    		if ((coord != null) && (coord.length() > 0)){
				coordStr = coord.toUpperCase();
    		}
    		
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL = new DKFDLFed 
    			((dkWorkFlowServiceFed) wfService);
    		
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		addUpdateOrDeleteRoleData(fdlData, grp, coordStr, dkFDL, ACTION_ADD);
    	}
    	catch (Exception e){
    		throw e;
    	}
    }

    /**
     * Same as addWFRole but with an update action, which requires the role to be present in the
     * export.
     */
    private void updateWFRole(DKUserGroupDefICM grp)
    		throws DKNotExistException, DKException, Exception {
    	try{
    		String coord = getGroupCoordinator(grp.getName());
    		String coordStr = "";
    		if ((coord != null) && (coord.length() > 0)){
    			coordStr = coord.toUpperCase();
    		}
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL = new DKFDLFed
    			((dkWorkFlowServiceFed) wfService);
    		   		
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		addUpdateOrDeleteRoleData(fdlData, grp, coordStr, dkFDL, ACTION_UPDATE);
    	}
    	catch (Exception e){
    		throw e;
    	}
    }

    private void removeWFRole(String grpName)
    		throws DKNotExistException, DKException, Exception {
    	try{
    		dkService wfService = getWFService();
    		
    		DKFDLFed dkFDL =  new DKFDLFed 
    			((dkWorkFlowServiceFed) wfService);
    					
    		String[] fdlData = getFDLDataFromMQ(dkFDL);
    		
    		// A throwaway group carrying only the name is enough, because the delete path reads
    		// only getName.
    		DKUserGroupDefICM cdGrp = new DKUserGroupDefICM();
    		cdGrp.setName(grpName);
    		
    		addUpdateOrDeleteRoleData(fdlData, cdGrp, "", dkFDL, ACTION_DELETE);
    	}
    	catch (DKNotExistException e){
    		// no workflow role to remove
    	}
    	catch (Exception e){
    		throw e;
    	}
    }

    /**
     * Returns null for every group name.
     */
    public String getGroupCoordinator(String groupName)
    		throws DKException, Exception {
    	return null;
    } 

    /**
     * Looks up the service ids registered under type "MQWF" on the datastore's service manager. If
     * none are found, it throws DKException 5104.
     */
    private dkService getWFService()
    		throws DKException, Exception {
    	dkServiceMgr intDsSvcMgr =((DKDatastoreICM)_ds).serviceMgr();
    	
    	 String serviceSet[] = null;
    	 dkService svc;
    	 	
    	 // Get the service ids for service type MQWF
    	 int i = 0;
    	 String wfObjet = "MQWF";
    	 serviceSet = intDsSvcMgr.listServiceIdsByType(wfObjet);
    	
    	 if (serviceSet == null || serviceSet.length == 0) {
    	 	throw new DKException(DKMessageICM.getMessage(5104), 5104);
    	 }
    	
    	 // only the first service is used
    	 for (i = 0; i < serviceSet.length; i++) {
    		// The loop returns on its first id: it returns the service as is when connected,
    		// otherwise after connect with the datastore's name, its user name and two empty
    		// strings.
    		svc = intDsSvcMgr.getService(serviceSet[i]);
     	
    		if (svc.isConnected()) {
    	 		return(svc);
    	 	}
    	 else {
    	 	svc.connect(_ds.datastoreName(), _ds.userName(), "", "");
    	 	return svc;
    	 }
    }

    	throw new DKException(DKMessageICM.getMessage(5105), 5105);	
    }

    /**
     * No-op on this object. The constructor sends callByCS to the delegate instead.
     */
    public void callByCS() {
        // no-op - do nothing
    }

    public void callByClient() {
        // no op - do nothing
    }

   /**
    * Commit and rollback go to the same delegate that carried the change.
    */
   public void remoteCommit()
           throws RemoteException, DKException, Exception {
        if (_server != null) {
            _server.remoteCommit();
        }
        else {
            _client.remoteCommit();
        }
    }

    public void remoteRollback()
            throws RemoteException, DKException, Exception {
        if (_server != null) {
            _server.remoteRollback();
        }
        else {
            _client.remoteRollback();
        }
    }

    /**
     * Delegated. The answer decides whether the workflow person gets the administrator
     * authorizations.
     */
    public boolean isWFAdmin(DKUserDefICM user)
    		throws RemoteException, DKException, Exception{
        if (_server != null) {
            return _server.isWFAdmin(user);
        }
        return _client.isWFAdmin(user);
    }

	/**********************************************************
	 * Routine used to add, update, or delete the FDL 
	 * data for the user person - via DK Fed calls                               
	 * Action values to use:
	 *  - Add person       ACTION_ADD=1
	 *  - Update person    ACTION_UPDATE=2
	 *  - Delete Person    ACTION_DELETE=3
	 **********************************************************/
    private void addUpdateOrDeletePersonData(String[] fdl_data, 
    		String user_id, String temp_pw, boolean is_wf_admin, 
    		DKFDLFed fedClntObj, int action) 
    			throws DKNotExistException, DKAlreadyExistException,
    	    	DKException, Exception {
    	
		// map the user id to its workflow user id and password
		String sub_user_id = PWorkflowUtil.getWorkflowUserid(user_id);
		// The workflow id and the password written into the FDL are both derived from user_id by
		// PWorkflowUtil.
		String sub_temp_pw = PWorkflowUtil.getWorkflowEncryptedPW(user_id);

    	// codepage and fm_release hold whole export lines, copied verbatim to the head of each
    	// generated FDL. They stay empty if the export has none.
    	String codepage = "";
		String fm_release = "";
		
		String system_name = "";
		String group_name = "";
		
		// Collects every person name found in the export for the existence check below.
		PParsedFDLPersonData person_data_parse = 
			new PParsedFDLPersonData();
		
		int len = fdl_data.length;
		
		for (int i=0; i<len; i++) {
		
			// Prefix tests use indexOf(...) == 0, so each pattern must start the line. The setup
			// flags are fields: once a scan sees a definition, its flag stays true for the rest of
			// this object's life, and later calls neither test for it nor generate it.
			if (icmContainerExists == false &&
				(fdl_data[i].indexOf(
	 				"STRUCTURE 'EIP_CONTAINER'")==0 ||
	 			fdl_data[i].indexOf(
	 				"UPDATE STRUCTURE 'EIP_CONTAINER'")==0)) {
				icmContainerExists = true;
			}
			if (icmCategoryExists == false &&
			    (fdl_data[i].indexOf(
				 	"PROCESS_CATEGORY 'EIPMQSWF'")==0||
				 fdl_data[i].indexOf(
				 	"UPDATE PROCESS_CATEGORY 'EIPMQSWF'")==0)) {
				icmCategoryExists = true;
			}
			if (icmProgramExists == false &&
				(fdl_data[i].indexOf(
		 			"PROGRAM 'EIP_PROGRAM'") == 0 ||
	 			fdl_data[i].indexOf(
		 			"UPDATE PROGRAM 'EIP_PROGRAM'") == 0)) {
				icmProgramExists = true;
			}
		
			if (fdl_data[i].indexOf(
					"CODEPAGE ") == 0) {
				codepage = fdl_data[i];
			}
			if (fdl_data[i].indexOf(
					"FM_RELEASE ") == 0) {
				fm_release = fdl_data[i];
			}

			// GROUP and SYSTEM names are taken between the first and last quote of the line. A
			// later match overwrites an earlier one, so the last one listed in the export is used.
			if ((fdl_data[i].indexOf("GROUP '") == 0) ||
				(fdl_data[i].indexOf(
		 			"UPDATE GROUP '") == 0)){
			
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				group_name = fdl_data[i].substring(s+1,e);
			}
			if ((fdl_data[i].indexOf(
					"SYSTEM '") == 0) ||
				(fdl_data[i].indexOf(
		 			"UPDATE SYSTEM '") == 0)) {
			
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				system_name = fdl_data[i].substring(s+1,e);
			}
			if ((fdl_data[i].indexOf(
					"PERSON '") == 0) ||
				fdl_data[i].indexOf(
		 			"UPDATE PERSON '") == 0) {
				
				// Example: for the line PERSON 'ABC', s is 7 and e is 11, so substring(8, 11)
				// gives ABC. A matched line with only one quote makes s equal e, and substring
				// then throws.
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				String person_name = fdl_data[i].substring(s+1,e);
				
				person_data_parse.addPerson(person_name, "N");
			}
		}	

		// Missing setup definitions are imported before the person, so the person FDL is written
		// after them.
		if (icmContainerExists == false) {
			generateAddEipContainerFDL(codepage, 
					fm_release, fedClntObj);
		}

		if (icmCategoryExists == false) {
			generateAddEipCategoryFDL(codepage, 
					fm_release, fedClntObj);
		}

		if (icmProgramExists == false) {
			generateAddEipProgramFDL(codepage, 
					fm_release, fedClntObj);
		}
		
		// A person can only be added if it isn't in the queue manager
		// datastore yet, and only updated or deleted if it is
		if (person_data_parse.doesPersonExist(sub_user_id) == false) {
			// Existence is tested with the mapped workflow id, the same id the FDL is written
			// with.
			if (action == ACTION_ADD) {
				generateAddOrUpdatePersonFDL(sub_user_id, sub_temp_pw,
						is_wf_admin, codepage, fm_release, 
						system_name, group_name, ACTION_ADD, fedClntObj);
			}
			else if (action == ACTION_UPDATE) {
				// cannot update as this person isn't 
				// in the queue manager database
				throw new DKNotExistException(DKMessageICM.getMessage(5100), 
						5100);
			}
			else if (action == ACTION_DELETE) {
				// cannot delete as this person isn't
				// in the queue manager database
				throw new DKNotExistException(DKMessageICM.getMessage(5100), 
						5100);
			}
		}
		else {
			// Adding a person the export already lists fails with 5101, and updating or deleting
			// an absent one fails with 5100. The calling helpers pass these to the caller, except
			// 5100 on a delete, which they ignore.
			if (action == ACTION_ADD) {
				throw new DKAlreadyExistException 
					(DKMessageICM.getMessage(5101), 
							5101);
			}
			else if (action == ACTION_UPDATE) {
				generateAddOrUpdatePersonFDL(sub_user_id, sub_temp_pw,
						is_wf_admin, codepage, fm_release, 
						system_name, group_name, ACTION_UPDATE, fedClntObj);
				
			}
			else if (action == ACTION_DELETE) {
				generateDeletePersonFDL(sub_user_id, codepage,
						fm_release, fedClntObj);				
			}
		}
    }

	/********************************************************
	 * Routine used to generate the FDL used to add or update
	 * a person in the queue manager database
	 ********************************************************/
	private void generateAddOrUpdatePersonFDL(String user_id, 
			String temp_pw, boolean is_wf_admin, 
			String codepage, String fm_release, 
			String system_name, String group_name, int action,
			DKFDLFed fedClntObj) 
					throws DKException, Exception {
		
		// prepare person part
		Vector _fdlInput = new Vector();
		
		// Each generated FDL opens with a marker comment, the export's CODEPAGE and FM_RELEASE
		// lines, and a newline element. writeUpdateFDL joins elements with newlines, so that
		// element yields a blank line.
		_fdlInput.addElement("//Generated by ICM");
		_fdlInput.addElement(codepage);
		_fdlInput.addElement(fm_release);	
		_fdlInput.addElement("\n");
		
		// An update emits REPLACE PERSON and an add emits PERSON. This method is reached only with
		// those two actions. getUserName is a delegated call made while building the description.
		if (action == ACTION_UPDATE) {
			_fdlInput.addElement("REPLACE PERSON '" + 
					user_id.toUpperCase() + "'");
			
			_fdlInput.addElement("DESCRIPTION \" Updated by ICM user " + 
					getUserName() + " \" ");
		}
		else if (action == ACTION_ADD) {
			_fdlInput.addElement("PERSON '" + 
					user_id.toUpperCase() + "'");
			
			_fdlInput.addElement("DESCRIPTION \" Generated by ICM user " + 
					getUserName() + "\" ");
		}
		
		_fdlInput.addElement("PERSON_ID '" + 
				user_id.toUpperCase()+"'");
		
		_fdlInput.addElement("AUTHORIZED_FOR STAFF");
		
		// Administrators get five further authorizations plus administrator rights on the EIPMQSWF
		// category. Others get only that category.
		if (is_wf_admin == true) {
			_fdlInput.addElement("AUTHORIZED_FOR AUTHORIZATION");
			_fdlInput.addElement("AUTHORIZED_FOR OPERATION");
			_fdlInput.addElement("AUTHORIZED_FOR TOPOLOGY");
			_fdlInput.addElement("AUTHORIZED_FOR PROCESS_MODELING");
			_fdlInput.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");	
			_fdlInput.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
		}
		else {
			_fdlInput.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
		}
		
		// The password and the group and system names are quoted into the FDL unchanged. Empty
		// values give empty quotes.
		_fdlInput.addElement("PASSWORD " +
				"'" + temp_pw + "'");
		
		_fdlInput.addElement("GROUP " +
				"'" + group_name + "'");
		
		_fdlInput.addElement("SYSTEM " +
				"'" + system_name + "'");
		
		_fdlInput.addElement("IS_NOT_ABSENT");

		_fdlInput.addElement("DO NOT RESET_ABSENT");
		
		_fdlInput.addElement("END '" + user_id.toUpperCase() + "'");

		writeUpdateFDL(_fdlInput, fedClntObj);	
	}
	
	/********************************************************
	 * Routine used to generate the FDL used to delete 
	 * a person from the queue manager database
	 ********************************************************/
	private void generateDeletePersonFDL(String user_id, 
			String codepage, String fm_release, DKFDLFed fedClntObj) 
				throws DKException, Exception {
		
		// prepare person part
		Vector _fdlInput = new Vector();
		
		_fdlInput.addElement("//Generated by ICM");
		_fdlInput.addElement(codepage);
		_fdlInput.addElement(fm_release);	
		_fdlInput.addElement("\n");
		
		// Deletion needs only the header and the DELETE PERSON line for the upper-cased id.
		_fdlInput.addElement("DELETE PERSON '" + 
				user_id.toUpperCase() + "'");
				
		writeUpdateFDL(_fdlInput, fedClntObj);	
	}
	
	
	/**************************************************
	 * Routine used to add, update, or delete the FDL 
	 * data for the user group - via DK Fed calls    
	 * Action: ACTION_ADD 1
	 *         ACTION_UPDATE 2
	 *         ACTION_DELETE 3
	 **************************************************/
    private void addUpdateOrDeleteRoleData(String[] fdl_data, 
    		 DKUserGroupDefICM user_group, String coordinator,
    		 DKFDLFed fedClntObj, int action)
    		 	throws DKNotExistException, DKAlreadyExistException, 
    		 	DKException, Exception {
    	
    	String codepage = "";
		String fm_release = "";
		
		String system_name = "";
		String group_name = "";
		
		// Scans the export the same way as the person path, but collects role names instead of
		// person names. The same field flags decide the three setup imports.
		PParsedFDLRoleData role_data_parse =
			new PParsedFDLRoleData();
		
		
		int len = fdl_data.length;
		
		for (int i=0; i<len; i++) {
			
			if (icmContainerExists == false &&
				(fdl_data[i].indexOf(
	 				"STRUCTURE 'EIP_CONTAINER'")==0 ||
	 			fdl_data[i].indexOf(
	 				"UPDATE STRUCTURE 'EIP_CONTAINER'")==0)) {
				icmContainerExists = true;
			}
			if (icmCategoryExists == false &&
			    (fdl_data[i].indexOf(
				 	"PROCESS_CATEGORY 'EIPMQSWF'")==0||
				 fdl_data[i].indexOf(
				 	"UPDATE PROCESS_CATEGORY 'EIPMQSWF'")==0)) {
				icmCategoryExists = true;
			}
			if (icmProgramExists == false &&
				(fdl_data[i].indexOf(
		 			"PROGRAM 'EIP_PROGRAM'") == 0 ||
	 			fdl_data[i].indexOf(
		 			"UPDATE PROGRAM 'EIP_PROGRAM'") == 0)) {
				icmProgramExists = true;
			}		
		
			if (fdl_data[i].indexOf(
					"CODEPAGE ") == 0) {
				codepage = fdl_data[i];
			}
			if (fdl_data[i].indexOf(
					"FM_RELEASE ") == 0) {
				fm_release = fdl_data[i];
			}

			if ((fdl_data[i].indexOf("GROUP '") == 0) ||
				(fdl_data[i].indexOf(
		 			"UPDATE GROUP '") == 0)){
			
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				group_name = fdl_data[i].substring(s+1,e);
			}
			if ((fdl_data[i].indexOf(
					"SYSTEM '") == 0) ||
				(fdl_data[i].indexOf(
		 			"UPDATE SYSTEM '") == 0)) {
			
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				system_name = fdl_data[i].substring(s+1,e);
			}
			if ((fdl_data[i].indexOf(
					"ROLE '") == 0) ||
				fdl_data[i].indexOf(
		 			"UPDATE ROLE '") == 0) {
				
				int s=fdl_data[i].indexOf("'");
				int e=fdl_data[i].lastIndexOf("'");
				
				String role_name = fdl_data[i].substring(s+1,e);
				
				role_data_parse.addRole(role_name);
			}
			
		}
		
		if (icmContainerExists == false) {
			generateAddEipContainerFDL(codepage, 
					fm_release, fedClntObj);
		}

		if (icmCategoryExists == false) {
			generateAddEipCategoryFDL(codepage, 
					fm_release, fedClntObj);
		}

		if (icmProgramExists == false) {
			generateAddEipProgramFDL(codepage, 
					fm_release, fedClntObj);
		}
		
		// The role is looked up by the group's name as given, without upper-casing.
		if (role_data_parse.doesRoleExist(user_group.getName()) == false) {
			if (action == ACTION_ADD) {
				generateAddOrUpdateRoleFDL(user_group, coordinator,
						codepage, fm_release, ACTION_ADD, fedClntObj);
			}
			else if (action == ACTION_UPDATE) {
				// cannot update role as it does not exist
				throw new DKNotExistException (DKMessageICM.getMessage(5102), 
						5102);
			}
			else if (action == ACTION_DELETE) {
				// cannot delete role as it does not exist
				throw new DKNotExistException(DKMessageICM.getMessage(5102), 
						5102);
			}
		}
		else {
			// Adding an existing role fails with 5103, and updating or deleting a missing one
			// fails with 5102. The calling helpers pass both on, except 5102 on a delete.
			if (action == ACTION_ADD) {
				throw new DKAlreadyExistException(DKMessageICM.getMessage(5103), 
						5103);
			}
			else if (action == ACTION_UPDATE) {
				generateAddOrUpdateRoleFDL(user_group, coordinator,
						codepage, fm_release, ACTION_UPDATE, fedClntObj);
			}
			else if (action == ACTION_DELETE) {
				generateDeleteRoleFDL(user_group, codepage,
						fm_release, fedClntObj);
			}
		}
    }
    
    /***************************************************
     * Routine used to generate FDL to add or update a role 
     * in the queue manager database 
     ***************************************************/
    private void generateAddOrUpdateRoleFDL(DKUserGroupDefICM user_group,
    		String coordinator, String codepage, String fm_release,
    		int action, DKFDLFed fedClntObj)
    	throws DKException, Exception {
    	
    	// Role FDL uses the group name as given, while each related person id is mapped by
    	// PWorkflowUtil and upper-cased.
    	String group = user_group.getName();
    		
    	Vector _fdlInput = new Vector();
		
		_fdlInput.addElement("//Generated by ICM");
		_fdlInput.addElement(codepage);
		_fdlInput.addElement(fm_release);	
		_fdlInput.addElement("\n");
				
		// Unlike the person path, an update here emits UPDATE ROLE rather than a replace.
		if (action == ACTION_UPDATE) {
			_fdlInput.addElement("UPDATE ROLE '" + 
					group + "'");
			_fdlInput.addElement("DESCRIPTION \" Updated by ICM user " + 
					getUserName() + " \" ");
		}
		else if (action == ACTION_ADD) {
			_fdlInput.addElement("ROLE '" + 
					group + "'");
			_fdlInput.addElement("DESCRIPTION \" Generated by ICM user " + 
					getUserName() + " \" ");
		}
		
		// The coordinator is mapped to its workflow id only when non-empty. Both role helpers pass
		// the empty coordStr from getGroupCoordinator, so the line is skipped from there.
		if ((coordinator != null) && (coordinator.length() != 0)) {
			_fdlInput.addElement("COORDINATOR '" + 
					PWorkflowUtil.getWorkflowUserid
					(coordinator.toUpperCase()) + "'");
		}
		
		// determine all related person objects of this role
		Vector users = user_group.getUsers();
		// Members must be DKUserDefICM. Example: members whose mapped ids are abc and xyz give "
		// 'ABC'  'XYZ' ". An empty member list writes no RELATED_PERSON line.
		int size = users.size();

		String persons = "";

		for (int i = 0; i < size; i++) {
			
			String person_name;
			
			person_name = ((DKUserDefICM)users.elementAt(i))
							.getName();

			person_name = PWorkflowUtil.getWorkflowUserid(person_name);

			persons = persons +
					" '" + person_name.toUpperCase() + "' ";
		}
		
		if (!persons.equals("")) {
			_fdlInput.addElement("RELATED_PERSON " + persons);
		}
		
		_fdlInput.addElement("END '" + group + "'");
		
		writeUpdateFDL(_fdlInput, fedClntObj);
    }
    
    /***************************************************
     * Routine used to generate FDL to delete a role 
     * from the queue manager database 
     ***************************************************/
    private void generateDeleteRoleFDL(DKUserGroupDefICM user_group, 
    		String codepage, String fm_release, DKFDLFed fedClntObj)
    	throws DKException, Exception {
    	
    	// Deleting a role needs only the header and the DELETE ROLE line with the name as given.
    	Vector _fdlInput = new Vector();
    	
    	String group = user_group.getName();
    	
    	_fdlInput.addElement("//Generated by ICM");
		_fdlInput.addElement(codepage);
		_fdlInput.addElement(fm_release);	
		_fdlInput.addElement("\n");
				
		_fdlInput.addElement("DELETE ROLE '" + 
				group + "'");
		
		writeUpdateFDL(_fdlInput, fedClntObj);
    }
    
    
	/**********************************************************
	 * Routine used to add the eip_adhoc_person_workflow and 
	 * eip_container structure                                        
	 **********************************************************/
	private void generateAddEipContainerFDL(String codepage, 
			String fm_release, DKFDLFed fedClntObj) 
				throws DKException, Exception {
		
		// Fixed FDL for the EIP_CONTAINER structure and a process in the EIPMQSWF category that
		// uses EIP_PROGRAM. Only the CODEPAGE and FM_RELEASE lines vary.
		Vector _fdlInput = new Vector();
		
		_fdlInput.addElement("//Generated by ICM");

		_fdlInput.addElement(codepage);
		
		_fdlInput.addElement(fm_release);	
		
		_fdlInput.addElement("\n");
		
		_fdlInput.addElement("// ---------------------------------------------------------------------------");
		_fdlInput.addElement("// EIP Workflow DataStructure                                                 ");
		_fdlInput.addElement("// ---------------------------------------------------------------------------");
		
		_fdlInput.addElement("STRUCTURE 'EIP_CONTAINER'");
	
		_fdlInput.addElement(" DESCRIPTION \"EIP input and output container\"");
		
		_fdlInput.addElement(" 'ActivityNode'        : STRING    DESCRIPTION \"activity node\";");
		
		_fdlInput.addElement(" 'ActivityName'        : STRING    DESCRIPTION \"activity name\";");
		
		_fdlInput.addElement(" 'ActivityDescription' : STRING    DESCRIPTION \"Activity Description\";");
		
		_fdlInput.addElement(" 'WorkPacketID'        : STRING    DESCRIPTION \"work packet id\";");
		
		_fdlInput.addElement(" 'ActionList'          : STRING    DESCRIPTION \"action list\";");
		
		_fdlInput.addElement(" 'ActionPerformed'     : STRING    DESCRIPTION \"action performed by user\";");
		
		_fdlInput.addElement(" 'Priority'            : LONG      DESCRIPTION \"Item Priority\";");
		
		_fdlInput.addElement(" 'UserVariablePrompt'  : STRING(5) DESCRIPTION \"user variable user prompt for Dec. Pt. & Assign Value\";");
		
		_fdlInput.addElement(" 'UserVariableName'    : STRING(5) DESCRIPTION \"user variable name for Dec. Pt. & Assign Value\";");
		
		_fdlInput.addElement(" 'UserVariableValue'   : STRING(5) DESCRIPTION \"user variable value for Dec. Pt. & Assign Value\";");
		
		_fdlInput.addElement(" END 'EIP_CONTAINER'");
		
		_fdlInput.addElement("\n");
		
		_fdlInput.addElement("// ---------------------------------------------------------------------------");
		_fdlInput.addElement("// EIP Person Adhoc Workflow                                                  ");
		_fdlInput.addElement("// ---------------------------------------------------------------------------");
		
		_fdlInput.addElement("PROCESS 'EIP_ADHOC_PERSON_WORKFLOW' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		
		_fdlInput.addElement(" CATEGORY 'EIPMQSWF'");
		
		_fdlInput.addElement(" SOURCE 1 XPOS -800 YPOS 400");
		
		_fdlInput.addElement(" PROGRAM_ACTIVITY 'EIP_ADHOC_PERSON_ACTIVITY' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		
		_fdlInput.addElement(" DESCRIPTION '%ActivityName%:%WorkPacketID%'");
		
		_fdlInput.addElement(" PROGRAM 'EIP_PROGRAM'");
				
		_fdlInput.addElement(" START MANUAL WHEN AT_LEAST_ONE "+
				"CONNECTOR TRUE");
		
		_fdlInput.addElement(" EXIT AUTOMATIC");
		
		_fdlInput.addElement(" LAYOUT XPOS 6 YPOS 159");
		
		_fdlInput.addElement(" NAME_POSITION XPOS 6 YPOS 84");
		
		_fdlInput.addElement(" DONE_BY PERSON TAKEN_FROM 'ActivityName'");
		
		_fdlInput.addElement(" END 'EIP_ADHOC_PERSON_ACTIVITY'");
		
		_fdlInput.addElement(" END 'EIP_ADHOC_PERSON_WORKFLOW'");
		
		writeUpdateFDL(_fdlInput, fedClntObj);
	}
	
	/*************************************************************
	 * Routine used to add the category used by eip                                        
	 *************************************************************/
	private void generateAddEipCategoryFDL(String codepage, 
			String fm_release, DKFDLFed fedClntObj)
				throws DKException, Exception {
		
		// Fixed FDL that defines the EIPMQSWF category referenced by the person authorizations and
		// the container process.
		Vector _fdlInput = new Vector();
		
		_fdlInput.addElement("//Generated by ICM");
		
		_fdlInput.addElement(codepage);
		
		_fdlInput.addElement(fm_release);	
		
		_fdlInput.addElement("\n");
		
		_fdlInput.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
		
		_fdlInput.addElement("END 'EIPMQSWF'");
		
		writeUpdateFDL(_fdlInput, fedClntObj);
	}
	
	/*************************************************************
	 * Routine used to add the default program used by eip                                        
	 *************************************************************/
	private void generateAddEipProgramFDL(String codepage, 
			String fm_release, DKFDLFed fedClntObj)
				throws DKException, Exception {
		
		// Fixed FDL for EIP_PROGRAM, the program the container process names. Its marker comment
		// differs from the other generators.
		Vector _fdlInput = new Vector();
		
		_fdlInput.addElement("//Generated by EIP");
		
		_fdlInput.addElement(codepage);
		
		_fdlInput.addElement(fm_release);	
		
		_fdlInput.addElement("\n");
		
		_fdlInput.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
		
		_fdlInput.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
		
		_fdlInput.addElement("END 'EIP_PROGRAM'");
		
		writeUpdateFDL(_fdlInput, fedClntObj);
	}
	
	
	/**************************************************************
	 * Routine used to get FDL data from MQ Database                                             
	 **************************************************************/
	private  String[] getFDLDataFromMQ(DKFDLFed fedClntObj)
    	throws DKException, Exception {
		
		// Use fdl/log file names
		// temp.fdl
		// temp.log
		String exp_struct_fdl_file = "temp.fdl";
		// Every export writes to the same temp.fdl and temp.log names. The option string asks for
		// structures, categories, programs, persons, roles, groups and systems.
		String exp_struct_log_file = "temp.log";
		
		String exportOptions = 
				"EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*";
		
		 fedClntObj.exportFDL(exp_struct_fdl_file, exp_struct_log_file,
	    		exportOptions);
		 
		 String fdl = fedClntObj.getFDL();
		 
		 // The FDL text is split on newlines. PParseSeparatedString numbers its strings from 1,
		 // hence string(i+1). If there are no lines, an empty array is returned, and the scans
		 // find nothing: each setup import runs unless its flag is already set, and the person or
		 // role counts as absent.
		 PParseSeparatedString new_string = new PParseSeparatedString(fdl, '\n');
		 
		 int n;
		 n = new_string.numberOfStrings();
		 
		 if (n == 0) {
			 return new String[0];
		 }
		 else {
			 
			 String[] strings = new String[n];
			 
			 for (int i=0; i<n; i++) {
				 strings[i] = new_string.string(i+1);
			 }
			
			 return strings;
		 }
	}
	
	/*****************************************************************
	 * Routine used to build and import FDL into the 
	 * queue manager database                                    
	 *****************************************************************/
	private void writeUpdateFDL(Vector fdlToImport, DKFDLFed fedClntObj)
    	throws DKException, Exception {
		
		try{
			// Import file names carry the per-object counter, so successive imports use temp0.fdl,
			// temp1.fdl and so on. The counter advances before the import, even if the import then
			// fails.
			String import_fdl_file = "temp" + index + ".fdl";
			String import_log_file = "temp" + index + ".log";
			
			index++;
			
			int i;
			
			StringBuffer sb = getBuffer();
			
			int size = fdlToImport.size();
			
			// Each element gets a trailing newline; for example, elements X and Y become "X\nY\n".
			for (i=0; i<size; i++) {
				sb.append((String)fdlToImport.elementAt(i));
				sb.append("\n");
			}
			
			String fdl = sb.toString();
			// The buffer goes back to the pool once toString has copied its text out.
			releaseBuffer(sb);
			
			// to save memory space
			fdlToImport.removeAllElements();
			
			fedClntObj.setFDL(fdl);
			
			// The import options are passed as a fixed string. Exceptions from setFDL or importFDL
			// reach the caller unchanged.
			fedClntObj.importFDL(import_fdl_file, import_log_file, " -o -f");
		}
		catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Clears the buffer and pushes it onto the pool, so the next getBuffer reuses it empty.
	 */
	private void releaseBuffer(StringBuffer sb) {
		int length = sb.length();
		if (length > 0) {
			sb.delete(0, length);
		}
		_bufferTable.addElement(sb);
	}
	
	/**
	 * Pops the most recently released buffer, or creates one with capacity 1024 when the pool is
	 * empty. Each writeUpdateFDL call releases the buffer it took, so in sequential use the pool
	 * holds at most one buffer between calls.
	 */
	private StringBuffer getBuffer() {
		
		StringBuffer sb = null;
		
		int size = _bufferTable.size();
		
		if (size > 0) {
			sb = (StringBuffer)_bufferTable.elementAt(size-1);
			_bufferTable.removeElementAt(size-1);
		}
		
		if (sb == null) {
			sb = new StringBuffer(1024);
		}
		
		return sb;
	}
	
	/**
	 * Pool of reusable StringBuffers, used as a stack by getBuffer and releaseBuffer.
	 */
	private Vector _bufferTable = new Vector(10);

	/**
	 * Cache checking and clearing are passed straight to the delegate.
	 */
	public void checkCached()
			throws RemoteException, DKException, Exception {
        if (_server != null) {
            _server.checkCached();
        }
        else {
            _client.checkCached();
        }
    }
    
	public void clearCache()
	        throws RemoteException, DKException, Exception {
        if (_server != null) {
            _server.clearCache();
        }
        else {
            _client.clearCache();
        }
    }

    /**
     * _ds is the caller's datastore. It is attached to returned definitions and used for the
     * workflow check and the service lookup. _server and _client are the delegates, and the
     * constructor sets one of them.
     */
    private dkDatastore _ds = null;
    private PUserMgmtICM _server = null;
    private com.ibm.mm.sdk.client.PUserMgmtImpICM _client = null;
    private boolean _isRetrieved = false;
    private boolean _isWFAdmin = false;
    /**
     * Set while scanning exports and never reset. Once a setup definition has been seen, this
     * object neither tests for it again nor generates it.
     */
    private boolean icmContainerExists = false;
	private boolean icmCategoryExists = false;
	private boolean icmProgramExists = false;
    
	private static final long SYSTEM_ADMIN_PRIV_SET = 3;
	private static final long ALL_PRIV_SET  = 1;
	private static final long NO_PRIV_SET  = 2;
	
	/**
	 * Counter in the import file names, incremented on every writeUpdateFDL call.
	 */
	private int index = 0;
    
    // ACTION CONSTANTS
    
    private static final short ACTION_ADD = 1;
    /**
     * Action codes for the person and role routines: 1 adds, 2 updates and 3 deletes, as their
     * header comments list.
     */
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;
    private static final short ACTION_CHANGE_PSWD = 4;
}

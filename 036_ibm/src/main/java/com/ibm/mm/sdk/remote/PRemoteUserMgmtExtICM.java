/*
 * Declares the remote contract for administering a datastore's users and user groups across RMI.
 * It covers listing, creating, deleting, updating and fetching definitions, password and privilege
 * lookups, group membership, commit and rollback, and cache control. Many listing and retrieval
 * calls come in overloads that add a domain or a retrieval option to the plain form. Each method
 * declares the broad Exception, so callers must handle Exception and not only RemoteException or
 * DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * As a dkRemoteDSExtension, an implementation is a named extension attached to a dkRemoteDatastore
 * through the accessors that follow.
 */
public interface PRemoteUserMgmtExtICM extends dkRemoteDSExtension {
	
	// dkRemoteDSExtension
	public String getName() throws RemoteException, Exception ;
	public void           setName(String name) throws RemoteException, Exception ;
	/**
	 * Attaches the extension to the datastore that the user and group calls below are expected to
	 * act on.
	 */
	public void           setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception ;
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
	
	// PRemoteUserMgmtExtICM
	// UserMgmt ext
	public void setUserName(String userName)  throws RemoteException, Exception ;
	/**
	 * Returns the value last passed to setUserName on this remote object.
	 */
	public String getUserName()  throws RemoteException, Exception ;
	public dkCollection listUserDefs()  throws DKException, RemoteException, Exception ;
	/**
	 * The DKUserMgmtICM enum option chooses what each returned user definition holds, while the
	 * no-argument form leaves that choice to the implementation.
	 */
	public dkCollection listUserDefs(DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)  throws RemoteException,DKException, Exception ;
	/**
	 * Adds a filter string to the option-based listing; this interface does not define the
	 * filter's syntax.
	 */
	public dkCollection listFilteredUserDefs(String filter, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option) throws DKException, Exception ;
	public String[] listUserNames()  throws RemoteException,DKException, Exception ;
	/**
	 * Kept apart from listUserNames, so a maintainer should not assume both return the same set of
	 * names.
	 */
	public String[] listActiveUserNames()  throws RemoteException,DKException, Exception ;
	/**
	 * The domain overloads limit each listing to one domain name.
	 */
	public dkCollection listUserDefs(String domain)  throws DKException, RemoteException, Exception ;
	public dkCollection listUserDefs(String domain,DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)  throws RemoteException,DKException, Exception ;
	public String[] listUserNames(String domain)  throws RemoteException,DKException, Exception ;
	public String[] listActiveUserNames(String domain)  throws RemoteException,DKException, Exception ;
	/**
	 * Returns a raw Vector, so the element type is not declared here and callers must cast its
	 * contents.
	 */
	public Vector listUserNameDomainDesc() throws RemoteException,DKException, Exception;
	public Vector listUserNameDomainDesc(String domain) throws RemoteException,DKException, Exception;
	public void addUserDef(DKUserDefICM userDef)  throws DKAlreadyExistException, DKException, RemoteException, Exception ;
	public void delUserDef(DKUserDefICM userDef)  throws DKNotExistException,DKException, RemoteException, Exception ;
	public void delUserDef(String userName)  throws DKNotExistException,DKException, RemoteException, Exception ;
	/**
	 * Declares DKAlreadyExistException like addUserDef, so an update can be refused on a name
	 * clash.
	 */
	public void updateUserDef(DKUserDefICM userDef)  throws DKAlreadyExistException,DKException, RemoteException, Exception ;
	public DKUserDefICM retrieveUserDef(String userName)  throws DKNotExistException,DKException, RemoteException, Exception ;
	/**
	 * Same signature as retrieveUserDef, yet kept as a separate call with its own name.
	 */
	public DKUserDefICM retrieveUserFromDB(String userName) throws DKNotExistException,DKException, RemoteException, Exception;
	/**
	 * Takes the new password as a plain String.
	 */
	public void changePassword(String userName, String password)  throws DKException, RemoteException, Exception ;
	public dkPrivilegeSet retrievePrivSet(String userName)  throws RemoteException,DKException, Exception ;
	public dkCollection listUserGroupDefs()  throws DKException, RemoteException, Exception ;
	public dkCollection listUserGroupDefs(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option)  throws RemoteException,DKException, Exception ;
	public String[] listUserGroupNames()  throws RemoteException,DKException, Exception ;
	public dkCollection listUserGroupDefs(String domain)  throws DKException, RemoteException, Exception ;
	public dkCollection listUserGroupDefs(String domain, DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) throws RemoteException,DKException, Exception;
	public dkCollection listFilteredUserGroupDefs(String filter, DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) throws DKException, Exception;
	public String[] listUserGroupNames(String domain)  throws RemoteException,DKException, Exception ;
	/**
	 * Another raw Vector, with an overload that omits the domain, mirroring
	 * listUserNameDomainDesc.
	 */
	public Vector listUsrGrpNameDomain(String domain) throws RemoteException,DKException, Exception;
	public Vector listUsrGrpNameDomain() throws RemoteException,DKException, Exception;
	public void addUserGroupDef(DKUserGroupDefICM groupDef)  throws DKAlreadyExistException,DKException, RemoteException, Exception ;
	public void delUserGroupDef(DKUserGroupDefICM groupDef)  throws DKNotExistException,DKException, RemoteException, Exception ;
	public void delUserGroupDef(String groupName)  throws DKNotExistException,DKException, RemoteException, Exception ;
	/**
	 * Both the membership Vector and the int ACTION value are untyped here, so their accepted
	 * contents come only from the implementation.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM groupDef, Vector membership, int ACTION) throws DKAlreadyExistException,DKException, RemoteException, Exception;
	public void updateUserGroupDef(DKUserGroupDefICM groupDef) throws DKAlreadyExistException,DKException, RemoteException, Exception ;
	/**
	 * localOnly is an int flag rather than a boolean, and the overload without it leaves the
	 * choice to the implementation.
	 */
	public DKUserGroupDefICM retrieveUserGroupDef(String groupName, int localOnly)  throws DKNotExistException,DKException, RemoteException, Exception ;
	public DKUserGroupDefICM retrieveUserGroupDef(String groupName) throws DKNotExistException,DKException, RemoteException, Exception;
	public DKUserGroupDefICM retrieveUserGroupFromDB(String groupName, int localOnly)  throws DKNotExistException,DKException, RemoteException, Exception ;
	public DKUserGroupDefICM retrieveUserGroupFromDB(String groupName) throws DKNotExistException,DKException, RemoteException, Exception ;
	public dkCollection listUsersInGroup(String groupName) throws RemoteException,DKException, Exception;
	/**
	 * The boolean force is a caller-set switch, and the interface does not state its effect.
	 */
	public dkCollection listGroupsForUser(String userName, boolean force) throws RemoteException,DKException, Exception;
	public void callByClient() throws RemoteException,DKException, Exception ;
	/**
	 * Declared alongside remoteRollback as separate calls, so a caller finishes a unit of remote
	 * changes by invoking one of them.
	 */
	public void remoteCommit() throws RemoteException,DKException, Exception ;
	public void remoteRollback() throws RemoteException,DKException, Exception ;
	public boolean isWFAdmin(DKUserDefICM userDef) throws RemoteException,DKException, Exception ;
	public void checkCached() throws RemoteException,DKException, Exception ;
	/**
	 * Paired with checkCached, but no order of calls between the two is required by this
	 * interface.
	 */
	public void clearCache() throws RemoteException,DKException, Exception ;
	
	
    
}

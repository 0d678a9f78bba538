/*
 * Publishes the server-side user management extension of a federated datastore as an RMI remote
 * object, forwarding each user, user group, mapping, flag and transaction call to it. As a
 * UnicastRemoteObject it is exported when constructed, so clients can call it through the
 * PRemoteUserMgmtExtFed interface. setDatastore must run first: it takes the remote datastore
 * implementation, reaches its DKDatastoreFed and looks up the extension registered as
 * PUserMgmtFed, which every forwarding method then uses. Only the name and datastore accessors
 * keep state here; other methods pass arguments, results and exceptions through unchanged, so
 * null, missing or duplicate input is handled by the server extension.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

/**
 * Implementing java.rmi.Remote together with the extension interface makes every method of
 * PRemoteUserMgmtExtFed callable remotely, and each one declares RemoteException accordingly.
 */
public class PRemoteUserMgmtImpFed extends java.rmi.server.UnicastRemoteObject implements
		java.rmi.Remote, PRemoteUserMgmtExtFed, DKConstantFed, DKMessageIdFed
{

	/**
	 * Creates the remote user management extension.
	 * 
	 * @throws RemoteException
	 * @throws Exception
	 */
	public PRemoteUserMgmtImpFed() throws java.rmi.RemoteException, java.lang.Exception
	{
		// The UnicastRemoteObject constructor exports this object on an anonymous port, so it can
		// take remote calls once construction returns; a failed export surfaces as
		// RemoteException.
		super();
		// Repeats the field initializer's value; setName can replace it later, and getName reports
		// whichever value was set last.
		_extName = "PRemoteUserMgmtExtFed";
		// Printed to standard output on every construction, so each creation of this extension
		// shows on the server console.
		System.out.println("------- remote " + _extName + " is created -----------");
		// _ds, _dsFed and _serverUserMgmt all stay null until setDatastore runs, and every
		// forwarding method dereferences _serverUserMgmt, so calling one first ends in
		// NullPointerException.
		_ds = null;
	}

	public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _extName;
	}

	public void setName(java.lang.String extName) throws java.rmi.RemoteException,
			java.lang.Exception
	{
		// No null or empty check is made; whatever is passed, null included, is stored and later
		// returned by getName.
		_extName = extName;
	}

	public void setDatastore(dkRemoteDatastore ds) throws com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException, java.lang.Exception
	{
		// The argument must be the concrete DKRemoteDatastoreImpFed; any other dkRemoteDatastore
		// throws ClassCastException before any field changes.
		_ds = (DKRemoteDatastoreImpFed) ds;
		// The datastore behind the remote wrapper must be a DKDatastoreFed; otherwise
		// ClassCastException leaves _ds already replaced while _dsFed and _serverUserMgmt keep
		// their earlier values.
		_dsFed = (DKDatastoreFed) _ds.get_Datastore();
		// Every later call on this object goes to the extension stored here, so calling
		// setDatastore again redirects all of them to the new datastore's extension.
		_serverUserMgmt = (PUserMgmtFed) _dsFed.getExtension("PUserMgmtFed");
		return;
	}

	public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException, java.lang.Exception
	{
		// Returns the object given to setDatastore, or null before that call.
		return _ds;
	}

	public void setUserName(java.lang.String userName) throws java.rmi.RemoteException,
			java.lang.Exception
	{
		// The user name is kept in the server extension, not in this object, so getUserName reads
		// it back from there and also sees changes made directly on that extension.
		_serverUserMgmt.setUserName(userName);
		return;
	}

	public java.lang.String getUserName() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _serverUserMgmt.getUserName();
	}

	public com.ibm.mm.sdk.common.dkCollection listUserDefs() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Like the other listing methods below, returns the server extension's result unchanged;
		// any filtering or ordering is done there.
		return _serverUserMgmt.listUserDefs();
	}

	public com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUserDefs(pattern);
	}

	public java.lang.String[] listUserIds(int mode, boolean refresh) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// mode and refresh reach the server extension exactly as given; their allowed values are
		// checked there, not here.
		return _serverUserMgmt.listUserIds(mode, refresh);
	}

	public boolean isMoreUData() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// Answers from state held by the server extension rather than by this object, so the
		// result depends on earlier calls made on that same extension; isMoreUGData below works
		// the same way for groups.
		return _serverUserMgmt.isMoreUData();
	}

	public boolean isMoreUGData() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.isMoreUGData();
	}

	public java.lang.String[] listUserIds() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUserIds();
	}

	public java.util.Vector listUserIdDomainDesc(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// The pattern is forwarded unchanged, with no null or syntax check in this layer.
		return _serverUserMgmt.listUserIdDomainDesc(pattern);
	}

	public java.util.Vector listUserIdDomainDesc() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUserIdDomainDesc();
	}

	public java.lang.String[] listUserIds(java.lang.String pattern) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUserIds(pattern);
	}

	public void addUserDef(com.ibm.mm.sdk.common.DKUserDataFed userData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Any DKAlreadyExistException or DKException raised by the server extension propagates
		// unchanged to the remote caller.
		_serverUserMgmt.addUserDef(userData);
		return;
	}

	public void delUserDef(java.lang.String name) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// The parameter is named name but is passed on as the user ID to delete.
		_serverUserMgmt.delUserDef(name);
		return;
	}

	public void updateUserDef(com.ibm.mm.sdk.common.DKUserDataFed userData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.updateUserDef(userData);
		return;
	}

	public com.ibm.mm.sdk.common.DKUserDataFed retrieveUserDef(java.lang.String uId)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// retrieveUserDef and retrieveUserFromDB call separate server methods; which source each
		// reads is decided there.
		return _serverUserMgmt.retrieveUserDef(uId);
	}

	public com.ibm.mm.sdk.common.DKUserDataFed retrieveUserFromDB(java.lang.String uId)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.retrieveUserFromDB(uId);
	}

	public void changePassword(java.lang.String userId, java.lang.String password)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception
	{
		// The password is forwarded as received; this layer neither checks nor stores it.
		_serverUserMgmt.changePassword(userId, password);
		return;
	}

	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUserGroupDefs();
	}

	public java.util.Vector listUsrGrpIdDomain(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUsrGrpIdDomain(pattern);
	}

	public java.util.Vector listUsrGrpIdDomain() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUsrGrpIdDomain();
	}

	public java.lang.String[] listUserGroupIds() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listUserGroupIds();
	}

	public java.lang.String[] listUserGroupIds(int mode, boolean refresh)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUserGroupIds(mode, refresh);
	}

	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUserGroupDefs(pattern);
	}

	public java.lang.String[] listUserGroupIds(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUserGroupIds(pattern);
	}

	public void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.addUserGroupDef(userGrp);
		return;
	}

	public void delUserGroupDef(java.lang.String name) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		_serverUserMgmt.delUserGroupDef(name);
		return;
	}

	public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.updateUserGroupDef(userGrp);
		return;
	}

	public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp,
			java.util.Vector dlCol, int opt) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// dlCol and opt pass through untouched; their meaning and allowed values are defined by
		// the matching three-argument server overload.
		_serverUserMgmt.updateUserGroupDef(userGrp, dlCol, opt);
		return;
	}

	public com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupDef(java.lang.String uId)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.retrieveUserGroupDef(uId);
	}

	public com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupFromDB(java.lang.String uId)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.retrieveUserGroupFromDB(uId);
	}

	public com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String grp)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listUsersInGroup(grp);
	}

	public com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String id, boolean isUser)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// id and isUser are forwarded together without being interpreted here.
		return _serverUserMgmt.listGroupsForUser(id, isUser);
	}

	public java.lang.String[] listGroupNamesForUser(java.lang.String userId)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listGroupNamesForUser(userId);
	}

	public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String id)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.retrievePrivSet(id);
	}

	public com.ibm.mm.sdk.common.dkCollection listMapUsers(java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		return _serverUserMgmt.listMapUsers(pattern);
	}

	public void addMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// Each mapping method from here on is a single forwarding call with no validation in this
		// class.
		_serverUserMgmt.addMapUser(mapData);
	}

	public void updateMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		_serverUserMgmt.updateMapUser(mapData);
	}

	public void removeMapUser(java.lang.String id, java.lang.String pattern)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		_serverUserMgmt.removeMapUser(id, pattern);
	}

	public void changeMapPassword(java.lang.String id, java.lang.String password)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// Two-argument overload taking an ID and new password; the three-argument form below takes
		// a domain with current and new passwords, and each calls the matching server overload.
		_serverUserMgmt.changeMapPassword(id, password);
	}

	public com.ibm.mm.sdk.common.dkCollection listMapUsers() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listMapUsers();
	}

	public com.ibm.mm.sdk.common.dkCollection listGroupMapping(java.lang.String groupName) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.listGroupMapping(groupName);
	}

	public void addGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.addGroupMapping(groupMap);
	}

	public void updateGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.updateGroupMapping(groupMap);
	}

	public void removeGroupMapping(java.lang.String groupName, java.lang.String serverName) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.removeGroupMapping(groupName, serverName);
	}

	public void addOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		_serverUserMgmt.addOwnMapUser(mapData);
	}

	public void updateOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		_serverUserMgmt.updateOwnMapUser(mapData);
	}

	public void changeMapPassword(java.lang.String domain, java.lang.String current,
			java.lang.String newPassword) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.changeMapPassword(domain, current, newPassword);
	}

	public void removeMapUser(java.lang.String pattern) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Single-argument overload forwards only the pattern; the two-argument form also passes an
		// ID.
		_serverUserMgmt.removeMapUser(pattern);
	}

	public void setUserMappingEnabled(boolean enabled) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// The enabled flag is stored by the server extension, and isUserMappingEnabled reads it
		// back from there; group mapping follows the same pattern.
		_serverUserMgmt.setUserMappingEnabled(enabled);
	}

	public boolean isUserMappingEnabled() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.isUserMappingEnabled();
	}

	public void setGroupMappingEnabled(boolean enabled) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.setGroupMappingEnabled(enabled);
	}

	public boolean isGroupMappingEnabled() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.isGroupMappingEnabled();
	}

	public int getControlFlag() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return _serverUserMgmt.getControlFlag();
	}

	public void updateControlFlag(int flag) throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// The flag passes through unchanged; getControlFlag then returns whatever value the server
		// extension holds.
		_serverUserMgmt.updateControlFlag(flag);
	}

	public void callByClient() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.callByClient();
	}

	public void remoteCommit() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// This object keeps no transaction state, so commit and rollback act only through the
		// server extension.
		_serverUserMgmt.remoteCommit();
	}

	public void remoteRollback() throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		_serverUserMgmt.remoteRollback();
	}

	public boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDataFed userDef)
			throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		// The whole user definition is forwarded and the answer is computed by the server
		// extension.
		return _serverUserMgmt.isWFAdmin(userDef);
	}

	/**
	 * Holds the object passed to setDatastore, narrowed to DKRemoteDatastoreImpFed; getDatastore
	 * returns it.
	 */
	private DKRemoteDatastoreImpFed _ds = null;
	/**
	 * Federated datastore reached through _ds; only setDatastore reads it, to look up the
	 * extension.
	 */
	private DKDatastoreFed _dsFed = null;
	/**
	 * Target of every forwarding call; null until setDatastore completes.
	 */
	private PUserMgmtFed _serverUserMgmt = null;
	/**
	 * Initial value matches the constructor's assignment.
	 */
	private java.lang.String _extName = "PRemoteUserMgmtExtFed";

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}

/*
 * Gives remote RMI clients access-control administration by relaying every call to a server-side
 * PACLMgmtICM extension and returning whatever it returns or throws. Constructing the object
 * exports it through UnicastRemoteObject, but the ACL methods work only after setDatastore has
 * been called with a DKRemoteDatastoreImpICM. That call unwraps the local DKDatastoreICM and
 * fetches the extension registered as "PACLMgmtICM" into _serverACLMgmt. Until then _serverACLMgmt
 * is null, and each delegating method fails with NullPointerException. Privileges, privilege sets,
 * privilege groups, ACLs, user ACL hashes, commit, rollback and cache control all pass through
 * unchanged, with no checks, conversion or state added here beyond the datastore references and
 * the name.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extending UnicastRemoteObject exports the instance as soon as it is constructed, which is why
 * the constructor declares RemoteException.
 */
public class PRemoteACLMgmtImpICM extends UnicastRemoteObject implements Remote, PRemoteACLMgmtExtICM, DKConstantICM, DKMessageIdICM
{
	//private fields
	private DKRemoteDatastoreImpICM _ds = null;
	/**
	 * Local datastore unwrapped from _ds; it is set only by setDatastore and used there to locate
	 * the server extension.
	 */
	private DKDatastoreICM _dsICM = null;
	/**
	 * Receives every privilege, ACL, transaction and cache call below; it is null from
	 * construction until setDatastore succeeds.
	 */
	private PACLMgmtICM _serverACLMgmt = null;
	/**
	 * Name returned by getName; setName may overwrite it with any string, including null.
	 */
	private String _extName = "PRemoteACLMgmtExtICM";

	//ctor
	public PRemoteACLMgmtImpICM() throws RemoteException , Exception
	{
		_extName = "PRemoteACLMgmtExtICM";
		// Printed to standard output on every construction, using the name just assigned.
		System.out.println("------- remote " + _extName + " is created -----------");
		// A fresh instance has no datastore, so getDatastore returns null until setDatastore runs.
		_ds = null;  
	}
	//////////////////////////////////////////////////
	// Remote methods
	//////////////////////////////////////////////////
	public String getName() throws RemoteException , Exception 
	{
		return _extName;
	}

	public void setName(String name) throws RemoteException , Exception 
	{
		_extName = name;
	}

	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException , Exception
	{ 	 
		// The cast requires the ICM implementation class; any other dkRemoteDatastore raises
		// ClassCastException here, before any field is changed.
		_ds = (DKRemoteDatastoreImpICM)datastore;
		// _ds is already replaced at this point, so if this cast or the extension lookup below
		// fails, _ds holds the new datastore while _dsICM and _serverACLMgmt keep their earlier
		// values.
		_dsICM = (DKDatastoreICM)_ds.get_Datastore();
		// PACLMgmtICM do the real work
		_serverACLMgmt = (PACLMgmtICM)_dsICM.getExtension("PACLMgmtICM");
	}
	
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException , Exception
	{
		// Returns the same reference that was passed to setDatastore.
		return _ds;
	}

	public dkCollection listPrivileges()throws DKException,RemoteException,Exception
	{		
		// The result is the collection built by the server extension; nothing is filtered here.
		return _serverACLMgmt.listPrivileges();
	}

	public String[] listPrivilegeNames()throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivilegeNames();
	}
	
	/**
	 * The returned long comes straight from the extension, and a duplicate surfaces as whatever
	 * DKAlreadyExistException the extension throws.
	 */
	public long addPrivilege(DKPrivilegeICM privilege)throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.addPrivilege(privilege);
	}

	public void delPrivilege(DKPrivilegeICM privilege) throws DKNotExistException,DKException,RemoteException,Exception
	{
		_serverACLMgmt.delPrivilege(privilege);		
	}
	
	public void updatePrivilege(DKPrivilegeICM privilege) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		_serverACLMgmt.updatePrivilege(privilege);		
	}

	/**
	 * Lookup by name; the overload below takes a numeric id and forwards it to the matching
	 * extension overload instead.
	 */
	public DKPrivilegeICM retrievePrivilege(String name) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilege(name);		
	}
	
	public DKPrivilegeICM retrievePrivilege(long id) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilege(id);		
	}

	public dkCollection listPrivilegeSets(String name)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listPrivilegeSets(name);		
	}

	/**
	 * The retrieval option is forwarded as given; the one-argument form leaves the choice of
	 * detail to the extension.
	 */
	public dkCollection listPrivilegeSets(String name, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listPrivilegeSets(name, option);
	}

	public String[] listPrivilegeSetNames(String name)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listPrivilegeSetNames(name);		
	}


	public dkCollection listPrivilegeSets() throws DKException,RemoteException,Exception {		
		return _serverACLMgmt.listPrivilegeSets();
	}

	public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException,RemoteException,Exception {
		return _serverACLMgmt.listPrivilegeSets(option);
	}

	public String[] listPrivilegeSetNames()throws RemoteException,DKException,Exception {		
		return _serverACLMgmt.listPrivilegeSetNames();
	}

	public long addPrivilegeSet(DKPrivilegeSetICM privilegeSet)throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.addPrivilegeSet(privilegeSet);		
	}

	/**
	 * The set name and privilege-name array pass through with no check for null or empty arrays;
	 * removeDomainPrivilegeSet below takes the same pair.
	 */
	public void addDomainPrivilegeSet(String pSetName, String[] privNames)throws DKException,RemoteException,Exception
	{
		_serverACLMgmt.addDomainPrivilegeSet(pSetName, privNames);		
	}
	
	public void delPrivilegeSet(DKPrivilegeSetICM privilegeSet) throws DKNotExistException,DKException,RemoteException,Exception
	{
		_serverACLMgmt.delPrivilegeSet(privilegeSet);		
	}
	
	public void removeDomainPrivilegeSet(String pSetName, String[] privNames)throws DKException,RemoteException,Exception
	{
		_serverACLMgmt.removeDomainPrivilegeSet(pSetName, privNames);		
	}
	
	public long updatePrivilegeSet(DKPrivilegeSetICM privilegeSet) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.updatePrivilegeSet(privilegeSet);		
	}

	public DKPrivilegeSetICM retrievePrivilegeSet(String name) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilegeSet(name);		
	}
	
	public DKPrivilegeSetICM retrievePrivilegeSet(long id) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilegeSet(id);		
	}

	public dkCollection listPrivInSet(String name) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivInSet(name);		
	}
	
	public dkCollection listPrivInSet(long id) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivInSet(id);		
	}

	/**
	 * Unlike retrievePrivilegeSet, this returns the general dkPrivilegeSet type, as produced by
	 * the extension.
	 */
	public dkPrivilegeSet retrievePrivSet(String name) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.retrievePrivSet(name);
	}

	public dkCollection listPrivilegeGroups()throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listPrivilegeGroups();		
	}
	
	public String[] listPrivilegeGroupNames()throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivilegeGroupNames();
	}
	/**
	 * Group add, update and delete follow the privilege-set pattern: add and update return the
	 * extension's long, and delete returns nothing.
	 */
	public long addPrivilegeGroup(DKPrivilegeGroupICM group) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.addPrivilegeGroup(group);		
	}

	public void delPrivilegeGroup(DKPrivilegeGroupICM group) throws DKNotExistException,DKException,RemoteException,Exception
	{
		_serverACLMgmt.delPrivilegeGroup(group);	
	}

	public long updatePrivilegeGroup(DKPrivilegeGroupICM group) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.updatePrivilegeGroup(group);	
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilegeGroup(name);	
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(long id) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrievePrivilegeGroup(id);
	}

	public dkCollection listPrivInGroup(String name) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivInGroup(name);		
	}

	public dkCollection listPrivInGroup(long id) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listPrivInGroup(id);
	}

	public dkCollection listACLs(String name)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listACLs(name);		
	}

	/**
	 * As with privilege sets, ACL listings exist with and without a retrieval option and with and
	 * without a name argument, each mapped to the extension overload of the same shape.
	 */
	public dkCollection listACLs(String name, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listACLs(name, option);
	}

	public String[] listACLNames(String name)throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listACLNames(name);
	}

	public dkCollection listACLs() throws DKException,RemoteException,Exception
	{		
		return _serverACLMgmt.listACLs();		
	}

	public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listACLs(option);
	}

	public String[] listACLNames()throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listACLNames();
	}
	
	/**
	 * Arguments keep their order: member type first, then the user or group name.
	 */
	public dkCollection listUserACLs(short type, String userOrGroup) throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listUserACLs(type, userOrGroup);		
	}

	public dkCollection listUserACLs(short type, String userOrGroup, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException,RemoteException,Exception
	{
		return _serverACLMgmt.listUserACLs(type, userOrGroup, option);
	}
		
	public String[] listUserACLNames(short type, String userOrGroup)throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listUserACLNames(type, userOrGroup);
	}

	public long addACL(DKAccessControlListICM acl) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.addACL(acl);		
	}

	public void addDomainACL(String aclName, String[] mappings) throws DKException,RemoteException,Exception
	{
		 _serverACLMgmt.addDomainACL(aclName, mappings);		
	}

	public void delACL(DKAccessControlListICM acl) throws DKNotExistException,DKException,RemoteException,Exception
	{
		 _serverACLMgmt.delACL(acl);	
	}

	public void removeDomainACL(String aclName, String[] mappings) throws DKException,RemoteException,Exception
	{
		 _serverACLMgmt.removeDomainACL(aclName, mappings);	
	}

	public long updateACL(DKAccessControlListICM acl) throws DKAlreadyExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.updateACL(acl);	
	}

	public DKAccessControlListICM retrieveACL(String name) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrieveACL(name);	
	}

	public DKAccessControlListICM retrieveACL(long id) throws DKNotExistException,DKException,RemoteException,Exception
	{
		return _serverACLMgmt.retrieveACL(id);
	}

	public dkCollection listACLData(String aclName) throws RemoteException,DKNotExistException,DKException,Exception
	{
		return _serverACLMgmt.listACLData(aclName);		
	}

	public dkCollection listACLData(long aclId) throws RemoteException,DKNotExistException,DKException,Exception
	{
		return _serverACLMgmt.listACLData(aclId);
	}

	/**
	 * Here the user or group name comes before the type, the reverse of listUserACLs; all five
	 * values reach the extension in the declared order.
	 */
	public void setACL(long objid, String userOrGroup, short type, long aid, short memberType) throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.setACL(objid, userOrGroup, type, aid, memberType);
	}

	/**
	 * retrieveName and the retrieveID method below perform the same lookup in opposite directions,
	 * both keyed by memberType.
	 */
	public String retrieveName(short memberType, long id) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.retrieveName(memberType, id);		
	}

	public long retrieveID(short memberType, String name) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.retrieveID(memberType, name);		
	}

	/**
	 * Sends the user id together with a vector of group names; the overload below sends only the
	 * user id and leaves group handling to the extension.
	 */
	public Hashtable listCompiledACL(String userID, Vector groupNames) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listCompiledACL(userID, groupNames);		
	}

	public Hashtable listCompiledACL(String userID) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.listCompiledACL(userID);		
	}

	public void updateUserACLHash(DKAccessControlListICM acl) throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.updateUserACLHash(acl);		
	}

	/**
	 * privId is passed through without validation, and the returned array is the extension's own.
	 */
	public String[] searchUserACLHash(DKAccessControlListICM acl, int privId) throws RemoteException,DKException,Exception
	{
		return _serverACLMgmt.searchUserACLHash(acl, privId);		
	}

	public void callByClient() throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.callByClient();		
	}

	/**
	 * Commit and rollback are carried out entirely by the extension, because this object keeps no
	 * transaction state of its own.
	 */
	public void remoteCommit() throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.remoteCommit();
	}			

	public void remoteRollback() throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.remoteRollback();		
	}			

	public void checkCached() throws RemoteException,DKException,Exception
	{
		_serverACLMgmt.checkCached();		
	}			

	public void clearCache(int mode) throws RemoteException,DKException,Exception
	{
		// mode is forwarded without any range check.
		_serverACLMgmt.clearCache(mode);			
	}			

   private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp" +
      "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	
}

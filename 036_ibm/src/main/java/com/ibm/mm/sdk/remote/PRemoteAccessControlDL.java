/*
 * Remote contract for access-control operations on the DL datastore: naming the extension, binding
 * it to a remote datastore, managing named access control lists and item ACLs, listing privileges,
 * users and groups, and checking authorization. Every method declares RemoteException, as RMI
 * requires of remote interface methods called through a stub. PRemoteAccessControlImpDL below
 * implements it by forwarding each call.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACDL;

import java.rmi.RemoteException;

public interface PRemoteAccessControlDL extends dkRemoteDSExtension 
{
	public String getName() throws RemoteException,Exception ;

	public void setName(String name) throws RemoteException,Exception ;

	/**
	 * In the implementation below, this must run before any ACL operation, because it obtains the
	 * object that does the work.
	 */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException,RemoteException,Exception;

	public dkRemoteDatastore getDatastore() throws DKException,RemoteException,Exception;

	public void addAccessControlList( String spXML, String strACLName, dkCollection collGroups) throws DKException,RemoteException,Exception;

	public void updateAccessControlList(String spXML, String strACLName, dkCollection collGroups) throws DKException,RemoteException,Exception;
			
	public void deleteAccessControlList( String strACLName) throws DKException,RemoteException,Exception;

	public dkCollection listAccessControlLists() throws DKException,RemoteException,Exception;

	public String getItemACL(String spXML) throws DKException,RemoteException,Exception;
	
	public void setItemACL(String spXML, String strACLName) throws DKException,RemoteException,Exception;

	public dkCollection listPrivileges() throws DKException,RemoteException,Exception;

	public String listPrivilege(String strPrivilege) throws DKException,RemoteException,Exception;

	public dkCollection listUsers() throws DKException,RemoteException,Exception;

	public dkCollection listUsers(String strUserID) throws DKException,RemoteException,Exception;
	
	public dkCollection listGroups() throws DKException,RemoteException,Exception;

	public dkCollection listGroups(String strGroupID) throws DKException,RemoteException,Exception;
	
	public String listPrivilegeString(String strPrivilege) throws DKException,RemoteException,Exception;
	
	/**
	 * The answer comes from the server-side check, and iRight is forwarded as given.
	 */
	public boolean isAuthorized( String spXML, int iRight) throws DKException,RemoteException,Exception;

	public PListACDL retrieveACL(String spXML) throws DKException,RemoteException,Exception;

	public String retrieveIndexClassPrivileges(String strIndexClassName) throws DKException,RemoteException,Exception;
	
}

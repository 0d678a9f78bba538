/*
 * Lists the operations a remote V4 access-control extension offers; every one declares
 * DKException, RemoteException and Exception, so callers must handle all three.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACV4;

import java.rmi.RemoteException;

/**
 * Remote contract for the V4 access control extension. setDatastore has to run before the other
 * operations can work.
 */
public interface PRemoteAccessControlV4 extends dkRemoteDSExtension
{
	public String getName() throws RemoteException, java.lang.Exception;
	public void setName(String nm) throws RemoteException, java.lang.Exception;
	/**
	 * Same signature as the one inherited from dkRemoteDSExtension, so implementers provide a
	 * single method for both.
	 */
	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, java.lang.Exception;
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, java.lang.Exception;
	/**
	 * The add and update methods take a dkCollection whose element type the contract leaves open.
	 */
	public void addAccessControlList(String type, String code, dkCollection listUserPrivileges) throws DKException, RemoteException, java.lang.Exception;
	public void updateAccessControlList(String ID, String property, dkCollection listUPrivileges) throws DKException, RemoteException, java.lang.Exception;
	public void deleteAccessControlList(String ID) throws DKException, RemoteException, java.lang.Exception;
	public dkCollection listAccessControlLists() throws DKException, RemoteException, java.lang.Exception;
	public String getItemACL(String ID) throws DKException, RemoteException, java.lang.Exception;
	public void setItemACL(String code, String ID) throws DKException, RemoteException, java.lang.Exception;
	public dkCollection listPrivileges() throws DKException, RemoteException, java.lang.Exception;
	public String listPrivilege(String code) throws DKException, RemoteException, java.lang.Exception;
	public dkCollection listUsers() throws DKException, RemoteException, java.lang.Exception;
	/**
	 * listUsers and listGroups each have a no-argument form and a String form; the interface does
	 * not say how the String narrows the result.
	 */
	public dkCollection listUsers(String startstr) throws DKException, RemoteException, java.lang.Exception;
	public dkCollection listGroups() throws DKException, RemoteException, java.lang.Exception;
	public dkCollection listGroups(String startstr) throws DKException, RemoteException, java.lang.Exception;
	public String listPrivilegeString(String prival) throws DKException, RemoteException, java.lang.Exception;
	/**
	 * checktype is a plain int, and the contract sets no range for it.
	 */
	public boolean isAuthorized(String ID, int checktype) throws DKException, RemoteException, java.lang.Exception;
	/**
	 * Returns the internal PListACV4 type rather than a dkCollection like the list methods.
	 */
	public PListACV4 retrieveACL(String ID) throws DKException, RemoteException, java.lang.Exception;
	public String retrieveIndexClassPrivileges(String typ) throws DKException, RemoteException, java.lang.Exception;
}

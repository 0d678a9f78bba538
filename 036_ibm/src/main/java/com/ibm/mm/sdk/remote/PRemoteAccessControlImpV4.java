/*
 * Forwards remote access-control requests to a server-side extension object and is exported for
 * RMI through its UnicastRemoteObject superclass. setDatastore must be called before anything
 * else: it takes the remote datastore, pulls out its underlying DKDatastoreV4, and looks up the
 * extension registered under a fixed key. Every delegate method then passes its arguments
 * unchanged to that extension and returns its result. getName and setName only read and write a
 * local label.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACV4;
import com.ibm.mm.sdk.server.DKDatastoreV4;
import com.ibm.mm.sdk.server.PAccessControlImpV4;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteAccessControlImpV4 extends UnicastRemoteObject implements PRemoteAccessControlV4
{

	/**
	 * Instance field initializers run before this body, so the message prints the default name.
	 * _ds stays null until setDatastore is called.
	 */
	public PRemoteAccessControlImpV4() throws DKException, RemoteException, java.lang.Exception
	{
		System.out.println("------- remote "+_extName+" is created -----------");
		_ds = null;
	}

	public String getName() throws RemoteException, java.lang.Exception
	{
		return _extName;
	}

	/**
	 * Changes only the label returned by getName. setDatastore still looks up the extension by its
	 * own fixed key.
	 */
	public void setName(String nm) throws RemoteException, java.lang.Exception
	{
		_extName = nm;
	}

	/**
	 * The steps depend on each other in order: the datastore must be the DKRemoteDatastoreImpV4
	 * implementation, or the cast throws ClassCastException, and its inner DKDatastoreV4 is needed
	 * before the extension can be fetched into _ext.
	 */
	public void setDatastore(dkRemoteDatastore ds)
			throws DKException, RemoteException, java.lang.Exception
	{
		_ds = (DKRemoteDatastoreImpV4)ds;
		_dsdl = (DKDatastoreV4)_ds.get_Datastore();
		_ext = (PAccessControlImpV4)(_dsdl.getExtension("PAccessControlImpV4"));
	}

	public dkRemoteDatastore getDatastore()
			throws DKException, RemoteException, java.lang.Exception
	{
		return _ds;
	}

	//************** delegate ***********************

	public void addAccessControlList(String type, String code, dkCollection listUserPrivileges)
			throws DKException, RemoteException, java.lang.Exception
	{
		// Like every delegate below, this forwards to _ext and lets its exceptions reach the
		// remote caller. Before setDatastore has run, _ext is null and the call fails with
		// NullPointerException.
		_ext.addAccessControlList(type, code, listUserPrivileges);
	}

	public void updateAccessControlList(String ID, String property, dkCollection listUPrivileges)
			throws DKException, RemoteException, java.lang.Exception
	{
		_ext.updateAccessControlList(ID, property, listUPrivileges);
	}

	public void deleteAccessControlList(String ID) throws DKException, RemoteException,
			java.lang.Exception
	{
		_ext.deleteAccessControlList(ID);
	}

	public dkCollection listAccessControlLists() throws DKException, RemoteException,
			java.lang.Exception
	{
		dkCollection listACLs = null;
		listACLs = _ext.listAccessControlLists();
		return listACLs;
	}

	public String getItemACL(String ID) throws DKException, RemoteException, java.lang.Exception
	{
		String code = null;
		code = _ext.getItemACL(ID);
		return code;
	}

	public void setItemACL(String code, String ID) throws DKException, RemoteException,
			java.lang.Exception
	{
		// Arguments are passed on in the same order they arrive, code first and then ID.
		_ext.setItemACL(code, ID);
	}

	public dkCollection listPrivileges() throws DKException, RemoteException, java.lang.Exception
	{
		dkCollection listprivs = null;
		listprivs = _ext.listPrivileges();
		return listprivs;
	}

	public String listPrivilege(String code) throws DKException, RemoteException,
			java.lang.Exception
	{
		String prival = null;
		prival = _ext.listPrivilege(code);
		return prival;
	}

	public dkCollection listUsers() throws DKException, RemoteException, java.lang.Exception
	{
		dkCollection listusers = null;
		listusers = _ext.listUsers();
		return listusers;
	}

	public dkCollection listUsers(String startstr) throws DKException, RemoteException,
			java.lang.Exception
	{
		dkCollection listusers = null;
		listusers = _ext.listUsers(startstr);
		return listusers;
	}

	public dkCollection listGroups() throws DKException, RemoteException, java.lang.Exception
	{
		dkCollection listgrps = null;
		listgrps = _ext.listGroups();
		return listgrps;
	}

	public dkCollection listGroups(String startstr) throws DKException, RemoteException,
			java.lang.Exception
	{
		dkCollection listgrps = null;
		listgrps = _ext.listGroups(startstr);
		return listgrps;
	}

	public String listPrivilegeString(String prival) throws DKException, RemoteException,
			java.lang.Exception
	{
		String ret = null;
		ret = _ext.listPrivilegeString(prival);
		return ret;
	}

	public boolean isAuthorized(String ID, int checktype) throws DKException, RemoteException,
			java.lang.Exception
	{
		boolean ret = false;
		// The extension's answer replaces the false default. If the extension throws instead, no
		// value is returned at all.
		ret = _ext.isAuthorized(ID, checktype);
		return ret;
	}

	public PListACV4 retrieveACL(String ID) throws DKException, RemoteException, java.lang.Exception
	{
		PListACV4 listACDL = null;
		// The PListACV4 comes from the extension; it must be serializable for the RMI layer to
		// return it.
		listACDL = _ext.retrieveACL(ID);
		return listACDL;
	}

	public String retrieveIndexClassPrivileges(String typ) throws DKException, RemoteException,
			java.lang.Exception
	{
		String ret = null;
		ret = _ext.retrieveIndexClassPrivileges(typ);
		return ret;
	}

	/**
	 * Empty override, so finalization does no cleanup of _ext or the datastore references.
	 */
	protected void finalize() throws DKException
	{
	}

	//************** attribute ***********************

	private DKDatastoreV4 _dsdl = null;
	/**
	 * Set only by setDatastore; every delegate method calls through this field.
	 */
	private PAccessControlImpV4 _ext = null;
	/**
	 * Default label, printed by the constructor and returned by getName until setName changes it.
	 */
	private String _extName = "PRemoteAccessControlImpV4";
	private DKRemoteDatastoreImpV4 _ds;
	private static final String copyright = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
};

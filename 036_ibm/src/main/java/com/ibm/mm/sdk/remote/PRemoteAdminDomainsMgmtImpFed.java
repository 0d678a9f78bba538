/*
 * Forwards administration-domain operations from RMI clients to a server-side extension of the
 * federated datastore. setDatastore fills _server, and every forwarding method dereferences it, so
 * calls made earlier throw NullPointerException. Arguments, results and exceptions pass through
 * unchanged, and constructing the object exports it through UnicastRemoteObject.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server object for administration domains of a federated datastore. Each remote method forwards its
 * arguments unchanged to the server-side PAdminDomainsMgmt extension and returns its result as is.
 */
public class PRemoteAdminDomainsMgmtImpFed extends UnicastRemoteObject implements Remote, PRemoteAdminDomainsMgmtExt
{
	private DKRemoteDatastoreImpFed _ds = null;
	private DKDatastoreFed _dsFed = null;
	private PAdminDomainsMgmt _server = null;
	/**
	 * Label reported by getName; changing it with setName has no effect on which extension
	 * setDatastore looks up.
	 */
	private String _extName = "PRemoteAdminDomainsMgmtExt";

	public PRemoteAdminDomainsMgmtImpFed() throws RemoteException, Exception
	{
	}

	public String getName() throws RemoteException, Exception
	{
		return _extName;
	}

	public void setName(String name) throws RemoteException, Exception
	{
		_extName = name;
	}

	/** Must be called before any other remote method; the extension is found by the name "PAdminDomainsMgmt". */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception
	{
		// A datastore that is not a DKRemoteDatastoreImpFed fails this cast with
		// ClassCastException before any field changes.
		_ds = (DKRemoteDatastoreImpFed) datastore;
		_dsFed = (DKDatastoreFed) _ds.get_Datastore();
		// A null extension is stored without complaint and surfaces as NullPointerException on the
		// first forwarded call.
		_server = (PAdminDomainsMgmt) _dsFed.getExtension("PAdminDomainsMgmt");
	}

	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
	{
		return _ds;
	}

	public void add(com.ibm.mm.sdk.common.dkAdminDomainDef p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// add and update let DKAlreadyExistException from the extension reach the client
		// unchanged; del, retrieve and getIDfromName do the same with DKNotExistException.
		_server.add(p0);
	}

	public void del(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.del(p0);
	}

	public int getIDfromName(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.getIDfromName(p0);
	}

	public java.lang.String[] listAdminDomainNames() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listAdminDomainNames();
	}

	public com.ibm.mm.sdk.common.dkCollection listAdminDomains() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listAdminDomains();
	}

	public java.lang.String retrieveName(int p0) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Forwards the int argument unchecked and returns the extension's String.
		return _server.retrieveName(p0);
	}

	public com.ibm.mm.sdk.common.dkAdminDomainDef retrieve(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrieve(p0);
	}

	public void update(com.ibm.mm.sdk.common.dkAdminDomainDef p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.update(p0);
	}

}

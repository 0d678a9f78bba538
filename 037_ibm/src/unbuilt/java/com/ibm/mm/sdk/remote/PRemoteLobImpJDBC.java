/*
 * Serves large-object operations for a JDBC datastore over remote calls by forwarding each one to
 * a PLobImpJDBC extension. setDatastore must run before add, retrieve, del, update, getSize,
 * freeLocator or getMimeType, because it is what fills _imp; calling them earlier fails with
 * NullPointerException. retrieve and getSize return the lobData they were given inside a
 * Hashtable, so whatever the extension wrote into it goes back with the result.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;
import com.ibm.mm.sdk.server.PLobImpJDBC;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class PRemoteLobImpJDBC extends UnicastRemoteObject
	implements PRemoteLobExtJDBC
{

	public PRemoteLobImpJDBC()
		throws DKException, RemoteException, Exception
	{
		// Field initializers have already run, so this prints the default name and not one passed
		// through setName.
		System.out.println("------- remote " + _extName + " is created -----------");
		_ds = null;
	}

	public String getName()
		throws RemoteException, Exception
	{
		return _extName;
	}

	public void setName(String name)
		throws RemoteException, Exception
	{
		_extName = name;
	}

	public void setDatastore(dkRemoteDatastore datastore)
		throws DKException, RemoteException, Exception
	{
		// Resolves the chain in order: the remote datastore, then its underlying JDBC datastore,
		// then that datastore's extension registered as "PLobImpJDBC". A datastore of any other
		// class fails the cast.
		_ds = (DKRemoteDatastoreImpJDBC)datastore;
		_dsJDBC = (DKDatastoreJDBC)_ds.get_Datastore();
		_imp = (PLobImpJDBC)_dsJDBC.getExtension("PLobImpJDBC");
	}

	public dkRemoteDatastore getDatastore()
		throws DKException, RemoteException, Exception
	{
		return _ds;
	}

	public void add(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		_imp.add(pid, lobData);
	}

	public Hashtable retrieve(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		// The table is returned under the key "PLobDataJDBC" after _imp.retrieve has had the
		// chance to fill lobData.
		Hashtable hashtable = new Hashtable(4);
		_imp.retrieve(pid, lobData);
		hashtable.put("PLobDataJDBC", lobData);
		return hashtable;
	}

	public void del(boolean flag, DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		_imp.del(flag, pid, lobData);
	}

	public void update(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		_imp.update(pid, lobData);
	}

	public Hashtable getSize(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		// If the extension reports 1024, the result holds "size" mapped to 1024 together with
		// "PLobDataJDBC" mapped to the same lobData.
		int size = _imp.getSize(pid, lobData);
		Hashtable hashtable = new Hashtable(4);
		hashtable.put("size", new Integer(size));
		hashtable.put("PLobDataJDBC", lobData);
		return hashtable;
	}

	public void freeLocator(PLobDataJDBC lobData)
		throws DKException, RemoteException, Exception
	{
		_imp.freeLocator(lobData);
	}

	public String getMimeType(DKPidXDOJDBC pid, PLobDataJDBC lobData)
		throws RemoteException, Exception
	{
		return _imp.getMimeType(pid, lobData);
	}

	/**
	 * Clears the three references before the superclass finalize runs.
	 */
	protected void finalize()
		throws Throwable
	{
		_ds = null;
		_dsJDBC = null;
		_imp = null;
		super.finalize();
	}

	private DKRemoteDatastoreImpJDBC _ds;
	private DKDatastoreJDBC _dsJDBC = null;
	private PLobImpJDBC _imp = null;
	private String _extName = "PRemoteLobImpJDBC";
}

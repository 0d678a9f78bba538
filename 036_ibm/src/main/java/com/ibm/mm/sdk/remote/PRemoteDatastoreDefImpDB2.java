/*
 * Exposes DB2 schema metadata over RMI by forwarding calls to a server-side PDatastoreDefImpDB2
 * extension. setDatastore must run first: it casts the given remote datastore to
 * DKRemoteDatastoreImpDB2, takes its DKDatastoreDB2 and fetches the extension, which the schema,
 * entity, key and attribute calls then use through _ext. Until then _ext is null, and those calls
 * throw NullPointerException. The name returned by getName is held only in this object and is
 * never passed to the extension.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreDB2;
import com.ibm.mm.sdk.server.PDatastoreDefImpDB2;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteDatastoreDefImpDB2 extends UnicastRemoteObject implements PRemoteDatastoreDefDB2
{
	public PRemoteDatastoreDefImpDB2() throws DKException, java.rmi.RemoteException, Exception
	{
		super();
		// Field initializers run right after super() returns, so this prints the default _extName,
		// never a name given later through setName.
		System.out.println("------- remote " + _extName + " is created -----------");
		_ds = null;
	}

	public String getSchemaName() throws RemoteException, Exception
	{
		return _ext.getSchemaName();
	}

	public void setSchemaName(String schemaName) throws RemoteException, Exception
	{
		_ext.setSchemaName(schemaName);
	}

	public String getName() throws RemoteException, Exception
	{
		return _extName;
	}

	public void setName(String str) throws RemoteException, Exception
	{
		_extName = str;
	}

	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
	{
		// A datastore of any other class fails this cast with ClassCastException before any field
		// is assigned.
		_ds = (DKRemoteDatastoreImpDB2)ds;
		_dsdb2 = (DKDatastoreDB2)_ds.get_Datastore();
		_ext = (PDatastoreDefImpDB2)_dsdb2.getExtension("PDatastoreDefImpDB2");
	}

	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
	{
		return _ds;
	}

	public dkEntityDef getEntity(String id) throws DKException, RemoteException, Exception
	{
		return null;
	}

	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		// The schema name is read from the extension on each call, so a setSchemaName call changes
		// which schema later listings cover.
		return listEntities(getSchemaName());
	}

	public dkCollection listEntities(String subname) throws DKException, RemoteException, Exception
	{
		dkCollection collection = _ext.listEntities(subname);
		return collection;
	}

	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		String[] list = null;
		return _ext.listEntityNames();
	}

	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
	{
		dkCollection collection = null;
		return _ext.listEntityAttrs(entityName);
	}

	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
	{
		String[] list = null;
		return _ext.listEntityAttrNames(entityName);
	}

	public void add(dkEntityDef ed) throws DKException, RemoteException, Exception
	{
	}

	public void del(dkEntityDef ed) throws DKException, RemoteException, Exception
	{
	}

	/**
	 * This method returns a list of primary key names for an itemtype.
	 */
	public String[] listPrimaryKeyNames(String id) throws RemoteException, DKException, Exception
	{
		String[] list = null;
		return _ext.listPrimaryKeyNames(id);
	}

	/**
	 * Retrieve the foreign key names for a FPO or master table.
	 */
	public String[] listForeignKeyNames(String id) throws RemoteException, DKException, Exception
	{
		return _ext.listForeignKeyNames(id);
	}

	protected void finalize() throws Throwable
	{
		// Clears the three references so that this object no longer holds the datastore or its
		// extension, then lets the superclass finalizer run.
		_ds = null;
		_dsdb2 = null;
		_ext = null;
		super.finalize();
	}

	private DKRemoteDatastoreImpDB2 _ds;
	private DKDatastoreDB2 _dsdb2 = null;
	private PDatastoreDefImpDB2 _ext = null;
	private String _extName = "PRemoteDatastoreDefImpDB2";

	private static final String copyright = "\n\nLicensed Materials - Property of Example\n" +
			"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

/*
 * Serves room, cabinet, binder and document listings, document search, document lookup and MIME
 * property queries over RMI, passing each call unchanged to a server-side PDatastoreDefExtDD.
 * setDatastore must be called before any of these: it casts the argument to
 * DKRemoteDatastoreImpDD, takes its DKDatastoreDD and looks up the extension registered under the
 * key PDatastoreDefImpDD. Results and exceptions from the extension go straight back to the remote
 * caller, and getName only reports a locally held label.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.server.DKDatastoreDD;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteDatastoreDefImpDD extends UnicastRemoteObject implements PRemoteDatastoreDefDD, DKConstantDD
{
	public PRemoteDatastoreDefImpDD() throws DKException, java.rmi.RemoteException, Exception
	{
		// super() exports this object to the RMI runtime, so it can take remote calls as soon as
		// it is built even though _ext is still null.
		super();
		_ds = null;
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
		_ds = (DKRemoteDatastoreImpDD)ds;
		_dsDD = (DKDatastoreDD)_ds.get_Datastore();
		// The lookup key names the Imp class while the cast targets PDatastoreDefExtDD. An
		// extension of another type under that key raises ClassCastException here, with _ds and
		// _dsDD already set.
		_ext = (PDatastoreDefExtDD)_dsDD.getExtension("PDatastoreDefImpDD");
	}

	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
	{
		return _ds;
	}

	public dkCollection listRooms() throws DKException, RemoteException, Exception
	{
		return _ext.listRooms();
	}

	public dkCollection listCabinets(String roomName) throws DKException, RemoteException, Exception
	{
		return _ext.listCabinets(roomName);
	}

	public dkCollection listBinders(String cabinetName) throws DKException, RemoteException, Exception
	{
		return _ext.listBinders(cabinetName);
	}

	public dkCollection listDocuments(String subname, String classname) throws DKException, RemoteException, Exception
	{
		return _ext.listDocuments(subname, classname);
	}

	public dkCollection searchDocuments(String subname, String classname, DKNVPair[] nvPair) throws DKException, RemoteException, Exception
	{
		return _ext.searchDocuments(subname, classname, nvPair);
	}

	public dkCollection listDocumentProfiles(String subname) throws DKException,
			RemoteException, Exception
	{
		return _ext.listDocumentProfiles(subname);
	}

	public DKDocumentDefDD getDocumentById(String docId) throws DKException,
			RemoteException, Exception
	{
		return _ext.getDocumentById(docId);
	}

	public void getDocumentContents(String docId, String contentType) throws DKException,
			RemoteException, Exception
	{
		// The call returns no value, so a remote caller learns only whether it completed or threw.
		_ext.getDocumentContents(docId, contentType);
	}

	public String getMimeProperty(String propertyName) throws DKException,
			RemoteException, Exception
	{
		return _ext.getMimeProperty(propertyName);
	}

	protected void finalize() throws Throwable
	{
		// Releases the datastore and extension references before the superclass finalizer runs.
		_ds = null;
		_dsDD = null;
		_ext = null;
		super.finalize();
	}

	private DKDatastoreDD _dsDD = null;
	private PDatastoreDefExtDD _ext = null;
	private DKRemoteDatastoreImpDD _ds;
	private String _extName = "PRemoteDatastoreDefImpDD";

	private static final boolean _DEBUG = false;
	private static final String copyright = "\n\nLicensed Materials - Property of Example\n" +
			"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

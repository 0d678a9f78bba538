/*
 * Client-side datastore extension that forwards each folder, check-out/check-in, lock, privilege
 * and password call to a remote extension object reached over RMI. The datastore constructor reads
 * host and port from the datastore's client utility and looks up the object bound as DKPortalMain.
 * It then asks that object to create the extension for the datastore's id. Each delegating method
 * casts _dsExt and passes its arguments straight through. After the no-argument constructor _dsExt
 * stays null, so those methods throw NullPointerException until an instance is built from a
 * datastore.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteExtension;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreExtDES extends dkAbstractDatastoreExt implements
		DKConstantDES, DKMessageIdDES, Remote {
	public DKDatastoreExtDES() throws DKException, RemoteException, Exception {
		_ds = null;
		_dsExt = null;
	}
	/**
	 * ds must be a DKDatastoreDES; any other type throws ClassCastException before the try block,
	 * so that failure is not wrapped in DKUsageError.
	 */
	public DKDatastoreExtDES(dkDatastore ds) throws DKException, RemoteException, Exception {
		String url = "";
		int dsId = ((DKDatastoreDES) ds).get_datastoreId();
		PClientUtil utility = (PClientUtil) ((DKDatastoreDES) ds).get_clientUtil();
		try {
			// For example, host "h" and port 1099 give "//h:1099/DKPortalMain".
			url = "//" + utility.getRemoteHostName() + ":" + utility.getRemotePort() + "/DKPortalMain";
			_main = (dkRemoteMain) Naming.lookup(url);
			_dsExt = (dkRemoteDatastoreExt) _main.createDSExtension("com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpDES", "DES", dsId );
		} catch ( Exception e) {
			// Any lookup or creation failure becomes a DKUsageError with id 394, followed by this
			// class name and the cause's message in brackets.
			String msg1 = DKMessage.getMessage(394);
			msg1 += getClass().getName() + "() [";
			msg1 += e.getMessage();
			msg1 += "]";
			throw new DKUsageError(msg1, 394 );
		}
		// Set only after the remote extension exists, so a failed constructor never yields an
		// object holding the datastore.
		_ds = ds;
	}
	public dkDatastore getDatastore() throws RemoteException, Exception
	{
	   return _ds;
	}
	/**
	 * Only swaps the local reference; _dsExt keeps the remote extension created for the original
	 * datastore id.
	 */
	public void setDatastore(dkDatastore newDatastore) throws DKUsageError, RemoteException, Exception
	{
		if (newDatastore instanceof DKDatastoreDES) {
		   _ds = newDatastore;
		} else {
		   throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
	}
	public String getName() throws RemoteException, Exception {
		// Name calls go through the dkRemoteExtension interface rather than dkRemoteDatastoreExt.
		return ((dkRemoteExtension) _dsExt).getName();
	}
	public void setName(String _name) throws RemoteException, Exception {
		((dkRemoteExtension) _dsExt).setName(_name);
	}
	public boolean isSupported( String s) throws RemoteException, Exception {
		return ((dkRemoteDatastoreExt)_dsExt).isSupported( s);
	}
	public String[] listFunctions() throws RemoteException, Exception {
		String[] result = null;
		return ((dkRemoteDatastoreExt)_dsExt).listFunctions();
	}
	public void addToFolder( dkDataObject d1, dkDataObject dd) 
		throws DKException, RemoteException, Exception {
		((dkRemoteDatastoreExt)_dsExt).addToFolder( d1, dd);
	}
	public void removeFromFolder ( dkDataObject d1, dkDataObject dd) 
		throws DKException, RemoteException, Exception {
		((dkRemoteDatastoreExt)_dsExt).removeFromFolder( d1, dd);
	}
	public void checkOut(dkDataObject dobj) throws DKException, RemoteException, Exception
	{
		((dkRemoteDatastoreExt)_dsExt).checkOut(dobj);
	}
	public void checkIn(dkDataObject dobj) throws DKException, RemoteException, Exception
	{
		((dkRemoteDatastoreExt)_dsExt).checkIn(dobj);
	}
	public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, java.rmi.RemoteException 
	{
		DKCommonPrivilege comPri = null;
		return ((dkRemoteDatastoreExt)_dsExt).getCommonPrivilege();
	}
	public boolean isCheckedOut(dkDataObject obj) throws DKException,  Exception, java.rmi.RemoteException
	{
		boolean isCheckedout = false;
		return ((dkRemoteDatastoreExt)_dsExt).isCheckedOut(obj);
	}
	public String checkedOutUserid(dkDataObject obj) throws DKException,  Exception, java.rmi.RemoteException
	{
		return  ((dkRemoteDatastoreExt)_dsExt).checkedOutUserid(obj);
	}
	public void unlockCheckedOut(dkDataObject obj) throws DKException, Exception, java.rmi.RemoteException
	{
		((dkRemoteDatastoreExt)_dsExt).unlockCheckedOut(obj);
	}
	public void changePassword(String userid, String oldpwd, String newpwd) throws DKException, Exception, java.rmi.RemoteException
	{
		((dkRemoteDatastoreExt)_dsExt).changePassword(userid, oldpwd, newpwd);
	}

	// private fields
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private dkRemoteDatastoreExt _dsExt;
}

package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.RemoteException;

////
// This class maintains pointers to the data store object and
// the remote implementation of datastore extension.
// A remote reference is obtained by using the factory method
// defined in the dkRemoteMain class.
///
public class DKDatastoreExtDD extends dkAbstractDatastoreExt
	implements DKConstantDD, DKMessageIdDD, java.rmi.Remote 
{
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private dkRemoteDatastoreExt _dsExt;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public DKDatastoreExtDD()
		throws DKException, RemoteException, Exception {
		// Leaves the references null, but the delegating methods need the remote extension made by
		// the other constructor.
		_ds = null;
		_dsExt = null;
	}

	public DKDatastoreExtDD( dkDatastore ds )
		throws DKException, RemoteException, Exception
	{
		// The casts run outside the try, so a datastore of the wrong type raises
		// ClassCastException that is not caught here.
		int dsKey = ((DKDatastoreDD)ds).get_datastoreId();
		PClientUtil utilServer = (PClientUtil)((DKDatastoreDD)ds).get_clientUtil();

		// get a remote datastore extension
		try {
			// The registry name has the form "//host:port/DKPortalMain", for example
			// "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain)
				java.rmi.Naming.lookup( "//" 
					+ utilServer.getRemoteHostName() 
					+ ":" + utilServer.getRemotePort()
					+ "/DKPortalMain" );
			// Asks for the DD implementation by class name, with type "DD" and the datastore id.
			_dsExt = (dkRemoteDatastoreExt)_main.createDSExtension( 
				"com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpDD", "DD", dsKey );

		} catch ( Exception e ) {
			// A lookup or creation failure is printed with its stack trace and passed on.
			System.out.println( "DKDatastoreExtDD creation error: " + e.getMessage() );
			e.printStackTrace();
			throw e;
		}
		_ds = ds;
	}

	////
	// Returns the datastore this extension belongs to.
	///
	public dkDatastore getDatastore() throws RemoteException, Exception {
		return _ds;
	}

	////
	// Overrides setDatastore in AbstractDatastoreExtension 
	///
	public void setDatastore( dkDatastore ds )
		throws DKUsageError, RemoteException, Exception 
	{
		// Only a DKDatastoreDD is accepted, and null also raises error 303. The remote extension
		// keeps the datastore id given at construction.
		if ( ds instanceof DKDatastoreDD )
			_ds = ds;
		else
			throw new DKUsageError( DKMessage.getMessage( 303 ),
				303 );
	}

	/**
	 * The name is read from the remote extension, not stored in this object.
	 */
	public String getName() throws RemoteException, Exception {
		return _dsExt.getName();
	}

	public void setName( String name ) throws RemoteException, Exception {
		_dsExt.setName( name );
	}

	////
	// Overrides isSupported in AbstractDatastoreExtension 
	///
	public boolean isSupported( String func )
		throws RemoteException, Exception {
		return _dsExt.isSupported( func );
	}

	////
	// Overrides listFunctions in AbstractDatastoreExt 
	///
	public String[] listFunctions()
		throws RemoteException, Exception
	{
		String[] list = null;
		return _dsExt.listFunctions();
	}

	////
	// Overrides addToFolder in AbstractDatastoreExtension 
	///
	public void addToFolder( dkDataObject folder, dkDataObject doc )
		throws DKException, RemoteException, Exception
	{
		_dsExt.addToFolder( folder, doc );
	}

	////
	// Overrides removeFromFolder in AbstractDatastoreExtension 
	///
	public void removeFromFolder( dkDataObject folder, dkDataObject doc )
		throws DKException, RemoteException, Exception
	{
		_dsExt.removeFromFolder( folder, doc );
	}

	////
	// Overrides checkOut in AbstractDatastoreExt 
	///
	public void checkOut( dkDataObject ddo )
		throws DKException, RemoteException, Exception {
		_dsExt.checkOut( ddo );
	}

	////
	// Overrides checkIn in AbstractDatastoreExt 
	///
	public void checkIn( dkDataObject ddo )
		throws DKException, RemoteException, Exception {
		_dsExt.checkIn( ddo );
	}

	////
	// Overrides getCommonPrivilege in AbstractDatastoreExtension 
	///
	public DKCommonPrivilege getCommonPrivilege()
		throws Exception, DKException, DKUsageError, DKDatastoreAccessError, 
		  RemoteException {
		DKCommonPrivilege privilege = null;
		privilege = _dsExt.getCommonPrivilege();
		return privilege;
	}

	////
	// Overrides isCheckedOut in AbstractDatastoreExt 
	///
	public boolean isCheckedOut( dkDataObject ddo )
		throws DKException, Exception, RemoteException {
		boolean retcode = false;
		retcode = _dsExt.isCheckedOut( ddo );
		return retcode;
	}
	
	////
	// Overrides checkedOutUserid in AbstractDatastoreExt 
	///
	public String checkedOutUserid( dkDataObject ddo )
		throws DKException, Exception, RemoteException {
		return _dsExt.checkedOutUserid( ddo );
	}
	
	////
	// Overrides unlockCheckedOut in AbstractDatastoreExt
	///
	public void unlockCheckedOut( dkDataObject ddo )
		throws DKException, Exception, RemoteException {
		_dsExt.unlockCheckedOut( ddo );
	}
	
	////
	// Overrides changePassword in AbstractDatastoreExt
	///
	public void changePassword( String userId, String oldPassword, String newPassword )
		throws DKException, Exception, RemoteException
	{
		_dsExt.changePassword( userId, oldPassword, newPassword );
	}

} ////// End DKDatastoreExtDD

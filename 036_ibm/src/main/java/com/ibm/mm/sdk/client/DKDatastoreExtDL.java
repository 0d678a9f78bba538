package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.RemoteException;

////
// This class maintains pointers to the data store object and
// the remote implementation of datastore extension.
// A remote reference is obtained by using the factory method
// defined in the dkRemoteMain class.
///
public class DKDatastoreExtDL extends dkAbstractDatastoreExt
	implements DKConstantDL, DKMessageIdDL, java.rmi.Remote 
{
	private dkDatastore _ds; // pointer to actual datastore
	private dkRemoteMain _main;
	private dkRemoteDatastoreExt _dsExt;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public DKDatastoreExtDL()
		throws DKException, RemoteException, Exception {
		// Leaves the references null, but the delegating methods need the remote extension made by
		// the other constructor.
		_ds = null;
		_dsExt = null;
	}

	public DKDatastoreExtDL( dkDatastore ds )
		throws DKException, RemoteException, Exception {
		// The casts run outside the try, so a datastore that is not a DKDatastoreDL raises
		// ClassCastException that is not caught here.
		int dsKey = ((DKDatastoreDL)ds).get_datastoreId();
		PClientUtil utilServer = (PClientUtil)((DKDatastoreDL)ds).get_clientUtil();

		// get a remote datastore extension
		try {
			// Builds the registry name from the remote host and port, for example
			// "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain)
				java.rmi.Naming.lookup( "//"
					+ utilServer.getRemoteHostName()
					+ ":" + utilServer.getRemotePort()
					+ "/DKPortalMain" );
			// Asks for the DL implementation by class name, with type "DL" and the datastore id.
			_dsExt = (dkRemoteDatastoreExt)_main.createDSExtension( 
				"com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpDL", "DL", dsKey );
		}
		catch ( Exception e ) {
			// A failure is printed with its stack trace and passed on.
			System.out.println( "DKDatastoreExtDL creation error: " + e.getMessage() );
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
		// Only a DKDatastoreDL is accepted, and null also raises error 303. The remote extension
		// is not rebuilt for the new datastore.
		if ( ds instanceof DKDatastoreDL )
			_ds = ds;
		else
			throw new DKUsageError( DKMessage.getMessage( 303 ),
				303 );
	}

	////
	// Overrides getName in AbstractDatastoreExtension
	///
	public String getName() throws RemoteException, Exception {
		return _dsExt.getName();
	}

	////
	// Overrides setName in AbstractDatastoreExtension 
	///
	public void setName( String name ) throws RemoteException, Exception {
		_dsExt.setName( name );
	}

	////
	// Overrides isSupported in AbstractDatastoreExtension 
	///
	public boolean isSupported( String func ) throws RemoteException, Exception {
		return _dsExt.isSupported( func );
	}

	////
	// Overrides listFunctions in AbstractDatastoreExtension 
	///
	public String[] listFunctions()
		throws RemoteException, Exception {
		String[] list = null;
		return _dsExt.listFunctions();
	}

	////
	// Overrides addToFolder in AbstractDatastoreExtension 
	///
	public void addToFolder( dkDataObject folder, dkDataObject doc )
		throws DKException, RemoteException, Exception {
		_dsExt.addToFolder( folder, doc );
	}

	////
	// Overrides removeFromFolder in AbstractDatastoreExtension 
	///
	public void removeFromFolder( dkDataObject folder, dkDataObject doc )
		throws DKException, RemoteException, Exception {
		_dsExt.removeFromFolder( folder, doc );
	}

	////
	// Overrides checkOut in AbstractDatastoreExtension 
	///
	public void checkOut( dkDataObject ddo )
		throws DKException, RemoteException, Exception {
		_dsExt.checkOut( ddo );
	}

	////
	// Overrides checkIn in AbstractDatastoreExtension 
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
	// Returns the common privilege for the given item
	///
	public DKCommonPrivilege getCommonItemPrivilege( dkDataObject ddo )
	throws DKException, Exception, RemoteException
	{
		DKCommonPrivilege privilege = null;

		privilege = _dsExt.getCommonItemPrivilege( ddo );

		return privilege;
		
	}

	////
	// Overrides isCheckedOut in AbstractDatastoreExtension 
	///
	public boolean isCheckedOut( dkDataObject ddo )
		throws DKException, Exception, RemoteException
	{
		boolean retcode = false;
		retcode = _dsExt.isCheckedOut( ddo );

		return retcode;
	}
	
	////
	// Overrides checkedOutUserid in AbstractDatastoreExtension
	///
	public String checkedOutUserid( dkDataObject ddo )
		throws DKException, Exception, RemoteException {
		return _dsExt.checkedOutUserid( ddo );
	}
	
	////
	// Overrides unlockCheckedOut in AbstractDatastoreExtension
	///
	public void unlockCheckedOut( dkDataObject ddo )
		throws DKException, Exception, RemoteException {
		_dsExt.unlockCheckedOut( ddo );
	}
	
	////
	// Overrides changePassword in AbstractDatastoreExtension
	///
	public void changePassword( String userId, String oldPassword, String newPassword )
		throws DKException, Exception, RemoteException
	{
		_dsExt.changePassword( userId, oldPassword, newPassword );
	}

	/**
	 * The move is done by the remote extension; the target category is given by name.
	 */
	public void moveObject( dkDataObject ddo, String newCategory )
		throws DKException, Exception, RemoteException {
		_dsExt.moveObject( ddo, newCategory );
	}

	public dkXDO retrieveFormOverlay( String docPID )
		throws DKException, Exception, RemoteException {
		DKBlobDL dl = null;

		// The remote result is cast to DKBlobDL, so any other dkXDO type returned raises
		// ClassCastException.
		dl = (DKBlobDL)_dsExt.retrieveFormOverlay( docPID );

		// The blob is attached to this extension's datastore when one is set; otherwise it is
		// returned as received.
		if (_ds != null) dl.setDatastore( _ds );
		
		return dl;
	}

	/**
	 * Parts are added and removed through the remote extension, not on ddo locally.
	 */
	public void addPart( dkDataObject ddo, dkXDO part )
		throws DKException, Exception, RemoteException {
		_dsExt.addPart( ddo, part );
	}

	public void removePart( dkDataObject ddo, dkXDO part )
		throws DKException, Exception, RemoteException {
		_dsExt.removePart( ddo, part );
	}

} ////// End DKDatastoreExtDL

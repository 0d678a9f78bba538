package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.RemoteException;

////
// This class maintains pointers to the datastore object and
// the remote implementation of datastore extension.
//
// A remote reference is obtained by using the factory method defined
// in the dkRemoteMain class.
///
public class DKDatastoreExtFed extends dkAbstractDatastoreExt 
	implements DKConstantFed, DKMessageIdFed, java.rmi.Remote 
{
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private dkRemoteDatastoreExt _dsExt;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public DKDatastoreExtFed() 
		throws DKException, RemoteException, Exception
	{
		_ds = null;
		_dsExt = null;
	}

	public DKDatastoreExtFed( dkDatastore ds )
		throws DKException, RemoteException, Exception
	{
		// The casts run outside the try, so a wrong datastore type is not caught or logged below.
		int dsKey = ((DKDatastoreFed)ds).get_datastoreId();
		PClientUtil utilServer = (PClientUtil)((DKDatastoreFed)ds).get_clientUtil();

		// get a remote datastore extension
		try {
			// The registry name has the form "//host:port/DKPortalMain", for example
			// "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain)
				java.rmi.Naming.lookup( "//"
					+ utilServer.getRemoteHostName()
					+ ":" + utilServer.getRemotePort()
					+ "/DKPortalMain" );
			_dsExt = (dkRemoteDatastoreExt)_main.createDSExtension( 
				"com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpFed", "Fed", dsKey );

		}
		catch ( Exception e ) {
			// Failures are logged twice, first the message and then the formatted exception, and
			// passed on.
			DKLogAccessor.getInstance().error( "DKDatastoreExtFed creation error: " + e.getMessage() );
			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) );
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
		// Only a DKDatastoreFed is accepted; anything else, null included, raises error 2668 with
		// message 2668 plus " DKDatastoreFed".
		if ( ds instanceof DKDatastoreFed )
			_ds = ds;
		else
			throw new DKUsageError( ( DKMessageFed.getMessage( 2668 )+ " DKDatastoreFed" ),
				2668 );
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
	public void setName( String name ) throws RemoteException,Exception {

		// setName is not supported here. It always throws the unchecked IllegalArgumentException,
		// whose text is message 341 followed by "setName(", the name and ").", and it never
		// reaches the remote extension.
		throw new IllegalArgumentException( DKMessage.getMessage( 341 ) + "setName(" + name + ")." );
	}

	////
	// Overrides isSupported in AbstractDatastoreExtension 
	///
	public boolean isSupported( String func ) throws RemoteException,Exception {
		return _dsExt.isSupported( func );
	}

	////
	// Overrides listFunctions in AbstractDatastoreExtension 
	///
	public String[] listFunctions() throws RemoteException, Exception {
		String[] list = null;
		return _dsExt.listFunctions();
	}

	////
	// Overrides addToFolder in AbstractDatastoreExtension 
	///
	public void addToFolder( dkDataObject ddObj, dkDataObject doc )
		throws DKException, RemoteException, Exception
	{
		_dsExt.addToFolder( ddObj, doc );
	}

	////
	// Overrides removeFromFolder in AbstractDatastoreExtension 
	///
	public void removeFromFolder( dkDataObject ddObj, dkDataObject doc )
		throws DKException, RemoteException, Exception
	{
		_dsExt.removeFromFolder( ddObj, doc );
	}

	///
	// Returns the folders that contain the given data object
	///
	public DKSequentialCollection getFoldersContainingDDO( dkDataObject dobj )
		throws DKException, Exception
	{
		return _dsExt.getFoldersContainingDDO( dobj );
	}

	////
	// Overrides checkOut in AbstractDatastoreExtension 
	///
	public void checkOut( dkDataObject ddo )
		throws DKException, RemoteException, Exception {
		// checkOut always throws IllegalArgumentException; its text is message 341, then "
		// checkOut(", the object's string form and ").".
		throw new IllegalArgumentException( DKMessage.getMessage( 341 ) + " checkOut(" + ddo + ")." );
	}

	////
	// Overrides checkIn in AbstractDatastoreExtension 
	///
	public void checkIn( dkDataObject ddo ) 
		throws DKException, RemoteException, Exception {

		// checkIn is refused the same way, and nothing is sent to the remote extension.
		throw new IllegalArgumentException( DKMessage.getMessage( 341 ) + " checkIn(" + ddo + ")." );
	}

	////
	// Overrides changePassword in AbstractDatastoreExtension
	///
	public void changePassword( String userId, String oldPassword, String newPassword )
		throws DKException, Exception, RemoteException
	{
		_dsExt.changePassword( userId, oldPassword, newPassword );
	}


 } ///// End DKDatastoreExtFed.

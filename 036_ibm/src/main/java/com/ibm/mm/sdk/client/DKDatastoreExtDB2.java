package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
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
public class DKDatastoreExtDB2 extends dkAbstractDatastoreExt
	implements DKConstantDB2, DKMessageIdDB2, java.rmi.Remote 
{
	/**
	 * Set by the datastore constructor or by setDatastore; setDatastore accepts only
	 * DKDatastoreDB2 instances.
	 */
	private dkDatastore _ds; 
	/**
	 * Remote factory found by the RMI lookup; the shown code uses it only to create the extension.
	 */
	private dkRemoteMain _main; 
	/**
	 * Remote extension that receives every forwarded call.
	 */
	private dkRemoteDatastoreExt _dsExt; 

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public DKDatastoreExtDB2()
		throws DKException, RemoteException, Exception 
	{
		_ds = null;
		_dsExt = null;
	}

	public DKDatastoreExtDB2( dkDatastore ds )
		throws DKException, RemoteException, Exception 
	{
		// Both casts sit outside the try block, so a datastore that is not a DKDatastoreDB2 throws
		// ClassCastException before any remote call and is not wrapped as message 394.
		int dsKey = ((DKDatastoreDB2)ds).get_datastoreId();
		PClientUtil utilServer = (PClientUtil)(( DKDatastoreDB2)ds).get_clientUtil();

		// get a remote datastore extension
		try {
			// The lookup name is built from the client utility, so host "srv" and port 1099 give
			// "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain) java.rmi.Naming.lookup( "//"
				+ utilServer.getRemoteHostName()
				+ ":" + utilServer.getRemotePort()
				+ "/DKPortalMain" );
			// The implementation class name, the "DB2" tag and the datastore id tell the remote
			// factory which extension to create and which datastore to bind it to.
			_dsExt = (dkRemoteDatastoreExt)_main.createDSExtension( 
				 "com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpDB2", "DB2", dsKey );
		}
		catch ( Exception e )
		{
			// Any failure in the lookup, the creation or the casts of their results becomes a
			// DKUsageError with id 394. Its message joins the message text, this class name and
			// the cause's message, and the cause itself is not attached.
			String datastoreExt = DKMessage.getMessage( 394 );
			String errorMsg = datastoreExt + getClass().getName() + "() [" + e.getMessage() + "]";

			throw new DKUsageError( errorMsg, 394 );
		}

		_ds = ds;
	}

	////
	// Returns the datastore this extension belongs to.
	///
	public dkDatastore getDatastore() throws RemoteException, Exception 
	{
		return this._ds; 
	}

	////
	// Overrides setDatastore in AbstractDatastoreExtension 
	///
	public void setDatastore( dkDatastore ds )
		throws DKUsageError, RemoteException, Exception
	{
		// Only the local field changes here, so the remote extension stays bound to the id given
		// at construction. A null argument fails the instanceof test and throws error 303.
		if ( ds instanceof DKDatastoreDB2 )
			_ds = ds;
		else
			throw new DKUsageError( DKMessage.getMessage( 303 ),
					303 );
	}

	////
	// Overrides getName in AbstractDatastoreExtension 
	/// 
	public String getName() throws RemoteException, Exception 
	{
		return _dsExt.getName();
	}

	////
	// Overrides setName in AbstractDatastoreExtension 
	///
	public void setName( String name ) throws RemoteException, Exception 
	{
		_dsExt.setName( name );
	}

	////
	// Overrides isSupported in AbstractDatastoreExtension 
	///
	public boolean isSupported( String func ) throws RemoteException, Exception
	{
		return _dsExt.isSupported( func );
	}

	////
	// Overrides listFunctions in AbstractDatastoreExtension 
	///
	public String[] listFunctions() throws RemoteException, Exception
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
	// Overrides checkOut in AbstractDatastoreExtension 
	///
	public void checkOut( dkDataObject ddo )
		throws DKException, RemoteException, Exception
	{
		_dsExt.checkOut( ddo );
	}

	////
	// Overrides checkIn in AbstractDatastoreExtension 
	///
	public void checkIn( dkDataObject ddo )
		throws DKException, RemoteException, Exception 
	{
		_dsExt.checkIn( ddo );
	}

	////
	// Overrides getCommonPrivilege in AbstractDatastoreExtension 
	///
	public DKCommonPrivilege getCommonPrivilege()
		throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
	{
		DKCommonPrivilege privilege = null;
		
		privilege = _dsExt.getCommonPrivilege();
	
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
		throws DKException, Exception, RemoteException
	{
		return _dsExt.checkedOutUserid( ddo );
	}
	
	////
	// Overrides unlockCheckedOut in AbstractDatastoreExtension
	///
	public void unlockCheckedOut( dkDataObject ddo )
		throws DKException, Exception, RemoteException
	{
		_dsExt.unlockCheckedOut( ddo );
	}
	
	////
	// Overrides changePassword in AbstractDatastoreExtension
	///
	public void changePassword( String userId, String oldPassword, String newPassword )
		throws DKException, Exception, RemoteException
	{
		// All three strings go to the remote extension unchanged.
		_dsExt.changePassword( userId, oldPassword, newPassword );
	}
	

} ////// End DKDatastoreExtDB2

package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreExtOD;
import com.ibm.mm.sdk.server.DKDatastoreOD;

import java.rmi.RemoteException;

/**
 * Remote datastore extension that forwards its calls to the server-side DKDatastoreExtOD.
 */
public class DKRemoteDatastoreExtImpOD extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantOD {
	
	// Constructor.
	public DKRemoteDatastoreExtImpOD() throws DKException, RemoteException, Exception {
		// The datastore link is made only by setDatastore.
		_ds = null; 
	}
	// Get the extension name.
	public String getName() throws RemoteException, Exception {
		return _extName;	
	}

	// Set the extension name.
	public void setName(String name) throws RemoteException, Exception{
		_extName = name;	
	}
	
	// Set the datastore.
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception{		
	  // The cast accepts only DKRemoteDatastoreImpOD; any other dkRemoteDatastore throws
	  // ClassCastException before any field changes.
	  _ds = (DKRemoteDatastoreImpOD) datastore;
	  // Set the associated DKDatastoreOD instance from the "remote datastore".
	  _dsod = (DKDatastoreOD)_ds.get_Datastore();
	  // Get the associated DKDatastoreExtOD instance.
	  _dsExtOD = (DKDatastoreExtOD)_dsod.getExtension("DATASTORE_EXTENSION");
	}
	
	// Get the datastore.
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception{
		return _ds;
	}

	// Checks whether a function is supported.
	public boolean isSupported(String functionName) throws RemoteException, Exception {		
		return _dsExtOD.isSupported(functionName);
	}
	
	// Get a list of functions offered by the extension.
	public String[] listFunctions() throws RemoteException, Exception{	
		// Invoke the method DKDatastoreExtOD.listFunctions.
		return _dsExtOD.listFunctions();
	}
	
	// Add an object to a folder.
	public void addToFolder(dkDataObject object, dkDataObject folder) throws DKException, RemoteException, Exception{		
		_dsExtOD.addToFolder(object, folder);		
	}
	
	// Remove an object from a folder. 
	public void removeFromFolder(dkDataObject object, dkDataObject folder) throws DKException, RemoteException, Exception{		
		_dsExtOD.removeFromFolder(object, folder);		
	}
	
	// Check out an object.
	public void checkOut(dkDataObject object) throws DKException, RemoteException, Exception{		
		_dsExtOD.checkOut(object);		
	}
	
	// Check in an object.
	public void checkIn(dkDataObject object) throws DKException, RemoteException, Exception{		
		_dsExtOD.checkIn(object);		
	}
	
	/**
	 * Returns the server extension's privilege, with the same setDatastore precondition as the
	 * other forwarding methods.
	 */
	public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException{
	        return _dsExtOD.getCommonPrivilege();	  
	}
	  

	// The associated remote datastore.
	private DKRemoteDatastoreImpOD _ds;

	// The following private fields are used to invoke the method 
	// in the corresponding DKDatastoreExtOD instance.
	private DKDatastoreOD _dsod = null;	
	/**
	 * Stays null until setDatastore runs, so every forwarding method below needs setDatastore
	 * called first or fails with NullPointerException.
	 */
	private DKDatastoreExtOD _dsExtOD = null;

	
	/**
	 * Default name returned by getName until setName replaces it; setName stores any value, null
	 * included.
	 */
	private String _extName = "DKRemoteDatastoreExtImpOD";
}

/*
 * Declares the remote operations a client can call on an OD datastore beyond those inherited from
 * dkRemoteDatastore. These cover starting a transaction and getting its connection, waking a
 * service, invoking a search engine, adding and removing folder items, and checking data objects
 * out and in. Every method declares RemoteException, so callers must handle communication failures
 * alongside the DK errors.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;

import java.rmi.RemoteException;

/**
* This interface provides server side transaction, service, search engine,
* folder and check-in/check-out capabilities of a remote datastore.
*/
public interface dkRemoteDatastoreOD extends dkRemoteDatastore
{
	public void startTransaction()
		throws DKException,
			   RemoteException, 
			   Exception ;
	
	public DKHandle transactionConnection()
		throws DKException,
		RemoteException, 
		Exception ; 

    public void  wakeUpService(String wakeUpCmd)     
        throws DKException,
	    	   RemoteException, 
	    	   Exception;

    public void invokeSearchEngine(String searchEngineName, String searchEngineCmd)
        throws DKException,
    		   RemoteException, 
    		   Exception;
    //------------------------
    // Folder management
    //------------------------
    public void addFolderItem(String folderNameString, String itemNameString) 
            throws DKUsageError,
                   DKDatastoreAccessError, 
    			   RemoteException, 
    			   Exception;
    /**
     * Adding takes an item name string, but removal takes an item id string. Both report usage and
     * datastore access errors separately from RemoteException.
     */
    public void removeFolderItem(String folderNameString, String itemIdString) 
        throws DKUsageError,
    		   DKDatastoreAccessError, 
    		   RemoteException, 
    	       Exception;

    public void checkOut( dkDataObject dataObject)
	    throws DKUsageError, 
	           DKDatastoreAccessError, 
	           RemoteException, 
	           Exception;
    public void checkIn( dkDataObject dataObject)
	    throws DKUsageError, 
 	           DKDatastoreAccessError, 
 	           RemoteException, 
 	           Exception;
}

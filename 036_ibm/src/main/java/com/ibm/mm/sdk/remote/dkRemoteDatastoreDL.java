package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * Remote interface that adds the DL operations to dkRemoteDatastore. Every method declares
 * RemoteException, because each call crosses RMI and can fail in transport as well as in the
 * datastore.
 */
public interface dkRemoteDatastoreDL
	extends dkRemoteDatastore
{
	/*!
	** \brief
	**        Put a document in a folder.
	** \param folderName
	**        The folder to put the document in.
	** \param itemId
	**        The document to add to the folder.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public void addFolderItem(
			String folderName, 
			String itemId
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Changes the password for a given user.
	** \param userid
	**        The user-id of a given user.
	** \param oldpwd
	**        The old password of the user.
	** \param newpwd
	**        The new password to be used from now on for this user.
	*/
	public void changePassword(
		String userid, 
		String oldpwd, 
		String newpwd
	) 
		throws DKException,  Exception, RemoteException;

	/*!
	** \brief
	**        Check-in an object.
	** \param itemId
	**        The checked-out object to be checked in.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public void checkIn(
			dkDataObject itemId
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Check-out an object and holds it for the current user.
	** \param itemId
	**        The checked-in object to be checked out.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public void checkOut(
			dkDataObject itemId
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Get the user id of the user that checked out the object.
	** \param obj
	**        The checked-out object.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public String checkedOutUserid(
			dkDataObject obj
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Invokes a search engine.
	** \param srsId
	**        The id of the search engine.
	** \param inputData
	**        Data passed to the search engine.
	*/
	public void invokeSearchEngine(
			String srsId, 
			String inputData
	) 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Check if an object is checked out.
	** \param pResultSetCursor
	**        The object to check.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public boolean isCheckedOut(
			dkDataObject pResultSetCursor
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Gets the names of all available attributes.
	*/
	public String[] listAttrNames() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Gets all available attributes.
	*/
	public dkCollection listAttrs() 
		throws DKException, RemoteException, Exception;

	/**
	 * The result is a plain String array, so the client needs no remote stub to read it.
	 */
	public String[] listRefFolders(dkDataObject pdkDataObject)
	throws DKException, Exception, RemoteException;

	/**
	 * The moved object comes back as the return value. Callers should use that value, not the
	 * argument they passed in.
	 */
	public dkDataObject moveObject(
		dkDataObject pdkDataObject,
		String cabinet)
	throws DKException, Exception, RemoteException;

	/*!
	** \brief
	**        Remove a document from a folder or remove a folder from another folder.
	** \param folderName
	**        The folder containing the object to remove.
	** \param itemId
	**        The document or folder to remove from the folder.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public void removeFolderItem(
			String folderName, 
			String itemId
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/*!
	** \brief
	**        Get an object that represents a form.
	** \param formName
	**        The name of the form.
	** \return
	**        An object that represents the form.
	*/
	public dkXDO retrieveFormOverlay(
			String formName
	) 
		throws DKException, Exception, RemoteException;

	/**
	 * Declared without parameters. Any transaction state is kept on the server side of this remote
	 * datastore.
	 */
	public void startTransaction() 
		throws DKException, RemoteException, Exception;

	/**
	 * Returns a DKHandle and not a remote object, so the client receives it as a value.
	 */
	public DKHandle transactionConnection() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Unlock a locked object.
	** \param obj
	**        The object to unlock.
	** \throws DKDatastoreAccessError
	**         If an internal exception has occurred.
	** \throws DKUsageError
	**         If any of the input parameters are not valid.
	*/
	public void unlockCheckedOut(
			dkDataObject obj
	) 
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

	/**
	 * The service is named by a String, and nothing comes back. Failures can only be seen through
	 * the declared exceptions.
	 */
	public void wakeUpService(
			String service
	) 
		throws DKException, RemoteException, Exception;

}

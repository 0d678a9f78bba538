package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * An extension interface for Folder management
 *
 */
public interface PRemoteFolderMgmtExtFed
    extends dkRemoteDSExtension
{
    /**
     * Return name.
     * @return a String containing this extension's name
     * @exception remote exception
     */
   public String getName()
    throws RemoteException, Exception;


   /**
     * Set name.
     * @param name
     * @exception remote exception
     */
   public void setName(String name)
    throws RemoteException, Exception;

	/**
	 * Get EIP folders 
	 * 
	 */
	public dkCollection getFolders() throws RemoteException, DKException, Exception;
	    
	/**
	 * Get EIP folders with keyname
	 * 
	 */
	public dkCollection getFolders(String folderName) throws RemoteException, DKException, Exception;

	/**
	 * Add an EIP folder
	 * 
	 */
	public DKPid addFolder(DKDDO folderDDO) throws RemoteException, DKException, Exception;

	/**
	 * Update an EIP folder
	 * 
	 * @param folderDDO
	 *            the folder DDO to be updated
	 */
	public void updateFolder(DKDDO folderDDO) throws RemoteException, DKException, Exception;

	/**
	 * Delete an EIP folder
	 * 
	 * @param folderDDO
	 *            the folder DDO to be deleted
	 */
	public void removeFolder(DKDDO folderDDO) throws RemoteException, DKException, Exception;

	/**
	 * Retrieve an EIP folder
	 * 
	 * @param folderDDO
	 *            the folder DDO to be retrieved
	 * @return DKDDO
	 */
	public DKDDO retrieveFolder(DKDDO folderDDO) throws RemoteException, DKException, Exception;

	/**
	 * Retrieve content of an EIP folder
	 * 
	 * @param folderDDO
	 *            the folder DDO
	 * @return DKFolder
	 */
	public DKFolder retrieveFolderContent(DKDDO folderDDO) throws RemoteException, DKException, Exception;

	/**
	 * Add an item to a folder
	 * 
	 * @param folderDDO
	 *            the folder DDO
	 * @param linkedDO
	 *            the item to be added
	 */
	public void addToFolder(DKDDO folderDDO, DKDDO linkedDO) throws RemoteException, DKException, Exception;

	/**
	 * Remove an item from a folder
	 * 
	 * @param folderDDO
	 *            the folder DDO
	 * @param removedDO
	 *            the item to be removed
	 */
	public void removeFromFolder(DKDDO folderDDO, DKDDO removedDO) throws RemoteException, DKException, Exception;

	/**
	 * Get folders with the reference to a DDO
	 * 
	 * @param refName
	 *            the DDO reference key name
	 * @return Folders with this reference
	 */
	public dkCollection listRefFolders(String refName) throws RemoteException, DKException, Exception;

	/**
	 * add a document
	 * @param pid            the pid
	 * @param dkblob the blob
	 */
	 public void addXDO(DKPidXDOFed pid, DKBlobFed dkblob) throws RemoteException, DKException, Exception;

	/**
	 * retrieve document
	 * @param pid            the pid
	 * @return the blob
	 */
	 public DKBlobFed retrieveXDO(DKPidXDOFed pid) throws RemoteException, DKException, Exception;

	/**
	 * delete document
	 * @param pid            the pid
	 */
	 public void deleteXDO(DKPidXDOFed pid) throws RemoteException, DKException, Exception;

	/**
	 * update document
	 * @param pid            the pid
	 * @param dkblob the blob
	 */
	 public void updateXDO(DKPidXDOFed pid, DKBlobFed dkblob) throws RemoteException, DKException, Exception;

}

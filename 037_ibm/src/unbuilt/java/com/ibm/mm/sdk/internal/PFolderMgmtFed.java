package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/** 
 * <p> This class provides operations for manipulating folders in a federated library server. Folder management functions can be
 * used in both control and non-control folder. Users can add folders, update folders, remove folders, retrieve folders, retrieve folder content, add items to folders or
 * remove items from folders.
 * <p>In order to use these functions, a data store session must be 
 * established first.
 *
 * @see DKDataAccess
 * @see DKDatastore
 * @see DKDDO
 *
 */
public interface PFolderMgmtFed extends dkExtension {

	/**
	 * Gets all control path folders in the library server.
	 *
	 * This method does not initialize folder attributes, it only returns a collection of folders with only an identifier defined.
	 *
	 * @return A dkCollection containing DKFolderFed objects that do not have folder entry attributes filled in yet (only an identifier is contained).
	 * @exception DKDatastoreException If no data store session has been established.
	 * @exception Exception General exception
	 */
	dkCollection getFolders() throws DKException, Exception;
    
    
    /**
	 * Gets all control path folders in the library server.
	 *
	 * This method does not initialize folder attributes, it only returns a collection of folders (their label) with only an identifier and a name defined.
	 *
	 * @param routingKey routing key associated to the item type
	 * @return A dkCollection containing DKFolderFed objects that do not have folder entry attributes filled in yet (only an identifier is contained).
	 * @exception DKDatastoreException If no data store session has been established.
	 * @exception Exception General exception
	 */
    dkCollection getFolders(String routingKey) throws DKException, Exception;

    /**
     * Creates a new folder in the library server.
     *
     * @param _folderDDO DKFolderFed Object defining the folder's identifier, entry template, mime type and entry attribute's values.
     * @return A DKPid object containing the identifier and structure of the associated folder. (this PID is not an item PID).
     * @exception DKDatastoreException If no data store session has been established or there is an error in the input DKFolderFed descriptor, or if set PID fails.
     * @exception Exception General exception
     */
    DKPid addFolder(DKDDO _folderDDO) throws DKException, Exception;

    /**
     * Updates a folder already existing in the library server.
     *
     * @param folderDDO A DKDDO object  specifying the attributes of the folder to be updated. (DKFolderFed with data structure)
     * @exception DKDatastoreException If no data store session has been established.
     * @exception Exception General exception
     */
    void updateFolder(DKDDO folderDDO) throws DKException, Exception;

    /**
     * Deletes a folder from the library server.
     *
     * @param folderDDO A DKDDO object specifying the attributes of the folder to be removed. (DKFolderFed with data structure)
     * @exception DKDatastoreException If no data store session has been established.
     * @exception Exception General exception
     */
    void removeFolder(DKDDO folderDDO) throws DKException, Exception;

    /**
     * Retrieves all the folder attributes for a given folder name.
     *
     * @param folderDDO A dkDDO object specifying the attributes of the folder to be retrieved. (DKFolderFed with data structure)
     * @exception DKDatastoreException If no data store session has been established.
     * @exception Exception 
     */
    void retrieveFolder(DKDDO folderDDO) throws DKException, Exception;
    
   /**
     * Retrieves all the items contained in a given folder.
     *
     * @param folderDDO A dkDDO object. (DKFolderFed with data structure)
     * @return A DKFolderFed object containing a dkCollection of dkDDO objects each of which represents an item's identifier.
     * @exception DKDatastoreException If no data store session has been established, or if folder does not exist.
     * @exception Exception 
     */
    DKFolderFed retrieveFolderContent(DKDDO folderDDO) throws DKException, Exception;

    /**
     * Adds an item to a folder.
     *
     * @param parentFolder A DKDDO object representing the folder where the item will be added. (DKFolderFed with data structure and folder name)
     *  The DKDDO must be initialized through the ddo() method: DKDDO parentFolder = (DKDDO)dsTo.folderWrapperTo.ddo(DKConstantFed.DK_FED_TYPE_FOLDER);
     * @param childItemPid A DKDDO object representing the item to be added to the folder. (DKLVItem)
     *  The DKDDO must be initialized through the ddo() method: DKDDO childItem = (DKDDO)dsTo.objectTo(key).ddo(DKConstantFed.DK_FED_TYPE_LVITEM);
     *  If the objectTo() method was not used, the PID from the document can be converted directly to a DKDDO: DKDDO childItem = (DKDDO)pid.ddo(DKConstantFed.DK_FED_TYPE_LVITEM);
     * @exception DKDatastoreException If no data store session has been established, or if folder or item does not exist.
     * @exception Exception 
     * @see com.ibm.mm.sdk.common.DKPid
     */
    void addToFolder(DKDDO parentFolder, DKDDO childItemPid) throws DKException, Exception;

    /**
     * Removes an item from a folder.
     *
     * @param parentFolder A DKDDO object representing the folder the item will be removed from. (DKFolderFed with data structure and folder name).
     *  The DKDDO must be initialized through the ddo() method: DKDDO parentFolder = (DKDDO)dsTo.folderWrapperTo.ddo(DKConstantFed.DK_FED_TYPE_FOLDER);
     * @param childItemPid A DKDDO object representing the item to be removed from the folder. (DKLVItem)
     *  The DKDDO must be initialized through the ddo() method: DKDDO childItem = (DKDDO)dsTo.objectTo(key).ddo(DKConstantFed.DK_FED_TYPE_LVITEM);
     *  If the objectTo() method was not used, the PID from the document can be converted directly to a DKDDO: DKDDO childItem = (DKDDO)pid.ddo(DKConstantFed.DK_FED_TYPE_LVITEM);
     * @exception DKDatastoreException If no data store session has been established.
     * @exception Exception 
     *@see com.ibm.mm.sdk.common.DKPid
     */
    void removeFromFolder(DKDDO parentFolder, DKDDO childItemPid) throws DKException, Exception;


}
//end of PFolderMgmtFed.java

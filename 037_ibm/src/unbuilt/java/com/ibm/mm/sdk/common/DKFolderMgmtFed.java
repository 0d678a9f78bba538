package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * Creates, lists, updates, removes and retrieves federated folders through the PFolderMgmtFed
 * extension of a datastore of type "Fed".
 */
public class DKFolderMgmtFed implements Serializable {
    /**
     * The default constructor. The method setDatastore must be called
     * before use to associate this object to a datastore.
     */
    public DKFolderMgmtFed() {
        // This leaves _ds and the extension null, so every other method needs setDatastore first.
        return;
    }

    /**
     * Constructs a DKFolderMgmtFed object associated to the given datastore.
     * 
     * @param ds The set of functions for the Federated datastore.
     * @exception DKException
     */
    public DKFolderMgmtFed(dkDatastore ds) throws DKException {
        this._init(ds);
    }

    /**
	 * Associates this object to the given datastore and loads the federated
	 * folder extension. After the method is called, the caller can perform
	 * the normal API calls such as getFolders(), retrieveFolder(),
	 * addFolder(), updateFolder(), removeFolder(), etc.
	 * 
	 * @param ds The dkDatastore object to associate.
	 * 
	 * @exception DKException 
	 */
	public void setDatastore(dkDatastore ds) throws DKException {
		this._init(ds);
	}

	/**
	 * Returns the dkDatastore associated to this datastore extension.
	 * 
	 * @return dkDatastore associated to this extension.
	 */
	public dkDatastore getDatastore() {
		return _ds;
	}

    /**
     * Create a dkDDO object that you can use to populate metadata
     * information for the folder. Caller should populate the PIDObject
     * and other metadata information prior to adding this folder
     * to the Federated folder.
     * 
     * @param foldertype the object type of the folder.
     * @return dkDDO object of the folder being created.
     * 
     * @exception DKException
     */
	public DKDDO createFolder(String foldertype)
		throws DKException, Exception {
		DKPid pid = new DKPid();
		pid.setDatastoreName(_ds.datastoreName());
		pid.setDatastoreType(_ds.datastoreType());
		pid.setObjectType(foldertype);
		DKDDO ddo = new DKDDO(pid);
		ddo.setDatastore(_ds);
		ddo.addProperty("item-type", new Short((short) 2)); 
		// The DDO gets a "DKFolder" data part holding a DKFolderFed with the same pid.
		// DKFolder.addMember and addFolder look for this part.
		DKFolderFed folder = new DKFolderFed();
		folder.setPid(pid);
		short folderId = ddo.addData("DKFolder");
		ddo.addDataProperty(folderId, "type", new Short((short) 1072));
		ddo.setData(folderId, folder);
		return ddo;
	}

    /**
	 * Returns a dkCollection object containing all the dkIdentifier objects for a
	 * given foldertype.
	 * 
	 * @param foldertype
	 * 		String containing folder name
	 * @return dkCollection of dkIdentifier objects
	 */
	public dkCollection getFolders(String foldertype) throws DKException, Exception {
		return _folderMgmt.getFolders(foldertype);
	}

	/**
	 * Add a folder to the federated folder and set the returned pid on the
	 * folder and its DKFolderFed data.
	 * 
	 * @param folder - dkDDO object of the folder that you would like to add.
	 * 
	 * @exception DKException
	 */
	public void addFolder(DKDDO folder) throws DKException, Exception {
		// The pid returned by the extension replaces the caller's pid on the DDO and on its folder
		// part. A null folder part is replaced by a new DKFolderFed.
		DKPid pid = _folderMgmt.addFolder(folder);
		folder.setPid(pid);
		short cmbsdk = folder.dataId("DKFolder");
		DKFolderFed folderDf = null;
		if (cmbsdk != 0) {
			folderDf = (DKFolderFed) folder.getData(cmbsdk);
		}
		if (folderDf == null) {
			folderDf = new DKFolderFed();
		}
		folderDf.setPid(pid);
		if (cmbsdk != 0) {
			folder.setData(cmbsdk, folderDf);
		}
	} 
    
    /**
     * Update an existing folder that exists in the federated
     * folder.
     * 
     * @param folder - dkDDO object of the folder that you would like to update.
     * 
     * @exception DKException
     */
	public void updateFolder(DKDDO folder) throws DKException, Exception {
		_folderMgmt.updateFolder(folder);
	}

    /**
     * Remove an existing folder that exists in the Federated
     * folder.
     * 
     * @param folder 
     * 			dkDDO object of the folder that you would like to remove.
     * 
     * @exception DKException
     */
	public void removeFolder(DKDDO folder) throws DKException, Exception {
		_folderMgmt.removeFolder(folder);
	}

    /**
     * Retrieve an existing folder that exists in the Federated
     * folder.
     * 
     * @param idString the id string of the folder's pid.
     * @return DKDDO object of the folder being retrieved.
     * 
     * @exception DKException
     */
	public DKDDO retrieveFolder(String idString) throws DKException, Exception {
		DKPid pid = new DKPid(idString);
		// Add the datastore name and type
		pid.setDatastoreName(_ds.datastoreName());
		pid.setDatastoreType(_ds.datastoreType());
		DKDDO ddo = new DKDDO(pid);
		ddo.setDatastore(_ds);
		_folderMgmt.retrieveFolder(ddo);
		// The datastore is set again after retrieval, so the returned DDO is tied to this
		// datastore whatever retrieval left on it.
		ddo.setDatastore(_ds);
		return ddo;
	}
	
	/*
	 * Private methods
	 */
	private void _init(dkDatastore ds) throws DKException {
    	this._ds = ds;

    	try {
            /*******************************************************
             * Get implementation of federated folder extension.
             *******************************************************/    		
            if (ds.datastoreType().equals("Fed")) {
                DKDatastoreAdminFed adminFed = (DKDatastoreAdminFed) ds.datastoreDef()
                        .datastoreAdmin();
				_folderMgmt = (PFolderMgmtFed) ds
                        .getExtension("PFolderMgmtFed"); 
            }    			
			
    	} catch (DKException ex) {
    		this._traceMsg("_init", ex);
    		throw ex;
    	} catch (Exception ex) {
    		this._traceMsg("_init", ex);
            throw new DKException(ex.getMessage());
    	}
        return;
	}

    private void _traceMsg(String funcname, String msg) {
        // Nothing is traced unless _traceEnabled is true.
        if (this._traceEnabled) {
            PUtil.logTraceMessage(funcname + ": " + msg);
        }
        return;
    }

    private void _traceMsg(String funcname, Exception ex) {
        if (this._traceEnabled) {
            DKLogAccessor.getInstance().error(funcname + ": " + ex.getMessage());
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
        return;
    }

    /**
     * Contain a reference to the extension object 
     * and the trace setting
     * 
     */
    private transient PFolderMgmtFed _folderMgmt = null;
	
	private boolean _traceEnabled = false;
	
	/**
	 * _ds and _folderMgmt are transient, so a deserialized object must call setDatastore again.
	 */
	private transient dkDatastore _ds = null;
	
}

package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;

import java.rmi.RemoteException;

/**
 * Folder management extension of a DKDatastoreFed.
 * Every call is passed on to the server-side or the client-side
 * implementation, depending on where the interior datastore is hosted.
 * Returned DDOs and XDOs are bound to the matching datastore.
 *
 * @see DKDatastoreFed
 */

public class PFolderMgmtImpFed implements PFolderMgmtFed,DKConstantFed,DKMessageIdFed
{
  /**
   * Creates an instance of this class.
   * 
   * @param server The DKDatastoreFed for use in folder management.
   * @exception RemoteException If underlying communications error occurs.
   * @exception Exception If some internal error occurs.
   */
  
  public PFolderMgmtImpFed(dkDatastore server) throws RemoteException, Exception {
    super();

    dkDatastore interior = null;
    // The cast requires a DKDatastoreFed; any other datastore type throws ClassCastException
    // before a field is set.
    interior = ((DKDatastoreFed)server).get_interiorDatastore();

    // A topologyHost result of 0 selects the server-side delegate and any other value the
    // client-side one, so exactly one of _server and _client is set.
    int where = dkUtil.topologyHost("FED", interior.datastoreName());
    if(where == 0) { //server
      _server = (PFolderMgmtFed) interior.getExtension("PFolderMgmtFed");
    }
    else { //client
      _client = (com.ibm.mm.sdk.client.PFolderMgmtImpFed) interior.getExtension("PFolderMgmtFed");
    } 
    // The outer federated datastore is kept; setDDO binds "Fed" PIDs to it directly and looks up
    // every other datastore through it.
    _ds = server;
  }
  
  /**
   * Retrieves the name of this object.
   * 
   * @return The object name.
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   */
  public String getName() throws java.rmi.RemoteException, Exception
  { 
    if(_server != null) {
            return (_server.getName());
    }
    else {// client
            return (_client.getName());
    }
  }

  /**
   * Sets the name of this object.
   * 
   * @param name (String) The object name.
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void setName(String name) throws java.rmi.RemoteException, Exception
  { 
    if (_server != null) {
        _server.setName(name);
    }
    else {// client
        _client.setName(name);
    }
  }

  /**
   * Retrieves the top level folders.
   *
   * @return The collection of top-level folders.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public dkCollection getFolders() throws java.rmi.RemoteException, DKException, Exception
  {
    dkCollection folders = null;

    if (_server != null) {
        folders = _server.getFolders();
    }
    else {// client
        folders = _client.getFolders();
    }

    // update the datastore reference in the DDO
    if (folders != null) {
        // A null collection from the delegate is returned unchanged. Otherwise each DDO is rebound
        // in place, and the same collection is returned.
        dkIterator k = folders.createIterator();
        while (k.more()) {
            DKDDO ddo = (DKDDO) k.next();
            setDDO(ddo);
        }
    }

    return (folders);
  }

  
  /**
   * Retrieves the sub-folders of the given folder.
   *
   * @param folderId (String) The PID String of the folder.
   * @return The collection of sub-folders.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public dkCollection getFolders(String folderId) throws java.rmi.RemoteException, DKException, Exception
  {
    dkCollection folders = null;

    if (_server != null) {
        folders = _server.getFolders(folderId);
    }
    else {// client
        folders = _client.getFolders(folderId);
    }
    // update the datastore reference in the DDO
    if (folders != null) {
        dkIterator k = folders.createIterator();
        while (k.more()) {
            DKDDO ddo = (DKDDO) k.next();
            setDDO(ddo);
        }
    }

    return (folders);
  }

  /**
   * Adds a new Folder.
   * 
   * @param folder (DKDDO) The folder template for the new Folder.
   * @return (DKPid) The PID of the new Folder.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public DKPid addFolder(DKDDO folder) throws java.rmi.RemoteException, DKException, Exception
  {
    DKPid pid = null;
	
	if (_server != null) {
    	 // The delegate's result must be a DKPid or the cast throws. The folder DDO passed in is
    	 // not rebound here.
    	 pid = _server.addFolder(folder);
    }
    else {// client
    	 pid = _client.addFolder(folder);
    }
	return (pid);
  }

  
  /**
   * Updates Folder attributes.
   *
   * @param folder (DKDDO) The Folder for update.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void updateFolder(DKDDO folder) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
         _server.updateFolder(folder);
    }
    else {// client
        _client.updateFolder(folder);
    }
  }

  
  /**
   * Removes the Folder.
   * 
   * @param folder (DKDDO) The Folder for deletion.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void removeFolder(DKDDO folder) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
        _server.removeFolder(folder);
    }
    else {// client
        _client.removeFolder(folder);
    }
  }

  
  /**
   * Retrieves the attributes of an existing Folder.
   * 
   * @param folder (DKDDO) The folder.
   * @return (DKDDO) The folder for which the attributes are retrieved.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public DKDDO retrieveFolder(DKDDO folder) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
        // The delegate's return value is not used. The folder argument is filled in place, and
        // that same object is bound and returned.
        _server.retrieveFolder(folder);
    }
    else {// client
        _client.retrieveFolder(folder);
    }

    // update the datastore reference in the DDO
    setDDO(folder);

    return (folder);
  }


  /**
   * Retrieves all the objects within a Folder.
   *
   * @param folder (DKDDO) The Folder.
   * @return (DKFolder) The collection of Folder contents.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public DKFolder retrieveFolderContent(DKDDO folder) throws java.rmi.RemoteException, DKException, Exception
  {
    DKFolder folContent = null;

    if (_server != null) {
         folContent = _server.retrieveFolderContent(folder);
    }
    else {// client
         folContent = _client.retrieveFolderContent(folder);
    }

    // update the datastore reference in each DDO in the content
    if (folContent != null) {
        // Folder contents can hold DDOs from different datastores; setDDO picks each one's
        // datastore from its own PID.
        dkIterator k = folContent.createIterator();
        while (k.more()) {
            DKDDO ddo = (DKDDO) k.next();
            setDDO(ddo);
        }
    }

    return (folContent);
  }

  /**
   * Adds a root DKDDO to the given folder.  
   * 
   * @param rootDDO       (DKDDO) The root DKDDO to be added to a folder.
   * @param folderDDO     (DKDDO) The parent folder to be added to.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void addToFolder(DKDDO rootDDO, DKDDO folderDDO) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
         _server.addToFolder(rootDDO, folderDDO);
    }
    else {  // client
         _client.addToFolder(rootDDO, folderDDO);
    }
  }

  /**
   * Removes a root DKDDO from the given folder.  
   * 
   * @param rootDDO    (DKDDO) The root DKDDO to be removed from the given folder.
   * @param folderDDO  (DKDDO) The parent folder to be removed from.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void removeFromFolder(DKDDO rootDDO, DKDDO folderDDO) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
         _server.removeFromFolder(rootDDO, folderDDO);
    }
    else {  // client
         _client.removeFromFolder(rootDDO, folderDDO);
    }
  }

  
  /**
   * Lists the folders that refer to the given root ID.
   * 
   * @param rootID  (String) The root ID.
   * @return (dkCollection) The collection of referring folders. 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public dkCollection listRefFolders(String rootID) throws java.rmi.RemoteException, DKException, Exception
  {
    dkCollection refFolContents = null;

    if (_server != null) {
         refFolContents = _server.listRefFolders(rootID);
    }
    else {// client
         refFolContents = _client.listRefFolders(rootID);
    }

    // update the datastore reference in each DDO in the content
    dkIterator k = refFolContents.createIterator();
    while (k.more()) {
        DKDDO ddo = (DKDDO) k.next();
        setDDO(ddo);
    }

    return (refFolContents);
  }


  /**
   * Adds an XDO.
   *
   * @param xdo          (DKPidXDOFed) The PID of the XDO to add.
   * @param blob         (DKBlobFed) The content blob.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */



  public void addXDO(DKPidXDOFed xdo, DKBlobFed blob) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
        _server.addXDO(xdo, blob);
    }
    else {// client
        _client.addXDO(xdo, blob);
    }
  }

  /**
   * Retrieves an XDO and binds it to the connected datastore.
   *
   * @param xdo          (DKPidXDOFed) The PID of the XDO to retrieve.
   * @return             (DKBlobFed) The retrieved blob.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */

  public DKBlobFed retrieveXDO(DKPidXDOFed xdo) throws java.rmi.RemoteException, DKException, Exception
  {
    DKBlobFed blob = null;

    if (_server != null) {
        blob = _server.retrieveXDO(xdo);
    }
    else {// client
        blob = _client.retrieveXDO(xdo);
    }

    // The blob is bound to the outer federated datastore no matter which datastore its PID names,
    // unlike DDOs in setDDO, which resolve by PID type.
    blob.setDatastore(_ds);

    return (blob);
  }
  
  /**
   * Deletes an XDO.
   *
   * @param xdo          (DKPidXDOFed) The PID of the XDO to delete.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void deleteXDO(DKPidXDOFed xdo) throws java.rmi.RemoteException, DKException, Exception
  { 

    if (_server != null) {
        _server.deleteXDO(xdo);
    }
    else {// client
        _client.deleteXDO(xdo);
    }
  }

  /**
   * Updates an XDO.
   *
   * @param xdo          (DKPidXDOFed) The PID of the XDO to update.
   * @param blob         (DKBlobFed) The content blob.
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void updateXDO(DKPidXDOFed xdo, DKBlobFed blob) throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
        _server.updateXDO(xdo, blob);
     }
     else {// client
        _client.updateXDO(xdo, blob);
    }
  }

  /**
   * Binds a DDO, and recursively every DDO and XDO held in its collection-valued data items, to a
   * datastore. A DDO that already has a datastore keeps it. Otherwise a PID of type "Fed" maps to
   * _ds, and any other type is looked up on _ds by type and name. A null ddo is ignored.
   */
  void setDDO(DKDDO ddo) throws DKException, Exception
  {
    dkCollection coll = null;
    short cnt = 0;
    Object obj = null;
    dkDataObjectBase dObj = null;
    dkIterator k = null;
    dkDatastore datastore = null;
    dkXDO xdo = null;

    // update the datastore reference in the DDO and in its nested DDOs and XDOs
    if (ddo != null) {
        DKPid pid = ddo.getPidObject();
        String sName = pid.getDatastoreName();
        String sType = pid.getDatastoreType();

        datastore = ddo.getDatastore();
        if (datastore == null)
        {
            if (sType.equals("Fed")) {
                datastore = _ds;
            } else {
                // _ds is cast back to DKDatastoreFed for the lookup, and the arguments go type
                // first, then name.
                datastore = ((DKDatastoreFed )_ds).datastoreByServerNameAndQueue(sType, sName);
            }
            ddo.setDatastore(datastore);
        }

        // Data items are numbered from 1, so the loop runs from 1 to cnt inclusive; a DDO with no
        // data items gives cnt 0 and no pass. cnt is a short, so a data count above 32767 wraps to
        // a negative value and the loop does not run.
        cnt = ddo.dataCount();
        for (short i = 1; i <= cnt; i++) {
            obj = ddo.getData(i);
            // Only collection-valued items are scanned; scalar data items are left alone.
            if (obj instanceof dkCollection) {
                coll = (dkCollection) obj;
                k = coll.createIterator();
                while (k.more()) {
                    // Every element must be a dkDataObjectBase or the cast throws. Elements with
                    // any protocol other than 5 or 12 are skipped.
                    dObj = (dkDataObjectBase) k.next();
                    if (dObj.protocol() == 5) { // nested DDO
                        DKDDO child = (DKDDO) dObj;
                        // A nested DDO resolves its own datastore from its own PID rather than
                        // taking the parent's.
                        setDDO(child);
                    }
                    else if (dObj.protocol() == 12) { // XDO
                        xdo = (dkXDO) dObj;
                        // An XDO is not looked up by PID here. One without a datastore takes the
                        // parent DDO's, whether that was kept or just resolved; one that already
                        // has a datastore keeps it.
                        if (xdo.getDatastore() == null) {
                            xdo.setDatastore(datastore);
                        }
                    }
                }
            }
        }
    }
  }

  private dkDatastore _ds	= null;		// The user connected datastore
  /**
   * _server and _client are mutually exclusive; the constructor sets exactly one of them.
   */
  private PFolderMgmtFed _server = null;	// Pointer to the server implementation;
  private com.ibm.mm.sdk.client.PFolderMgmtImpFed _client = null;	
  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nDB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

/*
 * Exposes the folder and XDO operations of a federated datastore to RMI clients by forwarding each
 * call to the server-side folder management extension. A client first passes its remote datastore
 * to setDatastore. That method unwraps the underlying DKDatastoreFed, looks up its
 * "PFolderMgmtFed" extension and calls callbyClient on it. Every folder, item and XDO method then
 * passes its arguments unchanged to that extension and returns the server's result as is. Until
 * setDatastore has run, the forwarding field is null, so an earlier folder or XDO call fails with
 * a NullPointerException. The name in _extName is only stored and reported; no lookup uses it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.PFolderMgmtImpFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
  * <p>Remote folder management extension for the federated datastore.
  * By invoking methods in this class, clients can perform folder management 
  * functions on the federated server side
  * such as add folders and items, find folders or items in the federated server database,
  * and so on. Each call is delegated to the server's PFolderMgmtFed extension.
  * </p>
  *
  */
//-----------------------------------------------------------------------------

public class PRemoteFolderMgmtImpFed extends UnicastRemoteObject implements Remote, PRemoteFolderMgmtExtFed,
DKConstantFed, DKMessageIdFed
{
  /**
   * Constructor
   */
  //---------------------------------------------------------------------------
  public PRemoteFolderMgmtImpFed() throws RemoteException, Exception
//---------------------------------------------------------------------------
  {
    // The UnicastRemoteObject constructor exports this object for RMI before the remaining fields
    // below are set.
    super();
    // Reassigns the same default the field initializer gives, so getName reports it until setName
    // changes it.
    _extName = "PRemoteFolderMgmtExtFed";
    System.out.println("------- remote "+_extName+" is created -----------");
    // getDatastore returns null until setDatastore is called.
    _ds = null;
  } 
  //---------------------------------------------------------------------------
  @Override
  public String getName() throws RemoteException, Exception
  {
    return _extName;
  }
  //---------------------------------------------------------------------------
  @Override
  public void setName(String extName) throws RemoteException, Exception
  {
    // Changes only the reported name; setDatastore still finds the server extension by its fixed
    // key.
    _extName = extName;
  }
  //---------------------------------------------------------------------------
  @Override
  public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception
  //---------------------------------------------------------------------------
  {
    // The casts require a DKRemoteDatastoreImpFed wrapping a DKDatastoreFed, otherwise a
    // ClassCastException is thrown. Fields are assigned in order, so if a later cast fails, _ds is
    // already replaced while the extension reference keeps its old value.
    _ds = (DKRemoteDatastoreImpFed) userds;
    _dsFed = (DKDatastoreFed) _ds.get_Datastore();
    // The extension is found by the fixed key "PFolderMgmtFed", not by _extName. The next line
    // also requires it to be a PFolderMgmtImpFed before callbyClient is invoked on it.
    _serverFolderMgmt = (PFolderMgmtFed) _dsFed.getExtension("PFolderMgmtFed");
    ((PFolderMgmtImpFed)_serverFolderMgmt).callbyClient();
  }
  //---------------------------------------------------------------------------
  @Override
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
  {
    // Returns the remote wrapper given to setDatastore, not the unwrapped federated datastore held
    // in _dsFed.
    return _ds;
  }
  //---------------------------------------------------------------------------
  @Override
  public dkCollection getFolders() throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // The collection built by the server extension is returned unchanged and sent to the client by
    // RMI.
    return _serverFolderMgmt.getFolders();
  }
  //---------------------------------------------------------------------------
  @Override
  public dkCollection getFolders(String textOfFolder) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // The text is passed on unchanged; how folders are matched against it is decided by the server
    // extension.
    return _serverFolderMgmt.getFolders(textOfFolder);
  }
  //---------------------------------------------------------------------------
  @Override
  public DKPid addFolder(DKDDO folderDdo) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // Returns the DKPid that the server extension produces for the added folder.
    return _serverFolderMgmt.addFolder(folderDdo);
  }
  //---------------------------------------------------------------------------
  @Override
  public void updateFolder(DKDDO folderDdo) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
{
  // No result comes back, so a failure reaches the caller only as an exception from the server
  // extension.
  _serverFolderMgmt.updateFolder(folderDdo);
}
  //---------------------------------------------------------------------------
  @Override
  public void removeFolder(DKDDO folderDdo) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    _serverFolderMgmt.removeFolder(folderDdo);
  }
  //---------------------------------------------------------------------------
  @Override
  public DKDDO retrieveFolder(DKDDO fedDoc) throws RemoteException, DKException,
  Exception
  //---------------------------------------------------------------------------
  {
    // The given DDO is passed on and the server's DKDDO is returned as the result.
    return _serverFolderMgmt.retrieveFolder(fedDoc);
  }

  //---------------------------------------------------------------------------
  @Override
  public DKFolder retrieveFolderContent(DKDDO folderddo) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
{
  // The parentheses have no effect; the server's DKFolder is returned unchanged.
  return (_serverFolderMgmt.retrieveFolderContent(folderddo));
}
  //---------------------------------------------------------------------------
  @Override
  public void addToFolder( DKDDO folderDdo, DKDDO itemDdo ) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // The folder goes before the item, matching the server method. Both are DKDDO, so swapped
    // arguments would still compile.
    _serverFolderMgmt.addToFolder(folderDdo, itemDdo);
  }
  //---------------------------------------------------------------------------
  @Override
  public void removeFromFolder(DKDDO folderDdo, DKDDO itemDdo) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // Uses the same folder-then-item order as addToFolder.
    _serverFolderMgmt.removeFromFolder(folderDdo, itemDdo);
  }

  //---------------------------------------------------------------------------
  @Override
  public dkCollection listRefFolders(String textOfFolder) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    return _serverFolderMgmt.listRefFolders(textOfFolder);
  }

  //---------------------------------------------------------------------------
  @Override
  public void addXDO( DKPidXDOFed pid, DKBlobFed blobFed ) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // XDO calls identify the object by a DKPidXDOFed; add and update also carry the DKBlobFed
    // content.
    _serverFolderMgmt.addXDO(pid, blobFed);
  }

  //---------------------------------------------------------------------------
  @Override
  public DKBlobFed retrieveXDO( DKPidXDOFed pid ) throws RemoteException, DKException, Exception
//---------------------------------------------------------------------------
  {
    // Returns the server's DKBlobFed for the given id without changing it.
    return _serverFolderMgmt.retrieveXDO(pid);
  }

  //-----------------------------------------------------------------------------
  @Override
  public void deleteXDO( DKPidXDOFed  pid ) throws RemoteException, DKException, Exception
//-----------------------------------------------------------------------------
  {
    _serverFolderMgmt.deleteXDO(pid);
  }

  //-----------------------------------------------------------------------------
  @Override
  public void updateXDO( DKPidXDOFed pid, DKBlobFed blobFed ) throws RemoteException, DKException, Exception
//-----------------------------------------------------------------------------
  {
    _serverFolderMgmt.updateXDO(pid, blobFed);
  }

  /**
   * The wrapper passed to setDatastore; the next field holds the federated datastore it wraps.
   */
  private DKRemoteDatastoreImpFed _ds = null;
  private DKDatastoreFed _dsFed = null;
  /**
   * The target of every folder and XDO call; it stays null until setDatastore succeeds.
   */
  private PFolderMgmtFed _serverFolderMgmt = null;
  private String _extName = "PRemoteFolderMgmtExtFed";
  /**
   * License text constant that no method in this class reads.
   */
  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n" +
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}

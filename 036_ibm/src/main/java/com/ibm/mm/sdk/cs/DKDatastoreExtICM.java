package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Facade that forwards every call to one of two backends: a local server extension or a client
 * proxy. Each delegating method tests _server first and otherwise calls _client, so exactly one of
 * the two must be set once construction finishes.
 */
public class DKDatastoreExtICM extends dkAbstractDatastoreExt implements DKConstantICM, DKMessageIdICM, Remote
{
  /**
   * Builds a standalone extension with no owning datastore. getDatastore returns null until
   * setDatastore is called.
   */
  public DKDatastoreExtICM() throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    // Local topology loads the server implementation, otherwise the client proxy is used
    if (dkUtil.topologyHost("ICM")==0) {
      // The server class is loaded by name, so this class has no compile-time link to the server
      // package. The client class is referenced directly, so it must always be on the classpath.
      _server = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtICM").newInstance();
    }
    else {
      _client = new com.ibm.mm.sdk.client.DKDatastoreExtICM();
    }    
    _ds = null;
  }  
  /**
   * Reuses the extension the interior datastore already holds instead of creating a new one, so
   * its state is shared with that datastore. ds must be a DKDatastoreICM, or the cast throws
   * ClassCastException.
   */
  public DKDatastoreExtICM(dkDatastore ds)
    throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    dkDatastore interiorDatastore = ((com.ibm.mm.sdk.cs.DKDatastoreICM)ds).get_interiorDatastore();

    // Topology is resolved per datastore name here, whereas the no-argument constructor only
    // checks the datastore type.
    if (dkUtil.topologyHost("ICM", interiorDatastore.datastoreName())==0) {
      _server = (dkDatastoreExt)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }
    else {
      _client = (com.ibm.mm.sdk.client.DKDatastoreExtICM)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }    
    // The outer wrapper, not the interior datastore, is kept as the owner returned by
    // getDatastore.
    _ds = ds;
  }  
   
  public dkDatastore getDatastore() throws RemoteException, Exception
  { return _ds; }
  
  /**
   * Only ICM datastores are accepted. Any other type, including null, raises usage error 303 and
   * leaves the current owner unchanged.
   */
  public void setDatastore(dkDatastore ds) throws DKUsageError, RemoteException, Exception
  { if (ds instanceof DKDatastoreICM) _ds=ds;
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }  
      
  public String getName() throws RemoteException, Exception
  { if (_server!=null) return _server.getName();
    return _client.getName();
  }
  
  public void setName(String newName) throws RemoteException, Exception 
  { if (_server!=null) _server.setName(newName);
    else _client.setName(newName); 
  }
  
  /**
  * Check if a given function is supported by this datastore extension object
  *
  * @param function Name of method or function
  * @return boolean flag indicating whether function is supported (true)
  * @exception RemoteException  An error occurred in the remote method call
  */
  public boolean isSupported(String function) throws RemoteException, Exception
  { if (_server!=null) return _server.isSupported(function);
    return _client.isSupported(function);
  }
  
  /**
  * Get a list of all available functions in this datastore extension object
  *
  * @return list of all available functions in this datastore extension object
  * @exception RemoteException  An error occurred in the remote method call
  */
  public String[] listFunctions() throws RemoteException, Exception
  { if (_server!=null) return _server.listFunctions();
    return _client.listFunctions();
  }
  
  public void addLink(DKLink lnk) throws DKException, Exception, DKUsageError
  { if (_server!=null) _server.addLink(lnk);
    else _client.addLink(lnk);
  }

  public void removeLink(DKLink lnk) throws DKException, Exception, DKUsageError
  { if (_server!=null) _server.removeLink(lnk);
    else _client.removeLink(lnk);
  }
  
  public void removeLinks(dkCollection links) throws DKException, Exception, DKUsageError
  { if (_server!=null) _server.removeLinks(links);
    else _client.removeLinks(links);
  } 

  public dkXDO retrieveFormOverlay(String overlayKeyData) throws DKException, Exception
  { if (_server!=null) return _server.retrieveFormOverlay(overlayKeyData);
    return _client.retrieveFormOverlay(overlayKeyData);
  }
  
  public void addToFolder(dkDataObject dkFolder, dkDataObject dkItem) 
  throws DKException, Exception, DKUsageError
  { if (_server!=null) _server.addToFolder(dkFolder, dkItem);
    else _client.addToFolder(dkFolder, dkItem);
  }

  public void removeFromFolder(dkDataObject dkFolder, dkDataObject dkItem) 
  throws DKException, Exception, DKUsageError
  { if (_server!=null) _server.removeFromFolder(dkFolder, dkItem);
    else _client.removeFromFolder(dkFolder, dkItem);
  }
  
  public DKSequentialCollection getFoldersContainingDDO(dkDataObject dkItem) 
  throws DKUsageError, Exception
  { if (_server!=null) return _server.getFoldersContainingDDO(dkItem);
    return _client.getFoldersContainingDDO(dkItem); 
  }

/**
 * Checks out a Document, Folder or Item.
 * 
 * @param dk The dkDataObject object to be checked out.
 */
  public void checkOut(dkDataObject dk) throws DKException, RemoteException, Exception
  { if (_server!=null) _server.checkOut(dk);
    else _client.checkOut(dk);
  }  
  
/**
 * Removes the Document, Folder or Item from the check-out state.
 * 
 * @param dk The object to check back in.
 * @exception DKException
 * @exception RemoteException If a remote invocation error occurs.
 * @exception Exception If an error occurs.
 */
  public void checkIn(dkDataObject dk) throws DKException, RemoteException, Exception
  { if (_server!=null) _server.checkIn(dk);
    else _client.checkIn(dk);
  }  
  
/**
 * Returns the checkout state of the Document, Folder or Item.
 * 
 * @return the checkout state of the object.
 * @param dk The object to check.
 * @exception DKException
 * @exception RemoteException If a remote invocation error occurs.
 * @exception Exception If an error occurs.
 */
  public boolean isCheckedOut(dkDataObject dk) throws DKException, Exception, RemoteException
  { if (_server!=null) return _server.isCheckedOut(dk);
    return _client.isCheckedOut(dk);
  } 

/**
 * Returns the user ID of the user who has the Document, Folder or Item 
 * checked out.
 * 
 * @return the user ID of the user who has the object checked out.
 * @param dk The object to get the check out information.
 * @exception DKException
 * @exception RemoteException If a remote invocation error occurs.
 * @exception Exception If an error occurs.
 */
  public String checkedOutUserid(dkDataObject dk) throws DKException, Exception, RemoteException
  { if (_server!=null) return _server.checkedOutUserid(dk);
    return _client.checkedOutUserid(dk);
  } 

  public void moveObject(dkDataObject dkDest, dkDataObject dkObj, int movePartNum) 
     throws DKException, RemoteException, Exception {
     
    if (_server!=null) _server.moveObject(dkDest, dkObj, movePartNum);
    else _client.moveObject(dkDest, dkObj, movePartNum);   
  }
  
  public void moveObject(dkDataObject dkObj, String srcHost) 
     throws DKException, RemoteException, Exception {
     
    if (_server!=null) _server.moveObject(dkObj, srcHost);
    else _client.moveObject(dkObj, srcHost);   
  }
    
  /**
  * Get the common privileges for the datastore.
  *
  * @return A list of the privileges for the client on the datastore
  * @exception DKException         An exception which may involve multiple error errors
  * @exception DKDatastoreAccessError An error accessing the datastore
  * @exception DKUsageError          If a usage error occurs
  * @exception RemoteException  An error occurred in the remote method call
  */
  public DKCommonPrivilege getCommonPrivilege() 
  throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
  { Object dskCmnPriv=null;
    if (_server!=null) dskCmnPriv = _server.getCommonPrivilege();
    else dskCmnPriv=_client.getCommonPrivilege();
    return (DKCommonPrivilege)dskCmnPriv;
  }
  
  /**
  * Get the common privileges for a dkItem in the datastore.
  *
  * @param dkDO    A data Object
  * @return A list of the privileges for the dkObject in the datastore
  * @exception DKException   An exception which may involve multiple error errors
  * @exception RemoteException  An error occurred in the remote method call
  */
  public DKCommonPrivilege getCommonItemPrivilege(dkDataObject dkDO)
    throws DKException, Exception, RemoteException
  {
    if (_server!=null) return _server.getCommonItemPrivilege(dkDO);
    return _client.getCommonItemPrivilege(dkDO);
  }
  
  /**
  * Change a password on the datastore.
  * 
  * @param userId, old password, new password.
  * @exception RemoteException  An error occurred in the remote method call
  * @exception Exception
  */
  public void changePassword(String userId, String oldPwd, String newPwd) 
    throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
  { if (_server!=null) _server.changePassword(userId, oldPwd, newPwd);
    else _client.changePassword(userId, oldPwd, newPwd);
  }

  /**
   * Typed to the common interface because the server class is only known by name at runtime.
   */
  private dkDatastoreExt _server=null;
  private com.ibm.mm.sdk.client.DKDatastoreExtICM _client=null;

  private dkDatastore _ds;

  private static final String copyright =
    "\n\n"+
    "Licensed Materials - Property of Example Corp\n"+
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

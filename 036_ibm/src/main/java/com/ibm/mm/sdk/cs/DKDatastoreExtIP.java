package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Same facade as the other datastore extensions. Exactly one of _server or _client is set, and
 * every call goes to _server when it is present.
 */
public class DKDatastoreExtIP extends dkAbstractDatastoreExt implements DKConstantIP, DKMessageIdIP, Remote
{
  public DKDatastoreExtIP() throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    // Local topology loads the server implementation, otherwise the client proxy is used
    if (dkUtil.topologyHost("IP")==0) {
      // Loaded by name to avoid a compile-time dependency on the server package. The client class
      // below is linked directly and must be present.
      _server = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtIP").newInstance();
    }
    else {
      _client = new com.ibm.mm.sdk.client.DKDatastoreExtIP();
    }    
    _ds = null;
  }  
  /**
   * Shares the extension held by the interior datastore. ds must be a DKDatastoreIP, or the cast
   * throws ClassCastException.
   */
  public DKDatastoreExtIP(dkDatastore ds)
    throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    dkDatastore interiorDatastore = ((com.ibm.mm.sdk.cs.DKDatastoreIP)ds).get_interiorDatastore();

    if (dkUtil.topologyHost("IP", interiorDatastore.datastoreName())==0) {
      _server = (dkDatastoreExt)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }
    else {
      _client = (com.ibm.mm.sdk.client.DKDatastoreExtIP)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }    
    _ds = ds;
  }  
   
  public dkDatastore getDatastore() throws RemoteException, Exception
  { return _ds; }
  
  /**
   * Non-IP datastores, and null, are rejected with usage error 303 without changing the current
   * owner.
   */
  public void setDatastore(dkDatastore ds) throws DKUsageError, RemoteException, Exception
  { if (ds instanceof DKDatastoreIP) _ds=ds;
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
  
  public DKCommonPrivilege getCommonPrivilege() 
  throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
  { if (_server!=null) return _server.getCommonPrivilege();
    return _client.getCommonPrivilege();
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

/**
 * Removes the Document or Item from the checked out state.
 * 
 * @param dkObj The object to unlock.
 * @exception DKException
 * @exception RemoteException If a remote invocation error occurs.
 * @exception Exception If an error occurs.
 */
  public void unlockCheckedOut(dkDataObject dkObj) throws DKException, Exception, RemoteException
  { if (_server!=null) _server.unlockCheckedOut(dkObj);
    else _client.unlockCheckedOut(dkObj);
  } 

  /**
   * The backend result must be a DKBlobIP, or the cast throws ClassCastException.
   */
  public dkXDO retrieveFormOverlay(String overlayKeyData) throws DKException, Exception, RemoteException
  { DKBlobIP blob=null;
    if (_server!=null) blob = (DKBlobIP)_server.retrieveFormOverlay(overlayKeyData);
    else blob = (DKBlobIP)_client.retrieveFormOverlay(overlayKeyData);
   
    // Repoints the blob at the outer wrapper datastore so later blob calls go through it. With no
    // owner (no-argument constructor and no setDatastore), the blob is returned exactly as the
    // backend built it.
    if (_ds!=null) blob.setDatastore(_ds);
    return blob;
  }
  
  public void addPart(dkDataObject dkObj, dkXDO xdo) 
  throws DKException, Exception, RemoteException
  { if (_server!=null) _server.addPart(dkObj, xdo);
    else _client.addPart(dkObj, xdo);
  }

  public void removePart(dkDataObject dkObj, dkXDO xdo) 
  throws DKException, Exception, RemoteException
  { if (_server!=null) _server.removePart(dkObj, xdo);
    else _client.removePart(dkObj, xdo);
  }
  
  /**
   * Typed to the common interface because the server class is only loaded by name.
   */
  private dkDatastoreExt _server=null;
  private com.ibm.mm.sdk.client.DKDatastoreExtIP _client=null;

  private dkDatastore _ds;

  private static final String copyright =
    "\n\n"+
    "Licensed Materials - Property of Example Corp\n"+
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

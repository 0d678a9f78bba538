/*
 * Forwards each datastore-extension call to one of two delegates: a server-side implementation
 * when the topology host for "OD" is local (0), or a client proxy otherwise. The no-argument
 * constructor creates the delegate itself; the datastore constructor reuses the extension already
 * held by the wrapped datastore's interior datastore. Every forwarding method tests _server first
 * and falls back to _client, so whichever delegate the constructor picked serves all later calls.
 * The datastore in _ds is only stored and returned and is never passed to a delegate.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreExtOD extends dkAbstractDatastoreExt implements DKConstantOD, DKMessageIdOD, Remote
{
  public DKDatastoreExtOD() throws DKException, RemoteException, Exception
  {
    // Trace output is guarded by traceOn, so the message strings are built only when tracing is
    // enabled.
    if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for cs.DKDatastoreExtOD()...");
    _server = null;
    _client = null;
    
    // A result of 0 selects the local path. The server class is loaded by name, so a missing class
    // or a failed instantiation surfaces as the constructor's Exception.
    if (dkUtil.topologyHost("OD")==0) {
      _server = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtOD").newInstance();
    }
    else {
      _client = new com.ibm.mm.sdk.client.DKDatastoreExtOD();
    }    
    // No datastore is bound yet, so getDatastore returns null until setDatastore is called.
    _ds = null;
    
    if (PUtilOD.traceOn) PUtilOD.traceln("  _server=" +_server +", _client="+_client);
    if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for cs.DKDatastoreExtOD()...");
  }  
  
  public DKDatastoreExtOD(dkDatastore ds)
    throws DKException, RemoteException, Exception
  {
    if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor #2 for cs.DKDatastoreExtOD(ds)...ds="+ds);
    _server = null;
    _client = null;
    
    // The cast throws ClassCastException unless ds is a DKDatastoreOD. The delegate is the
    // interior datastore's own "DATASTORE_EXTENSION" object, so state is shared with it rather
    // than copied.
    dkDatastore interiorDatastore = ((com.ibm.mm.sdk.cs.DKDatastoreOD)ds).get_interiorDatastore();

    // Topology is decided per datastore name here, unlike the no-argument constructor, which asks
    // only by type.
    if (dkUtil.topologyHost("OD", interiorDatastore.datastoreName())==0) {
      _server = (dkDatastoreExt)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }
    else {
      _client = (com.ibm.mm.sdk.client.DKDatastoreExtOD)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }    
    // The outer wrapper is stored, not the interior datastore, so getDatastore hands back what the
    // caller passed in.
    _ds = ds;
    
    if (PUtilOD.traceOn) PUtilOD.traceln("  _server=" +_server +", _client="+_client);
    if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor #2 for cs.DKDatastoreExtOD(ds)...ds="+ds);
  }  
   
  public dkDatastore getDatastore() throws RemoteException, Exception
  { return _ds; }
  
  /**
   * Only a DKDatastoreOD is accepted; null or any other type fails instanceof, throws usage error
   * 303 and leaves _ds unchanged.
   */
  public void setDatastore(dkDatastore ds) throws DKUsageError, RemoteException, Exception
  { if (ds instanceof DKDatastoreOD) _ds=ds;
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }  
      
  /**
   * The dispatch pattern is the same in all forwarding methods: a non-null _server wins, otherwise
   * the call goes to _client.
   */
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
  
  public void addToFolder(dkDataObject dkFolder, dkDataObject dkItem) throws DKException, RemoteException, Exception
  { if (_server!=null) _server.addToFolder(dkFolder, dkItem);
    else _client.addToFolder(dkFolder, dkItem);
  }  
  
  public void removeFromFolder(dkDataObject dkFolder, dkDataObject dkItem) throws DKException, RemoteException, Exception
  { if (_server!=null) _server.removeFromFolder(dkFolder, dkItem);
    else _client.removeFromFolder(dkFolder, dkItem);
  }  
  
  public void checkOut(dkDataObject dk) throws DKException, RemoteException, Exception
  { if (_server!=null) _server.checkOut(dk);
    else _client.checkOut(dk);
  }  
  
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
   * This overload takes a data object and forwards it to the delegate's per-object privilege
   * lookup, while the no-argument form asks for datastore-wide privileges.
   */
  public DKCommonPrivilege getCommonPrivilege(dkDataObject dk) 
  throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
  { if (_server!=null) return _server.getCommonPrivilege(dk);
    return _client.getCommonPrivilege(dk);
  }
  
  public DKCommonPrivilege getCommonItemPrivilege(dkDataObject dk) 
  throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
  { if (_server!=null) return _server.getCommonItemPrivilege(dk);
    return _client.getCommonItemPrivilege(dk);
  }
  
  public boolean isCheckedOut(dkDataObject dk) throws DKException, Exception, RemoteException
  { if (_server!=null) return _server.isCheckedOut(dk);
    return _client.isCheckedOut(dk);
  } 
  
  public String checkedOutUserid(dkDataObject dk) throws DKException, Exception, RemoteException
  { if (_server!=null) return _server.checkedOutUserid(dk);
    return _client.checkedOutUserid(dk);
  } 
  
  public void unlockCheckedOut(dkDataObject dkObj) throws DKException, Exception, RemoteException
  { if (_server!=null) _server.unlockCheckedOut(dkObj);
    else _client.unlockCheckedOut(dkObj);
  } 

  public void changePassword(String userId, String oldPwd, String newPwd) throws DKException, Exception, RemoteException
  { if (_server!=null) _server.changePassword(userId, oldPwd, newPwd);
    else _client.changePassword(userId, oldPwd, newPwd);
  }
  
  /**
   * This method throws DKUsageError 341 for any arguments, and neither delegate is called.
   */
  public void moveObject(dkDataObject dkObj, String srcHost) throws DKException, Exception, RemoteException
  { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".checkIn ", 341);
  }

  // Form overlays are not supported on OD
  public dkXDO retrieveFormOverlay(String overlayKeyData) throws DKException, Exception, RemoteException
  {
    // Callers receive null here and must check for it before using the result.
    return null;
  }

  /**
   * The constructors assign at most one of these two delegates; _server is tested first in each
   * method.
   */
  private dkDatastoreExt _server=null;
  private com.ibm.mm.sdk.client.DKDatastoreExtOD _client=null;

  private dkDatastore _ds;

  /**
   * This string is kept as a private constant and is not read by any method here.
   */
  private static final String copyright =
    "\n\n"+
    "Licensed Materials - Property of Example Corp\n"+
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

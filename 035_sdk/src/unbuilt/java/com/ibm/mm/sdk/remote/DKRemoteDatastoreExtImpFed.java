/*
 * Serves a federated datastore's extension functions to remote callers by forwarding each call to
 * the server-side extension. setDatastore must run first. It resolves the local federated
 * datastore and its "DATASTORE_EXTENSION" extension. Until then, the forwarding methods hit a null
 * extension reference.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreExtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.RemoteException;

public class DKRemoteDatastoreExtImpFed extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantFed {

  // constructor
  public DKRemoteDatastoreExtImpFed() throws DKException, RemoteException, Exception {
    // Field initializers run before the constructor body, so this always prints the default
    // extension name.
    System.out.println("------- remote " + _extName + " is created -----------");
  	_ds = null;
  }

  // implementor specific implementation on inherited methods
  public String getName() throws RemoteException, Exception {
  	return _extName;
  }
  public void setName(String name) throws RemoteException, Exception {
  	_extName = name; 
  }
  public void setDatastore(dkRemoteDatastore remote_ds) throws DKException, RemoteException, Exception {
    // The remote datastore must be a DKRemoteDatastoreImpFed wrapping a DKDatastoreFed; otherwise
    // the casts throw ClassCastException.
    _ds = (DKRemoteDatastoreImpFed)remote_ds;
    _dsFed = (DKDatastoreFed)_ds.get_Datastore();
    _dsExtFed = (DKDatastoreExtFed)_dsFed.getExtension("DATASTORE_EXTENSION");
  }
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {

    return _ds;
  }
  public boolean isSupported(String extfunc_name) throws RemoteException, Exception {
    return _dsExtFed.isSupported(extfunc_name);
  }
  public String[] listFunctions() throws RemoteException, Exception {
    return _dsExtFed.listFunctions();
  }
  // implementations
  public void addToFolder(dkDataObject dataobject, dkDataObject folder) throws DKException, RemoteException, Exception {
    _dsExtFed.addToFolder(dataobject, folder);
  }
  public void removeFromFolder(dkDataObject dataobject, dkDataObject folder) throws DKException, RemoteException, Exception {
    _dsExtFed.removeFromFolder(dataobject, folder);
  }
  public void checkOut(dkDataObject dobj) throws DKException, RemoteException, Exception {
    _dsExtFed.checkOut(dobj);
  }
  public void checkIn(dkDataObject dobj) throws DKException, RemoteException, Exception {
    _dsExtFed.checkIn(dobj);
  }
  // member variables
  private DKDatastoreFed _dsFed = null;
  private DKDatastoreExtFed _dsExtFed = null;
  private DKRemoteDatastoreImpFed _ds;
  private String _extName = "DKRemoteDatastoreExtImpFed";
}

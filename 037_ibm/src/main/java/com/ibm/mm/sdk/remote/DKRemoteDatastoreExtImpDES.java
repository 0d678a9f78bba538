package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreDES;
import com.ibm.mm.sdk.server.DKDatastoreExtDES;

import java.rmi.RemoteException;

/**
 * RMI server implementation for DKDatastoreExtDES
 */
public class DKRemoteDatastoreExtImpDES extends dkRemoteAbstractDatastoreExt implements
    dkRemoteDatastoreExt, DKConstantDES {
  private DKRemoteDatastoreImpDES _ds = null;

  /**
   * Creates the extension and logs its creation.
   */
  public DKRemoteDatastoreExtImpDES() throws DKException, java.rmi.RemoteException, Exception {
    // Field initializers run before this body, so the log always shows the default name; setName
    // cannot have been called yet.
    System.out.println("------- remote " + _extName + " is created -----------");
  }

  /**
   * Retrieves the name of this extension.
   * 
   * @return Datastore extension name.
   * @see #setName
   */
  @Override
  public String getName() throws RemoteException, Exception {
    return _extName;
  }

  /**
   * Sets the name of this extension.
   * 
   * @param name Datastore extension name.
   * @see #getName
   */
  @Override
  public void setName(String name) throws RemoteException, Exception {
    _extName = name;
  }

  /**
   * Sets the remote datastore object that is associated with this extension and looks up the
   * extension of its underlying DKDatastoreDES.
   * 
   * @param datastore Datastore object, expected to be a DKRemoteDatastoreImpDES.
   * @see #getDatastore
   */
  @Override
  public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException,
      Exception {
    // Each step depends on the one before: the server datastore comes from _ds, and its extension
    // from that datastore. A datastore of another class fails this cast.
    _ds = (DKRemoteDatastoreImpDES) datastore;
    _dsdes = (DKDatastoreDES) _ds.get_Datastore();
    _dsExtDES = (DKDatastoreExtDES) _dsdes.getExtension("DATASTORE_EXTENSION");
  }

  /**
   * Retrieves the remote datastore object that is associated with this extension.
   * 
   * @return Datastore object set by setDatastore, or null if none was set.
   * @see #setDatastore
   */
  @Override
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return _ds;
  }

  /**
   * Tests if the specified function is supported by the associated datastore.
   * 
   * @param functionName Function to be tested.
   * @return True if supported, false if not supported.
   * @see #listFunctions
   */
  @Override
  public boolean isSupported(String functionName) throws RemoteException, Exception {
    // Requires setDatastore to have been called first; otherwise _dsExtDES is still null.
    return _dsExtDES.isSupported(functionName);
  }

  /**
   * Retrieves a list of all functions supported by the associated datastore.
   * 
   * @return List of API operations.
   * @see #isSupported
   */
  @Override
  public String[] listFunctions() throws RemoteException, Exception {
    // Same precondition as isSupported: setDatastore must have run first.
    return _dsExtDES.listFunctions();
  }

  private DKDatastoreDES _dsdes = null;
  private DKDatastoreExtDES _dsExtDES = null;
  /**
   * Default name until setName replaces it.
   */
  private String _extName = "DKRemoteDatastoreExtImpDES";
}

package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteLSCfgMgmtImpICM extends UnicastRemoteObject
  implements Remote, PRemoteLSCfgMgmtExtICM, DKConstantICM, DKMessageIdICM {
  private DKRemoteDatastoreImpICM _ds = null;    // here need remote datastore
  private DKDatastoreICM _dsICM = null;
  private PLSCfgMgmtICM _serverConfigurationMgmt = null;
  private String _extName = "PRemoteLSCfgMgmtExtICM";

  // Constructor
  public PRemoteLSCfgMgmtImpICM() throws RemoteException, Exception {
    super();
    _extName = "PRemoteLSCfgMgmtExtICM";
    System.out.println("------- remote " + _extName + " is created -----------");
    // set datastore to null
    _ds = null;
    return;
  }

  /**
   * @return extension name
   */
  public String getName() throws RemoteException, Exception {
    return _extName;
  }

  /**
   * Set extension name
   *
   * @param extName the new extension name
   *
   * @exception RemoteException Any communication-related exception that may occur
   * @exception Exception  Error in setting extension name
   */
  public void setName(String extName) throws RemoteException, Exception {
    _extName = extName;
    return;
  }

  /**
   *
   * @param ds  A remote reference to an remote object.
   *
   * @exception RemoteException Any communication-related exception that may occur
   */
  public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception {
    // take the local datastore behind the remote one and look up its configuration extension
    _ds = (DKRemoteDatastoreImpICM)ds;
    _dsICM = (DKDatastoreICM)(_ds.get_Datastore());
    _serverConfigurationMgmt = (PLSCfgMgmtICM)_dsICM.getExtension("PLSCfgMgmtICM");
    return;
  }  // end - setDatastore(dkRemoteDatastore ds)

  /**
   *
   * @return A remote reference to an datastore object.
   *
   * @exception RemoteException Any communication-related exception that may occur
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return(_ds); // return a remote reference to an remote datastore object.
  }

  /**
   * Retrieve configuration parameters.
   * @exception RemoteException Any communication-related exception that may occur
   * @return DKLSCfgDefICM object containing the retrieved configuration parameters.
   */
  public DKLSCfgDefICM retrieveConfigParameters() throws DKException, RemoteException, Exception {
    DKLSCfgDefICM retCfgDef = _serverConfigurationMgmt.retrieveConfigParameters();
    return (retCfgDef);
  }    // retrieveConfigParameters


  /**
   * Define configuration parameters.
   * @exception RemoteException Any communication-related exception that may occur
   * @param cfgDef DKLSCfgDefICM object that contains the configuration parameters.
   */
  public void defineConfigParameters(DKLSCfgDefICM cfgDef) throws DKException, RemoteException, Exception {
    _serverConfigurationMgmt.defineConfigParameters(cfgDef);
    return;
  }    // defineConfigParameters


  /**
   * Flushes the cached key through the server configuration extension.
   * @exception RemoteException Any communication-related exception that may occur
   */
  public void keyFlush() throws DKException, RemoteException, Exception {
    _serverConfigurationMgmt.keyFlush();
    return;
  }    // keyFlush
}

package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;

import java.rmi.RemoteException;

/**
 * Remote interface for managing DKLSCfgDefICM configuration parameters of a datastore.
 */
public interface PRemoteLSCfgMgmtExtICM extends dkRemoteDSExtension {

  /**
   * Returns the name of the dsExtension.
   * 
   * @exception RemoteException
   */
  public String getName() throws RemoteException, Exception;

  /**
   * Changes the name of this dsExtension.
   * 
   * @param name
   *          The new name of the dsExtension.
   * @exception RemoteException
   */
  public void setName(String name) throws RemoteException, Exception;

  /**
   * Changes the datastore associated with this dsExtension.
   * 
   * @param ds
   *          The new datastore for this dsExtension.
   * @exception RemoteException
   * @exception DKException
   */
  public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception;

  /**
   * Returns the datastore associated with this dsExtension.
   * 
   * @return The datastore associated with this dsExtension.
   * @exception RemoteException
   * @exception DKException
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

  /**
   * Returns the current configuration parameters from the associated datastore.
   * 
   * @return The DKLSCfgDefICM object containing the current configuration parameters.
   * @exception RemoteException
   * @exception DKException
   */
  public DKLSCfgDefICM retrieveConfigParameters() throws DKException, RemoteException, Exception;

  /**
   * Changes the configuration parameters for the associated datastore.
   * 
   * @param cfg
   *          The new DKLSCfgDefICM object containing the parameters for the associated
   *          datastore.
   * @exception RemoteException
   * @exception DKException
   */
  public void defineConfigParameters(DKLSCfgDefICM cfg) throws DKException, RemoteException,
      Exception;

  /**
   * Requests a key flush on the associated datastore.
   * 
   * @exception RemoteException
   * @exception DKException
   */
  public void keyFlush() throws DKException, RemoteException, Exception;
}

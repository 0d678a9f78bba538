/*
 * Declares the remote operations for reading and writing a DKLSCfgDefICM configuration and two
 * flush calls, on top of the name and datastore accessors.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;

import java.rmi.RemoteException;

public interface PRemoteLSCfgMgmtExtICM extends dkRemoteDSExtension
{
  public String getName() throws RemoteException, Exception;
  public void setName( String name ) 
         throws RemoteException, Exception;

  public void setDatastore( dkRemoteDatastore ds ) 
         throws DKException, RemoteException, Exception;
  public dkRemoteDatastore getDatastore( )
         throws DKException, RemoteException, Exception;


  /**
   * Returns a DKLSCfgDefICM, the same type defineConfigParameters takes, so a retrieved object can
   * be changed and passed back.
   */
  public DKLSCfgDefICM retrieveConfigParameters()
  throws DKException, RemoteException, Exception;

  public void defineConfigParameters( DKLSCfgDefICM p1 )
  throws DKException, RemoteException, Exception;

  public void keyFlush()
  throws DKException, RemoteException, Exception;

  public void hashKeyFlush()
  throws DKException, RemoteException, Exception;

};

/*
 * Declares the remote operations for managing MIME type definitions: listing them as a
 * dkCollection or as names, adding, deleting and updating a DKMimeTypeDefICM, and retrieving one
 * by an int or a String argument, alongside the name and datastore accessors.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public interface PRemoteMimeTypeMgmtExtICM extends dkRemoteDSExtension
{
  public String getName() throws RemoteException, Exception;

  public void setName( String name ) 
         throws RemoteException, Exception;

  public void setDatastore( dkRemoteDatastore ds ) 
         throws DKException, RemoteException, Exception;

  public dkRemoteDatastore getDatastore( )
         throws DKException, RemoteException, Exception;

  public dkCollection listMimeTypes()
  throws DKException, RemoteException, Exception;

  public String[] listMimeTypeNames()
  throws DKException, RemoteException, Exception;

  public void add( DKMimeTypeDefICM p0 )
  throws DKException, RemoteException, Exception;

  public void del( DKMimeTypeDefICM p0 )
  throws DKException, RemoteException, Exception;

  public void update( DKMimeTypeDefICM p0 )
  throws DKException, RemoteException, Exception;

  public DKMimeTypeDefICM retrieveMimeType( int p0 )
  throws DKException, RemoteException, Exception;

  public DKMimeTypeDefICM retrieveMimeType( String p0 )
  throws DKException, RemoteException, Exception;

  /**
   * This overload and the two-argument retrieveMimeType methods declare only DKException and
   * Exception; RemoteException is a subclass of Exception, so callers still handle remote failures
   * through the Exception clause.
   */
  public void update( DKMimeTypeDefICM p0, String p1 )
  throws DKException, Exception;

  public DKMimeTypeDefICM retrieveMimeType( int p0, String p1 )
  throws DKException, Exception;

  public DKMimeTypeDefICM retrieveMimeType( String p0, String p1 )
  throws DKException, Exception;

};

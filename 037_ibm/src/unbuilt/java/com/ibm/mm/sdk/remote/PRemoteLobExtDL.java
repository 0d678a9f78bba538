/*
 * Declares the remote large-object operations for a datastore kind whose calls carry a PApiParmDL
 * parameter block alongside the DKPidXDODL identifier and PLobDataDL holder, and a
 * DKSearchEngineInfoDL for add, delete, update and the indexing calls. Beyond the basic content
 * operations it covers timestamps, size, media state, indexing state, table-of-contents lookup,
 * storage change and a three-step asynchronous retrieval. Most queries return a Hashtable, while
 * the timestamp and type queries return a String. Every method may throw RemoteException as well
 * as DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

public interface PRemoteLobExtDL extends dkRemoteDSExtension
{
  public String getName() throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  public void setName( String name) throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  public void setDatastore(dkRemoteDatastore ds) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Search-engine info comes before the data holder here, while delete and update put it last, so
   * callers must follow each signature's order.
   */
  public java.util.Hashtable add( DKPidXDODL pXDO, PApiParmDL xApiParm, DKSearchEngineInfoDL pSEInfo, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable retrieve( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public void del( boolean lock, DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData, DKSearchEngineInfoDL pSEI) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public void update( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData, DKSearchEngineInfoDL pSEI) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public String mimeType( PApiParmDL xApiParm) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Takes no data holder, only the identifier, the parameters and the search-engine info.
   */
  public void setToBeIndexed( DKPidXDODL pXDO, PApiParmDL xApiParm, DKSearchEngineInfoDL pSEI) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String getCreatedTimestamp( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String getUpdatedTimestamp( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable getSize( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable retrieveMediaState( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable queryMediaObject( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * This method and isIndexedObject take the same four arguments and both return a Hashtable, so
   * only the method name tells them apart.
   */
  public java.util.Hashtable retrieveIndexedState( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData, 
      DKSearchEngineInfoDL pSEI) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable isIndexedObject( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData, 
      DKSearchEngineInfoDL pSEI) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable getItemAffiliatedTOC( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Returns nothing and takes no data holder, so any failure is reported only through exceptions.
   */
  public void changeStorage( DKPidXDODL pXDO, PApiParmDL xApiParm) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Starts the asynchronous retrieval. retrieveAsyncNext and retrieveAsyncEnd receive only the
   * data holder, so that same PLobDataDL object is the only context the later calls get.
   */
  public java.util.Hashtable retrieveAsync( DKPidXDODL pXDO, PApiParmDL xApiParm, PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * numWanted is a plain int, and the signature declares no range for it.
   */
  public java.util.Hashtable retrieveAsyncNext(PLobDataDL lobData, int numWanted) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public void retrieveAsyncEnd(PLobDataDL lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String contentType( PApiParmDL xApiParm) throws DKException, java.rmi.RemoteException, java.lang.Exception;
}

/*
 * Declares large-object operations for a remote datastore extension. Most calls take a DKPidXDODL,
 * a PApiParmDL and a PLobDataDL, some add a DKSearchEngineInfoDL, and many return results as a raw
 * Hashtable. Asynchronous retrieval is split over retrieveAsync, retrieveAsyncNext and
 * retrieveAsyncEnd, which share the PLobDataDL argument. getName and setName are the only methods
 * without DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

import java.rmi.RemoteException;
import java.util.Hashtable;

public abstract interface PRemoteLobExtDL
  extends dkRemoteDSExtension
{
  /**
   * Parameter order is pid, apiParm, searchEngineInfo, lobData; update puts lobData before
   * searchEngineInfo and del puts both after a leading boolean, so positional calls must not be
   * copied between them.
   */
  public abstract Hashtable add(DKPidXDODL pid, PApiParmDL apiParm, DKSearchEngineInfoDL searchEngineInfo, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract void changeStorage(DKPidXDODL pid, PApiParmDL apiParm)
    throws DKException, RemoteException, Exception;

  /**
   * Takes only the PLobDataDL-free PApiParmDL argument, as mimeType does, and returns a String
   * instead of a Hashtable.
   */
  public abstract String contentType(PApiParmDL apiParm)
    throws DKException, RemoteException, Exception;

  /**
   * The boolean comes first, ahead of the pid, and lobData precedes searchEngineInfo, which is the
   * reverse of add.
   */
  public abstract void del(boolean flag, DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchEngineInfo)
    throws DKException, RemoteException, Exception;

  public abstract String getCreatedTimestamp(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract Hashtable getItemAffiliatedTOC(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract Hashtable getSize(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract String getUpdatedTimestamp(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract Hashtable isIndexedObject(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchEngineInfo)
    throws DKException, RemoteException, Exception;

  public abstract String mimeType(PApiParmDL apiParm)
    throws DKException, RemoteException, Exception;

  public abstract Hashtable queryMediaObject(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract Hashtable retrieve(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  /**
   * Takes the same pid, apiParm and lobData as retrieve and also returns a Hashtable.
   */
  public abstract Hashtable retrieveAsync(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  /**
   * Takes only the PLobDataDL, with no pid or API parameters, as retrieveAsyncNext does.
   */
  public abstract void retrieveAsyncEnd(PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  /**
   * Takes the PLobDataDL and an int size, with no pid or API parameters, and returns a Hashtable
   * for each call.
   */
  public abstract Hashtable retrieveAsyncNext(PLobDataDL lobData, int size)
    throws DKException, RemoteException, Exception;

  public abstract Hashtable retrieveIndexedState(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchEngineInfo)
    throws DKException, RemoteException, Exception;

  public abstract Hashtable retrieveMediaState(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData)
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;

  /**
   * Takes no PLobDataDL and returns nothing, unlike isIndexedObject and retrieveIndexedState,
   * which take the same other arguments and return a Hashtable.
   */
  public abstract void setToBeIndexed(DKPidXDODL pid, PApiParmDL apiParm, DKSearchEngineInfoDL searchEngineInfo)
    throws DKException, RemoteException, Exception;

  public abstract void update(DKPidXDODL pid, PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchEngineInfo)
    throws DKException, RemoteException, Exception;
}

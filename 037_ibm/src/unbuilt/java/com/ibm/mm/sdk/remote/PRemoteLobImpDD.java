/*
 * Exposes a server-side large-object handler over RMI. As a UnicastRemoteObject it is exported on
 * construction, and remote calls are forwarded to a PLobImpDD looked up from the remote
 * datastore's underlying DKDatastoreDD. setDatastore must run first, because it is the only place
 * that fills _ds, _dsdd and _imp; before that, retrieve, mimeType and getSize dereference a null
 * _imp. Add, delete and update always throw DKUsageError.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.server.DKDatastoreDD;
import com.ibm.mm.sdk.server.PLobImpDD;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class PRemoteLobImpDD extends UnicastRemoteObject 
  implements PRemoteLobExtDD, DKConstantDD, DKMessageIdDD
{
  public PRemoteLobImpDD()
    throws DKException,
           RemoteException,
           Exception
  {
    _ds = null;
  }

  public String getName() throws
                                 RemoteException,
                                 Exception
  {
    return _extName;
  }

  public void setName(String name) throws
                                     RemoteException,
                                     Exception
  {
    _extName = name;
  }

  public void setDatastore( dkRemoteDatastore rds )
    throws DKException,
           RemoteException,
           Exception
  {
    // The cast accepts only DKRemoteDatastoreImpDD; any other dkRemoteDatastore throws
    // ClassCastException and leaves all three fields unchanged.
    _ds = (DKRemoteDatastoreImpDD) rds;
    _dsdd = (DKDatastoreDD) _ds.get_Datastore();
    // The handler is looked up by the name "PLobImpDD" on the underlying datastore; every
    // delegating method below uses this result.
    _imp = (PLobImpDD) ((DKDatastoreDD) _dsdd).getExtension("PLobImpDD");
  }

  public dkRemoteDatastore getDatastore()
    throws DKException,
           RemoteException,
           Exception
  {
    return (dkRemoteDatastore)_ds;
  }

  public Hashtable add( DKPidXDO pidXDO,
                        PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    // Code 341 serves both as the message key and as the error id, with the class and method name
    // appended to the text; del and update do the same.
    throw new DKUsageError( DKMessage.getMessage(341) + getClass().getName()+" .add ", 341);
  }

  public Hashtable retrieve( DKPidXDO pidXDO,
                             PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    // The table holds lobData under the single key "PLobDataDD" after _imp.retrieve has been given
    // it, so the caller takes the holder out of the table by that key.
    Hashtable lobDataTable = new Hashtable(4);
    _imp.retrieve( pidXDO, lobData );
    lobDataTable.put( "PLobDataDD", lobData );
    
    return lobDataTable;
  }

  public Hashtable retrieve( String retrieveOnMine,
                             DKPidXDO pidXDO,
                             PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    // Same steps and same key as the two-argument retrieve.
    Hashtable lobDataTable = new Hashtable(4);
    _imp.retrieve( pidXDO, lobData );
    lobDataTable.put( "PLobDataDD", lobData );
    
    return lobDataTable;
  }

  public void del( boolean classInd,
                   DKPidXDO pidXDO,
                   PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) + getClass().getName()+" .del ", 341);
  }

  public void update( DKPidXDO pidXDO,
                      PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) + getClass().getName()+" .update ", 341);
  }

  public String mimeType( DKPidXDO pidXDO,
                          PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    return _imp.mimeType( pidXDO, lobData );
  }

  public int getSize( DKPidXDO pidXDO,
                      PLobDataDD lobData )
    throws DKException,
           RemoteException,
           Exception
  {
    // The size comes back through lobData: _imp.getSize is given the holder, and the result is
    // then read with lengthV(), not taken from _imp's return value.
    _imp.getSize( pidXDO, lobData );
    return lobData.lengthV();
  }

  /**
   * Drops the references to the remote datastore, the local datastore and the handler before the
   * superclass finalizer runs.
   */
  protected void finalize() throws Throwable
  {
    _ds = null;
    _dsdd = null;
    _imp = null;
    super.finalize();
  }

  /**
   * getName returns this until setName replaces it.
   */
  private String _extName = "PRemoteLobImpDD";
  private DKRemoteDatastoreImpDD  _ds = null;
  private DKDatastoreDD _dsdd = null;
  private PLobImpDD _imp = null;
}

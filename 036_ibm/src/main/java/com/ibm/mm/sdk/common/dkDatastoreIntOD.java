package com.ibm.mm.sdk.common;

import java.rmi.RemoteException;

/**
 * Search-oriented datastore. evaluate returns a plain Object and execute returns a
 * dkResultSetCursor. executeWithCallback returns nothing and delivers results through the
 * dkCallback instead. All three may throw RemoteException as well as DKException.
 */
public interface dkDatastoreIntOD extends dkDatastore
{

  /** This method starts a new transaction. */
  void startTransaction()
    throws DKException, Exception;

  /** This method evaluates a dkSearchTemplate. */
  Object evaluate(dkSearchTemplate search, DKNVPair [] params)
    throws DKException, RemoteException, Exception;

  /** This method executes a dkSearchTemplate. */
  dkResultSetCursor execute(dkSearchTemplate search, DKNVPair [] params, DKNVPair [] options)
    throws DKException, RemoteException, Exception;

  /** This method executes a dkSearchTemplate with a callback handler. */
  void executeWithCallback(dkSearchTemplate search, DKNVPair [] params, dkCallback cb)
    throws DKException, RemoteException, Exception;

}

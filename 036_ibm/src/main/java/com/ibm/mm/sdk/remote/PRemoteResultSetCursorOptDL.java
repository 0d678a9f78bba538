/*
 * Declares a factory for remote result-set cursors. One method builds a dkRemoteRSCursor from an
 * entity name, a query string and fetch and sort options, and another builds one from a cursor
 * type alone. getClientId returns an int and, like getName and setName, lists no DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

public abstract interface PRemoteResultSetCursorOptDL
  extends dkRemoteDSExtension
{
  /**
   * Takes thirteen positional arguments; contentMode is a short while the numeric options around
   * it are int, and cursorType comes last, matching the sole argument of
   * createResultSetCursorEmpty.
   */
  public abstract dkRemoteRSCursor createResultSetCursor(String entityName, String query, boolean readOnly, int maxResults, int blockSize, int timeout, String[] attrNames, int[] attrTypes, short contentMode, int options, String[] sortAttrs, String[] sortOrders, int cursorType)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteRSCursor createResultSetCursorEmpty(int cursorType)
    throws DKException, RemoteException, Exception;

  public abstract int getClientId()
    throws RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;
}

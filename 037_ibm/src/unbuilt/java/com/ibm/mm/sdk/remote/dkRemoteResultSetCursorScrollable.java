/*
 * Adds backward and absolute moves to the single-cursor remote contract: previous, first and last,
 * in one-object, N-object and by-name forms. The same seven methods appear in
 * dkRemoteRSCursorScrollable with a leading int handle.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteResultSetCursorScrollable</tt> interface
 * contains methods for a remote scrollable cursor 
 * used in a DKResultSetCursor object.  
 
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteResultSetCursorScrollable.java
 */
public interface dkRemoteResultSetCursorScrollable extends com.ibm.mm.sdk.remote.dkRemoteResultSetCursor {

  void setToPrevious() throws DKException, RemoteException, Exception;

  DKDDO fetchPrevious() throws DKException, RemoteException, Exception;

  DKDDO fetchFirst() throws DKException, RemoteException, Exception;

  DKDDO fetchLast() throws DKException, RemoteException, Exception;

  /**
   * The dkCollection result follows the same rule as fetchNextN in the base interface, so the
   * returned Object carries the fetched items back.
   */
  Object fetchPreviousN(int numItems, dkCollection result) throws DKException, RemoteException, Exception;

  Object fetchPreviousByName(String childmember_name) throws DKException, RemoteException, Exception;

  Object fetchPreviousNByName(String childmember_name, int numItems, Object[] result) throws DKException, RemoteException, Exception;

}

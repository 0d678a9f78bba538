/*
 * Declares backward and absolute moves for the handle-based remote cursor: previous, first and
 * last, each as a single fetch, an N-item fetch or a by-name fetch. Each method takes the same
 * leading int handle as the methods of dkRemoteRSCursor.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteRSCursorScrollable</tt> interface
 * contains methods for a remote scrollable cursor 
 * used in a DKResultSetCursor object.  
 
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteRSCursorScrollable.java
 */
public interface dkRemoteRSCursorScrollable extends dkRemoteRSCursor {

  void setToPrevious(int handle) throws DKException, RemoteException, Exception ;
  DKDDO fetchPrevious(int handle) throws DKException, RemoteException, Exception ;
  DKDDO fetchFirst(int handle) throws DKException, RemoteException, Exception;
  DKDDO fetchLast(int handle) throws DKException, RemoteException, Exception;
  /**
   * Every method here declares Exception, so a caller must catch or rethrow Exception in full, not
   * only RemoteException.
   */
  Object fetchPreviousN(int handle, int numItems, dkCollection result) throws DKException, RemoteException, Exception ;
  Object fetchPreviousByName(int handle, String childmember_name) throws DKException, RemoteException, Exception ;
  Object fetchPreviousNByName(int handle, String childmember_name, int numItems, Object[] result) throws DKException, RemoteException, Exception ;

}

/*
 * Declares a remote cursor tied to one result set, so no method takes a handle and the cursor's
 * position and open state live in the remote object between calls. It offers open and close, state
 * checks, forward moves and fetches, reads and changes of the current object, and destroy.
 * dkRemoteRSCursor offers the same calls keyed by an int handle.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteResultSetCursor</tt> inteface.  
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteResultSetCursor.java
 */
public interface dkRemoteResultSetCursor extends java.rmi.Remote {
 
  boolean isScrollable() throws DKException, RemoteException, Exception ;

  boolean isUpdatable() throws DKException, RemoteException, Exception ;

  boolean isValid() throws DKException, RemoteException, Exception ;

  /**
   * isOpen, isBegin, isEnd and isInBetween each make a separate network round trip, so a state
   * read by one call can change before the next.
   */
  boolean isOpen() throws DKException, RemoteException, Exception ;

  boolean isBegin() throws DKException, RemoteException, Exception ;

  boolean isEnd() throws DKException, RemoteException, Exception ;

  boolean isInBetween() throws DKException, RemoteException, Exception ;

  int getPosition() throws DKException, RemoteException, Exception ;

  /**
   * key is a plain Object, so RMI can only send it if it is serializable or a remote object.
   */
  void setPosition(int position, Object key) throws DKException, RemoteException, Exception ;

  void setToNext() throws DKException, RemoteException, Exception;

  DKDDO fetchObject() throws DKException, RemoteException, Exception ;

  DKDDO fetchNext() throws DKException, RemoteException, Exception ;

  /**
   * When result is not a remote object, the server receives a serialized copy, so fetched items
   * reach the caller only through the returned Object.
   */
  Object fetchNextN(int numItems, dkCollection result) throws DKException, RemoteException, Exception ;

  Object fetchObjectByName(String childmember_name) throws DKException, RemoteException, Exception ;

  Object fetchNextByName(String childmember_name) throws DKException, RemoteException, Exception ;

  /**
   * The Object[] result is serialized into the call, so the server fills a copy and the returned
   * Object carries the data back.
   */
  Object fetchNextNByName(String childmember_name, int numItems, Object[] result) throws DKException, RemoteException, Exception ;

  DKDDO findObject(int val, String ts_query) throws DKException, RemoteException, Exception ;

  void deleteObject() throws DKException, RemoteException, Exception ;

  void updateObject(DKDDO b_object) throws DKException, RemoteException, Exception ;

  DKDDO newObject() throws DKException, RemoteException, Exception ;

  void addObject(DKDDO b_object) throws DKException, RemoteException, Exception ;

  void open() throws DKException, RemoteException, Exception ;

  void open(com.ibm.mm.sdk.common.DKNVPair[] properties) throws DKException, RemoteException, Exception ;

  void close() throws DKException, RemoteException, Exception ;

  void destroy() throws DKException, RemoteException, Exception ;

  String datastoreName() throws java.rmi.RemoteException, Exception ;

  String datastoreType() throws java.rmi.RemoteException, Exception;

  /**
   * Returns a DKHandle chosen by an int constant; the String overload below selects one by name.
   */
  DKHandle handle(int  constant) throws java.rmi.RemoteException, Exception ;

  DKHandle handle(String str) throws java.rmi.RemoteException, Exception;

  int cardinality() throws DKException, RemoteException, Exception;

  String objectType() throws java.rmi.RemoteException, Exception ;

}

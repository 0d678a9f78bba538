/*
 * Declares a remote cursor service in which every call carries an int handle as its first
 * argument, so one remote object can stand behind many cursors. It has every method of
 * dkRemoteResultSetCursor with that handle added, plus addRemoveCursor, getCursor and a destroy
 * that takes no handle. Movement here runs forward only; dkRemoteRSCursorScrollable adds the
 * backward calls. Each call stands alone, so calls meant for the same cursor must pass the same
 * handle.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteRSCursor</tt> inteface.  
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteRSCursor.java
 */
public interface dkRemoteRSCursor extends java.rmi.Remote {

  boolean isScrollable(int handle) throws DKException, RemoteException, Exception ;

  boolean isUpdatable(int handle) throws DKException, RemoteException, Exception ;

  boolean isValid(int handle) throws DKException, RemoteException, Exception ;

  boolean isOpen(int handle) throws DKException, RemoteException, Exception ;

  boolean isBegin(int handle) throws DKException, RemoteException, Exception ;

  boolean isEnd(int handle) throws DKException, RemoteException, Exception ;

  boolean isInBetween(int handle) throws DKException, RemoteException, Exception ;

  int getPosition(int handle) throws DKException, RemoteException, Exception ;

  /**
   * key is a plain Object, so RMI can only send it if it is serializable or a remote object.
   */
  void setPosition(int handle, int position, Object key) throws DKException, RemoteException, Exception ;

  void setToNext(int handle) throws DKException, RemoteException, Exception;

  DKDDO fetchObject(int handle) throws DKException, RemoteException, Exception ;

  DKDDO fetchNext(int handle) throws DKException, RemoteException, Exception ;

  /**
   * When result is not itself a remote object, RMI sends the server a serialized copy, so items
   * the server adds show up for the caller only through the returned Object.
   */
  Object fetchNextN(int handle, int numItems, dkCollection result) throws DKException, RemoteException, Exception ;

  Object fetchObjectByName(int handle, String childmember_name) throws DKException, RemoteException, Exception ;

  Object fetchNextByName(int handle, String childmember_name) throws DKException, RemoteException, Exception ;

  /**
   * The Object[] result is serialized into the call, so the server fills a copy; whatever it
   * fetches reaches the caller only through the returned Object.
   */
  Object fetchNextNByName(int handle, String childmember_name, int numItems, Object[] result) throws DKException, RemoteException, Exception ;

  /**
   * The int and the query string both go by value, and the match comes back as a DKDDO.
   */
  DKDDO findObject(int handle, int val, String ts_query) throws DKException, RemoteException, Exception ;

  void deleteObject(int handle) throws DKException, RemoteException, Exception ;

  void updateObject(int handle, DKDDO b_object) throws DKException, RemoteException, Exception ;

  DKDDO newObject(int handle) throws DKException, RemoteException, Exception ;

  void addObject(int handle, DKDDO b_object) throws DKException, RemoteException, Exception ;

  void open(int handle) throws DKException, RemoteException, Exception ;

  void open(int handle, com.ibm.mm.sdk.common.DKNVPair[] properties ) throws DKException, RemoteException, Exception ;

  void close(int handle) throws DKException, RemoteException, Exception ;

  void destroy(int handle) throws DKException, RemoteException, Exception ;

  /**
   * This destroy takes no handle, unlike destroy(int) above, so its scope is not tied to one
   * cursor handle.
   */
  void destroy() throws DKException, RemoteException, Exception ;

  String datastoreName(int handle) throws java.rmi.RemoteException, Exception;

  String datastoreType(int handle) throws java.rmi.RemoteException, Exception;

  /**
   * Both handle overloads return a DKHandle: the first int is the cursor handle and the second
   * argument selects which DKHandle, by int constant or by string.
   */
  DKHandle handle(int handle,  int constant) throws java.rmi.RemoteException, Exception ;

  DKHandle handle(int handle,  String str) throws java.rmi.RemoteException, Exception;

  int cardinality(int handle) throws DKException, RemoteException, Exception;

  String objectType(int handle) throws java.rmi.RemoteException, Exception ;

  /**
   * addRemoveCursor pairs a handle with a dkResultSetCursor and an int code; getCursor reads back
   * the dkResultSetCursor for a handle.
   */
  void addRemoveCursor(int handle, dkResultSetCursor rsc, int code) throws DKException, RemoteException, Exception;

  dkResultSetCursor getCursor(int handle) throws DKException, RemoteException, Exception ;

}

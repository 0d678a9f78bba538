/*
 * RMI remote interface for a single result-set cursor. It opens with or without name-value
 * options, moves with setToNext or the fetch calls, and reports position and state through the
 * is-methods. It can add and update objects and, with no argument, delete one. Single-row fetches
 * return DKDDO objects, while the by-name and N-at-a-time fetches return an untyped Object.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteResultSetCursor extends Remote
{
   public void open() throws DKException, RemoteException, Exception;
   public void open(DKNVPair[] pNVPairArray) throws DKException, RemoteException, Exception;
   public void close() throws DKException, RemoteException, Exception;
   public void setToNext() throws DKException, RemoteException, Exception;
   /**
    * Takes an int position plus a cursor handle typed as Object, so the handle's real type is left
    * to the implementation.
    */
   public void setPosition(int pos, Object pCursorHandle) throws DKException, RemoteException, Exception;
   public int cardinality() throws DKException, RemoteException, Exception;
   public DKDDO fetchNext() throws DKException, RemoteException, Exception;
   public DKDDO fetchObject() throws DKException, RemoteException, Exception;
   public DKDDO newObject() throws DKException, RemoteException, Exception;
   public void addObject(DKDDO pDDO) throws DKException, RemoteException, Exception;
   public void updateObject(DKDDO pDDO) throws DKException, RemoteException, Exception;
   public void deleteObject() throws DKException, RemoteException, Exception;
   /**
    * Declared alongside close; both take no arguments.
    */
   public void destroy() throws DKException, RemoteException, Exception;
   public int getPosition() throws DKException, RemoteException, Exception;
   public boolean isScrollable() throws DKException, RemoteException, Exception;
   public boolean isUpdatable() throws DKException, RemoteException, Exception;
   public boolean isOpen() throws DKException, RemoteException, Exception;
   public boolean isValid() throws DKException, RemoteException, Exception;
   public boolean isBegin() throws DKException, RemoteException, Exception;
   public boolean isEnd() throws DKException, RemoteException, Exception;
   public boolean isInBetween() throws DKException, RemoteException, Exception;
   public Object fetchNextByName(String varName) throws DKException, RemoteException, Exception;
   public Object fetchObjectByName(String varName) throws DKException, RemoteException, Exception;
   /**
    * The N-row fetches take a count and a caller-supplied holder and return an untyped Object. The
    * holder is a dkCollection here and an Object array in fetchNextNByName.
    */
   public Object fetchNextN(int numToFetch, dkCollection pColl) throws DKException, RemoteException, Exception;
   public Object fetchNextNByName(String varName, int numToFetch, Object[] pVectorArray) throws DKException, RemoteException, Exception;
   /**
    * Looks up an object by a name string, with nameFlag an int mode whose values are set by the
    * implementation.
    */
   public DKDDO findObject(int nameFlag, String name) throws DKException, RemoteException, Exception;
   /**
    * handle and the three name getters below declare only RemoteException and Exception, with no
    * DKException.
    */
   public DKHandle handle(int iIdx) throws RemoteException, Exception;
   public DKHandle handle(String pClientDataSDK) throws RemoteException, Exception;
   public String datastoreName() throws RemoteException, Exception;
   public String datastoreType() throws RemoteException, Exception;
   public String objectType() throws RemoteException, Exception;
}

/*
 * RMI remote interface that serves result-set cursor operations for many cursors through one
 * remote object. Each method of dkRemoteResultSetCursor appears here with an extra leading int,
 * iHashCode, in front of its own parameters. addRemoveCursor takes that int together with a
 * dkResultSetCursor, and getCursor returns a dkResultSetCursor for an int. A no-argument destroy
 * stands apart from the per-cursor destroy that takes the int.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteRSCursor extends Remote
{
   /**
    * Two open overloads: this one also passes name-value options, and the next takes only the int
    * key.
    */
   public void open(int iHashCode, DKNVPair[] pOptionsNVPArray) throws DKException, RemoteException, Exception;
   public void open(int iHashCode) throws DKException, RemoteException, Exception;
   public void close(int iHashCode) throws DKException, RemoteException, Exception;
   public void setToNext(int iHashCode) throws DKException, RemoteException, Exception;
   /**
    * Takes the int key, an int position and a cursor handle typed as plain Object, so the handle's
    * real type is left to the implementation.
    */
   public void setPosition(int iHashCode, int pos, Object pCursorHandle) throws DKException, RemoteException, Exception;
   public int cardinality(int iHashCode) throws DKException, RemoteException, Exception;
   public DKDDO fetchNext(int iHashCode) throws DKException, RemoteException, Exception;
   public DKDDO fetchObject(int iHashCode) throws DKException, RemoteException, Exception;
   public DKDDO newObject(int iHashCode) throws DKException, RemoteException, Exception;
   public void addObject(int iHashCode, DKDDO pDDO) throws DKException, RemoteException, Exception;
   public void updateObject(int iHashCode, DKDDO pDDO) throws DKException, RemoteException, Exception;
   public void deleteObject(int iHashCode) throws DKException, RemoteException, Exception;
   /**
    * Takes the int key, unlike the no-argument destroy declared further down.
    */
   public void destroy(int iHashCode) throws DKException, RemoteException, Exception;
   /**
    * Receives a dkResultSetCursor together with the int key and an int flag, iAddRemove, whose
    * accepted values are defined by the implementing class; getCursor is the matching lookup that
    * hands back a dkResultSetCursor for a key.
    */
   public void addRemoveCursor(int iHashCode, dkResultSetCursor pRSCursor, int iAddRemove) throws DKException, RemoteException, Exception;
   public dkResultSetCursor getCursor(int iHashCode) throws DKException, RemoteException, Exception;
   public int getPosition(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isScrollable(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isUpdatable(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isOpen(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isValid(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isBegin(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isEnd(int iHashCode) throws DKException, RemoteException, Exception;
   public boolean isInBetween(int iHashCode) throws DKException, RemoteException, Exception;
   public Object fetchNextByName(int iHashCode, String varName) throws DKException, RemoteException, Exception;
   public Object fetchObjectByName(int iHashCode, String varName) throws DKException, RemoteException, Exception;
   /**
    * Returns an untyped Object and also receives a caller-supplied dkCollection; fetchNextNByName
    * below takes an Object array in that place.
    */
   public Object fetchNextN(int iHashCode, int numToFetch, dkCollection pColl) throws DKException, RemoteException, Exception;
   public Object fetchNextNByName(int iHashCode, String varName, int numToFetch, Object[] pVectorArray) throws DKException, RemoteException, Exception;
   /**
    * The only method here with no int key and no other parameter.
    */
   public void destroy() throws DKException, RemoteException, Exception;
   public DKDDO findObject(int iHashCode, int nameFlag, String name) throws DKException, RemoteException, Exception;
   /**
    * The two handle overloads take either an int index or a String after the key. Like the three
    * metadata getters below, they declare only RemoteException and Exception, with no DKException.
    */
   public DKHandle handle(int iHashCode, int iIdx) throws RemoteException, Exception;
   public DKHandle handle(int iHashCode, String pClientDataSDK) throws RemoteException, Exception;
   public String datastoreName(int iHashCode) throws RemoteException, Exception;
   public String datastoreType(int iHashCode) throws RemoteException, Exception;
   public String objectType(int iHashCode) throws RemoteException, Exception;
}

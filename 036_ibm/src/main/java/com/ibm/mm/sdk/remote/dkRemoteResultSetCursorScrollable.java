/*
 * Adds backward and absolute movement to the remote result-set cursor. It can step back, fetch the
 * previous, first or last object, and fetch N objects backward either whole or by name. The
 * N-object variants take the same holder types as fetchNextN and fetchNextNByName: a dkCollection
 * or an Object array.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public interface dkRemoteResultSetCursorScrollable
   extends dkRemoteResultSetCursor
{
   public void setToPrevious() throws DKException, RemoteException, Exception;
   public DKDDO fetchPrevious() throws DKException, RemoteException, Exception;
   public Object fetchPreviousByName(String varName) throws DKException, RemoteException, Exception;
   public DKDDO fetchLast() throws DKException, RemoteException, Exception;
   public DKDDO fetchFirst() throws DKException, RemoteException, Exception;
   public Object fetchPreviousN(int numToFetch, dkCollection pColl) throws DKException, RemoteException, Exception;
   public Object fetchPreviousNByName(String varName, int numToFetch, Object[] pVectorArray) throws DKException, RemoteException, Exception;
}

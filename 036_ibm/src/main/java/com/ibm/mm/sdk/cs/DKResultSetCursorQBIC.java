/*
 * Wraps another result set cursor and forwards every cursor call to it. Each DKDDO returned from
 * fetchObject, fetchNext, fetchNextN, findObject or newObject is passed to setDDO. setDDO sets
 * only that DDO's datastore to the one given at construction and changes nothing inside its data
 * items. Calls that take a DDO in, such as updateObject and addObject, and the by-name fetches
 * pass through untouched. destroy releases the wrapped cursor and the datastore.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.RemoteException;

public class DKResultSetCursorQBIC extends dkAbstractResultSetCursor
   implements DKConstantDL, DKMessageIdDL
{
   /**
    * Wrapped cursor that every method forwards to. It is null after destroy, and forwarding calls
    * then throw NullPointerException.
    */
   private dkResultSetCursor _rscursor;
   /**
    * Datastore that setDDO sets on each DDO this wrapper returns.
    */
   private dkDatastore _ds;

   public boolean isScrollable()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isScrollable();
   }
   
   public boolean isUpdatable()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isUpdatable();
   }
   
   public boolean isValid()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isValid();
   }
   
   public boolean isOpen()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isOpen();
   }
   
   public boolean isBegin()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isBegin();
   }
   
   public boolean isEnd()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isEnd();
   }
   
   public boolean isInBetween()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.isInBetween();
   }
   
   public int getPosition()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.getPosition();
   }
   
   public void setPosition(int position, Object userInfo)
      throws DKException, RemoteException, Exception
   {
      _rscursor.setPosition(position, userInfo);
   }
   
   public void setToNext()
      throws DKException, RemoteException, Exception
   {
      _rscursor.setToNext();
   }

   public DKDDO fetchObject()
      throws DKException, RemoteException, Exception
   {
      DKDDO ddo = _rscursor.fetchObject();
      // A null result from the wrapped cursor is returned without calling setDDO.
      if (ddo == null)
         return null;
      setDDO(ddo);
      return ddo;
   }

   public DKDDO fetchNext()
      throws DKException, RemoteException, Exception
   {
      DKDDO ddo = _rscursor.fetchNext();
      if (ddo == null)
         return null;
      setDDO(ddo);
      return ddo;
   }

   public boolean fetchNextN(int n, dkCollection coll)
      throws DKException, RemoteException, Exception
   {
      // The wrapped cursor's result is returned unchanged after all of coll has passed through
      // setDDO.
      boolean b = _rscursor.fetchNextN(n, coll);
      // Every element, including any in coll before the call, is cast to DKDDO, so a non-DDO
      // element throws ClassCastException. Null elements are ignored by setDDO.
      dkIterator iter = coll.createIterator();
      Object obj = null;
      while (iter.more())
      {
         DKDDO ddo = (DKDDO)iter.next();
         setDDO(ddo);
      }
      return b;
   }

   /**
    * Values fetched by name are returned as the wrapped cursor gives them, without setDDO.
    */
   public Object fetchObjectByName(String name)
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchObjectByName(name);
   }

   public Object fetchNextByName(String name)
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchNextByName(name);
   }

   public boolean fetchNextNByName(String name, int n, Object obj[])
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchNextNByName(name, n, obj);
   }

   public DKDDO findObject(int position, String name)
      throws DKException, RemoteException, Exception
   {
      DKDDO ddo = _rscursor.findObject(position, name);
      if (ddo == null)
         return null;
      setDDO(ddo);
      return ddo;
   }

   public void deleteObject()
      throws DKException, RemoteException, Exception
   {
      _rscursor.deleteObject();
   }

   /**
    * The incoming DDO is forwarded without setDDO and keeps its current datastore.
    */
   public void updateObject(DKDDO ddo)
      throws DKException, RemoteException, Exception
   {
      _rscursor.updateObject(ddo);
   }

   public DKDDO newObject()
      throws DKException, RemoteException, Exception
   {
      // No null check is needed here because setDDO ignores null, so a null result is returned
      // unchanged.
      DKDDO ddo = _rscursor.newObject();
      setDDO(ddo);
      return ddo;
   }

   public void addObject(DKDDO ddo)
      throws DKException, RemoteException, Exception
   {
      _rscursor.addObject(ddo);
   }

   public void open()
      throws DKException, RemoteException, Exception
   {
      _rscursor.open();
   }

   public void close()
      throws DKException, RemoteException, Exception
   {
      _rscursor.close();
   }

   public void destroy()
      throws DKException, RemoteException, Exception
   {
      // The guard lets destroy be called more than once without a NullPointerException.
      if (_rscursor != null)
         _rscursor.destroy();

      _rscursor = null;
      _ds = null;
   }

   public void open(DKNVPair[] options)
      throws DKException, RemoteException, Exception
   {
      _rscursor.open(options);
   }

   public String datastoreName()
      throws RemoteException, Exception
   {
      return _rscursor.datastoreName();
   }

   public String datastoreType()
      throws RemoteException, Exception
   {
      return _rscursor.datastoreType();
   }

   public DKHandle handle(int pos)
      throws RemoteException, Exception
   {
      return _rscursor.handle(pos);
   }

   public DKHandle handle(String name)
      throws RemoteException, Exception
   {
      return _rscursor.handle(name);
   }

   public int cardinality()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.cardinality();
   }

   /**
    * Package-private, so only code in this package creates the wrapper. Neither argument is
    * checked.
    */
   DKResultSetCursorQBIC(dkResultSetCursor rscursor, dkDatastore ds)
      throws RemoteException, Exception
   {
      _rscursor = rscursor;
      _ds = ds;
   }

   /**
    * Sets _ds on the top-level DDO only. Collections and data objects among its data items keep
    * their own datastore, and a null item is ignored.
    */
   void setDDO(DKDDO item)
      throws DKException, Exception
   {
      if (item != null)
         item.setDatastore(_ds);
   }

   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\n\n";
}

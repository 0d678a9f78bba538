/*
 * Wraps another result set cursor and forwards every cursor call to it. Each DKDDO returned from
 * fetchObject, fetchNext, fetchNextN, findObject or newObject first passes through setDDO. setDDO
 * sets the datastore given at construction on the DDO and on the protocol 12 members of
 * collections among its data items. Nested DDOs are not walked, and single data objects held
 * directly in data items are not touched. get_interiorResultSetCursor exposes the wrapped cursor,
 * and destroy releases it along with the datastore.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.rmi.RemoteException;

public class DKResultSetCursorOD extends dkAbstractResultSetCursor
   implements DKConstantOD
{
   /**
    * Wrapped cursor that every call goes to. destroy sets it to null, after which the forwarding
    * methods throw NullPointerException and get_interiorResultSetCursor returns null.
    */
   private dkResultSetCursor _rscursor;
   /**
    * Datastore that setDDO sets on returned DDOs and on their protocol 12 collection members.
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
      // A null result is handed back unchanged; only a DDO goes through setDDO.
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
      // The wrapped cursor's boolean is returned as is once every element of coll has been through
      // setDDO.
      boolean b = _rscursor.fetchNextN(n, coll);
      // The whole collection is walked, old elements included, so each element must be a DKDDO or
      // the cast throws ClassCastException.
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
    * Values fetched by name skip setDDO and come back exactly as the wrapped cursor returns them.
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

   public boolean fetchNextNByName(String name, int n, Object[] obj)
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
    * Forwarded without setDDO, so the caller's DDO keeps whatever datastore it already has.
    */
   public void updateObject(DKDDO ddo)
      throws DKException, RemoteException, Exception
   {
      _rscursor.updateObject(ddo);
   }

   public DKDDO newObject()
      throws DKException, RemoteException, Exception
   {
      // setDDO ignores null, so a null from the wrapped newObject passes straight back.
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
      // The guard lets a second destroy call run without dereferencing a null cursor.
      if (_rscursor != null)
         _rscursor.destroy();

      _rscursor = null;
      _ds = null;
   }

   public void open(DKNVPair[] parms)
      throws DKException, RemoteException, Exception
   {
      _rscursor.open(parms);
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
    * Package-private, so only code in this package builds the wrapper. Neither argument is checked
    * for null.
    */
   DKResultSetCursorOD(dkResultSetCursor rscursor, dkDatastore ds)
      throws RemoteException
   {
      _rscursor = rscursor;
      _ds = ds;
   }

   /**
    * Returns the wrapped cursor itself, so calls made on it bypass setDDO.
    */
   public dkResultSetCursor get_interiorResultSetCursor()
   {
      return _rscursor;
   }

   /**
    * Sets _ds on item and on every protocol 12 member of any collection among its data items 1
    * through dataCount. A null item only produces the trace entries.
    */
   void setDDO(DKDDO item)
      throws DKException, Exception
   {
      // Entry and exit are traced only while PUtilOD.traceOn is set. The entry message includes
      // the item's string form.
      if (PUtilOD.traceOn)
         PUtilOD.traceEntry("cs.DKResultSetCursorOD.setDDO(item).." +
            "item=" + item);

      Object tmpvector = null;
      int pind = 0, pdoid = 0;
      Object oattrPids = null;
      Object oattrPname = null;
      Object tmpdata = null;
      Object tmpobj = null;
      Object tmpparent = null;

      if (item != null)
      {
         item.setDatastore(_ds);
         short sc = item.dataCount();
         for (short s = 1; s <= sc; s++)
         {
            tmpdata = item.getData(s);
            // Only collections are looked into. Data items that are not collections are skipped,
            // and members with other protocols, nested DDOs included, keep their datastore.
            // Example: a DDO whose item 1 is a string and whose item 2 is a collection of two
            // protocol 12 objects and one DDO ends with _ds only on itself and the two protocol 12
            // objects.
            if (tmpdata instanceof dkCollection)
            {
               dkCollection coll = (dkCollection)tmpdata;
               dkIterator iter = coll.createIterator();
               while (iter.more())
               {
                  // Each member must be a dkDataObjectBase or the cast throws ClassCastException.
                  dkDataObjectBase dobj = (dkDataObjectBase)iter.next();
                  if (dobj.protocol() == 12)
                     ((dkXDO)dobj).setDatastore(_ds);
               }
            }
         }
      }

      if (PUtilOD.traceOn)
         PUtilOD.traceExit("cs.DKResultSetCursorOD.setDDO(item)..");
   }

   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\n\n";
}

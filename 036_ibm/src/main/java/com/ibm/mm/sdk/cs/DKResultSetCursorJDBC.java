/*
 * Wraps another result set cursor and forwards every cursor call to it, with one added step. Each
 * DKDDO returned by fetchObject, fetchNext, fetchNextN, findObject or newObject is first passed to
 * setDDO. setDDO sets the datastore given at construction on that DDO and on the data objects
 * nested in its data items. Position, state, update and by-name calls go straight through without
 * that step. destroy releases the wrapped cursor and both references.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

public class DKResultSetCursorJDBC
   extends dkAbstractResultSetCursor
   implements DKConstantJDBC, DKMessageIdJDBC
{
   /**
    * Wrapped cursor that does the real work. It is null after destroy, and the forwarding methods
    * dereference it without a check, so calling them then throws NullPointerException.
    */
   private dkResultSetCursor _rscursor;
   /**
    * Datastore that setDDO sets on each returned DDO and on its nested objects.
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
	   DKDDO ddo=_rscursor.fetchObject();
	   // A null result from the wrapped cursor is passed back unchanged and skips setDDO.
	   if(ddo==null)
		   return null;
	   setDDO(ddo);
	   return ddo;
   }

   public DKDDO fetchNext()
      throws DKException, RemoteException, Exception
   {
	   DKDDO ddo=_rscursor.fetchNext();
	   if(ddo==null)
		   return null;
	   setDDO(ddo);
	   return ddo;
   }

   public boolean fetchNextN(int n, dkCollection coll)
      throws DKException, RemoteException, Exception
   {
      // The wrapped cursor fills coll, and its boolean result is returned as is once every element
      // has been through setDDO.
      boolean b = _rscursor.fetchNextN(n, coll);
	  // The whole collection is walked, including any elements it held before this call. Each
	  // element must be a DKDDO or the cast throws ClassCastException; null elements are ignored
	  // by setDDO.
	  dkIterator iter=coll.createIterator();
	  Object obj=null;
	  while(iter.more())
	  {
		  DKDDO ddo=(DKDDO) iter.next();
		  setDDO(ddo);
	  }
      return b;
   }

   /**
    * Values fetched by name come back as the wrapped cursor returns them, with no setDDO step.
    */
   public Object fetchObjectByName(String attrName)
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchObjectByName(attrName);
   }

   public Object fetchNextByName(String attrName)
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchNextByName(attrName);
   }

   public boolean fetchNextNByName(String attrName, int n, Object[] reslist)
      throws DKException, RemoteException, Exception
   {
      return _rscursor.fetchNextNByName(attrName, n, reslist);
   }

   public DKDDO findObject(int position, String attrName)
      throws DKException, RemoteException, Exception
   {
	   DKDDO ddo=_rscursor.findObject(position, attrName);
	   if(ddo==null)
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
    * The DDO is forwarded without setDDO, so it keeps whatever datastore the caller gave it.
    */
   public void updateObject(DKDDO ddo)
      throws DKException, RemoteException, Exception
   {
      _rscursor.updateObject(ddo);
   }

   public DKDDO newObject()
      throws DKException, RemoteException, Exception
   {
	   // There is no null check here, but setDDO does nothing for null, so a null result passes
	   // straight back.
	   DKDDO ddo=_rscursor.newObject();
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
      // The null check lets destroy be called a second time without failing.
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

   public DKHandle handle(int position)
      throws RemoteException, Exception
   {
      return _rscursor.handle(position);
   }

   public DKHandle handle(String attrName)
      throws RemoteException, Exception
   {
      return _rscursor.handle(attrName);
   }

   public int cardinality()
      throws DKException, RemoteException, Exception
   {
      return _rscursor.cardinality();
   }

   /**
    * Package-private, so only code in this package creates the wrapper. Neither argument is
    * checked for null.
    */
   DKResultSetCursorJDBC(dkResultSetCursor rscursor, dkDatastore ds)
      throws RemoteException, Exception
   {
      _rscursor = rscursor;
      _ds = ds;
   }

   /**
    * Sets _ds on item and, by recursion, on every DKDDO and dkXDO reachable through its data
    * items. A null item does nothing.
    */
   void setDDO(DKDDO item)
      throws DKException, Exception
   {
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
         // Data items are numbered from 1 to dataCount, so a DDO with no data items only gets the
         // datastore on itself.
         for (short s = 1; s <= sc; s++)
         {
            tmpdata = item.getData(s);
            // Each collection member must be a dkDataObjectBase or the cast throws
            // ClassCastException. Members whose protocol is neither 5 nor 12 are left as they are.
            if (tmpdata instanceof dkCollection)
            {
               dkCollection coll = (dkCollection)tmpdata;
               dkIterator iter = coll.createIterator();
               while (iter.more())
               {
                  dkDataObjectBase dobj = (dkDataObjectBase)iter.next();
                  // Protocol 5 members are cast to DKDDO, given _ds and then walked by setDDO, so
                  // DDOs nested at any depth get it too. Example: item 2 is a collection holding
                  // one protocol 5 DDO and one protocol 12 object. The outer DDO, the inner DDO
                  // with everything it holds, and the protocol 12 object all end up with _ds.
                  if (dobj.protocol() == 5)
                  {
                     DKDDO ddo = (DKDDO)dobj;
                     ddo.setDatastore(_ds);
                     setDDO(ddo);
                  }
                  else if (dobj.protocol() == 12)
                     ((dkXDO)dobj).setDatastore(_ds);
               }
            }
            else if (tmpdata instanceof dkDataObjectBase)
            {
               // A single data object held directly in a data item gets the same protocol 5 and 12
               // handling as a collection member. Values of any other type are skipped.
               dkDataObjectBase dobj = (dkDataObjectBase)tmpdata;
               if (dobj.protocol() == 5)
               {
                  DKDDO ddo = (DKDDO)dobj;
                  ddo.setDatastore(_ds);
                  setDDO(ddo);
               }
               else if (dobj.protocol() == 12)
                  ((dkXDO)dobj).setDatastore(_ds);
            }
         }
      }
   }
   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\n\n";
}

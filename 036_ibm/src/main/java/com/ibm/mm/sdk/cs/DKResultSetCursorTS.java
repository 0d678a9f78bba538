/*
 * Wraps another result set cursor and forwards nearly every call to it unchanged. The methods that
 * hand back DDOs (fetchObject, fetchNext, fetchNextN, findObject and newObject) also pass each DDO
 * to setDDO before returning it, so the DDO is attached to the datastore given at construction.
 * Both the wrapped cursor and that datastore are set once by the constructor and cleared by
 * destroy. After destroy, any forwarding call dereferences a null cursor and throws
 * NullPointerException.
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

public class DKResultSetCursorTS extends dkAbstractResultSetCursor implements DKConstantDL, DKMessageIdDL
{	
	/**
	 * Status queries go straight to the wrapped cursor; this wrapper keeps no position or open
	 * state of its own.
	 */
	public boolean  isScrollable()	throws DKException, RemoteException, Exception	{ return _rscursor.isScrollable(); }
  public boolean  isUpdatable()	throws DKException, RemoteException, Exception	{ return _rscursor.isUpdatable(); }
  public boolean  isValid()			throws DKException, RemoteException, Exception	{ return _rscursor.isValid(); }
  public boolean  isOpen()			throws DKException, RemoteException, Exception	{ return _rscursor.isOpen(); }
  public boolean  isBegin()			throws DKException, RemoteException, Exception	{ return _rscursor.isBegin(); }
  public boolean  isEnd()				throws DKException, RemoteException, Exception	{ return _rscursor.isEnd(); }
  public boolean  isInBetween()	throws DKException, RemoteException, Exception	{ return _rscursor.isInBetween(); }

  public int      getPosition()						throws DKException, RemoteException, Exception	{ return _rscursor.getPosition(); }
  /**
   * Position kind and key are passed through without being checked or interpreted here.
   */
  public void setPosition(int position, Object key) throws DKException, RemoteException, Exception	{ _rscursor.setPosition(position, key); }

  public void   setToNext() 	throws DKException, RemoteException, Exception	{ _rscursor.setToNext(); }

  public DKDDO  fetchObject()	throws DKException, RemoteException, Exception	
  { 
  	DKDDO rc =  _rscursor.fetchObject(); 
  	// A null result means nothing was fetched, and it is returned as is without touching the
  	// datastore.
  	if (rc==null) {return null;}
  	setDDO(rc);
  	return rc;
  }

  public DKDDO fetchNext()	throws DKException, RemoteException, Exception	
  { 
  	DKDDO rc =  _rscursor.fetchNext(); 
  	if (rc==null) {return null;}
  	setDDO(rc);
  	return rc;
  }

  /**
   * The wrapped cursor fills the collection first, then every element in the collection is
   * attached to this datastore.
   */
  public boolean fetchNextN(int n, dkCollection coll) throws DKException, RemoteException, Exception
  {
    boolean b;
    b = _rscursor.fetchNextN(n, coll);

    DKDDO ddo = null;
    // The loop walks the whole collection, so elements that were already in it before the call are
    // attached too; any element that is not a DKDDO fails the cast with ClassCastException.
    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
    	DKDDO rc = (DKDDO) iter.next();
    	setDDO(rc);
    }

    // The boolean is the wrapped cursor's result, unchanged.
    return b;
  }

  /**
   * These return attribute values rather than DDOs, so nothing is attached to the datastore.
   */
  public Object fetchObjectByName(String name)	throws DKException, RemoteException, Exception	{ return _rscursor.fetchObjectByName(name); }
  public Object fetchNextByName(String name)			throws DKException, RemoteException, Exception	{ return _rscursor.fetchNextByName(name); }
  public boolean fetchNextNByName(String name, int n, Object obj[]) throws DKException, RemoteException, Exception
  { return _rscursor.fetchNextNByName(name, n, obj); }

  public DKDDO findObject(int index, String key)	throws DKException, RemoteException, Exception	
  { 
  	DKDDO rc =  _rscursor.findObject(index,key); 
  	if (rc==null) {return null;}
  	setDDO(rc);
  	return rc;
  }

  public void deleteObject()																				throws DKException, RemoteException, Exception	{ _rscursor.deleteObject(); }
  public void updateObject(DKDDO object)														throws DKException, RemoteException, Exception	{ _rscursor.updateObject(object); }
  public DKDDO newObject()																					throws DKException, RemoteException, Exception	
  { 
  	// There is no null check here because setDDO ignores null.
  	DKDDO rc =  _rscursor.newObject(); 
  	setDDO(rc);
  	return rc;
  }	
  public void addObject(DKDDO object)															throws DKException, RemoteException, Exception	{ _rscursor.addObject(object); }
  public void open()                            													throws DKException, RemoteException, Exception	{ _rscursor.open(); }
  public void close()                                                     throws DKException, RemoteException, Exception	{ _rscursor.close(); }
  public void destroy()                                                   throws DKException, RemoteException, Exception	
  {
  	// The null guard makes a repeated destroy a no-op instead of an exception.
  	if (_rscursor!=null) {_rscursor.destroy();}
  	_rscursor = null;
  	_ds = null;
  }

  public void           open(DKNVPair options[])	throws DKException, RemoteException, Exception	{ _rscursor.open(options); }

  public String         datastoreName()							throws RemoteException, Exception	{ return _rscursor.datastoreName(); }
  public String         datastoreType()							throws RemoteException, Exception	{ return _rscursor.datastoreType(); }
  public DKHandle       handle(int options)						throws RemoteException, Exception { return _rscursor.handle(options); }
  public DKHandle       handle(String indexName)			throws RemoteException, Exception { return _rscursor.handle(indexName); }
  public int            cardinality()                         throws DKException, RemoteException, Exception    { return _rscursor.cardinality(); }

  /**
   * Package-private, so instances come only from code in this package; both references are stored
   * without null checks.
   */
  DKResultSetCursorTS(dkResultSetCursor rscursor, dkDatastore ds)											throws RemoteException, Exception	{ _rscursor = rscursor; _ds=ds; }
  /**
   * Calls made directly on the returned inner cursor skip the datastore attachment that this
   * wrapper performs.
   */
  public dkResultSetCursor get_interiorResultSetCursor()                                      { return _rscursor; }
  
  // Attaches this cursor's datastore to the given DDO
  void setDDO(DKDDO ddo) throws DKException, Exception
  {
    // Only the DDO itself is attached; DDOs or other objects held inside its data items are left
    // untouched.
    if (ddo != null)
      ddo.setDatastore(_ds);
  }  

	/**
	 * Receives every forwarded call; it is null only after destroy.
	 */
	private dkResultSetCursor _rscursor;
  private dkDatastore _ds;
  
  private static final String copyright =  
    "\n\nLicensed Materials - Property of Example\n" +
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

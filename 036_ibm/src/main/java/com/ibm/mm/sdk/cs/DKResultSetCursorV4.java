package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantV4;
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

import java.rmi.RemoteException;

/**
 * This class implements dkResultSetCursor interface for cs server.
 * This interface is private. It cannot be instantiated from application code.
 * Use only methods from dkResultSetCursor to access these objects.
 *
 */
public class DKResultSetCursorV4 extends dkAbstractResultSetCursor implements DKConstantV4
{
  /**
   * Check if the cursor is scrollable.
   *
   * @return true if scrollable, false if not
   * @exception    DKException general exceptions from backend.
   */
	public boolean  isScrollable()	throws DKException, RemoteException, Exception	{ return _rscursor.isScrollable(); }

  /**
   * Check if the cursor is updatable.
   *
   * @return true if updatable, false if not
   * @exception    DKException general exceptions from backend.
   */
  public boolean  isUpdatable()	throws DKException, RemoteException, Exception	{ return _rscursor.isUpdatable(); }

  /**
   * Check if the cursor is valid.
   *
   * @return true if valid, false if not
   * @exception    DKException general exceptions from backend.
   */
  public boolean  isValid()			throws DKException, RemoteException, Exception	{ return _rscursor.isValid(); }

  /**
   * Check if the cursor is open.
   *
   * @return true if open, false if not
   * @exception DKException general exceptions from backend.
   */
  public boolean  isOpen()			throws DKException, RemoteException, Exception	{ return _rscursor.isOpen(); }

  /**
   * Check if the cursor is at the  position before the first object.
   *
   * @return true if it is at the position before the first object, false if not
   * @exception DKException general exceptions from backend.
   */
  public boolean  isBegin()			throws DKException, RemoteException, Exception	{ return _rscursor.isBegin(); }

  /**
   * Check if the cursor is at the position after the last object.
   *
   * @return true if it is after the last object, false if not
   * @exception    DKException general exceptions from backend.
   */
  public boolean  isEnd()				throws DKException, RemoteException, Exception	{ return _rscursor.isEnd(); }

  /**
   * Check if the cursor is in between two objects.
   *
   * @return true if it is in between two objects, false if not
   * @exception DKException general exceptions from backend.
   */
  public boolean  isInBetween()	throws DKException, RemoteException, Exception	{ return _rscursor.isInBetween(); }

  /**
   * Obtain the current position of the cursor.
   *
   * @return int the current position
   * @exception  DKException general exceptions from backend.
   */
  public int      getPosition()						throws DKException, RemoteException, Exception	{ return _rscursor.getPosition(); }

  /**
   * set the cursor at a particular position.
   *
   * @param position kind of positioning to apply
   * @param key integer position
   * @exception  DKException general exceptions from backend.
   */
  public void setPosition(int position, Object key) throws DKException, RemoteException, Exception	{ _rscursor.setPosition(position, key); }

  /**
   * Move the pointer to the next position.
   *
   * @exception  DKException general exceptions from backend.
   */
  public void   setToNext() 	throws DKException, RemoteException, Exception	{ _rscursor.setToNext(); }

  /**
   * Fetch an object from the result set if there are any and attach this
   * cursor's datastore to the returned DDO.
   *
   * @return DKDDO a DDO with the object data if successful or null if
   * no objects match the criteria
   * @exception    DKException general exceptions from backend.
   */
  public DKDDO  fetchObject()	throws DKException, RemoteException, Exception	{
     // A null result means there was no object. It is returned without calling setDDO.
     DKDDO rc =  _rscursor.fetchObject();
     if (rc==null) {return null;}
     setDDO(rc);
     return rc;
   }

  /**
   * Fetch the next object from the result set if there are any and attach this
   * cursor's datastore to the returned DDO.
   *
   * @return DKDDO a DDO with the next object data if successful or null if no
   * objects match the criteria
   * @exception    DKException general exceptions from backend.
   */
  public DKDDO fetchNext()	throws DKException, RemoteException, Exception	{
	 DKDDO rc =  _rscursor.fetchNext();
   if (rc==null) {return null;}
   setDDO(rc);
   return rc;
   }

  /**
   * Fetch the next N objects from the result set into the given collection and
   * attach this cursor's datastore to every DDO in it.
   *
   * @param n number of objects to fetch
   * @param coll a dkCollection receiving the DDOs
   * @return boolean the result of the underlying cursor's fetchNextN
   */

  public boolean fetchNextN(int n, dkCollection coll) throws DKException, RemoteException, Exception
  {
    boolean b;
    // The wrapped cursor fills coll first; the datastore is attached afterwards in one pass.
    b = _rscursor.fetchNextN(n, coll);

    // The whole collection is walked, so a DDO already in coll before this call is also given this
    // cursor's datastore, and the nested walk in setDDO runs for it too.
    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
    	// Every element must be a DKDDO, or the cast throws a ClassCastException.
    	setDDO((DKDDO) iter.next());
    }

    // The wrapped cursor's flag is returned only after every DDO has been processed.
    return b;
  }

  /**
   * Fetch the attribute identified by this name from the current object. You
   * need to cast the result to the expected data type.
   *
   * @param name name of the attribute to fetch
   * @return Object object is an instance of the lower class of the expected data
   * type.
   * @exception  DKException general exceptions from backend.
   */
  public Object fetchObjectByName(String name)	throws DKException, RemoteException, Exception	{ return _rscursor.fetchObjectByName(name); }

  /**
   * Fetch the attribute identified by this name from the next object. You need
   * to cast the result to the expected data type.
   *
   * @param name name of the attribute to fetch
   * @return Object object is an instance of the lower class of the expected data
   * type.
   * @exception  DKException general exceptions from backend.
   */
  public Object fetchNextByName(String name)			throws DKException, RemoteException, Exception	{ return _rscursor.fetchNextByName(name); }

  /**
   * Fetch the attribute identified by this name from the next <i>n</i> objects.
   * You need to cast the result to the expected data type.
   *
   * @param name name of the attribute to fetch
   * @param n number of objects to fetch
   * @param obj output array. You need to cast the result to the expected data
   * type.
   * @return boolean the result of the underlying cursor's fetchNextNByName
   * @exception  DKException general exceptions from backend.
   */
  public boolean fetchNextNByName(String name, int n, Object obj[]) throws DKException, RemoteException, Exception
  { return _rscursor.fetchNextNByName(name, n, obj); }

  /**
   * Find an object and attach this cursor's datastore to the returned DDO.
   *
   * @param index type of object to find
   * @param key identifies the object to be found
   * @return DKDDO the found DDO or null (if no matches)
   * @exception DKException general exceptions from backend.
   */
  public DKDDO findObject(int index, String key)	throws DKException, RemoteException, Exception	{
	 DKDDO rc =  _rscursor.findObject(index,key);
   if (rc==null) {return null;}
   setDDO(rc);
   return rc;
   }

  /**
   * Delete the current object.
   *
   * @exception    DKException general exceptions from backend.
   */
  public void deleteObject()																				throws DKException, RemoteException, Exception	{ _rscursor.deleteObject(); }

  /**
   * Update the current object.
   *
   * @param object object to update with data
   * @exception    DKException general exceptions from backend.
   */
  public void updateObject(DKDDO object)														throws DKException, RemoteException, Exception	{ _rscursor.updateObject(object); }

  /**
   * Create a new DDO.
   *
   * @return DKDDO a new DDO
   * @exception    DKException general exceptions from backend.
   */
  public DKDDO newObject()																					throws DKException, RemoteException, Exception	{
	 DKDDO rc =  _rscursor.newObject();
   // A null from newObject passes through, because setDDO ignores null.
   setDDO(rc);
   return rc;
  }

  /**
   * Add an object to the result set.
   *
   * @param object object to add into the result set
   * @exception    DKException general exceptions from backend.
   */
  public void addObject(DKDDO object)															throws DKException, RemoteException, Exception	{ _rscursor.addObject(object); }

  /**
   * Open the cursor. This method is typically
   * called before fetching objects or changing the position in the result set.
   *
   * @exception    DKException general exceptions from backend.
   */
  public void open() throws DKException, RemoteException, Exception { _rscursor.open(); }

  /**
   * Close the cursor and release allocated resources. Always close and destroy
   * the resource.
   *
   * @exception    DKException general exceptions from backend.
   */
  public void close() throws DKException, RemoteException, Exception { _rscursor.close(); }

  /**
   * Destroy the result set cursor object. Always close and destroy the
   * resource.
   *
   * @exception    DKException general exceptions from backend.
   */
  public void destroy() throws DKException, RemoteException, Exception
  {
  	// The null check makes a second destroy harmless. Once both fields are cleared, every other
  	// delegating method fails with a NullPointerException.
  	if (_rscursor!=null) {_rscursor.destroy();}
  	_rscursor = null;
  	_ds = null;
  }
  /**
   * Open the cursor. This method is typically called before fetching objects or
   * changing the position in the result set.
   *
   * @param options options to define the properties of the cursor
   *
   * @exception    DKException general exceptions from backend.
   */
  public void open(DKNVPair options[]) throws DKException, RemoteException, Exception { _rscursor.open(options); }

  /**
   * Obtain the name of the datastore from which the objects were retrieved.
   *
   * @return String name of the datastore
   */
  public String         datastoreName()							throws RemoteException, Exception	{ return _rscursor.datastoreName(); }

  /**
   * Obtain the type of the datastore from which the objects were retrieved.
   *
   * @return String type of the datastore
   */
  public String         datastoreType()							throws RemoteException, Exception	{ return _rscursor.datastoreType(); }

  /**
   * This method is used to obtain access to a cursor handle that can be passed
   * to other SDK methods (for example, openIndex()).
   *
   * @param options handle options
   */
  public DKHandle       handle(int options)						throws RemoteException, Exception { return _rscursor.handle(options); }

  /**
   * This method is used to obtain access to a cursor handle that can be passed
   * to other SDK methods (for example, openIndex()).
   *
   * @param indexName name of the index
   */
  public DKHandle       handle(String indexName)			throws RemoteException, Exception { return _rscursor.handle(indexName); }

  /**
   * Get the total number of items in a result set.
   *
   * @return int number of items
   * @exception    DKException general exceptions from backend.
   */
  public int            cardinality()                         throws DKException, RemoteException, Exception    { return _rscursor.cardinality(); }

  /**
   * Package-private, so only classes in this package can create the wrapper.
   */
  DKResultSetCursorV4(dkResultSetCursor rscursor, dkDatastore ds)																			throws RemoteException	{ _rscursor = rscursor; _ds=ds; }
  /**
   * DDOs fetched straight from the returned cursor skip setDDO. They and their nested objects do
   * not get this wrapper's datastore.
   */
  public dkResultSetCursor get_interiorResultSetCursor()                                      { return _rscursor; }
  /**
   * Set datastore for DDOs and XDOs recursively
   *
   */
  void setDDO(DKDDO ddo) throws DKException, Exception
  {
    dkIterator iter = null;
    // The attribute count is held in a short, and the counter i is a short to match it.
    short icnt = 0;
    short i=0;
    Object data = null;
    Object element = null;

    // A null DDO is ignored, so callers may pass a fetch result without checking it first.
    if (ddo != null)
    {
       ddo.setDatastore(_ds);
       // Attribute data is indexed from 1 to dataCount() inclusive. A DDO with no attributes only
       // gets its own datastore.
       icnt = ddo.dataCount();
       for (i=1; i<=icnt; i++)
       {
	     data = ddo.getData(i);
	     // Only collection-valued attributes are walked. A DDO or XDO stored directly as an
	     // attribute value is not reached.
	     if (data instanceof dkCollection)
	     {
           iter = ((dkCollection)data).createIterator();
       	     while(iter.more())
      	     {
		       // Each element must be a non-null dkDataObjectBase, or the cast or the protocol()
		       // call fails. XDOs get the datastore but are not descended into. Elements with any
		       // other protocol are left as they are.
		       element = iter.next();
		       // protocol 5: DDO, protocol 12: XDO
		       if (((dkDataObjectBase)element).protocol() == DK_CM_PDDO)
		       {
		       	 ((DKDDO)element).setDatastore(_ds);
			   		 // Recursion carries the datastore to any depth. For example, a DDO whose
			   		 // collection holds child DDOs, whose own collections hold XDOs, reaches all
			   		 // of them.
			   		 setDDO((DKDDO)element);
		       }
		       else if (((dkDataObjectBase)element).protocol() == DK_CM_XDO)
		       {
	     		 ((dkXDO)element).setDatastore(_ds);
		       }
           }
       }
     } // end for
   }
  }

  private dkResultSetCursor _rscursor;
  private dkDatastore _ds;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example\n" +
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

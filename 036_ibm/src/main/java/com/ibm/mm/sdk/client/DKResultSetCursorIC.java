package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side view of one cursor on the server. Several clients share one remote cursor object, so
 * every call passes _clientId to pick this client's cursor there.
 */
public class DKResultSetCursorIC extends dkAbstractResultSetCursor
                           implements DKConstantIC, DKMessageIdIC, Remote
{
  /**
   * Shared remote cursor. It is null after destroy, and any later call other than destroy then
   * throws NullPointerException.
   */
  private dkRemoteRSCursor _rsc;
  /**
   * Datastore that fetched DDOs and their nested objects are attached to on this side.
   */
  private	 dkDatastore _ds;


   /**
    * Determine whether scrolling down is allowed.
    *
    * @return true if scrolling is allowed
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isScrollable() <METHOD>dkResultSetCursor.isScrollable()</METHOD>
    */
  public boolean isScrollable()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isScrollable( _clientId );
  }

   /**
    * Determine whether updating existing objects is allowed.
    *
    * @return true if updating is allowed
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isUpdatable() <METHOD>dkResultSetCursor.isUpdatable()</METHOD>
    */
  public boolean isUpdatable()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isUpdatable( _clientId );
  }

   /**
    * Determine whether this cursor is valid.
    * @return true if this cursor is valid
    */
  public boolean isValid()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isValid( _clientId );
  }

   /**
    * Determine whether resultset cursor is open.
    *
    * @return true if the cursor is open
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isOpen() <METHOD>dkResultSetCursor.isOpen()</METHOD>
    */
  public boolean isOpen()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isOpen( _clientId );
  }

   /**
    * Determine whether the current cursor position is at the head of the resultset.
    *
    * @return true if the current cursor position is at the head of the resultset
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isBegin() <METHOD>dkResultSetCursor.isBegin()</METHOD>
    */
  public boolean isBegin()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isBegin( _clientId );
  }

   /**
    * Determine whether the current cursor position is at the tail of the resultset.
    *
    * @return true if the current cursor position is at the tail of the resultset
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isEnd() <METHOD>dkResultSetCursor.isEnd()</METHOD>
    */
  public boolean isEnd()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isEnd( _clientId );
  }

   /**
    * Determine whether the current cursor position is NOT at either end of the resultset.
    *
    * @return true if the current cursor position is not at either end of the resultset
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#isInBetween() <METHOD>dkResultSetCursor.isInBetween()</METHOD>
    */
  public boolean isInBetween()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.isInBetween( _clientId );
  }

   /**
    * Get the cursor's current position.
    *
    * @return returns the current position of the cursor in the resultset
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#getPosition() <METHOD>dkResultSetCursor.getPosition()</METHOD>
    */
  public int getPosition()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.getPosition( _clientId );
  }

   /**
    * Set the position of the cursor.
    * @param position - the position to move to
    * @param whence - the reference point for the position
    * @exception DKException error from datastore
    */
  public void setPosition(int position, Object whence)
                throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
    _rsc.setPosition( _clientId, position, whence );
  }

   /**
    * Advance the cursor to the following object in the query result.
    *
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#setToNext() <METHOD>dkResultSetCursor.setToNext()</METHOD>
    */
  public void setToNext()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.setToNext( _clientId );
  }

   /**
    * Fetch the data object DKDDO at the current cursor position.
    *
    * @return a data object DKDDO
    * @exception DKException error from datastore
    */
  public DKDDO fetchObject()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    // Objects coming back from the remote cursor are repointed to the local datastore before the
    // caller sees them. A null result passes through unchanged.
    DKDDO item = _rsc.fetchObject( _clientId );
    setDDO ( item );
    return item;
  }

   /**
    * Fetch the next data object DKDDO.
    *
    * @return a data object DKDDO
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchNext() <METHOD>dkResultSetCursor.fetchNext()</METHOD>
    */
  public DKDDO fetchNext()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    DKDDO item = _rsc.fetchNext( _clientId );
    setDDO ( item );
    return item;
  }

   /**
    * Fetch the next objects from the current cursor position and add them
    * to the given collection.
    *
    * @param how_many how many objects to fetch
    * @param collection to hold the fetched objects
    * @exception DKException error from datastore
    * @return the done indicator reported by the remote cursor
    */
  public boolean fetchNextN(int how_many, dkCollection collection)
                throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
    dkCollection rcoll=null;
    boolean fRet=false;

    // The fetched objects are taken from the returned holder, not from the collection argument.
    // They are appended to the caller's collection afterwards, so elements already in it are kept.
    PColHolder pch = (PColHolder)_rsc.fetchNextN( _clientId, how_many, collection );
    // The done flag is passed back unchanged. PCallbackThreadIC reads false as "this was the last
    // batch".
    fRet = pch.doneIndicator();
    rcoll = pch.fetchedCollection();

    dkIterator iter=rcoll.createIterator();
    DKDDO item=null;
    while(iter.more())
    {
      item = (DKDDO)iter.next();
      // Each fetched DDO is attached before it is added, so the caller never gets one still bound
      // to the server datastore.
      setDDO ( item );
      collection.addElement((Object)item);
    }

    return fRet;
  }

   /**
    * Fetch the value of the named data item of the current object.
    *
    * @param dataItemName name of the data item
    * @return the data item value
    * @exception DKException error from datastore
    */
  public Object fetchObjectByName(String dataItemName)
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    // The value of a single data item, not a DDO, so it is returned without setDDO.
    Object item =  _rsc.fetchObjectByName( _clientId, dataItemName ) ;
    return item;
  }

   /**
    * Fetch the value of the named data item of the next object.
    *
    * @param dataItemName name of the data item
    * @return the data item value
    * @exception DKException error from datastore
    */
  public Object fetchNextByName(String dataItemName)
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    Object item =  _rsc.fetchNextByName( _clientId, dataItemName );
    return item;
  }

   /**
    * Fetch the values of the named data item of the next 'n' objects.
    *
    * @param dataItemName name of the data item
    * @param how_many number of values to fetch
    * @param dataArray object array to return the fetched values
    * @return the done indicator reported by the remote cursor
    * @exception DKException error from datastore
    */
  public boolean fetchNextNByName( String dataItemName, int how_many, Object[] dataArray )
                throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
     Object[] objArray = null;
     int lenArray = 0;
     int i=0;
    boolean fRet=false;

    // The server reports how many values it filled. Only that many are copied back.
    PColHolder pch = (PColHolder)_rsc.fetchNextNByName( _clientId, dataItemName, how_many, dataArray );
    fRet = pch.doneIndicator();
    objArray = pch.fetchedObjectArray();
    lenArray = pch.fetchedObjectArrayLength();

    // dataArray must hold at least lenArray entries, or an ArrayIndexOutOfBoundsException is
    // thrown. Entries past lenArray keep their old values. For example, with how_many 10 and 4
    // values fetched, dataArray[0..3] change and dataArray[4..9] do not.
    for(i=0;i<lenArray;i++)
    {
      dataArray[i] = objArray[i];
    }

    return fRet;
  }

   /**
    * Find an object through the remote cursor.
    * @param pos
    * @param qualifier
    * @exception DKException error from datastore
    */
  public DKDDO findObject(int pos, String qualifier)
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
     // Same attach step as fetchObject. A null result from the server is returned as null.
     DKDDO item = _rsc.findObject( _clientId, pos, qualifier );
    setDDO ( item );
    return item;
  }

   /**
    * Delete the current object from the collection.
    * @exception DKException error from datastore
    */
  public void deleteObject()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.deleteObject( _clientId );
  }

   /**
    * Update the current object in the collection with a new value.
    * @param ddo the updated data object
    * @exception DKException error from datastore
    */
  public void updateObject(DKDDO ddo)
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    // The DDO is sent as given. Unlike fetched objects, it is not run through setDDO here.
    _rsc.updateObject( _clientId, ddo );
  }

   /**
    * Create a new data object through the remote cursor.
    *
    * @return   the data object as returned from the datastore
    * @exception DKException error from datastore
    */
  public DKDDO newObject()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    // A new object made on the server is attached to the local datastore like any fetched one.
    DKDDO item = _rsc.newObject( _clientId );
    setDDO ( item );
    return item;
  }

   /**
    * Add a new data object into the collection.
    *
    * @param ddo the new data object to be added
    * @exception DKException error from datastore
    */
  public void addObject(DKDDO ddo)
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.addObject( _clientId, ddo );
  }

   /**
    * Open the ResultSetCursor with the default values.
    *
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#open() <METHOD>dkResultSetCursor.open()</METHOD>
    */
  public void open()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.open( _clientId  );
  }

   /**
    * Close the result set cursor.
    * @exception DKException error from datastore
    */
  public void close()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.close( _clientId  );
  }

   /**
    * Destroy the result set cursor.
    * The client must make sure it no longer references this resultSetCursor object.
    */
  public void destroy()
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    // The null check makes a second destroy call harmless: the remote side is told only once.
    if( _rsc != null )
    	_rsc.destroy( _clientId  );
    // Both references are dropped, so this proxy cannot be reused after destroy.
    _rsc = null;
    _ds = null;
  }

   /**
    * open the result set cursor with the specified options.
    * @param options NVPairs options with some pre-defined values.
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkResultSetCursor#open(DKNVPair options[]) <METHOD>dkResultSetCursor.open(DKNVPair options[])</METHOD>
    */
  public void open(DKNVPair options[])
                throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _rsc.open( _clientId, options  );
  }

   /**
    * Get the name of connected datastore.
    * @return the datastore name
    */
  public String datastoreName() throws java.rmi.RemoteException, java.lang.Exception {
    return _rsc.datastoreName( _clientId  );
  }

   /**
    * Get the datastore type.
    * @return the datastore type
    */
  public String datastoreType() throws java.rmi.RemoteException, java.lang.Exception {
    return _rsc.datastoreType( _clientId  );
  }

   /**
    * Get the handle of the given type.
    *
    * @param whichType - the format of the returned handle
    * @return the handle
    */
  public DKHandle handle(int whichType) throws java.rmi.RemoteException, java.lang.Exception {
    DKHandle hand = _rsc.handle( _clientId, whichType );
    return hand;
  }

   /**
    * Get the handle of the given type.
    *
    * @param whichType - the format of the returned handle
    * @return the handle
    */
  public DKHandle handle(String whichType) throws java.rmi.RemoteException, java.lang.Exception {
    DKHandle hand = _rsc.handle( _clientId, whichType );
    return hand;
  }

   /**
    * Return the cardinality.
    * @exception DKException error from datastore
    * @see com.ibm.mm.sdk.common.dkCollection#cardinality() <METHOD>dkCollection.cardinality()</METHOD>
    */
  public int cardinality() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _rsc.cardinality( _clientId  );
  }

   /**
    * Get the type of object in the collection.
    * @return The type of object in the collection.
    * @see com.ibm.mm.sdk.common.dkCollection#objectType() <METHOD>dkCollection.objectType()</METHOD>
    */
  public String objectType() throws java.rmi.RemoteException, java.lang.Exception {
    return _rsc.objectType( _clientId );
  }

  /**
   * Package-private. clientId must be the id the server registered the cursor under, because every
   * call sends it back.
   */
  DKResultSetCursorIC( dkRemoteRSCursor rsc, dkDatastore ds, int clientId ) 
  		throws java.rmi.RemoteException, java.lang.Exception
  {
    super();
    _rsc = rsc;
    _ds = ds;
    _clientId = clientId;
  }

  /**
   * Attach the DDO, its nested DDOs and its XDOs to this cursor's datastore.
   */
  void setDDO ( DKDDO item )
    throws DKException, java.lang.Exception
  {
    dkCollection coll = null;
    short i=0;
    short cnt=0;
    Object a=null;
    dkIterator iter=null;
    dkXDO xdo=null;
    DKDDO ddo=null;
    dkDataObjectBase pDOBase=null;

    // A null item is ignored, so callers can pass a fetch result without checking it first.
    if( item != null )
    {
      item.setDatastore(_ds);
      cnt = item.dataCount();
      // Data items are numbered from 1 to dataCount inclusive. A count of 0 skips the loop.
      for( i=1; i<=cnt; i++ )
      {
        a = item.getData(i);
        // Only collection-valued items can hold child DDOs or XDOs. Plain values are left alone.
        if(a instanceof dkCollection)
        {
          coll = (dkCollection)a;
          iter = coll.createIterator();
          while(iter.more())
          {
            pDOBase = (dkDataObjectBase)iter.next();
            // Protocol 5 is a DDO and 12 is an XDO. Objects with any other protocol are left bound
            // as they are.
            if(pDOBase.protocol()==5) // DDO
            {
              ddo=(DKDDO)pDOBase;
              ddo.setDatastore(_ds);
              // Recursion follows the nesting depth. A DDO that contains itself, directly or
              // indirectly, would never finish.
              setDDO ( ddo ); //RECURSIVE
            }
            else if(pDOBase.protocol()==12) // XDO
            {
              xdo=(dkXDO)pDOBase;
              xdo.setDatastore(_ds);
            }
          }
        }
      }
    }
  }
  /**
   * Zero until the constructor sets the id given by the server.
   */
  private int _clientId=0;

}

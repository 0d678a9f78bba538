/*
 * Forwards each cursor operation (status queries, positioning, fetches, find, update, open, close
 * and datastore queries) to a remote scrollable cursor, passing the client id fixed at
 * construction as the first argument of every remote call. Each call that returns a DKDDO, singly
 * or in batches, runs it through setDDO first, which walks its data items and binds it and every
 * nested DDO and XDO to the local datastore _ds. By-name fetches are returned without that
 * binding. destroy releases the remote cursor and clears both references, so it has to be the last
 * call on an instance.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Scrollable result set cursor that delegates to a remote cursor
 * It implements dkResultSetCursor
 */
public class DKResultSetCursorDES extends dkAbstractResultSetCursorScrollable
	             implements DKConstantDES, DKMessageIdDES, Remote
{

	
	/**
	 * Scrollable
	 */	
	public boolean isScrollable() throws DKException, RemoteException, Exception
	{
		return _rsc.isScrollable(_clientId) ;
	}

	/**
	 * Updatable
	 */	
	public boolean isUpdatable() throws DKException, RemoteException, Exception
	{
		return _rsc.isUpdatable(_clientId) ;
	}

	/**
	 * Status inquiry
	 */	
	public boolean isValid() throws DKException, RemoteException, Exception
	{
		return _rsc.isValid(_clientId) ;
	}

	/**
	 * Status inquiry
	 */	
	public boolean isOpen() throws DKException, RemoteException, Exception
	{
		return _rsc.isOpen(_clientId) ;
	}

	/**
	 * Status inquiry
	 */	
	public boolean isBegin() throws DKException, RemoteException, Exception
	{
		return _rsc.isBegin(_clientId) ;
	}

	/**
	 * Status inquiry
	 */	
	public boolean isEnd() throws DKException, RemoteException, Exception
	{
		return _rsc.isEnd(_clientId) ;
	}

	/**
	 * Status inquiry
	 */	
	public boolean isInBetween() throws DKException, RemoteException, Exception
	{
		return _rsc.isInBetween(_clientId) ;
	}

	/**
	 * Cursor position management
	 */
	public int getPosition() throws DKException, RemoteException, Exception
	{
		return _rsc.getPosition(_clientId) ;
	}

	/**
	 * Cursor position management
	 */
	public void setPosition(int position, Object pos) throws DKException, RemoteException, Exception
	{
		// Both the position code and the pos object are passed on unchanged, with no local
		// checking.
		_rsc.setPosition(_clientId, position, pos) ;
	}

	/**
	 * Cursor position management
	 */
	public void setToNext() throws DKException, RemoteException, Exception
	{
		_rsc.setToNext(_clientId) ;
	}

	/**
	 * Cursor position management
	 */
	public void setToPrevious() throws DKException, RemoteException, Exception
	{
		_rsc.setToPrevious(_clientId) ;
	}

	/**
	 * Fetch
	 */
	public DKDDO fetchObject() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		result = _rsc.fetchObject(_clientId) ;

		// Binding happens before the return; a null from the remote side comes back as null
		// without error because setDDO returns at once on null.
		setDDO(result) ;

		return result ;
	}

	/**
	 * Fetch
	 */
	public DKDDO fetchNext() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		result = _rsc.fetchNext(_clientId) ;

		setDDO(result) ;

		return result ;
	}

	/**
	 * Fetch
	 */
	public DKDDO fetchFirst() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		result = _rsc.fetchFirst(_clientId) ;

		setDDO(result) ;

		return result ;
	}

	/**
	 * Fetch
	 */
	public DKDDO fetchLast() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		// Same bind-then-return pattern as fetchObject; only the remote method differs.
		result = _rsc.fetchLast(_clientId);

		setDDO(result) ;

		return result ;
	}

	/**
	 * Fetch
	 */
	public DKDDO fetchPrevious() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		result = _rsc.fetchPrevious(_clientId);

		setDDO(result) ;

		return result ;
	}

	/**
	 * Fetch
	 */
	public boolean fetchNextN(int rowsToFetch, dkCollection objs) throws DKException, RemoteException, Exception
	{
		boolean result=false ;
		PColHolder pch=null;
	
		// The remote result is cast to PColHolder, which carries both the fetched rows and the
		// done flag returned to the caller; a result of any other type throws ClassCastException.
		pch=(PColHolder)_rsc.fetchNextN(_clientId, rowsToFetch, objs) ;
		result=pch.doneIndicator();
		
		dkIterator it=null;
		DKDDO newDdo=null;	
		// Rows are read from the holder's own collection, not from objs, then each is bound to _ds
		// and added to objs.
		it=pch.fetchedCollection().createIterator();
		
		while (it.more())
		{
			newDdo=(DKDDO)it.next();
			setDDO(newDdo) ;
			// Appended, not replaced: if objs already holds 2 elements and 5 rows arrive, it ends
			// with 7, in the holder's iteration order. A non-DDO element in the fetched collection
			// throws ClassCastException at the cast above.
			objs.addElement(newDdo);
		}
		
		return result;
	}

	/**
	 * Fetch
	 */
	public boolean fetchPreviousN(int rowsToFetch, dkCollection objs) throws DKException, RemoteException, Exception
	{
		boolean result=false ;
		PColHolder pch=null;
	
		// Mirror of fetchNextN in the backward direction, with the same append and binding rules.
		pch=(PColHolder)_rsc.fetchPreviousN(_clientId, rowsToFetch, objs) ;
		result=pch.doneIndicator();
		
		dkIterator it=null;
		DKDDO newDdo=null;	
		it=pch.fetchedCollection().createIterator();
		
		while (it.more())
		{
			newDdo=(DKDDO)it.next();
			setDDO(newDdo) ;
			objs.addElement(newDdo);
		}
		
		return result;
	}


	/**
	 * Fetch by name
	 */
	public Object fetchObjectByName(String typeName) throws DKException, RemoteException, Exception
	{
		Object result = null ;

		// By-name results come back as Object and skip setDDO, so nothing reached this way is
		// bound to _ds here.
		result = _rsc.fetchObjectByName(_clientId, typeName) ;

		return result ;
	}

	/**
	 * Fetch by name
	 */
	public Object fetchNextByName(String typeName) throws DKException, RemoteException, Exception
	{
		Object result = null ;

		result = _rsc.fetchNextByName(_clientId, typeName);

		return result ;
	}

	
	
	/**
	 * Fetch by name
	 */
	public Object fetchPreviousByName(String typeName) throws DKException, RemoteException, Exception
	{
		Object result = null ;

		result = _rsc.fetchPreviousByName(_clientId, typeName);

		return result ;
	}
	
	
	/**
	 * Fetch by name
	 */
	public boolean fetchNextNByName(String name, int rowsToFetch, Object[] objs) throws DKException, RemoteException, Exception
	{
		boolean result=false ;
		PColHolder pch=null;
		
		Object[] fet=null;
		int fetLen=0;
	
		// These rows are copied as plain Objects, with no setDDO binding.
		pch=(PColHolder)_rsc.fetchNextNByName(_clientId, name, rowsToFetch, objs) ;
		result=pch.doneIndicator();
		
		fet=pch.fetchedObjectArray();
		// fetLen, not fet.length, bounds the copy, so only the first fetLen slots of the holder's
		// array are used.
		fetLen=pch.fetchedObjectArrayLength();
		
		for(int i=0; i<fetLen; i++)
		{
			// Overwrites objs from index 0: with fetLen 3 and a 10-slot objs, slots 0 to 2 are
			// replaced and 3 to 9 keep their old contents. objs needs at least fetLen slots or
			// ArrayIndexOutOfBoundsException is thrown.
			objs[i]=fet[i];
		}
		return result;
	}
	
	/**
	 * Fetch by name
	 */
	public boolean fetchPreviousNByName(String name, int rowsToFetch, Object[] objs) throws DKException, RemoteException, Exception
	{
		boolean result=false ;
		PColHolder pch=null;
		
		Object[] fet=null;
		int fetLen=0;
	
		// Same copy rule and same missing binding as fetchNextNByName, in the backward direction.
		pch=(PColHolder)_rsc.fetchPreviousNByName(_clientId, name, rowsToFetch, objs) ;
		result=pch.doneIndicator();
		
		fet=pch.fetchedObjectArray();
		fetLen=pch.fetchedObjectArrayLength();
		
		for(int i=0; i<fetLen; i++)
		{
			objs[i]=fet[i];
		}
		return result;
	}
	
	
	/**
	 * find object
	 */
	public DKDDO findObject(int orderId, String searchKey) throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		// orderId and searchKey pass through as-is; a found DDO is bound to _ds like any fetch
		// result.
		result = _rsc.findObject(_clientId, orderId, searchKey) ;

		setDDO(result) ;

		return result ;
	}

	/**
	 * Delete
	 */
	public void deleteObject() throws DKException, RemoteException, Exception
	{
		_rsc.deleteObject(_clientId) ;
	}

	/**
	 * Update
	 */	
	
	public void updateObject(DKDDO ddo) throws DKException, RemoteException, Exception
	{
		// The ddo is sent without setDDO; only objects coming back from the remote side get bound.
		_rsc.updateObject(_clientId, ddo);
	}

	/**
	 * Update
	 */	
	public DKDDO newObject() throws DKException, RemoteException, Exception
	{
		DKDDO result = null ;

		// The new object from the remote side is bound to _ds before it is returned.
		result = _rsc.newObject(_clientId) ;

		setDDO(result) ;

		return result ;
	}
	/**
	 * Update
	 */	
	
	public void addObject(DKDDO ddo) throws DKException, RemoteException, Exception
	{
		_rsc.addObject(_clientId, ddo);
	}
	
	
	/**
	 * Open
	 */	
	public void open() throws DKException, RemoteException, Exception
	{
		_rsc.open(_clientId) ;
	}
	/**
	 * Close
	 */	
	public void close() throws DKException, RemoteException, Exception
	{
		_rsc.close(_clientId) ;
	}
	/**
	 * Destroy
	 */	
	public void destroy() throws DKException, RemoteException, Exception
	{
		// The null check lets a second destroy finish without a remote call.
		if(_rsc != null )
			_rsc.destroy(_clientId);

		// After this, any method other than destroy dereferences a null _rsc and throws
		// NullPointerException.
		_rsc = null ;
		_ds = null ;
	}
	
	
	/**
	 * Open
	 */	
	public void open(DKNVPair[] propSpecs ) throws DKException, RemoteException, Exception
	{
		_rsc.open(_clientId, propSpecs) ;
	}
	
	/**
	 * Get data store name
	 */	
	public String datastoreName() throws RemoteException, Exception
	{
		return _rsc.datastoreName(_clientId) ;
	}

	
	/**
	 * Get data store type
	 */	
	public String datastoreType() throws RemoteException, Exception
	{
		return _rsc.datastoreType(_clientId) ;
	}


	/**
	 * Get datastore handle
	 * @return DKHandle
	 */
	public DKHandle handle(int datastoreId) throws RemoteException, Exception
	{
		return _rsc.handle(_clientId, datastoreId) ;
	}

	/**
	 * Get datastore handle
	 */
	public DKHandle handle(java.lang.String datastoreName) throws RemoteException, Exception
	{
		return _rsc.handle(_clientId, datastoreName) ;
	}


	/**
	 * Get total number of rows in the result set
	 * @return int
	 */

	public int cardinality() throws DKException, RemoteException, Exception
	{
		return _rsc.cardinality( _clientId ) ;
	}

	/**
	 * Get root object type
	 * @return java.lang.String
	 */

	public java.lang.String objectType() throws RemoteException, Exception
	{
		return _rsc.objectType(_clientId) ;
	}

	
	/**
	 * Constructor
	 */
	DKResultSetCursorDES(dkRemoteRSCursorScrollable rsc, dkDatastore ds, int clientId) 
						  throws RemoteException, Exception
	{
		// Package-private, so instances are built by classes in this package; the arguments are
		// stored unchecked, and a null rsc shows up as NullPointerException at the first forwarded
		// call.
		_rsc = rsc ;
		_ds = ds ;
		_clientId = clientId ;
	}

	/**
	 * To recurse over the DDO and it's children and set the Datastore object handle 
	 */
	void setDDO(DKDDO ddo) throws DKException, Exception
	{
		dkIterator cm = null ;
		Object col = null;
		dkDataObjectBase dobj = null ;
		DKDDO childDdo	= null ;
		dkXDO childXdo  = null ;

		// Returning on null lets every fetch method hand its result straight in.
		if ( ddo == null )
		{
			return ;
		}

		// set ddo datastore
		ddo.setDatastore(_ds);
	
		// iterate thru all the data element of the ddo
		short dataCount = ddo.dataCount();
		// Items are numbered from 1 to dataCount inclusive; with dataCount 0 the DDO itself is
		// bound but the loop body never runs.
		for (short i = 1 ; i <= dataCount; i++)
		{
			col = ddo.getData( i ) ;

			// Collection-valued items are walked. An item that holds a single data object
			// directly is bound after this block.
			if ( col instanceof dkCollection )
			{
				// for collection, iterate thru each elements
				cm = ((dkCollection) col).createIterator();
				
				while ( cm.more() )
				{
					Object obj = cm.next();
					
					// for each elements, process it if it is a dkDataObjectBase
					if (obj instanceof dkDataObjectBase )
					{
						// Data objects with a protocol other than the two tested are left
						// untouched.
						dobj = (dkDataObjectBase)obj;
					
						// protocol 5 is a DDO, protocol 12 an XDO
						if ( dobj.protocol() == 5 )
						{
							childDdo = (DKDDO)dobj;
							
							// recurse thru each child DDO using the set datastore
							childDdo.setDatastore(_ds);
							// Recursion reaches nested collections at any depth: a DDO whose item
							// 2 is a collection of two DDOs, each holding one XDO, ends with all
							// five objects set to _ds.
							setDDO( childDdo );
							
						} 
						else if( dobj.protocol() == 12)
						{
							childXdo = (dkXDO)dobj;
							childXdo.setDatastore(_ds);
						}
					} 
				}
			} 
			else if ( col instanceof dkDataObjectBase )
			{
				dobj = (dkDataObjectBase)col;
				if ( dobj.protocol() == 5 )
				{
					// No setDatastore is needed before recursing, because setDDO sets it on entry.
					setDDO( (DKDDO)dobj );
				}
				else if( dobj.protocol() == 12)
				{
					((dkXDO)dobj).setDatastore(_ds);
				}
			}
		}
	}

	// instance variable
	private int _clientId = 0 ;
	/**
	 * Target of every forwarded call; nulled by destroy.
	 */
	private dkRemoteRSCursorScrollable _rsc = null ;
	/**
	 * Datastore bound into each DDO and XDO that setDDO reaches; nulled by destroy.
	 */
	private dkDatastore _ds = null ;
}

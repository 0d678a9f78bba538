/*
 * Binds a forward-only result-set cursor to a datastore and delegates each operation to that
 * cursor. Fetches, finds and new-object calls pass their DDOs through setDDO first, which writes
 * the datastore into the DDO and into every DDO or XDO held in its collection-valued data items,
 * recursing through child DDOs. Data items that are single objects rather than collections are not
 * visited. The constructor sets both references and destroy clears them.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDD;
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

/**********************************************************
 * Component Name: DKResultSetCursorDD.java              *
 *                                                       *
 * Function:  Cursor of result set of objects            *
 *                                                       *
 **********************************************************
 */

public class DKResultSetCursorDD extends dkAbstractResultSetCursor
	implements DKConstantDD
{
	/**
	 * Cursor that receives each delegated call; the wrapper itself tracks no position or open
	 * state.
	 */
	private dkResultSetCursor _rscursor = null;
	/**
	 * Datastore that setDDO stamps onto visited objects; nothing else here reads it.
	 */
	private dkDatastore _ds = null;

	/************************************************************************
	 *get attributes                                                        *
     ************************************************************************/	
	public boolean isScrollable() throws DKException, java.rmi.RemoteException, Exception
	{
	    // These queries simply return what the wrapped cursor reports.
	    return _rscursor.isScrollable();
	}

	public boolean isUpdatable() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isUpdatable();   
	}

	public boolean isValid() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isValid();
	}

	public boolean isOpen() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isOpen();   
	}

	public boolean isBegin() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isBegin();
	}

	public boolean isEnd() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isEnd();   
	}

	public boolean isInBetween() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.isInBetween();
	}

	public int getPosition() throws DKException, java.rmi.RemoteException, Exception
	{
	    return _rscursor.getPosition();
	}

	public void setPosition(int position, Object value) throws DKException, java.rmi.RemoteException, Exception
	{
	    // Both arguments go through unchanged, and the wrapped cursor defines what they mean.
	    _rscursor.setPosition(position, value);
	}
	public void setToNext() throws DKException, java.rmi.RemoteException, Exception
	{
	    _rscursor.setToNext();   
	}


	/************************************************************************
     *fetch                                                                *
     ************************************************************************/
    
	public DKDDO fetchObject() throws DKException, java.rmi.RemoteException, Exception
	{
		DKDDO ddo = _rscursor.fetchObject();
		// Null means nothing was fetched; it is returned before stamping.
		if (ddo == null)
			return null;
		// Stamping precedes the return, so the caller always gets a DDO whose datastore is already
		// set.
		setDDO(ddo);
		return ddo;
	}

	public DKDDO fetchNext() throws DKException, java.rmi.RemoteException, Exception
	{
		DKDDO ddo = _rscursor.fetchNext();
		if (ddo == null)
			return null;
		setDDO(ddo);
		return ddo;
	}
	
	public boolean fetchNextN(int numDesiredDDOs, dkCollection ddoList)
						      throws DKException, java.rmi.RemoteException, Exception
	{
		int numActuallyReturned = 0;

		// The wrapped cursor fills ddoList and supplies the boolean result.
		boolean ret = _rscursor.fetchNextN(numDesiredDDOs, ddoList);

		// The full list is walked afterwards, so earlier contents are stamped too; each element is
		// cast to DKDDO, so only DDOs may be present.
		dkIterator ddolist_iter = ddoList.createIterator();
		DKDDO ddo = null;
		while (ddolist_iter.more()) {
			ddo = (DKDDO) ddolist_iter.next();
			setDDO(ddo);
		}
		return ret;
	} 

	public Object fetchObjectByName(String attr) throws DKException, java.rmi.RemoteException, Exception
	{	  
        // Attribute values come back, not DDOs, so these by-name paths skip stamping.
        return _rscursor.fetchObjectByName(attr);
	}
  
	public Object fetchNextByName(String attr) throws DKException, java.rmi.RemoteException, Exception
	{
		return _rscursor.fetchNextByName(attr);
	}
  
	public boolean fetchNextNByName(String attr, int numDesiredDDOs, Object[] dataList)
						    throws DKException, java.rmi.RemoteException, Exception
	{
        return _rscursor.fetchNextNByName(attr, numDesiredDDOs, dataList);
	}

	public DKDDO findObject(int whereToStart, String uniqueAttrName)
		throws DKException, java.rmi.RemoteException, Exception
	{
		// A found DDO is stamped exactly like a fetched one; null passes straight back.
		DKDDO ddo = _rscursor.findObject(whereToStart, uniqueAttrName);
		if (ddo == null)
			return null;
		setDDO( ddo );
		return ddo;
	}
  
	/************************************************************************
     * update                                                               *
     ************************************************************************/
	public void deleteObject() throws DKException, java.rmi.RemoteException, Exception
	{
	    _rscursor.deleteObject();
    }

	public void updateObject(DKDDO ddo) throws DKException, java.rmi.RemoteException, Exception
	{
	    // No stamping on this path: the DDO is forwarded without setDDO.
	    _rscursor.updateObject(ddo);
	}

	/************************************************************************
     * add                                                                  *
     ************************************************************************/
	public DKDDO newObject() throws DKException, java.rmi.RemoteException, Exception
	{
		DKDDO ddo = _rscursor.newObject();
		// A null result is tolerated, since setDDO returns at once on null.
		setDDO( ddo );
		return ddo;
	}
  
	public void addObject(DKDDO ddo) throws DKException, java.rmi.RemoteException, Exception
	{
		_rscursor.addObject(ddo);
	}
  
	/************************************************************************
     * container                                                            *
     ************************************************************************/
    
	public void open() throws DKException, java.rmi.RemoteException, Exception
	{
	    _rscursor.open();   
	}

	public void close() throws DKException, java.rmi.RemoteException, Exception
	{
	    _rscursor.close();   
	}

	public void destroy() throws DKException, java.rmi.RemoteException, Exception
	{
		// The wrapped cursor is destroyed, then the references are cleared.
		// Afterwards every method that delegates to _rscursor throws NullPointerException.
		if (_rscursor != null)
			_rscursor.destroy();
		_rscursor = null;
		_ds = null;
	}

	/*********************************************************************** 
     * get properties                                                       *
     ***********************************************************************/    
	public void open(DKNVPair option[]) throws DKException, java.rmi.RemoteException, Exception
	{
	    _rscursor.open(option);   
	}

    public String datastoreName() throws java.rmi.RemoteException, Exception    
	{
	   return _rscursor.datastoreName();
	}

    public String datastoreType() throws java.rmi.RemoteException, Exception    
	{
	    return _rscursor.datastoreType();   
	}

	public DKHandle handle(String name)throws  java.rmi.RemoteException, Exception
	{
	    // Handle lookup by name is answered entirely by the wrapped cursor.
	    return _rscursor.handle(name);   
	}

	public int cardinality() throws DKException, java.rmi.RemoteException, Exception
	{
		return _rscursor.cardinality();
	}
  
	/**
	 * Only code in this package can construct the wrapper; the arguments are stored unchecked.
	 */
	DKResultSetCursorDD(dkResultSetCursor rscursor, dkDatastore ds)
	throws java.rmi.RemoteException
	{
		_rscursor = rscursor;
		_ds = ds;
	}

	public dkResultSetCursor get_interiorResultSetCursor()
	{
		// Gives out the wrapped cursor itself; anything fetched through it directly is not stamped
		// here.
		return _rscursor;
	}

	/********************************************************************
    *             setDDO                                                *
    ********************************************************************/
	void setDDO(DKDDO ddo) throws DKException, Exception
	{
  	    short i;
   	    short dcnt;
   	    Object data;
   	    dkIterator iter;
   	    DKDDO child;
   	    dkDataObjectBase dobj;
   	    dkXDO xdo;

	    // A null DDO makes the whole method a no-op, so callers need no checks.
	    if (ddo == null )
		    return;

	    // Set _ds into the given ddo.
	    ddo.setDatastore(_ds);

	    // Get the number of data items in the ddo.
	    dcnt = ddo.dataCount();

	    // Loop over all data items.
	    for (i = 1; i <= dcnt; i++) {
		    // Retrieve the data item.
		    data = ddo.getData(i);

		    // If the data item is a collection, iterate over the
		    // collection's items.
		    if (data instanceof dkCollection) {
			    // Only collection-valued items are searched. Each element is cast to
			    // dkDataObjectBase unconditionally, so a non-data-object element throws
			    // ClassCastException and ends the pass.
			    iter = ((dkCollection)data).createIterator();
			    while (iter.more()) {
				    dobj =  (dkDataObjectBase)iter.next();

				    // If the data item is a ddo (protocol 5), TRY to set _ds into it.
				    if (dobj.protocol() == 5) {
					    // Recursion stamps the child again and then its own collection items,
					    // carrying the datastore through every level of the tree.
					    child = (DKDDO)dobj;
					    child.setDatastore(_ds);
					    // It can be a part of a tree.
					    setDDO(child);
				    }
				    // If the data item is an xdo (protocol 12), set _ds into it.
				    else if (dobj.protocol() == 12) {
						// XDOs are stamped and not descended into; elements with any other
						// protocol are left unchanged.
						xdo = (dkXDO)dobj;
					    xdo.setDatastore(_ds);
				    }
			    } // end while
		    } // end if instanceof dkCollection
	    } // end for

	} // end setDDO()

} // end DKResultSetCursorDD

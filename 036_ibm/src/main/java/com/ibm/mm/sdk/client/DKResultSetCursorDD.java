package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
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
*   Client cursor working on a result set as the answer set of
*   the input query. It maintains a remote interface
*   reference to the server dkRemoteRSCursor object. It sends the
*   corresponding cursor methods to the server through that reference.
*   Finding, deleting, updating, creating and adding objects are not supported.
*/
public class DKResultSetCursorDD extends dkAbstractResultSetCursor 
                           implements DKConstantDD, DKMessageIdDD,
                           Remote
{

	/**
	 * _rsc and _ds are set once by the constructor and cleared only by destroy. After destroy,
	 * every forwarded call throws NullPointerException.
	 */
	private dkRemoteRSCursor _rsc=null;
	private dkDatastore _ds=null;
	private int _clientId=0;	// clientId which is used to map to the server cursor

/** Returns <b>true</b> if the cursor is scrollable.
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/

public boolean isScrollable()
    throws DKException, java.rmi.RemoteException, Exception
{
    // Each query passes _clientId, so the server answers for this client's cursor and not for
    // another one.
    return _rsc.isScrollable(_clientId);
}
//------------------------------------------------------------------------------

/** Returns <b>true</b> if the cursor is updatable. 
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #isScrollable
*/

public boolean isUpdatable()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isUpdatable(_clientId);
}
//------------------------------------------------------------------------------

/** Returns <b>true</b> if the cursor is valid. 
*    It is same as (isOpen && (isEnd or isBegin or isInBetween) ).
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #isOpen
*   @see #isBegin
*   @see #isEnd
*   @see #isInBetween
*/


public boolean isValid()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isValid(_clientId);
}
//------------------------------------------------------------------------------


/** Returns <b>true</b> if the cursor has been opened.
*	If it has been closed or destroyed, return false. 
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #open(DKNVPair[])
*   @see #close
*/			

public boolean isOpen()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isOpen(_clientId);
}
//------------------------------------------------------------------------------


/** Returns <b>true</b> if the cursor points to the beginning of a
*	result set. 
*   @see #isInBetween
*   @see #isEnd
*   @see #open(DKNVPair[])
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/

public boolean isBegin()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isBegin(_clientId);
}
//------------------------------------------------------------------------------


/** Returns <b>true</b> if the cursor points to the end of a result set.
*   @see #isBegin
*   @see #isInBetween
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/

public boolean isEnd()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isEnd(_clientId);
}
//------------------------------------------------------------------------------



/** Returns <b>true</b> if the cursor points neither at the beginning nor
*	at the end of the result set.
*   @see #isBegin
*   @see #isEnd
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/

public boolean isInBetween()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.isInBetween(_clientId);
}
//------------------------------------------------------------------------------


/** Returns the position (ID) of the cursor. 
*   @return      integer that represents the cursor position
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #setPosition
*/
public int getPosition()
    throws DKException, java.rmi.RemoteException, Exception
{
    return _rsc.getPosition(_clientId);
}
//------------------------------------------------------------------------------

/** Sets the position (ID) of the cursor.   
*   @param ivPosition position ID
*   @param ivOffset   value used together with the position ID
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #getPosition
*   @see #isValid
*   @see #open(DKNVPair[])
*/
public void setPosition( int ivPosition, Object ivOffset )
    throws DKException, java.rmi.RemoteException, Exception
{
    _rsc.setPosition(_clientId, ivPosition, ivOffset);
}
//------------------------------------------------------------------------------


  /** Moves the cursor to the next row after the current one. 
*   @see #setPosition
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public void setToNext()
    throws DKException, java.rmi.RemoteException, Exception
{
    _rsc.setToNext(_clientId);
}
//------------------------------------------------------------------------------


/** Returns the DDO at the current position, connected to this
*   cursor's datastore. 
*   @return    DDO pointed by the cursor or null
*   @see #setPosition
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public DKDDO fetchObject()
    throws DKException, java.rmi.RemoteException, Exception
{
    // A null result is returned as is, because setDDO ignores null.
    DKDDO ddoObj = _rsc.fetchObject(_clientId);
    setDDO(ddoObj);
	return ddoObj;

}
//------------------------------------------------------------------------------


/** Moves the cursor to the next row, and returns the DDO introduced by the
*   new cursor position.
*   @return       DDO pointed by the cursor after resetting the position
*   @see #setToNext
*   @see #fetchObject
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public DKDDO fetchNext()
    throws DKException, java.rmi.RemoteException, Exception
{
	DKDDO ddoObj = _rsc.fetchNext(_clientId);
	setDDO(ddoObj);
	return ddoObj;
}
//------------------------------------------------------------------------------

/** Fetches up to ivNumObjs DDOs starting from the next position and adds
*   them to the given collection.
*   @param ivNumObjs      The number of DDO objects expected to fetch.
*   @param ivObjArray      The collection receiving the fetched DDO objects. 
*   @return             the done indicator reported by the server
*   @see #fetchObject
*   @see #fetchNext
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public boolean fetchNextN(int ivNumObjs, dkCollection ivObjArray)
    throws DKException, java.rmi.RemoteException, Exception
{
		DKDDO ddoObj = null;
		int numObjs = 0;
		Object tmpObj = null;
		PColHolder holder = null;
		boolean doneIndicator = false;
		dkCollection colObjs = null;
		dkIterator iter = null;

		// The collection argument is also sent to the server. The fetched DDOs come back in the
		// holder, and the done flag is passed through unchanged.
		holder = (PColHolder) _rsc.fetchNextN(_clientId, ivNumObjs, ivObjArray);
		doneIndicator = holder.doneIndicator();
		colObjs =  null;
		colObjs = holder.fetchedCollection();
		iter = colObjs.createIterator();
		tmpObj = null;

		// Every fetched item is cast to DKDDO, so another type throws ClassCastException. Items
		// are appended, so earlier contents of ivObjArray stay in front.
		while (iter.more()) {
 		   ddoObj = (DKDDO)iter.next();
			setDDO(ddoObj);
			ivObjArray.addElement((Object)ddoObj);
		} // while

	   return doneIndicator;

}
//------------------------------------------------------------------------------

/** Returns the value at the cursor position for one column, specified
*   by a column title.
*	@param ivTitle         Title of one column
*   @return the column value
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #isOpen
*   @see #isValid
*/
public Object fetchObjectByName (String ivTitle)
    throws DKException, java.rmi.RemoteException, Exception
{
    // The value is returned as received; setDDO is not applied to it.
    return _rsc.fetchObjectByName(_clientId, ivTitle);
}
//------------------------------------------------------------------------------


/** Returns one column value for the next row. It acts like a combination
*   of setToNext and fetchObjectByName.
*	@param ivTitle         Title of one column
*   @return   The requested data value in the result set.
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #setToNext
*   @see #fetchObjectByName
*/
public Object fetchNextByName(String ivTitle)
    throws DKException, java.rmi.RemoteException, Exception
{
	return _rsc.fetchNextByName(_clientId, ivTitle);
}
//------------------------------------------------------------------------------


/** Retrieves several column values, specified by a column
*   title, for up to <b>ivNumObjs</b> rows. The column values are placed
*   in the corresponding location in <b>ivObjArray</b>
*   (see fetchNextByName).
*
*	@param ivTitle         Title of one column
*   @param ivNumObjs      Number of objects to fetch.
*   @param ivObjArray     array receiving the fetched values.
*   @return            the done indicator reported by the server
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public boolean fetchNextNByName (String ivTitle, int ivNumObjs, Object[] ivObjArray)
    throws DKException, java.rmi.RemoteException, Exception
{
		Object [] objArr = null;
		int arrLength = 0;
		PColHolder holder = null;
		boolean doneIndicator = false;

		// The fetched values are copied into the caller's array from index 0.
		holder = (PColHolder)_rsc.fetchNextNByName(_clientId, ivTitle, ivNumObjs, ivObjArray);

		doneIndicator = holder.doneIndicator();
		objArr = holder.fetchedObjectArray();
		arrLength = holder.fetchedObjectArrayLength();

		// ivObjArray needs at least arrLength slots, or this throws
		// ArrayIndexOutOfBoundsException. Slots from arrLength on keep their previous values, and
		// the values are not passed through setDDO.
		for (int i=0; i<arrLength; i++) {
			ivObjArray[i] = objArr[i];
		} // for

	   return doneIndicator;

}
//------------------------------------------------------------------------------

/** The result set is open for the first positioning. 
*   After the cursor is open, it should
*   be closed by close() or destroy() method.
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #close
*   @see #destroy
*/
public void open()
    throws DKException, java.rmi.RemoteException, Exception
{
	_rsc.open(_clientId);
}
//------------------------------------------------------------------------------

/** Closes the cursor on the server.
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public void close()
    throws DKException, java.rmi.RemoteException, Exception
{
	_rsc.close(_clientId);
}
//------------------------------------------------------------------------------

/**
 * Destroys the server cursor and drops the references held by this object.
 */
public void destroy()
    throws DKException, java.rmi.RemoteException, Exception
{
	// The null check makes a repeated destroy a local no-op, because the first call already
	// cleared _rsc.
	if( null != _rsc )
		_rsc.destroy(_clientId);
	_rsc = null;
	_ds = null;
}
//------------------------------------------------------------------------------

/** The result set is open for the first positioning with the given options.
*   @param ivParms         Open options
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*   @see #close
*   @see #destroy
*/

public void open(DKNVPair ivParms[])
    throws DKException, java.rmi.RemoteException, Exception
{
	_rsc.open(_clientId, ivParms);
}
//------------------------------------------------------------------------------

/** Returns the name of the datastore connected by this object.
 *	@return datastoreName
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public String datastoreName()
    throws java.rmi.RemoteException, Exception
{
	return _rsc.datastoreName(_clientId);
}
//------------------------------------------------------------------------------

/** Returns the type of the datastore connected by this object.
*   @return type of datastore
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public String datastoreType()
    throws java.rmi.RemoteException, Exception
{
	return _rsc.datastoreType(_clientId);
}
//------------------------------------------------------------------------------

/** Returns a DKHandle to the output table column using the column title specified.
*
*	@param ivTitle         Title of one column
*	@return handle to column
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public DKHandle handle (String ivTitle)
    throws java.rmi.RemoteException, Exception
{
	return _rsc.handle(_clientId, ivTitle);
}
//------------------------------------------------------------------------------

/** Returns the number of rows in the result set.
*	@exception DKException If a remote error has occurred
*	@exception java.rmi.RemoteException If a RMI error has occurred 
*/
public int cardinality()
    throws DKException, java.rmi.RemoteException, Exception
{
	return _rsc.cardinality(_clientId);

}

/**
 * Always throws; it never returns normally. Callers still need a return statement for the
 * compiler.
 */
private void throwUnsupportedOperation(String oper)
    throws DKException
{
        // The message text for id 341 is followed by the class name and the operation. For
        // "addObject " this gives the text plus
        // "com.ibm.mm.sdk.client.DKResultSetCursorDD.addObject ", with the trailing space kept.
        throw (DKException)( new DKUsageError(DKMessage.getMessage(341) +  getClass().getName() + "." + oper,
            341) );
}

    public DKDDO findObject(int type, String expr) 
      throws DKException, Exception
    {
        // This cursor rejects findObject, deleteObject, updateObject, newObject and addObject on
        // the client. None of these calls reaches the server.
        throwUnsupportedOperation( "findObject(position, predicate) " );
        return null; // not reached
    }


    public void deleteObject() 
      throws DKException
    {
        throwUnsupportedOperation( "deleteObject " );
    }

    public void updateObject(DKDDO ddoObj) 
      throws DKException
    {
        throwUnsupportedOperation( "updateObject " );
    }

    public DKDDO newObject()
       throws DKException
    {
        throwUnsupportedOperation( "newObject " );
        return null; // not reached
    }

    public void addObject(DKDDO ddoObj)
      throws DKException
    {
        throwUnsupportedOperation( "addObject " );
    }

        
	// Only the constructor prevents the client from instantiating 
	// a new DKResultSetCursorDD directly
	DKResultSetCursorDD(dkRemoteRSCursor ivRSC, dkDatastore ivDS, int ivCId)
		throws RemoteException, Exception
	{
		// No argument is checked here. A null ivRSC only shows up as a NullPointerException on the
		// first forwarded call.
		_rsc = ivRSC;
		_ds = ivDS;
		_clientId = ivCId;
	}

	/**
	 * Attaches _ds to retDDO and to the DDOs and XDOs held inside its collection-valued items.
	 * Nested DDOs recurse, so the depth of the call follows the nesting depth. Null input is
	 * ignored.
	 */
	void setDDO(DKDDO retDDO)
        throws DKException, Exception
	{
		DKDDO              ddoObj=null;
		int                len=0;
		dkIterator         iter=null;
		dkDataObjectBase   dataObj=null;
		Object             obj = null;
		dkCollection      colObjs=null;
        
/** 
The following segment of code connects a DDO to a datastore 
at the client side.
*/
		if (retDDO != null) 
		{
			retDDO.setDatastore(this._ds); // connect the client side _ds to the DDO
			// Data ids are 1-based, from 1 to dataCount inclusive. For example, 4 items are read
			// as ids 1 to 4.
			len = retDDO.dataCount();  
			// if the len is 0, then datastore is not set , the line above fixes the problem

			for (short i=1; i<=len; i++) 
			{
				// Only collection-valued items are walked here. An item that is a single data
				// object is left as it is.
				obj = retDDO.getData(i);
				if (obj instanceof dkCollection) 
				{
					colObjs = (dkCollection)obj;
					iter = colObjs.createIterator();
                    
					while (iter.more()) 
					{
						dataObj = (dkDataObjectBase)iter.next();
						// Members with protocol 5 or 12 get _ds; any other member is skipped.
						if (dataObj.protocol() ==  5) // DDO protocol
						{
							ddoObj = (DKDDO)dataObj;
							ddoObj.setDatastore(this._ds);
							// The recursion reaches DDOs nested inside this nested DDO.
							setDDO(ddoObj);  
						}
						else if (dataObj.protocol() ==  12) // XDO protocol
						{
							( (dkXDO) dataObj ).setDatastore( this._ds );
						}
					}
				} // fi
			} // for
		} // fi

	}
}

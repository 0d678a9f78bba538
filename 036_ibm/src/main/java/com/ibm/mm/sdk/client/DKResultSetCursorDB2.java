/*
 * Client-side result-set cursor that sends each cursor operation to a remote server cursor,
 * passing the client id so the server can tell which of its cursors is meant. Every method that
 * returns a DDO from the server (fetchObject, fetchNext, fetchNextN, findObject, newObject) first
 * runs it through setDDO, which attaches this cursor's client datastore to the DDO and to the DDOs
 * and XDOs nested inside it. The remote reference, datastore and id are set once by the
 * package-private constructor. destroy nulls the reference, so it must be the last call made on an
 * instance.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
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
DKResultSetCursorDB2 is the client cursor concrete implementation 
for the DB2 content manager. 
It represents a cursor that is active on the client machine. 
It maintains a remote interface reference to the server 
dkRemoteRSCursor object. It sends the corresponding 
cursor methods to the server through that reference.
*/
public class DKResultSetCursorDB2 extends dkAbstractResultSetCursor 
                           implements DKConstantDB2,DKMessageIdDB2, Remote
{

    public boolean isScrollable()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isScrollable(_clientId);
        }

	public boolean isUpdatable()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isUpdatable(_clientId);
        }

	public boolean isValid()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isValid(_clientId);
        }

	public boolean isOpen()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isOpen(_clientId);
        }

	public boolean isBegin()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isBegin(_clientId);
        }

	public boolean isEnd()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isEnd(_clientId);
        }

	public boolean isInBetween()
        throws DKException, RemoteException, Exception
        {
        return _rsc.isInBetween(_clientId);
        }

	public int getPosition()
        throws DKException, RemoteException, Exception
        {
        return _rsc.getPosition(_clientId);
        }

	public void setPosition(int ivPosition, Object ivOffset)
        throws DKException, RemoteException, Exception
        {
        _rsc.setPosition(_clientId, ivPosition, ivOffset);
        }

	public void setToNext()
        throws DKException, RemoteException, Exception
        {
        _rsc.setToNext(_clientId);
        }

	public DKDDO fetchObject()
        throws DKException, RemoteException, Exception
        {
        // The DDO comes back from the server without a link to the client datastore; setDDO adds
        // one. A null result is returned unchanged.
        DKDDO ddoObj = _rsc.fetchObject(_clientId);
		setDDO(ddoObj);
		return ddoObj;
        }

	public DKDDO fetchNext()
        throws DKException, RemoteException, Exception
	{
		DKDDO ddoObj = _rsc.fetchNext(_clientId);
		setDDO(ddoObj);
		return ddoObj;
	}

	/**
	 * Appends the fetched DDOs to the caller's collection and does not clear it first. For
	 * example, if ivNumObjs is 10 and the server holder carries 3 DDOs, the collection grows by 3
	 * and the server's done indicator is returned.
	 */
	public boolean fetchNextN(int ivNumObjs, dkCollection ivObjArray)
        throws DKException, RemoteException, Exception
	{
		DKDDO              ddoObj = null;
		int                numObjs = 0;
		PColHolder         holder = null;
		boolean            doneIndicator = false;
		dkCollection	   colObjs = null;
		dkIterator          iter = null;
		Object             dataObj = null;

		// The server's reply is cast to PColHolder, which carries both the done flag and the
		// fetched rows.
		holder = (PColHolder) _rsc.fetchNextN(_clientId, ivNumObjs, ivObjArray);

		doneIndicator = holder.doneIndicator();
		colObjs =  holder.fetchedCollection();
		iter = colObjs.createIterator();
		dataObj = null;

		while (iter.more()) {
 		   // Each fetched element is cast to DKDDO and connected before it is appended, so the
 		   // caller never sees an unconnected DDO.
 		   ddoObj = (DKDDO)iter.next();
 		   setDDO(ddoObj);
		   ivObjArray.addElement((Object)ddoObj);
		} // while

	   return doneIndicator;
	}

	public Object fetchObjectByName(String ivTitle)
        throws DKException, RemoteException, Exception
        {
        return _rsc.fetchObjectByName(_clientId, ivTitle);
        }

	public Object fetchNextByName(String ivTitle)
        throws DKException, RemoteException, Exception
	{
		return _rsc.fetchNextByName(_clientId, ivTitle);
	}

	/**
	 * Column values are copied as they are and do not pass through setDDO, unlike the DDO fetch
	 * methods.
	 */
	public boolean fetchNextNByName (String ivTitle, int ivNumObjs, Object[] ivObjArray)
        throws DKException, RemoteException, Exception
	{
		Object [] objArr = null;
		int arrLength = 0;
		PColHolder         holder = null;
		boolean            doneIndicator = false;

		holder = (PColHolder)_rsc.fetchNextNByName(_clientId, ivTitle, ivNumObjs, ivObjArray);

		doneIndicator = holder.doneIndicator();
		objArr = holder.fetchedObjectArray();
		arrLength = holder.fetchedObjectArrayLength();

		// Copies by index from 0, so ivObjArray must have at least arrLength slots. For example,
		// arrLength 4 fills slots 0 to 3 and leaves any later slots as they were.
		for (int i=0; i<arrLength; i++) {
			ivObjArray[i] = objArr[i];
		} // for

	   return doneIndicator;

	}

	public DKDDO findObject(int ivType, String ivCriteria)
        throws DKException, RemoteException, Exception
    {
        DKDDO retDDO = _rsc.findObject(_clientId, ivType, ivCriteria);
		 setDDO(retDDO);
        return retDDO;
    }

	public void deleteObject()
        throws DKException, RemoteException, Exception
    {
        _rsc.deleteObject(_clientId);
    }

	public void updateObject(DKDDO ivObj)
        throws DKException, RemoteException, Exception
    {
        // The DDO is sent to the server as given; it is not passed through setDDO here.
        _rsc.updateObject(_clientId, ivObj);
    }

	public DKDDO newObject()
        throws DKException, RemoteException, Exception
    {
        DKDDO retDDO = _rsc.newObject(_clientId);
		 setDDO(retDDO);
        return retDDO;
    }

	public void addObject(DKDDO ivObj)
        throws DKException, RemoteException, Exception
    {
        _rsc.addObject(_clientId, ivObj);
    }

	// Only the constructor prevents the client from instantiating 
	// a new DKResultSetCursorDB2 directly
	DKResultSetCursorDB2(dkRemoteRSCursor ivRSC, dkDatastore ivDS, int ivCId)  throws RemoteException, Exception
	{
		// These three fields are assigned only here, so every instance comes from package code
		// that already holds the server cursor and its id.
		_rsc = ivRSC;
		_ds = ivDS;
		_clientId = ivCId;
	}

	public void open() throws DKException, RemoteException, Exception
	{
		_rsc.open(_clientId);
	}

	public void open(DKNVPair[] pairs) throws DKException, RemoteException, Exception
	{
		_rsc.open(_clientId, pairs);
	}

	public void close() throws DKException, RemoteException, Exception
	{
		_rsc.close(_clientId);
	}

	public void destroy() throws DKException, RemoteException, Exception
	{
		// The null check makes a second destroy call harmless; _ds is dropped as well.
		if (_rsc != null)
			_rsc.destroy(_clientId);
		_rsc = null;
		_ds = null;
	}

	public String datastoreName() throws RemoteException, Exception
	{
		return _rsc.datastoreName(_clientId);
	}

	public String datastoreType() throws RemoteException, Exception
	{
		return _rsc.datastoreType(_clientId);
	}

	public DKHandle handle(int index) throws RemoteException, Exception
	{
		return _rsc.handle(_clientId, index);
	}

	public DKHandle handle(String columnName) throws RemoteException, Exception
	{
		return _rsc.handle(_clientId, columnName);
	}

	public int cardinality() throws DKException,RemoteException,Exception
	{
		return _rsc.cardinality(_clientId);
	}

	public String objectType() throws RemoteException, Exception
	{
		return _rsc.objectType(_clientId);
	}

	/**
	 * Walks the DDO's data items from 1 to dataCount inclusive. An item that is a collection has
	 * each element checked by protocol: 5 means a DDO, which gets the datastore and is walked
	 * recursively; 12 means an XDO, which only gets the datastore; other protocols are skipped. A
	 * single data-object item is handled the same way, and other values are left alone. For
	 * example, a DDO whose item 1 is a collection of 3 DDOs connects all 3 and then walks their
	 * items.
	 */
	void setDDO(DKDDO retDDO) throws DKException, Exception
	{
		DKDDO              ddoObj  = null;
		dkIterator          iter    = null;
		dkDataObjectBase    dataObj = null;
		Object             obj = null;
		dkCollection      colObjs = null;
        
/** 
The following segment of code connects a DDO to a datastore 
at the client side.
*/
		if (retDDO != null) 
		{
			retDDO.setDatastore(_ds); // connect the client side _ds to the DDO
			// dataCount returns a short, so the loop index is a short too.
			short len = retDDO.dataCount();  
			// if the len is 0, then datastore is not set , the line above fixes the problem
			for (short i=1; i<=len; i++) {
				obj = retDDO.getData(i);
				if (obj instanceof dkCollection) 
				{
					colObjs = (dkCollection)obj;
					iter = colObjs.createIterator();
                    
					while (iter.more()) 
					{
						// Every collection element is cast to dkDataObjectBase, so a collection
						// holding other kinds of values raises ClassCastException here.
						dataObj = (dkDataObjectBase)iter.next();
						if (dataObj.protocol() ==  5) // DDO protocol
						{
							ddoObj = (DKDDO)dataObj;
							ddoObj.setDatastore(_ds);
							// Recursion reaches DDOs nested at any depth.
							setDDO(ddoObj);  
						}
						else if (dataObj.protocol() ==  12) // XDO protocol
						{
							( (dkXDO) dataObj ).setDatastore( _ds );
						}
					}
				} // fi
				else if (obj instanceof dkDataObjectBase) 
				{
					dataObj = (dkDataObjectBase) obj;
					if (dataObj.protocol() ==  5) // DDO protocol
					{
						ddoObj = (DKDDO)dataObj;
						ddoObj.setDatastore(_ds);
						setDDO(ddoObj);  
					}
					else if (dataObj.protocol() ==  12) // XDO protocol
					{
						( (dkXDO) dataObj ).setDatastore( _ds );
					}
				}
			} // for
		} // fi

	}

	/**
	 * Remote server cursor; null after destroy.
	 */
	private dkRemoteRSCursor _rsc=null;
	/**
	 * Client datastore attached to every DDO handled by setDDO.
	 */
	private dkDatastore _ds=null;
	private int _clientId=0;	// clientId which is used to map to the server cursor
}

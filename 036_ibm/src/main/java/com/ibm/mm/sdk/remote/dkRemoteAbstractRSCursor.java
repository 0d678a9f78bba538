/*
 * Serves result-set cursors over RMI by mapping integer cursor ids to local dkResultSetCursor
 * objects held in _cursorList. Cursors are registered and unregistered through addRemoveCursor.
 * Each remote operation takes a cursor id, looks it up with getCursor and forwards the call to
 * that cursor. An unknown id never raises an error: the method returns false, 0, an empty string
 * or null, or does nothing. destroy(int) ends one cursor, and destroy() ends them all and drops
 * the list, so it has to be the last call on the object. A static counter tracks how many
 * instances are alive.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class dkRemoteAbstractRSCursor extends UnicastRemoteObject implements dkRemoteRSCursor {
	/**
	 * Each per-id method follows this pattern. Only the lookup in getCursor is synchronized, so
	 * the call on the cursor itself runs outside the object's lock.
	 */
	public boolean isScrollable(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isScrollable();
		}

		return _bResult;
	}


	public boolean isUpdatable(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isUpdatable();
		}

		return _bResult;
	}


	public boolean isValid(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isValid();
		}

		return _bResult;
	}


	public boolean isOpen(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isOpen();
		}

		return _bResult;
	}


	public boolean isBegin(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isBegin();
		}

		return _bResult;
	}


	public boolean isEnd(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isEnd();
		}

		return _bResult;
	}


	public boolean isInBetween(int _cursId)  throws DKException, RemoteException, Exception  {
		boolean		_bResult = false;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_bResult = _cursor.isInBetween();
		}

		return _bResult;
	}


	/**
	 * An unknown id gives 0, the same value the initialiser sets, so the result alone cannot show
	 * whether the id was found.
	 */
	public int getPosition(int _cursId)  throws DKException, RemoteException, Exception  {
		int		_iResult = 0;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_iResult = _cursor.getPosition();
		}

		return _iResult;
	}


	/**
	 * If the id is not registered, the position and key are silently ignored.
	 */
	public void setPosition(int _cursId, int _iPosition, Object _key)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.setPosition(_iPosition, _key);
		}
	}


	public void setToNext(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.setToNext();
		}
	}


	public DKDDO fetchObject(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchObject();
		}

		return _return;
	}


	public DKDDO fetchNext(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchNext();
		}

		return _return;
	}

	/**
	 * The caller's collection is filled by the cursor and returned together with the cursor's
	 * boolean result inside a PColHolder. For an unknown id the result is null, not an empty
	 * holder, and the collection is left untouched.
	 */
	public Object fetchNextN(int _cursId, int nExpected, dkCollection aCollection)  throws DKException, RemoteException, Exception  {
		PColHolder    _return = null;
		dkResultSetCursor  _cursor;
		int nActual=0;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			boolean bResult = _cursor.fetchNextN(nExpected,aCollection);
			_return = new PColHolder(aCollection,bResult);
		}

		return (Object)_return;
	}

	public Object fetchObjectByName(int _cursId, String sAttrName)  throws DKException, RemoteException, Exception  {
		Object	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchObjectByName(sAttrName);
		}

		return _return;
	}


	public Object fetchNextByName(int _cursId, String sAttrName)  throws DKException, RemoteException, Exception  {
		Object	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchNextByName(sAttrName);
		}

		return _return;
	}

	public Object fetchNextNByName(int _cursId, String sAttrName, int nExpected, Object[] aArray)  throws DKException, RemoteException, Exception  {
		PColHolder    _return = null;
		dkResultSetCursor  _cursor;
		int nActual = 0;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			boolean bResult = _cursor.fetchNextNByName(sAttrName, nExpected, aArray);
			// Unlike fetchNextN, the holder is given the array and the requested count nExpected
			// together with the boolean result.
			_return = new PColHolder(aArray, nExpected, bResult);
		}
		return (Object)_return;
	}

	public DKDDO findObject(int _cursId, int _iFindKey, String _sKeyVal)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.findObject(_iFindKey, _sKeyVal);
		}

		return _return;
	}


	public void deleteObject(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.deleteObject();
		}
	}


	public void updateObject(int _cursId, DKDDO _object)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.updateObject(_object);
		}
	}


	public DKDDO newObject(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.newObject();
		}

		return _return;
	}


	public void addObject(int _cursId, DKDDO _object)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.addObject(_object);
		}
	}


	public void open(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.open();
		}
	}


	public void close(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.close();
		}
	}


	/**
	 * Destroys the cursor and then always unregisters the id. For an id that was never registered,
	 * the removal step finds position 0 and does nothing.
	 */
	public void destroy(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.destroy();
		}
		// mode 1: remove the cursor from the list
		addRemoveCursor(_cursId, null, 1);
	}


	public void open(int _cursId, DKNVPair _pairs[])  throws DKException, RemoteException, Exception  {
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_cursor.open(_pairs);
		}
	}


	/**
	 * An unknown id yields an empty string rather than null. datastoreType and objectType follow
	 * the same rule.
	 */
	public String datastoreName(int _cursId)  throws RemoteException, Exception  {
		String	_sResult = "";
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_sResult = _cursor.datastoreName();
		}

		return _sResult;
	}


	public String datastoreType(int _cursId)  throws RemoteException, Exception  {
		String	_sResult = "";
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_sResult = _cursor.datastoreType();
		}

		return _sResult;
	}


	public DKHandle handle(int _cursId, int _iPos)  throws RemoteException, Exception  {
		DKHandle	_Result = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_Result = _cursor.handle(_iPos);
		}

		return _Result;
	}


	public DKHandle handle(int _cursId, String  _sName)  throws RemoteException, Exception  {
		DKHandle	_Result = null;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_Result = _cursor.handle(_sName);
		}

		return _Result;
	}


	public int cardinality(int _cursId)  throws DKException, RemoteException, Exception  {
		int		_iResult = 0;
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_iResult = _cursor.cardinality();
		}

		return _iResult;
	}


	public String objectType(int _cursId)  throws RemoteException, Exception  {
		String	_sResult = "";
		dkResultSetCursor	_cursor;

		_cursor=getCursor(_cursId);
		if (_cursor != null) {
			_sResult = _cursor.objectType();
		}

		return _sResult;
	}


	/**
	 * Destroys every registered cursor, then empties and nulls the list. Any later getCursor or
	 * addRemoveCursor call would dereference the null list, so nothing may use this object
	 * afterwards.
	 */
	public synchronized void destroy() throws DKException, RemoteException, Exception {
		int 		_nIndex = 0;
		dkResultSetCursor 	_cursor = null;

		// Positions in the collection run from 1 to numberOfElements, the same 1-based scheme that
		// makes 0 mean "not found" in getCursor.
		for (_nIndex = 1; _nIndex <= _cursorList.numberOfElements(); _nIndex++) {
			_cursor = (dkResultSetCursor)_cursorList.elementAt(_nIndex);
			if (_cursor != null) {
				_cursor.destroy();
			}
		}
		_cursorList.removeAll();
		_cursorList = null;
	}

	// mode 0 adds the cursor under the given id, any other mode removes it
	public synchronized void addRemoveCursor(int _iId, dkResultSetCursor _newCursor, int _iMode) throws DKException, RemoteException, Exception {
		int _iCursId=0;

		// Example: addRemoveCursor(7, c, 0) stores c under key 7. A later addRemoveCursor(7, null,
		// 1) locates key 7 and removes it, and after that getCursor(7) returns null, so isOpen(7)
		// answers false.
		if (_iMode == 0) {
			_cursorList.add(_iId,_newCursor);
		}
		else {
			// Remove Cursor from cursor vector
			_iCursId = _cursorList.locateElementWithKey(_iId);
			// A position of 0 means the key is absent, so removing an id that is not registered
			// does nothing.
			if (_iCursId != 0) {
				_cursorList.remove(_iCursId);
			}
		}
	}
	/**
	 * Turns an id into a cursor in two steps, first the position of the key and then the element
	 * at that position. Being synchronized keeps both steps consistent with concurrent adds and
	 * removes.
	 */
	public synchronized dkResultSetCursor getCursor(int _iId) throws DKException, RemoteException, Exception {
		dkResultSetCursor _cursor = null;
		int			_iCursId = 0;

		_iCursId = _cursorList.locateElementWithKey(_iId);
		if (_iCursId != 0) {
			// Get dkResultSetCursor DO from cursor vector
			_cursor = (dkResultSetCursor) _cursorList.elementAt(_iCursId);
		}

		return _cursor;
	}

	/**
	 * The constructor has package access, so instances are created from within this package. The
	 * instance count is raised under the class lock, because the counter is static and shared by
	 * all instances.
	 */
	dkRemoteAbstractRSCursor() throws RemoteException, Exception  {
		super();
		synchronized (dkRemoteAbstractRSCursor.class) {
			_instCounter++;
		}
		// Called on every construction, after the counter has been raised.
		DKRemoteMainImp.refreshMem();
	}


	/**
	 * Lowers the shared count under the same class lock when the object is finalized, balancing
	 * the increment in the constructor.
	 */
	protected void finalize() throws Throwable {
		synchronized (dkRemoteAbstractRSCursor.class) {
			_instCounter--;
		}
		super.finalize();
	}


	/**
	 * Reads the counter without taking the class lock that guards its updates.
	 */
	public static int getInstCount()
	{
		return _instCounter;
	}


	/**
	 * Number of instances created and not yet finalized. It is protected so that subclasses share
	 * the same count.
	 */
	protected static int _instCounter = 0;

	/**
	 * Maps each integer cursor id to its cursor object. It is filled by addRemoveCursor and set to
	 * null by destroy().
	 */
	protected PKeyIntCollection		_cursorList=new PKeyIntCollection();

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example\n" + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
}

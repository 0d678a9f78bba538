/*
 * Adds backward and absolute navigation to the id-based cursor server. Each method looks up the
 * cursor by id through the inherited getCursor, casts it to dkResultSetCursorScrollable and
 * forwards the call. As in the parent, an unknown id gives null or no action. Any id used with
 * these methods must therefore be registered with a cursor that implements the scrollable
 * interface.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursorScrollable;
import com.ibm.mm.sdk.internal.PColHolder;

import java.rmi.RemoteException;

public class dkRemoteAbstractRSCursorScrollable extends dkRemoteAbstractRSCursor implements dkRemoteRSCursorScrollable {
	/**
	 * The cast comes before the null check. That is harmless for a missing id, because null casts
	 * freely, but a registered cursor that is not scrollable makes the cast throw
	 * ClassCastException.
	 */
	public void setToPrevious(int _cursId)  throws DKException, RemoteException, Exception  {
		dkResultSetCursorScrollable	_cursor;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			_cursor.setToPrevious();
		}
	}


	public DKDDO fetchPrevious(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursorScrollable	_cursor;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchPrevious();
		}

		return _return;
	}


	/**
	 * fetchFirst and fetchLast jump to the ends of the result set, and an unknown id gives null.
	 */
	public DKDDO fetchFirst(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursorScrollable	_cursor;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchFirst();
		}

		return _return;
	}


	public DKDDO fetchLast(int _cursId)  throws DKException, RemoteException, Exception  {
		DKDDO	_return = null;
		dkResultSetCursorScrollable	_cursor;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchLast();
		}

		return _return;
	}

	/**
	 * Mirrors fetchNextN in the other direction. The caller's collection and the boolean result
	 * come back wrapped in a PColHolder, or null for an unknown id.
	 */
	public Object fetchPreviousN(int _cursId, int nExpected, dkCollection aCollection)  throws DKException, RemoteException, Exception  {
		PColHolder    _return = null;
		dkResultSetCursorScrollable  _cursor;
		int nActual=0;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			boolean bResult = _cursor.fetchPreviousN(nExpected, aCollection);
			_return = new PColHolder(aCollection,bResult);
		}

		return (Object)_return;
	}

	public Object fetchPreviousByName(int _cursId, String sAttrName)  throws DKException, RemoteException, Exception  {
		Object	_return = null;
		dkResultSetCursorScrollable	_cursor;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			_return = _cursor.fetchPreviousByName(sAttrName);
		}

		return _return;
	}

	 public Object fetchPreviousNByName(int _cursId, String sAttrName, int nExpected, Object[] aArray)  throws DKException, RemoteException, Exception  {
		PColHolder    _return = null;
		dkResultSetCursorScrollable  _cursor;
		int nActual = 0;

		_cursor=(dkResultSetCursorScrollable)getCursor(_cursId);
		if (_cursor != null) {
			boolean bResult = _cursor.fetchPreviousNByName(sAttrName, nExpected, aArray);
			// Packs the array, the requested count and the result the same way fetchNextNByName
			// does.
			_return = new PColHolder(aArray,nExpected,bResult);
		}
		return (Object)_return;
	}

	/**
	 * The parent constructor raises the shared instance count, so a scrollable cursor server is
	 * counted in the same total.
	 */
	dkRemoteAbstractRSCursorScrollable() throws RemoteException, Exception  {
		super();
	}


	/**
	 * Calling the parent's finalize is what lowers the shared count; without that call the count
	 * would never fall for these instances.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example\n" + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
}

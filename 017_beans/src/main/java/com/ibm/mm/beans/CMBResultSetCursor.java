package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.Serializable;

/** Defines the result set cursor object for navigation in the result set. */
public class CMBResultSetCursor implements Serializable
{
	/**
	 * The CMBResultSetCursor constructor.
	 * @param cursor    The dkResultSetCursor object that this wraps.
	 * @param connection The CMBConnection object to associate this cursor with.
	 */
	CMBResultSetCursor(dkResultSetCursor cursor, CMBConnection connection)
	{
		// A null cursor makes every public method throw CMBCursorNotValidException. A null
		// connection makes every navigation or fetch method throw CMBNoConnectionException.
		_cursor = cursor;
		_connBean = connection;
	}

	/**
	 * Returns a Boolean value that indicates whether the result set cursor is valid.
	 * A cursor is valid while it is connected to an {@link com.ibm.mm.sdk.common.dkResultSetCursor}
	 * object.
	 * @return True, indicating the cursor is valid, or false, indicating the cursor is
	 * invalid.
	 * @exception Exception If the operation fails.
	 */
	public boolean isValid()
		throws Exception
	{
		// After close or destroy, this throws CMBCursorNotValidException instead of returning
		// false.
		_validateCursor();
		return _cursor.isValid();
	}

	/**
	 * Returns a Boolean value that indicates whether the cursor is currently open.
     *
     * @return <code>true</code> if the cursor is open and active;
     * <code>false</code> if it has been closed or destroyed.
     * @exception Exception if the operation fails.
	 */
	public boolean isOpen()
		throws CMBCursorNotValidException, Exception
	{
		// The state queries (isOpen through getPosition, and getResultCount) check neither the
		// connection nor its lock.
		_validateCursor();
		return _cursor.isOpen();
	}

	/**
	 * The cursor points to the beginning of the collection of items in the result set.
     *
	 * @return True if the cursor is positioned before the first item in the collection; false otherwise.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public boolean isBegin()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		return _cursor.isBegin();
	}

	/**
	 * The cursor points to the end of the collection of items in the result set.
     *
     * @return True if the cursor is positioned beyond the last item in the collection; false otherwise.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
     */
	public boolean isEnd()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		return _cursor.isEnd();
	}

	/**
	 * The cursor points to a place that is neither beyond the end of the collection nor before
     * the beginning.
     *
	 * @return True if the cursor is positioned between the beginning and the end of the collection; false otherwise.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public boolean isInBetween()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		return _cursor.isInBetween();
	}

	/**
	 * Returns the cursor position.
     *
     * @return The relative position of the cursor within the result set.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public int getPosition()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		return _cursor.getPosition();
	}

	/**
	 * Sets the cursor position.
     *
     * @param position  The relative position of the result set cursor.
     * @param direction The direction of the cursor.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception if the operation fails.
	 */
	public void setPosition(int position, Object direction)
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		// This also guarantees _connBean is non-null before it is used as a lock below.
		// Synchronizing on null would throw NullPointerException.
		_validateConnection();

		// Locking the connection bean serializes this cursor's operations with any other code that
		// locks the same connection.
		synchronized(_connBean)
		{
			_cursor.setPosition(position, direction);
		}
	}

	/**
	 * Positions the result set cursor to point to the next item.
     *
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public void setToNext()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();

		synchronized(_connBean)
		{
			_cursor.setToNext();
		}
	}

	/**
	 * Returns the item to which this cursor points.
     *
     * @return CMBItem of the result set where the cursor is pointing at.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public CMBItem fetchObject()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();

		DKDDO ddo;
		CMBItem item;
		synchronized(_connBean)
		{
			ddo = _cursor.fetchObject();
			// The item is built inside the lock because createItem also works through the
			// connection.
			item = _connBean.getObjectManagement().createItem( ddo, _connBean, null);
		}
		return item;
	}

	/**
	 * Returns the item to which this cursor points after it is repositioned to the next item.
     *
     * @return CMBItem in the result set where the cursor is pointing at (next reference).
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public CMBItem fetchNext()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();

		DKDDO ddo;
		CMBItem item = null;

		synchronized(_connBean)
		{
			ddo = _cursor.fetchNext();
			// At the end of the result set a null DDO is returned as a null item. It is not passed
			// to createItem.
			if (null != ddo)
				item = _connBean.getObjectManagement().createItem(ddo, _connBean, null);
		}
		return item;
	}

	/**
	 * Returns the CMBItem object found, and moves this cursor to find the first item where the
     * attribute ID exactly matches the attribute value in the result set.
     *
     * @param attrID The attribute ID.
     * @param attrValue The attribute value.
     * @return CMBItem object representing the item where the cursor points to.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public CMBItem findObject(int attrID, String attrValue)
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();


		DKDDO ddo;
		CMBItem item;

		synchronized(_connBean)
		{
			// The cursor moves to the first exact match of attrValue on attrID.
			ddo = _cursor.findObject(attrID,attrValue);
			item = _connBean.getObjectManagement().createItem(ddo, _connBean, null);
		}
		return item;
	}

	/**
	 * Deletes the item at the current cursor position.
     *
	 * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public void deleteObject()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();

		synchronized(_connBean)
		{
			_cursor.deleteObject();
		}
	}

	/**
	 * Inserts a new item at the current cursor position.
     *
     * @return The CMBItem object representing the new DDO.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public CMBItem newObject()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		_validateConnection();

		DKDDO ddo;
		CMBItem item;

		synchronized(_connBean)
		{
			ddo = _cursor.newObject();
			item = _connBean.getObjectManagement().createItem(ddo, _connBean, null);
		}
		return item;
	}

	/**
	 * Closes the result set cursor. After closing, this object no longer
	 * holds a cursor and is not valid.
     *
     * @exception CMBCursorNotValidException if the cursor does not exist.
     * @exception Exception if the operation fails.
	 */
	public void close()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		// _cursor is cleared only after close returns. If close throws, the cursor is kept and
		// close can be called again. Close and destroy check neither the connection nor its lock.
		_cursor.close();
		_cursor = null;
	}

	/**
	 * Closes the result set cursor, and detaches itself from the result set. A destoyed
     * cursor is not valid.
     *
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public void destroy()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		// Same ordering as close: the field is cleared only when destroy succeeds.
		_cursor.destroy();
		_cursor = null;
	}

	/**
	 * Returns the number of results in the search result set.
     *
     * @return The number of items in the result set.
     * @exception CMBCursorNotValidException If the cursor does not exist.
     * @exception Exception If the operation fails.
	 */
	public int getResultCount()
		throws CMBCursorNotValidException, Exception
	{
		_validateCursor();
		// Returns the wrapped cursor's cardinality.
		return _cursor.cardinality();
	}

	////////////////////////
	// public segment end
	////////////////////////

	///////////////////////////
	// Package visibility
	////////////////////////

	dkResultSetCursor getCursor()
	{
		// Returns null after close or destroy.
		return _cursor;
	}

	/////////////////////////////
	// Private segment begin
	/////////////////////////////

	private dkResultSetCursor _cursor = null;
	private CMBConnection _connBean = null;

	//////////////////////////////////////
	// Method for internal use only
	//////////////////////////////////////
	private void _validateCursor() throws CMBCursorNotValidException
	{
		if (_cursor == null)
			throw new CMBCursorNotValidException("Cursor is not valid");
	}

	private void _validateConnection() throws CMBNoConnectionException
	{
		// A null connection bean and a disconnected one are rejected alike. The message is built
		// even when _connBean is null.
		if((_connBean == null) ||
			(!_connBean.isConnected()))
		{
			String msg = PBaseUtil.getNoConnectionMsgString(_connBean);
			throw new CMBNoConnectionException(msg);
		}
	}

	private static final String copyright =
	"Example Corp Confidential\n" +
	"OCO Source Materials\n\n" +
	"Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
	"(program number 5724-B19)\n" +
	"(c ) Copyright Example Corp. 1998,2004.\n\n" +
	"The source code for this program is not published " +
	"or otherwise divested of its trade secrets, \n" +
	"irrespective of what has been deposited with " +
	"the U.S. Copyright Office.\n";
}

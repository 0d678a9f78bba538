package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

/**
 * Forward-only cursor over its own list built from a DKResults. Valid positions run from 0 (before
 * the first) through _numItems+1 (end).
 */
public class DKResultSetCursorDD extends dkAbstractResultSetCursor
		implements DKConstantDD, DKMessageId, DKMessageIdDD
{

	/**
	 * <p>Creates a cursor on a list of search results and places the cursor's position before 
	 * the first document.
	 *
	 * @param ds Identifies the datastore service that contains the document.
	 * @param results The list of search results.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
	DKResultSetCursorDD(DKDatastoreDD ds, DKResults results)
	    throws DKException, Exception
	{
		dkIterator _iter;
		// _ds is the DD datastore object
		_ds = ds;
		// With null results the cursor stays invalid and at position -1, and cardinality() returns
		// -1. Every navigating or fetching method then throws 336.
		if (results != null)
		{
			_numItems = results.cardinality();
			_searchResults = new Vector();
			// Index 0 holds a null before the first result, so result k sits at index k and
			// position 0 means "before the first". With 3 results the list holds 5 entries: null,
			// r1, r2, r3, null.
			_searchResults.addElement(null);
			_iter = results.createIterator();
			while (_iter.more())
			{
				Object _dd = _iter.next();
				// copy over dd objects
				_searchResults.addElement(_dd);
			}
			// add in a null ddo at the end
			_searchResults.addElement(null);
		}
		else
		{
			_searchResults = null;
		}
		if (_searchResults != null)
		{
			// Only a cursor built from a non-null list becomes valid, and it starts before the
			// first item.
			_position = 0;
			_isValid = true;
		}
    }

	/**
	 * <p>Returns a flag that indicates whether the cursor is scrollable or not.  This cursor
	 * is not scrollable.
	 *
	 * @return <code>False</code> Always.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean isScrollable()
    	throws DKException, Exception
    {
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		return false;
    }

	/**
	 * <p>Returns a flag that indicates whether the cursor is valid or not.
	 *
	 * @return <code>True</code> if the cursor is valid; <code>False</code> otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean isValid()
    	throws DKException, Exception
    {
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		return _isValid;
    }

	/**
	 * <p>Returns a flag that indicates whether the cursor is at the begin position.
	 *
	 * @return <code>True</code> if the cursor is at the begin position; <code>False</code>
	 * otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean isBegin()
    	throws DKException, Exception
    {
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		return _position == 0;
    }

	/**
	 * <p>Returns a flag that indicates whether the cursor is at the end position.
	 *
	 * @return <code>True</code> if the cursor is at the end position; <code>False</code>
	 * otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
	public boolean isEnd()
		throws DKException, Exception
	{
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		return _end;
	}

	/**
	 * <p>Returns a flag that indicates whether the cursor is between the begin and end positions.
	 *
	 * @return <code>True</code> if the cursor between the begin and end positions; 
	 * <code>False</code> otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean isInBetween()
    	throws DKException, Exception
    {
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (_ddo == null)
			return (!isBegin() && !isEnd());
		else
			return false;
    }

	/**
	 * <p>Returns the current position of the cursor.  If the cursor is not valid
	 * this routine does not return any information.
	 *
	 * @return The current index position of the cursor.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public int getPosition()
    	throws DKException, Exception
    {
		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		return _position;
    }

	/**
	 * <p>Sets the cursor at the indicated position.
	 *
	 * <p>This method takes two parameters.  The first is an identifier for the 
	 * action the call will take.  The second is 
	 * an argument to accompany the first.
	 *
	 * @param action	    The action to perform.		
	 * @param value	        Additional parameters for the call. 	
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public void setPosition(int action, Object value)
    	throws DKException, Exception
    {
		int pos = 0;

		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		switch (action)
		{
			// move to the next position
			case 7:
				_position++;
				// Position _numItems+1 is the end marker and _numItems+2 is one step past it,
				// which invalidates the cursor. With 3 items, stepping from 3 to 4 sets _end, and
				// stepping from 4 to 5 makes every later call throw 336.
				if (_position > _numItems+2)
				{
					throw new DKUsageError(DKMessage.getMessage(336), 336);
				}
				else if (_position == _numItems+1)
				{
					_end = true;
				}
				else if (_position == _numItems+2)
				{
					_isValid = false;
				}
				break;
			// move by the given offset from the current position
			case 2:
				// Only an Integer offset is accepted. Anything else, including null, throws 303.
				if (value instanceof Integer)
				{
					pos = ((Integer) value).intValue();
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				}
				// The offset may be negative. Any result from 0 through _numItems+2 is accepted,
				// with the same end and invalid rules as stepping forward.
				_position += pos;
				if ( ! (_position >= 0 && _position <= (_numItems+2)))
				{
					_position -= pos;
					throw new DKUsageError(DKMessage.getMessage(336), 336);
				}
				else if (_position == _numItems+1)
				{
					_end = true;
				}
				else if (_position == _numItems+2)
				{
					_isValid = false;
				}
				else
				{
					_end = false;
				}
				break;
			default:
				throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
    }

	/**
	 * <p>Sets the cursor at the next document.
	 *
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public void setToNext()
    	throws DKException, Exception
    {
		setPosition(7, null);
    }

	/**
	 * <p>Use this method to retrieve attributes for the current ResultSetCursor
	 * position (object).
	 *
	 * @return The DKDDO object for the current cursor position.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public DKDDO fetchObject()
    	throws DKException, Exception
    {
		DKDDO _ddo = null;

		if (isConnected() == false)
		{
			// throw exception - not connected to server;
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		// This returns null at position 0 and at the end marker, so a fresh cursor yields null
		// until it is advanced.
		if (_end == false && _position > 0)
		{
			_ddo = getDDO(_position, true);
		}
		return _ddo;
    }

	/**
	 * <p>Retrieves attributes for the next position (object) in the ResultSetCursor.
	 *
	 * @return The DKDDO object for the next cursor position.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public DKDDO fetchNext()
    	throws DKException, Exception
    {
		DKDDO _ddo = null;

		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (_end == false)
		{
			// At the last item this does not advance. It sets _end and returns null. The next call
			// lands in the else branch and invalidates the cursor, so a loop that reads until null
			// gets exactly one null.
			if (_position < (_numItems))
			{
				_position++;
				_ddo = getDDO(_position, true);
			}
			else
			{
				_end = true;
				_ddo = null;
			}
		}
		else
		{
			_isValid = false;
		}
		return _ddo;
    }

	/**
	 * <p>Retrieves attributes for a specified number of positions (objects) in the ResultSetCursor.
	 *
	 * @param n The number of objects to fetch. If you specify zero for this parameter, the method
	 * returns all remaining objects.
	 * @param returnList	A collection of the DKDDO objects in the result set.
	 * @return True if the method returned at least one object in the collection; false otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean fetchNextN(int n, dkCollection returnList)
    	throws DKException, Exception
    {
		DKDDO _ddo = null;
		boolean _ok = false;
		boolean _done = false;
		int i = 0;

		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (returnList == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		if (n == 0)
		{
			while (_done == false)
			{
				_ddo = fetchNext();
				// A null element in the results also ends the fetch, so later items are not
				// returned by this call.
				if (_ddo != null)
				{
					returnList.addElement((Object) _ddo);
					_ok = true;
				}
				else
				{
					_done = true;
				}
			}
		}
		else
		{
			i = 0;
			while (i < n && _done == false)
			{
				_ddo = fetchNext();
				if (_ddo != null)
				{
					returnList.addElement((Object) _ddo);
					_ok = true;
				}
				else
				{
					_done = true;
				}
				i++;
			}
		}
		return _ok;
    }

	/**
	 * <p>Retrieves the attribute you specify for the next position (object) in the ResultSetCursor.
	 * The method returns the value of the attribute.
	 *
	 * @param name	    The name of the attribute to retrieve.
	 * @return The value of the specified attribute.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public Object fetchNextByName(String name)
    	throws DKException, Exception
    {
		Object _data = null;

		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (_end == false)
		{
			// This goes through setPosition, so reaching _numItems+1 sets _end. The bound check
			// below then keeps the trailing null out of the read.
			setToNext();
			if (_position <= _numItems)
			{
				DKDDO _ddo = getDDO(_position, false);
				if (_ddo != null)
				{
					// A null return means either the end was reached or the attribute value was
					// null; isEnd tells which.
					_data = _ddo.getDataByName(name);
				}
			}
		}
		else
			_isValid = false;
		return _data;
    }

	/**
	 * <p>Retrieves the attribute you specify for the next n positions (objects) in the ResultSetCursor.
	 * The method fills an array with the attribute values.
	 *
	 * @param name	        The name of the attribute to retrieve.
	 * @param n             The number of objects to fetch. If you specify zero for this parameter,
	 * the method returns the requested attribute for all remaining objects.
	 * @param data          An array that receives the attribute values.
	 * @return <code>True</code> if the method returned at least one attribute in the array; <code>False</code> otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean fetchNextNByName(String name, int n, Object data[])
    	throws DKException, Exception
    {
		Object _data = null;
		boolean _ok = false;
		boolean _done = false;
		int i = 0;
		// This reads data before any other check, so a null array fails here before the connection
		// is tested.
		int _cnt = data.length;

		if (isConnected() == false)
		{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		if (isValid() == false)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (n == 0)
		{
			i = 0;
			while (_done == false)
			{
				// For n == 0, the array needs room for every remaining value plus one. The loop
				// stops only at the end, and it throws 303 if the array fills first.
				// With 3 values left and an array of length 3, all 3 are stored and then the call
				// throws.
				if (_cnt > i)
				{
					_data = fetchNextByName(name);
					if (!isEnd())
					{
						data[i] = _data;
						i++;
						_ok = true;
					}
					else
					{
						_done = true;
					}
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				}
			}
		}
		else
		{
			if (_cnt < n)
			{
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			else
			{
				i = 0;
				while (i < n && _done == false)
				{
					_data = fetchNextByName(name);
					// Unlike the n == 0 branch, a null attribute value here is stored and counting
					// goes on. Only reaching the end marker stops the loop.
					if (isEnd())
					{
						_done = true;
					}
					else
					{
						data[i] = _data;
						_ok = true;
					}
					i++;
				}
			}
		}
		return _ok;
    }

	/**
	 * <p>Not supported by this cursor; always throws.
	 *
	 * @param options Specifies the starting direction for the cursor to find an object.
	 * @param query The query expression that defines the object to locate.
	 * @return Never returns normally.
	 * @exception DKException Always thrown.
	 * @exception Exception Thrown if an error occurs.
	 */
	public DKDDO findObject(int options, String query)
		throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".findObject(position, predicate) ", 341);
	}

	/**
	 * <p>Not supported by this cursor; always throws.
	 *
	 * @exception DKException Always thrown.
	 */
    public void deleteObject()
    	throws DKException
    {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".deleteObject ", 341);
    }

	/**
	 * <p>Not supported by this cursor; always throws.
	 *
	 * @param obj The DKDDO object to be updated in the collection.
	 * @exception DKException Always thrown.
	 */
    public void updateObject(DKDDO obj)
    	throws DKException
    {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".updateObject ", 341);
    }

	/**
	 * <p>Not supported by this cursor; always throws.
	 *
	 * @return Never returns normally.
	 * @exception DKException Always thrown.
	 */
    public DKDDO newObject()
    	throws DKException
    {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".newObject ", 341);
    }

	/**
	 * <p>Not supported by this cursor; always throws.
	 *
	 * @param ddo	            The DKDDO object to insert into the collection.
	 * @exception DKException Always thrown.
	 */
    public void addObject(DKDDO ddo)
    	throws DKException
    {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addObject ", 341);
    }

	/**
	 * <p>Determines if a cursor is open by checking its status.
	 *
	 * @return <code>True</code> if the cursor is open; <code>False</code> otherwise.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
    public boolean isOpen()
    	throws DKException, Exception
    {
		boolean _isOpen = false;
		// isValid() throws when the datastore is disconnected, so this can throw rather than
		// return false.
		if (isValid())
		{
			_isOpen = _open;
		}
		return _isOpen;
    }

	public void open()
		throws DKException, Exception
	{
		// Opening twice without close() throws 336.
		if (_open == true)
		{
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		_open = true;
	}

	public void open(DKNVPair[] options)
		throws DKException, Exception
	{
		// The options are ignored. This behaves exactly like open().
		open();
	}

	/**
	 * <p>Returns the datastore service name for the instance.
	 *
	 * @return The name of the datastore.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
	public String datastoreName()
		throws DKException, Exception
	{
		return _ds.datastoreName();
	}

	/**
	 * <p>Returns the type of datastore.
	 *
	 * @return The type of the datastore.
	 * @exception DKException Thrown if an error occurs.
	 * @exception Exception Thrown if an error occurs.
	 */
	public String datastoreType()
		throws DKException, Exception
	{
		return _ds.datastoreType();
	}

	public int cardinality()
		throws Exception
	{
		return _numItems;
	}

	public void close()
		throws DKException
	{
		_open = false;
		// The results are kept; the position goes back to the start.
		_position = 0;
		_end = false;
		_isValid = (_searchResults != null);
	}

	public void destroy()
		throws DKException
	{
		this._ds = null;
		this._searchResults = null;
		this._ddo = null;
		this._destroy = true;
	}

	protected void finalize()
		throws Throwable
	{
		// destroy() runs at most once, whether it is called directly or from here.
		if (this._destroy == false)
		{
			destroy();
		}
		super.finalize();
	}

	public String toString()
	{
		String _str = new String("");
		// Any failure while building the text is printed, and the partial string is returned.
		try
		{
			Class _cls = getClass();

			_str = "\n  " + _cls.getName();
			_str += ":\n";
			if (_ds != null)
			{
				_str += "  _ds is not null\n";
			}
			else
			{
				_str += "  _ds is null\n";
			}
			_str += "  _open = " + (_open ? "true" : "false") + "\n";
			_str += "  _pos = " + _position + "\n";
			if (_searchResults == null)
				_str += "  _searchResults is null\n";
			else
				_str += "  _searchResults is not null\n";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return _str;
	}

	private boolean nextPosOK(int pos)
	{
		if (_searchResults == null)
			return false;
		// Accepts any index in the padded list, including both null entries.
		if (pos >= 0 && pos < _searchResults.size())
			return true;
		else
			return false;
	}

	private boolean isConnected()
		throws DKException, Exception
	{
		// The datastore is asked on every call, so a disconnect is seen at once. Every public
		// check depends on this, and after destroy() the null _ds makes it fail.
		_connected = _ds.isConnected();
		return _connected;
	}

	private DKDDO getDDO(int pos, boolean advance)
		throws DKException, Exception
	{
		// pos is used directly as the list index, so positions 0 and _numItems+1 return the null
		// entries. The advance flag does not affect the result.
		DKDDO _tmpddo = (DKDDO) _searchResults.elementAt(pos);
		return _tmpddo;
	}

	private boolean _open = false;
	private DKDatastoreDD _ds = null;  // The datastore service
	private int 		_position = -1;
	private Vector 		_searchResults = null;
	private int 		_numItems = -1;
	private boolean 	_isValid = false;
	private boolean 	_end = false;
	private DKDDO 		_ddo = null;
	private boolean		_connected = false;
	private boolean		_destroy = false;

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

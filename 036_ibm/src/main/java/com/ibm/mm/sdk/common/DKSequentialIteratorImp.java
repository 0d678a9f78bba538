package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * Cursor over a Vector held by reference. Position -1 is before the first element and size() is
 * past the last.
 */
final class DKSequentialIteratorImp implements DKSequentialIterator, DKMessageId, Serializable
{
	/* *
	 * DKSequentialIteratorImp constructor.
	 */

	public DKSequentialIteratorImp(Vector v)
	{
		_v = v;
	}

	/**
	 * Advances the cursor and retrieves the object at the new position.
	 * An error occurs if an iterator attempts to retrieve object
	 * from an empty collection or at other positions that are
	 * out of the range of the collection.
	 *
	 * @returns The retrieved object.
	 * @exception DKUsageError if cursor is at an invalid position
	 */

    public synchronized Object next() throws DKUsageError
    {
        // The cursor moves even when the call throws, so failing calls keep pushing it further
        // out.
        _pos++;
        if ( (_pos < _v.size())  &&  (_pos >= 0) )
			return _v.elementAt(_pos);
		else
			throw new DKUsageError(DKMessage.getMessage(383),383);
    }

	/* *
	 * Reset cursor of iterator.
	 */

    public synchronized void reset()
    {
		_pos = -1;	/* just before the start of the collection */
    }

	/* *
	 * Indicate whether there are more objects to be traversed.
	 *
	 * @returns True if there are more objects.
	 */
    public synchronized boolean more()
    {
        // True while a later element exists. Example: with size 3, pos 1 gives true and pos 2
        // gives false.
        return (_pos+1 <= _v.size()-1);
    }

    public synchronized Object previous() throws DKUsageError
    {
        _pos--;
        if ( (_pos < _v.size())  &&  (_pos >= 0) )
			return _v.elementAt(_pos);
		else
			throw new DKUsageError(DKMessage.getMessage(383),383);
    }

    public synchronized boolean setToFirst()
    {
		// Sets position 0 even on an empty vector, where at() then throws.
		_pos = 0;
		return (_v.size() > 0);
    }

    public synchronized boolean setToLast()
    {
		int size = _v.size();
		if ( size > 0) {
			_pos = size-1;
			return true;
		} else
			return false;
    }

    public synchronized boolean setToNext()
    {
		int lastpos = _v.size() - 1;
		if(lastpos < 0) return false;

		// From before the first element this goes to 0. From the last element it moves past the
		// end and returns false.
		if (_pos < 0)
			{_pos = 0; return true;}		/* set to first */
		else
		if (_pos < lastpos)
			{_pos++; return true;}		/* set to next */
		else
		if (_pos == lastpos)
			{_pos++;}						/* set to past last, same as more() */
		return false;
    }

    public synchronized boolean setToPrevious()
    {
		int lastpos = _v.size() - 1;
		if(lastpos < 0) return false;

		if (_pos < 0)
			{return false;}		/* already before first */
		else
		if (_pos == 0)
			{_pos--; return false;}		/* set to before first */
		else
		if (_pos > lastpos)
			{_pos = lastpos; return true;}
		else
			{_pos--; return true;}		/* set to prev */

    }


    public synchronized Object at() throws DKUsageError
    {
        if ( (_pos < _v.size())  &&  (_pos >= 0) )
			return _v.elementAt(_pos);
		else
			throw new DKUsageError(DKMessage.getMessage(383),383);
    }
 	int						_pos = -1;
 	Vector					_v;

    private final static String copyright =
	"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}

/*
 * Provides a result-set cursor over no rows: every fetch and find returns null, and cardinality is
 * 0. Its state lives in a few flags: open makes the cursor valid, and the first step marks the end
 * and sets position 1. A step comes from setToNext, called directly or through fetchNext,
 * fetchNextByName, setPosition or findObject. The second step clears validity. Most public methods
 * first check the datastore connection (error 310) and then validity (error 336), so after the
 * second step or after close those calls fail until the cursor is closed and opened again. The
 * constructor passes this cursor to the datastore's addRemoveCursor, and destroy, or finalize when
 * destroy was never called, passes it again with another option.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;

public class DKResultSetCursorEmptyV4 extends dkAbstractResultSetCursor
	implements DKConstantV4, DKMessageIdV4
{
	/**
	 * Datastore this cursor is bound to; isConnected queries it on every check, and destroy and
	 * destroyByDS set it to null.
	 */
	private DKDatastoreV4 _ds;
	/**
	 * Set by open and cleared by close; open refuses a second call while it is set, and destroy
	 * closes only when it is set.
	 */
	private boolean _opened;
	/**
	 * Becomes true on the first step after open; the next step sees it and clears _valid instead.
	 */
	private boolean _end;
	/**
	 * True from open until the second step or close; nearly every public method raises 336 while
	 * it is false.
	 */
	private boolean _valid;
	/**
	 * Counts steps since open or close: 0 before any step, 1 after the first; isBegin tests it for
	 * 0.
	 */
	private int _position;
	/**
	 * Only ever assigned null in this class, so the tests on it in isInBetween and deleteObject
	 * reduce to their begin and end checks.
	 */
	private DKDDO _ddo;
	/**
	 * Assigned only false, so isUpdatable returns false and the update, delete and add methods
	 * raise 340 once past their earlier checks.
	 */
	private boolean _updatable;
	/**
	 * Cached connection state; isConnected refreshes it, while close, destroy and setParms read
	 * the cached value directly.
	 */
	private boolean _connected;
	/**
	 * Name returned by addRemoveCursor when the constructor passes this cursor in; read back
	 * through cursorName.
	 */
	private String _cursorName;
	/**
	 * Set at the start of destroy so finalize does not run destroy a second time.
	 */
	private boolean _destroy;

	private static final String copyright =
		"\n" +
		"\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n";


	
/////////////////////////////////////////////////////////////////////
	DKResultSetCursorEmptyV4(DKDatastoreV4 ds, DKNVPair[] options) throws DKException, Exception
/////////////////////////////////////////////////////////////////////
	{
		// addRemoveCursor receives 0 here and 1 from destroy.
		int option = 0;

		_ds = ds;

		_opened = false;

  		_ds.connection();
		_end = false;
		_valid = false;

		_position = 0;
		_ddo = null;
		_updatable = false;
		_destroy = false;

		// Cache the connection state now, since setParms below checks the cached flag rather than
		// calling isConnected.
		_connected = _ds.isConnected();
		
		if (options != null)
		{
			int index = 0;
			boolean done = false;
			boolean prepareQO = false;

			// scan the options up to the end marker
			while (!done)
			{
				// The scan stops only at an entry named End, so a non-null options array must
				// contain one; any entry named Prepare Query before it selects setParms.
				String name = options[index].getName();
				
				if (name.equals("End"))
				{
					done = true;
				} else if (name.equals("Prepare Query"))
				{
					prepareQO = true;
				}
				index = index + 1;
			}
	
			// With Prepare Query the cursor is left unopened and invalid, so open must be called
			// before any fetch; otherwise the cursor opens now.
			if (prepareQO)
			{
				setParms(options);
			}
			else
			{
			
				open();
			}
		}
		else
		{	
			open();
		}
			
		// This runs after open or setParms, so if either throws, addRemoveCursor is never reached.
		_cursorName = _ds.addRemoveCursor(this, option);
	}

///////////////////////////////////////////////////////////////////
	public boolean isScrollable() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// The cursor never scrolls, but the checks above still apply, so on a closed cursor this
		// raises 336 rather than returning false.
		return false;
	}

///////////////////////////////////////////////////////////////////
	public boolean isUpdatable() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		return _updatable;
	}

///////////////////////////////////////////////////////////////////
	public boolean isValid() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		// Only the connection is checked here; the other getters call this method and raise 336
		// themselves when it returns false.
		return _valid;
	}

///////////////////////////////////////////////////////////////////
	public boolean isOpen() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		// This can stay true after a second step has made the cursor invalid; only close clears
		// both.
		return _opened;
	}

///////////////////////////////////////////////////////////////////
	public boolean isBegin() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		boolean begin = false;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// Position 0 holds right after open or close, before any step; after one step it is 1 and
		// begin is false.
		if (_position == 0)
		{
			begin = true;
		}
		else
		{
			begin = false;
		}

		return begin;
	}

///////////////////////////////////////////////////////////////////
	public boolean isEnd() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// True after the first step; after the second the cursor is invalid and this raises 336
		// instead of returning.
		return _end;
	}

///////////////////////////////////////////////////////////////////
	public boolean isInBetween() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		boolean between = false;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// _ddo is always null, and each valid state has either position 0 or _end set, so this
		// yields false whenever the method returns.
		if (_ddo == null && (!isBegin() && !isEnd()))
		{
			between = true;
		}
		else
		{
			between = false;
		}

		return between;
	}

///////////////////////////////////////////////////////////////////
	public int getPosition() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		return (_position);
	}

///////////////////////////////////////////////////////////////////
	public void	setPosition(int fromWhere, Object offSet)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// Only 7 (one step forward) and 2 (a count of steps given by offSet) are accepted; any
		// other value raises 303.
		switch (fromWhere)
		{
			case 7:
				setToNext();
				break;
			case 2:
				{
					Object obj = null;
					int noFetches = 0;
					int i = 0;

					if (!(offSet instanceof Integer))
					{
						throw new DKUsageError(DKMessage.getMessage(303),
													303);
					}

					// Unboxes the count; a count of 0 leaves the cursor where it is.
					noFetches = (Integer) offSet;

					if (noFetches < 0) {
						throw new DKUsageError(DKMessage.getMessage(337),
												337);
					}

					// Each pass is one setToNext, so from a fresh open a count of 1 marks the end,
					// 2 also invalidates the cursor, and 3 raises 336 on the third step.
					while (i < noFetches)
					{					
						setToNext();
						i = i + 1;
					}
				}
				break;
			default:
				throw new DKUsageError(DKMessage.getMessage(303),
										303);
		}

		return;
	}

///////////////////////////////////////////////////////////////////
	public void setToNext() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// The position advances before the end test, so the second step leaves it at 2 even though
		// the cursor is then invalid.
		_position = _position + 1;

		// On the first step after open _end is false, so it is set and the cursor stays valid; on
		// the second _end is already true, so the cursor becomes invalid and later checked calls
		// raise 336.
		if (isEnd())
		{
			_valid = false;
		}
		else
		{	
			_end = true;
			_ddo = null;
		}

		return;
	}

///////////////////////////////////////////////////////////////////
	public DKDDO fetchObject()
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		// Stays null on every path, so the method returns null whenever its checks pass.
		DKDDO returnObj = null;
		Runtime exec = Runtime.getRuntime();
		long freeBytes = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

   		freeBytes = exec.freeMemory();

       	// when freeBytes < 75k perform a GC
     	if (freeBytes < 75000)
       	{
			System.gc();
       	}

		// no record should be fetched here
		return (returnObj);
	}

///////////////////////////////////////////////////////////////////
	public DKDDO fetchNext()
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		DKDDO returnObj = null;
		Runtime exec = Runtime.getRuntime();
		long freeBytes = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		freeBytes = exec.freeMemory();

		// when freeBytes < 75k perform a GC
		if (freeBytes < 75000)
		{
			System.gc();
		}
   
		// Step before fetching: right after open, the first call marks the end and gets null from
		// fetchObject; the second call invalidates the cursor and returns null; a third call
		// raises 336 at the validity check above.
		setToNext();

		if (isValid())
		{
			returnObj = fetchObject();
		}

		// no record should be fetched here
		return (returnObj);
	}

///////////////////////////////////////////////////////////////////
	public boolean fetchNextN (int n, dkCollection collection)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		// Set only when an element is added; since fetchNext here always returns null, the result
		// is false and the cursor ends up one step further on.
		boolean returnVal = false;
		boolean continueFetch = false;
		DKDDO ddo = null;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		if (collection == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
									303);
		}

		// n of 0 means fetch until fetchNext returns null; a negative n skips the loop and returns
		// false.
		if (n == 0)
		{
			while (!continueFetch)
			{
				ddo = fetchNext();

				if (ddo != null)
				{
					collection.addElement(ddo);
					returnVal = true;
				}
				else
				{
					continueFetch = true;
				}
			}
		}
		else
		{
			int i = 0;

			while (i < n && !continueFetch)
			{
				ddo = fetchNext();

				if (ddo != null)
				{
					collection.addElement(ddo);
					returnVal = true;
				}
				else
				{
					continueFetch = true;
				}

				i = i + 1;
			}
		}

		// no record should be fetched here
		return returnVal;
	}

///////////////////////////////////////////////////////////////////
	public java.lang.Object fetchObjectByName(String name)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		// Stays null on every path; the name argument is not read.
		Object returnObj = null;
		Runtime exec = Runtime.getRuntime();
		long freeBytes = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

   		freeBytes = exec.freeMemory();

       	// when freeBytes < 75k perform a GC
     	if (freeBytes < 75000)
       	{
			System.gc();
       	}

		// no record should be fetched here
		return (returnObj);
	}

///////////////////////////////////////////////////////////////////
	public Object fetchNextByName(String name)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		Object returnObj = null;
		Runtime exec = Runtime.getRuntime();
		long freeBytes = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		freeBytes = exec.freeMemory();

		// when freeBytes < 75k perform a GC
		if (freeBytes < 75000)
		{
			System.gc();
		}
   
		// Only the first call after open reaches fetchObjectByName. The second call invalidates
		// the cursor in setToNext and returns null.
		setToNext();

		if (isValid())
		{
			returnObj = fetchObjectByName(name);
		}

		// no record should be fetched here
		return (returnObj);
	}

///////////////////////////////////////////////////////////////////
	public boolean fetchNextNByName (String name, int n, Object[] collection)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		boolean returnVal = false;
		boolean continueFetch = false;
		Object obj = null;
		int index = 0;
		// Size is taken before the null check below so that a null array gives 0, but a null array
		// is still rejected with 303.
		int size = (collection != null) ? collection.length : 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		if (collection == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
									303);
		}

		// With n of 0, index counts filled slots and each attempt first needs a free slot, so an
		// empty array raises 303 before any fetch.
		if (n == 0)
		{
			while (!continueFetch)
			{
				if (size <= index)
				{
					throw new DKUsageError(DKMessage.getMessage(303),
											303);
				}

				obj = fetchNextByName(name);

				if (obj != null)
				{
					collection[index] = obj;
					index = index + 1;
					returnVal = true;
				}
				else
				{
					continueFetch = true;
				}
			}
		}
		else
		{
			// With a positive n the array must hold at least n slots; for example n 3 with length
			// 2 raises 303 before any fetch. Here index advances on every attempt, filled or not.
			if (size < n)
			{
				throw new DKUsageError(DKMessage.getMessage(303),
										303);
			}
			
			while (index < n && !continueFetch)
			{
				// fetchNextByName returns null here, so the first attempt ends the loop with the
				// array untouched and false returned.
				obj = fetchNextByName(name);

				if (obj != null)
				{
					collection[index] = obj;
					returnVal = true;
				}
				else
				{
					continueFetch = true;
				}
				
				index = index + 1;
			}
		}

		// no record should be fetched here
		return returnVal;
	}

///////////////////////////////////////////////////////////////////
	public DKDDO findObject (int searchType, String searchOption)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		DKDDO returnObj = null;
		Object obj = null;
		PParseTokenString pts = new PParseTokenString();
		boolean leaveTheLoop = false;
		boolean varSet = false;
		Integer fvDate1 = new Integer(0);
		Short fvShort1 = new Short((short) 0);
		short dataID = 0;
		String op = null;
		String searchValue = null;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// parse the search criteria
		pts.setString(searchOption);
		// The three parts of searchOption feed the loop below: the field name looked up with
		// dataId, the operator string and the value to compare against.
		String searchItem = pts.name();
		op = pts.op();
		searchValue = pts.value();

		// Only searchType 7 is accepted; any other type raises 303, after searchOption has already
		// been parsed.
		switch (searchType)
		{
			case 7:

				while (!leaveTheLoop)
				{
					// fetchNext returns null in this class, so the first pass takes the else
					// branch and the method returns null after one step of the cursor.
					returnObj = fetchNext();
		
					if (returnObj != null)
					{
						if (!varSet)
						{
							// The field id is resolved once, from the first returned object; an id
							// of 0 raises 338.
							dataID = returnObj.dataId(searchItem);
							
							if (dataID != 0)
							{
								varSet = true;
							}
							else
							{
								throw new DKUsageError(DKMessage.getMessage(338),
														338);
							}
						}

						if (varSet == true)
						{
							// Null fields, and values that are not String, Integer or Short, never
							// match, so the loop moves on to the next object.
							if (returnObj.isNull(dataID) != true)
							{
								obj = returnObj.getData(dataID);

								if (obj instanceof String)
								{
									String fieldValue = (String)obj;
									
									// For strings, == and = both test equality, and the ordering
									// tests call compareTo on searchValue, so > matches when
									// searchValue sorts after the field value, for example
									// searchValue b against field a. An unknown operator matches
									// nothing.
									if (op.equals("=="))
									{
										if (searchValue.equals(fieldValue))
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("="))
									{
										if (searchValue.equals(fieldValue))
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<>"))
									{
										if (!searchValue.equals(fieldValue))
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">="))
									{
										if (searchValue.equals(fieldValue))
										{
											leaveTheLoop = true;
										}
										else if (searchValue.compareTo(fieldValue) > 0)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<="))
									{
										if (searchValue.equals(fieldValue))
										{
											leaveTheLoop = true;
										}
										else if (searchValue.compareTo(fieldValue) < 0)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">"))
									{
										if (searchValue.compareTo(fieldValue) > 0)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<"))
									{
										if (searchValue.compareTo(fieldValue) < 0)
										{
											leaveTheLoop = true;
										}
									}
								}
								else if (obj instanceof Integer)
								{
									int fieldValue = ((Integer)obj).intValue();  
									// The value is parsed for each object, so a non-numeric
									// searchValue raises NumberFormatException here; these tests
									// put the field on the left, so > matches field 5 against
									// searchValue 3.
									int sv = (new Integer(searchValue)).intValue();
									
									if (op.equals("=="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<>"))
									{
										if (fieldValue != sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;;
										}
										else if (fieldValue > sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
										else if (fieldValue < sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">"))
									{
										if (fieldValue > sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<"))
									{
										if (fieldValue < sv)
										{
											leaveTheLoop = true;
										}
									}
								}
								else if (obj instanceof Short)
								{
									short fieldValue = ((Short)obj).shortValue();  
									// Same rules as the Integer case; a value outside the short
									// range also fails to parse and throws.
									short sv = (new Short(searchValue)).shortValue();
									
									if (op.equals("=="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<>"))
									{
										if (fieldValue != sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
										else if (fieldValue > sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<="))
									{
										if (fieldValue == sv)
										{
											leaveTheLoop = true;
										}
										else if (fieldValue < sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals(">"))
									{
										if (fieldValue > sv)
										{
											leaveTheLoop = true;
										}
									}
									else if (op.equals("<"))
									{
										if (fieldValue < sv)
										{
											leaveTheLoop = true;
										}
									}
								}									
							}
						}
					}
					else
					{
						// No more objects: end the loop and report no match.
						leaveTheLoop = true;
						returnObj = null;
					}
				}
				
				break;
			default:
				throw new DKUsageError(DKMessage.getMessage(303),
										303);
		}

		return returnObj;
	}

///////////////////////////////////////////////////////////////////
	public void deleteObject()
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// Because _updatable stays false, this raises 340 whenever the cursor is connected and
		// valid.
		if (!isUpdatable() ) {
			throw new DKUsageError(DKMessage.getMessage(340),
									340);
		}

		// A delete is accepted when a current object exists or the cursor is at the begin or the
		// end; otherwise it raises 441.
		if (_ddo != null || isEnd() || isBegin())
		{
			_ddo = null;
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(441),
									441);
		}					

		return;
	}

///////////////////////////////////////////////////////////////////
	public void updateObject(DKDDO ddo)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// Raises 340 on every connected, valid cursor, since _updatable is only ever false; the
		// null check on ddo comes after it.
		if (!isUpdatable() ) {
			throw new DKUsageError(DKMessage.getMessage(340),
									340);
		}

		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
									303);
		}

		return;
	}

///////////////////////////////////////////////////////////////////
	public com.ibm.mm.sdk.common.DKDDO newObject()
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		DKPid pid = null;
		pid = new DKPid();
		String ot = "";
		// The datastore is queried for its type and name before the connection check, so these two
		// calls run even when the later check raises 310.
		String dsType = _ds.datastoreType();
		String dsName = _ds.datastoreName();
		DKDDO ret = null;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// The identifier carries the datastore's type and name with an empty object type and id,
		// and the same empty type is set on the new DDO.
		pid.setDatastoreType(dsType);
		pid.setDatastoreName(dsName);
		pid.setObjectType(ot);
		pid.setId("");


		// create a new DDO and return
		ret = new DKDDO(_ds, pid);
		
		ret.setObjectType(ot);

		return ret;
	}
	
///////////////////////////////////////////////////////////////////
	public void addObject(DKDDO ddo)
		throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{		
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		if (!isValid() ) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// As in updateObject, this raises 340 on a connected, valid cursor.
		if (!isUpdatable() ) {
			throw new DKUsageError(DKMessage.getMessage(340),
								340);
		}

		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
									303);
		}


		ddo.add();

		return;
	}

///////////////////////////////////////////////////////////////////
	public void open() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);

		}
		
		// Reopening needs close first: after a second step _opened is still true, so open raises
		// 336 even though the cursor is invalid.
		if (_opened) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		_opened = true;
		// Position and _end are not reset here; close resets them, and the constructor starts them
		// at 0 and false.
		_valid = true;

		return;
	}

///////////////////////////////////////////////////////////////////
	public void close() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		// Uses the cached flag rather than isConnected, so close does not query the datastore.
		if (!_connected) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);

		}
	
		if (!_opened) {
			throw new DKUsageError(DKMessage.getMessage(336),
									336);
		}

		// Resetting to position 0 with _end false lets a later open start again from the begin
		// state.
		_opened = false;
		_position = 0;
		_end = false;
		_ddo = null;
		_valid = false;
		
		return;
	}

///////////////////////////////////////////////////////////////////
	public void destroy() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		int option = 1;

		// Set before anything can throw, so finalize does not repeat even a failed destroy.
		_destroy = true;

		if (!_connected) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}
		
		if (_opened) close();

		// Option 1 here is the counterpart of the 0 the constructor passed to addRemoveCursor.
		_ds.addRemoveCursor(this, option);

		_ds = null;
		_ddo = null;
		_connected = false;

		return;
	}

///////////////////////////////////////////////////////////////////
	void destroyByDS() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		// Releases the same state as destroy but does not call addRemoveCursor or set _destroy.
		if (_opened) close();
		
		_ds = null;
		_ddo = null;
		_connected = false;

		return;
	}

///////////////////////////////////////////////////////////////////
	public void open(DKNVPair[] options) throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		// The options are not read; this behaves exactly like open().
		open();

		return;
	}

///////////////////////////////////////////////////////////////////
	boolean isConnected() throws DKException, Exception
///////////////////////////////////////////////////////////////////
	{
		// Every checked method starts here, so each public call queries the datastore's connection
		// state at least once; the nested isValid and isUpdatable calls query it again.
		_connected = _ds.isConnected();

		return _connected;
	}

///////////////////////////////////////////////////////////////////
	String cursorName()
///////////////////////////////////////////////////////////////////
	{
		return _cursorName;
	}

///////////////////////////////////////////////////////////////////
	public String datastoreName() throws Exception
///////////////////////////////////////////////////////////////////
	{
		return _ds.datastoreName();
	}
  
///////////////////////////////////////////////////////////////////
	public String datastoreType()  throws Exception   
///////////////////////////////////////////////////////////////////
	{
		return _ds.datastoreType();  
	}

///////////////////////////////////////////////////////////////////
	public DKHandle handle(int index) throws Exception  
///////////////////////////////////////////////////////////////////
	{
		// There is no handle to return for any index.
		return null;
	}

///////////////////////////////////////////////////////////////////
	public DKHandle handle(String name) throws Exception 
///////////////////////////////////////////////////////////////////
	{
		// There is no handle to return for any name.
		return null;
	}
  
///////////////////////////////////////////////////////////////////
	public int cardinality() throws Exception 
///////////////////////////////////////////////////////////////////
	{
		// There are no rows, so the count is always 0.
		return 0;
	}

///////////////////////////////////////////////////////////////////
	public String objectType() throws Exception    
///////////////////////////////////////////////////////////////////
	{
	   	return "DKResultSetCursorEmptyV4";
	}
/////////////////////////////////////////////////////////////////////
 	protected void finalize() throws Throwable
/////////////////////////////////////////////////////////////////////
	{
		// Runs destroy only when it was never called; if destroy throws, super.finalize is not
		// reached.
		if (!_destroy)
		{

			destroy();
		}

		super.finalize();
	}

////////////////////////////////////////////////////////////////////////
	private void setParms(DKNVPair[] options) 
		throws DKException, Exception					
////////////////////////////////////////////////////////////////////////
	{
		// Only the cached connection flag is checked; the options are not read and the cursor is
		// left unopened.
		if (!_connected) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
										310);
		}

		return;
	}   
}

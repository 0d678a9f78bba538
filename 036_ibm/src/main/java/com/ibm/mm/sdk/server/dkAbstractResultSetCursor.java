package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
 * <em>IBM Content Manager for Multiplatforms</em>
 * 
 * <p>
 * The <b><code>dkAbstractResultSetCursor</code></b> is a base class that
 * implements the dkResultSetCursor interface.
 * </p>
 */

public class dkAbstractResultSetCursor implements dkResultSetCursor,
		DKConstant, DKMessageId {
	/**
	 * This notice is private to this class. dkAbstractResultSetCursorScrollable therefore declares
	 * its own copy rather than inheriting this one.
	 */
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True if the dkResultSetCursor can be scrolled in both forward and
	 *         backward directions; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isScrollable() throws DKException, Exception {
		// dkAbstractResultSetCursorScrollable inherits this unchanged, so it reports false here
		// unless a further subclass overrides it.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True if the dkResultSetCursor can be updated using the
	 *         UpdateNewObject method; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isUpdatable() throws DKException, Exception {
		// False here matches updateObject, addObject and deleteObject below, which all do nothing.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True, if the dkResultSetCursor is open and valid; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isValid() throws DKException, Exception {
		// Never true on this base class, even after open, because open keeps no state.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True, if the dkResultSetCursor is open; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isOpen() throws DKException, Exception {
		// Stays false across open and close, since both are empty here.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True, if the dkResultSetCursor is pointing to the BEGINNING of
	 *         the result set; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isBegin() throws DKException, Exception {
		// isBegin, isEnd and isInBetween are all false at the same time, so this cursor claims no
		// position at all. A subclass that overrides one of them should override all three so they
		// agree.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True, if the dkResultSetCursor is pointing to the END of the
	 *         result set; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isEnd() throws DKException, Exception {
		// A loop that waits for isEnd to become true never ends on this base class, because
		// setToNext does nothing. A loop that stops when fetchNext returns null ends at once.
		return false;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return True, if the dkResultSetCursor is pointing to anywhere BETWEEN
	 *         the beginning and the end in the result set; otherwise false.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean isInBetween() throws DKException, Exception {
		// False while cardinality is 0, which agrees with a result set that has no position
		// between its ends.
		return false;
	}

	/**
	 * Generates a return value of 0. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @return The current position of the dkResultSetCursor to the result set.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public int getPosition() throws DKException, Exception {
		// Always 0, whatever was passed to setPosition, since setPosition ignores both of its
		// arguments.
		return 0;
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @param position
	 *            The position of the array to go to.
	 * @param key
	 *            Lets you re-position the cursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void setPosition(int position, Object key) throws DKException,
			Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void setToNext() throws DKException, Exception {
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The DDO at the current position of the dkResultSetCursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public DKDDO fetchObject() throws DKException, Exception {
		// Null means no current object here, and fetchNext returns the same value. Callers must
		// treat null as the end of the result set or as an empty one.
		return null;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The next DDO in the dkResultSetCursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public DKDDO fetchNext() throws DKException, Exception {
		// Null on the first call, so a reading loop that stops on null treats this base class as
		// an empty result.
		return null;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @param numPull
	 *            The number of DDOs to pull from the dkResultSetCursor.
	 * @param collection
	 *            the collection to add the DDOs to.
	 * @return True if the call succeeds.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public boolean fetchNextN(int numPull, dkCollection collection)
			throws DKException, Exception {
		// Adds nothing to the collection and returns false. numPull is not checked, so 0 or a
		// negative count gives the same result.
		return false;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @param attrName
	 *            The name of the attribute to fetch.
	 * @return The designated attribute value of the current position from the
	 *         dkResultSetCursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public Object fetchObjectByName(String attrName) throws DKException,
			Exception {
		// A null from here cannot be told apart from an attribute whose stored value is null.
		return null;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @param attrName
	 *            The name of the attribute to fetch.
	 * @return The next designated attribute value from the dkResultSetCursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public Object fetchNextByName(String attrName) throws DKException,
			Exception {
		// Returns null without moving the cursor, since setToNext is empty as well.
		return null;
	}

	/**
	 * Generates a return value of FALSE. It is recommended that this function
	 * be overridden by any child class.
	 * 
	 * @param attrName
	 *            The name of the designated attribute to fetch.
	 * @param numPull
	 *            The number of designated attribute objects to pull from the
	 *            dkResultSetCursor.
	 * @param attrVal
	 *            The array of attribute values.
	 * @return True if the call succeeds; false if it fails.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */

	public boolean fetchNextNByName(String attrName, int numPull,
			Object attrVal[]) throws DKException, Exception {
		// attrVal is left untouched, so values already in the array remain there. Check for a true
		// return before reading it.
		return false;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @param attrId
	 *            The id of the attribute that will be searched for.
	 * @param attrValue
	 *            The attribute value to find.
	 * @return The first object found, which has the specified attribute value.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public DKDDO findObject(int attrId, String attrValue) throws DKException,
			Exception {
		// Null for every attrId and value, which matches cardinality 0.
		return null;
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void deleteObject() throws DKException, Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @param ddo
	 *            The DDO to update.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void updateObject(DKDDO ddo) throws DKException, Exception {
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The newly created object of dkResultSetCursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */

	public DKDDO newObject() throws DKException, Exception {
		// Returns null, not a new DDO. addObject, the natural next call, also ignores its
		// argument.
		return null;
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @param ddo
	 *            The DDO to add.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void addObject(DKDDO ddo) throws DKException, Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void open() throws DKException, Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void close() throws DKException, Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void destroy() throws DKException, Exception {
	}

	/**
	 * Does nothing. It is recommended that this function be overridden by any
	 * child class.
	 * 
	 * @param param
	 *            The name-value pair required to open cursor.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void open(DKNVPair param[]) throws DKException, Exception {
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The name of the dkResultSetCursor's datastore.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */

	public String datastoreName() throws Exception {
		// Null, unlike dkAbstractService, whose names default to an empty string. Guard against
		// null before concatenating or comparing.
		return null;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The type of the dkResultSetCursor's datastore.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */

	public String datastoreType() throws Exception {
		// Also null, so callers that choose behaviour by datastore type must handle a null type.
		return null;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @param handleType
	 *            The indicator of type of handle to return.
	 * @return The handle of the requested type.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public DKHandle handle(int handleType) throws Exception {
		// No handle type is recognised; every handleType gives null.
		return null;
	}

	/**
	 * Generates a return value of NULL. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @param attrName
	 *            Identifies which handle to return.
	 * @return The handle identified by attrName.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */

	public DKHandle handle(String attrName) throws Exception {
		// Null for every attribute name, null included.
		return null;
	}

	/**
	 * Generates a return value of 0. It is recommended that this function be
	 * overridden by any child class.
	 * 
	 * @return The size of the collection of DKDDOs in a result set.
	 * @exception DKException
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public int cardinality() throws DKException, Exception {
		// A count of 0 agrees with the fetch methods returning null and findObject finding
		// nothing.
		return 0;
	}

	/**
	 * Generates a return value of dkResultSetCursor. It is recommended that
	 * this function be overridden by any child class.
	 * 
	 * @return The type of this object, i.e., dkResultSetCursor.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public String objectType() throws Exception {
		// A fixed literal, not the runtime class name. dkAbstractResultSetCursorScrollable does
		// not override it, so a scrollable cursor also reports "dkResultSetCursor".
		return "dkResultSetCursor";
	}

}

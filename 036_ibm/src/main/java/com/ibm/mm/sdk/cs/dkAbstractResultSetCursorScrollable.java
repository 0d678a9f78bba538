package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursorScrollable;

import java.rmi.RemoteException;

/**
 * <P> This class implements the methods in {@link com.ibm.mm.sdk.common.dkResultSetCursorScrollable dkResultSetCursorScrollable}
 * with empty default behaviour. The methods of {@link com.ibm.mm.sdk.common.dkResultSetCursor dkResultSetCursor} are
 * inherited from {@link com.ibm.mm.sdk.cs.dkAbstractResultSetCursor dkAbstractResultSetCursor}.</p>
 *
 * <p>Applications should not use this class directly, but should use a class that extends this class.</p>
 *
 * @see         com.ibm.mm.sdk.common.dkResultSetCursor
 * @see         com.ibm.mm.sdk.common.dkResultSetCursorScrollable
 */
public class dkAbstractResultSetCursorScrollable extends dkAbstractResultSetCursor implements dkResultSetCursorScrollable, DKConstant, DKMessageId {

    /**
      * Constructor for dkAbstractResultSetCursorScrollable.
      *
      */
    public dkAbstractResultSetCursorScrollable() {
    }

    /**
     * Sets the dkResultSetCursor to the previous position (one before the current position).
     *
     */
    public void setToPrevious() throws DKException, RemoteException, Exception {
        // Does nothing. isScrollable is inherited and still returns false, so a scrolling subclass
        // has to override it as well.
        return;
    }

    /**
     * Fetches the row of data previous to the row that is currently addressed by the dkResultSetCursor.
     *
     * @return The data object of the previous row
     *
     */
    public DKDDO fetchPrevious() throws DKException, RemoteException, Exception {
        // fetchPrevious, fetchFirst and fetchLast all return null. This is the same null that
        // means "no row".
        return (DKDDO) null;
    }

    /**
     * Fetches the row of data that is the first row in the dkResultSetCursorScrollable object.
     *
     * @return The data object of the first row
     *
     */
    public DKDDO fetchFirst() throws DKException, RemoteException, Exception {
        return (DKDDO) null;
    }

    /**
     * Fetches the row of data that is the last row in the dkResultSetCursor object.
     *
     * @return The data object of the last row
     *
     */
    public DKDDO fetchLast() throws DKException, RemoteException, Exception {
        return (DKDDO) null;
    }

    /**
     * This method is not supported. Call fetchPrevious() instead.
     *
     * @return false
     */
    public boolean fetchPreviousN(int n, dkCollection p_collection) throws DKException, RemoteException, Exception {
        // Returns false and leaves p_collection untouched, whatever n is.
        return (false);
    }

    /**
     * Fetches a piece of data by the specified property name from the previous
     * row of data in the dkResultSetCursorScrollable object.
     *
     * @param propName The name of the piece of data to fetch.
     *
     * @return The data object of the previous row for the attribute
     *
     */
    public Object fetchPreviousByName(String propName) throws DKException, RemoteException, Exception {
        // Null for every property name.
        return (Object)null;
    }

    /**
     * This method is not supported. Call fetchPreviousByName() instead.
     *
     * @param propName The name of the piece of data to fetch.
     * @param n The number of records to fetch
     * @param prop_array_of_values An array of property values.
     *
     * @return false
     *
     */
    public boolean fetchPreviousNByName(String propName, int n, Object[] prop_array_of_values) throws DKException, RemoteException, Exception {
        // Returns false. Neither n nor the array is used.
        return (false);
    }
    /**
     * The copyright notice.
     */
    private static final String copyright = 
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

}

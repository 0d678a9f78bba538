package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.RemoteException;

/**
 * <p>This class implements the methods in {@link com.ibm.mm.sdk.common.dkResultSetCursor
 * dkResultSetCursor} with empty default behaviour.</p>
 *
 * <p>Applications should not use this class directly, but should use a class that extends this class.</p>
 *
 * @see         com.ibm.mm.sdk.common.dkResultSetCursor
 * @see         com.ibm.mm.sdk.common.dkResultSetCursorScrollable
 */
public class dkAbstractResultSetCursor implements dkResultSetCursor, DKConstant, DKMessageId {

    /**
     * Constructor for dkAbstractResultSetCursor.
     *
     */
    public dkAbstractResultSetCursor() {
    }

    /**
     * Checks whether the result set is scrollable.
     *
     * @return True if the result set is scrollable, false otherwise.
     *
     */
    public boolean isScrollable() throws DKException, RemoteException, Exception {
        // Every status check in this class returns false and every fetch returns null; none
        // throws. Subclasses override only what they support.
        return false;
    }

    /**
     * Checks whether the result set is updatable.
     *
     * @return True if the result set is updatable, false otherwise.
     *
     */
    public boolean isUpdatable() throws DKException, RemoteException, Exception {
        return false;
    }

    /**
     * Checks whether the result set is valid.
     * A result set is valid if it is open and positioned within the result set.
     *
     * @return True if the result set is valid, false otherwise.
     *
     */
    public boolean isValid() throws DKException, RemoteException, Exception {
        // Stays false even after open(), because open keeps no state.
        return false;
    }

    /**
     * Checks whether the result set is open.
     *
     * @return True if the result set is open, false otherwise.
     *
     */
    public boolean isOpen() throws DKException, RemoteException, Exception {
        return false;
    }

    /**
     * Checks whether the result set is before the start of the result set.
     *
     * @return True if the result set is before the start of the result set, false otherwise.
     *
     */
    public boolean isBegin() throws DKException, RemoteException, Exception {
        // isBegin, isEnd and isInBetween all return false at once. A loop that runs until isEnd()
        // never stops on this default; a null from fetchNext is the stop signal that does hold
        // here.
        return false;
    }

    /**
     * Checks whether the result set is at the end of the result set.
     *
     * @return True if the result set is at the end of the result set, false otherwise.
     *
     */
    public boolean isEnd() throws DKException, RemoteException, Exception {
        return false;
    }

    /**
     * Checks whether the result set is positioned between the start and end of the result set.
     *
     * @return True if the result set is between the start and end of the result set, false otherwise.
     *
     */
    public boolean isInBetween() throws DKException, RemoteException, Exception {
        return false;
    }

    /**
     * It returns the position of the dkResultSetCursor pointer.
     *
     * @return The cursor position
     *
     */
    public int getPosition() throws DKException, RemoteException, Exception {
        // Position 0 is returned whatever setPosition or setToNext was called with.
        return (0);
    }

    /**
     * Sets the position of the dkResultSetCursor pointer at the specified position.
     * p_record contains information that, in some implementations, can help
     * locating the position of the next row.
     *
     * @param p_position The position to locate the cursor on.
     * @param p_record A pointer to a record which is used in some implementations as a criteria to find the next record.
     *
     */
    public void setPosition(int p_position, Object p_record) throws DKException, RemoteException, Exception {
        // Both arguments are ignored, including a null record.
        return;
    }

    /**
     * It sets the dkResultSetCursor to the next position.
     *
     */
    public void setToNext() throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * Fetches the row of data that is addressed by the dkResultSetCursor.
     * 
     * @return The data object of the current row
     */
    public DKDDO fetchObject() throws DKException, RemoteException, Exception {
        // Null for the current row. Callers must check, since there is no current row here.
        return (DKDDO) null;
    }

    /**
     * Fetches the next row of data from the dkResultSetCursor.
     * When the end of data is reached, this method will return a null.
     *
     * @return The data object of the next row
     *
     */
    public DKDDO fetchNext() throws DKException, RemoteException, Exception {
        // Null is the documented end-of-data value, so a fetchNext loop over this default ends at
        // once with no rows.
        return (DKDDO) null;
    }

    /**
     * This method is not supported. Call fetchNext() instead.
     * 
     * @return false
     */
    public boolean fetchNextN(int n, dkCollection p_collection)
            throws DKException, RemoteException, Exception {
        // Returns false and leaves p_collection untouched, whatever n is.
        return false;
    }

    /**
     * Fetches a piece of data by the specified property name from the current
     * row of data in the dkResultSetCursor object.
     *
     * @param attrName  The attribute name to fetch.
     *
     * @return The data object for the attribute
     *
     */
    public Object fetchObjectByName(String attrName) throws DKException, RemoteException, Exception {

	// Null for every attribute name, the same as a missing value.
	return (Object)null;
    }

    /**
     * Fetches a piece of data by the specified property name from the next
     * row of data in the dkResultSetCursor object.
     *
     * @param propName  The property name to fetch.
     *
     * @return The data object of the next row for the attribute
     *
     */
    public Object fetchNextByName(String propName) throws DKException, RemoteException, Exception {
        return (Object)null;
    }

    /**
     * This method is not supported. Call fetchNextByName instead.
     *
     * @param propName  The property name to fetch.
     * @param n The number of records to get.
     * @param prop_array_of_values An array of property values.
     *
     * @return false
     *
     */
    public boolean fetchNextNByName(String propName, int n, Object[] prop_array_of_values)
                throws DKException, RemoteException, Exception {
        // Returns false. The array is not written to and n is not checked.
        return (false);
    }

    /**
     * Finds a data object for a specified property that matches a specified value.
     *
     * @param p_propId The property used to compare the value to.
     * @param p_value The value to be compared.
     *
     * @return The data object of the current row
     *
     */
    public DKDDO findObject(int p_propId, String p_value)
             throws DKException, RemoteException, Exception {
        // Null for every property id and value, so nothing is ever found.
        return (DKDDO) null;
    }

    /**
     * Deletes the row of data currently addressed by the cursor.
     *
     */
    public void deleteObject() throws DKException, RemoteException, Exception {

        // deleteObject, updateObject and addObject change nothing and raise no error, so a caller
        // cannot tell from them that nothing was written.
        return;
    }

    /**
     * Updates the row of data currently addressed by the cursor.
     *
     * @param p_dataObj The data object to be updated.
     *
     */
    public void updateObject(DKDDO p_dataObj) throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * Creates an empty row for the table associated with this cursor.
     *
     * @return The newly created data object
     *
     */
    public DKDDO newObject() throws DKException, RemoteException, Exception {
        // Null rather than an empty DDO. Callers must check before filling it in.
        return (DKDDO) null;
    }

    /**
     * Inserts a new row of data to the table associated with the cursor
     * at the location of the cursor.
     *
     * @param p_dataObj The data object to be inserted.
     *
     */
    public void addObject(DKDDO p_dataObj) throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * Opens a cursor using the dkQuery object in the same session.
     *
     */
    public void open() throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * Closes a cursor.
     *
     */
    public void close() throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * Destroys a dkResultSetCursor object and deletes all its content.
     *
     */
    public void destroy() throws DKException, RemoteException, Exception {

        return;
    }

    /**
     * Provides cursor specific parameters to the dkResultSetCursor.
     * It is used in conjunction with dkResultSetCurosr.open() method.
     * 
     * @param cursor_control_param An array of dkNVPair objects to provide cursor specific parameters
     */

    public void open(DKNVPair cursor_control_param [])
                throws DKException, RemoteException, Exception {

        // The parameters are ignored, the same as with the no-argument open().
        return;
    }

    /**
     * Returns the name of the dkDatastore object to which this dkQuery is related.
     *
     * @return The dkDatastore name
     *
     */
    public String datastoreName() 
                throws RemoteException, Exception {

        return ((String) null);
    }

    /**
     * Returns the type name of the dkDatastore to which the result belongs.
     *
     * @return The type name of the dkDatastore
     *
     */
    public String datastoreType() 
                throws RemoteException, Exception {
        return((String)null);
    }

    /**
     * Returns the dkHandle object if you pass the index value in the rset query.
     * @param indx Index starting at 1. If = 0, returns the handle of the
     * datastore from which the rset is returned.
     * @return dkHandle object
     */
    public DKHandle handle(int indx ) throws RemoteException, Exception {
        // Null for every index, including 0, which is documented as the datastore's own handle.
        return((DKHandle)null);
    }

    /**
     * Returns the dkHandle object for the name which must be the same as the String value in the
     * rset query.
     * @param name name from rset query. If this parameter is null, it will return the handle
     * of the datastore from which the rset is returned.
     * @return dkHandle An object handle for the specified name
     */
    public DKHandle handle(String name ) throws RemoteException, Exception {
        return((DKHandle)null);
    }

    /**
     * Returns the approximate number of rows found.
     *
     * @return The number of rows
     *
     */
    public int cardinality() throws DKException, RemoteException, Exception {

        // Reports 0 rows. This matches fetchNext returning null at once.
        return (0);
    }

    /**
     * Specifies the name of this object type,
     * "dkResultSetCursor" in string form.
     *
     * @return The name of the object
     *
     */
    public String objectType() 
                throws RemoteException, Exception {
        // A fixed literal that subclasses inherit unless they override it.
        return ("dkResultSetCursor");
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

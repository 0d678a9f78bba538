package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *
 * The dkAbstractResultSetCursor is a base class that other ResultSetCursor classes derive from.
 * It provides default implementations for all methods of the dkResultSetCursor.
 *
 * @see	com.ibm.mm.sdk.common.DKConstant
 * @see	com.ibm.mm.sdk.common.DKMessageId
 */

public class dkAbstractResultSetCursor extends dkClientResultSetCursor implements DKConstant, DKMessageId, Remote
{
        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is a dkResultSetCursorScrollable; always false here.
         *
         * @return	boolean value
         */

        public boolean isScrollable() throws DKException, RemoteException, Exception
        {
                // Every answer in this class is a fixed default. No state is kept, so nothing a
                // caller does changes what these methods return.
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is updatable; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isUpdatable() throws DKException, RemoteException, Exception
        {
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is valid; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isValid() throws DKException, RemoteException, Exception
        {
                // Returns false even after open(), because open() below does nothing.
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is open; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isOpen() throws DKException, RemoteException, Exception
        {
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is at the beginning; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isBegin() throws DKException, RemoteException, Exception
        {
                // isBegin, isEnd and isInBetween are all false at the same time, so no position is
                // ever reported. A loop that stops only on isEnd() does not stop on this class.
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is at the end; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isEnd() throws DKException, RemoteException, Exception
        {
                return false;
        }

        /**
         * Default implementation.
         * It returns whether the dkAbstractResultSetCursor is in-between the beginning and the end; always false here.
         *
         * @return	boolean value
         *
         */

        public boolean isInBetween() throws DKException, RemoteException, Exception
        {
                return false;
        }

        /**
         * Default implementation.
         * It is used to get the current cursor position of the dkAbstractResultSetCursor; always 0 here.
         *
         * @return	Current cursor position of the dkAbstractResultSetCursor
         *
         */

        public int getPosition() throws DKException, RemoteException, Exception
        {
                // Stays 0 whatever setPosition is given, because setPosition stores nothing.
                return 0;
        }

        /**
         * Default implementation; does nothing.
         * It is used to set the current cursor position to a certain position
         *
         * @param position	Cursor Position
         * @param key	CursorKeyData.
         *
         */

        public void setPosition( int position, Object key ) throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * It is used to move the cursor to the next position.
         *
         */

        public void setToNext() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation.
         * It is used to retrieve the dkDataObject at the cursor position; always null here.
         *
         * @return	Object at the cursor position
         */

        public DKDDO fetchObject() throws DKException, RemoteException, Exception
        {
                return null;
        }

        /**
         * Default implementation.
         * It is used to get the next dkDataObject given a cursor position; always null here.
         *
         * @return	The next object
         */

        public DKDDO fetchNext() throws DKException, RemoteException, Exception
        {
                // Returns null on the first call, which a caller reads the same as an exhausted
                // cursor.
                return null;
        }

        /**
         * Default implementation.
         * It is used to get n dkDataObjects from the result set given a cursor position; always false here.
         *
         * @param n		number of dkDataObject to retrieve
         * @param col	Collection to be filled with the objects
         * @return	boolean, if success true is returned.
         */

        public boolean fetchNextN(int n, dkCollection col)
                throws DKException, RemoteException, Exception
        {
                // Returns false without adding to col, so the collection keeps whatever it held. n
                // is not checked, so 0 or negative values give the same result.
                return false;
        }

        /**
         * Default implementation.
         * It is used to get the value given the cursor position and a column name; always null here.
         *
         * @param columnName	Column Name
         * @return	The value of the column that the cursor points to.
         */

        public Object fetchObjectByName( String columnName ) throws DKException, RemoteException, Exception
        {
                return null;
        }

        /**
         * Default implementation.
         * It is used to get the next value given the current cursor position; always null here.
         *
         * @param columnName	Column Name
         * @return	The value of the column that the cursor points to.
         */

        public Object fetchNextByName( String columnName ) throws DKException, RemoteException, Exception
        {
                return null;
        }

        /**
         * Default implementation.
         * It retrieves column values for specified columns; always false here.
         *
         * @param n		the number of values to retrieve
         * @param columnNames	The names of the columns from which the values are returned
         * @param values	An array of objects to hold the n values in the current row.
         * @return	True if the cursor is in a valid row, otherwise false.
         */

        public boolean fetchNextNByName( String columnNames, int n, Object[] values )
                throws DKException, RemoteException, Exception
        {
                // The values array is not written to, so its elements keep their earlier contents.
                return false;
        }

        /**
         * Default implementation.
         * It finds an object matching searchCriteria; always null here.
         *
         * @param flag	Value indicates whether the object should be locked or not
         * @param searchCriteria	The criteria search to be performed.
         * @return	The matching object, or null.
         */

        public DKDDO findObject( int flag, String searchCriteria ) throws DKException, RemoteException, Exception
        {
                // The flag is not read, so no object is locked whatever value is passed.
                return null;
        }

        /**
         * Default implementation; does nothing.
         * It deletes a row from the view.
         *
         */

        public void deleteObject() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * Updates a dkDataObject.
         *
         * @param iDDO	dkDataObject to be udpated
         */

        public void updateObject( DKDDO iDDO ) throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * It adds a row to the View.
         *
         */

        public void addObject( DKDDO iDDO ) throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation.
         * It instantiates a new object of the view class; always null here.
         *
         * @return	New object
         */

        public DKDDO newObject() throws DKException, RemoteException, Exception
        {
                // Returns null, not an empty object. addObject and updateObject ignore their
                // argument, so nothing made here reaches the view.
                return null;
        }

        /**
         * Default implementation; does nothing.
         * Open the cursor.
         *
         */

        public void open() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * Close the cursor.
         *
         */

        public void close() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * Destroy
         *
         * @exception	DKException
         * @exception	Exception
         */

        public void destroy() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation; does nothing.
         * Open
         *
         * @param options
         * @exception	DKException
         * @exception	Exception
         */

        public void open(DKNVPair options[]) throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation.
         * It is used to get the datastore name; always null here.
         *
         * @return	The dkAbstractResultSetCursor datastore name.
         */

        public String datastoreName() throws RemoteException, Exception
        {
                // Returns null here, while dkAbstractService returns an empty string for its
                // names, so callers must handle both.
                return null;
        }

        /**
         * Default implementation.
         * It is used to get the datastore type; always null here.
         *
         * @return	The dkAbstractResultSetCursor datastore type.
         */

        public String datastoreType() throws RemoteException, Exception
        {
                return null;
        }

        /**
         * Method to return the handle for the column; always null here.
         *
         * @param column number
         * @return The handle of the column
         */

        public DKHandle handle(int column ) throws RemoteException, Exception
        {
                // Returns null for every column number, including 0 and negative ones, in line
                // with cardinality() reporting no columns.
                return null;
        }

        /**
         * Method to return the handle for the column; always null here.
         *
         * @param column name
         * @return The handle of the column
         */

        public DKHandle handle( String column ) throws RemoteException, Exception
        {
                return null;
        }

        /**
         * Method to return the number of columns in the result set; always 0 here.
         *
         * @return The number of columns of the DKResultSetcursor object
         */

        public int cardinality() throws DKException, RemoteException, Exception
        {
                // Reports zero columns, so any column number passed to handle() is outside the
                // result.
                return 0;
        }

        /**
         * Returns the object type
         *
         * @return The string objectType = "dkResultSetCursor"
         */

        public String objectType() throws RemoteException, Exception
        {
                // This is a fixed string, so subclasses that do not override it report this name
                // too.
                return "dkResultSetCursor";
        }


    private final static String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind Systems\n" +
      "Northwind Content Server Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
      "\n\n";


}

package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The dkAbstractResultSetCursorScrollable class is the base class that has the methods to provide
 * a scrollable cursor.  Methods such as setToPrevious(), fetchPrevious(), fetchFirst(), fetchLast(),
 * fetchPreviousN(int, dkCollection), fetchPreviousByName(string), fetchPreviousNByName(String, int, Object[])
 * have been added to this class to implement such feature.
 *
 * @see	com.ibm.mm.sdk.common.DKConstant
 * @see	com.ibm.mm.sdk.common.DKMessageId
 */



public class dkAbstractResultSetCursorScrollable extends dkClientResultSetCursorScrollable
                                                 implements DKConstant, DKMessageId, Remote
{


    /**
     * Default implementation; does nothing.
     * It is used to move the cursor to the previous position.
     *
     */

        public void setToPrevious() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Default implementation.
         * It is used to retrieve the previous dkDataObject given a cursor position; always null here.
         *
         * @return	The previous object
         */

        public DKDDO fetchPrevious() throws DKException, RemoteException, Exception
        {
                // This class extends dkClientResultSetCursorScrollable, not
                // dkAbstractResultSetCursor, so the forward defaults there are not inherited. Only
                // the backward and end methods get defaults here.
                return null;
        }

        /**
         * Default implementation.
         * It is used to retrieve the first dkDataObject; always null here.
         *
         * @return	The first object
         */

        public DKDDO fetchFirst() throws DKException, RemoteException, Exception
        {
                // fetchFirst and fetchLast both return null, so the cursor looks empty from either
                // end.
                return null;
        }

        /**
         * Default implementation.
         * It is used to retrieve the last dkDataObject; always null here.
         *
         * @return	The last object
         */

        public DKDDO fetchLast() throws DKException, RemoteException, Exception
        {
                return null;
        }

        /**
         * Default implementation.
         * It is used to get the n previous dkDataObjects from the result set given a cursor position; always false here.
         *
         * @param n 	number of dkDataObject to retrieve
         * @param col	Collection to be filled with previous objects.
         * @return	boolean, if success true is returned.
         */

                public boolean fetchPreviousN(int n, dkCollection col)
                throws DKException, RemoteException, Exception
        {
                // col is left unchanged and n is not checked, so 0 or negative counts give the
                // same false.
                return false;
        }

        /**
         * Default implementation.
         * It is used to get the previous value given the current cursor position; always null here.
         *
         * @param columnName	Column Name
         * @return	The value of the column that the cursor points to.
         */

        public Object fetchPreviousByName(String columnName ) throws DKException, RemoteException, Exception
        {
                // Returns null for any column name, null included, and the cursor position is not
                // moved.
                return null;
        }

        /**
         * fetchPreviousNByName  - Retrieve previous specified column values for a row; always false here.
         * @param  columnName    - The name of the column from which the value is returned
         * @param  n             - the number of values to retrieve
         * @param  value          - An array of objects to hold the n values in the current row.
         * @return boolean value  - True if the cursor is in a valid row, otherwise false.
         */

        public boolean fetchPreviousNByName( String columnName, int n, Object value[] )
                throws DKException, RemoteException, Exception
        {
                // The value array is not written to, so its elements keep their earlier contents.
                return false;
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

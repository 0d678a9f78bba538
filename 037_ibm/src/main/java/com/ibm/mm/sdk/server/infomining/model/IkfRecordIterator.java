package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.DKResultSetCursorICM;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * IkfRecordIterator is an Iterator for IkfRecord items
 *
 * @see IkfRecord
 *
 */
public class IkfRecordIterator implements Iterator {

    /**
     * Holds the Class passed to the logger. It is filled in the first time the log initializer
     * below runs.
     */
    static Class ikfRecordIteratorClass;

    /**
     * Runs once, at class initialization. If the class cannot be found, loadClass throws
     * NoClassDefFoundError and the class fails to load.
     */
    private static DKIKFLog log = DKIKFLog.create(ikfRecordIteratorClass == null ?
       (ikfRecordIteratorClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfRecordIterator")) :
       ikfRecordIteratorClass);
    private DKResultSetCursorICM cursor = null;
    private IkfSession session;
    private IkfCatalog catalog;
    private IkfSearchConfiguration config;
    private IkfRecord currentRecord = null;
    /**
     * One-record lookahead. hasNext depends on this being non-null exactly when another record is
     * ready.
     */
    private IkfRecord nextRecord = null;

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfRecordIterator.java, ikf_query, ikf3, IkfR3Fp1-7  1.10 02/07/15 18:04:16 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Create an IkfRecordIterator to iterate over the records in the cursor
     *
     * @param cursor    the result set cursor of the search
     * @param session   the session the search was executed in
     * @param catalog   the catalog the search was executed in
     * @param config    the search configuration used in the search
     */
    IkfRecordIterator (DKResultSetCursorICM cursor,
                       IkfSession session,
                       IkfCatalog catalog,
                       IkfSearchConfiguration config){
        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "IkfRecordIterator(DKResultSetCursorICM,IkfSession,IkfCatalog,IkfSearchConfiguration)" : null;
        if (methodName != null)
            log.traceEntry(methodName, catalog +", "+ config);

        this.cursor = cursor;
        this.session = session;
        this.catalog = catalog;
        this.config = config;

        // The first record is read here so hasNext is correct before next is first called. An
        // empty cursor leaves nextRecord null.
        nextRecord = null;
        try {
            DKDDO ddo = this.cursor .fetchNext();
            if(ddo != null) {
                nextRecord = new IkfRecord(session, catalog, config.getSchemaKeys(), ddo);
            }
        } catch (DKDataObjectNotFound e) {
            // no records to return
        } catch(Exception e) {
            // Any other fetch failure is rethrown unchecked, because the constructor declares no
            // exceptions.
            throw new DKIKFRuntimeException (e);
        }
        if (methodName != null)
            log.traceExit(methodName);
    }

    /**
     * Returns true if the iteration has more elements
     *
     * @return true if the iteration has more elements
     */
    public boolean hasNext() {
        // Only checks the lookahead and never touches the cursor, so repeated calls return the
        // same answer.
        return nextRecord != null;
    }


    /**
     * Returns the next element in the iteration
     *
     * @return  the next element in the iteration
     *
     * @exception NoSuchElementException    if there are no more elements in the iteration
     */
    public Object next() throws NoSuchElementException
    {
        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "next()" : null;
        if (methodName != null)
            log.traceEntry(methodName);

        if(nextRecord == null) {
            throw new NoSuchElementException ();
        }

        // Keep the record to return before the lookahead is refilled.
        currentRecord = nextRecord;

        // Cleared before fetching, so a null DDO or DKDataObjectNotFound ends the iteration.
        nextRecord = null;
        try {
            DKDDO ddo = cursor.fetchNext();
            if(ddo != null) {
                nextRecord = new IkfRecord(session, catalog, config.getSchemaKeys(), ddo);
            }
        } catch (DKDataObjectNotFound e) {
            // no more records to return
        } catch (DKException e) {
            // Any other fetch failure is thrown instead of returning currentRecord, even though
            // that record was already taken.
            throw new DKIKFRuntimeException(e);
        } catch(Exception e) {
            throw new DKIKFRuntimeException (e);
        }

        if (methodName != null)
            log.traceExit(methodName);
        return (Object)currentRecord;
    }


    /**
     * Remove is not supported in IkfRecordIterator
     *
     * @exception UnsupportedOperationException throws exception when invoked
     */
    public void remove()
        throws UnsupportedOperationException {
        // Always throws; records cannot be removed through this iterator.
        throw new UnsupportedOperationException();
    }


    /**
     * Destroys the underlying cursor
     */
    public void close()
    {
        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "close()" : null;
        if (methodName != null)
            log.traceEntry(methodName);

        try {
            // Destroys the cursor, but the lookahead record stays, so hasNext is unchanged by
            // close.
            cursor.destroy();
        } catch (DKException e) {
            throw new DKIKFRuntimeException(e);
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        }

        if (methodName != null)
            log.traceExit(methodName);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

/*
 * Runs a dkQuery's execute(null) on its own thread and then exposes the query's results through
 * delegating methods.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

public class PThreadOptDL extends Thread {

    public PThreadOptDL(dkQuery querie) {
        _query = querie;
    }

    public void run() {
        try {
            _query.execute(null);
        } catch (Throwable x) {
            // Only the message survives, not the original type or cause; exc is written without
            // synchronization, so read it only after join().
            exc = new DKException(x.getMessage());
        }
    }

    public short qlType() {
        return _query.qlType();
    }

    public Object result()
            throws DKException, Exception {
        return _query.result();
    }

    public dkResultSetCursor resultSetCursor()
            throws DKException, Exception {
        return _query.resultSetCursor();
    }

    public int numberOfResult() {
        return (_query.numberOfResults());
    }

    public java.lang.Throwable exc = null;
    private dkQuery _query;
} // PThreadOptDL

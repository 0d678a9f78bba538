/*
 * Runs on its own thread to pull results from a DB2 result set cursor in batches of the callback's
 * threshold size and hand each batch to the callback. It stops when the cursor is empty or the
 * callback returns true. The constructor registers the thread with the datastore, which returns
 * the name getCallbackName reports, and run deregisters it on every exit path. On a failure the
 * error is kept in exc and reported to the callback. An empty final batch follows unless the final
 * batch was already sent.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

// feeds the results of a cursor to a callback object
class PCallbackThreadDB2 extends Thread {

    PCallbackThreadDB2(
        DKDatastoreDB2 dkds,
        dkResultSetCursor curs,
        dkCallback callbackObj)
            throws DKException, Exception {
        _ds = dkds;
        _curs = curs;
        _callbackObj = callbackObj;
        // add yourself for later removal (0 adds, 1 removes)
         _name = _ds.addRemoveCallbackThread(this, 0);
    }

    public void run() {
        int action = 1;
        boolean doneWithData = false;
        // finalSent and destroyed record which cleanup steps already ran, so a catch block sends
        // no second final batch and does not destroy the cursor twice.
        boolean finalSent = false;
        boolean destroyed = false;
        int ndata = 0;
        try {
            ndata = _callbackObj.getThreshold();
            while (!doneWithData) {
                DKSequentialCollection data = new DKSequentialCollection();
                boolean anyData = _curs.fetchNextN(ndata, data);
             // no more data: deliver the final set
                if (!anyData) {
                    _callbackObj.dataCallback(data, true);
                    finalSent = true;
                    doneWithData = true;
                } else {
                    // A true return from the callback ends the loop early; the cursor is then
                    // destroyed without a final call carrying true.
                    doneWithData = _callbackObj.dataCallback(data, false);
                }
            }
            _curs.destroy();
            destroyed = true;
            _ds.addRemoveCallbackThread(this, action);
            return;
        } catch(DKException dke) {
            // Only the message is copied into the new DKException, so exc keeps neither the
            // original stack trace nor its cause.
            exc = new DKException(dke.getMessage());
            if (!finalSent) try {
                _callbackObj.reportException((DKException) exc);
		        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            } catch(Exception e) { }
            // Failures in reporting or cleanup are swallowed so the remaining steps still run.
            try {
		        if (!destroyed) _curs.destroy();
                _ds.addRemoveCallbackThread(this, action);
            } catch(Exception e) { }
            return;
        } catch(ThreadDeath td) {
            // Handled like the other failures but without an exception report, and rethrown after
            // cleanup so the thread still ends through ThreadDeath.
            try {
                if (!finalSent)
                   _callbackObj.dataCallback(new DKSequentialCollection(), true);
            } catch(Exception e) { }
            try {
		        if (!destroyed) _curs.destroy();
		        _ds.addRemoveCallbackThread(this, action);
            } catch(Exception e) { }
            throw td;
        } catch(Exception e) {
            exc = new DKException(e.getMessage());
            if (!finalSent) try {
                _callbackObj.reportException((DKException) exc);
		        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            } catch(Exception ee) { }
            try {
		        if (!destroyed) _curs.destroy();
		        _ds.addRemoveCallbackThread(this, action);
            } catch(Exception ee) { }
            return;
        } catch(Throwable z) {
            exc = new DKException(z.getMessage());
            if (!finalSent) try {
                _callbackObj.reportException((DKException) exc);
		        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            } catch(Exception zz) { }
            try {
		        if (!destroyed) _curs.destroy();
		        _ds.addRemoveCallbackThread(this, action);
            } catch(Exception zz) { }
            return;
        }
    }

    String getCallbackName() {
        return _name;
    }

    /**
     * Null unless run failed; public, so it can be read from another thread after this one ends.
     */
    public  Throwable exc = null;

    private DKDatastoreDB2 _ds = null;
    private dkResultSetCursor _curs = null;
    private dkCallback _callbackObj = null;
    private String _name = null;
    private static final String copyright =
 		 "\n\nLicensed Materials - Property of Example Corp\n"
              + "Example Content Server Enterprise Edition V8  (program number 5724-B19)\n"
              + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
              + "US Government Users Restricted Rights - Use, duplication or\n"
              + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

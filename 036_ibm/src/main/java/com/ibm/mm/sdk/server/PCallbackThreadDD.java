/*
 * Mirrors the DB2 callback thread for a DKDatastoreDD datastore: threshold-sized batches go from
 * the cursor to the callback until the cursor runs dry or the callback returns true. Unlike the
 * DB2 thread, it keeps no record of whether the final batch was sent or the cursor destroyed. Its
 * cleanup sits in one finally block shared by every path.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

// feeds the results of a cursor to a callback object
class PCallbackThreadDD extends Thread {
    PCallbackThreadDD(
        DKDatastoreDD dkdd,
        dkResultSetCursor curs,
        dkCallback callbackObj)
            throws DKException, Exception {
        _ds = dkdd;
        _curs = curs;
        _callbackObj = callbackObj;
        // add yourself for later removal (0 adds, 1 removes)
        _name = _ds.addRemoveCallbackThread(this, 0);
    }

    /**
     * Same loop as the DB2 thread. The cursor is destroyed and the thread deregisters itself
     * however run ends.
     */
    public void run() {
        int action = 1;
        boolean doneWithData = false;
        int ndata = 0;
        try {
            ndata = _callbackObj.getThreshold();
            while (!doneWithData) {
                DKSequentialCollection data = new DKSequentialCollection();
                boolean anyData = _curs.fetchNextN(ndata, data);
         // no more data: deliver the final set
                if (!anyData) {
                    _callbackObj.dataCallback(data, true);
                    doneWithData = true;
                } else {
                    doneWithData = _callbackObj.dataCallback(data, false);
                }
            }
            return;
        } catch(DKException dke) {
	    // reportException and the empty final call are not wrapped in try, so if either throws,
	    // that exception leaves run after the finally block has run.
	    exc = new DKException(dke.getMessage());
            _callbackObj.reportException((DKException) exc);
	        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            return;
        } catch(ThreadDeath td) {
		_callbackObj.dataCallback(new DKSequentialCollection(), true);
		return;
        } catch(Exception e) {
	    exc = new DKException(e.getMessage());
            _callbackObj.reportException((DKException) exc);
	        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            return;
        } catch(Throwable z) {
	    exc = new DKException(z.getMessage());
            _callbackObj.reportException((DKException) exc);
	        _callbackObj.dataCallback(new DKSequentialCollection(), true);
            return;
        } finally {
            try {
                _curs.destroy();
            } catch(Exception e) { }
            // A deregistration failure is stored in exc only when no earlier error was recorded,
            // so the first error is the one kept.
            try {
                _ds.addRemoveCallbackThread(this, action);
            } catch(Exception e) {
                if (exc == null)
                    exc = new DKException(e.getMessage());
            }
        }
    }

    String getCallbackName() {
        return _name;
    }

    /**
     * Null unless run failed; public, so it can be read from another thread after this one ends.
     */
    public  Throwable exc = null;

    private DKDatastoreDD _ds = null;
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

/*
 * Runs a result-set cursor on its own thread and passes its rows to a user callback in batches of
 * the callback's threshold size, ending with one batch marked done=true. Fetching stops when the
 * cursor reports no more rows or the callback returns true, and the cursor is then destroyed. On a
 * failure other than thread death the error is wrapped, stored in exc and reported; every failure
 * path then sends an empty done=true batch and still destroys the cursor.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadFolderFed extends Thread {
	PCallbackThreadFolderFed(DKDatastoreFed ds, dkResultSetCursor curs, dkCallback co) throws DKException, Exception {
		super();
		_ds = ds;
		_curs = curs;
		_callbackObj = co;
	}

	public void run() {
		DKSequentialCollection queryResultColl = null;
		int coThreshold = 0;
		boolean done = false;
		try {
			// The threshold is read once, so a later change to the callback's threshold does not
			// alter the batch size of this run.
			coThreshold = _callbackObj.getThreshold();
			while (!done) {
				queryResultColl = new DKSequentialCollection();
				// A false return is taken as the end of the results, and whatever rows it put into
				// the fresh collection go out as the final batch.
				if (!_curs.fetchNextN(coThreshold, queryResultColl)) {
					_callbackObj.dataCallback(queryResultColl, true);
					done = true;
				} else {
					// The callback's return value doubles as a cancel request: true ends the loop
					// with no done=true batch from this thread.
					done = _callbackObj.dataCallback(queryResultColl, false);
				}
			}
			_curs.destroy();
		}
		catch(ThreadDeath td) {			
			try {
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				_curs.destroy();
			} catch (Exception e1) {}

			throw td;
		}
		catch (DKException exp) {
			exc = new DKException(exp.getMessage());
			try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				_curs.destroy();
			} catch (Exception e1) {}
		} catch (Exception exp) {
			exc = new DKException(exp.getMessage());
			try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				_curs.destroy();
			} catch (Exception e1) {}
		} catch (Throwable exp) {
			exc = new DKException(exp.getMessage());
			try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				_curs.destroy();
			} catch (Exception e1) {}
		}
	}
	String getCallbackName() {
		return _name;
	}
	public Throwable exc = null;
	private DKDatastoreFed _ds;
	private dkResultSetCursor _curs;
	private dkCallback _callbackObj;
	private String _name = "";

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	}

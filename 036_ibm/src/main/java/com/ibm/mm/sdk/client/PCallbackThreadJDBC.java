/*
 * Pulls rows from a result-set cursor in a background thread and passes them to a user callback in
 * batches of the callback's threshold, the last batch carrying done=true. Construction registers
 * the thread with the datastore and keeps the returned name. run ends by destroying the cursor and
 * removing that registration, on the normal path and on each failure path. Errors other than
 * thread death are wrapped in a DKException, stored in exc and reported, then an empty done=true
 * batch is sent unless the final batch already went out.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadJDBC extends Thread {
	PCallbackThreadJDBC(DKDatastoreJDBC ds, dkResultSetCursor curs, dkCallback co) throws DKException, Exception {
		super();
		_ds = ds;
		_curs = curs;
		_callbackObj = co;
		_name = _ds.addRemoveCallbackThread(this, 0);
	}

	public void run() {
		DKSequentialCollection queryResultColl = null;
		int coThreshold = 0;
		boolean done = false;
		boolean finalSent = false;
		boolean destroyed = false;
		try {
			coThreshold = _callbackObj.getThreshold();
			while (!done) {
				queryResultColl = new DKSequentialCollection();
				// Each fetch fills a new collection; a false return marks the end, and that
				// collection becomes the final batch.
				if (!_curs.fetchNextN(coThreshold, queryResultColl)) {
					_callbackObj.dataCallback(queryResultColl, true);
					finalSent = true;
					done = true;
				} else {
					// When the callback returns true the loop exits and the cursor is closed
					// without a done=true batch.
					done = _callbackObj.dataCallback(queryResultColl, false);
				}
			}
			_curs.destroy();
			// Recorded so that a throw from the deregistration below does not lead the catch
			// clauses to destroy the cursor again.
			destroyed = true;
			// remove callback thread from datastore collection
			_ds.addRemoveCallbackThread(this, 1);
		}
		catch(ThreadDeath td) {			
			try {
				if (!finalSent)
					_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				if (!destroyed) _curs.destroy();

				// remove callback thread from datastore collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {}

			// Rethrown after cleanup so Thread.stop still ends the thread; catching it first keeps
			// it out of the Throwable clause.
			throw td;
		}
		catch (DKException exp) {
			exc = new DKException(exp.getMessage());
			if (!finalSent) try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				if (!destroyed) _curs.destroy();
				// remove callback thread from datastore collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {}
		} catch (Exception exp) {
			exc = new DKException(exp.getMessage());
			if (!finalSent) try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				if (!destroyed) _curs.destroy();

				// remove callback thread from datastore collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {}

		} catch (Throwable exp) {
			exc = new DKException(exp.getMessage());
			if (!finalSent) try {
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch (Exception e1) {}
			try {
				if (!destroyed) _curs.destroy();

				// remove callback thread from datastore collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {}

		}
	}
	String getCallbackName() {
		return _name;
	}
	public Throwable exc = null;
	private DKDatastoreJDBC _ds;
	private dkResultSetCursor _curs;
	private dkCallback _callbackObj;
	private String _name;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

/*
 * Feeds a user callback from a result-set cursor on a separate thread, in batches sized by the
 * callback's threshold, and ends with a batch marked done=true. The constructor registers the
 * thread with the datastore and keeps the returned name; run deregisters it on every exit after
 * destroying the cursor. Two local flags, finalSent and destroyed, keep the error paths from
 * sending a second done=true batch or destroying the cursor twice. DKException and Exception
 * failures are logged before being wrapped and reported.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

class PCallbackThreadICM extends Thread {
	PCallbackThreadICM(DKDatastoreICM ds, dkResultSetCursor curs, dkCallback co) throws DKException, Exception {
		super();
		_ds = ds;
		_curs = curs;
		_callbackObj = co;
		// Flag 0 registers this thread; run passes 1 to remove the same object when it finishes.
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
				// A false return ends the results, and the rows it fetched are sent as the final
				// batch with done=true.
				if (!_curs.fetchNextN(coThreshold, queryResultColl)) {
					_callbackObj.dataCallback(queryResultColl, true);
					finalSent = true;
					done = true;
				} else {
					// The callback returning true stops fetching; no done=true batch is sent in
					// that case.
					done = _callbackObj.dataCallback(queryResultColl, false);
				}
			}
			_curs.destroy();
			// Set before deregistering so that, if deregistration throws, the catch clauses skip a
			// second destroy.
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

			// Rethrown after cleanup so the stopped thread still ends; it is caught ahead of
			// Throwable so it is not reported as an error.
			throw td;
		}
		catch (DKException exp) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exp));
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
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exp));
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
	private DKDatastoreICM _ds;
	private dkResultSetCursor _curs;
	private dkCallback _callbackObj;
	private String _name;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

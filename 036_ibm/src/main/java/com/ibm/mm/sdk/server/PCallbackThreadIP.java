package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
 * Fetches from the cursor on its own thread and passes each batch to the callback. Every exit path
 * destroys the cursor and unregisters from the datastore.
 */
class PCallbackThreadIP extends Thread {
	private static final String copyright = "\n\n" + "Licensed Materials - Property of Sample Vendor\n" + "DB2 Content Manager Enterprise Edition V8 "
			+ " (program number 5724-B19)\n"
			+ "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	public Throwable exc = null;
	private DKDatastoreIP _ds;
	private dkResultSetCursor _curs;
	private dkCallback _callbackObj;
	private String _name;

	/**
	 * Constructor.  Creates a new PCallbackThreadIP thread.
	 * 
	 * @param ds is the DKDatastoreIP object.
	 * @param curs is the result set cursor to fetch from.
	 * @param callbackObj is the dkCallback object.
	 */
	PCallbackThreadIP(DKDatastoreIP ds, dkResultSetCursor curs, dkCallback callbackObj) throws DKException, Exception {
		_ds = ds;
		_curs = curs;
		_callbackObj = callbackObj;
		// Registered before the thread starts, so getCallbackName works at once.
		_name = _ds.addRemoveCallbackThread(this, 0);
	}

	/**
	 * Runs the thread.
	 */
	public void run() {
		Object e = null;
		boolean isDone = false;
		boolean finalSent = false;
		boolean destroyed = false;
		int sCard = 0;

		try {
			int thrshold = _callbackObj.getThreshold();

			// hand batches of up to thrshold items to the callback until the cursor or the callback is finished
			while (!isDone) {
				DKSequentialCollection sCol = new DKSequentialCollection();
				// False means the cursor is exhausted; that last batch, possibly empty, still goes
				// out with done=true.
				if (!_curs.fetchNextN(thrshold, sCol)) {
					// it's done
					_callbackObj.dataCallback(sCol, true);
					finalSent = true;
					isDone = true;
				} else {
					// A true return stops fetching early, and no separate done=true call follows.
					isDone = _callbackObj.dataCallback(sCol, false);
				}
			}
			// done, destroy qry cursor
			_curs.destroy();
			destroyed = true;
			// remove self from ds map
			_ds.addRemoveCallbackThread(this, 1);
		}
		catch (DKException dke) {
			// Only the message survives; the original type and stack trace are lost.
			exc = new DKException(dke.getMessage());
			if (!finalSent) try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				// An empty done=true batch ends the callback the same way a normal finish does.
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception ee) {}
			try {
				// done, destroy qry cursor
				if (!destroyed) _curs.destroy();
				// remove self from ds map
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception ee) {}
		}
		catch (ThreadDeath td) {
			try {
				// done, send last batch
				if (!finalSent)
					_callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception ee) {}
			try {
				// done, destroy qry cursor
				if (!destroyed) _curs.destroy();
				// remove self from ds map
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception ee) {}
			// Rethrown after cleanup so the thread still terminates; this path reports no
			// exception.
			throw td;
		}
		catch (Exception ee) {
			exc = new DKException(ee.getMessage());
			if (!finalSent) try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception eee) {}
			try {
				// done, destroy qry cursor
				if (!destroyed) _curs.destroy();
				// remove self from ds map
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception eee) {}
		}
		catch (Throwable th) {
			exc = new DKException(th.getMessage());
			if (!finalSent) try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception eee) {}
			try {
				// done, destroy qry cursor
				if (!destroyed) _curs.destroy();
				// remove self from ds map
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception eee) {}
		}
	}

	/**
	 * Returns the name this callback thread was registered under in the datastore.
	 */
	String getCallbackName() {
		return _name;
	}
}

/*
 * Runs a result-set cursor on its own thread, fetching rows in batches sized by the callback's
 * threshold and handing each batch to the callback until the cursor runs out or the callback
 * returns true. The constructor registers the thread with the datastore and keeps the returned
 * name. On every ending, run tries to destroy the cursor and unregister the thread. The finalSent
 * and destroyed flags stop the error handlers from sending a second final batch or destroying the
 * cursor twice.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadDJ extends Thread
{
	/**
	 * Holds the failure seen by run, rewrapped as a DKException that keeps only the message; it
	 * stays null after a normal run or a ThreadDeath stop.
	 */
	public Throwable	exc = null;

	private DKDatastoreDJ	_ds;
	private dkResultSetCursor		_curs;
	private dkCallback		_callbackObj;
	private String			_name;


	PCallbackThreadDJ (DKDatastoreDJ ds, dkResultSetCursor curs, dkCallback callbackObj)
		throws DKException, Exception
	{
		_ds = ds;
		_curs = curs;
		_callbackObj = callbackObj;
		// 0 = add this callback thread
		_name = _ds.addRemoveCallbackThread(this, 0);
	}

	public void run()
	{
		int				n = 0;
		DKSequentialCollection	resultDDOCollection=null;
		boolean			fetched = false;
		boolean finalSent = false;
		boolean destroyed = false;
		int				rc = 0;

		try {
			// The threshold is read once, so every fetchNextN call in this run asks for the same
			// number of rows.
			n = _callbackObj.getThreshold();

			while (!fetched) {
				// create sequential collection for holding result rows
	 			resultDDOCollection = new DKSequentialCollection();

				// get number of result rows specified by n
				if (!_curs.fetchNextN(n, resultDDOCollection) ) {
					// no more rows in this operation will be returned
					_callbackObj.dataCallback(resultDDOCollection, true);
					// Once the callback has had its done batch, the error handlers neither report
					// nor send another final batch.
					finalSent = true;
					fetched = true;
				}
				else {
					// A true return means the callback wants no more rows, so the loop ends and
					// the cursor is destroyed with any remaining rows unread.
					fetched = _callbackObj.dataCallback(resultDDOCollection, false);
				}
			}
			// destroy cursor and remove thread (1 = remove)
			_curs.destroy();
			// This is set before removal, so if removal fails the handlers do not destroy the
			// cursor a second time.
			destroyed = true;
			_ds.addRemoveCallbackThread(this, 1);
		}
		catch (DKException ex) {
			exc = new DKException(ex.getMessage());
			// The empty done batch closes the callback's stream after the reported error, so it is
			// not left waiting for more data.
			if (!finalSent) try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch(Exception e){}
			try {
				// destroy cursor and remove thread
				if (!destroyed) _curs.destroy();
				_ds.addRemoveCallbackThread(this, 1);
			} catch(Exception e){}
		}
		catch (ThreadDeath t) {
			// A stopped thread still closes the callback's stream and frees the cursor without
			// reporting an error, then rethrows so the thread actually terminates.
			try {
				if (!finalSent)
					_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch(Exception e){}
			try {
				if (!destroyed) _curs.destroy();
				_ds.addRemoveCallbackThread(this, 1);
			} catch(Exception e){}
			throw t;
		}
		catch (Exception ex) {
			exc = new DKException(ex.getMessage());
			if (!finalSent) try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch(Exception e){}
			try {
				// destroy cursor and remove thread
				if (!destroyed) _curs.destroy();
				_ds.addRemoveCallbackThread(this, 1);
			} catch(Exception e){}
		}
		catch (Throwable t) {
			// This catches errors other than ThreadDeath, which the earlier clause catches, and
			// handles them the same way as exceptions.
			exc = new DKException(t.getMessage());
			if (!finalSent) try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
			} catch(Exception e){}
			try {
				// destroy cursor and remove thread
				if (!destroyed) _curs.destroy();
				_ds.addRemoveCallbackThread(this, 1);
			} catch(Exception e){}
		}

	}

	/**
	 * Returns the name that the datastore gave at registration.
	 */
	String getCallbackName()
	{
		return _name;
	}


}

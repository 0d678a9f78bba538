/*
 * Runs a result-set cursor on its own thread, fetching rows in batches sized by the callback's
 * threshold and passing each batch to the callback until the cursor is exhausted or the callback
 * returns true. The constructor registers the thread with the datastore and keeps the returned
 * name. When run ends, it destroys the cursor and unregisters the thread. The finalSent and
 * destroyed flags keep the error handlers from sending a second final batch or destroying the
 * cursor twice.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

public class PCallbackThreadIC extends Thread
{
	/**
	 * Failure from run, rewrapped as a DKException that keeps only the message; it stays null on
	 * success or a ThreadDeath stop.
	 */
	public Throwable	exc = null;

	private DKDatastoreIC	ds;
	private dkResultSetCursor		curs;
	private dkCallback		callbackObj;
	private String			name;


	public PCallbackThreadIC (DKDatastoreIC ds, dkResultSetCursor curs, dkCallback callbackObj)
	throws DKException, Exception
	{
		this.ds = ds;
		this.curs = curs;
		this.callbackObj = callbackObj;
		// Registration happens here, before run starts, and the returned name is what
		// getCallbackName gives back.
		name = ds.addCallbackThread(this);
	}

	public void run()
	{
		int     resultSize = 0;

		DKSequentialCollection	resultDDOCollection;
		boolean finalSent = false;
		boolean destroyed = false;

		try {

			resultSize = callbackObj.getThreshold();

			while (true) {

				// create sequential collection for holding result rows
				resultDDOCollection = new DKSequentialCollection();

				// get number of result rows specified by resultSize
				if (!curs.fetchNextN(resultSize, resultDDOCollection)) {

					// no more rows in this operation will be returned
					callbackObj.dataCallback(resultDDOCollection, true);
					finalSent = true;

					break;
				}

				// A true return from the callback stops fetching, so unread rows are dropped when
				// the cursor is destroyed below.
				if (callbackObj.dataCallback(resultDDOCollection, false)) {
					break;
				}
			}

			// destroy cursor and remove thread
			curs.destroy();
			// This is marked before removal, so a failing removal does not lead the handler to
			// destroy the cursor again.
			destroyed = true;
			ds.removeCallbackThread(this);
		}
		catch (DKException ex) {

			exc = new DKException(ex.getMessage());
			try {
				// The inner finally destroys the cursor and removes the thread even when reporting
				// or the final batch throws; this is the one handler that prints cleanup failures.
				try {
					if (!finalSent) {
						callbackObj.reportException((DKException)exc);
						callbackObj.dataCallback(new DKSequentialCollection(), true);
					}
				}
				finally {
					// destroy cursor and remove thread
					if (!destroyed) curs.destroy();
					ds.removeCallbackThread(this);
				}
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		catch (ThreadDeath t) {
			// A stopped thread sends no error report but still ends the callback's stream and
			// frees the cursor, then rethrows so the thread terminates.
			try {
				if (!finalSent)
					callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception e) { }
			try {
				if (!destroyed) curs.destroy();
				ds.removeCallbackThread(this);
			}
			catch (Exception e) { }

			throw t;
		}
		catch (Exception ex) {
			exc = new DKException(ex.getMessage());
			if (!finalSent) try {
				callbackObj.reportException((DKException)exc);
				callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception e) { }
			try {
				// destroy cursor and remove thread
				if (!destroyed) curs.destroy();
				ds.removeCallbackThread(this);
			}
			catch (Exception e) { }
		}
		catch (Throwable t) {
			// This handles errors other than ThreadDeath, which is caught first, in the same way
			// as exceptions.
			exc = new DKException(t.getMessage());
			if (!finalSent) try {
				callbackObj.reportException((DKException)exc);
				callbackObj.dataCallback(new DKSequentialCollection(), true);
			}
			catch (Exception e) { }
			try {
				// destroy cursor and remove thread
				if (!destroyed) curs.destroy();
				ds.removeCallbackThread(this);
			} catch(Exception e){}
		}

	}

	String getCallbackName()
	{
		return name;
	}


}

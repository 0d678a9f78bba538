/*
 * Drains a query result cursor on its own thread, passing its rows to the caller's callback in
 * batches of the callback's threshold size. The constructor registers the thread with the
 * datastore using code 0 and keeps the name it returns. run fetches until the cursor runs out or
 * the callback returns true, then destroys the cursor and deregisters using code 1. Failures are
 * reported to the callback, followed by an empty final batch and the same cleanup.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadIP extends Thread
{
	private static final String copyright =
    "ExampleCo Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(C) Copyright ExampleCo 1998, 2002.\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo";

	PCallbackThreadIP(DKDatastoreIP ds, dkResultSetCursor curs,dkCallback func) throws DKException, Exception
	{
		_ds = ds;
		_curs = curs;
		_callbackObj = func;
		_name = _ds.addRemoveCallbackThread(this,0);
	}

	public void run()
	{
		boolean eod;
		DKSequentialCollection coll = null;
		int threshold=0;

		try
		{
			try
			{
				threshold = _callbackObj.getThreshold();
				eod = false;

				for (;eod==false;)
				{
					coll = new DKSequentialCollection();
					// Once fetchNextN returns false, its last batch, which may be short or empty,
					// goes out as final; a true reply from the callback ends the loop early
					// without one.
					if (_curs.fetchNextN(threshold,coll))
					{
						eod = _callbackObj.dataCallback(coll,false);
					}
					else
					{
						_callbackObj.dataCallback(coll,true);
						eod = true;
					}
				}

				_curs.destroy();
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (DKException newexc)
			{
				exc = new DKException(newexc.getMessage());
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(),true);

				_curs.destroy();
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (ThreadDeath th)
			{
				// ThreadDeath still gives the callback an empty final batch and cleans up,
				// ignoring cleanup errors, then is rethrown so the thread stops.
				try
				{
					_callbackObj.dataCallback(new DKSequentialCollection(),true);

					_curs.destroy();
					_ds.addRemoveCallbackThread(this,1);
				}
				catch (Exception cleanupExc)
				{
				}
				throw th;
			}
			catch (Exception newexc)
			{
				exc = new DKException(newexc.getMessage());
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(),true);

				_curs.destroy();
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (Throwable e)
			{
				exc =  new DKException(e.getMessage());
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(),true);

				_curs.destroy();
				_ds.addRemoveCallbackThread(this,1);
			}
		}
		catch (Exception excp)
		{
		}
	}

	String getCallbackName()
	{
		return _name;
	}

	public Throwable	exc = null;
	private DKDatastoreIP	_ds;
	private dkResultSetCursor			_curs;
	private dkCallback		_callbackObj;
	private String			_name;
}

/*
 * Drains a query result cursor on its own thread, passing the rows to the caller's callback in
 * batches of the callback's threshold size. The constructor registers the thread with the
 * datastore using code 0 and keeps the returned name. run fetches batches until the cursor is
 * exhausted or the callback returns true, then destroys the cursor and deregisters using code 1.
 * On an error the callback receives the error and an empty final batch before the same cleanup.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadIC extends Thread
{
	PCallbackThreadIC(DKDatastoreIC ds, dkResultSetCursor curs,dkCallback func) throws DKException, Exception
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
					// When fetchNextN returns false, that last batch, possibly short or empty, is
					// sent as final; if the callback stops early by returning true, no final batch
					// is sent.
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
	private DKDatastoreIC	_ds;
	private dkResultSetCursor			_curs;
	private dkCallback		_callbackObj;
	private String			_name;
}

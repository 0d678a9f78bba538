/*
 * Drains a query result cursor on its own thread, sending its rows to the caller's callback in
 * batches of the callback's threshold size. The constructor registers the thread with the
 * datastore using code 0 and keeps the returned name. run fetches until the cursor is exhausted or
 * the callback returns true, then destroys the cursor and deregisters using code 1. On an error
 * the callback gets the error and an empty final batch.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadJDBC extends Thread
{
	PCallbackThreadJDBC(DKDatastoreJDBC ds, dkResultSetCursor curs,dkCallback func) throws DKException, Exception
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
					// A false result from fetchNextN means this batch, possibly short or empty, is
					// the last and is sent as final; a true reply from the callback stops early
					// with no final batch.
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
				try
				{
					exc = new DKException(newexc.getMessage());
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				finally
				{
					_curs.destroy();
					_ds.addRemoveCallbackThread(this,1);
				}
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
				try
				{
					exc = new DKException(newexc.getMessage());
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				finally
				{
					_curs.destroy();
					_ds.addRemoveCallbackThread(this,1);
				}
			}
			catch (Throwable e)
			{
				try
				{
					exc =  new DKException(e.getMessage());
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				finally
				{
					_curs.destroy();
					_ds.addRemoveCallbackThread(this,1);
				}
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
	private DKDatastoreJDBC	_ds;
	private dkResultSetCursor			_curs;
	private dkCallback		_callbackObj;
	private String			_name;
}

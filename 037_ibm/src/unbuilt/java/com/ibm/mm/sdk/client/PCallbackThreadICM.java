/*
 * Drains a query result cursor on its own thread, handing the rows to the caller's callback in
 * batches of the callback's threshold size. The constructor registers the thread with the
 * datastore using code 0 and stores the returned name. run fetches until the cursor is exhausted
 * or the callback returns true, then destroys the cursor and deregisters using code 1. On an error
 * it logs the exception, passes it to the callback with an empty final batch, and then does the
 * same cleanup.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

class PCallbackThreadICM extends Thread
{
	PCallbackThreadICM(DKDatastoreICM ds, dkResultSetCursor curs,dkCallback func) throws DKException, Exception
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
					// A false result from fetchNextN ends the loop after its batch, possibly short
					// or empty, is sent as final; a true reply from the callback stops the loop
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
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(newexc));

				exc = new DKException(newexc.getMessage());
				// The callback calls are guarded, so an exception thrown by them still lets the
				// cursor be destroyed and the thread deregistered.
				try
				{
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				catch (Exception cleanupExc)
				{
				}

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
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(newexc));

				exc = new DKException(newexc.getMessage());
				try
				{
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				catch (Exception cleanupExc)
				{
				}

				_curs.destroy();
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (Throwable e)
			{
				exc =  new DKException(e.getMessage());
				try
				{
					_callbackObj.reportException((DKException)exc);
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
				}
				catch (Exception cleanupExc)
				{
				}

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
	private DKDatastoreICM	_ds;
	private dkResultSetCursor			_curs;
	private dkCallback		_callbackObj;
	private String			_name;
}

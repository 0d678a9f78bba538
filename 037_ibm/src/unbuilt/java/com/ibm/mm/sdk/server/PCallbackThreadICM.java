package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

class PCallbackThreadICM extends Thread
{
	/**
	 * Action codes passed to addRemoveCallbackThread to register or unregister this thread.
	 */
	static final int ADD_ACTION = 0;
	static final int REMOVE_ACTION = 1;
	private DKDatastoreICM	_ds;
	private dkResultSetCursor		_curs;
	private dkCallback		_callbackObj;
	private String			_name;
 	/**
 	 * Defaults to false; this class only stores and returns it.
 	 */
 	private boolean			_allowDatastoreActions = false;

	PCallbackThreadICM (DKDatastoreICM ds, dkResultSetCursor curs, dkCallback callbackObj)
		throws DKException, Exception
	{
		_ds = ds;
		_curs = curs;
		_callbackObj = callbackObj;
		_name = _ds.addRemoveCallbackThread(this, ADD_ACTION);
	}

	public void run()
	{
		int				n = 0;
		DKSequentialCollection	resultDDOCollection=null;
		boolean			fetched = false;

		try {
			// The batch size is read from the callback once and used for every fetch.
			n = _callbackObj.getThreshold();

			while(!fetched) {
				// create sequential collection for holding result rows
				resultDDOCollection = new DKSequentialCollection();

				// get number of result rows specified by n
				if (!_curs.fetchNextN(n, resultDDOCollection) ) {
					// no more rows in this operation will be returned
					_callbackObj.dataCallback(resultDDOCollection, true);
					fetched = true;
				}
				else {
					fetched = _callbackObj.dataCallback(resultDDOCollection, false);
				}
			}
			// destroy cursor and remove thread
			_curs.destroy();
			_ds.addRemoveCallbackThread(this, REMOVE_ACTION);
		}
		catch (DKException ex) {
			// Every error path goes through cleanUpOnError, so the callback always gets a final
			// empty batch marked done.
			cleanUpOnError(ex);
		}
		catch (ThreadDeath t) {
			// Null is passed, so reportException receives null for ThreadDeath, which is then
			// rethrown to end the thread.
			cleanUpOnError(null);
			throw t;
		}
		catch (Exception ex) {
// Only the generic Exception branch logs before cleanup.
DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			cleanUpOnError(ex);
		}
		catch (Throwable t) {
			cleanUpOnError(t);
		}

	}

	String getCallbackName()
	{
		return _name;
	}

	/**
	 * Retrieve the allowDatastoreActions value for this callback thread.  This value represents whether
	 *  the callback thread can do actions inside its datastore callback method.
	 */
	boolean allowDatastoreActions() {
		return _allowDatastoreActions;
	}

	/**
	 * Set the allowDatastoreActions value for this callback thread.
	 */
	void allowDatastoreActions(boolean allowDatastoreActions) {
		_allowDatastoreActions = allowDatastoreActions;
	}

	/**
	 * Errors raised during cleanup are swallowed so run returns normally; the final done batch
	 * goes out before the cursor is destroyed and the thread is removed.
	 */
	private void cleanUpOnError(Throwable ex) {
		DKException exc = null;
		try {
			if (ex != null)
				exc = new DKException(ex.getMessage());
			_callbackObj.reportException(exc);
			_callbackObj.dataCallback(new DKSequentialCollection(), true);
		} catch(Exception e) {}
		try {
			// destroy cursor and remove this callback thread
			_curs.destroy();
			_ds.addRemoveCallbackThread(this, REMOVE_ACTION);
		} catch(Exception e) {}
	}
	
}

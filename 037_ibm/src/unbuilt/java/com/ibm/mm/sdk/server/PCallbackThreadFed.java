/*
 * Acts as a thread and as a dkCallback placed between several datastore queries and one user
 * callback. Each datastore's batches arrive at dataCallback, which regroups rows toward batches of
 * exactly _threshold, holds a short remainder in _tmpddoList, and counts datastores that report
 * done. After addDSDone has fixed the datastore count and all of them have reported done, or once
 * the user callback cancels, the held rows go out as the final batch. Then run, waiting on this
 * object's monitor, is notified to return the datastores to the pool and unregister.
 * callbackSyncObject serializes dataCallback and addDSDone.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

class PCallbackThreadFed extends Thread implements dkCallback, DKConstantFed, DKMessageIdFed, Serializable
{


	/**
	 * Failure seen while regrouping or in run, kept as a DKException that carries only the
	 * message.
	 */
	public Throwable	exc = null;

	private DKDatastoreFed			_ds;
	private dkCallback				_callbackObj;
	private String					_name;
	/**
	 * Set by cancelQuery or by a true return from the user callback; the next dataCallback then
	 * ends the query.
	 */
	private boolean					_cancel = false;
	private int						_threshold = 0;
	/**
	 * True once the user callback has had its final batch; run waits until this is set.
	 */
	private boolean					_isDone = false;
	private boolean					_addDSDone = false;
	/**
	 * Number of datastores; it stays 0 until addDSDone, so getDS rejects every index before then.
	 */
	private int						_numDS = 0;
	private int						_numDSDone = 0;
	/**
	 * Rows held back because they did not fill a batch; null when nothing is held.
	 */
	private dkCollection			_tmpddoList = null;
	private PCollection				_dsColl = new PCollection();
	private Object                  callbackSyncObject = new Object();
	

	PCallbackThreadFed (DKDatastoreFed ds, dkCallback callbackObj)
		throws DKException, Exception
	{
		_ds = ds;
		_callbackObj = callbackObj;
		// 0 = add this callback thread
		_name = _ds.addRemoveCallbackThread(this, 0);
		// The threshold is read once from the user callback; setThreshold can change it later.
		_threshold = _callbackObj.getThreshold();
	}

	public void setThreshold(int n)
	{
		_threshold = n;
	}

	public int getThreshold()
	{
		return _threshold;
	}

	public void cancelQuery()
	{
		_cancel = true;
	}

	public void addDS(dkDatastore ds)
		throws DKException, Exception
	{
		// Not synchronized; only addDSDone fixes the count from this collection.
		_dsColl.add(ds);
	}

	public void addDSDone()
		throws DKException, Exception
	{
		synchronized (callbackSyncObject) {
		_addDSDone = true;
		_numDS = _dsColl.numberOfElements();
		// when every datastore reported its end before the count was known, the query ends here
		if (_numDSDone == _numDS && !_isDone) {
			_isDone = true;
			// The held rows, or an empty collection, go out as the final batch.
			_callbackObj.dataCallback(_tmpddoList != null ? _tmpddoList : new DKSequentialCollection(), true);
			_tmpddoList = null;
			synchronized (this) {
				// Wakes run so it can release the datastores.
				notify();
			}
		}
		}
	}

	public dkDatastore getDS(int i)
		throws DKException, Exception
	{
		DKDDO	ddo = null;

		// Valid indexes run from 1 to _numDS, and anything else gets usage error 303.
		if (i > 0 && i <= _numDS) {
			return(dkDatastore)_dsColl.elementAt(i);
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
	}

	/**
	 * Returns true once the query has ended, which the fetch loops of the cursor threads treat as
	 * a request to stop sending.
	 */
	public boolean dataCallback(dkCollection ddoColl, boolean isDone)
	{
	    synchronized (callbackSyncObject) {
			
		boolean			allDone = false;
		DKDDO			ddo = null;
		dkIterator		iter = null;
		int 			len = 0;
		int				leftOver = 0;
		int				newLeftOver = 0;
		int				numLeftOver = 0;
		dkCollection	rs = null;
		
		try {
			// populate a collection (this data needs to be passed to user callback)
			DKSequentialCollection tmpDDOList = new DKSequentialCollection();
			// Rows are copied into a new list, so the incoming collection itself is never held or
			// forwarded.
			dkIterator iter2 = ddoColl.createIterator();
			while (iter2.more()) {
				tmpDDOList.addElement((DKDDO)iter2.next());
			}
			if (tmpDDOList != null) {
				len = tmpDDOList.cardinality();
			}
	
			if (isDone) {
				_numDSDone++;
				// A done batch from one datastore ends the query only when the count is known and
				// every datastore has reported done.
				if (!_addDSDone || _numDSDone != _numDS) {
					// we do not know yet if all data for this federated query has been seen yet
					isDone = false;
					// With threshold 10 and nothing held, 7 rows are held, 10 rows are sent as a
					// batch, and 12 rows are forwarded whole without regrouping.
					if (len <= _threshold) {
						if (_tmpddoList == null) {
							// no data from previous processing of result sets
							if (len < _threshold) {
								_tmpddoList = tmpDDOList;
							}
							else {
								rs = tmpDDOList;
							}
						}
						else {
							// With threshold 10 and 6 held, 3 new rows give 9 held; 4 give a full
							// batch of 10 and clear the hold; 7 send the first 4 with the held 6
							// and hold the last 3.
							leftOver = _tmpddoList.cardinality();
							newLeftOver = leftOver + len;
							if ( newLeftOver < _threshold) {
								iter = tmpDDOList.createIterator();
								while(iter.more()) {
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
							}
							else if (newLeftOver == _threshold)  {
								iter = tmpDDOList.createIterator();
								while(iter.more()) {
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
								rs = _tmpddoList;
								_tmpddoList = null;
							}
							else {		// newLeftOver is greater than threshold
								// numLeftOver is the number of rows that are needed in order to get
								// a result set of size "_threshold"
								numLeftOver = _threshold - leftOver;
								iter = tmpDDOList.createIterator();
								int		count = 0;
								boolean	needMore = false;
								// The first loop stops after numLeftOver rows, and the same
								// iterator then carries the rest into the new hold.
								while (!needMore && iter.more()){
									count++;
									if (count == numLeftOver) {
										needMore = true;
									}
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
								rs = _tmpddoList;
								_tmpddoList = new DKSequentialCollection();
								while(iter.more()) {
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
							}
						}
					}
					else
						rs = tmpDDOList;
				}
				else {
					// we know that all result sets have been seen for this federated query
					isDone = true;
					// With threshold 10 and 6 held, 3 final rows go out as one final batch of 9;
					// with 7 final rows, a batch of 10 goes out first and the last 3 become the
					// final batch.
					if (len <= _threshold) {
						if (_tmpddoList == null) {
							rs = tmpDDOList;
						}
						else {
							leftOver = _tmpddoList.cardinality();
							newLeftOver = leftOver + len;
							if ( newLeftOver <= _threshold) {
								iter = tmpDDOList.createIterator();
								while(iter.more()) {
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
								rs = _tmpddoList;
								_tmpddoList = null;
							}
							else {
								numLeftOver = _threshold - leftOver;
								iter = tmpDDOList.createIterator();
								int		count = 0;
								boolean	needMore = false;
								while (!needMore && iter.more()){
									count++;
									if (count == numLeftOver) {
										needMore = true;
									}
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
	
								rs = _tmpddoList;
								// The user callback's return value becomes the cancel flag.
								_cancel = _callbackObj.dataCallback(rs,false);
								_tmpddoList = new DKSequentialCollection();
								while(iter.more()) {
									ddo = (DKDDO)iter.next();
									_tmpddoList.addElement(ddo);
								}
								rs = _tmpddoList;
								_tmpddoList = null;
							}
						}
					}
					else {
						// the held rows go out first, then the whole delivery as the final batch
						if (_tmpddoList != null) {
							_cancel = _callbackObj.dataCallback(_tmpddoList,false);
							_tmpddoList = null;
						}
						rs = tmpDDOList;
					}
				}
			}
			else {	// isDone is false
				// When nothing is held, a batch that is not done is forwarded whole, whatever its
				// size.
				if (_tmpddoList == null) {
					rs = tmpDDOList;
				}
				else {
					leftOver = _tmpddoList.cardinality();
					newLeftOver = leftOver + len;
					if ( newLeftOver < _threshold) {
						iter = tmpDDOList.createIterator();
						while(iter.more()) {
							ddo = (DKDDO)iter.next();
							_tmpddoList.addElement(ddo);
						}
					}
					else if (newLeftOver == _threshold)  {
						iter = tmpDDOList.createIterator();
						while(iter.more()) {
							ddo = (DKDDO)iter.next();
							_tmpddoList.addElement(ddo);
						}
						rs = _tmpddoList;
						_tmpddoList = null;
					}
					else {
						numLeftOver = _threshold - leftOver;
						iter = tmpDDOList.createIterator();
						int		count = 0;
						boolean	needMore = false;
						while (!needMore && iter.more()){
							count++;
							if (count == numLeftOver) {
								needMore = true;
							}
							ddo = (DKDDO)iter.next();
							_tmpddoList.addElement(ddo);
						}
						rs = _tmpddoList;
						_tmpddoList = new DKSequentialCollection();
						while(iter.more()) {
							ddo = (DKDDO)iter.next();
							_tmpddoList.addElement(ddo);
						}
					}
				}
			}
		}
		catch (DKException dke) {
			// Processing goes on to the delivery step with whatever rs holds at the point of
			// failure.
			exc = new DKException(dke.getMessage());
		}
		// Once cancelled or done, the user callback gets the last rs, or else the held DDOs, marked
		// done, and run is woken to release the datastores.
		if (_isDone && _cancel)
		{
			// If the query already finished and is cancelled, nothing more is sent and true is
			// returned.
			allDone = true;
		}
		else if (_cancel || isDone)
		{
			allDone = true;
			_isDone = true;
			if (rs == null) {
				// A pending batch goes out as final; otherwise the held rows do, or an empty
				// collection if nothing is held.
				rs = (_tmpddoList != null) ? _tmpddoList : new DKSequentialCollection();
				_tmpddoList = null;
			}
			_callbackObj.dataCallback(rs, true);
			
			synchronized (this) {
				notify();
			}
		}
		else
		{
			if (rs != null) {
				// A true return cancels the query, so the next delivery becomes the final one.
				_cancel=_callbackObj.dataCallback(rs, false);
			}
		}
		
		return allDone;
	    }
	}

	public void reportException(DKException dke)
	{
		_callbackObj.reportException(dke);
	}

	public void run()
	{
		int				i = 0;

		try {
			// _isDone is checked inside the monitor before waiting, and it is set before notify is
			// called under the same monitor, so a wake-up cannot be missed; interrupts just repeat
			// the check.
			while(!_isDone) {
				try {
					synchronized(this) {
						if (!_isDone)
							this.wait();
					}
				}
				catch(InterruptedException ie){
				}
			}
	
			dkDatastore ds = null;
			// Datastores are fetched by 1-based index and each is returned to the pool.
			for (i = 1; i <= _numDS; i++) {
				ds = (dkDatastore)getDS(i);
				_ds.returnDsToPool(ds);
			}
			_dsColl.removeAll();
			_dsColl = null;
	
			// 1 = remove this callback thread
			_ds.addRemoveCallbackThread(this, 1);
		}
		catch (DKException ex) {
			// On failure, the error is reported and an empty final batch is sent, then the same
			// release steps run, with any further failure ignored.
			exc = new DKException(ex.getMessage());
			try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
				dkDatastore ds = null;
				for (i = 1; i <= _numDS; i++) {
					ds = (dkDatastore)getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				// remove thread
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception e){};
		}
		catch (ThreadDeath t) {
			// A stopped thread sends no error report but still closes the stream and frees the
			// datastores, then rethrows.
			try {
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
				dkDatastore ds = null;
				for (i = 1; i <= _numDS; i++) {
					ds = (dkDatastore)getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
		// remove thread
				_ds.addRemoveCallbackThread(this, 1);
			} catch(Exception e){}
			throw t;
		}
		catch (Exception ex) {
// Only this handler logs the exception before reporting it.
DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			exc = new DKException(ex.getMessage());
			try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
				dkDatastore ds = null;
				for (i = 1; i <= _numDS; i++) {
					ds = (dkDatastore)getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				// remove thread
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception e){};
		}
		catch (Throwable t) {
			exc = new DKException(t.getMessage());
			try {
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);
				dkDatastore ds = null;
				for (i = 1; i <= _numDS; i++) {
					ds = (dkDatastore)getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				// remove thread
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception e){};
		}

	}

	/**
	 * Returns the name that the datastore gave when the thread was registered in the constructor.
	 */
	String getCallbackName()
	{
		return _name;
	}


}

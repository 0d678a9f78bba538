/*
 * Merges the result batches that several datastores deliver on their own into one stream of
 * batches sized by the caller's threshold, and hands them to the caller's callback. The object is
 * registered with the federated datastore at construction and given its member datastores through
 * addDS and addDSDone. It is then passed to each member as that member's callback, so dataCallback
 * runs once per delivered batch. Leftover items wait in _tmpddoList between calls, and _numDSDone
 * counts finished datastores. When the last one finishes or the caller cancels, the final batch is
 * sent and the waiting run thread wakes to return the datastores to the pool and deregister.
 */
package com.ibm.mm.sdk.client;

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

import java.io.Serializable;

class PCallbackThreadFed extends Thread implements dkCallback, DKConstantFed, DKMessageIdFed, Serializable
{
	PCallbackThreadFed(DKDatastoreFed ds, dkCallback func) throws DKException, Exception
	{
		_ds = ds;
		_callbackObj = func;
		// Registering with code 0 adds this thread to the datastore's list, and the returned
		// string is kept as the name; run deregisters with code 1.
		_name = _ds.addRemoveCallbackThread(this,0);
		// The batch size is read once from the caller's callback; after that it changes only
		// through setThreshold.
		_threshold = func.getThreshold();
	}
	
	public void setThreshold(int maxn)
	{
		_threshold = maxn;
	}

	public int getThreshold()
	{
		return _threshold;
	}

	public void cancelQuery()
	{
		_cancel = true;
	}

	public void addDS(dkDatastore ds) throws DKException, Exception
	{
		_dsColl.add(ds);
	}

	public void addDSDone() throws DKException, Exception
	{
		// Must be called after the last addDS: until then _numDS stays 0, so getDS rejects every
		// index and run returns no datastores to the pool.
		_addDSDone = true;
		_numDS =_dsColl.numberOfElements();
	}

	public dkDatastore getDS(int i) throws DKException, Exception
	{
		dkDatastore ds = null;
		// Indexes are 1-based, from 1 to the count fixed by addDSDone; anything else raises usage
		// error 303.
		if (i<=0 || i>_numDS) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		else {
			ds = (dkDatastore)_dsColl.elementAt(i);
		}
		return ds;
	}

	// Regroups the results delivered by the individual datastores into
	// batches of the threshold size before passing them to the caller's callback.
	public boolean dataCallback(dkCollection c, boolean endOfData)	
	{	
		// One lock serializes calls from all member datastores, so the shared buffer, counters and
		// cancel flag are updated by one caller at a time.
		synchronized (callbackSyncObject) 
		{
			boolean rc = false;
			boolean eod = endOfData;
			DKDDO ddo;
			dkCollection collToCB = null;
			int colnum=0,elemnum=0,usedNum;
			dkIterator iter;
			try
			{
				// Items are copied into a fresh collection so they can be split and regrouped
				// without changing the collection the datastore passed in.
				DKSequentialCollection newColl = new DKSequentialCollection();

				iter = c.createIterator();
				for (;iter.more();)
				{
					ddo = (DKDDO)iter.next();
					newColl.addElement(ddo);
				}

				if (newColl!=null) 
					usedNum = newColl.cardinality();
				else 
					usedNum=0;

				// An end-of-data from one datastore only marks that datastore as finished; the
				// merged stream ends only when the count reaches _numDS.
				if (eod)
				{
					_numDSDone++;

					// Other datastores are still running, so this batch is treated as ordinary
					// data and eod is cleared.
					if (_numDSDone != _numDS)
					{
						collToCB = null;
						eod = false;

						// A batch larger than the threshold is forwarded whole, and any buffered
						// items wait for a later batch.
						if (usedNum > _threshold)
						{
							collToCB = newColl;
						}
						else
						{
							if (_tmpddoList==null)
							{
								if (usedNum==_threshold)
								{
									collToCB = newColl;
								}
								else
								{
									_tmpddoList = newColl;
								}
							}
							else
							{
								// With items already buffered, the two are merged: below the
								// threshold they stay buffered, exactly at it the buffer is sent,
								// and above it the buffer is filled to the threshold and sent,
								// while the rest becomes the new buffer.
								colnum = _tmpddoList.cardinality();
								if (colnum+usedNum < _threshold)
								{
									iter = newColl.createIterator();
									for (;iter.more();)
									{
										ddo = (DKDDO)iter.next();
										_tmpddoList.addElement(ddo);
									}
								}
								else if (colnum+usedNum == _threshold)
								{
									iter = newColl.createIterator();
									for (;iter.more();)
									{
										ddo = (DKDDO)iter.next();
										_tmpddoList.addElement(ddo);
									}
									collToCB = _tmpddoList;
									_tmpddoList = null;
								}
								else
								{
									// Example: threshold 10, 7 buffered and 5 new gives elemnum 3,
									// so 3 items fill the buffer to 10 for sending and the other 2
									// start the next buffer.
									elemnum = _threshold - colnum;
									iter = newColl.createIterator();
									boolean gotit = false;
									int i=0;
									// The loop stops right after the elemnum-th item, so the loop
									// below carries on from the first item not yet moved.
									for (;gotit==false&&iter.more();)
									{
										i++;
										if (i==elemnum) 
											gotit = true;

										ddo = (DKDDO)iter.next();
										_tmpddoList.addElement(ddo);
									}
									collToCB = _tmpddoList;
									newColl = new DKSequentialCollection();

									for (;iter.more();)
									{
										ddo = (DKDDO)iter.next();
										newColl.addElement(ddo);
									}
									_tmpddoList = newColl;
								}
							}
						}
					}
					else
					{
						// The last datastore has finished, so everything still buffered must go
						// out, ending with a batch marked as final.
						eod = true;

						// The buffer is flushed as a non-final batch before the oversized batch,
						// which becomes the final one, so item order is kept.
						if (usedNum > _threshold)
						{
							if (_tmpddoList!=null)
							{
								_cancel = _callbackObj.dataCallback(_tmpddoList,false);
								_tmpddoList = null;
							}
							collToCB = newColl;
						}
						else
						{
							if (_tmpddoList==null)
							{
								collToCB = newColl;
							}
							else
							{
								colnum = _tmpddoList.cardinality();
								// If buffer and new items fit in one batch they go out together as
								// the final batch; otherwise a full batch is sent now and the
								// overflow becomes the final batch.
								if (colnum+usedNum <= _threshold)
								{
									iter = newColl.createIterator();
									for (;iter.more();)
									{
										ddo = (DKDDO)iter.next();
										_tmpddoList.addElement(ddo);
									}
									collToCB = _tmpddoList;
									_tmpddoList = null;
								}
								else
								{
									elemnum = _threshold - colnum;
									iter = newColl.createIterator();
									boolean gotit = false;
									int i=0;
									for (;gotit==false&&iter.more();)
									{
										i++;
										if (i==elemnum) 
											gotit = true;

										ddo = (DKDDO)iter.next();
										_tmpddoList.addElement(ddo);
									}
									collToCB = _tmpddoList;
									
									// Even if this reply sets _cancel, the final batch is still
									// sent below, because _isDone is not yet set.
									_cancel = _callbackObj.dataCallback(collToCB,false);
									
									collToCB = null;
									newColl = new DKSequentialCollection();

									for (;iter.more();)
									{
										ddo = (DKDDO)iter.next();
										newColl.addElement(ddo);
									}
									collToCB = newColl;
									_tmpddoList = null;
									
								}
							}
						}
					}
				}
				else
				{
					// Without end-of-data, a batch that finds the buffer empty is forwarded as it
					// is, whatever its size; only a non-empty buffer triggers the merge rules.
					if (_tmpddoList==null)
					{
						collToCB = newColl;
					}
					else
					{
						colnum = _tmpddoList.cardinality();
						if (colnum+usedNum < _threshold)
						{
							iter = newColl.createIterator();
							for (;iter.more();)
							{
								ddo = (DKDDO)iter.next();
								_tmpddoList.addElement(ddo);
							}
							collToCB = null;
						}
						else if (colnum+usedNum == _threshold)
						{
							iter = newColl.createIterator();
							for (;iter.more();)
							{
								ddo = (DKDDO)iter.next();
								_tmpddoList.addElement(ddo);
							}
							collToCB = _tmpddoList;
							_tmpddoList = null;
						}
						else
						{
							elemnum = _threshold - colnum;
							iter = newColl.createIterator();
							boolean gotit = false;
							int i=0;
							for (;gotit==false&&iter.more();)
							{
								i++;
								if (i==elemnum) 
									gotit = true;

								ddo = (DKDDO)iter.next();
								_tmpddoList.addElement(ddo);
							}
							collToCB = _tmpddoList;
							newColl = new DKSequentialCollection();

							for (;iter.more();)
							{
								ddo = (DKDDO)iter.next();
								newColl.addElement(ddo);
							}
							_tmpddoList = newColl;
						}
					}
				}
			}
			catch (DKException e)
			{
				// The error is kept in exc rather than thrown, and the code below still acts on
				// whatever collToCB holds.
				exc = new DKException(e.getMessage());
			}

			// Once the stream has ended and the caller has cancelled, later calls send nothing and
			// just return true, telling that datastore to stop.
			if (_isDone && _cancel)
			{
				rc = true;
			}
			else if (_cancel || eod)
			{
				rc = true;
				_isDone = true;
				if (collToCB == null)
				{
					collToCB = (_tmpddoList != null) ? _tmpddoList : new DKSequentialCollection();
					_tmpddoList = null;
				}
				_callbackObj.dataCallback(collToCB,true);


				// Wakes run, which waits on this object's monitor until _isDone is set.
				synchronized(this)
				{
					notify();
				}
			}
			else
			{
				if (collToCB!=null)
				{
					// The caller's reply becomes the cancel flag, so a true reply ends the stream
					// on the next call.
					_cancel = _callbackObj.dataCallback(collToCB,false);
				}
			}
			// Returning true tells the calling datastore to stop delivering.
			return rc;
		}
	}

	public void reportException(DKException exp)
	{
		_callbackObj.reportException(exp);
	}

	// Waits until all data has been delivered, then returns the datastores to the pool.
	public void run()
	{
		dkDatastore ds;
		try
		{
			try
			{
				for (;_isDone==false;)
				{
					try
					{
						// The flag is tested inside the same monitor that dataCallback takes to
						// notify, so a wakeup between the test and wait() is not lost; interrupts
						// are ignored and the loop waits again.
						synchronized(this)
						{
							if (_isDone==false)
								wait();
						}
					}
					catch(InterruptedException e)
					{}
				}
				ds = null;
				// Each member datastore is handed back through the 1-based getDS, then the list is
				// cleared and the thread deregisters with code 1.
				for (int i=1; i<=_numDS; i++)
				{
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (DKException newexc)
			{
				// On failure the caller gets the error and an empty final batch so it is not left
				// waiting, followed by the same cleanup as on success.
				exc = new DKException(newexc.getMessage());
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(),true);
				
				ds = null;
				for (int i=1; i<=_numDS; i++)
				{
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (ThreadDeath th)
			{
				// ThreadDeath still sends an empty final batch and cleans up, ignoring any cleanup
				// error, and is then rethrown so the thread stops.
				try
				{
					_callbackObj.dataCallback(new DKSequentialCollection(),true);
					
					ds = null;
					for (int i=1; i<=_numDS; i++)
					{
						ds = getDS(i);
						_ds.returnDsToPool(ds);
					}
					_dsColl.removeAll();
					_dsColl = null;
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
				
				ds = null;
				for (int i=1; i<=_numDS; i++)
				{
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
				_ds.addRemoveCallbackThread(this,1);
			}
			catch (Throwable e)
			{
				exc = new DKException(e.getMessage());
				_callbackObj.reportException((DKException)exc);
				_callbackObj.dataCallback(new DKSequentialCollection(),true);

				ds = null;
				for (int i=1; i<=_numDS; i++)
				{
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;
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

	/**
	 * Holds the last error seen in dataCallback or run, rewrapped as a DKException with the same
	 * message.
	 */
	public Throwable	exc = null;
	private DKDatastoreFed	_ds;
	private dkCallback		_callbackObj;
	private String			_name;
	/**
	 * Set by cancelQuery or by the caller's callback returning true; it ends the stream at the
	 * next dataCallback.
	 */
	private boolean			_cancel = false;
	private int				_threshold = 0;
	/**
	 * Set once the final batch has been sent; run waits for it before releasing the datastores.
	 */
	private boolean			_isDone = false;
	private boolean			_addDSDone = false;
	private int				_numDS = 0;
	private int				_numDSDone = 0;
	/**
	 * Items held back until they make up a full batch or the stream ends; null when nothing is
	 * held.
	 */
	private dkCollection	_tmpddoList = null;
	private PCollection		_dsColl = new PCollection();
	private Object			callbackSyncObject = new Object(); 
}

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

/**
 * Sits between one or more datastores and the user's callback. It gathers their result batches,
 * regroups them toward the user's threshold, and sends done=true to the user only after every
 * expected source has reported done.
 */
class PCallbackThreadFed extends Thread implements dkCallback, DKConstantFed, DKMessageIdFed, Serializable {

	PCallbackThreadFed(DKDatastoreFed ds, dkCallback co) throws DKException, Exception {
		super();
		_ds = ds;
		_callbackObj = co;
		// Registers this thread with the federated datastore under the returned name; run passes 1
		// to the same call to remove it again.
		_name = _ds.addRemoveCallbackThread(this, 0);
		// The threshold is copied once, so later changes on the user's callback are not seen here;
		// only setThreshold changes it.
		_threshold = co.getThreshold();
	}

	public void setThreshold(int threshold) {
		_threshold = threshold;
		return;
	}

	public int getThreshold() {
		return _threshold;
	}

	public void cancelQuery() {
		_cancel = true;
	}

	public void addDS(dkDatastore ds) throws DKException, Exception {
		_dsColl.add(ds);
		return;
	}

	public void addDSDone() throws DKException, Exception {
		synchronized (callbackSyncObject) {
		_addDSDone = true;
		// The source count is fixed at this point, so every addDS call has to come before this
		// one.
		_numDS = _dsColl.numberOfElements();
		if ((_numDS == 0) && (_numFedDS == 0))
			_isDone = true;
		// All sources may have finished before this call, and then nothing else would send the
		// final batch, so it is sent here, empty if nothing was buffered. With no sources at all,
		// 0 == 0 + 0 and the user gets one empty final batch.
		if (_numDSDone == (_numDS + _numFedDS)) {
			// go ahead to notify user callback
				if (_tmpddoList != null) {
					dkCollection tmpCol = _tmpddoList;
					_tmpddoList = null;
					_isDone = true;
					_callbackObj.dataCallback(tmpCol, true);
				} else {
					dkCollection tmpCol = new DKSequentialCollection();
					_isDone = true;
					_callbackObj.dataCallback(tmpCol, true);
				}
				// run waits on this object, so it is woken here as well
				synchronized (this) {
					notify();
				}
		}
		}

	}

	public void fedFolderInd() throws DKException, Exception {
		// Each federated folder adds one more source that must report done before the user sees
		// done=true.
		_numFedDS = _numFedDS + 1;
		return;
	}

	public dkDatastore getDS(int location) throws DKException, Exception {
		// Positions run from 1 to _numDS; any other value raises message 303.
		if (location > 0 && location <= _numDS)
			return (dkDatastore) _dsColl.elementAt(location);
		else
			throw new DKUsageError(DKMessage.getMessage(303), 303);
	}

	/**
	 * Called by each source. Returns true once the query is cancelled or all sources are done,
	 * telling the caller to stop sending.
	 */
	public boolean dataCallback(dkCollection resultIDDO, boolean done) {
		boolean cancel = false;
		synchronized (callbackSyncObject) {
			boolean doDone = done;
			int tmpcontainsddos = 0;
			int needed = 0, totalDDO = 0;
			DKDDO remDDO = null;
			dkIterator ddoIter = null;
			dkCollection tmpddoList = null;
			int card = 0;
			try {
				// Incoming items are copied into a collection this object owns, so buffering never
				// keeps or adds to the caller's collection.
				DKSequentialCollection tmp = new DKSequentialCollection();
				dkIterator iter = resultIDDO.createIterator();
				while (iter.more()) {
					DKDDO tmpDDO = (DKDDO) iter.next();
					tmp.addElement(tmpDDO);
				}
				if (tmp != null)
					card = tmp.cardinality();

				if (done) {
					_numDSDone = _numDSDone + 1;
					// check all ds returned
					if (_addDSDone && _numDSDone == (_numDS + _numFedDS)) {
						// Only the last source to report done turns this call into the final
						// delivery.
						doDone = true;
						// done, null tmpddos and return done
						if (card <= _threshold) {
							if (_tmpddoList == null) {
								// send to the user
								tmpddoList = tmp;
							} else {
								tmpcontainsddos = _tmpddoList.cardinality();
								// merge with tmp ddos
								if ((tmpcontainsddos + card) <= _threshold) {
									ddoIter = tmp.createIterator();
									while (ddoIter.more()) {
										remDDO = (DKDDO) ddoIter.next();
										_tmpddoList.addElement(remDDO);
									}
									tmpddoList = _tmpddoList;
									_tmpddoList = null;
								} else {
									// here we have more then upper
									// limit
									needed = _threshold - tmpcontainsddos;
									// Worked example, threshold 10, 7 buffered and 5 arriving:
									// needed is 3, so the buffer fills to 10 and goes out now, and
									// the 2 left over become the final batch.
									boolean enough = false;
									int adds = 0;
									ddoIter = tmp.createIterator();
									while (!enough && ddoIter.more()) {
										adds++;
										if (adds == needed)
											enough = true;
										remDDO = (DKDDO) ddoIter.next();
										_tmpddoList.addElement(remDDO);
									}
									// send the full batch now, the leftovers
									// go out as the final batch
									tmpddoList = _tmpddoList;
									// This full batch goes straight to the user with done=false,
									// because the leftovers still have to follow as the final
									// batch.
									_cancel = _callbackObj.dataCallback(tmpddoList, false);
									_tmpddoList = new DKSequentialCollection();
									while (ddoIter.more()) {
										remDDO = (DKDDO) ddoIter.next();
										_tmpddoList.addElement(remDDO);
									}
									tmpddoList = _tmpddoList;
									_tmpddoList = null;
								}
							}
						} else {
							// the held items go out first, then the whole delivery as the final batch
							if (_tmpddoList != null) {
								_cancel = _callbackObj.dataCallback(_tmpddoList, false);
								_tmpddoList = null;
							}
							tmpddoList = tmp;
						}
					} else { // not done
						doDone = false;

						if (card <= _threshold) {
							if (_tmpddoList == null) // nothing in tmp
							// ddos so far
							{
								// check if tmp is equal to ddos in ddo
								// if so return that
								// if not put ddo into tmp and return
								if (card == _threshold) {
									// A batch of exactly threshold items goes out now; a smaller
									// one waits in the buffer for more.
									tmpddoList = tmp;
								} else {
									// put all in tmpddos
									_tmpddoList = tmp;
								}
							} else { // not done and dds in tmp
								// check that tmpddos + ddos = thres
								tmpcontainsddos = _tmpddoList.cardinality();
								totalDDO = tmpcontainsddos + card;
								// The buffer stays below threshold between calls, because it is
								// flushed as soon as it reaches threshold.
								if (totalDDO < _threshold) {
									// add into tmpddos
									ddoIter = tmp.createIterator();
									while (ddoIter.more()) {
										remDDO = (DKDDO) ddoIter.next();
										_tmpddoList.addElement(remDDO);
									}
								} else {
									if (totalDDO == _threshold) {
										// add and return
										ddoIter = tmp.createIterator();
										while (ddoIter.more()) {
											remDDO = (DKDDO) ddoIter.next();
											_tmpddoList.addElement(remDDO);
										}
										tmpddoList = _tmpddoList;
										_tmpddoList = null;
									} else { // this is where we get more
										// then UL
										// add what can fit
										needed = _threshold - tmpcontainsddos;
										// Same split as in the final case: with threshold 10, 7
										// buffered and 5 arriving, 10 go out now and 2 stay
										// buffered.
										boolean enough = false;
										int adds = 0;
										ddoIter = tmp.createIterator();
										while (!enough && ddoIter.more()) {
											adds++;
											if (adds == needed)
												enough = true;
											remDDO = (DKDDO) ddoIter.next();
											_tmpddoList.addElement(remDDO);
										}
										// return the full batch and keep
										// the leftovers for the next one
										tmpddoList = _tmpddoList;
										_tmpddoList = new DKSequentialCollection();
										while (ddoIter.more()) {
											remDDO = (DKDDO) ddoIter.next();
											_tmpddoList.addElement(remDDO);
										}
									}
								}
							}
						} else {
							tmpddoList = tmp;
						}
					}
				} else { // not done at all so do not return done
					// first check and see if there are things in ddos
					if (_tmpddoList == null) // nothing in tmp ddos so far
					{
						// With nothing buffered, the incoming items are forwarded as they are,
						// whatever their count.
						tmpddoList = tmp;
					} else { // not done and dds in tmp
						// check that tmpddos + ddos = thres
						tmpcontainsddos = _tmpddoList.cardinality();
						totalDDO = tmpcontainsddos + card;
						if (totalDDO < _threshold) {
							// add into tmpddos
							ddoIter = tmp.createIterator();
							while (ddoIter.more()) {
								remDDO = (DKDDO) ddoIter.next();
								_tmpddoList.addElement(remDDO);
							}
						} else {
							if (totalDDO == _threshold) {
								// add and return
								ddoIter = tmp.createIterator();
								while (ddoIter.more()) {
									remDDO = (DKDDO) ddoIter.next();
									_tmpddoList.addElement(remDDO);
								}
								tmpddoList = _tmpddoList;
								_tmpddoList = null;
							} else { // this is where we get more then UL
								// add what can fit
								needed = _threshold - tmpcontainsddos;
								boolean enough = false;
								int adds = 0;
								ddoIter = tmp.createIterator();
								while (!enough && ddoIter.more()) {
									adds++;
									if (adds == needed)
										enough = true;
									remDDO = (DKDDO) ddoIter.next();
									_tmpddoList.addElement(remDDO);
								}
								// return the full batch and keep
								// the leftovers for the next one
								tmpddoList = _tmpddoList;
								_tmpddoList = new DKSequentialCollection();
								while (ddoIter.more()) {
									remDDO = (DKDDO) ddoIter.next();
									_tmpddoList.addElement(remDDO);
								}
							}
						}
					}
				} // not done
			} catch (DKException exp) {
				// The error is kept in exc and reported to the user, and the delivery below still
				// goes ahead with whatever batch was built.
				exc = new DKException(exp.getMessage());
				_callbackObj.reportException((DKException) exc);
			}
			if (_isDone && _cancel) {
				// the query was stopped and its final batch sent; later deliveries are not passed on
				cancel = true;
			} else if (_cancel || doDone) {
				cancel = true;
				// Must be set before notify so the loop in run sees it and stops waiting.
				_isDone = true;
				if (tmpddoList == null) {
					tmpddoList = (_tmpddoList != null) ? _tmpddoList : new DKSequentialCollection();
					_tmpddoList = null;
				}
				_callbackObj.dataCallback(tmpddoList, true);
				// notify needs this object's monitor because run waits on this object, not on
				// callbackSyncObject.
				synchronized (this) {
					notify();
				}
			} else {
				// Nothing is sent while items are only buffered. The user's return value becomes
				// the cancel flag for the next call.
				if (tmpddoList != null)
					_cancel = _callbackObj.dataCallback(tmpddoList, false);
			}
		}
		return cancel;
	}

	public void reportException(DKException e) {
		_callbackObj.reportException(e);
	}

	/**
	 * Waits until the final batch has been delivered, then returns every datastore to the pool and
	 * removes itself from the federated datastore.
	 */
	public void run() {
		dkDatastore ds = null;
		int dsHandled = 0;

		try {
			// Checked again after every wakeup, so a spurious wakeup or an interrupt only resumes
			// the wait.
			while (!_isDone) {
				try {
					synchronized (this) {
						if (!_isDone)
							wait();
					}
				} catch (InterruptedException anyExc) {
				}
			}
			// returning datastore to ds pool
			ds = null;
			for (int i = 1; i <= _numDS; i++) {
				ds = getDS(i);
				dsHandled = i;
				_ds.returnDsToPool(ds);
			}
			_dsColl.removeAll();
			_dsColl = null;

			//remove callback thread from datastore fed collection
			_ds.addRemoveCallbackThread(this, 1);
		}
		
		catch (ThreadDeath td) {
			// On ThreadDeath the user still gets an empty final batch and cleanup is tried.
			// Cleanup errors are dropped, and ThreadDeath is rethrown so the thread still ends.
			try {
				// make callback to user
				_callbackObj.dataCallback(new DKSequentialCollection(), true);

               //returning datastore to ds pool
                ds = null;
                for (int i = 1; i <= _numDS; i++) {
                        ds = getDS(i);
                        _ds.returnDsToPool(ds);
                }
                _dsColl.removeAll();
                _dsColl = null;

                //remove callback thread from datastore fed collection
                _ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {
			}

			throw td;
		}
		
		catch (DKException e) {
			// Any other failure is wrapped as a DKException and reported, then followed by an
			// empty final batch, unless one was already sent, so the user is not left waiting for
			// done=true.
			exc = new DKException(e.getMessage());
			try {
				// make callback to user
				_callbackObj.reportException((DKException) exc);
				if (!_isDone)
					_callbackObj.dataCallback(new DKSequentialCollection(), true);

				//returning datastore to ds pool
				ds = null;
				for (int i = dsHandled + 1; i <= _numDS; i++) {
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;

				//remove callback thread from datastore fed collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			exc = new DKException(e.getMessage());
			try {
				// make callback to user
				_callbackObj.reportException((DKException) exc);
				if (!_isDone)
					_callbackObj.dataCallback(new DKSequentialCollection(), true);

				//returning datastore to ds pool
				ds = null;
				for (int i = dsHandled + 1; i <= _numDS; i++) {
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;

				//remove callback thread from datastore fed collection
				_ds.addRemoveCallbackThread(this, 1);
			} catch (Exception e1) {
			}
		} catch (Throwable e) {
			exc = new DKException(e.getMessage());
			try {
				// make callback to user
				_callbackObj.reportException((DKException) exc);
				_callbackObj.dataCallback(new DKSequentialCollection(), true);

				//returning datastore to ds pool
				ds = null;
				for (int i = 1; i <= _numDS; i++) {
					ds = getDS(i);
					_ds.returnDsToPool(ds);
				}
				_dsColl.removeAll();
				_dsColl = null;

				//remove callback thread from datastore fed collection
				_ds.addRemoveCallbackThread(this, 1);
		 	} catch (Exception e1) {
			}
		}
	}
	String getCallbackName() {
		return _name;
	}

	public Throwable exc = null;
	private DKDatastoreFed _ds;
	private dkCallback _callbackObj;
	private String _name;
	private boolean _cancel = false;
	private int _threshold = 0;
	private boolean _isDone = false;
	private boolean _addDSDone = false;
	private int _numDS = 0;
	private int _numFedDS = 0;
	/**
	 * Counts calls made with done=true; the query is finished when this reaches _numDS +
	 * _numFedDS.
	 */
	private int _numDSDone = 0;
	/**
	 * Items held back until they make up a threshold-sized batch; null when nothing is held.
	 */
	private dkCollection _tmpddoList = null;
	private PCollection _dsColl = new PCollection();
	/**
	 * Lets only one caller at a time update the counters and the buffer in dataCallback and
	 * addDSDone.
	 */
	private Object callbackSyncObject = new Object();

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	}

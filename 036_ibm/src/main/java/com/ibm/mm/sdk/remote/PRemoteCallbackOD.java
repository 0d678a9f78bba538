/*
 * Collects result batches pushed through dataCallback into a first-in first-out queue, which a
 * consumer drains one batch at a time with getDDoList. ddoListSize tells the consumer how many
 * batches are waiting, and isDone whether the producer has finished. On the first batch,
 * dataCallback calls callbackIsReady(true) on the datastore given at construction. Both
 * cancelQuery and the done flag make dataCallback return true, and a reported exception is held
 * until it is read or reset.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

class PRemoteCallbackOD implements dkCallback, DKConstantOD, DKMessageIdOD, Serializable 
{
	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\n" +
			"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//--------------
	// constructor
	//--------------

	PRemoteCallbackOD(dkRemoteDatastoreOD dsRemoteOD, int threshold)
		throws DKException, RemoteException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for remote.PRemoteCallbackOD(dsRemoteOD,threshold)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  dsRemoteOD=" + dsRemoteOD + ", threshold=" + threshold);

		_dsRemoteOD = dsRemoteOD;
		_threshold = threshold;
		_ddoListVector = new Vector();

		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for remote.PRemoteCallbackOD(dsRemoteOD,threshold)..");
	}

	//---------------------
	// implement methods
	//---------------------

	// method: setThreshold
	public void setThreshold(int threshold) {

		_threshold = threshold;
	}
	// method: getThreshold
	public int getThreshold()
	{
		return _threshold;
	}

	// method: cancelQuery
	public void cancelQuery() 
	{
		_cancel = true;
	}

	// method: dataCallback
	public boolean dataCallback(dkCollection ddoList, boolean isDone) {

		if (PUtilOD.traceOn) PUtilOD.traceEntry("**remote.PRemoteCallbackOD.dataCallback(ddoList,isDone)");
		if (PUtilOD.traceOn) PUtilOD.traceln(" ddoList=" + ddoList + ", isDone=" + isDone);

		_count += 1;
		_isDone = isDone;
		// add into a vector; return to caller
		try {
			// Each batch is wrapped in a new DKSequentialCollection before it is queued; any
			// exception here is only traced, so the return value still reflects cancel and done.
			addRemoveElement(1, new DKSequentialCollection(ddoList));
			if (PUtilOD.traceOn) PUtilOD.traceln("  _ddoListVector.size()=" + _ddoListVector.size());
			
			// Only the first batch signals readiness; for example, three callbacks call
			// callbackIsReady once, on the first.
			if (_count == 1) {
				_dsRemoteOD.callbackIsReady(true);
			}
		}
		catch (Exception e) {
			if (PUtilOD.traceOn) 
				PUtilOD.traceln("In remote.PRemoteCallbackOD.dataCallback(): caught Exception e=" + e);
		}

		if (PUtilOD.traceOn) PUtilOD.traceExit("**remote.PRemoteCallbackOD.dataCallback(ddoList,isDone)..._cancel=" + _cancel);

		// Returns true once cancelQuery has run or the producer has passed isDone as true.
		return (_cancel || _isDone);
	}

	// method: reportException
	public void  reportException(DKException ex)
	{
		_exc = ex;
	}

	public DKException getException()
	{
		return _exc;
	}

	public void resetException()
	{
		_exc = null;
	}

	public synchronized dkCollection getDDoList()
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**remote.PRemoteCallbackOD.getDDoList()");

		dkCollection pCol = addRemoveElement(2, null);

		if (PUtilOD.traceOn) 
			PUtilOD.traceExit("**remote.PRemoteCallbackOD.getDDoList()...pCol=" + pCol);
		
		return pCol;
	}
	
	// add or remove ddoList
	// operation - 1: add, 2: remove
	private dkCollection addRemoveElement(int operation, dkCollection ddoList) {
		dkCollection pCol = null;
		int arraySize = 0;
		
		synchronized (_ddoListVector)
		{
			switch (operation) {
				case 1:
					if (ddoList != null)
						_ddoListVector.addElement(ddoList);
					break;
				case 2:
					arraySize = _ddoListVector.size();
					if (arraySize > 0) {
						pCol = (dkCollection) _ddoListVector.elementAt(0);
						_ddoListVector.removeElementAt(0);
					}
					break;
			}
		}
		return pCol;
	}

	public synchronized boolean isDone() {
		return _isDone;
	}

	public int ddoListSize() {
		
		int arraySize = 0;
		synchronized (_ddoListVector)
		{
			arraySize = _ddoListVector.size();
		}
		return arraySize;
	}

	// fields
	public Throwable exc = null;

	private dkRemoteDatastoreOD _dsRemoteOD;

	/**
	 * volatile so that a cancel or done flag set on one thread is seen by the thread that reads
	 * it.
	 */
	private volatile boolean _cancel = false;
	/**
	 * Only stored and returned by the setter and getter; nothing else in this class reads it.
	 */
	private int _threshold = 0;
	private volatile boolean _isDone = false;
	private int _count = 0;
	private Vector _ddoListVector;
	private DKException _exc = null;

}

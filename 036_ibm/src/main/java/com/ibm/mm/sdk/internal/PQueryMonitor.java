package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * This class defines the monitor for a parallel query execution set.
 * It maintains the order in which the queries finished, which is handed out
 * by get() one query at a time.  It also maintains the execution status
 * of each query.  Each execution set executes a finite number
 * of query on finite number of datastores.
 * 
 *
 */
public class PQueryMonitor
													implements Serializable {

	/**
	 * _queryDone and _queryStatus get one extra slot so that query IDs 1..n index them directly,
	 * and put never writes slot 0. _doneIndex is the last slot put filled, and _currentResult is
	 * the last slot get handed out.
	 */
	private int _howManyQuery;
	private int _goodQuery;
	private int [] _queryDone;
	private int [] _queryStatus;
	private int _doneIndex;
	private int _currentResult;
	private int _resultAvailable;

	/**
	 * <code>NOT_STARTED</code> is constant -- default query status.
	 */
	public final static int NOT_STARTED = 0;	// default value
	/**
	 * <code>EXECUTING</code> is constant -- query is in execution status.
	 */
	public final static int EXECUTING = 1;
	/**
	 * <code>ABORTED</code> is constant -- query is aborted.
	 */
	public final static int ABORTED = 2;
	/**
	 * <code>SUCCESS</code> is constant -- query execution is successful.
	 */
	public final static int SUCCESS = 3;
	/**
	 * <code>CONSUMED</code> is constant -- query results are consumed.
	 */
	public final static int CONSUMED = 4;
	
	/**
	 * Create a properly initialized PQueryMonitor object.
	 */
	public PQueryMonitor() {
	}

	/**
	 * Create a properly initialized PQueryMonitor object.
	 *
	 * @param numberOfQuery int, required-input:  the number of datastores to be queried.
	 * @exception IllegalArgumentException if .numberOfQuery < 1.
	 */
	public PQueryMonitor(int numberOfQuery){
		if(numberOfQuery < 1){
			throw new IllegalArgumentException(" : < 1");
		}

		_howManyQuery = numberOfQuery;
		_goodQuery = numberOfQuery;
		_queryDone = new int[numberOfQuery + 1];
		_queryStatus = new int[numberOfQuery + 1];
		// Counts down from n to 0, so slot 0 is initialised too.
		for(int i = numberOfQuery + 1; --i >= 0;){
			_queryStatus[i] = NOT_STARTED;
			_queryDone[i] = -1;
		}
	}

	/**
	 * Set the number of datastores to be queried.
	 * This method can only be called once.
	 *
	 * @param numberOfQuery int, required-input:  the number of datastores to be queried.
	 * @exception IllegalStateException if the number of queries has already
	 * been set.
	 */
	public void setNumberOfQuery(int numberOfQuery){
		// Only a count of 0 leaves this open for another call, and the default constructor leaves
		// it at 0.
		if(_howManyQuery != 0){
			throw new IllegalStateException();
		}

		_howManyQuery = numberOfQuery;
		_goodQuery = numberOfQuery;
		_queryDone = new int[numberOfQuery + 1];
		_queryStatus = new int[numberOfQuery + 1];
		for(int i = numberOfQuery + 1; --i >= 0;){
			_queryStatus[i] = NOT_STARTED;
			_queryDone[i] = -1;
		}
	}

	/**
	 * Get the number of datastores to be queried.
	 *
	 * @return  the number of datastores to be queried.
	 */
	public int getNumberOfQuery(){
		return _howManyQuery;
	}

	/**
	 * Get the next query object that has completed execution.
	 * Returns 0 once all results have been handed out; otherwise
	 * the caller waits until a result is available.
	 *
	 * @return  required-output: next execution-successful queryID from
	 * the _queryDone[] array.
	 */
	public synchronized int get(){
		// Aborted queries are also put and handed out, so each of the n queries comes back once
		// before 0 is returned. A query ID of 0 would be indistinguishable from this end marker.
		if(_currentResult == _goodQuery) return 0;

		// Loops so that a wakeup with nothing available waits again. An interrupt is ignored and
		// the thread keeps waiting.
		while(_resultAvailable <= 0){
			try{
				wait();	// nothing available yet, wait for put()
			} catch(InterruptedException exc){
			}
		}

		_resultAvailable--;
		int result = -1;

		// if the currentResult index of cursor does not catch up
		// the doneIndex, then get a queryID from _queryDone[];
		// otherwise, the result stays -1 and is reported as an error.
		//
		if(_currentResult < _doneIndex){
			++_currentResult;
			result = _queryDone[_currentResult];
			if(result > 0){
				if(_queryStatus[result] == SUCCESS){
					// Only SUCCESS becomes CONSUMED. An ABORTED query is returned with its status
					// unchanged so the caller can see the failure.
					_queryStatus[result] = CONSUMED;
				}
				// if(_queryStatus[result] == ABORTED) then
				// let the client throws an exception
			}
		}

		if(result < 0){
			String excStr = " PQueryMonitor: Synchronization error: number-of-Results = ";
			excStr += (_resultAvailable + 1) + "; current Result = ";
			excStr += _currentResult + "; done Index = ";
			excStr += _doneIndex + "; query Status = ";
			excStr += _queryStatus[_currentResult];
			throw new IllegalStateException(excStr);
		}

		notifyAll();

		return result;
	}

	/**
	 * Same as {@link #get get}.
	 *
	 * @return  required-output: next execution-successful queryID from
	 * the _queryDone[] array.
	 */
	public int join(){
		return this.get();
	}

	/**
	 * Increment the doneIndex and append a queryID to _queryDone[];
	 * increment the number of queries available and wake up
	 * the threads waiting in get().
	 *
	 * @param queryID int, required-input: query implementation object Id.
	 */
	public synchronized void put(int queryID){
		// At most n calls fit; call n+1 throws ArrayIndexOutOfBoundsException.
		_queryDone[++_doneIndex] = queryID;
		_resultAvailable++;

		notifyAll();
	}

	/**
	 * Test if everything has been done.
	 *
	 * @return  <code>true</code> if all querys have been done.
	 */
	public boolean isAllDone(){
		boolean result = true;
		// Checks IDs n down to 1. ABORTED, SUCCESS and CONSUMED all count as done.
		for(int i = _howManyQuery + 1; --i > 0;){
			if(_queryStatus[i] == NOT_STARTED || _queryStatus[i] == EXECUTING){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Get the query execution status.
	 *
	 * @param queryID int, required-input: the query implementation object Id.
	 * @return  required-output: NOT_STARTED, EXECUTING, ABORTED, SUCCESS, CONSUMED
	 */
	public int getQueryStatus(int queryID){
		return _queryStatus[queryID];
	}
	
	/**
	 * Set the query execution status.
	 *
	 * @param queryID int, required-input: the query implementation object Id.
	 * @param status int, required-input: EXECUTING, ABORTED or SUCCESS.
	 * @exception IllegalArgumentException if .status is not EXECUTING, ABORTED or 
	 * SUCCESS, or the status change is not sequenced as designed.
	 */
	public synchronized void setQueryStatus(int queryID, int status){
		if(status != EXECUTING && status != ABORTED && status != SUCCESS){
			throw new IllegalArgumentException(" PQueryMonitor: .status = " + status);
		}

		int oldStatus = _queryStatus[queryID];
		// The only allowed moves are NOT_STARTED to EXECUTING, and EXECUTING to SUCCESS or
		// ABORTED. Repeating a status is rejected, and only get sets CONSUMED.
		if((oldStatus == NOT_STARTED && status == EXECUTING) || (oldStatus == EXECUTING && status == SUCCESS)
			|| (oldStatus == EXECUTING && status == ABORTED)){
			_queryStatus[queryID] = status;
		} else{
			throw new IllegalArgumentException(" PQueryMonitor: ..status = " + status);
		}
	}

}

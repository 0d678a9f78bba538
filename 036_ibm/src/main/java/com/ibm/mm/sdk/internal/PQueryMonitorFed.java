/*
 * Coordinates a fixed number of concurrently run queries, numbered 1 to n, with one consumer.
 * Worker threads move each query's status through setQueryStatus and then call put with its id.
 * The consumer calls get or join, which blocks until a put is pending and returns ids in the order
 * they were put. Both arrays are indexed from 1, so the count must be fixed first, by the int
 * constructor or once by setNumberOfQuery.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PQueryMonitorFed implements Serializable
{
  static public final int NOT_STARTED = 0;
  static public final int EXECUTING = 1;
  static public final int ABORTED = 2;
  static public final int SUCCESS = 3;
  static public final int CONSUMED = 4;

  /*
  *  These are the state transitions allowed
  *  
  *  ==> NOT_STARTED ==> EXECUTING ==> ABORTED
  *                                |
  *                                +-> SUCCESS -->CONSUMED
  */

  private int _howManyQuery = 0;
  /**
   * Starts equal to the query count; get returns 0 once _currentResult reaches it.
   */
  private int _goodQuery = 0;

  // size: _howManyQuery + 1
  private int[] _queryDone = null;

  // size: _howManyQuery + 1
  // queryStatus[0] is ignored
  // queryStatus[i] is the status of ith query
  private int[] _queryStatus = null;

  /**
   * _doneIndex is the last _queryDone slot filled by put, _currentResult the last slot read by
   * get, and _resultAvailable the number of puts not yet taken.
   */
  private int _doneIndex = 0;
  private int _currentResult = 0;
  private int _resultAvailable = 0;

  public PQueryMonitorFed()
  {
  }

  public PQueryMonitorFed(int howManyQueries)
  {
    if (howManyQueries < 1)
    {
      throw new IllegalArgumentException(" : < 1");
    }
    _howManyQuery = howManyQueries;
    _goodQuery = howManyQueries;

    _queryDone = new int[_howManyQuery + 1];
    _queryStatus = new int[_howManyQuery + 1];
    // Counts down from n to 0, setting every status to NOT_STARTED and every done slot to -1.
    int i = _howManyQuery + 1;
    while (--i >= 0)
    {
      _queryStatus[i] = NOT_STARTED;
      _queryDone[i] = -1;
    }
  }

  public void setNumberOfQuery(int howManyQueries)
  {
    // Only a monitor whose count is still 0 may be sized here; a second call throws.
    if (_howManyQuery != 0)
    {
      throw new IllegalStateException();
    }
    _howManyQuery = howManyQueries;
    _goodQuery = howManyQueries;

    _queryDone = new int[_howManyQuery + 1];
    _queryStatus = new int[_howManyQuery + 1];
    int i = _howManyQuery + 1;
    while (--i >= 0)
    {
      _queryStatus[i] = NOT_STARTED;
      _queryDone[i] = -1;
    }
  }

  public int getNumberOfQuery()
  {
    return _howManyQuery;
  }

  /**
   * Blocks until the next finished query is available and returns its id;
   * returns 0 once all results have been consumed.
   */
  public synchronized int get()
  {
    int queryId = -1;
    if (_currentResult == _goodQuery)
    {
      return 0;
    }
    else
    {
      // else wait until it's ready
      while (_resultAvailable <= 0)
      {
        try
        {
          wait();
        }
        catch (InterruptedException e)
        {
          // do nothing
        }
      }
      _resultAvailable--;
      // Example: after put(3) then put(1), slot 1 holds 3 and slot 2 holds 1, so the first get
      // returns 3 and the second returns 1.
      if (_currentResult < _doneIndex)
      {
        _currentResult++;
        queryId = _queryDone[_currentResult];
        if (queryId > 0 && _queryStatus[queryId] == SUCCESS)
        {
          _queryStatus[queryId] = PQueryMonitorFed.CONSUMED;
        }
      }
    }
    // queryId stays -1 when no filled slot was ahead of the one last read.
    if (queryId < 0)
    {
      throw new IllegalStateException(
          new StringBuffer().append(
              " PQueryMonitorFed: Synchronization error: number-of-Results = ").append(
              (_resultAvailable + 1)).append("; current Result = ").append(
              _currentResult).append("; done Index = ").append(_doneIndex)
              .append("; query Status = ").append(_queryStatus[_currentResult])
              .toString());

    }
    notifyAll();
    return queryId;
  }

  public int join()
  {
    return get();
  }

  public synchronized void put(int id_)
  {
    _queryDone[++_doneIndex] = id_;
    _resultAvailable++;
    notifyAll();
  }

  public boolean isAllDone()
  {
    boolean b = true;
    int i = _howManyQuery + 1;
    // Stops before index 0; ABORTED, SUCCESS and CONSUMED all count as done.
    while (--i > 0)
    {
      if (_queryStatus[i] == NOT_STARTED || _queryStatus[i] == EXECUTING)
      {
        b = false;
        break;
      }
    }
    return b;
  }

  public int getQueryStatus(int qId)
  {
    return _queryStatus[qId];
  }

  public synchronized void setQueryStatus(int qId, int status)
  {
    // CONSUMED cannot be set here; only get marks a query CONSUMED.
    if (status != EXECUTING && status != ABORTED && status != SUCCESS)
    {
      throw new IllegalArgumentException(
          new StringBuffer().append(" PQueryMonitorFed: .status = ").append(
              status).toString());
    }

    int oldStatus = _queryStatus[qId];
    boolean b1 = (oldStatus == NOT_STARTED && status == EXECUTING);
    boolean b2 = (oldStatus == EXECUTING && status == SUCCESS);
    boolean b3 = (oldStatus == EXECUTING && status == ABORTED);
    // Only NOT_STARTED to EXECUTING and EXECUTING to SUCCESS or ABORTED pass; repeating a status
    // throws.
    if (b1 || b2 || b3)
    {
      _queryStatus[qId] = status;
    }
    else
    {
      throw new IllegalArgumentException(
          new StringBuffer().append(" PQueryMonitorFed: ..status = ").append(
              status).toString());
    }
  }

} // PQueryMonitorFed

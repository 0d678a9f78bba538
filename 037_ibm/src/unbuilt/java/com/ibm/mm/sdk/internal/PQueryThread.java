/*
 * Runs a dkQuery on its own thread and then sorts its results. The constructor only stores the
 * query, the sort function and the parameters. run() executes the query, fetches the result
 * through result(), and sorts it with the stored dkSort when the result is non-null. Any Throwable
 * is caught into exc, so callers wait for the thread to finish, for example with join(), before
 * reading exc or result().
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSort;

public class PQueryThread extends Thread
{
  /**
   * Null on success. On failure it holds a new DKException built only from the caught Throwable's
   * message, so the original type and stack trace are not kept.
   */
  public Throwable exc = null;

  private dkQuery _query;
  private dkSort _sortFcn;
  private DKNVPair[] _params;
  
  public PQueryThread(dkQuery query, dkSort sortFcn, DKNVPair[] params)
  {
    _query = query;
    _sortFcn = sortFcn;
    _params = params;
  }
  
  public void run()
  {
    try
    {
      // run the query
      _query.execute(_params);

      // sort the result by the sort function
      DKSequentialCollection results = (DKResults)this.result();
      if (results != null)
      {
        results.sort(_sortFcn, true);
      }
    }
    catch (Throwable th)
    {
      // Catching Throwable also captures Errors such as OutOfMemoryError, which land in exc the
      // same way as query failures.
      exc = new DKException(th.getMessage());
    }

  }
  
  public short qlType()
  {
    return _query.qlType();
  }
  
  public java.lang.Object result() throws DKException, Exception
  {
    return _query.result();
  }
  
  public dkSort sortFunction()
  {
    return _sortFcn; 
  }
}

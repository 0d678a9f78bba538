/*
 * Runs one query on its own thread, then sorts its result in place with the given sort function
 * when the result is not null. Any failure is caught and kept in exc as a DKException carrying
 * only the message, so a caller checks exc after the thread ends.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSort;

public class PQueryThread extends Thread
{
  public Throwable exc = null;
  private dkQuery _query;
  private dkSort _sortFcn;
  private DKNVPair[] _params;

  public PQueryThread(dkQuery query_, dkSort sortFcn_, DKNVPair[] params_)
  {
    _query = query_;
    _sortFcn = sortFcn_;
    _params = params_;
  }

  public void run()
  {
    DKResults r = null;
    try
    {
      this._query.execute(_params);
      r = (DKResults) this.result();
      if (r != null)
      {
        r.sort(_sortFcn, true);
      }
    }
    catch (Throwable e)
    {
      exc = new DKException(e.getMessage());
    }
  }

  public short qlType()
  {
    return _query.qlType();
  }

  public Object result() throws DKException, Exception
  {
    return _query.result();
  }

  public dkSort sortFunction()
  {
    return _sortFcn;
  }

} // PQueryThread

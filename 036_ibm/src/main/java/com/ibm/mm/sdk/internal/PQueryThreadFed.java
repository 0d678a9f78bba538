/*
 * Runs one datastore's query on its own thread and reports the outcome to a shared monitor under
 * this thread's query id. Each run marks the query EXECUTING, then SUCCESS or ABORTED, and then
 * calls put so the monitor's blocking get can return the id. The caller then reads resultSetCursor
 * or getException from the thread with that id.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

public class PQueryThreadFed extends Thread implements Serializable
{
  private DKException _exc = null;
  private int _qThreadId;
  private DKCQExpr _cqExpr;
  private dkDatastore _ds;
  private DKNVPair[] _params;
  private PQueryMonitorFed _qMonitor;

  private dkResultSetCursor _rsc = null;
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;

  public PQueryThreadFed(int threadId_,
      dkDatastore ds_,
      DKCQExpr cqExpr_, DKNVPair[] params_, PQueryMonitorFed qMonitor_)
  {
    // The debug flag is read once here, so later logger changes do not affect this thread.
    _loggerDebug = _logger.isEnabled_debug();
    _qThreadId = threadId_;
    _ds = ds_;
    _cqExpr = cqExpr_;
    _params = params_;
    _qMonitor = qMonitor_;
  }

  public void run()
  {
    try
    {
     _ds.datastoreName();

      _qMonitor.setQueryStatus(_qThreadId, PQueryMonitorFed.EXECUTING);
                                            
      if (_loggerDebug) { _logger.debug("PQueryThreadFed::run() - Before be.execute(DKCQExpr) ds  " + _ds +" "+this); }
                                               

      _rsc = _ds.execute(_cqExpr);
      if (_loggerDebug) { _logger.debug("PQueryThreadFed::run() - After be.execute ds  " + _ds +" beRSC: "+_rsc +" "+this); }

      // A null cursor means no items were found, so it is still reported as SUCCESS; callers must
      // check resultSetCursor for null.
      if (_rsc != null)
      {
        _qMonitor.setQueryStatus(_qThreadId, PQueryMonitorFed.SUCCESS);
        _qMonitor.put(_qThreadId);
      }
      else
      {// No items are found but not because of exc
        _qMonitor.setQueryStatus(_qThreadId, PQueryMonitorFed.SUCCESS);
        _qMonitor.put(_qThreadId);
      }
    }
    catch (Throwable e)
    {
      DKLogAccessor.getInstance().error(" *** (thread["+_qThreadId+"] ) throws exception : " + e.toString());
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      DKLogAccessor.getInstance().error(" ... continuing");

      if (e instanceof DKException)
      {
        // Failures that are not DKException are wrapped using their toString text.
        _exc = (DKException) e;
      }
      else
      {
        _exc = new DKException(e.toString());
      }
      _rsc = null;
      _qMonitor.setQueryStatus(_qThreadId, PQueryMonitorFed.ABORTED);
      // Aborted queries are still put, so the consumer's count of results includes them and get
      // does not wait for a put that never comes.
      _qMonitor.put(_qThreadId);
    }
  }

  public int threadId()
  {
    return _qThreadId;
  }

  public dkResultSetCursor resultSetCursor() throws DKException, Exception
  {
    return _rsc;
  }

  public boolean isExceptionOccured()
  {
    return (_exc != null);
  }

  public DKException getException()
  {
    return _exc;
  }

  public dkDatastore getDatastore()
  {
    return _ds;
  }

} // PQueryThreadFed

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * A <code>DKRefreshThreadOD</code> updates the list of OD servers for the
 * <code>DKDatastoreOD</code> object that created it.
 * 
 */
class DKRefreshThreadOD extends Thread
{

/**
 * <code>DKRefreshThreadOD</code> constructor
 */
  public DKRefreshThreadOD( DKDatastoreOD ds )
  {
    _ds = ds;
  }

/**
 * Waits for an interval of time and calls the instance of
 * <code>DKDatastoreOD</code> to refresh the list of OD servers.
 */
  public void run() 
  {
    // Only an interrupt ends the loop.
    while( !isInterrupted() )
    {
      try
      {
  	    // The interval is in seconds and is re-read on every pass; 60 gives 60000 ms. The product
  	    // must fit in an int.
  	    Thread.sleep( _ds.getRefreshInterval() * 1000 );
        _ds.refreshServer();
      }
      catch( InterruptedException e )
      {
        if(PUtilOD.traceOn)
           PUtilOD.traceln( "caught InterruptedException e=" + e );
	    break;  // interrupt could be set before sleep or during sleep
      }
    }
  }

/**
 * The <code>DKDatastoreOD</code> instance that
 * started this refresh thread.
 */
  DKDatastoreOD _ds = null;

}

/*
 * Calls refreshServer on a DKDatastoreOD in a loop, sleeping for getRefreshInterval seconds before
 * each call, until the thread is interrupted.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.internal.PUtilOD;

class DKRefreshThreadOD extends Thread
{
    public DKRefreshThreadOD(DKDatastoreOD ds)
    {
        _ds = ds;
    }
	public void run()
    {
        while(!isInterrupted())
        {
            try
            {

                // The interval is read again on each pass, so a changed value applies from the
                // next sleep, and an interrupt during the sleep ends the loop.
                sleep(_ds.getRefreshInterval() * 1000);
                _ds.refreshServer();
            }
            catch(InterruptedException e)
            {
                if(PUtilOD.traceOn)
                    PUtilOD.traceln("caught InterruptedException e=" + e);
                break;
            }
        }
    }

    DKDatastoreOD _ds;
}

package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * <p>
 * Connect to the RM server asynchronously.
 * </p>
 */

public class PTimedURLConnection implements java.lang.Runnable
{

  private java.net.HttpURLConnection urlconn;
  private volatile java.io.IOException mExe;
  /**
   * Becomes true only after connect returns normally. It is package-private.
   */
  volatile boolean connected = false;

  // constant for copyright
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

  /**
   * Constructor.
   */

  public PTimedURLConnection(java.net.HttpURLConnection urlconn)
  {
    // The caller's connection is connected in place. timedConnect returns nothing, so the caller
    // keeps using its own urlconn.
    this.urlconn = urlconn;
    mExe = null;
    connected = false;

  }

  /**
   * Return true if it is connected, otherwise return false.
   *
   * @return true if it is connected, otherwise return false.
   */

  public boolean isConnected()
  {
    return connected;
  }

  /**
   * Connect to the RM server within the specifying time.
   *
   * @param dklog Log file.
   * @param urlconn A HttpURLConnection is a URLConnection with support for HTTP-specific features.
   * @param timeout Total time connect to the RM server.
   * @param sleepInterval Time check the result of connecting to the RM server.
   * @exception IOException Exception during connecting to RM server.
   * @exception DKException Time out connecting to RM server.
   */

  public static void timedConnect(dkLog dklog,
    java.net.HttpURLConnection urlconn, long timeout, long sleepInterval)
      throws IOException, DKException
  {
    if (dklog.isEnabled_trace_entry_exit())
    {
      String msg = "+ PTimedURLConnection::timedConnect";
      dklog.trace_entry_exit(msg);
    }

    long sleepTime = 0;
    Throwable bigException = null;

    // build a timed connection
    PTimedURLConnection pConn = new PTimedURLConnection(urlconn);
    // connect runs on its own thread so the caller can stop waiting after the timeout while
    // connect is still blocked.
    Thread t = new Thread(pConn);
    t.start();

    while (true)
    {
      // run sets either connected or mExe, never both, so success is tested first.
      if (pConn.isConnected())
      {
        if (dklog.isEnabled_trace())
        {
          String msg = " connection is established.";
          dklog.trace(msg);
        }
        break;
      }
      else if (pConn.getError() != null)
      {
        if (dklog.isEnabled_trace())
        {
          String msg = " connection get error.";
          dklog.trace(msg);
        }
        IOException exc = pConn.getError();
        // The thread is interrupted only if it is still alive.
        stopThread(t);
        throw exc;
      }
      if (dklog.isEnabled_trace())
      {
        String msg = " no connection. no error. so starts thread sleep.";
        dklog.trace(msg);
      }
      // check if it is time out
      try
      {
        // An interrupted sleep is ignored and counted as a full interval.
        Thread.sleep(sleepInterval);
      }
      catch (java.lang.InterruptedException e)
      {}

      // Sum of the intervals, not clock time. With timeout 10000 and sleepInterval 3000, the
      // timeout is hit after four sleeps, so up to 12000 ms pass.
      sleepTime = sleepTime + sleepInterval;
      if (sleepTime >= timeout)
      {
        // A connection completed during the last sleep still counts as success.
        if (pConn.isConnected()) break; // check no more
        if (dklog.isEnabled_trace())
        {
          String msg = " RM connection time out.";
          dklog.trace(msg);
        }
        stopThread(t);
        // The same timeout message as PTimedSocket, raised as a DKException so it differs from a
        // connect IOException.
        bigException = new DKException(DKMessageICM.getMessage(3909));
        throw (DKException) bigException;
      }// end  if (sleepTime >= timeout)
    }// end while loop

    if (dklog.isEnabled_trace_entry_exit())
    {
      String msg = "- PTimedURLConnection::timedConnect";
      dklog.trace_entry_exit(msg);
    }
  }
  // public static void timedConnect

  /**
   * Stop the specifying thread.
   *
   * @param thread Thread.
   */

  private static void stopThread(Thread thread)
  {
    if (thread.isAlive())
    {
      thread.interrupt();
    }
  }

  /**
   * Returns the error raised while connecting, if any.
   *
   * @return IOException, or null if there was none.
   */

  public java.io.IOException getError()
  {
    return mExe;
  }

  /**
   *
   * Run the thread.
   */
  public void run()
  {

    try
    {
      // connecting to the server
      urlconn.connect();
      // Set only after connect returns; if connect throws, this stays false and mExe records the
      // error.
      connected = true;
    }
    catch (java.io.IOException ex)
    {
      // get the exceptions
      mExe = ex;
    }
  }// public void run()
}

package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.net.Socket;

/**
 * <p>
 * This class is for communicate between the client and server through the
 * socket connection. This is an asynchronous socket connection.
 * </p>
 */

public class PTimedSocket implements java.lang.Runnable
{

  /**
   * Written only by the connecting thread in run. Non-null is the sole test isConnected uses.
   */
  private volatile Socket mSocket;
  // Set under the instance lock once getSocket has given up waiting.
  private boolean mAbandoned;
  /**
   * Holds the IOException from the Socket constructor; getSocket polls it and rethrows it to its
   * caller.
   */
  private volatile IOException mException;
  private String mHost;
  private int mPort;

  // constant for copyright
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

  /**
   * Construct a PTimedSocket.
   */
  public PTimedSocket(String host, int port)
  {
    mHost = host;
    mPort = port;
    mException = null;
    mSocket = null;
  }

  /**
   * If succeed in connect within the time out period, then return socket, else
   * throw the exception.
   *
   * @param dklog Log file.
   * @param host Host address.
   * @param port Port number.
   * @param timeout Total time to wait for the connection.
   * @param sleepInterval Time interval for checking result.
   * @return A socket is a connection between a client and a server.
   * @exception IOException Socket connection exception.
   * @exception DKException Time out exception.
   */

  public static Socket getSocket(dkLog dklog, String host,
    int port, long timeout, long sleepInterval) throws IOException,
      DKException
  {
    if (dklog.isEnabled_trace_entry_exit())
    {
      String msg = "+ PTimedSocket::getSocket";
      dklog.trace_entry_exit(msg);
    }

    long sleepTime = 0;
    Throwable bigException = null;
    // build a timed socket
    PTimedSocket pTSocket = new PTimedSocket(host, port);
    // The connect runs on its own thread so the caller can give up after the timeout while the
    // Socket constructor is still blocked.
    Thread t = new Thread(pTSocket);
    t.start();

    while (true)
    {
      // run sets at most one of mSocket and mException, so testing success before error is enough.
      if (pTSocket.isConnected())
      {
        if (dklog.isEnabled_trace())
        {
          String msg = " connection is established.";
          dklog.trace(msg);
        }
        break;
      }
      else if (pTSocket.getError() != null)
      {
        if (dklog.isEnabled_trace())
        {
          String msg = " connection get error.";
          dklog.trace(msg);
        }
        IOException ioexc = pTSocket.getError();
        // The thread is interrupted only if it is still alive.
        stopThread(t);
        throw ioexc;
      }
      if (dklog.isEnabled_trace())
      {
        String msg = " no connection. no error. so starts thread sleep.";
        dklog.trace(msg);
      }
      // check if it is time out
      try
      {
        // An interrupted sleep is ignored and still counts as a full interval.
        Thread.sleep(sleepInterval);
      }
      catch (java.lang.InterruptedException e)
      {
      }
      // Elapsed time is the sum of the intervals, not clock time. With timeout 2500 and
      // sleepInterval 1000, the check passes after the third sleep, so up to 3000 ms are waited.
      sleepTime += sleepInterval;
      // isConnected is checked once more before the timeout, so a connection made during the last
      // sleep is still returned.
      if (sleepTime >= timeout)
      {
        // check it is is connected
        if (!pTSocket.abandon()) break;
        else
        {
          stopThread(t);
          if (dklog.isEnabled_trace())
          {
            String msg = " connection time out.";
            dklog.trace(msg);
          }
          // A timeout is reported as a DKException, not as an IOException, so callers can tell it
          // from a failed connect.
          bigException = new DKException(DKMessageICM.getMessage(3909));
          throw (DKException) bigException;
        }
      }
      // if
    }// while
    if (dklog.isEnabled_trace_entry_exit())
    {
      String msg = "- PTimedSocket::getSocket";
      dklog.trace_entry_exit(msg);
    }

    // Reached only after isConnected returned true, so the returned socket is non-null.
    return pTSocket.getSocket();
  }

  /**
   * Stop the specifying thread.
   *
   * @param thread The specifying thread to be stopped.
   */

  public static void stopThread(Thread thread)
  {
    // check if it is alive
    if (thread.isAlive())
    {
      // interrupt it
      thread.interrupt();
    }
  }

  /**
   * Get the Socket object if there is a successful connection, otherwise
   * null.
   *
   * @return Get the Socket object if there is a successful connection.
   * @exception IOException Declared for callers; not thrown here.
   */

  public Socket getSocket() throws IOException
  {
    return mSocket;
  }

  /**
   * Return true if it is connected, else return false.
   *
   * @return true if it is connected else return false.
   */
  public boolean isConnected()
  {
    if (mSocket != null) return true;
    else return false;
  }

  /**
   * Obtain the IOException class.
   *
   * @return Returned the IOException class.
   */

  public IOException getError()
  {
    return mException;
  }

  private synchronized boolean abandon()
  {
    if (mSocket != null) return false;
    mAbandoned = true;
    return true;
  }

  /**
   * Run the thread.
   */
  public void run()
  {
    // Only IOException is recorded. Any other exception leaves both fields null, and getSocket
    // then waits until the timeout.
    try
    {
      // connecting the socket
      Socket s = new Socket(mHost, mPort);
      synchronized (this)
      {
        if (mAbandoned) s.close();
        else mSocket = s;
      }
    }
    catch (IOException e)
    {
      // get the exceptions
      mException = e;
    }
  }

}// public class PTimedSocket implements Runnable

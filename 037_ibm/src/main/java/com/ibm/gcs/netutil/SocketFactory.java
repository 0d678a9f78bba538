/*
 * Opens TCP sockets with a connect timeout. Each plain blocking connect runs on its own
 * SocketThread while the calling thread polls it. Host names first go through a shared
 * LRUHashCache created with size 200, so repeat lookups skip DNS. The caller checks every 100 ms
 * for a connected socket or a recorded IOException and gives up once the counted time exceeds the
 * timeout; it then marks the thread abandoned so that a socket arriving later is closed. When
 * Gatherer.crawlerStatus is set, each stage also sends a status update.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.component.NLSException;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.util.LRUHashCache;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * SocketFactory.java
 */

public class SocketFactory {
  // logger
  private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil.SocketFactory");

  /**
   * Poll interval in milliseconds. It also sets the timeout granularity, because elapsed time is
   * counted in these steps and never read from a clock.
   */
  private static final int SOCKET_POLL_DELAY = 100;
  /**
   * Every connect thread is created in this single group.
   */
  private static ThreadGroup socketThreadGroup = new ThreadGroup("socket-thread-group");
  private static final String CLASS_ID = "netutil.SocketFactory";
  private static LRUHashCache host_addr = new LRUHashCache(200);

  private static final  String copyright = "Licensed Materials - Property of Acme\n"+
                                           "Acme Enterprise Information Portal  "+
                                                "for Multiplatforms V8.1  (program number 5724-B43)\n"+
                                           "(c ) Copyright Acme Corp. 1998,2002."+
                                                "  All Rights Reserved.\n"+
                                           "US Government Users Restricted Rights -\n"+
                                           "Use, duplication or disclosure restricted "+
                                                "by GSA ADP Schedule\n"+
                                           "Contract with Acme Corporation";

  public static Socket getSocket(String host, int port, int timeout)
      throws IOException, InterruptedIOException {

    // lookup cache
    InetAddress addr = null;
    // getByName throws UnknownHostException before anything is cached, so only successful lookups
    // are stored.
    if((addr= (InetAddress)(host_addr.get(host))) == null) {
      // update crawler status to indicate that the crawler is now doing a DNS lookup
      if(Gatherer.crawlerStatus)
        Gatherer.threadStatusUpdate('c','a');
      addr = InetAddress.getByName(host);
      if (logger.debug) {
        logger.debug("DNS lookup: "+host+" added to cache = "+addr.getHostAddress());
      }
      host_addr.put(host,addr);
    } else {
      if (logger.debug) {
        logger.debug("DNS lookup: "+host+" found in cache = "+addr.getHostAddress());
      }
    }
    return getSocket(addr, port, timeout);
  }

  /**
   * Example: with a timeout of 8000, eighty sleeps bring the count to 8000, which is not over the
   * limit, so the throw comes after the 81st sleep at 8100. Time spent outside sleep is not
   * counted, so the real wait can run longer.
   */
  public static Socket getSocket(InetAddress addr, int port, int timeout)
      throws IOException, InterruptedIOException {
    int elapsedTimeMilliseconds=0;
    // update crawler status to indicate that the crawler is now trying to make a socket connection
    if(Gatherer.crawlerStatus)
      Gatherer.threadStatusUpdate('c','s');

    // wait for socket connection to connect
    SocketThread socketThread = new SocketThread(addr, port);
    socketThread.start();
    while (true) {
      if (socketThread.isConnected()) {
        // update crawler status to indicate that the crawler is now connected
        if(Gatherer.crawlerStatus)
          Gatherer.threadStatusUpdate('c','c');
        return socketThread.getSocket();
      } else {
        if (socketThread.hasException()) {
          throw socketThread.getException();
        } else {
          try {
            // An interrupt is swallowed and the loop goes on, still counting the full poll delay.
            Thread.currentThread().sleep(SOCKET_POLL_DELAY);
          } catch (InterruptedException ie) {
          }
          elapsedTimeMilliseconds = elapsedTimeMilliseconds + SOCKET_POLL_DELAY;
          if (elapsedTimeMilliseconds > timeout) {
            // After this the thread closes any socket it obtains later, but it keeps blocking
            // until the connect attempt returns or fails.
            socketThread.abandon();
            throw new InterruptedIOException(NLSException.localize(CLASS_ID+".SOCKET_TIMED_OUT_X_AFTER_Y",
                                                             new String[]{timeout+"",
                                                                          addr.getHostName()+":"+port}));
          }
        }
      }
    }
  }

  /**
   * socket and ioException are volatile because this thread writes them while the caller's thread
   * polls them without a lock.
   */
  private static class SocketThread extends Thread {
    private volatile Socket socket = null;
    private InetAddress addr;
    private String host = null;
    private int port = 0;
    private volatile IOException ioException = null;
    private boolean abandoned = false;

    private SocketThread(InetAddress addr, int port) {
      super(socketThreadGroup, Thread.currentThread().getName()+"-socketThread");
      this.addr = addr;
      this.host = addr.toString();
      this.port = port;
    }

    public void run() {
      try {
        Socket s = new Socket(addr, port);
        s.setSoLinger(true, 0); // linger timeout 0: close resets the connection, unsent data is discarded
        s.setTcpNoDelay(true);
        // The abandoned check and the publishing of the socket share abandon()'s lock, so either
        // this thread sees the flag and closes the socket, or abandon() sees the socket and closes
        // it.
        synchronized (this) {
          if (abandoned) {
            s.close();
          } else {
            socket = s;
          }
        }
        if (logger.debug) {
          logger.debug("SocketFactory: connected to "+host);
        }
      } catch (IOException ioe) {
        if (logger.debug) {
          logger.debug("SocketFactory: connect failed to "+host);
        }
        // The failure is stored so that the polling thread rethrows it through getException.
        ioException = ioe;
      }
    }

    private boolean isConnected() {
      return socket != null;
    }

    private synchronized void abandon() {
      abandoned = true;
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException ioe) {
        }
      }
    }

    private boolean hasException() {
      return ioException != null;
    }

    private Socket getSocket() {
      return socket;
    }

    private IOException getException() {
      return ioException;
    }
  }

}

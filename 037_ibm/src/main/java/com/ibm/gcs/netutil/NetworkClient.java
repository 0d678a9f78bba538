/*
 * Base class for line-based protocol clients. It keeps the host, port, socket and its wrapped
 * streams, a connected flag and the most recent reply. connect opens a socket through
 * SocketFactory and reads the server greeting with the subclass's getReply; sendCmd writes a
 * command and reads its reply; disconnect sends quit and then closes everything. connect, sendCmd
 * and disconnect are synchronized on the instance, so their I/O does not interleave across
 * threads.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * NetworkClient.java
 *
 * Network Client abstract class designed to connect, disconnect and execute commands.
 */

public abstract class NetworkClient implements Serializable {
  // logger
  private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil");

  protected String host = null;
  protected int port = -1;
  protected Socket socket = null;
  protected DataOutputStream os = null;
  protected BufferedReader is = null;
  protected NetworkClientReply lastReply = null;
  protected boolean connected = false;
  /**
   * Passed to SocketFactory.getSocket as the connect timeout in milliseconds.
   */
  protected final int SOCKET_TIME_OUT = 8000; // 8 seconds

  public NetworkClient() {
  }

  /**
   * With connectNow true the constructor also connects and can throw whatever connect() throws;
   * otherwise it only stores host and port.
   */
  public NetworkClient(String host, int port, boolean connectNow)
    throws UnknownHostException,
           IOException {
    this.host = host;
    this.port = port;
    if (connectNow) {
      connect();
    }
  }

  // connect
  public synchronized NetworkClientReply connect()
    throws UnknownHostException,
           IOException {
    NetworkClientReply reply=null;
    // A second connect does not open another socket: it records and returns a placeholder reply,
    // with status null and code -1, whose message says the client is already connected.
    if (connected) {
      if (logger.debug) {
        logger.debug("connect: NetworkClient already connected");
      }
      reply = new NetworkClientReply(null, null, -1);
      reply.setMessage("already connected to host: "+host);
      setLastReply(reply);
      return reply;
    } else {
      if (logger.debug) {
        logger.debug("NetworkClient: connect, connecting to "+host+" at "+port);
      }
    }

    // Host resolution goes through SocketFactory's address cache; if no connection is made within
    // SOCKET_TIME_OUT, this throws InterruptedIOException.
    socket = SocketFactory.getSocket(host, port, SOCKET_TIME_OUT);
    os = new DataOutputStream(socket.getOutputStream());
    is = new BufferedReader(new InputStreamReader(socket.getInputStream()));

    if (!(socket != null && os != null && is != null)) {
      if (logger.debug) {
        logger.debug("NetworkClient:connect, could not connected: socket = "+
                      socket+" os = "+os+
                      " is = "+is);
      }
    } else {
      boolean replied = false;
      // If reading the greeting throws, the finally block closes the socket so a failed connect
      // leaves no open link; connected stays false and the exception propagates.
      try {
        reply = getReply();
        replied = true;
      } finally {
        if (!replied) {
          socket.close();
        }
      }
      reply.setMessage("connected to host: "+host);
      setLastReply(reply);
      // connected is set only after a greeting has been read, so isConnected() means the handshake
      // completed.
      connected = true;
    }
    return reply;
  }

  public boolean isConnected() {
    return connected;
  }

  // send a command to the host, assumes commands NL terminated
  protected synchronized NetworkClientReply sendCmd(String command)
    throws IOException {
    // writeBytes sends only the low byte of each char.
    os.writeBytes(command);
    return getReply();
  }

  // disconnect
  public synchronized NetworkClientReply disconnect()
    throws IOException {
    NetworkClientReply reply = null;

    // if not connected
    if (!connected) {
      // Disconnecting an unconnected client does no I/O and returns a placeholder reply, as
      // connect does in its already-connected case.
      reply = new NetworkClientReply(null, null, -1);
      reply.setMessage("already disconnected from host: "+host);
      setLastReply(reply);
      return reply;
    }

    if (socket != null && os != null && is != null) {
      try {
        reply = sendCmd("quit");
        setLastReply(reply);
      } finally {
        os.close();
        is.close();
        socket.close();
        connected = false;
      }
    }
    return reply;
  }

  /**
   * Subclasses read one protocol reply from is; connect uses it for the server greeting and
   * sendCmd for each command's response.
   */
  protected abstract NetworkClientReply getReply() throws IOException;

  protected void setLastReply(NetworkClientReply reply) {
    this.lastReply = reply;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  /**
   * Loads a properties file at a fixed path into the JVM's system properties; any failure ends the
   * process with exit status 1.
   */
  protected static void readProperties() {
    try {
      File file = new File("\\gcs\\gcsinstall\\config\\properties");
      FileInputStream fin = new FileInputStream(file);
      System.getProperties().load(fin);
      fin.close();
    } catch (Exception ex) {
      if(logger.debug) {
        logger.debug("Could not open properties file");
      }
      System.exit(1);
    } // end of try catch
  }

  private static final  String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";


}

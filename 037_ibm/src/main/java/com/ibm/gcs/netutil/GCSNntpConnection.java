package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.nntp.NntpClient;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * GCSNntpConnection.java
 *
 * URL connection that hands its NntpClient to the reader as a serialized object.
 */
public class GCSNntpConnection extends URLConnection {
    // logger
    private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil");

    private NntpClient nntpClient;

    /**
     * A URL without an explicit port gives getPort() of -1, so port>0 picks the host-only
     * NntpClient constructor instead.
     */
    public GCSNntpConnection(URL address) throws IOException {
    super(address);
    int port = getURL().getPort();
    nntpClient =
        port>0 ? new NntpClient(getURL().getHost(), port, false)
                : new NntpClient(getURL().getHost(), false);
    }

    /**
     * The returned stream carries the serialized NntpClient, not article data;
     * GCSNntpContentHandler reads it back with ObjectInputStream. The whole object is written into
     * the pipe before the stream is returned.
     */
    public synchronized InputStream getInputStream() throws IOException {
    PipedInputStream pis = new PipedInputStream();

    // write nntpClient to the output stream
    PipedOutputStream pos = new PipedOutputStream();
    pos.connect(pis);
    ObjectOutputStream oos = new ObjectOutputStream(pos);
    oos.writeObject(nntpClient);
    oos.flush();
    return pis;
    }

    public String getContentType() {
    return "nntp/*";
    }

    /** return the content length (always unknown) */
    public int getContentLength() {
    return -1;
    } /* getContentLength() */

   /**
     * Opens a communications link to the object referenced by this
     * URL, if such a connection has not already been established.
     * <p>
     * If the <code>connect</code> method is called when the connection
     * has already been opened (indicated by the <code>connected</code>
     * field having the value <code>true</code>), the call is ignored.
     */
    public synchronized void connect() throws IOException {
      // Repeated calls are ignored; connected is set only after nntpClient.connect() returns
      // without throwing.
      if (!connected) {
        nntpClient.connect();
        connected = true;
      }
    } /* connect() */

    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";
} /* GCSNntpConnection */

/*
 * Serves as the URLStreamHandler that GCSURLStreamHandlerFactory returns for nntp and news URLs.
 * Each call builds a separate GCSNntpConnection, so connections share no client state.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * GCSNntpStreamHandler.java
 *
 */

public class GCSNntpStreamHandler extends URLStreamHandler {

    // logger
    private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil");

    public GCSNntpStreamHandler() {
      super();
    } /* constructor */

    /**
     * No network traffic happens here, because the connection's connect() is what calls
     * NntpClient.connect.
     */
    protected URLConnection openConnection(URL aUrl) throws IOException {
      if (logger.trace) {
        logger.trace("GCSNntpStreamHandler: openConnection called with URL "+aUrl);
      } /* if */
      return  new GCSNntpConnection(aUrl);
    } /* openConnection() */

    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";
} /* GCSNntpStreamHandler */

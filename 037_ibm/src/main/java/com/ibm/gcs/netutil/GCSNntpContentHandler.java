/*
 * Turns an nntp or news URL connection into a resource collection. getContent reads back the
 * NntpClient that GCSNntpConnection serialized into its input stream, wraps it together with the
 * connection in an NntpResource, and stores that resource in a new DefaultResourceCollection that
 * it returns. I/O and class-loading failures are logged at debug level and turned into a null
 * result instead of an exception.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.nntp.NntpClient;
import com.ibm.gcs.resourcepool.DefaultResourceCollection;
import com.ibm.gcs.resourcepool.NntpResource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * GCSNntpContentHandler.java
 *
 */

public class GCSNntpContentHandler extends ContentHandler {
    // logger
    private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil.GCSNntpContentHandler");

    public GCSNntpContentHandler() {
    super();
    }

    /**
     * The NntpResource is given the collection that holds it as well as the client and the
     * connection.
     */
    public Object getContent(URLConnection uc) {
    Object reply=null;
    try {
        InputStream is = uc.getInputStream();
        ObjectInputStream ois = new ObjectInputStream(is);
        NntpClient nc = (NntpClient) ois.readObject();
        ResourceCollection resources = new DefaultResourceCollection();
        resources.put(new NntpResource(nc, uc, resources));
        reply = resources;
    } catch (IOException ioe) {
        if (logger.debug) {
            logger.debug(ioe);
        }
        // A null result is the only failure signal callers get; the exception itself shows up only
        // in debug logging.
        reply=null;
    } catch (ClassNotFoundException e) {
        if (logger.debug) {
            logger.debug(e);
        }
        reply=null;
    } // end of try-catch
    return reply;
    } /* getContent() */

    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";
} /* GCSNntpContentHandler */

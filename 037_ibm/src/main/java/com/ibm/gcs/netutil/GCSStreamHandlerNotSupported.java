/*
 * Unchecked exception reporting that a stream handler is not supported. The no-argument form
 * supplies a fixed default message, and the other form passes the caller's message through.
 */
package com.ibm.gcs.netutil;

public class GCSStreamHandlerNotSupported extends RuntimeException {
    private static final String copyright =
            "Licensed Materials - Property of Acme\n"+
            "Acme Enterprise Information Portal  for Multiplatforms V8.1"+
                    "  (program number 5724-B43)\n"+
            "(c ) Copyright Acme Corp. 1998,2002."+
                    "  All Rights Reserved.\n"+
            "US Government Users Restricted Rights -\n"+
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
            "Contract with Acme Corporation";

    public GCSStreamHandlerNotSupported() {
    super("StreamHandler Not Supported");
    }

    public GCSStreamHandlerNotSupported(String msg) {
    super(msg);
    }
} // GCSStreamHandlerNotSupported

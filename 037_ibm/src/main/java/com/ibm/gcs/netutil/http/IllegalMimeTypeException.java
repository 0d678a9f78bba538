/*
 * Defines the exception for a MIME type that is not valid; one constructor supplies a fixed
 * string, the other forwards the caller's text.
 */
package com.ibm.gcs.netutil.http;

import com.ibm.gcs.component.NLSRuntimeException;

/**
 * Exception thrown when a MIME type is not valid
 */
public final class IllegalMimeTypeException extends NLSRuntimeException {
    
    /**
     * Passes a fixed string to the superclass in place of a caller's message.
     */
    public IllegalMimeTypeException(){
        super("netutil.http.IllegalMimeTypeException:MSG");
    }
    
    public IllegalMimeTypeException(String msg) {
        super(msg);
    }
    private final static String copyright = 
        "Licensed Materials - Property of Northwind Systems\n" +
        "Northwind Systems Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Systems 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Systems";    
}

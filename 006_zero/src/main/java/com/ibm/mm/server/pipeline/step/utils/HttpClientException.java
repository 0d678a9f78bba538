/*
 * Checked exception through which HttpClient reports a non-HTTP URL or a wrapped URL or I/O
 * failure. Its constructors pass the message and cause to Exception unchanged.
 */
package com.ibm.mm.server.pipeline.step.utils;

/**
 * A http client exception
 */
public class HttpClientException extends Exception {

   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
         "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " + //$NON-NLS-1$
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

   /**
    * Fixed serialization id, so serialized instances stay readable while the class keeps its
    * fields.
    */
   private static final long serialVersionUID = 9027535226584763802L;

   public HttpClientException(Throwable cause) {
      super(cause);
   }

   public HttpClientException(String message) {
      super(message);
   }

   public HttpClientException(String message, Throwable cause) {
      super(message, cause);
   }

}

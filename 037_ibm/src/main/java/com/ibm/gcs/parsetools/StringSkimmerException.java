/*
 * Unchecked NLS runtime exception for this package. The no-argument constructor passes a fixed
 * default message ID to NLSRuntimeException, and the other constructor passes the caller's message
 * ID through unchanged.
 */
package com.ibm.gcs.parsetools;

import com.ibm.gcs.component.NLSRuntimeException;

public class StringSkimmerException extends NLSRuntimeException {
  /** The copyright notice.
   */
  private static final String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

  public StringSkimmerException() {
	super("summarizer.StringSkimmerException:MSG");
  }
  
  public StringSkimmerException(String messageID) {
	super(messageID);
  }
}

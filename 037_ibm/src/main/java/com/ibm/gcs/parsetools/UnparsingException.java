/*
 * Checked NLS exception for the unparsing interfaces. The no-argument constructor passes a fixed
 * default message ID to NLSException, and the other passes the caller's ID through unchanged.
 */
package com.ibm.gcs.parsetools;

import com.ibm.gcs.component.NLSException;

public class UnparsingException extends NLSException {
  /** The copyright notice.
   */
  private static final String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	public UnparsingException() {
	  super("parsetools.UnparsingException:MSG");
	}
	
	public UnparsingException(String messageID) {
	  super(messageID);
	}
}

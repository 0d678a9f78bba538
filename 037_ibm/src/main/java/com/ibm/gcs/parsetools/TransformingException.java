/*
 * Checked NLS exception thrown by Transform in Transformable and TransformerModel. The no-argument
 * constructor supplies a fixed default message ID to NLSException, and the other passes the
 * caller's ID through unchanged.
 */
package com.ibm.gcs.parsetools;

import com.ibm.gcs.component.NLSException;

public class TransformingException extends NLSException {
  /** The copyright notice.
   */
  private static final String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	public TransformingException() {
	  super("parestools.TransformingException:MSG");
	}
	
	public TransformingException(String messageID) {
	  super(messageID);
	}
}

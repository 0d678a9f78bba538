/*
 * Unchecked NLS exception that Assert.assert_ throws when its condition is false. The no-argument
 * form supplies a fixed message key, while the String form passes its argument unchanged to
 * NLSRuntimeException.
 */
package com.ibm.gcs.util.jdp;

import com.ibm.gcs.component.NLSRuntimeException;

/** 
 * An Assertion falsification exception type
 */
public class AssertException extends NLSRuntimeException {
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
public AssertException() {
	super("summarizer.AssertException:MSG"); // message param isn't required
}
public AssertException(String msg) {
	super(msg);
}
}

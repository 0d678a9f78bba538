/*
 * Unchecked NLS exception for states the code treats as impossible. Without an argument it carries
 * a fixed component message key; the String constructor passes its argument to NLSRuntimeException
 * in place of that key.
 */
package com.ibm.gcs.util.jdp;

import com.ibm.gcs.component.NLSRuntimeException;

/** 
 * An internal programming type exception that should never happen.
 */
public class ImplementationException extends NLSRuntimeException {
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
public ImplementationException() {
	super("component.ImplementationException:MSG"); // message param isn't required
}
public ImplementationException(String msg) {
	super(msg);
}
}

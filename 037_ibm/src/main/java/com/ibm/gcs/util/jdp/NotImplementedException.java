/*
 * Unchecked NLS exception for operations without an implementation. The no-argument form uses a
 * fixed util.jdp message key, while the String form passes a caller-chosen resource id to
 * NLSRuntimeException.
 */
package com.ibm.gcs.util.jdp;

import com.ibm.gcs.component.NLSRuntimeException;

/** 
 * An implementation not implemented exception
 */
public class NotImplementedException extends NLSRuntimeException {
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
public NotImplementedException() {
	super("util.jdp.NotImplementedException:MSG"); // message param isn't required
}
public NotImplementedException(String resourceId) {
	super(resourceId);
}
}

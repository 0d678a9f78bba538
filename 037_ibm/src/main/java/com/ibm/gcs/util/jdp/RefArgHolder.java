/*
 * Mutable holder for one object that a call can set and its caller read afterwards; both accessors
 * synchronize on the holder, so a value set in one thread is seen by later readers.
 */
package com.ibm.gcs.util.jdp;

public class RefArgHolder {
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
	private Object retVal = null;

public synchronized Object getRetVal() {
	return retVal;
}
public synchronized void setRetVal(Object v) {
	retVal = v;
}
}

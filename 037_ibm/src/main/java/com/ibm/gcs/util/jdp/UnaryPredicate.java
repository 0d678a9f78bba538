/*
 * Callback interface whose execute tests one object and answers true or false; it puts no
 * constraint on null input, leaving that to each implementation.
 */
package com.ibm.gcs.util.jdp;

/**
 * Predicate. A True/False function.
 */
public interface UnaryPredicate {
	static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
public boolean execute(Object obj);
}

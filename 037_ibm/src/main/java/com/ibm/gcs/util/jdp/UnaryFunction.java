/*
 * Callback interface mapping one object to a result through execute; it sets no rule on null input
 * or output, leaving that to implementations.
 */
package com.ibm.gcs.util.jdp;

public interface UnaryFunction {
	static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
	public Object execute(Object obj);
}

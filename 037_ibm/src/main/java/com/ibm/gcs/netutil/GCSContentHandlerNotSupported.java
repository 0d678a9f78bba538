/*
 * Unchecked exception for a content handler that is not supported. Callers need not declare or
 * catch it.
 */
package com.ibm.gcs.netutil;

public class GCSContentHandlerNotSupported extends RuntimeException
{

public GCSContentHandlerNotSupported ()
{
	// The fixed message is used when no detail text is given.
	super("ContentHandler Not Supported");
}

public GCSContentHandlerNotSupported (String s)
{
	super (s);
}


	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

/*
 * URL stream handler that creates a new GCSHttpConnection for each URL it opens, logging the URL
 * when tracing is on.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stream handler that opens GCSHttpConnections.
 */
public class GCSHttpStreamHandler extends URLStreamHandler {

/**
 * GCSHttpContentHandler casts the connection returned here to GCSHttpConnection to read the robots
 * data, the response code and the headers.
 */
protected URLConnection openConnection (URL url)
	throws IOException
{
	// Checking the flag first avoids building the message string when tracing is off.
	if(logger.trace)
	    logger.trace("GCSHttpStreamHandler: openConnection called with URL " + url);
	return new GCSHttpConnection(url);
}

	private static final Logger logger = LoggerTree.getLogger("gcs.netutil.GCSHttpStreamHandler");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

/*
 * URL stream handler whose only job is to create a new GCSFileConnection for each URL it opens,
 * logging the URL when tracing is on.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stream handler that opens GCSFileConnections.
 */
public class GCSFileStreamHandler extends URLStreamHandler {

/**
 * Nothing is opened here; the returned connection checks that the host is local only when connect
 * is called.
 */
protected URLConnection openConnection (URL url) throws IOException
{
	if(logger.trace)
		logger.trace("GCSFileStreamHandler: openConnection called with URL " + url);
	return new GCSFileConnection(url);
}

	/**
	 * A logger for this class alone, so its trace output can be switched on by itself.
	 */
	private static final Logger logger = LoggerTree.getLogger("gcs.netutil.GCSFileStreamHandler");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

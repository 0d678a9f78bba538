/*
 * URL stream handler that creates a new GCSFtpConnection for each URL it opens, logging the URL
 * when tracing is on.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stream handler that opens GCSFtpConnections.
 */
public class GCSFtpStreamHandler extends URLStreamHandler {

/**
 * No IOException is declared because building a GCSFtpConnection only stores the URL. The JDK FTP
 * connection is made later, on first use.
 */
protected URLConnection openConnection (URL url)
{
	if(logger.trace)
		logger.trace("GCSFtpStreamHandler: openConnection called with URL " + url);
	return new GCSFtpConnection(url);
}

	private static final Logger logger = LoggerTree.getLogger("gcs.netutil.GCSFtpStreamHandler");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

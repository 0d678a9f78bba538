package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.http.IllegalMimeTypeException;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.ContentHandler;
import java.net.ContentHandlerFactory;

/**
 * Chooses a content handler from the type part of a MIME type.
 */
public class GCSContentHandlerFactory implements ContentHandlerFactory {

public GCSContentHandlerFactory()
{
}

/**
 * @param mimeType the MIME type of the content
 * @return the matching handler, or null if the type is unknown or invalid
 */
public ContentHandler createContentHandler (String mimeType)
{
	ContentHandler h = null;
	MimeType mtype;


	try
	{
		// An unparsable type gives null instead of an exception and is logged only at debug level.
		mtype = new MimeType(mimeType);
	}
	catch (IllegalMimeTypeException e)
	{
		if(logger.debug)
			logger.debug(e);
		return(null);
	}

	String type = mtype.getType();
	String subtype = mtype.getSubtype();

	// Only the type part selects the handler, and the match is case-sensitive. "nntp" and "news"
	// share one handler. Every call builds a new handler instance.
	if (type.equals("gcsfile"))
	{
		return(new GCSFileContentHandler());
	}
	else if (type.equals("http"))
	{
		return(new GCSHttpContentHandler());
	}
	else if (type.equals("nntp") || type.equals("news"))
	{
		return(new GCSNntpContentHandler());
	}
	else if (type.equals("ftp"))
	{
		return(new GCSFtpContentHandler());
	}
	else
	{
		return(null);
	}
}

	private static final Logger logger = LoggerTree.getLogger("gcs.netutil");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

/**
 *	GCSFileConnection.  Provides a connection to the local file or
 *	directory named by a gcsfile URL.
 */

public class GCSFileConnection extends URLConnection
{

/**
 *	The object associated with this connection
 */
private File fileObj;

/**
 *	Construct a connection for the file named by the URL's path and reference.
 */

public GCSFileConnection (URL url) {
	super(url);

	if (logger.debug)
		logger.debug("GCSFileConnection: url = "+url.toExternalForm());

	// URL splits the text at '#', so the reference is joined back onto the path. For example,
	// gcsfile:/tmp/a#b names the file "/tmp/a#b", not "/tmp/a".
	String ref = url.getRef();
	String file = url.getFile() + ((ref != null)?('#'+ref):"");

	if (logger.debug)
		logger.debug("GCSFileConnection: file = "+file);

	fileObj = new File(file);
}

/**
 *	Returns a stream carrying the serialized File object.
 */

public synchronized InputStream getInputStream()
																				throws IOException
																						{
	// The host check in connect() runs before any data is produced.
	if (!connected)
		connect();

	// Turn the object into a stream

	PipedInputStream pis = new PipedInputStream();
	// The File object itself is serialized into the pipe, not the file's bytes. The whole object
	// is written before the stream is returned.
	PipedOutputStream pos = new PipedOutputStream();
	pos.connect(pis);

	ObjectOutputStream oos = new ObjectOutputStream(pos);

	// Write the object reference
	oos.writeObject(fileObj);
	oos.flush();

	return(pis);
}

/**
 *	Derives a gcsfile MIME type from the file's extension.
 */

public String getContentType () {

	if (logger.debug)
		logger.debug("GCSFileConnection: getContentType called");

	if (fileObj.isDirectory())
		return((new MimeType("gcsfile", "dir")).toString());
	else if (fileObj.isFile())
	{
		String filename = fileObj.getName();
		// With no '.', lastIndexOf gives -1 and the whole name becomes the extension. For example,
		// "README" gives subtype "README", and "notes.txt~" gives "txt~", which is trimmed to
		// "txt".
		int ext_index = filename.lastIndexOf('.');
		String ext = filename.substring(ext_index+1, filename.length());
		String newext = trim(ext);
		if (logger.debug)
			logger.debug("GCSFileConnection: getContentType: name = " + filename +
			  " ext = " + ext + " newext = " + newext);
		// A name ending in '.' leaves an empty extension, and the content type is then null.
		if (newext != null && !newext.equals(""))
			return((new MimeType("gcsfile", newext)).toString());
		else
			return(null);
	}
	else
	{
		if (logger.debug)
			logger.debug("GCSFileConnection: do not know how to handle this " +
			  "something that is neither a file nor a directory: "+
				fileObj.getName());
		return(null);
	}
}

// Strips leading and trailing '#' and '~' characters; null if nothing is left
private static String trim(String s)
{
	// For example, "#txt~" gives st=1 and e=4, so "txt". A string made only of '#' and '~' stops
	// neither loop and comes back unchanged, as does an empty string.
	char cs[] = s.toCharArray();
	int st = 0;
	int e = cs.length;
	for (int i=0;i<cs.length;i++)
		if (cs[i] != '#' && cs[i] != '~')
		{
			st = i;
			break;
		}
	for (int i=cs.length;i>0;i--)
		if (cs[i-1] != '#' && cs[i-1] != '~')
		{
			e = i;
			break;
		}
	if (st == 0 && e == s.length())
		return(s);
	else if (st < e)
		return(s.substring(st,e));
	else
		return(null);
}

/**
 * The length is always reported as unknown.
 */
public int getContentLength () {
	return(-1);
}


public synchronized void connect() throws IOException {

	// Get the URL
	URL url = getURL();

	// See if host indicated is localhost, "", or this processes host
	if (!url.getHost().equals("localhost") &&
			url.getHost().length() != 0 &&
			!InetAddress.getByName(url.getHost()).equals(InetAddress.getLocalHost()))
		// Not a host this process can deal with (no crossing host boundaries)
		throw new ConnectException("Connect to foreign host not implemented");

	// This is set only after the host check passes, so a rejected host leaves the connection
	// unconnected.
	this.connected = true;
}



	private static final Logger logger = LoggerTree.getLogger("gcs.netutil.GCSFileConnection");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

package com.ibm.gcs.netutil;

import com.ibm.gcs.resourcepool.DefaultResourceCollection;
import com.ibm.gcs.resourcepool.FileResource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * Reads the File object sent by a GCSFileConnection and wraps it in a resource collection.
 */
public class GCSFileContentHandler extends ContentHandler {

/**
 * @param connection the file connection
 * @return a ResourceCollection holding the file, or null on failure
 */
public Object getContent (URLConnection connection)
{
	try
	{
		// This connects first, so a rejected host or lookup failure ends here as null rather than
		// an exception.
		InputStream is = connection.getInputStream();

		ObjectInputStream ois = new ObjectInputStream(is);

		// Expects exactly the single File object that GCSFileConnection.getInputStream writes.
		File file = (File)ois.readObject();

		// Create a Collection for this part.
		ResourceCollection right = new DefaultResourceCollection();

		// A relative path is resolved against this process's working directory. The resource is
		// the only entry in its own collection.
		FileResource infoHTML = new FileResource(file.getAbsolutePath(), connection,
			right);
		right.put(infoHTML);

		return(right);
	}
	catch (IOException e)
	{
		if(logger.debug)
			logger.debug(e);
		return(null);
	}
	catch (ClassNotFoundException e)
	{
		if(logger.debug)
			logger.debug(e);
		return(null);
	}
}

	private static final Logger logger = LoggerTree.getLogger("gcs.netutil.GCSFileContentHandler");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}

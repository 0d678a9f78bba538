package com.ibm.gcs.netutil;

import com.ibm.gcs.crawler.Crawler;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.resourcepool.DefaultResourceCollection;
import com.ibm.gcs.resourcepool.FtpResource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * Downloads FTP content into a file from the content file pool.
 */
public class GCSFtpContentHandler extends ContentHandler {

public GCSFtpContentHandler() {
  super();
}

/**
 * @param connection the FTP connection
 * @return a ResourceCollection holding the downloaded resource
 */
public Object getContent (URLConnection connection) throws IOException
{

  // Create a Collection for this Object.

  ResourceCollection right = new DefaultResourceCollection();

  // retrieve content type information - never saved

  MimeType contentType = new MimeType(connection.getContentType());

  // Open the URL for reading

  InputStream uin = connection.getInputStream();

  // Get a temporary filename - never released

  String tempfile = Crawler.getContentFilePool().obtain(connection.getURL(), "", "content");
  if(logger.debug)
      logger.debug("GCSFtpContentHandler: obtained content file " + tempfile);

  // Actually go about placing file content in temp file

  FileOutputStream foout = new FileOutputStream(new File(tempfile));
  // Copies 1024 bytes at a time with no pause between reads. totalBytes is an int, so counts past
  // Integer.MAX_VALUE wrap.
  byte[] buf = new byte[1024];
  int len, totalBytes = 0;
  // Only -1 ends the loop; a zero-length read just loops again.
  while ( (len = uin.read(buf)) != -1)
  {
    totalBytes += len;
    foout.write(buf, 0, len);
  }

  if(logger.debug)
    logger.debug("GCSFtpContentHandler: read "+totalBytes+" bytes");

  // The file is complete and closed on disk before FtpResource receives its name.
  foout.flush();
  foout.close();

  // An IOException in the copy propagates to the caller. Nothing here closes the streams or
  // returns the pool file on that path.
  uin.close();

  byte digest[] = null;

  // Save the file resource

  FtpResource infoHTML = new FtpResource(connection, tempfile, right, totalBytes);
  right.put(infoHTML);

  return(right);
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

package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.net.ftp.FtpClient;
import sun.net.www.protocol.ftp.FtpURLConnection;

/**
 * FTP connection that reports its content type with the type "ftp".
 */
public class GCSFtpConnection extends FtpURLConnection {
/**
 * Read only by dump(). Nothing in this class assigns it, so the welcome message is logged only
 * when it is set elsewhere in the package.
 */
FtpClient client;

public GCSFtpConnection(URL url) {
  super(url);
}

public InputStream getInputStream () throws IOException
{
  try
    {
      return(super.getInputStream());
    }
  catch (IOException e)
    {
      if(logger.debug)
        logger.debug("GCSFtpConnection.getInputStream failed");
      throw e;
    }
}

/**
 * @return the underlying content type with its type replaced by "ftp"
 */
public String getContentType ()
{
  String contentType;


  contentType=super.getContentType();

    // Keeps the subtype and replaces the type. For example, "text/plain" becomes "ftp/plain",
    // which the content handler factory maps to GCSFtpContentHandler. An unparsable type
    // propagates as IllegalMimeTypeException, which is unchecked because it is not declared here.
    MimeType mimeType = new MimeType(contentType);
    mimeType.setType("ftp");
    return(mimeType.toString());
}

/**
 * Logs the connection settings and prints the system properties.
 */
public void dump ()
{
  if(logger.debug)
    logger.debug("Contents of "+this.toString()+":");
  if(logger.debug)
    logger.debug("allowUserInteraction = "+this.getAllowUserInteraction());
  if(logger.debug)
    logger.debug("doInput = "+this.getDoInput());
  if(logger.debug)
    logger.debug("doOutput = "+this.getDoOutput());
  if(logger.debug)
    logger.debug("ifModifiedSince = "+this.getIfModifiedSince());
  if(logger.debug)
    logger.debug("useCaches = "+this.getUseCaches());
  if (client != null)
    {
      if(logger.debug)
        logger.debug("client.welcomeMsg = "+client.welcomeMsg);
    }

  try
    {
      // Always writes every system property to standard output, whatever the log level.
      System.getProperties().store(System.out, "System Properties:");
    }
  catch (IOException e)
    {

    }


  return;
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

package com.ibm.gcs.netutil;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
/**
 * FTP connection that reports its content type with the type "ftp". The transfer is done by the
 * JDK's own FTP URL connection for the same URL.
 */
public class GCSFtpConnection extends URLConnection {
private URLConnection ftp;
public GCSFtpConnection(URL url) {
  super(url);
}
/**
 * The JDK's FTP connection for this URL, made on first use with this connection's settings.
 */
private URLConnection ftp() throws IOException
{
  if (ftp == null)
    {
      ftp = new URL(GCSURLStreamHandlerFactory.jdkFtpContext, url.toExternalForm()).openConnection();
      ftp.setAllowUserInteraction(getAllowUserInteraction());
      ftp.setUseCaches(getUseCaches());
      ftp.setIfModifiedSince(getIfModifiedSince());
      ftp.setConnectTimeout(getConnectTimeout());
      ftp.setReadTimeout(getReadTimeout());
    }
  return ftp;
}
public void connect () throws IOException
{
  ftp().connect();
  connected = true;
}
public InputStream getInputStream () throws IOException
{
  try
    {
      return(ftp().getInputStream());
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


  try
    {
      contentType=ftp().getContentType();
    }
  catch (IOException e)
    {
      return null;
    }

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

package zero.assemble.flow.feed.utils;

import com.ibm.mm.server.pipeline.step.utils.HttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;

import org.w3c.dom.Node;

import zero.assemble.flow.util.DOMUtils;
import zero.assemble.flow.util.MIME;

/**
 * FeedFetcher is used to fetch a feed from a URL.
 */
public class FeedFetcher 
{
	private static final String 
	COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * Shared instance. The constructor is protected, so other instances come only from subclasses
	 * or this package.
	 */
	public static final FeedFetcher instance = new FeedFetcher();

	private final static String CLASS_NAME = FeedFetcher.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	protected FeedFetcher()
	{
	}

	/**
	 * Returns an XMLEventReader from a URL.
	 * @param uri URI to fetch
	 * @return XMLEventReader
	 * @throws Exception There is an problem accessing the service.
	 */
	public XMLEventReader getFeedReader(String uri) throws Exception
	{
		return getXMLEventReader(uri, null);
	}
	
	/**
	 * The whole response body is buffered in memory before parsing. The caller owns the returned
	 * reader and must close it.
	 */
	private XMLEventReader getXMLEventReader(String uri, String cookie) throws Exception
	{
		ATOM10EventReader reader = null;
		// Used when the response has no Content-Type or the Content-Type has no charset.
		String encoding = "UTF-8"; //$NON-NLS-1$
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		String contentType = null;
		try
		{
			HttpClient client = new HttpClient(cookie);
			client.setUrl(uri);
			client.setMethod("GET");
			client.setRequestHeader("Cookie", cookie);
			client.send();
			baos = new ByteArrayOutputStream();
			client.writeTo(baos);
			bytes = baos.toByteArray();

			contentType = client.getContentType();

			is = new ByteArrayInputStream(bytes);

			if (contentType != null && contentType.length() > 0)
			{
				MIME mime = new MIME(contentType);
				// A non-XML Content-Type is only logged; the body is still parsed as a feed.
				if (mime.isXML())
				{
					logger.finest("Fetching feed \"" + uri + "\" with Content-Type: " + contentType); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					logger.warning("Unsupported feed content-Type \"" + contentType + "\" for \"" + uri + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				if (mime.getCharset() != null) encoding = mime.getCharset(); 
			}

			// the caller closes the event reader
			reader = new ATOM10EventReader(is, encoding);
			return reader;
		}
		catch (Exception e)
		{
				// Runs only on failure. On success the stream stays open for the returned reader.
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (Throwable t)
					{
						logger.log(Level.WARNING, "internal error", t); //$NON-NLS-1$
					}
				}
			throw e;
		}
		finally
		{
			// Runs on both paths. The bytes were already copied out, so this stream is no longer
			// needed.
			if (baos != null)
			{
				baos.close();
			}
		}
	}

	/**
	 * Fetches a Node from a URL.
	 * @param uri URI to fetch
	 * @param cookie cookie to send with the request
	 * @return Node
	 * @throws Exception There is an problem accessing the service.
	 */
	public Node fetch(String uri, String cookie) throws Exception
	{
		XMLEventReader reader = null;
		try
		{
			reader = getXMLEventReader(uri, cookie);
			return DOMUtils.instance.getNode(reader);
		}
		finally
		{
			// Closes the reader even if building the node fails.
			if (reader != null)
			{
				reader.close();
			}
		}
	}

}

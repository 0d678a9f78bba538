package zero.assemble.flow.feed.utils;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import zero.assemble.flow.stream.utils.StAXUtils;
import zero.assemble.flow.util.DOMUtils;

/**
 * Methods to create FeedReader, AggregateReader and FilteredReader.
 */
public class FeedUtils
{
	private static final String 
	COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  //$NON-NLS-1$

	private final static String CLASS_NAME = FeedUtils.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);	

	/**
	 * Gets an XMLEventReader for the feed
	 * @param feed
	 * @return XMLEventReader for the feed
	 */
	public static XMLEventReader getFeedReader(final Object feed)
	{
		XMLEventReader result = null;
		if (feed != null)
		{
			try
			{
				if (feed instanceof String)
				{
					result = FeedFetcher.instance.getFeedReader((String) feed);
				}
				else
				{
					result = createXMLEventReader(feed);
				}
			}
			catch (Exception e)
			{
				logger.log(Level.INFO, "EXCEPTION_IN_GETTING_FEED_READER", e); //$NON-NLS-1$
			}
		}
		return result;
	}

	/**
	 * Gets an XMLEventReader for the feeds
	 * @param feeds
	 * @return XMLEventReader that reads the feeds
	 * @throws Exception
	 */
	public static XMLEventReader getAggregateReader(Collection<?> feeds, String title, String subtitle, String link, String id) throws Exception
	{
		List<XMLEventReader> list = new ArrayList<XMLEventReader>();
		// Flattens one level: each feed inside a Collection element is added on its own. Nulls and
		// feeds that give no reader are skipped, so one bad source does not fail the whole
		// aggregate. A Collection nested deeper fails in getFeedReader and is skipped.
		for (Object feedOrList : feeds)
		{
			if (feedOrList == null)
			{
				continue;
			}
			if (feedOrList instanceof Collection)
			{
				for (Object feed : (Collection<?>) feedOrList)
				{
					XMLEventReader reader = getFeedReader(feed);
					if (reader != null)
					{
						list.add(reader);
					}
				}
			}
			else
			{
				XMLEventReader reader = getFeedReader(feedOrList);
				if (reader != null)
				{
					list.add(reader);
				}
			}
		}
		// The aggregate reader takes over this list and removes failed and exhausted readers from
		// it.
		return new FeedAggregateReader(list, title, subtitle, link, id);
	}

	public static Node aggregateFeeds(Collection<?> feeds, String title, String subtitle, String link, String id) throws Exception
	{
		XMLEventReader reader = null;
		try
		{
			reader = getAggregateReader(feeds, title, subtitle, link, id);
			return DOMUtils.instance.getNode(reader);
		}
		finally
		{
			// Closing the aggregate also closes every source reader still left in it.
			if (reader != null)
			{
				reader.close();
			}
		}
	}
	
	/**
	 * Creates an empty feed. The ATOM feed subtitle will contain the errormessage.
	 * @param message ATOM feed subtitle 
	 * @return the Node ATOM feed root element.
	 */
	public static Node createEmptyFeed(String message)
	{
		// escape the message so that it is kept as text in the subtitle
		String escaped = String.valueOf(message).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// The & replacement runs first so the entities added after it are not escaped again. For
		// example, "a<b&c" becomes "a&lt;b&amp;c". A null message appears as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<feed xmlns=\"http://www.w3.org/2005/Atom\">");
		sb.append("<title>Empty Feed</title>");
		sb.append("<subtitle>Pipeline error message:").append(escaped).append("</subtitle>");
		sb.append("</feed>");

		Element result = null;

		try
		{
			result = DOMUtils.instance.getDocumentBuilder().parse(new InputSource(new StringReader(sb.toString())))
			.getDocumentElement();
		}
		catch (Exception e)
		{
			logger.logp(Level.WARNING, CLASS_NAME, "createEmptyFeed", 
					PipelineMessage.getString("EXCEPTION_IN_CREATE_FEED"), e.toString());
		}

		// Null if parsing fails; the error is only logged.
		return result;
	}
	
	/**
	 * Creates an XMLEventReader from an object of class Node or class XMLEventReader
	 * @param node
	 * @return XMLEventReader created from an object of class Node or class XMLEventReader 
	 * @throws XMLStreamException
	 */
	public static XMLEventReader createXMLEventReader(final Object node)
	throws XMLStreamException
	{
		if (node instanceof XMLEventReader)
		{
			// Returned as is, not wrapped, so the caller's reader is used directly.
			return (XMLEventReader) node;
		}
		if (node instanceof Node)
		{
			DOMSource domSource = new DOMSource((Node) node);
			return StAXUtils.instance.getInputFactory().createXMLEventReader(domSource);
		}
		else
		{
			throw new IllegalArgumentException(PipelineMessage.getString("CAN_NOT_CREATE_XMLEVENTREADER", node.toString()));
		}
	}

	/**
	 * Wraps the node input to a FilteredReader
	 * @param node this parameter must be a Node or an XMLEventReader
	 * @param filter 
	 * @return the filtered reader
	 * @throws XMLStreamException
	 */
	public static XMLEventReader createFilteredReader(final Object node, final EventFilter filter)
	throws XMLStreamException
	{
		XMLEventReader result = createXMLEventReader(node);
		// Avoids wrapping a reader that is already an EntryXMLEventReader a second time.
		if (!(result instanceof EntryXMLEventReader))
		{
			result = new EntryXMLEventReader(result);
		}
		return StAXUtils.instance.getInputFactory().createFilteredReader(result, filter);
	}

	/**
	 * Checks if the node is an ATOM 1.0 feed
	 * @param node
	 * @return true if the node, or the root element of the document, is an ATOM 1.0 feed element
	 */
	public static boolean isATOM10Feed(final Node node)
	{
		Node n = node;
		if (n instanceof Document)
		{
			n = ((Document) n).getDocumentElement();
		}
		// getLocalName excludes any prefix, so a feed element in the Atom 1.0 namespace matches
		// whether or not it is prefixed.
		if (FeedConstants.ATOM10_NS.equals(n.getNamespaceURI()) && "feed".equals(n.getLocalName())) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}

}

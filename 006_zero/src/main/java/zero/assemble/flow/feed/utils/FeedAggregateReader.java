package zero.assemble.flow.feed.utils;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndDocument;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import zero.assemble.flow.feed.events.DateTime;
import zero.assemble.flow.stream.utils.StAXUtils;

/**
 * AggregateReader aggregates feed(s) into an aggregate reader. The
 * category and entry elements of the individual readers are read
 * one after another into a single ATOM feed.
 * The namespace declarations of all readers are collected and combined.
 * If there is a name clash, a unique name is created.
 * AggregateReader uses CachedEventReader for caching the events.
 * The aggregation is finished when all content is read from the
 * individual readers.
 * Note that the aggregate reader returns a null for the getProperty() call,
 * so all dependencies on namespace-awareness should be handled externally
 * when using this class.
 */

public class FeedAggregateReader extends CachedEventReader
{
	private static final String 
	COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private final static String CLASS_NAME = FeedAggregateReader.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Shared by all instances. These events hold only fixed content, so the per-feed text (title,
	 * subtitle, link, id) is created for each instance in initialize.
	 */
	private static XMLEventFactory eventFactory = StAXUtils.instance.getEventFactory();
	private static StartDocument startDocument = eventFactory.createStartDocument("utf-8"); //$NON-NLS-1$
	private static StartElement tiltleStartElement = eventFactory.createStartElement(FeedConstants.ATOM10_TITLE_QN, null, null);
	private static EndElement tiltleEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_TITLE_QN, null);
	private static StartElement subtitleStartElement = eventFactory.createStartElement(FeedConstants.ATOM10_SUBTITLE_QN, null, null);
	private static EndElement subtitleEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_SUBTITLE_QN, null);
	private static StartElement updatedStartElement = eventFactory.createStartElement(FeedConstants.ATOM10_UPDATED_QN, null, null);
	private static EndElement updatedEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_UPDATED_QN, null);
	private static StartElement generatorStartElement = eventFactory.createStartElement(FeedConstants.ATOM10_GENERATOR_QN, null, null);
	private static EndElement generatorEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_GENERATOR_QN, null);
	private static EndElement idEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_ID_QN, null);
	private static StartElement idStartElement = eventFactory.createStartElement(FeedConstants.ATOM10_ID_QN, null, null);
	private static EndElement endFeed = eventFactory.createEndElement(FeedConstants.ATOM10_FEED_QN, null);
	private static EndDocument endDocument = eventFactory.createEndDocument();
	private static EndElement linkEndElement = eventFactory.createEndElement(FeedConstants.ATOM10_LINK_QN, null);

	/**
	 * A list of the Readers to read entries from.
	 */
	private List<XMLEventReader> readers;

	/**
	 * An iterator of the Readers to read entries from.
	 */
	private Iterator<XMLEventReader> readerIterator;

	/**
	 * A flag as whether we have finished reading the input or can we still get input.
	 */
	private boolean completed = false;

	/**
	 * Per reader, the root namespaces whose prefix is bound to another URI on the combined root.
	 * They are declared again on each category or entry copied from that reader.
	 */
	private Map<XMLEventReader, List<Namespace>> clashingNamespaces = new HashMap<XMLEventReader, List<Namespace>>();

	/**
	 * Constructs an aggregate reader. Events will be fetched from the readers
	 * when more events become necessary.
	 * @param readerIn	the input readers.
	 * @param title ATOM feed title
	 * @param subtitle ATOM feed subtitle
	 * @param link ATOM feed link
	 * @param id ATOM feed id
	 */
	public FeedAggregateReader(
			List<XMLEventReader> readerIn,
			String title,
			String subtitle,
			String link,
			String id) throws XMLStreamException
			{
		super();
		initialize(readerIn, title, subtitle, link, id);
			}

	/**
	 * Creates the root element and all namespaces
	 * @param readerIn
	 * @param title ATOM feed title
	 * @param subtitle ATOM feed subtitle
	 * @param link ATOM feed link
	 * @param id ATOM feed id
	 * @throws XMLStreamException
	 */
	private void initialize(
			List<XMLEventReader> readerIn,
			String title,
			String subtitle,
			String link,
			String id
	) throws XMLStreamException
	{
		XMLEvent nextEvent;

		int uidNumber;
		this.readers = readerIn;

		// the document start is always the same
		push(startDocument);
		// remember encountered namespaces in order not to
		// repeat them as they are already declared on the root
		// do make sure that we don't add two namespaces with the same
		// name but different values
		HashMap<String, String> knownNSDeclarations = new HashMap<String, String>();

		// We only need the first start element of a reader to get its
		// namespace declarations, therefore we discard events until we get
		// to the first STARTELEMENT event
		readerIterator = readerIn.iterator();
		// Each reader is advanced only up to its first start element, which is its root. read()
		// then continues from after that point, so no source root element is copied into the
		// output.
		reader_loop:
			while (readerIterator.hasNext())
			{
				XMLEventReader reader = readerIterator.next();
				try
				{
					while (reader.hasNext())
					{
						nextEvent = reader.nextEvent();

						if (nextEvent.isStartElement())
						{
							// First the namespaces from the first start element must be saved
							StartElement element = nextEvent.asStartElement();
							Iterator namespaces = element.getNamespaces();

							while (namespaces.hasNext())
							{
								Namespace ns = (Namespace) namespaces.next();
								// A prefix already bound to the same URI is skipped. A prefix
								// bound to a different URI keeps its first URI, and the new URI is
								// stored under a generated prefix. The prefix is also declared again
								// on each element copied from this reader.
								if (knownNSDeclarations.containsKey(ns.getPrefix()))
								{
									// when the name is the same and the value is not
									if (!knownNSDeclarations.get(ns.getPrefix()).equals(ns.getNamespaceURI()))
									{
										// create unique name
										uidNumber = 0;
										String base = "ns";
										String uniqueName = null;
										do
										{	
											// Picks the first free name among ns0, ns1, and so on.
											// For example, if ns0 is already taken, the clashing
											// URI is stored under ns1. The loop checks existing
											// keys, so an existing prefix is never overwritten.
											uniqueName = base + (uidNumber++);
										} while (knownNSDeclarations.containsKey(uniqueName));

										// add the value under the unique prefix
										knownNSDeclarations.put(uniqueName, ns.getNamespaceURI());
										List<Namespace> clashes = clashingNamespaces.get(reader);
										if (clashes == null)
										{
											clashes = new ArrayList<Namespace>();
											clashingNamespaces.put(reader, clashes);
										}
										clashes.add(ns);
									}
									// else name and value are equal and we can ignore the new namespace
								}
								else
								{
									//unknown, add it to the map
									knownNSDeclarations.put(ns.getPrefix(), ns.getNamespaceURI());
								}
							}
							// only the first start element is needed
							break;
						}
					}
				}
				catch (XMLStreamException e)
				{
					// A reader that fails here is removed from the list passed in, because readers
					// is that same list. read() and close() therefore never see it.
					logger.log(Level.WARNING, "EXCEPTION_IN_AGGREGATE_READER", e);
					// cannot read any (more) events, just remove this reader
					readerIterator.remove();
					try
					{
						reader.close();
					}
					catch (XMLStreamException ex)
					{
						// if there is already a read problem, we don't really care if close fails
						logger.log(Level.INFO, "EXCEPTION_IN_EVENT_READER", ex);
					}
					// continue with next reader
					continue reader_loop; // label defined at beginning of while loop
				}
			}

		// HashMap iteration order is unspecified, so the order of declarations on the feed root
		// can differ between runs.
		List<Namespace> nsList = new ArrayList<Namespace>();
		Namespace ns = null;

		// create namespaces from, well, the namespaces
		for (Map.Entry<String, String> entry : knownNSDeclarations.entrySet())
		{
			ns = eventFactory.createNamespace(entry.getKey(), entry.getValue());
			nsList.add(ns);
		}

		// The feed header is pushed in this order: title, subtitle, a self link, id, updated and
		// generator. Entries and categories pushed by read() follow it.
		push(eventFactory.createStartElement(FeedConstants.ATOM10_FEED_QN, null, nsList.iterator()));
		push(tiltleStartElement);
		push(eventFactory.createCharacters(title));
		push(tiltleEndElement);
		push(subtitleStartElement);
		push(eventFactory.createCharacters(subtitle));
		push(subtitleEndElement);
		List alist = new ArrayList();
		alist.add(eventFactory.createAttribute("rel", "self")); //$NON-NLS-1$ //$NON-NLS-2$
		alist.add(eventFactory.createAttribute("href", link)); //$NON-NLS-1$

		push(eventFactory.createStartElement(FeedConstants.ATOM10_LINK_QN, alist.iterator(), null));
		push(linkEndElement);
		push(idStartElement);
		push(eventFactory.createCharacters(id));
		push(idEndElement);
		// updated holds the time of construction, not the time of reading.
		Date d = new Date();
		push(updatedStartElement);
		push(new DateTime(d));
		push(updatedEndElement);
		push(generatorStartElement);
		push(eventFactory.createStartElement("", FeedConstants.ATOM10_NS, "name"));
		push(eventFactory.createCharacters("Assemble Flow"));
		push(eventFactory.createEndElement("", FeedConstants.ATOM10_NS, "name"));
		push(generatorEndElement);

		// Rewinds so that read() starts with the first reader that survived the namespace pass.
		readerIterator = readerIn.iterator();
	}

	/**
	 * Closes every reader still in the list. read() already closed and removed exhausted readers,
	 * so none is closed twice here. A failure is logged and the loop goes on.
	 */
	public void close() throws XMLStreamException
	{
		Iterator<XMLEventReader> remainderItr = readers.iterator();
		while (remainderItr.hasNext())
		{
			XMLEventReader nextReader = remainderItr.next();

			try
			{
				nextReader.close();
			}
			catch (XMLStreamException e)
			{
				logger.logp(Level.INFO, CLASS_NAME, "close", 
						PipelineMessage.getString("EXCEPTION_IN_EVENT_READER") , e.toString());
			}
		}
	}

	/**
	 * Reads the next category or entry element, with all its content, from the
	 * readers. When all readers are exhausted the feed and the document are ended.
	 */
	@Override
	protected void read() throws XMLStreamException
	{
		// Each call pushes at most one category or entry and returns. The iterator has already
		// moved past the current reader, so the next call starts with the following reader.
		// Sources are therefore taken round-robin: one element from each, then the first again.
		while (!completed)
		{
			// remember where we stopped last time and continue
			while (readerIterator.hasNext())
			{
				XMLEventReader nextReader = readerIterator.next();
				while (nextReader.hasNext())
				{
					XMLEvent nextEvent = nextReader.nextEvent();
					if (nextEvent.isStartElement())
					{
						QName elementName = nextEvent.asStartElement().getName();

						// Any other element, and text between elements, is dropped. Only these two
						// elements are copied with all their content.
						if (elementName.equals(FeedConstants.ATOM10_CATEGORY_QN) || elementName.equals(FeedConstants.ATOM10_ENTRY_QN))
						{
							push(withClashingNamespaces(nextReader, nextEvent.asStartElement()));
							// Counts the elements still open inside the copied one. For example,
							// <entry><title/></entry> goes 1, 2, 1, 0 and returns on the entry's
							// end tag.
							int referenceCount = 1;

							for (;;)
							{
								XMLEvent event = nextReader.nextEvent();
								push(event);

								if (event.isStartElement())
								{
									++referenceCount;
								}
								else if (event.isEndElement())
								{
									if (--referenceCount == 0)
									{
										return;
									}
								}
							}
						}
					}
				}
				// Reached only when this reader has no events left.
				readerIterator.remove();
				try
				{
					// this reader is done, close it and remove
					nextReader.close();
				}
				catch (XMLStreamException e)
				{
					// if we can't close it, we don't care
					logger.logp(Level.INFO, CLASS_NAME, "read", 
							PipelineMessage.getString("EXCEPTION_IN_EVENT_READER"), e.toString());
				}

			}
			// The feed ends only after every reader has been removed. If the list was empty at
			// construction, the first call closes the feed at once.
			if (readers.size() <= 0)
			{
				push(endFeed);
				push(endDocument);
				// Keeps later calls from pushing the end of feed and document a second time.
				completed = true;
				return;
			}
			else
			{
				// Starts the next round over the remaining readers.
				readerIterator = readers.iterator();
			}
		}
	}

	/**
	 * Returns the element with the clashing root namespaces of its reader declared on it, unless
	 * the element declares the same prefix itself.
	 */
	private StartElement withClashingNamespaces(XMLEventReader source, StartElement element)
	{
		List<Namespace> clashes = clashingNamespaces.get(source);
		if (clashes == null)
		{
			return element;
		}
		List<Namespace> declared = new ArrayList<Namespace>();
		List<String> prefixes = new ArrayList<String>();
		Iterator own = element.getNamespaces();
		while (own.hasNext())
		{
			Namespace n = (Namespace) own.next();
			declared.add(n);
			prefixes.add(n.getPrefix());
		}
		for (Namespace n : clashes)
		{
			if (!prefixes.contains(n.getPrefix()))
			{
				declared.add(n);
			}
		}
		QName name = element.getName();
		return eventFactory.createStartElement(name.getPrefix(), name.getNamespaceURI(), name.getLocalPart(),
				element.getAttributes(), declared.iterator());
	}

	/**
	 * Always returns null, for any name. Callers must not rely on namespace-awareness or any other
	 * property of this reader.
	 */
	@Override
	public Object getProperty(String name) throws IllegalArgumentException
	{
		return null;
	}
}

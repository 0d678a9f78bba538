package zero.assemble.flow.feed.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.XMLEventAllocator;

import zero.assemble.flow.feed.events.DateTime;
import zero.assemble.flow.stream.utils.StAXUtils;

/**
 * The Class RSS2ATOMEventReader.
 * 
 * A StAX reader that converts RSS 0.9x/1.0/2.0 input into Atom 1.0 events.
 * 
 * Implementation notes:
 * 1. All methods are not thread-safe.
 * 2. There is no limit on the maximum number of elements. I.e. there may be
 *    more than one logo in a feed.
 */

public class RSS2ATOMEventReader implements XMLEventReader, FeedConstants {

	/** The Constant COPYRIGHT. */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ ", (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government " //$NON-NLS-1$
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	/** The rss userland ns2. */
	private static String RSS_USERLAND_NS2 = "http://backend.userland.com/rss2"; //$NON-NLS-1$

	/** The rss userland ns21. */
	private static String RSS_USERLAND_NS21 = "http://backend.userland.com/rss2.1"; //$NON-NLS-1$

	/** The rss userland ns. */
	private static String RSS_USERLAND_NS = "http://backend.userland.com/rss"; //$NON-NLS-1$

	/** The rss userland nsblog. */
	private static String RSS_USERLAND_NSBLOG = "http://blogs.law.harvard.edu/tech/rss"; //$NON-NLS-1$

	/** The content:encoded element name. */
	private static QName QN_CONTENT_ENCODED = new QName(
			"http://purl.org/rss/1.0/modules/content/", "encoded"); //$NON-NLS-1$ //$NON-NLS-2$

	/** The set of RSS 2.0 namespaces. */
	private static Set<String> RSS_20_NS_SET = new HashSet<String>();

	/**
	 * Instantiates a new RSS2 atom event reader.
	 * 
	 * @param reader the reader
	 * @param allocator the allocator
	 */
	public RSS2ATOMEventReader(XMLStreamReader reader, XMLEventAllocator allocator) {
		this.reader = reader;
		this.allocator = allocator;
	}

	/**
	 * One source element may expand into several events. They are queued here and handed out one
	 * at a time, and parse runs only when the queue is empty.
	 */
	private Queue<XMLEvent> eventList = new LinkedList<XMLEvent>();

	private XMLEventFactory eventFactory = StAXUtils.instance.getEventFactory();

	/** The reader. */
	protected XMLStreamReader reader;

	/** The allocator. */
	protected XMLEventAllocator allocator;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#hasNext()
	 */
	public boolean hasNext() {
		boolean rc = false;
		try {
			// Queued events count even after the underlying reader is exhausted. A stream error is
			// reported as no further events.
			if (!eventList.isEmpty() || (reader.hasNext()))
				rc = true;
		} catch (XMLStreamException xse) {
			rc = false;
		}
		return rc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#nextEvent()
	 */
	public XMLEvent nextEvent() throws XMLStreamException {
		if (eventList.isEmpty())
			parse();
		// When input ended with nothing queued, remove throws NoSuchElementException.
		return eventList.remove();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#peek()
	 */
	public XMLEvent peek() throws XMLStreamException {
		if (eventList.isEmpty()) {
			parse();
		}
		// In the same case peek returns null.
		return eventList.peek();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		try {
			return nextEvent();
		} catch (XMLStreamException xse) {
			throw new NoSuchElementException();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Gets the current namespace uri.
	 * 
	 * @return the current namespace uri
	 * @throws XMLStreamException the xML stream exception
	 */
	private String getCurrentNamespaceURI() throws XMLStreamException {
		// Unnamespaced elements report null. Mapping that to "" lets them match feedNS, which is
		// "" for a plain rss root.
		String ns = reader.getNamespaceURI();
		if (ns == null)
			ns = "";
		return ns;
	}

	/**
	 * Copy given element and all its nested elements until end tag is reached.
	 * 
	 * @param includeStartElement if true, add start tag
	 * @throws XMLStreamException the xML stream exception
	 */
	private void copyEvents(boolean includeStartElement) throws XMLStreamException {
		// With the start tag included, the current start tag raises the level to 1 and its own end
		// tag brings it back to 0, and that end tag is queued. Without it, the reader is already
		// past the start, so counting begins at 1 and the closing tag is left out. Example:
		// copying <a><b/></a> with its start goes 1, 2, 1, 0.
		int nLevel = includeStartElement ? 0 : 1;
		for (;;) {
			XMLEvent oEvent = allocator.allocate(reader);
			if (oEvent.isStartElement()) {
				nLevel++;
			} else if (oEvent.isEndElement()) {
				nLevel--;
				if (nLevel == 0) {
					if (includeStartElement)
						eventList.add(oEvent);
					// The reader is left on the closing end tag, and the caller's next
					// reader.next() moves past it.
					break;
				}
			}
			eventList.add(oEvent);
			reader.next();
		}
	}

	private boolean parsingItem = false;

	static {
		// These namespaces are consulted only for an rss root that has no version attribute.
		RSS_20_NS_SET.add(RSS_USERLAND_NS2);
		RSS_20_NS_SET.add(RSS_USERLAND_NS21);
		RSS_20_NS_SET.add(RSS_USERLAND_NS);
		RSS_20_NS_SET.add(RSS_USERLAND_NSBLOG);
	}

	// Begin RSS variables

	/** The is started. */
	private boolean isStarted = true;

	/** Whether the reader's initial start document has been taken. */
	private boolean isDocumentStarted = false;

	/** The version. */
	private String version = null;

	/** The feed ns. */
	private String feedNS = null;

	// End RSS variables

	/**
	 * Parses input until at least one event has been queued or input ends.
	 * 
	 * @throws XMLStreamException the xML stream exception
	 */
	private void parse() throws XMLStreamException {
		String ns, name;
		while (reader.hasNext()) {
			// A reader resting on its start document yields that event first.
			int event = (!isDocumentStarted && reader.getEventType() == XMLStreamConstants.START_DOCUMENT)
					? XMLStreamConstants.START_DOCUMENT : reader.next();
			isDocumentStarted = true;
			// Handlers return true once they have queued events. False means the element gave
			// nothing or was skipped, and the loop reads on, so on return the queue holds at least
			// one event unless input ran out.
			boolean isFinished = true;
			switch (event) {
			case XMLStreamConstants.START_ELEMENT:
				// The first start element is the root. It fixes the version and feedNS, and every
				// later element is matched against feedNS.
				if (isStarted) {
					isFinished = parseFeedElement();
					isStarted = false;
				} else {
					ns = getCurrentNamespaceURI();
					name = reader.getLocalName();
					// Elements outside the feed namespace are copied verbatim, except
					// content:encoded, which becomes Atom content.
					if (ns.equals(feedNS)) {
						isFinished = parseRSSElement(name);
					} else if (ns.equals(QN_CONTENT_ENCODED.getNamespaceURI())
							&& name.equals(QN_CONTENT_ENCODED.getLocalPart())) {
						isFinished = addContent();
					} else {
						copyEvents(true); // copy everything literally
					}
				}
				if (isFinished)
					return;
				break;
			case XMLStreamConstants.END_ELEMENT:
				// Only an item end tag produces output. Other end tags are dropped here, since
				// handlers using getElementText, getInnerText or the skip helpers leave the reader
				// on their own end tag. The feed itself is closed at END_DOCUMENT.
				if (getCurrentNamespaceURI().equals(feedNS)
						&& reader.getLocalName().equals("item")) {
					eventList.add(eventFactory.createEndElement(ATOM10_ENTRY_QN, null));
					parsingItem = false;
					return;
				}
				break;
			case XMLStreamConstants.START_DOCUMENT:
				StartDocument start = eventFactory.createStartDocument(reader.getEncoding(),
						reader.getVersion());
				eventList.add(start);
				return;
			case XMLStreamConstants.END_DOCUMENT:
				addEndDocument();
				return;
			default:
				break;
			}
		}
	}

	/**
	 * Adds the end document.
	 */
	private void addEndDocument() {
		eventList.add(eventFactory.createEndElement(ATOM10_FEED_QN, null));
		eventList.add(eventFactory.createEndDocument());
	}

	/**
	 * Adds the atom link.
	 * 
	 * @param rel the link relation
	 * @param link the link target
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addLink(String rel, String link) throws XMLStreamException {
		boolean isAdded = false;
		// Null or blank text queues nothing and returns false, so parse keeps reading.
		if (link != null) {
			link = link.trim();
			if (link.length() > 0) {
				List<Attribute> attrs = new ArrayList<Attribute>();
				attrs.add(eventFactory.createAttribute(ATTR_REL_QN, rel));
				attrs.add(eventFactory.createAttribute(ATTR_TYPE_QN, "text/html"));
				attrs.add(eventFactory.createAttribute(ATTR_HREF_QN, link));
				eventList.add(eventFactory.createStartElement(ATOM10_LINK_QN, attrs.iterator(),
						null));
				eventList.add(eventFactory.createEndElement(ATOM10_LINK_QN, null));
				isAdded = true;
			}
		}
		return isAdded;
	}

	/**
	 * Adds the atom link.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addLink(String tag) throws XMLStreamException {
		return addLink(tag, reader.getElementText());
	}

	/**
	 * Adds the simple element with value.
	 * 
	 * @param name the name
	 * @param value the value
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addSimpleElementWithValue(String name, String value)
			throws XMLStreamException {
		eventList.add(eventFactory.createStartElement("", "http://www.w3.org/2005/Atom", name));
		if (value != null)
			eventList.add(eventFactory.createCharacters(value));
		eventList.add(eventFactory.createEndElement("", "http://www.w3.org/2005/Atom", name));
		return true;
	}

	/**
	 * Adds the atom element with date value.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addDate(String tag) throws XMLStreamException {
		eventList.add(eventFactory.createStartElement("", "http://www.w3.org/2005/Atom", tag));
		String date = reader.getElementText();
		if (date != null) {
			eventList.add(new DateTime(date));
		}
		eventList.add(eventFactory.createEndElement("", "http://www.w3.org/2005/Atom", tag));
		return true;
	}

	/**
	 * Adds the simple element.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addSimpleElement(String tag) throws XMLStreamException {
		eventList.add(eventFactory.createStartElement("", "http://www.w3.org/2005/Atom", tag));
		String value = getInnerText();
		if (value != null)
			eventList.add(eventFactory.createCharacters(value));
		eventList.add(eventFactory.createEndElement("", "http://www.w3.org/2005/Atom", tag));
		return true;
	}

	/**
	 * Adds the feed author.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addPerson(String tag) throws XMLStreamException {
		boolean isAdded = false;
		String feedAuthor = reader.getElementText();
		if (feedAuthor != null) {
			feedAuthor = feedAuthor.trim();
			if (feedAuthor.length() > 0) {
				eventList.add(eventFactory.createStartElement("", "http://www.w3.org/2005/Atom", tag));
				int leftParenPos = feedAuthor.indexOf("(");
				if (leftParenPos > 0) { // e.g. name (email) or email (name)
					String name = feedAuthor.substring(0, leftParenPos);
					String email = feedAuthor.substring(leftParenPos + 1, feedAuthor.length() - 1);
					// An "@" after the first character marks an email. If the text in parentheses
					// has none, the two parts swap roles.
					if (email.indexOf("@") > 0) { // text in parentheses is the email
						addSimpleElementWithValue("name", name);
						addSimpleElementWithValue("email", email);
					} else {
						addSimpleElementWithValue("name", email);
						addSimpleElementWithValue("email", name);
					}
				} else if (feedAuthor.indexOf("@") > 0) {
					addSimpleElementWithValue("email", feedAuthor);
				} else {
					addSimpleElementWithValue("name", feedAuthor);
				}
				eventList.add(eventFactory.createEndElement("", "http://www.w3.org/2005/Atom", tag));
				isAdded = true;
			}
		}
		return isAdded;
	}

	/**
	 * Adds the feed generator.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addGenerator() throws XMLStreamException {
		boolean isAdded = false;
		String value = reader.getElementText();
		if (value != null) {
			eventList.add(eventFactory.createStartElement(ATOM10_GENERATOR_QN, null, null));
			eventList.add(eventFactory.createCharacters(value));
			eventList.add(eventFactory.createEndElement(ATOM10_GENERATOR_QN, null));
			isAdded = true;
		}
		return isAdded;
	}

	/**
	 * Adds the item.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addItem() throws XMLStreamException {
		eventList.add(eventFactory.createStartElement(ATOM10_ENTRY_QN, null, null));
		processRDFAbout();
		return true;
	}

	/**
	 * Adds the text content.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addTextContent(QName tag) throws XMLStreamException {
		Attribute typeAttr = eventFactory.createAttribute(ATTR_TYPE_QN, "html");
		List<Attribute> tagAttrs = new ArrayList<Attribute>();
		tagAttrs.add(typeAttr);
		// Prefixed namespaces declared on the source element are declared again so copied child
		// markup keeps its bindings. A default namespace is not carried over.
		List<Namespace> namespaces = processNamespaces();
		eventList.add(eventFactory.createStartElement(tag, tagAttrs.iterator(), namespaces
				.iterator()));
		// Steps past the source start tag, which the html-typed element above replaces, so
		// copyEvents(false) copies only the children and drops the source end tag.
		reader.next();
		copyEvents(false);
		eventList.add(eventFactory.createEndElement(tag, null));
		return true;
	}

	/**
	 * Adds the summary.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addSummary() throws XMLStreamException {
		return addTextContent(ATOM10_SUMMARY_QN);
	}

	/**
	 * Adds the content.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addContent() throws XMLStreamException {
		return addTextContent(ATOM10_CONTENT_QN);
	}

	/**
	 * Adds the enclosure.
	 * 
	 * @return true, if successful
	 */
	private boolean addEnclosure() {
		List<Attribute> attrs = new ArrayList<Attribute>();
		String link = reader.getAttributeValue("", "url");
		String type = reader.getAttributeValue("", "type");
		// Missing attributes are left off the link, and length is copied under an unqualified
		// name.
		String length = reader.getAttributeValue("", "length");
		attrs.add(eventFactory.createAttribute(ATTR_REL_QN, "enclosure"));
		if (link != null)
			attrs.add(eventFactory.createAttribute(ATTR_HREF_QN, link));
		if (type != null)
			attrs.add(eventFactory.createAttribute(ATTR_TYPE_QN, type));
		if (length != null)
			attrs.add(eventFactory.createAttribute("length", length));
		eventList.add(eventFactory.createStartElement(ATOM10_LINK_QN, attrs.iterator(), null));
		eventList.add(eventFactory.createEndElement(ATOM10_LINK_QN, null));
		return true;
	}

	/**
	 * Adds the category.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addCategory() throws XMLStreamException {
		// The domain is read before getElementText, which moves the reader to the end tag, where
		// attributes are no longer available.
		String domain = reader.getAttributeValue("", "domain");
		String term = reader.getElementText();
		List<Attribute> attrs = new ArrayList<Attribute>();
		if (term != null)
			attrs.add(eventFactory.createAttribute(ATTR_TERM_QN, term));
		if (domain != null)
			attrs.add(eventFactory.createAttribute(ATTR_SCHEME_QN, domain));
		eventList.add(eventFactory.createStartElement(ATOM10_CATEGORY_QN, attrs.iterator(), null));
		eventList.add(eventFactory.createEndElement(ATOM10_CATEGORY_QN, null));
		return true;
	}

	/**
	 * Adds the image.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean addIcon() throws XMLStreamException {
		boolean isAdded = false;
		if (toElement(new QName(feedNS, "url"))) {
			isAdded = addSimpleElement("logo");
			// After the url end tag, the rest of image is skipped up to image's own end tag,
			// starting from level 1 because the reader is still inside image.
			reader.next(); // skip end tag
			toEndOfElement(1);
		}
		return isAdded;
	}

	/**
	 * Gets the rDF attribute value.
	 * 
	 * @param attrName the attr name
	 * @return the rDF attribute value
	 * @throws XMLStreamException the xML stream exception
	 */
	private String getRDFAttributeValue(String attrName) throws XMLStreamException {
		// The unprefixed attribute is tried first, then the rdf-namespaced one.
		String value = reader.getAttributeValue("", attrName);
		if (value == null) {
			value = reader.getAttributeValue("http://www.w3.org/1999/02/22-rdf-syntax-ns#",
					attrName);
		}
		return value;
	}

	/**
	 * Parses the rss element.
	 * 
	 * @param tag the tag
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean parseRSSElement(String tag) throws XMLStreamException {
		if (tag.equals("title")) {
			return addSimpleElement(tag);
		} else if (tag.equals("link")) {
			return addLink("alternate");
		} else if (tag.equals("copyright")) {
			return addSimpleElement("rights");
		} else if (tag.equals("managingEditor")) {
			return addPerson("author");
		} else if (tag.equals("author")) {
			return addPerson("author");
		} else if (tag.equals("generator")) {
			return addGenerator();
		} else if (tag.equals("image")) {
			// For RSS 1.0 the logo URL comes from a resource attribute, otherwise from a url
			// child. Either way false is returned, so parse reads on and any queued logo stays
			// queued.
			if (version.equals("1.0")) {
				String url = getRDFAttributeValue("resource");
				if (url != null) {
					addSimpleElementWithValue("logo", url);
				}
				toEndOfElement(0);
			} else {
				addIcon();
			}
		} else if (tag.equals("item")) {
			// parsingItem stays true until the item end tag is seen in parse. It selects published
			// and summary over the channel-level mappings.
			parsingItem = true;
			return addItem();
		} else if (tag.equals("enclosure")) { // Add as <link rel="enclosure">
			return addEnclosure();
		} else if (tag.equals("comments")) { // Add as <link rel="comments">
			return addLink("comments");
		} else if (tag.equals("pubDate")) {
			// pubDate maps to published only inside an item. At channel level it is skipped along
			// with any children.
			if (parsingItem) {
				return addDate("published");
			} else { // skip pubDate at feed level
				toEndOfElement(0);
			}
		} else if (tag.equals("lastBuildDate")) {
			return addDate("updated");
		} else if (tag.equals("guid")) {
			return addSimpleElement("id");
		} else if (tag.equals("source")) {
			return addLink("via");
		} else if (tag.equals("category")) {
			return addCategory();
		} else if (tag.equals("description")) {
			// Inside an item, description becomes an html summary that keeps its markup. At
			// channel level it becomes a plain subtitle with nested tags dropped.
			if (parsingItem) {
				return addSummary();
			} else { // feed.subtitle
				return addSimpleElement("subtitle");
			}
		} else { // ignored contents or any element with child element
			// Unhandled feed elements are skipped with their whole subtree, so their children are
			// not converted on their own.
			toEndOfElement(0);
		}
		return false;
	}

	/**
	 * Process namespaces.
	 * 
	 * @return the list
	 */
	private List<Namespace> processNamespaces() {
		int count = reader.getNamespaceCount();
		List<Namespace> namespaces = new ArrayList<Namespace>(count);
		for (int i = 0; i < count; i++) {
			String prefix = reader.getNamespacePrefix(i);
			String uri = reader.getNamespaceURI(i);
			if (prefix != null && prefix.length() > 0) {
				namespaces.add(eventFactory.createNamespace(prefix, uri));
			}
		}
		return namespaces;
	}

	/**
	 * Process rdf:about.
	 * 
	 * @throws XMLStreamException the xML stream exception
	 */
	private void processRDFAbout() throws XMLStreamException {
		// RSS1.0 entry's link
		if (version.equals("1.0")) {
			// In RSS 1.0 the channel and items carry their link in rdf:about, which is emitted as
			// a via link.
			String link = getRDFAttributeValue("about");
			if (link != null) {
				addLink("via", link);
			}
		}
	}

	/**
	 * Parses the feed element.
	 * 
	 * @return true, if successful
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean parseFeedElement() throws XMLStreamException {
		QName qname = reader.getName();
		if (qname.equals(RSS_10_QN)) {
			version = "1.0";
			feedNS = "http://purl.org/rss/1.0/";
		} else if (qname.equals(RSS_QN)) {
			version = reader.getAttributeValue("", "version");
			if (version == null)
				version = "0.9"; // RSS091 may not have version
			feedNS = "";
		} else if (qname.getLocalPart().equals("rss")) {
			version = reader.getAttributeValue("", "version");
			feedNS = qname.getNamespaceURI();
			// A namespaced rss root without a version attribute is accepted only for a known RSS
			// 2.0 namespace.
			if (version == null) { // 2.0
				if (RSS_20_NS_SET.contains(feedNS)) {
					version = "2.0";
				} else {
					throw new XMLStreamException("Unknown RSS feed version");
				}
			}
		} else {
			throw new XMLStreamException("Unsupported RSS feed format");
		}
		List<Namespace> namespaces = processNamespaces();
		// Atom becomes the default namespace. The source's default namespace is never copied,
		// because processNamespaces keeps only prefixed ones.
		namespaces.add(eventFactory.createNamespace("http://www.w3.org/2005/Atom"));
		eventList.add(eventFactory.createStartElement(ATOM10_FEED_QN, null, namespaces.iterator()));
		// On success the reader rests on the channel start tag, so its rdf:about can become the
		// feed's via link. With no channel the feed is closed at once.
		if (toElement(new QName(feedNS, "channel"))) {
			processRDFAbout();
		} else {
			addEndDocument();
			while (reader.hasNext())
				reader.next();
		}
		return true;
	}

	/**
	 * To end of element.
	 * 
	 * @param level the initial level within the element
	 * @throws XMLStreamException the xML stream exception
	 */
	private void toEndOfElement(int level) throws XMLStreamException {
		// Counting includes the current event. With level 0 on a start tag, that tag takes the
		// level to 1 and its matching end tag back to 0. Level 1 means the reader is already
		// inside the element. The reader stops on the end tag.
		int event = reader.getEventType();
		for (;;) {
			if (event == XMLStreamConstants.START_ELEMENT) {
				level++;
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				level--;
				if (level <= 0)
					break;
			}
			event = reader.next();
		}
		// when returned event is END_ELEMENT
	}

	/**
	 * To element of given qname. When given element is found, it is nice to have the element being
	 * the current element.
	 * 
	 * @param qname the qname
	 * @return true, if the element was found
	 * @throws XMLStreamException the xML stream exception
	 */
	private boolean toElement(QName qname) throws XMLStreamException {
		assert reader.getEventType() == XMLStreamConstants.START_ELEMENT;
		boolean isFound = false;
		// The search starts inside the current element, so level 1 stands for it, and descendants
		// at any depth are checked. On success the reader rests on the found start tag. Otherwise
		// it rests on the enclosing end tag or at end of input.
		int level = 1; // assume current is a starting element
		while (reader.hasNext()) {
			int event = reader.next();
			if (event == XMLStreamConstants.START_ELEMENT) {
				QName name = reader.getName();
				if (name.equals(qname)) {
					isFound = true;
					break;
				}
				level++;
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				level--;
				if (level <= 0)
					break;
			}
		}
		return isFound;
	}

	/**
	 * Get the inner text with start and end tags removed.
	 * 
	 * @return the inner text
	 * @throws XMLStreamException the xML stream exception
	 */
	private String getInnerText() throws XMLStreamException {
		StringBuilder text = new StringBuilder();
		// Nested tags are dropped but their text is kept: <title>a<b>c</b></title> yields "ac".
		// The level goes below 0 only at the element's own end tag, where the reader is left.
		int level = 0;
		for (;;) {
			int event = reader.next();
			switch (event) {
			case XMLStreamConstants.START_ELEMENT:
				++level;
				break;
			case XMLStreamConstants.END_ELEMENT:
				if (--level < 0)
					return text.toString();
				break;
			case XMLStreamConstants.CHARACTERS:
			case XMLStreamConstants.ENTITY_REFERENCE:
			case XMLStreamConstants.CDATA:
				text.append(reader.getText());
				break;
			default:
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see javax.xml.stream.XMLEventReader#close()
	 */
	public void close() throws XMLStreamException {
		reader.close();
	}

	/* (non-Javadoc)
	 * @see javax.xml.stream.XMLEventReader#getElementText()
	 */
	public String getElementText() throws XMLStreamException {
		return reader.getElementText();
	}

	/* (non-Javadoc)
	 * @see javax.xml.stream.XMLEventReader#getProperty(java.lang.String)
	 */
	public Object getProperty(String name) throws IllegalArgumentException {
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.xml.stream.XMLEventReader#nextTag()
	 */
	public XMLEvent nextTag() throws XMLStreamException {
		XMLEvent event = nextEvent();
		while ((event.isCharacters() && event.asCharacters().isWhiteSpace())
				|| event.getEventType() == XMLStreamConstants.COMMENT
				|| event.getEventType() == XMLStreamConstants.PROCESSING_INSTRUCTION
				|| event.getEventType() == XMLStreamConstants.SPACE
				|| event.getEventType() == XMLStreamConstants.START_DOCUMENT) {
			event = nextEvent();
		}
		if (!event.isStartElement() && !event.isEndElement())
			throw new XMLStreamException("expected start or end tag");
		return event;
	}
}

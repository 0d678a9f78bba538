/*
 * Wraps an event reader and rewrites an Atom 0.3 event stream into Atom 1.0 events as they are
 * pulled. Element names go through convertNamespace, which applies the rename map first and then
 * the namespace swap, and attributes and namespace declarations on start elements are rewritten as
 * well. Character data directly inside an updated or published element becomes a DateTime event.
 * peek() converts one parent event and buffers it in nextEvent, and nextEvent() hands that
 * buffered event out and clears it, so each parent event is converted only once.
 */
package zero.assemble.flow.feed.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.EventReaderDelegate;

import zero.assemble.flow.feed.events.DateTime;
import zero.assemble.flow.stream.utils.StAXUtils;

public class ATO03To10EventReader extends EventReaderDelegate implements
		FeedConstants {

	// Properties of the class
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Replaces any namespace declaration for the Atom 0.3 URI with one that binds the same prefix
	 * to the Atom 1.0 URI, and passes other declarations through unchanged.
	 */
	private static class NamespaceIterator implements Iterator<Namespace> {

		private Iterator<?> iterator = null;

		public NamespaceIterator(Iterator<?> iterator) {
			this.iterator = iterator;
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public Namespace next() {
			Namespace namespace = (Namespace) iterator.next();
			if (namespace.getNamespaceURI().equals("http://purl.org/atom/ns#")) {
				String prefix = namespace.getPrefix();
				namespace = eventFactory.createNamespace(prefix, "http://www.w3.org/2005/Atom");
			}
			return namespace;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	// Static data members this class
	private static Set<javax.xml.namespace.QName> // $codepro.audit.disable
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT = new HashSet<javax.xml.namespace.QName>();

	private static Map<javax.xml.namespace.QName, javax.xml.namespace.QName> // $codepro.audit.disable
			substituteMap = new HashMap<javax.xml.namespace.QName, javax.xml.namespace.QName>();

	private static XMLEventFactory eventFactory = StAXUtils.instance
			.getEventFactory();

	/**
	 * Constructor.
	 * 
	 * @param reader
	 */
	public ATO03To10EventReader(XMLEventReader reader) {
		super(reader);
	}

	/**
	 * Converts a namespace
	 * 
	 * @param name
	 * @return
	 */
	private QName convertNamespace(QName name) {
		// The rename map is checked before the namespace swap, so a 0.3 modified element becomes
		// updated rather than keeping its 0.3 local name. A name outside the 0.3 namespace that
		// has no map entry is returned unchanged.
		QName converted = substituteMap.get(name);
		if (converted == null) {
			if (name.getNamespaceURI().equals("http://purl.org/atom/ns#")) {
				converted = new QName("http://www.w3.org/2005/Atom", name.getLocalPart(), name
						.getPrefix());
			} else {
				converted = name;
			}
		}

		return converted;
	}

	@SuppressWarnings("unchecked")
	private List<Attribute> convertAttributes(QName name, Iterator<?> iterator) { // $codepro.audit.disable
		List<Attribute> list = new ArrayList<Attribute>();
		while (iterator.hasNext()) {
			Attribute attribute = (Attribute) iterator.next();
			QName attributeName = attribute.getName();
			// Only the first matching rule applies to each attribute. The name passed in is the
			// already converted element name, so a 0.3 tagline element is checked as subtitle when
			// its type attribute is mapped.
			if (attributeName.getNamespaceURI().equals("http://purl.org/atom/ns#")) {
				QName convertedName = new QName("http://www.w3.org/2005/Atom", attributeName.getLocalPart(), attributeName
						.getPrefix());
				attribute = eventFactory.createAttribute(convertedName, attribute
						.getValue());
			} else if (attributeName.equals(ATTR_URL_QN)
					&& name.getNamespaceURI().equals("http://www.w3.org/2005/Atom")) {
				attribute = eventFactory.createAttribute(ATTR_URI_QN, attribute
						.getValue());
			} else if (attributeName.equals(ATTR_VERSION_QN)
					&& name.equals(ATOM10_FEED_QN)) {
				// Drop the version attribute
				continue;
			} else if (attributeName.equals(ATTR_TYPE_QN)
					&& ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.contains(name)) {
				String value = attribute.getValue();
				// MIME types become Atom 1.0 type tokens, for example "text/html" becomes "html".
				// Any value not listed here is kept as it is.
				if (value.equals("text/html")) {
					value = "html";
				} else if (value.equals("text/plain")) {
					value = "text";
				} else if (value.equals("application/xhtml+xml")) {
					value = "xhtml";
				}
				attribute = eventFactory.createAttribute(ATTR_TYPE_QN, value);
			}

			list.add(attribute);
		}

		return list;
	}

	// Instance data members of the class
	private QName lastElementName = null;

	/**
	 * Holds one converted event read ahead from the parent, or null when nothing is buffered.
	 */
	private XMLEvent nextEvent;

	private XMLEvent convertEvent(XMLEvent event) throws XMLStreamException {
		if (event.isStartElement()) {
			StartElement element = event.asStartElement();
			QName name = element.getName();

			// Ignore ATOM 0.3 "created" property when converting...
			if (name.equals(ATOM03_CREATED_QN)) {
				// The created start element has already been consumed, so this skips its whole
				// subtree. The event that follows its end element is converted and returned in its
				// place, and consecutive created elements are skipped through the same recursion.
				toEndOfElement(getParent());
				return nextEvent();
			}

			QName convertedName = convertNamespace(name);
			Iterator attributes = element.getAttributes();
			// The attribute list is rebuilt only when there are attributes, and an empty or null
			// iterator is passed on as it is.
			if (attributes != null && attributes.hasNext()) {
				attributes = convertAttributes(convertedName, attributes).iterator();
			}
			Iterator namespaces = element.getNamespaces();
			if (namespaces != null && namespaces.hasNext()) {
				namespaces = new NamespaceIterator(namespaces);
			}
			// Recording the converted name lets the character event that immediately follows be
			// recognised as the text of updated or published. Because 0.3 modified is mapped to
			// updated, its text is wrapped as well.
			lastElementName = convertedName;
			return eventFactory.createStartElement(convertedName, attributes, namespaces);
		}

		if (event.isEndElement()) {
			EndElement endElement = event.asEndElement();
			QName convertedName = convertNamespace(endElement.getName());
			// Clearing the name at every end element limits the DateTime wrapping to text seen
			// directly after the matching start element.
			lastElementName = null;
			return eventFactory.createEndElement(convertedName, null);
		}

		if (event.isCharacters() && lastElementName != null // $codepro.audit.disable
				&& (lastElementName.equals(ATOM10_UPDATED_QN) || lastElementName
						.equals(ATOM10_PUBLISHED_QN))) {
			return new DateTime(event.asCharacters());
		}

		return event;
	}

	/**
	 * Moves on the last tag of the element...
	 * 
	 * @param reader
	 * @throws XMLStreamException
	 */
	private void toEndOfElement(XMLEventReader reader) throws XMLStreamException {
		// This must be called just after a start element has been read. Each nested start element
		// recurses and consumes its own end element, so this returns at the end element that
		// matches the outer start.
		for (;;) {
			XMLEvent event = reader.nextEvent();
			if (event.isStartElement()) {
				toEndOfElement(reader);
			} else if (event.isEndElement()) {
				return;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.util.EventReaderDelegate#next()
	 */
	@Override
	public Object next() {
		try {
			return nextEvent();
		} catch (XMLStreamException e) {
			// A stream error surfaces here as an unchecked NoSuchElementException without the
			// original exception attached.
			throw new NoSuchElementException();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.util.EventReaderDelegate#nextTag()
	 */
	@Override
	public XMLEvent nextTag() throws XMLStreamException {
		// Whitespace-only characters, processing instructions and comments are skipped. Any other
		// event that is not a tag raises an exception carrying the event's location.
		XMLEvent event = nextEvent();
		while ((event.isCharacters() && event.asCharacters().isWhiteSpace())
				|| event.isProcessingInstruction() || event.getEventType() == XMLEvent.COMMENT) {
			event = nextEvent();
		}
		if (!event.isStartElement() && !event.isEndElement()) {
			throw new XMLStreamException("expected start or end tag", event.getLocation());
		}
		return event;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.util.EventReaderDelegate#nextEvent()
	 */
	@Override
	public XMLEvent nextEvent() throws XMLStreamException {
		// peek() fills the buffer, and clearing it afterwards makes the next call convert a fresh
		// parent event.
		if (nextEvent == null) {
			nextEvent = peek();
		}
		XMLEvent event = nextEvent;
		nextEvent = null;
		return event;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.util.EventReaderDelegate#peek()
	 */
	@Override
	public XMLEvent peek() throws XMLStreamException {
		if (nextEvent == null) {
			// The parent event is converted only when the buffer is empty, so repeated peek()
			// calls return the same converted event.
			nextEvent = convertEvent(getParent().nextEvent());
		}
		return nextEvent;
	}

	static {
		// Initialize the element substitution map
		{
			// Maps Atom 0.3 element names to their Atom 1.0 equivalents, for example tagline to
			// subtitle.
			substituteMap.put(ATOM03_MODIFIED_QN, ATOM10_UPDATED_QN);
			substituteMap.put(ATOM03_ISSUED_QN, ATOM10_PUBLISHED_QN);
			substituteMap.put(ATOM03_COPYRIGHT_QN, ATOM10_RIGHTS_QN);
			substituteMap.put(ATOM03_TAGLINE_QN, ATOM10_SUBTITLE_QN);
			substituteMap.put(ATOM03_URL_QN, ATOM10_URI_QN);
		}

		// Initialize the list of elements that contains a text construct
		{
			// Elements whose type attribute is normalised from a MIME type to an Atom 1.0 token in
			// convertAttributes.
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.add(ATOM10_RIGHTS_QN);
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.add(ATOM10_SUBTITLE_QN);
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.add(ATOM10_SUMMARY_QN);
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.add(ATOM10_TITLE_QN);
			ATOM_ELEMENTS_WITH_TEXT_CONSTRUCT.add(ATOM10_CONTENT_QN);
		}
	}
}

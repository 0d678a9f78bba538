package zero.assemble.flow.stream.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EndDocument;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.EntityReference;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.ProcessingInstruction;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.XMLEventAllocator;
import javax.xml.stream.util.XMLEventConsumer;

/** An XMLEventAllocator is an object that can be registered with the
  * XMLEventFactory or XMLEventReader or XMLEventWriter to control the
  * allocation of events from the XMLStreamReader.  This interface allows
  * the replacement of the allocator with one that produces custom instances
  * of events derived from the core event types.
  *
  * This allocator builds new events from the current state of the
  * XMLStreamReader using a shared XMLEventFactory.
  *
  */

public class SimpleXMLEventAllocator implements XMLEventAllocator{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * One factory, fetched once at class load, is shared by every allocator and every reader.
	 */
	private static XMLEventFactory eventFactory;
  
	static {
    	eventFactory = StAXUtils.instance.getEventFactory();
	}

	/**
	 * Returns this instance; the allocator keeps no per-reader state.
	 */
	public XMLEventAllocator newInstance() {
		return this;
	}
	
	/**
	 * The reader must be on a START_ELEMENT. Attributes are copied in the reader's order.
	 */
	private List<Attribute> getAttributes(XMLStreamReader reader) {		
		int size = reader.getAttributeCount();
		List<Attribute> attributes = new ArrayList<Attribute>(size);
		
		for(int i=0;i<size;i++) {
			QName name = reader.getAttributeName(i);
			String value = reader.getAttributeValue(i);
			attributes.add(eventFactory.createAttribute(name, value));
		}
		
		return attributes;
	}
	
	private List<Namespace> getNamespaces(XMLStreamReader reader) {
		int size = reader.getNamespaceCount();
		List<Namespace> attributes = new ArrayList<Namespace>(size);
		
		for(int i=0;i<size;i++) {
			String ns = reader.getNamespacePrefix(i);
			String value = reader.getNamespaceURI(i);
			// An empty or null prefix is a default namespace declaration (xmlns="..."), which
			// takes the single-argument createNamespace.
			if( ns == null || ns.equals(""))
				attributes.add(eventFactory.createNamespace(value));
			else
				attributes.add(eventFactory.createNamespace(ns, value));
		}
		
		return attributes;
	}
	
	private StartElement allocateStartElement(XMLStreamReader reader) throws XMLStreamException {
		Iterator<Attribute>		attributes = null;
		Iterator<Namespace>	namespaces = null;
		
		// The iterators stay null when there is nothing to pass.
		// XMLEventFactory.createStartElement accepts null, so no empty lists are built.
		if( reader.getAttributeCount() > 0 )
			attributes = getAttributes(reader).iterator();
		
		if( reader.getNamespaceCount() > 0 )
			namespaces = getNamespaces(reader).iterator();
		
		return eventFactory.createStartElement(reader.getName(), attributes, namespaces);
	}
	
	private EndElement allocateEndElement(XMLStreamReader reader) throws XMLStreamException {
		// The namespaces going out of scope are not carried on end events.
		return eventFactory.createEndElement(reader.getName(),null);
	}
	
	private Characters allocateCharacters(XMLStreamReader reader) throws XMLStreamException {
		String text = reader.getText();
		// Whitespace-only text becomes a space event and other text becomes plain characters.
		// SPACE events take this path too.
		return reader.isWhiteSpace() ? eventFactory.createSpace(text) : eventFactory.createCharacters(text);
	}
	
	private Characters allocateCData(XMLStreamReader reader) throws XMLStreamException {
		return eventFactory.createCData(reader.getText());
	}
	
	private ProcessingInstruction allocatePI(XMLStreamReader reader) throws XMLStreamException {
		return eventFactory.createProcessingInstruction(reader.getPITarget(), reader.getPIData());
	}
	
	private Comment allocateComment(XMLStreamReader reader) throws XMLStreamException {
		return eventFactory.createComment(reader.getText());
	}
	
	private StartDocument allocateStartDocument(XMLStreamReader reader)  throws XMLStreamException {
		return allocateXMLDeclaration(reader);
	}
	
	private EndDocument allocateEndDocument(XMLStreamReader reader)  throws XMLStreamException {
		return eventFactory.createEndDocument();
	}
	
	private DTD allocateDTD(XMLStreamReader reader)  throws XMLStreamException {
		return eventFactory.createDTD(reader.getText());
	}
	
	private EntityReference allocateEntityReference(XMLStreamReader reader)  throws XMLStreamException {
		// Only the entity name is kept; the declaration is passed as null.
		return eventFactory.createEntityReference(reader.getLocalName(),null);
	}
	
	/**
	* Construct a StartDocument from an XMLStreamReader currently
	* located on the XMLStreamConstants.START_DOCUMENT event.
	*/
	private StartDocument allocateXMLDeclaration(XMLStreamReader reader)  throws XMLStreamException {
		String encoding = reader.getCharacterEncodingScheme();
		String version = reader.getVersion();
		boolean standalone = reader.isStandalone();
		boolean standaloneSet = reader.standaloneSet();

		// Uses the most specific overload the values allow. With encoding "UTF-8", version "1.0"
		// and standalone declared, all three are used. With a version but no encoding, the
		// no-argument form is used and the version is dropped.
		if(encoding != null && version != null && standaloneSet)
			return eventFactory.createStartDocument(encoding, version, standalone);
		if(version != null && encoding != null)
			return eventFactory.createStartDocument(encoding, version);
		if(encoding != null)
			return eventFactory.createStartDocument(encoding);
		return eventFactory.createStartDocument();
	}
	
	/**
	* Construct a Event using the information from the current
	* state of the reader.
	*
	* @param reader  The XMLStreamReader to create the event from.
	* @return A reference to the created Event
	*/
	public XMLEvent allocate(XMLStreamReader reader) throws XMLStreamException {
		// Reads only the reader's current event and never advances it. The caller must call next()
		// between allocations.
		switch(reader.getEventType()){
			case XMLEvent.START_ELEMENT:
					return allocateStartElement(reader);
			case XMLEvent.END_ELEMENT:
					return allocateEndElement(reader);
			case XMLEvent.CHARACTERS:
					return allocateCharacters(reader);
			case XMLEvent.SPACE:
					return allocateCharacters(reader);
			case XMLEvent.PROCESSING_INSTRUCTION:
					return allocatePI(reader);
			case XMLEvent.COMMENT:
					return allocateComment(reader);
			case XMLEvent.START_DOCUMENT:
					return allocateStartDocument(reader);
			case XMLEvent.END_DOCUMENT:
					return allocateEndDocument(reader);
			case XMLEvent.ENTITY_REFERENCE:
					return allocateEntityReference(reader);
			case XMLEvent.DTD:
					return allocateDTD(reader);
			case XMLEvent.CDATA:
					return allocateCData(reader);
			default:
					// Other event types, such as ATTRIBUTE, NAMESPACE and the declaration events,
					// end here. The message includes the numeric type.
					throw new XMLStreamException("Unable to allocate event["+reader.getEventType()+"]!");
		}
	}
	
	/** Allocate a new Event and add it to the XMLEventConsumer that is
	* passed into this method.
	*
	* @param reader  The XMLStreamReader to create the event from.
	* @param consumer An event consumer that the event will be added to.
	*/
	public void allocate (XMLStreamReader reader, XMLEventConsumer consumer) throws XMLStreamException {
		// Adds exactly one event per call, taken from the reader's current position.
		consumer.add(allocate(reader));
	}
}

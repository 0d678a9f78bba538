/*
 * Forwards every XMLEvent method to a wrapped event, which subclasses may supply at construction
 * or later through setEvent. Until an event is set, each forwarded call throws
 * NullPointerException, so subclasses using the no-argument constructor must call setEvent before
 * the object is used, as DateTime does in its constructor.
 */
package zero.assemble.flow.feed.events;

import java.io.Writer;

import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class EventDelegate implements XMLEvent {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";
	
	/**
	 * Shared by all forwarding methods here and by subclasses through getEvent; it can be replaced
	 * at any time with setEvent.
	 */
	private XMLEvent event;
	
	protected EventDelegate() {
	}

	protected EventDelegate(XMLEvent event) {
		this.event = event;
	}

	protected void setEvent(XMLEvent event) {
		this.event = event;
	}

	public Characters asCharacters() {
		return event.asCharacters();
	}

	public EndElement asEndElement() {
		return event.asEndElement();
	}

	public StartElement asStartElement() {
		return event.asStartElement();
	}

	public int getEventType() {
		return event.getEventType();
	}

	public Location getLocation() {
		return event.getLocation();
	}

	public QName getSchemaType() {
		return event.getSchemaType();
	}

	public boolean isAttribute() {
		return event.isAttribute();
	}

	public boolean isCharacters() {
		return event.isCharacters();
	}

	public boolean isEndDocument() {
		return event.isEndDocument();
	}

	public boolean isEndElement() {
		return event.isEndElement();
	}

	public boolean isEntityReference() {
		return event.isEntityReference();
	}

	public boolean isNamespace() {
		return event.isNamespace();
	}

	public boolean isProcessingInstruction() {
		return event.isProcessingInstruction();
	}

	public boolean isStartDocument() {
		return event.isStartDocument();
	}

	public boolean isStartElement() {
		return event.isStartElement();
	}

	public void writeAsEncodedUnicode(Writer writer) throws XMLStreamException {
		event.writeAsEncodedUnicode(writer);
	}

	/**
	 * Lets subclasses reach the wrapped event with its own concrete type, for example to cast it
	 * to Characters or StartElement.
	 */
	protected XMLEvent getEvent() {
		return event;
	}

}

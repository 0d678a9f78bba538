package zero.assemble.flow.feed.utils;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EntityDeclaration;
import javax.xml.stream.events.EntityReference;
import javax.xml.stream.events.XMLEvent;

/**
 * Subclasses fill a FIFO queue through push() from read(). A read() that pushes nothing is taken
 * as the end of the stream.
 */
public abstract class CachedEventReader implements XMLEventReader {

	// The property of the class
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The property of the class
	private boolean eof = false;

	// The properties of the class
	private Queue<XMLEvent> // $codepro.audit.disable
			nextEvents = new LinkedList<XMLEvent>();

	/**
	 * The event last returned by nextEvent(); getElementText() depends on it.
	 */
	private XMLEvent currentEvent;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		try {
			return nextEvent();
		} catch (XMLStreamException e) {
			throw new RuntimeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#nextEvent()
	 */
	public XMLEvent nextEvent() throws XMLStreamException {
		// If no event to return, try to read
		if (nextEvents.isEmpty()) {
			// read() is called only once here, so while input remains it must push at least one
			// event.
			read();
		}

		// If no event to return, generate an exception...
		if (nextEvents.isEmpty()) {
			throw new NoSuchElementException();
		}

		// Return the event in the queue
		currentEvent = nextEvents.poll();
		return currentEvent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#hasNext()
	 */
	public boolean hasNext() {
		try {
			if (nextEvents.isEmpty()) {
				peek();
			}
			// eof is set only by peek() finding an empty queue, and nothing clears it again.
			return !eof;
		} catch (XMLStreamException e) {
			// Rethrow the exception unchecked
			throw new RuntimeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		// Not supported
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#peek()
	 */
	public XMLEvent peek() throws XMLStreamException {
		// If no event to return, try to read
		if (nextEvents.isEmpty()) {
			read();
		}

		XMLEvent event = nextEvents.peek();
		if (event == null) {
			eof = true;
		}

		return event;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#getElementText()
	 */
	public String getElementText() throws XMLStreamException {
		// Must follow a nextEvent() that returned a start element.
		if (!currentEvent.isStartElement()) {
			throw new XMLStreamException(
					"Invalid operation in getElementText(): " //$NON-NLS-1$
							+ "the current event is not START_ELEMENT!"); //$NON-NLS-1$
		}

		StringBuffer buffer = new StringBuffer();
		// Collects text up to the matching end element. A nested element, or any other event type,
		// raises an exception.
		for (;;) {
			XMLEvent event = nextEvent();
			int eventType = event.getEventType();

			if (eventType == XMLStreamConstants.CHARACTERS
					|| eventType == XMLStreamConstants.CDATA
					|| eventType == XMLStreamConstants.SPACE) {
				buffer.append(event.asCharacters().getData());
			} else if (eventType == XMLStreamConstants.ENTITY_REFERENCE) {
				EntityDeclaration entityDeclaration = ((EntityReference) event)
						.getDeclaration();

				// References without a declaration or replacement text add nothing.
				if (entityDeclaration != null) {
					String entityDeclarationReplacementText = entityDeclaration
							.getReplacementText();

					if (entityDeclarationReplacementText != null) {
						buffer.append(entityDeclarationReplacementText);
					}
				}
			} else if (eventType == XMLStreamConstants.COMMENT
					|| eventType == XMLStreamConstants.PROCESSING_INSTRUCTION) {
				// Ignore
			} else if (eventType == XMLStreamConstants.END_ELEMENT) {
				return buffer.toString();
			} else {
				// Otherwise, raise an exception
				throw new XMLStreamException(
						"Unsupported event in getElementText()!"); //$NON-NLS-1$
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#nextTag()
	 */
	public XMLEvent nextTag() throws XMLStreamException {
		for (;;) {
			XMLEvent event = nextEvent();
			if (event.isStartElement() || event.isEndElement()) {
				return event;
			}
			int eventType = event.getEventType();
			// Skips comments, processing instructions and whitespace-only text. Any other non-tag
			// event raises an exception.
			if (eventType != XMLStreamConstants.COMMENT
					&& eventType != XMLStreamConstants.SPACE
					&& eventType != XMLStreamConstants.PROCESSING_INSTRUCTION
					&& ((eventType != XMLStreamConstants.CHARACTERS && eventType != XMLStreamConstants.CDATA) || !event
							.asCharacters().isWhiteSpace())) {
				throw new XMLStreamException("Unsupported event in nextTag()!"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Reads the next chunk of events to be parsed.
	 * 
	 * @throws XMLStreamException
	 */
	protected abstract void read() throws XMLStreamException;

	/**
	 * Pushes the specified event to the list of next events.
	 * 
	 * @param event
	 *            the event to push.
	 */
	protected void push(XMLEvent event) {
		// Events come out in the order they were pushed.
		nextEvents.add(event);
	}

}

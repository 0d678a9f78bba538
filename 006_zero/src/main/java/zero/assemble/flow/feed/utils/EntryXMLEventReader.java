package zero.assemble.flow.feed.utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

import zero.assemble.flow.feed.events.Entry;

/**
 * Replaces each Atom 1.0 entry start element with an Entry event that holds the whole entry, then
 * replays the entry's inner events.
 */
public class EntryXMLEventReader extends CachedEventReaderDelegate {

	// The class property
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor that takes the base event reader.
	 * 
	 * @param reader
	 */
	public EntryXMLEventReader(XMLEventReader reader) {
		super(reader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * zero.assemble.flow.feed.utils.CachedEventReader#read()
	 */
	@Override
	public void read() throws XMLStreamException {
		// If the parent is exhausted nothing is pushed, which the base class treats as the end.
		if (getParent().hasNext()) {
			XMLEvent event = getParent().nextEvent();
			// An event that is already an Entry passes through and is not wrapped again.
			if (event.isStartElement() && !(event instanceof Entry)
					&& FeedConstants.ATOM10_ENTRY_QN.equals(event
							.asStartElement().getName())) {
				// The whole entry is read ahead from the parent, so memory grows with the size of
				// the entry.
				List<XMLEvent> eventList = readEventList(event);
				push(new Entry(eventList));
				// Index 0 is the original start element, which the Entry replaces. For example,
				// [entry start, title start, text, title end, entry end] yields Entry, title
				// start, text, title end, entry end.
				for (int i = 1; i < eventList.size(); i++) {
					push(eventList.get(i));
				}
			} else {
				push(event);
			}
		}
	}

	/**
	 * Reads from the stream a list of event for the specified event.
	 * 
	 * @param event
	 * @return
	 * @throws XMLStreamException
	 */
	private List<XMLEvent> readEventList(XMLEvent event) // $codepro.audit.disable
			throws XMLStreamException {
		List<XMLEvent> eventList = new ArrayList<XMLEvent>(32); // $codepro.audit.disable

		// Add the current event to the list
		eventList.add(event);
		// Depth 1 stands for the start event already in the list.
		int depth = 1;

		// Read events from the parent up to the matching end element
		while (getParent().hasNext()) {
			XMLEvent readEvent = getParent().nextEvent();

			// Add the event to the list
			eventList.add(readEvent);

			// Check the depth to see if we should continue or not...
			if (readEvent.isStartElement()) {
				depth++;
			}

			// Stop at the end element matching the first event
			if (readEvent.isEndElement()) {
				depth--;
				if (depth == 0) {
					break;
				}
			}
		}

		return eventList;
	}
}

package zero.assemble.flow.feed.utils;

import javax.xml.stream.EventFilter;
import javax.xml.stream.events.XMLEvent;

import zero.assemble.flow.feed.events.Entry;

/**
 * Each Entry is accepted or rejected by acceptEntry(), and every event inside that entry shares
 * the decision. Events outside entries are always accepted.
 */
public abstract class EntryFilter implements EventFilter {

	// The property of the class
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Filters Entry objects. All child elements of accepted Entry objects
	 * events are accepted.
	 * 
	 * @param entry
	 *            The entry to determine of it should be accepted.
	 * @return true if the specified entry should be accepted.
	 */
	public abstract boolean acceptEntry(Entry entry); // $codepro.audit.disable

	/**
	 * The last filtered event
	 */
	private XMLEvent lastEvent = null;

	/**
	 * The last result from the accept() method
	 */
	private boolean lastResult = false;

	/**
	 * The flag that determines if this entry should be accepted or not.
	 */
	private boolean accepted = false;

	/**
	 * How deep in the Entry we are
	 */
	private int level = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.EventFilter#accept(javax.xml.stream.events.XMLEvent)
	 */
	public boolean accept(XMLEvent xmlEvent) {
		boolean accepted = false;
		// The same event instance offered again gets the cached result, so the depth count is not
		// changed twice.
		if (xmlEvent != lastEvent) {
			// If this is an entry event, ask the acceptEntry() method.
			if (xmlEvent instanceof Entry) {
				accepted = acceptEntry((Entry) xmlEvent);

				// Remember the acceptance status & increase the level
				this.accepted = accepted;
				// The Entry counts as depth 1. For example, Entry, title start, title end and
				// entry end give levels 1, 2, 1 and 0. The closing entry end is still judged by
				// the entry's decision.
				level++;
			}
			// If we are on an accepted entry, accept all events, otherwise
			// ignore it.
			else if (level > 0) {
				accepted = this.accepted;
				if (xmlEvent.isStartElement()) {
					level++;
				} else if (xmlEvent.isEndElement()) {
					level--;
				}
			}
			// Otherwise, accept the event
			else {
				accepted = true;
			}

			// Remember the filtering result
			this.lastEvent = xmlEvent;
			this.lastResult = accepted;
		} else {
			accepted = lastResult;
		}

		return accepted;
	}

}

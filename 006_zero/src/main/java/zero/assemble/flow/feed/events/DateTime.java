/*
 * Wraps a Date as a StAX Characters event whose text is the date formatted by
 * DateUtil.fromatRFC3339, and forwards the Characters methods to that event. The string and
 * Characters constructors parse the text with DateUtil.parseDate and then chain to the Date
 * constructor, so every instance ends with both a value and a matching event.
 */
package zero.assemble.flow.feed.events;

import java.util.Date;

import javax.xml.stream.events.Characters;

import zero.assemble.flow.stream.utils.StAXUtils;
import zero.assemble.flow.util.DateUtil;

public class DateTime extends EventDelegate implements Characters {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";
	
	private final Date value;
	
	public DateTime(Date value) {
		// A null date is replaced by the current time before formatting, so the event text is
		// never built from null.
		if (value == null) {
			value = new Date();
		}
		this.value = value;
		setEvent(StAXUtils.instance.getEventFactory().createCharacters(DateUtil.fromatRFC3339(this.value)));
	}
	
	public DateTime(String value) {
		this(DateUtil.parseDate(value));
	}

	public DateTime(Characters characters) {
		this(characters.getData());
	}

	/**
	 * @return the value
	 */
	public Date getValue() {
		return value;
	}
	
	/**
	 * The cast holds because every constructor chains to the Date constructor, which sets a
	 * Characters event.
	 */
	private Characters getCharacters () {
		return (Characters)getEvent();
	}

	public String getData() {
		return getCharacters().getData();
	}

	public boolean isCData() {
		return getCharacters().isCData();
	}

	public boolean isIgnorableWhiteSpace() {
		return getCharacters().isIgnorableWhiteSpace();
	}

	public boolean isWhiteSpace() {
		return getCharacters().isWhiteSpace();
	}
	
}

package com.ibm.mm.xml.utils;

import java.util.logging.Logger;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Strips leading and trailing whitespace from character events and drops
 * events that contain only whitespace.
 */
public class NoWhitespaceFilter extends XMLReaderBase {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor - All Rights reserved.";

	private static final String CLASS_NAME = NoWhitespaceFilter.class.getName ();
	private static final Logger LOGGER = Logger.getLogger (CLASS_NAME);

	/**
	 * The String to determine which kind of characters are treated as whitespaces.
	 */
	public static final String WHITESPACES = "\n\r\t ";

	/**
	 * @param handler the handler receiving the filtered events
	 */
	public NoWhitespaceFilter (ContentHandler handler) {
		setContentHandler (handler);
	}

	/**
	 * Trims the characters in WHITESPACES from both ends of each chunk and drops chunks that
	 * become empty. "  ab " at start 0 and length 5 is passed on as start 2, length 2. Text split
	 * across several calls is trimmed at every split.
	 */
	public void characters (char[] ch, int start, int len) throws SAXException {
		int from = start;
		int to = from + len - 1;

		while (from <= to && WHITESPACES.indexOf (ch[from]) >= 0)
			from++;

		while (from <= to && WHITESPACES.indexOf (ch[to]) >= 0)
			to--;

		if (to >= from)
			super.characters (ch, from, to - from + 1);
	}

}

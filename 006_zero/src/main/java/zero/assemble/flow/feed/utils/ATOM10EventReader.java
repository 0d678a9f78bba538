package zero.assemble.flow.feed.utils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.EventReaderDelegate;

import zero.assemble.flow.stream.utils.RewindableInputStream;
import zero.assemble.flow.stream.utils.SimpleXMLEventAllocator;
import zero.assemble.flow.stream.utils.StAXUtils;

/**
 * Detects the feed format from the root element and exposes it as Atom 1.0 events. RSS and Atom
 * 0.3 are wrapped in converting readers, and Atom 1.0 passes through.
 */
public class ATOM10EventReader extends EventReaderDelegate implements FeedConstants {

	// Class properties
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor that takes the base reader.
	 * 
	 * @param reader
	 *            the base reader.
	 */
	protected ATOM10EventReader(XMLEventReader reader) {
		super(reader);
	}

	/**
	 * Constructor that takes the input stream of the feed.
	 * 
	 * @param inputStream
	 *            the input stream.
	 * @param defaultEncoding
	 *            the encoding used when the document declares none.
	 */
	public ATOM10EventReader(InputStream inputStream, String defaultEncoding) // $codepro.audit.disable
			throws XMLStreamException {
		XMLInputFactory inputFactory = StAXUtils.instance.getInputFactory();
		XMLStreamReader reader = null;
		QName elementName;

		// Read from the stream to determine the feed format.
		try {
			// The rewindable stream lets the start of the document be read twice: once to find the
			// root element, then again from the start for the real parse.
			RewindableInputStream rewindable = new RewindableInputStream(inputStream);
			XMLStreamReader typeReader = inputFactory.createXMLStreamReader(rewindable);

			// Remember the encoding
			String encoding = typeReader.getEncoding();

			// Read..
			int eventType = typeReader.getEventType();
			while (eventType != XMLStreamReader.START_ELEMENT) {
				typeReader.next();
				eventType = typeReader.getEventType();
			}

			// Get the element name
			elementName = typeReader.getName();
			// Closing a StAX stream reader leaves the underlying stream open, so the rewindable
			// stream can still be rewound.
			typeReader.close();

			// Create the reader with correct encoding
			rewindable.rewind();
			// The caller's default encoding is used only when the probe found no encoding and the
			// default is non-empty.
			if (encoding != null || defaultEncoding == null || defaultEncoding.length() <= 0) {
				reader = inputFactory.createXMLStreamReader(rewindable);
			} else {
				reader = inputFactory.createXMLStreamReader(rewindable, defaultEncoding);
			}
		} catch (IOException e) {
			throw new XMLStreamException(e);
		}

		// Create the base event reader from the reader
		XMLEventReader eventReader = null;
		// The allocator is only handed to the RSS reader. Whichever reader is chosen becomes the
		// parent at the end of the constructor; until then this delegate has none.
		SimpleXMLEventAllocator allocator = new SimpleXMLEventAllocator(); // $codepro.audit.disable

		// Check if this is a RSS feed
		if (elementName.equals(RSS_10_QN) || elementName.getLocalPart().equals("rss")) { // $codepro.audit.disable
			eventReader = new RSS2ATOMEventReader(reader, allocator);
		} else if (elementName.equals(ATOM03_FEED_QN)) {
			eventReader = inputFactory.createXMLEventReader(reader);
			eventReader = new ATO03To10EventReader(eventReader);
		} else if (elementName.equals(ATOM10_FEED_QN)) {
			eventReader = inputFactory.createXMLEventReader(reader);
		} else {
			// Unsupported stream..
			throw new XMLStreamException("Unsupported feed format"); //$NON-NLS-1$
		}

		// Finally, set the reader used by the super class
		super.setParent(eventReader);
	}

}

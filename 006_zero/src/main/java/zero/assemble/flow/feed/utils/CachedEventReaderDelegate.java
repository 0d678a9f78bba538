package zero.assemble.flow.feed.utils;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * Keeps the parent reader that subclasses read from in read(). close() and getProperty() are
 * forwarded to that parent.
 */
public abstract class CachedEventReaderDelegate extends CachedEventReader {

	// The property of the class
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private XMLEventReader parent;

	/**
	 * The constructor
	 * 
	 * @param parent
	 *            the reader to delegate to.
	 */
	public CachedEventReaderDelegate(XMLEventReader parent) {
		this.parent = parent;
	}

	/**
	 * @return the parent
	 */
	public XMLEventReader getParent() {
		return parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#close()
	 */
	public void close() throws XMLStreamException {
		parent.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.xml.stream.XMLEventReader#getProperty(java.lang.String)
	 */
	public Object getProperty(String name) throws IllegalArgumentException {
		return parent.getProperty(name);
	}

}

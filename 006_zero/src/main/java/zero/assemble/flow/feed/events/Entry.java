/*
 * Represents an Atom entry captured as a list of StAX events whose first event is the entry's
 * start element. getNode replays the list into a DOM tree once and caches its document element.
 * The title, id and updated accessors read the text of the first Atom-namespace element with that
 * local name, and getName always reports the Atom entry name rather than the wrapped element's.
 */
package zero.assemble.flow.feed.events;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import zero.assemble.flow.feed.utils.FeedConstants;
import zero.assemble.flow.stream.utils.StAXUtils;
import zero.assemble.flow.util.DateUtil;
import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.util.XSLTUtils;

public class Entry extends StartElementDelegate {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";
	
	private static final String CLASS_NAME = Entry.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	private List<XMLEvent> eventList;
	private Node node;
	public Entry(List<XMLEvent> eventList) {
		// An empty list fails with IndexOutOfBoundsException, and a first event that is not a
		// start element fails with ClassCastException.
		super((StartElement) eventList.get(0));
		this.eventList = eventList;
	}

	public Node getNode() throws XMLStreamException {
		// Built lazily on first call and cached, so changes to eventList made after that call are
		// not reflected in the node.
		if (node == null) {
			DOMResult domResult = XSLTUtils.instance.createDOMResult();
			XMLEventWriter eventWriter = StAXUtils.instance.getOutputFactory().createXMLEventWriter(domResult);
			eventWriter.setNamespaceContext(new FlowNamespaceContext(true));
			for (XMLEvent event : eventList) {
				eventWriter.add(event);
			}
			// Closing the writer flushes the events into the DOMResult before its node is read.
			eventWriter.close();
			Document doc = (Document) domResult.getNode();
			node = doc.getDocumentElement();
		}
		return node;
	}
	private String getEntryValueByName (String name) {
		try {
			// getElementsByTagNameNS searches all descendants in document order, so a nested
			// element with the same name can be the one found. Any failure, including building the
			// node, is logged at WARNING and gives null.
			NodeList list = ((Element)getNode()).getElementsByTagNameNS("http://www.w3.org/2005/Atom",name);
			if (list.getLength() > 0) {
				return list.item(0).getTextContent();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage(), e);
		}
		return null;
	}
	public String getTitle () {
		return getEntryValueByName("title");
	}
	public String getID () {
		return getEntryValueByName("id");
	}
	
	public Date getUpdated () {
		return DateUtil.parseDate(getEntryValueByName("updated"));
	}
	
	@Override
	public QName getName() {
		return FeedConstants.ATOM10_ENTRY_QN; 
	}

	
	
}

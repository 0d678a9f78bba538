/*
 * Presents the wrapped event as a StartElement by passing each StartElement call through
 * asStartElement on the event given to the constructor. That event comes only from the
 * constructor, so every call goes to the same start element; Entry builds on this and overrides
 * getName to report a fixed name.
 */
package zero.assemble.flow.feed.events;

import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;

public class StartElementDelegate extends EventDelegate implements
		StartElement {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";

	public StartElementDelegate(StartElement startElement) {
		super(startElement);
	}

	public Attribute getAttributeByName(QName name) {
		// Calls asStartElement on each use instead of keeping a typed reference, so a replacement
		// event set later through setEvent is seen by every method here.
		return getEvent().asStartElement().getAttributeByName(name);
	}

	public Iterator getAttributes() {
		return getEvent().asStartElement().getAttributes();
	}

	public QName getName() {
		return getEvent().asStartElement().getName();
	}

	public NamespaceContext getNamespaceContext() {
		return getEvent().asStartElement().getNamespaceContext();
	}

	public String getNamespaceURI(String prefix) {
		return getEvent().asStartElement().getNamespaceURI(prefix);
	}

	public Iterator getNamespaces() {
		return getEvent().asStartElement().getNamespaces();
	}

}

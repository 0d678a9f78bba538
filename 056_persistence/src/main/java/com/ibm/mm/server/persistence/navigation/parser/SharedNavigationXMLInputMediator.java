/*
 * Rebuilds SharedNavigationNode records from SAX events and appends each one to the bean's page
 * list. A page start creates the current node from its id, user and group attributes. parent-id
 * and next-id turn on the buffer so that endElement can store their text on that node, and the
 * page end adds the node. startDocument deactivates the buffer and then calls the overridable
 * startDoc hook.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.parser.Buffer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SharedNavigation  SAX event handler. Gets a SharedNavigationBean that serves as data container as input.
 */
public class SharedNavigationXMLInputMediator extends DefaultHandler implements Constants {

    //-----------------------------------------------------------------------
    // Fields

    private static final String COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$
    private SharedNavigationBean bean;
    private final Buffer         buffer         = new Buffer();
    /**
     * The page being read; it is set at a page start and cleared when added, so parent-id and
     * next-id are expected inside a page element.
     */
    private SharedNavigationBean.SharedNavigationNode pageNode;
    //-----------------------------------------------------------------------
    // Constructors

    public SharedNavigationXMLInputMediator(SharedNavigationBean bean) {
        this.bean         = bean;
    }

    public void startDoc() throws SAXException {
    }

    //-----------------------------------------------------------------------
    // ContentHandler implementation

    public final void startDocument() throws SAXException {
        buffer.deactivate();
        startDoc();
    }

    public final void characters(char ch[], int off, int len) throws SAXException {
        // Text is passed to the buffer on every call; only parent-id and next-id activate it.
        buffer.put(ch, off, len);
    }

    public final void endElement(String url, String localName, String qName) throws SAXException {
        if ("page".equals(localName)) {
           // Nodes are appended in document order and no earlier entries are removed, so parsing
           // into a filled bean adds to its list.
           bean.getPages().add(this.pageNode);
           pageNode = null;
        }
        else if ("parent-id".equals(localName)) {
          pageNode.setParentId(buffer.toString());
          buffer.deactivate();
        }
        else if ("next-id".equals(localName)) {
          pageNode.setNextId(buffer.toString());
          buffer.deactivate();
        }
    }

    public final void startElement(String url, String localName, String qName, Attributes atts) throws SAXException {
        if ("page".equals(localName)) {
            pageNode  = bean.createNode();
            // Attributes.getValue returns null for an absent attribute, so a missing id, user or
            // group leaves that field null.
            pageNode.setPageId(atts.getValue("id"));
            pageNode.setUser(atts.getValue("user"));
            pageNode.setGroup(atts.getValue("group"));
        }
        else if ("parent-id".equals(localName)) { 
           buffer.activate();
        } 
        else if ("next-id".equals(localName)) {
           buffer.activate();
        }
    }
}

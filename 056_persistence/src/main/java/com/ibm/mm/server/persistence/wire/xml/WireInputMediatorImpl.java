/*
 * Builds a map of wire items from the SAX events of a wire document. The root element creates the
 * map. Each wire element creates a new item bound to the given wire instance and page, and the
 * event, page and widget child elements fill that item from their id and name attributes. At a
 * wire's end tag the item is stored under its object id. Elements are told apart only by local
 * name, and the handler writes to whatever item and map are current, so child elements must sit
 * inside a wire and wires inside the root. After parsing, getWires hands back the result.
 */
package com.ibm.mm.server.persistence.wire.xml;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.rest.next.IdentifiableImpl;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.wire.WireInstanceImpl;
import com.ibm.mm.server.persistence.wire.WireItemImpl;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The wire input handler handles SAX events.
 */
public class WireInputMediatorImpl extends DefaultHandler implements Constants
{
    /**
     * The copyright statement.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$ 
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights"
            + " reserved. US Government Users Restricted Rights - Use, " //$NON-NLS-1$
            + "duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
            + "Contract with IBM Corp."; //$NON-NLS-1$


    /** This provides a thread-specific FORMAT for the date format. */   
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {  
        protected SimpleDateFormat initialValue() {    
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);    
        }    
    };  

    /**
     * Reused text sink: startElement points out at it and empties it.
     */
    private final StringWriter buffer = new StringWriter();

    /**
     * Null outside an element, and characters writes only while it is non-null, so text after an
     * end tag and before the next start tag is dropped.
     */
    private StringWriter out;

    /**
     * The item being built. It is set at a wire start tag and reset to null at the wire end tag,
     * so a child element outside a wire reaches null here and throws NullPointerException.
     */
    private WireItemImpl currentWire;

    /**
     * Null until the root element is seen; a second root element replaces the map and drops the
     * wires collected so far.
     */
    private Map<ObjectID, WireItemImpl> wires;

    private final WireInstanceImpl wireInstanceImpl;

    private final ObjectID pageID;

    /**
     * The constructor.
     * 
     * @param wireInstanceImpl the wire instance the parsed wires belong to.
     * @param pageID the id of the page the parsed wires belong to.
     */
    public WireInputMediatorImpl(final WireInstanceImpl wireInstanceImpl, final ObjectID pageID)
    {
        // Save reference of the wire instance.
        this.wireInstanceImpl = wireInstanceImpl;
        // Every parsed wire item gets this page id, whatever the document says.
        this.pageID = pageID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException
    {
        // Stops any recording at document start, so a reused handler has no stale text target.
        out = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException
    {
        // A parser may deliver one text node in several chunks; each chunk is appended, and the
        // buffer is cleared at every start tag, so it holds only text seen since the latest start
        // tag.
        if (out != null)
        {
            out.write(ch, start, length);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.
     * lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, final String localName, String name, final Attributes attributes)
            throws SAXException
    {
        // Matching on localName needs a parser that reports local names, that is with namespace
        // processing on; with it off, localName can be empty and no branch matches.
        if (WIRES.equals(localName))
        {
            // Create a new map.
            wires = new HashMap<ObjectID, WireItemImpl>();
        }
        else if (WIRE.equals(localName))
        {
            // Create new wire.
            final ObjectIDImpl objectID = new ObjectIDImpl(attributes.getValue(ID));
            // The id attribute becomes the item's object id; for example <wire id="w1"> builds an
            // item that the end tag later stores under the key w1.
            currentWire = new WireItemImpl(objectID, wireInstanceImpl);
            currentWire.setPageID(pageID);
            currentWire.setObjectID(objectID);
        }
        else if (SOURCE_EVENT.equals(localName))
        {
            // Add source event.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            // The event keeps its id and its display name from two separate attributes.
            currentWire.setSourceEvent(identifiable);
            currentWire.setSourceEventName(attributes.getValue(NAME));
        }
        else if (TARGET_EVENT.equals(localName))
        {
            // Add target event.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            currentWire.setTargetEvent(identifiable);
            currentWire.setTargetEventName(attributes.getValue(NAME));
        }
        else if (SOURCE_PAGE.equals(localName))
        {
            // Add source page.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            currentWire.setSourcePage(identifiable);
        }
        else if (TARGET_PAGE.equals(localName))
        {
            // Add target page.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            currentWire.setTargetPage(identifiable);
        }
        else if (SOURCE_WIDGET.equals(localName))
        {
            // Add source widget.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            currentWire.setSourceWidget(identifiable);
        }
        else if (TARGET_WIDGET.equals(localName))
        {
            // Add target widget.
            final IdentifiableImpl identifiable = new IdentifiableImpl(attributes.getValue(ID));
            currentWire.setTargetWidget(identifiable);
        }
        
        // Every start tag, known or not, starts a fresh text recording; setting the StringBuffer
        // length to zero empties it without allocating.
        out = buffer;
        buffer.getBuffer().setLength(0);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, final String localName, String name) throws SAXException
    {

        // Only wire end tags change the map, and HashMap.put replaces an earlier wire whose id is
        // equal by equals, so the last one with that id wins.
        if (WIRE.equals(localName))
        {
            // Completed wire.

            // Store in map.
            wires.put(currentWire.getObjectID(), currentWire);

            currentWire = null;
        }
        // Each end tag stops recording until the next start tag.
        out = null;
    }

    public Map<ObjectID, WireItemImpl> getWires()
    {
        // Returns an immutable empty map when no root element was parsed, so callers never get
        // null; otherwise it returns the live map itself.
        if (wires == null)
        {
            return Collections.emptyMap();
        }
        return wires;
    }

}

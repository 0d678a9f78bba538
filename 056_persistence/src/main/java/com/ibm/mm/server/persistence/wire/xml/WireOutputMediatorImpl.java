/*
 * Acts as a SAX XMLReader that walks one wire instance and emits the start, text and end events of
 * the wire XML format, instead of reading text. parse ignores its argument and calls
 * startDocument, the element walk and endDocument in that order. The private helpers turn element
 * names into the base class's event calls with an empty namespace. getInputSource supplies a
 * WireModelSource that carries the same instance, so the reader and its source can be handed
 * together to a SAXSource, for example to serialize the model through an identity transform. One
 * attributes object and one char buffer are reused for every element, so events are emitted
 * strictly one at a time.
 */
package com.ibm.mm.server.persistence.wire.xml;

import com.ibm.mm.framework.persistence.wire.WireInstance;
import com.ibm.mm.framework.persistence.wire.WireItem;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Class for marshaling of wire information. The wire model is iterated with
 * SAX.
 */
public class WireOutputMediatorImpl extends XMLReaderBase implements Constants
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

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat keeps mutable state and is not
     * safe to share. The English locale keeps day and month names fixed whatever the default
     * locale is.
     */
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>()
    {
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    /**
     * The wire instance referenced by the wire instance mediator.
     */
    private final WireInstance wireInstance;

    /**
     * Built once in the constructor around the same instance that this reader walks.
     */
    private final InputSource inputSource;

    /**
     * Shared by all elements and cleared before each one; without the clear, the previous
     * element's attributes would be emitted again.
     */
    private final AttributesImpl attributes = new AttributesImpl();
    /**
     * Reused to turn each string into the char-array range that characters events need.
     */
    private final CharWriter buffer = new CharWriter();

    /**
     * Constructor for wire instance mediator. It get the wire instance.
     * 
     * @param wireInstance the wire instance.
     */
    public WireOutputMediatorImpl(final WireInstance wireInstance)
    {
        super();
        this.wireInstance = wireInstance;
        inputSource = new WireModelSource(wireInstance);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(final InputSource input) throws SAXException, IOException
    {
        // The input argument is not read; content always comes from the wire instance given to the
        // constructor.
        startDocument();
        handleWire();
        endDocument();
    }

    /**
     * Iterate over model and generate XML.
     * 
     * @throws SAXException
     */
    private void handleWire() throws SAXException
    {
        attributes.clear();
        attributes.clear();
        
        // Start with the whole wire-wires-model.
        attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireInstance.getObjectID().getIdentifier());
        // The root element carries the instance's object id as its id attribute, declared NMTOKEN.
        startElement(WIRES, attributes);

        // Timestamps are optional: a null value emits no element at all.
        if ( wireInstance.getCreated() != null )
        {
            attributes.clear();
            writeElement(E_CREATED, attributes, df.get().format(wireInstance.getCreated()));
        }

        if ( wireInstance.getLastModified() != null )
        {
            attributes.clear();
            writeElement(E_LAST_MODIFIED, attributes, df.get().format(wireInstance.getLastModified()));
        }

        // Step through the wire items of the wire instance 

        for (final WireItem wireItem : (Collection<WireItem>) (Collection) wireInstance.getWires().values())
        {
            // Iterating over all wires.
            attributes.clear();
            // Each map value becomes one wire element; the double cast through raw Collection
            // views the values as WireItem without a check. Output order is whatever the map's
            // values iterator yields.
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getObjectID().getIdentifier());
            startElement(WIRE, attributes);

            attributes.clear();
            // Every item must have its source and target event, page and widget set; a null one
            // throws NullPointerException at its getObjectID call.
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getSourceEvent().getObjectID().getIdentifier());
            final String sourceEventName;
            if ( wireItem.getSourceEventName() != null )
            {
                sourceEventName = wireItem.getSourceEventName();
            }
            else
            {
                sourceEventName = "TODO - integrate with WidgetModel";
            }
            attributes.addAttribute(DEFAULT_NAMESPACE, NAME, NAME, "NMTOKEN", sourceEventName);
            // Event, page and widget elements carry their data only in attributes, written in the
            // fixed order source event, page, widget, then the same for the target.
            writeElement(SOURCE_EVENT, attributes, null);

            attributes.clear();
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getSourcePage().getObjectID().getIdentifier());
            writeElement(SOURCE_PAGE, attributes, null);

            attributes.clear();
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getSourceWidget().getObjectID().getIdentifier());
            writeElement(SOURCE_WIDGET, attributes, null);

            attributes.clear();
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getTargetEvent().getObjectID().getIdentifier());
            final String targetEventName;
            if ( wireItem.getTargetEventName() != null )
            {
                targetEventName = wireItem.getTargetEventName();
            }
            else
            {
                targetEventName = "TODO - integrate with WidgetModel";
            }
            attributes.addAttribute(DEFAULT_NAMESPACE, NAME, NAME, "NMTOKEN", targetEventName);
            writeElement(TARGET_EVENT, attributes, null);

            attributes.clear();
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getTargetPage().getObjectID().getIdentifier());
            writeElement(TARGET_PAGE, attributes, null);

            attributes.clear();
            attributes.addAttribute(DEFAULT_NAMESPACE, ID, ID, "NMTOKEN", wireItem.getTargetWidget().getObjectID().getIdentifier());
            writeElement(TARGET_WIDGET, attributes, null);

            // Closes the wire after its six child elements.
            endElement(WIRE);
        }

        // The root closes only after all wires, so each wire nests inside it as the reading
        // handler expects.
        endElement(WIRES);
    }

    /**
     * Emits one leaf element as a start tag, text and end tag. The caller must fill the attributes
     * before the call, because startElement passes them on immediately.
     */
    private void writeElement(String name, final AttributesImpl attributes, final String value) throws SAXException
    {
        startElement(name, attributes);
        characters(value);
        endElement(name);
    }

    private void startElement(final String name, final AttributesImpl attributes) throws SAXException
    {
        // Uses an empty namespace URI and the same name as both local and qualified name, so a
        // consumer matching on either name finds it.
        startElement("", name, name, attributes);
    }

    private void endElement(final String name) throws SAXException
    {
        endElement("", name, name);
    }

    private void characters(final String s) throws SAXException
    {
        // The reset empties the buffer so it holds only s, and the event gets just that range
        // through getBegin and getSize.
        buffer.reset();
        buffer.write(s);
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
    }

    public InputSource getInputSource()
    {
        // Returns the same source object on every call.
        return inputSource;
    }

    /**
     * Internal class for storing the wire model within an input source.
     */
    protected static class WireModelSource extends InputSource
    {
        private final WireInstance wireInstance;

        /**
         * An InputSource with no byte or character stream set; it only carries the instance, which
         * getWire returns.
         */
        public WireModelSource(final WireInstance wireInstance)
        {
            super();
            this.wireInstance = wireInstance;
        }

        public WireInstance getWire()
        {
            return wireInstance;
        }
    }
}

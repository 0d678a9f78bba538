package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A parser that produces XML output from a SpaceInstance.
 */

public class SpaceOutputMediatorImpl extends XMLReaderBase implements Constants
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

    /**
     * One formatter per thread, because SimpleDateFormat is not thread-safe. The pattern must stay
     * identical to the one in SpaceInputMediatorImpl for round trips to work. Dates are written in
     * the default time zone, for example "Mon, 22 Oct 2001 08:00:00 -0500".
     */
    private static final ThreadLocal<SimpleDateFormat>	df	= new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH); // RFC822
                                                                                       // date
                                                                                       // "Mon, 22 Oct 2001 08:00:00 -0500"
        }
    };

    protected final AttributesImpl	attributes	= new AttributesImpl();			// re-use
                                                                                                        // attrs
    protected final CharWriter			buffer		= new CharWriter();

    private SpaceInstance						space;
    private InputSource                              inputSource;

    /**
     * This class constructor.
     * @param space The <code>SpaceInstance</code> to operate on when out put is requested.
     */
    public SpaceOutputMediatorImpl(SpaceInstance space) {
        this.space = space;
        this.inputSource = new SpaceModelSource( this.space );
    }

    /*
     * (non-Javadoc)
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(InputSource source) throws SAXException, IOException {
        // The source argument is ignored. Each parse writes exactly one space element, built from
        // the instance given to the constructor.
        startDocument();

        handleSpace();

        endDocument();
    }

    /**
     * Writes a <code>SpaceInstance</code> object out as XML.
     * @throws SAXException Thrown by the super classes if IO errors occur.
     */
    private void handleSpace() throws SAXException {
        // <!ELEMENT space (
        // created?, last-modified?, owner, rootNavigationId?, templateId?, title,
        // description?, metadata*)>
        // <!ATTLIST space
        // id ID #REQUIRED >
        attributes.clear();
        // The space must have an object ID; getIdentifier is called on it with no null check.
        attributes.addAttribute("", "id", "id", "NMTOKEN", space.getObjectID().getIdentifier());
        startElement("space", attributes);

        // Elements are emitted in the order of the content model above. created and last-modified
        // are written only when set.
        if (space.getCreated() != null) {
            attributes.clear();
            writeElement("created", attributes, df.get().format(space.getCreated()));
        }

        if (space.getLastModified() != null) {
            attributes.clear();
            writeElement("last-modified", attributes, df.get().format(space.getLastModified()));
        }

        attributes.clear();
        // owner is always written, even when it has no value.
        writeElement("owner", attributes, space.getOwnerID());

        // attributes is not cleared here. It is still empty from the clear before owner, so any
        // attribute added above without a clear would also appear on rootNavigationId and
        // templateId.
        if (space.getRootNavigationID() != null) {
            writeElement("rootNavigationId", attributes, space.getRootNavigationID()
                .getIdentifier());
        }

        if (space.getTemplateID() != null) {
            writeElement("templateId", attributes, space.getTemplateID().getIdentifier());
        }

        // title and description wrappers are always written, even with no entries. getTitles() and
        // getDescriptions() must return non-null maps, because their entrySet is read directly.
        parseLocalized("title", attributes, space.getTitles());

        parseLocalized("description", attributes, space.getDescriptions());

        Map<String, String>	metadata	= space.getMetaData();
        // A null or empty map writes nothing. Each entry becomes <metadata
        // name="key">value</metadata>, in the map's iteration order.
        if (metadata != null && !metadata.isEmpty()) {
            for (Map.Entry<String, String> e : metadata.entrySet()) {
                attributes.clear();
                attributes.addAttribute("", "name", "name", "NMTOKEN", e.getKey());
                writeElement("metadata", attributes, e.getValue());
            }
        }

        endElement("space");
    }

    /**
     * attr is the same object as the attributes field, so the clear below empties attr too and the
     * wrapper element has no attributes. Example: titles {en="Home"} give <title><nls-string
     * lang="en">Home</nls-string></title>.
     */
    private void parseLocalized(String element, AttributesImpl attr, Map<Locale, String> map) throws SAXException {
        attributes.clear();
        startElement(element, attr);

        for (Map.Entry<Locale, String> e : map.entrySet()) {
            attributes.clear();
            // Locale.toString gives values such as "en" or "en_US". The input mediator hands this
            // value to LocalHelper.getLocale.
            attributes.addAttribute("", "lang", "lang", "NMTOKEN", e.getKey().toString());
            writeElement("nls-string", attributes, e.getValue());
        }

        endElement(element);
    }
    
    /*
     * Write the given string as the body of an element.
     * @param nodeName The name of the element.
     * @param attributes The attribute list for the element, which may be empty.
     * @param value The value content (not the attribute) of the element.
     * @exception org.xml.sax.SAXException If the content could not be written out.
     */
    private void writeElement(String nodeName, AttributesImpl attributes, String value) throws SAXException {
        startElement(nodeName, attributes);
        characters(value);
        endElement(nodeName);
    }

    /*
     * Start a node with the given name.
     * @param nodeName The name of the element.
     * @param attributes The attribute list for the element, which may be empty.
     */
    private void startElement(String nodeName, AttributesImpl attributes) throws SAXException {
        startElement("", nodeName, nodeName, attributes);
    }

    /*
     * End a node with the given name.
     * @param nodeName The element name.
     */
    private void endElement(String nodeName) throws SAXException {
        endElement("", nodeName, nodeName);
    }

    /*
     * Writes the given string as character data.
     * @param str The characters to write.
     */
    private void characters(String str) throws SAXException {
        buffer.reset();
        buffer.write(str);
        // The writer's array is reused across calls, so a receiver must copy it, as the SAX
        // contract requires.
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
    }

    /**
     * Return this mediators InputSource object.
     * @return This mediators InputSource object.
     */
    public InputSource getInputSource() {
        // Marker source for SAXSource. parse never reads from it.
        return inputSource;
    }

    /**
     * An input source for SpaceInstance objects.
     */
    protected static class SpaceModelSource extends InputSource {
        private SpaceInstance	space;


        /** Constructor for the SpaceModelSource. */


        public SpaceModelSource( SpaceInstance space ) {

            this.space = space;


        }


        /**
         * Gets the SpaceModel source.
         * @return SpaceInstance
         */
        public SpaceInstance getSpace() {
            return space;
        }

    }
}

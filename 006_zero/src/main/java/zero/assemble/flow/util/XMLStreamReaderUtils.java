/*
 * Moves a StAX reader forward to a named start or end element, or to a named element inside the
 * current one, and lists the current element's attribute names. Each method leaves the reader on
 * the event where it stopped.
 */
package zero.assemble.flow.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLStreamReaderUtils {
    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";// nowrap
    // CHECKSTYLE:ON

    private static void toElement(XMLStreamReader reader, int type, QName name)
        throws XMLStreamException {
        // The current event is tested first, so a reader already on the target is not moved; the
        // type test runs before getName, which StAX allows only on element events.
        int event = reader.getEventType();
        while (!(event == type && reader.getName().equals(name))) {
            // There is no hasNext check, so an absent name keeps advancing until the reader itself
            // fails.
            event = reader.next();
        }
    }

    public static void toStartsElement(XMLStreamReader reader, QName name)
        throws XMLStreamException {
        toElement(reader, XMLStreamConstants.START_ELEMENT, name);
    }

    public static void toEndElement(XMLStreamReader reader, QName name)
        throws XMLStreamException {
        toElement(reader, XMLStreamConstants.END_ELEMENT, name);
    }

    /**
     * Find the children of current element.
     * 
     * @param reader
     * @param name
     *            the name of the child element
     * @return True indicates found one, False indicates not found
     * @throws XMLStreamException
     */
    public static boolean toChild(XMLStreamReader reader, QName name)
        throws XMLStreamException {
        int event = reader.getEventType();
        if (event != XMLStreamConstants.START_ELEMENT) {
            throw new XMLStreamException("The current event must be 'start'!");
        }

        // Scanning stops at the first end tag with the parent's name, so a start element with the
        // requested name at any depth counts, and a nested element sharing the parent's name ends
        // the search early.
        QName parentName = reader.getName();
        event = reader.next();
        while (event != XMLStreamConstants.END_ELEMENT
            || !reader.getName().equals(parentName)) {
            if ((event == XMLStreamConstants.START_ELEMENT)) {
                if (reader.getName().equals(name)) {
                    // Returns with the reader on the matching start element; on false it rests on
                    // the parent's end element.
                    return true;
                }
            }
            event = reader.next();
        }
        return false;
    }

    /**
     * @param reader
     * @return all attributes
     */
    public static List<String> getAllAttributes(XMLStreamReader reader) {
        List<String> attributes = new ArrayList<String>();
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            // Collects local names only, so prefixes are dropped and same-named attributes in
            // different namespaces repeat; the reader must be on a start element.
            attributes.add(reader.getAttributeLocalName(i));
        }

        return attributes;
    }
}

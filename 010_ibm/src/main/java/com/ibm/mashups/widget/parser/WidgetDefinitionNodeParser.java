/*
 * Builds a WidgetDefinitionNode from an iWidget or OpenSocial XML file with a SAX parse in which
 * this object is the content handler. startElement decides the widget type from the root element
 * and fills a Definition, while the itemSet, item and eventDescription fields mark the element now
 * open so that nested item and alt elements attach to it; endElement clears them again. After the
 * parse, parseWidgetFile joins each event to its event description by name and lets the catalog
 * entry's texts replace the definition's own. All parse state lives in fields, so one parser
 * instance runs one parse at a time.
 */
package com.ibm.mashups.widget.parser;

import com.ibm.mashups.Localized;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetType;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.itemset.Item;
import com.ibm.mashups.widget.itemset.ItemSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a widget definition (an iWidget <code>iwidget</code> or an OpenSocial <code>Module</code>) into
 * a {@link WidgetDefinitionNode}: its item sets with their items and localized values, its events
 * with their descriptions, and the titles and descriptions of the catalog entry that names it (else
 * those of the definition).
 */
public class WidgetDefinitionNodeParser extends DefaultHandler {

    /**
     * Becomes the object id of every Definition this parser builds, and the widget id of an
     * OpenSocial module.
     */
    private final String definitionURL;

    /**
     * Catalog entry whose titles and descriptions, when it has any locale, replace those read from
     * the file; null when only a URL was given.
     */
    private final Localized catalogTexts;

    /**
     * One handler per parser; its flags are not cleared between parses, so they report anything
     * since the parser was made.
     */
    private final WidgetParseErrorHandler errorHandler = new WidgetParseErrorHandler();

    /**
     * Stays null until the root element is seen; the root decides whether a definition exists at
     * all.
     */
    private Definition definition;

    /**
     * The item set whose element is open, else null; item elements outside one are ignored.
     */
    private ItemSetImpl itemSet;

    /**
     * The item whose element is open; alt elements add localized values to it only while it is
     * set.
     */
    private ItemImpl item;

    /**
     * Event descriptions by their id attribute, gathered during the parse and joined to events
     * only after it, since an event may come before its description; a repeated id replaces the
     * earlier entry.
     */
    private Map<String, Texts> eventDescriptions;

    /**
     * The event description whose element is open, so its alt children can add locales.
     */
    private Texts eventDescription;

    /**
     * Locale for ModulePrefs texts and for event descriptions without lang; the root's lang
     * attribute overrides it, otherwise it stays English.
     */
    private Locale defaultLocale = Locale.ENGLISH;

    public WidgetDefinitionNodeParser(CatalogEntryNode entry) {
        this.definitionURL = entry.getDefinitionURL();
        this.catalogTexts = entry;
    }

    /**
     * Without a catalog entry, the definition keeps the titles and descriptions found in the file.
     */
    public WidgetDefinitionNodeParser(String definitionURL) {
        this.definitionURL = definitionURL;
        this.catalogTexts = null;
    }

    /**
     * @return the definition, or <code>null</code> where the stream is <code>null</code>, the file is
     *         no widget definition or a fatal error ended the parse
     */
    public WidgetDefinitionNode parseWidgetFile(InputStream in) throws SAXException, IOException {
        if (in == null) {
            return null;
        }
        // Clears results of an earlier parse so a reused parser does not hand them back.
        definition = null;
        eventDescriptions = new LinkedHashMap<String, Texts>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness fills localName, which startElement prefers over qName.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            // External DTDs and entities are switched off so the parse loads nothing outside the
            // stream; a parser that does not know one of these features throws a SAXException
            // here, which the catch below rethrows unless a fatal error was flagged.
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(this);
            reader.setErrorHandler(errorHandler);
            reader.parse(new InputSource(in));
        } catch (ParserConfigurationException e) {
            // Wrapped so callers deal only with SAXException and IOException.
            throw new SAXException(e);
        } catch (SAXException e) {
            // A fatal error, whether malformed XML or a root that is no widget, gives null; any
            // other SAXException reaches the caller.
            if (errorHandler.hasFatalErrorOccured()) {
                return null;
            }
            throw e;
        }
        // Example: an event with eventDescName="d1" and an eventDescription with id="d1" and
        // payloadType="text" ends with payload type "text" and the description's texts; an event
        // with no match keeps a null payload type and empty texts.
        if (definition != null) {
            for (EventImpl event : definition.events) {
                Texts description = eventDescriptions.get(event.descriptionName);
                if (description != null) {
                    event.payloadType = description.payloadType;
                    event.texts = description;
                }
            }
            // The catalog texts replace the definition's texts as a whole, but only when the
            // catalog has at least one locale; a locale whose title and description are both null
            // is dropped by Texts.put.
            if (catalogTexts != null && catalogTexts.getLocales() != null && !catalogTexts.getLocales().isEmpty()) {
                definition.texts = new Texts();
                for (Locale locale : catalogTexts.getLocales()) {
                    definition.texts.put(locale, catalogTexts.getTitle(locale), catalogTexts.getDescription(locale));
                }
            }
        }
        return definition;
    }

    /**
     * True after any recoverable error the SAX parser reported to this parser's handler.
     */
    public boolean hasErrorOccured() {
        return errorHandler.hasErrorOccured();
    }

    public boolean hasFatalErrorOccured() {
        return errorHandler.hasFatalErrorOccured();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Without a localName, the prefix is cut from qName: "w:item" gives "item", and a name
        // without a colon stays whole since indexOf gives -1 and the cut starts at 0.
        String name = localName.length() > 0 ? localName : qName.substring(qName.indexOf(':') + 1);
        // The first element decides the type: iwidget takes its id attribute, else name, as widget
        // id; Module uses the definition URL; any other root goes to fatalError, which throws and
        // ends the parse.
        if (definition == null) {
            if ("iwidget".equals(name)) {
                definition = new Definition(WidgetType.IWIDGET, first(atts.getValue("id"), atts.getValue("name")));
            } else if ("Module".equals(name)) {
                definition = new Definition(WidgetType.OPENSOCIAL, definitionURL);
            } else {
                errorHandler.fatalError(new SAXParseException("Not a widget definition: " + qName, null));
            }
            if (atts.getValue("lang") != null) {
                defaultLocale = locale(atts.getValue("lang"));
            }
        } else if ("itemSet".equals(name)) {
            itemSet = new ItemSetImpl(atts.getValue("id"));
            definition.itemSets.put(itemSet.name, itemSet);
        } else if ("item".equals(name) && itemSet != null) {
            item = new ItemImpl(atts.getValue("id"), "true".equalsIgnoreCase(atts.getValue("readOnly")));
            item.values.put(null, atts.getValue("value"));
            itemSet.items.put(item.name, item);
        } else if ("alt".equals(name) && item != null) {
            item.values.put(locale(atts.getValue("lang")), atts.getValue("value"));
        } else if ("event".equals(name)) {
            EventImpl event = new EventImpl(atts.getValue("id"));
            event.alias = atts.getValue("alias");
            event.handled = "true".equalsIgnoreCase(atts.getValue("handled"));
            event.published = "true".equalsIgnoreCase(atts.getValue("published"));
            event.onEvent = atts.getValue("onEvent");
            event.onNewWire = atts.getValue("onNewWire");
            event.onRemoveWire = atts.getValue("onRemoveWire");
            event.descriptionName = atts.getValue("eventDescName");
            definition.events.add(event);
        } else if ("eventDescription".equals(name)) {
            eventDescription = new Texts();
            eventDescription.payloadType = atts.getValue("payloadType");
            // The description's own lang, else the default locale, keys its first texts; with
            // neither title nor description nothing is stored for it.
            eventDescription.put(atts.getValue("lang") == null ? defaultLocale : locale(atts.getValue("lang")),
                    atts.getValue("title"), atts.getValue("description"));
            eventDescriptions.put(atts.getValue("id"), eventDescription);
        } else if ("alt".equals(name) && eventDescription != null) {
            // An alt without lang gives a null locale, which Texts.put skips.
            eventDescription.put(locale(atts.getValue("lang")), atts.getValue("title"), atts.getValue("description"));
        } else if ("ModulePrefs".equals(name)) {
            // ModulePrefs texts go under the locale in effect when the element is read; catalog
            // texts may still replace them after the parse.
            definition.texts.put(defaultLocale, atts.getValue("title"), atts.getValue("description"));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Closing an element clears its open context, so for example an alt after </item> no
        // longer adds a value to that item.
        String name = localName.length() > 0 ? localName : qName.substring(qName.indexOf(':') + 1);
        if ("itemSet".equals(name)) {
            itemSet = null;
        } else if ("item".equals(name)) {
            item = null;
        } else if ("eventDescription".equals(name)) {
            eventDescription = null;
        }
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    /**
     * Turns "en_US" into the tag "en-US" and so into the locale en_US; null stays null and means
     * no locale.
     */
    private static Locale locale(String lang) {
        return lang == null ? null : Locale.forLanguageTag(lang.replace('_', '-'));
    }

    /** Titles and descriptions by locale. */
    static class Texts implements Localized {
        /**
         * Each value holds the title at index 0 and the description at index 1; a later put for
         * the same locale replaces both.
         */
        final Map<Locale, String[]> texts = new LinkedHashMap<Locale, String[]>();

        /**
         * Read only from event descriptions and copied onto the matching event after the parse.
         */
        String payloadType;

        void put(Locale locale, String title, String description) {
            // Nothing is stored for a null locale or when title and description are both null.
            if (locale != null && (title != null || description != null)) {
                texts.put(locale, new String[] { title, description });
            }
        }

        public Collection<Locale> getLocales() {
            return texts.keySet();
        }

        public String getTitle(Locale locale) {
            String[] text = texts.get(locale);
            return text == null ? null : text[0];
        }

        public String getDescription(Locale locale) {
            String[] text = texts.get(locale);
            return text == null ? null : text[1];
        }
    }

    /** The parsed definition. */
    public class Definition implements WidgetDefinitionNode {
        final WidgetType type;

        final String widgetID;

        /**
         * Built from the enclosing parser's definition URL, so every definition from one parser
         * gets the same id.
         */
        final ObjectID id = new ObjectIDImpl(definitionURL);

        final Map<String, ItemSetImpl> itemSets = new LinkedHashMap<String, ItemSetImpl>();

        final List<EventImpl> events = new ArrayList<EventImpl>();

        /**
         * Not final so parseWidgetFile can swap in the catalog texts after the parse.
         */
        Texts texts = new Texts();

        Definition(WidgetType type, String widgetID) {
            this.type = type;
            this.widgetID = widgetID;
        }

        public ObjectID getObjectID() {
            return id;
        }

        public String getDefinitionURL() {
            return definitionURL;
        }

        public String getWidgetID() {
            return widgetID;
        }

        public WidgetType getWidgetType() {
            return type;
        }

        public ItemSet getItemSet(String name) {
            return itemSets.get(name);
        }

        /** @return the names of the item sets of the definition */
        public Collection<String> getItemSetNames() {
            // Names in document order; WidgetProcessorBase reads them to find item sets that the
            // stored definition lacks.
            return itemSets.keySet();
        }

        public List<EventNode> getEvents() {
            // A new list at each call, so callers cannot add or remove events, though the event
            // objects are shared.
            return new ArrayList<EventNode>(events);
        }

        public EventNode getEventByID(ObjectID eventID) {
            for (EventImpl event : events) {
                // Compares identifiers as strings; when names repeat, the first event in document
                // order wins.
                if (event.id.getIdentifier().equals(eventID.getIdentifier())) {
                    return event;
                }
            }
            return null;
        }

        public Collection<Locale> getLocales() {
            return texts.getLocales();
        }

        public String getTitle(Locale locale) {
            return texts.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return texts.getDescription(locale);
        }
    }

    /** An item set of the definition. */
    static class ItemSetImpl implements ItemSet {
        final String name;

        final Map<String, ItemImpl> items = new LinkedHashMap<String, ItemImpl>();

        ItemSetImpl(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String[] getAllNames() {
            // Item names in the order the items were read.
            return items.keySet().toArray(new String[items.size()]);
        }

        public Item getItem(String itemName) {
            return items.get(itemName);
        }

        public String getItemValue(String itemName) {
            ItemImpl i = items.get(itemName);
            // The plain value is the one stored under the null key.
            return i == null ? null : i.values.get(null);
        }

        public String getItemValue(String itemName, Locale locale) {
            ItemImpl i = items.get(itemName);
            if (i == null) {
                return null;
            }
            // Falls back to the plain value: for an item with value="a" and an alt lang="de"
            // value="b", German gives "b" and French gives "a".
            String value = i.values.get(locale);
            return value != null ? value : i.values.get(null);
        }

        public Locale[] getLocales(String itemName) {
            List<Locale> locales = new ArrayList<Locale>();
            if (items.containsKey(itemName)) {
                for (Locale locale : items.get(itemName).values.keySet()) {
                    // The null key holds the plain value and is left out, so only real locales are
                    // returned; an unknown item gives an empty array.
                    if (locale != null) {
                        locales.add(locale);
                    }
                }
            }
            return locales.toArray(new Locale[locales.size()]);
        }
    }

    /** An item: its value (key <code>null</code>) and its localized values. */
    static class ItemImpl implements Item {
        final String name;

        final boolean readOnly;

        /**
         * The null key holds the value attribute; the other keys hold the alt values by locale.
         */
        final Map<Locale, String> values = new LinkedHashMap<Locale, String>();

        ItemImpl(String name, boolean readOnly) {
            this.name = name;
            this.readOnly = readOnly;
        }

        public String getName() {
            return name;
        }

        public boolean isReadOnly() {
            return readOnly;
        }
    }

    /** An event of the definition, with the payload type and texts of its description. */
    static class EventImpl implements EventNode {
        final ObjectID id;

        /**
         * descriptionName is the eventDescName attribute that links the event to an
         * eventDescription id.
         */
        String alias, payloadType, onEvent, onNewWire, onRemoveWire, descriptionName;

        boolean handled, published;

        /**
         * Replaced by the matching description's texts after the parse; otherwise empty.
         */
        Texts texts = new Texts();

        EventImpl(String name) {
            this.id = new ObjectIDImpl(name);
        }

        public ObjectID getObjectID() {
            return id;
        }

        public String getName() {
            return id.getIdentifier();
        }

        public String getAlias() {
            return alias;
        }

        public String getPayloadType() {
            return payloadType;
        }

        public boolean isHandled() {
            return handled;
        }

        public boolean isPublished() {
            return published;
        }

        public String getOnEventHandler() {
            return onEvent;
        }

        public String getOnNewWireHandler() {
            return onNewWire;
        }

        public String getOnRemoveWireHandler() {
            return onRemoveWire;
        }

        public Collection<Locale> getLocales() {
            return texts.getLocales();
        }

        public String getTitle(Locale locale) {
            return texts.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return texts.getDescription(locale);
        }
    }
}

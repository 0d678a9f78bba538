/*
 * Serializes a widget's model as an Atom feed by turning a WidgetInputSource into SAX events that
 * are sent to an Atom content handler. parse opens the feed and declares its namespaces, writes up
 * to one entry each for the window, the personalized instance, the shared instance and the
 * definition plus a portlet entry, and then closes the feed. The number of entries is limited by
 * the requested level count. Every entry nests preference and event elements in its XML content
 * and links to its parent node by id. A single AttributesImpl is reused, so every element clears
 * it before adding its own attributes.
 */
package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mashups.widget.itemset.ItemSetProvider;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.utils.LocalizedHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class WidgetXmlReader extends XMLReaderBase
{

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
        + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights "
        + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Receives every SAX event this reader produces; startFeed registers this reader as its
     * content handler before the first event.
     */
    protected final DefaultAtomContentHandler atomHandler;

    /**
     * Shared scratch attribute list reused by every element. Any method that adds attributes must
     * clear it first, or attributes left from the previous element would leak onto the next one.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    /**
     * Set by parse and read later by generateWidgetEntries, so the generate methods are only valid
     * during a parse call.
     */
    private WidgetInputSource inputSource = null;

    private final Map<String, String[]> params = null;

    /**
     * Link base computed from the request in parse. Every self, edit and related link appends a
     * "?uri=" query to it, so it must be set before startFeed runs.
     */
    private String urlPath = null;

    /**
     * Appended to urlPath with "collection" to form the feed's self link, e.g. urlPath +
     * "?uri=wm:collection".
     */
    private static final String WidgetCollectionLinkPrefixAbbr = "?uri=wm:";

    private static final String WIDGET_FEED_TITLE = "IBM Mashup Center Widget Feed";

    private static final String DEFAULT_PAYLOAD_NS = "http://www.ibm.com/xmlns/prod/lotus/mashups/event-datatypes";

    public WidgetXmlReader(AtomXMLReaderFactory factory) throws SAXException
    {
        atomHandler = factory.createAtomContentHandler();
    }

    @Override
    public void parse(InputSource source) throws SAXException, IOException
    {

        // The assert only runs with assertions enabled; without them, a source of another type
        // fails at the cast on the next line with ClassCastException.
        assert source instanceof WidgetInputSource;
        inputSource = (WidgetInputSource)source;
        urlPath = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());

        inputSource.getContext();

        // For a DELETE request, an empty document is written with no feed or entries, so the
        // handler still receives a balanced start and end.
        if (inputSource.getRequestMethod().equalsIgnoreCase("DELETE"))
        {
            atomHandler.startDocument();
            atomHandler.endDocument();
            return;
        }

        inputSource.getParameters();

        // The three calls must keep this order: startFeed opens the document and feed that the
        // entries are written into, and endFeed closes both.
        startFeed(inputSource);
        generateWidgetEntries(inputSource);
        endFeed(inputSource);
    }

    private void startFeed(WidgetInputSource source) throws SAXException
    {
        String selfLink = urlPath + WidgetCollectionLinkPrefixAbbr + "collection";

        selfLink = ContextUtil.addDigestParameter(params, selfLink);
        final String idSelfLink = selfLink;
        atomHandler.setContentHandler(this);
        atomHandler.startDocument();
        // Prefixes are mapped before startFeed so they are declared on the feed root element and
        // stay in scope for the thr, model, base and xsi names used in the entries.
        atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
        atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("xhtml", "http://www.w3.org/1999/xhtml");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        atomHandler.startPrefixMapping("xsd", "http://www.w3.org/2001/XMLSchema-datatypes");
        atomHandler.startFeed();
        atomHandler.atomTitle(WIDGET_FEED_TITLE);
        atomHandler.atomAuthor("Lotus Mashups/3.0");
        atomHandler.atomLink(idSelfLink, "self", "application/atom+xml");
    }

    private void endFeed(WidgetInputSource source) throws SAXException
    {
        atomHandler.endFeed();
        atomHandler.endDocument();
    }

    /**
     * Chooses which entries to write and in what order. The most general entry is written first,
     * and each written entry uses up one level.
     */
    private void generateWidgetEntries(WidgetInputSource source) throws SAXException, IOException
    {
        WidgetWindowNode widgetWindow = source.getWidgetWindow();
        WidgetInstanceNode personalizedInstance = source.getPersonalizedInstance();
        WidgetInstanceNode sharedInstance = source.getSharedInstance();
        WidgetDefinitionNode widgetDefinition = source.getWidgetDefinition();
        // The level count is negated, so getLevels() returning -3 allows three entries. A zero or
        // positive value leaves levels at or below zero, and no entry is written.
        int levels = source.getLevels() * -1;
        // number of entries to emit, capped at the requested depth
        int totalResults = 0;
        if (widgetWindow != null)
            totalResults++;
        if (personalizedInstance != null)
            totalResults++;
        if (sharedInstance != null)
            totalResults++;
        // A definition counts as two entries, because it produces both a definition entry and a
        // portlet entry.
        if (widgetDefinition != null)
            totalResults += 2;
        // Example: window, personalized, shared and definition all present give 1+1+1+2 = 5. With
        // levels 3 the total becomes 3, and only the window, personalized and shared entries are
        // written below.
        if (totalResults > levels)
            totalResults = levels;

        attributes.clear();
        atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults",
            attributes);
        atomHandler.text(String.valueOf(totalResults));
        atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

        String pageId = null;
        if (source.getPageID() != null)
        {
            pageId = source.getPageID().getIdentifier();
        }

        // The window entry links to the personalized instance if one exists, and otherwise to the
        // shared one.
        WidgetInstanceNode mostSpecificInstance;
        if (personalizedInstance != null)
            mostSpecificInstance = personalizedInstance;
        else
            mostSpecificInstance = sharedInstance;

        if (widgetWindow != null && levels > 0)
        {
            generateWidgetWindowEntry(widgetWindow, mostSpecificInstance, pageId);
            levels--;
        }
        if (personalizedInstance != null && levels > 0)
        {
            // The personalized instance's parent is the shared instance. If that is null,
            // generateWidgetEntityEntry writes no in-reply-to or related link.
            generateWidgetEntityEntry(personalizedInstance, sharedInstance);
            levels--;
        }
        if (sharedInstance != null && levels > 0)
        {
            generateWidgetEntityEntry(sharedInstance, inputSource.getWidgetDefinition());
            levels--;
        }
        if (widgetDefinition != null && levels > 0)
        {
            generateWidgeDefinitionEntry(widgetDefinition);
            levels--;
            // The portlet entry needs a second remaining level. With exactly one level left, only
            // the definition entry is written.
            if (levels > 0)
            {
                generatePortletEntry(widgetDefinition);
                levels--;
            }
        }

    }

    /**
     * Writes the window entry with its preferences and events as content. The entry has an edit
     * link to itself, plus thr:in-reply-to and related links to mostSpecificInstance. That
     * instance is dereferenced without a null check, so it must be non-null.
     */
    private void generateWidgetWindowEntry(WidgetWindowNode windowNode, WidgetInstanceNode mostSpecificInstance,
        String pageId) throws SAXException, IOException
    {
        String id = windowNode.getObjectID().getIdentifier();

        atomHandler.startEntry();

        // With page id p1 and window id w1 the atom id becomes "wm:id:w1@id:p1"; without a page it
        // is "wm:id:w1".
        if (pageId != null)
        {
            atomHandler.atomId("wm:id:" + id + "@id:" + pageId);
        }
        else
        {
            atomHandler.atomId("wm:id:" + id);
        }
        atomHandler.atomTitle(id);

        // Updated and published both use the current time of serialization, not a time stored on
        // the node.
        atomHandler.atomUpdated(System.currentTimeMillis());
        atomHandler.atomPublished(System.currentTimeMillis());

        atomHandler.startContent("application/xml", null);
        attributes.clear();
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet-window",
            "model:portlet-window", attributes);
        addPreferences(windowNode);
        addEvents(windowNode);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet-window",
            "model:portlet-window");
        atomHandler.endContent();

        attributes.clear();
        attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + id);
        atomHandler.startLink(ContextUtil.addDigestParameter(params, urlPath + "?uri=" + "wm:id:" + id),
            "edit", "application/atom+xml", null, null, null, attributes);
        atomHandler.endLink();

        attributes.clear();
        String mostSpecificId = mostSpecificInstance.getObjectID().getIdentifier();
        attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + mostSpecificId);
        attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params, urlPath
            + "?uri=" + "wm:id:" + mostSpecificId));
        attributes.addAttribute("", "ref", "ref", "CDATA", "wm:id:" + mostSpecificId);
        atomHandler.startElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to",
            attributes);
        atomHandler.endElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to");

        attributes.clear();
        attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + mostSpecificId);
        atomHandler.startLink(ContextUtil.addDigestParameter(params, urlPath + "?uri=" + "wm:id:"
            + mostSpecificId), "related", "application/atom+xml", null, null, null, attributes);
        atomHandler.endLink();

        atomHandler.endEntry();
    }

    /**
     * Writes an instance entry. parentNode may be null, and then only the edit link is added.
     * Otherwise the entry also points to the parent through thr:in-reply-to and a related link,
     * both built from the parent's id.
     */
    private void generateWidgetEntityEntry(WidgetInstanceNode instanceNode, WidgetNode parentNode) throws SAXException,
        IOException
    {
        String id = instanceNode.getObjectID().getIdentifier();

        atomHandler.startEntry();

        atomHandler.atomId("wm:id:" + id);
        atomHandler.atomTitle(id);

        atomHandler.atomUpdated(System.currentTimeMillis());
        atomHandler.atomPublished(System.currentTimeMillis());

        atomHandler.startContent("application/xml", null);
        attributes.clear();
        // The sandboxed attribute is added only when the instance is sandboxed; otherwise it is
        // absent, not written as "false".
        if (instanceNode.isSandboxed())
        {
            attributes.addAttribute("", "model:sandboxed", "model:sandboxed", "NMTOKEN", "true");
        }
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet-entity",
            "model:portlet-entity", attributes);
        addPreferences(instanceNode);
        addEvents(instanceNode);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet-entity",
            "model:portlet-entity");
        atomHandler.endContent();

        attributes.clear();
        attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + id);
        atomHandler.startLink(ContextUtil.addDigestParameter(params, urlPath + "?uri=" + "wm:id:"
            + id), "edit", "application/atom+xml", null, null, null, attributes);
        atomHandler.endLink();

        if (parentNode != null)
        {
            attributes.clear();
            String parentId = parentNode.getObjectID().getIdentifier();
            attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + parentId);
            attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params, urlPath
                + "?uri=" + "wm:id:" + parentId));
            attributes.addAttribute("", "ref", "ref", "CDATA", "wm:id:" + parentId);
            atomHandler.startElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to",
                attributes);
            atomHandler.endElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to");

            attributes.clear();
            attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + parentId);
            atomHandler.startLink(ContextUtil.addDigestParameter(params, urlPath + "?uri="
                + "wm:id:" + parentId), "related", "application/atom+xml", null, null, null, attributes);
            atomHandler.endLink();
        }
        atomHandler.endEntry();
    }

    /**
     * Writes the definition entry. Its portlet-definition element carries the definition URL and
     * the widget type as attributes, and its preferences are nested inside. Unlike instance
     * entries, it has only an edit link and no events.
     */
    private void generateWidgeDefinitionEntry(WidgetDefinitionNode definitionNode) throws SAXException, IOException
    {

        String id = definitionNode.getObjectID().getIdentifier();
        atomHandler.startEntry();

        atomHandler.atomId("wm:id:" + id);
        atomHandler.atomTitle(id);

        atomHandler.atomUpdated(System.currentTimeMillis());
        atomHandler.atomPublished(System.currentTimeMillis());

        atomHandler.startContent("application/xml", null);
        attributes.clear();
        attributes.addAttribute("", "model:url", "model:url", "NMTOKEN", definitionNode.getDefinitionURL());
        attributes.addAttribute("", "model:type", "model:type", "NMTOKEN", definitionNode.getWidgetType().toString());
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
            "portlet-definition", "model:portlet-definition", attributes);

        // Clears the definition's url and type attributes so they do not carry over into the
        // preference elements written next.
        attributes.clear();       
        addPreferences(definitionNode);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
            "portlet-definition", "model:portlet-definition");
        atomHandler.endContent();

        attributes.clear();
        attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "wm:id:" + id);
        atomHandler.startLink(ContextUtil.addDigestParameter(params, urlPath + "?uri=" + "wm:id:"
            + id), "edit", "application/atom+xml", null, null, null, attributes);
        atomHandler.endLink();

        atomHandler.endEntry();
    }

    /**
     * Writes a second entry that reuses the definition's id and holds only an empty model:portlet
     * element, with no links or preferences.
     */
    private void generatePortletEntry(WidgetDefinitionNode definitionNode) throws SAXException
    {
        String id = definitionNode.getObjectID().getIdentifier();
        atomHandler.startEntry();

        atomHandler.atomId("wm:id:" + id);
        atomHandler.atomTitle(id);

        atomHandler.atomUpdated(System.currentTimeMillis());
        atomHandler.atomPublished(System.currentTimeMillis());

        atomHandler.startContent("application/xml", null);
        attributes.clear();
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet",
            "model:portlet", attributes);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "portlet",
            "model:portlet");
        atomHandler.endContent();

        atomHandler.endEntry();
    }

    /**
     * Reads the item set named "attributes". For each name in it, writes a
     * model:portletpreferences element with a nested base:value element whose xsi:type is
     * base:String. If the provider has no such set, nothing is written.
     */
    private void addPreferences(ItemSetProvider config) throws SAXException
    {

        ItemSet wiredSet = config.getItemSet("attributes");
        if (wiredSet != null)
        {
            for (String preferenceName : wiredSet.getAllNames())
            {
                attributes.clear();
                attributes.addAttribute("", "name", "name", "NMTOKEN", preferenceName);
                attributes.addAttribute("", "read-only", "read-only", "NMTOKEN", "false");
                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "portletpreferences", "model:portletpreferences", attributes);
                attributes.clear();
                attributes.addAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "xsi:type", "NMTOKEN",
                    "base:String");
                String val = wiredSet.getItemValue(preferenceName);
                // A missing item value is written as an empty value attribute instead of being
                // omitted.
                if (val == null)
                {
                    val = ""; 
                }
                attributes.addAttribute("", "value", "value", "CDATA", val);
                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value",
                    "base:value", attributes);
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value",
                    "base:value");
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "portletpreferences", "model:portletpreferences");
            }
        }
    }

    /**
     * Writes one element whose text is a qualified name. The namespace comes from the QName, or
     * from defaultNS when the QName has none. QName.valueOf leaves the prefix empty, so a
     * namespaced name gets prefix "ns". Example: "{urn:x}foo" becomes text "ns:foo" with ns mapped
     * to urn:x. Plain "foo" with a null defaultNS becomes text "foo" and no mapping is made.
     */
    private void startNamespacedQNameElement(final QName qn, final String namespace, final String name,
        final String qName, final String defaultNS) throws SAXException
    {
        attributes.clear();

        final String resultNamespaceURI;
        if (qn.getNamespaceURI().length() > 0)
        {
            resultNamespaceURI = qn.getNamespaceURI();
        }
        else
        {
            resultNamespaceURI = defaultNS;
        }

        final boolean hasNS = (resultNamespaceURI != null && resultNamespaceURI.length() > 0);
        String prefix = qn.getPrefix();

        if (hasNS)
        {
            if ("".equals(prefix))
            {
                prefix = "ns";
            }
            // The mapping starts before the element so the prefix used in the text content is
            // declared on that element.
            atomHandler.startPrefixMapping(prefix, resultNamespaceURI);
        }

        atomHandler.startElement(namespace, name, qName, attributes);

        if (hasNS)
        {
            atomHandler.text(prefix + ":" + qn.getLocalPart());
        }
        else
        {
            atomHandler.text(qn.getLocalPart());
        }

        atomHandler.endElement(namespace, name, qName);

        // The mapping is ended only after the element closes. Every startPrefixMapping is paired,
        // so the scope of "ns" does not spread to sibling elements.
        if (hasNS)
        {
            assert (prefix != null);

            atomHandler.endPrefixMapping(prefix);
        }
    }

    /**
     * Always writes a model:events wrapper, even if the provider has no events. Each handled event
     * becomes a process-event, and each published event becomes a publish-event. An event that is
     * both handled and published appears twice, with the same id and info in each.
     */
    private void addEvents(EventProvider eventable) throws SAXException
    {

        this.attributes.clear();
        this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "events",
            "model:events", this.attributes);
        // The raw List cast lets the loop treat the provider's event list as EventNode elements.
        for (EventNode event : (List<EventNode>) (List) eventable.getEvents())
        {
            if (event.isHandled())
            {
                this.attributes.clear();
                this.attributes.addAttribute("", "id", "id", "NMTOKEN", event.getObjectID().getIdentifier());
                this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "process-event", "model:process-event", this.attributes);
                addEventInfo(event);
                this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "process-event", "model:process-event");
            }
            if (event.isPublished())
            {
                this.attributes.clear();
                this.attributes.addAttribute("", "id", "id", "NMTOKEN", event.getObjectID().getIdentifier());
                this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "publish-event", "model:publish-event", this.attributes);
                addEventInfo(event);
                this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                    "publish-event", "model:publish-event");
            }
        }
        this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "events",
            "model:events");
    }

    /**
     * Writes an event's details in a fixed order: localized data, qname, payload type and alias.
     * The attributes are cleared between steps because LocalizedHelper and
     * startNamespacedQNameElement both use the shared list.
     */
    private void addEventInfo(EventNode event) throws SAXException
    {
        attributes.clear();
        LocalizedHelper.addLocalized(event, atomHandler, attributes);
        
        attributes.clear();
        String name = event.getName();
        if (name != null)
        {
            startNamespacedQNameElement(QName.valueOf(name),
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "qname", "model:qname", null);
        }
        attributes.clear();
       
        String payloadType = event.getPayloadType();
        if (payloadType != null)
        {
            // A payload type without a namespace is placed in DEFAULT_PAYLOAD_NS. For example,
            // "text" is written as "ns:text" with ns mapped to that namespace.
            startNamespacedQNameElement(QName.valueOf(payloadType),
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "payload-type",
                "model:payload-type", DEFAULT_PAYLOAD_NS);
        }
        attributes.clear();
        
        String alias = event.getAlias();
        // With no alias, the event name is written as the alias. If both are null, no alias
        // element is written.
        if (alias == null)
        {
            alias = name;
        }
        if (alias != null)
        {
            startNamespacedQNameElement(QName.valueOf(alias),
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "alias", "model:alias", null);
        }
        attributes.clear();
    }
}

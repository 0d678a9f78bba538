/*
 * Builds an Atom feed of configuration property sets by emitting SAX-style events through a
 * DefaultAtomContentHandler instead of reading any XML input. parse takes the feed options from
 * the ConfigInputSource and, on the Atom path, runs startFeed, generateAtomEntries and endFeed in
 * that order over the shared handler. Each matching property set becomes one entry whose content
 * is either an inline preferences XML tree, built by generatePreferences, or a link to download
 * that set. The feedOptions field and the reused attributes object are per-parse state shared by
 * all helpers.
 */
package com.ibm.mm.framework.rest.next.config;

import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ConfigXmlReader extends XMLReaderBase
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Every feed, entry and preferences event goes through this handler; it is created once per
     * reader and reused across parse calls.
     */
    private final DefaultAtomContentHandler atomHandler;
    /**
     * One attribute list is shared by every element this reader starts, so it is cleared before
     * each element; without the clear, attributes from the previous element would be written
     * again.
     */
    private final AttributesImpl attributes = new AttributesImpl();
    /**
     * Set at the start of each parse call and read by startFeed and generateAtomEntries, so those
     * helpers must only run after it has been assigned.
     */
    private ConfigFeedOptions feedOptions = null;
    /**
     * COL and EQUALS are chars, but the left side is already a String, so they are appended as
     * characters rather than added as numbers.
     */
    private static final String URI_OFFSET = "?"+TempConstants.URI_PARAM+TempConstants.EQUALS+TempConstants.CONFIG+TempConstants.COL; //"?uri=config:";

    public ConfigXmlReader(ConfigInputSource source, AtomXMLReaderFactory factory) throws SAXException
    {
        atomHandler = factory.createAtomContentHandler();
    }

    /**
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(InputSource input) throws SAXException, IOException
    {
        // These asserts only run when assertions are enabled; without them, any other InputSource
        // fails at the cast below with a ClassCastException.
        assert input instanceof ConfigInputSource;
        assert atomHandler != null;

        ConfigInputSource source = (ConfigInputSource)input;
        feedOptions = source.getConfigFeedOptions();

        String mimeType = feedOptions.getMimeType();

		// The Atom feed is produced when the mime type is null, empty or the Atom link type; any
		// other mime type takes the first branch and emits no events.
		if( mimeType != null && ( mimeType.length() != 0 && !TempConstants.LINK_TYPE_ATOM.equals( mimeType ) ) ) {
			// plain XML output is not generated
			if ( TempConstants.ATOM_CONTENT_TYPE_XML.equals(mimeType) ) {
			}
		}
		else {
			// Registers this reader as the handler's content handler before any event is emitted.
			atomHandler.setContentHandler(this);
			String baseUrl = ContextUtil.computeLinkBaseUrl(source.getRequest());

			// The self buffer is the link base URL followed by the query prefix, and is later
			// extended into per-entry download links.
			StringBuilder selfBuffer = new StringBuilder(baseUrl).append(URI_OFFSET);

			// The order matters for well-formed output: the document and feed are opened first,
			// the entries go inside, and endFeed closes both.
			startFeed(source, selfBuffer);
			generateAtomEntries(source,selfBuffer);
			endFeed(source,selfBuffer);
		}

    }

    /**
     * @param source
     */
    private void startFeed(ConfigInputSource source, StringBuilder selfBuffer) throws SAXException {
		String uri = source.getRequest().getRequestURL().toString();
		atomHandler.startDocument();

        // set up prefixes
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
        atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
		atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler.startPrefixMapping("xsd", "http://www.w3.org/2001/XMLSchema-datatypes");

		atomHandler.startFeed();

        // feed title
		atomHandler.atomTitle(TempConstants.FEED_TITLE);
		if ( feedOptions.isAllPropertySets() ) {
		    //config:/*
            atomHandler.atomId(new StringBuilder(TempConstants.CONFIG).append(TempConstants.COL).append("/*").toString());
		}
		else if ( feedOptions.isPropertySet() ) {
		    //config:/{property_set_id}/*
            atomHandler.atomId(new StringBuilder(TempConstants.CONFIG).append(TempConstants.COL).append("/").append(feedOptions.getPropertySetID()).append("/*").toString());
		}
		else if ( feedOptions.isSingleProperty() ) {
		    //config:/{property_set_id}/{property_key}
            atomHandler.atomId(new StringBuilder(TempConstants.CONFIG).append(TempConstants.COL).append("/").append(feedOptions.getPropertySetID()).append("/").append(feedOptions.getPropertyKey()).toString());
		}

        // feed updated / published
		atomHandler.atomUpdated(System.currentTimeMillis());
		atomHandler.atomPublished(System.currentTimeMillis());

    }

    /**
     * @param source
     */
    private void endFeed(ConfigInputSource source, StringBuilder selfBuffer) throws SAXException {

        // Closes the feed and then the document, the reverse of the order in which startFeed
        // opened them.
        atomHandler.endFeed();

        atomHandler.endDocument();
    }

    /**
     * @param source
     */
    private void generateAtomEntries(ConfigInputSource source,StringBuilder baseBuffer) throws SAXException {

        // Only the all-sets mode passes the full-representation flag through; the single-set and
        // single-property modes always inline the preferences. The key "*" means every key of the
        // set.
        if ( feedOptions.isAllPropertySets() ) {
            generatePropertySetEntries( source, baseBuffer, "*", "*", feedOptions.isFullRep() );
        }
        else if ( feedOptions.isPropertySet() ) {
            generatePropertySetEntries( source, baseBuffer, feedOptions.getPropertySetID(), "*", true );
        }
        else if ( feedOptions.isSingleProperty() ) {
            generatePropertySetEntries( source, baseBuffer, feedOptions.getPropertySetID(), feedOptions.getPropertyKey(), true );
        }

    }

    private void generatePropertySetEntries( ConfigInputSource source, StringBuilder baseBuffer, String propertySetID, String propertyKey, boolean fullRep ) throws SAXException {
        String[] propertySetIDs = source.getPropertySetNames();
        for ( String pid : propertySetIDs ) {
            // A filter of "*" matches every set name, and any other filter needs an exact match;
            // if no name matches, the feed has no entries.
            if ( "*".equals(propertySetID) || pid.equals(propertySetID) ) {
                atomHandler.startEntry();
                atomHandler.atomId(new StringBuilder(TempConstants.CONFIG).append(TempConstants.COL).append("/").append(pid).append("/").append(propertyKey).toString());
                // For example, set foo gives the title "foo Config Provider".
                atomHandler.atomTitle(new StringBuilder(String.valueOf(pid)).append(TempConstants.ENTRY_TITLE).toString());
                atomHandler.atomCategory(TempConstants.ENTRY_CAT_CONFIG,null,null);
                atomHandler.atomCategory(TempConstants.ENTRY_CAT_MASHUPS,null,null);
                atomHandler.atomCategory(pid,null,null);
                atomHandler.atomUpdated(System.currentTimeMillis());
                atomHandler.atomPublished(System.currentTimeMillis());

                // A full representation embeds the preferences XML in the entry content; otherwise
                // the content element only carries a source link.
                if ( fullRep ) {
                    atomHandler.startContent(TempConstants.ATOM_CONTENT_TYPE_XML,null);
                    generatePreferences( source, pid, propertyKey );
                    atomHandler.endContent();
                }
                else {
                    String contentURI = new StringBuilder(baseBuffer.toString()).append("/").append(pid).append("/*&mode=download&rep=full&mimetype=application%2fxml").toString();
                    atomHandler.startContent(null,contentURI);
                    atomHandler.endContent();
                }

                atomHandler.endEntry();
            }
        }
    }

    /**
     * Writes preferences > root(type=system) > empty map, then node(name=set) > map > entry(key,
     * value)..., and closes the elements in reverse order after the loop.
     */
    private void generatePreferences( ConfigInputSource source, String propertySetID, String propertyKey ) throws SAXException {
        attributes.clear();
        atomHandler.startElement("", TempConstants.PREFERENCES_PREFERENCES, TempConstants.PREFERENCES_PREFERENCES, attributes);

        attributes.clear();
        attributes.addAttribute(null, TempConstants.PREFERENCES_TYPE, TempConstants.PREFERENCES_TYPE, "NMTOKEN", TempConstants.PREFERENCES_SYSTEM);
        atomHandler.startElement("", TempConstants.PREFERENCES_ROOT, TempConstants.PREFERENCES_ROOT, attributes);

        attributes.clear();
        atomHandler.startElement("", TempConstants.PREFERENCES_MAP, TempConstants.PREFERENCES_MAP, attributes);
        // The root map is opened and closed immediately, so it is always empty; the properties go
        // into the map under node instead.
        atomHandler.endElement("", TempConstants.PREFERENCES_MAP, TempConstants.PREFERENCES_MAP);

        attributes.clear();
        attributes.addAttribute(null, TempConstants.PREFERENCES_NAME, TempConstants.PREFERENCES_NAME, "NMTOKEN", propertySetID);
        atomHandler.startElement("", TempConstants.PREFERENCES_NODE, TempConstants.PREFERENCES_NODE, attributes);

        attributes.clear();
        atomHandler.startElement("", TempConstants.PREFERENCES_MAP, TempConstants.PREFERENCES_MAP, attributes);

        Map<String, String> propertySetProperties = source.getPreferences(propertySetID);
        Set<String> propertyKeys = propertySetProperties.keySet();
        for ( String pk : propertyKeys ) {

            // The same "*"-or-exact rule as for set names; a single-property request writes at
            // most one entry element.
            if ( "*".equals(propertyKey) || pk.equals(propertyKey) ) {

                String propertyValue = propertySetProperties.get(pk);
                // Keys whose value is null produce no entry element.
                if ( propertyValue != null ) {
                    attributes.clear();
                    attributes.addAttribute(null, TempConstants.PREFERENCES_KEY, TempConstants.PREFERENCES_KEY, "NMTOKEN", pk);
                    attributes.addAttribute(null, TempConstants.PREFERENCES_VALUE, TempConstants.PREFERENCES_VALUE, "CDATA", propertyValue);
                    atomHandler.startElement("", TempConstants.PREFERENCES_ENTRY, TempConstants.PREFERENCES_ENTRY, attributes);
                    atomHandler.endElement("", TempConstants.PREFERENCES_ENTRY, TempConstants.PREFERENCES_ENTRY);
                }

            }

        }
        atomHandler.endElement("", TempConstants.PREFERENCES_MAP, TempConstants.PREFERENCES_MAP);
        atomHandler.endElement("", TempConstants.PREFERENCES_NODE, TempConstants.PREFERENCES_NODE);
        atomHandler.endElement("", TempConstants.PREFERENCES_ROOT, TempConstants.PREFERENCES_ROOT);
        atomHandler.endElement("", TempConstants.PREFERENCES_PREFERENCES, TempConstants.PREFERENCES_PREFERENCES);
        // Leaves the shared attribute list empty for whichever element is started next.
        attributes.clear();
    }

}

/*
 * Produces an Atom feed describing the wires of one wire model by emitting SAX events rather than
 * parsing text. parse takes a WireInputSource, derives a link base URL from its request and calls
 * createFeed, which hands a per-wire entry generator to a feed generator. The feed generator
 * writes the document start, namespace prefixes and feed header, then asks the entry generator for
 * one entry per wire, then closes the feed. All events go through one shared Atom content handler
 * and one reusable attributes object, and createFeed relies on parse having set inputSource first.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.mashups.model.WireModel;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Acts as an XMLReader whose "input" is a wire model, so callers can plug it into SAX or transform
 * pipelines that expect a reader.
 */
public class WireXmlReader extends XMLReaderBase {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp, , (C) 5724-U69 " +
		"Copyright Example Corp. 2008, 2010 - All Rights reserved. US " +
		"Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Receives every feed, entry and element event; its output is routed back to this reader as
	 * content handler by the constructor.
	 */
	protected final DefaultAtomContentHandler atomHandler;
	
	private static final String WIRE_FEED_TITLE = "IBM Mashup Center Wire Feed";
	/**
	 * Prefix for both the feed id ("wi:id:" plus the model id) and each entry id.
	 */
	private static final String WIRE_ID_PREFIX = "wi:id:";
	
	/**
	 * Query fragment that separates the link base URL from the id-based uri value in self and edit
	 * links.
	 */
	private static final String WireNodeLinkPrefixAbbr = "?uri=";
	
	/**
	 * Reused for every element written; callers clear it first, because otherwise attributes from
	 * the previous element would carry over.
	 */
	protected final AttributesImpl attributes;
	
	/**
	 * Set by parse and read by createFeed. Calling createFeed without a prior parse leaves it
	 * null, which fails when the entry generator asks it for wires.
	 */
	protected WireInputSource inputSource = null;
	protected String[] uriParts = null;
	protected Map<String, String[]> params = null;
	protected String urlPath = null;
	
	/**
	 * Obtains the Atom handler from the factory and registers this reader as that handler's
	 * content handler, so the handler's output reaches whatever is attached to this reader.
	 */
	public WireXmlReader(AtomXMLReaderFactory factory) throws SAXException {
		atomHandler = factory.createAtomContentHandler();
		atomHandler.setContentHandler(this);
		attributes = new AttributesImpl();
	}
	
	@Override
	public void parse(InputSource input) throws SAXException, IOException {
		// With assertions disabled, a plain InputSource is not rejected here but fails at the cast
		// below with a ClassCastException.
		assert (input instanceof WireInputSource);

		inputSource = (WireInputSource)input;

		// The base URL is computed once from the request and used as the prefix of every href in
		// the feed.
		final String linkBaseUrl = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());

		createFeed(linkBaseUrl);

	}
	
	/**
	 * Builds the entry generator over the current inputSource, then runs the feed generator with
	 * the same link base. The feed header and entries therefore share one input source and one URL
	 * prefix.
	 */
	public void createFeed(final String linkBaseUrl) throws SAXException, IOException
	{		
		final AtomEntryGenerator generator = new WireAtomEntryGenerator(inputSource, linkBaseUrl);
		if (generator != null) {
			new WireFeedGenerator(generator, linkBaseUrl).generate();
		}
	}
	
	/**
	 * Fixes the event order of the whole document: header first, then entries, then closing
	 * events.
	 */
	final private class WireFeedGenerator
	{
		final private AtomEntryGenerator atomEntryGenerator;
		final private  WireInputSource inputSource;
		final private String linkPrefix;
		
		public WireFeedGenerator(final AtomEntryGenerator atomEntryGenerator, final String linkPrefix)
		{
			this.atomEntryGenerator = atomEntryGenerator;
			// Takes the input source from the entry generator rather than the outer field, so
			// header and entries always describe the same model.
			this.inputSource = this.atomEntryGenerator.getInputSource();
			this.linkPrefix = linkPrefix;
		}
		/**
		 * Each step depends on the previous one having opened its element, so this order must be
		 * kept.
		 */
		public void generate() throws SAXException
		{
			startFeed();
			generateAtomEntries();
			endFeed();
		}
		/**
		 * Prefix mappings are declared before startFeed so the feed element and everything inside
		 * it can use the atom, app, opensearch, model and ext prefixes.
		 */
		private void startFeed() throws SAXException
		{
			atomHandler.startDocument();

			atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
			atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
			atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
			atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
			atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
	
			atomHandler.startFeed();
			
			atomHandler.atomTitle(WIRE_FEED_TITLE);
			// For a wire model with id "m7", the feed id becomes "wi:id:m7".
			final String wireId = WIRE_ID_PREFIX + inputSource.getWireModel().getObjectID().getIdentifier();
			atomHandler.atomId(wireId);
			// With that id, the self link is the link base followed by "?uri=wi:id:m7". Unlike
			// entry links, it does not pass through addDigestParameter.
			atomHandler.atomLink(this.linkPrefix + WireNodeLinkPrefixAbbr + wireId, "self", null, null, null, null);	
			// The updated stamp is the time the feed is generated, not a time taken from the
			// model.
			atomHandler.atomUpdated(System.currentTimeMillis());
		}
		/**
		 * Closes in reverse order of startFeed: feed element first, then the document.
		 */
		private void endFeed() throws SAXException
		{
			atomHandler.endFeed();
			atomHandler.endDocument();
		}
	
		/**
		 * Calls generateEntry with indexes 0 to getEntries()-1. When there are no wires, the feed
		 * contains only its header.
		 */
		private void generateAtomEntries() throws SAXException
		{	
			for (int count = 0; count < atomEntryGenerator.getEntries(); count++)
			{		
				atomEntryGenerator.generateEntry(count);
			}
		}
	}

	/**
	 * Maps each WireNode in the input source to one Atom entry, looked up by index.
	 */
	final private class WireAtomEntryGenerator implements AtomEntryGenerator {

		final private List<WireNode> wires;

		final private String linkPrefix;
		final private WireInputSource inputSource;
		final private WireModel wireModel;

		/**
		 * The three offsets select the uri scheme per target kind: pages use "fragment:id:",
		 * widgets "pm:id:" and events "ce:id:".
		 */
		private static final String CM_URI_OFFSET = "?uri=fragment:id:";
		private static final String CE_URI_OFFSET = "?uri=ce:id:";
		private static final String PM_URI_OFFSET = "?uri=pm:id:";
		
		public WireAtomEntryGenerator(final WireInputSource inputSource,
				final String linkPrefix)
		{
			this.linkPrefix = linkPrefix;
			this.inputSource = inputSource;
			this.wires = inputSource.getWires();
			this.wireModel = this.inputSource.getWireModel();
		}

		@Override
		public void generateEntry(int count) throws SAXException {
			
			atomHandler.startEntry();
			
			final WireNode node = wires.get(count);
			atomHandler.atomTitle(node.getObjectID().getIdentifier());
			// For wire node "n1" in model "m7", the entry id is "wi:id:n1@id:m7", so an entry id
			// carries both the wire and its model.
			final String entryId = WIRE_ID_PREFIX + node.getObjectID().getIdentifier() + "@id:" + wireModel.getObjectID().getIdentifier();
			atomHandler.atomId(entryId);
			// The self and edit links share the same URL, built from link base, "?uri=" and the
			// entry id, with params passed through addDigestParameter.
			atomHandler.atomLink(ContextUtil.addDigestParameter(WireXmlReader.this.params, this.linkPrefix + WireNodeLinkPrefixAbbr + entryId), "self", null, null, null, null);
			// The edit link differs from self only by its rel and its application/atom+xml type.
			atomHandler.atomLink(ContextUtil.addDigestParameter(WireXmlReader.this.params, this.linkPrefix + WireNodeLinkPrefixAbbr + entryId), "edit", "application/atom+xml", null, null, null);
			atomHandler.startContent("application/xml", null);
			// The model:wire content always holds a single isimmediateswitch child whose value is
			// the constant "false".
			attributes.clear();
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "wire", "model:wire", attributes);
			attributes.clear();
			attributes.addAttribute("", "value", "value", "NMTOKEN", "false");
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "isimmediateswitch", "model:isimmediateswitch", attributes);
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "isimmediateswitch", "model:isimmediateswitch");
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "wire", "model:wire");
			atomHandler.endContent();
			attributes.clear();
			// Each of the six alternate links carries ext:rel naming the role, ext:uri with the
			// scheme-prefixed id, and an href built from the link base and the matching offset.
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "sourcePage");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "fragment:id:" + node.getSourcePage().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + CM_URI_OFFSET + node.getSourcePage().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			attributes.clear();
			// Source and target widgets use the "pm:id:" scheme and PM_URI_OFFSET. For widget id
			// "w3", the href ends in "?uri=pm:id:w3".
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "sourcePortletWindow");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "pm:id:" + node.getSourceWidget().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + PM_URI_OFFSET + node.getSourceWidget().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			attributes.clear();
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "targetPage");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "fragment:id:" + node.getTargetPage().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + CM_URI_OFFSET + node.getTargetPage().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			attributes.clear();
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "targetPortletWindow");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "pm:id:" + node.getTargetWidget().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + PM_URI_OFFSET + node.getTargetWidget().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			attributes.clear();
			// Event links add a model:internalName attribute in addition to the five attributes
			// the other links carry.
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "communicationSource");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "ce:id:" + node.getSourceEvent().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + CE_URI_OFFSET + node.getSourceEvent().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			// placeholder name when the wire carries no event name
			final String sourceEventName = (node.getSourceEventName() != null) && (node.getSourceEventName().length() > 0) ? node.getSourceEventName() : "@ REQUIRES WIDGET MODEL INTEGRATION @";
			// A null or empty name yields the placeholder, so the attribute is always present on
			// both event links.
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "internalName", "model:internalName", "NMTOKEN", sourceEventName);
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			attributes.clear();
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "communicationTarget");
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", "ce:id:" + node.getTargetEvent().getObjectID().getIdentifier());
			attributes.addAttribute("", "href", "href", "NMTOKEN", this.linkPrefix + CE_URI_OFFSET + node.getTargetEvent().getObjectID().getIdentifier());
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
			// Same rule as the source event: a name of "" becomes the placeholder, while "select"
			// is kept as is.
			final String targetEventName = (node.getTargetEventName() != null) && (node.getTargetEventName().length() > 0) ? node.getTargetEventName() : "@ REQUIRES WIDGET MODEL INTEGRATION @";
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "internalName", "model:internalName", "NMTOKEN", targetEventName);
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

			atomHandler.endEntry();
		}

		/**
		 * A null wires list counts as zero entries rather than throwing, so the feed loop simply
		 * writes no entries.
		 */
		@Override
		public int getEntries() {
			return ((wires != null) ? wires.size() : 0);
		}

		@Override
		public WireInputSource getInputSource() {
			return inputSource;
		}
	}

	/**
	 * Lets the feed generator loop over entries without knowing how they are built. getInputSource
	 * supplies the model used for the feed header.
	 */
	interface AtomEntryGenerator
	{
		int getEntries();
		void generateEntry(int count) throws SAXException;
		WireInputSource getInputSource();
	}
}

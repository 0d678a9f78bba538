/*
 * Turns calls on the Atom handler interface into namespaced SAX element events. Each start and end
 * method passes the Atom namespace URI, the local name and the atom-prefixed qualified name to the
 * inherited startElement or endElement of the adapter built around the given handler. Methods that
 * take typed values (category, content, generator, link, and the text elements title, subtitle and
 * summary) copy the caller's attributes into one shared buffer and then add those values as
 * attributes. startDocument and endDocument wrap the output in the atom and xhtml prefix mappings,
 * so every element call belongs between them, with each start matched by its end.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.ResettableContentHandlerAdapter;
import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AtomContentHandlerImpl extends ResettableContentHandlerAdapter
		implements AtomContentHandler, Constants, DebugParser {

	/**
	 * Scratch attribute list reused by every method that builds attributes. Each of those methods
	 * clears it first, and the Attributes passed downstream is this same object, so its contents
	 * change on the next such call. Drive one instance from one thread at a time.
	 */
	private final AttributesImpl attrBuffer = new AttributesImpl();

	public AtomContentHandlerImpl(ResettableContentHandler contentHandler) {
		super(contentHandler);
	}

	/**
	 * Each end method closes the element that its start method opened, using the same namespace
	 * URI, local name and qualified name. No attributes or state are involved.
	 */
	@Override
	public void endAuthor() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "author", "atom:author");
	}

	@Override
	public void endCategory() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "category", "atom:category");
	}

	@Override
	public void endContent() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "content", "atom:content");
	}


	@Override
	public void endContributor() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "contributor", "atom:contributor");
	}

	/**
	 * The prefix mappings end in reverse of the order startDocument began them, and before
	 * super.endDocument, so they stay inside the document.
	 */
	@Override
	public void endDocument() throws SAXException {
		endPrefixMapping("xhtml");
		endPrefixMapping("atom");
		super.endDocument();
	}

	@Override
	public void endEMail() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "email", "atom:email");
	}

	@Override
	public void endEntry() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "entry", "atom:entry");
	}

	@Override
	public void endFeed() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "feed", "atom:feed");
	}

	@Override
	public void endGenerator() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "generator", "atom:generator");
	}

	@Override
	public void endIcon() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "icon", "atom:icon");
	}

	@Override
	public void endId() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "id", "atom:id");
	}

	@Override
	public void endLink() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
	}

	@Override
	public void endLogo() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "logo", "atom:logo");
	}

	@Override
	public void endName() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "name", "atom:name");
	}

	@Override
	public void endPublished() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "published", "atom:published");
	}

	@Override
	public void endRights() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "rights", "atom:rights");
	}

	@Override
	public void endSource() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "source", "atom:source");
	}

	@Override
	public void endSubtitle() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "subtitle", "atom:subtitle");
	}

	@Override
	public void endSummary() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "summary", "atom:summary");
	}

	@Override
	public void endTitle() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "title", "atom:title");
	}

	@Override
	public void endUpdated() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "updated", "atom:updated");
	}

	@Override
	public void endURI() throws SAXException {
		endElement("http://www.w3.org/2005/Atom", "uri", "atom:uri");
	}

	/**
	 * Shared by title, subtitle and summary. mergeType adds a type attribute only for a
	 * non-default type, and the element is then started under the given local and qualified names.
	 */
	private void internalStartTitle(String name, String short_name,
			String type, Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", name, short_name, mergeType(type, atts));
	}

	/*
	 * 
	 * [56] TextConstruct ::= atomTextConstruct atomTextConstruct ::=
	 * atomCommonAttributes, attribute(type, atomTextType, "text")?, text
	 * [57] atomTextType ::= 'text' | 'html' atomCommonAttributes :: =
	 * attribute(xml:base, atomUri, #IMPLIED)? & attribute(xml:lang,
	 * atomLang, #IMPLIED)? & undefinedAttribute*
	 */
	protected Attributes mergeType(final String type, final Attributes atts) {
		// Example: a type of null or "text" returns atts as given, so no type attribute is
		// written, since text is the default. A type of "html" with atts holding xml:lang yields
		// the buffer holding xml:lang followed by type="html".
		if (type == null || "text".equals(type))
			return atts;

		// For a non-default type the result is the shared buffer, which stays valid only until the
		// next call that builds attributes.
		attrBuffer.clear();

		// atts must not be null here. An empty list is skipped rather than copied.
		if (atts.getLength() > 0)
			attrBuffer.setAttributes(atts);

		attrBuffer.addAttribute("type", type);
		return attrBuffer;
	}

	@Override
	public void startAuthor(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "author", "atom:author", atts);
	}

	@Override
	public void startCategory(String term, String scheme, String label,
			Attributes atts) throws SAXException {

		// Caller attributes are copied first, so they come before term, scheme and label. term is
		// added whatever its value, while scheme and label appear only when non-null.
		attrBuffer.clear();

		if (atts.getLength() > 0)
			attrBuffer.setAttributes(atts);

		attrBuffer.addAttribute("term", term);
		if (scheme != null)
			attrBuffer.addAttribute("scheme", scheme);
		if (label != null)
			attrBuffer.addAttribute("label", label);

		startElement("http://www.w3.org/2005/Atom", "category", "atom:category", attrBuffer);

	}

	@Override
	public void startContent(String type, String src, Attributes atts)
			throws SAXException {

		attrBuffer.clear();

		if (atts.getLength() > 0)
			attrBuffer.setAttributes(atts);

		// As in mergeType, the default "text" type is left out. src is added independently of
		// type.
		if (type != null && !"text".equals(type))
			attrBuffer.addAttribute("type", type);

		if (src != null)
			attrBuffer.addAttribute("src", src);

		startElement("http://www.w3.org/2005/Atom", "content", "atom:content", attrBuffer);
	}

	@Override
	public void startContributor(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "contributor", "atom:contributor", atts);
	}

	@Override
	public void startDocument() throws SAXException {
		// The document starts before the atom and xhtml prefixes are declared, so the mappings
		// fall inside it.
		super.startDocument();
		this.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
		this.startPrefixMapping("xhtml", "http://www.w3.org/1999/xhtml");
	}

	@Override
	public void startEMail(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "email", "atom:email", atts);
	}

	@Override
	public void startEntry(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "entry", "atom:entry", atts);
	}

	@Override
	public void startFeed(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "feed", "atom:feed", atts);
	}

	@Override
	public void startGenerator(String uri, String version, Attributes atts)
			throws SAXException {

		attrBuffer.clear();

		if (atts.getLength() > 0)
			attrBuffer.setAttributes(atts);

		// uri and version are both optional and are each added only when non-null.
		if (uri != null)
			attrBuffer.addAttribute("uri", uri);

		if (version != null)
			attrBuffer.addAttribute("version", version);

		startElement("http://www.w3.org/2005/Atom", "generator", "atom:generator", attrBuffer);
	}

	@Override
	public void startIcon(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "icon", "atom:icon", atts);
	}

	@Override
	public void startId(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "id", "atom:id", atts);
	}

	@Override
	public void startLink(String href, String rel, String type,
			String hreflang, String title, String length, Attributes atts)
			throws SAXException {

		attrBuffer.clear();

		if (atts.getLength() > 0)
			attrBuffer.setAttributes(atts);

		// href is written unconditionally. Every other link value is skipped when null, for
		// example rel="self" is written.
		attrBuffer.addAttribute("href", href);
		// "alternate" is the default rel and is not written out
		if (rel != null && !"alternate".equals(rel))
			attrBuffer.addAttribute("rel", rel);
		if (type != null)
			attrBuffer.addAttribute("type", type);
		if (hreflang != null)
			attrBuffer.addAttribute("hreflang", hreflang);
		if (title != null)
			attrBuffer.addAttribute("title", title);
		if (length != null)
			attrBuffer.addAttribute("length", length);

		startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attrBuffer);

	}

	@Override
	public void startLogo(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "logo", "atom:logo", atts);
	}

	@Override
	public void startName(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "name", "atom:name", atts);
	}

	@Override
	public void startPublished(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "published", "atom:published", atts);
	}

	@Override
	public void startRights(Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "rights", "atom:rights", atts);
	}

	@Override
	public void startSource(Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "source", "atom:source", atts);
	}

	@Override
	public void startSubtitle(String type, Attributes atts)
			throws SAXException {
		// subtitle, summary and title differ only in element name. For example, startTitle("html",
		// atts) starts atom:title with type="html" added to atts.
		internalStartTitle("subtitle", "atom:subtitle", type, atts);
	}

	@Override
	public void startSummary(String type, Attributes atts) throws SAXException {
		internalStartTitle("summary", "atom:summary", type, atts);
	}

	@Override
	public void startTitle(String type, Attributes atts) throws SAXException {
		internalStartTitle("title", "atom:title", type, atts);
	}

	@Override
	public void startUpdated(final Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "updated", "atom:updated", atts);
	}

	@Override
	public void startURI(Attributes atts) throws SAXException {
		startElement("http://www.w3.org/2005/Atom", "uri", "atom:uri", atts);
	}

	public XMLReader getDumpReader(Map processed) {
		// The dump reports the wrapped content handler under the key "contentHandler". The
		// processed map is passed to DebugParserBase as received.
		return new DebugParserBase(this, processed) {
			@Override
			public void dump(final Object xmlReader) throws SAXException,
					IOException {
				dumpObject("contentHandler", AtomContentHandlerImpl.this.getContentHandler());
			}
		};
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Helper.toString(this);
	}
}

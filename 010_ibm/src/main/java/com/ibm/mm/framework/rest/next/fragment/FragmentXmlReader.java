/*
 * Builds an Atom feed for a fragment node by emitting SAX-style events through a
 * DefaultAtomContentHandler, instead of reading XML input. parse opens the document and feed,
 * writes the fragment's entry through generateAtomEntries and then closes the feed.
 * generateResourceAtomEntries reuses the same entry logic against a caller's handler by
 * temporarily swapping the atomHandler field. The media-zip flag chooses between two entry forms:
 * the fragment's text zipped and Base64-encoded, or a model:static-content-page element with
 * metadata, allowed-access XML and a set of links. A context, when set, supplies the preferred
 * locale for titles and descriptions.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AllowedAccessFeedXml;
import com.ibm.mm.framework.rest.next.resource.ResourceAtomEntryGenerator;
import com.ibm.mm.framework.util.TextUtil;
import com.ibm.mm.framework.util.io.base64.Base64OutputStream;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Acts as an XMLReader whose parse produces events rather than consuming them. The handler,
 * attributes, flag and context are instance fields read and swapped during generation without
 * synchronization, so calls on one instance must not overlap.
 */
public class FragmentXmlReader extends XMLReaderBase implements ResourceAtomEntryGenerator {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Receives every event this reader produces; generateResourceAtomEntries replaces it only for
	 * the length of one call.
	 */
	protected DefaultAtomContentHandler atomHandler;
	private static final String FRAGMENT_MEDIA_PREFIX = "fragment-media:";
	private static final String FRAGMENT_MEDIA_ID_PREFIX = "fragment-media:id:";
	private static final String FRAGMENT_ID_PREFIX = "fragment:id:";
	private static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX = "fragment-media-zip:id:";

	/**
	 * Defaults to false, so unless the setter is called the entry takes the static-content-page
	 * form.
	 */
	private boolean _isFragmentMediaZip = false;

	/**
	 * Must be called before parse or generateResourceAtomEntries to take effect, because the flag
	 * is read when the entries are generated.
	 */
	public void setIsFragmentMediaZip(boolean isFragmentMediaZip) {
		_isFragmentMediaZip = isFragmentMediaZip;
	}

	public FragmentXmlReader(AtomXMLReaderFactory atomFactory)
			throws SAXException {
		atomHandler = atomFactory.createAtomContentHandler();
	}

	@Override
	public void parse(InputSource input) throws SAXException, IOException {
		// With assertions disabled this check is skipped, and input of another type fails at the
		// cast below with a ClassCastException.
		assert input instanceof FragmentInputSource;

		FragmentInputSource fragmentInput = (FragmentInputSource) input;
		// A null fragment produces no events at all, not even startDocument.
		if (null == fragmentInput.getFragment())
			return;
		
		// Points the handler back at this reader before any event, so the events it builds are
		// passed on through this reader.
		atomHandler.setContentHandler(this);
		
		// The order is required: the document and feed are opened, the entry is written inside
		// them, and then both are closed.
		startFeed(fragmentInput);

		// post the static-content-page and content node and allowed
		// access, if available, as atom entries
		generateAtomEntries(fragmentInput); 

		endFeed(fragmentInput);
		
	}

	/*
	 * Start the atom + iwp feed for a fragment.
	 */
	private void startFeed(FragmentInputSource input) throws SAXException
	{
		atomHandler.startDocument();
		// All prefixes are mapped before startFeed, so xsi, xsd, model, base and ext are already
		// bound when later elements and attributes use them.
		atomHandler.startPrefixMapping("xhtml", "http://www.w3.org/1999/xhtml");
		atomHandler.startPrefixMapping("xsi",
				"http://www.w3.org/2001/XMLSchema-instance");
		atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
		atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
		atomHandler.startPrefixMapping("thr",
				"http://purl.org/syndication/thread/1.0");
		atomHandler.startPrefixMapping("base",
				"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
		atomHandler
				.startPrefixMapping("model",
						"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
		atomHandler
				.startPrefixMapping("ext",
						"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
		// OpenSearch 1.1
		atomHandler.startPrefixMapping("opensearch",
				"http://a9.com/-/spec/opensearch/1.1/");
		atomHandler
				.startPrefixMapping("xsd",
						"http://www.w3.org/2001/XMLSchema-datatypes");

		atomHandler.startFeed();
		atomHandler.atomTitle("IBM Lotus Mashups Fragment Feed");
		// the feed is stamped with the current time
		atomHandler.atomUpdated(System.currentTimeMillis());

		// Uses getFragmentID, so the feed id carries the page ID when it differs from the object
		// ID, e.g. page "P1" gives "fragment:id:P1".
		atomHandler.atomId(FRAGMENT_ID_PREFIX
				+ getFragmentID(input.getFragment()).getIdentifier());
	}

	/*
	 * End the atom + iwp feed for a fragment.
	 */
	private void endFeed(FragmentInputSource input) throws SAXException {
		atomHandler.endFeed();
		atomHandler.endDocument();
	}

	private void generateAtomEntries(FragmentInputSource input)
			throws SAXException, IOException {
		// The zip form emits only id, title, updated and content; the other form adds a summary,
		// metadata, access XML and links.
		if (_isFragmentMediaZip) {
			FragmentNode fragment = input.getFragment();
			atomHandler.startEntry();

			ObjectID objectID = getFragmentID(fragment);
			String id = objectID.getIdentifier();
			atomHandler.atomId(FRAGMENT_MEDIA_ZIP_ID_PREFIX + id);

			String title = null;

			// Without a context, getTitle is never called here, so the title falls back to "No
			// Title Defined".
			if (context != null) {
				title = fragment.getTitle(LocaleUtil.getPreferredLocale(context));
			}

			if (null == title) {
				title = "No Title Defined";
			}
			atomHandler.atomTitle(title);

			// The fragment's last-modified time is preferred; the current time is used only when
			// none is recorded.
			if (fragment.getLastModified() != null) {
				atomHandler.atomUpdated(fragment.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());
			}

			Reader reader = fragment.getReader();
			// A null reader yields an entry with no content element.
			if (reader != null) {
				BufferedReader br = new BufferedReader(reader);
				try {
				if (_isFragmentMediaZip) {
					atomHandler.startContent("application/zip", null);
					// first create a single zipfile as byte array
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					ZipOutputStream zip = new ZipOutputStream(bout);

					// The archive always holds exactly one entry, "index.html". readLine strips
					// line terminators, so a line break is written after each line, in UTF-8.
					zip.putNextEntry(new ZipEntry("index.html"));
					String line;
					while ((line = br.readLine()) != null) {
						zip.write(line.getBytes("UTF-8"));
						zip.write('\n');
					}
					zip.closeEntry();
					// Closing the ZipOutputStream finishes the archive, so the bytes taken from
					// bout afterwards form a complete zip file.
					zip.close();
					bout.close();

					// then encode as BASE64 and write as content text
					byte[] byteArray = bout.toByteArray();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// binary data is Base64-encoded
					Base64OutputStream b64os = new Base64OutputStream(baos);
					b64os.setUseCR(false);

					b64os.write(byteArray);
					b64os.close();
					// Base64 output uses only ASCII characters, so decoding the bytes as US-ASCII
					// loses nothing.
					String encoded = baos.toString("US-ASCII");

				    // The whole encoded archive goes out as a single text event inside the
				    // application/zip content.
				    atomHandler.text(encoded);
				} else {
					atomHandler.startContent("text/html", null);

					String line;
					while ((line = br.readLine()) != null) {
						atomHandler.text(line);
					}
				}
				atomHandler.endContent();
				} finally {
					// Runs even when reading or zipping throws, so the fragment's reader is closed
					// on every path.
					reader.close();
					br.close();
				}
			}

			atomHandler.endEntry();
		} else {
			FragmentNode fragment = input.getFragment();

			ObjectID objectID = getFragmentID(fragment);
			String id = objectID.getIdentifier();
			atomHandler.startEntry();
			atomHandler.atomId(FRAGMENT_ID_PREFIX + id);

			String title = null;
			// Stays null without a context; getTitle and getDescription are then called with a
			// null locale.
			Locale locale = null;

			if (context != null) {
				locale = LocaleUtil.getPreferredLocale(context);
			}
			title = fragment.getTitle(locale);

			if (null == title) {
				title = "No Title Defined";
			}

			// Without a locale the title is written without a language, otherwise tagged with the
			// locale.
			if (null == locale) {
				atomHandler.atomTitle(title);
			} else {
				atomHandler.atomTitle(title, locale);
			}

			String description = fragment.getDescription(locale);
			// A null or empty description produces no summary element.
			if (description != null && !description.isEmpty()) {
				if (null == locale) {
					atomHandler.atomSummary(description);
				} else {
					atomHandler.atomSummary(description, locale);
				}
			}

			if (fragment.getLastModified() != null) {
				atomHandler.atomUpdated(fragment.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());
			}

			// add fragment content as atom content of the entry
			attributes.clear();
			// The attributes were cleared just before, so the element opens with none; it stays
			// open while the metadata and access XML are nested inside it, and is closed
			// afterwards.
			atomHandler.startContent("application/xml", null);
			atomHandler
					.startElement(
							"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
							"static-content-page",
							"model:static-content-page", attributes);

			// write metadata as part of model:static-content-page
			addMetaData(fragment.getMetaData(), atomHandler);

			// add allowed access node
			AllowedAccessFeedXml aacFeedXml = new AllowedAccessFeedXml(
					atomHandler, fragment, input.getParameters());
			// Writes into the same atomHandler, so its output lands inside the open
			// static-content-page element.
			aacFeedXml.generateAllowedAccessXML();

			atomHandler
					.endElement(
							"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
							"static-content-page",
							"model:static-content-page");
			atomHandler.endContent();

			// Every link below, except the layout link, is linkbase plus "?uri=" plus a scheme and
			// the id, passed through addDigestParameter with the request parameters.
			String linkbase = ContextUtil.computeLinkBaseUrl(input
					.getHttpRequest());
			Map parameters = input.getParameters();
			// For id "abc" this yields linkbase?uri=fragment-media:abc/index.html, while
			// mediaLinkPrefix yields linkbase?uri=fragment-media:id:abc/index.html.
			String linkPrefix = linkbase + "?uri=" + FRAGMENT_MEDIA_PREFIX;

			String mediaLinkPrefix = linkbase + "?uri="
					+ FRAGMENT_MEDIA_ID_PREFIX;

			// edit-media link to the fragment html
			atomHandler.atomLink(ContextUtil.addDigestParameter(parameters,
					linkPrefix + id + "/index.html"),
					"edit-media", "text/html", null, null, null);

			// alternate
			attributes.clear();
			// The shared attributes object must be cleared before each element, as done just
			// above, or attributes from the previous link would carry over.
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			// This href inserts "/" before the id, giving for id "abc"
			// linkbase?uri=fragment-media:/abc/index.html.
			attributes.addAttribute("", "href", "href", "CDATA",
					ContextUtil.addDigestParameter(parameters, linkbase
							+ "?uri=" + FRAGMENT_MEDIA_PREFIX + "/" + id
							+ "/index.html"));
			attributes.addAttribute("", "type", "type", "NMTOKEN", "text/html");
			attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN",
					"media");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
					"atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
					"atom:link");

			// media-link
			attributes.clear();

			// Same rel as the previous link, but the type and ext:rel mark it as the Atom
			// media-link rather than the HTML page.
			attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
			attributes.addAttribute("", "href", "href", "CDATA",
					ContextUtil.addDigestParameter(parameters,
							mediaLinkPrefix + id + "/index.html"));
			attributes.addAttribute("", "type", "type", "NMTOKEN",
					"application/atom+xml");
			attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN",
					"media-link");
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
					"atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
					"atom:link");

			// The edit link points at the fragment's own Atom entry, fragment:id: plus the id.
			String linkPrefix2 = ContextUtil.addDigestParameter(parameters,
					linkbase + "?uri=" + FRAGMENT_ID_PREFIX + id);
			// regular atom rel="edit" link
			atomHandler.atomLink(linkPrefix2, "edit",
					"application/atom+xml", null, null, null);

			attributes.clear();
			// this URI identifies the uri that can be used directly to access
			// the SPA html
			attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN",
					"static-content");
			// The static-content URI is built from getObjectID directly, not from getFragmentID,
			// so it names the object ID even when a distinct page ID exists.
			attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN",
					"spa:id:" + fragment.getObjectID().getIdentifier()
							+ "/html/index.html");

			// The href adds &mode=download and the digest parameter, while the ext:uri attribute
			// keeps the bare spa:id: path.
			atomHandler.startLink(ContextUtil.addDigestParameter(
					parameters,
					linkbase + "?uri=spa:id:"
							+ fragment.getObjectID().getIdentifier()
							+ "/html/index.html&mode=download"),
					"static-content", "text/html", null, null, null, attributes);
			atomHandler.endLink();

			attributes.clear();
			// Unlike the other links, the layout link is not built from linkbase and gets no
			// digest parameter.
			attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN",
					"layout");

			// hard-coded path to the default layout
			atomHandler.startLink(
					"/mum/contenthandler/mm/dav/filestore//public/scr.html",
					"related", "text/html", null, null, null, attributes);
			atomHandler.endLink();

			// The access-control links come last, after all other links, just before the entry is
			// closed.
			aacFeedXml.generateAccessControlLinkXML(
					fragment.getObjectID().getIdentifier(),
					AcFeedType.AC.toString(), linkbase);
			atomHandler.endEntry();

		}
	}

	/*
	 * Write the metadata from the fragment as a set of model:metadata
	 * elements into the given DefaultAtomContentHandler.
	 */
	public static void addMetaData(MetaData metaData,
			DefaultAtomContentHandler contentHandler) throws SAXException {
		// A null MetaData or a null name collection writes nothing; an empty collection also
		// writes nothing.
		if (metaData == null)
			return;

		Collection metaDataNames = metaData.getNames();
		if (metaDataNames == null)
			return;

		for (Iterator iter = metaDataNames.iterator(); iter.hasNext();) {
			String metaDataName;
			// The raw name is kept for the value lookup below, because the escaped form may differ
			// from the key stored in the MetaData.
			String rawMetaDataName = (String) iter.next();
			metaDataName = rawMetaDataName;
			// Null or empty names are not escaped and reach the name attribute unchanged.
			if (metaDataName != null && metaDataName.length() > 0)
				metaDataName = TextUtil.toXMLString(metaDataName);

			// One attribute set per name is used for model:metadata, then cleared and refilled for
			// the nested base:value child.
			AttributesImpl namedAttributes = new AttributesImpl();
			namedAttributes.addAttribute("", "name", "name", "NMTOKEN",
					metaDataName);
			contentHandler
					.startElement(
							"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
							"metadata", "model:metadata", namedAttributes);

			{
				namedAttributes.clear();
				namedAttributes.addAttribute("", "xsi:type", "xsi:type",
						"NMTOKEN", "xsd:string");
				String metaDataValue = metaData.getValue(rawMetaDataName);
				// A missing value becomes value="", so every metadata element has exactly one
				// base:value child, e.g. name "n" with no value gives a base:value typed
				// xsd:string with an empty value.
				if (metaDataValue == null)
					metaDataValue = "";
				namedAttributes.addAttribute("", "value", "value", "CDATA",
						metaDataValue);
				contentHandler
						.startElement(
								"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
								"value", "base:value", namedAttributes);
				contentHandler
						.endElement(
								"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
								"value", "base:value");
			}

			contentHandler
					.endElement(
							"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
							"metadata", "model:metadata");
		}
	}

	/**
	 * Generate one or more atom entries for the given input.
	 */
	@Override
	public void generateResourceAtomEntries(InputSource input,
			DefaultAtomContentHandler contentHandler) throws SAXException,
			IOException {
		assert input instanceof FragmentInputSource;

		FragmentInputSource fragmentInput = (FragmentInputSource) input;

		// Writes only entries; opening and closing the surrounding feed is left to whoever owns
		// contentHandler.
		DefaultAtomContentHandler previousContentHandler = atomHandler;
		atomHandler = contentHandler;

		try {
			generateAtomEntries(fragmentInput);
		} finally {
			// The previous handler is restored even when generation throws, so a later parse still
			// writes to this reader's own handler.
			atomHandler = previousContentHandler;
		}
	}

	/**
	 * Shared by every element written in generateAtomEntries; each use clears it first.
	 */
	private final AttributesImpl attributes = new AttributesImpl();

	/**
	 * Stays null until setContext is called, which leaves titles and descriptions without a
	 * preferred locale.
	 */
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	// Uses the page ID when it is set and differs from the object ID,
	// otherwise the object ID.
	private ObjectID getFragmentID(FragmentNode fragmentNode) {
		ObjectID nodeID = null;

		ObjectID objectID = fragmentNode.getObjectID();
		ObjectID pageID = fragmentNode.getPageID();
		// Object X with page Y returns Y; a null page, or a page equal to X, returns X.
		if (pageID != null && !objectID.equals(pageID)) {
			nodeID = pageID;
		} else {
			nodeID = objectID;
		}
		return nodeID;
	}
}

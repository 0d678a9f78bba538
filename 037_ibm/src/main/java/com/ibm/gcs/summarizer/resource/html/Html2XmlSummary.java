/*
 * Turns a parsed HTML page into an XML summary document and writes it as UTF-8 to the file named
 * by the summary container. The store method builds a DOM whose html_summary root holds a
 * meta_description part and a content_description part. The prolog summarizer fills the first; the
 * page's title, metadata, links, comments, text, applets and scripts fill the second. Every
 * element name passes through getTag, which maps it through the language tags bundle and makes it
 * XML-safe. While filling content, store also builds a plain-text abstract of at most 500
 * characters and inserts it ahead of all other content elements.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.parsetools.trlxml.Flattener;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.XMLPrologSummarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Html2XmlSummary extends ResourceSummary {
	private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");

	/**
	 * Matched case-insensitively as a substring of the page's robot information, so a value such
	 * as "NOINDEX, FOLLOW" also stops the summary.
	 */
	public static final String NO_INDEX = "noindex";
	public static final String DOT = ".";
	public static final String EMPTY_STRING = "";
	public static final String SPACE = " ";

	/**
	 * Name of both the root element and the doctype, whose system identifier is HTML_SUMMARY_DTD.
	 */
	public static final String HTML_SUMMARY = "html_summary";
	public static final String HTML_SUMMARY_DTD = "html_summary.dtd";
	public static final String META_DESCRIPTION = "meta_description";
	public static final String CONTENT_DESCRIPTION = "content_description";
	public static final String ABSTRACT = "abstract";
	// XML representations of HTML summary elements:
	//
	public static final String HTML_TITLE = "HTMLTitle";
	public static final String HTML_ADDRESS = "HTMLAddress";
	public static final String HTML_RELATED_TO = "HTMLRelatedTo";
	public static final String REF = "Ref";
	public static final String ANNOTATION = "Annotation";
	public static final String HREF = "href";
	public static final String TITLE = "title";
	public static final String HTML_PAGE_DESC = "HTMLPageDescription";
	public static final String HTML_ENCODING = "HTMLEncoding";
	public static final String HTML_AUTHOR = "HTMLAuthor";
	public static final String HTML_PICS_RATINGS = "HTMLPICS";
	public static final String PICS_RATING = "pics_rating";
	public static final String HTML_KEYWORDS = "HTMLKeywords";
	public static final String HTML_COMMENTS = "HTMLComments";
	public static final String HTML_COMMENT = "comment";
	public static final String HTML_TEXT = "html_text";
	public static final String NAME = "name";
	public static final String CODE = "code";
	public static final String CODEBASE = "codebase";
	public static final String ALT = "alt";
	public static final String HTML_APPLETS = "HTMLApplets";
	public static final String HTML_APPLET = "applet";
	public static final String APPLET_NAME = "AppletName";
	public static final String APPLET_TITLE = "AppletTitle";
	public static final String APPLET_CODE = "AppletCode";
	public static final String APPLET_CODEBASE = "AppletCodebase";
	public static final String APPLET_ALT = "AppletAlt";
	public static final String APPLET_CONTENT = "AppletContent";
	public static final String LANGUAGE = "language";
	public static final String SOURCE = "src";
	public static final String HTML_SCRIPTS = "HTMLScripts";
	public static final String HTML_SCRIPT = "script";
	public static final String SCRIPT_LANG = "ScriptLang";
	public static final String SCRIPT_SOURCE = "ScriptSRC";
	public static final String SCRIPT_BODY = "ScriptBody";
	public static final String HTML_SERVER_SIDE_SCRIPTS = "HTMLServersideScripts";
	public static final String HTML_SERVER_SIDE_SCRIPT = "serverside_script";
	/**
	 * Outgoing and incoming link lists both name their entries html_link; only the enclosing list
	 * element tells them apart.
	 */
	public static final String HTML_REF_ANNOTATIONS = "html_out_links";
	public static final String HTML_REF_ANNOTATION = "html_link";
	public static final String HTML_AUTH_ANNOTATIONS = "html_in_links";
	public static final String HTML_AUTH_ANNOTATION = "html_link";
	public static final String ANNOTATOR = "linked_from";
	public static final String ANNOTATEE = "links_to";
	public static final String LINK_ANNOTATION = "link_annotation";
	public static final String ANCHOR_TEXT = "anchor_text";
	/**
	 * Key read from link element attributes and from annotation dictionaries, whereas ANCHOR_TEXT
	 * is the tag written to the summary.
	 */
	public static final String ANCHORTEXT = "anchorText";

	// Maximum number of characters per line:
	//
	public static final int MAX_CHARS_PER_LINE = 150;

	/**
	 * Creates a summary of the given HTML summarizable, to be written to the given container.
	 *
	 * @param summaryMaker
	 *            The maker that created this summary
	 * @param resource
	 *            The HTML summarizable to summarize
	 * @param summaryContainer
	 *            The container the summary is written to
	 */
	public Html2XmlSummary(Html2XmlSummaryMaker summaryMaker, HtmlMarkupSummarizable resource, SummaryContainer summaryContainer) {
		super(summaryMaker, resource, summaryContainer);
	}

	/**
	 * Summarizes the associated resource.
	 *
	 * @see ResourceSummary#store
	 *
	 */
	public void store() {
		// Any failure, including IO errors while writing, is logged at debug level and rethrown
		// wrapped in a SummarizationException.
		try {

			HtmlMarkupSummarizable resource = (HtmlMarkupSummarizable) summarizable;
			// Without a parse tree nothing is written at all, not even an empty summary file.
			if (resource.parseTreeModel == null) {
				if (logger.debug) {
					logger.debug("Html2XmlSummary:Store, tree in HtmlMarkupSummarizable is Null, so returning!");
				}
				return;
			}

			if (logger.debug) {
				logger.debug("Html2XmlSummary entered");
			}

			// A noindex hint likewise returns before any document is built, so no summary file is
			// produced for the page.
			String robotInfo = resource.getRobotInfo();
			if (robotInfo != null) {
				String lowerRobotInfo = robotInfo.toLowerCase();

				if (lowerRobotInfo.indexOf(NO_INDEX) != -1) {
					if (logger.debug) {
						logger.debug("Html2XmlSummary:Store, not indexing " + summarizable.getURLString() +
							" because robot information says no indexing, robotInfo = " + lowerRobotInfo);
					}
					return;
				}
			}

			// get language-specific tags, if any, from the resource bundle
			//
			SummarizerTagsBundle tagsBundle = (SummarizerTagsBundle) Summarizer.getTagsBundle();

			// A throwaway document serves only to create the doctype, which is then handed to the
			// constructor of the real summary document.
			DocumentType html_summary_dtd = new DocumentImpl().createDocumentType(HTML_SUMMARY, null, HTML_SUMMARY_DTD);
			DocumentImpl summaryDoc = new DocumentImpl(html_summary_dtd);
			Node html_summary_node = summaryDoc.createElement(HTML_SUMMARY);
			((NodeImpl) summaryDoc).appendChild(html_summary_node);

			Element meta_description_node = summaryDoc.createElement(getTag(META_DESCRIPTION, tagsBundle));
			html_summary_node.appendChild(meta_description_node);
			Node content_description_node = summaryDoc.createElement(getTag(CONTENT_DESCRIPTION, tagsBundle));
			html_summary_node.appendChild(content_description_node);

			// Add the prolog summary to the meta_description node.
			XMLPrologSummarizer.getPrologSummary(resource, summaryMaker, summaryContainer, meta_description_node);

			// The meta description is already filled at this point, so for parse state 2 the
			// summary still holds the prolog data plus an empty content_description element.
			int pState = resource.getParseState();

			// The content description is filled in for every parse state except 2.
			if (pState != 2) {

				// The abstract collects the title, then the page description, keywords and
				// presentation text, each added only while fewer than 500 characters are used.
				StringBuffer abstractText = new StringBuffer(1000);

				// Title has to exist:
				String titleText = resource.getTitleText();
				// A missing title still yields an empty title element, and the abstract then
				// starts with ". ".
				if (titleText == null) {
					titleText = EMPTY_STRING;
				} else {
					titleText = titleText.trim();
				}
				abstractText.append(titleText).append(DOT).append(SPACE);
				// Add it to the abstract:

				content_description_node.appendChild(createElement(getTag(HTML_TITLE, tagsBundle), titleText, summaryDoc));

				String address = resource.getAddress();
				if (address != null) {
					content_description_node.appendChild(createElement(getTag(HTML_ADDRESS, tagsBundle), address, summaryDoc));
				}

				Element relatedToInfoElm = resource.getRelatedToInfo();
				if (relatedToInfoElm != null) {
					Node relatedToNode = summaryDoc.createElement(getTag(HTML_RELATED_TO, tagsBundle));
					String href = relatedToInfoElm.getAttribute(HREF);
					String titleAttr = relatedToInfoElm.getAttribute(TITLE);
					if (href == null) {
						href = EMPTY_STRING;
					}
					if (titleAttr == null) {
						titleAttr = EMPTY_STRING;
					}

					relatedToNode.appendChild(createElement(getTag(REF, tagsBundle), href, summaryDoc));
					relatedToNode.appendChild(createElement(getTag(ANNOTATION, tagsBundle), titleAttr, summaryDoc));
					content_description_node.appendChild(relatedToNode);
				}

				String pageDescription = resource.getPageDescriptionInfo();
				if (pageDescription != null) {
					// Body:
					content_description_node.appendChild(createElement(getTag(HTML_PAGE_DESC, tagsBundle), addLineBreaks(pageDescription), summaryDoc));
					// Abstract:
					int diff = 500 - abstractText.length();
					// Worked example: with title "Home" the abstract holds "Home. " (6
					// characters), so diff is 494. A 600-character description fails the length
					// test and contributes its first 491 characters plus "...", leaving exactly
					// 500. Every later diff is then 0, so no more text is added.
					if (diff > 0) {
						if (pageDescription.length() < diff) {
							abstractText.append(pageDescription).append(SPACE);
						} else {
							// Math.max keeps the substring end non-negative when diff is below 3;
							// the three dots can then push the length past 500, and setLength
							// below trims it back.
							abstractText.append(pageDescription.substring(0, Math.max(0, diff - 3))); // -3
							// -> three
							// .
							abstractText.append(DOT).append(DOT).append(DOT);
							abstractText.setLength(500);
						}
					}
				}

				String characterSet = resource.getEncodingInfo();
				if (characterSet != null) {
					content_description_node.appendChild(createElement(getTag(HTML_ENCODING, tagsBundle), characterSet, summaryDoc));
				}

				String author = resource.getAuthorInfo();
				if (author != null) {
					// Body:
					content_description_node.appendChild(createElement(getTag(HTML_AUTHOR, tagsBundle), author, summaryDoc));
				}

				// Each key is a rating system name mapped to a Vector of tags. Each system gets
				// one pics_rating element holding "system tag1 tag2 " with a trailing space, in
				// the Hashtable's unspecified key order.
				Hashtable pics = resource.getPICSRatings();
				if (pics != null) {
					Node node = summaryDoc.createElement(getTag(HTML_PICS_RATINGS, tagsBundle));
					content_description_node.appendChild(node);
					Enumeration systemNames = pics.keys();
					String currentKey;
					Enumeration tags = null;
					Vector vecOfTags;
					StringBuffer tagsb;

					while (systemNames.hasMoreElements()) {
						currentKey = (String) systemNames.nextElement();
						// Each value must be a Vector; any other type fails the cast, and the
						// whole summary is abandoned through the SummarizationException path.
						vecOfTags = (Vector) pics.get(currentKey);
						tags = vecOfTags.elements();
						tagsb = new StringBuffer();
						tagsb.append(currentKey).append(SPACE);
						while (tags.hasMoreElements()) {
							tagsb.append(tags.nextElement().toString()).append(SPACE);
						}
						node.appendChild(createElement(getTag(PICS_RATING, tagsBundle), tagsb.toString(), summaryDoc));
					}

				}

				String keywords = resource.getKeywordsInfo();
				if (keywords != null) {
					// Body:
					content_description_node.appendChild(createElement(getTag(HTML_KEYWORDS, tagsBundle), keywords, summaryDoc));
					// Abstract:
					int diff = 500 - abstractText.length();
					if (diff > 0) {
						// The 2 accounts for the surrounding brackets; a keyword list that fits is
						// added as "[keywords] ".
						if (keywords.length() + 2 < diff) {
							abstractText.append('[').append(keywords).append(']').append(SPACE);
						} else {
							abstractText.append('[');
							// With diff 10, "[" plus 6 keyword characters plus "..." adds exactly
							// 10 characters and reaches 500. For diff below 4 the dots overshoot,
							// and setLength trims the excess.
							abstractText.append(keywords.substring(0, Math.max(0, diff - 4))); // -4
							// -> for
							// [...
							abstractText.append(DOT).append(DOT).append(DOT);
							abstractText.setLength(500);
						}
					}
				}

				// The out-links element is added even when the page has no links, so it may stay
				// empty.
				Node refAnnotNode = summaryDoc.createElement(getTag(HTML_REF_ANNOTATIONS, tagsBundle));
				content_description_node.appendChild(refAnnotNode);
				Element refAnnotations[] = resource.getRefAnnotations();
				Node annotationNode;
				if (refAnnotations != null) {
					for (int i = 0; i < refAnnotations.length; i++) {
						annotationNode = summaryDoc.createElement(getTag(HTML_REF_ANNOTATION, tagsBundle));
						refAnnotNode.appendChild(annotationNode);
						Element each = refAnnotations[i];
						String href = refAnnotations[i].getAttribute(HREF);
						if (href == null) {
							href = EMPTY_STRING;
						}
						annotationNode.appendChild(createElement(getTag(ANNOTATEE, tagsBundle), href, summaryDoc));
						Node textNode = summaryDoc.createElement(getTag(LINK_ANNOTATION, tagsBundle));
						String anchorText = refAnnotations[i].getAttribute(ANCHORTEXT);
						String name = refAnnotations[i].getAttribute(NAME);
						String title = refAnnotations[i].getAttribute(TITLE);
						String alt = refAnnotations[i].getAttribute(ALT);
						// Each of the four text fields is copied only when present and non-empty.
						// The link_annotation wrapper is attached only if at least one field was
						// copied.
						if (anchorText != null && anchorText.length() > 0) {
							textNode.appendChild(createElement(getTag(ANCHOR_TEXT, tagsBundle), addLineBreaks(anchorText), summaryDoc));
						}
						if (name != null && name.length() > 0) {
							textNode.appendChild(createElement(getTag(NAME, tagsBundle), addLineBreaks(name), summaryDoc));
						}
						if (title != null && title.length() > 0) {
							textNode.appendChild(createElement(getTag(TITLE, tagsBundle), addLineBreaks(title), summaryDoc));
						}
						if (alt != null && alt.length() > 0) {
							textNode.appendChild(createElement(getTag(ALT, tagsBundle), addLineBreaks(alt), summaryDoc));
						}
						if (textNode.hasChildNodes()) {
							annotationNode.appendChild(textNode);
						}
					}
				}

				// Fill in authority annotations
				Node authAnnotNode = summaryDoc.createElement(getTag(HTML_AUTH_ANNOTATIONS, tagsBundle));
				content_description_node.appendChild(authAnnotNode);
				// Incoming links come from the annotations held by the resource's URL container;
				// an annotation with no annotator gets an empty linked_from value.
				Enumeration accessAnnotations = resource.getURLContainer().getAnnotationEnums();

				if (accessAnnotations != null) {
					while (accessAnnotations.hasMoreElements()) {
						annotationNode = summaryDoc.createElement(getTag(HTML_AUTH_ANNOTATION, tagsBundle));
						authAnnotNode.appendChild(annotationNode);
						Annotation annot = (Annotation) accessAnnotations.nextElement();
						String annotator = annot.getAnnotator() == null ? EMPTY_STRING : annot.getAnnotator().getURLString();

						annotationNode.appendChild(createElement(getTag(ANNOTATOR, tagsBundle), annotator, summaryDoc));
						Node textNode = summaryDoc.createElement(getTag(LINK_ANNOTATION, tagsBundle));
						// Only dictionary annotations carry link text; any other kind yields an
						// entry with linked_from alone.
						if (annot instanceof DictionaryAnnotation) {
							DictionaryAnnotation diann = (DictionaryAnnotation) annot;
							Map dictionary = diann.getDictionary();
							String anchorText = (String) dictionary.get(ANCHORTEXT);
							String name = (String) dictionary.get(NAME);
							String title = (String) dictionary.get(TITLE);
							String alt = (String) dictionary.get(ALT);
							if (anchorText != null && anchorText.length() > 0) {
								textNode.appendChild(createElement(getTag(ANCHOR_TEXT, tagsBundle), addLineBreaks(anchorText), summaryDoc));
							}
							if (name != null && name.length() > 0) {
								textNode.appendChild(createElement(getTag(NAME, tagsBundle), addLineBreaks(name), summaryDoc));
							}
							if (title != null && title.length() > 0) {
								textNode.appendChild(createElement(getTag(TITLE, tagsBundle), addLineBreaks(title), summaryDoc));
							}
							if (alt != null && alt.length() > 0) {
								textNode.appendChild(createElement(getTag(ALT, tagsBundle), addLineBreaks(alt), summaryDoc));
							}
						}
						if (textNode.hasChildNodes()) {
							annotationNode.appendChild(textNode);
						}
					}
				}

				Node comments_node;
				NodeList comments_nodes = resource.getComments();
				if (comments_nodes != null) {
					comments_node = summaryDoc.createElement(getTag(HTML_COMMENTS, tagsBundle));
					content_description_node.appendChild(comments_node);
					int len = comments_nodes.getLength();

					for (int i = 0; i < len; i++) {
						// extractText takes character data such as comment nodes directly and
						// flattens the markup of any other node to text.
						comments_node.appendChild(createElement(getTag(HTML_COMMENT, tagsBundle), extractText(comments_nodes.item(i)), summaryDoc));
					}
				}

				// Unlike the optional sections, the html_text element is always written, and it is
				// empty when the page has no presentation text.
				String text = resource.getPresentationText();
				if (text == null) {
					text = EMPTY_STRING;
				}
				// Body:
				content_description_node.appendChild(createElement(getTag(HTML_TEXT, tagsBundle), addLineBreaks(text), summaryDoc));
				// Abstract:
				int diff = 500 - abstractText.length();
				// Example: if only 2 characters remain, diff - 3 is clamped to 0, "..." makes the
				// abstract 501 characters, and setLength cuts it back to 500.
				if (diff > 0) {
					if (text.length() < diff) {
						abstractText.append(text);
					} else {
						abstractText.append(text.substring(0, Math.max(0, diff - 3)));
						abstractText.append(DOT).append(DOT).append(DOT);
						abstractText.setLength(500);
					}
				}

				// Each applet becomes an applet element with one child for each attribute value
				// the DOM returns. An AppletContent child is added only for non-empty body text.
				NodeList applets = resource.getApplets();
				if (applets != null) {
					comments_node = summaryDoc.createElement(getTag(HTML_APPLETS, tagsBundle));
					content_description_node.appendChild(comments_node);
					int len = applets.getLength();
					Node applet;
					Element el;
					for (int i = 0; i < len; i++) {
						applet = summaryDoc.createElement(getTag(HTML_APPLET, tagsBundle));
						comments_node.appendChild(applet);
						el = (Element) applets.item(i);
						String appletTitle = null, nm = null, code = null, codebase = null, alt = null;
						appletTitle = el.getAttribute(TITLE);
						nm = el.getAttribute(NAME);
						code = el.getAttribute(CODE);
						codebase = el.getAttribute(CODEBASE);
						alt = el.getAttribute(ALT);
						String body = extractText(el);
						if (appletTitle != null) {
							applet.appendChild(createElement(getTag(APPLET_TITLE, tagsBundle), addLineBreaks(appletTitle), summaryDoc));
						}
						if (nm != null) {
							applet.appendChild(createElement(getTag(APPLET_NAME, tagsBundle), addLineBreaks(nm), summaryDoc));
						}
						if (code != null) {
							applet.appendChild(createElement(getTag(APPLET_CODE, tagsBundle), addLineBreaks(code), summaryDoc));
						}
						if (codebase != null) {
							applet.appendChild(createElement(getTag(APPLET_CODEBASE, tagsBundle), addLineBreaks(codebase), summaryDoc));
						}
						if (alt != null) {
							applet.appendChild(createElement(getTag(APPLET_ALT, tagsBundle), addLineBreaks(alt), summaryDoc));
						}
						if (body != null && body.length() > 0) {
							applet.appendChild(createElement(getTag(APPLET_CONTENT, tagsBundle), addLineBreaks(body), summaryDoc));
						}

					}
				}
				// The applets variable is reused for script nodes; each script entry records the
				// language, src and body text.
				applets = resource.getScripts();
				if (applets != null) {
					comments_node = summaryDoc.createElement(getTag(HTML_SCRIPTS, tagsBundle));
					content_description_node.appendChild(comments_node);
					int len = applets.getLength();
					Node applet;
					Element el;
					for (int i = 0; i < len; i++) {
						applet = summaryDoc.createElement(getTag(HTML_SCRIPT, tagsBundle));
						comments_node.appendChild(applet);
						el = (Element) applets.item(i);
						String nm = null, src = null;
						nm = el.getAttribute(LANGUAGE);
						src = el.getAttribute(SOURCE);
						String body = extractText(el);
						if (nm != null) {
							applet.appendChild(createElement(getTag(SCRIPT_LANG, tagsBundle), addLineBreaks(nm), summaryDoc));
						}
						if (src != null) {
							applet.appendChild(createElement(getTag(SCRIPT_SOURCE, tagsBundle), addLineBreaks(src), summaryDoc));
						}
						if (body != null) {
							applet.appendChild(createElement(getTag(SCRIPT_BODY, tagsBundle), addLineBreaks(body), summaryDoc));
						}
					}
				}
				// Server-side script nodes are cast to Element and contribute only their flattened
				// body text.
				applets = resource.getServersideScripts();
				if (applets != null) {
					comments_node = summaryDoc.createElement(getTag(HTML_SERVER_SIDE_SCRIPTS, tagsBundle));
					content_description_node.appendChild(comments_node);
					int len = applets.getLength();
					for (int i = 0; i < len; i++) {
						String body = extractText((Element) applets.item(i));
						comments_node.appendChild(createElement(getTag(HTML_SERVER_SIDE_SCRIPT, tagsBundle), addLineBreaks(body), summaryDoc));
					}
				}

				// Add abstract:
				Node contentNode = content_description_node.getFirstChild();
				// Inserting before the first child puts the abstract ahead of the title, even
				// though the abstract was completed last.
				if (contentNode != null) {
					content_description_node.insertBefore(createElement(getTag(ABSTRACT, tagsBundle), addLineBreaks(abstractText.toString()), summaryDoc), contentNode);
				} else {
					// create the abstract node even if its value is empty.
					content_description_node.appendChild(createElement(getTag(ABSTRACT, tagsBundle), addLineBreaks(abstractText.toString()), summaryDoc));
				}
			}

			// Reached for every parse state, including 2, so a summary file is written whenever
			// the earlier checks pass.
			writeToSummaryContainer(summaryDoc, summaryContainer);
			if (logger.debug) {
				logger.debug("HTML summary finished!");
			}
		} catch (IOException ioe) {
			if (logger.debug) {
				logger.debug(ioe);
			}
			throw new SummarizationException(ioe);
		} catch (Exception e) {
			if (logger.debug) {
				logger.debug(e);
			}
			throw new SummarizationException(e);
		}
	}

	/**
	 * Returns a new element of the given name whose single child is a text node holding the value.
	 * The element is not attached anywhere, so callers append or insert it.
	 */
	static Element createElement(String elementName, String elementValue, Document document) {
		Element el = document.createElement(elementName);
		el.appendChild(document.createTextNode(elementValue));
		return el;
	}

	/**
	 * Find the proper tag, needed for the current language.
	 *
	 * @param tagName
	 *            The name of the tag requested (in English)
	 * @param tagsBundle
	 *            The language-specific SummarizerTagsBundle, if any
	 * @return The tag name, in the appropriate language, according to tagsBundle.
	 *         if the requested tag isn't defined in the specified bundle, return the
	 *         original tagName.
	 */
	private static String getTag(String tagName, SummarizerTagsBundle tagsBundle) {
		// Example: a bundle entry "html:page-desc" becomes "page_desc": dashes turn into
		// underscores, then everything up to and including the first colon is dropped. Without a
		// bundle entry, the English name passes through the same two steps.
		String ltag;
		try {
			ltag = tagsBundle.getString(tagName);
		} catch (MissingResourceException e) {
			ltag = tagName;
		}

		// XML specific: replace all '-' with '_'
		//
		ltag = ltag.replace('-', '_');
		// Remove namespace identifiers:
		//
		int location = ltag.indexOf(":");
		if (location != -1) {
			ltag = ltag.substring(location + 1, ltag.length());
		}
		return ltag;
	}

	/**
	 * Character data nodes, such as comments, give their raw data; other nodes are flattened by
	 * Flattener.cleanupMarkupTags into text without markup tags.
	 */
	private String extractText(Node el) {
		String result;
		if (el instanceof CharacterData) {
			result = addLineBreaks(((CharacterData) el).getData());
		} else {
			result = Flattener.cleanupMarkupTags(el);
		}
		return result;
	}

	/**
	 * Returns its argument unchanged, so every value routed through it reaches the summary as
	 * given.
	 */
	private static String addLineBreaks(String text) {
		return text;
	}

	/**
	 * Write the contents of the document to the summary files.
	 *
	 * @param document
	 *            The document containing the full body of the summarized resource.
	 * @param summaryContainer
	 *            This is an interface used to put the document in the appropriate repository.
	 * @throws Exception
	 */
	protected static void writeToSummaryContainer(Document document, SummaryContainer summaryContainer) throws Exception {
		// The output file is the path returned by the container's getName; FileOutputStream
		// replaces any existing file at that path.
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(summaryContainer.getName()));
		try {

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bufferedOutputStream, "UTF-8"));

		// The true argument turns on indenting, and lines are wrapped at MAX_CHARS_PER_LINE
		// characters.
		OutputFormat format = new OutputFormat(document, "UTF-8", true);
		format.setLineWidth(MAX_CHARS_PER_LINE);
		XMLSerializer serializer = new XMLSerializer(writer, format);
		serializer.serialize(document);
		writer.flush();
		writer.close();
		} finally {
			// Closing the underlying stream here releases the file even when serialization throws
			// before writer.close runs.
			bufferedOutputStream.close();
		}
	}

	/**
	 * Strips newlines, spaces and tabs from both ends, first from the end and then from the front;
	 * for example "\t a b \n" becomes "a b".
	 */
	private static String trim(String string) {
		string = string.trim();
		int start = 0; // leading index (inclusive)
		int end = string.length(); // ending index (exclusive)
		char c;
		for (int i = end; i > 0; i--) {
			c = string.charAt(i - 1);
			if (c == '\n' || c == ' ' || c == '\t') {
				end--;
			} else {
				break;
			}
		}
		if (end < string.length()) {
			string = string.substring(0, end);
		}
		for (int i = start; i < end; i++) {
			c = string.charAt(i);
			if (c == '\n' || c == ' ' || c == '\t') {
				start++;
			} else {
				break;
			}
		}
		if (start > 0) {
			string = string.substring(start, end);
		}
		string = string.trim();

		return string;
	}

	private static final String copyright = "Licensed Materials - Property of Acme\n" +
		"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation";
}

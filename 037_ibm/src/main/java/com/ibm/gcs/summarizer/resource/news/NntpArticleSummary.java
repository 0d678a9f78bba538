/*
 * Writes one parsed NNTP article as an XML summary file. Store builds a DOM with a doctype naming
 * the DTD and a root element holding the prolog meta info and article_info. article_info holds the
 * properties, a CDATA body and, when the article has URLs, a ref_urls list; those URLs are also
 * handed to URLSifter.siftURLs. Element names pass through getTag. The document is serialized as
 * indented UTF-8, and any exception is rethrown as SummarizationException.
 */
package com.ibm.gcs.summarizer.resource.news;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.parsetools.URLSifter;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.XMLPrologSummarizer;
import com.ibm.gcs.summarizer.host.nntp.NntpSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class NntpArticleSummary implements Summary {
	
  /* ------------------------- Class Members ------------------------- */
	/**
	 * The maker.
	 */
	private SummaryMaker summaryMaker = null;

	/**
	 * The summarizable that spawned this summary.
	 */
	private NntpArticleSummarizable summarizable = null;

	/**
	 * The summaryContainer managed by this summary.
	 */
	private SummaryContainer summaryContainer = null;

	/**
	 * Logger.
	 */
	private static final Logger logger = LoggerTree
			.getLogger("gcs.summarizer.host.NntpSummary");

  /** root tag */
	public static final String NNTP_SUMMARY = "nntp_article_summary";
  /** DTD name for root tag */
  public static final String NNTP_SUMMARY_DTD = "nntp_article_summary.dtd";
	/** Meta info */
	public static final String META_INFO = "gcs_info";
	/** Nntp article properties */
	public static final String ARTICLE_INFO = "article_info";
	/** Nntp properties */
	public static final String HEADERS = "properties";
	/** Nntp body */
	public static final String BODY = "body";
	/** URLs */
	public static final String LINKS = "ref_urls";
	/** URL */
	public static final String LINK = "url";

  /* ------------------------ Instance Methods ------------------------ */

  /*
   * The object constructor.
   */
	public NntpArticleSummary(NntpSummaryMaker summaryMaker,
			NntpArticleSummarizable summarizable,
			SummaryContainer summaryContainer) {
		this.summaryMaker = summaryMaker;
		this.summarizable = summarizable;
		this.summaryContainer = summaryContainer;
	}

	/**
	 * The container argument, not the field set by the constructor, chooses the prolog container
	 * and the output file, while getName reports the field's name.
	 */
	public void Store(SummaryContainer summaryContainer) {
		try {
			SummarizerTagsBundle tbundle = (SummarizerTagsBundle) Summarizer.getTagsBundle();
			DocumentImpl document = new DocumentImpl();
			document.appendChild(document.createDocumentType(
					NNTP_SUMMARY, null , NNTP_SUMMARY_DTD ));
			Element root = document.createElement(NNTP_SUMMARY);
			( (NodeImpl) document).appendChild(root); // Document -> PostDoc

			Element prologtag = document.createElement(getTag(META_INFO,tbundle));
			// the summarization info
			root.appendChild(XMLPrologSummarizer.getPrologSummary(summarizable, summaryMaker,
					summaryContainer, prologtag));

			Element articleinfo = document.createElement(getTag(ARTICLE_INFO,tbundle));
			root.appendChild(articleinfo);

			Element headertag = document.createElement(getTag(HEADERS,tbundle));
			Element bodytag = document.createElement(getTag(BODY,tbundle));

			articleinfo.appendChild(headertag);
			articleinfo.appendChild(bodytag);

			// A null map from a failed parse leaves the properties element empty. HashMap order is
			// unspecified, so the order of child elements may differ between runs.
			HashMap propMap = summarizable.getProperties();
			if (propMap != null) {
				Iterator keyIter = propMap.keySet().iterator();
				while (keyIter.hasNext()) {
					String name = (String) keyIter.next();
					String value = (String) propMap.get(name);
					// Property names such as "message_id" also go through getTag, so a bundle
					// entry can rename them.
					headertag.appendChild(createElement(getTag(name,tbundle), value, document));
				}
			}

			String bodyvalue = summarizable.getBody();
			CDATASection body = document.createCDATASection(bodyvalue);
			bodytag.appendChild(body);

			// now get the set of links
			URLSifter.URLText[] urls = summarizable.getRefURLs();
			// With no URLs, no ref_urls element is written and siftURLs is not called.
			if (urls != null && urls.length > 0 ) {
				Element linkstag = document.createElement(getTag(LINKS,tbundle));
				articleinfo.appendChild(linkstag);

				for ( int i = 0; i < urls.length; i++ ) {
					URLSifter.URLText link = urls[i];
					linkstag.appendChild(createElement(getTag(LINK,tbundle), link.url, document));
				}
				// Sifting runs before the file is written, so if it throws, the catch below wraps
				// the error and no summary file is produced.
				URLSifter.siftURLs(summaryMaker.getSummarizer(),
						summarizable, urls);
			}

			// writing the summary container
			writeToSummaryContainer(document, summaryContainer);
		} catch (IOException e) {
			// Both catch blocks behave alike: the cause is logged only when debug logging is on,
			// and the caller always receives a SummarizationException.
			if (logger.debug) {
				logger.debug(e);
			}
			throw new SummarizationException(e);
		} catch (Exception e) {
			// all other exceptions
			if (logger.debug) {
				logger.debug(e);
			}
			throw new SummarizationException(e);
		}
	}
	
	/**
	 * Writes XML document to a file, serialized, of course.
	 * 
	 * @param document the DOM document
	 * @param summaryContainer the container whose name is the output file
	 * @throws Exception failure
	 */
	protected static void writeToSummaryContainer(Document document,
			SummaryContainer summaryContainer) throws Exception {
		// The file stream is opened before the try, so if opening fails there is nothing to close
		// and the exception propagates to Store.
		BufferedOutputStream outs = new BufferedOutputStream(
				new FileOutputStream(summaryContainer.getName()));
		try {
			//set encoding to UTF, good both for English and other languages (Japanese, Korean, etc)
			Writer out = new BufferedWriter(new OutputStreamWriter(outs, "UTF-8"));
			// Passing UTF-8 to both the writer and the format keeps the declared encoding in line
			// with the bytes written; true turns on indenting.
			OutputFormat format = new OutputFormat(document, "UTF-8", true);
			XMLSerializer serializer = new XMLSerializer(out, format);
			serializer.serialize(document);
			out.flush();
			out.close();
		} finally {
			// Runs even when serialization throws, so the file handle is released on failure.
			outs.close();
		}
	}

	static Element createElement(String tag, String value, Document document) {
		Element element = document.createElement(tag);
		Text text = document.createTextNode(value);
		element.appendChild(text);
		return element;
	}
	
	/**
	 * Example: a bundle value "gcs:ref-urls" becomes "gcs:ref_urls", then "ref_urls", the text
	 * after the first colon. A missing key uses the name itself. The colon index is taken before
	 * the replace, which is fine because swapping '-' for '_' keeps every position.
	 */
	private static String getTag(String name,SummarizerTagsBundle tbundle) {
		String result;
		try {
			result = tbundle.getString(name);
		} catch (MissingResourceException m) {
			result = name;
		}
		int occurr = result.indexOf(":");
		result = result.replace('-', '_');
		if ( occurr != -1 ){
			result = result.substring(occurr + 1,result.length());
		}
		return result;
	}

	/*(non-Javadoc)
	 * @see com.ibm.gcs.summarizer.Summary#getName()
	 */
	public String getName() {
		return summaryContainer.getName();
	}
	
	/**
	 * @return the summarizable
	 */
	public Summarizable getSummarizable() {
		return summarizable;
	}

	/**
	 * @return the summary container
	 */
	public SummaryContainer getSummaryContainer() {
		return summaryContainer;
	}
}

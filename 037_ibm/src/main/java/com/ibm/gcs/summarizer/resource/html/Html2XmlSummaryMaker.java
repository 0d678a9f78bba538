/*
 * Creates the HTML-to-XML summary object for each HTML resource and its file summary container,
 * and picks summary file names from the summarizer's shared summaries file pool.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

import java.net.URL;

/**
 * Creates Summary objects for HTML files.
 */

public class Html2XmlSummaryMaker extends ResourceSummaryMaker {
	protected ResourceSummary createSummary(ResourceSummarizable resource, FileSummaryContainer fs) {
		// The resource must be an HtmlMarkupSummarizable; any other type fails the cast with a
		// ClassCastException.
		return new Html2XmlSummary(this, (HtmlMarkupSummarizable) resource, fs);
	}

	protected String createSummaryName(URL url) {
		// The name comes from the shared summaries file pool, requested for the given URL with the
		// "xml" and "html-summary" arguments.
		String summaryURL = Summarizer.getSummariesFilePool().obtain(url, "xml", "html-summary");
		return summaryURL;
	}

	/**
	 * @param summarizer
	 *            The parent summarizer, whose services are available to this maker
	 */
	public Html2XmlSummaryMaker(Summarizer summarizer) {
		super(summarizer);
	}

	private static final String copyright =
		"Licensed Materials - Property of Acme\n" +
			"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
			"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with Acme Corporation";
}

package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.parsetools.trlxml.DictionaryMaker;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;

import org.w3c.dom.Element;

public class HtmlAnnotationSummarizable extends HtmlMarkupSummarizable {

	/**
	 * This is the only constructor available
	 * @param textResource The resource to summarize
	 * @param summarizer This is the global Summarizer
	 * @param resourceHandler The ResourceHandler of the resource
	 */
	public HtmlAnnotationSummarizable(Resource textResource, Summarizer summarizer, ResourceHandler resourceHandler) {
		super(textResource, summarizer, resourceHandler);
	}

	/**
	 * Each link element becomes a DictionaryAnnotation built from its attributes. Html2XmlSummary
	 * copies anchorText, name, title and alt into html_in_links only for DictionaryAnnotation
	 * instances.
	 */
	protected Annotation buildRefAnnotation(Element anElement) {
		return new DictionaryAnnotation(DictionaryMaker.makeDictionary(anElement));
	}

	private static final String copyright =
		"Licensed Materials - Property of Acme\n" +
			"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
			"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with Acme Corporation";
}

/*
 * Base for summarizables whose content is markup. Construction parses the resource through the
 * subclass and fails with SummarizationException if no tree results. It then collects the
 * subclass's link elements and queues crawl-worthy targets to the summarizer's URL pool.
 * Subclasses supply parseMarkupData and getRefAnnotations and may attach an annotation per link
 * through buildRefAnnotation. Because these hooks run inside this constructor, subclass overrides
 * execute before the subclass's own constructor body and field initializers.
 */
package com.ibm.gcs.summarizer.resource;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.CrawlWorthy;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Element;

public abstract class MarkupSummarizable extends ResourceSummarizable {

	public MarkupSummarizable(Resource resource, Summarizer summarizer,
							   ResourceHandler config) {
		super(resource, summarizer, config);
		
		if ( logger.trace ) logger.trace("About to parse " + resource.getURL());
		// The tree is stored before getRefAnnotations is called, so that hook can already use
		// parseTreeModel.
		parseTreeModel = parseMarkupData();
		if (parseTreeModel == null) {
			if (logger.debug) logger.debug("Parsing failed, tree is null!");
			throw new SummarizationException(
				"parse state = " + getParseStateComments() +
				" Parsing markup data failed for url = " + sourceURLString);
		}
		if ( logger.trace ) logger.trace("Finished parsing " + resource.getURL());
		// Called for its effect of queuing URL containers; the returned array is not kept here.
		filterRefAnnotations( getRefAnnotations() );
	}

	
	/**
	 * Returns null when there are no elements or the source is at the recursion limit; otherwise
	 * returns the crawl-worthy elements in input order, having queued one container for each.
	 */
	protected Element[] filterRefAnnotations(Element[] elements) {
		if (elements == null || elements.length == 0) {
			return null;
		}
		   	
		int maxDepth = sourceURLContainer.getCrawlPattern().getRecursionDepth();

		
		// A negative limit means unlimited. With a limit of 2, a page at depth 2 is skipped, while
		// a page at depth 1 queues its children at depth 2.
		if ( maxDepth >= 0 && sourceURLContainer.getDepth() >= maxDepth ) {
			if (logger.info) logger.info("summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", sourceURLString);
			return null;
		}

		ArrayList crawlWorthyElements = new ArrayList();
		ArrayList containers = new ArrayList();
		
		for(int i = 0; i < elements.length; i++) {
			String href = elements[i].getAttribute("href");

			// DOM getAttribute returns an empty string, not null, when the attribute is absent.
			if ( href.equals("") ) {
				// no href
				if (logger.info) logger.info("summarizer.resource.MarkupSummarizable.URL_NO_HREF", elements[i].toString());
				continue;
			}
			
			// Relative hrefs are resolved against the source page's URL.
			URL absURL = URLProcessor.makeAbsolute(sourceURL, href );
			if (absURL == null) {
				// could not absolutize
				if (logger.info) logger.info("summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", elements[i].getAttribute("href"));
				continue;
			}
				
			// filter all hrefs to find crawl worthy URLs
			if (CrawlWorthy.crawlWorthy(absURL, sourceURLContainer.getCrawlPattern())) {
				if ( logger.debug )
						logger.debug("found crawl-worthy URL: " + absURL);
				// ask subclass to create an Annotation for this element
				Annotation refAnnotation = buildRefAnnotation( elements[i] );
				
				crawlWorthyElements.add(elements[i]);
				
				URLContainer urlc;
				// A null annotation from the hook selects the factory overload that takes none.
				if (refAnnotation == null)
					urlc = URLContainerFactory.createURLContainer(absURL.toExternalForm(), sourceURLContainer);
				else
					urlc = URLContainerFactory.createURLContainer(absURL.toExternalForm(), sourceURLContainer, refAnnotation);
				urlc.setCrawlPattern(sourceURLContainer.getCrawlPattern());
				// Children inherit the source's crawl pattern and sit one level deeper, which
				// drives the depth check when their own pages are processed.
				urlc.setDepth( sourceURLContainer.getDepth() + 1);
				//send container
				containers.add(urlc);
			} else {
				if ( logger.info )
					logger.info("summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", absURL);
			}
		}
		
		URLContainer[] cArray = new URLContainer[containers.size()];
		containers.toArray(cArray);
		// The pool is called even when no container was built, with an empty array, unlike
		// filterLinks.
		summarizer.sendToURLPool(cArray);

		if ( logger.debug )
			logger.debug("Got " + crawlWorthyElements.size() + " crawlworthy URLs: " + sourceURLString);
		
		Element[] eArray = new Element[crawlWorthyElements.size()];
		crawlWorthyElements.toArray(eArray);
		
		return eArray;		
	}
	
	
	protected abstract ParseTreeModel parseMarkupData();
	
	protected abstract org.w3c.dom.Element[] getRefAnnotations();
	
	/**
	 * The default attaches no annotation; subclasses override it to give each crawl-worthy link
	 * one.
	 */
	protected Annotation buildRefAnnotation( Element element ) {
		return null;
	}
		
	
	protected ParseTreeModel parseTreeModel;
		
	private static final Logger logger = 
		LoggerTree.getLogger("gcs.summarizer.resource.MarkupSummarizable");
	
}

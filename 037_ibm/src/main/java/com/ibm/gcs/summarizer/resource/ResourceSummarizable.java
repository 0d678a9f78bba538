/*
 * Base for summarizables built from a fetched resource. It caches the resource's URL, URL string
 * and URL container at construction and keeps a parse state and comment for subclasses to report.
 * filterLinks turns a collection of found URLs into crawl-worthy ones. For each of them it also
 * sends a container, one level deeper and with the source's crawl pattern, to the summarizer's URL
 * pool, and writes a source-target line to the gcs.url.fromto log.
 */
package com.ibm.gcs.summarizer.resource;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.CrawlWorthy;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ResourceSummarizable implements Summarizable {
	public ResourceSummarizable(Resource resource, 
					  Summarizer summarizer, ResourceHandler config) {
		this.resource = resource;
		this.summarizer = summarizer;
		// The resource must expose a non-null URL, since toExternalForm is called on it right
		// away.
		sourceURL = resource.getURL();
		sourceURLString = sourceURL.toExternalForm();
		sourceURLContainer = resource.getURLContainer();
		
		this.handlerConfig = config;
	}

	/**
	 * Returns null for null or empty input and at the recursion limit, an empty collection when
	 * nothing passes, and otherwise the crawl-worthy URLs in iteration order after sending their
	 * containers. Elements must be URL instances or the cast throws ClassCastException.
	 */
	protected Collection filterLinks(Collection links) {
		//if there are no original links, return null 
		
		if (links == null || links.isEmpty()) {
			return null;
		}
		   	
		int maxDepth = sourceURLContainer.getCrawlPattern().getRecursionDepth();
		
		// A negative limit means unlimited; with a limit of 3, a source at depth 3 yields null,
		// while one at depth 2 queues its links at depth 3.
		if ( maxDepth >= 0 && sourceURLContainer.getDepth() >= maxDepth ) {
			if (logger.debug)
				logger.debug("skipping, beyond recursion depth: " + sourceURLString);
			return null;
		}
		
		Collection crawlw = new ArrayList();
		Iterator iter = links.iterator();
		Collection containers = new ArrayList();
		
		// remember the previous link so that repeated links can be skipped
		String lastURL = null;
		while (iter.hasNext()) {			
			URL url = (URL)iter.next();
			
			// if two URLs in a row are the same, skip the second one
			if (url.toExternalForm().equals(lastURL)) {
				if (logger.info) logger.info("summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", url.toExternalForm());
				continue;
			}
			// lastURL is updated before absolutizing, so a link that then fails still suppresses
			// an identical link right after it.
			lastURL = url.toExternalForm();
			
			// The links already arrive as URLs, so an empty reference is resolved against the link
			// itself; a null result drops the link.
			URL absURL = URLProcessor.makeAbsolute(url, "");
			if (absURL == null) {
				if (logger.info) logger.info("summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", url);
				continue;
			}
			
			// filter all hrefs to find crawl worthy URLs
			if (CrawlWorthy.crawlWorthy(absURL, sourceURLContainer.getCrawlPattern())) {
				
				if ( logger.debug )
					logger.debug("found crawl-worthy URL: " + absURL);

				//output to the crawler log everytime a crawlworthy link is found
				if ( logmap.info )
					logmap.info(sourceURL + " " + absURL);

				crawlw.add(absURL);
				
				URLContainer urlc = URLContainerFactory.createURLContainer(absURL.toExternalForm(), sourceURLContainer);
				urlc.setCrawlPattern(sourceURLContainer.getCrawlPattern());
				urlc.setDepth( sourceURLContainer.getDepth() + 1);
				//send container
				containers.add(urlc);
			} else {
				if (logger.debug)
					logger.debug("skipping, URL failed crawlworthy(): " + absURL);
			}
		}
		
		if ( logger.debug )
			logger.debug("Got " + crawlw.size() + " crawlworthy URLs: " +
				 sourceURLContainer.getURLString());
		
		// An empty result skips sendToURLPool entirely.
		if ( crawlw.isEmpty() )
			return crawlw;
		else {
			URLContainer[] cArray = new URLContainer[containers.size()];
			containers.toArray(cArray);
			summarizer.sendToURLPool(cArray);
		
			return crawlw;
		}
	}
	
	public Resource getResource() {
		return resource;
	}
	
	public String getURLString() {
		return sourceURLString;
	}
	
	public URL getURL() {
		return sourceURL;
	}
	
	public URLContainer getURLContainer() {
		return sourceURLContainer;
	}

	public String getContentFileName() {
		return resource.getContentFileName();
	}
	
	protected void setParseState(int parseState) {
		this.parseState = parseState;
	}
	
	public int getParseState() {
		return parseState;
	}
	
	protected void setParseStateComments(String parseStateComments) {
		this.parseStateComments = parseStateComments;
	}
	
	public String getParseStateComments() {
		return parseStateComments;
	}
	
	public com.ibm.gcs.component.config.ResourceHandler getConfig( ) { return handlerConfig;}

	protected Summarizer summarizer = null;
	
	protected Resource resource = null;
	
	/**
	 * Stays 0 until a subclass records a state through setParseState.
	 */
	protected int parseState = 0;
	
	/**
	 * Null until a subclass sets it; MarkupSummarizable includes it in its parse-failure message.
	 */
	protected String parseStateComments = null;
	
	protected URL sourceURL = null;
	
	protected String sourceURLString = null;
	
	protected URLContainer sourceURLContainer = null;
	
	protected com.ibm.gcs.component.config.ResourceHandler handlerConfig;
	
	private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.ResourceSummarizable");
	private static final Logger logmap = LoggerTree.getLogger("gcs.url.fromto");

}

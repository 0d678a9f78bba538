/*
 * Builds host and resource summarizable objects by reflection. Each method looks up a handler,
 * takes the handler's constructor and calls it with the resource, the summarizer and the handler,
 * in that order. The host handler comes from the summarizer config of the crawl pattern's group,
 * keyed by URL protocol. The resource handler comes from the passed config, keyed by content type
 * and URL. Any failure is logged and rethrown as a SummarizationException carrying the
 * constructor's name and the cause's message.
 */
package com.ibm.gcs.summarizer;

import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.component.config.SummarizerConfig;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
	Creates summarizable instances associated
	with resources gathered from crawls.
*/

public class SummarizableFactory
{
	/**
		Instantiates a host summarizable for the resource's protocol.
	*/
  public static HostSummarizable makeHostSummarizable(Resource r, Summarizer s)
  {
		if (logger.trace)
			logger.trace("SummarizableFactory: " + "attempting to instantiate host Summarizable.");
		HostHandler h = null;
		// The protocol of the resource URL, for example "http", picks the handler.
		h = r.getURLContainer().getCrawlPattern().getGroup().getSummarizerConfig()
			.getHostHandler(r.getURL().getProtocol());
		Constructor c = h.getSummarizableConstructor();
		// The order must match the summarizable constructor's parameters, or newInstance throws
		// IllegalArgumentException, which the general catch below handles.
		Object args[] = { r, s, h };
		try {
			HostSummarizable hs = (HostSummarizable)c.newInstance(args);
			if (logger.trace)
				logger.trace("SummarizableFactory: " + "instantiated host Summarizable.");
    	return hs;
		} catch (InvocationTargetException ite) {
			// Unwraps the exception thrown by the constructor body itself, so the report gives its
			// real cause and not the reflective wrapper.
			Throwable e = ite.getTargetException();
			if (logger.debug)
				logger.debug("SummarizableFactory: " + " can't instantiate host Summarizable:  "
					+ e.getMessage());
			if (logger.trace)
				logger.debug(e);
			throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)", c.getName(),
				e.getMessage());
		} catch (Exception e) {
  		if (logger.trace)
    		logger.trace("SummarizableFactory: " + "can't instantiate host Summarizable: " + c.getName() + ", " + e.getMessage());
			if (logger.trace) logger.debug(e);
			// Appending "" turns a null message into the text "null".
			throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)", c.getName() + "", e.getMessage() + "");
  	}
  }

	public static ResourceSummarizable
		makeResourceSummarizable(Resource r, Summarizer s, SummarizerConfig sc)
	{
		// The handler is chosen from the MIME type string together with the URL.
		ResourceHandler h = sc.getResourceHandler(r.getContentType().toString(),
			r.getURL());
		Constructor c = h.getSummarizableConstructor();
		Object args[] = { r, s, h };
		try {
			ResourceSummarizable rs = (ResourceSummarizable)c.newInstance(args);
			return rs;
		} catch (InvocationTargetException ite) {
			Throwable e = ite.getTargetException();
			if (logger.debug)
				logger.debug("SummarizableFactory: " + " can't instantiate resource Summarizable:  "
					+ e.getMessage());
			if (logger.trace)
				logger.debug(e);
			throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)",
				c.getName(), e.getMessage() + "");
		} catch (Exception e) {
    	// As in the host case, this catches reflective failures and a ClassCastException when the
    	// object is not a ResourceSummarizable.
    	if (logger.trace)
    		logger.trace("SummarizableFactory: " + "can't instantiate resource Summarizable: " + c.getName() + ", " + e);
			if (logger.trace) logger.debug(e);
			throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)", c.getName() + "", e.getMessage() + "");
    }
	}

	private static final Logger logger = LoggerTree.getLogger(
		"gcs.summarizer.SummarizableFactory");

	private static final String copyright = "Licensed Materials - Property "
			+ "of Example\n"
			+ "Example Enterprise Information Portal  for Multiplatforms V8.1  "
			+ "(program number 5724-B43)\n"
			+ "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";
}

/*
 * Turns a ResourceSummarizable into a file-backed summary. The subclass names the file from the
 * resource URL, and a FileSummaryContainer ties that name and the URL string to the directory
 * store. The subclass's createSummary then builds the summary. A wrong summarizable type or a null
 * summary becomes a SummarizationException, so callers get either a summary or an exception.
 */
package com.ibm.gcs.summarizer.resource;

import com.ibm.gcs.summarizer.DirectorySummaryStore;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

public abstract class ResourceSummaryMaker implements SummaryMaker {
	public ResourceSummaryMaker(Summarizer summarizer) {
		this.summarizer = summarizer;
	}

	public Summary makeSummary(Summarizable summarizable, SummaryStore store) {
		ResourceSummarizable resSummarizable = null;
		ResourceSummary resourceSummary = null;
		
		// A wrong type is reported with its class name rather than as a bare ClassCastException.
		try {
			resSummarizable = (ResourceSummarizable)summarizable;
		} catch (ClassCastException e) {
			throw new SummarizationException("ResourceSummaryMaker: did not find " + 
							"a ResourceSummarizable, instead found " + 
							summarizable.getClass());
		}
		
		// There is no such conversion here: a store that is not a DirectorySummaryStore throws
		// ClassCastException.
		DirectorySummaryStore dir = (DirectorySummaryStore)store;

		String urlString = resSummarizable.getURLString();
		URL url = resSummarizable.getURL();

		String summaryName = createSummaryName( url );
		
		FileSummaryContainer summaryContainer = new FileSummaryContainer(
							summaryName, urlString, dir);
		
		if (logger.trace)
			logger.trace("ResourceSummaryMaker: about to summarize " +
							 urlString);
		
		// Any newly built ResourceSummary stores itself in its constructor, so on a non-null
		// return the file has already been written.
		resourceSummary = createSummary(resSummarizable, summaryContainer);
		
		if (resourceSummary != null) {
			if (logger.debug)
				logger.debug("ResourceSummaryMaker: Wrote summary [" + 
					 resourceSummary.getName() + "] for " + urlString);
			return resourceSummary;
		} else {
			// A null summary is turned into an exception, so this method never returns null.
			throw new SummarizationException("summarizer.ResourceSummaryMaker.SUMMARY_FAILED");
		}
	}

	protected abstract ResourceSummary createSummary(
		ResourceSummarizable summarizable, FileSummaryContainer summaryContainer);

	protected abstract String createSummaryName( URL url );

	public Summarizer getSummarizer() {return summarizer;}
	
	protected Summarizer summarizer = null;
	
    private static final Logger logger = 
    	LoggerTree.getLogger("gcs.summarizer.resource.ResourceSummaryMaker");
}

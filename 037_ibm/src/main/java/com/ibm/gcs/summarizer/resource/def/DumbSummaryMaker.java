/*
 * Builds summaries for resources handled by this maker. createSummary wraps the summarizable and
 * its file container in a DumbSummary, and createSummaryName asks the shared summaries file pool
 * for the storage name.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

public class DumbSummaryMaker extends ResourceSummaryMaker {

    private Summarizer summarizer    = null;

    public DumbSummaryMaker(Summarizer summarizer) {
        super(summarizer);
    }

    protected ResourceSummary createSummary(ResourceSummarizable summarizable, FileSummaryContainer summaryContainer)
    {
    	// The debug flag is tested first so the message string is only built when debug logging is
    	// on.
    	if (logger.debug)
    		logger.debug("DumbSummaryMaker: creating summary for " + summarizable.getURLString());
    	// The cast needs a DumbSummarizable: any other ResourceSummarizable throws
    	// ClassCastException here, because nothing checks the type first.
    	return new DumbSummary(this, (DumbSummarizable)summarizable, summaryContainer);
    }

    protected String createSummaryName(URL url)
    {
    	// generate the name for the file that will be used to store the summary on the file system
    	return Summarizer.getSummariesFilePool().obtain(url, "xml", "dumb-summary");
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.def.DumbSummaryMaker");
}

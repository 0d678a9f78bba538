package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

/**
 * Makes NoWriteSummary objects. Any ResourceSummarizable is accepted, with no type check.
 */
public class NoWriteSummaryMaker extends ResourceSummaryMaker {

    public NoWriteSummaryMaker(Summarizer summarizer) {
        super(summarizer);
    }

    /**
     * Creates a summary that is never written to a file.
     */
    protected ResourceSummary createSummary(ResourceSummarizable summarizable, FileSummaryContainer summaryContainer)
    {
    	if (logger.debug)
    		logger.debug("NoWriteSummaryMaker: (not) creating summary for " + summarizable.getURLString());
    	return new NoWriteSummary(this, summarizable, summaryContainer);
    }

    protected String createSummaryName(URL url)
    {
    	// generate the name for the file that will be used to store the summary on the file system
    	return Summarizer.getSummariesFilePool().obtain(url, null, "no-write-summary");
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.NoWriteSummaryMaker");
}

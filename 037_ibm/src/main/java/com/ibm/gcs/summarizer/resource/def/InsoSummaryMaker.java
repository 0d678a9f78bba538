package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

/**
 * Creates summaries for InsoSummarizables; the summary is written out to a file by running the Inso filter.
 */
public class InsoSummaryMaker extends ResourceSummaryMaker {

    private Summarizer summarizer;

    public InsoSummaryMaker(Summarizer s) {
        super(s);
        this.summarizer = null;
    }

    /**
     * @param summarizable the summarizable handler, which must be an InsoSummarizable
     * @return the InsoSummary for the summarizable
     * @throws SummarizationException if the summarizable is not an InsoSummarizable
     */
    protected ResourceSummary createSummary(ResourceSummarizable summarizable, FileSummaryContainer summaryContainer)
    {
		// The explicit check gives a SummarizationException naming the actual class instead of a
		// ClassCastException later.
		if (! (summarizable instanceof InsoSummarizable)) {
		    throw new SummarizationException("InsoSummaryMaker: did not find a InsoSummarizable, instead found " +
		                                                                          summarizable.getClass());
		}
		if (logger.debug)
			logger.debug("InsoSummaryMaker: creating summary for " + summarizable.getURLString());
		return new InsoSummary(this, summarizable, summaryContainer);
    }
    
    /**
     * The name is tagged "default-summary", while InsoSummary.store writes to its own
     * "inso-summary" name from the pool.
     */
    protected String createSummaryName(URL url)
    {
    	// generate the name for the file that will be used to store the summary on the file system
    	return Summarizer.getSummariesFilePool().obtain(url, "xml", "default-summary");
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");
}

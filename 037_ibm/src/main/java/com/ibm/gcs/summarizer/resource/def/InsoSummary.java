/*
 * Summary whose store() runs the Inso filter on the resource's downloaded content and writes the
 * output to an XML file named by the shared summaries file pool. Only HttpResource resources are
 * processed; for any other resource store() does nothing. The work goes through
 * InsoSummarizer.processFile, which waits at most one minute. Exceptions are logged and not
 * rethrown, so callers see no failure.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * A summary that is written out to a file by running the Inso filter on the resource content.
 */

public class InsoSummary extends ResourceSummary {
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.def.InsoSummary");

	public InsoSummary(ResourceSummaryMaker sm, ResourceSummarizable ss, SummaryContainer sc)
	{
		super(sm, ss, sc);
	}

	public Summarizable getSummarizable()
	{
		return summarizable;
	}

	public SummaryContainer getSummaryContainer()
	{
		return summaryContainer;
	}

	public String getName() {
		return summaryContainer.getName();
	}

	public void store()
	{
		// "e" makes InsoSummarizer use the element-style XML writer; any other value gives the
		// attribute style.
		String outputXMLFormat = "e";

		try {
			        if (logger.debug)
					    logger.debug("InsoSummary entered");
	                if (this.summarizable.getResource() instanceof HttpResource)                {
	                    String realURL = summaryContainer.getURLString();
	
	                    String tmzFileName = Summarizer.getSummariesFilePool().obtain(
	                    		realURL,
	                            "xml",
	                            "inso-summary");
	
	                    String docFileName = summarizable.getResource().getContentFileName();
	
	                    InsoSummarizer summarizer = new InsoSummarizer(
	                        realURL, docFileName, tmzFileName, outputXMLFormat);
	                    // Blocks until the filter thread ends or the one-minute timeout kills it;
	                    // a timeout only logs a warning and nothing is thrown.
	                    summarizer.processFile();
	                }
        } catch (Exception e) {
        	if (logger.warn)
        		logger.warn(e.getMessage());
        	if (logger.debug)
        		logger.debug(e);
        }
	}
}

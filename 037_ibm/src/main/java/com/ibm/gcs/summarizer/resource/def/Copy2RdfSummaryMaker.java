/*
 * Creates Copy2RdfSummary objects for the summarizer. createSummary accepts only
 * DefaultSummarizable inputs and hands each one, with this maker and the container, to a new
 * summary. createSummaryName asks the summaries file pool for a file name for a URL.
 */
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

public class Copy2RdfSummaryMaker extends ResourceSummaryMaker
{

    public Copy2RdfSummaryMaker(Summarizer summarizer)
    { 
        super(summarizer); 
    }

    /**
     * Create the summary of a DefaultSummarizable.
     * @param rs the summarizable to summarize
     * @param sc the container of the summary
     * @return the newly created summary
     */
    protected ResourceSummary createSummary(ResourceSummarizable rs, FileSummaryContainer sc)
    {
        // Any other summarizable type is rejected with a SummarizationException that names the
        // class found, so this maker works only with handlers that produce DefaultSummarizable
        // objects.
        if (!(rs instanceof DefaultSummarizable))   
            throw new SummarizationException(
                    "Copy2RdfSummaryMaker: did not find a DefaultSummarizable, instead found "
                    + rs.getClass()
            );
        
        if (logger.debug) logger.debug("Copy2RdfSummaryMaker: creating summary for " + rs.getURLString());
        
        // The summary keeps this maker so that its store method can build the prolog summary from
        // it.
        return new Copy2RdfSummary(this, rs, sc);
    }

    protected String createSummaryName(URL url) {
        // The name depends only on the URL plus the fixed arguments "xml" and "default-summary".
        return Summarizer.getSummariesFilePool().obtain(
                url, "xml", "default-summary");
    }
    
    // ------------------------------
    // Properties
    // ------------------------------

    // Logging
    private static final Logger logger = 
            LoggerTree.getLogger("gcs.summarizer.resource.def.Copy2RdfSummaryMaker"); 
        
    private static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";
}

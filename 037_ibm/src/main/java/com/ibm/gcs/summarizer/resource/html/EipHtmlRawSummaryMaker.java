/*
 * Creates EipHtmlRawSummary objects, whose store writes a one-line header followed by a copy of
 * the raw content file, and names each summary file through the shared summaries file pool.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

import java.net.URL;

/**
 * Html summary maker for eip resources.
 * <p>
 * This maker simply prints raw files.
 *
 */
public class EipHtmlRawSummaryMaker extends ResourceSummaryMaker {

    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    public EipHtmlRawSummaryMaker(Summarizer summarizer) {
        super(summarizer);
    } // constructor


    /**
     * There is no type check here, yet EipHtmlRawSummary later casts the summarizable to
     * EipHtmlSummarizable, so only those should be passed in.
     */
    protected ResourceSummary createSummary(ResourceSummarizable summarizable, FileSummaryContainer summaryContainer) {
        return new EipHtmlRawSummary(this, summarizable, summaryContainer);
    }


    protected String createSummaryName(URL url) {
        // Uses an "html" extension and an "html-raw-summary" label for the pool name.
        return Summarizer.getSummariesFilePool().obtain(url, "html", "html-raw-summary");
    }

} // class

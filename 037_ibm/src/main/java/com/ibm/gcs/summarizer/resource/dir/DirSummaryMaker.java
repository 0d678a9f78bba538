/*
 * Creates DirSummary objects for directory resources within the ResourceSummaryMaker framework:
 * createSummary wraps a DirSummarizable and its container, and createSummaryName gets the
 * summary's file name from the shared summaries file pool. Handing it any other summarizable type
 * ends in a SummarizationException rather than a ClassCastException.
 */
package com.ibm.gcs.summarizer.resource.dir;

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
 * Directory Summary maker.
 *
 */
public class DirSummaryMaker extends ResourceSummaryMaker {

    /** Logger */
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.dir.DirSummaryMaker");

    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    /** Constructor */
    public DirSummaryMaker(Summarizer summarizer) {
        // The summarizer goes only to the base class; no field here keeps it.
        super(summarizer);
    }


    /**
     * Creates the summary.
     * Fails with a SummarizationException if the summarizable is not a DirSummarizable.
     */
    protected ResourceSummary createSummary(ResourceSummarizable summarizable, FileSummaryContainer summaryContainer){
        if(logger.debug) logger.debug("Copy2RdfSummaryMaker: creating summary for " + summarizable.getURLString());
        try {
            // The cast sits inside the try so a wrong summarizable type is caught here and
            // reported with its actual class.
            return new DirSummary(this, (DirSummarizable)summarizable, summaryContainer);
        } catch(ClassCastException e) {
        throw new SummarizationException("DirSummaryMaker was expecting a DirSummarizable"
            + " but found a " + summarizable.getClass() + " instead.");
        }
    } // createSummary


    /**
     * Creates the summary file name.
     */
    protected String createSummaryName(URL url) {
        // Names are requested by URL with an "xml" extension and a "dir-summary" label, unlike the
        // raw HTML maker's "html" ones.
        return Summarizer.getSummariesFilePool().obtain(url, "xml", "dir-summary");
    } // createSummaryName

} // class

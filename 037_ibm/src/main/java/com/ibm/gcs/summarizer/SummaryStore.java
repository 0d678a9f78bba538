package com.ibm.gcs.summarizer;

/**
 * interface to storing summaries that each corresponds to
 * the URL that was the location of the origin resource
 * that was summarized to create the summary
 */
public interface SummaryStore {

    public String getName();

    /**
     * One store instance is passed to every summarizer thread's makeSummary, so implementations
     * may be used by several threads at once.
     */
    public void addSummaryContainer(SummaryContainer newSummaryContainer);

    public int numSummaryContainers();

    // class variables
    static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

}

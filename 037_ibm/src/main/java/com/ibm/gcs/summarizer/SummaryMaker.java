package com.ibm.gcs.summarizer;

/**
 * interface to class that can create <code>Summary</code> objects from
 * a <code>Summarizable</code> object
 */
public interface SummaryMaker {
    /**
     * given Summarizable returns a corresponding Summary  
     * 
     * @param summarizable object to summarize
     * @param summaryStore container for storing summary
     * @return corresponding Summary
     */
    public Summary makeSummary(Summarizable summarizable, SummaryStore summaryStore);
    
    /**
     * get summarizer
     * 
     * @return summarizer that creates summaries
     */
    public Summarizer getSummarizer();
    
    // class variables
    static final String copyright = 
        "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
}

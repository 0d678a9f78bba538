package com.ibm.gcs.summarizer;

/**
 * Interface to summary of a <code>Summarizabe</code> as a Summary
 * from which metadata an <code>URLContainer</code> can be created
 */
public interface Summary {
    /**
     * get summary container associated with summary
     *
     * @return summary container
     */
    public SummaryContainer getSummaryContainer();

    /**
     * Returns the <code>Summarizable</code> object that was summarized
     *
     * @return <code>Summarizable</code>that is being summarized
     */
    public Summarizable getSummarizable();

    /**
     * Returns the name associated with this summary object
     *
     * @return the name associated with this summary object
     */
    public String getName();

    // class variables
    static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

}

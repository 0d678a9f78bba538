package com.ibm.gcs.summarizer;

import java.util.Date;

/**
 * Interface to access information about summaries
 * can be stored
 */
public interface SummaryContainer {
    /**
     * get name of container
     *
     * @return name of container
     */
    public String getName();

    /**
     * get summary store for summary container
     *
     * @return SummaryStore
     */
    public SummaryStore getStore();

    /**
     * get last modification date for this summary container
     *
     * @return date
     */
    public Date getDate();

    /**
     * get URL String for this summary container
     *
     * @return URL String
     */
    public String getURLString();

    // class variables
    static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

}

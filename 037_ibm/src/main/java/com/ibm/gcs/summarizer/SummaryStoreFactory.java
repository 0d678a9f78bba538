/*
 * Opens the directory-backed summary store for a Summarizer, falling back to a fixed default path
 * when no summaries directory is configured. An IOException while opening it is turned into an
 * unchecked exception.
 */
package com.ibm.gcs.summarizer;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;

/**
 * factory for creating summary stores
 */
public class SummaryStoreFactory {

    public static synchronized SummaryStore findSummaryStore(Summarizer summarizer) {
        try {
            String summaryStoreName = summarizer.getSummariesDir();
            // On Unix this default is /temp/gcs/summaries/, built with the platform separator.
            if (summaryStoreName == null)
                summaryStoreName = DEFAULT_DIR_NAME;
            if (logger.debug)
                logger.debug("SummaryStoreFactory: findSummaryStore: store name = " + summaryStoreName);
            // A new store is opened on every call. The static field keeps only the most recent
            // one.
            summaryStore = new DirectorySummaryStore(summaryStoreName);
            return summaryStore;
        } catch (IOException ie) {
            if (logger.debug)
                logger.debug(ie);
            // A store that cannot be opened is reported to the caller rather than
            // answered with the previous store or null.
            throw new RuntimeException("SummaryStoreFactory: cannot open summary store", ie);
        }
    }

    // class variables
    private static String DEFAULT_DIR_NAME =
            File.separatorChar +
            "temp" + File.separatorChar +
            "gcs" + File.separatorChar +
            "summaries" + File.separatorChar;

    /**
     * Written under the class lock in findSummaryStore and not read anywhere in this class.
     */
    private static SummaryStore summaryStore = null;
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.SummaryStoreFactory");
    private static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

}

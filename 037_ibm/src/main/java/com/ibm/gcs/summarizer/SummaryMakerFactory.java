/*
 * Builds a new SummaryMaker for each request by calling, through reflection, the constructor that
 * a host or resource config hands back, passing the Summarizer as its only argument. The two
 * methods differ only in the config type and log text. Any failure becomes an unchecked
 * SummarizationException carrying the constructor name and a cause message. In the summarizer
 * thread's per-resource loop, that exception is caught with the other per-resource errors, so one
 * bad maker fails only that URL.
 */
package com.ibm.gcs.summarizer;

import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * factory for creating summary makers
 */
public class SummaryMakerFactory {

        /**
     * find instance of summary maker for host
     *
     * @param summarizer summarizer passed to the summary maker
     * @param config host config to get summary maker
     * @return summary maker
     */
    public static SummaryMaker findHostSummaryMaker(Summarizer summarizer, HostHandler config) {
        SummaryMaker hostSummaryMaker = null;
        // One slot, because the configured constructor is invoked with exactly one argument, the
        // Summarizer; a constructor with any other signature fails with IllegalArgumentException
        // and lands in the generic catch.
        Object[] parameters = new Object[1];
        Constructor constructor = config.getSummaryMakerConstructor();
        parameters[0] = summarizer;
        try {
            // No caching: every call creates a new maker, so a maker holds no state from one
            // resource to the next.
            hostSummaryMaker = (SummaryMaker) constructor.newInstance(parameters);
            return hostSummaryMaker;
        } catch (InvocationTargetException ite) {
            // The real failure is inside the maker's own constructor, so its message is reported
            // instead of the wrapper's.
            Throwable ix = ite.getTargetException();
            if (logger.debug)
                logger.debug("SummaryMakerFactory:  can't instantiate host SummaryMaker:  " + ix.getMessage());
            if (logger.trace)
                logger.debug(ix);
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than failing.
            throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)",
                    constructor.getName(), "" + ix.getMessage());
        } catch (Exception e) {
            // Covers reflective failures outside the constructor body, such as access, abstract
            // classes, wrong arguments, and a class that does not implement SummaryMaker.
            if (logger.debug)
                logger.debug("SummaryMakerFactory: can't instantiate host SummaryMaker: " + e.getMessage());
            if (logger.debug)
                logger.debug(e);
            throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)",
                    constructor.getName(), "" + e.getMessage());
        }
    }

    /**
     * find instance of summary maker for resource
     *
     * @param summarizer summarizer passed to the summary maker
     * @param config resource config to get summary maker
     * @return summary maker
     */
    public static SummaryMaker findResourceSummaryMaker(Summarizer summarizer, ResourceHandler config) {
        SummaryMaker resourceSummaryMaker = null;
        Object[] parameters = new Object[1];
        // Same construction path as for hosts, but the constructor comes from the per-resource
        // config.
        Constructor constructor = config.getSummaryMakerConstructor();
        parameters[0] = summarizer;
        try {
            resourceSummaryMaker = (SummaryMaker) constructor.newInstance(parameters);
            return resourceSummaryMaker;
        } catch (InvocationTargetException ite) {
            Throwable ix = ite.getTargetException();
            if (logger.debug)
                logger.debug("SummaryMakerFactory:  can't instantiate resource SummaryMaker:  " + ix.getMessage());
            if (logger.trace)
                logger.debug(ix);
            throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)",
                    constructor.getName(), "" + ix.getMessage());
        } catch (Exception e) {
            if (logger.debug)
                logger.debug("SummaryMakerFactory: can't instantiate resource SummaryMaker: " + e.getMessage());
            if (logger.debug)
                logger.debug(e);
            throw new SummarizationException("summarizer.CANNOT_INSTANTIATE_X_(Y)",
                    constructor.getName(), "" + e.getMessage());
        }
    }

    // class variables
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.SummaryMakerFactory");
    private static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
}

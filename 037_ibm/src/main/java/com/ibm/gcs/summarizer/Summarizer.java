package com.ibm.gcs.summarizer;

import com.ibm.gcs.component.Component;
import com.ibm.gcs.component.GCSThread;
import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.component.GCSThreaded;
import com.ibm.gcs.component.ScheduleException;
import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.Globals;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.resourcepool.DefaultResourcePool;
import com.ibm.gcs.resourcepool.FileResource;
import com.ibm.gcs.resourcepool.FtpResource;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.NntpResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.resourcepool.ResourcePool;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLPool;
import com.ibm.gcs.urlpool.URLSummarizedState;
import com.ibm.gcs.urlpool.URLSummaryFailedState;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.FilePool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * class that can create and store summaries of a resource that it gets from
 * the resource pool
 */
public class Summarizer
        extends Component
        implements GCSThreaded {

    /**
     * threads for taking resources from the resource pool
     *  and summarizing them
     */
    static class SummarizerThread
            extends GCSThread {

        /**
         * construct thread within thread group
         *
         * @param summarizer  summarizer component
         * @param stGroup  thread group in which to place this thread
         */
        public SummarizerThread(Summarizer summarizer, GCSThreadGroup stGroup) {
            // Every summarizer thread gets the same thread name.
            super("summarizer", stGroup);
            this.summarizer = summarizer;
        }

        /**
         * main thread run method
         */
        public void run() {
            ResourceCollection resources = null;
            Resource resource = null;
            // Paired with decrAwakeCount in the finally below, however the loop ends.
            GCSThread.incrAwakeCount();
            if (logger.debug) {
                logger.debug("Begin run for " + getName());
            }
            if (Gatherer.summarizerStatus)
                Gatherer.threadStatusUpdate('a');
            // The loop has no exit condition. A thread ends only when resourcePool.get() throws
            // ScheduleException, which stop() supplies through interruptAndJoin.
            try {
            while (true) {
                if (logger.debug) {
                    logger.debug("waiting for resource at resourcePool.get()");
                }
                try {
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('b');
                    resources = summarizer.resourcePool.get();
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('z');
                    // A null collection is logged and skipped, and the thread goes back to waiting
                    // on the pool.
                    if (resources == null) {
                        logger.warn("summarizer:ERROR_X", "resourcePool.get() = null");
                        continue;
                    }
                } catch (ScheduleException e)  // stopping
                {
                    if (logger.debug) {
                        logger.debug("stopping thread " + getName());
                    }
                    resources = null;
                    return;
                }
                if (Gatherer.summarizerStatus)
                    Gatherer.threadStatusUpdate('c');
                // A collection without a URL container has nothing to take a state, so it is
                // dropped without summarizing and without a state change.
                URLContainer anchor = resources.getURLContainer();
                if (anchor == null) {
                    logger.warn("summarizer:ERROR_X", "resource.getURLContainer() = null");
                    resources = null;
                    continue;
                }
                if (logger.debug) {
                    logger.debug("summarizing resource from resourcePool.get(): " + anchor.getURLString());
                }
                try {
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('e');
                    // This throws if any resource in the collection failed. The anchor then gets
                    // the failed state rather than the summarized state.
                    summarize(resources);
                } catch (SummarizationException e) {
                    anchor.setState(new URLSummaryFailedState(e));
                    logger.warn("summarizer.SUMMARY_FAILED_X_FOR_Y", e.getLocalizedMessage(), anchor.getURLString());
                    if (logger.debug) {
                        logger.debug(e);
                    }
                    resources = null;
                    resource = null;
                    continue;
                }
                if (logger.info) {
                    logger.info("summarizer.SUMMARIZED_X", anchor.getURLString());
                }
                if (Gatherer.summarizerStatus)
                    Gatherer.threadStatusUpdate('f');
                // The summarized state is set only when every resource in the collection was
                // summarized without an exception.
                anchor.setState(new URLSummarizedState());
                resources = null;
            }
            } finally {
                GCSThread.decrAwakeCount();
            }
        }  // run()

        /**
         * Takes every resource out of the collection and summarizes each one on its own. A failure
         * is recorded and the loop moves on to the next resource. After the loop, the first
         * recorded failure is rethrown. A NoSuchMethodError ends the whole process.
         */
        private void summarize(ResourceCollection resources)
                throws SummarizationException {
            URLContainer anchor = null;
            Resource resource = null;
            HostSummarizable hostSummarizable = null;
            SummaryMaker hostSummaryMaker = null;
            Summary summary = null;
            int count = 0;
            List summaryExceptions = null;
            if (Gatherer.summarizerStatus)
                Gatherer.threadStatusUpdate('i');
            anchor = resources.getURLContainer();
            // Both checks run before the loop, so a collection rejected here still holds all of
            // its resources.
            if (anchor.getCrawlPattern() == null) {
                throw new SummarizationException("summarizer.NO_CRAWL_PATTERN");
            }
            if (anchor.getCrawlPattern().getGroup().getSummarizerConfig() == null) {
                throw new SummarizationException("summarizer.NO_SUMMARIZER_CONFIG");
            }
            summaryExceptions = new ArrayList();
            // The loop ends only when the collection is empty, so it relies on get() removing the
            // resource it returns.
            while (!resources.isEmpty()) {
                resource = null;
                try {
                    count++;
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('w');
                    resource = resources.get();
                    // This is the status character for a resource that matches none of the four
                    // types below. The checks run in order, so a later match overrides an earlier
                    // one.
                    int rchar = 63;  // default
                    if (Gatherer.summarizerStatus) {
                        if (resource instanceof HttpResource) {
                            rchar = 'h';
                        }
                        if (resource instanceof FtpResource) {
                            rchar = 'f';
                        }
                        if (resource instanceof NntpResource) {
                            rchar = 'n';
                        }
                        if (resource instanceof FileResource) {
                            rchar = 'l';
                        }
                        Gatherer.threadStatusUpdate('g', (char) rchar);
                    }
                    // Exceptions from either factory or from makeSummary are caught below and
                    // charged to this resource only. This includes the unchecked
                    // SummarizationException and any null result dereferenced in the trace calls.
                    hostSummarizable = SummarizableFactory.makeHostSummarizable(resource, summarizer);
                    if (logger.trace) {
                        logger.trace("Summarizer:  Constructed [" +
                                hostSummarizable.getClass().getName() + "] for " + resource.getURL());
                    }

                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('f', (char) rchar);
                    hostSummaryMaker =
                            SummaryMakerFactory.findHostSummaryMaker(summarizer, hostSummarizable.getConfig());

                    if (logger.trace) {
                        logger.trace("Summarizer:  Using [" + hostSummaryMaker.getClass().getName()
                                + "] to summarize " + resource.getURL());
                    }
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('s', (char) rchar);
                    summary = hostSummaryMaker.makeSummary(hostSummarizable, summarizer.summaryStore);
                    hostSummaryMaker = null;  // (for garbage collection)
                } catch (Exception e) {
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('-', 'e');
                    if (logger.debug) {
                        logger.debug(e.getMessage());
                    }
                    if (logger.trace) {
                        logger.debug(e);
                    }
                    // Signal that there was a exception during summarization
                    summaryExceptions.add(e);
                } catch (NoSuchMethodError e) {
                    if (Gatherer.summarizerStatus)
                        Gatherer.threadStatusUpdate('-', 'n');
                    e.printStackTrace();
                    // Exits the whole JVM, not just this thread, so the other summarizer threads
                    // and components stop with it.
                    System.exit(-1);
                }
            }  // end while there are still resources to summarize
            // If an exception occurred during summarization bubble up this signal to URLPool
            if (summaryExceptions.size() > 0) {
                // Only the message of the first failure is passed on. Later failures were logged
                // at debug level only.
                throw new SummarizationException((
                        (Throwable) summaryExceptions.iterator().next()).getMessage());
            }
        }  // summarize()

        private final Summarizer summarizer;

    }

    /**
     * construct summarizer component
     *
     * @param name  name of component
     * @param gatherer  gatherer that created this component
     * @param c  component config for summarizer
     */
    public Summarizer(String name, Component gatherer, Config c)
            throws ConfigException {
        super(name, gatherer);
        this.gatherer = (Gatherer) gatherer;
        // The gatherer field must be set first, because configure() calls
        // gatherer.setResourcePool.
        configure(c);
    }

    /**
     * load summarizer configuration
     *
     * @param config  summarizer component config
     */
    private void configure(Config config)
            throws ConfigException {
        // Order matters here: summariesDir must be set before findSummaryStore, which reads it
        // through getSummariesDir(). A directory store that cannot be created ends the start with
        // an exception.
        Globals globals = config.getGlobals();

        // get resource pool for passing resources to summarize
        maxResourcePoolSize = globals.getMaxResourcePoolSize();
        resourcePool = new DefaultResourcePool((Gatherer) superComponent, maxResourcePoolSize);
        // The gatherer gets the same pool that the summarizer threads read from in run().
        gatherer.setResourcePool(resourcePool);

        //get summaries dir for storing summaries
        summariesDir = globals.getSummariesDir();

        // get file pool for storing temporary files that summarizer uses
        summariesFilePool = globals.getSummariesFilePool();

        // get store for summaries
        summaryStore = SummaryStoreFactory.findSummaryStore(this);

        // get # threads
        numSummarizerThreads = globals.getNumSummarizers();
    }

    /**
     * set URL pool
     *
     * @param _urlPool  URL pool to send URL containers to
     */
    public void setURLPool(URLPool _urlPool) {
        // urlPool is static, so the last call on any Summarizer sets it for all of them. Until
        // this is called, sendToURLPool throws NullPointerException.
        urlPool = _urlPool;
    }

    /**
     * start summarizer component
     */
    public synchronized void start() {
        // stop() uses the thread group created here, so start() must be called before stop().
        startTime = new Date();
        // The group is sized from numSummarizerThreads, which configure() has already set.
        summarizerThreadGroup = new GCSThreadGroup(name, this, numSummarizerThreads, gatherer);
        gatherer.setSummarizerThreadGroup(summarizerThreadGroup);
        run();
    }

    /**
     * main thread run method
     */
    public void run() {
        // This runs on the caller's thread. It needs summarizerThreadGroup to have been created by
        // start().
        if (logger.debug)
            logger.debug("Summarizers started");
        Thread.yield();
        summarizerThreadGroup.start();
    }

    /**
     * stop summarizer component
     */
    public synchronized void stop() {
        // Returns after the summarizer threads have been interrupted and joined. Only then is
        // stopTime recorded.
        summarizerThreadGroup.interruptAndJoin(new ScheduleException("summarizer.ScheduleException.STOP"));
        stopTime = new Date();
    }

    /**
     * create summarizer thread
     *
     * @param stGroup  thread group in which to create thread
     */
    public synchronized Thread createThread(GCSThreadGroup stGroup) {
        // Every thread shares this component's resource pool and summary store.
        return new SummarizerThread(this, stGroup);
    }

    /**
     * send URL container to URL pool
     *
     * @param url
     */
    public void sendToURLPool(URLContainer url) {
        urlPool.put(url);
    }

    /**
     * Send URL containers to URL pool
     *
     * @param urls containers to be indexed
     */
    public void sendToURLPool(URLContainer[] urls) {
        // Put url in url pool
        urlPool.put(urls);
    }

    /**
     * get summaries dir
     *
     * @return summaries dir
     */
    public String getSummariesDir() {
        return summariesDir;
    }

    /**
     * get summary store
     *
     * @return summary store
     */
    public SummaryStore getSummaryStore() {
        // This is null when findSummaryStore could not create a store.
        return summaryStore;
    }

    /**
     * returns the localized summarizer metadata tags
     *
     * @return summarizer metadata tags resource bundle
     */
    public static synchronized ResourceBundle getTagsBundle() {
        // Loaded once, using the locale current at the first call. A bundle that is not a
        // ListResourceBundle fails the cast with ClassCastException.
        if (tagsBundle == null)
            tagsBundle = (ListResourceBundle) ListResourceBundle.getBundle("com.ibm.gcs.nls.SummarizerTagsBundle", LoggerTree.getLocale());
        return tagsBundle;
    }

    /**
     * returns file pool for storing temporary files that summarizers
     * use and indexer may need to clean up
     *
     * @return file pool for holding files that summarizer has created
     */
    public static FilePool getSummariesFilePool() {
        // This is static and holds the value from the most recent configure(). It is null before
        // any Summarizer is configured.
        return summariesFilePool;
    }

    /**
     * get summarizer
     *
     * @return summarizer that creates summaries
     */
    public Summarizer getSummarizer() {
        return this;
    }

    // gatherer
    private Gatherer gatherer = null;

    // thread group
    private GCSThreadGroup summarizerThreadGroup = null;
    /**
     * configure() replaces this default with the configured thread count.
     */
    private int numSummarizerThreads = 1;

    // summary store
    private String summariesDir = null;
    private SummaryStore summaryStore = null;

    // resource pool
    private int maxResourcePoolSize;
    private ResourcePool resourcePool = null;

    // url pool
    private static URLPool urlPool;

    // file pool for storing temporary files during summarization
    private static FilePool summariesFilePool = null;

    // tags
    private static ListResourceBundle tagsBundle = null;

    // class variables
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.Summarizer");
    private static final String copyright =
            "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

}

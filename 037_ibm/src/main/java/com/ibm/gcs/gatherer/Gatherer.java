package com.ibm.gcs.gatherer;

import com.ibm.gcs.component.Component;
import com.ibm.gcs.component.ComponentRunner;
import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.component.Version;
import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.Globals;
import com.ibm.gcs.crawler.Crawler;
import com.ibm.gcs.resourcepool.ResourcePool;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.URLPool;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Date;
import java.util.Properties;

/**
 * Runs the Crawler and Summarizer as one crawl, keeps the text and graph monitors current and
 * decides when both have run dry. The busy counts and pool sizes below are written under this
 * object's lock by crawlerUpdate and summarizerUpdate, and componentsDone reads them under the
 * same lock.
 */
public class Gatherer extends Component {
    
    // useful for waiting for the gatherer to finish
    public Boolean isDone = new Boolean(false);
    /**
     * Stays false until the first crawlerUpdate. Before that every count and pool size is still
     * zero, which would otherwise already look like a finished crawl.
     */
    private boolean crawlStarted = false;

    // flag to see if stop() has been called
    private boolean askedToDie = false;

    // the configuration file
    private Properties properties = null;

    // the gatherer's thread
    private Thread gathererThread = null;

    // crawler threads
    private GCSThreadGroup crawlerThreadGroup;
    /**
     * Crawler threads busy at the last update, not the configured thread count.
     */
    private int numCrawlers = 0;
    private Crawler crawler;

    // summarizer threads
    private GCSThreadGroup summarizerThreadGroup;
    private int numSummarizers = 0;
    private Summarizer summarizer;

    // URLPool
    private URLPool urlPool;
    private int urlPoolSize = 0;
    private int numURLsDispensed = 0;
    /**
     * Stays 0 until setURLPool is called.
     */
    private int maxNumURLsDispensed = 0;

    // ResourcePool
    private ResourcePool resourcePool;
    private int resourcePoolSize = 0;
    private int numResourcesDispensed = 0;

    // time between updates of the monitors
    private static final int MONITOR_TIME = 500;

    // text based monitor
    private boolean textMonitor = false;
    private int textMonitorRefreshTime = 0;

    // Graph based monitor
    private boolean graphMonitor = false;
    private int graphMonitorRefreshTime = 0;
    private MonitorGraphComponent graphMonitorComponent = null;

    // logger objects
    private final static Logger logger = LoggerTree.getLogger("gcs.gatherer");
    private final static Logger statusMonitorLogger = 
        LoggerTree.getLogger("gcs.status.monitor");
    private final static Logger statusLogger = 
        LoggerTree.getLogger("gcs.status") ; 

    /**
     * Read once when the class is loaded, so changing the status monitor logger's priority later
     * does not turn the thread status display on or off.
     */
    public static boolean crawlerStatus = statusMonitorLogger.debug;
    public static boolean summarizerStatus = statusMonitorLogger.debug;
    public static boolean threadStatus = crawlerStatus || summarizerStatus;

    /**
     * Static, so every Gatherer and the static threadStatusUpdate share these arrays. Thread i
     * owns three columns: its main status at 3i, its internal status at 3i+1, and a space at 3i+2.
     */
    private static char[] CrawlerStatus;
    private static char[] SummarizerStatus;
    private String[] crawlerStatusBars;
    private String[] summarizerStatusBars;
    private static final int NUM_THREAD_STATUS_ROWS = 2;
    /**
     * Width, in characters, that the seven monitor numbers plus the padding before the thread
     * status add up to in updateTextMonitor.
     */
    private static final int NUM_TS_CHARS_INCL_PARAM = 20;
    private static final int NUM_TS_CHARS_WHOLE_LINE = 101;

    /**
     * Creates the Gatherer component with a given configuration.
     * @param parent a reference to the parent class.
     * @param args the arguments passed to the component.
     * @param config the configuration object to use
     * @exception ConfigException if a configuration error occurs.
     **/
    public Gatherer(ComponentRunner parent, String[] args, Config config) 
        throws ConfigException {
        super(parent, "Gatherer", new Version(), args, null);
        configure(config);
    }
    /**
     * Creates the Gatherer component with a given configuration file.
     * @param parent a reference to the parent class.
     * @param args the arguments passed to the component.
     * @param configFile the configuration file to use
     * @exception ConfigException if a configuration error occurs.
     **/
    public Gatherer(ComponentRunner parent, String[] args, String configFile) 
        throws ConfigException {
        super(parent, "Gatherer", new Version(), args, null);

        // read configuration information
        configure(new Config(configFile));
    }

    /**
     * Configures and initializes the Gatherer and the Gatherer's Crawler and
     * Summarizer component.  This is called from the constructor.
     * @exception ConfigException if a configuration error occurs.
     **/
    private void configure(Config config) throws ConfigException {
        Globals globals = config.getGlobals();

        // get the TempFilePool from the globals
        tempFilePool = globals.getTempFilePool();

        // configure the monitors
        configureMonitors(globals);

        // Both components receive this Gatherer. The urlPool and resourcePool fields are set only
        // through setURLPool and setResourcePool, and they are read below only after both
        // constructors have run.
        crawler = new Crawler("Crawler", this, config);
        summarizer = new Summarizer("Summarizer", this, config);

        // initialize the data structures for displaying thread status
        configureThreadStatusInfo(globals);

        // wire itself together
        crawler.setResourcePool(resourcePool);
        summarizer.setURLPool(urlPool);

        // report the priority of the status monitor Logger
        System.out.println("statusMonitor is " + statusMonitorLogger.getPriority());
    }

    /**
     * Checks the current configuration option to see if the text monitor, 
     * graph monitor or both are enabled and sets the monitor variables 
     * accordingly.
     **/
    private void configureMonitors(Globals globals) {
        // set up the monitors
        graphMonitor = globals.isGraphMonitor();
        textMonitor = globals.isTextMonitor();
        graphMonitorRefreshTime = globals.getGraphMonitorRefreshTime();
        textMonitorRefreshTime = globals.getTextMonitorRefreshTime();

        // The graph component exists only when the graph monitor is enabled, so updateGraphMonitor
        // must only run when graphMonitor is true.
        if (graphMonitor) {
            graphMonitorComponent = new MonitorGraphComponent();
        }
    }

    /**
     * Given a positive integer "numThreads", creates a vertical spaced array of number bars in the manner:
     * 12345678901234567890
     * for Crawler threads and/or summarizer threads, respectively.
     **/
    private static String[] makeNumberBars(int numThreads) {
        // Builds one row per digit of the highest thread index, with one column every three
        // characters. For 12 threads the bottom row reads 0 1 2 ... 9 0 1. The top row shows 0
        // above thread 0 and 1 above thread 10, and is blank elsewhere. Each row ends up 3 *
        // numThreads - 1 characters long, matching the status arrays.
        final int spaces = 2; // number of spaces that will divide columns
        String spacer = "";
        for(int i = 0; i < spaces; ++i) spacer += " ";
        // The loop below counts the digits of numThreads - 1, never fewer than one: 10 threads
        // give 1 digit, 11 give 2, and 0 or 1 give 1.
        int digits = 0;       // number of digits in numThreads

        // compute number of digits
        for(int divisor = 1; (divisor < numThreads) || (digits == 0); ++digits, divisor *= 10) ;
        String[] bars = new String[digits];

        // initialize bars
        for(int i = 0; i < digits; ++i) 
            bars[i] = "";

        // populate bars
        for(int thread = 0; thread < numThreads; ++thread) {
            for(int digit = 1, place = digits - 1; place >= 0; digit *= 10, --place) {
                // A higher place prints only at multiples of its power of ten, so the tens row
                // shows a digit every tenth thread.
                if(thread % digit != 0)
                    bars[place] += " ";
                else
                    bars[place] += (thread % (digit * 10)) / digit;
                bars[place] += spacer;
            }
        }
        // Drops only the last of the two spacer characters. The one trailing space left keeps the
        // length at 3 * numThreads - 1.
        for(int place = 0; place < digits; ++place) 
            if(bars[place].length() > 0)
                bars[place] = bars[place].substring(0, bars[place].length() - 1);
        return bars;
    }

    /**
     * Configures and initializes the data structures necessary to display a constantly updated bar of thread status
     * above the mointor.  This bar shows the threads' output by crawler and summarizer parent components respectively
     **/
    private void configureThreadStatusInfo(Globals globals) {
        // Configured thread counts; these locals hide the busy-thread fields of the same names.
        final int numCrawlers = globals.getNumCrawlers();
        final int numSummarizers = globals.getNumSummarizers();
        crawlerStatusBars = makeNumberBars(numCrawlers);
        summarizerStatusBars = makeNumberBars(numSummarizers);
        // Needs at least one thread of each kind, because a count of zero gives a size of -1 and
        // the allocation throws. Slots start blank until their thread reports.
        CrawlerStatus = new char[numCrawlers * 3 - 1];
        for(int i = 0; i < CrawlerStatus.length; ++i) CrawlerStatus[i] = ' ';
        SummarizerStatus = new char[numSummarizers * 3 - 1];
        for(int i = 0; i < SummarizerStatus.length; ++i) SummarizerStatus[i] = ' ';
    }

    /** 
     * Prints the string arrays that represent line numbers of each thread
     **/
    private void printThreadStatusBars() {
        final String lineSeparation = "              ";
        final String threadIdentifier = "           ";
        String leftJustification = "";
        // leading padding of a whole status line
        for(int space = 0; space < NUM_TS_CHARS_WHOLE_LINE; ++space) 
            leftJustification += " ";
        // Spaces as wide as a crawler row, so the summarizer digits keep their column on lines
        // where the crawler has no row or crawler status is off.
        String bar = "";

        // pad line of crawler threads with spaces
        for(int space = 0; space < crawlerStatusBars[0].length(); ++space) 
            bar += " ";
        // Rows are bottom-aligned. When one kind has fewer digit rows, its rows fill the last
        // lines and its column is blank on the earlier ones.
        final int rows = (crawlerStatusBars.length > summarizerStatusBars.length) ? 
            crawlerStatusBars.length : summarizerStatusBars.length;
        for(int row = 0; row < rows; ++ row) {
            String threadStatusLine = leftJustification + threadIdentifier;
            if((crawlerStatus) && (row >= rows - crawlerStatusBars.length))
                threadStatusLine += crawlerStatusBars[row - rows + crawlerStatusBars.length];
            else
                threadStatusLine += bar;
            threadStatusLine += lineSeparation;
            if((summarizerStatus) && (row >= rows - summarizerStatusBars.length))
                threadStatusLine += summarizerStatusBars[row - rows + summarizerStatusBars.length];
            statusMonitorLogger.info(threadStatusLine);
        }
    }

    /**
     * Sets the URLPool used to provide URLs to the Crawler.
     * @param urlPool the URLPool to use.
     **/
    public void setURLPool(URLPool urlPool) {
        this.urlPool = urlPool;
        maxNumURLsDispensed = urlPool.getMaxNumToDispense();
    }

    /**
     * Sets the ResourcePool used to provide resources to the Summarizer.
     * @param resourcePool the ResourcePool to use.
     **/
    public void setResourcePool(ResourcePool resourcePool) {
        this.resourcePool = resourcePool;
    }

    /**
     * Sets the Crawler thread group.
     * @param crawlerThreadGroup the Crawler thread group.
     **/
    public void setCrawlerThreadGroup(GCSThreadGroup crawlerThreadGroup) {
        this.crawlerThreadGroup = crawlerThreadGroup;
    }

    /**
     * Sets the Summarizer thread group.
     * @param summarizerThreadGroup the Summarizer thread group.
     **/
    public void setSummarizerThreadGroup(GCSThreadGroup summarizerThreadGroup) {
        this.summarizerThreadGroup = summarizerThreadGroup;
    }

    /**
     * Starts the gatherer thread, which starts the crawler and summarizer
     * components.
     **/
    public void start() {

        // set the start time
        startTime = new Date();

        // just to make sure
        askedToDie = false;

        // create the gatherer's thread and start it
        gathererThread = new Thread(this, "gatherer");
        // run() executes on this thread, and stop() later notifies and polls this same Thread
        // object.
        gathererThread.start();
    }

    /**
     * Runs the gatherer component, keeps the monitors up to date.
     **/
    public void run() {
        if( statusLogger.info ) statusLogger.info("gatherer.Gatherer:STARTING");

        // Printed once, before the components start, above the status columns of the text monitor
        // lines.
        if(threadStatus) 
            printThreadStatusBars();

        // start the crawler and summarizer components
        crawler.start();
        if (logger.debug) logger.debug("Gatherer: crawler started");

        summarizer.start();
        if (logger.debug) logger.debug("Gatherer: summarizer started");

        // convert monitor times to milliseconds
        textMonitorRefreshTime *= MONITOR_TIME;
        // Refresh settings count MONITOR_TIME steps, so a setting of 4 becomes 2000 ms. The fields
        // hold milliseconds from here on. An enabled monitor needs a positive setting, because
        // zero makes the modulo in the loop divide by zero.
        graphMonitorRefreshTime *= MONITOR_TIME;

        // set up monitor counters so that they'll get updated the first time through  
        long textMonitorCounter = System.currentTimeMillis() - textMonitorRefreshTime;
        // Backdated by one interval so the first pass through the loop updates both monitors
        // immediately.
        long graphMonitorCounter = System.currentTimeMillis() - graphMonitorRefreshTime;

        // make sure only one thread runs at a time and wait for a notify
        synchronized (Thread.currentThread()) {
            // The lock is the gatherer thread itself, which wait() requires and which stop()
            // notifies. The loop ends when stop() sets askedToDie or componentsDone() reports the
            // crawl finished.
            while (!askedToDie && !componentsDone()) {
                long newTime = System.currentTimeMillis();

                /* update the text monitor whenever at least one refresh */
                /* interval has passed since the last update */

                if ((textMonitor)
                    && ((newTime - textMonitorCounter) >= textMonitorRefreshTime)) {
                    // Afterwards the counter moves ahead by whole intervals only, keeping its
                    // phase. With a 2000 ms interval, the counter at 0 and now at 4700, it
                    // advances by 4000, so the next update is due at 6000 rather than 6700.
                    updateTextMonitor();
                    /* advance by the whole intervals passed, not counting the 
                    partial one */
                    textMonitorCounter += newTime - textMonitorCounter -	  
                        ((newTime - textMonitorCounter) % textMonitorRefreshTime); 
                }

                /* update the graph monitor whenever at least one refresh */
                /* interval has passed since the last update */

                if ((graphMonitor)
                    && ((newTime - graphMonitorCounter) >= graphMonitorRefreshTime)) {
                    updateGraphMonitor();
                    /* advance by the whole intervals passed */
                    graphMonitorCounter += newTime - graphMonitorCounter - 
                        ((newTime - graphMonitorCounter) % graphMonitorRefreshTime); 
                }

                try {
                    // Waits at most 500 ms, so the counts and monitors are checked twice a second
                    // even without a notify; an interrupt just starts the next pass.
                    Thread.currentThread().wait(1000 / 2); // wait to be notified
                }
                catch (InterruptedException e) {
                    // intentially blank
                }
            }
        }

        // update the monitors one last time
        if (textMonitor) {
            updateTextMonitor();
        }
        if (graphMonitor) {
            updateGraphMonitor();
        }

        // stop the components
        crawler.stop();
        if (logger.debug) logger.debug("Gatherer: crawler stopped");
        summarizer.stop();
        if (logger.debug) logger.debug("Gatherer: summarizer stopped");

        // Cleanup runs only after both stop() calls have returned.
        tempFilePool.cleanup();
        urlPool.cleanup();

        // print final stats
        stopTime = new Date();
        // getTimeString measures to the current time, not to stopTime.
        Integer nsr = new Integer(getNumResourcesSummarized());

        if( statusLogger.info ) statusLogger.info( "gatherer.Gatherer:FINISHED", nsr, getTimeString() ) ;

        // notify anyone waiting that the gatherer is completely finished
        synchronized (isDone) {
            isDone.notifyAll();
            isDone = new Boolean(true);
        }
    }

    /**
     * Asks the gatherer thread to finish and waits until it has stopped.
     **/
    public void stop() {
        if (logger.debug) logger.debug("Gatherer: stop entered");
        // Read by run() on each pass of its loop.
        askedToDie = true;

        // Must be called after start() and from another thread. gathererThread is null before
        // start(), and when called from the gatherer thread itself isAlive() never turns false, so
        // this loop never ends.
        while (gathererThread.isAlive()) {
            // The notify wakes run() from its half-second wait so it sees askedToDie early. It is
            // repeated until the thread ends because a notify sent while run() is not waiting is
            // lost.
            synchronized (gathererThread) {
                gathererThread.notify();
            }
            Thread.currentThread().yield();
        }

        if (logger.debug) logger.debug("Gatherer: stopped all components");

    }

    /**
     * for the error handler
     **/     
    public void kill( String errorMessage ) {
        // Ends the whole JVM with status 1 without stopping the crawler, the summarizer or the
        // gatherer thread.
        logger.error( errorMessage );
        System.out.println( "\n-----------------------------------------------" ) ;
        System.out.println( "ERROR: GCS exiting..." ) ;
        System.out.println( errorMessage ) ;
        System.out.println( "-----------------------------------------------" ) ;
        System.exit( 1 );
    }

    /**
     * Called by the crawler component every time a thread switches to either
     * waiting for a URL (before it gets one) or processing a URL (after it
     * gets one).
     * This method keeps track of the number of threads currently busy
     * crawling (it uses this information to see if the gatherer is done).
     * @param crawling a boolean that indicates whether the thread is starting
     * to crawl a URL (true) or is waiting for a URL (false).
     **/
    public synchronized void crawlerUpdate(boolean crawling) {

        // update all of the stats
        crawlStarted = true;
        // The group's result becomes the busy count that componentsDone requires to be zero.
        numCrawlers = crawlerThreadGroup.threadCountUpdate(crawling);
        urlPoolSize = urlPool.size();
        numURLsDispensed = urlPool.getNumDispensed();

        if (statusMonitorLogger.trace) {
            statusMonitorLogger.trace("Crawler status update: " + 
                Thread.currentThread().getName() + " thread " +
                (crawling ? " about to crawl; " : " waiting for URL; ") +
                numCrawlers + " crawlers working, " +
                urlPoolSize + " URLs in pool, " +
                (numURLsDispensed - numCrawlers) + " crawled (" +
                getTimeString() + ").");
        }
    }

        /**
         * Called by crawler and summarizer threads to update their status bars
         * Takes a character describing the main status; if the character is '-' the mainStatus is unchanged
         * Takes a character specifying how far along in the internal processing the thread is.
         **/ 
        public static void threadStatusUpdate(char mainStatus) {
            threadStatusUpdate(mainStatus, ' ');
        }
        /**
         * Thread names must start with 'c' or 's' and carry the thread index after the first '-',
         * so a crawler thread whose name ends in -7 writes columns 21 and 22. Any failure is
         * ignored and the update dropped: no '-' makes the whole name the number, a name without a
         * number, or an index past the configured count. Uppercase marks an update not yet
         * reported; getThreadStatusInformation lowercases after each report.
         */
        public static void threadStatusUpdate(char mainStatus, char internalStatus) {
            try {
                String threadName = Thread.currentThread().getName();
                int threadIndex = Integer.valueOf(threadName.substring(threadName.indexOf('-') + 1));
                if(threadName.charAt(0) == 'c') {
                    if(mainStatus != '-')
                        CrawlerStatus[threadIndex * 3] = Character.toUpperCase(mainStatus);
                    CrawlerStatus[(threadIndex * 3) + 1] = Character.toUpperCase(internalStatus);
                }
                if(threadName.charAt(0) == 's') {
                    if(mainStatus != '-')
                        SummarizerStatus[(threadIndex * 3)] = Character.toUpperCase(mainStatus);
                    SummarizerStatus[(threadIndex * 3) + 1] = Character.toUpperCase(internalStatus);
                }
            } catch(Exception e) {}
        }

    /**
     * Called by the summarizer component every time a thread switches to
     * either waiting for a Resource (before it gets one) or processing a
     * Resource (after it gets one).  This method keeps track of the number of
     * threads currently busy summarizing (it uses this information to see if
     * the gatherer is done).
     * @param summarizing a boolean that indicates whether the thread is starting
     * to summarize a Resource (true) or is waiting for a Resource (false).
     **/
    public synchronized void summarizerUpdate(boolean summarizing) {

        // update all of the stats
        numSummarizers = summarizerThreadGroup.threadCountUpdate(summarizing);
        resourcePoolSize = resourcePool.size();
        numResourcesDispensed = resourcePool.getNumDispensed();

        if (statusMonitorLogger.trace) {
            statusMonitorLogger.trace("Summarizer status update: " + 
                Thread.currentThread().getName() + " thread " + 
                (summarizing ? " about to summarize; " : " waiting for resource; ") +
                numSummarizers + " summarizers working, " +
                resourcePoolSize + " resources in pool, " +
                (numResourcesDispensed - numSummarizers) + " summarized (" +
                getTimeString() + ").");
        }
    }

    /**
     * Returns true if all of the components of the gatherer appear to be
     * done.
     **/
    private boolean componentsDone() {

        // these have to be obtained atomically
        boolean urlPoolEmpty = false;
        boolean maxNumURLsReached = false;
        boolean resourcePoolEmpty = false;
        boolean noCrawlers = false;
        boolean noSummarizers = false;
        boolean done = false;
	
        synchronized (this) {
            urlPoolEmpty = (urlPoolSize == 0);
            maxNumURLsReached = (numURLsDispensed >= maxNumURLsDispensed);
            resourcePoolEmpty = (resourcePoolSize == 0);
            noCrawlers = (numCrawlers == 0);
            noSummarizers = (numSummarizers == 0);
            // Done needs a crawl that has begun, no URL work left (pool empty or dispense limit
            // reached), an empty resource pool and no busy thread of either kind.
            done =                                           
                (crawlStarted
                && (urlPoolEmpty || maxNumURLsReached)
                && resourcePoolEmpty
                && noCrawlers
                && noSummarizers);

            if (statusMonitorLogger.trace) {
                statusMonitorLogger.trace("Gatherer status update: Gatherer is " +
                    (done ? "" : "not ") + "done (" +
                    numCrawlers + " crawlers, " + numSummarizers + " summarizers, " +
                    "" + urlPoolSize + " URLs in URLPool, " +
                    resourcePoolSize + " Resources in ResourcePool).");
            }
        }


        /*
         * Based on the above status, we should be done (if not, then quickly
         * return false).  The problem here is that the other threads may fill
         * one or both of the pools in between the "synchronized" block above
         * and the code here that checks the sizes of the URL and resource
         * pools.  We should only do this extra work of obtaining the current
         * size (for those that said we're done in the block above) because
         * their count will not have changed, the pools will only have grown!
         * And when the pools grow, that means that we're not done.  Really.
         */

        if (done) {
            // might be wrong
            // obtain the current pool size as well
            if (!maxNumURLsReached) {
                // Once the dispense limit is reached the URL pool size no longer decides anything,
                // so it is not reread.
                urlPoolSize = urlPool.size();
            }
            // Read outside the lock; the result also replaces the cached size that the monitors
            // show.
            resourcePoolSize = resourcePool.size();

            done = ((resourcePoolSize == 0)
                && (maxNumURLsReached
                || (urlPoolSize == 0)));
        }

        return done;
    }

    /**
     * Returns the current number of crawlers (threads). This number may
     * already be out of date when it is returned.
     * @return the current number of crawlers (threads)
     */
    public int getNumCrawlers() {
        return numCrawlers;
    }

    /**
     * Returns the current number of summarizers (threads). This number may
     * already be out of date when it is returned.
     * @return the current number of summarizers (threads)
     */
    public int getNumSummarizers() {
        return numSummarizers;
    }

    /**
     * Returns the number of URLs currently in the URLPool (waiting to be
     * crawled).
     * @return the number of URLs currently in the URLPool.
     */
    public int getURLPoolSize() {
        return urlPoolSize;
    }

    /**
     * Returns the number of URLs crawled so far.
     * @return the number of URLs crawled so far
     */
    public int getNumURLsCrawled() {
        // Dispensed URLs minus those still being crawled: 50 dispensed with 3 crawlers busy
        // reports 47.
        return numURLsDispensed - numCrawlers;
    }

    /**
     * Returns the max number of URLs it is configured to crawl. This is used
     * to know when the crawl is finished for certain types of crawls.
     * @return the max number of URLs it is configured to crawl
     */
    public int getMaxNumURLsToCrawl() {
        return maxNumURLsDispensed;
    }

    /**
     * Returns the number of Resources currently in the ResourcePool (waiting
     * to be summarized).
     * @return the number of Resources currently in the ResourcePool.
     */
    public int getResourcePoolSize() {
        return resourcePoolSize;
    }

    /**
     * Returns the number of Resources summarized so far.
     * @return the number of Resources summarized so far
     */
    public int getNumResourcesSummarized() {
        // Same rule as getNumURLsCrawled: dispensed resources minus those still being summarized.
        return numResourcesDispensed - numSummarizers;
    }

    /**
     * Updates the text based monitor.
     */
    private void updateTextMonitor() {
        // get all of the information to display on the monitor
        String crawlers = "" + getNumCrawlers();
        String pool = "" + getURLPoolSize();
        String crawled = "" + getNumURLsCrawled();
        String poolMax = "" + getMaxNumURLsToCrawl();
        String summarizers = "" + getNumSummarizers();
        String resourcePool = "" + getResourcePoolSize();
        String summarized = "" + getNumResourcesSummarized();
        String threadStatus = "";
        // Qualified because the local String threadStatus hides the static flag.
        if(Gatherer.threadStatus) {
            int whiteSpace = 0;
            whiteSpace += crawlers.length();
            whiteSpace += pool.length();
            whiteSpace += crawled.length();
            whiteSpace += poolMax.length();
            whiteSpace += summarizers.length();
            whiteSpace += resourcePool.length();
            whiteSpace += summarized.length();
            // Pads so the thread status starts in the same place while the seven numbers total
            // under 20 characters; numbers totalling 13 characters get 7 spaces. At 20 or more no
            // padding is added and the status shifts right.
            if(whiteSpace < NUM_TS_CHARS_INCL_PARAM) 
                for(int space = 0; space < NUM_TS_CHARS_INCL_PARAM - whiteSpace; ++space)
                    threadStatus += " ";
            threadStatus += getThreadStatusInformation();
        }

        // Nine positional arguments for the INFO_MONITOR message, in this order.
        Object[] nl = {crawlers, pool, crawled, poolMax, summarizers, resourcePool, summarized, getTimeString(), threadStatus};

        // display it on the monitor
        statusMonitorLogger.info( "gatherer.Gatherer.INFO_MONITOR", nl );
    }

    /**
     * Returns the status characters of the crawler and summarizer threads,
     * each preceded by its label, and lowercases them afterwards so that the
     * next report shows which threads have updated their status since.
     **/
    private String getThreadStatusInformation() {
        String fillInTheNumbers = "";
        if(crawlerStatus) {
            fillInTheNumbers += "  Crawler: " + String.valueOf(CrawlerStatus);
            for(int i = 0; i < CrawlerStatus.length; ++i) CrawlerStatus[i] = Character.toLowerCase(CrawlerStatus[i]);
        }
        if(summarizerStatus) {
            fillInTheNumbers += "  Summarizer: " + String.valueOf(SummarizerStatus);
            for(int i = 0; i < SummarizerStatus.length; ++i) SummarizerStatus[i] = Character.toLowerCase(SummarizerStatus[i]);
        }
        return fillInTheNumbers;
    }

    /**
     * Returns a string representing the amount of time since the gatherer
     * was started, of the format HH:MM:SS 
     * Where HH is hours, MM is minutes, SS is seconds; 
     * each portion below 10 gets a leading zero
     * @return the amount of time that the gatherer has been running of the 
     * format HH:MM:SS
     */
    private String getTimeString() {
        // get the elapsed time and remove the milliseconds
        int elapsedTime = (int) ((new Date().getTime() - startTime.getTime())
            / 1000);

        // get each portion of time as a number
        int hours = elapsedTime / 3600;
        // With 3725 seconds elapsed this gives 1 hour, 2 minutes and 5 seconds, formatted
        // 01:02:05. Hours do not wrap at 24 and take three digits from 100 on.
        elapsedTime -= hours * 3600;
        int min = elapsedTime / 60;
        elapsedTime -= min * 60;
        int sec = elapsedTime;

        // format into a string
        String hrString = hours + ":";
        if (hours < 10) {
            hrString = "0" + hrString;
        }
        String minString = min + ":";
        if (min < 10) {
            minString = "0" + minString;
        }
        String secString = sec + "";
        if (sec < 10) {
            secString = "0" + secString;
        }

        //concatenate the strings and return
        return hrString + minString + secString;
    }

    /**
     * Updates the graph based monitor.
     */
    private void updateGraphMonitor() {
        // get necessary data and send it to the monitor
        int poolSize = getURLPoolSize();
        int numCrawled = getNumURLsCrawled();
        int numSummarized = getNumResourcesSummarized();
        graphMonitorComponent.update(poolSize, numCrawled, numSummarized);
    }

    /**
     * Returns the crawler component of the gatherer.
     * @return the crawler component of the Gatherer component
     */
    public Crawler getCrawler() {
        return crawler;
    }

    /**
     * Returns the summarizer component of the gatherer.
     * @return the summarizer component of the Gatherer component
     */
    public Summarizer getSummarizer() {
        return summarizer;
    }

    /**
     * True only after run() has finished cleanup and its final report.
     */
    public boolean isDone() {
        return (isDone.equals(Boolean.TRUE));
    }

    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	"(c ) Copyright Examplesoft 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft";

}

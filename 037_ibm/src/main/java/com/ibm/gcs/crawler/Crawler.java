package com.ibm.gcs.crawler;

import com.ibm.gcs.component.Component;
import com.ibm.gcs.component.GCSThread;
import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.component.GCSThreaded;
import com.ibm.gcs.component.ScheduleException;
import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.Globals;
import com.ibm.gcs.component.config.Group;
import com.ibm.gcs.component.config.URLSeed;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.netutil.GCSContentHandlerFactory;
import com.ibm.gcs.netutil.GCSURLStreamHandlerFactory;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.netutil.http.IllegalMimeTypeException;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.resourcepool.ResourcePool;
import com.ibm.gcs.urlpool.BigMemoryURLContainer;
import com.ibm.gcs.urlpool.MemoryURLContainer;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.urlpool.URLCrawlFailedState;
import com.ibm.gcs.urlpool.URLPool;
import com.ibm.gcs.urlpool.URLTobeSummarizedState;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.FilePool;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Owns the URL pool and a group of CrawlerThreads. Each thread takes URLs from the pool and crawls
 * them, then puts the results in the resource pool for the Gatherer.
 */
public class Crawler extends Component implements GCSThreaded 
{

	/** The public Crawler constructor */
	public Crawler(String name, Component superComponent, Config config) throws ConfigException 
	{
		// call parent constructor
		super(name, superComponent);
		// The parent component must be a Gatherer, or this cast throws ClassCastException.
		gatherer = (Gatherer) superComponent;
		configure(config);
	}

	/** configure this component */
	private void configure(Config config) throws ConfigException 
	{
		Globals globals = config.getGlobals();
		
		//urlPool needs the groups to parse patterns for the seeds in the config	
		configureUrlPool(globals, config.getGroups());
		// The Gatherer receives the pool only after it has been seeded. Configuration fails before
		// this point if no seed is usable.
		gatherer.setURLPool(urlPool);

		contentFilePool = globals.getContentFilePool();
		numCrawlerThreads = globals.getNumCrawlers();
		howOftenToGC = globals.getHowOftenToGC();
	}

	private synchronized void configureUrlPool(Globals globals, Group[] groups) throws ConfigException 
	{
		
		urlPool = new URLPool(globals.getURLCollection(), globals.getMaxURLs(), (Gatherer) superComponent);
		
		//get the seeds from the groups
		List seedURLs = getUrlSeeds(groups);
		// Malformed seeds are skipped, so a configuration whose seeds are all malformed also fails
		// here.
		if(seedURLs.isEmpty()) 
		{
			throw new ConfigException("component.config.ConfigException.NO_SEED_URLS");
		}
		
		// convert into a URLContainer[] and then add to the urlPool
		URLContainer[] seedURLArray = (URLContainer[]) seedURLs.toArray(new URLContainer[seedURLs.size()]);		
		urlPool.put(seedURLArray);
		}
	
	/* helper for configureURLPool */
	private List getUrlSeeds(Group[] groups)
	{
		List result = new ArrayList();
		for(int i = 0; i < groups.length; i++ )
		{
			CrawlPattern[] patterns = groups[i].getCrawlPatterns();
			for( int j = 0; j < patterns.length; j++ )
			{
				CrawlPattern pattern = patterns[j];
				URLSeed[] seeds = pattern.getURLSeeds();
				for( int k = 0; k < seeds.length; k++ )
				{
					URL seed;
					try
					{
						// A malformed seed is logged and skipped rather than failing the whole
						// configuration.
						seed = URLProcessor.makeAbsolute(new URL(seeds[k].getURLString()), "");
					}
					catch(MalformedURLException mue)
					{
						logger.warn("crawler.crawler:SKIPSEED", seeds[k]);
						continue;
					}
					URLContainer urlContainer = URLContainerFactory.createURLContainer(seed.toExternalForm(),pattern,true);
					// Seeds are the roots of the crawl, so they start at depth 0.
					urlContainer.setDepth(0);
					result.add(urlContainer);
				}
			}
		}
		return result;
	}

	/**
	 * Set the reference to the Resource Pool into which the
	 * CrawlerThreads put the crawled Resources
	 */
	public void setResourcePool( ResourcePool resourcePool_ ) 
	{
		resourcePool = resourcePool_;
	}
   
  /**
   * Record the start time, create the thread group and start the threads
   */
  public synchronized void start() 
  {
    startTime = new Date();
    crawlerThreadGroup = new GCSThreadGroup( name, this, numCrawlerThreads, gatherer );
    // The Gatherer gets the thread group before any thread is started.
    gatherer.setCrawlerThreadGroup(crawlerThreadGroup);
    // This call runs in the calling thread and does not start a new one.
    run();
  }
      
  /* Start all the crawler threads in the thread group and switch on. */
  public synchronized void run() 
  {
    if ( logger.debug ) logger.debug("Crawlers started");
    Thread.yield();
    crawlerThreadGroup.start();
  }

  /** Stop the threads and perform some cleanup work. */
  public synchronized void stop() 
  {
    // The file pool is cleaned up only after every crawler thread has been interrupted and joined,
    // so no thread is still writing to it.
    crawlerThreadGroup.interruptAndJoin(new ScheduleException("crawler.ScheduleException.STOP"));
	contentFilePool.cleanup();
    stopTime = new Date();
  }

  /*
   * Create a CrawlerThread.
   */
  public synchronized Thread createThread( GCSThreadGroup group ) 
  {
    return new CrawlerThread(this, group);
  }

	/**
	 * This is static, so every Crawler shares it and the last one configured sets its value.
	 */
	public static FilePool getContentFilePool()
	{
		return contentFilePool;
	}    
  
	/**
	 * Represents each thread of a thread group that do all the real crawling
	 *
	 */
	static class CrawlerThread extends GCSThread 
	{
		/**
		 * This Thread implements the algorithm for each thread (get URL/crawl
		 * URL/... ) until the Gatherer wants to stop the crawling
		 * 
		 * It needs a constructor and a reference to its Containing Crawler to make use
		 * of the data of the Gatherer
		 */
		public CrawlerThread( Crawler parentCrawler, GCSThreadGroup group ) 
		{
			// call the super class constructor
			super("crawler", group);
			// hold a reference to the Crawler
			crawler = parentCrawler;
		}
    
		/**
		 * The implementation of the crawling algorithm
		 */
		public void run() 
		{
			// tell the thread group that it is awake
			GCSThread.incrAwakeCount();

			if (logger.debug) logger.debug("Begin run for " + this.getName());

			if (Gatherer.crawlerStatus) 
			{
				Gatherer.threadStatusUpdate('a');			
			}
		
			URLContainer crawlURL = null;
			ResourceCollection crawlResource = null;
		
			// The loop ends only on a ScheduleException from urlPool.get() or an OutOfMemoryError
			// while crawling. Every other failure continues with the next URL.
			try
			{
			for( ; ; ) 
			{
				// get URL to crawl
				if(logger.debug) logger.debug ("waiting for URL at urlPool.get()");
				try 
				{
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('w');
					}
							
					crawlURL = crawler.urlPool.get();
					// A null URL, or one with a null string, is logged and the thread asks for
					// another.
					if ((crawlURL == null) || (crawlURL.getURLString() == null))
					{

						if (Gatherer.crawlerStatus) 
						{
							Gatherer.threadStatusUpdate('w','0');
						}
				
						logger.warn("crawler.crawler:NULLURL");
						continue; // go back to get a new URL
					}

				}
				catch (ScheduleException e) 
				{

					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('w','s');
					}
				
					if (logger.debug) 
							logger.debug("stopping thread " + getName());
				
					if (crawlURL != null)
						crawlURL.setState(new URLCrawlFailedState(e));

					crawlURL = null;
					crawlResource = null;
					break;
				}
				catch (Exception jseErr) 
				{
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('w','e');
					}
				
					if (logger.info) logger.info( "crawler.URLPOOLGET_Exception", jseErr.getLocalizedMessage(), (crawlURL == null ? "" : crawlURL.getURLString()));
					jseErr.printStackTrace();
					crawlURL = null;
					crawlResource = null;
					if(logger.debug) logger.debug(jseErr);
					continue;
				}

				// The DB2 check comes last, so it takes precedence over the two instanceof checks.
				// Any other container type reports '?'.
				if (Gatherer.crawlerStatus) 
				{
					String toStat = "?";
					if ( crawlURL instanceof MemoryURLContainer ) 
					toStat = "m";
					if ( crawlURL instanceof BigMemoryURLContainer ) 
					toStat = "b";
					String urlNam = crawlURL.getClass().getName();
					if( urlNam.endsWith("DB2URLContainer") ) 
					toStat = "d";
					Gatherer.threadStatusUpdate('c',toStat.charAt(0));
				}
			
				if (logger.debug) logger.debug("crawling URL from urlPool.get(): "+crawlURL.getURLString());
				// get Resource from crawler
				try 
				{
					// get and crawl Resource
					crawlResource = crawlURL.getDSC();
				
					if (crawlResource == null) 
					{
						throw new URLCrawlException( crawlURL.getURLString(), "Null Resource");
					}

				}
				catch (URLCrawlException e) 
				{
					// A URL already in a final state is logged as not modified;
					// otherwise the crawl failed and is logged as a warning.
					if(crawlURL.getState() != null && crawlURL.getState().isFinal()) 
					{

						if (Gatherer.crawlerStatus) 
						{
							Gatherer.threadStatusUpdate('c','n');
						}
					
						if (logger.info) logger.info( "crawler.NOT_MODIFIED", crawlURL.getURLString());
					}
					else 
					{

						if (Gatherer.crawlerStatus) 
						{
							Gatherer.threadStatusUpdate('c','e');
						}
					
						logger.warn( "crawler.GETDSC_URLCrawlException", e.getLocalizedMessage(), crawlURL.getURLString());
						// print the stack trace when the message reads "null"
						if (e.getLocalizedMessage().equals("null")) 
						{	
							e.printStackTrace();
						}
						// if getDSC results in a URLCrawlException, the
						// crawlURL is in the failed state
						crawlURL.setState(new URLCrawlFailedState(e));
					}
					// References are dropped so a failed URL and its resource can be collected
					// before the next get().
					crawlURL = null;
					crawlResource = null;
					continue; // go back to get another URL
				}
				catch (NullPointerException npe) 
				{
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('c','0');
					}
				
						logger.warn( "crawler.GETDSC_NullPointerException", npe.getLocalizedMessage(), crawlURL.getURLString());
					npe.printStackTrace();
					crawlURL.setState(new URLCrawlFailedState(npe));
					crawlURL = null;
					crawlResource = null;
					continue; // go back to get another URL
				}
				catch (IllegalMimeTypeException ime) 
				{
					// if getDSC results in a IllegalMimeTypeException, the
					// crawlURL is in the failed state
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('c','i');
					}
					logger.warn("crawler.GETDSC_IllegalMimeTypeException", ime.getLocalizedMessage(), crawlURL.getURLString());
					crawlURL.setState(new URLCrawlFailedState(ime));
					crawlURL = null;
					crawlResource = null;
					continue; // go back to get another URL
				}
				catch (OutOfMemoryError oome) 
				{
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('c','o');
					}
					// Running out of memory stops the whole Gatherer and ends this thread.
					crawlURL = null;
					crawlResource = null;		
					logger.warn(oome.getMessage());
					crawler.gatherer.kill("OUT_OF_MEMORY_ERROR");
					break;
				}
		  
				if (Gatherer.crawlerStatus) 
				{
					Gatherer.threadStatusUpdate('s');
				}
			
				// give the Resource to the Gatherer for summarizing
				crawlURL.setState(new URLTobeSummarizedState());
				if (logger.info) logger.info( "crawler.TO_BE_SUMMARIZED_X", crawlURL.getURLString());
					crawlURL = null;

				if (Gatherer.crawlerStatus) 
				{
					Gatherer.threadStatusUpdate('p');
				}
			
				crawler.resourcePool.put( crawlResource );
				crawlResource = null;
				/* Run the garbage collector every howOftenToGC URLs. */  
				if(crawler.urlsHandled++ % crawler.howOftenToGC == 0 )
				{
					// urlsHandled is post-incremented, so the first URL (count 0) triggers a GC.
					// With howOftenToGC = 100, collection runs at counts 0, 100 and 200.
					// howOftenToGC must be positive, because zero makes the modulo throw
					// ArithmeticException.
					if (Gatherer.crawlerStatus) 
					{
						Gatherer.threadStatusUpdate('g','c');
					}
		
					System.gc();
		    
					if(logger.debug) 
					logger.debug("Garbage collected, free memory: " + Runtime.getRuntime().freeMemory() + " / " + Runtime.getRuntime().totalMemory());
				}

				if (Gatherer.crawlerStatus) 
				{
					Gatherer.threadStatusUpdate('o','k');
				}

			}// end while(true)
		
			}
			finally
			{
				// tell the thread group that this thread is exited
				GCSThread.decrAwakeCount();
			}
		}// end run()
    
    // reference to the Crawler
    private final Crawler crawler;
  }
   

  private Gatherer gatherer = null;

  private GCSThreadGroup crawlerThreadGroup = null;
  
  /** Number of Crawler Threads for concurrent crawling */
  private int numCrawlerThreads;

  /** Run garbage collector every this many URLs processed. */
  private int howOftenToGC;
  /** Count of the URLs this crawler had processed. */
  private int urlsHandled=0;

  private int maxResourcePoolSize;
  
  /** Reference to ResourcePool into which the CrawlerThreads put the Resources */
  private ResourcePool resourcePool;

  /** Reference to URLPool and from where URLs are got from the CrawlerThreads */
  private URLPool urlPool;

  static 
  {
	  // These JVM-wide factories can each be set only once, and a second call throws an Error.
	  // Running them in a static initializer calls them once per class load.
	  URL.setURLStreamHandlerFactory(new GCSURLStreamHandlerFactory());
	  URLConnection.setContentHandlerFactory(new GCSContentHandlerFactory());
  }

  /** File pool for the crawled content. */
  private static FilePool contentFilePool = null;    
  
  private static final Logger logger = LoggerTree.getLogger("gcs.crawler","com.ibm.gcs.nls.GCSBundle");

  private static final String copyright = "Licensed Materials - Property of IBM\n"
  + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
  + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with IBM Corporation";

}

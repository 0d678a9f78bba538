package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.URLPoolConfig;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.ImplementationException;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A URLCollection implementation that stores it's entries in
 * an in-memory hash table
 */

public class BigMemoryURLCollection implements URLCollection
{
  /**
   * Default constructor
   */  
  
  public BigMemoryURLCollection()
  {
    // The table grows past this initial capacity as needed. A null lastModifiedMap means there is
    // no incremental data, so put() restores nothing.
    urlTable = new Hashtable(DEFAULT_COLLECTION_SIZE);
    visitedPool = new DefaultVisitedPool();
    lastModifiedMap = null;
    // Holding this logger at "warn" keeps its info records from being written until the parameter
    // constructor opens the incremental file.
    lastModifiedLogger.setPriority("warn");
  }
  
  /**
   * Used to load a URLCollection from persistent storage. This will occur
   * if the URLCollection is configured for incremental gathers.
   * 
   * @throws ConfigException  Thrown if the construction parameters are bogus
   * @param params    The only argument should be "incremental-crawl-file" and 
   *                  contain a full path name.
   */
    
  public BigMemoryURLCollection(URLPoolConfig.Pair[] params) throws ConfigException
  {
    // this() builds the tables and leaves incremental logging off, so an early return below keeps
    // a plain in-memory collection.
    this();             // Call the default constructor
    
    Logger logger = LoggerTree.getLogger("gcs.url.crawler.lastModified");

    // First do some rudimentary checking of the input arguments
    if(params.length > 1)
      throw new ConfigException ("component.config.ConfigException.URLCOLLECTION_PARAMS");
    
    // With zero parameters, or none named "incremental-crawl-file", this stays null and the
    // constructor returns without loading anything.
    String incrFile = null;
    
    for (int i = 0; i < params.length; i++)
      if (params[i].name.equals("incremental-crawl-file"))
        incrFile = params[i].value;
        
    // lastModifiedMap stays null here, which put() treats as "no incremental data".
    if (incrFile == null)
      return; // We don't have an incremental crawl file to load
    
    // Need to create File object to pass to new FileReader() 
    File incrFileObj = new File(incrFile);

    // Maps each URL to its last-modified value
    lastModifiedMap = new HashMap();
    String line;

    // Open the file and load in all the old data
    if (incrFileObj.exists()) {
      BufferedReader inStream = null;
      try{
        inStream = new BufferedReader(new FileReader(incrFileObj));
        line = inStream.readLine();
    
        while(line != null)
        {
          int separator = line.indexOf(' ');
          if (separator >= 0)
            lastModifiedMap.put(line.substring(0, separator),
                                line.substring(separator + 1)); // Cache it
          line = inStream.readLine();
        }
      } catch (java.io.IOException ioe) {
        if (BigMemoryURLCollection.logger.debug) BigMemoryURLCollection.logger.debug(ioe);
        BigMemoryURLCollection.logger.warn("urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", 
                     incrFile,
                     ioe.getMessage());
      } finally {
        if (inStream != null) {
          try { inStream.close(); } catch (IOException closeEx) { }
        }
      }
      // The map is loaded with the data. Now we open the logger and setup its write buffer.
    }
    // The "%m\r\n" pattern writes each record as the bare message plus CRLF, the same line format
    // the loader above reads.
    try {
      logger.setLogFile(incrFile, "%m\r\n"); 
    } catch(IOException ioe) {
      if (BigMemoryURLCollection.logger.debug) BigMemoryURLCollection.logger.debug(ioe);
      BigMemoryURLCollection.logger.warn("urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
                  incrFile,
                  ioe.getMessage());
          
      // Dropping the map means put() restores no last-modified values when the file cannot be
      // written.
      lastModifiedMap = null;
      logger.setPriority("warn");  // Disable the logger
      return;
    }
    
    // Enable the logger and dump the data in lastModifiedMap
    logger.setPriority("info");
    // Every loaded entry is logged again in "URL value" form so it is in the file the next run
    // reads.
    for(Iterator it = lastModifiedMap.keySet().iterator(); it.hasNext();)
    {
      Object obj = it.next();
      logger.info((String)obj + " " + lastModifiedMap.get(obj));
    }  
  }
  
    
  /**
   * Returns the number of URL containers in its URLtable
   */
  public final int size()
  {
    // Counts only entries waiting in urlTable; URLs already handed out by get() sit in the visited
    // pool and are not counted.
    return numElements;
  }
  
  /**
   * Checks if the URLCollection contains any URLs
   */
  public boolean isEmpty()
  {
    return ( (size() == 0) ? true : false);
  }
  
  /**
   * Returns the next URL. Return null if the is no URL container
   * in URLtable. 
   */
  public synchronized URLContainer get() throws ImplementationException
  {

    // Entries come out in whatever order Hashtable.keys() yields, not in insertion order.
    if (isEmpty()) return null;
    Enumeration en = urlTable.keys();
    Object key = en.nextElement();
    URLContainer urlc = (URLContainer)(urlTable.remove(key));
    if(urlc != null){
      // Moving the container into the visited pool makes a later put() of the same URL only merge
      // annotations instead of queueing it again.
      String visitedPoolKey = makeKey(urlc);
      if(logger.debug)
        logger.debug("BigMemoryURLCollection.get(): put " + urlc.getURLString() +
            " into visited pool");
      visitedPool.put(visitedPoolKey,urlc);
    }
    numElements--;
    
    return urlc;
  }
  
  /**
   * UnaryPredicate not yet implemented
   */
  public synchronized URLContainer get(UnaryPredicate predicate)
  {
    throw new NotImplementedException();
  }
  
  /**
   * Puts a set of URLContainers into the collection
   *
   * @param urlcs the set of URLContainers
   */
  public synchronized void put(URLContainer[] urlcs)
  {
    for (int i = 0; i < urlcs.length; i++)
      put(urlcs[i]);    
  }
  
  /**
   * Puts a URLContainer into the collection
   *
   * @param urlc the URLContainer
   */
  public synchronized void put(URLContainer urlc)
  {
    // The same URL string keys both the visited pool and urlTable, so only an exact string match
    // counts as a duplicate.
    String key = makeKey(urlc);
    URLContainer oldurl;
    String urlcString = urlc.getURLString();
    
    // Case 1: the URL is in the list of visited URL list
    // Input the annotation and exit so that the URL wouldn't be added to the pool
    
    oldurl = visitedPool.get(key);

    // A URL already handed out by get() is never queued again; its new annotations go to the
    // container handed out earlier.
    if (oldurl != null) {
      if(logger.debug) logger.debug(urlcString + " already in the visited pool!"); 
      // need to add the annotation and let this not included in the URL pool
      if (urlc.hasAnnotations())
         oldurl.addAnnotations(urlc.getAnnotations());
    // Case 2: URL already something in the URL pool table
    // add the annotation and exit so that the URL wouldn't be added in the pool again
    } else if(urlTable.containsKey(urlc.getURLString()) == true) {
      // annotate the current parent(i.e.urlc) to the existing url w/ the same URL
      URLContainer existingURL = (URLContainer) (urlTable.get(urlc.getURLString()));
      // The duplicate container itself is discarded; only its annotations are kept on the queued
      // entry.
      if(urlc.hasAnnotations()){
        existingURL.addAnnotations(urlc.getAnnotations());
        if(logger.debug) logger.debug("BigMemoryURLCollection:put, URL " + urlc.getURLString() +
          " not added but its parents added to existing entry in the pool");
      }    
      // Case 3: need to add the URL to the pool
    } else {
      if(logger.debug) logger.debug("BigMemoryURLCollection:put, URL " + urlc.getURLString() +
        " added to the pool");   
      urlTable.put(urlc.getURLString(), urlc);
      numElements++;
    }

    // Restore the last-modified value loaded from the incremental crawl file
    try {
      // This acts on the container passed in, even when cases 1 or 2 did not store it. A value
      // that is not a long, or a container that is not a MemoryURLContainer, is silently ignored.
      if (lastModifiedMap != null && lastModifiedMap.containsKey(key)) {
        ((MemoryURLContainer)urlc).setLastModified(Long.parseLong((String)lastModifiedMap.get(key)));
      }    
    } catch(NumberFormatException e) {  // Key not represented as a long
    } catch(ClassCastException e2) {    
      // urlc is not a MemoryURLContainer
    }
    
    // set the state of the new or existing URL to to_be_crawled
    urlc.setState(new URLTobeCrawledState());
    
      
  }
  
  /**
   * Returns a string representation of this URLCollection
   */
  public synchronized String toString()
  {
    return "{ size : " + size() + "\n urlTable : " + urlTable.toString() + "}";
    
  }
  
  /**
   * The destuctor-esque method called when the URLCollection is shutdown
   * May save stuff to persistent storage
   */
  public synchronized void cleanup()
  {
    // Not implemented because BigMemoryURLCollection currently doesn't
    // write anything to persistent storage
  }
  
  /**
   * Prints the contents of the URLCollection
   */
  public void print()
  {
    if(logger.debug)
      logger.debug("Number of Elements = " + size());
    
    if(logger.debug)
      logger.debug("*** URL TABLE ***");

    if (logger.debug) logger.debug ("patched out by QRS");
  }
    
  //
  // Private methods
  //
  
  private String makeKey(URLContainer urlc)
  {
    // The URL string is the single key used for both urlTable and the visited pool.
    return urlc.getURLString();
  }


  private VisitedPool visitedPool = null;
  private int numElements = 0;
  private Hashtable urlTable = null;
  /**
   * Initial capacity only; it is not a limit on the number of entries.
   */
  private final int DEFAULT_COLLECTION_SIZE = 1000;
  private HashMap lastModifiedMap;
  private static final Logger logger = LoggerTree.getLogger("gcs.crawler.BigMemoryURLCollection");
  private static final Logger lastModifiedLogger = LoggerTree.getLogger("gcs.url.crawler.lastModified"); 
  private static final Logger urlLogger = LoggerTree.getLogger("gcs.url.crawler.pool");

 private static final String copyright = "Licensed Materials - Property of Examplesoft\n"
          + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
          + "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n"
          + "US Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation";
  
  /**
   * Demo that queues eight URLs, then drains them with get() until the collection is empty.
   */
  public static void main(String args[])
  {
    try
    {
      BigMemoryURLCollection pool = new BigMemoryURLCollection();
      URLContainerFactory.setClassName("com.ibm.gcs.component.BigMemoryURLCollection$SampleURLContainer");
      
      pool.put(URLContainerFactory.createURLContainer("http://software.corp.example"));
      pool.put(URLContainerFactory.createURLContainer("ftp://www.corp.example"));
      pool.put(URLContainerFactory.createURLContainer("ftp://public.corp.example"));
      pool.put(URLContainerFactory.createURLContainer("ftp://archive.example"));
      pool.put(URLContainerFactory.createURLContainer("http://w3.corp.example"));
      pool.put(URLContainerFactory.createURLContainer("http://w3.software.corp.example"));
      pool.put(URLContainerFactory.createURLContainer("http://w3.software.corp.example/users/"));
      pool.put(URLContainerFactory.createURLContainer("http://w3.software.corp.example/users/jdoe"));
      pool.print();
    
      while (!pool.isEmpty())
      {
        URLContainer urlc = pool.get();
        if(logger.debug)
          logger.debug("GOT " + urlc.getURLString());
      }
    
      pool.print();
    }
    catch (Exception e)
    {
      if(logger.debug)
        logger.debug(e);
    }
  }
}

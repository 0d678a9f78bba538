/*
 * Keeps a crawler's queue of URLs in DB2 tables, with two in-memory buffers in front of the
 * database: a put cache of newly found URLs waiting to be written, and a cache queue of URLs
 * loaded for dispensing. Each constructor parses its parameters, connects and makes sure the
 * tables exist through initDB, then builds the caches in init. put buffers containers;
 * writePutCache and writeCollection remove duplicates, filter each URL through
 * put(DB2URLContainer, Transaction) and insert the rest in one batch. get flushes the put cache,
 * refills from the revisit queue when memory is empty, and in non-distributed mode records each
 * dispensed URL until its state becomes final. Distributed mode writes every put at once, hides
 * loaded URLs and recounts size on every call.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.component.config.Globals;
import com.ibm.gcs.component.config.URLPoolConfig;
import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.URLCollection;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLState;
import com.ibm.gcs.urlpool.URLTobeCrawledState;
import com.ibm.gcs.util.LRUHashCache;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
* A persistent URLCollection backed by DB2 tables.
* 
*/

public class DB2URLCollection implements URLCollection {

  /**
   * Three loggers: class diagnostics, load timings in load, and the status and configuration
   * messages logged by the constructors and initDB.
   */
  static final Logger  logger = LoggerTree.getLogger("gcs.db.component.DB2URLCollection");
  static final Logger  plogger = LoggerTree.getLogger("gcs.performance");
  static final Logger gcsLogger = LoggerTree.getLogger("gcs.status.config");

  /**
   * Static, so init's last assignment applies to every instance in the JVM.
   */
  private static boolean isDistributed = false;

  /**
   * Static flag that init resets to true; writeCollection clears it the first time it finds the
   * cache queue full.
   */
  private static boolean firstCache = true;

  /**
   * 1440 hours, which is 60 days; used when revisitHours is absent, negative or not a number.
   */
  private static final int DEFAULT_REVISIT_HOURS = 60*24;

  /**
   * 60 × 60 × 1000 = 3,600,000 ms.
   */
  private static final long MS_PER_HOUR = 60*60*1000;

  /**
   * With no parameters every default applies: cache size 1000, default driver and database name,
   * incremental crawling and 1440 revisit hours.
   */
  public DB2URLCollection() {
    this(new URLPoolConfig.Pair[0]);
  }

  /**
   * Package-level constructors call init directly and skip initDB, so no connection setup or table
   * creation happens here.
   */
  DB2URLCollection(int size, boolean keepAnnotations) {
    this(size, keepAnnotations, false);
  }

  DB2URLCollection(int size, boolean keepAnnotations, boolean isDistributed) {
    init( size, keepAnnotations, isDistributed, true, DEFAULT_REVISIT_HOURS );
  }

  /**
   * A name is taken only while its variable still holds its starting value, so a repeated name is
   * logged as unknown; for the boolean flags a later "true" can still replace an earlier "false".
   */
  public DB2URLCollection( URLPoolConfig.Pair[] params ) {
    String size = null;
    String driver = null;
    String dbname = null;
    String user = null;
    String password = null;
    boolean keepAnnotations = false;
    boolean isDistributed = false;
    String revisitSummaries = null;
    int    revisitHours = -1;
    for (int i = 0; i < params.length; i++) {
      String name = params[i].name;
      if (size == null && name.equals("cacheSize")) {
        size = params[i].value;
      } else if (driver == null && name.equals("driver")) {
        driver = params[i].value;
      } else if (dbname == null && name.equals("dbname")) {
        dbname = params[i].value;
      } else if (user == null && name.equals("user")) {
        user = params[i].value;
      } else if (password == null && name.equals("password")) {
        password = params[i].value;
      } else if (keepAnnotations == false && name.equals("keepAnnotations")) {
        if( params[i].value != null ){
          // Boolean.valueOf yields true only for "true" in any letter case; any other text gives
          // false.
          keepAnnotations = Boolean.valueOf( params[i].value ).booleanValue();
        }
      } else if (isDistributed == false && name.equals("isDistributed")) {
        if( params[i].value != null ){
          isDistributed = Boolean.valueOf( params[i].value ).booleanValue();
        }
      } else if( revisitSummaries == null && name.equals("revisitSummaries")) {
        if( params[i].value != null ){
          revisitSummaries = params[i].value.trim();
        }
      } else if( revisitHours == -1 && name.equals("revisitHours")) {
        if( params[i].value != null ){
          try{
            // A non-numeric value becomes 1440; a negative one such as "-5" passes here and is
            // replaced at the check below.
            revisitHours = Integer.parseInt( params[i].value );
          } catch(NumberFormatException nfe ) {
            revisitHours = DEFAULT_REVISIT_HOURS;
          }
        }
      } else {
        logger.warn( "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", params[i].name+"." );
      }
    }

    int cacheSize;
    // cacheSize is parsed without a catch, so a non-numeric value throws NumberFormatException out
    // of the constructor.
    if (size != null) cacheSize = Integer.parseInt(size);
    else cacheSize = DEFAULT_CACHE_SIZE;

    if( revisitHours < 0 ) {
      revisitHours = DEFAULT_REVISIT_HOURS; //Just in case.
    }
    if( gcsLogger.info ) gcsLogger.info( "db.component.DB2URLCollection.REVISIT_HOURS", revisitHours+"" );

    boolean incrementalCrawling = true;
    // Incremental crawling is off only when revisitSummaries, trimmed, equals "all" in any case: "
    // ALL " turns it off, while a missing value or "some" keeps it on.
    if( revisitSummaries == null || ! revisitSummaries.toLowerCase().equals( "all" ) ) {
      incrementalCrawling = true;
    } else {
      incrementalCrawling = false;
    }

    if( gcsLogger.info ) {
      if( incrementalCrawling ) {
        gcsLogger.info( "db.component.DB2URLCollection.INCREMENTAL" );
      } else {
        gcsLogger.info( "db.component.DB2URLCollection.NOT_INCREMENTAL" );
      }
    }

    // initDB runs before init because init's computeSize already queries the revisit queue.
    initDB( driver, dbname, user, password, keepAnnotations );

    init(cacheSize,keepAnnotations,isDistributed, incrementalCrawling, revisitHours );
  }

  /**
   * Same rules as the array constructor, but Hashtable keys are unique, so each name is seen at
   * most once, and in no set order; each value is cast to String.
   */
  public DB2URLCollection( Hashtable params ) {
    String size = null;
    String driver = null;
    String dbname = null;
    String user = null;
    String password = null;
    boolean keepAnnotations = false;
    boolean isDistributed = false;
    String revisitSummaries = null;
    int     revisitHours = -1;
    for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
      String name =  (String)e.nextElement();
      String value = (String)params.get(name);
      if (size == null && name.equals("cacheSize")) {
        size = value;
      } else if (driver == null && name.equals("driver")) {
        driver = value;
      } else if (dbname == null && name.equals("dbname")) {
        dbname = value;
      } else if (user == null && name.equals("user")) {
        user = value;
      } else if (password == null && name.equals("password")) {
        password = value;
      } else if (keepAnnotations == false && name.equals("keepAnnotations")) {
        if( value != null ) keepAnnotations = Boolean.valueOf( value ).booleanValue();
      } else if (isDistributed == false && name.equals("isDistributed")) {
        if( value != null ) isDistributed = Boolean.valueOf( value ).booleanValue();
      }  else if( revisitSummaries == null && name.equals( "revisitSummaries" ) ) {
        if( value != null ) revisitSummaries = value.trim();
      } else if( revisitHours == -1 && name.equals("revisitHours")) {
        if( value != null ) {
          try{
            revisitHours = Integer.parseInt(value);
          } catch(NumberFormatException nfe ) {
            revisitHours = DEFAULT_REVISIT_HOURS;
          }
        }
      } else {
        logger.warn("db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", name+".");
      }
    }

    int cacheSize;
    if (size != null) cacheSize = Integer.parseInt(size);
    else cacheSize = DEFAULT_CACHE_SIZE;

    if( revisitHours < 0 ) {
      revisitHours = DEFAULT_REVISIT_HOURS; //Just in case.
    }
    if( gcsLogger.info ) gcsLogger.info( "db.component.DB2URLCollection.REVISIT_HOURS", revisitHours+"" );

    boolean incrementalCrawling = true;
    if( revisitSummaries == null || ! revisitSummaries.toLowerCase().equals( "all" ) ) {
      incrementalCrawling = true;
    } else {
      incrementalCrawling = false;
    }

    if( gcsLogger.info ) {
      if( incrementalCrawling ) {
        gcsLogger.info( "db.component.DB2URLCollection.INCREMENTAL" );
      } else {
        gcsLogger.info( "db.component.DB2URLCollection.NOT_INCREMENTAL" );
      }
    }

    initDB( driver, dbname, user, password, keepAnnotations );

    init(cacheSize,keepAnnotations,isDistributed, incrementalCrawling, revisitHours );
  }

  /**
   * Fills in a default driver and database name when either is null or empty, initializes the
   * ConnectionManager and tries to create the tables. Any connection failure, or any SQL error
   * other than the one accepted at the checks below, is logged and turned into a bare Error, which
   * stops construction.
   */
  private void initDB( String driver, String dbname, String user, String password, boolean keepAnnotations )
    throws DB2ComponentException
  {
    if (driver == null || driver.length() == 0) {
      driver = "COM.ibm.db2.jdbc.app.DB2Driver";
      if( logger.debug )
        logger.debug("DB2URLCollection:  \"driver\" not specified, so using default driver: "+driver+".");
    }
    if (dbname == null || dbname.length() == 0) {
      dbname = "GCS";
      if( logger.debug )
        logger.debug("DB2URLCollection:  \"dbname\" not specified, so using default DB: "+dbname+".");
    }

    if( gcsLogger.info )
      gcsLogger.info( "db.component.DB2URLCollection.DB2CONNECT",
          new String[]{dbname, user, password == null ? null : "********", driver} );
    try{
      // For example, dbname "GCS" gives the JDBC URL "jdbc:db2:GCS".
      ConnectionManager.initialize( driver, "jdbc:db2:" + dbname, user, password);
    } catch( Throwable t ) {
      if( gcsLogger.error )
        gcsLogger.error( "\nDB ERROR:  " + t.getMessage() );
      throw new Error();
    }

    Transaction tx = new Transaction();
    try{
      if( logger.debug )
        logger.debug("DB2URLCollection:  Checking for DB tables in "+dbname );
      DB2TableAdmin.createTables( tx );
      tx.commit();
      if( logger.info )
        logger.info( "db.component.DB2URLCollection.CREATED_TABLES", dbname );
    }catch( TransactionException te ){
      // Only this accepted error code or SQL state means the database is already set up; anything
      // else is fatal.
      if( te.getSQLException().getErrorCode() != -601 && !"X0Y32".equals(te.getSQLException().getSQLState()) ){ //Error code for "table already exists".
        if( gcsLogger.error )
          gcsLogger.error( "DB ERROR:  " + te.getMessage() );
        throw new Error();
      }
      if( logger.info )
        logger.info( "db.component.DB2URLCollection.FOUND_TABLES", dbname );
      // The links table is tried on its own, so it is still created if absent when createTables
      // stopped on an existing table.
      if( keepAnnotations ){
        try{
          tx = new Transaction();
          LinksTableDef.createTable( tx );
          tx.commit();
        }catch( TransactionException linktx ){
          if( linktx.getSQLException().getErrorCode() != -601 && !"X0Y32".equals(linktx.getSQLException().getSQLState()) ){ //Error code for "table already exists".
            if( gcsLogger.error )
              gcsLogger.error( "DB ERROR:  " + linktx.getMessage() );
            throw new Error();
          }
          if( logger.info )
            logger.info( "db.component.DB2URLCollection.FOUND_TABLES", dbname );
        }
      }
    }
  }




  /**
   * Sizes every cache from the cache size. Example: 4 crawlers and size 1000 give a 4000-entry
   * seen cache and a put cache limit of 500.
   */
  private void init( int size, boolean keepAnnotations, boolean isDistributed, boolean incrementalCrawling, int revisitHours ) {
    // The Vector's capacity serves as the cache limit: load and writeCollection add only up to
    // capacity minus current size, so the capacity does not grow.
    cacheQueue = new Vector(size);
    cachedUrls = new HashSet( size );
    int numCrawlers = Globals.getNumCrawlersStatic();
    wasSeenCache = new LRUHashCache(numCrawlers*size);
    System.out.println( "(DB2URLCollection) Made a wasSeenCache of size: "+numCrawlers+" * "+size );
    PUT_CACHE_SIZE = size/2;
    urlPutCache = new Vector(PUT_CACHE_SIZE);
    //Cut-off time handed to the revisit queue.
    long revisitMs = System.currentTimeMillis() - (((long)revisitHours)*MS_PER_HOUR);
    // The cutoff is now minus revisitHours; with 1440 hours it lies 60 days back.
    Timestamp switchover = new Timestamp( revisitMs );
    db2Queue = new DB2RevisitQueue( switchover );
    db2visited = new DB2VisitedPool();
    // Only distributed jobs replace db2hidden here; the field initializer has already created one.
    if (isDistributed)
      db2hidden = new DB2HiddenQueue();
    //Set container-specific variables.
    DB2URLContainer.setIncrementalCrawling( incrementalCrawling );
    this.keepAnnotations = keepAnnotations;
    DB2URLContainer.setKeepAnnotations( this.keepAnnotations );
    mySize = 0;
    DB2URLCollection.isDistributed = isDistributed;
    dispensed = new Hashtable();
    //MUST compute size AFTER calling the above lines...
    this.size = computeSize();
    firstCache = true;
  }

  /**
   * Returns the number of URLs still to be dispensed.
   * For distributed jobs the value is recomputed on every call.
   */
  public synchronized int size(){
    // Non-distributed jobs keep the count current through get, put and the write methods.
    // Distributed jobs share the queue with other machines, so they recount each time.
    if( isDistributed ){
      size = computeSize();
    }
    return size;
  }

  /**
   * In one repeatable-read transaction, counts the rows in the revisit queue and, in
   * non-distributed mode, first locks the dispensed containers and drops those that have reached a
   * final state. The result is that count minus the URLs still dispensed: 120 rows with 20
   * dispensed gives 100. handleThrowable always throws, so the -1 starting values never reach the
   * return.
   */
  private int computeSize(){
    int num = -1;
    int notDispensed = -1;

    Transaction tx = null;
    DB2URLContainer[] dispensedContainers = null;
    try {
      tx = new Transaction(Connection.TRANSACTION_REPEATABLE_READ);

      if (logger.trace)
        logger.trace("DB2URLCollection:size, entered.");
      if (!isDistributed) {
        dispensedContainers = lockContainers(dispensed.values());
      }
      num = db2Queue.num(tx);
      if (!isDistributed) {
        flushDispensed(tx);
      }
      tx.commit();

    } catch (Throwable t) {
      if (logger.debug)
        logger.debug("DB2URLCollection:  Error [" + t.getMessage() + "] while getting size.");
      handleThrowable(tx, t);
    } finally {
      unlockContainers(dispensedContainers);
    }
    if( logger.trace )
      logger.trace( "DB2URLCollection:size, num in db = "+num+", num dispensed = "+dispensed.size() );
    notDispensed = num - dispensed.size();

    if( logger.trace )
      logger.trace( "DB2URLCollection:size, exiting "+notDispensed );
    return notDispensed;
  }

  /**
   * Counts URLs held in memory, in the put cache and the cache queue together, not rows in the
   * database.
   */
  public synchronized int mySize() {
    return mySize;
  }

  public synchronized boolean isEmpty() {
    // Anything still in memory means not empty, without touching the database; otherwise the
    // answer rests on size().
    return (mySize > 0) ? false : (size() == 0);
  }

  /**
   * Flushes the put cache before loading, so newly found URLs reach the database, and possibly the
   * cache queue, ahead of a reload. Returns the front of the cache queue, or null when nothing can
   * be loaded.
   */
  public synchronized URLContainer get() {

    //If there are no URLs in memory...
    if (cacheQueue.isEmpty()) {
      writePutCache();
    }
    if (cacheQueue.isEmpty()) {
      load(db2Queue, cacheQueue, cachedUrls);
    }
    DB2URLContainer container = null;
    String url = null;
    if (!cacheQueue.isEmpty()) {
      container = (DB2URLContainer)cacheQueue.firstElement();
      url = container.getURLString();
      cacheQueue.removeElement(container);
      cachedUrls.remove(url);
      mySize--;
      if (!isDistributed) {
        // A dispensed URL stays in this table until flushDispensed sees a final state, so load and
        // put skip it while it is being crawled.
        dispensed.put(url, container);
        size--;
        if( logger.trace )
          logger.trace( "DB2URLCollection:get, putting "+url+" in dispensed" );
      }
    }
    if( logger.trace )
      logger.trace( "DB2URLCollection:get, returning "+url );
    return container;
  }

  public synchronized URLContainer get(UnaryPredicate criterion) {
    throw new NotImplementedException();
  }

  ////// PRIVATE METHODS \\\\\\\\\\

  /**
  * Load the current cache from the given queue.
  **/
  private void load(DB2Queue queue, Vector cacheQueue, HashSet cachedUrls ) {
    Date startTime = null;
    if( logger.debug )
      logger.debug( "DB2URLCollection:  load, preparing to load  URLs from the DB..." );
    if( plogger.debug ) {
      startTime = startTimer();
    }
    Transaction tx = new Transaction(Connection.TRANSACTION_REPEATABLE_READ);
    // When called from get the queue is empty, so this equals the full capacity.
    int toGet = cacheQueue.capacity() - cacheQueue.size(); //Always want to add as many as will fit.
    DB2URLContainer[] dispensedContainers = null;
    Enumeration urlsToCrawl = null;
    try{
      if (!isDistributed) {
        dispensedContainers = lockContainers(dispensed.values());
        flushDispensed(tx);
      }
      //Dispensed URLs may come back from the queue, so ask for that many more.
      urlsToCrawl = isDistributed ? queue.getURLContainers( toGet, tx ) : queue.getURLContainers( toGet+dispensed.size(), tx );

      if (dispensedContainers != null) {
        unlockContainers(dispensedContainers);
        dispensedContainers = null;
      }
      if (urlsToCrawl != null && urlsToCrawl.hasMoreElements()) {
        while (urlsToCrawl.hasMoreElements() && toGet > 0) {
          DB2URLContainer nextUrl = (DB2URLContainer)urlsToCrawl.nextElement();
          String nextUrlString = nextUrl.getURLString();
          //Verify that it's not already in memory.
          //IMPORTANT:  Do this check BEFORE setting hide = true!
          if (isDistributed || !dispensed.containsKey(nextUrlString)) {
            cacheQueue.addElement(nextUrl);
            cachedUrls.add(nextUrl.getURLString());
            mySize++;
            toGet--;
            //Set the state to "to be crawled".
            if (!(nextUrl.getState(tx) instanceof URLTobeCrawledState))
              nextUrl.setState(new URLTobeCrawledState(), tx);
            if (isDistributed) {
              // The hide flag is saved in the same transaction, so other machines skip this URL.
              nextUrl.setHide(true);
              nextUrl.getData().save(tx);
            }
          }
        }
      }
      tx.commit();
    } catch (Throwable t) {
      handleThrowable(tx,t);
    } finally {
      if (dispensedContainers != null)
        unlockContainers(dispensedContainers);
    }
    // Print the time of a load from the db.
    if( plogger.debug ) {
      // The count logged is what the cache queue holds after loading, including any entries that
      // were already there.
      plogger.debug( "Loaded " + this.cacheQueue.size() + " into cache in " + stopTimer(startTime) + " from DB" );
    }
  }

  /** Buffers small batches in the put cache; larger batches and distributed jobs are written directly. */
  public synchronized void put(URLContainer[] containers )
        throws DB2ComponentException {
    if( (containers.length > PUT_CACHE_SIZE) || isDistributed ) {
      writeArrayCollection(containers);
    } else {
      if( (containers.length + urlPutCache.size())  > PUT_CACHE_SIZE )
        writePutCache();
      for( int i = 0; i < containers.length; i++ ) {
               urlPutCache.addElement( containers[i] );
        }
        mySize += containers.length;
        size   += containers.length;
    }
  }

  /**
   Write the array of URLContainers out to the database.  Deals with duplicates in the array.
  */
  private void writeArrayCollection( URLContainer[] containers ) {
    if(containers.length == 0) return;
    Vector tempPutCache = new Vector( containers.length );
    for( int i = 0; i < containers.length; i++ ) {
        tempPutCache.addElement( (DB2URLContainer)containers[i] );
    }
    writeCollection(tempPutCache);
  }
  
  
   /** Write the urlPutCache out to the database. */
  private void writePutCache() {
    // The counters drop by the whole buffer because writeCollection adds back only what it keeps.
    // Example: 10 buffered, 7 new, 3 placed in the cache queue gives size −10 + 7 and mySize −10 +
    // 3.
    writeCollection( urlPutCache );
    mySize -= urlPutCache.size();
    size   -= urlPutCache.size();
    urlPutCache.removeAllElements();
  }

  /**
   Write the Vector of URLContainers out to the database.  Deals with duplicates in the Vector.
  */
  private void writeCollection( Vector putCollection ) {
    if( putCollection.size() == 0 ) return;
    int numElements = putCollection.size();
    Hashtable uniqueURLs = new Hashtable();
    for( int i = 0; i < numElements; i++ ){
      DB2URLContainer aurl = (DB2URLContainer)putCollection.elementAt( i );
      if( aurl == null ) continue;
      String aurlstr = aurl.getURLString();
      if( uniqueURLs.containsKey( aurlstr ) ){
        //We select the annotations from the first copy we encounter.
        //This assumes that the annotation values are equivalent.
        if( keepAnnotations ) {
          DB2URLContainer firstCopy = (DB2URLContainer)uniqueURLs.get( aurlstr );
          DB2AnnotationsList dbal = aurl.getDB2AnnotationsList();
          Enumeration anEnum = dbal.getModifiedAnnotations();
          dbal.resetModifiedList();
          while( anEnum.hasMoreElements() ){
            firstCopy.addAnnotation( (Annotation)anEnum.nextElement() );
          }
        }
      } else {
        uniqueURLs.put( aurlstr, aurl );
      }
    }
    PreparedTransaction tx = new PreparedTransaction();
    Hashtable annotations = new Hashtable();
    Hashtable urls = new Hashtable();
    // The locks are released in finally, or in the catch just below before handleThrowable throws.
    DB2URLContainer[] lockedContainers = lockContainers( uniqueURLs.values() );
    try{
      for( Enumeration e2 = uniqueURLs.keys(); e2.hasMoreElements(); ){
        String aurlstr = (String)e2.nextElement();
        DB2URLContainer aurl = (DB2URLContainer)uniqueURLs.get( aurlstr );
        try{
          boolean wasPut = put( aurl, tx );
          if( wasPut ) {
            urls.put( aurl.getURLString(), aurl.getDB2URLRow() );
            // Until the cache queue first fills, new URLs go straight into memory. After that they
            // do so only when the capacity covers every undispensed URL, for example capacity 1000
            // with size() 800.
            if( (firstCache || cacheQueue.capacity() >= size()) ) {
              int numFree = cacheQueue.capacity() - cacheQueue.size();
              if( numFree > 0 ) {
                cacheQueue.addElement( aurl );
                mySize++;
              } else if( firstCache ) {
                firstCache = false;
              }
            }
          }
          //Parcel out the new/modified DB2Annotations.
          if( keepAnnotations ){
            DB2AnnotationsList dbal = aurl.getDB2AnnotationsList();
            Enumeration anEnum = dbal.getModifiedAnnotations();;
            while( anEnum.hasMoreElements() ){
              DB2Annotation da = (DB2Annotation)anEnum.nextElement();
              // Keyed by makeHashKey, so equal annotations from different URLs are saved only
              // once.
              annotations.put( DB2AnnotationHelper.makeHashKey( da ), da );
            }
            dbal.resetModifiedList();
          }
        } catch (TransactionException te) {
          // A failure for one URL is logged and skipped; the others still go into the batch.
          logger.warn("db.component.DB2URLCollection.DB_TRANSACTION_ERROR", aurl.getURLString(), te.getMessage() );
        }
      }
    } catch( Throwable t ) {
      logger.warn("db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",t.getMessage() );
      unlockContainers( lockedContainers );
      handleThrowable(tx,t);
    }
    try{
      //Insert any new URLs into the URLTable using batch mode.
      DB2URLRow.saveAll( urls.elements(), tx );
      //Insert all of the DB2Annotations into the database using batch mode.
      if( keepAnnotations ){
        DB2AnnotationHelper.saveAll( annotations.elements(), tx );
      }
      tx.commit();
      this.size += urls.size();
    } catch( Throwable t ) {
      logger.warn("db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",urls);
      if( logger.debug )
        logger.debug( " REASON:  " +t.getMessage() );
      handleThrowable(tx, t);
    } finally {
      unlockContainers( lockedContainers );
    }
  }

  /**
  * Writes out what's left in the putCache at destruction.
   */
  protected void finalize() throws Throwable {
    // Flushes whatever is still buffered when the object is garbage collected.
    writePutCache();
  }

  public void cleanup() {
  }


  /**
   * Ignores null and rejects containers of any other type. Flushes when the buffer is exactly full
   * before adding; distributed jobs flush after every put.
   */
  public synchronized void put(URLContainer container) {
        if( container == null ) return; //Don't put null elements into the collection.
        if (!(container instanceof DB2URLContainer)) {
          throw new ImplementationException("Not implemented for "+container.getClass()+"(" + container.getURLString() + ")");
        }
        if( urlPutCache.size() == PUT_CACHE_SIZE )
          writePutCache();
        urlPutCache.addElement(container);
        mySize++;
        size++;
        //Flush the cache after each put if this is a distributed job.
        if( isDistributed ) writePutCache();
  }

  /**
  * Do the dirty work of checking to see if the URL has already been visited, and if not,
  * add it to the queue.
  *
  * @return  True if the URL was put in the queue, or false if not.
  */
  protected boolean put(DB2URLContainer container, Transaction tx)
    throws TransactionException {
    boolean wasPut = false;
    String urlString = container.getURLString();
    if( wasSeen( urlString ) ){
      //do nothing
    } else {
      //Add this URL to the wasSeen cache so we don't try to
      //put it again from this crawler.  We may try to add
      //it again later, though.
      markAsSeen( urlString );
      if( cachedUrls.contains(urlString) ){
        //do nothing
        if( logger.trace )
          logger.trace( "DB2URLCollection:put, skipping, "+urlString+" already waiting to be crawled." );
      } else if( dispensed.containsKey(urlString) ){
        //do nothing
        if( logger.trace )
          logger.trace( "DB2URLCollection:put, skipping, "+urlString+" already waiting to be crawled." );
      } else {
        container.getData().refresh( tx );
        //If hidden queue contains container, do nothing.
        if( !isDistributed || !db2hidden.contains( container, tx ) ){
          //If db2queue doesn't contain container, fill its members in and persist.
          if( !db2Queue.contains( container, tx ) ){
            //If visited doesn't contain container, fill its members in and persist.
            if( !db2visited.contains( container, tx ) ){
              db2Queue.insert( container );
              wasPut = true;
              if( logger.debug )
                logger.debug( "DB2URLCollection:put, added, "+urlString+" to be crawled." );
            } else{
              //we've visited it, do nothing.
              if( logger.trace )
                logger.trace( "DB2URLCollection:put, skipping, "+urlString+" already visited." );
            }
          } else {
            //it's in the db queue, do nothing.
            if( logger.trace )
              logger.trace( "DB2URLCollection:put, skipping, "+urlString+" already waiting to be crawled." );
          }
        } else {
          //it's in the hidden queue, we're already handling it on another machine
          if( logger.trace )
            logger.trace( "DB2URLCollection:put, skipping, "+urlString+" already waiting to be crawled." );
        }
      }
    }
    return wasPut;
  }

  /**
   * Drops each dispensed entry whose state is null or final, so that URL can be dispensed or put
   * again. Callers lock the containers first.
   */
  private void flushDispensed(Transaction tx) throws TransactionException {
    if( logger.trace )
      logger.trace( "DB2URLCollection:flushDispensed, called with "+dispensed+", "+dispensed.size() );
    for (Enumeration e = dispensed.keys(); e.hasMoreElements(); ) {
      String url = (String)e.nextElement();
      URLState state = ((DB2URLContainer)dispensed.get(url)).getState(tx);
      if( logger.trace )
        logger.trace("DB2URLCollection:flushDispensed, got "+state+" for "+url);
      if (state == null || state.isFinal()) {
        dispensed.remove(url);
      if( logger.debug )
        logger.debug("DB2URLCollection:flushDispensed, flushed "+url+" , state = "+(state == null ? null : state.getName()) );
      }
    }
    if( logger.trace )
      logger.trace( "DB2URLCollection:flushDispensed, exiting "+dispensed+", "+dispensed.size() );
  }

  /**
   * Locks each container and returns the array, which fixes the set that unlockContainers later
   * releases even if the collection changes in between.
   */
  private DB2URLContainer[] lockContainers( Collection dbuc ){
    DB2URLContainer dbucs[] = (DB2URLContainer[])(dbuc.toArray( new DB2URLContainer[dbuc.size()] ) );
    for( int i = 0; i < dbucs.length; i++ ) {
      dbucs[i].lock();
    }
    return dbucs;
  }

  private void unlockContainers( DB2URLContainer[] dbus ){
    // A null array means nothing was locked, which is what callers pass when the lock step was
    // skipped or already undone.
    if( dbus == null ) return;
    for( int i = 0; i < dbus.length; i++ ){
      dbus[i].unlock();
    }
  }


  void print(String what) {
    if( logger.debug )
      logger.debug("DB2URLColl::"+what);
  }

  /**
   * The starting value is replaced by init with half the cache size.
   */
  private int PUT_CACHE_SIZE = 100;
  private Vector    urlPutCache;
  Vector    cacheQueue;  //To be used in load() and get()
  /**
   * Holds the URL strings of entries that load placed in cacheQueue, so put can reject them
   * without a query.
   */
  HashSet   cachedUrls;
  DB2Queue       db2Queue;
  DB2VisitedPool db2visited = new DB2VisitedPool();

  /** Used only for distributed crawling */
  DB2HiddenQueue db2hidden = new DB2HiddenQueue();

  /**
   * Number of undispensed URLs as this instance counts them; mySize counts only those held in
   * memory.
   */
  private int size;
  int mySize = 0;

  boolean keepAnnotations;

  /**
   * Maps a URL string to the container get handed out; filled only in non-distributed mode.
   */
  Hashtable dispensed;
  LRUHashCache wasSeenCache;

  static final int DEFAULT_CACHE_SIZE = 1000;

  private boolean wasSeen( String urlString ){
    // Only whether the key is present matters; the stored value is never read.
    Object result = wasSeenCache.get( urlString );
    return result != null;
  }

  private void markAsSeen( String urlString ) {
    wasSeenCache.put( urlString, "" );
  }

    /** Handle the throwable, and throw a DB2ComponentException */
  private void handleThrowable(Transaction tx, Throwable t) throws DB2ComponentException {
    if( logger.debug )
      logger.debug( "Handling throwable: "+t.getMessage() );
    if( logger.debug )
      logger.debug( t );
    if (t instanceof TransactionException) {
      throw new DB2ComponentException(t.getMessage());
    } else if (t instanceof DB2ComponentException) {
      throw (DB2ComponentException)t;
    } else if (t instanceof RuntimeException) {
      if( tx != null )
        tx.abort();
      throw (RuntimeException)t;
    } else if (t instanceof Error) {
      if( tx != null )
        tx.abort();
      throw (Error)t;
    } else {
      if( tx != null )
        tx.abort();
      throw new DB2ComponentException(t.getMessage());
    }
  }

  private Date startTimer() {
    return new java.util.Date();
  }

  /**
   * Elapsed time since start, formatted like "250 ms".
   */
  private String stopTimer( Date start ) {
    return new String( (new java.util.Date().getTime() - start.getTime() ) + " ms" );
  }


}

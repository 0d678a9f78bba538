package com.ibm.gcs.db.component;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.crawler.URLCrawlException;
import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;
import com.ibm.gcs.urlpool.MemoryURLContainer;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLState;
import com.ibm.gcs.urlpool.URLSummarizedState;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DB2URLContainer extends MemoryURLContainer {

  private static final Logger logger       = LoggerTree
                                               .getLogger( "gcs.db.component.db2urlcontainer" );
  private static final Logger urlLogger    = LoggerTree
                                               .getLogger( "url" );

  private DB2URLRow           urldata;

  private DB2AnnotationsList  annotations;

  private URLState            state;

  private URLState            initialURLState;

  private int                 depth        = -1;

  private CrawlPattern        crawlPattern;

  private Timestamp           lastModifiedDate;

  private Timestamp           lastVisitedDate;

  private static boolean      annOff       = false;

  private static boolean      isIncremental = false;

  final static int            MAX_URL_LENGTH      = 250;

  static final String         CLASS_ID     = "db.component.DB2URLContainer";

  public DB2URLContainer() {
  }

  public DB2URLContainer( String urlStr ) {
    setURLString( urlStr );
  }

  public DB2URLContainer( String urlStr, Annotation annotation ) {
    this( urlStr );
    addAnnotation( annotation );
  }

  public DB2URLContainer( String urlStr, URLContainer annotator ) {
    this( urlStr );
    // A fresh empty annotation is made with this URL as annotatee and the given container as
    // annotator.
    Annotation annotation = new DictionaryAnnotation( null );
    annotation.setAnnotatee( this );

    addAnnotation( annotation, annotator );
  }

  public DB2URLContainer( String urlStr, URLContainer annotator,
      Annotation annotation ) {
    this( urlStr );
    addAnnotation( annotation, annotator );
  }

  public DB2URLContainer( String urlStr, CrawlPattern cp ) {
    this( urlStr );
    setCrawlPattern( cp );
  }

  public DB2URLContainer( String urlStr, URLContainer annotator, CrawlPattern cp ) {
    this( urlStr, annotator );
    setCrawlPattern( cp );
  }

  public DB2URLContainer( String urlStr, URLContainer annotator,
      CrawlPattern cp, Annotation annotation ) {
    this( urlStr, annotator, annotation );
    setCrawlPattern( cp );
  }

  public DB2URLContainer( String urlStr, CrawlPattern cp, Annotation annotation ) {
    this( urlStr, annotation );
    setCrawlPattern( cp );
  }

  DB2URLContainer( String urlStr, Hashtable data ) {
    setData( urlStr, data );
  }

  public DB2URLContainer( String url_str, CrawlPattern cp, Boolean isseed ) {
    this( url_str, cp );

    // getDepth() may read the row; depth is only written when it is not already 0.
    if( isseed.booleanValue() && getDepth() != 0 ) {
      setDepth( 0 );
    }
  }

  /**
   * Set the string representation of the url contained by this object
   * 
   * @param url
   *          <code>String</code> representation of the url
   */
  public void setURLString( String url ) {
    setData( url, (Hashtable) null );
  }

  /**
   * Get the string representation of the url contained by this object
   * 
   * @return url <code>String</code> representation of the url
   */
  public String getURLString() {
    return super.getURLString();
  }

  /**
   * The URL is set only once; a later call keeps the first URL and only logs a warning. urlstr
   * must be non-null on the first call because trim() is called on it.
   */
  void setData( String urlstr, Hashtable data ) {
    if( logger.trace ) {
      logger.trace( "setData, called with {" + urlstr + "," + data + "}" );
    }

    if( getURLString() != null ) {
      if( logger.warn ) {
        logger.warn( "db.component.DB2URLContainer.URL_ALREADY_SET", new String[] {
            urlstr, getURLString()
        } );
      }

    } else {
      super.setURLString( urlstr.trim() );

      urlstr = getURLString();

      // The limit is checked on the trimmed string, so surrounding blanks do not count toward
      // MAX_URL_LENGTH.
      if( urlstr.length() > MAX_URL_LENGTH ) {
        final String[] params = new String[] {
            "max char for URL is " + MAX_URL_LENGTH, urlstr
        };

        if( logger.warn ) {
          logger.warn( "db.component.DB2URLContainer.INVALID_URL", params );
        }
        throw new DB2ComponentException( "db.component.DB2URLContainer.INVALID_URL", params );
      }

      urldata = new DB2URLRow( urlstr, data );
      // The annotation list is null for containers built while annotations are off; the annotation
      // methods test annOff rather than this field.
      annotations = annOff ? null : new DB2AnnotationsList( this );
    }
    if( logger.trace ) {
      logger.trace( "setData, data set for " + urldata.getURLString() );
    }
  }

  /**
   * Access to the backing data row.
   * 
   * @return the <code>DB2URLRow</code> that backs this container.
   */
  DB2URLRow getData() {
    return urldata;
  }

  DB2URLRow getDB2URLRow() {
    return urldata;
  }

  /**
   * Set the crawl pattern for this URLContainer
   * 
   * @param cp
   *          <code>CrawlPattern</code> for this URL
   */
  public void setCrawlPattern( CrawlPattern cp ) throws DB2ComponentException {
    PreparedTransaction tx = null;
    try {
      tx = new PreparedTransaction();
      setCrawlPattern( cp, tx );
      tx.commit();
    } catch( Throwable t ) {
      // The inner call already aborts tx for failures other than TransactionException; null is
      // passed here so tx is not aborted a second time.
      handleThrowable( null, t );
    }
  }

  /**
   * Get the <code>CrawlPattern</code> for this URL
   * 
   * @return <code>CrawlPattern</code> for this URL
   * @exception DB2ComponentException
   *              thrown,
   * @see com.ibm.gcs.component.config.CrawlPattern
   */
  public CrawlPattern getCrawlPattern() throws DB2ComponentException {
    // Once loaded or set, the pattern is never re-read from the row.
    if( crawlPattern != null ) {
      return crawlPattern;
    }

    Transaction tx = new Transaction();

    crawlPattern = getCrawlPattern( tx );

    try {
      tx.commit();
    } catch( TransactionException te ) {
      throw new Error( te.getMessage() );
    }

    return crawlPattern;
  }

  /**
   * Set the <code>CrawlPattern</code> for this URL while using an already
   * existing <code>Transaction</code>
   * 
   * @param cp
   *          <code>CrawlPattern</code> for this URL
   * @param tx
   *          <code>Transaction</code> this is a part of
   */
  public void setCrawlPattern( CrawlPattern cp, PreparedTransaction tx )
      throws DB2ComponentException {
    lock();
    // The field is set before persisting, so the cached pattern holds cp even if keepCrawlPattern
    // fails and this method throws.
    crawlPattern = cp;

    try {
      String cp_id = CrawlPatternPool.keepCrawlPattern( cp, tx );

      // in case the cp_id is null, just keep cp and info for caching
      if( cp_id != null ) {
        urldata.setObject( "CRAWL_PATTERN_ID", cp_id );
      }

    } catch( Throwable t ) {
      if( logger.warn ) {
        String msg[] = {
            "crawlPattern", getURLString(), t.getMessage()
        };

        logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", msg );
      }

      handleThrowable( tx, t );
    } finally {
      unlock();
    }
  }

  /**
   * Get the <code>CrawlPattern</code> for this URL while using an already
   * existing <code>Transaction</code>
   * 
   * @param tx
   *          <code>Transaction</code> this is a part of
   * @return <code>CrawlPattern</code> for this URL
   * @exception DB2ComponentException
   *              thrown,
   * @see com.ibm.gcs.component.config.CrawlPattern
   */
  public CrawlPattern getCrawlPattern( Transaction tx )
      throws DB2ComponentException {
    if( crawlPattern != null ) {
      return crawlPattern;
    }

    lock();
    try {
      String cp_id = (String) urldata.getObject( "CRAWL_PATTERN_ID", tx );
      crawlPattern = CrawlPatternPool.getCrawlPattern( cp_id, tx );
    } catch( Throwable t ) {
      if( logger.warn ) {
        String msg[] = {
            "crawlPattern", getURLString(), t.getMessage()
        };

        logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", msg );
      }

      handleThrowable( tx, t );
    } finally {
      unlock();
    }

    return crawlPattern;
  }

  /**
   * Set the depth of this url in it's crawl
   * 
   * @param depth
   *          <code>int</code> depth of this url
   */
  public void setDepth( int depth ) {
    lock();
    try {
      urldata.setObject( "DEPTH", new Integer( depth ) );
      this.depth = depth;
    } catch( Throwable t ) {
      if( logger.warn ) {

        String msg[] = {
            "depth", getURLString(), t.getMessage()
        };

        logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", msg );
      }

      handleThrowable( null, t );
    } finally {
      unlock();
    }
  }

  /**
   * Gets the depth of this URL in the crawl
   * 
   * @return <code>int</code> depth of the current URL, or -1 if the depth
   *         has not been set
   * 
   * @exception DB2ComponentException
   *              thrown,
   */
  public int getDepth() throws DB2ComponentException {
    // -1 marks an unset depth; a null DEPTH column leaves it at -1, so each call reads the row
    // again until a depth is set.
    if( depth >= 0 ) {
      return depth;
    }

    Transaction tx = new Transaction();

    depth = getDepth( tx );

    try {
      tx.commit();
    } catch( TransactionException te ) {
      throw new Error( te.getMessage() );
    }

    return depth;
  }

  public int getDepth( Transaction tx ) throws DB2ComponentException {
    if( depth >= 0 ) {
      return depth;
    }

    Integer dd = null;
    lock();
    try {
      dd = (Integer) urldata.getObject( "DEPTH", tx );
      if( dd != null ) {
        this.depth = dd.intValue();
      }
    } catch( Throwable t ) {
      handleThrowable( tx, t );
    } finally {
      unlock();
    }

    return depth;
  }

  /**
   * Sets the current state of the <code>URLContainer</code>
   * 
   * @param st
   *          <code>URLState</code> of the url
   */
  public void setState( URLState st ) {
    Transaction tx = new Transaction();

    try {
      setState( st, tx );
      tx.commit();
    } catch( TransactionException te ) {
      throw new Error( te.getMessage() );
    }
  }

  /**
   * Set the state of the <code>URLContainer</code> using an existing
   * <code>Transaction</code>
   * 
   * @param st
   *          <code>URLState</code> of the url
   * @param tx
   *          <code>Transaction</code> to use
   */
  public void setState( URLState st, Transaction tx ) {
    lock();
    try {
      if( logger.trace ) {
        logger.trace( "setState, called with " + st + " for " + getURLString() );
      }

      // The state held before the first change is captured once, possibly by a database read, so
      // getInitialURLState() and isIncremental() still see the pre-crawl state after updates.
      if( initialURLState == null ) {
        initialURLState = getState( tx );
      }

      String state = st.getName();
      int state_id = DB2StatesDef.get( state );

      // The three state columns are written together under the row's monitor so other writers of
      // urldata do not interleave between them.
      synchronized( urldata ) {
        urldata.setObject( "STATE", state );
        Date tmst = st.getTimeStamp();

        // A plain Date is replaced by a Timestamp and written back into st, so the caller's state
        // and the stored TIME hold the same object.
        if( !( tmst instanceof Timestamp ) ) {
          tmst = new Timestamp( tmst.getTime() );
          st.setTimeStamp( tmst );
        }

        urldata.setObject( "TIME", (Timestamp) tmst );

        urldata.setObject( "STATE_ID", new Integer( state_id ) );
      }

      // Only final states are saved here; other states stay in the row until save(tx) is called.
      if( st.isFinal() ) {
        urldata.save( tx );
      }
    } catch( Throwable t ) {
      if( logger.warn ) {

        String msg[] = {
            "state", getURLString(), t.getMessage()
        };

        logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", msg );
      }

      handleThrowable( tx, t );
    } finally {
      // The cached state is replaced even when persisting failed, so getState() returns st
      // afterwards.
      state = st;

      unlock();
    }
  }

  /**
   * Gets the current state of the <code>URLContainer</code>
   * 
   * @return URLState <code>URLState</code> of the current url
   * 
   * @exception DB2ComponentException
   *              thrown,
   */
  public URLState getState() throws DB2ComponentException {
    if( state == null ) {
      Transaction tx = new Transaction();

      state = getState( tx );

      try {
        tx.commit();
      } catch( TransactionException te ) {
        throw new Error( te.getMessage() );
      }
    }

    return state;
  }

  /**
   * Gets the state of the <code>URLContainer</code> using an existing
   * <code>Transaction</code>
   * 
   * @return <code>URLState</code> of the current URL
   * @param tx
   *          <code>Transaction</code> to use
   * @exception DB2ComponentException
   *              thrown,
   */
  public URLState getState( com.ibm.gcs.db.util.Transaction tx )
      throws DB2ComponentException {
    if( state == null ) {
      lock();

      try {
        Integer state_id = (Integer) urldata.getObject( "STATE_ID", tx );

        Timestamp time = (Timestamp) urldata.getObject( "TIME", tx );

        // A missing STATE_ID is treated as state id 0.
        state = DB2StatesDef.buildURLState(
            ( state_id == null ? 0 : state_id.intValue() ), time, null );
      } catch( Throwable t ) {

        if( logger.warn ) {
          String msg[] = {
              "state", getURLString(), t.getMessage()
          };

          logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", msg );
        }

        handleThrowable( tx, t );
      } finally {
        // Runs even on failure, so the first state read becomes the initial state.
        if( initialURLState == null ) {
          initialURLState = state;
        }

        unlock();
      }
    }
    return state;
  }

  protected URLState getInitialURLState() {
    if( logger.debug ) {
      logger.debug( "getInitialURLState, returning " + initialURLState );
    }

    if( initialURLState == null ) {
      initialURLState = getState();
    }

    return initialURLState;
  }

  void save( PreparedTransaction tx ) throws DB2ComponentException {
    lock();
    try {
      urldata.save( tx );
      if( annotations != null ) {
        annotations.save( tx );
      }
    } catch( Throwable t ) {
      handleThrowable( tx, t );
    } finally {
      unlock();
    }
  }

  /**
   * Get the hide status
   * 
   * @param tx
   *          the <code>Transaction</code> containing this call
   * @return the current hide status
   * @exception TransactionException
   *              thrown
   */
  public boolean getHide( Transaction tx ) throws TransactionException {
    // HIDE is stored as an Integer; any non-zero value means hidden.
    return ( ( (Integer) urldata.getObject( "HIDE", tx ) ).intValue() != 0 ) ? true
        : false;
  }

  /**
   * If hide is true, addition of this query containing url to the result set
   * will be blocked. Otherwise, it will be normal as before.
   * 
   * @param hide
   *          boolean flag to set the current hide status
   */
  public void setHide( boolean hide ) {
    // Hide is written as 1 or 0 to match the check in getHide().
    if( hide ) {
      urldata.setObject( "HIDE", new Integer( 1 ) );
    } else {
      urldata.setObject( "HIDE", new Integer( 0 ) );
    }
  }

  /**
   * get the current priority of this tuple
   * 
   * @param tx
   *          the <code>Transaction</code> containing this call
   * @return the current priority
   * @exception TransactionException
   *              thrown
   */
  public int getPriority( Transaction tx ) throws TransactionException {
    return ( (Integer) urldata.getObject( "PRIORITY", tx ) ).intValue();
  }

  /**
   * Set the current priority of this url.
   * 
   * @param priority
   *          the priority for crawling of this resource
   */
  public void setPriority( int priority ) {
    urldata.setObject( "PRIORITY", new Integer( priority ) );
  }

  /**
   * Return whether this url is a seeding url
   * 
   * @return boolean if this is a seed.
   */
  public boolean isSeed() {
    // Seeds are the URLs at depth 0; this may read the row if the depth is not cached.
    return getDepth() == 0;
  }

  /**
   * Access the dsc for this url
   */
  public ResourceCollection getDSC() throws URLCrawlException {
    try {
      // URLCrawlException is passed through unchanged; every other failure goes through
      // handleThrowable.
      return super.getDSC();
    } catch( URLCrawlException e ) {
      throw e;
    } catch( Throwable t ) {
      handleThrowable( null, t );
    }

    // this cannot be reached
    throw new Error( "Error in DB2URLContainer.handleThrowable( Transaction, Throwable )!!! It should have thrown an error!!!" );
  }

  /**
   * Record the last modified time
   */
  protected void setLastModified( long time ) {
    // Negative times are ignored and leave the stored value unchanged.
    if( time < 0 ) {
      return;
    }
    lock();
    try {
      lastModifiedDate = new Timestamp( time );
      // getYear() counts years from 1900, so 1900 is added before the calendar year is reduced
      // modulo 10000, for example year 12000 becomes year 2000; years up to 9999 are kept.
      if( lastModifiedDate.getYear() + 1900 > 9999 ) {
        lastModifiedDate.setYear( ( lastModifiedDate.getYear() + 1900 ) % 10000 - 1900 );
      }

      urldata.setObject( "LAST_MODIFIED", lastModifiedDate );

    } catch( Throwable t ) {
      handleThrowable( null, t );
    } finally {
      unlock();
    }
  }

  /**
   * getting the lastmodified time
   */
  protected long getLastModified() {
    lock();
    Transaction tx = null;
    try {
      // The lock is held across the read and commit so that only one thread loads the value. A
      // null column is cached as time 0, so later calls skip the database.
      if( lastModifiedDate == null ) {
        tx = new Transaction();

        lastModifiedDate = (Timestamp) urldata.getObject( "LAST_MODIFIED", tx );

        tx.commit();

        if( lastModifiedDate == null ) {
          lastModifiedDate = new Timestamp( 0l );
        }
      }

      return lastModifiedDate.getTime();
    } catch( Throwable t ) {
      if( logger.warn ) {

        String[] msg = {
            "lastModifiedDate", getURLString(), t.getMessage()
        };
        logger.warn( "db.component.DB2URLContainer.ERROR_GETTING_X_FOR_Y", msg );
      }

      if( logger.debug ) {
        logger.debug( t );
      }

      handleThrowable( tx, t );
    } finally {
      unlock();
    }

    // handleThrowable always throws, so this can't be reached
    throw new Error( "Error in DB2URLContainer.handleThrowable( Transaction, Throwable )!! This statement should never have been reached!" );
  }

  protected void setLastVisited( long time ) {
    // Negative times are ignored and leave the stored value unchanged.
    if( time < 0 ) {
      return;
    }

    lock();
    try {
      lastVisitedDate = new Timestamp( time );
      urldata.setObject( "VISIT_TIME", lastVisitedDate );

    } catch( Throwable t ) {

      handleThrowable( null, t );

    } finally {
      unlock();
    }
  }

  protected long getLastVisited() {
    lock();
    Transaction tx = null;

    try {
      // The lock is held across the read and commit so that only one thread loads the value. A
      // null column is cached as time 0, so later calls skip the database.
      if( lastVisitedDate == null ) {
        tx = new Transaction();

        lastVisitedDate = (Timestamp) urldata.getObject( "VISIT_TIME", tx );

        tx.commit();

        if( lastVisitedDate == null ) {
          lastVisitedDate = new Timestamp( 0l );
        }
      }

      return lastVisitedDate.getTime();

    } catch( Throwable t ) {
      if( logger.warn ) {

        String[] msg = {
            "lastVisitedDate", getURLString(), t.getMessage()
        };

        logger.warn( "db.component.DB2URLContainer.ERROR_GETTING_X_FOR_Y", msg );
      }

      if( logger.debug ) {
        logger.debug( t );
      }

      handleThrowable( tx, t );
    } finally {
      unlock();
    }

    // handleThrowable always throws, so this can't be reached
    throw new Error( "Error in DB2URLContainer.handleThrowable( Transaction, Throwable )!! This statement should never have been reached!" );
  }

  protected boolean isIncremental() {
    // True only when incremental crawling is switched on for the class and the state at first read
    // was a summarized one.
    return ( isIncremental && ( initialURLState instanceof URLSummarizedState ) );
  }

  // annotations
  /**
   * Returns an array of <code>Annotation</code>s describing this URL.
   * 
   * @return anns the <code>Annotation</code>s for this URL
   */
  public Annotation[] getAnnotations() {
    Annotation[] anns = null;

    // With annotations off, an empty array is returned and no transaction is opened.
    if( annOff ) {
      anns = new Annotation[0];
    } else {
      Transaction tx = null;

      try {
        tx = new Transaction();

        anns = getAnnotations( tx );

        tx.commit();
      } catch( Throwable t ) {
        if( logger.warn ) {

          String msg[] = {
              "annotations", getURLString(), t.getMessage()
          };

          logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", msg );
        }

        handleThrowable( tx, t );
      }
    }

    return anns;
  }

  /**
   * Gets the list of annotations for this url
   * 
   * @param tx
   *          <code>Transaction</code> this query runs in to use
   * @return an array of the current annotations for this <code>URLContainer</code>
   * @exception TransactionException
   *              thrown,
   */
  public Annotation[] getAnnotations( Transaction tx ) throws TransactionException {
    if( annOff ) {
      return new Annotation[0];
    }
    return annotations.getAnnotations( tx );
  }

  Enumeration getAnnotationEnums( Transaction tx ) throws TransactionException {
    if( annOff ) {
      return ( new Vector() ).elements();
    }
    return annotations.getAnnotationsEnum( tx );
  }

  /**
   * Gets the list of annotations for this url
   * 
   * @return an enumeration of the current annotations for this URL
   */
  public Enumeration getAnnotationEnums() {
    Enumeration en = null;

    // With annotations off, an empty enumeration is returned and no transaction is opened.
    if( annOff ) {
      en = ( new Vector() ).elements();
    } else {
      Transaction tx = null;

      try {
        tx = new Transaction();

        en = getAnnotationEnums( tx );

        tx.commit();
      } catch( Throwable t ) {
        if( logger.warn ) {

          String msg[] = {
              "annotationEnum", getURLString(), t.getMessage()
          };

          logger.warn( "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", msg );
        }

        handleThrowable( tx, t );
      }
    }

    return en;
  }

  /**
   * Associate an annotation with this <code>URL</code>. This URL is set as
   * the annotatee; the annotator is left unchanged.
   * 
   * @param ann
   *          the <code>Annotation</code> to be associated.
   */
  public void addAnnotation( Annotation ann ) {
    // Null annotations are skipped, and nothing is stored while annotations are off.
    if( ann == null ) {
      return;
    }
    if( !annOff ) {
      ann.setAnnotatee( this );

      annotations.addAnnotation( ann );
    }
  }

  /**
   * Associate an annotation with this <code>URL</code>.
   * 
   * @param ann
   *          the <code>Annotation</code> to be associated.
   * @param annotator
   *          the <code>URLContainer</code> that created this annotation.
   */
  public void addAnnotation( Annotation ann, URLContainer annotator )
      throws DB2ComponentException {
    if( ann == null ) {
      return;
    }
    if( !annOff ) {
      // The annotator is set first; addAnnotation(ann) then sets this URL as the annotatee and
      // stores it.
      ann.setAnnotator( annotator );

      addAnnotation( ann );
    }
  }

  /**
   * Add annotation to this <code>URL</code>
   * 
   * @param anns
   *          <code>Annotation[]</code> to add.
   */
  public void addAnnotations( Annotation[] anns ) {
    if( anns == null ) {
      return;
    }
    // The lock is held for the whole batch so that other locked calls on this container cannot run
    // between the additions.
    lock();
    try {
      for( int i = 0; i < anns.length; ++i ) {
        this.addAnnotation( anns[i] );
      }
    } catch( Throwable t ) {

      handleThrowable( null, t );
    } finally {
      unlock();
    }
  }

  public boolean hasAnnotations() {
    boolean b = false;

    lock();
    Transaction tx = null;
    try {
      // Always false while annotations are off, without touching the database.
      if( !annOff ) {
        tx = new Transaction();

        boolean isEmpty = annotations.isEmpty( tx );
        tx.commit();

        b = !isEmpty;
      }
    } catch( Throwable t ) {

      handleThrowable( tx, t );
    } finally {
      unlock();
    }

    return b;
  }

  DB2AnnotationsList getDB2AnnotationsList() {
    return annotations;
  }

  // ////////////////////////////////////////////////////////////////////////////
  // Control Resources
  // ////////////////////////////////////////////////////////////////////////////

  private int    locks  = 0;
  private Thread owner  = null;
  private static final String copyright = "Licensed Materials - Property of Example Corp\n"
      + "Example Content Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
      + "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Example Corporation";

  /**
   * Reentrant per-instance lock built on the object monitor. A thread that is not the owner waits
   * until the count drops to zero; the owner may lock again, and each lock() must be paired with
   * one unlock(), as every caller does in a finally block.
   */
  protected synchronized void lock() {
    if( owner != Thread.currentThread() ) {
      while( locks > 0 ) {
        try {
          if( logger.trace ) {
            logger.trace( "DB2URLContainer:lock, waiting... (locks = " + locks
                + ", owner = " + owner + ")" );
          }
          // When tracing, each wait also prints the URL and a stack dump to standard output.
          if( logger.trace ) {
            System.out.println( "TRACING lock for " + getURLString() );
            Thread.currentThread().dumpStack();
          }

          // An interrupt is swallowed and the loop keeps waiting, so a thread blocked here cannot
          // be cancelled by interruption.
          wait();
        } catch( InterruptedException e ) {
        }
      }
    }

    // The owner is only recorded when free, so nested calls by the same thread just raise the
    // count, for example lock, lock, unlock leaves locks at 1 with the owner unchanged.
    if( owner == null ) {
      owner = Thread.currentThread();
    }
    ++locks;
    if( logger.trace ) {
      logger.trace( "DB2URLContainer:lock, got lock! (locks = " + locks + ", owner = "
          + owner + ", urlstring = " + getURLString() + ")" );
    }
  }

  protected synchronized void unlock() {
    // Clearing the owner at zero and notifying all waiters lets the next thread through the loop
    // in lock().
    --locks;
    if( locks == 0 ) {
      owner = null;
    }
    if( logger.trace ) {
      logger.trace( "DB2URLContainer:unlock, unlock exited (locks = " + locks + ", owner = "
          + owner + ", urlstring = " + getURLString() + ")" );
    }
    notifyAll();
  }

  // ////////////////////////////////////////////////////////////////////////////
  // Error handling
  // ////////////////////////////////////////////////////////////////////////////

  private void handleThrowable( com.ibm.gcs.db.util.Transaction tx, Throwable t )
      throws RuntimeException, Error {
    if( logger.debug ) {
      logger.debug( "Handling throwable: " + t );
    }

    if( logger.debug ) {
      logger.debug( t );
    }

    if( t instanceof Error ) {
      if( tx != null ) {
        tx.abort();
      }

      throw (Error) t;

    } else {

      Exception ex = (Exception) t;

      // transaction exceptions leave the transaction as it is
      if( !( ex instanceof TransactionException ) ) {
        if( tx != null ) {
          tx.abort();
        }
      }

      if( ex instanceof RuntimeException ) {
        throw (RuntimeException) ex;
      } else {

        throw new DB2ComponentException( ex );
      }
    }
  }

  protected static void setKeepAnnotations( boolean keepAnnotations ) {
    // Static flag shared by all containers. It also decides whether new containers get an
    // annotation list.
    annOff = !keepAnnotations;
  }

  protected static void setIncrementalCrawling( boolean incremental ) {
    // Static flag shared by all containers; isIncremental() also requires a summarized initial
    // state.
    isIncremental = incremental;
  }

  protected static boolean getIncrementalCrawling() {
    return isIncremental;
  }
}

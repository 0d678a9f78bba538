package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.crawler.URLCrawlException;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;

/**
 * URLContainer is the abstract parent of all URL container classes and is general purpose.
 * 
 *
 */
public abstract class URLContainer {

    private static Logger logger = LoggerTree.getLogger("com.ibm.gcs.urlpool.URLContainer");

    /**
     * Package-private, so only classes in this package can subclass through it. urlString stays
     * null until setURLString, so getUniqueName returns null.
     */
    URLContainer() {};

    
  // FIELDS

    private int depth = -1; 
        // path-length from the closest-connected seed url.  -1 represents "unknown"

    String urlString = null;
        // website to crawl

    private CrawlPattern crawlPattern = null;
        // the specific crawl pattern the URL came from

    private long lastModified;
        // "Last Modified" as reported by the response obj

    private long lastVisited;
        // "Last Visited" as this app recorded


    public URLContainer(String us) { setURLString(us); }

    // METHODS

    /** sets the URL of the resource that will eventually be stored there. */
    public synchronized void setURLString(String us) { urlString = us; }

    /** gets the URL for this URLContainer */
    public synchronized String getURLString() { return urlString; }

    /**
     * A depth of -1 means unknown. 0 marks a seed, and isSeed depends on exactly that value.
     */
    public synchronized void setDepth(int d) { depth=d; }
    public synchronized int getDepth() {return depth; }
    synchronized boolean isSeed() { return getDepth()==0; } 

    /** sets the crawl pattern this URL came from. */
    public synchronized void setCrawlPattern(CrawlPattern cp) {
	crawlPattern = cp;
    }

    public synchronized CrawlPattern getCrawlPattern() { return crawlPattern; }
    /**
     * Any name passed here is ignored; the unique name is always the URL string.
     */
    public synchronized void setUniqueName(String name) {
        // not implemented
    }
	
    /** Returns a name describing this URLContainer
        Does not return null unless the URLContainer has not been initialized.  */
    public synchronized String getUniqueName() { return urlString; }

    /**
     * States are not stored: setState does nothing and getState always returns null, so the state
     * changes made by callers have no effect here.
     */
    public synchronized void setState(URLState uS) {} // unimplemented for now
    public synchronized URLState getState() { return null; }
    protected synchronized URLState getInitialURLState() { return null; } // unimplemented for now

    public abstract ResourceCollection getDSC() throws URLCrawlException ;

    /**
     * Both times are epoch milliseconds. 0 means unknown.
     */
    protected synchronized void setLastModified(long time){ lastModified=time; }
    protected synchronized long getLastModified(){return lastModified;}
    protected synchronized void setLastVisited(long time){ lastVisited=time; }
    protected synchronized long getLastVisited(){return lastVisited;}

    /**
     * Only a positive last-modified date enables incremental fetching; lastVisited alone does not.
     */
    protected synchronized boolean isIncremental(){ return getLastModified()>0; }

    /**
     * Annotations are not stored: the getters return null, the adders do nothing, and
     * hasAnnotations is always false.
     */
    public synchronized Annotation[] getAnnotations() { return null; }
    public synchronized Enumeration getAnnotationEnums() {  return null; }
    public synchronized void addAnnotation(Annotation annotation) { }
    public synchronized void addAnnotations(Annotation[] annotation) {}

    /******************************************************************
     * Is there an annotation in this object 
     ******************************************************************/
    public synchronized boolean hasAnnotations() { return false; }

    //------------------------------------------------------------------
    private static final String copyright =
        "Licensed Materials - Property of Northwind\n" +
        "Northwind Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Ltd. 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd.";
}

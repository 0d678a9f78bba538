/*
 * Fetches one URL's content as a ResourceCollection and keeps the container's visit and
 * last-modified times up to date. getDSC opens the connection and lets setProtocolSpecific add a
 * seed's configured credentials, method, headers and body. It sends If-Modified-Since when a time
 * is known, and it retries once with crawl-pattern credentials when a non-seed gets HTTP 401. The
 * caller receives 304 Not Modified and every other failure as URLCrawlException. setLastModified
 * logs each positive time as a 'url time' line, the same form MemoryURLCollection reads back.
 */
package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.HttpSpecific;
import com.ibm.gcs.component.config.URLSeed;
import com.ibm.gcs.crawler.URLCrawlException;
import com.ibm.gcs.netutil.GCSFileStreamHandler;
import com.ibm.gcs.netutil.GCSHttpConnection;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;

/**
 * Memory-based implementation of URLContainer
 *   
 */
public class MemoryURLContainer extends URLContainer implements Cloneable, Serializable {


    protected MemoryURLContainer() {
        super();
    }
    


    /**
     *  @param  urlString The URL that this URLContainer will eventually represent.
     */
    public MemoryURLContainer(String urlString) {
        super(urlString);
    }

    /**
     * The annotation and parent arguments are ignored and only the URL is kept; these shapes match
     * the argument arrays URLContainerFactory builds.
     */
    public MemoryURLContainer(String us, Annotation m){this(us);}
    public MemoryURLContainer(String us, URLContainer UC){this(us);}
    public MemoryURLContainer(String us, URLContainer UC, Annotation m){this(us);}

    public MemoryURLContainer(String us, URLContainer UC, CrawlPattern cp){this(us,cp);}
    public MemoryURLContainer(String us, URLContainer UC, CrawlPattern cp,
	Annotation m){this(us,cp);}

    /**
     * Keeps the URL and the crawl pattern and drops the seed and annotation arguments. Depth stays
     * -1, so isSeed is false until setDepth(0) is called.
     */
    public MemoryURLContainer(String us, CrawlPattern cp){ this(us); setCrawlPattern(cp);}
    public MemoryURLContainer(String us, CrawlPattern cp, Boolean seed){ this(us,cp); }
    public MemoryURLContainer(String us, CrawlPattern cp, Annotation AL){ this(us,cp); }

    
    public synchronized ResourceCollection getDSC() throws URLCrawlException {

        //CONNECT TO THE RESOURSE 
        ResourceCollection DSC = null;
        URLConnection conn = null;
	
	URL url;
	String urlString=getURLString();
	CrawlPattern cp=getCrawlPattern();
        
	try {
	    // The JDK keeps its own handler for file: URLs whatever factory is set, so the GCS one is
	    // given here.
	    url=new URL(null, urlString, urlString.startsWith("file:") ? new GCSFileStreamHandler() : null); 
	    conn = url.openConnection();
        } catch(java.net.MalformedURLException mue) {
            throw new URLCrawlException(urlString, "MALFORMED_URL");
	} catch (java.io.IOException ioe) {
            throw new URLCrawlException(urlString, ioe.getLocalizedMessage());
        }

	// Seeds get their configured settings before any request is sent.
	if(isSeed()) conn=setProtocolSpecific(conn,cp);

	long timenew=-1;
	boolean repeat=true; // only case where it will repeat is when protocol is HTTP
	                    // and server requires authentication.
	int nRepeats=0;

	// isIncremental needs a positive last-modified time, which comes from MemoryURLCollection.put
	// or an earlier fetch. If that time is not positive, the last visit time is used instead.
	if(isIncremental()){
	    long since=getLastModified();
	    if(since<=0) since=getLastVisited();
	    if(since>0) conn.setIfModifiedSince(since);
	}

	// The loop makes one pass unless the 401 branch sets repeat. nRepeats is 1 on the first
	// request and 2 on the retry.
	while(repeat) {
	    repeat=false;
	    nRepeats++;
	try {
	    DSC=(ResourceCollection)conn.getContent();
	    long now=System.currentTimeMillis();
	    setLastVisited(now);
	    // A null result is raised as a RuntimeException, which the IOException handler below does
	    // not catch.
	    if(DSC==null){
		throw new RuntimeException("Why did conn.getContent() return null for "+url+"?!");
	    }
	    DSC.setURLContainer(this);
	    // A positive Last-Modified header replaces the stored time and, through setLastModified,
	    // is logged for the next incremental run.
	    timenew=conn.getLastModified();
	    if(timenew>0)
		setLastModified(timenew);
	} catch (java.io.IOException ie) {
                long now=System.currentTimeMillis();
		if((conn instanceof GCSHttpConnection) && conn!=null) {
		 
		 GCSHttpConnection newConn=(GCSHttpConnection)conn;
		 int reply = newConn.getResponseCode(); 
		 
		 // 304 records the visit and any last-modified time and resets the state to the initial
		 // one. The caller still gets URLCrawlException.
		 if (reply == HttpURLConnection.HTTP_NOT_MODIFIED) {
		     setLastVisited(now);
		     long lm=conn.getLastModified();
		     if(lm>0)
			 setLastModified(lm);
		     setState(getInitialURLState());
		     if (logger.debug) logger.debug("304:  Content not modified for "+urlString);
		     throw new URLCrawlException(urlString, ie.getLocalizedMessage());
		 }

		 if (reply == HttpURLConnection.HTTP_UNAUTHORIZED) {
		     // Trace: on pass 1, a non-seed with credentials from the crawl pattern reconnects and
		     // loops. A 401 on pass 2, a 401 for a seed, or missing credentials ends the fetch.
		     if (nRepeats > 1 || isSeed()) {
			 setLastVisited(now);
			 throw new URLCrawlException(urlString, ie.getLocalizedMessage());
		     } else { // nRepeats==1 && !isSeed()
			 PasswordAuthentication auth=cp.getAuthentication(url);

			 if(auth==null) {
			     setLastVisited(now);
			     throw new URLCrawlException(urlString, ie.getLocalizedMessage());
			 }else{
			     try {
				  // The failed connection is closed here, because the finally block skips
				  // disconnect while repeat is true.
				  newConn.disconnect();
				 conn = url.openConnection();
				 newConn=(GCSHttpConnection)conn;
				 newConn.setAuthorization(auth.getUserName(), auth.getPassword());
				 repeat=true;
			     } catch (java.io.IOException ioe) {
				 setLastVisited(now);
				 throw new URLCrawlException(urlString, ioe.getLocalizedMessage());
			     }
			 }
		     }
		 } else {
		     setLastVisited(now);
		     throw new URLCrawlException(urlString, ie.getLocalizedMessage());
		 }
		 
	    } else {
		setLastVisited(now);
		throw new URLCrawlException(urlString, ie.getLocalizedMessage());
	    }
	} finally { 
	    // After the last pass the HTTP connection is disconnected, whether the pass succeeded or
	    // threw.
	    if(!repeat) {
	      if ( conn !=null && (conn instanceof GCSHttpConnection))
	      ((GCSHttpConnection)conn).disconnect(); 
	    }
        }
	}//WHILE LOOP
        return DSC;
    }

    /**
     * Applies the seed entry whose URL string equals this container's exactly. Non-seeds, non-HTTP
     * connections and seeds not listed in the pattern are returned unchanged.
     */
    URLConnection setProtocolSpecific(URLConnection conn, CrawlPattern cp){
	if(conn==null || !isSeed() || !(conn instanceof GCSHttpConnection)) return conn;

	String urlString=getURLString();

	URLSeed[] seedUrls=cp.getURLSeeds();
	URLSeed thisSeed=null;
	
	for(int i=0; i<seedUrls.length; i++) {
	    if(seedUrls[i].getURLString().equals(urlString)) {
		thisSeed=seedUrls[i];
		break;
	    }
	}
	if(thisSeed==null) return conn;//this URL is not in the seed list

	if( !( thisSeed.hasAuthentication() || thisSeed.hasHttpSpecific())) return conn;

	GCSHttpConnection newConn=(GCSHttpConnection)conn;

	if(thisSeed.hasAuthentication())
	    newConn.setAuthorization(thisSeed.getAuthentication().getUserName(), thisSeed.getAuthentication().getPassword());

	if(thisSeed.hasHttpSpecific()){
	    HttpSpecific h=thisSeed.getHttpSpecific();
	    
	    try{
	      // If the method is rejected, a warning is logged and the headers and body are not set.
	      // Authorization, applied above, stays.
	      newConn.setRequestMethod(h.getHttpMethod()); //note this can throw an exc. 
            
	      for(int j=0; j<h.getMsgHeaders().length; j++){
		newConn.setRequestProperty(h.getMsgHeaders()[j].getFieldName(), 
					   h.getMsgHeaders()[j].getFieldValue());
	      }
	      if(h.hasContent()) newConn.setOutContent(h.getContent());
	    }catch(java.net.ProtocolException e){ // method is not recognized
		logger.warn("urlpool.MemoryURLContainer.METHOD_FAILED", h.getHttpMethod(),  e.getMessage());
	    }
	}
	 
	return newConn;
    }

    protected synchronized void setLastModified(long time){
	super.setLastModified(time);
	if(lastModifiedLogger.info && time>0)
	    lastModifiedLogger.info(urlString+" "+time);
    }

    //----------------------------------------------------------------

    private static final Logger logger = LoggerTree.getLogger("gcs.urlpool.MemoryURLContainer");
    private static final Logger lastModifiedLogger = LoggerTree.getLogger("gcs.url.crawler.lastModified");

    private static final String copyright = 
        "Licensed Materials - Property of Northwind\n" +
        "Northwind Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Ltd. 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd.";
}

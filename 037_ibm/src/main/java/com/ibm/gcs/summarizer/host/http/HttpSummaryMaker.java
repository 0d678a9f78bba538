package com.ibm.gcs.summarizer.host.http;

import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.summarizer.DirectorySummaryStore;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizableFactory;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryMakerFactory;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.summarizer.host.HostSummaryMaker;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.util.Hashtable;

/**
 * This class makes a summary for an Http summarizable.
 * The Http summarizable holds onto a http resource defn
 * and an Summarizer.
 */

public class HttpSummaryMaker extends HostSummaryMaker {

  /**
   * Constructor for an http summary maker.
   * @param summarizer the summarizer.
   */
  public HttpSummaryMaker(Summarizer summarizer){
    super(summarizer);
  }

  /**
   * This makes a summary for a summarizable, which must be
   * an HttpSummarizable.
   * @param summ the summarizable to summarize.
   * @param summaryStore Summary Store for the summarizables.
   * @return a summary.
   */
  public Summary makeSummary(Summarizable summ, SummaryStore summaryStore){
    // The cast throws ClassCastException for any other Summarizable. It also selects the
    // HttpSummarizable overload below; without it this method would call itself.
    return makeSummary((HttpSummarizable)summ, summaryStore);
  }

  /**
   * This makes a summary for an Http summarizable.
   * @param httpSummarizable a summarizable.
   * @param summaryStore Summary Store for the summarizables.
   * @return an Http Summary, or null if one already exists for the host.
   */
  protected Summary makeSummary(HttpSummarizable httpSummarizable,
				SummaryStore summaryStore)
  {
    Summary resourceSummary=null;
    HttpSummary summ=null;

    HttpResource httpResource = (HttpResource) httpSummarizable.getResource();
    // Throws ClassCastException unless the store is a DirectorySummaryStore, even when no host
    // summary ends up being written.
    DirectorySummaryStore dSumStore = (DirectorySummaryStore)summaryStore;

    if( logger.trace )
          logger.trace("About to summarize "+httpResource.getURL());

    // The robots check comes first. A disallowed resource gets no resource summary and no host
    // summary, and its host is not marked, so a later allowed resource of that host can still
    // write one.
    if( !httpResource.robotsAllowed() ) {
      if( logger.debug ) {
        logger.debug("No ResourceSummary made for "+httpResource.getURL()
                       +":  robots disallowed");
      }
      // Unchecked and thrown before any summary work. The message is fixed text and carries no
      // URL.
      throw new SummarizationException("GCSHttpConnection.ROBOTS_NOT_ALLOWED");
    }
    else{
      /* get a Summary Maker for this kind of resource */
      try {
        /* get a resourcesummarizable */
        ResourceSummarizable resourceSummarizable =
        SummarizableFactory.makeResourceSummarizable(
                httpSummarizable.getResource(),
                summarizer,
                httpSummarizable.getConfig().getGroup().getSummarizerConfig());

        if( logger.trace )   {
          logger.trace("Made ["
                         + resourceSummarizable.getClass().getName()
                         + "] for "+httpResource.getURL());
        }
        /* find a summarymaker for these config docs */
        SummaryMaker summaryMaker =
          SummaryMakerFactory.findResourceSummaryMaker(
            summarizer,
            resourceSummarizable.getConfig());

        if( logger.trace )   {
          logger.trace("Using ["
                         + summaryMaker.getClass().getName()
                         + "] to summarize "+httpResource.getURL());
        }

        /* make a summary */
        resourceSummary = summaryMaker.makeSummary(resourceSummarizable,summaryStore);
        resourceSummarizable = null;
      } /* try */
      catch(Exception e){
        if( logger.debug )   logger.debug(e);
        // Any failure while making the resource summary, unchecked ones included, is rethrown with
        // only its message. The original exception type and stack are lost, and no host summary is
        // written.
        throw new SummarizationException(e.getMessage());
      }
    }

    /* if no summary file for the resource's host, make one */
    boolean hostSummaryExists;
    synchronized(HttpSummaryMaker.class){
      hostSummaryExists = doesHttpSummaryExist(httpResource);
      if(!hostSummaryExists) markHttpSummaryExists(httpResource);
    }
    if(!hostSummaryExists){
      // The host is marked before the file is written. A failing store() still leaves it marked,
      // so later resources of that host do not try again.
      String resName = httpSummarizable.getURLString();
      String httpHost = "http://"+httpSummarizable.getURL().getHost();
      String sumFileName = Summarizer.getSummariesFilePool().obtain(httpHost,"xml","http-summary");
      FileSummaryContainer summaryContainer =
              new FileSummaryContainer(sumFileName, resName, dSumStore);
      summ = new HttpSummary(this, httpSummarizable,
                             summaryContainer, resourceSummary);
      summ.store();
      if( logger.debug )
              logger.debug("Wrote host summary ["
                             + summ.getName()
                             + "] for " + httpHost);
    }
    // Null when this host was already summarized. The resource summary made above is never
    // returned.
    return summ;
  }

  /**
   * This method determines if an Http Summary exists in
   * this crawl session.
   *
   * @param summ the resource being summarized.
   * @return true if exists, false if not.
   */
  private static synchronized boolean
         doesHttpSummaryExist(HttpResource summ)
  {
    // The table is static and nothing in this class removes keys, so a host stays marked while the
    // class is loaded.
    URL summURL = summ.getURL();
    String summKey = makeKey(summURL);
    boolean was = httpSummaryTable.containsKey(summKey);
    if( was ) {
      if( logger.trace )
              logger.trace("HttpSummary already exists for "+summURL);
    }
    else{
      if( logger.trace )
              logger.trace("HttpSummary does not exist for "+summURL);
    }
    return was;
  }

  /**
   * This method marks the fact that an http summary exists
   * in this crawl session.
   * @param summ the resource being summarized.
   */
  private static synchronized  void
         markHttpSummaryExists(HttpResource summ)
  {
    String summKey = makeKey(summ.getURL());
    // Only the presence of the key is used; the stored value is never read. Hashtable does not
    // accept null values.
    httpSummaryTable.put(summKey, "");
    if( logger.trace ) logger.trace("HttpSummary for "
                                     + summKey + " being stored in table");
  }

  /**
   * Makes the table key for a URL from its host and port.
   */
  static String makeKey(URL url)
  {
    return url.getHost()+":"+url.getPort();
  }


  // class variables
  private static Hashtable httpSummaryTable = new Hashtable();

  // static class variables
  private static final Logger logger = 
    LoggerTree.getLogger("gcs.summarizer.host.HttpSummaryMaker");

  /** copyright */
  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
    "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
    "(program number 5724-B43)\n"+
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Example Corporation";
}

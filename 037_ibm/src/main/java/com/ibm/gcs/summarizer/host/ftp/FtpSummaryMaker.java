package com.ibm.gcs.summarizer.host.ftp;

import com.ibm.gcs.resourcepool.FtpResource;
import com.ibm.gcs.summarizer.DirectorySummaryStore;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizableFactory;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryMakerFactory;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.util.Hashtable;

/**
 * This class makes a summary for an Ftp summarizable.
 * The Ftp summarizable holds onto a ftp resource defn
 * and an Summarizer.
 */

public class FtpSummaryMaker implements SummaryMaker {

  /**
   * Constructor requiring a summarizer.
   * @param summarizer the summarizer.
   */
  public FtpSummaryMaker(Summarizer summarizer){
    this.summarizer = summarizer;
  }

  /**
   * This makes a summary for a summarizable, which must be
   * an FtpSummarizable.
   * @param summ the summarizable to summarize.
   * @param summaryStore Summary Store for the summarizables.
   * @return a summary.
   */
  public Summary makeSummary(Summarizable summ, SummaryStore summaryStore){
    // The cast throws ClassCastException for any other Summarizable. It also selects the
    // FtpSummarizable overload below; without it this method would call itself.
    return makeSummary((FtpSummarizable)summ, summaryStore);
  }

  /**
   * This makes a summary for an Ftp summarizable.
   * @param ftpSummarizable a summarizable.
   * @param summaryStore Summary Store for the summarizables.
   * @return an Ftp Summary, or null if one already exists for the host.
   */
  protected Summary makeSummary(FtpSummarizable ftpSummarizable, SummaryStore summaryStore){
    Summary resourceSummary=null;
    FtpSummary ftpSummary=null;

    FtpResource ftpResource = (FtpResource) ftpSummarizable.getResource();
    // Throws ClassCastException unless the store is a DirectorySummaryStore. This happens before
    // any work, though the store is only used when a host summary is written.
    DirectorySummaryStore dSumStore = (DirectorySummaryStore)summaryStore;

    if( logger.debug ) logger.debug("FtpSummary: makeSummary, about to summarize");

    /* fetch the content type */
    ftpResource.getContentType();
    /* get a resourcesummarizable */
    ResourceSummarizable resourceSummarizable =
          SummarizableFactory.makeResourceSummarizable(
                         ftpSummarizable.getResource(),
                         summarizer,
                         ftpSummarizable.getConfig().getGroup().getSummarizerConfig());
    /* find a summarymaker for these config docs */
    SummaryMaker summaryMaker = SummaryMakerFactory.findResourceSummaryMaker(
                        summarizer, resourceSummarizable.getConfig());
    /* make a summary */
    if( logger.debug ) logger.debug("FtpSummaryMaker: about to make summary using  "+summaryMaker.getClass().getName());
    // A resource summary is made for every resource, even when its host already has a summary. A
    // null result is only logged.
    resourceSummary = summaryMaker.makeSummary(resourceSummarizable,
                                                summaryStore);
    if( resourceSummary==null )  {
      if( logger.debug ) logger.debug("ITEM SUMMARY NULL?");
    }
    if( logger.debug )   logger.debug("FtpSummaryMaker: made summary using  "
		+ summaryMaker.getClass().getName() + " into "+
        (resourceSummary==null?null:resourceSummary.getName()));

    /* if no summary file for the resource's host, make one */
    boolean hostSummaryExists;
    synchronized(FtpSummaryMaker.class){
      hostSummaryExists = doesFtpSummaryExist(ftpResource);
      if(!hostSummaryExists) markFtpSummaryExists(ftpResource);
    }
    if(!hostSummaryExists){
      // The host is marked before the file is written. A failing store() still leaves it marked,
      // so later resources of that host do not try again.
      String resName = ftpSummarizable.getURLString();
      String ftpHost = "ftp://"+ftpSummarizable.getURL().getHost();
      String sumFileName = Summarizer.getSummariesFilePool().obtain(ftpHost,"xml","ftp-summary");
      FileSummaryContainer summaryContainer =
        new FileSummaryContainer(sumFileName, resName, dSumStore);
      ftpSummary =
        new FtpSummary(this, ftpSummarizable, summaryContainer, resourceSummary);
      ftpSummary.store(); //store this host summary file
    }

    // Null when this host was already summarized. The resource summary made above is never
    // returned.
    return ftpSummary;
  }

  /**
   * This returns a summarizer.
   * @return the summarizer.
   */
  public Summarizer getSummarizer(){
    return summarizer;
  }

  // private class member variables.
  private       Summarizer summarizer = null;

  // class variables
  private static Hashtable ftpSummaryTable = new Hashtable();

  // static class variables
  private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.FtpSummaryMaker");

  /** copyright */
  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
    "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
    "(program number 5724-B43)\n"+
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Example Corporation";

  /**
   * This synchronized method determines if an Ftp Summary exists in
   * this crawl session.
   * @param summ the resource with url of server.
   * @return true if exists, false if not.
   */
  private static synchronized boolean doesFtpSummaryExist(FtpResource summ){
    // The table is static and nothing in this class removes keys, so a host stays marked while the
    // class is loaded.
    URL summURL = summ.getURL();
    String summKey = makeKey(summURL);
    boolean was = ftpSummaryTable.containsKey(summKey);
    if( was ) {
      if( logger.debug ) logger.debug("FtpSummaryMaker: FtpSummary for "
                                       + summURL + " exists!");
    }
    else{
      if( logger.debug ) logger.debug("FtpSummaryMaker: FtpSummary for "
                                       + summURL + " does not exist!");
    }
    return was;
  }

  /**
   * This synchronized method marks the fact that an Ftp summary exists
   * in this crawl session.
   * @param summ the resource with the url of the server.
   */
  private static synchronized  void markFtpSummaryExists(FtpResource summ){
    URL summURL = summ.getURL();
    String summKey = makeKey(summURL);
    // Only the presence of the key is used; the stored value is never read. Hashtable does not
    // accept null values.
    ftpSummaryTable.put(summKey, "");
    if( logger.debug ) logger.debug("FtpSummaryMaker: FtpSummary for "
                                     + summKey + " being stored in table");
  }

  /** 
   * Makes the table key for a URL from its host and port.
   */
  static String makeKey(URL url)
  {
    return url.getHost()+":"+url.getPort();
  }
}

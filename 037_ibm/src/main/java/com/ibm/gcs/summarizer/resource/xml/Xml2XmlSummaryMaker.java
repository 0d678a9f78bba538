package com.ibm.gcs.summarizer.resource.xml;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

import java.net.URL;

/**
 * An XMLSummaryMaker that actually 
 * implements the abstract method in ResourceSummaryMaker to
 * create the summary file.
 *
 */
public class Xml2XmlSummaryMaker extends ResourceSummaryMaker {

    private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";

    public Xml2XmlSummaryMaker(Summarizer summarizer) {
	super(summarizer);
    }

    /**
     * The summarizable must be an XmlSummarizable. Any other type fails here with a
     * ClassCastException.
     */
    protected ResourceSummary createSummary(ResourceSummarizable resourceSummarizable, FileSummaryContainer summaryContainer) {
	return new Xml2XmlSummary(this, (XmlSummarizable) resourceSummarizable, summaryContainer);
   }

     /**
      * create summary name from a URL 
      *
      * @param url The URL to be summarized
      */
     protected String  createSummaryName(URL url) {
          // The summary name is obtained from the shared summaries file pool for this URL, using
          // the "xml" and "xml-summary" arguments.
          return Summarizer.getSummariesFilePool().obtain(url, "xml", "xml-summary");
      }

}

package com.ibm.gcs.summarizer.resource.zip;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

/**
 * Creates Zip2RdfSummaries from Zip2RdfSummarizables.
 *
 */

public class Zip2RdfSummaryMaker extends ResourceSummaryMaker
{

   /** Log to control special run time state. */
   private static final Logger logger = LoggerTree.getLogger(
                          "gcs.summarizer.resource.zip.Zip2RdfSummaryMaker");


   private final static String copyright =
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Vendor";

   /**
    * Create an zip2rdfs maker.
    *
    * @param summarizer controlling summarizer
    */
   public Zip2RdfSummaryMaker(Summarizer summarizer){
      super(summarizer );
   }

   /**
    * Create an Zip2Rdf summary from a Zip2Rdf summarizable and a store for that
    * summary, the summaryContainer. This does not yet serialize the summary
    * to anywhere, it merely makes the data structure.
    *
    * @param summarizable the Zip2RdfSummarizable
    * @param summaryContainer the container of the summary
    */
   protected ResourceSummary createSummary (ResourceSummarizable summarizable,
      FileSummaryContainer summaryContainer)
   {
      if (logger.debug) {
         logger.debug("Zip2RdfSummaryMaker: creating summary for "
            + summarizable.getURLString());
      }

      try {
         return new Zip2RdfSummary(this,
                                  (Zip2RdfSummarizable) summarizable,
                                  summaryContainer);
      }
      catch (ClassCastException  e) {
         throw new SummarizationException("Zip2RdfSummaryMaker was " +
            "expecting a Zip2RdfSummarizable but found a " +
            summarizable.getClass() + " instead.");
      }
   } //end createSummary()

   /**
    * Each file summarized by us needs a disk file into which its
    * summary is serialized; here we specify its name.
    *
    * @param sourceURL URL of resource being summarized (that produced
    * this ResourceSummary)
    * @return name obtained from the summaries file pool
    * @see com.ibm.gcs.summarizer.resource.ResourceSummaryMaker#createSummaryName(URL) 
    * @see com.ibm.gcs.summarizer.Summarizer#getSummariesFilePool() 
    */
    protected String createSummaryName(URL sourceURL)
    {
        return Summarizer.getSummariesFilePool().obtain(sourceURL,
                                                        "xml",
                                                        "zip2rdf-summary");
    }

} //end class Zip2RdfSummaryMaker

package com.ibm.gcs.summarizer.resource.zip;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * Summarizable for a ZIP file whose content is the list of its unzipped
 * files.
 */

public class Zip2RdfSummarizable extends ResourceSummarizable {
   /**
    * Log which control special run time state.
    */
   private static final Logger logger = LoggerTree.getLogger(
                          "gcs.summarizer.resource.zip.Zip2RdfSummarizable");


   private final static String copyright =
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Vendor";

    /**
     * Creates a <code>ResourceSummarizable</code>.
     *
     * @param resource resource to be summarized
     * @param summarizer parent summarizer that created this summarizable
     * @param resourceHandler resource handler the resource under summarization belong to
     */
   public Zip2RdfSummarizable(Resource resource, Summarizer summarizer,
                             ResourceHandler resourceHandler){
      super(resource, summarizer, resourceHandler);
   }

}

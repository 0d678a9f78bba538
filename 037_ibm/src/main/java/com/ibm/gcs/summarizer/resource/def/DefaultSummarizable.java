/*
 * A ResourceSummarizable that adds no behavior of its own; Copy2RdfSummaryMaker accepts only this
 * type, so it marks resources meant for that maker.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;

/**
 * Default summarizable
 *
 */
public class DefaultSummarizable extends ResourceSummarizable
{

    public DefaultSummarizable(
            Resource resource, Summarizer s, ResourceHandler rh)
    { 
        // All state comes from the base constructor; nothing is read or computed here.
        super(resource, s, rh); 
    } 

    // ------------------------------
    // Properties
    // ------------------------------

    private static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";
}

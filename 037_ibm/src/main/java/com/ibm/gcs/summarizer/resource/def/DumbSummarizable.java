/*
 * At construction, extracts every string that StringSkimmer finds in the resource's content file,
 * collects the URL texts URLSifter finds in each string, and sifts those into a list of
 * crawl-worthy URLs. The three results are kept in fields that the getters return directly,
 * without copying, and DumbSummary reads them to build its RDF output.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.parsetools.StringSkimmer;
import com.ibm.gcs.parsetools.StringSkimmerException;
import com.ibm.gcs.parsetools.URLSifter;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Summarizable that extracts the strings of a resource, the URLs found in them and the crawl-worthy URLs among those.
 * 
 */
public class DumbSummarizable extends ResourceSummarizable
{    
    public DumbSummarizable(Resource resource, Summarizer summarizer, ResourceHandler resourceHandler)
    { 
        super(resource, summarizer, resourceHandler);
        // extractStrings must run before sifting, because siftURLs receives refURLTextArray, which
        // only extractStrings fills; the array stays null when no URL text was found.
        extractStrings();         
        crawlWorthyURLsList = URLSifter.siftURLs(summarizer, this, refURLTextArray);
    }
    
    public List getStrings() {
        // Returns the live list, so changes made by a caller change this object's state.
        return strings;
    }
    
    public URLSifter.URLText[] getRefAnnotations() {
        // Null rather than an empty array when no URL text was found.
        return refURLTextArray;
    }

    public List getCrawlWorthyURLs() {
        return crawlWorthyURLsList;
    }

    private void extractStrings()
    {
        strings = new ArrayList();
        ArrayList refURLTextAL = new ArrayList();
        try {
            // A StringSkimmerException ends extraction early. Strings already added are kept, but
            // the URL texts gathered so far are dropped, because refURLTextArray is assigned only
            // after the loop finishes.
            StringSkimmer skimmer = new StringSkimmer(new File(resource.getContentFileName()));
            String text;
            while((text = skimmer.nextString()) != null)
            {
                strings.add(text);
                URLSifter.URLText[] urlTextArray= null;
                // A null result means the string holds no URLs, and the string is skipped.
                if ((urlTextArray = URLSifter.getURLs(text))!=null)
                {
                    for(int i=0; i < urlTextArray.length;i++) {
                        refURLTextAL.add(urlTextArray[i]);
                    }
                }
            }
            if(refURLTextAL.size()>0)
            {
                refURLTextArray = new URLSifter.URLText[refURLTextAL.size()];
                refURLTextAL.toArray(refURLTextArray);
            }
        }
        catch(StringSkimmerException ex)
        {
        	if (logger.debug) logger.debug(ex);
        }
    }
    
    // ------------------------------
    // Properties
    // ------------------------------

    private ArrayList strings = null;            // Strings skimmed from the Resource
    private URLSifter.URLText[] refURLTextArray = null;    // URL texts found in the strings
    private List crawlWorthyURLsList = null;     // crawl-worthy URLs sifted from refURLTextArray
    
    // Logging
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");
    
    private static final String copyright = 
             "Licensed Materials - Property of Example Corp\n" +
             "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                 "(program number 5724-B43)\n" +
             "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
             "US Government Users Restricted Rights -\n" +
             "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
             "Contract with Example Corporation";
}

/*
 * Builds and writes the RDF summary for a DumbSummarizable. The document holds the schema specs
 * and the prolog summary, then one description about the container's name. That description
 * carries a sequence of skimmed strings, a bag of URL annotations and a bag of crawl-worthy URLs,
 * all named by keys from Summarizer's tags bundle. The document is printed to the file named by
 * the container. Any exception is only logged at debug level; if it happens while the document is
 * being built, no file is written.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.parsetools.URLSifter;
import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFAboutAttr;
import com.ibm.rdf.RDFBag;
import com.ibm.rdf.RDFContainer;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFMember;
import com.ibm.rdf.RDFProperty;
import com.ibm.rdf.RDFSequence;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public class DumbSummary extends ResourceSummary
{
    
/**
 * Caps the number of skimmed strings put into the sequence: with 1500 strings, only the first 1000
 * are written and the other 500 are left out.
 */
static final int MAX_DUMB_STRINGS= 1000; 
/**
 * Declared with the concrete type, hiding the inherited field of the same name, so that the
 * DumbSummarizable getters can be called without casts; the constructor sets it to rs.
 */
DumbSummarizable summarizable;

    public DumbSummary(
            DumbSummaryMaker sm, DumbSummarizable rs, SummaryContainer fsc)
    { 
        super( sm, rs, fsc); 
        this.summarizable = rs;
    }
    
    /**
     * Store the dumb summary
     */    
    public void store()
    {
        try { 

            if(logger.debug) logger.debug("DumbSummary entered");

            RDF doc = new RDF();

            // Prepare objects
            RDFPrologSummarizer.addSchemaSpecs(doc);
      
            RDFAboutAttr defaultAttr = new RDFAboutAttr(summaryContainer.getName());
            PropertiesContainer pc = new RDFDescription(defaultAttr);

            // Add objects to doc
            doc.addRDFObject(RDFPrologSummarizer.getPrologSummary(summarizable,summaryMaker,summaryContainer));
            doc.addRDFObject(pc);
          
            // Create strings sequence
            RDFContainer strings = new RDFSequence();

            // Add strings to the strings sequence
            Iterator iterator = summarizable.getStrings().iterator();
            // Stops at MAX_DUMB_STRINGS members or at the end of the list, whichever comes first;
            // each element is cast to String.
            for(int count = 0; iterator.hasNext() && count < MAX_DUMB_STRINGS; count++)
                strings.addMember(new RDFMember((String)iterator.next()));
            
            // Add strings sequence to tuple
            pc.addProperty(new RDFProperty(
                    Summarizer.getTagsBundle().getString("DumbStrings"), 
                    strings));
            
            
             // refAnnotations 
            RDFContainer refAnnotationBag = new RDFBag();
            // Null when the summarizable found no URL text.
            URLSifter.URLText[] refTextArray =  summarizable.getRefAnnotations();
            // With no URL texts, the RefAnnotations property is left out entirely;
            // CrawlWorthyURLs, below, is always added, even when its bag is empty.
            if (refTextArray!=null) {
                for(int i=0;i<refTextArray.length; i++) {
                    URLSifter.URLText t= refTextArray[i];
                    // Each annotation is an anonymous description that pairs the URL (Annotatee)
                    // with its text (Annotation).
                    PropertiesContainer annotation =new RDFDescription();
                    annotation.addProperty(new RDFProperty( Summarizer.getTagsBundle().getString("Annotatee"), t.url));
                    annotation.addProperty(new RDFProperty( Summarizer.getTagsBundle().getString("Annotation") ,t.text));
                    refAnnotationBag.addMember(new RDFMember(annotation));
                }
                pc.addProperty(new RDFProperty( Summarizer.getTagsBundle().getString("RefAnnotations"), refAnnotationBag));
            }
            
            // add crawl-worthy URLs to summary
            RDFContainer crawlWorthySeq = new RDFBag();
            List crawlWorthyList = summarizable.getCrawlWorthyURLs();
            // A null list adds no members, but the property is still written with an empty bag.
            if (crawlWorthyList!=null) {
                Iterator itr = crawlWorthyList.iterator();
                if(itr!=null) {
                    while (itr.hasNext()) {
                        // Each crawl-worthy entry is cast to String, so the sifted list must hold
                        // only strings.
                        String sURL = (String)itr.next();
                        crawlWorthySeq.addMember(new RDFMember(sURL));
                    }
                }
            }
            pc.addProperty(new RDFProperty(Summarizer.getTagsBundle().getString("CrawlWorthyURLs"), crawlWorthySeq));
            
            
            if(logger.debug) logger.debug("DumbSummary: Built the dumb Summary");
            // The file path is the container's name, the same value used in the about attribute of
            // the description.
            PrintWriter printWriter = new PrintWriter(new FileWriter(summaryContainer.getName()));
            doc.Print(printWriter);
            printWriter.flush();
            printWriter.close();
            
            Object rdfi = null;
            Object prw = null;
            
            if(logger.debug) logger.debug("DUMB summary finished!"); 
         }
         catch(IOException ex)
         {  
            // Failures are logged only when debug is on, and store returns normally.
            if(logger.debug) logger.debug(ex); 
         } 
         catch (Exception ex) 
         { 
            if(logger.debug) logger.debug(ex); 
         }
    }
    
    // ------------------------------
    // Properties
    // ------------------------------

    // Logging
    private static final Logger logger = 
            LoggerTree.getLogger("gcs.summarizer.resource.def.DumSummary"); 

    private static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";
}

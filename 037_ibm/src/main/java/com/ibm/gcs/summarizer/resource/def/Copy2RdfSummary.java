/*
 * Stores the summary for a resource in two steps. If the resource is an HTTP resource, its fetched
 * content file is first copied byte for byte into a file named by the summaries file pool. Then an
 * RDF document is written to the file named by the container; it holds the schema specs, the
 * prolog summary and an empty description about the container's name. Any exception is only logged
 * at debug level, so a failed copy also skips the RDF step and the caller never sees the failure.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFAboutAttr;
import com.ibm.rdf.RDFDescription;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Summary of a resource that copies the content of HTTP resources to the summaries
 * file pool and writes an RDF summary holding the prolog.
 */
public class Copy2RdfSummary extends ResourceSummary
{
    
    // ------------------------------
    // Constructor
    // ------------------------------
    
    public Copy2RdfSummary(ResourceSummaryMaker sm, ResourceSummarizable rs, SummaryContainer sc)
    { 
        super(sm, rs, sc); 
    }
    
    // ------------------------------
    // Summary generation
    // ------------------------------
    
    /**
     * Copy the content of HTTP resources and store the RDF summary.
     */
    public void store()
    {
        try { 

            if(logger.debug) logger.debug("Copy2RdfSummary entered");

            // Only HTTP resources get their content copied; any other resource goes straight to
            // the RDF step.
            if(summarizable.getResource() instanceof HttpResource )
            {
               // The file name depends on the container's URL string, a null second argument and
               // the fixed tag "content".
               String summaryFileName=Summarizer.getSummariesFilePool().obtain(summaryContainer.getURLString(),null,"content");	// create a file to store the fetched document
               FileOutputStream fos = new FileOutputStream(summaryFileName);  
               // The nested try/finally blocks close the input stream and then the output stream,
               // even when reading or writing throws.
               try {
               String tmpFileName = summarizable.getResource().getContentFileName();
               FileInputStream fr = new FileInputStream(tmpFileName);
               try {
               byte data[]=new byte[512];
               int r=0;
               // Copies in 512-byte chunks and writes only the r bytes that were read; read
               // returns -1 at end of stream, which ends the loop.
               while( (r=fr.read(data))>0)
               {
                  fos.write(data, 0, r);
               }
               } finally {
               fr.close();
               }
               } finally {
               fos.close();
               }
            }

            RDF doc = new RDF();

            // Prepare objects
            RDFPrologSummarizer.addSchemaSpecs(doc);

            RDFAboutAttr defaultAttr = new RDFAboutAttr(summaryContainer.getName());
            // This description gets no properties; it only ties the summary to the container's
            // name.
            RDFDescription pc = new RDFDescription(defaultAttr);

            // Add objects to doc
            doc.addRDFObject(RDFPrologSummarizer.getPrologSummary(summarizable,summaryMaker,summaryContainer));
            // The prolog summary is added before the description, so it comes first in the printed
            // document.
            doc.addRDFObject(pc);

            // The RDF goes to the path given by the container's name, the same name used in the
            // about attribute.
            PrintWriter printWriter = new PrintWriter(new FileWriter(summaryContainer.getName()));
            doc.Print(printWriter);
            printWriter.flush();
            printWriter.close();

           Object rdfi = null;
           Object prw = null;
           if(logger.debug) logger.debug("Default summary finished!"); 
         }
         catch(IOException ex)
         {  
            // Failures are reported only when debug logging is on; otherwise store returns
            // silently.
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
            LoggerTree.getLogger("gcs.summarizer.resource.def.Copy2RdfSummary"); 

    private static final String copyright = 
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  " +
                "(program number 5724-B43)\n" +
            "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Example Corporation";
}

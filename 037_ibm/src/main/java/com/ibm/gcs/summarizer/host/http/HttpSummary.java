/*
 * Writes one RDF summary file for an HTTP host to the path named by its summary container. Like
 * the FTP host summary, store() combines the schema specs, the shared prolog summary and a
 * description about the container name. The description also carries every HTTP response header of
 * the resource as its own property, plus a robots exclusion property. A last property links to the
 * name of the resource summary. Write errors are found through checkError and rethrown as an
 * unchecked SummarizationException.
 */
package com.ibm.gcs.summarizer.host.http;

import com.ibm.gcs.netutil.http.RobotsProcessor;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.host.HostSummary;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFAboutAttr;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFProperty;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This implements the host Summary for http hosts.
 */

public class HttpSummary extends HostSummary {

  /**
   * Constructor.
   * Note:  the resourceSummary is optional and may be null.
   * @param summaryMaker the summary maker.
   * @param summarizable the summarizable.
   * @param summaryContainer the container the summary is written to.
   * @param resourceSummary the resource summary, if available.
   *  Null otherwise.
   */
  public HttpSummary(SummaryMaker summaryMaker,
		    Summarizable summarizable,
		    SummaryContainer summaryContainer,
		    Summary resourceSummary)
  {
    super(summaryMaker, summarizable, summaryContainer);
    // May be null; store() then writes the literal "<null>" as the linked summary name.
    this.resourceSummary = resourceSummary;
  }

  /**
   * This creates the RDF summary. It augments the
   * super class method by storing the header from the
   * http resource.
   */
  public void store()
  {
    try {
      if( logger.trace )   logger.trace("HttpSummary entered");
  
      RDF rdf = new RDF();
      RDFPrologSummarizer.addSchemaSpecs(rdf);
      RDFAboutAttr raa = new RDFAboutAttr(summaryContainer.getName());
      PropertiesContainer pc = new RDFDescription(raa);
      rdf.addRDFObject(RDFPrologSummarizer.getPrologSummary(summarizable,
				summaryMaker, summaryContainer));
      rdf.addRDFObject(pc);

      // add header info to pc...
      Hashtable ht = ((HttpResource)resource).getHeaders();
      // A null header table adds no header properties. Every key and value must be a String,
      // because each one is cast before use. Hashtable enumeration order is unspecified, so the
      // order of these properties can differ from run to run.
      if( ht!=null ){
        for( Enumeration e = ht.keys(); e.hasMoreElements(); ){
          Object k = e.nextElement();
          pc.addProperty(new RDFProperty((String)k, (String)ht.get(k)));
        }
      }

      RobotsProcessor rp2;
      // The RobotsExclusionInfo property is written on both branches. Its value is the processor's
      // RDF description, or an empty string when the resource has no robots processor.
      if( (rp2=((HttpResource)resource).getRobotsProcessor())!=null ){
        pc.addProperty(new RDFProperty(
                Summarizer.getTagsBundle().getString("RobotsExclusionInfo"),
                rp2.toRDFDescription()));
      }
      else {
        pc.addProperty( new RDFProperty(
          Summarizer.getTagsBundle().getString("RobotsExclusionInfo"), ""));
      }

      // The property name is read from the tags bundle under the key "HttpSummary".
      pc.addProperty( new RDFProperty(
        Summarizer.getTagsBundle().getString("HttpSummary"),
        resourceSummary==null?"<null>":resourceSummary.getName()));
      // FileWriter creates the file, or replaces any earlier content at that path.
      PrintWriter pw = new PrintWriter(new FileWriter(summaryContainer.getName()));
      rdf.Print(pw);
      pw.flush();
      // PrintWriter does not throw on a failed write, so checkError is read before close. The
      // IOException is raised only after the file has been closed.
      boolean writeFailed = pw.checkError();
      pw.close();
      if (writeFailed)
        throw new IOException("Error writing summary file " + summaryContainer.getName());
      raa = null;
      pc = null;
      if( logger.trace )   logger.trace("HTTP Summary done!");
    }
    catch(IOException e){
      if( logger.debug )   logger.debug(e);
      // Any IOException from opening or writing the file ends up here, so a caller sees only
      // SummarizationException.
      throw new SummarizationException(e);
    }
  }

  // private class variables
  private Summary resourceSummary = null;

  // static class variables
  private static final Logger logger = 
    LoggerTree.getLogger("gcs.summarizer.host.http.HttpSummary");

  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
  "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
  "(program number 5724-B43)\n"+
  "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with Example Corporation";
}

/*
 * Writes one RDF summary file for an FTP host to the path named by its summary container. store()
 * builds an RDF document with the schema specs and the shared prolog summary, then adds a
 * description about the container name. That description holds a single property linking to the
 * name of the resource summary made for the same resource. Write errors are found through
 * checkError, and each IOException is rethrown as a SummarizationException.
 */
package com.ibm.gcs.summarizer.host.ftp;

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

/**
 * This implements the host Summary for Ftp hosts.
 */

public class FtpSummary extends HostSummary {

  /**
   * Constructor.
   * Note:  the resourceSummary is optional and may be null.
   * @param sumReader the resource summary, or null.
   */
  public FtpSummary(SummaryMaker summaryMaker,
		    Summarizable summarizable,
		    SummaryContainer summaryContainer, 
		    Summary sumReader)
  {
    super(summaryMaker, summarizable, summaryContainer);
    // May be null; store() then writes the literal "<null>" in place of a summary name.
    this.resourceSummary = sumReader;
  }

  // private class variables
  private Summary resourceSummary = null;

  // static class variables
  private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.host.ftp.FtpSummary");

  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
  "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
  "(program number 5724-B43)\n"+
  "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with Example Corporation";

  /**
   * This creates the RDF summary.
   */
  public void store()
  {
    try {
      if( logger.debug )   logger.debug("FtpSummary entered");
  
      RDF rdf = new RDF();
      RDFPrologSummarizer.addSchemaSpecs(rdf);
      // The about value is the container name, and that same name is the file path opened below,
      // so the description refers to its own output file.
      RDFAboutAttr raa = new RDFAboutAttr(summaryContainer.getName());

      PropertiesContainer pc = new RDFDescription(raa);
      // The prolog object is added before the description object.
      rdf.addRDFObject(RDFPrologSummarizer.getPrologSummary(
						summarizable,
						summaryMaker, 
						summaryContainer));
      rdf.addRDFObject(pc);

      // The property name is read from the tags bundle under the key "FtpSummary".
      pc.addProperty( new RDFProperty(
        Summarizer.getTagsBundle().getString("FtpSummary"),
        resourceSummary==null?"<null>":resourceSummary.getName()));
      // FileWriter creates the file, or replaces any earlier content at that path.
      PrintWriter pw = new PrintWriter(new FileWriter(summaryContainer.getName()));
      rdf.Print(pw);
      pw.flush();
      // PrintWriter hides IOExceptions raised while writing, so checkError is the only way to see
      // a failed write. It is read before close, and the IOException is thrown only after the file
      // has been closed.
      boolean writeFailed = pw.checkError();
      pw.close();
      if (writeFailed)
        throw new IOException("Error writing summary file " + summaryContainer.getName());
      raa = null;
      pc = null;
      if( logger.debug )   logger.debug("FTP Summary done!");
    }
    catch(IOException e){
      if( logger.debug )   logger.debug(e);
      // The method declares no checked exceptions, so the wrapped failure reaches callers as an
      // unchecked SummarizationException.
      throw new SummarizationException(e);
    }
  }
}

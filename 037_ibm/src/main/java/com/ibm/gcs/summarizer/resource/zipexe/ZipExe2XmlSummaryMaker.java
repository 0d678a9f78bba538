/*
 * Factory that plugs the self-extracting executable handler into the summarizer framework. Each
 * resource gets a new ZipExe2XmlSummary tied to this maker and the target container. The overall
 * summary file name comes from the shared summaries file pool.
 */
package com.ibm.gcs.summarizer.resource.zipexe;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

public class ZipExe2XmlSummaryMaker extends ResourceSummaryMaker 
{
	

	private final static Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.zip.ZipExe2XmlSummaryMaker");
	
		
	public ZipExe2XmlSummaryMaker(Summarizer summarizerAdapter)
	{
		super(summarizerAdapter);
	}
	
	/**
	 * A new instance per resource matters because ZipExe2XmlSummary keeps its process, worker
	 * thread, file list and extraction directory in instance fields.
	 */
	protected ResourceSummary createSummary(ResourceSummarizable resource, FileSummaryContainer summaryTarget)
	{
		if (logger.debug)
			logger.debug("ZipExe2XmlSummaryMaker: creating summary for "+resource.getURLString());
		return new ZipExe2XmlSummary(this, resource, summaryTarget);
	}
	
	/**
	 * The name is keyed on the summarized URL with extension "xml" and prefix "exe-summary". The
	 * per-file outputs of ZipExe2XmlSummary extend that prefix with their extracted file names.
	 */
	protected String createSummaryName(URL summarized)
	{
        return Summarizer.getSummariesFilePool().obtain(summarized, "xml", "exe-summary");
	}
	
	private final static String copyright = "Licensed Materials - Property of Acme\n"
                                           +"Acme Enterprise Information Portal "
                                           +" for Multiplatforms V8.1 "
                                           +" (program number 5724-B43)\n"
                                           +"(c ) Copyright Acme Corp. "
                                           +"1998,2002. "
                                           +" All Rights Reserved.\n"
                                           +"US Government Users Restricted Rights -\n"
                                           +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		                                   +"Contract with Acme Corporation";
	
}

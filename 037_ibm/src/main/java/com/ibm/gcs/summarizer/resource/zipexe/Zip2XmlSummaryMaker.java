/*
 * Factory that ties zip handling into the summarizer framework. For each resource it builds a
 * Zip2XmlSummary bound to this maker and the target container. It also names the overall summary
 * file through the shared summaries file pool.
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

public class Zip2XmlSummaryMaker extends ResourceSummaryMaker 
{
	

	private final static Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.zip.Zip2XmlSummaryMaker");
	
		
	public Zip2XmlSummaryMaker(Summarizer summarizerAdapter)
	{
		super(summarizerAdapter);
	}
	
	/**
	 * Returns a fresh summary on every call, so per-resource state such as inputFileName is never
	 * shared between resources.
	 */
	protected ResourceSummary createSummary(ResourceSummarizable resource, FileSummaryContainer summaryTarget)
	{
		if (logger.debug)
			logger.debug("Zip2XmlSummaryMaker: creating summary for "+resource.getURLString());
		return new Zip2XmlSummary(this, resource, summaryTarget);
	}
	
	
	/**
	 * Asks the pool for a name keyed on the summarized URL, with extension "xml" and prefix
	 * "exe-summary". The per-entry files written by Zip2XmlSummary come from the same pool under
	 * their own "zip-summary-" prefix.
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

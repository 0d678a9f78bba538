package com.ibm.gcs.summarizer;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Date;

/**
	This class gets the file and the underlying Summary Store for the file 
	and the date on which the summary was generated.
*/

public class FileSummaryContainer implements SummaryContainer
{
	/**
		constructor -- assigns a summary container name.
		@param fileName name of the file containing the summary
		@param urlString the URL of the resource that was summarized
		@param store the store object that represents the store in
       which this object is expected to live.
	*/
	public FileSummaryContainer(String fileName, String urlString, DirectorySummaryStore store)
	{
		// All fields are assigned before addToStore runs, because the store and the trace message
		// read them while the constructor is still running.
		this.fileName = fileName;
		this.urlString = urlString;
		this.summaryStore = store;
		// This is the creation time of the container. RDFPrologSummarizer reports it as the
		// GatheredOn value.
		this.summaryDate = new java.util.Date();
		
		// Every constructed container registers itself with its store. The store must not be null,
		// and each construction raises the store's count by one.
		addToStore(summaryStore);
	}

	public String getName()
	{
		return fileName;
	}
	public SummaryStore getStore()
	{
		return summaryStore;
	}
	public String getURLString()
	{
		return urlString;
	}
	public Date getDate()
	{
		return summaryDate;
	}

	private void addToStore(DirectorySummaryStore store)
	 {
		if (logger.trace) logger.trace("FileSummaryContainer: adding file " + fileName + " to directory " + store.getName());
		store.addSummaryContainer(this);
	}

	private String fileName = null;
	private String urlString = null;
	private DirectorySummaryStore summaryStore = null;
	private Date summaryDate = null;

	private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");

	private static final String copyright = "Licensed Materials - Property "
			+ "of Example\n"
			+ "Example Enterprise Information Portal  for Multiplatforms V8.1  "
			+ "(program number 5724-B43)\n"
			+ "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";
}

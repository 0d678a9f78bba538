/*
 * Base for host summaries. The constructor stores the maker, summarizable and container, and takes
 * the resource from the summarizable. It then logs at info level the summary's URLs, the container
 * name and whether a file by that name already exists. Subclasses supply store, which writes the
 * summary to the container.
 */
package com.ibm.gcs.summarizer.host;

import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;

public abstract class HostSummary implements Summary
{
	protected Summarizable summarizable = null;
	protected SummaryMaker summaryMaker = null;
	protected SummaryContainer summaryContainer = null;
	protected Resource resource = null;

	public HostSummary(SummaryMaker summaryMaker, Summarizable summarizable,
					   SummaryContainer summaryContainer)
	{
		this.summaryMaker = summaryMaker;
		this.summarizable = summarizable;
		this.summaryContainer = summaryContainer;
		this.resource = summarizable.getResource();
		// The container name is treated as a file path; the existence check only feeds the log
		// message and does not change construction.
		boolean exists = (new File(summaryContainer.getName())).exists();
		if (summaryLogger.info)
			summaryLogger.info("gcs.summaries.list.SUMMARY_INFO",
							   new String[]
							   {summarizable.getURLContainer().getURLString(),
							   summarizable.getURL().toExternalForm(),
							   summaryContainer.getName(), exists + ""});
	}

	/**
	 * Return the Summarizable used to generate this summary.
	 **/
	public Summarizable getSummarizable()
	{
		return summarizable;
	}

	/**
	 * Return the name of this Summary.
	 **/
	public String getName()
	{
		return summaryContainer.getName();
	}

	/**
	 * Return the SummaryContainer (place where Summary is / will be stored)
	 * of this Summary.
	 **/
	public SummaryContainer getSummaryContainer()
	{
		return summaryContainer;
	}

	/**
	 * Method to store the summary.
	 **/
	public abstract void store();

	/**
	 * Shared by all instances; static initialization runs before any constructor uses it.
	 */
	private static Logger summaryLogger =
							LoggerTree.getLogger("gcs.summaries.list.host");
}

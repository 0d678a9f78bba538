/*
 * Base for a summary of one resource that writes itself during construction. It records whether
 * the target file already existed, calls the subclass's store, then logs the container URL, the
 * resource URL, the file name and that prior-existence flag.
 */
package com.ibm.gcs.summarizer.resource;

import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;

public abstract class ResourceSummary implements Summary {
	public ResourceSummary(ResourceSummaryMaker summaryMaker,
						ResourceSummarizable summarizable,
						SummaryContainer summaryContainer) {
		this.summaryMaker = summaryMaker;
		this.summarizable = summarizable;
		// All fields are set before store runs, because store executes inside this constructor,
		// ahead of any subclass constructor body or field initializer.
		this.summaryContainer = summaryContainer;

		// whether the summary file existed before storing
		boolean b = (new File(summaryContainer.getName())).exists();
		
		// subclasses implement this to store their content in some format
		// to the format content file
		store();
		
		// The fourth logged value is "true" when the file was present before store ran and "false"
		// otherwise.
		if (summaryLogger.info)
				summaryLogger.info("gcs.summaries.list.SUMMARY_INFO", 
					new String[]{ summarizable.getURLContainer().getURLString(),
						  summarizable.getURL().toExternalForm(),
						  summaryContainer.getName(),
						  b + "" });
	}

	public Summarizable getSummarizable() {return summarizable;}
	
	public SummaryContainer getSummaryContainer() {return summaryContainer;}
	
	public String getName() {return summaryContainer.getName();}
	
	/**
	 * Invoked once from the constructor; implementations write their content to the file named by
	 * summaryContainer.
	 */
	public abstract void store();
	
	protected ResourceSummaryMaker summaryMaker = null;
	
	protected ResourceSummarizable summarizable = null;
	
	protected SummaryContainer summaryContainer = null;
		

	private static Logger summaryLogger = LoggerTree.getLogger("gcs.summaries.list.resource");
}

package com.ibm.gcs.summarizer.host;

import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * All classes that summarize hosts must extend this class.
 * This is the abstract super class for all host summarizers that knows
 * how to produce summaries from host summarizables.
 **/
public abstract class HostSummaryMaker implements SummaryMaker {


	/**
	 * Constructor to create a SummaryMaker.
	 **/
	public HostSummaryMaker(Summarizer summarizer) {
		// No null check is made. Subclasses reach the summarizer through this protected field or
		// through getSummarizer.
		this.summarizer = summarizer;
	}

	/**
	 * Produces a Summary from a Summarizable and return the Summary object.
	 */
	public abstract Summary makeSummary(Summarizable s, SummaryStore summaryStore);

	/**
	 * @return Summarizer
	 **/
	public Summarizer getSummarizer() {
		return summarizer;
	}

	//--- Miscellaneous Data
	protected Summarizer summarizer = null;

	private final static Logger logger = LoggerTree.getLogger(
			"gcs.summarizer.host.HostSummaryMaker");

}

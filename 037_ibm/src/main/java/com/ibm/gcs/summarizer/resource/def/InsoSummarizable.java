package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;

/**
 * A resource that is summarized by running the Inso filter, which writes the summary out to a file.
 */
public class InsoSummarizable extends ResourceSummarizable {
	/**
	 * Adds nothing to ResourceSummarizable; InsoSummaryMaker checks for this type before it makes
	 * an InsoSummary.
	 */
	public InsoSummarizable(Resource resource, Summarizer s, ResourceHandler rh) {
		super(resource, s, rh);
	}
}

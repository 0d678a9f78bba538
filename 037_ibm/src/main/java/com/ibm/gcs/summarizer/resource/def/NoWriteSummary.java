/*
 * Summary whose store() does nothing, so no summary file is written for the resource; the
 * constructor only passes its arguments to ResourceSummary.
 */
package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

public class NoWriteSummary extends ResourceSummary {

	public NoWriteSummary(ResourceSummaryMaker sm, ResourceSummarizable ss, SummaryContainer sc)
	{
		super(sm, ss, sc);
	}

	public void store()
	{
		// don't save summary
	}
}

package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

import java.net.URL;

/**
 * An HTML summary maker. Note: No framesets handling.
 * 
 */
public class Html2RdfSummaryMaker extends ResourceSummaryMaker{

    /**
     * Constructor for the Html2RdfSummaryMaker object
     */
    public Html2RdfSummaryMaker(Summarizer summarizer){
	super(summarizer);
    }

    /**
     * Creates an HTML summary
     */
    protected ResourceSummary createSummary(ResourceSummarizable summarizable,
    FileSummaryContainer summaryContainer){
	// A summarizable that is not HtmlMarkupSummarizable fails here with ClassCastException.
	return new Html2RdfSummary(this,
		    (HtmlMarkupSummarizable) summarizable, summaryContainer);
    }

    /**
     * Creates the Html summary name
     */
    protected String createSummaryName(URL root){
	// The name comes from the shared summaries pool, keyed on the root URL.
	return Summarizer.getSummariesFilePool().obtain(root,"xml","html-summary");
    }//end of createSummaryName
}

package com.ibm.gcs.summarizer.host.file;

import com.ibm.gcs.netutil.GCSContentHandlerNotSupported;
import com.ibm.gcs.netutil.GCSStreamHandlerNotSupported;
import com.ibm.gcs.summarizer.DirectorySummaryStore;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizableFactory;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryMakerFactory;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.Assert;

import java.net.MalformedURLException;
import java.net.URL;

public class FileSummaryMaker
implements SummaryMaker
{
	/**
	 * Constructor to create a FileSummaryMaker.
	 **/
	public FileSummaryMaker(Summarizer summarizer)
	{
		this.summarizer = summarizer;
	}

	public Summary makeSummary(Summarizable s, SummaryStore summaryStore)
    {
    	// Any Summarizable other than a FileSummarizable throws ClassCastException here.
    	return makeSummary((FileSummarizable)s, summaryStore);
    }

	protected Summary makeSummary(FileSummarizable source, SummaryStore summaryStore)
	{
		// The store must be a DirectorySummaryStore, or this cast throws.
		DirectorySummaryStore dss = (DirectorySummaryStore)summaryStore;
		if (logger.debug)
			logger.debug("FileSummaryMaker: makeSummary, about to summarize");
		
		// Used only for the debug log.
		String filePath = source.getResource().getContentFileName();

		if (logger.debug)
			logger.debug("FileSummaryMaker: filePath = " + filePath);
   		
		// The item summary is made first so that the file summary can reference its name. The
		// handled failures inside getItemSummary are rethrown with their cause.
		Summary resourceSummary = getItemSummary(source, dss);
		Assert.assert_(resourceSummary != null, "resourceSummary == null");

		String url_string = source.getURLString();
		// The summary file path comes from the shared summaries pool and is keyed by the host URL
		// string.
		String xmlfilepath = Summarizer.getSummariesFilePool().obtain(
								url_string, "xml", "file-summary");
		
		FileSummaryContainer summaryContainer = new FileSummaryContainer(
									xmlfilepath, url_string, dss);
		
		FileSummary summary = new FileSummary(this, source, summaryContainer,
											  resourceSummary);
		// The summary is stored before it is returned, so I/O failures surface here as
		// SummarizationException.
		summary.store();
		return summary;
	}

	/**
	* Returns the Summary of the resource behind the given summarizable,
	* or throws IllegalStateException carrying the cause if it cannot be made.
	*/
	private Summary getItemSummary(FileSummarizable s, DirectorySummaryStore dss)
	{
		// Only the three caught exceptions are wrapped in IllegalStateException; any other exception
		// propagates to the caller.
		try
		{
			// validates the URL string; throws MalformedURLException if bad
			new URL(s.getURLString());
			// The result is discarded; only an exception thrown by this call affects the outcome.
			s.getResource().getContentType();
			ResourceSummarizable fs = SummarizableFactory.makeResourceSummarizable(
						s.getResource(), this.summarizer,
						s.getConfig().getGroup().getSummarizerConfig());
			
			SummaryMaker summaryMaker =
				SummaryMakerFactory.findResourceSummaryMaker(this.summarizer, fs.getConfig());
			if (logger.debug)
				logger.debug("FileSummaryMaker: about to make summary "+
							 "using  "+summaryMaker.getClass().getName());

			Summary summary = summaryMaker.makeSummary(fs, dss);
			if (logger.debug)
				logger.debug("FileSummaryMaker: made summary "+
							 "using  "+summaryMaker.getClass().getName()+
							 " into "+summary.getName());

			return summary;
		} catch (MalformedURLException mx) {
			if (logger.debug)
				logger.debug("MalformedURLException: "+mx.getMessage());
			throw new IllegalStateException("Malformed URL: " + s.getURLString(), mx);
		} catch (GCSStreamHandlerNotSupported snx) {
			if (logger.debug)
				logger.debug(snx);
			throw new IllegalStateException("Stream handler not supported: " + s.getURLString(), snx);
		} catch (GCSContentHandlerNotSupported chnsx) {
			if (logger.debug)
				logger.debug(chnsx);
			throw new IllegalStateException("Content handler not supported: " + s.getURLString(), chnsx);
		}
	}

	/**
	 * @return Summarizer
	 **/
	public Summarizer getSummarizer()
	{
		return summarizer;
	}

	//--- Miscellaneous Data
	private Summarizer summarizer = null;
	
	private final static Logger logger = LoggerTree.getLogger(
			"gcs.summarizer.host.FileSummaryMaker");

}

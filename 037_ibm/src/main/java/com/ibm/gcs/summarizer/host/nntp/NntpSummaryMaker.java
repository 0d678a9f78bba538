/*
 * Builds summaries for one news server: it connects, walks every group the summarizable lists,
 * writes one summary file per readable article, and gathers those files into a per-group summary
 * inside a server-wide NntpSummary. The server summary is written as an index.xml file at most
 * once per resource URL for the life of the class, tracked in a static table shared by all
 * instances. Every failure inside the work is logged and swallowed, the connection is closed in
 * all cases, and the caller always receives null.
 */
package com.ibm.gcs.summarizer.host.nntp;

import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.DirectorySummaryStore;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.SummaryStore;
import com.ibm.gcs.summarizer.resource.news.NntpArticleSummarizable;
import com.ibm.gcs.summarizer.resource.news.NntpArticleSummary;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Iterator;

public class NntpSummaryMaker implements SummaryMaker {
	public NntpSummaryMaker(Summarizer summarizer) {
		this.summarizer = summarizer;
	}

	/**
	 * The cast selects the NntpSummarizable overload rather than recursing, so any other
	 * Summarizable type raises ClassCastException here, outside the logging try block.
	 */
	public Summary makeSummary(Summarizable summarizable, SummaryStore store) {
		return makeSummary((NntpSummarizable) summarizable, store);
	}
	
	/**
	 * Returns null on success and failure alike; the results exist only as files written through
	 * the summary containers.
	 */
	protected Summary makeSummary(NntpSummarizable summarizable, SummaryStore store) {		
		try {	
			DirectorySummaryStore dir = (DirectorySummaryStore)store;
			String newsServer = summarizable.getNewsServer();
			
			if (logger.debug)
				logger.debug("NntpSummaryMaker:makeSummary, about to summarize newserver " + newsServer);
			
			// connect must come before listing groups and reading articles; the finally block
			// pairs it with disconnect even when connect itself throws.
			summarizable.connect();
			NntpSummary nntpSummary = new NntpSummary(this, summarizable, newsServer);
			
			int numGroupsSummarized = 0;
			Iterator iter = summarizable.getGroups();
			while (iter.hasNext()) {
				numGroupsSummarized ++;
				URL groupURL = (URL)iter.next();
				NntpSummary.NewsGroupSummary groupSummary = makeGroupSummary(summarizable, nntpSummary, groupURL, dir); 
				nntpSummary.addGroupSummary(groupSummary);
				groupSummary = null;				
				if (logger.debug) 
					logger.debug("NntpSummaryMaker: made summary for " + groupURL);				
			}
			// Only the first completed run for a resource URL writes the index; later runs still
			// summarize every article but skip the index.
			if (! summaryExists(summarizable.getResource()) ) {
				String nntpsumurl = new StringBuffer(summarizable.getURL().toExternalForm()).append("index.xml").toString();
				String outputFile = Summarizer.getSummariesFilePool().obtain(nntpsumurl, "xml", "nntp-summary");
				FileSummaryContainer nntpsumcont = new FileSummaryContainer(outputFile, summarizable.getURLString(), dir);
			  nntpSummary.Store(nntpsumcont);
				// Marking happens only after Store returns, so an exception from Store leaves the
				// resource unmarked and a later run writes the index again.
				markAsSummarized(summarizable.getResource());				
			}
		} catch (UnknownHostException urle) {
			if (logger.debug) 
    			logger.debug(urle);
    		if (logger.debug)
    			logger.debug("NntpSummaryMaker:  Unknown host: " + urle.getMessage());
		} catch (IOException ioe) {
			if (logger.debug) 
    			logger.debug(ioe);
    		if (logger.debug)
    			logger.debug("NntpSummaryMaker:  IOException: " + ioe.getMessage());
		} catch (Throwable t) {
			// any other failure also ends without a summary
			if (logger.debug)
				logger.debug(t);
			// Unexpected errors are logged at warn level, whereas unknown-host and I/O errors are
			// logged only when debug is on.
			if (logger.warn)
				logger.warn("NntpSummaryMaker Error:  summarizing " + summarizable.getNewsServer()
								+ " failed, " + t.toString());
		} finally {
			// Disconnect failures are logged but not rethrown, so they cannot change the null
			// result.
			try {summarizable.disconnect();}
			catch (IOException e) {
				if (logger.warn) logger.warn("NntpSummaryMaker Error:  Unable to disconnect from " 
								+ summarizable.getNewsServer() + ", " + e.getMessage());
			}
		}				
		return null;
	}
	
	/**
	 * Each article becomes its own stored file, registered with the group under its article number
	 * as a string; null articles are only counted as bad.
	 */
	private NntpSummary.NewsGroupSummary makeGroupSummary(NntpSummarizable summarizable, NntpSummary parent, 
		URL groupURL, DirectorySummaryStore dir) {

		// NewsGroupSummary is an inner class, so it is created through the parent instance it
		// belongs to.
		NntpSummary.NewsGroupSummary groupSummary 
						 = parent.new NewsGroupSummary(groupURL);
											
		int articleCount = 0;
		int ct = 0;
		FileSummaryContainer summaryContainer;
		NntpSummarizable.NewsGroupArticles articles = summarizable.getArticles(groupURL);
		while (articles.hasNext()) {
			articleCount ++;
			NntpSummarizable.Article article = articles.getNext();

			if (article != null) {
				NntpArticleSummarizable summarizableArticle = 
					new NntpArticleSummarizable(article.text, 
					article.url,	summarizable.getResource(),	summarizable,
					summarizer);

				// The pool key is the article URL plus ".txt", while the file obtained from the
				// pool has type xml.
				String nntparturl = new StringBuffer(article.url.toExternalForm()).append(TXT).toString();
				String outputFile = Summarizer.getSummariesFilePool().obtain(nntparturl, "xml", "nntp-summary");
				summaryContainer = new FileSummaryContainer(outputFile, 
										article.url.toExternalForm(), dir);
				
				// The same container is passed to the constructor and to Store, then handed to the
				// group summary.
				NntpArticleSummary articleSummary =  new NntpArticleSummary(
						this, summarizableArticle, summaryContainer);
				articleSummary.Store(summaryContainer);
				
				//add the article container to its group summary.
				groupSummary.addArticleSummaryContainer(article.number + "", summaryContainer);

				// Clearing these references lets the periodic collection below reclaim the article
				// summary.
				summaryContainer = null;
				articleSummary = null;							
			} else
				ct ++;
				
			// Fires at the 1st, 21st, 41st article and so on, counting null articles too; the
			// logged figure comes from Runtime.freeMemory.
			if (articleCount % 20  == 1) {
					if (logger.debug) logger.debug("NntpSummaryMaker: " + Thread.currentThread().getName() 
						+ ", " + articleCount + " news articles have been handled, so garbage collecting, total memory = " 
						+ Runtime.getRuntime().freeMemory());
					System.gc();
					if (logger.debug) logger.debug("NntpSummaryMaker: garbage collected, total memory = " 
						+ Thread.currentThread().getName() + ", " + Runtime.getRuntime().freeMemory());
			}
		}
		// ct holds the number of null articles returned by the group's iterator.
		groupSummary.setNumBadArticles(ct);
		return groupSummary;
	}
	
	/**
	 * Keys are the resource URL's external form; the stored value is a placeholder and only
	 * presence matters.
	 */
	private boolean summaryExists(Resource resource) {
		String resourceURL = resource.getURL().toExternalForm();
		return nntpSummaryTable.containsKey(resourceURL);
	}
	
	
	private void markAsSummarized(Resource resource) {
		String resourceURL = resource.getURL().toExternalForm();
		nntpSummaryTable.put(resourceURL, "");
	}
	
	
	public Summarizer getSummarizer() {return summarizer;}
	
	private Summarizer summarizer = null;

	static final String TXT = ".txt";
	private static final Logger logger = 
			LoggerTree.getLogger("gcs.summarizer.host.NntpSummaryMaker");
			
	/**
	 * Static, so it is shared by all instances and threads in the process; this class never
	 * removes entries.
	 */
	private static Hashtable nntpSummaryTable = new Hashtable();
}

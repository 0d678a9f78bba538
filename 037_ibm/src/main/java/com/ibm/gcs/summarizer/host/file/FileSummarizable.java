/*
 * Summarizes a directory of the local filesystem. The resource URL's fragment becomes a pattern
 * that file names must match, and the crawl pattern's include and exclude lists become further
 * name expressions. getSubpaths lists a directory through RegExpFilenameFilter. That filter admits
 * every subdirectory, and admits a file only if it passes the fragment pattern, then at least one
 * include expression, then no exclude expression.
 */
package com.ibm.gcs.summarizer.host.file;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.component.config.URLExcIncPattern;
import com.ibm.gcs.component.config.URLObjPattern;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.SimpleRegularExpression;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the Summarizable for directories in the filespace.
 **/
public class FileSummarizable extends HostSummarizable
{
	/**
	 * An inner, non-static class because accept reads the enclosing filePattern, so that field
	 * must be set before a filter is used, as the constructor does by assigning it first.
	 */
	public final class RegExpFilenameFilter implements FilenameFilter
	{
		public RegExpFilenameFilter(CrawlPattern rootPattern)
		{
			// set up list of include and exclude regular expressions
			if (rootPattern.hasIncludePatternList())
			{
				URLExcIncPattern[] includePatterns =
					rootPattern.getIncludePatterns();
				List patStrs = new ArrayList(includePatterns.length);
				// Only URLObjPattern entries with a non-null, non-empty file pattern contribute an
				// expression; other entries are skipped.
				for (int i=0; i < includePatterns.length; ++i)
					if (includePatterns[i] instanceof URLObjPattern)
					{
						String ps =
							((URLObjPattern)includePatterns[i]).getFilePattern();
						if (ps != null && !ps.equals(""))
							patStrs.add(ps);
					}
				// If an include list exists but no entry qualifies, includeREs is a zero-length
				// array rather than null, and accept then rejects every file.
				includeREs = new SimpleRegularExpression[patStrs.size()];
				for (int i=0; i < includeREs.length; ++i)
					includeREs[i] = new SimpleRegularExpression(
											(String)patStrs.get(i));
			}
			if (rootPattern.hasExcludePatternList())
			{
				URLExcIncPattern[] excludePatterns =
					rootPattern.getExcludePatterns();
				List patStrs = new ArrayList(excludePatterns.length);
				for (int i=0; i < excludePatterns.length; ++i)
					if (excludePatterns[i] instanceof URLObjPattern)
					{
						String ps =
							((URLObjPattern)excludePatterns[i]).getFilePattern();
						if (ps != null && !ps.equals(""))
							patStrs.add(ps);
					}
				excludeREs = new SimpleRegularExpression[patStrs.size()];
				for (int i=0; i < excludeREs.length; ++i)
					excludeREs[i] = new SimpleRegularExpression(
											(String)patStrs.get(i));
			}
		}

		public boolean accept(File parentDir, String name)
		{
			
			File file = new File(parentDir, name);
			// Directories are accepted without any pattern test, so callers can descend into them.
			if (file.isDirectory())
			{
				if (logger.debug)
					logger.debug("Filtered in directory "+name);
				return true;
			}

			SimpleRegularExpression re = filePattern;
			boolean retval = re.matches(name);
			if (logger.debug)
			{
				logger.debug("FileSummarizable: " + name + " matches with " +
					filePattern + " " + retval);
			}
			if (retval && this.includeREs != null)
			{
				retval = false;
				for (int i=0; i < this.includeREs.length; ++i)
				{
					retval = retval || this.includeREs[i].matches(name);
					if (logger.debug)
							logger.debug("includeRE["+i+"]="+
										 includeREs[i]);
				}
				if (logger.debug)
					logger.debug("include res matches "+name+":"+retval);
				// Exclude expressions are consulted only inside the include branch; with
				// includeREs null, a name matching filePattern is accepted regardless of
				// excludeREs.
				if (retval && this.excludeREs != null)
				{
					retval = true;
					for (int i=0; i < this.excludeREs.length; ++i)
					{
						retval = retval && !this.excludeREs[i].matches(name);
					}
					if (logger.debug)
						logger.debug("exclude res matches "+name+":"+retval);
				}
			}
			if (retval && logger.debug)
				logger.debug("Filtered in " + name);
			return retval;
		}

		/**
		 * Null means the crawl pattern had no list of that kind.
		 */
		SimpleRegularExpression[] includeREs = null;
		SimpleRegularExpression[] excludeREs = null;
	}
	
	public FileSummarizable(Resource resource, Summarizer summarizer,
							HostHandler config)
	{
		super(resource, summarizer, config);
		// The URL fragment, the text after '#', supplies the file pattern; a missing or empty
		// fragment falls back to "*".
		String ref = resource.getURL().getRef();
		if (ref == null || ref.length() == 0)
			ref = "*";
		this.filePattern = new SimpleRegularExpression(ref);
		this.filenameFilter = new RegExpFilenameFilter(
								resource.getURLContainer().getCrawlPattern());
		if (logger.trace)
			logger.trace("FileSummarizable: " +
						 " content-type is " + resource.getContentType());
	}

	/**
	 * Return the filtered names of the files in the given directory.
	 **/
	public String[] getSubpaths(String path)
	{
		// File.list yields null when path is not a readable directory.
		return new File(path).list(this.filenameFilter);
	}
 
	private SimpleRegularExpression filePattern = null;
	private RegExpFilenameFilter filenameFilter = null;
	private final static Logger logger =
		LoggerTree.getLogger("gcs.summarizer.host.file.FileSummarizable");
}

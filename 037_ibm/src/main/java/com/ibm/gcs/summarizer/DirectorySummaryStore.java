package com.ibm.gcs.summarizer;

import java.io.File;
import java.io.IOException;

/*
Source File Name:    DirectorySummaryStore.java
Description:         This class deals with the Directory summary store. Allows you to add 
					 a summary container and create a sub store. 
*/

public class DirectorySummaryStore implements SummaryStore
{

	/** constructors */
	public DirectorySummaryStore(File root) throws IOException {
		// The path is made absolute before the directory check, so getName() never depends on the
		// working directory. An existing directory is used as is.
		rootName = root.getAbsolutePath();
		if (!root.isDirectory()) {
			// mkdirs() also creates missing parents. It returns false when it cannot create the
			// directory, for example when a regular file already occupies the path.
			if (!root.mkdirs())
				throw new IOException("Cannot create directory: " + rootName);
		}
	}
	
	public DirectorySummaryStore(String rootName) throws IOException {
		File root = new File(rootName);
		this.rootName = root.getAbsolutePath();
		if (!root.isDirectory()) {
			// The message reports the name as passed in, not the absolute path kept in rootName.
			if (!root.mkdirs())
				throw new IOException("Cannot create directory: " + rootName);
		}
	}

	public String getName() {
		return rootName;
	}
	
	/** makes a new Directory Summary Store below this store */
	public synchronized DirectorySummaryStore createSubStore(String name)
			throws IOException
	{
		// A name that already begins with this store's absolute root is taken as a full path. Any
		// other name is resolved below the root.
		if (name.startsWith(rootName))
			return new DirectorySummaryStore(name);
		else
			return new DirectorySummaryStore(new File(rootName, name));
	}

	/**
	 * counts this summary container as belonging to this
	 * SummaryStore
	 */
	public synchronized void addSummaryContainer(SummaryContainer sc)
	{
		// Only FileSummaryContainer instances are accepted. Any other SummaryContainer throws
		// ClassCastException.
		addSummaryContainer((FileSummaryContainer)sc);
	}

	public int numSummaryContainers()
	{
		return numSummaryContainers;
	}

	/** File-specific wrapper for above */
	private File addSummaryContainer(FileSummaryContainer fsc)
	{
		File summaryFile = new File(rootName + fsc.getName());
		// Each call counts once, so registering the same container twice counts it twice.
		numSummaryContainers++;
		return summaryFile;
	}

	private String rootName = null;
	private int numSummaryContainers = 0;

	private static final String copyright = "Licensed Materials - Property "
			+ "of Example\n"
			+ "Example Enterprise Information Portal  for Multiplatforms V8.1  "
			+ "(program number 5724-B43)\n"
			+ "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";

}

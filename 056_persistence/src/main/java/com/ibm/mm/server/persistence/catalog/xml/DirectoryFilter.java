/*
 * Lets a File listing keep only directories: accept returns isDirectory for each candidate, so
 * plain files are dropped.
 */
package com.ibm.mm.server.persistence.catalog.xml;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories.
 * 
 */
public class DirectoryFilter implements FileFilter {

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File fileOrDirectory) {
		return fileOrDirectory.isDirectory();
	}

}

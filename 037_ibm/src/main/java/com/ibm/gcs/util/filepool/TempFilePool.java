package com.ibm.gcs.util.filepool;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Pool of reusable temporary files.
 */

public class TempFilePool implements FilePool {

// keeping both member variables as list simplifies retrieval/storage to 
// obtain() and release() methods

private File rootDir = null;
/**
 * Both lists hold absolute path strings. Within the pool methods, a name moves between them and is
 * never in both.
 */
private List availList = null;
private List obtainedList = null;

private String fileNameBase = null;
private int lastIndex = 0;	
	
private static final Logger logger = LoggerTree.getLogger("gcs.util.filepool.TempFilePool"); 

	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
/**
 * Constructs a new pool wrapper. Creates the subdir for the temp files.
 * @param rootDirName java.lang.String
 */
public TempFilePool(String rootDirName) {

	if (logger.trace)
		logger.trace("TempFilePool: entering TempFilePool(String rootDirName) constructor, rootDirName = " + rootDirName);
	rootDir = new File(rootDirName);
	rootDir.mkdirs();

	availList = new ArrayList();
	obtainedList = new ArrayList();
	
	// delete existing temp files from root directory
	this.cleanup();
	
	// The base is the creation time in milliseconds, so names look like "<millis>-3". cleanup()
	// sets it again anyway.
	fileNameBase = Long.toString((new Date()).getTime());
	lastIndex = 0;
	
	if (logger.debug)
		logger.debug("TempFilePool: constructing TempFilePool in " + rootDir.getAbsolutePath() + " using filename base " + fileNameBase);
}
/**
 * Gets a temp file from the pool. A new file name is generated if none is available.
 * @return java.lang.String - absolute path of the obtained file.
 */	
public synchronized String obtain()	{

	if (logger.trace)
		logger.trace("TempFilePool: entering obtain() method");

	String tmpFileName = null;
	// Released names are reused oldest first. Only a new name is registered for deletion at exit.
	// No file is created on disk here, only a path.
	if (availList.size() == 0) 	{
		// No available files yet
		// - create a new file
		lastIndex++;
		String tmpFileNameStr = fileNameBase + '-' + lastIndex;	
		File tmpFile = new File(rootDir, tmpFileNameStr);
		tmpFile.deleteOnExit();	
		tmpFileName = tmpFile.getAbsolutePath();
	}
	else
		// Got some available files, get one
		tmpFileName = (String) availList.remove(0);

	obtainedList.add(tmpFileName);
			
	if (logger.trace)
		logger.trace("TempFilePool: exiting obtain() method, returning " + tmpFileName);
		
	return tmpFileName;
}
public synchronized String obtain(String key) {
	return obtain();
}
/**
 * The arguments are ignored; delegates to obtain().
 */
public String obtain(String key, String extension, String id) {
	// Goes through the synchronized obtain(), so the pool lock is still taken even though this
	// method is not synchronized.
	return obtain();
}
public String obtain(URL url, String extension, String id) {
	return obtain();
}
/**
 * Only a name still in obtainedList can be released. A second release of the same name, or a name
 * this pool never handed out, throws NotInFilePoolException.
 */
public synchronized void release(String tmpFileName) throws NotInFilePoolException   {
	boolean removed = false;
	for (Iterator i = obtainedList.iterator() ; i.hasNext() ;) {
		String filename = (String)i.next();
		if (tmpFileName.equals(filename))	{
			obtainedList.remove(filename);				
			availList.add(filename);
			removed = true;
			if (logger.debug)
				logger.debug("TempFilePool: releasing temp file " + tmpFileName);
			// The loop must end right after the list is changed, so the iterator is never advanced
			// over the modified list.
			break; 
		}
	}
	
	if (!removed)	{		
		if (logger.debug)
			logger.debug("TempFilePool: can't find temp file " + tmpFileName + " in obtainedList, must have already been released.");
		throw new NotInFilePoolException(tmpFileName);
	}
}
/**
 * Deletes every entry in the root directory, not only this pool's names. It then restarts
 * numbering under a fresh base, so new names do not repeat removed ones.
 */
public synchronized void cleanup() {

	if (logger.trace)
		logger.trace("TempFilePool: entering cleanup() method");	
		
	String[] files = rootDir.list();	
	
	if (logger.debug)
		logger.debug("TempFilePool: cleaning up " + files.length + " files from " + rootDir.getAbsolutePath());	
		
	for (int i=0; i < files.length; i++) 	{
		File candidateForDeletion = new File(rootDir, files[i]);
		// A failed delete is tried at most five more times, with no pause in between.
		if (!candidateForDeletion.delete())	{	// retry up to 5 more times
			for (int j = 0; j < 5 && !candidateForDeletion.delete(); j++);
		}
	}

	// re-init the filename base
	fileNameBase = Long.toString((new Date()).getTime());
	lastIndex = 0;
	
	if (logger.trace)
		logger.trace("TempFilePool: exiting cleanup() method");
 }

   public static void main(String[] args)
   {
		while (true)
 		{
 	    	int i=3;
 		}
   }

}

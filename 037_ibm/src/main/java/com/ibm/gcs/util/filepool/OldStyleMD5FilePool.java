/*
 * Turns a cache key into a file path under the pool root, named by the key's MD5 checksum,
 * optionally prefixed by an object id and suffixed with an extension. It overrides only the
 * three-argument obtain, taking the directory from the inherited rootDir.
 */
package com.ibm.gcs.util.filepool;

import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.MD5;
import com.ibm.gcs.util.MD5Exception;

import java.io.File;

public class OldStyleMD5FilePool extends MD5FilePool {
	private static final Logger logger = LoggerTree.getLogger("gcs.util.filepool.OldStyleMD5FilePool");
	
	public static final String _SUMMARY = "-summary";

	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
public OldStyleMD5FilePool(String rootDirName) {
	super(rootDirName);	
}
/**
 * Inserts at position 0 build the path from the inside out: with root "/pool" and '/' as
 * separator, objectId "doc7-summary", checksum "c1" and extension "html", it returns
 * "/pool/doc7_c1.html".
 */
public String obtain(String key, String filenameExtension, String objectId)  {
	String md5FileName = null;
	MD5 md5 = null;

	try {
		md5 = new MD5();
		md5FileName = md5.checkSum(key);
	} catch (MD5Exception md5x) {
		if (logger.debug) {
			logger.debug("OldStyleMD5FilePool: MD5 exception! for URL " + key);
			logger.debug(md5x.getMessage());
			logger.debug(md5x);
		}
	}
	StringBuffer tmpFileNameBuffer = new StringBuffer(md5FileName);

	if (objectId != null && !objectId.equals("")) {
		// 8 is the length of _SUMMARY, so "doc7-summary" and "doc7" give the same file name for
		// the same key.
		if (objectId.endsWith(_SUMMARY))		
			objectId = objectId.substring(0,objectId.length()-8); // strip the "-summary" suffix

		tmpFileNameBuffer.insert(0, '_').insert(0, objectId);
	}

	// A null or empty extension falls back to the one URLProcessor derives from the key; if that
	// is still empty, no dot is appended.
	if (filenameExtension == null || filenameExtension.equals(""))
		filenameExtension = URLProcessor.getFileExtension(key);

	if (filenameExtension != null && !filenameExtension.equals(""))  // some doc types do not have extensions
		tmpFileNameBuffer.append('.').append(filenameExtension);

	tmpFileNameBuffer.insert(0, File.separatorChar).insert(0, rootDir.getAbsolutePath());  // prepend the "root dir + separator"

	return tmpFileNameBuffer.toString();
}
}

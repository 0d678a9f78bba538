/*
 * Records where an uploaded file was stored (directory and stored name) and its content type, and
 * gives back a File only when the joined path stays within that directory once both are made
 * canonical.
 */
package com.ibm.ikf.ist.server.formdata;

import java.io.File;
import java.io.IOException;

public class UploadedFile
{
	private String targetDirectory = null;
	private String fileName = null;
	private String contentType = null;
	
	private final static String sccsid = "com/ibm/ikf/ist/server/formdata/UploadedFile.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:05:27 @(#)";
	private final static String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";
	
	public UploadedFile(String targetDirectory, String fileName, String contentType)
	{
		this.targetDirectory = targetDirectory;
		this.fileName = fileName;
		this.contentType = contentType;
	}
	
	public String getTargetDirectory()
	{
		return targetDirectory;
	}
	
	public String getContentType()
	{
		return contentType;
	}
	
	public String getFileSystemName()
	{
		return fileName;
	}
	
	public File getFile()
	{
		// If either part is null, the result is null.
		if (targetDirectory != null && fileName != null)
		{
			File file = new File(targetDirectory + File.separator + fileName);
			// A name such as "../x" resolves outside the directory, so isInside rejects it and
			// null is returned.
			return isInside(new File(targetDirectory + File.separator), file) ? file : null;
		}
		else
			return null;
	}
	
	private static boolean isInside(File base, File file)
	{
		try
		{
			String basePath = base.getCanonicalPath();
			// With the trailing separator, base "/data/up" cannot match "/data/upx/f".
			if (!basePath.endsWith(File.separator))
				basePath = basePath + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}

}

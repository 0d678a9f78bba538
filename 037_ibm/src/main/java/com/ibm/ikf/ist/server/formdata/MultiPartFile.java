package com.ibm.ikf.ist.server.formdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.util.Streams;

/**
 * A file of a multipart/form-data request. Its content must be written with
 * <code>writeTo</code> before the next part is read.
 */
public class MultiPartFile extends MultiPart
{
	private String fileName;
	private boolean overwrite;

	MultiPartFile(FileItemStream item, boolean stripPath, boolean overwrite)
	{
		super(item);
		this.overwrite = overwrite;
		fileName = item.getName();
		if (fileName != null && stripPath)
		{
			// Some browsers send the client's full path
			fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		}
		if (fileName != null && fileName.length() == 0)
		{
			// no file chosen in the form
			fileName = null;
		}
	}

	public boolean isFile()
	{
		return true;
	}

	/**
	 * Returns the name the file is written under, null if the form sent no file.
	 */
	public String getFileName()
	{
		return fileName;
	}

	public String getContentType()
	{
		return item.getContentType();
	}

	/**
	 * Writes the file into the directory under its file name. Returns the number of bytes
	 * written, 0 if the form sent no file.
	 */
	public long writeTo(File directory) throws IOException
	{
		if (fileName == null)
		{
			return 0;
		}
		File file = new File(directory, fileName);
		String dir = directory.getCanonicalPath();
		if (!file.getCanonicalPath().startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator))
		{
			throw new IOException("Invalid file name: " + fileName);
		}
		if (file.exists() && !overwrite)
		{
			throw new IOException("File exists: " + file);
		}
		return Streams.copy(item.openStream(), new FileOutputStream(file), true);
	}
}

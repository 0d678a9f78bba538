package com.ibm.ikf.ist.server.formdata;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Reads the parts of a multipart/form-data request one after the other.
 */
public class MultiPartFormDataParser
{
	private FileItemIterator parts;
	private boolean stripPaths;
	private boolean overwrite;

	/**
	 * @param request the multipart/form-data request
	 * @param stripPaths keep only the last name of the client's file paths
	 * @param overwrite replace existing files when writing files
	 */
	public MultiPartFormDataParser(HttpServletRequest request, boolean stripPaths, boolean overwrite)
		throws IOException
	{
		this.stripPaths = stripPaths;
		this.overwrite = overwrite;
		try
		{
			parts = new ServletFileUpload().getItemIterator(request);
		}
		catch (FileUploadException e)
		{
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Returns the next part, null after the last one.
	 */
	public MultiPart readNextPart() throws IOException
	{
		try
		{
			if (!parts.hasNext())
			{
				return null;
			}
			FileItemStream item = parts.next();
			return item.isFormField()
				? (MultiPart)new MultiPartParameter(item)
				: new MultiPartFile(item, stripPaths, overwrite);
		}
		catch (FileUploadException e)
		{
			throw new IOException(e.getMessage());
		}
	}
}

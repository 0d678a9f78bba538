package com.ibm.ikf.ist.server.formdata;

import org.apache.commons.fileupload.FileItemStream;

/**
 * One part of a multipart/form-data request, as read by <code>MultiPartFormDataParser</code>:
 * a <code>MultiPartParameter</code> or a <code>MultiPartFile</code>.
 */
public abstract class MultiPart
{
	protected FileItemStream item;

	MultiPart(FileItemStream item)
	{
		this.item = item;
	}

	public String getName()
	{
		return item.getFieldName();
	}

	public boolean isParameter()
	{
		return false;
	}

	public boolean isFile()
	{
		return false;
	}
}

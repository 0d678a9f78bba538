package com.ibm.ikf.ist.server.formdata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.util.Streams;

/**
 * A form field of a multipart/form-data request. Its value is read when the part is read.
 */
public class MultiPartParameter extends MultiPart
{
	private byte[] value;

	MultiPartParameter(FileItemStream item) throws IOException
	{
		super(item);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Streams.copy(item.openStream(), os, true);
		value = os.toByteArray();
	}

	public boolean isParameter()
	{
		return true;
	}

	public String getStringValue(String encoding) throws IOException
	{
		return new String(value, encoding);
	}
}

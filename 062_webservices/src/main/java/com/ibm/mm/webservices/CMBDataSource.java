package com.ibm.mm.webservices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only data source over an attachment's content stream. A stream that supports marks is
 * reset to its mark each time it is handed out, so the content can be read more than once.
 */
public class CMBDataSource implements DataSource
{
    private String mimeType;
    private InputStream content;

    public CMBDataSource(String mimeType, InputStream content)
    {
        this.mimeType = mimeType;
        this.content = content;
    }

    public String getContentType()
    {
        return mimeType;
    }

    public InputStream getInputStream() throws IOException
    {
        if (content.markSupported())
            content.reset();
        return content;
    }

    public String getName()
    {
        return null;
    }

    public OutputStream getOutputStream() throws IOException
    {
        throw new IOException("CMBDataSource is read-only");
    }
}

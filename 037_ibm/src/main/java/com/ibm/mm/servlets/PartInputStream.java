package com.ibm.mm.servlets;

import java.io.FilterInputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;

/**
 * The body of one part of a multipart/form-data request: reads the request
 * stream up to the next MIME boundary line, which ends the part. The line break
 * before the boundary belongs to the boundary, not to the data.
 *
 */
class PartInputStream extends FilterInputStream
{
  private final byte[] boundary;
  private final byte[] line = new byte[8 * 1024];
  private final byte[] buf = new byte[line.length + 2];
  private int pos;
  private int count;
  private boolean eof;
  private boolean pendingCRLF;
  private boolean pendingCR;
  private boolean atLineStart = true;

  /**
   * Create a new PartInputStream.
   * @param part The part read by this stream.
   * @param in ServletInputStream, positioned after the headers of the part.
   * @param boundary MIME boundary line ("--" and the boundary of the content type).
   */
  PartInputStream(Part part, ServletInputStream in, String boundary)
    throws IOException
  {
    super(in);
    this.boundary = boundary.getBytes("ISO-8859-1");
  }

  private boolean fill()
    throws IOException
  {
    if (eof)
      return false;
    int n = ((ServletInputStream) in).readLine(line, 0, line.length);
    if (n == -1 || (atLineStart && startsWithBoundary(n)))
    {
      eof = true;
      return false;
    }
    pos = 0;
    count = 0;
    if (pendingCRLF)
    {
      buf[count++] = '\r';
      buf[count++] = '\n';
    }
    boolean crlf = pendingCR && n == 1 && line[0] == '\n';
    if (pendingCR && !crlf)
      buf[count++] = '\r';
    atLineStart = line[n - 1] == '\n';
    pendingCR = !atLineStart && line[n - 1] == '\r';
    pendingCRLF = crlf || (n >= 2 && line[n - 2] == '\r' && atLineStart);
    int len = crlf ? 0 : pendingCRLF ? n - 2 : pendingCR ? n - 1 : n;
    System.arraycopy(line, 0, buf, count, len);
    count += len;
    return true;
  }

  private boolean startsWithBoundary(int n)
  {
    if (n < boundary.length)
      return false;
    for (int i = 0; i < boundary.length; i++)
      if (line[i] != boundary[i])
        return false;
    return true;
  }

  public int read()
    throws IOException
  {
    while (pos >= count)
      if (!fill())
        return -1;
    return buf[pos++] & 0xff;
  }

  public int read(byte[] b)
    throws IOException
  {
    return read(b, 0, b.length);
  }

  public int read(byte[] b, int off, int len)
    throws IOException
  {
    if (len == 0)
      return 0;
    while (pos >= count)
      if (!fill())
        return -1;
    int n = Math.min(len, count - pos);
    System.arraycopy(buf, pos, b, off, n);
    pos += n;
    return n;
  }

  public int available()
  {
    return count - pos;
  }

  public long skip(long n)
    throws IOException
  {
    long skipped = 0;
    while (skipped < n && read() != -1)
      skipped++;
    return skipped;
  }

  public boolean markSupported()
  {
    return false;
  }

  /**
   * Reads the rest of the part, so that the request stream stands at the next part.
   * The request stream itself stays open.
   */
  public void close()
    throws IOException
  {
    while (fill())
      ;
  }
}

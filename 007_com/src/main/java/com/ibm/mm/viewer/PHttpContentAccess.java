/*
 * Reads a remote resource of known length over HTTP in blocks of at least 64 KiB, fetched with
 * byte-range requests and kept in a list. getByte, getByteArray and the stream from getInputStream
 * all resolve offsets through getBuffer, which returns a cached block covering the whole requested
 * range or downloads one through loadBuffer and appends it. Nothing removes blocks from the list,
 * so the cache grows for the life of the object. Only byte reads and streaming are supported; the
 * typed and endian methods throw UnsupportedOperationException.
 */
package com.ibm.mm.viewer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.ListIterator;

final class PHttpContentAccess implements PDataAccessInterface
{
  private static final int MIN_BUFFER_SIZE = 65536;

  /**
   * A downloaded block holding content bytes offset through offset+length-1; data has exactly
   * length bytes.
   */
  private class Buffer
  {
    int offset;
    int length;
    byte[] data;
  }

  private URL contentUrl;
  /**
   * Total size in bytes as given by the caller; reads are clipped to it and it bounds every block.
   */
  private int contentLength;
  private LinkedList bufferList = new LinkedList();

  public PHttpContentAccess (URL contentUrl, int contentLength)
  {
    this.contentUrl  = contentUrl;
    this.contentLength = contentLength;
  }

  public void dispose()
  {
  }

  public boolean getBigEndian()
  {
    throw new UnsupportedOperationException();
  }

  public byte getByte(int offset) throws IOException
  {
    byte[] val = new byte[1];
    if (getByteArray (offset, 1, val, 0) <= 0)
    {
      return -1;
    }
    else
    {
      return val[0];
    }
  }

  public byte[] getByteArray (int offset, int numBytes)
  {
    throw new UnsupportedOperationException();
  }

  public byte[] getByteArray (int offset, int numBytes, boolean moveit)
  {
    throw new UnsupportedOperationException();
  }

  public int getByteArray (int offset, int numBytes, byte[] val, int dstOffset) throws IOException
  {
    // The count is cut to the bytes left after offset, so a request running past the end copies
    // only the tail and returns the smaller count; the range must lie inside the single block
    // getBuffer returns.
    numBytes = Math.min (numBytes, contentLength - offset);
    Buffer b = getBuffer (offset, numBytes);
    for (int i=0; i<numBytes; i++)
    {
      // Maps the absolute offset into the block: with the block starting at 34464, offset 34500
      // reads data[36].
      val[i+dstOffset] = b.data[offset - b.offset + i];
    }
    return numBytes;
  }

  private synchronized Buffer getBuffer (int offset, int length) throws IOException
  {
    //---- Check for existing buffer
    for (ListIterator it=bufferList.listIterator(); it.hasNext(); )
    {
      Buffer b = (Buffer) it.next();
      // A block matches only if it holds the entire range; blocks that each hold part of it are
      // not combined, and a new block is loaded instead.
      if (b.offset <= offset && b.offset + b.length >= offset + length)
      {
        return b;
      }
    }

    //---- Recheck for buffer (may have been loaded)
    synchronized (this)
    {
      // The search is repeated while holding the object's lock before any download starts.
      for (ListIterator it=bufferList.listIterator(); it.hasNext(); )
      {
        Buffer b = (Buffer) it.next();
        if (b.offset <= offset && b.offset + b.length >= offset + length)
        {
          return b;
        }
      }

      //---- Load buffer
      Buffer b = loadBuffer (offset, length);

      //---- Add buffer to list and return this location
      bufferList.add (b);
      return b;
    }
  }

  private Buffer loadBuffer (int offset, int length) throws IOException
  {
    Buffer b = new Buffer();

    try
    {
      // The block is pulled back so it never runs past the end and grown to at least 64 KiB: with
      // 100000 bytes, offset 90000 and length 10 give offset 34464 and length 65536; with 1000
      // bytes, offset 500 gives offset 0 and length 1000.
      b.offset = Math.max (Math.min (offset, contentLength - MIN_BUFFER_SIZE), 0);
      b.length = Math.min (Math.max (length, MIN_BUFFER_SIZE), contentLength - b.offset);
      b.data = new byte[b.length];

      // Open connection with range
      HttpURLConnection con = (HttpURLConnection) contentUrl.openConnection();
      // Both headers carry the same inclusive range, for example bytes=34464-99999 for the block
      // above.
      con.setRequestProperty ("Range", "bytes="+b.offset+"-"+(b.offset+b.length-1));
      con.setRequestProperty ("Request-Range", "bytes="+b.offset+"-"+(b.offset+b.length-1));

      // Read data
      InputStream is = con.getInputStream();
      try
      {
        // A server that ignores the range sends the whole content, so the bytes before the
        // block are skipped.
        if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
        {
          // skip may move less than asked, so it loops; a non-positive return is taken as end of
          // stream.
          for (long n = b.offset; n > 0; )
          {
            long skipped = is.skip (n);
            if (skipped <= 0)
              throw new EOFException();
            n -= skipped;
          }
        }
        // read may return fewer bytes than requested, so the loop runs until the block is full;
        // end of stream before that raises EOFException.
        for (int i=0; i<b.length; )
        {
          int n = is.read (b.data, i, b.length - i);
          if (n < 0)
            throw new EOFException();
          i += n;
        }
      }
      finally
      {
        is.close();
      }
    }
    catch (Exception e)
    {
      // Any failure is printed, then rethrown as an IOException, wrapping other exceptions by
      // their toString text, so callers see a single exception type.
      e.printStackTrace();
      if (e instanceof IOException)
        throw (IOException) e;
      throw new IOException (e.toString());
    }

    return b;
  }

  public InputStream getInputStream()
  {
    return new HttpContentAccessInputStream();
  }

  public int getInt (int offset)
  {
    throw new UnsupportedOperationException();
  }

  public int[] getIntArray (int offset, int length)
  {
    throw new UnsupportedOperationException();
  }

  public int getShort (int offset)
  {
    throw new UnsupportedOperationException();
  }

  public int[] getShortArray (int offset, int length)
  {
    throw new UnsupportedOperationException();
  }

  public boolean isValidOffset (int offset)
  {
    return (offset >= 0 && offset < contentLength);
  }

  public void setBigEndian (boolean swapFormat)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Stream over the content with its own position; every read goes through getByte or
   * getByteArray, so it shares the block cache with direct callers.
   */
  private class HttpContentAccessInputStream extends InputStream
  {
    int location;
    int markedLocation;

    public int read() throws IOException
    {
      try
      {
        if (location >= contentLength)
          return -1;
        // Masking to 0..255 keeps byte 0xFF from being mistaken for the end-of-stream value -1.
        int val = getByte (location) & 0xFF;
        location++;
        return val;
      }
      catch (IndexOutOfBoundsException e)
      {
        return -1;
      }
      catch (NullPointerException e)
      {
        return -1;
      }
    }

    public int available() throws IOException
    {
      return (contentLength - location);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
      if (b == null)
      {
        throw new NullPointerException();
      }
      else if (off < 0 || off > b.length || len < 0 ||
               off + len > b.length || off + len < 0)
      {
        throw new IndexOutOfBoundsException();
      }

      int numBytesRead = getByteArray(location, len, b, off);
      location += numBytesRead;

      // getByteArray returns 0 once location reaches contentLength; that is reported as -1 for a
      // non-empty request, while a request for 0 bytes returns 0.
      if (numBytesRead == 0 && len > 0)
        return -1;
      else
        return numBytesRead;
    }

    public boolean markSupported()
    {
      return true;
    }

    /**
     * readAheadLimit is ignored: any position can be returned to, because bytes are always read
     * again from the cache or the server.
     */
    public synchronized void mark(int readAheadLimit)
    {
      markedLocation = location;
    }

    public synchronized void reset() throws IOException
    {
      location = markedLocation;
    }

    public long skip (long n) throws IOException
    {
      // Skipping is clamped to the bytes left, and a negative n returns 0 without moving; with 100
      // bytes left, skip(250) moves 100 and returns 100.
      if (location + n > contentLength)
        n = contentLength - location;

      if (n < 0)
        return 0;

      location += n;
      return n;
    }
  }
}

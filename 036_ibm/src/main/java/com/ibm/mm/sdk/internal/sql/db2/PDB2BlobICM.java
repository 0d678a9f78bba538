/*
 * Holds a DB2 blob entirely in memory as one byte array. Content comes either from the
 * constructor, as read back from a statement, or from writes to the stream returned by
 * getBinaryOutputStream, each of which grows the array. getBytes and length read it; the remaining
 * Blob methods throw UnsupportedOperationException.
 */
package com.ibm.mm.sdk.internal.sql.db2;

import com.ibm.mm.sdk.internal.sql.PBlobICM;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class PDB2BlobICM implements PBlobICM
{
  /**
   * Null until content is set, and length then reports 0.
   */
  private byte[] buf;

  // Captures the array written to it as the blob's content
  private static class MyOutputStream extends OutputStream
  {
    private final PDB2BlobICM owner;
    private MyOutputStream(PDB2BlobICM owner) 
    {
      this.owner = owner;
    }
    public void write(int b) throws IOException
    {
    }
    public void write(byte[] b, int off, int len)
    {
      // Copies the slice off..off+len and appends it to the content written before.
      int prev = owner.buf == null ? 0 : owner.buf.length;
      // Example: with 4 bytes already held, write(b, 2, 3) gives a 7-byte array with b[2..4] at
      // positions 4 to 6.
      byte[] merged = new byte[prev + len];
      if (prev != 0)
        System.arraycopy(owner.buf, 0, merged, 0, prev);
      System.arraycopy(b, off, merged, prev, len);
      owner.buf = merged;
    }
  }

  PDB2BlobICM()
  {
  }

  PDB2BlobICM(byte[] buf)
  {
    // Keeps the given array itself, not a copy, so later changes to that array show in the blob.
    this.buf = buf;
  }
  
  public OutputStream getBinaryOutputStream() throws SQLException
  {
    return new MyOutputStream(this);
  }

  /**
   * Returns the backing array, not a copy; it is null when nothing was set.
   */
  public byte[] getBytes() throws SQLException
  {
    return buf;
  }

  public long length() throws SQLException
  {
    long ret = 0;
    if( buf != null )
      ret = buf.length;
    return ret;
  }

  public InputStream getBinaryStream() throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public byte[] getBytes(long pos, int length) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public long position(byte[] pattern, long start) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public long position(Blob pattern, long start) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public int setBytes(long pos, byte[] bytes) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public OutputStream setBinaryStream(long pos) throws SQLException
  {
    throw new UnsupportedOperationException();
  }
  public void truncate(long len) throws SQLException
  {
    throw new UnsupportedOperationException();
  }

}

/*
 * Holds a DB2 clob in memory as the chars buf[offset..offset+length). Content comes from the
 * public constructor, as read back from a statement, or from the Writer returned by
 * getCharacterOutputStream, whose writes copy into a fresh array starting at 0. Readers must apply
 * getOffset and length to getChars, as the DB2 callable statement does. The other Clob methods
 * throw UnsupportedOperationException.
 */
package com.ibm.mm.sdk.internal.sql.db2;

import com.ibm.mm.sdk.internal.sql.PClobICM;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public class PDB2ClobICM implements PClobICM
{
  private char[] buf;
  /**
   * Both stay 0 until content is set.
   */
  private int offset, length;

  // Captures the array, offset and length written to it as the clob's content
  private static class MyWriter extends Writer
  {
    private final PDB2ClobICM owner;
    private MyWriter(PDB2ClobICM owner) 
    {
      this.owner = owner;
    }
    /**
     * Copies the slice and appends it to the content written before, e.g. write(a, 5, 10) then
     * write(b, 0, 3) leaves 13 chars with offset 0.
     */
    public void write(char[] buf, int offset, int len) throws IOException
    {
      int prev = owner.buf == null ? 0 : owner.length;
      char[] merged = new char[prev + len];
      // Copies only the live part, starting from the old offset, so a nonzero prior offset is
      // dropped.
      if (prev != 0)
        System.arraycopy(owner.buf, owner.offset, merged, 0, prev);
      System.arraycopy(buf, offset, merged, prev, len);
      owner.buf = merged;
      owner.offset = 0;
      owner.length = prev + len;
    }
    /**
     * There is nothing to flush or close, because each write lands in the owner at once.
     */
    public void flush() throws IOException
    {
    }
    public void close() throws IOException
    {
    }
  }

  PDB2ClobICM()
  {
  }

  /**
   * Keeps the given array itself; a null array throws NullPointerException when its length is
   * read.
   */
  public PDB2ClobICM(char[] buf)
  {
    this.buf = buf;
    this.offset = 0;
    this.length = buf.length;
  }

  public Writer getCharacterOutputStream() throws SQLException 
  {
    return new MyWriter(this);
  }

  /**
   * Returns the backing array itself; it is null before any content is set.
   */
  public char[] getChars() throws SQLException
  {
    return buf;
  }

  public long length() throws SQLException
  {
    return length;
  }

  public int getOffset() throws SQLException
  {
    return offset;
  }

  public String getSubString(long position, int length) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public Reader getCharacterStream() throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public InputStream getAsciiStream() throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public long position(String searchstr, long start) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public long position(Clob searchstr, long start) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public int setString(long pos, String str) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public int setString(long pos, String str, int offset, int len) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public OutputStream setAsciiStream(long pos) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public Writer setCharacterStream(long pos) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }

  public void truncate(long len) throws SQLException
  {
	  throw new UnsupportedOperationException();
  }
}

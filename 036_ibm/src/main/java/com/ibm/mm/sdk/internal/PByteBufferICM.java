package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A growable byte buffer, with static helpers for converting between
 * C-style byte layouts and Java values.
 * <p>
 * Appending to the buffer reallocates the underlying storage as needed.
 */
public class PByteBufferICM implements Serializable
{
  byte[] bb = null;

  public PByteBufferICM(byte[] bb)
  {
    this.bb = bb;
  }

  public void append(byte[] newbb)
  {
    int i = 0;
    if (bb != null)
      i = bb.length;
    byte[] b_new = new byte[i + newbb.length];
    if (i > 0)
      memcpy(b_new, 0, bb, 0, i);
    memcpy(b_new, i, newbb, 0, newbb.length);
    bb = b_new;
  }

  public void append(byte[] newbb, int length)
  {
    int i = 0;
    if (bb != null)
      i = bb.length;
    byte[] b_new = new byte[i + length];
    if (i > 0)
      memcpy(b_new, 0, bb, 0, i);
    memcpy(b_new, i, newbb, 0, length);
    bb = b_new;
  }

  public int length()
  {
    return bb.length;
  }

  public String toString()
  {
    return new String(bb);
  }

  public boolean equals(byte[] bbb)
  {
    return memcmp(bb, bbb);
  }

  public boolean equals(PByteBufferICM bb)
  {
    return memcmp(this.bb, bb.byteValue());
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof PByteBufferICM))
      return false;
    PByteBufferICM pb = (PByteBufferICM) obj;
    return memcmp(this.bb, pb.byteValue());
  }

  public byte[] byteValue()
  {
    return bb;
  }

  public int hashCode()
  {
    int sum = 0;
    for (int i = 0; i < bb.length; i++)
    {
      sum += bb[i];
    }
    return sum;
  }

  /**
   * Converts a byte array to an <code>int</code>.
   *
   * @param bb  the array to convert.
   * @param index  index of first byte to consume from bb.
   */
  public static int byte2Int(byte[] bb, int index)
  {
    return
      (bb[index] & 0xff) << 24 |
        (bb[index + 1] & 0xff) << 16 |
        (bb[index + 2] & 0xff) << 8 |
        (bb[index + 3] & 0xff);
  }

  /**
   * Converts a byte array from little-endian order
   * to an <code>int</code>.
   *
   * @param bb  the array to convert.
   * @param index  index of first byte to consume from bb.
   */
  public static int byte2IntLE(byte[] bb, int index)
  {
    return
      (bb[index + 3] & 0xff) << 24 |
        (bb[index + 2] & 0xff) << 16 |
        (bb[index + 1] & 0xff) << 8 |
        (bb[index] & 0xff);
  }

  /**
   * Converts an <code>int</code> to a byte array.
   *
   * @param i the <code>int</code> to convert.
   * @param bb the byte array to, if given, use and replace.
   * @param index  index of first element in bb to replace.
   */
  public static void int2Byte(int i, byte[] bb, int index)
  {
    bb[index + 0] = (byte) (i >> 24);
    bb[index + 1] = (byte) ((i & 0x00ff0000) >> 16);
    bb[index + 2] = (byte) ((i & 0x0000ff00) >> 8);
    bb[index + 3] = (byte) (i & 0x000000ff);
  }

  /**
   * Converts an <code>int</code> to a byte array in little-endian order.
   *
   * @param i  the <code>int</code> to convert.
   * @param bb  the byte array to replace.
   * @param index  index of first element in bb to replace.
   */
  public static void int2ByteLE(int i, byte[] bb, int index)
  {
    bb[index + 3] = (byte) ((i & 0xff000000) >> 24);
    bb[index + 2] = (byte) ((i & 0x00ff0000) >> 16);
    bb[index + 1] = (byte) ((i & 0x0000ff00) >> 8);
    bb[index + 0] = (byte) (i & 0x000000ff);
  }

  /**
   * Converts a byte array to a <code>short</code>.
   *
   * @param bb  the array to convert.
   * @param index  index of first byte to consume from bb.
   */
  public static short byte2Short(byte[] bb, int index)
  {
    return (short) (
      (short) ((bb[index + 0] & 0xff) << 8) |
        (short) (bb[index + 1] & 0xff));
  }

  /**
   * Converts a byte array from little-endian order to a <code>short</code>.
   *
   * @param bb  the array to convert.
   * @param index  index of first byte to consume from bb.
   */
  public static short byte2ShortLE(byte[] bb, int index)
  {
    return (short) (
      (short)
        ((bb[index + 1] & 0xff) << 8) |
        (short)
          (bb[index] & 0xff));
  }

  /**
   * Converts an <code>short</code> to a byte array.
   *
   * @param s the <code>short</code> to convert.
   * @param bb the byte array to, if given, use and replace.
   * @param index  index of first element in bb to replace.
   */
  public static void short2Byte(short s, byte[] bb, int index)
  {
    bb[index + 0] = (byte) (s >> 8);
    bb[index + 1] = (byte) (s & 0x00ff);
  }

  /**
   * Converts an <code>short</code> to a byte array in little-endian order.
   *
   * @param s the <code>short</code> to convert.
   * @param bb the byte array to, if given, use and replace.
   * @param index  index of first element in bb to replace.
   */
  public static void short2ByteLE(short s, byte[] bb, int index)
  {
    bb[index + 1] = (byte) ((s & 0xff00) >> 8);
    bb[index + 0] = (byte) (s & 0x00ff);
  }

  /**
   * Converts an <code>int</code> to two <code>short</code>s.
   * <p>
   * The <code>short</code>s used are in little-endian order.
   * <p>
   * Note: the correct value will be extracted from <tt>shorts</tt>
   * when intepreted as little-endian order.
   *
   * @param i  the <code>int</code> to convert.
   * @param shorts  the <code>short</code>s to, if given, use and replace.
   * @param index  index of first element in "shorts" to replace.
   */
  public static void int2ShortLE(int i, short[] shorts, int index)
  {
    byte[] bb = new byte[4];
    PByteBufferICM.int2ByteLE(i, bb, 0);
    short s1 = PByteBufferICM.byte2ShortLE(bb, 0);
    short s2 = PByteBufferICM.byte2ShortLE(bb, 2);
    shorts[index + 0] = s1;
    shorts[index + 1] = s2;
  }

  /**
   * Converts two <code>short</code>s to one <code>int</code>.
   * <p>
   * The <code>short</code>s are used in little-endian order.
   * <p>
   * Note: the "shorts" must be in little-endian order for
   * this routine to return the correct result.
   *
   * @param shorts  the <code>short</code>s to convert.
   * @param index  index of first element in "shorts" to consume.
   */
  public static int short2IntLE(short[] shorts, int index)
  {
    int result = 0;
    byte[] bb = new byte[4];
    short s1 = shorts[index + 0];
    short s2 = shorts[index + 1];
    PByteBufferICM.short2ByteLE(s1, bb, 0);
    PByteBufferICM.short2ByteLE(s2, bb, 2);
    result = PByteBufferICM.byte2IntLE(bb, 0);
    return result;
  }

  /**
   * Compares two byte arrays.
   *
   * @param b1  byte array 1.
   * @param b2  byte array 2.
   * @return true if identical and false otherwise.
   */
  public static boolean memcmp(byte[] b1, byte[] b2)
  {
    if (b1.length != b2.length)
      return false;
    for (int i = 0; i < b1.length; i++)
    {
      if (b1[i] != b2[i])
        return false;
    }
    return true;
  }

  /**
   * Compares two byte arrays.
   *
   * @param b1  byte array 1.
   * @param b1_index  index offset to start from in byte array 1.
   * @param b2  byte array 2.
   * @param b2_index  index offset to start from in byte array 2.
   * @param length  number of bytes to compare.
   * @return true if identical and false otherwise.
   */
  public static boolean memcmp(
    byte[] b1, int b1_index,
    byte[] b2, int b2_index,
    int length)
  {
    try
    {
      for (int i = 0; i < length; i++)
      {
        if (b1[i + b1_index] != b2[i + b2_index])
          return false;
      }
    }
    catch (ArrayIndexOutOfBoundsException aioobe)
    {
      return false;
    }
    return true;
  }

  /**
   * Sets all bytes in buf to b_value.
   *
   * @param buf the byte array to fill
   * @param b_value the value to store in every element
   */
  public static void memset(byte[] buf, byte b_value)
  {
    try
    {
      for (int i = 0; true; i++)
        buf[i] = b_value;
    }
    catch (IndexOutOfBoundsException aioobe)
    {
      return;
    }
  }

  /**
   * Copies n bytes from position s2 in b2 to
   * position s1 in b1.
   * <p>
   * Note:
   * This routine works as such:
   *    (b1[s1+i] = b2[s2+i] for i=0 to i<n).
   *
   * @param b1 the destination byte array
   * @param s1 the destination start offset
   * @param b2 the source byte array
   * @param s2 the source start offest
   * @param n the number of bytes to copy
   */
  public static void memcpy(byte[] b1, int s1, byte[] b2, int s2, int n)
  {
    for (int i = 0; i < n; i++)
    {
      b1[i + s1] = b2[i + s2];
    }
  }

  public static int indexOf(byte item, byte[] list, int start, int n)
  {
    for (int i = 0; i < n; i++)
    {
      if (list[i + start] == item)
      {
        return i + start;
      }
    }
    return -1;
  }

  public static int strlen(byte bb[], int index)
  {
    int n = bb.length;
    int i = index;
    while (i < n)
    {
      if (bb[i] == 0)
        break;
      i++;
    }
    return i;
  }

  /**
   * Prints bytes as unsigned decimal numbers separated by dot (.).
   * Typically used in printing IPv4 address.
   *
   * @param bb src array
   * @param index starting array index
   * @param n # of bytes requested
   * @return <dd>string eg "1.1.1.1" 
   */
  public static String byte2DottedDecimal(byte[] bb, int index, int n)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < n; i++)
    {
      if (i != 0)
        sb.append(".");
      sb.append(bb[index + i] & 0xff);
    }
    return sb.toString();
  }

  /**
   * Tokenize string using a specified set of delims.
   *
   * @param str string to tokenize
   * @param delims token delimiters
   * @param returnDelims flag of if the delims should be returned
   * @return atoms of string
   */
  public static String[] atomize(
    String str,
    String delims,
    boolean returnDelims)
  {
    StringTokenizer st = null;
    String[] atoms = null;
    st = new StringTokenizer(str.trim(), delims, returnDelims);
    atoms = new String[st.countTokens()];
    for (int i = 0; i < atoms.length; i++)
    {
      try
      {
        atoms[i] = st.nextToken();
      }
      catch (NoSuchElementException nsee)
      {
        atoms[i] = null;
      }
    }
    return atoms;
  }

  /**
   * Tokenize string using a specified set of delims.
   *
   * @param str string to tokenize
   * @param delims token delimiters
   * @return atoms of string
   */
  public static String[] atomize(String str, String delims)
  {
    return atomize(str, delims, false);
  }

  /**
   * Convert <code>000.000.000.000</code> to raw bytes, one byte per number.
   */
  public static void dottedDecimal2Byte(String ss, byte[] bb, int index)
  {
    String[] atoms = null;
    atoms = atomize(ss, ". \r\n\t");
    for (int i = 0; i < atoms.length; i++)
    {
      bb[i + index] = (byte) (Integer.parseInt(atoms[i].trim()) & 0xff);
    }
  }

  /**
   * Inserts hexadecimal bytes as hex digits separated by dash (-).
   * Typically used in printing UUIDs, MACs, etc.
   *
   * @param bb src array
   * @param index starting array index
   * @param n # of bytes requested
   * @return String eg: <dd>"xx-xx-xx"
   */
  public static String byte2DashedHex(
    byte[] bb,
    int index,
    int n)
  {
    String hex = "0123456789abcdef";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < n; i++)
    {
      if (i != 0)
      {
        sb.append("-");
      }
      int b = bb[i + index] & 0xff;
      sb.append(hex.charAt(b >> 4));
      sb.append(hex.charAt(b & 0x0f));
    }
    return sb.toString();
  }

  /**
   * Maps a byte to a 2-digit hex.
   *
   */
  public static String byte2Hex(byte b)
  {
    char[] digits =
    {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    String ss = "";
    ss += digits[(b >> 4) & 0x0f];
    ss += digits[b & 0x0f];
    return ss;
  }

  /**
   * Maps an int to an 8-digit hex.
   *
   */
  public static String int2Hex(int k)
  {
    String ss = "";
    ss += byte2Hex((byte) ((k & 0xff000000) >>> 24));
    ss += byte2Hex((byte) ((k & 0x00ff0000) >>> 16));
    ss += byte2Hex((byte) ((k & 0x0000ff00) >>> 8));
    ss += byte2Hex((byte) (k & 0x000000ff));
    return ss;
  }

  /**
   * Maps a short to a 4-digit hex.
   *
   */
  public static String short2Hex(short s)
  {
    String ss = "";
    ss += byte2Hex((byte) ((s & 0xff00) >>> 8));
    ss += byte2Hex((byte) (s & 0x00ff));
    return ss;
  }

  /**
   * Gets the local IP address and places in byte[].
   *
   * @return IP address length in bytes
   */
  public static int ip2Byte(byte[] bb, int index)
  {
    int i = 0;
    InetAddress local = null;
    try
    {
      local = InetAddress.getLocalHost();
      i = local.getAddress().length;
    }
    catch (Exception e)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
    if (local != null)
      PByteBufferICM.memcpy(bb, index, local.getAddress(), 0, (short) i);
    return i;
  }


  /**
   * Reverses {@link #encipher}: turns each pair of letters back into one
   * byte, stopping at the first zero byte.
   */
  public static byte[] decipher(byte[] bb)
  {
    int b, ppl, len;
    int mask = 0x0f;
    int n = 0, i = 0;
    byte[] ss;
    n = bb.length;
    len = n / 2;
    ss = new byte[len];
    for (i = 0, n = 0; bb[i] != 0; i += 2)
    {
      b = bb[i];
      b -= 65;
      b = b & 0xf;
      ppl = bb[i + 1];
      ppl -= 65;
      ppl = ppl & 0xf;
      b = ppl + (b << 4);
      ss[n] = (byte) b;
      n++;
    }
    return ss;
  }

  /**
   * Converts byte stream to character stream.
   *
   * @param bb  the byte[] to convert.
   * @return a string containing the byte data as characters.
   */
  public static String encipher(byte[] bb)
  {
    int k, b;
    int mask = 0x0f;
    int n = 0, i = 0;
    String ss;
    n = bb.length * 2;
    byte[] b_ss = new byte[n];
    for (i = 0, n = 0; i < bb.length; i++)
    {
      b = bb[i];
      b &= 0xf0;
      b = b >> 4;
      b = b + 65; // 'A' is char '65'
      b_ss[n++] = (byte) b;
      b = bb[i];
      b &= 0x0f;
      b = b + 65; // 'A' is char '65'
      b_ss[n++] = (byte) b;
    }
    ss = new String(b_ss);
    return ss;
  }

  /**
   * Converts String to bytes, up to buf.length (null-terminated).
   *
   * @param s  the String to convert.
   * @param bb  the byte array to, if given, replace.
   * @return <code>n</code> bytes transfered or, if not successful,
   * <code>-1</code>.
   */
  public static int stringToBytes(String s, byte[] bb, int index)
  {
    char[] cbb = s.toCharArray();
    int i = 0;
    for (i = 0; i < cbb.length; i++)
    {
      int realIndex = i + index;
      if (realIndex < bb.length)
        bb[realIndex] = (byte) cbb[i];
      else
        break;
    }
    int realIndex = i + index;
    if (realIndex < bb.length)
    {
      bb[realIndex] = (byte) 0;
    }
    else // target overrun
    {
      return -1;
    }
    return i + 1;
  }

  /**
   * Converts String to bytes, up to cnt bytes, then a null terminator.
   *
   * @param s  the String to convert.
   * @param cnt the number of characters to convert
   * @param pad the ascii value to pad if too short
   * @param bb  the byte array to (if given) replace.
   * @return <code>n</code> bytes transfered or, if not successful,
   * <code>-1</code>.
   */
  public static int stringToBytes(
    String s,
    int cnt,
    byte pad,
    byte[] bb,
    int index)
  {
    if (s.endsWith("\u0000"))
    {
      s = s.substring(0, s.length() - 1);
    }
    byte[] b = s.getBytes();
    int i = 0;
    for (i = 0; i < cnt; i++)
    {
      int realIndex = i + index;
      if (realIndex < bb.length)
      {
        if (i < b.length)
          bb[realIndex] = b[i];
        else
          bb[realIndex] = pad;
      }
      else // target overrun
      {
        break; // ok, might not be full length if pad not wanted
      }
    }
    int realIndex = i + index;
    if (realIndex < bb.length)
    {
      bb[realIndex] = (byte) 0;
    }
    else // target overrun
    {
      return -1;
    }
    return i + 1;
  }

  /**
   * Converts bytes to String, n bytes.
   *
   * @param bb  the byte array to convert.
   * @param index  start index of bb.
   * @param n  number of bytes to convert.
   * @return the String.
   */
  public static String bytesToString(byte[] bb, int index, int n)
  {
    String s = new String(bb, index, n);
    return s;
  }

  /**
   * Converts null-terminated byte[] to String.
   *
   * @param bb  the byte array to convert.
   * @param index  start index of bb.
   * @return the String.
   */
  public static String bytesToString(byte[] bb, int index)
  {
    int n = PByteBufferICM.strlen(bb, index);
    n -= index;
    String s = new String(bb, index, n);
    return s;
  }


  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

package com.ibm.mm.icmrm.util;

/**
 * A growable array of bytes holding a resource's content in memory.
 */
public class ByteBuffer
{
  private byte[] data;
  private int length;

  /** Starts with a copy of the given bytes; null starts empty. */
  public ByteBuffer(byte[] data) {
    this.data = data == null ? new byte[0] : data.clone();
    this.length = this.data.length;
  }

  /** Appends the first len bytes of the array. */
  public void append(byte[] more, int len) {
    if (length + len > data.length) {
      byte[] grown = new byte[Math.max(length + len, data.length * 2)];
      System.arraycopy(data, 0, grown, 0, length);
      data = grown;
    }
    System.arraycopy(more, 0, data, length, len);
    length += len;
  }

  /** The bytes held, exactly length() of them. */
  public byte[] byteValue() {
    if (data.length != length) {
      byte[] exact = new byte[length];
      System.arraycopy(data, 0, exact, 0, length);
      data = exact;
    }
    return data;
  }

  public int length() {
    return length;
  }
}

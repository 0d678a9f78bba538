package com.ibm.mm.viewer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the PDataAccessInterface to provide reliable, block oriented access to 
 * an arbitrary InputStream
 */

final class PSimpleStreamAccess implements PDataAccessInterface {

  /**
   * False by default, so values are read little-endian until setBigEndian(true).
   */
  private boolean bigEndian;
  private byte[] data;

  /**
   * Consume data from InputStream to construct simple stream access wrapper
   */
  public PSimpleStreamAccess(InputStream is) throws IOException {
    // The whole stream is read into memory here and closed even if reading fails. The buffer
    // starts at the larger of available() and 1 MiB, and each read asks for at least 64 KiB.
    ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(is.available(), 1024 * 1024));

    int numRead = 0;

    try {
      do {
        byte[] data = new byte[Math.max(0x10000, is.available())];
        // A read of 0 bytes just loops; only -1 ends the copy.
        numRead = is.read(data);
        if (numRead > 0) baos.write(data, 0, numRead);
      } while (numRead != -1);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException exc) {
          exc.printStackTrace();
        }
      }
    }

    data = baos.toByteArray();
  }

  /**
   * Return number of bytes in stream
   */
  public int getSize() {
    return data.length;
  }

  /**
   * Get whether byte pairs on word boundaries are transpose of little-endian order 
   */
  public boolean getBigEndian() {
    return bigEndian;
  }

  /**
   * Return the requested byte of data
   */
  public byte getByte(int offset) {
    return data[offset];
  }

  /**
   * Return a copy of requested block of data
   */
  public byte[] getByteArray(int offset, int size) {
    return getByteArray(offset, size, false);
  }

  /**
   * Return a copy of requested block of data, optionally with the bit order of each byte reversed
   */
  public byte[] getByteArray(int offset, int size, boolean doOneBitsComplement) {
    byte[] dataArray = new byte[size];
    for (int i = 0; i < size; i++) {
      if (doOneBitsComplement) {
        dataArray[i] = invertBits(data[offset + i]);
      }
      else {
        dataArray[i] = data[offset + i];
      }
    }
    return dataArray;
  }

  /**
   * Reverses the bit order in a byte
   */
  public byte invertBits(byte b) {
    // Mirrors the bits: 0x01 becomes 0x80 and 0x0B becomes 0xD0.
    byte inv = 0x00;
    if ((b & 0x80) == 0x80) inv |= 0x01;
    if ((b & 0x40) == 0x40) inv |= 0x02;
    if ((b & 0x20) == 0x20) inv |= 0x04;
    if ((b & 0x10) == 0x10) inv |= 0x08;
    if ((b & 0x08) == 0x08) inv |= 0x10;
    if ((b & 0x04) == 0x04) inv |= 0x20;
    if ((b & 0x02) == 0x02) inv |= 0x40;
    if ((b & 0x01) == 0x01) inv |= 0x80;
    return inv;
  }

  /**
   * Copies requested block of data
   */
  public int getByteArray(int offset, int size, byte[] dataTarget, int offsetTarget) {
    // Clamps to the end of the data: with 100 bytes, offset 90 and size 20 copies and returns 10.
    int realSize = Math.min(size, data.length - offset);
    for (int i = 0; i < realSize; i++) {
      dataTarget[i + offsetTarget] = data[offset + i];
    }
    return realSize;
  }

  /**
   * Return 32-bit integer value
   */
  public int getInt(int offset) {
    int result;
    // Addition binds tighter than the shifts, so each line adds a byte and then shifts the sum
    // left by 8. Bytes 01 02 03 04 give 0x01020304 big-endian and 0x04030201 little-endian.
    if (bigEndian) { // big endian, big unix
      result = ((((data[offset] & 0xFF) << 8)
          + (data[offset + 1] & 0xFF) << 8)
          + (data[offset + 2] & 0xFF) << 8)
          + (data[offset + 3] & 0xFF);
    }
    else {
      // little endian (same CPU i.e. INTEL)
      result = ((((data[offset + 3] & 0xFF) << 8)
          + (data[offset + 2] & 0xFF) << 8)
          + (data[offset + 1] & 0xFF) << 8)
          + (data[offset] & 0xFF);
    } 
    return result;
  }

  /**
   * Return array of 32-bit integer values
   */
  public int[] getIntArray(int offset, int size) {
    int[] dataArray = new int[size];
    for (int i = 0; i < size; i++) {
      // Values are 4 bytes apart: offset 8 and size 3 read at 8, 12 and 16.
      dataArray[i] = getInt(offset + i * 4);
    }
    return dataArray;
  }

  /**
   * Return 16-bit integer value
   */
  public int getShort(int offset) {
    int result;
    if (bigEndian) {
      result = ((data[offset] & 0xFF) << 8);
      result += (data[offset + 1] & 0xFF);
    }
    else {
      result = ((data[offset + 1] & 0xFF) << 8);
      result += (data[offset] & 0xFF);
    }
    return result;
  }

  /**
   * Return array of 16-bit integer values
   */
  public int[] getShortArray(int offset, int size) {
    int[] dataArray = new int[size];
    for (int i = 0; i < size; i++) {
      dataArray[i] = getShort(offset + i * 2);
    }
    return dataArray;
  }

  /**
   * Set whether byte pairs on word boundaries are transpose of little-endian order 
   */
  public void setBigEndian(boolean bigEndian) {
    this.bigEndian = bigEndian;
  }

  /**
   * Return whether the offset lies within the data
   */
  public boolean isValidOffset(int offset) {
    return (offset < data.length);
  }

  /**
   * Return a new InputStream to the underlying data
   */
  public InputStream getInputStream() {
     return new ByteArrayInputStream(data);
  }

  /**
   * Release the data from memory
   */
  public void dispose() {
    // Afterwards every accessor fails with NullPointerException.
    data = null;
  }
}

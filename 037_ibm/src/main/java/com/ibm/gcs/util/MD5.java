/*
 * Computes the MD5 checksum of a string as lowercase hexadecimal text, using one digest created in
 * the constructor.
 */
package com.ibm.gcs.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksum of a string, as 32 hexadecimal digits.
 */
public class MD5
{
  private MessageDigest digest;

  public MD5() throws MD5Exception
  {
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new MD5Exception("util.MD5Exception.NO_ALGORITHM");
    }
  }

  public String checkSum(String text)
  {
    byte[] sum = digest.digest(text.getBytes());
    StringBuffer sb = new StringBuffer(sum.length * 2);
    for (int i = 0; i < sum.length; i++)
    {
      // Each byte gives two digits, high nibble first. The 0xf mask drops the sign bits, so byte
      // -85 (0xab) gives 'a' and then 'b'.
      sb.append(Character.forDigit((sum[i] >> 4) & 0xf, 16));
      sb.append(Character.forDigit(sum[i] & 0xf, 16));
    }
    return sb.toString();
  }
}

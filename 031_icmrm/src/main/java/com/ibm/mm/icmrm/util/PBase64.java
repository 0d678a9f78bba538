package com.ibm.mm.icmrm.util;

import java.util.Base64;

/**
 * Base64 text of the credentials sent in HTTP authorization headers.
 */
public class PBase64
{
  private PBase64() {
  }

  public static String encode(byte[] data) {
    return Base64.getEncoder().encodeToString(data);
  }

  public static byte[] decode(String text) {
    return Base64.getMimeDecoder().decode(text);
  }
}

package com.ibm.mm.sdk.internal;

import java.util.Base64;

/**
 * Base64 text of binary attribute values, stored passwords and credentials.
 */
public class PBase64
{
  public PBase64() {
  }

  public static String encode(byte[] data) {
    return Base64.getEncoder().encodeToString(data);
  }

  public static byte[] decode(String text) {
    return Base64.getMimeDecoder().decode(text);
  }
}

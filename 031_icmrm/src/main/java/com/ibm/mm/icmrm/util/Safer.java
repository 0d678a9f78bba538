package com.ibm.mm.icmrm.util;

import java.security.MessageDigest;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks the access tokens that the library server hands to clients for an object. A token is
 * the URL-safe Base64 text (clients put it in URLs as it is) of an HMAC-SHA1, under the key
 * shared with that library server, of "user:password:itemId:version:access"; a token made under
 * another key, for another object, version or access kind is refused.
 */
public class Safer
{
  private byte[] key;

  public Safer() {
  }

  /** The key shared with the library server; null or empty refuses every token. */
  public void setKey(byte[] key) {
    this.key = key;
  }

  /** Joins the library server's three 8-byte key parts into one key. */
  public byte[] genKey(byte[] key1, byte[] key2, byte[] key3) {
    byte[] joined = new byte[key1.length + key2.length + key3.length];
    System.arraycopy(key1, 0, joined, 0, key1.length);
    System.arraycopy(key2, 0, joined, key1.length, key2.length);
    System.arraycopy(key3, 0, joined, key1.length + key2.length, key3.length);
    return joined;
  }

  /** True when token was made under the current key for this object and access kind. */
  public boolean Validate_Token(String user, String password, String itemId, String version,
                                String token, int access) {
    if (key == null || key.length == 0 || token == null)
      return false;
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(key, "HmacSHA1"));
      String text = user + ":" + password + ":" + itemId + ":" + version + ":" + access;
      byte[] expected = mac.doFinal(text.getBytes("UTF-8"));
      return MessageDigest.isEqual(expected, java.util.Base64.getUrlDecoder().decode(token.trim()));
    } catch (Exception e) {
      return false;
    }
  }
}

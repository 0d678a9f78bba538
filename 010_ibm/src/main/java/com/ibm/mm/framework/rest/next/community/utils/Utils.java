package com.ibm.mm.framework.rest.next.community.utils;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import java.net.URLDecoder;

import java.net.URI;

public class Utils {

  /** The logger for this class. */
  private static final LogMgr logger = Log.get(Utils.class);

  /**
   * Return the part of the uri delimited by ":".
   *
   * @param partIndex The index of the delimited part in the uri.
   * @return The part of the uri delimited by ":".
   */
  public static String getUriPart(int partIndex, java.net.URI uri) {
    return getUriPart(partIndex, uri.toString());
  }

  /**
   * Return the part of the uri delimited by ":".
   *
   * @param partIndex The index of the delimited part in the uri.
   * @param uriStr The uri string as a String.
   * @return The part of the uri delimited by ":".
   */
  public static String getUriPart(int partIndex, String uriStr) {
    // Index 0 is always refused, so the text before the first colon is never returned. A null
    // string gets the same warning and null.
    if (partIndex <= 0 || uriStr == null) {
      if (logger.isWarnEnabled()) {
        logger.warn("getUriPart", "NO_URI_IN_REQUEST_ERROR_0");
      }
      return null;
    }
    String[] parts = uriStr.split(":");
    // For "x:abc:def", index 1 yields the decoded "abc" and index 2 "def". Index 3, or an empty
    // part, logs a warning and gives null.
    if (parts != null && partIndex < parts.length && parts[partIndex] != null && !parts[partIndex].isEmpty()) {
      try{
        return URLDecoder.decode(parts[partIndex],"UTF-8");
      } catch (Exception e) {
        // Decoding failures are rethrown unchecked rather than returned as null.
        throw new RuntimeException(e);
      }
    }
    else {
      if (logger.isWarnEnabled()) {
        logger.warn("getUriPart", "NO_URI_IN_REQUEST_ERROR_0");
      }
    }
    return null;
  }

}

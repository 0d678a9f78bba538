package com.ibm.gcs.parsetools.nntp;

/**
 * Thrown by Article on a character that no header name may hold.
 */
public class TokenMgrError extends Error {
  public TokenMgrError(String message) {
    super(message);
  }
}

package com.ibm.gcs.parsetools.nntp;

/**
 * Thrown by Article when the article's header does not have the "Name: value" form.
 */
public class ParseException extends Exception {
  public ParseException(String message) {
    super(message);
  }
}

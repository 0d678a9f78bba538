/*
 * Checked exception carrying a plain text message about invalid community REST input.
 */
package com.ibm.mm.framework.rest.next.community.exception;

public class CommunityRESTInputException extends Exception {

  public CommunityRESTInputException(String s) {
    super(s);
  }

}

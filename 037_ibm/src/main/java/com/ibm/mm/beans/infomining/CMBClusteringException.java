package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

/**
 * Exception thrown when a clustering failure occurs.
 * The text contained in the exception has been localized for the user's native language.
 */

public class CMBClusteringException extends CMBException
{

  /**
   * Create a new CMBClusteringException with message parameter.
   *
   * @param   message error message
   */
  public CMBClusteringException(String message) {
    // The message is stored as given; the callers shown pass resource text or the SDK exception's
    // message.
    super(message);
  }


}

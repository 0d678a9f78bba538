/*
 * Implements CMBExceptionListener with an empty handler so a subclass overrides only what it
 * needs. It is Serializable so it can be stored along with a bean.
 */
package com.ibm.mm.beans;

import java.io.Serializable;

public class CMBExceptionAdapter
  implements Serializable, CMBExceptionListener
{
  private static final String copyright = "Examplesoft Confidential\n" +
                                          "OCO Source Materials\n" +
                                          "\n" +
                                          "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(c ) Copyright Examplesoft 1998,2004.\n" +
                                          "\n" +
                                          "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                                          "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  /**
   * Does nothing, so exception events sent to a bare adapter are dropped.
   */
  public void onCMBException(CMBExceptionEvent exceptionEvent)
  {}

}

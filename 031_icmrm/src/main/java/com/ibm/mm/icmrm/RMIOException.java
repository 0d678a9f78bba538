/*
 * Checked exception that carries an optional message and adds no state or behaviour beyond
 * Exception, so callers tell it apart from other failures only by its type and read the text
 * through getMessage.
 */
package com.ibm.mm.icmrm;

public class RMIOException extends java.lang.Exception
{
    static final String copyright =
        "Licensed Materials-Property of Corvane \n" +
        "Corvane Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Corvane Ltd. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Corvane Ltd\n";
  /**
   * constructor with specific error message
   */
  public RMIOException(String msg)
  {
    super(msg);
  }

  public RMIOException()
  {
    super();
  }

}

/*
 * Checked exception that keeps a message number and message text in its own fields. Neither value
 * is passed to Exception, so getMessage returns null, and callers read the values through
 * getMessageNumber and getMessageText.
 */
package com.ibm.stlsa.common;

public class SajCmnUIException extends Exception
{
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";


  /**
   * Returns the copyright text.
   */
  public static String IBM_Copyright()
  {
    return COPYRIGHT;
  }


  private String _msgText;
  private String _msgNumber;

  /**
   * The constructor is package-private, so only classes in this package, such as the toolbar
   * subclass, can call it directly; both arguments are stored as given.
   */
  SajCmnUIException(String msgNumber, String msgText)
  {
    _msgNumber = msgNumber;
    _msgText = msgText;
  }

  public String getMessageNumber()
  {
    return _msgNumber;
  }

  public String getMessageText()
  {
    return _msgText;
  }
}

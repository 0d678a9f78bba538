/*
 * Supplies two entries for Logger's bundle lookup: a MessageFormat and a plain string.
 */
package com.ibm.gcs.util;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

public class UtilBundle extends ListResourceBundle
{
  /**
   * Through localize, args {"x", 5} for the first key give: LoggerTest: internationalized info
   * from someMethod with arguments "x" and 5.
   */
  static final Object[][] contents = 
  {
    { "LoggerTest.someMethod", 
      new MessageFormat("LoggerTest: internationalized info from someMethod with arguments \"{0}\" and {1}") },
    { "LoggerTestException", "Some exception thrown in the LoggerTest class" }
  };

  public Object[][] getContents()
  {
    return (contents);
  }

  private final static String copyright =
    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme";
}

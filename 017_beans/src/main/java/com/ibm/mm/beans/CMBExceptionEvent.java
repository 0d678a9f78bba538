/*
 * Exception notification event: the throwable is stored as the event's data and read back with
 * getData(). The id marks it CMB_EXCEPTION_SYSTEM or CMB_EXCEPTION_USER, and status keeps the base
 * default of 1.
 */
package com.ibm.mm.beans;

public class CMBExceptionEvent extends CMBEventBase
{
  private static final String copyright = "Examplesoft Confidential\n" +
                                          "OCO Source Materials\n" +
                                          "\n" +
                                          "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(c ) Copyright Examplesoft 1998,2004.\n" +
                                          "\n" +
                                          "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                                          "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  public static final int CMB_EXCEPTION_SYSTEM = 5001;
  public static final int CMB_EXCEPTION_USER = 5002;

  public CMBExceptionEvent(Object source, int _id, Throwable _source)
  {
    super(source, _id, _source);
  }

  public CMBExceptionEvent(Object source, String errmsg, Throwable _source)
  {
    // Always tagged CMB_EXCEPTION_USER; the given throwable becomes the data.
    super(source, CMB_EXCEPTION_USER, _source);
  }

  public CMBExceptionEvent(Object source, String errmsg)
  {
    // Wraps the text in a new CMBException with CMB_ERR_UNKNOWN, so listeners always find a
    // Throwable in the data.
    super(source, CMB_EXCEPTION_USER, new CMBException(errmsg));
  }

  public CMBExceptionEvent(Object source, Throwable _source)
  {
    // A bare throwable is tagged CMB_EXCEPTION_SYSTEM.
    super(source, CMB_EXCEPTION_SYSTEM, _source);
  }
}

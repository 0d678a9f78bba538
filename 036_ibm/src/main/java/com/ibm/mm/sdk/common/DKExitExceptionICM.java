/*
 * Wraps an exception from a named exit operation. The two-argument constructor builds its message
 * from message 5418, with the operation name put in place of "%1" and the cause's message
 * appended. It keeps the cause and logs an error that gives the cause's class, message and
 * formatted exception. The other constructors pass straight through to DKException, with no
 * logging and no stored cause.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

public class DKExitExceptionICM extends DKException
{
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Corp. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * Stays null for every constructor except the one taking an operation name and an exception.
   */
  private Exception _exitOperationException = null;
  // Lazily resolved class object used to name the logger
  static Class exitExceptionClass;

  public DKExitExceptionICM(String operationName, Exception e)
  {
    // 5418 is both the message number looked up and the error id passed to DKException.
    super(getPackagedExitOperationErrorMessage(operationName, e), 5418);

    this._exitOperationException = e;

    // The logger is named after this class; the class object is loaded by name on first use and
    // kept in the static field.
    dkLog Log = DKLogAccessor.getInstance(exitExceptionClass == null ? (exitExceptionClass = loadClass("com.ibm.mm.sdk.common.DKExitExceptionICM")).getName() : exitExceptionClass.getName());
    StringBuffer log_msg = new StringBuffer();
    log_msg.append("Exit Operation Exception!  The '");
    log_msg.append(operationName);
    log_msg.append("' Exit Operation implemented by a third-party and ");
    log_msg.append("registered as an Exit Implementation throw a java.lang.Exception ");
    log_msg.append("or subclass. ");
    // A null cause is logged as a note, and the message gets "NULL" instead of cause details.
    if (e == null)
    {
      log_msg.append("However, during repackaging, the value is found to be NULL.");
    }
    else
    {
      log_msg.append("An exception of type '");
      log_msg.append(e.getClass().getName());
      log_msg.append("' was detected:  ");
      log_msg.append(DKConstant.DK_CM_LINE_SEPARATOR);
      log_msg.append(e.getMessage());
      log_msg.append(DKConstant.DK_CM_LINE_SEPARATOR);
      log_msg.append(PDKLogUtil.format_msg_exception(e));
    }
    Log.error(log_msg.toString());
    log_msg.setLength(0);
    log_msg = null;
  }

  public DKExitExceptionICM(String text, int errCode)
  {
    // The second argument reaches DKException as its error id, not its error code.
    super(text, errCode);
  }

  public DKExitExceptionICM(String text, int errCode, String errState, int errCgi)
  {
    super(text, errCode, errState, errCgi);
  }

  public DKExitExceptionICM(String text, int errCode, DKLogMessageInserts inserts)
  {
    super(text, errCode, inserts);
  }

  public DKExitExceptionICM(String text, int errCode, String errState, int errCgi, DKLogMessageInserts inserts)
  {
    super(text, errCode, errState, errCgi, inserts);
  }

  public final Exception getExitOperationException()
  {
    return this._exitOperationException;
  }

  /**
   * Only the first "%1" is replaced, and the text must contain one, or substring gets -1 and
   * throws. For example, a template "Exit %1 failed." with operation "store" and cause message
   * "disk full" gives "Exit store failed. disk full".
   */
  private static final String getPackagedExitOperationErrorMessage(String operationName, Exception e)
  {
    StringBuffer buffer = new StringBuffer();
    DKMessageICM msg_icm = null;
    String msg = DKMessageICM.getMessage(5418);

    // Substitute the operation name for the %1 placeholder
    buffer.append(msg.substring(0, msg.indexOf("%1")));
    buffer.append(operationName);
    buffer.append(msg.substring(msg.indexOf("%1") + 2, msg.length()));
    buffer.append(" ");

    if (e == null) {
      buffer.append("NULL");
    }
    else {
      buffer.append(e.getMessage());
    }

    return buffer.toString();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so this can
   * be called inside the constructor's logger expression.
   */
  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException notFound)
    {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }
}

/*
 * Carries a numeric error code plus up to three text parameters or a JDBC SQLException, and builds
 * its message text from a shared catalog loaded from the error resource bundle. Each constructor
 * formats the message once, when it calls the superclass, so later setter calls change the stored
 * fields but not that text. getMessage replaces the stored text only when an SQLException is
 * attached, rendering the whole exception chain and its SQL state through the same catalog.
 */
package com.ibm.mm.icmrm.tivoli;

import java.sql.SQLException;

/**
 * Extension of Exception to deal with Admira errors
 */

public class DMAeException extends Exception
{
  final static String copyright =
    "Licensed Materials-Property of Example Corp \n" +
    "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Example Corp\n";

  private int _iErrorCode;
  private String _sParam1;
  private String _sParam2;
  private String _sParam3;
  private SQLException _oSQLException;
  /**
   * Static, so one catalog serves every instance; it is built when the class initializes, before
   * any constructor can run.
   */
  private static DMAeMessageText _oMt = new DMAeMessageText(DMAeGlobalData.ERROR_RESOURCE_FILE);

  public DMAeException() {
    super();
    // No catalog lookup happens here, so getMessage returns null unless an SQLException is set
    // later.
    _iErrorCode = 1;
    _oSQLException = null;
  }

  public DMAeException(int iErrorCode) {
    super(_oMt.getMessageText(iErrorCode));
    _iErrorCode = iErrorCode;
  }

  public DMAeException(int iErrorCode, String sParam1) {
    super(_oMt.getMessageText(iErrorCode, sParam1));
    _iErrorCode = iErrorCode;
    _sParam1 = sParam1;
  }

  public DMAeException(int iErrorCode, String sParam1, String sParam2) {
    super(_oMt.getMessageText(iErrorCode, sParam1, sParam2));
    _iErrorCode = iErrorCode;
    _sParam1 = sParam1;
    _sParam2 = sParam2;
  }

  public DMAeException(int iErrorCode, String sParam1, String sParam2, String sParam3) {
    super(_oMt.getMessageText(iErrorCode, sParam1, sParam2, sParam3));
    _iErrorCode = iErrorCode;
    _sParam1 = sParam1;
    _sParam2 = sParam2;
    _sParam3 = sParam3;
  }

  public DMAeException(int iErrorCode, SQLException oSQLException) {
    super(_oMt.getMessageText(iErrorCode));
    _iErrorCode = iErrorCode;
    _oSQLException = oSQLException;
  }

  public int getErrorCode() {
    return _iErrorCode;
  }

  public void setErrorCode(int iErrorCode) {
    _iErrorCode = iErrorCode;
  }

  public SQLException getSQLException() {
    return _oSQLException;
  }

  public void setSQLException(SQLException oSQLException) {
    _oSQLException = oSQLException;
  }

  public String getMessage() {
    String sMsgText = super.getMessage();

    // instanceof is false for null, so with no SQLException the text formatted at construction is
    // returned.
    if (getSQLException() instanceof SQLException)
    {
      String sSQLMsg;
      sSQLMsg = getSQLException().getMessage() + "\n";
      SQLException nextExc = getSQLException().getNextException();
      while (nextExc instanceof SQLException)
      {
        sSQLMsg += nextExc.getMessage() + "\n";
        nextExc = nextExc.getNextException();
      }
      // Example: a chain with messages "A" then "B" gives "A\nB\n" as the first parameter and the
      // head's SQL state as the second; the current error code is used, so setErrorCode does
      // affect this path.
      return _oMt.getMessageText(_iErrorCode, sSQLMsg, getSQLException().getSQLState()) ;
    }

    return sMsgText;
  }

  public String getParam1() {
    return _sParam1;
  }

  public String getParam2() {
    return _sParam2;
  }

  public String getParam3() {
    return _sParam3;
  }

  public void setParam1(String sParam) {
    _sParam1 = sParam;
  }

  public void setParam2(String sParam) {
    _sParam2 = sParam;
  }

  public void setParam3(String sParam) {
    _sParam3 = sParam;
  }

}

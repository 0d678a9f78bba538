/*
 * An exception that carries an error id, a numeric error code and an error-state string alongside
 * its message and optional message inserts, which go to DKLogException. Constructors given a code
 * or a state pass PDKLogUtil-formatted text to the superclass and keep the raw values in fields.
 * Values not supplied default to an empty state and zero.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

public class DKException extends DKLogException
  implements DKConstant, Serializable
{
  /**
   * Never null unless a constructor is given a null state.
   */
  private String _errorState;
  private int _errorCode;
  private int _errorId;
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Corp. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public DKException()
  {
    this._errorState = "";
    this._errorCode = 0;
    this._errorId = 0;
  }

  public DKException(String msg)
  {
    super(msg);
    this._errorState = "";
    this._errorCode = 0;
    this._errorId = 0;
  }

  public DKException(String msg, int errId)
  {
    super(msg, errId);
    this._errorState = "";
    this._errorCode = 0;
    this._errorId = errId;
  }

  public DKException(String msg, int errId, int errCode)
  {
    // The code is folded into the text passed up and also kept raw for errorCode().
    super(PDKLogUtil.format_msg_errorCode(msg, errCode), errId);
    this._errorState = "";
    this._errorCode = errCode;
    this._errorId = errId;
  }

  public DKException(String msg, int errId, String errState, int errCode)
  {
    // Only the state is folded into the text here; errCode is stored but not formatted in, unlike
    // the five-argument constructor with inserts.
    super(PDKLogUtil.format_msg_state(msg, errState), errId);
    this._errorState = errState;
    this._errorCode = errCode;
    this._errorId = errId;
  }

  public DKException(DKException other)
  {
    // Copies the message as getMessage reports it and passes it up without formatting, so a code
    // or state already in that text is not added twice.
    super(other.getMessage(), other._errorId);
    this._errorState = other._errorState;
    this._errorCode = other._errorCode;
    this._errorId = other._errorId;
  }

  public String errorState()
  {
    return this._errorState;
  }

  public int errorCode()
  {
    return this._errorCode;
  }

  public String name()
  {
    return "DKException";
  }

  public int getErrorId()
  {
    return this._errorId;
  }

  /**
   * Changes only this field; the id given to the superclass at construction is untouched.
   */
  public void setErrorId(int errId)
  {
    this._errorId = errId;
  }

  /**
   * Returns the fixed value 1 for this class.
   */
  public short exceptionId()
  {
    return 1;
  }

  public DKException(String msg, DKLogMessageInserts msgInserts)
  {
    super(msg, msgInserts);
    this._errorState = "";
    this._errorCode = 0;
    this._errorId = 0;
  }

  public DKException(String msg, int errId, DKLogMessageInserts msgInserts)
  {
    super(msg, errId, msgInserts);
    this._errorState = "";
    this._errorCode = 0;
    this._errorId = errId;
  }

  public DKException(String msg, int errId, int errCode, DKLogMessageInserts msgInserts)
  {
    super(PDKLogUtil.format_msg_errorCode(msg, errCode), errId, msgInserts);
    this._errorState = "";
    this._errorCode = errCode;
    this._errorId = errId;
  }

  public DKException(String msg, int errId, String errState, int errCode, DKLogMessageInserts msgInserts)
  {
    super(PDKLogUtil.format_msg_state_errorCode(msg, errState, errCode), errId, msgInserts);
    this._errorState = errState;
    this._errorCode = errCode;
    this._errorId = errId;
  }
}

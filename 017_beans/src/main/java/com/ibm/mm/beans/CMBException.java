/*
 * Checked exception that carries a message, an integer error id from the constants below, and two
 * untyped payload objects. When the first payload is a Throwable, toString, getMessage and
 * printStackTrace report that cause instead of this exception's own message and frames. When the
 * payload is a DKException, the getDK* accessors read its id, code and state.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

public class CMBException extends java.lang.Exception
  implements Serializable
{
  private static final String copyright = "Examplesoft Confidential\n" +
                                          "OCO Source Materials\n" +
                                          "\n" +
                                          "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(c ) Copyright Examplesoft 1998,2004.\n" +
                                          "\n" +
                                          "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                                          "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  /** Error Id's  */
  public static final int CMB_ERR_UNKNOWN = 0;
  public static final int CMB_ERR_ITEM_NOT_SET = 1;
  public static final int CMB_ERR_CURSOR_NOT_VALID = 2;
  public static final int CMB_ERR_CONNECT_FAILED = 3;
  public static final int CMB_ERR_CONNECTION_NOT_SET = 4;
  public static final int CMB_ERR_SEARCH_IN_PROGRESS = 5;
  public static final int CMB_ERR_ENTITY_NOT_SET = 6;
  public static final int CMB_ERR_INVALID_METHOD = 7;
  public static final int CMB_ERR_ITEM_NOT_RETRIEVED = 8;
  public static final int CMB_ERR_ATTR_ALREADY_EXIST = 9;
  public static final int CMB_ERR_ATTR_NOT_EXIST = 10;
  public static final int CMB_ERR_ITEM_NOT_EXIST = 11;
  /**
   * Shares value 11 with CMB_ERR_ITEM_NOT_EXIST, so comparing ids cannot tell a missing link from
   * a missing item.
   */
  public static final int CMB_ERR_LINK_NOT_EXIST = CMB_ERR_ITEM_NOT_EXIST;
  public static final int CMB_ERR_PART_NOT_EXIST = 21;
  public static final int CMB_ERR_SERVER_EXCEPTION = 12;
  public static final int CMB_ERR_RESULTS_INVALID = 13;
  public static final int CMB_ERR_TEMPLATE_NOT_EXIST = 14;
  public static final int CMB_ERR_WF_SERVER_EXCEPTION = 15; //WorkFlow
  public static final int CMB_ERR_INVALID_QUERY = 16;
  public static final int CMB_ERR_ATTR_INVALID_VALUE = 17;
  public static final int CMB_ERR_INVALID_VERSION = 18;
  public static final int CMB_ERR_ICM_DOC_ROUTING_EXCEPTION = 19;
  public static final int CMB_ERR_IKF_SERVER_EXCEPTION = 20;

 /** Constructors. */

 public CMBException(String errorMessage ) {
  // The message is kept in a field and not passed to the superclass constructor, so Throwable's
  // own detail message is null. Message text is produced by toString instead.
  _message = errorMessage;

  _errorId = CMB_ERR_UNKNOWN;
  _errorData = null;
  _errorExtraData = null;
 }

 public CMBException(String errorMessage, int errorId) {
  _message = errorMessage;
  _errorId = errorId;
  _errorData = null;
  _errorExtraData = null;
 }

 public CMBException(String errorMessage, int errorId, Object errorData) {
  _message = errorMessage;
  _errorId = errorId;
  _errorData = errorData;
  _errorExtraData = null;
 }

 public CMBException(String errorMessage, int errorId, Object errorData, Object errorExtraData) {
  _message = errorMessage;
  _errorId = errorId;
  _errorData = errorData;
  _errorExtraData = errorExtraData;
 }

 /** Get the errorData. */
 public Object getErrorData() {
  return _errorData;
 }

 /** Get the errorExtraData. */
 public Object getErrorExtraData() {
  return _errorExtraData;
 }

 /** Set the errorData. */
 public void setErrorData(Object errorData) {
  _errorData = errorData ;
 }

 /** Set the errorExtraData. */
 public void setErrorExtraData(Object errorExtraData) {
  _errorExtraData = errorExtraData ;
 }

 /** Get the name of the exception. */
 public String name() {
  return "CMBException";
 }

 /** Get Error Id */
 public int getErrorId() {
  return _errorId;
 }

 /** Set Error Id */
 public void setErrorId(int errorId) {
  _errorId = errorId ;
 }

 /** Get DKError errorId. */
 public int getDKErrorId() {
  // Returns 0 when no DKException is attached; getDKErrorCode does the same, and getDKErrorState
  // returns an empty string.
  if(_errorData != null && _errorData instanceof DKException)
   return((DKException)_errorData).getErrorId();

  return 0;
 }

 /** Get DKError errorCode  */
 public int getDKErrorCode() {
  if(_errorData != null && _errorData instanceof DKException)
   return((DKException)_errorData).errorCode();
  return 0;
 }

 /** Get DKError errorState  */
 public String getDKErrorState() {
  if(_errorData != null && _errorData instanceof DKException)
   return((DKException)_errorData).errorState();
  return "";
 }

 /**
  * Prints a stack trace to the error output stream.
  */
 public void printStackTrace() {
  // Locking the stream keeps the two lines of output together when several threads print. With a
  // Throwable payload, only this exception's toString line is printed, followed by the payload's
  // full trace, so this exception's own frames are omitted.
  synchronized ( System.err ) {
   if(_errorData != null && _errorData instanceof Throwable) {
    System.err.println( this.toString() );
    ((Throwable)_errorData).printStackTrace();
   }
   else
    super.printStackTrace();
  }
 }

 /**
  * Prints a stack trace to a specified print stream.
  */
 public void printStackTrace(PrintStream s) {
  synchronized (s) {
   if(_errorData != null && _errorData instanceof Throwable) {
    s.println( this.toString() );
    ((Throwable)_errorData).printStackTrace(s);
   }
   else
    super.printStackTrace(s);
  }
 }

 /**
  * Prints a stack trace to a specified print writer.
  */
 public void printStackTrace(PrintWriter s) {
  synchronized (s) {
   if(_errorData != null && _errorData instanceof Throwable) {
    s.println( this.toString() );
    ((Throwable)_errorData).printStackTrace(s);
   }
   else
    super.printStackTrace(s);
  }
 }

 /**
  * Return error associated with this exception
  */
 public String toString() {
  // getClass() reports the runtime class, so subclasses show their own name here, unlike name(),
  // which always returns "CMBException".
  String name = getClass().getName();

  String dataMsg = "";
  
  // A Throwable payload with a non-empty localized message replaces _message. Example: if _message
  // is "connect failed" and the payload's message is "timeout", the result is the class name, ":
  // ", then "timeout".
  if(_errorData instanceof Throwable)
	  dataMsg = ((Throwable)_errorData).getLocalizedMessage();

  // Do we have a message?
  String message = _message;

  if(dataMsg != null && dataMsg.length() > 0)
   message = dataMsg;

  // With no message the result is just the class name.
  return ( (message != null) ? (name + ": " + message) : name);
 }

 /**
  * Because Throwable.getLocalizedMessage calls getMessage, a nested CMBException as payload
  * contributes its whole toString. The result then reads outer name, inner name, then the inner
  * message, each separated by ": ".
  */
 public String getMessage() {
  return toString();
 }

 // private data members
 private String _message = null;
 /**
  * Defaults to 0 (CMB_ERR_UNKNOWN) only through the one-argument constructor, which sets it
  * explicitly.
  */
 private int _errorId;
 private Object _errorData;
 private Object _errorExtraData;


}

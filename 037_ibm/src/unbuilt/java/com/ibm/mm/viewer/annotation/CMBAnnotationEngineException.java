package com.ibm.mm.viewer.annotation;

import java.io.PrintStream;
import java.io.PrintWriter;

  /**
   * Exception thrown by CMBAnnotationEngine.
   * 
   */

  public class CMBAnnotationEngineException extends java.lang.Exception{
	  private static final String copyright =
			  "Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

    /**
     * Any object may be passed as error data, but only a Throwable is treated as the cause. The
     * no-argument constructor leaves both fields null.
     */
    private Object _errorData  = null;
    private String _message    = null;

    /**
     * Create a CMBAnnotationEngineException with no details.
     */
    public CMBAnnotationEngineException() {
    }

    /**
     * Create a CMBAnnotationEngineException with a message.
     *
     */
    public CMBAnnotationEngineException(String msg) {
      _message = msg;
      _errorData   = null;
    }

    /**
     * Create a CMBAnnotationEngineException with a message and some error data.
     * If the error data is a Throwable, it is treated as the cause.
     *
     */
    public CMBAnnotationEngineException(String msg, Object errorData) {
      _message   = msg;
      _errorData = errorData;
    }

    /**
     * Return the name of this exception.
     *
     */
    public String name() {
      // Always this literal, even in a subclass, unlike toString, which uses the runtime class
      // name.
      return "CMBAnnotationEngineException";
    }

    /**
     * Print out the stack trace of the Error or Exception that caused this one
     * if there is one and if it is an Error or an Exception.  If not, just print
     * out normal stack trace information.
     *
     */
    public void printStackTrace() {
      // The lock on the stream keeps this exception's two printed parts together for other writers
      // that lock the same stream. When there is a cause, only the cause's trace is printed, not
      // this exception's own frames.
      synchronized(System.err) {
        if(_errorData != null && _errorData instanceof Throwable) {
          System.err.println(this.toString());
          ((Throwable)_errorData).printStackTrace();
        }
        else {
          super.printStackTrace();
        }
      }
    }

    /**
     * Print out the stack trace of the Error or Exception that caused this one
     * if there is one and if it is an Error or an Exception.  If not, just print
     * out normal stack trace information.
     *
     */
    public void printStackTrace(PrintStream s) {
      synchronized(s) {
        if(_errorData != null && _errorData instanceof Throwable) {
          s.println(this.toString());
          ((Throwable)_errorData).printStackTrace(s);
        }
        else {
          super.printStackTrace(s);
        }
      }
    }

    /**
     * Print out the stack trace of the Error or Exception that caused this one
     * if there is one and if it is an Error or an Exception.  If not, just print
     * out normal stack trace information.
     *
     */
    public void printStackTrace(PrintWriter s) {
      synchronized(s) {
        if(_errorData != null && _errorData instanceof Throwable) {
          s.println(this.toString());
          ((Throwable)_errorData).printStackTrace(s);
        }
        else {
          super.printStackTrace(s);
        }
      }
    }

    /**
     * Return the class name of this exception, followed by the message of
     * the causing Throwable or, failing that, this exception's own message.
     *
     */
    public String toString() {
      String name = this.getClass().getName();
      String errmsg = "";

      // instanceof is false for null, so a missing cause leaves errmsg empty.
      if(_errorData instanceof Throwable) {
        errmsg = ((Throwable)_errorData).getLocalizedMessage();
      }

      String message = null;

      // The cause's message takes priority. A null or empty one falls back to this exception's own
      // message. Example: ("save failed", new IOException("disk full")) gives "<class name>: disk
      // full".
      if(errmsg != null && errmsg.length() > 0)
      {
        message = errmsg;
      } else {
        message = _message;
      }

      // When both messages are null, only the class name is returned.
      if(message != null)
        return name + ": " + message;
      else
        return name;
    }

    /**
     * getMessage returns the same text as toString, class name included. toString must therefore
     * never call getMessage, or the two would recurse forever.
     */
    public String getMessage()
    {
        return this.toString();
    }

}

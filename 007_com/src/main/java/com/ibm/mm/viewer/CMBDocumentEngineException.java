package com.ibm.mm.viewer;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Basic class thrown exception for Document Model.
 *
 */
public class CMBDocumentEngineException extends RuntimeException  {
// Instance Members //
   private Object _errorData = null;
   private String _message = null;
   private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

/** Constructs a CMBDocumentEngineException with no detail message.  */
   public CMBDocumentEngineException() {
   }


/** Construct a CMBDocumentEngineException with a detail message. */
   public CMBDocumentEngineException(String msg) {
      // super() gets no message, so Throwable's own detail stays null. The text lives in _message,
      // and getMessage is overridden to return it.
      super();
      _message = msg;
      _errorData = null;
   }

/** Construct a CMBDocumentEngineException with a detail message and error data. */
   public CMBDocumentEngineException(String msg, Object errorData) {
      super();
      _message = msg;      
      _errorData = errorData;
   }

/** Return a short message describing the exception type. */
   public String name() {
      return("CMBDocumentEngineException");
   }


/** Print a error to the console with a stack trace. */
	public void printStackTrace()
    {
		// Locking System.err keeps both traces together when other code locks it as well.
		synchronized (System.err) {
			// With a Throwable as error data, only this toString and the cause's stack are
			// printed; this exception's own stack is not.
			if ((_errorData != null) && 
               (_errorData instanceof Throwable))
			{
				System.err.println(toString());
				((Throwable)_errorData).printStackTrace();
			}
			else
			{
				super.printStackTrace();
			}
		}
	}

/** Print a expection to a print stream with a stack trace. */
	public void printStackTrace(PrintStream ps)
	{
		synchronized(ps) {
			if ((_errorData != null) && 
               (_errorData instanceof Throwable))
			{
				ps.println(toString());
				((Throwable)_errorData).printStackTrace(ps);
			}
			else
			{
				super.printStackTrace(ps);
			}
		}
	}

/** Print a expection to a print writer with a stack trace. */
	public void printStackTrace(PrintWriter pw)
	{
		synchronized(pw) {
			if ((_errorData != null) && 
               (_errorData instanceof Throwable))
			{
				pw.println(toString());
				((Throwable)_errorData).printStackTrace(pw);
			}
			else
			{
				super.printStackTrace(pw);
			}
		}
	}


   /**
    * Returns a short description of this throwable.
    * The result is the class name followed by the message of the
    * error data, or else the detail message, if any.
    */
	public String toString()
   {
		String name = this.getClass().getName();
      String message = "";
      
		// instanceof is false for null. The cause's localized message is preferred, and _message
		// is used when it is missing or empty.
		if (_errorData instanceof Throwable)
      {
			message = ((Throwable)_errorData).getLocalizedMessage();
      }
   
		if ((message == null) || 
			(message.length() <= 0))
      {
			return ((_message != null) ? (name + ": " + _message) : name);
      }
      else
      {
			return(name + ": " + message);
      }
	}

   public String getMessage() {
      return(_message);
      }

   public Object getErrorData() {
      return(_errorData);
      }
}

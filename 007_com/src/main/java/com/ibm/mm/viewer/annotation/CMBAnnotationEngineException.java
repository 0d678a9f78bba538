package com.ibm.mm.viewer.annotation;

import java.io.PrintStream;
import java.io.PrintWriter;

// ****************************************************************************
// Class Name: CMBAnnotationEngineException
//
// This class is used to throw an exception from an annotation engine.
// An optional error-data object may be attached to the exception. If that
// object is a Throwable, its message and stack trace are reported in place
// of this exception's own.
//
// Users MUST be aware that this scheme will propagate any additional data
// associated with an exception. Care must be taken to insure that no
// sensitive data is being passed back.
// ****************************************************************************

public class CMBAnnotationEngineException extends java.lang.Exception
{

	/**
	 * The error data is optional. When it is a Throwable, its message and stack trace take
	 * precedence over this exception's own in toString and printStackTrace.
	 */
	private Object _errorData = null;
	private String _message = null;

	private static final String copyright =
		"Licensed Materials - Property of Examplesoft\n"+
		"Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Examplesoft Corporation\n";

	/**
	 * Constructors for the CMBAnnotationEngineException class.
	 *
	 * The constructor with no input parameter creates an exception
	 * without a message or error data.
	 */

	public CMBAnnotationEngineException()
	{
	}// end of CMBAnnotationEngineException

	/**
	 * constructors for the CMBAnnotationEngineException class
	 *
	 * @param message [in] 	a message which can be passed back to the
	 *             			client.
	 */
	public CMBAnnotationEngineException(String message)
	{
		_message = message;
		_errorData = null;
	}// end of CMBAnnotationEngineException

	/**
	 * constructors for the CMBAnnotationEngineException class
	 *
	 * @param message [in] 		Useful message passed back to the client
     * @param errorData [in]	Any extra information you would like
     * 							passed back.
	 */
	public CMBAnnotationEngineException(String message, Object errorData)
	{
		_message = message;
		_errorData = errorData;
	}// end of CMBAnnotationEngineException

	// ****************************************************************************
	// Function name: name
	// Description: Returns the name of this exception type.
	// ****************************************************************************
	public String name()
	{
     	// This text is fixed. toString, by contrast, reports the runtime class name of any
     	// subclass.
     	return "CMBAnnotationEngineException";
	}// end of name

	// ****************************************************************************
	// Function name: printStackTrace
  	// Description: If the error data is a Throwable, this exception's text is
  	//              printed followed by the stack trace of the error data;
  	//              otherwise the standard stack trace is printed.
	// ****************************************************************************
    public void printStackTrace()
	{
      	// Locking the stream keeps the header line and the attached trace together when other code
      	// also synchronizes on System.err. Only the attached Throwable's frames are printed, not
      	// this exception's.
      	synchronized (System.err)
      	{
        	if ((_errorData != null) && _errorData instanceof Throwable)
        	{
          		System.err.println(toString());
          		((Throwable)_errorData).printStackTrace();
        	}
        	else
          		super.printStackTrace();
      	}
    }// end of printStackTrace

	// ****************************************************************************
	// Function name: printStackTrace
	// Description: as printStackTrace(), printing to the given stream
	// ****************************************************************************
    public void printStackTrace(PrintStream s)
	{
      	synchronized (s)
      	{
        	if ((_errorData != null) && _errorData instanceof Throwable)
        	{
          		s.println(toString());
          		((Throwable)_errorData).printStackTrace(s);
        	}
        	else
          		super.printStackTrace(s);
      	}
    }// end of printStackTrace

	// ****************************************************************************
	// Function name: printStackTrace
 	// Description: as printStackTrace(), printing to the given writer
	// ****************************************************************************
    public void printStackTrace(PrintWriter s)
    {
      	synchronized (s)
      	{
        	if ((_errorData != null) && _errorData instanceof Throwable )
        	{
          		s.println(toString());
          		((Throwable)_errorData).printStackTrace(s);
        	}
        	else
          		super.printStackTrace(s);
      	}
    }// end of printStackTrace

	// ****************************************************************************
	// Function name: toString
 	// Description: We overwrite the toString of Throwable. If the _errorData is
  	//              a Throwable with a non-empty localized message, that message
  	//              is used; otherwise the message given at construction is used.
	// ****************************************************************************
	public String toString()
	{
      	// The runtime class is used, so subclasses are named correctly. Example: message "load
      	// failed" with no error data gives
      	// "com.ibm.mm.viewer.annotation.CMBAnnotationEngineException: load failed".
      	String name = getClass().getName();
      	String errorDataMessage = "";

      	if ((_errorData != null) && (_errorData instanceof Throwable))
        	errorDataMessage = ((Throwable)_errorData).getLocalizedMessage();

      	String message = null;
      	// A null or empty message from the attached Throwable falls back to the constructor
      	// message. If that is also null, only the class name is returned.
      	if ((errorDataMessage != null) && (errorDataMessage.length() > 0))
        	message = errorDataMessage;
      	else
        	message = _message;


      	return (message != null) ? (name + ": " + message) : name;
    }// end of toString

	// ****************************************************************************
	// Function name: getMessage
	// Description: returns the same text as toString()
	// ****************************************************************************
    public String getMessage()
	{
      	// The result includes the class-name prefix. toString must not call getMessage, or the two
      	// methods would recurse.
      	return this.toString();
    }// end of getMessage

}// end of CMBAnnotationEngineException class

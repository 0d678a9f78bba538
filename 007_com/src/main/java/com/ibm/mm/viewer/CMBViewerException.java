package com.ibm.mm.viewer;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Signals that an error occurred during processing of the desktop image viewer.
 * <b>StackTrace may be accessed by catching the exception and processing here.
 * </b>
 */
public class CMBViewerException extends RuntimeException
{
	
	/**
	 * Any object may be stored, but only a Throwable changes the message and the printed trace.
	 */
	private Object _errorData = null;
	private String  _message  = null;

	private static final String copyright =
		"Licensed Materials - Property of Northwind Imaging\n" +
			"© Copyright Northwind Imaging  1998, 2006.  All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with Northwind Imaging\n";

    // ===========================================================================
    // Method: CMBViewerException()
    // Description: default constructor 
    // ===========================================================================
    public CMBViewerException()
    {
    } //end CMBViewerException() 

    // ===========================================================================
    // Method: CMBViewerException(String msg)
    // Description: Creates a CMBViewerException with a standard message
    // @param  msg String
    // ===========================================================================
    public CMBViewerException(String msg) 
    {
        // The message is not passed to super, so Throwable's own detail stays null. Callers see it
        // only through the overridden getMessage.
        _message    = msg;
        _errorData  = null;
    } //end CMBViewerException(String)

	
	
    // ===========================================================================
    // Method: CMBViewerException(String msg, Object objErrorData)
    // Description: Creates a CMBViewerException with a standard message 
    //                plus an associated error object
    // @param  msg String
    // @param  objErrorData Object 
    //                    An error object associated with the events that 
    //                    caused the exception
    // ===========================================================================    
    public CMBViewerException(String msg, Object objErrorData) 
    {
        _message = msg;
        _errorData = objErrorData;
    }; // end CMBViewerException(String, Object)

	
	
	
	
	// ===========================================================================
	// Method: name()
	// Description: Returns the name of the exception.
	// @return String
	// ===========================================================================
	public String name()
	{
		// A fixed literal, so subclasses report this same name.
		return "CMBViewerException";
	} // end name()

	// ===========================================================================
	// Method: printStackTrace()
	// ===========================================================================
	@Override
	public void printStackTrace()
	{
		// Locking the stream keeps the two-part output together, but only against other code that
		// also synchronizes on System.err.
		synchronized (System.err)
		{
			// With a Throwable attached, this prints one header line and then the attached
			// throwable's trace in place of this exception's own stack.
			if (_errorData != null && _errorData instanceof Throwable)
			{
				System.err.println(this.toString());
				((Throwable) _errorData).printStackTrace();
			} 
			else 
			{
				super.printStackTrace();
			} //end if/else
		} //end synchronized
	} //end printStackTrace

	// ===========================================================================
	// Method: printStackTrace(java.io.PrintStream s)
	// @param java.io.PrintStream s 
	// ===========================================================================
	@Override
	public void printStackTrace(PrintStream s)
	{
		synchronized (s)
		{
			if (_errorData != null && _errorData instanceof Throwable)
			{
				s.println(this.toString());
				((Throwable) _errorData).printStackTrace(s);
			} 
			else 
			{
				super.printStackTrace(s);
			} //end if/else
		} //end synchronized
	} //end printStackTrace

	// ===========================================================================
	// Method: printStackTrace(java.io.PrintWriter s)
	// @param java.io.PrintWriter s 
	// ===========================================================================
	@Override
	public void printStackTrace(PrintWriter s)
	{
		synchronized (s)
		{
			if (_errorData != null && _errorData instanceof Throwable)
			{
				s.println(this.toString());
				((Throwable) _errorData).printStackTrace(s);
			} 
			else 
			{
				super.printStackTrace(s);
			} //end if/else
		} //end synchronized
	} //end printStackTrace

	// ===========================================================================
	// Method: toString()
	// @return String
	// ===========================================================================
	@Override
	public String toString()
	{
		// Same shape as Throwable.toString, but it goes through the overridden getMessage.
		String s = getClass().getName();
		String message = getMessage();
		return (message != null) ? (s + ": " + message) : s;
	}
	
	// ===========================================================================
	// Method: getMessage()
	// @return String
	// ===========================================================================
	@Override
	public String getMessage()
	{
		// A non-empty localized message from an attached Throwable wins. An empty or null one
		// falls back to _message. With the default constructor the result is null.
		String msg = "";
		if (_errorData instanceof Throwable)
			msg = ((Throwable) _errorData).getLocalizedMessage();
		if (msg != null && msg.length() > 0)
			// then msg contains the message
			msg = msg;
		else
			// otherwise use this exception's own message
			msg = _message;
		return msg;
	} //end getMessage

} //end CMBViewerException class definition

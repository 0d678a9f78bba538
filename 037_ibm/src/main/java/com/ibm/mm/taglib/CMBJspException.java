package com.ibm.mm.taglib;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * CMBJspException is the superclass of all exceptions thrown in 
 * taglib component
 */
public class CMBJspException extends javax.servlet.jsp.JspException
{
	/**
	 * Every constructor sets the id to 0. Only setErrorId changes it.
	 */
	private int _errorId;
	/**
	 * This may hold a Throwable. In that case the printStackTrace overrides print its trace after
	 * this exception's own.
	 */
	private Object _errorData;
	/**
	 * No constructor sets this. Only setErrorExtraData does.
	 */
	private Object _errorExtraData;

    /**
     * Generate a empty exception.
     */
    public CMBJspException()
    {
		super();
		_errorId = 0;
		_errorData = null;
		_errorExtraData = null;
    }

    /**
     * Generate an exception using the message given.
     *
     * @param s - Exception message.
     */
    public CMBJspException(String s)
    {
		super(s);
		_errorId = 0;
		_errorData = null;
		_errorExtraData = null;
    }

    /**
     * Generate an exception using the given message and data.
     *
     * @param s - Exception message.
     * @param aObject - Exception error data object.
     */
    public CMBJspException(String s, Object aObject)
    {
		super(s);
		_errorId = 0;
		_errorData = aObject;
		_errorExtraData = null;
    }

    /**
     * Generate an exception using data given.
     *
     * @param aObject - Exception error data object.
     */
    public CMBJspException(Object aObject)
    {
		super();
		_errorId = 0;
		_errorData = aObject;
		_errorExtraData = null;
    }

    /**
     * Return the error data associated with the exception, if any.
     * @return Exception's error data
     */
    public Object getErrorData()
    {
		return _errorData;
    }

    /**
     * Return the error extra data associated with the exception, if any.
     * @return Exception's error extra data
     */
    public Object getErrorExtraData() {
		return _errorExtraData;
    }

    /**
     * Sets the error data associated with the exception.
     * @param obj Exception's error data
     */
    public void setErrorData(Object obj)
    {
		_errorData = obj;
    }

    /**
     * Sets the error extra data associated with the exception.
     * @param obj Exception's error extra data
     */
    public void setErrorExtraData(Object obj)
    {
		_errorExtraData = obj;
    }

    /**
     * Returns the name of this exception.
     * @return String name of this exception.
     */
    public String name()
    {
		// This returns a fixed string, so subclasses report this name unless they override the
		// method.
		return "CMBJspException";
    }

    /**
     * Returns the id of  this exception.
     * @return int id of this exception.
     */

    public int getErrorId()
    {
        return _errorId;
    }

    /**
     *  Sets the errorId of this exception.
     * @param errorId The error Id associated with this exception.
     *
     */

    public void setErrorId(int errorId)
    {
        _errorId = errorId;
    }

    /**
     *	Print Stack Trace of this exception.
     */

    public void printStackTrace()
    {
    	super.printStackTrace();
		// The nested trace is printed after this exception's own. Error data that is not a
		// Throwable is never printed.
		if ((_errorData != null) && (_errorData instanceof Throwable))
			((Throwable)_errorData).printStackTrace();
    }

    /**
     * Print Stack Trace to the PrintStream specified.
     * @param ps - Print stream used for writing stack trace.
     */
    public void printStackTrace(PrintStream ps)
    {
    	// The order is the same as printStackTrace(): this exception's trace first, then any
    	// Throwable held as error data, both to the same stream.
    	super.printStackTrace(ps);
    	if ((_errorData != null) && (_errorData instanceof Throwable))
	    	((Throwable)_errorData).printStackTrace(ps);
    }

    /**
     * Print the stack trace elements of this exception instance
     * to the PrintWriter specified.
     * @param pw - Print writer used for stack trace output.
     */
    public void printStackTrace(PrintWriter pw)
    {
     	// The order is the same: this exception's trace first, then any Throwable error data, both
     	// to the same writer.
     	super.printStackTrace(pw);
		if ((_errorData != null) && (_errorData instanceof Throwable))
	    	((Throwable)_errorData).printStackTrace(pw);
    }
}

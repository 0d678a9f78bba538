package com.ibm.mm.sdk.logtool;

import java.io.Serializable;

/**
 * Every constructor logs the new instance through DKLogAccessor, so merely creating one writes an
 * error entry, even if it is never thrown.
 */
public class DKLogException extends Exception implements Serializable
{
	private static String _ls = System.getProperty("line.separator");
	/**
	 * Event ID to be logged with the exception.
	 */
	private StringBuffer _error_event_id = new StringBuffer();
	protected short errorId = 0;
	/**
	 * Construct a new DKLogException.
	 */
	public DKLogException()
	{
		DKLogAccessor.getInstance().error(this);
	}
	/**
	 * Construct a new DKLogException with a given message. 
	 * @param message The error message to be logged with the exception.
	 */
	public DKLogException(String message)
	{
		// create base exception object
		super(PDKLogUtil.formatErrorMessageString(message));
		DKLogAccessor.getInstance().error(this);
	}
	
	public DKLogException(String message, int errid )
	{
		// create base exception object
		super(PDKLogUtil.formatErrorMessageString(message));
		// Narrowed to short, so values outside -32768..32767 wrap; for example, 40000 is stored as
		// -25536.
		errorId =(short) errid;
		// Only -1 suppresses logging. The test uses the int before narrowing, so 65535 is stored
		// as -1 but is still logged.
		if ( errid != -1 )
		{
		  DKLogAccessor.getInstance().error(this);
		}
	}
	/**
	 * Construct a new DKLogException with a given message and message inserts. 
	 * @param message The error message to be logged with the exception.
	 * @param mi      Replaceable strings in the message.
	 */
	public DKLogException(String message, DKLogMessageInserts mi)
	{
		// create base exception object
		super(PDKLogUtil.formatErrorMessageString(message, mi));
		DKLogAccessor.getInstance().error(this);
	}
	
	public DKLogException(String message, int errid, DKLogMessageInserts mi)
	{
		// create base exception object
		super(PDKLogUtil.formatErrorMessageString(message, mi));
		errorId =(short) errid;
		if ( errid !=-1)
		{
		  DKLogAccessor.getInstance().error(this);
		}
	}
	
	/**
	* Return the Error Event ID String.
	* @return Event ID for the exception.
	*/
	public String getErrorEventIdString()
	{
		return _error_event_id.toString();
	}
}

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * This exception identifies errors in the use of the library.
 *
 * <p>This exception occurs when the application does something that is not allowed
 * such as accessing a private member or passing parameters outside allowable boundaries.
 *
 */

public class DKUsageError extends DKException implements Serializable
{
	/**
	 * Constructs a new DKUsageError with no associated message.
	 */

	public DKUsageError()
	{
	}
	/**
	 * Constructs a new DKUsageError with a specific error message.
	 *
	 * @param s The error message text.
	 */
	public DKUsageError(String s)
	{
		super(s);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message and return code.
	 *
	 * @param s        The error message text.
	 * @param errorId An error id associated with the exception.
	 */
	public DKUsageError(String s, int errorId)
	{
		super(s, errorId);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message, return code, and reason.
	 *
	 * @param s       The error message text.
	 * @param errorId	A return code associated with the exception.
	 * @param reason     A reason code associated with the exception.
	 */
	public DKUsageError(String s, int errorId, int reason)
	{
		// The int in the third position is a reason code. Passing a String there selects the
		// four-argument form instead.
		super(s, errorId, reason);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message, return code, and reason.
	 *
	 * @param s    The error message text.
	 * @param detailedErrorId	A return code associated with the exception.
	 * @param reason A text string that further clarifies the error.
	 * @param reasonDetail  A reason code associated with the exception.
	 */
	public DKUsageError(String s, int detailedErrorId, String reason, int reasonDetail)
	{
		// The message, id, reason text and detail code are passed to DKException unchanged.
		super(s, detailedErrorId, reason, reasonDetail);
	}
		
	/**
	 * Fixed name. Subclasses report "DKUsageError" unless they override this.
	 */
	public String name()
    {
		return ("DKUsageError");
	}
	/**
	 * A fixed id for this exception class, inherited by subclasses that do not override it.
	 */
	public short exceptionId()
    {
		return  4;
	}
	/**
	 * Constructs a new DKUsageError with a specific error message and log message inserts.
	 *
	 * @param s        The error message text.
	 * @param msgInserts Log message inserts.
	 */
	public DKUsageError(String s, DKLogMessageInserts msgInserts)
	{
		// Log inserts are passed to DKException with the message. No error id is set by this form.
		super(s, msgInserts);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message, return code, and log message inserts.
	 *
	 * @param s        The error message text.
	 * @param errorId An error id associated with the exception.
	 * @param msgInserts Log message inserts.
	 */
	public DKUsageError(String s, int errorId, DKLogMessageInserts msgInserts)
	{
		super(s, errorId, msgInserts);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message, return code, reason, and log message inserts.
	 *
	 * @param s       The error message text.
	 * @param errorId	A return code associated with the exception.
	 * @param reason     A reason code associated with the exception.
	 * @param msgInserts  Log message inserts.
	 */
	public DKUsageError(String s, int errorId, int reason, DKLogMessageInserts msgInserts)
	{
		super(s, errorId, reason, msgInserts);
	}
	/**
	 * Constructs a new DKUsageError with a specific error message, return code, reason, and log message inserts.
	 *
	 * @param s    The error message text.
	 * @param detailedErrorId a return code associated with the exception.
	 * @param reason a text string that further clarifies the error.
	 * @param reasonDetail a reason code associated with the exception.
	 * @param msgInserts Log message inserts.
	 */

	public DKUsageError(String s, int detailedErrorId, String reason, int reasonDetail, DKLogMessageInserts msgInserts)
	{
		super(s, detailedErrorId, reason, reasonDetail, msgInserts);
	}
}

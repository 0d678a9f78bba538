package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogException;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PUtil
{
	/**
	 * Routine that logs the message corresponding to the Exception e
	 * and also prints the Exception's stack trace
	 */
	public static void logErrorMessageAndStackTrace(Exception e)
	{
		if (e instanceof DKLogException)
		{
			logErrorMessageAndStackTrace((DKLogException)e);
		}
		else
		{
			// get dkLog
			dkLog dklog = DKLogAccessor.getInstance();
					
			// get StackTrace
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			String s = sw.toString();
					
	  		if (dklog.isEnabled_error())
	  		{
	  			dklog.error("Error Message: " + e.toString());
	  			dklog.error("    Exc Class: " + e.getClass().toString());
	  			dklog.error("  Stack Trace: " + s);
			}
			}
		}

	/**
	 * Routine that passes the DKLogException e to the error log
	 */
	public static void logErrorMessageAndStackTrace(DKLogException e)
	{
		// get logger
		dkLog dklog = DKLogAccessor.getInstance();

		if (dklog.isEnabled_error())
		{
			dklog.error(e);
		}
		}

	/**
	 * Routine that logs an error message
	 */
	public static void logErrorMessage(String msg)
	{
		// get logger
		dkLog dklog = DKLogAccessor.getInstance();

		if (dklog.isEnabled_error())
	  	{
			dklog.error(msg);
		}
}

	/**
	 * Routine that logs trace message
	 */
	public static void logTraceMessage(String msg)
	{
		// get logger
		dkLog dklog = DKLogAccessor.getInstance();

		if (dklog.isEnabled_trace())
		{
			dklog.trace(msg);
		}
	}
}

/*
 * Appends a dated line, plus any stack trace, to the log file; the overloads all reach one
 * synchronized method that reopens the file in append mode per call.
 */
package com.ibm.corepoint.cma.resources;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends messages and exceptions to the log file CPKStaticStrings.FILE_ERROR.
 */
public final class CPKLog {

	public static void writeToLog (String msg) {
		writeToLog (msg, null);
	}

	public static void writeToLog (Throwable t) {
		writeToLog (t.toString(), t);
	}

	public static synchronized void writeToLog (String msg, Throwable t) {
		try {
			PrintWriter out = new PrintWriter (new FileWriter (CPKStaticStrings.FILE_ERROR, true));
			out.println (new Date() + " " + msg);
			if (t != null)
				t.printStackTrace (out);
			out.close();
		}
		catch (IOException e) {
			// When the file cannot be opened, only the message reaches standard error and the
			// trace is dropped.
			System.err.println (msg);
		}
	}
}

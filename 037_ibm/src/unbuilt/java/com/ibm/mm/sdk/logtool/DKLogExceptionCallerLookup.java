/*
 * Finds the first stack frame of a throwable that lies outside the logging code and keeps its
 * class, method and file, plus the trace from that frame on. The constructor renders the trace to
 * text and walks it frame by frame. It cuts names out with _getFQCN and _getMethod and skips
 * frames of Exception, dkLog, PDKLogUtil or DKLogAccessor types. The getters return what it found,
 * or the preset placeholders.
 */
package com.ibm.mm.sdk.logtool;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class DKLogExceptionCallerLookup implements Serializable
{
	private static String _ls = System.getProperty("line.separator");
	private String _FQCN = "Unknown Full Class Name";
	private String _class_name = "Unknown Class";
	private String _method = "Unknown Method";
	private String _file_name = "Unknon File Name";
	private String _exception = "";
	private String _stack_trace = null;
    private StringWriter sw = new StringWriter();
    private PrintWriter pw = new PrintWriter(sw);

	/**
	 * Cuts the class name from the first line; for a tab then "at a.b.C.m(F.java:9)", the steps
	 * give "at a.b.C.m(F.java:9)", "t a.b.C.m(F", " a.b.C" and last "a.b.C".
	 */
	private String _getFQCN(String s)
	{
		String tmpstr = s.substring(1,
				s.indexOf(_ls));
		
		tmpstr = tmpstr.substring(1,
				tmpstr.lastIndexOf("."));
		
		tmpstr = tmpstr.substring(1,
				tmpstr.lastIndexOf("."));
		
		tmpstr = tmpstr.substring(tmpstr.lastIndexOf(" ") + 1);
		
		return tmpstr;
	}
	
	/**
	 * From the same line this gives "t a.b.C.m" before the first parenthesis, then "m" after the
	 * last dot.
	 */
	private String _getMethod(String s)
	{
		String tmpstr = s.substring(1,
				s.indexOf(_ls));
		tmpstr = tmpstr.substring(1,
				tmpstr.indexOf("("));
		tmpstr =
			tmpstr.substring(tmpstr.lastIndexOf(".") + 1);
		return  tmpstr;
	}
	
	protected DKLogExceptionCallerLookup(Throwable ex)
	{
		String stacktrace = new String();
		ex.printStackTrace(pw);
		stacktrace = sw.getBuffer().toString();
		sw.getBuffer().setLength(0);
		// remove exception class from [stack] trace
		stacktrace =
			stacktrace.substring(stacktrace.indexOf(_ls) + _ls.length());
		boolean done = false;
		while (!done)
		{
			// Each pass drops one line before testing, so the first frame after the header line is
			// never a candidate.
			int thru = stacktrace.indexOf(_ls);
			
			if (thru == -1)
			{
				break;
			}
			
			stacktrace = stacktrace.substring(thru + _ls.length());
			
			String tst_FQCN = _getFQCN(stacktrace);
			try
			{
				// A frame qualifies only if its class is none of these four types nor a subtype of
				// one.
				if (!(
					Class.forName("java.lang.Exception").isAssignableFrom(
						Class.forName(tst_FQCN))
						|| Class.forName("com.ibm.mm.sdk.logtool.dkLog")
							.isAssignableFrom(Class.forName(tst_FQCN))
						|| Class
							.forName("com.ibm.mm.sdk.logtool.PDKLogUtil")
							.isAssignableFrom(Class.forName(tst_FQCN))
						|| Class
							.forName("com.ibm.mm.sdk.logtool.DKLogAccessor")
							.isAssignableFrom(Class.forName(tst_FQCN))))
				{
					this._FQCN = tst_FQCN;
					this._stack_trace = stacktrace;
					try
					{
						this._class_name = _FQCN.substring(_FQCN.lastIndexOf(".") + 1);
					} catch (IndexOutOfBoundsException iobe_class_name){}
					try
					{
						this._method = _getMethod(stacktrace);
					} catch (IndexOutOfBoundsException iobe_method){}
					try
					{
						// Takes the text from the first parenthesis up to, but not including, the
						// character before the line end, e.g. "F.java:9".
						this._file_name = stacktrace
							.substring(stacktrace.indexOf("(") + 1,
									   stacktrace.indexOf(_ls) - 1);
					}
					catch(IndexOutOfBoundsException iobe_file_name){}
					done = true; // break
				}
				else
				{
				    this._exception = tst_FQCN;
				}
			}
			catch (ClassNotFoundException ex1)
			{
				System.err.println(
				"INTERNAL ERROR in DKLogExceptionCallerLookUp while its is attempting to identify the caller.");
				System.err.println(
				"The fully qualified class in question is : '"
					+ tst_FQCN
					+ "'.");
				// A class that cannot be loaded ends the search, leaving the placeholders for any
				// fields not yet set.
				done = true;
			}
		} // while stack trace lines remain
		
		try
		{
		    // Keeps the last passed-over class name only if it is a Throwable; otherwise it goes
		    // back to empty.
		    if ((this._exception.length() > 0) &&
		    	!(Class.forName("java.lang.Throwable").isAssignableFrom
		    	 (Class.forName(this._exception))))
		    this._exception = ""; 	 				
		}
		catch (ClassNotFoundException ex2)
		{
		    System.err.println(
		    "INTERNAL ERROR in DKLogExceptionCallerLookUp while it is attempting to identify the Exception class");
		    System.err.println(
		    "The fully qualified class in question is : '"
					+ this._exception
					+ "'.");
			System.out.println(this._exception.length());	
		}
	}
	protected String getClassName()
	{
		return _class_name;
	}
	protected String getFQCN()
	{
		return _FQCN;
	}
	protected String getFileName()
	{
		return _file_name;
	}
	protected String getMethod()
	{
		return _method;
	}
	protected String getStackTrace()
	{
		return _stack_trace;
	}
	// the exposed method below is to find out the exception that is thrown.
	protected String getExceptionName()
	{
		return _exception;
	}
}

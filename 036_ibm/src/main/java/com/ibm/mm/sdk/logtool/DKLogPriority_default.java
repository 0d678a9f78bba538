package com.ibm.mm.sdk.logtool;

/**
 * This class models the priority. This class models an extensible priority system
 * that uses the same integer values as the Apache log4j package, without depending on it.
 * 
 * See Also: <UL>
 * <li>{@link org.apache.log4j.Priority}</li>
 * </UL>
 */
public class DKLogPriority_default
{
	/**
	 * DISABLE
	 */
	public static final int DISABLE_INT = 90000;

	/**
	 * FATAL, ERROR, PERF, INFO.
	 */
	public static final int FATAL_INT = 50000;
	/**
	 * Shared values keep the two classes interchangeable: FATAL, ERROR, INFO and DEBUG match
	 * log4j's 50000, 40000, 20000 and 10000.
	 */
	public static final int ERROR_INT = 40000;
	public static final int PERF_INT  = 30000;
	public static final int INFO_INT  = 20000;

	/**
	 * The trace levels sit between INFO and DEBUG with higher meaning more severe, so a threshold
	 * of 17000 passes TRACE_NATIVE_API (18000) but not TRACE (15000).
	 */
	public static final int TRACE_NATIVE_API_INT = 18000;
	public static final int TRACE_ENTRY_EXIT_INT = 17000;
	/*
	 * Trace information. This is the basic trace level.
	 */
	public static final int TRACE_INT = 15000;
	public static final int DEBUG_INT = 10000;

	/**
	 * Keep these upper case: the log4j mapping compares upper-cased input against them.
	 */
	public static final String DISABLE_STR = "DISABLE";
	public static final String FATAL_STR = "FATAL";
	public static final String ERROR_STR = "ERROR";
	public static final String PERF_STR = "PERF";
	public static final String INFO_STR = "INFO";

	public static final String TRACE_NATIVE_API_STR    = "TRACE_NATIVE_API";
	public static final String TRACE_ENTRY_EXIT_STR = "TRACE_ENTRY_EXIT";
	public static final String TRACE_STR = "TRACE";
	public static final String DEBUG_STR = "DEBUG";

	private int _priority_int;
	private String _priority_str;

	/**
	 * DISABLE is 90000, above FATAL, so a DISABLE threshold excludes every level defined here.
	 */
	public static final DKLogPriority_default DISABLE = new DKLogPriority_default(DISABLE_INT, DISABLE_STR);
	public static final DKLogPriority_default FATAL = new DKLogPriority_default(FATAL_INT, FATAL_STR);
	public static final DKLogPriority_default ERROR = new DKLogPriority_default(ERROR_INT, ERROR_STR);
	public static final DKLogPriority_default PERF = new DKLogPriority_default(PERF_INT, PERF_STR);
	public static final DKLogPriority_default INFO = new DKLogPriority_default(INFO_INT, INFO_STR);

	public static final DKLogPriority_default TRACE_NATIVE_API= new DKLogPriority_default(TRACE_NATIVE_API_INT, TRACE_NATIVE_API_STR);
	public static final DKLogPriority_default TRACE_ENTRY_EXIT = new DKLogPriority_default(TRACE_ENTRY_EXIT_INT, TRACE_ENTRY_EXIT_STR);
	public static final DKLogPriority_default TRACE = new DKLogPriority_default(TRACE_INT, TRACE_STR);
	public static final DKLogPriority_default DEBUG = new DKLogPriority_default(DEBUG_INT, DEBUG_STR);

	/**
	 * Constructor. Creates a new Priority.
	 * @param priority_int the int priority value 
	 * @param priority_str the String representing the priority
	 */
    public DKLogPriority_default(int priority_int, String priority_str) 
    {
		// Values are not checked, so two instances may share an int under different names.
		_priority_int=priority_int;
		_priority_str=priority_str;
    }

    /**
	 * @return The granularity of the Priority as a String.
	 */
	public String toString() 
	{
    	return _priority_str;
	}

    /**
     * @return The integer representation of the Priority.
     */
    public int getPriorityInt() 
    {
        return _priority_int;
    }
}

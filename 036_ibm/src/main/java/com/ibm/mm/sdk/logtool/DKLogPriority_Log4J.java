package com.ibm.mm.sdk.logtool;

import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * This class models the level. This class models an extensible level system. 
 * It is a specific instance of the Level class provided in the Apache log4j package.
 * 
 * See Also: <UL>
 * <li>{@link org.apache.log4j.Priority}</li>
 * <li>{@link org.apache.log4j.Level}</li>
 * </UL>
 */
public class DKLogPriority_Log4J extends Level
{
	/**
	 * DISABLE
	 */
	static final int DISABLE_INT = DKLogPriority_default.DISABLE_INT;

	/**
	 * PERF takes 30000, which log4j also uses for WARN, so the int lookups below return PERF for
	 * 30000 and never WARN.
	 */
	static final int PERF_INT  = DKLogPriority_default.PERF_INT;

	static final int TRACE_NATIVE_API_INT = DKLogPriority_default.TRACE_NATIVE_API_INT;
	static final int TRACE_ENTRY_EXIT_INT = DKLogPriority_default.TRACE_ENTRY_EXIT_INT;
	/**
	 * Trace information. This is the basic trace level.
	 */
	static final int TRACE_INT = DKLogPriority_default.TRACE_INT;

	/**
	 * These names are compared against upper-cased input, so they must stay upper case to ever
	 * match.
	 */
	private static String DISABLE_STR    = DKLogPriority_default.DISABLE_STR;
	private static String PERF_STR       = DKLogPriority_default.PERF_STR;
	private static String TRACE_NATIVE_API_STR    = DKLogPriority_default.TRACE_NATIVE_API_STR;
	private static String TRACE_ENTRY_EXIT_STR  = DKLogPriority_default.TRACE_ENTRY_EXIT_STR;
	private static String TRACE_STR = DKLogPriority_default.TRACE_STR;

	// All custom levels use syslog equivalent 7
	public static final DKLogPriority_Log4J DISABLE = new DKLogPriority_Log4J(DISABLE_INT, DISABLE_STR, 7);
	/**
	 * Level requires a syslog equivalent; every custom level passes 7.
	 */
	public static final DKLogPriority_Log4J PERF = new DKLogPriority_Log4J(PERF_INT, PERF_STR, 7);
	public static final DKLogPriority_Log4J TRACE_NATIVE_API = new DKLogPriority_Log4J(TRACE_NATIVE_API_INT, TRACE_NATIVE_API_STR, 7);
	public static final DKLogPriority_Log4J TRACE_ENTRY_EXIT = new DKLogPriority_Log4J(TRACE_ENTRY_EXIT_INT, TRACE_ENTRY_EXIT_STR, 7);
	public static final DKLogPriority_Log4J TRACE = new DKLogPriority_Log4J(TRACE_INT, TRACE_STR, 7);

	// Constructor
	/**
	 * Protected constructor.
	 */
	protected DKLogPriority_Log4J(int level, String levelStr, int syslogEquiv)
	{
		super(level, levelStr, syslogEquiv);
	}
	
    
    /**
     * Convert a String to a Priority.
     */
    public static Priority toPriority(String priority, Priority defaultPri) 
    {
		if (priority == null) return defaultPri;

		// Upper-casing makes matching case-insensitive, so "perf" or "Trace" resolve to the custom
		// levels.
		String uPriority = priority.toUpperCase();

		// Custom names are checked before log4j's, so a custom name also known to log4j resolves
		// to the custom level.
		if (uPriority.equals(DISABLE_STR)) return(DISABLE);
		if (uPriority.equals(PERF_STR)) return(PERF);
		if (uPriority.equals(TRACE_NATIVE_API_STR)) return(TRACE_NATIVE_API);
		if (uPriority.equals(TRACE_ENTRY_EXIT_STR)) return(TRACE_ENTRY_EXIT);
		if (uPriority.equals(TRACE_STR)) return(TRACE);

		// not one of the custom levels: let log4j resolve it
		return Priority.toPriority(priority, defaultPri);
    }
    
    /**
     * Convert a String to a Level.
     */
    public static Level toLevel(String priority, Level defaultLevel) 
    {
        if (priority == null) return defaultLevel;

		String uPriority=priority.toUpperCase();

		if (uPriority.equals(DISABLE_STR)) return(DISABLE);
		if (uPriority.equals(PERF_STR)) return(PERF);
		if (uPriority.equals(TRACE_NATIVE_API_STR)) return(TRACE_NATIVE_API);
		if (uPriority.equals(TRACE_ENTRY_EXIT_STR)) return(TRACE_ENTRY_EXIT);
        if (uPriority.equals(TRACE_STR)) return(TRACE);

		// not one of the custom levels: let log4j resolve it
        return Level.toLevel(priority, defaultLevel);
    }
    
    /**
     * Convert an integer passed as argument to a Priority.
     */
    public static Priority toPriority(int i) throws java.lang.IllegalArgumentException 
    {
		// Only the five custom values are handled here; every other int, including the standard
		// ones, goes to log4j.
		switch(i)
		{
		    case DISABLE_INT:
				return(DISABLE);
		    case PERF_INT:
				return(PERF);
		    case TRACE_NATIVE_API_INT:
				return(TRACE_NATIVE_API);
			case TRACE_ENTRY_EXIT_INT:
				return(TRACE_ENTRY_EXIT);
		    case TRACE_INT:
				return(TRACE);
		    default:
				return Priority.toPriority(i);
		}
    }
    
    /**
     * Convert an integer passed as argument to a Level.
     */
    public static Level toLevel(int i) throws java.lang.IllegalArgumentException 
    {
		switch(i)
		{
		    case DISABLE_INT:
				return(DISABLE);
		    case PERF_INT:
				return(PERF);
		    case TRACE_NATIVE_API_INT:
				return(TRACE_NATIVE_API);
			case TRACE_ENTRY_EXIT_INT:
				return(TRACE_ENTRY_EXIT);
		    case TRACE_INT:
				return(TRACE);
		    default:
				return Level.toLevel(i);
		}
    }
}

/*
 * Adds five levels (DISABLE, PERF, TRACE_NATIVE_API, TRACE_ENTRY_EXIT, TRACE) to log4j's Priority,
 * using the same ints as DKLogPriority_default. The two toPriority methods look up these five by
 * name or int first and hand anything else to log4j's own lookup.
 */
package com.ibm.mm.sdk.logtool;

import org.apache.log4j.Priority;

public class DKLogPriority_Log4J extends org.apache.log4j.Priority
{
    static final int DISABLE_INT           = 90000;
    static final int PERF_INT              = 30000;
    static final int TRACE_NATIVE_API_INT  = 18000;
    static final int TRACE_ENTRY_EXIT_INT  = 17000;
    static final int TRACE_INT             = 15000;

    private static String DISABLE_STR = "DISABLE";
    private static String PERF_STR = "PERF";
    private static String TRACE_NATIVE_API_STR = "TRACE_NATIVE_API";
    private static String TRACE_ENTRY_EXIT_STR = "TRACE_ENTRY_EXIT";
    private static String TRACE_STR = "TRACE";

    /**
     * Each constant passes 7 as its syslog equivalent to the log4j constructor.
     */
    public static final DKLogPriority_Log4J DISABLE = new DKLogPriority_Log4J(DKLogPriority_Log4J.DISABLE_INT, DKLogPriority_Log4J.DISABLE_STR, 7);
    public static final DKLogPriority_Log4J PERF = new DKLogPriority_Log4J(DKLogPriority_Log4J.PERF_INT, DKLogPriority_Log4J.PERF_STR, 7);
    public static final DKLogPriority_Log4J TRACE_NATIVE_API = new DKLogPriority_Log4J(DKLogPriority_Log4J.TRACE_NATIVE_API_INT, DKLogPriority_Log4J.TRACE_NATIVE_API_STR, 7);
    public static final DKLogPriority_Log4J TRACE_ENTRY_EXIT = new DKLogPriority_Log4J(DKLogPriority_Log4J.TRACE_ENTRY_EXIT_INT, DKLogPriority_Log4J.TRACE_ENTRY_EXIT_STR, 7);
    public static final DKLogPriority_Log4J TRACE = new DKLogPriority_Log4J(DKLogPriority_Log4J.TRACE_INT, DKLogPriority_Log4J.TRACE_STR, 7);

    protected DKLogPriority_Log4J(int level, String val, int syslogEquivalent) {
        super(level, val, syslogEquivalent);
    }

    public static Priority toPriority(String sArg, Priority defaultPriority)
    {
        if (sArg == null)
            return defaultPriority;
        else
        {
            // Upper-casing makes the match case-insensitive, so "trace" finds TRACE. The original
            // argument is passed on to log4j unchanged.
            String s = sArg.toUpperCase();
            if (s.equals(DISABLE_STR))
                return DISABLE;

            if (s.equals(PERF_STR))
                return PERF;

            if (s.equals(TRACE_NATIVE_API_STR))
                return TRACE_NATIVE_API;

            if (s.equals(TRACE_ENTRY_EXIT_STR))
                return TRACE_ENTRY_EXIT;

            if (s.equals(TRACE_STR))
                return TRACE;

            return org.apache.log4j.Priority.toPriority(sArg, defaultPriority);
        }
    }

    public static Priority toPriority(int levelArg) throws IllegalArgumentException
    {
        // These five ints are tested before the log4j lookup, so they always resolve to the levels
        // defined here, even where log4j has its own level with the same value.
        switch(levelArg)
        {
            case DISABLE_INT: return DISABLE;
            case PERF_INT: return PERF;
            case TRACE_NATIVE_API_INT: return TRACE_NATIVE_API;
            case TRACE_ENTRY_EXIT_INT: return TRACE_ENTRY_EXIT;
            case TRACE_INT: return TRACE;
            default:
                return org.apache.log4j.Priority.toPriority(levelArg);
        }
    }
}

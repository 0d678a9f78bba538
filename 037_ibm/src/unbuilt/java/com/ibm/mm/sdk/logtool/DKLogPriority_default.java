/*
 * Defines the logger's priority levels, each an int paired with a name, and one shared constant
 * per level. A lower int means more verbose: DEBUG is 10000 and DISABLE 90000.
 * DKLogManager_default keeps one of these as its threshold and emits a message when the
 * threshold's int is at or below the message level's int. configure matches config text against
 * each constant's toString without regard to case. The ints line up with DKLogPriority_Log4J, so
 * both schemes order the shared levels the same way.
 */
package com.ibm.mm.sdk.logtool;

public class DKLogPriority_default
{
    /**
     * The gaps leave room between levels. The three trace levels sit between INFO and DEBUG, so
     * enabling one also enables all less verbose levels.
     */
    public static final int DISABLE_INT           = 90000;
    public static final int FATAL_INT             = 50000;
    public static final int ERROR_INT             = 40000;
    public static final int PERF_INT              = 30000;
    public static final int INFO_INT              = 20000;
    public static final int TRACE_NATIVE_API_INT  = 18000;
    public static final int TRACE_ENTRY_EXIT_INT  = 17000;
    public static final int TRACE_INT             = 15000;
    public static final int DEBUG_INT             = 10000;

    public static final String DISABLE_STR = "DISABLE";
    public static final String FATAL_STR = "FATAL";
    public static final String ERROR_STR = "ERROR";
    public static final String PERF_STR = "PERF";
    public static final String INFO_STR = "INFO";
    public static final String TRACE_NATIVE_API_STR = "TRACE_NATIVE_API";
    public static final String TRACE_ENTRY_EXIT_STR = "TRACE_ENTRY_EXIT";
    public static final String TRACE_STR = "TRACE";
    public static final String DEBUG_STR = "DEBUG";

    private int _priority_int;
    private String _priority_str;

    public static final DKLogPriority_default DISABLE = new DKLogPriority_default(DKLogPriority_default.DISABLE_INT, DKLogPriority_default.DISABLE_STR);
    public static final DKLogPriority_default FATAL = new DKLogPriority_default(DKLogPriority_default.FATAL_INT, DKLogPriority_default.FATAL_STR);
    public static final DKLogPriority_default ERROR = new DKLogPriority_default(DKLogPriority_default.ERROR_INT, DKLogPriority_default.ERROR_STR);
    public static final DKLogPriority_default PERF = new DKLogPriority_default(DKLogPriority_default.PERF_INT, DKLogPriority_default.PERF_STR);
    public static final DKLogPriority_default INFO = new DKLogPriority_default(DKLogPriority_default.INFO_INT, DKLogPriority_default.INFO_STR);
    public static final DKLogPriority_default TRACE_NATIVE_API = new DKLogPriority_default(DKLogPriority_default.TRACE_NATIVE_API_INT, DKLogPriority_default.TRACE_NATIVE_API_STR);
    public static final DKLogPriority_default TRACE_ENTRY_EXIT = new DKLogPriority_default(DKLogPriority_default.TRACE_ENTRY_EXIT_INT, DKLogPriority_default.TRACE_ENTRY_EXIT_STR);
    public static final DKLogPriority_default TRACE = new DKLogPriority_default(DKLogPriority_default.TRACE_INT, DKLogPriority_default.TRACE_STR);
    public static final DKLogPriority_default DEBUG = new DKLogPriority_default(DKLogPriority_default.DEBUG_INT, DKLogPriority_default.DEBUG_STR);

    /**
     * Public, so other levels can be built, but DKLogManager_default's checks compare only the
     * ints; a new instance sorts by its int like any constant here.
     */
    public DKLogPriority_default(int priority_int, String priority_string)
    {
        _priority_int = priority_int;
        _priority_str = priority_string;
    }

    /**
     * Returns the name, which configure compares against the DKLogPriority property value.
     */
    public String toString()
    {
        return _priority_str;
    }

    public int getPriorityInt()
    {
        return _priority_int;
    }
}

/*
 * Contract for a logger: levels fatal, error, perf, info, trace_native_api, trace_entry_exit,
 * trace and debug. Each level takes a String, every level but perf also takes a DKLogException,
 * and isEnabled_* methods answer for each level and for logging as a whole.
 */
package com.ibm.mm.sdk.logtool;

public interface dkLog {

    void fatal(String msg);

    void error(String msg);

    void perf(String msg);

    void info(String msg);

    void trace_native_api(String msg);

    void trace_entry_exit(String msg);

    void trace(String msg);

    void debug(String msg);

    void fatal(DKLogException e);

    void error(DKLogException e);

    void info(DKLogException e);

    void trace_native_api(DKLogException e);

    void trace_entry_exit(DKLogException e);

    void trace(DKLogException e);

    void debug(DKLogException e);

    boolean isEnabled_logging();

    boolean isEnabled_fatal();

    boolean isEnabled_error();

    boolean isEnabled_perf();

    boolean isEnabled_info();

    boolean isEnabled_trace_native_api();

    boolean isEnabled_trace_entry_exit();

    boolean isEnabled_trace();

    boolean isEnabled_debug();

}

package com.ibm.mm.sdk.logtool;

/**
 * Logging interface with one method per priority, from FATAL down to DEBUG,
 * including the custom priorities PERF, TRACE_NATIVE_API, TRACE_ENTRY_EXIT
 * and TRACE.
 * <p>
 * Each priority has a message variant and, except PERF, a DKLogException
 * variant.
 * @see DKLogPriority_default
 * @see DKLogPriority_Log4J
 * @see DKLogException
 *
 */

public interface dkLog {

   // regular trace
   public void fatal(String msg);

   /**
    * Methods run in descending DKLogPriority_default order: FATAL 50000, ERROR 40000, PERF 30000,
    * INFO 20000, then the three trace levels, then DEBUG 10000.
    */
   public void error(String msg);

   /**
    * PERF has only this String form. No perf(DKLogException) exists.
    */
   public void perf(String msg);
       // Performance messages.

   public void info(String msg);
       // Inform regarding state changes, partial waitForState, etc.

   public void trace_native_api(String msg);
       // Entry point to native API layer

   public void trace_entry_exit(String msg);
       // Entry point and Exit point of native API

   public void trace(String msg);
       // Implementation entry/exit points

   public void debug(String msg);
       // Fine details, i.e. Variable settings.

   // exception trace
   public void fatal(DKLogException dke);
   /**
    * One exception overload per priority except PERF. forcedLog takes only an int priority and a
    * String.
    */
   public void error(DKLogException dke);
   public void info(DKLogException dke);
   public void trace_native_api(DKLogException dke);
   public void trace_entry_exit(DKLogException dke);
   public void trace(DKLogException dke);
   public void debug(DKLogException dke);

   // forced log! Log method output will always be output.
   public void forcedLog( int iPriority, String msg);
   // Will log at a particular priority
   // even when logging is turned off.
      
   // CHECKS
   public boolean isEnabled_logging();
       // Is logging enabled at all?

   public boolean isEnabled_fatal();
       // Will this level of logging be output when the current priority is 
       // FATAL?
   public boolean isEnabled_error();
       // Will this level of logging be output when the current priority is 
       // ERROR?
   public boolean isEnabled_perf();
       // Will this level of logging be output when the current priority is 
       // PERF?
   public boolean isEnabled_info();
       // Will this level of logging be output when the current priority is 
       // INFO?
   public boolean isEnabled_trace_native_api();
       // Will this level of logging be output when the current priority is 
       // TRACE_NATIVE_API?
   public boolean isEnabled_trace_entry_exit();
       // Will this level of logging be output when the current priority is 
       // TRACE_ENTRY_EXIT?
   public boolean isEnabled_trace();
       // Will this level of logging be output when the current priority is 
       // TRACE?
   public boolean isEnabled_debug();
       // Will this level of logging be output when the current priority is 
       // DEBUG?
       
}

package com.ibm.mm.sdk.logtool;

/**
 * Base implementation of dkLog for log managers to extend.  Every logging
 * method does nothing, logging is reported as enabled and every individual
 * log level is reported as disabled.
 */

public abstract  class  dkLogAbstract  implements  dkLog
  {

   /**
    * Unless overriden, this default constructor is provided to the inherited classes.
    */
    public  dkLogAbstract()  {super();}


   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void  fatal(String  message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void  error(String  message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   perf(String  message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   info(String  message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   trace_native_api(String message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   trace_entry_exit(String message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   trace(String message)  {}
   /**
    * The default implementation does nothing.
    * @param  message The message to be logged..
    */
    public void   debug(String message)  {}



   /**
    * The default implementation does nothing.
    * @param e The exception that caused the log to be generated.
    */
    public void  fatal(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    * @param e The exception that caused the log to be generated.
    */
    public void  error(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    * @param e The exception that caused the log to be generated.
    */
    public void   info(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    * @param e The exception that caused the log to be generated.
    */
    public void   trace_native_api(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    * @param e The exception that caused the log to be generated.
    */
    public void   trace_entry_exit(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    *
    * @param e The exception that caused the log to generate.
    */
    public void   trace(DKLogException  e)  {}
   /**
    * The default implementation does nothing.
    *
    * @param e The exception that caused the log to be generated.
    */
    public void   debug(DKLogException  e)  {}


    /**
     * The default implementation does nothing.
     *
     * @param level The log level.
     * @param mesg The log message.
     */
     public void forcedLog(int  level, String  mesg)  {}

   /**
    * Indicates whether logging is enabled.
    *
    * @return true The logging is enabled.
    */
    public boolean  isEnabled_logging()        {return  true;  }
   /**
    * Indicates whether FATAL is loggable
    *
    * @return false.
    */
    public boolean  isEnabled_fatal()          {return  false; }
   /**
    * Indicates whether ERROR is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_error()          {return  false; }
   /**
    * Indicates whether PERF is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_perf()           {return  false; }
   /**
    * Indicates whether INFO is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_info()           {return  false; }
   /**
    * Indicates whether TRACE_NATIVE_API is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_trace_native_api()           {return  false; }
   /**
    * Indicates whether TRACE_ENTRY_EXIT is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_trace_entry_exit()           {return  false; }
   /**
    * Indicates whether TRACE is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_trace()           {  return  false; }
   /**
    * Indicates whether DEBUG is loggable.
    *
    * @return false.
    */
    public boolean  isEnabled_debug()           {  return  false; }

}

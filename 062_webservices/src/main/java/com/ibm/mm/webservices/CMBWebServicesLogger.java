package com.ibm.mm.webservices;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CMBWebServicesLogger
{
  /**
   * Indexed by TRACE_LEVEL_ERROR (2), which is the last slot of these three-element arrays.
   */
  private boolean[]  displayEnabled = {true, true, true};
  private boolean[]  logEnabled     = {true, false, true};
  private String     logFullpath    = "cmbTrace.log";
  private int        logPriority    = 0;

  /**
   * CMB_LOG_ERROR is also what setPriority stores for an unknown level.
   */
  public final static int CMB_LOG_TRACE    = 17000;
  public final static int CMB_LOG_DEBUG    = 10000;
  public final static int CMB_LOG_ERROR    = 40000;

  /**
   * Levels are not ordered by value: FATAL is 7 but FULL, the most detailed, is 1.
   */
  public final static int TRACE_LEVEL_FATAL = 7;
  public final static int TRACE_LEVEL_ERROR = 2;
  public final static int TRACE_LEVEL_INFO = 3;  
  public final static int TRACE_LEVEL_PERF = 4;  
  public final static int TRACE_LEVEL_ENTRY_EXIT = 5;  
  public final static int TRACE_LEVEL_FULL = 1;  
  public final static int TRACE_LEVEL_DISABLE = -1;    
  
  private transient dkLog _logger = null;
  private transient String _loggerName = "com.ibm.mm.webservices";
  private transient boolean _prependLoggerNameToMessage = true;
  
  public final static String     LOG_FILE_NAME  = "cmbTrace.log";


  /**
   * Default Constructor sets logger name to be "com.ibm.mm.webservices"
   * and initializes the logger object
   *
   */
  public CMBWebServicesLogger()
  {
    initialize(null);
  }
  
  /**
   * Constructor for logger that accepts a String argument 
   * referencing the name to be used
   * and initializes the logger object
   * 
   * @param loggerName
   */
  public CMBWebServicesLogger(String loggerName)
  {
    initialize(loggerName);
  }
  
  /**
   * Constructor for logger object that accepts an object as argument.
   * It uses this object's class name as the log name and initializes
   * the logger object.
   * It calls initialize
   * 
   * @param loggingObject
   * @see initialize
   */
  public CMBWebServicesLogger(Object loggingObject)
  {
    if (loggingObject != null)
    {
      initialize(loggingObject.getClass().getName());
    }
    else
    {
      initialize(null);
    }
  }
  
  /**
   * The real initialization method that sets the prepend-logger-name flag
   * and retrieves the logger object
   * 
   * @param loggerName
   */
  private void initialize(String loggerName)
  {
    // Building any logger calls CMBWebServicesConfiguration.instance(), so the first logger
    // created loads that configuration.
    this.setPrependLoggerNameToMessage(CMBWebServicesConfiguration.instance().isPrependLoggerName());
    if (null == loggerName)
      _loggerName = "com.ibm.mm.webservices";
    else
      _loggerName = loggerName;
    
    _logger = DKLogAccessor.getInstance(_loggerName);
  }

  //  Make sure that it is one of the defined types
  public synchronized void setPriority(int priority)
  {
    // Any other value, including TRACE_LEVEL_DISABLE (-1), is stored as CMB_LOG_ERROR (40000),
    // which is not a TRACE_LEVEL value.
    switch (priority)
    {
      case TRACE_LEVEL_FULL       :
      case TRACE_LEVEL_ERROR      :
      case TRACE_LEVEL_INFO       :
      case TRACE_LEVEL_PERF       :
      case TRACE_LEVEL_ENTRY_EXIT :
      case TRACE_LEVEL_FATAL      :
        logPriority = priority;
        break;
      default: logPriority = CMB_LOG_ERROR;
    }
  }

  //  Return the most detailed enabled log level (in terms of TRACE_LEVEL constants);
  public synchronized int getPriority()
  {
    int priority;

    // The value stored by setPriority is returned only when no dkLog was obtained.
    if (_logger == null)
      return logPriority;

    // Each later enabled check overwrites the earlier one, so the check order, not the numeric
    // value, decides the result. For example, with fatal and info both enabled the result is INFO
    // (3), not FATAL (7).
    priority = TRACE_LEVEL_DISABLE;
    if (_logger.isEnabled_logging())
      priority = TRACE_LEVEL_ERROR;

    if (_logger.isEnabled_fatal())
      priority = TRACE_LEVEL_FATAL;

    if (_logger.isEnabled_error())
      priority = TRACE_LEVEL_ERROR;

    if (_logger.isEnabled_perf())
      priority = TRACE_LEVEL_PERF;

    if (_logger.isEnabled_info())
      priority = TRACE_LEVEL_INFO;
    
    if (_logger.isEnabled_trace_entry_exit())
      priority = TRACE_LEVEL_ENTRY_EXIT;    

    // Either trace or debug being enabled yields FULL.
    if (_logger.isEnabled_trace())
      priority = TRACE_LEVEL_FULL;

    if (_logger.isEnabled_debug())
      priority = TRACE_LEVEL_FULL;

    return priority;
  }

  public String getLogFullpath()
  {
    return logFullpath;
  }

  public boolean isErrorLogEnabled()
  {
    return logEnabled[TRACE_LEVEL_ERROR];
  }

  public void setErrorLogEnabled(boolean enable)
  {
    logEnabled[TRACE_LEVEL_ERROR] = enable;
  }

  public boolean isErrorDisplayEnabled()
  {
    return displayEnabled[TRACE_LEVEL_ERROR];
  }

  public void setErrorDisplayEnabled(boolean enable)
  {
    displayEnabled[TRACE_LEVEL_ERROR] = enable;
  }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
      oos.defaultWriteObject();
    }
    
    /**
     * Converts an exception into a printable readable message
     * 
     * @param throwable exception to print
     * 
     * @return String stringified exception
     */
    private String _exceptionToString(Throwable throwable)
    {
      StringWriter stringWriter = new StringWriter();
      // Auto-flush makes the stack trace reach the StringWriter before toString() is called.
      PrintWriter printWriter   = new PrintWriter(stringWriter, true);
      if (throwable != null)
        throwable.printStackTrace(printWriter);
      
      return stringWriter.toString();                     
    }
    
    /**
     * Writes a fatal message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     */
    public void fatal(String identifier, String message)
    {
      fatal(identifier, message, null);
    }  

    /**
     * Writes a fatal message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * @param exception exception to print
     */
    public void fatal(String identifier, String message, Throwable exception)
    {
      // The message is formatted even when there is no dkLog, and is then dropped.
      String formattedMessage = _prepareMessageString(identifier, message);
      if (null != _logger)
      {
        _logger.fatal(formattedMessage);
        // The stack trace goes out as a second log entry at the same level.
        if (null != exception)
          _logger.fatal(this._exceptionToString(exception));
      }
    }
    
    /**
     * Internal helper method to format strings written to log files
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * 
     * @return String the message converted to the format "loggerName  logKey  message"
     */
    private String _prepareMessageString(String identifier, String message)
    { 
      // A null message becomes empty. For example, logger name "com.ibm.mm.webservices",
      // identifier "init" and message null give "com.ibm.mm.webservices  init  ". A null
      // identifier is printed as "null".
      String formattedMessage = (null == message)?"":message; 
      if (isPrependLoggerNameToMessage())
      {
        formattedMessage = _loggerName + "  " + identifier + "  " + formattedMessage;
      }
      return formattedMessage;
    }
    
    /**
     * Writes log error message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     */
    public void error(String identifier, String message)
    {
      error(identifier, message, null);
    }
    
    /**
     * Writes log error message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * @param exception exception to print
     */
    public void error(String identifier, String message, Throwable exception)
    {
      String formattedMessage = _prepareMessageString(identifier, message);
      if (null != _logger)
      {
        _logger.error(formattedMessage);
        if (null != exception)
          _logger.error(this._exceptionToString(exception));
      }
    }
    
    /**
     * Writes performance message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * 
     * @see com.ibm.mm.sdk.logtool.dkLog
     */
    public void perf(String identifier, String message)
    {
      String formattedMessage = _prepareMessageString(identifier, message);
      if (null != _logger)
      {
        _logger.perf(formattedMessage);
      }
    }
    
    /**
     * Writes info message to log file
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * 
     * @see com.ibm.mm.sdk.logtool.dkLog
     */
    public void info(String identifier, String message)
    {
      String formattedMessage = _prepareMessageString(identifier, message);
      if (null != _logger)
      {
        _logger.info(formattedMessage);
      }
    }
    
    /**
     * Logs that a method has been entered
     * 
     * @param methodName the name of the method entered
     */
    public void traceEntry(String methodName)
    {
      // The method name is passed as the identifier, so it only appears when prepending is on.
      String formattedMessage = _prepareMessageString(methodName, "- Enter"); 
      if (null != _logger)
      {
        _logger.trace_entry_exit(formattedMessage);
      }
    }
    
    /**
     * Logs that a method has been exited
     * 
     * @param methodName the name of the method exited
     */
    public void traceExit(String methodName)
    {
      String formattedMessage = _prepareMessageString(methodName, "- Exit"); 
      if (null != _logger)
      {
        _logger.trace_entry_exit(formattedMessage);
      }
    }
    
    /**
     * Logs trace message
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * 
     * @see com.ibm.mm.sdk.logtool.dkLog
     */
    public void trace(String identifier, String message)
    {
      trace(identifier, message, null);
    }
    
    /**
     * Logs trace message
     * 
     * @param identifier user customizable identifier
     * @param message message to log
     * @param exception exception to print
     * 
     * @see com.ibm.mm.sdk.logtool.dkLog
     */
    public void trace(String identifier, String message, Throwable  exception)
    {
      String formattedMessage = _prepareMessageString(identifier, message);
      if (null != _logger)
      {
        _logger.trace(formattedMessage);
        if (null != exception)
          _logger.trace(this._exceptionToString(exception));
      }
    }
    
    
  public boolean isEnabled(int level)
  {
    boolean isEnabled = false;
    // With no dkLog every level, including TRACE_LEVEL_DISABLE, reports false.
    if (null == _logger)
      return isEnabled;
    // A level not listed below reports false.
    switch(level)
    {
      case TRACE_LEVEL_FATAL:
        isEnabled = this._logger.isEnabled_fatal();
        break;
      case TRACE_LEVEL_ERROR:
        isEnabled = this._logger.isEnabled_error();
        break;
      case TRACE_LEVEL_INFO:
        isEnabled = this._logger.isEnabled_info();
        break;  
      case TRACE_LEVEL_PERF:
        isEnabled = this._logger.isEnabled_perf();
        break;  
      case TRACE_LEVEL_ENTRY_EXIT:
        isEnabled = this._logger.isEnabled_trace_entry_exit();
        break;  
      case TRACE_LEVEL_FULL:
        isEnabled = (this._logger.isEnabled_debug() || 
                     this._logger.isEnabled_trace());
        break;  
      // Reports true when logging as a whole is turned off.
      case TRACE_LEVEL_DISABLE:
        isEnabled = (!this._logger.isEnabled_logging());
        break;        
    }
    return isEnabled;
  }
  
  /**
   * Sets if logger name should be prepended to message that gets logged
   * 
   * @param prepend
   */
  public void setPrependLoggerNameToMessage(boolean prepend)
  {
    this._prependLoggerNameToMessage = prepend;
  }

  /**
   * Checks if logger name should be prepend to log messages
   * 
   * @return true if logger name should be prepended, false otherwise
   */
  public boolean isPrependLoggerNameToMessage()
  {
    return _prependLoggerNameToMessage;
  }  
}

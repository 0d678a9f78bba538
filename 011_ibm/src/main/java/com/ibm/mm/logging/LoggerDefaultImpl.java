package com.ibm.mm.logging;

import com.ibm.mm.util.MessageCode;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Portal-specific default implementation of the <code>Logger</code>
 * interface. This enables the usage of java.util.logging.
 */
final class LoggerDefaultImpl implements Logger {

  /**
   * Holds the copyright information.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " + //$NON-NLS-1$
                                          "5724-E76 and 5655-R17, (C) Copyright Example Vendor 2001, 2006 - " + //$NON-NLS-1$
                                          "All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                          "Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Holds the default <code>LogManager</code> implementation.
   *
   */
  private final LogManagerDefaultImpl iLogManager;

  /**
   * Holds the class this logger was created for.
   */
  private final String iClassName;

  /**
   * Holds the Java Logger delegated to for logging.
   */
  private final java.util.logging.Logger iLogger;

  /**
   * Maps the <code>Logger</code> levels to the Java logging levels.
   */
  private static final Level levels[] = new Level [TRACE_HIGH + 1];

  // Initialize the table of levels for Portal Logger.
  static {
    // Filling with INFO first makes every unnamed index, 0 to 99 and 103 to 109, map to INFO, the
    // same as the default branch of LoggerUtils.convertLogLevel.
    Arrays.fill(levels, Level.INFO);
    // These entries must stay in step with LoggerUtils.convertLogLevel. isLogging tests levels
    // from this table, while message and text convert them with that method.
    levels[ERROR] = Level.SEVERE;
    levels[WARN] = Level.WARNING;
    levels[INFO] = Level.INFO;
    levels[TRACE_LOW] = Level.FINE;
    levels[TRACE_MEDIUM] = Level.FINER;
    levels[TRACE_HIGH] = Level.FINEST;
  }

  /**
   * Constructor for this <code>Logger</code>(based on java.util.logging).
   *
   * @param aClassName The name of the class this <code>Logger</code> will handle.
   * @param aLogManager The log manager instance to use.
   *
   * @see java.util.logging.LogManager
   */
  LoggerDefaultImpl(String aClassName,
                    LogManagerDefaultImpl aLogManager) {

    // Only used to look up the log locale when message resolves its resource bundle.
    iLogManager = aLogManager;
    iClassName = aClassName;

    // java.util.logging returns the same Logger for the same name, so handlers that
    // LogManagerDefaultImpl attaches by name apply to this instance.
    iLogger = java.util.logging.Logger.getLogger(iClassName);

  }

  /**
   * Returns true if a message of the given level would actually be logged
   * by this logger. This method checks if a message of the given level would
   * be logged by the set logger handler.
   *
   * @param logLevel the level to check.
   *
   * @return true if the given message level is currently being logged.
   */
  public boolean isLogging(int aLogLevel) {
    // Levels above TRACE_HIGH would run past the end of the table, so they are checked as INFO, as
    // convertLogLevel does.
    if (aLogLevel > TRACE_HIGH) {
      return iLogger.isLoggable(Level.INFO);
    }
    // For example, TRACE_MEDIUM (111) selects FINER, so the call returns true only when FINER is
    // enabled for this class.
    return iLogger.isLoggable(levels[aLogLevel]);
  }

  /**
   * Writes a message to the underlying logging system according to the 
   * specified aLogLevel.
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>message()</code> was called.
   * @param aCode message code describing the message to add.
   */
  public void message(int logLevel, String methodName, MessageCode code) {
    // Delegates to the five-argument overload with no parameters and no throwable.
    message(logLevel, methodName, code, null, null);
  }

  /**
   * Writes a message to the underlying logging system according to the 
   * specified aLogLevel.
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>message()</code> was called.
   * @param Params a list of optional objects that will be used to format this message.
   * @param aCode message code describing the message to add.
   */
  public void message(int logLevel, String methodName, MessageCode code, Object[] params) {
    message(logLevel, methodName, code, params, null);
  }

  /**
   * Writes a message to the underlying logging system according to the 
   * specified aLogLevel.
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>message()</code> was called.
   * @param aCode message code describing the message to add.
   * @param aThrowable an <code>Throwable<code> for this log entry.
   */
  public void message(int logLevel, String methodName, MessageCode code, Throwable thrown) {
    message(logLevel, methodName, code, null, thrown);
  }

  /**
   * Writes a message to the underlying logging system according to the 
   * specified aLogLevel.
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>message()</code> was called.
   * @param aParams a list of optional objects that will be used to format this message.
   * @param aCode message code describing the message to add.
   * @param aThrowable an <code>Throwable<code> for this log entry.
   */
  public void message(int logLevel, String methodName, MessageCode code, Object[] params, Throwable thrown) {
    
    // Return immediately if the given log level is not being logged...
    if (!isLogging(logLevel)) {
      // Returning before building the record also skips the resource bundle lookup when the level
      // is off.
      return;
    }

    // Convert the log level to Java logging method.
    Level level = LoggerUtils.convertLogLevel(logLevel);
    
    // Build the LogRecord for the Java logger...
    LogRecord record = new LogRecord(level, code.getKey());
    // The record's message is the bundle key. WPSFormatter looks the key up in this bundle and
    // prints the key itself if no entry exists.
    record.setResourceBundleName(code.getResourceName());
    record.setResourceBundle(code.getResourceBundle(iLogManager.getLogLocale()));
    
    record.setLoggerName(iClassName);
    // Setting the source explicitly stops java.util.logging from inferring it from the call stack,
    // which would name this wrapper instead of the caller.
    record.setSourceClassName(iClassName); 
    record.setSourceMethodName(methodName);
    
    // Set any other information from the caller...
    if (params != null) {
      // Without parameters WPSFormatter skips MessageFormat, so braces and quotes in the message
      // are printed literally. With parameters, "''{0}''" and "x" print as 'x'.
      record.setParameters(params);
    }
    if (thrown != null) {
      record.setThrown(thrown);
    }
    
    // And finally log the message...
    iLogger.log(record);

  }

  /**
   * Writes a message directly to the underlying logging system according to the 
   * specified aLogLevel. This method simply takes the aMessage and writes it
   * to the log framework.  No localization is provided for this method
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>text</code> was called.
   * @param aMessage a message string to be written to the log.
   */
  public void text(int logLevel, String methodName, String message) {
    // Delegates to the five-argument overload with no parameters and no throwable.
    text(logLevel, methodName, message, null, null);
  }

  /**
   * Writes a message directly to the underlying logging system according to the 
   * specified aLogLevel. This method simply takes the aMessage and writes it
   * to the log framework.  No localization is provided for this method
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>text</code> was called.
   * @param aMessage a message string to be written to the log.
   * @param aParams a list of optional objects that will be used to format this message.
   */
  public void text(int logLevel, String methodName, String message, Object[] params) {
    text(logLevel, methodName, message, params, null);
  }

  /**
   * Writes a message directly to the underlying logging system according to the 
   * specified aLogLevel. This method simply takes the aMessage and writes it
   * to the log framework.  No localization is provided for this method
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>text</code> was called.
   * @param aMessage a message string to be written to the log.
   * @param aThrowable an <code>Throwable<code> for this log entry.
   */
  public void text(int logLevel, String methodName, String message, Throwable thrown) {
    text(logLevel, methodName, message, null, thrown);
  }

  /**
   * Writes a message directly to the underlying logging system according to the 
   * specified aLogLevel. This method simply takes the aMessage and writes it
   * to the log framework.  No localization is provided for this method
   *
   * @param aLogLevel the log level for this log entry.
   * @param aMethodName name of the method from which this <code>text</code> was called.
   * @param aMessage a message string to be written to the log.
   * @param aParams a list of optional objects that will be used to format this message.
   * @param aThrowable an <code>Throwable<code> for this log entry.
   */
  public void text(int logLevel, String methodName, String message, Object[] params, Throwable thrown) {

    // Return immediately if the given log level is not being logged...
    if (!isLogging(logLevel)) {
      // Nothing is built when the level is off.
      return;
    }

    // Convert the log level to Java logging method.
    Level level = LoggerUtils.convertLogLevel(logLevel);
    
    // Build the LogRecord for the Java logger...
    LogRecord record = new LogRecord(level, message);
    
    // No resource bundle is set, so the formatter prints the message text as given.
    record.setLoggerName(iClassName);
    record.setSourceClassName(iClassName); 
    record.setSourceMethodName(methodName);
    
    // Set any other information from the caller...
    if (params != null) {
      record.setParameters(params);
    }
    if (thrown != null) {
      record.setThrown(thrown);
    }
    
    // And finally log the message...
    iLogger.log(record);
    
  }

  /**
   * Sets trace point. This method may be used to set code entry points for debugging.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_LOW)) {<BR>
   *   log.entry(TRACE_LOW, "doTest");<BR>
   * }<BR>
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>entry()</code>.
   * @param aMethodName name of the method from which this <code>entry()</code> was called.
   */
  public void entry(int logLevel, String methodName) {
    // The level argument is not used. java.util.logging records ENTRY at FINER, so output depends
    // on FINER being enabled, whatever level the caller passes.
    iLogger.entering(iClassName, methodName);
  }

  /**
   * Sets trace point. This method may be used to set code entry points for debugging.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_HIGH)) {<BR>
   *   log.entry(TRACE_HIGH, "doTest", param1);<BR>
   * }<BR>
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>entry()</code>.
   * @param aMethodName name of the method from which this <code>entry()</code> was called.
   * @param param single object parameter.
   */
  public void entry(int logLevel, String methodName, Object param) {
    // Wrapped in an array so it takes the same path as the multi-parameter form.
    entry(logLevel, methodName, new Object [] { param });
  }

  /**
   * Sets trace point. This method may be used to set code entry points for debugging.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {<BR>
   *   log.entry(TRACE_MEDIUM, "doTest", param1, param2);<BR>
   * }<BR>
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>entry()</code>.
   * @param aMethodName name of the method from which this <code>entry()</code> was called.
   * @param param0 first object parameter.
   * @param param1 second object parameter.
   */
  public void entry(int logLevel, String methodName, Object param1, Object param2) {
    entry(logLevel, methodName, new Object [] { param1, param2 });
  }

  /**
   * Sets trace point. This method may be used to set code entry points for debugging.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_HIGH)) {<BR>
   *   log.entry(TRACE_HIGH, "doTest", params);<BR>
   * }<BR>
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>entry()</code>.
   * @param aMethodName name of the method from which this <code>entry()</code> was called.
   * @param params entry parameters object array.
   */
  public void entry(int logLevel, String methodName, Object[] params) {
    // java.util.logging writes "ENTRY {0} {1} ..." with one placeholder per array element, at
    // FINER.
    iLogger.entering(iClassName, methodName, params);
  }

  /**
   * Sets trace point. This method may be used to set code exit points for debugging.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_LOW)) {
   *   log.exit(TRACE_LOW, "doTest");
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   */
  public void exit(int logLevel, String methodName) {
    // Recorded as RETURN at FINER; the level argument is not used.
    iLogger.exiting(iClassName, methodName);
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a byte 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aByteValue A byte value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, byte value) {
    // Each primitive overload boxes its value and delegates to the Object overload, so exit(level,
    // "m", 5) records "RETURN {0}" with 5 at FINER.
    exit(logLevel, methodName, new Byte(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a short 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aShortValue A short value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, short value) {
    exit(logLevel, methodName, new Short(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a int 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aIntValue A int value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, int value) {
    exit(logLevel, methodName, new Integer(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a long 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aLongValue A long value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, long value) {
    exit(logLevel, methodName, new Long(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a float
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aFloatValue A float value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, float value) {
    exit(logLevel, methodName, new Float(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a double
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aDoubleValue A double value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, double value) {
    exit(logLevel, methodName, new Double(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a char
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aCharValue a char value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, char value) {
    exit(logLevel, methodName, new Character(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts a boolean
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aBooleanValue A boolean value that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, boolean value) {
    exit(logLevel, methodName, new Boolean(value));
  }

  /**
   * Writes a message to the underlying logging system when exiting a method with
   * a return value. This method indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow. This method accepts an object 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   *
   * <p>For parameters of primitive types, use the exit method with primitive value parameters.</p>
   *
   * <p>Example usage: </p>
   *
   * <blockquote><code>
   * if (log.isLogging(TRACE_MEDIUM)) {
   *   log.exit(TRACE_MEDIUM, "doTest", returnValue);
   * }
   * </code></blockquote>
   *
   * @param aLogLevel the log level to use for this <code>exit()</code>.
   * @param aMethodName name of the method from which this <code>exit()</code> was called.
   * @param aString A String parameter that will be added to the trace record.
   */
  public void exit(int logLevel, String methodName, Object value) {
    // The value goes in as the record parameter, and its toString is applied when the record is
    // formatted.
    iLogger.exiting(iClassName, methodName, value);
  }

  /**
   * Writes the given message at the given level together with a
   * <code>RuntimeException</code>, so that the stack trace of the calling
   * location appears in the log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage A message indicating the nature of the stack trace.
   */
  public void stackTrace(int logLevel, String methodName, String message) {
    
    // Convert the log level to Java logging method.
    Level level = LoggerUtils.convertLogLevel(logLevel);
    
    // And log the message...
    iLogger.logp(level, iClassName, methodName, message, new RuntimeException(message));
  }

}

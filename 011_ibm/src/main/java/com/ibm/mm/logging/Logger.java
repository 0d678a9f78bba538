package com.ibm.mm.logging;

import com.ibm.mm.util.MessageCode;

/**
 * <p>
 * Simple logging interface with integer log levels.
 * </p>
 */
public interface Logger {

  /**
   * Holds the copyright information.
   */
  static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " + //$NON-NLS-1$
                                  "5724-E76 and 5655-R17, (C) Copyright Example Vendor 2001, 2006 - " + //$NON-NLS-1$
                                  "All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
                                  "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                  "Contract with Example Vendor."; //$NON-NLS-1$

  // The log levels; they map to the java.util.logging levels SEVERE, WARNING,
  // INFO, FINE, FINER and FINEST.
  
  static final int ERROR = 100;
  /**
   * Larger numbers mean more detail. LoggerDefaultImpl uses these values as array indexes, so
   * every level passed in must be non-negative, and a negative level throws
   * ArrayIndexOutOfBoundsException from isLogging.
   */
  static final int WARN = 101;
  /**
   * INFO is also the fallback: any unnamed value, such as 103 to 109 or anything above TRACE_HIGH,
   * is treated as INFO by both the level table and LoggerUtils.convertLogLevel.
   */
  static final int INFO = 102;
  /**
   * The trace levels start at 110, leaving a gap after INFO. Values in that gap are not rejected;
   * they are logged as INFO.
   */
  static final int TRACE_LOW = 110;
  /**
   * The TRACE levels map to FINE, FINER and FINEST. The default entry and exit methods ignore the
   * level passed in and always record at FINER.
   */
  static final int TRACE_MEDIUM = 111;
  /**
   * TRACE_HIGH must remain the largest named level because it sets the size of the lookup table in
   * LoggerDefaultImpl (TRACE_HIGH + 1 = 113 entries). A larger named level would need that table
   * and convertLogLevel changed together.
   */
  static final int TRACE_HIGH = 112;

  /**
   * Determine if the logger will accept messages of the given level.  
   * 
   * <p>If no logging facilities are turned on for this level, no log messages will be written even if calls to any of the
   * log methods are made.  Therefore writing code such as:
   * <pre><code>
   * if (logger.isLogging(TRACE_LOW)) {
   *   logger.text( TRACE_LOW, "testLog", 
   *                "hash table: " + hashTable.toString());
   * }
   * </code></pre>
   * may improve application performance (avoid unnecessary string concatenation) and may avoid
   * cluttering the visual flow of the calling method with large blocks of logging statements.
   * 
   * @param aLogLevel The logging level to test.
   * 
   * @return <code>true</code> if the logger is active for this level of messages, <code>false</code> otherwise.
   */
  boolean isLogging(int aLogLevel);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is defined by a <code>MessageCode</code>.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aCode The code corresponding to a <code>Message</code> on which this message should be based.
   **/
  void message(int aLogLevel, String aMethodName, MessageCode aCode);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is defined by a <code>MessageCode</code> and parameters.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aCode The code corresponding to a <code>Message</code> on which this message should be based.
   * @param aParams Array of parameter objects that will be parsed into the message.
   **/
  void message(int aLogLevel, String aMethodName, MessageCode aCode, Object[] aParams);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is defined by a <code>MessageCode</code>, and is 
   * caused by an exception.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aCode The code corresponding to a <code>Message</code> on which this message should be based.
   * @param aException An exception to log with this message.
   **/
  void message(int aLogLevel, String aMethodName, MessageCode aCode, Throwable aException);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is defined by a <code>MessageCode</code> and 
   * parameters, and is caused by an exception.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aCode The code corresponding to a <code>Message</code> on which this message should be based.
   * @param aParams Array of parameter objects that will be parsed into the message.
   * @param aException An exception to log with this message.
   **/
  void message(int aLogLevel, String aMethodName, MessageCode aCode, Object[] aParams, Throwable aException);

  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is simply a <code>String</code>.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage The message to log.
   **/
  void text(int aLogLevel, String aMethodName, String aMessage);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is simply a <code>String</code> with
   * parameters.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage The message to log.
   * @param aParams Array of parameter objects that will be parsed into the message.
   **/
  void text(int aLogLevel, String aMethodName, String aMessage, Object[] aParams);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is simply a <code>String</code>, and is 
   * caused by an exception.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage The message to log.
   * @param aException An exception to log with this message.
   **/
  void text(int aLogLevel, String aMethodName, String aMessage, Throwable aException);
  
  /**
   * Writes a message to the underlying logging system if <code>isLogging(aLogLevel)</code>
   * evaluates to <code>true</code>.  This message is simply a <code>String</code> with
   * parameters, and is caused by an exception.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage The message to log.
   * @param aParams Array of parameter objects that will be parsed into the message.
   * @param aException An exception to log with this message.
   **/
  void text(int aLogLevel, String aMethodName, String aMessage, Object[] aParams, Throwable aException);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method entry, and can be used
   * in conjunction with exit methods to trace a code flow.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   **/
  void entry(int aLogLevel, String aMethodName);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method entry, and can be used
   * in conjunction with exit methods to trace a code flow.  This method accepts an object parameter that will
   * be automatically converted to a <code>toString()</code> representation for the trace log.
   * 
   * <p>For more parameters, use the method with <code>Object[]</code> parameters.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aString A parameter that will be added to the trace record.
   **/
  void entry(int aLogLevel, String aMethodName, Object aString);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method entry, and can be used
   * in conjunction with exit methods to trace a code flow.  This method accepts two object parameters that will
   * be automatically converted to a <code>toString()</code> representation for the trace log.
   * 
   * <p>For more parameters, use the method with <code>Object[]</code> parameters.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aString0 A parameter that will be added to the trace record.
   * @param aString1 A parameter that will be added to the trace record.
   **/
  void entry(int aLogLevel, String aMethodName, Object aString0, Object aString1);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method entry, and can be used
   * in conjunction with exit methods to trace a code flow.  This method accepts any number
   * of parameters that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aParams The actual input parameters to the method.
   **/
  void entry(int aLogLevel, String aMethodName, Object[] aParams);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   **/
  void exit(int aLogLevel, String aMethodName);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a byte 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aByteValue A byte value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, byte aByteValue);

  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a short
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aShortValue A short value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, short aShortValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts an int 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aIntValue An int value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, int aIntValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a long 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aLongValue A long value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, long aLongValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a float 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aFloatValue A float value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, float aFloatValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a double 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aDoubleValue A double value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, double aDoubleValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a char 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aCharValue A char value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, char aCharValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts a boolean 
   * parameter that will be automatically converted to a <code>toString()</code> representation 
   * for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aBooleanValue A boolean value that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, boolean aBooleanValue);
  
  /**
   * Writes a message to the underlying logging system.  This message indicates method exit, and can be used
   * in conjunction with entry methods to trace a code flow.  This method accepts an object parameter that will
   * be automatically converted to a <code>toString()</code> representation for the trace log.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aString A parameter that will be added to the trace record.
   **/
  void exit(int aLogLevel, String aMethodName, Object aString);
  
  /**
   * Writes a message together with the stack trace of the calling location
   * to the underlying logging system.
   * 
   * @param aLogLevel The logging level for this message.
   * @param aMethodName The method from which the log message was generated.
   * @param aMessage A message indicating the nature of the stack trace.
   */
  void stackTrace(int aLogLevel, String aMethodName, String aMessage);
  
}

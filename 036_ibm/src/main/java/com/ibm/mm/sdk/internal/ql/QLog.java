package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Arrays;

/**
 * Query gateway class for logging.
 *
 */
final class QLog
{
  /**
   * Private constructor to hide Java default public constructor.
   */
  private QLog()
  {
  }

  /**
   * Update the logging levels used for XAQL output from the current
   * DEBUG, TRACE and TRACE ENTRY/EXIT settings of the logger.
   *
   */
  static synchronized void updateLogLevels()
  {
    // The flags are cached; later changes to the logger's levels take effect only after this
    // method is called again, and until the first call all output is suppressed.
    m_logTraceEE = m_logger.isEnabled_trace_entry_exit();
    m_logTrace = m_logger.isEnabled_trace();
    m_logDebug = m_logger.isEnabled_debug();
  }

  /**
   * Log a debug message.
   *
   * @param msg  Message to write to the log file
   */
  static void debug(String msg)
  {
    // The cached flag avoids a logger call when the level is off.
    if (m_logDebug) {
      m_logger.debug(msg);
    }
  }

  /**
   * Log a message at the beginning and end of methods.
   *
   * @param msg  Message to write to the log file
   */
  static void traceEE(String msg)
  {
    if (m_logTraceEE) {
      m_logger.trace_entry_exit(msg);
    }
  }

  /**
   * Trace a message.
   *
   * @param msg  Message to write to the log file
   */
  static void trace(String msg)
  {
    if (m_logTrace) {
      m_logger.trace(msg);
    }
  }

  /**
   * Write a tracing message for an object parameter.
   *
   * @param name  Name to write in the message 
   * @param o     Pointer to object to write to the trace record
   */
  static void param(String name,
                    Object o)
  {
    // The object's toString() is called only when trace is on.
    if (m_logTrace) {
      if (null == o) {
        param_Internal(name, "null");
      } else {
        param_Internal(name, o.toString());
      }
    }
  }

  /**
   * Write a tracing message for an object array parameter.
   *
   * @param name     Name to write in the message 
   * @param o_array  Array of pointers to objects to write to the trace record
   */
  static void param(String name,
                    Object[] o_array)
  {
    if (m_logTrace) {
      if (null == o_array) {
        param_Internal(name, "null");
      } else {
        // Arrays.toString lists the elements rather than the array's identity.
        param_Internal(name, Arrays.toString(o_array));
      }
    }
  }

  /**
   * Write a tracing message for a boolean parameter.
   *
   * @param name   Name to write in the message 
   * @param value  Boolean value to write to the trace record
   */
  static void param(String name,
                    boolean value)
  {
    if (m_logTrace) {
      param_Internal (name, String.valueOf(value));
    }
  }

  /**
   * Writes without checking the level; callers must test m_logTrace first.
   */
  private static void param_Internal(String name, String value)
  {
    //
    // Prepare the log message
    //
    StringBuffer parmBuf = new StringBuffer();
    parmBuf.append("   parm: ");
    parmBuf.append(name);
    parmBuf.append(": ");
    parmBuf.append(value);

    //
    // Call the actual logging
    //
    m_logger.trace( parmBuf.toString() );
  }

  /** Logger used for the query optimizer output */
  static final dkLog m_logger = DKLogAccessor.getInstance("SQLOPT");
  /** Flag to indicate that TRACE ENTRY/EXIT should be written to the log. */
  static boolean m_logTraceEE = false;
  /** Flag to indicate that TRACE should be written to the log  */
  static boolean m_logTrace = false;
  /** Flag to indicate that DEBUG should be written to the log  */
  static boolean m_logDebug = false;

}

/*
 * Wraps the SDK logger of one class and puts that class's full name in front of each message.
 * Callers get one through create. They can use the static is...Enabled checks to skip building
 * costly messages; these checks accept null, so a class without a log simply does not log.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * The log of one info-mining class, written through the SDK log of that class name. The static
 * checks take a log that may be null and then answer false.
 */
public class DKIKFLog
{
  private final dkLog logger;
  private final String className;

  /**
   * Looks up the logger under the class's full name, the same string used as the message prefix.
   */
  private DKIKFLog(Class cls)
  {
    className = cls.getName();
    logger = DKLogAccessor.getInstance(className);
  }

  public static DKIKFLog create(Class cls)
  {
    return new DKIKFLog(cls);
  }

  /**
   * A null log answers false instead of throwing; otherwise the logger's own flag decides.
   */
  public static boolean isTraceEntryExitEnabled(DKIKFLog log)
  {
    return log != null && log.logger.isEnabled_trace_entry_exit();
  }

  public static boolean isDebugEnabled(DKIKFLog log)
  {
    return log != null && log.logger.isEnabled_debug();
  }

  public static boolean isTraceEnabled(DKIKFLog log)
  {
    return log != null && log.logger.isEnabled_trace();
  }

  public static boolean isInfoEnabled(DKIKFLog log)
  {
    return log != null && log.logger.isEnabled_info();
  }

  public static boolean isErrorEnabled(DKIKFLog log)
  {
    return log != null && log.logger.isEnabled_error();
  }

  public void traceEntry(String method)
  {
    // Entry and exit messages read like "com.x.Foo::load entry" or "com.x.Foo::load exit: 3
    // items"; the other levels use the prefix "com.x.Foo: ".
    logger.trace_entry_exit(className + "::" + method + " entry");
  }

  public void traceEntry(String method, String detail)
  {
    logger.trace_entry_exit(className + "::" + method + " entry: " + detail);
  }

  public void traceExit(String method)
  {
    logger.trace_entry_exit(className + "::" + method + " exit");
  }

  public void traceExit(String method, String detail)
  {
    logger.trace_entry_exit(className + "::" + method + " exit: " + detail);
  }

  public void debug(String msg)
  {
    logger.debug(className + ": " + msg);
  }

  public void trace(String msg)
  {
    logger.trace(className + ": " + msg);
  }

  public void info(String msg)
  {
    logger.info(className + ": " + msg);
  }

  public void error(String msg)
  {
    logger.error(className + ": " + msg);
  }
}

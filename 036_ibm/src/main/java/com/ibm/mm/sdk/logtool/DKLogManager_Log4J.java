/*
 * Log4j Logger subclass that writes the SDK's levels (fatal, error, perf, info, three trace
 * levels, debug), building each line itself before handing it to log4j's forcedLog. The static
 * configure() looks on the class path for cmblogconfig.properties. It reads extra options from
 * that file and passes the file to PropertyConfigurator. Without the file, or if configuration
 * throws, it sets up a root logger that writes to a rolling file. The level methods share one
 * static flag, so the startup status recorded during configure() is written at INFO ahead of the
 * first message. One static GMT date formatter is shared by every instance and thread.
 */
package com.ibm.mm.sdk.logtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.PropertyResourceBundle;
import java.util.TimeZone;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

/**
* Log4j methods of the DKLogManager for accessing the DKLog.
*/

public class DKLogManager_Log4J extends Logger implements dkLog, Serializable
{
  /**
   * Cache for the Class object, filled the first time FQCN is initialised through loadClass.
   */
  static Class loadedClass;

  /**
   * Fully qualified name of this class, passed to every forcedLog call so log4j can skip this
   * class's frames when finding the caller's location.
   */
  private static String FQCN = ((loadedClass == null) ? (loadedClass = loadClass("com.ibm.mm.sdk.logtool.DKLogManager_Log4J")) : loadedClass).getName();

  public static final String DEFAULT_LOG_FILE = "dklog.log";
  private static final String CONFIGURE_AND_WATCH = "CONFIGURE_AND_WATCH";
  private static final String DELAY = "DELAY";
  private static String configure_and_watch = null;
  private static String delay = null;
  private static boolean _is_config_watch = false;
  /**
   * Interval in milliseconds for configureAndWatch, 300000 ms being 5 minutes; only used when
   * CONFIGURE_AND_WATCH is TRUE.
   */
  private static long _delay = 300000L;		// Default to 5 minutes
  /**
   * Static, so shared by all instances: once any level method sets it, no instance writes the
   * startup status again. It is set even when logging is disabled, so in that case the status is
   * dropped rather than written later.
   */
  private static boolean _is_status_reported = false;
  /**
   * Used by error(DKLogException) to limit the colon search to the first line of the stack trace.
   */
  private static String _ls = System.getProperty("line.separator");
  /**
   * One formatter shared across threads; format and setCalendar are synchronized because
   * SimpleDateFormat keeps mutable state, and DateFormat.format(Date) goes through the overridden
   * three-argument format. In the pattern, kk gives hours 1 to 24.
   */
  private static SimpleDateFormat sdf = new SimpleDateFormat("[MM/dd/yyyy kk:mm:ss.SSS z] ") {
    public synchronized StringBuffer format(Date d, StringBuffer b, FieldPosition p) {
      return super.format(d, b, p);
    }
    public synchronized void setCalendar(Calendar c) {
      super.setCalendar(c);
    }
  };
  /**
   * Width passed to rightjustifyHex for the thread hash code in every formatted line.
   */
  private static final int hexplaces = 6;
  private static final String copyright = "\n\n" +
                                          "Licensed Materials - Property of Examplesoft" + "\n" +
                                          "Examplesoft DB2 Content Manager Enterprise Edition V8" +
                                          "  (program number 5724-B19)\n" +
                                          "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - " +
                                          "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
                                          "Contract with Examplesoft Corp." + "\n\n";

  /**
   * Non-null only after the config file was found, so it also marks configuration as done. If the
   * file is never found it stays null, and each configure() call searches again and reapplies the
   * default setup.
   */
  private static File logConfigFile = null;
  /**
   * Directory prefix joined directly to the file name with no separator added.
   */
  private static String lcfPath = null;

  /**
   * The name becomes the log4j logger name, which getName() later puts into error event ids.
   */
  public DKLogManager_Log4J(String name)
  {
    super(name);

  }

  /**
   * Synchronized so two threads cannot both pass the logConfigFile check and configure log4j
   * twice.
   */
  protected synchronized static void configure() {
    boolean is_default = true;
    String cfn = "cmblogconfig.properties";

    if (logConfigFile == null) {
      // Every timestamp is written in GMT; the z in the pattern prints the zone so readers can
      // tell.
      sdf.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
      lcfPath = PDKLogUtil.searchClassPathForFile(cfn);
      if (lcfPath != null) {
        PDKLogUtil.prepareLogDirectory(lcfPath + cfn);
        logConfigFile = new File(lcfPath + cfn);
        PropertyResourceBundle fh = null;
        FileInputStream fis = null;
        try {
          fis = new FileInputStream(logConfigFile);
          fh = new PropertyResourceBundle(fis);
          // getString throws if the key is absent, and the outer catch then leaves watching off;
          // DELAY is only read when this key is TRUE in any letter case.
          configure_and_watch = fh.getString(CONFIGURE_AND_WATCH);
          if (configure_and_watch.compareToIgnoreCase("TRUE") == 0) {
            _is_config_watch = true;
            try {
              // A non-numeric DELAY throws NumberFormatException here and the 300000 default is
              // kept.
              _delay = new Long(fh.getString(DELAY)).longValue();
            } catch (Exception e_delay) {
              // Missing or malformed DELAY keeps the default.
            }
          }
        } catch (Exception lcfe) {
          // Stays false
        } finally {
          try {
            if (fis != null) fis.close();
          } catch (Exception ce) { /* ignore */ }
        }
        // If the file could not be read, fh is still null and this lookup throws, which the catch
        // absorbs like a missing option; the same holds for the PERF_LOG_THRESHOLD block below.
        try {
          String noEx = fh.getString("MAX_EXCEPTION");
          if (noEx.equalsIgnoreCase("OFF"))
          {
            // Only the value OFF, in any case, changes anything: it turns off the per-message-id
            // cap that error(DKLogException) checks; any other value leaves the cap as it was.
            PDKLogUtil.setMaxDKMessageIdCountOnOff(false);
          }
        } catch (Exception ee) {
          // Assume the MAX_EXCEPTION option is not present and continue.
        }
        try {
          String pt = fh.getString("PERF_LOG_THRESHOLD");
          // Option 1 receives the threshold; a non-numeric value throws NumberFormatException in
          // the Integer constructor and the option is left unset.
          DKLogAccessor.setOptionValue(new Integer(1), new Integer(pt));
        } catch (Exception pte) {
          // Assume the PERF_LOG_THRESHOLD option is not present and continue.
        }
        try {
          if (_is_config_watch) {
            // Log4j starts a watchdog that rereads the file every _delay milliseconds, so level
            // changes in the file take effect without a restart.
            PropertyConfigurator.configureAndWatch(lcfPath + cfn, _delay);
          }
          else {
            PropertyConfigurator.configure(lcfPath + cfn);
          }
          // Reached only if log4j accepted the file; any exception leaves is_default true and the
          // fallback below also runs.
          is_default = false;
        } catch (Exception dke) {
          // Stays true
          PDKLogUtil.recordStartupStatus(1);
        }
      }
      if (is_default) {
        // BasicConfigurator attaches a console appender to the root; removeAllAppenders below
        // drops it so only the file (or stderr fallback) receives output.
        BasicConfigurator.configure();
        Logger root = Logger.getRootLogger();
        // Default threshold is ERROR, so fatal and error messages pass and the lower levels are
        // filtered.
        root.setPriority(DKLogPriority_Log4J.ERROR);
        root.removeAllAppenders();
        // Just the message and a newline: the level methods already put the timestamp, thread id
        // and level letter into the text.
        String LogFormat = "%m%n";
        PatternLayout customLayout = new PatternLayout(LogFormat);
        try {
          // Appends to dklog.log in the working directory; after rolling at 1MB with five backups,
          // at most six files of about 1MB each remain.
          RollingFileAppender fa = new RollingFileAppender(customLayout, DEFAULT_LOG_FILE, true);
          fa.setMaxBackupIndex(5);
          fa.setMaxFileSize("1MB");  // 512KB, 1MB, 10MB, 10GB
          root.addAppender(fa);
        } catch (Exception raie) {
          // If the file cannot be opened, output goes to standard error and status code 4 is
          // recorded.
          root.addAppender(new ConsoleAppender(customLayout, "System.err"));
          PDKLogUtil.recordStartupStatus(4);
        }
      }
    }
  }

  public void error(String msg) {
    if (!_is_status_reported) {
      // Written with forcedLog at INFO, so it appears whenever logging is not disabled, even if
      // this logger's level would filter INFO.
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.ERROR)) {
      StringBuffer fmt = new StringBuffer();
      // No timestamp is added here; the event id and ERR tag built from the logger name become the
      // prefix, and the message text follows.
      PDKLogUtil.setErrorEventId(fmt, null, getName(), "[ERR]: ");
      String omsg = PDKLogUtil.prefixErrorEventMessageString(fmt.toString(), msg.toString());
      forcedLog(FQCN, DKLogPriority_Log4J.ERROR, omsg, null);
    }
  }

  public void error(DKLogException e)
  {
    if (isEnabledFor(DKLogPriority_Log4J.ERROR)) {
      // Each occurrence is counted before the cap is tested, so suppressed repeats still raise the
      // count; once an id is over the cap its further exceptions write nothing, not even the
      // startup status.
      PDKLogUtil.countDKMessageId(e.errorId);
      if (!PDKLogUtil.is_overMaxDKMessageIdCount(e.errorId))
      {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        StringBuffer fmt = new StringBuffer();
        if (!_is_status_reported) {
          if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
          _is_status_reported = true;
        }
        e.printStackTrace(pw);
        String msg = sw.getBuffer().toString();
        try {
          // printStackTrace text begins with the exception's own string. The part before the first
          // colon becomes the message id, and two characters are skipped for ": ". For "ABC123:
          // Not found\n\tat ..." the id is "ABC123" and the body is "Not found\n\tat ...". Without
          // a colon in the first line, substring throws, and the whole text is logged with no id.
          int colon = msg.indexOf(":");
          int eol = msg.indexOf(_ls);
          // A colon found only on a later line (for example inside a stack frame) is not taken as
          // the id separator; setting colon to -1 makes substring throw and forces the no-id
          // branch.
          if (eol >= 0 && colon > eol) colon = -1;
          String msgid = msg.substring(0, colon);
          PDKLogUtil.setErrorEventId(fmt, msgid, getName(), "[EXC]: ");
          // A message that ends right after the colon also throws here, since colon + 2 passes the
          // end, and falls back to the whole text.
          String omsg = PDKLogUtil.prefixErrorEventMessageString(fmt.toString(), msg.substring(colon + 2));
          forcedLog(FQCN, DKLogPriority_Log4J.ERROR, omsg, null);
        } catch (IndexOutOfBoundsException ioobe) {
          PDKLogUtil.setErrorEventId(fmt, null, getName(), "[EXC]: ");
          String omsg = PDKLogUtil.prefixErrorEventMessageString(fmt.toString(), msg);
          forcedLog(FQCN, DKLogPriority_Log4J.ERROR, omsg, null);
        }
        sw.getBuffer().setLength(0);
      }
    }
  }

  public void fatal(String msg)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.FATAL)) {
      StringBuffer fmt = new StringBuffer();
      // Line layout shared by the level methods: bracketed GMT timestamp, the current thread's
      // hash code as hex padded to hexplaces, a one-letter level tag, then the message.
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" F: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.FATAL, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void fatal(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.FATAL)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" F: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.FATAL, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void perf(String msg)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.PERF)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" P: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.PERF, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void info(String msg) {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.INFO)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" I: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.INFO, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void info(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.INFO)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" I: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.INFO, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void trace(String msg) {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" T: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void trace(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" T: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void trace_native_api(String msg)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" N: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_NATIVE_API, fmt.toString(), null);
      fmt.setLength(0);
    }
  }
  public void trace_native_api(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" N: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_NATIVE_API, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void trace_entry_exit(String msg)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" X: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_ENTRY_EXIT, fmt.toString(), null);
      fmt.setLength(0);
    }
  }
  public void trace_entry_exit(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" X: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_ENTRY_EXIT, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void debug(String msg)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.DEBUG)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" D: ").append(msg);
      forcedLog(FQCN, DKLogPriority_Log4J.DEBUG, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  public void debug(DKLogException e)
  {
    if (!_is_status_reported) {
      if (isEnabled_logging()) forcedLog(FQCN, DKLogPriority_Log4J.INFO, PDKLogUtil.reportStartupStatus(), null);
      _is_status_reported = true;
    }
    if (isEnabledFor(DKLogPriority_Log4J.DEBUG)) {
      StringBuffer fmt = new StringBuffer();
      fmt.append(sdf.format(new Date()))
         .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
         .append(" D: ").append(e);
      forcedLog(FQCN, DKLogPriority_Log4J.DEBUG, fmt.toString(), null);
      fmt.setLength(0);
    }
  }

  /**
   * Logs at the level given as a log4j integer, skipping this logger's own level check; the only
   * gate is the root logger's effective level, and it never writes the startup status.
   */
  public void forcedLog(int log_level, String msg)
  {
    String mpp = "";
    // 90000 is the integer value of the disable level
    if (getRootLogger().getEffectiveLevel().toInt() >= 90000)
    {
      return;
    }

    String LogLevel = "";

    // log_level holds the integer value of the priority
    switch (log_level) {
    case 40000:
      LogLevel = " E: ";
      break;
    case 50000:
      LogLevel = " F: ";
      break;
    case 15000:
      LogLevel = " T: ";
      break;
    case 18000:
      LogLevel = " N: ";
      break;
    case 17000:
      LogLevel = " X: ";
      break;
    case 30000:
      LogLevel = " P: ";
      break;
    case 20000:
      LogLevel = " I: ";
      break;
    case 10000:
      LogLevel = " D: ";
      break;
    default:
      return;
    }
    StringBuffer fmt = new StringBuffer();
    fmt.append(sdf.format(new Date()))
       .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
       .append(LogLevel).append(msg);

    // Must list the same integers as the switch above; each case maps the integer to its
    // DKLogPriority_Log4J level for log4j.
    switch (log_level) {
    case 40000:
      forcedLog(FQCN, DKLogPriority_Log4J.ERROR, fmt.toString(), null);
      break;
    case 50000:
      forcedLog(FQCN, DKLogPriority_Log4J.FATAL, fmt.toString(), null);
      break;
    case 15000:
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE, fmt.toString(), null);
      break;
    case 18000:
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_NATIVE_API, fmt.toString(), null);
      break;
    case 17000:
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_ENTRY_EXIT, fmt.toString(), null);
      break;
    case 30000:
      forcedLog(FQCN, DKLogPriority_Log4J.PERF, fmt.toString(), null);
      break;
    case 20000:
      forcedLog(FQCN, DKLogPriority_Log4J.INFO, fmt.toString(), null);
      break;
    case 10000:
      forcedLog(FQCN, DKLogPriority_Log4J.DEBUG, fmt.toString(), null);
      break;
    default:
      return;
    }
    fmt.setLength(0);
  }

  public boolean isEnabled_logging() {
    // Logging counts as on while the effective level, inherited from ancestors if unset here, is
    // below DISABLE.
    return !getEffectiveLevel().isGreaterOrEqual(DKLogPriority_Log4J.DISABLE);
  }

  public boolean isEnabled_fatal() {
    return (isEnabledFor(DKLogPriority_Log4J.FATAL));
  }

  public boolean isEnabled_error() {
    return (isEnabledFor(DKLogPriority_Log4J.ERROR));
  }

  public boolean isEnabled_perf() {
    return (isEnabledFor(DKLogPriority_Log4J.PERF));
  }

  public boolean isEnabled_info() {
    return (isEnabledFor(DKLogPriority_Log4J.INFO));
  }

  public boolean isEnabled_trace_native_api() {
    return (isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API));
  }

  public boolean isEnabled_trace_entry_exit() {
    return (isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT));
  }

  public boolean isEnabled_trace() {
    return (isEnabledFor(DKLogPriority_Log4J.TRACE));
  }

  public boolean isEnabled_debug()
 {
   return (isEnabledFor(DKLogPriority_Log4J.DEBUG));
 }

  /**
   * A missing class becomes NoClassDefFoundError, an Error, so a failure while initialising FQCN
   * stops class loading instead of leaving FQCN null.
   */
  static Class loadClass(String className)
  {
    try {
      Class theClass = Class.forName(className);
      return theClass;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

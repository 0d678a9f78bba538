package com.ibm.mm.sdk.logtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

/**
 * <p>This class wraps the Apache Log4J API behind the
 * {@link com.ibm.mm.sdk.logtool.dkLog dkLog} interface.
 * This class extends Log4J's {@link org.apache.log4j.Category Category} object, so
 * it can be configured with the Log4J API and used as a <code>dkLog</code> object.
 * When <code>cmblogconfig.properties</code> cannot be found or applied, the root
 * Category is configured with the simple <code>BasicConfigurator</code> from Log4J
 * and output goes through a <code>RollingFileAppender</code>.</p>
 */
public class DKLogManager_Log4J 
extends Category
implements dkLog, Serializable
  {

  /**
   * forcedLog receives this class name so Log4J location info skips this wrapper's frames and
   * reports the caller.
   */
  private static String FQCN = classForName("com.ibm.mm.sdk.logtool.DKLogManager_Log4J").getName();

  /**
   * The log filename used when <code>cmblogconfig.properties</code> cannot be applied
   */
  public static final String DEFAULT_LOG_FILE = "dklog.log";

  // keys read from cmblogconfig.properties
  private static final String CONFIGURE_AND_WATCH = "CONFIGURE_AND_WATCH";
  private static final String DELAY = "DELAY";
  private static String configure_and_watch = null;
  private static String delay = null;
  private static boolean is_configure_and_watch = false;
  /**
   * Milliseconds. Used only when CONFIGURE_AND_WATCH is TRUE.
   */
  private static long LCF_DELAY = 60000l;
  private static boolean status_reported = false;
  private static String _ls = System.getProperty("line.separator");
  private static SimpleDateFormat sdf = new SimpleDateFormat("[MM/dd/yyyy kk:mm:ss.SSS z] ")
    {
    public synchronized StringBuffer format(Date d, StringBuffer b, FieldPosition p)
      {
      return super.format(d, b, p);
      }
    };
  private static final int hexplaces = 6;

  private static File f = null;
  private static String lcf_path = null;

  /**
   * Constructor for DKLogManager_Log4J.
   * @param name
   */
  public DKLogManager_Log4J(String name)
    {
    super(name);
    }

  /**
   * Sets the basic configuration for the root Log4J Category object.
   */
  protected static synchronized void configure()
    {
    // Searched for on the classpath, and applied only if found.
    String lcf_name = "cmblogconfig.properties";
    boolean basicConfig = true;
    // f is set only when the file is found, so this body runs once after a successful search. If
    // the file is never found, each call searches again and redoes the basic configuration.
    if (f == null)
      {
      if ((lcf_path = PDKLogUtil.searchClassPathForFile(lcf_name)) != null)
        {
        // The path and name are joined with no separator, so the search result serves as a
        // directory prefix.
        f = new File(lcf_path + lcf_name);
        ResourceBundle logResources = null; 
        try 
          {
          FileInputStream fis = new FileInputStream(f);
          try
            {
            logResources = new PropertyResourceBundle(fis);
            }
          finally
            {
            fis.close();
            }
          // getString throws when the key is absent. The catch below then leaves
          // is_configure_and_watch false, so the file is applied once and not watched.
          configure_and_watch = logResources.getString(DKLogManager_Log4J.CONFIGURE_AND_WATCH);
          if (configure_and_watch.compareToIgnoreCase("TRUE") == 0)
            {
            is_configure_and_watch = true;
            try
              {
              // A missing or non-numeric DELAY is ignored, keeping the previous delay of 60000 ms
              // (60 seconds).
              LCF_DELAY = (new Long(logResources.getString(DKLogManager_Log4J.DELAY))).longValue();
              }
            catch (Exception x)
              {
              }
            }
          }
        catch (Exception ex)
          {
          }
        try
          {
          // If the file could not be read, logResources is still null and the NullPointerException
          // is caught here. Only "OFF", in any case, changes the count setting; any other value
          // leaves it as it was.
          String filename = logResources.getString("MAX_EXCEPTION");
          if(filename.equalsIgnoreCase("OFF"))
              PDKLogUtil.setMaxDKMessageIdCountOnOff(false);
          }
        catch (Exception ex)
          {
          }
        try
          {
          if (is_configure_and_watch)
            PropertyConfigurator.configureAndWatch(lcf_path + lcf_name, LCF_DELAY);
          else
            PropertyConfigurator.configure(lcf_path + lcf_name);
          // basicConfig is cleared only when PropertyConfigurator returns without throwing.
          basicConfig = false;
          }
        catch (Exception Ex5)
          {
          // Status 1 is kept for the startup report that the first logging call writes.
          PDKLogUtil.recordStartupStatus(1);
          }
        }

      if (basicConfig)
        {
        // if the lcf file could not be found or applied, set a basic configuration using
        // Log4J's BasicConfigurator to a default log filename
        BasicConfigurator.configure();
        // BasicConfigurator attaches a console appender to root. Removing all appenders leaves the
        // rolling file as the only output.
        Category cat = Category.getDefaultHierarchy().getRoot();
        // Only ERROR and anything ranked above it pass in this fallback configuration.
        cat.setPriority(Priority.ERROR);
        cat.removeAllAppenders();
        PatternLayout layout = new PatternLayout("%m%n");
        try
          {
          // The relative name resolves against the process working directory. Append mode keeps
          // earlier contents.
          RollingFileAppender a1 = new RollingFileAppender(layout, DEFAULT_LOG_FILE, true);
          // Five backups of 1048576 bytes (1 MiB) each, plus the live file, cap output at about 6
          // MiB.
          a1.setMaxBackupIndex(5);
          a1.setMaxFileSize(1048576l);
          cat.addAppender(a1);
          }
        catch (Exception ex)
          {
          // If the file cannot be opened, output goes to standard error instead and status 4 is
          // recorded.
          cat.addAppender(new ConsoleAppender(layout, "System.err"));
          PDKLogUtil.recordStartupStatus(4);
          }
        }
      }
    }

  /**
   * Log errors related to API calls to the connectors.
   * @param message  log msg
   */
  public void error(String message)
    {
    if (!status_reported)
      {
      // The startup status is written once for all instances, because status_reported is static.
      // It is marked reported even when logging is disabled and nothing is written.
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    // forcedLog skips Log4J's threshold test, so each method checks isEnabledFor itself before
    // building the message.
    if (isEnabledFor(Priority.ERROR))
      {
      StringBuffer header = new StringBuffer();
      // Plain errors get the "[ERR]: " tag with no event id and, unlike the other levels, no
      // timestamp or thread prefix.
      PDKLogUtil.setErrorEventId(header, null, getName(), "[ERR]: ");
      // A null message throws NullPointerException here.
      String pdk_message = PDKLogUtil.prefixErrorEventMessageString(header.toString(), message.toString());
      forcedLog(FQCN, Priority.ERROR, pdk_message, null);
      }
    }

  /**
   * Log exceptions related to API calls to the connectors.
   * @param t  exception trace
   */
  public void error(DKLogException t)
    {
    if (isEnabledFor(Priority.ERROR))
      {
      // Every exception passing the ERROR check is counted, even one already over its limit. Once
      // an errorId is over the limit, later exceptions with that id are dropped without output.
      PDKLogUtil.countDKMessageId(t.errorId);
      if(!PDKLogUtil.is_overMaxDKMessageIdCount(t.errorId))
        {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        StringBuffer header = new StringBuffer();
        // Unlike the other methods, this one writes the startup status only if ERROR is enabled
        // and the id is under its limit.
        if (!status_reported)
          {
          if (isEnabled_logging())
            forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
          status_reported = true;
          }
        t.printStackTrace(pw);
        String exception_msg = sw.getBuffer().toString();
        try 
          {
          // printStackTrace output begins with the exception's toString, "Class: message". The
          // text before the first colon becomes the event id, and the text after the colon and its
          // following space (hence +2) becomes the message, stack frames included. For example,
          // "pkg.SomeException: bad value" plus frames gives id "pkg.SomeException" and message
          // "bad value" plus frames.
          int colon = exception_msg.indexOf(":");
          int eol = exception_msg.indexOf(_ls);
          if (eol >= 0 && colon > eol)
            colon = -1;
          PDKLogUtil.setErrorEventId(header, exception_msg.substring(0,colon), getName(), "[EXC]: ");
          String pdk_message = PDKLogUtil.prefixErrorEventMessageString(header.toString(), exception_msg.substring(colon + 2));
          forcedLog(FQCN, Priority.ERROR, pdk_message, null);
          }
        catch (IndexOutOfBoundsException ex)  
          {
          // Reached when the first line has no colon: colon is -1 and substring(0, -1) throws.
          // The whole trace is then logged with no event id.
          PDKLogUtil.setErrorEventId(header, null, getName(), "[EXC]: ");
          String pdk_message = PDKLogUtil.prefixErrorEventMessageString(header.toString(), exception_msg);
          forcedLog(FQCN, Priority.ERROR, pdk_message, null);
          }
        sw.getBuffer().setLength(0);
        }
      }
    }
  
  /**
   * Log fatal errors related to internal processing errors in the
   * connectors.
   * @param message  log msg
   */
  public void fatal(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.FATAL))
      {
      StringBuffer buffer = new StringBuffer();
      // Line layout is the bracketed timestamp, then the thread hash in hex right-justified to
      // hexplaces (6) digits, then a one-letter level code and the message. kk gives hours 1 to
      // 24.
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" F: ").append(message);
      forcedLog(FQCN, Priority.FATAL, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log fatal exceptions related to internal processing errors in the
   * connectors.
   * @param t  exception trace
   */
  public void fatal(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.FATAL))
      {
      StringBuffer buffer = new StringBuffer();
      // The exception is appended through its toString, so no stack trace is written, unlike
      // error(DKLogException).
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" F: ").append(t);
      forcedLog(FQCN, Priority.FATAL, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log performance information for use with connector performance measurement. 
   * @param message  log msg
   */
  public void perf(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.PERF))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" P: ").append(message);
      forcedLog(FQCN, DKLogPriority_Log4J.PERF, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log messages on general connector activity.
   * @param message  log msg
   */
  public void info(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.INFO))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" I: ").append(message);
      forcedLog(FQCN, Priority.INFO, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log exceptions related to general connector activity.
   * @param t  exception trace
   */
  public void info(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.INFO))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" I: ").append(t);
      forcedLog(FQCN, Priority.INFO, buffer.toString(), null);
      buffer.setLength(0);
      }
    }
  /**
   * Log trace level messages.
   * @param message  log msg
   */
  public void trace(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" T: ").append(message);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log exceptions encountered during trace calls.
   * @param t  exception trace
   */
  public void trace(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" T: ").append(t);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log trace calls to native API's and their responses.
   * @param message  log msg
   */
  public void trace_native_api(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" N: ").append(message);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_NATIVE_API, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log exceptions encountered during native API call processing. 
   * @param t  exception trace
   */
  public void trace_native_api(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" N: ").append(t);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_NATIVE_API, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log entry/exit of connector method calls (usually used when debugging).
   * @param message  log msg
   */
  public void trace_entry_exit(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" X: ").append(message);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_ENTRY_EXIT, buffer.toString(), null);
      buffer.setLength(0);
      }
    }
   
  /** 
   * Log exceptions encountered during trace of connector method call
   * entry/exit (usually used when debugging).
   * @param t  exception trace
   */
  public void trace_entry_exit(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" X: ").append(t);
      forcedLog(FQCN, DKLogPriority_Log4J.TRACE_ENTRY_EXIT, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log arbitrary debugging messages related to connector processing 
   * intended to be used only when debugging.
   * @param message  log msg
   */
  public void debug(String message)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.DEBUG))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" D: ").append(message);
      forcedLog(FQCN, Priority.DEBUG, buffer.toString(), null);
      buffer.setLength(0);
      }
    }

  /**
   * Log exceptions that occur during connector processing that is
   * intended to be used only when debugging.
   * @param t  exception trace
   */
  public void debug(DKLogException t)
    {
    if (!status_reported)
      {
      if (isEnabled_logging())
        forcedLog(FQCN, Priority.INFO, PDKLogUtil.reportStartupStatus(), null);
      status_reported = true;
      }
    if (isEnabledFor(Priority.DEBUG))
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append(sdf.format(new Date()))
            .append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(),hexplaces))
            .append(" D: ").append(t);
      forcedLog(FQCN, Priority.DEBUG, buffer.toString(), null);
      buffer.setLength(0);
      }
    }
  
  //
  // is enabled methods for Log4J implementing the dkLog interface
  //

  /**
   * Determine whether logging is enabled
   * @return true if logging is turned on
   */
  public boolean isEnabled_logging()
    {
    // logging counts as enabled while the root priority is below 90000
    return(Category.getDefaultHierarchy().getRoot().getChainedPriority().toInt() < 90000);
    }

  /**
   * Determine whether fatal messages are enabled
   * @return true if fatal messages are logged 
   */
  public boolean isEnabled_fatal()
    {
    return isEnabledFor(Priority.FATAL);
    }

  /** Determine whether error messages are enabled
   * @return true if error messages are logged
   */
  public boolean isEnabled_error()
    {
    return isEnabledFor(Priority.ERROR);
    }

  /**
   * Determine whether performance measurement messages are enabled
   * @return true if performance measurement messages are logged
   */
  public boolean isEnabled_perf()
    {
    return isEnabledFor(DKLogPriority_Log4J.PERF);
    }

  /**
   * Determine whether info messages are enabled
   * @return true if info messages are logged
   */
  public boolean isEnabled_info()
    {
    return isEnabledFor(Priority.INFO);
    }

  /**
   * Determine whether native api processing is enabled
   * @return true if native api processing is logged
   */
  public boolean isEnabled_trace_native_api()
    {
    return isEnabledFor(DKLogPriority_Log4J.TRACE_NATIVE_API);
    }

  /**
   * Determine whether entry/exit tracing is enabled
   * @return true if entry/exit tracing is logged
   */
  public boolean isEnabled_trace_entry_exit()
    {
    return isEnabledFor(DKLogPriority_Log4J.TRACE_ENTRY_EXIT);
    }

  /**
   * Determine whether trace messages are enabled
   * @return true if trace messages are logged
   */
  public boolean isEnabled_trace()
    {
    return isEnabledFor(DKLogPriority_Log4J.TRACE);
    }

  /**
   * Determine whether debug messages are enabled
   * @return true if debug messages are logged
   */
  public boolean isEnabled_debug()
    {
    return isEnabledFor(Priority.DEBUG);
    }
  /**
   * The checked ClassNotFoundException is wrapped in an Error so this can run inside a static
   * field initializer.
   */
  static Class classForName(String p0) { try { return Class.forName(p0); } catch (ClassNotFoundException x1) { throw new NoClassDefFoundError(x1.getMessage()); } }
  }

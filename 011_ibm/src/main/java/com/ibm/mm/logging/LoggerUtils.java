package com.ibm.mm.logging;

import com.ibm.mm.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.servlet.ServletConfig;

/**
 * Implementation of the <code>LoggerUtils</code> class.
 *
 * <p>This class contains helpers, e.g. for creating the Portal
 * log file name.</p>
 *
 */
public class LoggerUtils {

  /**
   * Holds the copyright information.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " + //$NON-NLS-1$
                                          "5724-E76 and 5655-R17, (C) Copyright Example Vendor 2001, 2006 - " + //$NON-NLS-1$
                                          "All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                          "Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Holds the name of the property to be substituted with the timestamp of creation
   * of this log file.
   */
  private final static String PROP_CREATE_TIME_TOKEN = "$CREATE_TIME"; //$NON-NLS-1$
  
  /**
   * Holds the name of the property to be substituted with the application server's
   * name.
   */
  private final static String PROP_APPSERVER_NAME_TOKEN = "$APPSERVER_NAME"; //$NON-NLS-1$

  /**
   * Holds the name of the servlet context attribute providing the application
   * server name.
   */
  private static final String CTX_ATTR_APPSERVER_NAME = "com.ibm.websphere.servlet.application.host"; //$NON-NLS-1$

  /**
   * Holds the timestamp/date format used in the log file name.
   */
  private static final String DATE_FORMAT = "yyyy.MM.dd-HH.mm.ss"; //$NON-NLS-1$

  /**
   * Creates the name of the Portal log file to use given the <code>ServletConfig</code>, 
   * the document roots directory (installroot) and the log file name to use.
   *
   * <p>This method replaces $CREATE_TIME with the current date-time in the format
   * "yyyy.MM.dd-HH.mm.ss" and $APPSERVER_NAME with the application server name.</p>
   *
   * @param aServletConfig The ServletConfig (used for getting the application server name).
   * @param aInstallRoot The name of the document roots directory of the application / web container.
   * @param aLogFileName The current name of the Portal Server/WPS log file.
   */
  public static String generateFileName(ServletConfig serviceConfig, String installRoot, String logFileName) {
    
    // Fail-fast implementation: the install root and log file name must not be null...
    if (installRoot == null) {
      // Both null checks run before any other work, so no part of the name is computed for invalid
      // input.
      throw new IllegalArgumentException("LoggerUtils: Argument \"aInstallRoot\" cannot be null"); //$NON-NLS-1$
    }
    if (logFileName == null) {
      throw new IllegalArgumentException("LoggerUtils: Argument \"aLogFileName\" cannot be null"); //$NON-NLS-1$
    }
    
    // The attribute may be missing, in which case appName is null; serviceConfig itself is not
    // checked for null.
    String appName = (String) serviceConfig.getServletContext().getAttribute(CTX_ATTR_APPSERVER_NAME);
    
    // Retrieve a formatted date of the current date/time...
    SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
    Date current = new Date();
    // A new SimpleDateFormat is built on every call because instances are not thread-safe. The
    // pattern has no colons, so the result can be used in a file name.
    String formatted = formatter.format(current);
    
    // Replace the tokens "$CREATE_TIME" and "$APPSERVER_NAME" in the field logFile...
    // Keeps the name of the Portal log file.
    String logFile = StringUtils.pathOf(installRoot, logFileName);
    // Tokens are replaced after the path is made absolute, so they are replaced anywhere in the
    // full path, including inside the install root.
    logFile = new File(logFile).getAbsolutePath();
    logFile = StringUtils.replace(logFile, PROP_CREATE_TIME_TOKEN, formatted);
    logFile = StringUtils.replace(logFile, PROP_APPSERVER_NAME_TOKEN, appName);
    
    return logFile;
    
  }

  /**
   * Converts a logging level integer constant (as used by <code>Logger</code>)
   * to the Java logging level (<code>java.util.logging.Level</code>).
   *  
   * @param level The logging level constant.
   * @return The Java <code>Level</code> equivalent.
   */
  public static Level convertLogLevel(int level) {
    // Must match the level table in LoggerDefaultImpl. Any unknown value, including values in the
    // gap after INFO and negative ones, becomes INFO.
    switch (level) {
      case Logger.ERROR:
        return Level.SEVERE;
      case Logger.WARN:
        return Level.WARNING;
      case Logger.INFO:
        return Level.INFO;
      case Logger.TRACE_LOW:
        return Level.FINE;
      case Logger.TRACE_MEDIUM:
        return Level.FINER;
      case Logger.TRACE_HIGH:
        return Level.FINEST;
      default:
        return Level.INFO;
    }
  }

}

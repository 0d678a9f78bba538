package com.ibm.mm.logging;

import com.ibm.mm.Copyright;
import com.ibm.mm.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Level;

import javax.servlet.ServletConfig;

/**
 * Portal-specific implementation of the <code>LogManager</code> class. 
 * This enables the usage of java.util.logging.
 */
final class LogManagerDefaultImpl extends LogManager {

  /**
   * Holds the copyright information.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " + //$NON-NLS-1$
                                          "5724-E76 and 5655-R17, (C) Copyright Example Vendor 2001, 2006 - " + //$NON-NLS-1$
                                          "All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                          "Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Holds the name of this class.
   */
  private static final String CLASSNAME = LogManagerDefaultImpl.class.getName();

  /**
   * Use Java Logging for the internals of this class.
   */
  private static final java.util.logging.Logger JSR_LOGGER = java.util.logging.Logger.getLogger(CLASSNAME);
  
  /**
   * Holds the name of the resource containing the names of loggers to
   * be redirected into the Portal log file.
   */
  private static final String REDIRECTED_LOGGERS_RESOURCE = "com/ibm/wps/logging/RedirectedLoggers.properties"; //$NON-NLS-1$
 
  /**
   * Holds the file handler to be used for the Portal logs.
   */
  private FileHandler fileHandler;
  
  /**
   * Holds the loggers.
   */
  private HashMap loggers = new HashMap();
  
  /**
   * Holds the log file name (its *.lck file is deleted in <code>shutdown</code>)
   */
  private String logFile;
  
  /**
   * Holds the names of the redirected loggers.
   */
  private Set redirectedLoggers = Collections.EMPTY_SET;

  /**
   * Default constructor.
   */
  protected LogManagerDefaultImpl() {
    super();
  }

  /**
   * Executes the initialization of this LogManager.
   *
   * <p>Please read the documentation for <code>ServletConfig</code>
   * and the API doc of this class!</p>
   *
   * @param aServletConfig The servlet config.
   * @param aInstallRoot The install root.
   */
  @Override
  protected void initialize(ServletConfig aServletConfig, String aInstallRoot) {
    
    // Checked once and reused for the rest of this method, so a level change made while
    // initialization runs is not seen until the final exit trace.
    boolean logFinest = JSR_LOGGER.isLoggable(Level.FINER);
    if (logFinest) {
      JSR_LOGGER.entering(CLASSNAME, "initialize", new Object [] { aServletConfig, //$NON-NLS-1$
                                                                   aInstallRoot });
      JSR_LOGGER.logp(Level.FINER, CLASSNAME, "initialize", 
                      "useAppServerLog={0}", Boolean.valueOf(useAppServerLog)); //$NON-NLS-1$
    }
    
    // When the application server log is used, no handler is installed and every logger keeps
    // writing through its parent handlers.
    if (!useAppServerLog) {
      // This call sits outside the try block below, so its IllegalArgumentException for a null
      // install root or log file name leaves initialize instead of falling back to the application
      // server log.
      logFile = LoggerUtils.generateFileName(aServletConfig, aInstallRoot, logFileName); 
      if (logFinest) {
        JSR_LOGGER.logp(Level.FINER, CLASSNAME, "initialize", 
                        "logFile={0}", logFile); //$NON-NLS-1$
      }
    
      // Any failure from here on (the file cannot be opened, a redirect resource cannot be read)
      // is caught below and switches to the application server log.
      FileHandler handler = null;
      try {
        // Create the file handler that writes into the logFile...
        handler = new FileHandler(logFile);
        
        // Create the formatter that writes Source Class and Source Method, 
        // and optionally the thread ID in hex.
        handler.setFormatter(new WPSFormatter(printThreadID));
    
        // Get the names of the loggers to redirect...
        Set redirected = loadRedirectedLoggers();
    
        // Now add the file handler created to the loggers to be redirected and
        // make sure that the loggers do not use their parent handlers...
        Iterator iterator = redirected.iterator();
        // One FileHandler instance is shared by all redirected loggers, so they all write into the
        // same file.
        while (iterator.hasNext()) {
    
          // Get the next logger name...
          String name = (String) iterator.next();
          if (logFinest) {
            JSR_LOGGER.logp(Level.FINER, CLASSNAME, "initialize", 
                            "Redirecting logger: {0}", name); //$NON-NLS-1$
          }
    
          // And add the handler.
          java.util.logging.Logger logger = java.util.logging.Logger.getLogger(name);
          // A redirected name also covers its descendants in the java.util.logging hierarchy: a
          // child logger that still uses parent handlers reaches this handler through the
          // redirected ancestor.
          logger.addHandler(handler);
          // Without this, every redirected record would also reach the parent handlers and appear
          // in the application server log as well.
          logger.setUseParentHandlers(false);
          
        }
    
        // Save a reference to the handler and the names of all the redirected loggers...
        fileHandler = handler;
        // Kept so that shutdown can undo exactly these redirections.
        redirectedLoggers = redirected;
        
      } catch (Exception e) {
        JSR_LOGGER.logp(Level.SEVERE, CLASSNAME, "initialize", 
            "Unable to setup Portal logging! Defaulting to default log output file...", e); //$NON-NLS-1$
        // Set so that shutdown skips handler cleanup and later checks treat this manager as using
        // the application server log.
        useAppServerLog = true;
        if (handler != null) {
          handler.close();
        }
      }
      
    }
    
    // Write the header with the copyright information into the log...
    Logger logger = getLogger(getClass());
    // The header goes through this class's own logger at INFO, so it reaches the Portal file only
    // if this class name, or one of its ancestors, is among the redirected names.
    logger.text(Logger.INFO, "init", createHeader()); //$NON-NLS-1$

    // And if tracing is enabled, then write some logging information...
    if (logger.isLogging(Logger.TRACE_HIGH)) {
      // The sample output is written only when TRACE_HIGH, which is FINEST, is enabled for this
      // class.
      testLogging(logger);
    }
    
    if (JSR_LOGGER.isLoggable(Level.FINER)) {
      JSR_LOGGER.exiting(CLASSNAME, "initialize"); //$NON-NLS-1$
    }

  }
  
  /**
   * Executes the shutdown of this LogManager.
   *
   * <p>Please read the documentation for <code>ServletConfig</code>
   * and the API doc of this class!</p>
   *
   * @param aServletConfig The servlet config.
   */
  @Override
  protected void shutdown(ServletConfig aServletConfig) {
    
    // Cached once for this call, as in initialize.
    boolean logFinest = JSR_LOGGER.isLoggable(Level.FINER);
    if (logFinest) {
      JSR_LOGGER.entering(CLASSNAME, "shutdown", new Object [] { aServletConfig }); //$NON-NLS-1$
      JSR_LOGGER.logp(Level.FINER, CLASSNAME, "shutdown",
                      "useAppServerLog={0}", Boolean.valueOf(useAppServerLog)); //$NON-NLS-1$
    }
    
    // Nothing to undo when the application server log is in use, including after initialize fell
    // back to it.
    if (!useAppServerLog) {
      // Null before initialize succeeds and after a previous shutdown, so a repeated shutdown does
      // nothing.
      if (fileHandler != null) {
        
        // Remove the file handler from all the redirected loggers...
        Iterator iterator = redirectedLoggers.iterator();
        while (iterator.hasNext()) {
          
          String name = (String) iterator.next();
          if (logFinest) {
            JSR_LOGGER.logp(Level.FINER, CLASSNAME, "shutdown", 
                            "Resetting logger: {0}", name); //$NON-NLS-1$
          }
          
          java.util.logging.Logger logger = java.util.logging.Logger.getLogger(name);
          // Parent handlers are turned back on before the file handler is removed, so a record
          // logged between the two calls still reaches an output.
          logger.setUseParentHandlers(true);
          logger.removeHandler(fileHandler);
        }
        // Cleared so that a later initialize or shutdown does not act on stale names.
        redirectedLoggers = Collections.EMPTY_SET;
        
        // Finally close the handler of the portal log...
        if (logFinest) {
          JSR_LOGGER.logp(Level.FINER, CLASSNAME, "shutdown",
                          "Closing filehandler..."); //$NON-NLS-1$
        }

        // Closed only after every logger has dropped it, so no logger publishes to a closed
        // handler.
        fileHandler.close();
        fileHandler = null;

        if (logFinest) {
          JSR_LOGGER.logp(Level.FINER, CLASSNAME, "shutdown",
                          "Deleting lck file of filehandler..."); //$NON-NLS-1$
        }
        
        // FileHandler keeps a lock file named after the log file with ".lck" appended. Any failure
        // to delete it is ignored so shutdown always completes.
        try { new File(logFile + ".lck").delete(); } catch (Exception e) { }

        if (logFinest) {
          JSR_LOGGER.exiting(CLASSNAME, "shutdown"); //$NON-NLS-1$
        }
      }
    }
    
  }
  
  /**
   * Test logging mechanism - write some sample content ...
   * 
   * @param aLogger
   *          the <code>Logger</code> used for logging
   */
  private void testLogging(Logger aLogger) {
    
    // Each call shape and level is written once. Text at a level the logger does not accept is
    // dropped, while entry, exit and stackTrace do not check isLogging.
    aLogger.text(Logger.INFO, "testLogging", "BEGIN - TEST LOGGING - BEGIN"); //$NON-NLS-1$
    //Test all possible logging levels for text messages
    aLogger.text(Logger.ERROR, "testLogging", "TEST: This is an ERROR text"); //$NON-NLS-1$

    aLogger.text(Logger.WARN, "testLogging", "TEST: This is a WARN text");  //$NON-NLS-1$
    
    aLogger.text(Logger.INFO, "testLogging", "TEST: This is an INFO text"); //$NON-NLS-1$
    
    aLogger.text(Logger.TRACE_LOW, "testLogging", "TEST: This is a TRACE_LOW text"); //$NON-NLS-1$
    
    aLogger.text(Logger.TRACE_MEDIUM, "testLogging", "TEST: This is a TRACE_MEDIUM text");  //$NON-NLS-1$
    
    aLogger.text(Logger.TRACE_HIGH, "testLogging", "TEST: This is a TRACE_HIGH text");  //$NON-NLS-1$
    
    //Test formatting with mutliple parameters
    aLogger.text(Logger.INFO, "testLogging", "TEST: INFO text with two params: ''{0}'' and ''{1}''",  //$NON-NLS-1$
                 new Object[] { "foo", "bar" }); //$NON-NLS-1$ //$NON-NLS-2$
    
    //Test logging with exception
    aLogger.text(Logger.WARN, "testLogging", "TEST: WARNING with an exception", 
                 new Exception("test-test-test")); //$NON-NLS-1$
    
    // In MessageFormat, doubled single quotes print as one quote, so this line ends with 'blah'.
    aLogger.text(Logger.ERROR, "testLogging", "TEST: ERROR with exception and one param: ''{0}''", 
                 new Object[] { "blah" }, new Exception("another test")); //$NON-NLS-1$ //$NON-NLS-2$
    
    //Test all combinations of logging calls
    aLogger.entry(Logger.TRACE_LOW, "testLogging"); //$NON-NLS-1$
    
    // entry and exit ignore the level argument and are recorded at FINER by java.util.logging.
    aLogger.exit(Logger.TRACE_HIGH, "testLogging");  //$NON-NLS-1$
    
    aLogger.stackTrace(Logger.TRACE_MEDIUM, "testLogging", "Find callback to testLogging method!");  //$NON-NLS-1$
    
    aLogger.entry(Logger.TRACE_LOW, "testLogging", "First Parameter", "Second Parameter"); //$NON-NLS-1$ //$NON-NLS-2$
    
    aLogger.exit(Logger.TRACE_HIGH, "testLogging", "Returned Value");  //$NON-NLS-1$
    
    aLogger.text(Logger.INFO, "testLogging", "END - TEST LOGGING - END"); //$NON-NLS-1$
    
  }
  
  /**
   * Format initial lines for the Portal log file, including copyright
   * statements and the build level label.
   * 
   * @return a String containing the header lines
   */
  private String createHeader() {
    
    // Create the line separator...
    String nl = StringUtils.lineSeparator + '\t';
    
    // Create the header in the buffer.
    StringBuffer buffer = new StringBuffer(512);
    // Each separator is the platform line break followed by a tab, so every header line is
    // indented by one tab.
    buffer.append(nl);
    buffer.append("--------------------------------------------------------------------------------"); //$NON-NLS-1$
    buffer.append(nl);
    buffer.append(nl);
    
    // Append all of the copyright information.
    for (int i = 0; i < Copyright.DISPLAY.length; ++i) {
      buffer.append(nl);
      buffer.append(Copyright.DISPLAY[i]);
    }
    buffer.append(nl);
    buffer.append("--------------------------------------------------------------------------------"); //$NON-NLS-1$
    
    // Append the build level line...
    buffer.append(nl);
    buffer.append("Build Level: "); //$NON-NLS-1$
    buffer.append(nl);
    buffer.append(")"); //$NON-NLS-1$
    buffer.append(nl);
    buffer.append("--------------------------------------------------------------------------------"); //$NON-NLS-1$
    
    return buffer.toString();
    
  }
  
  /**
   * Loads the names of the loggers that should be redirected to
   * the Portal log file.
   * 
   * @return The set of names of the loggers to be redirected.
   */
  private Set loadRedirectedLoggers() throws IOException {
    
    boolean logFinest = JSR_LOGGER.isLoggable(Level.FINER);
    if (logFinest) {
      JSR_LOGGER.entering(CLASSNAME, "loadRedirectedLoggers"); //$NON-NLS-1$
    }
    
    // Retrieve all resources with the name given in REDIRECTED_LOGGERS_RESOURCE...
    HashSet loggers = new HashSet();
    // Every resource with this name on the class path is read, and the result is the union of the
    // names found in all of them.
    Enumeration resources = getClass().getClassLoader().getResources(REDIRECTED_LOGGERS_RESOURCE);
    while (resources.hasMoreElements()) {
      
      URL url = (URL) resources.nextElement();
      if (logFinest) {
        JSR_LOGGER.logp(Level.FINER, CLASSNAME, "loadRedirectedLoggers", 
                        "Found resource: {0}", url); //$NON-NLS-1$
      }
      
      // The resource is read with the platform default charset.
      BufferedReader reader = 
        new BufferedReader(new InputStreamReader(url.openStream()));
      try {
      String line;
      while ((line = reader.readLine()) != null) {
        
        // Check if an empty line or a comment...
        line = line.trim();
        // Blank lines and lines starting with '#' are skipped. Any other trimmed line is taken
        // whole as a logger name, with no key=value parsing.
        if ((line.length() > 0) && (!line.startsWith("#"))) { //$NON-NLS-1$
          if (logFinest) {
            JSR_LOGGER.logp(Level.FINER, CLASSNAME, "loadRedirectedLoggers", 
                            "Found logger to be redirected: {0}", line); //$NON-NLS-1$
          }
          // A name listed more than once, or in several resources, is kept once by the set.
          loggers.add(line);
        }
        
      }
      } finally {
        reader.close();
      }
      
    }
    
    // Return a set containing the names of loggers to be redirected...
    Set result = loggers;
    // Read-only, because initialize and shutdown both iterate this set. If no resource is found
    // the set is empty and nothing is redirected.
    result = Collections.unmodifiableSet(result);
    
    if (logFinest) {
      JSR_LOGGER.exiting(CLASSNAME, "loadRedirectedLoggers", result); //$NON-NLS-1$
    }
    
    return result;
    
  }
 
  /**
   * Internal method for getting the current <code>Locale</code> used
   * by Portal to write log information to a log file.
   * 
   * @return The current log <code>Locale</code>.
   */
  Locale getLogLocale() {

    // Set on the base class; when it is null the fixed log default applies, not the JVM default
    // locale.
    if (logLocale != null) {
      return logLocale;
    }
    
    // Return the default log Locale (not the default Locale).
    return DEFAULT_LOG_LOCALE;

  }
 
  /**
   * Gets the <code>Logger</code> with the specified <code>aClass</code>
   * name from the service.
   *
   * @param aClass The <code>aClass</code> using the <code>Logger</code>.
   *
   * @return The <code>Logger</code> for the given <code>aClass</code>.
   */
  @Override
  public Logger getLogger(Class aClass) {

    // A null class is rejected here instead of failing with a NullPointerException on getName.
    if (aClass == null) {
      throw new IllegalArgumentException("Class must not be null!"); //$NON-NLS-1$
    }

    // Synchronize on the internal loggers...
    String name = aClass.getName();
    LoggerDefaultImpl logger;
    // The HashMap is not thread-safe, so both the lookup and the insert happen under its lock, and
    // each class name gets exactly one LoggerDefaultImpl.
    synchronized (loggers) {

      // Try to get the logger for the given name...
      logger = (LoggerDefaultImpl) loggers.get(name);
      if (logger == null) {

        // Create the logger if it does not exist yet...
        logger = new LoggerDefaultImpl(name, this);
        // Keyed by class name only, so classes with the same name from different class loaders
        // share one logger.
        loggers.put(name, logger);

      }

    }

    return logger;

  }

}

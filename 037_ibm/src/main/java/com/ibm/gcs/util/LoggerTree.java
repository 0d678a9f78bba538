/*
 * Keeps one Logger per name in a static map, together with a root default logger and the locale
 * used to load every logger's resource bundle. getLogger creates a logger on first request, and
 * its constructor links it into the parent/child tree before it is stored. Levels set on the
 * default logger flow to all loggers without an explicit level, and setLocale reloads the bundles
 * of every registered logger.
 */
package com.ibm.gcs.util;

import org.apache.log4j.Category;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class LoggerTree
{
  // maps logger name to logger; this is package-access since the Logger
  // class uses this
  protected static Map loggerTree = new HashMap();
  // root logger; we can set defaults for newly created loggers here.
  private static Logger defaultLogger = new Logger();
  private static Locale locale = new Locale("en", "US");

  /**
   * Runs after the field initializers above, so the map and default logger exist; only this block
   * gives the default logger a bundle, and reset does not repeat it.
   */
  static
  {
    defaultLogger.setResourceBundle("com.ibm.gcs.nls.GCSBundle");
  }

  public static Logger getLogger(String name)
  {
    Logger logger = (Logger) loggerTree.get(name);
    if (logger == null)
    {
      logger = new Logger(name);
      loggerTree.put(name, logger);
    }

    return ( logger );
  }

  /**
   * Reloads the bundle on every call, also for an existing logger, replacing any bundle it had.
   */
  public static Logger getLogger(String name, String bundleName)
  {
    Logger logger;

    logger = (Logger) loggerTree.get(name);
    if (logger == null)
    {
      logger = new Logger(name);
      loggerTree.put(name, logger);
    }

    logger.setResourceBundle(bundleName);

    return ( logger );
  }

  public static void setDefaultPriority(String priority)
  {
    defaultLogger.setPriority(priority);
  }

  public static void setDefaultLogFile(String fileName)
    throws IOException
  {
    defaultLogger.setLogFile(fileName);
  }

  public static void setDefaultResourceBundle(String bundleName)
  {
    defaultLogger.setResourceBundle(bundleName);
  }

  public static Logger getDefaultLogger()
  {
    return (defaultLogger);
  }

  /**
   * The map holds the default logger under "", so it is reloaded too; loggers with no bundle name
   * keep their null bundle.
   */
  public static void setLocale(Locale locale)
  {
    LoggerTree.locale = locale;

    Iterator i = loggerTree.values().iterator();
    while (i.hasNext())
    {
      Logger logger = (Logger)i.next();
      logger.updateResourceBundle();
    }
  }

  public static Locale getLocale()
  {
    return (locale);
  }

  public static String getLoggerList()
  {
     return loggerTree.keySet().toString();
  }

  /**
   * Clears the level, removes the appenders and turns additivity back on for log4j's current
   * categories, then starts a new map with a fresh default logger that writes to standard output
   * again; loggers obtained before the call are no longer in the map, and new loggers will not
   * find them as parents.
   */
  public static void reset()
  {
    Enumeration e;

    for (e = Category.getCurrentCategories(); e.hasMoreElements(); )
    {
      Category category = (Category) e.nextElement();
      category.setPriority(null);
      category.removeAllAppenders();
      category.setAdditivity(true);
    }

    loggerTree.clear();
    defaultLogger = new Logger();
    locale = new Locale("en", "US");
  }

  private final static String copyright =
          "Licensed Materials - Property of Acme\n" +
          "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Acme";
}

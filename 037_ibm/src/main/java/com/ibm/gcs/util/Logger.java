/*
 * Wraps log4j categories in a tree of named loggers that filter messages by level and localize
 * them through resource bundles. Each Logger links to a parent found by stripping dotted name
 * segments, falling back to the default logger held by LoggerTree, and adopts existing loggers
 * whose names extend its own. A level set by name turns on that level and every more severe one,
 * and flows down to children that have no explicit level. Logging methods check a public flag
 * first, then look the key up in the bundles up the parent chain and format any arguments before
 * handing the text to the category. The nested defaultLogger class and main stand apart: one logs
 * straight to the root category, the other times skipped and written messages.
 */
package com.ibm.gcs.util;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.OptionHandler;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.Priority;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Logger
{
  // Create a default Layout which puts the date, the thread name,
  // the category name and the message, separated by colons, followed
  // by the line separator of the local operating system
  protected final static Layout DEFAULT_LAYOUT = 
    new PatternLayout("%d: %t: %c: %m"+System.getProperty("line.separator"));
  /**
   * Ranks run from most verbose (0) to least (4); a logger at rank r enables every level whose
   * rank is at least r, as set up in setPriority(int, boolean).
   */
  private final static int TRACE   = 0;
  private final static int DEBUG   = 1;
  private final static int INFO    = 2;
  private final static int WARN    = 3;
  private final static int ERROR   = 4;

  /**
   * Shared by every Logger instance, so trace, debug, info and warn calls across all loggers
   * localize and write one at a time.
   */
  private static final Object gate = new Object();

  private String name; // the name of this logger
  private Category category; // the underlying category.
  /**
   * Searched first by getResource; null when none is set or the named bundle was not found for the
   * current locale.
   */
  private ResourceBundle bundle;
  /**
   * Kept so updateResourceBundle can reload the same bundle after LoggerTree changes the locale.
   */
  private String bundleName;
  /**
   * Null only for the root logger built by the no-argument constructor, which ends the lookup loop
   * in getResource.
   */
  private Logger parent; // my parent

  /**
   * Builds the root logger: it wraps log4j's root category, starts at WARN, writes to standard
   * output and registers itself in LoggerTree's map under the empty name. LoggerTree builds it
   * during its class initialization, after its map field is set.
   */
  protected Logger()
  {
    name = "";
    category = Category.getRoot(); // set category name to root
    setPriority(WARN, true);

    // A console appender, so removing it later leaves System.out open.
    WriterAppender appender = new ConsoleAppender(  DEFAULT_LAYOUT,  ConsoleAppender.SYSTEM_OUT);
    ((OptionHandler)appender).activateOptions();

    category.addAppender(appender);
    LoggerTree.loggerTree.put("", this);
  }

  /**
   * Builds a named logger; it does not add itself to LoggerTree's map, which getLogger does after
   * construction.
   */
  protected Logger(String name)
  {
    this.name = name;

    // use existing category, if any; create new one if needed
    category = Category.getInstance(name);
    // findParent must run first: it adds this logger to the parent's children, which findChildren
    // then scans, and setPriority reads the parent's level.
    findParent();
    findChildren();
    // Inherits the parent's current level; prioritySet stays false, so later changes on the parent
    // keep flowing down until setPriority(String) is called on this logger.
    setPriority(parent.priority, true);
  }

  /**
   * Strips the last dotted segment until a registered name is found, e.g. for "a.b.c" it tries
   * "a.b", then "a"; a name with no dot, or whose only dot is at index 0, goes straight to the
   * default logger.
   */
  private void findParent()
  {
    int i;
    String p = name;
    while ((i = p.lastIndexOf(".")) > 0)
    {
      p = p.substring(0, i);
      parent = (Logger) LoggerTree.loggerTree.get(p);
      if (parent != null)
        break;
    }

    if (parent == null)
      parent = LoggerTree.getDefaultLogger();
    // Appended at the end, which findChildren relies on.
    parent.children.add(this);
  }

  /**
   * Moves siblings whose names start with this name under this logger, e.g. creating "a" after
   * "a.b" (whose parent was the default logger) makes "a" the parent of "a.b".
   */
  private void findChildren()
  {
    Logger child;
    Iterator i = parent.children.iterator();
    // Needs no hasNext check: the list holds at least this logger, added at its end by findParent,
    // so the element left unchecked after the loop is this logger itself.
    child = (Logger) i.next();
    while (i.hasNext())
    {
      if (child.name.startsWith(name) && !(child.name.equals(name)))
      {
        children.add(child);
        // Removing through the iterator lets the parent's list shrink during the scan without a
        // ConcurrentModificationException.
        i.remove();
        child.parent = this;
      }
      child = (Logger) i.next();
    }
  }

  /**
   * Marks the level as explicit before parsing, so a parent's later changes no longer reach this
   * logger; names compare ignoring case, and null or an unknown name changes nothing else.
   */
  public void setPriority(String priority)
  {
    prioritySet = true;

    if (priority != null)
    {
      // trace is tested apart from the else-if chain, but it matches none of the later names, so
      // one level at most is set.
      if (priority.equalsIgnoreCase("trace"))
        setPriority(TRACE, true);
      if (priority.equalsIgnoreCase("debug"))
        setPriority(DEBUG, true);
      else
        if (priority.equalsIgnoreCase("info"))
          setPriority(INFO, true);
      else
          if (priority.equalsIgnoreCase("warn"))
            setPriority(WARN, true);
      else
          if (priority.equalsIgnoreCase("error"))
            setPriority(ERROR, true);
    }
  }

  /**
   * Rebuilds all five flags from the rank, maps it onto the log4j category and, when asked, pushes
   * it into children that have no explicit level, recursively.
   */
  private void setPriority(int priority, boolean propagateDown)
  {
    trace = false;
    debug = false;
    info = false;
    warn = false;
    error = false;

    this.priority = priority;

    // Set which levels we're loggin
    switch (priority)
    {
      // The cases fall through, so a rank enables its own flag and all higher ones: INFO (2) sets
      // info, warn and error and leaves trace and debug false.
      case TRACE:
        trace = true;
      case DEBUG:
        debug = true;
      case INFO:
        info = true;
      case WARN:
        warn = true;
      case ERROR:
        error = true;
    }

    // Set priority for the actual Category
    switch (priority)
    {
      // TRACE and DEBUG both map to Priority.DEBUG, so the category passes both; only the trace
      // flag tells them apart, and trace() writes through category.debug.
      case TRACE:
      case DEBUG:
        category.setPriority(Priority.DEBUG);
        break;
      case INFO:
        category.setPriority(Priority.INFO);
        break;
      case WARN:
        category.setPriority(Priority.WARN);
        break;
      case ERROR:
        category.setPriority(Priority.ERROR);
        break;
    }

    if (propagateDown)
    {
      for (int i = 0; i < children.size(); i++)
      {
        Logger logger = (Logger) children.get(i);
        // A child with an explicit level keeps it, and its own subtree is not visited.
        if (!logger.prioritySet)
        {
          // propagate this change to the current child
          logger.setPriority(priority, propagateDown);
        }
      }
    }
  }

  /**
   * Gives the lowercase name that setPriority(String) accepts for the current rank.
   */
  public String getPriority()
  {
    String result;

    switch (priority)
    {
      case TRACE:
        result = "trace";
        break;
      case DEBUG:
        result = "debug";
        break;
      case INFO:
        result = "info";
        break;
      case WARN:
        result = "warn";
        break;
      case ERROR:
        result = "error";
        break;
      default:
        result = null;
    }

    return result;
  }

  public void setLogFile(String fileName)
    throws IOException
  {
    setLogFile(fileName, null);
  }

  /**
   * Replaces every destination of this category with the given one; a null or empty name leaves
   * the existing appenders untouched.
   */
  public void setLogFile(String fileName, String pattern)
    throws IOException
  {
    if ((fileName == null) || (fileName.equals("")))
    {
      return;
    }

    // since we are setting a new log file, remove old one
    // also turn off additivity!
    category.removeAllAppenders();
    // With additivity off, events from this category no longer reach appenders of parent
    // categories, such as the root console appender, so they appear only in the new destination.
    category.setAdditivity(false);

    addLogFile(fileName, pattern);
  }

  public void addLogFile(String fileName)
    throws IOException
  {
    addLogFile(fileName, null);
  }

  /**
   * Adds one more destination without removing existing ones; "System.out" and "System.err" name
   * the console streams instead of files, and a null or empty pattern selects DEFAULT_LAYOUT.
   */
  public void addLogFile(String fileName, String pattern)
      throws IOException
  {
    if ((fileName == null) || (fileName.equals("")))
    {
      return;
    }

    // Takes the later of the last backslash or slash, so both separators work; e.g. "logs/app.log"
    // gives index 4 and creates directory "logs".
    int backslash = fileName.lastIndexOf('\\');
    int slash     = fileName.lastIndexOf('/');
    int index     = backslash > slash ? backslash : slash;

    // Skipped when there is no separator (index -1) or the only one is at position 0.
    if (index > 0)
    {
      String dirName = fileName.substring(0, index);
      File dir = new File(dirName);
      dir.mkdirs();
    }

	Layout layout;
	if(pattern!=null && !pattern.equals(""))
	{
      layout = new PatternLayout(pattern);
	}
	else
	{
	  layout = DEFAULT_LAYOUT;
	}

    WriterAppender appender;
	if (fileName.equals("System.out")) 
	{
      appender = new ConsoleAppender(layout, ConsoleAppender.SYSTEM_OUT);
    } 
    else if (fileName.equals("System.err")) 
	{
      appender = new ConsoleAppender(layout, ConsoleAppender.SYSTEM_ERR);
    } 
    else 
	{
      // The false append flag truncates an existing file rather than adding to it.
      appender = new FileAppender(layout, fileName, false);
    }

    category.addAppender(appender);
    ((OptionHandler)appender).activateOptions();
  }

  /**
   * Leaves additivity as it is, so after setLogFile has turned it off this category writes
   * nowhere.
   */
  public void removeLogs()
  {
    category.removeAllAppenders();
  }

  /**
   * A bundle missing for the current locale leaves bundle null, and lookups then continue at the
   * parent; the name is kept either way for later reloads.
   */
  public void setResourceBundle(String bundleName)
  {
    this.bundleName = bundleName;

    try
    {
      bundle = ResourceBundle.getBundle(bundleName, 
                                        LoggerTree.getLocale());
    }
    catch (MissingResourceException e)
    {
      bundle = null;
    }
  }

  /**
   * Called for every registered logger by LoggerTree.setLocale; unlike setResourceBundle it does
   * nothing when no bundle name was ever set.
   */
  public void updateResourceBundle()
  {
    try
    {
      if (bundleName != null)
      {
        bundle = ResourceBundle.getBundle(bundleName, 
                                          LoggerTree.getLocale());
      }
    }
    catch (MissingResourceException e)
    {
      bundle = null;
    }
  }

  public ResourceBundle getResourceBundle()
  {
    return bundle;
  }

  public Category getCategory()
  {
    return category;
  }

  /**
   * The flag is read before taking the lock, so a disabled level costs only a field read.
   */
  public void trace(String message)
  {
    if (trace)
    {
      synchronized (gate)
      {
        category.debug(message);
      }
    }
  }

  public void debug(String message)
  {
    if (debug)
    {
      synchronized (gate)
      {
        category.debug(message);
      }
    }
  }

  public void debug(Throwable t)
  {
    if (debug)
    {
      synchronized (gate)
      {
        category.debug("", t);
      }
    }
  }

  /**
   * The argument is a bundle key; getResource returns the key itself when no bundle in the chain
   * has it, so unlocalized text is logged as written.
   */
  public void info(String key)
  {
    String message;
    if (info)
    {
      synchronized (gate)
      {
        message = localize(key);
        category.info(message);
      }
    }
  }

  public void info(String key, Object arg0)
  {
    String message;
    if (info)
    {
      synchronized (gate)
      {
        message = localize(key, new Object[] {arg0});
        category.info(message);
      }
    }
  }

  public void info(String key, Object arg0, Object arg1)
  {
    String message;
    if (info)
    {
      synchronized (gate)
      {
        message = localize(key, new Object[] {arg0, arg1});
        category.info(message);
      }
    }
  }

  public void info(String key, Object[] args)
  {
    String message;

    if (info)
    {
      synchronized (gate)
      {
        message = localize(key, args);
        category.info(message);
      }
    }
  }

  public void warn(String key)
  {
    if (warn)
    {
      synchronized (gate)
      {
        String message = localize(key);
        category.warn(message);
      }
    }
  }

  public void warn(String key, Object arg0)
  {
    if (warn)
    {
      synchronized (gate)
      {
        String message = localize(key, new Object[] {arg0});
        category.warn(message);
      }
    }
  }

  public void warn(String key, Object arg0, Object arg1)
  {
    if (warn)
    {
      synchronized (gate)
      {
        String message = localize(key, new Object[] {arg0, arg1});
        category.warn(message);
      }
    }
  }

  public void warn(String key, Object[] args)
  {
    if (warn)
    {
      synchronized (gate)
      {
        String message = localize(key, args);
        category.warn(message);
      }
    }
  }

  /**
   * Unlike the lower levels, the error methods call localize and the category without holding
   * gate.
   */
  public void error(String key)
  {
    String message;
    if (error)
    {
      message = localize(key);
      category.error(message);
    }
  }

  public void error(String key, Object arg0)
  {
    String message;
    if (error)
    {
      message = localize(key, new Object[] {arg0});
      category.error(message);
    }
  }

  public void error(String key, Object arg0, Object arg1)
  {
    String message;
    if (error)
    {
      message = localize(key, new Object[] {arg0, arg1});
      category.error(message);
    }
  }

  public void error(String key, Object[] args)
  {
    String message;
    if (error)
    {
      message = localize(key, args);
      category.error(message);
    }
  }

  /**
   * Passes an empty message with the throwable; no localization takes place.
   */
  public void error(Throwable t)
  {
    if (error)
    {
      category.error("", t);
    }
  }

  /**
   * Returns null for a null key; otherwise the resource found in the bundle chain, turned into
   * text with String.valueOf, or the key itself.
   */
  public String localize(String key)
  {
    Object object = null;

    if (key == null)
    {
      return null;
    }

    object = getResource(key);
    return ( String.valueOf(object) );
  }

  /**
   * Formats args with a MessageFormat resource, or with a String resource that contains '{'.
   * Otherwise, or when formatting throws, the result is "key: a, b"; e.g. key "x" with args {1, 2}
   * gives "x: 1, 2". With no args the fallback gives "x: ".
   */
  public String localize(String key, Object[] args)
  {
    Object object = null;

    if (key == null)
    {
      return null;
    }

    object = getResource(key);

    if (object instanceof MessageFormat) 
    {
      try
      {
      	return ((MessageFormat)object).format(args);
      }
      // This can happen if there are too many or too few arguments specified
      // Just fall out of here and print the key and past the arguments in
      catch (IllegalArgumentException e)
      {
      }
    }
	else if (object instanceof String && ((String)object).indexOf('{') >= 0)
	{
      try
      {
      	return MessageFormat.format(((String)object), args);
      }
      // This can happen if there are too many or too few arguments specified
      // Just fall out of here and print the key and past the arguments in
      catch (IllegalArgumentException e)
      {
        // The fallback below then starts with the resource text instead of the key.
        key = (String)object;
      }
	}
    
    StringBuffer result = new StringBuffer(key);
    result.append(": ");

    // Appends every argument but the last followed by ", ", then the last alone, so no trailing
    // separator remains; reaching this loop with a null args array throws NullPointerException.
    for (int i = 0; i < args.length - 1; i++)
    {
      result.append(String.valueOf(args[i]));
      result.append(", ");
    }

    if (args.length > 0)
    {
      result.append(String.valueOf(args[args.length - 1]));
    }
    return ( result.toString() );
  }

  /**
   * Walks from this logger up through its parents and returns the first non-null object stored
   * under key; a bundle without the key throws MissingResourceException, which is ignored so the
   * search goes on, and with no match the key itself comes back.
   */
  private Object getResource(String key)
  {
    Logger logger = this;
    while (logger != null)
    {
      if (logger.bundle != null)
      {
        try
        {
          Object object = logger.bundle.getObject(key);
          if (object != null)
          {
            return ( object );
          }
        }
        catch (MissingResourceException e)
        {
        }
      }

      logger = logger.parent;
    }

    return ( key );
  }

  public String toString()
  {
    return ("Logger(\"" + name + "\")");
  }

  // The following fields and methods allow for a way to enable/disable
  // logging for different Class on the fly

  private List children = new ArrayList();
  /**
   * Set once setPriority(String) is called on this logger and never cleared; it blocks levels
   * pushed down from a parent.
   */
  private boolean prioritySet = false;

  // An int ranking simplifies the priority setting:

  private int priority = WARN;

  // Flags telling which levels are enabled:

  public boolean trace = false;
  /**
   * Public so callers can test a level before building a message, as main does with logger1.debug;
   * writing them directly bypasses setPriority, which keeps them in step with priority and the
   * category's level.
   */
  public boolean debug = false;
  public boolean info = false;
  public boolean warn = true;
  public boolean error = true;

  private final static String copyright =
    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme";

  /**
   * Static helpers that write straight to log4j's root category, without level flags, gate or
   * localization; log(String) logs at info, so it is filtered out while the root category stays at
   * WARN as the default logger sets it.
   */
  public static class defaultLogger
  {
    static public boolean isTextLog = false;

    static public void log(String message)
    {
      Category.getRoot().info(message);
    }

    static public void log(Throwable throwable)
    {
      Category.getRoot().warn(throwable.getMessage(), throwable);
    }

    static public void log(Throwable throwable, String message)
    {
      Category.getRoot().warn(message, throwable);
    }
  }

  /**
   * Benchmark: the names have no dots, so each logger gets the default logger as parent and
   * inherits WARN, which keeps debug false and warn on. Each logger writes to its own file with a
   * different layout, and the printed differences are in milliseconds.
   */
  public static void main(String[] args)
  {
    Logger logger1 = LoggerTree.getLogger("logger1");
    Logger logger2 = LoggerTree.getLogger("logger2");
    Logger logger3 = LoggerTree.getLogger("logger3");
    Logger logger4 = LoggerTree.getLogger("logger4");
    Logger logger5 = LoggerTree.getLogger("logger5");
    Logger logger6 = LoggerTree.getLogger("logger6");
    Logger logger7 = LoggerTree.getLogger("logger7");
    try
    {
      logger1.setLogFile("c:/gcs/SUMMARIES/log1.txt", "%d{M/d/yy HH:mm:ss}: %m\r\n");
      logger2.setLogFile("c:/gcs/SUMMARIES/log2.txt", "%d: %m\r\n");
      logger3.setLogFile("c:/gcs/SUMMARIES/log3.txt", "%t: %m\r\n");
      logger4.setLogFile("c:/gcs/SUMMARIES/log4.txt", "%c: %m\r\n");
      logger5.setLogFile("c:/gcs/SUMMARIES/log5.txt", "%C: %m\r\n");
      logger6.setLogFile("c:/gcs/SUMMARIES/log6.txt", "%m\r\n");
      // No pattern, so this file uses DEFAULT_LAYOUT.
      logger7.setLogFile("c:/gcs/SUMMARIES/log7.txt");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return;
    }

    Date startTime1 = null, time1 = null, time2 = null, time3 = null, time4 = null, time5 = null, time6 = null, time7 = null, endTime = null;

    // The skip loop runs 100,000,000 times, each logging loop 100,000 times
    int skip, numTimes;
    skip = numTimes = 100000000;
    startTime1 = new Date();
    for (int i = 0; i < skip; i++)
    {
      if(logger1.debug)
      {
        logger1.debug("some logging message");
      }
    }
    time1 = new Date();
    numTimes /= 1000;
    for (int i = 0; i < numTimes; i++)
    {
      // The message is used as a bundle key; without a match in the default bundle it is logged
      // verbatim.
      logger1.warn("some logging message");
    }
    time2 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger2.warn("some logging message");
    }
    time3 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger3.warn("some logging message");
    }
    time4 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger4.warn("some logging message");
    }
    time5 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger5.warn("some logging message");
    }
    time6 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger6.warn("some logging message");
    }
    time7 = new Date();
    for (int i = 0; i < numTimes; i++)
    {
      logger7.warn("some logging message");
    }
    endTime = new Date();

    System.out.println("Time to skip " + skip + " messages: " + (time1.getTime() - startTime1.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger1: " + (time2.getTime() - time1.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger2: " + (time3.getTime() - time2.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger3: " + (time4.getTime() - time3.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger4: " + (time5.getTime() - time4.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger5: " + (time6.getTime() - time5.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger6: " + (time7.getTime() - time6.getTime()));
    System.out.println("Time to log " + numTimes + " messages using logger7: " + (endTime.getTime() - time7.getTime()));
  }
}

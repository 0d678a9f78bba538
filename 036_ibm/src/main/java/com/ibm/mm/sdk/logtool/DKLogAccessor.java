package com.ibm.mm.sdk.logtool;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.PropertyResourceBundle;

/**
 * Provides an access mechanism to a <code>dkLog</code>.
 */

public final class DKLogAccessor
{
  
// private attributes
  
  private static dkLogManagerFactory _factory = null;
  private static dkLog               _log_manager = null;
  private static final String        LOG4J_DKLogManagerFactory =
  				  "com.ibm.mm.sdk.logtool.DKLogManagerFactory_Log4J";
  private static final String        DEFAULT_DKLogManagerFactory =
				  "com.ibm.mm.sdk.logtool.DKLogManagerFactory_default";
  private static String		     INITIAL_DKLogManagerFactory = "";
  private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n"
        +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        +"US Government Users Restricted Rights - Use, duplication or\n"
        +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static String _ls;
  private static ByteArrayOutputStream bos;
  private static PrintStream _system_err;
  private static int _perf_threshold;
  
// static code block
  
  static 
  {
    _ls = System.getProperty("line.separator");
    bos = new ByteArrayOutputStream();
    _system_err = new PrintStream(bos);
    _perf_threshold = 100;
    // Runs last in the static block, so the fields above are already set when the properties file
    // is read. The factory name is fixed here for the life of the class.
    INITIAL_DKLogManagerFactory = readDKLogManagerFactory();
  }
  
// private method to read the resource properties file
  
  private synchronized static String readDKLogManagerFactory()
  {
    try
    {
	// The result is a directory prefix that the file name is appended to, or null when the file is
	// not on the class path.
	String fPath = PDKLogUtil.searchClassPathForFile("cmblogconfig.properties");
	if(fPath == null){
		/* file not found: fall back to the default logger */
		throw new Exception();
	}
        FileInputStream fis = new FileInputStream(fPath + "cmblogconfig.properties");
        PropertyResourceBundle recordFile;
	// The bundle reads every entry when it is built, so the stream can be closed before any
	// lookup.
	try {
	  recordFile = new PropertyResourceBundle(fis);
	} finally {
	  fis.close();
	}
	
	// A missing key makes getString throw, which records startup status 2 and falls back to the
	// default factory.
	try{
	  return recordFile.getString("DKLogManagerFactory") == null? 
	      DEFAULT_DKLogManagerFactory : 
              recordFile.getString("DKLogManagerFactory");
	}catch(Exception e){
	  PDKLogUtil.recordStartupStatus(2);
          /* Failed to retrieve properties: use default logging manager factory */
          return DEFAULT_DKLogManagerFactory;
	}
    }
    catch(Exception e)
    { 
	// Status 1 covers a missing or unreadable file. Status 2 above covers a file without the key.
	PDKLogUtil.recordStartupStatus(1);
        /* Can not read cmblogconfig.properties file: use default logging manager factory */
        return DEFAULT_DKLogManagerFactory;
    }
  }

// public methods
  
  /**
   * Retrieves an instance of the logging manager specified in the resource bundle.
   */
  
  public synchronized static dkLog getInstance()
  {
    try
    {
      if ( _log_manager != null )
      {
        return _log_manager;
      }
      dkLog log;
      // The configured factory is loaded only when none is set, either on first use or after
      // setLogManagerFactory(null). Later calls reuse it.
      if ( _factory == null )
      {
        _factory = (dkLogManagerFactory) Class.forName(INITIAL_DKLogManagerFactory).newInstance();
        log = _factory.makeLogManager();
      }
      else
      {
        log = _factory.makeLogManager();
      }
      // This goes by the name read from the properties file and by the type of the manager made,
      // so a factory set by setLogManagerFactory is kept.
      if (INITIAL_DKLogManagerFactory.compareToIgnoreCase(LOG4J_DKLogManagerFactory) == 0 && log instanceof DKLogManager_Log4J)
      {
        // the Log4J manager has to be configured before it is handed out
        DKLogManager_Log4J log4jManager = (DKLogManager_Log4J) log;
        DKLogManager_Log4J.configure();
      }
      return log;
    }
    catch(Throwable t)
    {
      // Any Throwable, such as a failed class load, replaces _factory with the
      // default factory for all later calls.
      System.err.println("[ WARN] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the log manager of type "
			+INITIAL_DKLogManagerFactory+".");
      System.err.println("[ NOTE] The default log manager and default settings will be used."+_ls);
      try
      {
	_factory = (dkLogManagerFactory) Class.forName(DEFAULT_DKLogManagerFactory).newInstance();
	return _factory.makeLogManager();
      }
      catch(Throwable t1)
      {
	System.err.println("[ERROR] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the default log manager.");
	System.err.println("[ NOTE] Logging will not be enabled.");
	t1.printStackTrace();
	// Last resort: a manager that discards everything, so callers never receive null.
	return new DKLogDummy();
      }
    }
  }  

  /**
   * Retrieves an instance of the named logging manager specified in the resource bundle.
   * @param class_name the name of the class for which the logging functions will be handled.
   */
  
  public synchronized static dkLog getInstance(String class_name)
  {
    try
    {
      dkLog log;
      if ( _factory == null )
      {
        _factory = (dkLogManagerFactory) Class.forName(INITIAL_DKLogManagerFactory).newInstance();
        log = _factory.makeLogManager(class_name);
      }
      else
      {
        log = _factory.makeLogManager(class_name);
      }
      if (INITIAL_DKLogManagerFactory.compareToIgnoreCase(LOG4J_DKLogManagerFactory) == 0 && log instanceof DKLogManager_Log4J)
      {
        // the Log4J manager has to be configured before it is handed out
        DKLogManager_Log4J log4jManager = (DKLogManager_Log4J) log;
        DKLogManager_Log4J.configure();
      }
      return log;
    }
    catch(Throwable t)
    {
      System.err.println("[ WARN] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate a named log manager [" 
	                +class_name+"] of type "+INITIAL_DKLogManagerFactory+".");
      System.err.println("[ NOTE] The default log manager and default settings will be used."+_ls);
      try
      {
	_factory = (dkLogManagerFactory) Class.forName(DEFAULT_DKLogManagerFactory).newInstance();
	// The fallback ignores class_name and makes an unnamed default manager.
	return _factory.makeLogManager();
      }
      catch(Throwable t1)
      {
	System.err.println("[FATAL] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the default log manager.");
	System.err.println("[ NOTE] Logging will not be enabled.");
	t1.printStackTrace();
	return new DKLogDummy();
      }
    }
  }  

  /**
   * Sets the specified logging manager.
   * @param log_manager a <code>dkLog</code> object
   */
  
  public synchronized static void setLogManager(dkLog log_manager) {
    _log_manager = log_manager;
  }
  
  /**
   * Sets the desired logging manager factory.  
   * @param dklmf a <code>dkLogManagerFactory</code> object
   */
  
  public synchronized static void setLogManagerFactory(dkLogManagerFactory dklmf) {
    // Installing a factory also drops any manager given to setLogManager.
    _log_manager = null;
    _factory = dklmf;
  }

  /**
   * Sets the desired log manager properties for a newly instantiated logmanager. For now, the only
   * property that can be customized is the threshold value for performance log entires.
   * @param option  an Object identifier for the different options. For now, this must be an 
   *                integer value of 1 (representing the performance threshold) 
   * @param value   the new value to assign to this option. For now, this must be an Integer.
   */
  
  public synchronized static int setOptionValue(Object option, Object value)
  {
      try
      {
         // A null option or value fails on unboxing, and a non-Integer one fails on the cast. Both
         // are swallowed and leave the threshold at its current value, 100 to start. The result is
         // always 0.
         if ((Integer)option == 1)
            _perf_threshold = (Integer)value;
      }
      catch (Exception ex)
      {
      }
      return 0;
  }

  /**
   * Gets the current log manager properties. For now, the only
   * property that can be queried is the threshold value for performance log entires.
   * @param option  an Object identifier for the different options. For now, this must be an 
   *                integer value of 1 (representing the performance threshold) 
   */
  
  public synchronized static Object getOptionValue(Object option)
  {
      try
      {
         // Any other option, including null or a non-Integer, gives null.
         if ((Integer)option == 1)
            return new Integer(_perf_threshold);
      }
      catch (Exception ex)
      {
      }
      return null;
  }

}

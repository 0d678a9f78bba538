package com.ibm.mm.sdk.logtool;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Hands out dkLog objects from one shared factory. The factory class name is read from
 * cmblogconfig.properties once, when this class loads, so later edits to the file are not seen.
 */
public final class DKLogAccessor
{
	private static dkLogManagerFactory _factory = null;
	private static dkLog _log_manager = null;
	private static final String LOG4J_DKLogManagerFactory =
			"com.ibm.mm.sdk.logtool.DKLogManagerFactory_Log4J";
	private static final String DEFAULT_DKLogManagerFactory =
			"com.ibm.mm.sdk.logtool.DKLogManagerFactory_default";
	private static String INITIAL_DKLogManagerFactory = "";
	private static String _ls = System.getProperty("line.separator");
	private static ByteArrayOutputStream bos = new ByteArrayOutputStream();
	private static PrintStream _system_err = new PrintStream(bos);
	
	static
	{
		INITIAL_DKLogManagerFactory = DKLogAccessor.readDKLogManagerFactory();
	}
	
	/**
	 * Falls back to the default factory name in two cases. Status 1 means the file is missing or
	 * unreadable. Status 2 means the DKLogManagerFactory key is absent, because getString throws
	 * rather than returning null.
	 */
	private static synchronized String readDKLogManagerFactory()
	{
		ResourceBundle properties;
		try {
			String path = PDKLogUtil.searchClassPathForFile("cmblogconfig.properties");
			if (null == path) {
				throw new Exception();
			}
			// The path returned by the search is used as a prefix, with no separator added before
			// the file name.
			FileInputStream fis = new FileInputStream(path + "cmblogconfig.properties");
			try {
				properties = new PropertyResourceBundle(fis);
			} finally {
				fis.close();
			}
		} catch (Exception ex) {
			PDKLogUtil.recordStartupStatus(1);
			return DEFAULT_DKLogManagerFactory;
		}
		
		try {
			return (properties.getString("DKLogManagerFactory") == null
			        ? DEFAULT_DKLogManagerFactory
			        : properties.getString("DKLogManagerFactory"));
		} catch (Exception ex) {
			PDKLogUtil.recordStartupStatus(2);
			return DEFAULT_DKLogManagerFactory;
		}	
	}
	/**
	* Accessor for logging objects.  Returns a logging object made by the
	* current log manager factory.  To force reinitialization of 
	* the logging implementation, call this method after a call to <code>
	* setLogManagerFactory()</code> with a <code>dkLogManagerFactory</code> object.
	* @return A dkLog object used to log messages in the API.
	* @see dkLogManagerFactory
	* @see #setLogManagerFactory(com.ibm.mm.sdk.logtool.dkLogManagerFactory)
	*/
	public static synchronized dkLog getInstance()
	{
		try
		{
			if (null != DKLogAccessor._log_manager)
				return DKLogAccessor._log_manager;
			// The first call loads the configured factory by name and caches it in _factory; later
			// calls reuse it. This local variable shadows the static _log_manager.
			dkLog _log_manager = (null == _factory
					? (_factory = (dkLogManagerFactory)Class.forName(INITIAL_DKLogManagerFactory).newInstance()).makeLogManager()
					: _factory.makeLogManager());
			// The check uses the configured name and the type of the manager made, so a different
			// factory set by a caller is kept. configure() runs on every call.
			if (0 == INITIAL_DKLogManagerFactory.compareToIgnoreCase(LOG4J_DKLogManagerFactory)
					&& _log_manager instanceof DKLogManager_Log4J)
			{
				DKLogManager_Log4J tmp_mgr = (DKLogManager_Log4J) _log_manager;
				DKLogManager_Log4J.configure();
			}
			return _log_manager;
		}
		catch(Exception ex_get_log_manager)
		{
			System.err.println("[ WARN] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the log manager of type "
					+ INITIAL_DKLogManagerFactory + ".");
			System.err.println("[ NOTE] The default log manager and default settings will be used." + _ls);
		}
		// Replaces _factory with the default factory, so every later call also uses the default.
		try
		{
			return (_factory = (dkLogManagerFactory)Class.forName(DEFAULT_DKLogManagerFactory).newInstance()).makeLogManager();
		}
		catch (Exception ex)
		{
			System.err.println("[ERROR] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the default log manager.");
			System.err.println("[ NOTE] Logging will not be enabled.");
			ex.printStackTrace();
			// DKLogDummy is not cached, so the next call tries to build a real manager again.
			return new DKLogDummy();
		}
	}
	
	/**
	* Get an instance of a named logging object.
	*
	* @param l_namespace A package name that is the name space for a named logging object.
	* @return A dkLog object at the indicated name space.
	*/
	public static synchronized dkLog getInstance(String l_namespace)
	{
		try
		{
			dkLog _log_manager = (null == _factory
					? (_factory = (dkLogManagerFactory)Class.forName(INITIAL_DKLogManagerFactory).newInstance()).makeLogManager(l_namespace)
					: _factory.makeLogManager(l_namespace));
			if (0 == INITIAL_DKLogManagerFactory.compareToIgnoreCase(LOG4J_DKLogManagerFactory)
					&& _log_manager instanceof DKLogManager_Log4J)
			{
				DKLogManager_Log4J tmp_mgr = (DKLogManager_Log4J) _log_manager;
				DKLogManager_Log4J.configure();
			}
			return _log_manager;
		}
		catch(Exception ex_get_log_manager)
		{
			System.err.println("[ WARN] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate a named log manager "
					+ "[" + l_namespace + "]" + " of type "
					+ INITIAL_DKLogManagerFactory + ".");
			System.err.println("[ NOTE] The default log manager and default settings will be used." + _ls);
		}
		try
		{
			// The no-argument makeLogManager is used here, so the namespace is dropped in the
			// fallback.
			return (_factory = (dkLogManagerFactory)Class.forName(DEFAULT_DKLogManagerFactory).newInstance()).makeLogManager();
		}
		catch (Exception ex)
		{
			System.err.println("[FATAL] DKLogAccessor INTERNAL ERROR: DKLogAccessor can not instantiate the default log manager.");
			System.err.println("[ NOTE] Logging will not be enabled.");
			ex.printStackTrace();
			return new DKLogDummy();
		}
	}
	
	/**
	* Set the log manager to use when writing log messages to the API's log.
	*
	* @param lm A dkLog object used by the API for logging.
	*/
	public static synchronized void setLogManager(dkLog lm)
	{
		// getInstance() returns it until setLogManagerFactory clears it.
		_log_manager = lm;
	}
	
	/**
	* Set a log manager factory to construct objects when a logging object is needed. 
	*<br><br>
	* <b>WARNING:</b> A factory method will not be called unless you call the <code>
	* getInstance()</code> method from the DKLogAccessor.<br><br>
	* @param factory A factory object that will be called to make a default 
	* logging object.
	* @see dkLogManagerFactory
	* @see #getInstance()
	* @see #setLogManager(com.ibm.mm.sdk.logtool.dkLog)
	*/
	public static synchronized void setLogManagerFactory(dkLogManagerFactory factory)
	{
		// Takes effect on the next getInstance call. Passing null makes that call load the
		// configured factory by name again.
		_log_manager = null;
		_factory = factory;
	}
	/**
	* Has no effect; always returns 0. 
	*/
	public static synchronized int setOptionValue(Object key, Object value)
	{
		return 0;
	}
	
	/**
	* Has no effect; always returns null. 
	*/
	public static synchronized Object getOptionValue(Object key)
	{
		return null;
	}
}

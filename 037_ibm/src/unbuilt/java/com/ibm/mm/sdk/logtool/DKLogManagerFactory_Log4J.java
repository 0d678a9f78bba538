package com.ibm.mm.sdk.logtool;

import org.apache.log4j.Category;
import org.apache.log4j.spi.CategoryFactory;

/**
 * Also serves as the log4j CategoryFactory, so log4j builds DKLogManager_Log4J instances, which is
 * why the results can be cast to dkLog. A category that already exists under that name is returned
 * as is.
 */
public class DKLogManagerFactory_Log4J implements dkLogManagerFactory, CategoryFactory
{
	/**
	 * Resolved on the first no-argument call and reused. The default category is named after that
	 * class.
	 */
	static Class dkLogManagerLog4JClass;
	
	/**
	* Construct the default implementation.
	*/
	public DKLogManagerFactory_Log4J()
	{
	}
	
	/**
	* Make a default, no namespace implementation instance.
	*
	* @return A return to instance of the logging implementation.
	*/
	public dkLog makeLogManager()
	{
		return (dkLog) Category.getInstance((dkLogManagerLog4JClass == null
				? (dkLogManagerLog4JClass = classForName("com.ibm.mm.sdk.logtool.DKLogManager_Log4J"))
				: dkLogManagerLog4JClass).getName(), this);
	}
	
	/**
	* Make an instance of the default logging implementation at a specified
	* namespace.
	*
	* @param str A package namespace (forms tree structure names for log 
	* manager instances).
	* @return A return to instance of the logging implementation.
	*/
	public dkLog makeLogManager(String str)
	{
		return (dkLog) Category.getInstance(str, this);
	}
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException ex)
		{
			// An Error, not an Exception, so the catch blocks in DKLogAccessor.getInstance do not
			// intercept it.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * This method is NOT meant to be used by the API or its clients. It is 
	 * available only for the Log4J implementation to interface with Log4J only.
	 * @param str         Category name.
	 * @return Category   A Category.
	 * @exclude
	 */
	public Category makeNewCategoryInstance(String str) {
		return new DKLogManager_Log4J(str);
	}
}

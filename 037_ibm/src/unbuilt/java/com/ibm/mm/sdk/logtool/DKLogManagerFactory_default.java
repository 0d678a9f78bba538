package com.ibm.mm.sdk.logtool;

public class DKLogManagerFactory_default implements dkLogManagerFactory
{
	/**
	* Construct the default implementation.
	*/
	public DKLogManagerFactory_default()
	{
	}
	
	/**
	* Make a default, no namespace implementation instance.
	*
	* @return A return to instance of the logging implementation.
	*/
	public dkLog makeLogManager()
	{
		// The no-argument version names the manager after this factory class.
		return new DKLogManager_default(this.getClass().getName());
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
		// The namespace is passed through unchanged and not checked.
		return new DKLogManager_default(str);
	}
}

/*
 * Holds only a datastore link for configuration management. Its single operation, clearCache,
 * throws a usage error with message 341 and the runtime class name until a subclass overrides it.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractConfigurationMgmt implements dkConfigurationMgmt, DKMessageId, java.io.Serializable
{
	public dkAbstractConfigurationMgmt()
	{
		_ds = null;
	}

	public dkAbstractConfigurationMgmt(dkDatastore ds)
	{	
		setDatastore(ds);
	}

	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}
	
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	public void clearCache() throws DKException, java.lang.Exception
	{
		// Throws rather than silently doing nothing, so callers learn that the concrete class
		// gives no cache support.
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".clearCache ",341));
	}

	// member fields, derived classes would access these directly
	protected transient dkDatastore _ds;

	private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";
	
}

/*
 * Serves as the administration entry point for a datastore, from which access control,
 * authorization, user, configuration, workflow and admin-domain managers would be obtained. Every
 * accessor and clearCache throws DKUsageError with message 341 and the runtime class name, so a
 * subclass supplies the managers its datastore supports. The datastore link is transient and
 * therefore null after deserialization.
 */
package com.ibm.mm.sdk.common;

public class dkAbstractDatastoreAdmin implements dkDatastoreAdmin, DKMessageId, DKConstant, java.io.Serializable
{
	public dkAbstractDatastoreAdmin()
	{
	}

	public dkAbstractDatastoreAdmin( dkDatastore ds)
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

	/**
	 * Each manager accessor below throws instead of returning null, so callers need no null check
	 * but must handle DKUsageError for unsupported managers.
	 */
	public dkAccessControl accessControl() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".accessControl ",341));
	}

	public dkAuthorizationMgmt authorizationMgmt() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".authorizationMgmt ",341));
	}


	public dkUserManagement userManagement()throws DKException,java.lang.Exception
	{	
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".userManagement ",341));
	}
	
	public dkConfigurationMgmt configurationManagement()throws DKException,java.lang.Exception
	{	
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".configurationManagement ",341));
	}

	public dkWorkFlowMgmt workFlowManagement() throws DKException,java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".workFlowManagement ",341));
	}

	public dkAdminDomainsMgmt adminDomainsMgmt() throws DKException,java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".adminDomainsMgmt ",341));
	}

	public void clearCache() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".clearCache ",341));
	}
	
	
	// member fields, derived classes would access these directly
	protected transient dkDatastore _ds=null;

	private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";
	
}

/*
 * Keeps a group name and a datastore link for a group of attribute definitions, and every
 * attribute-list operation throws a usage error until a subclass overrides it. datastoreType
 * caches the last type read from the datastore in _dsType.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractAttrGroupDef implements dkAttrGroupDef,DKMessageId,java.io.Serializable
{
// dkAttrGroupDef
	public dkAbstractAttrGroupDef()
	{
		_ds = null;
	}

	public dkAbstractAttrGroupDef( dkDatastore ds)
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
	 * Refreshes the cached type whenever a datastore is attached. Without one, e.g. after
	 * deserialization nulls the transient _ds, it returns the last cached value, or "" if none was
	 * ever read.
	 */
	public String datastoreType() throws java.lang.Exception
	{
		if ( null != _ds )
			{
			_dsType =_ds.datastoreType();
			}
		return(_dsType);
	}

	public String getName()
	{
		return _name;
	}

	public void setName( String name )
	{
		_name = name;
	}
	
	/**
	 * Like the other list and edit operations below, reports message 341 with the runtime class
	 * name and the operation label.
	 */
	public dkCollection listAttrs() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listAttrs ",341));
	}

	public String[] listAttrNames() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listAttrNames ",341));
	}

	public void addAttr(dkAttrDef attrDef) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".addAttr ",341));
	}

	public void removeAttr(String name) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".removeAttr ",341));
	}

	public void clearCache() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".clearCache ",341));
	}


	// member fields, derived classes would access these directly	
        protected transient dkDatastore _ds;
	protected String _name = new String("");
	/**
	 * Not transient, so the cached type survives serialization while _ds does not.
	 */
	protected String _dsType = new String("");
	
        private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";


}

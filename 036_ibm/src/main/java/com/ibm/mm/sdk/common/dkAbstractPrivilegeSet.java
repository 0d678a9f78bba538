/*
 * Base privilege set holding a name, a description and a datastore reference through plain
 * accessors. Listing, adding and removing privileges, adding a privilege group, and clearCache all
 * throw DKUsageError. Its text is the message for id 341 followed by the runtime class name and
 * method name. The class keeps no collection of its own, so a subclass that supports these
 * operations has to override each one it needs.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractPrivilegeSet
 implements dkPrivilegeSet, DKMessageId, java.io.Serializable
{
	/* constructors */
  public dkAbstractPrivilegeSet()
  { _ds = null; } 

  public dkAbstractPrivilegeSet( dkDatastore ds )
  { _ds = ds; } 

  public void setDatastore(dkDatastore ds)
  { _ds = ds; }

  public dkDatastore getDatastore()
  { return _ds; }

	/* public interface */
	public java.lang.String getName()
	{ return _name; }

	public void setName(java.lang.String name)
	{ _name = name; }

	public java.lang.String getDescription()
	{ return _desc; }

	public void setDescription(java.lang.String description)
	{ _desc = description; }

	public com.ibm.mm.sdk.common.dkCollection listPrivileges()
		throws DKException,Exception
  {
	  // For a subclass MySet the message ends with "MySet.listPrivileges ". The message text comes
	  // from DKMessage by id, and the same id is passed to DKUsageError.
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listPrivileges ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public java.lang.String[] listPrivilegeNames()
		throws DKException,Exception
  {
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listPrivilegeNames ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public void	addPrivilege(com.ibm.mm.sdk.common.dkPrivilege privilege)
		throws DKException,Exception
  {
	  // Neither this method nor addPrivilegeGroup looks at its argument, so null and non-null
	  // inputs fail the same way.
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".addPrivilege ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public void	removePrivilege(java.lang.String privilegeName)
		throws DKException,Exception
  {
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".removePrivilege ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public void	addPrivilegeGroup(com.ibm.mm.sdk.common.dkPrivilegeGroup group)
		throws DKException,Exception
  {
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".addPrivilegeGroup ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public void clearCache() throws DKException,Exception
  {
	  // Throws even though this class holds no cache.
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".clearCache ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	/* protected variables */
	protected java.lang.String _name						= "";
	/**
	 * Name and description start as empty strings, so the getters return "" until a setter is
	 * called.
	 */
	protected java.lang.String _desc						= "";
	/**
	 * Transient, so it is not serialized and reads back as null until setDatastore is called.
	 */
	protected transient dkDatastore	_ds	       = null;

  private final static String copyright = "\n\n" +
         "Licensed Materials - Property of Example Corp\n" +
         "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}

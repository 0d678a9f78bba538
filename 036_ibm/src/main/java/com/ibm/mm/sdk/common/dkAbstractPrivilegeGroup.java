/*
 * Base privilege group holding a name, a description and a datastore reference through plain
 * accessors. Its privilege operations (listing, listing names, adding, removing) and clearCache
 * all throw DKUsageError. The error is built from the message for id 341, the runtime class name
 * and the method name, so a subclass has to override each operation it supports. This class keeps
 * no collection of privileges, so addPrivilege and listPrivileges share no state here.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractPrivilegeGroup
  implements dkPrivilegeGroup, DKMessageId, java.io.Serializable
{
	/* constructors */
  public dkAbstractPrivilegeGroup()
  { _ds = null; } 

  public dkAbstractPrivilegeGroup( dkDatastore ds )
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

	public dkCollection listPrivileges()
		throws DKException,Exception
  {
	  // For a subclass MyGroup the message ends with "MyGroup.listPrivileges ", since getClass()
	  // gives the runtime class and not this abstract one.
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listPrivileges ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	public String[] listPrivilegeNames()
		throws DKException,Exception
  {
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listPrivilegeNames ");
		throw new DKUsageError(errStr.toString(), 341);
  }

  public void	addPrivilege(dkPrivilege privilege)
		throws DKException,Exception
  {
	  // The privilege argument is not read or checked before the throw, so null gets the same
	  // error.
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

  public void clearCache()
		throws DKException,Exception
  {
	  StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".clearCache ");
		throw new DKUsageError(errStr.toString(), 341);
  }

	/* protected variables */
	protected java.lang.String _name						= "";
	/**
	 * Name and description start as "", so a new group reports empty strings until they are set.
	 */
	protected java.lang.String _desc						= "";
	/**
	 * Transient, so it is null after deserialization until setDatastore is called.
	 */
	protected transient dkDatastore	_ds	       = null;

	private final static String copyright = "\n\n" +
         "Licensed Materials - Property of Example Corp\n" +
         "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}

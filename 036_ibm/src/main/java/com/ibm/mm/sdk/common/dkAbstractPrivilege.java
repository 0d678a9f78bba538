/*
 * Base privilege that stores a name, a description and a datastore reference, read and written
 * through plain getters and setters with no checks. Nothing here calls the datastore.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractPrivilege
  implements dkPrivilege, DKMessageId, java.io.Serializable
{
	/* constructors */
  public dkAbstractPrivilege()
  { _ds = null; } 

  public dkAbstractPrivilege( dkDatastore ds )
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

/* protected variables */
	protected java.lang.String _name						= "";
	/**
	 * Both _name and _desc start as empty strings, so a fresh instance returns "" rather than
	 * null.
	 */
	protected java.lang.String _desc						= "";
	/**
	 * Transient, so after deserialization getDatastore returns null until setDatastore is called
	 * again.
	 */
	protected transient dkDatastore	_ds	       		= null;

	private final static String copyright = "\n\n" +
         "Licensed Materials - Property of Example Corp\n" +
         "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}

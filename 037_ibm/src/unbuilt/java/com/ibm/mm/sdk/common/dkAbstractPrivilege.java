package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Base class for privileges: the lowest level resource or permission 
* that can be granted to users or groups. Extend this class to create
* concrete privileges.
*/
public abstract class dkAbstractPrivilege implements dkPrivilege, DKMessageId, Serializable
{
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	public dkDatastore getDatastore( ) { return _ds; }

   //***********************************************************************
   //Display name for the privilege
   //***********************************************************************
	public String getName( ) { return _name; }
	public void setName( String name ) { _name = name; }
   
   //***********************************************************************
   //Full description of this privilege
   //***********************************************************************
	public String getDescription( ) { return _desc; }
	public void setDescription( String desc ) { _desc = desc; }

	public dkAbstractPrivilege() 
   {
      // _ds is transient, so after deserialization it is null again while _name and _desc are
      // restored. setDatastore must be called before datastore use.
      _ds = null;
   }

	public dkAbstractPrivilege(dkDatastore ds) 
   {
      _ds = ds;
   }

	protected transient dkDatastore _ds;

	/**
	 * Name and description start empty, and the setters store null as given.
	 */
	protected String _name = "";
	protected String _desc = "";
}

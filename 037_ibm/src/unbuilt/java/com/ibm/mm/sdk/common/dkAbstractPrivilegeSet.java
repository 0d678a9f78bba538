package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Base class for sets of dkPrivilege objects. Subclasses must
* override the list, add and remove operations, which otherwise throw
* DKUsageError.
*/
public abstract class dkAbstractPrivilegeSet implements dkPrivilegeSet, DKMessageId, Serializable
{
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	public dkDatastore getDatastore( ) { return _ds; }

   //***********************************************************************
   //Name of this privilege set.
   //***********************************************************************
	public String getName( ) { return _name; }
	public void setName( String psName ) { _name = psName; }

   //***********************************************************************
   //Long description for the privilege set.
   //***********************************************************************
	public String getDescription( ) { return _desc; }
	public void setDescription( String desc ) { _desc = desc; }

   //***********************************************************************
   //Generate a dkCollection of dkPrivilege objects representing the resources and the permission
   //granted for these resources in this privilege set.
   //
   //Exceptions:
   //DKException if operation fails.
   //Note:
   //The default method throws DKUsageError if this method is not overridden and is called
   //instead.
   //See Also:
   //addPrivilege.
   //***********************************************************************
	public dkCollection listPrivileges( ) throws DKException, Exception 
   { 
      // Lists come only from subclasses. The base throws DKUsageError with code 341 and text
      // ending in the runtime class and method, for example "p.MySet.listPrivileges ".
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listPrivileges ", 341); 
   } 

   //***********************************************************************
   //Generate an array of Strings representing the names of all privileges contained in the
   //collection.
   //
   //Exceptions:
   //DKException if operation fails.
   //Note:
   //The default method throws DKUsageError if this method is not overridden and is called
   //instead.
   //See Also:
   //addPrivilege.
   //***********************************************************************
	public String [] listPrivilegeNames( ) throws DKException, Exception 
   { 
      // This is separate from listPrivileges(), so overriding one does not provide the other.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listPrivilegeNames ", 341); 
   }

   //***********************************************************************
   //Add a new privilege definition to the privilege set.
   //Params:
   //[in] privilege - privilege to be added to this privilege set.
   //Exceptions:
   //DKException if operation fails.
   //DKUsageError always thrown if this method is not overridden.
   //See Also:
   //dkPrivilege.
   //***********************************************************************
	public void addPrivilege( dkPrivilege privilege ) throws DKException, Exception 
   {
      // The privilege argument is not read before throwing, so null and non-null behave alike.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".addPrivilege ", 341); 
   }

   //***********************************************************************
   //Remove a privilege definition from the privilege set.
   //Params:
   //[in] name - name of the privilege to be removed from this privilege set.
   //Exceptions:
   //DKException if operation fails.
   //DKUsageError always thrown if this method is not overridden.
   //See Also:
   //dkPrivilege.
   //***********************************************************************
	public void removePrivilege( String name ) throws DKException, Exception 
   { 
      // Removal is by privilege name, not by object.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".removePrivilege ", 341); 
   }

   //***********************************************************************
   //Add a privilege group to this privilege set.
   //Params:
   //[in] group - privilege group to be added.
   //Exceptions:
   //DKException if operation fails.
   //DKUsageError always thrown if this method is not overridden.
   //See Also:
   //dkPrivilegeGroup.
   //***********************************************************************
	public void addPrivilegeGroup( dkPrivilegeGroup group ) throws DKException, Exception 
   { 
      // Adding a group is not expressed through addPrivilege, so this throws even when
      // addPrivilege is overridden.
      throw new DKUsageError( DKMessage.getMessage(341) + 
                              this.getClass().getName() + ".addPrivilegeGroup ", 341); 
   }
	/**
	 * Always throws DKUsageError unless overridden.
	 */
	public void clearCache() throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".clearCache ",
                             341);
	}

   //------------------------------------------------------
   // protected instance properties
   //------------------------------------------------------
	protected String _name = "";
	protected String _desc = "";
	/**
	 * _ds is transient. After deserialization it is null while _name and _desc come back, so
	 * setDatastore must be called before datastore use.
	 */
	protected transient dkDatastore _ds;

	public dkAbstractPrivilegeSet() 
   { 
      // The default constructor leaves the set attached to no datastore.
      _ds = null;
   }
	
	public dkAbstractPrivilegeSet(dkDatastore ds) 
   {
      _ds = ds;
   }
}

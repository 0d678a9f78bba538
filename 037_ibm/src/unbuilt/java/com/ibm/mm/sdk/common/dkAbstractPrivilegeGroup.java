package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Base class for groups of dkPrivilege objects. Subclasses must
* override the list, add and remove operations, which otherwise throw
* DKUsageError.
*/
public abstract class dkAbstractPrivilegeGroup implements dkPrivilegeGroup, DKMessageId, Serializable
{
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	public dkDatastore getDatastore( ) { return _ds; }

   //***********************************************************************
   // Gets the name of this group.
   // Return:
   // String containing group name.
   //***********************************************************************
	public String getName( ) { return _name; }

   //***********************************************************************
   // Sets the name of this group.
   // Parameter:
   // String containing group name.
   //***********************************************************************
	public void setName( String groupName ) { _name = groupName; }

   //***********************************************************************
   // getDescription.
   // Description:
   // Get the long description for the privilege group.
   //***********************************************************************
	public String getDescription( ) { return _desc; }

   //***********************************************************************
   // setDescription.
   // Description:
   // Set the long description for the privilege group.
   //***********************************************************************
	public void setDescription( String desc ) { _desc = desc; }

/**
       * method name: listPrivileges
       *
       * @return collection.
       *
       * @exception Exception.
       */
	public dkCollection listPrivileges( ) throws DKException, Exception 
   {
      // Unless overridden, every list, add and remove call throws DKUsageError with code 341. The
      // text ends with the runtime class and method, for example "p.MyGroup.listPrivileges ".
      throw new DKUsageError( DKMessage.getMessage(341) + 
                              this.getClass().getName()+".listPrivileges ", 341 );
   } 

/**
       * method name: listPrivilegeNames
       *
       * @return String [].
       *
       * @exception Exception.
       */

	public String [] listPrivilegeNames( ) throws DKException, Exception 
   {
      throw new DKUsageError( DKMessage.getMessage(341) + 
                              this.getClass().getName()+".listPrivilegeNames ", 341 );
   }

/**
       * method name: addPrivilege
       *
       * @param privilege privilege to add
       *
       * @exception Exception.
       */
	public void addPrivilege( dkPrivilege privilege ) throws DKException, Exception 
   {
      // privilege is not examined, so null gets the same DKUsageError as any other value.
      throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName()+".addPrivilege ", 341 );
   }

/**
       * method name: removePrivilege
       *
       * @param privilegeName name of the privilege to remove
       *
       * @exception Exception.
       */
	public void removePrivilege( String privilegeName ) throws DKException, Exception 
   {
      // Removal is by name, while adding takes the privilege object.
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName()+".removePrivilege ", 341); 
   }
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
	 * _ds is transient and not serialized, so it is null after deserialization until setDatastore
	 * is called. _name and _desc are serialized.
	 */
	protected transient dkDatastore _ds;

	public dkAbstractPrivilegeGroup() 
   {
      _ds = null;
   }

	public dkAbstractPrivilegeGroup(dkDatastore ds) 
   {
      _ds = ds;
   }
}

package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Each library server provides administation objects to manage 
* and configure the library server and its resources. The objects
* are:
* <ul>
* <li>Access Control
* <li>Authorization
* <li>User Management
* <li>Configuration Management
* <li>Work Flow Management
* </ul>
* The interface defintion for each of these items are documented in the associated
* interfaces listed above.
*/
// ***********************************************************************
// Definition of a top level generic datastore management object
// ***********************************************************************
public class dkAbstractDatastoreAdmin implements dkDatastoreAdmin, DKMessageId, DKConstant, Serializable
{
   //***********************************************************************
   // Default constructor
   //***********************************************************************
   public dkAbstractDatastoreAdmin( ) { }

   //***********************************************************************
   // Constructor for the given datastore
   //***********************************************************************
   public dkAbstractDatastoreAdmin( dkDatastore ds ) { setDatastore(ds); }

   //------------------------------------------------------
   // interface implementation methods
   //------------------------------------------------------
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	/**
	 * _ds is transient, so after deserialization this returns null until setDatastore is called
	 * again.
	 */
	public dkDatastore getDatastore( ) { return _ds; }
   
   //***********************************************************************
   // Access control administration object.
   // Exception:
   // DKUsageError is always thrown.
   //***********************************************************************
	public dkAccessControl accessControl( ) throws DKException, Exception 
   { 
      // Every administration accessor in this class throws, and a connector that supports one
      // overrides it. Message 341 supplies the text and 341 is also the error code. getClass()
      // names the runtime class, so a subclass MyAdmin in package p gets text ending
      // "p.MyAdmin.accessControl ".
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName()+".accessControl ", 
                             341);
   }

   //***********************************************************************
   // Authorization administration object.
   // Exception:
   // DKUsageError is always thrown.
   //***********************************************************************
	public dkAuthorizationMgmt authorizationMgmt( ) throws DKException, Exception 
   {       
      throw new DKUsageError(DKMessage.getMessage(341)+ this.getClass().getName()+".authorizationMgmt ", 
                             341); 
   }

   //***********************************************************************
   // User management administration object.
   // Exception:
   // DKUsageError is always thrown.
   //***********************************************************************
	public dkUserManagement userManagement( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+ this.getClass().getName()+".userManagement ", 
                             341); 
   }

   //***********************************************************************
   // Configuration management administration object.
   // Exception:
   // DKUsageError is always thrown.
   //***********************************************************************
	public dkConfigurationMgmt configurationManagement( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+ this.getClass().getName()+".configurationManagement ", 
                             341);       
   }

   //***********************************************************************
   // Work flow management administration object.
   // Exception:
   // DKUsageError is always thrown.
   //***********************************************************************
	public dkWorkFlowMgmt workFlowManagement( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+ this.getClass().getName()+".workFlowManagement ", 
                             341);       
   }

	/**
	 * Unless overridden, this throws DKUsageError like the accessors above, with text ending in
	 * ".adminDomainsMgmt ".
	 */
	public dkAdminDomainsMgmt adminDomainsMgmt( ) throws DKException, Exception
	{
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".adminDomainsMgmt ", 
                             341);
	}
   
	/**
	 * Always throws DKUsageError unless a subclass overrides it.
	 */
	public void clearCache() throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".clearCache ",
                             341 );
	}   
   
	//***********************************************************************
	// Release the datastore reference
	//***********************************************************************
   protected void finalize( )
   {
      // This clears only this reference when the object is finalized. The datastore itself is not
      // closed or otherwise touched.
      _ds = null;
   }

   //------------------------------------------------------

   // Save the reference to the top level object   
   protected transient dkDatastore _ds = null;
}

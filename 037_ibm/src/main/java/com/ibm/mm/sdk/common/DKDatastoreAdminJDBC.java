package com.ibm.mm.sdk.common;

/** 
 * This class is used to provide administrative facilities to jdbc datastores.
 **/
public class DKDatastoreAdminJDBC
   extends dkAbstractDatastoreAdmin
	implements DKConstantJDBC, DKMessageIdJDBC
{
 
  /** 
   ** This constructor method constructs a <code>DKDatastoreAdminJDBC</code> 
   ** object for the specified <code>DKDatastoreJDBC</code> object.
   **
   ** @param mgmt The <code>DKDatastoreJDBC</code> object that this 
   ** <code>DKDatastoreAdminJDBC</code> object manages.
   **/
  public DKDatastoreAdminJDBC(dkDatastore mgmt)
  {
    // Only hands the datastore to the base class. This class adds no administration operations of
    // its own.
    super(mgmt);
  }

}

package com.ibm.mm.sdk.common;

/**
 * One access control list. Its getters and setters declare no exceptions; the calls that read or
 * change the datastore do. listUsrGrps, listUsers and listGroups return null, not an empty array,
 * when nothing is found. addACLData and removeACLData each take one DKACLData entry.
 */
public interface dkAccessControlList {
	
/**
* Set the datastore to which this Access Control List is associated.
* @param ds The datastore to which this Access Control List is associated
*/	
	public void setDatastore(dkDatastore ds );
/**
* Get the datastore to which this Access Control List is associated.
* @return the datastore to which this Access Control List is associated
*/	
	public dkDatastore getDatastore( );
/**
* Get the name of this Access Control List.
* @return the name of this Access Control List
*/	
	public String getName( );
/**
* Set the name of this Access Control List.
* @param name The name of this Access Control List
*/	
	public void setName(String name);
/**
* Get the description of this Access Control List.
* @return the description of this Access Control List
*/	
	public String getDescription( );
/**
* Set the description of this Access Control List.
* @param desc The description of this Access Control List
*/	
	public void setDescription(String desc);
/**
* Get the type of this Access Control List.
* @return the type of this Access Control List
*/	
	public short getACLType( );
/**
* Set the type of this Access Control List.
* @param type_ The type of this Access Control List
*/	
	public void setACLType(short type_);
/**
* Lists all data records for the Access Control list on the datastore.
* @return A collection of DKACLData objects;
*		   null if no object is found
*/	
    public dkCollection listACLData() throws DKException, Exception;
/**
* Lists all users and user groups for the Access Control list on the datastore.
* @return An array of user and user group names; 
*		   null if neither user nor user group is found.
*/	
     public String [] listUsrGrps() throws DKException, Exception;
/**
* Lists all users for the Access Control list on the datastore.
* @return An array of user names; 
*		   null if no user is found.
*/	
     public String [] listUsers() throws DKException, Exception;
/**
* Lists all groups for the Access Control list on the datastore.
* @return An array of group names; 
*		   null if no group is found.
*/	
     public String [] listGroups() throws DKException, Exception;
/**
* Adds an Access Control List entry to the datastore.
* @param adt The DKACLData object to add to the datastore
* @see #removeACLData
*/	
  public void addACLData(DKACLData adt) throws DKException, Exception;
/**
* Removes an Access Control List entry from the datastore.
* @param adt The DKACLData object to remove from the datastore
* @see #addACLData
*/	
  public void removeACLData(DKACLData adt) throws DKException, Exception;
    /**
     * Interface members are implicitly public, so clearCache is public despite having no modifier.
     * It declares checked exceptions that callers must handle.
     */
    void clearCache( ) throws DKException, Exception;
}

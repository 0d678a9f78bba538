package com.ibm.mm.sdk.common;

/**
 * Access control for one datastore. Every member, plain getters and setters included, declares
 * Exception, so each call needs a handler. The list methods return null, not an empty collection,
 * when nothing is found, so check for null before iterating. add and update take the same name,
 * description and ACL collection. delete takes only the name. listPrivilegeString maps one
 * privilege id from listPrivileges back to its string.
 */
public interface dkAccessControl {

/**
* Get the datastore to which this Access Control is associated.
* @return the datastore to which this Access Control is associated
*/
	public com.ibm.mm.sdk.common.dkDatastore getDatastore() throws Exception;
/**
* Set the datastore to which this Access Control is associated.
* @param ds The datastore to which this Access Control is associated
*/	
    public void setDatastore(dkDatastore ds) throws Exception;

/**
* Returns the Access Control object type. 
* @return The Access Control object type
*/	
	public String type() throws Exception;

/**
* Get the name of this Access Control.
* @return the name of this Access Control
*/	
	public String getName() throws Exception;
/**
* Set the name of this Access Control.
* @param name The name of this Access Control
*/	
    public void setName(String name) throws Exception;

/**
* Adds Access Control to the datastore.
* @param name Name of the new Access control
* @param desc Description of the new Access control
* @param acl The ACL list of the new Access control
* @see #updateAccessControlList
* @see #deleteAccessControlList
*/
	public void addAccessControlList(String name, String desc, dkCollection acl)
		throws com.ibm.mm.sdk.common.DKException, Exception;

/**
* Updates an Access Control on the datastore.
* @param name Name of the new Access control
* @param desc Description of the new Access control
* @param acl The ACL list of the new Access control
* @see #deleteAccessControlList
* @see #addAccessControlList
*/
	public void updateAccessControlList(String name, String desc, dkCollection acl)
		throws com.ibm.mm.sdk.common.DKException, Exception;

/**
* Deletes the Access Control from the datastore.
* @param name Name of the existing Access control
* @see #addAccessControlList
* @see #updateAccessControlList
*/
	public void deleteAccessControlList(String name)
		throws com.ibm.mm.sdk.common.DKException, Exception;

/**
* List all access control lists supported by the datastore.
* @return A collection of strings representing all acls on the datastore;
*		   null if no acl is found.
*/	
	public dkCollection listAccessControlLists() throws DKException, Exception;

/**
* List all valid privileges in string format.
* @return A collection of strings representing all valid privileges for
*		   this ACL; null if no privilege is found.
* @see #listPrivilegeString
*/	
	public dkCollection listPrivileges() throws DKException, Exception;

/**
* List all users supported by the datastore.
* @return A collection of strings representing all users in the datastore;
*		   null if no user is found.
*/	
	public dkCollection listUsers () throws DKException, Exception;

/**
* List all groups supported by the datastore.
* @return A collection of strings representing all groups in the datastore;
*		   null if no group is found.
*/	
	public dkCollection listGroups  () throws DKException, Exception;

/**
* Returns the privilege string matching a privilege id.
* @param priv_id Privilege id
* @return The privilege string, matching the privilege id
* @see #listPrivileges
*/	
	public String listPrivilegeString (String priv_id)
		throws DKException, Exception;
}

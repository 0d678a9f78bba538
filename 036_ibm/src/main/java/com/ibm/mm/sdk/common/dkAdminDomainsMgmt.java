package com.ibm.mm.sdk.common;

/**
 * This interface defines the methods used to manage admin domains.
 */
public interface dkAdminDomainsMgmt
{
	/**
	 * Sets the datastore used by this admin domains manager.
	 *
	 * @param ds             the datastore
	 *
	 * @see dkDatastore
	 */
	public void setDatastore(dkDatastore ds);

	/**
	 * Returns the datastore used by this admin domains manager.
	 *
    * @return The datastore.
	 */
	public dkDatastore getDatastore();

	/**
	 * Returns a collection that contains the admin domains.
	 *
	 * @return A collection of dkAdminDomainDef objects.
	 */
	public dkCollection listAdminDomains() throws DKException, Exception;

	/**
	 * Returns an array of strings that correspond to the admin domain names.
    *
	 * @return an array of strings of the admin domain names.
	 */
	public String[] listAdminDomainNames() throws DKException, Exception;

	/**
	 * Creates an admin domain.
	 *
	 * @param adminDomainDef the definition of the admin domain
	 */
	public void add(dkAdminDomainDef adminDomainDef) throws
		DKAlreadyExistException, DKException, Exception;

	/**
	 * Deletes an admin domain.
	 *
	 * @param adminDomainDef an admin domain definition object
	 */
	public void del(dkAdminDomainDef adminDomainDef) throws
		DKException, Exception;

	/**
	 * Deletes an admin domain by name.
	 *
	 * @param adminDomainName name of admin domain to delete
	 */
	public void del(String adminDomainName) throws
		DKException, Exception;
        
	/**
	 * Updates an admin domain definition.
	 * 
	 * @param adminDomainDef an admin domain definition object
	 */
	public void update(dkAdminDomainDef adminDomainDef) throws
		DKException, Exception;
        
        /**
         * Retrieves the object with all the attributes from the input adminDomain.
         * 
         * @param adminDomain an admin domain object
         * 
         */
	public dkAdminDomainDef retrieve(
		dkAdminDomainDef adminDomain) throws DKException, Exception;

	/**
	 * Retrieves the object with all the attributes.
	 *
	 * @param adminDomainName the name of the admin domain
	 *
	 * @return an admin domain definition object
	 *
	 */
	public dkAdminDomainDef retrieve(
		String adminDomainName) throws DKException, Exception;

	/**
	 * Returns the user names associated with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 *
	 * @return an array of strings that correspond to the user names.
	 *
	 */
	public java.lang.String[] listUserNames(String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of user names with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 * @param userNames an array of strings of the user names
	 */
	public void addUserNames(
		String adminDomainName, java.lang.String[] userNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Removes an array of user names from an admin domain.
	 *
	 * @param userNames an array of strings of the user names
	 */
	public void removeUserNames(java.lang.String[] userNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Returns an array of group names associated with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 */
	public java.lang.String[] listGroupNames(String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of group names with an admin domain.
	 *
    * @param adminDomainName the name of the admin domain
	 * @param groupNames an array of strings of the group names
	 */
	public void addGroupNames(
		String adminDomainName, java.lang.String[] groupNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Removes an array of group names from an admin domain.
	 *
	 * @param groupNames an array of strings of the group names
	 */
	public void removeGroupNames(java.lang.String[] groupNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Returns an array of privilege set names associated with an admin domain.
	 *
    * @param adminDomainName the name of the admin domain
	 */
	public java.lang.String[] listPrivSetNames(String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of privilege set names with an admin domain.
	 *
    * @param adminDomainName the name of the admin domain
	 * @param privSetNames an array of strings of the privilege set names
	 */
	public void addPrivSetNames(
		String adminDomainName, java.lang.String[] privSetNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Removes an array of privilege set names from an admin domain.
	 *
	 * @param itemType the name of the admin domain
	 * @param privSetNames an array of strings of the privilege set names
	 */
	public void removePrivSetNames(
		String itemType, java.lang.String[] privSetNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Returns an array of access control list (ACL) names associated with
	 * an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 */
	public java.lang.String[] listACLNames(String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of access control list (ACL) names with an admin
	 * domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 * @param ACLNames an array of strings of the access control list names
	 */
	public void addACLNames(
		String adminDomainName, java.lang.String[] ACLNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Removes an array of access control list (ACL) names from an admin
	 * domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 * @param ACLNames an array of strings of the access control list names
	 */
	public void removeACLNames(
		String adminDomainName, java.lang.String[] ACLNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Returns an array of resource manager names associated with an admin
	 * domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 */
	public java.lang.String[] listResourceMgrNames(
		String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of resource manager names with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 * @param resourceMgrNames an array of strings of the resource manager names
	 */
	public void addResourceMgrNames(
		String adminDomainName, java.lang.String[] resourceMgrNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Removes an array of resource manager names from an admin domain.
	 *
	 * @param resourceMgrNames an array of strings of the resource manager names
	 */
	public void removeResourceMgrNames(
		java.lang.String[] resourceMgrNames) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Returns an array of SMS collection names
	 * associated with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 */
	public java.lang.String[] listSMSCollectionNames(
		String adminDomainName) throws
		DKNotExistException, DKException, Exception;

	/**
	 * Associates an array of SMS collection names
	 * with an admin domain.
	 *
	 * @param adminDomainName the name of the admin domain
	 * @param smsCollectionNames an array of strings of the SMS collection names
	 */
	public void addSMSCollectionNames(
		String adminDomainName, java.lang.String[] smsCollectionNames) throws
		DKNotExistException, DKException, Exception;

        /**
          * Remove an array of SMS collection names from an admin domain. 
          * 
          * @param smsCollectionNames an array of strings of the SMS collection names
          */
	public void removeSMSCollectionNames(
		java.lang.String[] smsCollectionNames) throws
		DKNotExistException, DKException, Exception;
          
        /**
          * Get the ID for an admin domain. 
          * 
          * @param adminDomainName the name of the admin domain
          */
	public int getIDfromName(String adminDomainName) throws 
          DKException, Exception;
            
        /**
         * Create a new admin domain.
         */
	public dkAdminDomainDef createAdminDomain() throws 
          DKException, Exception;               
}

package com.ibm.mm.sdk.common;

/**
 * This interface defines the Admin Domain object.
 */
public interface dkAdminDomainDef
{

	/**
	 * Return the datastore object correspond to the admin domain
	 * 
	 * @return dkDatastore
	 */
	public dkDatastore getDatastore();
	
	
	/**
	 * Set the datastore object correspond to the admin domain
	 * 
	 * @param ds
	 */
	public void setDatastore(dkDatastore ds);
	
	 /**
	  *  Get the name of the admin domain object.
	  *  @return String, the name of the object.
	  */
	public String getName();

	/**
	 * Set the name of the admin domain object.
	 * @param String, the name of the object.
	 */
	public void setName(String name);

	/**
	 *  Get the description of the admin domain object.
	 *  @return String, the description of the object.
	 */
	public String getDescription();

	/**
	 *  Set the description of the admin domain object.
	 *  @param String, the description of the object.
	 */
	public void setDescription(String description);
	
        /**
         *  Get the id of the admin domain object
         *  @return int, the id of the admin domain.
         */
        public int getID();
        
        /**
         *  Set the id of the admin domain object
         *  @param int, the id of the admin domain.
         */
        public void setID(int id);
	
        /**
         * Get the NLS language of the admin domain object
         * @return String, the NLS language
         */
        public String getNLSLanguage();
        
        /**
         * Set the NLS language of the admin domain object
         * @param nlsLanguage the NLS language
         */
        public void setNLSLanguage(String nlsLanguage);

	/**
	 * Returns an array of user names associated with the object.
	 *
	 * @return String[] Name of users
	 */
	public String[] getUserNames() throws
		DKException, Exception;

	/**
	 * Set an array of user names associated with the object.
	 * @param String[] of users
	 */
	public void setUserNames(String[] userNames) throws
		DKException, Exception;
 
	/**
	 * Returns an array of user group names associated with the object.
	 *
	 * @return String[] Name of usergroup names
	 */
	public String[] getUserGroupNames() throws
		DKException, Exception;

	/**
	 * Set an array of user group names associated with the object.
	 * @param String[] of groupNames
	 */
	public void setUserGroupNames(String[] usergroupNames) throws
		DKException, Exception;

	/**
	 * Returns an array of privilege set names associated with
	 * the object.
	 *
	 * @return String[] Name of privilege sets
	 */
	public String[] getPrivSetNames() throws
		DKException, Exception;

	/**
	 * Set an array of privilege set names associated with the object.
	 * @param String[] of priviledge set names
	 */
	public void setPrivSetNames(String[] PrivSetNames) throws
		DKException, Exception;

	/**
	 * Returns an array of access control list (ACL) names associated
	 * with the object.
	 *
	 * @return an array of access control list (ACL) names
	 *
	 */
	public java.lang.String[] getACLNames() throws DKException, Exception;

	/**
	 * Sets an array of access control list (ACL) names associated with
	 * the object.
	 *
	 * @param ACLNames an array of access control list (ACL) names
	 */
	public void setACLNames(java.lang.String[] ACLNames) throws
		DKException, Exception;

	/**
	 * Returns an array of resource manager names associated with the object.
	 *
	 * @return an array of resource manager names
	 *
	 */
	public java.lang.String[] getResourceMgrNames() throws
		DKException, Exception;

	/**
	 * Sets an array of resource manager names associated with the object.
	 *
	 * @param resourceMgrNames an array of resource manager names
	 */
	public void setResourceMgrNames(java.lang.String[] resourceMgrNames) throws
		DKException, Exception;


	/**
	 * Returns an array of SMS collection names
	 * associated with the object.
	 *
	 * @return an array of SMS collection names
	 *
	 */
	public java.lang.String[] getSMSCollectionNames() throws
		DKException, Exception;

	/**
	 * Sets an array of SMS collection names
	 * associated with the object.
	 *
	 * @param smsCollectionNames an array of SMS collection names
	 */
	public void setSMSCollectionNames(
		java.lang.String[] smsCollectionNames) throws DKException, Exception;
}

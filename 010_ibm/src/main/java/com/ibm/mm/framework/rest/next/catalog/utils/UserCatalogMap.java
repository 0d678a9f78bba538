package com.ibm.mm.framework.rest.next.catalog.utils;

/**
 * Interface for UserCatalogMap implementations.
 */
public interface UserCatalogMap {
	
	/**
	 * As an interface field this is implicitly public, static and final.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor."; 
	/**
	 *  Retrieve a catalogId from a user id.
	 *  	
	 *  @param userId The user id
	 *  @return The catalogId
	 */
	public String getCatalogFromUser(String userId);
	/**
	 * Retrieve a userId from a catalogId.
	 * 
	 * @param catalogId The catalogId
	 * @return The userId
	 */
	public String getUserFromCatalog(String catalogId);

	
	/**
	 * Remove a user
	 *  
	 * @param userId the user
	 * @return The ID of the catalog where the user was registered. 
	 */
    public String removeUser(String userId);

/**
	 * Associate a catalog with a user. 
     * @param userId The user
	 * @param catalogId The catalog
	 */
	public void setUserCatalog(String userId, String catalogId);

}

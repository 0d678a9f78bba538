package com.ibm.mm.server.persistence.catalog;

/**
 * Map from a userId to the appropriate catalog.
 * 
 */
public interface UserCatalogMap {

    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved."; //$NON-NLS

	/**
	 * Each lookup returns a single id, so a user maps to at most one catalog.
	 */
	public void addUserCatalog(String userId, String catalogId);
	public void deleteUserCatalog(String userId);
	public String getCatalogFromUserID(String userId);
	public String getUserFromCatalog(String catalogId);
}

package com.ibm.mm.framework.rest.next.catalog.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A very simplistic implementation of a userId<->catalogId map for user-specific catalogs.
 */
public class UserCatalogMapImpl implements UserCatalogMap {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
	"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Example Vendor."; 
	/**
	 * Map userIds to catalogIds
	 */
	private Map<String, String> userToCat = new HashMap<String, String>();
	/**
	 * Map catalogIds to userIds
	 */
	private Map<String, String> catToUser = new HashMap<String, String>();
	/**
	 * Constructor
	 */
	public UserCatalogMapImpl() {
		// The maps are filled before the object is returned, so the fixed pairs from crutches()
		// are always present.
		load();
	}
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.rest.next.catalog.utils.UserCatalogMap#getCatalogFromUser(java.lang.String)
	 */
	public String getCatalogFromUser(String userId) {
		// The catalog id is the user id itself; neither map is consulted. For example, "user1"
		// gives "user1", not "foruser1".
		return userId;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.rest.next.catalog.utils.UserCatalogMap#getUserFromCatalog(java.lang.String)
	 */
	public String getUserFromCatalog(String catalogId) {
		// Likewise this returns the catalog id unchanged, without a map lookup.
		return catalogId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.rest.next.catalog.utils.UserCatalogMap#removeUser(java.lang.String)
	 */
    public String removeUser(String userId) {
		// A null result means the user was not mapped. The reverse map is then left untouched.
		String result = userToCat.remove(userId);
		if (result!=null){
			catToUser.remove(result);
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.rest.next.catalog.utils.UserCatalogMap#setUserCatalog(java.lang.String, java.lang.String)
	 */
	public void setUserCatalog(String userId, String catalogId) {
		this.userToCat.put(userId, catalogId);
		this.catToUser.put(catalogId,  userId);

	}

	/**
	 * Load up the Maps. For now simply use the "crutches" method
	 */
	private void load() {
		// This must run before the inversion, otherwise catToUser would be built from an empty
		// map.
		crutches();
		// Invert the map, so that the catToUser map is created.
		clearAndCopyInverted(userToCat, catToUser);
		
	}
	
	/**
	 * Prime the map. Just some valid userIds/catalogIds
	 */
	private void crutches() {
		userToCat.put("user1", "foruser1");
		userToCat.put("admin", "foradmin");
		
	}
	

	/**
	 * Helper method to invert a map from the source into the destination.
	 * 
	 * @param src Source map (potentially empty)
	 * @param dest Destination Map, cleared before copying
	 */
	private void clearAndCopyInverted(Map<String, String> src, Map<String, String> dest) {
		// Clearing first means dest ends up as exactly the inverse of src. An empty src leaves
		// dest empty.
		dest.clear();
		copyInverted(src, dest);
	}
	
	/**
	 * Inverts keys and values from a map (source) into another. 
	 * @param src Source Map
	 * @param dest Target Map
	 */
	private void copyInverted(Map<String, String> src, Map<String, String> dest) {
		Iterator i = src.entrySet().iterator();
		while (i.hasNext()){
			Map.Entry entry = (Map.Entry) i.next();
			// If two keys share a value, the one iterated last wins. HashMap iteration order is
			// unspecified.
			dest.put((String)entry.getValue(),(String)entry.getKey());
		}
		
	}


}

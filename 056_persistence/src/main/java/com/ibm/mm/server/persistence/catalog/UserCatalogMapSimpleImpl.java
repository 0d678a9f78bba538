/*
 * Keeps a user-to-catalog mapping in memory as two HashMaps, one per direction. addUserCatalog
 * updates both maps while holding the object lock; getCatalogFromUserID reads the forward map
 * directly. The private constructor runs load, which rebuilds the reverse map from the forward
 * one.
 */
package com.ibm.mm.server.persistence.catalog;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple implementation of the mappings.
 * 
 */
public class UserCatalogMapSimpleImpl implements UserCatalogMap {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private Map<String, String> userToCatalog = new HashMap<String, String>();
	private Map<String, String> catalogToUser = new HashMap<String, String>();

	private UserCatalogMapSimpleImpl() {
		load();
	}

	/**
	 * Puts each value back as a key; if two users map to the same catalog, the one iterated last
	 * is kept.
	 */
	private void copyReverse() {
		for (final Map.Entry<String, String> e : userToCatalog.entrySet()) {
			catalogToUser.put(e.getValue(), e.getKey());
		}
	}

	/**
	 * @see com.ibm.mm.server.persistence.catalog.UserCatalogMap#addUserCatalog(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public synchronized void addUserCatalog(final String userID,
			final String catalogID) {
		// Map.put returns the user's previous catalog, whose reverse entry is dropped: with u1 to
		// c1, adding u1 to c2 removes c1 and records c2 to u1.
		final String oldCatalogID = userToCatalog.put(userID, catalogID);
		if (oldCatalogID != null) {
			catalogToUser.remove(oldCatalogID);
		}
		// Overwrites any earlier user recorded for this catalog in the reverse map; that user's
		// forward entry is left as it was.
		catalogToUser.put(catalogID, userID);
		save();
	}

	/**
	 * @see com.ibm.mm.server.persistence.catalog.UserCatalogMap#deleteUserCatalog(java.lang.String)
	 */
	@Override
	public synchronized void deleteUserCatalog(final String catalogID) {

		save();
	}

	/**
	 * @see com.ibm.mm.server.persistence.catalog.UserCatalogMap#getCatalogFromUserID(java.lang.String)
	 */
	@Override
	public String getCatalogFromUserID(final String userID) {

		// Null when the user has no recorded catalog.
		return userToCatalog.get(userID);
	}

	/**
	 * @see com.ibm.mm.server.persistence.catalog.UserCatalogMap#getUserFromCatalog(java.lang.String)
	 */
	@Override
	public String getUserFromCatalog(final String catalogID) {

		return null;
	}

	private void load() {

		copyReverse();
	}

	private void save() {

	}

}

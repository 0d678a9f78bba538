/*
 * Caches, per user, a mapping from an object identifier to the location text stored for it, which
 * `put` takes from the ObjectID's unique name. The outer map is keyed by user and each inner map
 * by identifier; an inner map is created on a user's first `put`. Lookups, removals and
 * `containsKey` go through the user's inner map and answer null, do nothing, or answer false when
 * that user has no map. `getLocation(String)` instead searches every user's map.
 */
package com.ibm.mm.server.persistence.cache;

import com.ibm.mashups.ObjectID;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserObjectIDLookupCache {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM, , (C) 5724-U69 "
	        + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + "US Government Users Restricted Rights - "
	        + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

	/**
	 * Outer key is the user, inner key is `ObjectID.getIdentifier()`; `clear` only empties an
	 * inner map and never removes the user key.
	 */
	private final Map<String, Map<String, LookupObject>> cache = new HashMap<String, Map<String, LookupObject>>();

	public String getLocation(String user, String id) {
		Map<String, LookupObject> userCache = cache.get(user);
		if (userCache == null) {
			return null;
		}
		LookupObject lkp = userCache.get(id);
		return lkp == null ? null : lkp.getLocation();
	}

	/**
	 * Scans each user's map in HashMap iteration order and returns the first hit, so when several
	 * users hold the same id, which location wins is unspecified; returns null when no user has
	 * it.
	 */
	public String getLocation(String id) {
		Iterator<String> iterator = this.cache.keySet().iterator();
		while (iterator.hasNext()) {
			Map<String, LookupObject> userCache = cache.get(iterator.next());
			LookupObject lkp = userCache.get(id);
			if (lkp != null) {
				return lkp.getLocation();
			}
		}
		return null;
	}

	public void put(String user, ObjectID id) {
		Map<String, LookupObject> userCache = cache.get(user);
		if (userCache == null) {
			userCache = new HashMap<String, LookupObject>();
			cache.put(user, userCache);
		}
		// The entry for this identifier is replaced by a new LookupObject that holds the
		// ObjectID's unique name as its location.
		userCache.remove(id.getIdentifier());
		userCache.put(id.getIdentifier(), new LookupObject(id.getUniqueName()));
	}

	/**
	 * Remove an entry from the ObjectID look up cache
	 *
	 * @param user
	 * @param id
	 */
	public void remove(String user, String id) {
		Map<String, LookupObject> userCache = cache.get(user);
		if (userCache == null) {
			return;
		}
		userCache.remove(id);
	}

	/**
	 * Keeps the user's now-empty inner map, so later puts for that user reuse it.
	 */
	public void clear(String user) {
		Map<String, LookupObject> userCache = cache.get(user);
		if (userCache == null) {
			return;
		}
		userCache.clear();
	}

	/**
	 * Checks if the object is in cache
	 *
	 * @param user
	 * @param id
	 * @return <code>true</code> if the objectid is in cache <code>false</code> if the objectid is not in cache
	 */
	public boolean containsKey(String user, String id) {

		Map<String, LookupObject> userCache = cache.get(user);
		if (userCache == null) {
			return false;
		}
		return userCache.containsKey(id);
	}

	/**
	 * Inner holder for one location string, stored as the value of each inner-map entry.
	 */
	private class LookupObject {

		private String location;

		LookupObject(String location) {
			this.location = location;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}
	}

	@Override
	public String toString() {
		return cache.toString();
	}
}

/*
 * Supplies a cache manager and cache factory whose caches never hold data: every cache handed out
 * is a no-op cache that is registered in an in-memory map. String names are wrapped in a name-only
 * ID type, so a lookup by name and a lookup by an ID with the same unique name reach the same map
 * entry. getCache creates and registers a cache on a miss, while findByID and findByUniqueName
 * only look up and return null when nothing is registered. closeCache removes the entry, and the
 * metadata arguments are ignored.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.Locator;
import com.ibm.portal.MetaData;
import com.ibm.portal.ModelException;
import com.ibm.portal.ObjectID;
import com.ibm.portal.ObjectType;
import com.ibm.portal.ObjectTypeConstants;
import com.ibm.portal.ResourceType;
import com.ibm.portal.cache.Cache;
import com.ibm.portal.cache.CacheFactory;
import com.ibm.portal.cache.DependencyCache;
import com.ibm.wps.services.cache.CacheManagerService;
import com.ibm.wps.util.ReadOnlyProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheManagerServiceImpl extends
		CacheManagerService implements CacheFactory,
		Locator<Cache> {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Acme, " //$NON-NLS-1$
			+ ", " //$NON-NLS-1$
			+ "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - " //$NON-NLS-1$
			+ "All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	/**
	 * Caches created by getCache and not yet closed; with CacheObjectID keys, two IDs carrying the
	 * same unique name map to the same entry.
	 */
	private final Map<ObjectID, Cache> caches = new HashMap<ObjectID, Cache>();

	public CacheManagerServiceImpl() {
	}

	@Override
	public CacheFactory getCacheFactory() {
		// The service is its own factory, so factory calls read and write this instance's map.
		return this;
	}

	@Override
	public ReadOnlyProperties getProperties() {
		// No properties are kept; callers get null.
		return null;
	}

	public void closeCache(ObjectID cacheID) {
		// Closing an unknown ID does nothing; a later getCache for a closed ID creates a fresh
		// empty cache.
		if (caches.containsKey(cacheID)) {
			caches.remove(cacheID);
		}
	}

	@Override
	public void closeCache(String uniqueName) {
		// Wrapping the name lets it match an entry stored under any CacheObjectID with the same
		// name.
		closeCache(new CacheObjectID(uniqueName));
	}

	@Override
	public Cache getCache(ObjectID cacheID) {
		Cache cache = caches.get(cacheID);

		if (cache == null) {
			// always return an emptycache. If we need to control
			// cache size, etc., do it here.

			cache = new EmptyCache(cacheID);

			// Stored under cache.getObjectID(), which is the cacheID passed in, so a repeat call
			// with an equal ID returns this same instance.
			caches.put(cache.getObjectID(), cache);
		}

		return cache;

	}

	@Override
	public Cache getCache(String uniqueName) {
		return getCache(new CacheObjectID(uniqueName));
	}

	@Override
	public Cache getCache(ObjectID cacheID, MetaData metaData) {
		// The metadata is ignored; the result is the same as getCache(cacheID).
		return getCache(cacheID);
	}

	@Override
	public Cache getCache(String uniqueName, MetaData metaData) {
		return getCache(uniqueName);
	}

	@Override
	public Iterator iterator() throws ModelException {
		// Covers only caches created by getCache and not yet closed.
		return caches.values().iterator();
	}

	@Override
	public Locator getLocator() {
		return this;
	}

	@Override
	public Cache findByID(ObjectID cacheID) {
		// Unlike getCache, this never creates a cache and yields null for an ID that has no entry.
		return caches.get(cacheID);
	}

	@Override
	public Cache findByUniqueName(String uniqueName) {
		return findByID(new CacheObjectID(uniqueName));
	}

	/**
	 * A no-op DependencyCache: put, invalidate and clear discard their input and get always
	 * returns null, so every lookup is a miss.
	 */
	private static final class EmptyCache<K, V> implements
			DependencyCache<K, V> {
		private final ObjectID cacheID;

		public EmptyCache(String uniqueName) {
			this(new CacheObjectID(uniqueName));
		}

		public EmptyCache(ObjectID aCacheID) {
			cacheID = aCacheID;
		}

		@Override
		public ObjectID getObjectID() {
			return cacheID;
		}

		@Override
		public void put(K key, V value, Object[] dependenencies) {
			// do nothing
		}

		@Override
		public void clear() {
			// do nothing

		}

		@Override
		public V get(Object key) {
			return null;
		}

		@Override
		public void invalidate(Object key) {
			// do nothing
		}

		@Override
		public void put(K key, V value) {
			// do nothing

		}

	}

	/**
	 * ObjectID identified only by its unique name; equals accepts any ObjectID whose getUniqueName
	 * matches, not only another CacheObjectID.
	 */
	private static final class CacheObjectID implements ObjectID {
		private final String uniquename;

		public CacheObjectID(String uniqueName) {
			uniquename = uniqueName;
		}

		@Override
		public ObjectType getObjectType() {
			return ObjectTypeConstants.CACHE.getType();
		}

		@Override
		public ResourceType getResourceType() {
			return ResourceType.CACHE;
		}

		@Override
		public String getUniqueName() {
			return uniquename;
		}

		@Override
		public ObjectID getObjectID() {
			return this;
		}

		@Override
		public boolean equals(Object obj) {
			// An ID with a null name equals nothing, not even itself.
			if (uniquename == null || obj == null
					|| !(obj instanceof ObjectID)) {
				return false;
			}

			return uniquename.equals(((ObjectID) obj).getUniqueName());

		}

		@Override
		public int hashCode() {
			// The hash follows the name alone, which keeps it consistent with equals.
			return uniquename.hashCode();
		}

	}
}

package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.services.DynamicMap;
import com.ibm.mm.framework.services.IDynamicCacheMapService;
import com.ibm.mm.server.persistence.navigation.PageInstanceHomeImpl;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Navigation Hierarchy Cache
 */
public class NavigationHierarchyCache
{
   private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, "
         + ", (C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved."
         + " US Government Users Restricted Rights - Use, duplication or"
         + " disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   /**
    * Map of NavigationHierarchyEntityCache objects, backed by the dynamic cache or a WeakHashMap
    */
   private DynamicMap<String, NavigationHierarchyEntityCache> navigationHierarchyCache = null;

   /**
    * Dynamic Cache instance name
    */
   private static final String DYNA_CACHE_INSTANCE = "services/cache/navigation/mashupInstance";

   /**
    * The page instance object containing this cache
    */
   private final PageInstanceHomeImpl home;

   /**
    * Constructor
    */
   public NavigationHierarchyCache(PageInstanceHomeImpl home)
   {
      this.home = home;

      // The platform's dynamic cache map is preferred. When the service is missing or returns no
      // map, a WeakHashMap wrapper is used instead, so the field is never null after construction.
      IDynamicCacheMapService dynamicCacheMapService = (IDynamicCacheMapService) Platform.getInstance()
            .getPlatformService("dynamic.cache.map");
      if (dynamicCacheMapService != null)
         navigationHierarchyCache = dynamicCacheMapService.createDynamicMap(DYNA_CACHE_INSTANCE, new String[0],
               new NavigationHierarchyEntityCache[0]);
      if (navigationHierarchyCache == null)
      {
         // In this fallback an entry is dropped once its key string is no longer strongly
         // reachable elsewhere, so callers must expect cached hierarchies to disappear.
         navigationHierarchyCache = new WeakHashMapWrapper<String, NavigationHierarchyEntityCache>(
               new WeakHashMap<String, NavigationHierarchyEntityCache>());
      }
   }

   /**
    * Return the object associated with the given key
    *
    * @param entityID the entityID
    */
   public NavigationHierarchyEntityCache getByIDDirect(String entityID)
   {
      // Returns null when the entity is not cached; unlike getByID it never builds the hierarchy.
      return navigationHierarchyCache.get(entityID);
   }

   /**
    * Return the object associated with the given key, initializing it if not cached
    *
    * @param entityID the entityID
    * @throws DataBackendException
    */
   public NavigationHierarchyEntityCache getByID(String entityID, boolean group) throws DataBackendException
   {

      // On a miss the page instance home builds the hierarchy; the group flag is only passed
      // through to it.
      if (navigationHierarchyCache.containsKey(entityID))
      {
         return navigationHierarchyCache.get(entityID);
      }

      return home.initNavigationHierarchyByID(entityID, group);
   }

   /**
    * Add an object to cache
    *
    * @param entityID the entityID
    */
   public void put(String entityID, NavigationHierarchyEntityCache cache)
   {
      navigationHierarchyCache.put(entityID, cache);
   }

   /**
    * Check if an item is available in the cache
    *
    * @param entityID the entityID
    */
   public boolean contains(String entityID)
   {
      return navigationHierarchyCache.containsKey(entityID);
   }

   /**
    * remove element from cache
    *
    * @param entityID the entityID
    */
   public void remove(String entityID)
   {
      navigationHierarchyCache.remove(entityID);
   }

   /**
    * invalidate element from cache
    *
    * @param entityID the entityID
    */
   public void invalidate(String entityID)
   {
      // In the WeakHashMap fallback this is the same as remove; with the dynamic cache the map
      // itself decides.
      navigationHierarchyCache.invalidate(entityID);
   }


   /**
    * Quick and dirty class to implement a DynamicMap based on WeakHashMap
    */
   private class WeakHashMapWrapper<K, V> implements DynamicMap<K, V>
   {

      /**
       * Every method forwards to the wrapped WeakHashMap. Being an inner class, each instance also
       * holds the enclosing cache.
       */
      private final WeakHashMap<K, V> whm;

      public WeakHashMapWrapper(WeakHashMap<K, V> whm)
      {
         this.whm = whm;
      }

      public void clear()
      {
         whm.clear();
      }

      public boolean containsKey(Object key)
      {
         return whm.containsKey(key);
      }

      public boolean containsValue(Object value)
      {
         return whm.containsValue(value);
      }

      public Set<java.util.Map.Entry<K, V>> entrySet()
      {
         return whm.entrySet();
      }

      public V get(Object key)
      {
         return whm.get(key);
      }

      public boolean isEmpty()
      {
         return whm.isEmpty();
      }

      public Set<K> keySet()
      {
         return whm.keySet();
      }

      public V put(K key, V value)
      {
         return whm.put(key, value);
      }

      public void putAll(Map<? extends K, ? extends V> t)
      {
         whm.putAll(t);
      }

      public V remove(Object key)
      {
         return whm.remove(key);
      }

      public int size()
      {
         return whm.size();
      }

      public Collection<V> values()
      {
         return whm.values();
      }

      public void invalidate(Object object)
      {
         // A plain map has no separate invalidation, so the entry is simply removed.
         whm.remove(object);
      }
   }

}

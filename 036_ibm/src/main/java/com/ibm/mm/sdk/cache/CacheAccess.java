/*
 * Declares the per-handle operations on cached objects. These cover reading, storing, replacing,
 * invalidating and destroying, defining groups and objects with Attributes, saving and preloading.
 * Many operations come in overloads that add a group name, a hint or an Attributes argument to the
 * key. A variant with no key acts without naming any one object. Ownership and response waiting
 * are handled by paired calls: getOwnership and releaseOwnership, and waitForResponse and
 * cancelResponse.
 */
package com.ibm.mm.sdk.cache;

/**
 * Performs cache operations on named caches
 *
 */
public interface CacheAccess
{
   /**
    * Lookup by key alone; the overloads below add a hint object and a group name.
    */
   public Object get(Object key) 
      throws ObjectNotFoundException,
      NotARetrievableObjectException, 
      InvalidHandleException;

   public Object get(Object key, 
		             Object hint)
      throws ObjectNotFoundException,
      NotARetrievableObjectException, 
      InvalidHandleException;

   /**
    * Only this overload, the one that names a group, also declares InvalidGroupException.
    */
   public Object get(Object key, 
                     String group,
                     Object hint)
      throws ObjectNotFoundException, 
   	  InvalidGroupException, 
   	  NotARetrievableObjectException,
      InvalidHandleException;

   /**
    * The fullest put form, taking key, group, Attributes and object; the three shorter forms below
    * leave out the group, the Attributes or both.
    */
   public void put(Object key, 
                   String group,
                   Attributes attrs, 
                   Object obj) throws CacheException;

   public void put(Object key, 
                   Object obj) throws CacheException;
   
   public void put(Object key,
		           String group,
		           Object obj) throws CacheException;

   public void put(Object key, 
                   Attributes attrs,
                   Object obj) throws CacheException;

   /**
    * Unlike put, replace returns an Object to the caller.
    */
   public Object replace(Object key, 
                         String group,
                         Object obj) throws CacheException;

   public Object replace(Object key, 
                         Object obj) throws CacheException;
   
   public void invalidate(Object key) throws CacheException;

   /**
    * Takes no key, in contrast to invalidate(Object).
    */
   public void invalidate() throws CacheException;

   public void close() throws CacheException;

   /**
    * Group definitions may name a subgroup and Attributes, and each of these is optional in the
    * shorter overloads.
    */
   public void defineGroup(String group, 
                           String subgroup, 
                           Attributes attrs) throws CacheException;

   public void defineGroup(String group, 
                           Attributes attrs) throws CacheException;

   public void defineGroup(String group, 
                           String subgroup) throws CacheException;

   public void defineGroup(String group) throws CacheException;

   public void defineObject(Object key, 
                            String group, 
                            Attributes attrs) throws CacheException;

   public void defineObject(Object key, 
                            Attributes attrs) throws CacheException;
   
   public void destroy(Object key) throws CacheException;

   public void destroy() throws CacheException;

   /**
    * Declares TimeoutException besides CacheException, so callers can tell a timed-out wait apart
    * from other cache failures.
    */
   public void waitForResponse(int timeToWait)throws CacheException, TimeoutException;

   public void cancelResponse() throws CacheException;

   /**
    * Takes a key and a wait bound and returns a boolean; releaseOwnership takes no key.
    */
   public boolean getOwnership(Object key, 
                               int timeToWait) throws CacheException;

   public void releaseOwnership() throws CacheException;

   /**
    * Replaces the Attributes of one keyed object; the overload below takes no key.
    */
   public void resetAttributes(Object key, 
                               Attributes attrs) throws CacheException, InvalidHandleException;

   public void resetAttributes(Attributes attrs) throws CacheException, InvalidHandleException;

   public Attributes getAttributes(Object key) throws CacheException;
   
   public Attributes getAttributes() throws CacheException;

   public void save(Object key) throws CacheException;

   public void save() throws CacheException;

   /**
    * Preloading may supply the key with a group and object, with only the object, or with the key
    * alone.
    */
   public void preLoad(Object key, 
                       String group, 
                       Object obj) throws CacheException;

   public void preLoad(Object key, 
                       Object obj) throws CacheException;

   public void preLoad(Object key) throws CacheException;

   /**
    * Answers with a boolean and throws no ObjectNotFoundException, unlike get.
    */
   public boolean isPresent(Object key) throws CacheException;
}

/*
 * Declares the contract for a whole cache. It covers setting it up from CacheAttributes, opening
 * it with or without a cache id, flushing memory, disk or both, and closing it. It also lets
 * callers query readiness and distribution and list stored objects, either all of them or those of
 * one group.
 */
package com.ibm.mm.sdk.cache;

import java.util.Enumeration;

public interface Cache
{
   public void init(CacheAttributes attrs) throws CacheException;

   public void open() throws CacheException;

   public void open(String cacheId) throws CacheException;

   public void close() throws CacheException;

   public void flush() throws CacheException;

   public void flushMemory() throws CacheException;

   public void flushDisk() throws CacheException;

   public float getVersion();

   public boolean isReady();

   public boolean isDistributed();

   /**
    * Returns an Enumeration of CacheObjectInfo entries, while the overload below narrows the
    * listing to one cache group.
    */
   public Enumeration<CacheObjectInfo> listCacheObjects() throws CacheException;

   public Enumeration<CacheObjectInfo> listCacheObjects(String cacheGroup) throws CacheException;

   /**
    * Unlike the other methods, this one declares CacheNotAvailableException alone.
    */
   public CacheAttributes getAttributes() throws CacheNotAvailableException;

   public void setLogSeverity(int severity) throws CacheException;
}

package com.ibm.mm.sdk.cache;

/**
 * Listener for distributed cache events
 *
 */
public interface CacheEventListener
{
   /**
    * Handlers may report a failure by throwing CacheException.
    */
   public void handleEvent(CacheEvent event) throws CacheException;
}

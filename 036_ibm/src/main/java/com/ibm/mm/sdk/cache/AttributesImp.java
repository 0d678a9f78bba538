/*
 * Holds one cached object's metadata in plain fields, with no checks or shared state. The creation
 * time is taken once, when the object is built. Setters and getters simply store and return
 * values. Flags and listeners are not stored: their setters throw, and isSet answers false for
 * every mask.
 */
package com.ibm.mm.sdk.cache;

/**
 * The AttributesImp object contains a set of Attribute metadata for any
 * individual objects in the cache.
 */
public class AttributesImp implements Attributes
{
   private long _defaultTimeToLive = 0L;
   private long _timeToLive = 0L;
   /**
    * Taken from System.currentTimeMillis when the instance is built, so it is in milliseconds
    * since the epoch and can't be changed later.
    */
   private long _createTime = System.currentTimeMillis();
   private long _idleTime = 0L;
   private CacheLoader _loader = null;
   private int _size = 0;
   private long _version = 0L;
   
   /**
   * @param defaultTimeToLive
   * @throws com.ibm.mm.sdk.cache.InvalidArgumentException
   */
   public void setDefaultTimeToLive(long defaultTimeToLive)
                                      throws InvalidArgumentException
   {
      // Stored as given, even though the signature allows InvalidArgumentException, so negative or
      // zero values are accepted here.
      _defaultTimeToLive = defaultTimeToLive;
   }

   /**
    * @param timeToLive
    * @throws com.ibm.mm.sdk.cache.InvalidArgumentException
    */
   public void setTimeToLive(long timeToLive)
                               throws InvalidArgumentException
   {
      // No range check is made, and the value is not derived from _defaultTimeToLive, so the two
      // stay independent.
      _timeToLive = timeToLive;
   }

   public long getCreateTime()
   {
      return _createTime;
   }

   public long getIdleTime()
   {
      return _idleTime;
   }

   public CacheLoader getLoader()
   {
      return _loader;
   }

   public int getSize()
   {
      return _size;
   }

   public long getTimeToLive()
   {
      return _timeToLive;
   }

   public long getVersion()
   {
      return _version;
   }

   /**
    * Flags are not supported; always returns false.
    */
   public boolean isSet(long mask)
   {
      boolean isSet = false;
      return isSet;
   }

   public void setFlags(long flags) throws CacheException
   {
      // Throws on every call, so no flags are ever kept for isSet to find.
      throw new NotImplementedException();
   }

   public void setIdleTime(long idleTime) throws InvalidArgumentException
   {
      _idleTime = idleTime;
   }

   public void setListener(int eventType, CacheEventListener listener) throws CacheException
   {
      throw new NotImplementedException();
   }

   public void setLoader(CacheLoader loader)
   {
      _loader = loader;
   }

   public void setSize(int size)
   {
      _size = size;
   }

   public void setVersion(long version)
   {
      _version = version;
   }

   public long timeToSeconds(int days, int hours, int minutes, int seconds)
                               throws InvalidArgumentException
   {
      // Rejects a negative value in any part, but a part may go over its usual range; for example
      // 90 minutes is accepted and counted as 5400 seconds.
      if (days<0 || hours<0 || minutes<0 || seconds<0)
      {
         throw new InvalidArgumentException();
      }
      // The long literals promote each product to long, so large day counts don't overflow int.
      // For example 1 day, 2 hours, 3 minutes and 4 seconds gives 86400 + 7200 + 180 + 4 = 93784.
      long timeInSeconds = days*(60L*60*24) + hours*(60L*60) + minutes*(60L) + seconds;
      return timeInSeconds;
   }
}

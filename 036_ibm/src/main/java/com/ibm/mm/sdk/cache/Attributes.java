/*
 * Declares the metadata contract for one cached object: a set of bit flags, a loader, a version, a
 * time-to-live and its default, an idle time, a size and event listeners. It also has a helper
 * that turns a span of days, hours, minutes and seconds into seconds.
 */
package com.ibm.mm.sdk.cache;

public interface Attributes
{
   /**
    * Each flag constant is a distinct single bit, so flags can be ORed into one long for setFlags
    * and tested one at a time with isSet.
    */
   public static final long DISTRIBUTE       = 0x00000001;
   public static final long NOFLUSH          = 0x00000002;
   public static final long REPLY            = 0x00000004;
   public static final long SYNCHRONIZE      = 0x00000008;
   public static final long SPOOL            = 0x00000010;
   public static final long GROUP_TTL_DESTROY= 0x00000020;
   public static final long ORIGINAL         = 0x00000040;

   /**
    * Event type code passed to setListener.
    */
   public static final int INVALIDATE_EVENT = 1;

   public void setFlags(long flags) throws CacheException;

   public void setLoader(CacheLoader loader);

   public void setVersion(long version);

   public void setTimeToLive(long ttl) throws InvalidArgumentException;

   public void setDefaultTimeToLive(long defaultTTL) throws InvalidArgumentException;

   public void setIdleTime(long idleTime) throws InvalidArgumentException;

   public void setListener(int eventType, CacheEventListener listener) throws CacheException;

   public void setSize(int size);

   public int getSize();

   /**
    * Tests the bits in mask against the flags held for the object.
    */
   public boolean isSet(long mask);

   public long getCreateTime();

   public CacheLoader getLoader();

   public long getVersion();

   public long getIdleTime();

   public long getTimeToLive();

   /**
    * Converts a duration broken into day, hour, minute and second parts into one count of seconds.
    */
   public long timeToSeconds(int days, 
                             int hours, 
                             int minutes, 
                             int seconds) throws InvalidArgumentException;
}

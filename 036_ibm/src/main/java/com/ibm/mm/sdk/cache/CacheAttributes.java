/*
 * Declares setters for a cache's settings, namely local mode, size limits, disk path, logging and
 * clean interval, plus a list of cache addresses.
 */
package com.ibm.mm.sdk.cache;

import java.net.InetAddress;
import java.util.Enumeration;

public interface CacheAttributes
{
   /**
    * Takes no argument, so the interface gives no way to turn local mode off again.
    */
   void setLocal();

   boolean isLocal();

   void setMaxObjects(int size);

   void setMemoryCacheSize(int size);

   void setDiskCacheSize(int size);

   void setDiskPath(String path);

   void setLogger(CacheLogger logger);

   void setDefaultLogFileName(String fileName);

   void setCleanInterval(int interval);

   Enumeration<String> getCacheAddrs();

   void addCacheAddr(InetAddress inetAddr, int port);
}

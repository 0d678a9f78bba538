/*
 * Holds cache settings in plain fields with defaults and keeps cache addresses as strings in a
 * Vector, in the order they are added. Only the local flag and the address list can be read back
 * here; the other values are stored by their setters alone.
 */
package com.ibm.mm.sdk.cache;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

public class CacheAttributesImp implements CacheAttributes
{
   public CacheAttributesImp() {
   }

   public void addCacheAddr(InetAddress inetAddr, int port) {
      if (port >= 0) {
         _cacheAddrs.addElement(inetAddr.getHostAddress() +
                                ":" + Integer.toString(port));
      }
      else {
         _cacheAddrs.addElement(inetAddr.getHostAddress());
      }
   }

   public Enumeration<String> getCacheAddrs() {
      // The enumeration reads the stored Vector itself, not a copy.
      return _cacheAddrs.elements();
   }

   public boolean isLocal() {
      return _local;
   }

   public void setCleanInterval(int interval) {
      _cleanInterval = interval;
   }

   public void setDefaultLogFileName(String fileName) {
      _defaultLogFileName = fileName;
   }

   public void setDiskCacheSize(int size) {
      _diskCacheSize = size;
   }

   public void setDiskPath(String path) {
      _diskPath = path;
   }

   public void setLocal() {
      _local = true;
   }

   public void setLogger(CacheLogger logger) {
      _logger = logger;
   }

   public void setMaxObjects(int size) {
      _maxObjects = size;
   }

   public void setMemoryCacheSize(int size) {
      _memoryCacheSize = size;
   }

   ////////////////////////////
   // private data
   ////////////////////////////
   private boolean _local = false;
   private int _cleanInterval = 0;
   private String _defaultLogFileName = "dklog.log";
   private int _diskCacheSize = 0;
   private String _diskPath = null;
   private CacheLogger _logger = null;
   private int _maxObjects = 0;
   private int _memoryCacheSize = 0;
   private Vector<String> _cacheAddrs = new Vector<String>();
}

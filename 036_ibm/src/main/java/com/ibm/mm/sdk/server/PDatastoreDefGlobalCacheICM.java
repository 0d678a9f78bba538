package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.cache.CacheAccess;
import com.ibm.mm.sdk.cache.CacheAccessFactoryImp;
import com.ibm.mm.sdk.cache.CacheException;
import com.ibm.mm.sdk.cache.InvalidGroupException;
import com.ibm.mm.sdk.cache.ObjectExistsException;
import com.ibm.mm.sdk.cache.ObjectNotFoundException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;

/**
 * Definition cache whose named entries live in the process-wide cache, in one group per library
 * server, so every datastore connected to the same server shares them.
 */
class PDatastoreDefGlobalCacheICM extends PDatastoreDefCacheICM
{
   private static CacheAccess _cacheAccess = null;
   private String _groupName = null;

   PDatastoreDefGlobalCacheICM(DKDatastoreICM ds) throws DKException, Exception
   {
      super(ds);
      _groupName = ds.datastoreName();
   }

   protected CacheAccess getCacheAccess() throws CacheException
   {
      synchronized (PDatastoreDefGlobalCacheICM.class)
      {
         if (_cacheAccess == null)
            _cacheAccess = new CacheAccessFactoryImp().getAccess();
         return _cacheAccess;
      }
   }

   protected String getGroupName()
   {
      return _groupName;
   }

   protected boolean isPresent(String name) throws CacheException, DKUsageError
   {
      try
      {
         return getCacheAccess().get(name, getGroupName(), null) != null;
      }
      catch (InvalidGroupException e) { return false; }
      catch (ObjectNotFoundException e) { return false; }
   }

   /** Returns null when the entry is not cached. */
   protected Object getFromCache(String keyName) throws Exception, CacheException, DKUsageError
   {
      try
      {
         return getCacheAccess().get(keyName, getGroupName(), null);
      }
      catch (InvalidGroupException e) { return null; }
      catch (ObjectNotFoundException e) { return null; }
   }

   /** Keeps the entry already cached under the name. */
   protected void addToCache(String keyName, Object value) throws CacheException, DKUsageError
   {
      if (!getCacheAccess().isPresent(getGroupName()))
         getCacheAccess().defineGroup(getGroupName());
      try
      {
         getCacheAccess().put(keyName, getGroupName(), value);
      }
      catch (ObjectExistsException e) { }
   }

   /** Clears this object's definitions and the server's shared group. */
   synchronized void clear(int option) throws CacheException
   {
      clear();
      if (getCacheAccess().isPresent(getGroupName()))
         getCacheAccess().destroy(getGroupName());
   }
}

/*
 * Abstract base from which callers obtain CacheAccess handles and the Cache. Each instance method
 * here throws rather than doing work, so a subclass has to override them for the factory to be
 * usable. getInstance builds a CacheAccessFactoryImp as that subclass.
 */
package com.ibm.mm.sdk.cache;

public abstract class CacheAccessFactory
{
   public void defineRegion(String cacheRegion)
                         throws ObjectExistsException,
                                NullObjectNameException,
                                CacheNotAvailableException
   {
      // The same exception and message as the overload below, so callers get one failure mode
      // whether or not they pass Attributes.
      throw new CacheNotAvailableException("NOT IMPLEMENTED");
   }

   public void defineRegion(String cacheRegion, 
                            Attributes attrs)
                         throws ObjectExistsException,
                                NullObjectNameException,
        				        CacheNotAvailableException
   {
      throw new CacheNotAvailableException("NOT IMPLEMENTED");
   }

   public CacheAccess getAccess() throws CacheException
   {
      throw new NotImplementedException();
   }

   public CacheAccess getAccess(String cacheRegion) throws CacheException
   {
      throw new NotImplementedException();
   }

   public Cache getCache() throws CacheException
   {
      throw new NotImplementedException();
   }

   public static CacheAccessFactory getInstance() throws CacheException
   {
      // A new factory is made on every call; nothing is cached, so two calls return distinct
      // instances.
      CacheAccessFactory factory = new CacheAccessFactoryImp();
      return factory;
   }
}

/*
 * Keeps named CacheRegion instances in a HashMap and offers put, get and remove over them with the
 * same two-step pattern as CacheGroup. processRegion raises the exception for a violated
 * precondition after processUpdateRegion has read or changed the map under a lock on this object.
 * invalidate and destroy fan out to every region and then empty the map. Distribution status is
 * read from the CacheAttributesImp created with the instance.
 */
package com.ibm.mm.sdk.cache;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;


public class CacheImp implements Cache
{
	public CacheImp()
	{
	}
	
	public void init(CacheAttributes attrs) throws CacheException
	{
	}
	
    public void open() throws CacheException
    {
    }

    public void open(String cacheName) throws CacheException
    {
    }

    public void close() throws CacheException
    {
    }

    public void flush() throws CacheException
    {
    }

    public void flushMemory() throws CacheException
    {
    }

    public void flushDisk() throws CacheException
    {
    }

	public float getVersion()
	{
		return _version;
	}
  
	public boolean isReady()
	{
	    return _ready;
	}
  
	/**
	 * True whenever the attributes report the cache as not local.
	 */
	public boolean isDistributed()
  	{
  		return !_cacheAttrs.isLocal();
  	}
  
	public Enumeration listCacheObjects() throws CacheException
	{
		return null;
	}
  
	public Enumeration listCacheObjects(String aRegionName) throws CacheException
	{
		return null;
	}
  
	public CacheAttributes getAttributes() throws CacheNotAvailableException
	{
		return _cacheAttrs;
	}

    public void setLogSeverity(int level) throws CacheException
    {
    }
  
  	/**
  	 * Throws ObjectExistsException when name is already bound, and the existing region stays in
  	 * place.
  	 */
  	public void putRegion(String name, CacheRegion re) throws CacheException
  	{
  		processRegion(FUNC_PUT_REGION, name, re);
  	}
  
  	public CacheRegion getRegion(String name) throws CacheException
  	{
  		CacheRegion re = (CacheRegion)processRegion(FUNC_GET_REGION, name, null);
  		return re;
  	}
  
  	public void removeRegion(String name) throws CacheException
  	{
  		processRegion(FUNC_REMOVE_REGION, name, null);
  	}
  	
  	public int numberOfRegions()
  	{
  		return _regions.size();
  	}
  	
  	/**
  	 * Invalidates each region and its contents, then drops them all from the map, so
  	 * numberOfRegions is zero afterwards. This differs from CacheGroup.invalidate, which keeps its
  	 * entries.
  	 */
  	public void invalidate() throws CacheException
  	{
  		Iterator iter = null;
  		Object key = null;
  		CacheRegion re = null;
  		
  		iter = _regions.keySet().iterator();
  		while(iter.hasNext())
  		{
  			key = iter.next();
  			re = (CacheRegion)_regions.get(key);
  			
  			re.invalidate();
  		}
  		_regions.clear();
  	}
  
	/**
	 * Destroys each region, clears the map and then sets it to null. This must therefore be the
	 * last call on the instance, because later region calls would reach a null map.
	 */
	public void destroy() throws CacheException
	{
  		Iterator iter = null;
  		Object key = null;
  		CacheRegion re = null;
  		
  		iter = _regions.keySet().iterator();
  		while(iter.hasNext())
  		{
  			key = iter.next();
  			re = (CacheRegion)_regions.get(key);
  			
  			re.destroy();
  		}
  		_regions.clear();
  		_regions = null;
	}  
	
	/**
	 * Both get and remove need an existing region and throw ObjectNotFoundException otherwise,
	 * while put needs the name to be free.
	 */
	private Object processRegion(int func, Object name, Object region) throws CacheException
	{
		Object oldRe = null;
		switch(func)
		{
			case FUNC_GET_REGION:	// get region
				oldRe = processUpdateRegion(func, name, region);
				if (oldRe == null)
					throw new ObjectNotFoundException();
				break;		    
			case FUNC_PUT_REGION:	// put region
				oldRe = processUpdateRegion(func, name, region);
				if (oldRe != null)
					throw new ObjectExistsException();
				break;
			case FUNC_REMOVE_REGION:	// remove region
				oldRe = processUpdateRegion(func, name, region);
				if (oldRe == null)
					throw new ObjectNotFoundException();
				break;
		}
		return oldRe;
	}
	
	/**
	 * For get, a missing name already throws here, inside the lock, so processRegion's own check
	 * only ever sees a non-null result.
	 */
	private Object processUpdateRegion(int func, Object name, Object region) throws CacheException
	{
		Object oldRe = null;
		synchronized(this)
		{	
			switch(func)
			{
				case FUNC_GET_REGION:	// get region
					oldRe = _regions.get(name);
					if (oldRe == null)
						throw new ObjectNotFoundException();
					break;			    
				case FUNC_PUT_REGION:		// put region
					oldRe = _regions.get(name);
					if (oldRe == null)
						_regions.put(name, region);
					break;
				case FUNC_REMOVE_REGION:		// remove region
					oldRe = _regions.remove(name);
					break;
			}
		}
		return oldRe;
	}
	
	private static final int FUNC_GET_REGION = 1;
	private static final int FUNC_PUT_REGION = 2;
	private static final int FUNC_REMOVE_REGION = 3;
	
	private CacheAttributes _cacheAttrs = new CacheAttributesImp();
	/**
	 * Plain HashMap, locked only where processUpdateRegion synchronizes on this object.
	 * numberOfRegions, invalidate and destroy read it without that lock.
	 */
	private HashMap _regions = new HashMap();
	private boolean _ready = false;
	private float _version = 0.0f;
}

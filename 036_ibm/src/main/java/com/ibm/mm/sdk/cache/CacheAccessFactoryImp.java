package com.ibm.mm.sdk.cache;


/** 
 CacheAccessFactory is a factory class that can generate CacheAccess object with specified cache region.
 It provides methods to
 1. define cache regions.
 2. get <code>CacheAccess</code> handle of the default region and specified regions.
 
 The three basic management data structures are Region, Group and Object
 Objects can be placed in or assigned to groups,
 Groups can be placed in or assigned to others groups, and Groups can be placed in or assigned to Regions. 
 An object or group can also be assigned to a region. User data will be stored as Objects.
 */ 
public class CacheAccessFactoryImp extends CacheAccessFactory {

	/**
	 The name of the default region.
	 */

	private static final String DEFAULT_REGION = "DEFAULT_REGION";
	
	/**
	 <code>CacheAccessFactory</code> constructor.
	 <br>A cache region can be created with <code>defineRegion</code> methods. 
	 */
	
	public CacheAccessFactoryImp() throws CacheException {
	}
	
	/**
	 Defines and creates the specified (named) region. 
	 This is same as define the region with a empty <code>Attributes</code> object.
	 <p>
	 @param regionName  the name of the region.
	 @exception ObjectExistsException if a region with passed "regionName"
	 already exists.
	 @exception NullObjectNameException If input "regionName" is null.
	 */
	
	public void defineRegion(String regionName)
	throws ObjectExistsException, NullObjectNameException,
	CacheNotAvailableException {
		// Checked here as well, so a null name fails before an Attributes object is built.
		if(regionName == null)
			throw new NullObjectNameException();
		
		// Delegates with a new, empty Attributes object for each call.
		defineRegion(regionName, new AttributesImp());
	}




	/**
	 Defines and creates the specified (named) region.
	 If <code>attributes</code> is null, an empty <code>Attributes</code> object is used.
	 <p>
	 @param  regionName  the name of the region.
	 @param attributes the attributes associated with the cache Region.
	 @exception ObjectExistsException if a region with same name already exists.
	 @exception NullObjectNameException if input "regionName" is null.
	 */


	public void defineRegion(String regionName, Attributes attributes)
	throws ObjectExistsException, NullObjectNameException,
	CacheNotAvailableException {
		if(regionName == null)
			throw new NullObjectNameException();
		
		// A null attributes argument is swapped for an empty one, so CacheRegion never receives
		// null.
		Attributes attribs = attributes;
		if(attributes == null)
			attribs = new AttributesImp();
		// The region is built before the put; if the name is already taken, this object is
		// dropped.
		CacheRegion region = new CacheRegion(regionName, attribs);
				
		try {
			_cache.putRegion(regionName, region);
		}catch(CacheException e) {
			// 7: a region with this name already exists
			if(e.exceptionId() == 7) {
				throw (ObjectExistsException) e;
			}
			if(e instanceof CacheNotAvailableException) {
				throw (CacheNotAvailableException) e;
			}
		}
	}

	public CacheAccess getAccess() throws CacheException {
		// Every handle from this method, from any factory instance, works on the one static
		// default region.
		CacheAccess access = new CacheAccessImp(_cache, _defaultRegion);
		
		return access;
	}
	
	/*
	 Gets a CacheAccess for the specified cache region. Returns null if region is not defined.
	 */

	public CacheAccess getAccess(String regionName) throws CacheException {
		CacheAccess access = null;
		CacheRegion region = null;
		
		// When getRegion returns null, this method returns null rather than throwing.
		region = _cache.getRegion(regionName);
		if(region != null)
			access = new CacheAccessImp(_cache, region);
		return access;
	}
	
	/*
	 Gets the cache object
	 @return the Cache object managed by the <code>CacheAccessFactory</code>
	 */

	public Cache getCache() throws CacheException {
		return _cache;
	}
	
	/**
	 * Static, so all factories share one cache, and a region defined through one factory is
	 * visible through every other.
	 */
	private final static CacheImp _cache = new CacheImp();
	
	/**
	 * Created once when the class loads and shared by every default-region handle.
	 */
	private final static CacheRegion _defaultRegion = new CacheRegion(DEFAULT_REGION);
		
}

package com.ibm.mm.sdk.cache;

/**
 * This class is a container for object information. This class provides
 * methods to retrieve the contents of this container.
 * 
 */
public interface CacheObjectInfo {
	
	/**
	 * Get the object name.
	 * @return Cache Object Name
	 */
    public String getName();

	/**
	 * Get the object type.
	 * @return Cache Object Type
	 */
    public String getType();

	/**
	 * Get the name of the group this object belongs to.
	 * @return Cache Object Group
	 */
    public String getGroup();

	/**
	 * Get the name of the region this object belongs to.
	 * @return Cache Object Region
	 */
    public String getRegion();

	/**
	 * Get the reference count. This is only a helper function
	 * for users to manage objects.
	 * @return Cache Object Reference count
	 */
    public int getReferenceCount();

	/**
	 * Get the objects access count.
	 * @return Cache Object Access count
	 */
    public int getAccessCount();

	/**
	 * Get the expiration time.
	 * @return Cache Object expiration time
	 */
    public String getExpirationTime();
    
}

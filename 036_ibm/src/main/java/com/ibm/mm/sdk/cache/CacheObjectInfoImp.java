/*
 * Plain holder for descriptive data about one cache entry: its region and group names, name, type,
 * usage counts and expiration time, all as simple settable fields.
 */
package com.ibm.mm.sdk.cache;


public class CacheObjectInfoImp implements CacheObjectInfo 
{	
	/**
	 * Integer codes for the kind of entry: an in-memory object, an on-disk object, a group or a
	 * region.
	 */
	public final static int MEMORY_OBJECT = 1;
	public final static int DISK_OBJECT = 2;
	public final static int GROUP = 3;
	public final static int REGION = 4;
	
	public CacheObjectInfoImp()
	{
	}
	
	public String getRegion()
	{
		return _region;
	}
	
	public void setRegion(String region)
	{
		_region = region;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
  public String getType()
  {
  	return _type;
  }
  
  public void setType(String type)
  {
  	_type = type;
  }
  
  public String getGroup()
  {
  	return _group;
  }
  
  public void setGroup(String group)
  {
  	_group = group;
  }
  
  public int getReferenceCount()
  {
  	return _refCount;
  }
  
  public void setReferenceCount(int count)
  {
  	_refCount = count;
  }
  
	public int getAccessCount()
	{
		return _accessCount;
	}
	
	public void setAccessCount(int count)
	{
		_accessCount = count;
	}
	
	public String getExpirationTime()
	{
		return _expirationTime;
	}
	
	public void setExpirationTime(String expirationTime)
	{
		_expirationTime = expirationTime;
	}
	
	/**
	 * String fields start empty and counts start at zero, so a getter returns null only after a
	 * setter has been given null.
	 */
	private String _region = "";
	private String _name = "";
	private String _type = "";
	private String _group = "";
	private int _refCount = 0;
	private int _accessCount = 0;
	private String _expirationTime = "";
}

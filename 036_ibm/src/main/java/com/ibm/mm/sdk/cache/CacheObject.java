/*
 * Wraps one cached value with its name, owning region and group, attributes, a validity flag and
 * two usage counters.
 */
package com.ibm.mm.sdk.cache;

import java.io.Serializable;


public class CacheObject implements Serializable
{
	public CacheObject(Object name, Object obj, CacheRegion re, CacheGroup grp)
	{
		_name = name;
		_obj = obj;
		_region = re;
		_group = grp;
		_attr = new AttributesImp();
	}
	
	public Object getName()
	{
		return _name;
	}
	
	public CacheRegion getRegion()
	{
		return _region;
	}
	
	public CacheGroup getGroup()
	{
		return _group;
	}
	
	/**
	 * Each read raises both counters by one, and the reference count can be reset on its own. For
	 * example, three reads, a reset and one more read give an access count of 4 and a reference
	 * count of 1.
	 */
	public Object getObject()
	{
		_accessCount++;
		_refCount++;
	
		return _obj;
	}
	
	public int getAccessCount()
	{
		return _accessCount;
	}
	
	public int getReferenceCount()
	{
		return _refCount;
	}
	
	public void resetReferenceCount()
	{
		_refCount = 0;
	}
	
	public Attributes getAttributes()
	{
		return _attr;
	}
	
	public void setAttributes(Attributes attr)
	{
		if (attr != null)
			_attr = attr;
	}
	
	/**
	 * Unregisters itself from its group first, which throws ObjectNotFoundException if the group
	 * no longer holds this name. In that case no field is cleared.
	 */
	public void destroy() throws CacheException
	{
		if (_group != null)
			_group.removeObject(_name);

		_refCount = 0;
		_accessCount = 0;
		_obj = null;
		_group = null;
		_region = null;
		_name = null;
		_attr = null;
	}
	
	/**
	 * Only flips the flag; the value, counters and group membership are kept.
	 */
	public void invalidate() throws CacheException
	{
		_valid = false;
	}
	
	public boolean isValid()
	{
		return _valid;
	}
	
	private Attributes _attr = null;
	private int _refCount = 0;
	private int _accessCount = 0;
	private Object _obj = null;
	private CacheGroup _group = null;
	private CacheRegion _region = null;
	private Object _name = null;
	private boolean _valid = true;
}

/*
 * Holds a named, nestable store of cache entries: one map from key to CacheObject and one from
 * name to child CacheGroup, both CMHashMap instances. Public get, put, replace and remove calls go
 * through processObject or processGroup. Those delegate the map change to processUpdateObject or
 * processUpdateGroup under a lock on this group, then turn the returned prior entry into an
 * exception when the operation's precondition fails. invalidate, destroy and isPresent walk the
 * child groups recursively, while list and getMap cover only this level's objects.
 */
package com.ibm.mm.sdk.cache;

import com.ibm.mm.sdk.concurrent.CMHashMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;


public class CacheGroup implements Serializable
{
	public CacheGroup(String name) 
	{
		_name = name;
		_attr = new AttributesImp();
	}
	
	/**
	 * Unlike setAttributes, this stores attr as given, so passing null here leaves the group with
	 * null attributes.
	 */
	public CacheGroup(String name, Attributes attr) 
	{
		_name = name;
		_attr = attr;
	}
	
	public String getName()
	{
	  return _name;	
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
	 * Fails with ObjectExistsException if key already maps to an entry, and the existing entry is
	 * left untouched.
	 */
	public void putObject(Object key, CacheObject obj) throws CacheException
	{
		processObject(FUNC_PUT_OBJ, key, obj);
	}
	
	/**
	 * Never fails on a missing key: it inserts or overwrites, and when the old entry had non-null
	 * attributes they are copied onto obj before obj takes the slot.
	 */
	public void replaceObject(Object key, CacheObject obj) throws CacheException
	{
		processObject(FUNC_REPLACE_OBJ, key, obj);
	}
	
	/**
	 * Unwraps the stored CacheObject through its getObject, so each call raises that entry's
	 * access and reference counts. An unknown key throws ObjectNotFoundException.
	 */
	public Object getObject(Object key) throws CacheException
	{
		CacheObject cobj = getObject(key, null);
		return cobj.getObject();
	}
	
	/**
	 * Returns the wrapper itself, so unlike the one-argument form it does not change the entry's
	 * counts.
	 */
	public CacheObject getObject(Object key, Object attr) throws CacheException
	{
		CacheObject obj = (CacheObject)processObject(FUNC_GET_OBJ, key, null);
		return obj;
	}
	
	/**
	 * Throws ObjectNotFoundException when nothing was stored under key.
	 */
	public void removeObject(Object key) throws CacheException
	{
		processObject(FUNC_REMOVE_OBJ, key, null);
	}
	
	/**
	 * Throws InvalidGroupException if name is already taken. Group names live in a separate map
	 * from object keys, so the same value may be used for both.
	 */
	public void putGroup(String name, CacheGroup group) throws CacheException
	{
		processGroup(FUNC_PUT_GROUP, name, group);
	}
	
	public CacheGroup getGroup(String name) throws CacheException
	{
		CacheGroup grp = (CacheGroup)processGroup(FUNC_GET_GROUP, name, null);
		return grp;
	}
	
	/**
	 * A missing name raises GroupNameException, whereas getGroup raises InvalidGroupException for
	 * the same case.
	 */
	public void removeGroup(String name) throws CacheException
	{
		processGroup(FUNC_REMOVE_GROUP, name, null);
	}
	
	public int numberOfSubGroups()
	{
		return _subGroups.size();
	}
	
	public int numberOfObjects()
	{
		return _objects.size();
	}
	
	/**
	 * Marks every object in this group and, recursively, in all child groups as invalid. Nothing
	 * is removed, so the object and group counts stay the same.
	 */
	public void invalidate() throws CacheException
	{
		Iterator iter = null;
		Object key = null;
		CacheObject obj = null;
		CacheGroup grp = null;

		iter = _objects.keySet().iterator();
		while(iter.hasNext())
		{
			key = iter.next();
			obj = (CacheObject)_objects.get(key);
			obj.invalidate();
		}

		iter = _subGroups.keySet().iterator();
		while(iter.hasNext())
		{
			key = iter.next();
			grp = (CacheGroup)_subGroups.get(key);
			grp.invalidate();
		}
	}
		
	/**
	 * Returns null, not an empty array, when the group holds no objects. The i < size guard stops
	 * writes past the array if entries are added after size was read. Each value is fetched via
	 * getObject, so listing counts as an access.
	 */
	public Object[] list()
	{
		Iterator iter = null;
		Object key = null;
		Object[] sm = null;
		int size = numberOfObjects();
		int i = 0;
		CacheObject obj = null;
		
		if (size > 0) 
		{
			sm = new Object[size];

			iter = _objects.keySet().iterator();			
			while(iter.hasNext() && i < size)
			{
				key = iter.next();
						
				obj = (CacheObject)_objects.get(key);
				sm[i] = obj.getObject();
				i++;
			}
		}
		return sm;
	}
	
	/**
	 * Builds a new map from key to unwrapped value for this level only, leaving sub-groups out.
	 * Each read raises the entry's counts.
	 */
	public Map getMap()
	{
		Map sm = new CMHashMap();	
		Iterator iter = null;
		Object key = null;
		CacheObject obj = null;
					
		iter = _objects.keySet().iterator();
		while(iter.hasNext())
		{
			key = iter.next();

			obj = (CacheObject)_objects.get(key);
			sm.put(key, obj.getObject());
		}
		return sm;
	}
	
	/**
	 * Hands back the child map's key set directly; no copy is made here.
	 */
	public Set getGroups()
	{
		return _subGroups.keySet();
	}
	
	/**
	 * Destroys each object and then empties the object map. Only after that does it recurse into
	 * child groups and empty the child map.
	 */
	public void destroy() throws CacheException
	{
		Iterator iter = null;
		Object key = null;
		CacheObject obj = null;
		CacheGroup grp = null;

		iter = _objects.keySet().iterator();
		while(iter.hasNext())
		{
			key = iter.next();

			obj = (CacheObject)_objects.get(key);
			obj.destroy();
		}
		_objects.clear();

		iter = _subGroups.keySet().iterator();
		while(iter.hasNext())
		{
			key = iter.next();

			grp = (CacheGroup)_subGroups.get(key);
			grp.destroy();
		}
		_subGroups.clear();
	}
	
	/**
	 * The empty string always yields false. Otherwise it checks this level's object keys, then its
	 * child group names, then searches each child depth-first and stops at the first hit.
	 */
	public boolean isPresent(Object name)
	{
		boolean found = false;
		
		if (!"".equals(name))
		{
			found = _objects.containsKey(name);
		
			if (!found)
			{
				found = _subGroups.containsKey(name);
				
				if (!found)
				{	// need to search recursively
					Object key = null;
					CacheGroup subCaheGroup = null;
					
					Iterator iter = _subGroups.keySet().iterator();		
					while (iter.hasNext() && !found)
					{					
						key = iter.next();
						subCaheGroup = (CacheGroup)(_subGroups.get(key));

						found = subCaheGroup.isPresent(name);					
					}
				}
			}
		}
		return found;
	}
	
	/**
	 * Runs after the lock is released and maps the prior entry onto exceptions: get and remove
	 * need an entry, put needs none, and replace accepts either. For example, putObject on a taken
	 * key leaves the map unchanged and throws ObjectExistsException.
	 */
	private Object processObject(int func, Object key, Object obj) throws CacheException
	{
		Object oldObj = null;
		switch(func)
		{
			case FUNC_GET_OBJ:	
				oldObj = processUpdateObject(func, key, obj);
				if (oldObj == null)
					throw new ObjectNotFoundException();

				break;		    
			case FUNC_PUT_OBJ:
				oldObj = processUpdateObject(func, key, obj);
				if (oldObj != null)
					throw new ObjectExistsException();

				break;
			case FUNC_REPLACE_OBJ:
				processUpdateObject(func, key, obj);
				break;
			case FUNC_REMOVE_OBJ:
				oldObj = processUpdateObject(func, key, obj);
				if (oldObj == null)
					throw new ObjectNotFoundException();
				break;
		}
		return oldObj;
	}
	
	/**
	 * The lock on this group makes each check-then-act pair, such as put-if-absent, a single step
	 * with respect to other callers on the same group. Returns the entry found before the change,
	 * or null; replace always returns null.
	 */
	private Object processUpdateObject(int func, Object key, Object obj) throws CacheException
	{
		Object oldObj = null;
		Attributes attr = null;
		CacheObject cObj = null;

		synchronized(this)
		{
			switch(func)
			{
				case FUNC_GET_OBJ:
					oldObj = _objects.get(key);
					break;		    
				case FUNC_PUT_OBJ:
					oldObj = _objects.get(key);
					if (oldObj == null)
						_objects.put(key, obj);
					break;
				case FUNC_REPLACE_OBJ:
					cObj = (CacheObject)_objects.get(key);
			
					if (cObj != null)
					{	// delete old object, keeping its attributes
						attr = cObj.getAttributes();
						if (attr != null)
						{
							cObj = (CacheObject)obj;
							cObj.setAttributes(attr);
						}
						_objects.remove(key);
					}		
					_objects.put(key, obj);
					break;
				case FUNC_REMOVE_OBJ:
					oldObj = _objects.remove(key);
					break;
			}
		}

		return oldObj;
	}
	
	/**
	 * Same pattern as processObject but for child groups; here get and put failures both use
	 * InvalidGroupException.
	 */
	private Object processGroup(int func, Object name, Object group) throws CacheException
	{
		Object oldGrp = null;
		switch(func)
		{
			case FUNC_GET_GROUP:	
				oldGrp = processUpdateGroup(func, name, group);
				if (oldGrp == null)
					throw new InvalidGroupException();
				break;		    
			case FUNC_PUT_GROUP:
				oldGrp = processUpdateGroup(func, name, group);
				if (oldGrp != null)
					throw new InvalidGroupException();
				break;
			case FUNC_REMOVE_GROUP:
				oldGrp = processUpdateGroup(func, name, group);
				if (oldGrp == null)
					throw new GroupNameException();
				break;
		}
		return oldGrp;
	}
	
	private Object processUpdateGroup(int func, Object name, Object group) throws CacheException
	{
		Object oldGrp = null;
		synchronized(this)
		{	
			switch(func)
			{
				case FUNC_GET_GROUP:
					oldGrp = _subGroups.get(name);
					break;			    
				case FUNC_PUT_GROUP:
					oldGrp = _subGroups.get(name);
					if (oldGrp == null)					
						_subGroups.put(name, group);
					break;
				case FUNC_REMOVE_GROUP:
					oldGrp = _subGroups.remove(name);
					break;
			}
		}
		return oldGrp;
	}
		
	/**
	 * Selectors for processObject. The group selectors below reuse the same values, which causes
	 * no clash because each set is only switched on in its own method.
	 */
	private static final int FUNC_GET_OBJ = 1;
	private static final int FUNC_PUT_OBJ = 2;
	private static final int FUNC_REPLACE_OBJ = 3;
	private static final int FUNC_REMOVE_OBJ = 4;
	
	private static final int FUNC_GET_GROUP = 1;
	private static final int FUNC_PUT_GROUP = 2;
	private static final int FUNC_REMOVE_GROUP = 3;
	
	private Attributes _attr = null;
	private String _name = "";	
	/**
	 * Both maps are also read outside the lock by the counting, listing and traversal methods.
	 */
	private Map _subGroups = new CMHashMap();
	private Map _objects = new CMHashMap();
}

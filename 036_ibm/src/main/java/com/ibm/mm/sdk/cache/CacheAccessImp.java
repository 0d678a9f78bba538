/*
 * Serves as a per-region cache handle that reads, stores, replaces, lists, invalidates and
 * destroys cached objects and groups, and defines groups and attributes, by delegating each call
 * to the CacheRegion it was built with or to CacheGroup and CacheObject instances reached through
 * it. The handle's state is its region and a closed flag. After close(), almost every method
 * throws InvalidHandleException before doing anything, listGroups() being the exception. Methods
 * taking a String[] path resolve it one level at a time, the first name against the region and
 * each later name against the group found before it, and then act on the last group found. The
 * save, preLoad, ownership and response methods only perform the closed check and then throw
 * NotImplementedException.
 */
package com.ibm.mm.sdk.cache;

import java.util.Set;


/**
 * <code>CacheAccessImp</code> class allows user to
 * get, add, replace, invalidate and destroy cache objects and groups within a cache region.
 */

public class CacheAccessImp implements CacheAccess {

	/**
	 * The handle keeps the cache and region it is given, and each operation below works on that
	 * region, so a handle from getAccess(regionName) reaches only that region's objects and
	 * groups.
	 */
	public CacheAccessImp(CacheImp cache, CacheRegion region) {
		_cache = cache;
		_region = region;
	}
	 public Object get(Object key) 
	  throws ObjectNotFoundException, 
	  NotARetrievableObjectException,
	  InvalidHandleException {
		 
		Object object = null;
		CacheObject o = null;
		
		// The closed check runs before any lookup, so a closed handle fails even for keys that
		// exist.
		if(_closed)
			throw new InvalidHandleException();
		try {
			// A null requester is passed, so this lookup is not tied to any requester; a null
			// result from the region leaves object null and the method returns null.
			o = _region.getObject(key, null);
			if(o != null)
				object = o.getObject(); 
		}catch(CacheException e) {
			// 6: object not found; fall back to a group with that name
			if(e.exceptionId() == 6) {
				// Only a String key can name a group, so when the object is missing and the key is
				// not a String, no exception reaches the caller and null is returned.
				if(key instanceof String) {
					try {
						// On success the caller receives the CacheGroup itself rather than a
						// stored value, so callers of get(key) must check the type of what comes
						// back.
						CacheGroup group = _region.getGroup((String)key);
						object = group;
					}catch(Exception ne) {
						// The original not-found exception is rethrown, not the one raised by the
						// group lookup, so the caller sees the error for the missing key.
						throw (ObjectNotFoundException) e;
					}
				}
			}
		}
		return object;
	 }
	  
	 public Object get(Object key, Object requester) 
	 throws ObjectNotFoundException, 
	 NotARetrievableObjectException, 
	 InvalidHandleException {
		 
		Object object = null;
		CacheObject o = null;
		
		if(_closed)
			throw new InvalidHandleException();
		try {
			o = _region.getObject(key, requester);
			if(o != null)
				object = o.getObject(); 
		}catch(CacheException e) {
			// Unlike get(key) there is no group fallback: id 6 is rethrown as
			// ObjectNotFoundException, the two other declared types are passed on, and any other
			// CacheException is wrapped in a RuntimeException, so it leaves without a checked
			// type.
			if(e.exceptionId() == 6)
				throw (ObjectNotFoundException) e;
			if(e instanceof NotARetrievableObjectException)
				throw (NotARetrievableObjectException) e;
			if(e instanceof InvalidHandleException)
				throw (InvalidHandleException) e;
			throw new RuntimeException(e);
		}
		return object;
	 }

	 public Object get(Object key, String groupName, Object requester) 
	 throws ObjectNotFoundException, 
	 InvalidGroupException,
	 NotARetrievableObjectException, 
	 InvalidHandleException {
		
		Object object = null;
		CacheGroup group = null;
		CacheObject o = null;
		
		if(_closed)
			throw new InvalidHandleException();
		try {
			// The group is looked up by name in this region only; nested groups are reached
			// through the path overload.
			group = _region.getGroup(groupName);
			if(group != null) {
				o = group.getObject(key, requester);
				if(o != null)
					object = o.getObject(); 
			}
		}catch(CacheException e) {
			// 6: object not found, 10: invalid group
			if(e.exceptionId() == 6) {
				throw (ObjectNotFoundException) e;
			}else if(e.exceptionId() == 10) {
				throw (InvalidGroupException) e;
			}
		}
		return object;
	}
	 
	 public Object get(Object key, String groupPath[], Object requester) 
	  throws ObjectNotFoundException, 
	  NotARetrievableObjectException, 
	  InvalidHandleException {
		
		Object object = null;
		CacheGroup _lastGroup = null;
		CacheObject o = null;
		String _groupName = "";
		int _pathLen = 0;
		int count = 0;
		
		if(_closed)
			throw new InvalidHandleException();
		try {
			// The path is resolved level by level: for {"a","b"} this calls region.getGroup("a")
			// and then getGroup("b") on that group; once a level yields null, later names are
			// skipped and _lastGroup stays null.
			_pathLen = (groupPath == null)?0:groupPath.length;
			while(count < _pathLen) {
				_groupName = groupPath[count];
				if(count == 0)
					_lastGroup = _region.getGroup(_groupName);
				else if(_lastGroup != null)
					_lastGroup = _lastGroup.getGroup(_groupName);
				count ++;
			}
			// A null or empty path leaves _lastGroup null, so no lookup is made and null is
			// returned; this overload never looks the key up in the region itself.
			if(_lastGroup != null) {
				o = _lastGroup.getObject(key, requester);
				if(o != null)
					object = o.getObject(); 
			}
		}catch(CacheException e) {
			if(e.exceptionId() == 6)
				throw (ObjectNotFoundException) e;
		}
		
		return object;
	 }
	 
	 public Object [] list() throws CacheException {
		 Object[] objects = null;
		 CacheObject o = null;
		 
		if(_closed)
			throw new InvalidHandleException();
		// The array comes straight from the region's list(); this method adds only the closed
		// check.
		objects = _region.list();
		return objects;
	 }
	 
	 public Object [] list(String _groupName) throws CacheException {
		 Object[] objects = null;
		 CacheGroup group = null;
		 CacheObject o = null;
		 
		if(_closed)
			throw new InvalidHandleException();
		group = _region.getGroup(_groupName);
		// An unknown group name gives a null result rather than an empty array.
		if(group != null)
			objects = group.list();
		return objects;
	 }	 
	 
	 public Object [] list(String [] groupPath) throws CacheException { 
		 Object[] objects = null;
		 CacheGroup _lastGroup = null;
		 CacheObject o = null;
		 String _groupName = "";
		 int _pathLen = 0;
		 int count = 0;
			
		 if(_closed)
			 throw new InvalidHandleException();
		 _pathLen = (groupPath == null)?0:groupPath.length;
		 while(count < _pathLen) {
			 _groupName = groupPath[count];
			 if(count == 0)
				 _lastGroup = _region.getGroup(_groupName);
			 else if(_lastGroup != null)
				 _lastGroup = _lastGroup.getGroup(_groupName);
			 count ++;
		 }
		 // A null, empty or partly unknown path gives null rather than an empty array.
		 if(_lastGroup != null)
			 objects = _lastGroup.list();
		 return objects;
	 }

	 /**
		  Returns all group names.
	  * @return A Java set containing all the group names.
	  */ 
	 public Set listGroups() {
		 // No closed check is made here, so this call still answers after close().
		 return _region.getGroups();
	 }
	 
	 public void put(Object key, Object object) throws CacheException {
		 CacheObject o = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 // Null keys and null values are both rejected before a CacheObject is built, so this
		 // method never hands the region a null entry.
		 if(object == null || key == null)
			 throw new InvalidArgumentException();
		 // The region is passed twice, as the region and as the holder; the group overloads pass
		 // the target group as the holder instead.
		 o = new CacheObject(key, object, _region, _region);	
		 _region.putObject(key, o);
	 }
	  
	 public void put(Object key, String groupName, Object object) throws CacheException {
		 CacheGroup group = null;
		 CacheObject o = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
			 throw new InvalidArgumentException();
		 group = _region.getGroup(groupName);
		 // When the group is not found, nothing is stored and the call returns normally without an
		 // exception.
		 if(group != null) {
			 o = new CacheObject(key, object, _region, group);	
			 group.putObject(key, o);
		 }	 
	}
	 
	 public void put(Object key, String[] groupPath, Object object) throws CacheException {
		 CacheGroup _lastGroup = null;
		 CacheObject o = null;
		 String _groupName = "";
		 int _pathLen = 0;
		 int count = 0;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
			 throw new InvalidArgumentException();
		 _pathLen = (groupPath == null)?0:groupPath.length;
		 while(count < _pathLen) {
			 _groupName = groupPath[count];
			 if(count == 0)
				 _lastGroup = _region.getGroup(_groupName);
			 else if(_lastGroup != null)
				 _lastGroup = _lastGroup.getGroup(_groupName);
			 count ++;
		}
		// Only the group at the end of the path receives the object; a null, empty or partly
		// unknown path stores nothing.
		if(_lastGroup != null) {
			 o = new CacheObject(key, object, _region, _lastGroup);	
			 _lastGroup.putObject(key, o);
		}	 
	 }

	 public void put(Object key, Attributes attribs, Object object) throws CacheException {
		 CacheObject o = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
			 throw new InvalidArgumentException();
		 o = new CacheObject(key, object, _region, _region);
		 // Attributes are attached after construction and before the put, so the object already
		 // carries them when it enters the region.
		 o.setAttributes(attribs);
		 _region.putObject(key, o);
	 }
	  
	 public void put(Object key, String groupName, Attributes attribs, Object object) throws CacheException {
		 CacheGroup group = null;
		 CacheObject o = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
			throw new InvalidArgumentException();
		  
		 group = _region.getGroup(groupName);
		 if(group != null) {
			 o = new CacheObject(key, object, _region, group);	
			 o.setAttributes(attribs);
			 group.putObject(key, o);
		 }	 
	}

	 public void put(Object key, String[] groupPath, Attributes attribs, Object object) throws CacheException 
	 {
		CacheGroup _lastGroup = null;
		CacheObject o = null;
		String _groupName = "";
		int _pathLen = 0;
		int count = 0;
		if(_closed)
			throw new InvalidHandleException();
		if(object == null || key == null)
		 throw new InvalidArgumentException();
		_pathLen = (groupPath == null)?0:groupPath.length;
		while(count < _pathLen) {
		 _groupName = groupPath[count];
		 if(count == 0)
			 _lastGroup = _region.getGroup(_groupName);
		 else if(_lastGroup != null)
			 _lastGroup = _lastGroup.getGroup(_groupName);
		 count ++;
		}
		if(_lastGroup != null) {
		 o = new CacheObject(key, object, _region, _lastGroup);	
		 o.setAttributes(attribs);
		 _lastGroup.putObject(key, o);
		}	 
	 }

	 public Object replace(Object key, Object object) throws CacheException {
		 CacheObject o = null;
		 Object replacedObj = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
			 throw new InvalidArgumentException();
		 o = new CacheObject(key, object, _region, _region);
		 _region.replaceObject(key, o);

		 // The value returned is the object just passed in; the result of replaceObject is not
		 // read.
		 return object;
	 }
	 
	 public Object replace(Object key, String groupName, Object object) throws CacheException {
		 CacheGroup group = null;
		 Object previousObject = null;
		 CacheObject o = null;
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
		  throw new InvalidArgumentException();
		 group = _region.getGroup(groupName);
		 if(group != null) {
			 o = new CacheObject(key, object, _region, group);	
			 group.replaceObject(key, o);
			 // previousObject is set only when the group is found, so a null return means the
			 // group name was not found.
			 previousObject = object;
		 }	
		 return previousObject;
	 }
	 
	 public Object replace(Object key, String[] groupPath, Object object) throws CacheException {
		 CacheGroup _lastGroup = null;
		 Object previousObject = null;
		 CacheObject o = null;
		 String _groupName = "";
		 int _pathLen = 0;
		 int count = 0;
		 if(_closed)
			 throw new InvalidHandleException();
		 if(object == null || key == null)
		  throw new InvalidArgumentException();
		 _pathLen = (groupPath == null)?0:groupPath.length;
		 while(count < _pathLen) {
		 _groupName = groupPath[count];
		 if(count == 0)
			 _lastGroup = _region.getGroup(_groupName);
		  else if(_lastGroup != null)
			  _lastGroup = _lastGroup.getGroup(_groupName);
		  count ++;
		 }
		 if(_lastGroup != null) {
		  o = new CacheObject(key, object, _region, _lastGroup);	
		  _lastGroup.replaceObject(key, o);
		  previousObject = object;
		 }
	 
		 return previousObject;
	 }

	 public void invalidate() throws CacheException {
		 if(_closed)
			 throw new InvalidHandleException();
		 // The whole region is invalidated; the overloads below narrow this to one top-level group
		 // or to the group at the end of a path.
		 _region.invalidate();
	 }
	 
	 public void invalidate(Object group) throws CacheException {
		 CacheGroup g = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 // The argument is cast to String, so passing any other type raises ClassCastException.
		 g = _region.getGroup((String) group);  
		 if(g != null)
			 g.invalidate();
	 }
	 
	 public void invalidate(String[] groupPath) throws CacheException { 
		 CacheGroup _lastGroup = null;
		 String _groupName = null;
		 int _pathLen = 0;
		 int count = 0;

		 if(_closed)
			 throw new InvalidHandleException();
		 _pathLen = (groupPath == null)?0:groupPath.length;
		 while(count < _pathLen) {
			_groupName = groupPath[count];
			if(count == 0)
				_lastGroup = _region.getGroup(_groupName);
			else if(_lastGroup != null)
				_lastGroup = _lastGroup.getGroup(_groupName);
			count ++;
		}
		if(_lastGroup != null)
			_lastGroup.invalidate();
	 }
	 
	 public void close() throws CacheException {
		 // Only the flag changes; the region and its contents stay as they are, and each handle
		 // has its own flag, so other handles on the same region keep working.
		 _closed = true;
	 }

	 public void defineGroup(String groupName) throws CacheException {
		 CacheGroup group = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null)
			 throw new InvalidArgumentException();
		 
		 // A new top-level group is registered under its own name in the region; a name already in
		 // use is handled by putGroup.
		 group = new CacheGroup(groupName);
		 _region.putGroup(groupName, group);
	 }
	 
	 public void defineGroup(String groupName, String parentGroupName) throws CacheException {
		 CacheGroup parentGroup = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null ||parentGroupName == null )
			 throw new InvalidArgumentException();
		 // The parent must be a top-level group of this region; deeper parents need the path
		 // overload.
		 parentGroup = _region.getGroup(parentGroupName);
		 parentGroup.putGroup(groupName, new CacheGroup(groupName));
	 }
		
	 public void defineGroup(String groupName, String [] parentPath) throws CacheException {
		 CacheGroup _lastGroup = null;
		 String _groupName = "";
		 int _pathLen = 0;
		 int count = 0;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null)
			throw new InvalidArgumentException();
		 
		 // With a null or empty parentPath no parent is found and nothing is created, so this
		 // overload cannot add a top-level group; defineGroup(groupName) does that.
		 _pathLen = (parentPath == null)?0:parentPath.length;
		 while(count < _pathLen) {
			_groupName = parentPath[count];
			if(count == 0)
				_lastGroup = _region.getGroup(_groupName);
			else if(_lastGroup != null)
				_lastGroup = _lastGroup.getGroup(_groupName);
			count ++;
		}
		if(_lastGroup != null)
			_lastGroup.putGroup(groupName, new CacheGroup(groupName));
	 }
	 
	 public void defineGroup(String groupName, Attributes attrib) throws CacheException {
		 CacheGroup group = null;
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null )
			 throw new InvalidArgumentException();
		 // The attributes go to the group's constructor rather than being set after registration.
		 group = new CacheGroup(groupName, attrib);
		 _region.putGroup(groupName, group);
	 }
	 
	 public void defineGroup(String groupName, String parentGroupName, Attributes attrib) throws CacheException {
		 CacheGroup parentGroup = null;
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null ||parentGroupName == null)
			 throw new InvalidArgumentException();
		 parentGroup = _region.getGroup(parentGroupName);
		 parentGroup.putGroup(groupName, new CacheGroup(groupName, attrib));
	 }

	 public void defineGroup(String groupName, String [] parentPath, Attributes attrib) throws CacheException {
		 CacheGroup _lastGroup = null;
		 String _groupName = "";
		 int _pathLen = 0;
		 int count = 0;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 if(groupName == null )
		  throw new InvalidArgumentException();
		 _pathLen = (parentPath == null)?0:parentPath.length;
		 while(count < _pathLen) {
			_groupName = parentPath[count];
			if(count == 0)
				_lastGroup = _region.getGroup(_groupName);
			else if(_lastGroup != null)
				_lastGroup = _lastGroup.getGroup(_groupName);
			count ++;
		}
		if(_lastGroup != null) 
			_lastGroup.putGroup(groupName, new CacheGroup(groupName, attrib));
	 }

	 /**
	 Sets the attributes of an object of the region.
	  *@param key The key.
	  *@param attribs The attribute to associate with the object.
	  *@exception  InvalidArgumentException Invoked when the key is NULL.
	  */ 
		 
	 public void defineObject(Object key, Attributes attribs) throws CacheException {
		 CacheObject object = null;
		 CacheGroup group = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(key == null )
			 throw new InvalidArgumentException();
		 // Attributes are changed in place on the object already stored under the key; if
		 // getObject returns null nothing changes, and no new object is created.
		 object = _region.getObject(key, null);
		 if(object != null) 
			 object.setAttributes(attribs);
	 }

	 public void defineObject(Object key, String groupName, Attributes attribs) throws CacheException {
		 CacheObject object = null;
		 CacheGroup group = null;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 if(key == null  )
			 throw new InvalidArgumentException();
		 group = _region.getGroup(groupName);
		 if(group != null) {
			 object = group.getObject(key, null);
			 if(object != null)
				 object.setAttributes(attribs);
		}
	}

	public void defineObject(Object key, String [] parentPath, Attributes attribs) throws CacheException {
		 CacheObject object = null;
		 CacheGroup _lastGroup = null;
		 int _pathLen = 0;
		 int count = 0;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 // A null path is treated as length zero, which leaves no group, so nothing is changed.
		 _pathLen = (parentPath == null)?0:parentPath.length;
		 while(count < _pathLen) {
			 if(count == 0)
				 _lastGroup = _region.getGroup(parentPath[count]);
			 else if(_lastGroup != null)
				 _lastGroup = _lastGroup.getGroup(parentPath[count]);
			 count ++;
		 }
		 if(_lastGroup != null) {
			 object = _lastGroup.getObject(key, null);
			 if(object != null)
				 object.setAttributes(attribs);
		 }
	 }

		
	 public void destroy() throws CacheException {
		 if(_closed)
			 throw new InvalidHandleException();
		 // This acts on the whole region; the overloads below destroy one top-level group, the
		 // group at a path, or one object inside a path group.
		 _region.destroy();
	 }
	  
	 public void destroy(Object group) throws CacheException 
	 {
		 CacheGroup g = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 // The argument is cast to String, so a key of another type raises ClassCastException
		 // before any lookup.
		 g = _region.getGroup((String) group);  
		 if(g != null)
			 g.destroy();
	 }
		 
	 public void destroy(String [] parentPath) throws CacheException  {
		 CacheGroup _lastGroup = null;
		 int _pathLen = 0;
		 int count = 0;
		 
		 if(_closed)
			 throw new InvalidHandleException();
		 _pathLen = (parentPath == null)?0:parentPath.length;
		 while(count < _pathLen) {
			if(count == 0)
				_lastGroup = _region.getGroup(parentPath[count]);
			else if(_lastGroup != null)
				_lastGroup = _lastGroup.getGroup(parentPath[count]);
			count ++;
		 }
		 if(_lastGroup != null)
			 _lastGroup.destroy();	 
	 }
		
	 public void destroy(Object key, String [] parentPath) throws CacheException 
	 {
		 CacheObject object = null;
		 CacheGroup _lastGroup = null;
		 int _pathLen = 0;
		 int count = 0;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 _pathLen = (parentPath == null)?0:parentPath.length;
		 while(count < _pathLen) {
			if(count == 0)
				_lastGroup = _region.getGroup(parentPath[count]);
			else if(_lastGroup != null)
				_lastGroup = _lastGroup.getGroup(parentPath[count]);
			count ++;
		 }
		 if(_lastGroup != null) {
			 // Only the object under the key inside the last group of the path is destroyed; that
			 // group and its other members stay.
			 object = _lastGroup.getObject(key, null);
			 if(object != null)
				 object.destroy();
		 }
	 }
	 
	 public void waitForResponse(int timeout) throws CacheException  {
		 if(_closed)
			 throw new InvalidHandleException();
		 // The closed check still comes first, so a closed handle reports InvalidHandleException
		 // instead of NotImplementedException.
		 throw new NotImplementedException();
	 }

	 public void cancelResponse() throws CacheException  {
		 if(_closed)
			 throw new InvalidHandleException();
		 throw new NotImplementedException();
	 }
	 
	 public boolean getOwnership(Object key, int timeout) throws CacheException 
	 {
	  
		int _timeOut = 0;
		if(_closed)
			throw new InvalidHandleException();
		throw new NotImplementedException();
	 }

	 public void releaseOwnership() throws CacheException {
		 if(_closed)
			 throw new InvalidHandleException();
		 throw new NotImplementedException();
	 }	 
	
	 public void resetAttributes(Attributes attribs)
	   throws CacheException, InvalidHandleException {
		 if(_closed)
			 throw new InvalidHandleException();
		 // Replaces the region's attributes; group attributes are reset with the overloads that
		 // take a key or a path.
		 _region.setAttributes(attribs);
	 }

	 public void resetAttributes(Object key, Attributes attribs)
	  throws CacheException, InvalidHandleException {
		 CacheGroup group = null;
	  
		 if(_closed)
			 throw new InvalidHandleException();
		 if(key == null)
			 throw new InvalidArgumentException();
		 
		 // The key is taken as a group name and cast to String; object attributes are changed
		 // through defineObject instead.
		 group = _region.getGroup((String) key);
		 if(group != null)
			 group.setAttributes(attribs);
	}
	 
	public void resetAttributes(Object [] parentPath, Attributes attribs) 
		 throws CacheException, InvalidHandleException {
		  CacheGroup _lastGroup = null;
		  int _pathLen = 0;
		  int count = 0;
		  // The cast to String[] runs before the closed check, so an array of another runtime type
		  // raises ClassCastException even on a closed handle, while a null array passes the cast
		  // and is treated as an empty path.
		  String [] path = (String []) parentPath;

		  if(_closed)
			  throw new InvalidHandleException();
		  _pathLen = (path == null)?0:path.length;
		  while(count < _pathLen) {
			 if(count == 0)
				 _lastGroup = _region.getGroup(path[count]);
			 else if(_lastGroup != null)
				 _lastGroup = _lastGroup.getGroup(path[count]);
			 count ++;
		  }
		  if(_lastGroup != null)
			  _lastGroup.setAttributes(attribs);
		}

	 public Attributes getAttributes() throws CacheException {
		 Attributes attributes = null;

		 if(_closed)
			 throw new InvalidHandleException();
		 // These are the region's attributes, not those of any group or object in it.
		 attributes = _region.getAttributes();
		 
		 return attributes;
	 }
	 
	 public Attributes getAttributes(Object group) throws CacheException {
		 Attributes attributes = null;
		 CacheGroup g = null;
		  
		 if(_closed)
			 throw new InvalidHandleException();
		 // Unlike invalidate(Object) and destroy(Object), a null group name is rejected here with
		 // InvalidArgumentException.
		 if( group == null)
			 throw new InvalidArgumentException();
		 g = _region.getGroup((String) group);
		 if(g != null)
			 attributes = g.getAttributes();
		 return attributes;
	}
		 
	 public Attributes getAttributes(Object[] parentPath) throws CacheException  
	 {
		 Attributes attributes = null;
		 CacheGroup _lastGroup = null;
		 int _pathLen = 0;
		 int count = 0;
		 // As in resetAttributes(Object[], Attributes), the cast happens before the closed check,
		 // and a null array leads to a null result.
		 String [] path = (String []) parentPath;

		if(_closed)
			throw new InvalidHandleException();
		_pathLen = (path == null)?0:path.length;
		while(count < _pathLen) {
		   if(count == 0)
			   _lastGroup = _region.getGroup(path[count]);
		   else if(_lastGroup != null)
			   _lastGroup = _lastGroup.getGroup(path[count]);
		   count ++;
		}
		if(_lastGroup != null)
		 attributes = _lastGroup.getAttributes();
		
		return attributes;
	 }
	 
	 public void save() throws CacheException 
	 {
		if(_closed)
			throw new InvalidHandleException();
	 	// Saving is not supported by this handle: once the closed check passes, the call ends in
	 	// NotImplementedException.
	 	throw new NotImplementedException();
	 }
	 public void save(Object obj) throws CacheException 
	 {
		if(_closed)
			throw new InvalidHandleException();
		throw new NotImplementedException();
	 }	
	 	
	 public void preLoad(Object key) throws CacheException 
	 {
		if(_closed)
			throw new InvalidHandleException();
		// Preloading is not supported either; all three preLoad overloads behave the same whatever
		// key, group or requester is passed.
		throw new NotImplementedException();
	 }
	 public void preLoad(Object key, Object requester) throws CacheException 
	 {
		if(_closed)
			throw new InvalidHandleException();
		throw new NotImplementedException();
	 }
	 public void preLoad(Object key, String groupName, Object requester) throws CacheException 
	 {
		if(_closed)
			throw new InvalidHandleException();
		throw new NotImplementedException();
	 }

	 public boolean isPresent(Object key)
	 throws CacheException {
		CacheObject o = null;
		
		// isClosed() performs the same test as the inline checks elsewhere, but its exception
		// carries a message saying the cache is closed.
		isClosed();
		// The key is not checked for null here; the presence test is left entirely to the region.
		return _region.isPresent(key);
	 }
	
	/**
	 * Raises InvalidHandleException with a message when the handle is closed, and returns normally
	 * otherwise.
	 */
	protected void isClosed() throws InvalidHandleException {
		if(_closed)
			throw new InvalidHandleException("this is an invalid handle, the cache is closed");
		
	}

	private CacheImp _cache = null;
	/**
	 * Set once by the constructor; every operation reaches objects and groups only through this
	 * region.
	 */
	private CacheRegion _region = null;
	/**
	 * Starts false and is set only by close(); nothing in this class sets it back, so a closed
	 * handle stays closed.
	 */
	private boolean _closed = false;
}

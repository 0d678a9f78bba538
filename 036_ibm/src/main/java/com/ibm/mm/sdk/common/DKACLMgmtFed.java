/*
 * Manages privileges, privilege sets, privilege groups and access control lists for a federated
 * datastore. Each operation is delegated to a PACLMgmtFed helper that _init obtains from the
 * datastore. Methods that consult isCached() read a datastore option that must be 0 (always ask
 * the backend) or 1 (cache). In cached mode the first list call loads a Vector and sets its
 * retrieved flag, later list calls copy from that Vector, and add, del and update patch only the
 * loaded Vectors after the backend change succeeds. Overloads taking an int flag filter by the
 * "$ICM" name prefix. Authorization checks map ACL names to IDs and test the current user's
 * compiled ACLs, which are refetched after ACL and ACL-rule changes.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serializable, but the backend helper field is transient, so after deserialization it is null
 * until setDatastore runs _init again; the cached Vectors and flags are serialized with the
 * object.
 */
public class DKACLMgmtFed extends dkAbstractAuthorizationMgmt implements Serializable
{
	/**
	 * Leaves the datastore and backend helper unset, so setDatastore must be called before any
	 * method that reaches the backend or isCached(), which reads an option from getDatastore().
	 */
	public DKACLMgmtFed()
	{

	}
	/**
	 * Binds to the datastore through _init, which also fetches the backend helper and empties
	 * every cache.
	 */
	public DKACLMgmtFed(dkDatastore ds)
	{
		_init(ds);
	}
	/**
	 * Binds the same way as the one-argument constructor, then records the access level, which
	 * setAccessLevel can also change.
	 */
	public DKACLMgmtFed(dkDatastore ds, int accessLevel)
	{
		_init(ds);
		_accessLevel = accessLevel;
	}
	/**
	 * Rebinding runs _init again, so switching datastores also clears every cached list and the
	 * compiled-ACL flag.
	 */
	public void setDatastore(dkDatastore ds)
	{
		_init(ds);
	}
	public dkDatastore getDatastore()
	{
		return _ds;
	}
	public void setAccessLevel(int value)
	{
		this._accessLevel = value;
	}
	// Methods for dkPrivilege
	public dkCollection listPrivileges() throws DKException, Exception
	{
		// In cached mode the first call fetches from the backend, copies every element into
		// _privList as a DKPrivilegeFed and returns the backend collection itself; later calls
		// build a fresh collection from _privList. With status 0 every call goes to the backend
		// and nothing is stored.
		int status = isCached();
		if(status==1) {
			dkCollection coll = null;
			if(_isPrivListRetrieved==false)//first time
			{
				coll = _aclMgmtImp.listPrivileges();
				dkIterator iter = coll.createIterator();
				// Clearing before filling keeps the Vector equal to this one backend listing even
				// if it already held entries.
				_privList.clear();
				while(iter.more())
				{
					DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
					_privList.addElement(p);
				}

				// Set only after the copy loop finishes, so an exception in the middle leaves the
				// flag false and the next call reloads from the backend.
				_isPrivListRetrieved = true;
				return coll;
			}
			else //not the first time.
			{
				if(_isPrivListRetrieved==true)//Use cache anyway as long as it has been retrieved beforehand...
				{
					Enumeration e = _privList.elements();
					// A new collection on every call keeps callers from reaching _privList through
					// the returned object.
					coll = new DKSequentialCollection();
					while(e.hasMoreElements())
					{
						coll.addElement((DKPrivilegeFed)e.nextElement());
					}
				}
				return coll;
			}
		} else {
			return _aclMgmtImp.listPrivileges();
		}
	}
	/**
	 * This listPrivileges() returns filtered privileges based on the given flag value.
	 */
	public dkCollection listPrivileges(int flag) throws DKException, Exception
	{
		// Filters the result of listPrivileges(), so that method's cache rules apply. Flag 0
		// returns the same collection, 1 keeps names without the "$ICM" prefix, 2 keeps only
		// prefixed names, and any other flag returns null. Example: names {"$ICMread", "Editor"}
		// give {"Editor"} for 1 and {"$ICMread"} for 2.
		dkCollection coll = listPrivileges();
		dkCollection returnColl = null;

		if ( flag==0 ) {
			returnColl = coll;
		}
		if ( flag==1 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll.createIterator();
			while (iter.more())
			{
				dkPrivilege p = (dkPrivilege)iter.next();
				if ( !p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		if ( flag==2 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll.createIterator();
			while (iter.more())
			{
				dkPrivilege p = (dkPrivilege)iter.next();
				if ( p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		return returnColl;
	}
	/**
	 * Uses the same first-load-then-copy pattern as listPrivileges(), over _privNameList; cached
	 * calls return a new array sized to the Vector, so changing the array leaves the cache alone.
	 */
	public String[] listPrivilegeNames() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			String names[] = null;
			if(_isPrivNameListRetrieved==false)//first time
			{
				names = _aclMgmtImp.listPrivilegeNames();
				_privNameList.clear();
				for(int i=0; i<names.length;i++)
				{
					_privNameList.addElement(names[i]);
				}
				_isPrivNameListRetrieved = true;
				return names;
			}
			else
			{
				if(_isPrivNameListRetrieved==true)
				{
					Enumeration e = _privNameList.elements();
					names = new String[_privNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
				}
				return names;
			}
		} else {
			return _aclMgmtImp.listPrivilegeNames();
		}
	}
	/**
	 * This listPrivilegeNames() returns filtered privileges based on the given flag value.
	 */
	public String[] listPrivilegeNames(int flag) throws DKException, Exception
	{
		// The cache always receives the full, unfiltered name list, and authorizationsFilter runs
		// on every call. So a first call with flag 2 still lets a later call with flag 0 return
		// every name. With caching off the backend list is filtered and nothing is stored.
		int status = isCached();
		String names[] = null;

		if(status==1) {
			if(_isPrivNameListRetrieved==false)//first time
			{
				String allNames[] = _aclMgmtImp.listPrivilegeNames();
				// The filter builds a separate array, so allNames stays complete for the cache
				// fill below.
				String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
				_privNameList.clear();
				for(int i=0; i<allNames.length;i++)
				{
					_privNameList.addElement(allNames[i]);
				}
				_isPrivNameListRetrieved = true;
				return filteredNames;
			}
			else
			{
				if(_isPrivNameListRetrieved==true)
				{
					Enumeration e = _privNameList.elements();
					int i = 0;
					String allNames[] = new String[_privNameList.size()];
					while( e.hasMoreElements() ){
						allNames[i] = (String)e.nextElement();
						i++;
					}
					names = DKACLMgmtFed.authorizationsFilter(allNames, flag);
				}
				return names;
			}
		} else {
			String allNames[] = _aclMgmtImp.listPrivilegeNames();
			String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
			return filteredNames;
		}
	}
	/**
	 * The argument must be a DKPrivilegeFed. Its ID becomes the one the backend returns. In cached
	 * mode the caller's object is appended to _privList only when no cached entry has the same
	 * name, and its name is appended to _privNameList on the same rule, so a repeated add creates
	 * no duplicates.
	 */
	public void add(dkPrivilege priv) throws DKAlreadyExistException, DKException, Exception
	{

		DKPrivilegeFed p = (DKPrivilegeFed)priv;
		// Set before the try, so a failing backend add leaves the object at -1 instead of keeping
		// an earlier ID.
		p.setID(-1);
		try
		{
			p.setID(_aclMgmtImp.addPrivilege(p));
			int status = isCached();
			if(status==1 ) {
				// When neither list has been loaded there is nothing to patch, because the next
				// list call reads the backend anyway.
				if ( _isPrivListRetrieved || _isPrivNameListRetrieved ){
					int found_id    = 0;
					int i           = 0;
					int max         = 0;
					String name     = p.getName();
					if ( _isPrivListRetrieved ){
						max = _privList.size();
						DKPrivilegeFed f  = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeFed)(_privList.elementAt(i)));
							if ( f.getName().equals(name) ) {
								found_id = 1;
								break;
							}
						}
						if ( found_id == 0 ) {
							_privList.addElement(p);
						}
					}
					if ( _isPrivNameListRetrieved ){
						String str  = null;
						int found_name = 0;
						i               = 0;
						max             = _privNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_privNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			// DKException and its subclasses pass through untouched, so their own codes reach the
			// caller.
			throw e;
		}
		catch(Exception e)
		{
			// Any other failure is traced when tracing is on, logged, and replaced by a
			// DKException with code 2544. Its message is the catalog text, then the privilege
			// name, then the cause's message, as in "<text>: Editor - <cause>".
			_traceMsg("addPrivilege", e);
			String message = DKMessageFed.getMessage(2544) + ": " + p.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2544);
		}

	}
	/**
	 * After a successful backend delete, removes the first cached privilege that matches and the
	 * first equal name from the name list; the range check above runs before the backend is
	 * contacted.
	 */
	public void del(dkPrivilege priv) throws DKNotExistException, DKException, Exception
	{
		DKPrivilegeFed p = (DKPrivilegeFed)priv;
		try
		{
			// System privileges (IDs below 300) cannot be deleted; -1 means the ID is not specified.
			if(p.getID()<300 && p.getID()!=-1)
			{
				String message = DKMessageFed.getMessage(2576) + ": " + p.getName() + ": " + p.getID();
				throw new DKException(message, 2576);
			}
			// Example: an ID of 150 is refused with code 2576 above, while an ID of 300 or the
			// unset value -1 reaches this backend call.
			_aclMgmtImp.delPrivilege(p);
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivListRetrieved || _isPrivNameListRetrieved ) {
					int i       = 0;
					int max     = 0;
					long id         = p.getID();
					String name     = p.getName();
					if ( _isPrivListRetrieved ){
						max = _privList.size();

						DKPrivilegeFed f = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeFed)(_privList.elementAt(i)));
							// Both keys are checked, so the entry is found whether the caller's
							// object carries the name or the ID.
							if ( f.getName().equals(name) || f.getID() == id ) {
								_privList.removeElementAt(i);
								break;
							}
						}
					}
					if ( _isPrivNameListRetrieved ){
						String str  = null;
						i               = 0;
						max             = _privNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privNameList.elementAt(i)));
							if ( str.equals(name) ) {
								_privNameList.removeElementAt(i);
								break;
							}
						}
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("delPrivilege", e);
			String message = DKMessageFed.getMessage(2545) + ": " + p.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2545);
		}
	}
	/**
	 * Requires an ID or a non-empty name and raises DKUsageError 303 before any backend call
	 * otherwise. In cached mode the entry with the same ID is replaced; if no cached ID matches,
	 * _privList stays as it was. The name list only gains the current name when it is absent, and
	 * nothing is removed from it.
	 */
	public void update(dkPrivilege priv) throws DKAlreadyExistException, DKException, Exception
	{
		DKPrivilegeFed p = (DKPrivilegeFed)priv;
		try
		{
			long id = p.getID();
			String name = p.getName();
			if ( id == -1 && (name == null || name.length() == 0) )
			{
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			_aclMgmtImp.updatePrivilege(p);
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivListRetrieved || _isPrivNameListRetrieved ) {
					int i = 0;
					int max = 0;

					int found_name = 0;
					if ( _isPrivListRetrieved ){
						max = _privList.size();
						DKPrivilegeFed q = null;
						for ( i = 0; i < max; i++ ) {
							q = ((DKPrivilegeFed)(_privList.elementAt(i)));
							if ( q.getID() == p.getID() ) {
								_privList.removeElementAt(i);
								// The updated object is appended at the end, so after an update
								// the cached order no longer follows the backend listing.
								_privList.addElement(p);
								break;
							}
						}
					}
					if ( _isPrivNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _privNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_privNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("updatePrivilege", e);
			String message = DKMessageFed.getMessage(2546) + ": " + p.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2546);
		}
	}
	/**
	 * Scans listPrivileges(), so in cached mode it reads the cache, loading it on first use, and
	 * otherwise fetches the whole list on every call. Returns the first exact, case-sensitive name
	 * match or null; failures other than DKException become code 2547.
	 */
	public dkPrivilege retrievePrivilege(String priv_name) throws DKNotExistException, DKException, Exception
	{

		try
		{
			dkCollection coll = listPrivileges();
			dkIterator iter = coll.createIterator();

			while(iter.more())
			{
				DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
				if(p.getName().equals(priv_name))
					return p;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilege", e);
			String message = DKMessageFed.getMessage(2547) + ": " + priv_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2547);
		}
	}
	/**
	 * Performs the same scan but compares the long ID exactly against getID().
	 */
	public dkPrivilege retrievePrivilege(long priv_id) throws DKNotExistException, DKException, Exception
	{

		try
		{
			dkCollection coll = listPrivileges();
			dkIterator iter = coll.createIterator();

			while(iter.more())
			{
				DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
				if(p.getID() == priv_id)
					return p;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilege", e);
			String message = DKMessageFed.getMessage(2547) + ": " + priv_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2547);
		}
	}
	/**
	 * Looks only in _privList and never calls the backend or checks the cache mode, so it returns
	 * null until listPrivileges() has filled the cache in cached mode, and again after
	 * clearCache().
	 */
	public dkPrivilege getPrivilege(String priv_name) throws DKException, Exception
	{
		DKPrivilegeFed ret = null;
		int max = _privList.size();
		int i = 0;
		for(i=0;i<max;i++)
		{
			ret = (DKPrivilegeFed)_privList.elementAt(i);
			if(ret.getName().equals(priv_name))
			{
				return ret;
			}
		}
		return null;
	}
	// Methods for dkPrivilegeSet
	public dkCollection listPrivilegeSets(String aclName) throws DKException, Exception
	{
		// Privilege sets for one ACL always come from the backend; this overload never caches.
		return _aclMgmtImp.listPrivilegeSets(aclName);
	}
	/**
	 * This listPrivilegeSets() returns filtered privilege sets based on the given flag value.
	 */
	public dkCollection listPrivilegeSets(String aclName, int flag) throws DKException, Exception
	{
		// Applies the flag rules of listPrivileges(int) to the backend sets of one ACL, with no
		// cache involved.
		dkCollection sets = null;
		dkCollection sets_all = _aclMgmtImp.listPrivilegeSets(aclName);

		if ( flag==0 ) {
			sets = sets_all;
		}
		if ( flag==1 ) {
			sets = new DKSequentialCollection();
			dkIterator iter = sets_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeSet set = (dkPrivilegeSet)iter.next();
				if ( !set.getName().startsWith("$ICM") ) {
					sets.addElement(set);
				}
			}
		}
		if ( flag==2 ) {
			sets = new DKSequentialCollection();
			dkIterator iter = sets_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeSet set = (dkPrivilegeSet)iter.next();
				if ( set.getName().startsWith("$ICM") ) {
					sets.addElement(set);
				}
			}
		}
		return sets;
	}
	/**
	 * Makes an uncached backend call for the set names of one ACL.
	 */
	public String[] listPrivilegeSetNames(String aclName) throws DKException, Exception
	{
		return _aclMgmtImp.listPrivilegeSetNames(aclName);
	}
	/**
	 * This listPrivilegeSetNames() returns filtered privilege set names based on the given flag value.
	 */
	public String[] listPrivilegeSetNames(String aclName, int flag) throws DKException, Exception
	{
		// Filters the backend names through authorizationsFilter; nothing is cached.
		String allNames[] = null;
		String filteredNames[] = null;
			allNames = _aclMgmtImp.listPrivilegeSetNames(aclName);
			filteredNames = DKACLMgmtFed.authorizationsFilter(allNames, flag);
		return filteredNames;
	}
	/**
	 * In cached mode the first call loads _privSetList from the backend and later calls copy it
	 * into a new collection; with caching off every call reads the backend.
	 */
	public dkCollection listPrivilegeSets() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			dkCollection coll = null;
			if(_isPrivSetListRetrieved==false)//first time
			{
				coll = _aclMgmtImp.listPrivilegeSets();
				dkIterator iter = coll.createIterator();
				// retrievePrivilegeSet can append single sets to _privSetList before a full load,
				// so clearing here makes the cache equal to the backend listing.
				_privSetList.clear();
				while(iter.more())
				{
					DKPrivilegeSetFed p = (DKPrivilegeSetFed)iter.next();
					_privSetList.addElement(p);
				}
				_isPrivSetListRetrieved = true;
				return coll;
			}
			else
			{
				if(_isPrivSetListRetrieved == true)
				{
					Enumeration e = _privSetList.elements();
					coll = new DKSequentialCollection();
					while(e.hasMoreElements())
					{
						coll.addElement( (DKPrivilegeSetFed)e.nextElement());
					}
				}
				return coll;
			}
		} else {
			return _aclMgmtImp.listPrivilegeSets();
		}
	}
	/**
	 * This listPrivilegeSets() returns filtered privilege sets based on the given flag value.
	 */
	public dkCollection listPrivilegeSets(int flag) throws DKException, Exception
	{
		// Filters listPrivilegeSets(), so its cache rules apply; the flag values behave as in
		// listPrivileges(int).
		dkCollection coll_all = listPrivilegeSets();

		dkCollection returnColl = null;
		if ( flag==0 ) {
			returnColl = coll_all;
		}
		if ( flag==1 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeSet p = (dkPrivilegeSet)iter.next();
				if ( !p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		if ( flag==2 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeSet p = (dkPrivilegeSet)iter.next();
				if ( p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		return returnColl;
	}
	/**
	 * This listPrivilegeSetNames() returns filtered privilege set names based on the given flag value.
	 */
	public String[] listPrivilegeSetNames(int flag) throws DKException, Exception
	{
		// Caches the unfiltered names and filters on every call, like listPrivilegeNames(int). The
		// Vector is cleared before the backend call, so a backend failure leaves it empty with the
		// retrieved flag still false.
		int status = isCached();
		String names[] = null;

		if(status==1) {
			if(_isPrivSetNameListRetrieved==false)//first time
			{
				_privSetNameList.clear();
				String allNames[] = _aclMgmtImp.listPrivilegeSetNames();
				String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
				for(int i=0; i<allNames.length;i++)
				{
					_privSetNameList.addElement(allNames[i]);
				}
				_isPrivSetNameListRetrieved = true;
				return filteredNames;
			}
			else
			{
				if(_isPrivSetNameListRetrieved==true)
				{
					Enumeration e = _privSetNameList.elements();
					names = new String[_privSetNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
					String filteredNames[] = null;
					filteredNames = DKACLMgmtFed.authorizationsFilter(names, flag);
					return filteredNames;
				}
				return names;
			}
		} else {
			String allNames[] = _aclMgmtImp.listPrivilegeSetNames();
			String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
			return filteredNames;
		}
	}
	/**
	 * This unfiltered version follows the same cache pattern; getPrivilegeSetNames delegates here.
	 */
	public String[] listPrivilegeSetNames() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			String names[] = null;
			if(_isPrivSetNameListRetrieved==false)//first time
			{
				_privSetNameList.clear();
				names = _aclMgmtImp.listPrivilegeSetNames();
				for(int i=0; i<names.length;i++)
				{
					_privSetNameList.addElement(names[i]);
				}
				_isPrivSetNameListRetrieved = true;
				return names;
			}
			else
			{
				if(_isPrivSetNameListRetrieved==true)
				{
					Enumeration e = _privSetNameList.elements();
					names = new String[_privSetNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
				}
				return names;
			}
		} else {
			return _aclMgmtImp.listPrivilegeSetNames();
		}
	}
	/**
	 * After the backend add returns the new ID, cached mode reads the stored set back by that ID
	 * and caches that copy instead of the caller's object, so the cache holds what the backend
	 * saved. Name checks keep either cache from gaining a second entry with the same name.
	 * Failures other than DKException become code 2548.
	 */
	public void add(dkPrivilegeSet priv_set) throws DKAlreadyExistException, DKException, Exception
	{
		DKPrivilegeSetFed ps = (DKPrivilegeSetFed)priv_set;
		ps.setID(-1);
		try
		{
			long result        = _aclMgmtImp.addPrivilegeSet(ps);
			ps.setID(result);
			int status = isCached();

			if(status==1 ) {
				if ( _isPrivSetListRetrieved || _isPrivSetNameListRetrieved ){
					DKPrivilegeSetFed f = null;

					// Retrieve the stored privilege set and add it to the cached lists.
					ps = _aclMgmtImp.retrievePrivilegeSet(result);
					// The name comes from the copy read back from the backend, so both caches use
					// the stored name.
					String name = ps.getName();
					int found_id   = 0;
					int i           = 0;
					int max         = 0;
					if ( _isPrivSetListRetrieved ){
						max = _privSetList.size();
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeSetFed)(_privSetList.elementAt(i)));
							if ( f.getName().equals(name) ) {
								found_id = 1;
								break;
							}
						}
						if ( found_id == 0 ) {
							_privSetList.addElement(ps);
						}
					}
					int found_name  = 0;
					if ( _isPrivSetNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _privSetNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privSetNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_privSetNameList.addElement(name);
						}
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("addPrivilegeSet", e);
			String message = DKMessageFed.getMessage(2548) + ": " + ps.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2548);
		}
	}
	/**
	 * Goes straight to the backend; no cached list is touched.
	 */
	public void addDomainPrivilegeSet(String domainName, String[] psNames) throws DKException, Exception
	{
		_aclMgmtImp.addDomainPrivilegeSet(domainName, psNames);
	}
	/**
	 * After a successful backend delete, removes the first cached set that matches by name or ID
	 * and the first equal name. removePrivilegeSet calls this with a new set that carries only a
	 * name.
	 */
	public void del(dkPrivilegeSet priv_set) throws DKNotExistException, DKException, Exception
	{
		DKPrivilegeSetFed s = (DKPrivilegeSetFed)priv_set;
		try
		{
			// System privilege sets with id 7 and 8 cannot be deleted.
			if ((s.getID() == 7 || s.getID() == 8) && s.getID() != -1)
			{
				String message = DKMessageFed.getMessage(2578) + ": " + s.getName() + ": " + s.getID();
				throw new DKException(message, 2578);
			}

			// Example: an ID of 7 or 8 is refused with code 2578 above, while any other ID,
			// including -1, reaches this call.
			_aclMgmtImp.delPrivilegeSet(s);
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivSetListRetrieved || _isPrivSetNameListRetrieved ){
					int i   = 0;
					int max = 0;
					long id      = s.getID();
					String name  = s.getName();

					if ( _isPrivSetListRetrieved ){
						max = _privSetList.size();

						DKPrivilegeSetFed f = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeSetFed)(_privSetList.elementAt(i)));
							if ( f.getName().equals(name) || f.getID() == id ) {
								_privSetList.removeElementAt(i);
								break;
							}
						}
					}
					if ( _isPrivSetNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _privSetNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privSetNameList.elementAt(i)));
							if ( str.equals(name) ) {
								_privSetNameList.removeElementAt(i);
								break;
							}
						}
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("delPrivilegeSet", e);
			String message = DKMessageFed.getMessage(2549) + ": " + s.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2549);
		}
	}
	/**
	 * Goes straight to the backend and leaves the caches alone, like addDomainPrivilegeSet.
	 */
	public void removeDomainPrivilegeSet(String domainName, String[] psNames) throws DKException, Exception
	{
		_aclMgmtImp.removeDomainPrivilegeSet(domainName, psNames);
	}
	/**
	 * Validates ID or name as update(dkPrivilege) does, then applies the ID guard, so an ID of 7
	 * gives code 2579. The cached entry is found under the ID captured before the backend call and
	 * replaced by the updated object, which moves it to the end of _privSetList. Failures other
	 * than DKException become code 2550.
	 */
	public void update(dkPrivilegeSet priv_set) throws DKNotExistException, DKException, Exception
	{
		DKPrivilegeSetFed s = (DKPrivilegeSetFed)priv_set;
		long id = 0;

		try
		{
			id = s.getID();
			String name = s.getName();
			if ( id == -1 && (name == null || name.length() == 0) ) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			// System privilege sets with id 7 and 8 cannot be updated.
			if ((id != -1) && (id == 7 || id == 8))
			{
				String message = DKMessageFed.getMessage(2579) + ": " + s.getName() + ": " + id;
				throw new DKException(message, 2579);
			}
			// The backend's return value becomes the set's ID, while the cache lookup below still
			// uses the ID captured before this call, so an ID change still replaces the old entry.
			s.setID(_aclMgmtImp.updatePrivilegeSet(s));
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivSetListRetrieved || _isPrivSetNameListRetrieved ) {
					int i = 0;
					int max = 0;
					int found  = 0;
					if ( _isPrivSetListRetrieved ){
						max = _privSetList.size();
						DKPrivilegeSetFed p = null;
						for ( i = 0; i < max; i++ ) {
							p = ((DKPrivilegeSetFed)(_privSetList.elementAt(i)));
							if ( p.getID() == id ) {
								_privSetList.removeElementAt(i);
								_privSetList.addElement(s);
								break;
							}
						}
					}
					found = 0;
					if ( _isPrivSetNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _privSetNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privSetNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found = 1;
								break;
							}
						}
						if ( found == 0 ) {
							_privSetNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("updatePrivilegeSet", e);
			String message = DKMessageFed.getMessage(2550) + ": " + s.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2550);
		}
	}
	/**
	 * With caching off this is a direct backend lookup. In cached mode it searches _privSetList
	 * only when the full list has been loaded. On a miss it fetches from the backend and appends
	 * the result to both set caches without setting their retrieved flags, so the next full list
	 * load still clears and reloads them.
	 */
	public dkPrivilegeSet retrievePrivilegeSet(String ps_name) throws DKNotExistException, DKException, Exception
	{
		try
		{
			int status = isCached();
			if(status==0)
			{
				return _aclMgmtImp.retrievePrivilegeSet(ps_name);
			}
			else
			{
				if(_isPrivSetListRetrieved==true)
				{
					DKPrivilegeSetFed p = null;
					int i = 0;
					int max = _privSetList.size();
					for(i=0; i<max; i++)
					{
						p = (DKPrivilegeSetFed)_privSetList.elementAt(i);
						if(p.getName().equals(ps_name))
							return p;
					}
				}
				DKPrivilegeSetFed pp = _aclMgmtImp.retrievePrivilegeSet(ps_name);

				// These appends leave the retrieved flags unchanged, so getPrivilegeSet can see
				// the set before any full list load.
				_privSetList.addElement(pp);
				_privSetNameList.addElement(ps_name);
				return pp;
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilegeSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + ps_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
	}
	/**
	 * Follows the same flow by ID; the name cache receives the fetched set's own name.
	 */
	public dkPrivilegeSet retrievePrivilegeSet(long ps_id) throws DKNotExistException, DKException, Exception
	{
		try
		{
			int status = isCached();
			if(status==0)
			{
				return _aclMgmtImp.retrievePrivilegeSet(ps_id);
			}
			else
			{
				if(_isPrivSetListRetrieved==true)
				{
					int i = 0;
					int max = _privSetList.size();
					for(i=0; i<max; i++)
					{
						DKPrivilegeSetFed p = (DKPrivilegeSetFed)_privSetList.elementAt(i);
						if(p.getID() == ps_id)
							return p;
					}
				}
				DKPrivilegeSetFed pp = _aclMgmtImp.retrievePrivilegeSet(ps_id);
				_privSetList.addElement(pp);
				_privSetNameList.addElement(pp.getName());
				return pp;
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilegeSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + ps_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
	}
	/**
	 * Looks only in the cache, like getPrivilege; it also finds sets that retrievePrivilegeSet
	 * appended.
	 */
	public dkPrivilegeSet getPrivilegeSet(String ps_name) throws DKException, Exception
	{
		DKPrivilegeSetFed ret = null;
		int max = _privSetList.size();
		int i = 0;
		for(i=0;i<max;i++)
		{
			ret = (DKPrivilegeSetFed)_privSetList.elementAt(i);
			if(ret.getName().equals(ps_name))
			{
				return ret;
			}
		}
		return null;
	}
	/**
	 * Lists one set's privileges from the backend. Code 2551 on wrapped failures is shared with
	 * the set retrieve and user privilege-set lookups.
	 */
	public dkCollection listPrivInSet(String priv_set_name) throws DKNotExistException, DKException, Exception
	{
		dkCollection return_coll = null;
		try
		{
			return_coll =  _aclMgmtImp.listPrivInSet(priv_set_name);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + priv_set_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
		return return_coll;
	}
	/**
	 * This listPrivInSet() returns filtered privileges in set based on the given flag value.
	 */
	public dkCollection listPrivInSet(String priv_set_name, int flag) throws DKNotExistException, DKException, Exception
	{
		// For flags 1 and 2 each kept name is resolved through getPrivilege, which reads only
		// _privList, so the elements are the cached privilege objects for those names rather than
		// the backend's. Flag 0 returns the backend collection itself.
		dkCollection return_coll = null;
		try
		{
			dkCollection coll_all =  _aclMgmtImp.listPrivInSet(priv_set_name);
			if ( flag==0 ) {
				return_coll = coll_all;
			}
			if ( flag==1 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while ( iter.more() ) {
					String privName = ((dkPrivilege)iter.next()).getName();
					if ( !privName.startsWith("$ICM") ) {
						return_coll.addElement(getPrivilege(privName));
					}
				}
			}
			if ( flag==2 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while ( iter.more() ) {
					String privName = ((dkPrivilege)iter.next()).getName();
					if ( privName.startsWith("$ICM") ) {
						return_coll.addElement(getPrivilege(privName));
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + priv_set_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
		return return_coll;
	}
	/**
	 * Looks the set up by ID in the backend, with the same error code as the name form.
	 */
	public dkCollection listPrivInSet(long priv_set_id) throws DKNotExistException, DKException, Exception
	{
		dkCollection return_coll = null;
		try
		{
			return_coll =  _aclMgmtImp.listPrivInSet(priv_set_id);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + priv_set_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
		return return_coll;
	}
	/**
	 * This listPrivInSet() returns filtered privileges in set based on the given flag value.
	 */
	public dkCollection listPrivInSet(long priv_set_id, int flag) throws DKNotExistException, DKException, Exception
	{
		// Filters the backend objects directly with the flag rules of listPrivileges(int), unlike
		// the name overload.
		dkCollection return_coll = null;
		try
		{
			dkCollection coll_all =  _aclMgmtImp.listPrivInSet(priv_set_id);

			if ( flag==0 ) {
				return_coll = coll_all;
			}
			if ( flag==1 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while (iter.more())
				{
					dkPrivilege p = (dkPrivilege)iter.next();
					if ( !p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
			if ( flag==2 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while (iter.more())
				{
					dkPrivilege p = (dkPrivilege)iter.next();
					if ( p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + priv_set_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
		return return_coll;
	}
	/**
	 * Same as listPrivilegeSetNames(), including its cache behavior.
	 */
	public String[] getPrivilegeSetNames() throws DKException, Exception
	{
		return listPrivilegeSetNames();
	}
	/**
	 * Same as listPrivilegeSets(), including its cache behavior.
	 */
	public dkCollection getPrivilegeSets() throws DKException, Exception
	{
		return listPrivilegeSets();
	}
	/**
	 * Builds an empty set through createPrivilegeSet, gives it only the name and deletes it
	 * through del(dkPrivilegeSet), so both the backend and the cache cleanup work from the name.
	 */
	public void removePrivilegeSet(String ps_name) throws DKNotExistException, DKException, Exception
	{
		dkPrivilegeSet p = createPrivilegeSet();
		p.setName(ps_name);
		del(p);
	}
	/**
	 * Asks the backend for the privilege set of a user ID; failures other than DKException become
	 * code 2551.
	 */
	public dkPrivilegeSet retrieveUserPrivilegeSet(String userID) throws DKException, Exception
	{
		try
		{
			return _aclMgmtImp.retrievePrivSet(userID);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrieveUserPrivilegeSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + userID + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
	}
	/**
	 * Uses the same backend call as retrieveUserPrivilegeSet but passes a group ID, and only the
	 * traced method name differs.
	 */
	public dkPrivilegeSet retrieveUserGroupPrivilegeSet(String groupID) throws DKException, Exception
	{
		try
		{
			return _aclMgmtImp.retrievePrivSet(groupID);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrieveUserGroupPrivilegeSet", e);
			String message = DKMessageFed.getMessage(2551) + ": " + groupID + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2551);
		}
	}
	// Methods for dkPrivilegeGroup
	public dkCollection listPrivilegeGroups() throws DKException, Exception
	{
		// Uses the same cache pattern as listPrivileges(), over _privGroupList, with the backend
		// queried on every call when caching is off.
		int status = isCached();
		if(status==1) {
			dkCollection coll = null;
			if(_isPrivGroupListRetrieved==false)//first time
			{
				coll = _aclMgmtImp.listPrivilegeGroups();
				dkIterator iter = coll.createIterator();
				// A fresh Vector replaces the old one instead of a clear(), which has the same
				// effect for this class's own reads.
				_privGroupList = new Vector();
				while(iter.more())
				{
					DKPrivilegeGroupFed p = (DKPrivilegeGroupFed)iter.next();
					_privGroupList.addElement(p);
				}
				_isPrivGroupListRetrieved = true;
				return coll;
			}
			else
			{
				if(_isPrivGroupListRetrieved == true)
				{
					Enumeration e = _privGroupList.elements();
					coll = new DKSequentialCollection();
					while(e.hasMoreElements())
					{
						coll.addElement((DKPrivilegeGroupFed)e.nextElement());
					}
				}
				return coll;
			}
		} else {
			return _aclMgmtImp.listPrivilegeGroups();
		}
	}
	/*
	 * This listPrivilegesGroups() filters privilege groups based on the given flag value.
	 */
	public dkCollection listPrivilegeGroups(int flag) throws DKException, Exception
	{
		// Filters listPrivilegeGroups() by the "$ICM" prefix using the same flag values as the
		// other filtered lists.
		dkCollection returnColl = null;
		dkCollection coll_all = listPrivilegeGroups();
		if ( flag==0 ) {
			returnColl = coll_all;
		}
		if ( flag==1 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeGroup p = (dkPrivilegeGroup)iter.next();
				if ( !p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		if ( flag==2 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkPrivilegeGroup p = (dkPrivilegeGroup)iter.next();
				if ( p.getName().startsWith("$ICM") ) {
					returnColl.addElement(p);
				}
			}
		}
		return returnColl;
	}
	/**
	 * Uses the same first-load-then-copy pattern over _privGroupNameList, and returns a new array
	 * on every cached call.
	 */
	public String[] listPrivilegeGroupNames() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			String names[] = null;
			if(_isPrivGroupNameListRetrieved==false)//first time
			{
				_privGroupNameList.clear();
				names = _aclMgmtImp.listPrivilegeGroupNames();
				for(int i=0; i<names.length;i++)
				{
					_privGroupNameList.addElement(names[i]);
				}
				_isPrivGroupNameListRetrieved = true;
				return names;
			}
			else
			{
				if(_isPrivGroupNameListRetrieved==true)
				{
					Enumeration e = _privGroupNameList.elements();
					names = new String[_privGroupNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
				}
				return names;
			}
		} else {
			return _aclMgmtImp.listPrivilegeGroupNames();
		}
	}
	/*
	 * This listPrivilegeGroupName() filters privilege groups based on the given flag value.
	 */
	public String[] listPrivilegeGroupNames(int flag) throws DKException, Exception
	{
		// The cache stores every group name and filtering happens on every call, so flags can
		// differ between calls.
		int status = isCached();
		String names[] = null;

		if(status==1) {
			if(_isPrivGroupNameListRetrieved==false)//first time
			{
				_privGroupNameList.clear();
				String allNames[] = _aclMgmtImp.listPrivilegeGroupNames();
				String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
				for(int i=0; i<allNames.length;i++)
				{
					_privGroupNameList.addElement(allNames[i]);
				}
				_isPrivGroupNameListRetrieved = true;
				return filteredNames;
			}
			else
			{
				if(_isPrivGroupNameListRetrieved==true)
				{
					Enumeration e = _privGroupNameList.elements();
					names = new String[_privGroupNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
					names = DKACLMgmtFed.authorizationsFilter(names, flag);
				}
				return names;
			}
		} else {
			String allNames[] = _aclMgmtImp.listPrivilegeGroupNames();
			String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
			return filteredNames;
		}
	}
	/**
	 * Works like add(dkPrivilege): the ID starts at -1, then takes the backend's new ID, and the
	 * caller's object and name are cached only when the name is new. Failures other than
	 * DKException become code 2552.
	 */
	public void add(dkPrivilegeGroup priv_group) throws DKAlreadyExistException, DKException, Exception
	{
		DKPrivilegeGroupFed g = (DKPrivilegeGroupFed)priv_group;
		g.setID(-1);
		try
		{
			g.setID(_aclMgmtImp.addPrivilegeGroup(g));
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivGroupListRetrieved || _isPrivGroupNameListRetrieved ){
					String name     = g.getName();
					int found_id       = 0;
					int found_name     = 0;
					if ( _isPrivGroupListRetrieved ){
						int i           = 0;
						int max         = _privGroupList.size();
						DKPrivilegeGroupFed f  = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeGroupFed)(_privGroupList.elementAt(i)));
							if ( f.getName().equals(name) ) {
								found_id = 1;
								break;
							}
						}
						if ( found_id == 0 ) {
							_privGroupList.addElement(g);
						}
					}
					if ( _isPrivGroupNameListRetrieved ){
						String str      = null;
						int i           = 0;
						int max         = _privGroupNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privGroupNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_privGroupNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("addPrivilegeGroup", e);
			String message = DKMessageFed.getMessage(2552) + ": " + g.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2552);
		}
	}
	/**
	 * Unlike privileges and sets, groups get no protected-ID check here. After the backend delete,
	 * the first cached group matching by name or ID and the first equal name are removed; wrapped
	 * failures give code 2553.
	 */
	public void del(dkPrivilegeGroup priv_group) throws DKNotExistException, DKException, Exception
	{
		DKPrivilegeGroupFed g = (DKPrivilegeGroupFed)priv_group;
		try
		{
			_aclMgmtImp.delPrivilegeGroup(g);
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivGroupListRetrieved || _isPrivGroupNameListRetrieved ){
					int i = 0;
					int max = 0;
					String name = g.getName();
					long id = g.getID();

					if ( _isPrivGroupListRetrieved ){
						max = _privGroupList.size();
						DKPrivilegeGroupFed f = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKPrivilegeGroupFed)(_privGroupList.elementAt(i)));
							if ( f.getName().equals(name) || f.getID() == id ) {
								_privGroupList.removeElementAt(i);
								break;
							}
						}
					}
					if ( _isPrivGroupNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _privGroupNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privGroupNameList.elementAt(i)));
							if ( str.equals(name) ) {
								_privGroupNameList.removeElementAt(i);
								break;
							}
						}
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("delPrivilegeGroup", e);
			String message = DKMessageFed.getMessage(2553) + ": " + g.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2553);
		}
	}
	/**
	 * Requires an ID or a non-empty name. The backend's returned ID is stored on the group, and
	 * the cached entry found under the pre-update ID is replaced by the group and moved to the
	 * end. Failures other than DKException become code 2554.
	 */
	public void update(dkPrivilegeGroup priv_group) throws DKAlreadyExistException, DKException, Exception
	{
		long g_id = 0;
		DKPrivilegeGroupFed g = (DKPrivilegeGroupFed)priv_group;
		try
		{
			long id = g.getID();
			String name = g.getName();
			if ( id == -1 && (name == null || name.length() == 0) ) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			g_id = _aclMgmtImp.updatePrivilegeGroup(g);
			g.setID(g_id);
			int status = isCached();
			if(status==1 ) {
				if ( _isPrivGroupListRetrieved || _isPrivGroupNameListRetrieved ){
					int found_name  = 0;
					if ( _isPrivGroupListRetrieved ){
						int i = 0;
						int max = _privGroupList.size();
						for ( i = 0; i < max; i++ ) {
							DKPrivilegeGroupFed p = ((DKPrivilegeGroupFed)(_privGroupList.elementAt(i)));
							if ( p.getID() == id ) {
								_privGroupList.removeElementAt(i);
								_privGroupList.addElement(g);
								break;
							}
						}
					}
					if ( _isPrivGroupNameListRetrieved ) {
						String str = null;
						found_name = 0;
						int max = _privGroupNameList.size();
						int i = 0;
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_privGroupNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_privGroupNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("updatePrivilegeGroup", e);
			String message = DKMessageFed.getMessage(2554) + ": " + g.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2554);
		}
	}
	/**
	 * Scans listPrivilegeGroups(), so that method's cache mode decides whether the backend is
	 * queried. Returns null when no name matches; failures other than DKException become code
	 * 2555.
	 */
	public dkPrivilegeGroup retrievePrivilegeGroup(String pg_name) throws DKNotExistException, DKException, Exception
	{
		try
		{
			dkCollection coll = listPrivilegeGroups();
			dkIterator iter = coll.createIterator();

			while(iter.more())
			{
				DKPrivilegeGroupFed p = (DKPrivilegeGroupFed)iter.next();
				if(p.getName().equals(pg_name))
					return p;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilegeGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + pg_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
	}
	/**
	 * Performs the same scan by exact ID match.
	 */
	public dkPrivilegeGroup retrievePrivilegeGroup(long pg_id) throws DKNotExistException, DKException, Exception
	{
		try
		{
			dkCollection coll = listPrivilegeGroups();
			dkIterator iter = coll.createIterator();

			while(iter.more())
			{
				DKPrivilegeGroupFed p = (DKPrivilegeGroupFed)iter.next();
				if(p.getID() == pg_id)
					return p;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrievePrivilegeGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + pg_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
	}
	/**
	 * Looks only in the cache and returns null before listPrivilegeGroups() has loaded
	 * _privGroupList in cached mode.
	 */
	public dkPrivilegeGroup getPrivilegeGroup(String pg_name) throws DKException, Exception
	{
		DKPrivilegeGroupFed ret = null;
		int max = _privGroupList.size();
		int i = 0;
		for(i=0;i<max;i++)
		{
			ret = (DKPrivilegeGroupFed)_privGroupList.elementAt(i);
			if(ret.getName().equals(pg_name))
			{
				return ret;
			}
		}
		return null;
	}
	/**
	 * Lists a group's privileges from the backend; wrapped failures use code 2555, shared with the
	 * group retrieve methods.
	 */
	public dkCollection listPrivInGroup(String grp_name) throws DKNotExistException, DKException, Exception
	{
		dkCollection return_coll = null;
		try
		{
			return_coll =  _aclMgmtImp.listPrivInGroup(grp_name);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + grp_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
		return return_coll;
	}
	/*
	 * This listPrivInGroup filters privileges contained in a group based on the given flag value.
	 */
	public dkCollection listPrivInGroup(String grp_name, int flag) throws DKNotExistException, DKException, Exception
	{
		// Filters the backend objects directly, unlike listPrivInSet(String, int), so no cached
		// privilege list is needed.
		dkCollection return_coll = null;
		try
		{
			dkCollection coll_all =  _aclMgmtImp.listPrivInGroup(grp_name);

			if ( flag==0 ) {
				return_coll = coll_all;
			}
			if ( flag==1 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while ( iter.more() ) {
					dkPrivilege p = ((dkPrivilege)iter.next());
					if ( !p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
			if ( flag==2 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while ( iter.more() ) {
					dkPrivilege p = ((dkPrivilege)iter.next());
					if ( p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + grp_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
		return return_coll;
	}
	/**
	 * ID form of the backend member listing, with the same error handling.
	 */
	public dkCollection listPrivInGroup(long grp_id) throws DKNotExistException, DKException, Exception
	{
		dkCollection return_coll = null;
		try
		{
			return_coll =  _aclMgmtImp.listPrivInGroup(grp_id);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + grp_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
		return return_coll;
	}
	/*
	 * This listPrivInGroup filters privileges contained in a group based on the given flag value.
	 */
	public dkCollection listPrivInGroup(long grp_id, int flag) throws DKNotExistException, DKException, Exception
	{
		// Filters the backend members by ID with the usual flag values.
		dkCollection return_coll = null;
		try
		{
			dkCollection coll_all =  _aclMgmtImp.listPrivInGroup(grp_id);
			if ( flag==0 ) {
				return_coll = coll_all;
			}
			if ( flag==1 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while (iter.more())
				{
					dkPrivilege p = (dkPrivilege)iter.next();
					if ( !p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
			if ( flag==2 ) {
				return_coll = new DKSequentialCollection();
				dkIterator iter = coll_all.createIterator();
				while (iter.more())
				{
					dkPrivilege p = (dkPrivilege)iter.next();
					if ( p.getName().startsWith("$ICM") ) {
						return_coll.addElement(p);
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listPrivInGroup", e);
			String message = DKMessageFed.getMessage(2555) + ": " + grp_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2555);
		}
		return return_coll;
	}
	// Methods for dkAccessControlList
	public dkCollection listAccessControlLists(String domain) throws DKException, Exception
	{
		// ACLs for one domain are never cached.
		return _aclMgmtImp.listACLs(domain);
	}
	/**
	 * This listAccessControlLists() filters access control lists based on the given flag value.
	 */
	public dkCollection listAccessControlLists(String domain, int flag) throws DKException, Exception
	{
		// Flagged results are looked up by name through getAccessControlList, which reads only the
		// cached _aclList, so they are cached instances. Flag 0 returns the backend collection.
		dkCollection coll_all = _aclMgmtImp.listACLs(domain);
		dkCollection returnColl = null;

		if ( flag==0 ) {
			returnColl = coll_all;
		}
		if ( flag==1 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkAccessControlList acl = (dkAccessControlList)iter.next();
				String name = acl.getName();
				if ( !name.startsWith("$ICM") ) {
					returnColl.addElement( this.getAccessControlList(name) );
				}
			}
		}
		if ( flag==2 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkAccessControlList acl = (dkAccessControlList)iter.next();
				String name = acl.getName();
				if ( name.startsWith("$ICM") ) {
					returnColl.addElement( this.getAccessControlList(name) );
				}
			}
		}
		return returnColl;
	}
	/**
	 * Makes an uncached backend call for one domain.
	 */
	public String[] listAccessControlListNames(String domain) throws DKException, Exception
	{
		return _aclMgmtImp.listACLNames(domain);
	}
	/*
	 * This listAccessControlListNames() filters ACL names based on the given flag value.
	 */
	public String[] listAccessControlListNames(String domain, int flag) throws DKException, Exception
	{
		// Filters the domain's names through authorizationsFilter without caching them.
		String allNames[] = _aclMgmtImp.listACLNames(domain);
		String filteredNames[] = null;

		filteredNames = DKACLMgmtFed.authorizationsFilter(allNames, flag);
		return filteredNames;
	}
	/**
	 * In cached mode the first load also records each ACL's name-to-ID mapping in _aclIdList,
	 * narrowing IDs from long to int. isAuthorized reads that map instead of scanning. Later calls
	 * copy _aclList into a new collection.
	 */
	public dkCollection listAccessControlLists() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			dkCollection coll = null;
			if(_isAclListRetrieved==false)//first time
			{
				coll = _aclMgmtImp.listACLs();
				dkIterator iter = coll.createIterator();
				_aclList = new Vector();
				while(iter.more())
				{
					DKAccessControlListFed p = (DKAccessControlListFed)iter.next();
					_aclList.addElement(p);
					// A repeated name overwrites the earlier ID, so the map keeps the last ACL
					// listed under each name.
					_aclIdList.put(p.getName(), new Integer((int)p.getID()));
				}
				_isAclListRetrieved = true;
				return coll;
			}
			else
			{
				if(_isAclListRetrieved == true)
				{
					Enumeration e = _aclList.elements();
					coll = new DKSequentialCollection();
					while(e.hasMoreElements())
					{
						coll.addElement((DKAccessControlListFed)e.nextElement());
					}
				}
				return coll;
			}
		} else {
			return _aclMgmtImp.listACLs();
		}
	}
	/*
	 * This listAccessControlLists() filters access control list(s) based on the given flag value.
	 */
	public dkCollection listAccessControlLists(int flag) throws DKException, Exception
	{
		// Filters listAccessControlLists(), so the cache mode of that method applies.
		dkCollection coll_all = listAccessControlLists();
		dkCollection returnColl = null;

		if ( flag==0 ) {
			returnColl = coll_all;
		}
		if ( flag==1 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkAccessControlList acl = (dkAccessControlList)iter.next();
				if ( !acl.getName().startsWith("$ICM") ) {
					returnColl.addElement(acl);
				}
			}
		}
		if ( flag==2 ) {
			returnColl = new DKSequentialCollection();
			dkIterator iter = coll_all.createIterator();
			while (iter.more())
			{
				dkAccessControlList acl = (dkAccessControlList)iter.next();
				if ( acl.getName().startsWith("$ICM") ) {
					returnColl.addElement(acl);
				}
			}
		}
		return returnColl;
	}
	/**
	 * Uses the same first-load-then-copy pattern over _aclNameList; getACLNames delegates here.
	 */
	public String[] listAccessControlListNames() throws DKException, Exception
	{
		int status = isCached();
		if(status==1) {
			String names[] = null;
			if(_isAclNameListRetrieved==false)//first time
			{
				names = _aclMgmtImp.listACLNames();
				_aclNameList.clear();
				for(int i=0; i<names.length;i++)
				{
					_aclNameList.addElement(names[i]);
				}
				_isAclNameListRetrieved = true;
				return names;
			}
			else
			{
				if(_isAclNameListRetrieved==true)
				{
					Enumeration e = _aclNameList.elements();
					names = new String[_aclNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
				}
				return names;
			}
		} else {
			return _aclMgmtImp.listACLNames();
		}
	}
	/*
	 * This listAccessControlListNames() filters ACL names based on the given flag value.
	 */
	public String[] listAccessControlListNames(int flag) throws DKException, Exception
	{
		// Caches the unfiltered ACL names and filters on every call.
		int status = isCached();
		String names[] = null;
		if(status==1) {
			if(_isAclNameListRetrieved==false)//first time
			{
				String allNames[] = _aclMgmtImp.listACLNames();
				String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
				_aclNameList.clear();
				for(int i=0; i<allNames.length;i++)
				{
					_aclNameList.addElement(allNames[i]);
				}
				_isAclNameListRetrieved = true;
				return filteredNames;
			}
			else
			{
				if(_isAclNameListRetrieved==true)
				{
					Enumeration e = _aclNameList.elements();
					names = new String[_aclNameList.size()];
					int i = 0;
					while(e.hasMoreElements())
					{
						names[i] = (String)e.nextElement();
						i++;
					}
					names = DKACLMgmtFed.authorizationsFilter(names, flag);
				}
				return names;
			}
		} else {
			String allNames[] = _aclMgmtImp.listACLNames();
			String filteredNames[] = DKACLMgmtFed.authorizationsFilter(allNames, flag);
			return filteredNames;
		}
	}
	/**
	 * Passes a null user ID to the backend along with the type.
	 */
	public dkCollection listUserAccessControlLists(short userType) throws DKException, Exception
	{
		String userID = null;
		return _aclMgmtImp.listUserACLs(userType, userID);
	}
	public dkCollection listUserAccessControlLists(short userType, String userID) throws DKException, Exception
	{
		return _aclMgmtImp.listUserACLs(userType, userID);
	}
	public String[] listUserAccessControlListNames(short userType) throws DKException, Exception
	{
		String userID = null;
		return _aclMgmtImp.listUserACLNames(userType, userID);
	}
	public String[] listUserAccessControlListNames(short userType, String userID) throws DKException, Exception
	{
		return _aclMgmtImp.listUserACLNames(userType, userID);
	}
	/**
	 * The caller's object first gets ID -1, then the backend's new ID. In cached mode the stored
	 * ACL is read back by its new ID and that copy is cached. The duplicate check and the name
	 * cache use the caller's name, captured before the read-back. Failures other than DKException
	 * become code 2556.
	 */
	public void add(dkAccessControlList acl) throws DKAlreadyExistException, DKException, Exception
	{
		DKAccessControlListFed a = (DKAccessControlListFed)acl;
		long result = -1;
		a.setID(result);
		try
		{
			result = _aclMgmtImp.addACL(a);
			a.setID(result);
			// Reset right after the backend change and before the cache work, so even a failure
			// while patching the caches forces isAuthorized to refetch compiled ACLs.
			_isCompiledACLRetrieved = false;
			int status = isCached();

			if(status==1 ) {
				if ( _isAclListRetrieved || _isAclNameListRetrieved ){
					int i = 0;
					int max = 0;
					int found_id = 0;
					int found_name = 0;
					String name = a.getName();
					a = _aclMgmtImp.retrieveACL(result);
					if ( _isAclListRetrieved ){
						DKAccessControlListFed f = null;
						max = _aclList.size();
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKAccessControlListFed)(_aclList.elementAt(i)));
							if ( f.getName().equals(name) ) {
								found_id = 1;
								break;
							}
						}
						if ( found_id == 0 ) {
							// The re-read object is cached, not the caller's.
							_aclList.addElement(a);
						}
					}
					if ( _isAclNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _aclNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_aclNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found_name = 1;
								break;
							}
						}
						if ( found_name == 0 ) {
							_aclNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("addACL", e);
			String message = DKMessageFed.getMessage(2556) + ": " + a.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2556);
		}
	}
	/**
	 * Goes straight to the backend; no cache or compiled-ACL flag changes.
	 */
	public void addDomainACL(String domain, String[] acls) throws DKException, Exception
	{
		_aclMgmtImp.addDomainACL(domain, acls);
	}
	/**
	 * Invalidates the compiled ACLs right after the backend delete, then removes the first cached
	 * ACL matching by name or ID and the first equal name. removeAccessControlList reaches here
	 * with an object that holds only a name; code 2557 on wrapped failures.
	 */
	public void del(dkAccessControlList acl) throws DKNotExistException, DKException, Exception
	{
		DKAccessControlListFed a = (DKAccessControlListFed)acl;
		try
		{
			_aclMgmtImp.delACL(a);
			_isCompiledACLRetrieved = false;
			int status = isCached();
			if(status==1 ) {
				if ( _isAclListRetrieved || _isAclNameListRetrieved ){
					int i = 0;
					int max = 0;
					long id      = a.getID();
					String name  = a.getName();
					if ( _isAclListRetrieved ){
						max = _aclList.size();
						DKAccessControlListFed f = null;
						for ( i = 0 ; i < max ; i++ ) {
							f = ((DKAccessControlListFed)(_aclList.elementAt(i)));
							if ( f.getName().equals(name) || f.getID() == id ) {
								_aclList.removeElementAt(i);
								break;
							}
						}
					}
					if ( _isAclNameListRetrieved ){
						String str      = null;
						i               = 0;
						max             = _aclNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							str = ((String)(_aclNameList.elementAt(i)));
							if ( str.equals(name) ) {
								_aclNameList.removeElementAt(i);
								break;
							}
						}
					}
				}
			}
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("delACL", e);
			String message = DKMessageFed.getMessage(2557) + ": " + a.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2557);
		}
	}
	/**
	 * Goes straight to the backend, like addDomainACL.
	 */
	public void removeDomainACL(String domain, String[] acls) throws DKException, Exception
	{
		_aclMgmtImp.removeDomainACL(domain, acls);
	}
	/**
	 * Validates ID or name like the other updates and stores the backend's returned ID on the ACL.
	 * It invalidates the compiled ACLs and replaces the cached entry found under the pre-update
	 * ID, which moves it to the end of _aclList. Code 2558 on wrapped failures.
	 */
	public void update(dkAccessControlList acl) throws DKAlreadyExistException, DKException, Exception
	{
		DKAccessControlListFed a = (DKAccessControlListFed)acl;
		long result = 0;
		try
		{
			long id = a.getID();
			String name = a.getName();
			if ( id == -1 && (name == null || name.length() == 0) ) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
			result = _aclMgmtImp.updateACL(a);
			a.setID(result);
			_isCompiledACLRetrieved = false;
			int status = isCached();
			if(status==1 ) {
				if ( _isAclListRetrieved || _isAclNameListRetrieved ){
					if ( _isAclListRetrieved ){
						int i = 0;
						int max = _aclList.size();
						for ( i = 0 ; i < max ; i++ ) {
							DKAccessControlListFed f = ((DKAccessControlListFed)(_aclList.elementAt(i)));
							if ( f.getID() == id ) {
								_aclList.removeElementAt(i);
								_aclList.addElement(a);
								break;
							}
						}
					}
					if ( _isAclNameListRetrieved ){
						int found = 0;
						int i = 0;
						int max = _aclNameList.size();
						for ( i = 0 ; i < max ; i++ ) {
							String str = ((String)(_aclNameList.elementAt(i)));
							if ( str.equals(name) ) {
								found = 1;
								break;
							}
						}
						if ( found == 0 ) {
							_aclNameList.addElement(name);
						}
					}
				}
			}

		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("updateACL", e);
			String message = DKMessageFed.getMessage(2558) + ": " + a.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2558);
		}
	}
	/**
	 * Calls the backend retrieve first and discards its result, so a backend error for this name
	 * is thrown before any scan. The returned object comes from listAccessControlLists(), which in
	 * cached mode is the cached instance; matching is exact and case-sensitive, with null when
	 * nothing matches.
	 */
	public dkAccessControlList retrieveAccessControlList(String acl_name) throws DKNotExistException, DKException, Exception
	{
		DKAccessControlListFed ret = null;
		try
		{
			_aclMgmtImp.retrieveACL(acl_name);
			dkCollection coll = listAccessControlLists();
			dkIterator iter = coll.createIterator();
			while(iter.more())
			{
				ret = (DKAccessControlListFed)iter.next();
				if(ret.getName().equals(acl_name))
					return ret;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrieveACL", e);
			String message = DKMessageFed.getMessage(2559) + ": " + acl_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2559);
		}
	}
	/**
	 * Scans listAccessControlLists() by ID only, without the direct backend retrieve that the name
	 * form makes.
	 */
	public dkAccessControlList retrieveAccessControlList(long acl_id) throws DKNotExistException, DKException, Exception
	{
		DKAccessControlListFed ret = null;
		try
		{
			dkCollection coll = listAccessControlLists();
			dkIterator iter = coll.createIterator();
			while(iter.more())
			{
				ret = (DKAccessControlListFed)iter.next();
				if(ret.getID() == acl_id)
					return ret;
			}
			return null;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("retrieveACL", e);
			String message = DKMessageFed.getMessage(2559) + ": " + acl_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2559);
		}
	}
	/**
	 * Looks only in the cache; listAccessControlLists(String, int) relies on it for its flagged
	 * results.
	 */
	public dkAccessControlList getAccessControlList(String acl_name) throws DKException, Exception
	{
		DKAccessControlListFed ret = null;
		int max = _aclList.size();
		int i = 0;
		for(i=0; i<max; i++)
		{
			ret = (DKAccessControlListFed)_aclList.elementAt(i);
			if(ret.getName().equals(acl_name))
			{
				return ret;
			}
		}
		return null;
	}
	/**
	 * Delegates to the backend hash search with a fixed second argument of 0.
	 */
	public String[] search(dkAccessControlList acl) throws DKException, Exception
	{
		return _aclMgmtImp.searchUserACLHash((DKAccessControlListFed)acl, 0);
	}
	/**
	 * Lists one ACL's data from the backend; code 2559 is shared with the ACL retrieve methods.
	 */
	public dkCollection listACLData(String acl_name) throws DKNotExistException, DKException, Exception
	{
		dkCollection ret_coll = null;
		try
		{
			ret_coll =  _aclMgmtImp.listACLData(acl_name);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listACLData", e);
			String message = DKMessageFed.getMessage(2559) + ": " + acl_name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2559);
		}
		return ret_coll;
	}
	/**
	 * ID form of the ACL data listing, with the same error handling.
	 */
	public dkCollection listACLData(long acl_id) throws DKNotExistException, DKException, Exception
	{
		dkCollection ret_coll = null;
		try
		{
			ret_coll =  _aclMgmtImp.listACLData(acl_id);
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("listACLData", e);
			String message = DKMessageFed.getMessage(2559) + ": " + acl_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2559);
		}
		return ret_coll;
	}
	/**
	 * Allows only user types 0, 1 and 2 and raises DKUsageError 303 before the backend call
	 * otherwise. Name and type are then aligned in both directions. Example: (5, "ICMPUBLC", 0, 9)
	 * is sent with type 2, and (5, "USER1", 2, 9) is sent as "ICMPUBLC" with type 2.
	 */
	public void addACLRule(long acl_id, String name, short user_type, long priv_set_id) throws DKAlreadyExistException, DKException, Exception
	{
		// check for userType
		if((user_type != 2) && (user_type != 0) && (user_type != 1))
		{
			String message = DKMessage.getMessage(303) + ": patron type = " + user_type;
			throw new DKUsageError(message, 303);
		}
		// Public access always uses the ICMPUBLC patron
		if(user_type == 2)
			name = "ICMPUBLC";
		else
		{
			if(name.equals("ICMPUBLC"))
				user_type = 2;
		}
		try
		{
			// The compiled-ACL flag is reset only after the backend accepts the rule, so a refused
			// rule leaves the fetched compiled ACLs in place.
			_aclMgmtImp.setACL(acl_id, name, user_type, priv_set_id, ACTION_ADD);
			_isCompiledACLRetrieved = false;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("addACLRule", e);
			String message = DKMessageFed.getMessage(2560) + ": acl code = " + acl_id + ": userId = " + name + ": priv set code = " + priv_set_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2560);
		}
	}
	/**
	 * Uses the same type range check, but here the name decides. "ICMPUBLC" forces type 2, and
	 * type 2 with any other name is refused with 303 instead of being rewritten as addACLRule
	 * does. Example: (5, "USER1", 2, 9) throws, and (5, "ICMPUBLC", 1, 9) is sent as type 2.
	 */
	public void updateACLRule(long acl_id, String name, short user_type, long priv_set_id) throws DKNotExistException, DKException, Exception
	{
		if((user_type != 2) && (user_type != 0) && (user_type != 1))
		{
			String message = DKMessage.getMessage(303) + ": patron type = " + user_type;
			throw new DKUsageError(message, 303);
		}
		if(name.equals("ICMPUBLC"))
			user_type = 2;
		else
		{
			if(user_type == 2)
			{
				String message = DKMessage.getMessage(303) + ": patron type = " + user_type + ": user id = " + name;
				throw new DKUsageError(message, 303);
			}
		}
		try
		{
			_aclMgmtImp.setACL(acl_id, name, user_type, priv_set_id, ACTION_UPDATE);
			_isCompiledACLRetrieved = false;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("updateACLRule", e);
			String message = DKMessageFed.getMessage(2562) + ": acl code = " + acl_id + ": userId = " + name + ": priv set code = " + priv_set_id + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2562);
		}
	}
	/**
	 * The type and privilege-set arguments are fixed at 0 for a delete; success invalidates the
	 * compiled ACLs, and wrapped failures give code 2561.
	 */
	public void deleteACLRule(long acl_id, String name) throws DKNotExistException, DKException, Exception
	{
		try
		{
			_aclMgmtImp.setACL(acl_id, name, (short)0, 0L, ACTION_DELETE);
			_isCompiledACLRetrieved = false;
		}
		catch(DKException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			_traceMsg("deleteACLRule", e);
			String message = DKMessageFed.getMessage(2561) + ": acl code = " + acl_id + ": userId = " + name + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 2561);
		}
	}
	public String[] getACLNames() throws DKException, Exception
	{
		return listAccessControlListNames();
	}
	public dkCollection getAccessControlLists() throws DKException, Exception
	{
		return listAccessControlLists();
	}
	/**
	 * Deletes through del(dkAccessControlList) with a new ACL object that carries only the name.
	 */
	public void removeAccessControlList(String acl_name) throws DKNotExistException, DKException, Exception
	{
		dkAccessControlList p = createAccessControlList();
		p.setName(acl_name);
		del(p);
	}
	/**
	 * Returns one flag per ACL name, true when the current user's compiled entry for that ACL
	 * holds the privilege. The privilege ID comes from retrievePrivilege by name. ACL IDs come
	 * from a case-insensitive scan when caching is off, or from _aclIdList by exact name when it
	 * is on.
	 */
	public boolean[] isAuthorized(String[] acl_name, String privilege_name)
			throws DKException, Exception {
		int priv_id   = (int)((DKPrivilegeFed)this.retrievePrivilege(privilege_name)).getID();
		int cache_status            = isCached();
		int[] acl_id                = new int[acl_name.length];
		boolean[] is_Authorized     = new boolean[acl_name.length];

		int i                       = 0;

		for ( i = 0; i < acl_id.length; i++ ){
			is_Authorized[i] = false;
		}
		String acl_names[] = acl_name;


		// With caching off every ACL is fetched and each requested name is compared against each
		// one; names that match no ACL keep ID 0.
		if(cache_status==0)
		{
			dkCollection coll = listAccessControlLists();
			dkIterator iter = coll.createIterator();
			int matched_id = 0;
			while(iter.more() && matched_id==0)
			{
				DKAccessControlListFed f = null;
				f = (DKAccessControlListFed)iter.next();
				for ( i = 0; i < acl_name.length ; i++ ){
					if ( f.getName().equalsIgnoreCase(acl_names[i]) ){
						acl_id[i] = (int)f.getID();
					}
				}
			}
		}
		else
		{
			// Loading the ACL list in cached mode is what fills _aclIdList, which the loop below
			// reads.
			if ( _isAclListRetrieved==false ){
				listAccessControlLists();
			}
			for ( i = 0; i < acl_id.length; i++ ){
				acl_id[i] = ((Integer)_aclIdList.get(acl_names[i]));
			}
		}
		// Compiled ACLs of the current user
		if(cache_status==0 || _isCompiledACLRetrieved == false)
		{
			// Compiled ACLs are fetched for the datastore's user name, and the flag keeps them
			// until an ACL change or clearCache.
			_compiledACLs = _aclMgmtImp.listCompiledACL(_ds.userName());
			_isCompiledACLRetrieved = true;
		}
		// Example: names {"A", "B"} with IDs 3 and 4, a compiled entry 3 -> ["1", "7"], no entry
		// for 4, and privilege ID 7 give {true, false}.
		for(i=0; i<acl_id.length; i++)
		{

			Integer iAclID = new Integer(acl_id[i]);
			// Keys are Integer ACL IDs, and each element is read through toString and parsed as an
			// int before it is compared.
			Vector target_vec = (Vector)_compiledACLs.get(iAclID);
			if(target_vec !=null)
			{
				int matched_id = 0;
				for ( int k = 0; k < target_vec.size() && matched_id == 0; k++ )
				{
					if( Integer.parseInt(target_vec.elementAt(k).toString()) == priv_id  )
					{
						matched_id = 1;
						is_Authorized[i] = true;
					}
				}
			}
		}
		return is_Authorized;
	}

	/**
	 * Makes a direct backend call with no cache.
	 */
	public java.util.Vector listSuperUsersInACL (String aclName) throws DKException, Exception {
		return _aclMgmtImp.listSuperUsersInACL(aclName);
	}

	/**
	 * Tests one privilege ID against one ACL using the compiled ACLs of the datastore's user. With
	 * caching off the ACL ID comes from retrieveAccessControlList and compiled ACLs are refetched
	 * on every call. With caching on the ID comes from _aclIdList and compiled ACLs are reused
	 * while valid. Exceptions other than DKException are traced and replaced by a DKException with
	 * no message.
	 */
	public boolean isAuthorized(int privID, String acl_name, String user_name, short userType)
			throws IllegalArgumentException, DKNotExistException, DKException {
		int acl_id                  = -1;
		try{
			int cache_status            = isCached();

			if(cache_status==0)
			{
				acl_id = (int)((DKAccessControlListFed)this.retrieveAccessControlList(acl_name)).getID();
			}
			else
			{
				if ( _isAclListRetrieved==false ){
					listAccessControlLists();
				}
				acl_id = ((Integer)_aclIdList.get(acl_name)).intValue();
			}
			// Compiled ACLs of the current user
			if(cache_status==0 || _isCompiledACLRetrieved == false)
			{
				_compiledACLs = _aclMgmtImp.listCompiledACL(_ds.userName());
				_isCompiledACLRetrieved = true;
			}
			Integer iAclID  = new Integer(acl_id);
			Vector target_vec = (Vector) _compiledACLs.get(iAclID);
			// An ACL with no compiled entry yields false without parsing anything.
			if ( target_vec == null ){
				return false;
			}
			boolean result = false;
			for ( int k = 0; k < target_vec.size() && result == false ; k++ ){
				if ( Integer.parseInt((String) target_vec.elementAt(k) ) == privID  ){
					result = true;
					break;
				}
			}
			return result;

		}catch(DKException dke){
			this._traceMsg("isAuthorized", dke);
			throw dke;
		}
		catch (Exception ex) {
			this._traceMsg("isAuthorized", ex);
			throw new DKException();
		}
	}
	/**
	 * Walks priv_set.listPrivileges() and returns true at the first privilege whose ID, narrowed
	 * to int, equals privID; an empty set gives false.
	 */
	public boolean isAuthorized(int privID, dkPrivilegeSet priv_set) throws DKException, Exception {
		int my_priv_id_ToLookFor    = privID;
		int priv_id_to_compare      = 0;
		boolean ret                 = false;

		dkIterator iter = priv_set.listPrivileges().createIterator();
		while ( iter.more() ){
			DKPrivilegeFed a = (DKPrivilegeFed)iter.next();
			priv_id_to_compare = (int)a.getID();
			if ( priv_id_to_compare == my_priv_id_ToLookFor ){
				ret = true;
				break;
			}
		}
		return ret;
	}
	/**
	 * Bypasses the backend helper and the caches. It takes the "DSFED" handle from the datastore,
	 * casts its inner handle to PConnectHandleICM and copies that connection's privilege Vector
	 * into a new collection.
	 */
	public dkCollection listGeneralPrivileges() throws DKException, Exception{
		PConnectHandleICM connection = (PConnectHandleICM)this.getDatastore().handle("DSFED").handle();
		Vector privileges = connection.listPrivileges();
		dkCollection coll = new DKSequentialCollection();
		// preserve order
		int i = 0;
		int max = privileges.size();
		for ( i = 0; i < max; i++) {
			coll.addElement(privileges.elementAt(i));
		}
		return coll;
	}
	// utility methods
	public void clearCache()
	{
		// Empties all eight cached Vectors and resets every retrieved flag, including the
		// compiled-ACL flag, so each list and the compiled ACLs are fetched again on next use.
		// _aclIdList and _compiledACLs are not emptied here; the next ACL load puts fresh IDs into
		// the map and the next compiled fetch replaces the table.
		if(_aclList!=null)
			_aclList.clear();
		if(_privSetList!=null)
			_privSetList.clear();
		if(_privGroupList!=null)
			_privGroupList.clear();
		if(_privList!=null)
			_privList.clear();
		if(_aclNameList!=null)
			_aclNameList.clear();
		if(_privSetNameList!=null)
			_privSetNameList.clear();
		if(_privGroupNameList!=null)
			_privGroupNameList.clear();
		if(_privNameList!=null)
			_privNameList.clear();

		_isAclListRetrieved = false;
		_isPrivSetListRetrieved = false;
		_isPrivGroupListRetrieved = false;
		_isPrivListRetrieved = false;
		_isAclNameListRetrieved = false;
		_isPrivSetNameListRetrieved = false;
		_isPrivGroupNameListRetrieved = false;
		_isPrivNameListRetrieved = false;
		_isCompiledACLRetrieved = false;
	}
	/**
	 * Reads the mode through isCached(), so a bad option value raises the same usage errors here.
	 */
	public boolean isCacheEnabled() throws DKException, Exception {
		int status = isCached();
		if(status == 1) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Always throws DKUsageError 482; the cache mode comes only from the datastore option and
	 * cannot be switched on this object.
	 */
	public void setCacheEnabled(boolean enabled) throws Exception {
		String message = (DKMessage.getMessage(482)) + (this.getClass().getName()) + ".setCacheEnabled ";
		throw new DKUsageError(message, 482);
	}
	// Trace APIs
	public void setTraceEnabled(boolean enabled)
	{
		_traceEnabled = enabled;
	}
	public boolean isTraceEnabled()
	{
		return _traceEnabled;
	}
	// Private methods
	private int isCached() throws DKException, Exception
	{
		// Reads the datastore option on every call. A non-Integer value raises DKUsageError 313,
		// and an Integer other than 0 or 1 raises 314, so 2 throws. List methods call this first,
		// while mutations call it after the backend change, so there the change has already
		// happened when it throws.
		Object obj = getDatastore().getOption(71);
		if(!(obj instanceof Integer))
		{
			throw new DKUsageError(DKMessage.getMessage(313), 313);
		}
		int i = ((Integer)obj).intValue();

		if(i==1 || i==0)
		{
			return i;
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(314), 314);
		}
	}
	/**
	 * Returns a new array for flags 0, 1 and 2, keeping input order, and null for any other flag.
	 * Flag 0 copies every name, 1 keeps names without the "$ICM" prefix and 2 keeps only prefixed
	 * ones. Example: {"$ICMadmin", "Reader", "$ICMview"} gives {"Reader"} for 1 and {"$ICMadmin",
	 * "$ICMview"} for 2.
	 */
	private static String[] authorizationsFilter(String authList[], int flag){
		int i = 0;
		String returnList[] = null;
		Vector filtered = new Vector();
		if ( flag==0 ) {
			returnList = new String[authList.length];
			for ( i = 0; i < authList.length; i++ ){
				returnList[i] = authList[i];
			}
			return returnList;
		}
		if ( flag==1 ) {
			for ( i = 0; i < authList.length; i++ ){
				if ( !authList[i].startsWith("$ICM") ) {
					filtered.add(authList[i]);
				}
			}
			returnList = new String[filtered.size()];
			for ( i = 0; i < filtered.size(); i++ ){
				returnList[i] = (String)filtered.elementAt(i);
			}
			return returnList;
		}
		if ( flag==2 ) {
			for ( i = 0; i < authList.length; i++ ){
				if ( authList[i].startsWith("$ICM") ) {
					filtered.add(authList[i]);
				}
			}
			returnList = new String[filtered.size()];
			for ( i = 0; i < filtered.size(); i++ ){
				returnList[i] = (String)filtered.elementAt(i);
			}
			return returnList;
		}

		return returnList;
	}
	/**
	 * Always stores the datastore but fetches the helper only when datastoreType() is "Fed"; for
	 * other types _aclMgmtImp keeps its previous value. Exceptions are only traced, and
	 * clearCache() runs in every case, so binding does not throw but may leave the helper unset.
	 */
	private void _init(dkDatastore ds)
	{
		_ds = ds;
		try
		{
			String connType = ds.datastoreType();
			if(connType.equals("Fed"))
			{
				DKDatastoreAdminFed dsAdmin             = (DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin();
				_aclMgmtImp = (PACLMgmtFed)
				ds.getExtension("PACLMgmtFed");
			}
		}
		catch(DKException e)
		{
			_traceMsg("_init", e);
		}
		catch(Exception ex)
		{
			_traceMsg("_init", ex);
		}
		clearCache();

	}
	/**
	 * Writes through PUtil only when tracing is on.
	 */
	private void _traceMsg(String methodName, String message)
	{
		if(_traceEnabled)
			PUtil.logTraceMessage(methodName + ": " + message);
	}
	/**
	 * With tracing on, the exception goes both to the trace and to the error log.
	 */
	private void _traceMsg(String methodName, Exception e)
	{
		if(_traceEnabled)
		{
			PUtil.logTraceMessage(methodName + ": " + e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	/**
	 * Each factory binds the new object to the current datastore, so it should be called after the
	 * datastore is set.
	 */
	public dkPrivilege createPrivilege(){
		return new DKPrivilegeFed(_ds);
	}

	public dkPrivilegeSet createPrivilegeSet(){
		return new DKPrivilegeSetFed(_ds);
	}

	public dkPrivilegeGroup createPrivilegeGroup(){
		return new DKPrivilegeGroupFed(_ds);
	}

	public dkAccessControlList createAccessControlList(){
		return new DKAccessControlListFed(_ds);
	}

	// end utility methods
	// private member data
	transient private PACLMgmtFed _aclMgmtImp         = null;
	private int _accessLevel                    = 0;
	private boolean _isAdmin                    = false;
	private boolean _traceEnabled               = false;

	/**
	 * Holds cached DKPrivilegeFed objects from the first full load plus later patches.
	 * getPrivilege reads it whatever the retrieved flag says.
	 */
	private Vector _privList                    = new Vector();
	private Vector _aclList                     = new Vector();
	private Vector _privSetList                 = new Vector();
	private Vector _privGroupList               = new Vector();
	/**
	 * Maps ACL names to Integer IDs. It is filled on the first cached ACL load and read by the
	 * isAuthorized methods in cached mode.
	 */
	private Hashtable _aclIdList     			= new Hashtable();

	/**
	 * Maps Integer ACL IDs to Vectors of privilege IDs for the datastore's user. It is valid while
	 * _isCompiledACLRetrieved is true, a flag that ACL changes, rule changes and clearCache reset.
	 */
	private Hashtable _compiledACLs             = new Hashtable();
	private boolean _isCompiledACLRetrieved     = false;

	/**
	 * Each retrieved flag marks that its Vector holds a full backend listing; mutation methods
	 * patch only Vectors whose flag is set.
	 */
	private boolean _isPrivListRetrieved        = false;
	private boolean _isAclListRetrieved         = false;
	private boolean _isPrivSetListRetrieved     = false;
	private boolean _isPrivGroupListRetrieved   = false;

	/**
	 * Name caches are kept apart from the object caches and loaded by the name-list methods, so
	 * either kind can be loaded without the other.
	 */
	private Vector _privNameList                = new Vector();
	private Vector _aclNameList                 = new Vector();
	private Vector _privSetNameList             = new Vector();
	private Vector _privGroupNameList           = new Vector();

	private boolean _isPrivNameListRetrieved        = false;
	private boolean _isAclNameListRetrieved         = false;
	private boolean _isPrivSetNameListRetrieved     = false;
	private boolean _isPrivGroupNameListRetrieved   = false;
	// end private member data
	// Private constants
	private static final short ACTION_ADD       = 1;
	/**
	 * These action codes are passed to setACL to choose adding, updating or deleting a rule.
	 */
	private static final short ACTION_UPDATE    = 2;
	private static final short ACTION_DELETE    = 3;
	private static final short ID_PRIV_ID       = 57;
	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}

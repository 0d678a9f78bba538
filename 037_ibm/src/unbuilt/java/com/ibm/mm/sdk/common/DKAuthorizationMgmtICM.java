/*
 * Manages privileges, privilege sets, privilege groups and access control lists of a datastore by
 * handing each operation to the PACLMgmtICM extension, and can keep local copies. When datastore
 * option 71 is 1, each kind's list and name-list methods load a Vector on the first call and set a
 * matching retrieved flag. Later calls answer from that Vector, and add, del and update patch
 * whichever Vectors are loaded once the backend call succeeds. When the option is 0, every call
 * goes to the backend. isAuthorized turns a privilege name and ACL names into codes through the
 * cached lists or the NLS keyword tables, then checks them against a compiled ACL table fetched
 * for the datastore's user name. clearCache wipes the Vectors and tables and resets the flags; the
 * constructor and setDatastore both end with it, so a new or rebound instance starts empty.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The datastore field is not declared here: _ds and getDatastore come from
 * dkAbstractAuthorizationMgmt. Because _aclMgmtImp and _adm are transient, a deserialized instance
 * has a null _aclMgmtImp until setDatastore runs, while _adm is fetched again lazily by the NLS
 * keyword loaders.
 */
public class DKAuthorizationMgmtICM extends dkAbstractAuthorizationMgmt
		implements Serializable {

	/**
	 * Passes ds to the superclass, then fetches the ACL extension only when datastoreType() is
	 * "ICM". For any other type _aclMgmtImp stays null, so the delegating methods expect an ICM
	 * datastore. Lookup failures are only traced and never thrown, so a missing extension does not
	 * make construction fail. The field initializers have already run after super(ds), so
	 * clearCache finds every Vector in place.
	 */
	public DKAuthorizationMgmtICM(dkDatastore ds) {
		super(ds);
		try {
			if (ds.datastoreType().equals("ICM")) {
				_aclMgmtImp = (PACLMgmtICM) (ds.getExtension("PACLMgmtICM"));
			}
		} catch (DKException e) {
			_traceMsg("_init", e);
		} catch (Exception e) {
			_traceMsg("_init", e);
		}
		clearCache();
	}

	/**
	 * Rebinds to another datastore and fetches the extension again under the same ICM check. It
	 * then clears the cache, because every loaded list, ID map and keyword table describes the
	 * previous datastore.
	 */
	public void setDatastore(dkDatastore ds) {
		_ds = ds;
		try {
			if (ds.datastoreType().equals("ICM")) {
				_aclMgmtImp = (PACLMgmtICM) (ds.getExtension("PACLMgmtICM"));
			}
		} catch (DKException e) {
			_traceMsg("_init", e);
		} catch (Exception e) {
			_traceMsg("_init", e);
		}
		clearCache();
	}

	/**
	 * On the first cached call, the backend collection is returned as is after its elements are
	 * copied into _privList. Later calls build a new DKSequentialCollection from _privList, so
	 * adding to or removing from the returned collection leaves the cache's membership alone. The
	 * privilege objects themselves are shared with the cache.
	 */
	public dkCollection listPrivileges() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivileges();

		dkCollection rc = null;
		if (_isPrivListRetrieved == false) {
			dkCollection coll = (dkCollection) _aclMgmtImp.listPrivileges();
			dkIterator it = coll.createIterator();
			DKPrivilegeICM elem = null;
			// Cleared before refilling so that leftovers from an earlier partial load never appear
			// twice.
			_privList.clear();
			while (it.more()) {
				elem = (DKPrivilegeICM) it.next();
				_privList.addElement(elem);
			}
			// The flag is set only after the whole copy, so a failure partway through the
			// iteration leaves it false and the next call fetches again.
			_isPrivListRetrieved = true;
			rc = coll;
		} else if (_isPrivListRetrieved == true) {
			Enumeration it = _privList.elements();
			rc = new DKSequentialCollection();
			DKPrivilegeICM elem = null;
			while (it.hasMoreElements()) {
				elem = (DKPrivilegeICM) it.nextElement();
				rc.addElement(elem);
			}
		}
		return rc;

	}

	/**
	 * Uses the same two phases as listPrivileges, over _privNameList. The first cached call
	 * returns the backend array itself; later calls return a new array of the cached names in
	 * insertion order. For example, cached names A and B give a new array of length 2, {A, B}.
	 */
	public String[] listPrivilegeNames() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivilegeNames();

		String[] rc = null;
		if (_isPrivNameListRetrieved == false) {
			String result[] = _aclMgmtImp.listPrivilegeNames();
			_privNameList.clear();
			for (int i = 0; i < result.length; i++)
				_privNameList.addElement(result[i]);
			_isPrivNameListRetrieved = true;
			rc = result;
		} else if (_isPrivNameListRetrieved == true) {
			Enumeration it = _privNameList.elements();
			String elem;
			rc = new String[_privNameList.size()];
			int cnt = 0;
			while (it.hasMoreElements()) {
				elem = (String) it.nextElement();
				rc[cnt++] = elem;
			}
		}
		return rc;
	}

	/**
	 * The ID is forced to -1 before the backend call and then replaced by the ID the backend
	 * returns, so any ID the caller set is ignored. The caller's own object, not a copy, goes into
	 * _privList, so later edits to it show in the cache.
	 */
	public void add(dkPrivilege priv) throws DKException, Exception {
		DKPrivilegeICM theElement = (DKPrivilegeICM) priv;
		theElement.setID(-1L);

		try {
			long actRC = _aclMgmtImp.addPrivilege(theElement);
			theElement.setID(actRC);

			// With caching off, or with neither list loaded yet, nothing is patched: the next list
			// call fetches from the backend and so already includes the new privilege.
			if (isCached() == 0
					|| (_isPrivListRetrieved == false && _isPrivNameListRetrieved == false))
				return;

			boolean flag = false;
			String privName = theElement.getName();
			int amt;
			DKPrivilegeICM theAddedElem;
			if (_isPrivListRetrieved == true) {

				amt = _privList.size();
				// If the name is already present, the existing entry is kept and nothing is
				// appended, so a name never appears twice in the cache.
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeICM) _privList.elementAt(i);
					if (theAddedElem.getName().equals(privName)) {
						flag = true;
						break;
					}
				}

				if (flag == false) {
					_privList.addElement(theElement);
				}
			}

			if (_isPrivNameListRetrieved == true) {
				flag = false;
				amt = _privNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privNameList.elementAt(i)).equals(privName)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_privNameList.addElement(privName);
			}
		} catch (DKException e) {
			// A DKException from the backend passes through unchanged and keeps its own code; this
			// method does not log it.
			throw e;
		} catch (Exception e) {
			// Any other exception is traced, logged and rethrown as DKException 3744, whose text
			// is the catalog message followed by ": <name> - <cause>".
			_traceMsg("addPrivilege", e);
			String errMsg = DKMessageICM.getMessage(3744).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3744);
		}

	}

	/**
	 * Only IDs of 1000 and above, or -1, reach the backend. For example, a privilege with ID 57 or
	 * 0 is refused with DKException 3776, and the message names the privilege and its ID.
	 */
	public void del(dkPrivilege priv) throws DKException, Exception {
		DKPrivilegeICM theElement = (DKPrivilegeICM) priv;

		try {
			// ids below 1000 are system defined and cannot be deleted
			if (theElement.getID() >= 1000L
					|| theElement.getID() == -1L) {
				_aclMgmtImp.delPrivilege(theElement);
			} else {
				String errMsg = DKMessageICM.getMessage(3776).concat(
						": " + theElement.getName() + ": " + theElement.getID());
				// Thrown inside the try, so the DKException branch below rethrows it unchanged
				// instead of wrapping it as 3745.
				throw new DKException(errMsg, 3776);
			}

			if (isCached() == 0
					|| (_isPrivListRetrieved == false && _isPrivNameListRetrieved == false))
				return;

			long privId = theElement.getID();
			String privName = theElement.getName();
			DKPrivilegeICM theAddedElem;
			int amt;
			if (_isPrivListRetrieved == true) {

				amt = _privList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeICM) _privList.elementAt(i);
					// Matches on name or ID, so a privilege passed with ID -1 is still found by
					// its name. The loop breaks after removeElementAt, so only the first match is
					// removed and the precomputed amt never runs past the shrunken Vector.
					if (theAddedElem.getName().equals(privName)
							|| theAddedElem.getID() == privId) {
						_privList.removeElementAt(i);
						break;
					}
				}
			}

			if (_isPrivNameListRetrieved == true) {
				amt = _privNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privNameList.elementAt(i)).equals(privName)) {
						_privNameList.removeElementAt(i);
						break;
					}
				}
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("delPrivilege", e);
			String errMsg = DKMessageICM.getMessage(3745).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3745);
		}

	}

	/**
	 * The element must carry an ID or a non-empty name: ID -1 with a null or empty name is refused
	 * with DKUsageError 303 before any backend call. Unlike the set, group and ACL updates, this
	 * method does not overwrite the element's ID with a backend result.
	 */
	public void update(dkPrivilege priv) throws DKException, Exception {

		DKPrivilegeICM theElement = (DKPrivilegeICM) priv;
		try {
			long id = theElement.getID();
			String name = theElement.getName();

			if ((id == -1L)
					&& (name == null || name.length() == 0))
				throw new DKUsageError(
						DKMessage.getMessage(303),
						303);

			_aclMgmtImp.updatePrivilege(theElement);

			if (isCached() == 0
					|| (_isPrivListRetrieved == false && _isPrivNameListRetrieved == false))
				return;

			boolean flag = false;
			DKPrivilegeICM theAddedElem;
			int amt;
			if (_isPrivListRetrieved == true) {

				amt = _privList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeICM) _privList.elementAt(i);
					// The first cached entry with the same ID or name is replaced by the caller's
					// object, which moves it to the end of _privList. The break is needed because
					// the Vector has changed while amt still holds the old size.
					if (theAddedElem.getID() == theElement.getID()
							|| theAddedElem.getName()
									.equals(theElement.getName())) {
						_privList.removeElementAt(i);
						_privList.addElement(theElement);
						break;
					}
				}
			}

			if (_isPrivNameListRetrieved == true) {
				flag = false;
				amt = _privNameList.size();
				for (int i = 0; i < amt; i++) {
					// The name list gains the name only when it is absent; entries already present
					// are left as they are.
					if (((String) _privNameList.elementAt(i)).equals(name)) {
						flag = true;
						break;
					}
				}
				if (flag == false)
					_privNameList.addElement(name);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("updatePrivilege", e);
			String errMsg = DKMessageICM.getMessage(3746).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3746);
		}

	}

	/**
	 * Looks up the exact, case-sensitive name by scanning listPrivileges, so with caching on the
	 * first lookup loads the whole list and later lookups scan memory. No match returns null
	 * rather than throwing. Here a DKException is logged before it is rethrown, unlike in add, del
	 * and update.
	 */
	public dkPrivilege retrievePrivilege(String name) throws DKException,
			Exception {

		dkCollection col = null;
		dkPrivilege retv = null;

		try {
			col = (dkCollection) listPrivileges();

			dkIterator it = col.createIterator();
			String resultName;

			while (it.more()) {
				dkAbstractPrivilege elem = (DKPrivilegeICM) it.next();
				resultName = elem.getName();
				if (resultName.equals(name)) {
					retv = elem;
					break;
				}
			}

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilege", e);
			String errMsg = DKMessageICM.getMessage(3747).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3747);
		}

		return retv;
	}

	/**
	 * Same scan, matched on the numeric ID; the first element with that ID is returned, and null
	 * means none matched.
	 */
	public dkPrivilege retrievePrivilege(long id) throws DKException, Exception {
		dkCollection col = null;
		dkPrivilege retv = null;

		try {
			col = (dkCollection) listPrivileges();

			dkIterator it = col.createIterator();
			long resultID;

			while (it.more()) {
				DKPrivilegeICM elem = (DKPrivilegeICM) it.next();
				resultID = elem.getID();
				if (resultID == id) {
					retv = elem;
					break;
				}
			}
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilege", e);
			String errMsg = DKMessageICM.getMessage(3747).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3747);
		}

		return retv;
	}

	/**
	 * Reads _privList only and never calls the backend, so it returns null while the list has
	 * never been loaded. For example, with caching off from the start the uncached path leaves
	 * _privList empty.
	 */
	public dkPrivilege getPrivilege(String name) throws DKException, Exception {
		DKPrivilegeICM obj = null;
		DKPrivilegeICM cmp;
		int amt = _privList.size();
		for (int i = 0; i < amt; i++) {
			cmp = (DKPrivilegeICM) _privList.elementAt(i);
			if (cmp.getName().equals(name)) {
				obj = cmp;
				break;
			}
		}

		return obj;

	}

	public dkCollection listPrivilegeSets(String userName) throws DKException,
			Exception {
		// Per-user listing goes straight to the backend on every call. It is neither cached nor
		// wrapped, so backend exceptions reach the caller as thrown.
		return _aclMgmtImp.listPrivilegeSets(userName);
	}

	public String[] listPrivilegeSetNames(String userName) throws DKException,
			Exception {
		// The per-user name listing is likewise uncached and unwrapped.
		return _aclMgmtImp.listPrivilegeSetNames(userName);
	}

	/**
	 * Same load-once pattern as listPrivileges, applied to _privSetList under
	 * _isPrivSetListRetrieved.
	 */
	public dkCollection listPrivilegeSets() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivilegeSets();

		dkCollection rc = null;
		if (_isPrivSetListRetrieved == false) {
			dkCollection coll = (dkCollection) _aclMgmtImp.listPrivilegeSets();
			dkIterator it = coll.createIterator();
			DKPrivilegeSetICM elem = null;
			_privSetList.clear();
			while (it.more()) {
				elem = (DKPrivilegeSetICM) it.next();
				_privSetList.addElement(elem);
			}
			_isPrivSetListRetrieved = true;
			rc = coll;
		} else if (_isPrivSetListRetrieved == true) {
			Enumeration it = _privSetList.elements();
			rc = new DKSequentialCollection();
			DKPrivilegeSetICM elem = null;
			while (it.hasMoreElements()) {
				elem = (DKPrivilegeSetICM) it.nextElement();
				rc.addElement(elem);
			}
		}
		return rc;

	}

	public String[] listPrivilegeSetNames() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivilegeSetNames();

		String rc[] = null;
		if (_isPrivSetNameListRetrieved == false) {
			// Unlike listPrivilegeNames, the Vector is cleared before the backend call. A failing
			// fetch therefore leaves it empty with the flag still false, and the next call tries
			// again.
			_privSetNameList.clear();
			String result[] = _aclMgmtImp.listPrivilegeSetNames();
			for (int i = 0; i < result.length; i++)
				_privSetNameList.addElement(result[i]);
			_isPrivSetNameListRetrieved = true;
			rc = result;
		} else if (_isPrivSetNameListRetrieved == true) {
			Enumeration it = _privSetNameList.elements();
			String elem;
			rc = new String[_privSetNameList.size()];
			int cnt = 0;
			while (it.hasMoreElements()) {
				elem = (String) it.nextElement();
				rc[cnt++] = elem;
			}

		}

		return rc;
	}

	/**
	 * After the backend assigns the new ID, the set is fetched again by that ID, and the fetched
	 * object, not the caller's, is what gets cached. That extra round trip happens only when
	 * caching is on and at least one of the two set lists is loaded.
	 */
	public void add(dkPrivilegeSet privSet) throws DKAlreadyExistException,
			DKException, Exception {
		DKPrivilegeSetICM theElement = (DKPrivilegeSetICM) privSet;
		theElement.setID(-1L);

		try {
			long actRC = _aclMgmtImp.addPrivilegeSet(theElement);
			theElement.setID(actRC);

			if (isCached() == 0
					|| (_isPrivSetListRetrieved == false && _isPrivSetNameListRetrieved == false))
				return;

			// From here theElement refers to the fetched set, so if anything below fails, the
			// error message uses the fetched set's name.
			theElement = (DKPrivilegeSetICM) _aclMgmtImp
					.retrievePrivilegeSet(actRC);
			String setName = theElement.getName();
			boolean flag = false;
			int amt;
			DKPrivilegeSetICM theAddedElem;
			if (_isPrivSetListRetrieved == true) {
				flag = false;
				amt = _privSetList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeSetICM) _privSetList
							.elementAt(i);
					if (theAddedElem.getName().equals(setName)) {
						flag = true;
						break;
					}
				}
				if (flag == false) {
					_privSetList.addElement(theElement);
				}
			}

			if (_isPrivSetNameListRetrieved == true) {
				flag = false;
				amt = _privSetNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privSetNameList.elementAt(i))
							.equals(setName)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_privSetNameList.addElement(setName);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("addPrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3748).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3748);
		}

	}

	/**
	 * Passes the domain and set names straight to the backend; no cached list tracks domain
	 * assignments, so nothing here needs patching.
	 */
	public void addDomainPrivilegeSet(String domainName,
			String privSetNames[]) throws DKException, Exception {

		_aclMgmtImp.addDomainPrivilegeSet(domainName, privSetNames);

	}

	/**
	 * Uses the same guard and cache patch as deleting a privilege. Any ID below 1000 other than -1
	 * is refused with DKException 3778, and cached entries are removed by name or ID.
	 */
	public void del(dkPrivilegeSet privSet) throws DKNotExistException,
			DKException, Exception {

		DKPrivilegeSetICM theElement = (DKPrivilegeSetICM) privSet;
		String setName = null;
		try {
			if (theElement.getID() >= 1000L
					|| theElement.getID() == -1L) {
				_aclMgmtImp.delPrivilegeSet(theElement);
			} else {
				String errMsg = DKMessageICM.getMessage(3778).concat(
						": " + theElement.getName() + ": " + theElement.getID());
				throw new DKException(errMsg, 3778);
			}

			if (isCached() == 0
					|| (_isPrivSetListRetrieved == false && _isPrivSetNameListRetrieved == false))
				return;

			long setId = theElement.getID();
			setName = theElement.getName();
			DKPrivilegeSetICM theAddedElem;
			int amt;
			if (_isPrivSetListRetrieved == true) {
				amt = _privSetList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeSetICM) _privSetList
							.elementAt(i);
					if (theAddedElem.getName().equals(setName)
							|| theAddedElem.getID() == setId) {
						_privSetList.removeElementAt(i);
						break;
					}
				}
			}

			if (_isPrivSetNameListRetrieved == true) {
				amt = _privSetNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privSetNameList.elementAt(i)).equals(setName)) {
						_privSetNameList.removeElementAt(i);
						break;
					}
				}
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("delPrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3749).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3749);
		}

	}

	public void removeDomainPrivilegeSet(String domainName,
			String privSetNames[]) throws DKException, Exception {

		// Straight pass-through, like addDomainPrivilegeSet.
		_aclMgmtImp.removeDomainPrivilegeSet(domainName, privSetNames);
	}

	/**
	 * The ID the backend returns is written back onto the element, but the cache matching below
	 * uses id as it was read before the call. For example, an element with ID -1 and name Readers
	 * comes back with, say, ID 1205; its cached entry is then found by the name Readers and
	 * replaced.
	 */
	public void update(dkPrivilegeSet privSet) throws DKNotExistException,
			DKException, Exception {

		DKPrivilegeSetICM theElement = (DKPrivilegeSetICM) privSet;
		long retrivedId = 0;
		try {

			long id = theElement.getID();
			String name = theElement.getName();

			if ((id == -1L)
					&& (name == null || name.length() == 0))
				throw new DKUsageError(
						DKMessage.getMessage(303),
						303);

			retrivedId = _aclMgmtImp.updatePrivilegeSet(theElement);
			theElement.setID(retrivedId);
			if (isCached() == 0
					|| (_isPrivSetListRetrieved == false && _isPrivSetNameListRetrieved == false))
				return;

			boolean flag = false;
			DKPrivilegeSetICM theAddedElem;
			int amt;
			if (_isPrivSetListRetrieved == true) {

				amt = _privSetList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeSetICM) _privSetList
							.elementAt(i);
					if (theAddedElem.getID() == id
							|| theAddedElem.getName()
									.equals(theElement.getName())) {
						_privSetList.removeElementAt(i);
						_privSetList.addElement(theElement);
						break;
					}
				}
			}

			if (_isPrivSetNameListRetrieved == true) {
				flag = false;
				amt = _privSetNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privSetNameList.elementAt(i)).equals(name)) {
						flag = true;
						break;
					}
				}
				if (flag == false)
					_privSetNameList.addElement(name);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("updatePrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3750).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3750);
		}
	}

	/**
	 * With caching off, the backend answers directly. With caching on, the loaded list is searched
	 * by name first. On a miss, or when the list was never loaded, the set is fetched and appended
	 * to both _privSetList and _privSetNameList without setting either flag. Such partial contents
	 * stay until listPrivilegeSets or listPrivilegeSetNames next loads, which clears the Vector
	 * first.
	 */
	public dkPrivilegeSet retrievePrivilegeSet(String key)
			throws DKNotExistException, DKException, Exception {

		dkPrivilegeSet retrievedPrivSet = null;
		DKPrivilegeSetICM cmp;
		try {
			if (isCached() == 0) {
				retrievedPrivSet = _aclMgmtImp.retrievePrivilegeSet(key);
				return retrievedPrivSet;
			}

			if (_isPrivSetListRetrieved == true) {

				int amt = _privSetList.size();
				for (int i = 0; i < amt; i++) {
					cmp = (DKPrivilegeSetICM) _privSetList.elementAt(i);
					if (cmp.getName().equals(key)) {
						retrievedPrivSet = cmp;
						return retrievedPrivSet;
					}
				}
			}

			retrievedPrivSet = _aclMgmtImp.retrievePrivilegeSet(key);
			_privSetList.addElement(retrievedPrivSet);
			_privSetNameList.addElement(key);

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + key + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));

			throw new DKException(errMsg, 3751);
		}
		return retrievedPrivSet;
	}

	/**
	 * Same as the name lookup but matched on ID; the name recorded in _privSetNameList is taken
	 * from the fetched set.
	 */
	public dkPrivilegeSet retrievePrivilegeSet(long key)
			throws DKNotExistException, DKException, Exception {

		dkPrivilegeSet retrievedPrivSet = null;
		DKPrivilegeSetICM cmp;

		try {
			if (isCached() == 0) {
				retrievedPrivSet = _aclMgmtImp.retrievePrivilegeSet(key);
				return retrievedPrivSet;
			}

			if (_isPrivSetListRetrieved == true) {

				int amt = _privSetList.size();
				for (int i = 0; i < amt; i++) {
					cmp = (DKPrivilegeSetICM) _privSetList.elementAt(i);
					if (cmp.getID() == key) {
						retrievedPrivSet = cmp;
						return retrievedPrivSet;
					}
				}
			}

			retrievedPrivSet = _aclMgmtImp.retrievePrivilegeSet(key);
			cmp = (DKPrivilegeSetICM) retrievedPrivSet;

			_privSetList.addElement(retrievedPrivSet);
			_privSetNameList.addElement(cmp.getName());

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + key + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));

			throw new DKException(errMsg, 3751);
		}
		return retrievedPrivSet;
	}

	/**
	 * Memory-only lookup by name. Besides sets loaded by listPrivilegeSets, it also finds sets
	 * appended by retrievePrivilegeSet, and it returns null on a miss.
	 */
	public dkPrivilegeSet getPrivilegeSet(String name) throws DKException,
			Exception {

		DKPrivilegeSetICM obj = null;
		DKPrivilegeSetICM cmp;
		int amt = _privSetList.size();
		for (int i = 0; i < amt; i++) {
			cmp = (DKPrivilegeSetICM) _privSetList.elementAt(i);
			if (cmp.getName().equals(name)) {
				obj = cmp;
				break;
			}
		}

		return obj;
	}

	/**
	 * Lists the privileges of a set by name directly from the backend and never caches them.
	 * Exceptions other than DKException become DKException 3751, the same code
	 * retrievePrivilegeSet uses.
	 */
	public dkCollection listPrivInSet(String name) throws DKException,
			Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listPrivInSet(name);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listPrivInSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3751);
		}

		return col;

	}

	/**
	 * ID variant of the same uncached listing.
	 */
	public dkCollection listPrivInSet(long id) throws DKException, Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listPrivInSet(id);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listPrivInSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3751);
		}

		return col;

	}

	/**
	 * Fetches the set assigned to userId from the backend on each call; it neither reads nor fills
	 * _privSetList.
	 */
	public dkPrivilegeSet retrieveUserPrivilegeSet(String userId)
			throws DKException, Exception {

		dkPrivilegeSet result = null;
		try {
			result = _aclMgmtImp.retrievePrivSet(userId);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrieveUserPrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + userId + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3751);
		}

		return result;
	}

	/**
	 * Makes the same retrievePrivSet call as retrieveUserPrivilegeSet; the two differ only in the
	 * routine name written to the trace.
	 */
	public dkPrivilegeSet retrieveUserGroupPrivilegeSet(String userId)
			throws DKException, Exception {

		dkPrivilegeSet result = null;
		try {
			result = _aclMgmtImp.retrievePrivSet(userId);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrieveUserGroupPrivilegeSet", e);
			String errMsg = DKMessageICM.getMessage(3751).concat(
					": " + userId + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3751);
		}

		return result;

	}

	/**
	 * Load-once pattern over _privGroupList, as in listPrivileges.
	 */
	public dkCollection listPrivilegeGroups() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivilegeGroups();

		dkCollection rc = null;
		if (_isPrivGroupListRetrieved == false) {
			dkCollection coll = (dkCollection) _aclMgmtImp
					.listPrivilegeGroups();
			dkIterator it = coll.createIterator();
			DKPrivilegeGroupICM elem = null;
			_privGroupList.clear();
			while (it.more()) {
				elem = (DKPrivilegeGroupICM) it.next();
				_privGroupList.addElement(elem);
			}
			_isPrivGroupListRetrieved = true;
			rc = coll;
		} else if (_isPrivGroupListRetrieved == true) {
			Enumeration it = _privGroupList.elements();
			rc = new DKSequentialCollection();
			DKPrivilegeGroupICM elem = null;
			while (it.hasMoreElements()) {
				elem = (DKPrivilegeGroupICM) it.nextElement();
				rc.addElement(elem);
			}
		}
		return rc;

	}

	/**
	 * Load-once pattern for group names; the Vector is cleared before the backend call, as in
	 * listPrivilegeSetNames.
	 */
	public String[] listPrivilegeGroupNames() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listPrivilegeGroupNames();

		String rc[] = null;
		if (_isPrivGroupNameListRetrieved == false) {
			_privGroupNameList.clear();
			String result[] = _aclMgmtImp.listPrivilegeGroupNames();
			for (int i = 0; i < result.length; i++)
				_privGroupNameList.addElement(result[i]);
			_isPrivGroupNameListRetrieved = true;
			rc = result;
		} else if (_isPrivGroupNameListRetrieved == true) {
			Enumeration it = _privGroupNameList.elements();
			String elem;
			rc = new String[_privGroupNameList.size()];
			int cnt = 0;
			while (it.hasMoreElements()) {
				elem = (String) it.nextElement();
				rc[cnt++] = elem;
			}
		}
		return rc;

	}

	/**
	 * Stores the caller's group object in the cache, as add does for privileges, instead of
	 * fetching it again as the set and ACL adds do. The group gets ID -1 first and then the ID the
	 * backend returns.
	 */
	public void add(dkPrivilegeGroup privGroup) throws DKAlreadyExistException,
			DKException, Exception {
		DKPrivilegeGroupICM theElement = (DKPrivilegeGroupICM) privGroup;
		theElement.setID(-1L);

		try {

			long actRC = _aclMgmtImp.addPrivilegeGroup((DKPrivilegeGroupICM) theElement);
			theElement.setID(actRC);
			
			if (isCached() == 0
					|| (_isPrivGroupListRetrieved == false && _isPrivGroupNameListRetrieved == false))
				return;
			boolean flag = false;
			String addedName = theElement.getName();
			int amt;
			DKPrivilegeGroupICM theAddedElem;
			if (_isPrivGroupListRetrieved == true) {

				flag = false;
				amt = _privGroupList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeGroupICM) _privGroupList
							.elementAt(i);
					if (theAddedElem.getName().equals(addedName)) {
						flag = true;
						break;
					}
				}

				if (flag == false) {
					_privGroupList.addElement(theElement);
				}
			}

			if (_isPrivGroupNameListRetrieved == true) {
				flag = false;
				amt = _privGroupNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privGroupNameList.elementAt(i))
							.equals(addedName)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_privGroupNameList.addElement(addedName);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("addPrivilegeGroup", e);
			String errMsg = DKMessageICM.getMessage(3752).concat(
					": " + theElement.getName() + " - " + e.getMessage());

			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3752);
		}

	}

	/**
	 * Same deletion guard as for privileges, with DKException 3780; cached entries are removed by
	 * name or ID, first match only.
	 */
	public void del(dkPrivilegeGroup privGroup) throws DKNotExistException,
			DKException, Exception {

		DKPrivilegeGroupICM theElement = (DKPrivilegeGroupICM) privGroup;
		String grpName = null;

		try {
			if (theElement.getID() >= 1000L
					|| theElement.getID() == -1L) {
				_aclMgmtImp.delPrivilegeGroup(theElement);
			} else {
				String errMsg = DKMessageICM.getMessage(3780).concat(
						": " + theElement.getName() + ": " + theElement.getID());
				throw new DKException(errMsg, 3780);
			}

			if (isCached() == 0
					|| (_isPrivGroupListRetrieved == false && _isPrivGroupNameListRetrieved == false))
				return;
			grpName = theElement.getName();
			long grpId = theElement.getID();
			DKPrivilegeGroupICM theAddedElem;
			int amt;
			if (_isPrivGroupListRetrieved == true) {

				amt = _privGroupList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeGroupICM) _privGroupList
							.elementAt(i);
					if (theAddedElem.getName().equals(grpName)
							|| theAddedElem.getID() == grpId) {
						_privGroupList.removeElementAt(i);
						break;
					}
				}
			}

			if (_isPrivGroupNameListRetrieved == true) {
				amt = _privGroupNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privGroupNameList.elementAt(i))
							.equals(grpName)) {
						_privGroupNameList.removeElementAt(i);
						break;
					}
				}
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("delPrivilegeGroup", e);
			String errMsg = DKMessageICM.getMessage(3753).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3753);
		}

	}

	/**
	 * Needs an ID or a non-empty name, writes the backend's ID back, and replaces the cached entry
	 * that matches the pre-call ID or the name.
	 */
	public void update(dkPrivilegeGroup privGroup) throws DKNotExistException,
			DKException, Exception {
		long retrivedId = 0;
		DKPrivilegeGroupICM theElement = (DKPrivilegeGroupICM) privGroup;
		try {

			long id = theElement.getID();
			String name = theElement.getName();

			if ((id == -1L)
					&& (name == null || name.length() == 0))
				throw new DKUsageError(
						DKMessage.getMessage(303),
						303);

			retrivedId = _aclMgmtImp.updatePrivilegeGroup(theElement);
			theElement.setID(retrivedId);
			if (isCached() == 0
					|| (_isPrivGroupListRetrieved == false && _isPrivGroupNameListRetrieved == false))
				return;

			boolean flag = false;
			DKPrivilegeGroupICM theAddedElem;

			int amt;
			if (_isPrivGroupListRetrieved == true) {
				amt = _privGroupList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKPrivilegeGroupICM) _privGroupList
							.elementAt(i);
					if (theAddedElem.getID() == id
							|| theAddedElem.getName().equals(theElement.getName())) {
						_privGroupList.removeElementAt(i);
						_privGroupList.addElement(theElement);
						break;
					}
				}
			}

			if (_isPrivGroupNameListRetrieved == true) {
				flag = false;
				amt = _privGroupNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _privGroupNameList.elementAt(i)).equals(name)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_privGroupNameList.addElement(name);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("updatePrivilegeGroup", e);
			String errMsg = DKMessageICM.getMessage(3754).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3754);
		}
	}

	/**
	 * Scans listPrivilegeGroups for the exact name and returns null on a miss; with caching on,
	 * the first call loads the whole group list.
	 */
	public dkPrivilegeGroup retrievePrivilegeGroup(String name)
			throws DKNotExistException, DKException, Exception {

		dkCollection col = null;
		dkPrivilegeGroup retv = null;

		try {
			col = (dkCollection) listPrivilegeGroups();

			dkIterator it = col.createIterator();
			String groupName;

			while (it.more()) {

				dkAbstractPrivilegeGroup elem = (DKPrivilegeGroupICM) it
						.next();
				groupName = elem.getName();
				if (groupName.equals(name)) {
					retv = elem;
					break;
				}
			}

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilegeGroup", e);
			String errMsg = DKMessageICM.getMessage(3755).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3755);
		}
		return retv;

	}

	/**
	 * Same scan, matched on the group ID.
	 */
	public dkPrivilegeGroup retrievePrivilegeGroup(long id)
			throws DKNotExistException, DKException, Exception {

		dkCollection col = null;
		dkPrivilegeGroup retv = null;

		try {
			col = (dkCollection) listPrivilegeGroups();

			dkIterator it = col.createIterator();
			long groupId;

			while (it.more()) {
				DKPrivilegeGroupICM elem = (DKPrivilegeGroupICM) it.next();

				groupId = elem.getID();
				if (groupId == id) {
					retv = elem;
					break;
				}
			}

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrievePrivilegeGroup", e);
			String errMsg = DKMessageICM.getMessage(3755).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3755);
		}
		return retv;
	}

	/**
	 * Memory-only lookup in _privGroupList; it returns null until the group list has been loaded.
	 */
	public dkPrivilegeGroup getPrivilegeGroup(String name) throws DKException,
			Exception {
		DKPrivilegeGroupICM obj = null;
		DKPrivilegeGroupICM cmp;
		int amt = _privGroupList.size();
		for (int i = 0; i < amt; i++) {
			cmp = (DKPrivilegeGroupICM) _privGroupList.elementAt(i);
			if (cmp.getName().equals(name)) {
				obj = cmp;
				break;
			}
		}

		return obj;

	}

	/**
	 * Uncached backend listing of a group's privileges by name; exceptions other than DKException
	 * become DKException 3755.
	 */
	public dkCollection listPrivInGroup(String name) throws DKException,
			Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listPrivInGroup(name);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listPrivInGroup", e);
			String errMsg = DKMessageICM.getMessage(3755).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3755);
		}

		return col;

	}

	/**
	 * ID variant of the same uncached listing.
	 */
	public dkCollection listPrivInGroup(long id) throws DKException, Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listPrivInGroup(id);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listPrivInGroup", e);
			String errMsg = DKMessageICM.getMessage(3755).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3755);
		}

		return col;

	}

	public dkCollection listAccessControlLists(String userName)
			throws DKException, Exception {
		// Per-user ACL listing, always fetched from the backend and never cached.
		return _aclMgmtImp.listACLs(userName);
	}

	public String[] listAccessControlListNames(String userName)
			throws DKException, Exception {
		// The per-user ACL name listing is likewise uncached.
		return _aclMgmtImp.listACLNames(userName);
	}

	/**
	 * Besides _aclList, the first cached load fills _aclIDList, which maps each ACL name to its ID
	 * narrowed to int and is read by isAuthorized. Only this method and clearCache write
	 * _aclIDList.
	 */
	public dkCollection listAccessControlLists() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listACLs();

		dkCollection rc = null;
		if (_isAclListRetrieved == false) {
			dkCollection coll = (dkCollection) _aclMgmtImp.listACLs();
			dkIterator it = coll.createIterator();
			DKAccessControlListICM elem = null;
			_aclList.clear();
			// Cleared together with _aclList so that the name-to-ID map always describes the same
			// load.
			_aclIDList.clear();
			while (it.more()) {
				elem = (DKAccessControlListICM) it.next();
				_aclList.addElement(elem);
				_aclIDList.put(elem.getName(),
						new Integer((int) elem.getID()));
			}
			_isAclListRetrieved = true;
			rc = coll;
		} else if (_isAclListRetrieved == true) {
			Enumeration it = _aclList.elements();
			rc = new DKSequentialCollection();
			DKAccessControlListICM elem;
			while (it.hasMoreElements()) {
				elem = (DKAccessControlListICM) it.nextElement();
				rc.addElement(elem);
			}
		}
		return rc;
	}

	/**
	 * Load-once pattern for ACL names; the Vector is cleared after the backend call, as in
	 * listPrivilegeNames.
	 */
	public String[] listAccessControlListNames() throws DKException, Exception {
		if (isCached() == 0)
			return _aclMgmtImp.listACLNames();

		String rc[] = null;
		if (_isAclNameListRetrieved == false) {
			String result[] = _aclMgmtImp.listACLNames();
			_aclNameList.clear();
			for (int i = 0; i < result.length; i++)
				_aclNameList.addElement(result[i]);
			_isAclNameListRetrieved = true;
			rc = result;
		} else if (_isAclNameListRetrieved == true) {
			Enumeration it = _aclNameList.elements();
			String elem;
			rc = new String[_aclNameList.size()];
			int cnt = 0;
			while (it.hasMoreElements()) {
				elem = (String) it.nextElement();
				rc[cnt++] = elem;
			}
		}
		return rc;

	}

	/**
	 * Sets the ID to -1, lets the backend assign the real ID, then patches the loaded ACL lists
	 * and skips names already present.
	 */
	public void add(dkAccessControlList acl) throws DKAlreadyExistException,
			DKException, Exception {
		DKAccessControlListICM theElement = (DKAccessControlListICM) acl;
		theElement.setID(-1L);

		try {
			long actRC = _aclMgmtImp.addACL(theElement);
			theElement.setID(actRC);
			// Reset before the early return below, so the next isAuthorized fetches the compiled
			// table again even when no ACL list is loaded.
			_isCompiledACLRetrieved = false;

			if (isCached() == 0
					|| (_isAclListRetrieved == false && _isAclNameListRetrieved == false))
				return;

			// The cached copy is fetched again by the new ID, as add does for privilege sets.
			theElement = (DKAccessControlListICM) _aclMgmtImp.retrieveACL(actRC);
			String aclName = theElement.getName();
			boolean flag = false;
			int amt;
			DKAccessControlListICM theAddedElem;
			if (_isAclListRetrieved == true) {
				flag = false;
				amt = _aclList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKAccessControlListICM) _aclList
							.elementAt(i);
					if (theAddedElem.getName().equals(aclName)) {
						flag = true;
						break;
					}
				}
				if (flag == false) {
					_aclList.addElement(theElement);
				}
			}

			if (_isAclNameListRetrieved == true) {
				flag = false;
				amt = _aclNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _aclNameList.elementAt(i)).equals(aclName)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_aclNameList.addElement(aclName);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("addACL", e);
			String errMsg = DKMessageICM.getMessage(3756).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3756);
		}

	}

	public void addDomainACL(String domainName, String aclNames[])
			throws DKException, Exception {

		// Pass-through to the backend; no cached list holds domain assignments.
		_aclMgmtImp.addDomainACL(domainName, aclNames);

	}

	/**
	 * Same guard as the other deletes, with DKException 3774; the compiled ACL flag is reset only
	 * after the backend delete succeeds.
	 */
	public void del(dkAccessControlList acl) throws DKNotExistException,
			DKException, Exception {
		DKAccessControlListICM theElement = (DKAccessControlListICM) acl;
		String aclName = null;
		try {
			if (theElement.getID() >= 1000L
					|| theElement.getID() == -1L) {
				_aclMgmtImp.delACL(theElement);
				_isCompiledACLRetrieved = false;
			} else {
				String errMsg = DKMessageICM.getMessage(3774).concat(
						": " + theElement.getName() + ": " + theElement.getID());
				throw new DKException(errMsg,
									  3774);
			}

			if (isCached() == 0
					|| (_isAclListRetrieved == false && _isAclNameListRetrieved == false))
				return;

			long aclID = theElement.getID();
			aclName = theElement.getName();
			DKAccessControlListICM theAddedElem;

			int amt;
			if (_isAclListRetrieved == true) {
				amt = _aclList.size();
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKAccessControlListICM) _aclList
							.elementAt(i);
					if (theAddedElem.getName().equals(aclName)
							|| theAddedElem.getID() == aclID) {
						_aclList.removeElementAt(i);
						break;
					}
				}
			}

			if (_isAclNameListRetrieved == true) {
				amt = _aclNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _aclNameList.elementAt(i)).equals(aclName)) {
						_aclNameList.removeElementAt(i);
						break;
					}
				}
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("delACL", e);
			String errMsg = DKMessageICM.getMessage(3757)
					.concat(": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3757);
		}

	}

	public void removeDomainACL(String domainName, String aclNames[])
			throws DKException, Exception {

		// Pass-through to the backend, like addDomainACL.
		_aclMgmtImp.removeDomainACL(domainName, aclNames);

	}

	/**
	 * Needs an ID or a non-empty name. The backend's ID is written back and the compiled ACL flag
	 * is reset before the cache patch. Cache matching uses the ID read before the call, so an
	 * element sent with -1 is matched by name.
	 */
	public void update(dkAccessControlList acl) throws DKNotExistException,
			DKException, Exception {

		DKAccessControlListICM theElement = (DKAccessControlListICM) acl;
		long retrivedId = 0;
		try {

			long id = theElement.getID();
			String name = theElement.getName();

			if ((id == -1L)
					&& (name == null || name.length() == 0))
				throw new DKUsageError(
						DKMessage.getMessage(303),
						303);

			retrivedId = _aclMgmtImp.updateACL(theElement);
			theElement.setID(retrivedId);
			_isCompiledACLRetrieved = false;

			if (isCached() == 0
					|| (_isAclListRetrieved == false && _isAclNameListRetrieved == false))
				return;

			boolean flag = false;
			DKAccessControlListICM theAddedElem;

			int amt = _aclList.size();
			if (_isAclListRetrieved == true) {
				for (int i = 0; i < amt; i++) {
					theAddedElem = (DKAccessControlListICM) _aclList
							.elementAt(i);
					if (theAddedElem.getID() == id
							|| theAddedElem.getName().equals(theElement.getName())) {
						_aclList.removeElementAt(i);
						_aclList.addElement(theElement);
						break;
					}
				}
			}

			if (_isAclNameListRetrieved == true) {
				flag = false;
				amt = _aclNameList.size();
				for (int i = 0; i < amt; i++) {
					if (((String) _aclNameList.elementAt(i)).equals(name)) {
						flag = true;
						break;
					}
				}

				if (flag == false)
					_aclNameList.addElement(name);
			}

		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			_traceMsg("updateACL", e);
			String errMsg = DKMessageICM.getMessage(3758).concat(
					": " + theElement.getName() + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3758);
		}

	}

	/**
	 * Scans listAccessControlLists for the exact name and returns null on a miss; with caching on,
	 * the first call also fills _aclIDList.
	 */
	public dkAccessControlList retrieveAccessControlList(String name)
			throws DKNotExistException, DKException, Exception {
		dkCollection col = null;
		dkAccessControlList retv = null;

		try {
			col = (dkCollection) listAccessControlLists();

			dkIterator it = col.createIterator();
			String resultName;

			while (it.more()) {
				dkAbstractAccessControlList elem = (DKAccessControlListICM) it
						.next();
				resultName = elem.getName();
				if (resultName.equals(name)) {
					retv = elem;
					break;
				}
			}

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrieveACL", e);
			String errMsg = DKMessageICM.getMessage(3759).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3759);
		}

		return retv;
	}

	/**
	 * Same scan, matched on the ACL ID.
	 */
	public dkAccessControlList retrieveAccessControlList(long id)
			throws DKNotExistException, DKException, Exception {

		dkCollection col = null;
		dkAccessControlList retv = null;

		try {
			col = (dkCollection) listAccessControlLists();

			dkIterator it = col.createIterator();
			long resultID;

			while (it.more()) {
				DKAccessControlListICM elem = (DKAccessControlListICM) it
						.next();
				resultID = elem.getID();
				if (resultID == id) {
					retv = elem;
					break;
				}
			}

		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("retrieveACL", e);
			String errMsg = DKMessageICM.getMessage(3759).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3759);
		}
		return retv;
	}

	/**
	 * Memory-only lookup in _aclList; it returns null until the ACL list has been loaded.
	 */
	public dkAccessControlList getAccessControlList(String name)
			throws DKException, Exception {

		DKAccessControlListICM obj = null;
		DKAccessControlListICM cmp;
		int amt = _aclList.size();
		for (int i = 0; i < amt; i++) {
			cmp = (DKAccessControlListICM) _aclList.elementAt(i);
			if (cmp.getName().equals(name)) {
				obj = cmp;
				break;
			}
		}

		return obj;
	}

	/**
	 * Uncached backend listing of an ACL's entries by name; exceptions other than DKException
	 * become DKException 3759.
	 */
	public dkCollection listACLData(String name) throws DKException, Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listACLData(name);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listACLData", e);
			String errMsg = DKMessageICM.getMessage(3759).concat(
					": " + name + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3759);

		}

		return col;
	}

	/**
	 * ID variant of the same uncached listing.
	 */
	public dkCollection listACLData(long id) throws DKException, Exception {

		dkCollection col = null;
		try {
			col = _aclMgmtImp.listACLData(id);
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("listACLData", e);
			String errMsg = DKMessageICM.getMessage(3759).concat(
					": " + id + " - " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3759);

		}

		return col;
	}

	/**
	 * Adds one rule to an ACL through setACL with ACTION_ADD, then resets the compiled ACL flag so
	 * the next isAuthorized sees the rule.
	 */
	public void addACLRule(long aclCode, String userId, short nameType,
			long privSetCode) throws DKAlreadyExistException, DKException,
			Exception {

		// Only patron types 0, 1 and 2 pass. Any other type, for example 5, throws DKUsageError
		// 303 with the type appended, before any normalization or backend call.
		if (nameType == 2 || nameType == 0 || nameType == 1) {
		} else {
			String errMsg = DKMessage.getMessage(303).concat(
					": patron type = " + nameType);
			throw new DKUsageError(errMsg, 303);
		}

		// patron type 2 is tied to the public user id
		if (nameType == 2)
			userId = "ICMPUBLC";
		else if (userId.equals("ICMPUBLC"))
			nameType = 2;

		// By this point userId and nameType agree. For example, (ICMPUBLC, 0) is sent as type 2,
		// and (any user, 2) is sent as ICMPUBLC with type 2.
		try {
			_aclMgmtImp.setACL(aclCode, userId, nameType, privSetCode,
					ACTION_ADD);
			_isCompiledACLRetrieved = false;
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("addACLRule", e);
			String errMsg = DKMessageICM.getMessage(3760).concat(
					": acl code = " + aclCode + ": userId = " + userId
							+ ": priv set code = " + privSetCode + " - "
							+ e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3760);
		}

	}

	/**
	 * Changes the privilege set of an existing rule through setACL with ACTION_UPDATE, after the
	 * same patron type check as addACLRule.
	 */
	public void updateACLRule(long aclCode, String userId, short nameType,
			long privSetCode) throws DKNotExistException, DKException,
			Exception {

		if (nameType == 2 || nameType == 0 || nameType == 1) {
		} else {
			String errMsg = DKMessage.getMessage(303).concat(
					": patron type = " + nameType);
			throw new DKUsageError(errMsg, 303);
		}

		// Stricter than addACLRule: ICMPUBLC still forces type 2, but type 2 with any other user
		// is refused with DKUsageError 303 instead of being rewritten. For example, (user1, 2)
		// fails, while (ICMPUBLC, 1) is sent as type 2.
		if (userId.equals("ICMPUBLC"))
			nameType = 2;
		else if (nameType == 2) {
			String errMsg = DKMessage.getMessage(303).concat(
					": patron type = " + nameType + ": user id = " + userId);
			throw new DKUsageError(errMsg, 303);
		}

		try {
			_aclMgmtImp.setACL(aclCode, userId, nameType, privSetCode,
					ACTION_UPDATE);
			_isCompiledACLRetrieved = false;
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("updateACLRule", e);
			String errMsg = DKMessageICM.getMessage(3762).concat(
					": acl code = " + aclCode + ": userId = " + userId
							+ ": priv set code = " + privSetCode + " - "
							+ e.getMessage());

			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3762);
		}

	}

	/**
	 * Removes the rule for userId from the ACL without validating the user. The patron type and
	 * privilege set code are sent as fixed zeros together with ACTION_DELETE.
	 */
	public void deleteACLRule(long aclCode, String userId)
			throws DKNotExistException, DKException, Exception {
		try {
			_aclMgmtImp.setACL(aclCode, userId, (short) 0, 0L, ACTION_DELETE);
			_isCompiledACLRetrieved = false;
		} catch (DKException e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} catch (Exception e) {
			_traceMsg("deleteACLRule", e);
			String errMsg = DKMessageICM.getMessage(3761).concat(
					": acl code = " + aclCode + ": userId = " + userId + " - "
							+ e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(errMsg, 3761);
		}
	}

	/**
	 * Each privName entry is resolved as an ACL name, and compiledACL as a privilege name.
	 * result[i] is true only when the compiled ACL table lists that privilege's code under the
	 * i-th ACL's code. The privilege must resolve even when privName is empty, in which case the
	 * result is an empty array.
	 */
	public boolean[] isAuthorized(String privName[], String compiledACL)
			throws DKException, Exception {
		int cached = isCached();
		int privID = -1;
		// With the privilege list cached, the name is looked up there. The loop has no break, so
		// if two entries shared a name, the last one's ID would be used.
		if (cached == 1 && _isPrivListRetrieved == true) {
			DKPrivilegeICM cmp;
			int amt = _privList.size();
			for (int i = 0; i < amt; i++) {
				cmp = (DKPrivilegeICM) _privList.elementAt(i);
				if (cmp.getName().equals(compiledACL))
					privID = (int) cmp.getID();
			}
		}

		// Fallback when the list is uncached or unloaded, or when the name is missing from it: the
		// privilege NLS keyword table maps the name to its code.
		if (privID == -1) {
			DKNLSKeywordDefICM nlsTableEntry = (DKNLSKeywordDefICM) _retrieveNLSKeywordsForPrivilege()
					.get(compiledACL);
			if (nlsTableEntry != null)
				privID = nlsTableEntry.getCode();
		}

		// A privilege name found nowhere fails the whole call with DKNotExistException 3786
		// instead of returning all false.
		if (privID == -1) {
			String errMsg = DKMessageICM.getMessage(3786);
			throw new DKNotExistException(errMsg, 3786);
		}

		// Both arrays take privName's length, so result index i always answers privName[i].
		int[] aclIDList = new int[privName.length];
		boolean[] returnValue = new boolean[privName.length];

		for (int i = 0; i < privName.length; i++)
			returnValue[i] = false;

		boolean amPong = false;
		if (cached == 1 && _isAclListRetrieved == true) {
			for (int i = 0; i < privName.length; i++) {
				Integer retrMe = (Integer) _aclIDList.get(privName[i]);
				if (retrMe != null)
					aclIDList[i] = retrMe.intValue();
				else
					amPong = false; 
			}
		}

		if (amPong == false) {
			// Each ACL name is looked up in the ACL NLS keyword table, and its code becomes
			// aclIDList[i]. One unknown name throws DKNotExistException 3789 for the whole call
			// instead of giving false for that entry.
			Hashtable aclList = _retrieveNLSKeywordsForACL();
			for (int i = 0; i < privName.length; i++) {
				DKNLSKeywordDefICM nlsTableEntry = (DKNLSKeywordDefICM) aclList
						.get(privName[i]);
				if (nlsTableEntry == null) {
					String errMsg = DKMessageICM.getMessage(3789);
					throw new DKNotExistException(errMsg, 3789);
				}
				aclIDList[i] = nlsTableEntry.getCode();
			}
		}

		// The compiled table for _ds.userName() is fetched again when caching is off, or when an
		// ACL change, a rule change or clearCache has reset the flag; otherwise the copy from the
		// last fetch is reused.
		if (cached == 0 || _isCompiledACLRetrieved == false) {
			_compiledACLs = _aclMgmtImp.listCompiledACL(_ds.userName());
			_isCompiledACLRetrieved = true;
		}

		Vector acls;
		String st;
		boolean done;
		// Each table value is a Vector of privilege codes held as strings and parsed with
		// Integer.parseInt. For example, privID 121 and aclIDList {1001, 1002}, with a table
		// holding 1001 -> [120, 121] and no key 1002, give {true, false}. An ACL code absent from
		// the table leaves its entry false.
		for (int i = 0; i < aclIDList.length; i++) {
			acls = (Vector) _compiledACLs.get(new Integer((int) aclIDList[i]));
			done = false;
			// done stops the scan at the first matching code, so the remaining strings of that ACL
			// are not parsed.
			for (int j = 0; acls != null && j < acls.size() && done == false; j++) {
				st = (String) acls.elementAt(j);
				if (Integer.parseInt(st) == privID) {
					done = true;
					returnValue[i] = true;
				}
			}
		}

		return returnValue;
	}

	/**
	 * Bypasses the ACL extension: it asks the datastore for its DSICM handle, unwraps the
	 * connection handle and copies its privilege Vector into a new DKSequentialCollection. Nothing
	 * is cached or wrapped, so each call queries again.
	 */
	public dkCollection listGeneralPrivileges() throws DKException, Exception {

		PConnectHandleICM cHandle = (PConnectHandleICM) getDatastore()
				.handle("DSICM").handle();
		Vector pDSPrivList = cHandle.listPrivileges();

		dkCollection myPrivList = new DKSequentialCollection();
		for (int i = 0; i < pDSPrivList.size(); i++) {
			myPrivList.addElement(pDSPrivList.elementAt(i));
		}

		return myPrivList;
	}

	/**
	 * With caching on, the table is loaded once and the same Hashtable instance is returned until
	 * clearCache resets the flag, so all callers share it. With caching off, a new table is built
	 * on each call.
	 */
	public Hashtable _retrieveNLSKeywordsForACL() throws DKException,
			Exception {
		if (isCached() == 0) {
			return _retrieveNLSKeywordsForACLFromDS();
		}

		if (_isNLSKeywordForACLRetrieved == false) {
			_aclNLSTable.clear();
			_aclNLSTable = _retrieveNLSKeywordsForACLFromDS();
			_isNLSKeywordForACLRetrieved = true;
		}

		return _aclNLSTable;
	}

	/**
	 * Reads the default language code and the PDSAdminICM extension once and keeps them in fields.
	 * It then keys each keyword that has a positive code by its name. Codes of 0 or below are
	 * dropped, and a repeated name keeps the last keyword read.
	 */
	public Hashtable _retrieveNLSKeywordsForACLFromDS() throws DKException,
			Exception {
		if (_langCode == null) {
			_langCode = ((DKDatastoreAdminICM) _ds
					.datastoreDef().datastoreAdmin())
					.getDefaultLanguageCode();
		}
		if (_adm == null) {
			_adm = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
		}
		// keyword class 13 holds the ACL names
		dkIterator it = _adm.listNLSKeywords(_langCode,
				(short) 13).createIterator();
		DKNLSKeywordDefICM nls;
		Hashtable retVal = new Hashtable();
		while (it.more()) {
			nls = (DKNLSKeywordDefICM) it.next();
			if (nls.getCode() > 0) {
				retVal.put(((DKNLSKeywordDefICM) nls).getName(), nls);
			}
		}
		return retVal;
	}

	/**
	 * Privilege counterpart of _retrieveNLSKeywordsForACL, backed by _privNLSTable under its own
	 * flag.
	 */
	public Hashtable _retrieveNLSKeywordsForPrivilege() throws DKException,
			Exception {
		if (isCached() == 0) {
			return _retrieveNLSKeywordsForPrivilegeFromDS();
		}

		if (_isNLSKeywordForPrivilegeRetrieved == false) {
			_privNLSTable.clear();
			_privNLSTable = _retrieveNLSKeywordsForPrivilegeFromDS();
			_isNLSKeywordForPrivilegeRetrieved = true;
		}

		return _privNLSTable;
	}

	/**
	 * Builds the table the same way as _retrieveNLSKeywordsForACLFromDS but with the privilege
	 * keyword class; the language code and admin extension fields are shared between the two.
	 */
	public Hashtable _retrieveNLSKeywordsForPrivilegeFromDS()
			throws DKException, Exception {
		if (_langCode == null) {
			_langCode = ((DKDatastoreAdminICM) _ds
					.datastoreDef().datastoreAdmin())
					.getDefaultLanguageCode();
		}
		if (_adm == null) {
			_adm = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
		}
		// keyword class 10 holds the privilege names
		dkIterator it = _adm.listNLSKeywords(_langCode,
				(short) 10).createIterator();
		DKNLSKeywordDefICM nls;
		Hashtable retVal = new Hashtable();
		while (it.more()) {
			nls = (DKNLSKeywordDefICM) it.next();
			if (nls.getCode() > 0) {
				retVal.put(((DKNLSKeywordDefICM) nls).getName(), nls);
			}
		}
		return retVal;
	}

	/**
	 * Every list flag is reset, so each list is fetched again on next use. _isCompiledACLRetrieved
	 * is reset too, so the compiled ACL table is fetched again.
	 */
	public void clearCache() {
		if (_aclList != null)
			_aclList.clear();
		if (_privSetList != null)
			_privSetList.clear();
		if (_privGroupList != null)
			_privGroupList.clear();
		if (_privList != null)
			_privList.clear();

		if (_aclNameList != null)
			_aclNameList.clear();
		if (_privSetNameList != null)
			_privSetNameList.clear();
		if (_privGroupNameList != null)
			_privGroupNameList.clear();
		if (_privNameList != null)
			_privNameList.clear();

		// _aclIDList and both NLS tables are emptied as well, so the name-to-code lookups in
		// isAuthorized start from new loads.
		if (_aclIDList != null && _aclIDList.size() > 0)
			_aclIDList.clear();
		if (_aclNLSTable != null && _aclNLSTable.size() > 0)
			_aclNLSTable.clear();
		if (_privNLSTable != null && _privNLSTable.size() > 0)
			_privNLSTable.clear();

		_isAclListRetrieved = false;
		_isPrivSetListRetrieved = false;
		_isPrivGroupListRetrieved = false;
		_isPrivListRetrieved = false;

		_isAclNameListRetrieved = false;
		_isPrivSetNameListRetrieved = false;
		_isPrivGroupNameListRetrieved = false;
		_isPrivNameListRetrieved = false;

		_isNLSKeywordForACLRetrieved = false;
		_isNLSKeywordForPrivilegeRetrieved = false;
		_isCompiledACLRetrieved = false;

	}

	/**
	 * Tracing is on by default. Turning it off silences _traceMsg only; the catch blocks still log
	 * errors through DKLogAccessor themselves.
	 */
	public void setTraceEnabled(boolean b) {
		_traceEnabled = b;
	}

	public boolean isTraceEnabled() {
		return _traceEnabled;
	}

	/**
	 * Writes one trace line through PUtil, and only when tracing is on.
	 */
	private void _traceMsg(String rName, String msg) {
		if (_traceEnabled)
			PUtil.logTraceMessage(rName + ": " + msg);
	}

	/**
	 * When tracing is on, logs the routine name with the message and then the formatted exception,
	 * both at error level. The catch blocks that call it then log the exception again.
	 */
	private void _traceMsg(String rName, Exception e) {
		if (_traceEnabled) {
			DKLogAccessor.getInstance().error(
					rName + ": " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
		}
	}

	// datastore option 71 is the cache switch: 1 = cached, 0 = not cached
	private int isCached() throws DKException, Exception {
		// The option is read on every call, so toggling it takes effect at the next method call,
		// while flags and Vectors loaded earlier stay until clearCache. A null or non-Integer
		// value gives DKUsageError 313, and an Integer other than 0 or 1 gives 314.
		Object obj = this.getDatastore().getOption(71);
		if (obj instanceof Integer == false) {
			throw new DKUsageError(DKMessage.getMessage(313),
					313);
		}
		int flag = ((Integer) obj).intValue();
		if (flag != 1 && flag != 0) {
			throw new DKUsageError(DKMessage.getMessage(314),
					314);
		}
		return flag;
	}

	/**
	 * The factories return new objects bound to _ds. Nothing reaches the backend until an object
	 * is passed to add, which assigns its ID.
	 */
	public dkPrivilege createPrivilege() {
		return new DKPrivilegeICM(_ds);
	}

	public dkPrivilegeSet createPrivilegeSet() {
		return new DKPrivilegeSetICM(_ds);
	}

	public dkPrivilegeGroup createPrivilegeGroup() {
		return new DKPrivilegeGroupICM(_ds);
	}

	public dkAccessControlList createAccessControlList() {
		return new DKAccessControlListICM(_ds);
	}

	/**
	 * Set only by the constructor and setDatastore; the delegating methods dereference it
	 * directly.
	 */
	private transient PACLMgmtICM _aclMgmtImp = null;
	/**
	 * Fetched lazily by the NLS keyword loaders and kept for later calls.
	 */
	private transient PDSAdminICM _adm = null;
	/**
	 * Default language code for NLS keyword lookups, read once; clearCache does not reset it.
	 */
	private String _langCode = null;
	private boolean _traceEnabled = true;
	/**
	 * Cached object lists per kind, valid while the matching retrieved flag is true. _privSetList
	 * can also hold sets appended by retrievePrivilegeSet while its flag is false.
	 */
	private Vector _privList = new Vector();
	private Vector _aclList = new Vector();
	private Vector _privSetList = new Vector();
	private Vector _privGroupList = new Vector();
	/**
	 * Maps an ACL name to its Integer ID; only the first cached listAccessControlLists fills it.
	 */
	private Hashtable _aclIDList = new Hashtable();
	/**
	 * Name-to-DKNLSKeywordDefICM tables for ACL and privilege keywords, each cached under its own
	 * flag.
	 */
	private Hashtable _aclNLSTable = new Hashtable();
	private Hashtable _privNLSTable = new Hashtable();
	/**
	 * Maps an Integer ACL code to a Vector of privilege codes stored as strings, as isAuthorized
	 * reads it; it is fetched again whenever _isCompiledACLRetrieved is false.
	 */
	private Hashtable _compiledACLs = new Hashtable();
	private boolean _isCompiledACLRetrieved = false;
	private boolean _isPrivListRetrieved = false;
	private boolean _isAclListRetrieved = false;
	private boolean _isPrivSetListRetrieved = false;
	private boolean _isPrivGroupListRetrieved = false;
	private boolean _isNLSKeywordForACLRetrieved = false;
	private boolean _isNLSKeywordForPrivilegeRetrieved = false;

	/**
	 * Cached name lists per kind, kept apart from the object lists and each with its own flag, so
	 * either can be loaded without the other.
	 */
	private Vector _privNameList = new Vector();
	private Vector _aclNameList = new Vector();
	private Vector _privSetNameList = new Vector();
	private Vector _privGroupNameList = new Vector();
	private boolean _isPrivNameListRetrieved = false;
	private boolean _isAclNameListRetrieved = false;
	private boolean _isPrivSetNameListRetrieved = false;
	private boolean _isPrivGroupNameListRetrieved = false;

	/**
	 * Action codes passed as the last argument of setACL by the three rule methods.
	 */
	private final static short ACTION_ADD = 1;
	private final static short ACTION_UPDATE = 2;
	private final static short ACTION_DELETE = 3;

	private final static short ID_PRIV_ID = 57;

}

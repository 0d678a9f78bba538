/*
 * Walks a link vector in either direction and yields only links whose source (bound 0) or target
 * (bound 1) has the same pid string as the owner data object. The vector is the one handed in, so
 * the iterator reads the live contents of the collection that built it. Every movement method
 * shares the _pos cursor, which starts at -1 so that the first next or setToNext lands on index 0.
 * next and previous step once and then scan for a match, throwing when the step leaves the vector.
 * The setTo methods report success as a boolean instead, and at re-checks the current slot only.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

final class DKLinkIteratorImp implements DKSequentialIterator, DKMessageId,
		Serializable {
	/**
	 * Holds the given vector itself. Bound 0 selects outbound links (owner as source) and bound 1
	 * selects inbound links (owner as target).
	 */
	public DKLinkIteratorImp(Vector v, short bound, dkDataObjectBase owner) {
		_v = v;
		_bound = bound;
		_owner = owner;
	}

	public synchronized Object next() throws DKUsageError {
		int i = 0;
		Object o = null;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		int indx = 0;
		boolean found = false;

		// The cursor moves before the range check, so a call that throws still leaves _pos one
		// step further on.
		_pos++;

		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		if (_pos >= _v.size() || _pos < 0)
			throw new DKUsageError(DKMessage.getMessage(383), 383);

		// The scan starts at the new position and stops at the first matching link. _pos follows
		// each examined index, so a miss leaves it on the last slot and returns null instead of
		// throwing. Example: with [A->X, owner->B] and bound 0, _pos goes from -1 to 0, A is
		// skipped, and owner->B is returned with _pos at 1.
		i = _pos;

		while (found == false && i < _v.size() && i >= 0) {
			link = (DKLink) _v.elementAt(i);
			ddo = link.getSource();
			if (ddo != null) {
				sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
			}

			ddo = link.getTarget();
			if (ddo != null) {
				targetID = ((DKDDOBase) ddo).getPidObject().pidString();
			}

			if (ownerID.equals(sourceID) && _bound == 0) {
				found = true;
			} else {
				if (ownerID.equals(targetID) && _bound == 1) {
					found = true;
				}
			}
			_pos = i;
			i++;
		}

		if (found == false)
			link = null;

		return link;
	}

	public synchronized void reset() {
		_pos = -1;
	}

	/**
	 * Looks ahead without moving _pos: it scans from _pos + 1 on a local copy and reports whether
	 * any later link matches. A missing owner gives false at once.
	 */
	public synchronized boolean more() {
		boolean more = false;
		boolean found = false;
		int tpos = 0;
		int i = 0;
		int tsz = 0;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		tpos = _pos;

		if (_owner == null)
			return more;

		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		int sz = _v.size() - 1;
		// Example: with three links and _pos at 2, tpos + 1 is 3, which is past the last index 2,
		// so nothing lies ahead.
		if (tpos + 1 > sz) {
			return false;
		} else {
			tpos++;
			i = tpos;
			tsz = _v.size();
			while (found == false && i < _v.size() && i >= 0) {
				link = (DKLink) _v.elementAt(i);
				ddo = link.getSource();
				if (ddo != null) {
					sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				ddo = link.getTarget();
				if (ddo != null) {
					targetID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				if (ownerID.equals(sourceID) && _bound == 0) {
					found = true;
				} else {
					if (ownerID.equals(targetID) && _bound == 1) {
						found = true;
					}
				}
				tpos = i;
				i++;
			}

			if (found == true)
				more = true;
		}
		return (more);
	}

	public synchronized Object previous() throws DKUsageError {
		int i = 0;
		Object o = null;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		int indx = 0;
		boolean found = false;

		// Mirrors next but walks toward index 0. From the initial -1 it steps to -2 and throws.
		_pos--;
		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		if (_pos >= _v.size() || _pos < 0)
			throw new DKUsageError(DKMessage.getMessage(383), 383);

		i = _pos;

		while (found == false && i < _v.size() && i >= 0) {
			link = (DKLink) _v.elementAt(i);
			ddo = link.getSource();
			if (ddo != null) {
				sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
			}

			ddo = link.getTarget();
			if (ddo != null) {
				targetID = ((DKDDOBase) ddo).getPidObject().pidString();
			}

			if (ownerID.equals(sourceID) && _bound == 0) {
				found = true;
			} else {
				if (ownerID.equals(targetID) && _bound == 1) {
					found = true;
				}
			}

			_pos = i;
			i--;
		}

		if (found == false)
			link = null;

		return link;
	}

	/**
	 * Rewinding to -1 lets setToNext begin its forward scan at index 0, so the result tells
	 * whether any matching link exists.
	 */
	public synchronized boolean setToFirst() {
		int i = 0;
		_pos = -1;
		return setToNext();
	}

	public synchronized boolean setToLast() {
		int i = 0;
		int sz = _v.size();
		// On an empty vector _pos is left as it is, at() throws and the error is swallowed, and
		// setToPrevious then fails its range check.
		if (sz > 0)
			_pos = sz - 1;
		Object o = null;
		boolean found = false;
		try {
			o = at();
		} catch (DKException e) {
		}
		// If the last link points the wrong way, the backward scan starts one slot before it.
		if (o != null)
			found = true;
		else
			found = setToPrevious();

		return found;

	}

	public synchronized boolean setToNext() {
		Object o = null;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		int indx = 0;
		boolean found = false;

		// Unlike next, running off either end returns false instead of throwing, although _pos has
		// still moved.
		_pos++;

		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		if (_pos < _v.size() && _pos >= 0) {
			indx = _pos;

			while (found == false && indx < _v.size() && indx >= 0) {
				link = (DKLink) _v.elementAt(indx);
				ddo = link.getSource();
				if (ddo != null) {
					sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				ddo = link.getTarget();
				if (ddo != null) {
					targetID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				if (ownerID.equals(sourceID) && _bound == 0) {
					found = true;
				} else {
					if (ownerID.equals(targetID) && _bound == 1) {
						found = true;
					}
				}

				_pos = indx;
				indx++;
			}
		}
		return found;
	}

	/**
	 * Backward twin of setToNext. It leaves _pos on the matching index, or on the last index
	 * examined when nothing matches.
	 */
	public synchronized boolean setToPrevious() {
		Object o = null;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		int indx = 0;
		boolean found = false;

		_pos--;
		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		if (_pos < _v.size() && _pos >= 0) {
			indx = _pos;

			while (found == false && indx < _v.size() && indx >= 0) {
				link = (DKLink) _v.elementAt(indx);
				ddo = link.getSource();
				if (ddo != null) {
					sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				ddo = link.getTarget();
				if (ddo != null) {
					targetID = ((DKDDOBase) ddo).getPidObject().pidString();
				}

				if (ownerID.equals(sourceID) && _bound == 0) {
					found = true;
				} else {
					if (ownerID.equals(targetID) && _bound == 1) {
						found = true;
					}
				}

				_pos = indx;
				indx--;
			}

		}
		return found;
	}

	/**
	 * Re-tests the link under the cursor without moving. It returns null when that link points the
	 * wrong way for this iterator, and it throws 383 while _pos is still -1.
	 */
	public synchronized Object at() throws DKUsageError {
		int i = 0;
		Object o = null;
		DKLink link = null;
		dkDataObject ddo = null;
		String sourceID = "";
		String targetID = "";
		String ownerID = "";
		int indx = 0;
		boolean found = false;

		if (_owner != null) {
			ownerID = ((DKDDOBase) _owner).getPidObject().pidString();
		}

		if (_pos >= _v.size() || _pos < 0)
			throw new DKUsageError(DKMessage.getMessage(383), 383);

		link = (DKLink) _v.elementAt(_pos);
		ddo = link.getSource();
		if (ddo != null) {
			sourceID = ((DKDDOBase) ddo).getPidObject().pidString();
		}

		ddo = link.getTarget();
		if (ddo != null) {
			targetID = ((DKDDOBase) ddo).getPidObject().pidString();
		}

		if (ownerID.equals(sourceID) && _bound == 0) {
			found = true;
		} else {
			if (ownerID.equals(targetID) && _bound == 1) {
				found = true;
			}
		}

		if (found == false)
			link = null;

		return link;
	}

	int _pos = -1;
	Vector _v;
	short _bound = 0;
	dkDataObjectBase _owner = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Acme"
			+ "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
			+ "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}

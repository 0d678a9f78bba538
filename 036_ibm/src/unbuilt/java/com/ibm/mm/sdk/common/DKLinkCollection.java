/*
 * Holds the links of an owner data object and, while tracking is on, records adds and removes made
 * through the element methods in a queue so the net changes can be read back later. Those
 * overrides call _updateItemList before delegating to the parent collection. That helper counts
 * the change, cancels it against an opposite queued entry for the same object, and otherwise
 * queues a node that holds the link, or a detached snapshot of it for a removal. The three Member
 * methods go straight to the parent collection and push the change to the datastore extension, so
 * they leave the tracking queue untouched.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;

import java.io.Serializable;

public class DKLinkCollection extends DKSequentialCollection implements  DKConstant, DKMessageId,
	Serializable
{
	/**
	 * Op codes stored in each tracking node; _updateItemList treats the two as opposites that
	 * cancel out.
	 */
	public static final short ADD_MEMBER = 1;
	public static final short REMOVE_MEMBER = 2;

	public DKLinkCollection()
	{
		super();
		setName("DKLinkCollection");
		_trackList = new DKSequentialCollection();
		_trackIt = true;
	}

	public void addElement(Object o) throws DKUsageError
	{
		// Recording comes before the parent add, so when _updateItemList throws the element is not
		// added.
		if (_trackIt)
			_updateItemList(o, ADD_MEMBER);
		super.addElement(o);
		return;
	}

	public void addAllElements(dkCollection o) throws DKUsageError
	{
		Object myEle = null;
		dkIterator iter = null;

		// With tracking on, the source collection is copied one element at a time so that each
		// link gets its own queue entry. Without tracking, the parent's bulk add is used.
		if (_trackIt) {
			iter = o.createIterator();
			while (iter.more()) {
				myEle = iter.next();
				_updateItemList(myEle, ADD_MEMBER);
				super.addElement(myEle);
			}
		}
		else
			super.addAllElements(o);
		return;
	}

	public void insertElementAt(Object o, dkIterator i) throws DKUsageError
	{
		if (_trackIt)
			_updateItemList(o, ADD_MEMBER);
		super.insertElementAt(o, i);
	}

	public void replaceElementAt(Object o, dkIterator i) throws DKUsageError
	{
		Object o2 = null;

		if (_trackIt) {
			// The outgoing element is read before the replace so that its removal can be recorded,
			// followed by the addition of the new element.
			o2 = retrieveElementAt(i);
			_updateItemList(o2, REMOVE_MEMBER);
			_updateItemList(o, ADD_MEMBER);
		}
		super.replaceElementAt(o, i);
	}

	public void removeElementAt(dkIterator i) throws DKUsageError
	{
		Object o = null;

		if (_trackIt) {
			// The element at the iterator is recorded as removed before the parent removes it.
			o = retrieveElementAt(i);
			_updateItemList(o, REMOVE_MEMBER);
		}
		super.removeElementAt(i);
	}

	public void removeAllElements() throws DKUsageError
	{
		Object o = null;
		dkIterator i = null;

		if (_trackIt) {
			// Each current element is queued as removed before the parent clears them all.
			i = createIterator();
			while (i.more()) {
				o = i.next();
				_updateItemList(o, REMOVE_MEMBER);
			}
		}
		super.removeAllElements();
	}

	/**
	 * Adds a link member to a link collection.
	 */
	public void addMember(DKLink obj) throws DKException, Exception
	{
		// Rejects a null link (303), a link with no source (563) and a source with no datastore
		// (422). The datastore is taken from the source only.
		if (obj == null) {
			throw new DKUsageError((DKMessage.getMessage(303) + ": " + 385), 303);
		}

		DKDDO ddo = null;
		dkDatastore ds = null;
		dkDatastoreExt ext = null;

		ddo = (DKDDO) obj.getSource();
		if (ddo == null) { throw new DKUsageError(DKMessage.getMessage(563), 563); }

		ds = ddo.getDatastore();
		if (ds == null) { throw new DKUsageError(DKMessage.getMessage(422), 422); }

		ext = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
		// The link joins this collection before the datastore call, so it stays here if addLink
		// throws. The add goes through the parent and is therefore not tracked.
		if (ext.isSupported("addLink")) {
			super.addElement(obj);
			ext.addLink(obj);
		}
		else {
			throw new DKUsageError((DKMessage.getMessage(459) + "DATASTORE_EXTENSION"), 459);
		}
	}

	/**
	 * Removes a link member from a collection.
	 */
	public void removeMember(DKLink obj) throws DKException, Exception
	{
		if (obj == null) {
			throw new DKUsageError((DKMessage.getMessage(303) + ": " + 385), 303);
		}

		DKDDO ddo = null;
		dkDatastore ds = null;
		dkDatastoreExt ext = null;
		String googleSourceID = null;
		String searchSourceID = null;
		String googleTargetID = null;
		String searchTargetID = null;
		boolean found = false;
		DKSequentialIterator it = (DKSequentialIterator) createIterator();
		DKLink list = null;

		ddo = (DKDDO) obj.getSource();
		if (ddo == null) { throw new DKUsageError(DKMessage.getMessage(563), 563); }

		ds = ddo.getDatastore();
		if (ds == null) { throw new DKUsageError(DKMessage.getMessage(422), 422); }

		// Matches by the pid strings of both ends, not by object identity, and removes only the
		// first match. A stored link whose source and target pids equal obj's is removed even when
		// it is a different DKLink instance.
		while (it.more()) {
			list = (DKLink) it.next();
			googleSourceID = list.getSource().getPidObject().pidString();
			googleTargetID = list.getTarget().getPidObject().pidString();
			searchSourceID = obj.getSource().getPidObject().pidString();
			searchTargetID = obj.getTarget().getPidObject().pidString();
			if ((googleSourceID.compareTo(searchSourceID) == 0) && (googleTargetID.compareTo(searchTargetID) == 0)) {
				super.removeElementAt(it);
				found = true;
				break;
			}
		}
		// The local removal has already happened when the extension check runs, so an unsupported
		// removeLink still leaves the link gone from this collection.
		if (found == false) { throw new DKUsageError(DKMessage.getMessage(419), 419); }

		ext = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
		if (ext.isSupported("removeLink")) {
			ext.removeLink(obj);
		}
		else {
			throw new DKUsageError((DKMessage.getMessage(459) + "DATASTORE_EXTENSION"), 459);
		}
	}

	/**
	 * Removes all link members from a collection.
	 */
	public void removeAllMembers() throws DKException, Exception
	{
		DKDDO ddo = null;
		dkDatastore ds = null;
		dkDatastoreExt ext = null;
		DKLink head = null;
		DKSequentialIterator it = (DKSequentialIterator) createIterator();
		// An empty collection makes this a no-op. Otherwise the first link's source datastore
		// serves the whole collection, removeLinks receives the collection itself, and the local
		// contents are then cleared through the parent without tracking.
		if (it.more()) {
			head = (DKLink) it.next();
		}

		if (head != null) {
			// Get source for a link in the collection.
			ddo = (DKDDO) ((DKLink) head).getSource();
			if (ddo == null) { throw new DKUsageError(DKMessage.getMessage(563), 563); }

			ds = ddo.getDatastore();
			if (ds == null) { throw new DKUsageError(DKMessage.getMessage(422), 422); }

			ext = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
			if (ext.isSupported("removeLinks")) {
				ext.removeLinks(this);
			}
			else {
				throw new DKUsageError((DKMessage.getMessage(459) + "DATASTORE_EXTENSION"), 459);
			}
			super.removeAllElements();
		}
	}

	/**
	 * Bound 0 yields only links whose source is the owner. The iterator reads the same vector as
	 * this collection, so later changes here show through it.
	 */
	public dkIterator createOutboundIterator()
	{
		return new DKLinkIteratorImp(_v, (short) 0, _owner);
	}

	/**
	 * Bound 1 yields only links whose target is the owner.
	 */
	public dkIterator createInboundIterator()
	{
		return new DKLinkIteratorImp(_v, (short) 1, _owner);
	}

	public boolean isTracking()
	{
		return _trackIt;
	}

	/**
	 * Turning tracking off makes the element methods skip the queue. The queue and counters built
	 * so far are kept.
	 */
	public void setTracking(boolean trackIt)
	{
		_trackIt = trackIt;
		return;
	}

	private boolean _trackIt = true;
	/**
	 * Counts of ADD_MEMBER and REMOVE_MEMBER nodes in _trackList; the list methods size their
	 * arrays from these counts.
	 */
	private int _addedTracks = 0;
	private int _removedTracks = 0;

	/**
	 * Empties the queue and zeroes both counters together so that they stay in step.
	 */
	public void deleteItemList() throws DKUsageError
	{
		_trackList.removeAllElements();
		_removedTracks = 0;
		_addedTracks = 0;
		return;
	}

	public dkCollection listTracking()
	{
		// Returns the live queue, not a copy, so it reflects later changes.
		return _trackList;
	}

	public Object[] listAddedTracks() throws DKUsageError
	{
		Object o = null;
		dkIterator iter = null;
		Object list[] = null;
		int i = 0;
		Object newobj = null;
		int listSize = 0;
		PCollItemNode t = null;

		// The array is sized from _addedTracks and filled in queue order with the member of each
		// ADD_MEMBER node. A count of zero gives an empty array.
		if (_addedTracks > 0) {
			list = new Object[_addedTracks];
			iter = _trackList.createIterator();
			while (iter.more()) {
				newobj = iter.next();
				t = (PCollItemNode) newobj;
				if (t.getOpCode() == ADD_MEMBER) {
					o = t.getMember();
					list[i] = o;
					i++;
				}
			}
		}
		else
			list = new Object[0];
		return list;
	}

	public Object[] listRemovedTracks() throws DKUsageError
	{
		Object o = null;
		dkIterator iter = null;
		Object list[] = null;
		int i = 0;
		Object newobj = null;
		int listSize = 0;
		PCollItemNode t = null;

		// Works like listAddedTracks for REMOVE_MEMBER nodes, whose members are the snapshots
		// built in _updateItemList rather than the removed links themselves.
		if (_removedTracks > 0) {
			list = new Object[_removedTracks];
			iter = _trackList.createIterator();
			while (iter.more()) {
				newobj = iter.next();
				t = (PCollItemNode) newobj;
				if (t.getOpCode() == REMOVE_MEMBER) {
					o = t.getMember();
					list[i] = o;
					i++;
				}
			}
		}
		else
			list = new Object[0];
		return list;
	}

	private dkCollection _trackList = null;

	private static final String copyright =
"\n\nLicensed Materials - Property of Acme"+
"\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"+
"\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved."+
"\nUS Government Users Restricted Rights - Use, duplication or"+
"\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Records one add or remove of o, which must be a DKLink for the cast below.
	 */
	void _updateItemList(Object o, short opCode) throws DKUsageError
	{
		dkDataObjectBase ddo = null;
		DKLink link = null;
		dkDataObjectBase source = null;
		dkDataObjectBase target = null;
		dkDataObjectBase base = null;
		DKDDOBase owner = null;
		String googleID = "";
		String searchID = "";

		PCollItemNode t = null;
		short protocol = 0;
		boolean queueCurrent = true;
		dkDataObjectBase item = null;
		DKLink tempLink = null;
		DKPid pid = null;
		DKDatastoreDefAdmin dd = null;
		DKNVPair prop[] = null;
		DKNVPair tmp = null;
		int i = 0;
		short sz = 0;
		short j = 0;
		Object value = null;
		String name = "";

		dkIterator iter = null;
		Object newobj = null;

		link = (DKLink) o;

		source = link.getSource();
		target = link.getTarget();
		item = link.getLinkItem();

		// With an owner set, the node key is the pid string of the link's far end. That is the
		// source, unless the source is null or its pid equals the owner's, in which case it is the
		// target. The protocol of that end must be 5, 1 or 13, or else 400 is thrown before any
		// counter changes.
		if (_owner != null) {
			owner = (DKDDOBase) _owner;
			searchID = owner.getPidObject().pidString();
			if (source != null) {
				base = source;
				googleID = ((DKDDOBase) base).getPidObject().pidString();
				if (searchID.equals(googleID)) {
					base = null;
				}
			}
			if (base == null && target != null) {
				base = target;
				googleID = ((DKDDOBase) base).getPidObject().pidString();
			}

			protocol = base.protocol();

			if ((protocol == 5) || (protocol == 1) || (protocol == 13)) {
			}
			else {
				throw new DKUsageError(DKMessage.getMessage(400) + " :" + base.getClass().getName() + ", protocol : " + protocol, 400);
			}
		}

		// Counted before the queue scan; the scan below undoes this count when the member is
		// already queued.
		if (opCode == REMOVE_MEMBER) {
			_removedTracks++;
		}
		else if (opCode == ADD_MEMBER) {
			_addedTracks++;
		}

		// See if the member is in the tracking queue.
		if (_trackList.cardinality() > 0) {
			iter = _trackList.createIterator();

			while (queueCurrent == true) {
				if (iter.more()) {
					newobj = iter.next();
					t = (PCollItemNode) newobj;
					// Matching is by reference. An opposite entry is dropped along with its count,
					// then the count just added is taken back, and no new node is queued. Example:
					// adding L gives added 1 and an ADD node. Removing L makes removed 1, drops
					// the ADD node (added 0) and undoes its own count (removed 0). Repeating the
					// same op only undoes the extra count, so no duplicate node appears.
					if (t.getMember() == o) {
						queueCurrent = false;
						short oci = t.getOpCode();

						if (oci != opCode) {
							_trackList.removeElementAt(iter);
							if (oci == REMOVE_MEMBER) {
								_removedTracks--;
							}
							else if (oci == ADD_MEMBER) {
								_addedTracks--;
							}
						}

						if (opCode == REMOVE_MEMBER) {
							_removedTracks--;
						}
						else if (opCode == ADD_MEMBER) {
							_addedTracks--;
						}
					}
				}
				else
					break;
			}
		}

		// Add the member to the tracking queue.
		if (queueCurrent == true) {
			PCollItemNode p = null;
			// A removal stores a snapshot: a new link with the same type name whose source, target
			// and link item are rebuilt by protocol. Protocol 13 uses cloneSkeleton, protocol 5 a
			// new DKDDO on the same datastore, and protocol 1 a new DKDDOBase, each with the same
			// pid and properties copied by index from 1 to propertyCount. An end with another
			// protocol is left unset. The node holds the snapshot rather than o, so a later add of
			// the same object does not match it by reference, and both nodes stay queued.
			if (opCode == REMOVE_MEMBER) {
				try {
					tempLink = new DKLink();
					tempLink.setTypeName(link.getTypeName());

					if (source != null) {
						base = source;
						pid = ((DKDDOBase) base).getPidObject();

						if (base.protocol() == 13) {
							ddo = (dkDataObjectBase) ((dkResource) base).cloneSkeleton();
							tempLink.setSource((dkDataObject) ddo);
						}
						else if (base.protocol() == 5) {
							dkDatastore ds = ((DKDDO) base).getDatastore();
							ddo = (dkDataObject) new DKDDO(ds, "");
							((DKDDO) ddo).setPidObject(pid);
							sz = ((DKDDO) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								value = ((DKDDO) base).getProperty(j);
								name = ((DKDDO) base).getPropertyName(j);
								((DKDDO) ddo).addProperty(name, value);
							}
							tempLink.setSource((dkDataObject) ddo);
						}
						else if (base.protocol() == 1) {
							ddo = new DKDDOBase();
							((DKDDOBase) ddo).setPidObject(pid);
							sz = ((DKDDOBase) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								name = ((DKDDOBase) base).getPropertyName(j);
								value = ((DKDDOBase) base).getProperty(j);
								((DKDDOBase) ddo).addProperty(name, value);
							}
							tempLink.setSource((dkDataObject) ddo);
						}
					}

					if (target != null) {
						base = target;
						pid = ((DKDDOBase) base).getPidObject();
						if (base.protocol() == 13) {
							ddo = (dkDataObjectBase) ((dkResource) base).cloneSkeleton();
							tempLink.setTarget((dkDataObject) ddo);
						}
						else if (base.protocol() == 5) {
							dkDatastore ds = ((DKDDO) base).getDatastore();
							ddo = (dkDataObject) new DKDDO(ds, "");
							((DKDDO) ddo).setPidObject(pid);
							sz = ((DKDDO) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								value = ((DKDDO) base).getProperty(j);
								name = ((DKDDO) base).getPropertyName(j);
								((DKDDO) ddo).addProperty(name, value);
							}
							tempLink.setTarget((dkDataObject) ddo);
						}
						else if (base.protocol() == 1) {
							ddo = new DKDDOBase();
							((DKDDOBase) ddo).setPidObject(pid);
							sz = ((DKDDOBase) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								name = ((DKDDOBase) base).getPropertyName(j);
								value = ((DKDDOBase) base).getProperty(j);
								((DKDDOBase) ddo).addProperty(name, value);
							}
							tempLink.setTarget((dkDataObject) ddo);
						}
					}

					if (item != null) {
						base = item;
						pid = ((DKDDOBase) base).getPidObject();
						if (base.protocol() == 13) {
							ddo = (dkDataObjectBase) ((dkResource) base).cloneSkeleton();
							tempLink.setLinkItem((dkDataObject) ddo);
						}
						else if (base.protocol() == 5) {
							dkDatastore ds = ((DKDDO) base).getDatastore();
							ddo = (dkDataObject) new DKDDO(ds, "");
							((DKDDO) ddo).setPidObject(pid);
							sz = ((DKDDO) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								value = ((DKDDO) base).getProperty(j);
								name = ((DKDDO) base).getPropertyName(j);
								((DKDDO) ddo).addProperty(name, value);
							}
							tempLink.setLinkItem((dkDataObject) ddo);
						}
						else if (base.protocol() == 1) {
							ddo = new DKDDOBase();
							((DKDDOBase) ddo).setPidObject(pid);
							sz = ((DKDDOBase) base).propertyCount();
							for (j = 1; j <= sz; j++) {
								value = ((DKDDOBase) base).getProperty(j);
								name = ((DKDDOBase) base).getPropertyName(j);
								((DKDDOBase) ddo).addProperty(name, value);
							}
							tempLink.setLinkItem((dkDataObject) ddo);
						}
					}
					p = new PCollItemNode(googleID, opCode, tempLink);
				}
				catch (DKException dke) {
					// Takes back the removal count made above so that the counter matches the
					// queue, then rethrows as DKUsageError, keeping the message and, for a
					// DKException, its error id.
					_removedTracks--;
					throw new DKUsageError(dke.getMessage(), dke.getErrorId());
				}
				catch (Exception re) {
					_removedTracks--;
					throw new DKUsageError(re.getMessage());
				}
			}
			else {
				// An addition keeps the link object itself, which the reference match above relies
				// on.
				p = new PCollItemNode(googleID, opCode, o);
			}
			_trackList.addElement(p);
		}
	}

}

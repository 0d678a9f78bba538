package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * This class contains methods and attributes to support folders.
 * 
 * <p>
 * DKFolder is a sequential collection containing the members of a folder.
 * Added and removed members can optionally be tracked.
 * 
 * <p>
 * DKFolder extends from DKSequentialCollection and implements
 * DKConstant and DKMessageId.
 * 
 */
public class DKFolder extends DKSequentialCollection implements
		DKConstant, DKMessageId, Serializable {
	/**
	 * Indicates that the addition of members to the list is tracked.
	 */
	public static final short ADD_MEMBER = 1;

	/**
	 * Indicates that the deletion of members from the list is tracked.
	 */
	public static final short REMOVE_MEMBER = 2;

	/**
	 * Constructs a DKFolder that is not yet established. The set of
	 * added/removed elements is tracked.
	 */
	public DKFolder() {
		// Tracking is on by default, and the track list always exists, so the list methods work
		// even when tracking is off.
		super();
		setName("DKFolder");
		_trackList = new DKSequentialCollection();
		_trackIt = true;
	}

	/**
	 * Constructs a DKFolder that is not yet established. The set of
	 * added/removed elements is tracked if <b>operation</b> is
	 * <code>DKFolder.ADD_MEMBER</code>.
	 * 
	 * @param operation
	 *            specifies whether the DKFolder is tracking the added/removed
	 *            elements. Possible values are <code>ADD_MEMBER</code> or
	 *            <code>REMOVE_MEMBER</code>.
	 */
	public DKFolder(short operation) {
		super();
		setName("DKFolder");
		_trackList = new DKSequentialCollection();
		// Any value other than ADD_MEMBER, REMOVE_MEMBER included, leaves tracking off.
		if (operation == ADD_MEMBER)
			_trackIt = true;
		else
			_trackIt = false;
		return;
	}

	/**
	 * Constructs a DKFolder containing all the elements of the specified
	 * collection.
	 * 
	 * @param coll
	 *            the specified collection to be placed into this DKFolder.
	 * @exception DKUsageError
	 */
	public DKFolder(dkCollection coll) throws DKUsageError {
		super();
		setName("DKFolder");
		_trackList = new DKSequentialCollection();
		_trackIt = true;
		// This goes through this class's addAllElements, so with tracking on every initial member
		// is recorded as added.
		addAllElements(coll);
	}

	/**
	 * Adds the specified element to the end of this DKFolder.
	 * 
	 * @param obj
	 *            the element to be added to the folder. If attribute tracking
	 *            is enabled, then this member is also recorded in the tracking
	 *            list.
	 * @exception DKUsageError
	 */
	public void addElement(java.lang.Object obj) throws DKUsageError {
		// Recording comes first, so an element that is not a DKDDOBase of protocol 1, 5 or 13 is
		// rejected before it joins the folder.
		if (_trackIt)
			_updateItemList(obj, ADD_MEMBER);
		super.addElement(obj);
	}

	/**
	 * Adds all the elements in the specified collection to the end of this
	 * DKFolder.
	 * 
	 * @param coll
	 *            the collection which contains the new elements to be added.
	 * @exception DKUsageError
	 */
	public void addAllElements(dkCollection coll) throws DKUsageError {
		// With tracking on, members are added one at a time so each gets its own track entry; the
		// bulk call in the else branch records nothing.
		if (_trackIt) {
			dkIterator iter = coll.createIterator();
			while (iter.more()) {
				Object obj = iter.next();
				_updateItemList(obj, ADD_MEMBER);
				super.addElement(obj);
			}
		} else
			super.addAllElements(coll);
	}

	/**
	 * Inserts the specified element into this DKFolder at the position
	 * indicated by the specified iterator. If attribute tracking is enabled,
	 * then this member is also recorded in the tracking list.
	 * 
	 * @param obj
	 *            the element to be added to the folder.
	 * @param iter
	 *            specifies the location for inserting the new element into the
	 *            folder.
	 * @exception DKUsageError
	 */
	public void insertElementAt(java.lang.Object obj, dkIterator iter)
			throws DKUsageError {
		if (_trackIt) {
			_updateItemList(obj, ADD_MEMBER);
		}
		super.insertElementAt(obj, iter);
	}

	/**
	 * Replaces the element indicated by the specified iterator with a new
	 * element. If attribute tracking is enabled, then this deleted member is
	 * also recorded in the tracking list.
	 * 
	 * @param obj
	 *            the replacing element.
	 * @param iter
	 *            specifies the element in the folder to be replaced.
	 * @exception DKUsageError
	 */
	public void replaceElementAt(java.lang.Object obj, dkIterator iter)
			throws DKUsageError {
		if (_trackIt) {
			// The outgoing member is read and recorded before the replace, while the iterator
			// still points at it.
			_updateItemList(retrieveElementAt(iter), REMOVE_MEMBER);
			_updateItemList(obj, ADD_MEMBER);
		}
		super.replaceElementAt(obj, iter);
	}

    /**
     * Removes the element from this folder indicated by the specified
     * iterator. If attribute tracking is enabled, then this member is also
     * recorded in the tracking list.
     * 
     * @param iter
     *            specifies the element in the folder to be removed.
     * @exception DKUsageError
     */
    public void removeElementAt(dkIterator iter)
            throws DKUsageError {
        if (_trackIt) {
            // The element is read before the removal, because it is gone from the folder
            // afterwards.
            _updateItemList(retrieveElementAt(iter), REMOVE_MEMBER);
        }
        super.removeElementAt(iter);
    }
    
	/**
	 * Removes all the elements from this DKFolder. If attribute tracking is
	 * enabled, then all the members are also listed in the tracking list.
	 * 
	 * @exception DKUsageError
	 */
    public void removeAllElements() throws DKUsageError {
		if (_trackIt) {
			java.lang.Object obj;
			// Every current member is recorded as removed before the folder is cleared; the track
			// list itself is kept.
			dkIterator iter = createIterator();
			while (iter.more()) {
				obj = iter.next();
				_updateItemList(obj, REMOVE_MEMBER);
			}
		}
		super.removeAllElements();
	}

	/**
	 * Adds a child item to this folder through the datastore extension of
	 * the parent folder's datastore, then appends it to this collection.
	 * 
	 * @param parentFolder
	 *            the DKDDO representing the parent folder of the current
	 *            collection.
	 * @param childItem
	 *            the DKDDO representing the child item to be added to the
	 *            current collection.
	 * @exception DKUsageError
	 * @exception DKException
	 */
	public void addMember(DKDDO parentFolder, DKDDO childItem)
			throws DKUsageError, DKException {
		int rc = 0;

		if (parentFolder == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + DKMessage.getMessage(385),
					303);

		if (childItem == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + DKMessage.getMessage(385),
					303);

		// A zero id means the parent DDO has no "DKFolder" data part (560).
		short cmbsdk = parentFolder.dataId("DKFolder");
		if (cmbsdk == 0)
			throw new DKUsageError(DKMessage
					.getMessage(560), 560);
		DKFolder df = (DKFolder) parentFolder.getData(cmbsdk);
		// This is an identity check: the parent's folder part must be this very object (561), not
		// an equal one.
		if (df != this)
			throw new DKUsageError(DKMessage.getMessage(561),
					561);

		dkDatastore ds = parentFolder.getDatastore();
		if (ds == null)
			throw new DKUsageError(DKMessage.getMessage(422),
					422);

		// DKExceptions pass through unchanged; any other exception is logged and rethrown as a
		// DKException with its toString text.
		try {
			dkDatastoreExt dx = (dkDatastoreExt) ds
					.getExtension("DATASTORE_EXTENSION");
			if (!dx.isSupported("addToFolder"))
				throw new DKUsageError(DKMessage
						.getMessage(459)
						+ ("DATASTORE_EXTENSION"), 459);
			// The datastore is updated first, and the member is appended only if that call
			// returns. super.addElement bypasses tracking, so members added here never enter the
			// track list.
			dx.addToFolder(parentFolder, childItem);
			super.addElement(childItem);
		} catch (DKException dke) {
			throw dke;
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Removes a child item from this collection and from the folder through
	 * the datastore extension of the parent folder's datastore.
	 * 
	 * @param parentFolder
	 *            the DKDDO representing the parent folder of the current
	 *            collection.
	 * @param childItem
	 *            the DKDDO representing the child item to be removed from the
	 *            current collection.
	 * @exception DKUsageError
	 * @exception DKException
	 */
	public void removeMember(DKDDO parentFolder, DKDDO childItem)
			throws DKUsageError, DKException {
		int rc = 0;

		if (parentFolder == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + DKMessage.getMessage(385),
					303);

		if (childItem == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + DKMessage.getMessage(385),
					303);

		short cmbsdk = parentFolder.dataId("DKFolder");
		if (cmbsdk == 0)
			throw new DKUsageError(DKMessage
					.getMessage(560), 560);
		DKFolder df = (DKFolder) parentFolder.getData(cmbsdk);
		if (df != this)
			throw new DKUsageError(DKMessage.getMessage(561),
					561);

		dkDatastore ds = parentFolder.getDatastore();
		if (ds == null)
			throw new DKUsageError(DKMessage.getMessage(422),
					422);

		Object obj = null;
		boolean found = false;
		String rtype = "";
		String iid = "";

		// Members are matched by pid string, not identity, and only the first match is removed.
		iid = childItem.getPidObject().pidString();
		dkIterator iter = (DKSequentialIterator) createIterator();
		while (iter.more()) {
			obj = iter.next();
			DKDDO ddo = (DKDDO) obj;
			if (iid.equals(ddo.getPidObject().pidString())) {
				// This bypasses tracking. The local entry is removed only after the datastore call.
				found = true;
				break;
			}
		}
		if (!found)
			throw new DKUsageError(DKMessage
					.getMessage(419), 419);

		try {
			dkDatastoreExt dx = (dkDatastoreExt) ds
					.getExtension("DATASTORE_EXTENSION");
			if (!dx.isSupported("removeFromFolder"))
				throw new DKUsageError(DKMessage
						.getMessage(459)
						+ ("DATASTORE_EXTENSION"), 459);
			dx.removeFromFolder(parentFolder, childItem);
			super.removeElementAt(iter);
		} catch (DKException dke) {
			throw dke;
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Returns whether added/removed members are being tracked.
	 * 
	 * @return true if tracking is enabled.
	 */
	public boolean isTracking() {
		return _trackIt;
	}

	/**
	 * Enables or disables tracking of added/removed members.
	 * 
	 * @param tracking
	 *            true to enable tracking.
	 */
	public void setTracking(boolean tracking) {
		// Switching tracking leaves the existing track list and counters as they are.
		_trackIt = tracking;
	}

	private boolean _trackIt = true;

	/**
	 * This counts the ADD_MEMBER nodes in _trackList. listAddedTracks sizes its array from it, so
	 * it must equal that count.
	 */
	private int _addedTracks = 0;

	/**
	 * This counts the REMOVE_MEMBER nodes in _trackList, and listRemovedTracks relies on it in the
	 * same way.
	 */
	private int _removedTracks = 0;

	/**
	 * Deletes the list of all added or removed members.
	 */
	public void deleteItemList() throws DKUsageError {
		// The counters are reset with the list so the list* arrays stay sized to the entries.
		_trackList.removeAllElements();
		_removedTracks = 0;
		_addedTracks = 0;
		return;
	}

	/**
	 * Returns a dkCollection of all the tracked added/removed members in this
	 * collection.
	 * 
	 * <p>
	 * Each element of the collection is a PCollItemNode holding the member
	 * and its operation code (<b>ADD_MEMBER</b> or <b>REMOVE_MEMBER</b>).
	 * 
	 * @return a dkCollection of tracked added/removed members.
	 */
	public dkCollection listTracking() {
		// This returns the live list. Removing entries through it puts _addedTracks and
		// _removedTracks out of step with it.
		return _trackList;
	}

	/**
	 * Lists all the tracked added members.
	 * 
	 * @return an Object[] containing the added members.
	 * 
	 * @see #addElement
	 */
	public java.lang.Object[] listAddedTracks() throws DKUsageError {
		java.lang.Object objArray[] = null;
		int curCnt = 0;
		PCollItemNode itemNode = null;
		java.lang.Object obj = null;
		// The array is sized by the counter and filled in track-list order, which relies on the
		// counter equalling the number of ADD entries.
		if (_addedTracks > 0) {
			objArray = new Object[_addedTracks];
			dkIterator iter = _trackList.createIterator();
			while (iter.more()) {
				itemNode = (com.ibm.mm.sdk.internal.PCollItemNode) iter.next();
				if (itemNode.getOpCode() == ADD_MEMBER) {
					obj = itemNode.getMember();
					objArray[curCnt] = obj;
					curCnt++;
				}
			}
		} else
			objArray = new Object[0];
		return objArray;
	}

	/**
	 * Lists all the tracked removed members.
	 * 
	 * @return an Object[] containing copies of the removed members.
	 * 
	 * @see #removeElementAt
	 */
	public java.lang.Object[] listRemovedTracks() throws DKUsageError {
		java.lang.Object objArray[] = null;
		int curCnt = 0;
		PCollItemNode itemNode = null;
		java.lang.Object obj = null;
		// The returned objects are those stored when the member was removed, not the folder's own
		// member objects.
		if (_removedTracks > 0) {
			objArray = new Object[_removedTracks];
			dkIterator iter = _trackList.createIterator();
			while (iter.more()) {
				itemNode = (com.ibm.mm.sdk.internal.PCollItemNode) iter.next();
				if (itemNode.getOpCode() == REMOVE_MEMBER) {
					obj = itemNode.getMember();
					objArray[curCnt] = obj;
					curCnt++;
				}
			}
		} else
			objArray = new Object[0];
		return objArray;
	}

	private dkCollection _trackList = null;

	/*
	 * Records an add or remove of a member in the tracking list. A pending
	 * opposite operation on the same member cancels out; removed members are
	 * stored as copies.
	 */
	void _updateItemList(java.lang.Object obj, short OpType)
			throws DKUsageError {
		boolean addIt = true;
		DKDDOBase iBase = (DKDDOBase) obj;
		dkItemNode itemNodeClone = null;
		PCollItemNode iNode = null;
		java.lang.Object item = null;
		int cnt = 0;
		dkIterator iter = null;
		DKPid pid = null;
		String colliId = "";
		String tmpId = "";
		DKDDO itemSrc = null;
		Object clone = null;

		short protocol = iBase.protocol();

		PCollItemNode itemNode = null;

		// Only protocols 1, 5 and 13 are tracked; any other protocol throws 400.
		if (protocol == 5 || protocol == 1
				|| protocol == 13) {
			// The counters are bumped first and corrected below when the new operation merges
			// with an existing entry.
			if (OpType == (short) REMOVE_MEMBER)
				_removedTracks++;
			else if (OpType == (short) ADD_MEMBER)
				_addedTracks++;

			pid = iBase.getPidObject();
			colliId = pid.pidString();
			cnt = _trackList.cardinality();
			if (cnt > 0) {
				iter = _trackList.createIterator();
				// Matching is by object identity. Only ADD entries hold the member itself; REMOVE
				// entries hold the object built below. So an add followed by a remove of the same
				// object finds its entry, but a remove followed by an add leaves both entries.
				while (addIt && iter.more()) {
					iNode = (PCollItemNode) iter.next();
					if (iNode.getMember() == obj) {
						addIt = false;
						short iOpCode = iNode.getOpCode();
						// With the opposite operation, the old entry is dropped and its count
						// undone. With the same operation, the old entry is kept. Either way the
						// new operation is not stored and its count is undone. Example: add X sets
						// added to 1; remove X sets removed to 1, drops the ADD entry, and both
						// end at 0.
						if (iOpCode != OpType) {
							_trackList.removeElementAt(iter);
							if (iOpCode == REMOVE_MEMBER)
								_removedTracks--;
							else if (iOpCode == ADD_MEMBER)
								_addedTracks--;
						}
						if (OpType == REMOVE_MEMBER)
							_removedTracks--;
						else if (OpType == ADD_MEMBER)
							_addedTracks--;
					}
				}
			}
			if (addIt) {
				// A removed member is stored as a separate object carrying its pid and, for
				// protocols 1 and 5, its properties. The entry then keeps those values after the
				// member leaves the folder.
				if (OpType == REMOVE_MEMBER) {
					try {
						if (iBase.protocol() == 13) {
							clone = ((dkResource) iBase).cloneSkeleton();
						} else if (iBase.protocol() == 5) {
							dkDatastore ds = ((DKDDO) iBase).getDatastore();
							clone = new DKDDO(ds, "");
							((DKDDO)clone).setPidObject(pid);;
							short propCount = ((DKDDO) iBase).propertyCount();
							for (short pid1=1; pid1<=propCount; pid1++) {
								Object obj1 = ((DKDDO) iBase).getProperty(pid1);
								String name1 = ((DKDDO) iBase).getPropertyName(pid1);
								((DKDDO)clone).addProperty(name1, obj1);
							}
						} else if (iBase.protocol() == 1) {
							clone = new DKDDOBase();
							((DKDDOBase)clone).setPidObject(pid);
							short propCount = ((DKDDOBase) iBase).propertyCount();
							for (short pid1=1; pid1<=propCount; pid1++) {
								Object obj1 = ((DKDDOBase) iBase).getProperty(pid1);
								String name1 = ((DKDDOBase) iBase).getPropertyName(pid1);
								((DKDDOBase)clone).addProperty(name1, obj1);
							}
						}
						itemNode = new PCollItemNode(colliId, (short) OpType,
								clone);
					} catch (com.ibm.mm.sdk.common.DKException dk) {
						// Failures while building the stored object surface as DKUsageError,
						// keeping the error id when the cause is a DKException.
						_removedTracks--;
						throw new com.ibm.mm.sdk.common.DKUsageError(dk
								.getMessage(), dk.getErrorId());
					} catch (Exception e) {
						_removedTracks--;
						throw new com.ibm.mm.sdk.common.DKUsageError(e
								.getMessage());
					}
				} else {
					itemNode = new PCollItemNode(colliId, (short) OpType, obj);
				}
				_trackList.addElement(itemNode);
			}
		} else {
			throw new DKUsageError(DKMessage.getMessage(400)
					+ " :" + obj.getClass().getName() + ", protocol : "
					+ protocol, 400);
		}
		return;
	}

}

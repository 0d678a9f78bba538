package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents a collection of parts.
 */
public class DKParts extends DKSequentialCollection implements DKConstant, Serializable
{

	/** Add a member to a parts collection */
	final static public short ADD_MEMBER    = 1;

	/** Remove a member from a parts collection */
	final static public short REMOVE_MEMBER = 2;

	public Vector trackList = new Vector();

	/**
	 * 1 sends every add, insert, replace and remove through _updateItemList first; any other value
	 * bypasses it.
	 */
	public short trackIt = 1;

	String itemId;

	/** Constructs a Parts collection with the given tracking flag. */
	public DKParts(short opcode) {
		trackIt = opcode;
	}

 	/**
	 * Constructs a Parts collection whose part items are tracked.
	 */
	public DKParts() {
		trackIt = 1;
	}

	/** Constructs a tracked Parts collection holding the elements of the given collection. */
	public DKParts(dkCollection c) throws DKUsageError {
		trackIt = 1;
		addAllElements(c);
	}

  /*****************************************************************************
   * Support for tracking parts items
   ****************************************************************************/
   void _updateItemList(Object o, short trackStatus) throws DKUsageError {
        // Records an addition or removal of a member, or of a removed member's PID (its entry holds a
        // copy). An opposite pending entry is cancelled, and a repeated one is not added twice. New
        // parts all have the same empty PID, so added members are told apart as objects.
        dkDataObjectBase dataObj = (dkDataObjectBase) o;
        short protoId = dataObj.protocol();
        if ((protoId != 12) && (protoId != 13)) {
            throw new DKUsageError(DKMessage.getMessage(400) + " :" + o.getClass().getName()
                    + ", protocol : " + protoId, 400);
        }
        String pidStr = ((dkXDO) o).getPidObject().pidString();
        dkIterator iter = _trackList.createIterator();
        while (iter.more()) {
            PCollItemNode node = (PCollItemNode) iter.next();
            if (node.getMember() == o || node.getOpCode() == REMOVE_MEMBER && node.getPidString().equals(pidStr)) {
                if (node.getOpCode() != trackStatus) {
                    _trackList.removeElementAt(iter);
                }
                return;
            }
        }
        Object value = o;
        if (trackStatus == REMOVE_MEMBER) {
            try {
                value = (protoId == 12) ? (Object) ((dkXDO) o).cloneSkeleton()
                                        : (Object) ((dkResource) o).cloneSkeleton();
            } catch (DKException e) {
                throw new DKUsageError(e.getMessage(), e.getErrorId());
            } catch (Exception e) {
                throw new DKUsageError(e.getMessage());
            }
        }
        _trackList.addElement(new PCollItemNode(pidStr, trackStatus, value));
   }

   public void deleteItemList( ) throws DKUsageError {
        _trackList.removeAllElements();
   }

   /** Turns the recording of added and removed members on or off. */
   public void setTracking(boolean trackIt) {
        this.trackIt = (short) (trackIt ? 1 : 0);
   }

   /** The PCollItemNode objects recorded since the list was last deleted. */
   public dkCollection listTracking() {
        return _trackList;
   }

   /** The members recorded as added. */
   public Object[] listAddedTracks() throws DKUsageError {
        return listTracks(ADD_MEMBER);
   }

   /** The members recorded as removed. */
   public Object[] listRemovedTracks() throws DKUsageError {
        return listTracks(REMOVE_MEMBER);
   }

   private Object[] listTracks(short opCode) throws DKUsageError {
        Vector members = new Vector();
        dkIterator iter = _trackList.createIterator();
        while (iter.more()) {
            PCollItemNode node = (PCollItemNode) iter.next();
            if (node.getOpCode() == opCode)
                members.addElement(node.getMember());
        }
        return members.toArray();
   }

   private dkCollection _trackList = new DKSequentialCollection();

	/** {@inheritDoc} */
	public void addAllElements( dkCollection c) throws DKUsageError {
		// When tracked, elements are added one at a time so each passes through _updateItemList;
		// when untracked, the superclass adds them in bulk.
		if (trackIt == 1)
		{
			dkIterator i = c.createIterator();
			while (i.more()) {
				Object o = i.next();
				_updateItemList(o,ADD_MEMBER);
				super.addElement(o);
				}
		}
		else
		{
			super.addAllElements(c);
		}
	}

  	/** {@inheritDoc} */
	public void addElement( Object o) throws DKUsageError {
		if (trackIt == 1)
			_updateItemList(o,ADD_MEMBER);
		super.addElement(o);
	}

 /////////////////////////////////////////////////////////////////////
 //  Instance Access Methods used when not tracking everything in a list for the caller.
 ////////////////////////////////////////////////////////////////////


	/**
     * Adds an XDO parts item to the parts collection that is not logged. The
     * Parts collection expects objects of type dkXDO and its subtype.
     *
     * @param ddo
     *   the document
     * @param item
     *   the XDO part item.
     *
     * @exception DKUsageError
     *   if <code>item</code> is NULL
	 * @exception DKUsageError
     *   if <code>this</code> object is not the parts collection of <code>ddo</code>
     */
	public void addMember(DKDDO ddo, dkXDO item)
		throws DKException, Exception
	{
        // All checks run before anything changes. A null item, or a document whose DKParts data is
        // missing (dataId 0) or is another object, fails without any datastore call.
        if (item == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        short dataId = ddo.dataId("DKParts");
        if (dataId == 0)
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        DKParts parts = (DKParts) ddo.getData(dataId);
        if (parts != this)
            throw new DKUsageError(DKMessage.getMessage(420), 420);

		/* get parent Id */
		DKPid parentPid = ddo.getPid();
		String parentId = parentPid.getPrimaryId();

		/* get item Id */
		DKPidXDO itemPid = (DKPidXDO) item.getPid();

		/* update partItem Id with parent Id */
		itemPid.setPrimaryId(parentId);
		// The part takes the parent's primary id before add(). add() runs before the list changes,
		// so if it throws the collection is left as it was.
		item.setPid(itemPid);

		/* add part to the datastore */
		item.add();

		/* add item to the list without tracking */
		super.addElement(item);
	}

	/**
     * Gets parts based on a specific affiliated type.
     *
     * @param affiliatedType
     *   Affiliated type.
     * <p>
     * @return A collection of partitems of that affiliated type.
	 */
	public dkCollection getAffiliatedTypes(int affiliatedType) throws DKException, Exception {
		// Returns a new collection; nulls and members that are not dkXDO are skipped.
		DKSequentialCollection partItems = new DKSequentialCollection();
		dkCollection c = null;

		dkIterator i = createIterator();
		while (i.more())
		{
		    Object o = i.next();
			if (o != null && o instanceof dkXDO)
			{
                if (((dkXDO)o).getAffiliatedType() == affiliatedType)
                    partItems.addElement(o);
            }
		}
		c = null;
		return partItems;
	}

	/** {@inheritDoc} */
    public void insertElementAt(Object o, dkIterator i) throws DKUsageError {
    	if (trackIt == 1)
			_updateItemList(o,ADD_MEMBER);
		super.insertElementAt(o,i);
    }

    /** {@inheritDoc} */
    public void removeAllElements() throws DKUsageError {

		// Each member is reported as removed before the collection is emptied.
		if (trackIt == 1) {
			dkIterator i = createIterator();
			while (i.more()) {
				Object o = i.next();
				_updateItemList(o,REMOVE_MEMBER);
				}
		}
		super.removeAllElements();
	}

    /** {@inheritDoc} */
    public void removeElementAt(dkIterator i) throws DKUsageError {
		if (trackIt == 1) {
			// The element is fetched before super.removeElementAt takes it out.
			Object o = retrieveElementAt(i);
			_updateItemList(o, REMOVE_MEMBER);
		}
		super.removeElementAt(i);
	}

	/**
     * Removes an XDO parts item from the parts collection without logging and
     * deletes it from the datastore. A member matches when it is the same
     * object or an XDO with the same identifier at position 1.
     * <p>
     * The identifier (Id) of the XDO part is set to the same as the parent
     * before it is deleted.
     *
     *
     * @param ddo
     *   the document
     * @param item
     *   the XDO parts item to be removed from the collection
     *
     * @exception DKUsageError
     *   if <code>item</code> is NULL
     * @exception DKUsageError
     *   if <code>this</code> object is not the parts collection of <code>ddo</code>
     * @exception DKUsageError
     *   if the part is not in the collection
	 */
	public void removeMember(DKDDO ddo, dkXDO item)
		throws DKException, Exception
	{
        if (item == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        short dataId = ddo.dataId("DKParts");
        if (dataId == 0)
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        DKParts parts = (DKParts) ddo.getData(dataId);
        if (parts != this)
            throw new DKUsageError(DKMessage.getMessage(420), 420);

		/* get part id */
		DKPidXDO itemPid = (DKPidXDO) item.getPid();

        /* find the part in the collection */
        int iid = Integer.parseInt(itemPid.getIdString(1),10);
        boolean found = false;
        DKSequentialIterator iterator =
            (DKSequentialIterator) createIterator();
        // Only the first match is removed, matched by identity or by an equal id at position 1.
        // super.removeElementAt skips tracking.
        for (iterator.setToFirst(); iterator.more(); iterator.setToNext()) {
            Object member = iterator.at();
            if (member == item) {
                super.removeElementAt(iterator);
                found = true;
                break;
            } else if (member != null && member instanceof dkXDO) {
                int memberIid =
                    Integer.parseInt(((dkXDO) member).getPid().getIdString(1), 10);
                if (memberIid == iid) {
                    super.removeElementAt(iterator);
                    found = true;
                    break;
                }
            }
        }

		/* throw an exception if the part does not exist */
        if (found == false)
            throw new DKUsageError(DKMessage.getMessage(419), 419);

		/* get parent Id */
		DKPid parentPid = ddo.getPid();
		String parentId = parentPid.getPrimaryId();

		/* update partItem Id with parent Id */
		itemPid.setPrimaryId(parentId);
		// The member is already out of the collection when del() runs, so if del() throws the list
		// no longer holds it.
		item.setPid(itemPid);

		/* remove part item from the datastore */
		item.del();
		return;
	}

    /** {@inheritDoc} */
    public void replaceElementAt(Object o, dkIterator i) throws DKUsageError {
    	if (trackIt == 1)
		{
			// The old member is reported removed and the new one added before the swap.
			Object old_o = retrieveElementAt(i);
			_updateItemList( old_o, REMOVE_MEMBER);
			_updateItemList( o, ADD_MEMBER);
		}

		super.replaceElementAt(o,i);
    }
}

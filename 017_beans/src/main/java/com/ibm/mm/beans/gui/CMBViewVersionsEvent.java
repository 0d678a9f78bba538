package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
 * This is the event passed to any listeners interested in a
 * "View All Versions" action on an item.
 */
public class CMBViewVersionsEvent extends EventObject
{
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	private CMBItem item;

	/**
	 * Constructs a CMBViewVersionsEvent object.
	 *
	 * @param source         Object reference to the class that generated this event
	 * @param item           The CMBItem that had "View All Versions" performed on it.
	 */
	public CMBViewVersionsEvent(Object source, CMBItem item)
	{
		// EventObject rejects a null source with IllegalArgumentException, so a null source fails
		// here. The item is stored as given and may be null.
		super(source);
		this.item = item;
	}

	/**
	 * Gets the item for which "view all versions" was performed.
	 * @return       CMBItem
	 */
	public CMBItem getItem()
	{
		return item;
	}
}

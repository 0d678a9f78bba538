package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

public class CMBEditItemAttributesEvent extends EventObject {
	private CMBItem item = null;
/**
 * CMBEditItemAttributesEvent constructor comment.
 *
 * @param source Any Object
 * @param item A CMBItem
 */
public CMBEditItemAttributesEvent(Object source, CMBItem item) {
	super(source);
	// The item is kept by reference, so later changes to it show through getItem.
	this.item = item;
}
/**
 * getItem
 *
 * @return The CMBItem
 */
public CMBItem getItem() {
	return this.item;
}
}

package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

public class CMBFolderPopupEvent extends EventObject {
/**
 * CMBFolderPopupEvent constructor comment.
 * @param source java.lang.Object
 * @param folder com.ibm.mm.beans.CMBItem
 * @param x int
 * @param y int
 */
public CMBFolderPopupEvent(Object source, CMBItem folder, int x, int y) {
	super(source);
	// Field initializers run before this body, so the passed folder, x and y replace the defaults.
	this.folder = folder;
	// Coordinates are stored as given, with no range check; negative values pass through.
	this.x = x;
	this.y = y;
}
	private CMBItem folder = null;
	private int x = 0;
	private int y = 0;
/**
 * folder method comment.
 * @return com.ibm.mm.beans.CMBItem
 */
public CMBItem getFolder() {
	return this.folder;
}
/**
 * x method comment.
 * @return int
 */
public int getX() {
	return this.x;
}
/**
 * y method comment.
 * @return int
 */
public int getY() {
	return this.y;
}
}

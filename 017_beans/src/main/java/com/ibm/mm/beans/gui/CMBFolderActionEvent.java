package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

public class CMBFolderActionEvent extends EventObject {
/**
 * CMBFolderActionEvent constructor
 * @param source The source
 * @param folder The CMBItem folder
 */
public CMBFolderActionEvent(Object source, CMBItem folder) {
	super(source);
	// The null initializer below runs before this body, so the passed folder is kept.
	this.folder = folder;
}
	private CMBItem folder = null;
	public CMBItem getFolder() {
		return this.folder;
	}
}

/*
 * Wraps a source and a CMBItem; a null item is stored as is, while EventObject rejects a null
 * source.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

public class CMBDocumentSelectedEvent extends EventObject {

	private CMBItem document = null;

public CMBDocumentSelectedEvent(Object source, CMBItem document) {
	super(source);
	this.document = document;
}

public CMBItem getDocument() {
	
	return this.document;
}
}

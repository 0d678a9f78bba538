package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * Carries nothing but its source; EventObject rejects a null source.
 */
public class CMBEditCancelledEvent extends EventObject {
/**
 * CMBEditCancelledEvent constructor comment.
 *
 * @param source Any Object
 */
public CMBEditCancelledEvent(Object source) {
	super(source);
}
}

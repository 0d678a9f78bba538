package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * Carries nothing but its source; EventObject rejects a null source.
 */
public class CMBEditCompletedEvent extends EventObject {
/**
 * CMBEditCompletedEvent constructor comment.
 *
 * @param source Any Object
 */
public CMBEditCompletedEvent(Object source) {
	super(source);
}
}

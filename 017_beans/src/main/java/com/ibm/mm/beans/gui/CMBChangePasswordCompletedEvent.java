package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * Carries nothing but its source; EventObject rejects a null source.
 */
public class CMBChangePasswordCompletedEvent extends EventObject {
/**
 * CMBChangePasswordCompletedEvent constructor comment.
 *
 * @param source Any Object
 */
public CMBChangePasswordCompletedEvent(Object source) {
	super(source);
}
}

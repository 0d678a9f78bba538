package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * Holds no data beyond its source, which EventObject rejects if null.
 */
public class CMBChangePasswordHelpEvent extends EventObject {
/**
 * CMBChangePasswordHelpEvent constructor comment.
 *
 * @param source Any Object
 */
public CMBChangePasswordHelpEvent(Object source) {
	super(source);
}
}

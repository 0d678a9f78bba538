package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The event passed in carries only its source and no details.
 */
public interface CMBEditCompletedListener extends EventListener {
/**
 * method	onEditCompleted
 * @param evt The event
 */
void onEditCompleted(CMBEditCompletedEvent evt);
}

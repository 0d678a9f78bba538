package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The event passed in carries only its source and no details.
 */
public interface CMBEditCancelledListener extends EventListener {
/**
 * method	onEditCancelled
 * @param evt The event
 */
void onEditCancelled(CMBEditCancelledEvent evt);
}

package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * A listener may call denyUpdate on the event to refuse the update.
 */
public interface CMBEditRequestedListener extends EventListener {
/**
 * onEditRequested
 * @param evt CMBEditRequestedEvent evt
 */
void onEditRequested(CMBEditRequestedEvent evt);
}

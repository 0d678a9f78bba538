/*
 * Declares a single callback that receives a CMBChangePasswordCompletedEvent; extending
 * EventListener marks it as a listener type.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBChangePasswordCompletedListener extends EventListener {
/**
 * onChangePasswordCompleted
 * @param evt CMBChangePasswordCompletedEvent
 */
void onChangePasswordCompleted(CMBChangePasswordCompletedEvent evt);
}

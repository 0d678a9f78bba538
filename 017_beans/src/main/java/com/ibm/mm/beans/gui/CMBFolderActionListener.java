/*
 * Declares one callback, onFolderAction, which takes a CMBFolderActionEvent; extending
 * EventListener marks it for listener registration.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBFolderActionListener extends EventListener {
/**
 * onFolderAction
 * @param evt CMBFolderActionEvent
 */
void onFolderAction(CMBFolderActionEvent evt);
}

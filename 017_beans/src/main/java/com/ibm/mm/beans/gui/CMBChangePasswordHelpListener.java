/*
 * Listener contract with one callback that takes a CMBChangePasswordHelpEvent, typed as an
 * EventListener so it can be registered.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBChangePasswordHelpListener extends EventListener {
/**
 * method onChangePasswordHelp
 */
void onChangePasswordHelp(CMBChangePasswordHelpEvent evt);
}

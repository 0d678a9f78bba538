/*
 * Listener contract with one callback that receives a CMBEntitySelectedEvent; it extends
 * EventListener as a marker.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBEntitySelectedListener extends EventListener {
/**
 * onEntitySelected
 * @param evt CMBEntitySelectedEvent
 */
void onEntitySelected(CMBEntitySelectedEvent evt);
}

/*
 * Callback contract whose single method, onDocumentSelected, receives a CMBDocumentSelectedEvent
 * from the caller.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBDocumentSelectedListener extends EventListener {

void onDocumentSelected(CMBDocumentSelectedEvent evt);
}

/*
 * Single-method listener contract; implementers receive each CMBDocumentClosedEvent passed to
 * onDocumentClosed.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBDocumentClosedListener extends EventListener {

void onDocumentClosed(CMBDocumentClosedEvent evt);
}

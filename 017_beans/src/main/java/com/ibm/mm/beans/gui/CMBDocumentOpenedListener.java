/*
 * One-method EventListener; implementers handle each CMBDocumentOpenedEvent passed to
 * onDocumentOpened.
 */
package com.ibm.mm.beans.gui;

import java.util.EventListener;

public interface CMBDocumentOpenedListener extends EventListener {

void onDocumentOpened(CMBDocumentOpenedEvent evt);
}

package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Asked to save a document when the user saves it in the viewer.
 */
public interface CMBGenericDocSaveListener extends EventListener {

  void genericDocSave(CMBGenericDocSaveEvent e);

}

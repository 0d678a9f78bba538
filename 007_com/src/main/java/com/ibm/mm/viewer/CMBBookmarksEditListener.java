package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told when the user begins and ends editing the bookmarks of a document.
 */
public interface CMBBookmarksEditListener extends EventListener {

  void beginEditing(CMBBookmarksEditEvent e);

  void endEditing(CMBBookmarksEditEvent e);

}

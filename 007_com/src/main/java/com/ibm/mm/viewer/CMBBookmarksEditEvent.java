package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * The event fired when editing of the bookmarks of a document begins and when it ends.
 */
public class CMBBookmarksEditEvent extends EventObject {

  private CMBBookmark[] bookmarks;
  private boolean eventFailed;

  /**
   * @param document  the document whose bookmarks are edited
   * @param bookmarks the edited bookmarks, or null when editing begins
   */
  public CMBBookmarksEditEvent(CMBDocument document, CMBBookmark[] bookmarks) {
    super(document);
    this.bookmarks = bookmarks;
  }

  public CMBDocument getDocument() {
    return (CMBDocument) getSource();
  }

  public CMBBookmark[] getBookmarks() {
    return bookmarks;
  }

  public boolean getEventFailed() {
    return eventFailed;
  }
}

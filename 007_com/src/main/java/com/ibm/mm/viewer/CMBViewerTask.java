package com.ibm.mm.viewer;

/**
 * A change to a document that the viewer's task manager runs and can undo and redo.
 */
public interface CMBViewerTask {

  /** Runs the task; returns false when nothing was done, so it is not recorded. */
  boolean doIt();

  boolean undoIt();

  /** The name of the task as shown in the undo and redo menu items. */
  String getDescription();

}
